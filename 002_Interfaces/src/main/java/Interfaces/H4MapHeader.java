package Interfaces;

import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * H4MapHeader parses the H4Header section of an h4m file to provide an easy way to access the key map information
 * while also providing functionality to save changes back to the h4m file.
 */
public class H4MapHeader
{
    public static String SMALL = "Small";
    public static String MEDIUM = "Medium";
    public static String LARGE = "Large";
    public static String XL = "Extra Large";

    public enum MapSize { SMALL, MEDIUM, LARGE, XL };

    private final String mClassName = this.getClass().getName();

    /**
     * 0x1d is version 29, so a default header writes both the expansion short and the multiplayer
     * byte.
     */
    short mMapVersion = 0x1d;  // short (2 bytes) - Map file version.
    // Version 29 maps also carry the expansion field and the multiplayer flag.
    short mExpansion = 2;    // short (2 bytes) - Active expansion

    /**
     * mMapSize and mMapSize_str follow the row count that either constructor sets.
     */
    private MapSize mMapSize = MapSize.SMALL;
    private short mNumRows = 0x4c; // rows == columns for Heroes 4 maps. Small map = 76 rows/columns on 1 level.
    private String mMapSize_str = H4MapHeader.SMALL;
    private byte mNumLevels = 1;   // Number of levels to map


    private int mUnk1 = 0x5983; // 4 unknown bytes.
    private H4PlayerInfoParser mPlayerInfo = new H4PlayerInfoParser();

    private byte[] mMapName = "Heroes4 Map".getBytes();   // byte[] (mMapNameLen bytes) - MapName (not delimited)
    /**
     * Taken from the encoded byte array, so it counts bytes. getBytes relies on it equalling
     * mMapName.length.
     */
    private short mMapNameLen = (short)mMapName.length; // short (2 bytes) - MapName length in characters


    private byte mMapDifficulty = 0x00; // byte - Map difficulty

    private short mMapDescLen = 0x00; // short - MapDescription length. If 0, no MapDescription follows.
    private byte[] mMapDesc = null; // byte[] - MapDescription (not delimited)

    private short mSpace = 0x00; // unknown bytes. 00 00

    H4TeamInfoParser mTeamInfo = new H4TeamInfoParser(); // Team information. The player names belong in previous section.

    // Information about Initial Loss condition display text.
    private byte mHasLossDesc = 0x00; // byte (1 byte) - 0=no loss condition, 1=loss condition exists
    private short mLossDescLen = 0x00; // short (2 bytes) - initial loss condition description length in characters
    private byte[] mLossDesc = null; // byte[] - loss condition description (not delimited)

    // Information about Initial Victory condition display text.
    private byte mHasVicDesc = 0x00; // byte (1 byte) - 0=no victory condition, 1=victory condition exists
    private short mVicDescLen = 0x00; // short (2 bytes) - initial victory condition description length in characters
    private byte[] mVictoryDesc = null; // byte[] - victory condition description (not delimited)

    private byte mEnableStandardVictory = 0x01; // byte - Enable standard victory condition
    // 1 = standard win condition enabled
    // 0 = disabled

    private byte mHasPrologue = 0x00; // 0x00 means no prologue.
    // 0x01 means introductory text is active:
    private short mPrologueSpace = 0x00; // short (2 bytes) - 00 00?
    private short mPrologueTextLen = 0; // short (2 bytes) - introductory text length in bytes
    private byte[] mPrologueText = null; // byte[] - introductory text
    private short mProloguePicLen = 0; // short (2 bytes) - introductory picture name length in bytes
    private byte[] mProloguePictureName = null; // byte[] - introductory picture name (not delimited)
    private short mPrologueAudioLen = 0; // short (2 bytes) - introductory audio track name length in bytes
    private byte[] mPrologueAudioName = null; // byte[] - introductory audio track name (not delimited)

