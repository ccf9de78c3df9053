/*
 * Writes each AI data file by building a model object and gzipping its bytes. main pairs each file
 * name with the group at the same index in groups(), so both lists must keep the same order. Each
 * group's bytes are written to data/AI and data/AI/default. The builder methods each start from
 * the template that H4Util gives for a command or a new event, fill in names, variables and
 * amounts, and return the same object. This lets events be nested inline.
 */
package heroes.pkg4.map.generator;

import Interfaces.H4Event;
import Interfaces.H4EventGroupParser;
import Interfaces.H4ObjectParser;
import Interfaces.H4PlacedEvent;
import Interfaces.H4Script;
import Interfaces.H4StandardEvent;
import Interfaces.H4TimedEvent;
import Interfaces.H4TownTriggerableEvent;

import Utility.H4Util;
import Utility.H4Util.H4ScriptContainer;
import Utility.Util;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Writes the data files the AI tab reads, through the program's own classes: the event groups
 * under data/AI and data/AI/default, the show-map army under data/AI/default and the editor
 * object library data/objects/editor.h4object. Each holds only what H4AIPanel's loaders and add
 * methods read. Run main from the project root to write them again.
 */
public class AIDataFiles {

    public static void main(String[] args) {
        // The first argument replaces the data folder, so "out" writes under "out/". The trailing
        // separator lets the later paths be joined directly.
        String data = (args.length > 0 ? args[0] : "data") + Util.FILE_SEPARATOR;
        // mkdirs makes AI and AI/default in one call; objects gets its own call.
        new File(data + "AI" + Util.FILE_SEPARATOR + "default").mkdirs();
        new File(data + "objects").mkdirs();
        // Index i of this array names group i of groups(). The show-map file is second because the
        // show-map group is second there.
        String[] names = { H4AIPanel.AI_EVENTS_INITIALIZE_FILE, H4AIPanel.AI_SHOW_MAP_FILE,
                           H4AIPanel.AI_EVENTS_EXPERIENCE_FILE, H4AIPanel.AI_EVENTS_STARTING_LEVEL_FILE,
                           H4AIPanel.AI_EVENTS_MOVEMENT_FILE, H4AIPanel.AI_EVENTS_RESOURCES_FILE,
                           H4AIPanel.AI_REDUCE_NEUTRALS_FILE };
        List<H4EventGroupParser> groups = groups();
        for (int i = 0; i < names.length; i++) {
            // Each group is gzipped once and the same bytes go to both folders, so the default
            // copy starts byte-identical to the working one.
            byte[] gz = Util.gzipBytes(groups.get(i).getBytes());
            Util.saveBytesToFile(new File(data + "AI" + Util.FILE_SEPARATOR + names[i] + ".eg"), gz);
            Util.saveBytesToFile(new File(data + "AI" + Util.FILE_SEPARATOR + "default" + Util.FILE_SEPARATOR
                                          + names[i] + ".eg"), gz);
        }
        // The show-map army is written only under default, with the .h4object extension instead of
        // .eg.
        Util.saveBytesToFile(new File(data + "AI" + Util.FILE_SEPARATOR + "default" + Util.FILE_SEPARATOR
                                      + H4AIPanel.AI_SHOW_MAP_ARMY_FILE + ".h4object"),
                             Util.gzipBytes(showMapArmy().getBytes()));
        Util.saveBytesToFile(new File(data + "objects" + Util.FILE_SEPARATOR + "editor.h4object"),
                             Util.gzipBytes(editorObjects().getBytes()));
    }

    static H4Script script(String command) {
        // Starts from the template script that H4Util builds for the command, unwrapped from its
        // container.
        return H4Util.getScriptFromCommand(command).getScript();
    }

    static H4Script gosub(String customEvent) {
        // A custom trigger whose text is the name of the custom event it runs.
        H4Script.H4TextList gosub = (H4Script.H4TextList)script(H4Util.COMMAND_TRIGGER_CUSTOM);
        gosub.setText(customEvent);
        return gosub;
    }

    static H4Script setNumber(String variable, int value) {
        H4Script.H4LogicalScript setNum = (H4Script.H4LogicalScript)script("set_num");
        setNum.setText(variable);
        ((H4Script.H4Literal)setNum.getLogicalScripts().get(0).getScript()).setLiteral(value);
        return setNum;
    }

    static H4Script stat(String command, int amount) {
        H4Script.H4StatScript stat = (H4Script.H4StatScript)script(command);
        stat.setAmount(amount);
        return stat;
    }

