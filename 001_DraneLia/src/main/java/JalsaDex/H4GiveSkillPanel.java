/*
 * Edits one give-skill script through a form with a target combo box, a skill combo box and five
 * mastery radio buttons. The constructor builds the widgets and fills both combo boxes.
 * setGiveSkillScript then binds an H4Script.H4GiveSkill in mSkill and copies its target, skill and
 * mastery into the controls. From then on each user change is written straight back into mSkill:
 * the target through a lambda listener, the skill and mastery through the generated handlers that
 * feed handleSkillChanged and handleMasteryChanged. Until a script is bound, every write-back is
 * skipped by a null check on mSkill.
 */
package JalsaDex;

import Interfaces.H4Script;

import Utility.H4SaveProperties;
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

import widgets.MyComboBox;

public class H4GiveSkillPanel extends H4ScriptPanelBase implements H4SaveProperties
{
    //Variables
    private ButtonGroup mButtonGroup = new ButtonGroup();
    /**
     * The script being edited, null until setGiveSkillScript is called; every listener checks it
     * so that events raised while the panel is being built or filled change nothing.
     */
    private H4Script.H4GiveSkill mSkill = null;
    //Panels
    private JPanel mMasteryPanel;
    private JPanel mSkillPanel;
    private JPanel mTargetPanel;
    //Labels
    private JLabel mSkillLabel;
    private JLabel mTargetLabel;
    //Buttons
    private JRadioButton mAdvancedRadioButton;
    private JRadioButton mBasicRadioButton;
    private JRadioButton mExpertRadioButton;
    private JRadioButton mGmRadioButton;
    private JRadioButton mMasterRadioButton;
    //Combo Boxes
    private MyComboBox mSkillComboBox;
    private MyComboBox mTargetComboBox;
    
    public H4GiveSkillPanel()
    {
        // Must run first, since the combo boxes and radio buttons used below are created inside
        // initComponents.
        initComponents();
        // The skill combo box holds display names, not codes; handleSkillChanged maps a chosen
        // name back to a code with H4Util.getSkillCodeFromName.
        Util.loadComboBox(H4Util.getSkillList(), mSkillComboBox);
        Util.loadComboBox(H4Util.getTargetScriptPlayers(), mTargetComboBox);
        // This listener is added after the target list is loaded, so loading the list cannot reach
        // it. The skill combo box's listener is added earlier in initComponents, but mSkill is
        // still null then, so it changes nothing.
        mTargetComboBox.addActionListener(e -> {
            if (mSkill != null && mTargetComboBox.getSelectedItem() != null)
                mSkill.setTarget(mTargetComboBox.getSelectedItem().toString());
        });
        // Grouping makes the five mastery buttons mutually exclusive, so picking one clears the
        // others and only one mastery can be shown at a time.
        mButtonGroup.add(mBasicRadioButton);
        mButtonGroup.add(mAdvancedRadioButton);
        mButtonGroup.add(mExpertRadioButton);
        mButtonGroup.add(mMasterRadioButton);
        mButtonGroup.add(mGmRadioButton);
    }
    
    public void setGiveSkillScript(H4Script.H4GiveSkill skill)
    {
        // mSkill is assigned before the controls are updated, so any action events raised while
        // the combo boxes change already find the script bound and write the same values back into
        // it.
        mSkill = skill;
        Util.setItemInComboBox(mTargetComboBox, skill.getTarget());
        // The stored skill is a code, so it is turned into its display name before selection, the
        // reverse of the mapping used in handleSkillChanged.
        Util.setItemInComboBox(mSkillComboBox,
                H4Util.getSkillName(skill.getSkill()));
        // Converts the stored mastery into one of the five button captions, which the switch below
        // matches exactly and case-sensitively.
        String mastery = H4Util.getSkillMastery(skill.getMastery());
        // setSelected on a radio button does not fire ActionListeners, so showing the stored
        // mastery does not call handleMasteryChanged. A name outside the five cases leaves the
        // current button selected, which is Basic on a fresh panel.
        switch(mastery)
        {
            case "Basic":
                mBasicRadioButton.setSelected(true);
                break;
            case "Advanced":
                mAdvancedRadioButton.setSelected(true);
                break;
            case "Expert":
                mExpertRadioButton.setSelected(true);
                break;
            case "Master":
                mMasterRadioButton.setSelected(true);
                break;
            case "Grandmaster":
                mGmRadioButton.setSelected(true);
                break;
        }
    }

    @Override
    public void saveScriptProperties() 
    {

    }
    
    private void handleSkillChanged(String skill)
    {
        // Skill changes made before a script is bound are dropped.
        if (mSkill != null)
        {
            // Example: choosing a skill name stores the code that H4Util.getSkillCodeFromName
            // returns for it, not the name itself.
            mSkill.setSkill(H4Util.getSkillCodeFromName(skill));
        }
    }
    
    private void handleMasteryChanged(String mastery)
    {
        if (mSkill != null)
        {
            // Stores the button caption as given, for example "Grandmaster" from the fifth button.
            mSkill.setMastery(mastery);
        }
    }
    
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mTargetPanel = new JPanel();
        mTargetLabel = new JLabel();
        mTargetComboBox = new MyComboBox();
        mSkillPanel = new JPanel();
        mSkillLabel = new JLabel();
        mSkillComboBox = new MyComboBox();
        mMasteryPanel = new JPanel();
        mBasicRadioButton = new JRadioButton();
        mAdvancedRadioButton = new JRadioButton();
        mExpertRadioButton = new JRadioButton();
        mMasterRadioButton = new JRadioButton();
        mGmRadioButton = new JRadioButton();

