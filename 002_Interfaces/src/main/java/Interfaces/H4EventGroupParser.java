/*
 * Loads a group of events from a gzip-compressed file or a little-endian byte buffer into eight
 * name-keyed maps, one per event category, and writes them back out in the same layout. The
 * constructors read the bytes, then parseEventGroup walks eight sections in a fixed order, each a
 * 16-bit count followed by that many records. getBytes writes the sections in that same order, so
 * createCopy and copyFrom work by turning a group into bytes and parsing them again. The add
 * methods merge events into a map and keep any entry already there under the same name, the remove
 * methods drop names, and the getters hand out the live maps. The nested subclasses parse the same
 * layout and add getters that look up fixed event names in particular maps.
 */
package Interfaces;

import Utility.Util;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The getters below return these maps themselves, so a caller that edits a returned map changes
 * this group and what getBytes later writes.
 */
public class H4EventGroupParser {
	/**
	 * Runtime class name, so a subclass instance logs under its own name; used only as the prefix
	 * of log tags in the add methods.
	 */
	private final String mClassName = getClass().getName();

	/**
	 * Keyed by each event's name. While parsing, a second record with the same name replaces the
	 * first through put, but the add methods keep the existing entry instead.
	 */
	protected final Map<String, H4Event> mTimedEventsMap = new HashMap<String, H4Event>();
	protected final Map<String, H4Event> mTriggerableEventsMap = new HashMap<String, H4Event>();
	protected final Map<String, H4Event> mContinuousEventsMap = new HashMap<String, H4Event>();
	protected final Map<String, H4Event> mPlacedEventsMap = new HashMap<String, H4Event>();
	/**
	 * Unlike the other sections, a standard event's key comes from a name stored in front of its
	 * record in the byte stream.
	 */
	protected final Map<String, H4Event> mStandardEventsMap = new HashMap<String, H4Event>();
	/**
	 * The three object maps are parsed as H4TimedEvent, H4TownTriggerableEvent and
	 * H4TownContinuousEvent records, in that order after the standard section.
	 */
	protected final Map<String, H4Event> mObjectTimedEventsMap = new HashMap<String, H4Event>();
	protected final Map<String, H4Event> mObjectTriggerableEventsMap = new HashMap<String, H4Event>();
	protected final Map<String, H4Event> mObjectContinuousEventsMap = new HashMap<String, H4Event>();
	/**
	 * Labels in the same order as the eight sections that parseEventGroup reads and getBytes
	 * writes.
	 */
	private final String mEventTypes[] = { "Map Timed", "Map Triggerable", "Map Continuous",
								   		   "Placed", "Standard",
								   		   "Object Timed", "Object Triggerable", "Object Continuous" };
	
	/** Static */
	public static class AIInitializeGroup extends H4EventGroupParser {
		/**
		 * Each getter looks up its key and calls createCopy on the result. If the parsed group has
		 * no event of that name, get returns null and the call throws NullPointerException.
		 */
		public static final String AI_EVENTS_INITIALIZE = "#H4MG 00Init";
		public static final String AI_EVENTS_DAILY_RESET = "#H4MG Daily Reset";
		public static final String AI_PLACED_EVENT = "#H4MG AI Bonus Placed Event";
		
		public AIInitializeGroup() { super(); }
		public AIInitializeGroup(String aH4Griffin) { super(aH4Griffin); }
		public AIInitializeGroup(File aH4Griffin) { super(aH4Griffin); }
		public AIInitializeGroup(ByteBuffer aByteBuffer) { super(aByteBuffer); }
		
		public H4TimedEvent getInitializeTimedEvent() { return (H4TimedEvent)mTimedEventsMap.get(AI_EVENTS_INITIALIZE).createCopy(); }
		public H4TimedEvent getDailyResetTimedEvent() { return (H4TimedEvent)mTimedEventsMap.get(AI_EVENTS_DAILY_RESET).createCopy(); }
		public H4PlacedEvent getAIBonusPlacedEvent() { return (H4PlacedEvent)mPlacedEventsMap.get(AI_PLACED_EVENT).createCopy(); }
	}
	
