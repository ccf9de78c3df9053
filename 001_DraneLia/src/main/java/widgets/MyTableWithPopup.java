package widgets;

import Utility.MyTablePopupListener;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Table with a right-click popup menu whose items can be looked up by their text, and with Ctrl+C
 * and Ctrl+V bound to overridable hooks.
 */
public class MyTableWithPopup extends JTable {
	
	JPopupMenu popup;
	Map<String, JMenuItem> mMenuItemMap;
	MouseListener mListener;
	
	public MyTableWithPopup(){
		popup =new JPopupMenu();
		mMenuItemMap = new HashMap<String, JMenuItem>();
		mListener = new MyTablePopupListener(this, popup);
		this.initComponents();
		this.addMouseListener(mListener);
		
		// Setup Key bindings & actions
		this.getInputMap().put(KeyStroke.getKeyStroke("control C"), "copyEvents");
		// The key is bound in the focused input map, so it acts only while the table itself has
		// focus.
		this.getActionMap().put("copyEvents", new AbstractAction(){
			@Override
			public void actionPerformed(ActionEvent e){
				handleCopy();
			}
		});

		this.getInputMap().put(KeyStroke.getKeyStroke("control V"), "pasteEvents");
		this.getActionMap().put("pasteEvents", new AbstractAction(){
			@Override
			public void actionPerformed(ActionEvent e){
				handlePaste();
			}
		});

		
	}
	
	public void addMenuItem(JMenuItem menuItem){
		popup.add(menuItem);
		// Items are keyed by their text. A later item with the same text replaces the earlier one
		// in the map, though both stay in the popup.
		mMenuItemMap.put(menuItem.getText(), menuItem);
	}

	public void addMenuItem(List<JMenuItem> menuItems){
		for (JMenuItem item: menuItems){
			popup.add(item);
			mMenuItemMap.put(item.getText(), item);
		}
	}

	
	
	/**
	 * This function will return the menu item associated with the given name
	 * @param name The name of the menu item to search for
	 * @return Either the menu item or null
	 */
	public JMenuItem getMenuItem(String name){
		return mMenuItemMap.get(name);
	}
	
	/**
	 * This listener allows an external scroll pane to forward mouse pressed events
	 * @param e the forwarded mouse event
	 */
	public void scrollPaneMousePressed(MouseEvent e){
		// Goes straight to the popup listener, bypassing formMousePressed, so a forwarded press
		// changes no selection here.
		mListener.mousePressed(e);
	}

	public void scrollPaneMouseReleased(MouseEvent e){
		mListener.mouseReleased(e);
	}


	/**
	 * Invoked on control C. Does nothing unless overridden.
	 */
	protected void handleCopy(){
	}

	/**
	 * Invoked on control V. Does nothing unless overridden.
	 */
	protected void handlePaste(){
	}

	
	
	
	
	/**
	 * Registers the mouse listener that handles right clicks on the table.
	 */
	private void initComponents() {
        
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
        });
    }
    
    
    /**
     * On a right click, selects the clicked row if no row is selected yet
     * or the table is in single selection mode.
     */
    private void formMousePressed(MouseEvent evt) {
    	if (this.isEnabled()){
    		if (SwingUtilities.isRightMouseButton(evt)){
    			JTable table = (JTable) evt.getSource();
    			
    			Point p = evt.getPoint();
    			int row = table.rowAtPoint(p);
    			ListSelectionModel model = table.getSelectionModel();
    			// This is a count of selected rows, not an index.
    			int index0 =  this.getSelectedRowCount();
    			// A multi-row selection is left as it is, so the popup acts on all those rows. In
    			// single mode the clicked row replaces the selection. A click below the last row
    			// gives row -1, which DefaultListSelectionModel ignores.
    			if (index0 == 0 || ((DefaultListSelectionModel)this.getSelectionModel()).getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
    				model.addSelectionInterval(row, row);
    		}
    	}
    }
}
