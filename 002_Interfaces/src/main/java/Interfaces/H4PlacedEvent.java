/*
 * Models a placed-type event as the effects-event data parsed by the superclass followed by its
 * own tail: a run-for-player byte, a human/AI byte, a little-endian short name length and the name
 * bytes. Parsing and getBytes keep that same order, so createCopy can clone by serializing and
 * re-reading.
 */
package Interfaces;

import Utility.H4RunForEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class H4PlacedEvent extends H4EffectsEvent implements H4RunForEvent {
    private byte                mRunForCurrentPlayer = 0x3F;    // By default, event runs for any player
    private byte                mHumanOrAi = 3;

    public H4PlacedEvent() {
        super();
        mEventHeading = 131073;
        // The platform default charset encodes this ASCII text as 12 bytes, so the serialized tail
        // is 4 + 12 = 16 bytes.
        mEventName = "Placed Event".getBytes();
        mEventNameLen = (short)mEventName.length;
    }

    public H4PlacedEvent(ByteBuffer buffer) {
        super(buffer);
        parsePlacedEvent(buffer);
    }

    private void parsePlacedEvent(ByteBuffer buffer) {
        mRunForCurrentPlayer = buffer.get();
        mHumanOrAi = buffer.get();
        mEventNameLen = buffer.getShort();
        mEventName = new byte[mEventNameLen];
        buffer.get(mEventName);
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
    public byte getRunForHumanAndAi() {
        return mHumanOrAi;
    }

    @Override
    public void setRunForHumanAndAi(byte humanOrAi) {
        mHumanOrAi = humanOrAi;
    }

    @Override
    public H4PlacedEvent createCopy() {
        ByteBuffer buffer = ByteBuffer.wrap(getBytes());
        // ByteBuffer.wrap defaults to big-endian, so the order must be set to match what getBytes
        // wrote.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new H4PlacedEvent(buffer);
    }

    @Override
    public void copyFrom(ByteBuffer buffer) {
        super.copyFrom(buffer);
        parsePlacedEvent(buffer);
    }

    @Override
    public byte[] getBytes() {
        byte[] scriptsAndEffects = super.getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(4 + mEventNameLen + scriptsAndEffects.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(scriptsAndEffects);
        buffer.put(mRunForCurrentPlayer);
        buffer.put(mHumanOrAi);
        buffer.putShort(mEventNameLen);
        buffer.put(mEventName);
        return buffer.array();
    }
}
