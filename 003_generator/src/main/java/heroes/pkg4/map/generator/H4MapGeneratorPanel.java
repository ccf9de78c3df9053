/*
 * Lays out the editor: a bottom-tabbed stack of editor panels (Map, Draw, Events, AI, Debug) on
 * the left, and on the right a toolbar, a second tab pane with one tab per open campaign, and a
 * cursor readout. Each campaign tab is a wrapper panel recorded in mFileTabMap under the
 * campaign's file path. The current path is found by searching that map for the wrapper of the
 * selected tab. Switching to a different campaign tab fires CAMPAIGN_CHANGED, with the path as new
 * value, to listeners added through this panel's addPropertyChangeListener.
 */
package heroes.pkg4.map.generator;

import DraneLia.H4CursorReadoutPanel;

import Utility.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import widgets.MyToolbar;

public class H4MapGeneratorPanel extends JPanel 
{
  public static final String CAMPAIGN_CHANGED = "campaignChanged";
  public static final String DRAW_TAB = "Draw";
  private final String className = getClass().getName();
  private final PropertyChangeSupport ps = new PropertyChangeSupport( this );
  /**
   * Overlay tab index last reported through CAMPAIGN_CHANGED; -1 means none, so the next real
   * selection is reported.
   */
  private int mCurrentTab = -1;
  /**
   * Maps a campaign file path to the wrapper panel shown as its overlay tab; reverse lookups
   * compare wrappers with equals, which JPanel leaves as identity.
   */
  private final Map<String, JPanel> mFileTabMap = new HashMap<String,JPanel>();
  private H4CursorReadoutPanel cursorReadoutPanel;
  private H4AIPanel mAIPanel;
  private H4DebugPanel mDebugPanel;
  private H4DrawingPanel mDrawingPanel;
  private H4EventPanel mEventPanel;
  private H4MapPropertiesPanel mMapPropertiesPanel;
  private JTabbedPane mOverlayTabbedPane;
  private JTabbedPane mTabbedPane;
  private MyToolbar mToolbar;

  public H4MapGeneratorPanel() 
  {
    initComponents();
  } // default constructor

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

  public void setMainTab( String tabTitle )
  {
    // Selects the first tab whose title matches; an unknown title leaves the selection unchanged.
    if ( mTabbedPane.getTabCount() != 0 )
    {
      for ( int i = 0; i < mTabbedPane.getTabCount(); i++ )
      {
        if ( tabTitle.equals( mTabbedPane.getTitleAt( i ) ) )
        {
          setMainTab( i );
          return;
        } // if ()
      } // for()
    } // if ()
  } // setMainTab()
  
  public void setMainTab( int tab )
  {
    // Out-of-range indexes, including -1, are ignored rather than thrown.
    if ( ( tab >= 0 ) && ( tab < mTabbedPane.getTabCount() ) )
    {
      mTabbedPane.setSelectedIndex( tab );
    } // if()
  } // setMainTab()

  public void changeCampaignPath( String oldPath, String newPath )
  {
    // Re-keys the tab when a campaign gets a new path; oldPath must be present, otherwise null is
    // stored under newPath.
    JPanel panel = mFileTabMap.remove( oldPath );
    mFileTabMap.put( newPath, panel );
  } // changeCampaignPath()

  public void addCampaign( JTabbedPane tabbedPane, String filePath, String tabTitle )
  {
    JPanel panel = new JPanel();
    panel.setLayout( new GridBagLayout() );
    // The wrapper holds the campaign's own tab pane as its only child at index 0, which
    // getCurrentMap relies on.
    Util.addToGridBag( panel, tabbedPane, 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.CENTER );
    // Recorded before the tab is added, because adding and selecting it fires the change listener,
    // which looks the panel up here to report CAMPAIGN_CHANGED with filePath.
    mFileTabMap.put( filePath, panel );
    mOverlayTabbedPane.add( tabTitle, panel );
    mOverlayTabbedPane.setSelectedIndex( mOverlayTabbedPane.getTabCount() - 1 );
  } // addCampaign()

  public void removeCampaign( String title )
  {
    // The title argument is not consulted; the selected overlay tab is removed, and only when its
    // panel is one of the recorded campaigns.
    if ( mOverlayTabbedPane.getTabCount() == 0 )
    {
      return;
    } // if ()
    Component c = mOverlayTabbedPane.getComponentAt( mOverlayTabbedPane.getSelectedIndex() );
    for ( String key: mFileTabMap.keySet() )
    {
      JPanel panel = mFileTabMap.get( key );
      if ( panel.equals( c ) )
      {
        // Reset before removal so the next selection is reported: with tabs A, B, C and B (index
        // 1) selected, removing B leaves C selected at index 1, which would otherwise match
        // mCurrentTab and be skipped.
        mCurrentTab = -1;
        mOverlayTabbedPane.remove( c );
        break;
      } // if ()
    } // for()
  } // removeCampaign()

