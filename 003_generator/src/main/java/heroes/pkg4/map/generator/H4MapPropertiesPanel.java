/*
 * Builds a Swing form for map-generation settings: a size and a player-count combo box, six 0–4
 * sliders for resources and powerups, and ten 0–100 terrain sliders, all stacked inside a scroll
 * pane. The constructor runs initComponents, which creates every component, sets its range and
 * default, and places it in one of three titled sub-panels laid out with GridBagLayout. Callers
 * can preselect a size through setMapSize, which turns an enum constant into the matching
 * combo-box label, or reach that combo box through getMapSizeComboBox. Listeners for named
 * properties are kept in one PropertyChangeSupport instance whose event source is this panel.
 */
package heroes.pkg4.map.generator;

import Utility.Util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

/*
 * Class 	H4MapPropertiesPanel.java
 * Package 	heroes.pkg4.map.generator
 *
 * Create a panel in which the properties are displayed and changed by the user.
 */
public class H4MapPropertiesPanel extends JPanel {
    // constants
    public static enum MapSize {
        /**
         * The four sizes, in the same order as the entries of the size combo box built in
         * initComponents; setMapSize maps each constant to exactly one of those display strings.
         */
        SMALL, MEDIUM, LARGE, XL
    }

    // attributes
    protected final String className = getClass().getName();
    /**
     * Holds the listeners registered through the two methods below, keyed by property name; it is
     * created with this panel as the source, so any event sent through it reports the panel as its
     * origin.
     */
    protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);

    // constructors
    public H4MapPropertiesPanel() {
        // Every component field stays null until this call returns, so the getter and setMapSize
        // only work on a fully built panel.
        initComponents();
    }

    // methodes
    // Connection
    public void addPropertyChangeListener(String property,
                                          PropertyChangeListener listener) {
        // Registration is per property name, so a listener added here only hears events sent for
        // that exact name and not events for other names.
        ps.addPropertyChangeListener(property, listener);
    }

    /**
     * Removal must use the same property name and listener instance that were passed when adding,
     * because the support object keeps them by name.
     */
    public void removePropertyChangeListener(String property,
                                             PropertyChangeListener listener) {
        // Delegates to the shared support object, so a listener added under one name and removed
        // under another stays registered.
        ps.removePropertyChangeListener(property, listener);
    }

    // Setters and getters
    public void setMapSize(MapSize size) {
        // Switching on a null size throws NullPointerException before any case runs, so callers
        // must pass one of the four constants.
        switch (size) {
            case SMALL:
                // Each string passed to Util.setItemInComboBox is typed exactly as it appears in
                // the model array in initComponents, e.g. MEDIUM becomes "Medium", the second
                // entry; if a label in the model is renamed, the matching string here has to
                // change with it.
                Util.setItemInComboBox(mMapSizeComboBox, "Small");
                break;
            case MEDIUM:
                Util.setItemInComboBox(mMapSizeComboBox, "Medium");
                break;
            case LARGE:
                Util.setItemInComboBox(mMapSizeComboBox, "Large");
                break;
            case XL:
                // XL is the only constant whose label is not its own name in title case; it is
                // shown as "Extra Large", the fourth entry of the model.
                Util.setItemInComboBox(mMapSizeComboBox, "Extra Large");
                break;
        }
    }

    // Components
    private JLabel mArtifactsLabel;
    /**
     * Each slider in the resources section runs from the JSlider default minimum of 0 to a maximum
     * of 4, snaps to whole steps and starts at 2, the middle of the range.
     */
    private JSlider mArtifactsSlider;
    private JLabel mDirtLabel;
    private JSlider mDirtSlider;
    private JLabel mGrassDryLabel;
    private JSlider mGrassDrySlider;
    private JLabel mGrassLushLabel;
    private JSlider mGrassLushSlider;
    private JPanel mMapPropertiesPanel;
    /**
     * Holds plain String entries, so the chosen size comes back as one of the four display labels
     * and not as a MapSize constant.
     */
    private JComboBox<String> mMapSizeComboBox;
    private JLabel mMapSizeLabel;
    private JLabel mNeutralStrengthLabel;
    private JSlider mNeutralStrengthSlider;
    private JLabel mNeutralTownsLabel;
    private JSlider mNeutralTownsSlider;
    /**
     * Entries are the strings "1" to "8", so a reader of the selection gets text such as "4" and
     * has to convert it to a number.
     */
    private JComboBox<String> mNumberOfPlayersComboBox;
    private JLabel mNumberOfPlayersLabel;
    /**
     * Empty filler placed below the three sections; it takes all spare vertical space so the
     * sections stay packed at the top of the scrolled view.
     */
    private JPanel mPaddingPanel;
    private JLabel mPowerUpsLabel;
    private JSlider mPowerUpsSlider;
    /**
     * The single view inside the scroll pane; the three titled section panels and the padding
     * panel are its children.
     */
    private JPanel mPropertiesPanel;
    private JScrollPane mPropertiesScrollPane;
    /**
     * Titled "Resources and Powerups" in the border, and holds the six 0–4 sliders with their
     * labels in two columns.
     */
    private JPanel mRandomPropertiesPanel;
    private JLabel mResourcesLabel;
    private JSlider mResourcesSlider;
    private JLabel mRoughGroundLabel;
    private JSlider mRoughGroundSlider;
    private JLabel mSandLabel;
    private JSlider mSandSlider;
    private JLabel mSnowLabel;
    private JSlider mSnowSlider;
    private JLabel mStatsLabel;
    private JSlider mStatsSlider;
    private JLabel mSubterraneanLabel;
    private JSlider mSubterraneanSlider;
    private JLabel mSwampLabel;
    private JSlider mSwampSlider;
    /**
     * Holds the ten terrain sliders, which keep the JSlider default range of 0 to 100 and have no
     * snapping, so any whole number in that range can be chosen.
     */
    private JPanel mTerrainPropertiesPanel;
    private JLabel mVolcanicLabel;
    private JSlider mVolcanicSlider;
    private JLabel mWaterLabel;
    /**
     * Like the other terrain sliders, this value is read and set on its own; nothing in this class
     * ties one terrain slider to another.
     */
    private JSlider mWaterSlider;

    /**
     * Creates all components first and then configures and places them section by section; the
     * nested panels must be filled before the scroll pane receives mPropertiesPanel as its view
     * and before the scroll pane is added to this panel.
     */
    private void initComponents() {

        mPropertiesScrollPane = new JScrollPane();
        mPropertiesPanel = new JPanel();
        mMapPropertiesPanel = new JPanel();
        mMapSizeLabel = new JLabel();
        mMapSizeComboBox = new JComboBox<>();
        mNumberOfPlayersLabel = new JLabel();
        mNumberOfPlayersComboBox = new JComboBox<>();
        mRandomPropertiesPanel = new JPanel();
        mResourcesLabel = new JLabel();
        mResourcesSlider = new JSlider();
        mArtifactsLabel = new JLabel();
        mArtifactsSlider = new JSlider();
        mStatsLabel = new JLabel();
        mStatsSlider = new JSlider();
        mPowerUpsLabel = new JLabel();
        mPowerUpsSlider = new JSlider();
        mNeutralStrengthLabel = new JLabel();
        mNeutralStrengthSlider = new JSlider();
        mNeutralTownsLabel = new JLabel();
        mNeutralTownsSlider = new JSlider();
        mTerrainPropertiesPanel = new JPanel();
        mWaterLabel = new JLabel();
        mWaterSlider = new JSlider();
        mGrassLushLabel = new JLabel();
        mGrassLushSlider = new JSlider();
        mGrassDryLabel = new JLabel();
        mGrassDrySlider = new JSlider();
        mRoughGroundLabel = new JLabel();
        mRoughGroundSlider = new JSlider();
        mSwampLabel = new JLabel();
        mSwampSlider = new JSlider();
        mVolcanicLabel = new JLabel();
        mVolcanicSlider = new JSlider();
        mSnowLabel = new JLabel();
        mSnowSlider = new JSlider();
        mSandLabel = new JLabel();
        mSandSlider = new JSlider();
        mDirtLabel = new JLabel();
        mDirtSlider = new JSlider();
        mSubterraneanLabel = new JLabel();
        mSubterraneanSlider = new JSlider();
        mPaddingPanel = new JPanel();

        // This panel's own layout holds just one child, the scroll pane, added at the end of this
        // method.
        setLayout(new GridBagLayout());

        // The fixed height of 400 in both the minimum and the preferred size keeps the form 400
        // pixels tall by default, and the scroll pane shows a scroll bar when the sections need
        // more room than that.
        mPropertiesScrollPane.setMinimumSize(new Dimension(27, 400));
        mPropertiesScrollPane.setPreferredSize(new Dimension(100, 400));

        mPropertiesPanel.setLayout(new GridBagLayout());

        // The title font is bold Arial at 12 points; the Map Properties and Resources sections use
        // this explicit font, while the terrain section further down uses the look-and-feel
        // default title font.
        mMapPropertiesPanel.setBorder(BorderFactory.createTitledBorder(null, "Map Properties", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.BOLD, 12))); // NOI18N
        mMapPropertiesPanel.setLayout(new GridBagLayout());

        // Style 0 is Font.PLAIN; the sliders below use style 1, which is Font.BOLD, for their tick
        // labels.
        mMapSizeLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mMapSizeLabel.setText("Size");
        // Giving the same 115 by 22 size as minimum, maximum and preferred pins the label column
        // width, so longer text such as "Number of Players" is cut off rather than widening the
        // column.
        mMapSizeLabel.setMaximumSize(new Dimension(115, 22));
        mMapSizeLabel.setMinimumSize(new Dimension(115, 22));
        mMapSizeLabel.setPreferredSize(new Dimension(115, 22));
        // A new constraints object is made for every component because GridBagLayout keeps its own
        // copy of the values at add time; reusing one object without resetting would carry fields
        // such as fill or weightx over to the next component.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mMapPropertiesPanel.add(mMapSizeLabel, gridBagConstraints);

        // Model order matters: setMapSize looks entries up by these exact strings, and the first
        // entry, "Small", is selected by default.
        mMapSizeComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Small", "Medium", "Large", "Extra Large"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // No fill is set here, so the size combo box keeps its preferred width inside its cell,
        // whereas the player-count box below fills its cell.
        mMapPropertiesPanel.add(mMapSizeComboBox, gridBagConstraints);

        mNumberOfPlayersLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mNumberOfPlayersLabel.setText("Number of Players");
        mNumberOfPlayersLabel.setMaximumSize(new Dimension(115, 22));
        mNumberOfPlayersLabel.setMinimumSize(new Dimension(115, 22));
        mNumberOfPlayersLabel.setPreferredSize(new Dimension(115, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mMapPropertiesPanel.add(mNumberOfPlayersLabel, gridBagConstraints);

        // Eight entries, "1" to "8"; the default selection is the first entry, "1".
        mNumberOfPlayersComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mMapPropertiesPanel.add(mNumberOfPlayersComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // A weightx of 1.0 lets each section stretch across the full width of the scrolled view;
        // the Resources and Terrain sections use the same setting.
        gridBagConstraints.weightx = 1.0;
        mPropertiesPanel.add(mMapPropertiesPanel, gridBagConstraints);

        mRandomPropertiesPanel.setBorder(BorderFactory.createTitledBorder(null, "Resources and Powerups", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.BOLD, 12))); // NOI18N
        mRandomPropertiesPanel.setLayout(new GridBagLayout());

        mResourcesLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mResourcesLabel.setText("Gold and Resources");
        // Labels in the two slider sections are pinned at 120 by 22, slightly wider than the 115
        // used in the Map Properties section.
        mResourcesLabel.setMaximumSize(new Dimension(120, 22));
        mResourcesLabel.setMinimumSize(new Dimension(120, 22));
        mResourcesLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mResourcesLabel, gridBagConstraints);

        mResourcesSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        // A major spacing of 1 on a 0–4 range gives five ticks, each labelled 0, 1, 2, 3 and 4
        // because paintLabels is on.
        mResourcesSlider.setMajorTickSpacing(1);
        mResourcesSlider.setMaximum(4);
        mResourcesSlider.setPaintLabels(true);
        mResourcesSlider.setPaintTicks(true);
        // Snapping makes a drag that ends between two ticks settle on the nearest whole step, for
        // example from 2.6 of the way along to 3.
        mResourcesSlider.setSnapToTicks(true);
        // The value is set after the maximum of 4, so 2 lies inside the range; setting a value
        // before a maximum smaller than it would clamp the value instead.
        mResourcesSlider.setValue(2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mResourcesSlider, gridBagConstraints);

        mArtifactsLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mArtifactsLabel.setText("Artifacts");
        mArtifactsLabel.setMaximumSize(new Dimension(120, 22));
        mArtifactsLabel.setMinimumSize(new Dimension(120, 22));
        mArtifactsLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mArtifactsLabel, gridBagConstraints);

        mArtifactsSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mArtifactsSlider.setMajorTickSpacing(1);
        mArtifactsSlider.setMaximum(4);
        mArtifactsSlider.setPaintLabels(true);
        mArtifactsSlider.setPaintTicks(true);
        mArtifactsSlider.setSnapToTicks(true);
        mArtifactsSlider.setValue(2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mArtifactsSlider, gridBagConstraints);

        mStatsLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mStatsLabel.setText("Stats Structures");
        mStatsLabel.setMaximumSize(new Dimension(120, 22));
        mStatsLabel.setMinimumSize(new Dimension(120, 22));
        mStatsLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mStatsLabel, gridBagConstraints);

        mStatsSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mStatsSlider.setMajorTickSpacing(1);
        mStatsSlider.setMaximum(4);
        mStatsSlider.setPaintLabels(true);
        mStatsSlider.setPaintTicks(true);
        mStatsSlider.setSnapToTicks(true);
        mStatsSlider.setValue(2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mStatsSlider, gridBagConstraints);

        mPowerUpsLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mPowerUpsLabel.setText("Power ups");
        mPowerUpsLabel.setMaximumSize(new Dimension(120, 22));
        mPowerUpsLabel.setMinimumSize(new Dimension(120, 22));
        mPowerUpsLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mPowerUpsLabel, gridBagConstraints);

        mPowerUpsSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mPowerUpsSlider.setMajorTickSpacing(1);
        mPowerUpsSlider.setMaximum(4);
        mPowerUpsSlider.setPaintLabels(true);
        mPowerUpsSlider.setPaintTicks(true);
        mPowerUpsSlider.setSnapToTicks(true);
        mPowerUpsSlider.setValue(2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mPowerUpsSlider, gridBagConstraints);

        mNeutralStrengthLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mNeutralStrengthLabel.setText("Neutral Strength");
        mNeutralStrengthLabel.setMaximumSize(new Dimension(120, 22));
        mNeutralStrengthLabel.setMinimumSize(new Dimension(120, 22));
        mNeutralStrengthLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mNeutralStrengthLabel, gridBagConstraints);

        mNeutralStrengthSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mNeutralStrengthSlider.setMajorTickSpacing(1);
        mNeutralStrengthSlider.setMaximum(4);
        mNeutralStrengthSlider.setPaintLabels(true);
        mNeutralStrengthSlider.setPaintTicks(true);
        mNeutralStrengthSlider.setSnapToTicks(true);
        mNeutralStrengthSlider.setValue(2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mNeutralStrengthSlider, gridBagConstraints);

        mNeutralTownsLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mNeutralTownsLabel.setText("Neutral Towns");
        mNeutralTownsLabel.setMaximumSize(new Dimension(120, 22));
        mNeutralTownsLabel.setMinimumSize(new Dimension(120, 22));
        mNeutralTownsLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mNeutralTownsLabel, gridBagConstraints);

        mNeutralTownsSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mNeutralTownsSlider.setMajorTickSpacing(1);
        mNeutralTownsSlider.setMaximum(4);
        mNeutralTownsSlider.setPaintLabels(true);
        mNeutralTownsSlider.setPaintTicks(true);
        mNeutralTownsSlider.setSnapToTicks(true);
        mNeutralTownsSlider.setValue(2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mRandomPropertiesPanel.add(mNeutralTownsSlider, gridBagConstraints);

        // Rows 0, 1 and 2 of mPropertiesPanel hold the Map, Resources and Terrain sections in that
        // order from top to bottom.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mPropertiesPanel.add(mRandomPropertiesPanel, gridBagConstraints);

        // This border uses the plain one-argument form, so its title font comes from the current
        // look and feel.
        mTerrainPropertiesPanel.setBorder(BorderFactory.createTitledBorder("Terrain Properties"));
        mTerrainPropertiesPanel.setLayout(new GridBagLayout());

        mWaterLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mWaterLabel.setText("Water");
        mWaterLabel.setMaximumSize(new Dimension(120, 22));
        mWaterLabel.setMinimumSize(new Dimension(120, 22));
        mWaterLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mWaterLabel, gridBagConstraints);

        mWaterSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        // On the default 0–100 range, a major spacing of 25 labels 0, 25, 50, 75 and 100, and a
        // minor spacing of 5 adds unlabelled ticks between them; without snapToTicks the knob can
        // stop on any whole number.
        mWaterSlider.setMajorTickSpacing(25);
        mWaterSlider.setMinorTickSpacing(5);
        mWaterSlider.setPaintLabels(true);
        mWaterSlider.setPaintTicks(true);
        // The terrain defaults are 0 for every slider except Grass Dry, which starts at 100.
        mWaterSlider.setValue(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mWaterSlider, gridBagConstraints);

        mGrassLushLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mGrassLushLabel.setText("Grass Lush");
        mGrassLushLabel.setMaximumSize(new Dimension(120, 22));
        mGrassLushLabel.setMinimumSize(new Dimension(120, 22));
        mGrassLushLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mGrassLushLabel, gridBagConstraints);

        mGrassLushSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mGrassLushSlider.setMajorTickSpacing(25);
        mGrassLushSlider.setMinorTickSpacing(5);
        mGrassLushSlider.setPaintLabels(true);
        mGrassLushSlider.setPaintTicks(true);
        mGrassLushSlider.setValue(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mGrassLushSlider, gridBagConstraints);

        mGrassDryLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mGrassDryLabel.setText("Grass Dry");
        mGrassDryLabel.setMaximumSize(new Dimension(120, 22));
        mGrassDryLabel.setMinimumSize(new Dimension(120, 22));
        mGrassDryLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mGrassDryLabel, gridBagConstraints);

        mGrassDrySlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mGrassDrySlider.setMajorTickSpacing(25);
        mGrassDrySlider.setMinorTickSpacing(5);
        mGrassDrySlider.setPaintLabels(true);
        mGrassDrySlider.setPaintTicks(true);
        // The only terrain slider whose starting value is the top of the range.
        mGrassDrySlider.setValue(100);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mGrassDrySlider, gridBagConstraints);

        mRoughGroundLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mRoughGroundLabel.setText("Rough ground");
        mRoughGroundLabel.setMaximumSize(new Dimension(120, 22));
        mRoughGroundLabel.setMinimumSize(new Dimension(120, 22));
        mRoughGroundLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mRoughGroundLabel, gridBagConstraints);

        mRoughGroundSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mRoughGroundSlider.setMajorTickSpacing(25);
        mRoughGroundSlider.setMinorTickSpacing(5);
        mRoughGroundSlider.setPaintLabels(true);
        mRoughGroundSlider.setPaintTicks(true);
        mRoughGroundSlider.setValue(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mRoughGroundSlider, gridBagConstraints);

        mSwampLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mSwampLabel.setText("Swamp");
        mSwampLabel.setMaximumSize(new Dimension(120, 22));
        mSwampLabel.setMinimumSize(new Dimension(120, 22));
        mSwampLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mSwampLabel, gridBagConstraints);

        mSwampSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mSwampSlider.setMajorTickSpacing(25);
        mSwampSlider.setMinorTickSpacing(5);
        mSwampSlider.setPaintLabels(true);
        mSwampSlider.setPaintTicks(true);
        mSwampSlider.setValue(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mSwampSlider, gridBagConstraints);

        mVolcanicLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mVolcanicLabel.setText("Volcanic");
        mVolcanicLabel.setMaximumSize(new Dimension(120, 22));
        mVolcanicLabel.setMinimumSize(new Dimension(120, 22));
        mVolcanicLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mVolcanicLabel, gridBagConstraints);

        mVolcanicSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mVolcanicSlider.setMajorTickSpacing(25);
        mVolcanicSlider.setMinorTickSpacing(5);
        mVolcanicSlider.setPaintLabels(true);
        mVolcanicSlider.setPaintTicks(true);
        mVolcanicSlider.setValue(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mVolcanicSlider, gridBagConstraints);

        mSnowLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mSnowLabel.setText("Snow");
        mSnowLabel.setMaximumSize(new Dimension(120, 22));
        mSnowLabel.setMinimumSize(new Dimension(120, 22));
        mSnowLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mSnowLabel, gridBagConstraints);

        mSnowSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mSnowSlider.setMajorTickSpacing(25);
        mSnowSlider.setMinorTickSpacing(5);
        mSnowSlider.setPaintLabels(true);
        mSnowSlider.setPaintTicks(true);
        mSnowSlider.setValue(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mSnowSlider, gridBagConstraints);

        mSandLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mSandLabel.setText("Sand");
        mSandLabel.setMaximumSize(new Dimension(120, 22));
        mSandLabel.setMinimumSize(new Dimension(120, 22));
        mSandLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mSandLabel, gridBagConstraints);

        mSandSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mSandSlider.setMajorTickSpacing(25);
        mSandSlider.setMinorTickSpacing(5);
        mSandSlider.setPaintLabels(true);
        mSandSlider.setPaintTicks(true);
        mSandSlider.setValue(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mSandSlider, gridBagConstraints);

        mDirtLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mDirtLabel.setText("Dirt");
        mDirtLabel.setMaximumSize(new Dimension(120, 22));
        mDirtLabel.setMinimumSize(new Dimension(120, 22));
        mDirtLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mDirtLabel, gridBagConstraints);

        mDirtSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mDirtSlider.setMajorTickSpacing(25);
        mDirtSlider.setMinorTickSpacing(5);
        mDirtSlider.setPaintLabels(true);
        mDirtSlider.setPaintTicks(true);
        mDirtSlider.setValue(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mDirtSlider, gridBagConstraints);

        mSubterraneanLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        mSubterraneanLabel.setText("Subterranean");
        mSubterraneanLabel.setMaximumSize(new Dimension(120, 22));
        mSubterraneanLabel.setMinimumSize(new Dimension(120, 22));
        mSubterraneanLabel.setPreferredSize(new Dimension(120, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 0 to 9 of the terrain section hold the ten terrain pairs, one pair per row, with
        // Subterranean last.
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mSubterraneanLabel, gridBagConstraints);

        mSubterraneanSlider.setFont(new Font("Arial", 1, 10)); // NOI18N
        mSubterraneanSlider.setMajorTickSpacing(25);
        mSubterraneanSlider.setMinorTickSpacing(5);
        mSubterraneanSlider.setPaintLabels(true);
        mSubterraneanSlider.setPaintTicks(true);
        mSubterraneanSlider.setValue(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mTerrainPropertiesPanel.add(mSubterraneanSlider, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The Terrain section goes in row 2, directly under the Resources section in row 1.
        mPropertiesPanel.add(mTerrainPropertiesPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 20 simply lies below rows 0 to 2; GridBagLayout gives empty rows no height, so the
        // padding panel sits directly under the Terrain section.
        gridBagConstraints.gridy = 20;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The only component in mPropertiesPanel with vertical weight, so all extra height goes to
        // the padding panel instead of being spread between the sections.
        gridBagConstraints.weighty = 1.0;
        mPropertiesPanel.add(mPaddingPanel, gridBagConstraints);

        // Set after every section is filled, so the scroll pane's view already holds the finished
        // form when it first computes its size.
        mPropertiesScrollPane.setViewportView(mPropertiesPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Both weights of 1.0 with fill BOTH let the scroll pane take the whole area of this panel
        // when it grows.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mPropertiesScrollPane, gridBagConstraints);

    }

    /**
     * Returns the same size combo box that setMapSize updates, so a caller can read the chosen
     * label or attach listeners to it; it is non-null once the constructor has returned.
     */
    public JComboBox getMapSizeComboBox() {
        return mMapSizeComboBox;
    }
}
