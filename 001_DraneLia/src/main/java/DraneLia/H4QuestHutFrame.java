/*
 * Hosts the quest hut panel in a fixed-size window with a File menu that writes the panel's hut to
 * a gzip-compressed ".qh" file and reads one back. Saving takes the hut's bytes, compresses them
 * and writes them out; loading decompresses a file, parses a small little-endian header and builds
 * a hut from the remaining bytes, then hands it to the panel. The frame disposes itself when the
 * panel fires "close", which the panel's OK and Cancel buttons both do. The last directory browsed
 * in either dialog is kept in mQuestDir for the next one.
 */
package DraneLia;

import Interfaces.H4ObjectParser;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

////////////////////////////////////////////////////////////////////////////////

public class H4QuestHutFrame extends H4QuestFrameBase
	{

////////////////////////////////////////////////////////////////////////////////
/////////////////////////////Variables and Constants////////////////////////////
////////////////////////////////////////////////////////////////////////////////
	private JMenu mFileMenu;
	private JMenuItem mLoadMenuItem;
	private JMenuBar mMenuBar;
	private H4QuestHutPanel mQuestHutPanel;
	private JMenuItem mSaveMenuItem;

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

	public H4QuestHutFrame()
	{
		super();
		init(true, true);
	}

	/**
	 * show decides whether the frame is made visible at the end of init, and decorated whether it
	 * keeps its title bar and borders.
	 */
	public H4QuestHutFrame(boolean show, boolean decorated)
	{
		super();
		init(show, decorated);
	}

	/**
	 *	Get the quest hut panel.
	 */
	public H4QuestHutPanel getQuestHutPanel()
	{
		return mQuestHutPanel;
	}

/*############################################################################*/
/*############################### Class Methods ##############################*/
/*############################################################################*/

	/**
	 *	Set up the panel.
	 */
	private void init(boolean show, boolean decorated)
	{
		// set stuff in Swing
		initComponents();

		// set up panel and frame
		this.setPreferredSize(new Dimension(500, 600));
		this.setResizable(false);
		this.setTitle("Quest Hut Properties");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);		
		// setUndecorated may only be called while the frame is not displayable, so it has to come
		// before pack, which makes the frame displayable.
		this.setUndecorated(!decorated);

		this.pack();

		// pop up
		this.setVisible(show);

		// add listeners
		String property = "close";
		// The panel's "close" event disposes this frame through closeFrame; the listener is
		// registered only after the frame is shown.
		mQuestHutPanel.addPropertyChangeListener(property,
			new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
				public void action(PropertyChangeEvent e)
				{
					closeFrame();
				}
			}));
	}

	/**
	 *	Close the frame.
	 */
	private void closeFrame()
	{
		this.dispose();
	}

	/**
	 *	Save the quest hut.
	 */
	private void saveQuestHut()
	{
		JFileChooser fc = new JFileChooser(mQuestDir);

		H4ObjectParser.H4QuestHut hut = mQuestHutPanel.getQuestHut();
		// With no hut in the panel there is nothing to write, so no dialog is shown.
		if (hut == null)
		{
			return;
		}
		// The suggested name is the directory, which ends with a separator, then the site name and ".qh".
		fc.setSelectedFile(new File(
			mQuestDir+hut.getSiteName()+".qh"));

		int returnVal = fc.showSaveDialog(this);
		// The directory is remembered even when the dialog is cancelled, so the next dialog opens
		// where the user last browsed.
		mQuestDir = fc.getCurrentDirectory().getPath() + Util.FILE_SEPARATOR;
	
		File f = fc.getSelectedFile();
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			// clean up file name
			if (!(f.getAbsolutePath().endsWith(".qh")))
			{
				// The extension is appended only when missing: "camp" becomes "camp.qh" while
				// "camp.qh" is kept; the check is case-sensitive, so "camp.QH" becomes
				// "camp.QH.qh".
				f = new File(f.getAbsolutePath()+".qh");
			}

			// get the hut data
			byte[] quest_bytes = hut.getBytes();

			// save to file
			byte[] gzipped_bytes = Util.gzipBytes(quest_bytes);
			// The file holds the gzip of the hut's bytes, the form loadQuestHut decompresses
			// before parsing.
			Util.saveBytesToFile(f, gzipped_bytes);
		}
	}

	/**
	 *	Load the quest hut from a file.
	 */
	private void loadQuestHut()
	{
		JFileChooser fc = new JFileChooser(mQuestDir);
		// The filter only limits what the dialog lists; the extension check below decides whether
		// anything is loaded.
		fc.setFileFilter(mQuestHutFilter);

		int returnVal = fc.showOpenDialog(this);
		mQuestDir = fc.getCurrentDirectory().getPath() + Util.FILE_SEPARATOR;
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			// Only paths ending exactly in ".qh" are read; any other selection returns with no
			// message.
			if (fc.getSelectedFile().getAbsolutePath().endsWith(".qh"))
			{
				File f = fc.getSelectedFile();
				byte[] gzipped_bytes = Util.getBytesFromFile(f);

				byte[] unzipped_bytes = Util.unGzipBytes(gzipped_bytes);
				ByteBuffer buffer = ByteBuffer.allocate(unzipped_bytes.length);
				// The header integers are little-endian, so the byte order must be set before the
				// first getInt.
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.put(unzipped_bytes); // set the buffer to read our bytes
				buffer.position(0); // reset buffer position
				
				// get the header
				int row = buffer.getInt();
				int col = buffer.getInt();
				int level = buffer.getInt();
				buffer.get(); // skip one byte
				short nameLen = buffer.getShort();
				// A negative length throws NegativeArraySizeException, and a length beyond the
				// remaining bytes makes buffer.get throw BufferUnderflowException.
				byte[] objName = new byte[nameLen];
			 	buffer.get(objName);

				// The name bytes are decoded with the platform default charset before the
				// comparison below.
				String name_str = new String(objName);

				H4ObjectParser.H4QuestHut hut = null;

				// Only this exact object name passes true as the constructor's last argument;
				// every other name passes false, with the same buffer and header values.
				if (name_str.equals("seer's hut.wagon camp"))
				{
					hut = new H4ObjectParser.H4QuestHut(buffer, row, col, level, 
							nameLen, objName, true);
				}
				else
				{
					hut = new H4ObjectParser.H4QuestHut(buffer, row, col, level, 
							nameLen, objName, false);
				}

				// The panel either adopts this hut or passes it to the one it already holds.
				mQuestHutPanel.loadQuestHut(hut);
			}
		}

	}

	/** This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		mQuestHutPanel = new H4QuestHutPanel();
		mMenuBar = new JMenuBar();
		mFileMenu = new JMenu();
		mSaveMenuItem = new JMenuItem();
		mLoadMenuItem = new JMenuItem();

		setMinimumSize(new Dimension(500, 600));
		getContentPane().setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(mQuestHutPanel, gridBagConstraints);

		mFileMenu.setText("File");
		mSaveMenuItem.setText("Save Quest");
		mSaveMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				mSaveMenuItemActionPerformed(evt);
			}
		});

		mFileMenu.add(mSaveMenuItem);

		mLoadMenuItem.setText("Load Quest");
		mLoadMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				mLoadMenuItemActionPerformed(evt);
			}
		});

		mFileMenu.add(mLoadMenuItem);

		mMenuBar.add(mFileMenu);

		setJMenuBar(mMenuBar);

	}

	private void mSaveMenuItemActionPerformed(ActionEvent evt)
	{
		this.saveQuestHut();
	}

	private void mLoadMenuItemActionPerformed(ActionEvent evt)
	{
		this.loadQuestHut();
	}

////////////////////////////////////////////////////////////////////////////////

}
