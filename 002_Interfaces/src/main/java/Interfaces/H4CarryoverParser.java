package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds two artifact bit sets, carry-in and carry-out. Each is stored as a lead short, a count
 * short, then one bit per entry rounded up to whole bytes.
 */
public class H4CarryoverParser 
{
    private final String mClassName = getClass().getName();
    
    /**
     * 31 bytes hold 248 bits, which matches the default counts of 248.
     */
    private final int NUM_ARTIFACT_BYTES = 31;
    
    private short mLeadCarryIn = 0;
    private short mLeadCarryOut = 0;
    private short mNumCarryIn = 248;
    private short mNumCarryOut = 248;
    private byte[] mCarryIn = new byte[NUM_ARTIFACT_BYTES];
    private byte[] mCarryOut = new byte[NUM_ARTIFACT_BYTES];
  
    //------------------------------------------------------------ CONSTRUCTORS
    
    /**
     * Create a brand new carryover.
     */
    public H4CarryoverParser()
    {
        // carry-in starts as all artifacts
        for (int i = 0; i < NUM_ARTIFACT_BYTES; i++)
        {
            // Every bit is set, so all 248 entries are allowed in.
            this.mCarryIn[i] = (byte) 0xFF;
        }
        // carry-out starts as no artifacts
        for (int i = 0; i < NUM_ARTIFACT_BYTES; i++)
        {
            this.mCarryOut[i] = (byte) 0x00;
        }
    }
    
   /**
    * Import an existing carryover.
    * @param buffer 
    *       ByteBuffer
    *       The ByteBuffer, set to the start of the carryover data.
    */
    public H4CarryoverParser(ByteBuffer buffer) 
    {
        this.mLeadCarryIn = buffer.getShort();
        this.mNumCarryIn = buffer.getShort();

        // one bit per carry in, rounded up to whole bytes
        int bytes = (mNumCarryIn + 7) / 8;
        this.mCarryIn = new byte [bytes];
        buffer.get(mCarryIn);

        this.mLeadCarryOut = buffer.getShort();
        this.mNumCarryOut = buffer.getShort();

        // one bit per carry out, rounded up to whole bytes
        bytes = (mNumCarryOut + 7) / 8;
        this.mCarryOut = new byte [bytes];
        buffer.get(mCarryOut);
    }
    
    //------------------------------------------------------------ PROCESS METHODS
    
    /**
     * Convert the carryover in this object to a byte[] to save to a campaign.
     * @return
     *      byte[]
     *      The bytes of the carryover in this object.
     */
    public byte[] getBytes() 
    { 
        // The field order matches the importing constructor. Sizes come from the array lengths,
        // not from the counts.
        int numBytes = 8 + mCarryIn.length + mCarryOut.length; // 8 = NumCarryIn.length + NumCarryOut.length + leadCarryIn + leadCarryOut
        
        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
      
        buffer.putShort(this.mLeadCarryIn);
        buffer.putShort(this.mNumCarryIn);
        buffer.put(this.mCarryIn);

        buffer.putShort(this.mLeadCarryOut);
        buffer.putShort(this.mNumCarryOut);
        buffer.put(this.mCarryOut);
        
        return buffer.array();
    }
    
}