    /** A conditional run for computer players, whose branches hold the given scripts. */
    static H4Script ifComputer(H4Script whenTrue, H4Script whenFalse) {
        // The template's first condition is replaced with an is_computer check on "Current
        // Player". The target script is built from the command's length and bytes.
        H4Script.H4ConditionalScript conditional = (H4Script.H4ConditionalScript)script("if");
        H4Script.H4TargetScript isComputer = new H4Script.H4TargetScript((short)"is_computer".length(), "is_computer".getBytes());
        isComputer.setTarget("Current Player");
        conditional.getLogicalScripts().set(0, new H4ScriptContainer(isComputer));
        // Each branch's first entry must be a sequence; a null argument leaves that branch empty.
        // For example, ifComputer(null, null) yields a bare condition.
        if (whenTrue != null) {
            ((H4Script.H4Sequence)conditional.getTrueBranch().get(0).getScript()).getSequenceScripts().add(new H4ScriptContainer(whenTrue));
        }
        if (whenFalse != null) {
            ((H4Script.H4Sequence)conditional.getFalseBranch().get(0).getScript()).getSequenceScripts().add(new H4ScriptContainer(whenFalse));
        }
        return conditional;
    }

    /** The event named name, whose first sequence holds the given scripts. */
    static H4Event event(H4Event event, String name, H4Script... scripts) {
        // The event's first script must be a sequence; the given scripts are appended to it in
        // argument order.
        event.setEventName(name);
        List<H4ScriptContainer> sequence = ((H4Script.H4Sequence)event.getScripts().get(0).getScript()).getSequenceScripts();
        for (H4Script s : scripts) {
            sequence.add(new H4ScriptContainer(s));
        }
        return event;
    }

    static H4Script materials(boolean gold) {
        H4Script.H4MaterialsScript materials = (H4Script.H4MaterialsScript)script("give_material");
        // true gives 1000 gold; false gives 5 wood.
        if (gold) {
            materials.setGold(1000);
        } else {
            materials.setWood(5);
        }
        return materials;
    }