    private byte mHasEpilogue = 0x00; // 0x00 means no epilogue.
    // 0x01 means victory text is active:
    private short mEpilogueSpace = 0x00; // short (2 bytes) - 00 00?
    private short mEpilogueTextLen = 0; // short (2 bytes) - victory text length in bytes
    private byte[] mEpilogueText = null; // byte[] - victory text
    private short mEpiloguePicLen = 0; // short (2 bytes) - victory picture name length in bytes
    private byte[] mEpiloguePictureName = null; // byte[] - victory picture name (not delimited)
    private short mEpilogueAudioLen = 0; // short (2 bytes) - victory audio track name length in bytes
    private byte[] mEpilogueAudioName = null; // byte[] - victory audio track name (not delimited)

    private short mCarryOverLen = 0; // short (2 bytes) - carryover description length in bytes
    private byte[] mCarryoverDesc = null; // byte[] - carryover description

    private byte mIntendedForMultiplayer = 0x00; // 0x00 for no, 0x01 for yes

    public H4MapHeader()
    {
    }

    /**
     * mapSize is the row/column count written to the file (76 for small), not a MapSize. numLevels
     * is narrowed to a byte.
     */
    public H4MapHeader(short mapSize, int numLevels)
    {
        mNumRows = mapSize;
        mNumLevels = (byte) numLevels;
        setMapSizeFromRows();
    }

    private void setMapSizeFromRows()
    {
        // 76, 152, 228 and 304 are 1 to 4 times the small width. Any other count is still kept in
        // mNumRows but labelled Small.
        switch (mNumRows)
        {
            case 76:
                mMapSize_str = SMALL;
                mMapSize = MapSize.SMALL;
                break;
            case 152:
                mMapSize_str = MEDIUM;
                mMapSize = MapSize.MEDIUM;
                break;
            case 228:
                mMapSize_str = LARGE;
                mMapSize = MapSize.LARGE;
                break;
            case 304:
                mMapSize_str = XL;
                mMapSize = MapSize.XL;
                break;
            default:
                // Unknown number of rows; keep the default size
                break;
        }
    }

