package JalsaDex;

import Interfaces.H4Script;

/**
 * Edits the text of a display message script.
 */
public class H4DisplayMessagePanel extends H4TextScriptPanel {
    public H4DisplayMessagePanel() {
        super("Message:");
    }

    public void setDisplayMessageScript(H4Script.H4DisplayMessage script) {
        setTextScript(script);
    }
}
