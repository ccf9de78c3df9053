/*
 * Filters property change events by one property name before passing them to a callback.
 */
package Utility;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class MyPropertyChangeListener implements PropertyChangeListener {
    private String  property = null;
    private MyPropertyChangeListenerInterface   listenerInterface = null;

    public MyPropertyChangeListener(String property, MyPropertyChangeListenerInterface listenerInterface) {
        this.property = property;
        this.listenerInterface = listenerInterface;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
            // A null name, which marks an unspecified change, never matches; equals makes the
            // match exact and case-sensitive.
            if (e.getPropertyName() != null && e.getPropertyName().equals(property)) {
                listenerInterface.action(e);
            }
    }
}