  public String getCurrentCampaignPath()
  {
    String name = null;
    // Null when no campaign tab is open or the selected tab is not in the map.
    if ( mOverlayTabbedPane.getTabCount() != 0 )
    {
      Component c = mOverlayTabbedPane.getComponentAt( mOverlayTabbedPane.getSelectedIndex() );
      for ( String key: mFileTabMap.keySet() )
      {
        JPanel panel = mFileTabMap.get( key );
        if ( panel.equals( c ) )
        {
          name = key;
          break;
        } // if ()
      } // for()
    } // if ()
    return ( name );
  } // getCurrentCampaignPath()

  public String getCurrentMap()
  {
    String name = null;
    if ( mOverlayTabbedPane.getTabCount() != 0 )
    {
      // Gives the title of the tab selected inside the current campaign's own tab pane, or null
      // when no campaign is open.
      JPanel panel = (JPanel)mOverlayTabbedPane.getSelectedComponent();
      JTabbedPane pane = (JTabbedPane)panel.getComponent( 0 );
      name = pane.getTitleAt( pane.getSelectedIndex() );
    } // if ()
    return ( name );
  } // getCurrentMap()

  public H4MapPropertiesPanel getMapPropertiesPanel()
  {
    return mMapPropertiesPanel;
  } // getMapPropertiesPanel()

  public H4DrawingPanel getDrawingPanel()
  {
    return mDrawingPanel;
  } // getDrawingPanel()

  public H4EventPanel getScriptPanel()
  {
    return mEventPanel;
  } // getScriptPanel()

  public H4AIPanel getAIPanel()
  {
    return mAIPanel;
  } // getAIPanel()

  public H4DebugPanel getDebugPanel()
  {
    return mDebugPanel;
  } // getDebugPanel()

  public H4CursorReadoutPanel getReadoutPanel()
  {
    return cursorReadoutPanel;
  } // getReadoutPanel()
  
  public MyToolbar getToolbar()
  {
    return mToolbar;
  } // getToolbar()
  
  private void initComponents() 
  {
    mTabbedPane = new JTabbedPane();
    mMapPropertiesPanel = new H4MapPropertiesPanel();
    mDrawingPanel = new H4DrawingPanel();
    mEventPanel = new H4EventPanel();
    mAIPanel = new H4AIPanel();
    mDebugPanel = new H4DebugPanel();
    mOverlayTabbedPane = new JTabbedPane();
    cursorReadoutPanel = new H4CursorReadoutPanel();
    mToolbar = new MyToolbar();
    
    setLayout(new GridBagLayout());

    mTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

    // These titles are what setMainTab(String) matches, for example DRAW_TAB.
    mTabbedPane.addTab("Map", mMapPropertiesPanel);

    mTabbedPane.addTab(DRAW_TAB, mDrawingPanel);

    mTabbedPane.addTab("Events", mEventPanel);

    mTabbedPane.addTab("AI", mAIPanel);

    mTabbedPane.addTab("Debug", mDebugPanel);

    // The left column spans rows 0 to 2, while the right column stacks toolbar, campaign tabs and
    // readout in rows 0, 1 and 2.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridheight = 3;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(mTabbedPane, gridBagConstraints);

    mOverlayTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    mOverlayTabbedPane.setMinimumSize(new Dimension(500, 500));
    mOverlayTabbedPane.setPreferredSize(new Dimension(700, 700));
    mOverlayTabbedPane.addChangeListener(new ChangeListener() 
    {
      public void stateChanged(ChangeEvent evt) 
      {
        mOverlayTabbedPaneStateChanged(evt);
      } // stateChanged()
    }); // ChangeListener()

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(mOverlayTabbedPane, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    // The readout stretches only sideways and keeps its natural height.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(cursorReadoutPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    add( mToolbar, gridBagConstraints );
  } // initComponents

  private void mOverlayTabbedPaneStateChanged( ChangeEvent evt) 
  {
    int index = mOverlayTabbedPane.getSelectedIndex();
    Util.logDebug( 0, className + "::mOverlayTabbedPaneStateChanged", "index=%s", index );
    // The index is -1 once the last tab is gone; repeated notifications for the tab already
    // reported are dropped.
    if ( ( index != -1 ) && ( index != mCurrentTab ) )
    {
      mCurrentTab = index;
      Component c = mOverlayTabbedPane.getComponentAt( index );
      // Fires once for the matching path; a tab not in the map still updates mCurrentTab but fires
      // nothing.
      for ( String key: mFileTabMap.keySet() )
      {
        JPanel panel = mFileTabMap.get( key );
        if ( panel.equals( c ) )
        {
          ps.firePropertyChange( CAMPAIGN_CHANGED, null, key );
          break;
        } // if ()
      } // for()
    } // if ()
  } // mOverlayTabbedPaneStateChanged()
}
