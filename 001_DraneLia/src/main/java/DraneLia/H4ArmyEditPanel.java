/*
 * A Swing editor for one army object from a parsed map. setArmyObject copies the army by
 * re-parsing its bytes into mTempArmy, then fills every widget from that copy. The owner and
 * ship-alignment combo boxes and the patrol check box write into the copy as soon as they change.
 * The patrol type, radius, starting troops, AI priority and events are only read from the widgets
 * when OK is pressed, and then the whole copy is copied into the original army. Both OK and Cancel
 * fire a "close" property change, which any listener registered by property name receives.
 */
package DraneLia;

import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;

import Utility.H4Util;
import Utility.Util;

import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.ButtonGroup;

/**
 * Panel for editing an army object. Edits are made on a copy of the army and
 * only copied back into the original when OK is pressed.
 */
public class H4ArmyEditPanel extends javax.swing.JPanel
{
   /**
    * Used only as the tag prefix of the debug log call in setArmyObject.
    */
   protected final String mClassName = getClass().getName();
   public static final String EDIT_MENU = "Edit";
   public static final String CREATURE_MENU = "Creature";
   public static final String HERO_MENU = "Hero";

   /**
    * Separate from JComponent's own change support. The "close" event is fired here, so only
    * listeners added through the two-argument override below receive it.
    */
   protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
   /**
    * The army that OK writes back into. It stays null until setArmyObject runs, and
    * saveArmyProperties does nothing while it is null.
    */
   protected H4ObjectParser.H4ArmyObject mArmy = null;
   /**
    * Working copy that the widgets read from and write into. The handlers check it for null
    * because the combo boxes and the check box can fire before any army has been set.
    */
   protected H4ObjectParser.H4ArmyObject mTempArmy = null;
   /**
    * Holds the map data last passed to setArmyObject, starting as an empty instance.
    */
   private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();
   /**
    * Makes Guard and Wander mutually exclusive. It also allows clearSelection to leave neither
    * button selected when patrol is switched off.
    */
   private final ButtonGroup mPatrolButtonGroup = new ButtonGroup();


   /**
    * initComponents must run first because every widget field is null until it does. The group and
    * the slider listener are attached here because the generated code does not attach them.
    */
   public H4ArmyEditPanel()
   {
      initComponents();
      Util.loadComboBox(H4Util.PLAYERS, mOwnerComboBox);
      Util.loadComboBox(H4Util.SHIP_ALIGNMENTS, mShipAlignmentComboBox);
      mWanderRadiusPanel.setVisible(false);
      // The slider's maximum is 40 (set in initComponents), and that top value is shown as
      // "Unlimited". For example, 12 shows "12" and 40 shows "Unlimited".
      mRadiusSlider.addChangeListener(e -> mRadiusValueLabel.setText(
            mRadiusSlider.getValue() == 40 ? "Unlimited" : mRadiusSlider.getValue() + ""));
      mPatrolButtonGroup.add(mGuardRadioButton);
      mPatrolButtonGroup.add(mWanderRadioButton);
   }

   /**
    * Overridden so that named listeners go to ps rather than to JComponent's support. The
    * one-argument addPropertyChangeListener is not overridden, so listeners added through it never
    * receive "close".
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
    * Same as the two-argument form, but with empty map data for the combat and events panels.
    */
   public void setArmyObject(H4ObjectParser.H4ArmyObject army)
   {
      setArmyObject(army, new H4MapParser.H4MapSpecificData());
   }