        // The outer panel stacks three sections in column 0: target in row 0, skill in row 1 and
        // mastery in row 2.
        setLayout(new GridBagLayout());

        mTargetPanel.setLayout(new GridBagLayout());

        mTargetLabel.setText("Select Target:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mTargetPanel.add(mTargetLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mTargetPanel.add(mTargetComboBox, gridBagConstraints);

        // weightx 1.0 with fill BOTH lets the target section stretch across the full panel width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mTargetPanel, gridBagConstraints);

        mSkillPanel.setLayout(new GridBagLayout());

        mSkillLabel.setText("Select Skill:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mSkillPanel.add(mSkillLabel, gridBagConstraints);

        // Routes combo box selections to mSkillComboBoxActionPerformed, which passes the chosen
        // item's text to handleSkillChanged.
        mSkillComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mSkillComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mSkillPanel.add(mSkillComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The 10-pixel top inset separates the skill section from the target section above it.
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(mSkillPanel, gridBagConstraints);

        // The titled border frames the radio buttons as one mastery choice.
        mMasteryPanel.setBorder(BorderFactory.createTitledBorder("Select Mastery"));
        mMasteryPanel.setLayout(new GridBagLayout());

        // Basic starts selected so the group always shows a mastery before any script is bound.
        mBasicRadioButton.setSelected(true);
        mBasicRadioButton.setText("Basic");
        // Giving minimum, preferred and maximum the same 150 by 25 size keeps every button the
        // same width, so the two columns line up.
        mBasicRadioButton.setMaximumSize(new Dimension(150, 25));
        mBasicRadioButton.setMinimumSize(new Dimension(150, 25));
        mBasicRadioButton.setPreferredSize(new Dimension(150, 25));
        mBasicRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mBasicRadioButtonActionPerformed(evt);
            }
        });
        // The buttons form two columns: Basic, Advanced and Expert in column 0, rows 0 to 2, and
        // Master and Grandmaster in column 1, rows 0 and 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mMasteryPanel.add(mBasicRadioButton, gridBagConstraints);

        mAdvancedRadioButton.setText("Advanced");
        mAdvancedRadioButton.setMaximumSize(new Dimension(150, 25));
        mAdvancedRadioButton.setMinimumSize(new Dimension(150, 25));
        mAdvancedRadioButton.setPreferredSize(new Dimension(150, 25));
        mAdvancedRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mAdvancedRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        mMasteryPanel.add(mAdvancedRadioButton, gridBagConstraints);

        mExpertRadioButton.setText("Expert");
        mExpertRadioButton.setMaximumSize(new Dimension(150, 25));
        mExpertRadioButton.setMinimumSize(new Dimension(150, 25));
        mExpertRadioButton.setPreferredSize(new Dimension(150, 25));
        mExpertRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mExpertRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        mMasteryPanel.add(mExpertRadioButton, gridBagConstraints);

        mMasterRadioButton.setText("Master");
        mMasterRadioButton.setMaximumSize(new Dimension(150, 25));
        mMasterRadioButton.setMinimumSize(new Dimension(150, 25));
        mMasterRadioButton.setPreferredSize(new Dimension(150, 25));
        mMasterRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mMasterRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        mMasteryPanel.add(mMasterRadioButton, gridBagConstraints);

        mGmRadioButton.setText("Grandmaster");
        mGmRadioButton.setMaximumSize(new Dimension(150, 25));
        mGmRadioButton.setMinimumSize(new Dimension(150, 25));
        mGmRadioButton.setPreferredSize(new Dimension(150, 25));
        mGmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mGmRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        mMasteryPanel.add(mGmRadioButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // Only the mastery section has weighty, so it takes all extra vertical space; the
        // NORTHWEST anchor keeps it in the top-left corner instead of centring it.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(mMasteryPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void mSkillComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_mSkillComboBoxActionPerformed
    {//GEN-HEADEREND:event_mSkillComboBoxActionPerformed
        Object selected = mSkillComboBox.getSelectedItem();
        // The selection can be null, for example while the list is empty or being reloaded, so it
        // is checked before toString is called.
        if (selected != null)
        {
            handleSkillChanged(selected.toString());
        }
    }//GEN-LAST:event_mSkillComboBoxActionPerformed

    private void mBasicRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mBasicRadioButtonActionPerformed
    {//GEN-HEADEREND:event_mBasicRadioButtonActionPerformed
        // Each radio handler passes its own caption; these strings must match the switch cases in
        // setGiveSkillScript for the round trip to show the same button again.
        handleMasteryChanged("Basic");
    }//GEN-LAST:event_mBasicRadioButtonActionPerformed

    private void mAdvancedRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mAdvancedRadioButtonActionPerformed
    {//GEN-HEADEREND:event_mAdvancedRadioButtonActionPerformed
        handleMasteryChanged("Advanced");
    }//GEN-LAST:event_mAdvancedRadioButtonActionPerformed

    private void mExpertRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mExpertRadioButtonActionPerformed
    {//GEN-HEADEREND:event_mExpertRadioButtonActionPerformed
        handleMasteryChanged("Expert");
    }//GEN-LAST:event_mExpertRadioButtonActionPerformed

    private void mMasterRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mMasterRadioButtonActionPerformed
    {//GEN-HEADEREND:event_mMasterRadioButtonActionPerformed
        handleMasteryChanged("Master");
    }//GEN-LAST:event_mMasterRadioButtonActionPerformed

    private void mGmRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mGmRadioButtonActionPerformed
    {//GEN-HEADEREND:event_mGmRadioButtonActionPerformed
        handleMasteryChanged("Grandmaster");
    }//GEN-LAST:event_mGmRadioButtonActionPerformed
}
