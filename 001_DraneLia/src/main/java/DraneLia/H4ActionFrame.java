/*
 * Shows one H4ActionPanel in a fixed-size window and disposes the window when that panel fires its
 * "close" property change. Both constructors go through init, which builds the layout, sets the
 * title and decoration, packs, shows the window if asked, and then registers the close listener.
 * Callers reach the panel's script and other events through getActionPanel.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.beans.PropertyChangeEvent;

public class H4ActionFrame extends javax.swing.JFrame
{
    private H4ActionPanel           mActionPanel;

    public H4ActionFrame()
    {
        init(true,true);
    }

    public H4ActionFrame(final boolean show,final boolean showTitle)
    {
        init(show,showTitle);
    }

    public H4ActionPanel getActionPanel()
    {
        return(mActionPanel);
    }

    private void init(final boolean show,final boolean showTitle)
    {
        initComponents();
        setResizable(false);
        setTitle("Create Action");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title bar must be set before pack(), because pack makes the frame displayable and
        // setUndecorated then throws IllegalComponentStateException.
        setUndecorated(!showTitle);
        pack();
        setVisible(show);

            // The panel fires "close" from both its OK and Cancel buttons, so either button
            // disposes this frame; DISPOSE_ON_CLOSE covers the window's own close control.
            String tempPropertyName = "close";
            mActionPanel.addPropertyChangeListener(tempPropertyName,new MyPropertyChangeListener(tempPropertyName,new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action(PropertyChangeEvent tempEvent)
                {
                    closeFrame();
                }
            }));
    }

    private void closeFrame()
    {
        dispose();
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
        mActionPanel = new H4ActionPanel();
        java.awt.GridBagConstraints gridBagConstraints;

        setMinimumSize(new java.awt.Dimension(500, 600));
        setPreferredSize(new java.awt.Dimension(500, 600));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(mActionPanel, gridBagConstraints);

    }//GEN-END:initComponents
}
