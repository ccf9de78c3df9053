/*
 * Drives the event and action editors in two ways: some tests start the whole program through App
 * and work its Events tab, File menus and popup items, while others build a campaign in memory,
 * open one editor panel on it and press OK. Each test changes something through the widgets, then
 * either saves, closes and reopens the map file or reopens the in-memory campaign through
 * Ui.reopen, and reads the result back from the parsed objects. Panels are built and clicked
 * inside Ui.edt blocks, and one test moves the real mouse with a Robot to drag tree nodes.
 */
package heroes.pkg4.map.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DraneLia.H4ActionPanel;
import DraneLia.H4EventEffectsPanel;
import DraneLia.H4RenameFrame;
import DraneLia.H4RunForPanel;
import DraneLia.H4ScriptFrame;
import DraneLia.H4ScriptPanel;
import DraneLia.H4ScriptViewer;
import DraneLia.H4TimedParametersPanel;
import Interfaces.H4CampaignParser;
import Interfaces.H4Event;
import Interfaces.H4MapParser;
import Interfaces.H4Script;
import Interfaces.H4TimedEvent;
import Interfaces.H4TriggerableEvent;
import JalsaDex.H4ConditionalPanel;
import JalsaDex.H4GiveCreaturesPanel;
import JalsaDex.H4GiveMaterialsPanel;
import JalsaDex.H4GiveSkillPanel;
import JalsaDex.H4LogicalScriptPanel;
import JalsaDex.H4StatScriptPanel;
import JalsaDex.H4TargetScriptPanel;
import Utility.H4Util;
import Utility.H4Util.H4ScriptContainer;
import Utility.Util;

import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import widgets.MyComboBox;
import widgets.MyNumberSpinner;
import widgets.MyTableWithPopup;

