/*
 * Hosts a single H4DwellingPanel in a fixed 400x300 window and disposes the window when the panel
 * fires a "close" property event. Callers reach the panel through getDwellingPanel. initComponents
 * runs first because the panel must exist before init registers its listener on it.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

public class H4DwellingFrame extends H4BaseFrame {


    // Primary private variables
    private H4DwellingPanel mDwellingPanel;





    public H4DwellingFrame() {

        init(true, true);
    }

    public H4DwellingFrame(boolean show, boolean decorated) {

        init(show, decorated);
    }


    public H4DwellingPanel getDwellingPanel() {

        return mDwellingPanel;
    }

    private void init(boolean show, boolean decorated) {

        initComponents();

        setResizable(false);
        setTitle("Dwelling Properties");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // The undecorated state must be set before pack() makes the frame displayable, or Swing
        // throws IllegalComponentStateException.
        setUndecorated(!decorated);
        pack();
        setVisible(show);

        String eventName = "close";
        // The frame reacts only to "close"; any other event from the panel is left to outside
        // listeners.
        mDwellingPanel.addPropertyChangeListener(eventName, new MyPropertyChangeListener(eventName, new MyPropertyChangeListenerInterface() {
            @Override public void action(PropertyChangeEvent event) {
                closeFrame();
            }
        }));
    }


    private void initComponents() {

        mDwellingPanel = new H4DwellingPanel();

        setMaximumSize(new Dimension(400, 300));
        setMinimumSize(new Dimension(400, 300));
        setPreferredSize(new Dimension(400, 300));

        getContentPane().setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(mDwellingPanel, gridBagConstraints);
    }


}
