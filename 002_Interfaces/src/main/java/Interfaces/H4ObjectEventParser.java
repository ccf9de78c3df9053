/*
 * Holds an object's event data: a fixed-length list of standard events whose names come from the
 * caller, plus timed, triggerable and continuous events kept in maps keyed by event name.
 * parseObjectEvents, reached from the buffer constructor and from copyFrom, reads the standard
 * records first and then three blocks, each prefixed by a short count. The garrison flag moves the
 * continuous block ahead of the timed and triggerable blocks. getBytes writes the same layout
 * under the same flag and sorts each map's events by name. The add methods accept only the
 * matching subclass and keep the first event per name, and the remove methods delete by name.
 */
package Interfaces;

import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * H4ObjectEventParser
 *
 * Used to parse objects that contain events
 *    Holds list of standard events, plus timed, triggerable and continuous events keyed by name
 *    Assumes each event has a unique name
 *
 */
public class H4ObjectEventParser
{
    /**
     * Prefix for the log tags built in parsing and in the add methods.
     */
    private final String mClassName = this.getClass().getName();

    /**
     * Standard events in the order of the names given; they carry no count prefix in the bytes, so
     * a reader must pass the same number of names to parse them back.
     */
    private final List<H4Event> mStandardList = new ArrayList<> (4);
    /**
     * Set only by parsing; the name-only constructor leaves it false, so such objects write the
     * non-garrison order.
     */
    private boolean mIsGarrison = false;                                        // garrisons store continuous events before timed events

    /**
     * Keyed by event name; the add methods drop a repeated name, but during parsing a repeated
     * name replaces the earlier entry.
     */
    private final Map<String, H4Event> mTimedEventsMap = new HashMap<> ();
    private final Map<String, H4Event> mTriggerableEventsMap = new HashMap<> ();
    private final Map<String, H4Event> mContinuousEventsMap = new HashMap<> ();

    private final String[] mEventTypes = {"Timed", "Triggerable", "Continuous"};

    //
    // Object does not already exist, needs to be initialized
    //
    public H4ObjectEventParser (String[] standardEventNames)
    {
        // Builds blank standard events and names them; nothing is read, and the three maps start
        // empty.
        for (int i = 0; i < standardEventNames.length; i++)
        {
            H4Event e = new H4StandardEvent();
            e.setEventName(standardEventNames[i]);
            mStandardList.add(e);
        }
    }

    //
    // Object already exists, parse bytes
    //
    public H4ObjectEventParser (ByteBuffer buffer, String[] standardNames, boolean isGarrison)
    {
        parseObjectEvents(buffer, standardNames, isGarrison);
    }

    private void parseObjectEvents (ByteBuffer buffer, String[] standardNames, boolean isGarrison)
    {
        // The log tag names the constructor even when parsing is reached through copyFrom.
        String method = mClassName+"::H4ObjectEventParser";

        mIsGarrison = isGarrison;

        // standard events
        for (int i = 0; i < standardNames.length; i++)
        {
            // Each standard record is read from the buffer and then named from the caller's array,
            // index for index.
            H4Event e = new H4StandardEvent (buffer);
            e.setEventName(standardNames[i]);
            mStandardList.add(e);
        }

        int numEvents = 0;
        // Garrison layout is standard, continuous, timed, triggerable; otherwise it is standard,
        // timed, triggerable, continuous, so the continuous block is read either before or after
        // the shared middle.
        if (isGarrison)
        {
            // continuous events
            numEvents = buffer.getShort();
            Util.logDebug (3, method, "Number of Continuous events=%s", numEvents);

            for (int i = 0; i < numEvents; i++)
            {
                H4Event event = new H4TownContinuousEvent(buffer);
                // Duplicate names in the data collapse to one map entry, with the later record
                // winning.
                mContinuousEventsMap.put(event.getEventName(), event);
            }
        }

        // timed events
        numEvents = buffer.getShort();
        Util.logDebug (3, method, "Number of Timed events=%s", numEvents);
        
        for (int i = 0; i < numEvents; i++)
        {
            H4Event event = new H4TimedEvent(buffer);
            mTimedEventsMap.put(event.getEventName(), event);
        }

        // triggerable events
        numEvents = buffer.getShort();
        Util.logDebug (3, method, "Number of Triggerable events=%s", numEvents);
        
        for (int i = 0; i < numEvents; i++)
        {
            H4Event event = new H4TownTriggerableEvent(buffer);
            mTriggerableEventsMap.put(event.getEventName(), event);
        }

        if (!isGarrison)
        {
            // continuous events
            numEvents = buffer.getShort();
            Util.logDebug (3, method, "Number of Continuous events=%s", numEvents);

            for (int i = 0; i < numEvents; i++)
            {
                H4Event event = new H4TownContinuousEvent(buffer);
                mContinuousEventsMap.put(event.getEventName(), event);
            }
        }        
    }

