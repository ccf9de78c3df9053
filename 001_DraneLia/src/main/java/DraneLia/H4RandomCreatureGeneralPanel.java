/*
 * Edits the patrol settings of a random creature: a Custom checkbox turns patrol on or off, Guard
 * and Wander radio buttons choose the type, and a slider from 3 to 40 sets the wander radius, with
 * 40 shown as Unlimited. setRandomCreature loads the controls from a creature and keeps a
 * reference to it. Toggling Custom writes the flag into that creature at once, while type and
 * radius are written only when saveRandomCreatureProperties is called. A linkage subpanel is
 * loaded with the creature's linkage object.
 */
package DraneLia;

import Interfaces.H4ObjectParser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;

public class H4RandomCreatureGeneralPanel extends JPanel
{
	private final String mClassName = getClass().getName();

	/**
	 * Creature being edited; null until setRandomCreature, and the save and checkbox code skip
	 * writing while it is null.
	 */
	private H4ObjectParser.H4RandomCreature mCreature = null;
	private final ButtonGroup mPatrolButtonGroup = new ButtonGroup();

	public H4RandomCreatureGeneralPanel()
	{
		initComponents();
		// One patrol type at a time, as in the army and carryover hero editors.
		mPatrolButtonGroup.add(mGuardRadioButton);
		mPatrolButtonGroup.add(mWanderRadioButton);
		// Keeps the value label in step while the slider is dragged, e.g. 12 shows "12" and 40,
		// the slider maximum, shows "Unlimited".
		mRadiusSlider.addChangeListener(e -> mRadiusValueLabel.setText(
			mRadiusSlider.getValue() == 40 ? "Unlimited" : mRadiusSlider.getValue() + ""));
	}

	/**
	 * Writes the patrol type and radius into the creature given to setRandomCreature.
	 */
	public void saveRandomCreatureProperties()
	{
		// Nothing is written while Custom is unchecked, so the creature's stored type and radius
		// keep their previous values.
		if(mCreature != null && mCreature.hasPatrolSettings())
		{
			// Wander is stored as 1, Guard as 0.
			mCreature.setPatrolType((byte)(mWanderRadioButton.isSelected() ? 1 : 0));
			// The slider range 3 to 40 fits in a signed byte, so this cast loses nothing.
			mCreature.setPatrolRadius((byte)mRadiusSlider.getValue());
		}
	}

	/**
	 * The creature must not be null, as it is dereferenced right away. mCreature is assigned first
	 * so the handler call below also writes hasPatrolSettings back to it, here the same value just
	 * read.
	 */
	public void setRandomCreature(H4ObjectParser.H4RandomCreature creature)
	{
		mCreature = creature;

		boolean hasPatrolSettings = creature.hasPatrolSettings();
		
		mCustomPatrolCheckBox.setSelected(hasPatrolSettings);
		// With settings on, the handler already selects the stored type; the branch below repeats
		// that and also hides the radius row for Guard.
		handleCustomPatrolCheckBoxAction(hasPatrolSettings);
		
		if(hasPatrolSettings)
		{
			int patrolType = creature.getPatrolType();
			int patrolRadius = creature.getPatrolRadius();
			
			// Type 0 is Guard and any other value is treated as Wander, e.g. a stored 1 selects
			// Wander and shows its radius.
			if(patrolType == 0)
			{
				mGuardRadioButton.setSelected(true);
				
				mWanderRadiusPanel.setVisible(false);
			}
			else
			{
				mWanderRadioButton.setSelected(true);
				
				mWanderRadiusPanel.setVisible(true);
				
				// setValue updates the label through the change listener only when the value
				// actually changes, so the text is also set explicitly.
				mRadiusSlider.setValue(patrolRadius);
				
				// the maximum radius stands for an unlimited wander range
				mRadiusValueLabel.setText(patrolRadius == 40 ? "Unlimited" : (patrolRadius + ""));
			}

			this.revalidate();
			this.repaint();
		}

		// The linkage panel is loaded whether or not patrol settings are on.
		mLinkagePanel.setLinkageObject(creature.getLinkageObject());
	}

