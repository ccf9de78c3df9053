/*
 * Shows seven mutually exclusive radio buttons for choosing the owner of a weekly mine object, and
 * keeps that object's owner string in step with the selection. setDwelling stores the object and
 * selects the button whose label equals its current owner. Each button's action handler then
 * passes that button's label to handleOwnerChanged, which writes it straight into the stored
 * object through setOwner. The button labels therefore double as the owner values, so a label and
 * its matching case string must stay identical. Until setDwelling is called, the stored object is
 * null and clicks change nothing.
 */
package DraneLia;

import Interfaces.H4ObjectParser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class H4DwellingGeneralPanel extends JPanel
{
    private final String mClassName = this.getClass().getName();

    /**
     * The object whose owner is edited. It is held by reference, so every click changes it at once
     * rather than on a later save; it is null until setDwelling runs.
     */
    private H4ObjectParser.H4WeeklyMineObject mDwelling = null;
    /**
     * Groups the seven buttons so that selecting one deselects the rest, leaving at most one owner
     * chosen at a time.
     */
    private ButtonGroup mButtonGroup = new ButtonGroup();

    /**
     * Creates new form H4DwellingGeneralPanel
     */
    public H4DwellingGeneralPanel()
    {
        // The buttons are created inside initComponents, so grouping must come after that call;
        // before it the button fields are still null.
        this.initComponents();
        
        this.mButtonGroup.add(mNoPlayerRadioButton);
        this.mButtonGroup.add(this.mRedPlayerRadioButton);
        this.mButtonGroup.add(this.mBluePlayerRadioButton);
        this.mButtonGroup.add(this.mGreenPlayerRadioButton);
        this.mButtonGroup.add(this.mOrangePlayerRadioButton);
        this.mButtonGroup.add(this.mPurplePlayerRadioButton);
        this.mButtonGroup.add(this.mTealPlayerRadioButton);
    }

    /**
     * Requires a non-null dwelling, since its owner is read at once. The setSelected calls below
     * do not fire the buttons' ActionListeners, so loading an object never writes its owner back
     * through handleOwnerChanged.
     */
    public void setDwelling(final H4ObjectParser.H4WeeklyMineObject dwelling)
    {
        mDwelling = dwelling;

        // Matching is exact and case-sensitive against the button labels. For example, an owner of
        // "Red Player" selects the second button, while "red player" matches no case and leaves
        // whichever button was selected before.
        switch(dwelling.getOwner())
        {
            case "No Player":
                this.mNoPlayerRadioButton.setSelected(true);
                break;
            case "Red Player":
                this.mRedPlayerRadioButton.setSelected(true);
                break;
            case "Blue Player":
                this.mBluePlayerRadioButton.setSelected(true);
                break;
            case "Green Player":
                this.mGreenPlayerRadioButton.setSelected(true);
                break;
            case "Orange Player":
                this.mOrangePlayerRadioButton.setSelected(true);
                break;
            case "Purple Player":
                this.mPurplePlayerRadioButton.setSelected(true);
                break;
            case "Teal Player":
                this.mTealPlayerRadioButton.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Common sink for all seven button handlers; the null check covers clicks made before any
     * dwelling has been set.
     */
    private void handleOwnerChanged(final String s)
    {
        if (mDwelling != null)
            mDwelling.setOwner(s);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Builds a nested layout: the outer panel holds an insets panel, which holds the titled
        // Owner panel, which holds the seven buttons in a single column.
        mInsetsPanel = new JPanel();
        mOwnerPanel = new JPanel();
        mNoPlayerRadioButton = new JRadioButton();
        mRedPlayerRadioButton = new JRadioButton();
        mBluePlayerRadioButton = new JRadioButton();
        mGreenPlayerRadioButton = new JRadioButton();
        mOrangePlayerRadioButton = new JRadioButton();
        mPurplePlayerRadioButton = new JRadioButton();
        mTealPlayerRadioButton = new JRadioButton();

        setLayout(new java.awt.GridBagLayout());

        mInsetsPanel.setLayout(new java.awt.GridBagLayout());

        mOwnerPanel.setBorder(BorderFactory.createTitledBorder("Owner"));
        mOwnerPanel.setLayout(new java.awt.GridBagLayout());

        mNoPlayerRadioButton.setText("No Player");
        mNoPlayerRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mNoPlayerRadioButtonActionPerformed(evt);
            }
        });

        // Each button gets its own constraints object with column 0, west anchoring and horizontal
        // weight, so the labels line up on the left edge; the No Player button takes row 0.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mNoPlayerRadioButton, gridBagConstraints);

        mRedPlayerRadioButton.setText("Red Player");
        mRedPlayerRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mRedPlayerRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mRedPlayerRadioButton, gridBagConstraints);

        mBluePlayerRadioButton.setText("Blue Player");
        mBluePlayerRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mBluePlayerRadioButtonActionPerformed(evt);
            }
        });
        // No gridy is set here, so it keeps GridBagConstraints.RELATIVE and GridBagLayout places
        // this button directly below the one added just before it, the Red button in row 1.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mBluePlayerRadioButton, gridBagConstraints);

        mGreenPlayerRadioButton.setText("Green Player");
        mGreenPlayerRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mGreenPlayerRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mGreenPlayerRadioButton, gridBagConstraints);

        mOrangePlayerRadioButton.setText("Orange Player");
        mOrangePlayerRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mOrangePlayerRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mOrangePlayerRadioButton, gridBagConstraints);

        mPurplePlayerRadioButton.setText("Purple Player");
        mPurplePlayerRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mPurplePlayerRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mPurplePlayerRadioButton, gridBagConstraints);

        mTealPlayerRadioButton.setText("Teal Player");
        mTealPlayerRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mTealPlayerRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mOwnerPanel.add(mTealPlayerRadioButton, gridBagConstraints);

        // NORTHWEST anchoring with no fill keeps the Owner box at its preferred size in the
        // top-left corner, while the weights hand any spare space to the empty area around it.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mInsetsPanel.add(mOwnerPanel, gridBagConstraints);

        // The insets panel fills the whole outer panel, and the 10-pixel insets give a uniform
        // margin on all four sides.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(mInsetsPanel, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    private void mNoPlayerRadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mNoPlayerRadioButtonActionPerformed
        // Passes the label itself, "No Player", as the new owner value; the event object is not
        // used.
        this.handleOwnerChanged(mNoPlayerRadioButton.getText());
    }//GEN-LAST:event_mNoPlayerRadioButtonActionPerformed

    private void mRedPlayerRadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mRedPlayerRadioButtonActionPerformed
        this.handleOwnerChanged(mRedPlayerRadioButton.getText());
    }//GEN-LAST:event_mRedPlayerRadioButtonActionPerformed

    private void mBluePlayerRadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mBluePlayerRadioButtonActionPerformed
        this.handleOwnerChanged(mBluePlayerRadioButton.getText());
    }//GEN-LAST:event_mBluePlayerRadioButtonActionPerformed

    private void mGreenPlayerRadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mGreenPlayerRadioButtonActionPerformed
        // Same pattern as the other handlers: the button's text, here "Green Player", becomes the
        // owner string stored in the dwelling.
        this.handleOwnerChanged(mGreenPlayerRadioButton.getText());
    }//GEN-LAST:event_mGreenPlayerRadioButtonActionPerformed

    private void mOrangePlayerRadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mOrangePlayerRadioButtonActionPerformed
        this.handleOwnerChanged(mOrangePlayerRadioButton.getText());
    }//GEN-LAST:event_mOrangePlayerRadioButtonActionPerformed

    private void mPurplePlayerRadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mPurplePlayerRadioButtonActionPerformed
        this.handleOwnerChanged(mPurplePlayerRadioButton.getText());
    }//GEN-LAST:event_mPurplePlayerRadioButtonActionPerformed

    private void mTealPlayerRadioButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mTealPlayerRadioButtonActionPerformed
        // The last of the seven handlers; like the others, it relies only on the button's text and
        // ignores the event.
        this.handleOwnerChanged(mTealPlayerRadioButton.getText());
    }//GEN-LAST:event_mTealPlayerRadioButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel mInsetsPanel;
    /**
     * Created in initComponents and read by setDwelling and the handlers; these fields are
     * non-null only once the constructor's first call has run.
     */
    private JRadioButton mBluePlayerRadioButton;
    private JRadioButton mGreenPlayerRadioButton;
    private JPanel mOwnerPanel;
    private JRadioButton mNoPlayerRadioButton;
    private JRadioButton mOrangePlayerRadioButton;
    private JRadioButton mPurplePlayerRadioButton;
    private JRadioButton mRedPlayerRadioButton;
    private JRadioButton mTealPlayerRadioButton;

    // End of variables declaration//GEN-END:variables
}