   /**
    * Replaces the working copy before touching any widget, so every value shown comes from the
    * fresh copy and not from edits left over from an earlier army or a cancelled edit.
    */
   public void setArmyObject(H4ObjectParser.H4ArmyObject army, H4MapParser.H4MapSpecificData data)
   {
      mData = data;
      mArmy = army;
      setTempArmy(army);
      Util.logDebug(0, mClassName + "::setArmy", "ship alignment=%s", mTempArmy.getShipAlignment());
      Util.setItemInComboBox(mOwnerComboBox, mTempArmy.getOwner());
      Util.setItemInComboBox(mShipAlignmentComboBox, mTempArmy.getShipAlignment());
      // The combat panel gets the copy's troop list and the map data.
      mCombatPanel.setTroops(mTempArmy.getTroops(), data);

      // JCheckBox.setSelected does not fire an ActionEvent, so the patrol handler is called
      // directly to enable the type controls and store the flag in the copy.
      boolean hasPatrolSettings = mTempArmy.hasPatrolSettings();
      mCustomPatrolCheckBox.setSelected(hasPatrolSettings);
      handleCustomPatrolCheckBoxAction(hasPatrolSettings);
      if (hasPatrolSettings)
      {
         int patrolType = mTempArmy.getPatrolType();
         int patrolRadius = mTempArmy.getPatrolRadius();
         // Any value other than 0 is treated as Wander, so a stored 1 or 2 both select Wander.
         if (patrolType == 0)
         {
            // 0 is Guard
            mGuardRadioButton.setSelected(true);
            mWanderRadiusPanel.setVisible(false);
         }
         else
         {
            // Otherwise Wander
            mWanderRadioButton.setSelected(true);
            mWanderRadiusPanel.setVisible(true);
            // JSlider clamps values to its 3..40 range, so a stored radius of 0 puts the knob at 3
            // while the next line shows "0". On OK the clamped slider value is what gets saved.
            mRadiusSlider.setValue(patrolRadius);
            mRadiusValueLabel.setText(patrolRadius == 40 ? "Unlimited" : patrolRadius + "");
         }
         // Needed after changing the radius panel's visibility so that GridBagLayout lays the
         // patrol panel out again.
         revalidate();
      }
      mStartingTroopsCheckBox.setSelected(mTempArmy.isGiveStartingTroops());
      // The point's x is shown as the row and its y as the column. These labels are display-only
      // and are never written back.
      Point rowAndCol = mTempArmy.getRowAndCol();
      mRowLabel.setText(rowAndCol.x + "");
      mColLabel.setText(rowAndCol.y + "");
      mLevelLabel.setText(mTempArmy.getLevel() + "");
      mEventsPanel.setEvents(mTempArmy.getEvents(), data);
      // The index maps to the AI combo model order, 0 Normal, 1 High, 2 Vital.
      // JComboBox.setSelectedIndex throws IllegalArgumentException for a stored value of 3 or
      // more.
      mAiComboBox.setSelectedIndex(mTempArmy.getAiImportance());
   }

   /**
    * Builds a separate object by parsing army's serialized bytes, so edits to mTempArmy do not
    * reach army until copyFrom on OK. It is public and replaces the copy without refreshing any
    * widget.
    */
   public void setTempArmy(H4ObjectParser.H4ArmyObject army)
   {
      ByteBuffer buffer = ByteBuffer.wrap(army.getBytes());
      // Must be set before the constructor reads the buffer. ByteBuffer defaults to big-endian,
      // which would misread every multi-byte field.
      buffer.order(ByteOrder.LITTLE_ENDIAN);
      mTempArmy = new H4ObjectParser.H4ArmyObject(buffer);
   }

   /**
    * Writes the widget state that is not stored on change into the copy, then copies the copy into
    * mArmy. copyFrom must stay last, or the values written after it would be lost.
    */
   private void saveArmyProperties()
   {
      if (mArmy != null)
      {
         // Lets the events panel store its pending edits in the event list it was given in
         // setArmyObject, before that list is copied back.
         mEventsPanel.saveEvents();
         // Reads the flag the patrol check box stored, so the radio buttons and the slider are
         // ignored while patrol is off. The radius is saved even when Guard is selected.
         if (mTempArmy.hasPatrolSettings())
         {
            // Wander is stored as 1, Guard as 0.
            mTempArmy.setPatrolType((byte)(mWanderRadioButton.isSelected() ? 1 : 0));
            // The slider range 3..40 fits in a signed byte, so the cast keeps the value unchanged.
            mTempArmy.setPatrolRadius((byte)mRadiusSlider.getValue());
         }
         mTempArmy.setGiveStartingTroops(mStartingTroopsCheckBox.isSelected());
         // Only indices 0 to 2 can be selected, so the byte matches the order of the combo model.
         mTempArmy.setAiImportance((byte)mAiComboBox.getSelectedIndex());
         mArmy.copyFrom(mTempArmy);
      }
   }

   /**
    * Gives callers access to the events tab panel.
    */
   public H4ObjectEventsPanel getEventsPanel()
   {
      return mEventsPanel;
   }