	/**
	 * Shared by the checkbox click and setRandomCreature: enables or disables the type controls
	 * and, once a creature is set, records the flag on it and restores its stored type and radius.
	 */
	private void handleCustomPatrolCheckBoxAction(boolean isSelected)
	{
		mPatrolTypeLabel.setEnabled(isSelected);
		mGuardRadioButton.setEnabled(isSelected);
		mWanderRadioButton.setEnabled(isSelected);

		if(isSelected)
		{
			// Guard is the default as soon as patrol is turned on; below it is replaced by the
			// creature's stored type when a creature is set.
			mGuardRadioButton.setSelected(true);
		}
		else
		{
			// With patrol off neither radio button stays selected, and the radius row is hidden.
			mPatrolButtonGroup.clearSelection();
			
			mWanderRadiusPanel.setVisible(false);

			this.revalidate();
			this.repaint();
		}
		
		if(mCreature != null)
		{
			// The flag goes into the creature immediately rather than on save; the containing
			// panel passes a copy, so Cancel there still discards it.
			mCreature.setHasPatrolSettings(isSelected);
			
			if(isSelected)
			{
				int patrolType = mCreature.getPatrolType();
				
				if(patrolType == 0)
				{
					mGuardRadioButton.setSelected(true);
				}
				else
				{
					mWanderRadioButton.setSelected(true);
					
					mWanderRadiusPanel.setVisible(true);
					
					this.revalidate();
					this.repaint();
					
					int patrolRadius = mCreature.getPatrolRadius();
					
					mRadiusSlider.setValue(patrolRadius);
					
					mRadiusValueLabel.setText(patrolRadius == 40 ? "Unlimited" : (patrolRadius + ""));
				}
			}
		}
	}

	private void initComponents()
	{
		// Builds the Patrol box (Custom checkbox, type row, radius row) above the linkage panel,
		// all inside a 10-pixel margin.
		mInsetsPanel = new JPanel();
		mPatrolPanel = new JPanel();
		mCustomPatrolCheckBox = new JCheckBox();
		mPatrolTypePanel = new JPanel();
		mPatrolTypeLabel = new JLabel();
		mGuardRadioButton = new JRadioButton();
		mWanderRadioButton = new JRadioButton();
		mWanderRadiusPanel = new JPanel();
		mRadiusLabel = new JLabel();
		mRadiusSlider = new JSlider();
		mRadiusValueLabel = new JLabel();
		mWanderRadiusPanelCover = new JPanel();
		mLinkagePanel = new H4LinkagePanel();

		setLayout(new GridBagLayout());

		mInsetsPanel.setLayout(new GridBagLayout());

		mPatrolPanel.setBorder(BorderFactory.createTitledBorder("Patrol"));
		mPatrolPanel.setLayout(new GridBagLayout());

		mCustomPatrolCheckBox.setText("Custom");
		mCustomPatrolCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				mCustomPatrolCheckBoxActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		mPatrolPanel.add(mCustomPatrolCheckBox, gridBagConstraints);

		mPatrolTypePanel.setLayout(new GridBagLayout());

		mPatrolTypeLabel.setText("Type");
		// The type label and both radio buttons start disabled until Custom is checked.
		mPatrolTypeLabel.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 20, 0, 10);
		mPatrolTypePanel.add(mPatrolTypeLabel, gridBagConstraints);

		mGuardRadioButton.setText("Guard");
		mGuardRadioButton.setEnabled(false);
		mGuardRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				mGuardRadioButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		mPatrolTypePanel.add(mGuardRadioButton, gridBagConstraints);

