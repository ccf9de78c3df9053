package JalsaDex;

import Interfaces.H4Script;

import Utility.H4SaveProperties;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Edits the question of an ask script. Its Yes and No branches are edited in the script tree.
 */
public class H4AskPanel extends H4ScriptPanelBase implements H4SaveProperties {
    private H4Script.H4AskScript mScript = null;
    private final JTextArea      mTextArea = new JTextArea(6, 30);

    public H4AskPanel() {
        setLayout(new GridBagLayout());
        Util.addToGridBag(this, new JLabel("Question:"), 0, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        mTextArea.setLineWrap(true);
        mTextArea.setWrapStyleWord(true);
        Util.addToGridBag(this, new JScrollPane(mTextArea), 0, 1, 1, 1, 1.0, 1.0,
                          GridBagConstraints.BOTH, GridBagConstraints.CENTER);
    }

    public void setAskScript(H4Script.H4AskScript script) {
        mScript = script;
        mTextArea.setText(script.getText());
    }

    @Override
    public void saveScriptProperties() {
        if (mScript != null) {
            mScript.setText(mTextArea.getText());
        }
    }
}
