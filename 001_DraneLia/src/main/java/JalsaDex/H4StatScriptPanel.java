/*
 * Swing panel that edits one stat script through a target combo box, an amount spinner and, for
 * permanent-stat scripts only, a pair of duration radio buttons. setScript fills the controls from
 * a script and makes it the edit target. After that, each control's listener writes its value
 * straight back into that script. Until setScript runs, mScript is null and every handler drops
 * its event, so changes made to the controls before then are not kept. The spinner's bounds can be
 * changed later with setAmountMinimum and setAmountMaximum.
 */
package JalsaDex;

import Interfaces.H4Script;

import Utility.H4Util;
import Utility.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import widgets.MyComboBox;
import widgets.MyNumberSpinner;

public class H4StatScriptPanel extends H4ScriptPanelBase{
    /**
     * Groups the two duration buttons so that selecting one deselects the other.
     */
    private final ButtonGroup mButtonGroup; 
    /**
     * Edit target. It stays null until setScript and is nulled again during each target list
     * reload, and every handler ignores events while it is null.
     */
    private   H4Script.H4StatScript mScript  = null;
    /**
     * Held as a field so the constructor can attach it once the spinner exists; each spinner
     * change is passed on as an int amount.
     */
    private final ChangeListener mAmountListener = new  ChangeListener(){
        @Override public void stateChanged(ChangeEvent e) {handleStatAmountChanged(mAmountSpinner.getValue().intValue());}
    };
    public H4StatScriptPanel() {
        mButtonGroup = new ButtonGroup();       
        initComponents();        
        // Must follow initComponents, which creates the spinner; calling addChangeListener earlier
        // would dereference a null field.
        mAmountSpinner.addChangeListener(mAmountListener);
        // The buttons are also created in initComponents, so they can be grouped only after it.
        mButtonGroup.add(mTemporaryRadioButton);
        mButtonGroup.add(mPermanentRadioButton);
    }       
    /**
     * script must be non-null. mScript is cleared while the target list is reloaded, so the
     * reload's selection events reach no script, and becomes the edit target before the controls
     * are filled in from it.
     */
    public void setScript(H4Script.H4StatScript script){
        mScript = null;
        Util.loadComboBox(H4Util.getTargetScriptPlayers(), mTargetComboBox);
        mScript = script;
        // Runs with mScript already set, so if selecting fires an action event, the handler writes
        // the script's own target back to it.
        Util.setItemInComboBox(mTargetComboBox, script.getTarget());
        mAmountSpinner.setValueWithoutListener(script.getAmount());
        // Example: an H4PermanentStat whose isPermanent() is true shows the Duration panel with
        // Permanent selected, while any other stat script hides the panel and leaves the buttons
        // as they were.
        boolean isPermanentScript = script instanceof H4Script.H4PermanentStat;
        mDurationPanel.setVisible(isPermanentScript);
        if (isPermanentScript){
            H4Script.H4PermanentStat stat = (H4Script.H4PermanentStat) script;               
            boolean isPermanent = stat.isPermanent();
            mPermanentRadioButton.setSelected(isPermanent);
            // deselecting within a ButtonGroup has no effect, so select the other button explicitly
            mTemporaryRadioButton.setSelected(!isPermanent);
        }                        
    }            
    /**
     * Replaces the lower bound of 1 set in initComponents.
     */
    public void setAmountMinimum(int minimum){
        mAmountSpinner.setMinValueWithoutListener(minimum);
    }
    /**
     * Replaces the upper bound of 99 set in initComponents.
     */
    public void setAmountMaximum(int maximum){
        mAmountSpinner.setMaxValueWithoutListener(maximum);
    }
 
