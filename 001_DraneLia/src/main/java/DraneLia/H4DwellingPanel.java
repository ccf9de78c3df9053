/*
 * Edits a dwelling on a copy so the edit can be cancelled. setDwelling keeps a reference to the
 * original, builds a working copy by re-parsing the original's bytes, shows its location, and
 * hands the copy to the general, optional linkage and events sub-panels. OK saves the events
 * panel, copies the working copy's bytes back into the original, and fires "okay" followed by
 * "close". Cancel fires only "close", leaving the original as it was. Until setDwelling has run,
 * both dwelling references are null and OK writes nothing.
 */
package DraneLia;

import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class H4DwellingPanel extends H4BasePanel
{

    /**
     * The caller's dwelling; its contents are overwritten only when OK is pressed.
     */
    private H4ObjectParser.H4WeeklyMineObject mDwelling = null;
    /**
     * Working copy that the sub-panels edit. It is rebuilt on every setDwelling call, so edits
     * from an earlier unconfirmed session are dropped.
     */
    private H4ObjectParser.H4WeeklyMineObject mTempDwelling = null;
    /**
     * Map data passed through to the events panel; it starts as an empty instance and is replaced
     * on each setDwelling call.
     */
    private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();

    public H4DwellingPanel()
    {
        this.initComponents();
        // Puts the events panel into its dwelling mode once, since the same panel instance is
        // reused for every dwelling shown.
        this.mEventsPanel.setDwellingConfiguration(true);
    }

    public void setDwelling(final H4ObjectParser.H4WeeklyMineObject dwelling, final H4MapParser.H4MapSpecificData data)
    {
        mData = data;
        // Clears the three tabs added in initComponents so the set can be rebuilt to match this
        // dwelling's type.
        this.mTabbedPane.removeAll();

        /*
         * Get reference to original dwelling.
         */
        mDwelling = dwelling;
        /*
         * Create copy so changes can be undone.
         */
        this.setTempDwelling(dwelling);

        // The point's x is shown as the row and its y as the column; for a point (5, 12) the
        // labels read Row 5 and Column 12.
        final Point p = mTempDwelling.getRowAndCol();
        mRowLabel.setText(p.x + "");
        mColLabel.setText(p.y + "");
        mLevelLabel.setText(mTempDwelling.getLevel() + "");

        this.mGeneralPanel.setDwelling(mTempDwelling);
        this.mEventsPanel.setEvents(mTempDwelling.getEvents(), data);

        this.mTabbedPane.add("General", mGeneralPanel);
        // Only a random dwelling gets a Linkage tab, placed between General and Events; for a
        // plain weekly mine object the tab pane ends up with just General and Events.
        if (mTempDwelling instanceof H4ObjectParser.H4RandomDwelling)
        {
            this.mLinkagePanel.setLinkageObject(((H4ObjectParser.H4RandomDwelling) mTempDwelling).getLinkageObject());
            this.mTabbedPane.add("Linkage", mLinkagePanel);
        }
        this.mTabbedPane.add("Events", mEventsPanel);

        revalidate();
        repaint();
    }

    /**
     * Makes an independent copy by serializing the dwelling to bytes and parsing them back in
     * little-endian order, using the constructor of the same runtime type. The random-dwelling
     * subtype is tested first because it is also a weekly mine object and would otherwise be
     * rebuilt as the plain base type.
     */
    private void setTempDwelling(final H4ObjectParser.H4WeeklyMineObject dwelling)
    {
        final ByteBuffer bb = ByteBuffer.wrap(dwelling.getBytes());
        bb.order(ByteOrder.LITTLE_ENDIAN);

        if (dwelling instanceof H4ObjectParser.H4RandomDwelling)
            mTempDwelling = new H4ObjectParser.H4RandomDwelling(bb);
        else
            mTempDwelling = new H4ObjectParser.H4WeeklyMineObject(bb);
    }

    private void saveDwellingProperties()
    {
        // The events panel is saved first so that whatever it writes is in place before the
        // working copy is serialized below. The general panel needs no save step because it writes
        // the owner on each click.
        this.mEventsPanel.saveEvents();

        if (mDwelling != null)
        {
            // The copy goes back into the original through its bytes, again little-endian, so the
            // caller's reference stays the same object while its contents change.
            final ByteBuffer bb = ByteBuffer.wrap(mTempDwelling.getBytes());
            bb.order(ByteOrder.LITTLE_ENDIAN);
            mDwelling.copyFrom(bb);
        }
    }

    public H4ObjectEventsPanel getEventPanel()
    {
        return mEventsPanel;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        mTabbedPane = new JTabbedPane();
        mGeneralPanel = new H4DwellingGeneralPanel();
        mLinkagePanel = new H4LinkagePanel();
        mEventsPanel = new H4ObjectEventsPanel();
        mButtonPanel = new JPanel();
        mOkButton = new JButton();
        mCancelButton = new JButton();
        mLocationPanel = new JPanel();
        mRowTitleLabel = new JLabel();
        mRowLabel = new JLabel();
        mColTitleLabel = new JLabel();
        mColLabel = new JLabel();
        mLevelTitleLabel = new JLabel();
        mLevelLabel = new JLabel();

        // The tab pane at row 0 takes all spare space, the location labels sit at row 1 and the
        // buttons at row 3.
        setLayout(new GridBagLayout());

        mTabbedPane.addTab("General", mGeneralPanel);

        mTabbedPane.addTab("Linkage", mLinkagePanel);

        mTabbedPane.addTab("Events", mEventsPanel);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mTabbedPane, gridBagConstraints);

        mButtonPanel.setLayout(new GridBagLayout());

        mOkButton.setText("OK");
        mOkButton.setMaximumSize(new Dimension(71, 25));
        mOkButton.setMinimumSize(new Dimension(71, 25));
        mOkButton.setPreferredSize(new Dimension(71, 25));
        mOkButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mOkButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        // East anchoring with full horizontal weight pushes OK against Cancel at the right edge of
        // the button row.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mButtonPanel.add(mOkButton, gridBagConstraints);

        mCancelButton.setText("Cancel");
        mCancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mCancelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        mButtonPanel.add(mCancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mButtonPanel, gridBagConstraints);

        mLocationPanel.setLayout(new GridBagLayout());

        mRowTitleLabel.setText("Row:");
        mLocationPanel.add(mRowTitleLabel, new GridBagConstraints());

        mRowLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Fixed 30-by-16 value labels keep the location row from changing width as numbers of
        // different lengths are shown.
        mRowLabel.setMaximumSize(new Dimension(30, 16));
        mRowLabel.setMinimumSize(new Dimension(30, 16));
        mRowLabel.setPreferredSize(new Dimension(30, 16));
        mLocationPanel.add(mRowLabel, new GridBagConstraints());

        mColTitleLabel.setText("Column:");
        mLocationPanel.add(mColTitleLabel, new GridBagConstraints());

        mColLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mColLabel.setMaximumSize(new Dimension(30, 16));
        mColLabel.setMinimumSize(new Dimension(30, 16));
        mColLabel.setPreferredSize(new Dimension(30, 16));
        mLocationPanel.add(mColLabel, new GridBagConstraints());

        mLevelTitleLabel.setText("Level:");
        mLocationPanel.add(mLevelTitleLabel, new GridBagConstraints());

        mLevelLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mLevelLabel.setMaximumSize(new Dimension(30, 16));
        mLevelLabel.setMinimumSize(new Dimension(30, 16));
        mLevelLabel.setPreferredSize(new Dimension(30, 16));
        mLocationPanel.add(mLevelLabel, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mLocationPanel, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    private void mOkButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mOkButtonActionPerformed
        this.saveDwellingProperties();
        // With a null old value, PropertyChangeSupport always fires. "okay" goes out before
        // "close" so listeners see the save before the close notice.
        ps.firePropertyChange("okay", null, this);
        ps.firePropertyChange("close", null, this);
    }//GEN-LAST:event_mOkButtonActionPerformed

    private void mCancelButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mCancelButtonActionPerformed
        // Nothing is written to the original; the working copy is simply abandoned and rebuilt on
        // the next setDwelling call.
        ps.firePropertyChange("close", null, this);
    }//GEN-LAST:event_mCancelButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel mButtonPanel;
    private JButton mCancelButton;
    private JLabel mColLabel;
    private JLabel mColTitleLabel;
    private H4ObjectEventsPanel mEventsPanel;
    private H4DwellingGeneralPanel mGeneralPanel;
    private JLabel mLevelLabel;
    private JLabel mLevelTitleLabel;
    private H4LinkagePanel mLinkagePanel;
    private JPanel mLocationPanel;
    private JButton mOkButton;
    private JLabel mRowLabel;
    private JLabel mRowTitleLabel;
    private JTabbedPane mTabbedPane;
    // End of variables declaration//GEN-END:variables
}
