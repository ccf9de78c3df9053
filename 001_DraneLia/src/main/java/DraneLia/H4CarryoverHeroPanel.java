/*
 * A Swing panel for editing one carryover hero record by way of a second hero object parsed from
 * the original's bytes. setCarryoverHero keeps the original, builds the copy, and fills the owner,
 * identity, patrol, location and events controls from that copy. Edits stay in the controls until
 * OK, when saveHeroProperties writes them into the copy and then copies the copy into the
 * original. Cancel skips that save step, so the original is not written. Listeners registered by
 * property name receive "heroName" after each load, "okay" then "close" on OK, and only "close" on
 * Cancel.
 */
package DraneLia;

import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;

import Utility.Util;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

public class H4CarryoverHeroPanel extends javax.swing.JPanel
{
  private final String mClassName = getClass().getName();
  /**
   * Events fired through this support name the panel as their source. Only listeners added with
   * the two-argument overrides below are registered here, so only they receive "heroName", "okay"
   * and "close".
   */
  private final PropertyChangeSupport ps = new PropertyChangeSupport(this);
  /**
   * The record handed in by the caller. It is written only once, by copyFrom at the end of
   * saveHeroProperties.
   */
  private H4ObjectParser.H4CarryoverHero mHero = null;
  /**
   * The object that loading reads from and saving writes to. The hero radio handler also reads its
   * name, so it is expected to be set by setCarryoverHero before the user acts.
   */
  private H4ObjectParser.H4CarryoverHero mTempHero = null;
  /**
   * Holds the map data from the last load. The events panel receives the same object directly as a
   * parameter.
   */
  private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();
  /**
   * Puts Any Hero and Specific Hero in one group, so selecting one clears the other.
   */
  private final ButtonGroup mIdentityButtonGroup = new ButtonGroup();
  /**
   * Holds Guard and Wander. clearSelection on this group leaves neither button selected while
   * custom patrol is off.
   */
  private final ButtonGroup mPatrolButtonGroup = new ButtonGroup();
  
  
  /**
   * Fired after every load with the hero name as the new value and null as the old one. Because
   * getHeroName is dereferenced with length() and so is non-null, old and new always differ and
   * the event always fires.
   */
  public static final String HERO_NAME = "heroName";
  
  
  /** Creates new form H4CarryoverHeroPanel */
  public H4CarryoverHeroPanel()
  {
    // Runs first because every line below uses components that it creates.
    initComponents();
        
    mIdentityButtonGroup.add(mAnyHeroRadioButton);
    mIdentityButtonGroup.add(mSpecificHeroRadioButton);
    // A specific hero is named by typing, as the model holds no list of heroes to offer.
    mSpecificHeroComboBox.setEditable(true);
    // The radius row stays hidden until Wander is chosen, either by the user or by a loaded wander
    // patrol.
    mWanderRadiusPanel.setVisible(false);
    // Keeps the value label in step with the slider. 40 is the slider maximum and is shown as
    // "Unlimited"; for example, 25 shows as "25".
    mRadiusSlider.addChangeListener(e -> mRadiusValueLabel.setText(
          mRadiusSlider.getValue() == 40 ? "Unlimited" : mRadiusSlider.getValue() + ""));
      
    // Guard and Wander are exclusive. Both stay disabled until custom patrol is turned on.
    mPatrolButtonGroup.add(mGuardRadioButton);
    mPatrolButtonGroup.add(mWanderRadioButton);
    
  }// end of CTOR

  /**
   * Sends named registrations to ps rather than to the component's own support, which is where
   * this panel's events are fired.
   */
  @Override
  public void addPropertyChangeListener(String property, PropertyChangeListener listener)
  {
    ps.addPropertyChangeListener(property, listener);
  }