    public String[] getStandardEventNames ()
    {
        String[] names = new String[mStandardList.size()];
        for (int i = 0; i < mStandardList.size(); i++)
            { names[i] = mStandardList.get(i).getEventName(); }
        return names;
    }

    public boolean isGarrison ()
    {
        return mIsGarrison;
    }

    public void addTimedEvent (H4Event event)
    {
        String name = event.getEventName();
        if (event instanceof H4TimedEvent)
        {
            // First event under a name wins; a repeat is ignored without a log, while a wrong
            // subclass is logged with its class and skipped.
            if (!mTimedEventsMap.containsKey(name)) { mTimedEventsMap.put(name, event); }
        }
        else { Util.logInfo(mClassName+"::addTimedEvent", "Event (%s) is not a TimedEvent, class=%s", name, event.getClass()); }
    }

    /**
     * Applies the same checks as addTimedEvent to each list element in order.
     */
    public void addTimedEvents (List<H4Event> events)
    {
        for (int i = 0; i < events.size(); i++)
        {
            H4Event e = events.get(i);
            String name = e.getEventName();
            if (e instanceof H4TimedEvent)
            {
                if (!mTimedEventsMap.containsKey(name)) { mTimedEventsMap.put(name, e); }
            }
            else { Util.logInfo(mClassName+"::addTimedEvents", "Event (%s) is not a TimedEvent, class=%s", name, e.getClass()); }
        }
    }

    public void addTriggerableEvent (H4Event event)
    {
        String name = event.getEventName();
        if (event instanceof H4TownTriggerableEvent)
        {
            // Same rules as addTimedEvent, checked against H4TownTriggerableEvent.
            if (!mTriggerableEventsMap.containsKey(name)) { mTriggerableEventsMap.put(name, event); }
        }
        else { Util.logInfo(mClassName+"::addTriggerableEvent", "Event (%s) is not a TownTriggerableEvent, class=%s", name, event.getClass()); }
    }

    public void addTriggerableEvents (List<H4Event> events)
    {
        for (int i = 0; i < events.size(); i++)
        {
            H4Event e = events.get(i);
            String name = e.getEventName();
            if (e instanceof H4TownTriggerableEvent)
            {
                if (!mTriggerableEventsMap.containsKey(name)) { mTriggerableEventsMap.put(name, e); }
            }
            else { Util.logInfo(mClassName+"::addTriggerableEvents", "Event (%s) is not a TownTriggerableEvent, class=%s", name, e.getClass()); }
        }
    }

    public void addContinuousEvent (H4Event event)
    {
        String name = event.getEventName();
        if (event instanceof H4TownContinuousEvent)
        {
            // Same rules as addTimedEvent, checked against H4TownContinuousEvent.
            if (!mContinuousEventsMap.containsKey(name)) { mContinuousEventsMap.put(name, event); }
        }
        else { Util.logInfo(mClassName+"::addContinuousEvent", "Event (%s) is not a ContinuousEvent, class=%s", name, event.getClass()); }
    }

    public void addContinuousEvents (List<H4Event> events)
    {
        for (int i = 0; i < events.size(); i++)
        {
            H4Event e = events.get(i);
            String name = e.getEventName();
            if (e instanceof H4TownContinuousEvent)
            {
                if (!mContinuousEventsMap.containsKey(name)) { mContinuousEventsMap.put(name, e); }
            }
            else { Util.logInfo(mClassName+"::addContinuousEvents", "Event (%s) is not a ToenContinuousEvent, class=%s", name, e.getClass()); }
        }
    }

    /**
     * Deletes each listed name the map holds and returns how many remain; the public remove
     * methods don't use that number because getBytes takes its counts from the maps.
     */
    private short removeEvents (List<String> events, Map<String, H4Event> map)
    {
        for (int i = 0; i < events.size(); i++)
        {
            String name = events.get(i);
            if (map.containsKey(name)) { map.remove(name); }
        }
        return (short)map.size();
    }

    public void removeTimedEvents (List<String> events)
    {
        removeEvents(events, mTimedEventsMap);
    }

    public void removeTriggerableEvents (List<String> events)
    {
        removeEvents(events, mTriggerableEventsMap);
    }

