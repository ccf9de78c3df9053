/*
 * Holds the shared vocabulary and binary plumbing for a script and map-object editor. This covers
 * string constants for actions, file extensions, players and script command keywords, plus static
 * lookup tables that turn game codes into display names and colours and back. Script data comes
 * from a ByteBuffer through parseScripts and parseLogicalScripts: each reads a length-prefixed
 * keyword, hands the same buffer to the matching H4Script subclass and wraps the result in an
 * H4ScriptContainer. Those containers then become Swing tree nodes through createScriptNode, or
 * are walked by crawlScripts and getSelectedScripts, where an H4ScriptProcessor visitor or a class
 * filter collects matches. The lookup maps are static and stay empty until a getter first finds
 * them empty and fills them. The nested parser classes near the end each read one record from a
 * caller-positioned ByteBuffer in a constructor and write the same field order back,
 * little-endian, from getBytes.
 */
package Utility;
import Interfaces.H4Event;
import Interfaces.H4EventGroupParser;
import Interfaces.H4ObjectEventParser;
import Interfaces.H4ObjectWithEvents;
import Interfaces.H4Script.H4ArtifactScript;
import Interfaces.H4Script.H4AskScript;
import Interfaces.H4Script.H4ByteStatScript;
import Interfaces.H4Script.H4CombatScript;
import Interfaces.H4Script.H4ConditionText;
import Interfaces.H4Script.H4ConditionalScript;
import Interfaces.H4Script.H4DisplayMessage;
import Interfaces.H4Script.H4DwellingScript;
import Interfaces.H4Script.H4GiveCreatureScript;
import Interfaces.H4Script.H4GiveSkill;
import Interfaces.H4Script.H4GiveSpell;
import Interfaces.H4Script.H4IntStatScript;
import Interfaces.H4Script.H4LogicalScript;
import Interfaces.H4Script.H4MaterialsScript;
import Interfaces.H4Script.H4PermanentStat;
import Interfaces.H4Script.H4Sequence;
import Interfaces.H4Script.H4ShortStatScript;
import Interfaces.H4Script.H4TargetBuildingScript;
import Interfaces.H4Script.H4TargetColorScript;
import Interfaces.H4Script.H4TargetPlayerScript;
import Interfaces.H4Script.H4TextList;
import Interfaces.H4Script.H4TextScript;
import Interfaces.H4Script;
import java.awt.Color;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Every member is static except getMajorTypeCodeFromName, so callers normally use the class
 * without an instance. The private maps and lists further down are the shared state. Most stay
 * empty until their first lookup, when a populate method either fills the final field in place or
 * returns a new collection that the getter stores. Getters that return a populate result directly,
 * such as getSkillList, getBaseClasses or getColorMap, hand out a new collection on every call.
 * Callers may change those without touching the cached tables.
 */
public class H4Util {
    // action command names
    public static final String NEW_H4C_CAMPAIGN = "newH4cCampaign";
    /**
     * Action command keys are matched by value wherever they are used, so each must stay distinct.
     * OK is spelled "okay" inside the string, and that spelling is what a match has to use.
     */
    public static final String SAVE_H4C_FILE = "saveH4cFile";
    public static final String SAVE_H4O_FILE = "saveH4oFile";
    public static final String OPEN_OVERLAY = "openOverlay";
    public static final String OPEN_H4C = "openH4c";
    public static final String OPEN_H4O = "openH4o";
    public static final String TEMP_PATH = "temp_path";
    public static final String CLOSE = "close";
    public static final String OK = "okay";
    public static final String COPY_EVENTS = "copyEvents";
    // map size names
    public static final String SIZE_SMALL = "Small";
    /**
     * Human-readable map size names. SIZE_XL reads "Extra Large" with a space. The MAP_ROWS
     * constants below give the row count for each of these four sizes in the same order.
     */
    public static final String SIZE_MEDIUM = "Medium";
    public static final String SIZE_LARGE = "Large";
    public static final String SIZE_XL = "Extra Large";
    // menu titles
    public static final String NEW_MENU = "New";
    public static final String SAVE_MENU = "Save";
    public static final String EDIT_MENU = "Edit";
    public static final String EDIT_NAME_MENU = "Edit Name";
    public static final String COPY_MENU = "Copy";
    public static final String PASTE_MENU = "Paste";
    public static final String DELETE_MENU = "Delete";
    public static final String MOVE_MENU = "Move";

    // number of map rows for the sizes above
    public static final int MAP_ROWS_SMALL = 76;
    /**
     * Each size is a whole multiple of the small map's 76 rows: medium 152 = 2 × 76, large 228 = 3
     * × 76 and extra large 304 = 4 × 76. Row counts therefore grow linearly with the size.
     */
    public static final int MAP_ROWS_MEDIUM = 152;
    public static final int MAP_ROWS_LARGE = 228;
    public static final int MAP_ROWS_XL = 304;

    // file type names
    public static final String MAP = "Map";
    /**
     * Display names for the file kinds. The strings themselves are what gets compared, so editing
     * one changes every match that uses it.
     */
    public static final String ARMY = "Army";
    public static final String HERO = "Hero";
    public static final String GARRISON = "Garrison";
    public static final String ALL = "All";
    public static final String QUEST_HUT = "Quest Hut";
    public static final String QUEST_GATE = "Quest Gate";
    public static final String QUEST_GUARD = "Quest Guard";
    // .egm map
    public static final String MAP_EXT = ".egm";
    // .ega army
    public static final String ARMY_EXT = ".ega";
    // .egh hero
    public static final String HERO_EXT = ".egh";
    // .egg garrison
    public static final String GARRISON_EXT = ".egg";
    // .eg all
    public static final String ALL_EXT = ".eg";
    // .qh quest hut
    public static final String QUEST_HUT_EXT = ".qh";
    // .qgd quest guard
    public static final String QUEST_GUARD_EXT = ".qgd";
    // .qgt quest gate
    public static final String QUEST_GATE_EXT = ".qgt";

    // .eg event group
    public static final String EVENT_GROUP_EXT = ".eg";
    /**
     * Event file extensions. EVENT_GROUP_EXT and ALL_EXT above share the value ".eg", so an
     * extension check alone cannot tell those two kinds apart. The h4-prefixed extensions that
     * follow are each distinct.
     */
    public static final String EVENT_TIMED_EXT = ".h4timed";
    public static final String EVENT_TRIGGERABLE_EXT = ".h4trigger";
    public static final String EVENT_CONTINUOUS_EXT = ".h4contin";
    public static final String EVENT_PLACED_EXT = ".h4placed";
    public static final String EVENT_STANDARD_EXT = ".h4std";
    public static final String EVENT_OBJ_TRIGGERABLE_EXT = ".h4otrigger";
    public static final String EVENT_OBJ_CONTINUOUS_EXT = ".h4ocontin";

    // player names
    public static final String CURRENT_PLAYER = "Current Player";
    /**
     * Player display names. populatePlayerMap and populateTargetPlayers store these exact strings,
     * so a name lookup succeeds only when the text matches character for character, including case
     * and the " Player" suffix.
     */
    public static final String RED_PLAYER = "Red Player";
    public static final String BLUE_PLAYER = "Blue Player";
    public static final String GREEN_PLAYER = "Green Player";
    public static final String ORANGE_PLAYER = "Orange Player";
    public static final String PURPLE_PLAYER = "Purple Player";
    public static final String TEAL_PLAYER = "Teal Player";
    public static final String NO_PLAYER = "No Player";
    /**
     * Array position is not a player code. PLAYERS[0] is "No Player" and PLAYERS[1] is "Red
     * Player", while populatePlayerMap gives Red the code 0 and No Player the code 6. Convert a
     * chosen name through getPlayerCodeFromName rather than using its index here.
     */
    public static final String[] PLAYERS = { NO_PLAYER, RED_PLAYER, BLUE_PLAYER, GREEN_PLAYER, ORANGE_PLAYER,
    PURPLE_PLAYER, TEAL_PLAYER };

    /**
     * These are the three linkage words H4LinkageObject accepts in its string constructor and in
     * setLinkage. Any other string leaves an object's linkage unchanged.
     */
    public static final String LINKAGE_PLAYER = "player";
    public static final String LINKAGE_TOWN = "town";
    public static final String LINKAGE_NONE = "none";
    // AI importance descriptions
    public static final String AI_NORMAL = "Normal";
    /**
     * AI importance labels. AI_IMPORTANCES keeps them in ascending order Normal, High, Vital, so
     * list positions 0, 1 and 2 name the three levels.
     */
    public static final String AI_HIGH = "High";
    public static final String AI_VITAL = "Vital";
    public static final String[] AI_IMPORTANCES = { AI_NORMAL, AI_HIGH, AI_VITAL };

    // ship alignment names
    public static final String SHIP_ALIGNMENT_NONE = "(None)";
    /**
     * Ship alignment labels. SHIP_ALIGNMENTS starts with "(None)" so that getShipAlignmentFromCode
     * can map code -1 onto index 0.
     */
    public static final String SHIP_ALIGNMENT_LIFE = "Life";
    public static final String SHIP_ALIGNMENT_ORDER = "Order";
    public static final String SHIP_ALIGNMENT_DEATH = "Death";
    public static final String SHIP_ALIGNMENT_CHAOS = "Chaos";
    public static final String SHIP_ALIGNMENT_NATURE = "Nature";
    public static final String SHIP_ALIGNMENT_MIGHT = "Might";
    /**
     * Index equals alignment code + 1: code -1 gives "(None)", 0 gives "Life" and 5 gives "Might".
     * getCodeFromShipAlignment reverses this by subtracting one from the index it finds.
     */
    public static final String[] SHIP_ALIGNMENTS = { SHIP_ALIGNMENT_NONE, SHIP_ALIGNMENT_LIFE, SHIP_ALIGNMENT_ORDER,
                                                     SHIP_ALIGNMENT_DEATH, SHIP_ALIGNMENT_CHAOS, SHIP_ALIGNMENT_NATURE,
                                                     SHIP_ALIGNMENT_MIGHT };
    // hero mastery levels
    public static final String MASTERY_NOT_LEARNED = "Not learned";
    /**
     * Mastery labels. populateMasteryList stores the same texts in this order, with position minus
     * one as the mastery code: -1 is Not learned and 4 is Grandmaster.
     */
    public static final String MASTERY_BASIC = "Basic";
    public static final String MASTERY_ADVANCED = "Advanced";
    public static final String MASTERY_EXPERT = "Expert";
    public static final String MASTERY_MASTER = "Master";
    public static final String MASTERY_GM = "Grandmaster";

    // root node title of the script viewer
    public static final String SCRIPT_VIEWER_ROOT = "Scripting";
    // mapping from major type numbers to their names
    private static Map< Short, String > mMajorTypeMap = new HashMap< Short, String >();
    // the major object types, sorted by numeric order
    public static final String TYPE_WAGON_BROKEN = "Wagon Broken";
    /**
     * Names for the major object types. populateMajorTypeMap pairs each with the MAJOR_TYPE_ code
     * of the same suffix, and MAJOR_TYPES lists them in ascending code order from 46 to 95.
     */
    public static final String TYPE_RANDOM_SHRINE = "Random Shrine";
    public static final String TYPE_RANDOM_TOWN = "Random Town";
    public static final String TYPE_SEER_HUT = "Seer Hut";
    public static final String TYPE_MAGIC_SHRINE = "Magic Shrine";
    public static final String TYPE_TOWN = "Town";
    public static final String[] MAJOR_TYPES = { TYPE_WAGON_BROKEN, TYPE_RANDOM_SHRINE, TYPE_RANDOM_TOWN,
                                                 TYPE_SEER_HUT, TYPE_MAGIC_SHRINE, TYPE_TOWN };

    /**
     * Numeric major-type codes. getMajorTypeNameFromCode and getMajorTypeCodeFromName translate
     * between these and the TYPE_ names through mMajorTypeMap. An unlisted code gives null, and an
     * unlisted name gives -1.
     */
    public static final short MAJOR_TYPE_WAGON_BROKEN = 46;
    public static final short MAJOR_TYPE_RANDOM_SHRINE = 67;
    public static final short MAJOR_TYPE_RANDOM_TOWN = 72;
    public static final short MAJOR_TYPE_SEER_HUT = 77;
    public static final short MAJOR_TYPE_MAGIC_SHRINE = 82;
    public static final short MAJOR_TYPE_TOWN = 95;
    /* ----------------------------------------------------------------------------- */
    /* --------- definitions of some command tags you should know about ------------- */
    /* ----------------------------------------------------------------------------- */
    // values are Strings used in commands, such as "seq" for the
    // Sequence command.
    // action commands
    public static final String COMMAND_ASK = "ask";
    /**
     * Each _LEN constant is the byte count of its keyword in the platform default charset. The
     * keywords are plain ASCII, so the count equals the character count, here 3.
     * getScriptFromCommand passes a length and the bytes together, the same length-then-text pair
     * that parseScripts reads from a buffer.
     */
    public static final short COMMAND_ASK_LEN = (short) COMMAND_ASK.getBytes().length;

    public static final String COMMAND_BUILD = "build";
    public static final short COMMAND_BUILD_LEN = (short) COMMAND_BUILD.getBytes().length;

    public static final String COMMAND_CLEAR_LOSS_CONDITION = "clear_lc_text";
    /**
     * "clear_lc_text" is 13 bytes. parseScripts routes all four clear_ keywords through a single
     * contains("clear_") test, so any new keyword containing that text would also be parsed as a
     * target-player script.
     */
    public static final short COMMAND_CLEAR_LOSS_CONDITION_LEN = (short) COMMAND_CLEAR_LOSS_CONDITION.getBytes().length;

    public static final String COMMAND_CLEAR_LOSS_MESSAGE = "clear_l_msg";
    public static final short COMMAND_CLEAR_LOSS_MESSAGE_LEN = (short) COMMAND_CLEAR_LOSS_MESSAGE.getBytes().length;

    public static final String COMMAND_CLEAR_VICTORY_CONDITION = "clear_vc_text";
    public static final short COMMAND_CLEAR_VICTORY_CONDITION_LEN = (short) COMMAND_CLEAR_VICTORY_CONDITION.getBytes().length;

    public static final String COMMAND_CLEAR_VICTORY_MESSAGE = "clear_v_msg";
    public static final short COMMAND_CLEAR_VICTORY_MESSAGE_LEN = (short) COMMAND_CLEAR_VICTORY_MESSAGE.getBytes().length;

    public static final String COMMAND_CHANGE_OWNER = "change_owner";
    public static final short COMMAND_CHANGE_OWNER_LEN = (short) COMMAND_CHANGE_OWNER.getBytes().length;

    /**
     * parseScripts matches this keyword without lowercasing, unlike most keywords, so only the
     * exact lowercase "combat" is recognised there.
     */
    public static final String COMMAND_COMBAT = "combat";
    public static final short COMMAND_COMBAT_LEN = (short) COMMAND_COMBAT.getBytes().length;

    public static final String COMMAND_DECREASE_ATTACK = "dec_damage";
    public static final short COMMAND_DECREASE_ATTACK_LEN = (short) COMMAND_DECREASE_ATTACK.getBytes().length;

    /**
     * inc_pop and dec_pop are also compared case-sensitively in parseScripts. Both map to
     * H4DwellingScript, and the keyword bytes distinguish them.
     */
    public static final String COMMAND_DECREASE_DWELLING = "dec_pop";
    public static final short COMMAND_DECREASE_DWELLING_LEN = (short) COMMAND_DECREASE_DWELLING.getBytes().length;

    public static final String COMMAND_DECREASE_DEFENSE = "dec_max_hp";
    public static final short COMMAND_DECREASE_DEFENSE_LEN = (short) COMMAND_DECREASE_DEFENSE.getBytes().length;

    public static final String COMMAND_DECREASE_SPEED = "dec_speed";
    public static final short COMMAND_DECREASE_SPEED_LEN = (short) COMMAND_DECREASE_SPEED.getBytes().length;

    public static final String COMMAND_DECREASE_CURRENT_SPELL = "dec_mana";
    public static final short COMMAND_DECREASE_CURRENT_SPELL_LEN = (short) COMMAND_DECREASE_CURRENT_SPELL.getBytes().length;

    public static final String COMMAND_DECREASE_LUCK = "dec_luck";
    public static final short COMMAND_DECREASE_LUCK_LEN = (short) COMMAND_DECREASE_LUCK.getBytes().length;

    public static final String COMMAND_DECREASE_MAX_SPELL = "dec_max_mana";
    public static final short COMMAND_DECREASE_MAX_SPELL_LEN = (short) COMMAND_DECREASE_MAX_SPELL.getBytes().length;

    public static final String COMMAND_DECREASE_MORALE = "dec_morale";
    public static final short COMMAND_DECREASE_MORALE_LEN = (short) COMMAND_DECREASE_MORALE.getBytes().length;

    /**
     * parseScripts sends any keyword containing "artifact" (give_artifact, rem_artifact) to
     * H4ArtifactScript through a substring test. That test runs before the creature and material
     * substring tests.
     */
    public static final String COMMAND_GIVE_ARTIFACT = "give_artifact";
    public static final short COMMAND_GIVE_ARTIFACT_LEN = (short) COMMAND_GIVE_ARTIFACT.getBytes().length;

    public static final String COMMAND_GIVE_CREATURES = "give_creature";
    public static final short COMMAND_GIVE_CREATURES_LEN = (short) COMMAND_GIVE_CREATURES.getBytes().length;

    public static final String COMMAND_GIVE_SKILL = "give_skill";
    public static final short COMMAND_GIVE_SKILL_LEN = (short) COMMAND_GIVE_SKILL.getBytes().length;

    /**
     * The trailing question mark is part of the keyword, giving 11 bytes. parseLogicalScripts
     * treats it as a condition term built as H4CanGiveSkill. populateMainScriptMap also lists it,
     * so isMainScript reports true for it.
     */
    public static final String COMMAND_CAN_GIVE_SKILL = "give_skill?";
    public static final short COMMAND_CAN_GIVE_SKILL_LEN = (short) COMMAND_CAN_GIVE_SKILL.getBytes().length;

    public static final String COMMAND_GIVE_SPELL = "give_spell";
    public static final short COMMAND_GIVE_SPELL_LEN = (short) COMMAND_GIVE_SPELL.getBytes().length;

    /**
     * parseScripts splits the inc_/dec_ stat keywords across four classes. Damage, max_hp, speed
     * and max_mana become H4PermanentStat; mana and skill become H4ShortStatScript; luck, morale,
     * move and level become H4ByteStatScript; exp becomes H4IntStatScript.
     */
    public static final String COMMAND_INCREASE_ATTACK = "inc_damage";
    public static final short COMMAND_INCREASE_ATTACK_LEN = (short) COMMAND_INCREASE_ATTACK.getBytes().length;

    public static final String COMMAND_INCREASE_DWELLING = "inc_pop";
    public static final short COMMAND_INCREASE_DWELLING_LEN = (short) COMMAND_INCREASE_DWELLING.getBytes().length;

    public static final String COMMAND_INCREASE_DEFENSE = "inc_max_hp";
    public static final short COMMAND_INCREASE_DEFENSE_LEN = (short) COMMAND_INCREASE_DEFENSE.getBytes().length;

    public static final String COMMAND_INCREASE_SPEED = "inc_speed";
    public static final short COMMAND_INCREASE_SPEED_LEN = (short) COMMAND_INCREASE_SPEED.getBytes().length;

    public static final String COMMAND_INCREASE_MOVEMENT = "inc_move";
    public static final short COMMAND_INCREASE_MOVEMENT_LEN = (short) COMMAND_INCREASE_MOVEMENT.getBytes().length;

    public static final String COMMAND_INCREASE_CURRENT_SPELL = "inc_mana";
    public static final short COMMAND_INCREASE_CURRENT_SPELL_LEN = (short) COMMAND_INCREASE_CURRENT_SPELL.getBytes().length;

    public static final String COMMAND_INCREASE_EXPERIENCE = "inc_exp";
    public static final short COMMAND_INCREASE_EXPERIENCE_LEN = (short) COMMAND_INCREASE_EXPERIENCE.getBytes().length;

    public static final String COMMAND_INCREASE_LEVEL = "inc_level";
    public static final short COMMAND_INCREASE_LEVEL_LEN = (short) COMMAND_INCREASE_LEVEL.getBytes().length;

    public static final String COMMAND_INCREASE_LUCK = "inc_luck";
    public static final short COMMAND_INCREASE_LUCK_LEN = (short) COMMAND_INCREASE_LUCK.getBytes().length;

    public static final String COMMAND_INCREASE_MAX_SPELL = "inc_max_mana";
    public static final short COMMAND_INCREASE_MAX_SPELL_LEN = (short) COMMAND_INCREASE_MAX_SPELL.getBytes().length;

    public static final String COMMAND_INCREASE_MORALE = "inc_morale";
    public static final short COMMAND_INCREASE_MORALE_LEN = (short) COMMAND_INCREASE_MORALE.getBytes().length;

    public static final String COMMAND_INCREASE_SKILL = "inc_skill";
    public static final short COMMAND_INCREASE_SKILL_LEN = (short) COMMAND_INCREASE_SKILL.getBytes().length;

    // special commands
    public static final String COMMAND_CONDITIONAL = "if";
    /**
     * Every special command below is a key of mMainScriptMap, so parseScripts counts each one as a
     * finished top-level command when it reads it.
     */
    public static final short COMMAND_CONDITIONAL_LEN = (short) COMMAND_CONDITIONAL.getBytes().length;

    public static final String COMMAND_DELETE = "detonate"; // removes current object
    public static final short COMMAND_DELETE_LEN = (short) COMMAND_DELETE.getBytes().length;

    public static final String COMMAND_DISABLE_STANDARD_VICTORY = "disable_vc";
    public static final short COMMAND_DISABLE_STANDARD_VICTORY_LEN = (short) COMMAND_DISABLE_STANDARD_VICTORY.getBytes().length;

    public static final String COMMAND_DISPLAY = "text";
    public static final short COMMAND_DISPLAY_LEN = (short) COMMAND_DISPLAY.getBytes().length;

    public static final String COMMAND_DO_NOTHING = "no_op"; // does nothing
    public static final short COMMAND_DO_NOTHING_LEN = (short) COMMAND_DO_NOTHING.getBytes().length;

    public static final String COMMAND_ENABLE_STANDARD_VICTORY = "enable_vc";
    public static final short COMMAND_ENABLE_STANDARD_VICTORY_LEN = (short) COMMAND_ENABLE_STANDARD_VICTORY.getBytes().length;

