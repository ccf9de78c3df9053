/*
 * Wraps one rename panel. The constructor flags choose whether the frame shows at once and whether
 * it has a title bar and border, and the panel's "close" event closes it.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.beans.PropertyChangeEvent;

/**
 * Window that hosts H4RenamePanel and disposes when the panel fires "close".
 */
public class H4RenameFrame extends H4BaseFrame {
    private final H4RenamePanel mRenamePanel = new H4RenamePanel();

    public H4RenameFrame(boolean show, boolean decorated) {
        setTitle("Rename");
        setResizable(false);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // setUndecorated must come before pack, because pack makes the frame displayable and Swing
        // then rejects a change of decoration.
        setUndecorated(!decorated);
        getContentPane().add(mRenamePanel);
        pack();
        // With show false, the frame stays hidden until a caller makes it visible.
        setVisible(show);
        String prop = "close";
        mRenamePanel.addPropertyChangeListener(prop, new MyPropertyChangeListener(prop, new MyPropertyChangeListenerInterface() {
            @Override
            public void action(PropertyChangeEvent evt) {
                closeFrame();
            }
        }));
    }

    public H4RenamePanel getRenamePanel() {
        return mRenamePanel;
    }
}