   /**
    * Called both from the check box's action and from setArmyObject. It enables or disables the
    * type controls and syncs the patrol flag and buttons with the copy.
    */
   private void handleCustomPatrolCheckBoxAction(boolean isSelected)
   {
      mPatrolTypeLabel.setEnabled(isSelected);
      mGuardRadioButton.setEnabled(isSelected);
      mWanderRadioButton.setEnabled(isSelected);
      // Guard is chosen first so that a button is always selected. The stored type read further
      // down can switch it to Wander.
      if (isSelected == true)
      {
         // Default to Guard when patrol is turned on.
         mGuardRadioButton.setSelected(true);
      }
      else
      {
         // Patrol off: clear the type selection and hide the radius panel.
         mPatrolButtonGroup.clearSelection();
         mWanderRadiusPanel.setVisible(false);
         revalidate();
      }
      // Null when the check box is clicked before any army has been loaded. In that case only the
      // widgets change.
      if (mTempArmy != null)
      {
         // Stores the flag right away, so the check in saveArmyProperties follows the check box
         // and not the value the army was loaded with.
         mTempArmy.setHasPatrolSettings(isSelected);
         // Reflect the stored patrol type in the buttons.
         if (isSelected == true)
         {
            // Reads the type stored in the copy, not the last radio click, because radio clicks
            // are only written on OK. Switching patrol off and on again therefore restores the
            // loaded type.
            int patrolType = mTempArmy.getPatrolType();
            // Setting a radio button in code fires no ActionEvent, so the Guard and Wander
            // handlers do not run here and the panel visibility is set by hand.
            if (patrolType == 0)
            {
               // 0 is Guard
               mGuardRadioButton.setSelected(true);
            }
            else
            {
               // Otherwise Wander
               mWanderRadioButton.setSelected(true);
               mWanderRadiusPanel.setVisible(true);
               revalidate();
               int patrolRadius = mTempArmy.getPatrolRadius();
               // Same clamping as in setArmyObject: the slider shows 3..40 while the label shows
               // the stored number.
               mRadiusSlider.setValue(patrolRadius);
               mRadiusValueLabel.setText(patrolRadius == 40 ? "Unlimited" : patrolRadius + "");
            }
         }
      }
   }

   /**
    * Owner edits go straight into the copy. They reach the original only through copyFrom on OK.
    */
   private void handleOwnerChanged(String owner)
   {
      if (mTempArmy != null)
      {
         mTempArmy.setOwner(owner);
      }
   }

   /**
    * Stored in the copy immediately, like the owner.
    */
   private void handleShipAlignmentChanged(String shipAlignment)
   {
      if (mTempArmy != null)
      {
         mTempArmy.setShipAlignment(shipAlignment);
      }
   }

