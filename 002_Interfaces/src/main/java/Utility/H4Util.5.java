package Utility;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Static lookup tables that map script keywords, operators, players, creatures and terrains
// to display names and colours, along with brush sizes and terrain name lists.
public class H4Util
{
    private static Map<Byte, String> mPlayerMap = new HashMap<>(10);
    private static final Map<String, String> mMainScriptMap = new HashMap<>(70);
    private static final Map<String, String> mLogicalOperatorsMap = new HashMap<>(20);
    private static final Map<String, String> mOtherScriptMap = new HashMap<>(20);
    private static final Map<Integer, String> mCreatureMap = new HashMap<>(73);

    ///////////////////////////////////////////////////////////////////////////////////////
    private static void populateOtherScriptMap()
    {                        
        // Capacity 20 rounds up to a 32-bucket table with a resize threshold of 0.75 × 32 = 24, so
        // these 24 entries fit without a resize, and a 25th would trigger one. Calling this again
        // only re-puts the same keys, so the map never gains duplicates.
        mOtherScriptMap.put("var", "Variable");         
        mOtherScriptMap.put("lit", "Number");    
        mOtherScriptMap.put("rand", "Random Number"); 
        mOtherScriptMap.put("creatures", "Creatures"); 
        mOtherScriptMap.put("mastery", "Mastery");    
        mOtherScriptMap.put("has_alignment", "Has Alignment");  
        mOtherScriptMap.put("total_creatures", "Total Creatures");
        mOtherScriptMap.put("total_heroes", "Total Heroes");  
        mOtherScriptMap.put("exp_level", "Experience Level");  
        mOtherScriptMap.put("player", "Player");
        mOtherScriptMap.put("owns_town", "Owns Town");
        mOtherScriptMap.put("owns_hero", "Owns Hero");
        mOtherScriptMap.put("has_hero", "Has Hero");
        mOtherScriptMap.put("is_dead", "Hero Is Dead");
        mOtherScriptMap.put("is_imprisoned", "Hero Is Imprisoned");
        mOtherScriptMap.put("materials", "Materials");
        mOtherScriptMap.put("is_alignment", "Is Alignment");         
        mOtherScriptMap.put("is_color", "Is Color");
        mOtherScriptMap.put("is_computer", "Is Computer");         
        mOtherScriptMap.put("is_human", "Is Human");         
        mOtherScriptMap.put("is_eliminated", "Is Eliminated");
        mOtherScriptMap.put("has_artifact", "Has Artifact");  
        // "not" and "neg" are separate keywords. Binary minus is "-" in mLogicalOperatorsMap.
        mOtherScriptMap.put("not", "Not");
        mOtherScriptMap.put("neg", "Negate");                              
    }    
  
