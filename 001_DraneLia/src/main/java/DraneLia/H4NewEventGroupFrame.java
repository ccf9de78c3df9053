/*
 * Collects one group name and hands it to listeners through the frame's ps property change
 * support. OK, and Enter by way of the default button, both run handleOk, which trims the name and
 * fires only when something is left. Cancel and the window close button close without firing.
 */
package DraneLia;

import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Asks for the name of a new event group. OK fires "newEventGroup" with the name as new value and
 * closes; Cancel closes. The frame shows itself on construction.
 */
public class H4NewEventGroupFrame extends H4BaseFrame {
    private final JTextField mNameTextField = new JTextField(20);

    public H4NewEventGroupFrame() {
        setTitle("New Event Group");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        Util.addToGridBag(getContentPane(), new JLabel("Group Name:"), 0, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        Util.addToGridBag(getContentPane(), mNameTextField, 1, 0, 2, 1, 1.0, 0.0,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        Util.addToGridBag(getContentPane(), okButton, 1, 1, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.EAST);
        Util.addToGridBag(getContentPane(), cancelButton, 2, 1, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.EAST);
        okButton.addActionListener(e -> handleOk());
        cancelButton.addActionListener(e -> closeFrame());
        // With OK as the root pane's default button, Enter in the name field submits the name.
        getRootPane().setDefaultButton(okButton);
        pack();
        setVisible(true);
    }

    private void handleOk() {
        // Surrounding spaces are dropped, so "  Town  " is sent as "Town". A name of only spaces
        // counts as empty, so nothing fires and the window stays open.
        String name = mNameTextField.getText().trim();
        if (!name.isEmpty()) {
            ps.firePropertyChange("newEventGroup", null, name);
            closeFrame();
        }
    }
}
