/*
 * Edits an event group on a working copy and writes the result back to the caller's group only
 * when OK is pressed. setEventGroup keeps the caller's group in mEg and gives the embedded viewer
 * the createCopy result in mTempEg, so all viewer edits land in that copy. OK runs saveEventGroup,
 * which refills mEg in place from the copy, and then fires "okay" and "close". Cancel fires only
 * "close", so mEg keeps its contents.
 */
package DraneLia;

import Interfaces.H4EventGroupParser;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

public class H4EventGroupEditPanel extends H4BasePanel
{
  public H4EventGroupEditPanel()
    {
      initComponents();
    }

  /**
   * The caller's group. It stays null until setEventGroup is called, so saveEventGroup and the OK
   * button both need that call to come first.
   */
  H4EventGroupParser mEg = null;
  H4EventGroupParser mTempEg = null;

    public void setEventGroup(H4EventGroupParser eg)
    {
      mEg = eg;
      mTempEg = eg.createCopy();
      mEventGroupViewer.setEventGroup(mTempEg);
    }
    
    public void saveEventGroup()
    {
      // mEg is emptied before copyFrom reads the edited copy into it, so the caller's own object
      // is updated in place and every holder of that reference sees the saved edits.
      mEg.clear();
      mEg.copyFrom(mTempEg);
    }
    
  public H4EventGroupParser getEventGroup()
    {
      return mEg;
    }

    private void initComponents()
    {

        mEventGroupViewer = new H4EventGroupViewer();
        mButtonPanel = new javax.swing.JPanel();
        mOkButton = new javax.swing.JButton();
        mCancelButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        // The viewer sits in row 0 with both weights at 1, so it takes all extra space while the
        // button row keeps its preferred height.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        add(mEventGroupViewer, gridBagConstraints);

        mButtonPanel.setLayout(new java.awt.GridBagLayout());

        mOkButton.setText("OK");
        mOkButton.setMaximumSize(new java.awt.Dimension(71, 25));
        mOkButton.setMinimumSize(new java.awt.Dimension(71, 25));
        mOkButton.setPreferredSize(new java.awt.Dimension(71, 25));
        mOkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        // EAST anchoring plus weightx 1 pushes OK to the right edge of its cell, next to Cancel in
        // column 1.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        mButtonPanel.add(mOkButton, gridBagConstraints);

        mCancelButton.setText("Cancel");
        mCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mCancelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        mButtonPanel.add(mCancelButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        add(mButtonPanel, gridBagConstraints);
    }
  
  private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
      saveEventGroup();
      // The events fire in this order, so an "okay" listener runs before any "close" listener, and
      // at that point getEventGroup returns the group holding the saved edits.
      ps.firePropertyChange("okay", null, this);
      ps.firePropertyChange("close", null, this);
    }
  
  private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
      // Only "close" is fired here, so the edits in mTempEg are never written to mEg.
      ps.firePropertyChange("close", null, this);
    }

  private javax.swing.JPanel mButtonPanel;
  private javax.swing.JButton mCancelButton;
  private H4EventGroupViewer mEventGroupViewer;
  private javax.swing.JButton mOkButton;

}
