package Utility;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the program's shared constants: action command names, menu titles, file extensions,
 * display names, map sizes and the script command tags. Every field shown is static, so nothing
 * here needs an instance.
 */
public class H4Util {
    // action command names
    public static final String NEW_H4C_CAMPAIGN = "newH4cCampaign";
    public static final String SAVE_H4C_FILE = "saveH4cFile";
    public static final String SAVE_H4O_FILE = "saveH4oFile";
    public static final String OPEN_OVERLAY = "openOverlay";
    public static final String OPEN_H4C = "openH4c";
    public static final String OPEN_H4O = "openH4o";
    public static final String TEMP_PATH = "temp_path";
    public static final String CLOSE = "close";
    /**
     * The value is "okay", not the constant's name. Compare against the constant rather than a
     * literal.
     */
    public static final String OK = "okay";
    public static final String COPY_EVENTS = "copyEvents";
    // map size names
    public static final String SIZE_SMALL = "Small";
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
     * Each size is a multiple of the small row count: 152 = 2 x 76, 228 = 3 x 76, 304 = 4 x 76.
     * The sizes pair up in the order SIZE_SMALL, SIZE_MEDIUM, SIZE_LARGE, SIZE_XL.
     */
    public static final int MAP_ROWS_MEDIUM = 152;
    public static final int MAP_ROWS_LARGE = 228;
    public static final int MAP_ROWS_XL = 304;

    // file type names
    public static final String MAP = "Map";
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
     * ALL_EXT and EVENT_GROUP_EXT share the value ".eg", so those two cannot be told apart by
     * extension. Each event kind below has its own extension. None ends with another's full
     * extension, so a suffix test picks exactly one.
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
    public static final String RED_PLAYER = "Red Player";
    public static final String BLUE_PLAYER = "Blue Player";
    public static final String GREEN_PLAYER = "Green Player";
    public static final String ORANGE_PLAYER = "Orange Player";
    public static final String PURPLE_PLAYER = "Purple Player";
    public static final String TEAL_PLAYER = "Teal Player";
    public static final String NO_PLAYER = "No Player";
    /**
     * NO_PLAYER sits at index 0, and the six colored players follow at indexes 1 to 6.
     * CURRENT_PLAYER is not in this array. Inserting or reordering entries shifts every index
     * after the change.
     */
    public static final String[] PLAYERS = { NO_PLAYER, RED_PLAYER, BLUE_PLAYER, GREEN_PLAYER, ORANGE_PLAYER,
    PURPLE_PLAYER, TEAL_PLAYER };

    /**
     * These are compared as plain strings. "player" is also the value of COMMAND_PLAYER.
     */
    public static final String LINKAGE_PLAYER = "player";
    public static final String LINKAGE_TOWN = "town";
    public static final String LINKAGE_NONE = "none";
    // AI importance descriptions
    public static final String AI_NORMAL = "Normal";
    public static final String AI_HIGH = "High";
    public static final String AI_VITAL = "Vital";
    /**
     * Ordered Normal, High, Vital, so index 0 is Normal. Adding a level in the middle shifts the
     * indexes of the levels after it.
     */
    public static final String[] AI_IMPORTANCES = { AI_NORMAL, AI_HIGH, AI_VITAL };

