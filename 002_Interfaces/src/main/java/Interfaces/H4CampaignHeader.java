package Interfaces;

import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parser for the header of a campaign file
 */
public class H4CampaignHeader {
    /**
     * Nested class keeping track of human positions within a particular map
     */
    public static class H4HumanPosition {
        private int mPortraitSelection = 0;
        private byte mHasHelpSettings = 0;
        private short mBalloonLen = 0;
        private byte[] mBalloonText = null;
        private short mRightClickLen = 0;
        private byte[] mRightClickText = null;

        /**
         * Typical constructor
         * @param buffer
         */
        public H4HumanPosition(ByteBuffer buffer) {
            // Layout is a portrait int and a help flag. Only when the flag is exactly 1 do two
            // length-prefixed texts follow, and a length of zero or less has no text bytes.
            mPortraitSelection = buffer.getInt();
            mHasHelpSettings = buffer.get();
            if (mHasHelpSettings == 1) {
                mBalloonLen = buffer.getShort();
                if (mBalloonLen > 0) {
                    mBalloonText = new byte[mBalloonLen];
                    buffer.get(mBalloonText);
                }
                mRightClickLen = buffer.getShort();
                if (mRightClickLen > 0) {
                    mRightClickText = new byte[mRightClickLen];
                    buffer.get(mRightClickText);
                }
            }   // end if
        }   // end constructor

        /**
         * Get bytes in this class
         * @return Bytes in this class
         */
        public byte[] getBytes() {
            // 4 bytes for for mPortraitSelection; 1 byte for mHasHelpSettings
            int numBytes = 4 + 1;
            if (mHasHelpSettings == 1) {
                // 2 bytes for mBalloonLen and mRightClickLen
                numBytes += 2 + 2;
                // Lengths of zero or less add nothing, matching what the constructor reads. A
                // balloon of 10 and a right-click of 0 give 5 + 4 + 10 = 19 bytes.
                if (mBalloonLen > 0) {
                    numBytes += mBalloonLen;
                }
                if (mRightClickLen > 0) {
                    numBytes += mRightClickLen;
                }
            }   // end if

            ByteBuffer buffer = ByteBuffer.allocate(numBytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            buffer.putInt(mPortraitSelection);
            buffer.put(mHasHelpSettings);
            if (mHasHelpSettings == 1) {
                buffer.putShort(mBalloonLen);
                if (mBalloonLen > 0) {
                    buffer.put(mBalloonText);
                }
                buffer.putShort(mRightClickLen);
                if (mRightClickLen > 0) {
                    buffer.put(mRightClickText);
                }
            }   // end if

            return buffer.array();
        }   // end getBytes()
    }   // end nested class H4HumanPosition



    private final int NUM_PLAYERS = 6;
    private final byte[] mHeading = "H4CAMPAIGN".getBytes();
    private int mLeadInt = 0x00000016;
    private byte mIsCampaign = 0;
    private short mUnk1 = (short) 0x0003;
    private short mCampaignNameLen = 0;
    private byte[] mCampaignName = null;
    private short mCampaignDescLen = 0;
    private byte[] mCampaignDesc = null;
    private byte mCarryInHeroes = 0;
    private short mNumCarryInCampaigns = 0;
    private final List<Short> mCarryInCampaignLens = new ArrayList<>();
    private final List<byte[]> mCarryInCampaigns = new ArrayList<>();
    private byte mCarryOutHeroes = 0;
    private short mUnk2 = (short) 0x0001;
    private byte mPlayerSelectable = 0;
    private short mPlayerTextLen = 0;
    private byte[] mPlayerText = null;
    private byte mMaxPlayerPositions = 0;
    private final List<Byte> mCanBeHumanList = new ArrayList<>(NUM_PLAYERS);
    private final Map<Integer, H4HumanPosition> mHumanPositionsMap = new HashMap<>(NUM_PLAYERS);
    private short mNumMaps = 1;
    private final List<Integer> mMapSizeList_bytes = new ArrayList<>();



    /**
     * Default constructor
     */
    public H4CampaignHeader() {}

    /**
     * Constructor to create a new blank or campaign header.
     */
    public H4CampaignHeader(boolean isCampaign) {
        // Only the flag and name are set, and the map size list stays empty. On a campaign,
        // getBytes writes mNumMaps (1) sizes, so addMapSizeIndex must be called before it.
        mIsCampaign = (isCampaign ? (byte) 1 : (byte) 0);
        mCampaignName = "New Campaign".getBytes();
        mCampaignNameLen = (short) mCampaignName.length;
    }   // end constructor

