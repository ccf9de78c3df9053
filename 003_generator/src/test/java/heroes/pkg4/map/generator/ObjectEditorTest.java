/*
 * Edits map objects through their editor panels and checks what survives a save and reopen: most
 * tests work on TestCampaign's objects in memory and replace the campaign field with the reopened
 * one, while the army test opens a map file in the whole program and reads back the campaign it
 * saved and reopened. Objects are found by exact class among the objects above ground, so each
 * check reads the same object the editor changed. Panels are built and driven inside Ui.edt
 * blocks, and every reopen happens after the block has ended.
 */
package heroes.pkg4.map.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import DraneLia.H4ArmyEditFrame;
import DraneLia.H4ArmyEditPanel;
import DraneLia.H4CarryoverHeroFrame;
import DraneLia.H4CarryoverHeroPanel;
import DraneLia.H4CastlePanel;
import DraneLia.H4CombatPanel;
import DraneLia.H4CreatureEditFrame;
import DraneLia.H4CreatureEditPanel;
import DraneLia.H4GarrisonPanel;
import DraneLia.H4HeroBonusPanel;
import DraneLia.H4HeroEditPanel;
import DraneLia.H4HeroSkillsPanel;
import DraneLia.H4LinkagePanel;
import DraneLia.H4ObjectEditFrame;
import DraneLia.H4ObjectEditPanel;
import DraneLia.H4RandomCreaturePanel;
import DraneLia.H4RandomCreatureStrengthPanel;
import Interfaces.H4CampaignParser;
import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;
import Utility.H4Util;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.Test;

import widgets.MyComboBox;
import widgets.MyNumberSpinner;
import widgets.MyTableWithPopup;

public class ObjectEditorTest {
    /**
     * Not final, because saveAndReopen and the army test replace it with the campaign that was
     * read back.
     */
    private H4CampaignParser campaign = TestCampaign.create();

