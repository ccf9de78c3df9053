package Utility;
import Interfaces.H4Script;
import Interfaces.H4Script.H4AskScript;
import Interfaces.H4Script.H4CombatScript;
import Interfaces.H4Script.H4ConditionalScript;
import Interfaces.H4Script.H4LogicalScript;
import Interfaces.H4Script.H4Sequence;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lookup tables for game codes and names, script tree traversal, hero and skill helpers,
 * and the list of script descriptions.
 */
public class H4Util
{
    static public final String[] SHIP_ALIGNMENTS = {"(None)", "Life", "Order", "Death", "Chaos", "Nature", "Might"};
    
    public static class HeroSelection
    {
        public HeroSelection()
        {
        }
        
        public HeroSelection(short code, byte heroClass, String name, int index)
        {
            mCode = code; mClass = heroClass; mName = name; mIndex = index;
        }
        
        public short mCode;
        public byte mClass;
        public String mName;
        public int mIndex;
    }
    
    private static Map<Byte, String> mPlayerMap = new HashMap<>(10);
    
    private static final Map<String, String> mMainScriptMap = new HashMap<>(70);
    
    private static final Map<String, String> mLogicalOperatorsMap = new HashMap<>(20);
    
    private static final Map<Integer, String> mCreatureMap = new HashMap<>(73);
    
    private static Map<Integer, Color> mTerrainColorMap = new HashMap<>(30);
    private static Map<String, Color> mTerrainNameColorMap = new HashMap<>(30);
    private static Map<String, Short> mTerrainNameCodeMap = new HashMap<>(30);
    private static Map<String, Integer> mBrushSizeMap = new HashMap<>(10);
    
    private static final Map<String, Map<String, List<HeroSelection>>> mPortraitListsMap = new HashMap<>(); // map of class/gender/List of portraits
    private static final Map<Short, String> mHeroPortraitMap = new HashMap<>(); // map of portrait code/hero name
    private static final Map<String, Short> mDefaultHeroPortraitMap = new HashMap<>();
    private static List<String> mHeroSkillList = new ArrayList<>();
    private static final List<String> mSkillMasteries = new ArrayList<>();
    private static Map<Byte, String> mTargetPlayers = new HashMap<>(); // These are used only for target players, not the actual player value
    
    /** Serializable holder for a single script.
     */
    public static class H4ScriptContainer implements Serializable
    {
        /**
         * A non-null script must itself be Serializable, or serializing the container throws
         * NotSerializableException.
         */
        private H4Script mScript;
        
        public H4ScriptContainer(H4Script script)
        {
            mScript = null;
            mScript = script;
        }
        
        public H4Script getScript() { return mScript; }
        public void setScript(H4Script script) { mScript = script; }
        
        @Override
        public String toString()
        {
            String s = mScript == null ? "No script set" : mScript.toString();

            return s;
        }
    }
    
    /* Callback applied to every script visited by crawlScripts */
    public interface H4ScriptProcessor
    {
        void processScript(H4Script script);
    };
    