	/** Static */
	public static class AIShowMapGroup extends H4EventGroupParser {
		/**
		 * All three keys hold the same text, but each getter looks it up in a different map, so
		 * the group needs an event of that name in the timed, object triggerable and object
		 * continuous maps alike.
		 */
		public static String AI_SHOW_MAP_TIMED = "#H4MG Show Map for AI";
		public static String AI_SHOW_MAP_OBJECT_TRIGGERABLE = "#H4MG Show Map for AI";
		public static String AI_SHOW_MAP_OBJECT_CONTINUOUS = "#H4MG Show Map for AI";
		
		public AIShowMapGroup() { super(); }
		public AIShowMapGroup(String aH4Griffin) { super(aH4Griffin); }
		public AIShowMapGroup(File aH4Griffin) { super(aH4Griffin); }
		public AIShowMapGroup(ByteBuffer aByteBuffer) { super(aByteBuffer); }
		
		public H4TimedEvent getShowMapTimed() { return (H4TimedEvent)mTimedEventsMap.get(AI_SHOW_MAP_TIMED).createCopy(); }
		public H4TownTriggerableEvent getShowMapObjectTriggerable() { return (H4TownTriggerableEvent)mObjectTriggerableEventsMap.get(AI_SHOW_MAP_OBJECT_TRIGGERABLE).createCopy(); }
		public H4TownContinuousEvent getShowMapObjectContinuous() { return (H4TownContinuousEvent)mObjectContinuousEventsMap.get(AI_SHOW_MAP_OBJECT_CONTINUOUS).createCopy(); }
	}

	/** Static */
	public static class AIExperienceGroup extends H4EventGroupParser {
		/**
		 * AI_EXPERIENCE is looked up in the object timed map, not in the map timed one.
		 */
		public static final String AI_EXPERIENCE = "#H4MG Increase Experience";
		public static final String AI_EXPERIENCE_PLACED = "#H4MG AI Increased Experience Placed";
		
		public AIExperienceGroup() { super(); }
		public AIExperienceGroup(String aH4Griffin) { super(aH4Griffin); }
		public AIExperienceGroup(File aH4Griffin) { super(aH4Griffin); }
		public AIExperienceGroup(ByteBuffer aByteBuffer) { super(aByteBuffer); }
		
		/**
		 * An H4TimedEvent cast fits here because parseEventGroup builds object timed records as
		 * H4TimedEvent.
		 */
		public H4TimedEvent getExperienceTimed() { return (H4TimedEvent)mObjectTimedEventsMap.get(AI_EXPERIENCE).createCopy(); }
		public H4PlacedEvent getExperiencePlaced() { return (H4PlacedEvent)mPlacedEventsMap.get(AI_EXPERIENCE_PLACED).createCopy(); }
	}

	/** Static */
	public static class AIMovementGroup extends H4EventGroupParser {
		/**
		 * The plain movement key is read from the object timed map; the Equi and WoW variants are
		 * read from the object triggerable map.
		 */
		public static final String AI_MOVEMENT_BONUS = "#H4MG increase movement";
		public static final String AI_MOVEMENT_BONUS_EQUI = "#H4MG increase movement (Equi)";
		public static final String AI_MOVEMENT_BONUS_WOW = "#H4MG increase movement (WoW)";
		public static final String AI_MOVEMENT_BONUS_PLACED = "#H4MG AI Movement Placed";
		
		public AIMovementGroup() { super(); }
		public AIMovementGroup(String aH4Griffin) { super(aH4Griffin); }
		public AIMovementGroup(File aH4Griffin) { super(aH4Griffin); }
		public AIMovementGroup(ByteBuffer aByteBuffer) { super(aByteBuffer); }
		
