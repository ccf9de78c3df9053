/*
 * Edits an event's name and, depending on the event's runtime type, also shows a timed-parameters
 * sub-panel and a run-for sub-panel below it. setEvent removes sub-panels left from the previous
 * event, locks the name for standard events and adds whichever sub-panels are needed.
 * saveGeneralProperties later saves the timed parameters and commits a changed, non-empty name. A
 * rename is reported as EVENT_NAME_CHANGED, carrying the old and new names, through this panel's
 * own PropertyChangeSupport.
 */
package DraneLia;

import Interfaces.H4Event;
import Interfaces.H4StandardEvent;
import Interfaces.H4TimedEvent;

import Utility.H4RunForEvent;
import Utility.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class H4EventGeneralPanel extends JPanel
{

    public static String EVENT_NAME_CHANGED = "eventNameChanged";

    private final String mClassName = this.getClass().getName();
    /**
     * Only the listener overloads that take a property name are redirected here. A listener added
     * without a name goes to JComponent's built-in support and never hears EVENT_NAME_CHANGED.
     */
    private final PropertyChangeSupport ps = new PropertyChangeSupport(this);

    private H4Event mEvent = null;
    private H4TimedParametersPanel mTimedParametersPanel = null;

    /**
     * Creates new form EventGeneralPanel
     */
    public H4EventGeneralPanel()
    {
        this.initComponents();
    }

    @Override
    public void addPropertyChangeListener(String name, PropertyChangeListener l)
    {
        this.ps.addPropertyChangeListener(name, l);
    }

    @Override
    public void removePropertyChangeListener(String name, PropertyChangeListener l)
    {
        this.ps.removePropertyChangeListener(name, l);
    }

    public void setEvent(final H4Event event)
    {
        this.mEvent = event;
        this.mTimedParametersPanel = null;
        // getComponents returns a snapshot array, so removing from the container during the loop
        // is allowed.
        for (Component c : mInsetsPanel.getComponents())
            if (c instanceof H4TimedParametersPanel || c instanceof H4RunForPanel)
                mInsetsPanel.remove(c);

        /*
         * If the event is a standard event, don't allow its name to be edited.
         */
        boolean editable = true;
        // Needs a non-null event, since its name is read just below.
        if (event instanceof H4StandardEvent)
            editable = false;

        this.mEventNameTextField.setEditable(editable);
        this.mEventNameTextField.setText(event.getEventName());

        /*
         * We don't know what type of event we may get.
         */
        int gy = 2;
        // Dynamic sub-panels start at row 2, under the label and text field. A timed run-for event
        // gets the timed panel at row 2 and the run-for panel at row 3, while a run-for-only event
        // puts its panel at row 2.
        if (event instanceof H4TimedEvent)
        {
            final H4TimedParametersPanel tp = new H4TimedParametersPanel();
            tp.setEvent((H4TimedEvent) event);
            // Kept in a field so saveGeneralProperties can save its values later; it was reset to
            // null above for events that are not timed.
            mTimedParametersPanel = tp;

            Util.addToGridBag(mInsetsPanel, tp, 0, gy, 1, 1, 1.0, 0.0,
                    GridBagConstraints.BOTH, GridBagConstraints.CENTER);
            gy += 1;
        }

        if (event instanceof H4RunForEvent)
        {
            final H4RunForPanel tp = new H4RunForPanel();
            tp.setEvent((H4RunForEvent) event);

            Util.addToGridBag(mInsetsPanel, tp, 0, gy, 1, 1, 1.0, 0.0,
                    GridBagConstraints.BOTH, GridBagConstraints.CENTER);
        }
        mInsetsPanel.revalidate();
        mInsetsPanel.repaint();
    }

    public void saveGeneralProperties()
    {
        // Does nothing until setEvent has run.
        if (mEvent != null)
        {
            if (mTimedParametersPanel != null)
                mTimedParametersPanel.saveTimedParameters();
            final String newName = this.mEventNameTextField.getText();
            // An empty field keeps the current name. If the field reads "Bonus" and the event was
            // named "Old", the name is set first and the change then fires with "Old" and "Bonus";
            // an unchanged name fires nothing.
            if (newName.length() > 0)
            {
                if (!newName.equals(mEvent.getEventName()))
                {
                    final String oldName = mEvent.getEventName();
                    this.mEvent.setEventName(newName);
                    this.ps.firePropertyChange(EVENT_NAME_CHANGED, oldName, newName);
                }
            }
        }
    }

    /**
     * Can override the lock that setEvent applies to standard events; the next setEvent call
     * resets editability.
     */
    public void enableEventNameField(final boolean enable)
    {
        this.mEventNameTextField.setEditable(enable);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        mInsetsPanel = new JPanel();
        mEventNameLabel = new JLabel();
        mEventNameTextField = new JTextField();
        mPaddingPanel = new JPanel();

        setLayout(new java.awt.GridBagLayout());

        mInsetsPanel.setLayout(new java.awt.GridBagLayout());

        mEventNameLabel.setText("Name:");
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mInsetsPanel.add(mEventNameLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        mInsetsPanel.add(mEventNameTextField, gridBagConstraints);

        mPaddingPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The padding panel at row 20, below any dynamic rows, takes all spare height so the
        // fields stay packed at the top.
        gridBagConstraints.gridy = 20;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mInsetsPanel.add(mPaddingPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(mInsetsPanel, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel mInsetsPanel;
    private JLabel mEventNameLabel;
    private JTextField mEventNameTextField;
    private JPanel mPaddingPanel;
    // End of variables declaration//GEN-END:variables
}
