/*
 * Holds the raw elevation bytes of a map: one array for the surface, and a second for the
 * underground when there are two levels. Both constructors pick the array length from the map
 * size. The parsing constructor then reads exactly those byte counts from the buffer, which leaves
 * the buffer positioned right after the elevation data. getBytes writes the surface array and then
 * the underground one, matching the read order.
 */
package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Class to parse the elevation data in a given H4 Map. The elevation data is a plain byte array per level,
 * sized by the map size.
 */
public class H4ElevationParser 
{
    //--------------------------------------------------------------------------- STATIC VALUES
    
    public static final int NUM_SMALL_BYTES = 3117;
    public static final int NUM_MEDIUM_BYTES = 12009;
    public static final int NUM_LARGE_BYTES = 26677;
    public static final int NUM_XL_BYTES = 47121;
    
    //--------------------------------------------------------------------------- MEMBER VALUES
    
    private int mMapSize = 76;
    private int mNumLevels = 1;
    
    /**
     * The default length equals NUM_SMALL_BYTES, and it stays in place when the map size matches
     * none of the switch cases.
     */
    private byte[] mElevationAbove = new byte[3117];
    /**
     * Stays null for a single-level map and is only consulted when mNumLevels is 2.
     */
    private byte[] mElevationBelow = null;
   
    //--------------------------------------------------------------------------- CONSTRUCTORS
    
    public H4ElevationParser(int mapSize, int numLevels)
    {
        this.mMapSize = mapSize;
        this.mNumLevels = numLevels;
        
        // Only sizes 76, 152, 228 and 304 are recognised, and any numLevels other than 2 gives a
        // single level.
        switch (mapSize)
        {
            case 76:
                mElevationAbove = new byte[NUM_SMALL_BYTES];
                if (numLevels == 2)
                {
                    mElevationBelow = new byte[NUM_SMALL_BYTES];
                }
                break;
            case 152:
                mElevationAbove = new byte[NUM_MEDIUM_BYTES];
                if (numLevels == 2)
                {
                    mElevationBelow = new byte[NUM_MEDIUM_BYTES];
                }
                break;
            case 228:
                mElevationAbove = new byte[NUM_LARGE_BYTES];
                if (numLevels == 2)
                {
                    mElevationBelow = new byte[NUM_LARGE_BYTES];
                }
                break;
            case 304:
                mElevationAbove = new byte[NUM_XL_BYTES];
                if (numLevels == 2)
                {
                    mElevationBelow = new byte[NUM_XL_BYTES];
                }
                break;
        }
    }
    
    public H4ElevationParser(ByteBuffer buffer, int mapSize, int numLevels)
    {
        this.mMapSize = mapSize;
        this.mNumLevels = numLevels;
        
        // Same size selection as the other constructor, done before reading so that the buffer
        // reads consume exactly the right number of bytes.
        switch (mapSize)
        {
            case 76:
                mElevationAbove = new byte[NUM_SMALL_BYTES];
                if (numLevels == 2)
                {
                    mElevationBelow = new byte[NUM_SMALL_BYTES];
                }
                break;
            case 152:
                mElevationAbove = new byte[NUM_MEDIUM_BYTES];
                if (numLevels == 2)
                {
                    mElevationBelow = new byte[NUM_MEDIUM_BYTES];
                }
                break;
            case 228:
                mElevationAbove = new byte[NUM_LARGE_BYTES];
                if (numLevels == 2)
                {
                    mElevationBelow = new byte[NUM_LARGE_BYTES];
                }
                break;
            case 304:
                mElevationAbove = new byte[NUM_XL_BYTES];
                if (numLevels == 2)
                {
                    mElevationBelow = new byte[NUM_XL_BYTES];
                }
                break;
        }
        
        // get the elevation data
        buffer.get(mElevationAbove);
        
        // Example: size 152 with two levels reads 12009 + 12009 = 24018 bytes in total.
        if (numLevels == 2)
        {
            buffer.get(mElevationBelow);
        }
    }
    
    //--------------------------------------------------------------------------- GET METHODS
    
    public byte[] getElevationAbove() { return mElevationAbove; }
    /**
     * Returns the live array, so edits made through it change what getBytes writes.
     */
    public byte[] getElevationBelow() { return mElevationBelow; }
    
    //-------------------------------------------------------------------------- PROCESS METHODS

    public byte[] getBytes()
    {
        // The total equals the bytes the parsing constructor consumed, for example 3117 for a
        // single-level size-76 map.
        int numBytes = mElevationAbove.length;
        if (mNumLevels == 2)
        {
            numBytes += mElevationBelow.length;
        }

        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        // Byte order has no effect here because only whole byte arrays are put.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        
        // put bytes in descending order of Z level
        buffer.put(mElevationAbove);
        
        if (mNumLevels == 2)
        {
            buffer.put(mElevationBelow);
        }
        
        return buffer.array();
    }  
}
