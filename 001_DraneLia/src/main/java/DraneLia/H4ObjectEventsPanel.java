/*
 * Lets the user view and change the events of one object, sorted into four categories picked in a
 * combo box and listed by name in a one-column table. setEvents(parser, data) keeps the caller's
 * parser in mEvents and builds a working parser, mTempEvents, from that parser's serialized bytes.
 * New, pasted and deleted events change mTempEvents, and saveEvents writes it back into mEvents.
 * Creating and editing go through an H4ScriptFrame, whose "okay" notice makes this panel store the
 * event and rebuild the table. Copy and paste move lists of event copies through the system
 * clipboard. setEvents(parser, data) must run before any handler, because they all read
 * mTempEvents.
 */
package DraneLia;

import Interfaces.H4ArrayListSelection;
import Interfaces.H4Event;
import Interfaces.H4MapParser;
import Interfaces.H4ObjectEventParser;
import Interfaces.H4Script;
import Interfaces.H4TimedEvent;
import Interfaces.H4TownContinuousEvent;
import Interfaces.H4TownTriggerableEvent;

import Utility.H4Util;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JMenuItem;
import javax.swing.table.DefaultTableModel;

import widgets.MyComboBox;
import widgets.MyTableWithPopup;

/**
 * The table holds only names, so handlers find an event again by reading column 0 of the selected
 * rows and looking that name up in mTempEvents. The timed, triggerable and continuous maps must
 * therefore stay keyed by event name.
 */
public class H4ObjectEventsPanel extends javax.swing.JPanel {
    /**
     * Prefix for the method tags passed to the Util logging calls.
     */
    private final String mClassName = this.getClass().getName();
    /**
     * Holds the listeners registered through the named addPropertyChangeListener override below,
     * instead of JComponent's own support.
     */
    private final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    /**
     * Parser passed to setEvents. It changes only through saveEvents and through passed-script
     * renames. While it is null, saveEvents does nothing.
     */
    private H4ObjectEventParser mEvents = null;
    /**
     * Working parser that the table and every editing handler read and change. Each
     * setEvents(parser, data) call replaces it with a new one built from bytes.
     */
    private H4ObjectEventParser mTempEvents = null;
    /**
     * Chooses the category that setEvents(parser, data) opens on: Triggerable when true, Standard
     * otherwise.
     */
    private boolean mIsDwelling = false;
    /**
     * Map-specific data passed unchanged to each script editor frame this panel opens.
     */
    private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();
    
