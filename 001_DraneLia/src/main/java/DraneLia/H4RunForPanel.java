/*
 * Edits the run conditions of an H4RunForEvent through check boxes: a seven-bit owner mask, a
 * human/computer code and, for town continuous events only, an owner's-turn flag. setEvent must
 * come first. It stores the event and copies its values into the boxes, and until then the owner
 * and human/computer handlers do nothing. After that, each click writes straight back into the
 * stored event: owner boxes rebuild the whole mask in handleOwners, and the human and computer
 * boxes recompute the code in handleHumanOrAi. No copy is made, so edits land in the same object
 * the caller passed to setEvent.
 */
package DraneLia;

import Interfaces.H4TownContinuousEvent;

import Utility.H4RunForEvent;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class H4RunForPanel extends javax.swing.JPanel {

    private final String mClassName = getClass().getName();
    /**
     * Listener registrations made through the overridden add and remove methods go to this support
     * object rather than to the component's own property-change support.
     */
    private final PropertyChangeSupport ps = new PropertyChangeSupport(this);

    /**
     * The event being edited; it stays null until setEvent, and both handlers check for that
     * before writing.
     */
    private H4RunForEvent mEvent = null;

    public H4RunForPanel() {
        initComponents();
        // The array order fixes the bit each box stands for: index i maps to 1 << i in
        // handleOwners, giving Red 1, Blue 2, Green 4, Orange 8, Purple 16, Teal 32 and Nobody 64.
        // These are the same weights setEvent tests from the top down, so reordering the array
        // would make written masks disagree with what setEvent shows.
        final javax.swing.JCheckBox[] owners = { mRedCheckBox, mBlueCheckBox, mGreenCheckBox, mOrangeCheckBox,
                                                 mPurpleCheckBox, mTealCheckBox, mNobodyCheckBox };
        for (javax.swing.JCheckBox owner : owners) {
            // Every owner box shares one handler that recomputes the full mask from all seven
            // boxes, so a click never needs to know which box changed.
            owner.addActionListener(e -> handleOwners(owners));
        }

        // Hidden by default; setEvent shows it only for town continuous events.
        mOwnersTurnCheckBox.setVisible(false);
    }

    @Override
    public void addPropertyChangeListener(String property, 
            PropertyChangeListener listener) {
        ps.addPropertyChangeListener(property, listener);
    }

    @Override
    public void removePropertyChangeListener(String property, 
            PropertyChangeListener listener) {
        ps.removePropertyChangeListener(property, listener);
    }

    public void showNobodyCheckBox(final boolean show) {
    }

    /**
     * Copies the event's settings into the boxes and keeps the event for later edits. setSelected
     * does not fire ActionEvents, so loading the boxes here does not run handleOwners or
     * handleHumanOrAi and does not write anything back into the event.
     */
    public void setEvent(final H4RunForEvent event) {
        mEvent = event;

        // bit set means the event runs when the owner is that player.
        short players = event.getRunForPlayer();
        // Decodes the mask by testing the weights from highest to lowest and subtracting each one
        // found; for values in 0..127 this reads exactly one bit per box. Example: 69 ticks Nobody
        // (69 - 64 = 5), skips Teal, Purple and Orange, ticks Green (5 - 4 = 1), skips Blue and
        // ticks Red (1 - 1 = 0).
        if (players >= 64) {
            mNobodyCheckBox.setSelected(true);
            players -= 64;
        } else {
            mNobodyCheckBox.setSelected(false);
        }

        if (players >= 32) {
            mTealCheckBox.setSelected(true);
            players -= 32;
        } else {
            mTealCheckBox.setSelected(false);
        }

        if (players >= 16) {
            mPurpleCheckBox.setSelected(true);
            players -= 16;
        } else {
            mPurpleCheckBox.setSelected(false);
        }

        if (players >= 8) {
            mOrangeCheckBox.setSelected(true);
            players -= 8;
        } else {
            mOrangeCheckBox.setSelected(false);
        }

        if (players >= 4) {
            mGreenCheckBox.setSelected(true);
            players -= 4;
        } else {
            mGreenCheckBox.setSelected(false);
        }

        if (players >= 2) {
            mBlueCheckBox.setSelected(true);
            players -= 2;
        } else {
            mBlueCheckBox.setSelected(false);
        }

        if (players >= 1) {
            mRedCheckBox.setSelected(true);
            players -= 1;
        } else {
            mRedCheckBox.setSelected(false);
        }

        // Code 1 means human only, 2 computer only and 3 both, the same codes that handleHumanOrAi
        // writes.
        final byte humanAndAi = event.getRunForHumanAndAi();
        switch (humanAndAi) {
        case (0x01):
            mHumanCheckBox.setSelected(true);
            mComputerCheckBox.setSelected(false);
            break;
        case (0x02):
            mHumanCheckBox.setSelected(false);
            mComputerCheckBox.setSelected(true);
            break;
        case (0x03):
            mHumanCheckBox.setSelected(true);
            mComputerCheckBox.setSelected(true);
            break;
        // Any other code leaves both boxes as they were, so they keep the previous event's state
        // or the ticked defaults from initComponents.
        default:
            break;
        }

        // Only town continuous events carry the owner's-turn flag, so the box is shown and loaded
        // for them and hidden for every other event type.
        if (event instanceof H4TownContinuousEvent) {
            mOwnersTurnCheckBox.setVisible(true);
            mOwnersTurnCheckBox.setSelected(((H4TownContinuousEvent) event).
                    isOnlyRunForOwner());
        } else {
            mOwnersTurnCheckBox.setVisible(false);
        }
    }

    /**
     * Turns the two boxes into the code that setEvent reads. With neither box ticked the last
     * branch runs and writes 0x01, the same value as human only, so this method only ever writes a
     * code from 1 to 3.
     */
    public void handleHumanOrAi() {
        if (mEvent != null) {
            final boolean human = mHumanCheckBox.isSelected();
            final boolean ai = mComputerCheckBox.isSelected();

            if (human && ai) {
                mEvent.setRunForHumanAndAi((byte) 0x03);
            } else if (ai) {
                mEvent.setRunForHumanAndAi((byte) 0x02);
            } else {
                mEvent.setRunForHumanAndAi((byte) 0x01);
            }
        }
    }

    /**
     * Writes the sum of the ticked owners' bits, 1 for Red up to 64 for Nobody, as setEvent
     * decodes them. Does nothing until setEvent has supplied an event.
     */
    private void handleOwners(final javax.swing.JCheckBox[] owners) {
        if (mEvent != null) {
            short players = 0;
            for (int i = 0; i < owners.length; i++) {
                if (owners[i].isSelected()) {
                    // Example: Red (index 0) and Green (index 2) ticked gives 1 + 4 = 5; unticking
                    // every box writes 0.
                    players += 1 << i;
                }
            }
            mEvent.setRunForPlayer(players);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mOwnerPanel = new javax.swing.JPanel();
        mRedCheckBox = new javax.swing.JCheckBox();
        mOrangeCheckBox = new javax.swing.JCheckBox();
        mTealCheckBox = new javax.swing.JCheckBox();
        mBlueCheckBox = new javax.swing.JCheckBox();
        mPurpleCheckBox = new javax.swing.JCheckBox();
        mNobodyCheckBox = new javax.swing.JCheckBox();
        mGreenCheckBox = new javax.swing.JCheckBox();
        mSeparator = new javax.swing.JSeparator();
        mHumanCheckBox = new javax.swing.JCheckBox();
        mComputerCheckBox = new javax.swing.JCheckBox();
        mOwnersTurnCheckBox = new javax.swing.JCheckBox();

        setLayout(new java.awt.GridBagLayout());

        mOwnerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Only run if owner is"));
        mOwnerPanel.setLayout(new java.awt.GridBagLayout());

        // Every box starts ticked, so before setEvent the panel shows all owners and both human
        // and computer.
        mRedCheckBox.setSelected(true);
        mRedCheckBox.setText("Red Player");
        mRedCheckBox.setMaximumSize(new java.awt.Dimension(120, 25));
        mRedCheckBox.setMinimumSize(new java.awt.Dimension(120, 25));
        mRedCheckBox.setPreferredSize(new java.awt.Dimension(120, 25));
        // Default constraints leave gridx and gridy relative, so Red, Orange and Teal fill row 0
        // from left to right. Later boxes set explicit cells, which puts Blue, Purple and Nobody
        // in row 1 and Green in row 2.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mRedCheckBox, gridBagConstraints);

        mOrangeCheckBox.setSelected(true);
        mOrangeCheckBox.setText("Orange Player");
        mOrangeCheckBox.setMaximumSize(new java.awt.Dimension(120, 25));
        mOrangeCheckBox.setMinimumSize(new java.awt.Dimension(120, 25));
        mOrangeCheckBox.setPreferredSize(new java.awt.Dimension(120, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mOrangeCheckBox, gridBagConstraints);

        mTealCheckBox.setSelected(true);
        mTealCheckBox.setText("Teal Player");
        mTealCheckBox.setMaximumSize(new java.awt.Dimension(120, 25));
        mTealCheckBox.setMinimumSize(new java.awt.Dimension(120, 25));
        mTealCheckBox.setPreferredSize(new java.awt.Dimension(120, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mTealCheckBox, gridBagConstraints);

        mBlueCheckBox.setSelected(true);
        mBlueCheckBox.setText("Blue Player");
        mBlueCheckBox.setMaximumSize(new java.awt.Dimension(120, 25));
        mBlueCheckBox.setMinimumSize(new java.awt.Dimension(120, 25));
        mBlueCheckBox.setPreferredSize(new java.awt.Dimension(120, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mBlueCheckBox, gridBagConstraints);

        mPurpleCheckBox.setSelected(true);
        mPurpleCheckBox.setText("Purple Player");
        mPurpleCheckBox.setMaximumSize(new java.awt.Dimension(120, 25));
        mPurpleCheckBox.setMinimumSize(new java.awt.Dimension(120, 25));
        mPurpleCheckBox.setPreferredSize(new java.awt.Dimension(120, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mPurpleCheckBox, gridBagConstraints);

        mNobodyCheckBox.setSelected(true);
        mNobodyCheckBox.setText("Nobody");
        mNobodyCheckBox.setMaximumSize(new java.awt.Dimension(120, 25));
        mNobodyCheckBox.setMinimumSize(new java.awt.Dimension(120, 25));
        mNobodyCheckBox.setPreferredSize(new java.awt.Dimension(120, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mNobodyCheckBox, gridBagConstraints);

        mGreenCheckBox.setSelected(true);
        mGreenCheckBox.setText("Green Player");
        mGreenCheckBox.setMaximumSize(new java.awt.Dimension(120, 25));
        mGreenCheckBox.setMinimumSize(new java.awt.Dimension(120, 25));
        mGreenCheckBox.setPreferredSize(new java.awt.Dimension(120, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mGreenCheckBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The separator spans all three columns and divides the owner boxes from the human and
        // computer boxes on row 4.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        mOwnerPanel.add(mSeparator, gridBagConstraints);

        mHumanCheckBox.setSelected(true);
        mHumanCheckBox.setText("Human");
        mHumanCheckBox.setMaximumSize(new java.awt.Dimension(120, 25));
        mHumanCheckBox.setMinimumSize(new java.awt.Dimension(120, 25));
        mHumanCheckBox.setPreferredSize(new java.awt.Dimension(120, 25));
        mHumanCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mHumanCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mHumanCheckBox, gridBagConstraints);

        mComputerCheckBox.setSelected(true);
        mComputerCheckBox.setText("Computer");
        mComputerCheckBox.setMaximumSize(new java.awt.Dimension(120, 25));
        mComputerCheckBox.setMinimumSize(new java.awt.Dimension(120, 25));
        mComputerCheckBox.setPreferredSize(new java.awt.Dimension(120, 25));
        mComputerCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mComputerCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        // Computer takes columns 1 and 2, so row 4 covers the same width as the owner rows above
        // it.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mComputerCheckBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The owner panel takes all extra space in the outer grid, and the owner's-turn box sits
        // below it, anchored to the left.
        add(mOwnerPanel, gridBagConstraints);

        mOwnersTurnCheckBox.setSelected(true);
        mOwnersTurnCheckBox.setText("Only run during owner's turn");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        add(mOwnersTurnCheckBox, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The human and computer boxes both route to handleHumanOrAi, which reads both boxes each time
     * it runs.
     */
    private void mHumanCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mHumanCheckBoxActionPerformed
        handleHumanOrAi();
    }//GEN-LAST:event_mHumanCheckBoxActionPerformed

    private void mComputerCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mComputerCheckBoxActionPerformed
        handleHumanOrAi();
    }//GEN-LAST:event_mComputerCheckBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox mBlueCheckBox;
    private javax.swing.JCheckBox mComputerCheckBox;
    private javax.swing.JCheckBox mGreenCheckBox;
    private javax.swing.JCheckBox mHumanCheckBox;
    private javax.swing.JCheckBox mNobodyCheckBox;
    private javax.swing.JCheckBox mOrangeCheckBox;
    private javax.swing.JPanel mOwnerPanel;
    /**
     * Visible only while a town continuous event is loaded; setEvent sets its tick from
     * isOnlyRunForOwner.
     */
    private javax.swing.JCheckBox mOwnersTurnCheckBox;
    private javax.swing.JCheckBox mPurpleCheckBox;
    private javax.swing.JCheckBox mRedCheckBox;
    private javax.swing.JSeparator mSeparator;
    private javax.swing.JCheckBox mTealCheckBox;
    // End of variables declaration//GEN-END:variables
}