    public static final String COMMAND_GIVE_MATERIALS = "give_material";
    public static final short COMMAND_GIVE_MATERIALS_LEN = (short) COMMAND_GIVE_MATERIALS.getBytes().length;

    public static final String COMMAND_LOSE = "lose";
    public static final short COMMAND_LOSE_LEN = (short) COMMAND_LOSE.getBytes().length;

    public static final String COMMAND_REMOVE_SCRIPT = "rem_event";
    public static final short COMMAND_REMOVE_SCRIPT_LEN = (short) COMMAND_REMOVE_SCRIPT.getBytes().length;

    public static final String COMMAND_REMOVE_THIS = "rem_this";
    public static final short COMMAND_REMOVE_THIS_LEN = (short) COMMAND_REMOVE_THIS.getBytes().length;

    /**
     * seq is the only keyword parseScripts turns into H4Sequence. createScriptNode, crawlScripts
     * and getSelectedScripts all descend into sequences.
     */
    public static final String COMMAND_SEQUENCE = "seq";
    public static final short COMMAND_SEQUENCE_LEN = (short) COMMAND_SEQUENCE.getBytes().length;

    public static final String COMMAND_SET_BOOLEAN = "set_bool";
    public static final short COMMAND_SET_BOOLEAN_LEN = (short) COMMAND_SET_BOOLEAN.getBytes().length;

    public static final String COMMAND_SET_LOSS_CONDITION = "set_lc_text";
    public static final short COMMAND_SET_LOSS_CONDITION_LEN = (short) COMMAND_SET_LOSS_CONDITION.getBytes().length;

    public static final String COMMAND_SET_LOSS_MESSAGE = "set_l_msg";
    public static final short COMMAND_SET_LOSS_MESSAGE_LEN = (short) COMMAND_SET_LOSS_MESSAGE.getBytes().length;

    public static final String COMMAND_SET_NUMERIC = "set_num";
    public static final short COMMAND_SET_NUMERIC_LEN = (short) COMMAND_SET_NUMERIC.getBytes().length;

    public static final String COMMAND_SET_VICTORY_CONDITION = "set_vc_text";
    public static final short COMMAND_SET_VICTORY_CONDITION_LEN = (short) COMMAND_SET_VICTORY_CONDITION.getBytes().length;

    public static final String COMMAND_SET_VICTORY_MESSAGE = "set_v_msg";
    public static final short COMMAND_SET_VICTORY_MESSAGE_LEN = (short) COMMAND_SET_VICTORY_MESSAGE.getBytes().length;

    public static final String COMMAND_TAKE_ARTIFACT = "rem_artifact";
    public static final short COMMAND_TAKE_ARTIFACT_LEN = (short) COMMAND_TAKE_ARTIFACT.getBytes().length;

    public static final String COMMAND_TAKE_CREATURES = "take_creature";
    public static final short COMMAND_TAKE_CREATURES_LEN = (short) COMMAND_TAKE_CREATURES.getBytes().length;

    public static final String COMMAND_TAKE_MATERIALS = "take_material";
    public static final short COMMAND_TAKE_MATERIALS_LEN = (short) COMMAND_TAKE_MATERIALS.getBytes().length;

    /**
     * gosub and detonate share the H4TextList class in both parseScripts and getScriptFromCommand.
     * Only the keyword bytes handed to the constructor differ.
     */
    public static final String COMMAND_TRIGGER_CUSTOM = "gosub";
    public static final short COMMAND_TRIGGER_CUSTOM_LEN = (short) COMMAND_TRIGGER_CUSTOM.getBytes().length;

    public static final String COMMAND_WIN = "win";
    public static final short COMMAND_WIN_LEN = (short) COMMAND_WIN.getBytes().length;

    // arithmetic operands
    public static final String COMMAND_VARIABLE = "var";
    /**
     * These operand terms are read by parseLogicalScripts, not parseScripts: var becomes
     * H4TextScript, lit becomes H4Literal and rand becomes H4RandomScript. None of them adds to
     * the pending-term count, so each one closes a branch of an expression.
     */
    public static final short COMMAND_VARIABLE_LEN = (short) COMMAND_VARIABLE.getBytes().length;

    public static final String COMMAND_LITERAL = "lit";
    public static final short COMMAND_LITERAL_LEN = (short) COMMAND_LITERAL.getBytes().length;

    public static final String COMMAND_RANDOM = "rand";
    public static final short COMMAND_RANDOM_LEN = (short) COMMAND_RANDOM.getBytes().length;

    // queries
    public static final String COMMAND_NUMBER_CREATURES = "creatures";
    /**
     * Query terms. Each is a key in populateOtherScriptMap, whose display name getOtherScriptName
     * returns. Like the operand terms, the queries from creatures through has_artifact add nothing
     * to the operand count in parseLogicalScripts.
     */
    public static final short COMMAND_NUMBER_CREATURES_LEN = (short) COMMAND_NUMBER_CREATURES.getBytes().length;

    public static final String COMMAND_MASTERY = "mastery";
    public static final short COMMAND_MASTERY_LEN = (short) COMMAND_MASTERY.getBytes().length;

    public static final String COMMAND_HAS_ALIGNMENT = "has_alignment";
    public static final short COMMAND_HAS_ALIGNMENT_LEN = (short) COMMAND_HAS_ALIGNMENT.getBytes().length;

    public static final String COMMAND_TOTAL_CREATURES = "total_creatures";
    public static final short COMMAND_TOTAL_CREATURES_LEN = (short) COMMAND_TOTAL_CREATURES.getBytes().length;

    public static final String COMMAND_TOTAL_HEROES = "total_heroes";
    public static final short COMMAND_TOTAL_HEROES_LEN = (short) COMMAND_TOTAL_HEROES.getBytes().length;

    public static final String COMMAND_EXPERIENCE_LEVEL = "exp_level";
    public static final short COMMAND_EXPERIENCE_LEVEL_LEN = (short) COMMAND_EXPERIENCE_LEVEL.getBytes().length;

    public static final String COMMAND_PLAYER = "player";
    public static final short COMMAND_PLAYER_LEN = (short) COMMAND_PLAYER.getBytes().length;

    public static final String COMMAND_OWNS_TOWN = "owns_town";
    public static final short COMMAND_OWNS_TOWN_LEN = (short) COMMAND_OWNS_TOWN.getBytes().length;

    public static final String COMMAND_OWNS_HERO = "owns_hero";
    public static final short COMMAND_OWNS_HERO_LEN = (short) COMMAND_OWNS_HERO.getBytes().length;

    public static final String COMMAND_HAS_HERO = "has_hero";
    public static final short COMMAND_HAS_HERO_LEN = (short) COMMAND_HAS_HERO.getBytes().length;

    public static final String COMMAND_HERO_DEAD = "is_dead";
    public static final short COMMAND_HERO_DEAD_LEN = (short) COMMAND_HERO_DEAD.getBytes().length;

    public static final String COMMAND_HERO_IMPRISONED = "is_imprisoned";
    public static final short COMMAND_HERO_IMPRISONED_LEN = (short) COMMAND_HERO_IMPRISONED.getBytes().length;

    public static final String COMMAND_CHECK_MATERIALS = "materials";
    public static final short COMMAND_CHECK_MATERIALS_LEN = (short) COMMAND_CHECK_MATERIALS.getBytes().length;

    public static final String COMMAND_IS_ALIGNMENT = "is_alignment";
    public static final short COMMAND_IS_ALIGNMENT_LEN = (short) COMMAND_IS_ALIGNMENT.getBytes().length;

    public static final String COMMAND_IS_COLOR = "is_color";
    public static final short COMMAND_IS_COLOR_LEN = (short) COMMAND_IS_COLOR.getBytes().length;

    public static final String COMMAND_IS_COMPUTER = "is_computer";
    public static final short COMMAND_IS_COMPUTER_LEN = (short) COMMAND_IS_COMPUTER.getBytes().length;

    public static final String COMMAND_IS_HUMAN = "is_human";
    public static final short COMMAND_IS_HUMAN_LEN = (short) COMMAND_IS_HUMAN.getBytes().length;

    public static final String COMMAND_IS_ELIMINATED = "is_eliminated";
    public static final short COMMAND_IS_ELIMINATED_LEN = (short) COMMAND_IS_ELIMINATED.getBytes().length;

    public static final String COMMAND_HAS_ARTIFACT = "has_artifact";
    public static final short COMMAND_HAS_ARTIFACT_LEN = (short) COMMAND_HAS_ARTIFACT.getBytes().length;

    /**
     * not takes exactly one operand. parseLogicalScripts adds one to its pending count when it
     * reads this keyword, the same as for neg.
     */
    public static final String COMMAND_NOT = "not";
    public static final short COMMAND_NOT_LEN = (short) COMMAND_NOT.getBytes().length;

    // mathematical operations
    public static final String COMMAND_NEGATE = "neg";
    /**
     * neg is the arithmetic counterpart of not and likewise expects one following term.
     */
    public static final short COMMAND_NEGATE_LEN = (short) COMMAND_NEGATE.getBytes().length;

    public static final String COMMAND_PLUS = "+";
    /**
     * The arithmetic and comparison symbols below are keys in populateLogicalOperatorsMap, so
     * parseLogicalScripts expects two more terms after each one. Expressions are stored operator
     * first: the stream + var lit is three terms.
     */
    public static final short COMMAND_PLUS_LEN = (short) COMMAND_PLUS.getBytes().length;

    public static final String COMMAND_MINUS = "-";
    public static final short COMMAND_MINUS_LEN = (short) COMMAND_MINUS.getBytes().length;

    public static final String COMMAND_TIMES = "*";
    public static final short COMMAND_TIMES_LEN = (short) COMMAND_TIMES.getBytes().length;

    public static final String COMMAND_DIVIDE = "/";
    public static final short COMMAND_DIVIDE_LEN = (short) COMMAND_DIVIDE.getBytes().length;

    public static final String COMMAND_MODULUS = "%";
    public static final short COMMAND_MODULUS_LEN = (short) COMMAND_MODULUS.getBytes().length;

    // conditional comparisons
    public static final String COMMAND_EQUAL = "=";
    public static final short COMMAND_EQUAL_LEN = (short) COMMAND_EQUAL.getBytes().length;

    public static final String COMMAND_GREATER = ">";
    public static final short COMMAND_GREATER_LEN = (short) COMMAND_GREATER.getBytes().length;

    public static final String COMMAND_GREATER_OR_EQUAL = ">=";
    /**
     * ">=" and "<=" are two bytes long, as is "==". The other symbols are one byte each.
     */
    public static final short COMMAND_GREATER_OR_EQUAL_LEN = (short) COMMAND_GREATER_OR_EQUAL.getBytes().length;

    public static final String COMMAND_LESS = "<";
    public static final short COMMAND_LESS_LEN = (short) COMMAND_LESS.getBytes().length;

    public static final String COMMAND_LESS_OR_EQUAL = "<=";
    public static final short COMMAND_LESS_OR_EQUAL_LEN = (short) COMMAND_LESS_OR_EQUAL.getBytes().length;

    /**
     * "=" and "==" are registered as separate operators, with display names Equal and Equal to.
     * Both take two operands.
     */
    public static final String COMMAND_EQUAL_TO = "==";
    public static final short COMMAND_EQUAL_TO_LEN = (short) COMMAND_EQUAL_TO.getBytes().length;

    //Describes the map type
    public static enum MapType {
        Campaign, SingleScenario
    };

    //Describes the map size
    public static enum MapSize {
        Small, Medium, Large, XL
    };

    /**
     * Result type of getContentType, which looks only at the first list element to choose between
     * these two values.
     */
    public static enum ArrayListType {
        Event, Script,
    }

    /**
     * Plain record for one selectable hero portrait. populateHeroPortraitListsMap builds these,
     * and getDefaultHeroName, getHeroSelection and getHeroList read them. Fields are public and
     * not validated.
     */
    public static class HeroSelection {

        public HeroSelection() {
        }

        /**
         * index is the entry's own position in its list. The populate method passes
         * heroList.size() before each add, so getHeroList order and mIndex agree.
         */
        public HeroSelection(short code, byte heroclass, String name, int index) {
            mCode = code;
            mClass = heroclass;
            mName = name;
            mIndex = index;
        }

        /**
         * mCode is the portrait code that populateHeroPortraitMap also keys, or -1 for a random
         * hero. For example, 100 here and 0x64 there both name Archimemnon.
         */
        public short mCode;
        /**
         * mClass is a class byte from 0 to 10; adding one indexes getBaseClasses, so 0 is Knight
         * and 10 is Barbarian. Random entries carry -1 or 0.
         */
        public byte mClass;
        public String mName;
        public int mIndex;
    }

    // _______________
    // Script wrappers
    // _______________
    public static class H4ScriptContainer implements Serializable
    {
        /**
         * Lists and tree nodes hold this container rather than the bare script. setScript can
         * therefore swap the script, and every list slot and DefaultMutableTreeNode that
         * references the container sees the new one.
         */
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
            // DefaultMutableTreeNode shows its user object's toString, so this text labels script
            // nodes in a tree. A null script shows as "No script set" instead of throwing.
            String s = (mScript == null ? "No script set" : mScript.toString());

            return s;
        }
    };

    /**
     * "or" and "and" are also keys in populateLogicalOperatorsMap. Each expects two operand
     * expressions after it, in the same prefix order as the arithmetic symbols.
     */
    public static final String COMMAND_OR = "or";
    public static final short COMMAND_OR_LEN = (short) COMMAND_OR.getBytes().length;
    public static final String COMMAND_AND = "and";
    public static final short COMMAND_AND_LEN = (short) COMMAND_AND.getBytes().length;

    //Bits, numbers, etc.

    public static final byte PLAYER_RED = 0;
    /**
     * Player slot bytes 0 to 5 equal the keys populatePlayerMap uses for the coloured players.
     * That map adds 6 for No Player.
     */
    public static final byte PLAYER_BLUE = 1;
    public static final byte PLAYER_GREEN = 2;
    public static final byte PLAYER_ORANGE = 3;
    public static final byte PLAYER_PURPLE = 4;
    public static final byte PLAYER_TEAL = 5;

    /**
     * One bit per player, with Red in the lowest bit and neutral at 0x40. A combined mask such as
     * 0x05 means Red and Green, and getRunForColors turns such a mask into names.
     */
    public static final byte RUN_FOR_RED = 0x01;
    public static final byte RUN_FOR_BLUE = 0x02;
    public static final byte RUN_FOR_GREEN = 0x04;
    public static final byte RUN_FOR_ORANGE = 0x08;
    public static final byte RUN_FOR_PURPLE = 0x10;
    public static final byte RUN_FOR_TEAL = 0x20;
    public static final byte RUN_FOR_NEUTRAL = 0x40;

    /**
     * Six one-bit alignment flags, Life at 0x01 through Might at 0x20. They can be ORed into one
     * byte.
     */
    public static final byte ALIGNMENT_LIFE = 0x01;
    public static final byte ALIGNMENT_ORDER = 0x02;
    public static final byte ALIGNMENT_DEATH = 0x04;
    public static final byte ALIGNMENT_CHAOS = 0x08;
    public static final byte ALIGNMENT_NATURE = 0x10;
    public static final byte ALIGNMENT_MIGHT = 0x20;

    /**
     * Maps a player code to its display name. populatePlayerMap fills it on first use, and
     * getPlayerCodeFromName scans it in reverse.
     */
    private static Map<Byte, String> mPlayerMap = new HashMap<>(10);

    /**
     * Maps each main script keyword to its description. parseScripts uses membership in this map
     * to decide whether a command counts toward its requested total, so adding a keyword here
     * changes how many commands one parse consumes.
     */
    private static final Map<String,String> mMainScriptMap = new HashMap<>(70);
    
    /**
     * Only the key set matters: isLogicalOperatorScript checks it, and parseLogicalScripts then
     * expects two operands after a listed symbol.
     */
    private static final Map<String, String> mLogicalOperatorsMap = new HashMap<>(20);
    /**
     * Maps condition terms such as var, lit and not to display names, read through
     * getOtherScriptName.
     */
    private static final Map<String,String> mOtherScriptMap = new HashMap<>(20);
    
    /**
     * Maps creature codes 0 to 73 to names; populateCreatureMap fills it once.
     */
    private static final Map<Integer, String> mCreatureMap = new HashMap<>(73);

    /**
     * Maps a terrain code to its map colour. Base terrains use low codes, and their variants add
     * 0x100.
     */
    private static Map<Integer, Color> mTerrainColorMap = new HashMap<>(30);
    /**
     * Maps a terrain display name to its colour. It uses the same names as
     * populateTerrainNameList, apart from Remove Void.
     */
    private static Map<String, Color> mTerrainNameColorMap = new HashMap<>(30);
    /**
     * Maps a terrain display name to its code. A lookup of an absent name comes back null, which
     * getCodeFromTerrainName then unboxes.
     */
    private static Map<String, Short> mTerrainNameCodeMap = new HashMap<>(30);
    /**
     * Maps a brush size name to a width from populateBrushSizeMap.
     */
    private static Map<String, Integer> mBrushSizeMap = new HashMap<>(10);

    private static List<String> mTerrainNameList = new ArrayList<>(30);
    /**
     * Maps a hero class key (lowercase, such as "death knight") to a map from gender ("male",
     * "female", "random") to the ordered portrait list.
     */
    private static final Map<String, Map<String, List<HeroSelection>>> mPortraitListsMap = new HashMap<>();
    /**
     * Maps a portrait code to a hero name. Each code appears once, though one name, Dogwoggle, has
     * two codes.
     */
    private static final Map<Short, String> mHeroPortraitMap = new HashMap<>();
    /**
     * Keys are "class.gender" in lowercase, for example "knight.female".
     */
    private static final Map<String, Short> mDefaultHeroPortraitMap = new HashMap<>();
    /**
     * Skill names indexed by skill code 0 to 35. The getters that need it fill it lazily.
     */
    private static List<String> mHeroSkillList = new ArrayList<>();

    /**
     * Mastery names, where index = mastery code + 1.
     */
    private static final List<String> mSkillMasteries = new ArrayList<>();
    private static final List<String> mBaseClasses = new ArrayList<>();
    /**
     * Maps a target-player code to a name. Codes start at 1 for Current Player, and the colours
     * use 3 to 8.
     */
    private static Map<Byte, String> mTargetPlayers = new HashMap<>();

    /**
     * Classifies a list by its first element only. An H4Event gives Event; anything else,
     * including a null first element, gives Script. An empty list returns null, and an argument
     * that is not an ArrayList throws ClassCastException at the cast.
     */
    public static ArrayListType getContentType(Object obj) {
        ArrayListType type = null;
        ArrayList list = (ArrayList)obj;
        if (!list.isEmpty()) {
            Object item = list.get(0);
            if (item instanceof H4Event) {
                type = ArrayListType.Event;
            } else {
                type = ArrayListType.Script;
            }
        }
        return type;
    }

