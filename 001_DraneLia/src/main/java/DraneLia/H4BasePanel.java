/*
 * Base JPanel that gives subclasses a PropertyChangeSupport, ps, on which listeners are registered
 * per property name so that subclasses can fire named events to them.
 */
package DraneLia;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;

public class H4BasePanel extends JPanel {
	protected final String mClassName = this.getClass().getName();
	protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    
	public H4BasePanel() {
	}

	@SuppressWarnings("unused")
	public void addPropertyChangeListener(String propertyName, 
			PropertyChangeListener listener) {
		ps.addPropertyChangeListener(propertyName, listener);
	}
	
	@SuppressWarnings("unused")
	public void removePropertyChangeListener(String propertyName, 
			PropertyChangeListener listener) {
		ps.removePropertyChangeListener(propertyName, listener);
	}
	
}
