/*
 * Shows the timed, triggerable, continuous and placed events of one loaded map in four stacked
 * single-column tables, and lets the user create, edit, copy, paste and delete them through each
 * table's popup menu, double-clicks and the table's own copy and paste hooks.
 * setEvents(H4MapParser) must be called first: it stores the map's event parser and map-specific
 * data, and every New, Edit, Copy and Paste action does nothing while the parser is null. Each
 * action changes one of the parser's name-keyed event maps and then redraws the matching table
 * from that map through the private setEvents(Map, table). Creating and editing open an
 * H4ScriptFrame and apply the result only when its script panel fires "okay". Copy puts deep
 * copies of the selected events on the system clipboard, and paste reads them back in the
 * H4ArrayListSelection data flavor.
 */
package DraneLia;

import Interfaces.H4ArrayListSelection;
import Interfaces.H4ContinuousEvent;
import Interfaces.H4Event;
import Interfaces.H4MapEventParser;
import Interfaces.H4MapParser;
import Interfaces.H4PlacedEvent;
import Interfaces.H4TimedEvent;
import Interfaces.H4TriggerableEvent;

import Utility.H4Util;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import widgets.MyTableWithPopup;

public class H4MapEventsPanel extends JPanel {

    public static final String COPY_EVENTS_TIMED = "copyEventsTimed";
    public static final String COPY_EVENTS_TRIGGERABLE = "copyEventsTriggerable";
    public static final String COPY_EVENTS_CONTINUOUS = "copyEventsContinuous";
    public static final String COPY_EVENTS_PLACED = "copyEventsPlaced";

    public static final String PASTE_EVENTS_TIMED = "pasteEventsTimed";
    public static final String PASTE_EVENTS_TRIGGERABLE = "pasteEventsTriggerable";
    public static final String PASTE_EVENTS_CONTINUOUS = "pasteEventsContinuous";
    public static final String PASTE_EVENTS_PLACED = "pasteEventsPlaced";

    public static final String DELETE_EVENTS_TIMED = "deleteEventsTimed";
    public static final String DELETE_EVENTS_TRIGGERABLE = "deleteEventsTriggerable";
    public static final String DELETE_EVENTS_CONTINUOUS = "deleteEventsContinuous";
    public static final String DELETE_EVENTS_PLACED = "deleteEventsPlaced";

    /**
     * Used as the prefix of the tag passed to Util.logInfo when reading the clipboard fails.
     */
    private final String mClassName = getClass().getName();
    /**
     * Holds the listeners registered through the overridden addPropertyChangeListener and
     * removePropertyChangeListener, apart from the listener support that JPanel has of its own.
     */
    private final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    /**
     * Stays null until setEvents(H4MapParser) runs; each New, Edit, Copy and Paste handler, and
     * each double-click, tests it before touching the event maps.
     */
    private H4MapEventParser mMapEvents = null;
    /**
     * Handed to the script editor with every event it opens; starts as an empty instance and is
     * replaced by the parser's own data in setEvents(H4MapParser).
     */
    private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();

    /**
     * Each table is wrapped in its own titled scroll pane; all eight fields are built in
     * initComponents.
     */
    private JScrollPane mContinuousEventsScrollPane;
    private MyTableWithPopup mContinuousEventsTable;
    private JScrollPane mPlacedEventsScrollPane;
    private MyTableWithPopup mPlacedEventsTable;
    private JScrollPane mTimedEventsScrollPane;
    private MyTableWithPopup mTimedEventsTable;
    private JScrollPane mTriggerableEventsScrollPane;
    private MyTableWithPopup mTriggerableEventsTable;