    /**
     * Visits scripts depth-first and calls the processor on each script before its children. Each
     * branch list of an ask, conditional or combat script must hold at least one container, or
     * get(0) throws IndexOutOfBoundsException. Only that first container is followed. A null
     * script still reaches the processor, but none of the instanceof checks match it, so nothing
     * below it is visited.
     */
    public static <T extends H4Script> void crawlScripts(List<H4ScriptContainer> scripts, H4ScriptProcessor scriptProcessor)
    {
        //Create an iterator
        Iterator<H4ScriptContainer> scriptIter = scripts.iterator();
        
        //Loop through the iterator using hasNext and next method
        while(scriptIter.hasNext()) 
        {
            H4ScriptContainer container = scriptIter.next();

            scriptProcessor.processScript(container.getScript());
            
            /* If we have a sequence script, start at the first node and call the recursive method again */
            if (container.getScript() instanceof H4Sequence)
            {
                H4Sequence seq = (H4Sequence) container.getScript();
                crawlScripts(seq.getSequenceScripts(), scriptProcessor);
            }
            else if (container.getScript() instanceof H4AskScript)
            {
                H4AskScript ask = (H4AskScript) container.getScript();
                H4Script yesScript = ask.getYesBranch().get(0).getScript();
                
                // A branch that holds a sequence is flattened: its children are crawled, but the
                // sequence itself is never passed to the processor. Any other branch script is
                // wrapped in a one-element list so that it is processed and its own branches are
                // followed.
                if (yesScript instanceof H4Sequence)
                    crawlScripts(((H4Sequence)yesScript).getSequenceScripts(), scriptProcessor);
                else
                {
                    List<H4ScriptContainer> singleScript = new ArrayList<>(1);
                    singleScript.add(ask.getYesBranch().get(0));
                    crawlScripts(singleScript, scriptProcessor);
                }
                
                yesScript = ask.getNoBranch().get(0).getScript();
                
                if (yesScript instanceof H4Sequence)
                    crawlScripts(((H4Sequence)yesScript).getSequenceScripts(), scriptProcessor);
                else
                {
                    List<H4ScriptContainer> singleScript = new ArrayList<>(1);
                    singleScript.add(ask.getNoBranch().get(0));
                    crawlScripts(singleScript, scriptProcessor);
                }
            }
            else if (container.getScript() instanceof H4ConditionalScript)
            {
                H4ConditionalScript filter = (H4ConditionalScript) container.getScript();
                // Logical sub-scripts are visited before the true branch, and the true branch
                // before the false branch.
                crawlScripts(filter.getLogicalScripts(), scriptProcessor);
                
                H4Script conditionalLogicScript = filter.getTrueBranch().get(0).getScript();
                
                if (conditionalLogicScript instanceof H4Sequence)
                    crawlScripts(((H4Sequence)conditionalLogicScript).getSequenceScripts(), scriptProcessor);
                else
                {
                    List<H4ScriptContainer> singleScript = new ArrayList<>(1);
                    singleScript.add(filter.getTrueBranch().get(0));
                    crawlScripts(singleScript, scriptProcessor);
                }
                
                conditionalLogicScript = filter.getFalseBranch().get(0).getScript();
                
                if (conditionalLogicScript instanceof H4Sequence)
                    crawlScripts(((H4Sequence)conditionalLogicScript).getSequenceScripts(), scriptProcessor);
                else
                {
                    List<H4ScriptContainer> singleScript = new ArrayList<>(1);
                    singleScript.add(filter.getFalseBranch().get(0));
                    crawlScripts(singleScript, scriptProcessor);
                }
            }
            else if (container.getScript() instanceof H4CombatScript)
            {
                H4CombatScript combat = (H4CombatScript) container.getScript();
                
                // The victory branch is crawled before the loss branch.
                H4Script conditionalLogicScript = combat.getVictoryBranch().get(0).getScript();
                
                if (conditionalLogicScript instanceof H4Sequence)
                    crawlScripts(((H4Sequence)conditionalLogicScript).getSequenceScripts(), scriptProcessor);
                else
                {
                    List<H4ScriptContainer> singleScript = new ArrayList<>(1);
                    singleScript.add(combat.getVictoryBranch().get(0));
                    crawlScripts(singleScript, scriptProcessor);
                }
                
                conditionalLogicScript = combat.getLossBranch().get(0).getScript();
                
                if (conditionalLogicScript instanceof H4Sequence)
                    crawlScripts(((H4Sequence)conditionalLogicScript).getSequenceScripts(), scriptProcessor);
                else
                {
                    List<H4ScriptContainer> singleScript = new ArrayList<>(1);
                    singleScript.add(combat.getLossBranch().get(0));
                    crawlScripts(singleScript, scriptProcessor);
                }
            }
            else if (container.getScript() instanceof H4LogicalScript)
            {
                H4Script.H4LogicalScript logical = (H4LogicalScript) container.getScript();
                crawlScripts(logical.getLogicalScripts(), scriptProcessor);
            }
        }
    }
    
