/*
 * Swing panel that edits the text of a text-list script by choosing from the script's custom event
 * names in a combo box. For scripts whose command is "gosub" it also offers Edit Event, which
 * announces the selected name under DISPLAY_CUSTOM_EVENT, and Rename, which opens a rename frame.
 * Each of the frame's three rename choices renames the script, reloads the combo box and passes
 * the old and new names on through ps under the same property name. Selections write into the
 * script only after setScript has finished.
 */
package JalsaDex;

import DraneLia.H4RenameFrame;
import DraneLia.H4RenamePanel;

import Interfaces.H4Script;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import widgets.MyComboBox;

public class H4TextListPanel extends H4ScriptPanelBase{
    /**
     * Property name under which handleEditCustomEvent announces the selected event name.
     */
    public  static final String DISPLAY_CUSTOM_EVENT = "displayCustomEvent";
    /**
     * Edit target, null until setScript finishes; while it is null, combo box selections are not
     * written anywhere and showRenameFrame only logs.
     */
    private H4Script.H4TextList mScript = null;
    public H4TextListPanel() {
        initComponents();
        // Rename stays hidden until setScript sees a gosub command; Edit Event starts out visible.
        mRenameButton.setVisible(false);                
    }
        /**
         * script and its command must be non-null. The Edit Event and Rename buttons are shown
         * only when the command is exactly "gosub".
         */
        public void setScript(H4Script.H4TextList script){
        // Cleared first and assigned only at the end, so neither the reload nor the selection of
        // the saved text below writes into the previous script or the new one.
        mScript = null;
        String command = script.getCommand();
        mEditEventButton.setVisible(command.equals("gosub"));
        mRenameButton.setVisible(command.equals("gosub"));
        TreeSet<String> customEventNames = script.getCustomEventList();
        // An empty name list still gets the script's current text so the combo box can show it;
        // the text is added to the set the script returned.
        if (customEventNames.isEmpty()){
            customEventNames.add(script.getText());
        }
        Util.loadComboBox(customEventNames, mEventComboBox);        
        Util.logDebug(0, mClassName+"::setScript","script.text=%s",script.getText());
        Util.setItemInComboBox(mEventComboBox, script.getText());
        mScript = script;
    }
    private void handleEventNameChanged(String name){
        if (mScript != null){
            mScript.setText(name);
        }
    }
    
    /**
     * No selection and an empty name are both skipped; otherwise the name goes out as the new
     * value with a null old value.
     */
    public void handleEditCustomEvent()
    {
        Object obj = mEventComboBox.getSelectedItem();
        if (obj != null){
            String eventName = obj.toString();
            if (eventName.length() > 0){
                ps.firePropertyChange(DISPLAY_CUSTOM_EVENT, null,eventName);
            }
        }
    }
    
    /**
     * Opens a rename frame seeded with the current text. The three listeners differ only in the
     * property they answer and then fire again.
     */
    private void showRenameFrame(){
        if (mScript != null){
            H4RenameFrame frame = new H4RenameFrame(false,true);
            H4RenamePanel panel = frame.getRenamePanel();
            String oldName = mScript != null?mScript.getText():"";
            panel.setNewName(oldName);  
            String property = "renameInEvent";
            // Each listener reads the old name before renameScript replaces it, so the event fired
            // again carries the name both before and after the rename.
            panel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface(){
                @Override  public void action(PropertyChangeEvent e){
                    String oldName = mScript.getText();
                    String newName = (String)e.getNewValue();
                    renameScript(newName);
                    ps.firePropertyChange("renameInEvent", oldName, newName);
                }
            }));
            property = "renameInObject";
            panel.addPropertyChangeListener(property,new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface(){
                @Override  public void action(PropertyChangeEvent e){
                    String oldName = mScript.getText();
                    String newName = (String)e.getNewValue();
                    
                    renameScript(newName);
                    ps.firePropertyChange("renameInObject", oldName, newName);
                }
            }));
            property ="renameInMap";
            panel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface(){
                @Override  public void action(PropertyChangeEvent e){
                    String oldName = mScript.getText();
                    String newName = (String)e.getNewValue();
                    
                    renameScript(newName);
                    ps.firePropertyChange("renameInMap", oldName, newName);
                }
            }));
            // The frame is shown first and then positioned over this panel.
            frame.setVisible(true);
           Util.showFrameOnComponent(frame, this);
        }
        else{
            // Reached only before setScript has run, when there is no script yet.
            Util.logInfo(mClassName+"::showRenameFrame","There is no script to rename.");
        }
    }
    /**
     * Needs a non-null mScript. The custom event list is a TreeSet, so an existing name is not
     * added twice, the combo box is reloaded in sorted order, and the old name stays in the list.
     * Example: with the list {a, c}, renaming a to b gives {a, b, c}, with b selected and b as the
     * script's text.
     */
    private void renameScript(String newName){
        mScript.setText(newName);
        mScript.getCustomEventList().add(newName);
        Util.loadComboBox(mScript.getCustomEventList(), mEventComboBox);
        Util.setItemInComboBox(mEventComboBox, newName);
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mEventPanel = new JPanel();
        mEventLabel = new JLabel();
        mEventComboBox = new MyComboBox();
        mButtonPanel = new JPanel();
        mEditEventButton = new JButton();
        mRenameButton = new JButton();
        mPaddingPanel = new JPanel();

        setLayout(new GridBagLayout());

        mEventPanel.setLayout(new GridBagLayout());

        mEventLabel.setText("Select Event Name:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mEventPanel.add(mEventLabel, gridBagConstraints);

        mEventComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mEventComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mEventPanel.add(mEventComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        add(mEventPanel, gridBagConstraints);

        mButtonPanel.setLayout(new GridBagLayout());

        mEditEventButton.setText("Edit Event");
        mEditEventButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mEditEventButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        mButtonPanel.add(mEditEventButton, gridBagConstraints);

        mRenameButton.setText("Rename");
        mRenameButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mRenameButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mButtonPanel.add(mRenameButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mButtonPanel, gridBagConstraints);

        // A padding row far below the others takes all extra height, which keeps the event and
        // button rows at the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mPaddingPanel, gridBagConstraints);
    }

    /**
     * A null selection is skipped; otherwise the item's toString becomes the script's text.
     */
    private void mEventComboBoxActionPerformed(ActionEvent evt) {
        Object obj = mEventComboBox.getSelectedItem();
        if (obj!= null){
            handleEventNameChanged(obj.toString());
        }
    }

    private void mEditEventButtonActionPerformed(ActionEvent evt) {
        handleEditCustomEvent();
    }

    private void mRenameButtonActionPerformed(ActionEvent evt) {
        showRenameFrame();
    }

    // Variables declaration - do not modify
    private JPanel mButtonPanel;
    private JButton mEditEventButton;
    private MyComboBox mEventComboBox;
    private JLabel mEventLabel;
    private JPanel mEventPanel;
    private JPanel mPaddingPanel;
    private JButton mRenameButton;
    // End of variables declaration
    
}
