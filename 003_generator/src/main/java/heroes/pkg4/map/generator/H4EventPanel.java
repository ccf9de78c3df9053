/*
 * Shows a map's events in three tabs: one holds an H4MapEventsPanel for timed, triggerable,
 * continuous and placed events, one lists map objects that carry events in four read-only tables,
 * and one holds an H4EventGroupsPanel. setEvents fills the tables from an H4MapParser and, for
 * each table, records which object sits at each model row in a row map. The double-click handlers
 * and the popup items read the selected row back through that map, either to open the editor frame
 * matching the object's type or to save the object gzipped to a .h4object file. The map-specific
 * data taken in setEvents is handed to each editor frame opened afterwards; before any setEvents
 * call, editors get a freshly built H4MapSpecificData.
 */
package heroes.pkg4.map.generator;

import DraneLia.H4ArmyEditFrame;
import DraneLia.H4CarryoverHeroFrame;
import DraneLia.H4CastleFrame;
import DraneLia.H4DwellingFrame;
import DraneLia.H4EventGroupsPanel;
import DraneLia.H4GarrisonFrame;
import DraneLia.H4HeroEditFrame;
import DraneLia.H4MapEventsPanel;
import DraneLia.H4QuestGateFrame;
import DraneLia.H4QuestGuardFrame;
import DraneLia.H4QuestHutFrame;
import DraneLia.H4RandomCreatureFrame;

import Interfaces.H4Event;
import Interfaces.H4MapParser;
import Interfaces.H4MapParser.H4MapSpecificData;
import Interfaces.H4ObjectParser.H4ArmyObject;
import Interfaces.H4ObjectParser.H4CarryoverHero;
import Interfaces.H4ObjectParser.H4Castle;
import Interfaces.H4ObjectParser.H4GarrisonObject;
import Interfaces.H4ObjectParser.H4Object;
import Interfaces.H4ObjectParser.H4Prison;
import Interfaces.H4ObjectParser.H4QuestGuard;
import Interfaces.H4ObjectParser.H4QuestHut;
import Interfaces.H4ObjectParser.H4QuestObject;
import Interfaces.H4ObjectParser.H4RandomCastle;
import Interfaces.H4ObjectParser.H4RandomCreature;
import Interfaces.H4ObjectParser.H4WeeklyMineObject;

import Utility.H4Util;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;

import org.jfree.ui.ExtensionFileFilter;

import widgets.MyTableWithPopup;

/**
 * Extends JPanel so it can be placed in a larger window; its own GridBagLayout holds only the
 * tabbed pane, which fills the whole area.
 */
public class H4EventPanel extends JPanel
{
    /**
     * Runtime class name, used as the prefix of debug log messages, so a subclass logs under its
     * own name.
     */
    protected final String mClassName;
    /**
     * Receives the listeners registered through the overridden named-property add and remove
     * methods, instead of JPanel's own change support.
     */
    protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    
    private final String userDir = System.getProperty("user.dir");
    /**
     * Directory the save dialog opens in. It starts as data/objects under the working directory,
     * ending with a separator, and is replaced by the directory the chooser was last in after
     * every dialog.
     */
    private String mFilePath =
        userDir + Util.FILE_SEPARATOR +
        "data" + Util.FILE_SEPARATOR +
        "objects" + Util.FILE_SEPARATOR;
    
    /**
     * Limits the save dialog's listing to .h4object files; the extension itself is appended in
     * showObjectSaveDialogue, not by this filter.
     */
    private final ExtensionFileFilter mH4ObjectFilter =
        new ExtensionFileFilter("Heroes 4 campaign (.h4object)", "h4object");
    
    /**
     * Map data passed to every editor frame together with the edited object; setEvents replaces it
     * with the loaded map's data.
     */
    protected H4MapSpecificData mData;
    
