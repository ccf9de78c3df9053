/*
 * Reads and writes the map-object section as typed objects. The buffer constructor reads a count,
 * then a 13-byte header for each object. The army flag and the lowercased name prefix pick a
 * subclass that reads its own fields; the object is filed by level and indexed when it has events,
 * quests or a name. Each object class writes in getBytes the fields its parser reads, in the same
 * order and with the superclass part first, and createCopy re-parses those bytes, so both
 * directions must change together. The three nested lookup classes parse the same way and hand out
 * copies of level-0 objects by lowercased name.
 */
package Interfaces;

import Utility.H4AiImportanceObject;
import Utility.H4Util;
import Utility.Util;

import java.awt.Point;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Instances hold the parsed objects of one map. The no-argument constructor gives an empty parser
 * and the buffer constructor fills it. The getters return the lists themselves, so callers that
 * edit them change what getBytes writes.
 */
public class H4ObjectParser {

	/**
	 * Parses a buffer of editor objects and indexes the level-0 ones by lowercased name so the
	 * three getters can fetch the placed-trigger templates. All three names start with "editor",
	 * so the parser builds them as H4MessageObject, each with a text field.
	 */
	public static class EditorObjects extends H4ObjectParser {
		public static final String PLACED_1X1 = "editor.event trigger";
		public static final String PLACED_1X2 = "editor.event trigger 2";
		public static final String PLACED_2X1 = "editor.event trigger 3";

		/**
		 * Keyed by lowercased object name; when two objects share a name, the one later in the
		 * buffer replaces the earlier one.
		 */
		private Map<String, H4Object> mObjects = new HashMap<>();

		public EditorObjects(ByteBuffer buffer) {
			super(buffer);
			// Runs after super(buffer) has filled the above list, which it reads. Subclass field
			// initializers run once the super constructor returns, so mObjects is already
			// allocated when this is called.
			readObjects();
		}

		private void readObjects() {
			// Only level-0 objects are indexed. Each entry is cast to H4NamedObject, so an army on
			// level 0 in this buffer would make the cast throw ClassCastException.
			for (H4Object obj : getObjectsAbove()) {
				H4NamedObject namedObj = (H4NamedObject) obj;
				// Lowercasing matches the constants above, which are all lower case, so stored
				// names in any case still resolve.
				String name = namedObj.getObjectName().toLowerCase();
				mObjects.put(name, obj);
			} // next object
		}

		public H4Object getPlacedEvent_1x1() {
			return getObject(PLACED_1X1);
		}

		public H4Object getPlacedEvent_1x2() {
			return getObject(PLACED_1X2);
		}

		public H4Object getPlacedEvent_2x1() {
			return getObject(PLACED_2X1);
		}

		/**
		 * Returns a new instance built by the object's own createCopy, so callers can move or edit
		 * it without touching the stored template. A key that was not in the buffer returns null.
		 */
		private H4Object getObject(String key) {
			H4Object obj = mObjects.get(key);
			if (obj != null)
				obj = obj.createCopy();
			return obj;
		}
	}

	/**
	 * Same lookup scheme as EditorObjects, for town templates. Each town has a left variant and a
	 * right variant whose name ends in " r". Names starting with "castle" are parsed as H4Castle,
	 * or as H4RandomCastle when they contain "random".
	 */
	public static class TownObjects extends H4ObjectParser {
		public static final String TOWN_ACADEMY = "castle.academy.fort";
		public static final String TOWN_ACADEMY_RIGHT = "castle.academy.fort r";
		public static final String TOWN_HAVEN = "castle.haven.fort";
		public static final String TOWN_HAVEN_RIGHT = "castle.haven.fort r";
		public static final String TOWN_PRESERVE = "castle.preserve.fort";
		public static final String TOWN_PRESERVE_RIGHT = "castle.preserve.fort r";
		public static final String TOWN_ASYLUM = "castle.asylum.fort";
		public static final String TOWN_ASYLUM_RIGHT = "castle.asylum.fort r";
		public static final String TOWN_NECROPOLIS = "castle.necropolis.fort";
		public static final String TOWN_NECROPOLIS_RIGHT = "castle.necropolis.fort r";
		public static final String TOWN_STRONGHOLD = "castle.stronghold.fort";
		public static final String TOWN_STRONGHOLD_RIGHT = "castle.stronghold.fort r";
		public static final String TOWN_RANDOM = "castle.random town";
		public static final String TOWN_RANDOM_RIGHT = "castle.random town r";

		private Map<String, H4Object> mObjects = new HashMap<>();

		public TownObjects(ByteBuffer buffer) {
			super(buffer);
			readObjects();
		}
		
		/**
		 * Returns the map's live key view, so it lists every lowercased level-0 name read,
		 * including names that have no getter below.
		 */
		public Set<String> keySet(){
			return mObjects.keySet();
		}

		/**
		 * Same indexing as EditorObjects.readObjects: only the above list is scanned, and every
		 * entry must be a named object for the cast to hold.
		 */
		private void readObjects() {
			for (H4Object obj : getObjectsAbove()) {
				H4NamedObject namedObj = (H4NamedObject) obj;
				String name = namedObj.getObjectName().toLowerCase();
				mObjects.put(name, obj);
			} // next object
		}

		public H4Object getAcademy_left() {
			return getObject(TOWN_ACADEMY);
		}

		public H4Object getAcademy_right() {
			return getObject(TOWN_ACADEMY_RIGHT);
		}

		public H4Object getHaven_left() {
			return getObject(TOWN_HAVEN);
		}

		public H4Object getHaven_right() {
			return getObject(TOWN_HAVEN_RIGHT);
		}

		public H4Object getPreserve_left() {
			return getObject(TOWN_PRESERVE);
		}

		public H4Object getPreserve_right() {
			return getObject(TOWN_PRESERVE_RIGHT);
		}

		public H4Object getAsylum_left() {
			return getObject(TOWN_ASYLUM);
		}

		public H4Object getAsylum_right() {
			return getObject(TOWN_ASYLUM_RIGHT);
		}

		public H4Object getNecropolis_left() {
			return getObject(TOWN_NECROPOLIS);
		}

		public H4Object getNecropolis_right() {
			return getObject(TOWN_NECROPOLIS_RIGHT);
		}

		public H4Object getStronghold_left() {
			return getObject(TOWN_STRONGHOLD);
		}

		public H4Object getStronghold_right() {
			return getObject(TOWN_STRONGHOLD_RIGHT);
		}

		public H4Object getRandom_left() {
			return getObject(TOWN_RANDOM);
		}

		public H4Object getRandom_right() {
			return getObject(TOWN_RANDOM_RIGHT);
		}

		/**
		 * Each call returns a new copy, so two calls for the same key give two independent
		 * objects; the result is null when the name was not in the buffer.
		 */
		private H4Object getObject(String key) {
			H4Object obj = mObjects.get(key);
			if (obj != null)
				obj = obj.createCopy();
			return obj;
		}
	}
	
	/**
	 * Town-style lookup for seer hut templates. Names starting with "seer" are parsed as
	 * H4QuestHut, and only the wagon camp name is parsed with the wagon flag set, so that template
	 * carries no quest text or scripts.
	 */
	public static class SeerHutObjects extends H4ObjectParser {
		public static final String SEER_BONE = "seer's hut.bone";
		public static final String SEER_CAVE = "seer's hut.cave";
		public static final String SEER_DESOLATE = "seer's hut.desolate";
		public static final String SEER_EARTHY = "seer's hut.earthy";
		public static final String SEER_FARMHOUSE = "seer's hut.farmhouse";
		public static final String SEER_IGLOO = "seer's hut.igloo";
		public static final String SEER_MUSHROOM = "seer's hut.mushroom";
		public static final String SEER_NORMAL_HOUSE = "seer's hut.normalhouse";
		public static final String SEER_HOUSE = "seer's hut.house";
		public static final String SEER_DILLAPIDATED_HOUSE = "seer's hut.dillapidated house";
		public static final String SEER_MANSION = "seer's hut.mansion";
		public static final String SEER_SHOP = "seer's hut.shop";
		public static final String SEER_OBSIDIAN = "seer's hut.obsidian";
		public static final String SEER_POINT_OF_POWER = "seer's hut.point of power";
		public static final String SEER_SUN_TEMPLE = "seer's hut.sun_temple";
		public static final String SEER_EVIL_TEMPLE = "seer's hut.evil temple";
		/**
		 * Compared by the parser and by H4QuestObject to set the wagon flag, so changing this
		 * string changes which huts are read without quest data.
		 */
		public static final String SEER_WAGON_CAMP = "seer's hut.wagon camp";
		
		private Map<String, H4Object> mObjects = new HashMap<>();

		public SeerHutObjects(ByteBuffer buffer) {
			super(buffer);
			readObjects();
		}
		
		public Set<String> keySet(){
			return mObjects.keySet();
		}

		private void readObjects() {
			for (H4Object obj : getObjectsAbove()) {
				H4NamedObject namedObj = (H4NamedObject) obj;
				String name = namedObj.getObjectName().toLowerCase();
				mObjects.put(name, obj);
			} // next object
		}

		public H4Object getSeerBone() {
			return getObject(SEER_BONE);
		}

		public H4Object getSeerCave() {
			return getObject(SEER_CAVE);
		}
		
		public H4Object getSeerDesolate() {
			return getObject(SEER_DESOLATE);
		}
		
		public H4Object getSeerEarthy() {
			return getObject(SEER_EARTHY);
		}
		
		public H4Object getSeerFarmhouse() {
			return getObject(SEER_FARMHOUSE);
		}
		
		public H4Object getSeerIgloo() {
			return getObject(SEER_IGLOO);
		}
		
		public H4Object getSeerMushroom() {
			return getObject(SEER_MUSHROOM);
		}
		
		public H4Object getSeerNormalHouse() {
			return getObject(SEER_NORMAL_HOUSE);
		}
		
		public H4Object getSeerHouse() {
			return getObject(SEER_HOUSE);
		}
		
		public H4Object getSeerDillapidatedHouse() {
			return getObject(SEER_DILLAPIDATED_HOUSE);
		}
		
		public H4Object getSeerMansion() {
			return getObject(SEER_MANSION);
		}
		
		public H4Object getSeerShop() {
			return getObject(SEER_SHOP);
		}
		
		public H4Object getSeerObsidian() {
			return getObject(SEER_OBSIDIAN);
		}
		
		public H4Object getSeerPointOfPower() {
			return getObject(SEER_POINT_OF_POWER);
		}
		
		public H4Object getSeerSunTemple() {
			return getObject(SEER_SUN_TEMPLE);
		}
		
		public H4Object getSeerEvilTemple() {
			return getObject(SEER_EVIL_TEMPLE);
		}
		
		public H4Object getSeerWagon() {
			return getObject(SEER_WAGON_CAMP);
		}

		/**
		 * A copy of a wagon camp hut comes back as a wagon again, because the H4QuestObject buffer
		 * constructor recomputes the flag from the stored name before reading any quest fields.
		 */
		private H4Object getObject(String key) {
			H4Object obj = mObjects.get(key);
			if (obj != null)
				obj = obj.createCopy();
			return obj;
		}
	}


//==============================================================================
// TYPE PUBLIC
	public enum Orientation {
		/**
		 * getOrientation returns RIGHT for any text other than "left", so unknown or empty
		 * orientation text reads as RIGHT.
		 */
		RIGHT,
		LEFT
	}

//==============================================================================
// MEMBERS PRIVATE
	private final String mClassName = getClass().getName();
	// Map Objects
	private final List<H4Object> mObjectsAbove;
	/**
	 * Receives every object whose level is not 0, not only level 1.
	 */
	private final List<H4Object> mObjectsBelow;
	/**
	 * Holds every H4ObjectWithEvents instance from both levels, in parse order; the event and
	 * variable collectors below read only this list.
	 */
	private final List<H4Object> mObjectsWithEvents;
	/**
	 * Every H4QuestObject from both levels, including the H4QuestGuard and H4QuestHut subclasses.
	 */
	private final List<H4Object> mQuestObjects;
	/**
	 * Named objects keyed by their stored name without lowercasing. A later object with the same
	 * name replaces the earlier one. The first non-named object is stored under the key "Army".
	 */
	private final Map<String, H4Object> mObjectMap;

//==============================================================================
// CONSTRUCTORS PUBLIC
	public H4ObjectParser() {
		// Allocating every collection here lets the buffer constructor call this() first and then
		// only add to them.
		mObjectsAbove = new ArrayList<>();
		mObjectsBelow = new ArrayList<>();
		mObjectsWithEvents = new ArrayList<>();
		mQuestObjects = new ArrayList<>();
		mObjectMap = new HashMap<>();
	}

