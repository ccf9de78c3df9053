/*
 * Drives the whole application on one campaign. It applies every AI option twice, saves and
 * reopens the campaign, removes everything and then exercises the settings and Restore Defaults
 * buttons. start runs before the test: it copies data/ and img/ into a temporary folder, builds
 * App while user.dir points there and fetches the AI panel that the test drives. The three
 * counting helpers measure what Apply and Remove All leave in a map: message markers, timed and
 * placed event names, and show-map armies, each recognised by a "#H4MG" prefix.
 */
package heroes.pkg4.map.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DraneLia.H4EventGroupEditFrame;
import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;
import Interfaces.H4Script;
import Interfaces.H4TimedEvent;
import Utility.H4Util;
import Utility.Util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import widgets.MyNumberSpinner;

public class AITest {
    /**
     * Names of the panel's checkbox fields, clicked in this order to turn every option on.
     */
    private static final String[] OPTIONS = { "mShowMapCheckBox", "mVitalCheckBox", "mStartingLevelCheckBox",
        "mExperienceCheckBox", "mMovementCheckBox", "mStartingGoldCheckBox", "mStartingResourceCheckBox",
        "mRecurringGoldCheckBox", "mRecurringResourceCheckBox", "mReduceNeutralsCheckBox" };
    private Path run;
    private App app;
    private H4AIPanel panel;

    /** The program reads data/ and img/ under the working directory: a copy of the shipped ones. */
    @Before
    public void start() throws Exception {
        run = Files.createTempDirectory("run");
        for (String dir : new String[] { "data", "img" }) {
            // Files.walk resolves against the real working directory, so the test must run from
            // the folder that holds data and img.
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                for (Path p : (Iterable<Path>)files::iterator) {
                    // Resolving the relative walk path keeps its "data/..." or "img/..." shape
                    // under the temporary folder.
                    Path target = run.resolve(p.toString());
                    // Walk visits a directory before its entries, so every target folder exists
                    // before files are copied into it.
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        String dir = System.getProperty("user.dir");
        // user.dir points at the copy only while App is built. The finally block restores it even
        // if construction throws.
        System.setProperty("user.dir", run.toString());
        try {
            app = new App();
        } finally {
            System.setProperty("user.dir", dir);
        }
        panel = app.part("mAIPanel");
    }

    @After
    public void stop() throws Exception {
        app.close();
    }

    private static List<String> aiMarkers(H4MapParser map) {
        List<String> markers = new ArrayList<>();
        for (H4ObjectParser.H4Object o : map.getObjects().getObjectsAbove()) {
            if (o instanceof H4ObjectParser.H4MessageObject && ((H4ObjectParser.H4MessageObject)o).getText().startsWith("#H4MG")) {
                markers.add(((H4ObjectParser.H4MessageObject)o).getText());
            }
        }
        return markers;
    }

    private static long aiEvents(H4MapParser map) {
        return Stream.of(map.getMapEvents().getTimedEvents(), map.getMapEvents().getPlacedEvents())
                     .flatMap(m -> m.keySet().stream()).filter(k -> k.startsWith("#H4MG")).count();
    }

    private static long showMapArmies(H4MapParser map) {
        return map.getObjects().getObjectsAbove().stream().filter(o -> o instanceof H4ObjectParser.H4ArmyObject
            && ((H4ObjectParser.H4ArmyObject)o).getTroops().getHeroes().stream().anyMatch(h -> h.getName().startsWith("#H4MG"))).count();
    }

    @Test
    public void applyRemoveAndSettingsOfEveryOption() throws Exception {
        // Opened after user.dir is restored, so the path resolves against the project root.
        H4MapParser map = app.open(new File("003_generator/src/test/resources/objects.h4c").getAbsoluteFile());
        // A one-element array lets the EDT lambda hand back the army count.
        long[] armies = new long[1];
        Ui.edt(() -> {
            try {
                for (String option : OPTIONS) {
                    // doClick runs inside Ui.edt on the event thread. Checked exceptions are
                    // wrapped so they fail the test.
                    Ui.<JCheckBox>field(panel, option).doClick();
                }
                // This value is checked after reopening, in the starting-gold event's materials
                // script.
                Ui.<MyNumberSpinner>field(panel, "mStartingGoldSpinner").setValue(40000);
                Ui.click(panel, "Apply");
                // Counted after the first Apply and compared after the second, so a repeated Apply
                // must not add armies.
                armies[0] = showMapArmies(map);
                Ui.click(panel, "Apply");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // two towns get three markers each, applying twice stacks nothing
        assertEquals(6, aiMarkers(map).size());
        assertTrue(armies[0] > 0);
        assertEquals(armies[0], showMapArmies(map));
        long events = aiEvents(map);
        assertEquals(10, events);

        // reopened, the tab shows what was applied, hero bonuses included
        H4MapParser back = app.saveCloseAndOpen(run.resolve("ai.h4c").toFile());
        assertEquals(6, aiMarkers(back).size());
        assertEquals(events, aiEvents(back));
        // Only the hero bonus options are checked as restored from the reopened map.
        for (String option : new String[] { "mExperienceCheckBox", "mMovementCheckBox" }) {
            assertTrue(option, Ui.<JCheckBox>field(panel, option).isSelected());
        }
        H4TimedEvent gold = (H4TimedEvent)back.getMapEvents().getTimedEvents().get(H4AIPanel.AI_STARTING_GOLD);
        List<H4Script.H4MaterialsScript> materials = new ArrayList<>();
        // Collects every materials script in the event; the first one carries the starting gold.
        H4Util.getSelectedScripts(gold.getScripts(), materials, H4Script.H4MaterialsScript.class, null);
        assertEquals(40000, materials.get(0).getGold());

        Ui.edt(() -> Ui.click(panel, "Remove All"));
        assertEquals(0, aiMarkers(back).size());
        assertEquals(0, aiEvents(back));
        assertEquals(0, showMapArmies(back));

        // a settings button edits its group, OK saves it under data/AI; Restore Defaults copies back
        File saved = run.resolve("data/AI/" + H4AIPanel.AI_EVENTS_RESOURCES_FILE + ".eg").toFile();
        // The file is emptied first, so a non-zero length afterwards proves OK rewrote it.
        Util.saveBytesToFile(saved, new byte[0]);
        Ui.edt(() -> {
            try {
                Ui.<javax.swing.JButton>field(panel, "mStartingGoldButton").doClick();
                Ui.click(Ui.window(H4EventGroupEditFrame.class), "OK");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(saved.length() > 0);
        // Emptied again so Restore Defaults has to write it back.
        Util.saveBytesToFile(saved, new byte[0]);
        Ui.edt(() -> {
            // The answer is set before the click, so the confirmation shown by Restore Defaults
            // gets "Yes".
            Ui.answerOptionDialog("Yes");
            Ui.click(panel, "Restore Defaults");
        });
        // Equal lengths show the working file was copied back from data/AI/default.
        assertEquals(run.resolve("data/AI/default/" + saved.getName()).toFile().length(), saved.length());
    }
}