    /**
     * Typical constructor
     * @param buffer
     */
    public H4CampaignHeader(ByteBuffer buffer) {
        // The heading is read into the fixed 10-byte array, replacing the default without checking
        // it.
        buffer.get(mHeading);
        mLeadInt = buffer.getInt();
        mIsCampaign = buffer.get();
        // Everything after the flag exists only when it is exactly 1. Otherwise the header is 10 +
        // 4 + 1 = 15 bytes, and the map count stays 1 with no sizes stored.
        if (mIsCampaign == 1) {
            mUnk1 = buffer.getShort();
            mCampaignNameLen = buffer.getShort();
            // The name length has no zero check, unlike the description; a negative length throws
            // NegativeArraySizeException.
            mCampaignName = new byte[mCampaignNameLen];
            buffer.get(mCampaignName);
            mCampaignDescLen = buffer.getShort();
            if (mCampaignDescLen > 0) {
                mCampaignDesc = new byte[mCampaignDescLen];
                buffer.get(mCampaignDesc);
            }   // end if
            mCarryInHeroes = buffer.get();
            if (mCarryInHeroes == 1) {
                mNumCarryInCampaigns = buffer.getShort();
                for (int i = 0; i < mNumCarryInCampaigns; ++i) {
                    short len = buffer.getShort();
                    byte[] name = new byte[len];
                    buffer.get(name);

                    mCarryInCampaignLens.add(len);
                    mCarryInCampaigns.add(name);
                }   // end for
            }   // end if
            mCarryOutHeroes = buffer.get();
            mUnk2 = buffer.getShort();
            mPlayerSelectable = buffer.get();
            if (mPlayerSelectable == 1) {
                mPlayerTextLen = buffer.getShort();
                if (mPlayerTextLen > 0) {
                    mPlayerText = new byte[mPlayerTextLen];
                    buffer.get(mPlayerText);
                }   // end if
                mMaxPlayerPositions = buffer.get();
                // There are always six can-be-human flags, each followed by a position record only
                // when it is 1. Positions are keyed by player index 0 to 5.
                for (int i = 0; i < NUM_PLAYERS; ++i) {
                    byte canBeHuman = buffer.get();
                    mCanBeHumanList.add(canBeHuman);
                    if (canBeHuman == 1) {
                        mHumanPositionsMap.put(i, new H4HumanPosition(buffer));
                    }   // end if
                }   // end for
            }   // end if

            mNumMaps = buffer.getShort();
            for (int i = 0; i < mNumMaps; ++i) {
                mMapSizeList_bytes.add(buffer.getInt());
            }   // end for
        }   // end if
    }   // end constructor



    /**
     * Set campaign name
     * @param campaignName
     */
    public void setName(byte[] campaignName) {
        mCampaignName = campaignName;
        // Keep the stored length in step with the name written by getBytes()
        mCampaignNameLen = (campaignName == null ? 0 : (short) campaignName.length);
    }   // end setName(byte[])
    /**
     * Get campaign name
     * @return Campaign name
     */
    public byte[] getName() {
        return mCampaignName;
    }



    /**
     * Get number of maps in this campaign.
     * @return Number of maps in this campaign.
     */
    public int getNumMaps() {
        return mNumMaps;
    }

    /**
     * Get size((length))
     * @param index Index of the map in the campaign to check the size of.
     * @return Map size of -1 if the index i out of range.
     */
    public int getMapSize_bytes(int index) {
        int size = -1;
        // Only the upper bound is checked, so the index must not be negative.
        if (index < mMapSizeList_bytes.size()) {
            size = mMapSizeList_bytes.get(index);
        }

        return size;
    }   // end getMapSize_bytes(int)

    /**
     * Set the size(length) of the indexed map in bytes.
     * @param index Index fo map to set size in bytes of.
     * @param size Size of map in bytes.
     */
    public void setMapSize_bytes(int index, int size) {
        // An index past the end is ignored; call addMapSizeIndex first to make room.
        if (index < mMapSizeList_bytes.size()) {
            mMapSizeList_bytes.set(index, size);
        }
    }   // end setMapSize_bytes(int, int)

    /**
     * Add a new index for a new map.
     */
    public void addMapSizeIndex() {
        // The new size starts at 0, and mNumMaps is not changed here, while getBytes writes
        // exactly mNumMaps sizes.
        mMapSizeList_bytes.add(0);
    }   // end addMapSizeIndex



