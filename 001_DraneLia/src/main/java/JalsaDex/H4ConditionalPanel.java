package JalsaDex;

import Interfaces.H4Script;

import Utility.H4SaveProperties;
import Utility.H4Util;
import Utility.H4Util.H4ScriptContainer;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
    private static final String VARIABLE = H4Util.getOtherScriptName("var");
    private static final String NOT_VARIABLE = H4Util.getOtherScriptName("not") + " " + VARIABLE;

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
            text += (H4Util.isLogicalOperatorScript(s.getCommand()) ? s.getCommand() : s.toString()) + " ";
        }
        mCurrentLabel.setText(text.trim());

        String shown = text.trim();
        String variable = "";
        if (condition.size() == 1 && (condition.get(0).getScript().getCommand().equals(FALSE)
                                      || condition.get(0).getScript().getCommand().equals(TRUE))) {
            shown = condition.get(0).getScript().getCommand();
        } else if (condition.size() == 1 && condition.get(0).getScript().getCommand().equals("var")) {
            shown = VARIABLE;
            variable = ((H4Script.H4TextScript)condition.get(0).getScript()).getText();
        } else if (condition.size() == 2 && condition.get(0).getScript().getCommand().equals("not")
                   && condition.get(1).getScript().getCommand().equals("var")) {
            shown = NOT_VARIABLE;
            variable = ((H4Script.H4TextScript)condition.get(1).getScript()).getText();
        }
        Util.loadComboBox(new String[] { FALSE, TRUE, VARIABLE, NOT_VARIABLE }, mConditionComboBox);
        if (mConditionComboBox.getSelectedIndex() >= 0 && !shown.equals(FALSE) && !shown.equals(TRUE)
            && !shown.equals(VARIABLE) && !shown.equals(NOT_VARIABLE)) {
            // A condition of another form is offered as it is.
            mConditionComboBox.insertItemAt(shown, 0);
        }
        Util.setItemInComboBox(mConditionComboBox, shown);
        Util.loadComboBox(new String[] { variable }, mVariableComboBox);
    }

    /** Replaces the condition with the chosen one; a second call builds the same condition again. */
    @Override
    public void saveScriptProperties() {
        if (mScript == null) {
            return;
        }
        String choice = (String)mConditionComboBox.getSelectedItem();
        List<H4ScriptContainer> condition = mScript.getLogicalScripts();
        if (FALSE.equals(choice) || TRUE.equals(choice)) {
            condition.clear();
            condition.add(new H4ScriptContainer(new H4Script((short)choice.getBytes().length, choice.getBytes())));
        } else if (VARIABLE.equals(choice) || NOT_VARIABLE.equals(choice)) {
            Object name = mVariableComboBox.getEditor().getItem();
            H4Script.H4TextScript var = new H4Script.H4TextScript((short)"var".getBytes().length, "var".getBytes());
            var.setText(name == null ? "" : name.toString());
            condition.clear();
            if (NOT_VARIABLE.equals(choice)) {
                condition.add(new H4ScriptContainer(new H4Script((short)"not".getBytes().length, "not".getBytes())));
            }
            condition.add(new H4ScriptContainer(var));
        }
    }
}
