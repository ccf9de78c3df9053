/*
 * Holds an effects event: after the base H4Event heading and scripts come a short text length,
 * that many text bytes, and seven little-endian ints for gold, wood, ore, crystal, sulfur, mercury
 * and gems. Parsing and getBytes use exactly this order, and createCopy and copyFrom rely on it to
 * rebuild an event from its own bytes. A freshly built event has null text and zero length, and
 * both getBytes and getEffectsText handle that case.
 */
package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Parses an Effects Event in a Heroes 4 Map
 */
public class H4EffectsEvent extends H4Event 
{
    /**
     * Must match mEffectsText.length whenever text is present, since getBytes sizes its buffer
     * from it.
     */
    protected short mEffectsLen = 0;
    protected byte[] mEffectsText = null;
    
    protected int mEffectsGold = 0;
    protected int mEffectsWood = 0;
    protected int mEffectsOre = 0;
    protected int mEffectsCrystal = 0;
    protected int mEffectsSulfur = 0;
    protected int mEffectsMercury = 0;
    protected int mEffectsGems = 0;
 
    //------------------------------------------------------------------------ CONSTRUCTORS
    
    public H4EffectsEvent()
    {
    } 
 
    /**
     * The base fields are read first, so the buffer is positioned at the effects text when
     * parseEffectsEvent starts.
     */
    public H4EffectsEvent(ByteBuffer buffer) 
    {
       super(buffer);
       
       parseEffectsEvent(buffer);
    }

    //-------------------------------------------------------------------------- PRIVATE METHODS
    
    private void parseEffectsEvent(ByteBuffer buffer)
    {
        //---------------------------- Effects Text
       
        mEffectsLen = buffer.getShort();
        // A zero length yields an empty array, and get then reads nothing.
        mEffectsText = new byte[mEffectsLen];
        buffer.get(mEffectsText);
              
        //---------------------------- Effects resources
        
        mEffectsGold = buffer.getInt();
        mEffectsWood = buffer.getInt();
        mEffectsOre = buffer.getInt();
        mEffectsCrystal = buffer.getInt();

        mEffectsSulfur = buffer.getInt();
        mEffectsMercury = buffer.getInt();
        mEffectsGems = buffer.getInt();
        
    }
    
    //---------------------------------------------------------------- SETTER METHODS
    
    public void setEffectsText(String text) 
    { 
        // Uses the platform default charset; the byte count, not the character count, becomes the
        // stored length, cast to short.
        this.mEffectsText = text.getBytes();
        this.mEffectsLen = (short) this.mEffectsText.length;
    }
    
    public void setGold(int gold)       { mEffectsGold = gold; }    
    public void setWood(int wood)       { mEffectsWood = wood; }   
    public void setOre(int ore)         { mEffectsOre = ore; }    
    public void setCrystal(int crystal) { mEffectsCrystal = crystal; }    
    public void setSulfur(int sulfur)   { mEffectsSulfur = sulfur; }    
    public void setMercury(int mercury) { mEffectsMercury = mercury; }    
    public void setGems(int gems)       { mEffectsGems = gems; }
  
    //------------------------------------------------------------------------- GETTER METHODS
    
    public String getEffectsText() 
    { 
        // Falls back to an empty string for a new event whose text was never set.
        String text = "";
        if (this.mEffectsText != null)
        {
            text = new String(mEffectsText);
        }
        return text;
    }
    
    public int getGold()       { return mEffectsGold; }
    public int getWood()       { return mEffectsWood; }
    public int getOre()        { return mEffectsOre; }
    public int getCrystal()    { return mEffectsCrystal; }
    public int getSulfur()     { return mEffectsSulfur; }
    public int getMercury()    { return mEffectsMercury; }
    public int getGems()       { return mEffectsGems; }
  
    //-------------------------------------------------------- PROCESS METHODS
    
    @Override
    public H4EffectsEvent createCopy()
    {
        ByteBuffer buffer = ByteBuffer.wrap(getBytes());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new H4EffectsEvent(buffer);
    }
    
    @Override
    public void copyFrom(ByteBuffer buffer)
    {
        super.copyFrom(buffer);
        parseEffectsEvent(buffer);
    }
    
    @Override
    public byte[] getBytes()
    {
        byte[] scripts = super.getBytes();
        // Example: 5 text bytes and 40 script bytes give 5 + 30 + 40 = 75, where 30 is 2 for the
        // length short plus 7 × 4 for the resource ints.
        ByteBuffer buffer = ByteBuffer.allocate(this.mEffectsLen + 30 + scripts.length); // 30 = text length short plus the 7 resource ints
        buffer.order(ByteOrder.LITTLE_ENDIAN);
       
        buffer.put(scripts);
        
        buffer.putShort(this.mEffectsLen);
        // Skipped at length 0 because a new event's mEffectsText is null, and put would fail on
        // it.
        if (this.mEffectsLen > 0)
        {
            buffer.put(this.mEffectsText);
        }
               
        buffer.putInt(mEffectsGold);
        buffer.putInt(mEffectsWood);
        buffer.putInt(mEffectsOre);
        buffer.putInt(mEffectsCrystal);
        buffer.putInt(mEffectsSulfur);
        buffer.putInt(mEffectsMercury);
        buffer.putInt(mEffectsGems);
        
        return buffer.array();
    }
    
}
