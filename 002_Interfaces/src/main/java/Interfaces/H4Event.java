package Interfaces;

import Utility.H4Util;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser class for EVERY type of event in a given Heroes 4 map.
 */
public class H4Event implements Serializable 
{
    protected final String mClassName = getClass().getName();
     
    //-------------------------------------------------------------------------- MEMBER VALUES
    
    protected int mEventHeading = 131072; // this value (131072, or 0x00020000), marks the beginning of every event.
    
    // a list of all the scripts in this event. Each specialized Event class contains 1 or more scripts
    protected List<H4Util.H4ScriptContainer> mScripts = new ArrayList<>(); 
   
    /**
     * Stays -1 with a null name until a subclass parses or sets one.
     */
    protected short mEventNameLen = -1;
    protected byte[] mEventName = null;
    
    //-------------------------------------------------------------------------- CONSTRUCTORS
    
    public H4Event()
    {  
        // create the script list
        this.mScripts.add(new H4Util.H4ScriptContainer(new H4Script.H4Sequence()));
    }
    
    /**
     * Starts from the empty field list rather than the default sequence, and fills it only from
     * the buffer.
     */
    public H4Event(ByteBuffer buffer)
    {
        parseEvent(buffer);
    }
    
    //--------------------------------------------------------------------------- PRIVATE METHODS
    
    private void parseEvent(ByteBuffer buffer)
    {
        // Clearing makes copyFrom replace the scripts rather than append to them.
        this.mScripts.clear();
        
        // ALL Heroes 4 events have an event heading.
        this.mEventHeading = buffer.getInt();
      
        H4Util.parseScripts(buffer, this.mScripts);
    }
    
    //------------------------------------------------------------------------------- GETTER METHODS
    
    public String getEventName()
    {
        return mEventName == null ? null : new String(mEventName);
    }
    
    //---------------------------------------------------------------------- SETTER METHODS
    
    public void setEventName(String name)
    {
        // A null name is ignored and the current name is kept.
        if (name != null)
        {
            this.mEventName = name.getBytes();
            // The byte length is cast to short, so names over 32767 bytes wrap.
            this.mEventNameLen = (short) mEventName.length;
        }
    }
   
    //--------------------------------------------------------------------------- PROCESS METHODS
    
    public List<H4Util.H4ScriptContainer> getScripts()
    {
        // Returns the live list, so changes show up in the next getBytes.
        return this.mScripts;
    }
    
    /**
     * Subclasses override this so the copy keeps their type and their extra fields.
     */
    public H4Event createCopy()
    {
        ByteBuffer buffer = ByteBuffer.wrap(getBytes());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new H4Event(buffer);
    }
    
    public void copyFrom(ByteBuffer buffer)
    {
        parseEvent(buffer);
    }
    
    /**
     * Layout is the heading int, then each script's bytes in list order with no count, so the
     * parser must tell where the scripts end. For example, scripts of 10 and 20 bytes give 34.
     */
    public byte[] getBytes()
    {
        int numBytes = 0;
      
        List<byte[]> scripts_bytes = new ArrayList<>();
        
        for (int i = 0; i < mScripts.size(); i++)
        {
            byte[] bytes= mScripts.get(i).getScript().getBytes();
            
            // get the bytes of the script
            scripts_bytes.add(bytes); 
            numBytes += bytes.length;
        }
        
        ByteBuffer buffer = ByteBuffer.allocate(numBytes + 4); // 4 is for the event heading int
        buffer.order(ByteOrder.LITTLE_ENDIAN);
         
        buffer.putInt(mEventHeading);
        
        for (int i = 0; i < scripts_bytes.size(); i++)
        {
            buffer.put(scripts_bytes.get(i));
        }
        
        return buffer.array();
    }
}
