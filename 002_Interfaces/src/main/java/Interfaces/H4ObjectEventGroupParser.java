/*
 * Keeps three groups of events (timed, triggerable and continuous), each as a name-keyed map plus
 * a list of names in insertion order. It reads and writes them as three consecutive blocks, each a
 * short count followed by that many event records. The buffer constructor reads the groups in that
 * fixed order, and getBytes writes them in the same order by walking the name lists, so output
 * order follows read or add order. The add methods accept only the matching event subclass and
 * skip names already present. The remove methods drop names from both the map and the list and
 * reset the group's count.
 */
package Interfaces;

import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * H4ObjectEventGroupParser
 *
 * Holds timed, triggerable and continuous events in the order they were read or added,
 * and serializes them back as three counted groups.
 *
 */
public class H4ObjectEventGroupParser
{
    /**
     * Full class name, used as the prefix of the log tags in the add methods.
     */
    private final String mClassName = this.getClass().getName();

    /**
     * Count written before the timed block by getBytes; the add and remove methods keep it up to
     * date rather than it being recomputed at write time.
     */
    private short mNumTimedEvents = 0;
    /**
     * Insertion order of timed names; getBytes walks this list and looks each name up in the map,
     * so both must hold the same names.
     */
    private final List<String> mTimedEventKeys = new ArrayList<> ();
    private final Map<String, H4Event> mTimedEventsMap = new HashMap<> ();
    
    private short mNumTriggerableEvents = 0;
    private final List<String> mTriggerableEventKeys = new ArrayList<> ();
    private final Map<String, H4Event> mTriggerableEventsMap = new HashMap<> ();
    
    private short mNumContinuousEvents = 0;
    private final List<String> mContinuousEventKeys = new ArrayList<> ();
    private final Map<String, H4Event> mContinuousEventsMap = new HashMap<> ();

    /**
     * Group labels in the same order the blocks are read and written; getEventTypes hands out a
     * fresh list each call.
     */
    private final String[] mEventTypes = {"Timed", "Triggerable", "Continuous"};

    public H4ObjectEventGroupParser ()
    {
    }

    //
    // Parse the three event groups from the buffer
    //
    public H4ObjectEventGroupParser (ByteBuffer buffer)
    {
        // Reads with whatever byte order the caller set on the buffer; each event constructor
        // consumes its own record, so the three groups must be read strictly in this order.
        mNumTimedEvents = buffer.getShort();
        for (int i = 0; i < mNumTimedEvents; i++)
        {
            H4Event event = new H4TimedEvent(buffer);
            // If a name repeats in the data, the map keeps the later event but the list holds the
            // name twice, so getBytes would write the later record twice.
            mTimedEventKeys.add(event.getEventName());
            mTimedEventsMap.put(event.getEventName(), event);
        }

        mNumTriggerableEvents = buffer.getShort();
        for (int i = 0; i < mNumTriggerableEvents; i++)
        {
            H4Event event = new H4TownTriggerableEvent(buffer);
            mTriggerableEventKeys.add(event.getEventName());
            mTriggerableEventsMap.put(event.getEventName(), event);
        }

        mNumContinuousEvents = buffer.getShort();
        for (int i = 0; i < mNumContinuousEvents; i++)
        {
            H4Event event = new H4TownContinuousEvent(buffer);
            mContinuousEventKeys.add(event.getEventName());
            mContinuousEventsMap.put(event.getEventName(), event);
        }
    }

    public void addTimedEvents (List<H4Event> events)
    {
        for (int i = 0; i < events.size(); i++)
        {
            H4Event e = events.get(i);
            String name = e.getEventName();
            // Events of another subclass are logged and skipped; a name already in the group is
            // skipped without a log, so the first event added under a name wins.
            if (e instanceof H4TimedEvent)
            {
                if (!mTimedEventsMap.containsKey(name))
                {
                    mTimedEventsMap.put(name, e);
                    mTimedEventKeys.add(name);
                    mNumTimedEvents++;
                }
            }
            else { Util.logInfo(mClassName+"::addTimedEvents", "Event (%s) is not a TimedEvent", name); }
        }
    }

    public void addTriggerableEvents (List<H4Event> events)
    {
        for (int i = 0; i < events.size(); i++)
        {
            H4Event e = events.get(i);
            String name = e.getEventName();
            // Same rules as addTimedEvents, checked against H4TownTriggerableEvent.
            if (e instanceof H4TownTriggerableEvent)
            {
                if (!mTriggerableEventsMap.containsKey(name))
                {
                    mTriggerableEventsMap.put(name, e);
                    mTriggerableEventKeys.add(name);
                    mNumTriggerableEvents++;
                }
            }
            else { Util.logInfo(mClassName+"::addTriggerableEvents", "Event (%s) is not a TownTriggerableEvent", name); }
        }
    }

