package Utility;
import Interfaces.H4EventGroupParser;
import Interfaces.H4ObjectEventParser;
import Interfaces.H4ObjectWithEvents;
import Interfaces.H4Script;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H4Util
{
    private static final Map<String, Short> mDefaultHeroPortraitMap = new HashMap<>();

    private static final List<String> mSkillMasteries = new ArrayList<>();

    private static void populateDefaultHeroPortraitMap()
    {
        // Keys are the lowercase class name, a dot, then the gender; every random entry maps to
        // -1.
        mDefaultHeroPortraitMap.put("random.male", (short)-1);
        mDefaultHeroPortraitMap.put("random.female", (short)-1);
        mDefaultHeroPortraitMap.put("random.random", (short)-1);
        mDefaultHeroPortraitMap.put("knight.male", (short)100);
        mDefaultHeroPortraitMap.put("knight.female", (short)99);
        mDefaultHeroPortraitMap.put("priest.male", (short)101);
        mDefaultHeroPortraitMap.put("priest.female", (short)98);
        mDefaultHeroPortraitMap.put("lord.male", (short)221);
        mDefaultHeroPortraitMap.put("lord.female", (short)218);
        mDefaultHeroPortraitMap.put("mage.male", (short) 219);
        mDefaultHeroPortraitMap.put("mage.female", (short) 220);
        mDefaultHeroPortraitMap.put("death knight.male", (short) 48);
        mDefaultHeroPortraitMap.put("death knight.female", (short) 56);
        mDefaultHeroPortraitMap.put("necromancer.male", (short) 50);
        mDefaultHeroPortraitMap.put("necromancer.female", (short) 49);
        mDefaultHeroPortraitMap.put("thief.male", (short) 1);
        mDefaultHeroPortraitMap.put("thief.female", (short) 0);
        mDefaultHeroPortraitMap.put("sorcerer.male", (short) 2);
        mDefaultHeroPortraitMap.put("sorcerer.female", (short) 3);
        mDefaultHeroPortraitMap.put("archer.male", (short) 172);
        mDefaultHeroPortraitMap.put("archer.female", (short) 174);
        mDefaultHeroPortraitMap.put("druid.male", (short) 170);
        mDefaultHeroPortraitMap.put("druid.female", (short) 208);
        mDefaultHeroPortraitMap.put("barbarian.male", (short) 147);
        mDefaultHeroPortraitMap.put("barbarian.female", (short)146);
    }

    private static void populateMasteryList()
    {
        // The list index is the mastery level, from 0 for "Not learned" to 5 for "Grandmaster".
        mSkillMasteries.add("Not learned");
        mSkillMasteries.add("Basic");
        mSkillMasteries.add("Advanced");
        mSkillMasteries.add("Expert");
        mSkillMasteries.add("Master");
        mSkillMasteries.add("Grandmaster");
    }

    private static List<String> populateSkillList()
    {
        // This list has 36 entries, the same count as the hero's skill byte array (mSkillsSize).
        List<String> skillList = new ArrayList<>();
        skillList.add("Tactics");
        skillList.add("Combat");
        skillList.add("Scouting");
        skillList.add("Nobility");
        skillList.add("Life Magic");
        skillList.add("Order Magic");
        skillList.add("Death Magic");
        skillList.add("Chaos Magic");
        skillList.add("Nature Magic");
        skillList.add("Offense");
        skillList.add("Defense");
        skillList.add("Leadership");
        skillList.add("Melee");
        skillList.add("Archery");
        skillList.add("Magic Resistance");
        skillList.add("Pathfinding");
        skillList.add("Seamanship");
        skillList.add("Stealth");
        skillList.add("Estates");
        skillList.add("Mining");
        skillList.add("Diplomacy");
        skillList.add("Healing");
        skillList.add("Spirituality");
        skillList.add("Resurrection");
        skillList.add("Enchantment");
        skillList.add("Wizardry");
        skillList.add("Charm");
        skillList.add("Occultism");
        skillList.add("Demonology");
        skillList.add("Necromancy");
        skillList.add("Conjuration");
        skillList.add("Pyromancy");
        skillList.add("Sorcery");
        skillList.add("Herbalism");
        skillList.add("Meditation");
        skillList.add("Summoning");

        return skillList;
    }

    private static List<String> populateBaseClassList()
    {
        List<String> classes = new ArrayList<>();
        // "Random" sits at index 0, so a hero class byte needs +1 to index this list.
        classes.add("Random");
        classes.add("Knight");
        classes.add("Priest");
        classes.add("Lord");
        classes.add("Mage");
        classes.add("Death Knight");
        classes.add("Necromancer");
        classes.add("Thief");
        classes.add("Sorcerer");
        classes.add("Archer");
        classes.add("Druid");
        classes.add("Barbarian");

        return classes;
    }

    // _______________
    // Event/Event group wrappers
    // _______________
    public static class H4EventGroup
    {
        public String mPath = "";
        public String mGroupName = "";
        public String mKey = "";
        public H4EventGroupParser mEvents = null;
        public H4EventGroup(String path, String name, String type, H4EventGroupParser events)
        {
            mPath = path;
            // The group name is the text before the first dot, for example "town.h4" gives "town";
            // a name with no dot is kept whole.
            mGroupName = name.split("\\.", 2)[0];
            // The key joins name and path so that equal names in different paths stay distinct.
            mKey = name + "|" + path;
            mEvents = events;
        }

        public void setPathAndFileName(String path, String fileName)
        {
            mPath = path;
            mGroupName = fileName.split("\\.", 2)[0];
            mKey = fileName + "|" + path;
        }
    }

    // _______________
    // Script wrappers
    // _______________
    public static class H4ScriptContainer implements Serializable
    {
        private H4Script mScript = null;

        public H4ScriptContainer(H4Script script)
        {
            mScript = script;
        }

        public H4Script getScript()
        {
            return mScript;
        }

        public void setScript(H4Script script)
        {
            mScript = script;
        }

        public String toString()
        {
            // A null script gives a placeholder string instead of throwing.
            String s = (mScript == null ? "No script set" : mScript.toString());

            return s;
        }
    }

    // *************** Parsers used for parsing Heroes IV map objects
    public static class H4CombatSlotParser implements Serializable
    {
        public static final int NUM_SLOTS = 7;

        public enum Type
        {
            Creature,
            Hero,
            None
        };

        private final String mClassName = this.getClass().getName();
        private short mLeadShort = 0;
        private final byte[] mSlots = new byte[NUM_SLOTS];
        private final Map<Integer, H4Creature> mCreatures = new HashMap<>();
        private final Map<Integer, H4HeroParser> mHeroes = new HashMap<>();

        /**
         * Creates an empty combat slot parser object
         */
        public H4CombatSlotParser()
        {
            // Every slot starts empty (-1); the buffer constructor instead keeps whatever codes it
            // reads.
            for (int i = 0; i < NUM_SLOTS; i++)
            {
                mSlots[i] = -1;
            }
        }

        /**
         * The buffer's byte order is left as the caller set it; getBytes writes little-endian, so
         * the caller must set that order for a round trip. Each creature or hero record follows
         * its own slot byte directly, so the slots and records are read interleaved.
         */
        public H4CombatSlotParser(ByteBuffer buffer)
        {
            mLeadShort = buffer.getShort();
            for (int i = 0; i < mSlots.length; i++)
            {
                byte slot = buffer.get();
                mSlots[i] = slot;
                // Slot code 0 is a creature and 1 is a hero; any other code, such as -1 for empty,
                // is followed by no record.
                if (slot == 0)
                {
                    mCreatures.put(i, new H4Creature(buffer));
                }
                else if (slot == 1)
                {
                    mHeroes.put(i, new H4HeroParser(buffer));
                }
            }
        }

        /**
         * Adds {@code hero} to the user-specified {@code slot} in the combat slot.
         * The requested slot must be in range and not already used in order for the
         * hero to be added. If successful, the slot is updated to 1 and the hero is added to the slot.
         *
         * @param slot The slot to add {@code hero} to (0-6, inclusive)
         * @param hero The hero to add to the combat slot
         * @return true if the hero was successfully added, false otherwise
         */
        public boolean addHero(int slot, H4HeroParser hero)
        {
            boolean added = false;
            // A slot index outside 0-6 throws ArrayIndexOutOfBoundsException rather than returning
            // false.
            if (mSlots[slot] == -1)
            {
                mSlots[slot] = 1;
                mHeroes.put(slot, hero);
                added = true;
            }

            return added;
        }

        /**
         * Adds {@code creature} to the user-specified {@code slot} in the combat slot.
         * The requested slot must be in range and not already used in order for the
         * creature to be added. If successful, the slot is updated to 0 and the creature is added to the slot.
         *
         * @param slot The slot to add {@code creature} to (0-6, inclusive)
         * @param creature The creature to add to the combat slot
         * @return true if the creature was successfully added, false otherwise
         */
        public boolean addCreature(int slot, H4Creature creature)
        {
            boolean added = false;
            if (mSlots[slot] == -1)
            {
                mSlots[slot] = 0;
                mCreatures.put(slot, creature);
                added = true;
            }

            return added;
        }

        /**
         * Returns the {@code Type} of the combat slot, i.e. what kind of object is placed in the combat slot:
         * Hero, Creature, or None.
         *
         * @param slot The slot in the combat slot to get the type of (0-6, inclusive)
         * @return The type of object that's placed in the combat slot
         */
        public Type getSlotType(int slot)
        {
            Type type = Type.None;
            // The type comes from the two maps, not from the slot codes, and a hero wins if both
            // hold the index.
            if (mHeroes.get(slot) != null)
            {
                type = Type.Hero;
            }
            else if (mCreatures.get(slot) != null)
            {
                type = Type.Creature;
            }

            return type;
        }

        public H4HeroParser getHero(int slot) { return mHeroes.get(slot); }

        public H4Creature getCreature(int slot)
        {
            return mCreatures.get(slot);
        }

        public byte[] getBytes()
        {
            // Every record is serialised before the buffer is allocated because the total length
            // must be known up front.
            Map<Integer, byte[]> creaturesMap_bytes = new HashMap<>(mCreatures.size());
            Map<Integer, byte[]> heroesMap_bytes = new HashMap<>(mHeroes.size());
            // Nine bytes are fixed: the leading short plus one code byte per slot. For example, a
            // single creature with no artifacts gives 2 + 7 + 8 = 17 bytes.
            int numBytes = mSlots.length + 2; // 7 + leadShort
            for (int i = 0; i < NUM_SLOTS; i++)
            {
                H4Creature c = mCreatures.get(i);
                if (c != null)
                {
                    byte[] b = c.getBytes();
                    numBytes += b.length;
                    creaturesMap_bytes.put(i, b);
                }
            }

            for (int i = 0; i < NUM_SLOTS; i++)
            {
                H4HeroParser p = mHeroes.get(i);
                if (p != null)
                {
                    byte[] b = p.getBytes();
                    numBytes += b.length;
                    heroesMap_bytes.put(i, b);
                }
            }

            ByteBuffer buffer = ByteBuffer.allocate(numBytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(mLeadShort);
            for (int i = 0; i < mSlots.length; i++)
            {
                byte slot = mSlots[i];
                buffer.put(slot);

                // This relies on mSlots[i] being 0 exactly when mCreatures holds key i, and 1
                // exactly when mHeroes does; the add and remove methods keep both in step.
                if (slot == 0)
                {
                    buffer.put(creaturesMap_bytes.get(i));
                }
                else if (slot == 1)
                {
                    buffer.put(heroesMap_bytes.get(i));
                }
            }

            return buffer.array();
        }


        /**
         * Removes all the values in slot {@code slot}
         * @param slot The index of the slot we're removing values from
         */
        public void removeSlot(int slot)
        {
            // The code byte decides which map to clear, and the slot is always set back to empty
            // (-1) afterwards.
            if (mSlots[slot] == 0)
            {
                mCreatures.remove(slot);
            }
            else if (mSlots[slot] == 1)
            {
                mHeroes.remove(slot);
            }

            mSlots[slot] = -1;
        }

        public List<H4HeroParser> getHeroes()
        {
            // Heroes come back in the HashMap's iteration order, not necessarily by slot index.
            List<H4HeroParser> heroList = new ArrayList<>(mHeroes.size());
            for (H4HeroParser hero : mHeroes.values())
            {
                heroList.add(hero);
            }

            return heroList;
        }

        /**
         * Compiles all of the contents of a given slot into a String and returns it
         * @param slot The index of the slot we're getting data from
         * @return The data*/
        public String getSlotPropertiesString(int slot)
        {
            String slotProperties = "";
            // An index outside 0-6 returns an empty string.
            if (slot >= 0 && slot < mSlots.length)
            {
                if (mSlots[slot] == 0)
                {
                    slotProperties = mCreatures.get(slot).toString();
                }
                else if (mSlots[slot] == 1)
                {
                    H4HeroParser hero = mHeroes.get(slot);
                    String heroName = hero.getName();
                    int level = (int) hero.getLevel();
                    int gender = (int) hero.getGender();
                    int heroClass = (int) hero.getHeroClass();
                    int numArtifacts = hero.getArtifactSet().getNumArtifacts();

                    if (heroName.length() > 0)
                    {
                        slotProperties += heroName + ", ";
                    }
                    else
                    {
                        slotProperties += getHeroNameFromPortraitCode(hero.getHeroSelection()) + ", ";
                    }

                    slotProperties += "Level " + level;
                    if (gender != -1)
                    {
                        slotProperties += " " + hero.getGender_string();
                    }

                    if (heroClass != -1)
                    {
                        // The class byte is offset by one because entry 0 of the base class list
                        // is "Random"; for example class 0 reads entry 1, "Knight".
                        slotProperties += " " + getBaseClasses().get(heroClass + 1);
                    }
                    else
                    {
                        slotProperties += " Hero";
                    }

                    // The singular "artifact" is used for exactly one and "artifacts" for two or
                    // more.
                    if (numArtifacts > 0)
                    {
                        slotProperties += " with " + numArtifacts +  " artifact";
                        if (numArtifacts > 1)
                        {
                            slotProperties += "s";
                        }
                    }
                }
            }

            return slotProperties;
        }

        public String toString()
        {
            String str = "";
            for (int i = 0; i < mSlots.length; i++)
            {
                if (mSlots[i] == 0)
                {
                    str += "Slot[" + i + "]: Creature slot" + Util.NEWLINE + mCreatures.get(i).toString();
                }
                else if (mSlots[i] == 1)
                {
                    str += "Slot[" + i + "]: Hero slot" + Util.NEWLINE + mHeroes.get(i).toString();
                }
            }

            return "Combat placement" + Util.NEWLINE + str;
        }
    }

    public static class H4Creature implements Serializable
    {
        private short mUnk1 = 1;
        private short mId = 0;
        private short mAmount = 0;
        private short mNumArtifacts = 0;
        private final List<H4Artifact> mArtifacts = new ArrayList<>();

        public H4Creature()
        {

        }

        public H4Creature(ByteBuffer buffer)
        {
            parseCreature(buffer);
        }

        private void parseCreature(ByteBuffer buffer)
        {
            mUnk1 = buffer.getShort();
            mId = buffer.getShort();
            mAmount = buffer.getShort();
            mNumArtifacts = buffer.getShort();
            for (int j = 0; j < mNumArtifacts; j++)
            {
                mArtifacts.add(new H4Artifact(buffer));
            }
        }

        public void setId(short id)
        {
            mId = id;
        }

        public short getId()
        {
            return mId;
        }

        public void setAmount(short amount)
        {
            mAmount = amount;
        }

        public short getAmount()
        {
            return mAmount;
        }

        public void copyFrom(H4Creature creature)
        {
            // parseCreature appends to mArtifacts, so the list is cleared first or the copied
            // artifacts would be added after the old ones.
            mArtifacts.clear();
            // Copying by serialising and reparsing gives this creature newly parsed artifact
            // objects rather than references into the source list.
            ByteBuffer buffer = ByteBuffer.wrap(creature.getBytes());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            parseCreature(buffer);
        }

        public byte[] getBytes()
        {
            int numBytes = 8; // four shorts

            List<byte[]> artifact_bytes = new ArrayList<>();
            for (int i = 0; i < mArtifacts.size(); i++)
            {
                byte[] b = mArtifacts.get(i).getBytes();
                numBytes += b.length;
                artifact_bytes.add(b);
            }

            ByteBuffer buffer = ByteBuffer.allocate(numBytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(mUnk1);
            buffer.putShort(mId);
            buffer.putShort(mAmount);
            // The stored count is written, not the list size; they must match, or parseCreature on
            // these bytes reads the wrong number of artifacts.
            buffer.putShort(mNumArtifacts);
            for (int i = 0; i < artifact_bytes.size(); i++)
            {
                buffer.put(artifact_bytes.get(i));
            }

            return buffer.array();
        }

        public String toString()
        {
            String str = "";
            // A zero or negative amount leaves out the number, and any amount but 1 adds a plural
            // "s"; for example, amount 3 gives "3 " + name + "s".
            if (mAmount > 0)
            {
                str += mAmount + " ";
            }
            str += getCreatureNameFromCode(mId);
            if (mAmount != 1)
            {
                str += "s";
            }
            if (mNumArtifacts > 0)
            {
                str += " with " + mNumArtifacts + " artifact";
                if (mNumArtifacts > 1)
                {
                    str += "s";
                }
            }

            return str;
        }
    }

    public static class H4HeroParser implements Serializable, H4ObjectWithEvents
    {
        private final int mSkillsSize = 36;
        private final int mSpellsSize = 24;
        private short mLeadShort = 10;
        private short mHeroSelection = -1;
        private byte mMainClass = -1; // Index into the base class list, offset by one; -1 is random
        private byte mGender = -1;
        private byte mLevel = 1;
        private byte mAttackBonus = 0;
        private byte mDefenseBonus = 0;
        private byte mSpeedBonus = 0;
        private byte mSpellPointsBonus = 0;
        private short mNameLen = 0;
        private byte[] mName = null;
        private short mBioLen = 0;
        private byte[] mBio = null;
        // mSkills is only read and written when mHasCustomSkills is 1
        private byte mHasCustomSkills = 0;
        private byte[] mSkills = new byte[mSkillsSize];
        private byte mStartSpells = 0x02;
        private byte[] mSpells = new byte[mSpellsSize];
        private H4ArtifactSet mArtifactSet = new H4ArtifactSet();
        private H4ObjectEventParser mEventParser = new H4ObjectEventParser(new String[]{"Encountered", "Defeated", "Victorious"});
        private byte mAiImportance = 0;

        public H4HeroParser()
        {
            for (int i = 0; i < mSpells.length; i++)
            {
                mSpells[i] = 0;
            }
        }

        public H4HeroParser(ByteBuffer buffer)
        {
            parseHero(buffer);
        }

        private void parseHero(ByteBuffer buffer)
        {
            mLeadShort = buffer.getShort();
            mHeroSelection = buffer.getShort();
            mMainClass = buffer.get();
            mGender = buffer.get();
            mLevel = buffer.get();
            mAttackBonus = buffer.get();
            mDefenseBonus = buffer.get();
            mSpeedBonus = buffer.get();
            mSpellPointsBonus = buffer.get();
            // The bio comes before the name here and in getBytes; the two orders must stay the
            // same or a round trip swaps or corrupts the two strings.
            mBioLen = buffer.getShort();
            // A zero or negative length reads no bytes and leaves mBio untouched, so a parser
            // being reused must clear it first, as copyFrom does.
            if (mBioLen > 0)
            {
                mBio = new byte[mBioLen];
                buffer.get(mBio);
            }
            mNameLen = buffer.getShort();
            if (mNameLen > 0)
            {
                mName = new byte[mNameLen];
                buffer.get(mName);
            }
            mHasCustomSkills = buffer.get();
            // Only the exact value 1 means a 36-byte skill block follows; any other value reads
            // nothing, and getBytes uses the same test so the stream round-trips.
            if (mHasCustomSkills == (byte)1)
            {
                buffer.get(mSkills);
            }
            mStartSpells = buffer.get();
            buffer.get(mSpells);
            mArtifactSet = new H4ArtifactSet(buffer);
            mEventParser = new H4ObjectEventParser(buffer, new String[]{"Encountered", "Defeated", "Victorious"}, false);
            mAiImportance = buffer.get();
        }

        public void copyFrom(H4HeroParser hero)
        {
            // parseHero reads skills only when the flag is 1, and reads a name or bio only when
            // its length is positive, so without these resets a copy would keep this hero's old
            // skills, name or bio.
            mSkills = new byte[mSkillsSize];
            mSpells = new byte[mSpellsSize];
            mName = null;
            mBio = null;
            ByteBuffer buffer = ByteBuffer.wrap(hero.getBytes());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            parseHero(buffer);
        }

        public boolean hasCustomName()
        {
            // This tests the stored length, which is what getBytes and toString check as well, not
            // whether the byte array is null.
            return mNameLen > 0;
        }

        public String getName()
        {
            String name = "";
            if (mName != null)
            {
                name = new String(mName);
            }

            return name;
        }

        public void setName(String name)
        {
            // The name is stored with the platform default charset, the same one getName decodes
            // with, and its byte length is kept in a 16-bit short.
            mName = name.getBytes();
            mNameLen = (short)mName.length;
        }

        public boolean hasCustomBio()
        {
            return mBioLen > 0;
        }

        public String getBio()
        {
            String bio = "";
            if (mBio != null)
            {
                bio = new String(mBio);
            }

            return bio;
        }

        public void setBio(String bio)
        {
            mBio = bio.getBytes();
            mBioLen = (short)mBio.length;
        }

        public byte getLevel()
        {
            return mLevel;
        }

        public void setLevel(byte level)
        {
            mLevel = level;
        }

        public byte getGender()
        {
            return mGender;
        }

        public void setGender(byte gender)
        {
            // Only -1, 0 and 1 are accepted; any other value is silently ignored and the old
            // gender is kept.
            if (gender >= -1 && gender <= 1)
            {
                mGender = gender;
            }
        }

        public byte getAttackBonus()
        {
            return mAttackBonus;
        }

        public void setAttackBonus(byte attackBonus) { mAttackBonus = attackBonus; }

        public byte getDefenseBonus()
        {
            return mDefenseBonus;
        }

        public void setDefenseBonus(byte defenseBonus) { mDefenseBonus = defenseBonus; }

        public byte getSpellPointBonus()
        {
            return mSpellPointsBonus;
        }

        public void setSpellPointBonus(byte spellPointsBonus) { mSpellPointsBonus = spellPointsBonus; }

        public byte getSpeedBonus()
        {
            return mSpeedBonus;
        }

        public void setSpeedBonus(byte speedBonus) { mSpeedBonus = speedBonus; }

        public short getHeroSelection()
        {
            return mHeroSelection;
        }

        public void setHeroSelection(short selection) { mHeroSelection = selection; }

        public byte getHeroClass() { return mMainClass; }

        public void setHeroClass(byte heroClass)
        {
            mMainClass = heroClass;
        }

        public String getGender_string()
        {
            // -1 is "Random", 0 is "Female", and any other value is "Male".
            return (mGender == (byte)-1 ? "Random" : (mGender == (byte)0 ? "Female" : "Male"));
        }

        public H4ArtifactSet getArtifactSet() { return mArtifactSet; }

        @Override
        public H4ObjectEventParser getEvents() { return mEventParser; }

        public byte getAiImportance() { return mAiImportance; }

        public void setAiImportance(byte importance)
        {
            mAiImportance = importance;
        }

        public byte[] getBytes()
        {
            byte[] artifacts_bytes = mArtifactSet.getBytes();
            byte[] events_bytes = mEventParser.getBytes();

            // The 18 fixed bytes are the two leading shorts (4), the seven single-byte fields from
            // class to spell points (7), the two length shorts (4), and the custom-skills flag,
            // start-spells and AI-importance bytes (3). For example, the name "Ann" with no bio
            // and no custom skills gives 18 + 3 + 0 + 24 spell bytes, plus the artifact and event
            // lengths.
            int numBytes = 18 + mNameLen + mBioLen + mSpells.length + artifacts_bytes.length + events_bytes.length;
            if (mHasCustomSkills == (byte)1)
            {
                numBytes += mSkills.length;
            }

            ByteBuffer buffer = ByteBuffer.allocate(numBytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(mLeadShort);
            buffer.putShort(mHeroSelection);
            buffer.put(mMainClass);
            buffer.put(mGender);
            buffer.put(mLevel);
            buffer.put(mAttackBonus);
            buffer.put(mDefenseBonus);
            buffer.put(mSpeedBonus);
            buffer.put(mSpellPointsBonus);
            buffer.putShort(mBioLen);
            if (mBioLen > 0)
            {
                buffer.put(mBio);
            }

            buffer.putShort(mNameLen);
            if (mNameLen > 0)
            {
                buffer.put(mName);
            }
            buffer.put(mHasCustomSkills);
            if (mHasCustomSkills == (byte)1)
            {
                buffer.put(mSkills);
            }
            buffer.put(mStartSpells);
            buffer.put(mSpells);
            buffer.put(artifacts_bytes);
            buffer.put(events_bytes);
            buffer.put(mAiImportance);

            return buffer.array();
        }

        public String toString()
        {
            String nameAndBio = "";
            if (mNameLen > 0)
            {
                nameAndBio += "Custom hero name=" + new String(mName) + Util.NEWLINE;
            }
            if (mBioLen > 0)
            {
                nameAndBio += "Custom hero bio=" + new String(mBio) + Util.NEWLINE;
            }

            return "Hero Properties" + Util.NEWLINE +
                    "Lead short=" + mLeadShort + Util.NEWLINE +
                    "Hero selection=" + mHeroSelection + Util.NEWLINE +
                    "Main hero class=" + mMainClass + Util.NEWLINE +
                    "Gender=" + mGender + Util.NEWLINE +
                    "Exp level=" + mLevel + Util.NEWLINE +
                    "Attack bonus=" + mAttackBonus + Util.NEWLINE +
                    "Defense bonus=" + mDefenseBonus + Util.NEWLINE +
                    "Speed bonus=" + mSpeedBonus + Util.NEWLINE +
                    "Spell points bonus=" + mSpellPointsBonus + Util.NEWLINE +
                    nameAndBio +
                    "Hero AI importance=" + mAiImportance + Util.NEWLINE;
        }
    }

}
