/*
 * Supports drag and drop of nodes within a JTree. At drag start, createTransferable stores the
 * selected nodes in mNodesToRemove and builds deep copies of them. Only the copies travel in the
 * Transferable. importData inserts those copies at the drop location. exportDone then uses the
 * same handler's mNodesToRemove to detach the originals. The originals and the copies are
 * different objects, so removing the originals by reference never touches what was just inserted.
 */
package Utility;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Moves DefaultMutableTreeNodes within a JTree over a DefaultTreeModel by drag and drop. The drop
 * inserts copies of the dragged nodes; on a move the originals are removed afterwards.
 */
public class TreeTransferHandler extends TransferHandler {
    /**
     * The flavor carries a local-object MIME type, so the node array is handed over by reference
     * inside this JVM and is never serialized.
     */
    protected DataFlavor                mNodesFlavor;
    /**
     * Holds the dragged originals from the last createTransferable, for exportDone. It starts
     * empty, so exportDone removes nothing if no drag was ever created.
     */
    protected DefaultMutableTreeNode[]  mNodesToRemove = new DefaultMutableTreeNode[0];
    /**
     * Holds the copies inserted by the last successful importData.
     */
    protected DefaultMutableTreeNode[]  mCopiedNodes = new DefaultMutableTreeNode[0];

    public TreeTransferHandler() {
        try {
            mNodesFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=\""
                                          + DefaultMutableTreeNode[].class.getName() + "\"");
        } catch (ClassNotFoundException e) {
            // The checked exception is wrapped, so a handler whose flavor cannot be built fails at
            // construction rather than on the first drag.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Only MOVE is offered, so exportDone sees either MOVE or a cancelled or failed transfer,
        // and removes nodes only in the first case.
        return MOVE;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // Paste and clipboard transfers are refused; only a drop that carries this handler's node
        // array is accepted.
        if (!support.isDrop() || !support.isDataFlavorSupported(mNodesFlavor)) {
            return false;
        }
        JTree tree = (JTree)support.getComponent();
        TreePath selected = tree.getSelectionPath();
        TreePath dest = ((JTree.DropLocation)support.getDropLocation()).getPath();
        if (dest != null && selected != null) {
            for (TreePath path : tree.getSelectionPaths()) {
                // isDescendant is also true for the path itself, so dropping a node onto itself or
                // into its own subtree is refused.
                if (path.isDescendant(dest)) {
                    return false;
                }
            }
        }
        // A path count above one rules out dragging when the selection path is the root.
        return dest != null && selected != null && selected.getPathCount() > 1;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        TreePath[] paths = ((JTree)c).getSelectionPaths();
        if (paths == null) {
            return null;
        }
        // Replaced on every drag, so exportDone always acts on the nodes of the most recent drag.
        mNodesToRemove = new DefaultMutableTreeNode[paths.length];
        final DefaultMutableTreeNode[] copies = new DefaultMutableTreeNode[paths.length];
        for (int i = 0; i < paths.length; i++) {
            mNodesToRemove[i] = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
            copies[i] = copyNodeStructure(mNodesToRemove[i]);
        }
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { mNodesFlavor };
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return mNodesFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                // The same copies array is returned on every call; it is built once, at drag
                // start.
                return copies;
            }
        };
    }

    /**
     * Recursion builds a new node for every descendant, but each copy shares the original's user
     * object rather than cloning it.
     */
    protected DefaultMutableTreeNode copyNodeStructure(DefaultMutableTreeNode node) {
        DefaultMutableTreeNode copy = new DefaultMutableTreeNode(node.getUserObject());
        Enumeration<TreeNode> children = node.children();
        while (children.hasMoreElements()) {
            copy.add(copyNodeStructure((DefaultMutableTreeNode)children.nextElement()));
        }
        return copy;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        DefaultMutableTreeNode[] nodes;
        try {
            nodes = (DefaultMutableTreeNode[])support.getTransferable().getTransferData(mNodesFlavor);
        } catch (Exception e) {
            Util.logInfo("TreeTransferHandler::importData", "Caught exception %s", e);
            return false;
        }
        JTree.DropLocation dl = (JTree.DropLocation)support.getDropLocation();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)dl.getPath().getLastPathComponent();
        DefaultTreeModel model = (DefaultTreeModel)((JTree)support.getComponent()).getModel();
        // A child index of -1 means the drop is onto the node itself, so the copies are appended.
        // For example, dropping two nodes onto a parent with three children inserts them at 3 and
        // 4. Otherwise they go in one after another from the drop index.
        int index = dl.getChildIndex() == -1 ? parent.getChildCount() : dl.getChildIndex();
        mCopiedNodes = nodes;
        for (DefaultMutableTreeNode node : nodes) {
            model.insertNodeInto(node, parent, index++);
        }
        return true;
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        if ((action & MOVE) == MOVE) {
            DefaultTreeModel model = (DefaultTreeModel)((JTree)source).getModel();
            for (DefaultMutableTreeNode node : mNodesToRemove) {
                // removeNodeFromParent needs a parent, so nodes that are already detached are
                // skipped.
                if (node.getParent() != null) {
                    model.removeNodeFromParent(node);
                }
            }
        }
    }
}