    public void addContinuousEvents (List<H4Event> events)
    {
        for (int i = 0; i < events.size(); i++)
        {
            H4Event e = events.get(i);
            String name = e.getEventName();
            // Same rules as addTimedEvents, checked against H4TownContinuousEvent.
            if (e instanceof H4TownContinuousEvent)
            {
                if (!mContinuousEventsMap.containsKey(name))
                {
                    mContinuousEventsMap.put(name, e);
                    mContinuousEventKeys.add(name);
                    mNumContinuousEvents++;
                }
            }
            else { Util.logInfo(mClassName+"::addContinuousEvents", "Event (%s) is not a ToenContinuousEvent", name); }
        }
    }

    /**
     * Drops each listed name from the map and every match in the key list. Unknown names are
     * ignored. Returns the remaining key list size as the group's new count.
     */
    private short removeEvents (List<String> events, List<String> keys, Map<String, H4Event> map)
    {
        for (int i = 0; i < events.size(); i++)
        {
            String name = events.get(i);
            // Names the map doesn't hold are skipped, so the key list is scanned only for names
            // the map knew.
            if (map.containsKey(name))
            {
                map.remove(name);
                for (int j = 0; j < keys.size(); j++)
                {
                    if (name.equals(keys.get(j)))
                    {
                        // Stepping j back after a removal stops the loop from skipping the element
                        // that slides into slot j; e.g. keys [a, a, b] with a removed leave [b].
                        keys.remove(j);
                        j--;
                    }
                }
            }
        }
        return (short)keys.size();
    }

    public void removeTimedEvents (List<String> events)
    {
        // The count becomes the remaining list size, e.g. three timed names with one removed gives
        // 2.
        mNumTimedEvents = removeEvents(events, mTimedEventKeys, mTimedEventsMap);
    }

    public void removeTriggerableEvents (List<String> events)
    {
        mNumTriggerableEvents = removeEvents(events, mTriggerableEventKeys, mTriggerableEventsMap);
    }

    public void removeContinuousEvents (List<String> events)
    {
        mNumContinuousEvents = removeEvents(events, mContinuousEventKeys, mContinuousEventsMap);
    }

    public Map<String, H4Event> getTimedEvents ()
    {
        // Returns the live map, not a copy; changes made through it bypass the key list and count
        // that getBytes relies on.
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

    public byte[] getBytes ()
    {
        // three short counts
        int numBytes = 6;

        List<byte[]> timedEventsList_bytes = new ArrayList<> ();
        for (int i = 0; i < mTimedEventKeys.size(); i++)
        {
            // Lookup by name in list order, so records come out in read or add order rather than
            // hash order.
            H4Event e = mTimedEventsMap.get(mTimedEventKeys.get(i));
            byte[] bytes = e.getBytes();
            numBytes += bytes.length;
            timedEventsList_bytes.add(bytes);
        }

        List<byte[]> triggerableEventsList_bytes = new ArrayList<> ();
        for (int i = 0; i < mTriggerableEventKeys.size(); i++)
        {
            H4Event e = mTriggerableEventsMap.get(mTriggerableEventKeys.get(i));
            byte[] bytes = e.getBytes();
            numBytes += bytes.length;
            triggerableEventsList_bytes.add(bytes);
        }

        List<byte[]> continuousEventsList_bytes = new ArrayList<> ();
        for (int i = 0; i < mContinuousEventKeys.size(); i++)
        {
            H4Event e = mContinuousEventsMap.get(mContinuousEventKeys.get(i));
            byte[] bytes = e.getBytes();
            numBytes += bytes.length;
            continuousEventsList_bytes.add(bytes);
        }

        // Sized to the exact total, e.g. two timed records of 10 bytes and no others give 6 + 20 =
        // 26, so the puts fill it with nothing left over.
        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);   // set the endianness

        // Counts come from the count fields, while the records come from the key lists.
        buffer.putShort(mNumTimedEvents);
        for (int i = 0; i < timedEventsList_bytes.size(); i++) {buffer.put(timedEventsList_bytes.get(i));}
        buffer.putShort(mNumTriggerableEvents);
        for (int i = 0; i < triggerableEventsList_bytes.size(); i++) {buffer.put(triggerableEventsList_bytes.get(i));}
        buffer.putShort(mNumContinuousEvents);
        for (int i = 0; i < continuousEventsList_bytes.size(); i++) {buffer.put(continuousEventsList_bytes.get(i));}

        return buffer.array();
    }

}
