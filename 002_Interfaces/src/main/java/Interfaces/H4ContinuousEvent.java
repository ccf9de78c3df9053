/*
 * Reads and writes a continuous event: the shared H4Event layout (heading int plus scripts), then
 * a little-endian short name length and that many name bytes. getBytes writes in the same order
 * the parser reads, so createCopy can rebuild the event from its own bytes.
 */
package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Parses a Continuous Event in a given H4 Map.
 */
public class H4ContinuousEvent extends H4Event
{
    //----------------------------------------------------------- CONSTRUCTORS

    public H4ContinuousEvent()
    {
        // The no-argument super constructor has already added one sequence script, so only the
        // name is set here.
        mEventName = "Continuous Event".getBytes();
        mEventNameLen = (short) mEventName.length;
    }
    
    public H4ContinuousEvent(ByteBuffer buffer)
    {
        super(buffer);
        parseContinuousEvent(buffer);
    }
  
    //------------------------------------------------------------- PRIVATE METHODS
    
    private void parseContinuousEvent(ByteBuffer buffer)
    {
        mEventNameLen = buffer.getShort();
        mEventName = new byte[mEventNameLen];
        buffer.get(mEventName);
    }
    
    //------------------------------------------------------------- PROCESS METHODS
    
    @Override
    public H4ContinuousEvent createCopy()
    {
        ByteBuffer buffer = ByteBuffer.wrap(getBytes());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new H4ContinuousEvent(buffer);
    }
    
    @Override
    public void copyFrom(ByteBuffer buffer)
    {
        super.copyFrom(buffer);
        parseContinuousEvent(buffer);
    }
    
    @Override
    public byte[] getBytes()
    {
        byte[] scripts = super.getBytes();
        // Sized as base bytes plus 2 for the length short plus the name, so mEventNameLen must
        // equal mEventName.length.
        ByteBuffer buffer = ByteBuffer.allocate(2 + mEventNameLen + scripts.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(scripts);
        buffer.putShort(this.mEventNameLen);
        buffer.put(this.mEventName);
        return buffer.array();
    }
}