  /**
   * Must mirror the add override, or a removed listener would stay registered in ps.
   */
  @Override
  public void removePropertyChangeListener(String property, PropertyChangeListener listener)
  {
    ps.removePropertyChangeListener(property, listener);
  }

  
  /**
   * Loads a hero into the panel. The copy is built first because every read that follows takes its
   * values from the copy, not the original. Ends by announcing the name so a container can retitle
   * itself.
   */
  public void setCarryoverHero(H4ObjectParser.H4CarryoverHero hero, H4MapParser.H4MapSpecificData data)
  {
    mData = data;
    mHero = hero; // keep reference to the original
    
    // Replaces any copy from an earlier load, so values edited but not saved are dropped.
    setTempHero(hero);
    
    // set up the owner combo box
    Util.setItemInComboBox(mOwnerComboBox, mTempHero.getOwner());
    
    // deal with the hero name, which could be a blank
    String name = mTempHero.getHeroName();
    
    // An empty name stands for Any Hero. The combo is emptied so that a name from a previous load
    // does not linger.
    if (name.length() == 0)
    {
      // any hero rbutton is selected also
      mAnyHeroRadioButton.setSelected(true);
      mSpecificHeroComboBox.removeAllItems();
    }
    else
    {
      mSpecificHeroRadioButton.setSelected(true);
      // Emptying before adding leaves the stored name as the combo's only item.
      mSpecificHeroComboBox.removeAllItems();
      mSpecificHeroComboBox.addItem(name);
    }
      
    // deal with the patrol settings
    boolean hasPatrolSettings = mTempHero.hasPatrolSettings();
    
    // setSelected does not fire the checkbox's ActionListener. The handler is therefore called
    // directly to enable or disable the patrol controls, hide the radius row, and preselect Guard.
    mCustomPatrolCheckBox.setSelected(hasPatrolSettings);
    handleCustomPatrolCheckBoxAction(hasPatrolSettings);
    
    if (hasPatrolSettings)
    {
      int patrolType = mTempHero.getPatrolType();
      int patrolRadius = mTempHero.getPatrolRadius();
      
      // Type 0 is Guard and any other value is shown as Wander. For example, type 1 with radius 10
      // selects Wander, shows the radius row, and sets the slider and label to 10.
      if (patrolType == 0)
      {
        // guard
        mGuardRadioButton.setSelected(true);
        mWanderRadiusPanel.setVisible(false);
      }
      else
      {
        // wander; a radius of 40 means unlimited
        mWanderRadioButton.setSelected(true);
        mWanderRadiusPanel.setVisible(true);
        // The slider's model forces the value into 3..40, and that adjusted value is the one saved
        // later. This call also fires the change listener, which updates the label.
        mRadiusSlider.setValue(patrolRadius);
        mRadiusValueLabel.setText(patrolRadius == 40 ? "Unlimited": patrolRadius + "");
      }
      
      // Relays out the panel because the radius row's visibility may have changed.
      revalidate();
    }
    
    // x is shown as the row and y as the column.
    Point rowAndCol = mTempHero.getRowAndCol();
    
    mRowLabel.setText(rowAndCol.x + "");
    mColLabel.setText(rowAndCol.y + "");
    
    // Row, column and level are display-only; saveHeroProperties writes none of them back.
    mLevelLabel.setText(mTempHero.getLevel() + "");
    
    // events
    mEventsPanel.setEvents(mTempHero.getEvents(), data);
    
    // fire property change to set the title
    ps.firePropertyChange(HERO_NAME, null, mTempHero.getHeroName());
  }// end of setCarryoverHero()
  
  
  /**
   * Builds the second hero object by parsing the original's serialized bytes. A freshly wrapped
   * ByteBuffer is big-endian, so without the order change the multibyte fields would be read with
   * reversed byte order.
   */
  private void setTempHero(H4ObjectParser.H4CarryoverHero hero)
  {
    // make a copy of the hero for temp work
    ByteBuffer buffer = ByteBuffer.wrap(hero.getBytes());
    // DANGER: you have to reset the order
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    mTempHero = new H4ObjectParser.H4CarryoverHero(buffer);
  }// end of setTempHero()


  /**
   * Gives callers the panel shown on the Events tab, the same object that setCarryoverHero fills
   * and saveHeroProperties saves.
   */
  public H4ObjectEventsPanel getEventsPanel()
  {
    return mEventsPanel;
  }// end of getEventsPanel()


