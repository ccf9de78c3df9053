/*
 * Shows the map cell under the cursor as three boxed readouts, Row, Col and Level, laid out left
 * to right after an empty padding panel whose horizontal weight pushes them to the right edge.
 * setXY turns pixel coordinates into a row and column through the grid overlay supplied by
 * setGridOverlay, and it does nothing until an overlay is set. The level is set separately through
 * setLevel. clearRowAndCol and clear blank the readouts.
 */
package DraneLia;

import Utility.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import overlays.H4GridOverlay;

public class H4CursorReadoutPanel extends JPanel {




    // Reserved constants
    private final String mClassName = getClass().getName();
    private final PropertyChangeSupport ps = new PropertyChangeSupport(this);        // Global event bucket


    // Primary private variables
    private Dimension mPanelSize = null;
    private int mNumRows = 0;
    private double mRowsPerPixel = 1.0;
    private double mRowAngle_rad = 0.0;
    private H4GridOverlay mGridOverlay = null;


    private JLabel colReadoutLabel;
    private JLabel colTitleLabel;
    private JLabel levelReadoutLabel;
    private JLabel levelTitleLabel;
    private JPanel mColumnPanel;
    private JPanel mLevelPanel;
    private JPanel mPaddingPanel;
    private JPanel mRowPanel;
    private JLabel rowReadoutLabel;
    private JLabel rowTitleLabel;



    public H4CursorReadoutPanel() {

        initComponents();
    }

    //*****************************************************
    // Event wiring
    //*****************************************************
    public void addPropertyChangeListener(String event, PropertyChangeListener listener) { ps.addPropertyChangeListener(event, listener); }
    public void removePropertyChangeListener(String event, PropertyChangeListener listener) { ps.removePropertyChangeListener(event, listener); }
    //*****************************************************
    // End event wiring
    //*****************************************************


    public void setGridOverlay(H4GridOverlay gridOverlay) { mGridOverlay = gridOverlay; }

    /**
     * Without an overlay the call changes nothing, and the readouts keep their last values.
     */
    public void setXY(int x, int y) {

        if(mGridOverlay != null) {
            Point p2 = mGridOverlay.getRowColFromXY(x, y);
            // The row and column are converted back to pixels only for the debug line, which logs
            // the input point beside the cell's mapped position so the two conversions can be
            // checked against each other.
            Point p3 = mGridOverlay.getXYFromRowCol(p2.x, p2.y);
            Util.logDebug(2, mClassName + "::getRowColFromXY", "x=%s, y=%s, row=%s, col=%s, p.x=%s, p.y=%s", new Object[]{x, y, p2.x, p2.y, p3.x, p3.y});
            // The overlay's point holds the row in x and the column in y, so x feeds the Row
            // readout and y feeds the Col readout.
            setRow((int)Math.floor(p2.x));
            setColumn((int)Math.floor(p2.y));
        }
    }

    public void setRow(int row) {

        // Values are shown as plain decimal text: row 7 shows "7", and a negative value shows with
        // its sign.
        rowReadoutLabel.setText(row + "");
    }

    public void setColumn(int col) {

        colReadoutLabel.setText(col + "");
    }

    public void setLevel(int level) {

        levelReadoutLabel.setText(level + "");
    }

    /**
     * Blanks Row and Col but keeps the Level readout, which setXY never changes.
     */
    public void clearRowAndCol() {

        rowReadoutLabel.setText("");
        colReadoutLabel.setText("");
    }

    /**
     * Blanks all three readouts, Level included.
     */
    public void clear() {

        clearRowAndCol();
        levelReadoutLabel.setText("");
    }






    private void initComponents() {

        mPaddingPanel = new JPanel();
        mRowPanel = new JPanel();
        rowTitleLabel = new JLabel();
        rowReadoutLabel = new JLabel();
        mColumnPanel = new JPanel();
        colTitleLabel = new JLabel();
        colReadoutLabel = new JLabel();
        mLevelPanel = new JPanel();
        levelTitleLabel = new JLabel();
        levelReadoutLabel = new JLabel();

        setLayout(new GridBagLayout());

        // Transparent, so the panel's own background shows through; with weightx 1.0 it takes all
        // the spare width and pushes the readouts to the right.
        mPaddingPanel.setOpaque(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        add(mPaddingPanel, gridBagConstraints);

        mRowPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        mRowPanel.setLayout(new GridBagLayout());

        rowTitleLabel.setText("Row:");
        // Fixed sizes of 35x16 for titles and 30x16 for values keep each box the same width
        // whatever number it shows, so the strip does not shift as the cursor moves; a label
        // truncates text wider than 30 px.
        rowTitleLabel.setMaximumSize(new Dimension(35, 16));
        rowTitleLabel.setMinimumSize(new Dimension(35, 16));
        rowTitleLabel.setPreferredSize(new Dimension(35, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mRowPanel.add(rowTitleLabel, gridBagConstraints);

        rowReadoutLabel.setHorizontalAlignment(SwingConstants.LEFT);
        rowReadoutLabel.setMaximumSize(new Dimension(30, 16));
        rowReadoutLabel.setMinimumSize(new Dimension(30, 16));
        rowReadoutLabel.setPreferredSize(new Dimension(30, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        mRowPanel.add(rowReadoutLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The boxes occupy columns 1, 2 and 3, in Row, Col, Level order, to the right of the
        // padding.
        add(mRowPanel, gridBagConstraints);

        mColumnPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        mColumnPanel.setLayout(new GridBagLayout());

        colTitleLabel.setText("Col:");
        colTitleLabel.setMaximumSize(new Dimension(35, 16));
        colTitleLabel.setMinimumSize(new Dimension(35, 16));
        colTitleLabel.setPreferredSize(new Dimension(35, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mColumnPanel.add(colTitleLabel, gridBagConstraints);

        colReadoutLabel.setHorizontalAlignment(SwingConstants.LEFT);
        colReadoutLabel.setMaximumSize(new Dimension(30, 16));
        colReadoutLabel.setMinimumSize(new Dimension(30, 16));
        colReadoutLabel.setPreferredSize(new Dimension(30, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        mColumnPanel.add(colReadoutLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        add(mColumnPanel, gridBagConstraints);

        mLevelPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        mLevelPanel.setLayout(new GridBagLayout());

        levelTitleLabel.setText("Level:");
        levelTitleLabel.setMaximumSize(new Dimension(35, 16));
        levelTitleLabel.setMinimumSize(new Dimension(35, 16));
        levelTitleLabel.setPreferredSize(new Dimension(35, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mLevelPanel.add(levelTitleLabel, gridBagConstraints);

        levelReadoutLabel.setHorizontalAlignment(SwingConstants.LEFT);
        levelReadoutLabel.setMaximumSize(new Dimension(30, 16));
        levelReadoutLabel.setMinimumSize(new Dimension(30, 16));
        levelReadoutLabel.setPreferredSize(new Dimension(30, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        mLevelPanel.add(levelReadoutLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        add(mLevelPanel, gridBagConstraints);
    }


}
