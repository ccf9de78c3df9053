/*
 * Reads a whole h4m map from a byte array into a chain of section parsers, or builds a blank map
 * for a given row count and level count, and writes every section back out as one byte array. Each
 * section parser reads from one shared buffer in turn, so the order of construction must match the
 * file's section order. Both constructors end by collecting triggerable event names, detonate
 * names, and numeric and boolean script variables from the event and object parsers into one
 * shared H4MapSpecificData. The getters return the live parser objects, so changes made through
 * them appear in the next getBytes call.
 */
package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class H4MapParser
{
    // Map-specific data gathered from the parsers that is needed to generate scripts.
    // It is assigned when the map is parsed, so all data fields are public.
    public static class H4MapSpecificData
    {
        /**
         * Sorted set of every key in mAllTriggerableEvents, including the blank entry, so the
         * names come out in alphabetical order.
         */
        public TreeSet<String> mAllTriggerableNames; // Event names, plus blank entry for deleting governing event.
        /**
         * The blank key maps to a null event; a HashMap is used because it accepts that null
         * value.
         */
        public Map<String, H4Event> mAllTriggerableEvents; // Triggerable names mapped to their events.
        public TreeSet<String> mAllDetonateNames;
        public TreeSet<String> mAllNumericNames;
        public List<H4Script> mAllNumericScripts;
        public TreeSet<String> mAllBooleanNames;
        public List<H4Script> mAllBooleanScripts;

        /**
         * Every collection starts empty and non-null, so a map with no events or scripts still
         * gives callers usable collections.
         */
        public H4MapSpecificData()
        {
            mAllTriggerableNames = new TreeSet<>();
            mAllTriggerableEvents = new HashMap<>();
            mAllDetonateNames = new TreeSet<>();
            mAllNumericNames = new TreeSet<>();
            mAllNumericScripts = new ArrayList<>();
            mAllBooleanNames = new TreeSet<>();
            mAllBooleanScripts = new ArrayList<>();
        }
    }

    private final String mClassName = getClass().getName();

    private H4MapHeader mHeader = new H4MapHeader();
    private H4MapEventParser mMapEvents = new H4MapEventParser();
    private H4OracleInfoParser mOracles = new H4OracleInfoParser();
    private H4AdditionalPlayerInfoParser mAdditionalPlayerInfo = new H4AdditionalPlayerInfoParser();
    private H4ArtifactParser mArtifactParser = new H4ArtifactParser();
    private H4MapHeroParser mMapHeroParser = new H4MapHeroParser();
    private H4SkillsParser mSkillsParser = new H4SkillsParser();
    private H4SpellsParser mSpellsParser = new H4SpellsParser();
    private H4CarryoverParser mCarryoverParser = new H4CarryoverParser();
    private H4AiPropertiesParser mAiParser = new H4AiPropertiesParser();
    private H4ObjectParser mObjectParser = new H4ObjectParser();
    /**
     * These defaults are sized from a default header (76 rows, one level); both constructors
     * replace every one of these fields, so the defaults only matter until a constructor body
     * runs.
     */
    private H4TerrainParser mTerrainParser = new H4TerrainParser(mHeader.getNumRows(), mHeader.getNumLevels());
    private H4ElevationParser mElevationParser = new H4ElevationParser(mHeader.getNumRows(), mHeader.getNumLevels());

    private final H4MapSpecificData mData = new H4MapSpecificData();

    /**
     * Builds an empty map. The header turns 76, 152, 228 or 304 rows into a size name; any other
     * row count keeps the Small name but still stores the given rows, which then size the terrain
     * and elevation grids.
     */
    public H4MapParser(short mapSize, int numLevels)
    {
        mHeader = new H4MapHeader(mapSize, numLevels);
        mMapEvents = new H4MapEventParser();
        mOracles = new H4OracleInfoParser();
        mAdditionalPlayerInfo = new H4AdditionalPlayerInfoParser();
        mArtifactParser = new H4ArtifactParser();
        mMapHeroParser = new H4MapHeroParser();
        mSkillsParser = new H4SkillsParser();
        mSpellsParser = new H4SpellsParser();
        mCarryoverParser = new H4CarryoverParser();
        mAiParser = new H4AiPropertiesParser();
        mObjectParser = new H4ObjectParser();
        mTerrainParser = new H4TerrainParser(mHeader.getNumRows(), mHeader.getNumLevels());
        mElevationParser = new H4ElevationParser(mHeader.getNumRows(), mHeader.getNumLevels());

        // The blank entry goes in first so the name list offers an empty choice for clearing a
        // governing event. If the map events and the objects share a name, the object event
        // replaces the map event, because its putAll runs second.
        mData.mAllTriggerableEvents.put("", null);
        mData.mAllTriggerableEvents.putAll(mMapEvents.getTriggerableEvents());
        mData.mAllTriggerableEvents.putAll(mObjectParser.getObjectTriggerableEvents());

        // Built only after both putAll calls, so the sorted names cover the blank entry and both
        // event sources.
        mData.mAllTriggerableNames = new TreeSet<>(mData.mAllTriggerableEvents.keySet());
        mData.mAllDetonateNames = mObjectParser.getDetonateNames();

        // Both parsers receive the same shared lists and sets, map events before objects, so
        // map-event scripts come first in each list.
        mMapEvents.getNumericVariables(mData.mAllNumericScripts, mData.mAllNumericNames);
        mObjectParser.getNumericVariables(mData.mAllNumericScripts, mData.mAllNumericNames);
        mMapEvents.getBooleanVariables(mData.mAllBooleanScripts, mData.mAllBooleanNames);
        mObjectParser.getBooleanVariables(mData.mAllBooleanScripts, mData.mAllBooleanNames);
    }

    public H4MapParser(byte[] map)
    {
        // The numbers in the file are little-endian, but a new ByteBuffer reads big-endian, so
        // without this every short length and int would decode wrong and the reads that follow
        // would go off track.
        ByteBuffer buffer = ByteBuffer.wrap(map);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // The header must come first: its player count sizes the additional player info section,
        // and its row and level counts size the terrain and elevation sections.
        mHeader = new H4MapHeader(buffer);
        mMapEvents = new H4MapEventParser(buffer);
        mOracles = new H4OracleInfoParser(buffer);
        mAdditionalPlayerInfo = new H4AdditionalPlayerInfoParser(mHeader.getPlayerInfo().getNumPlayers(), buffer);
        mArtifactParser = new H4ArtifactParser(buffer);
        mMapHeroParser = new H4MapHeroParser(buffer);
        mSkillsParser = new H4SkillsParser(buffer);
        mSpellsParser = new H4SpellsParser(buffer);
        mCarryoverParser = new H4CarryoverParser(buffer);
        mAiParser = new H4AiPropertiesParser(buffer);
        mObjectParser = new H4ObjectParser(buffer);
        // Terrain and elevation are the last two sections and are read at the header's dimensions;
        // a header with a row count the file's grids don't match would misread them.
        mTerrainParser = new H4TerrainParser(buffer, mHeader.getNumRows(), mHeader.getNumLevels());
        mElevationParser = new H4ElevationParser(buffer, mHeader.getNumRows(), mHeader.getNumLevels());

        mData.mAllTriggerableEvents.put("", null);
        mData.mAllTriggerableEvents.putAll(mMapEvents.getTriggerableEvents());
        mData.mAllTriggerableEvents.putAll(mObjectParser.getObjectTriggerableEvents());

        mData.mAllTriggerableNames = new TreeSet<>(mData.mAllTriggerableEvents.keySet());
        mData.mAllDetonateNames = mObjectParser.getDetonateNames();

        mMapEvents.getNumericVariables(mData.mAllNumericScripts, mData.mAllNumericNames);
        mObjectParser.getNumericVariables(mData.mAllNumericScripts, mData.mAllNumericNames);
        mMapEvents.getBooleanVariables(mData.mAllBooleanScripts, mData.mAllBooleanNames);
        mObjectParser.getBooleanVariables(mData.mAllBooleanScripts, mData.mAllBooleanNames);
    }

    public H4MapHeader getMapHeader()
    {
        return mHeader;
    }

    public H4AdditionalPlayerInfoParser getAdditionalPlayerInfo()
    {
        return mAdditionalPlayerInfo;
    }

    public H4MapEventParser getMapEvents()
    {
        return mMapEvents;
    }

    public H4MapSpecificData getMapSpecificData()
    {
        return mData;
    }

    public H4TerrainParser getTerrain()
    {
        return mTerrainParser;
    }

    public H4ElevationParser getElevation()
    {
        return mElevationParser;
    }

    public H4ObjectParser getObjects()
    {
        return mObjectParser;
    }

    public byte[] getBytes()
    {
        // Every section is turned into bytes first so their lengths are known and one buffer of
        // exactly the total size can be allocated; array() then returns that whole backing array
        // with no spare bytes.
        byte[] mapHeader_bytes = mHeader.getBytes();
        byte[] mapEvents_bytes = mMapEvents.getBytes();
        byte[] oracles_bytes = mOracles.getBytes();
        byte[] additionalPlayerInfo = mAdditionalPlayerInfo.getBytes();
        byte[] artifact_bytes = mArtifactParser.getBytes();
        byte[] hero_bytes = mMapHeroParser.getBytes();
        byte[] skills_bytes = mSkillsParser.getBytes();
        byte[] spells_bytes = mSpellsParser.getBytes();
        byte[] carryover_bytes = mCarryoverParser.getBytes();
        byte[] aiProperties_bytes = mAiParser.getBytes();
        byte[] objects_bytes = mObjectParser.getBytes();
        byte[] terrain_bytes = mTerrainParser.getBytes();
        byte[] elevation_bytes = mElevationParser.getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(mapHeader_bytes.length +
                                                mapEvents_bytes.length +
                                                oracles_bytes.length +
                                                additionalPlayerInfo.length +
                                                artifact_bytes.length +
                                                hero_bytes.length +
                                                skills_bytes.length +
                                                spells_bytes.length +
                                                carryover_bytes.length +
                                                aiProperties_bytes.length +
                                                objects_bytes.length +
                                                terrain_bytes.length +
                                                elevation_bytes.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Serialize the sections of the map file to save to a file
        buffer.put(mapHeader_bytes);
        buffer.put(mapEvents_bytes);
        buffer.put(oracles_bytes);
        buffer.put(additionalPlayerInfo);
        buffer.put(artifact_bytes);
        buffer.put(hero_bytes);
        buffer.put(skills_bytes);
        buffer.put(spells_bytes);
        buffer.put(carryover_bytes);
        buffer.put(aiProperties_bytes);
        buffer.put(objects_bytes);
        buffer.put(terrain_bytes);
        buffer.put(elevation_bytes);

        return buffer.array();
    }
}
