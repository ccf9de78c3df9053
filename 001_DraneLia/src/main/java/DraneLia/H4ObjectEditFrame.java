/*
 * Pairs one object edit panel with its own window; the caller fills the panel through
 * getObjectEditPanel after construction, and the panel's OK or Cancel closes the window.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.beans.PropertyChangeEvent;

/**
 * Window that hosts H4ObjectEditPanel and disposes when the panel fires "close".
 */
public class H4ObjectEditFrame extends H4BaseFrame {
    private final H4ObjectEditPanel mObjectEditPanel = new H4ObjectEditPanel();

    public H4ObjectEditFrame() {
        setTitle("Object Properties");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(mObjectEditPanel);
        pack();
        setVisible(true);
        String prop = "close";
        // Only the "close" property is listened for, so any other event the panel fires passes by
        // this frame.
        mObjectEditPanel.addPropertyChangeListener(prop, new MyPropertyChangeListener(prop, new MyPropertyChangeListenerInterface() {
            @Override
            public void action(PropertyChangeEvent evt) {
                closeFrame();
            }
        }));
    }

    public H4ObjectEditPanel getObjectEditPanel() {
        return mObjectEditPanel;
    }
}
