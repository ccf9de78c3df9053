package DraneLia;

import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;

import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;

/**
 * Tabbed editor for one quest gate. It reports OK and Cancel to its owner through "okay" and
 * "close" property events.
 */
public class H4QuestGatePanel extends JPanel
{
	//------------------- Private Instance Data -------------------------
	private H4ObjectParser.H4QuestObject mGate;
	private H4MapParser.H4MapSpecificData mData;
	private final String mClassName = getClass().getName();
	/**
	 * Private event source for "okay" and "close". Only the two overloads below register listeners
	 * with it.
	 */
	private final PropertyChangeSupport ps = new PropertyChangeSupport(this);
	//------------------- Public Operations -----------------------------
    /** Creates new form H4QuestGatePanel */
    public H4QuestGatePanel()
    {
    	// getQuestGate returns null until setQuestGate or loadQuestGate supplies a gate.
    	mGate = null;
    	mData = new H4MapParser.H4MapSpecificData();
        initComponents();
    }
    
    /**
     * Listeners added through the one-argument addPropertyChangeListener go to JComponent's own
     * support and never receive "okay" or "close".
     */
    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
    	ps.addPropertyChangeListener(property, listener);
    }
    
    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener)
    {
    	ps.removePropertyChangeListener(property, listener);
    }
    
    /**
     * setQuestGate sets the mGate field with the gate object passed in, and
     * calls updateFields to update the contents of this panel.
     * 
     * @param gate the H4QuestObject containing the gate data.
     */
    public void setQuestGate(H4ObjectParser.H4QuestObject gate)
    {
    	// Any earlier map data is replaced by a fresh H4MapSpecificData.
    	setQuestGate(gate, new H4MapParser.H4MapSpecificData());
    }
    
    /**
     * setQuestGate sets the mGate field with the gate object passed in, and
     * calls updateFields to update the contents of this panel.
     * 
     * @param gate the H4QuestObject containing the gate data.
     * @param data the map specific data for this gate.
     */
    public void setQuestGate(H4ObjectParser.H4QuestObject gate, H4MapParser.H4MapSpecificData data)
    {
    	mData = data;
    	mGate = gate;
    	// gate must not be null here, because updateFields dereferences it immediately.
    	updateFields();
    }
    
    /**
     * updateFields updates the contents of the fields with data from
     * the mGate object.
     */
    private void updateFields()
    {
    	mGeneralPanel.setSiteName( mGate.getSiteName() );
    	mGeneralPanel.setQuestLogEntry( mGate.getQuestLogEntry() );
    	// The scripts tab also receives mData, so mData must be set before this runs, as
    	// setQuestGate does.
    	mTriggeredPanel.setScripts(mGate.getTriggeredScripts(), mData);
    	mProposalPanel.setText( mGate.getProposal() );
    	mProgressPanel.setText( mGate.getProgress() );
    	
    	// Set location.
    	Point rowAndCol = mGate.getRowAndCol();
    	// The row label shows x and the column label shows y of getRowAndCol.
    	mRowLabel.setText( rowAndCol.x + "" );
    	mColLabel.setText( rowAndCol.y + "" );
    	mLevelLabel.setText( mGate.getLevel() + "" );
    }
    
    /**
     * getQuestGate returns the quest gate object this panel was using to
     * display the data.
     * 
     * @return the quest gate object for this panel.
     */
    public H4ObjectParser.H4QuestObject getQuestGate()
    {
    	return mGate;
    }
    
    /**
     * loadQuestGate loads data from the passed in gate object into the
     * existing mGate object. If mGate is null, then it calls setQuestGate
     * instead and makes the passed in object the new mGate.
     * 
     * @param gate the H4QuestObject containing the gate data.
     */
    public void loadQuestGate(H4ObjectParser.H4QuestObject gate)
    {
    	// The first load adopts the passed object itself, together with fresh map data.
    	if( mGate == null )
    		setQuestGate(gate);
    	else
    	{
	       	// Later loads keep the same mGate instance and the current mData. References already
	       	// taken from getQuestGate still point to the gate shown here.
	       	mGate.setQuestObject(gate);
	       	updateFields();
    	}
    }
    
    /**
     * saveQuestProperties saves the triggered scripts to the quest gate
     * object. It does not save the data to a file.
     * 
     */
    private void saveQuestProperties()
    {
    	// Save scripts set in the triggered scripts panel.
    	mTriggeredPanel.saveScriptProperties();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        mTabbedPane = new javax.swing.JTabbedPane();
        mGeneralPanel = new DraneLia.H4QuestGeneralPanel();
        mTriggeredPanel = new DraneLia.H4ScriptViewer();
        mProposalPanel = new DraneLia.H4QuestProposalPanel();
        mProgressPanel = new DraneLia.H4QuestProposalPanel();
        mRequirementPanel = new DraneLia.H4QuestRequirementPanel();
        mLocationPanel = new javax.swing.JPanel();
        mRowTitleLabel = new javax.swing.JLabel();
        mRowLabel = new javax.swing.JLabel();
        mColTitleLabel = new javax.swing.JLabel();
        mColLabel = new javax.swing.JLabel();
        mLevelTitleLabel = new javax.swing.JLabel();
        mLevelLabel = new javax.swing.JLabel();
        mButtonPanel = new javax.swing.JPanel();
        mOkButton = new javax.swing.JButton();
        mCancelButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        mTabbedPane.addTab("General", mGeneralPanel);

        mTabbedPane.addTab("Triggered Script", mTriggeredPanel);

        mTabbedPane.addTab("Proposal Message", mProposalPanel);

        mTabbedPane.addTab("Progress Message", mProgressPanel);

        mTabbedPane.addTab("Quest Requirement", mRequirementPanel);

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        // Only the tabs take extra vertical space. The location and button rows keep their natural
        // height.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(mTabbedPane, gridBagConstraints1);

        mLocationPanel.setLayout(new java.awt.GridBagLayout());

        mRowTitleLabel.setText("Row:");
        mLocationPanel.add(mRowTitleLabel, new java.awt.GridBagConstraints());

        mRowLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // A fixed 30x16 size keeps the location row from shifting as the numbers change width.
        mRowLabel.setMaximumSize(new java.awt.Dimension(30, 16));
        mRowLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        mRowLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        mLocationPanel.add(mRowLabel, new java.awt.GridBagConstraints());

        mColTitleLabel.setText("Column:");
        mLocationPanel.add(mColTitleLabel, new java.awt.GridBagConstraints());

        mColLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mColLabel.setMaximumSize(new java.awt.Dimension(30, 16));
        mColLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        mColLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        mLocationPanel.add(mColLabel, new java.awt.GridBagConstraints());

        mLevelTitleLabel.setText("Level:");
        mLocationPanel.add(mLevelTitleLabel, new java.awt.GridBagConstraints());

        mLevelLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mLevelLabel.setMaximumSize(new java.awt.Dimension(30, 16));
        mLevelLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        mLevelLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        mLocationPanel.add(mLevelLabel, new java.awt.GridBagConstraints());

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        add(mLocationPanel, gridBagConstraints1);

        mButtonPanel.setLayout(new java.awt.GridBagLayout());

        mOkButton.setText("OK");
        mOkButton.setMaximumSize(new java.awt.Dimension(71, 25));
        mOkButton.setMinimumSize(new java.awt.Dimension(71, 25));
        mOkButton.setPreferredSize(new java.awt.Dimension(71, 25));
        mOkButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mOkButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        // weightx 1 with an EAST anchor pushes OK against Cancel at the right edge of the button
        // row.
        gridBagConstraints1.weightx = 1.0;
        mButtonPanel.add(mOkButton, gridBagConstraints1);

        mCancelButton.setText("Cancel");
        mCancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mCancelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        mButtonPanel.add(mCancelButton, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        add(mButtonPanel, gridBagConstraints1);

    }//GEN-END:initComponents

	private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mOkButtonActionPerformed
	{//GEN-HEADEREND:event_mOkButtonActionPerformed
		// Scripts are stored before "okay" fires, so its listeners see the edited values.
		saveQuestProperties();
		// PropertyChangeSupport fires even when both values are null, so these events always reach
		// listeners. "okay" goes first because "close" may dispose the window.
		ps.firePropertyChange("okay", null, null);
		ps.firePropertyChange("close", null, null);
	}//GEN-LAST:event_mOkButtonActionPerformed

	private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mCancelButtonActionPerformed
	{//GEN-HEADEREND:event_mCancelButtonActionPerformed
		// Cancel skips saveQuestProperties, so script edits are not written to the gate.
		ps.firePropertyChange("close", null, null);
	}//GEN-LAST:event_mCancelButtonActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JPanel mButtonPanel;
    private javax.swing.JLabel mColLabel;
    private javax.swing.JLabel mColTitleLabel;
    private javax.swing.JButton mCancelButton;
    private DraneLia.H4QuestGeneralPanel mGeneralPanel;
    private javax.swing.JLabel mLevelLabel;
    private javax.swing.JLabel mLevelTitleLabel;
    private javax.swing.JPanel mLocationPanel;
    private javax.swing.JButton mOkButton;
    private DraneLia.H4QuestProposalPanel mProgressPanel;
    private DraneLia.H4QuestProposalPanel mProposalPanel;
    private javax.swing.JLabel mRowLabel;
    private DraneLia.H4QuestRequirementPanel mRequirementPanel;
    private javax.swing.JLabel mRowTitleLabel;
    private javax.swing.JTabbedPane mTabbedPane;
    private DraneLia.H4ScriptViewer mTriggeredPanel;
    // End of variables declaration//GEN-END:variables

}
