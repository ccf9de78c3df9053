/*
 * Shows a quest guard's data in a tabbed editor and reports the user's choice through its own
 * property-change channel. A caller hands in a guard, optionally with map-specific data, and
 * updateFields copies the site name, log entry, messages and scripts into the tabs and the
 * location into the labels below them. OK first has the two script viewers save their properties,
 * then fires "okay" and "close"; Cancel fires only "close". A guard must be set or loaded before
 * anything is shown, because updateFields reads from it with no null check.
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 *
 *	A quest guard property panel.
 */
public class H4QuestGuardPanel extends JPanel
	{

////////////////////////////////////////////////////////////////////////////////
/////////////////////////////Variables and Constants////////////////////////////
////////////////////////////////////////////////////////////////////////////////
	private final String mClassName = this.getClass().getName();

	/**
	 * Private event support that carries the panel's "okay" and "close" notices; it is kept apart
	 * from the change support JComponent uses for its own bound properties.
	 */
	private final PropertyChangeSupport		ps = new PropertyChangeSupport(this);

	/**
	 * The guard being edited; null until setQuestGuard or loadQuestGuard supplies one, and
	 * getQuestGuard returns null until then.
	 */
	private H4ObjectParser.H4QuestGuard		mGuard = null;
	/**
	 * Map-specific data handed to both script viewers along with their scripts; it starts as an
	 * empty instance before any guard is set.
	 */
	private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();

	private JPanel mButtonPanel;
	private JButton mCancelButton;
	private JLabel mColLabel;
	private JLabel mColTitleLabel;
	private H4QuestProposalPanel mCompletionQuestionPanel;
	private H4ScriptViewer mCompletionScriptPanel;
	private H4QuestGeneralPanel mGeneralPanel;
	private JLabel mLevelLabel;
	private JLabel mLevelTitleLabel;
	private JPanel mLocationPanel;
	private JButton mOkButton;
	private H4QuestProposalPanel mProgressPanel;
	private H4QuestProposalPanel mProposalPanel;
	private H4QuestRequirementPanel mRequirementPanel;
	private JLabel mRowLabel;
	private JLabel mRowTitleLabel;
	private JTabbedPane mTabbedPane;
	private H4ScriptViewer mTriggeredPanel;

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////


	/** Creates new form */
	public H4QuestGuardPanel()
	{
		initComponents();
	}

	/**
	 *	Add property listener.
	 */
	@Override
	public void addPropertyChangeListener(String property, PropertyChangeListener listener)
	{
		// Only this two-argument form is redirected to ps, so a listener added with the inherited
		// one-argument addPropertyChangeListener goes to JComponent's own support and never hears
		// "okay" or "close".
		ps.addPropertyChangeListener(property, listener);
	}

	/**
	 *	Remove property listener.
	 */
	@Override
	public void removePropertyChangeListener(String property, PropertyChangeListener listener)
	{
		ps.removePropertyChangeListener(property, listener);
	}

	/**
	 *	Set the H4QuestGuard
	 */
	public void setQuestGuard(H4ObjectParser.H4QuestGuard guard)
	{
		// Without map data a fresh empty H4MapSpecificData is used, replacing any map data passed
		// earlier.
		this.setQuestGuard(guard, new H4MapParser.H4MapSpecificData());
	}

	/**
	 *	Set the H4QuestGuard
	 */
	public void setQuestGuard(H4ObjectParser.H4QuestGuard guard, H4MapParser.H4MapSpecificData data)
	{
		// Both fields must be set before updateFields, because it reads the new guard and passes
		// mData to the script viewers.
		mData = data;
		mGuard = guard;
		this.updateFields();
	}

	/**
	 *	Update the GUI elements with variable values.
	 */
	private void updateFields()
	{
		// quest definition panel
		mGeneralPanel.setSiteName(mGuard.getSiteName());
		mGeneralPanel.setQuestLogEntry(mGuard.getQuestLogEntry());
		mTriggeredPanel.setScripts(mGuard.getTriggeredScripts(), mData);
		mProposalPanel.setText(mGuard.getProposal());
		mProgressPanel.setText(mGuard.getProgress());
		mCompletionQuestionPanel.setText(mGuard.getCompletionQuestion());
		mCompletionScriptPanel.setScripts(mGuard.getCompletionScripts(), mData);

		// The point's x goes to the row label and its y to the column label; a point (12, 30)
		// shows Row 12 and Column 30.
		Point rowAndCol = mGuard.getRowAndCol();
		mRowLabel.setText( rowAndCol.x+"" );
		mColLabel.setText( rowAndCol.y+"" );
		// Concatenating with "" turns the int level into the label text, so level 2 shows as "2".
		mLevelLabel.setText( mGuard.getLevel()+"" );
	}

	/**
	 *	Get the H4QuestGuard.
	 */
	public H4ObjectParser.H4QuestGuard getQuestGuard()
	{
		return mGuard;
	}

	/**
	 *	Load the designated quest guard.
	 */
	public void loadQuestGuard(H4ObjectParser.H4QuestGuard guard)
	{
		// With no guard yet, the given guard itself becomes the edited one, paired with empty map
		// data.
		if (mGuard == null)
			this.setQuestGuard(guard);
		else
		{
			// Otherwise the existing guard receives the loaded one through its own setQuestGuard,
			// so the reference getQuestGuard returns stays the same object and the earlier map
			// data is kept for the refresh.
			mGuard.setQuestGuard(guard);
			this.updateFields();
		}
	}

	/**
	 *	Save created properties to the Quest.
	 */
	private void saveQuestProperties()
	{
		// Only the two script viewers are asked to store their edits here; the general, message
		// and requirement tabs are not read back by this method.
		mTriggeredPanel.saveScriptProperties();
		mCompletionScriptPanel.saveScriptProperties();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		mTabbedPane = new JTabbedPane();
		mGeneralPanel = new H4QuestGeneralPanel();
		mTriggeredPanel = new H4ScriptViewer();
		mProposalPanel = new H4QuestProposalPanel();
		mProgressPanel = new H4QuestProposalPanel();
		mRequirementPanel = new H4QuestRequirementPanel();
		mCompletionQuestionPanel = new H4QuestProposalPanel();
		mCompletionScriptPanel = new H4ScriptViewer();
		mLocationPanel = new JPanel();
		mRowTitleLabel = new JLabel();
		mRowLabel = new JLabel();
		mColTitleLabel = new JLabel();
		mColLabel = new JLabel();
		mLevelTitleLabel = new JLabel();
		mLevelLabel = new JLabel();
		mButtonPanel = new JPanel();
		mOkButton = new JButton();
		mCancelButton = new JButton();

		// The panel is a single column: the tabs in row 0 take all spare height through weighty
		// 1.0, the location labels sit in row 1 and the buttons in row 2.
		setLayout(new GridBagLayout());

		mTabbedPane.addTab("General", mGeneralPanel);

		mTabbedPane.addTab("Triggered Scripts", mTriggeredPanel);

		mTabbedPane.addTab("Proposal Message", mProposalPanel);

		mTabbedPane.addTab("Progress Message", mProgressPanel);

		mTabbedPane.addTab("Quest Requirement", mRequirementPanel);

		mTabbedPane.addTab("Completion Question", mCompletionQuestionPanel);

		mTabbedPane.addTab("Completion Script", mCompletionScriptPanel);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(mTabbedPane, gridBagConstraints);

		mLocationPanel.setLayout(new GridBagLayout());

		mRowTitleLabel.setText("Row:");
		mLocationPanel.add(mRowTitleLabel, new GridBagConstraints());

		mRowLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Equal minimum, preferred and maximum sizes pin each value label at 30 by 16, so the
		// location row keeps its width whatever numbers it shows.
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

		mButtonPanel.setLayout(new GridBagLayout());

		mOkButton.setText("OK");
		mOkButton.setMaximumSize(new Dimension(71, 25));
		mOkButton.setMinimumSize(new Dimension(71, 25));
		mOkButton.setPreferredSize(new Dimension(71, 25));
		mOkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				mOkButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// Weight 1.0 with an east anchor gives the OK cell all spare width and pushes the button
		// to its right edge, so OK sits next to Cancel at the right end of the row.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		mButtonPanel.add(mOkButton, gridBagConstraints);

		mCancelButton.setText("Cancel");
		mCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				mCancelButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		mButtonPanel.add(mCancelButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		add(mButtonPanel, gridBagConstraints);

	}

	private void mOkButtonActionPerformed(ActionEvent evt)
	{
		this.saveQuestProperties();
		// Both values are null and PropertyChangeSupport does not suppress events with null
		// values, so every click reaches the listeners; "okay" goes out before "close", so a
		// listener sees the okay notice before any close handling runs.
		ps.firePropertyChange("okay", null, null);
		ps.firePropertyChange("close", null, null);
	}

	private void mCancelButtonActionPerformed(ActionEvent evt)
	{
		// Cancel does not call saveQuestProperties before signalling close.
		ps.firePropertyChange("close", null, null);
	}

////////////////////////////////////////////////////////////////////////////////

}
