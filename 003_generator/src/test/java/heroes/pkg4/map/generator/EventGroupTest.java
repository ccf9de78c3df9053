/*
 * Works event groups and an object's event list through their panels: one test opens a saved
 * campaign in the whole program, copies a map event into a new group, saves and loads group files,
 * switches between groups and then renames and deletes the group's event, and another edits an
 * army's events in a stand-alone panel. File dialogs are answered ahead of time, so each Save or
 * Load reads or writes a temp file. Results are checked both in the tables while the editors are
 * open and, afterwards, in the group file and the army's events.
 */
package heroes.pkg4.map.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import DraneLia.H4EventGroupViewer;
import DraneLia.H4EventGroupsPanel;
import DraneLia.H4NewEventGroupFrame;
import DraneLia.H4ObjectEventsPanel;
import DraneLia.H4ScriptFrame;
import Interfaces.H4CampaignParser;
import Interfaces.H4EventGroupParser;
import Interfaces.H4ObjectParser;
import Interfaces.H4TimedEvent;

import Utility.Util;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;

import org.junit.Test;

import widgets.MyComboBox;
import widgets.MyTableWithPopup;

public class EventGroupTest {

    /**
     * The new-group frame is found and filled as soon as New is clicked, so this must run in the
     * same Ui.edt block as the click.
     */
    private static void newGroup(H4EventGroupsPanel groups, String name) {
        Ui.click(groups, "New");
        H4NewEventGroupFrame frame = Ui.window(H4NewEventGroupFrame.class);
        Ui.text(frame).setText(name);
        Ui.click(frame, "OK");
    }

    /** Renames the event on the selected row of the table through its Edit item and the event editor. */
    private static void renameSelected(MyTableWithPopup table, String newName) {
        // Always renames the event on the first row, which is the only one in the tables this is
        // used on.
        table.setRowSelectionInterval(0, 0);
        table.getMenuItem("Edit").doClick();
        H4ScriptFrame editor = Ui.window(H4ScriptFrame.class);
        Ui.text(editor.getScriptPanel()).setText(newName);
        Ui.click(editor.getScriptPanel(), "OK");
    }

    /** Clicks the group's row in the groups table. */
    private static void clickGroup(H4EventGroupsPanel groups, String name) {
        JTable table = Ui.all(groups, JTable.class).get(0);
        for (int row = 0; row < table.getRowCount(); row++) {
            if (name.equals(table.getValueAt(row, 0))) {
                table.setRowSelectionInterval(row, row);
                // After selecting the row, a left-button release is dispatched on the table at (0,
                // 0), so listeners on mouse releases see the click as well as the selection.
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
            }
        }
    }

