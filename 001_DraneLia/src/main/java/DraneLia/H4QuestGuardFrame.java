package DraneLia;

import Interfaces.H4ObjectParser;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JFileChooser;

/**
 * H4QuestGuardFrame creates a frame for editing the properties of a
 * quest guard.
 * 
 */
public class H4QuestGuardFrame extends H4QuestFrameBase
{
	//----------------------- Operations --------------------------------
	// Creates new form H4QuestGuardFrame
	public H4QuestGuardFrame()
	{
		init(true, true);
	}
	
	public H4QuestGuardFrame(boolean show, boolean decorated)
	{
		init(show, decorated);
	}
	
	/**
	 * getQuestGuardPanel returns the H4QuestGuardPanel being used by this
	 * frame.
	 * 
	 * @return the H4QuestGuardPanel being used by this frame.
	 */
	public H4QuestGuardPanel getQuestGuardPanel()
	{
		return mQuestGuardPanel;
	}

	/**
	 * init method creates a frame that will let a user edit the quest
	 * guard properties interactively.
	 *  
	 * @param show - boolean describing whether to show the frame or not.
	 * @param decorated - boolean describing whether to show frame decorations.
	 */
	private void init(boolean show, boolean decorated)
	{
		// initComponents must run first, because mQuestGuardPanel is created there and the close
		// listener is attached to it below.
		initComponents();
		
		this.setPreferredSize( new Dimension(500, 600) );
		this.setResizable(false);
		this.setTitle("Quest Guard Properties");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// This has to precede pack. Once pack makes the frame displayable, setUndecorated throws
		// IllegalComponentStateException.
		this.setUndecorated(!decorated);
		// pack runs before setVisible so the 500x600 preferred size is applied before the frame
		// appears.
		this.pack();
		this.setVisible(show);
		
		// Close the frame when the quest guard panel fires a close event.
		String property = "close";
		// Any "close" event from the panel disposes this frame.
		mQuestGuardPanel.addPropertyChangeListener(property,
			new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface()
			{
				public void action(PropertyChangeEvent e)
				{
					closeFrame();
				}
			}
			));
	}
	
	private void closeFrame()
	{
		dispose();
	}
	
	/**
	 * saveQuestGuard displays a save file dialog to the user and then
	 * saves the object.
	 * 
	 */
	private void saveQuestGuard()
	{
		JFileChooser fc = new JFileChooser(mQuestDir);
		H4ObjectParser.H4QuestGuard guard = mQuestGuardPanel.getQuestGuard();
		if (guard == null)
		{
			return;
		}
		fc.setSelectedFile( new File(mQuestDir + guard.getSiteName() + ".qgd"));
		int returnVal = fc.showSaveDialog(this);
		// This is updated on cancel too, so the next save or load opens in the folder last
		// browsed.
		mQuestDir = fc.getCurrentDirectory().getPath() + Util.FILE_SEPARATOR;
		File f = fc.getSelectedFile();
		if ((returnVal == JFileChooser.APPROVE_OPTION) && (f != null))
		{
			// Adjust filename if necessary.
			if( !f.getAbsolutePath().endsWith(".qgd") )
			{
				// The extension is appended when missing, e.g. "guard" becomes "guard.qgd".
				f = new File(f.getAbsolutePath() + ".qgd");
			}
			byte[] quest_bytes = guard.getBytes();
			byte[] gzipped_bytes = Util.gzipBytes(quest_bytes);
			Util.saveBytesToFile( f, gzipped_bytes );
		}
	}
	
	/**
	 * loadQuestGuard displays a load file dialog to the user and then
	 * loads the object.
	 * 
	 */
	private void loadQuestGuard()
	{
		// Display open file dialog.
		JFileChooser fc = new JFileChooser(mQuestDir);
		fc.setFileFilter(mQuestGuardFilter);
		int returnVal = fc.showOpenDialog(this);
		mQuestDir = fc.getCurrentDirectory().getPath() + Util.FILE_SEPARATOR;
		// The check is case-sensitive. Only paths ending in ".qgd" are read, and other approved
		// selections do nothing.
		if( returnVal == JFileChooser.APPROVE_OPTION && fc.getSelectedFile().getAbsolutePath().endsWith(".qgd") )
		{	
			// Load the file and create the guard object. 
			File f = fc.getSelectedFile();
			byte[] gzipped_bytes = Util.getBytesFromFile(f);
			byte[] unzipped_bytes = Util.unGzipBytes(gzipped_bytes);
			ByteBuffer buffer = ByteBuffer.allocate(unzipped_bytes.length);
			// A fresh ByteBuffer is big-endian, so the order must be set before any multi-byte
			// read.
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(unzipped_bytes);
			// put leaves the position at the end. Without this rewind getInt throws
			// BufferUnderflowException.
			buffer.position(0);
			// Get and construct the quest guard.
			int row = buffer.getInt();
			int col = buffer.getInt();
			int level = buffer.getInt();
			// Skip the byte preceding the name length.
			buffer.get();
			// The fixed header is the row, col and level ints, one skipped byte, then this short:
			// 15 bytes in all. With a 3-byte name, the guard data begins at offset 18.
			short nameLen = buffer.getShort();
			byte[] objName = new byte[nameLen];
			buffer.get(objName);
			// The buffer is handed over positioned at that offset, not rewound.
			H4ObjectParser.H4QuestGuard guard = new H4ObjectParser.H4QuestGuard(
					buffer, row, col, level, nameLen, objName, false);
			// Set the quest guard
			mQuestGuardPanel.loadQuestGuard(guard);
		}
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        mQuestGuardPanel = new DraneLia.H4QuestGuardPanel();
        mMenuBar = new javax.swing.JMenuBar();
        mFileMenu = new javax.swing.JMenu();
        mSaveMenuItem = new javax.swing.JMenuItem();
        mLoadMenuItem = new javax.swing.JMenuItem();

        setMinimumSize(new java.awt.Dimension(500, 600));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add(mQuestGuardPanel, gridBagConstraints1);

        mFileMenu.setText("File");
        mSaveMenuItem.setText("Save Quest");
        mSaveMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mSaveMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveMenuItem);

        mLoadMenuItem.setText("Load Quest");
        mLoadMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mLoadMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mLoadMenuItem);

        mMenuBar.add(mFileMenu);

        setJMenuBar(mMenuBar);

    }//GEN-END:initComponents

	private void mSaveMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mSaveMenuItemActionPerformed
	{//GEN-HEADEREND:event_mSaveMenuItemActionPerformed
		saveQuestGuard();
	}//GEN-LAST:event_mSaveMenuItemActionPerformed

	private void mLoadMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mLoadMenuItemActionPerformed
	{//GEN-HEADEREND:event_mLoadMenuItemActionPerformed
		loadQuestGuard();
	}//GEN-LAST:event_mLoadMenuItemActionPerformed



    // Variables declaration//GEN-BEGIN:variables
    private DraneLia.H4QuestGuardPanel mQuestGuardPanel;
    private javax.swing.JMenu mFileMenu;
    private javax.swing.JMenuItem mLoadMenuItem;
    private javax.swing.JMenuBar mMenuBar;
    private javax.swing.JMenuItem mSaveMenuItem;
    // End of variables declaration//GEN-END:variables

}
