/*
 * Builds the main window: a File menu and an optional toolbar whose actions open file choosers or
 * a new-campaign dialog, then report the result as property change events ("newH4cCampaign",
 * "openH4c", "openH4o", "saveH4cFile", "saveH4oFile", "close") through the frame's own
 * PropertyChangeSupport. The frame only announces these choices, and listeners added through
 * addPropertyChangeListener do the actual reading and writing. The embedded H4MapGeneratorPanel
 * supplies the current campaign path for toolbar saves. Save stays disabled until a campaign is
 * created or opened, and enableSaveMenus then turns on both the menu item and the toolbar button.
 */
package heroes.pkg4.map.generator;

import DraneLia.H4NewCampaignFrame;

import Interfaces.H4CampaignParser;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.jfree.ui.ExtensionFileFilter;

import widgets.MyToolbar;

public class H4MapGeneratorFrame extends JFrame 
{
  public static final String FRAME_TITLE = "Heroes 4 Map Generator";

  /**
   * Every event this frame fires goes through here, and the overridden
   * add/removePropertyChangeListener route to it, so listeners added through them do not see
   * Component's own bound-property events.
   */
  private final PropertyChangeSupport ps = new PropertyChangeSupport( this );
  /**
   * Directory the last open or save chooser ended in, shared by both so each dialog starts where
   * the previous one left off; while null, JFileChooser starts in its default directory.
   */
  private String mFilePath = null;
  private final ExtensionFileFilter mH4oFilter = new ExtensionFileFilter( "Heroes 4 overlay (.h4o)", "h4o" );
  private final ExtensionFileFilter mH4cFilter = new ExtensionFileFilter( "Heroes 4 campaign (.h4c)", "h4c" );
  private MyToolbar mToolbar = null;
  /**
   * Counts new campaigns that arrived with the placeholder path, so each one gets a distinct
   * numbered path.
   */
  private int mCount = 0;
  private H4MapGeneratorPanel heroes4MapGeneratorPanel;
  private JMenu mCampaignMenu;
  private JMenu mEditMenu;
  private JMenu mFileMenu;
  private JMenu mHelpMenu;
  private JMenuBar mMenuBar;
  private JMenu mToolsMenu;

  /**
   * Creates new form H4MapGeneratorFrame
   */
  public H4MapGeneratorFrame()
  {
    init( true, true );
  } // default constructor

  public H4MapGeneratorFrame( boolean show, boolean decorated )
  {
    init( show, decorated );
  } // alternate constructor

  @Override
  public void setTitle( String title )
  {
    // An empty title shows the bare frame title; otherwise the text is bracketed, so "foo.h4c"
    // gives "Heroes 4 Map Generator [foo.h4c]".
    if ( title.isEmpty() )
    {
      super.setTitle( FRAME_TITLE );
    } // if ()
    else
    {
      super.setTitle( FRAME_TITLE + " [" + title + "]" );
    } // else
  } // setTitle()

  private void init( boolean show, boolean decorated )
  {
    // Set some default values
    initComponents();
    setTitle( "" );
    setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    // Must come before pack(), which makes the frame displayable; Swing refuses to change
    // decoration after that point.
    setUndecorated( !decorated );
    // Items are added in the order New, Save as, Open, Close, and enableSaveMenus reaches Save as
    // by index 1, so this order must be kept.
    JMenuItem item = new JMenuItem( "New" );
    item.addActionListener( new ActionListener()
    {
      @Override
      public void actionPerformed( ActionEvent e )
      {
        handleCreateMap();
      } // actionPerformed()
    } ); // ActionListener()
    mFileMenu.add( item );
    item = new JMenuItem( "Save as" );
    item.addActionListener( new ActionListener()
    {
      @Override
      public void actionPerformed( ActionEvent e )
      {
        handleSaveFile();
      }
    } ); // ActionListener()
    // Save as stays off until a campaign exists to save.
    item.setEnabled( false );
    mFileMenu.add( item );
    item = new JMenuItem( "Open" );
    item.addActionListener( new ActionListener()
    {
      @Override
      public void actionPerformed( ActionEvent e )
      {
        handleOpenFile();
      } // actionPerformed()
    } ); // ActionListener()
    mFileMenu.add( item );
    item = new JMenuItem( "Close" );
    item.addActionListener( new ActionListener()
    {
      @Override
      public void actionPerformed( ActionEvent e )
      {
        // Only announces the request; closing the campaign is left to listeners.
        ps.firePropertyChange( "close", null, null );
      } // actionPerformed()
    } ); // ActionListener()
    mFileMenu.add( item );
    pack();
    setVisible( show );
  } // init()

