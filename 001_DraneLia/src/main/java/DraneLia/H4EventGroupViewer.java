/*
 * Lists the events of one group, one type at a time, and lets the user edit, copy, paste and
 * delete them. The combo box holds the group's event types, and each handler maps the selected
 * label to one of eight maps on mEg and works on that map directly, so every change lands in the
 * group passed to setEventGroup. setEventsTable redraws the one-column table from a map and turns
 * the row actions on or off to match. Copy puts createCopy results on the system clipboard as an
 * H4ArrayListSelection, and paste reads such a list back into the selected type. Edit opens the
 * event in an H4ScriptFrame and keeps the map in step through property listeners.
 */
package DraneLia;

import Interfaces.H4ArrayListSelection;
import Interfaces.H4Event;
import Interfaces.H4EventGroupParser;

import Utility.H4Util;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JMenuItem;
import javax.swing.table.DefaultTableModel;

import widgets.MyComboBox;
import widgets.MyTableWithPopup;

public class H4EventGroupViewer extends javax.swing.JPanel
{
  /**
   * Prefix for the log tags used in handlePasteEvents.
   */
  private final String mClassName = this.getClass().getName();
 
  public H4EventGroupViewer()
    {
      initComponents();
      // All four popup items start enabled. setEventsTable later ties Copy, Edit and Delete to
      // whether the table has rows, while Paste stays enabled.
      JMenuItem item = new JMenuItem("Edit");
      item.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handleEditEvent();
      }
    });
    item.setEnabled(true);
    mEventTable.addMenuItem(item);
    
    item = new JMenuItem("Copy");
    item.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handleCopyEvents();
      }
    });
    item.setEnabled(true);
    mEventTable.addMenuItem(item);
    
    item = new JMenuItem("Paste");
    item.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handlePasteEvents();
      }
    });
    item.setEnabled(true);
    mEventTable.addMenuItem(item);
    
    item = new JMenuItem("Delete");
    item.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handleDeleteEvents();
      }
    });
    item.setEnabled(true);
    mEventTable.addMenuItem(item);

    }
  
  /**
   * Null until setEventGroup and again after clear; every handler checks it before touching a map.
   */
  H4EventGroupParser mEg = null;

    public void setEventGroup(H4EventGroupParser eg)
    {
      mEg = eg;
      
      // mEg is assigned before the combo box is rebuilt, so if rebuilding fires the combo's action
      // listener, that handler reads the new group.
      mEventTypeComboBox.removeAllItems();
      Util.loadComboBox(eg.getEventTypes(), mEventTypeComboBox);

      	// Show the map timed events, if any.
      setEventsTable(eg.getMapTimedEvents());
    }
    
    public H4EventGroupParser getEventGroup()
    {
      return mEg;
    }

  /**
   * Redraws the table from a map and sets the row actions to match. Rows follow the map's keys in
   * TreeSet order: for keys "b" and "a" the rows read a, then b. Each row shows getEventName, and
   * the other handlers look events up by that text, so keys and event names have to match; the
   * rename listener in handleEditEvent keeps them matched.
   */
  private void setEventsTable(Map<String, H4Event> map)
    {
      // The cast relies on the model set in initComponents, which is a DefaultTableModel.
      DefaultTableModel model = (DefaultTableModel)mEventTable.getModel();
      Util.clearTableModel(model);
    	
    	SortedSet<String> teKeyset = new TreeSet<String>(map.keySet());
    	for (String key : teKeyset) 
    	{
    	      model.addRow(new Object[]{map.get(key).getEventName()});
    	}
    	
    	// Paste is not touched here, so it stays enabled even when the table is empty.
    	if (model.getRowCount() > 0)
    	  {
    	    mEventTable.getMenuItem("Copy").setEnabled(true);
    	    mEventTable.getMenuItem("Edit").setEnabled(true);
    	    mEventTable.getMenuItem("Delete").setEnabled(true);
    	  }
    	else
        {
          mEventTable.getMenuItem("Copy").setEnabled(false);
          mEventTable.getMenuItem("Edit").setEnabled(false);
          mEventTable.getMenuItem("Delete").setEnabled(false);
        }

    }

  /**
   * Opens the selected row's event in an editor frame. This needs a group, a selected type and a
   * selected row; otherwise nothing happens.
   */
  private void handleEditEvent()
    {
      Object obj = mEventTypeComboBox.getSelectedItem();
      if ((mEg != null) && (obj != null) && (mEventTable.getSelectedRow() >= 0))
        {
          Map<String, H4Event> events;
          String eventType = obj.toString();
          
          String name = mEventTable.getValueAt(mEventTable.getSelectedRow(), 0).toString();
          
          // Any label that the first seven branches do not match falls through to the object
          // continuous map.
          if (eventType.equals("Map Timed"))
            {
              events = mEg.getMapTimedEvents();
            }
          else if (eventType.equals("Map Triggerable"))
            {
              events = mEg.getTriggerableEvents();
            }
          else if (eventType.equals("Map Continuous"))
            {
              events = mEg.getContinuousEvents();
            }
          else if (eventType.equals("Placed"))
            {
              events = mEg.getPlacedEvents();
            }
          else if (eventType.equals("Standard"))
          {
            events = mEg.getStandardEvents();
          }
          else if (eventType.equals("Object Timed"))
          {
            events = mEg.getObjectTimedEvents();
          }
          else if (eventType.equals("Object Triggerable"))
          {
            events = mEg.getObjectTriggerableEvents();
          }
          else
          {
            events = mEg.getObjectContinuousEvents();
          }
          
          // If the name is missing from the map, e is null and no frame opens.
          H4Event e = events.get(name);
          if (e != null)
            {
              H4ScriptFrame frame = new H4ScriptFrame();
              Util.showFrameOnComponent(frame, this);
              frame.getScriptPanel().setEvent(e);
              // The name field is made editable here, which is why the rename listener below is
              // needed to keep the map key in step.
              frame.getScriptPanel().getEventGeneralPanel().enableEventNameField(true);
              // Keep the map keyed by the event's name when it is renamed, and redraw on OK
              frame.getScriptPanel().getEventGeneralPanel().addPropertyChangeListener(H4EventGeneralPanel.EVENT_NAME_CHANGED,
                  new MyPropertyChangeListener(H4EventGeneralPanel.EVENT_NAME_CHANGED, new MyPropertyChangeListenerInterface()
                  {
                    @Override
                    public void action(PropertyChangeEvent evt)
                    {
                      // Re-keys the entry. For a rename from "Door" to "Gate", remove("Door")
                      // returns the event and put stores it under "Gate". events and e are
                      // captured from this call, so both listeners keep working on this map even
                      // if the combo box later switches type.
                      events.put((String)evt.getNewValue(), events.remove(evt.getOldValue()));
                    }
                  }));
              frame.getScriptPanel().addPropertyChangeListener("okay", new MyPropertyChangeListener("okay",
                  new MyPropertyChangeListenerInterface()
                  {
                    @Override
                    public void action(PropertyChangeEvent evt)
                    {
                      // an event loaded in the editor takes the edited one's place
                      H4Event loaded = frame.getScriptPanel().getEvent();
                      // This is a reference comparison. Only when the panel now holds a different
                      // object than e is e removed by value and the loaded event stored under its
                      // own name, replacing any entry that already uses that name. In either case
                      // the table is redrawn from this map.
                      if (loaded != e)
                        {
                          events.values().remove(e);
                          events.put(loaded.getEventName(), loaded);
                        }
                      setEventsTable(events);
                    }
                  }));
            }
          }
  }

  /**
   * Puts createCopy results for the selected rows' events on the system clipboard. Names are read
   * from the table and looked up in the given map, so the map must be the one the table is
   * showing. When no row is selected, nothing is copied.
   */
  private void copyEvents(Map<String, H4Event> events)
  {
    List<String> eventNames = new ArrayList<String>();
    
    int[] rows = mEventTable.getSelectedRows();
    if (rows.length > 0)
      {
        for (int row : rows)
          {
            String eventName = mEventTable.getValueAt(row, 0).toString();
            eventNames.add(eventName);
          }
        
        ArrayList<H4Event> copiedEvents = new ArrayList<>();
        for (int i=0; i<eventNames.size(); i++)
        {
          H4Event e = events.get(eventNames.get(i));
          copiedEvents.add(e.createCopy());
        }
        
        if (!copiedEvents.isEmpty())
          {
            H4ArrayListSelection selection = new H4ArrayListSelection(copiedEvents);
            // The selection object is passed as both the clipboard contents and their owner.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
          }
      }
  }

  /**
   * Picks the map for the selected type. The final else serves "Object Continuous" and any other
   * label.
   */
  private void handleCopyEvents()
    {
      Object obj = mEventTypeComboBox.getSelectedItem();
      if ((mEg != null) && (obj != null))
        {
          String eventType = obj.toString();
          
          if (eventType.equals("Map Timed"))
            {
              copyEvents(mEg.getMapTimedEvents());
            }
          else if (eventType.equals("Map Triggerable"))
            {
              copyEvents(mEg.getTriggerableEvents());
            }
          else if (eventType.equals("Map Continuous"))
            {
              copyEvents(mEg.getContinuousEvents());
            }
          else if (eventType.equals("Placed"))
            {
              copyEvents(mEg.getPlacedEvents());
            }
          else if (eventType.equals("Standard"))
          {
            copyEvents(mEg.getStandardEvents());
          }
          else if (eventType.equals("Object Timed"))
          {
            copyEvents(mEg.getObjectTimedEvents());
          }
          else if (eventType.equals("Object Triggerable"))
          {
            copyEvents(mEg.getObjectTriggerableEvents());
          }
          else
          {
            copyEvents(mEg.getObjectContinuousEvents());
          }
        }
    }

  /**
   * Adds the events on the clipboard to the selected type's map. If the clipboard is empty or
   * holds another flavor, getTransferData throws (NullPointerException or
   * UnsupportedFlavorException), the catch logs it, and obj stays null, so nothing is pasted.
   */
  private void handlePasteEvents()
    {
      Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
      Transferable contents = c.getContents(this);

      Object obj = null;
      try
      {
        obj = contents.getTransferData(H4ArrayListSelection.mDataFlavor);
      } catch (Exception ex)
      {
        Util.logInfo(mClassName + "handlePasteScripts",
                "Caught exception (%s) trying to get content from the clipboard.",new Object[]{ex});
      }
      Util.logDebug(0, mClassName + "handlePasteScripts", "obj=%s", new Object[]{obj});
      
      // Only lists that H4Util classifies as events get through, and the unchecked cast below
      // rests on this check.
      if ((obj != null) && (H4Util.ArrayListType.Event.equals(H4Util.getContentType(obj))))
        {
          
          @SuppressWarnings("unchecked")
          ArrayList<H4Event> eventList = (ArrayList<H4Event>) obj;
          
          // The selected item is cast to String here, whereas the other handlers call toString on
          // it.
          String eventType = (String)mEventTypeComboBox.getSelectedItem();
          
          Util.logDebug(0, mClassName + "handlePasteScripts", "eg=%s, eventType=%s",
              new Object[]{mEg, eventType});
          
          if ((eventType != null) && (mEg != null))
            {
              Map<String, H4Event> events;
              
              // Each branch adds the list through the group's add method for that type, then
              // fetches the same type's map to redraw.
              if (eventType.equals("Map Timed"))
              {
                mEg.addMapTimedEvents(eventList);
                events = mEg.getMapTimedEvents();
              }
              else if (eventType.equals("Map Triggerable"))
                {
                  mEg.addMapTriggerableEvents(eventList);
                  events = mEg.getTriggerableEvents();
                }
              else if (eventType.equals("Map Continuous"))
                {
                  mEg.addMapContinuousEvents(eventList);
                  events = mEg.getContinuousEvents();
                }
              else if (eventType.equals("Placed"))
                {
                  mEg.addPlacedEvents(eventList);
                  events = mEg.getPlacedEvents();
                }
              else if (eventType.equals("Standard"))
              {
                mEg.addStandardEvents(eventList);
                events = mEg.getStandardEvents();
              }
              else if (eventType.equals("Object Timed"))
              {
                mEg.addObjectTimedEvents(eventList);
                events = mEg.getObjectTimedEvents();
              }
              else if (eventType.equals("Object Triggerable"))
              {
                mEg.addObjectTriggerableEvents(eventList);
                events = mEg.getObjectTriggerableEvents();
              }
              else
              {
                mEg.addObjectContinuousEvents(eventList);
                events = mEg.getObjectContinuousEvents();
              }
              // The table is rebuilt from the map after the add, so pasted events appear among the
              // sorted rows.
              setEventsTable(events);
            }
        }
    }
  
  /**
   * Removes the selected rows' events from the selected type's map and redraws.
   */
  private void handleDeleteEvents()
    {
      List<String> eventNames = new ArrayList<String>();
      
      int[] rows = mEventTable.getSelectedRows();
      if (rows.length > 0)
        {
          // Names are collected before any removal because setEventsTable rebuilds the model,
          // after which the row indices would no longer match.
          for (int row : rows)
            {
              String eventName = mEventTable.getValueAt(row, 0).toString();
              eventNames.add(eventName);
            }
          
          // A label that matches none of the eight branches removes nothing and leaves the table
          // as it is.
          Object obj = mEventTypeComboBox.getSelectedItem();
          if ((obj != null) && (mEg != null))
            {
              String type = obj.toString();
              
              if (type.equals("Map Timed"))
                {
                  mEg.removeMapTimedEvents(eventNames);
                  setEventsTable(mEg.getMapTimedEvents());
                }
              else if (type.equals("Map Triggerable"))
                {
                  mEg.removeTriggerableEvents(eventNames);
                  setEventsTable(mEg.getTriggerableEvents());
                }
              else if (type.equals("Map Continuous"))
              {
                mEg.removeContinuousEvents(eventNames);
                setEventsTable(mEg.getContinuousEvents());
              }
              else if (type.equals("Placed"))
              {
                mEg.removePlacedEvents(eventNames);
                setEventsTable(mEg.getPlacedEvents());
              }
              else if (type.equals("Standard"))
              {
                mEg.removeStandardEvents(eventNames);
                setEventsTable(mEg.getStandardEvents());
              }
              else if (type.equals("Object Timed"))
              {
                mEg.removeObjectTimedEvents(eventNames);
                setEventsTable(mEg.getObjectTimedEvents());
              }
              else if (type.equals("Object Triggerable"))
              {
                mEg.removeObjectTriggerableEvents(eventNames);
                setEventsTable(mEg.getObjectTriggerableEvents());
              }
              else if (type.equals("Object Continuous"))
              {
                mEg.removeObjectContinuousEvents(eventNames);
                setEventsTable(mEg.getObjectContinuousEvents());
              }
            }
        
        // This runs even when no branch did. After a branch has run, setEventsTable has already
        // set the same state.
        if (mEventTable.getRowCount() == 0)
          {
            mEventTable.getMenuItem("Copy").setEnabled(false);
            mEventTable.getMenuItem("Edit").setEnabled(false);
            mEventTable.getMenuItem("Delete").setEnabled(false);
          }
      }
    }
  
  /**
   * Detaches the viewer from its group. mEg is nulled first, so if emptying the combo box fires
   * its action listener, that handler sees no group and leaves the table alone. The menu items
   * keep their last enabled state.
   */
  public void clear()
    {
      mEg = null;
      mEventTypeComboBox.removeAllItems();
      Util.clearTableModel((DefaultTableModel)mEventTable.getModel());
    }
  
  private void initComponents() {

    mEventTypeComboBox = new MyComboBox();
    mEventScrollPane = new javax.swing.JScrollPane();
    // The table's handleCopy and handlePaste hooks route to the same handlers as the popup's Copy
    // and Paste items.
    mEventTable = new MyTableWithPopup() {
        protected void handleCopy()
        {
          handleCopyEvents();
        }
        
        protected void handlePaste()
        {
          handlePasteEvents();
        }
    };

    setLayout(new java.awt.GridBagLayout());

    mEventTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            mEventTypeComboBoxActionPerformed(evt);
        }
    });

    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    // The combo box sits in row 3 at its natural size, while the scroll pane in row 4 takes all
    // extra space with both weights at 1.
    gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
    add(mEventTypeComboBox, gridBagConstraints);

    // Presses and releases on the scroll pane are passed on to the table, and entering the scroll
    // pane gives the table keyboard focus.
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

    mEventTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                    "Event Name"
            }
    ) {
            // A single String column that can never be edited in place; names change only through
            // the editor frame that Edit opens.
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
    mEventTable.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent evt) {
            mEventTableMouseClicked(evt);
        }
    });
    mEventScrollPane.setViewportView(mEventTable);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
    add(mEventScrollPane, gridBagConstraints);
  }
  
  /**
   * Shows the map for the newly selected type. It does nothing while no group is set.
   */
  private void mEventTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
      Object obj = mEventTypeComboBox.getSelectedItem();
      if ((obj != null) && (mEg != null))
        {
          String eventType = obj.toString();
          
          Map<String, H4Event> events = null;
          
          if (eventType.equals("Map Timed"))
            {
              events = mEg.getMapTimedEvents();
            }
          else if (eventType.equals("Map Triggerable"))
            {
              events = mEg.getTriggerableEvents();
            }
          else if (eventType.equals("Map Continuous"))
          {
            events = mEg.getContinuousEvents();
          }
          else if (eventType.equals("Placed"))
            {
              events = mEg.getPlacedEvents();
            }
          else if (eventType.equals("Standard"))
          {
            events = mEg.getStandardEvents();
          }
          else if (eventType.equals("Object Timed"))
          {
            events = mEg.getObjectTimedEvents();
          }
          else if (eventType.equals("Object Triggerable"))
          {
            events = mEg.getObjectTriggerableEvents();
          }
          else if (eventType.equals("Object Continuous"))
          {
            events = mEg.getObjectContinuousEvents();
          }

          setEventsTable(events);
        }
    }
  
  private void mEventTableMouseClicked(java.awt.event.MouseEvent evt)
    {
      // Only a left-button click with a count above one opens the editor.
      if (evt.getButton() == MouseEvent.BUTTON1)
      if (evt.getClickCount() > 1)
        {
          handleEditEvent();
        }
    }

	private void mEventScrollPaneMouseEntered(java.awt.event.MouseEvent evt)
    {
      mEventTable.requestFocusInWindow();
		}
	
	private void mEventScrollPaneMousePressed(java.awt.event.MouseEvent evt)
    {                                              
        mEventTable.scrollPaneMousePressed(evt);
    }                                             

	private void mEventScrollPaneMouseReleased(java.awt.event.MouseEvent evt)
    {                                              
        mEventTable.scrollPaneMouseReleased(evt);
    }                                             

	private javax.swing.JScrollPane mEventScrollPane;
  private MyTableWithPopup mEventTable;
  private MyComboBox mEventTypeComboBox;

 

}
