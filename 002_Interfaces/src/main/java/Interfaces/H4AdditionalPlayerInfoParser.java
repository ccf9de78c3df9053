package Interfaces;

import Utility.H4Util;
import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser for additional player info
 */
public class H4AdditionalPlayerInfoParser {
    /**
     * Nested class with additional player info data.
     */
    public static class H4AdditionalPlayerInfo {
        private byte mPlayerColor = 0;
        private byte mHasMaxLevel = 0;
        private short mMaxLevel = 0;
        private byte mAiImportance = 0;

        /**
         * Default constructor
         */
        public H4AdditionalPlayerInfo() {}

        /**
         * Typical constructor
         */
        public H4AdditionalPlayerInfo(ByteBuffer buffer) {
            // Multi-byte fields are read in the buffer's current byte order, but getBytes always
            // writes little-endian. The caller must set the buffer to little-endian for a round
            // trip to reproduce the input.
            mPlayerColor = buffer.get();
            mHasMaxLevel = buffer.get();
            // The max level short is present only when the flag is exactly 1. Any other flag value
            // makes the record 3 bytes; a flag of 1 makes it 5.
            if (mHasMaxLevel == 1) {
                mMaxLevel = buffer.getShort();
            }
            mAiImportance = buffer.get();
        }

        /**
         * Get starting player color
         * @return Player color
         */
        public String getPlayerColor() {
            return H4Util.getPlayerNameFromCode(mPlayerColor);
        }

        /**
         * Set player color
         */
        public void setPlayerColor(String playerColor) {
            mPlayerColor = H4Util.getPlayerCodeFromName(playerColor);
        }

        /**
         * Get importance of AI.
         * @return Importance of AI.
         */
        public byte getAiImportance() {
            return mAiImportance;
        }

        /**
         * Set importance of AI.
         */
        public void setAiImportance(byte aiImportance) {
            // Only 0, 1 and 2 are accepted; any other value is ignored and the old importance is
            // kept.
            if (aiImportance >= 0 && aiImportance < 3) {
                mAiImportance = aiImportance;
            }
        }

        /**
         * Get bytes in this class
         * @return Bytes in this class
         */
        public byte[] getBytes() {
            // 3 for mPlayerColor, mHasMaxLevel, and mAiImportance.
            int numBytes = 3;
            if (mHasMaxLevel == 1) {
                numBytes += 2;
            }

            ByteBuffer buffer = ByteBuffer.allocate(numBytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            buffer.put(mPlayerColor);
            buffer.put(mHasMaxLevel);
            if (mHasMaxLevel == 1) {
                buffer.putShort(mMaxLevel);
            }
            buffer.put(mAiImportance);

            return buffer.array();
        }   // end getBytes()

        @Override
        public String toString() {
            return "Additional player info:" + Util.NEWLINE
                + "Player color=" + mPlayerColor
                + ", max level=" + mMaxLevel
                + ", AI importance=" + mAiImportance;
        }
    }   // end class H4AdditionalPlayerInfo



    private final String mClassName = getClass().getName();
    private int mNumPlayers = 0;
    private final List<H4AdditionalPlayerInfo> mPlayerList = new ArrayList<>();



    /**
     * Default constructor
     */
    public H4AdditionalPlayerInfoParser() {}

    /**
     * Typical constructor
     */
    public H4AdditionalPlayerInfoParser(int numPlayers, ByteBuffer buffer) {
        mNumPlayers = numPlayers;

        // Records lie back to back with no count or padding, so each one is read in full before
        // the next. A zero or negative numPlayers reads nothing.
        for (int i = 0; i < numPlayers; ++i) {
            mPlayerList.add(new H4AdditionalPlayerInfo(buffer));
            Util.logDebug(2, mClassName + "::H4AdditionalPlayerInfoParser", "Player[%s]" + Util.NEWLINE + "%s", i, mPlayerList.get(i).toString());
        }
    }   // end constructor



    /**
     * Get number of players
     * @return Number of players
     */
    public int getNumPlayers() {
        return mNumPlayers;
    }
    /**
     * Get player info list
     * @return Player info list
     */
    public List<H4AdditionalPlayerInfo> getPlayerInfoList() {
        // Returns the stored list itself, so edits made through it are written out by getBytes.
        return mPlayerList;
    }



    /**
     * Get bytes in this class
     * @return Bytes in this class
     */
    public byte[] getBytes() {
        // Get all the bytes, add then up to determine total # of bytes, then merge all the bytes together.
        int numBytes = 0;
        List<byte[]> additionalInfo = new ArrayList<>();
        // Only the first mNumPlayers entries are written; entries added to the list beyond that
        // count are left out.
        for (int i = 0; i < mNumPlayers; ++i) {
            byte[] info = mPlayerList.get(i).getBytes();
            numBytes += info.length;
            additionalInfo.add(info);
        }

        // The first pass sizes the buffer, since ByteBuffer.allocate needs the total up front. Two
        // players, one with a max level and one without, give 5 + 3 = 8 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < mNumPlayers; ++i) {
            buffer.put(additionalInfo.get(i));
        }

        return buffer.array();
    }   // end getBytes()

}   // end class H4AdditionalPlayerInfoParser
