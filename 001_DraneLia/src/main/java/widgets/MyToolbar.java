/*
 * A Swing panel that lays out one row of 25x25 toggle buttons for file actions, view toggles and
 * editing tools, and turns each click into a named property-change event for subscribed listeners.
 * Listeners subscribe by message name. Each click handler fires its name with null old and new
 * values. The grid and underground buttons stay disabled until setGridOverlay or setTerrainOverlay
 * attaches an overlay. Their handlers also change that overlay and the readout level before
 * notifying. No button has an image until setIconPath is called after construction.
 */
package widgets;

import DraneLia.H4CursorReadoutPanel;

import Utility.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import overlays.H4GridOverlay;
import overlays.H4TerrainOverlay;

public class MyToolbar extends JPanel 
{      
    // message names
    public static final String POINTER_CLICKED = "pointerClicked";
    public static final String TERRAIN_CLICKED = "terrainClicked";
    public static final String SELECTION_CLICKED = "selectionClicked";
    public static final String NEW_CLICKED = "newClicked";
    public static final String OPEN_CLICKED = "openClicked";
    /**
     * The string value is "savedClicked", not "saveClicked", so listeners should subscribe with
     * this constant rather than a typed literal.
     */
    public static final String SAVE_CLICKED = "savedClicked";
    public static final String UNDERGROUND_CLICKED = "undergroundClicked";
    public static final String GRID_CLICKED = "gridClicked";
    
    // misc
    protected final String className = getClass().getName();
    
