package heroes.pkg4.map.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import DraneLia.H4EventGroupViewer;
import DraneLia.H4EventGroupsPanel;
import DraneLia.H4MapEventsPanel;
import DraneLia.H4NewEventGroupFrame;
import DraneLia.H4ObjectEventsPanel;
import DraneLia.H4ScriptFrame;
import Interfaces.H4CampaignParser;
import Interfaces.H4EventGroupParser;
import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;
import Interfaces.H4TimedEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Test;

import widgets.MyComboBox;
import widgets.MyTableWithPopup;

public class EventGroupTest {

    private static void newGroup(H4EventGroupsPanel groups, String name) {
        Ui.click(groups, "New");
        H4NewEventGroupFrame frame = Ui.window(H4NewEventGroupFrame.class);
        Ui.text(frame).setText(name);
        Ui.click(frame, "OK");
    }

    /** Renames the event on the selected row of the table through its Edit item and the event editor. */
    private static void renameSelected(MyTableWithPopup table, String newName) {
        table.setRowSelectionInterval(0, 0);
        table.getMenuItem("Edit").doClick();
        H4ScriptFrame editor = Ui.window(H4ScriptFrame.class);
        Ui.text(editor.getScriptPanel()).setText(newName);
        Ui.click(editor.getScriptPanel(), "OK");
    }

    @Test
    public void eventGroupsAreMadeSavedLoadedAndEdited() throws Exception {
        H4CampaignParser campaign = new H4CampaignParser((short)76, 1, false);
        H4MapParser map = campaign.getMaps().get(0);
        H4TimedEvent ambush = new H4TimedEvent();
        ambush.setEventName("ambush");
        map.getMapEvents().addTimedEvent(ambush);
        File dir = Files.createTempDirectory("groups").toFile();
        Ui.edt(() -> {
            try {
                H4MapEventsPanel mapEvents = new H4MapEventsPanel();
                mapEvents.setEvents(map);
                MyTableWithPopup timed = Ui.field(mapEvents, "mTimedEventsTable");
                timed.setRowSelectionInterval(0, 0);
                timed.getMenuItem("Copy").doClick();

                H4EventGroupsPanel groups = new H4EventGroupsPanel();
                newGroup(groups, "raid");
                H4EventGroupViewer viewer = Ui.find(groups, H4EventGroupViewer.class);
                MyTableWithPopup events = Ui.find(viewer, MyTableWithPopup.class);
                events.getMenuItem("Paste").doClick();
                Ui.answerFileDialog(new File(dir, "raid.eg"));
                Ui.click(groups, "Save");
                // saved under its new key: the table still finds it, and a second save works
                Ui.answerFileDialog(new File(dir, "raid.eg"));
                Ui.click(groups, "Save");
                newGroup(groups, "siege");
                Ui.answerFileDialog(new File(dir, "siege.eg"));
                Ui.click(groups, "Save");

                H4EventGroupsPanel loaded = new H4EventGroupsPanel();
                Ui.answerFileDialog(new File(dir, "raid.eg"));
                Ui.click(loaded, "Load");
                JTable table = Ui.all(loaded, JTable.class).get(0);
                assertEquals(1, table.getRowCount());
                assertEquals(0, table.getSelectedRow());
                MyTableWithPopup loadedEvents = Ui.find(Ui.find(loaded, H4EventGroupViewer.class), MyTableWithPopup.class);
                assertEquals("ambush", loadedEvents.getValueAt(0, 0));

                // a renamed event can still be edited, copied and deleted
                renameSelected(loadedEvents, "dawn ambush");
                assertEquals("dawn ambush", loadedEvents.getValueAt(0, 0));
                loadedEvents.setRowSelectionInterval(0, 0);
                loadedEvents.getMenuItem("Delete").doClick();
                assertEquals(0, loadedEvents.getRowCount());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(new File(dir, "siege.eg").isFile());
        H4EventGroupParser raid = new H4EventGroupParser(new File(dir, "raid.eg"));
        assertNotNull(raid.getMapTimedEvents().get("ambush"));
    }

    @Test
    public void renamedObjectEventStaysReachableAndStandardListStays() throws Exception {
        H4CampaignParser campaign = TestCampaign.create();
        H4ObjectParser.H4ArmyObject army = null;
        for (H4ObjectParser.H4Object o : campaign.getMaps().get(0).getObjects().getObjectsAbove()) {
            if (o instanceof H4ObjectParser.H4ArmyObject) {
                army = (H4ObjectParser.H4ArmyObject)o;
            }
        }
        H4TimedEvent patrol = new H4TimedEvent();
        patrol.setEventName("patrol");
        army.getEvents().addTimedEvents(Arrays.asList(patrol));
        H4ObjectParser.H4ArmyObject edited = army;
        Ui.edt(() -> {
            H4ObjectEventsPanel panel = new H4ObjectEventsPanel();
            panel.setEvents(edited.getEvents(), campaign.getMaps().get(0).getMapSpecificData());
            MyTableWithPopup table = Ui.find(panel, MyTableWithPopup.class);
            // a standard event edited with OK shows the standard list again
            renameSelected(table, "Encountered");
            assertEquals(3, table.getRowCount());
            Ui.find(panel, MyComboBox.class).setSelectedItem("Timed");
            renameSelected(table, "night patrol");
            assertEquals("night patrol", table.getValueAt(0, 0));
            table.setRowSelectionInterval(0, 0);
            table.getMenuItem("Copy").doClick();
            table.getMenuItem("Delete").doClick();
            assertEquals(0, table.getRowCount());
            table.getMenuItem("Paste").doClick();
            assertEquals("night patrol", table.getValueAt(0, 0));
            panel.saveEvents();
        });
        assertNotNull(army.getEvents().getTimedEvents().get("night patrol"));
    }
}
