/*
 * Holds a town continuous event whose fields follow the plain event data of its superclass in a
 * little-endian layout. The ByteBuffer constructor and copyFrom let the superclass read first,
 * then parseContinuousEvent reads the name and three flag bytes in the order getBytes writes them.
 * createCopy relies on that match to round-trip through bytes.
 */
package Interfaces;

import Utility.H4RunForEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class H4TownContinuousEvent extends H4Event implements H4RunForEvent {
    private byte    mOnlyRunForOwner = 1;
    private byte    mRunForOwner = 127;
    private byte    mHumanOrAi = 3;

    public H4TownContinuousEvent() {
        super();
        mEventName = "Continuous Event".getBytes();
        mEventNameLen = (short)mEventName.length;
    }

    public H4TownContinuousEvent(ByteBuffer b) {
        super(b);
        parseContinuousEvent(b);
    }

    private void parseContinuousEvent(ByteBuffer b) {
        mEventNameLen = b.getShort();
        mEventName = new byte[mEventNameLen];
        b.get(mEventName);
        mOnlyRunForOwner = b.get();
        mRunForOwner = b.get();
        mHumanOrAi = b.get();
    }

    /**
     * True only for exactly 1; any other stored byte, such as 2 or -1, reads as false.
     */
    public boolean isOnlyRunForOwner() {
        return mOnlyRunForOwner == 1;
    }

    @Override
    public short getRunForPlayer() {
        return (short)mRunForOwner;
    }

    @Override
    public void setRunForPlayer(short owners) {
        mRunForOwner = (byte)owners;
    }

    @Override
    public byte getRunForHumanAndAi() {
        return mHumanOrAi;
    }

    @Override
    public void setRunForHumanAndAi(byte humanOrAi) {
        mHumanOrAi = humanOrAi;
    }

    @Override
    public H4TownContinuousEvent createCopy() {
        ByteBuffer b = ByteBuffer.wrap(getBytes());
        b.order(ByteOrder.LITTLE_ENDIAN);
        return new H4TownContinuousEvent(b);
    }

    @Override
    public void copyFrom(ByteBuffer b) {
        super.copyFrom(b);
        parseContinuousEvent(b);
    }

    @Override
    public byte[] getBytes() {
        byte[] scripts_bytes = super.getBytes();

        // The 5 is the two-byte name length plus three flag bytes; the default 16-byte name makes
        // this 21 bytes beyond the superclass part.
        ByteBuffer b = ByteBuffer.allocate(5 + mEventNameLen + scripts_bytes.length);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(scripts_bytes);
        b.putShort(mEventNameLen);
        b.put(mEventName);
        b.put(mOnlyRunForOwner);
        b.put(mRunForOwner);
        b.put(mHumanOrAi);
        return b.array();
    }
}