		public H4TimedEvent getMovementTimedEvent() { return (H4TimedEvent)mObjectTimedEventsMap.get(AI_MOVEMENT_BONUS).createCopy(); }
		public H4TownTriggerableEvent getMovementEvent_WoW() { return (H4TownTriggerableEvent)mObjectTriggerableEventsMap.get(AI_MOVEMENT_BONUS_WOW).createCopy(); }
		public H4TownTriggerableEvent getMovementEvent_Equi() { return (H4TownTriggerableEvent)mObjectTriggerableEventsMap.get(AI_MOVEMENT_BONUS_EQUI).createCopy(); }
		public H4PlacedEvent getMovementPlacedEvent() { return (H4PlacedEvent)mPlacedEventsMap.get(AI_MOVEMENT_BONUS_PLACED).createCopy(); }
	}
	
	/** Static */
	public static class AIStartingLevelGroup extends H4EventGroupParser {
		public static final String AI_STARTING_LEVEL = "#H4MG increase starting level";
		public static final String AI_STARTING_LEVEL_PLACED = "#H4MG AI Starting Level Placed";
		/**
		 * Same text as AI_STARTING_LEVEL; the two are told apart only by the map each getter
		 * searches (timed versus object triggerable).
		 */
		public static final String AI_STARTING_LEVEL_TRIGGERABLE = "#H4MG increase starting level";
		
		public AIStartingLevelGroup() { super(); }
		public AIStartingLevelGroup(String aH4Griffin) { super(aH4Griffin); }
		public AIStartingLevelGroup(File aH4Griffin) { super(aH4Griffin); }
		public AIStartingLevelGroup(ByteBuffer aByteBuffer) { super(aByteBuffer); }
		
		public H4TimedEvent getStartingLevelTimedEvent() { return (H4TimedEvent)mTimedEventsMap.get(AI_STARTING_LEVEL).createCopy(); }
		public H4TownTriggerableEvent getStartingLevelHeroTriggerableEvent() { return (H4TownTriggerableEvent)mObjectTriggerableEventsMap.get(AI_STARTING_LEVEL_TRIGGERABLE).createCopy(); }
		public H4PlacedEvent getStartingLevelPlacedEvent() { return (H4PlacedEvent)mPlacedEventsMap.get(AI_STARTING_LEVEL_PLACED).createCopy(); }
	}
	
	/** Static */
	public static class AIResourcesGroup extends H4EventGroupParser {
		/**
		 * All four resource keys are looked up in the map timed map.
		 */
		public static final String AI_STARTING_GOLD = "#H4MG Increase AI Starting Gold";
		public static final String AI_STARTING_RESOURCES = "#H4MG Increase AI Starting Resources";
		public static final String AI_RECURRING_GOLD = "#H4MG Increase AI Gold";
		public static final String AI_RECURRING_RESOURCES = "#H4MG Increase AI Resources";
		
		public AIResourcesGroup() { super(); }
		public AIResourcesGroup(String aH4Griffin) { super(aH4Griffin); }
		public AIResourcesGroup(File aH4Griffin) { super(aH4Griffin); }
		public AIResourcesGroup(ByteBuffer aByteBuffer) { super(aByteBuffer); }
		
		public H4TimedEvent getStartingGoldEvent() { return (H4TimedEvent)mTimedEventsMap.get(AI_STARTING_GOLD).createCopy(); }
		public H4TimedEvent getStartingResourcesEvent() { return (H4TimedEvent)mTimedEventsMap.get(AI_STARTING_RESOURCES).createCopy(); }
		public H4TimedEvent getRecurringGoldEvent() { return (H4TimedEvent)mTimedEventsMap.get(AI_RECURRING_GOLD).createCopy(); }
		public H4TimedEvent getRecurringResourcesEvent() { return (H4TimedEvent)mTimedEventsMap.get(AI_RECURRING_RESOURCES).createCopy(); }
	}
	
	/** Static */
	public static class AIIncreaseDwellingsGroup extends H4EventGroupParser {
		/**
		 * Adds no getters of its own; its events are reached only through the base class map
		 * getters.
		 */
		public AIIncreaseDwellingsGroup() { super(); }
		public AIIncreaseDwellingsGroup(String aH4Griffin) { super(aH4Griffin); }
		public AIIncreaseDwellingsGroup(File aH4Griffin) { super(aH4Griffin); }
		public AIIncreaseDwellingsGroup(ByteBuffer aByteBuffer) { super(aByteBuffer); }
	}
	