    // ship alignment names
    public static final String SHIP_ALIGNMENT_NONE = "(None)";
    public static final String SHIP_ALIGNMENT_LIFE = "Life";
    public static final String SHIP_ALIGNMENT_ORDER = "Order";
    public static final String SHIP_ALIGNMENT_DEATH = "Death";
    public static final String SHIP_ALIGNMENT_CHAOS = "Chaos";
    public static final String SHIP_ALIGNMENT_NATURE = "Nature";
    public static final String SHIP_ALIGNMENT_MIGHT = "Might";
    /**
     * "(None)", with its parentheses, is at index 0, and the six alignments follow at 1 to 6. The
     * value is compared as a string, so it must be written exactly as here.
     */
    public static final String[] SHIP_ALIGNMENTS = { SHIP_ALIGNMENT_NONE, SHIP_ALIGNMENT_LIFE, SHIP_ALIGNMENT_ORDER,
                                                     SHIP_ALIGNMENT_DEATH, SHIP_ALIGNMENT_CHAOS, SHIP_ALIGNMENT_NATURE,
                                                     SHIP_ALIGNMENT_MIGHT };
    // hero mastery levels
    public static final String MASTERY_NOT_LEARNED = "Not learned";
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
    public static final String TYPE_RANDOM_SHRINE = "Random Shrine";
    public static final String TYPE_RANDOM_TOWN = "Random Town";
    public static final String TYPE_SEER_HUT = "Seer Hut";
    public static final String TYPE_MAGIC_SHRINE = "Magic Shrine";
    public static final String TYPE_TOWN = "Town";
    /**
     * Entry i of this array names the same type as the i-th MAJOR_TYPE_ number below, e.g. index 0
     * "Wagon Broken" pairs with 46 and index 5 "Town" with 95. Keep both lists in ascending
     * numeric order when adding a type.
     */
    public static final String[] MAJOR_TYPES = { TYPE_WAGON_BROKEN, TYPE_RANDOM_SHRINE, TYPE_RANDOM_TOWN,
                                                 TYPE_SEER_HUT, TYPE_MAGIC_SHRINE, TYPE_TOWN };

    /**
     * These numbers ascend in the same order as MAJOR_TYPES: 46, 67, 72, 77, 82, 95. They are
     * short, matching the key type of mMajorTypeMap.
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
     * Each command tag has a matching _LEN field holding its byte count, computed once when the
     * class loads. getBytes() uses the platform default charset. Every tag here is plain ASCII, so
     * the count equals the character count, e.g. "ask" gives 3. A tag with non-ASCII characters
     * could give a different count on another platform. The cast to short would wrap for a tag
     * longer than 32767 bytes. Keep each _LEN next to its tag, and build any new one the same way,
     * so the two never drift apart.
     */
    public static final short COMMAND_ASK_LEN = (short) COMMAND_ASK.getBytes().length;

    public static final String COMMAND_BUILD = "build";
    public static final short COMMAND_BUILD_LEN = (short) COMMAND_BUILD.getBytes().length;

    public static final String COMMAND_CLEAR_LOSS_CONDITION = "clear_lc_text";
    public static final short COMMAND_CLEAR_LOSS_CONDITION_LEN = (short) COMMAND_CLEAR_LOSS_CONDITION.getBytes().length;

    public static final String COMMAND_CLEAR_LOSS_MESSAGE = "clear_l_msg";
    public static final short COMMAND_CLEAR_LOSS_MESSAGE_LEN = (short) COMMAND_CLEAR_LOSS_MESSAGE.getBytes().length;

    public static final String COMMAND_CLEAR_VICTORY_CONDITION = "clear_vc_text";
    public static final short COMMAND_CLEAR_VICTORY_CONDITION_LEN = (short) COMMAND_CLEAR_VICTORY_CONDITION.getBytes().length;

    public static final String COMMAND_CLEAR_VICTORY_MESSAGE = "clear_v_msg";
    public static final short COMMAND_CLEAR_VICTORY_MESSAGE_LEN = (short) COMMAND_CLEAR_VICTORY_MESSAGE.getBytes().length;

    public static final String COMMAND_CHANGE_OWNER = "change_owner";
    public static final short COMMAND_CHANGE_OWNER_LEN = (short) COMMAND_CHANGE_OWNER.getBytes().length;

    public static final String COMMAND_COMBAT = "combat";
    public static final short COMMAND_COMBAT_LEN = (short) COMMAND_COMBAT.getBytes().length;

    /**
     * The tag text differs from the constant name: DECREASE_ATTACK writes "dec_damage". Files
     * store the tag, so renaming the constant is harmless, but changing the string is not.
     */
    public static final String COMMAND_DECREASE_ATTACK = "dec_damage";
    public static final short COMMAND_DECREASE_ATTACK_LEN = (short) COMMAND_DECREASE_ATTACK.getBytes().length;