    public void removeContinuousEvents (List<String> events)
    {
        removeEvents(events, mContinuousEventsMap);
    }

    public List<H4Event> getStandardEvents ()
    {
        // Live list, not a copy; changes through it show up in the next getBytes.
        return mStandardList;
    }

    public Map<String, H4Event> getTimedEvents ()
    {
        // Live map; events put or removed through it change the next getBytes output.
        return mTimedEventsMap;
    }

    public Map<String, H4Event> getTriggerableEvents ()
    {
        return mTriggerableEventsMap;
    }

    public Map<String, H4Event> getContinuousEvents ()
    {
        return mContinuousEventsMap;
    }

    public List<String> getEventTypes ()
    {
        List<String> names = new ArrayList<> (mEventTypes.length);
        for (String s : mEventTypes) {names.add(s);}
        return names;
    }

    public void copyFrom (ByteBuffer buffer, String[] standardName, boolean isGarrison)
    {
        // All four collections are cleared before re-parsing, so nothing from the previous state
        // survives, and the garrison flag is replaced as well.
        mStandardList.clear();
        mTimedEventsMap.clear();
        mTriggerableEventsMap.clear();
        mContinuousEventsMap.clear();

        parseObjectEvents(buffer, standardName, isGarrison);
    }

    public byte[] getBytes ()
    {
        // three short counts
        int numBytes = 6;

        // Standard records are summed first; they add no count of their own, which is why the base
        // covers only three shorts.
        List<byte[]> standardEventsList_bytes = new ArrayList<> ();
        for (int i = 0; i < mStandardList.size(); i++)
        {
            H4Event e = mStandardList.get(i);
            byte[] bytes = e.getBytes();
            numBytes += bytes.length;
            standardEventsList_bytes.add(bytes);
        }

        // events are written sorted by name
        TreeSet<String> set = new TreeSet<> (mTimedEventsMap.keySet());
        List<byte[]> timedEventsList_bytes = new ArrayList<> ();
        // TreeSet orders keys by String natural order, e.g. names b, A, a come out as A, a, b, so
        // the output doesn't depend on map or insertion order.
        for (String key : set)
        {
            H4Event e = mTimedEventsMap.get(key);
            byte[] bytes = e.getBytes();
            numBytes += bytes.length;
            timedEventsList_bytes.add(bytes);
        }

        set = new TreeSet<> (mTriggerableEventsMap.keySet());
        List<byte[]> triggerableEventsList_bytes = new ArrayList<> ();
        for (String key : set)
        {
            H4Event e = mTriggerableEventsMap.get(key);
            byte[] bytes = e.getBytes();
            numBytes += bytes.length;
            triggerableEventsList_bytes.add(bytes);
        }

        set = new TreeSet<> (mContinuousEventsMap.keySet());
        List<byte[]> continuousEventsList_bytes = new ArrayList<> ();
        for (String key : set)
        {
            H4Event e = mContinuousEventsMap.get(key);
            byte[] bytes = e.getBytes();
            numBytes += bytes.length;
            continuousEventsList_bytes.add(bytes);
        }

        // Allocated to the exact sum, e.g. two standard records of 8 bytes and one timed record of
        // 12 give 6 + 16 + 12 = 34.
        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);   // set the endianness

        for (int i = 0; i < standardEventsList_bytes.size(); i++) {buffer.put(standardEventsList_bytes.get(i));}

        if (mIsGarrison)
        {
            // Each count is the number of records just collected, narrowed to a short, so the
            // prefix matches the records that follow it.
            buffer.putShort((short) continuousEventsList_bytes.size());
            for (int i = 0; i < continuousEventsList_bytes.size(); i++) {buffer.put(continuousEventsList_bytes.get(i));}
        }

        buffer.putShort((short) timedEventsList_bytes.size());
        for (int i = 0; i < timedEventsList_bytes.size(); i++) {buffer.put(timedEventsList_bytes.get(i));}

        buffer.putShort((short) triggerableEventsList_bytes.size());
        for (int i = 0; i < triggerableEventsList_bytes.size(); i++) {buffer.put(triggerableEventsList_bytes.get(i));}

        // The continuous block goes last for non-garrisons, mirroring parseObjectEvents, so
        // written bytes read back with the same flag.
        if (!mIsGarrison)
        {
            buffer.putShort((short) continuousEventsList_bytes.size());
            for (int i = 0; i < continuousEventsList_bytes.size(); i++) {buffer.put(continuousEventsList_bytes.get(i));}
        }

        return buffer.array();
    }

}
