package heroes.pkg4.map.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DraneLia.H4ActionPanel;
import DraneLia.H4EventEffectsPanel;
import DraneLia.H4RenameFrame;
import DraneLia.H4RunForPanel;
import DraneLia.H4ScriptFrame;
import DraneLia.H4ScriptPanel;
import DraneLia.H4TimedParametersPanel;
import Interfaces.H4CampaignParser;
import Interfaces.H4MapParser;
import Interfaces.H4Script;
import Interfaces.H4TimedEvent;
import JalsaDex.H4ConditionalPanel;
import JalsaDex.H4GiveCreaturesPanel;
import JalsaDex.H4GiveMaterialsPanel;
import JalsaDex.H4GiveSkillPanel;
import JalsaDex.H4LogicalScriptPanel;
import JalsaDex.H4StatScriptPanel;
import JalsaDex.H4TargetScriptPanel;
import JalsaDex.H4TextListPanel;
import Utility.H4Util;
import Utility.H4Util.H4ScriptContainer;

import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import widgets.MyComboBox;
import widgets.MyNumberSpinner;

public class EventEditorTest {
    private final H4CampaignParser campaign = new H4CampaignParser((short)76, 1, false);
    private final H4MapParser map = campaign.getMaps().get(0);

    private H4TimedEvent newTimedEvent(String name) {
        H4TimedEvent event = new H4TimedEvent();
        event.setEventName(name);
        map.getMapEvents().addTimedEvent(event);
        return event;
    }

    private H4TimedEvent reopened(String name) {
        return (H4TimedEvent)Ui.reopen(campaign).getMaps().get(0).getMapEvents().getTimedEvents().get(name);
    }

    /** Opens the action editor on the script, lets the user act, then presses OK. */
    private H4Script edit(String command, Consumer<H4ActionPanel> user) throws Exception {
        H4ScriptContainer container = H4Util.getScriptFromCommand(command);
        Ui.edt(() -> {
            H4ActionPanel panel = new H4ActionPanel();
            panel.setScript(container, map.getMapSpecificData());
            user.accept(panel);
            Ui.click(panel, "OK");
        });
        return container.getScript();
    }

    @Test
    public void eventEditorKeepsTimingRunForAndEffects() throws Exception {
        H4TimedEvent event = newTimedEvent("raid");
        short runFor = event.getRunForPlayer();
        Ui.edt(() -> {
            H4ScriptPanel panel = new H4ScriptPanel();
            panel.setEvent(event, map.getMapSpecificData());
            H4TimedParametersPanel timing = Ui.find(panel, H4TimedParametersPanel.class);
            List<MyNumberSpinner> spinners = Ui.all(timing, MyNumberSpinner.class);
            spinners.get(0).setValue(3);
            Ui.click(timing, "Every");
            spinners.get(1).setValue(7);
            Ui.click(Ui.find(panel, H4RunForPanel.class), "Blue Player");
            H4EventEffectsPanel effects = Ui.find(panel, H4EventEffectsPanel.class);
            Ui.find(effects, JTextArea.class).setText("Gold found");
            Ui.all(effects, JSpinner.class).get(0).setValue(40000);
            Ui.click(panel, "OK");

            // Cancel leaves the event as it was.
            H4ScriptPanel again = new H4ScriptPanel();
            again.setEvent(event, map.getMapSpecificData());
            Ui.find(Ui.find(again, H4EventEffectsPanel.class), JTextArea.class).setText("changed");
            Ui.text(again).setText("renamed");
            Ui.click(again, "Cancel");
        });
        H4TimedEvent back = reopened("raid");
        assertEquals(3, back.getFirstDay());
        assertEquals(7, back.getInterval());
        assertEquals(runFor ^ 2, back.getRunForPlayer());
        assertEquals("Gold found", back.getEffectsText());
        assertEquals(40000, back.getGold());
    }

    @Test
    public void actionEditorsWriteEachActionType() throws Exception {
        H4Script.H4AskScript ask = (H4Script.H4AskScript)edit("ask", p -> Ui.find(p, JTextArea.class).setText("Pay?"));
        H4Script.H4ConditionalScript conditional = (H4Script.H4ConditionalScript)edit("if",
            p -> Ui.find(Ui.find(p, H4ConditionalPanel.class), MyComboBox.class).setSelectedItem("true"));
        H4Script.H4DisplayMessage message = (H4Script.H4DisplayMessage)edit("text", p -> Ui.find(p, JTextArea.class).setText("Hello"));
        Consumer<H4ActionPanel> creatures = p -> {
            H4GiveCreaturesPanel give = Ui.find(p, H4GiveCreaturesPanel.class);
            Ui.all(give, MyComboBox.class).get(0).setSelectedItem("Teal Player");
            Ui.all(give, MyComboBox.class).get(1).setSelectedItem(H4Util.getCreatureNameFromCode(5));
            Ui.find(give, JSpinner.class).setValue(12);
        };
        H4Script give = edit("give_creature", creatures);
        H4Script take = edit("take_creature", creatures);

        H4TimedEvent event = newTimedEvent("actions");
        List<H4ScriptContainer> sequence = ((H4Script.H4Sequence)event.getScripts().get(0).getScript()).getSequenceScripts();
        for (H4Script s : new H4Script[] { ask, conditional, message, give, take }) {
            sequence.add(new H4ScriptContainer(s));
        }
        List<H4ScriptContainer> back = ((H4Script.H4Sequence)reopened("actions").getScripts().get(0).getScript()).getSequenceScripts();
        assertEquals("Pay?", ((H4Script.H4AskScript)back.get(0).getScript()).getText());
        assertEquals("true", ((H4Script.H4ConditionalScript)back.get(1).getScript()).getLogicalScripts().get(0).getScript().getCommand());
        assertEquals("Hello", ((H4Script.H4DisplayMessage)back.get(2).getScript()).getText());
        for (int i = 3; i < 5; i++) {
            H4Script.H4GiveCreatureScript c = (H4Script.H4GiveCreatureScript)back.get(i).getScript();
            assertEquals("Teal Player", c.getTarget());
            assertEquals(5, c.getCreatureCode());
            assertEquals(12, c.getAmount());
        }
        assertEquals("take_creature", back.get(4).getScript().getCommand());
    }