  public void setToolbar( MyToolbar toolbar )
  {
    if ( mToolbar != null )
    {
      
    } // if ()
    mToolbar = toolbar;
    // Toolbar buttons reuse the menu handlers, except save, which writes straight to the current
    // campaign's file when that file already exists.
    String property = "newClicked";
    mToolbar.addPropertyChangeListener( property, new MyPropertyChangeListener( property, new MyPropertyChangeListenerInterface()
    {
      @Override
      public void action( PropertyChangeEvent e )
      {
        handleCreateMap();
      } // action()
    } ) ); // MyPropertyChangeListener()
    property = "openClicked";
    mToolbar.addPropertyChangeListener( property, new MyPropertyChangeListener( property, new MyPropertyChangeListenerInterface()
    {
      @Override
      public void action( PropertyChangeEvent e )
      {
        handleOpenFile();
      } // action()
    } ) ); // MyPropertyChangeListener()
    property = "savedClicked";
    mToolbar.addPropertyChangeListener( property, new MyPropertyChangeListener( property, new MyPropertyChangeListenerInterface()
    {
      @Override
      public void action( PropertyChangeEvent e )
      {
        // A new campaign's placeholder path such as "temp_path_1" names no real file, so it falls
        // through to the Save as dialog.
        File f = new File( heroes4MapGeneratorPanel.getCurrentCampaignPath() );
        if ( f.exists() )
        {
          ps.firePropertyChange( "saveH4cFile", null, f );
        } // if ()
        else
        {
          handleSaveFile();
        } // else
      } // action()
    } ) ); // MyPropertyChangeListener()
  } // setToolbar()

  private void handleCreateMap()
  {
    // The dialog reports its settings later through "newMapSettings" instead of returning them
    // here.
    H4NewCampaignFrame frame = new H4NewCampaignFrame();
    Point p = getLocationOnScreen();
    int width = getWidth();
    int height = getHeight();
    // Centres the dialog over this frame: a 1000x600 frame at (100,50) and a 400x300 dialog give
    // (100+500-200, 50+300-150) = (400, 200).
    frame.setLocation( p.x + width / 2 - frame.getWidth() / 2, p.y + height / 2 - frame.getHeight() / 2 );
    String property = "newMapSettings";
    frame.addPropertyChangeListener( property, new MyPropertyChangeListener( property, new MyPropertyChangeListenerInterface()
    {
      @Override
      public void action( PropertyChangeEvent e )
      {
        createNewMap( (H4CampaignParser)e.getNewValue() );
      } // action()
    } ) ); // MyPropertyChangeListener()
  } // handleCreateMap()

  private void createNewMap( H4CampaignParser campaign )
  {
    // Unsaved campaigns share the placeholder path, but the panel keys its tabs by path, so each
    // one is numbered: the first becomes "temp_path_1", the next "temp_path_2".
    if ( campaign.getAbsoluteFilePath().equals( "temp_path" ) )
    {
      campaign.setAbsoluteFilePath( "temp_path_" + ( ++mCount ) );
    } // if()
    enableSaveMenus( true );
    ps.firePropertyChange( "newH4cCampaign", null, campaign );
  } // createNewMap()

