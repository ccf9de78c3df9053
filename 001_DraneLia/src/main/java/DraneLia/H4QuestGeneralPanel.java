/*
 * Displays a quest's site name and quest log entry. The two setters only replace the widget text,
 * and no value is ever read back, so the panel has no save step.
 */
package DraneLia;

import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The "General" tab of the quest editors: the site name and the quest log entry. The model has no
 * setters for them, so they are shown only.
 */
public class H4QuestGeneralPanel extends H4BasePanel {
    private final JTextField mSiteNameField = new JTextField(25);
    private final JTextArea  mQuestLogArea = new JTextArea(8, 25);

    public H4QuestGeneralPanel() {
        setLayout(new GridBagLayout());
        // Both widgets refuse typing, but their text can still be selected and copied.
        mSiteNameField.setEditable(false);
        mQuestLogArea.setEditable(false);
        // Word wrapping keeps long log lines within the width of the area.
        mQuestLogArea.setLineWrap(true);
        mQuestLogArea.setWrapStyleWord(true);
        Util.addToGridBag(this, new JLabel("Site Name:"), 0, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        Util.addToGridBag(this, mSiteNameField, 1, 0, 1, 1, 1.0, 0.0,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        Util.addToGridBag(this, new JLabel("Quest Log Entry:"), 0, 1, 2, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        // The log area sits in a scroll pane with both weights at 1.0, so it takes the extra space
        // when the panel grows, and long entries scroll.
        Util.addToGridBag(this, new JScrollPane(mQuestLogArea), 0, 2, 2, 1, 1.0, 1.0,
                          GridBagConstraints.BOTH, GridBagConstraints.CENTER);
    }

    public void setSiteName(String name) {
        mSiteNameField.setText(name);
    }

    public void setQuestLogEntry(String entry) {
        mQuestLogArea.setText(entry);
    }
}
