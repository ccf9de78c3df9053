package DraneLia;

import Interfaces.H4ArrayListSelection;
import Interfaces.H4MapParser.H4MapSpecificData;
import Interfaces.H4Script;

import Utility.H4SaveProperties;
import Utility.H4ScriptTransferHandler;
import Utility.H4Util;
import Utility.H4Util.H4ScriptContainer;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import widgets.MyTreeView;

/**
 * H4ScriptViewer is used to display H4Scripts.
 * 
 */
public class H4ScriptViewer extends JPanel implements H4SaveProperties {
   /**
    * Our class name so that we can output it in debugging statements.
    */
   private final String mClassName = this.getClass().getName();

   /**
    * The object that keeps track of the property change listeners.
    */
   private final PropertyChangeSupport ps = new PropertyChangeSupport(this);

   /**
    * Our scripts.
    */
   private List<H4ScriptContainer> mScripts = null;

   /**
    * We keep a temporary local working copy of our scripts.  This way, the user can make
    * changes and then decide at a later time to save or discard their changes.
    */
   private List<H4ScriptContainer> mTempScripts = null;

   /**
    * Maps each open action panel to the tree node of the script it is editing.
    */
   private final Map<H4ActionPanel, DefaultMutableTreeNode> mScriptNodeMap = new HashMap<H4ActionPanel, DefaultMutableTreeNode>();

   /**
    * We use the popup menu when the user brings up the right click menu.
    */
   private final JPopupMenu mPopup = new JPopupMenu();

   /**
    * The data associated with the map in which the H4Script belongs to.
    */
   protected H4MapSpecificData mData = new H4MapSpecificData();

   /**
    * Creates new form H4ScriptViewer
    */
   public H4ScriptViewer() {
      initComponents();

      // A toggle count of zero stops double-clicks from expanding or collapsing nodes. A
      // double-click then only opens the editor in mScriptTreeMouseClicked, and the tree shape
      // stays the same.
      mScriptTree.setToggleClickCount(0);
      // The cast assumes the tree still uses the default cell renderer. Clearing the three icons
      // leaves text-only rows.
      DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) mScriptTree.getCellRenderer();
      renderer.setLeafIcon(null);
      renderer.setOpenIcon(null);
      renderer.setClosedIcon(null);

      // Dragging relies on the transfer handler set below, and copy and delete rely on the
      // contiguous selection mode set after it. Both walk the selected paths as one unbroken run
      // of rows.
      mScriptTree.setDragEnabled(true);
      mScriptTree.setDropMode( DropMode.ON_OR_INSERT );

      // Set our transfer handler.
      mScriptTree.setTransferHandler(new H4ScriptTransferHandler());

