/*
 * Edits the owner, town name and garrison of one castle object at a time, plus the player linkage
 * for random castles only. setCastle or setRandomCastle loads an object into the widgets and
 * clears the other reference, so the handlers below write to whichever object was loaded last and
 * leave objects untouched before either call. Owner, garrison flag and linkage changes go into the
 * object as soon as a widget fires. The typed town name and the clearing of a non-custom garrison
 * are written only by saveCastleProperties, so callers must call it before reading those values
 * back.
 */
package DraneLia;

import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;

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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import widgets.MyComboBox;

public class H4CastleGeneralPanel extends JPanel {
  //Programming data
  private final String mClassName = getClass().getName();
  /**
   * Listeners added through the overridden add/remove methods below are kept here, apart from the
   * listener list JPanel inherits.
   */
  private final PropertyChangeSupport ps = new PropertyChangeSupport(this);
  //H4Objects data
  private H4ObjectParser.H4Castle mCastle = null;
  /**
   * At most one of mCastle and mRandomCastle is non-null after a set call; where a handler uses
   * both, it tests mCastle before mRandomCastle.
   */
  private H4ObjectParser.H4RandomCastle mRandomCastle = null;
  /**
   * Map data handed to the combat panel whenever troops are shown; replaced by each set call.
   */
  private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();

  private JLabel mAlignmentField;
  private JLabel mAlignmentLabel;
  private H4CombatPanel mCombatPanel;
  private JCheckBox mCustomGarrisonCheckBox;
  private JCheckBox mCustomNameCheckBox;
  private JPanel mFieldPanel;
  private JPanel mGarrisonPanel;
  private JPanel mInsetsPanel;
  private JCheckBox mLinkCheckBox;
  private MyComboBox mLinkComboBox;
  private JPanel mLinkPanel;
  private JLabel mNameLabel;
  private JTextField mNameTextField;
  private MyComboBox mOwnerComboBox;
  private JLabel mOwnerLabel;
  private JPanel mPaddingPanel;
  
  public H4CastleGeneralPanel() {
    initComponents();
    //Link panel
    mLinkPanel.setVisible(false);
    //Combo boxes
    Util.loadComboBox(H4Util.PLAYERS, mOwnerComboBox);
    // The link combo gets every player entry except index 0; for example a PLAYERS array of 9
    // entries yields 8 choices, PLAYERS[1] to PLAYERS[8].
    List<String> list = new ArrayList<>(H4Util.PLAYERS.length);
    for (int i = 1; i < H4Util.PLAYERS.length; ++i) {
      list.add(H4Util.PLAYERS[i]);
    }
    Util.loadComboBox(list, mLinkComboBox);
  }
  
