/*
 * Reads and rewrites the AI property section of a H4M file: three blocks, for artifacts,
 * parchments and scrolls, each one a short kept in mLeadShorts followed by a counted list of item
 * codes with importance bytes. The constructor consumes the blocks from the caller's buffer in
 * that fixed order, and getBytes emits them in the same order, little-endian. A parsed section is
 * therefore written back with the same layout.
 */
package Interfaces;

import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser holding hero artifact AI properties loaded from a H4M file
 */
public class H4AiPropertiesParser {
    /**
     * Nested class for hero artifact AI properties
     */
    private class H4AiProperties {
        /**
         * Number of code/importance pairs; getBytes loops over this value, so it has to match the
         * size of both lists.
         */
        private short mCount = 0;
        private final List<Short> mArtifacts = new ArrayList<>();
        private final List<Byte> mImportance = new ArrayList<>();

        /**
         * Default constructor
         */
        public H4AiProperties() {}

        /**
         * Typical constructor
         */
        public H4AiProperties(ByteBuffer buffer) {
            // Each entry is a 2-byte code followed by a 1-byte importance, interleaved, so the two
            // lists grow together and stay index-aligned.
            mCount = buffer.getShort();
            for (int i = 0; i < mCount; ++i) {
                mArtifacts.add(buffer.getShort());
                mImportance.add(buffer.get());
            }
        }   // end constructor

        /**
         * Get the bytes in this class.
         * @return Bytes in this class
         */
        public byte[] getBytes() {
            // 2 bytes for mCount plus 2 per code and 1 per importance; e.g. 2 entries give
            // 2*(2+1)+2 = 8 bytes.
            int numBytes = 2 * (mArtifacts.size() + 1) + mImportance.size();
            ByteBuffer buffer = ByteBuffer.allocate(numBytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            buffer.putShort(mCount);
            for (int i = 0; i < mCount; ++i) {
                buffer.putShort(mArtifacts.get(i));
                buffer.put(mImportance.get(i));
            }   // end for

            return buffer.array();
        }   // end getBytes()

        @Override
        public String toString() {
            String str = "";
            for (int i = 0; i < mCount; ++i) {
                str += "Code=" + mArtifacts.get(i) + ", importance=" + mImportance.get(i) + Util.NEWLINE;
            }   // end for

            return "Number of items=" + mCount + Util.NEWLINE + str;
        }   // end toString()
    }   // end private class H4AiProperties



    private final String mClassName = getClass().getName();

    /**
     * Holds the short read before each block, index 0 for artifacts, 1 for parchments and 2 for
     * scrolls; getBytes reads all three indexes.
     */
    private final List<Short> mLeadShorts = new ArrayList<>(3);
    private H4AiProperties mArtifacts = new H4AiProperties();
    private H4AiProperties mParchments = new H4AiProperties();
    private H4AiProperties mScrolls = new H4AiProperties();



    /**
     * Default constructor
     */
    public H4AiPropertiesParser() {
        // Zero placeholders so getBytes finds three entries; with the empty default blocks it then
        // writes 6 + 3*2 = 12 bytes.
        mLeadShorts.add((short) 0x0000);
        mLeadShorts.add((short) 0x0000);
        mLeadShorts.add((short) 0x0000);
    }   // end constructor

    /**
     * Typical constructor
     */
    public H4AiPropertiesParser(ByteBuffer buffer) {
        // Each lead short is read just before its block, matching the order getBytes writes them
        // in.
        mLeadShorts.add(buffer.getShort());
        mArtifacts = new H4AiProperties(buffer);
        Util.logDebug(2, mClassName + "::H4AiPropertiesParser", "AI artifacts:" + Util.NEWLINE + "%s", mArtifacts.toString());

        mLeadShorts.add(buffer.getShort());
        mParchments = new H4AiProperties(buffer);
        Util.logDebug(2, mClassName + "::H4AiPropertiesParser", "AI parchments:" + Util.NEWLINE + "%s", mParchments.toString());

        mLeadShorts.add(buffer.getShort());
        mScrolls = new H4AiProperties(buffer);
        Util.logDebug(2, mClassName + "::H4AiPropertiesParser", "AI scrolls:" + Util.NEWLINE + "%s", mScrolls.toString());
    }   // end constructor



    /**
     * Get the bytes in this class
     * @return Bytes in this class
     */
    public byte[] getBytes() {
        // Three lead shorts at 2 bytes each, before the block sizes are added.
        int numBytes = 2 * 3;

        byte[] artifacts_bytes = mArtifacts.getBytes();
        byte[] parchments_bytes = mParchments.getBytes();
        byte[] scrolls_bytes = mScrolls.getBytes();
        numBytes += artifacts_bytes.length + parchments_bytes.length + scrolls_bytes.length;

        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort(mLeadShorts.get(0));
        buffer.put(artifacts_bytes);

        buffer.putShort(mLeadShorts.get(1));
        buffer.put(parchments_bytes);

        buffer.putShort(mLeadShorts.get(2));
        buffer.put(scrolls_bytes);

        return buffer.array();
    }   // end getBytes()

}   // end class H4AiPropertiesParser