    /**
     * Maps a row index of the army table's model to the object shown in that row. setEvents adds
     * each entry right after adding its row, keyed by rowCount - 1, so the first army listed gets
     * key 0 and the second key 1. The edit and save actions look up the selected row here;
     * getSelectedRow returns -1 when nothing is selected, which has no entry and gives null.
     */
    protected final Map<Integer, H4Object> mArmyRowMap;
    /**
     * The quest, garrison and dwelling maps follow the same rule for their own tables; an object
     * is in exactly one map, chosen by its type in setEvents.
     */
    protected final Map<Integer, H4Object> mQuestRowMap;
    protected final Map<Integer, H4Object> mGarrisonRowMap;
    protected final Map<Integer, H4Object> mDwellingRowMap;
    
    public H4EventPanel()
    {
        mClassName = this.getClass().getName();
        
        mData = new H4MapSpecificData();
        
        mArmyRowMap = new HashMap<Integer, H4Object>();
        mQuestRowMap = new HashMap<Integer, H4Object>();
        mGarrisonRowMap = new HashMap<Integer, H4Object>();
        mDwellingRowMap = new HashMap<Integer, H4Object>();
        
        // Must run before the menu items below are attached, because it creates the four tables;
        // before this call the table fields are still null.
        initComponents();
        
        // The army table's popup gets Edit, which opens the same editor as a double-click, and
        // Save, which writes the selected object to a file.
        JMenuItem item = new JMenuItem("Edit");
        item.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    showArmyEditFrame();
                }

            }
        );
        mArmyTable.addMenuItem(item);

        item = new JMenuItem("Save");
        item.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The row is read when Save is chosen, so the object written is the one
                    // selected at that moment.
                    int row = mArmyTable.getSelectedRow();
                    showObjectSaveDialogue(mArmyRowMap.get(row));
                }
            }
        );
        mArmyTable.addMenuItem(item);

        // The quest table gets only an Edit item; it has no Save entry.
        item = new JMenuItem("Edit");
        item.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    showQuestFrame();
                }
            }
        );
        mQuestTable.addMenuItem(item);

        // The garrison table gets Edit and Save, like the army table, each resolving the selected
        // row through mGarrisonRowMap.
        item = new JMenuItem("Edit");
        item.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    showGarrisonFrame();
                }
            }
        );
        mGarrisonTable.addMenuItem(item);

        item = new JMenuItem("Save");
        item.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int row = mGarrisonTable.getSelectedRow();
                    showObjectSaveDialogue(mGarrisonRowMap.get(row));
                }
            }
        );
        mGarrisonTable.addMenuItem(item);

        // The dwelling table also gets Edit and Save, resolving rows through mDwellingRowMap.
        item = new JMenuItem("Edit");
        item.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    showDwellingFrame();
                }

            }
        );
        mDwellingTable.addMenuItem(item);

        item = new JMenuItem("Save");
        item.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int row = mDwellingTable.getSelectedRow();
                    showObjectSaveDialogue(mDwellingRowMap.get(row));
                }
            }
        );
        mDwellingTable.addMenuItem(item);
    }
    
    /**
     * Opens the editor that matches the runtime type of the object behind the selected army-table
     * row. The checks run in order and the first match wins. Each editor frame is built with the
     * arguments false and true and is given the object together with mData. The frame starts as a
     * plain JFrame, so the pack and show steps at the end always have a window to work on.
     */
    private void showArmyEditFrame()
    {
        int row = this.mArmyTable.getSelectedRow();
        H4Object obj = this.mArmyRowMap.get(row);
        
        JFrame frame = new JFrame();
        
        if(obj instanceof H4ArmyObject)
        {
            H4ArmyEditFrame editFrame =
                    new H4ArmyEditFrame(false, true);
            frame = editFrame;
            
            H4ArmyObject army = (H4ArmyObject)obj;
            editFrame.getArmyEditPanel().setArmyObject(army, mData);
        }
        else if(obj instanceof H4CarryoverHero)
        {
            H4CarryoverHeroFrame heroFrame =
                    new H4CarryoverHeroFrame(false, true);
            frame = heroFrame;
            
            H4CarryoverHero carryover = (H4CarryoverHero)obj;
            heroFrame.getCarryoverHeroPanel().setCarryoverHero(carryover, mData);
        }
        else if(obj instanceof H4Prison)
        {
            H4HeroEditFrame heroFrame =
                    new H4HeroEditFrame(false, true);
            frame = heroFrame;
            
            H4Util.H4HeroParser hero = ((H4Prison)obj).getHero();
            heroFrame.getHeroEditPanel().setHero(hero, mData);
        }
        else if(obj instanceof H4RandomCreature)
        {
            H4RandomCreatureFrame creatureFrame =
                    new H4RandomCreatureFrame(false, true);
            frame = creatureFrame;
            
            H4RandomCreature creature = (H4RandomCreature)obj;
            creatureFrame.getRandomCreaturePanel().setRandomCreature(creature, mData);
        }
        // pack sizes the frame to its editor panel before it is made visible and passed to
        // Util.showFrameOnComponent together with this panel.
        frame.pack();
        frame.setVisible(true);
        Util.showFrameOnComponent(frame, this);
    }
    
    /**
     * Quest rows hold quest huts, quest guards, or other quest objects. Anything that is neither a
     * hut nor a guard goes through the final else to the quest gate editor, cast to H4QuestObject,
     * so that branch receives every remaining quest type.
     */
    private void showQuestFrame()
    {
        int row = this.mQuestTable.getSelectedRow();
        H4Object obj = this.mQuestRowMap.get(row);
        
        JFrame frame = new JFrame();
        
        if(obj instanceof H4QuestHut)
        {
            H4QuestHutFrame questFrame =
                    new H4QuestHutFrame(false, true);
            frame = questFrame;
            questFrame.getQuestHutPanel().setQuestHut((H4QuestHut)obj, mData);
        }
        else if(obj instanceof H4QuestGuard)
        {
            H4QuestGuardFrame questFrame =
                    new H4QuestGuardFrame(false, true);
            frame = questFrame;
            questFrame.getQuestGuardPanel().setQuestGuard((H4QuestGuard)obj, mData);
        }
        else
        {
            H4QuestGateFrame questFrame =
                    new H4QuestGateFrame(false, true);
            frame = questFrame;
            questFrame.getQuestGatePanel().setQuestGate((H4QuestObject)obj, mData);
        }
        
        frame.pack();
        frame.setVisible(true);
        Util.showFrameOnComponent(frame, this);
    }
    
    /**
     * Castles and random castles both open H4CastleFrame; each branch casts to its own type before
     * calling setCastle. The castle checks run before the H4GarrisonObject check, so an object
     * matching both would get the castle editor.
     */
    private void showGarrisonFrame()
    {
        int row = this.mGarrisonTable.getSelectedRow();
        H4Object obj = this.mGarrisonRowMap.get(row);
        
        JFrame frame = new JFrame();
        if(obj instanceof H4Castle)
        {
            H4CastleFrame castleFrame =
                    new H4CastleFrame(false, true);
            frame = castleFrame;
            
            H4Castle castle = (H4Castle)obj;
            castleFrame.getCastlePanel().setCastle(castle, mData);
        }
        else if(obj instanceof H4RandomCastle)
        {
            H4CastleFrame castleFrame =
                    new H4CastleFrame(false, true);
            frame = castleFrame;
            
            H4RandomCastle randCastle = (H4RandomCastle)obj;
            castleFrame.getCastlePanel().setCastle(randCastle, mData);
        }
        else if(obj instanceof H4GarrisonObject)
        {
            H4GarrisonFrame garrisonFrame =
                    new H4GarrisonFrame(false, true);
            frame = garrisonFrame;

            H4GarrisonObject garrison = (H4GarrisonObject)obj;
            garrisonFrame.getGarrisonPanel().setGarrison(garrison, mData);
        }

        frame.pack();
        frame.setVisible(true);
        Util.showFrameOnComponent(frame, this);
    }
    
    /**
     * setEvents puts only H4WeeklyMineObject entries into mDwellingRowMap, so this single branch
     * covers every row that method adds.
     */
    private void showDwellingFrame()
    {
        int row = this.mDwellingTable.getSelectedRow();
        H4Object obj = this.mDwellingRowMap.get(row);
        
        JFrame frame = new JFrame();
        if(obj instanceof H4WeeklyMineObject)
        {
            H4DwellingFrame dwellingFrame =
                new H4DwellingFrame(false, true);
            frame = dwellingFrame;
            
            H4WeeklyMineObject weekly = (H4WeeklyMineObject)obj;
            dwellingFrame.getDwellingPanel().setDwelling(weekly, mData);
        }
        
        frame.pack();
        frame.setVisible(true);
        Util.showFrameOnComponent(frame, this);
    }
    
    /**
     * Asks for a target file and writes the object's bytes gzip-compressed. The steps run in this
     * order: show the dialog, remember its directory, force the .h4object extension, confirm any
     * replacement, then write.
     */
    private void showObjectSaveDialogue(H4Object obj)
    {
        JFileChooser fc = new JFileChooser(mFilePath);
        fc.setFileFilter(mH4ObjectFilter);
        int returnVal = fc.showSaveDialog(this);

        // Updated before the result is checked, so a cancelled dialog also changes where the next
        // dialog opens.
        mFilePath = fc.getCurrentDirectory().getPath();

        File f = fc.getSelectedFile();
        // Adds the extension only when it is missing, so "army" becomes "army.h4object" and
        // "army.h4object" is left as it is. This comes before the existence check, so the check
        // looks at the file that is actually written.
        if(f != null && !f.getPath().endsWith(".h4object")) f = new File(f.getPath() + ".h4object");

        // The replace prompt runs only for an approved save. Answering No ends the save; Yes, or
        // closing the prompt, carries on to the approve check.
        if(returnVal == JFileChooser.APPROVE_OPTION && f != null && f.exists())
        {
            int val = JOptionPane.showConfirmDialog(
                this,
                f.getName() + " already exists." + Util.NEWLINE +
                "Do you want to replace it?",
                "Confirm Save As",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE
            );

            if(val == JOptionPane.NO_OPTION) return;
        }

        if(returnVal == JFileChooser.APPROVE_OPTION && f != null)
        {
            // The file holds the gzip of getBytes(), so reading it back requires gunzipping before
            // the bytes can be parsed.
            byte[] b = obj.getBytes();
            b = Util.gzipBytes(b);
            Util.saveBytesToFile(f, b);
        }
    }
    
    /**
     * Only this named-property form is redirected to ps; JPanel's one-argument
     * addPropertyChangeListener still registers on the component's own support.
     */
    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
        ps.addPropertyChangeListener(property, listener);
    }
    
    /**
     * Removal goes to ps as well, so it matches listeners added through the overridden add method.
     */
    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener)
    {
        ps.removePropertyChangeListener(property, listener);
    }
    
    /**
     * The four set*Events methods each pass one kind of event map straight to the map events
     * panel; the object tables and mData stay unchanged.
     */
    public void setTimedEvents(Map<String, H4Event> map)
    {
        mMapEventsPanel.setTimedEvents(map);
    }
    
    public void setTriggerableEvents(Map<String, H4Event> map)
    {
        mMapEventsPanel.setTriggerableEvents(map);
    }

    public void setContinuousEvents(Map<String, H4Event> map)
    {
        mMapEventsPanel.setContinuousEvents(map);
    }
    
    public void setPlacedEvents(Map<String, H4Event> map)
    {
        mMapEventsPanel.setPlacedEvents(map);
    }
    
    /**
     * Loads a whole map. It takes the map's specific data for later editors, hands the map to the
     * map events panel, empties the four tables, and then adds one row for each object with events
     * of a listed type and one row for each quest object. An object with events whose type matches
     * none of the branches gets no row.
     */
    public void setEvents(H4MapParser map)
    {
        mData = map.getMapSpecificData();
        mMapEventsPanel.setEvents(map);
        
        // The tables are emptied before rows are added, so the new rows start at model row 0 and
        // each row-map key given by rowCount - 1 is that row's index.
        clearObjectEvents();
        
        List<H4Object> list = map.getObjects().getObjectsWithEvents();
        for(int i = 0; i < list.size(); i++)
        {
            H4Object obj = list.get(i);

            Util.logDebug(2, mClassName + "::setEvents",
                "Object with events:%s%s",
                Util.NEWLINE, obj.toString()
            );
            
            // The first branch that matches the object's runtime type decides which table it goes
            // to and what its two columns show.
            if(obj instanceof H4ArmyObject)
            {
                H4ArmyObject army = (H4ArmyObject)obj;
                DefaultTableModel mdl = (DefaultTableModel)this.mArmyTable.getModel();
                H4Util.H4CombatSlotParser troops = army.getTroops();

                String type = "Army";
                String firstTroop = "";
                // Takes the first non-empty slot description among slots 0 to 6. For example, if
                // slots 0 and 1 are empty and slot 2 holds troops, slot 2's string is shown. If
                // all seven are empty, firstTroop keeps the empty string from slot 6.
                for(int j = 0; j < 7; j++)
                {
                    firstTroop = troops.getSlotPropertiesString(j);
                    if(firstTroop.length() > 0) break;
                }
                
                // An army whose ship alignment is anything other than "(None)" is listed as Ship,
                // and an empty crew is shown as Empty; an ordinary army with no troops keeps a
                // blank Name cell.
                if(!army.getShipAlignment().equals("(None)"))
                {
                    type = "Ship";
                    firstTroop = (firstTroop.length() == 0) ? "Empty" : firstTroop;
                }
                
                mdl.addRow(new Object[]{ type, firstTroop });
                mArmyRowMap.put( mdl.getRowCount() - 1, army );
            }
            else if(obj instanceof H4CarryoverHero)
            {
                H4CarryoverHero hero = (H4CarryoverHero)obj;
                DefaultTableModel mdl =
                        (DefaultTableModel)this.mArmyTable.getModel();

                // The name is split on a literal dot, escaped because split takes a regex, and
                // only the last piece is shown. A name such as a.b.c shows as c, and a name with
                // no dot is shown whole.
                String[] nameSplit = hero.getObjectName().split("\\.");
                mdl.addRow(
                    new Object[]{ nameSplit[ nameSplit.length-1 ], hero.getHeroName() }
                );
                mArmyRowMap.put( mdl.getRowCount() - 1, hero );
            }
            else if(obj instanceof H4Prison)
            {
                // The Name column takes the name of the hero held in the prison.
                H4Prison prison = (H4Prison)obj;
                H4Util.H4HeroParser hero = prison.getHero();
                DefaultTableModel mdl =
                        (DefaultTableModel)this.mArmyTable.getModel();

                String[] nameSplit = prison.getObjectName().split("\\.");
                mdl.addRow(
                    new Object[]{ nameSplit[ nameSplit.length-1 ], hero.getName() }
                );
                mArmyRowMap.put( mdl.getRowCount() - 1, prison );
            }
            else if(obj instanceof H4RandomCreature)
            {
                // Random creatures have no troop list to read, so the Name column is the fixed
                // text "Random creature".
                H4RandomCreature creature = (H4RandomCreature)obj;
                DefaultTableModel mdl =
                        (DefaultTableModel)this.mArmyTable.getModel();

                String[] nameSplit = creature.getObjectName().split("\\.");
                mdl.addRow(
                    new Object[]{ nameSplit[ nameSplit.length-1 ], "Random creature" }
                );
                mArmyRowMap.put( mdl.getRowCount() - 1, creature );
            }
            else if(obj instanceof H4Castle)
            {
                // Castles and random castles go to the garrison table, with the town name in the
                // Name column.
                H4Castle castle = (H4Castle)obj;
                DefaultTableModel mdl =
                        (DefaultTableModel)this.mGarrisonTable.getModel();

                String[] nameSplit = castle.getObjectName().split("\\.");
                mdl.addRow(
                    new Object[]{ nameSplit[ nameSplit.length-1 ], castle.getTownName() }
                );
                mGarrisonRowMap.put( mdl.getRowCount() - 1, castle );
            }
            else if(obj instanceof H4RandomCastle)
            {
                H4RandomCastle randomCastle = (H4RandomCastle)obj;
                DefaultTableModel mdl =
                        (DefaultTableModel)this.mGarrisonTable.getModel();

                String[] nameSplit = randomCastle.getObjectName().split("\\.");
                mdl.addRow(
                    new Object[]{ nameSplit[ nameSplit.length-1 ], randomCastle.getTownName() }
                );
                mGarrisonRowMap.put( mdl.getRowCount() - 1, randomCastle );
            }
            else if(obj instanceof H4GarrisonObject)
            {
                H4GarrisonObject garrison = (H4GarrisonObject)obj;
                DefaultTableModel mdl =
                        (DefaultTableModel)this.mGarrisonTable.getModel();

                String[] nameSplit = garrison.getObjectName().split("\\.");
                String firstTroop = "";

                H4Util.H4CombatSlotParser troops = garrison.getTroops();
                // A garrison's troops may be null. Null troops and seven empty slots both show
                // Empty, so the Name cell is never blank for a garrison.
                if(troops != null)
                {
                    for(int j = 0; j < 7; j++)
                    {
                        firstTroop = troops.getSlotPropertiesString(j);
                        if(firstTroop.length() > 0) break;
                    }
                }
                
                mdl.addRow(
                    new Object[]{
                        nameSplit[ nameSplit.length-1 ],
                        (troops == null) ? "Empty" : (firstTroop.length() == 0) ? "Empty" : firstTroop
                    }
                );
                mGarrisonRowMap.put( mdl.getRowCount() - 1, garrison );
            }
            else if(obj instanceof H4WeeklyMineObject)
            {
                // Dwellings get an empty Name cell; only the last piece of the object name is
                // shown.
                H4WeeklyMineObject dwelling = (H4WeeklyMineObject)obj;
                DefaultTableModel mdl =
                        (DefaultTableModel)this.mDwellingTable.getModel();

                String[] nameSplit = dwelling.getObjectName().split("\\.");
                mdl.addRow(
                    new Object[]{ nameSplit[ nameSplit.length-1 ], "" }
                );
                mDwellingRowMap.put( mdl.getRowCount() - 1, dwelling );
            }
        }
        
        // Quest objects come from their own list, separate from the objects-with-events list, and
        // each is cast to H4QuestObject, with its site name shown as the Name.
        list = map.getObjects().getQuestObjects();
        for(H4Object obj: list)
        {
            H4QuestObject quest = (H4QuestObject)obj;
            DefaultTableModel mdl = (DefaultTableModel)this.mQuestTable.getModel();
            
            String[] nameSplit = quest.getObjectName().split("\\.");
            mdl.addRow(new Object[]{ nameSplit[nameSplit.length-1], quest.getSiteName() });
            mQuestRowMap.put( mdl.getRowCount() - 1, quest );
        }
    }
    
    /**
     * Empties both the map events panel and the four object tables; mData keeps the last loaded
     * map's data.
     */
    public void clear()
    {
        mMapEventsPanel.clear();
        clearObjectEvents();
    }
    
    /**
     * Clears only the rows of the four table models; the row maps and mData are not touched here.
     */
    public void clearObjectEvents()
    {
        Util.clearTableModel(
            (DefaultTableModel)this.mArmyTable.getModel()
        );
        Util.clearTableModel(
            (DefaultTableModel)this.mQuestTable.getModel()
        );
        Util.clearTableModel(
            (DefaultTableModel)this.mGarrisonTable.getModel()
        );
        Util.clearTableModel(
            (DefaultTableModel)this.mDwellingTable.getModel()
        );
    }
    
    /**
     * Exposes the map events panel so callers can use it beyond the four set*Events delegates.
     */
    public H4MapEventsPanel getMapEventsPanel()
    {
        return mMapEventsPanel;
    }
    
    /**
     * Builds the tabs Map Events, Object Events and Event Groups, in that order, with the tab
     * strip placed along the bottom. The Object Events tab stacks the army, quest, garrison and
     * dwelling tables, each inside a titled scroll pane.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mTabbedPane = new JTabbedPane();
        mMapEventsPanel = new H4MapEventsPanel();
        mObjectEventsPanel = new JPanel();
        mArmyScrollPane = new JScrollPane();
        mArmyTable = new MyTableWithPopup();
        mQuestScrollPane = new JScrollPane();
        mQuestTable = new MyTableWithPopup();
        mGarrisonScrollPane = new JScrollPane();
        mGarrisonTable = new MyTableWithPopup();
        mDwellingScrollPane = new JScrollPane();
        mDwellingTable = new MyTableWithPopup();
        mEventGroupsPanel = new H4EventGroupsPanel();

        setLayout(new GridBagLayout());

        mTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
        mTabbedPane.addTab("Map Events", mMapEventsPanel);

        mObjectEventsPanel.setLayout(new GridBagLayout());

        mArmyScrollPane.setBorder(BorderFactory.createTitledBorder("Armies and Heroes"));
        // Mouse press and release on the scroll pane go to handlers with empty bodies; the clicks
        // that act come from the table's own listener.
        mArmyScrollPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                mArmyScrollPaneMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                mArmyScrollPaneMouseReleased(evt);
            }
        });

        // Two String columns, Type and Name, with every cell read-only; setEvents adds rows in
        // that column order. The quest, garrison and dwelling tables use the same model.
        mArmyTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Type", "Name"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // A mouse listener on the table itself, so a double-click on a row opens the army editor.
        mArmyTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                mArmyTableMouseClicked(evt);
            }
        });
        mArmyScrollPane.setViewportView(mArmyTable);

        // Row 0 of the Object Events grid. Each of the four scroll panes has weight 1 in both
        // directions, so they take the full width and share extra height equally.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mObjectEventsPanel.add(mArmyScrollPane, gridBagConstraints);

        mQuestScrollPane.setBorder(BorderFactory.createTitledBorder("Quests"));
        mQuestScrollPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                mQuestScrollPaneMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                mQuestScrollPaneMouseReleased(evt);
            }
        });

        mQuestTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Type", "Name"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        mQuestTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                mQuestTableMouseClicked(evt);
            }
        });
        mQuestScrollPane.setViewportView(mQuestTable);

        // Row 1 of the same grid holds the quest table, with the same fill and weights.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mObjectEventsPanel.add(mQuestScrollPane, gridBagConstraints);

        mGarrisonScrollPane.setBorder(BorderFactory.createTitledBorder("Towns and Garrisons"));
        mGarrisonScrollPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                mGarrisonScrollPaneMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                mGarrisonScrollPaneMouseReleased(evt);
            }
        });

        mGarrisonTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Type", "Name"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        mGarrisonTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                mGarrisonTableMouseClicked(evt);
            }
        });
        mGarrisonScrollPane.setViewportView(mGarrisonTable);

        // Row 2 holds the towns and garrisons table.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mObjectEventsPanel.add(mGarrisonScrollPane, gridBagConstraints);

        mDwellingScrollPane.setBorder(BorderFactory.createTitledBorder("Dwellings and Weekly Mines"));
        mDwellingScrollPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                mDwellingScrollPaneMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                mDwellingScrollPaneMouseReleased(evt);
            }
        });

        mDwellingTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Type", "Name"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        mDwellingTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                mDwellingTableMouseClicked(evt);
            }
        });
        mDwellingScrollPane.setViewportView(mDwellingTable);

        // Row 3, the last, holds the dwellings and weekly mines table.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mObjectEventsPanel.add(mDwellingScrollPane, gridBagConstraints);

        mTabbedPane.addTab("Object Events", mObjectEventsPanel);

        mTabbedPane.addTab("Event Groups", mEventGroupsPanel);

        // The tabbed pane is the only child of this panel and grows with it in both directions.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mTabbedPane, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * The scroll pane press and release handlers do nothing.
     */
    private void mArmyScrollPaneMousePressed(MouseEvent evt) {}//GEN-FIRST:event_mArmyScrollPaneMousePressed

    private void mArmyScrollPaneMouseReleased(MouseEvent evt) {}//GEN-FIRST:event_mArmyScrollPaneMouseReleased

    private void mQuestScrollPaneMousePressed(MouseEvent evt) {}//GEN-FIRST:event_mQuestScrollPaneMousePressed

    private void mQuestScrollPaneMouseReleased(MouseEvent evt) {}//GEN-FIRST:event_mQuestScrollPaneMouseReleased

    private void mGarrisonScrollPaneMousePressed(MouseEvent evt) {}//GEN-FIRST:event_mGarrisonScrollPaneMousePressed

    private void mGarrisonScrollPaneMouseReleased(MouseEvent evt) {}//GEN-FIRST:event_mGarrisonScrollPaneMouseReleased

    /**
     * Opens the editor only for a left-button click whose click count is above one, so a single
     * click just selects the row.
     */
    private void mArmyTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_mArmyTableMouseClicked
        if(evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1)
        {
            showArmyEditFrame();
        }
    }//GEN-LAST:event_mArmyTableMouseClicked

    /**
     * Same double-click rule, opening the quest editor.
     */
    private void mQuestTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_mQuestTableMouseClicked
        if(evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1)
        {
            showQuestFrame();
        }
    }//GEN-LAST:event_mQuestTableMouseClicked

    /**
     * Same double-click rule, opening the castle or garrison editor.
     */
    private void mGarrisonTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_mGarrisonTableMouseClicked
        if(evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1)
        {
            showGarrisonFrame();
        }
    }//GEN-LAST:event_mGarrisonTableMouseClicked

    /**
     * Same double-click rule, opening the dwelling editor.
     */
    private void mDwellingTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_mDwellingTableMouseClicked
        if(evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1)
        {
            showDwellingFrame();
        }
    }//GEN-LAST:event_mDwellingTableMouseClicked

    private void mDwellingScrollPaneMousePressed(MouseEvent evt) {}//GEN-FIRST:event_mDwellingScrollPaneMousePressed

    private void mDwellingScrollPaneMouseReleased(MouseEvent evt) {}//GEN-FIRST:event_mDwellingScrollPaneMouseReleased
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane mArmyScrollPane;
    /**
     * The four tables carry popup menus; the constructor adds Edit items to all four and Save
     * items to the army, garrison and dwelling tables after initComponents creates them.
     */
    private MyTableWithPopup mArmyTable;
    private JScrollPane mDwellingScrollPane;
    private MyTableWithPopup mDwellingTable;
    private H4EventGroupsPanel mEventGroupsPanel;
    private JScrollPane mGarrisonScrollPane;
    private MyTableWithPopup mGarrisonTable;
    /**
     * Receives the timed, triggerable, continuous and placed event maps passed through this panel,
     * and the whole map in setEvents.
     */
    private H4MapEventsPanel mMapEventsPanel;
    private JPanel mObjectEventsPanel;
    private JScrollPane mQuestScrollPane;
    private MyTableWithPopup mQuestTable;
    private JTabbedPane mTabbedPane;
    // End of variables declaration//GEN-END:variables
}
