/*
 * Hosts an H4ScriptPanel in a fixed-size frame with a File menu that saves the panel's event to a
 * gzipped file or loads one back into it. Saving picks the file extension from the event's runtime
 * type. Loading goes the other way: it takes the event type from the file filter selected in the
 * chooser and builds that type from a little-endian buffer over the unzipped bytes. Both dialogs
 * start in mEventDir and update it afterwards, so the next dialog opens where the last one ended.
 * The frame closes or retitles itself in response to property changes fired by the panel.
 */
package DraneLia;

import Interfaces.H4ContinuousEvent;
import Interfaces.H4Event;
import Interfaces.H4PlacedEvent;
import Interfaces.H4StandardEvent;
import Interfaces.H4TimedEvent;
import Interfaces.H4TownContinuousEvent;
import Interfaces.H4TownTriggerableEvent;
import Interfaces.H4TriggerableEvent;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;

import org.jfree.ui.ExtensionFileFilter;

public class H4ScriptFrame extends JFrame {

    protected String mRundir = System.getProperty("user.dir");
    /**
     * Starts as data/events under the working directory and always ends with a separator, because
     * file names are appended to it directly.
     */
    protected String mEventDir =
            mRundir + Util.FILE_SEPARATOR + "data" +
            Util.FILE_SEPARATOR + "events" + Util.FILE_SEPARATOR;

    /**
     * Seven filters, one per event type. loadEvent compares the chosen filter against these exact
     * fields to decide which event class to build, and their extensions match the ones saveEvent
     * appends.
     */
    protected final ExtensionFileFilter mTimedEventFilter =
            new ExtensionFileFilter("Timed Events", ".h4timed");
    protected final ExtensionFileFilter mTriggerableEventFilter =
            new ExtensionFileFilter("Triggerable Events", ".h4trigger");
    protected final ExtensionFileFilter mContinuousEventFilter =
            new ExtensionFileFilter("Continuous Events", ".h4contin");
    protected final ExtensionFileFilter mPlacedEventFilter =
            new ExtensionFileFilter("Placed Events", ".h4placed");
    protected final ExtensionFileFilter mStandardEventFilter =
            new ExtensionFileFilter("Standard Events", ".h4std");
    protected final ExtensionFileFilter mObjTriggerableEventFilter =
            new ExtensionFileFilter("Object Triggerable Events", ".h4otrigger");
    protected final ExtensionFileFilter mObjContinuousEventFilter =
            new ExtensionFileFilter("Object Continuous Events", ".h4ocontin");

    /**
     * Shown and decorated by default.
     */
    public H4ScriptFrame() {
        init(true, true);
    }

    public H4ScriptFrame(final boolean show, final boolean decorated) {
        init(show, decorated);
    }

    public H4ScriptPanel getScriptPanel() {
        return mScriptPanel;
    }

    public void setEventName(final String eventName) {
        setTitle("Event: " + eventName);
    }

    private void init(final boolean show, final boolean decorated) {
        initComponents();

        setResizable(false);
        setTitle("Event Properties");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // setUndecorated only works while the frame is not displayable, so it has to come before
        // pack and setVisible; calling it later throws IllegalComponentStateException.
        setUndecorated(!decorated);
        pack();
        setVisible(show);

        // Listeners are registered by property name, so the panel reaches the frame only through
        // these two names. "close" disposes the frame, and "eventNameChanged" retitles it with the
        // new value, which must be a String.
        String property = "close";
        mScriptPanel.addPropertyChangeListener(property,
                new MyPropertyChangeListener(property,
                new MyPropertyChangeListenerInterface() {

            public void action(PropertyChangeEvent e) {
                closeFrame();
            }
        }));
        property = "eventNameChanged";
        mScriptPanel.addPropertyChangeListener(property,
                new MyPropertyChangeListener(property,
                new MyPropertyChangeListenerInterface() {

            public void action(PropertyChangeEvent e) {
                setEventName((String) e.getNewValue());
            }
        }));
    }

    private void closeFrame() {
        dispose();
    }

