/*
 * Swing form that edits a materials-granting script: a target player picked from a combo box, and
 * seven resource amounts, each in its own spinner limited to 0..32767. setMaterialsScript binds a
 * script object and copies its current player and amounts into the widgets. From then on, each
 * spinner change goes through its ChangeListener field to a handle...Changed method, which writes
 * the new value straight into the bound script; each combo box selection writes the player name
 * the same way. The only shared state is the mMaterials reference, and until it is set, edits
 * change only the widgets.
 */
package JalsaDex;

import Interfaces.H4Script;

import Utility.H4SaveProperties;
import Utility.H4Util;
import Utility.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import widgets.MyComboBox;
import widgets.MyNumberSpinner;

/**
 * Implements the save-properties callback in name only; the bound script is kept current on every
 * edit rather than at save time.
 */
public class H4GiveMaterialsPanel extends H4ScriptPanelBase implements H4SaveProperties {

    /**
     * Listener fields are already non-null here because Java runs field initializers before the
     * constructor body; the spinners they read are only looked up when an event fires.
     */
    public H4GiveMaterialsPanel() {
        // Must run first: it creates the spinners and combo box, so adding listeners before this
        // call would fail on null references.
        initComponents();
        mGoldSpinner.addChangeListener(mGoldListener);
        mWoodSpinner.addChangeListener(mWoodListener);
        mOreSpinner.addChangeListener(mOreListener);
        mCrystalSpinner.addChangeListener(mCrystalListener);
        mSulfurSpinner.addChangeListener(mSulfurListener);
        mMercurySpinner.addChangeListener(mMercuryListener);
        mGemSpinner.addChangeListener(mGemsListener);
        // The player list is loaded before the combo box's action listener is attached, so filling
        // the box cannot reach that listener; no script is bound at this point anyway.
        Util.loadComboBox(H4Util.PLAYERS, mTargetComboBox);
        mTargetComboBox.addActionListener(e -> {
            // Both checks matter: with no script bound the choice is only shown, and an empty
            // selection would otherwise fail on toString.
            if (mMaterials != null && mTargetComboBox.getSelectedItem() != null)
                mMaterials.setPlayer(mTargetComboBox.getSelectedItem().toString());
        });
    }
    
    /**
     * Binds the given script and mirrors its state into the form; the argument must not be null,
     * since its getters are called directly. Later edits change this same object, so the caller
     * sees them without any save step.
     */
    public void setMaterialsScript(H4Script.H4MaterialsScript materials) {
        // Assigned before the widgets are updated, so any event raised while they change is
        // applied to the new script rather than ignored or sent to a previous one.
        mMaterials = materials;
        Util.setItemInComboBox(mTargetComboBox, materials.getPlayer());
        // Seven independent copies, one per resource, each touching a different field. Adding a
        // resource means adding a copy here, a spinner with its listener, and a handler.
        mGoldSpinner.setValueWithoutListener(materials.getGold());
        mWoodSpinner.setValueWithoutListener(materials.getWood());
        mOreSpinner.setValueWithoutListener(materials.getOre());
        mCrystalSpinner.setValueWithoutListener(materials.getCrystal());
        mSulfurSpinner.setValueWithoutListener(materials.getSulfur());
        mMercurySpinner.setValueWithoutListener(materials.getMercury());
        mGemSpinner.setValueWithoutListener(materials.getGems());
    }
    
    /**
     * Writes the gold amount into the bound script; with no script bound yet, the change is
     * ignored. The six handlers below follow the same pattern for their own resource.
     */
    private void handleGoldChanged(int amount) {
        if(mMaterials != null)
            mMaterials.setGold(amount);
    }
    
    private void handleWoodChanged(int amount) {
        if(mMaterials != null)
            mMaterials.setWood(amount);
    }
    
    private void handleOreChanged(int amount) {
        if(mMaterials != null)
            mMaterials.setOre(amount);
    }
    
    private void handleCrystalChanged(int amount) {
        if(mMaterials != null)
            mMaterials.setCrystal(amount);
    }
    
    private void handleSulfurChanged(int amount) {
        if(mMaterials != null)
            mMaterials.setSulfur(amount);
    }
    
