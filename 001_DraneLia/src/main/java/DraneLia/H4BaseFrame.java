/*
 * Base JFrame that keeps its own PropertyChangeSupport for per-property listeners, exposed to
 * subclasses as ps, plus a helper that disposes the frame.
 */
package DraneLia;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JFrame;

public class H4BaseFrame extends JFrame {
	protected final String mClassName = this.getClass().getName();
	protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    
	public H4BaseFrame() {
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
	
    /**
     * Disposing releases the window's native resources, matching a DISPOSE_ON_CLOSE close.
     */
    protected void closeFrame() {
   		this.dispose();   	
    }
	
}