  /**
   * Enables or disables the patrol type controls as a group. Turning custom patrol on always
   * resets the choice to Guard, even if Wander had been chosen before it was turned off. Turning
   * it off also hides the radius row.
   */
  private void handleCustomPatrolCheckBoxAction(boolean isSelected)
  {
    mPatrolTypeLabel.setEnabled(isSelected);
    mGuardRadioButton.setEnabled(isSelected);
    mWanderRadioButton.setEnabled(isSelected);

    if (isSelected)
    {
      // then guard button selected by default
      mGuardRadioButton.setSelected(true);
    }
    else
    {
      // clear patrol setting
      mPatrolButtonGroup.clearSelection();
      mWanderRadiusPanel.setVisible(false);
    }
  }// end of handleCustomPatrolCheckBoxAction()
  
  
  /**
   * Shared by both identity buttons; it checks which one is selected rather than which one was
   * clicked. Any Hero disables and empties the combo. Specific Hero enables it and restores the
   * copy's stored name, but only into an empty combo, so the name is never added twice. A name
   * typed before switching to Any Hero is lost, because the restored name comes from the copy,
   * which changes only on save.
   */
  private void handleHeroRadioButtons()
  {
    if (mAnyHeroRadioButton.isSelected())
    {
      mSpecificHeroComboBox.setEnabled(false);
      // remove the name too
      mSpecificHeroComboBox.removeAllItems();
    }
    else
    {
      mSpecificHeroComboBox.setEnabled(true);
      // add the name
      String name = mTempHero.getHeroName();
      
      if (name.length() > 0 && mSpecificHeroComboBox.getItemCount() == 0)
        mSpecificHeroComboBox.addItem(name);
    }
  }// end of handleHeroRadioButtons()
  
  
  /**
   * Does nothing if no hero was loaded. Otherwise it writes every control into the copy and then
   * copies the copy into the original, so the original gets all fields at once or none.
   */
  private void saveHeroProperties()
  {
    if (mTempHero != null)
    {
        // DANGER: be sure to save the events but not the data. 
        // A special method save the events
        mEventsPanel.saveEvents();
        // The owner is saved as the selected entry's text.
        mTempHero.setOwner((String) mOwnerComboBox.getSelectedItem());
        // Any Hero is stored as an empty name.
        Object name = mSpecificHeroComboBox.getSelectedItem();
        // Specific Hero with nothing selected or typed saves "", the same as Any Hero.
        mTempHero.setHeroName(mSpecificHeroRadioButton.isSelected() && name != null ? name.toString() : "");
        mTempHero.setHasPatrolSettings(mCustomPatrolCheckBox.isSelected());
        // Reads back the flag just set. When custom patrol is off, the type and radius already on
        // the copy are left as they were loaded.
        if (mTempHero.hasPatrolSettings())
        {
          // Wander is stored as 1, Guard as 0.
          mTempHero.setPatrolType((byte)(mWanderRadioButton.isSelected() ? 1 : 0));
          // The radius is taken from the slider even when Guard is chosen. The slider range of
          // 3..40 fits in a byte without loss.
          mTempHero.setPatrolRadius((byte)mRadiusSlider.getValue());
        }
        
        // copy the temp content back to the hero
        mHero.copyFrom(mTempHero);
    }
  }// end of saveHeroProperties()


  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    mCarryoverTabbedPane = new javax.swing.JTabbedPane();
    mGeneralPanel = new javax.swing.JPanel();
    mOwnerPanel = new javax.swing.JPanel();
    mOwnerLabel = new javax.swing.JLabel();
    mOwnerComboBox = new widgets.MyComboBox();
    mIdentityPanel = new javax.swing.JPanel();
    mAnyHeroRadioButton = new javax.swing.JRadioButton();
    mSpecificHeroRadioButton = new javax.swing.JRadioButton();
    mSpecificHeroComboBox = new widgets.MyComboBox();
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
    mPaddingPanel = new javax.swing.JPanel();
    mLocationPanel = new javax.swing.JPanel();
    mRowTitleLabel = new javax.swing.JLabel();
    mRowLabel = new javax.swing.JLabel();
    mColTitleLabel = new javax.swing.JLabel();
    mColLabel = new javax.swing.JLabel();
    mLevelTitleLabel = new javax.swing.JLabel();
    mLevelLabel = new javax.swing.JLabel();
    // This same instance is added as the Events tab and returned by getEventsPanel.
    mEventsPanel = new H4ObjectEventsPanel();
    mButtonPanel = new javax.swing.JPanel();
    mOkButton = new javax.swing.JButton();
    mCancelButton = new javax.swing.JButton();

