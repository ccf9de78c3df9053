/*
 * Tests the quest hut and quest guard editors against quest objects built by TestCampaign. The
 * Swing work runs inside Ui.edt on the event thread, and the checks on data run after it returns.
 * The first test loads a hut into its panel, reads back the texts shown, adds one display-message
 * action to each of two script viewers and confirms with OK. It then rereads the campaign from its
 * bytes to see the scripts kept. The second test saves a guard's quest to a file and loads it into
 * a second guard object.
 */
package heroes.pkg4.map.generator;

import static org.junit.Assert.assertEquals;

import DraneLia.H4QuestGeneralPanel;
import DraneLia.H4QuestGuardFrame;
import DraneLia.H4QuestHutFrame;
import DraneLia.H4QuestHutPanel;
import DraneLia.H4QuestProposalPanel;
import DraneLia.H4ScriptViewer;
import Interfaces.H4CampaignParser;
import Interfaces.H4ObjectParser;
import Interfaces.H4Script;
import Utility.H4Util;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTextArea;

import org.junit.Test;

public class QuestEditorTest {
    /**
     * Returns the text of each display-message action that H4Util.getSelectedScripts collects from
     * the containers, in the order it collects them.
     */
    private static List<String> messages(List<H4Util.H4ScriptContainer> scripts) {
        List<H4Script.H4DisplayMessage> found = new ArrayList<>();
        H4Util.getSelectedScripts(scripts, found, H4Script.H4DisplayMessage.class, null);
        List<String> texts = new ArrayList<>();
        found.forEach(m -> texts.add(m.getText()));
        return texts;
    }

    @Test
    public void questHutShowsItsTextsAndKeepsEditedScripts() throws Exception {
        H4CampaignParser campaign = TestCampaign.create();
        // TestCampaign adds the hut as the first of its three quest objects, so it is the first
        // entry here.
        H4ObjectParser.H4QuestHut hut = (H4ObjectParser.H4QuestHut)campaign.getMaps().get(0).getObjects().getQuestObjects().get(0);
        Ui.edt(() -> {
            try {
                H4QuestHutPanel panel = new H4QuestHutFrame(false, true).getQuestHutPanel();
                panel.setQuestHut(hut, campaign.getMaps().get(0).getMapSpecificData());
                H4QuestGeneralPanel general = Ui.find(panel, H4QuestGeneralPanel.class);
                // Ui.text skips JFormattedTextField, so this reads the plain field holding the
                // site name rather than a spinner's field.
                assertEquals("Hut Site", Ui.text(general).getText());
                assertEquals("Hut Site log", Ui.find(general, JTextArea.class).getText());
                List<H4QuestProposalPanel> texts = Ui.all(panel, H4QuestProposalPanel.class);
                assertEquals("Hut Site proposal", Ui.find(texts.get(0), JTextArea.class).getText());
                // TestCampaign writes an "empty" text only for quest kind 2, which the hut has;
                // here it shows in the fourth proposal panel.
                assertEquals("Hut Site empty", Ui.find(texts.get(3), JTextArea.class).getText());
                List<H4ScriptViewer> viewers = Ui.all(panel, H4ScriptViewer.class);
                Ui.addMessage(viewers.get(0), "Welcome");
                Ui.addMessage(viewers.get(1), "Well done");
                // The reread below expects both messages in the hut, so the edit is ended through
                // OK.
                Ui.click(panel, "OK");
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions; invokeAndWait passes the wrapped
                // failure back out of Ui.edt, which fails the test.
                throw new RuntimeException(e);
            }
        });
        // Ui.reopen parses the campaign again from getBytes, so these checks cover what was
        // written as well as the objects in memory.
        H4ObjectParser.H4QuestHut back = (H4ObjectParser.H4QuestHut)Ui.reopen(campaign).getMaps().get(0).getObjects().getQuestObjects().get(0);
        assertEquals(List.of("Welcome"), messages(back.getTriggeredScripts()));
        assertEquals(List.of("Well done"), messages(back.getCompletionScripts()));
    }

    @Test
    public void questIsSavedAndLoadedIntoAnotherQuestObject() throws Exception {
        H4CampaignParser campaign = TestCampaign.create();
        H4ObjectParser.H4QuestGuard guard = (H4ObjectParser.H4QuestGuard)campaign.getMaps().get(0).getObjects().getQuestObjects().get(1);
        // The second guard is built on its own with kind 1 and the site "Other Site", and it is
        // not added to the campaign.
        H4ObjectParser.H4QuestGuard other = (H4ObjectParser.H4QuestGuard)TestCampaign.quest("miscellaneous.quest guard", 1, "Other Site", 3);
        File dir = Files.createTempDirectory("quests").toFile();
        List<AtomicReference<File>> suggested = new ArrayList<>();
        Ui.edt(() -> {
            // a fresh frame has no guard to save
            Ui.menu(new H4QuestGuardFrame(false, true).getJMenuBar(), "Save Quest");
            H4QuestGuardFrame frame = new H4QuestGuardFrame(false, true);
            frame.getQuestGuardPanel().setQuestGuard(guard, campaign.getMaps().get(0).getMapSpecificData());
            // The answer is set up before the menu click because the click does not return while
            // the dialog is open. The helper thread then finds the dialog and approves this file.
            suggested.add(Ui.answerFileDialog(new File(dir, "guard")));
            Ui.menu(frame.getJMenuBar(), "Save Quest");
            suggested.add(Ui.answerFileDialog(new File(dir, "guard.qgd")));
            Ui.menu(frame.getJMenuBar(), "Save Quest");

            H4QuestGuardFrame otherFrame = new H4QuestGuardFrame(false, true);
            otherFrame.getQuestGuardPanel().setQuestGuard(other, new Interfaces.H4MapParser.H4MapSpecificData());
            // a save cancelled on the saved file leaves it as it was
            Ui.cancelFileDialog(new File(dir, "guard.qgd"));
            Ui.menu(otherFrame.getJMenuBar(), "Save Quest");
            Ui.answerFileDialog(new File(dir, "guard.qgd"));
            // Loading guard.qgd into the second frame must copy the first guard's quest, which the
            // asserts below check against the second object.
            Ui.menu(otherFrame.getJMenuBar(), "Load Quest");
        });
        // the second save suggests the site's name inside the folder of the first
        assertEquals(new File(dir, "Guard Site.qgd"), suggested.get(1).get());
        assertEquals("Guard Site", other.getSiteName());
        assertEquals("Guard Site completion", other.getCompletionQuestion());
    }
}
