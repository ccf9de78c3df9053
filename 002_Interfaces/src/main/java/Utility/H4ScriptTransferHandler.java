/*
 * Extends tree drag and drop so that moving script nodes in a JTree also updates the H4Sequence
 * script lists behind them. canImport accepts a drop only onto a node whose container holds a
 * sequence; createTransferable records each dragged script node's parent script node;
 * copyNodeStructure gives dropped nodes copied scripts; importData inserts those containers into
 * the target sequence; exportDone then removes the originals from their recorded sequences after a
 * move. The state createTransferable fills is shared with the later two calls, so they rely on it
 * running first for the same drag.
 */
package Utility;

import Interfaces.H4Script;
import Interfaces.H4Script.H4Sequence;
import Utility.H4Util.H4ScriptContainer;

import java.awt.datatransfer.Transferable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class H4ScriptTransferHandler extends TreeTransferHandler {
    private final String            mClassName = this.getClass().getName();
    /**
     * Set from the first selected path; while null, importData and exportDone leave every sequence
     * untouched.
     */
    private DefaultMutableTreeNode  mScriptParentNode = null;
    /**
     * Maps each dragged node holding a script container to its parent script node; filled in
     * createTransferable and read in exportDone.
     */
    private final Map<DefaultMutableTreeNode, DefaultMutableTreeNode> mScriptParentNodes = new HashMap<DefaultMutableTreeNode, DefaultMutableTreeNode>();

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // The superclass verdict comes first; the checks below can only turn it to false, and with
        // no selected rows it stands as is.
        boolean canImport = super.canImport(support);

        // Only the first selected row is considered as the source
        if (canImport) {
            JTree tree = (JTree)support.getComponent();
            int[] selRows = tree.getSelectionRows();
            if (selRows.length > 0) {
                TreePath nodeSourcePath = tree.getPathForRow(selRows[0]);
                DefaultMutableTreeNode nodeSource = (DefaultMutableTreeNode)nodeSourcePath.getLastPathComponent();

                Object sourceParentObj = ((DefaultMutableTreeNode)nodeSource.getParent()).getUserObject();
                Object sourceObj = nodeSource.getUserObject();
                if (sourceObj instanceof String || sourceParentObj instanceof String) {
                    // Nodes holding a String, or whose parent holds one, cannot be moved
                    canImport = false;
                } else {
                    JTree.DropLocation dropLocation = (JTree.DropLocation)support.getDropLocation();

                    TreePath nodeDestinationPath = dropLocation.getPath();
                    DefaultMutableTreeNode nodeDestination = (DefaultMutableTreeNode)nodeDestinationPath.getLastPathComponent();
                    Object obj = nodeDestination.getUserObject();

                    // Only a node whose container holds an H4Sequence may receive the drop. A drop
                    // onto a dragged node or its descendants was refused by the superclass check.
                    if (obj instanceof H4ScriptContainer) {
                        H4ScriptContainer sc = (H4ScriptContainer)obj;
                        H4Script destScript = sc.getScript();

                        if (!(destScript instanceof H4Sequence)) {
                            canImport = false;
                        }
                    } else {
                        canImport = false;
                    }
                }
            }
        }

        return canImport;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        // Reset before each drag so parent links from an earlier drag never apply to this one; if
        // the superclass returns null, both stay empty.
        mScriptParentNode = null;
        mScriptParentNodes.clear();

        Transferable t = super.createTransferable(c);
        if (t != null) {
            JTree tree = (JTree)c;
            TreePath[] paths = tree.getSelectionPaths();
            if (paths != null) {
                // The first selected path's parent is kept for logging and as a flag; each removed
                // node is looked up in the sequence it came from. A branch label holds no script,
                // so it has no sequence to be removed from.
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)paths[0].getLastPathComponent();
                mScriptParentNode = H4Util.getScriptParentNode(node);
                for (DefaultMutableTreeNode n : mNodesToRemove) {
                    if (n.getUserObject() instanceof H4ScriptContainer) {
                        mScriptParentNodes.put(n, H4Util.getScriptParentNode(n));
                    }
                }
                Util.logDebug(0, mClassName+"::createTransferable", "mScriptParentNode=%s", mScriptParentNode);
            }
        }
        return t;
    }

    @Override
	protected DefaultMutableTreeNode copyNodeStructure(DefaultMutableTreeNode node) {
        Object userObj = node.getUserObject();
        if (userObj instanceof H4ScriptContainer) {
            Util.logDebug(0, mClassName+"::copyNodeStructure", "userObj is an H4ScriptContainer, scriptContainer=%s", userObj.toString());
            H4ScriptContainer scriptContainer = (H4ScriptContainer)userObj;
            // The script is copied so the dropped node never shares a script object with the
            // original that exportDone may remove. The copy's own tree is built from it, so every
            // dropped node wraps a container inside the dropped script.
            return H4Util.createScriptNode(new H4ScriptContainer(scriptContainer.getScript().createCopy()));
        }

        // Other nodes keep the same user object and have their children copied recursively, so
        // script nodes below a label still get fresh copies.
        DefaultMutableTreeNode copyNode = new DefaultMutableTreeNode(userObj);
	    Enumeration<TreeNode> children = node.children();
	    while (children.hasMoreElements()) {
	        DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)children.nextElement();
	        copyNode.add(copyNodeStructure(childNode));
	    }
	    return copyNode;
	}

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        boolean imported = super.importData(support);

        // Sequences are only updated when the drop succeeded and createTransferable recorded a
        // parent node.
        if (imported && mScriptParentNode != null) {
            JTree.DropLocation dropLocation = (JTree.DropLocation)support.getDropLocation();
            int childIndex = dropLocation.getChildIndex();

            TreePath dest = dropLocation.getPath();
            DefaultMutableTreeNode nodeDestination = (DefaultMutableTreeNode)dest.getLastPathComponent();
            int index = childIndex;
            // Here the scripts go at child count minus copied-node count, matching nodes placed at
            // the end: 5 children after dropping 2 gives index 3.
            if(childIndex == -1) { //DropMode.ON
                index = nodeDestination.getChildCount()-mCopiedNodes.length;
            }

            Util.logDebug(0, mClassName+"::importData", "nodeDestination=%s, childIndex=%s, node.childCount=%s", nodeDestination, index, nodeDestination.getChildCount());

            Object obj = nodeDestination.getUserObject();
            Util.logDebug(0, mClassName+"::importData", "userObj instanceof H4ScriptContainer=%s", (obj instanceof H4ScriptContainer));
            if (obj instanceof H4ScriptContainer) {
                H4ScriptContainer sc = (H4ScriptContainer)obj;
                H4Script script = sc.getScript();
                if (script instanceof H4Sequence) {
                    // Add the nodes to the new parent
                    H4Sequence sequence = (H4Sequence)sc.getScript();
                    List<H4ScriptContainer> scripts = sequence.getSequenceScripts();

                    for (int i = 0; i < mCopiedNodes.length; i++) {
                        // Containers are inserted at consecutive indices in the dragged order;
                        // starting at index 1 with three nodes fills 1, 2 and 3.
                        H4ScriptContainer s = (H4ScriptContainer)mCopiedNodes[i].getUserObject();
                        Util.logDebug(0, mClassName+"::importData", "Adding script=%s at index=%s", s, index);
                        scripts.add(index++,s);
                    }
                }
            }
        }

        return imported;
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        super.exportDone(source, data, action);

	    // MOVE is a bit flag, so this passes for MOVE (2) but not COPY (1); a drag with no
	    // recorded parent removes nothing.
	    if ((action & MOVE) == MOVE && mScriptParentNode != null) {
	        // Remove the nodes from the parents
	        for(DefaultMutableTreeNode n : mNodesToRemove) {
	            // Nodes without a script container were never mapped, so their parent is null and
	            // they are skipped.
	            DefaultMutableTreeNode parentNode = mScriptParentNodes.get(n);
	            Object obj = parentNode == null ? null : parentNode.getUserObject();
	            Util.logDebug(0, mClassName+"::exportDone", "parentObj=%s", obj);
            if (obj instanceof H4ScriptContainer) {
                H4ScriptContainer sc = (H4ScriptContainer)obj;
                H4Script script = sc.getScript();
                if (script instanceof H4Sequence) {
                    H4Sequence sequence = (H4Sequence)sc.getScript();
                    List<H4ScriptContainer> scripts = sequence.getSequenceScripts();

                    H4ScriptContainer scriptToRemove = (H4ScriptContainer)n.getUserObject();

                    // Only the first container equal to the dragged one is removed before the
                    // search stops, so each dragged node removes at most one entry.
                    for(int i = 0; i < scripts.size(); i++) {
                        H4ScriptContainer s = scripts.get(i);

                        Util.logDebug(0, mClassName+"::exportDone", "scriptToRemove=%s, s=%s", scriptToRemove, s);
                        if (scriptToRemove.equals(s)) {
                            Util.logDebug(0, mClassName+"::exportDone", "Removing script=%s from mScriptParentNode=%s at index=%s", s, parentNode, i);
                            scripts.remove(i);
                            break;
                        }
                    }
                }
            }
	        }
	    }
    }
}