public class EventEditorTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts from its own fresh
     * in-memory campaign, and map is that campaign's first map.
     */
    private final H4CampaignParser campaign = new H4CampaignParser((short)76, 1, false);
    private final H4MapParser map = campaign.getMaps().get(0);

    /**
     * The event is added to the in-memory map only, so it reaches a file only when a test reopens
     * the campaign.
     */
    private H4TimedEvent newTimedEvent(String name) {
        H4TimedEvent event = new H4TimedEvent();
        event.setEventName(name);
        map.getMapEvents().addTimedEvent(event);
        return event;
    }

    private H4TimedEvent reopened(String name) {
        // Looks the event up by name in the timed events of the first map of the campaign that
        // Ui.reopen returns, so what a test reads here went through the campaign's own save and
        // read code.
        return (H4TimedEvent)Ui.reopen(campaign).getMaps().get(0).getMapEvents().getTimedEvents().get(name);
    }

    /** Opens the action editor on the script, lets the user act, then presses OK. */
    private H4Script edit(String command, Consumer<H4ActionPanel> user) throws Exception {
        // The container starts with the default script for the command; the lambda and OK work on
        // this same container, so whatever script the panel leaves in it after OK is what gets
        // returned.
        H4ScriptContainer container = H4Util.getScriptFromCommand(command);
        Ui.edt(() -> {
            H4ActionPanel panel = new H4ActionPanel();
            panel.setScript(container, map.getMapSpecificData());
            user.accept(panel);
            Ui.click(panel, "OK");
        });
        return container.getScript();
    }

    /** The Events tab's table of timed map events. */
    private static MyTableWithPopup timedTable(App app) throws Exception {
        // Both the Events tab and its map events panel are reached through private fields, so a
        // renamed field fails here with a reflection error.
        return Ui.field(app.<H4EventPanel>part("mEventsPanel").getMapEventsPanel(), "mTimedEventsTable");
    }

    /** Selects the event's row in the table and clicks the popup item; the editor it opens. */
    private static H4ScriptFrame row(MyTableWithPopup table, String name, String item) {
        // Every row whose first column equals the name gets selected, so with duplicates the last
        // one wins; with no match the selection is left as it was before the popup item is
        // clicked.
        for (int row = 0; row < table.getRowCount(); row++) {
            if (name.equals(table.getValueAt(row, 0))) {
                table.setRowSelectionInterval(row, row);
            }
        }
        table.getMenuItem(item).doClick();
        return Ui.window(H4ScriptFrame.class);
    }

    @Test
    public void mapEventIsMadeEditedSavedToAFileAndLoaded() throws Exception {
        App app = new App();
        app.newMap("Small", false);
        MyTableWithPopup timed = timedTable(app);
        File file = new File(Files.createTempDirectory("events").toFile(), "raid.h4timed");
        // A one-element array, because the lambda below cannot assign a local variable of this
        // method.
        short[] runFor = new short[1];
        Ui.edt(() -> {
            // The empty name is meant to match no row, so New is clicked without choosing an
            // existing event.
            H4ScriptPanel panel = row(timed, "", "New").getScriptPanel();
            // The new event's default run-for mask, read before any change, so the assertion below
            // can check which bit the Blue Player click toggled.
            runFor[0] = ((H4TimedEvent)panel.getEvent()).getRunForPlayer();
            Ui.text(panel).setText("raid");
            H4TimedParametersPanel timing = Ui.find(panel, H4TimedParametersPanel.class);
            List<MyNumberSpinner> spinners = Ui.all(timing, MyNumberSpinner.class);
            // The assertions below read the first spinner back as the first day (3) and the second
            // as the interval (7); the interval is set after Every is clicked.
            spinners.get(0).setValue(3);
            Ui.click(timing, "Every");
            spinners.get(1).setValue(7);
            Ui.click(Ui.find(panel, H4RunForPanel.class), "Blue Player");
            H4EventEffectsPanel effects = Ui.find(panel, H4EventEffectsPanel.class);
            Ui.find(effects, JTextArea.class).setText("Gold found");
            // The first spinner in the effects panel comes back as the gold amount, 40000.
            Ui.all(effects, JSpinner.class).get(0).setValue(40000);
            Ui.click(panel, "OK");

            // Cancel leaves the event as it was; File > Save Event writes it
            H4ScriptFrame editor = row(timed, "raid", "Edit");
            // The file dialog is answered ahead of time so the menu item below writes to the temp
            // file without waiting for a user.
            Ui.answerFileDialog(file);
            Ui.menu(editor.getJMenuBar(), "Save Event");
            // This change happens after the save, so it is in neither the file nor, after Cancel,
            // the event.
            Ui.find(Ui.find(editor, H4EventEffectsPanel.class), JTextArea.class).setText("changed");
            Ui.click(editor.getScriptPanel(), "Cancel");

            // File > Load Event in the editor: OK puts the loaded event in the edited one's place
            editor = row(timed, "raid", "Edit");
            // Loads the file written above, which still holds the name raid and the settings made
            // before the Cancel.
            Ui.answerFileDialog(file);
            Ui.menu(editor.getJMenuBar(), "Load Event");
            Ui.text(editor.getScriptPanel()).setText("dawn raid");
            Ui.click(editor.getScriptPanel(), "OK");
        });
        // The campaign is saved next to the event file as raid.h4c and read back through File >
        // Open, so the assertions test the map file format and not only the objects in memory.
        H4MapParser map = app.saveCloseAndOpen(new File(file.getParentFile(), "raid.h4c"));
        app.close();
        // Loading and renaming replaced the event, so the old name must be gone rather than left
        // beside the new one.
        assertEquals(null, map.getMapEvents().getTimedEvents().get("raid"));
        H4TimedEvent back = (H4TimedEvent)map.getMapEvents().getTimedEvents().get("dawn raid");
        assertEquals(3, back.getFirstDay());
        assertEquals(7, back.getInterval());
        // Only the bit of value 2 may change; for example, a default mask of 7 must come back as
        // 5, and a mask of 0 as 2.
        assertEquals(runFor[0] ^ 2, back.getRunForPlayer());
        assertEquals("Gold found", back.getEffectsText());
        assertEquals(40000, back.getGold());
    }

    @Test
    public void actionEditorsWriteEachActionType() throws Exception {
        // Each edit call opens a fresh action panel on the default script for that command and
        // returns the script as OK left it.
        H4Script.H4AskScript ask = (H4Script.H4AskScript)edit("ask", p -> Ui.find(p, JTextArea.class).setText("Pay?"));
        H4Script.H4ConditionalScript conditional = (H4Script.H4ConditionalScript)edit("if",
            p -> Ui.find(Ui.find(p, H4ConditionalPanel.class), MyComboBox.class).setSelectedItem("true"));
        H4Script.H4DisplayMessage message = (H4Script.H4DisplayMessage)edit("text", p -> Ui.find(p, JTextArea.class).setText("Hello"));
        Consumer<H4ActionPanel> creatures = p -> {
            H4GiveCreaturesPanel give = Ui.find(p, H4GiveCreaturesPanel.class);
            Ui.all(give, MyComboBox.class).get(0).setSelectedItem("Teal Player");
            // The combo holds creature names, so the code 5 is turned into its name here and the
            // assertion below compares codes again.
            Ui.all(give, MyComboBox.class).get(1).setSelectedItem(H4Util.getCreatureNameFromCode(5));
            Ui.find(give, JSpinner.class).setValue(12);
        };
        H4Script give = edit("give_creature", creatures);

        H4TimedEvent event = newTimedEvent("actions");
        // A new timed event's first script is a sequence; the edited actions are appended to it in
        // order, so the indexes read back below are 0 to 3.
        List<H4ScriptContainer> sequence = ((H4Script.H4Sequence)event.getScripts().get(0).getScript()).getSequenceScripts();
        for (H4Script s : new H4Script[] { ask, conditional, message, give }) {
            sequence.add(new H4ScriptContainer(s));
        }
        List<H4ScriptContainer> back = ((H4Script.H4Sequence)reopened("actions").getScripts().get(0).getScript()).getSequenceScripts();
        assertEquals("Pay?", ((H4Script.H4AskScript)back.get(0).getScript()).getText());
        // The conditional's first logical term must carry the command chosen in its combo.
        assertEquals("true", ((H4Script.H4ConditionalScript)back.get(1).getScript()).getLogicalScripts().get(0).getScript().getCommand());
        assertEquals("Hello", ((H4Script.H4DisplayMessage)back.get(2).getScript()).getText());
        H4Script.H4GiveCreatureScript c = (H4Script.H4GiveCreatureScript)back.get(3).getScript();
        assertEquals("Teal Player", c.getTarget());
        assertEquals(5, c.getCreatureCode());
        assertEquals(12, c.getAmount());
    }

    @Test
    public void conditionKeepsAVariableAndAnUnknownForm() throws Exception {
        H4Script.H4ConditionalScript notVariable = (H4Script.H4ConditionalScript)edit("if", p -> {
            // The boxes are taken in the order the panel holds them: the first sets the operator
            // and the second, an editable box, holds a variable name typed into its editor.
            MyComboBox[] boxes = Ui.all(Ui.find(p, H4ConditionalPanel.class), MyComboBox.class).toArray(new MyComboBox[0]);
            boxes[0].setSelectedIndex(3);
            boxes[1].getEditor().setItem("door_open");
        });
        // The choice made in the first box must come out as a not term, followed by the typed name
        // as a text script.
        assertEquals("not", notVariable.getLogicalScripts().get(0).getScript().getCommand());
        assertEquals("door_open", ((H4Script.H4TextScript)notVariable.getLogicalScripts().get(1).getScript()).getText());

        // A condition the panel cannot show as a choice is kept as it is.
        H4ScriptContainer container = new H4ScriptContainer(notVariable.createCopy());
        List<H4ScriptContainer> condition = ((H4Script.H4ConditionalScript)container.getScript()).getLogicalScripts();
        condition.clear();
        for (String term : new String[] { "and", "true", "false" }) {
            // Each term is built raw from its length and bytes, giving a condition the panel's
            // choices do not offer.
            condition.add(new H4ScriptContainer(new H4Script((short)term.length(), term.getBytes())));
        }
        // Bytes taken before the panel opens; after OK they must match exactly, so the panel may
        // not rewrite a form it cannot show.
        byte[] before = container.getScript().getBytes();
        Ui.edt(() -> {
            H4ActionPanel panel = new H4ActionPanel();
            panel.setScript(container, map.getMapSpecificData());
            Ui.click(panel, "OK");
        });
        assertTrue(java.util.Arrays.equals(before, container.getScript().getBytes()));
    }

    @Test
    public void targetCombosAndVariableChoiceReachTheScripts() throws Exception {
        H4Script.H4MaterialsScript materials = (H4Script.H4MaterialsScript)edit("give_material", p -> {
            Ui.find(Ui.find(p, H4GiveMaterialsPanel.class), MyComboBox.class).setSelectedItem("Blue Player");
            // a wheel turn on the gold amount
            MyNumberSpinner gold = Ui.find(p, MyNumberSpinner.class);
            // A wheel turn with a rotation of -1 and a scroll amount of 1; together with the
            // next-value step below it must raise the gold from its start to 2, as asserted, so
            // each gesture counts as exactly one step.
            gold.dispatchEvent(new MouseWheelEvent(gold, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 1, 1, 0, false,
                                                   MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
            // and then a click on its up arrow
            gold.setValue(gold.getNextValue());
        });
        assertEquals("Blue Player", materials.getPlayer());
        assertEquals(2, materials.getGold());

        H4Script.H4GiveSkill skill = (H4Script.H4GiveSkill)edit("give_skill",
            p -> Ui.combo(Ui.find(p, H4GiveSkillPanel.class), "Green Player").setSelectedItem("Green Player"));
        assertEquals("Green Player", skill.getTarget());

        H4Script.H4TargetScript stat = (H4Script.H4TargetScript)edit("inc_luck",
            p -> Ui.find(Ui.find(p, H4StatScriptPanel.class), MyComboBox.class).setSelectedItem("Orange Player"));
        assertEquals("Orange Player", stat.getTarget());

        H4Script.H4TargetScript build = (H4Script.H4TargetScript)edit("build",
            p -> Ui.find(Ui.find(p, H4TargetScriptPanel.class), MyComboBox.class).setSelectedItem("Current Player"));
        assertEquals("Current Player", build.getTarget());
        H4Script.H4TargetScript owner = (H4Script.H4TargetScript)edit("change_owner",
            p -> Ui.find(Ui.find(p, H4TargetScriptPanel.class), MyComboBox.class).setSelectedItem("No Player"));
        assertEquals("No Player", owner.getTarget());

        // The names are added to the map-specific data before the editor opens, so the variable
        // combo can offer gold_left as a choice.
        map.getMapSpecificData().mAllNumericNames.add("gold_left");
        map.getMapSpecificData().mAllNumericNames.add("num");
        H4Script.H4LogicalScript setNum = (H4Script.H4LogicalScript)edit("set_num",
            p -> Ui.find(Ui.find(p, H4LogicalScriptPanel.class), MyComboBox.class).setSelectedItem("gold_left"));
        assertEquals("gold_left", setNum.getText());
    }

    /** Adds an action of this type through the viewer's New item, renaming its name in the whole map. */
    private static void newActionRenamedInMap(H4ScriptViewer viewer, String type, String name, String newName) throws Exception {
        // The viewer's popup menu is a private field, read through reflection and worked like a
        // menu bar.
        Ui.menu((java.awt.Container)Ui.field(viewer, "mPopup"), "New");
        H4ActionPanel action = Ui.window(DraneLia.H4ActionFrame.class).getActionPanel();
        Ui.combo(action, type).setSelectedItem(type);
        // The name combo is looked up by the current name and set to it, so the rename below acts
        // on that event or variable.
        Ui.combo(action, name).setSelectedItem(name);
        Ui.click(action, "Rename");
        H4RenameFrame frame = Ui.window(H4RenameFrame.class);
        // The whole-map choice is clicked before the new name is typed, so the rename reaches the
        // other events that use the old name and not only this action.
        Ui.click(frame.getRenamePanel(), "Rename in the whole map");
        Ui.text(frame.getRenamePanel()).setText(newName);
        Ui.click(frame.getRenamePanel(), "OK");
        Ui.click(action, "OK");
    }

    private static String text(H4Event event, int index) {
        // Reads the action at this index in the event's first sequence as a text script, which is
        // how both a custom-event call and a variable setting are read back here.
        return ((H4Script.H4TextScript)((H4Script.H4Sequence)event.getScripts().get(0).getScript()).getSequenceScripts().get(index).getScript()).getText();
    }

    @Test
    public void customEventAndVariableAreRenamedInTheWholeMap() throws Exception {
        // Two triggerable events: alarm calls ambush and sets gold_left to 5, so both names are
        // used in an event other than the one edited.
        map.getMapEvents().addTriggerableEvent((H4TriggerableEvent)AIDataFiles.event(new H4TriggerableEvent(), "ambush"));
        map.getMapEvents().addTriggerableEvent((H4TriggerableEvent)AIDataFiles.event(new H4TriggerableEvent(), "alarm",
            AIDataFiles.gosub("ambush"), AIDataFiles.setNumber("gold_left", 5)));
        newTimedEvent("watch");
        File file = new File(Files.createTempDirectory("maps").toFile(), "watch.h4c");
        // The campaign is written to disk first because App can only open it from a file.
        Util.saveBytesToFile(file, campaign.getBytes());
        App app = new App();
        app.open(file);
        MyTableWithPopup timed = timedTable(app);
        Ui.edt(() -> {
            try {
                H4ScriptFrame editor = row(timed, "watch", "Edit");
                H4ScriptViewer viewer = Ui.find(editor, H4ScriptViewer.class);
                newActionRenamedInMap(viewer, "Trigger Custom Event", "ambush", "night ambush");
                newActionRenamedInMap(viewer, "Set Numeric Variable", "gold_left", "gold_spent");
                Ui.click(editor.getScriptPanel(), "OK");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        H4MapParser back = app.saveCloseAndOpen(new File(file.getParentFile(), "renamed.h4c"));
        app.close();
        // The key set must be exactly these two names, so the old ambush key must be gone rather
        // than kept beside the renamed one.
        assertEquals(Set.of("night ambush", "alarm"), back.getMapEvents().getTriggerableEvents().keySet());
        H4Event alarm = back.getMapEvents().getTriggerableEvents().get("alarm");
        // The alarm event was never opened in the editor; its call to ambush changes only through
        // the whole-map rename.
        assertEquals("night ambush", text(alarm, 0));
        H4Event watch = back.getMapEvents().getTimedEvents().get("watch");
        assertEquals("night ambush", text(watch, 0));
        assertEquals("gold_spent", text(watch, 1));
    }
    /** A point on the node's row, on the screen. */
    private static java.awt.Point onScreen(JTree tree, DefaultMutableTreeNode node) throws Exception {
        java.awt.Point[] p = new java.awt.Point[1];
        Ui.edt(() -> {
            // Bounds of the node's row in tree coordinates, added to the tree's screen position;
            // getLocationOnScreen needs the frame to be showing, which is why it is made visible
            // first.
            java.awt.Rectangle r = tree.getPathBounds(new TreePath(node.getPath()));
            java.awt.Point t = tree.getLocationOnScreen();
            // 10 pixels in from the row's left edge and halfway down it; for a tree at (50, 80)
            // and a row at x 20, y 36, height 18 this gives (80, 125).
            p[0] = new java.awt.Point(t.x + r.x + 10, t.y + r.y + r.height / 2);
        });
        return p[0];
    }

    /** Drags with the mouse from one screen point to another. */
    private static void drag(java.awt.Robot robot, java.awt.Point from, java.awt.Point to) {
        robot.mouseMove(from.x, from.y);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        // Twenty steps that end exactly on the target, since i / 20 reaches 20 / 20; from x 100 to
        // x 140 the steps are 102, 104 and so on to 140, so the tree sees motion before the
        // release and can start a drag.
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
        }
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    /**
     * A Robot drag can hang if the window is not where the mouse goes, so the test is stopped
     * after 60 seconds.
     */
    @Test(timeout = 60000)
    public void anEditInsideADroppedNodeReachesTheScript() throws Exception {
        H4TimedEvent event = newTimedEvent("drag");
        List<H4ScriptContainer> sequence = ((H4Script.H4Sequence)event.getScripts().get(0).getScript()).getSequenceScripts();
        // The sequence holds a default conditional, then an Ask whose Yes branch holds one message
        // with the text old.
        sequence.add(H4Util.getScriptFromCommand("if"));
        H4Script.H4AskScript ask = (H4Script.H4AskScript)H4Util.getScriptFromCommand("ask").getScript();
        H4Script.H4DisplayMessage message = (H4Script.H4DisplayMessage)H4Util.getScriptFromCommand("text").getScript();
        message.setText("old");
        ((H4Script.H4Sequence)ask.getYesBranch().get(0).getScript()).getSequenceScripts().add(new H4ScriptContainer(message));
        sequence.add(new H4ScriptContainer(ask));
        H4ScriptFrame frame = new H4ScriptFrame();
        JTree[] tree = new JTree[1];
        DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[3];
        Ui.edt(() -> {
            frame.getScriptPanel().setEvent(event, map.getMapSpecificData());
            frame.getScriptPanel().changeTab(2);
            // The frame is placed at the screen corner with a fixed size so every node used below
            // is visible where the Robot moves.
            frame.setBounds(0, 0, 500, 500);
            frame.setVisible(true);
            tree[0] = Ui.find(frame, JTree.class);
            // Scripting, its sequence: the conditional (Then, Else and their sequences) and the Ask
            DefaultMutableTreeNode sequenceNode = (DefaultMutableTreeNode)((DefaultMutableTreeNode)tree[0].getModel().getRoot()).getChildAt(0);
            // The Ask node is the one selected and dragged.
            nodes[0] = (DefaultMutableTreeNode)sequenceNode.getChildAt(1);
            // Conditional, its Else node, then Else's sequence: the drop target.
            nodes[1] = (DefaultMutableTreeNode)sequenceNode.getChildAt(0).getChildAt(1).getChildAt(0);
            // The conditional's Then node, dragged first to check that it stays put.
            nodes[2] = (DefaultMutableTreeNode)sequenceNode.getChildAt(0).getChildAt(0);
            tree[0].setSelectionPath(new TreePath(nodes[0].getPath()));
        });
        java.awt.Point to = onScreen(tree[0], nodes[1]);
        java.awt.Robot robot = new java.awt.Robot();
        // A 20 millisecond pause after each Robot event, so a drag of 22 events takes about half a
        // second and the tree handles each move in turn.
        robot.setAutoDelay(20);
        // the Then label is not moved, and dragging it leaves the program running
        drag(robot, onScreen(tree[0], nodes[2]), to);
        // the Ask is dragged into the Else branch, and leaves its old place
        drag(robot, onScreen(tree[0], nodes[0]), to);
        // Waits at most 100 rounds of about 50 milliseconds, until the target holds a child and
        // the Ask node has left its old parent; on a timeout the lookups below fail instead.
        for (int i = 0; i < 100 && (nodes[1].getChildCount() == 0 || nodes[0].getParent() != null); i++) {
            robot.waitForIdle();
            Thread.sleep(50);
        }
        Ui.edt(() -> {
            // Yes, its sequence, the message
            DefaultMutableTreeNode dropped = (DefaultMutableTreeNode)nodes[1].getChildAt(0).getChildAt(0).getChildAt(0).getChildAt(0);
            // The moved message is selected so the popup's Edit opens the action editor on it.
            tree[0].setSelectionPath(new TreePath(dropped.getPath()));
            try {
                Ui.menu((java.awt.Container)Ui.field(Ui.find(frame, H4ScriptViewer.class), "mPopup"), "Edit");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            H4ActionPanel action = Ui.window(DraneLia.H4ActionFrame.class).getActionPanel();
            Ui.find(action, JTextArea.class).setText("new");
            Ui.click(action, "OK");
            // OK on the script panel writes the tree back into the event, which reopened reads
            // below.
            Ui.click(frame.getScriptPanel(), "OK");
        });
        List<H4Script.H4DisplayMessage> messages = new java.util.ArrayList<>();
        // Collects every display message in the reopened event; exactly one, with the new text,
        // shows the drop moved the Ask with its branch rather than copying it, and that the edit
        // reached the moved script.
        H4Util.getSelectedScripts(reopened("drag").getScripts(), messages, H4Script.H4DisplayMessage.class, null);
        assertEquals("new", messages.get(0).getText());
        assertEquals(1, messages.size());
    }
}
