package DraneLia;

import Utility.H4Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import widgets.MyNumberSpinner;

/**
 * Edits the hero's experience level. A stored level of 0 means the hero has no custom level.
 */
public class H4HeroSkillsPanel extends JPanel 
{
    // Private members
    private final String mClassName = getClass ().getName ();
    private final PropertyChangeSupport ps = new PropertyChangeSupport (this);
    private H4Util.H4HeroParser mHero = null;
    /**
     * Kept as a field so it is attached only after initComponents has built the spinner. Every
     * change in the spinner writes straight to the hero.
     */
    private final ChangeListener mLevelListener = new ChangeListener ()
    {
        @Override
        public void stateChanged (ChangeEvent e) 
        {
            handleLevelChanged (mLevelSpinner.getValue ().intValue ());
        }
    };
    
    
    /** Creates new form H4HeroSkillsPanel */
    public H4HeroSkillsPanel () 
    {
        // The listener is added after the model is set, so building the form never writes a level.
        initComponents ();
        
        // Add level listener
        mLevelSpinner.addChangeListener (mLevelListener);
    }
    
    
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
        // Initialize the experience level
        mHero = hero;
        // A level of 0 leaves Custom unchecked and the spinner disabled.
        int level = hero.getLevel ();
        mCustomLevelCheckBox.setSelected (level > 0);
        mLevelSpinner.setEnabled (level > 0);
        // This is a plain setValue, so it can fire the change listener, which writes the same
        // level back to the hero that was just stored.
        mLevelSpinner.setValue (level);
    }
    
    
    /*
     * Updates the experience level of the hero object.
     * 
     * @param level The new experience level
     */
    private void handleLevelChanged (int level) 
    {
        // Update the hero object
        if (mHero != null)
            mHero.setLevel ((byte)level);
    }
    
    
    /**
     * Enables or disables the level spinner and resets its value.
     *
     * @param selected Is the custom level check box selected?
     */
    private void handleCustomLevelCheckBox (boolean selected)
    {
        // Enable/disable
        mLevelSpinner.setEnabled (selected);
        // Setting the value without the listener keeps this toggle from writing to the hero.
        // Checking the box shows the hero's level, at least 1; unchecking it shows 1, the spinner's minimum.
        // mHero must already be set.
        if (selected)
            mLevelSpinner.setValueWithoutListener (Math.max (1, mHero.getLevel ()));
        else
            mLevelSpinner.setValueWithoutListener (1);
    }
    
    
    /**
     * Saves the hero object properties that are found in this 
     * panel to the hero parser object.
     */
    public void saveHeroProperties ()
    {
        // A checked box saves the shown level, even when the spinner was never touched.
        // Unchecking saves 0, which setHero reads back as no custom level.
        if (!mCustomLevelCheckBox.isSelected ())
            mHero.setLevel ((byte)0);
        else
            mHero.setLevel (mLevelSpinner.getValue ().byteValue ());
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        mInsetsPanel = new JPanel();
        mLevelPanel = new JPanel();
        mLevelLabel = new JLabel();
        mLevelSpinner = new MyNumberSpinner<Number>();
        mCustomLevelCheckBox = new JCheckBox();
        mSkillsPanel = new JPanel();

        setLayout(new GridBagLayout());

        mInsetsPanel.setLayout(new GridBagLayout());

        mLevelPanel.setLayout(new GridBagLayout());

        mLevelLabel.setText("Experience level:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        mLevelPanel.add(mLevelLabel, gridBagConstraints);

        // The range is 1 to 70 in steps of 1, starting at 1. Every value fits the byte cast in
        // handleLevelChanged.
        mLevelSpinner.setModel(new SpinnerNumberModel(1, 1, 70, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        mLevelPanel.add(mLevelSpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mInsetsPanel.add(mLevelPanel, gridBagConstraints);

        mCustomLevelCheckBox.setText("Custom");
        mCustomLevelCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mCustomLevelCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        mInsetsPanel.add(mCustomLevelCheckBox, gridBagConstraints);

        // Row 1 spans three columns, and weighty 1.0 gives this panel the spare vertical space.
        mSkillsPanel.setBorder(BorderFactory.createTitledBorder("Skills"));
        mSkillsPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mInsetsPanel.add(mSkillsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(mInsetsPanel, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    private void mCustomLevelCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_mCustomLevelCheckBoxActionPerformed
    {//GEN-HEADEREND:event_mCustomLevelCheckBoxActionPerformed
        // Forwards the check box state, which enables the spinner and resets its shown value.
        handleCustomLevelCheckBox (mCustomLevelCheckBox.isSelected ());
}//GEN-LAST:event_mCustomLevelCheckBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel mSkillsPanel;
    private JCheckBox mCustomLevelCheckBox;
    private JPanel mInsetsPanel;
    private JLabel mLevelLabel;
    private JPanel mLevelPanel;
    private MyNumberSpinner mLevelSpinner;
    // End of variables declaration//GEN-END:variables
}
