/*
 * Edits one creature stack through a working copy. setCreature keeps the caller's object, builds a
 * byte-for-byte duplicate, and fills the type combo box, Custom checkbox and quantity spinner from
 * that duplicate. Type and quantity changes are written into the duplicate as they happen. OK
 * settles the amount, copies the duplicate back into the caller's object with copyFrom, and fires
 * "okay" then "close". Cancel fires only "close" and leaves the caller's object as it was. An
 * amount of 0 is shown as an unchecked Custom box with a disabled spinner. Listeners subscribe by
 * event name through addPropertyChangeListener.
 */
package DraneLia;

import Utility.H4Util;
import Utility.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import widgets.MyComboBox;
import widgets.MyNumberSpinner;

/**
 * Panel used to edit a Heroes 4 stack of creatures
 */
public class H4CreatureEditPanel extends JPanel {




  // Reserved constants
    private final String mClassName = getClass().getName();
    private final PropertyChangeSupport ps = new PropertyChangeSupport(this);        // Global event bucket

    // Primary private variables
    private H4Util.H4Creature mCreature = null;                               // Encapsulation of calling data structure
    /**
     * Working copy edited by the controls. It stays null until setCreature runs, and the null
     * checks in the handlers below rely on that to ignore events raised before then; only
     * saveCreatureProperties moves its contents into mCreature.
     */
    private H4Util.H4Creature mTempCreature = null;


    //****************************************************
    // Internal change handlers
    //****************************************************
    private final ChangeListener mQuantityListener = new ChangeListener() {
        @Override public void stateChanged(ChangeEvent e) {
            // Pushes each spinner change into the working copy while the dialog is open;
            // saveCreatureProperties sets the amount again from the checkbox and spinner at OK
            // time.
            handleCreatureAmountChanged(mQuantitySpinner.getValue().intValue());
        }
    };
    //****************************************************
    // End internal change handlers
    //****************************************************


    //#################################################################################
    // Start Components
    //#################################################################################
    private JPanel mArtifactPlaceholderPanel;
    private JPanel mButtonPanel;
    private JButton mCancelButton;
    private JPanel mContentPanel;
    private MyComboBox mCreatureTypeComboBox;
    private JLabel mCreatureTypeLabel;
    private JCheckBox mCustomQuantityCheckBox;
    private JPanel mInsetsPanel;
    private JButton mOkButton;
    private JLabel mQuantityLabel;
    private MyNumberSpinner mQuantitySpinner;
    //#################################################################################
    // End Components
    //#################################################################################




    /**
     * Creates an instance of the panel used to edit a Heroes 4 Creature object.
     *
     */
    public H4CreatureEditPanel() {

        initComponents();
        // The combo box's action listener is already attached by initComponents, but mTempCreature
        // is still null here, so any type-change event raised while the list loads is dropped by
        // the null check in handleCreatureTypeChanged.
        Util.loadComboBox(H4Util.getCreatureList(), mCreatureTypeComboBox);         // Load creature combo box

        mQuantitySpinner.addChangeListener(mQuantityListener);                    // Start listening for changes
    }





    //*******************************************************************************************************
    // Start Massive Chunk of event wiring
    //*******************************************************************************************************
    // Basic hooks for a bucket listener
    public void addPropertyChangeListener(String event, PropertyChangeListener listener) { ps.addPropertyChangeListener(event, listener); }
    public void removePropertyChangeListener(String event, PropertyChangeListener listener) { ps.removePropertyChangeListener(event, listener); }

    //*******************************************************************************************************
    // End Massive Chunk of event wiring
    //*******************************************************************************************************



    //**************************************************************************************
    // Start getters and setters
    //**************************************************************************************
    public void setCreature(H4Util.H4Creature creature) {

        // Expects a non-null creature, since setTempCreature reads its bytes at once. The caller's
        // object is kept only as the target for copyFrom on OK; every control below is filled from
        // the duplicate.
        mCreature = creature;
        setTempCreature(creature);
        // The stored code is shown by name; if selecting it raises the combo box's action event,
        // the name is mapped back to a code and written into the duplicate.
        Util.setItemInComboBox(mCreatureTypeComboBox, H4Util.getCreatureNameFromCode(mTempCreature.getId()));

        // Any positive amount counts as custom: 25 checks the box, enables the spinner and shows
        // 25, while 0 leaves the box clear and the spinner disabled at 0.
        boolean customQuantity = mTempCreature.getAmount() > 0;
        mCustomQuantityCheckBox.setSelected(customQuantity);
        mQuantitySpinner.setEnabled(customQuantity);
        mQuantitySpinner.setValueWithoutListener((int)mTempCreature.getAmount());
    }

    private void setTempCreature(H4Util.H4Creature creature) {

        // The buffer is read as little-endian, so getBytes and the H4Creature(ByteBuffer)
        // constructor must agree on field layout and byte order for the duplicate to match the
        // original.
        ByteBuffer byteBuffer = ByteBuffer.wrap(creature.getBytes());
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        mTempCreature = new H4Util.H4Creature(byteBuffer);        // Duplicate
    }
    //**************************************************************************************
    // End getters and setters
    //**************************************************************************************




    private void handleCreatureTypeChanged(String creatureName) {

        // The combo box shows names, so the selected name is converted back to the numeric code
        // the creature stores.
        if(mTempCreature != null) mTempCreature.setId(H4Util.getCreatureCodeFromName(creatureName));
    }

