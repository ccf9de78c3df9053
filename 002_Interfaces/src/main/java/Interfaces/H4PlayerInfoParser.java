/*
 * Reads and rewrites the player table of a map: one count byte followed by a fixed five-byte
 * record per player. The buffer constructor consumes exactly those bytes, and getBytes rebuilds
 * them from the current list, so edits made through getPlayers and the records' setters appear in
 * the output.
 */
package Interfaces;

import Utility.H4Util;
import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

// Class to help parse the player information embedded within a map file
public class H4PlayerInfoParser {
    private final String        mClassName = getClass().getName();
    private final List<H4PlayerInfo> mPlayers = new ArrayList<>();

    public H4PlayerInfoParser() {
    }

    public H4PlayerInfoParser(ByteBuffer buffer) {
        // The count is a signed byte, so a stored value of 0x80 or more becomes negative and the
        // loop reads no records.
        final int numPlayers = (int)buffer.get();
        Util.logDebug(3, mClassName + "::H4PlayerInfoParser", "Number of players in map=%s", numPlayers);
        for (int i = 0; i < numPlayers; i++) {
            mPlayers.add(new H4PlayerInfo(buffer));
        }
    }

    public List<H4PlayerInfo> getPlayers() { return mPlayers; }

    public byte[] getBytes() {
        // Starts at one for the count byte; with two players the total is 1 + 5 + 5 = 11.
        int     numBytes = 1;
        List<byte[]> players_bytes = new ArrayList<>();

        for (H4PlayerInfo player : mPlayers) {
            byte[] b = player.getBytes();
            numBytes += b.length;
            players_bytes.add(b);
        }
        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The count is not stored separately; it is taken from the list size and cast to a byte.
        buffer.put((byte)players_bytes.size());
        for (byte[] b : players_bytes) {
            buffer.put(b);
        }
        return buffer.array();
    }

    public byte getNumPlayers() {
        return (byte)mPlayers.size();
    }

    static public class  H4PlayerInfo {
        private byte        mPlayerColor = 0;
        private byte        mCanBeHuman = 0;
        private byte        mHasCustomAlignments = 0;
        private byte        mUnknown = 0;
        private byte        mCustomAlignments = 0x3F;

        public H4PlayerInfo() {
        }

        /**
         * Field order here must match getBytes: color, can-be-human flag, custom-alignment flag,
         * an unidentified byte, then the alignments byte.
         */
        public H4PlayerInfo(ByteBuffer buffer) {
            mPlayerColor = buffer.get();
            mCanBeHuman = buffer.get();
            mHasCustomAlignments = buffer.get();
            mUnknown = buffer.get();
            mCustomAlignments = buffer.get();
        }

        public String getPlayerColor() {
            return H4Util.getPlayerNameFromCode(mPlayerColor);
        }

        public boolean canBeHuman() {
            // Only the exact value 1 counts as true; any other byte reads as false.
            return (mCanBeHuman == 1);
        }

        public void setCanBeHuman(boolean canBeHuman) {
            mCanBeHuman = (canBeHuman) ? (byte)1 : (byte)0;
        }

        public boolean hasCustomAlignments() {
            return (mHasCustomAlignments == 1);
        }

        public byte[] getBytes() {
            ByteBuffer buffer = ByteBuffer.allocate(5);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(mPlayerColor);
            buffer.put(mCanBeHuman);
            buffer.put(mHasCustomAlignments);
            buffer.put(mUnknown);
            buffer.put(mCustomAlignments);
            return buffer.array();
        }
    }
}
