package Utility;

import Interfaces.H4Script;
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class H4Util {
    /**
     * Byte lengths of the command names, cast to short. Every name is ASCII, so the byte count
     * equals the character count; for example "clear_lc_text" gives 13. A new name must keep its
     * literal identical to the one used in getScriptFromCommand.
     */
    public static final short COMMAND_CLEAR_LOSS_CONDITION_LEN = (short) "clear_lc_text".getBytes().length;
    public static final short COMMAND_CLEAR_LOSS_MESSAGE_LEN = (short) "clear_l_msg".getBytes().length;
    public static final short COMMAND_CLEAR_VICTORY_CONDITION_LEN = (short) "clear_vc_text".getBytes().length;
    public static final short COMMAND_CLEAR_VICTORY_MESSAGE_LEN = (short) "clear_v_msg".getBytes().length;
    public static final short COMMAND_DECREASE_ATTACK_LEN = (short) "dec_damage".getBytes().length;
    public static final short COMMAND_DECREASE_DWELLING_LEN = (short) "dec_pop".getBytes().length;
    public static final short COMMAND_DECREASE_DEFENSE_LEN = (short) "dec_max_hp".getBytes().length;
    public static final short COMMAND_DECREASE_SPEED_LEN = (short) "dec_speed".getBytes().length;
    public static final short COMMAND_DECREASE_CURRENT_SPELL_LEN = (short) "dec_mana".getBytes().length;
    public static final short COMMAND_DECREASE_LUCK_LEN = (short) "dec_luck".getBytes().length;
    public static final short COMMAND_DECREASE_MAX_SPELL_LEN = (short) "dec_max_mana".getBytes().length;
    public static final short COMMAND_DECREASE_MORALE_LEN = (short) "dec_morale".getBytes().length;
    public static final short COMMAND_GIVE_ARTIFACT_LEN = (short) "give_artifact".getBytes().length;
    public static final short COMMAND_GIVE_CREATURES_LEN = (short) "give_creature".getBytes().length;
    public static final short COMMAND_INCREASE_ATTACK_LEN = (short) "inc_damage".getBytes().length;
    public static final short COMMAND_INCREASE_DWELLING_LEN = (short) "inc_pop".getBytes().length;
    public static final short COMMAND_INCREASE_DEFENSE_LEN = (short) "inc_max_hp".getBytes().length;
    public static final short COMMAND_INCREASE_SPEED_LEN = (short) "inc_speed".getBytes().length;
    public static final short COMMAND_INCREASE_MOVEMENT_LEN = (short) "inc_move".getBytes().length;
    public static final short COMMAND_INCREASE_CURRENT_SPELL_LEN = (short) "inc_mana".getBytes().length;
    public static final short COMMAND_INCREASE_LEVEL_LEN = (short) "inc_level".getBytes().length;
    public static final short COMMAND_INCREASE_LUCK_LEN = (short) "inc_luck".getBytes().length;
    public static final short COMMAND_INCREASE_MAX_SPELL_LEN = (short) "inc_max_mana".getBytes().length;
    public static final short COMMAND_INCREASE_MORALE_LEN = (short) "inc_morale".getBytes().length;
    public static final short COMMAND_INCREASE_SKILL_LEN = (short) "inc_skill".getBytes().length;
    public static final short COMMAND_DELETE_LEN = (short) "detonate".getBytes().length;
    public static final short COMMAND_DISABLE_STANDARD_VICTORY_LEN = (short) "disable_vc".getBytes().length;
    public static final short COMMAND_ENABLE_STANDARD_VICTORY_LEN = (short) "enable_vc".getBytes().length;
    public static final short COMMAND_GIVE_MATERIALS_LEN = (short) "give_material".getBytes().length;
    public static final short COMMAND_LOSE_LEN = (short) "lose".getBytes().length;
    public static final short COMMAND_SET_BOOLEAN_LEN = (short) "set_bool".getBytes().length;
    public static final short COMMAND_SET_LOSS_CONDITION_LEN = (short) "set_lc_text".getBytes().length;
    public static final short COMMAND_SET_LOSS_MESSAGE_LEN = (short) "set_l_msg".getBytes().length;
    public static final short COMMAND_SET_NUMERIC_LEN = (short) "set_num".getBytes().length;
    public static final short COMMAND_SET_VICTORY_CONDITION_LEN = (short) "set_vc_text".getBytes().length;
    public static final short COMMAND_SET_VICTORY_MESSAGE_LEN = (short) "set_v_msg".getBytes().length;
    public static final short COMMAND_TAKE_ARTIFACT_LEN = (short) "rem_artifact".getBytes().length;
    public static final short COMMAND_TAKE_CREATURES_LEN = (short) "take_creature".getBytes().length;
    public static final short COMMAND_TAKE_MATERIALS_LEN = (short) "take_material".getBytes().length;
    public static final short COMMAND_TRIGGER_CUSTOM_LEN = (short) "gosub".getBytes().length;
    public static final short COMMAND_WIN_LEN = (short) "win".getBytes().length;

    /**
     * Callback applied to each script during a traversal; implementations below keep their matches
     * in a list.
     */
    public interface H4ScriptProcessor {
        void processScript(H4Script script);
    }

    /**
     * Maps a command name to the H4Script subclass that holds its arguments and wraps it in a new
     * container. Several commands share one class and differ only in the name bytes passed in.
     */
    public static H4ScriptContainer getScriptFromCommand(String command) {
        H4Script script = null;
        // A null command throws NullPointerException from the string switch. Each case passes the
        // same literal to both the length constant and getBytes(), so the length prefix always
        // agrees with the bytes.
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
            // An unrecognised command still yields a plain H4Script carrying the command's own
            // bytes and length. The caller never receives null.
            default:
                byte[] c = command.getBytes();
                script = new H4Script((short)c.length, c);
         }

        return new H4ScriptContainer(script);
    }

	/**
	 * Builds the tree for a script and, recursively, for every nested script. Sequences,
	 * conditionals, asks and combats get child nodes; every other script becomes a leaf.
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
	    	// Any other script, including one with nested lists not handled above, becomes a
	    	// childless node.
	    	node = new DefaultMutableTreeNode(scriptContainer);
	    }
	    return node;
	}

	/**
	 * Children are added in list order, so the tree order matches the execution order of the
	 * sequence.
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

	private static DefaultMutableTreeNode createConditionalNode(H4ScriptContainer scriptContainer) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(scriptContainer);
        H4ConditionalScript conditional = (H4ConditionalScript)scriptContainer.getScript();
        List<H4ScriptContainer> trueScripts = conditional.getTrueBranch();
        List<H4ScriptContainer> falseScripts = conditional.getFalseBranch();

        // The label node is added even when its branch is empty, so a conditional always shows
        // both "Then" and "Else", in that order.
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
	 * Same layout as the conditional node, with "Yes" before "No".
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
	 * Same layout as the conditional node, with "Victorious" before "Defeated".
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
	 * Looks up the tree parent of a script node and returns it only when it wraps an H4Sequence.
	 * The node must have a parent; getParent() on a root returns null, and the next line would
	 * then throw.
	 */
	public static DefaultMutableTreeNode getScriptParentNode(DefaultMutableTreeNode node) {
		DefaultMutableTreeNode scriptParent = null;
		Object userObject = null;

		// The user object of a tree node is an H4ScriptContainer, not an H4Script, so the loop
		// only stops on a sequence after the unwrap below. A parent that holds a bare H4Sequence
		// would also end the loop.
		while (!(userObject instanceof H4Sequence)) {
			scriptParent = (DefaultMutableTreeNode)node.getParent();
			userObject = scriptParent.getUserObject();

			Util.logDebug(0, "H4Util::getScriptParentNode", "script=%s", userObject);
			// The String user objects are the branch labels ("Then", "Else", "Yes", "No",
			// "Victorious", "Defeated") added by the create*Node methods. A node placed directly
			// under one of them gets null, not a sequence.
			if (userObject instanceof String) {
				scriptParent = null;
				break;
			}

			// Unwrap so that the while condition tests the script itself rather than its
			// container.
			if (userObject instanceof H4Util.H4ScriptContainer) {
				userObject = ((H4ScriptContainer)userObject).getScript();
			}
		}

		return scriptParent;
	}

	/**
	 * Collects scripts that are instances of any of the given classes. Results accumulate across
	 * calls and there is no clear().
	 */
	public static class H4GetScriptsbyType<T extends H4Script> implements H4ScriptProcessor {
		private final List<T> mScripts = new ArrayList<>();
		private Class<T>[] mTypes = null;

		public H4GetScriptsbyType(Class<T>[] types) {
			mTypes = types;
		}

		@Override
		public void processScript(H4Script script) {
			// A script matching more than one class in the array is added once per match, so
			// overlapping types produce duplicates. A null array throws here.
			for (Class<T> type : mTypes) {
				if (type.isInstance(script)) {
					// The unchecked cast cannot fail, because isInstance has just confirmed the
					// type.
					mScripts.add((T) script);
				}
			}
		}

		/**
		 * Returns the live list, so changes made by the caller affect this collector.
		 */
		public List<T> getScripts() {
			return mScripts;
		}
	}

	/**
	 * Collects scripts whose command equals one of the given names. A name repeated in the array
	 * adds the same script repeatedly.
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

	public static class H4GetNumericScripts implements H4ScriptProcessor {
		private final List<H4Script> mScripts = new ArrayList<>();
		/**
		 * "var" is listed in both the numeric and the boolean collectors, so each declaration
		 * appears in both results.
		 */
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
		 * Empties the list so one instance can be reused for another traversal without carrying
		 * old matches.
		 */
		public void clear() {
			mScripts.clear();
		}
	}

	/**
	 * Boolean counterpart of H4GetNumericScripts; it shares the "var" entry.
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

	public static class H4GetVariableScriptsByName implements H4ScriptProcessor {
		final private List<H4Script> mScripts = new ArrayList<>();
		final private Class mLogicalType = H4LogicalScript.class;
		final private String mVarCommand = "var";

		private String mScriptCommand = null;
		private String mVariableName = null;

		/**
		 * isNumeric picks "set_num" or "set_bool" for assignment scripts. "var" declarations match
		 * whatever its value is, since they do not encode the kind.
		 */
		public H4GetVariableScriptsByName(boolean isNumeric, String variableName) {
			mScriptCommand = isNumeric ? "set_num" : "set_bool";
			mVariableName = variableName;
		}

		@Override
		public void processScript(H4Script script) {
			// The logical type is tested first. An H4LogicalScript is therefore never matched as a
			// "var" declaration, even if its command is "var".
			if (mLogicalType.isInstance(script)) {
				if (mScriptCommand.equals(script.getCommand())) {
					H4LogicalScript logical = (H4LogicalScript)script;

					// A null name matches every script with the selected command, so the result
					// lists all variables of that kind.
					if (mVariableName == null) {
						mScripts.add(script);
					} else if (mVariableName.equals(logical.getText())) {
						mScripts.add(script);
					}
				}

			} else if ("var".equals(script.getCommand())) {
				// This cast assumes every script whose command is "var" is an H4TextScript. Any
				// other class with that command throws ClassCastException here.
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

}
