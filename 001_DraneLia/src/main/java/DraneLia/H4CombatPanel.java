/*
 * Shows and edits the seven troop slots of an H4CombatSlotParser as a one-column table with one
 * row per slot, where each slot is empty, a creature or a hero. Selecting a row switches the popup
 * menu items and relabels the Edit button, depending on whether the row shows the "- empty -"
 * placeholder. Add, edit and remove actions change the parser and then call updateTable, which
 * rewrites all seven rows from it. The creature and hero editor frames refresh the table again
 * when their panel fires "okay". Each handler that touches the slots does nothing until setTroops
 * supplies a parser.
 */
package DraneLia;

import Interfaces.H4MapParser.H4MapSpecificData;

import Utility.H4SaveProperties;
import Utility.H4Util.H4CombatSlotParser;
import Utility.H4Util.H4Creature;
import Utility.H4Util.H4HeroParser;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import widgets.MyTableWithPopup;

public class H4CombatPanel extends javax.swing.JPanel implements H4SaveProperties {
    private final String mClassName = getClass().getName();
    /**
     * Protected, so subclasses can reach it; this class never fires an event on it itself.
     */
    protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    
    /**
     * Slot container being edited; it stays null until setTroops.
     */
    private H4CombatSlotParser mTroops = null;
    /**
     * Map data passed to the hero editor; it is an empty instance until setTroops replaces it.
     */
    private H4MapSpecificData mData = new H4MapSpecificData();
    
