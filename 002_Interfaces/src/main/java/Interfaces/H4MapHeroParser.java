package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * H4MapHeroParser parses the section of an h4m file that follows the H4ArtifactParser section.
 * This section begins with a 1-byte flag that indicates whether custom hero settings follow.
 * If so, a short length and that many hero bytes follow.
 */
public class H4MapHeroParser
{
    /**
     * Used only by the default constructor; a parsed section takes its length from the file.
     */
    private final int NUM_HERO_BYTES = 312; // Default size of the hero section.
    private byte mHasCustomSettings = 0x00; // Indicates if custom hero settings are present.
    private byte[] mHeroBytes = new byte[NUM_HERO_BYTES]; // Contains the hero section

    /**
     * Fills 312 bytes with 1. With the flag left at 0, getBytes writes only the flag byte, so
     * these bytes never reach the output.
     */
    public H4MapHeroParser()
    {
        for (int i=0; i<NUM_HERO_BYTES; ++i)
        {
            mHeroBytes[i] = 1;
        }
    }

    public H4MapHeroParser(ByteBuffer buffer)
    {
        mHasCustomSettings = buffer.get();
        if (mHasCustomSettings == 1)
        {
            // Signed short: a negative value throws NegativeArraySizeException. The bulk get
            // throws BufferUnderflowException if fewer bytes remain.
            int numHeroBytes = buffer.getShort();
            mHeroBytes = new byte[numHeroBytes];
            buffer.get(mHeroBytes);
        }
    }

    /**
     * Mirrors the buffer constructor. The length and bytes follow only when the flag is exactly 1,
     * e.g. 312 hero bytes give 315 bytes.
     */
    public byte[] getBytes()
    {
        int numBytes = 1;
        if (mHasCustomSettings == 1)
        {
            numBytes += 2 + mHeroBytes.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(mHasCustomSettings);
        if (mHasCustomSettings == 1)
        {
            buffer.putShort((short)mHeroBytes.length);
            buffer.put(mHeroBytes);
        }

        return buffer.array();
    }
}