    /**
     * Adds five popup items to every table in the order New, Edit, Copy, Paste, Delete; setEvents,
     * clear and deleteEvents later look these items up by their label text, so a label changed
     * here must also be changed there.
     */
    public H4MapEventsPanel() {
        // Must run before any item is added, because it creates the four tables the items are
        // attached to.
        initComponents();

        // The four New items stay enabled at all times; with no map loaded their handlers just
        // return.
        JMenuItem item = new JMenuItem("New");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    // The new, empty event is only passed to the editor; nothing is put into the
                    // map until the editor reports "okay".
                    handleAddNewEvent(new H4TimedEvent(), mMapEvents.getTimedEvents(), mTimedEventsTable);
                }
            }
        });

        mTimedEventsTable.addMenuItem(item);

        item = new JMenuItem("New");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    handleAddNewEvent(new H4TriggerableEvent(), mMapEvents.getTriggerableEvents(),
                            mTriggerableEventsTable);
                }
            }
        });

        mTriggerableEventsTable.addMenuItem(item);

        item = new JMenuItem("New");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    handleAddNewEvent(new H4ContinuousEvent(), mMapEvents.getContinuousEvents(),
                            mContinuousEventsTable);
                }
            }
        });

        mContinuousEventsTable.addMenuItem(item);

        item = new JMenuItem("New");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    handleAddNewEvent(new H4PlacedEvent(), mMapEvents.getPlacedEvents(), mPlacedEventsTable);
                }
            }
        });

        mPlacedEventsTable.addMenuItem(item);

        // The Edit items start disabled; setEvents enables them whenever the table's map has at
        // least one entry, and clear disables them again.
        item = new JMenuItem("Edit");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    editEvent(mTimedEventsTable, mMapEvents.getTimedEvents());
                }
            }
        });
        item.setEnabled(false);
        mTimedEventsTable.addMenuItem(item);

        item = new JMenuItem("Edit");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    editEvent(mTriggerableEventsTable, mMapEvents.getTriggerableEvents());
                }
            }
        });
        item.setEnabled(false);
        mTriggerableEventsTable.addMenuItem(item);

        item = new JMenuItem("Edit");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    editEvent(mContinuousEventsTable, mMapEvents.getContinuousEvents());
                }
            }
        });
        item.setEnabled(false);
        mContinuousEventsTable.addMenuItem(item);

        item = new JMenuItem("Edit");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    editEvent(mPlacedEventsTable, mMapEvents.getPlacedEvents());
                }
            }
        });
        item.setEnabled(false);
        mPlacedEventsTable.addMenuItem(item);

        // Like Edit, the Copy items start disabled and follow whether the drawn map is empty.
        item = new JMenuItem("Copy");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    copyEvents(mTimedEventsTable, mMapEvents.getTimedEvents());
                }
            }
        });
        item.setEnabled(false);
        mTimedEventsTable.addMenuItem(item);

        item = new JMenuItem("Copy");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    copyEvents(mTriggerableEventsTable, mMapEvents.getTriggerableEvents());
                }
            }
        });
        item.setEnabled(false);
        mTriggerableEventsTable.addMenuItem(item);

        item = new JMenuItem("Copy");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    copyEvents(mContinuousEventsTable, mMapEvents.getContinuousEvents());
                }
            }
        });
        item.setEnabled(false);
        mContinuousEventsTable.addMenuItem(item);

        item = new JMenuItem("Copy");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    copyEvents(mPlacedEventsTable, mMapEvents.getPlacedEvents());
                }
            }
        });
        item.setEnabled(false);
        mPlacedEventsTable.addMenuItem(item);

        // Paste stays enabled even on an empty table, because pasting into an empty list is a
        // valid way to fill it.
        item = new JMenuItem("Paste");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    handlePasteTimedEvents();
                }
            }
        });
        mTimedEventsTable.addMenuItem(item);

        item = new JMenuItem("Paste");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    handlePasteTriggerableEvents();
                }
            }
        });
        mTriggerableEventsTable.addMenuItem(item);

        item = new JMenuItem("Paste");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    handlePasteContinuousEvents();
                }
            }
        });
        mContinuousEventsTable.addMenuItem(item);

        item = new JMenuItem("Paste");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mMapEvents != null) {
                    handlePastePlacedEvents();
                }
            }
        });
        mPlacedEventsTable.addMenuItem(item);

        // The Delete items start disabled; setEvents enables them when the table has rows, and
        // deleteEvents disables them when the last row is removed.
        item = new JMenuItem("Delete");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // These handlers call deleteEvents without testing mMapEvents; the item only
                // becomes enabled after a table has been drawn with rows.
                deleteEvents(mTimedEventsTable);
            }
        });
        item.setEnabled(false);
        mTimedEventsTable.addMenuItem(item);

        item = new JMenuItem("Delete");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteEvents(mTriggerableEventsTable);
            }
        });
        item.setEnabled(false);
        mTriggerableEventsTable.addMenuItem(item);

        item = new JMenuItem("Delete");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteEvents(mContinuousEventsTable);
            }
        });
        item.setEnabled(false);
        mContinuousEventsTable.addMenuItem(item);

        item = new JMenuItem("Delete");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteEvents(mPlacedEventsTable);
            }
        });
        item.setEnabled(false);
        mPlacedEventsTable.addMenuItem(item);
    }

    /**
     * Listeners registered by name go to ps instead of JPanel's built-in support, so they hear
     * only changes that are fired through ps.
     */
    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.addPropertyChangeListener(property, listener);
    }

    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.removePropertyChangeListener(property, listener);
    }

    /**
     * Opens a fresh script editor on a blank event of the right kind; the map and the table change
     * only when the editor fires "okay", so closing the editor any other way adds nothing.
     */
    private void handleAddNewEvent(final H4Event e, final Map<String, H4Event> events,
            final MyTableWithPopup table) {
        final H4ScriptFrame frame = new H4ScriptFrame();

        // The frame is shown relative to this panel before it is loaded with the event.
        Util.showFrameOnComponent(frame, this);

        // mData gives the editor the map-specific data of the current map, or the empty default if
        // no map has been loaded yet.
        frame.getScriptPanel().setEvent(e, mData);

        frame.getScriptPanel().addPropertyChangeListener("okay",
                new MyPropertyChangeListener("okay", new MyPropertyChangeListenerInterface() {
            @Override
            public void action(PropertyChangeEvent e) {
                // The event is read back from the panel rather than reusing e, so any replacement
                // the editor made is the one stored.
                H4Event event = frame.getScriptPanel().getEvent();

                // Stored under its current name; Map.put replaces an existing event with the same
                // name, so adding a second event named like an existing one overwrites the old
                // one.
                events.put(event.getEventName(), event);

                // Redraws the whole table from the map, which re-sorts the rows and turns Copy,
                // Edit and Delete on.
                setEvents(events, table);
            }
        }));
    }

    /**
     * Opens the script editor on the event in the first selected row and keeps the map in step
     * while editing; returns at once if no row is selected.
     */
    private void editEvent(MyTableWithPopup table, Map<String, H4Event> eventMap) {
        // getSelectedRow returns -1 when nothing is selected; with several rows selected only the
        // lowest selected index is edited.
        int row = table.getSelectedRow();
        if (row < 0) {
            return;
        }
        // Column 0 holds the event name, which setEvents wrote from getEventName, so it is
        // expected to equal the map key.
        String name = table.getValueAt(row, 0).toString();
        // The editor is given the stored object itself, not a copy, so changes the editor makes to
        // it show in the map even before "okay".
        H4Event event = eventMap.get(name);
        final H4ScriptFrame frame = new H4ScriptFrame();

        Util.showFrameOnComponent(frame, this);

        H4ScriptPanel scriptPanel = frame.getScriptPanel();

        scriptPanel.setEvent(event, mData);

        // The listeners below use this reference to the same map, so their removals and puts land
        // in the parser's own collection.
        final Map<String, H4Event> events = eventMap;

        // Keep the map key in sync when the event is renamed in the editor
        scriptPanel.getEventGeneralPanel().addPropertyChangeListener(H4EventGeneralPanel.EVENT_NAME_CHANGED,
                new MyPropertyChangeListener(H4EventGeneralPanel.EVENT_NAME_CHANGED,
                        new MyPropertyChangeListenerInterface() {
                    @Override
                    public void action(PropertyChangeEvent e) {
                        // Example: renaming "door" to "gate" removes the entry under "door" and
                        // puts the same event object back under "gate".
                        String oldEventName = (String) e.getOldValue();
                        String currentEventName = (String) e.getNewValue();
                        H4Event evt = events.remove(oldEventName);

                        // Putting under the new name replaces any other event that already had
                        // that name.
                        events.put(currentEventName, evt);
                    }
                }));

        scriptPanel.addPropertyChangeListener("okay", new MyPropertyChangeListener("okay",
                new MyPropertyChangeListenerInterface() {

            @Override
            public void action(PropertyChangeEvent e) {
                // An event loaded in the editor (File > Load Event) takes the edited one's place
                // under its own name. Redraws and re-sorts the table from the map, which picks up
                // any rename made in the editor.
                H4Event current = scriptPanel.getEvent();
                if (current != event) {
                    // Removes the entry whose value is the edited object, whatever key it is
                    // currently stored under, before adding the replacement under the
                    // replacement's own name.
                    events.values().remove(event);
                    events.put(current.getEventName(), current);
                }
                setEvents(events, table);
            }
        }));
    }

    /**
     * Puts deep copies of the selected rows' events on the system clipboard; with nothing selected
     * the clipboard is left as it was.
     */
    private void copyEvents(MyTableWithPopup table, Map<String, H4Event> events) {
        List<String> eventNames = new ArrayList<>();
        int[] selectedRows = table.getSelectedRows();

        if (selectedRows.length > 0) {
            // Rows are read in the order getSelectedRows returns them, which fixes the order of
            // the copied list.
            for (int row : selectedRows) {
                String eventName = table.getValueAt(row, 0).toString();

                eventNames.add(eventName);
            }

            ArrayList<H4Event> eventList = new ArrayList<>();

            for (int i = 0; i < eventNames.size(); i++) {
                H4Event e = events.get(eventNames.get(i));

                // createCopy is used so that later edits to the map's events do not change what
                // was copied, and a later paste adds distinct objects.
                eventList.add(e.createCopy());
            }

            H4ArrayListSelection selection = new H4ArrayListSelection(eventList);

            // The selection object is passed both as the contents and as the clipboard owner.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
        }
    }

    /**
     * Collects the names of every selected row, has the parser remove those events from the list
     * that belongs to this table, and redraws that table; with nothing selected it does nothing.
     */
    private void deleteEvents(MyTableWithPopup table) {
        List<String> eventNames = new ArrayList<>();
        int[] selectedRows = table.getSelectedRows();

        if (selectedRows.length > 0) {
            for (int row : selectedRows) {
                String eventName = table.getValueAt(row, 0).toString();

                eventNames.add(eventName);
            }

            // The table reference decides which of the parser's four remove methods runs; a table
            // that is none of the four would change nothing.
            if (table.equals(mTimedEventsTable)) {
                mMapEvents.removeTimedEvents(eventNames);
                setEvents(mMapEvents.getTimedEvents(), mTimedEventsTable);
            } else if (table.equals(mTriggerableEventsTable)) {
                mMapEvents.removeTriggerableEvents(eventNames);
                setEvents(mMapEvents.getTriggerableEvents(), mTriggerableEventsTable);
            } else if (table.equals(mContinuousEventsTable)) {
                mMapEvents.removeContinuousEvents(eventNames);
                setEvents(mMapEvents.getContinuousEvents(), mContinuousEventsTable);
            } else if (table.equals(mPlacedEventsTable)) {
                mMapEvents.removePlacedEvents(eventNames);
                setEvents(mMapEvents.getPlacedEvents(), mPlacedEventsTable);
            }

            // After the redraw the table can be empty, in which case Delete must not stay enabled.
            if (table.getRowCount() == 0) {
                table.getMenuItem("Delete").setEnabled(false);
            }
        }
    }

    /**
     * Pastes a list of events from the clipboard into the timed events and redraws that table; the
     * other three paste handlers do the same for their own event kind.
     */
    private void handlePasteTimedEvents() {
        Object obj = getContentsFromClipboard();

        // Content that cannot be read returns null, and lists whose content type is not Event are
        // ignored, so pasting other kinds of data leaves the map unchanged.
        if (obj != null && H4Util.ArrayListType.Event.equals(H4Util.getContentType(obj))) {
            // The clipboard list is handed straight to the parser, which decides how pasted events
            // are keyed and merged.
            mMapEvents.addTimedEvents((ArrayList) obj);
            setEvents(mMapEvents.getTimedEvents(), mTimedEventsTable);
        }
    }

    private void handlePasteTriggerableEvents() {
        Object obj = getContentsFromClipboard();

        if (obj != null && H4Util.ArrayListType.Event.equals(H4Util.getContentType(obj))) {
            mMapEvents.addTriggerableEvents((ArrayList) obj);
            setEvents(mMapEvents.getTriggerableEvents(), mTriggerableEventsTable);
        }
    }

    private void handlePasteContinuousEvents() {
        Object obj = getContentsFromClipboard();

        if (obj != null && H4Util.ArrayListType.Event.equals(H4Util.getContentType(obj))) {
            mMapEvents.addContinuousEvents((ArrayList) obj);
            setEvents(mMapEvents.getContinuousEvents(), mContinuousEventsTable);
        }
    }

    private void handlePastePlacedEvents() {
        Object obj = getContentsFromClipboard();

        if (obj != null && H4Util.ArrayListType.Event.equals(H4Util.getContentType(obj))) {
            mMapEvents.addPlacedEvents((ArrayList) obj);
            setEvents(mMapEvents.getPlacedEvents(), mPlacedEventsTable);
        }
    }

    /**
     * Reads the system clipboard in the H4ArrayListSelection data flavor and returns the result,
     * or null if reading failed.
     */
    private Object getContentsFromClipboard() {
        Object obj = null;
        Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);

        try {
            // Any exception here, including data in a different flavor, is logged and turns into a
            // null result instead of reaching the caller.
            obj = contents.getTransferData(H4ArrayListSelection.mDataFlavor);
        } catch (Exception ex) {
            Util.logInfo(mClassName + "handlePasteScripts",
                    "Caught exception (%s) trying to get content from the clipboard.", new Object[]{ex});
        }

        return obj;
    }

    /**
     * Redraws one table from a name-keyed event map and sets its Copy, Edit and Delete items to
     * match what is now shown.
     */
    private void setEvents(Map<String, H4Event> map, MyTableWithPopup table) {
        // The model is emptied first, so calling this again for the same table never leaves old
        // rows behind.
        Util.clearTableModel((DefaultTableModel) table.getModel());

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        // Copy and Edit follow whether the map has entries: an empty map disables both.
        table.getMenuItem("Copy").setEnabled(!map.isEmpty());
        table.getMenuItem("Edit").setEnabled(!map.isEmpty());

        // A TreeSet gives the rows String natural order, which is case-sensitive; for keys "b",
        // "A", "a" the rows come out as "A", "a", "b".
        SortedSet<String> teKeyset = new TreeSet<>(map.keySet());

        for (String key : teKeyset) {
            // The row shows the event's own name, not the key, so a map whose keys differ from the
            // names would show names that editEvent then cannot find.
            model.addRow(new Object[]{map.get(key).getEventName()});
        }

        // Delete follows the row count of the model just filled, which for a non-empty map equals
        // the number of keys.
        if (model.getRowCount() > 0) {
            table.getMenuItem("Delete").setEnabled(true);
        } else {
            table.getMenuItem("Delete").setEnabled(false);
        }
    }

    /**
     * Redraws all four tables from the parser's current maps, picking up changes made to them
     * elsewhere; does nothing before a map has been loaded.
     */
    public void refreshEvents() {
        if (mMapEvents != null) {
            setEvents(mMapEvents.getTimedEvents(), mTimedEventsTable);
            setEvents(mMapEvents.getTriggerableEvents(), mTriggerableEventsTable);
            setEvents(mMapEvents.getContinuousEvents(), mContinuousEventsTable);
            setEvents(mMapEvents.getPlacedEvents(), mPlacedEventsTable);
        }
    }

    /**
     * Draws the given map in the timed table without storing it; the menu actions keep working on
     * mMapEvents' own maps. The three setters below work the same way for their tables.
     */
    public void setTimedEvents(Map<String, H4Event> map) {
        setEvents(map, mTimedEventsTable);
    }

    public void setTriggerableEvents(Map<String, H4Event> map) {
        setEvents(map, mTriggerableEventsTable);
    }

    public void setContinuousEvents(Map<String, H4Event> map) {
        setEvents(map, mContinuousEventsTable);
    }

    public void setPlacedEvents(Map<String, H4Event> map) {
        setEvents(map, mPlacedEventsTable);
    }

    /**
     * Loads a map: both the map-specific data and the event parser are replaced before the four
     * tables are redrawn from the parser's maps.
     */
    public void setEvents(H4MapParser map) {
        // This data is what the script editor receives for every later new or edited event.
        mData = map.getMapSpecificData();
        mMapEvents = map.getMapEvents();

        setEvents(mMapEvents.getTimedEvents(), mTimedEventsTable);
        setEvents(mMapEvents.getTriggerableEvents(), mTriggerableEventsTable);
        setEvents(mMapEvents.getContinuousEvents(), mContinuousEventsTable);
        setEvents(mMapEvents.getPlacedEvents(), mPlacedEventsTable);
    }

    /**
     * Empties all four tables and disables Copy and Edit, but keeps mMapEvents and mData, so New
     * and Paste still act on the last loaded map.
     */
    public void clear() {
        Util.clearTableModel((DefaultTableModel) mTimedEventsTable.getModel());
        Util.clearTableModel((DefaultTableModel) mTriggerableEventsTable.getModel());
        Util.clearTableModel((DefaultTableModel) mContinuousEventsTable.getModel());
        Util.clearTableModel((DefaultTableModel) mPlacedEventsTable.getModel());

        mTimedEventsTable.getMenuItem("Copy").setEnabled(false);
        mTriggerableEventsTable.getMenuItem("Copy").setEnabled(false);
        mContinuousEventsTable.getMenuItem("Copy").setEnabled(false);
        mPlacedEventsTable.getMenuItem("Copy").setEnabled(false);

        // The Delete items are not changed here.
        mTimedEventsTable.getMenuItem("Edit").setEnabled(false);
        mTriggerableEventsTable.getMenuItem("Edit").setEnabled(false);
        mContinuousEventsTable.getMenuItem("Edit").setEnabled(false);
        mPlacedEventsTable.getMenuItem("Edit").setEnabled(false);
    }

    /**
     * Builds the four tables with their scroll panes and mouse handlers and stacks them in one
     * column of a GridBagLayout.
     */
    private void initComponents() {
        mTimedEventsScrollPane = new JScrollPane();
        // Each table is a MyTableWithPopup whose copy and paste hooks run the same code as its
        // Copy and Paste menu items, with the same null test on mMapEvents.
        mTimedEventsTable = new MyTableWithPopup() {
            @Override
            protected void handleCopy() {
                if (mMapEvents != null) {
                    copyEvents(mTimedEventsTable, mMapEvents.getTimedEvents());
                }
            }

            @Override
            protected void handlePaste() {
                if (mMapEvents != null) {
                    handlePasteTimedEvents();
                }
            }
        };
        mTriggerableEventsScrollPane = new JScrollPane();
        mTriggerableEventsTable = new MyTableWithPopup() {
            @Override
            protected void handleCopy() {
                if (mMapEvents != null) {
                    copyEvents(mTriggerableEventsTable, mMapEvents.getTriggerableEvents());
                }
            }

            @Override
            protected void handlePaste() {
                if (mMapEvents != null) {
                    handlePasteTriggerableEvents();
                }
            }
        };
        mContinuousEventsScrollPane = new JScrollPane();
        mContinuousEventsTable = new MyTableWithPopup() {
            @Override
            protected void handleCopy() {
                if (mMapEvents != null) {
                    copyEvents(mContinuousEventsTable, mMapEvents.getContinuousEvents());
                }
            }

            @Override
            protected void handlePaste() {
                if (mMapEvents != null) {
                    handlePasteContinuousEvents();
                }
            }
        };
        mPlacedEventsScrollPane = new JScrollPane();
        mPlacedEventsTable = new MyTableWithPopup() {
            @Override
            protected void handleCopy() {
                if (mMapEvents != null) {
                    copyEvents(mPlacedEventsTable, mMapEvents.getPlacedEvents());
                }
            }

            @Override
            protected void handlePaste() {
                if (mMapEvents != null) {
                    handlePastePlacedEvents();
                }
            }
        };

        setLayout(new GridBagLayout());

        mTimedEventsScrollPane.setBorder(BorderFactory.createTitledBorder("Timed Events"));
        // Mouse events on the scroll pane itself, outside the table rows, are forwarded to the
        // table; entering the pane also moves focus to the table.
        mTimedEventsScrollPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                mTimedEventsScrollPaneMouseEntered(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                mTimedEventsScrollPaneMousePressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                mTimedEventsScrollPaneMouseReleased(evt);
            }
        });

        // One column, "Event Name", of type String.
        mTimedEventsTable.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "Event Name"
                }
        ) {
            Class[] types = new Class[]{
                String.class
            };
            // Cells are read-only, so a name can only be changed through the script editor, where
            // the rename listener also moves the map key.
            boolean[] canEdit = new boolean[]{
                false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                // Both arrays have one element, so only column index 0 is valid here.
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Clicks on the table rows go to the double-click handler, which opens the editor.
        mTimedEventsTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                mTimedEventsTableMouseClicked(evt);
            }
        });

        mTimedEventsScrollPane.setViewportView(mTimedEventsTable);

        // All four panes use weightx and weighty 1.0 and fill BOTH, so they share the panel's
        // height equally and stretch to its full width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mTimedEventsScrollPane, gridBagConstraints);

        mTriggerableEventsScrollPane.setBorder(BorderFactory.createTitledBorder("Triggerable Events"));
        mTriggerableEventsScrollPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                mTriggerableEventsScrollPaneMouseEntered(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                mTriggerableEventsScrollPaneMousePressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                mTriggerableEventsScrollPaneMouseReleased(evt);
            }
        });

        mTriggerableEventsTable.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "Event Name"
                }
        ) {
            Class[] types = new Class[]{
                String.class
            };
            boolean[] canEdit = new boolean[]{
                false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        mTriggerableEventsTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                mTriggerableEventsTableMouseClicked(evt);
            }
        });

        mTriggerableEventsScrollPane.setViewportView(mTriggerableEventsTable);

        // A new constraints object is built for each pane so the previous pane's settings do not
        // carry over.
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        // The panes go in rows 0 to 3 in the order timed, triggerable, continuous, placed.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mTriggerableEventsScrollPane, gridBagConstraints);

        mContinuousEventsScrollPane.setBorder(BorderFactory.createTitledBorder("Continuous Events"));
        mContinuousEventsScrollPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                mContinuousEventsScrollPaneMouseEntered(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                mContinuousEventsScrollPaneMousePressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                mContinuousEventsScrollPaneMouseReleased(evt);
            }
        });

        mContinuousEventsTable.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "Event Name"
                }
        ) {
            Class[] types = new Class[]{
                String.class
            };
            boolean[] canEdit = new boolean[]{
                false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        mContinuousEventsTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                mContinuousEventsTableMouseClicked(evt);
            }
        });

        mContinuousEventsScrollPane.setViewportView(mContinuousEventsTable);

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mContinuousEventsScrollPane, gridBagConstraints);

        mPlacedEventsScrollPane.setBorder(BorderFactory.createTitledBorder("Placed Events"));
        mPlacedEventsScrollPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                mPlacedEventsScrollPaneMouseEntered(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                mPlacedEventsScrollPaneMousePressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                mPlacedEventsScrollPaneMouseReleased(evt);
            }
        });

        mPlacedEventsTable.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "Event Name"
                }
        ) {
            Class[] types = new Class[]{
                String.class
            };
            boolean[] canEdit = new boolean[]{
                false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        mPlacedEventsTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                mPlacedEventsTableMouseClicked(evt);
            }
        });

        mPlacedEventsScrollPane.setViewportView(mPlacedEventsTable);

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mPlacedEventsScrollPane, gridBagConstraints);
    }

    /**
     * These handlers pass presses and releases on the scroll pane on to the table's own handling
     * for them.
     */
    private void mTimedEventsScrollPaneMousePressed(MouseEvent evt) {
        mTimedEventsTable.scrollPaneMousePressed(evt);
    }

    private void mTimedEventsScrollPaneMouseReleased(MouseEvent evt) {
        mTimedEventsTable.scrollPaneMouseReleased(evt);
    }

    private void mTriggerableEventsScrollPaneMousePressed(MouseEvent evt) {
        mTriggerableEventsTable.scrollPaneMousePressed(evt);
    }

    private void mTriggerableEventsScrollPaneMouseReleased(MouseEvent evt) {
        mTriggerableEventsTable.scrollPaneMouseReleased(evt);
    }

    private void mContinuousEventsScrollPaneMousePressed(MouseEvent evt) {
        mContinuousEventsTable.scrollPaneMousePressed(evt);
    }

    private void mContinuousEventsScrollPaneMouseReleased(MouseEvent evt) {
        mContinuousEventsTable.scrollPaneMouseReleased(evt);
    }

    private void mPlacedEventsScrollPaneMousePressed(MouseEvent evt) {
        mPlacedEventsTable.scrollPaneMousePressed(evt);
    }

    private void mPlacedEventsScrollPaneMouseReleased(MouseEvent evt) {
        mPlacedEventsTable.scrollPaneMouseReleased(evt);
    }

    /**
     * Opens the editor on a left-button click with a click count above 1, so double and triple
     * clicks both edit; nothing happens before a map is loaded.
     */
    private void mTimedEventsTableMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1 && mMapEvents != null) {
            editEvent(mTimedEventsTable, mMapEvents.getTimedEvents());
        }
    }

    private void mTriggerableEventsTableMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1 && mMapEvents != null) {
            editEvent(mTriggerableEventsTable, mMapEvents.getTriggerableEvents());
        }
    }

    private void mContinuousEventsTableMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1 && mMapEvents != null) {
            editEvent(mContinuousEventsTable, mMapEvents.getContinuousEvents());
        }
    }

    private void mPlacedEventsTableMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1 && mMapEvents != null) {
            editEvent(mPlacedEventsTable, mMapEvents.getPlacedEvents());
        }
    }

    /**
     * Gives the table keyboard focus when the pointer enters its pane, so the table's own key
     * handling reaches the table under the mouse without a click first.
     */
    private void mTriggerableEventsScrollPaneMouseEntered(MouseEvent evt) {
        mTriggerableEventsTable.requestFocusInWindow();
    }

    private void mTimedEventsScrollPaneMouseEntered(MouseEvent evt) {
        mTimedEventsTable.requestFocusInWindow();
    }

    private void mContinuousEventsScrollPaneMouseEntered(MouseEvent evt) {
        mContinuousEventsTable.requestFocusInWindow();
    }

    private void mPlacedEventsScrollPaneMouseEntered(MouseEvent evt) {
        mPlacedEventsTable.requestFocusInWindow();
    }
}