    /**
     * Get this class as a byte array.
     * @return This class as a byte array.
     */
    public byte[] getBytes() {
        // Position records are serialized once here and reused when writing, so sizing and writing
        // see the same bytes.
        Map<Integer, byte[]> positionMap = new HashMap<>();
        int numBytes = mHeading.length + 4 + 1;
        if (mIsCampaign == 1) {
            // 2 bytes each for mUnk1, mCampaignNameLen, mCampaignDescLen, mUnk2, mNumMaps
            numBytes += 2 * 5 + 3; // 1 byte each for mCarryInHeroes, mCarryOutHeroes, mPlayerSelectable
            // Sizes come from the stored lengths, so each must equal its array's length or the
            // allocated buffer will not match what is put.
            numBytes += mCampaignNameLen + mCampaignDescLen;

            if (mCarryInHeroes == 1) {
                // 2 bytes for mNumCarryInCampaigns + zero or more short lengths for each carry in campaign
                numBytes += 2 * (1 + mNumCarryInCampaigns);
                for (int i = 0; i < mNumCarryInCampaigns; ++i) {
                    numBytes += mCarryInCampaignLens.get(i);
                }   // end for
            }   // end if

            // 2 bytes for mPlayerTextLen; one byte for mMaxPlayerPositions and each element in mCanBeHumanList
            if (mPlayerSelectable == 1) {
                // With no player text this is 2 + 0 + 1 + 6 = 9 bytes before any position records.
                numBytes += 2 + mPlayerTextLen + 1 + NUM_PLAYERS;
                for (int i = 0; i < NUM_PLAYERS; ++i) {
                    if (mCanBeHumanList.get(i) == 1) {
                        byte[] b = mHumanPositionsMap.get(i).getBytes();
                        numBytes += b.length;
                        positionMap.put(i, b);
                    }   // end if
                }   // end for
            }   // end if

            // 4 bytes per map size, so 3 maps add 12.
            numBytes += 4 * mNumMaps;
        }   // end if

        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Fields are written in exactly the order the constructor reads them, so a change to one
        // side must be made to the other.
        buffer.put(mHeading);
        buffer.putInt(mLeadInt);
        buffer.put(mIsCampaign);
        if (mIsCampaign == 1) {
            buffer.putShort(mUnk1);
            buffer.putShort(mCampaignNameLen);
            buffer.put(mCampaignName);
            buffer.putShort(mCampaignDescLen);
            if (mCampaignDescLen > 0) {
                buffer.put(mCampaignDesc);
            }   // end if

            buffer.put(mCarryInHeroes);
            if (mCarryInHeroes == 1) {
                buffer.putShort(mNumCarryInCampaigns);
                for (int i = 0; i < mNumCarryInCampaigns; ++i) {
                    buffer.putShort(mCarryInCampaignLens.get(i));
                    buffer.put(mCarryInCampaigns.get(i));
                }   // end for
            }   // end if

            buffer.put(mCarryOutHeroes);
            buffer.putShort(mUnk2);
            buffer.put(mPlayerSelectable);
            if (mPlayerSelectable == 1) {
                buffer.putShort(mPlayerTextLen);
                if (mPlayerTextLen > 0) {
                    buffer.put(mPlayerText);
                }   // end if
                buffer.put(mMaxPlayerPositions);
                for (int i = 0; i < NUM_PLAYERS; ++i) {
                    byte canBeHuman = mCanBeHumanList.get(i);
                    buffer.put(canBeHuman);
                    if (canBeHuman == 1) {
                        buffer.put(positionMap.get(i));
                    }   // end if
                }   // end for
            }   // end if

            buffer.putShort(mNumMaps);
            // The size list must hold at least mNumMaps entries.
            for (int i = 0; i < mNumMaps; ++i) {
                buffer.putInt(mMapSizeList_bytes.get(i));
            }   // end for
        }   // end if

        return buffer.array();
    }   // end getBytes()



    /**
     * Override toString() for a formatted string.
     * @return Formatted string
     */
    @Override
    public String toString() {
        String str = "";
        if (mIsCampaign == 1) {
            str += "Number of maps=" + mNumMaps + Util.NEWLINE;
            for (int i = 0; i < mNumMaps; ++i) {
                str += "Size in bytes for map[" + i + "]=" + mMapSizeList_bytes.get(i) + Util.NEWLINE;
            }
        }   // end if

        return "Campaign Header:" + Util.NEWLINE
            + "Is a campaign=" + mIsCampaign + Util.NEWLINE
            + str;
    }   // end toString()

}   // end class H4CampaignHeader
