package DraneLia;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows one quest text: the proposal, progress, completion question or empty message. The model
 * has no setters for them, so they are shown only.
 */
public class H4QuestProposalPanel extends H4BasePanel {
    private final JTextArea mTextArea = new JTextArea(10, 25);

    public H4QuestProposalPanel() {
        setLayout(new BorderLayout());
        mTextArea.setEditable(false);
        mTextArea.setLineWrap(true);
        mTextArea.setWrapStyleWord(true);
        add(new JScrollPane(mTextArea), BorderLayout.CENTER);
    }

    public void setText(String text) {
        mTextArea.setText(text);
    }
}
