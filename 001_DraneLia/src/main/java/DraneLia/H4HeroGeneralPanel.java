/*
 * Swing panel that shows and edits a hero parser's base class, gender, portrait, name and
 * biography. setHero stores the hero and copies its values into the controls. The combo box and
 * check box listeners then keep the portrait list and the default name in step with the chosen
 * class and gender. saveHeroProperties writes the controls back to the same hero, so it needs
 * setHero to have run first. The portrait and name handlers skip their work while no hero is set.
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import widgets.MyComboBox;

public class H4HeroGeneralPanel extends JPanel 
{
    // Private members
    private final String mClassName = getClass().getName ();
    /**
     * Named property change listeners are kept here rather than in the support object JComponent
     * inherits. Events sent through the inherited firePropertyChange therefore do not reach
     * listeners registered by property name.
     */
    private final PropertyChangeSupport ps = new PropertyChangeSupport (this);
    /**
     * Null until setHero runs. The portrait handlers check for null, but saveHeroProperties does
     * not.
     */
    private H4Util.H4HeroParser mHero = null;
    
    
    /** Creates new form H4HeroGeneralPanel */
    public H4HeroGeneralPanel () 
    {
        // initComponents must come first, since it creates the combo box being loaded. If loading
        // fires selection events, they reach handlePortraitChange, which does nothing while mHero
        // is still null.
        initComponents ();
        
        // Initialize the base classes combo box
        Util.loadComboBox (H4Util.getBaseClasses (), mBaseClassComboBox);
    }
    
    
    /**
     * Stores the listener in ps, paired with the override below so that removal finds the same
     * support object.
     */
    @Override
    public void addPropertyChangeListener (String property, PropertyChangeListener listener) 
    {
       ps.addPropertyChangeListener (property, listener);
    }
    
    
    @Override
    public void removePropertyChangeListener (String property, PropertyChangeListener listener) 
    {
        ps.removePropertyChangeListener (property, listener);
    }
    
    
    /*
     * Sets the properties of the hero parser object in the form.
     * @param hero the hero parser
     */
    public void setHero (H4Util.H4HeroParser hero)
    {
        // The hero is stored before any control changes, so listeners fired by the selections
        // below already see it. The class combo index is the hero class plus one. For example,
        // class 0 selects index 1 and class -1 selects index 0.
        mHero = hero;
        
        // Set base class
        mBaseClassComboBox.setSelectedIndex (hero.getHeroClass () + 1);
        
        // Set gender 
        Util.setItemInComboBox (mGenderComboBox, hero.getGender_string ());
        
        // Load the portraits for the class and gender
        String heroClass = mBaseClassComboBox.getSelectedItem ().toString ();
        // The portrait list is reloaded here for the class and gender just shown. Whatever a
        // listener loaded during the selections above is replaced.
        String gender = hero.getGender_string ();
        Util.loadComboBox (H4Util.getHeroList (heroClass, gender), mPortraitComboBox);

        // Set portrait
        Util.setItemInComboBox (mPortraitComboBox, 
                                H4Util.getHeroNameFromPortraitCode (hero.getHeroSelection ()));
        
        // Set custom portrait
        mCustomPortraitCheckBox.setSelected (hero.getHeroSelection () != -1);
        
        // Set name
        boolean hasCustomName = hero.hasCustomName ();
        // Calling setSelected on a check box does not fire its action listeners, so the check box
        // handlers do not run here. setHero sets the editability and enablement itself. A portrait
        // code of -1 leaves the custom portrait box unchecked.
        mCustomNameCheckBox.setSelected (hasCustomName);
        mNameTextField.setEditable (hasCustomName);
        // The name is written after the portrait is selected, so it overrides any text the
        // portrait combo's listener may have put in the field.
        if (hasCustomName)
            mNameTextField.setText (hero.getName ());
        else
            mNameTextField.setText (H4Util.getHeroNameFromPortraitCode (hero.getHeroSelection ()));
     
        // Set bio
        boolean hasCustomBio = hero.hasCustomBio ();
        // The biography area is enabled only for a custom biography. Without one, it shows the
        // "Unknown" placeholder.
        mCustomBioCheckBox.setSelected (hasCustomBio);
        mBioTextArea.setEnabled (hasCustomBio);
        // The "Unknown" shown for a hero without a custom bio is never saved, because
        // saveHeroProperties writes an empty bio while the box is unchecked.
        if (hasCustomBio)
            mBioTextArea.setText (hero.getBio ());
        else
            mBioTextArea.setText ("Unknown");
    }
    
    
    /**
     * Saves the hero object properties that are found in this 
     * panel to the hero parser object.
     */
    public void saveHeroProperties ()
    {
        // Class property
        byte heroClass = (byte)(mBaseClassComboBox.getSelectedIndex () - 1);
        // This is the inverse of the mapping in setHero. For example, index 3 saves class 2 and
        // index 0 saves class -1.
        mHero.setHeroClass (heroClass);
        
        // Gender property
        String gender_string = mGenderComboBox.getSelectedItem ().toString ();
        // The mapping relies on the exact item strings of the gender combo, with "Male" as 1 and
        // "Female" as 0. Any other item, including "Random", saves -1.
        int gender = -1;
        
        // "Random" leaves the gender at -1
        if (gender_string.equals ("Male"))
            gender = 1;
        else if (gender_string.equals ("Female"))
            gender = 0;
        // The cast keeps -1 as the byte -1. Below, a checked custom portrait box saves a code
        // built from the class name, the gender string and the portrait's list index. An unchecked
        // box saves -1, which setHero reads as no custom portrait. An unchecked name or bio box
        // saves an empty string.
        mHero.setGender ((byte)gender);
        
        // Portrait selection property
        if (mCustomPortraitCheckBox.isSelected ())
            mHero.setHeroSelection (H4Util.getHeroSelection (mBaseClassComboBox.getSelectedItem ().toString (), 
                                                             gender_string,
                                                             mPortraitComboBox.getSelectedIndex ()));
        else
            mHero.setHeroSelection ((short)-1);
        
        // Name property
        if (mCustomNameCheckBox.isSelected ())
            mHero.setName (mNameTextField.getText ());
        else
            mHero.setName ("");
        
        // Bio property
        if (mCustomBioCheckBox.isSelected ())
            mHero.setBio (mBioTextArea.getText ());
        else
            mHero.setBio ("");
    }
    
    
    /*
     * Handles the change in hero class.
     * 
     * @param newClass The new base class
     */
    private void handleHeroClassChanged (String newClass)
    {
        // Get gender and portrait combo box properties
        Object g = mGenderComboBox.getSelectedItem ();
        // The gender combo may have no selection, and in that case the portrait list is left as it
        // is.
        if (g != null) 
            handlePortraitChange (newClass, g.toString ());
    }
    
    
    /*
     * Handles the change in gender.
     * 
     * @param gender The new gender
     */
    private void handleGenderChanged (String gender)
    {
        // Get base classes combo box properties
        Object c = mBaseClassComboBox.getSelectedItem ();
        // This is the same guard as in handleHeroClassChanged, applied here to the base class
        // selection.
        if (c != null) 
            handlePortraitChange (c.toString (), gender);
    }
    
    
    /*
     * Handles the change in class or gender.
     * 
     * @param heroClass The new base class
     * @param gender The new gender
     */
    private void handlePortraitChange (String heroClass, String gender)
    {
        // With no hero set, for example while the constructor loads the class list, the portrait
        // list and name are not touched at all.
        if (mHero != null)
        {
            // Get a list of all available portraits that fit the class and gender filter
            // and load the combo box
            Util.loadComboBox (H4Util.getHeroList (heroClass, gender), mPortraitComboBox);

            // The comparison uses the class and gender stored in the hero, which change only
            // through saveHeroProperties. If a hero of class 2 is switched to index 4, a default
            // portrait is picked. Switching back to index 3 matches class 2 again and restores the
            // hero's own portrait.
            int currentClass = mHero.getHeroClass ();
            String name;

            // The class side uses the combo's current index rather than the heroClass argument.
            // The gender side ignores case.
            if (mBaseClassComboBox.getSelectedIndex () - 1 == currentClass && 
                gender.equalsIgnoreCase (mHero.getGender_string ()))
            {
                // If the hero's class and gender are the same just re-select the portrait
                name = H4Util.getHeroNameFromPortraitCode (mHero.getHeroSelection ());                
                // The chosen name is kept so that the name field below shows the same name as the
                // portrait combo.
                Util.setItemInComboBox (mPortraitComboBox, name);
            }
            else
            {
                // Select an appropriate default based on class and gender
                name = H4Util.getDefaultHeroName (heroClass, gender);
                // Uses the same default lookup as handlePortraitCheckBox, so both paths pick the
                // same portrait for a given class and gender.
                Util.setItemInComboBox (mPortraitComboBox, name);
            }

            // Set default name (if not using a custom one)
            if (!mCustomNameCheckBox.isSelected ())
                mNameTextField.setText (name); 
        }
    }
    
    
    /*
     * Handles the change in the custom portrait check box.
     * 
     * @param selected Is the check box set to selected? (true or false)
     */
    private void handlePortraitCheckBox (boolean selected)
    {
        // Checking the box rebuilds the portrait list only when a hero is set and both the class
        // and gender combos have a selection. Otherwise the list stays as it was.
        if (selected)
        {
            // Handle the check box being checked
            if (mHero != null)
            {
                // Get class and gender filter properties
                Object h = mBaseClassComboBox.getSelectedItem ();
                Object g = mGenderComboBox.getSelectedItem ();
                // Either combo can be empty, so both selections are checked before toString is
                // called.
                if (h != null && g != null)
                {
                    String heroClass = h.toString ();
                    String gender = g.toString ();

                    // Get a list of all available portraits that fit the class and gender filter
                    // and load the combo box
                    Util.loadComboBox (H4Util.getHeroList (heroClass, gender), mPortraitComboBox);

                    // This follows the same restore-or-default rule as handlePortraitChange but
                    // does not write the name field here. Any name change comes from the portrait
                    // combo's own listener, if selecting an item fires it.
                    int currentClass = mHero.getHeroClass ();
                    if (mBaseClassComboBox.getSelectedIndex () - 1 == currentClass && 
                        gender.equalsIgnoreCase (mHero.getGender_string ()))
                    {
                        // If the hero's class and gender are the same just re-select the portrait
                        Util.setItemInComboBox (mPortraitComboBox, 
                                                H4Util.getHeroNameFromPortraitCode (mHero.getHeroSelection ()));
                    }
                    else
                    {
                        // Select an appropriate default based on class and gender
                        Util.setItemInComboBox (mPortraitComboBox, H4Util.getDefaultHeroName (heroClass, gender));
                    }
                }
            }
        }
        else
        {
            // Handle the check box being unchecked
            mPortraitComboBox.removeAllItems ();
            
            // Set unknown text for name and biography text areas if not using custom text
            if (!mCustomNameCheckBox.isSelected ())
                mNameTextField.setText ("Unknown");  
            // Unchecking empties the portrait list, and saveHeroProperties then stores -1 for the
            // portrait. A custom name or bio is kept; only default text is replaced by "Unknown".
            if (!mCustomBioCheckBox.isSelected ())
                mBioTextArea.setText ("Unknown");
        }
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents () {

        mInsetsPanel = new JPanel();
        mBaseClassLabel = new JLabel();
        mActualClassLabel = new JLabel();
        mGenderLabel = new JLabel();
        mPortraitLabel = new JLabel();
        mPortraitComboBox = new MyComboBox();
        mNameLabel = new JLabel();
        mBioLabel = new JLabel();
        mBaseClassComboBox = new MyComboBox();
        mActualClassField = new JLabel();
        mGenderComboBox = new MyComboBox();
        mCustomNameCheckBox = new JCheckBox();
        mNameTextField = new JTextField();
        mCustomBioCheckBox = new JCheckBox();
        mBioScrollPane = new JScrollPane();
        mBioTextArea = new JTextArea();
        mCustomPortraitCheckBox = new JCheckBox();

        // The outer panel holds only mInsetsPanel. The form's grid lives in mInsetsPanel: labels
        // are right-aligned in column 0 and controls sit in column 1. The rows are class 0, actual
        // class 1, gender 2, portrait 3, name 4 to 5 and biography 6 to 7.
        setLayout(new GridBagLayout());

        mInsetsPanel.setLayout(new GridBagLayout());

        mBaseClassLabel.setText("Base class:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        mInsetsPanel.add(mBaseClassLabel, gridBagConstraints);

        mActualClassLabel.setText("Actual class:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        mInsetsPanel.add(mActualClassLabel, gridBagConstraints);

        mGenderLabel.setText("Gender:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        mInsetsPanel.add(mGenderLabel, gridBagConstraints);

        mPortraitLabel.setText("Portrait:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        mInsetsPanel.add(mPortraitLabel, gridBagConstraints);

        // Equal minimum, maximum and preferred sizes keep GridBagLayout from shrinking or
        // stretching the combo box. The base class and gender combos use the same 150 by 22 size.
        mPortraitComboBox.setMaximumSize(new Dimension(150, 22));
        mPortraitComboBox.setMinimumSize(new Dimension(150, 22));
        mPortraitComboBox.setPreferredSize(new Dimension(150, 22));
        // A portrait selection copies the portrait name into the name field unless a custom name
        // is in use.
        mPortraitComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    mPortraitComboBoxActionPerformed(evt);
                }
            });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 4, 0, 0);
        mInsetsPanel.add(mPortraitComboBox, gridBagConstraints);

        mNameLabel.setText("Name:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        // Spanning two rows centres the label beside both the Custom check box row and the text
        // field row below it.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        mInsetsPanel.add(mNameLabel, gridBagConstraints);

        mBioLabel.setText("Biography:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        mInsetsPanel.add(mBioLabel, gridBagConstraints);

        mBaseClassComboBox.setMaximumSize(new Dimension(150, 22));
        mBaseClassComboBox.setMinimumSize(new Dimension(150, 22));
        mBaseClassComboBox.setPreferredSize(new Dimension(150, 22));
        // A class change refreshes the portrait list for the newly selected class and the current
        // gender.
        mBaseClassComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    mBaseClassComboBoxActionPerformed(evt);
                }
            });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        mInsetsPanel.add(mBaseClassComboBox, gridBagConstraints);

        // This label has a fixed 100 by 16 size, so text set later cannot resize the grid column.
        mActualClassField.setMaximumSize(new Dimension(100, 16));
        mActualClassField.setMinimumSize(new Dimension(100, 16));
        mActualClassField.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 4, 0, 0);
        mInsetsPanel.add(mActualClassField, gridBagConstraints);

        // saveHeroProperties compares these exact strings when it maps gender to a number, so
        // renaming an item changes what gets saved.
        mGenderComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Random", "Male", "Female" }));
        mGenderComboBox.setMaximumSize(new Dimension(150, 22));
        mGenderComboBox.setMinimumSize(new Dimension(150, 22));
        mGenderComboBox.setPreferredSize(new Dimension(150, 22));
        mGenderComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    mGenderComboBoxActionPerformed(evt);
                }
            });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 4, 0, 0);
        mInsetsPanel.add(mGenderComboBox, gridBagConstraints);

        mCustomNameCheckBox.setText("Custom");
        // The check box only switches the name field between editable and read-only.
        mCustomNameCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    mCustomNameCheckBoxActionPerformed(evt);
                }
            });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        mInsetsPanel.add(mCustomNameCheckBox, gridBagConstraints);

        // The field starts read-only with placeholder text, matching the unchecked Custom box
        // before any hero is loaded.
        mNameTextField.setEditable(false);
        mNameTextField.setText("Unknown");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        // The field fills columns 1 and 2 and takes the extra width.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        mInsetsPanel.add(mNameTextField, gridBagConstraints);

        mCustomBioCheckBox.setText("Custom");
        mCustomBioCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    mCustomBioCheckBoxActionPerformed(evt);
                }
            });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        mInsetsPanel.add(mCustomBioCheckBox, gridBagConstraints);

        // The vertical scroll bar always shows, so the width of the area does not change when the
        // text grows past five rows.
        mBioScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // The preferred size is 20 columns by 5 rows, and line wrapping breaks at word boundaries.
        // The area starts disabled, matching the unchecked Custom box.
        mBioTextArea.setColumns(20);
        mBioTextArea.setLineWrap(true);
        mBioTextArea.setRows(5);
        mBioTextArea.setText("Unknown");
        mBioTextArea.setWrapStyleWord(true);
        mBioTextArea.setEnabled(false);
        mBioScrollPane.setViewportView(mBioTextArea);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // This is the only child of mInsetsPanel with a vertical weight, so the biography area
        // takes all the extra height.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        mInsetsPanel.add(mBioScrollPane, gridBagConstraints);

        mCustomPortraitCheckBox.setText("Custom");
        mCustomPortraitCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    mCustomPortraitCheckBoxActionPerformed(evt);
                }
            });
        gridBagConstraints = new GridBagConstraints();
        // Column 2 places the portrait's Custom box to the right of the portrait combo in row 3.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        mInsetsPanel.add(mCustomPortraitCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // A 10-pixel margin surrounds the form, and it fills the whole panel.
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(mInsetsPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only editability changes, and typed text stays in the field. While the box is unchecked,
     * saveHeroProperties still stores an empty name.
     */
    private void mCustomNameCheckBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_mCustomNameCheckBoxActionPerformed
        if (mCustomNameCheckBox.isSelected ())
            mNameTextField.setEditable (true);
        else
            mNameTextField.setEditable (false);
    }//GEN-LAST:event_mCustomNameCheckBoxActionPerformed

    /**
     * The bio area is enabled or disabled as a whole, while the name field is only made editable
     * or read-only.
     */
    private void mCustomBioCheckBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_mCustomBioCheckBoxActionPerformed
        if (mCustomBioCheckBox.isSelected ())
            mBioTextArea.setEnabled (true);
        else
            mBioTextArea.setEnabled (false);
    }//GEN-LAST:event_mCustomBioCheckBoxActionPerformed

    /**
     * The selection can be null, for example when the combo is empty, so the handler is called
     * only with a real item.
     */
    private void mBaseClassComboBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_mBaseClassComboBoxActionPerformed
        Object obj = mBaseClassComboBox.getSelectedItem ();
        
        if (obj != null)
            handleHeroClassChanged (obj.toString ());
    }//GEN-LAST:event_mBaseClassComboBoxActionPerformed

    /**
     * This is the same null guard as for the class combo.
     */
    private void mGenderComboBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_mGenderComboBoxActionPerformed
        Object obj = mGenderComboBox.getSelectedItem ();
        
        if (obj != null)
            handleGenderChanged (obj.toString ());
    }//GEN-LAST:event_mGenderComboBoxActionPerformed

    /**
     * The box's state after the click decides whether the portrait list is rebuilt or emptied.
     */
    private void mCustomPortraitCheckBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_mCustomPortraitCheckBoxActionPerformed
        handlePortraitCheckBox (mCustomPortraitCheckBox.isSelected ());
    }//GEN-LAST:event_mCustomPortraitCheckBoxActionPerformed

    /**
     * This handler also runs when code changes the selection, so loading or selecting portraits
     * elsewhere can rewrite a non-custom name.
     */
    private void mPortraitComboBoxActionPerformed (ActionEvent evt) {//GEN-FIRST:event_mPortraitComboBoxActionPerformed
        Object obj = mPortraitComboBox.getSelectedItem ();
        
        if (obj != null)
        {
            String name = obj.toString ();

            // Set default name (if not using a custom one)
            if (!mCustomNameCheckBox.isSelected ())
                mNameTextField.setText (name); 
        }
    }//GEN-LAST:event_mPortraitComboBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel mActualClassField;
    private JLabel mActualClassLabel;
    /**
     * The selected index is the hero class plus one in both setHero and saveHeroProperties.
     */
    private MyComboBox mBaseClassComboBox;
    private JLabel mBaseClassLabel;
    private JLabel mBioLabel;
    private JScrollPane mBioScrollPane;
    private JTextArea mBioTextArea;
    private JCheckBox mCustomBioCheckBox;
    private JCheckBox mCustomNameCheckBox;
    private JCheckBox mCustomPortraitCheckBox;
    private MyComboBox mGenderComboBox;
    private JLabel mGenderLabel;
    private JPanel mInsetsPanel;
    private JLabel mNameLabel;
    private JTextField mNameTextField;
    /**
     * Its items depend on the chosen class and gender, and the list is empty while the custom
     * portrait box is unchecked.
     */
    private MyComboBox mPortraitComboBox;
    private JLabel mPortraitLabel;
    // End of variables declaration//GEN-END:variables
}
