/*
 * Maps a conditional script's list of logical terms to one of four simple forms for editing, then
 * builds a new term list from the chosen form on save. setConditionalScript shows the current
 * terms as text, works out which form they match and loads both combo boxes. saveScriptProperties
 * reads both boxes back and replaces the terms. Terms are recognised by their raw commands
 * "false", "true", "var" and "not", while the box shows the names that H4Util.getOtherScriptName
 * gives for "var" and "not".
 */
package JalsaDex;

import Interfaces.H4Script;

import Utility.H4SaveProperties;
import Utility.H4Util;
import Utility.H4Util.H4ScriptContainer;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import widgets.MyComboBox;

/**
 * Edits the condition of a conditional script: false, true, a boolean variable, or not a boolean
 * variable. A condition of another form is shown and kept as it is unless another is chosen. The
 * Then and Else branches are edited in the script tree.
 */
public class H4ConditionalPanel extends H4ScriptPanelBase implements H4SaveProperties {
    private static final String FALSE = "false";
    private static final String TRUE = "true";
    /**
     * VARIABLE and NOT_VARIABLE are display strings; they are compared only with combo box items
     * and never with script commands.
     */
    private static final String VARIABLE = H4Util.getOtherScriptName("var");
    private static final String NOT_VARIABLE = H4Util.getOtherScriptName("not") + " " + VARIABLE;

    /**
     * These are the choices in their combo box order; a condition of another form is put in front
     * of them.
     */
    private static final String[] CHOICES = { FALSE, TRUE, VARIABLE, NOT_VARIABLE };

    private H4Script.H4ConditionalScript mScript = null;
    private final MyComboBox             mConditionComboBox = new MyComboBox();
    private final MyComboBox             mVariableComboBox = new MyComboBox();
    private final JLabel                 mCurrentLabel = new JLabel();

    public H4ConditionalPanel() {
        setLayout(new GridBagLayout());
        mVariableComboBox.setEditable(true);
        Util.addToGridBag(this, new JLabel("Current:"), 0, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        Util.addToGridBag(this, mCurrentLabel, 1, 0, 1, 1, 1.0, 0.0,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        Util.addToGridBag(this, new JLabel("Condition:"), 0, 1, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        Util.addToGridBag(this, mConditionComboBox, 1, 1, 1, 1, 1.0, 0.0,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        Util.addToGridBag(this, new JLabel(VARIABLE + ":"), 0, 2, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        Util.addToGridBag(this, mVariableComboBox, 1, 2, 1, 1, 1.0, 0.0,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        Util.addToGridBag(this, new JLabel(), 0, 3, 2, 1, 1.0, 1.0,
                          GridBagConstraints.BOTH, GridBagConstraints.CENTER);
    }

    public void setConditionalScript(H4Script.H4ConditionalScript script) {
        mScript = script;
        List<H4ScriptContainer> condition = script.getLogicalScripts();
        String text = "";
        for (H4ScriptContainer sc : condition) {
            H4Script s = sc.getScript();
            // Logical operators show as their bare command and other terms through toString. Each
            // gets a trailing space, which trim removes afterwards.
            text += (H4Util.isLogicalOperatorScript(s.getCommand()) ? s.getCommand() : s.toString()) + " ";
        }
        mCurrentLabel.setText(text.trim());

        String shown = text.trim();
        String variable = "";
        String first = condition.isEmpty() ? "" : condition.get(0).getScript().getCommand();
        // Worked cases: terms [not, var] whose var text is "gold" give shown = NOT_VARIABLE and
        // variable = "gold". Terms [true] give "true". Terms [not, var, true] match no case, so
        // the joined text is kept.
        if (condition.size() == 1 && (first.equals(FALSE) || first.equals(TRUE))) {
            shown = first;
        } else if (condition.size() == 1 && first.equals("var")) {
            shown = VARIABLE;
            // A var term is read as an H4TextScript, and its text is the variable name.
            variable = ((H4Script.H4TextScript)condition.get(0).getScript()).getText();
        } else if (condition.size() == 2 && first.equals("not")
                   && condition.get(1).getScript().getCommand().equals("var")) {
            shown = NOT_VARIABLE;
            variable = ((H4Script.H4TextScript)condition.get(1).getScript()).getText();
        }
        Util.loadComboBox(CHOICES, mConditionComboBox);
        if (!Arrays.asList(CHOICES).contains(shown)) {
            // A condition of another form is offered as it is.
            mConditionComboBox.insertItemAt(shown, 0);
        }
        Util.setItemInComboBox(mConditionComboBox, shown);
        // The variable box gets the found name, or an empty string, as its only item; since it is
        // editable, a name can also be typed.
        Util.loadComboBox(new String[] { variable }, mVariableComboBox);
    }

    /** A condition term that is its command alone, such as "true" or "not". */
    private static H4ScriptContainer term(String command) {
        // The H4Script gets the command's byte count and its bytes. getBytes uses the platform
        // default charset, so for plain ASCII commands the count equals the length.
        return new H4ScriptContainer(new H4Script((short)command.getBytes().length, command.getBytes()));
    }

    /** Replaces the condition with the chosen one; a second call builds the same condition again. */
    @Override
    public void saveScriptProperties() {
        if (mScript == null) {
            return;
        }
        // A choice that is the inserted text of another form matches no branch, so the terms stay
        // as they are.
        String choice = (String)mConditionComboBox.getSelectedItem();
        List<H4ScriptContainer> condition = mScript.getLogicalScripts();
        if (FALSE.equals(choice) || TRUE.equals(choice)) {
            condition.clear();
            condition.add(term(choice));
        } else if (VARIABLE.equals(choice) || NOT_VARIABLE.equals(choice)) {
            // Reading the editor's item picks up typed text even when it was never committed as
            // the selection.
            Object name = mVariableComboBox.getEditor().getItem();
            // The var term is built as an H4TextScript so the name can be stored as its text; for
            // the negated form, "not" is added ahead of it, giving [not, var].
            H4ScriptContainer var = new H4ScriptContainer(new H4Script.H4TextScript((short)"var".getBytes().length, "var".getBytes()));
            ((H4Script.H4TextScript)var.getScript()).setText(name == null ? "" : name.toString());
            condition.clear();
            if (NOT_VARIABLE.equals(choice)) {
                condition.add(term("not"));
            }
            condition.add(var);
        }
    }
}