    setLayout(new java.awt.GridBagLayout());

    mGeneralPanel.setLayout(new java.awt.GridBagLayout());

    mOwnerPanel.setLayout(new java.awt.GridBagLayout());

    mOwnerLabel.setText("Owner:");
    mOwnerLabel.setMaximumSize(new java.awt.Dimension(90, 16));
    mOwnerLabel.setMinimumSize(new java.awt.Dimension(90, 16));
    mOwnerLabel.setPreferredSize(new java.awt.Dimension(90, 16));
    mOwnerPanel.add(mOwnerLabel, new java.awt.GridBagConstraints());

    // These display strings are the owner values: loading selects one by the hero's owner, and
    // saving writes the selected one back.
    mOwnerComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No Player", "Red Player", "Blue Player", "Green Player", "Orange Player", "Purple Player", "Teal Player" }));
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    mOwnerPanel.add(mOwnerComboBox, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
    mGeneralPanel.add(mOwnerPanel, gridBagConstraints);

    mIdentityPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Identity"));
    mIdentityPanel.setLayout(new java.awt.GridBagLayout());

    mAnyHeroRadioButton.setText("Any Hero");
    mAnyHeroRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mAnyHeroRadioButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    mIdentityPanel.add(mAnyHeroRadioButton, gridBagConstraints);

    mSpecificHeroRadioButton.setText("Specific Hero:");
    mSpecificHeroRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mSpecificHeroRadioButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    mIdentityPanel.add(mSpecificHeroRadioButton, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
    mIdentityPanel.add(mSpecificHeroComboBox, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
    mGeneralPanel.add(mIdentityPanel, gridBagConstraints);

    mPatrolPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Patrol"));
    mPatrolPanel.setLayout(new java.awt.GridBagLayout());

    mCustomPatrolCheckBox.setText("Custom");
    mCustomPatrolCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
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
    mPatrolTypeLabel.setEnabled(false);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 10);
    mPatrolTypePanel.add(mPatrolTypeLabel, gridBagConstraints);

    mGuardRadioButton.setText("Guard");
    mGuardRadioButton.setEnabled(false);
    mGuardRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mGuardRadioButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridy = 1;
    mPatrolTypePanel.add(mGuardRadioButton, gridBagConstraints);

    mWanderRadioButton.setText("Wander");
    mWanderRadioButton.setEnabled(false);
    mWanderRadioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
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

    // The radius range is 3 to 40, and the top value is shown as "Unlimited" both here and when
    // loading.
    mRadiusSlider.setMaximum(40);
    mRadiusSlider.setMinimum(3);
    mRadiusSlider.setPaintLabels(true);
    mRadiusSlider.setSnapToTicks(true);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
    mWanderRadiusPanel.add(mRadiusSlider, gridBagConstraints);

    mRadiusValueLabel.setMaximumSize(new java.awt.Dimension(100, 26));
    mRadiusValueLabel.setMinimumSize(new java.awt.Dimension(100, 26));
    mRadiusValueLabel.setPreferredSize(new java.awt.Dimension(100, 26));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    mWanderRadiusPanel.add(mRadiusValueLabel, gridBagConstraints);

    // The radius row and the empty cover panel share grid row 2 with the same fill and weights, so
    // the cover still occupies that cell while the radius row is hidden.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    mPatrolPanel.add(mWanderRadiusPanel, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    mPatrolPanel.add(mWanderRadiusPanelCover, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
    mGeneralPanel.add(mPatrolPanel, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    mGeneralPanel.add(mPaddingPanel, gridBagConstraints);

    mLocationPanel.setLayout(new java.awt.GridBagLayout());

    mRowTitleLabel.setText("Row:");
    mLocationPanel.add(mRowTitleLabel, new java.awt.GridBagConstraints());

    mRowLabel.setHorizontalAlignment(SwingConstants.CENTER);
    mRowLabel.setMaximumSize(new java.awt.Dimension(30, 16));
    mRowLabel.setMinimumSize(new java.awt.Dimension(30, 16));
    mRowLabel.setPreferredSize(new java.awt.Dimension(30, 16));
    mLocationPanel.add(mRowLabel, new java.awt.GridBagConstraints());

    mColTitleLabel.setText("Column:");
    mLocationPanel.add(mColTitleLabel, new java.awt.GridBagConstraints());

    mColLabel.setHorizontalAlignment(SwingConstants.CENTER);
    mColLabel.setMaximumSize(new java.awt.Dimension(30, 16));
    mColLabel.setMinimumSize(new java.awt.Dimension(30, 16));
    mColLabel.setPreferredSize(new java.awt.Dimension(30, 16));
    mLocationPanel.add(mColLabel, new java.awt.GridBagConstraints());

    mLevelTitleLabel.setText("Level:");
    mLocationPanel.add(mLevelTitleLabel, new java.awt.GridBagConstraints());

    mLevelLabel.setHorizontalAlignment(SwingConstants.CENTER);
    mLevelLabel.setMaximumSize(new java.awt.Dimension(30, 16));
    mLevelLabel.setMinimumSize(new java.awt.Dimension(30, 16));
    mLevelLabel.setPreferredSize(new java.awt.Dimension(30, 16));
    mLocationPanel.add(mLevelLabel, new java.awt.GridBagConstraints());

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    mGeneralPanel.add(mLocationPanel, gridBagConstraints);

    // General holds the fields edited here; Events holds the events panel's own editor.
    mCarryoverTabbedPane.addTab("General", mGeneralPanel);
    mCarryoverTabbedPane.addTab("Events", mEventsPanel);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(mCarryoverTabbedPane, gridBagConstraints);

    mButtonPanel.setLayout(new java.awt.GridBagLayout());

    mOkButton.setText("OK");
    mOkButton.setMaximumSize(new java.awt.Dimension(71, 25));
    mOkButton.setMinimumSize(new java.awt.Dimension(71, 25));
    mOkButton.setPreferredSize(new java.awt.Dimension(71, 25));
    mOkButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mOkButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    mButtonPanel.add(mOkButton, gridBagConstraints);

    mCancelButton.setText("Cancel");
    mCancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mCancelButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    mButtonPanel.add(mCancelButton, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    add(mButtonPanel, gridBagConstraints);
  }// </editor-fold>//GEN-END:initComponents

  /**
   * The save runs before "okay" so that listeners reacting to it see the updated original. "close"
   * is fired last.
   */
  private void mOkButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mOkButtonActionPerformed
    // 1. save the temp properties back to the hero
    saveHeroProperties();
    
    // tell the parent panel to syn up its content from the master
    ps.firePropertyChange("okay", null, this);
    // then close myself
    ps.firePropertyChange("close", null, this);
  }//GEN-LAST:event_mOkButtonActionPerformed

  /**
   * Control changes are never written to the copy or the original; the next setCarryoverHero
   * rebuilds everything from the original.
   */
  private void mCancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mCancelButtonActionPerformed
    // dont save anything and just close the window
    ps.firePropertyChange("close", null, this);
  }//GEN-LAST:event_mCancelButtonActionPerformed

  /**
   * Passes the checkbox's new state to the shared handler that is also used during loading.
   */
  private void mCustomPatrolCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mCustomPatrolCheckBoxActionPerformed
    handleCustomPatrolCheckBoxAction(mCustomPatrolCheckBox.isSelected());
  }//GEN-LAST:event_mCustomPatrolCheckBoxActionPerformed

