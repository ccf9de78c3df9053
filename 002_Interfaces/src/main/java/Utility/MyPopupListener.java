package Utility;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a popup menu on the platform's popup trigger. Subclasses decide in maybeShowPopup whether
 * it shows, and may swap mPopup for another menu first.
 */
public abstract class MyPopupListener extends MouseAdapter {
    protected JPopupMenu mPopup;

    /** The component is the one the listener is added to; the popup shows on the event's own. */
    public MyPopupListener(Component component, JPopupMenu popup) {
        mPopup = popup;
    }

    protected abstract boolean maybeShowPopup();

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger() && maybeShowPopup() && mPopup != null) {
            mPopup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