    private void handleMercuryChanged(int amount) {
        if(mMaterials != null)
            mMaterials.setMercury(amount);
    }
    
    private void handleGemsChanged(int amount) {
        if(mMaterials != null)
            mMaterials.setGems(amount);
    }
    
    /**
     * Left empty because the handlers already store each change in the script the moment it
     * happens.
     */
    @Override
    public void saveScriptProperties() {
        // No need to do anything here
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds an outer grid with two rows: the target picker above and the resource grid below.
        mTargetPanel = new JPanel();
        mTargetLabel = new JLabel();
        mTargetComboBox = new MyComboBox();
        mMaterialsPanel = new JPanel();
        mGoldLabel = new JLabel();
        mGoldSpinner = new MyNumberSpinner<Integer>();
        mWoodLabel = new JLabel();
        mWoodSpinner = new MyNumberSpinner<Integer>();
        mOreLabel = new JLabel();
        mOreSpinner = new MyNumberSpinner<Integer>();
        mCrystalLabel = new JLabel();
        mCrystalSpinner = new MyNumberSpinner<Integer>();
        mSulfurLabel = new JLabel();
        mSulfurSpinner = new MyNumberSpinner<Integer>();
        mMercuryLabel = new JLabel();
        mMercurySpinner = new MyNumberSpinner<Integer>();
        mGemsLabel = new JLabel();
        mGemSpinner = new MyNumberSpinner<Integer>();

        setLayout(new GridBagLayout());

        mTargetPanel.setLayout(new GridBagLayout());

        // The label sits in row 0 and the combo box in row 1 of the inner target panel; both use
        // weightx 1, so the combo box's horizontal fill stretches it across the panel.
        mTargetLabel.setText("Select Target:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mTargetPanel.add(mTargetLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mTargetPanel.add(mTargetComboBox, gridBagConstraints);

        // Row 0 of the outer panel; its weighty stays 0, so extra height goes to the resource
        // panel in row 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mTargetPanel, gridBagConstraints);

        // Resource grid: columns 0 and 1 hold labels and spinners for gold, wood, ore and crystal
        // in rows 0 to 3. Columns 2 and 3 hold sulfur, mercury and gems in rows 0 to 2.
        mMaterialsPanel.setLayout(new GridBagLayout());

        mGoldLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mGoldLabel.setText("Gold:");
        // Each label is pinned to 100 by 16 pixels, so a label column keeps one width whatever the
        // text; "Gold:" and "Mercury:" take the same space.
        mGoldLabel.setMaximumSize(new Dimension(100, 16));
        mGoldLabel.setMinimumSize(new Dimension(100, 16));
        mGoldLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        mMaterialsPanel.add(mGoldLabel, gridBagConstraints);

        // Model arguments are initial value 0, minimum 0, maximum 32767 and step 1; all seven
        // spinners repeat these bounds.
        mGoldSpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The 10-pixel left inset separates each spinner from its label; the other spinners repeat
        // it.
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        mMaterialsPanel.add(mGoldSpinner, gridBagConstraints);

        mWoodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mWoodLabel.setText("Wood:");
        mWoodLabel.setMaximumSize(new Dimension(100, 16));
        mWoodLabel.setMinimumSize(new Dimension(100, 16));
        mWoodLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        mMaterialsPanel.add(mWoodLabel, gridBagConstraints);

        mWoodSpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        mMaterialsPanel.add(mWoodSpinner, gridBagConstraints);

        mOreLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mOreLabel.setText("Ore:");
        mOreLabel.setMaximumSize(new Dimension(100, 16));
        mOreLabel.setMinimumSize(new Dimension(100, 16));
        mOreLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        mMaterialsPanel.add(mOreLabel, gridBagConstraints);

        mOreSpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        mMaterialsPanel.add(mOreSpinner, gridBagConstraints);

        mCrystalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mCrystalLabel.setText("Crystal:");
        mCrystalLabel.setMaximumSize(new Dimension(100, 16));
        mCrystalLabel.setMinimumSize(new Dimension(100, 16));
        mCrystalLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // Crystal is the last row of the left columns. Giving it weighty 1 and a north anchor lets
        // that row absorb spare height while its widgets stay at the top, so the rows above stay
        // packed.
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        mMaterialsPanel.add(mCrystalLabel, gridBagConstraints);

        mCrystalSpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        // weightx 1 on this spinner and on the three right-hand spinners splits spare width
        // between columns 1 and 3.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        mMaterialsPanel.add(mCrystalSpinner, gridBagConstraints);

        mSulfurLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mSulfurLabel.setText("Sulfur:");
        mSulfurLabel.setMaximumSize(new Dimension(100, 16));
        mSulfurLabel.setMinimumSize(new Dimension(100, 16));
        mSulfurLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        // No row is set for this label, unlike its spinner's explicit row 0; as the first
        // component placed in column 2, GridBagLayout puts it at the top.
        gridBagConstraints.gridx = 2;
        mMaterialsPanel.add(mSulfurLabel, gridBagConstraints);

        mSulfurSpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        // The west anchor keeps each right-hand spinner against its label when its column widens.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        mMaterialsPanel.add(mSulfurSpinner, gridBagConstraints);

        mMercuryLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mMercuryLabel.setText("Mercury:");
        mMercuryLabel.setMaximumSize(new Dimension(100, 16));
        mMercuryLabel.setMinimumSize(new Dimension(100, 16));
        mMercuryLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        mMaterialsPanel.add(mMercuryLabel, gridBagConstraints);

        mMercurySpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        mMaterialsPanel.add(mMercurySpinner, gridBagConstraints);

        mGemsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mGemsLabel.setText("Gems:");
        mGemsLabel.setMaximumSize(new Dimension(100, 16));
        mGemsLabel.setMinimumSize(new Dimension(100, 16));
        mGemsLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        mMaterialsPanel.add(mGemsLabel, gridBagConstraints);

        mGemSpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        mMaterialsPanel.add(mGemSpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // weightx and weighty of 1 with BOTH fill give this panel all spare space; the 10-pixel
        // top inset spaces it from the target picker.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(mMaterialsPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel mCrystalLabel;
    /**
     * Declared as raw MyNumberSpinner although created as MyNumberSpinner<Integer>; the listeners
     * turn getValue() into an int with intValue().
     */
    private MyNumberSpinner mCrystalSpinner;
    private MyNumberSpinner mGemSpinner;
    private JLabel mGemsLabel;
    private JLabel mGoldLabel;
    private MyNumberSpinner mGoldSpinner;
    private JPanel mMaterialsPanel;
    private JLabel mMercuryLabel;
    private MyNumberSpinner mMercurySpinner;
    private JLabel mOreLabel;
    private MyNumberSpinner mOreSpinner;
    private JLabel mSulfurLabel;
    private MyNumberSpinner mSulfurSpinner;
    private MyComboBox mTargetComboBox;
    private JLabel mTargetLabel;
    private JPanel mTargetPanel;
    private JLabel mWoodLabel;
    private MyNumberSpinner mWoodSpinner;
    // End of variables declaration//GEN-END:variables
    
    private H4Script.H4MaterialsScript mMaterials = null;
    
    /**
     * One listener per spinner. Each reads its spinner's value when the event fires and passes it
     * as an int to the matching handler, so the value comes from the spinner rather than from the
     * event.
     */
    private final ChangeListener mGoldListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            handleGoldChanged(mGoldSpinner.getValue().intValue());
        }
    };
    private final ChangeListener mWoodListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            handleWoodChanged(mWoodSpinner.getValue().intValue());
        }
    };
    private final ChangeListener mOreListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            handleOreChanged(mOreSpinner.getValue().intValue());
        }
    };
    private final ChangeListener mCrystalListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            handleCrystalChanged(mCrystalSpinner.getValue().intValue());
        }
    };
    private final ChangeListener mSulfurListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            handleSulfurChanged(mSulfurSpinner.getValue().intValue());
        }
    };
    private final ChangeListener mMercuryListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            handleMercuryChanged(mMercurySpinner.getValue().intValue());
        }
    };
    /**
     * Reads mGemSpinner, whose name differs from mGemsListener and handleGemsChanged; keep this
     * pairing in mind when renaming.
     */
    private final ChangeListener mGemsListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            handleGemsChanged(mGemSpinner.getValue().intValue());
        }
    };
}
