/*
 * Hosts an event group editing panel in a window that closes itself when the panel fires a "close"
 * property change. Both constructors go through init, which builds the content, fixes the size,
 * sets decoration and visibility, and then registers the close listener.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;

import javax.swing.WindowConstants;

public class H4EventGroupEditFrame extends H4BaseFrame
{
    private H4EventGroupEditPanel mEventGroupEditPanel;

    public H4EventGroupEditFrame()
    {
        this.init(true,true);
    }

    public H4EventGroupEditFrame(final boolean visible, final boolean decorated)
    {
        this.init(visible,decorated);
    }

    public H4EventGroupEditPanel getEventGroupEditPanel()
    {
        return mEventGroupEditPanel;
    }

    private void init(final boolean visible, final boolean decorated)
    {
        initComponents();
        this.setResizable(false);
        this.setTitle("Edit Event Group");
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Decoration can only change while the frame is not displayable, so this call must come
        // before pack and setVisible.
        this.setUndecorated(!decorated);
        this.pack();
        this.setVisible(visible);

        final String close = "close";
        // Listens only for the "close" property; any such change fired by the panel ends in
        // closeFrame.
        this.mEventGroupEditPanel.addPropertyChangeListener(close, new MyPropertyChangeListener(close, new MyPropertyChangeListenerInterface()
        {
            @Override
            public void action(PropertyChangeEvent e)
            {
                closeFrame();
            }
        }));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        mEventGroupEditPanel = new H4EventGroupEditPanel();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(mEventGroupEditPanel, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents
}