    @Test
    public void conditionKeepsAVariableAndAnUnknownForm() throws Exception {
        H4Script.H4ConditionalScript notVariable = (H4Script.H4ConditionalScript)edit("if", p -> {
            MyComboBox[] boxes = Ui.all(Ui.find(p, H4ConditionalPanel.class), MyComboBox.class).toArray(new MyComboBox[0]);
            boxes[0].setSelectedIndex(3);
            boxes[1].getEditor().setItem("door_open");
        });
        assertEquals("not", notVariable.getLogicalScripts().get(0).getScript().getCommand());
        assertEquals("door_open", ((H4Script.H4TextScript)notVariable.getLogicalScripts().get(1).getScript()).getText());

        // A condition the panel cannot show as a choice is kept as it is.
        H4ScriptContainer container = new H4ScriptContainer(notVariable.createCopy());
        List<H4ScriptContainer> condition = ((H4Script.H4ConditionalScript)container.getScript()).getLogicalScripts();
        condition.clear();
        for (String term : new String[] { "and", "true", "false" }) {
            condition.add(new H4ScriptContainer(new H4Script((short)term.length(), term.getBytes())));
        }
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
            gold.dispatchEvent(new MouseWheelEvent(gold, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 1, 1, 0, false,
                                                   MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
        });
        assertEquals("Blue Player", materials.getPlayer());
        assertEquals(1, materials.getGold());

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

        map.getMapSpecificData().mAllNumericNames.add("gold_left");
        map.getMapSpecificData().mAllNumericNames.add("num");
        H4Script.H4LogicalScript setNum = (H4Script.H4LogicalScript)edit("set_num",
            p -> Ui.find(Ui.find(p, H4LogicalScriptPanel.class), MyComboBox.class).setSelectedItem("gold_left"));
        assertEquals("gold_left", setNum.getText());
    }

    @Test
    public void renameFromTriggerCustomEvent() throws Exception {
        map.getMapSpecificData().mAllTriggerableNames.add("ambush");
        H4ScriptContainer container = H4Util.getScriptFromCommand("gosub");
        ((H4Script.H4TextList)container.getScript()).setText("ambush");
        Ui.edt(() -> {
            H4ActionPanel panel = new H4ActionPanel();
            panel.setScript(container, map.getMapSpecificData());
            Ui.click(panel, "Rename");
            H4RenameFrame frame = Ui.window(H4RenameFrame.class);
            Ui.text(frame.getRenamePanel()).setText("night ambush");
            Ui.click(frame.getRenamePanel(), "OK");
            assertTrue(!frame.isDisplayable());
            assertEquals("night ambush", Ui.find(Ui.find(panel, H4TextListPanel.class), MyComboBox.class).getSelectedItem());
            Ui.click(panel, "OK");
        });
        assertEquals("night ambush", ((H4Script.H4TextList)container.getScript()).getText());
        assertTrue(map.getMapSpecificData().mAllTriggerableNames.contains("night ambush"));
    }

    @Test
    public void eventIsSavedToAFileAndLoadedBack() throws Exception {
        H4TimedEvent event = newTimedEvent("harvest");
        event.setGold(750);
        java.io.File file = new java.io.File(java.nio.file.Files.createTempDirectory("events").toFile(), "harvest.h4timed");
        H4TimedEvent[] loaded = new H4TimedEvent[1];
        Ui.edt(() -> {
            H4ScriptFrame frame = new H4ScriptFrame();
            frame.getScriptPanel().setEvent(event, map.getMapSpecificData());
            Ui.answerFileDialog(file);
            Ui.menu(frame.getJMenuBar(), "Save Event");
            H4ScriptFrame other = new H4ScriptFrame();
            Ui.answerFileDialog(file);
            Ui.menu(other.getJMenuBar(), "Load Event");
            loaded[0] = (H4TimedEvent)other.getScriptPanel().getEvent();
        });
        assertEquals("harvest", loaded[0].getEventName());
        assertEquals(750, loaded[0].getGold());
    }
}
