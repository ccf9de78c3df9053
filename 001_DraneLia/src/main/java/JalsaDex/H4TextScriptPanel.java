/*
 * Shared text editor for script panels. A subclass passes its label to the constructor and routes
 * its typed setter to setTextScript, and saveScriptProperties writes the area back to that script.
 */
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
 * Edits the text of a text script in a text area; the text is written on save.
 */
public class H4TextScriptPanel extends H4ScriptPanelBase implements H4SaveProperties {
    private H4Script.H4TextScript mScript = null;
    private final JTextArea       mTextArea = new JTextArea(6, 30);

    public H4TextScriptPanel(String label) {
        setLayout(new GridBagLayout());
        Util.addToGridBag(this, new JLabel(label), 0, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        mTextArea.setLineWrap(true);
        mTextArea.setWrapStyleWord(true);
        Util.addToGridBag(this, new JScrollPane(mTextArea), 0, 1, 1, 1, 1.0, 1.0,
                          GridBagConstraints.BOTH, GridBagConstraints.CENTER);
    }

    /**
     * script must not be null, since its text is read at once; it is kept so saving writes to the
     * same object.
     */
    protected void setTextScript(H4Script.H4TextScript script) {
        mScript = script;
        mTextArea.setText(script.getText());
    }

    @Override
    public void saveScriptProperties() {
        // Before any script is set, saving writes nothing.
        if (mScript != null) {
            mScript.setText(mTextArea.getText());
        }
    }
}
