/*
 * Hosts the editor for one scenario event as a tabbed panel with OK and Cancel buttons beneath it.
 * setEvent rebuilds the tabs from new general, effects and script subpanels, and shows the effects
 * tab only for H4EffectsEvent instances. It then announces the event name through the panel's own
 * PropertyChangeSupport. OK asks each subpanel to write its edits back into the event, then fires
 * "okay" followed by "close"; Cancel fires only "close". Nothing is saved unless setEvent has run
 * first, and listeners must register through the named-property methods here to hear these
 * notifications.
 */
package DraneLia;

import Interfaces.H4EffectsEvent;
import Interfaces.H4Event;
import Interfaces.H4MapParser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class H4ScriptPanel extends javax.swing.JPanel {

    private JPanel mButtonPanel;
    private JButton mCancelButton;
    private H4EventEffectsPanel mEffectsPanel;
    private H4EventGeneralPanel mGeneralPanel;
    private JButton mOkButton;
    private H4ScriptViewer mScriptViewer;
    private JTabbedPane mTabbedPane;
    /** Event Name Event **/
    public static final String EVENT_NAME = "eventNameChanged";	
    private final String mClassName = this.getClass().getName();
    /** Used to notify listeners of changes **/
    private final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    /** The scenario event. */
    private H4Event mEvent = null;
    /**
     * Keeps track of the map specific data of the map that the scenario is
     * associated with.
     */
    protected H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();  
    
    /** Creates new form ScriptPanel */
    public H4ScriptPanel() {
        initComponents();
    }

    /**
     * Registers on the private ps support rather than the component's built-in one, so a listener
     * added here hears EVENT_NAME, "okay" and "close" as fired by this panel.
     */
    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        ps.addPropertyChangeListener(name, listener);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        ps.removePropertyChangeListener(name, listener);
    }

    /**
     * Out-of-range indexes are ignored. Tab positions depend on the last event: for an
     * H4EffectsEvent, Script is index 2; otherwise there is no Effects tab and Script is index 1.
     */
    public void changeTab(int index) {
        if ((index >= 0) && index < mTabbedPane.getTabCount()) {
            mTabbedPane.setSelectedIndex(index);
        }
    }

    public H4Event getEvent() {
        return mEvent;
    }

    /**
     * Reuses the map data from the previous two-argument call, or the empty H4MapSpecificData the
     * field starts with if there was no such call.
     */
    public void setEvent(H4Event event) {
        this.setEvent(event, this.mData);
    }

    /**
     * @param event		<code>H4Event</code> that contains the information and
     * data needed to populate the
     * <code>ScriptViewer, EffectsPanel</code>, and the
     * <code>EventGeneralPanel</code>.
     * @param data		Keeps track of the map specific data of the map
     * 			that the scenario is associated with.
     */
    public void setEvent(H4Event event, H4MapParser.H4MapSpecificData data) {
        this.mData = data;
        // Replaces every tab with new subpanels, so whatever was shown for the prior event is
        // discarded, including an enableEventNameField setting made on the old general panel.
        mTabbedPane.removeAll();
        this.mGeneralPanel = new H4EventGeneralPanel();
        this.mEffectsPanel = new H4EventEffectsPanel();
        this.mScriptViewer = new H4ScriptViewer();
        mGeneralPanel.setEvent(event);
        mTabbedPane.add("General", mGeneralPanel);
        if (event instanceof H4EffectsEvent) {
            mEffectsPanel.setEvent((H4EffectsEvent)event);
            mTabbedPane.add("Effects", mEffectsPanel);
        }
        // The event is dereferenced here and again when firing below, so a null event is not
        // supported.
        mScriptViewer.setScripts(event.getScripts(), data);
        mTabbedPane.add("Script", mScriptViewer);
        // mEvent is set only after the tabs are built, and saveEvent checks it, so pressing OK
        // before any setEvent writes nothing.
        mEvent = event;
        // With a null old value PropertyChangeSupport fires every time, even when the same name is
        // set twice in a row.
        ps.firePropertyChange(EVENT_NAME, null, event.getEventName());
    }

    private void saveEvent() {
        if (mEvent != null) {
            // Each subpanel writes its own fields back into the event it was handed in setEvent.
            mGeneralPanel.saveGeneralProperties();
            mScriptViewer.saveScriptProperties();
            mEffectsPanel.saveEffects();
        }
    }

    /**
     * Acts on the current general panel, so call it after setEvent; a later setEvent replaces that
     * panel with a new one.
     */
    public void enableEventNameField(boolean b) {
        mGeneralPanel.enableEventNameField(b);
    }

    /**
     * Builds placeholder tabs and the button row; setEvent later replaces these three subpanels
     * with new ones.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mTabbedPane = new JTabbedPane();
        mGeneralPanel = new H4EventGeneralPanel();
        mEffectsPanel = new H4EventEffectsPanel();
        mScriptViewer = new H4ScriptViewer();
        mButtonPanel = new JPanel();
        mOkButton = new JButton();
        mCancelButton = new JButton();
        this.setLayout(new GridBagLayout());
        mTabbedPane.addTab("General", mGeneralPanel);
        mTabbedPane.addTab("Effects", mEffectsPanel);
        mTabbedPane.addTab("Script", mScriptViewer);
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // The tabbed pane in row 0 takes all extra height and width; the button row below it only
        // stretches sideways.
        this.add(mTabbedPane, gridBagConstraints1);
        mButtonPanel.setLayout(new GridBagLayout());
        mOkButton.setText("OK");
        mOkButton.setMaximumSize(new Dimension(71, 25));
        mOkButton.setMinimumSize(new Dimension(71, 25));
        mOkButton.setPreferredSize(new Dimension(71, 25));
        mOkButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        // With weightx 1 the OK cell takes the spare width and anchors its button east, so OK sits
        // beside Cancel at the right edge.
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        mButtonPanel.add(mOkButton, gridBagConstraints1);
        mCancelButton.setText("Cancel");
        mCancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        mButtonPanel.add(mCancelButton, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        this.add(mButtonPanel, gridBagConstraints1);
    }//GEN-END:initComponents

    private void mOkButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mOkButtonActionPerformed
        // Saves before notifying, so an "okay" listener reads the edited event; "close" comes
        // after it, once the save has been handled.
        saveEvent();
        ps.firePropertyChange("okay", null, this);
        ps.firePropertyChange("close", null, this);
    }//GEN-LAST:event_mOkButtonActionPerformed

    private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mCancelButtonActionPerformed
        // Only "close" is fired and nothing is saved, so the event keeps its earlier values.
        ps.firePropertyChange("close", null, this);
    }//GEN-LAST:event_mCancelButtonActionPerformed

    /**
     * Returns the panel made by the latest setEvent, so a reference kept across setEvent calls
     * goes stale.
     */
    public H4EventGeneralPanel getEventGeneralPanel() {
        return this.mGeneralPanel;
    }

    public H4ScriptViewer getScriptViewer() {
        return this.mScriptViewer;
    }
}