    ///////////////////////////////////////////////////////////////////////////////////////
    public static Map<Short, String> populateMajorTypeMap() 
    {     
        // Each call builds and returns a new map, so the caller owns it and changes to it do not
        // reach later calls. A short key not listed here gets null.
        Map<Short, String> majorTypeMap = new HashMap<>();
        
        majorTypeMap.put((short)46, "Broken Wagon");
        majorTypeMap.put((short)67, "Random Shrine");
        majorTypeMap.put((short)72, "Random Town");
        majorTypeMap.put((short)77, "Seer Hut");
        majorTypeMap.put((short)82, "Magic Shrine");      
        majorTypeMap.put((short)95, "Town");
                
        return majorTypeMap;
    }    

       
    ///////////////////////////////////////////////////////////////////////////////////////
    private static void populateMainScriptMap()
    {         
        // Keys must match script keywords exactly, including case and punctuation, so
        // "give_skill?" is a separate key from "give_skill". These 55 entries stay under the
        // 96-entry resize threshold that capacity 70 gives.
        mMainScriptMap.put("ask", "Ask Question");                
        mMainScriptMap.put("build", "Construct Building");        
        mMainScriptMap.put("clear_lc_text", "Clear Loss Condition Description"); 
        mMainScriptMap.put("clear_l_msg", "Clear Loss Message");        
        mMainScriptMap.put("clear_vc_text", "Clear Victory Condition Description"); 
        mMainScriptMap.put("clear_v_msg", "Clear Victory Message");        
        mMainScriptMap.put("change_owner", "Change Owner");
        mMainScriptMap.put("combat", "Combat");        
        mMainScriptMap.put("dec_damage", "Decrease Attack");     
        mMainScriptMap.put("dec_pop", "Decrease Dwelling Population");
        mMainScriptMap.put("dec_max_hp", "Decrease Defense");
        mMainScriptMap.put("dec_speed", "Decrease Speed");
        mMainScriptMap.put("dec_mana", "Decrease Current Spell Points");
        mMainScriptMap.put("dec_luck", "Decrease Luck");
        mMainScriptMap.put("dec_max_mana", "Decrease Maximum Spell Points");
        mMainScriptMap.put("dec_morale", "Decrease Morale");  
        mMainScriptMap.put("give_artifact", "Give Artifacts");
        mMainScriptMap.put("give_creature", "Give Creatures");
        mMainScriptMap.put("give_skill", "Give Skill");
        mMainScriptMap.put("give_skill?", "Can Give Skill");
        mMainScriptMap.put("give_spell", "Give Spell");
        mMainScriptMap.put("inc_damage", "Increase Attack");        
        mMainScriptMap.put("inc_pop", "Increase Dwelling Population");
        mMainScriptMap.put("inc_max_hp", "Increase Defense");
        mMainScriptMap.put("inc_speed", "Increase Speed");        
        mMainScriptMap.put("inc_move", "Increase Current Movement");                
        mMainScriptMap.put("inc_mana", "Increase Current Spell Points");
        mMainScriptMap.put("inc_exp", "Increase Experience");
        mMainScriptMap.put("inc_level", "Increase Experience Level");
        mMainScriptMap.put("inc_luck", "Increase Luck");
        mMainScriptMap.put("inc_max_mana", "Increase Maximum Spell Points");
        mMainScriptMap.put("inc_morale", "Increase Morale");          
        mMainScriptMap.put("inc_skill", "Increase Skill");        
        mMainScriptMap.put("if", "Conditional Action");        
        mMainScriptMap.put("detonate", "Delete Adventure Objects");        
        mMainScriptMap.put("disable_vc", "Disable Standard Victory Condition"); 
        mMainScriptMap.put("text", "Display Message");    
        mMainScriptMap.put("no_op", "Do Nothing");        
        mMainScriptMap.put("enable_vc", "Enable Standard Victory Condition");         
        mMainScriptMap.put("give_material", "Give Materials");
        mMainScriptMap.put("lose", "Lose");        
        mMainScriptMap.put("rem_artifact", "Take Artifact");        
        mMainScriptMap.put("rem_event", "Remove Script");         
        mMainScriptMap.put("rem_this", "Remove This Object"); 
        mMainScriptMap.put("seq", "Sequence"); 
        mMainScriptMap.put("set_bool", "Set Boolean (True/False) Variable"); 
        mMainScriptMap.put("set_lc_text", "Set Loss Condition Description"); 
        mMainScriptMap.put("set_l_msg", "Set Loss Message");        
        mMainScriptMap.put("set_num", "Set Numeric Variable");
        mMainScriptMap.put("set_vc_text", "Set Victory Condition Description");
        mMainScriptMap.put("set_v_msg", "Set Victory Message");
        mMainScriptMap.put("take_creature", "Take Creatures");        
        mMainScriptMap.put("take_material", "Take Materials");        
        mMainScriptMap.put("gosub", "Trigger Custom Event");        
        mMainScriptMap.put("win", "Win");        
    }    
  
