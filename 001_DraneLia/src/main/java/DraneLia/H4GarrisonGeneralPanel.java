/*
 * Provides a Swing panel for editing a garrison object's owner, whether creatures may be removed,
 * and an optional custom troop list. setGarrison loads a garrison into the controls, and the
 * button and combo box listeners then write each change straight back to that garrison through the
 * handle methods. The mGarrison field doubles as a gate: until setGarrison assigns it, every
 * handler does nothing. saveGarrisonProperties must be called when editing ends, because only it
 * discards the troops of a garrison left uncustomized.
 */
package DraneLia;

import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;

import Utility.H4Util;
import Utility.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import widgets.MyComboBox;

public class H4GarrisonGeneralPanel extends JPanel {

    private final String mClassName = this.getClass().getName();

    /**
     * Listeners added through the two-argument overrides below go to this object rather than to
     * the JComponent's own support; the single-argument overloads are not overridden.
     */
    private final PropertyChangeSupport ps = new PropertyChangeSupport(this);

    private H4ObjectParser.H4GarrisonObject mGarrison = null;

    /**
     * Map data handed on to the combat panel whenever it is given troops; replaced on each
     * setGarrison call.
     */
    private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();

    /** Creates new form H4GarrisonGeneralPanel */
    public H4GarrisonGeneralPanel() {
        initComponents();

        // Runs after initComponents because the combo box is created there; any action events the
        // loading triggers find mGarrison null and change nothing.
        Util.loadComboBox(H4Util.PLAYERS, mOwnerComboBox);
    }

    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener){
        ps.addPropertyChangeListener(property,listener);
    }
    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener){
        ps.removePropertyChangeListener(property,listener);
    }

    public void setGarrison(H4ObjectParser.H4GarrisonObject garrison, H4MapParser.H4MapSpecificData data){
        
        mData = data;
        
        String owner = garrison.getOwner();
        Util.setItemInComboBox(mOwnerComboBox, owner);
        // Set after the owner is shown, so handleOwnerChanged does not reset the loaded flag.
        mGarrison = garrison;
        
        mRemoveCreaturesCheckBox.setSelected(garrison.canRemoveCreatures());
        // Only the enabled state comes from the owner here; the checked state keeps the garrison's
        // stored value, unlike handleOwnerChanged, which forces both.
        mRemoveCreaturesCheckBox.setEnabled(!owner.equals("No Player"));
        
        
        boolean hasCustomGarrison = garrison.hasCustomGarrison();
        mCustomGarrisonCheckBox.setSelected(hasCustomGarrison);
        // The troop editor is enabled to match the flag, but troops are loaded only when it is
        // set, so an uncustomized garrison leaves whatever the panel showed before.
        mCombatPanel.enableTroops(hasCustomGarrison);
        
        if ( hasCustomGarrison ){
            mCombatPanel.setTroops(garrison.getTroops(), data);
        }
        // An abandoned garrison hides the owner row and the remove checkbox; revalidate re-runs
        // the GridBag layout so the remaining rows close up.
        if ( garrison.isAbandoned() ){
            mOwnerPanel.setVisible(false);
            mRemoveCreaturesCheckBox.setVisible(false);
            revalidate(); repaint();
        }
    }
    public void saveGarrisonProperties(){
        // Unchecking the box in the UI does not drop the garrison's troops; they are replaced with
        // a new H4CombatSlotParser only here, so re-checking before saving brings the old troops
        // back.
        if ( !mCustomGarrisonCheckBox.isSelected() && mGarrison != null){
            mGarrison.setTroops(new H4Util.H4CombatSlotParser());
        }
    }
    private void handleOwnerChanged(String owner){
        if ( mGarrison != null ){
            
            // Example: choosing "No Player" gives canRemove false, so the checkbox is cleared and
            // disabled and the garrison's flag is set false; any other owner checks and enables
            // it.
            boolean canRemove = !owner.equals("No Player");
           
            mRemoveCreaturesCheckBox.setSelected(canRemove);
            mRemoveCreaturesCheckBox.setEnabled(canRemove);
            
            // setSelected does not fire an ActionEvent, so the flag is written to the garrison
            // explicitly rather than through the checkbox listener.
            handleCanRemoveCreatures(canRemove);
            mGarrison.setOwner(owner);
        }
    }
    private void handleCustomGarrisonCheckBox(boolean selected){
        
        if ( mGarrison != null ){
            
            // Unchecked shows a fresh parser in the combat panel while the garrison keeps its own
            // troops until saveGarrisonProperties.
            mCombatPanel.enableTroops(selected);
            
            mGarrison.setHasCustomGarrison(selected);
            
            if ( selected ){
                mCombatPanel.setTroops(mGarrison.getTroops(), mData);
            } else {
                mCombatPanel.setTroops(new H4Util.H4CombatSlotParser(), mData);
            }
        }
    }
    private void handleCanRemoveCreatures(boolean selected){
        if ( mGarrison != null ){
            mGarrison.setCanRemoveCreatures(selected);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mInsetsPanel = new JPanel();
        mOwnerPanel = new JPanel();
        mOwnerLabel = new JLabel();
        mOwnerComboBox = new MyComboBox();
        mGarrisonPanel = new JPanel();
        mCustomGarrisonCheckBox = new JCheckBox();
        mCombatPanel = new H4CombatPanel();
        mRemoveCreaturesCheckBox = new JCheckBox();
        mPaddingPanel = new JPanel();

        setLayout(new GridBagLayout());

        mInsetsPanel.setLayout(new GridBagLayout());

        mOwnerPanel.setLayout(new GridBagLayout());

        mOwnerLabel.setText("Owner:");
        // Fixing all three sizes keeps the label column 90 pixels wide whatever the combo box
        // needs.
        mOwnerLabel.setMaximumSize(new Dimension(90, 16));
        mOwnerLabel.setMinimumSize(new Dimension(90, 16));
        mOwnerLabel.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // With the combo box at weight 1.0, two thirds of extra width go to the combo cell and one
        // third to the label.
        gridBagConstraints.weightx = 0.5;
        mOwnerPanel.add(mOwnerLabel, gridBagConstraints);

        mOwnerComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mOwnerComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mOwnerComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Vertical padding separates the owner row from the garrison section below it.
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        mInsetsPanel.add(mOwnerPanel, gridBagConstraints);

        mGarrisonPanel.setLayout(new GridBagLayout());

        mCustomGarrisonCheckBox.setText("Customize Garrison");
        mCustomGarrisonCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mCustomGarrisonCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mGarrisonPanel.add(mCustomGarrisonCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Row 1 under the checkbox; fill BOTH lets the troop editor take the section's full width.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mGarrisonPanel.add(mCombatPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mInsetsPanel.add(mGarrisonPanel, gridBagConstraints);

        mRemoveCreaturesCheckBox.setText("Can Remove Creatures from Garrison");
        mRemoveCreaturesCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mRemoveCreaturesCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mInsetsPanel.add(mRemoveCreaturesCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The gap in row numbers is harmless; with weighty 1.0 this empty panel takes all spare
        // height, keeping the rows above packed at the top.
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mInsetsPanel.add(mPaddingPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Outer 10-pixel margin on every side between the panel edge and its content.
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(mInsetsPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void mCustomGarrisonCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mCustomGarrisonCheckBoxActionPerformed
        handleCustomGarrisonCheckBox(mCustomGarrisonCheckBox.isSelected());
    }//GEN-LAST:event_mCustomGarrisonCheckBoxActionPerformed

    private void mOwnerComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mOwnerComboBoxActionPerformed
        Object obj = mOwnerComboBox.getSelectedItem();
        // The selected item can be null, for example while the box is being filled or cleared, so
        // the handler is skipped then.
        if ( obj != null )
            handleOwnerChanged(obj.toString());
    }//GEN-LAST:event_mOwnerComboBoxActionPerformed

    private void mRemoveCreaturesCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mRemoveCreaturesCheckBoxActionPerformed
        // Runs only for user clicks; programmatic setSelected calls bypass it, which is why
        // handleOwnerChanged calls the handler itself.
        handleCanRemoveCreatures(mRemoveCreaturesCheckBox.isSelected());
    }//GEN-LAST:event_mRemoveCreaturesCheckBoxActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private H4CombatPanel mCombatPanel;
    /**
     * Its state mirrors hasCustomGarrison and decides what saveGarrisonProperties clears.
     */
    private JCheckBox mCustomGarrisonCheckBox;
    private JPanel mGarrisonPanel;
    private JPanel mInsetsPanel;
    private MyComboBox mOwnerComboBox;
    private JLabel mOwnerLabel;
    /**
     * Holds the owner label and combo box so both can be hidden together for abandoned garrisons.
     */
    private JPanel mOwnerPanel;
    private JPanel mPaddingPanel;
    /**
     * Disabled whenever the owner is "No Player".
     */
    private JCheckBox mRemoveCreaturesCheckBox;
    // End of variables declaration//GEN-END:variables

}