    /**
     * Enables the spinner to match the box. It expects setCreature to have run already, because
     * the checked branch reads mTempCreature without a null check.
     */
    private void handleQuantityCheckBoxAction(boolean selected) {

        mQuantitySpinner.setEnabled(selected);

        if(selected) {

            int quantity = mTempCreature.getAmount();
            // A stack with no stored amount starts at 1 when Custom is ticked: amount 0 shows 1,
            // while amount 12 shows 12. The value 0 is kept for the unchecked state.
            int finalQuantity = (quantity == 0) ? 1 : quantity;

            mQuantitySpinner.setValueWithoutListener(finalQuantity);
        } else {

            // Unchecking shows 0, the same amount saveCreatureProperties stores for an unchecked
            // box.
            mQuantitySpinner.setValueWithoutListener(0);
        }
    }

    private void handleCreatureAmountChanged(int amount) {

        // The short cast cannot wrap because the spinner's model caps values at 32767, the largest
        // short.
        if(mTempCreature != null) mTempCreature.setAmount((short)amount);
    }

    private void saveCreatureProperties() {

        // Without a prior setCreature there is nothing to save, and the call does nothing.
        if(mTempCreature != null) {

            // An unchecked box always saves amount 0, whatever the spinner last held; a checked
            // one saves the shown quantity.
            if(!mCustomQuantityCheckBox.isSelected()) mTempCreature.setAmount((short)0);
            else mTempCreature.setAmount(mQuantitySpinner.getValue().shortValue());

            // This is the only place the caller's object is changed; copyFrom writes the working
            // copy's state into it.
            mCreature.copyFrom(mTempCreature);
        }
    }

















    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mInsetsPanel = new JPanel();
        mContentPanel = new JPanel();
        mCreatureTypeLabel = new JLabel();
        mQuantityLabel = new JLabel();
        mCreatureTypeComboBox = new MyComboBox();
        mQuantitySpinner = new MyNumberSpinner<Short>();
        mCustomQuantityCheckBox = new JCheckBox();
        mArtifactPlaceholderPanel = new JPanel();
        mButtonPanel = new JPanel();
        mOkButton = new JButton();
        mCancelButton = new JButton();

        setLayout(new GridBagLayout());

        mInsetsPanel.setLayout(new GridBagLayout());

        mContentPanel.setLayout(new GridBagLayout());

        mCreatureTypeLabel.setText("Type:");
        // Labels sit in column 0, right-aligned with a 10 px gap before their controls in columns
        // 1 and 2; the combo box spans both of those columns.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        mContentPanel.add(mCreatureTypeLabel, gridBagConstraints);

        mQuantityLabel.setText("Quantity:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        mContentPanel.add(mQuantityLabel, gridBagConstraints);

        mCreatureTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mCreatureTypeComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        mContentPanel.add(mCreatureTypeComboBox, gridBagConstraints);

        // Bounds 0..32767 keep every spinner value inside the non-negative short range used when
        // the amount is stored. The spinner starts disabled until setCreature or the checkbox
        // enables it.
        mQuantitySpinner.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
        mQuantitySpinner.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        mContentPanel.add(mQuantitySpinner, gridBagConstraints);

        mCustomQuantityCheckBox.setText("Custom");
        mCustomQuantityCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mCustomQuantityCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        mContentPanel.add(mCustomQuantityCheckBox, gridBagConstraints);

        // Spans all three columns on row 2 and takes the spare height (weighty 1.0), so the type
        // and quantity rows keep their preferred height at the top.
        mArtifactPlaceholderPanel.setBorder(BorderFactory.createTitledBorder("Artifacts"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mContentPanel.add(mArtifactPlaceholderPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mInsetsPanel.add(mContentPanel, gridBagConstraints);

        mButtonPanel.setLayout(new GridBagLayout());

        mOkButton.setText("OK");
        mOkButton.setMaximumSize(new Dimension(71, 25));
        mOkButton.setMinimumSize(new Dimension(71, 25));
        mOkButton.setPreferredSize(new Dimension(71, 25));
        mOkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mButtonPanel.add(mOkButton, gridBagConstraints);

        mCancelButton.setText("Cancel");
        mCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mCancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        mButtonPanel.add(mCancelButton, gridBagConstraints);

        // The button column sits to the right of the content and is anchored to the top, with OK
        // stacked above Cancel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        mInsetsPanel.add(mButtonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(mInsetsPanel, gridBagConstraints);
    }
    // </editor-fold>


    private void mOkButtonActionPerformed(ActionEvent evt) {

        // Saving runs before the events, so listeners for "okay" already see the updated caller
        // object.
        saveCreatureProperties();
        // Both old and new values are null. PropertyChangeSupport still delivers such events,
        // because it only drops events whose values are equal and non-null. "okay" is fired before
        // "close", so its listeners run while a frame that disposes on "close" is still open.
        ps.firePropertyChange("okay", null, null);
        ps.firePropertyChange("close", null, null);
    }

    private void mCancelButtonActionPerformed(ActionEvent evt) {

        // Nothing is saved: mCreature keeps its earlier state, and the working copy is replaced on
        // the next setCreature.
        ps.firePropertyChange("close", null, null);
    }

    private void mCustomQuantityCheckBoxActionPerformed(ActionEvent evt) {

        handleQuantityCheckBoxAction(mCustomQuantityCheckBox.isSelected());
    }

    private void mCreatureTypeComboBoxActionPerformed(ActionEvent evt) {

        Object item = mCreatureTypeComboBox.getSelectedItem();
        // The selection is null when the combo box has no selected item, and such events are
        // ignored.
        if(item != null) handleCreatureTypeChanged(item.toString());
    }


}
