/*
 * Holds a map's skill settings as a flag byte that, when exactly 1, is followed by one more byte
 * and five skill bytes; otherwise only the flag is stored and written back.
 */
package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class H4SkillsParser {
    private final int       NUM_SKILLS_BYTES = 5;
    private byte            mHasCustomSettings = 0;
    private byte            mLeadByte = 0;          // Purpose unknown, only present when skills are customized
    private final byte[]    mSkills = new byte[NUM_SKILLS_BYTES];

    public H4SkillsParser() {
    }

    public H4SkillsParser(ByteBuffer buffer) {
        mHasCustomSettings = buffer.get();
        if (mHasCustomSettings == 1) {
            mLeadByte = buffer.get();
            buffer.get(mSkills);
        }
    }

    public byte[] getBytes() {
        int numBytes = 1;
        if (mHasCustomSettings == 1) {
            // With custom settings the block is 1 + 1 + 5 = 7 bytes, otherwise just the single
            // flag byte.
            numBytes += 1 + mSkills.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(mHasCustomSettings);
        if (mHasCustomSettings == 1) {
            buffer.put(mLeadByte);
            buffer.put(mSkills);
        }
        return buffer.array();
    }

    @Override
    public String toString() {
        return "Has custom skills=" + mHasCustomSettings;
    }

}