	/** Static */
	public static class AIReduceNeutralsGroup extends H4EventGroupParser {
		/**
		 * Like AIIncreaseDwellingsGroup, this only parses; its events are read through the
		 * inherited map getters.
		 */
		public AIReduceNeutralsGroup() { super(); }
		public AIReduceNeutralsGroup(String aH4Griffin) { super(aH4Griffin); }
		public AIReduceNeutralsGroup(File aH4Griffin) { super(aH4Griffin); }
		public AIReduceNeutralsGroup(ByteBuffer aByteBuffer) { super(aByteBuffer); }
	}
	
	/**
	 * Leaves all eight maps empty; they can be filled later with the add methods or copyFrom.
	 */
	public H4EventGroupParser() { }
	
	/**
	 * Reads the whole file, un-gzips it and parses it. If unGzipBytes returns null, the maps
	 * simply stay empty and nothing is thrown from here.
	 */
	public H4EventGroupParser(String aH4GriffinFileF) {
		byte[] gzippedBytes = Util.getBytesFromFile(new File(aH4GriffinFileF));
		byte[] unzippedBytes = Util.unGzipBytes(gzippedBytes);
		if (unzippedBytes != null) {
			ByteBuffer buffer = ByteBuffer.wrap(unzippedBytes);
			// A wrapped buffer defaults to big-endian; the counts are little-endian, so bytes 03
			// 00 must read as 3, not 768.
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			parseEventGroup(buffer);
		}
	}
	