    public static final String COMMAND_DECREASE_DWELLING = "dec_pop";
    public static final short COMMAND_DECREASE_DWELLING_LEN = (short) COMMAND_DECREASE_DWELLING.getBytes().length;

    /**
     * DECREASE_DEFENSE writes "dec_max_hp", and COMMAND_INCREASE_DEFENSE likewise writes
     * "inc_max_hp". Go by the tag string, not the constant name.
     */
    public static final String COMMAND_DECREASE_DEFENSE = "dec_max_hp";
    public static final short COMMAND_DECREASE_DEFENSE_LEN = (short) COMMAND_DECREASE_DEFENSE.getBytes().length;

    public static final String COMMAND_DECREASE_SPEED = "dec_speed";
    public static final short COMMAND_DECREASE_SPEED_LEN = (short) COMMAND_DECREASE_SPEED.getBytes().length;

    /**
     * The CURRENT_SPELL and MAX_SPELL constants write "mana" tags: "dec_mana" here and
     * "dec_max_mana" below.
     */
    public static final String COMMAND_DECREASE_CURRENT_SPELL = "dec_mana";
    public static final short COMMAND_DECREASE_CURRENT_SPELL_LEN = (short) COMMAND_DECREASE_CURRENT_SPELL.getBytes().length;

    public static final String COMMAND_DECREASE_LUCK = "dec_luck";
    public static final short COMMAND_DECREASE_LUCK_LEN = (short) COMMAND_DECREASE_LUCK.getBytes().length;

    public static final String COMMAND_DECREASE_MAX_SPELL = "dec_max_mana";
    public static final short COMMAND_DECREASE_MAX_SPELL_LEN = (short) COMMAND_DECREASE_MAX_SPELL.getBytes().length;

    public static final String COMMAND_DECREASE_MORALE = "dec_morale";
    public static final short COMMAND_DECREASE_MORALE_LEN = (short) COMMAND_DECREASE_MORALE.getBytes().length;

    public static final String COMMAND_GIVE_ARTIFACT = "give_artifact";
    public static final short COMMAND_GIVE_ARTIFACT_LEN = (short) COMMAND_GIVE_ARTIFACT.getBytes().length;

    public static final String COMMAND_GIVE_CREATURES = "give_creature";
    public static final short COMMAND_GIVE_CREATURES_LEN = (short) COMMAND_GIVE_CREATURES.getBytes().length;

    public static final String COMMAND_GIVE_SKILL = "give_skill";
    public static final short COMMAND_GIVE_SKILL_LEN = (short) COMMAND_GIVE_SKILL.getBytes().length;

    /**
     * "give_skill" is a prefix of this tag, with lengths 10 and 11. Matching must therefore
     * compare the whole tag, or this command reads as COMMAND_GIVE_SKILL.
     */
    public static final String COMMAND_CAN_GIVE_SKILL = "give_skill?";
    public static final short COMMAND_CAN_GIVE_SKILL_LEN = (short) COMMAND_CAN_GIVE_SKILL.getBytes().length;

    public static final String COMMAND_GIVE_SPELL = "give_spell";
    public static final short COMMAND_GIVE_SPELL_LEN = (short) COMMAND_GIVE_SPELL.getBytes().length;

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
    public static final short COMMAND_CONDITIONAL_LEN = (short) COMMAND_CONDITIONAL.getBytes().length;

    /**
     * The tag shares nothing with the constant name. It is matched as "detonate".
     */
    public static final String COMMAND_DELETE = "detonate"; // removes current object
    /**
     * The length of "detonate" is 8.
     */
    public static final short COMMAND_DELETE_LEN = (short) COMMAND_DELETE.getBytes().length;

    public static final String COMMAND_DISABLE_STANDARD_VICTORY = "disable_vc";
    public static final short COMMAND_DISABLE_STANDARD_VICTORY_LEN = (short) COMMAND_DISABLE_STANDARD_VICTORY.getBytes().length;

