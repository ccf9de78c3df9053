/*
 * Reads and writes a fixed run of NUM_ORACLES oracle records, back to back with no count in front.
 * Each H4Oracle holds a leading short, a custom-settings flag and a needed count. Only when the
 * flag is 1 does a list of rewards follow, and each reward's name bytes decide what comes after
 * it: an artifact record plus an int count, or a material byte plus an int amount. Each oracle's
 * getBytes rebuilds that layout, and the outer getBytes joins the records in list order.
 */
package Interfaces;

import Utility.H4Util;
import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * H4OracleInfoParser
 *
 * This class contains information regarding oracles.
 *
 */
public class H4OracleInfoParser
{
    /**
     * Both constructors and getBytes loop this many times; getBytes indexes the list by this
     * number rather than by the list size.
     */
    public static int NUM_ORACLES = 12;
    private final List<H4Oracle> mOraclesList = new ArrayList<> (NUM_ORACLES);

    private final String mClassName = this.getClass().getName();

    public H4OracleInfoParser ()
    {
        for (int i = 0; i < NUM_ORACLES; i++)
            { mOraclesList.add(new H4Oracle()); }
    }

    public H4OracleInfoParser (ByteBuffer buffer)
    {
        for (int i = 0; i < NUM_ORACLES; i++)
        {
            mOraclesList.add(new H4Oracle(buffer));
            // Logs each parsed oracle at debug level 2 using its toString.
            Util.logDebug(2, mClassName+"H4OracleInfoParser", "Oracle[%s]"+Util.NEWLINE+"%s", i, mOraclesList.get(i).toString());
        }
    }

    public byte[] getBytes ()
    {
        List<byte[]> oracles = new ArrayList<> (NUM_ORACLES);

        int numBytes = 0;
        for (int i = 0; i < NUM_ORACLES; i++)
        {
            byte[] oracle = mOraclesList.get(i).getBytes();
            numBytes += oracle.length;
            oracles.add(oracle);
        }

        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);   // set the endianness

        for (int i = 0; i < oracles.size(); i++)
            { buffer.put(oracles.get(i)); }

