/*
 * Holds a map's spell settings as a flag byte and, only when the flag is exactly 1, a short spell
 * count followed by a bitmask with one bit per spell.
 */
package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class H4SpellsParser {
    private final String    mClassName = getClass().getName();
    private static final int NUM_SPELL_BYTES = 24;   // 188 spells, one bit each
    private byte            mHasCustomSettings = 0;
    private short           mNumSpells = 188;
    private byte[]          mSpells = new byte[NUM_SPELL_BYTES];

    public H4SpellsParser() {
    }

    public H4SpellsParser(ByteBuffer buffer) {
        mHasCustomSettings = buffer.get();
        if (mHasCustomSettings == 1) {
            mNumSpells = buffer.getShort();
            // Rounds up to whole bytes: 188 spells give (188 + 7) / 8 = 24 bytes.
            int bytes = (mNumSpells + 7) / 8;
            mSpells = new byte[bytes];
            buffer.get(mSpells);
        }
    }

    public byte[] getBytes() {
        int numBytes = 1;
        if (mHasCustomSettings == 1) {
            // Two bytes for the count plus the mask, so 188 spells serialize to 1 + 2 + 24 = 27
            // bytes.
            numBytes += 2 + mSpells.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(mHasCustomSettings);
        if (mHasCustomSettings == 1) {
            buffer.putShort(mNumSpells);
            buffer.put(mSpells);
        }
        return buffer.array();
    }

    @Override
    public String toString() {
        return "Has custom spells=" + mHasCustomSettings;
    }
}
