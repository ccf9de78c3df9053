/*
 * Applies the superclass popup listener to a table, with maybeShowPopup returning true on every
 * call.
 */
package Utility;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class MyTablePopupListener extends MyPopupListener {

    public MyTablePopupListener(JTable component, JPopupMenu popup) {
        super(component, popup);
    }
    
    @Override
    public boolean maybeShowPopup() {
        return true;
    }
    
}
