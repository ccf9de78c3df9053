package JalsaDex;

import Interfaces.H4Script;

import Utility.H4Util;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import widgets.MyComboBox;

/**
 * Editor for a script's target. The list of targets offered depends on the script subtype.
 */
public class H4TargetScriptPanel extends H4ScriptPanelBase{
    private H4Script.H4TargetScript mScript = null;
    public H4TargetScriptPanel() {
        initComponents();
    }
    
    /**
     * script must be non-null. mScript is cleared before the list is reloaded and assigned only
     * after. Any selection event raised by the reload therefore goes nowhere. Selecting the
     * saved target afterwards goes to the new script.
     */
    public void setScript(H4Script.H4TargetScript script){
        // Each list is the one the script's target conversion knows: colour scripts use the
        // player table, every other target script the target-player table.
        mScript = null;
        if (script instanceof H4Script.H4TargetColorScript){
           Util.loadComboBox(H4Util.PLAYERS, mTargetComboBox);
        }
        else{
            Util.loadComboBox(H4Util.getTargetScriptPlayers(), mTargetComboBox);
        }
        mScript  = script;
        Util.setItemInComboBox(mTargetComboBox, script.getTarget());
    }
        private void handleTargetChanged(String target){
        if (mScript != null){
            mScript.setTarget(target);
        }
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mTargetPanel = new JPanel();
        mTargetLabel = new JLabel();
        mTargetComboBox = new MyComboBox();

        setLayout(new GridBagLayout());

        mTargetPanel.setLayout(new GridBagLayout());

        mTargetLabel.setText("Select Target:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mTargetPanel.add(mTargetLabel, gridBagConstraints);

        mTargetComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mTargetComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mTargetPanel.add(mTargetComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        // The weight and the NORTH anchor keep the target row at the top as the panel grows.
        gridBagConstraints.weighty = 1.0;
        add(mTargetPanel, gridBagConstraints);
    }

    private void mTargetComboBoxActionPerformed(ActionEvent evt) {
        Object obj = mTargetComboBox.getSelectedItem();
        // A null selection, as from an empty combo box, is not passed on.
        if (obj!= null){
            handleTargetChanged(obj.toString());
        }
    }

    // Variables declaration - do not modify
    private MyComboBox mTargetComboBox;
    private JLabel mTargetLabel;
    private JPanel mTargetPanel;
    // End of variables declaration
}
