/*
 * Hosts the random creature editor: General, Strength and Events tabs, a read-only line with row,
 * column and level, and OK and Cancel buttons. setRandomCreature makes a copy of the creature by
 * re-parsing its bytes and hands only that copy to the tabs. OK makes each tab flush its controls
 * into the copy, serializes the copy back into the original, then fires "okay" and "close"; Cancel
 * fires only "close", so the copy's edits are dropped. Listeners subscribe by property name
 * through this panel's own listener methods.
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
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class H4RandomCreaturePanel extends JPanel
{
	private final String mClassName = this.getClass().getName();

	/**
	 * Fires this panel's "okay" and "close" events to the listeners registered below.
	 */
	private final PropertyChangeSupport ps = new PropertyChangeSupport(this);

	/**
	 * Original creature, written back only on OK; null until setRandomCreature.
	 */
	private H4ObjectParser.H4RandomCreature mCreature = null;
	/**
	 * Working copy that all tabs edit.
	 */
	private H4ObjectParser.H4RandomCreature mTempCreature = null;
	private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();

	public H4RandomCreaturePanel()
	{
		initComponents();
	}

	/**
	 * Overrides the component's named-listener registration, so listeners added by name attach to
	 * ps and hear the "okay" and "close" events it fires.
	 */
	public void addPropertyChangeListener(String property, PropertyChangeListener listener)
	{
		ps.addPropertyChangeListener(property, listener);
	}

	public void removePropertyChangeListener(String property, PropertyChangeListener listener)
	{
		ps.removePropertyChangeListener(property, listener);
	}

	public void setRandomCreature(H4ObjectParser.H4RandomCreature creature, H4MapParser.H4MapSpecificData data)
	{
		mData = data;
		mCreature = creature;
		// The copy must exist before the tabs are loaded, since they all receive mTempCreature and
		// never the original.
		setTempCreature(creature);

		// general --------------------------------------------------------------------------------
		mGeneralPanel.setRandomCreature(mTempCreature);
		
		// strength -------------------------------------------------------------------------------
		mStrengthPanel.setRandomCreature(mTempCreature);
		
		// events ---------------------------------------------------------------------------------
		mEventsPanel.setEvents(mTempCreature.getEvents(), data);

		// location -------------------------------------------------------------------------------
		Point rowAndCol = mTempCreature.getRowAndCol();
		// The point's x holds the row and its y the column.
		mRowLabel.setText(rowAndCol.x + "");
		mColLabel.setText(rowAndCol.y + "");

		mLevelLabel.setText("" + mTempCreature.getLevel());
	}

	// edits go to a copy so that Cancel leaves the original creature untouched
	private void setTempCreature(H4ObjectParser.H4RandomCreature creature)
	{
		// Copies by round trip: serialize, wrap as little-endian and parse into a new object;
		// saving uses the same byte order in reverse.
		ByteBuffer buffer = ByteBuffer.wrap(creature.getBytes());
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		mTempCreature = new H4ObjectParser.H4RandomCreature(buffer);
	}

	/**
	 * Does nothing when no creature was set. Order matters: the general, strength and events tabs
	 * flush into mTempCreature first, and only then is it serialized.
	 */
	private void saveRandomCreatureProperties()
	{
		// Without a creature set, OK saves nothing but still fires its events.
		if(mCreature != null)
		{
			// general ----------------------------------------------------------------------------
			mGeneralPanel.saveRandomCreatureProperties();

			// strength ---------------------------------------------------------------------------
			mStrengthPanel.saveRandomCreatureProperties();
			
			// events -----------------------------------------------------------------------------
			mEventsPanel.saveEvents();
			
			// The original keeps its identity; copyFrom receives the copy's serialized bytes, not
			// the copy object itself.
			ByteBuffer buffer = ByteBuffer.wrap(mTempCreature.getBytes());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			mCreature.copyFrom(buffer);
		}
	}


	public H4ObjectEventsPanel getEventsPanel()
	{
		// Returns the events tab component itself.
		return mEventsPanel;
	}

	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		// Lays out the tabs at row 0, the location line at row 1 and the buttons at row 3; only
		// the tabs take extra vertical space.
		mTabbedPane = new JTabbedPane();
		mGeneralPanel = new H4RandomCreatureGeneralPanel();
		mStrengthPanel = new H4RandomCreatureStrengthPanel();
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

		setLayout(new GridBagLayout());

		mTabbedPane.addTab("General", mGeneralPanel);
		mTabbedPane.addTab("Strength", mStrengthPanel);
		mTabbedPane.addTab("Events", mEventsPanel);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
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
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// With weightx 1 and an EAST anchor, the OK cell absorbs the spare width and pushes OK and
		// Cancel to the right edge.
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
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
		gridBagConstraints.weightx = 1;
		add(mButtonPanel, gridBagConstraints);

		mLocationPanel.setLayout(new GridBagLayout());

		mRowTitleLabel.setText("Row:");
		// Default constraints place these labels side by side in one row at their fixed widths.
		mLocationPanel.add(mRowTitleLabel, new GridBagConstraints());

		mRowLabel.setHorizontalAlignment(JLabel.CENTER);
		mRowLabel.setMaximumSize(new Dimension(30, 16));
		mRowLabel.setMinimumSize(new Dimension(30, 16));
		mRowLabel.setPreferredSize(new Dimension(30, 16));
		mLocationPanel.add(mRowLabel, new GridBagConstraints());

		mColTitleLabel.setText("Column:");
		mLocationPanel.add(mColTitleLabel, new GridBagConstraints());

		mColLabel.setHorizontalAlignment(JLabel.CENTER);
		mColLabel.setMaximumSize(new Dimension(30, 16));
		mColLabel.setMinimumSize(new Dimension(30, 16));
		mColLabel.setPreferredSize(new Dimension(30, 16));
		mLocationPanel.add(mColLabel, new GridBagConstraints());

		mLevelTitleLabel.setText("Level:");
		mLocationPanel.add(mLevelTitleLabel, new GridBagConstraints());

		mLevelLabel.setHorizontalAlignment(JLabel.CENTER);
		mLevelLabel.setMaximumSize(new Dimension(30, 16));
		mLevelLabel.setMinimumSize(new Dimension(30, 16));
		mLevelLabel.setPreferredSize(new Dimension(30, 16));
		mLocationPanel.add(mLevelLabel, new GridBagConstraints());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		add(mLocationPanel, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents

	private void mOkButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_mOkButtonActionPerformed
	{// GEN-HEADEREND:event_mOkButtonActionPerformed
		saveRandomCreatureProperties();

		// "okay" fires before "close", so okay listeners run before the frame disposes itself;
		// PropertyChangeSupport still delivers events whose old and new values are both null.
		ps.firePropertyChange("okay", null, null);
		ps.firePropertyChange("close", null, null);
	}// GEN-LAST:event_mOkButtonActionPerformed

	private void mCancelButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_mCancelButtonActionPerformed
	{// GEN-HEADEREND:event_mCancelButtonActionPerformed
		// Fires only "close", leaving the original creature as it was.
		ps.firePropertyChange("close", null, null);
	}// GEN-LAST:event_mCancelButtonActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JPanel mButtonPanel;
	private JButton mCancelButton;
	private JLabel mColLabel;
	private JLabel mColTitleLabel;
	private H4ObjectEventsPanel mEventsPanel;
	private H4RandomCreatureGeneralPanel mGeneralPanel;
	private JLabel mLevelLabel;
	private JLabel mLevelTitleLabel;
	private JPanel mLocationPanel;
	private JButton mOkButton;
	private JLabel mRowLabel;
	private JLabel mRowTitleLabel;
	private H4RandomCreatureStrengthPanel mStrengthPanel;
	private JTabbedPane mTabbedPane;
	// End of variables declaration//GEN-END:variables

}