//The script methods.  Warning, a bit convoluted

    public static void parseScripts(ByteBuffer buffer, List<H4ScriptContainer> scripts) {
        // Reads one counted top-level command. Whatever the chosen constructor reads for nested
        // content comes from the same buffer, so the position afterwards follows the whole
        // command.
        parseScripts(buffer, scripts, 1);
    }

    /**
     * Loops until numCommands keywords listed in mMainScriptMap have been read. Each pass reads a
     * signed 16-bit length, then that many bytes as the keyword in the default charset, then
     * builds the matching script, which keeps reading its own fields from the shared buffer
     * position. The caller must already have set the buffer's byte order, because getShort honours
     * it. A keyword that is not a main script still produces a container but does not lower the
     * count.
     */
    public static void parseScripts(ByteBuffer buffer, List<H4ScriptContainer> scripts, int numCommands) {
        //Call this method with the number of main script commands to read
        String method = "H4Util::parseScripts";
        while (numCommands > 0) {
            // A negative length from corrupt data makes the array allocation throw
            // NegativeArraySizeException. A length past the remaining bytes makes get throw
            // BufferUnderflowException.
            short size_bytes = buffer.getShort();
            byte[] bytes = new byte[size_bytes];

            buffer.get(bytes);

            // Most tests below lowercase this string first, so keywords match case-insensitively.
            // The exceptions are combat, inc_pop and dec_pop, which need the exact lowercase text.
            String scriptCommand = new String(bytes);

            if (scriptCommand.toLowerCase().equals("seq")) {

                H4Script.H4Sequence sequence = new H4Script.H4Sequence(size_bytes, bytes, buffer);
                scripts.add(new H4ScriptContainer(sequence));

            } else if (scriptCommand.toLowerCase().equals("if")) {

                scripts.add(new H4ScriptContainer(new H4Script.H4ConditionalScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("ask")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4AskScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("gosub") || scriptCommand.toLowerCase().equals("detonate")) {
                // gosub and detonate share H4TextList. The keyword bytes passed to the constructor
                // are what distinguish the two later.
                scripts.add(new H4ScriptContainer(new H4Script.H4TextList(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("text")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4DisplayMessage(size_bytes, bytes,buffer)));


            } else if (scriptCommand.toLowerCase().equals("set_bool") || scriptCommand.toLowerCase().equals("set_num")) {
                // Both variable setters use H4LogicalScript. H4GetVariableScriptsByName later
                // tells them apart by comparing the keyword.
                scripts.add(new H4ScriptContainer(new H4Script.H4LogicalScript(size_bytes, bytes, buffer)));


            } else if (scriptCommand.toLowerCase().equals("dec_damage") || scriptCommand.toLowerCase().equals("dec_max_hp") ||
                    scriptCommand.toLowerCase().equals("dec_speed") || scriptCommand.toLowerCase().equals("dec_max_mana") ||
                    scriptCommand.toLowerCase().equals("inc_damage") || scriptCommand.toLowerCase().equals("inc_max_hp") ||
                    scriptCommand.toLowerCase().equals("inc_speed") || scriptCommand.toLowerCase().equals("inc_max_mana")
            ) {
                scripts.add(new H4ScriptContainer(new H4Script.H4PermanentStat(size_bytes, bytes,buffer)));

            } else if (scriptCommand.toLowerCase().equals("inc_exp")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4IntStatScript(size_bytes, bytes,buffer)));

            } else if (scriptCommand.toLowerCase().equals("give_skill")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4GiveSkill(size_bytes, bytes,buffer)));

            } else if (scriptCommand.toLowerCase().equals("give_spell")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4GiveSpell(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("dec_mana") || scriptCommand.toLowerCase().equals("inc_mana")
                    || scriptCommand.toLowerCase().equals("inc_skill")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4ShortStatScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("dec_luck") || scriptCommand.toLowerCase().equals("dec_morale") ||
                    scriptCommand.toLowerCase().equals("inc_luck") || scriptCommand.toLowerCase().equals("inc_morale") ||
                    scriptCommand.toLowerCase().equals("inc_move") || scriptCommand.toLowerCase().equals("inc_level")
            ) {
                scripts.add(new H4ScriptContainer(new H4Script.H4ByteStatScript(size_bytes, bytes,buffer)));

            } else if (scriptCommand.toLowerCase().contains("artifact")) {
                // This substring test catches give_artifact and rem_artifact. No exact keyword
                // tested above contains "artifact", so none is shadowed. A new keyword containing
                // this text would be taken here unless an exact test for it sits earlier in the
                // chain.
                scripts.add(new H4ScriptContainer(new H4Script.H4ArtifactScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().contains("creature")) {

                // Catches give_creature and take_creature. It runs after the artifact test, so a
                // keyword containing both substrings would be parsed as an artifact script.
                scripts.add(new H4ScriptContainer(new H4Script.H4GiveCreatureScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().contains("_material")) {

                // The leading underscore limits the match to give_material and take_material. The
                // query term "materials" does not contain "_material".
                scripts.add(new H4ScriptContainer(new H4Script.H4MaterialsScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("set_vc_text") || scriptCommand.toLowerCase().equals("set_lc_text") ||
                    scriptCommand.toLowerCase().equals("set_l_msg") || scriptCommand.toLowerCase().equals("set_v_msg")) {

                scripts.add(new H4ScriptContainer(new H4Script.H4ConditionText(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().contains("clear_") || scriptCommand.toLowerCase().equals("disable_vc")
                    || scriptCommand.toLowerCase().equals("enable_vc") || scriptCommand.toLowerCase().equals("lose")
                    || scriptCommand.toLowerCase().equals("win")) {
                // contains("clear_") picks up all four clear keywords. Together with the two
                // victory toggles and win and lose, they become H4TargetPlayerScript.
                scripts.add(new H4ScriptContainer(new H4Script.H4TargetPlayerScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("change_owner")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4TargetColorScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("build")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4TargetBuildingScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.equals("combat")) {
                // Compared without toLowerCase, so a keyword written with capitals falls through
                // to the base H4Script below.
                scripts.add(new H4ScriptContainer(new H4Script.H4CombatScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.equals("inc_pop") || scriptCommand.equals("dec_pop")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4DwellingScript(size_bytes, bytes, buffer)));

            } else {
                // Unknown or payload-free keywords such as no_op, rem_event and rem_this get the
                // base H4Script. Its constructor takes only the length and keyword bytes, so
                // nothing more is read from the buffer for them.
                scripts.add(new H4ScriptContainer(new H4Script(size_bytes, bytes)));
            }

            // Only main-script keywords lower the count. Trace with numCommands = 1 and a stream
            // starting with "seq": the H4Sequence constructor reads what it needs, seq is in the
            // map, the count drops to 0 and the loop ends after one pass.
            if (H4Util.isMainScript(scriptCommand)) {
                numCommands--;
            }

            Util.logDebug(4, method, "Command=%s, commands remaining=%s", scriptCommand, numCommands);


        }

    }

    /**
     * Reads one complete condition or value expression stored in prefix order. numCommands counts
     * terms still owed: it starts at one, each term read pays one, a binary operator adds two, and
     * not or neg adds one, so the loop ends exactly when the expression closes. Example: the
     * stream and, is_human, not, is_dead runs 1 → and 0+2=2 → is_human 1 → not 0+1=1 → is_dead 0,
     * reading four terms.
     */
    public static void parseLogicalScripts(ByteBuffer buffer, List<H4ScriptContainer> scripts) {
        int numCommands = 1;
        while (numCommands > 0) {
            // Decrementing before the read means the count already reflects this term when the
            // operator tests further down add its operands.
            numCommands--;
            short size_bytes = buffer.getShort();
            byte[] bytes = new byte[size_bytes];

            //each character
            for (int i = 0; i < size_bytes; i++) {
                // Byte-by-byte copy, with the same effect as the bulk get in parseScripts. The
                // same negative-length and underflow failures apply.
                bytes[i] = buffer.get();
            }
            String scriptCommand = new String(bytes);

            // Unlike parseScripts, most comparisons here are case-sensitive. Only the
            // owns_town/owns_hero/has_hero, is_dead/is_imprisoned, materials/is_alignment/is_color
            // and give_skill? tests lowercase first.
            if (scriptCommand.equals("var")) {
                // H4GetVariableScriptsByName casts every "var" script to H4TextScript. That cast
                // holds for parsed data because this branch is where var terms are built.
                scripts.add(new H4ScriptContainer(new H4Script.H4TextScript(size_bytes, bytes,buffer)));
            } else if (scriptCommand.equals("lit")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4Literal(size_bytes, bytes,buffer)));
            } else if (scriptCommand.equals("rand")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4RandomScript(size_bytes, bytes,buffer)));

            } else if (scriptCommand.equals("creatures")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4NumberOfCreaturesScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.equals("mastery") || scriptCommand.equals("has_alignment")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4MasteryScript(size_bytes, bytes,buffer)));

            } else if (scriptCommand.equals("total_creatures") || scriptCommand.equals("total_heroes") ||
                    scriptCommand.equals("exp_level") || scriptCommand.equals("player")) {
                // player shares H4TargetScript with the totals and experience level. is_computer,
                // is_human and is_eliminated further down use the same class.
                scripts.add(new H4ScriptContainer(new H4Script.H4TargetScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("owns_town") || scriptCommand.toLowerCase().equals("owns_hero")
                    || scriptCommand.toLowerCase().equals("has_hero")) {
                // owns_town, owns_hero and has_hero are built as H4ConditionText, the class
                // parseScripts also uses for the four set_ text keywords.
                scripts.add(new H4ScriptContainer(new H4Script.H4ConditionText(size_bytes, bytes,buffer)));

            } else if (scriptCommand.toLowerCase().equals("is_dead") || scriptCommand.toLowerCase().equals("is_imprisoned")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4TextScript(size_bytes, bytes,buffer)));

            } else if (scriptCommand.toLowerCase().equals("materials") || scriptCommand.toLowerCase().equals("is_alignment") ||
                    scriptCommand.toLowerCase().equals("is_color")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4CheckMaterials(size_bytes, bytes,buffer)));

            } else if (scriptCommand.equals("is_computer") || scriptCommand.equals("is_human") || scriptCommand.equals("is_eliminated")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4TargetScript(size_bytes, bytes,buffer)));

            } else if (scriptCommand.equals("has_artifact")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4HasArtifact(size_bytes, bytes,buffer)));

            } else if (scriptCommand.toLowerCase().equals("give_skill?")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4CanGiveSkill(size_bytes, bytes,buffer)));

            } else {
                // Operators, not, neg and any unrecognised term get the base H4Script, which
                // carries only the keyword. The operand count below, not the class, is what makes
                // an operator consume the following terms.
                scripts.add(new H4ScriptContainer(new H4Script(size_bytes, bytes)));
            }

            //Operators take two operands, negations take one
            if (H4Util.isLogicalOperatorScript(scriptCommand)) {
                numCommands += 2;
            } else if (scriptCommand.equals("not") || scriptCommand.equals("neg")) {
                numCommands++;
            }
            Util.logDebug(4, "H4Util::parseLogicalScripts", "Command=%s, commands remaining=%s",scriptCommand, numCommands);
        }

    }


    /**
     * True when the keyword is a key of mMainScriptMap, which the first call fills. parseScripts
     * relies on this to count top-level commands.
     */
    public static boolean isMainScript(String scriptName) {
        if (mMainScriptMap.isEmpty()) {
            populateMainScriptMap();
        }
        return mMainScriptMap.containsKey(scriptName);
    }

    /**
     * Visitor that crawlScripts calls once for each script it reaches. The implementations below
     * collect matches in their own lists.
     */
    public interface H4ScriptProcessor {
        void processScript(H4Script script);
    }

    /**
     * Builds a fresh, empty script object for a keyword chosen in the editor and wraps it in a
     * container. Classes used for a single keyword are built with their no-argument constructors.
     * Classes shared by several keywords receive the keyword's length and bytes. The match is
     * exact and case-sensitive. Any keyword without a case, such as no_op, rem_event, rem_this,
     * give_skill? or a query term, becomes a base H4Script built from its own bytes.
     */
    public static H4ScriptContainer getScriptFromCommand(String command) {
        H4Script script = null;
        switch (command) {
            case "ask":
                script = new H4AskScript();
                break;
            case "build":
                script = new H4TargetBuildingScript();
                break;
            case "change_owner":
                script = new H4TargetColorScript();
                break;
            case "clear_lc_text":
                // Each length constant equals the byte count of the literal passed beside it, for
                // example 13 for clear_lc_text. Changing one without the other would put a
                // mismatched length and text into the script.
                script = new H4TargetPlayerScript(COMMAND_CLEAR_LOSS_CONDITION_LEN, 
						"clear_lc_text".getBytes());
                break;
            case "clear_l_msg":
                script = new H4TargetPlayerScript(COMMAND_CLEAR_LOSS_MESSAGE_LEN,
						"clear_l_msg".getBytes());
                break;
            case "clear_vc_text":
                script = new H4TargetPlayerScript(COMMAND_CLEAR_VICTORY_CONDITION_LEN,
						"clear_vc_text".getBytes());
                break;
            case "clear_v_msg":
                script = new H4TargetPlayerScript(COMMAND_CLEAR_VICTORY_MESSAGE_LEN,
						"clear_v_msg".getBytes());
                break;
            case "combat":
                script = new H4CombatScript();
                break;
            case "if":
                script = new H4ConditionalScript();
                break;
            case "dec_damage":
                script = new H4PermanentStat(COMMAND_DECREASE_ATTACK_LEN, "dec_damage".getBytes());
                break;
            case "dec_max_hp":
                script = new H4PermanentStat(COMMAND_DECREASE_DEFENSE_LEN, "dec_max_hp".getBytes());
                break;
            case "dec_speed":
                script = new H4PermanentStat(COMMAND_DECREASE_SPEED_LEN, "dec_speed".getBytes());
                break;
            case "dec_max_mana":
                script = new H4PermanentStat(COMMAND_DECREASE_MAX_SPELL_LEN,
						"dec_max_mana".getBytes());
                break;
            case "dec_luck":
                script = new H4ByteStatScript(COMMAND_DECREASE_LUCK_LEN,
						"dec_luck".getBytes());
                break;
            case "dec_morale":
                script = new H4ByteStatScript(COMMAND_DECREASE_MORALE_LEN,
						"dec_morale".getBytes());
                break;
            case "dec_mana":
                script = new H4ShortStatScript(COMMAND_DECREASE_CURRENT_SPELL_LEN,
						"dec_mana".getBytes());
                break;
            case "dec_pop":
                script = new H4DwellingScript(COMMAND_DECREASE_DWELLING_LEN,
						"dec_pop".getBytes());
                break;
            case "detonate":
                script = new H4TextList(COMMAND_DELETE_LEN,
						"detonate".getBytes());
                break;
            case "disable_vc":
                script = new H4TargetPlayerScript(COMMAND_DISABLE_STANDARD_VICTORY_LEN,
						"disable_vc".getBytes());
                break;
            case "text":
                script = new H4DisplayMessage();
                break;
            case "enable_vc":
                script = new H4TargetPlayerScript(COMMAND_ENABLE_STANDARD_VICTORY_LEN,
						"enable_vc".getBytes());
                break;
            case "give_artifact":
                script = new H4ArtifactScript(COMMAND_GIVE_ARTIFACT_LEN,
						"give_artifact".getBytes());
                break;
            case "give_creature":
                script = new H4GiveCreatureScript(COMMAND_GIVE_CREATURES_LEN,
						"give_creature".getBytes());
                break;
            case "give_material":
                script = new H4MaterialsScript(COMMAND_GIVE_MATERIALS_LEN,
						"give_material".getBytes());
                break;
            case "give_skill":
                script = new H4GiveSkill();
                break;
            case "give_spell":
                script = new H4GiveSpell();
                break;
            case "inc_damage":
                script = new H4PermanentStat(COMMAND_INCREASE_ATTACK_LEN,
						"inc_damage".getBytes());
                break;
            case "inc_max_hp":
                script = new H4PermanentStat(COMMAND_INCREASE_DEFENSE_LEN,
						"inc_max_hp".getBytes());
                break;
            case "inc_speed":
                script = new H4PermanentStat(COMMAND_INCREASE_SPEED_LEN,
						"inc_speed".getBytes());
                break;
            case "inc_max_mana":
                script = new H4PermanentStat(COMMAND_INCREASE_MAX_SPELL_LEN,
						"inc_max_mana".getBytes());
                break;
            case "inc_luck":
                script = new H4ByteStatScript(COMMAND_INCREASE_LUCK_LEN,
						"inc_luck".getBytes());
                break;
            case "inc_morale":
                script = new H4ByteStatScript(COMMAND_INCREASE_MORALE_LEN,
						"inc_morale".getBytes());
                break;
            case "inc_move":
                script = new H4ByteStatScript(COMMAND_INCREASE_MOVEMENT_LEN,
						"inc_move".getBytes());
                break;
            case "inc_exp":
                script = new H4IntStatScript();
                break;
            case "inc_level":
                script = new H4ByteStatScript(COMMAND_INCREASE_LEVEL_LEN,
						"inc_level".getBytes());
                break;
            case "inc_mana":
                script = new H4ShortStatScript(COMMAND_INCREASE_CURRENT_SPELL_LEN,
						"inc_mana".getBytes());
                break;
            case "inc_skill":
                script = new H4ShortStatScript(COMMAND_INCREASE_SKILL_LEN,
						"inc_skill".getBytes());
                break;
            case "inc_pop":
                script = new H4DwellingScript(COMMAND_INCREASE_DWELLING_LEN,
						"inc_pop".getBytes());
                break;
            case "lose":
                script = new H4TargetPlayerScript(COMMAND_LOSE_LEN, "lose".getBytes());
                break;
            case "seq":
                script = new H4Sequence();
                break;
            case "set_bool":
                script = new H4LogicalScript(COMMAND_SET_BOOLEAN_LEN, "set_bool".getBytes());
                break;
            case "set_lc_text":
                script = new H4ConditionText(COMMAND_SET_LOSS_CONDITION_LEN,
						"set_lc_text".getBytes());
                break;
            case "set_l_msg":
                script = new H4ConditionText(COMMAND_SET_LOSS_MESSAGE_LEN,
						"set_l_msg".getBytes());
                break;
            case "set_vc_text":
                script = new H4ConditionText(COMMAND_SET_VICTORY_CONDITION_LEN,
						"set_vc_text".getBytes());
                break;
            case "set_v_msg":
                script = new H4ConditionText(COMMAND_SET_VICTORY_MESSAGE_LEN,
						"set_v_msg".getBytes());
                break;
            case "set_num":
                script = new H4LogicalScript(COMMAND_SET_NUMERIC_LEN,
						"set_num".getBytes());
                break;
            case "rem_artifact":
                script = new H4ArtifactScript(COMMAND_TAKE_ARTIFACT_LEN, "rem_artifact".getBytes());
                break;
            case "take_creature":
                script = new H4GiveCreatureScript(COMMAND_TAKE_CREATURES_LEN,
						"take_creature".getBytes());
                break;
            case "take_material":
                script = new H4MaterialsScript(COMMAND_TAKE_MATERIALS_LEN,
						"take_material".getBytes());
                break;
            case "gosub":
                script = new H4TextList(COMMAND_TRIGGER_CUSTOM_LEN,
						"gosub".getBytes());
                break;
            case "win":
                script = new H4TargetPlayerScript(COMMAND_WIN_LEN, "win".getBytes());
                break;
            default:
                // The length is cast to short; the keywords this class defines are short ASCII, so
                // for them the cast keeps the full count.
                byte[] c = command.getBytes();
                script = new H4Script((short)c.length, c);
         }

        // The container is never null, even for an unknown keyword, because the default branch
        // still creates a script.
        return new H4ScriptContainer(script);
    }

	/**
	 * Mirrors a script into Swing tree nodes, recursing as needed. The four branching kinds get
	 * child nodes for their nested scripts. Every other script becomes a leaf holding its
	 * container, so the tree's user objects are containers, not bare scripts.
	 */
	public static DefaultMutableTreeNode createScriptNode(H4ScriptContainer scriptContainer) {
		DefaultMutableTreeNode node = null;
		H4Script s = scriptContainer.getScript();
	    if (s instanceof H4Sequence) {
	    	node = createSequenceNode(scriptContainer);
	    } else if (s instanceof H4ConditionalScript) {
	    	node = createConditionalNode(scriptContainer);
	    } else if (s instanceof H4AskScript) {
	    	node = createAskNode(scriptContainer);
	    } else if (s instanceof H4CombatScript) {
	    	node = createCombatNode(scriptContainer);
	    } else {
	    	node = new DefaultMutableTreeNode(scriptContainer);
	    }
	    return node;
	}

	/**
	 * A sequence node's children are its scripts directly, in list order, with no label node
	 * between them.
	 */
	private static DefaultMutableTreeNode createSequenceNode(H4ScriptContainer scriptContainer) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(scriptContainer);
        H4Sequence sequence = (H4Sequence)scriptContainer.getScript();
        List<H4ScriptContainer> seqScripts = sequence.getSequenceScripts();

        for (int i = 0; i < seqScripts.size(); i++) {
    	    H4ScriptContainer container = seqScripts.get(i);
			DefaultMutableTreeNode n = createScriptNode(container);
    	    if (n != null) {
		    	node.add(n);
    	    }
        }
		return node;
	}

	/**
	 * Conditional nodes always get exactly two children, a "Then" label and an "Else" label, even
	 * when a branch list is empty. The branch scripts hang under those labels. The condition
	 * expression itself is not added to the tree.
	 */
	private static DefaultMutableTreeNode createConditionalNode(H4ScriptContainer scriptContainer) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(scriptContainer);
        H4ConditionalScript conditional = (H4ConditionalScript)scriptContainer.getScript();
        List<H4ScriptContainer> trueScripts = conditional.getTrueBranch();
        List<H4ScriptContainer> falseScripts = conditional.getFalseBranch();

        // These String user objects are where getScriptParentNode stops: a walk upward that
        // reaches a label returns null.
        DefaultMutableTreeNode trueNode = new DefaultMutableTreeNode("Then");
        node.add(trueNode);

    	for (int i = 0; i < trueScripts.size(); i++) {
    		H4ScriptContainer container = trueScripts.get(i);
			DefaultMutableTreeNode n = createScriptNode(container);

			if (n != null) {
				trueNode.add(n);
       	    }
        }

    	DefaultMutableTreeNode falseNode = new DefaultMutableTreeNode("Else");
        node.add(falseNode);

     	for (int i = 0; i < falseScripts.size(); i++) {
        	H4ScriptContainer container = falseScripts.get(i);
			DefaultMutableTreeNode n = createScriptNode(container);
        	if (n != null) {
				falseNode.add(n);
        	}
        }
     	return node;
	}

	/**
	 * Same two-label shape as the conditional, with Yes and No holding the two answer branches.
	 */
	private static DefaultMutableTreeNode createAskNode(H4ScriptContainer scriptContainer) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(scriptContainer);
		H4AskScript askScript = (H4AskScript)scriptContainer.getScript();
        List<H4ScriptContainer> yesScripts = askScript.getYesBranch();
        List<H4ScriptContainer> noScripts = askScript.getNoBranch();

        DefaultMutableTreeNode yesNode = new DefaultMutableTreeNode("Yes");
        node.add(yesNode);

    	for (int i = 0; i < yesScripts.size(); i++) {
    		H4ScriptContainer container = yesScripts.get(i);
			DefaultMutableTreeNode n = createScriptNode(container);

			if (n != null) {
				yesNode.add(n);
       	    }
        }

    	DefaultMutableTreeNode noNode = new DefaultMutableTreeNode("No");
        node.add(noNode);

     	for (int i = 0; i < noScripts.size(); i++) {
        	H4ScriptContainer container = noScripts.get(i);
			DefaultMutableTreeNode n = createScriptNode(container);
        	if (n != null) {
				noNode.add(n);
        	}
        }
     	return node;
	}

	/**
	 * Same shape again, with Victorious and Defeated labels over the two outcome branches.
	 */
	private static DefaultMutableTreeNode createCombatNode(H4ScriptContainer scriptContainer) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(scriptContainer);
		H4CombatScript combat = (H4CombatScript)scriptContainer.getScript();
        List<H4ScriptContainer> victoryScripts = combat.getVictoryBranch();
        List<H4ScriptContainer> lossScripts = combat.getLossBranch();

        DefaultMutableTreeNode victoryNode = new DefaultMutableTreeNode("Victorious");
        node.add(victoryNode);

    	for (int i = 0; i < victoryScripts.size(); i++) {
    		H4ScriptContainer container = victoryScripts.get(i);
			DefaultMutableTreeNode n = createScriptNode(container);

			if (n != null) {
				victoryNode.add(n);
       	    }
        }

    	DefaultMutableTreeNode lossNode = new DefaultMutableTreeNode("Defeated");
        node.add(lossNode);

     	for (int i = 0; i < lossScripts.size(); i++) {
        	H4ScriptContainer container = lossScripts.get(i);
			DefaultMutableTreeNode n = createScriptNode(container);
        	if (n != null) {
				lossNode.add(n);
        	}
        }
     	return node;
	}

	/**
	 * Walks up the tree from a script node and returns the nearest ancestor that wraps an
	 * H4Sequence. Each node reached must have a parent; getParent() on a root returns null, and
	 * the next line would then throw.
	 */
	public static DefaultMutableTreeNode getScriptParentNode(DefaultMutableTreeNode node) {
		// Starting from null makes the loop body run at least once. The search therefore begins at
		// the parent, and the node passed in is never itself returned.
		DefaultMutableTreeNode scriptParent = null;
		Object userObject = null;

		while (!(userObject instanceof H4Sequence)) {
			// Each step moves one level up; node is reassigned so the next pass continues from
			// here.
			scriptParent = (DefaultMutableTreeNode)node.getParent();
			userObject = scriptParent.getUserObject();
			node = scriptParent;

			Util.logDebug(0, "H4Util::getScriptParentNode", "script=%s", userObject);
			// Any String user object, such as a branch label built by the node builders above,
			// ends the walk with no sequence found.
			if (userObject instanceof String) {
				scriptParent = null;
				break;
			}

			// Unwrapping lets the loop condition test the script inside. A container holding a
			// sequence ends the loop, and scriptParent, which still points at this node, is
			// returned.
			if (userObject instanceof H4Util.H4ScriptContainer) {
				userObject = ((H4ScriptContainer)userObject).getScript();
			}
		}

		return scriptParent;
	}

	/**
	 * Collects every visited script that is an instance of any of the given classes. A script that
	 * matches two classes in the array, such as a class and its superclass, is added once per
	 * match, so the list can hold duplicates. There is no clear method, so results keep growing if
	 * one instance is reused for several crawls.
	 */
	public static class H4GetScriptsbyType<T extends H4Script> implements H4ScriptProcessor {
		private final List<T> mScripts = new ArrayList<>();
		private Class<T>[] mTypes = null;

		public H4GetScriptsbyType(Class<T>[] types) {
			mTypes = types;
		}

		@Override
		public void processScript(H4Script script) {
			for (Class<T> type : mTypes) {
				if (type.isInstance(script)) {
					// Unchecked cast; type.isInstance has just confirmed it, so the list only ever
					// holds T.
					mScripts.add((T) script);
				}
			}
		}

		public List<T> getScripts() {
			return mScripts;
		}
	}

	/**
	 * Collects scripts whose keyword exactly equals one of the given strings. A string repeated in
	 * the array adds the same script twice. getCommand must not return null for any visited
	 * script.
	 */
	public static class H4GetScriptsByCommand implements H4ScriptProcessor {
		private final List<H4Script> mScripts = new ArrayList<>();
		private String[] mCommands = null;

		public H4GetScriptsByCommand(String[] commands) {
			mCommands = commands;
		}

		@Override
		public void processScript(H4Script script) {
			for (String command : mCommands) {
				if (script.getCommand().equals(command)) {
					mScripts.add(script);
				}
			}
		}

		public List<H4Script> getScripts() {
			return mScripts;
		}
	}

	/**
	 * Gathers scripts that set or read numeric variables: set_num setters and var references. var
	 * is collected here and by H4GetBooleanScripts alike, because the same keyword is used for
	 * either kind of reference.
	 */
	public static class H4GetNumericScripts implements H4ScriptProcessor {
		private final List<H4Script> mScripts = new ArrayList<>();
		final private String[] mCommands = { "set_num", "var" };

		@Override
		public void processScript(H4Script script) {
			for (String command : mCommands) {
				if (script.getCommand().equals(command)) {
					mScripts.add(script);
				}
			}
		}

		public List<H4Script> getScripts() {
			return mScripts;
		}

		/**
		 * Empties the results so one instance can be reused for another crawl.
		 */
		public void clear() {
			mScripts.clear();
		}
	}

	/**
	 * Boolean counterpart: set_bool setters plus every var reference.
	 */
	public static class H4GetBooleanScripts implements H4ScriptProcessor {
		private final List<H4Script> mScripts = new ArrayList<>();
		final private String[] mCommands = { "set_bool", "var" };

		@Override
		public void processScript(H4Script script) {
			for (String command : mCommands) {
				if (script.getCommand().equals(command)) {
					mScripts.add(script);
				}
			}
		}

		public List<H4Script> getScripts() {
			return mScripts;
		}

		public void clear() {
			mScripts.clear();
		}
	}

	/**
	 * Finds setters of one kind plus var references whose text equals variableName. A null name
	 * accepts every setter of that kind and every var. For name "gold" with isNumeric true, a
	 * set_num writing gold and a var reading gold are collected, and a set_bool writing gold is
	 * not. var references are matched on name alone, whatever kind they are.
	 */
	public static class H4GetVariableScriptsByName implements H4ScriptProcessor {
		final private List<H4Script> mScripts = new ArrayList<>();
		/**
		 * Raw Class used only for isInstance. mVarCommand holds the same "var" literal that
		 * processScript compares against directly.
		 */
		final private Class mLogicalType = H4LogicalScript.class;
		final private String mVarCommand = "var";

		private String mScriptCommand = null;
		private String mVariableName = null;

		/**
		 * isNumeric chooses which setter keyword to accept; the choice is fixed for the life of
		 * the object.
		 */
		public H4GetVariableScriptsByName(boolean isNumeric, String variableName) {
			mScriptCommand = isNumeric ? "set_num" : "set_bool";
			mVariableName = variableName;
		}

		@Override
		public void processScript(H4Script script) {
			// Only H4LogicalScript instances are checked for the setter keyword, so a set_num or
			// set_bool built as any other class is skipped.
			if (mLogicalType.isInstance(script)) {
				if (mScriptCommand.equals(script.getCommand())) {
					H4LogicalScript logical = (H4LogicalScript)script;

					if (mVariableName == null) {
						mScripts.add(script);
					} else if (mVariableName.equals(logical.getText())) {
						mScripts.add(script);
					}
				}

			} else if ("var".equals(script.getCommand())) {
				// The cast relies on parseLogicalScripts building every var term as H4TextScript.
				H4TextScript textScript = (H4TextScript)script;

				if (mVariableName == null) {
					mScripts.add(script);
				} else if (mVariableName.equals(textScript.getText())) {
					mScripts.add(script);
				}

			}
		}

		public List<H4Script> getScripts() {
			return mScripts;
		}
	}

    /*
     * Lookup tables for game codes and names, script tree traversal, hero and skill helpers,
     * and the list of script descriptions.
     */
    
    public static <T extends H4Script> void crawlScripts(List<H4ScriptContainer> scripts, H4ScriptProcessor scriptProcessor)
    {
        //Create an iterator
        Iterator<H4ScriptContainer> scriptIter = scripts.iterator();
        
        //Loop through the iterator using hasNext and next method
        while(scriptIter.hasNext()) 
        {
            // Depth-first walk in which each script goes to the processor before any of its
            // children. Sequences, conditional tests and variable setters recurse into their whole
            // nested lists. Ask, conditional and combat branches recurse only into the first entry
            // of each branch. Every branch list must be non-empty, since get(0) on an empty list
            // throws IndexOutOfBoundsException.
            H4ScriptContainer container = scriptIter.next();

            // The processor receives the script itself, never the container.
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
                // When the branch's first entry is a sequence, only that sequence's children are
                // crawled, so the processor never receives the branch sequence itself. A
                // non-sequence entry is wrapped in a one-element list so it is processed and
                // descended like any top-level script.
                H4Script yesScript = ask.getYesBranch().get(0).getScript();
                
                if (yesScript instanceof H4Sequence)
                    crawlScripts(((H4Sequence)yesScript).getSequenceScripts(), scriptProcessor);
                else
                {
                    // Wrapping sends the single-script case down the list path, so its own
                    // children are visited too.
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
                // The condition expression is crawled before either branch, so var references in
                // the test reach the processor ahead of those in the Then and Else scripts.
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
                
                // Combat outcomes are walked the same way as the conditional branches: victory
                // first, then loss.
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
                // Crawling the list from getLogicalScripts lets var terms inside the setter's
                // expression reach the processor.
                H4Script.H4LogicalScript logical = (H4LogicalScript) container.getScript();
                crawlScripts(logical.getLogicalScripts(), scriptProcessor);
            }
        }
    }
    
    /**
     * Collects scripts of class clazz, optionally limited to one keyword (null accepts any), and
     * appends them to retScripts in pre-order. It follows the shape of crawlScripts but casts the
     * first entry of each ask and conditional branch to H4Sequence, so those branches must begin
     * with a sequence or a ClassCastException is thrown. Combat branches are not entered, and an
     * empty branch list throws IndexOutOfBoundsException.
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
                T script = (T) container.getScript();

                if (command == null)
                    retScripts.add((T) container.getScript());
                else
                {
                    // The keyword comparison is exact and case-sensitive, like the other
                    // collectors here.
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
                // Condition terms are searched before the two branch sequences, so matches in the
                // test come first in retScripts.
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
    
    /**
     * Returns null for any code other than the six major types.
     */
    public static String getMajorTypeNameFromCode(short majorType)
    {
        if (mMajorTypeMap.isEmpty())
            mMajorTypeMap = populateMajorTypeMap();
        
        return mMajorTypeMap.get(majorType);
    }
    
    /**
     * Reverse lookup by scanning the map; returns -1 when the name is unknown. This is an instance
     * method, so callers need an H4Util object even though it reads only static state.
     */
    public short getMajorTypeCodeFromName(String majorType)
    {
        if (mMajorTypeMap.isEmpty())
            mMajorTypeMap = populateMajorTypeMap();
        
        short code = -1;
        
        // The six names are distinct, so at most one key matches and HashMap iteration order
        // cannot change the result.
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
    
    /**
     * Returns the description for a keyword, or null if the keyword is not a main script; query
     * terms and operators give null.
     */
    public static String getScriptNameFromCommand(String scriptName)
    {
        if (mMainScriptMap.isEmpty())
            populateMainScriptMap();
        
        return mMainScriptMap.get(scriptName);
    }
    
    /**
     * Reverse lookup by linear scan. The descriptions in the map are distinct, so the first match
     * is the only one; an unknown description returns null. Every entry of
     * getAllMainScriptDescriptionList is a value here, so a description picked from that list maps
     * back to its keyword.
     */
    public static String getScriptCommandFromName(String name)
    {
        if (mMainScriptMap.isEmpty())
            populateMainScriptMap();
        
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
    
    /** Display name of a condition term such as "var" or "not"; null for an unknown term. */
    public static String getOtherScriptName(String command)
    {
        if (mOtherScriptMap.isEmpty())
            populateOtherScriptMap();

        return mOtherScriptMap.get(command);
    }

    /**
     * True for the thirteen binary symbols and words: five arithmetic, six comparison, plus or and
     * and. parseLogicalScripts uses it to expect two operands.
     */
    public static boolean isLogicalOperatorScript(String scriptName)
    {
        if (mLogicalOperatorsMap.isEmpty())
            populateLogicalOperatorsMap();
        
        return mLogicalOperatorsMap.containsKey(scriptName);
    }
    
    /**
     * Codes 0 to 5 name the coloured players and 6 names No Player. Any other code, including -1,
     * gives null.
     */
    public static String getPlayerNameFromCode(byte player)
    {
        if (mPlayerMap.isEmpty())
            populatePlayerMap();
        
        return mPlayerMap.get(player);
    }
    
    /**
     * Linear reverse lookup. An unknown or null name returns 0, the same code as Red Player, so a
     * miss cannot be told apart from Red.
     */
    public static byte getPlayerCodeFromName(String playerName)
    {
        if (mPlayerMap.isEmpty())
            populatePlayerMap();
        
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
    
    /**
     * Builds a new list on each call: Current Player first, then the six colours. That matches
     * ascending code order 1, 3, 4, ..., 8 in populateTargetPlayers, and the names equal that
     * map's values exactly.
     */
    public static List<String> getTargetScriptPlayers()
    {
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
    
    /**
     * Target codes differ from player codes: Red is 3 here but 0 in getPlayerNameFromCode. Code 2
     * and anything outside 1 to 8 give null.
     */
    public static String getTargetPlayerFromCode(byte code)
    {
        if (mTargetPlayers.isEmpty())
            mTargetPlayers = populateTargetPlayers();
        
        return mTargetPlayers.get(code);
    }
    
    /**
     * An unknown name falls back to 1, the Current Player code. Example: "Blue Player" yields 4
     * here, while getPlayerCodeFromName("Blue Player") yields 1.
     */
    public static byte getTargetPlayerCode(String targetPlayer)
    {
        if (mTargetPlayers.isEmpty())
            mTargetPlayers = populateTargetPlayers();
        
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
    
    /**
     * Accepts -1 to 5. Anything else indexes outside SHIP_ALIGNMENTS and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getShipAlignmentFromCode(byte alignment)
    {
        return SHIP_ALIGNMENTS[alignment+1];
    }
    
    /**
     * Both "(None)" and an unknown name return -1: the first through index 0 minus one, the second
     * through the initial value.
     */
    public static byte getCodeFromShipAlignment(String alignment)
    {
        byte b = -1;
        
        for (byte i=0; i<SHIP_ALIGNMENTS.length; ++i)
        {
            if (SHIP_ALIGNMENTS[i].equals(alignment))
            {
                // Example: "Order" is found at index 2 and returns 1.
                b = (byte) (i - 1);
                break;
            }
        }
        
        return b;
    }
    
    /**
     * A TreeSet sorts names alphabetically and drops duplicates. The result is a new set, so
     * changing it leaves the cached map intact; codes are not included, so use
     * getCreatureCodeFromName to get one.
     */
    public static Set<String> getCreatureList()
    {
        if (mCreatureMap.isEmpty())
            populateCreatureMap();
        
        TreeSet<String> sortedCreatures = new TreeSet<>(mCreatureMap.values());
        
        return sortedCreatures;
    }
    
    /**
     * Returns null for codes outside 0 to 73.
     */
    public static String getCreatureNameFromCode(int code)
    {
        if (mCreatureMap.isEmpty())
            populateCreatureMap();
        
        return mCreatureMap.get(code);
    }
    
    /**
     * Linear scan with an exact, case-sensitive comparison. An unknown name returns 0, which is
     * also Air Elemental's code.
     */
    public static short getCreatureCodeFromName(String name)
    {
        if (mCreatureMap.isEmpty())
            populateCreatureMap();
        
        short code = 0;
        
        for (Integer key : mCreatureMap.keySet())
        {
            String s = mCreatureMap.get(key);

            if (s.equals(name))
            {
                code = key.shortValue();
                break;
            }
        }
        
        return code;
    }
    
    /**
     * Index is mastery + 1: -1 gives "Not learned", 0 gives "Basic" and 4 gives "Grandmaster".
     * Values outside -1 to 4 throw IndexOutOfBoundsException.
     */
    public static String getSkillMastery(byte mastery)
    {
        if (mSkillMasteries.isEmpty())
            populateMasteryList();
        
        return mSkillMasteries.get(mastery+1);
    }
    
    /**
     * Inverse of getSkillMastery: returns the found index minus one. An unknown name returns 0,
     * which is Basic's code.
     */
    public static byte getMasteryCodeFromName(String name)
    {
        if (mSkillMasteries.isEmpty())
            populateMasteryList();
        
        byte code = 0;
        
        for (byte i=0; i<mSkillMasteries.size(); ++i)
        {
            if (mSkillMasteries.get(i).equals(name))
            {
                // The pre-decrement produces the code and also alters i, which has no effect
                // because break follows at once. Example: "Expert" sits at index 3, so the result
                // is 2.
                code = --i;
                break;
            }
        }
        
        return code;
    }
    
    /**
     * Returns a fresh list on every call, separate from the cached mHeroSkillList.
     */
    public static List<String> getSkillList()
    {
        return populateSkillList();
    }
    
    /**
     * Skill codes 0 to 35 index the list directly: 0 is Tactics and 35 is Summoning. A negative or
     * larger code throws IndexOutOfBoundsException.
     */
    public static String getSkillName(byte skill)
    {
        if (mHeroSkillList.isEmpty())
            mHeroSkillList = populateSkillList();
        
        return mHeroSkillList.get(skill);
    }
    
    /**
     * An unknown name returns 0, the same as Tactics.
     */
    public static byte getSkillCodeFromName(String name)
    {
        if (mHeroSkillList.isEmpty())
            mHeroSkillList = populateSkillList();
        
        byte code = 0;
        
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
    
    /**
     * Returns a new list on each call. Position 0 is "Random", so a stored class byte c is shown
     * with get(c + 1), as getSlotPropertiesString does.
     */
    public static List<String> getBaseClasses()
    {
        return populateBaseClassList();
    }
    
    /**
     * Looks up both base codes 0 to 19 and variant codes 0x100 to 0x108. A code with no entry,
     * such as 20 for Remove Void, returns null.
     */
    public static Color getColorFromTerrainCode(int code)
    {
        if (mTerrainColorMap.isEmpty())
            mTerrainColorMap = populateTerrainColorMap();
        
        return mTerrainColorMap.get(code);
    }
    
    /**
     * Same colours as getColorFromTerrainCode, keyed by display name instead of code.
     */
    public static Color getColorFromTerrainName(String terrainName)
    {
        if (mTerrainNameColorMap.isEmpty())
            mTerrainNameColorMap = populateTerrainNameColorMap();
        
        return mTerrainNameColorMap.get(terrainName);
    }
    
    /**
     * Unboxes the Short, so a name missing from the map throws NullPointerException instead of
     * returning a sentinel.
     */
    public static short getCodeFromTerrainName(String terrainName)
    {
        if (mTerrainNameCodeMap.isEmpty())
            mTerrainNameCodeMap = populateTerrainNameCodeMap();
        
        return mTerrainNameCodeMap.get(terrainName);
    }
    
    /**
     * Same unboxing behaviour: an unknown brush name throws NullPointerException. Valid names are
     * the six keys of populateBrushSizeMap.
     */
    public static int getBrushSizeFromName(String name)
    {
        if (mBrushSizeMap.isEmpty())
            mBrushSizeMap = populateBrushSizeMap();
        
        return mBrushSizeMap.get(name);
    }

    /**
     * This getter and the two after it return a newly built collection on every call and bypass
     * the cached fields, so callers may edit the result freely.
     */
    public static Map<String, Short> getTerrainNameCodeMap()
    {
        return populateTerrainNameCodeMap();
    }
    
    /**
     * List order is display order, not code order; for example, index 1 is "Water, Deep", whose
     * code is 0x100.
     */
    public static List<String> getTerrainNameList()
    {
        return populateTerrainNameList();
    }
    
    public static Map<Integer, Color> getColorMap()
    {
        return populateTerrainColorMap();
    }
    
    /** Returns the names of the players set in the colors bit field, from Neutral (0x40)
     * down to Red (0x1). */
    public static List<String> getRunForColors(byte colors)
    {
        List<String> list = new ArrayList<>();
        
        // Testing with >= and subtracting works because each step has already removed every higher
        // bit, so what remains is below twice the next bit value. Example: 0x45 (69) passes 0x40 →
        // Neutral and leaves 5, passes 0x4 → Green and leaves 1, then passes 0x1 → Red. byte is
        // signed, so a mask with the top bit set is negative, fails every test and yields an empty
        // list.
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
    
    /**
     * Returns null for codes not in populateHeroPortraitMap; -1 yields "Random Hero".
     */
    public static String getHeroNameFromPortraitCode(short code)
    {
        if (mHeroPortraitMap.isEmpty())
            populateHeroPortraitMap();
        
        return mHeroPortraitMap.get(code);
    }
    
    /**
     * Expects "class.gender", matched after lowercasing. Any text containing "random"
     * short-circuits to -1 before the map is read; otherwise an unknown pair returns null.
     * Example: "Knight.Female" becomes "knight.female" and yields 99.
     */
    public static Short getDefaultPortraitCode(String classDotGender)
    {
        classDotGender = classDotGender.toLowerCase();
        
        if (mDefaultHeroPortraitMap.isEmpty())
            populateDefaultHeroPortraitMap();

        return classDotGender.contains("random") ? Short.valueOf((short) -1) : mDefaultHeroPortraitMap.get(classDotGender);
    }
    
    /**
     * Returns the first hero in the class/gender list, whose code equals the default portrait code
     * for that pair. Both arguments are lowercased first. An unknown class or gender key makes get
     * return null, and the chained call then throws NullPointerException. Example: ("Druid",
     * "Female") gives Regina, code 208.
     */
    public static String getDefaultHeroName(String heroClass, String gender)
    {
        if (mPortraitListsMap.isEmpty())
            populateHeroPortraitListsMap();
        
        heroClass = heroClass.toLowerCase();
        gender = gender.toLowerCase();
        
        return mPortraitListsMap.get(heroClass).get(gender).get(0).mName;
    }
    
    /**
     * index is a position in the same list getHeroList returns, so the two stay aligned. An index
     * past the end throws IndexOutOfBoundsException.
     */
    public static short getHeroSelection(String heroClass, String gender, int index)
    {
        if (mPortraitListsMap.isEmpty())
            populateHeroPortraitListsMap();
        
        heroClass = heroClass.toLowerCase();
        gender = gender.toLowerCase();
        
        return (short)mPortraitListsMap.get(heroClass).get(gender).get(index).mCode;
    }
    
    /**
     * If either argument contains "random", the list is the single entry "Random Hero". Otherwise
     * names follow the stored order. Barbarian male lists Dogwoggle twice with different codes, so
     * a selection has to be tracked by index, not by name.
     */
    public static List<String> getHeroList(String heroClass, String gender)
    {
        if (mPortraitListsMap.isEmpty())
            populateHeroPortraitListsMap();
        
        List<String> heroList = new ArrayList<>();
        
        heroClass = heroClass.toLowerCase();
        gender = gender.toLowerCase();
        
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
    
    /**
     * Logs each learned skill as "name: mastery" through Util.logInfo and returns nothing. Entries
     * past index 35 must be -1, because the skill list has 36 names. Learned entries must be 0 to
     * 4 so that value + 1 stays within the mastery list.
     */
    public static void displayHeroMasteries(byte[] heroSkills)
    {
        if (mHeroSkillList.isEmpty())
            mHeroSkillList = populateSkillList();
        
        if (mSkillMasteries.isEmpty())
            populateMasteryList();
        
        for (int i=0; i<heroSkills.length; ++i)
        {
            // Entries of -1 are skipped. The array index is the skill code, and the stored value
            // plus one is used as the index into the mastery list.
            if (heroSkills[i] != -1)
                Util.logInfo("H4Util::displayHeroMasteries", "%s: %s", mHeroSkillList.get(i), mSkillMasteries.get(heroSkills[i] + 1));
        }
    }
    
    // Returns a list of all pre-defined script descriptions
    public static List<String> getAllMainScriptDescriptionList()
    {
        // Holds fifty-five descriptions, one for each entry of populateMainScriptMap, and builds a
        // new list on each call. This order is not the map's iteration order, so recover a keyword
        // through getScriptCommandFromName rather than by position.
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

    // Static lookup tables that map script keywords, operators, players, creatures and terrains
    // to display names and colours, along with brush sizes and terrain name lists.

    ///////////////////////////////////////////////////////////////////////////////////////
    private static void populateOtherScriptMap()
    {                        
        // Names for condition terms, including not and neg. This fills the shared final map in
        // place, and getOtherScriptName calls it only while the map is empty.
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
        mOtherScriptMap.put("not", "Not");
        mOtherScriptMap.put("neg", "Negate");                              
    }    
  
    ///////////////////////////////////////////////////////////////////////////////////////
    public static Map<Short, String> populateMajorTypeMap() 
    {     
        // Public; builds a new map each time. getMajorTypeNameFromCode and
        // getMajorTypeCodeFromName store the result in mMajorTypeMap on first use.
        Map<Short, String> majorTypeMap = new HashMap<>();
        
        majorTypeMap.put(MAJOR_TYPE_WAGON_BROKEN, TYPE_WAGON_BROKEN);
        majorTypeMap.put(MAJOR_TYPE_RANDOM_SHRINE, TYPE_RANDOM_SHRINE);
        majorTypeMap.put(MAJOR_TYPE_RANDOM_TOWN, TYPE_RANDOM_TOWN);
        majorTypeMap.put(MAJOR_TYPE_SEER_HUT, TYPE_SEER_HUT);
        majorTypeMap.put(MAJOR_TYPE_MAGIC_SHRINE, TYPE_MAGIC_SHRINE);
        majorTypeMap.put(MAJOR_TYPE_TOWN, TYPE_TOWN);
                
        return majorTypeMap;
    }    

       
    ///////////////////////////////////////////////////////////////////////////////////////
    private static void populateMainScriptMap()
    {         
        // Every keyword that parseScripts should count as a finished top-level command must be a
        // key here. The value is the description shown to users and matched by
        // getScriptCommandFromName. The map is filled in place because the field is final.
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
        // Only the keys drive parsing: each marks a term that takes two operands in
        // parseLogicalScripts. The values are display names.
        mLogicalOperatorsMap.put("+", "Plus");        
        mLogicalOperatorsMap.put("-", "Minus");        
        mLogicalOperatorsMap.put("*", "Times");        
        mLogicalOperatorsMap.put("/", "Divided by");        
        mLogicalOperatorsMap.put("%", "Modulus");        
        
        mLogicalOperatorsMap.put("=", "Equal");        
        mLogicalOperatorsMap.put(">", "Greater Than");        
        mLogicalOperatorsMap.put(">=", "Greater Than or Equal");        
        mLogicalOperatorsMap.put("<", "Less Than");        
        mLogicalOperatorsMap.put("<=", "Less Than or Equal");                
        mLogicalOperatorsMap.put("==", "Equal to");        

        // Boolean connectives follow the same two-operand rule as the arithmetic and comparison
        // symbols above.
        mLogicalOperatorsMap.put("or", "Or");        
        mLogicalOperatorsMap.put("and", "And");              
    }    

    ///////////////////////////////////////////////////////////////////////////////////////
    private static void populatePlayerMap()
    {                        
        // Keys 0 to 5 equal the PLAYER_ constants; 6 stands for No Player.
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
        // Returns a new map, which the getters store on first use. Each colour's code here is
        // three higher than in populatePlayerMap (Red 0 → 3, Teal 5 → 8), and code 2 has no entry.
        Map<Byte, String> players = new HashMap<>();
        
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
        // Codes run without gaps from 0 to 73, 74 entries in all. getCreatureNameFromCode and
        // getCreatureCodeFromName both compare these exact strings.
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
        // Each base terrain code 0 to 8 has a variant at code + 0x100, that is 256 + code; codes 9
        // to 19 have no variant. The colours equal those in populateTerrainNameColorMap for the
        // same terrain.
        Map<Integer, Color> terrainColorMap = new HashMap<>(30);
        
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
        // Code 9 reuses the colour of code 0, and code 11 reuses the colour of 0x105.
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
        // Public and rebuilt on every call. The names match populateTerrainNameList one for one.
        // "Remove Void" has code 20 but no entry in either colour map.
        Map<String, Short> terrainNameCodeMap = new HashMap<>(30);
        
        terrainNameCodeMap.put("Water, Shallow", (short)0);
        // 0x100 is 256. Variants keep the base code in the low byte, so 0x103 (259) pairs with
        // swamp code 3.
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
        // Name-keyed copy of the code-keyed colour table. It has no "Remove Void" key, so
        // getColorFromTerrainName returns null for that name.
        Map<String, Color> terrainColorMap = new HashMap<>(30);
        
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
        // Widths double from 1 to 16, then jump to 64. The extra-large key is spelled
        // "Extra-Large", with a hyphen.
        Map<String, Integer> map = new HashMap<>();        
        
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
        // Display order for terrain pickers: each base terrain followed by its variant, then the
        // rivers, the special grounds and the two void entries. The index is not the terrain code.
        List<String> terrainNameList = new ArrayList<>(30);
        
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


    // Fills the lookup table from hero portrait ids to hero names.
    private static void populateHeroPortraitMap() {
        // Codes are written in hex here and in decimal in populateHeroPortraitListsMap; 0x64 is
        // 100, the first knight male. A hero appears in both tables, so a new portrait needs an
        // entry in each.
        mHeroPortraitMap.put((short) -1, "Random Hero");
        mHeroPortraitMap.put((short) 0x64, "Archimemnon");
        mHeroPortraitMap.put((short) 0x68, "Christian");
        mHeroPortraitMap.put((short) 0x6a, "Dallas");
        mHeroPortraitMap.put((short) 0x6b, "Dalt");
        mHeroPortraitMap.put((short) 0x76, "Marcius");
        mHeroPortraitMap.put((short) 0x7e, "Laine");
        mHeroPortraitMap.put((short) 0x7f, "Orrin");
        mHeroPortraitMap.put((short) 0x80, "Oyssin");
        mHeroPortraitMap.put((short) 0x83, "Rex Mundi");
        mHeroPortraitMap.put((short) 0x87, "Mullich");
        mHeroPortraitMap.put((short) 0x8d, "Valoryn");
        mHeroPortraitMap.put((short) 0x91, "Zambu");
        // 0x115 = 277, 0x117 = 279 and 0x118 = 280, the knight male entries Lysander, Sir Kentaine
        // and Worton in the decimal list.
        mHeroPortraitMap.put((short) 0x115, "Lysander");
        mHeroPortraitMap.put((short) 0x117, "Sir Kentaine");
        mHeroPortraitMap.put((short) 0x118, "Worton");
        mHeroPortraitMap.put((short) 0x121, "Mardigo");
        mHeroPortraitMap.put((short) 0x122, "Nathaniel");

        mHeroPortraitMap.put((short) 0x63, "Araja");
        mHeroPortraitMap.put((short) 0x6d, "Frini");
        mHeroPortraitMap.put((short) 0x6e, "Gail");
        mHeroPortraitMap.put((short) 0x71, "Julia");
        mHeroPortraitMap.put((short) 0x79, "Mierna");
        mHeroPortraitMap.put((short) 0x7d, "Olwa");
        mHeroPortraitMap.put((short) 0x86, "Sigrid");
        mHeroPortraitMap.put((short) 0x88, "Sorsha");
        mHeroPortraitMap.put((short) 0x89, "Tamara");
        mHeroPortraitMap.put((short) 0x8a, "Thera");
        mHeroPortraitMap.put((short) 0x8b, "Tyris");
        mHeroPortraitMap.put((short) 0x8e, "Verdish");
        mHeroPortraitMap.put((short) 0x123, "Equila");

        mHeroPortraitMap.put((short) 0x65, "Bakrus");
        mHeroPortraitMap.put((short) 0x66, "Bloomberg");
        mHeroPortraitMap.put((short) 0x6f, "Ingham");
        mHeroPortraitMap.put((short) 0x70, "Jerwall");
        mHeroPortraitMap.put((short) 0x72, "Karth");
        mHeroPortraitMap.put((short) 0x74, "Lemmar");
        mHeroPortraitMap.put((short) 0x78, "Michael");
        mHeroPortraitMap.put((short) 0x7c, "Nevon");
        mHeroPortraitMap.put((short) 0x81, "Pirvian");
        mHeroPortraitMap.put((short) 0x82, "Proetho");
        mHeroPortraitMap.put((short) 0x84, "Rion");
        mHeroPortraitMap.put((short) 0x8f, "Virgil");

        mHeroPortraitMap.put((short) 0x62, "Adelaide");
        mHeroPortraitMap.put((short) 0x67, "Caitlin");
        mHeroPortraitMap.put((short) 0x69, "Corita");
        mHeroPortraitMap.put((short) 0x6c, "Dorine");
        mHeroPortraitMap.put((short) 0x73, "Kathleen");
        mHeroPortraitMap.put((short) 0x75, "Leslie");
        mHeroPortraitMap.put((short) 0x77, "Maureen");
        mHeroPortraitMap.put((short) 0x7a, "Mirlanda");
        mHeroPortraitMap.put((short) 0x7b, "Nanette");
        mHeroPortraitMap.put((short) 0x85, "Sanya");
        mHeroPortraitMap.put((short) 0x8c, "Vallia");
        mHeroPortraitMap.put((short) 0x90, "Winifred");
        mHeroPortraitMap.put((short) 0x116, "Desette");
        mHeroPortraitMap.put((short) 0x124, "Isabeau");
        mHeroPortraitMap.put((short) 0x131, "Alita");

        mHeroPortraitMap.put((short) 0xdd, "Alem");
        mHeroPortraitMap.put((short) 0xe6, "Davius");
        mHeroPortraitMap.put((short) 0xe7, "Fafner");
        mHeroPortraitMap.put((short) 0xea, "Grum");
        mHeroPortraitMap.put((short) 0xf0, "Jubal");
        mHeroPortraitMap.put((short) 0xf3, "Merrox");
        mHeroPortraitMap.put((short) 0xf7, "Nobblenot");
        mHeroPortraitMap.put((short) 0xf8, "Oaryn");
        mHeroPortraitMap.put((short) 0xfb, "Piquedram");
        mHeroPortraitMap.put((short) 0x104, "Teddor");
        mHeroPortraitMap.put((short) 0x107, "Ufretin");
        mHeroPortraitMap.put((short) 0x109, "Verno");
        mHeroPortraitMap.put((short) 0x112, "Tharj");
        mHeroPortraitMap.put((short) 0x127, "Paulus");

        mHeroPortraitMap.put((short) 0xda, "Annavanta");
        mHeroPortraitMap.put((short) 0xdf, "Aycora");
        mHeroPortraitMap.put((short) 0xe4, "Danika");
        mHeroPortraitMap.put((short) 0xe8, "Fynelda");
        mHeroPortraitMap.put((short) 0xed, "Hally");
        mHeroPortraitMap.put((short) 0xee, "Hedegraus");
        mHeroPortraitMap.put((short) 0xef, "Iona");
        mHeroPortraitMap.put((short) 0xf6, "Neela");
        mHeroPortraitMap.put((short) 0xfa, "Petula");
        mHeroPortraitMap.put((short) 0xff, "Rissa");
        mHeroPortraitMap.put((short) 0x100, "Segwen");
        mHeroPortraitMap.put((short) 0x101, "Sharah");

        mHeroPortraitMap.put((short) 0xdb, "Aenain");
        mHeroPortraitMap.put((short) 0xde, "Astral");
        mHeroPortraitMap.put((short) 0xe0, "Brendemar");
        mHeroPortraitMap.put((short) 0xe9, "Grindan");
        mHeroPortraitMap.put((short) 0xec, "Gurvilin");
        mHeroPortraitMap.put((short) 0xf1, "Malcom");
        mHeroPortraitMap.put((short) 0xf5, "Mudgeon");
        mHeroPortraitMap.put((short) 0xf9, "Olivaster");
        mHeroPortraitMap.put((short) 0xfc, "Qubar");
        mHeroPortraitMap.put((short) 0xfd, "Raven");
        mHeroPortraitMap.put((short) 0x102, "Solymr");
        mHeroPortraitMap.put((short) 0x105, "Theodorus");
        mHeroPortraitMap.put((short) 0x111, "Gavin Magnus");
        mHeroPortraitMap.put((short) 0x114, "Pherlon");
        mHeroPortraitMap.put((short) 0x126, "Sylas Zanj");
        mHeroPortraitMap.put((short) 0x12e, "Bohb");
        mHeroPortraitMap.put((short) 0x137, "Mysterio the Magnificent");

        mHeroPortraitMap.put((short) 0xdc, "Aine");
        mHeroPortraitMap.put((short) 0xe1, "Brissa");
        mHeroPortraitMap.put((short) 0xe2, "Calyphona");
        mHeroPortraitMap.put((short) 0xe3, "Cyra");
        mHeroPortraitMap.put((short) 0xe5, "Daremyth");
        mHeroPortraitMap.put((short) 0xeb, "Grunkie");
        mHeroPortraitMap.put((short) 0xf2, "Melody");
        mHeroPortraitMap.put((short) 0xf4, "Minasli");
        mHeroPortraitMap.put((short) 0xfe, "Redwara");
        mHeroPortraitMap.put((short) 0x103, "Suzieque");
        mHeroPortraitMap.put((short) 0x106, "Tina");
        mHeroPortraitMap.put((short) 0x108, "Urnaka");
        mHeroPortraitMap.put((short) 0x110, "Emilia");
        mHeroPortraitMap.put((short) 0x113, "Genevieve Seymour");

        mHeroPortraitMap.put((short) 0x30, "Aglion");
        mHeroPortraitMap.put((short) 0x33, "Arkenvoss");
        mHeroPortraitMap.put((short) 0x36, "Calh");
        mHeroPortraitMap.put((short) 0x3f, "Gargareen");
        mHeroPortraitMap.put((short) 0x40, "Grok");
        mHeroPortraitMap.put((short) 0x41, "Harkenraz");
        mHeroPortraitMap.put((short) 0x45, "Jarvis");
        mHeroPortraitMap.put((short) 0x4b, "Malustar");
        mHeroPortraitMap.put((short) 0x4e, "Moander");
        mHeroPortraitMap.put((short) 0x50, "Panur");
        mHeroPortraitMap.put((short) 0x57, "Straker");
        mHeroPortraitMap.put((short) 0x5d, "Xerxon");
        mHeroPortraitMap.put((short) 0x11a, "Suraze");
        mHeroPortraitMap.put((short) 0x12a, "Varduum");

        mHeroPortraitMap.put((short) 0x38, "Charna");
        mHeroPortraitMap.put((short) 0x3a, "Docata");
        mHeroPortraitMap.put((short) 0x3e, "Fiona");
        mHeroPortraitMap.put((short) 0x49, "Luna");
        mHeroPortraitMap.put((short) 0x4a, "Yott");
        mHeroPortraitMap.put((short) 0x4f, "Oddrema");
        mHeroPortraitMap.put((short) 0x53, "Reeva");
        mHeroPortraitMap.put((short) 0x56, "Shriek");
        mHeroPortraitMap.put((short) 0x58, "Tamika");
        mHeroPortraitMap.put((short) 0x5b, "Vilexica");
        mHeroPortraitMap.put((short) 0x5c, "Winsela");
        mHeroPortraitMap.put((short) 0x5f, "Rahjuu");

        mHeroPortraitMap.put((short) 0x32, "Archilus");
        mHeroPortraitMap.put((short) 0x35, "Ayden");
        mHeroPortraitMap.put((short) 0x3b, "Draezerak");
        mHeroPortraitMap.put((short) 0x3c, "Endan");
        mHeroPortraitMap.put((short) 0x42, "Hastner");
        mHeroPortraitMap.put((short) 0x43, "Hexx");
        mHeroPortraitMap.put((short) 0x47, "Kurtos");
        mHeroPortraitMap.put((short) 0x4d, "Mezizto");
        mHeroPortraitMap.put((short) 0x51, "Paskovich");
        mHeroPortraitMap.put((short) 0x52, "Rab");
        mHeroPortraitMap.put((short) 0x54, "Sandro");
        mHeroPortraitMap.put((short) 0x55, "Sark");
        mHeroPortraitMap.put((short) 0x11b, "Gauldoth Half-Dead");
        mHeroPortraitMap.put((short) 0x11c, "Kalibarr");
        mHeroPortraitMap.put((short) 0x129, "Norticus");
        mHeroPortraitMap.put((short) 0x134, "Baron Von Tarkin");

        mHeroPortraitMap.put((short) 0x31, "Aislinn");
        mHeroPortraitMap.put((short) 0x34, "Ash");
        mHeroPortraitMap.put((short) 0x37, "Castrata");
        mHeroPortraitMap.put((short) 0x39, "Damala");
        mHeroPortraitMap.put((short) 0x3d, "Felina");
        mHeroPortraitMap.put((short) 0x44, "Hsine");
        mHeroPortraitMap.put((short) 0x46, "Jessika");
        mHeroPortraitMap.put((short) 0x48, "Lamentia");
        mHeroPortraitMap.put((short) 0x4c, "Masqua");
        mHeroPortraitMap.put((short) 0x59, "Thessa");
        mHeroPortraitMap.put((short) 0x5a, "Vidomina");
        mHeroPortraitMap.put((short) 0x5e, "Yxia");
        mHeroPortraitMap.put((short) 0x128, "Baenefa");

        mHeroPortraitMap.put((short) 0x0001, "Ajit");
        mHeroPortraitMap.put((short) 0x0006, "Calistar");
        mHeroPortraitMap.put((short) 0x0008, "Dace");
        mHeroPortraitMap.put((short) 0x000c, "Flaym");
        mHeroPortraitMap.put((short) 0x000e, "Gruezak");
        mHeroPortraitMap.put((short) 0x000f, "Gundross");
        mHeroPortraitMap.put((short) 0x0010, "Hafir");
        mHeroPortraitMap.put((short) 0x0017, "Kardd");
        mHeroPortraitMap.put((short) 0x001c, "Madmarik");
        mHeroPortraitMap.put((short) 0x0020, "Nazibar");
        mHeroPortraitMap.put((short) 0x0027, "Rufus");
        mHeroPortraitMap.put((short) 0x002b, "Runagark");
        mHeroPortraitMap.put((short) 0x10c, "Pete Girly");
        mHeroPortraitMap.put((short) 0x11d, "Captain Swift");
        mHeroPortraitMap.put((short) 0x0000, "Aidan");
        mHeroPortraitMap.put((short) 0x0004, "Andria");
        mHeroPortraitMap.put((short) 0x000b, "Flaren");
        mHeroPortraitMap.put((short) 0x000d, "Gretchin");
        mHeroPortraitMap.put((short) 0x0012, "Hoogula");
        mHeroPortraitMap.put((short) 0x0015, "Jael");
        mHeroPortraitMap.put((short) 0x0019, "Kineta");
        mHeroPortraitMap.put((short) 0x001a, "Lorelei");
        mHeroPortraitMap.put((short) 0x0023, "Octavia");
        mHeroPortraitMap.put((short) 0x0029, "Sizz");
        mHeroPortraitMap.put((short) 0x002a, "Tacitia");
        mHeroPortraitMap.put((short) 0x002c, "Valynne");
        mHeroPortraitMap.put((short) 0x10a, "Tawni Balfour");
        mHeroPortraitMap.put((short) 0x12c, "Erica Fade");
        mHeroPortraitMap.put((short) 0x0002, "Ajwar");
        mHeroPortraitMap.put((short) 0x0007, "Charzir");
        mHeroPortraitMap.put((short) 0x0009, "Darkstorm");
        mHeroPortraitMap.put((short) 0x000a, "Uvodd");
        mHeroPortraitMap.put((short) 0x0013, "Iboz");
        mHeroPortraitMap.put((short) 0x0016, "Jeddite");
        mHeroPortraitMap.put((short) 0x0018, "Kaspar");
        mHeroPortraitMap.put((short) 0x001b, "Maddox");
        mHeroPortraitMap.put((short) 0x001d, "Mastero");
        mHeroPortraitMap.put((short) 0x0022, "Norzok");
        mHeroPortraitMap.put((short) 0x0026, "Ritzil");
        mHeroPortraitMap.put((short) 0x002d, "Xyron");
        mHeroPortraitMap.put((short) 0x012b, "Scorage");
        mHeroPortraitMap.put((short) 0x0130, "Kozuss");
        mHeroPortraitMap.put((short) 0x0133, "Spazz Maticus");
        mHeroPortraitMap.put((short) 0x0003, "Aathea");
        mHeroPortraitMap.put((short) 0x0005, "Atella");
        mHeroPortraitMap.put((short) 0x0011, "Helice");
        mHeroPortraitMap.put((short) 0x0014, "Isa");
        mHeroPortraitMap.put((short) 0x001e, "Mayweda");
        mHeroPortraitMap.put((short) 0x001f, "Mered");
        mHeroPortraitMap.put((short) 0x0021, "Nefafareen");
        mHeroPortraitMap.put((short) 0x0024, "Pythia");
        mHeroPortraitMap.put((short) 0x0025, "Raona");
        mHeroPortraitMap.put((short) 0x0028, "Sephinroth");
        mHeroPortraitMap.put((short) 0x002e, "Yorpix");
        mHeroPortraitMap.put((short) 0x002f, "Yoru");
        mHeroPortraitMap.put((short) 0x10b, "Cyrca");

        mHeroPortraitMap.put((short) 0xac, "Anium");
        mHeroPortraitMap.put((short) 0xaf, "Blackdog");
        mHeroPortraitMap.put((short) 0xb2, "Callis");
        mHeroPortraitMap.put((short) 0xb8, "Erensar");
        mHeroPortraitMap.put((short) 0xba, "Fahtrim");
        mHeroPortraitMap.put((short) 0xbc, "Gillion");
        mHeroPortraitMap.put((short) 0xbf, "Ignatius");
        mHeroPortraitMap.put((short) 0xc2, "Ivor");
        mHeroPortraitMap.put((short) 0xc6, "Kyrre");
        mHeroPortraitMap.put((short) 0xcc, "Merlith");
        mHeroPortraitMap.put((short) 0xd1, "Ryland");
        mHeroPortraitMap.put((short) 0xd5, "Theritos");
        mHeroPortraitMap.put((short) 0x10e, "Gramin");
        mHeroPortraitMap.put((short) 0x10f, "Lord Harke");
        mHeroPortraitMap.put((short) 0x136, "Erutan Revol");

        mHeroPortraitMap.put((short) 0xae, "Avanine");
        mHeroPortraitMap.put((short) 0xb7, "Enathrae");
        mHeroPortraitMap.put((short) 0xbe, "Gwedmyr");
        mHeroPortraitMap.put((short) 0xc0, "Ilia");
        mHeroPortraitMap.put((short) 0xc3, "Jenova");
        mHeroPortraitMap.put((short) 0xc5, "Kamiana");
        mHeroPortraitMap.put((short) 0xc8, "Lindette");
        mHeroPortraitMap.put((short) 0xcb, "Mephala");
        mHeroPortraitMap.put((short) 0xcd, "Neska");
        mHeroPortraitMap.put((short) 0xcf, "Pyral");
        mHeroPortraitMap.put((short) 0xd4, "Shyn");
        mHeroPortraitMap.put((short) 0xd7, "Trinni");
        mHeroPortraitMap.put((short) 0x11e, "Snowjay");
        mHeroPortraitMap.put((short) 0x12d, "Shaera");

        mHeroPortraitMap.put((short) 0xaa, "Aeris");
        mHeroPortraitMap.put((short) 0xb0, "Braebar");
        mHeroPortraitMap.put((short) 0xb1, "Brook");
        mHeroPortraitMap.put((short) 0xb3, "Coronius");
        mHeroPortraitMap.put((short) 0xb4, "Derden");
        mHeroPortraitMap.put((short) 0xb6, "Elleshar");
        mHeroPortraitMap.put((short) 0xb9, "Farnivon");
        mHeroPortraitMap.put((short) 0xbd, "Gue");
        mHeroPortraitMap.put((short) 0xc1, "Iscandel");
        mHeroPortraitMap.put((short) 0xc4, "Kaliki");
        mHeroPortraitMap.put((short) 0xc9, "Lowell");
        mHeroPortraitMap.put((short) 0xd9, "Yesterfox");
        mHeroPortraitMap.put((short) 0x10d, "Elwin");
        mHeroPortraitMap.put((short) 0x125, "Gathran");

        mHeroPortraitMap.put((short) 0xd0, "Regina");

        mHeroPortraitMap.put((short) 0xab, "Aleta");
        mHeroPortraitMap.put((short) 0xad, "Arebell");
        mHeroPortraitMap.put((short) 0xb5, "Eleece");
        mHeroPortraitMap.put((short) 0xbb, "Gem");
        mHeroPortraitMap.put((short) 0xc7, "Labetha");
        mHeroPortraitMap.put((short) 0xca, "Melodia");
        mHeroPortraitMap.put((short) 0xce, "Oris");
        mHeroPortraitMap.put((short) 0xd2, "Saleena");
        mHeroPortraitMap.put((short) 0xd3, "Sannah");
        mHeroPortraitMap.put((short) 0xd6, "Tonwen");
        mHeroPortraitMap.put((short) 0xd8, "Vianne");
        mHeroPortraitMap.put((short) 0x12f, "Agraynel");

        //Multiple entries for Dogwoggle
        mHeroPortraitMap.put((short) 0x93, "Bofmog");
        mHeroPortraitMap.put((short) 0x94, "Bron");
        mHeroPortraitMap.put((short) 0x96, "Crag Hack");
        mHeroPortraitMap.put((short) 0x97, "Dogwoggle");
        mHeroPortraitMap.put((short) 0x99, "Hagnar");
        mHeroPortraitMap.put((short) 0x9b, "Khorrun");
        mHeroPortraitMap.put((short) 0x9c, "Krellion");
        mHeroPortraitMap.put((short) 0x9e, "Wolfric");
        mHeroPortraitMap.put((short) 0xa3, "Tazar");
        mHeroPortraitMap.put((short) 0xa5, "Trome");
        mHeroPortraitMap.put((short) 0xa7, "Wegg");
        mHeroPortraitMap.put((short) 0xa8, "Yog");
        mHeroPortraitMap.put((short) 0x119, "Waerjak");
        mHeroPortraitMap.put((short) 0x120, "Ferret");
        // Second Dogwoggle code, 0x132 = 306, alongside 0x97 = 151 above.
        // getHeroNameFromPortraitCode gives the same name for both codes.
        mHeroPortraitMap.put((short) 0x132, "Dogwoggle");
        mHeroPortraitMap.put((short) 0x135, "Mongo");

        mHeroPortraitMap.put((short) 0x92, "Abegga");
        mHeroPortraitMap.put((short) 0x95, "Colwa");
        mHeroPortraitMap.put((short) 0x98, "Drenka");
        mHeroPortraitMap.put((short) 0x9a, "Jadne");
        mHeroPortraitMap.put((short) 0x9d, "Lanya");
        mHeroPortraitMap.put((short) 0x9f, "Nef");
        mHeroPortraitMap.put((short) 0xa0, "Oroon");
        mHeroPortraitMap.put((short) 0xa1, "Ranella");
        mHeroPortraitMap.put((short) 0xa2, "Shiva");
        mHeroPortraitMap.put((short) 0xa4, "Toadeater");
        mHeroPortraitMap.put((short) 0xa6, "Vix");
        mHeroPortraitMap.put((short) 0xa9, "Yutena");
        mHeroPortraitMap.put((short) 0x11f, "Kel");
    }

    private static void populateHeroPortraitListsMap() {

        // Builds class → gender → list. The "random" class holds one Random Hero entry per gender
        // key. Every real class also carries a "random" gender list with a single Random Hero
        // entry of code -1 and class byte 0. Keys are lowercase and must match what the getters
        // produce with toLowerCase.
        HashMap<String, List<HeroSelection>> classMap = new HashMap<>();

        //random
        List<HeroSelection> heroList = new ArrayList<>();
        // Random-class entries use -1 for both code and class, with index 0 because each of these
        // lists holds only this entry.
        heroList.add(new HeroSelection((short) -1, (byte) -1, "Random Hero", 0));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) -1, "Random Hero", 0));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) -1, "Random Hero", 0));
        classMap.put("random", heroList);

        mPortraitListsMap.put("random", classMap);

        //knight
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        // heroList.size() is read before the add, so each entry's mIndex equals its position:
        // Archimemnon gets 0, Christian 1, and so on.
        heroList.add(new HeroSelection((short) 100, (byte) 0, "Archimemnon", heroList.size()));
        heroList.add(new HeroSelection((short) 104, (byte) 0, "Christian", heroList.size()));
        heroList.add(new HeroSelection((short) 106, (byte) 0, "Dallas", heroList.size()));
        heroList.add(new HeroSelection((short) 107, (byte) 0, "Dalt", heroList.size()));
        heroList.add(new HeroSelection((short) 118, (byte) 0, "Marcius", heroList.size()));
        heroList.add(new HeroSelection((short) 126, (byte) 0, "Laine", heroList.size()));
        heroList.add(new HeroSelection((short) 127, (byte) 0, "Orrin", heroList.size()));
        heroList.add(new HeroSelection((short) 128, (byte) 0, "Oyssin", heroList.size()));
        heroList.add(new HeroSelection((short) 131, (byte) 0, "Rex Mundi", heroList.size()));
        heroList.add(new HeroSelection((short) 135, (byte) 0, "Mullich", heroList.size()));
        heroList.add(new HeroSelection((short) 141, (byte) 0, "Valoryn", heroList.size()));
        heroList.add(new HeroSelection((short) 145, (byte) 0, "Zambu", heroList.size()));
        heroList.add(new HeroSelection((short) 277, (byte) 0, "Lysander", heroList.size()));
        heroList.add(new HeroSelection((short) 279, (byte) 0, "Sir Kentaine", heroList.size()));
        heroList.add(new HeroSelection((short) 280, (byte) 0, "Worton", heroList.size()));
        heroList.add(new HeroSelection((short) 289, (byte) 0, "Mardigo", heroList.size()));
        heroList.add(new HeroSelection((short) 290, (byte) 0, "Nathaniel", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 99, (byte) 0, "Araja", heroList.size()));
        heroList.add(new HeroSelection((short) 109, (byte) 0, "Frini", heroList.size()));
        heroList.add(new HeroSelection((short) 110, (byte) 0, "Gail", heroList.size()));
        heroList.add(new HeroSelection((short) 113, (byte) 0, "Julia", heroList.size()));
        heroList.add(new HeroSelection((short) 121, (byte) 0, "Mierna", heroList.size()));
        heroList.add(new HeroSelection((short) 125, (byte) 0, "Olwa", heroList.size()));
        heroList.add(new HeroSelection((short) 134, (byte) 0, "Sigrid", heroList.size()));
        heroList.add(new HeroSelection((short) 136, (byte) 0, "Sorsha", heroList.size()));
        heroList.add(new HeroSelection((short) 137, (byte) 0, "Tamara", heroList.size()));
        heroList.add(new HeroSelection((short) 138, (byte) 0, "Thera", heroList.size()));
        heroList.add(new HeroSelection((short) 139, (byte) 0, "Tyris", heroList.size()));
        heroList.add(new HeroSelection((short) 142, (byte) 0, "Verdish", heroList.size()));
        heroList.add(new HeroSelection((short) 291, (byte) 0, "Equila", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        // The class key is lowercase, matching the lowercasing in getDefaultHeroName,
        // getHeroSelection and getHeroList.
        mPortraitListsMap.put("knight", classMap);

        //priest
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 101, (byte) 1, "Bakrus", heroList.size()));
        heroList.add(new HeroSelection((short) 102, (byte) 1, "Bloomberg", heroList.size()));
        heroList.add(new HeroSelection((short) 111, (byte) 1, "Ingham", heroList.size()));
        heroList.add(new HeroSelection((short) 112, (byte) 1, "Jerwall", heroList.size()));
        heroList.add(new HeroSelection((short) 114, (byte) 1, "Karth", heroList.size()));
        heroList.add(new HeroSelection((short) 116, (byte) 1, "Lemmar", heroList.size()));
        heroList.add(new HeroSelection((short) 120, (byte) 1, "Michael", heroList.size()));
        heroList.add(new HeroSelection((short) 124, (byte) 1, "Nevon", heroList.size()));
        heroList.add(new HeroSelection((short) 129, (byte) 1, "Pirvian", heroList.size()));
        heroList.add(new HeroSelection((short) 130, (byte) 1, "Proetho", heroList.size()));
        heroList.add(new HeroSelection((short) 132, (byte) 1, "Rion", heroList.size()));
        heroList.add(new HeroSelection((short) 143, (byte) 1, "Virgil", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 98, (byte) 1, "Adelaide", heroList.size()));
        heroList.add(new HeroSelection((short) 103, (byte) 1, "Caitlin", heroList.size()));
        heroList.add(new HeroSelection((short) 105, (byte) 1, "Corita", heroList.size()));
        heroList.add(new HeroSelection((short) 108, (byte) 1, "Dorine", heroList.size()));
        heroList.add(new HeroSelection((short) 115, (byte) 1, "Kathleen", heroList.size()));
        heroList.add(new HeroSelection((short) 117, (byte) 1, "Leslie", heroList.size()));
        heroList.add(new HeroSelection((short) 119, (byte) 1, "Maureen", heroList.size()));
        heroList.add(new HeroSelection((short) 122, (byte) 1, "Mirlanda", heroList.size()));
        heroList.add(new HeroSelection((short) 123, (byte) 1, "Nanette", heroList.size()));
        heroList.add(new HeroSelection((short) 133, (byte) 1, "Sanya", heroList.size()));
        heroList.add(new HeroSelection((short) 140, (byte) 1, "Vallia", heroList.size()));
        heroList.add(new HeroSelection((short) 144, (byte) 1, "Winifred", heroList.size()));
        heroList.add(new HeroSelection((short) 278, (byte) 1, "Desette", heroList.size()));
        heroList.add(new HeroSelection((short) 292, (byte) 1, "Isabeau", heroList.size()));
        heroList.add(new HeroSelection((short) 305, (byte) 1, "Alita", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("priest", classMap);

        //lord
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 221, (byte) 2, "Alem", heroList.size()));
        heroList.add(new HeroSelection((short) 230, (byte) 2, "Davius", heroList.size()));
        heroList.add(new HeroSelection((short) 231, (byte) 2, "Fafner", heroList.size()));
        heroList.add(new HeroSelection((short) 234, (byte) 2, "Grum", heroList.size()));
        heroList.add(new HeroSelection((short) 240, (byte) 2, "Jubal", heroList.size()));
        heroList.add(new HeroSelection((short) 243, (byte) 2, "Merrox", heroList.size()));
        heroList.add(new HeroSelection((short) 247, (byte) 2, "Nobblenot", heroList.size()));
        heroList.add(new HeroSelection((short) 248, (byte) 2, "Oaryn", heroList.size()));
        heroList.add(new HeroSelection((short) 251, (byte) 2, "Piquedram", heroList.size()));
        heroList.add(new HeroSelection((short) 260, (byte) 2, "Teddor", heroList.size()));
        heroList.add(new HeroSelection((short) 263, (byte) 2, "Ufretin", heroList.size()));
        heroList.add(new HeroSelection((short) 265, (byte) 2, "Verno", heroList.size()));
        heroList.add(new HeroSelection((short) 274, (byte) 2, "Tharj", heroList.size()));
        heroList.add(new HeroSelection((short) 295, (byte) 2, "Paulus", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 218, (byte) 2, "Annavanta", heroList.size()));
        heroList.add(new HeroSelection((short) 223, (byte) 2, "Aycora", heroList.size()));
        heroList.add(new HeroSelection((short) 228, (byte) 2, "Danika", heroList.size()));
        heroList.add(new HeroSelection((short) 232, (byte) 2, "Fynelda", heroList.size()));
        heroList.add(new HeroSelection((short) 237, (byte) 2, "Hally", heroList.size()));
        heroList.add(new HeroSelection((short) 238, (byte) 2, "Hedegraus", heroList.size()));
        heroList.add(new HeroSelection((short) 239, (byte) 2, "Iona", heroList.size()));
        heroList.add(new HeroSelection((short) 246, (byte) 2, "Neela", heroList.size()));
        heroList.add(new HeroSelection((short) 250, (byte) 2, "Petula", heroList.size()));
        heroList.add(new HeroSelection((short) 255, (byte) 2, "Rissa", heroList.size()));
        heroList.add(new HeroSelection((short) 256, (byte) 2, "Segwen", heroList.size()));
        heroList.add(new HeroSelection((short) 257, (byte) 2, "Sharah", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("lord", classMap);

        //mage
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 219, (byte) 3, "Aenain", heroList.size()));
        heroList.add(new HeroSelection((short) 222, (byte) 3, "Astral", heroList.size()));
        heroList.add(new HeroSelection((short) 224, (byte) 3, "Brendemar", heroList.size()));
        heroList.add(new HeroSelection((short) 233, (byte) 3, "Grindan", heroList.size()));
        heroList.add(new HeroSelection((short) 236, (byte) 3, "Gurvilin", heroList.size()));
        heroList.add(new HeroSelection((short) 241, (byte) 3, "Malcom", heroList.size()));
        heroList.add(new HeroSelection((short) 245, (byte) 3, "Mudgeon", heroList.size()));
        heroList.add(new HeroSelection((short) 249, (byte) 3, "Olivaster", heroList.size()));
        heroList.add(new HeroSelection((short) 252, (byte) 3, "Qubar", heroList.size()));
        heroList.add(new HeroSelection((short) 253, (byte) 3, "Raven", heroList.size()));
        heroList.add(new HeroSelection((short) 258, (byte) 3, "Solymr", heroList.size()));
        heroList.add(new HeroSelection((short) 261, (byte) 3, "Theodorus", heroList.size()));
        heroList.add(new HeroSelection((short) 273, (byte) 3, "Gavin Magnus", heroList.size()));
        heroList.add(new HeroSelection((short) 276, (byte) 3, "Pherlon", heroList.size()));
        heroList.add(new HeroSelection((short) 294, (byte) 3, "Sylas Zanj", heroList.size()));
        heroList.add(new HeroSelection((short) 302, (byte) 3, "Bohb", heroList.size()));
        heroList.add(new HeroSelection((short) 311, (byte) 3, "Mysterio the Magnificent", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 220, (byte) 3, "Aine", heroList.size()));
        heroList.add(new HeroSelection((short) 225, (byte) 3, "Brissa", heroList.size()));
        heroList.add(new HeroSelection((short) 226, (byte) 3, "Calyphona", heroList.size()));
        heroList.add(new HeroSelection((short) 227, (byte) 3, "Cyra", heroList.size()));
        heroList.add(new HeroSelection((short) 229, (byte) 3, "Daremyth", heroList.size()));
        heroList.add(new HeroSelection((short) 235, (byte) 3, "Grunkie", heroList.size()));
        heroList.add(new HeroSelection((short) 242, (byte) 3, "Melody", heroList.size()));
        heroList.add(new HeroSelection((short) 244, (byte) 3, "Minasli", heroList.size()));
        heroList.add(new HeroSelection((short) 254, (byte) 3, "Redwara", heroList.size()));
        heroList.add(new HeroSelection((short) 259, (byte) 3, "Suzieque", heroList.size()));
        heroList.add(new HeroSelection((short) 262, (byte) 3, "Tina", heroList.size()));
        heroList.add(new HeroSelection((short) 264, (byte) 3, "Urnaka", heroList.size()));
        heroList.add(new HeroSelection((short) 272, (byte) 3, "Emilia", heroList.size()));
        heroList.add(new HeroSelection((short) 275, (byte) 3, "Genevieve Seymour", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("mage", classMap);

        //death knight
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 48, (byte) 4, "Aglion", heroList.size()));
        heroList.add(new HeroSelection((short) 51, (byte) 4, "Arkenvoss", heroList.size()));
        heroList.add(new HeroSelection((short) 54, (byte) 4, "Calh", heroList.size()));
        heroList.add(new HeroSelection((short) 63, (byte) 4, "Gargareen", heroList.size()));
        heroList.add(new HeroSelection((short) 64, (byte) 4, "Grok", heroList.size()));
        heroList.add(new HeroSelection((short) 65, (byte) 4, "Harkenraz", heroList.size()));
        heroList.add(new HeroSelection((short) 69, (byte) 4, "Jarvis", heroList.size()));
        heroList.add(new HeroSelection((short) 75, (byte) 4, "Malustar", heroList.size()));
        heroList.add(new HeroSelection((short) 78, (byte) 4, "Moander", heroList.size()));
        heroList.add(new HeroSelection((short) 80, (byte) 4, "Panur", heroList.size()));
        heroList.add(new HeroSelection((short) 87, (byte) 4, "Straker", heroList.size()));
        heroList.add(new HeroSelection((short) 93, (byte) 4, "Xerxon", heroList.size()));
        heroList.add(new HeroSelection((short) 282, (byte) 4, "Suraze", heroList.size()));
        heroList.add(new HeroSelection((short) 298, (byte) 4, "Varduum", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 56, (byte) 4, "Charna", heroList.size()));
        heroList.add(new HeroSelection((short) 58, (byte) 4, "Docata", heroList.size()));
        heroList.add(new HeroSelection((short) 62, (byte) 4, "Fiona", heroList.size()));
        heroList.add(new HeroSelection((short) 73, (byte) 4, "Luna", heroList.size()));
        heroList.add(new HeroSelection((short) 74, (byte) 4, "Yott", heroList.size()));
        heroList.add(new HeroSelection((short) 79, (byte) 4, "Oddrema", heroList.size()));
        heroList.add(new HeroSelection((short) 83, (byte) 4, "Reeva", heroList.size()));
        heroList.add(new HeroSelection((short) 86, (byte) 4, "Shriek", heroList.size()));
        heroList.add(new HeroSelection((short) 88, (byte) 4, "Tamika", heroList.size()));
        heroList.add(new HeroSelection((short) 91, (byte) 4, "Vilexica", heroList.size()));
        heroList.add(new HeroSelection((short) 92, (byte) 4, "Winsela", heroList.size()));
        heroList.add(new HeroSelection((short) 95, (byte) 4, "Rahjuu", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        // The key contains a space, so callers pass "Death Knight" in any case, not a joined form.
        mPortraitListsMap.put("death knight", classMap);

        //necromancer
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 50, (byte) 5, "Archilus", heroList.size()));
        heroList.add(new HeroSelection((short) 53, (byte) 5, "Ayden", heroList.size()));
        heroList.add(new HeroSelection((short) 59, (byte) 5, "Draezerak", heroList.size()));
        heroList.add(new HeroSelection((short) 60, (byte) 5, "Endan", heroList.size()));
        heroList.add(new HeroSelection((short) 66, (byte) 5, "Hastner", heroList.size()));
        heroList.add(new HeroSelection((short) 67, (byte) 5, "Hexx", heroList.size()));
        heroList.add(new HeroSelection((short) 71, (byte) 5, "Kurtos", heroList.size()));
        heroList.add(new HeroSelection((short) 77, (byte) 5, "Mezizto", heroList.size()));
        heroList.add(new HeroSelection((short) 81, (byte) 5, "Paskovich", heroList.size()));
        heroList.add(new HeroSelection((short) 82, (byte) 5, "Rab", heroList.size()));
        heroList.add(new HeroSelection((short) 84, (byte) 5, "Sandro", heroList.size()));
        heroList.add(new HeroSelection((short) 85, (byte) 5, "Sark", heroList.size()));
        heroList.add(new HeroSelection((short) 283, (byte) 5, "Gauldoth Half-Dead", heroList.size()));
        heroList.add(new HeroSelection((short) 284, (byte) 5, "Kalibarr", heroList.size()));
        heroList.add(new HeroSelection((short) 297, (byte) 5, "Norticus", heroList.size()));
        heroList.add(new HeroSelection((short) 308, (byte) 5, "Baron Von Tarkin", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 49, (byte) 5, "Aislinn", heroList.size()));
        heroList.add(new HeroSelection((short) 52, (byte) 5, "Ash", heroList.size()));
        heroList.add(new HeroSelection((short) 55, (byte) 5, "Castrata", heroList.size()));
        heroList.add(new HeroSelection((short) 57, (byte) 5, "Damala", heroList.size()));
        heroList.add(new HeroSelection((short) 61, (byte) 5, "Felina", heroList.size()));
        heroList.add(new HeroSelection((short) 68, (byte) 5, "Hsine", heroList.size()));
        heroList.add(new HeroSelection((short) 70, (byte) 5, "Jessika", heroList.size()));
        heroList.add(new HeroSelection((short) 72, (byte) 5, "Lamentia", heroList.size()));
        heroList.add(new HeroSelection((short) 76, (byte) 5, "Masqua", heroList.size()));
        heroList.add(new HeroSelection((short) 89, (byte) 5, "Thessa", heroList.size()));
        heroList.add(new HeroSelection((short) 90, (byte) 5, "Vidomina", heroList.size()));
        heroList.add(new HeroSelection((short) 94, (byte) 5, "Yxia", heroList.size()));
        heroList.add(new HeroSelection((short) 296, (byte) 5, "Baenefa", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("necromancer", classMap);

        //thief
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 1, (byte) 6, "Ajit", heroList.size()));
        heroList.add(new HeroSelection((short) 6, (byte) 6, "Calistar", heroList.size()));
        heroList.add(new HeroSelection((short) 8, (byte) 6, "Dace", heroList.size()));
        heroList.add(new HeroSelection((short) 12, (byte) 6, "Flaym", heroList.size()));
        heroList.add(new HeroSelection((short) 14, (byte) 6, "Gruezak", heroList.size()));
        heroList.add(new HeroSelection((short) 15, (byte) 6, "Gundross", heroList.size()));
        heroList.add(new HeroSelection((short) 16, (byte) 6, "Hafir", heroList.size()));
        heroList.add(new HeroSelection((short) 23, (byte) 6, "Kardd", heroList.size()));
        heroList.add(new HeroSelection((short) 28, (byte) 6, "Madmarik", heroList.size()));
        heroList.add(new HeroSelection((short) 32, (byte) 6, "Nazibar", heroList.size()));
        heroList.add(new HeroSelection((short) 39, (byte) 6, "Rufus", heroList.size()));
        heroList.add(new HeroSelection((short) 43, (byte) 6, "Runagark", heroList.size()));
        heroList.add(new HeroSelection((short) 268, (byte) 6, "Pete Girly", heroList.size()));
        heroList.add(new HeroSelection((short) 285, (byte) 6, "Captain Swift", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 0, (byte) 6, "Aidan", heroList.size()));
        heroList.add(new HeroSelection((short) 4, (byte) 6, "Andria", heroList.size()));
        heroList.add(new HeroSelection((short) 11, (byte) 6, "Flaren", heroList.size()));
        heroList.add(new HeroSelection((short) 13, (byte) 6, "Gretchin", heroList.size()));
        heroList.add(new HeroSelection((short) 18, (byte) 6, "Hoogula", heroList.size()));
        heroList.add(new HeroSelection((short) 21, (byte) 6, "Jael", heroList.size()));
        heroList.add(new HeroSelection((short) 25, (byte) 6, "Kineta", heroList.size()));
        heroList.add(new HeroSelection((short) 26, (byte) 6, "Lorelei", heroList.size()));
        heroList.add(new HeroSelection((short) 35, (byte) 6, "Octavia", heroList.size()));
        heroList.add(new HeroSelection((short) 41, (byte) 6, "Sizz", heroList.size()));
        heroList.add(new HeroSelection((short) 42, (byte) 6, "Tacitia", heroList.size()));
        heroList.add(new HeroSelection((short) 44, (byte) 6, "Valynne", heroList.size()));
        heroList.add(new HeroSelection((short) 266, (byte) 6, "Tawni Balfour", heroList.size()));
        heroList.add(new HeroSelection((short) 300, (byte) 6, "Erica Fade", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("thief", classMap);

        //sorcerer
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 2, (byte) 7, "Ajwar", heroList.size()));
        heroList.add(new HeroSelection((short) 7, (byte) 7, "Charzir", heroList.size()));
        heroList.add(new HeroSelection((short) 9, (byte) 7, "Darkstorm", heroList.size()));
        heroList.add(new HeroSelection((short) 10, (byte) 7, "Uvodd", heroList.size()));
        heroList.add(new HeroSelection((short) 19, (byte) 7, "Iboz", heroList.size()));
        heroList.add(new HeroSelection((short) 22, (byte) 7, "Jeddite", heroList.size()));
        heroList.add(new HeroSelection((short) 24, (byte) 7, "Kaspar", heroList.size()));
        heroList.add(new HeroSelection((short) 27, (byte) 7, "Maddox", heroList.size()));
        heroList.add(new HeroSelection((short) 29, (byte) 7, "Mastero", heroList.size()));
        heroList.add(new HeroSelection((short) 34, (byte) 7, "Norzok", heroList.size()));
        heroList.add(new HeroSelection((short) 38, (byte) 7, "Ritzil", heroList.size()));
        heroList.add(new HeroSelection((short) 45, (byte) 7, "Xyron", heroList.size()));
        heroList.add(new HeroSelection((short) 299, (byte) 7, "Scorage", heroList.size()));
        heroList.add(new HeroSelection((short) 304, (byte) 7, "Kozuss", heroList.size()));
        heroList.add(new HeroSelection((short) 307, (byte) 7, "Spazz Maticus", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 3, (byte) 7, "Aathea", heroList.size()));
        heroList.add(new HeroSelection((short) 5, (byte) 7, "Atella", heroList.size()));
        heroList.add(new HeroSelection((short) 17, (byte) 7, "Helice", heroList.size()));
        heroList.add(new HeroSelection((short) 20, (byte) 7, "Isa", heroList.size()));
        heroList.add(new HeroSelection((short) 30, (byte) 7, "Mayweda", heroList.size()));
        heroList.add(new HeroSelection((short) 31, (byte) 7, "Mered", heroList.size()));
        heroList.add(new HeroSelection((short) 33, (byte) 7, "Nefafareen", heroList.size()));
        heroList.add(new HeroSelection((short) 36, (byte) 7, "Pythia", heroList.size()));
        heroList.add(new HeroSelection((short) 37, (byte) 7, "Raona", heroList.size()));
        heroList.add(new HeroSelection((short) 40, (byte) 7, "Sephinroth", heroList.size()));
        heroList.add(new HeroSelection((short) 46, (byte) 7, "Yorpix", heroList.size()));
        heroList.add(new HeroSelection((short) 47, (byte) 7, "Yoru", heroList.size()));
        heroList.add(new HeroSelection((short) 267, (byte) 7, "Cyrca", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("sorcerer", classMap);

        //archer
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 172, (byte) 8, "Anium", heroList.size()));
        heroList.add(new HeroSelection((short) 175, (byte) 8, "Blackdog", heroList.size()));
        heroList.add(new HeroSelection((short) 178, (byte) 8, "Callis", heroList.size()));
        heroList.add(new HeroSelection((short) 184, (byte) 8, "Erensar", heroList.size()));
        heroList.add(new HeroSelection((short) 186, (byte) 8, "Fahtrim", heroList.size()));
        heroList.add(new HeroSelection((short) 188, (byte) 8, "Gillion", heroList.size()));
        heroList.add(new HeroSelection((short) 191, (byte) 8, "Ignatius", heroList.size()));
        heroList.add(new HeroSelection((short) 194, (byte) 8, "Ivor", heroList.size()));
        heroList.add(new HeroSelection((short) 198, (byte) 8, "Kyrre", heroList.size()));
        heroList.add(new HeroSelection((short) 204, (byte) 8, "Merlith", heroList.size()));
        heroList.add(new HeroSelection((short) 209, (byte) 8, "Ryland", heroList.size()));
        heroList.add(new HeroSelection((short) 213, (byte) 8, "Theritos", heroList.size()));
        heroList.add(new HeroSelection((short) 270, (byte) 8, "Gramin", heroList.size()));
        heroList.add(new HeroSelection((short) 271, (byte) 8, "Lord Harke", heroList.size()));
        heroList.add(new HeroSelection((short) 310, (byte) 8, "Erutan Revol", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 174, (byte) 8, "Avanine", heroList.size()));
        heroList.add(new HeroSelection((short) 183, (byte) 8, "Enathrae", heroList.size()));
        heroList.add(new HeroSelection((short) 190, (byte) 8, "Gwedmyr", heroList.size()));
        heroList.add(new HeroSelection((short) 192, (byte) 8, "Ilia", heroList.size()));
        heroList.add(new HeroSelection((short) 195, (byte) 8, "Jenova", heroList.size()));
        heroList.add(new HeroSelection((short) 197, (byte) 8, "Kamiana", heroList.size()));
        heroList.add(new HeroSelection((short) 200, (byte) 8, "Lindette", heroList.size()));
        heroList.add(new HeroSelection((short) 203, (byte) 8, "Mephala", heroList.size()));
        heroList.add(new HeroSelection((short) 205, (byte) 8, "Neska", heroList.size()));
        heroList.add(new HeroSelection((short) 207, (byte) 8, "Pyral", heroList.size()));
        heroList.add(new HeroSelection((short) 212, (byte) 8, "Shyn", heroList.size()));
        heroList.add(new HeroSelection((short) 215, (byte) 8, "Trinni", heroList.size()));
        heroList.add(new HeroSelection((short) 286, (byte) 8, "Snowjay", heroList.size()));
        heroList.add(new HeroSelection((short) 301, (byte) 8, "Shaera", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("archer", classMap);

        //druid
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 170, (byte) 9, "Aeris", heroList.size()));
        heroList.add(new HeroSelection((short) 176, (byte) 9, "Braebar", heroList.size()));
        heroList.add(new HeroSelection((short) 177, (byte) 9, "Brook", heroList.size()));
        heroList.add(new HeroSelection((short) 179, (byte) 9, "Coronius", heroList.size()));
        heroList.add(new HeroSelection((short) 180, (byte) 9, "Derden", heroList.size()));
        heroList.add(new HeroSelection((short) 182, (byte) 9, "Elleshar", heroList.size()));
        heroList.add(new HeroSelection((short) 185, (byte) 9, "Farnivon", heroList.size()));
        heroList.add(new HeroSelection((short) 189, (byte) 9, "Gue", heroList.size()));
        heroList.add(new HeroSelection((short) 193, (byte) 9, "Iscandel", heroList.size()));
        heroList.add(new HeroSelection((short) 196, (byte) 9, "Kaliki", heroList.size()));
        heroList.add(new HeroSelection((short) 201, (byte) 9, "Lowell", heroList.size()));
        heroList.add(new HeroSelection((short) 217, (byte) 9, "Yesterfox", heroList.size()));
        heroList.add(new HeroSelection((short) 269, (byte) 9, "Elwin", heroList.size()));
        heroList.add(new HeroSelection((short) 293, (byte) 9, "Gathran", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        // Regina is first although her code 208 is higher than the others in the list. Being first
        // makes her the druid female default, matching 208 in populateDefaultHeroPortraitMap.
        heroList.add(new HeroSelection((short) 208, (byte) 9, "Regina", heroList.size()));
        heroList.add(new HeroSelection((short) 171, (byte) 9, "Aleta", heroList.size()));
        heroList.add(new HeroSelection((short) 173, (byte) 9, "Arebell", heroList.size()));
        heroList.add(new HeroSelection((short) 181, (byte) 9, "Eleece", heroList.size()));
        heroList.add(new HeroSelection((short) 187, (byte) 9, "Gem", heroList.size()));
        heroList.add(new HeroSelection((short) 199, (byte) 9, "Labetha", heroList.size()));
        heroList.add(new HeroSelection((short) 202, (byte) 9, "Melodia", heroList.size()));
        heroList.add(new HeroSelection((short) 206, (byte) 9, "Oris", heroList.size()));
        heroList.add(new HeroSelection((short) 210, (byte) 9, "Saleena", heroList.size()));
        heroList.add(new HeroSelection((short) 211, (byte) 9, "Sannah", heroList.size()));
        heroList.add(new HeroSelection((short) 214, (byte) 9, "Tonwen", heroList.size()));
        heroList.add(new HeroSelection((short) 216, (byte) 9, "Vianne", heroList.size()));
        heroList.add(new HeroSelection((short) 303, (byte) 9, "Agraynel", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("druid", classMap);

        //barbarian
        classMap = new HashMap<>();
        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 147, (byte) 10, "Bofmog", heroList.size()));
        heroList.add(new HeroSelection((short) 148, (byte) 10, "Bron", heroList.size()));
        heroList.add(new HeroSelection((short) 150, (byte) 10, "Crag Hack", heroList.size()));
        heroList.add(new HeroSelection((short) 151, (byte) 10, "Dogwoggle", heroList.size()));
        heroList.add(new HeroSelection((short) 153, (byte) 10, "Hagnar", heroList.size()));
        heroList.add(new HeroSelection((short) 155, (byte) 10, "Khorrun", heroList.size()));
        heroList.add(new HeroSelection((short) 156, (byte) 10, "Krellion", heroList.size()));
        heroList.add(new HeroSelection((short) 158, (byte) 10, "Wolfric", heroList.size()));
        heroList.add(new HeroSelection((short) 163, (byte) 10, "Tazar", heroList.size()));
        heroList.add(new HeroSelection((short) 165, (byte) 10, "Trome", heroList.size()));
        heroList.add(new HeroSelection((short) 167, (byte) 10, "Wegg", heroList.size()));
        heroList.add(new HeroSelection((short) 168, (byte) 10, "Yog", heroList.size()));
        heroList.add(new HeroSelection((short) 281, (byte) 10, "Waerjak", heroList.size()));
        heroList.add(new HeroSelection((short) 288, (byte) 10, "Ferret", heroList.size()));
        // Dogwoggle's second portrait, code 306, has its own index 14 in this list, distinct from
        // index 3 for code 151.
        heroList.add(new HeroSelection((short) 306, (byte) 10, "Dogwoggle", heroList.size()));
        heroList.add(new HeroSelection((short) 309, (byte) 10, "Mongo", heroList.size()));
        classMap.put("male", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) 146, (byte) 10, "Abegga", heroList.size()));
        heroList.add(new HeroSelection((short) 149, (byte) 10, "Colwa", heroList.size()));
        heroList.add(new HeroSelection((short) 152, (byte) 10, "Drenka", heroList.size()));
        heroList.add(new HeroSelection((short) 154, (byte) 10, "Jadne", heroList.size()));
        heroList.add(new HeroSelection((short) 157, (byte) 10, "Lanya", heroList.size()));
        heroList.add(new HeroSelection((short) 159, (byte) 10, "Nef", heroList.size()));
        heroList.add(new HeroSelection((short) 160, (byte) 10, "Oroon", heroList.size()));
        heroList.add(new HeroSelection((short) 161, (byte) 10, "Ranella", heroList.size()));
        heroList.add(new HeroSelection((short) 162, (byte) 10, "Shiva", heroList.size()));
        heroList.add(new HeroSelection((short) 164, (byte) 10, "Toadeater", heroList.size()));
        heroList.add(new HeroSelection((short) 166, (byte) 10, "Vix", heroList.size()));
        heroList.add(new HeroSelection((short) 169, (byte) 10, "Yutena", heroList.size()));
        heroList.add(new HeroSelection((short) 287, (byte) 10, "Kel", heroList.size()));
        classMap.put("female", heroList);

        heroList = new ArrayList<>();
        heroList.add(new HeroSelection((short) -1, (byte) 0, "Random Hero", heroList.size()));
        classMap.put("random", heroList);
        mPortraitListsMap.put("barbarian", classMap);
    }

    private static void populateDefaultHeroPortraitMap()
    {
        // Each code equals the first entry of the matching list in populateHeroPortraitListsMap,
        // for example 100 Archimemnon and 99 Araja, so getDefaultPortraitCode and
        // getDefaultHeroName agree. Random combinations all map to -1.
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
        // Position minus one is the mastery code, so "Not learned" at index 0 stands for -1.
        mSkillMasteries.add("Not learned");
        mSkillMasteries.add("Basic");
        mSkillMasteries.add("Advanced");
        mSkillMasteries.add("Expert");
        mSkillMasteries.add("Master");
        mSkillMasteries.add("Grandmaster");
    }

    private static List<String> populateSkillList()
    {
        // Thirty-six names, matching mSkillsSize in H4HeroParser. List position is the skill code
        // used by getSkillName and displayHeroMasteries.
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
        // Index 0 is Random, so a stored class byte c maps to c + 1: -1 is Random, 0 is Knight and
        // 10 is Barbarian. These are the same class bytes used in populateHeroPortraitListsMap.
        List<String> classes = new ArrayList<>();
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
        /**
         * Identifies one event group file. mGroupName is the file name up to its first dot, and
         * mKey joins the full name and the path with "|". Two files of the same name in different
         * folders therefore get different keys.
         */
        public String mPath = "";
        public String mGroupName = "";
        public String mKey = "";
        public H4EventGroupParser mEvents = null;
        public H4EventGroup(String path, String name, String type, H4EventGroupParser events)
        {
            mPath = path;
            // split with limit 2 keeps only the text before the first dot: "Intro.eg" gives
            // "Intro", "a.b.eg" gives "a", and a name with no dot is kept whole. The type argument
            // is not stored.
            mGroupName = name.split("\\.", 2)[0];
            // Example: name "Intro.eg" and path "events" give key "Intro.eg|events".
            mKey = name + "|" + path;
            mEvents = events;
        }

        /**
         * Renames without touching mEvents, recomputing the group name and key the same way as the
         * constructor.
         */
        public void setPathAndFileName(String path, String fileName)
        {
            mPath = path;
            mGroupName = fileName.split("\\.", 2)[0];
            mKey = fileName + "|" + path;
        }
    }

    // *************** Parsers used for parsing Heroes IV map objects
    public static class H4CombatSlotParser implements Serializable
    {
        /**
         * Seven placement slots; every array and loop in this class is sized by this constant.
         */
        public static final int NUM_SLOTS = 7;

        /**
         * Slot contents as reported by getSlotType.
         */
        public enum Type
        {
            Creature,
            Hero,
            None
        };

        private final String mClassName = this.getClass().getName();
        /**
         * First short of the record, written back unchanged. This class does not interpret its
         * meaning.
         */
        private short mLeadShort = 0;
        /**
         * Per-slot tag: 0 for a creature, 1 for a hero, -1 for empty in objects built here. A
         * parsed record keeps whatever tag byte was read.
         */
        private final byte[] mSlots = new byte[NUM_SLOTS];
        /**
         * Payloads keyed by slot index. While a slot's tag is 0 or 1, that slot has an entry in at
         * most one of these two maps.
         */
        private final Map<Integer, H4Creature> mCreatures = new HashMap<>();
        private final Map<Integer, H4HeroParser> mHeroes = new HashMap<>();

        /**
         * Creates an empty combat slot parser object
         */
        public H4CombatSlotParser()
        {
            // Empty slots are marked -1 because addHero and addCreature only fill a slot whose tag
            // is -1.
            for (int i = 0; i < NUM_SLOTS; i++)
            {
                mSlots[i] = -1;
            }
        }

        /**
         * Reads the lead short, then for each of the seven slots a tag byte. A creature record
         * follows a tag of 0 and a hero record follows a tag of 1; any other tag has no payload.
         * The buffer's byte order must already match the data, since getBytes writes
         * little-endian.
         */
        public H4CombatSlotParser(ByteBuffer buffer)
        {
            mLeadShort = buffer.getShort();
            for (int i = 0; i < mSlots.length; i++)
            {
                byte slot = buffer.get();
                mSlots[i] = slot;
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
            // A parsed slot tagged with any value other than -1 also refuses the add, even when it
            // holds no payload.
            boolean added = false;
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
            // Same rule as addHero: only a slot tagged -1 accepts the creature, and an index
            // outside 0 to 6 throws ArrayIndexOutOfBoundsException.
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
            // Decided from the payload maps, not the tag bytes, with the hero map checked first.
            Type type = Type.None;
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
            // Each payload is serialised once here and kept, so the write loop below does not call
            // getBytes a second time.
            Map<Integer, byte[]> creaturesMap_bytes = new HashMap<>(mCreatures.size());
            Map<Integer, byte[]> heroesMap_bytes = new HashMap<>(mHeroes.size());
            // There are 9 fixed bytes: 2 for the lead short plus one tag per slot. Example: one
            // creature with no artifacts (8 bytes) and six empty slots totals 17.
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
            // The buffer is sized exactly, so the writes below must follow the same
            // tag-then-payload order the size loops measured.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(mLeadShort);
            for (int i = 0; i < mSlots.length; i++)
            {
                byte slot = mSlots[i];
                buffer.put(slot);

                // A payload is written only for tags 0 and 1, mirroring what the buffer
                // constructor reads.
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
            // Drops the payload that matches the tag and marks the slot empty, so addHero or
            // addCreature can fill it again. A slot that is already empty simply stays -1.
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
            // Copies the hero payloads in HashMap iteration order, which is not a documented slot
            // order. Slot numbers are not included.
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
            // Out-of-range and empty slots yield an empty string rather than an exception.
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

                    // Trace: a hero with no custom name, portrait 100, level 5, gender 1, class 0
                    // and two artifacts produces "Archimemnon, Level 5 Male Knight with 2
                    // artifacts".
                    if (heroName.length() > 0)
                    {
                        slotProperties += heroName + ", ";
                    }
                    else
                    {
                        // Without a custom name, the portrait code supplies the name. A code
                        // missing from the portrait table contributes the text "null".
                        slotProperties += getHeroNameFromPortraitCode(hero.getHeroSelection()) + ", ";
                    }

                    slotProperties += "Level " + level;
                    if (gender != -1)
                    {
                        slotProperties += " " + hero.getGender_string();
                    }

                    if (heroClass != -1)
                    {
                        // The class byte is shifted by one to skip "Random" at index 0 of
                        // getBaseClasses.
                        slotProperties += " " + getBaseClasses().get(heroClass + 1);
                    }
                    else
                    {
                        slotProperties += " Hero";
                    }

                    // The plural "s" is added only when there is more than one artifact.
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
            // Lists only occupied slots, each header line followed by the payload's own toString.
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

    /**
     * One creature stack: four little-endian shorts (a leading value kept as is, the creature
     * code, the count and the artifact count), followed by that many artifact records.
     */
    public static class H4Creature implements Serializable
    {
        /**
         * Defaults to 1 for new stacks and is written back unchanged.
         */
        private short mUnk1 = 1;
        private short mId = 0;
        private short mAmount = 0;
        private short mNumArtifacts = 0;
        /**
         * parseCreature fills this list. getBytes writes mNumArtifacts as the count and then the
         * list bodies, so for parsed stacks the count equals the list's size.
         */
        private final List<H4Artifact> mArtifacts = new ArrayList<>();

        public H4Creature()
        {

        }

        public H4Creature(ByteBuffer buffer)
        {
            parseCreature(buffer);
        }

        /**
         * Appends to mArtifacts rather than replacing it, so re-parsing into an existing object
         * needs the list cleared first, as copyFrom does.
         */
        private void parseCreature(ByteBuffer buffer)
        {
            mUnk1 = buffer.getShort();
            mId = buffer.getShort();
            mAmount = buffer.getShort();
            mNumArtifacts = buffer.getShort();
            // A negative artifact count reads no artifacts.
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

        /**
         * Makes a deep copy by round trip: the other stack is serialised and parsed back into this
         * one, which gives independent artifact objects. The list is cleared first because
         * parseCreature appends.
         */
        public void copyFrom(H4Creature creature)
        {
            mArtifacts.clear();
            ByteBuffer buffer = ByteBuffer.wrap(creature.getBytes());
            // The wrapped buffer must use the same little-endian order that getBytes wrote.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            parseCreature(buffer);
        }

        public byte[] getBytes()
        {
            // Example: 3 Griffins with no artifacts serialise to exactly these 8 bytes. A plain
            // artifact adds 2 bytes, and a code-0xA6 or 0x7C artifact adds 4.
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
            // The count comes from mNumArtifacts and the bodies from the list. A reader uses the
            // count to know how many bodies follow, so the two must agree.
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
            // Trace: amount 3 and code 28 give "3 Griffins"; amount 1 gives "1 Griffin"; amount 0
            // omits the number and gives "Griffins". An unknown code contributes the text "null".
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

    /**
     * One hero record, read in a fixed field order by parseHero and written in the same order by
     * getBytes. Bio and name bytes follow only when their lengths are positive, and the 36-byte
     * skill block follows only when mHasCustomSkills is 1. The 24 spell bytes are always present.
     * H4ArtifactSet and H4ObjectEventParser handle the nested artifact and event records.
     */
    public static class H4HeroParser implements Serializable, H4ObjectWithEvents
    {
        /**
         * Sizes of the skill and spell blocks. Parse and write both use the arrays' lengths, so
         * these numbers fix how many bytes are consumed.
         */
        private final int mSkillsSize = 36;
        private final int mSpellsSize = 24;
        /**
         * Leading short, written back unchanged; new heroes use 10.
         */
        private short mLeadShort = 10;
        /**
         * Portrait code; -1 means random and shows as "Random Hero" through
         * getHeroNameFromPortraitCode.
         */
        private short mHeroSelection = -1;
        private byte mMainClass = -1; // Index into the base class list, offset by one; -1 is random
        /**
         * -1 is random, 0 is female and any other value is male, as getGender_string reads it.
         * setGender keeps it within -1 to 1.
         */
        private byte mGender = -1;
        private byte mLevel = 1;
        private byte mAttackBonus = 0;
        private byte mDefenseBonus = 0;
        private byte mSpeedBonus = 0;
        private byte mSpellPointsBonus = 0;
        /**
         * Name and bio are stored as raw bytes with a short length. The length, not the array,
         * decides what getBytes writes.
         */
        private short mNameLen = 0;
        private byte[] mName = null;
        private short mBioLen = 0;
        private byte[] mBio = null;
        // mSkills is only read and written when mHasCustomSkills is 1
        private byte mHasCustomSkills = 0;
        private byte[] mSkills = new byte[mSkillsSize];
        /**
         * Single byte written before the spell block; its value is carried through untouched.
         */
        private byte mStartSpells = 0x02;
        private byte[] mSpells = new byte[mSpellsSize];
        private H4ArtifactSet mArtifactSet = new H4ArtifactSet();
        /**
         * Created with the labels Encountered, Defeated and Victorious; parseHero replaces this
         * default object with the parsed one.
         */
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

        /**
         * The order of reads here is the file layout and must match getBytes exactly. Bio comes
         * before name in both, even though the fields are declared the other way round.
         */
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
            // A zero or negative length leaves the previous mBio in place, which is why copyFrom
            // clears it first.
            mBioLen = buffer.getShort();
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
            // Any value other than 1 skips the skill block and leaves mSkills as it was.
            mHasCustomSkills = buffer.get();
            if (mHasCustomSkills == (byte)1)
            {
                buffer.get(mSkills);
            }
            mStartSpells = buffer.get();
            buffer.get(mSpells);
            // The nested readers consume their own bytes from the shared buffer, so the AI
            // importance byte is read only after them.
            mArtifactSet = new H4ArtifactSet(buffer);
            mEventParser = new H4ObjectEventParser(buffer, new String[]{"Encountered", "Defeated", "Victorious"}, false);
            mAiImportance = buffer.get();
        }

        /**
         * Deep copy through serialisation. Arrays, name and bio are reset first because parseHero
         * overwrites them only when the source carries them; otherwise stale data from this hero
         * would survive.
         */
        public void copyFrom(H4HeroParser hero)
        {
            mSkills = new byte[mSkillsSize];
            mSpells = new byte[mSpellsSize];
            mName = null;
            mBio = null;
            ByteBuffer buffer = ByteBuffer.wrap(hero.getBytes());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            parseHero(buffer);
        }

        /**
         * A name counts as custom only when its byte length is positive.
         */
        public boolean hasCustomName()
        {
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

        /**
         * The stored length is the byte count in the default charset, not the character count, and
         * it is cast to short.
         */
        public void setName(String name)
        {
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
            // Out-of-range values are ignored rather than clamped.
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
            // 0 reads as Female, and every value other than -1 and 0 reads as Male.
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

        /**
         * The nested records are serialised first so their lengths can size the buffer exactly.
         */
        public byte[] getBytes()
        {
            byte[] artifacts_bytes = mArtifactSet.getBytes();
            byte[] events_bytes = mEventParser.getBytes();

            // 18 fixed bytes: 2 lead + 2 portrait + 7 single-byte fields + 2 bio length + 2 name
            // length + 1 skill flag + 1 start-spell byte + 1 AI byte. Example: name "Ash", no bio,
            // no custom skills and an empty artifact set (16 bytes) give 18 + 3 + 24 + 16 plus the
            // event bytes.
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
            // The flag is written even when it is 0; the skill bytes follow only for 1, matching
            // the read side.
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

        /**
         * A summary only: skills, spells, artifacts and events are not printed.
         */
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

	/**
	 * Fourteen equipment slots, each serialised as a presence byte followed by an artifact record
	 * when that byte is 1, then a short backpack count and that many artifacts. The slot order in
	 * the constructor, getNumArtifacts and getBytes is the file order and must stay the same in
	 * all three.
	 */
	public static class H4ArtifactSet implements Serializable
	{
		// artifact slots
		private byte mHasRanged = 0;
		private H4Artifact mRanged = null;
		private byte mHasFeet = 0;
		private H4Artifact mFeet = null;
		private byte mHasHead = 0;
		private H4Artifact mHead = null;
		private byte mHasLeftRing = 0;
		private H4Artifact mLeftRing = null;
		private byte mHasMisc1 = 0;
		private H4Artifact mMisc1 = null;
		private byte mHasMisc2 = 0;
		private H4Artifact mMisc2 = null;
		private byte mHasMisc3 = 0;
		private H4Artifact mMisc3 = null;
		private byte mHasMisc4 = 0;
		private H4Artifact mMisc4 = null;
		private byte mHasNeck = 0;
		private H4Artifact mNeck = null;
		private byte mHasRightRing = 0;
		private H4Artifact mRightRing = null;
		private byte mHasLeftHand = 0;
		private H4Artifact mLeftHand = null;
		private byte mHasShoulders = 0;
		private H4Artifact mShoulders = null;
		private byte mHasTorso = 0;
		private H4Artifact mTorso = null;
		private byte mHasWeapon = 0;
		private H4Artifact mWeapon = null;
		// backpack artifacts
		private short mNumBackPack = 0;
		private List<H4Artifact> mBackPack = new ArrayList<H4Artifact>();
		
		/**
		 * Every presence byte is 0 and the backpack is empty, so a new set serialises to 16 bytes.
		 */
		public H4ArtifactSet()
		{
			// set all `has` vars to 0 and nulls for artifacts
		}
	
		public H4ArtifactSet(ByteBuffer buffer)
		{
			// Only the value 1 counts as present. Any other presence byte is kept and written
			// back, but no artifact is read for it.
			mHasRanged = buffer.get();
			if (mHasRanged == 1)
			{
				mRanged = new H4Artifact(buffer);
			}
			mHasFeet = buffer.get();
			if (mHasFeet == 1)
			{
				mFeet = new H4Artifact(buffer);
			}
			mHasHead = buffer.get();
			if (mHasHead == 1)
			{
				mHead = new H4Artifact(buffer);
			}
			mHasLeftRing = buffer.get();
			if (mHasLeftRing == 1)
			{
				mLeftRing = new H4Artifact(buffer);
			}
			mHasMisc1 = buffer.get();
			if (mHasMisc1 == 1)
			{
				mMisc1 = new H4Artifact(buffer);
			}
			mHasMisc2 = buffer.get();
			if (mHasMisc2 == 1)
			{
				mMisc2 = new H4Artifact(buffer);
			}
			mHasMisc3 = buffer.get();
			if (mHasMisc3 == 1)
			{
				mMisc3 = new H4Artifact(buffer);
			}
			mHasMisc4 = buffer.get();
			if (mHasMisc4 == 1)
			{
				mMisc4 = new H4Artifact(buffer);
			}
			mHasNeck = buffer.get();
			if (mHasNeck == 1)
			{
				mNeck = new H4Artifact(buffer);
			}
			mHasRightRing = buffer.get();
			if (mHasRightRing == 1)
			{
				mRightRing = new H4Artifact(buffer);
			}
			mHasLeftHand = buffer.get();
			if (mHasLeftHand == 1)
			{
				mLeftHand = new H4Artifact(buffer);
			}
			mHasShoulders = buffer.get();
			if (mHasShoulders == 1)
			{
				mShoulders = new H4Artifact(buffer);
			}
			mHasTorso = buffer.get();
			if (mHasTorso == 1)
			{
				mTorso = new H4Artifact(buffer);
			}
			mHasWeapon = buffer.get();
			if (mHasWeapon == 1)
			{
				mWeapon = new H4Artifact(buffer);
			}
			// The backpack count is a signed short; a negative count reads nothing.
			mNumBackPack = buffer.getShort();
			for (int i = 0; i < mNumBackPack; ++i)
			{
				mBackPack.add(new H4Artifact(buffer));
			}
		}
		
		/**
		 * Example: head and weapon present plus a backpack of 3 gives 5.
		 */
		public int getNumArtifacts()
		{
			int numArtifacts = mNumBackPack;
			if (mHasRanged == 1) { numArtifacts++; }
			if (mHasFeet == 1) { numArtifacts++; }
			if (mHasHead == 1) { numArtifacts++; }
			if (mHasLeftRing == 1) { numArtifacts++; }
			if (mHasMisc1 == 1) { numArtifacts++; }
			if (mHasMisc2 == 1) { numArtifacts++; }
			if (mHasMisc3 == 1) { numArtifacts++; }
			if (mHasMisc4 == 1) { numArtifacts++; }
			if (mHasNeck == 1) { numArtifacts++; }
			if (mHasRightRing == 1) { numArtifacts++; }
			if (mHasLeftHand == 1) { numArtifacts++; }
			if (mHasShoulders == 1) { numArtifacts++; }
			if (mHasTorso == 1) { numArtifacts++; }
			if (mHasWeapon == 1) { numArtifacts++; }
			
			return numArtifacts;
		}
		
		public byte[] getBytes()
		{
			int numBytes = 16; // 14 for the slot flags and 2 for the backpack count
			// keep track of the number of bytes
			if (mHasRanged == 1) { numBytes += mRanged.getBytes().length; }
			// Each present slot's record is measured here and serialised again further down. An
			// artifact record is 2 bytes, or 4 for codes 0xA6 and 0x7C.
			if (mHasFeet == 1) { numBytes += mFeet.getBytes().length; }
			if (mHasHead == 1) { numBytes += mHead.getBytes().length; }
			if (mHasLeftRing == 1) { numBytes += mLeftRing.getBytes().length; }
			if (mHasMisc1 == 1) { numBytes += mMisc1.getBytes().length; }
			if (mHasMisc2 == 1) { numBytes += mMisc2.getBytes().length; }
			if (mHasMisc3 == 1) { numBytes += mMisc3.getBytes().length; }
			if (mHasMisc4 == 1) { numBytes += mMisc4.getBytes().length; }
			if (mHasNeck == 1) { numBytes += mNeck.getBytes().length; }
			if (mHasRightRing == 1) { numBytes += mRightRing.getBytes().length; }
			if (mHasLeftHand == 1) { numBytes += mLeftHand.getBytes().length; }
			if (mHasShoulders == 1) { numBytes += mShoulders.getBytes().length; }
			if (mHasTorso == 1) { numBytes += mTorso.getBytes().length; }
			if (mHasWeapon == 1) { numBytes += mWeapon.getBytes().length; }
			
			// calculate size of backpack
			List<byte[]> backPack_bytes = new ArrayList<byte[]>(mNumBackPack);
			// The loop runs to mNumBackPack, so the list must hold at least that many entries.
			// Parsed sets meet this because the constructor adds exactly mNumBackPack artifacts.
			for (int i = 0; i < mNumBackPack; ++i)
			{
				byte[] b = mBackPack.get(i).getBytes();
				numBytes += b.length;
				backPack_bytes.add(b);
			}

			// Exact-size little-endian buffer; the writes below follow the same slot order as the
			// size computation above.
			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			// save artifacts
			buffer.put(mHasRanged);
			if (mHasRanged == 1)
			{
				buffer.put(mRanged.getBytes());
			}
			buffer.put(mHasFeet);
			if (mHasFeet == 1)
			{
				buffer.put(mFeet.getBytes());
			}
			buffer.put(mHasHead);
			if (mHasHead == 1)
			{
				buffer.put(mHead.getBytes());
			}
			buffer.put(mHasLeftRing);
			if (mHasLeftRing == 1)
			{
				buffer.put(mLeftRing.getBytes());
			}
			buffer.put(mHasMisc1);
			if (mHasMisc1 == 1)
			{
				buffer.put(mMisc1.getBytes());
			}
			buffer.put(mHasMisc2);
			if (mHasMisc2 == 1)
			{
				buffer.put(mMisc2.getBytes());
			}
			buffer.put(mHasMisc3);
			if (mHasMisc3 == 1)
			{
				buffer.put(mMisc3.getBytes());
			}
			buffer.put(mHasMisc4);
			if (mHasMisc4 == 1)
			{
				buffer.put(mMisc4.getBytes());
			}
			buffer.put(mHasNeck);
			if (mHasNeck == 1)
			{
				buffer.put(mNeck.getBytes());
			}
			buffer.put(mHasRightRing);
			if (mHasRightRing == 1)
			{
				buffer.put(mRightRing.getBytes());
			}
			buffer.put(mHasLeftHand);
			if (mHasLeftHand == 1)
			{
				buffer.put(mLeftHand.getBytes());
			}
			buffer.put(mHasShoulders);
			if (mHasShoulders == 1)
			{
				buffer.put(mShoulders.getBytes());
			}
			buffer.put(mHasTorso);
			if (mHasTorso == 1)
			{
				buffer.put(mTorso.getBytes());
			}
			buffer.put(mHasWeapon);
			if (mHasWeapon == 1)
			{
				buffer.put(mWeapon.getBytes());
			}
			// save len of backpack
			buffer.putShort(mNumBackPack);
			// save backpack artifacts
			for (int i = 0; i < mNumBackPack; ++i)
			{
				buffer.put(backPack_bytes.get(i));
			}
			return buffer.array();
		}
	}
	
	/**
	 * One artifact record: a short code, followed by a second short only for codes 0xA6 (166) and
	 * 0x7C (124).
	 */
	public static class H4Artifact implements Serializable
	{
		private short mArtifactCode = (short)0;
		/**
		 * The extra short belongs only to the two codes above. For other codes it stays 0 and is
		 * neither read nor written.
		 */
		private short mScroll = (short)0;
				
		public H4Artifact() {}
	
		public H4Artifact(ByteBuffer buffer)
		{
			mArtifactCode = buffer.getShort();
			// The short is promoted to int for the comparison, so 166 and 124 are the only codes
			// that take four bytes.
			if ( (mArtifactCode == 0xA6) || (mArtifactCode == 0x7C) )
			{
				// magic scroll or parchment
				mScroll = buffer.getShort();
			}
		}
		
		/**
		 * Returns the code as decimal text, for example "166".
		 */
		public String getArtifactName()
		{
			String artifactName = mArtifactCode + ""; // TODO: convert to name
			return artifactName;
		}
		
		public byte[] getBytes()
		{
			int numBytes = 2;
			// The size mirrors the buffer constructor: 2 bytes, or 4 when the extra short is
			// present.
			if ( (mArtifactCode == 0xA6) || (mArtifactCode == 0x7C) ) { numBytes += 2; }
			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.putShort(mArtifactCode);
			if ( (mArtifactCode == 0xA6) || (mArtifactCode == 0x7C) )
			{
				buffer.putShort(mScroll);
			}
			
			return buffer.array();
		}
		
		@Override
		public String toString()
		{
			// 0xA6 labels the extra value as a scroll code, and 0x7C labels it as a parchment
			// code.
			String str = "Artifact code=" + mArtifactCode + Util.NEWLINE;
			if (mArtifactCode == 0xA6)
			{
				str += "Scroll code=" + mScroll + Util.NEWLINE; 
			}
			else if (mArtifactCode == 0x7C)
			{
				str += "Parchment code=" + mScroll + Util.NEWLINE; 
			}
			return str;
		}
	}

	/**
	 * Serialised reference to what an object is linked to. The layout is a short, a
	 * length-prefixed linkage word ("none", "player" or "town"), then a player byte for "player"
	 * or a length-prefixed town name for "town".
	 */
	public static class H4LinkageObject
	{
		/**
		 * Leading short, kept and written back unchanged.
		 */
		private short mLinkageUnk1 = (short)0;
		private byte[] mLinkage = "none".getBytes(); // 'none' or 'player' or 'town'
		private short mLinkageLen = (short)mLinkage.length; // length of 'linkage'. 'none'-4, 'player'-6, 'town'-4
		private byte mPlayer = -1; // byte corresponding to the player's slot. -1 if no player set
		private short mTownLen = 0; // len of town string
		private byte[] mTown = null; // string of town name
	
		/**
		 * The defaults serialise as linkage "none": 2 + 2 + 4 = 8 bytes.
		 */
		public H4LinkageObject() {}
		
		// constructs H4LinkageObject using just the linkage string
		public H4LinkageObject(String linkage)
		{
			// Any other string leaves the object at its "none" default.
			if("player".equals(linkage) || "town".equals(linkage) || "none".equals(linkage))
			{
				mLinkage = linkage.getBytes();
				mLinkageLen = (short)mLinkage.length;
				// "player" starts at code 0, Red Player in populatePlayerMap. "town" starts with
				// an empty name, so a later getBytes writes a town length of 0.
				if (linkage.equals("player"))
				{
					mPlayer = (byte)0;
				}
				else if (linkage.equals("town"))
				{
					mTown = "".getBytes();
					mTownLen = (short)mTown.length;
				}
			}
		}
		
		/**
		 * Reads the linkage word, then only the tail that word calls for; "none" or any other word
		 * reads nothing more. The caller must already have set the buffer's byte order.
		 */
		public H4LinkageObject(ByteBuffer buffer)
		{
			mLinkageUnk1 = buffer.getShort();
			mLinkageLen = buffer.getShort();
			mLinkage = new byte[mLinkageLen];
			buffer.get(mLinkage);
			String linkage_str = new String(mLinkage);
			if (linkage_str.equals("player"))
			{
				mPlayer = buffer.get();
			}
			else if (linkage_str.equals("town"))
			{
				mTownLen = buffer.getShort();
				mTown = new byte[mTownLen];
				buffer.get(mTown);
			}
		}
		
		public String getLinkage()
		{
			return new String(mLinkage);
		}
		
		/**
		 * Changes only the linkage text; mPlayer and mTown keep their values. Switching to
		 * "player" this way writes whatever player byte is stored, -1 by default, whereas
		 * setLinkedPlayer and setLinkedTown update the text and the tail fields together.
		 */
		public void setLinkage(String linkage)
		{
			if("player".equals(linkage) || "town".equals(linkage) || "none".equals(linkage))
			{
				mLinkage = linkage.getBytes();
				mLinkageLen = (short)mLinkage.length;
			}
		}
		
		/**
		 * An mPlayer of -1, as for town or none linkage, has no entry in the player map, so this
		 * returns null.
		 */
		public String getLinkedPlayer()
		{
			return getPlayerNameFromCode(mPlayer);
		}
		
		public void setLinkedPlayer(String player)
		{
			// if linking to a player, make sure there are no linked town-specific variables
			mTown = null;
			mTownLen = 0;
			// An unrecognised name maps to 0, the same as Red Player.
			mPlayer = getPlayerCodeFromName(player);
			mLinkage = "player".getBytes();
			mLinkageLen = (short)mLinkage.length;
		}
		
		/**
		 * Returns an empty string when no town bytes are held.
		 */
		public String getLinkedTown()
		{
			String town = "";
			if (mTown != null)
			{
				town = new String(mTown);
			}
			return town;
		}
		
		/**
		 * Resetting mPlayer to -1 makes toString use the town fields.
		 */
		public void setLinkedTown(String town)
		{
			// if linking to a town, make sure there are no player-specific linked variables
			mPlayer = -1;
			mTown = town.getBytes();
			mTownLen = (short)mTown.length;
			mLinkage = "town".getBytes();
			mLinkageLen = (short)mLinkage.length;
		}
		
		/**
		 * The trailing field follows the linkage text, as the buffer constructor reads it.
		 * "player" with player 2 gives 4+6+1 = 11 bytes, and town "Abc" gives 4+4+2+3 = 13 bytes.
		 */
		public byte[] getBytes()
		{
			// The tail's size and content depend on the linkage text, not on mPlayer or mTown, so
			// the text alone decides which fields are written.
			String linkage_str = new String(mLinkage);
			// calculate the appropriate size
			int numBytes = 4 + mLinkageLen; // 2 bytes for unk1, 2 bytes for linkageLen, and rest of bytes for linkage;
			if (linkage_str.equals("player"))
			{
				numBytes++;
			}
			else if (linkage_str.equals("town"))
			{
				numBytes += 2 + mTownLen;
			}
			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.putShort(mLinkageUnk1);
			buffer.putShort(mLinkageLen);
			buffer.put(mLinkage);
			if (linkage_str.equals("player"))
			{
				buffer.put(mPlayer);
			}
			else if (linkage_str.equals("town"))
			{
				buffer.putShort(mTownLen);
				// The town length is written even when it is 0; the name bytes follow only when
				// there are any.
				if (mTownLen > 0) buffer.put(mTown);
			}
			
			return buffer.array();
		}
		
		@Override
		public String toString()
		{
			String str = "";
			// With mPlayer at -1 and an empty town name, only the header and linkage lines are
			// printed.
			if (mPlayer != -1)
			{
				str += "Player linkage=" + mPlayer + Util.NEWLINE;
			}
			else if (mTownLen > 0)
			{
				str += "Town linkage=" + new String(mTown) + Util.NEWLINE;
			}
			return "Linkage Properties:" + Util.NEWLINE +
					"Linkage unknown1=" + mLinkageUnk1 + Util.NEWLINE +
					"Linkage=" + new String(mLinkage) + Util.NEWLINE +
					str;
		}
	}

}
