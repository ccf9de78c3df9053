/*
 * Manages a set of event groups in a Swing panel. On construction it scans a data/event_groups
 * folder under the working directory for .eg files. Each file is gunzipped, wrapped as a
 * little-endian buffer, parsed into an H4EventGroupParser and stored in mEventGroupsMap under the
 * group's key. A table lists the groups sorted by key, and mRowMap turns a selected row back into
 * a key, which is how getCurrentEventGroup finds the group to show or save. The New, Load and Save
 * buttons create an empty group, read a file, or write the selected group gzipped to a file; each
 * ends by rebuilding the table with the affected key selected and the group shown in the viewer.
 */
package DraneLia;

import Interfaces.H4EventGroupParser;

import Utility.H4Util;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JFileChooser;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import widgets.MyTableWithPopup;

public class H4EventGroupsPanel extends javax.swing.JPanel {

	private final String mClassName = getClass().getName();
	private final PropertyChangeSupport ps = new PropertyChangeSupport(this);
	private String mRundir = System.getProperty("user.dir");
	/**
	 * Folder the file choosers open in; it ends with a separator so a bare file name can be
	 * appended directly, as createNewEventGroup does. The constructor and every Save dialog, even
	 * a cancelled one, replace it.
	 */
	private String mEventGroupPath = mRundir + Util.FILE_SEPARATOR;