    ///////////////////////////////////////////////////////////////////////////////////////
    private static void populateLogicalOperatorsMap()
    {                        
        mLogicalOperatorsMap.put("+", "Plus");        
        mLogicalOperatorsMap.put("-", "Minus");        
        mLogicalOperatorsMap.put("*", "Times");        
        mLogicalOperatorsMap.put("/", "Divided by");        
        mLogicalOperatorsMap.put("%", "Modulus");        
        
        // "=" and "==" are separate keys with different labels, so a lookup for one never returns
        // the other's label.
        mLogicalOperatorsMap.put("=", "Equal");        
        mLogicalOperatorsMap.put(">", "Greater Than");        
        mLogicalOperatorsMap.put(">=", "Greater Than or Equal");        
        mLogicalOperatorsMap.put("<", "Less Than");        
        mLogicalOperatorsMap.put("<=", "Less Than or Equal");                
        mLogicalOperatorsMap.put("==", "Equal to");        

        mLogicalOperatorsMap.put("or", "Or");        
        mLogicalOperatorsMap.put("and", "And");              
    }    

    ///////////////////////////////////////////////////////////////////////////////////////
    private static void populatePlayerMap()
    {                        
        // Keys 0 to 5 are the six player colours and 6 is no player. Any other byte gets null.
        mPlayerMap.put((byte)0, "Red Player");        
        mPlayerMap.put((byte)1, "Blue Player");        
        mPlayerMap.put((byte)2, "Green Player");        
        mPlayerMap.put((byte)3, "Orange Player");        
        mPlayerMap.put((byte)4, "Purple Player");        
        mPlayerMap.put((byte)5, "Teal Player");           
        mPlayerMap.put((byte)6, "No Player");        
    }    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    private static Map<Byte, String> populateTargetPlayers()
    {                        
        Map<Byte, String> players = new HashMap<>();
        
        // Player keys here are offset by 3 from mPlayerMap, so Red is 0 there and 3 here. Key 1 is
        // the current player. Keys 0 and 2 have no entry, and get returns null for them.
        players.put((byte)1, "Current Player");          
        players.put((byte)3, "Red Player");        
        players.put((byte)4, "Blue Player");        
        players.put((byte)5, "Green Player");        
        players.put((byte)6, "Orange Player");        
        players.put((byte)7, "Purple Player");        
        players.put((byte)8, "Teal Player");        
        
        return players;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    private static void populateCreatureMap()
    {                  
        // Ids run from 0 to 73 without gaps, 74 entries in all. Capacity 73 rounds up to 128
        // buckets with a threshold of 96, so no resize occurs. An id outside 0 to 73 gets null.
        mCreatureMap.put(0, "Air Elemental");
        mCreatureMap.put(1, "Angel");
        mCreatureMap.put(2, "Ballista");
        mCreatureMap.put(3, "Bandit");
        mCreatureMap.put(4, "Behemoth");
        mCreatureMap.put(5, "Evil Eye");
        mCreatureMap.put(6, "Black Dragon");
        mCreatureMap.put(7, "Bone Dragon");
        mCreatureMap.put(8, "Centaur");
        mCreatureMap.put(9, "Cerberus");
        mCreatureMap.put(10, "Champion");
        mCreatureMap.put(11, "Crossbowman");
        mCreatureMap.put(12, "Crusader");
        mCreatureMap.put(13, "Cyclops");
        mCreatureMap.put(14, "Venom Spawm");
        mCreatureMap.put(15, "Devil");
        mCreatureMap.put(16, "Dragon Golem");
        mCreatureMap.put(17, "Dwarf");
        mCreatureMap.put(18, "Earth Elemental");
        mCreatureMap.put(19, "Efreet");
        mCreatureMap.put(20, "Elf");
        mCreatureMap.put(21, "Faerie Dragon");
        mCreatureMap.put(22, "Fire Elemental");
        mCreatureMap.put(23, "Gargoyle");
        mCreatureMap.put(24, "Genie");
        mCreatureMap.put(25, "Ghost");
        mCreatureMap.put(26, "Berserker");
        mCreatureMap.put(27, "Gold Golem");
        mCreatureMap.put(28, "Griffin");
        mCreatureMap.put(29, "Hafling");
        mCreatureMap.put(30, "Harpy");
        mCreatureMap.put(31, "Hydra");
        mCreatureMap.put(32, "Ice Demon");
        mCreatureMap.put(33, "Imp");
        mCreatureMap.put(34, "Leprechaun");
        mCreatureMap.put(35, "Magi");
        mCreatureMap.put(36, "Mantis");
        mCreatureMap.put(37, "Medusa");
        mCreatureMap.put(38, "Mermaid");
        mCreatureMap.put(39, "Minotuar");
        mCreatureMap.put(40, "Monk");
        mCreatureMap.put(41, "Mummy");
        mCreatureMap.put(42, "Naga");
        mCreatureMap.put(43, "Nightmare");
        mCreatureMap.put(44, "Nomad");
        mCreatureMap.put(45, "Ogre Mage");
        mCreatureMap.put(46, "Orc");
        mCreatureMap.put(47, "Peasant");
        mCreatureMap.put(48, "Phoenix");
        mCreatureMap.put(49, "Pikeman");
        mCreatureMap.put(50, "Pirate");
        mCreatureMap.put(51, "Satyr");
        mCreatureMap.put(52, "Sea Monster");
        mCreatureMap.put(53, "Skeleton");
        mCreatureMap.put(54, "Squire");
        mCreatureMap.put(55, "Sprite");
        mCreatureMap.put(56, "Thunder Bird");
        mCreatureMap.put(57, "Titan");
        mCreatureMap.put(58, "Troglodyte");
        mCreatureMap.put(59, "Troll");
        mCreatureMap.put(60, "Unicorn");
        mCreatureMap.put(61, "Vampire");
        mCreatureMap.put(62, "Water Elemental");
        mCreatureMap.put(63, "White Tiger");
        mCreatureMap.put(64, "Wolves ");
        mCreatureMap.put(65, "Zombie");
        mCreatureMap.put(66, "Waspwort");
        mCreatureMap.put(67, "Goblin Knight");
        mCreatureMap.put(68, "Evil Sorceress");
        mCreatureMap.put(69, "Gargantuan");
        mCreatureMap.put(70, "Dark Champion");
        mCreatureMap.put(71, "Catapult");
        mCreatureMap.put(72, "Frenzied Gnasher");
        mCreatureMap.put(73, "Mega Dragon");
    }    

    ///////////////////////////////////////////////////////////////////////////////////////
    private static Map<Integer, Color> populateTerrainColorMap()
    {
        Map<Integer, Color> terrainColorMap = new HashMap<>(30);
        
        // Keys follow the same code scheme as populateTerrainNameCodeMap, and each colour must
        // equal the one for the same terrain in populateTerrainNameColorMap, so change both
        // together. Code 20 has no entry, so get returns null for it.
        terrainColorMap.put(0, new Color(82, 132, 181));
        terrainColorMap.put(0x100, new Color(66, 107, 140));
        terrainColorMap.put(1, new Color(66, 99, 16));
        terrainColorMap.put(0x101, new Color(41, 99, 8));
        terrainColorMap.put(2, new Color(123, 123, 99));
        terrainColorMap.put(0x102, new Color(181, 173, 148));
        terrainColorMap.put(3, new Color(57, 66, 33));
        terrainColorMap.put(0x103, new Color(107, 115, 66));
        terrainColorMap.put(4, new Color(132, 14, 8));
        terrainColorMap.put(0x104, new Color(49, 33, 41));
        terrainColorMap.put(5, new Color(239, 239, 247));
        terrainColorMap.put(0x105, new Color(189, 206, 247));
        terrainColorMap.put(6, new Color(222, 214, 148));
        terrainColorMap.put(0x106, new Color(255, 206, 99));
        terrainColorMap.put(7, new Color(115, 90, 66));
        terrainColorMap.put(0x107, new Color(90, 74, 49));
        terrainColorMap.put(8, new Color(165, 156, 107));
        terrainColorMap.put(0x108, new Color(222, 214, 181));
        // Code 9 repeats the colour of code 0, and code 11 repeats that of 0x105, so a colour
        // cannot be mapped back to a single terrain.
        terrainColorMap.put(9, new Color(82, 132, 181));
        terrainColorMap.put(10, new Color(222, 41, 0));
        terrainColorMap.put(11, new Color(189, 206, 247));
        terrainColorMap.put(12, new Color(107, 107, 123));
        terrainColorMap.put(13, new Color(189, 123, 214));
        terrainColorMap.put(14, new Color(107, 82, 214));
        terrainColorMap.put(15, new Color(24, 24, 33));
        terrainColorMap.put(16, new Color(156, 33, 33));
        terrainColorMap.put(17, new Color(57, 198, 82));
        terrainColorMap.put(18, new Color(148, 66, 8));
        terrainColorMap.put(19, new Color(0, 0, 0));        
        return terrainColorMap;
    }
      
    ///////////////////////////////////////////////////////////////////////////////////////
    public static Map<String, Short> populateTerrainNameCodeMap()
    {
        Map<String, Short> terrainNameCodeMap = new HashMap<>(30);
        
        // Base terrains use codes 0 to 8, and each one's second variant adds 0x100, so the low
        // byte matches the base terrain. For example "Volcanic, Cool" is 0x104 = 260, and its low
        // byte 4 is the code of "Volcanic, Hot". Codes 9 to 20 have no variant.
        terrainNameCodeMap.put("Water, Shallow", (short)0);
        // 0x100 = 256 fits in a short, so the cast keeps the value.
        terrainNameCodeMap.put("Water, Deep", (short)0x100);
        terrainNameCodeMap.put("Grass, Dry", (short)1);
        terrainNameCodeMap.put("Grass, Lush", (short)0x101);
        terrainNameCodeMap.put("Rough, Rocky", (short)2);
        terrainNameCodeMap.put("Rough, Sun-baked", (short)0x102);
        terrainNameCodeMap.put("Swamp, Deep", (short)3);
        terrainNameCodeMap.put("Swamp, Shallow", (short)0x103);
        terrainNameCodeMap.put("Volcanic, Hot", (short)4);
        terrainNameCodeMap.put("Volcanic, Cool", (short)0x104);
        terrainNameCodeMap.put("Snow", (short)5);
        terrainNameCodeMap.put("Ice", (short)0x105);
        terrainNameCodeMap.put("Sand, Beach", (short)6);
        terrainNameCodeMap.put("Sand, Desert", (short)0x106);
        terrainNameCodeMap.put("Dirt", (short)7);
        terrainNameCodeMap.put("Dirt, Mossy", (short)0x107);
        terrainNameCodeMap.put("Subterranean, Dirt", (short)8);
        terrainNameCodeMap.put("Subterranean, Rock", (short)0x108);
        terrainNameCodeMap.put("Water River", (short)9);
        terrainNameCodeMap.put("Lava River", (short)10);
        terrainNameCodeMap.put("Ice River", (short)11);
        terrainNameCodeMap.put("Magic Plains", (short)12);
        terrainNameCodeMap.put("Field of Life", (short)13);
        terrainNameCodeMap.put("Enchanted Stone", (short)14);
        terrainNameCodeMap.put("Cursed Ground", (short)15);
        terrainNameCodeMap.put("Scorched Earth", (short)16);
        terrainNameCodeMap.put("Magic Garden", (short)17);
        terrainNameCodeMap.put("Field of Glory", (short)18);
        terrainNameCodeMap.put("Void", (short)19);
        terrainNameCodeMap.put("Remove Void", (short)20);

        return terrainNameCodeMap;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////
    private static Map<String, Color> populateTerrainNameColorMap()
    {
        Map<String, Color> terrainColorMap = new HashMap<>(30);
        
        // "Remove Void" has no colour here, so get returns null for that name.
        terrainColorMap.put("Water, Shallow", new Color(82, 132, 181));
        terrainColorMap.put("Water, Deep", new Color(66, 107, 140));
        terrainColorMap.put("Grass, Dry", new Color(66, 99, 16));
        terrainColorMap.put("Grass, Lush", new Color(41, 99, 8));
        terrainColorMap.put("Rough, Rocky", new Color(123, 123, 99));
        terrainColorMap.put("Rough, Sun-baked", new Color(181, 173, 148));
        terrainColorMap.put("Swamp, Deep", new Color(57, 66, 33));
        terrainColorMap.put("Swamp, Shallow", new Color(107, 115, 66));
        terrainColorMap.put("Volcanic, Hot", new Color(132, 14, 8));
        terrainColorMap.put("Volcanic, Cool", new Color(49, 33, 41));
        terrainColorMap.put("Snow", new Color(239, 239, 247));
        terrainColorMap.put("Ice", new Color(189, 206, 247));
        terrainColorMap.put("Sand, Beach", new Color(222, 214, 148));
        terrainColorMap.put("Sand, Desert", new Color(255, 206, 99));
        terrainColorMap.put("Dirt", new Color(115, 90, 66));
        terrainColorMap.put("Dirt, Mossy", new Color(90, 74, 49));
        terrainColorMap.put("Subterranean, Dirt", new Color(165, 156, 107));
        terrainColorMap.put("Subterranean, Rock", new Color(222, 214, 181));
        terrainColorMap.put("Water River", new Color(82, 132, 181));
        terrainColorMap.put("Lava River", new Color(222, 41, 0));
        terrainColorMap.put("Ice River", new Color(189, 206, 247));
        terrainColorMap.put("Magic Plains", new Color(107, 107, 123));
        terrainColorMap.put("Field of Life", new Color(189, 123, 214));
        terrainColorMap.put("Enchanted Stone", new Color(107, 82, 214));
        terrainColorMap.put("Cursed Ground", new Color(24, 24, 33));
        terrainColorMap.put("Scorched Earth", new Color(156, 33, 33));
        terrainColorMap.put("Magic Garden", new Color(57, 198, 82));
        terrainColorMap.put("Field of Glory", new Color(148, 66, 8));
        terrainColorMap.put("Void", new Color(0, 0, 0));
                
        return terrainColorMap;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////
    public static Map<String, Integer> populateBrushSizeMap()
    {
        Map<String, Integer> map = new HashMap<>();        
        
        // HashMap keeps no insertion order, so iterating this map does not list sizes from Small
        // to Ludicrous. Sort by value if order matters. Values double up to 16 and then jump to
        // 64.
        map.put("Small", 1);
        map.put("Medium", 2);
        map.put("Large", 4);
        map.put("Extra-Large", 8);
        map.put("Huge", 16);
        map.put("Ludicrous", 64);
        
        return map;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////
    private static List<String> populateTerrainNameList()
    {
        List<String> terrainNameList = new ArrayList<>(30);
        
        // List order is not code order. Index 1 is "Water, Deep" with code 0x100, and index 18 is
        // "Water River" with code 9. Get codes by name through populateTerrainNameCodeMap, not by
        // list index.
        terrainNameList.add("Water, Shallow");
        terrainNameList.add("Water, Deep");
        terrainNameList.add("Grass, Dry");
        terrainNameList.add("Grass, Lush");
        terrainNameList.add("Rough, Rocky");
        terrainNameList.add("Rough, Sun-baked");
        terrainNameList.add("Swamp, Deep");
        terrainNameList.add("Swamp, Shallow");
        terrainNameList.add("Volcanic, Hot");
        terrainNameList.add("Volcanic, Cool");
        terrainNameList.add("Snow");
        terrainNameList.add("Ice");
        terrainNameList.add("Sand, Beach");
        terrainNameList.add("Sand, Desert");
        terrainNameList.add("Dirt");
        terrainNameList.add("Dirt, Mossy");
        terrainNameList.add("Subterranean, Dirt");
        terrainNameList.add("Subterranean, Rock");
        terrainNameList.add("Water River");
        terrainNameList.add("Lava River");
        terrainNameList.add("Ice River"); 
        terrainNameList.add("Magic Plains");
        terrainNameList.add("Field of Life");
        terrainNameList.add("Enchanted Stone");
        terrainNameList.add("Cursed Ground");
        terrainNameList.add("Scorched Earth");
        terrainNameList.add("Magic Garden");
        terrainNameList.add("Field of Glory");
        terrainNameList.add("Void");
        terrainNameList.add("Remove Void");
        
        return terrainNameList;
    }

}