    /**
     * Reads from the buffer's current position and leaves the position on the first byte after the
     * header. The byte order comes from the buffer, so the caller sets little-endian first.
     * Running out of bytes mid-field throws BufferUnderflowException.
     */
    public H4MapHeader(ByteBuffer buffer)
    {
        mMapVersion = buffer.getShort();
        // Only version 29 stores the expansion short here. For other versions mExpansion keeps its
        // default of 2 and getBytes never writes it.
        if( mMapVersion == 29 )
        {
            mExpansion = buffer.getShort();
        }

        mNumRows = buffer.getShort();
        Util.logDebug(3, mClassName + "::H4MapHeader", "Number of rows/columns=%s", mNumRows);
        setMapSizeFromRows();
        mNumLevels = buffer.get();

        mUnk1 = buffer.getInt();
        Util.logDebug(1, mClassName + "::H4MapHeader", "unknown bytes as int=%s", mUnk1);

        mPlayerInfo = new H4PlayerInfoParser(buffer);

        // Signed short. A length of 0 gives an empty name, and a negative one throws
        // NegativeArraySizeException.
        mMapNameLen = buffer.getShort();
        mMapName = new byte[mMapNameLen];
        for(int i=0; i<mMapNameLen; ++i)
        {
            mMapName[i] = buffer.get();
        }

        mMapDifficulty = buffer.get();

        mMapDescLen = buffer.getShort();
        // A length of zero or less reads no bytes and leaves mMapDesc null, which
        // getMapDescription turns into an empty string.
        if( mMapDescLen > 0 )
        {
            mMapDesc = new byte[mMapDescLen];
            for(int i=0; i<mMapDescLen; ++i)
            {
                mMapDesc[i] = buffer.get();
            }
        }

        // Kept as read and written back unchanged.
        mSpace = buffer.getShort();

        mTeamInfo = new H4TeamInfoParser(buffer);

        mHasLossDesc = buffer.get();
        // Only a flag of exactly 1 is followed by a length and text. Any other value is kept, and
        // getBytes writes it back alone.
        if (mHasLossDesc == 1)
        {
            mLossDescLen = buffer.getShort();
            Util.logDebug(3, mClassName + "::H4MapHeader", "Loss condition size=%s", mLossDescLen);
            mLossDesc = new byte[mLossDescLen];
            for(int i=0; i<mLossDescLen; ++i)
            {
                mLossDesc[i] = buffer.get();
            }
            Util.logDebug(3, mClassName + "::H4MapHeader", "Initial loss description=%s" + Util.NEWLINE, new String(mLossDesc));
        }

        mHasVicDesc = buffer.get();
        // Same rule as the loss flag: only 1 is followed by a length and text.
        if (mHasVicDesc == 1)
        {
            mVicDescLen = buffer.getShort();
            Util.logDebug(3, mClassName + "::H4MapHeader", "Victory condition size=%s", mVicDescLen);
            mVictoryDesc = new byte[mVicDescLen];
            for(int i=0; i<mVicDescLen; ++i)
            {
                mVictoryDesc[i] = buffer.get();
            }
            Util.logDebug(3, mClassName + "::H4MapHeader", "Initial victory description=%s" + Util.NEWLINE, new String(mVictoryDesc));
        }

        mEnableStandardVictory = buffer.get();
        Util.logDebug(3, mClassName + "::H4MapHeader", "Standard victory enabled=%s", mEnableStandardVictory);

        mHasPrologue = buffer.get();
        // Inside a prologue the space short, text, picture name and audio name always come in this
        // order, and getBytes writes the same order.
        if (mHasPrologue == 1)
        {
            mPrologueSpace = buffer.getShort();

            mPrologueTextLen = buffer.getShort();
            Util.logDebug(3, mClassName + "::H4MapHeader", "Prologue text size=%s", mPrologueTextLen);
            // Text and picture arrays are allocated even for length 0, so they are not null here.
            // The audio name is allocated only for a positive length.
            mPrologueText = new byte[mPrologueTextLen];
            for(int i=0; i<mPrologueTextLen; ++i)
            {
                mPrologueText[i] = buffer.get();
            }
            Util.logDebug(3, mClassName + "::H4MapHeader", "Prologue text=%s" + Util.NEWLINE, new String(mPrologueText));

            mProloguePicLen = buffer.getShort();
            Util.logDebug(3, mClassName + "::H4MapHeader", "Prologue picture name size=%s", mProloguePicLen);
            mProloguePictureName = new byte[mProloguePicLen];
            for(int i=0; i<mProloguePicLen; ++i)
            {
                mProloguePictureName[i] = buffer.get();
            }
            Util.logDebug(3, mClassName + "::H4MapHeader", "Prologue picture name=%s", new String(mProloguePictureName));

            mPrologueAudioLen = buffer.getShort();
            Util.logDebug(3, mClassName + "::H4MapHeader", "Prologue audio track name size=%s", mPrologueAudioLen);
            // With a zero length mPrologueAudioName stays null, so getBytes must keep its own
            // length check before writing it.
            if( mPrologueAudioLen > 0 )
            {
                mPrologueAudioName = new byte[mPrologueAudioLen];
                for (int i = 0; i < mPrologueAudioLen; ++i)
                {
                    mPrologueAudioName[i] = buffer.get();
                }
                Util.logDebug(3, mClassName + "::H4MapHeader", "Prologue audio name=%s" + Util.NEWLINE, new String(mPrologueAudioName));
            }
        }

        mHasEpilogue = buffer.get();
        if (mHasEpilogue == 1)
        {
            // Same layout and null rules as the prologue block.
            mEpilogueSpace = buffer.getShort();

            mEpilogueTextLen = buffer.getShort();
            Util.logDebug(3, mClassName + "::H4MapHeader", "Epilogue text size=%s", mEpilogueTextLen);
            mEpilogueText = new byte[mEpilogueTextLen];
            for(int i=0; i<mEpilogueTextLen; ++i)
            {
                mEpilogueText[i] = buffer.get();
            }
            Util.logDebug(3, mClassName + "::H4MapHeader", "Prologue text=%s" + Util.NEWLINE, new String(mEpilogueText));

            mEpiloguePicLen = buffer.getShort();
            Util.logDebug(3, mClassName + "::H4MapHeader", "Epilogue picture name size=%s", mEpiloguePicLen);
            mEpiloguePictureName = new byte[mEpiloguePicLen];
            for(int i=0; i<mEpiloguePicLen; ++i)
            {
                mEpiloguePictureName[i] = buffer.get();
            }
            Util.logDebug(3, mClassName + "::H4MapHeader", "Prologue picture name=%s", new String(mEpiloguePictureName));

            mEpilogueAudioLen = buffer.getShort();
            Util.logDebug(3, mClassName + "::H4MapHeader", "Epilogue audio track name size=%s", mEpilogueAudioLen);
            if( mEpilogueAudioLen > 0 )
            {
                mEpilogueAudioName = new byte[mEpilogueAudioLen];
                for (int i = 0; i < mEpilogueAudioLen; ++i)
                {
                    mEpilogueAudioName[i] = buffer.get();
                }
                Util.logDebug(3, mClassName + "::H4MapHeader", "Epilogue audio name=%s", new String(mEpilogueAudioName));
            }
        }

        mCarryOverLen = buffer.getShort();
        Util.logDebug(3, mClassName + "::H4MapHeader", "Carryover description size=%s", mCarryOverLen);

        // Carryover text is optional: with length 0 or less mCarryoverDesc stays null and nothing
        // is read.
        if(mCarryOverLen > 0)
        {
            mCarryoverDesc = new byte[mCarryOverLen];
            for (int i = 0; i < mCarryOverLen; ++i)
            {
                mCarryoverDesc[i] = buffer.get();
            }
            Util.logDebug(3, mClassName + "::H4MapHeader", "Carryover description=%s", new String(mCarryoverDesc));
        }

        // The multiplayer byte is the last header field and, like the expansion short, exists only
        // in version 29.
        if( mMapVersion == 29 )
        {
            mIntendedForMultiplayer = buffer.get();
            Util.logDebug(3, mClassName + "::H4MapHeader", "Intended for multiplayer=%s" + Util.NEWLINE, mIntendedForMultiplayer);
        }
    }

