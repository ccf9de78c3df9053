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
 * Frame for editing one quest gate, with a File menu that saves and loads gzipped .qgt files.
 */
public class H4QuestGateFrame extends H4QuestFrameBase
{
	//----------------------- Operations --------------------------------
	// Creates new form H4QuestGateFrame
	public H4QuestGateFrame()
	{
		init(true, true);
	}
	
	public H4QuestGateFrame(boolean show, boolean decorated)
	{
		init(show, decorated);
	}
	
	/**
	 * getQuestGatePanel returns the H4QuestGatePanel used by this frame.
	 * 
	 * @return the H4QuestGatePanel used by this frame.
	 */
	public H4QuestGatePanel getQuestGatePanel()
	{
		return mQuestGatePanel;
	}

	/**
	 * init builds the frame and closes it when the panel fires a close event.
	 * 
	 * @param show whether to show the frame.
	 * @param decorated whether to show frame decorations.
	 */
	private void init(boolean show, boolean decorated)
	{
		// Components must exist first, because the close listener below is attached to
		// mQuestGatePanel.
		initComponents();
		
		this.setPreferredSize( new Dimension(500, 600) );
		this.setResizable(false);
		this.setTitle("Quest Gate Properties");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// This must come before pack. Once pack makes the frame displayable, setUndecorated throws
		// IllegalComponentStateException.
		this.setUndecorated(!decorated);
		this.pack();
		this.setVisible(show);
		
		// Close the frame when the quest gate panel fires a close event.
		String property = "close";
		// The panel's OK and Cancel buttons both fire "close", so either one disposes this frame.
		mQuestGatePanel.addPropertyChangeListener(property,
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
	 * saveQuestGate displays a save file dialog to the user and then
	 * saves the object.
	 * 
	 */
	private void saveQuestGate()
	{
		JFileChooser fc = new JFileChooser(mQuestDir);
		H4ObjectParser.H4QuestObject gate = mQuestGatePanel.getQuestGate();
		fc.setSelectedFile( new File(mQuestDir + gate.getSiteName() + ".qgt"));
		int returnVal = fc.showSaveDialog(this);
		// This is kept even when the dialog is cancelled, so the next dialog opens in the folder
		// last browsed.
		mQuestDir = fc.getCurrentDirectory().getPath() + Util.FILE_SEPARATOR;
		File f = fc.getSelectedFile();
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			// Adjust filename if necessary.
			if( !f.getAbsolutePath().endsWith(".qgt") )
			{
				// A name without the extension, such as "gate", is saved as "gate.qgt".
				f = new File(f.getAbsolutePath() + ".qgt");
			}
			byte[] quest_bytes = gate.getBytes();
			byte[] gzipped_bytes = Util.gzipBytes(quest_bytes);
			Util.saveBytesToFile( f, gzipped_bytes );
		}
	}
	
	/**
	 * loadQuestGate displays a load file dialog to the user and then
	 * loads/creates the object.
	 * 
	 */
	private void loadQuestGate()
	{
		// Display open file dialog.
		JFileChooser fc = new JFileChooser(mQuestDir);
		fc.setFileFilter(mQuestGateFilter);
		int returnVal = fc.showOpenDialog(this);
		mQuestDir = fc.getCurrentDirectory().getPath() + Util.FILE_SEPARATOR;
		// Only paths ending in lowercase ".qgt" are read. Any other approved choice does nothing.
		if( returnVal == JFileChooser.APPROVE_OPTION && fc.getSelectedFile().getAbsolutePath().endsWith(".qgt") )
		{
			// Load the file and create the gate object. 
			File f = fc.getSelectedFile();
			byte[] gzipped_bytes = Util.getBytesFromFile(f);
			byte[] unzipped_bytes = Util.unGzipBytes(gzipped_bytes);
			ByteBuffer buffer = ByteBuffer.allocate(unzipped_bytes.length);
			// A new ByteBuffer is big-endian, so the order must be set before the reads below.
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.put(unzipped_bytes);
			// put leaves the position at the end. Without this rewind the first getInt throws
			// BufferUnderflowException.
			buffer.position(0);
			// Get and construct the quest gate.
			int row = buffer.getInt();
			int col = buffer.getInt();
			int level = buffer.getInt();
			// Skip the byte preceding the name length.
			buffer.get();
			// The header is 4+4+4+1+2 = 15 bytes. A 5-byte name therefore leaves the buffer at
			// offset 20.
			short nameLen = buffer.getShort();
			byte[] objName = new byte[nameLen];
			buffer.get(objName);
			// The buffer is handed over positioned just past the name, not rewound.
			H4ObjectParser.H4QuestObject gate = new H4ObjectParser.H4QuestObject(
					buffer, row, col, level, nameLen, objName, false);
			// Set the quest gate
			mQuestGatePanel.loadQuestGate(gate);
		}
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        mQuestGatePanel = new DraneLia.H4QuestGatePanel();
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
        getContentPane().add(mQuestGatePanel, gridBagConstraints1);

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
		saveQuestGate();
	}//GEN-LAST:event_mSaveMenuItemActionPerformed

	private void mLoadMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mLoadMenuItemActionPerformed
	{//GEN-HEADEREND:event_mLoadMenuItemActionPerformed
		loadQuestGate();
	}//GEN-LAST:event_mLoadMenuItemActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private DraneLia.H4QuestGatePanel mQuestGatePanel;
    private javax.swing.JMenu mFileMenu;
    private javax.swing.JMenuItem mLoadMenuItem;
    private javax.swing.JMenuBar mMenuBar;
    private javax.swing.JMenuItem mSaveMenuItem;
    // End of variables declaration//GEN-END:variables

}
