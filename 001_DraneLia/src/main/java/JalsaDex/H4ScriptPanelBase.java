/*
 * Gives script-editing panels a class name for logging and a shared PropertyChangeSupport that
 * subclasses fire events through.
 */
package JalsaDex;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;

/**
 * Base class for Panels to edit Scripts.
 *
 */
public abstract class H4ScriptPanelBase extends JPanel
{

    protected final String mClassName = this.getClass().getName();
    /**
     * Subclasses fire their own events on ps.
     */
    protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    
    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
        // Named-property listeners go to ps, not to the JPanel's own support, so they receive what
        // subclasses fire.
        ps.addPropertyChangeListener(property, listener);
    }
    
    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener)
    {
        ps.removePropertyChangeListener(property, listener);
    }
}