    public H4ObjectEventsPanel() {
        // Must come first, because it creates mEventTable and the other widgets that the lines
        // below use.
        initComponents();
        
        // Hide the table header and the grid
        mEventTable.setTableHeader(null);
        mEventTable.setShowGrid(false);
        mEventTable.setIntercellSpacing(new Dimension(0, 0));
        
        // Setup the popup menu behavior
        JMenuItem item = new JMenuItem("New");
        // Each popup item calls the same handler as its matching button or table hook. Later code
        // finds items by label through getMenuItem, so "Copy" and "Paste" must keep these exact
        // texts.
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handleAddNewEvent();
            }
        });
        mEventTable.addMenuItem(item);

        item = new JMenuItem("Edit");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handleEditEvent();
            }
        });
        mEventTable.addMenuItem(item);

        item = new JMenuItem("Copy");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handleCopyEvents();
            }
        });
        mEventTable.addMenuItem(item);

        item = new JMenuItem("Paste");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handlePasteEvents();
            }
        });
        mEventTable.addMenuItem(item);

        item = new JMenuItem("Delete");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handleDeleteEvents();
            }
        });
        mEventTable.addMenuItem(item);
     
    }
    
    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.addPropertyChangeListener(property, listener);
    }
    
    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.removePropertyChangeListener(property, listener);
    }
    
    /**
     * Records the flag and shows or hides the category box, but does not refill the table. Call it
     * before setEvents(parser, data) so the right starting category is chosen.
     */
    public void setDwellingConfiguration(boolean isDwelling) {
        // Show the event category panel if the event is NOT a dwelling
        mEventCategoryPanel.setVisible(!isDwelling);
        mIsDwelling = isDwelling;
        revalidate();
        repaint();
    }
    
    /**
     * Opens an editor on the event in the first selected row. The combo box gives the category,
     * and the name in column 0 is the key used to find the event in mTempEvents. Nothing happens
     * without a selected row or when no event matches.
     */
    private void handleEditEvent() {
        Object obj = mEventCategoryComboBox.getSelectedItem();
        if(obj == null) return;
        String category = obj.toString().toLowerCase();
        int row = mEventTable.getSelectedRow();
        if (row == -1) return;
        String name = mEventTable.getValueAt(row, 0).toString();
        
        H4Event e = null;
        // Standard events sit in a list, not a map, so they are searched by name and the first
        // match wins.
        if (category.equals("standard")) {
            List<H4Event> standardEvents = mTempEvents.getStandardEvents();
            for (H4Event standard : standardEvents) {
                if (name.equals(standard.getEventName())) {
                    e = standard;
                    break;
                }
            }
        } else if (category.equals("timed")) {
            // Map lookup by name. It returns null, and so opens no editor, if a key has drifted
            // from its event's name.
            e = mTempEvents.getTimedEvents().get(name);
        } else if (category.equals("triggerable")) {
            e = mTempEvents.getTriggerableEvents().get(name);
        } else if (category.equals("continuous")) {
            e = mTempEvents.getContinuousEvents().get(name);
        }
        
        if (e != null) {
            H4ScriptFrame frame = new H4ScriptFrame();
            Util.showFrameOnComponent(frame, this);
            // The frame works on the event object from mTempEvents itself, so the edits it makes
            // are already in the working parser when "okay" fires.
            frame.getScriptPanel().setEvent(e, mData);
            
            // Add a property change listener
            frame.getScriptPanel().addPropertyChangeListener("okay", new MyPropertyChangeListener("okay", 
                new MyPropertyChangeListenerInterface() {
                    @Override
                    public void action(PropertyChangeEvent e) {
                        // Determine which item(s) were selected before the events were changed
                        int[] selectedRows = mEventTable.getSelectedRows();

                        // The event being edited is the object taken from mTempEvents, so it is
                        // already changed in place. This only refreshes the table of the category
                        // shown.
                        handleChangeEventCategory(category);

                        // Reselect the items that were originally selected
                        for (int i = 0; i < selectedRows.length; i++) {
                            // Selection comes back by row index, not by name, so after a rename
                            // re-sorts the table the same positions are selected again.
                            mEventTable.getSelectionModel().addSelectionInterval(selectedRows[i], selectedRows[i]);
                        }

                    }
                }
            ));
            
            // Keep the name-keyed maps in step when the event is renamed in the editor
            frame.getScriptPanel().getEventGeneralPanel().addPropertyChangeListener(H4EventGeneralPanel.EVENT_NAME_CHANGED,
                new MyPropertyChangeListener(H4EventGeneralPanel.EVENT_NAME_CHANGED, new MyPropertyChangeListenerInterface() {
                    @Override
                    public void action(PropertyChangeEvent e) {
                        // Renaming in the editor moves the map entry to the new key. For example,
                        // old "Guard" and new "Patrol": the value under "Guard" is removed and put
                        // back under "Patrol". The standard list has no keys, so it is skipped,
                        // and a map without the old name is left as is.
                        for (Map<String, H4Event> map : Arrays.asList(mTempEvents.getTimedEvents(),
                                mTempEvents.getTriggerableEvents(), mTempEvents.getContinuousEvents())) {
                            if (map.containsKey(e.getOldValue())) {
                                // Java evaluates remove as the argument before put runs, so the
                                // entry moves in one step. If the new name is already a key, that
                                // entry is overwritten.
                                map.put((String) e.getNewValue(), map.remove(e.getOldValue()));
                            }
                        }
                    }
                }));

            // Handle renaming a map passed script
            frame.getScriptPanel().getScriptViewer().addPropertyChangeListener("renameInObject", new MyPropertyChangeListener("renameInObject", new MyPropertyChangeListenerInterface() {
               @Override
               public void action(PropertyChangeEvent e) {
                  // Passed scripts are renamed in both the stored parser and the working one, so
                  // the rename holds even if saveEvents is never called.
                  String oldName = (String) e.getOldValue();
                  String newName = (String) e.getNewValue();
                  
                  // For the events, rename all the passed scripts
                  handleRenameScripts(mEvents, oldName, newName);
                  handleRenameScripts(mTempEvents, oldName, newName);
               }
            }));
            
            
 
        }
        
    }
    
    /**
     * Walks every script of every event in the given parser with one processor that replaces text
     * equal to oldName with newName. Only logical scripts and scripts whose command is "var" are
     * touched.
     */
    private void handleRenameScripts(H4ObjectEventParser events, String oldName, String newName) {
        
        H4Util.H4ScriptProcessor processor = new H4Util.H4ScriptProcessor() {
            @Override
            public void processScript(H4Script script) {
                if (script instanceof H4Script.H4LogicalScript) {
                    H4Script.H4LogicalScript logical = (H4Script.H4LogicalScript) script;
                    if (logical.getText().equals(oldName)) {
                        logical.setText(newName);
                    }
                } else if (script.getCommand().equals("var")) {
                    // Assumes that every script with command "var" is an H4TextScript. Any other
                    // type would throw ClassCastException here.
                    H4Script.H4TextScript var = (H4Script.H4TextScript) script;
                    if (var.getText().equals(oldName)) {
                        var.setText(newName);
                    }
                }
            }
        };
        
        // For the standard events
        List<H4Event> standard = events.getStandardEvents();
        // All four categories are crawled, so a rename reaches every event, including those not
        // shown in the table.
        for (H4Event e : standard) {
            H4Util.crawlScripts(e.getScripts(), processor);
        }
        
        // For the timed events
        Map<String, H4Event> eventMap = events.getTimedEvents();
        for (H4Event e : eventMap.values()) {
            H4Util.crawlScripts(e.getScripts(), processor);
        }
        
        // For the triggerable events
        eventMap = events.getTriggerableEvents();
        for (H4Event e : eventMap.values()) {
            H4Util.crawlScripts(e.getScripts(), processor);
        }
        
        // For the continuous events
        eventMap = events.getContinuousEvents();
        for (H4Event e : eventMap.values()) {
            H4Util.crawlScripts(e.getScripts(), processor);
        }
    }
    
    /**
     * Creates a blank event of the shown category and opens it in an editor. The Standard category
     * adds nothing, and the event joins mTempEvents only when the editor reports "okay".
     */
    private void handleAddNewEvent() {
        Object obj = mEventCategoryComboBox.getSelectedItem();
        if(obj == null) return;
        
        String category = obj.toString().toLowerCase();
        if (!category.equals("standard")) {
           Object o = null;
           Map<String, H4Event> events = null;
           H4Event e = null;
           if (category.equals("timed")) {
              o = new H4TimedEvent();
              ((H4TimedEvent) o).setRunForPlayer((short) 0x7F);
              events = mTempEvents.getTimedEvents();
           } else if (category.equals("triggerable")) {
              o = new H4TownTriggerableEvent();
              events = mTempEvents.getTriggerableEvents();
           } else {
              o = new H4TownContinuousEvent();
              events = mTempEvents.getContinuousEvents();
           }

           H4ScriptFrame frame = new H4ScriptFrame();
           Util.showFrameOnComponent(frame, this);
           // Until "okay", the new object belongs to no map, so closing the frame any other way
           // discards it.
           frame.getScriptPanel().setEvent((H4Event) o, mData);
           frame.getScriptPanel().addPropertyChangeListener("okay", new MyPropertyChangeListener("okay", 
              new MyPropertyChangeListenerInterface() {
                 @Override
                 public void action(PropertyChangeEvent e) {
                    // Update the ObjectEventParser that is currently being displayed
                    H4Event event = frame.getScriptPanel().getEvent();
                    // The type of the event the frame returns chooses the target map, not the
                    // category read above. The table is then rebuilt for that type's category.
                    if (event instanceof H4TimedEvent) {
                       mTempEvents.addTimedEvent(event);
                       setEvents(mTempEvents.getTimedEvents());
                    } else if (event instanceof H4TownTriggerableEvent) {
                        Util.logDebug(0, mClassName + "::action", "Adding triggerable event name=%s", event.getEventName());
                       mTempEvents.addTriggerableEvent(event);
                       setEvents(mTempEvents.getTriggerableEvents());
                    } else {
                       mTempEvents.addContinuousEvent(event);
                       setEvents(mTempEvents.getContinuousEvents());
                    }
                 }
              }
           ));
        }
    }

    /**
     * Places copies of the selected events on the system clipboard as an H4ArrayListSelection.
     * With no rows selected, nothing happens and Paste stays as it was.
     */
    private void handleCopyEvents() {
        Object obj = mEventCategoryComboBox.getSelectedItem();
        if (obj == null) return;
        String category = obj.toString().toLowerCase();
        
        // Get the selected rows from the table
        List<String> eventNames = new ArrayList<String>();
        int[] selectedRows = mEventTable.getSelectedRows();
        String eventName;
        if (selectedRows.length > 0) {
            // Get the event names for each selected row
            for(int row : selectedRows) {
                eventName = mEventTable.getValueAt(row, 0).toString();
                Util.logDebug(2, mClassName + "::handleCopyEvents", "Event name at row[%s] is %s", row, eventName);
                eventNames.add(eventName);
            }

            // Get the appropriate script collection
            Map<String, H4Event> events = null;
            // Standard events are first gathered into a temporary map of copies keyed by name. If
            // two share a name, the later one takes the key.
            if (category.equals("standard")) {
                // Paste is enabled only once a copy is made from a known category.
                mEventTable.getMenuItem("Paste").setEnabled(true);
                List<H4Event> standardList = mTempEvents.getStandardEvents();
                events = new HashMap<String, H4Event>(standardList.size());
                for (int i = 0; i < standardList.size(); i++) {
                    H4Event e = standardList.get(i).createCopy();
                    events.put(e.getEventName(), e);
                }
            } else if (category.equals("timed")) {
                mEventTable.getMenuItem("Paste").setEnabled(true);
                events = mTempEvents.getTimedEvents();
            } else if (category.equals("triggerable")) {
                mEventTable.getMenuItem("Paste").setEnabled(true);
                events = mTempEvents.getTriggerableEvents();
            } else if (category.equals("continuous")) {
                mEventTable.getMenuItem("Paste").setEnabled(true);
                events = mTempEvents.getContinuousEvents();
            }

            if (events != null) {
                // Copy the event for each event name
                ArrayList<H4Event> eventList = new ArrayList<H4Event>();
                // Each event is copied again, so the clipboard list does not share objects with
                // mTempEvents.
                for(int i = 0; i < eventNames.size(); i++){
                    H4Event e = events.get(eventNames.get(i));
                    eventList.add(e.createCopy());
                }

                if (!eventList.isEmpty()) {
                    // Put the event(s) in the clip board
                    H4ArrayListSelection selection = new H4ArrayListSelection(eventList);
                    // The selection is both the contents and the clipboard owner.
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
                }
                
            }
        }
    }
    
    /**
     * Adds the clipboard's event list to the shown category and rebuilds the table. The category
     * object is compared with the combo box's exact spellings, and Standard takes no paste.
     */
    private void handlePasteEvents() {
        Object category = mEventCategoryComboBox.getSelectedItem();
        if (category != null) {

            Object obj = getContentsFromClipboard();
            // Only a list the H4Util helpers classify as events is accepted. Anything else, or an
            // empty clipboard, ends the paste.
            if (obj == null || !H4Util.ArrayListType.Event.equals(H4Util.getContentType(obj))) return;
            
            if (category.equals("Timed")) {
                mTempEvents.addTimedEvents((ArrayList) obj);
                setEvents(mTempEvents.getTimedEvents());
                
            } else if (category.equals("Triggerable")) {
                mTempEvents.addTriggerableEvents((ArrayList) obj);
                setEvents(mTempEvents.getTriggerableEvents());
                
            } else if (category.equals("Continuous")) {
                mTempEvents.addContinuousEvents((ArrayList) obj);
                setEvents(mTempEvents.getContinuousEvents());
            }
            
        }
        
    }
    
    /**
     * Reads the clipboard in H4ArrayListSelection's data flavor. Any exception, such as from
     * unsupported contents, is logged and gives null.
     */
    private Object getContentsFromClipboard() {
        // Get the clipboard contents
        Object obj = null;
        Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
        try {
            obj = contents.getTransferData(H4ArrayListSelection.mDataFlavor);
        } catch (Exception ex) {
            Util.logInfo(mClassName + "handlePasteScripts", "Caught exception (%s) trying to get content from the clipboard.", ex);
        }
        return obj;
    }
    
    /**
     * Removes the events named in the selected rows from the shown category. Standard events are
     * never removed. Without a selection, an empty name list is passed and the table is just
     * rebuilt.
     */
    private void handleDeleteEvents() {
        // Get the selected event category
        Object obj = mEventCategoryComboBox.getSelectedItem();
        if (obj == null) return;
        String category = obj.toString();
        
        // Get the selected rows from the table
        List<String> eventNames = new ArrayList<String>();
        int[] selectedRows = mEventTable.getSelectedRows();
        String eventName;
        if (selectedRows.length > 0) {
            // Get the event names for each selected row
            for(int row : selectedRows) {
                eventName = mEventTable.getValueAt(row, 0).toString();
                Util.logDebug(2, mClassName + "::handleCopyEvents", "Event name at row[%s] is %s", row, eventName);
                eventNames.add(eventName);
            }
        }
        
        // Compared without lower-casing, so these strings must match the combo box model's
        // entries.
        if (category.equals("Timed")) {
            mTempEvents.removeTimedEvents(eventNames);
            setEvents(mTempEvents.getTimedEvents());
        } else if (category.equals("Triggerable")) {
            mTempEvents.removeTriggerableEvents(eventNames);
            setEvents(mTempEvents.getTriggerableEvents());
        } else if (category.equals("Continuous")) {
            mTempEvents.removeContinuousEvents(eventNames);
            setEvents(mTempEvents.getContinuousEvents());
        }
    }
    
    /**
     * Empties the shown category's map in mTempEvents, with no confirmation. mEvents keeps the
     * events until saveEvents runs.
     */
    private void handleDeleteAllEvents() {
        Object obj = mEventCategoryComboBox.getSelectedItem();
        if (obj == null) return;
        String category = obj.toString();

        if (category.equals("Timed")) {
            mTempEvents.getTimedEvents().clear();
            setEvents(mTempEvents.getTimedEvents());
        } else if (category.equals("Triggerable")) {
            mTempEvents.getTriggerableEvents().clear();
            setEvents(mTempEvents.getTriggerableEvents());
        } else if (category.equals("Continuous")) {
            mTempEvents.getContinuousEvents().clear();
            setEvents(mTempEvents.getContinuousEvents());
        }
    }
    
    /**
     * Lets outside code add timed events to the working parser. eventsToAdd must not be null,
     * because its size is logged first. The table refreshes only when Timed is shown.
     */
    public void addEvents_timed(List<H4Event> eventsToAdd) {
        Util.logDebug(0, mClassName + "addEvents_timed", "Adding [%s] timed events.", eventsToAdd.size());
        mTempEvents.addTimedEvents(eventsToAdd);
        Object obj = mEventCategoryComboBox.getSelectedItem();
        Util.logDebug(0, mClassName + "addEvents_timed", "Category=%s", obj);
        if (obj != null && obj.toString().toLowerCase().equals("timed")) {
            setEvents(mTempEvents.getTimedEvents());
        }
    }
    
    /**
     * Same as addEvents_timed, but for the triggerable map and category.
     */
    public void addEvents_triggerable(List<H4Event> eventsToAdd) {
        Util.logDebug(0, mClassName + "addEvents_triggerable", "Adding [%s] triggerable events.", eventsToAdd.size());
        mTempEvents.addTriggerableEvents(eventsToAdd);
        Object obj = mEventCategoryComboBox.getSelectedItem();
        Util.logDebug(0, mClassName + "addEvents_triggerable", "Category=%s", obj);
        if (obj != null && obj.toString().toLowerCase().equals("triggerable")) {
            setEvents(mTempEvents.getTriggerableEvents());
        }
    }
    
    /**
     * Same as addEvents_timed, but for the continuous map and category.
     */
    public void addEvents_continuous(List<H4Event> eventsToAdd) {
        Util.logDebug(0, mClassName + "addEvents_continuous", "Adding [%s] continuous events.", eventsToAdd.size());
        mTempEvents.addContinuousEvents(eventsToAdd);
        Object obj = mEventCategoryComboBox.getSelectedItem();
        Util.logDebug(0, mClassName + "addEvents_continuous", "Category=%s", obj);
        if (obj != null && obj.toString().toLowerCase().equals("continuous")) {
            setEvents(mTempEvents.getContinuousEvents());
        }
    }
    
    /**
     * Entry point that loads a parser. It must be called before any handler. It stores the data
     * and the original, builds the working copy, then sets the category and fills the table from
     * the copy.
     */
    public void setEvents(H4ObjectEventParser events, H4MapParser.H4MapSpecificData data) {
        mData = data;
        mEvents = events;

        // Copy the given events into a new event parser
        setTempEvents(events);

        DefaultTableModel mdl = (DefaultTableModel) mEventTable.getModel();
        Util.clearTableModel(mdl);

        // Dwellings open on Triggerable, since their category box is hidden and offers no other
        // choice.
        if (mIsDwelling) {
            Util.setItemInComboBox(mEventCategoryComboBox, "Triggerable");
            setEvents(mTempEvents.getTriggerableEvents());
            
        } else {
            Util.setItemInComboBox(mEventCategoryComboBox, "Standard");
            // Clears again after the combo box change, so the table holds only the standard names
            // added below.
            Util.clearTableModel(mdl);
            List<H4Event> standardEvents = mTempEvents.getStandardEvents();
            for (int i = 0; i < standardEvents.size(); i++) {
                    mdl.addRow(new Object[]{standardEvents.get(i).getEventName()});
            }
        }
    }
    
    /**
     * Builds the working parser by serializing events to bytes and parsing them into a new
     * H4ObjectEventParser, which takes the same standard event names and garrison flag.
     */
    private void setTempEvents(H4ObjectEventParser events) {
        ByteBuffer buffer = ByteBuffer.wrap(events.getBytes());
        // ByteBuffer defaults to big-endian, so the order must be set to little-endian before the
        // parser reads the bytes.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        mTempEvents = new H4ObjectEventParser(buffer, events.getStandardEventNames(), events.isGarrison());
    }
    
    /**
     * Refills the table from a name-keyed map, in the natural String order of its keys. For
     * example, keys "b", "A", "a" become rows "A", "a", "b", because upper case sorts before lower
     * case.
     */
    private void setEvents(Map<String, H4Event> map) {
        Util.clearTableModel((DefaultTableModel) mEventTable.getModel());
        DefaultTableModel model = (DefaultTableModel) mEventTable.getModel();
        
        // Sort the map for the table entry
        SortedSet<String> teKeyset = new TreeSet<String>(map.keySet());
        for (String key : teKeyset) {
            // Shows the event's own name, which matches the key while the rename listener keeps
            // the maps aligned.
            model.addRow(new Object[]{map.get(key).getEventName()});
        }
    }
    
    /**
     * Rebuilds the table for the named category, in any letter case. An unknown category leaves
     * the table empty.
     */
    private void handleChangeEventCategory(String category) {
        category = category.toLowerCase();
        
        // Disable the "Copy" menu item when viewing the standard events
        mEventTable.getMenuItem("Copy").setEnabled(!category.equals("standard"));
        
        // Standard rows keep list order, while the other categories go through setEvents(map) and
        // come out sorted.
        DefaultTableModel mdl = (DefaultTableModel) mEventTable.getModel();
        Util.clearTableModel(mdl);
        if (category.equals("standard")) {
            List<H4Event> standardEvents = mTempEvents.getStandardEvents();
            for (int i = 0; i < standardEvents.size(); i++) {
                mdl.addRow(new Object[]{standardEvents.get(i).getEventName()});
            }
        } else if (category.equals("timed")) {
            setEvents(mTempEvents.getTimedEvents());
        } else if (category.equals("triggerable")) {
            setEvents(mTempEvents.getTriggerableEvents());
        } else if (category.equals("continuous")) {
            setEvents(mTempEvents.getContinuousEvents());
        }
    }
    
    /**
     * Writes the working parser back into the original through a little-endian byte round trip, so
     * edits reach the caller's object only now. It does nothing before setEvents(parser, data) has
     * run.
     */
    public void saveEvents() {
        if (mEvents != null) {
            Util.logDebug(0, mClassName + "::saveEvents", "SAVING EVENTS!");
            ByteBuffer buffer = ByteBuffer.wrap(mTempEvents.getBytes());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            mEvents.copyFrom(buffer, mTempEvents.getStandardEventNames(), mTempEvents.isGarrison());
        }
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // Lays out the category box, then the table, then the button row, in one inner panel with
        // a 10-pixel margin.
        java.awt.GridBagConstraints gridBagConstraints;

        mInsetsPanel = new javax.swing.JPanel();
        mEventCategoryPanel = new javax.swing.JPanel();
        mEventCategoryComboBox = new MyComboBox();
        mEventScrollPane = new javax.swing.JScrollPane();
        // Table subclass whose copy and paste hooks run the same handlers as the popup items.
        mEventTable = new MyTableWithPopup() {

            @Override
            protected void handleCopy() {
                handleCopyEvents();
            }

            @Override
            protected void handlePaste() {
                handlePasteEvents();
            }

        };
        mButtonPanel = new javax.swing.JPanel();
        mNewButton = new javax.swing.JButton();
        mEditButton = new javax.swing.JButton();
        mRemoveButton = new javax.swing.JButton();
        mRemoveAllButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        mInsetsPanel.setLayout(new java.awt.GridBagLayout());

        mEventCategoryPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Category"));
        mEventCategoryPanel.setLayout(new java.awt.GridBagLayout());

        // These four display strings are what the paste, delete and remove-all handlers compare
        // against exactly.
        mEventCategoryComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Standard", "Timed", "Triggerable", "Continuous"}));
        mEventCategoryComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mEventCategoryComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mEventCategoryPanel.add(mEventCategoryComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mInsetsPanel.add(mEventCategoryPanel, gridBagConstraints);

        mEventScrollPane.setBackground(new java.awt.Color(255, 255, 255));
        mEventScrollPane.setBorder(null);
        // Mouse presses and releases on the empty part of the scroll pane are forwarded to the
        // table's own scroll pane handlers.
        mEventScrollPane.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mEventScrollPaneMouseEntered(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                mEventScrollPaneMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                mEventScrollPaneMouseReleased(evt);
            }
        });

        // One non-editable String column named "Name", so cells cannot be changed in place and
        // names change only through the editor.
        mEventTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Name"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Clicks go to mEventTableMouseClicked, where a left double-click opens the editor.
        mEventTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mEventTableMouseClicked(evt);
            }
        });
        mEventScrollPane.setViewportView(mEventTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mInsetsPanel.add(mEventScrollPane, gridBagConstraints);

        mButtonPanel.setLayout(new java.awt.GridBagLayout());

        // The four buttons sit in columns 0 to 3 of one row with equal weights, so they share the
        // width evenly.
        mNewButton.setText("New");
        mNewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNewButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mButtonPanel.add(mNewButton, gridBagConstraints);

        mEditButton.setText("Edit");
        mEditButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mEditButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mButtonPanel.add(mEditButton, gridBagConstraints);

        mRemoveButton.setText("Remove");
        mRemoveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRemoveButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mButtonPanel.add(mRemoveButton, gridBagConstraints);

        mRemoveAllButton.setText("Remove All");
        mRemoveAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRemoveAllButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mButtonPanel.add(mRemoveAllButton, gridBagConstraints);

        // The button row goes below the table, which alone has vertical weight and so takes the
        // extra height.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mInsetsPanel.add(mButtonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(mInsetsPanel, gridBagConstraints);

    }// </editor-fold>

    /**
     * Switching category refreshes the table from mTempEvents. Nothing is lost, since all
     * categories live in the working parser.
     */
    private void mEventCategoryComboBoxActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        Object obj = mEventCategoryComboBox.getSelectedItem();
        if (obj == null) return;
        String eventCategory = obj.toString();
        this.handleChangeEventCategory(eventCategory);
    }                                                      

    private void mEventScrollPaneMousePressed(java.awt.event.MouseEvent evt) {                                              
        mEventTable.scrollPaneMousePressed(evt);
    }                                             

    private void mEventScrollPaneMouseReleased(java.awt.event.MouseEvent evt) {                                               
        mEventTable.scrollPaneMouseReleased(evt);
    }                                              

    /**
     * Only a left-button double-click opens the editor, and it edits the first selected row.
     */
    private void mEventTableMouseClicked(java.awt.event.MouseEvent evt) {                                         
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1) {
            handleEditEvent();
        }
    }                                        

    /**
     * Gives the table focus when the pointer enters the scroll pane.
     */
    private void mEventScrollPaneMouseEntered(java.awt.event.MouseEvent evt) {                                              
        mEventTable.requestFocusInWindow();
    }                                             

    private void mNewButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        handleAddNewEvent();
    }                                          

    /**
     * Checks for a selected row before editing. handleEditEvent also checks and returns when there
     * is none.
     */
    private void mEditButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        if (mEventTable.getSelectedRow() != -1) {
            handleEditEvent();
        }
    }                                           

    private void mRemoveButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
        handleDeleteEvents();
    }                                             

    private void mRemoveAllButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        this.handleDeleteAllEvents();
    }                                                
    // Variables declaration - do not modify
    private javax.swing.JPanel mButtonPanel;
    private javax.swing.JButton mEditButton;
    private widgets.MyComboBox mEventCategoryComboBox;
    private javax.swing.JPanel mEventCategoryPanel;
    private javax.swing.JScrollPane mEventScrollPane;
    private widgets.MyTableWithPopup mEventTable;
    private javax.swing.JPanel mInsetsPanel;
    private javax.swing.JButton mNewButton;
    private javax.swing.JButton mRemoveAllButton;
    private javax.swing.JButton mRemoveButton;
    // End of variables declaration
}