    private void handleTargetChanged(String target){
        if (mScript != null){
            mScript.setTarget(target);
        }
    }
    private void handleStatAmountChanged(int amount){
        if (mScript != null){
            mScript.setAmount(amount);
        }
    }                
    private void handleIsPermanent(boolean isPermanent){
        // Only permanent-stat scripts carry the flag, so radio button clicks are dropped for any
        // other script.
        if (mScript != null && mScript instanceof H4Script.H4PermanentStat ){
            H4Script.H4PermanentStat permStat =  (H4Script.H4PermanentStat) mScript;
            permStat.setPermanent(isPermanent);
        }
    }   
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mTargetPanel = new JPanel();
        mTargetLabel = new JLabel();
        mTargetComboBox = new MyComboBox();
        mAmountPanel = new JPanel();
        mAmountLabel = new JLabel();
        mAmountSpinner = new MyNumberSpinner();
        mDurationPanel = new JPanel();
        mTemporaryRadioButton = new JRadioButton();
        mPermanentRadioButton = new JRadioButton();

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

        // The target row spans both columns, above the amount and duration panels.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        add(mTargetPanel, gridBagConstraints);

        mAmountPanel.setLayout(new GridBagLayout());

        mAmountLabel.setText("Amount:");
        mAmountLabel.setMaximumSize(new Dimension(75, 16));
        mAmountLabel.setMinimumSize(new Dimension(75, 16));
        mAmountLabel.setPreferredSize(new Dimension(75, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mAmountPanel.add(mAmountLabel, gridBagConstraints);

        // Starts at 1 with a range of 1 to 99 and a step of 1, so a fresh panel cannot go below 1
        // or above 99 until the bound setters change the range.
        mAmountSpinner.setModel(new SpinnerNumberModel(1, 1, 99, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mAmountPanel.add(mAmountSpinner, gridBagConstraints);

        // Amount sits in column 0 of row 1, and weighty 1.0 with a NORTHWEST anchor keeps it at
        // the top of any spare height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        add(mAmountPanel, gridBagConstraints);

        mDurationPanel.setBorder(BorderFactory.createTitledBorder("Duration"));
        mDurationPanel.setLayout(new GridBagLayout());

        // Default for a new panel; setScript overrides it only for permanent-stat scripts, so
        // other scripts leave the buttons as they are.
        mTemporaryRadioButton.setSelected(true);
        mTemporaryRadioButton.setText("Until Next Battle");
        mTemporaryRadioButton.setMaximumSize(new Dimension(150, 25));
        mTemporaryRadioButton.setMinimumSize(new Dimension(150, 25));
        mTemporaryRadioButton.setPreferredSize(new Dimension(150, 25));
        mTemporaryRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mTemporaryRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mDurationPanel.add(mTemporaryRadioButton, gridBagConstraints);

        mPermanentRadioButton.setText("Permanent");
        mPermanentRadioButton.setMaximumSize(new Dimension(150, 25));
        mPermanentRadioButton.setMinimumSize(new Dimension(150, 25));
        mPermanentRadioButton.setPreferredSize(new Dimension(150, 25));
        mPermanentRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mPermanentRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mDurationPanel.add(mPermanentRadioButton, gridBagConstraints);

        // The duration panel sits beside the amount panel, in column 1 of row 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        add(mDurationPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A null selection is skipped; otherwise the item's toString is taken as the target name.
     */
    private void mTargetComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mTargetComboBoxActionPerformed
        Object obj = mTargetComboBox.getSelectedItem();
        if (obj!= null){
            handleTargetChanged(obj.toString());
        }
    }//GEN-LAST:event_mTargetComboBoxActionPerformed

    /**
     * Each button passes a fixed value, false for Until Next Battle and true for Permanent, rather
     * than reading its own selected state.
     */
    private void mTemporaryRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mTemporaryRadioButtonActionPerformed
        handleIsPermanent(false);
    }//GEN-LAST:event_mTemporaryRadioButtonActionPerformed

    private void mPermanentRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mPermanentRadioButtonActionPerformed
         handleIsPermanent(true);
    }//GEN-LAST:event_mPermanentRadioButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel mAmountLabel;
    private JPanel mAmountPanel;
    private MyNumberSpinner mAmountSpinner;
    private JPanel mDurationPanel;
    private JRadioButton mPermanentRadioButton;
    private MyComboBox mTargetComboBox;
    private JLabel mTargetLabel;
    private JPanel mTargetPanel;
    private JRadioButton mTemporaryRadioButton;
    // End of variables declaration//GEN-END:variables
}
