/*
 * Lets the user pick the variable name of one logical script from the names that script supplies,
 * and rename it everywhere it is used. setScript binds the script and fills the combo box, and
 * saveScriptProperties writes the chosen name back. The Rename button opens a rename frame whose
 * panel raises one of three rename properties. Each listener renames the script locally through
 * renameScript and then re-fires the same property, with the old and new names, through the shared
 * ps support from H4ScriptPanelBase. renameScript replaces every text script in the logical
 * scripts whose text equals the old name.
 */
package JalsaDex;

import DraneLia.H4RenameFrame;
import DraneLia.H4RenamePanel;

import Interfaces.H4Script;

import Utility.H4SaveProperties;
import Utility.H4Util;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import widgets.MyComboBox;

/**
 * Panel for editing or creating Logical scripts.
 *
 */
public class H4LogicalScriptPanel extends H4ScriptPanelBase implements H4SaveProperties
{
    
    //Script
    H4Script.H4LogicalScript mScript = null;
    //Panels
    private JPanel mFillerPanel;
    //Labels
    private JLabel mNewValueLabel;
    private JLabel mVariableLabel;
    //Buttons
    private JButton mRenameButton;
    //Combo Boxes
    private MyComboBox mVariableComboBox;

    /**
     * Creates new form H4LogicalScriptPanel
     */
    public H4LogicalScriptPanel()
    {
        // Only builds widgets; the combo box stays empty until setScript supplies a script.
        initComponents();
    }
    
    public void setScript(H4Script.H4LogicalScript logical)
    {
        mScript = logical;
        // The combo box offers every logical script name the script knows, so the user can point
        // it at an existing variable.
        Util.loadComboBox(mScript.getLogicalScriptNames(), mVariableComboBox);
        // Selects the script's current name; the Rename button and the rename listeners rely on
        // this same getText value as the old name.
        Util.setItemInComboBox(mVariableComboBox, mScript.getText());
    }

    @Override
    public void saveScriptProperties() 
    {
        // Nothing is written when no script is bound or nothing is selected, so the script keeps
        // its previous name in those cases.
        if (mScript != null && mVariableComboBox.getSelectedItem() != null)
            mScript.setText(mVariableComboBox.getSelectedItem().toString());
    }
    
    private void showRenameFrame()
    {
        if(mScript != null)
        {
            // The frame's rename panel reports the entered name through property change events
            // rather than a return value, so listeners are registered before the frame is shown.
            H4RenameFrame frame = new H4RenameFrame(false, true);
            H4RenamePanel panel = frame.getRenamePanel();
            // Pre-fills the current name so the user edits it rather than typing it from scratch.
            panel.setNewName(mScript != null ? mScript.getText() : "");
            String property = "renameInEvent";
            panel.addPropertyChangeListener(property,
                    new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent e)
                {
                    // The old name is read when the event arrives, not when the frame opened, so
                    // it reflects the script's name at confirmation time.
                    String oldName = mScript.getText();
                    String newName = (String) e.getNewValue();
                    renameScript(oldName, newName);
                    // Re-fires under the same property name so listeners registered on this panel
                    // for "renameInEvent" get the old and new names once the local rename is done.
                    ps.firePropertyChange("renameInEvent",
                            oldName, newName);
                }
            }));
            // Same steps as above; only the property name differs, and it is passed on unchanged
            // to this panel's own listeners.
            property = "renameInObject";
            panel.addPropertyChangeListener(property,
                    new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent e)
                {
                    String oldName = mScript.getText();
                    String newName = (String) e.getNewValue();
                    renameScript(oldName, newName);
                    ps.firePropertyChange("renameInObject",
                            oldName, newName);
                }
            }));
            // Third case, again renaming locally first and then forwarding the same property name.
            property = "renameInMap";
            panel.addPropertyChangeListener(property,
                    new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent e)
                {
                    String oldName = mScript.getText();
                    String newName = (String) e.getNewValue();
                    renameScript(oldName, newName);
                    ps.firePropertyChange("renameInMap",
                            oldName, newName);
                }
            }));
            frame.setVisible(true);
            // Places the already visible frame over this panel.
            Util.showFrameOnComponent(frame, this);
        }
        else
        {
            // Without a bound script there is no current name to rename, so the request is only
            // logged.
            Util.logInfo(mClassName + "::showRenameFrame", "There is no script to rename.");
        }
    }
    
    /**
     * Changes the name of the logical script.
     * 
     * @param oldName Script to change name of.
     * @param newName New name of script.
     */
    private void renameScript(final String oldName, final String newName)
    {
        //Set new name of script
        mScript.setText(newName);
        //Add to list of script names
        mScript.getLogicalScriptNames().add(newName);
        //Reload old names to include new name
        Util.loadComboBox(mScript.getLogicalScriptNames(), mVariableComboBox);
        //Select the new name
        Util.setItemInComboBox(mVariableComboBox, newName);
        
        //Get all scripts in this event (all scripts that could use this variable)
        List<H4Util.H4ScriptContainer> containerList = mScript.getLogicalScripts();
        //Send all scripts to process to have their variables with the old name replaced with the new name
        H4Util.crawlScripts(containerList, new H4Util.H4ScriptProcessor()
        {
            // Runs for each script the crawl visits; only H4TextScript instances are looked at and
            // all other kinds are left alone.
            @Override
            public void processScript(H4Script script)
            {
                // mScript already holds newName at this point, so the oldName test below no longer
                // matches it.
                if(script instanceof H4Script.H4TextScript)
                {
                    // The comparison below is exact and case-sensitive: with oldName "x" and
                    // newName "y", a text "x" becomes "y" while "x2" or "X" are left as they are.
                    H4Script.H4TextScript textScript = (H4Script.H4TextScript)script;
                    //If the script has the old variable name
                    if(textScript.getText().equals(oldName))
                    {
                        //Change variable name to new name
                        textScript.setText(newName);
                    }
                }
            }
        });
    }

    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mVariableLabel = new JLabel();
        mVariableComboBox = new MyComboBox();
        mRenameButton = new JButton();
        mNewValueLabel = new JLabel();
        mFillerPanel = new JPanel();

        // Grid rows: label in row 0, combo box and Rename button side by side in row 1, "New
        // Value:" label in row 2, filler at the bottom.
        setLayout(new GridBagLayout());

        mVariableLabel.setText("Enter Variable Name:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(mVariableLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // weightx 1.0 lets the combo box take the spare width, leaving the Rename button at its
        // preferred size in column 1.
        add(mVariableComboBox, gridBagConstraints);

        mRenameButton.setText("Rename");
        mRenameButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mRenameButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        add(mRenameButton, gridBagConstraints);

        mNewValueLabel.setText("New Value:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The 10-pixel top inset separates the second label from the row above.
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(mNewValueLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The high gridy puts the filler below every other row; empty rows in between take no
        // space, and weighty 1.0 makes the filler absorb extra height so the controls stay at the
        // top.
        gridBagConstraints.gridy = 20;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(mFillerPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The button only opens the rename frame; the rename itself happens later, when the frame's
     * panel fires a rename property.
     */
    private void mRenameButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mRenameButtonActionPerformed
    {//GEN-HEADEREND:event_mRenameButtonActionPerformed
        //Show frame to enter new variable name
        showRenameFrame();
    }//GEN-LAST:event_mRenameButtonActionPerformed
}
