/*
 * A Swing debug panel that lets a user inspect and move object definitions between a loaded map
 * and a separately loaded object file. On construction it builds the widgets, then parses every
 * file under data/objects into mObjectParserMap, which is passed to the object edit panel. setMap,
 * honoured only after setIsEnabled(true), fills the Map Objects table with names from the map.
 * Popup actions copy or edit map objects, paste them into the Loaded Objects set and delete them
 * from it. Load and Save read and write that set as a gzipped file, and Set Elevation overwrites
 * the map's above-ground elevation bytes.
 */
package heroes.pkg4.map.generator;

import DraneLia.H4BasePanel;
import DraneLia.H4ObjectEditFrame;
import DraneLia.H4ObjectEditPanel;

import Interfaces.H4ElevationParser;
import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;

import Utility.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.jfree.ui.ExtensionFileFilter;

import widgets.MyNumberSpinner;
import widgets.MyTableWithPopup;

/**
 * Keeps two name-keyed views side by side: mObjectMap for the current map and mLoadedObjectMap for
 * mLoadedObjects. mCopiedObjects carries objects from the first view to the second.
 */
public class H4DebugPanel extends H4BasePanel
{
    /**
     * Starts false, so any setMap call is ignored until setIsEnabled(true) has been called.
     */
    private boolean mIsEnabled = false;
    private final String userDir = System.getProperty("user.dir");
    /**
     * Starts as <user.dir>/data/objects/, which the constructor scans once. Each Load or Save
     * dialog then overwrites it with the dialog's last directory, so the next dialog opens there.
     */
    private String                      mFilePath = userDir + Util.FILE_SEPARATOR + "data" + Util.FILE_SEPARATOR + "objects" + Util.FILE_SEPARATOR;
    private final ExtensionFileFilter    mH4ObjectFilter = new ExtensionFileFilter("Heroes 4 campaign (.h4object)", "h4object");

    /**
     * Set by setMap and read by the Set Elevation handler; while it is null that button does
     * nothing.
     */
    private H4MapParser            mMap             = null;
    private H4ObjectParser         mObjects         = null;
    /**
     * Map object names to the map's objects. Only the first object seen with a given name is kept,
     * and every unnamed object shares the single key "Army". It is emptied by clear().
     */
    private final Map<String, H4ObjectParser.H4Object> mObjectMap       = new HashMap<String, H4ObjectParser.H4Object>();
    /**
     * The set that paste and delete edit and that Save serialises. It starts as an empty parser
     * and is replaced as a whole on each Load.
     */
    private H4ObjectParser         mLoadedObjects   = new H4ObjectParser();
    /**
     * Names shown in the Loaded Objects table. Paste and delete keep its keys in step with the
     * lists inside mLoadedObjects.
     */
    private final Map<String, H4ObjectParser.H4Object> mLoadedObjectMap = new HashMap<String, H4ObjectParser.H4Object>();
    /**
     * Clipboard keyed by object name. Copy replaces all of it, Edit adds or replaces one entry,
     * and Paste reads it without emptying it.
     */
    private final Map<String, H4ObjectParser.H4Object> mCopiedObjects   = new HashMap<String, H4ObjectParser.H4Object>();
    /**
     * Keyed by file name up to the first dot, e.g. "castles.h4object" gives "castles". A later
     * file with the same base name replaces an earlier one.
     */
    private final Map<String, H4ObjectParser> mObjectParserMap = new HashMap<String, H4ObjectParser>();
    