	/**
	 * Reads the whole object section from the buffer's current position and leaves the position
	 * just past the last object. The buffer's own byte order is used as set by the caller;
	 * getBytes writes little-endian, so a buffer over that output must be set to little-endian to
	 * read back.
	 */
	public H4ObjectParser(ByteBuffer buffer) {
		this();
		String method = mClassName + "::H4ObjectParser";
		H4Object obj;
		// One count covers both levels together; getBytes writes the same combined count.
		int numObjects = buffer.getInt();
		Util.logDebug(2, method, "Number of objects=%s", numObjects);

		// Parse objects.
		for (int i = 0; i < numObjects; i++) {
			// Read properties common to all objects.
			int row = buffer.getInt();
			int col = buffer.getInt();
			int level = buffer.getInt();
			// The header shared by every object is 13 bytes: three ints and this flag. Only the
			// value 1 takes the army path; any other value is treated as a named object.
			byte isArmy = buffer.get();

			Util.logDebug(3, method, "row=%s, col=%s, level=%s", row, col, level);

			// Select object list based upon level.
			List<H4Object> list = level == 0 ? mObjectsAbove : mObjectsBelow;

			// Read properties specific to objects.
			if (isArmy == 1) {
				Util.logDebug(3, method, "Parsing army object.");
				// Armies have no name, so H4ArmyObject reads its own fields directly after the
				// header.
				obj = new H4ArmyObject(buffer, row, col, level);
				list.add(obj);
			} else {
				// The name is a two-byte length followed by that many bytes. The raw bytes, not
				// the lowercased string, go to each constructor, so the stored name keeps its case
				// while name_str is used only to choose the class.
				short nameLen = buffer.getShort();
				byte[] objName = new byte[nameLen];
				buffer.get(objName);
				// Decoded with the platform default charset and lowercased, so the prefix and
				// substring tests below ignore case.
				String name_str = new String(objName).toLowerCase();

				Util.logDebug(3, method, "Parsing object named=%s", name_str);

				// Branches are tested in order and the first matching prefix wins; inside a branch
				// the contains tests are ordered too. For example, a name starting with "mine" and
				// containing "abandoned" becomes an abandoned H4GarrisonObject, which reads no
				// owner byte, while one containing "weekly" becomes an H4WeeklyMineObject.
				if (name_str.startsWith("mine")) {
					Util.logDebug(3, method, "Parsing mine object.");
					if (name_str.contains("abandoned"))
						obj = new H4GarrisonObject(buffer, row, col, level, nameLen, objName, true);
					else if (name_str.contains("weekly"))
						obj = new H4WeeklyMineObject(buffer, row, col, level, nameLen, objName);
					else if (name_str.contains("vein"))
						obj = new H4NamedObject(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4GarrisonObject(buffer, row, col, level, nameLen, objName, false);
					list.add(obj);
				} else if (name_str.startsWith("resources") || name_str.startsWith("creature bank")) {
					Util.logDebug(3, method, "Parsing resource / creature bank object.");
					// Only names containing "pandoras" carry a trailing text field; other
					// resources and creature banks end after the named-object fields.
					if (name_str.contains("pandoras"))
						obj = new H4MessageObject(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4NamedObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("creature generators")) {
					Util.logDebug(3, method, "Parsing creature generator object.");
					// Random generators add a linkage block after the weekly-mine fields; the
					// others are plain weekly-mine records with an owner and triggerable events.
					if (name_str.contains("random"))
						obj = new H4RandomDwelling(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4WeeklyMineObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("seer")) {
					Util.logDebug(3, method, "Parsing seer object.");
					// Exact match against the lowercased wagon camp name. Only that name sets the
					// wagon flag, which makes the hut read nothing beyond its named-object fields.
					if (name_str.equals(SeerHutObjects.SEER_WAGON_CAMP))
						obj = new H4QuestHut(buffer, row, col, level, nameLen, objName, true);
					else
						obj = new H4QuestHut(buffer, row, col, level, nameLen, objName, false);
					list.add(obj);
				} else if (name_str.startsWith("scholars") || name_str.startsWith("power ups") || name_str.contains("keymaster")) {
					Util.logDebug(3, method, "Parsing scholars or powerup object.");
					if (name_str.contains("random"))
						obj = new H4RandomAltar(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4NamedObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("moral-luck")) {
					Util.logDebug(3, method, "Parsing morale-luck object.");
					if (name_str.contains("random"))
						obj = new H4RandomMoraleLuck(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4NamedObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("movement")) {
					Util.logDebug(3, method, "Parsing movement object.");
					// Lighthouses share the weekly-mine layout, and gateways and teleporters share
					// the message layout; other movement objects have no fields after the named
					// part.
					if (name_str.contains("lighthouse"))
						obj = new H4WeeklyMineObject(buffer, row, col, level, nameLen, objName);
					else if (name_str.contains("gateway") || name_str.contains("teleporter"))
						obj = new H4MessageObject(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4NamedObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("skill enhancer")) {
					Util.logDebug(3, method, "Parsing skill enhancer object.");
					obj = new H4SkillEnhancer(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("shrines")) {
					Util.logDebug(3, method, "Parsing shrine object.");
					if (name_str.contains("random"))
						obj = new H4RandomShrine(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4MagicShrine(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("editor")) {
					Util.logDebug(3, method, "Parsing editor object.");
					// Every editor object carries a text field; getDetonateNames later collects
					// these texts.
					obj = new H4MessageObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("castle")) {
					Util.logDebug(3, method, "Parsing castle object.");
					// Random castles carry a linkage block where fixed castles store their two
					// spell sets; the fields after that point are the same.
					if (name_str.contains("random"))
						obj = new H4RandomCastle(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4Castle(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("water objects")) {
					Util.logDebug(3, method, "Parsing water object.");
					if (name_str.contains("ocean bottle"))
						obj = new H4MessageObject(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4NamedObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("artifacts")) {
					// Scrolls and parchments both become H4Scroll with a four-byte code. Which of
					// the two an object is comes from its name, not from the bytes.
					if (name_str.contains("scroll") || name_str.contains("parchment"))
						obj = new H4Scroll(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4NamedObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("mana rechargers") || name_str.startsWith("miscellaneous")) {
					Util.logDebug(3, method, "Parsing misc object.");
					// A name matching two tests gets the first one. Toll gates and quest guards
					// accept both the space and the underscore spelling. Toll gates are read as
					// plain quest objects and quest guards as H4QuestGuard, both with the wagon
					// flag off, so all their quest text is read.
					if (name_str.contains("toll gate") || name_str.contains("toll_gate")) {
						Util.logDebug(3, method, "Parsing toll gate object.");
						obj = new H4QuestObject(buffer, row, col, level, nameLen, objName, false);
					} else if (name_str.contains("quest guard") || name_str.contains("quest_guard")) {
						Util.logDebug(3, method, "Parsing quest guard object.");
						obj = new H4QuestGuard(buffer, row, col, level, nameLen, objName, false);
					} else if (name_str.contains("shipyard"))
						obj = new H4WeeklyMineObject(buffer, row, col, level, nameLen, objName);
					else if (name_str.contains("sign"))
						obj = new H4MessageObject(buffer, row, col, level, nameLen, objName);
					else if (name_str.contains("prison"))
						obj = new H4Prison(buffer, row, col, level, nameLen, objName);
					else if (name_str.contains("garrison") || name_str.contains("dark_castle"))
						obj = new H4GarrisonObject(buffer, row, col, level, nameLen, objName, false);
					else if (name_str.contains("carryover"))
						obj = new H4CarryoverHero(buffer, row, col, level, nameLen, objName);
					else if (name_str.contains("marker"))
						obj = new H4Marker(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4NamedObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("random creatures")) {
					// Every name with this prefix uses the H4RandomCreature layout, with no
					// subtype test.
					obj = new H4RandomCreature(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else if (name_str.startsWith("mage_guilds")) {
					// Random mage guilds append a linkage block to the fixed guild layout.
					if (name_str.contains("random"))
						obj = new H4RandomMageGuild(buffer, row, col, level, nameLen, objName);
					else
						obj = new H4MageGuild(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} else {
					Util.logDebug(3, method, "Parsing aligned object.");
					// Any name not caught above is read as a plain named object. The next object's
					// header is read straight after it, so this keeps the stream aligned only for
					// types whose data ends after the named-object fields.
					obj = new H4NamedObject(buffer, row, col, level, nameLen, objName);
					list.add(obj);
				} // endif object type
			} // endif army or normal object

			// Get the last added object in the current list.
			obj = list.get(list.size() - 1);

			// Add objects with triggerable events to a list so this parser can generate a static
			// list of events for this map.
			if (obj instanceof H4ObjectWithEvents)
				mObjectsWithEvents.add(obj);

			// Add quest objects to a list so this parser can generate a static
			// list of quest objects for this map.
			if (obj instanceof H4QuestObject)
				mQuestObjects.add(obj);

			// Add named objects to a map so this parser can generate a static list of object names
			// for this map.
			if (obj instanceof H4NamedObject) {
				H4NamedObject namedObj = (H4NamedObject) obj;
				// Keyed by the name with its original case, unlike the lowercased keys of the
				// nested lookup classes. The else branch below can be reached only by
				// H4ArmyObject, the one class here that is not named, and only the first army is
				// kept.
				mObjectMap.put(namedObj.getObjectName(), namedObj);
			} else if (!mObjectMap.containsKey("Army"))
				mObjectMap.put("Army", obj);

			Util.logDebug(2, method, "%s", obj.toString() + Util.NEWLINE);
		} // Next object
	}

//==============================================================================
// ACCESSORS PUBLIC
	public List<H4Object> getObjectsWithEvents() {
		// Returns the live list, not a copy; getObjectTriggerableEvents and both variable
		// collectors iterate it.
		return mObjectsWithEvents;
	}

	public List<H4Object> getQuestObjects() {
		return mQuestObjects;
	}

	/**
	 * Live list of level-0 objects; adding, removing or editing entries here changes what getBytes
	 * writes.
	 */
	public List<H4Object> getObjectsAbove() {
		return mObjectsAbove;
	}

	/**
	 * Live list of all objects whose level is not 0; getBytes writes these after every above-level
	 * object.
	 */
	public List<H4Object> getObjectsBelow() {
		return mObjectsBelow;
	}

	/**
	 * Creates a map of triggerable events of all objects capable of having triggerable events,
	 *
	 * @return the map of triggerable events
	 */
	public Map<String, H4Event> getObjectTriggerableEvents() {
		// Builds a new map on each call by merging each object's triggerable-event map in list
		// order. When two objects use the same key, the object parsed later wins. Standard, timed
		// and continuous events are not included.
		Map<String, H4Event> objectTriggerableEvents = new HashMap<>();

		// Combine all triggerable events from objects that have triggerable events.
		for (int i = 0; i < mObjectsWithEvents.size(); i++) {
			H4Object obj = mObjectsWithEvents.get(i);
			// The cast holds because the constructor adds only H4ObjectWithEvents instances to
			// this list.
			H4ObjectWithEvents objWithEvents = (H4ObjectWithEvents) obj;
			objectTriggerableEvents.putAll(objWithEvents.getEvents().getTriggerableEvents());
		} // next object with triggerable events

		return objectTriggerableEvents;
	}

	/**
	 * Fills two collections owned by the caller. numericScripts receives every script the numeric
	 * processor gathers from the four event groups of every object with events. numericNames
	 * receives the text of each logical or text script in numericScripts. The name pass walks the
	 * whole list, so scripts the caller had already placed there are named too.
	 */
	public void getNumericVariables(List<H4Script> numericScripts, TreeSet<String> numericNames) {
		// The same processor instance is passed to every crawl call and queried once, after the
		// loop.
		H4Util.H4GetNumericScripts getNumericScriptProcessor = new H4Util.H4GetNumericScripts();

		// Crawl the scripts of every event.
		for (H4Object obj : mObjectsWithEvents) {
			H4ObjectWithEvents objWithEvents = (H4ObjectWithEvents) obj;
			H4ObjectEventParser events = objWithEvents.getEvents();
			// Standard events come as a collection, while the timed, triggerable and continuous
			// groups are maps whose values are crawled.
			for (H4Event e : events.getStandardEvents())
				H4Util.crawlScripts(e.getScripts(), getNumericScriptProcessor);
			Map<String, H4Event> map = events.getTimedEvents();
			for (H4Event e : map.values())
				H4Util.crawlScripts(e.getScripts(), getNumericScriptProcessor);
			map = events.getTriggerableEvents();
			for (H4Event e : map.values())
				H4Util.crawlScripts(e.getScripts(), getNumericScriptProcessor);
			map = events.getContinuousEvents();
			for (H4Event e : map.values())
				H4Util.crawlScripts(e.getScripts(), getNumericScriptProcessor);
		} // next object with event list

		// Collect numeric scripts.
		numericScripts.addAll(getNumericScriptProcessor.getScripts());

		// Collect unique IDs.
		for (H4Script script : numericScripts) {
			// The TreeSet keeps names sorted and drops duplicates, so a variable used by several
			// scripts appears once. Script kinds other than logical and text add no name.
			if (script instanceof H4Script.H4LogicalScript) {
				H4Script.H4LogicalScript logical = (H4Script.H4LogicalScript) script;
				if (!numericNames.contains(logical.getText()))
					numericNames.add(logical.getText());
			} else if (script instanceof H4Script.H4TextScript) {
				H4Script.H4TextScript text = (H4Script.H4TextScript) script;
				if (!numericNames.contains(text.getText()))
					numericNames.add(text.getText());
			}
		} // next script
	}

	/**
	 * Same crawl and collection as getNumericVariables, but it uses the boolean script processor
	 * and writes into the caller's boolean list and name set.
	 */
	public void getBooleanVariables(List<H4Script> booleanScripts, TreeSet<String> booleanNames) {
		H4Util.H4GetBooleanScripts getBooleanScriptProcessor = new H4Util.H4GetBooleanScripts();

		// Crawl the scripts of every event.
		for (H4Object obj : mObjectsWithEvents) {
			H4ObjectWithEvents objWithEvents = (H4ObjectWithEvents) obj;
			H4ObjectEventParser events = objWithEvents.getEvents();
			for (H4Event e : events.getStandardEvents())
				H4Util.crawlScripts(e.getScripts(), getBooleanScriptProcessor);
			Map<String, H4Event> map = events.getTimedEvents();
			for (H4Event e : map.values())
				H4Util.crawlScripts(e.getScripts(), getBooleanScriptProcessor);
			map = events.getTriggerableEvents();
			for (H4Event e : map.values())
				H4Util.crawlScripts(e.getScripts(), getBooleanScriptProcessor);
			map = events.getContinuousEvents();
			for (H4Event e : map.values())
				H4Util.crawlScripts(e.getScripts(), getBooleanScriptProcessor);
		} // next object with event list

		// Collect boolean scripts.
		booleanScripts.addAll(getBooleanScriptProcessor.getScripts());

		// Collect unique IDs.
		for (H4Script script : booleanScripts) {
			// As in the numeric version, only logical and text scripts contribute a name, and the
			// whole list, including any entries the caller added, is scanned.
			if (script instanceof H4Script.H4LogicalScript) {
				H4Script.H4LogicalScript logical = (H4Script.H4LogicalScript) script;
				if (!booleanNames.contains(logical.getText()))
					booleanNames.add(logical.getText());
			} else if (script instanceof H4Script.H4TextScript) {
				H4Script.H4TextScript text = (H4Script.H4TextScript) script;
				if (!booleanNames.contains(text.getText()))
					booleanNames.add(text.getText());
			}
		} // next script
	}

	/**
	 * Collects the text of every message object whose stored name starts with "editor", ignoring
	 * case, from both levels, as a sorted set without duplicates.
	 */
	public TreeSet<String> getDetonateNames() {
		TreeSet<String> names = new TreeSet<>();
		// An empty string is always present and sorts first in the TreeSet, so the result is never
		// empty, even when the map has no editor object.
		names.add("");

		for (int i = 0; i < mObjectsAbove.size(); i++) {
			H4Object obj = mObjectsAbove.get(i);
			if (obj instanceof H4MessageObject) {
				H4MessageObject message = (H4MessageObject) obj;
				// An editor object without text contributes the empty string from getText, which
				// the set already holds.
				if (message.getObjectName().toLowerCase().startsWith("editor"))
					names.add(message.getText());
			}
		}
		for (H4Object obj : mObjectsBelow) {
			if (obj instanceof H4MessageObject) {
				H4MessageObject message = (H4MessageObject) obj;
				if (message.getObjectName().toLowerCase().startsWith("editor"))
					names.add(message.getText());
			}
		}

		return names;
	}

	/**
	 * Serialises all objects as a four-byte count followed by each object's bytes: all above
	 * objects first, then all below objects. The reader files objects by level, so objects that
	 * alternate between levels in the input come back grouped, each keeping its own header level.
	 */
	public byte[] getBytes() {
		// Starts at 4 for the leading object count.
		int numBytes = 4;
		byte[] obj_bytes;
		List<byte[]> objects_bytes = new ArrayList<>(mObjectsAbove.size());

		for (int i = 0; i < mObjectsAbove.size(); i++) {
			H4Object object = mObjectsAbove.get(i);
			obj_bytes = mObjectsAbove.get(i).getBytes();
			numBytes += obj_bytes.length;
			objects_bytes.add(obj_bytes);
		} // next object above ground

		for (int i = 0; i < mObjectsBelow.size(); i++) {
			obj_bytes = mObjectsBelow.get(i).getBytes();
			numBytes += obj_bytes.length;
			objects_bytes.add(obj_bytes);
		} // next object below ground

		// Sized exactly from the collected arrays, so the array returned by buffer.array() has no
		// unused tail.
		ByteBuffer buffer = ByteBuffer.allocate(numBytes);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// The count is the number of serialised arrays, which equals the sizes of the two lists
		// added together.
		buffer.putInt(objects_bytes.size());
		for (int i = 0; i < objects_bytes.size(); i++)
			buffer.put(objects_bytes.get(i));

		return buffer.array();
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4Object
	public static class H4Object {

		//--------------------------------------------------------------------------
		// MEMBERS PRIVATE
		private int mRow = 0;
		private int mCol = 0;
		private int mLevel = 0;
		private byte mIsArmy = 0;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4Object(ByteBuffer buffer) {
			// Reads the 13-byte header itself; createCopy uses this path. The parser instead reads
			// the header first and passes the values to the second constructor, because it needs
			// the army flag before it can choose a subclass.
			mRow = buffer.getInt();
			mCol = buffer.getInt();
			mLevel = buffer.getInt();
			mIsArmy = buffer.get();
		}

		/**
		 * Used once the caller has consumed the header, so the buffer position is already at the
		 * first field after it.
		 */
		public H4Object(ByteBuffer buffer, int row, int col, int level, byte isArmy) {
			mRow = row;
			mCol = col;
			mLevel = level;
			mIsArmy = isArmy;
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public void setRow(int row) {
			mRow = row;
		}

		public void setColumn(int col) {
			mCol = col;
		}

		public void setLevel(int level) {
			mLevel = level;
		}

		public void setIsArmy(byte isArmy) {
			mIsArmy = isArmy;
		}

		/**
		 * Only the value 1 counts as an army, the same test the parser uses.
		 */
		public boolean isArmy() {
			return mIsArmy == 1;
		}

		/**
		 * The point's x holds the row and its y holds the column.
		 */
		public Point getRowAndCol() {
			return new Point(mRow, mCol);
		}

		public int getLevel() {
			return mLevel;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		public void copyFrom(ByteBuffer buffer) {
			// Re-reads only the header, in constructor order; subclasses call this first and then
			// parse their own fields from the same position.
			mRow = buffer.getInt();
			mCol = buffer.getInt();
			mLevel = buffer.getInt();
			mIsArmy = buffer.get();
		}

		/**
		 * Serialises the 13-byte header and reads it back into a new H4Object. Subclasses override
		 * this to construct their own type from their full bytes.
		 */
		public H4Object createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4Object(buffer);
		}

		public byte[] getBytes() {
			// 13 bytes: three four-byte ints plus the one-byte army flag.
			ByteBuffer buffer = ByteBuffer.allocate(13);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Row and column.
			buffer.putInt(mRow);
			buffer.putInt(mCol);

			// Level - 0 for surface, 1 for underground.
			buffer.putInt(mLevel);

			// Army object.
			buffer.put(mIsArmy);

			return buffer.array();
		}

		@Override
		public String toString() {
			return "H4Object properties" + Util.NEWLINE
				+ "Row=" + mRow + Util.NEWLINE
				+ "Column=" + mCol + Util.NEWLINE
				+ "level=" + mLevel + Util.NEWLINE
				+ "Is army=" + mIsArmy + Util.NEWLINE;
		}
	}

//==============================================================================
// STATIC CLASSES
//------------------------------------------------------------------------------
// STATIC CLASS H4NamedObject
	public static class H4NamedObject extends H4Object {

		//--------------------------------------------------------------------------
		// MEMBERS
		private short mObjectNameLen = 0;
		private byte[] mObjectName = null;
		private short mUnk1 = 0;
		/**
		 * Each type part is a two-byte value, a two-byte length and that many text bytes. Each
		 * length must equal its array's length for getBytes to size correctly, which the setters
		 * below keep.
		 */
		private short mMajorTypeValue = 0;
		private short mMajorTypeLen = 0;
		private byte[] mMajorType = null;
		private short mMinorTypeValue = 0;
		private short mMinorTypeLen = 0;
		/**
		 * Protected so subclasses can read the type texts: H4Castle reads mSubType and
		 * H4RandomCastle reads mMinorType to decide orientation.
		 */
		protected byte[] mMinorType = null;
		protected short mSubTypeValue = 0;
		protected short mSubTypeLen = 0;
		protected byte[] mSubType = null;
		protected short mUnk2 = 0;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4NamedObject(ByteBuffer buffer) {
			// Copy path: H4Object reads the header, then the name is read here with its length
			// prefix before the common type fields.
			super(buffer);
			mObjectNameLen = buffer.getShort();
			mObjectName = new byte[mObjectNameLen];
			buffer.get(mObjectName);
			parseNamedObject(buffer);
		}

		/**
		 * Parser path: the name was already read to choose the class, so the caller passes its
		 * length and bytes, and parsing resumes at the fields after it.
		 */
		public H4NamedObject(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, (byte) 0);
			mObjectNameLen = nameLen;
			mObjectName = name;
			parseNamedObject(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseNamedObject(ByteBuffer buffer) {
			// This field order is the wire order and must match getBytes: unk1, then the major,
			// minor and sub type parts, each as value, length and text, then unk2.
			mUnk1 = buffer.getShort();
			mMajorTypeValue = buffer.getShort();
			mMajorTypeLen = buffer.getShort();
			mMajorType = new byte[mMajorTypeLen];
			buffer.get(mMajorType);
			mMinorTypeValue = buffer.getShort();
			mMinorTypeLen = buffer.getShort();
			mMinorType = new byte[mMinorTypeLen];
			buffer.get(mMinorType);
			mSubTypeValue = buffer.getShort();
			mSubTypeLen = buffer.getShort();
			mSubType = new byte[mSubTypeLen];
			buffer.get(mSubType);
			mUnk2 = buffer.getShort();
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public void setObjectName(String name) {
			// The length comes from the encoded bytes, not from the character count, so multi-byte
			// characters still get a matching two-byte prefix.
			mObjectName = name.getBytes();
			mObjectNameLen = (short) mObjectName.length;
		}

		/**
		 * Declared final, so the name that the parser, the lookup classes and the wagon test rely
		 * on reads the same in every subclass.
		 */
		public final String getObjectName() {
			return new String(mObjectName);
		}

		public void setMajorTypeValue(short majorTypeValue) {
			mMajorTypeValue = majorTypeValue;
		}

		public short getMajorTypeValue() {
			return mMajorTypeValue;
		}

		public void setMajorType(String majorType) {
			mMajorType = majorType.getBytes();
			mMajorTypeLen = (short) mMajorType.length;
		}

		public String getMajorType() {
			return new String(mMajorType);
		}

		public void setMinorTypeValue(short minorTypeValue) {
			mMinorTypeValue = minorTypeValue;
		}

		public short getMinorTypeValue() {
			return mMinorTypeValue;
		}

		public void setMinorType(String minorType) {
			mMinorType = minorType.getBytes();
			mMinorTypeLen = (short) mMinorType.length;
		}

		public String getMinorType() {
			return new String(mMinorType);
		}

		public void setSubTypeValue(short subTypeValue) {
			mSubTypeValue = subTypeValue;
		}

		public short getSubTypeValue() {
			return mSubTypeValue;
		}

		public void setSubType(String subType) {
			mSubType = subType.getBytes();
			mSubTypeLen = (short) mSubType.length;
		}

		public String getSubType() {
			return new String(mSubType);
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			mObjectNameLen = buffer.getShort();
			mObjectName = new byte[mObjectNameLen];
			buffer.get(mObjectName);
			parseNamedObject(buffer);
		}

		@Override
		public H4NamedObject createCopy() {
			// Re-reads its own serialised form through the copy constructor; the buffer must be
			// little-endian to match getBytes.
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4NamedObject(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			// The 18 fixed bytes are nine two-byte fields: the name length, unk1, three values,
			// three lengths and unk2. A 10-byte name with type texts of 4, 6 and 4 bytes gives 13
			// + 18 + 24 = 55 bytes.
			int numBytes = obj_bytes.length
				+ 18
				+ mObjectNameLen
				+ mMajorTypeLen
				+ mMinorTypeLen
				+ mSubTypeLen;

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(obj_bytes);

			// Named object properties.
			buffer.putShort(mObjectNameLen);
			buffer.put(mObjectName);
			buffer.putShort(mUnk1);
			buffer.putShort(mMajorTypeValue);
			buffer.putShort(mMajorTypeLen);
			buffer.put(mMajorType);
			buffer.putShort(mMinorTypeValue);
			buffer.putShort(mMinorTypeLen);
			buffer.put(mMinorType);
			buffer.putShort(mSubTypeValue);
			buffer.putShort(mSubTypeLen);
			buffer.put(mSubType);
			buffer.putShort(mUnk2);

			return buffer.array();
		}

		@Override
		public String toString() {
			String specific = "";
			if (mMinorType != null)
				specific += "Specific type=" + new String(mMinorType) + Util.NEWLINE;

			return super.toString()
				+ "Named Object Properties:" + Util.NEWLINE
				+ "Name=" + new String(mObjectName) + Util.NEWLINE
				+ "Unknown1=" + mUnk1 + Util.NEWLINE
				+ "Unknown2=" + mMajorTypeValue + Util.NEWLINE
				+ "Type=" + new String(mMajorType) + Util.NEWLINE
				+ "Unknown3=" + mMinorTypeValue + Util.NEWLINE
				+ specific;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4Castle
	public static class H4Castle extends H4NamedObject implements
		H4AiImportanceObject,
		H4ObjectWithEvents,
		H4ObjectWithTroops {

		//--------------------------------------------------------------------------
		// MEMBERS PRIVATE
		private byte mStartSpellsMust = 0;
		/**
		 * Both spell sets are fixed 24-byte arrays, read and written in full whatever the byte
		 * before each of them holds.
		 */
		private byte[] mSpellsMust = new byte[24];
		private byte mStartSpellsMay = 0;
		private byte[] mSpellsMay = new byte[24];
		private short mUnk5 = 0;
		private byte mOwner = -1;
		private short mTownNameLen = 0;
		private byte[] mTownName = null;
		private byte mHasCustomGarrison = 0;
		private H4Util.H4CombatSlotParser mGarrison = new H4Util.H4CombatSlotParser();
		private byte mHasCustomBuildings = 0;
		/**
		 * Buildings (11 bytes) and skills (12 bytes) are read and written only when their flag
		 * byte is 1; otherwise they are skipped in the output.
		 */
		private byte[] mBuildings = new byte[11];
		private byte mUnk6 = 0;
		private H4ObjectEventParser mEventParser = null;
		private byte mHasCustomSkills = 0;
		private byte[] mCustomSkills = new byte[12];
		private byte mAiImportance = 0;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4Castle(ByteBuffer buffer) {
			super(buffer);
			parseCastleObject(buffer);
		}

		public H4Castle(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseCastleObject(buffer);
		}

		// ==============================================================================
		// METHODS PRIVATE
		private void parseCastleObject(ByteBuffer buffer) {
			// Wire order after the named fields: must spells, may spells, unk5, owner, town name,
			// garrison, buildings, unk6, events, skills and AI importance. Each optional block is
			// present only when its flag byte is exactly 1.
			mStartSpellsMust = buffer.get();
			buffer.get(mSpellsMust);

			mStartSpellsMay = buffer.get();
			buffer.get(mSpellsMay);

			mUnk5 = buffer.getShort();
			mOwner = buffer.get();

			mTownNameLen = buffer.getShort();
			// A zero length leaves an empty array and reads nothing, so getTownName returns an
			// empty string.
			mTownName = new byte[mTownNameLen];
			if (mTownNameLen > 0)
				buffer.get(mTownName);

			mHasCustomGarrison = buffer.get();
			// When the flag is not 1, the default empty slot parser from the field initializer
			// stays in place.
			if (mHasCustomGarrison == 1)
				mGarrison = new H4Util.H4CombatSlotParser(buffer);

			mHasCustomBuildings = buffer.get();
			if (mHasCustomBuildings == 1)
				buffer.get(mBuildings);

			mUnk6 = buffer.get();

			// The event parser reads its own block from the buffer, so the skills flag is read
			// only after it returns.
			mEventParser = new H4ObjectEventParser(buffer, new String[]{"Attacked", "Captured", "Victorious", "Entered"}, false);

			mHasCustomSkills = buffer.get();
			if (mHasCustomSkills == 1)
				buffer.get(mCustomSkills);

			mAiImportance = buffer.get();
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public Orientation getOrientation() {
			// Only the sub-type text decides orientation. "left" in any case gives LEFT, and
			// everything else, including empty text, gives RIGHT.
			String orientation = new String(mSubType).toLowerCase();
			return orientation.equals("left") ? Orientation.LEFT : Orientation.RIGHT;
		}

		public String getOwner() {
			// The owner byte is converted through H4Util's player lookup; setOwner stores the
			// reverse mapping.
			return H4Util.getPlayerNameFromCode(mOwner);
		}

		public void setOwner(String owner) {
			mOwner = H4Util.getPlayerCodeFromName(owner);
		}

		public String getTownName() {
			String name = "";
			if (mTownName != null)
				name = new String(mTownName);
			return name;
		}

		/**
		 * A null name sets the length to 0, which getBytes writes as a bare zero-length prefix
		 * with no text.
		 */
		public void setTownName(String name) {
			if (name != null) {
				mTownName = name.getBytes();
				mTownNameLen = (short) mTownName.length;
			} else {
				mTownName = null;
				mTownNameLen = 0;
			}
		}

		public boolean hasCustomGarrison() {
			return mHasCustomGarrison == 1;
		}

		/**
		 * Turning the flag on without calling setTroops makes getBytes write the bytes of the
		 * default slot parser.
		 */
		public void setHasCustomGarrison(boolean hasCustomGarrison) {
			mHasCustomGarrison = (byte) (hasCustomGarrison ? 1 : 0);
		}

		@Override
		public H4Util.H4CombatSlotParser getTroops() {
			return mGarrison;
		}

		@Override
		public void setTroops(H4Util.H4CombatSlotParser garrison) {
			mGarrison = garrison;
		}

		public boolean hasCustomBuildings() {
			return mHasCustomBuildings == 1;
		}

		public void setHasCustomBuildings(boolean hasCustomBuildings) {
			mHasCustomBuildings = hasCustomBuildings ? (byte) (1) : (byte) (0);
		}

		@Override
		public H4ObjectEventParser getEvents() {
			return mEventParser;
		}

		public boolean hasCustomSkills() {
			return mHasCustomSkills == 1;
		}

		public void setHasCustomSkills(boolean hasCustomSkills) {
			mHasCustomSkills = hasCustomSkills ? (byte) (1) : (byte) (0);
		}

		@Override
		public String getAiImportance() {
			// The byte indexes AI_IMPORTANCES directly, so it must be a valid index into that
			// array.
			return H4Util.AI_IMPORTANCES[mAiImportance];
		}

		@Override
		public void setAiImportance(String importance) {
			// "Normal" maps to 0 and "High" to 1; any other string, null included, stores 2.
			if ("Normal".equals(importance))
				mAiImportance = 0;
			else if ("High".equals(importance))
				mAiImportance = 1;
			else
				mAiImportance = 2;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			// H4NamedObject.copyFrom re-reads the header, name and type fields first, leaving the
			// position at the castle fields.
			super.copyFrom(buffer);
			parseCastleObject(buffer);
		}

		@Override
		public H4Castle createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4Castle(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] objBytes = super.getBytes();
			byte[] garrison_bytes = null;
			// Events are serialised before sizing so their length is known when the buffer is
			// allocated.
			byte[] events_bytes = mEventParser.getBytes();
			// Fixed-size castle fields, 12 bytes in total.
			int numBytes = objBytes.length
				+ 4
				+ 8
				+ mTownNameLen          // Town name
				+ mSpellsMust.length	// Must spells
				+ mSpellsMay.length     // May spells
				+ events_bytes.length;

			// Optional blocks add their size only when their flag is 1, the same tests the writes
			// below use. With no optional block and no town name, a castle adds 12 + 24 + 24 bytes
			// plus its events to the named part.
			if (mHasCustomGarrison == 1) {
				garrison_bytes = mGarrison.getBytes();
				numBytes += garrison_bytes.length;
			}

			if (mHasCustomBuildings == 1)
				numBytes += mBuildings.length;

			if (mHasCustomSkills == 1)
				numBytes += mCustomSkills.length;

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(objBytes);

			// Castle properties.
			buffer.put(mStartSpellsMust);
			buffer.put(mSpellsMust);
			buffer.put(mStartSpellsMay);
			buffer.put(mSpellsMay);
			buffer.putShort(mUnk5);
			buffer.put(mOwner);
			buffer.putShort(mTownNameLen);
			// A zero length writes only the prefix; the length, not the array, decides whether
			// text follows.
			if (mTownNameLen > 0)
				buffer.put(mTownName);
			buffer.put(mHasCustomGarrison);
			if (mHasCustomGarrison == 1)
				buffer.put(garrison_bytes);
			buffer.put(mHasCustomBuildings);
			if (mHasCustomBuildings == 1)
				buffer.put(mBuildings);
			buffer.put(mUnk6);
			buffer.put(events_bytes);
			buffer.put(mHasCustomSkills);
			if (mHasCustomSkills == 1)
				buffer.put(mCustomSkills);
			buffer.put(mAiImportance);

			return buffer.array();
		}

		@Override
		public String toString() {
			String customName = "";
			if (mTownNameLen > 0)
				customName += "Custom town name=" + new String(mTownName) + Util.NEWLINE;

			return super.toString()
				+ "Castle properties:" + Util.NEWLINE
				+ "Orientation=" + new String(mSubType) + Util.NEWLINE
				+ "Owner=" + mOwner + Util.NEWLINE
				+ customName
				+ "AI importance=" + mAiImportance + Util.NEWLINE;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4RandomCastle
	public static class H4RandomCastle extends H4NamedObject implements
		H4AiImportanceObject,
		H4ObjectWithEvents,
		H4ObjectWithTroops {
		//--------------------------------------------------------------------------
		// MEMBERS PRIVATE
		private H4Util.H4LinkageObject mLinkage = null;
		private short mUnk5 = 0;
		private byte mOwner = -1;
		private short mTownNameLen = 0;
		private byte[] mTownName = null;
		private byte mHasCustomGarrison = 0;
		private H4Util.H4CombatSlotParser mGarrison = new H4Util.H4CombatSlotParser();
		private byte mHasCustomBuildings = 0;
		private byte[] mBuildings = new byte[11];
		private byte mUnk6 = 0;
		private H4ObjectEventParser mEventParser = null;
		private byte mHasCustomSkills = 0;
		private byte[] mCustomSkills = new byte[12];
		private byte mAiImportance = 0;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4RandomCastle(ByteBuffer buffer) {
			super(buffer);
			parseRandomCastleObject(buffer);
		}

		public H4RandomCastle(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseRandomCastleObject(buffer);
		}

		// ==============================================================================
		// METHODS PRIVATE
		private void parseRandomCastleObject(ByteBuffer buffer) {
			// Random castles start with a linkage block where fixed castles have their two spell
			// sets; everything after it follows the same order as H4Castle.
			mLinkage = new H4Util.H4LinkageObject(buffer);

			mUnk5 = buffer.getShort();
			mOwner = buffer.get();

			mTownNameLen = buffer.getShort();
			mTownName = new byte[mTownNameLen];
			if (mTownNameLen > 0)
				buffer.get(mTownName);

			mHasCustomGarrison = buffer.get();
			if (mHasCustomGarrison == 1)
				mGarrison = new H4Util.H4CombatSlotParser(buffer);

			mHasCustomBuildings = buffer.get();
			if (mHasCustomBuildings == 1)
				buffer.get(mBuildings);

			mUnk6 = buffer.get();

			mEventParser = new H4ObjectEventParser(buffer, new String[]{"Attacked", "Captured", "Victorious", "Entered"}, false);

			mHasCustomSkills = buffer.get();
			if (mHasCustomSkills == 1)
				buffer.get(mCustomSkills);

			mAiImportance = buffer.get();
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public Orientation getOrientation() {
			// Unlike H4Castle, orientation comes from the minor-type text; anything other than
			// "left" gives RIGHT.
			String orientation = new String(mMinorType).toLowerCase();
			Util.logDebug(0, "H4RandomCaste::getOrientation", "orientation=%s", orientation);
			return orientation.equals("left") ? Orientation.LEFT : Orientation.RIGHT;
		}

		public H4Util.H4LinkageObject getLinkage() {
			return mLinkage;
		}

		public String getOwner() {
			return H4Util.getPlayerNameFromCode(mOwner);
		}

		public void setOwner(String owner) {
			mOwner = H4Util.getPlayerCodeFromName(owner);
		}

		public String getTownName() {
			String name = "";
			if (mTownName != null)
				name = new String(mTownName);
			return name;
		}

		public void setTownName(String name) {
			if (name != null) {
				mTownName = name.getBytes();
				mTownNameLen = (short) mTownName.length;
			} else {
				mTownName = null;
				mTownNameLen = 0;
			}
		}

		public boolean hasCustomGarrison() {
			return mHasCustomGarrison == 1;
		}

		public void setHasCustomGarrison(boolean hasCustomGarrison) {
			mHasCustomGarrison = (byte) (hasCustomGarrison ? 1 : 0);
		}

		@Override
		public H4Util.H4CombatSlotParser getTroops() {
			return mGarrison;
		}

		@Override
		public void setTroops(H4Util.H4CombatSlotParser garrison) {
			mGarrison = garrison;
		}

		public boolean hasCustomBuildings() {
			return mHasCustomBuildings == 1;
		}

		public void setHasCustomBuildings(boolean hasCustomBuildings) {
			mHasCustomBuildings = hasCustomBuildings ? (byte) (1) : (byte) (0);
		}

		@Override
		public H4ObjectEventParser getEvents() {
			return mEventParser;
		}

		public boolean hasCustomSkills() {
			return mHasCustomSkills == 1;
		}

		public void setHasCustomSkills(boolean hasCustomSkills) {
			mHasCustomSkills = hasCustomSkills ? (byte) (1) : (byte) (0);
		}

		@Override
		public String getAiImportance() {
			// Same rule as H4Castle: the stored byte is used directly as an index into
			// AI_IMPORTANCES.
			return H4Util.AI_IMPORTANCES[mAiImportance];
		}

		@Override
		public void setAiImportance(String importance) {
			if ("Normal".equals(importance))
				mAiImportance = 0;
			else if ("High".equals(importance))
				mAiImportance = 1;
			else
				mAiImportance = 2;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseRandomCastleObject(buffer);
		}

		@Override
		public H4RandomCastle createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4RandomCastle(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] objBytes = super.getBytes();
			byte[] linkage_bytes = mLinkage.getBytes();
			byte[] garrison_bytes = null;
			byte[] events_bytes = mEventParser.getBytes();

			// Fixed-size random castle fields, 10 bytes in total.
			int numBytes = objBytes.length
				+ 4
				+ 6
				+ mTownNameLen          	// Town name
				+ events_bytes.length
				+ linkage_bytes.length;

			// The garrison, buildings and skills blocks are counted only when their flags are 1,
			// the same tests used when writing below, so the allocated size matches what is put.
			if (mHasCustomGarrison == 1) {
				garrison_bytes = mGarrison.getBytes();
				numBytes += garrison_bytes.length;
			}

			if (mHasCustomBuildings == 1)
				numBytes += mBuildings.length;

			if (mHasCustomSkills == 1)
				numBytes += mCustomSkills.length;

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(objBytes);

			// Random castle properties.
			buffer.put(linkage_bytes);
			buffer.putShort(mUnk5);
			buffer.put(mOwner);
			buffer.putShort(mTownNameLen);
			if (mTownNameLen > 0)
				buffer.put(mTownName);
			buffer.put(mHasCustomGarrison);
			if (mHasCustomGarrison == 1)
				buffer.put(garrison_bytes);
			buffer.put(mHasCustomBuildings);
			if (mHasCustomBuildings == 1)
				buffer.put(mBuildings);
			buffer.put(mUnk6);
			buffer.put(events_bytes);
			buffer.put(mHasCustomSkills);
			if (mHasCustomSkills == 1)
				buffer.put(mCustomSkills);
			buffer.put(mAiImportance);

			return buffer.array();
		}

		@Override
		public String toString() {
			String customName = "";
			if (mTownNameLen > 0)
				customName += "Custom town name=" + new String(mTownName) + Util.NEWLINE;

			return super.toString()
				+ "Random Castle Properties" + Util.NEWLINE
				+ mLinkage.toString() + Util.NEWLINE
				+ "Owner=" + mOwner + Util.NEWLINE
				+ customName
				+ "AI importance=" + mAiImportance + Util.NEWLINE;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4ArmyObject
	public static class H4ArmyObject extends H4Object implements H4ObjectWithEvents, H4ObjectWithTroops {
		//--------------------------------------------------------------------------
		// MEMBERS PRIVATE
		private short mLeadShort = 9;
		private byte mPlayer = 6;
		private H4Util.H4CombatSlotParser mCombatSlotParser = null;
		/**
		 * Patrol type and radius are on the wire only when this flag is 1.
		 */
		private byte mHasPatrolSettings = 0;
		private byte mPatrolType = 0;
		private byte mPatrolRadius = 0;
		private H4ObjectEventParser mEventParser = null;
		private byte mShipAlignment = -1;
		private byte mAiImportance = 0;
		private byte mGiveStartingTroops = 0;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4ArmyObject(ByteBuffer buffer) {
			super(buffer);
			parseArmyObject(buffer);
		}

		public H4ArmyObject(ByteBuffer buffer, int row, int col, int level) {
			// Armies are built with the army flag set to 1, so isArmy holds and the header written
			// by getBytes keeps the flag the parser branched on.
			super(buffer, row, col, level, (byte) 1);
			parseArmyObject(buffer);
		}

		// ==============================================================================
		// METHODS PRIVATE
		private void parseArmyObject(ByteBuffer buffer) {
			// Wire order after the header: lead short, owner, creature slots, patrol flag with
			// optional type and radius, events, ship alignment, AI importance and the
			// starting-troops flag.
			mLeadShort = buffer.getShort();
			mPlayer = buffer.get();

			mCombatSlotParser = new H4Util.H4CombatSlotParser(buffer);

			mHasPatrolSettings = buffer.get();
			if (mHasPatrolSettings == 1) {
				mPatrolType = buffer.get();
				mPatrolRadius = buffer.get();
			}

			// Armies name three event kinds, where castles and garrisons name four.
			mEventParser = new H4ObjectEventParser(buffer, new String[]{"Encountered", "Defeated", "Victorious"}, false);

			mShipAlignment = buffer.get();
			mAiImportance = buffer.get();
			mGiveStartingTroops = buffer.get();
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public String getOwner() {
			return H4Util.getPlayerNameFromCode(mPlayer);
		}

		public void setOwner(String owner) {
			mPlayer = H4Util.getPlayerCodeFromName(owner);
		}

		@Override
		public H4ObjectEventParser getEvents() {
			return mEventParser;
		}

		@Override
		public H4Util.H4CombatSlotParser getTroops() {
			return mCombatSlotParser;
		}

		@Override
		public void setTroops(H4Util.H4CombatSlotParser troops) {
			mCombatSlotParser = troops;
		}

		public boolean hasPatrolSettings() {
			return mHasPatrolSettings == 1;
		}

		public void setHasPatrolSettings(boolean hasPatrolSettings) {
			mHasPatrolSettings = hasPatrolSettings ? (byte) (1) : (byte) (0);
		}

		public byte getPatrolType() {
			return mPatrolType;
		}

		public void setPatrolType(byte patrolType) {
			mPatrolType = patrolType;
		}

		public boolean isGiveStartingTroops() {
			return mGiveStartingTroops == 1;
		}

		public void setGiveStartingTroops(boolean giveStartingTroops) {
			mGiveStartingTroops = giveStartingTroops ? (byte) (1) : (byte) (0);
		}

		public byte getPatrolRadius() {
			return mPatrolRadius;
		}

		public void setPatrolRadius(byte patrolRadius) {
			mPatrolRadius = patrolRadius;
		}

		public String getShipAlignment() {
			return H4Util.getShipAlignmentFromCode(mShipAlignment);
		}

		public void setShipAlignment(String alignment) {
			mShipAlignment = H4Util.getCodeFromShipAlignment(alignment);
		}

		/**
		 * Unlike castles, armies expose the raw importance byte instead of a name from
		 * AI_IMPORTANCES.
		 */
		public byte getAiImportance() {
			return mAiImportance;
		}

		public void setAiImportance(byte aiImportance) {
			mAiImportance = aiImportance;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		public void copyFrom(H4ArmyObject army) {
			// Copies another army by serialising it and parsing the result into this instance,
			// which replaces every field, including row, column and level. This overload takes an
			// object, not a buffer.
			ByteBuffer buffer = ByteBuffer.wrap(army.getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			super.copyFrom(buffer);
			parseArmyObject(buffer);
		}

		@Override
		public H4ArmyObject createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4ArmyObject(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] creatureSlot_bytes = mCombatSlotParser.getBytes();
			byte[] events_bytes = mEventParser.getBytes();
			// Fixed-size army fields, 7 bytes in total.
			int numBytes = obj_bytes.length
				+ creatureSlot_bytes.length
				+ 2
				+ 5
				+ events_bytes.length;

			// The two patrol bytes are counted and written only when the flag is 1, matching
			// parseArmyObject.
			if (mHasPatrolSettings == 1)
				numBytes += 2;

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(obj_bytes);

			// Army properties.
			buffer.putShort(mLeadShort);
			buffer.put(mPlayer);
			buffer.put(creatureSlot_bytes);
			buffer.put(mHasPatrolSettings);
			if (mHasPatrolSettings == 1) {
				buffer.put(mPatrolType);
				buffer.put(mPatrolRadius);
			}
			buffer.put(events_bytes);
			buffer.put(mShipAlignment);
			buffer.put(mAiImportance);
			buffer.put(mGiveStartingTroops);

			return buffer.array();
		}

		@Override
		public String toString() {
			String patrolSettings = "Has patrol settings=" + mHasPatrolSettings + Util.NEWLINE;
			if (mHasPatrolSettings == 1)
				patrolSettings += "Patrol type=" + mPatrolType + Util.NEWLINE
					+ "Patrol radius=" + mPatrolRadius + Util.NEWLINE;

			return super.toString()
				+ "Owner=" + mPlayer + Util.NEWLINE
				+ mCombatSlotParser.toString()
				+ patrolSettings
				+ "Ship alignment=" + mShipAlignment + Util.NEWLINE
				+ "Army AI importance=" + mAiImportance + Util.NEWLINE
				+ "Give starting troops=" + mGiveStartingTroops + Util.NEWLINE;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4QuestObject
	public static class H4QuestObject extends H4NamedObject {
		/**
		 * Must be set before any quest field is parsed. When true, parsing and getBytes skip every
		 * field below, so a wagon is only a named object on the wire.
		 */
		protected boolean mIsWagon = false;
		private short mSiteNameLen = 0;
		private byte[] mSiteName = null;
		private short mQuestLogLen = 0;
		private byte[] mQuestLog = null;
		private short mProposalLen = 0;
		private byte[] mProposal = null;
		private short mProgressLen = 0;
		private byte[] mProgress = null;
		/**
		 * Read just before the triggered script list and written back unchanged in the same place;
		 * a wagon neither reads nor writes it.
		 */
		private short mTriggeredBegin = 2;
		private List<H4Util.H4ScriptContainer> mTriggeredScripts = new ArrayList<>();
		private short mRequirementBegin = 0;
		private List<H4Util.H4ScriptContainer> mRequirementScripts = new ArrayList<>();

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4QuestObject(ByteBuffer buffer) {
			super(buffer);
			// When copying, the wagon flag is recomputed from the lowercased stored name, matching
			// the parser, which passes it in from its lowercased match.
			mIsWagon = getObjectName().toLowerCase().equals(SeerHutObjects.SEER_WAGON_CAMP);
			parseQuestObject(buffer);
		}

		/**
		 * Parser path: the caller decides the flag, and the parser sets it only for the seer wagon
		 * camp.
		 */
		public H4QuestObject(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name, boolean isWagon) {
			super(buffer, row, col, level, nameLen, name);
			mIsWagon = isWagon;
			parseQuestObject(buffer);
		}


		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseQuestObject(ByteBuffer buffer) {
			// Each text is a two-byte length followed by that many bytes. A length of zero or less
			// leaves the array null, and the matching getter then returns an empty string.
			if (!mIsWagon) {
				mSiteNameLen = buffer.getShort();
				if (mSiteNameLen > 0) {
					mSiteName = new byte[mSiteNameLen];
					buffer.get(mSiteName);
				}

				mQuestLogLen = buffer.getShort();
				if (mQuestLogLen > 0) {
					mQuestLog = new byte[mQuestLogLen];
					buffer.get(mQuestLog);
				}

				mProposalLen = buffer.getShort();
				if (mProposalLen > 0) {
					mProposal = new byte[mProposalLen];
					buffer.get(mProposal);
				}

				mProgressLen = buffer.getShort();
				if (mProgressLen > 0) {
					mProgress = new byte[mProgressLen];
					buffer.get(mProgress);
				}

				mTriggeredBegin = buffer.getShort();
				// Triggered scripts use the general script parser and the requirement uses the
				// logical one. Both read from the current position, so this order is part of the
				// format.
				H4Util.parseScripts(buffer, mTriggeredScripts);

				mRequirementBegin = buffer.getShort();
				H4Util.parseLogicalScripts(buffer, mRequirementScripts);
			}
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public void setQuestObject(H4QuestObject questObj) {
			// Takes over the other object's wagon flag, text arrays and script lists by reference,
			// so later edits to those lists show in both objects; header and named-object fields
			// keep this object's values.
			mIsWagon = questObj.mIsWagon;
			mSiteNameLen = questObj.mSiteNameLen;
			mSiteName = questObj.mSiteName;
			mQuestLogLen = questObj.mQuestLogLen;
			mQuestLog = questObj.mQuestLog;
			mProposalLen = questObj.mProposalLen;
			mProposal = questObj.mProposal;
			mProgressLen = questObj.mProgressLen;
			mProgress = questObj.mProgress;
			mTriggeredScripts = questObj.mTriggeredScripts;
			mRequirementScripts = questObj.mRequirementScripts;
		}

		public String getSiteName() {
			String name = "";
			if (mSiteName != null)
				name = new String(mSiteName);
			return name;
		}

		public String getQuestLogEntry() {
			String entry = "";
			if (mQuestLog != null)
				entry = new String(mQuestLog);
			return entry;
		}

		public String getProposal() {
			String proposal = "";
			if (mProposal != null)
				proposal = new String(mProposal);
			return proposal;
		}

		public String getProgress() {
			String progress = "";
			if (mProgress != null)
				progress = new String(mProgress);
			return progress;
		}

		public List<H4Util.H4ScriptContainer> getTriggeredScripts() {
			return mTriggeredScripts;
		}

		public List<H4Util.H4ScriptContainer> getRequirement() {
			return mRequirementScripts;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			// super.copyFrom reads the name first, so the wagon flag is recomputed from it before
			// the quest fields, which depend on it, are parsed.
			mIsWagon = getObjectName().toLowerCase().equals(SeerHutObjects.SEER_WAGON_CAMP);
			parseQuestObject(buffer);
		}

		@Override
		public H4QuestObject createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4QuestObject(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			// Script bytes are produced once and kept, so the sizing pass and the write pass use
			// the same arrays.
			List<byte[]> triggeredScripts = new ArrayList<>(mTriggeredScripts.size());
			List<byte[]> requirementScripts = new ArrayList<>(mRequirementScripts.size());
			byte[] script;
			int numBytes = obj_bytes.length;

			// For a non-wagon object with texts of 5, 0, 12 and 0 bytes and no scripts, the quest
			// part is 12 + 17 = 29 bytes after the named part.
			if (!mIsWagon) {
				numBytes += 12      // Four text lengths and two script begins.
					+ mSiteNameLen
					+ mQuestLogLen
					+ mProposalLen
					+ mProgressLen;

				for (int i = 0; i < mTriggeredScripts.size(); i++) {
					script = mTriggeredScripts.get(i).getScript().getBytes();
					numBytes += script.length;
					triggeredScripts.add(script);
				} // next script

				for (int i = 0; i < mRequirementScripts.size(); i++) {
					script = mRequirementScripts.get(i).getScript().getBytes();
					numBytes += script.length;
					requirementScripts.add(script);
				} // next script
			}

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(obj_bytes);

			if (!mIsWagon) {
				// Quest object properties.
				buffer.putShort(mSiteNameLen);
				if (mSiteNameLen > 0)
					buffer.put(mSiteName);

				buffer.putShort(mQuestLogLen);
				if (mQuestLogLen > 0)
					buffer.put(mQuestLog);

				buffer.putShort(mProposalLen);
				if (mProposalLen > 0)
					buffer.put(mProposal);

				buffer.putShort(mProgressLen);
				if (mProgressLen > 0)
					buffer.put(mProgress);

				// The begin values are written as read, each directly before its script list,
				// matching parseQuestObject.
				buffer.putShort(mTriggeredBegin);
				for (int i = 0; i < triggeredScripts.size(); i++)
					buffer.put(triggeredScripts.get(i));

				buffer.putShort(mRequirementBegin);
				for (int i = 0; i < requirementScripts.size(); i++)
					buffer.put(requirementScripts.get(i));
			}

			return buffer.array();
		}

		@Override
		public String toString() {
			String str = "";
			if (mSiteName != null)
				str += "Site name=" + new String(mSiteName) + Util.NEWLINE;
			if (mQuestLog != null)
				str += "Quest log entry=" + new String(mQuestLog) + Util.NEWLINE;
			if (mProposal != null)
				str += "Proposal=" + new String(mProposal) + Util.NEWLINE;
			if (mProgress != null)
				str += "Progoress=" + new String(mProgress) + Util.NEWLINE;
			return super.toString()
				+ "Quest Properties:" + Util.NEWLINE
				+ str;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4QuestGuard
	public static class H4QuestGuard extends H4QuestObject {
		/**
		 * The completion text and scripts follow the quest-object fields and, like them, are
		 * absent for a wagon.
		 */
		private short mCompletionLen = 0;
		private byte[] mCompletion = null;
		private short mCompletionBegin = 2;
		private List<H4Util.H4ScriptContainer> mCompletionScripts = new ArrayList<>();

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4QuestGuard(ByteBuffer buffer) {
			super(buffer);
			parseQuestGuard(buffer);
		}

		public H4QuestGuard(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name, boolean isWagon) {
			super(buffer, row, col, level, nameLen, name, isWagon);
			parseQuestGuard(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseQuestGuard(ByteBuffer buffer) {
			// mIsWagon was already set by the H4QuestObject constructor or by its copyFrom, both
			// of which run before this method.
			if (!mIsWagon) {
				mCompletionLen = buffer.getShort();
				if (mCompletionLen > 0) {
					mCompletion = new byte[mCompletionLen];
					buffer.get(mCompletion);
				}
				mCompletionBegin = buffer.getShort();
				H4Util.parseScripts(buffer, mCompletionScripts);
			}
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public void setQuestGuard(H4QuestGuard guard) {
			// Shares the completion array and script list by reference, as setQuestObject does for
			// the inherited fields.
			setQuestObject(guard);
			mCompletionLen = guard.mCompletionLen;
			mCompletion = guard.mCompletion;
			mCompletionScripts = guard.mCompletionScripts;
		}

		public String getCompletionQuestion() {
			String question = "";
			if (mCompletion != null)
				question = new String(mCompletion);
			return question;
		}

		public List<H4Util.H4ScriptContainer> getCompletionScripts() {
			return mCompletionScripts;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseQuestGuard(buffer);
		}

		@Override
		public H4QuestGuard createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4QuestGuard(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			List<byte[]> completionScripts = new ArrayList<>(mCompletionScripts.size());
			int numBytes = obj_bytes.length;
			byte[] script;

			if (!mIsWagon) {
				// The 4 covers the completion length and begin shorts; a 20-byte question with no
				// scripts adds 24 bytes.
				numBytes += 4 + mCompletionLen;
				for (int i = 0; i < mCompletionScripts.size(); i++) {
					script = mCompletionScripts.get(i).getScript().getBytes();
					numBytes += script.length;
					completionScripts.add(script);
				}
			}

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(obj_bytes);

			if (!mIsWagon) {
				// Quest guard properties.
				buffer.putShort(mCompletionLen);

				if (mCompletionLen > 0)
					buffer.put(mCompletion);

				buffer.putShort(mCompletionBegin);

				for (int i = 0; i < completionScripts.size(); i++)
					buffer.put(completionScripts.get(i));
			}

			return buffer.array();
		}

		@Override
		public String toString() {
			String str = "";
			if (mCompletion != null)
				str += "Completion question=" + new String(mCompletion) + Util.NEWLINE;
			return super.toString()
				+ "Quest guard properties:" + Util.NEWLINE
				+ str;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4QuestHut
	public static class H4QuestHut extends H4QuestGuard {
		/**
		 * A two-byte length and its text, placed after the guard fields; absent for a wagon.
		 */
		private short mEmptyLen = 0;
		private byte[] mEmpty = null;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4QuestHut(ByteBuffer buffer) {
			super(buffer);
			parseQuestHut(buffer);
		}

		public H4QuestHut(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name, boolean isWagon) {
			super(buffer, row, col, level, nameLen, name, isWagon);
			parseQuestHut(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseQuestHut(ByteBuffer buffer) {
			// Runs last in the constructor chain, so the buffer is positioned after the guard's
			// completion scripts.
			if (!mIsWagon) {
				mEmptyLen = buffer.getShort();
				if (mEmptyLen > 0) {
					mEmpty = new byte[mEmptyLen];
					buffer.get(mEmpty);
				}
			}
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public void setQuestHut(H4QuestHut hut) {
			setQuestGuard(hut);
			mEmptyLen = hut.mEmptyLen;
			mEmpty = hut.mEmpty;
		}

		public String getEmptyMessage() {
			String msg = "";
			if (mEmpty != null)
				msg = new String(mEmpty);
			return msg;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseQuestHut(buffer);
		}

		@Override
		public H4QuestHut createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4QuestHut(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			int numBytes = obj_bytes.length;

			// Adds the two-byte length plus the text; a wagon adds nothing, so its bytes end with
			// the named-object part.
			if (!mIsWagon)
				numBytes += 2 + mEmptyLen;

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(obj_bytes);

			if (!mIsWagon) {
				// Quest hut properties.
				buffer.putShort(mEmptyLen);

				if (mEmptyLen > 0)
					buffer.put(mEmpty);
			}

			return buffer.array();
		}

		@Override
		public String toString() {
			String str = "";
			if (mEmpty != null)
				str += "Empty message=" + new String(mEmpty) + Util.NEWLINE;
			return super.toString()
				+ "Quest hut properties:" + Util.NEWLINE
				+ str;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4Marker
	public static class H4Marker extends H4NamedObject {
		/**
		 * A two-byte radius, the marker's only field after the named-object part.
		 */
		private short mRadius = 0;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4Marker(ByteBuffer buffer) {
			super(buffer);
			parseMarker(buffer);
		}

		public H4Marker(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseMarker(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseMarker(ByteBuffer buffer) {
			mRadius = buffer.getShort();
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC

		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseMarker(buffer);
		}

		@Override
		public H4Marker createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4Marker(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			// Exactly 2 bytes beyond the named-object part, for the radius.
			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + 2);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.putShort(mRadius);
			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ "Marker Properties:" + Util.NEWLINE
				+ "Radius=" + mRadius + Util.NEWLINE;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4MessageObject
	public static class H4MessageObject extends H4NamedObject {
		/**
		 * Text length and bytes; on the wire, a zero length is followed by no text.
		 */
		private short mCustomNameLen = 0;
		private byte[] mCustomName = null;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4MessageObject(ByteBuffer buffer) {
			super(buffer);
			parseMessageObject(buffer);
		}

		public H4MessageObject(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseMessageObject(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseMessageObject(ByteBuffer buffer) {
			mCustomNameLen = buffer.getShort();
			// A length of zero or less leaves mCustomName null, which getText reports as an empty
			// string.
			if (mCustomNameLen > 0) {
				mCustomName = new byte[mCustomNameLen];
				buffer.get(mCustomName);
			}
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC

		public String getText() {
			String text = "";
			if (mCustomName != null)
				text = new String(mCustomName);
			return text;
		}

		/**
		 * null is stored as empty text, so getBytes then writes a zero length and no bytes.
		 */
		public void setText(String text) {
			if (text == null)
				text = "";
			mCustomName = text.getBytes();
			mCustomNameLen = (short) mCustomName.length;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseMessageObject(buffer);
		}

		@Override
		public H4MessageObject createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4MessageObject(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			// Sized from the stored length, so mCustomNameLen must equal the array length, which
			// setText and the parser keep.
			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + 2 + mCustomNameLen);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.putShort(mCustomNameLen);
			if (mCustomNameLen > 0)
				buffer.put(mCustomName);
			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ "Marker Properties:" + Util.NEWLINE
				+ "Marker unknown1=" + mCustomNameLen + Util.NEWLINE;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4RandomAltar
	public static class H4RandomAltar extends H4NamedObject {
		/**
		 * Two fixed bytes, read and written in full before the linkage block.
		 */
		private final byte[] mAllowable = new byte[2];
		private H4Util.H4LinkageObject mLinkage = null;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4RandomAltar(ByteBuffer buffer) {
			super(buffer);
			parseRandomAltar(buffer);
		}

		public H4RandomAltar(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseRandomAltar(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseRandomAltar(ByteBuffer buffer) {
			// Order after the named part: the two allowable bytes, then the linkage block.
			buffer.get(mAllowable);
			mLinkage = new H4Util.H4LinkageObject(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseRandomAltar(buffer);
		}

		@Override
		public H4RandomAltar createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4RandomAltar(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] linkage_bytes = mLinkage.getBytes();
			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + mAllowable.length + linkage_bytes.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.put(mAllowable);
			buffer.put(linkage_bytes);
			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ "Random Altar Properties:" + Util.NEWLINE
				+ mLinkage.toString();
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4RandomMoraleLuck
	public static class H4RandomMoraleLuck extends H4NamedObject {
		private H4Util.H4LinkageObject mLinkage = null;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4RandomMoraleLuck(ByteBuffer buffer) {
			super(buffer);
			parseRandomMoraleLuck(buffer);
		}

		public H4RandomMoraleLuck(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseRandomMoraleLuck(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseRandomMoraleLuck(ByteBuffer buffer) {
			// The linkage block is the only field after the named part, so this record's bytes are
			// the named bytes followed by the linkage bytes.
			mLinkage = new H4Util.H4LinkageObject(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseRandomMoraleLuck(buffer);
		}

		@Override
		public H4RandomMoraleLuck createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4RandomMoraleLuck(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] linkage_bytes = mLinkage.getBytes();
			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + linkage_bytes.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.put(linkage_bytes);
			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ "Random Morale-Luck Properties:" + Util.NEWLINE
				+ mLinkage.toString();
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4SkillEnhancer
	public static class H4SkillEnhancer extends H4NamedObject {
		private byte mSkillUnk1 = 0;
		/**
		 * Eleven bytes always read and written after the one-byte unk1 field, 12 extra bytes in
		 * total.
		 */
		private final byte[] mSkills = new byte[11];

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4SkillEnhancer(ByteBuffer buffer) {
			super(buffer);
			parseSkillEnhancer(buffer);
		}

		public H4SkillEnhancer(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseSkillEnhancer(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseSkillEnhancer(ByteBuffer buffer) {
			mSkillUnk1 = buffer.get();
			buffer.get(mSkills);
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseSkillEnhancer(buffer);
		}

		@Override
		public H4SkillEnhancer createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4SkillEnhancer(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();

			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + 1 + mSkills.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.put(mSkillUnk1);
			buffer.put(mSkills);
			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ "Skill Enhancer Properties:" + Util.NEWLINE
				+ "Skill unknown1=" + mSkillUnk1 + Util.NEWLINE;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4Prison
	public static class H4Prison extends H4NamedObject implements H4ObjectWithEvents {
		private H4Util.H4HeroParser mHero = null;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4Prison(ByteBuffer buffer) {
			super(buffer);
			parsePrison(buffer);
		}

		public H4Prison(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parsePrison(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parsePrison(ByteBuffer buffer) {
			// Everything after the named part belongs to the hero parser. getEvents hands out the
			// hero's event parser, so the prison's events live inside the hero record.
			mHero = new H4Util.H4HeroParser(buffer);
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public H4Util.H4HeroParser getHero() {
			return mHero;
		}

		@Override
		public H4ObjectEventParser getEvents() {
			return mHero.getEvents();
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parsePrison(buffer);
		}

		@Override
		public H4Prison createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4Prison(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] hero_bytes = mHero.getBytes();
			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + hero_bytes.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.put(hero_bytes);
			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ mHero.toString();
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4GarrisonObject
	public static class H4GarrisonObject extends H4NamedObject implements H4ObjectWithEvents, H4ObjectWithTroops {
		/**
		 * Not stored in the bytes: the parser derives it from the name, and createCopy passes it
		 * back in because getBytes writes no flag for it.
		 */
		private boolean mIsAbandoned = false;
		/**
		 * The owner value decides whether the can-remove byte exists: it is read and written only
		 * when the owner byte is not 6.
		 */
		private byte mOwner = 6;
		private byte mHasCustomGarrison = 0;
		private H4Util.H4CombatSlotParser mTroops = new H4Util.H4CombatSlotParser();
		/**
		 * A default that the parser replaces; the garrison passes true as the last argument where
		 * every other event parser built from a buffer in this file passes false.
		 */
		private H4ObjectEventParser mEventParser = new H4ObjectEventParser(new String[]{"Attacked", "Captured", "Victorious", "Entered"});
		private byte mCanRemoveCreatures = 0;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4GarrisonObject(ByteBuffer buffer, boolean isAbandoned) {
			super(buffer);
			parseGarrisonObject(buffer, isAbandoned);
		}

		public H4GarrisonObject(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name, boolean isAbandoned) {
			super(buffer, row, col, level, nameLen, name);
			parseGarrisonObject(buffer, isAbandoned);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseGarrisonObject(ByteBuffer buffer, boolean isAbandoned) {
			// An abandoned garrison has no owner byte and no can-remove byte, so its data starts
			// with the event block.
			mIsAbandoned = isAbandoned;
			if (!mIsAbandoned) {
				mOwner = buffer.get();
				if (mOwner != 6)
					mCanRemoveCreatures = buffer.get();
			}

			mEventParser = new H4ObjectEventParser(buffer, new String[]{"Attacked", "Captured", "Victorious", "Entered"}, true);

			// Here the garrison flag and troops come after the events, the reverse of H4Castle,
			// where the troops come before the events.
			mHasCustomGarrison = buffer.get();
			if (mHasCustomGarrison == 1)
				mTroops = new H4Util.H4CombatSlotParser(buffer);
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public boolean isAbandoned() {
			return mIsAbandoned;
		}

		public void setIsAbandoned(boolean isAbandoned) {
			mIsAbandoned = isAbandoned;
		}

		public String getOwner() {
			return H4Util.getPlayerNameFromCode(mOwner);
		}

		public void setOwner(String owner) {
			mOwner = H4Util.getPlayerCodeFromName(owner);
		}

		public boolean hasCustomGarrison() {
			return mHasCustomGarrison == 1;
		}

		public void setHasCustomGarrison(boolean hasCustomGarrison) {
			mHasCustomGarrison = (byte) (hasCustomGarrison ? 1 : 0);
		}

		@Override
		public H4Util.H4CombatSlotParser getTroops() {
			return mTroops;
		}

		@Override
		public void setTroops(H4Util.H4CombatSlotParser mCombatSlots) {
			this.mTroops = mCombatSlots;
		}

		@Override
		public H4ObjectEventParser getEvents() {
			return mEventParser;
		}

		public boolean canRemoveCreatures() {
			return mCanRemoveCreatures == 1;
		}

		public void setCanRemoveCreatures(boolean canRemove) {
			mCanRemoveCreatures = (byte) (canRemove ? 1 : 0);
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		public void copyFrom(ByteBuffer buffer, boolean isAbandoned) {
			// This overload needs the abandoned flag because the bytes do not record it; the
			// inherited one-argument copyFrom would parse only the named-object part.
			super.copyFrom(buffer);
			parseGarrisonObject(buffer, isAbandoned);
		}

		@Override
		public H4GarrisonObject createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4GarrisonObject(buffer, mIsAbandoned);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] events_bytes = mEventParser.getBytes();
			byte[] garrison_bytes = null;

			int numBytes = obj_bytes.length
				+ 1                                             // Custom garrison byte
				+ events_bytes.length;

			if (mHasCustomGarrison == 1) {
				garrison_bytes = mTroops.getBytes();
				numBytes += garrison_bytes.length;
			}

			// For example, an owned garrison whose owner is 2 and which has no custom troops adds
			// 1 + 1 + 1 bytes plus its events; with owner 6 the can-remove byte is dropped, giving
			// 2 plus the events.
			if (!mIsAbandoned) {
				numBytes++;
				if (mOwner != 6)
					numBytes++;
			}

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(obj_bytes);

			// Garrison properties.
			if (!mIsAbandoned) {
				buffer.put(mOwner);
				if (mOwner != 6)
					buffer.put(mCanRemoveCreatures);
			}
			buffer.put(events_bytes);
			buffer.put(mHasCustomGarrison);
			if (mHasCustomGarrison == 1)
				buffer.put(garrison_bytes);

			return buffer.array();
		}

		@Override
		public String toString() {
			String str = "";
			if (!mIsAbandoned) {
				str += "Owner=" + mOwner + Util.NEWLINE;
				if (mOwner != 6)
					str += "Can remove creatures=" + mCanRemoveCreatures + Util.NEWLINE;
			}
			str += "Has custom garrison=" + mHasCustomGarrison + Util.NEWLINE;
			if (mHasCustomGarrison == 1)
				str += mTroops.toString();

			return super.toString() + str;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4MagicShrine
	public static class H4MagicShrine extends H4NamedObject {
		/**
		 * One byte, then a spell set of 24 bytes read and written in full; H4MageGuild and
		 * H4RandomShrine extend this layout.
		 */
		private byte mStartSpellsMay = 2;
		private final byte[] mSpellsMay = new byte[24];

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4MagicShrine(ByteBuffer buffer) {
			super(buffer);
			parseMagicShrine(buffer);
		}

		public H4MagicShrine(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseMagicShrine(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseMagicShrine(ByteBuffer buffer) {
			// Subclasses reach this through the constructor chain first, so the may spells always
			// come before their own fields.
			mStartSpellsMay = buffer.get();
			buffer.get(mSpellsMay);
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseMagicShrine(buffer);
		}

		@Override
		public H4MagicShrine createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4MagicShrine(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();

			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + 1 + mSpellsMay.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.put(mStartSpellsMay);
			buffer.put(mSpellsMay);
			return buffer.array();
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4CarryoverHero
	public static class H4CarryoverHero extends H4NamedObject implements H4ObjectWithEvents {
		private byte mOwner = 6;
		private short mHeroNameLen = 0;
		/**
		 * Left null when the read length is zero or less; getHeroName then returns an empty
		 * string.
		 */
		private byte[] mHeroName = null;
		private byte mHasPatrolSettings = 0;
		private byte mPatrolType = 0;
		private byte mPatrolRadius = 0;
		private H4ObjectEventParser mEventParser = null;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4CarryoverHero(ByteBuffer buffer) {
			super(buffer);
			parseCarryoverHero(buffer);
		}

		public H4CarryoverHero(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseCarryoverHero(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseCarryoverHero(ByteBuffer buffer) {
			// Order after the named part: owner, hero name, patrol flag with optional type and
			// radius, then the event block, which ends the record.
			mOwner = buffer.get();
			mHeroNameLen = buffer.getShort();
			if (mHeroNameLen > 0) {
				mHeroName = new byte[mHeroNameLen];
				buffer.get(mHeroName);
			}

			mHasPatrolSettings = buffer.get();
			if (mHasPatrolSettings == 1) {
				mPatrolType = buffer.get();
				mPatrolRadius = buffer.get();
			}

			mEventParser = new H4ObjectEventParser(buffer, new String[]{"Encountered", "Defeated", "Victorious"}, false);
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public String getOwner() {
			return H4Util.getPlayerNameFromCode(mOwner);
		}

		public void setOwner(String owner) {
			mOwner = H4Util.getPlayerCodeFromName(owner);
		}

		public String getHeroName() {
			String name = "";
			if (mHeroName != null)
				name = new String(mHeroName);
			return name;
		}

		/**
		 * The length comes from the encoded bytes, so the prefix written by getBytes matches the
		 * text.
		 */
		public void setHeroName(String name) {
			mHeroName = name.getBytes();
			mHeroNameLen = (short) mHeroName.length;
		}

		@Override
		public H4ObjectEventParser getEvents() {
			return mEventParser;
		}

		public boolean hasPatrolSettings() {
			return mHasPatrolSettings == 1;
		}

		public void setHasPatrolSettings(boolean hasPatrolSettings) {
			mHasPatrolSettings = (byte) (hasPatrolSettings ? 1 : 0);
		}

		public byte getPatrolType() {
			return mPatrolType;
		}

		public void setPatrolType(byte patrolType) {
			mPatrolType = patrolType;
		}

		public byte getPatrolRadius() {
			return mPatrolRadius;
		}

		public void setPatrolRadius(byte patrolRadius) {
			mPatrolRadius = patrolRadius;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		public void copyFrom(H4CarryoverHero hero) {
			// Copies another hero by serialising it and re-parsing into this instance, replacing
			// the header, name, type and hero fields.
			ByteBuffer buffer = ByteBuffer.wrap(hero.getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			super.copyFrom(buffer);
			parseCarryoverHero(buffer);
		}

		@Override
		public H4CarryoverHero createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4CarryoverHero(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] events_bytes = mEventParser.getBytes();
			// Owner, name length and has patrol settings, 4 bytes in total.
			int numBytes = obj_bytes.length
				+ 2
				+ 2
				+ events_bytes.length
				+ mHeroNameLen;

			// Patrol type and radius add 2 bytes only when the flag is 1, as they are written
			// below.
			if (mHasPatrolSettings == 1)
				numBytes += 2;

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(obj_bytes);

			// Carryover hero properties.
			buffer.put(mOwner);
			buffer.putShort(mHeroNameLen);
			if (mHeroNameLen > 0)
				buffer.put(mHeroName);
			buffer.put(mHasPatrolSettings);
			if (mHasPatrolSettings == 1) {
				buffer.put(mPatrolType);
				buffer.put(mPatrolRadius);
			}
			buffer.put(events_bytes);

			return buffer.array();
		}

		@Override
		public String toString() {
			String heroName = "";
			if (mHeroName != null)
				heroName = new String(mHeroName) + Util.NEWLINE;

			String patrolSettings = "Has patrol settings=" + mHasPatrolSettings + Util.NEWLINE;
			if (mHasPatrolSettings == 1)
				patrolSettings += "Patrol type=" + mPatrolType + Util.NEWLINE
					+ "Patrol radius=" + mPatrolRadius + Util.NEWLINE;

			return super.toString()
				+ "Carryover Hero Properties:"
				+ "Owner=" + mOwner + Util.NEWLINE
				+ heroName
				+ patrolSettings;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4RandomCreature
	public static class H4RandomCreature extends H4NamedObject implements H4ObjectWithEvents {
		private byte mHasPatrolSettings = 0;
		private byte mPatrolType = 0;
		private byte mPatrolRadius = 0;
		private H4ObjectEventParser mEventParser = null;
		private H4Util.H4LinkageObject mLinkage = null;
		private int mMinStrength = 0;
		/**
		 * Both strengths are four-byte ints at the end of the record, after the linkage block.
		 */
		private int mMaxStrength = 1;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4RandomCreature(ByteBuffer buffer) {
			super(buffer);
			parseRandomCreature(buffer);
		}

		public H4RandomCreature(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseRandomCreature(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseRandomCreature(ByteBuffer buffer) {
			// The order differs from the army: patrol settings come first, then events, then the
			// linkage block and the two strengths.
			mHasPatrolSettings = buffer.get();
			if (mHasPatrolSettings == 1) {
				mPatrolType = buffer.get();
				mPatrolRadius = buffer.get();
			}

			mEventParser = new H4ObjectEventParser(buffer, new String[]{"Encountered", "Defeated", "Victorious"}, false);

			mLinkage = new H4Util.H4LinkageObject(buffer);

			mMinStrength = buffer.getInt();

			mMaxStrength = buffer.getInt();
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		@Override
		public H4ObjectEventParser getEvents() {
			return mEventParser;
		}

		public boolean hasPatrolSettings() {
			return mHasPatrolSettings == 1;
		}

		public void setHasPatrolSettings(boolean hasPatrolSettings) {
			mHasPatrolSettings = (byte) (hasPatrolSettings ? 1 : 0);
		}

		public byte getPatrolType() {
			return mPatrolType;
		}

		public void setPatrolType(byte patrolType) {
			mPatrolType = patrolType;
		}

		public byte getPatrolRadius() {
			return mPatrolRadius;
		}

		public void setPatrolRadius(byte patrolRadius) {
			mPatrolRadius = patrolRadius;
		}

		public H4Util.H4LinkageObject getLinkageObject() {
			return mLinkage;
		}

		public int getMinStrength() {
			return mMinStrength;
		}

		public void setMinStrength(int minStrength) {
			mMinStrength = minStrength;
		}

		public int getMaxStrength() {
			return mMaxStrength;
		}

		public void setMaxStrength(int maxStrength) {
			mMaxStrength = maxStrength;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseRandomCreature(buffer);
		}

		@Override
		public H4RandomCreature createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4RandomCreature(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] events_bytes = mEventParser.getBytes();
			byte[] linkage_bytes = mLinkage.getBytes();

			// Without patrol settings, the creature adds 9 bytes plus events and linkage; with
			// them, it adds 11.
			int numBytes = obj_bytes.length
				+ 8         // Min strength + max strength
				+ 1         // Has patrol settings
				+ events_bytes.length
				+ linkage_bytes.length;

			if (mHasPatrolSettings == 1)
				numBytes += 2;

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// Base object properties.
			buffer.put(obj_bytes);

			// Random creature properties.
			buffer.put(mHasPatrolSettings);
			if (mHasPatrolSettings == 1) {
				buffer.put(mPatrolType);
				buffer.put(mPatrolRadius);
			}
			buffer.put(events_bytes);
			buffer.put(linkage_bytes);

			buffer.putInt(mMinStrength);
			buffer.putInt(mMaxStrength);

			return buffer.array();
		}

		@Override
		public String toString() {
			String patrolSettings = "Has patrol settings=" + mHasPatrolSettings + Util.NEWLINE;
			if (mHasPatrolSettings == 1)
				patrolSettings += "Patrol type=" + mPatrolType + Util.NEWLINE
					+ "Patrol radius=" + mPatrolRadius + Util.NEWLINE;

			return super.toString()
				+ "Random Creature Properties:" + Util.NEWLINE
				+ patrolSettings
				+ mLinkage.toString()
				+ "Min strength=" + mMinStrength + Util.NEWLINE
				+ "Max strength=" + mMaxStrength + Util.NEWLINE;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4Scroll
	public static class H4Scroll extends H4NamedObject {
		/**
		 * Derived from the name on every parse and never written; only mCode follows the named
		 * part.
		 */
		private boolean mIsScroll = false;
		private int mCode = 0;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4Scroll(ByteBuffer buffer) {
			super(buffer);
			parseScroll(buffer);
		}

		public H4Scroll(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseScroll(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseScroll(ByteBuffer buffer) {
			// The name is already set when this runs, because the named-object part is parsed
			// first in both constructors and in copyFrom.
			String str = getObjectName().toLowerCase();
			mIsScroll = str.contains("scroll");
			mCode = buffer.getInt();
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseScroll(buffer);
		}

		@Override
		public H4Scroll createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4Scroll(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			// Only the four-byte code is added; the scroll flag comes back from the name when the
			// bytes are parsed again.
			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + 4);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.putInt(mCode);
			return buffer.array();
		}

		@Override
		public String toString() {
			String str;
			if (mIsScroll) str = "Scroll Properties";
			else str = "ParchmentProperties";
			str += Util.NEWLINE
				+ "Code=" + mCode + Util.NEWLINE;

			return super.toString()
				+ str;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4RandomShrine
	public static class H4RandomShrine extends H4MagicShrine {
		private H4Util.H4LinkageObject mLinkage = null;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4RandomShrine(ByteBuffer buffer) {
			super(buffer);
			parseRandomShrine(buffer);
		}

		public H4RandomShrine(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseRandomShrine(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseRandomShrine(ByteBuffer buffer) {
			// Layout: named part, the shrine's one byte and 24 spells, then this linkage block.
			mLinkage = new H4Util.H4LinkageObject(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseRandomShrine(buffer);
		}

		@Override
		public H4RandomShrine createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4RandomShrine(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] linkage_bytes = mLinkage.getBytes();

			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + linkage_bytes.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.put(linkage_bytes);
			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ "Random Shrine Properties:" + Util.NEWLINE
				+ mLinkage.toString();
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4MageGuild
	public static class H4MageGuild extends H4MagicShrine {
		/**
		 * The guild adds one byte and 24 must spells after the inherited may spells, so here the
		 * may set comes first, the opposite of H4Castle.
		 */
		private byte mStartSpellsMust = 2;
		private final byte[] mSpellsMust = new byte[24];

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4MageGuild(ByteBuffer buffer) {
			super(buffer);
			parseMageGuild(buffer);
		}

		public H4MageGuild(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseMageGuild(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseMageGuild(ByteBuffer buffer) {
			mStartSpellsMust = buffer.get();
			buffer.get(mSpellsMust);
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseMageGuild(buffer);
		}

		@Override
		public H4MageGuild createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4MageGuild(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();

			// Adds 25 bytes to the shrine's bytes, which already add 25 to the named part.
			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + 1 + mSpellsMust.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.put(mStartSpellsMust);
			buffer.put(mSpellsMust);
			return buffer.array();
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4RandomMageGuild
	public static class H4RandomMageGuild extends H4MageGuild {
		private H4Util.H4LinkageObject mLinkage = null;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4RandomMageGuild(ByteBuffer buffer) {
			super(buffer);
			parseRandomMageGuild(buffer);
		}

		public H4RandomMageGuild(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseRandomMageGuild(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseRandomMageGuild(ByteBuffer buffer) {
			// Read after the guild's must spells, so the record is named part, may spells, must
			// spells, then linkage.
			mLinkage = new H4Util.H4LinkageObject(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseRandomMageGuild(buffer);
		}

		@Override
		public H4RandomMageGuild createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4RandomMageGuild(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] linkage_bytes = mLinkage.getBytes();

			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + linkage_bytes.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(obj_bytes);
			buffer.put(linkage_bytes);
			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ "Random Mage Guild Properties:" + Util.NEWLINE
				+ mLinkage.toString();
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4WeeklyMineObject
	public static class H4WeeklyMineObject extends H4NamedObject implements H4ObjectWithEvents {
		private byte mOwner = 6;
		/**
		 * Final and created empty; each parse calls clear on its triggerable-event map before
		 * adding the newly read events.
		 */
		private final H4ObjectEventParser mEvents = new H4ObjectEventParser(new String[0]);

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4WeeklyMineObject(ByteBuffer buffer) {
			super(buffer);
			parseWeeklyMineObject(buffer);
		}

		public H4WeeklyMineObject(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseWeeklyMineObject(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseWeeklyMineObject(ByteBuffer buffer) {
			List<H4Event> triggerableEvents = new ArrayList<>();
			short numTriggerable;

			mEvents.getTriggerableEvents().clear();
			// The owner comes before the two-byte event count, and each event is read in turn by
			// H4TownTriggerableEvent.
			mOwner = buffer.get();
			numTriggerable = buffer.getShort();
			for (int i = 0; i < numTriggerable; i++)
				triggerableEvents.add(new H4TownTriggerableEvent(buffer));
			mEvents.addTriggerableEvents(triggerableEvents);
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC
		public String getOwner() {
			return H4Util.getPlayerNameFromCode(mOwner);
		}

		public void setOwner(String owner) {
			mOwner = H4Util.getPlayerCodeFromName(owner);
		}

		@Override
		public H4ObjectEventParser getEvents() {
			return mEvents;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseWeeklyMineObject(buffer);
		}

		@Override
		public H4WeeklyMineObject createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4WeeklyMineObject(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] b;
			Map<String, H4Event> events;
			int numBytes = obj_bytes.length
				+ 2            // Number of triggerable events.
				+ 1;           // Owner.
			List<byte[]> triggerableList_bytes = new ArrayList<>();

			// Get events bytes.
			events = mEvents.getTriggerableEvents();
			for (String key : events.keySet()) {
				H4Event e = events.get(key);
				b = e.getBytes();
				numBytes += b.length;
				triggerableList_bytes.add(b);
			} // next triggerable event

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			buffer.put(obj_bytes);
			buffer.put(mOwner);
			// The count is the map's size, equal to the number of arrays gathered above; events
			// are written in the map's iteration order.
			buffer.putShort((short) events.size());
			for (int i = 0; i < triggerableList_bytes.size(); i++)
				buffer.put(triggerableList_bytes.get(i));

			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ "Weekly mine properties:" + Util.NEWLINE
				+ "Owner=" + mOwner + Util.NEWLINE
				+ "Number of events=" + mEvents.getTriggerableEvents().size() + Util.NEWLINE;
		}
	}

//------------------------------------------------------------------------------
// STATIC CLASS H4RandomDwelling
	public static class H4RandomDwelling extends H4WeeklyMineObject {
		private H4Util.H4LinkageObject mLinkage = null;

		//--------------------------------------------------------------------------
		// CONSTRUCTORS PUBLIC
		public H4RandomDwelling(ByteBuffer buffer) {
			super(buffer);
			parseRandomDwelling(buffer);
		}

		public H4RandomDwelling(ByteBuffer buffer, int row, int col, int level, short nameLen, byte[] name) {
			super(buffer, row, col, level, nameLen, name);
			parseRandomDwelling(buffer);
		}

		//--------------------------------------------------------------------------
		// METHODS PRIVATE
		private void parseRandomDwelling(ByteBuffer buffer) {
			// The linkage block follows the weekly-mine record, so it is read after the
			// triggerable events.
			mLinkage = new H4Util.H4LinkageObject(buffer);
		}

		//--------------------------------------------------------------------------
		// ACCESSORS PUBLIC

		public H4Util.H4LinkageObject getLinkageObject() {
			return mLinkage;
		}

		//--------------------------------------------------------------------------
		// METHODS PUBLIC
		@Override
		public void copyFrom(ByteBuffer buffer) {
			super.copyFrom(buffer);
			parseRandomDwelling(buffer);
		}

		@Override
		public H4RandomDwelling createCopy() {
			ByteBuffer buffer = ByteBuffer.wrap(getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return new H4RandomDwelling(buffer);
		}

		@Override
		public byte[] getBytes() {
			byte[] obj_bytes = super.getBytes();
			byte[] linkage_bytes = mLinkage.getBytes();

			// Sized as the weekly-mine bytes plus the linkage; the superclass getBytes already
			// includes the owner, the count and the events.
			ByteBuffer buffer = ByteBuffer.allocate(obj_bytes.length + linkage_bytes.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			buffer.put(obj_bytes);
			buffer.put(linkage_bytes);
			return buffer.array();
		}

		@Override
		public String toString() {
			return super.toString()
				+ "Random Dwelling Properties:" + Util.NEWLINE
				+ mLinkage.toString();
		}
	}
}