      // Set our selection model.
      mScriptTree.getSelectionModel().setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);

      // Create the following menu items for the right-click popup menu:
      // 'new', 'edit', 'copy', 'paste', 'delete'.
      JMenuItem item = new JMenuItem("New");
      item.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            handleAddScript();
         }
      });
      mPopup.add(item);
      item = new JMenuItem("Edit");
      item.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) mScriptTree.getLastSelectedPathComponent();
            if (currentNode != null) {
               Object obj = currentNode.getUserObject();
               if (obj instanceof H4ScriptContainer) {
                  handleDisplayScript((H4ScriptContainer) obj, currentNode);
               }
            }
         }
      });
      mPopup.add(item);
      item = new JMenuItem("Copy");
      item.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            handleCopyScripts();
         }
      });
      mPopup.add(item);
      item = new JMenuItem("Paste");
      item.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            handlePasteScripts();
         }
      });
      mPopup.add(item);
      item = new JMenuItem("Delete");
      item.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            handleDeleteScripts();
         }
      });
      mPopup.add(item);

      // Adds a Control-C keystroke for copy scripts.
      mScriptTree.getInputMap().put(KeyStroke.getKeyStroke("control C"), "copyScripts");
      // getInputMap() is the focused-component map, so Control-C and Control-V only act while the
      // tree itself has focus.
      mScriptTree.getActionMap().put("copyScripts", new AbstractAction() {
         @Override
         public void actionPerformed(ActionEvent e) {
            handleCopyScripts();
         }
      });

      // Adds a Control-V keystroke for paste scripts.
      mScriptTree.getInputMap().put(KeyStroke.getKeyStroke("control V"), "pasteScripts");
      mScriptTree.getActionMap().put("pasteScripts", new AbstractAction() {
         @Override
         public void actionPerformed(ActionEvent e) {
            handlePasteScripts();
         }
      });
   }

   /**
    * Properly add a property change listener to this object. The properties that we notify include the
    * "renameInObject" property name. The old value is the original name and the new
    * value is the new name.
    *
    * @param property the property that we are subscribing to
    * @param listener the listener object that will be notified when a property changes
    */
   @Override
   public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
      // Listeners are kept in ps rather than in the component's own support. Only events fired
      // through ps reach them, and in this class that is only "renameInObject".
      ps.addPropertyChangeListener(property, listener);
   }

   /**
    * Removes a property change listener that was previously added via addPropertyChangeListener().
    *
    * @param property the property that we are subscribed to
    * @param listener the listener object that will no longer be notified of property changes
    */
   @Override
   public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
      ps.removePropertyChangeListener(property, listener);
   }

   /**
    * Sets the scripts to be displayed, keeping the current map data.
    * 
    * @param scripts the container of H4ScriptContainers.
    */
   public void setScripts(List<H4ScriptContainer> scripts) {
      // Reuses whatever map data is already held. Before any two-argument call, that is the empty
      // H4MapSpecificData created with the field.
      setScripts(scripts, mData);
   }

   /**
    * Sets the scripts, map, and events to be displayed.
    * 
    * @param scripts the container of H4ScriptContainers.
    * @param data the data from the map to be used in the scripts.
    */
   public void setScripts(List<H4ScriptContainer> scripts, H4MapSpecificData data) {
      // The order matters here. mTempScripts must be built before populateScriptTree, because the
      // tree is drawn from the working copy, not from mScripts.
      mData = data;
      mScripts = scripts;

      // Save a temporary copy of the scripts incase the user decides
      // not to save their changes.
      setTempScripts(scripts);

      populateScriptTree();
   }

   /**
    * Populates the actual tree.  This is also called whenever scripts are added, 
    * modified, removed.
    */
   private void populateScriptTree() {
      // The tree is always rebuilt from scratch. Any node reference held elsewhere stops being
      // part of the tree after this call.
      mScriptTree.clear();
      DefaultMutableTreeNode root = mScriptTree.getRoot();
      DefaultTreeModel model = (DefaultTreeModel) mScriptTree.getModel();
      // Only top-level scripts are inserted here. Inserting at getChildCount() keeps the tree
      // order the same as the list order.
      for (int i = 0; i < mTempScripts.size(); i++) {
         H4ScriptContainer script = mTempScripts.get(i);
         DefaultMutableTreeNode newNode = H4Util.createScriptNode(script);
         model.insertNodeInto(newNode, root, root.getChildCount());
      }

      // reload is called after all inserts so the view picks up the new structure before every
      // path is expanded.
      model.reload();
      mScriptTree.expandAllPaths();
   }

   /**
    * Initializes our mTempScripts variable which is used as a temporary working copy of
    * our mScripts variable.  The mScripts variable is only updated when
    * saveScriptProperties() is called.
    *
    * @param scripts the list of scripts that we are working with.
    */
   private void setTempScripts(List<H4ScriptContainer> scripts) {
      // Each entry is wrapped in a new container around createCopy(). Edits to the working copy
      // therefore never reach the containers in mScripts until saveScriptProperties runs.
      mTempScripts = new ArrayList<H4ScriptContainer>(scripts.size());
      for (int i = 0; i < scripts.size(); i++)
         mTempScripts.add(new H4Util.H4ScriptContainer(scripts.get(i).getScript().createCopy()));
   }

   /**
    * Copies the working copy of the scripts back into the original scripts.
    */
   @Override
   public void saveScriptProperties() {
      // First, we copy over all the modified scripts from mTempScripts over top of
      // any already existing scripts in mScripts. Second, we add any extra new
      // script sets to the mScripts list if our number of modified scripts is
      // greater than the original. Finally, we need to handle the case where the
      // user removed some existing scripts.
      // Note that we also check to make sure that mScripts is not null in case
      // setScripts() was never called.
      if (mScripts != null) {
         // i is kept outside the loop so that, once the loop ends, it equals mTempScripts.size()
         // and marks where any surplus originals begin.
         int i;
         for (i = 0; i < mTempScripts.size(); i++) {
            // If we have an existing script set, simply overwrite its contents.
            if (i < mScripts.size())
               mScripts.get(i).setScript(mTempScripts.get(i).getScript().createCopy());
            else
               mScripts.add(new H4ScriptContainer(mTempScripts.get(i).getScript().createCopy()));
         }

         // Handle the case where the user removed some scripts.
         if (i < mScripts.size()) {
            // remove(i) is repeated at the same index because each removal shifts the rest down.
            // For example, with 3 working scripts and 5 originals, index 3 is removed twice,
            // leaving 3.
            int scriptsRemaining = mScripts.size() - i;
            for (int j = 0; j < scriptsRemaining; j++)
               mScripts.remove(i);
         }

         // Clear out our scripts list.
         mTempScripts.clear();
      }
   }

   /**
    * The handleAddScript method is used by the event handler to handle the adding of a new script.
    */
   private void handleAddScript() {
      // Each New opens its own frame, and its "okay" listener is bound to that frame's panel only.
      final H4ActionFrame actionFrame = new H4ActionFrame();
      Util.showFrameOnComponent(actionFrame, this);
      final H4ActionPanel actionPanel = actionFrame.getActionPanel();
      // The panel gets the same map data as this viewer, so a new script can refer to the map's
      // names.
      actionPanel.setMapData(mData);
      actionPanel.addPropertyChangeListener("okay", new MyPropertyChangeListener("okay", new MyPropertyChangeListenerInterface() {
         @Override
         public void action(PropertyChangeEvent e) {
            // Nothing is added unless the panel fires "okay". Closing the frame any other way adds
            // no script.
            handleAddScript(actionPanel.getScript());
         }
      }));
   }

   /**
    * Adds a script to the script manager.
    * 
    * @param script the script.
    */
   private void handleAddScript(H4ScriptContainer script) {
      // The target list is chosen in three steps. It is the children of the first selected node if
      // that node is a sequence, otherwise the children of the first top-level script if it is a
      // sequence, otherwise the top-level working list.
      List<H4Util.H4ScriptContainer> scriptsList = null;

      // If we have a selection path, get the currently selected node.
      TreePath[] paths = mScriptTree.getSelectionPaths();
      if (paths != null) {
         // Only the first selected path is checked. Other selected nodes have no effect on where
         // the script goes.
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[0].getLastPathComponent();
         Object userObj = node.getUserObject();

         // Check to see if we have a script container.
         if (userObj instanceof H4ScriptContainer) {
            // Get the scripts list.
            if (((H4ScriptContainer) userObj).getScript() instanceof H4Script.H4Sequence) {
               H4Script.H4Sequence sequence = (H4Script.H4Sequence) ((H4ScriptContainer) userObj).getScript();
               scriptsList = sequence.getSequenceScripts();
            }
         }
      }

      // If we get to this point and we still don't have a reference to the children
      // scripts list, we know that there are currently no selected scripts.  However,
      // we still need to check to see if we can get a reference to a sequence so we 
      // won't make a new sequence script.
      if (scriptsList == null && !mTempScripts.isEmpty()) {
         // If the first top-level script is a sequence, new scripts are nested inside it instead
         // of becoming new top-level entries.
         H4ScriptContainer s = mTempScripts.get(0);
         if (s.getScript() instanceof H4Script.H4Sequence) {
            H4Script.H4Sequence sequence = (H4Script.H4Sequence) s.getScript();
            scriptsList = sequence.getSequenceScripts();
         }
      }

      // If we still don't have a reference to a valid scripts list, we create
      // our own reference to the default mTempScripts container.
      if (scriptsList == null) {
         scriptsList = mTempScripts;
      }

      // Set up the actual tree node/scripts.
      scriptsList.add(script);
      populateScriptTree();
   }

   /**
    * Displays a script in the action frame.
    * 
    * @param script the script to display.
    * @param scriptNode the node relevant to the script.
    */
   private void handleDisplayScript(H4ScriptContainer script, DefaultMutableTreeNode scriptNode) {
      // A new frame is opened on every edit request, so several panels can be open at once. Each
      // one is tracked by its own map entry.
      H4ActionFrame frame = new H4ActionFrame();
      Util.showFrameOnComponent(frame, this);

      final H4ActionPanel actionPanel = frame.getActionPanel();
      actionPanel.setScript(script, mData);

      // Add to the script-tree-node map so we can easily find the tree node based on the action object.
      mScriptNodeMap.put(actionPanel, scriptNode);

      // Drop the map entry when the frame is closed, whether or not the panel confirmed. The frame
      // disposes itself on every close, so windowClosed always comes.
      frame.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosed(WindowEvent e) {
            mScriptNodeMap.remove(actionPanel);
         }
      });

      // Add property listener that fires after a script is saved.
      actionPanel.addPropertyChangeListener("okay", new MyPropertyChangeListener("okay", new MyPropertyChangeListenerInterface() {
         @Override
         public void action(PropertyChangeEvent e) {
            // The new value contains our original reference to the action panel.
            H4ActionPanel actionPanel = (H4ActionPanel) e.getNewValue();
            // The event's new value is expected to be the panel itself, and it is used as the key
            // back to the edited node. The entry is removed once it is used, or when the frame
            // closes, so a map entry lasts only until that panel confirms or its frame closes.
            mScriptTree.refreshTree((TreeNode) mScriptNodeMap.get(actionPanel));
            mScriptNodeMap.remove(actionPanel);
            populateScriptTree();
         }
      }));

      // Add property listener that fires if an event name is changed.
      actionPanel.addPropertyChangeListener("renameInEvent", new MyPropertyChangeListener("renameInEvent", new MyPropertyChangeListenerInterface() {
         @Override
         public void action(PropertyChangeEvent e) {
            String oldName = (String) e.getOldValue();
            String newName = (String) e.getNewValue();

            // Renames are applied to the saved list as well as the working copy, so they take
            // effect at once without waiting for saveScriptProperties.
            renameScripts(mScripts, oldName, newName);
            renameScripts(mTempScripts, oldName, newName);
            populateScriptTree();
         }
      }));

      // Add property listener that fires if an object's name is changed.
      actionPanel.addPropertyChangeListener("renameInObject", new MyPropertyChangeListener("renameInObject", new MyPropertyChangeListenerInterface() {
         @Override
         public void action(PropertyChangeEvent e) {
            String oldName = (String) e.getOldValue();
            String newName = (String) e.getNewValue();

            renameScripts(mScripts, oldName, newName);
            renameScripts(mTempScripts, oldName, newName);

            // The rename is passed on to this viewer's own listeners only after both lists are
            // updated. "renameInEvent" is not passed on.
            ps.firePropertyChange("renameInObject", oldName, newName);
            populateScriptTree();
         }
      }));
   }

   /**
    * This is used for example, when the user decides to change the name of an 'object name'
    * when the object is a variable or a property listener.  In this case, any scripts that
    * modify the object would be affected!
    * 
    * @param container The list of container objects.
    * @param oldName The old name that was changed.
    * @param newName The new name that was changed.
    */
   private void renameScripts(List<H4ScriptContainer> container, final String oldName, final String newName) {
      // Every script reached by crawlScripts is checked. A match needs the exact, case-sensitive
      // text of oldName.
      H4Util.crawlScripts(container, new H4Util.H4ScriptProcessor() {
         @Override
         public void processScript(H4Script script) {
            if (script instanceof H4Script.H4LogicalScript) {
               H4Script.H4LogicalScript logical = (H4Script.H4LogicalScript) script;
               if (logical.getText().equals(oldName))
                  logical.setText(newName);
            }
            else if (script.getCommand().equals("var")) {
               // Scripts whose command is "var" are cast to H4TextScript so their text can be
               // compared and replaced.
               H4Script.H4TextScript var = (H4Script.H4TextScript) script;
               if (var.getText().equals(oldName))
                  var.setText(newName);
            }
         }
      });
   }

   /**
    * Copies one or more scripts into the clipboard.
    */
   private void handleCopyScripts() {
      ArrayList<H4ScriptContainer> scripts = new ArrayList<H4ScriptContainer>();

      // If we have a selection path, then we actually have some selected nodes.
      TreePath[] paths = mScriptTree.getSelectionPaths();
      if (paths != null) {
         // First we handle the parent node.
         DefaultMutableTreeNode previousNode = (DefaultMutableTreeNode) paths[0].getLastPathComponent();
         Object previousObj = previousNode.getUserObject();
         if (previousObj instanceof H4ScriptContainer) {
            H4ScriptContainer s = (H4ScriptContainer) previousObj;
            scripts.add(new H4ScriptContainer(s.getScript().createCopy()));
         }

         // Then we need to loop through all the scripts nodes and get all the scripts contained inside.
         for (int i = 1; i < paths.length; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            // A node deeper than the last node taken lies under it, so it is skipped. For example,
            // selecting A, A.1, A.2, B copies only A and B. previousNode moves only when a node is
            // taken.
            if (node.getLevel() <= previousNode.getLevel()) {
               previousNode = node;
               Object obj = node.getUserObject();
               if (obj instanceof H4ScriptContainer) {
                  H4ScriptContainer s = (H4ScriptContainer) obj;
                  scripts.add(new H4ScriptContainer(s.getScript().createCopy()));
               }
            }
         }

         // Finally, we send our list of scripts to the clipboard.
         if (!scripts.isEmpty()) {
            H4ArrayListSelection selection = new H4ArrayListSelection(scripts);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // The selection object is passed as both contents and owner.
            clipboard.setContents(selection, selection);
         }
      }
   }

   /**
    * Pastes the scripts in the clipboard into our script tree.
    */
   private void handlePasteScripts() {
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      // If the clipboard holds no content or no data of this flavor, the exception is caught and
      // logged, obj stays null, and nothing is pasted.
      Transferable content = clipboard.getContents(this);
      Object obj = null;

      // First, make sure that we have a valid list of elements in our clipboard.
      try {
         obj = content.getTransferData(H4ArrayListSelection.mDataFlavor);
      }
      catch (Exception ex) {
         Util.logInfo(mClassName + "handlePasteScripts", "Caught exception (%s) trying to get content from the clipboard.", ex);
      }

      // The content type is checked before the unchecked cast, so a list of other item types is
      // ignored.
      if (obj != null && H4Util.ArrayListType.Script.equals(H4Util.getContentType(obj))) {
         ArrayList<H4ScriptContainer> scripts = (ArrayList<H4ScriptContainer>) obj;

         // Until setScripts has been called there is no working copy, and a paste does nothing.
         if (mTempScripts != null) {
            List<H4Util.H4ScriptContainer> scriptsList = null;

            // If we have a selection path, get the currently selected node.
            TreePath[] paths = mScriptTree.getSelectionPaths();
            if (paths != null) {
               // The target list is chosen by the same three steps used in
               // handleAddScript(H4ScriptContainer).
               DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[0].getLastPathComponent();
               Object userObj = node.getUserObject();

               // Check to see if we have a script container.
               if (userObj instanceof H4ScriptContainer) {
                  // Get the scripts list.
                  if (((H4ScriptContainer) userObj).getScript() instanceof H4Script.H4Sequence) {
                     H4Script.H4Sequence sequence = (H4Script.H4Sequence) ((H4ScriptContainer) userObj).getScript();
                     scriptsList = sequence.getSequenceScripts();
                  }
               }
            }

            // If we get to this point and we still don't have a reference to the children
            // scripts list, we know that there are currently no selected scripts.  However,
            // we still need to check to see if we can get a reference to a sequence so we 
            // won't make a new sequence script.
            if (scriptsList == null && !mTempScripts.isEmpty()) {
               H4ScriptContainer s = mTempScripts.get(0);
               if (s.getScript() instanceof H4Script.H4Sequence) {
                  H4Script.H4Sequence sequence = (H4Script.H4Sequence) s.getScript();
                  scriptsList = sequence.getSequenceScripts();
               }
            }

            // If we still don't have a reference to a valid scripts list, we create
            // our own reference to the default mTempScripts container.
            if (scriptsList == null)
               scriptsList = mTempScripts;

            // The pasted containers are added to the target list as they came from the clipboard,
            // after any existing entries.
            scriptsList.addAll(scripts);
            populateScriptTree();
         }
      }
   }

   /**
    * Deletes a selected script.
    */
   private void handleDeleteScripts() {
      // If we have a selection path, then we actually have some selected nodes.
      TreePath[] paths = mScriptTree.getSelectionPaths();
      if (paths != null) {
         List<H4ScriptContainer> sequenceScripts;
         H4ScriptContainer script;

         // Get the parent node and parent script for the first script.
         DefaultMutableTreeNode previousNode = (DefaultMutableTreeNode) paths[0].getLastPathComponent();
         // A top-level node's parent is the root, whose user object is the "Scripting" string.
         // Such nodes always fall through to removal from mTempScripts.
         DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) previousNode.getParent();

         // If the parent script was a sequence script, we need to get its list of children scripts
         // and remove the selected script.  Otherwise, we simply remove the selected script from
         // our script manager list.
         Object parentObj = parentNode.getUserObject();
         if (parentObj instanceof H4ScriptContainer && ((H4ScriptContainer) parentObj).getScript() instanceof H4Script.H4Sequence) {
            // Get the script that we are going to remove.
            script = (H4ScriptContainer) previousNode.getUserObject();

            // Get the list of children scripts (for a sequence script) and remove the script.
            sequenceScripts = ((H4Script.H4Sequence) ((H4ScriptContainer) parentObj).getScript()).getSequenceScripts();
            removeScriptFromList(sequenceScripts, script);
         }
         else {
            // Get the script that we are going to remove.
            script = (H4ScriptContainer) previousNode.getUserObject();

            // No parent node, simply remove the script from our list.
            removeScriptFromList(mTempScripts, script);
         }

         // Loop through the rest of the selected nodes and remove them.
         for (int i = 1; i < paths.length; i++) {
            DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            // A node is removed only if it is not deeper than the path just before it. Unlike
            // copy, previousNode moves on every path. For example, A, A.1, B removes A and B and
            // skips A.1.
            if (nextNode.getLevel() <= previousNode.getLevel()) {
               // Get the parent node and parent script for the current script.
               parentNode = (DefaultMutableTreeNode) nextNode.getParent();

               // If the parent script was a sequence script, we need to get its list of children scripts
               // and remove the selected script.  Otherwise, we simply remove the selected script from
               // our script manager list.
               parentObj = parentNode.getUserObject();
               if (parentObj instanceof H4ScriptContainer && ((H4ScriptContainer) parentObj).getScript() instanceof H4Script.H4Sequence) {
                  // Get the script that we are going to remove.
                  script = (H4ScriptContainer) nextNode.getUserObject();

                  // Get the list of children scripts (for a sequence script) and remove the script.
                  sequenceScripts = ((H4Script.H4Sequence) ((H4ScriptContainer) parentObj).getScript()).getSequenceScripts();
                  removeScriptFromList(sequenceScripts, script);
               }
               else {
                  // Get the script that we are going to remove.
                  script = (H4ScriptContainer) nextNode.getUserObject();

                  // No parent node, simply remove the script from our list.
                  removeScriptFromList(mTempScripts, script);
               }
            }
            // previousNode advances even for skipped nodes, so each comparison is against the
            // immediately preceding selected row.
            previousNode = nextNode;
         }

         // Handle the actual removal visualization from our tree.
         populateScriptTree();
      }
   }

   /**
    * Removes a script from a list of scripts.
    * 
    * @param scripts the list of scripts.
    * @param scriptToRemove the script to remove.
    */
   private void removeScriptFromList(List<H4ScriptContainer> scripts, H4ScriptContainer scriptToRemove) {
      // Matching uses equals, and only the first match is removed. A script not found in the list
      // leaves the list unchanged.
      for (int i = 0; i < scripts.size(); i++) {
         if (scripts.get(i).equals(scriptToRemove)) {
            scripts.remove(i);
            break;
         }
      }
   }

   /**
    * Handles the pop-up menu event by showing the right-click menu at the mouse position.
    * 
    * @param evt the mouse event that triggered the popup
    */
   private void handlePopup(MouseEvent evt) {
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) mScriptTree.getLastSelectedPathComponent();
      // The menu is shown whether or not anything is selected. Each item checks the selection
      // itself.
      mPopup.show(mScriptTree, evt.getX(), evt.getY());
   }

   /** This method is called from within the constructor to
    * initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is
    * always regenerated by the Form Editor.
    */
   private void initComponents() {// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
      mInsetsPanel = new JPanel();
      mScriptScrollPane = new JScrollPane();
      mScriptTree = new MyTreeView();
      mButtonPanel = new JPanel();
      mNewButton = new JButton();
      mEditButton = new JButton();
      mRemoveButton = new JButton();
      mShowAllButton = new JButton();
      mHideAllButton = new JButton();

      setLayout(new GridBagLayout());

      mInsetsPanel.setLayout(new GridBagLayout());

      // The root holds a plain string, not a script container, so Edit and double-click do nothing
      // on it.
      DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Scripting");
      mScriptTree.setModel(new DefaultTreeModel(rootNode));
      mScriptTree.setFont(new Font("Arial", 0, 14));
      mScriptTree.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent evt) {
            mScriptTreeMouseClicked(evt);
         }
         @Override
         public void mousePressed(MouseEvent evt) {
            mScriptTreeMousePressed(evt);
         }
         @Override
         public void mouseReleased(MouseEvent evt) {
            mScriptTreeMouseReleased(evt);
         }
      });
      mScriptScrollPane.setViewportView(mScriptTree);

      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      mInsetsPanel.add(mScriptScrollPane, gridBagConstraints);

      mButtonPanel.setLayout(new GridBagLayout());

      mNewButton.setText("New");
      mNewButton.setMaximumSize(new Dimension(85, 25));
      mNewButton.setMinimumSize(new Dimension(85, 25));
      mNewButton.setPreferredSize(new Dimension(85, 25));
      mNewButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            mNewButtonActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      mButtonPanel.add(mNewButton, gridBagConstraints);

      mEditButton.setText("Edit");
      mEditButton.setMaximumSize(new Dimension(85, 25));
      mEditButton.setMinimumSize(new Dimension(85, 25));
      mEditButton.setPreferredSize(new Dimension(85, 25));
      mEditButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            mEditButtonActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      mButtonPanel.add(mEditButton, gridBagConstraints);

      mRemoveButton.setText("Remove");
      mRemoveButton.setMaximumSize(new Dimension(85, 25));
      mRemoveButton.setMinimumSize(new Dimension(85, 25));
      mRemoveButton.setPreferredSize(new Dimension(85, 25));
      mRemoveButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            mRemoveButtonActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      mButtonPanel.add(mRemoveButton, gridBagConstraints);

      mShowAllButton.setText("Show All");
      mShowAllButton.setMaximumSize(new Dimension(85, 25));
      mShowAllButton.setMinimumSize(new Dimension(85, 25));
      mShowAllButton.setPreferredSize(new Dimension(85, 25));
      mShowAllButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            mShowAllButtonActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      mButtonPanel.add(mShowAllButton, gridBagConstraints);

      mHideAllButton.setText("Hide All");
      mHideAllButton.setMaximumSize(new Dimension(85, 25));
      mHideAllButton.setMinimumSize(new Dimension(85, 25));
      mHideAllButton.setPreferredSize(new Dimension(85, 25));
      mHideAllButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            mHideAllButtonActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      mButtonPanel.add(mHideAllButton, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      mInsetsPanel.add(mButtonPanel, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(10, 10, 10, 10);
      add(mInsetsPanel, gridBagConstraints);

   }// </editor-fold>//GEN-END:initComponents

   /**
    * @param evt button clicked
    */
   private void mNewButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mNewButtonActionPerformed
      handleAddScript();
   }//GEN-LAST:event_mNewButtonActionPerformed

   /**
    * @param evt button clicked
    */
   private void mEditButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mEditButtonActionPerformed
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) mScriptTree.getLastSelectedPathComponent();
      if (currentNode != null) {
         Object obj = currentNode.getUserObject();
         if (obj instanceof H4ScriptContainer) {
            handleDisplayScript((H4ScriptContainer) obj, currentNode);
         }
      }
   }//GEN-LAST:event_mEditButtonActionPerformed

   /**
    * @param evt button clicked
    */
   private void mRemoveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mRemoveButtonActionPerformed
      handleDeleteScripts();
   }//GEN-LAST:event_mRemoveButtonActionPerformed

   /**
    * @param evt button clicked
    */
   private void mShowAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mShowAllButtonActionPerformed
      mScriptTree.expandAllPaths();
   }//GEN-LAST:event_mShowAllButtonActionPerformed

   /**
    * @param evt button clicked
    */
   private void mHideAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mHideAllButtonActionPerformed
      // reload fires a structure change from the root, which leaves the expanded child nodes
      // collapsed. This is what Hide All relies on.
      DefaultTreeModel model = (DefaultTreeModel) mScriptTree.getModel();
      model.reload();
   }//GEN-LAST:event_mHideAllButtonActionPerformed

   /**
    * @param evt mouse button pressed on the script tree.
    */
   private void mScriptTreeMousePressed(MouseEvent evt) {//GEN-FIRST:event_mScriptTreeMousePressed
      // Need to handle right clicks which brings up the popup menu.
      if (evt.isPopupTrigger())
         handlePopup(evt);
   }//GEN-LAST:event_mScriptTreeMousePressed

   /**
    * @param evt mouse button released on the script tree.
    */
   private void mScriptTreeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_mScriptTreeMouseReleased
      // Need to handle right clicks which brings up the popup menu.
      if (evt.isPopupTrigger())
         handlePopup(evt);
   }//GEN-LAST:event_mScriptTreeMouseReleased

   /**
    * @param evt mouse button clicked on the script tree.
    */
   private void mScriptTreeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_mScriptTreeMouseClicked
      // Only a left-button double-click opens the editor. Single clicks keep normal selection
      // behavior.
      if (evt.getButton() == MouseEvent.BUTTON1) {
         if (evt.getClickCount() > 1) {
            DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) mScriptTree.getLastSelectedPathComponent();
            if (currentNode != null) {
               Object obj = currentNode.getUserObject();
               if (obj instanceof H4ScriptContainer) {
                  handleDisplayScript((H4ScriptContainer) obj, currentNode);
               }
            }
         }
      }
   }//GEN-LAST:event_mScriptTreeMouseClicked
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private JPanel mButtonPanel;
   private JButton mEditButton;
   private JButton mHideAllButton;
   private JPanel mInsetsPanel;
   private JButton mNewButton;
   private JButton mRemoveButton;
   private JScrollPane mScriptScrollPane;
   private MyTreeView mScriptTree;
   private JButton mShowAllButton;
   // End of variables declaration//GEN-END:variables
}
