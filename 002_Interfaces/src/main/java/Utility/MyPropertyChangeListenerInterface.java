/*
 * Callback invoked by MyPropertyChangeListener for events matching its property name.
 */
package Utility;

import java.beans.PropertyChangeEvent;

public interface MyPropertyChangeListenerInterface {
    public void action(PropertyChangeEvent e);
}
