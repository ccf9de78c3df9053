/*
 * Edits when a timed event first happens and how often it repeats, using a day spinner and a
 * Never/Every radio pair with an interval spinner. setEvent copies the event's first day and
 * interval into the controls and remembers the event. saveTimedParameters later writes the
 * controls back into that same event. An interval of 0 stands for Never: loading 0 selects Never
 * and disables the interval spinner, and saving with Never selected writes 0. The radio handlers
 * only toggle the spinner's enabled state, which setEvent also sets itself when it loads values.
 */
package DraneLia;

import Interfaces.H4TimedEvent;

import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpinnerNumberModel;

import widgets.MyNumberSpinner;

public class H4TimedParametersPanel extends javax.swing.JPanel {
	private final String mClassName = this.getClass().getName();
    private H4TimedEvent mEvent = null;
	/**
	 * Makes Never and Every mutually exclusive once the constructor has added both buttons to it.
	 */
	private final ButtonGroup mButtonGroup = new ButtonGroup();
	private JRadioButton mEveryRadioButton;
	private JLabel mFirstDayLabel;
	private MyNumberSpinner mFirstDaySpinner;
	private JPanel mFirstOccurrencePanel;
	private JRadioButton mNeverRadioButton;
	private JPanel mSubsequenctOccurrencePanel;
	private JLabel mSubsequentLabel;
	private MyNumberSpinner mSubsequentSpinner;

	/** Creates new form TimedParameterDialog */
	public H4TimedParametersPanel() {
		initComponents();
		// The buttons exist only after initComponents, so grouping has to come after that call.
		mButtonGroup.add(mNeverRadioButton);
		mButtonGroup.add(mEveryRadioButton);
	}
	