  @Override
  public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
    ps.addPropertyChangeListener(property, listener);
  }
  
  @Override
  public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
    ps.removePropertyChangeListener(property, listener);
  }
  
  public void setCastle(H4ObjectParser.H4Castle castle, H4MapParser.H4MapSpecificData data) {
    mData = data;
    mRandomCastle = null;
    // Both references are assigned before any widget is updated, so if setting the owner combo
    // fires its action listener, handleOwnerChanged writes to this castle and not to the one shown
    // before.
    mCastle = castle;
    //Set up widgets
    //owner
    Util.setItemInComboBox(mOwnerComboBox, castle.getOwner());
    //name
    String name = castle.getTownName();
    // An empty town name counts as not custom: the box is cleared and the field shows a read-only
    // "Unknown"; a name such as "Fortress" checks the box and is shown editable.
    boolean custom = name.length() > 0;
    mCustomNameCheckBox.setSelected(custom);
    mNameTextField.setEditable(custom);
    if (custom) {
      mNameTextField.setText(name);
    } else {
      mNameTextField.setText("Unknown");
    }
    //garrison
    custom = castle.hasCustomGarrison();
    // Troops are loaded into the combat panel only for a custom garrison; otherwise the panel is
    // just disabled.
    mCustomGarrisonCheckBox.setSelected(custom);
    mCombatPanel.enableTroops(custom);
    if (custom) {
      mCombatPanel.setTroops(castle.getTroops(), data);
    }
    //link panel
    mLinkPanel.setVisible(false);
    // The link panel is hidden because only random castles carry a linkage; revalidate lays the
    // panel out again after the visibility change.
    revalidate();
  }
  
  public void setRandomCastle(H4ObjectParser.H4RandomCastle castle, H4MapParser.H4MapSpecificData data) {
    mData = data;
    mCastle = null;
    mRandomCastle = castle;
    //Set up widgets
    //owner
    Util.setItemInComboBox(mOwnerComboBox, castle.getOwner());
    //name
    String name = castle.getTownName();
    boolean custom = name.length() > 0;
    mCustomNameCheckBox.setSelected(custom);
    mNameTextField.setEditable(custom);
    if (custom) {
      mNameTextField.setText(name);
    } else {
      mNameTextField.setText("Unknown");
    }
    //garrison
    custom = castle.hasCustomGarrison();
    mCustomGarrisonCheckBox.setSelected(custom);
    mCombatPanel.enableTroops(custom);
    if (custom) {
      mCombatPanel.setTroops(castle.getTroops(), data);
    }
    //link panel
    H4Util.H4LinkageObject obj = castle.getLinkage();
    // A linkage of "none" means unlinked; any other value checks the box, enables the combo and
    // selects the stored linked player.
    if (!obj.getLinkage().equals("none")) {
      mLinkCheckBox.setSelected(true);
      mLinkComboBox.setEnabled(true);
      Util.setItemInComboBox(mLinkComboBox, obj.getLinkedPlayer());
    } else {
      mLinkCheckBox.setSelected(false);
      mLinkComboBox.setEnabled(false);
    }
    // Shown only for random castles, once its widgets reflect this castle's linkage.
    mLinkPanel.setVisible(true);
    revalidate();
  }
  
  /**
   * Writes back the town name and, for a non-custom garrison, a fresh troop slot parser; owner,
   * garrison flag and linkage are already written by the handlers. Does nothing if no castle has
   * been loaded.
   */
  public void saveCastleProperties() {
    if (mCustomNameCheckBox.isSelected()) {
      //now save town name
      String name = mNameTextField.getText();
      if (mCastle != null) {
        // An empty field under a checked box is saved as "Custom Town", so this path never passes
        // an empty string to setTownName.
        if (name.length() > 0) {
          mCastle.setTownName(mNameTextField.getText());
        } else {
          mCastle.setTownName("Custom Town");
        }
      } else if (mRandomCastle != null) {
        if (name.length() > 0) {
          mRandomCastle.setTownName(mNameTextField.getText());
        } else {
          mRandomCastle.setTownName("Custom Town");
        }
      }
    } else { //null signifies use default town name
      if (mCastle != null) {
        mCastle.setTownName(null);
      } else if (mRandomCastle != null) {
        mRandomCastle.setTownName(null);
      }
    }
    // A non-custom garrison gets a new H4CombatSlotParser in place of its troops, dropping
    // whatever was stored; a custom garrison is left as the object already holds it.
    if (!mCustomGarrisonCheckBox.isSelected()) {
      if (mCastle != null) {
        mCastle.setTroops(new H4Util.H4CombatSlotParser());
      } else if (mRandomCastle != null) {
        mRandomCastle.setTroops(new H4Util.H4CombatSlotParser());
      }
    }
  }
  
  /**
   * Called from the owner combo's listener with the selected entry's text, which goes straight to
   * the loaded castle.
   */
  private void handleOwnerChanged(String player) {
    if (mCastle != null) {
      mCastle.setOwner(player);
    } else if (mRandomCastle != null) {
      mRandomCastle.setOwner(player);
    }
  }
  
  /**
   * Changes only the text field; the object's name is written later by saveCastleProperties from
   * what the field then holds.
   */
  private void handleCustomNameCheckBox(boolean selected) {
    if (selected) { //a custom name
      mNameTextField.setEditable(true);
      String name = "Custom Name";
      if (mCastle != null) {
        name = mCastle.getTownName();
        // An empty stored name is replaced by the placeholder "Custom Name" so the user has text
        // to edit.
        name = name.length() > 0 ? name : "Custom Name";
        mNameTextField.setText(name);
      } else if (mRandomCastle != null) {
        name = mRandomCastle.getTownName();
        name = name.length() > 0 ? name : "Custom Name";
        mNameTextField.setText(name);
      }
    } else { //revert to default
      // Unchecking shows "Unknown" read-only; saveCastleProperties will then store null for the
      // name.
      mNameTextField.setEditable(false);
      mNameTextField.setText("Unknown");
    }
  }
  
  /**
   * The custom-garrison flag is stored on the object at once, but its troops are not touched here:
   * unchecking shows a fresh parser in the combat panel while the object keeps its troops until
   * saveCastleProperties replaces them.
   */
  private void handleCustomGarrisonCheckBox(boolean selected) {
    if (mCastle != null) {
      mCombatPanel.enableTroops(selected);
      mCastle.setHasCustomGarrison(selected);
      if (selected) {
        mCombatPanel.setTroops(mCastle.getTroops(), mData);
      } else { //revert to default
        mCombatPanel.setTroops(new H4Util.H4CombatSlotParser(), mData);
      }
    } else if (mRandomCastle != null) {
      mCombatPanel.enableTroops(selected);
      mRandomCastle.setHasCustomGarrison(selected);
      if (selected) {
        mCombatPanel.setTroops(mRandomCastle.getTroops(), mData);
      } else { //revert to default
        mCombatPanel.setTroops(new H4Util.H4CombatSlotParser(), mData);
      }
    }
  }
  
  /**
   * Checking re-selects the stored linked player and links to it; unchecking disables the combo
   * and stores "none", which setRandomCastle reads as unlinked. For a fixed castle only the combo
   * state changes.
   */
  private void handleLinkCheckBox(boolean selected) {
    if (selected) {
      mLinkComboBox.setEnabled(true);
      //load combo box - only applicable for random castle
      if (mRandomCastle != null) {
        Util.setItemInComboBox(mLinkComboBox, mRandomCastle.getLinkage().getLinkedPlayer());
        // link to the entry shown, whether or not the selection changed
        handleLinkComboBox((String) mLinkComboBox.getSelectedItem());
      }
    } else {
      mLinkComboBox.setEnabled(false);
      if (mRandomCastle != null) {
        mRandomCastle.getLinkage().setLinkage("none");
      }
    }
  }
  
  /**
   * Ignored for fixed castles, which have no linkage.
   */
  private void handleLinkComboBox(String player) {
    if (mRandomCastle != null) {
      mRandomCastle.getLinkage().setLinkedPlayer(player);
    }
  }
  
  /**
   * Builds the layout: a field grid (alignment, owner and name rows), then the Garrison box, then
   * the link panel, stacked in mInsetsPanel above a stretching padding panel and inset 10 pixels
   * from the panel edge. The action listeners added here call the ActionPerformed adapters at the
   * end of the class.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {
    mInsetsPanel = new JPanel();
    mFieldPanel = new JPanel();
    mAlignmentLabel = new JLabel();
    mAlignmentField = new JLabel();
    mOwnerLabel = new JLabel();
    mOwnerComboBox = new MyComboBox();
    mNameLabel = new JLabel();
    mCustomNameCheckBox = new JCheckBox();
    mNameTextField = new JTextField();
    mGarrisonPanel = new JPanel();
    mCombatPanel = new H4CombatPanel();
    mCustomGarrisonCheckBox = new JCheckBox();
    mLinkPanel = new JPanel();
    mLinkCheckBox = new JCheckBox();
    mLinkComboBox = new MyComboBox();
    mPaddingPanel = new JPanel();

    setLayout(new GridBagLayout());

    mInsetsPanel.setLayout(new GridBagLayout());

    mFieldPanel.setLayout(new GridBagLayout());

    mAlignmentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mAlignmentLabel.setText("Alignment:");
    mAlignmentLabel.setMaximumSize(new Dimension(100, 16));
    mAlignmentLabel.setMinimumSize(new Dimension(100, 16));
    mAlignmentLabel.setPreferredSize(new Dimension(100, 16));
    // Labels in column 0 are fixed at 100 by 16 pixels and right-aligned, so the value column
    // starts at the same x on every row.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
    mFieldPanel.add(mAlignmentLabel, gridBagConstraints);

    mAlignmentField.setMaximumSize(new Dimension(150, 16));
    mAlignmentField.setMinimumSize(new Dimension(150, 16));
    mAlignmentField.setPreferredSize(new Dimension(150, 16));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    mFieldPanel.add(mAlignmentField, gridBagConstraints);

    mOwnerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mOwnerLabel.setText("Owner:");
    mOwnerLabel.setMaximumSize(new Dimension(100, 16));
    mOwnerLabel.setMinimumSize(new Dimension(100, 16));
    mOwnerLabel.setPreferredSize(new Dimension(100, 16));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 0, 0, 10);
    mFieldPanel.add(mOwnerLabel, gridBagConstraints);

    mOwnerComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        mOwnerComboBoxActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(5, 0, 0, 0);
    mFieldPanel.add(mOwnerComboBox, gridBagConstraints);

    mNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mNameLabel.setText("Name:");
    mNameLabel.setMaximumSize(new Dimension(100, 16));
    mNameLabel.setMinimumSize(new Dimension(100, 16));
    mNameLabel.setPreferredSize(new Dimension(100, 16));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(5, 0, 0, 10);
    mFieldPanel.add(mNameLabel, gridBagConstraints);

    mCustomNameCheckBox.setText("Custom");
    mCustomNameCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        mCustomNameCheckBoxActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    // The Custom box sits in column 2, to the right of the name field in column 1.
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    mFieldPanel.add(mCustomNameCheckBox, gridBagConstraints);

    // The starting state matches a castle with no custom name, the same as setCastle shows for an
    // empty name.
    mNameTextField.setEditable(false);
    mNameTextField.setText("Unknown");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(5, 0, 0, 0);
    mFieldPanel.add(mNameTextField, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    mInsetsPanel.add(mFieldPanel, gridBagConstraints);

    mGarrisonPanel.setBorder(BorderFactory.createTitledBorder("Garrison"));
    mGarrisonPanel.setLayout(new GridBagLayout());

    // The combat panel goes in row 1 under the Custom check box in row 0 even though it is added
    // first; GridBagLayout places by gridy, not by add order.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    mGarrisonPanel.add(mCombatPanel, gridBagConstraints);

    mCustomGarrisonCheckBox.setText("Custom");
    mCustomGarrisonCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        mCustomGarrisonCheckBoxActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    mGarrisonPanel.add(mCustomGarrisonCheckBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    mInsetsPanel.add(mGarrisonPanel, gridBagConstraints);

    mLinkPanel.setLayout(new GridBagLayout());

    mLinkCheckBox.setText("Link town type to player");
    mLinkCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        mLinkCheckBoxActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    mLinkPanel.add(mLinkCheckBox, gridBagConstraints);

    // Disabled until a linkage is set; setRandomCastle and handleLinkCheckBox enable it.
    mLinkComboBox.setEnabled(false);
    mLinkComboBox.setMaximumSize(new Dimension(200, 22));
    mLinkComboBox.setMinimumSize(new Dimension(200, 22));
    mLinkComboBox.setPreferredSize(new Dimension(200, 22));
    mLinkComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        mLinkComboBoxActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // A 20-pixel left inset indents the combo under its check box.
    gridBagConstraints.insets = new Insets(0, 20, 0, 0);
    mLinkPanel.add(mLinkComboBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    mInsetsPanel.add(mLinkPanel, gridBagConstraints);

    mPaddingPanel.setLayout(new GridBagLayout());
    // gridy 10 leaves room below the three used rows, and weighty 1 makes this empty panel take
    // all spare height, keeping the other sections at the top.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 10;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    mInsetsPanel.add(mPaddingPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(10, 10, 10, 10);
    add(mInsetsPanel, gridBagConstraints);
  }

  private void mOwnerComboBoxActionPerformed(ActionEvent evt) {
    Object player = mOwnerComboBox.getSelectedItem();
    // getSelectedItem returns null when nothing is selected, for example while the combo is empty,
    // so the owner is not changed then.
    if (player != null) {
      handleOwnerChanged(player.toString());
    }
  }

  private void mCustomNameCheckBoxActionPerformed(ActionEvent evt) {
    handleCustomNameCheckBox(mCustomNameCheckBox.isSelected());
  }

  private void mLinkCheckBoxActionPerformed(ActionEvent evt) {
    handleLinkCheckBox(mLinkCheckBox.isSelected());
  }

  private void mLinkComboBoxActionPerformed(ActionEvent evt) {
    // The same null guard as the owner combo; the selection's toString is passed as the linked
    // player.
    Object player = mLinkComboBox.getSelectedItem();
    if (player != null) {
      handleLinkComboBox(player.toString());
    }
  }

  private void mCustomGarrisonCheckBoxActionPerformed(ActionEvent evt) {
    handleCustomGarrisonCheckBox(mCustomGarrisonCheckBox.isSelected());
  }
}
