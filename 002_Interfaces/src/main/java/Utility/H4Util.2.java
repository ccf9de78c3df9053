package Utility;

import Interfaces.H4Event;
import Interfaces.H4Script;

import java.awt.Color;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H4Util {

    //Describes the map type
    public static enum MapType {
        Campaign, SingleScenario
    };

    //Describes the map size
    public static enum MapSize {
        Small, Medium, Large, XL
    };

    public static enum ArrayListType {
        Event, Script,
    }

    public static class HeroSelection {
        public short mCode;
        public byte mClass;
        public String mName;
        public int mIndex;

        public HeroSelection() {

        }

        public HeroSelection(short code, byte heroClass, String name, int index) {
            this.mCode = code;
            this.mClass = heroClass;
            this.mName = name;
            this.mIndex = index;
        }
    }

    public static class H4ScriptContainer implements Serializable {
        private H4Script mScript = null;

        public H4ScriptContainer(H4Script script) {
            mScript = script;
        }

        public H4Script getScript() {
            return mScript;
        }

        public void setScript(H4Script script) {
            mScript = script;
        }

        @Override
        public String toString() {
            // A null script prints a placeholder instead of throwing.
            String s = (mScript == null) ? "No script set" : mScript.toString();;
            return s;
        }
    };

    public static final String COMMAND_OR = "or";
    /**
     * Byte length of the operator name, stored as a short to match the short length prefix on each
     * command. With an ASCII-compatible default charset this is 2, and 3 for "and".
     */
    public static final short COMMAND_OR_LEN = (short) COMMAND_OR.getBytes().length;
    public static final String COMMAND_AND = "and";
    public static final short COMMAND_AND_LEN = (short) COMMAND_AND.getBytes().length;

    //Bits, numbers, etc.

    public static final byte PLAYER_RED = 0;
    public static final byte PLAYER_BLUE = 1;
    public static final byte PLAYER_GREEN = 2;
    public static final byte PLAYER_ORANGE = 3;
    public static final byte PLAYER_PURPLE = 4;
    public static final byte PLAYER_TEAL = 5;

    /**
     * One bit per player, with bit = 1 << PLAYER_* index, e.g. PLAYER_ORANGE (3) -> 0x08. Bits
     * combine with OR, so red and green is 0x05. Neutral has a bit but no PLAYER_* index.
     */
    public static final byte RUN_FOR_RED = 0x01;
    public static final byte RUN_FOR_BLUE = 0x02;
    public static final byte RUN_FOR_GREEN = 0x04;
    public static final byte RUN_FOR_ORANGE = 0x08;
    public static final byte RUN_FOR_PURPLE = 0x10;
    public static final byte RUN_FOR_TEAL = 0x20;
    public static final byte RUN_FOR_NEUTRAL = 0x40;

    /**
     * One bit per alignment, so several can be combined into one byte mask.
     */
    public static final byte ALIGNMENT_LIFE = 0x01;
    public static final byte ALIGNMENT_ORDER = 0x02;
    public static final byte ALIGNMENT_DEATH = 0x04;
    public static final byte ALIGNMENT_CHAOS = 0x08;
    public static final byte ALIGNMENT_NATURE = 0x10;
    public static final byte ALIGNMENT_MIGHT = 0x20;

    private static Map<Byte, String> mPlayerMap = new HashMap<>(10);

    private static final Map<String,String> mMainScriptMap = new HashMap<>(70);
    private static final Map<String,String> mLogicalOperatorsMap = new HashMap<>(20);
    private static final Map<String,String> mOtherScriptMap = new HashMap<>(20);
    private static final Map<Integer,String> mCreatureMap =  new HashMap<Integer, String>(73);

    private static Map<Integer, Color> mTerrainColorMap = new HashMap<>(30);
    private static Map<String, Color> mTerrainNameColorMap = new HashMap<>(30);
    private static Map<String, Short> mTerrainNameCodeMap = new HashMap<>(30);
    private static Map<String, Integer> mBrushSizeMap = new HashMap<>(10);

    private static List<String> mTerrainNameList = new ArrayList<>(30);
    private static final Map<String, Map<String,List<HeroSelection>>> mPortraitListsMap = new HashMap<>();
    private static final Map<Short, String> mHeroPortraitMap = new HashMap<>();
    private static final Map<String, Short> mDefaultHeroPortraitMap = new HashMap<>();
    private static List<String> mHeroSkillList = new ArrayList<>();
    private static final List<String> mSkillMasteries = new ArrayList<>();
    private static final List<String> mBaseClasses = new ArrayList<>();
    private static Map<Byte, String> mTargetPlayers = new HashMap<>();

    /**
     * Classifies the list by its first element only: H4Event means Event, anything else means
     * Script. Returns null for an empty list. A non-ArrayList argument throws ClassCastException.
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
        parseScripts(buffer, scripts, 1);
    }

    /**
     * Appends to the caller's list in read order and never clears it.
     */
    public static void parseScripts(ByteBuffer buffer, List<H4ScriptContainer> scripts, int numCommands) {
        //Call this method with the number of main script commands to read
        String method = "H4Util::parseScripts";
        // Counts main commands only. Other commands read in between are still appended but do not
        // decrement, so the loop ends right after the numCommands-th main command. Anything after
        // it stays unread in the buffer.
        while (numCommands > 0) {
            // Each command starts with a signed short byte length, read in the buffer's byte
            // order, followed by the name bytes. An exhausted buffer throws
            // BufferUnderflowException from here or from the get below.
            short size_bytes = buffer.getShort();
            byte[] bytes = new byte[size_bytes];

            buffer.get(bytes);

            // Decoded with the platform default charset, the same charset used for the
            // COMMAND_*_LEN constants.
            String scriptCommand = new String(bytes);

            if (scriptCommand.toLowerCase().equals("seq")) {

                // Constructors that take the buffer start right after the name. They must consume
                // their whole payload so that the next getShort reads the next command's length.
                H4Script.H4Sequence sequence = new H4Script.H4Sequence(size_bytes, bytes, buffer);
                scripts.add(new H4ScriptContainer(sequence));

            } else if (scriptCommand.toLowerCase().equals("if")) {

                scripts.add(new H4ScriptContainer(new H4Script.H4ConditionalScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("ask")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4AskScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("gosub") || scriptCommand.toLowerCase().equals("detonate")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4TextList(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("text")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4DisplayMessage(size_bytes, bytes,buffer)));


            } else if (scriptCommand.toLowerCase().equals("set_bool") || scriptCommand.toLowerCase().equals("set_num")) {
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
                scripts.add(new H4ScriptContainer(new H4Script.H4ArtifactScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().contains("creature")) {

                scripts.add(new H4ScriptContainer(new H4Script.H4GiveCreatureScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().contains("_material")) {

                scripts.add(new H4ScriptContainer(new H4Script.H4MaterialsScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("set_vc_text") || scriptCommand.toLowerCase().equals("set_lc_text") ||
                    scriptCommand.toLowerCase().equals("set_l_msg") || scriptCommand.toLowerCase().equals("set_v_msg")) {

                scripts.add(new H4ScriptContainer(new H4Script.H4ConditionText(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().contains("clear_") || scriptCommand.toLowerCase().equals("disable_vc")
                    || scriptCommand.toLowerCase().equals("enable_vc") || scriptCommand.toLowerCase().equals("lose")
                    || scriptCommand.toLowerCase().equals("win")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4TargetPlayerScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("change_owner")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4TargetColorScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("build")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4TargetBuildingScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.equals("combat")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4CombatScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.equals("inc_pop") || scriptCommand.equals("dec_pop")) {
                scripts.add(new H4ScriptContainer(new H4Script.H4DwellingScript(size_bytes, bytes, buffer)));

            } else {
                // An unrecognised name gets a bare H4Script without the buffer, so only its name
                // bytes are consumed.
                scripts.add(new H4ScriptContainer(new H4Script(size_bytes, bytes)));
            }

            // Matched against the raw name, not the lowercased one.
            if (H4Util.isMainScript(scriptCommand)) {
                numCommands--;
            }

            Util.logDebug(4, method, "Command=%s, commands remaining=%s", scriptCommand, numCommands);


        }

    }

    /**
     * Reads one logical expression in prefix order. It starts needing one node, each operator adds
     * two operands and not/neg add one. Example: and, lit, not, var goes 1 -> 2 -> 1 -> 1 -> 0, so
     * four nodes are read.
     */
    public static void parseLogicalScripts(ByteBuffer buffer, List<H4ScriptContainer> scripts) {
        int numCommands = 1;
        while (numCommands > 0) {
            // Decremented before the node is parsed, so the operand counts added below keep the
            // loop going until every operand has been read.
            numCommands--;
            short size_bytes = buffer.getShort();
            byte[] bytes = new byte[size_bytes];

            //each character
            for (int i = 0; i < size_bytes; i++) {
                bytes[i] = buffer.get();
            }
            String scriptCommand = new String(bytes);

            if (scriptCommand.equals("var")) {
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
                scripts.add(new H4ScriptContainer(new H4Script.H4TargetScript(size_bytes, bytes, buffer)));

            } else if (scriptCommand.toLowerCase().equals("owns_town") || scriptCommand.toLowerCase().equals("owns_hero")
                    || scriptCommand.toLowerCase().equals("has_hero")) {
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
                // As in parseScripts, only the name is consumed for an unknown node. Operators and
                // not/neg also land here unless a branch above matches them.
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


    public static boolean isMainScript(String scriptName) {
        // Filled lazily on first use. The map is never empty afterwards, so it is populated only
        // once.
        if (mMainScriptMap.isEmpty()) {
            populateMainScriptMap();
        }
        return mMainScriptMap.containsKey(scriptName);
    }
}