    private JPanel                       elevationPanel;
    private JPanel                       mainPanel;
    private JPanel                       objectPanel;
    private JLabel                       mElevationLabel;
    private JScrollPane                  mLoadedObjectsScrollPane;
    private MyTableWithPopup             mLoadedObjectsTable;
    private JScrollPane                  mMapObjectsScrollPane;
    private MyTableWithPopup             mMapObjectsTable;
    private JLabel                       mObjectsLabel;
    private MyNumberSpinner              mElevationSpinner;
    private JButton                      mLoadObjectsButton;
    private JButton                      mSaveObjectsButton;
    private JButton                      mSetElevationButton;
    private JLabel                       mVerbosityLabel;
    private MyNumberSpinner              mVerbositySpinner;

    
    /**
     * initComponents must run first because the tables and spinners it creates are used below.
     * setValueWithoutListener shows the current global verbosity without firing the change
     * listener.
     */
    public H4DebugPanel()
    {
        super();
        initComponents();
        loadObjects();
        mVerbositySpinner.setValueWithoutListener(Util.getVerbosity());
        // Copy and Edit go on the map table and Paste and Delete on the loaded table, so objects
        // only flow from the map into the loaded set.
        JMenuItem item = new JMenuItem("Copy");
        item.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleCopyObjects();
            }
        });
        mMapObjectsTable.addMenuItem(item);
        item = new JMenuItem("Edit");
        item.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleEditObjects();
            }
        });
        mMapObjectsTable.addMenuItem(item);
        item = new JMenuItem("Paste");
        item.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handlePasteObjects();
            }
        });
        mLoadedObjectsTable.addMenuItem(item);
        item = new JMenuItem("Delete");
        item.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleDeleteObjects();
            }
        });
        mLoadedObjectsTable.addMenuItem(item);
        
    }

    /**
     * Hands each entry of the objects folder to loadObjectsFromFile. If the folder does not exist,
     * this only logs a message and mObjectParserMap stays empty.
     */
    private void loadObjects()
    {
        File container = new File(mFilePath);
        if (container.isDirectory())
        {
            File[] files = container.listFiles();
            for (File f : files)
            {
                loadObjectsFromFile(f);
            }
        }
        else
        {
            Util.logInfo(mClassName+"::loadObjects", "%s is not a container.", container);
        }
    }
    
    /**
     * Reads the file, gunzips it, wraps the bytes in a little-endian buffer and picks the parser
     * class from the file name prefix. For example, "editor.h4object" is parsed by EditorObjects
     * under key "editor", and "quest_huts_2.dat" by SeerHutObjects under key "quest_huts_2".
     */
    private void loadObjectsFromFile(File f)
    {
        byte[] file_bytes = Util.getBytesFromFile(f);
        file_bytes = Util.unGzipBytes(file_bytes);
        ByteBuffer buffer = ByteBuffer.wrap(file_bytes);
        // Set before the buffer reaches a parser, so every multi-byte value the parser reads is
        // taken as little-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        String name = f.getName();
        Util.logDebug(0, mClassName+"::loadObjectsFromFile", "f.getName=%s", name);
        // Prefixes are tested in order: castles, editor, quest_huts. Any other name falls through
        // to the generic H4ObjectParser.
        if (name.startsWith("castles"))
        {
            mObjectParserMap.put(name.split("\\.")[0], new H4ObjectParser.TownObjects(buffer));
        }
        else if (name.startsWith("editor"))
        {
            mObjectParserMap.put(name.split("\\.")[0], new H4ObjectParser.EditorObjects(buffer));
        }
        else if (name.startsWith("quest_huts"))
        {
            mObjectParserMap.put(name.split("\\.")[0], new H4ObjectParser.SeerHutObjects(buffer));
        }
        else
        {
            mObjectParserMap.put(name.split("\\.")[0], new H4ObjectParser(buffer));
        }
    }
    
    /**
     * Empties the clipboard, then stores createCopy of the object behind each selected map row.
     * With no selection the clipboard is left empty. Names missing from mObjectMap are skipped.
     */
    private void handleCopyObjects()
    {
        mCopiedObjects.clear();
        int selectedRows[] = mMapObjectsTable.getSelectedRows();
        for (int i = 0; i < selectedRows.length; ++i)
        {
            // Column 0 holds the same string used as the mObjectMap key, because setObjectTable
            // writes each key into that column.
            String objName = mMapObjectsTable.getValueAt(selectedRows[i], 0).toString();
            H4ObjectParser.H4Object obj = mObjectMap.get(objName);
            if (obj != null)
            {
                mCopiedObjects.put(objName, obj.createCopy());
            }
        }
    }

    /**
     * Acts on the first selected row only; getSelectedRow returns -1 when nothing is selected, and
     * then nothing happens. The edit panel receives the map's own object, while a copy goes into
     * the clipboard under the same name, leaving other clipboard entries in place. When the name
     * is not found, the frame still opens with no object set.
     */
    public void handleEditObjects()
    {
        int row = mMapObjectsTable.getSelectedRow();
        if (row != -1)
        {
            H4ObjectEditFrame frame = new H4ObjectEditFrame();
            H4ObjectEditPanel panel = frame.getObjectEditPanel();
            String objName = mMapObjectsTable.getValueAt(row, 0).toString();
            H4ObjectParser.H4Object obj = mObjectMap.get(objName);
            if (obj != null)
            {
                mCopiedObjects.put(objName, obj.createCopy());
                panel.setObject(obj, mObjectParserMap);
            }
            Util.showFrameOnComponent(frame, this);
        }
    }

    /**
     * Adds a fresh copy of each clipboard entry whose name is not already loaded. Level 0 goes to
     * the above list and any other level to the below list. For example, with clipboard {Army,
     * Castle} and Army already loaded, only Castle is added. Because the clipboard is kept, a
     * deleted name can be pasted again.
     */
    private void handlePasteObjects()
    {
        for (String key : mCopiedObjects.keySet())
        {
            if (!mLoadedObjectMap.containsKey(key))
            {
                // Copied again here so each paste inserts its own object instead of the clipboard
                // entry, which may be pasted again later.
                H4ObjectParser.H4Object obj = mCopiedObjects.get(key).createCopy();
                mLoadedObjectMap.put(key, obj);
                if (obj.getLevel() == 0)
                {
                    mLoadedObjects.getObjectsAbove().add(obj);
                }
                else
                {
                    mLoadedObjects.getObjectsBelow().add(obj);
                }
            }
        }
        setObjectTable(mLoadedObjectsTable, mLoadedObjectMap.keySet());
    }
    
    /**
     * Walks the selected rows from last to first, because removing a row shifts the later rows up
     * and would change the indexes still to be handled. For each name it drops the map entry and
     * every named object with that name from both lists, since the lists can hold several objects
     * with one name while the map holds only the first.
     */
    private void handleDeleteObjects()
    {
        int[] selectedRows = mLoadedObjectsTable.getSelectedRows();
        for (int i = selectedRows.length-1; i >= 0; --i)
        {
            if (selectedRows[i] != -1)
            {
                DefaultTableModel mdl = (DefaultTableModel)mLoadedObjectsTable.getModel();
                String objName = mdl.getValueAt(selectedRows[i], 0).toString();
                Util.logDebug(0, "H4DebugPanel::handleDeleteObjects", "BEFORE mLoadedMap.keySet=%s", mLoadedObjectMap.keySet());
                H4ObjectParser.H4Object shown = mLoadedObjectMap.remove(objName);
                Util.logDebug(0, "H4DebugPanel::handleDeleteObjects", "AFTER mLoadedMap.keySet=%s", mLoadedObjectMap.keySet());
                List<H4ObjectParser.H4Object> objects = mLoadedObjects.getObjectsAbove();
                // After a removal, j is decremented so the element that slid into slot j is
                // checked too. For example, with matches at 2 and 3, removing 2 moves the second
                // match to 2, and it is tested on the next pass.
                for (int j = 0; j < objects.size(); ++j)
                {
                    H4ObjectParser.H4Object obj = objects.get(j);
                    if (obj instanceof H4ObjectParser.H4NamedObject)
                    {
                        H4ObjectParser.H4NamedObject named = (H4ObjectParser.H4NamedObject)obj;
                        if (objName.equals(named.getObjectName()))
                        {
                            objects.remove(j);
                            --j;
                        }
                    }
                }
                objects = mLoadedObjects.getObjectsBelow();
                for (int j = 0; j < objects.size(); ++j)
                {
                    H4ObjectParser.H4Object obj = objects.get(j);
                    if (obj instanceof H4ObjectParser.H4NamedObject)
                    {
                        H4ObjectParser.H4NamedObject named = (H4ObjectParser.H4NamedObject)obj;
                        if (objName.equals(named.getObjectName()))
                        {
                            objects.remove(j);
                            --j;
                        }
                    }
                }
                // The row's own object goes too, named or not.
                mLoadedObjects.getObjectsAbove().remove(shown);
                mLoadedObjects.getObjectsBelow().remove(shown);
                mdl.removeRow(selectedRows[i]);
            }
            // Rebuilds the table from the remaining keys, so the rows end up sorted and match
            // mLoadedObjectMap.
            setObjectTable(mLoadedObjectsTable, mLoadedObjectMap.keySet());
        }
        
    }

    /**
     * Clears the previous map's names first, so only this map's names are listed. The above list
     * is read before the below list, so when a name appears on both levels the above-ground object
     * is the one kept. The loaded set is not touched.
     */
    public void setMap(H4MapParser map)
    {
        if (mIsEnabled)
        {
            clear();
            mMap = map;
            mObjects = map.getObjects();
            setMapObjects(mObjects.getObjectsAbove());
            setMapObjects(mObjects.getObjectsBelow());
            setObjectTable(mMapObjectsTable, mObjectMap.keySet());
        }
    }
    
    /**
     * Adds each object under its name, or under "Army" if it has none; a key already present is
     * never overwritten.
     */
    private void setMapObjects(List<H4ObjectParser.H4Object> objects)
    {
        for (H4ObjectParser.H4Object obj : objects)
        {
            if (obj instanceof H4ObjectParser.H4NamedObject)
            {
                H4ObjectParser.H4NamedObject namedObj = (H4ObjectParser.H4NamedObject)obj;
                if (!mObjectMap.containsKey(namedObj.getObjectName()))
                {
                    mObjectMap.put(namedObj.getObjectName(), obj);
                }
            }
            else
            {
                if (!mObjectMap.containsKey("Army"))
                {
                    mObjectMap.put("Army", obj);
                }
            }
        }
    }

    /**
     * The TreeSet orders the names by natural String order, which is case-sensitive, so "Zebra"
     * sorts before "apple". The model is cleared and refilled with one row per name, which keeps
     * row order equal to sorted key order.
     */
    private void setObjectTable(MyTableWithPopup table, Set<String> keyset)
    {
        TreeSet<String> set = new TreeSet<String>(keyset);
        DefaultTableModel mdl = (DefaultTableModel)table.getModel();
        Util.clearTableModel(mdl);
        for (String key : set)
        {
            mdl.addRow(new Object[]{key});
        }
    }
    
    /**
     * The directory is remembered even when the dialog is cancelled. The chosen file is always
     * parsed by the generic H4ObjectParser, whatever its name. Names are then keyed with the same
     * first-wins and "Army" rules as setMapObjects, over a combined list with the above objects
     * first.
     */
    private void handleLoadObjects()
    {
        JFileChooser fc = new JFileChooser(mFilePath);
        fc.setFileFilter(mH4ObjectFilter);
        int returnVal = fc.showOpenDialog(this);
        mFilePath = fc.getCurrentDirectory().getPath();
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File file = fc.getSelectedFile();
            byte[] file_bytes = Util.getBytesFromFile(file);
            file_bytes = Util.unGzipBytes(file_bytes);
            ByteBuffer buffer = ByteBuffer.wrap(file_bytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // The new file replaces mLoadedObjects and the names listed.
            mLoadedObjects = new H4ObjectParser(buffer);
            mLoadedObjectMap.clear();
            // Copy so the parser's own list of above-ground objects stays unchanged
            List<H4ObjectParser.H4Object> objects = new ArrayList<H4ObjectParser.H4Object>(mLoadedObjects.getObjectsAbove());
            objects.addAll(mLoadedObjects.getObjectsBelow());
            for (H4ObjectParser.H4Object obj : objects)
            {
                if (obj instanceof H4ObjectParser.H4NamedObject)
                {
                    H4ObjectParser.H4NamedObject namedObj = (H4ObjectParser.H4NamedObject)obj;
                    if (!mLoadedObjectMap.containsKey(namedObj.getObjectName()))
                    {
                        mLoadedObjectMap.put(namedObj.getObjectName(), obj);
                    }
                }
                else
                {
                    if (!mLoadedObjectMap.containsKey("Army"))
                    {
                        mLoadedObjectMap.put("Army", obj);
                    }
                }
            }
            Util.logDebug(0,"H4DebugPanel::handleLoadObjects", "objects.size=%s, mLoadedObjectMap.size=%s", objects.size(), mLoadedObjectMap.size());
            setObjectTable(mLoadedObjectsTable, mLoadedObjectMap.keySet());
        }
    }
    
    /**
     * Serialises mLoadedObjects with getBytes, gzips the result and writes it to the chosen file.
     * A cancelled dialog still updates mFilePath but writes nothing.
     */
    private void handleSaveObjects()
    {
        JFileChooser fc = new JFileChooser(mFilePath);
        fc.setFileFilter(mH4ObjectFilter);
        int returnVal = fc.showSaveDialog(this);
        mFilePath = fc.getCurrentDirectory().getPath();
        File f = fc.getSelectedFile();
        // The extension is added when missing, e.g. "town" becomes "town.h4object", before the
        // existence check, so the check looks at the file that is written.
        if (f != null && !f.getPath().endsWith(".h4object"))
        {
            f = new File(f.getPath() + ".h4object");
        }
        // Asks for confirmation only when the target already exists; answering No returns before
        // anything is written.
        if (returnVal == JFileChooser.APPROVE_OPTION && f != null && f.exists())
        {
            int val = JOptionPane.showConfirmDialog(this, f.getName()+" already exists."+Util.NEWLINE+"Do you want to replace it?", "Confirm Save As", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (val == JOptionPane.NO_OPTION)
            {
                return;
            }
        }
        if (returnVal == JFileChooser.APPROVE_OPTION && f != null)
        {
            byte[] b = mLoadedObjects.getBytes();
            b = Util.gzipBytes(b);
            Util.saveBytesToFile(f, b);
        }
    }
    
    /**
     * Affects only later setMap calls; it neither clears nor reloads what is already shown.
     */
    public void setIsEnabled(boolean enabled)
    {
        mIsEnabled = enabled;
    }
    
    /**
     * Empties only the map name index and its table. mMap, mObjects and the loaded set keep their
     * values.
     */
    public void clear()
    {
        mObjectMap.clear();
        Util.clearTableModel((DefaultTableModel)mMapObjectsTable.getModel());
    }
    
    /**
     * Row 0 of this panel holds the verbosity controls; row 1 holds mainPanel, spanning two
     * columns. Inside mainPanel the toolbar is row 0, the Loaded table row 1, the Map table row 2
     * and the elevation box row 4. Both tables have weighty 1.0, so they split extra height
     * equally.
     */
    private void initComponents()
    {
        GridBagConstraints gridBagConstraints;

        debugPanel = new JPanel();
        mVerbositySpinner = new MyNumberSpinner();
        mVerbosityLabel = new JLabel();
        mainPanel = new JPanel();
        objectPanel = new JPanel();
        mObjectsLabel = new JLabel();
        mSaveObjectsButton = new JButton();
        mLoadObjectsButton = new JButton();
        mLoadedObjectsScrollPane = new JScrollPane();
        mLoadedObjectsTable = new MyTableWithPopup();
        mMapObjectsScrollPane = new JScrollPane();
        mMapObjectsTable = new MyTableWithPopup();
        elevationPanel = new JPanel();
        mElevationLabel = new JLabel();
        mElevationSpinner = new MyNumberSpinner();
        mSetElevationButton = new JButton();

        setLayout(new GridBagLayout());

        debugPanel.setLayout(new GridBagLayout());

        // Verbosity can be set from 0 to 6 in steps of 1.
        mVerbositySpinner.setModel(new SpinnerNumberModel(0, 0, 6, 1));
        mVerbositySpinner.setMaximumSize(new Dimension(100, 22));
        mVerbositySpinner.setMinimumSize(new Dimension(100, 22));
        mVerbositySpinner.setPreferredSize(new Dimension(100, 22));
        mVerbositySpinner.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                mVerbositySpinnerStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        debugPanel.add(mVerbositySpinner, gridBagConstraints);

        mVerbosityLabel.setText("Verbosity: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        debugPanel.add(mVerbosityLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(debugPanel, gridBagConstraints);

        mainPanel.setLayout(new GridBagLayout());

        objectPanel.setLayout(new GridBagLayout());

        mObjectsLabel.setText("Objects");
        mObjectsLabel.setMaximumSize(new Dimension(60, 16));
        mObjectsLabel.setMinimumSize(new Dimension(60, 16));
        mObjectsLabel.setPreferredSize(new Dimension(60, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        objectPanel.add(mObjectsLabel, gridBagConstraints);

        mSaveObjectsButton.setText("Save");
        mSaveObjectsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mSaveObjectsButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        objectPanel.add(mSaveObjectsButton, gridBagConstraints);

        mLoadObjectsButton.setText("Load");
        mLoadObjectsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mLoadObjectsButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        objectPanel.add(mLoadObjectsButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(objectPanel, gridBagConstraints);

        mLoadedObjectsScrollPane.setBorder(BorderFactory.createTitledBorder("Loaded Objects"));
        // Presses and releases on the scroll pane, including its area outside the table rows, are
        // passed on to the table's scroll pane handlers.
        mLoadedObjectsScrollPane.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent evt)
            {
                mLoadedObjectsScrollPaneMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt)
            {
                mLoadedObjectsScrollPaneMouseReleased(evt);
            }
        });

        // A single non-editable String column, so the only column index these overrides receive is
        // 0.
        mLoadedObjectsTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Object Name"
            }
        )
        {
            Class[] types = new Class [] {
                String.class
            };
            boolean[] canEdit = new boolean [] {
                false
            };

            public Class getColumnClass(int columnIndex)
            {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit [columnIndex];
            }
        });
        mLoadedObjectsScrollPane.setViewportView(mLoadedObjectsTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mainPanel.add(mLoadedObjectsScrollPane, gridBagConstraints);

        mMapObjectsScrollPane.setBorder(BorderFactory.createTitledBorder("Map Objects"));
        mMapObjectsScrollPane.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent evt)
            {
                mMapObjectsScrollPaneMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt)
            {
                mMapObjectsScrollPaneMouseReleased(evt);
            }
        });

        mMapObjectsTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Object Name"
            }
        )
        {
            Class[] types = new Class [] {
                String.class
            };
            boolean[] canEdit = new boolean [] {
                false
            };

            public Class getColumnClass(int columnIndex)
            {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit [columnIndex];
            }
        });
        mMapObjectsScrollPane.setViewportView(mMapObjectsTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mainPanel.add(mMapObjectsScrollPane, gridBagConstraints);

        elevationPanel.setBorder(BorderFactory.createTitledBorder("Elevation"));
        elevationPanel.setLayout(new GridBagLayout());

        mElevationLabel.setText("Adjust Map Elevation");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        elevationPanel.add(mElevationLabel, gridBagConstraints);

        // Elevation can be chosen from 0 to 255 in steps of 1.
        mElevationSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        elevationPanel.add(mElevationSpinner, gridBagConstraints);

        mSetElevationButton.setText("Set Elevation");
        mSetElevationButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mSetElevationButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        elevationPanel.add(mSetElevationButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(elevationPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mainPanel, gridBagConstraints);
    }
        
    /**
     * Writes the global verbosity only when the spinner value differs from it, so setting an equal
     * value has no effect.
     */
    private void mVerbositySpinnerStateChanged(ChangeEvent evt)
    {
        int value = mVerbositySpinner.getValue().intValue();
        if (value != Util.getVerbosity())
        {
            Util.setVerbosity(value);
        }
    }                                              

    private void mSaveObjectsButtonActionPerformed(ActionEvent evt)
    {
        handleSaveObjects();
    }                                                 

    private void mLoadObjectsButtonActionPerformed(ActionEvent evt)
    {
        handleLoadObjects();
    }                                                 

    private void mLoadedObjectsScrollPaneMousePressed(MouseEvent evt)
    {
        mLoadedObjectsTable.scrollPaneMousePressed(evt);
    }

    private void mMapObjectsScrollPaneMousePressed(MouseEvent evt)
    {
        mMapObjectsTable.scrollPaneMousePressed(evt);
    }

    private void mLoadedObjectsScrollPaneMouseReleased(MouseEvent evt)
    {
        mLoadedObjectsTable.scrollPaneMouseReleased(evt);
    }

    private void mMapObjectsScrollPaneMouseReleased(MouseEvent evt)
    {
        mMapObjectsTable.scrollPaneMouseReleased(evt);
    }

    /**
     * Overwrites every entry of the map's above-ground elevation array in place, and the
     * below-ground data is not touched. byteValue keeps the low 8 bits, so spinner values from 128
     * to 255 are stored as negative bytes with the same bit pattern; for example, 200 becomes -56.
     */
    private void mSetElevationButtonActionPerformed(ActionEvent evt)
    {
        if (mMap != null)
        {
            H4ElevationParser elevationData = mMap.getElevation();
            byte[] elevationAbove = elevationData.getElevationAbove();
            byte elevation = mElevationSpinner.getValue().byteValue();
            for (int i = 0; i < elevationAbove.length; ++i)
            {
                elevationAbove[i] = elevation;
            }
        }
    }                                                      

    /**
     * Container for the verbosity label and spinner; it is created and placed in row 0 by
     * initComponents.
     */
    private JPanel debugPanel;
}