  private void handleSaveFile()
  {
    //Create a file chooser
    final JFileChooser fc = new JFileChooser( mFilePath );
    // The .h4c filter is selected by default; .h4o can be picked from the chooser's list.
    fc.addChoosableFileFilter( mH4oFilter );
    fc.setFileFilter( mH4cFilter );
    int returnVal = fc.showSaveDialog( this );
    // The directory is remembered even when the dialog is cancelled.
    mFilePath = fc.getCurrentDirectory().getPath();
    File f = fc.getSelectedFile();
    // Only .h4c gets an extension appended: "maps/foo" becomes "maps/foo.h4c". An .h4o path is
    // passed on as typed. This comes before the existence check, so the check looks at the file
    // that is written.
    if ( ( f != null ) && fc.getFileFilter().equals( mH4cFilter ) && !f.getPath().endsWith( ".h4c" ) )
    {
      f = new File( f.getPath() + ".h4c" );
    } // if ()
    // Only an explicit No stops here; Yes or closing the confirmation carries on to the save
    // below.
    if ( ( returnVal == JFileChooser.APPROVE_OPTION ) && ( f != null ) && ( f.exists() ) )
    {
      int val = JOptionPane.showConfirmDialog( this, f.getName() + " already exists." + Util.NEWLINE + "Do you want to replace it?", "Confirm Save As", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
      if ( val == JOptionPane.NO_OPTION )
      {
        return;
      } // if ()
    } // if ()
    if ( returnVal == JFileChooser.APPROVE_OPTION )
    {
      if ( f != null )
      {
        // The event depends on the filter selected, not on the file's extension; with the
        // chooser's accept-all filter neither event fires.
        FileFilter filter = fc.getFileFilter();
        if ( filter.equals( mH4cFilter ) )
        {
          ps.firePropertyChange( "saveH4cFile", null, f );
        } // if ()
        else if ( filter.equals( mH4oFilter ) )
        {
          ps.firePropertyChange( "saveH4oFile", null, f );
        } // else if ()
      } // if ()
    } // if ()
  } // handleSaveFile

  private void handleOpenFile()
  {
    final JFileChooser fc = new JFileChooser( mFilePath );
    fc.addChoosableFileFilter( mH4oFilter );
    fc.setFileFilter( mH4cFilter );
    int returnVal = fc.showOpenDialog( this );
    // 0 = success
    mFilePath = fc.getCurrentDirectory().getPath();
    if ( returnVal == JFileChooser.APPROVE_OPTION )
    {
      // Save is enabled as soon as a file is chosen, before listeners have loaded it.
      enableSaveMenus( true );
      FileFilter filter = fc.getFileFilter();
      File file = fc.getSelectedFile();
      if ( filter.equals( mH4cFilter ) )
      {
        ps.firePropertyChange( "openH4c", null, file );
      } // if()
      else if ( filter.equals( mH4oFilter ) )
      {
        ps.firePropertyChange( "openH4o", null, file );
      } // else if()
    } // if ()
  } // handleOpenFile()

  public void enableSaveMenus( boolean enable )
  {
    // Index 1 is Save as because init adds it second.
    mFileMenu.getItem( 1 ).setEnabled( enable );
    // The toolbar is optional, since setToolbar may never have been called.
    if ( mToolbar != null )
    {
      mToolbar.enableSaveButton( enable );
    } // if ()
  } // enableSaveMenus()

  /**
   * {@inheritDoc}
   */
  @Override
  public void addPropertyChangeListener( String property, PropertyChangeListener listener )
  {
    ps.addPropertyChangeListener( property, listener );
  } // addPropertyChangeListener()

  /**
   * {@inheritDoc}
   */
  @Override
  public void removePropertyChangeListener( String property, PropertyChangeListener listener )
  {
    ps.removePropertyChangeListener( property, listener );
  } // removePropertyChangeListener()

  public H4MapGeneratorPanel getMapGeneratorPanel()
  {
    return heroes4MapGeneratorPanel;
  } // getMapGeneratorPanel()

  private void initComponents()
  {

    heroes4MapGeneratorPanel = new H4MapGeneratorPanel();
    mMenuBar = new JMenuBar();
    mFileMenu = new JMenu();
    mEditMenu = new JMenu();
    mToolsMenu = new JMenu();
    mCampaignMenu = new JMenu();
    mHelpMenu = new JMenu();

    setMinimumSize( new Dimension( 500, 500 ) );
    setPreferredSize( new Dimension( 1000, 600 ) );
    getContentPane().setLayout( new GridBagLayout() );
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    // The panel sits in row 1 and takes all the extra space when the frame is resized.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    getContentPane().add( heroes4MapGeneratorPanel, gridBagConstraints );
    // In the shown code only the File menu gets items, added later by init; the other menus stay
    // empty headers.
    mFileMenu.setText( "File" );
    mMenuBar.add( mFileMenu );
    mEditMenu.setText( "Edit" );
    mMenuBar.add( mEditMenu );
    mToolsMenu.setText( "Tools" );
    mMenuBar.add( mToolsMenu );
    mCampaignMenu.setText( "Campaign" );
    mMenuBar.add( mCampaignMenu );
    mHelpMenu.setText( "Help" );
    mMenuBar.add( mHelpMenu );
    setJMenuBar( mMenuBar );
  } // initComponents()
} // class H4MapGeneratorFrame