	/**
	 * Groups by key; loading or creating a group whose key already exists replaces the earlier
	 * entry.
	 */
	private final Map<String, H4Util.H4EventGroup> mEventGroupsMap = new HashMap<>();
	/**
	 * Table row index to group key, written by setGroupNameTable; a row with no entry, such as -1
	 * when nothing is selected, yields a null key.
	 */
	private final Map<Integer, String> mRowMap = new HashMap<>();
	/**
	 * Creates new form H4EventGroupsPanel
	 */
	public H4EventGroupsPanel() {
		initComponents();
		// Single selection keeps getSelectedRow meaningful as "the" current group for Save and the
		// viewer.
		mEventGroupsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		File container = new File(mRundir + Util.FILE_SEPARATOR + "data" + Util.FILE_SEPARATOR + "event_groups" + Util.FILE_SEPARATOR);
		// When the folder is missing nothing is loaded and mEventGroupPath keeps its
		// working-directory default.
		if (container.isDirectory()) {
			mEventGroupPath = container.getAbsolutePath() + Util.FILE_SEPARATOR;
			File[] files = container.listFiles();
			for (File f : files) {
				// setCurrent is false, so startup loads fill the map without touching the viewer
				// or rebuilding the table per file.
				loadGroupFromFile(f, false);
			}
			// A null key matches no row, so the first table comes up with nothing selected.
			setGroupNameTable(null);
		} else {
			Util.logInfo(mClassName + "::H4EventGroupsPanel", "Not a container.");
		}
	}


	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		ps.addPropertyChangeListener(property, listener);
	}

	public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
		ps.removePropertyChangeListener(property, listener);
	}

	public void setRuntimeDir(String rundir) {
		mRundir = rundir;
	}


	/**
	 * Rebuilds the table from scratch. The keys are copied into a TreeSet, so rows come out in
	 * ascending string order: keys "b" and "a" give row 0 for "a" and row 1 for "b". Only the
	 * group name is filled in; the Type column stays empty.
	 */
	private void setGroupNameTable(String currentKey) {
		DefaultTableModel mdl = (DefaultTableModel)mEventGroupsTable.getModel();
		Util.clearTableModel(mdl);	
		
		List<String> groupNames = new ArrayList<String>(mEventGroupsMap.size());
		for (H4Util.H4EventGroup eg : mEventGroupsMap.values()) {
			groupNames.add(eg.mKey);
		}
		TreeSet<String> treeSet = new TreeSet<>(groupNames);
		for (String key : treeSet) {
			H4Util.H4EventGroup eg = mEventGroupsMap.get(key);
			// The row count before addRow is the index the new row will get, so mRowMap and the
			// table stay aligned.
			int row = mdl.getRowCount();
			mRowMap.put(row, eg.mKey);
			mdl.addRow(new Object[] {eg.mGroupName});
			
			// Selecting the row for currentKey is what lets a following Save or mouse release act
			// on the group just loaded, created or saved.
			if (key.equals(currentKey)) {
				mEventGroupsTable.getSelectionModel().setSelectionInterval(row, row);
			}
		}
	}


	private void handleEventGroupChanged(H4Util.H4EventGroup eg) {
		mEventGroupViewer.setEventGroup(eg.mEvents);
	}


	/**
	 * Only the text after the last dot is compared, case-insensitively: "a.b.EG" is loaded, while
	 * "notes" or "a.eg.bak" are skipped without a message.
	 */
	private void loadGroupFromFile(File file, boolean setCurrent) {

		String fileName = file.getName();
		int index = fileName.lastIndexOf(".");
		if (index != -1) {
			String ext = fileName.substring(index);
			if (ext.equalsIgnoreCase(".eg")) {
				loadEventGroup(file, setCurrent);
			}
		}
	}


	/**
	 * The whole file is read and gunzipped; if unGzipBytes returns null the file is ignored and
	 * the map is unchanged. The byte order must be set before the parser is built, since the
	 * parser reads from this buffer. Every loaded group gets the type "All".
	 */
	private void loadEventGroup(File file, boolean setCurrent) {

		byte[] gzipped = Util.getBytesFromFile(file);
		byte[] unzipped = Util.unGzipBytes(gzipped);
		if (unzipped != null) {
			ByteBuffer buffer = ByteBuffer.wrap(unzipped);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			H4EventGroupParser events = new H4EventGroupParser(buffer);
			H4Util.H4EventGroup eg = new H4Util.H4EventGroup(file.getAbsolutePath(), file.getName(), "All", events);
			mEventGroupsMap.put(eg.mKey, eg);
			if (setCurrent) {
				handleEventGroupChanged(eg);
				mCurrentGroupTextField.setText(eg.mGroupName);
				// Rebuilding with the loaded key selects its row, so Save acts on it.
				setGroupNameTable(eg.mKey);
			}
		}
	}


	/**
	 * A cancelled dialog does nothing. Unlike Save, the chosen folder is not remembered in
	 * mEventGroupPath.
	 */
	private void handleLoadEventGroup() {
		JFileChooser fc = new JFileChooser(mEventGroupPath);
		int returnVal = fc.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			loadGroupFromFile(fc.getSelectedFile(), true);
		}

	}

	
	/**
	 * Saves only when a row is selected; with no selection the method returns without a dialog.
	 * The chooser starts on the group's current path, so an unchanged choice overwrites that file.
	 */
	private void handleSaveCurrentGroup() {
		H4Util.H4EventGroup eg = getCurrentEventGroup();
		if (eg != null) {
			JFileChooser fc = new JFileChooser(mEventGroupPath);
			fc.setSelectedFile(new File(eg.mPath));
			int returnVal = fc.showSaveDialog(this);
			// The folder is remembered before the result is checked, so browsing and then
			// cancelling still changes where the next dialog opens.
			mEventGroupPath = fc.getCurrentDirectory().getPath() + Util.FILE_SEPARATOR;
			File f = fc.getSelectedFile();
			if (returnVal == JFileChooser.APPROVE_OPTION) {

				// Writes the parser's bytes gzipped, the same form loadEventGroup reads back.
				byte[] eg_bytes = eg.mEvents.getBytes();
				byte[] gzipped_bytes = Util.gzipBytes(eg_bytes);
				Util.saveBytesToFile(f, gzipped_bytes);
				// The key follows the path, so the group is stored again under its new key.
				mEventGroupsMap.remove(eg.mKey);
				eg.setPathAndFileName(f.getAbsolutePath(), f.getName());
				mEventGroupsMap.put(eg.mKey, eg);
				mCurrentGroupTextField.setText(eg.mGroupName);
				setGroupNameTable(eg.mKey);
			} 
		}

	}


	/**
	 * Opens the name dialog and waits for its "newEventGroup" property change; the event's new
	 * value, as a string, becomes the group name.
	 */
	private void showNewGroupFrame() {
		H4NewEventGroupFrame frame = new H4NewEventGroupFrame();
		Util.showFrameOnComponent(frame, this);
		String property = "newEventGroup";
		frame.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {

			@Override
			public void action(PropertyChangeEvent e) {
				createNewEventGroup(e.getNewValue().toString());

			}
		}));
	}
	
	
	/**
	 * Builds an in-memory empty group; nothing is written until Save. The path is mEventGroupPath
	 * plus the name, with ".eg" added if absent: "run" becomes "<folder>run.eg", while "run.eg" is
	 * kept as is. The shown name stays exactly as typed.
	 */
	private void createNewEventGroup(String groupName) {
		
		String path = mEventGroupPath + groupName;
		if (!path.endsWith(".eg")) {
			path = path + ".eg";
		}
		
		Util.logDebug(0, mClassName + "::createNewEventGroup", "path=%s", path);
		
		// create new empty event group
		H4EventGroupParser events = new H4EventGroupParser();
		H4Util.H4EventGroup eg = new H4Util.H4EventGroup(path, groupName, "All", events);
		mEventGroupsMap.put(eg.mKey, eg);
		// The new group becomes current: the viewer, the text field and the table selection all
		// point at it.
		handleEventGroupChanged(eg);
		mCurrentGroupTextField.setText(groupName);
		setGroupNameTable(eg.mKey);
	}


	/**
	 * Returns null when no row is selected or the row has no mapped key.
	 */
	private H4Util.H4EventGroup getCurrentEventGroup() {
		H4Util.H4EventGroup eg = null;
		String key = mRowMap.get(mEventGroupsTable.getSelectedRow());
		if (key != null) {
			eg = mEventGroupsMap.get(key);
		}
		return eg;
	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		mButtonPanel = new javax.swing.JPanel();
		mNewButton = new javax.swing.JButton();
		mLoadButton = new javax.swing.JButton();
		mSaveButton = new javax.swing.JButton();
		mCurrentGroupPanel = new javax.swing.JPanel();
		mCurrentGroupLabel = new javax.swing.JLabel();
		mCurrentGroupTextField = new javax.swing.JTextField();
		mEventGroupsScrollPane = new javax.swing.JScrollPane();
		mEventGroupsTable = new MyTableWithPopup();
		mEventGroupViewer = new H4EventGroupViewer();

		setLayout(new java.awt.GridBagLayout());

		mButtonPanel.setLayout(new java.awt.GridBagLayout());

		mNewButton.setText("New");
		mNewButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mNewButtonActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		mButtonPanel.add(mNewButton, gridBagConstraints);

		mLoadButton.setText("Load");
		mLoadButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mLoadButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		mButtonPanel.add(mLoadButton, gridBagConstraints);

		mSaveButton.setText("Save");
		mSaveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mSaveButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		mButtonPanel.add(mSaveButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		add(mButtonPanel, gridBagConstraints);

		mCurrentGroupPanel.setLayout(new java.awt.GridBagLayout());

		mCurrentGroupLabel.setText("Current Event Group:  ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		mCurrentGroupPanel.add(mCurrentGroupLabel, gridBagConstraints);

		mCurrentGroupTextField.setEditable(false);
		mCurrentGroupTextField.setMaximumSize(new java.awt.Dimension(150, 22));
		mCurrentGroupTextField.setMinimumSize(new java.awt.Dimension(150, 22));
		mCurrentGroupTextField.setPreferredSize(new java.awt.Dimension(150, 22));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		mCurrentGroupPanel.add(mCurrentGroupTextField, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
		add(mCurrentGroupPanel, gridBagConstraints);

		mEventGroupsScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Event Groups"));

		// Both columns are read-only strings; only the first is ever filled.
		mEventGroupsTable.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {}, new String[] { "Group Name", "Type" }) {

			Class[] types = new Class[] { java.lang.String.class, java.lang.String.class };
			boolean[] canEdit = new boolean[] { false, false };

			@Override
			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});
		mEventGroupsTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				mEventGroupsTableMouseReleased(evt);
			}
		});
		mEventGroupsScrollPane.setViewportView(mEventGroupsTable);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.7;
		gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
		add(mEventGroupsScrollPane, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(mEventGroupViewer, gridBagConstraints);

	}// </editor-fold>//GEN-END:initComponents

	private void mNewButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_mNewButtonActionPerformed
		showNewGroupFrame();
	}// GEN-LAST:event_mNewButtonActionPerformed

	private void mLoadButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_mLoadButtonActionPerformed
		handleLoadEventGroup();
	}// GEN-LAST:event_mLoadButtonActionPerformed

	private void mSaveButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_mSaveButtonActionPerformed
		handleSaveCurrentGroup();
	}// GEN-LAST:event_mSaveButtonActionPerformed

	/**
	 * The viewer is reloaded only when the selected group's name differs from the one in the text
	 * field, so clicking the row already shown does no extra work.
	 */
	private void mEventGroupsTableMouseReleased(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_mEventGroupsTableMouseReleased

		H4Util.H4EventGroup eg = getCurrentEventGroup();
		if (eg != null) {
			String currentName = mCurrentGroupTextField.getText();
			if (!currentName.equals(eg.mGroupName)) {
				mCurrentGroupTextField.setText(eg.mGroupName);
				handleEventGroupChanged(eg);
			}
		} else {
			mCurrentGroupTextField.setText("");
			mEventGroupViewer.clear();
		}
	}// GEN-LAST:event_mEventGroupsTableMouseReleased

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JPanel mButtonPanel;
	private javax.swing.JLabel mCurrentGroupLabel;
	private javax.swing.JPanel mCurrentGroupPanel;
	private javax.swing.JTextField mCurrentGroupTextField;
	private H4EventGroupViewer mEventGroupViewer;
	private javax.swing.JScrollPane mEventGroupsScrollPane;
	private widgets.MyTableWithPopup mEventGroupsTable;
	private javax.swing.JButton mLoadButton;
	private javax.swing.JButton mNewButton;
	private javax.swing.JButton mSaveButton;
	// End of variables declaration//GEN-END:variables
}
