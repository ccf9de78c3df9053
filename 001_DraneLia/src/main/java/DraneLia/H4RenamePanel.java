/*
 * Collects a new name and a rename scope and reports them as a property change event named after
 * the scope. setNewName can prefill the field. handleOk checks the name, picks the event name from
 * the selected radio button and fires it ahead of "close", so listeners get the name before any
 * close handling runs.
 */
package DraneLia;

import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Asks for a new name and where to rename: in this event, in this object's events or in the whole
 * map. OK fires "renameInEvent", "renameInObject" or "renameInMap" with the new name, then "close";
 * Cancel fires "close" only.
 */
public class H4RenamePanel extends H4BasePanel {
    private final JTextField   mNameTextField = new JTextField(20);
    private final JRadioButton mEventButton = new JRadioButton("Rename in this event", true);
    private final JRadioButton mObjectButton = new JRadioButton("Rename in this object's events");
    private final JRadioButton mMapButton = new JRadioButton("Rename in the whole map");

    public H4RenamePanel() {
        setLayout(new GridBagLayout());
        // The group keeps one scope selected at a time, and "this event" starts selected, so some
        // scope is always chosen here.
        ButtonGroup group = new ButtonGroup();
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        Util.addToGridBag(this, new JLabel("New Name:"), 0, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        Util.addToGridBag(this, mNameTextField, 1, 0, 2, 1, 1.0, 0.0,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        JRadioButton[] scopes = { mEventButton, mObjectButton, mMapButton };
        for (int i = 0; i < scopes.length; i++) {
            group.add(scopes[i]);
            Util.addToGridBag(this, scopes[i], 0, i + 1, 3, 1, 1.0, 0.0,
                              GridBagConstraints.NONE, GridBagConstraints.WEST);
        }
        Util.addToGridBag(this, okButton, 1, 4, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.EAST);
        Util.addToGridBag(this, cancelButton, 2, 4, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.EAST);
        okButton.addActionListener(e -> handleOk());
        cancelButton.addActionListener(e -> ps.firePropertyChange("close", null, null));
    }

    public void setNewName(String name) {
        mNameTextField.setText(name);
    }

    private void handleOk() {
        // A name that trims to nothing fires no event and leaves the panel open.
        String name = mNameTextField.getText().trim();
        if (name.isEmpty()) {
            return;
        }
        // The map scope is checked first, then the object scope; if neither is selected, the scope
        // falls back to "renameInEvent".
        String scope = mMapButton.isSelected() ? "renameInMap"
                     : mObjectButton.isSelected() ? "renameInObject" : "renameInEvent";
        ps.firePropertyChange(scope, null, name);
        ps.firePropertyChange("close", null, null);
    }
}