    public H4CombatPanel() {
        initComponents();
        
        // set default troop table properties
        mTroopTable.setTableHeader(null);
        // The header, grid lines and cell spacing are removed so the table reads as a plain list
        // of slots.
        mTroopTable.setShowGrid(false);
        mTroopTable.setIntercellSpacing(new Dimension(0,0));
        ((DefaultListSelectionModel)mTroopTable.getSelectionModel()).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Fires on every selection change, including keyboard moves, to keep the menu items and
        // buttons matched to the new row.
        mTroopTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                handleTroopTableRowChanged(mTroopTable.getSelectedRow());
            }
        });
        // create popup menu
        JMenuItem item = new JMenuItem("Edit");
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = mTroopTable.getSelectedRow();
                handleEditTroopSlot(row);
            }
        });
        mTroopTable.addMenuItem(item);
        
        item = new JMenuItem("Creature");
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = mTroopTable.getSelectedRow();
                handleAddCreature(row);
            }
        });
        mTroopTable.addMenuItem(item);

        item = new JMenuItem("Hero");
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = mTroopTable.getSelectedRow();
                handleAddHero(row);
            }
        });
        mTroopTable.addMenuItem(item);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.addPropertyChangeListener(property, listener);
    }
    
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.removePropertyChangeListener(property, listener);
    }
    
    /**
     * Derives the state from the cell text, not from the parser. A row showing exactly "- empty -"
     * enables Creature and Hero, disables Edit and Remove, and labels the button "New"; any other
     * text does the opposite. A row of -1, meaning no selection, changes nothing, so the previous
     * state stays.
     */
    private void handleTroopTableRowChanged(int row) {
        // selection changed
        if (row != -1) {
            String str = mTroopTable.getValueAt(row, 0).toString();
            // empty slot
            if (str.equals("- empty -")) {
                mTroopTable.getMenuItem("Edit").setEnabled(false);
                mTroopTable.getMenuItem("Creature").setEnabled(true);
                mTroopTable.getMenuItem("Hero").setEnabled(true);
                
                mEditButton.setText("New");
                mRemoveButton.setEnabled(false);
            }
            // not empty
            else {
                mTroopTable.getMenuItem("Edit").setEnabled(true);
                mTroopTable.getMenuItem("Creature").setEnabled(false);
                mTroopTable.getMenuItem("Hero").setEnabled(false);
                
                mEditButton.setText("Edit");
                mRemoveButton.setEnabled(true);
            }
        }
    }
    
    /**
     * Opens the editor that matches the slot's type. A slot of type None does nothing, and so does
     * a null parser.
     */
    private void handleEditTroopSlot(int row) {
        if (mTroops != null) {
            H4CombatSlotParser.Type troopType = mTroops.getSlotType(row);
            // creature
            if (troopType.equals(H4CombatSlotParser.Type.Creature)) {   
                showCreatureEditFrame(mTroops.getCreature(row));
            }
            // hero
            else if (troopType.equals(H4CombatSlotParser.Type.Hero)) {
                showHeroEditFrame(mTroops.getHero(row));
            }
        }
    }

    /**
     * The parser drops the slot and the table is then rewritten from the parser.
     */
    private void handleRemoveRow(int row) {
        if (mTroops != null) {
            mTroops.removeSlot(row);
            updateTable();
        }
    }
    
    /**
     * Calls handleRemoveRow for rows 0 to 6 in turn, so the table is rewritten seven times. The
     * count matches the seven rows the table model is built with.
     */
    private void handleRemoveAll() {
        int numRows = 7;
        for (int i = 0; i < numRows; i++) {
            handleRemoveRow(i);
        }
    }
    
    /**
     * Offers a fresh H4Creature to the slot. If addCreature returns false, the table is left alone
     * and a message is shown. On success, the same instance handed to addCreature is opened in the
     * editor.
     */
    private void handleAddCreature(int row) {
        if (mTroops != null) {
            H4Creature creature = new H4Creature();
            if (mTroops.addCreature(row, creature)) {
                updateTable();
                mRemoveButton.setEnabled(true);
                showCreatureEditFrame(creature);    
            }
            else {
                JOptionPane.showMessageDialog(this, "The Creature was not added.");
            }
        }
    }

    /**
     * Same steps as handleAddCreature, using a new H4HeroParser and addHero.
     */
    private void handleAddHero(int row) {
        if (mTroops != null) {
            H4HeroParser hero = new H4HeroParser();
            if (mTroops.addHero(row, hero)) {
                updateTable();
                mRemoveButton.setEnabled(true);
                showHeroEditFrame(hero);
            }
            else {
                JOptionPane.showMessageDialog(this, "The Hero was not added.");
            }
        }
    }

    /**
     * Each call makes a new frame, and its "okay" listener is attached after the frame is shown;
     * every "okay" that frame fires rewrites the table.
     */
    private void showCreatureEditFrame(H4Creature creature) {
        H4CreatureEditFrame editFrame = new H4CreatureEditFrame(false, true);
        editFrame.getCreaturePanel().setCreature(creature);
        editFrame.pack();
        editFrame.setVisible(true);
        Util.showFrameOnComponent(editFrame, this);
        
        editFrame.getCreaturePanel().addPropertyChangeListener("okay", new MyPropertyChangeListener("okay",
                new MyPropertyChangeListenerInterface() {
                    public void action(PropertyChangeEvent e) {
                        updateTable();
                    }
        }));
                                     
    }
    
    private void showHeroEditFrame(H4HeroParser hero) {
        H4HeroEditFrame editFrame = new H4HeroEditFrame(false, true);
        // Unlike the creature editor, the hero editor also receives mData.
        editFrame.getHeroEditPanel().setHero(hero, mData);
        editFrame.pack();
        editFrame.setVisible(true);
        Util.showFrameOnComponent(editFrame, this);
        
        editFrame.getHeroEditPanel().addPropertyChangeListener("okay", new MyPropertyChangeListener("okay",
                new MyPropertyChangeListenerInterface() {
                    public void action(PropertyChangeEvent e) {
                        updateTable();
                    }
        }));
    }
    
    /**
     * Disabling also clears the selection, so no row stays highlighted while the table is
     * inactive; enableCombatSlots below only toggles enabled.
     */
    public void enableTroops(boolean enable) {
        mTroopTable.setEnabled(enable);
        if (!enable) mTroopTable.clearSelection();
    }
    
    /** Sets the troops for this combat panel.
     */
    
    public void setTroops(H4CombatSlotParser troops, H4MapSpecificData data) {
        // Replaces both references and redraws at once. A null troops argument leaves the table
        // showing what it last held, because updateTable skips a null parser.
        mData = data;
        mTroops = troops;
        updateTable();
    }
    
    /**
     * Rewrites all seven rows from the parser. A non-empty properties string is shown as is, and
     * an empty one becomes "- empty -", the exact text handleTroopTableRowChanged compares
     * against. For example, if slot 2's string is empty, row 2 reads "- empty -" and selecting it
     * offers New.
     */
    private void updateTable() {
        if (mTroops != null) {
            DefaultTableModel mdl = (DefaultTableModel)mTroopTable.getModel();
            
            for (int i = 0; i < 7; i++) {
                String slotProperties = mTroops.getSlotPropertiesString(i);
                if (slotProperties.length() > 0) {
                    mdl.setValueAt(slotProperties, i, 0);
                }
                else {
                    mdl.setValueAt("- empty -", i, 0);
                }
            }
        }
    }
    
    public void enableCombatSlots(boolean enable) {
        mTroopTable.setEnabled(enable);
    }
    
    /**
     * Required by H4SaveProperties. Slot changes are made on the parser as they happen, so this
     * panel has nothing to save.
     */
    @Override
    public void saveScriptProperties() {
        // not used with this panel.
    }
    
    
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        mTroopTable = new MyTableWithPopup();
        mTroopButtonPanel = new javax.swing.JPanel();
        mEditButton = new javax.swing.JButton();
        mRemoveButton = new javax.swing.JButton();
        removeAllButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        mTroopTable.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // Seven rows and one String column that is not editable, so the cell text changes only
        // through updateTable.
        mTroopTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"- empty -"},
                {"- empty -"},
                {"- empty -"},
                {"- empty -"},
                {"- empty -"},
                {"- empty -"},
                {"- empty -"}
            },
            new String [] {
                "Title 1"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false
            };

            // Both arrays have one entry, matching the single column.
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        mTroopTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mTroopTableMouseClicked(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mTroopTableMousePressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mTroopTable, gridBagConstraints);

        mTroopButtonPanel.setLayout(new java.awt.GridBagLayout());

        // handleTroopTableRowChanged switches this text between "Edit" and "New".
        mEditButton.setText("Edit");
        mEditButton.setMaximumSize(new java.awt.Dimension(97, 25));
        mEditButton.setMinimumSize(new java.awt.Dimension(97, 25));
        mEditButton.setPreferredSize(new java.awt.Dimension(97, 25));
        mEditButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mEditButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        mTroopButtonPanel.add(mEditButton, gridBagConstraints);

        mRemoveButton.setText("Remove");
        mRemoveButton.setMaximumSize(new java.awt.Dimension(97, 25));
        mRemoveButton.setMinimumSize(new java.awt.Dimension(97, 25));
        mRemoveButton.setPreferredSize(new java.awt.Dimension(97, 25));
        mRemoveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRemoveButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        mTroopButtonPanel.add(mRemoveButton, gridBagConstraints);

        // Unlike Edit and Remove, this button has no fixed size.
        removeAllButton.setText("Remove All");
        removeAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeAllButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        mTroopButtonPanel.add(removeAllButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Weighty 1 with a NORTH anchor keeps the buttons directly under the table and gives the
        // leftover height to this row.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mTroopButtonPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void mEditButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mEditButtonActionPerformed
        int row = mTroopTable.getSelectedRow();
        // With no selected row the button does nothing. On an empty slot, labelled "New", it adds
        // a creature as the popup's Creature item does.
        if (row != -1 && mTroops != null && mTroops.getSlotType(row).equals(H4CombatSlotParser.Type.None)) {
            handleAddCreature(row);
        } else if (row != -1) {
            handleEditTroopSlot(row);
        }
    }//GEN-LAST:event_mEditButtonActionPerformed

    private void mRemoveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mRemoveButtonActionPerformed
        int row = mTroopTable.getSelectedRow();
        // With no selection, Remove does nothing.
        if (row != -1) {
            handleRemoveRow(row);
        }
    }//GEN-LAST:event_mRemoveButtonActionPerformed

    /**
     * Acts on every slot, whatever the selection.
     */
    private void removeAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeAllButtonActionPerformed
        handleRemoveAll();
    }//GEN-LAST:event_removeAllButtonActionPerformed

    /**
     * Re-runs the row-state update even when the pressed row was already selected, a case that
     * raises no selection event.
     */
    private void mTroopTableMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mTroopTableMousePressed
        handleTroopTableRowChanged(mTroopTable.getSelectedRow());
    }//GEN-LAST:event_mTroopTableMousePressed

    /**
     * Only a left-button double-click on an enabled table opens the editor. On a slot of type
     * None, handleEditTroopSlot does nothing.
     */
    private void mTroopTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mTroopTableMouseClicked
	if (mTroopTable.isEnabled()) {
            if ((evt.getButton() == MouseEvent.BUTTON1) && (evt.getClickCount() > 1)) {
                int row = mTroopTable.getSelectedRow();
                handleEditTroopSlot(row);
            }
        }
    }//GEN-LAST:event_mTroopTableMouseClicked

    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton mEditButton;
    private javax.swing.JButton mRemoveButton;
    private javax.swing.JPanel mTroopButtonPanel;
    private widgets.MyTableWithPopup mTroopTable;
    private javax.swing.JButton removeAllButton;
    // End of variables declaration//GEN-END:variables
    
}