  /**
   * Hides only the radius row; the slider keeps its value, which is still saved as the radius
   * under Guard.
   */
  private void mGuardRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mGuardRadioButtonActionPerformed
    if (mGuardRadioButton.isSelected())
    {
      mWanderRadiusPanel.setVisible(false);
      
      // reshow to hide the wander radius panel
      revalidate();
    }    
  }//GEN-LAST:event_mGuardRadioButtonActionPerformed

  /**
   * Each Wander action resets the radius to 40, shown as "Unlimited", so a radius chosen earlier
   * is not kept across these clicks.
   */
  private void mWanderRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mWanderRadioButtonActionPerformed
    if (mWanderRadioButton.isSelected())
    {
      mWanderRadiusPanel.setVisible(true);
      
      // default to the maximum radius, shown as unlimited
      mRadiusSlider.setValue(40);
      mRadiusValueLabel.setText("Unlimited");
      // reshow to show the wander radius panel
      revalidate();
    }    
  }//GEN-LAST:event_mWanderRadioButtonActionPerformed

  /**
   * Routes to the shared identity handler, which reads the selection state itself.
   */
  private void mAnyHeroRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mAnyHeroRadioButtonActionPerformed
    handleHeroRadioButtons();
  }//GEN-LAST:event_mAnyHeroRadioButtonActionPerformed

  /**
   * Same shared handler as Any Hero, so both buttons keep the combo state consistent.
   */
  private void mSpecificHeroRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mSpecificHeroRadioButtonActionPerformed
    handleHeroRadioButtons();
  }//GEN-LAST:event_mSpecificHeroRadioButtonActionPerformed


  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JRadioButton mAnyHeroRadioButton;
  private javax.swing.JPanel mButtonPanel;
  private javax.swing.JButton mCancelButton;
  private javax.swing.JTabbedPane mCarryoverTabbedPane;
  private javax.swing.JLabel mColLabel;
  private javax.swing.JLabel mColTitleLabel;
  private javax.swing.JCheckBox mCustomPatrolCheckBox;
  /**
   * Created in initComponents as a custom panel rather than a plain Swing one; it owns the events
   * editing and is saved by saveEvents.
   */
  private H4ObjectEventsPanel mEventsPanel;
  private javax.swing.JPanel mGeneralPanel;
  private javax.swing.JRadioButton mGuardRadioButton;
  private javax.swing.JPanel mIdentityPanel;
  private javax.swing.JLabel mLevelLabel;
  private javax.swing.JLabel mLevelTitleLabel;
  private javax.swing.JPanel mLocationPanel;
  private javax.swing.JButton mOkButton;
  private widgets.MyComboBox mOwnerComboBox;
  private javax.swing.JLabel mOwnerLabel;
  private javax.swing.JPanel mOwnerPanel;
  private javax.swing.JPanel mPaddingPanel;
  private javax.swing.JPanel mPatrolPanel;
  private javax.swing.JLabel mPatrolTypeLabel;
  private javax.swing.JPanel mPatrolTypePanel;
  private javax.swing.JLabel mRadiusLabel;
  /**
   * Its value is the wander radius written on save, and 40 is displayed as "Unlimited".
   */
  private javax.swing.JSlider mRadiusSlider;
  private javax.swing.JLabel mRadiusValueLabel;
  private javax.swing.JLabel mRowLabel;
  private javax.swing.JLabel mRowTitleLabel;
  /**
   * Made editable in the constructor, so its selected item may be typed text rather than a listed
   * entry.
   */
  private widgets.MyComboBox mSpecificHeroComboBox;
  private javax.swing.JRadioButton mSpecificHeroRadioButton;
  private javax.swing.JRadioButton mWanderRadioButton;
  /**
   * Its visibility follows the patrol type: shown only for Wander, hidden for Guard or when custom
   * patrol is off.
   */
  private javax.swing.JPanel mWanderRadiusPanel;
  private javax.swing.JPanel mWanderRadiusPanelCover;
  // End of variables declaration//GEN-END:variables

}// end of class
