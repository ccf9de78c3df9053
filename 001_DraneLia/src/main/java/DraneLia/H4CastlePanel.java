/*
 * Edits one castle map object, either an aligned H4Castle or an H4RandomCastle, in a tabbed panel.
 * setCastle picks the kind by runtime type and clears the fields of the other kind. It then builds
 * a working copy by re-parsing the object's own bytes, so the General, Events and AI tabs act on
 * the copy rather than the original. OK asks the General and Events tabs to save, then copies the
 * working copy's bytes back into the original with copyFrom; Cancel leaves the original as it was.
 * Both buttons end by firing a "close" property change, so the owner must listen for "close" to
 * dismiss the panel.
 */
package DraneLia;

import Interfaces.H4MapParser.H4MapSpecificData;
import Interfaces.H4ObjectParser.H4Castle;
import Interfaces.H4ObjectParser.H4Object;
import Interfaces.H4ObjectParser.H4RandomCastle;

import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class H4CastlePanel extends javax.swing.JPanel {
    /**
     * Class name used as a prefix in log messages.
     */
    private final String mClassName = getClass().getName();
    /**
     * Carries the "close" event fired by the OK and Cancel buttons to listeners registered through
     * the two methods below.
     */
    private final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    
    /**
     * Original aligned castle and its working copy. setAlignedCastle sets both, and both are null
     * while a random castle is loaded.
     */
    private H4Castle mCastle = null;
    private H4Castle mTempCastle = null;
    /**
     * Original random castle and its working copy. This pair is null whenever an aligned castle is
     * loaded, which is how saveCastleProperties tells which kind to write back.
     */
    private H4RandomCastle mRandomCastle = null;
    private H4RandomCastle mTempRandomCastle = null;
    
    /**
     * Map-wide data handed on to the General and Events tabs; it is an empty instance until
     * setCastle replaces it.
     */
    private H4MapSpecificData mData = new H4MapSpecificData();
    
    public H4CastlePanel() {
        initComponents();
    }
    
    /**
     * Listeners are keyed by property name; this panel fires only "close".
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.addPropertyChangeListener(property, listener);
    }
    
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.removePropertyChangeListener(property, listener);
    }
    
    /**
     * mData is replaced even when the object is neither castle type. In that case only a log line
     * is written, and any castle loaded earlier stays in place.
     */
    public void setCastle(H4Object castle, H4MapSpecificData data) {
        mData = data;
        if (castle instanceof H4Castle) {
            setAlignedCastle((H4Castle)castle);
        }
        // castles can be randomized
        else if (castle instanceof H4RandomCastle) {
            setRandomCastle((H4RandomCastle)castle);
        }
        else { Util.logInfo(mClassName + "::setCastle", "Warning, this is not a castle object. (%s)", new Object[] { castle }); }
    }
    
    /**
     * The working copy is built first so that every tab and label below reads from it and not from
     * the original, which lets Cancel drop the edits.
     */
    private void setAlignedCastle(H4Castle castle) {
        mRandomCastle = null;
        mTempRandomCastle = null;
        mCastle = castle;
        setTempCastle(mCastle);
        
        mGeneralPanel.setCastle(mTempCastle, mData);
        
        mEventsPanel.setEvents(mTempCastle.getEvents(), mData);
        
        // ai panel
        mAiPanel.setAiImportanceObject(mTempCastle);
        
        // The point's x is shown as the row and its y as the column.
        Point rowAndCol = mTempCastle.getRowAndCol();
        mRowLabel.setText(rowAndCol.x + "");
        mColLabel.setText(rowAndCol.y + "");
        
        mLevelLabel.setText(mTempCastle.getLevel() + "");
    }
    
    /**
     * Copies by serialization: the castle's bytes are wrapped little-endian and parsed into a new
     * H4Castle with the same field values. This byte order must match the one used when writing
     * back in saveCastleProperties.
     */
    private void setTempCastle(H4Castle castle) {
        ByteBuffer buffer = ByteBuffer.wrap(castle.getBytes());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        mTempCastle = new H4Castle(buffer);
    }
    
    /**
     * Mirrors setAlignedCastle for random castles. Clearing the aligned pair makes
     * saveCastleProperties take the random branch.
     */
    private void setRandomCastle(H4RandomCastle randomCastle) {
        mCastle = null;
        mTempCastle = null;
        mRandomCastle = randomCastle;
        setTempRandomCastle(randomCastle);
        mGeneralPanel.setRandomCastle(mTempRandomCastle, mData);
        
        mEventsPanel.setEvents(mTempRandomCastle.getEvents(), mData);
        
        // ai panel
        mAiPanel.setAiImportanceObject(mTempRandomCastle);
        
        Point rowAndCol = mTempRandomCastle.getRowAndCol();
        mRowLabel.setText(rowAndCol.x + "");
        mColLabel.setText(rowAndCol.y + "");
        
        mLevelLabel.setText(mTempRandomCastle.getLevel() + "");
    }
    
    /**
     * Same byte round trip as setTempCastle, but parsed as an H4RandomCastle.
     */
    private void setTempRandomCastle(H4RandomCastle randomCastle) {
        ByteBuffer buffer = ByteBuffer.wrap(randomCastle.getBytes());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        mTempRandomCastle = new H4RandomCastle(buffer);
    }
    
    /**
     * The tabs save first, so that what they hold for the working copy is in it before its bytes
     * are read. After a successful setCastle exactly one original is non-null; if none was ever
     * loaded, only the tab saves run.
     */
    private void saveCastleProperties() {
        mGeneralPanel.saveCastleProperties();
        
        mEventsPanel.saveEvents();
        
        if (mCastle != null) {
            // copyFrom overwrites the original in place, so every other holder of that object
            // reference sees the edits.
            ByteBuffer buffer = ByteBuffer.wrap(mTempCastle.getBytes());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            mCastle.copyFrom(buffer);
        } else if (mRandomCastle != null) {
            ByteBuffer buffer = ByteBuffer.wrap(mTempRandomCastle.getBytes());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            mRandomCastle.copyFrom(buffer);
        }
    }
    
    /**
     * Exposes the Events tab so the owner can reach it directly.
     */
    public H4ObjectEventsPanel getEventsPanel() {
        return mEventsPanel;
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        mTabbedPane = new javax.swing.JTabbedPane();
        mGeneralPanel = new DraneLia.H4CastleGeneralPanel();
        mBuildingPanel = new javax.swing.JPanel();
        mSkillsPanel = new javax.swing.JPanel();
        mEventsPanel = new DraneLia.H4ObjectEventsPanel();
        mSpellsPanel = new javax.swing.JPanel();
        mAiPanel = new DraneLia.H4AiPropertiesPanel();
        mButtonPanel = new javax.swing.JPanel();
        mOkButton = new javax.swing.JButton();
        mCancelButton = new javax.swing.JButton();
        mLocationPanel = new javax.swing.JPanel();
        mRowTitleLabel = new javax.swing.JLabel();
        mRowLabel = new javax.swing.JLabel();
        mColTitleLabel = new javax.swing.JLabel();
        mColLabel = new javax.swing.JLabel();
        mLevelTitleLabel = new javax.swing.JLabel();
        mLevelLabel = new javax.swing.JLabel();

        // The tabs sit in grid row 0 and take all spare space; the location strip is in row 1 and
        // the buttons in row 3.
        setLayout(new java.awt.GridBagLayout());

        // Building, Skills and Spells are plain empty panels with no content and no save step.
        mTabbedPane.addTab("General", mGeneralPanel);

        mTabbedPane.addTab("Building", mBuildingPanel);

        mTabbedPane.addTab("Skills", mSkillsPanel);

        mTabbedPane.addTab("Events", mEventsPanel);

        mTabbedPane.addTab("Spells", mSpellsPanel);

        mTabbedPane.addTab("AI Properties", mAiPanel);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mTabbedPane, gridBagConstraints);

        mButtonPanel.setLayout(new java.awt.GridBagLayout());

        mOkButton.setText("OK");
        // Minimum, maximum and preferred sizes are set alike to pin OK at 71 by 25 pixels.
        mOkButton.setMaximumSize(new java.awt.Dimension(71, 25));
        mOkButton.setMinimumSize(new java.awt.Dimension(71, 25));
        mOkButton.setPreferredSize(new java.awt.Dimension(71, 25));
        mOkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        // With weightx 1 and an EAST anchor, the OK cell absorbs the extra width and pushes OK
        // against Cancel.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mButtonPanel.add(mOkButton, gridBagConstraints);

        mCancelButton.setText("Cancel");
        mCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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

        mLocationPanel.setLayout(new java.awt.GridBagLayout());

        mRowTitleLabel.setText("Row:");
        mLocationPanel.add(mRowTitleLabel, new java.awt.GridBagConstraints());

        // The value labels are fixed at 30 by 16 and centred, so the strip does not shift when the
        // numbers change width.
        mRowLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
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

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mLocationPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mOkButtonActionPerformed
        // Saving happens before "close" is fired, so listeners that read the castle on close see
        // the written-back values.
        saveCastleProperties();
        ps.firePropertyChange("close", null, null);
    }//GEN-LAST:event_mOkButtonActionPerformed

    private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mCancelButtonActionPerformed
        // Closes without saving; the working copy is replaced the next time setCastle runs.
        ps.firePropertyChange("close", null, null);
    }//GEN-LAST:event_mCancelButtonActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private DraneLia.H4AiPropertiesPanel mAiPanel;
    private javax.swing.JPanel mBuildingPanel;
    private javax.swing.JPanel mButtonPanel;
    private javax.swing.JButton mCancelButton;
    private javax.swing.JLabel mColLabel;
    private javax.swing.JLabel mColTitleLabel;
    private DraneLia.H4ObjectEventsPanel mEventsPanel;
    private DraneLia.H4CastleGeneralPanel mGeneralPanel;
    private javax.swing.JLabel mLevelLabel;
    private javax.swing.JLabel mLevelTitleLabel;
    private javax.swing.JPanel mLocationPanel;
    private javax.swing.JButton mOkButton;
    private javax.swing.JLabel mRowLabel;
    private javax.swing.JLabel mRowTitleLabel;
    private javax.swing.JPanel mSkillsPanel;
    private javax.swing.JPanel mSpellsPanel;
    private javax.swing.JTabbedPane mTabbedPane;
    // End of variables declaration//GEN-END:variables
    
}
