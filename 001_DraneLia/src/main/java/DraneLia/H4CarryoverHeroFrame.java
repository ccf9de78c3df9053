/*
 * Hosts an H4CarryoverHeroPanel in a non-resizable window and reacts to two named property changes
 * from that panel. A "close" change disposes the frame, and a "heroName" change rewrites the title
 * with the new name. Both constructors go through init, which builds the form, sets the decoration
 * before pack, shows the frame if asked, and only then registers the two listeners.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

public class H4CarryoverHeroFrame extends JFrame {
    private H4CarryoverHeroPanel mCarryoverHeroPanel;
    
    public H4CarryoverHeroFrame() {
        init(true, true);
    }
    
    public H4CarryoverHeroFrame(final boolean visible, final boolean decorated) {
        init(visible, decorated);
    }

    public H4CarryoverHeroPanel getCarryoverHeroPanel() {
    	return this.mCarryoverHeroPanel;
    }
    
    private void init(final boolean visible, final boolean decorated) {
        initComponents();
        setResizable(false);
        
        // This title remains until the panel fires a "heroName" change, which replaces it through
        // setHeroName.
        setTitle("New Event Group");
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // Must come before pack, since decoration cannot change once the frame is displayable.
        this.setUndecorated(!decorated);
        
        this.pack();
        
   		this.setVisible(visible);
   		
   		String propertyName = "close";
   		mCarryoverHeroPanel.addPropertyChangeListener(propertyName,
   				new MyPropertyChangeListener(propertyName, 
   						new MyPropertyChangeListenerInterface() {
   					@Override
					public void action(PropertyChangeEvent e) {
   						closeFrame();
    				}
   				}));
    	
   		propertyName = "heroName";
   		mCarryoverHeroPanel.addPropertyChangeListener(propertyName,
   				new MyPropertyChangeListener(propertyName, 
   						new MyPropertyChangeListenerInterface() {
   					@Override
					public void action(PropertyChangeEvent e) {
						// The event's new value is cast to String, so the panel is expected to
						// send the hero name as text.
						setHeroName((String)e.getNewValue());
   					}
                   }));
   	}
    
    /**
     * For example, "Knight" gives the title "Carryover Hero Properties: Knight", while an empty
     * name gives just "Carryover Hero Properties".
     */
    public void setHeroName(String heroName) {
    	if (heroName.length() > 0) {
    		this.setTitle("Carryover Hero Properties: " + heroName);
    	} else {
    		this.setTitle("Carryover Hero Properties");
    	}
    }
    
    private void closeFrame() {
   		this.dispose();   	
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        mCarryoverHeroPanel = new H4CarryoverHeroPanel();

        // Unlike the army frame, no fixed size is set here, so pack sizes the window from the
        // panel's preferred size.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(mCarryoverHeroPanel, gridBagConstraints);

    }//GEN-END:initComponents                      
 
}
