package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Parser for H4 artifact settings in a H4M file
 */
public class H4ArtifactParser {
    private final String mClassName = getClass().getName();
    private final int NUM_ARTIFACT_BYTES = 31;

    private byte mHasCustomSettings = 0;
    private short mLeadShort = 0;
    private short mNumArtifacts = 248;
    private byte[] mArtifactBytes = new byte[NUM_ARTIFACT_BYTES];



    /**
     * Default constructor
     */
    public H4ArtifactParser() {}

    /**
     * Typical constructor
     */
    public H4ArtifactParser(ByteBuffer buffer) {
        mHasCustomSettings = buffer.get();
        // The lead short, count and bit field follow only when the flag is exactly 1. Otherwise
        // the record is the single flag byte and the defaults stay.
        if (mHasCustomSettings == 1) {
            mLeadShort = buffer.getShort();
            mNumArtifacts = buffer.getShort();
            // One bit per artifact, rounded up to whole bytes: the default 248 gives (248 + 7) / 8
            // = 31.
            int numBytes = (mNumArtifacts + 7) / 8;
            mArtifactBytes = new byte[numBytes];
            buffer.get(mArtifactBytes);
        }   // end if
    }   // end constructor



    /**
     * Get bytes in this class.
     * @return Bytes in this class.
     */
    public byte[] getBytes() {
        // 1 byte for mHasCustomSettings;
        int numBytes = 1;
        if (mHasCustomSettings == 1) {
            // 2 for mLeadShort, 2 for mNumArtifacts
            numBytes += 2 + 2 + mArtifactBytes.length;
        }   // end if

        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(mHasCustomSettings);
        if (mHasCustomSettings == 1) {
            buffer.putShort(mLeadShort);
            buffer.putShort(mNumArtifacts);
            buffer.put(mArtifactBytes);
        }   // end if

        return buffer.array();
    }   // end getBytes()



    @Override
    public String toString() {
        return "Has custom artifact settings=" + mHasCustomSettings;
    }   // end toString()

}   // end class H4ArtifactParser
