/*
 * Lets the user pick an action type from a combo box and edit it in a sub-panel chosen by the
 * script's runtime class. Two containers hold the script: mScript is the one handed in by the
 * caller, and mTempScript is a working copy that the sub-panel edits. OK asks the sub-panel to
 * save into the working copy, copies the result into mScript, then fires "okay" and "close";
 * Cancel fires only "close". Rename events from the text-list and logical sub-panels update the
 * shared name sets and events in mData and are re-fired to this panel's listeners. Call setScript
 * with map data before the combat, text-list or logical branches are shown.
 */
package DraneLia;

import JalsaDex.H4AskPanel;
import JalsaDex.H4ConditionalPanel;
import JalsaDex.H4DisplayMessagePanel;
import JalsaDex.H4GiveCreaturesPanel;
import JalsaDex.H4GiveMaterialsPanel;
import JalsaDex.H4GiveSkillPanel;
import JalsaDex.H4LogicalScriptPanel;
import JalsaDex.H4StatScriptPanel;
import JalsaDex.H4TargetScriptPanel;
import JalsaDex.H4TextListPanel;

import Interfaces.H4Event;
import Interfaces.H4MapParser;
import Interfaces.H4Script;

import Utility.H4SaveProperties;
import Utility.H4Util;
import Utility.MyComboBoxActionInterface;
import Utility.MyComboBoxListener;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class H4ActionPanel extends javax.swing.JPanel
{
    /**
     * Prefix for the debug log tags.
     */
    private final String                       mClassName = getClass().getName();
    private final PropertyChangeSupport        ps = new PropertyChangeSupport(this);

    /**
     * The caller's container once setScript has run; it starts out around an empty H4Script so
     * getScript and OK still work before then.
     */
    private          H4Util.H4ScriptContainer  mScript = new H4Util.H4ScriptContainer(new H4Script());
    /**
     * Working copy edited by the current sub-panel, rebuilt from a fresh createCopy on every
     * private setScript.
     */
    private          H4Util.H4ScriptContainer  mTempScript = new H4Util.H4ScriptContainer(new H4Script());
    private javax.swing.JPanel                 mCurrentScriptPanel = null;
    /**
     * Set only by the sub-panel branches whose panel can save itself; it stays null for the stat,
     * text-list, target-player and target branches, so saveScriptProperties makes no call back
     * into those panels.
     */
    private          H4SaveProperties          mSaveProperties = null;

    /**
     * Reacts to selection changes in the type combo box and ignores a null selection; setScript
     * detaches it while it sets the item from code.
     */
    private final MyComboBoxListener   mScriptTypeListener = new MyComboBoxListener(new MyComboBoxActionInterface()
    {
        @Override
        public void action(ActionEvent e)
        {
            final Object        obj = mScriptTypeComboBox.getSelectedItem();
            Util.logDebug(0,mClassName + "::mScriptTypeComboBoxActionPerformed","obj=%s",obj);
            if (obj != null)
                handleScriptTypeChanged(obj.toString());
        }
    });

    /**
     * Map-wide names, events and variable scripts; the rename handlers change its sets and maps in
     * place, so every holder of the same object sees the renames.
     */
    protected H4MapParser.H4MapSpecificData             mData = new H4MapParser.H4MapSpecificData();

    public H4ActionPanel()
    {
        initComponents();
        Util.loadComboBox(H4Util.getAllMainScriptDescriptionList(),mScriptTypeComboBox);
        // The default item is selected before the listener is attached, so building the panel does
        // not trigger a script-type change.
        Util.setItemInComboBox(mScriptTypeComboBox,"Do Nothing");
        mScriptTypeComboBox.addActionListener(mScriptTypeListener);
    }

    /**
     * Only this named-property overload routes to ps, so listeners for "okay", "close" and the
     * rename properties must be added this way; the one-argument form from JComponent registers
     * with the inherited support and receives none of them.
     */
    @Override
    public void addPropertyChangeListener(final String propertyName,PropertyChangeListener listener)
    {
        ps.addPropertyChangeListener(propertyName,listener);
    }

    @Override
    public void removePropertyChangeListener(final String propertyName,PropertyChangeListener listener)
    {
        ps.removePropertyChangeListener(propertyName,listener);
    }

    public void setMapData(final H4MapParser.H4MapSpecificData data)
    {
        mData = data;
    }

    /**
     * Pending sub-panel edits are saved into mScript first, then a new container is built around
     * createCopy of the stored script, so the result is a container separate from mScript.
     */
    public H4Util.H4ScriptContainer getScript()
    {
        saveScriptProperties();
        return(new H4Util.H4ScriptContainer(mScript.getScript().createCopy()));
    }

    /**
     * Keeps the caller's container itself rather than a copy, so saveScriptProperties later writes
     * the edited script back into that same container.
     */
    public void setScript(final H4Util.H4ScriptContainer script,final H4MapParser.H4MapSpecificData data)
    {
        mData = data;
        mScript = script;
        setScript(script);
    }

    /**
     * Rebuilds the whole editor for a script. It clears the holder, makes a working copy, selects
     * the matching type name without firing the listener, and then picks the sub-panel with the
     * first instanceof test that matches. If one script class extends another, the more specific
     * test has to stay above the general one.
     */
    private void setScript(final H4Util.H4ScriptContainer script)
    {
        mScriptPanelHolder.removeAll();
        mSaveProperties = null;
        mTempScript = new H4Util.H4ScriptContainer(script.getScript().createCopy());
        // Without detaching the listener, setting the item could call handleScriptTypeChanged,
        // which calls setScript again.
        mScriptTypeComboBox.removeActionListener(mScriptTypeListener);
        Util.setItemInComboBox(mScriptTypeComboBox,H4Util.getScriptNameFromCommand(mTempScript.getScript().getCommand()));
        mScriptTypeComboBox.addActionListener(mScriptTypeListener);
        if (mCurrentScriptPanel != null)
            remove(mCurrentScriptPanel);

        // If no branch matches the script's class, this blank panel is the one that gets shown.
        mCurrentScriptPanel = new javax.swing.JPanel();
        final H4Script   tempScript = mTempScript.getScript();
        if (tempScript instanceof H4Script.H4AskScript)
        {
            final H4Script.H4AskScript   tempAskScript = (H4Script.H4AskScript)tempScript;
            final H4AskPanel             tempAskPanel = new H4AskPanel();
            mCurrentScriptPanel = tempAskPanel;
            mSaveProperties = tempAskPanel;
            tempAskPanel.setAskScript(tempAskScript);
        }
        else if (tempScript instanceof H4Script.H4CombatScript)
        {
            final H4Script.H4CombatScript   tempCombatScript = (H4Script.H4CombatScript)tempScript;
            final H4CombatPanel             tempCombatPanel = new H4CombatPanel();

            mCurrentScriptPanel = tempCombatPanel;
            mSaveProperties = tempCombatPanel;
            // The combat panel reads mData, so the map data must already be set when this branch
            // runs.
            tempCombatPanel.setTroops(tempCombatScript.getCombatSlotParser(),mData);
        }
        else if (tempScript instanceof H4Script.H4ConditionalScript)
        {
            final H4Script.H4ConditionalScript   tempCSS = (H4Script.H4ConditionalScript)tempScript;
            final H4ConditionalPanel    tempCSP = new H4ConditionalPanel();

            mCurrentScriptPanel = tempCSP;
            mSaveProperties = tempCSP;

            tempCSP.setConditionalScript(tempCSS);
        }
        else if (tempScript instanceof H4Script.H4DisplayMessage)
        {
            final H4Script.H4DisplayMessage   tempMMS = (H4Script.H4DisplayMessage)tempScript;
            final H4DisplayMessagePanel tempMMP = new H4DisplayMessagePanel();

            mCurrentScriptPanel = tempMMP;
            mSaveProperties = tempMMP;

            tempMMP.setDisplayMessageScript(tempMMS);
        }
        else if (tempScript instanceof H4Script.H4GiveCreatureScript)
        {
            final H4Script.H4GiveCreatureScript   tempGCS = (H4Script.H4GiveCreatureScript)tempScript;
            final H4GiveCreaturesPanel  tempGCP = new H4GiveCreaturesPanel();

            mCurrentScriptPanel = tempGCP;
            mSaveProperties = tempGCP;

            tempGCP.setGiveCreatureScript(tempGCS);
        }
        else if (tempScript instanceof H4Script.H4MaterialsScript)
        {
            final H4Script.H4MaterialsScript   tempMaterialsScript = (H4Script.H4MaterialsScript)tempScript;
            final H4GiveMaterialsPanel  tempMaterialsPanel = new H4GiveMaterialsPanel();

            mCurrentScriptPanel = tempMaterialsPanel;
            mSaveProperties = tempMaterialsPanel;

            tempMaterialsPanel.setMaterialsScript(tempMaterialsScript);
        }
        else if (tempScript instanceof H4Script.H4GiveSkill)
        {
            final H4Script.H4GiveSkill   tempGiveScript = (H4Script.H4GiveSkill)tempScript;
            final H4GiveSkillPanel      tempGivePanel = new H4GiveSkillPanel();

            mCurrentScriptPanel = tempGivePanel;
            mSaveProperties = tempGivePanel;

            tempGivePanel.setGiveSkillScript(tempGiveScript);
        }
        else if (tempScript instanceof H4Script.H4Sequence)
        {
            final H4ScriptViewer        tempViewerPanel = new H4ScriptViewer();

            mCurrentScriptPanel = tempViewerPanel;
            mSaveProperties = tempViewerPanel;

            // The viewer gets the working container itself, not a copy, so its edits land in
            // mTempScript.
            List<H4Util.H4ScriptContainer>         tempScriptContainer = new ArrayList<>();
            tempScriptContainer.add(mTempScript);
            tempViewerPanel.setScripts(tempScriptContainer,mData);
        }
        else if (tempScript instanceof H4Script.H4StatScript)
        {
            final H4Script.H4StatScript   tempSS = (H4Script.H4StatScript)tempScript;
            final H4StatScriptPanel     tempSSP = new H4StatScriptPanel();

            mCurrentScriptPanel = tempSSP;
            tempSSP.setScript(tempSS);
        }
        else if (tempScript instanceof H4Script.H4TextList)
        {
            final H4Script.H4TextList   tempTLS = (H4Script.H4TextList)tempScript;

            final String    tempCommand = tempTLS.getCommand();
            // A "gosub" command picks from the triggerable event names; any other text-list
            // command picks from the detonate names.
            tempTLS.setCustomEventList(tempCommand.equals("gosub") ? mData.mAllTriggerableNames : mData.mAllDetonateNames);
            final H4TextListPanel       tempTLP = new H4TextListPanel();

            mCurrentScriptPanel = tempTLP;

            tempTLP.setScript(tempTLS);

            // Opens the named triggerable event in its own script editor.
            String tempPropertyName = "displayCustomEvent";
            tempTLP.addPropertyChangeListener(tempPropertyName,new MyPropertyChangeListener(tempPropertyName,new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent tempEvent)
                {
                    handleEditCustomEvent((String)tempEvent.getNewValue());
                }
            }));

            // Each rename refreshes the triggerable name set and is then re-fired under the same
            // property name with the same old and new names.
            tempPropertyName = "renameInEvent";
            tempTLP.addPropertyChangeListener(tempPropertyName,new MyPropertyChangeListener(tempPropertyName,new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent tempEvent)
                {
                    final String    oldName = (String)tempEvent.getOldValue();
                    final String    newName = (String)tempEvent.getNewValue();

                    handleUpdateCustomEventList(oldName,newName);
                    ps.firePropertyChange("renameInEvent",oldName,newName);
                }
            }));

            tempPropertyName = "renameInObject";
            tempTLP.addPropertyChangeListener(tempPropertyName,new MyPropertyChangeListener(tempPropertyName,new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent tempEvent)
                {
                    final String    oldName = (String)tempEvent.getOldValue();
                    final String    newName = (String)tempEvent.getNewValue();

                    handleUpdateCustomEventList(oldName,newName);
                    ps.firePropertyChange("renameInObject",oldName,newName);
                }
            }));

            // Renames across the whole map, not just the name list; see
            // handleRenameCustomEventInMap.
            tempPropertyName = "renameInMap";
            tempTLP.addPropertyChangeListener(tempPropertyName,new MyPropertyChangeListener(tempPropertyName,new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent tempEvent)
                {
                    final String    oldName = (String)tempEvent.getOldValue();
                    final String    newName = (String)tempEvent.getNewValue();

                    handleRenameCustomEventInMap(oldName, newName);
                }
            }));
        }
        else if (tempScript instanceof H4Script.H4TargetPlayerScript)
        {
            final H4Script.H4TargetPlayerScript   tempTPS = (H4Script.H4TargetPlayerScript)tempScript;
            final H4TargetScriptPanel   tempTPP = new H4TargetScriptPanel();

            mCurrentScriptPanel = tempTPP;
            tempTPP.setScript(tempTPS);
        }
        else if (tempScript instanceof H4Script.H4TargetScript)
        {
            final H4Script.H4TargetScript   tempTS = (H4Script.H4TargetScript)tempScript;
            final H4TargetScriptPanel   tempTP = new H4TargetScriptPanel();

            mCurrentScriptPanel = tempTP;
            tempTP.setScript(tempTS);
        }
        else if (tempScript instanceof H4Script.H4LogicalScript)
        {
            final H4Script.H4LogicalScript   tempLogicalScript = (H4Script.H4LogicalScript)tempScript;
            // A "set_num" command edits numeric variable names; any other logical command edits
            // boolean ones.
            tempLogicalScript.setLogicalScriptNames(tempLogicalScript.getCommand().equals("set_num") ? mData.mAllNumericNames : mData.mAllBooleanNames);
            final H4LogicalScriptPanel  tempLogicalPanel = new H4LogicalScriptPanel();

            mCurrentScriptPanel = tempLogicalPanel;
            mSaveProperties = tempLogicalPanel;

            tempLogicalPanel.setScript(tempLogicalScript);

            String tempPropertyName = "renameInEvent";
            tempLogicalPanel.addPropertyChangeListener(tempPropertyName,new MyPropertyChangeListener(tempPropertyName,new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent tempEvent)
                {
                    final String    oldName = (String)tempEvent.getOldValue();
                    final String    newName = (String)tempEvent.getNewValue();

                    // Whether the numeric or the boolean set is changed is decided from the
                    // command when the event arrives.
                    handleUpdateNamesList(oldName,newName,tempLogicalScript.getCommand().equals("set_num"));
                    ps.firePropertyChange("renameInEvent",oldName,newName);
                }
            }));


            tempPropertyName = "renameInObject";
            tempLogicalPanel.addPropertyChangeListener(tempPropertyName,new MyPropertyChangeListener(tempPropertyName,new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent tempEvent)
                {
                    final String    oldName = (String)tempEvent.getOldValue();
                    final String    newName = (String)tempEvent.getNewValue();

                    handleUpdateNamesList(oldName,newName,tempLogicalScript.getCommand().equals("set_num"));
                    ps.firePropertyChange("renameInObject",oldName,newName);
                }
            }));

            tempPropertyName = "renameInMap";
            tempLogicalPanel.addPropertyChangeListener(tempPropertyName,new MyPropertyChangeListener(tempPropertyName,new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent tempEvent)
                {
                    handleRenameInMap(tempEvent,tempLogicalScript.getCommand().equals("set_num"));
                }
            }));
        }

        // The component tree changed after the panel may already be on screen, so layout is redone
        // and the panel repainted.
        Util.addToGridBag(mScriptPanelHolder,mCurrentScriptPanel,0,0,1,1,1.0,1.0,java.awt.GridBagConstraints.BOTH,java.awt.GridBagConstraints.NORTH);
        revalidate();
        repaint();
    }

    /**
     * Going back to the stored script's own command shows the stored script again; the edits in
     * the working copy are dropped because setScript copies again. Example: stored "set_num", pick
     * another type, then pick the "set_num" type again, and the stored values return. Any other
     * command starts from a new default script for that command.
     */
    private void handleScriptTypeChanged(final String tempType)
    {
        final String   tempCommand = H4Util.getScriptCommandFromName(tempType);

        if (mScript != null && mScript.getScript().getCommand().equals(tempCommand))
            setScript(mScript);
        else
            setScript(H4Util.getScriptFromCommand(tempCommand));
    }

    /**
     * Opens a separate script frame placed over this panel and loads the triggerable event stored
     * under the given name.
     */
    private void handleEditCustomEvent(final String tempText)
    {
        final H4ScriptFrame         tempFrame = new H4ScriptFrame();
        Util.showFrameOnComponent(tempFrame,this);

        final H4ScriptPanel         tempPanel = tempFrame.getScriptPanel();
        tempPanel.setEvent((H4Event)mData.mAllTriggerableEvents.get(tempText),mData);
        tempPanel.changeTab(2);
    }

    /**
     * Removes the first entry equal to the old name and stops, then adds the new name only if it
     * is absent. Example: {"a","b"} renamed a→c gives {"b","c"}, and a→b gives {"b"}. An old name
     * that isn't present still leads to the new name being added.
     */
    private void handleUpdateCustomEventList(final String oldText,final String newText)
    {
        for (Iterator<String> it = mData.mAllTriggerableNames.iterator(); it.hasNext(); )
        {
            final String	tempName = it.next();
            if (tempName.equals(oldText))
            {
                it.remove();
                break;
            }
        }

        if (!mData.mAllTriggerableNames.contains(newText))
            mData.mAllTriggerableNames.add(newText);
    }

    /**
     * Only the listener from the H4TextList branch calls this, so the working copy is a text list
     * when the cast runs.
     */
    private void handleRenameCustomEventInMap(final String oldText,final String newText)
    {
        // The edited action, in its working copy and, when there is one, in its stored script.
        ((H4Script.H4TextList)mTempScript.getScript()).setText(newText);
        if (mScript.getScript() instanceof H4Script.H4TextList)
            ((H4Script.H4TextList)mScript.getScript()).setText(newText);

        handleUpdateCustomEventList(oldText,newText);

        // The triggerable event of that name carries the new name and is held under it.
        final H4Event       tempEvent = mData.mAllTriggerableEvents.remove(oldText);
        // With no event under the old name, the event map is left unchanged and only the script
        // texts are updated.
        if (tempEvent != null)
        {
            tempEvent.setEventName(newText);
            mData.mAllTriggerableEvents.put(newText,tempEvent);
        }

        // Every Trigger Custom Event action in the triggerable events that called the old name
        // calls the new one.
        final List<H4Script.H4TextList>     tempCalls = new ArrayList<>();
        for (final H4Event event : mData.mAllTriggerableEvents.values())
        {
            if (event != null)
                H4Util.getSelectedScripts(event.getScripts(),tempCalls,H4Script.H4TextList.class,H4Util.COMMAND_TRIGGER_CUSTOM);
        }
        for (final H4Script.H4TextList call : tempCalls)
        {
            if (call.getText().equals(oldText))
                call.setText(newText);
        }
    }

    /**
     * Same remove-then-add step as handleUpdateCustomEventList, applied to the numeric or boolean
     * TreeSet, so the names stay sorted and unique.
     */
    private void handleUpdateNamesList(final String oldText,final String newText,boolean isChangingNumeric)
    {
        final TreeSet<String>       tempList = (isChangingNumeric ? mData.mAllNumericNames : mData.mAllBooleanNames);
        for (Iterator<String> it = tempList.iterator(); it.hasNext(); )
        {
            final String	tempName = it.next();
            if (tempName.equals(oldText))
            {
                it.remove();
                break;
            }
        }

        if (!tempList.contains(newText))
            tempList.add(newText);
    }

    /**
     * Only the listener from the H4LogicalScript branch calls this, so the working copy is a
     * logical script here.
     */
    private void handleRenameInMap(final PropertyChangeEvent tempEvent,boolean isChangingNumeric)
    {
        final String       newText = (String)tempEvent.getNewValue();
        final String       oldText = (String)tempEvent.getOldValue();

        {
            final H4Script.H4LogicalScript	tempLogical = (H4Script.H4LogicalScript)mTempScript.getScript();
            tempLogical.setText(newText);
        }

        // The stored script is renamed directly, not just the working copy, so this rename stays
        // even if the dialog is cancelled. A new action has no stored logical script yet.
        if (mScript.getScript() instanceof H4Script.H4LogicalScript)
        {
            final H4Script.H4LogicalScript  tempLogical = (H4Script.H4LogicalScript)mScript.getScript();
            tempLogical.setText(newText);
        }

        // Only logical and text scripts whose text equals the old name are renamed; scripts of any
        // other class in the list are left as they are.
        final List<H4Script>        tempVariables = isChangingNumeric ? mData.mAllNumericScripts : mData.mAllBooleanScripts;
        for (final H4Script script : tempVariables)
        {
            if (script instanceof H4Script.H4LogicalScript)
            {
                final H4Script.H4LogicalScript  tempLogical = (H4Script.H4LogicalScript)script;
                if (tempLogical.getText().equals(oldText))
                    tempLogical.setText(newText);
            }
            else if (script instanceof H4Script.H4TextScript)
            {
                final H4Script.H4TextScript     tempVar = (H4Script.H4TextScript)script;
                if (tempVar.getText().equals(oldText))
                    tempVar.setText(newText);
            }
        }

        // The name set is updated last, after every script that uses the name has been rewritten.
        handleUpdateNamesList(oldText,newText,isChangingNumeric);
    }

    /**
     * The sub-panel first writes its fields into the working copy, then mScript gets a copy of it.
     * Further edits in this dialog therefore don't reach the stored script until the next save.
     */
    private void saveScriptProperties()
    {
        if (mScript != null)
        {
            if (mSaveProperties != null)
                mSaveProperties.saveScriptProperties();
            final H4Script  tempLogScript = mTempScript.getScript();
            Util.logDebug(0,mClassName + "::saveScriptProperties","mTempScript.script.text=%s",(tempLogScript instanceof H4Script.H4LogicalScript) ? ((H4Script.H4LogicalScript)tempLogScript).getText() : null);
            mScript.setScript(mTempScript.getScript().createCopy());
        }
    }

	     // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel mButtonPanel;
    private javax.swing.JButton mCancelButton;
    private javax.swing.JPanel mInsetsPanel;
    private javax.swing.JButton mOkButton;
    /**
     * Holds the one sub-panel built by setScript.
     */
    private javax.swing.JPanel mScriptPanelHolder;
    private widgets.MyComboBox mScriptTypeComboBox;
    private javax.swing.JLabel mScriptTypeLabel;
    // End of variables declaration//GEN-END:variables

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Rows inside a 10-pixel inset panel: label, combo box, then the sub-panel holder, which
        // takes the spare height. The button row sits below, with weightx pushing OK right against
        // Cancel.
        mInsetsPanel = new javax.swing.JPanel();
        mScriptTypeComboBox = new widgets.MyComboBox();
        mScriptTypeLabel = new javax.swing.JLabel();
        mScriptPanelHolder = new javax.swing.JPanel();
        mButtonPanel = new javax.swing.JPanel();
        mOkButton = new javax.swing.JButton();
        mCancelButton = new javax.swing.JButton();
        java.awt.GridBagConstraints gridBagConstraints;

        setLayout(new java.awt.GridBagLayout());

        mInsetsPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mInsetsPanel.add(mScriptTypeComboBox, gridBagConstraints);

        mScriptTypeLabel.setText("What type of action do you wish to create?");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mInsetsPanel.add(mScriptTypeLabel, gridBagConstraints);

        mScriptPanelHolder.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mInsetsPanel.add(mScriptPanelHolder, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(mInsetsPanel, gridBagConstraints);

        mButtonPanel.setLayout(new java.awt.GridBagLayout());

        mOkButton.setText("OK");
        mOkButton.setMaximumSize(new java.awt.Dimension(71, 25));
        mOkButton.setMinimumSize(new java.awt.Dimension(71, 25));
        mOkButton.setPreferredSize(new java.awt.Dimension(71, 25));
        mOkButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mOkButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mButtonPanel.add(mOkButton, gridBagConstraints);

        mCancelButton.setText("Cancel");
        mCancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mCancelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        mButtonPanel.add(mCancelButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mButtonPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Saving happens before "okay" so listeners read the edited script. "close" comes last because
     * the hosting frame disposes on it. The null old value makes PropertyChangeSupport fire on
     * every click.
     */
    private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mOkButtonActionPerformed
    {//GEN-HEADEREND:event_mOkButtonActionPerformed
        saveScriptProperties();
        ps.firePropertyChange("okay",null,this);
        ps.firePropertyChange("close",null,this);
    }//GEN-LAST:event_mOkButtonActionPerformed

    /**
     * Nothing is saved, so mScript keeps its last saved state; renames already applied to the map
     * and the stored script by handleRenameInMap and handleRenameCustomEventInMap still stand.
     */
    private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mCancelButtonActionPerformed
    {//GEN-HEADEREND:event_mCancelButtonActionPerformed
        ps.firePropertyChange("close",null,this);
    }//GEN-LAST:event_mCancelButtonActionPerformed

}