   /**
    * Builds the widget tree. The General tab stacks owner (row 0), ship alignment (2), combat (3),
    * patrol (5), starting troops (6) and location (7). The AI tab holds the priority combo. The
    * tabs fill row 0 of this panel and the OK and Cancel buttons sit in row 1.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents()
   {

      mArmyTabbedPane = new javax.swing.JTabbedPane();
      mGeneralPanel = new javax.swing.JPanel();
      mOwnerPanel = new javax.swing.JPanel();
      mOwnerLabel = new javax.swing.JLabel();
      mOwnerComboBox = new widgets.MyComboBox();
      mShipAlignmentPanel = new javax.swing.JPanel();
      mShipAlignmentLabel = new javax.swing.JLabel();
      mShipAlignmentComboBox = new widgets.MyComboBox();
      mPatrolPanel = new javax.swing.JPanel();
      mCustomPatrolCheckBox = new javax.swing.JCheckBox();
      mPatrolTypePanel = new javax.swing.JPanel();
      mPatrolTypeLabel = new javax.swing.JLabel();
      mGuardRadioButton = new javax.swing.JRadioButton();
      mWanderRadioButton = new javax.swing.JRadioButton();
      mWanderRadiusPanel = new javax.swing.JPanel();
      mRadiusLabel = new javax.swing.JLabel();
      mRadiusSlider = new javax.swing.JSlider();
      mRadiusValueLabel = new javax.swing.JLabel();
      mWanderRadiusPanelCover = new javax.swing.JPanel();
      mStartingTroopsCheckBox = new javax.swing.JCheckBox();
      mLocationPanel = new javax.swing.JPanel();
      mRowTitleLabel = new javax.swing.JLabel();
      mRowLabel = new javax.swing.JLabel();
      mColTitleLabel = new javax.swing.JLabel();
      mColLabel = new javax.swing.JLabel();
      mLevelTitleLabel = new javax.swing.JLabel();
      mLevelLabel = new javax.swing.JLabel();
      mCombatPanel = new H4CombatPanel();
      mEventsPanel = new H4ObjectEventsPanel();
      mAiPanel = new javax.swing.JPanel();
      mAiLabel = new javax.swing.JLabel();
      mAiComboBox = new widgets.MyComboBox();
      mEditButtonPanel = new javax.swing.JPanel();
      mOkButton = new javax.swing.JButton();
      mCancelButton = new javax.swing.JButton();

      setLayout(new java.awt.GridBagLayout());

      mGeneralPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
      mGeneralPanel.setLayout(new java.awt.GridBagLayout());

      mOwnerPanel.setLayout(new java.awt.GridBagLayout());

      mOwnerLabel.setText("Owner:");
      mOwnerLabel.setMaximumSize(new java.awt.Dimension(90, 16));
      mOwnerLabel.setMinimumSize(new java.awt.Dimension(90, 16));
      mOwnerLabel.setPreferredSize(new java.awt.Dimension(90, 16));
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      mOwnerPanel.add(mOwnerLabel, gridBagConstraints);

      mOwnerComboBox.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            mOwnerComboBoxActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      mOwnerPanel.add(mOwnerComboBox, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
      mGeneralPanel.add(mOwnerPanel, gridBagConstraints);

      mShipAlignmentPanel.setLayout(new java.awt.GridBagLayout());

      mShipAlignmentLabel.setText("Ship alignment:");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      mShipAlignmentPanel.add(mShipAlignmentLabel, gridBagConstraints);

      mShipAlignmentComboBox.setMinimumSize(new java.awt.Dimension(108, 22));
      mShipAlignmentComboBox.setPreferredSize(new java.awt.Dimension(108, 22));
      mShipAlignmentComboBox.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            mShipAlignmentComboBoxActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      mShipAlignmentPanel.add(mShipAlignmentComboBox, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
      mGeneralPanel.add(mShipAlignmentPanel, gridBagConstraints);

      mPatrolPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Patrol"));
      mPatrolPanel.setLayout(new java.awt.GridBagLayout());

      mCustomPatrolCheckBox.setText("Custom");
      mCustomPatrolCheckBox.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            mCustomPatrolCheckBoxActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      mPatrolPanel.add(mCustomPatrolCheckBox, gridBagConstraints);

      mPatrolTypePanel.setLayout(new java.awt.GridBagLayout());

      mPatrolTypeLabel.setText("Type");
      // The type label and both radio buttons start disabled, matching the unchecked Custom box,
      // until the patrol handler enables them.
      mPatrolTypeLabel.setEnabled(false);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 10);
      mPatrolTypePanel.add(mPatrolTypeLabel, gridBagConstraints);

      mGuardRadioButton.setText("Guard");
      mGuardRadioButton.setEnabled(false);
      mGuardRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            mGuardRadioButtonActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridy = 1;
      mPatrolTypePanel.add(mGuardRadioButton, gridBagConstraints);

      mWanderRadioButton.setText("Wander");
      mWanderRadioButton.setEnabled(false);
      mWanderRadioButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            mWanderRadioButtonActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      mPatrolTypePanel.add(mWanderRadioButton, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      mPatrolPanel.add(mPatrolTypePanel, gridBagConstraints);

      mWanderRadiusPanel.setLayout(new java.awt.GridBagLayout());

      mRadiusLabel.setText("Radius");
      mRadiusLabel.setMaximumSize(new java.awt.Dimension(45, 26));
      mRadiusLabel.setMinimumSize(new java.awt.Dimension(45, 26));
      mRadiusLabel.setPreferredSize(new java.awt.Dimension(45, 26));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
      gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
      mWanderRadiusPanel.add(mRadiusLabel, gridBagConstraints);

      // 40 is the top value that the listeners and the Wander handler treat as "Unlimited". 3 is
      // the smallest radius the slider can produce.
      mRadiusSlider.setMaximum(40);
      mRadiusSlider.setMinimum(3);
      mRadiusSlider.setPaintLabels(true);
      mRadiusSlider.setSnapToTicks(true);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      mWanderRadiusPanel.add(mRadiusSlider, gridBagConstraints);

      mRadiusValueLabel.setMaximumSize(new java.awt.Dimension(100, 26));
      mRadiusValueLabel.setMinimumSize(new java.awt.Dimension(100, 26));
      mRadiusValueLabel.setPreferredSize(new java.awt.Dimension(100, 26));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      mWanderRadiusPanel.add(mRadiusValueLabel, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      mPatrolPanel.add(mWanderRadiusPanel, gridBagConstraints);

      // The cover shares grid cell (0,2) with the radius panel and has the same weights.
      // GridBagLayout skips hidden components, so the cover keeps that cell's weight when the
      // radius panel is hidden.
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      mPatrolPanel.add(mWanderRadiusPanelCover, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
      mGeneralPanel.add(mPatrolPanel, gridBagConstraints);

      mStartingTroopsCheckBox.setText("Give Starting Troops");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
      mGeneralPanel.add(mStartingTroopsCheckBox, gridBagConstraints);

      mLocationPanel.setLayout(new java.awt.GridBagLayout());

      mRowTitleLabel.setText("Row:");
      mLocationPanel.add(mRowTitleLabel, new java.awt.GridBagConstraints());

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

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 7;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      mGeneralPanel.add(mLocationPanel, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      mGeneralPanel.add(mCombatPanel, gridBagConstraints);

      mArmyTabbedPane.addTab("General", mGeneralPanel);

      mEventsPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
      mArmyTabbedPane.addTab("Events", mEventsPanel);

      mAiPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
      mAiPanel.setLayout(new java.awt.GridBagLayout());

      mAiLabel.setText("AI Priority:");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
      mAiPanel.add(mAiLabel, gridBagConstraints);

      // The order of these entries is the stored AI importance: index 0 Normal, 1 High, 2 Vital.
      mAiComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Normal", "High", "Vital" }));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 40, 0, 0);
      mAiPanel.add(mAiComboBox, gridBagConstraints);

      mArmyTabbedPane.addTab("AI Properties", mAiPanel);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      add(mArmyTabbedPane, gridBagConstraints);

      mEditButtonPanel.setLayout(new java.awt.GridBagLayout());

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
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.weightx = 1.0;
      mEditButtonPanel.add(mOkButton, gridBagConstraints);

      mCancelButton.setText("Cancel");
      mCancelButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            mCancelButtonActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
      mEditButtonPanel.add(mCancelButton, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      add(mEditButtonPanel, gridBagConstraints);

   }// </editor-fold>//GEN-END:initComponents

   /**
    * Saves into the original and then signals "close". firePropertyChange still fires when the old
    * and new values are both null, because it only skips equal values that are non-null.
    */
   private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mOkButtonActionPerformed
   {//GEN-HEADEREND:event_mOkButtonActionPerformed
      saveArmyProperties();
      ps.firePropertyChange("close", null, null);
   }//GEN-LAST:event_mOkButtonActionPerformed