        return buffer.array();
    }

    public static class H4Oracle
    {
        private short mLeadShort = 0;
        private byte mHasCustomSettings = 0;
        /**
         * Default for oracles built empty, so such an oracle writes only 5 bytes: lead short 0,
         * flag 0 and -1.
         */
        private short mOraclesNeeded = -1;
        private short mNumRewards = 0;

        private final List<Short> mRewardNameLens = new ArrayList<> ();
        private final List<byte[]> mRewardNames = new ArrayList<> ();

        private final List<H4Util.H4Artifact> mArtifacts = new ArrayList<> ();
        /**
         * Material type and amount lists run in parallel and are filled only for non-artifact
         * rewards; artifacts and their counts fill the other pair, and each pair is indexed by its
         * own running counter.
         */
        private final List<Byte> mMaterialType = new ArrayList<> ();
        private final List<Integer> mMaterialList = new ArrayList<> ();

        private final List<Integer> mNumItemsList = new ArrayList<> ();
        /**
         * One short per reward, read before the reward's name length.
         */
        private final List<Short> mRewardLeadShort = new ArrayList<> ();

        public H4Oracle ()
        {
        }

        public H4Oracle (ByteBuffer buffer)
        {
            mLeadShort = buffer.getShort();
            mHasCustomSettings = buffer.get();
            mOraclesNeeded = buffer.getShort();

            // Any flag value other than 1 means no reward data follows, leaving every list empty
            // and the reward count at 0.
            if (mHasCustomSettings == 1)
            {
                mNumRewards = buffer.getShort();

                for (int i = 0; i < mNumRewards; i++)
                {
                    mRewardLeadShort.add(buffer.getShort());

                    short nameLen = buffer.getShort();
                    byte[] rewardName = new byte[nameLen];
                    buffer.get(rewardName);

                    mRewardNameLens.add(nameLen);
                    mRewardNames.add(rewardName);

                    // Name bytes are decoded with the platform default charset only to compare
                    // against artifact; the raw bytes are what get written back.
                    String name_str = new String (rewardName);
                    if (name_str.equals("artifact"))
                    {
                        mArtifacts.add(new H4Util.H4Artifact(buffer));
                        mNumItemsList.add(buffer.getInt());
                    }
                    else
                    {
                        mMaterialType.add(buffer.get());
                        mMaterialList.add(buffer.getInt());
                    }
                }
            }
        }

        public byte[] getBytes()
        {
            // lead short, custom settings flag and oracles needed
            int numBytes = 5;
            List<byte[]> artifacts_bytes = new ArrayList<> ();
            if (mHasCustomSettings == 1)
            {
                // Counts two shorts per reward for lead and name length plus one for the reward
                // count, one byte per material type, and four per artifact count and material
                // amount. E.g. one artifact and one material reward give 5 + (2+2+1)*2 + 1 +
                // (1+1)*4 = 24, plus both names and the artifact record.
                numBytes += (mRewardLeadShort.size() + mRewardNameLens.size() + 1) * 2 + mMaterialType.size() + (mNumItemsList.size() + mMaterialList.size()) * 4;
                for (int i = 0; i < mRewardNameLens.size(); i++)
                    { numBytes += mRewardNameLens.get(i); }
                for (int i = 0; i < mArtifacts.size(); i++)
                {
                    byte[] b = mArtifacts.get(i).getBytes();
                    artifacts_bytes.add(b);
                    numBytes += b.length;
                }
            }

            ByteBuffer buffer = ByteBuffer.allocate(numBytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);   // set the endianness

            buffer.putShort(mLeadShort);
            buffer.put(mHasCustomSettings);
            buffer.putShort(mOraclesNeeded);
            if (mHasCustomSettings == 1)
            {
                buffer.putShort(mNumRewards);

                int artifactIndex = 0;
                int materialIndex = 0;
                // Walks rewards up to mNumRewards, taking artifact and material entries with
                // separate indexes in the order they were read, so the two kinds can interleave in
                // any order.
                for (int i = 0; i < mNumRewards; i++)
                {
                    buffer.putShort(mRewardLeadShort.get(i));
                    buffer.putShort(mRewardNameLens.get(i));
                    buffer.put(mRewardNames.get(i));

                    String name_str = new String (mRewardNames.get(i));
                    if (name_str.equals("artifact"))
                    {
                        buffer.put(artifacts_bytes.get(artifactIndex));
                        buffer.putInt(mNumItemsList.get(artifactIndex++));
                    }
                    else
                    {
                        buffer.put(mMaterialType.get(materialIndex));
                        buffer.putInt(mMaterialList.get(materialIndex++));
                    }
                }
            }

            return buffer.array();
        }

        @Override
        public String toString()
        {
            String str = "";

            int artifactIndex = 0;
            int scrollIndex = 0;
            int materialIndex = 0;
            for (int i = 0; i < mNumRewards; i++)
            {
                String rewardName = new String (mRewardNames.get(i));

                str += "Type="+rewardName + Util.NEWLINE;
                if (rewardName.equals("artifact"))
                {
                    str += mArtifacts.get(artifactIndex).toString();
                    str += "Number of the reward="+mNumItemsList.get(artifactIndex++) + Util.NEWLINE;
                }
                else
                {
                    str += "Material type="+mMaterialType.get(materialIndex) + Util.NEWLINE +
                           "Amount="+mMaterialList.get(materialIndex) + Util.NEWLINE;
                    materialIndex++;
                }
            }

            return "Has custom settings="+mHasCustomSettings+", oracles needed for puzzle="+mOraclesNeeded+", Number of rewards="+mNumRewards + Util.NEWLINE + "Rewards:" + Util.NEWLINE + str;
        }
    }
}