    /** In the order of the file names in main. */
    static List<H4EventGroupParser> groups() {
        H4EventGroupParser init = new H4EventGroupParser.AIInitializeGroup();
        // Both initialize events are timed map events with no scripts beyond their template.
        init.addMapTimedEvents(Arrays.asList(event(new H4TimedEvent(), H4EventGroupParser.AIInitializeGroup.AI_EVENTS_INITIALIZE),
                                             event(new H4TimedEvent(), H4EventGroupParser.AIInitializeGroup.AI_EVENTS_DAILY_RESET)));
        init.addPlacedEvents(Arrays.asList(event(new H4PlacedEvent(), H4EventGroupParser.AIInitializeGroup.AI_PLACED_EVENT,
                                                 ifComputer(null, null))));

        H4EventGroupParser showMap = new H4EventGroupParser.AIShowMapGroup();
        showMap.addMapTimedEvents(Arrays.asList(event(new H4TimedEvent(), H4EventGroupParser.AIShowMapGroup.AI_SHOW_MAP_TIMED)));

        H4EventGroupParser experience = new H4EventGroupParser.AIExperienceGroup();
        // The timed experience event holds two inc_exp scripts, 100 then 110; the placed one holds
        // one, of 100.
        experience.addObjectTimedEvents(Arrays.asList(event(new H4TimedEvent(), H4EventGroupParser.AIExperienceGroup.AI_EXPERIENCE,
                                                            stat("inc_exp", 100), stat("inc_exp", 110))));
        experience.addPlacedEvents(Arrays.asList(event(new H4PlacedEvent(), H4EventGroupParser.AIExperienceGroup.AI_EXPERIENCE_PLACED,
                                                       stat("inc_exp", 100))));

        H4EventGroupParser level = new H4EventGroupParser.AIStartingLevelGroup();
        level.addMapTimedEvents(Arrays.asList(event(new H4TimedEvent(), H4EventGroupParser.AIStartingLevelGroup.AI_STARTING_LEVEL,
                                                    setNumber("h4mg_startingLevel", 1))));
        // The triggerable level event is a town triggerable event holding one inc_level of 1.
        level.addObjectTriggerableEvents(Arrays.asList(event(new H4TownTriggerableEvent(),
                                                             H4EventGroupParser.AIStartingLevelGroup.AI_STARTING_LEVEL_TRIGGERABLE,
                                                             stat("inc_level", 1))));
        // Only the true branch gives a level; the false branch stays empty.
        level.addPlacedEvents(Arrays.asList(event(new H4PlacedEvent(), H4EventGroupParser.AIStartingLevelGroup.AI_STARTING_LEVEL_PLACED,
                                                  ifComputer(stat("inc_level", 1), null))));

        H4EventGroupParser movement = new H4EventGroupParser.AIMovementGroup();
        // The timed event sets h4mg_movement to 1, then calls the two triggerable events defined
        // just below by their constant names.
        movement.addObjectTimedEvents(Arrays.asList(event(new H4TimedEvent(), H4EventGroupParser.AIMovementGroup.AI_MOVEMENT_BONUS,
                                                          setNumber("h4mg_movement", 1),
                                                          gosub(H4EventGroupParser.AIMovementGroup.AI_MOVEMENT_BONUS_EQUI),
                                                          gosub(H4EventGroupParser.AIMovementGroup.AI_MOVEMENT_BONUS_WOW))));
        // Each triggerable event gives one move and then calls a further custom event by its
        // "#H4MG movement given" name.
        movement.addObjectTriggerableEvents(Arrays.asList(
            event(new H4TownTriggerableEvent(), H4EventGroupParser.AIMovementGroup.AI_MOVEMENT_BONUS_EQUI,
                  stat("inc_move", 1), gosub("#H4MG movement given (Equi)")),
            event(new H4TownTriggerableEvent(), H4EventGroupParser.AIMovementGroup.AI_MOVEMENT_BONUS_WOW,
                  stat("inc_move", 1), gosub("#H4MG movement given (WoW)"))));
        // Both branches give one move, so computer and human players are treated the same here.
        movement.addPlacedEvents(Arrays.asList(event(new H4PlacedEvent(), H4EventGroupParser.AIMovementGroup.AI_MOVEMENT_BONUS_PLACED,
                                                     ifComputer(stat("inc_move", 1), stat("inc_move", 1)))));

        H4EventGroupParser resources = new H4EventGroupParser.AIResourcesGroup();
        resources.addMapTimedEvents(Arrays.asList(
            event(new H4TimedEvent(), H4EventGroupParser.AIResourcesGroup.AI_STARTING_GOLD, materials(true)),
            event(new H4TimedEvent(), H4EventGroupParser.AIResourcesGroup.AI_STARTING_RESOURCES, materials(false)),
            event(new H4TimedEvent(), H4EventGroupParser.AIResourcesGroup.AI_RECURRING_GOLD, materials(true)),
            event(new H4TimedEvent(), H4EventGroupParser.AIResourcesGroup.AI_RECURRING_RESOURCES, materials(false))));

        // Each standard event holds one script, the count the add method records for removal.
        H4EventGroupParser neutrals = new H4EventGroupParser.AIReduceNeutralsGroup();
        // Reused below so each gosub names exactly the triggerable event it targets, with and
        // without the "#Garrison" suffix.
        String reduce = "#H4MG reduce neutrals", restore = "#H4MG restore neutrals";
        // This timed event is named by the file constant and sets h4mg_reducePercent to 50.
        neutrals.addMapTimedEvents(Arrays.asList(event(new H4TimedEvent(), H4AIPanel.AI_REDUCE_NEUTRALS_FILE,
                                                       setNumber("h4mg_reducePercent", 50))));
        neutrals.addObjectTriggerableEvents(Arrays.asList(
            event(new H4TownTriggerableEvent(), reduce), event(new H4TownTriggerableEvent(), restore),
            event(new H4TownTriggerableEvent(), reduce + "#Garrison"), event(new H4TownTriggerableEvent(), restore + "#Garrison")));
        neutrals.addStandardEvents(Arrays.asList(
            event(new H4StandardEvent(), "Encountered", gosub(reduce)),
            event(new H4StandardEvent(), "Defeated", setNumber("h4mg_additionalExp", 0)),
            event(new H4StandardEvent(), "Victorious#army", gosub(restore)),
            event(new H4StandardEvent(), "Attacked", gosub(reduce + "#Garrison")),
            event(new H4StandardEvent(), "Captured", setNumber("h4mg_additionalExp", 0)),
            event(new H4StandardEvent(), "Victorious#garrison", gosub(restore + "#Garrison"))));

        // Same order as the names array in main.
        return Arrays.asList(init, showMap, experience, level, movement, resources, neutrals);
    }

    static H4ObjectParser.H4ArmyObject showMapArmy() {
        // Starts from the TestCampaign army that carries the hero events, then replaces its
        // troops.
        H4ObjectParser.H4ArmyObject army = (H4ObjectParser.H4ArmyObject)TestCampaign.withEvents(null, TestCampaign.HERO_EVENTS, 0);
        // Remove All takes away an army by its hero's #H4MG name.
        H4Util.H4HeroParser hero = new H4Util.H4HeroParser();
        hero.setName(H4AIPanel.AI_SHOW_MAP_ARMY_FILE);
        // A fresh slot parser holds the single named hero at slot 0.
        army.setTroops(new H4Util.H4CombatSlotParser());
        army.getTroops().addHero(0, hero);
        army.setShipAlignment(H4Util.SHIP_ALIGNMENT_NONE);
        return army;
    }

    /**
     * A library of three placed editor objects, 1x1, 1x2 and 2x1, each built with an empty
     * event-name list.
     */
    static H4ObjectParser editorObjects() {
        H4ObjectParser library = new H4ObjectParser();
        for (String name : new String[] { H4ObjectParser.EditorObjects.PLACED_1X1, H4ObjectParser.EditorObjects.PLACED_1X2,
                                          H4ObjectParser.EditorObjects.PLACED_2X1 }) {
            library.getObjectsAbove().add(TestCampaign.withEvents(name, new String[0], 0));
        }
        return library;
    }
}