   /**
    * Signals "close" without saving. The edits left in mTempArmy are discarded when the next
    * setArmyObject rebuilds the copy.
    */
   private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mCancelButtonActionPerformed
   {//GEN-HEADEREND:event_mCancelButtonActionPerformed
      ps.firePropertyChange("close", null, null);
   }//GEN-LAST:event_mCancelButtonActionPerformed

   private void mCustomPatrolCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mCustomPatrolCheckBoxActionPerformed
   {//GEN-HEADEREND:event_mCustomPatrolCheckBoxActionPerformed
      handleCustomPatrolCheckBoxAction(mCustomPatrolCheckBox.isSelected());
   }//GEN-LAST:event_mCustomPatrolCheckBoxActionPerformed

   /**
    * Only hides the radius panel. The slider keeps its value, and that value is still saved as the
    * radius on OK.
    */
   private void mGuardRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mGuardRadioButtonActionPerformed
   {//GEN-HEADEREND:event_mGuardRadioButtonActionPerformed
      if (mGuardRadioButton.isSelected() == true)
      {
         mWanderRadiusPanel.setVisible(false);
         revalidate();
      }
   }//GEN-LAST:event_mGuardRadioButtonActionPerformed

   /**
    * Each click on Wander resets the radius to 40, Unlimited, and discards any radius loaded from
    * the army or chosen earlier.
    */
   private void mWanderRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mWanderRadioButtonActionPerformed
   {//GEN-HEADEREND:event_mWanderRadioButtonActionPerformed
      if (mWanderRadioButton.isSelected() == true)
      {
         mWanderRadiusPanel.setVisible(true);
         mRadiusSlider.setValue(40);
         mRadiusValueLabel.setText("Unlimited");
         revalidate();
      }
   }//GEN-LAST:event_mWanderRadioButtonActionPerformed