    private H4MapParser map() {
        return campaign.getMaps().get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends H4ObjectParser.H4Object> T object(Class<T> type) {
        for (H4ObjectParser.H4Object o : map().getObjects().getObjectsAbove()) {
            if (o.getClass() == type) {
                return (T)o;
            }
        }
        throw new AssertionError(type.getName());
    }

    /** Saves and reopens, going on with the reopened campaign. */
    private void saveAndReopen() {
        campaign = Ui.reopen(campaign);
    }

    /**
     * Selects the last row whose first column equals the name; with no match the selection is left
     * unchanged.
     */
    private static void selectRow(JTable table, String name) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (table.getValueAt(row, 0).equals(name)) {
                table.setRowSelectionInterval(row, row);
            }
        }
    }

    @Test
    public void debugEditMovesAndRenamesAnObject() throws Exception {
        File mine = new File(Files.createTempDirectory("objects").toFile(), "mine.h4object");
        Ui.edt(() -> {
            try {
                H4DebugPanel debug = new H4DebugPanel();
                // The debug panel is enabled before the map is set, so its object tables are
                // filled and usable.
                debug.setIsEnabled(true);
                debug.setMap(map());
                MyTableWithPopup table = Ui.field(debug, "mMapObjectsTable");
                MyTableWithPopup loaded = Ui.field(debug, "mLoadedObjectsTable");
                // the unnamed army, saved on its own, then another file loaded in its place
                selectRow(table, "Army");
                table.getMenuItem("Copy").doClick();
                loaded.getMenuItem("Paste").doClick();
                Ui.answerFileDialog(mine);
                Ui.click(debug, "Save");
                // A path relative to the working directory; loading it replaces the loaded
                // objects, so the Army saved earlier can no longer be selected and the selected
                // row is -1.
                Ui.answerFileDialog(new File("data/objects/editor.h4object"));
                Ui.click(debug, "Load");
                selectRow(loaded, "Army");
                assertEquals(-1, loaded.getSelectedRow());
                Ui.answerFileDialog(mine);
                Ui.click(debug, "Load");
                selectRow(loaded, "Army");
                // The Army is back after loading mine.h4object; deleting it must leave the loaded
                // objects empty.
                loaded.getMenuItem("Delete").doClick();
                assertEquals(0, Ui.<H4ObjectParser>field(debug, "mLoadedObjects").getObjectsAbove().size());

                selectRow(table, "miscellaneous.prison");
                debug.handleEditObjects();
                H4ObjectEditPanel panel = Ui.window(H4ObjectEditFrame.class).getObjectEditPanel();
                List<JSpinner> spinners = Ui.all(panel, JSpinner.class);
                // The first two spinners come back as the row and column of the position, (40,
                // 30).
                spinners.get(0).setValue(40);
                spinners.get(1).setValue(30);
                Ui.text(panel).setText("miscellaneous.prison of old");
                Ui.click(panel, "OK");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Cancel leaves the object as it was.
            H4ObjectEditPanel cancelled = new H4ObjectEditPanel();
            // An empty name map is enough here, since only the spinner is changed before Cancel.
            cancelled.setObject(object(H4ObjectParser.H4Prison.class), new java.util.HashMap<>());
            // Cancel must drop this change; the reopened prison still sits at row 40.
            Ui.all(cancelled, JSpinner.class).get(0).setValue(10);
            Ui.click(cancelled, "Cancel");
        });
        saveAndReopen();
        H4ObjectParser.H4Prison prison = object(H4ObjectParser.H4Prison.class);
        assertEquals(new java.awt.Point(40, 30), prison.getRowAndCol());
        assertEquals("miscellaneous.prison of old", prison.getObjectName());
    }

    private void editRandomCreature(String... linkageChoices) throws Exception {
        Ui.edt(() -> {
            H4RandomCreaturePanel panel = new H4RandomCreaturePanel();
            // The panel is bound to the map's single random creature, so every call edits the same
            // object.
            panel.setRandomCreature(object(H4ObjectParser.H4RandomCreature.class), map().getMapSpecificData());
            List<JSpinner> strength = Ui.all(Ui.find(panel, H4RandomCreatureStrengthPanel.class), JSpinner.class);
            strength.get(0).setValue(250);
            strength.get(1).setValue(900);
            // Custom and Wander come back as patrol type 1, and the slider as the patrol radius.
            Ui.click(panel, "Custom");
            Ui.click(panel, "Wander");
            Ui.find(panel, JSlider.class).setValue(15);
            // The linkage choices are clicked in the given order, so a later choice can depend on
            // an earlier one.
            for (String choice : linkageChoices) {
                Ui.click(Ui.find(panel, H4LinkagePanel.class), choice);
            }
            Ui.click(panel, "OK");
        });
        saveAndReopen();
        // every object after the random creature reads back whole
        assertEquals("Gate Site", ((H4ObjectParser.H4QuestObject)map().getObjects().getQuestObjects().get(2)).getSiteName());
    }

    @Test
    public void randomCreatureStrengthAndLinkageReadBack() throws Exception {
        // Player, then the town choice, links the creature to the town Stonehold.
        editRandomCreature("Player", "The town named.");
        H4ObjectParser.H4RandomCreature creature = object(H4ObjectParser.H4RandomCreature.class);
        assertEquals(250, creature.getMinStrength());
        assertEquals(900, creature.getMaxStrength());
        assertEquals(1, creature.getPatrolType());
        assertEquals(15, creature.getPatrolRadius());
        assertEquals("Stonehold", creature.getLinkageObject().getLinkedTown());
        // Player alone stores the linkage as player, and Nothing in the next call stores it as
        // none.
        editRandomCreature("Player");
        assertEquals("player", object(H4ObjectParser.H4RandomCreature.class).getLinkageObject().getLinkage());
        editRandomCreature("Nothing");
        assertEquals("none", object(H4ObjectParser.H4RandomCreature.class).getLinkageObject().getLinkage());
    }

    /** Edit on the Events tab's row of the object of this type; the editor frame it opens. */
    private static <T extends JFrame> T edit(H4EventPanel events, Class<?> type, Class<T> frame) throws Exception {
        MyTableWithPopup table = Ui.field(events, "mArmyTable");
        // Maps each table row to its object; the row holding an object of the exact class is
        // selected, and if several match, the last one visited wins.
        Map<Integer, H4ObjectParser.H4Object> rows = Ui.field(events, "mArmyRowMap");
        rows.forEach((row, o) -> {
            if (o.getClass() == type) {
                table.setRowSelectionInterval(row, row);
            }
        });
        table.getMenuItem("Edit").doClick();
        return Ui.window(frame);
    }

    @Test
    public void armyAndCarryoverHeroKeepPatrolOwnerAndTroops() throws Exception {
        App app = new App();
        // Relative to the working directory, so the test expects to run from the folder that holds
        // 003_generator.
        app.open(new File("003_generator/src/test/resources/objects.h4c"));
        H4EventPanel events = app.part("mEventsPanel");
        Ui.edt(() -> {
            try {
                H4ArmyEditPanel army = edit(events, H4ObjectParser.H4ArmyObject.class, H4ArmyEditFrame.class).getArmyEditPanel();
                Ui.click(army, "Custom");
                Ui.click(army, "Wander");
                Ui.find(army, JSlider.class).setValue(12);
                // The item chosen here is read back as an AI importance of 2.
                Ui.combo(army, "Vital").setSelectedItem("Vital");
                // the empty first slot's button reads New and adds a creature
                Ui.find(army, JTable.class).setRowSelectionInterval(0, 0);
                Ui.click(army, "New");
                H4CreatureEditPanel creature = Ui.find(Ui.window(H4CreatureEditFrame.class), H4CreatureEditPanel.class);
                Ui.click(creature, "Custom");
                Ui.click(creature, "OK");
                Ui.click(army, "OK");

                H4CarryoverHeroPanel hero = edit(events, H4ObjectParser.H4CarryoverHero.class, H4CarryoverHeroFrame.class).getCarryoverHeroPanel();
                Ui.combo(hero, "Purple Player").setSelectedItem("Purple Player");
                Ui.click(hero, "Specific Hero:");
                // The only editable combo on the panel is the hero's name, so typing Tarnum there
                // picks the specific hero.
                Ui.all(hero, MyComboBox.class).stream().filter(MyComboBox::isEditable).findFirst().get().setSelectedItem("Tarnum");
                Ui.click(hero, "Custom");
                Ui.click(hero, "Wander");
                Ui.find(hero, JSlider.class).setValue(20);
                // Some label must show the slider's value, 20, as soon as it is set.
                assertTrue(Ui.all(hero, JLabel.class).stream().anyMatch(l -> "20".equals(l.getText())));
                Ui.click(hero, "OK");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        app.saveCloseAndOpen(new File(Files.createTempDirectory("maps").toFile(), "objects.h4c"));
        // The campaign field becomes the one reopened from disk, so object() below reads the saved
        // file rather than TestCampaign.
        campaign = app.campaigns().values().iterator().next();
        app.close();
        H4ObjectParser.H4ArmyObject army = object(H4ObjectParser.H4ArmyObject.class);
        assertTrue(army.hasPatrolSettings());
        assertEquals(1, army.getPatrolType());
        assertEquals(12, army.getPatrolRadius());
        assertEquals(2, army.getAiImportance());
        assertEquals(1, army.getTroops().getCreature(0).getAmount());
        H4ObjectParser.H4CarryoverHero hero = object(H4ObjectParser.H4CarryoverHero.class);
        assertEquals("Purple Player", hero.getOwner());
        assertEquals("Tarnum", hero.getHeroName());
        assertEquals(1, hero.getPatrolType());
        assertEquals(20, hero.getPatrolRadius());
    }

    @Test
    public void prisonHeroAndRandomTownKeepTheirSettings() throws Exception {
        Ui.edt(() -> {
            H4HeroEditPanel hero = new H4HeroEditPanel();
            hero.setHero(object(H4ObjectParser.H4Prison.class).getHero(), map().getMapSpecificData());
            // The combo chosen here comes back as an AI importance of 1.
            Ui.combo(hero, "High").setSelectedItem("High");
            List<MyNumberSpinner> bonus = Ui.all(Ui.find(hero, H4HeroBonusPanel.class), MyNumberSpinner.class);
            for (int i = 0; i < bonus.size(); i++) {
                // The bonus spinners are set to 1, 2, 3 and so on; the check below sums the four
                // bonuses to 10, whichever spinner feeds which bonus.
                bonus.get(i).setValue(i + 1);
            }
            H4HeroSkillsPanel skills = Ui.find(hero, H4HeroSkillsPanel.class);
            Ui.click(skills, "Custom");
            // After Custom, the first spinner of the skills panel sets the level, 6.
            Ui.find(skills, MyNumberSpinner.class).setValue(6);
            Ui.click(hero, "OK");

            H4CastlePanel town = new H4CastlePanel();
            town.setCastle(object(H4ObjectParser.H4RandomCastle.class), map().getMapSpecificData());
            // One click links the town type to the player; the second click, after the reopen
            // below, must undo it and store none.
            Ui.click(town, "Link town type to player");
            Ui.click(town, "OK");

            // opening the garrison and pressing OK changes nothing
            H4GarrisonPanel garrison = new H4GarrisonPanel();
            garrison.setGarrison(object(H4ObjectParser.H4GarrisonObject.class), map().getMapSpecificData());
            Ui.click(garrison, "OK");
        });
        saveAndReopen();
        // The garrison was only opened and confirmed, so its remove-creatures setting must read
        // back false as it was.
        assertFalse(object(H4ObjectParser.H4GarrisonObject.class).canRemoveCreatures());
        H4Util.H4HeroParser hero = object(H4ObjectParser.H4Prison.class).getHero();
        assertEquals(1, hero.getAiImportance());
        assertEquals(6, hero.getLevel());
        assertEquals(1 + 2 + 3 + 4, hero.getAttackBonus() + hero.getDefenseBonus() + hero.getSpellPointBonus() + hero.getSpeedBonus());
        H4Util.H4LinkageObject link = object(H4ObjectParser.H4RandomCastle.class).getLinkage();
        assertEquals("player", link.getLinkage());
        assertNotNull(link.getLinkedPlayer());

        Ui.edt(() -> {
            H4CastlePanel town = new H4CastlePanel();
            town.setCastle(object(H4ObjectParser.H4RandomCastle.class), map().getMapSpecificData());
            Ui.click(town, "Link town type to player");
            Ui.click(town, "OK");
        });
        saveAndReopen();
        assertEquals("none", object(H4ObjectParser.H4RandomCastle.class).getLinkage().getLinkage());
    }
}