    private void saveEvent() {
        final JFileChooser fc = new JFileChooser(mEventDir);
        final H4Event event = mScriptPanel.getEvent();
        String ext;

        // The first matching test wins, so if one of these types extends another, the earlier test
        // decides its extension. Any event matching none of the six tests gets .h4ocontin.
        if (event instanceof H4TimedEvent) {
            ext = ".h4timed";
        } else if (event instanceof H4TriggerableEvent) {
            ext = ".h4trigger";
        } else if (event instanceof H4ContinuousEvent) {
            ext = ".h4contin";
        } else if (event instanceof H4PlacedEvent) {
            ext = ".h4placed";
        } else if (event instanceof H4StandardEvent) {
            ext = ".h4std";
        } else if (event instanceof H4TownTriggerableEvent) {
            ext = ".h4otrigger";
        } else {
            ext = ".h4ocontin";
        }

        // Proposes the event's name plus the extension in the current directory; for example, an
        // H4TimedEvent named Gate is offered as Gate.h4timed.
        fc.setSelectedFile(new File(mEventDir + event.getEventName() + ext));
        final int returnVal = fc.showSaveDialog(this);
        // The directory is remembered even when the dialog is cancelled.
        mEventDir = fc.getCurrentDirectory().getPath() + Util.FILE_SEPARATOR;
        File f = fc.getSelectedFile();

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Appends the extension when the chosen name lacks it, so castle becomes
            // castle.h4timed; a name ending in a different extension still gets this one added.
            if (!f.getAbsolutePath().endsWith(ext)) {
                f = new File(f.getAbsolutePath() + ext);
            }
            final byte[] event_bytes = event.getBytes();
            // Files hold the gzipped form of event.getBytes, which loadEvent reverses with
            // unGzipBytes.
            final byte[] gzipped_bytes = Util.gzipBytes(event_bytes);

            Util.saveBytesToFile(f, gzipped_bytes);
        }
    }

    private void loadEvent() {
        final JFileChooser fc = new JFileChooser(mEventDir);

        // The timed filter is preselected, and the chooser's own accept-all filter stays available
        // alongside the seven added here.
        fc.setFileFilter(mTimedEventFilter);
        fc.addChoosableFileFilter(mTriggerableEventFilter);
        fc.addChoosableFileFilter(mContinuousEventFilter);
        fc.addChoosableFileFilter(mPlacedEventFilter);
        fc.addChoosableFileFilter(mStandardEventFilter);
        fc.addChoosableFileFilter(mObjTriggerableEventFilter);
        fc.addChoosableFileFilter(mObjContinuousEventFilter);

        final int returnVal = fc.showOpenDialog(this);
        mEventDir = fc.getCurrentDirectory().getPath() + Util.FILE_SEPARATOR;
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File f = fc.getSelectedFile();
            final byte[] gzipped_bytes = Util.getBytesFromFile(f);
            final byte[] unzipped_bytes = Util.unGzipBytes(gzipped_bytes);

            final ByteBuffer buffer = ByteBuffer.wrap(unzipped_bytes);
            // The order must be set before the buffer reaches a constructor, because ByteBuffer
            // defaults to big-endian and would read every multi-byte field in the wrong order.
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            // the selected filter decides which event type is read
            Object o = null;
            final FileFilter filter = fc.getFileFilter();

            // The file's own extension is not consulted, so the same file opened under another
            // filter goes to that filter's constructor.
            if (filter.equals(mTimedEventFilter)) {
                o = new H4TimedEvent(buffer);
            } else if (filter.equals(mTriggerableEventFilter)) {
                o = new H4TriggerableEvent(buffer);
            } else if (filter.equals(mContinuousEventFilter)) {
                o = new H4ContinuousEvent(buffer);
            } else if (filter.equals(mPlacedEventFilter)) {
                o = new H4PlacedEvent(buffer);
            } else if (filter.equals(mStandardEventFilter)) {
                o = new H4StandardEvent(buffer);
            } else if (filter.equals(mObjTriggerableEventFilter)) {
                o = new H4TownTriggerableEvent(buffer);
            } else if (filter.equals(mObjContinuousEventFilter)) {
                o = new H4TownContinuousEvent(buffer);
            }

            // With the accept-all filter, or any filter not listed above, no event is built and
            // the panel keeps its current event.
            if (o != null) {
                mScriptPanel.setEvent((H4Event) o);
            }
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mScriptPanel = new H4ScriptPanel();
        mMenuBar = new JMenuBar();
        mFileMenu = new JMenu();
        mSaveMenuItem = new JMenuItem();
        mLoadMenuItem = new JMenuItem();

        // Minimum size is 500 by 500, and init also turns off resizing.
        setMinimumSize(new java.awt.Dimension(500, 500));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The script panel fills the single grid cell of the content pane.
        getContentPane().add(mScriptPanel, gridBagConstraints);

        mFileMenu.setText("File");

        mSaveMenuItem.setText("Save Event");
        mSaveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveMenuItemActionPerformed(evt);
            }
        });
        mFileMenu.add(mSaveMenuItem);

        mLoadMenuItem.setText("Load Event");
        mLoadMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mLoadMenuItemActionPerformed(evt);
            }
        });
        mFileMenu.add(mLoadMenuItem);

        mMenuBar.add(mFileMenu);

        setJMenuBar(mMenuBar);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Menu actions run on the Swing event thread, so the dialogs, the gzip work and the file I/O
     * in saveEvent and loadEvent run there too.
     */
    private void mSaveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mSaveMenuItemActionPerformed
        saveEvent();
    }//GEN-LAST:event_mSaveMenuItemActionPerformed

    private void mLoadMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mLoadMenuItemActionPerformed
        loadEvent();
    }//GEN-LAST:event_mLoadMenuItemActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JMenu mFileMenu;
    private JMenuItem mLoadMenuItem;
    private JMenuBar mMenuBar;
    private JMenuItem mSaveMenuItem;
    /**
     * Created in initComponents. init registers the close and rename listeners on it, and save and
     * load go through its getEvent and setEvent.
     */
    private H4ScriptPanel mScriptPanel;
    // End of variables declaration//GEN-END:variables
}
