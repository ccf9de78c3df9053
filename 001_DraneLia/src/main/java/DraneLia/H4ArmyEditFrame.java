/*
 * Hosts an H4ArmyEditPanel in a fixed-size window titled "Army Properties" and disposes of the
 * window when the panel reports a "close" property change. Both constructors go through init,
 * which builds the form, applies the visibility and decoration flags, and then wires up the close
 * listener.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

public class H4ArmyEditFrame extends JFrame {
    private H4ArmyEditPanel mArmyEditPanel;
    
    public H4ArmyEditFrame() {
        init(true, true);
    }
    
    public H4ArmyEditFrame(final boolean visible, final boolean decorated) {
        init(visible, decorated);
    }

    public H4ArmyEditPanel getArmyEditPanel() {
    	return this.mArmyEditPanel;
    }
    
    /**
     * The visible flag lets a caller build the frame hidden and show it later, and the decorated
     * flag removes the title bar and border when false.
     */
    private void init(final boolean visible, final boolean decorated) {
        initComponents();
        setResizable(false);
        
        setTitle("Army Properties");
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // This has to run before pack, because a frame that has become displayable throws
        // IllegalComponentStateException when its decoration changes.
        this.setUndecorated(!decorated);
        
        this.pack();
        
   		this.setVisible(visible);
   		
   		String propertyName = "close";
   		mArmyEditPanel.addPropertyChangeListener(propertyName,
   				new MyPropertyChangeListener(propertyName, 
   						new MyPropertyChangeListenerInterface() {
   					@Override
					public void action(PropertyChangeEvent e) {
   						closeFrame();
    				}
   				}));
   	}
    
    private void closeFrame() {
   		this.dispose();   	
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        mArmyEditPanel = new H4ArmyEditPanel();

        // Giving the same 500 by 500 minimum and preferred size, together with
        // setResizable(false), keeps the window at that size after pack.
        setMinimumSize(new java.awt.Dimension(500, 500));
        setPreferredSize(new java.awt.Dimension(500, 500));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(mArmyEditPanel, gridBagConstraints);

    }//GEN-END:initComponents                      
       
}
