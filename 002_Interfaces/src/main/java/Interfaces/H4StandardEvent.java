/*
 * Models a standard event as the effects-event data parsed by the superclass followed by two
 * bytes: who it runs for and a human/AI selector. Unlike the placed event, getBytes appends no
 * name after those bytes, so createCopy rebuilds the copy from the serialized bytes and then
 * assigns the name fields directly.
 */
package Interfaces;

import Utility.H4RunForEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class H4StandardEvent extends H4EffectsEvent implements H4RunForEvent {
    private byte                mRunForCurrentPlayer = 0x7F;    // By default, event runs for any player
    private byte                mHumanOrAi = 3;

    /**
     * Sets no name or heading here; the run-for byte starts at 0x7F and the human/AI value at 3.
     */
    public H4StandardEvent() {
    }

    public H4StandardEvent(ByteBuffer buffer) {
        super(buffer);
        // Should point at run for player condition
        parseStandardEvent(buffer);
    }

    private void parseStandardEvent(ByteBuffer buffer) {
        mRunForCurrentPlayer = buffer.get();
        mHumanOrAi = buffer.get();
    }

    @Override
    public short getRunForPlayer() {
        return mRunForCurrentPlayer;
    }

    @Override
    public void setRunForPlayer(short players) {
        mRunForCurrentPlayer = (byte)players;
    }

    @Override
    public byte getRunForHumanAndAi() { return mHumanOrAi; }

    @Override
    public void setRunForHumanAndAi(byte humanOrAi) {
        mHumanOrAi = humanOrAi;
    }

    @Override
    public H4StandardEvent createCopy() {
        ByteBuffer buffer = ByteBuffer.wrap(getBytes());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        H4StandardEvent e = new H4StandardEvent(buffer);
        // The copy shares this event's name array rather than receiving a new one.
        e.mEventName = mEventName;
        e.mEventNameLen = mEventNameLen;
        return e;
    }

    @Override
    public void copyFrom(ByteBuffer buffer) {
        super.copyFrom(buffer);
        parseStandardEvent(buffer);
    }

    @Override
    public byte[] getBytes() {

        byte[] scriptsAndEffects = super.getBytes();
        // Exactly two bytes follow the superclass bytes, matching what parseStandardEvent reads.
        ByteBuffer buffer = ByteBuffer.allocate(2 + scriptsAndEffects.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(scriptsAndEffects);
        buffer.put(mRunForCurrentPlayer);
        buffer.put(mHumanOrAi);
        return buffer.array();
    }
}