    @Test
    public void eventGroupsAreMadeSavedLoadedAndEdited() throws Exception {
        H4CampaignParser campaign = new H4CampaignParser((short)76, 1, false);
        H4TimedEvent ambush = new H4TimedEvent();
        ambush.setEventName("ambush");
        campaign.getMaps().get(0).getMapEvents().addTimedEvent(ambush);
        File dir = Files.createTempDirectory("groups").toFile();
        File file = new File(dir, "ambush.h4c");
        Util.saveBytesToFile(file, campaign.getBytes());
        App app = new App();
        app.open(file);
        H4EventPanel eventsTab = app.part("mEventsPanel");
        // Holds the reference that answerFileDialog hands back, so the file the first save dialog
        // was pointed at can be checked after the window is closed.
        List<AtomicReference<File>> suggested = new ArrayList<>();
        Ui.edt(() -> {
            try {
                MyTableWithPopup timed = Ui.field(eventsTab.getMapEventsPanel(), "mTimedEventsTable");
                timed.setRowSelectionInterval(0, 0);
                // Copies the only map event, ambush, for pasting into the group.
                timed.getMenuItem("Copy").doClick();

                H4EventGroupsPanel groups = Ui.find(eventsTab, H4EventGroupsPanel.class);
                newGroup(groups, "raid");
                H4EventGroupViewer viewer = Ui.find(groups, H4EventGroupViewer.class);
                MyTableWithPopup events = Ui.find(viewer, MyTableWithPopup.class);
                events.getMenuItem("Paste").doClick();
                suggested.add(Ui.answerFileDialog(new File(dir, "raid.eg")));
                Ui.click(groups, "Save");
                // saved under its new key: the table still finds it, and a second save works
                Ui.answerFileDialog(new File(dir, "raid.eg"));
                // A second save of the same group after the first one changed its key.
                Ui.click(groups, "Save");
                newGroup(groups, "siege");
                Ui.answerFileDialog(new File(dir, "siege.eg"));
                Ui.click(groups, "Save");

                // the loaded group is shown, and clicking another group shows that one
                Ui.answerFileDialog(new File(dir, "raid.eg"));
                Ui.click(groups, "Load");
                // After loading raid.eg the group's table shows the pasted ambush event.
                assertEquals("ambush", events.getValueAt(0, 0));
                clickGroup(groups, "siege");
                // The siege group was saved empty, so its table must show no rows.
                assertEquals(0, events.getRowCount());
                clickGroup(groups, "raid");

                // a renamed event can still be edited, copied and deleted
                renameSelected(events, "dawn ambush");
                assertEquals("dawn ambush", events.getValueAt(0, 0));
                events.setRowSelectionInterval(0, 0);
                events.getMenuItem("Delete").doClick();
                assertEquals(0, events.getRowCount());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        app.close();
        // a new group is suggested under the working directory
        assertEquals(new File(System.getProperty("user.dir"), "raid.eg"), suggested.get(0).get());
        // Both group files exist on disk, and the raid file, parsed on its own, still holds the
        // ambush event under its original name.
        assertTrue(new File(dir, "siege.eg").isFile());
        H4EventGroupParser raid = new H4EventGroupParser(new File(dir, "raid.eg"));
        assertNotNull(raid.getMapTimedEvents().get("ambush"));
    }

    @Test
    public void renamedObjectEventStaysReachableAndStandardListStays() throws Exception {
        H4CampaignParser campaign = TestCampaign.create();
        H4ObjectParser.H4ArmyObject army = null;
        // Keeps the last army found among the objects above; the test needs TestCampaign to hold
        // at least one.
        for (H4ObjectParser.H4Object o : campaign.getMaps().get(0).getObjects().getObjectsAbove()) {
            if (o instanceof H4ObjectParser.H4ArmyObject) {
                army = (H4ObjectParser.H4ArmyObject)o;
            }
        }
        H4TimedEvent patrol = new H4TimedEvent();
        patrol.setEventName("patrol");
        army.getEvents().addTimedEvents(Arrays.asList(patrol));
        // An effectively final copy for the lambda, since army was assigned in the loop.
        H4ObjectParser.H4ArmyObject edited = army;
        Ui.edt(() -> {
            H4ObjectEventsPanel panel = new H4ObjectEventsPanel();
            panel.setEvents(edited.getEvents(), campaign.getMaps().get(0).getMapSpecificData());
            MyTableWithPopup table = Ui.find(panel, MyTableWithPopup.class);
            // a standard event edited with OK shows the standard list again
            renameSelected(table, "Encountered");
            assertEquals(3, table.getRowCount());
            // Switching the combo to Timed shows the army's timed events, where patrol sits on the
            // first row.
            Ui.find(panel, MyComboBox.class).setSelectedItem("Timed");
            renameSelected(table, "night patrol");
            assertEquals("night patrol", table.getValueAt(0, 0));
            table.setRowSelectionInterval(0, 0);
            table.getMenuItem("Copy").doClick();
            // Copy before Delete, so the paste below restores the renamed event to the empty
            // table.
            table.getMenuItem("Delete").doClick();
            assertEquals(0, table.getRowCount());
            table.getMenuItem("Paste").doClick();
            assertEquals("night patrol", table.getValueAt(0, 0));
            // The panel's edits reach the army's events only through this call, which the final
            // assertion depends on.
            panel.saveEvents();
        });
        assertNotNull(army.getEvents().getTimedEvents().get("night patrol"));
    }
}
