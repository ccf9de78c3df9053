/*
 * Holds a map's events in four name-keyed maps (timed, triggerable, continuous and placed) and
 * converts them to and from one binary block. The buffer constructor reads four sections in a
 * fixed order, each a short count followed by that many events, and builds every event from the
 * same buffer. getBytes writes the same layout back in little-endian order, with each section's
 * events sorted by name. The add and remove methods edit the maps in between, and the getters hand
 * out the live maps. The variable methods crawl every event's scripts to collect numeric or
 * boolean names.
 */
package Interfaces;

import Utility.H4Util;
import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class H4MapEventParser {
    private final String                            mClassName      = getClass().getName();
    /**
     * Each map is keyed by event name, so an event stored under a name already present replaces
     * the earlier one unless the calling method checks first.
     */
    private final Map<String, H4Event>              mTimedEventsMap = new HashMap<String, H4Event>();
    private final Map<String, H4Event>              mTriggerableEventsMap = new HashMap<String, H4Event>();
    private final Map<String, H4Event>              mContinuousEventsMap = new HashMap<String, H4Event>();
    private final Map<String, H4Event>              mPlacedEventsMap = new HashMap<String, H4Event>();
    /**
     * The order here matches the order in which the constructor reads sections and getBytes writes
     * them.
     */
    private final String mEventTypes[] = { "Timed", "Triggerable", "Continuous", "Placed" };

    /**
     * Starts with four empty maps; events arrive later through the add methods.
     */
    public H4MapEventParser() {
    }

    /**
     * The buffer must be positioned at the first count; the sections are read back to back, so
     * their order here must match the order getBytes writes.
     */
    public H4MapEventParser(ByteBuffer buffer) {
        String method = mClassName + "::H4MapEventParser";
        H4Event event;
        // getShort is signed, so a stored count above 32767 reads as negative and the loop below
        // reads no events.
        int numEvents = buffer.getShort();
        Util.logDebug(2, method, "Number of Timed events=%s", numEvents );
        for (int i = 0; i < numEvents; ++i) {
            event = new H4TimedEvent(buffer);
            // A repeated name overwrites the earlier event, so the map can end up holding fewer
            // events than the count that was read.
            mTimedEventsMap.put(event.getEventName(), event);
        }

        numEvents = buffer.getShort();
        Util.logDebug(2, method, "Number of Triggerable events=%s", numEvents );
        for (int i = 0; i < numEvents; ++i) {
            event = new H4TriggerableEvent(buffer);
            mTriggerableEventsMap.put(event.getEventName(), event);
        }

        numEvents = buffer.getShort();
        Util.logDebug(2, method, "Number of Continuous events=%s", numEvents );
        for (int i = 0; i < numEvents; ++i) {
            event = new H4ContinuousEvent(buffer);
            mContinuousEventsMap.put(event.getEventName(), event);
        }

        numEvents = buffer.getShort();
        Util.logDebug(2, method, "Number of Placed events=%s", numEvents );
        for (int i = 0; i < numEvents; ++i) {
            event = new H4PlacedEvent(buffer);
            mPlacedEventsMap.put(event.getEventName(), event);
        }
    }

    // Get all the numeric variables
    public void     getNumericVariables     ( List<H4Script> numericScripts, TreeSet<String> numericNames ) {
        // One processor is shared by all four crawls, so it accumulates matches from every event
        // type before they are copied out.
        H4Util.H4GetNumericScripts  getNumericScriptProcessor = new H4Util.H4GetNumericScripts();

        //crawl all scripts looking for shtuff
        for ( H4Event e : mTimedEventsMap.values() ) {
            H4Util.crawlScripts( e.getScripts(), getNumericScriptProcessor );
        }

        for ( H4Event e : mTriggerableEventsMap.values() ) {
            H4Util.crawlScripts( e.getScripts(), getNumericScriptProcessor );
        }

        for ( H4Event e : mContinuousEventsMap.values() ) {
            H4Util.crawlScripts( e.getScripts(), getNumericScriptProcessor );
        }

        for ( H4Event e : mPlacedEventsMap.values() ) {
            H4Util.crawlScripts( e.getScripts(), getNumericScriptProcessor );
        }

        // The matches are appended, so scripts already in the caller's list stay there and are
        // also scanned by the name loop below.
        numericScripts.addAll( getNumericScriptProcessor.getScripts() );

        // extract out the numeric name
        getNumericScriptProcessor.clear();
        // Only logical and text scripts contribute a name; other kinds stay in the list but add
        // nothing. For example, two scripts whose text is "x" yield the single name "x", because
        // the set keeps one copy.
        for ( H4Script s : numericScripts ) {
            if (s instanceof H4Script.H4LogicalScript ) {
                H4Script.H4LogicalScript logicalScript = (H4Script.H4LogicalScript ) s;
                if (!numericNames.contains( logicalScript.getText() ) ) {
                    numericNames.add( logicalScript.getText() );
                }
            } else if (s instanceof H4Script.H4TextScript ) {
                H4Script.H4TextScript textScript = (H4Script.H4TextScript) s;
                if ( !numericNames.contains( textScript.getText()) ) {
                    numericNames.add(textScript.getText());
                }
            }
        }
    }

    // get all the boolean variables
    public void     getBooleanVariables     ( List<H4Script> booleanScripts, TreeSet<String> booleanNames ) {
        // Works like getNumericVariables but uses the boolean processor; it shares the same
        // accumulation across all four event maps.
        H4Util.H4GetBooleanScripts  getBooleanScriptProcessor = new H4Util.H4GetBooleanScripts();

        //crawl all scripts looking for shtuff
        for ( H4Event e : mTimedEventsMap.values() ) {
            H4Util.crawlScripts( e.getScripts(), getBooleanScriptProcessor );
        }

        for ( H4Event e : mTriggerableEventsMap.values() ) {
            H4Util.crawlScripts( e.getScripts(), getBooleanScriptProcessor );
        }

        for ( H4Event e : mContinuousEventsMap.values() ) {
            H4Util.crawlScripts( e.getScripts(), getBooleanScriptProcessor );
        }

        for ( H4Event e : mPlacedEventsMap.values() ) {
            H4Util.crawlScripts( e.getScripts(), getBooleanScriptProcessor );
        }

        // Appending means earlier entries in the caller's list are kept and also feed the name
        // loop.
        booleanScripts.addAll( getBooleanScriptProcessor.getScripts() );

        // extract out the boolean name
        getBooleanScriptProcessor.clear();
        // Logical and text scripts supply names, and the sorted set keeps each name once.
        for ( H4Script s : booleanScripts) {
            if (s instanceof H4Script.H4LogicalScript ) {
                H4Script.H4LogicalScript logicalScript = (H4Script.H4LogicalScript) s;
                if ( !booleanNames.contains( logicalScript.getText()) ) {
                    booleanNames.add(logicalScript.getText());
                }
            } else if (s instanceof H4Script.H4TextScript ) {
                H4Script.H4TextScript textScript = (H4Script.H4TextScript) s;
                if ( !booleanNames.contains( textScript.getText()) ) {
                    booleanNames.add(textScript.getText());
                }
            }
        }
    }
    
    /**
     * A null event is ignored; an event whose name is already present replaces the stored one.
     */
    public void     addTimedEvent           ( H4TimedEvent event ) {
        if ( event != null ) {
            mTimedEventsMap.put( event.getEventName(), event);
        }
    }

    /**
     * Unlike addTimedEvent, this keeps the existing entry when a name is already present, and any
     * event that is not timed is logged and skipped.
     */
    public void     addTimedEvents          ( List<H4Event> events ) {

        H4Event     event;
        for ( int i = 0; i < events.size(); ++i ) {
            event = events.get( i);
            String eventName = event.getEventName();
            if ( event instanceof H4TimedEvent ) {
                if ( !mTimedEventsMap.containsKey( eventName ) ) {
                    mTimedEventsMap.put ( eventName, event);
                }
            } else {
                Util.logInfo( mClassName + "::addTimedEvents", "Event (%s) is not a TimedEvent", eventName);
            }
        }
    }

    public void     addTriggerableEvent           ( H4TriggerableEvent event ) {
        if ( event != null ) {
            mTriggerableEventsMap.put( event.getEventName(), event);
        }
    }

    /**
     * Same rules as addTimedEvents: the first event stored under a name wins, and events of other
     * kinds are only logged.
     */
    public void     addTriggerableEvents          ( List<H4Event> events ) {

        H4Event     event;
        for ( int i = 0; i < events.size(); ++i ) {
            event = events.get( i);
            String eventName = event.getEventName();
            if ( event instanceof H4TriggerableEvent ) {
                if ( !mTriggerableEventsMap.containsKey( eventName ) ) {
                    mTriggerableEventsMap.put ( eventName, event);
                }
            } else {
                Util.logInfo( mClassName + "::addTriggerableEvents", "Event (%s) is not a TriggerableEvent", eventName);
            }
        }
    }

    public void     addContinuousEvent           ( H4ContinuousEvent event ) {
        if ( event != null ) {
            mContinuousEventsMap.put( event.getEventName(), event);
        }
    }

    /**
     * Same rules as addTimedEvents, applied to continuous events.
     */
    public void     addContinuousEvents          ( List<H4Event> events ) {

        H4Event     event;
        for ( int i = 0; i < events.size(); ++i ) {
            event = events.get( i);
            String eventName = event.getEventName();
            if ( event instanceof H4ContinuousEvent ) {
                if ( !mContinuousEventsMap.containsKey( eventName ) ) {
                    mContinuousEventsMap.put ( eventName, event);
                }
            } else {
                Util.logInfo( mClassName + "::addContinuousEvents", "Event (%s) is not a ContinuousEvent", eventName);
            }
        }
    }

    public void     addPlacedEvent           ( H4PlacedEvent event ) {
        if ( event != null ) {
            mPlacedEventsMap.put( event.getEventName(), event);
        }
    }

    /**
     * Same rules as addTimedEvents, applied to placed events.
     */
    public void     addPlacedEvents          ( List<H4Event> events ) {

        H4Event     event;
        for ( int i = 0; i < events.size(); ++i ) {
            event = events.get( i);
            String eventName = event.getEventName();
            if ( event instanceof H4PlacedEvent ) {
                if ( !mPlacedEventsMap.containsKey( eventName ) ) {
                    mPlacedEventsMap.put ( eventName, event);
                }
            } else {
                Util.logInfo( mClassName + "::addPlacedEvents", "Event (%s) is not a PlacedEvent", eventName);
            }
        }
    }

    /**
     * Names absent from the map are skipped. The result is the number of events left, cast to
     * short, and the public wrappers below discard it.
     */
    protected short removeEvents( List<String> eventNames, Map<String, H4Event> map ) {
        for (int i=0; i < eventNames.size(); ++i ) {
            String eventName = eventNames.get( i );
            if (map.containsKey( eventName ) ) {
                map.remove( eventName );
            }
        }

        return ((short) map.size() );
    }

    public void         removeTimedEvents( List<String> eventNames ) {
        removeEvents( eventNames, mTimedEventsMap );
    }

    public void         removeTriggerableEvents( List<String> eventNames ) {
        removeEvents( eventNames, mTriggerableEventsMap );
    }

    public void         removeContinuousEvents( List<String> eventNames ) {
        removeEvents( eventNames, mContinuousEventsMap );
    }

    public void         removePlacedEvents( List<String> eventNames ) {
        removeEvents( eventNames, mPlacedEventsMap );
    }

    /**
     * These return the live maps rather than copies, so changes made through them show up in later
     * calls to getBytes and the variable methods.
     */
    public Map<String, H4Event>     getTimedEvents      () { return mTimedEventsMap; }
    public Map<String, H4Event>     getTriggerableEvents() { return mTriggerableEventsMap; }
    public Map<String, H4Event>     getContinuousEvents () { return mContinuousEventsMap; }
    public Map<String, H4Event>     getPlacedEvents     () { return mPlacedEventsMap; }

    /**
     * Builds a fresh list on each call, so callers may change it without affecting the type names
     * held here.
     */
    public List<String>             getEventTypes() {
        List<String> names = new ArrayList<String>( mEventTypes.length );
        for ( String s : mEventTypes ) { names.add( s ); }
        return names;
    }

    public byte[] getBytes() {
        // four short event counts precede the event data
        int numBytes = 8;
        // Copying the keys into a TreeSet writes events in name order, so the output does not
        // depend on HashMap iteration order.
        TreeSet<String> set = new TreeSet<String>( mTimedEventsMap.keySet() );
        H4Event event;
        List<byte[]> timedEventsList_bytes = new ArrayList<byte[]>();
        for ( String key : set ) {
            event = mTimedEventsMap.get( key );
            byte[] bytes = event.getBytes();
            numBytes += bytes.length;
            timedEventsList_bytes.add( bytes );
        }

        set = new TreeSet<String>( mTriggerableEventsMap.keySet() );
        List<byte[]> triggerableEventsList_bytes = new ArrayList<byte[]>();
        for ( String key : set ) {
            event = mTriggerableEventsMap.get( key );
            byte[] bytes = event.getBytes();
            numBytes += bytes.length;
            triggerableEventsList_bytes.add( bytes );
        }

        set = new TreeSet<String>( mContinuousEventsMap.keySet() );
        List<byte[]> continuousEventsList_bytes = new ArrayList<byte[]>();
        for ( String key : set ) {
            event = mContinuousEventsMap.get( key );
            byte[] bytes = event.getBytes();
            numBytes += bytes.length;
            continuousEventsList_bytes.add( bytes );
        }

        set = new TreeSet<String>( mPlacedEventsMap.keySet() );
        List<byte[]> placedEventsList_bytes = new ArrayList<byte[]>();
        for ( String key : set ) {
            event = mPlacedEventsMap.get( key);
            byte[] bytes = event.getBytes();
            numBytes += bytes.length;
            placedEventsList_bytes.add( bytes );
        }

        // The buffer is sized exactly from the precomputed total, so every put fits, and array()
        // returns the whole block with no spare bytes.
        ByteBuffer buffer = ByteBuffer.allocate( numBytes );
        // Counts are written little-endian; the event bytes are copied as each event produced
        // them.
        buffer.order( ByteOrder.LITTLE_ENDIAN);

        // The count is cast to short, so a section with more than 32767 events is written as a
        // negative count.
        buffer.putShort( (short) timedEventsList_bytes.size() );
        for ( int i = 0; i < timedEventsList_bytes.size(); ++i ) {
            buffer.put( timedEventsList_bytes.get( i ) );
        }

        buffer.putShort( (short) triggerableEventsList_bytes.size() );
        for ( int i = 0; i < triggerableEventsList_bytes.size(); ++i ) {
            buffer.put( triggerableEventsList_bytes.get( i ) );
        }

        buffer.putShort( (short) continuousEventsList_bytes.size() );
        for ( int i = 0; i < continuousEventsList_bytes.size(); ++i ) {
            buffer.put( continuousEventsList_bytes.get( i ) );
        }

        buffer.putShort( (short) placedEventsList_bytes.size() );
        for ( int i = 0; i < placedEventsList_bytes.size(); ++i ) {
            buffer.put( placedEventsList_bytes.get( i ) );
        }

        // allocate creates an array-backed buffer, so array() returns the same bytes that were
        // just written.
        return  buffer.array();
    }
}