	/**
	 * Forwards straight to JComponent's own listener support, unlike H4ScriptPanel, which keeps a
	 * separate PropertyChangeSupport.
	 */
	public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
		super.addPropertyChangeListener(name, listener);
	}

	public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
		super.removePropertyChangeListener(name, listener);
	}
	
	public void setEvent(H4TimedEvent event) {
		mEvent = event;
		// The spinner models hold Integer values, so the short from the event is widened to int
		// before setValue.
		mFirstDaySpinner.setValue((int)event.getFirstDay());
		short interval = event.getInterval();
		mSubsequentSpinner.setValue((int)interval);
		// Calling setSelected fires no action event, so the spinner's enabled state is set here
		// directly rather than through the radio handlers.
		if (interval == 0) {
			mSubsequentSpinner.setEnabled(false);
			mNeverRadioButton.setSelected(true);
		} else {
			mSubsequentSpinner.setEnabled(true);
			mEveryRadioButton.setSelected(true);
		}
	}

	/**
	 * Writes the first day and the interval, 0 for Never, into the event given to setEvent.
	 */
	public void saveTimedParameters() {
		// Without a prior setEvent there is no target event and nothing is written.
		if (mEvent != null) {
			// The spinner range of 0 to 32767 fits in a short, so shortValue never wraps.
			mEvent.setFirstDat(((Number)mFirstDaySpinner.getValue()).shortValue());
			// Example: Every with the spinner at 7 saves 7, while Never saves 0 whatever the
			// spinner shows. Every with the spinner at 0 also saves 0, which setEvent later
			// reloads as Never.
			mEvent.setInterval(mNeverRadioButton.isSelected() ? 0 : ((Number)mSubsequentSpinner.getValue()).shortValue());
		}
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		mFirstOccurrencePanel = new javax.swing.JPanel();
		mFirstDayLabel = new javax.swing.JLabel();
		mFirstDaySpinner = new MyNumberSpinner<Integer>();
		mSubsequenctOccurrencePanel = new javax.swing.JPanel();
		mNeverRadioButton = new javax.swing.JRadioButton();
		mEveryRadioButton = new javax.swing.JRadioButton();
		mSubsequentSpinner = new MyNumberSpinner<Integer>();
		mSubsequentLabel = new javax.swing.JLabel();

		setLayout(new java.awt.GridBagLayout());

		mFirstOccurrencePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("First occurrence"));
		mFirstOccurrencePanel.setLayout(new java.awt.GridBagLayout());

		mFirstDayLabel.setText("Day:");
		mFirstDayLabel.setMaximumSize(new java.awt.Dimension(50, 16));
		mFirstDayLabel.setMinimumSize(new java.awt.Dimension(50, 16));
		mFirstDayLabel.setPreferredSize(new java.awt.Dimension(50, 16));
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		mFirstOccurrencePanel.add(mFirstDayLabel, gridBagConstraints1);

		// Range 0 to 32767 with step 1, matching the non-negative span of the short the event
		// stores.
		mFirstDaySpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
		mFirstDaySpinner.setMaximumSize(new java.awt.Dimension(50, 22));
		mFirstDaySpinner.setMinimumSize(new java.awt.Dimension(50, 22));
		mFirstDaySpinner.setPreferredSize(new java.awt.Dimension(50, 22));
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		mFirstOccurrencePanel.add(mFirstDaySpinner, gridBagConstraints1);

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		// Against the other group's weight of 1.0, this box gets 0.3 of every 1.3 units of spare
		// width, about 23 percent.
		gridBagConstraints2.weightx = 0.3;
		gridBagConstraints2.weighty = 1.0;
		add(mFirstOccurrencePanel, gridBagConstraints2);

		mSubsequenctOccurrencePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Subsequenct occurrences"));
		mSubsequenctOccurrencePanel.setLayout(new java.awt.GridBagLayout());

		// Never starts selected and the interval spinner starts disabled, the same state setEvent
		// sets up for an interval of 0.
		mNeverRadioButton.setSelected(true);
		mNeverRadioButton.setText("Never");
		mNeverRadioButton.setMaximumSize(new java.awt.Dimension(100, 25));
		mNeverRadioButton.setMinimumSize(new java.awt.Dimension(100, 25));
		mNeverRadioButton.setPreferredSize(new java.awt.Dimension(100, 25));
		mNeverRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mNeverRadioButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		mSubsequenctOccurrencePanel.add(mNeverRadioButton, gridBagConstraints1);

		mEveryRadioButton.setText("Every");
		mEveryRadioButton.setMaximumSize(new java.awt.Dimension(100, 25));
		mEveryRadioButton.setMinimumSize(new java.awt.Dimension(100, 25));
		mEveryRadioButton.setPreferredSize(new java.awt.Dimension(100, 25));
		mEveryRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mEveryRadioButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		mSubsequenctOccurrencePanel.add(mEveryRadioButton, gridBagConstraints1);

		mSubsequentSpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
		mSubsequentSpinner.setEnabled(false);
		mSubsequentSpinner.setMaximumSize(new java.awt.Dimension(50, 22));
		mSubsequentSpinner.setMinimumSize(new java.awt.Dimension(50, 22));
		mSubsequentSpinner.setPreferredSize(new java.awt.Dimension(50, 22));
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		mSubsequenctOccurrencePanel.add(mSubsequentSpinner, gridBagConstraints1);

		mSubsequentLabel.setText("day(s)");
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
		// As the only weighted column, the label's cell absorbs the spare width, so the radios and
		// spinner stay packed left with the label 5 pixels from the spinner.
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
		mSubsequenctOccurrencePanel.add(mSubsequentLabel, gridBagConstraints1);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		add(mSubsequenctOccurrencePanel, gridBagConstraints1);
	}

	/**
	 * Disables the interval spinner; its value remains, but saveTimedParameters ignores it while
	 * Never is selected.
	 */
	private void mNeverRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mNeverRadioButtonActionPerformed
		mSubsequentSpinner.setEnabled(false);
	}//GEN-LAST:event_mNeverRadioButtonActionPerformed

	/**
	 * Re-enables the spinner, whose last value becomes the saved interval, even if that value is
	 * 0.
	 */
	private void mEveryRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mEveryRadioButtonActionPerformed
		mSubsequentSpinner.setEnabled(true);
	}//GEN-LAST:event_mEveryRadioButtonActionPerformed
}