		mWanderRadioButton.setText("Wander");
		mWanderRadioButton.setEnabled(false);
		mWanderRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				mWanderRadioButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		mPatrolTypePanel.add(mWanderRadioButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		mPatrolPanel.add(mPatrolTypePanel, gridBagConstraints);

		mWanderRadiusPanel.setLayout(new GridBagLayout());

		mRadiusLabel.setText("Radius");
		mRadiusLabel.setMaximumSize(new Dimension(45, 26));
		mRadiusLabel.setMinimumSize(new Dimension(45, 26));
		mRadiusLabel.setPreferredSize(new Dimension(45, 26));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.insets = new Insets(0, 20, 0, 0);
		mWanderRadiusPanel.add(mRadiusLabel, gridBagConstraints);

		// The maximum 40 is the Unlimited value that every label update in this class checks for.
		mRadiusSlider.setMaximum(40);
		mRadiusSlider.setMinimum(3);
		mRadiusSlider.setPaintLabels(true);
		mRadiusSlider.setSnapToTicks(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		mWanderRadiusPanel.add(mRadiusSlider, gridBagConstraints);

		mRadiusValueLabel.setMaximumSize(new Dimension(100, 26));
		mRadiusValueLabel.setMinimumSize(new Dimension(100, 26));
		mRadiusValueLabel.setPreferredSize(new Dimension(100, 26));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		mWanderRadiusPanel.add(mRadiusValueLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		mPatrolPanel.add(mWanderRadiusPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		// The cover panel is placed in the same grid cell (0, 2) as the radius row, so it stays in
		// that cell while the radius row is hidden.
		mPatrolPanel.add(mWanderRadiusPanelCover, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
		mInsetsPanel.add(mPatrolPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		mInsetsPanel.add(mLinkagePanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
		add(mInsetsPanel, gridBagConstraints);
	}

	private void mCustomPatrolCheckBoxActionPerformed(ActionEvent evt)// GEN-FIRST:event_mCustomPatrolCheckBoxActionPerformed
	{// GEN-HEADEREND:event_mCustomPatrolCheckBoxActionPerformed
		// The checkbox has already toggled by the time this runs, so isSelected gives the new
		// state.
		boolean isSelected = mCustomPatrolCheckBox.isSelected();

		handleCustomPatrolCheckBoxAction(isSelected);
	}// GEN-LAST:event_mCustomPatrolCheckBoxActionPerformed

	private void mGuardRadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_mGuardRadioButtonActionPerformed
	{// GEN-HEADEREND:event_mGuardRadioButtonActionPerformed
		// Only hides the radius row; the creature is not changed until save.
		if(mGuardRadioButton.isSelected())
		{
			mWanderRadiusPanel.setVisible(false);

			this.revalidate();
			this.repaint();
		}
	}// GEN-LAST:event_mGuardRadioButtonActionPerformed

	private void mWanderRadioButtonActionPerformed(ActionEvent evt)// GEN-FIRST:event_mWanderRadioButtonActionPerformed
	{// GEN-HEADEREND:event_mWanderRadioButtonActionPerformed
		if(mWanderRadioButton.isSelected())
		{
			mWanderRadiusPanel.setVisible(true);
			
			// Picking Wander by hand always resets the radius to 40, Unlimited, instead of
			// restoring the creature's stored radius.
			mRadiusSlider.setValue(40);
			
			mRadiusValueLabel.setText("Unlimited");

			this.revalidate();
			this.repaint();
		}
	}// GEN-LAST:event_mWanderRadioButtonActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JCheckBox mCustomPatrolCheckBox;
	private JRadioButton mGuardRadioButton;
	private JPanel mInsetsPanel;
	private H4LinkagePanel mLinkagePanel;
	private JPanel mPatrolPanel;
	private JLabel mPatrolTypeLabel;
	private JPanel mPatrolTypePanel;
	private JLabel mRadiusLabel;
	/**
	 * Its value becomes the saved patrol radius when Wander is selected.
	 */
	private JSlider mRadiusSlider;
	private JLabel mRadiusValueLabel;
	private JRadioButton mWanderRadioButton;
	/**
	 * Visible only while Wander is selected.
	 */
	private JPanel mWanderRadiusPanel;
	private JPanel mWanderRadiusPanelCover;
	// End of variables declaration//GEN-END:variables

}