	/**
	 * Same steps as the String constructor, taking a File directly.
	 */
	public H4EventGroupParser(File aH4GriffinFile) {
		byte[] gzippedBytes = Util.getBytesFromFile(aH4GriffinFile);
		byte[] unzippedBytes = Util.unGzipBytes(gzippedBytes);
		if (unzippedBytes != null) {
			ByteBuffer buffer = ByteBuffer.wrap(unzippedBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			parseEventGroup(buffer);
		}
	}
	
	/**
	 * Uses the buffer as given: the caller must already have set little-endian order and the
	 * position at the first count. Parsing advances that position past all eight sections.
	 */
	public H4EventGroupParser(ByteBuffer aByteBuffer) { parseEventGroup(aByteBuffer); }
	
	/**
	 * Each event constructor consumes exactly its own record, so the next read starts at the
	 * following record or count. The section order must match getBytes. Maps are not cleared
	 * first, so parsing into a filled group merges into it, with later same-named events replacing
	 * earlier ones.
	 */
	private void parseEventGroup(ByteBuffer aByteBuffer) {
		H4Event e;
		byte[] name;
		// Counts are signed 16-bit: a stored 0x8000 reads as -32768, and the loop body then never
		// runs.
		short numEvents = aByteBuffer.getShort();
		for (int i = 0; i < numEvents; i++) {
			e = new H4TimedEvent(aByteBuffer);
			mTimedEventsMap.put(e.getEventName(), e);
		}
		numEvents = aByteBuffer.getShort();
		for (int i = 0; i < numEvents; i++) {
			e = new H4TriggerableEvent(aByteBuffer);
			mTriggerableEventsMap.put(e.getEventName(), e);
		}
		numEvents = aByteBuffer.getShort();
		for (int i = 0; i < numEvents; i++) {
			e = new H4ContinuousEvent(aByteBuffer);
			mContinuousEventsMap.put(e.getEventName(), e);
		}
		numEvents = aByteBuffer.getShort();
		for (int i = 0; i < numEvents; i++) {
			e = new H4PlacedEvent(aByteBuffer);
			mPlacedEventsMap.put(e.getEventName(), e);
		}
		numEvents = aByteBuffer.getShort();
		for (int i = 0; i < numEvents; i++) {
			// Standard records are preceded by a 16-bit name length and the raw name bytes, read
			// before the record itself. A negative length makes the array allocation throw
			// NegativeArraySizeException.
			name = new byte[aByteBuffer.getShort()];
			aByteBuffer.get(name);
			e = new H4StandardEvent(aByteBuffer);
			// The prefixed name is decoded with the platform default charset, the same one
			// getBytes uses to encode it. It overrides whatever name the record set.
			e.setEventName(new String(name));
			mStandardEventsMap.put(e.getEventName(), e);
		}
		numEvents = aByteBuffer.getShort();
		for (int i = 0; i < numEvents; i++) {
			// Object timed events share the H4TimedEvent record format with map timed events; only
			// the section they sit in differs.
			e = new H4TimedEvent(aByteBuffer);
			mObjectTimedEventsMap.put(e.getEventName(), e);
		}
		numEvents = aByteBuffer.getShort();
		for (int i = 0; i < numEvents; i++) {
			e = new H4TownTriggerableEvent(aByteBuffer);
			mObjectTriggerableEventsMap.put(e.getEventName(), e);
		}
		numEvents = aByteBuffer.getShort();
		for (int i = 0; i < numEvents; i++) {
			e = new H4TownContinuousEvent(aByteBuffer);
			mObjectContinuousEventsMap.put(e.getEventName(), e);
		}
	}
	
	/**
	 * Stores the list's events by reference. If a name is already present, the existing event is
	 * kept, so adding timed "A" to a map that holds "A" changes nothing. An event of the wrong
	 * type is logged and skipped. A null element throws at getEventName.
	 */
	public void addMapTimedEvents(List<H4Event> aMapTimedEventsList) {
		H4Event e;
		String name;
		for (int i = 0; i < aMapTimedEventsList.size(); i++) {
			e = aMapTimedEventsList.get(i);
			name = e.getEventName();
			if (e instanceof H4TimedEvent) {
				if (!mTimedEventsMap.containsKey(name))
					mTimedEventsMap.put(name, e);
			}
			else
				Util.logInfo(mClassName + "::addMapTimedEvents", "Event (%s) is not a TimedEvent", name);
		}
	}
	
	/**
	 * Accepts only H4TriggerableEvent, the type parseEventGroup builds for this section; same
	 * keep-existing rule as addMapTimedEvents.
	 */
	public void addMapTriggerableEvents(List<H4Event> aTriggerableEventList) {
		H4Event e;
		String name;
		for (int i = 0; i < aTriggerableEventList.size(); i++) {
			e = aTriggerableEventList.get(i);
			name = e.getEventName();
			if (e instanceof H4TriggerableEvent) {
				if (!mTriggerableEventsMap.containsKey(name))
					mTriggerableEventsMap.put(name, e);
			}
			else
				Util.logInfo(mClassName + "::addTriggerableEvents", "Event (%s) is not a TriggerableEvent", name);
		}
	}
	
	/**
	 * Accepts only H4ContinuousEvent; an existing name is kept and wrong types are logged and
	 * skipped.
	 */
	public void addMapContinuousEvents(List<H4Event> aMapContinuousEventsList) {
		H4Event e;
		String name;
		for (int i = 0; i < aMapContinuousEventsList.size(); i++) {
			e = aMapContinuousEventsList.get(i);
			name = e.getEventName();
			if (e instanceof H4ContinuousEvent) {
				if (!mContinuousEventsMap.containsKey(name))
					mContinuousEventsMap.put(name, e);
			}
			else
				Util.logInfo(mClassName + "::addContinuousEvents", "Event (%s) is not a ContinuousEvent", name);
		}
	}
	
	/**
	 * Accepts only H4PlacedEvent, using the same keep-first and log-and-skip rules.
	 */
	public void addPlacedEvents(List<H4Event> aMapPlacedEventsList) {
		H4Event e;
		String name;
		for (int i = 0; i < aMapPlacedEventsList.size(); i++) {
			e = aMapPlacedEventsList.get(i);
			name = e.getEventName();
			if (e instanceof H4PlacedEvent) {
				if (!mPlacedEventsMap.containsKey(name))
					mPlacedEventsMap.put(name, e);
			}
			else
				Util.logInfo(mClassName + "::addPlacedEvents", "Event (%s) is not a PlacedEvent", name);
		}
	}
	
	/**
	 * The event's own name becomes the key, and getBytes writes that name back as the
	 * length-prefixed name of the standard section.
	 */
	public void addStandardEvents(List<H4Event> aMapStandardEventsList) {
		H4Event e;
		String name;
		for (int i = 0; i < aMapStandardEventsList.size(); i++) {
			e = aMapStandardEventsList.get(i);
			name = e.getEventName();
			if (e instanceof H4StandardEvent) {
				if (!mStandardEventsMap.containsKey(name))
					mStandardEventsMap.put(name, e);
			}
			else
				Util.logInfo(mClassName + "::addStandardEvents", "Event (%s) is not a StandardEvent", name);
		}
	}
	
	/**
	 * Checks for H4TimedEvent, as for map timed events, but stores into the object timed map.
	 */
	public void addObjectTimedEvents(List<H4Event> aObjectTimedEventsList) {
		H4Event e;
		String name;
		for (int i = 0; i < aObjectTimedEventsList.size(); i++) {
			e = aObjectTimedEventsList.get(i);
			name = e.getEventName();
			if (e instanceof H4TimedEvent) {
				if (!mObjectTimedEventsMap.containsKey(name))
					mObjectTimedEventsMap.put(name, e);
			}
			else
				Util.logInfo(mClassName + "::addObjectTimedEvents", "Event (%s) is not a TimedEvent", name);
		}
	}
	
	/**
	 * Requires H4TownTriggerableEvent, the type parsed for this section; a plain
	 * H4TriggerableEvent is logged and skipped.
	 */
	public void addObjectTriggerableEvents(List<H4Event> aObjectTriggerableEventList) {
		H4Event e;
		String name;
		for (int i = 0; i < aObjectTriggerableEventList.size(); i++) {
			e = aObjectTriggerableEventList.get(i);
			name = e.getEventName();
			if (e instanceof H4TownTriggerableEvent) {
				if (!mObjectTriggerableEventsMap.containsKey(name))
					mObjectTriggerableEventsMap.put(name, e);
			}
			else
				Util.logInfo(mClassName + "::addObjectTriggerableEvents", "Event (%s) is not an ObjectTriggerableEvent", name);
		}
	}
	
	/**
	 * Requires H4TownContinuousEvent, matching what parseEventGroup builds for the last section.
	 */
	public void addObjectContinuousEvents(List<H4Event> aObjectContinuousEvent) {
		H4Event e;
		String name;
		for (int i = 0; i < aObjectContinuousEvent.size(); i++) {
			e = aObjectContinuousEvent.get(i);
			name = e.getEventName();
			if (e instanceof H4TownContinuousEvent) {
				if (!mObjectContinuousEventsMap.containsKey(name))
					mObjectContinuousEventsMap.put(name, e);
			}
			else
				Util.logInfo(mClassName + "::addObjectContinuousEvents", "Event (%s) is not an ObjectContinuousEvent", name);
		}
	}
	
	/**
	 * Names not in the map are ignored. Returns the remaining size cast to short, so 40000 entries
	 * would report -25536. The public wrappers discard this value.
	 */
	private short removeEvents(List<String> aEventList, Map<String, H4Event> aEventMap) {
		String name;
		for (int i = 0; i < aEventList.size(); i++) {
			name = aEventList.get(i);
			if (aEventMap.containsKey(name))
				aEventMap.remove(name);
		}
		return (short)aEventMap.size();
	}
	
	public void removeMapTimedEvents(List<String> aEventList) { removeEvents(aEventList, mTimedEventsMap); }
	public void removeTriggerableEvents(List<String> aEventList) { removeEvents(aEventList, mTriggerableEventsMap); }
	public void removeContinuousEvents(List<String> aEventList) { removeEvents(aEventList, mContinuousEventsMap); }
	public void removePlacedEvents(List<String> aEventList) { removeEvents(aEventList, mPlacedEventsMap); }
	public void removeStandardEvents(List<String> aEventList) { removeEvents(aEventList, mStandardEventsMap); }
	public void removeObjectTimedEvents(List<String> aEventList) { removeEvents(aEventList, mObjectTimedEventsMap); }
	public void removeObjectTriggerableEvents(List<String> aEventList) { removeEvents(aEventList, mObjectTriggerableEventsMap); }
	public void removeObjectContinuousEvents(List<String> aEventList) { removeEvents(aEventList, mObjectContinuousEventsMap); }
	
	/**
	 * copyFrom merges instead of replacing, so clear it first when another group's contents should
	 * fully replace this one's.
	 */
	public void clear() {
		mTimedEventsMap.clear();
		mTriggerableEventsMap.clear();
		mContinuousEventsMap.clear();
		mPlacedEventsMap.clear();
		mStandardEventsMap.clear();
		mObjectTimedEventsMap.clear();
		mObjectTriggerableEventsMap.clear();
		mObjectContinuousEventsMap.clear();
	}
	
	/**
	 * Returns the live maps, with no copy made.
	 */
	public Map<String, H4Event> getMapTimedEvents() { return mTimedEventsMap; }
	public Map<String, H4Event> getTriggerableEvents() { return mTriggerableEventsMap; }
	public Map<String, H4Event> getContinuousEvents() { return mContinuousEventsMap; }
	public Map<String, H4Event> getPlacedEvents() { return mPlacedEventsMap; }
	public Map<String, H4Event> getStandardEvents() { return mStandardEventsMap; }
	public Map<String, H4Event> getObjectTimedEvents() { return mObjectTimedEventsMap; }
	public Map<String, H4Event> getObjectTriggerableEvents() { return mObjectTriggerableEventsMap; }
	public Map<String, H4Event> getObjectContinuousEvents() { return mObjectContinuousEventsMap; }
	/**
	 * Returns a new list each call, so callers may change it without touching mEventTypes.
	 */
	public List<String> getEventTypes() {
		List<String> names = new ArrayList<String>(mEventTypes.length);
		names.addAll(Arrays.asList(mEventTypes));
		return names;
	}
	
	/**
	 * Turns the source into bytes and parses them into this group. Existing entries stay, and
	 * same-named ones are replaced by newly built events instead of being shared with the source.
	 */
	public void copyFrom(H4EventGroupParser aEventGroup) {
		ByteBuffer buffer = ByteBuffer.wrap(aEventGroup.getBytes());
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		parseEventGroup(buffer);
	}
	
	/**
	 * Always builds a plain H4EventGroupParser, so a copy of a subclass loses that subclass's
	 * getters.
	 */
	public H4EventGroupParser createCopy() {
		ByteBuffer buffer = ByteBuffer.wrap(getBytes());
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return new H4EventGroupParser(buffer);
	}
	
	/**
	 * Works in two passes: first each event is serialized and the sizes are summed, then one
	 * buffer of exactly that size is filled. Within a section, events come out in HashMap
	 * iteration order, not in insertion or parse order.
	 */
	public byte[] getBytes() {
		byte[] bytes;
		int numBytes = 0;
		// Eight sections with a 2-byte count each; an empty group therefore comes out as 16 zero
		// bytes.
		numBytes += 16; // map events counts
		// Timed Events
		List<byte[]> timedEventsList_bytes = new ArrayList<byte[]>();
		for (H4Event e : mTimedEventsMap.values()) {
			bytes = e.getBytes();
			numBytes += bytes.length;
			timedEventsList_bytes.add(bytes);
		}
		// Triggerable Events
		List<byte[]> triggerableEventsList_bytes = new ArrayList<byte[]>();
		for (H4Event e : mTriggerableEventsMap.values()) {
			bytes = e.getBytes();
			numBytes += bytes.length;
			triggerableEventsList_bytes.add(bytes);
		}
		// Continuous Events
		List<byte[]> continuousEventsList_bytes = new ArrayList<byte[]>();
		for (H4Event e : mContinuousEventsMap.values()) {
			bytes = e.getBytes();
			numBytes += bytes.length;
			continuousEventsList_bytes.add(bytes);
		}
		// Placed Events
		List<byte[]> placedEventsList_bytes = new ArrayList<byte[]>();
		for (H4Event e : mPlacedEventsMap.values()) {
			bytes = e.getBytes();
			numBytes += bytes.length;
			placedEventsList_bytes.add(bytes);
		}
		// Standard Events
		List<byte[]> standardEventsNames_bytes = new ArrayList<byte[]>();
		List<byte[]> standardEventsList_bytes = new ArrayList<byte[]>();
		for (H4Event e : mStandardEventsMap.values()) {
			byte[] name;
			bytes = e.getBytes();
			name = e.getEventName().getBytes();
			// The extra 2 is the name length prefix: a 5-byte name with a 20-byte record adds 27.
			numBytes += name.length + bytes.length + 2;
			standardEventsNames_bytes.add(name);
			standardEventsList_bytes.add(bytes);
		}
		// Object Timed Events
		List<byte[]> objectTimedEventsList_bytes = new ArrayList<byte[]>();
		for (H4Event e : mObjectTimedEventsMap.values()) {
			bytes = e.getBytes();
			numBytes += bytes.length;
			objectTimedEventsList_bytes.add(bytes);
		}
		// Object Triggerable Events
		List<byte[]> objectTriggerableEventsList_bytes = new ArrayList<byte[]>();
		for (H4Event e : mObjectTriggerableEventsMap.values()) {
			bytes = e.getBytes();
			numBytes += bytes.length;
			objectTriggerableEventsList_bytes.add(bytes);
		}
		// Object Continuous Events
		List<byte[]> objectContinuousEventsList_bytes = new ArrayList<byte[]>();
		for (H4Event e : mObjectContinuousEventsMap.values()) {
			bytes = e.getBytes();
			numBytes += bytes.length;
			objectContinuousEventsList_bytes.add(bytes);
		}
		/** Return assembled bytes */
		ByteBuffer buffer = ByteBuffer.allocate(numBytes);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// Counts are cast to short, the same signed 16-bit form that parseEventGroup reads back.
		buffer.putShort((short)timedEventsList_bytes.size());
		for (int i = 0; i < timedEventsList_bytes.size(); i++)
			buffer.put(timedEventsList_bytes.get(i));
		buffer.putShort((short)triggerableEventsList_bytes.size());
		for (int i = 0; i < triggerableEventsList_bytes.size(); i++)
			buffer.put(triggerableEventsList_bytes.get(i));
		buffer.putShort((short)continuousEventsList_bytes.size());
		for (int i = 0; i < continuousEventsList_bytes.size(); i++)
			buffer.put(continuousEventsList_bytes.get(i));
		buffer.putShort((short)placedEventsList_bytes.size());
		for (int i = 0; i < placedEventsList_bytes.size(); i++)
			buffer.put(placedEventsList_bytes.get(i));
		buffer.putShort((short)standardEventsList_bytes.size());
		// Names and records were added in the same loop, so index i pairs each name with its
		// record.
		for (int i = 0; i < standardEventsList_bytes.size(); i++) {
			byte[] name = standardEventsNames_bytes.get(i);
			buffer.putShort((short)name.length);
			buffer.put(name);
			buffer.put(standardEventsList_bytes.get(i));
		}
		buffer.putShort((short)objectTimedEventsList_bytes.size());
		for (int i = 0; i < objectTimedEventsList_bytes.size(); i++)
			buffer.put(objectTimedEventsList_bytes.get(i));
		buffer.putShort((short)objectTriggerableEventsList_bytes.size());
		for (int i = 0; i < objectTriggerableEventsList_bytes.size(); i++)
			buffer.put(objectTriggerableEventsList_bytes.get(i));
		buffer.putShort((short)objectContinuousEventsList_bytes.size());
		for (int i = 0; i < objectContinuousEventsList_bytes.size(); i++)
			buffer.put(objectContinuousEventsList_bytes.get(i));
		// The backing array is returned directly; every byte of it was written above.
		return buffer.array();
	}
}