    /**
     * Returns the stored array itself, so edits to its contents reach getBytes. mMapNameLen is not
     * updated.
     */
    public byte[] getMapName()
    {
        return mMapName;
    }

    /**
     * Decodes with the platform default charset, as the default name's getBytes() encodes with it.
     */
    public String getMapName_str()
    {
        return new String(mMapName);
    }

    public String getMapDescription()
    {
        // Maps without a description have no description bytes
        if (mMapDesc == null)
        {
            return "";
        }
        return new String(mMapDesc);
    }

    public String getMapSize_str()
    {
        return mMapSize_str;
    }

    public short getNumRows()
    {
        return mNumRows;
    }

    public MapSize getMapSize()
    {
        return mMapSize;
    }

    public byte getNumLevels()
    {
        return mNumLevels;
    }

    /**
     * True only for exactly two levels.
     */
    public boolean hasUnderground()
    {
        return (mNumLevels == 2);
    }

    /**
     * Writes fields in the same order the buffer constructor reads them. The buffer is sized from
     * the length fields but filled from the arrays, so each length must equal its array's length.
     * A shortfall throws BufferOverflowException, and an excess leaves trailing zero bytes.
     */
    public byte[] getBytes()
    {
        // The fixed 26 bytes for version 29 are version, expansion, rows, name length, description
        // length, space and carryover length (2 each), the unknown int (4), and the levels,
        // difficulty, loss, victory, standard victory, prologue, epilogue and multiplayer bytes (1
        // each).
        byte[] playerInfo = mPlayerInfo.getBytes();
        byte[] teamInfo = mTeamInfo.getBytes();

        // Determine number of bytes to allocate
        int numBytes = 26 + playerInfo.length + mMapNameLen + mMapDescLen + teamInfo.length + mCarryOverLen;

        // Only version 29 has the expansion short and the multiplayer byte
        if( mMapVersion != 29 )
        {
            // Drops the 2-byte expansion and the 1-byte multiplayer field, e.g. 26 becomes 23.
            numBytes -= 3;
        }

        if (mHasLossDesc == 1)
        {
            // 2 for the length short; the flag byte is already counted in the 26.
            numBytes += 2 + mLossDescLen;
        }

        if (mHasVicDesc == 1)
        {
            numBytes += 2 + mVicDescLen;
        }

        if( mHasPrologue == 1 )
        {
            // 8 is four shorts: space, text length, picture length and audio length.
            numBytes += 8 + mPrologueTextLen + mProloguePicLen;
            if( mPrologueAudioLen > 0 )
            {
                numBytes += mPrologueAudioLen;
            }
        }

        if( mHasEpilogue == 1 )
        {
            numBytes += 8 + mEpilogueTextLen + mEpiloguePicLen;
            if( mEpilogueAudioLen > 0 )
            {
                numBytes += mEpilogueAudioLen;
            }
        }

        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        // Little-endian to match the order the buffer constructor is read with.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort(mMapVersion);
        if( mMapVersion == 29 )
        {
            buffer.putShort(mExpansion);
        }
        buffer.putShort(mNumRows);
        buffer.put(mNumLevels);

        buffer.putInt(mUnk1);
        buffer.put(playerInfo);

        buffer.putShort(mMapNameLen);
        buffer.put(mMapName);

        buffer.put(mMapDifficulty);

        buffer.putShort(mMapDescLen);
        if( mMapDescLen > 0 )
        {
            buffer.put(mMapDesc);
        }

        buffer.putShort(mSpace);

        buffer.put(teamInfo);

        buffer.put(mHasLossDesc);
        if( mHasLossDesc == 1)
        {
            buffer.putShort(mLossDescLen);
            buffer.put(mLossDesc);
        }

        buffer.put(mHasVicDesc);
        if( mHasVicDesc == 1 )
        {
            buffer.putShort(mVicDescLen);
            buffer.put(mVictoryDesc);
        }

        buffer.put(mEnableStandardVictory);

        buffer.put(mHasPrologue);
        if( mHasPrologue == 1 )
        {
            buffer.putShort(mPrologueSpace);
            buffer.putShort(mPrologueTextLen);
            buffer.put(mPrologueText);
            buffer.putShort(mProloguePicLen);
            buffer.put(mProloguePictureName);
            buffer.putShort(mPrologueAudioLen);
            if( mPrologueAudioLen > 0 )
            {
                buffer.put(mPrologueAudioName);
            }
        }

        buffer.put(mHasEpilogue);
        if( mHasEpilogue == 1 )
        {
            buffer.putShort(mEpilogueSpace);
            buffer.putShort(mEpilogueTextLen);
            buffer.put(mEpilogueText);
            buffer.putShort(mEpiloguePicLen);
            buffer.put(mEpiloguePictureName);
            buffer.putShort(mEpilogueAudioLen);
            if( mEpilogueAudioLen > 0 )
            {
                buffer.put(mEpilogueAudioName);
            }
        }

        buffer.putShort(mCarryOverLen);
        if( mCarryOverLen > 0 )
        {
            buffer.put(mCarryoverDesc);
        }

        if( mMapVersion == 29 )
        {
            buffer.put(mIntendedForMultiplayer);
        }

        // array() returns the whole backing array, exactly numBytes long.
        return buffer.array();
    }

    public H4PlayerInfoParser getPlayerInfo()
    {
        return mPlayerInfo;
    }
}
