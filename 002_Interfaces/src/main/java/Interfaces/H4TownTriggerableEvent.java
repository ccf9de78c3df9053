/*
 * Holds a town triggerable event that appends a length-prefixed name and two flag bytes,
 * little-endian, after its superclass's effects data. The ByteBuffer constructor and copyFrom
 * parse in the same order getBytes writes, and createCopy depends on that round trip.
 */
package Interfaces;

import Utility.H4RunForEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class H4TownTriggerableEvent extends H4EffectsEvent implements H4RunForEvent {
    private byte mRunForOwner = 127;
    private byte mHumanOrAi = 3;

    public H4TownTriggerableEvent() {
        super();
        mEventName = "Triggerable Event".getBytes();
        mEventNameLen = (short)mEventName.length;
    }

    public H4TownTriggerableEvent(ByteBuffer b) {
        super(b);
        parseTriggerableEvent(b);
    }

    /**
     * Must consume exactly what getBytes writes after the superclass part: a short length, the
     * name, then the owner and human-or-AI bytes.
     */
    private void parseTriggerableEvent(ByteBuffer b) {
        mEventNameLen = b.getShort();
        mEventName = new byte[mEventNameLen];
        b.get(mEventName);
        mRunForOwner = b.get();
        mHumanOrAi = b.get();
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
    public H4TownTriggerableEvent createCopy() {
        ByteBuffer b = ByteBuffer.wrap(getBytes());
        b.order(ByteOrder.LITTLE_ENDIAN);
        return new H4TownTriggerableEvent(b);
    }

    @Override
    public void copyFrom(ByteBuffer b) {
        super.copyFrom(b);
        parseTriggerableEvent(b);
    }

    @Override
    public byte[] getBytes() {
        byte[] scriptsAndEffects_bytes = super.getBytes();

        // The 4 is the name-length short plus two flag bytes; the default 17-byte name makes this
        // 21 bytes beyond the superclass part.
        ByteBuffer b = ByteBuffer.allocate(4 + mEventNameLen + scriptsAndEffects_bytes.length);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(scriptsAndEffects_bytes);
        b.putShort(mEventNameLen);
        b.put(mEventName);
        b.put(mRunForOwner);
        b.put(mHumanOrAi);
        return b.array();
    }
}
