/*
 * Hosts a single H4CreatureEditPanel in a fixed 500x300 window and disposes the window when the
 * panel fires its "close" property event, which both its OK and Cancel buttons do. Callers reach
 * the panel through getCreaturePanel to hand it a creature and to listen for "okay". init must
 * build the panel before it registers the listener on it.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

public class H4CreatureEditFrame extends JFrame {



    private H4CreatureEditPanel mCreaturePanel;




    public H4CreatureEditFrame() {

        init(true, true);
    }

    public H4CreatureEditFrame(boolean show, boolean decorated) {

        init(show, decorated);
    }


    public H4CreatureEditPanel getCreaturePanel() {

        return mCreaturePanel;
    }

    private void init(boolean show, boolean decorated) {

        initComponents();

        setResizable(false);
        setTitle("Creature Stack Properties");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Decoration can only change while the frame is not yet displayable, so this has to come
        // before pack(), which makes it displayable; Swing throws IllegalComponentStateException
        // otherwise.
        setUndecorated(!decorated);
        pack();
        setVisible(show);

        String eventName = "close";
        // Listening only for "close" means the frame closes on both OK and Cancel; saving is left
        // to the panel and to whoever listens for "okay".
        mCreaturePanel.addPropertyChangeListener(eventName, new MyPropertyChangeListener(eventName, new MyPropertyChangeListenerInterface() {
            @Override public void action(PropertyChangeEvent event) {
                closeFrame();
            }
        }));
    }

    private void closeFrame() {

        dispose();
    }

    private void initComponents() {

        mCreaturePanel = new H4CreatureEditPanel();

        setMaximumSize(new Dimension(500, 300));
        setMinimumSize(new Dimension(500, 300));
        setPreferredSize(new Dimension(500, 300));
        getContentPane().setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(mCreaturePanel, gridBagConstraints);
    }
}
