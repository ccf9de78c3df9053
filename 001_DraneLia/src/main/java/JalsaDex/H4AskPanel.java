package JalsaDex;

import Interfaces.H4Script;

/**
 * Edits the question of an ask script. Its Yes and No branches are edited in the script tree.
 */
public class H4AskPanel extends H4TextScriptPanel {
    public H4AskPanel() {
        super("Question:");
    }

    public void setAskScript(H4Script.H4AskScript script) {
        setTextScript(script);
    }
}
