package widgets;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree view widget exposing specific functionality
 */
public class MyTreeView extends JTree 
{
    /**
     * Creates new form MyTree
     */
    public MyTreeView() {
        // Replaces the default JTree model with a DefaultTreeModel whose root is a
        // DefaultMutableTreeNode. The casts in getRoot, setRootName, refreshTree and clear depend
        // on this.
        initComponents();
    }
    
    /**
     * Sets the user object of the root to the given name.
     * @param rootName 
     */
    public void setRootName(String rootName) {
        ((DefaultMutableTreeNode)getModel().getRoot()).setUserObject(rootName);
    }
    
    /**
     * Gets the root object
     * @return the root node
     */
    public DefaultMutableTreeNode getRoot()
    {
        // Throws ClassCastException if setModel is later given another model or root type.
        return (DefaultMutableTreeNode) (this.getModel()).getRoot();
    }
    
    /**
     * Searches for a node whose string contains 'nodeName', under an existing parent node.
     * @param nodeName name of the child node being searched for.
     * @param parent Node whose children are being searched.
     * @return First node that matches the search criteria, or null if none does
     */
    public DefaultMutableTreeNode searchForNodeUnderParent(String nodeName, DefaultMutableTreeNode parent)
    {
        DefaultMutableTreeNode node = null;
        // Searches direct children only, in child order, not deeper descendants.
        Enumeration children = parent.children();
        while (children.hasMoreElements())
        {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)children.nextElement();
            
            // found it
            if(childNode.toString().contains(nodeName))
            {
                node = childNode;
                break;
            }
        }
        return node;
    }
    
    /**
     * Refreshes the tree, causing all nodes under the given node to be updated w/o
     * losing expansion
     * @param node 
     */
    public void refreshTree(TreeNode node)
    {
        DefaultTreeModel treeMdl = (DefaultTreeModel) getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeMdl.getRoot();
        // Expansion must be captured before reload, which collapses the reloaded subtree. The
        // result is null when the root itself is collapsed.
        Enumeration<TreePath> expandedPaths = getExpandedDescendants(new TreePath(root));
        // Selection is restored by row index, not by node. -1 means nothing was selected.
        int row = getLeadSelectionRow();            
            
        // Only the subtree under node is rebuilt, but expansion is restored for the whole tree.
        treeMdl.reload(node);
        
        // restore expanded nodes
        if (expandedPaths != null) 
        {
            while (expandedPaths.hasMoreElements()) 
            {
                TreePath tPath = expandedPaths.nextElement();
                expandPath(tPath);
            }
        }
        setSelectionInterval(row, row);
    }
    
    /**
     * Refreshes the entire tree
     */
    public void refreshTree()
    {
        DefaultTreeModel treeMdl = (DefaultTreeModel) getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeMdl.getRoot();
        Enumeration<TreePath> expandedPaths = getExpandedDescendants(new TreePath(root));
        int row = getLeadSelectionRow();            
            
        // Rebuilds from the root, collapsing everything until the saved paths are re-expanded
        // below.
        treeMdl.reload();
        
        // restore expanded nodes
        if (expandedPaths != null) 
        {
            while (expandedPaths.hasMoreElements()) 
            {
                TreePath tPath = expandedPaths.nextElement();
                expandPath(tPath);
            }
        }
        setSelectionInterval(row, row);
    }
    
    // expands all paths in the tree
	public void expandAllPaths() {
		// getRowCount() is re-read on every pass and grows as rows expand, so nested descendants
		// are reached too.
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
	}
    
	/**
	 * Removes all nodes except the root node.
	 */
	public void clear() 
	{
		// Changes the nodes without notifying the model, so the view only updates after
		// refreshTree.
		getRoot().removeAllChildren();
	}
    
    // BEGIN AUTO-GENERATED SECTION
    private void initComponents() 
    {
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("Root");
        setModel(new DefaultTreeModel(treeNode1));
    }    
}