   private void mShipAlignmentComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mShipAlignmentComboBoxActionPerformed
   {//GEN-HEADEREND:event_mShipAlignmentComboBoxActionPerformed
      // getSelectedItem returns null when the combo has no selection, for example while it is
      // still empty. The copy is left unchanged in that case.
      Object obj = mShipAlignmentComboBox.getSelectedItem();
      if (obj != null)
      {
         handleShipAlignmentChanged(obj.toString());
      }
   }//GEN-LAST:event_mShipAlignmentComboBoxActionPerformed

   private void mOwnerComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mOwnerComboBoxActionPerformed
   {//GEN-HEADEREND:event_mOwnerComboBoxActionPerformed
      // Same null guard as for ship alignment. Only a real selection is written to the copy's
      // owner.
      Object obj = mOwnerComboBox.getSelectedItem();
      if (obj != null)
      {
         handleOwnerChanged(obj.toString());
      }
   }//GEN-LAST:event_mOwnerComboBoxActionPerformed


   // Variables declaration - do not modify//GEN-BEGIN:variables
   private widgets.MyComboBox mAiComboBox;
   private javax.swing.JLabel mAiLabel;
   private javax.swing.JPanel mAiPanel;
   private javax.swing.JTabbedPane mArmyTabbedPane;
   private javax.swing.JButton mCancelButton;
   private javax.swing.JLabel mColLabel;
   private javax.swing.JLabel mColTitleLabel;
   private H4CombatPanel mCombatPanel;
   private javax.swing.JCheckBox mCustomPatrolCheckBox;
   private javax.swing.JPanel mEditButtonPanel;
   private H4ObjectEventsPanel mEventsPanel;
   private javax.swing.JPanel mGeneralPanel;
   private javax.swing.JRadioButton mGuardRadioButton;
   private javax.swing.JLabel mLevelLabel;
   private javax.swing.JLabel mLevelTitleLabel;
   private javax.swing.JPanel mLocationPanel;
   private javax.swing.JButton mOkButton;
   private widgets.MyComboBox mOwnerComboBox;
   private javax.swing.JLabel mOwnerLabel;
   private javax.swing.JPanel mOwnerPanel;
   private javax.swing.JPanel mPatrolPanel;
   private javax.swing.JLabel mPatrolTypeLabel;
   private javax.swing.JPanel mPatrolTypePanel;
   private javax.swing.JLabel mRadiusLabel;
   /**
    * Its value is written as the patrol radius on OK, whichever of Guard or Wander is selected.
    */
   private javax.swing.JSlider mRadiusSlider;
   private javax.swing.JLabel mRadiusValueLabel;
   private javax.swing.JLabel mRowLabel;
   private javax.swing.JLabel mRowTitleLabel;
   private widgets.MyComboBox mShipAlignmentComboBox;
   private javax.swing.JLabel mShipAlignmentLabel;
   private javax.swing.JPanel mShipAlignmentPanel;
   private javax.swing.JCheckBox mStartingTroopsCheckBox;
   private javax.swing.JRadioButton mWanderRadioButton;
   private javax.swing.JPanel mWanderRadiusPanel;
   /**
    * Placed in the same cell as mWanderRadiusPanel. It is never shown or hidden in code.
    */
   private javax.swing.JPanel mWanderRadiusPanelCover;

   // End of variables declaration//GEN-END:variables

}