    public static final String COMMAND_DISPLAY = "text";
    public static final short COMMAND_DISPLAY_LEN = (short) COMMAND_DISPLAY.getBytes().length;

    /**
     * The underscore is part of the tag, so the length is 5.
     */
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

    /**
     * The tag starts with "rem_", like COMMAND_REMOVE_SCRIPT and COMMAND_REMOVE_THIS, not "take_"
     * like the other take commands.
     */
    public static final String COMMAND_TAKE_ARTIFACT = "rem_artifact";
    public static final short COMMAND_TAKE_ARTIFACT_LEN = (short) COMMAND_TAKE_ARTIFACT.getBytes().length;

    public static final String COMMAND_TAKE_CREATURES = "take_creature";
    public static final short COMMAND_TAKE_CREATURES_LEN = (short) COMMAND_TAKE_CREATURES.getBytes().length;

    public static final String COMMAND_TAKE_MATERIALS = "take_material";
    public static final short COMMAND_TAKE_MATERIALS_LEN = (short) COMMAND_TAKE_MATERIALS.getBytes().length;

    /**
     * The tag for this command is "gosub".
     */
    public static final String COMMAND_TRIGGER_CUSTOM = "gosub";
    public static final short COMMAND_TRIGGER_CUSTOM_LEN = (short) COMMAND_TRIGGER_CUSTOM.getBytes().length;

    public static final String COMMAND_WIN = "win";
    public static final short COMMAND_WIN_LEN = (short) COMMAND_WIN.getBytes().length;

    // arithmetic operands
    public static final String COMMAND_VARIABLE = "var";
    public static final short COMMAND_VARIABLE_LEN = (short) COMMAND_VARIABLE.getBytes().length;

    public static final String COMMAND_LITERAL = "lit";
    public static final short COMMAND_LITERAL_LEN = (short) COMMAND_LITERAL.getBytes().length;

    public static final String COMMAND_RANDOM = "rand";
    public static final short COMMAND_RANDOM_LEN = (short) COMMAND_RANDOM.getBytes().length;

    // queries
    public static final String COMMAND_NUMBER_CREATURES = "creatures";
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

    /**
     * Same string as LINKAGE_PLAYER. A lookup holding both linkage names and command tags cannot
     * tell the two apart.
     */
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

    public static final String COMMAND_NOT = "not";
    public static final short COMMAND_NOT_LEN = (short) COMMAND_NOT.getBytes().length;

    // mathematical operations
    public static final String COMMAND_NEGATE = "neg";
    public static final short COMMAND_NEGATE_LEN = (short) COMMAND_NEGATE.getBytes().length;

    /**
     * Each arithmetic tag is one character, so each _LEN here is 1.
     */
    public static final String COMMAND_PLUS = "+";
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

    /**
     * ">" is a prefix of ">=", with lengths 1 and 2. Tags must be matched in full, or by trying
     * the longer one first.
     */
    public static final String COMMAND_GREATER_OR_EQUAL = ">=";
    public static final short COMMAND_GREATER_OR_EQUAL_LEN = (short) COMMAND_GREATER_OR_EQUAL.getBytes().length;

    public static final String COMMAND_LESS = "<";
    public static final short COMMAND_LESS_LEN = (short) COMMAND_LESS.getBytes().length;

    /**
     * "<" is a prefix of "<=", with lengths 1 and 2. As with ">=", a partial match picks the
     * shorter comparison.
     */
    public static final String COMMAND_LESS_OR_EQUAL = "<=";
    public static final short COMMAND_LESS_OR_EQUAL_LEN = (short) COMMAND_LESS_OR_EQUAL.getBytes().length;

    /**
     * Both "=" and "==" are defined as separate commands. "=" is a prefix of "==", so the same
     * full-tag rule applies.
     */
    public static final String COMMAND_EQUAL_TO = "==";
    public static final short COMMAND_EQUAL_TO_LEN = (short) COMMAND_EQUAL_TO.getBytes().length;

}
