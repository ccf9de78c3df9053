/*
 * Holds a triggerable event that adds only a length-prefixed name after its superclass's effects
 * data, written little-endian. Parsing in the constructor and copyFrom mirrors getBytes, and
 * createCopy depends on that round trip.
 */
package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class H4TriggerableEvent extends H4EffectsEvent {

    /**
     * The superclass no-argument constructor runs implicitly before the default name is set.
     */
    public H4TriggerableEvent() {
        mEventName = "Triggerable Event".getBytes();
        mEventNameLen = (short)mEventName.length;
    }

    public H4TriggerableEvent(ByteBuffer b) {
        super(b);
        parseTriggerableEvent(b);
    }

    private void parseTriggerableEvent(ByteBuffer b) {
        mEventNameLen = b.getShort();
        mEventName = new byte[mEventNameLen];
        b.get(mEventName);
    }

    @Override
    public H4TriggerableEvent createCopy() {
        ByteBuffer b = ByteBuffer.wrap(getBytes());
        b.order(ByteOrder.LITTLE_ENDIAN);
        return new H4TriggerableEvent(b);
    }

    @Override
    public void copyFrom(ByteBuffer b) {
        super.copyFrom(b);
        parseTriggerableEvent(b);
    }

    @Override
    public byte[] getBytes() {
        byte[] scriptsAndEffects = super.getBytes();

        // The 2 is the length short; the default 17-byte name adds 19 bytes after the superclass
        // part.
        ByteBuffer b = ByteBuffer.allocate(2 + mEventNameLen + scriptsAndEffects.length);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(scriptsAndEffects);
        b.putShort(mEventNameLen);
        b.put(mEventName);
        return b.array();
    }
}
