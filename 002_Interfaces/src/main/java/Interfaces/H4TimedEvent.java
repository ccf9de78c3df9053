/*
 * Holds a timed event whose fields follow the superclass's effects-event data in a little-endian
 * byte layout. The ByteBuffer constructor and copyFrom let the superclass read its part first,
 * then parseTimedEvent reads this class's fields in the order getBytes writes them, so the two
 * must stay in step. createCopy builds its copy by parsing freshly serialized bytes.
 */
package Interfaces;

import Utility.H4RunForEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class H4TimedEvent extends H4EffectsEvent implements H4RunForEvent {
    private short   mFirstEventDay = 1;
    private short   mEventInterval = 0;
    private byte    mRunForCurrentPlayer = 63;
    private byte    mHumanOrAi = 3;

    public H4TimedEvent() {
        super();
        mEventName = "Timed Event".getBytes();
        mEventNameLen = (short)mEventName.length;
    }

    public H4TimedEvent(ByteBuffer b) {
        super(b);
        parseTimedEvent(b);
    }

    /**
     * Reads the name length, that many name bytes, then two shorts and two bytes; a length beyond
     * the remaining bytes makes get throw BufferUnderflowException.
     */
    private void parseTimedEvent(ByteBuffer b) {
        mEventNameLen = b.getShort();
        mEventName = new byte[mEventNameLen];
        b.get(mEventName);
        mFirstEventDay = b.getShort();
        mEventInterval = b.getShort();
        mRunForCurrentPlayer = b.get();
        mHumanOrAi = b.get();
    }

    public short getFirstDay() {
        return mFirstEventDay;
    }

    public void setFirstDat(short firstDay) {
        mFirstEventDay = firstDay;
    }

    public short getInterval() {
        return mEventInterval;
    }

    public void setInterval(short interval) {
        mEventInterval = interval;
    }

    @Override
    public short getRunForPlayer() {
        return (short)mRunForCurrentPlayer;
    }

    /**
     * Only the low 8 bits are kept and the getter sign-extends, so 200 reads back as -56.
     */
    @Override
    public void setRunForPlayer(short players) {
        mRunForCurrentPlayer = (byte)players;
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
    public H4TimedEvent createCopy() {
        ByteBuffer b = ByteBuffer.wrap(getBytes());
        // A wrapped buffer starts big-endian, but getBytes wrote little-endian, so the order must
        // be set before parsing.
        b.order(ByteOrder.LITTLE_ENDIAN);
        return new H4TimedEvent(b);
    }

    @Override
    public void copyFrom(ByteBuffer b) {
        super.copyFrom(b);
        parseTimedEvent(b);
    }

    @Override
    public byte[] getBytes() {
        byte[] scriptsAndEffects = super.getBytes();

        // The 8 is the name-length short, two day shorts and two flag bytes; the default 11-byte
        // name adds 19 to the superclass part.
        ByteBuffer b = ByteBuffer.allocate(8 + mEventNameLen + scriptsAndEffects.length);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(scriptsAndEffects);
        b.putShort(mEventNameLen);
        b.put(mEventName);
        b.putShort(mFirstEventDay);
        b.putShort(mEventInterval);
        b.put(mRunForCurrentPlayer);
        b.put(mHumanOrAi);
        return b.array();
    }

    @Override
    public String toString() {
        return "Timed Event name=" + (mEventName == null ? null : new String(mEventName));
    }
}
