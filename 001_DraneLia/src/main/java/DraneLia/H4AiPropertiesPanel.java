/*
 * Shows a single "AI Priority:" combo box offering Normal, High and Vital, and writes the chosen
 * value into the H4AiImportanceObject handed in through setAiImportanceObject. The combo box's
 * action listener passes the selected item's text to handleAiImportance, which updates the bound
 * object only once one has been set. Callers should bind an object before relying on edits being
 * stored, since selections made earlier are dropped.
 */
package DraneLia;

import Utility.H4AiImportanceObject;
import Utility.Util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;

import widgets.MyComboBox;

public class H4AiPropertiesPanel extends JPanel {
	private final String mClassName = this.getClass().getName();
	/**
	 * Listeners are registered on this private support object, and nothing in this class fires
	 * events on it.
	 */
	private final PropertyChangeSupport ps = new PropertyChangeSupport(this);
	/**
	 * Null until setAiImportanceObject is called; handleAiImportance checks it so early combo-box
	 * actions are ignored.
	 */
	private H4AiImportanceObject mObj = null;
    
    /** Creates new form H4AiPropertiesPanel */
    public H4AiPropertiesPanel() {
        // The combo box must be created here before it can be filled.
        initComponents();
       	String[] items = { "Normal", "High", "Vital" };
    	Util.loadComboBox(items, mAiComboBox);
    }
    
	@SuppressWarnings("unused")
	public void addPropertyChangeListener(String propertyName, 
			PropertyChangeListener listener) {
		ps.addPropertyChangeListener(propertyName, listener);
	}
	
	@SuppressWarnings("unused")
	public void removePropertyChangeListener(String propertyName, 
			PropertyChangeListener listener) {
		ps.removePropertyChangeListener(propertyName, listener);
	}

    /**
     * The field is assigned before the combo box is updated, so any action event caused by the new
     * selection is written to this object and not to a previously bound one.
     */
    public void setAiImportanceObject(final H4AiImportanceObject obj) {
    	mObj = obj;
    	
    	Util.setItemInComboBox(mAiComboBox, obj.getAiImportance());
	}

    /**
     * For example, picking "High" calls mObj.setAiImportance("High"); with no bound object the
     * choice is discarded.
     */
    private void handleAiImportance(final String importance) {
    	if (mObj != null) {
    		mObj.setAiImportance(importance);
    	}
    }
        
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        mInsetsPanel = new javax.swing.JPanel();
        mAiLabel = new javax.swing.JLabel();
        mAiComboBox = new MyComboBox();

        setLayout(new java.awt.GridBagLayout());

        mInsetsPanel.setLayout(new java.awt.GridBagLayout());

        mAiLabel.setText("AI Priority:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // The 20-pixel left inset indents the label inside the panel.
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
        mInsetsPanel.add(mAiLabel, gridBagConstraints);

        mAiComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mAiComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The combo box takes all spare weight with a NORTHWEST anchor, so it stays at the top
        // left and any extra space falls below and to its right.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 40, 0, 0);
        mInsetsPanel.add(mAiComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The inner panel fills the whole form, leaving a 10-pixel margin on every side.
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(mInsetsPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void mAiComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mAiComboBoxActionPerformed
        // The selected item can be null, for example when the list is empty, so it is checked
        // before its text is read.
        Object obj = mAiComboBox.getSelectedItem();
        if (obj != null) {
        	this.handleAiImportance(obj.toString());
        }
    }//GEN-LAST:event_mAiComboBoxActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private MyComboBox mAiComboBox;
    private javax.swing.JLabel mAiLabel;
    private javax.swing.JPanel mInsetsPanel;
    // End of variables declaration//GEN-END:variables
    
}