    /**
     * Appends matches to retScripts in depth-first order and never clears it first. A null command
     * matches every script of the given class. Combat scripts are not descended into here. The
     * first container of each ask or conditional branch must hold an H4Sequence, or the cast
     * throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends H4Script> void getSelectedScripts(List<H4ScriptContainer> scripts, List<T> retScripts, Class<T> clazz, String command)
    {
        //Create an iterator
        Iterator<H4ScriptContainer> scriptIter = scripts.iterator();
        
        //Loop through the iterator using hasNext and next method
        while(scriptIter.hasNext()) 
        {
            H4ScriptContainer container = scriptIter.next();

            if (clazz.isInstance(container.getScript()))
            {
                // The cast is unchecked, but clazz.isInstance above has already confirmed the
                // type.
                T script = (T) container.getScript();

                if (command == null)
                    retScripts.add((T) container.getScript());
                else
                {
                    if (script.getCommand().equals(command))
                        retScripts.add((T) container.getScript());
                }
            }
            
            /* If we have a sequence script, start at the first node and call the recursive method again */
            if (container.getScript() instanceof H4Sequence)
            {
                H4Sequence seq = (H4Sequence) container.getScript();
                getSelectedScripts(seq.getSequenceScripts(), retScripts, clazz, command);
            }
            else if (container.getScript() instanceof H4AskScript)
            {
                H4AskScript ask = (H4AskScript) container.getScript();
                H4Sequence yesSequence = (H4Sequence) ask.getYesBranch().get(0).getScript();
                getSelectedScripts(yesSequence.getSequenceScripts(), retScripts, clazz, command);
                
                H4Sequence noSequence = (H4Sequence) ask.getNoBranch().get(0).getScript();
                getSelectedScripts(noSequence.getSequenceScripts(), retScripts, clazz, command);
            }
            else if (container.getScript() instanceof H4ConditionalScript)
            {
                H4ConditionalScript filter = (H4ConditionalScript) container.getScript();
                getSelectedScripts(filter.getLogicalScripts(), retScripts, clazz, command);

                H4Sequence trueSequence = (H4Sequence) filter.getTrueBranch().get(0).getScript();
                getSelectedScripts(trueSequence.getSequenceScripts(), retScripts, clazz, command);

                H4Sequence falseSequence = (H4Sequence) filter.getFalseBranch().get(0).getScript();
                getSelectedScripts(falseSequence.getSequenceScripts(), retScripts, clazz, command);
            }
            else if (container.getScript() instanceof H4Script.H4LogicalScript)
            {
                H4Script.H4LogicalScript logical = (H4LogicalScript) container.getScript();
                getSelectedScripts(logical.getLogicalScripts(), retScripts, clazz, command);
            }
        }
    }
    
    private static Map<Short, String> mMajorTypeMap = new HashMap<>();
    
    public static String getMajorTypeNameFromCode(short majorType)
    {
        // Tables are filled on first use, and are filled again whenever the map is found empty.
        if (mMajorTypeMap.isEmpty())
            mMajorTypeMap = populateMajorTypeMap();
        
        return mMajorTypeMap.get(majorType);
    }
    
    public short getMajorTypeCodeFromName(String majorType)
    {
        if (mMajorTypeMap.isEmpty())
            mMajorTypeMap = populateMajorTypeMap();
        
        // Returns -1 when no name matches. If two codes share a name, the code returned depends on
        // HashMap iteration order.
        short code = -1;
        
        for (Short key : mMajorTypeMap.keySet())
        {
            if (majorType.equals(mMajorTypeMap.get(key)))
            {
                code = key;
                break;
            }
        }
        
        return code;
    }
    
    public static String getScriptNameFromCommand(String scriptName)
    {
        if (mMainScriptMap.isEmpty())
            populateMainScriptMap();
        
        return mMainScriptMap.get(scriptName);
    }
    
    public static String getScriptCommandFromName(String name)
    {
        if (mMainScriptMap.isEmpty())
            populateMainScriptMap();
        
        // Stays null when no name matches.
        String command = null;
        
        for (String key : mMainScriptMap.keySet())
        {
            String n = mMainScriptMap.get(key);
            
            if (n.equals(name))
            {
                command = key;
                break;
            }
        }
        
        return command;
    }
    
    public static boolean isLogicalOperatorScript(String scriptName)
    {
        if (mLogicalOperatorsMap.isEmpty())
            populateLogicalOperatorsMap();
        
        return mLogicalOperatorsMap.containsKey(scriptName);
    }
    
    public static String getPlayerNameFromCode(byte player)
    {
        if (mPlayerMap.isEmpty())
            populatePlayerMap();
        
        return mPlayerMap.get(player);
    }
    
    public static byte getPlayerCodeFromName(String playerName)
    {
        if (mPlayerMap.isEmpty())
            populatePlayerMap();
        
        // Returns 0 when no name matches.
        byte player = 0;
        
        for (Byte code : mPlayerMap.keySet())
        {
            if (mPlayerMap.get(code).equals(playerName))
            {
                player = code;
                break;
            }
        }
        
        return player;
    }
    
    public static List<String> getTargetScriptPlayers()
    {
        // A new list is built on every call, so callers may modify it.
        List<String> players = new ArrayList<>();

        players.add("Current Player");
        players.add("Red Player");
        players.add("Blue Player");
        players.add("Green Player");
        players.add("Orange Player");
        players.add("Purple Player");
        players.add("Teal Player");

        return players;
    }
    
    public static String getTargetPlayerFromCode(byte code)
    {
        if (mTargetPlayers.isEmpty())
            mTargetPlayers = populateTargetPlayers();
        
        return mTargetPlayers.get(code);
    }
    
    public static byte getTargetPlayerCode(String targetPlayer)
    {
        if (mTargetPlayers.isEmpty())
            mTargetPlayers = populateTargetPlayers();
        
        // Defaults to 1 when no name matches.
        byte target = 1;
        
        for (Byte key : mTargetPlayers.keySet())
        {
            if (mTargetPlayers.get(key).equals(targetPlayer))
            {
                target = key;
                break;
            }
        }
        
        return target;
    }
    
    public static String getShipAlignmentFromCode(byte alignment)
    {
        // Codes are offset by one, so -1 maps to "(None)" and 0 maps to "Life". A code below -1 or
        // above 5 throws ArrayIndexOutOfBoundsException.
        return SHIP_ALIGNMENTS[alignment+1];
    }
    
    public static byte getCodeFromShipAlignment(String alignment)
    {
        // Stays -1 for an unknown name, which is the same value "(None)" returns.
        byte b = -1;
        
        for (byte i=0; i<SHIP_ALIGNMENTS.length; ++i)
        {
            if (SHIP_ALIGNMENTS[i].equals(alignment))
            {
                // Undoes the +1 offset used by getShipAlignmentFromCode. For example, "Death" at
                // index 3 gives 2.
                b = (byte) (i - 1);
                break;
            }
        }
        
        return b;
    }
    
    public static Set<String> getCreatureList()
    {
        if (mCreatureMap.isEmpty())
            populateCreatureMap();
        
        // The TreeSet returns the names in alphabetical order, and duplicate names collapse into
        // one entry.
        TreeSet<String> sortedCreatures = new TreeSet<>(mCreatureMap.values());
        
        return sortedCreatures;
    }
    
    public static String getCreatureNameFromCode(int code)
    {
        if (mCreatureMap.isEmpty())
            populateCreatureMap();
        
        return mCreatureMap.get(code);
    }
    
    public static short getCreatureCodeFromName(String name)
    {
        if (mCreatureMap.isEmpty())
            populateCreatureMap();
        
        // 0 is returned when no name matches.
        short code = 0;
        
        for (Integer key : mCreatureMap.keySet())
        {
            String s = mCreatureMap.get(key);

            if (s.equals(name))
            {
                // Int keys outside the short range are truncated here.
                code = key.shortValue();
                break;
            }
        }
        
        return code;
    }
    
    public static String getSkillMastery(byte mastery)
    {
        if (mSkillMasteries.isEmpty())
            populateMasteryList();
        
        // Mastery codes are offset by one, so code -1 reads the first entry of the list.
        return mSkillMasteries.get(mastery+1);
    }
    
    public static byte getMasteryCodeFromName(String name)
    {
        if (mSkillMasteries.isEmpty())
            populateMasteryList();
        
        // An unmatched name returns 0, the same code as the entry at index 1.
        byte code = 0;
        
        // The byte counter needs the list to have fewer than 128 entries. Past 127 it wraps to
        // -128 and get throws.
        for (byte i=0; i<mSkillMasteries.size(); ++i)
        {
            if (mSkillMasteries.get(i).equals(name))
            {
                // The pre-decrement turns the list index back into a mastery code. For example,
                // index 2 gives 1.
                code = --i;
                break;
            }
        }
        
        return code;
    }
    
    public static List<String> getSkillList()
    {
        // Returns the populate result itself, not the cached mHeroSkillList.
        return populateSkillList();
    }
    
    public static String getSkillName(byte skill)
    {
        if (mHeroSkillList.isEmpty())
            mHeroSkillList = populateSkillList();
        
        // The byte code is used directly as a list index, so a negative code throws.
        return mHeroSkillList.get(skill);
    }
    
    public static byte getSkillCodeFromName(String name)
    {
        if (mHeroSkillList.isEmpty())
            mHeroSkillList = populateSkillList();
        
        // An unmatched name returns 0, the same value as the first skill.
        byte code = 0;
        
        // The byte counter needs the skill list to have fewer than 128 entries. Past 127 it wraps
        // to -128 and get throws.
        for (byte i=0; i<mHeroSkillList.size(); ++i)
        {
            if (mHeroSkillList.get(i).equals(name))
            {
                code = i;
                break;
            }
        }
        
        return code;
    }
    
    public static List<String> getBaseClasses()
    {
        return populateBaseClassList();
    }
    
    public static Color getColorFromTerrainCode(int code)
    {
        if (mTerrainColorMap.isEmpty())
            mTerrainColorMap = populateTerrainColorMap();
        
        return mTerrainColorMap.get(code);
    }
    
    public static Color getColorFromTerrainName(String terrainName)
    {
        if (mTerrainNameColorMap.isEmpty())
            mTerrainNameColorMap = populateTerrainNameColorMap();
        
        return mTerrainNameColorMap.get(terrainName);
    }
    
    public static short getCodeFromTerrainName(String terrainName)
    {
        if (mTerrainNameCodeMap.isEmpty())
            mTerrainNameCodeMap = populateTerrainNameCodeMap();
        
        // Unboxing the map result throws NullPointerException for a name that is not in the map.
        return mTerrainNameCodeMap.get(terrainName);
    }
    
    public static int getBrushSizeFromName(String name)
    {
        if (mBrushSizeMap.isEmpty())
            mBrushSizeMap = populateBrushSizeMap();
        
        // Unboxing the map result throws NullPointerException for a name that is not in the map.
        return mBrushSizeMap.get(name);
    }

    public static Map<String, Short> getTerrainNameCodeMap()
    {
        // Returns the populate result itself, not the cached field.
        return populateTerrainNameCodeMap();
    }
    
    public static List<String> getTerrainNameList()
    {
        return populateTerrainNameList();
    }
    
    public static Map<Integer, Color> getColorMap()
    {
        // Returns the populate result itself, not the cached field.
        return populateTerrainColorMap();
    }
    
    /** Returns the names of the players set in the colors bit field, from Neutral (0x40)
     * down to Red (0x1). */
    public static List<String> getRunForColors(byte colors)
    {
        List<String> list = new ArrayList<>();
        
        // Bits are tested from highest to lowest, and each one found is subtracted so the lower
        // checks see only the bits left. Example: 0x45 (64+4+1) gives Neutral, Green, Red. Because
        // the byte is signed, any value with 0x80 set is negative and yields an empty list.
        if (colors >= 0x40)
        {
            list.add("Neutral");
            colors -= 0x40;
        }
        if (colors >= 0x20)
        {
            list.add("Teal");
            colors -= 0x20;
        }
        if (colors >= 0x10)
        {
            list.add("Purple");
            colors -= 0x10;
        }
        if (colors >= 0x8)
        {
            list.add("Orange");
            colors -= 0x8;
        }
        if (colors >= 0x4)
        {
            list.add("Green");
            colors -= 0x4;
        }
        if (colors >= 0x2)
        {
            list.add("Blue");
            colors -= 0x2;
        }
        if (colors >= 0x1)
        {
            list.add("Red");
            --colors;
        }
        
        return list;
    }
    
    public static String getHeroNameFromPortraitCode(short code)
    {
        if (mHeroPortraitMap.isEmpty())
            populateHeroPortraitMap();
        
        return mHeroPortraitMap.get(code);
    }
    
    public static Short getDefaultPortraitCode(String classDotGender)
    {
        classDotGender = classDotGender.toLowerCase();
        
        if (mDefaultHeroPortraitMap.isEmpty())
            populateDefaultHeroPortraitMap();

        // Any key containing "random" after lower-casing returns -1 without a lookup. Any other
        // key not in the map returns null.
        return classDotGender.contains("random") ? Short.valueOf((short) -1) : mDefaultHeroPortraitMap.get(classDotGender);
    }
    
    public static String getDefaultHeroName(String heroClass, String gender)
    {
        if (mPortraitListsMap.isEmpty())
            populateHeroPortraitListsMap();
        
        heroClass = heroClass.toLowerCase();
        gender = gender.toLowerCase();
        
        // Uses the first hero in the list for that class and gender. A class or gender with no
        // entry throws NullPointerException.
        return mPortraitListsMap.get(heroClass).get(gender).get(0).mName;
    }
    
    public static short getHeroSelection(String heroClass, String gender, int index)
    {
        if (mPortraitListsMap.isEmpty())
            populateHeroPortraitListsMap();
        
        heroClass = heroClass.toLowerCase();
        gender = gender.toLowerCase();
        
        // The index must fall within the class and gender list, or get throws.
        return (short)mPortraitListsMap.get(heroClass).get(gender).get(index).mCode;
    }
    
    public static List<String> getHeroList(String heroClass, String gender)
    {
        if (mPortraitListsMap.isEmpty())
            populateHeroPortraitListsMap();
        
        List<String> heroList = new ArrayList<>();
        
        heroClass = heroClass.toLowerCase();
        gender = gender.toLowerCase();
        
        // "random" in either argument yields a single placeholder entry. Otherwise the order of
        // names matches the index accepted by getHeroSelection.
        if (heroClass.contains("random") || gender.contains("random"))
            heroList.add("Random Hero");
        else
        {
            List<HeroSelection> heroes = mPortraitListsMap.get(heroClass).get(gender);

            for (HeroSelection hero : heroes)
                heroList.add(hero.mName);
        }
        
        return heroList;
    }
    
    public static void displayHeroMasteries(byte[] heroSkills)
    {
        if (mHeroSkillList.isEmpty())
            mHeroSkillList = populateSkillList();
        
        if (mSkillMasteries.isEmpty())
            populateMasteryList();
        
        for (int i=0; i<heroSkills.length; ++i)
        {
            // Entries of -1 are skipped. The array index is the skill code, and the stored value
            // is used as the index into the mastery list.
            if (heroSkills[i] != -1)
                Util.logInfo("H4Util::displayHeroMasteries", "%s: %s", mHeroSkillList.get(i), mSkillMasteries.get(heroSkills[i]));
        }
    }
    
    // Returns a list of all pre-defined script descriptions
    public static List<String> getAllMainScriptDescriptionList()
    {
        // A new list is built on every call, so callers may modify it.
        List<String> scriptDescriptions = new ArrayList<>();
        
        scriptDescriptions.add("Ask Question");
        scriptDescriptions.add("Can Give Skill");
        scriptDescriptions.add("Construct Building");
        scriptDescriptions.add("Clear Loss Condition Description");
        scriptDescriptions.add("Clear Loss Message");
        scriptDescriptions.add("Clear Victory Condition Description");
        scriptDescriptions.add("Clear Victory Message");
        scriptDescriptions.add("Change Owner");
        scriptDescriptions.add("Combat");
        scriptDescriptions.add("Conditional Action");
        scriptDescriptions.add("Decrease Attack");
        scriptDescriptions.add("Decrease Dwelling Population");
        scriptDescriptions.add("Decrease Defense");
        scriptDescriptions.add("Decrease Speed");
        scriptDescriptions.add("Decrease Current Spell Points");
        scriptDescriptions.add("Decrease Luck");
        scriptDescriptions.add("Decrease Maximum Spell Points");
        scriptDescriptions.add("Decrease Morale");
        scriptDescriptions.add("Delete Adventure Objects");
        scriptDescriptions.add("Disable Standard Victory Condition");
        scriptDescriptions.add("Display Message");
        scriptDescriptions.add("Do Nothing");
        scriptDescriptions.add("Enable Standard Victory Condition");
        scriptDescriptions.add("Give Artifacts");
        scriptDescriptions.add("Give Creatures");
        scriptDescriptions.add("Give Materials");
        scriptDescriptions.add("Give Skill");
        scriptDescriptions.add("Give Spell");
        scriptDescriptions.add("Increase Attack");
        scriptDescriptions.add("Increase Dwelling Population");
        scriptDescriptions.add("Increase Defense");
        scriptDescriptions.add("Increase Speed");
        scriptDescriptions.add("Increase Current Movement");
        scriptDescriptions.add("Increase Current Spell Points");
        scriptDescriptions.add("Increase Experience");
        scriptDescriptions.add("Increase Experience Level");
        scriptDescriptions.add("Increase Luck");
        scriptDescriptions.add("Increase Maximum Spell Points");
        scriptDescriptions.add("Increase Morale");
        scriptDescriptions.add("Increase Skill");
        scriptDescriptions.add("Lose");
        scriptDescriptions.add("Remove Script");
        scriptDescriptions.add("Remove This Object");
        scriptDescriptions.add("Sequence");
        scriptDescriptions.add("Set Boolean (True/False) Variable");
        scriptDescriptions.add("Set Loss Condition Description");
        scriptDescriptions.add("Set Loss Message");
        scriptDescriptions.add("Set Numeric Variable");
        scriptDescriptions.add("Set Victory Condition Description");
        scriptDescriptions.add("Set Victory Message");
        scriptDescriptions.add("Take Artifact");
        scriptDescriptions.add("Take Creatures");
        scriptDescriptions.add("Take Materials");
        scriptDescriptions.add("Trigger Custom Event");
        scriptDescriptions.add("Win");
        
        return scriptDescriptions;
    }
}