    // property change messaging    
    protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);

    // icon path
    protected String mIconPath = "";
    
    // for underground changes
    protected H4CursorReadoutPanel mReadout = null;
    
    // handle on the grid overlay that that the grid button has to toggle
    protected H4GridOverlay mGridOverlay = null;
    
    // handle on the terrain overlay that the underground toggle button changes
    protected H4TerrainOverlay mTerrainOverlay = null;
    
    // button group that makes sure only one terrain button is active at a time
    protected ButtonGroup mTerrainGroup = new ButtonGroup();
    
    /** Creates new form MyToolbar */
    public MyToolbar() 
    {
        // This must run first, because the buttons are null until initComponents creates them and
        // the group.add calls below would fail.
        initComponents();
        // Only the three tool buttons share the group, so selecting one deselects the other two.
        // The file and view toggles stay independent.
        mTerrainGroup.add(pointerButton);
        mTerrainGroup.add(terrainButton);
        mTerrainGroup.add(selectionButton);
    }
    
    /**
     * Attaches a property change listener
     * @param property
     * @param listener 
     */
    @Override
    public void addPropertyChangeListener (String property, PropertyChangeListener listener) 
    {
        // Only this name-keyed overload reaches ps. A listener added through the single-argument
        // addPropertyChangeListener inherited from Component goes to the component's own support
        // and never hears these toolbar messages.
        ps.addPropertyChangeListener(property, listener);
    }

    /**
     * Removes a property change listener
     * @param property
     * @param listener 
     */
    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.removePropertyChangeListener(property, listener);
    }
    
    /**
     * Sets the grid overlay for the toolbar
     * @param gridOverlay 
     */
    public void setGridOverlay(H4GridOverlay gridOverlay)
    {
        // The overlay must not be null, because the next two lines call it.
        mGridOverlay = gridOverlay;
        gridButton.setEnabled(true);
        // The toggle is seeded from the overlay's current visibility, so the first click flips it
        // in step with the overlay.
        gridButton.setSelected(mGridOverlay.isVisible());
    }
    
    /**
     * Sets the terrain overlay for the toolbar
     * @param terrainOverlay 
     */
    public void setTerrainOverlay(H4TerrainOverlay terrainOverlay)
    {
        mTerrainOverlay = terrainOverlay;
        // The underground toggle is usable only when the overlay reports exactly two levels. With
        // one level, or any other count, it stays disabled.
        undergroundButton.setEnabled(mTerrainOverlay.getNumLevels() == 2);
        // In this button, selected means underground is shown. An overlay showing aboveground
        // leaves it unselected.
        undergroundButton.setSelected(!mTerrainOverlay.isShowAboveground());        
        
        // A selected button maps to readout level 2 and an unselected one to level 1. Call
        // setReadoutPanel before setTerrainOverlay, or this sync is skipped because mReadout is
        // still null.
        if(mReadout != null)
            mReadout.setLevel(undergroundButton.isSelected() ? 2 : 1);        
    }
    
    /**
     * Sets the cursor readout for the toolbar
     * @param readout 
     */
    public void setReadoutPanel (H4CursorReadoutPanel readout) {
        mReadout = readout;
    }
    
    /**
     * Sets the icons based on the specified path
     * @param iconPath 
     */
    public void setIconPath(String iconPath)
    {
        mIconPath = iconPath;
        
        // iconPath is joined directly to each file name, so it must end with a separator. For
        // example, "icons/" yields "icons/new_icon.png".
        newButton.setIcon(new ImageIcon(iconPath + "new_icon.png"));
        openButton.setIcon(new ImageIcon(iconPath + "open_icon.png"));
        saveButton.setIcon(new ImageIcon(iconPath + "save_icon.png"));
        // pointer must be resized
        pointerButton.setIcon(Util.resizeIcon(new ImageIcon(iconPath + "mouse_pointer.png"), pointerButton.getPreferredSize().width, pointerButton.getPreferredSize().height));
        // The terrain, underground and grid icons are used at their natural size, unlike the
        // pointer and selection icons, which are scaled.
        terrainButton.setIcon(new ImageIcon(iconPath + "terrain_icon.png"));
        terrainButton.setSelectedIcon(new ImageIcon(iconPath + "terrain_icon_selected.png"));
        // selection button is resized as well
        selectionButton.setIcon(Util.resizeIcon(new ImageIcon(iconPath + "selection_icon_unselected.png"),
                selectionButton.getPreferredSize().width, selectionButton.getPreferredSize().height));
        // The selected image is scaled to the same preferred size, 25x25, as the unselected one,
        // so swapping icons on selection keeps the button's footprint.
        selectionButton.setSelectedIcon(Util.resizeIcon(new ImageIcon(iconPath + "selection_icon_selected.png"),
                selectionButton.getPreferredSize().width, selectionButton.getPreferredSize().height));
        undergroundButton.setIcon(new ImageIcon(iconPath + "underground_icon.png"));
        undergroundButton.setSelectedIcon(new ImageIcon(iconPath + "underground_icon_selected.png"));
        gridButton.setIcon(new ImageIcon(iconPath + "grid_icon.png"));
        gridButton.setSelectedIcon(new ImageIcon(iconPath + "grid_icon_selected.png"));
    }
    
    /**
     * Enables or disables the save button
     * @param enabled
     */
    public void enableSaveButton(boolean enabled) {
        // The save button starts disabled in initComponents, so it stays unclickable until a
        // caller passes true here.
        saveButton.setEnabled(enabled);
    }
    
    // BEGIN AUTO-GENERATED SECTION
    private void initComponents() {

        newButton = new JToggleButton();
        openButton = new JToggleButton();
        saveButton = new JToggleButton();
        fileIconSeparator = new JSeparator();
        undergroundButton = new JToggleButton();
        gridButton = new JToggleButton();
        gridIconSeparator = new JSeparator();
        pointerButton = new JToggleButton();
        terrainButton = new JToggleButton();
        selectionButton = new JToggleButton();
        mPaddingPanel = new JPanel();

        // Every component goes in row 0, and gridx gives the left-to-right order. Empty columns
        // such as 3, 4, 8 and 9 get zero width, so the gaps in the numbering add no space.
        setLayout(new GridBagLayout());

        newButton.setToolTipText("New");
        // Minimum, maximum and preferred sizes are all 25x25, so GridBagLayout keeps each button
        // square at that size instead of stretching or shrinking it.
        newButton.setMaximumSize(new Dimension(25, 25));
        newButton.setMinimumSize(new Dimension(25, 25));
        newButton.setPreferredSize(new Dimension(25, 25));
        // Each anonymous listener only forwards to a private handler that fires the matching
        // message.
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newButtonActionPerformed(evt);
            }
        });
        // A fresh constraints object per component resets fields such as fill and weightx, so
        // settings meant for one cell do not leak into the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(newButton, gridBagConstraints);

        openButton.setToolTipText("Open");
        openButton.setMaximumSize(new Dimension(25, 25));
        openButton.setMinimumSize(new Dimension(25, 25));
        openButton.setPreferredSize(new Dimension(25, 25));
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        add(openButton, gridBagConstraints);

        saveButton.setToolTipText("Save");
        // Save begins disabled. enableSaveButton is the only shown way to turn it on.
        saveButton.setEnabled(false);
        saveButton.setMaximumSize(new Dimension(25, 25));
        saveButton.setMinimumSize(new Dimension(25, 25));
        saveButton.setPreferredSize(new Dimension(25, 25));
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        add(saveButton, gridBagConstraints);

        // A vertical orientation with fill BOTH lets the separator stretch to the full row height
        // between button clusters.
        fileIconSeparator.setOrientation(SwingConstants.VERTICAL);
        fileIconSeparator.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        add(fileIconSeparator, gridBagConstraints);

        undergroundButton.setToolTipText("Underground");
        // Underground begins disabled. setTerrainOverlay enables it only for a two-level overlay.
        undergroundButton.setEnabled(false);
        undergroundButton.setMaximumSize(new Dimension(25, 25));
        undergroundButton.setMinimumSize(new Dimension(25, 25));
        undergroundButton.setPreferredSize(new Dimension(25, 25));
        undergroundButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                undergroundButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        add(undergroundButton, gridBagConstraints);

        gridButton.setToolTipText("Toggle Tile Grid");
        // Grid begins disabled until setGridOverlay supplies an overlay.
        gridButton.setEnabled(false);
        gridButton.setMaximumSize(new Dimension(25, 25));
        gridButton.setMinimumSize(new Dimension(25, 25));
        gridButton.setPreferredSize(new Dimension(25, 25));
        gridButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gridButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        add(gridButton, gridBagConstraints);

        gridIconSeparator.setOrientation(SwingConstants.VERTICAL);
        gridIconSeparator.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        add(gridIconSeparator, gridBagConstraints);

        pointerButton.setToolTipText("Single Selection Tool");
        pointerButton.setMaximumSize(new Dimension(25, 25));
        pointerButton.setMinimumSize(new Dimension(25, 25));
        pointerButton.setPreferredSize(new Dimension(25, 25));
        pointerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pointerButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        add(pointerButton, gridBagConstraints);

        terrainButton.setToolTipText("Terrain Tool");
        terrainButton.setMaximumSize(new Dimension(25, 25));
        terrainButton.setMinimumSize(new Dimension(25, 25));
        terrainButton.setPreferredSize(new Dimension(25, 25));
        terrainButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                terrainButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        add(terrainButton, gridBagConstraints);

        selectionButton.setToolTipText("Selection Tool");
        selectionButton.setMaximumSize(new Dimension(25, 25));
        selectionButton.setMinimumSize(new Dimension(25, 25));
        selectionButton.setPreferredSize(new Dimension(25, 25));
        selectionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectionButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 0;
        add(selectionButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // The padding panel is the only cell with weight, at gridx 30, so it takes all extra width
        // and keeps the buttons packed to the left. Without it, GridBagLayout would center the
        // row.
        gridBagConstraints.gridx = 30;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mPaddingPanel, gridBagConstraints);
    }

    private void terrainButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_terrainButtonActionPerformed
        // With both values null, PropertyChangeSupport still delivers the event, because it
        // suppresses only equal non-null values. Listeners are therefore notified on every click,
        // including a repeat click on a tool that is already selected.
        ps.firePropertyChange(TERRAIN_CLICKED,null,null);
    }//GEN-LAST:event_terrainButtonActionPerformed

    /**
     * This fires on every pointer click, even when ButtonGroup leaves the selection unchanged.
     */
    private void pointerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pointerButtonActionPerformed
        ps.firePropertyChange(POINTER_CLICKED,null,null);
    }//GEN-LAST:event_pointerButtonActionPerformed

    private void gridButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gridButtonActionPerformed
        // The new visibility is the inverse of the overlay's own state, not the button's. With no
        // overlay attached, only the event fires.
        if(mGridOverlay != null)
            mGridOverlay.showGrid(!mGridOverlay.isVisible());
        ps.firePropertyChange(GRID_CLICKED,null,null);
    }//GEN-LAST:event_gridButtonActionPerformed

    private void undergroundButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_undergroundButtonActionPerformed
        // switchLevel flips the overlay. The readout level is then read from the button's state
        // after the click. For example, a first click from aboveground selects the button and sets
        // the readout to 2.
        if(mTerrainOverlay != null)
            mTerrainOverlay.switchLevel();
        if(mReadout != null)
            mReadout.setLevel(undergroundButton.isSelected() ? 2 : 1);
        // Listeners are notified last, after the overlay and readout have already been updated.
        ps.firePropertyChange(UNDERGROUND_CLICKED,null,null);
    }//GEN-LAST:event_undergroundButtonActionPerformed

    private void saveButtonActionPerformed(ActionEvent evt)
    {
        // Save, open and new only announce the click. Any file handling is left to listeners.
        ps.firePropertyChange(SAVE_CLICKED,null,null);
    }

    private void openButtonActionPerformed(ActionEvent evt)
    {
        ps.firePropertyChange(OPEN_CLICKED,null,null);
    }

    private void newButtonActionPerformed(ActionEvent evt)
    {
        ps.firePropertyChange(NEW_CLICKED,null,null);
    }
    
    private void selectionButtonActionPerformed(ActionEvent evt) {                                                
        // This completes the tool trio with pointer and terrain, and its events are likewise fired
        // unconditionally.
        ps.firePropertyChange(SELECTION_CLICKED,null,null);
    }
    // Generated components
    private JSeparator fileIconSeparator;
    /**
     * Every component field is null until initComponents assigns it in the constructor.
     */
    private JToggleButton gridButton;
    private JSeparator gridIconSeparator;
    private JPanel mPaddingPanel;
    private JToggleButton newButton;
    private JToggleButton openButton;
    private JToggleButton pointerButton;
    private JToggleButton saveButton;
    private JToggleButton selectionButton;
    private JToggleButton terrainButton;
    private JToggleButton undergroundButton;
    // End of declaration                     
}
