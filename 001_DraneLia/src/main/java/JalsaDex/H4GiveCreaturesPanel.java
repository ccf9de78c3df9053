/*
 * Edits a creature-giving script through three widgets: a target player, a creature chosen by name
 * and an amount. The target and creature lists come from H4Util when the panel is built.
 * setGiveCreatureScript selects the script's values and turns its creature code into a name.
 * saveScriptProperties turns the selected name back into a code and writes all three values to the
 * kept script.
 */
package JalsaDex;

import Interfaces.H4Script;

import Utility.H4SaveProperties;
import Utility.H4Util;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import widgets.MyComboBox;

/**
 * Edits the target, the creature and the amount of a give_creature or take_creature script.
 */
public class H4GiveCreaturesPanel extends H4ScriptPanelBase implements H4SaveProperties {
    private H4Script.H4GiveCreatureScript mScript = null;
    private final MyComboBox              mTargetComboBox = new MyComboBox();
    private final MyComboBox              mCreatureComboBox = new MyComboBox();
    /**
     * Amounts run from 0 to Short.MAX_VALUE, so the shortValue written on save cannot wrap.
     */
    private final JSpinner                mAmountSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Short.MAX_VALUE, 1));

    public H4GiveCreaturesPanel() {
        setLayout(new GridBagLayout());
        Util.loadComboBox(H4Util.getTargetScriptPlayers(), mTargetComboBox);
        Util.loadComboBox(H4Util.getCreatureList(), mCreatureComboBox);
        String[] labels = { "Target:", "Creature:", "Amount:" };
        java.awt.Component[] fields = { mTargetComboBox, mCreatureComboBox, mAmountSpinner };
        for (int i = 0; i < labels.length; i++) {
            Util.addToGridBag(this, new JLabel(labels[i]), 0, i, 1, 1, 0.0, 0.0,
                              GridBagConstraints.NONE, GridBagConstraints.WEST);
            Util.addToGridBag(this, fields[i], 1, i, 1, 1, 1.0, 0.0,
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        }
    }

    public void setGiveCreatureScript(H4Script.H4GiveCreatureScript script) {
        mScript = script;
        Util.setItemInComboBox(mTargetComboBox, script.getTarget());
        Util.setItemInComboBox(mCreatureComboBox, H4Util.getCreatureNameFromCode(script.getCreatureCode()));
        // The short amount is widened so the spinner keeps holding an Integer.
        mAmountSpinner.setValue((int)script.getAmount());
    }

    @Override
    public void saveScriptProperties() {
        if (mScript == null) {
            return;
        }
        mScript.setTarget((String)mTargetComboBox.getSelectedItem());
        // With no creature selected, the script keeps its current creature code.
        if (mCreatureComboBox.getSelectedItem() != null) {
            mScript.setCreatureCode(H4Util.getCreatureCodeFromName((String)mCreatureComboBox.getSelectedItem()));
        }
        mScript.setAmount(((Number)mAmountSpinner.getValue()).shortValue());
    }
}
