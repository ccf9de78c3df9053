package DraneLia;

import Utility.Util;

import javax.swing.JFrame;

import org.jfree.ui.ExtensionFileFilter;

/**
 * Common base of the quest hut, quest guard and quest gate frames: the folder their file dialogs
 * start in and the file filters of the three quest files.
 */
public class H4QuestFrameBase extends JFrame {
    /**
     * The file dialogs start in data/quests under the working directory. The path ends with a
     * separator so a file name can be appended directly.
     */
    protected String mQuestDir = System.getProperty("user.dir") + Util.FILE_SEPARATOR + "data"
                                 + Util.FILE_SEPARATOR + "quests" + Util.FILE_SEPARATOR;

    protected final ExtensionFileFilter mQuestHutFilter = new ExtensionFileFilter("Quest Huts", ".qh");
    protected final ExtensionFileFilter mQuestGuardFilter = new ExtensionFileFilter("Quest Guards", ".qgd");
    protected final ExtensionFileFilter mQuestGateFilter = new ExtensionFileFilter("Quest Gates", ".qgt");
}
