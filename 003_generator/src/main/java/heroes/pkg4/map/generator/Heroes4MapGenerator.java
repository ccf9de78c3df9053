package heroes.pkg4.map.generator;

import DraneLia.H4CursorReadoutPanel;

import Interfaces.H4CampaignParser;
import Interfaces.H4MapHeader;
import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;
import Interfaces.H4TerrainParser;

import Utility.H4Util;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import overlays.H4GridOverlay;
import overlays.H4SelectionOverlay;
import overlays.H4TerrainOverlay;

import widgets.AbstractApp;
import widgets.MyToolbar;
import widgets.OverlayPanel;

/**
 * A GUI for people to either create a new Heroes 4 map from scratch or modify an existing Heroes 4 map.
 * 
 */
public class Heroes4MapGenerator extends AbstractApp {
  
  // === INSTANCE VARIABLES ========================================================================
  
  // === GUI ===
  private H4MapGeneratorFrame mFrame = null;
  private H4MapGeneratorPanel mPanel = null;
  private H4MapPropertiesPanel mMapPropertiesPanel = null;
  private H4DrawingPanel       mDrawingPanel = null;
  private H4EventPanel         mEventsPanel = null;
  private H4AIPanel            mAIPanel = null;
  private H4CursorReadoutPanel mCursorReadout = null;
  private MyToolbar            mToolbar = null;
  private H4DebugPanel         mDebugPanel = null;
  private OverlayPanel         mOverlayPanel = null;
  private H4TerrainOverlay     mTerrainOverlay = null;
  private H4SelectionOverlay   mSelectionOverlay = null;
  
  /**
   * Cursor position at the last paste-outline move. Null means the next move centres the outline
   * on the cursor.
   */
  private Point mOverlayCursorLocation = null;
  
  // Toolbar attributes
  private boolean mPointer = true;
  private boolean mPaintTerrain = false;
  private boolean mDrawSelection = false;
  /**
   * True between a left press that starts a selection and the release that closes it.
   */
  private boolean mDragSelection = false;
  /**
   * True while a copied or moved selection follows the cursor, waiting to be placed.
   */
  private boolean mPasteSelection = false;
  private String mTerrainName = "";
  private short  mTerrainCode = 1;
  private String mBrushSizeName = ""; 
  private int    mBrushSize = 1;
  private String mShapeName = ""; 
  private Shape  mShape = null;
  private H4SelectionOverlay.H4Selection mSelection = null;
  private List<H4ObjectParser.H4Object>                    mSelectedObjects = new ArrayList<H4ObjectParser.H4Object>();
  private Map<String, H4TerrainParser.H4TerrainData> mSelectedTerrain = new HashMap<String, H4TerrainParser.H4TerrainData>();

  // Other attributes
  private final String userDir = System.getProperty("user.dir");
  
  // === CACHED MAPS/TABS/OVERLAYS =================================================================

  private final Map<String, H4CampaignParser>  mCampaignMap = new HashMap<String, H4CampaignParser>();
  /**
   * Keyed by "<campaign absolute path>.<map name>". mCampaignMap above is keyed by the campaign's
   * absolute path alone.
   */
  private final Map<String, OverlayPanel> mOverlayPanelMap = new HashMap<String, OverlayPanel>();
  
  /**
   * True while no campaign has been activated. registerCampaign activates the campaign it adds
   * only while this is set.
   */
  private boolean mIsFirstMap = true;
  
  // === PROPERTY CHANGE LISTENERS =================================================================
  
  private final MyPropertyChangeListener opResizedListener = 
    new MyPropertyChangeListener("panelResized", new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        handleOverlayPanelResized();
      }
  });
  
  // === CONFIGURATION =============================================================================
  
  /**
   * Main constructor.
   */
  public Heroes4MapGenerator() {
    super("H4GeneratorLog.txt", "Heroes4MapGenerator");
    
    Util.logDebug(1, mClassName + "::Heroes4MapGenerator", "Integer.BYTES=%s, Short.BYTES=%s, Byte.BYTES=%s", Integer.BYTES, Short.BYTES, Byte.BYTES);
    
    // Configure the frame
    buildDisplay();
  }
  
  /**
   * Build the display.
   */
  private void buildDisplay() {
    mFrame = new H4MapGeneratorFrame();
    mFrame.setIconImage(new ImageIcon(runtimePath + Util.FILE_SEPARATOR + "img" + Util.FILE_SEPARATOR + "editor_icon.png").getImage());
    
    mPanel = mFrame.getMapGeneratorPanel();
    mMapPropertiesPanel = mPanel.getMapPropertiesPanel();
    mDrawingPanel = mPanel.getDrawingPanel();
    mEventsPanel = mPanel.getScriptPanel();
    mAIPanel = mPanel.getAIPanel();
    mCursorReadout = mPanel.getReadoutPanel();
    mToolbar = mPanel.getToolbar();
    mDebugPanel = mPanel.getDebugPanel();
    
    mDebugPanel.setIsEnabled(true);
    mDrawingPanel.setIconPath(runtimePath + Util.FILE_SEPARATOR + "img" + Util.FILE_SEPARATOR);
    mAIPanel.setIconPath(runtimePath + Util.FILE_SEPARATOR + "img" + Util.FILE_SEPARATOR);
    mToolbar.setIconPath(runtimePath + Util.FILE_SEPARATOR + "img" + Util.FILE_SEPARATOR);
    mToolbar.setReadoutPanel(mCursorReadout);
    mFrame.setToolbar(mToolbar);
    
    // Set the current attributes, then attach property listeners
    handleTerrainTypeChanged(mDrawingPanel.getCurrentTerrainName());
    // No map is open yet, so mTerrainOverlay and mOverlayPanel are still null. The size and shape
    // handlers only record their values here; the brush is sized later in handleMapChanged.
    handleBrushSizeChanged(mDrawingPanel.getCurrentBrushSize());
    handleBrushShapeChanged(mDrawingPanel.getCurrentBrushShape());
    
    // The frame, main panel, drawing panel, toolbar and AI panel report user actions as property
    // changes. Each property name below routes one of them to a handler.
    String property = "newH4cCampaign";
    mFrame.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        registerCampaign((H4CampaignParser)e.getNewValue());
      }
    }));
    property = "saveH4cFile";
    mFrame.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        handleSaveH4cFile((File)e.getNewValue());
      }
    }));
    property = "openOverlay";
    mFrame.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
      }
    }));
    property = "openH4c";
    mFrame.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        handleOpenH4cFile((File)e.getNewValue());
      }
    }));
    // Closing acts on the campaign currently shown; nothing happens when none is open.
    property = "close";
    mFrame.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        String name = mPanel.getCurrentCampaignPath();
        if (name != null) {
          handleCloseMap(name);
        }
      }
    }));
    property = "campaignChanged";
    mPanel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        String campaignPath = (String)e.getNewValue();
        handleCampaignChanged(campaignPath);
      }
    }));
    property = H4DrawingPanel.TERRAIN_CHANGED;
    mDrawingPanel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        handleTerrainTypeChanged((String)e.getNewValue());
      }
    }));
    property = H4DrawingPanel.BRUSH_SIZE_CHANGED;
    mDrawingPanel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        handleBrushSizeChanged((String)e.getNewValue());
      }
    }));
    property = H4DrawingPanel.BRUSH_SHAPE_CHANGED;
    mDrawingPanel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        handleBrushShapeChanged((String)e.getNewValue());
      }
    }));

    property = "pointerClicked";
    mToolbar.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        setPointer();
      }
    }));
    property = "terrainClicked";
    mToolbar.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        setPaintTerrain();
      }
    }));
    property = "selectionClicked";
    mToolbar.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        setDrawSelection();
      }
    }));
    
    property = "aiEventsUpdated";
    mAIPanel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
      @Override
      public void action(final PropertyChangeEvent e) {
        refreshEventPanel();
      }
    }));
  }
  
  // === EVENT HANDLING ============================================================================
  
  /**
   * Handle the user saving a new H4C campaign file.
   * @param mapFile a File object decribing the directory and file name of the campaign to be saved.
   */
  private void handleSaveH4cFile(final File mapFile) {
    String campaignPath = mPanel.getCurrentCampaignPath();
    
    if (campaignPath != null) { // If there IS a campaign to save
      // The parser is re-keyed under the new path. Order matters here: changeCampaignPath is
      // handed the parser's old path, so it must run before setAbsoluteFilePath overwrites it. The
      // overlay panels below are still found under the old key, campaignPath. Nothing happens when
      // no campaign is open.
      H4CampaignParser campaignParser = mCampaignMap.remove(campaignPath);
      
      // Re-read the file data directly out of each cached map
      byte[] campaign_bytes = campaignParser.getBytes();
      
      // Save those re-read bytes out to a file
      Util.saveBytesToFile(mapFile, campaign_bytes);
      
      // Get the absolute file path created by opening a File object
      String newPath = mapFile.getAbsolutePath();
      
      // Update the name (which is the absolute file path) in the main panel as well
      mPanel.changeCampaignPath(campaignParser.getAbsoluteFilePath(), newPath);
      
      // Replace the old path with the new path
      mCampaignMap.put(newPath, campaignParser);
      
      // Update the filename/path in the campaign parser
      campaignParser.setAbsoluteFilePath(newPath);
      
      // Set the title with the new file name
      mFrame.setTitle(campaignParser.getAbsoluteFilePath());
      
      // Loop through each map, updating the OverlayPanelMap with the new path
      Map<Integer, H4MapParser> maps = campaignParser.getMaps();
      for (H4MapParser map : maps.values()) {
        String mapName = map.getMapHeader().getMapName_str();
        
        // Overlay panel keys use the same "<campaign path>.<map name>" form as registerCampaign.
        // Without re-keying them, handleMapChanged would not find a map's panel after saving under
        // a new name.
        OverlayPanel op = mOverlayPanelMap.remove(campaignPath + "." + mapName);
        mOverlayPanelMap.put(newPath + "." + mapName, op);
      }
    }
  }

  /**
   * Handle the user opening a new H4C campaign file.
   * @param mapFile a File object decribing the directory and file name of the map to be opened.
   */
  private void handleOpenH4cFile(final File mapFile) {
    String method = mClassName + "::handleOpenH4cFile";
    
    // Read the contents into a buffer
    byte[] fullFileData = Util.getBytesFromFile(mapFile);
    
    double campaignStart_s = System.currentTimeMillis() / 1000.0;
    
    // The parser receives both the file and its full contents and parses every map; this is the
    // step the debug log below times.
    final H4CampaignParser campaign = new H4CampaignParser(mapFile, fullFileData);

    double campaignEnd_s = System.currentTimeMillis() / 1000.0;
    
    Util.logDebug(1, method, "Time to open and parse all maps=%s", campaignEnd_s - campaignStart_s);
    
    Util.logInfo(mClassName + "::handleOpenH4cFile", "Opened campaign=%s, from file=%s, path=%s", 
        campaign.getCampaignName(), campaign.getFileName(), mapFile.getAbsolutePath());
    
    registerCampaign(campaign);
  }
  
  /**
   * Register the new campaign with the app.
   * @param campaign the H4CampaignParser to register.
   */
  private void registerCampaign(final H4CampaignParser campaign) {
    String method = mClassName + "::registerCampaign";
    
    double start_s = System.currentTimeMillis() / 1000.0;
    
    mCampaignMap.put(campaign.getAbsoluteFilePath(), campaign);

    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
    // Selecting a tab switches to the map whose name matches the tab title.
    tabbedPane.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(final ChangeEvent e) {
        JTabbedPane pane = (JTabbedPane)e.getSource();
        String tabTitle = pane.getTitleAt(pane.getSelectedIndex());
        handleMapChanged(tabTitle);
      }
    });
    
    Map<Integer, H4MapParser> maps = campaign.getMaps();
    // Maps are fetched by key 0 to size()-1, so a campaign's maps must be keyed by consecutive
    // integers starting at 0. A gap in the keys gives a null map here.
    for (int i = 0; i < maps.size(); i++) {
      H4MapParser map = maps.get(i);
      H4MapHeader header = map.getMapHeader();
      // Only the row count is passed to the overlays as the map size.
      int mapSize = header.getNumRows();
      
      OverlayPanel op = new OverlayPanel();
      op.setCursorReadout(mCursorReadout);
      
      H4GridOverlay grid = new H4GridOverlay(mapSize);
      grid.setVisible(false); // By default, hide the grid until the user toggles is to on
      
      H4TerrainOverlay terrain = new H4TerrainOverlay(mapSize);
      // Level 0 is always loaded; level 1 only when the header reports two levels. Elsewhere,
      // level 0 goes with the aboveground view and level 1 with the underground view.
      terrain.setTerrainMap(map.getTerrain().getTerrain(0), 0);

      int numLevels = map.getMapHeader().getNumLevels();
      if (numLevels == 2) {
        terrain.setTerrainMap(map.getTerrain().getTerrain(1), 1);
      }
      
      H4SelectionOverlay selection = new H4SelectionOverlay(mapSize);
      
      // The string names are the keys handleMapChanged passes to getOverlay, so they must stay
      // identical in both places.
      op.addOverlay(selection, 9,  "SELECTION_OVERLAY", null);
      op.addOverlay(grid,      10, "GRID_OVERLAY",      null);
      op.addOverlay(terrain,   11, "TERRAIN_OVERLAY",   null);
      
      // The tab title is the map name built from the header bytes. getCurrentMap,
      // handleCampaignChanged and handleMapChanged(String) find the map by comparing against the
      // same conversion, so they must all convert the bytes the same way.
      String mapName = new String(header.getMapName());
      tabbedPane.add(mapName, op);

      // Key form is "<campaign absolute path>.<map name>". handleMapChanged and handleSaveH4cFile
      // rely on this exact form.
      mOverlayPanelMap.put(campaign.getAbsoluteFilePath() + "." + mapName, op);
      
      // Register this listener to all OverlayPanels vs just mOverlayPanel so it's active all the
      // time instead repeatedly added/removed/added/etc as map tabs/campaigns change
      String property = "mousePressed";
      op.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
        @Override
        public void action(final PropertyChangeEvent e) {
          overlayPanelMousePressed((MouseEvent)e.getNewValue());
        }
      }));
      
      property = "mouseMoved";
      op.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
        @Override
        public void action(final PropertyChangeEvent e) {
          overlayPanelMouseMoved((MouseEvent)e.getNewValue());
        }
      }));
      
      property = "mouseDragged";
      op.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
        @Override
        public void action(final PropertyChangeEvent e) {
          overlayPanelMouseDragged((MouseEvent)e.getNewValue());
        }
      }));

      property = "mouseReleased";
      op.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
        @Override
        public void action(final PropertyChangeEvent e) {
          overlayPanelMouseReleased((MouseEvent)e.getNewValue());
        }
      }));
      
      property = "copySelection";
      selection.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
        @Override
        public void action(final PropertyChangeEvent e) {
          handleCopySelectionOption();
        }
      }));

      property = "pasteSelection";
      selection.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
        @Override
        public void action(final PropertyChangeEvent e) {
          handlePasteSelectionOption();
        }
      }));
      
      property = "moveSelection";
      selection.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface() {
        @Override
        public void action(final PropertyChangeEvent e) {
          handleMoveSelectionOption();
        }
      }));
    }
    
    // Once all the maps are parsed and tab panels created, add the campaign with its
    // map-specific panels to the main panel.
    mPanel.addCampaign(tabbedPane, campaign.getAbsoluteFilePath(), campaign.getCampaignName());
    
    double end_s = System.currentTimeMillis() / 1000.0;
    
    Util.logDebug(1, method, "Time to setup OverlayPanels and draw terrain=%s", end_s - start_s);
    
    // Only the first campaign since startup, or since handleCloseMap closed the last one, is
    // activated here. That activation is what first assigns mOverlayPanel, mTerrainOverlay and
    // mSelectionOverlay, which the paint and selection handlers check for null.
    if (mIsFirstMap) {
      mIsFirstMap = false;
      handleCampaignChanged(campaign.getAbsoluteFilePath());
    }
  }
  
  /**
   * Get the currently displayed H4MapParser.
   * @return the currently visible H4MapParser
   */
  private H4MapParser getCurrentMap() {
    // Returns null when no map of the current campaign has the current tab's name; the selection
    // handlers return early on null. A campaign is expected to be open.
    String campaignPath = mPanel.getCurrentCampaignPath();
    H4MapParser map = null;
    
    String mapName = mPanel.getCurrentMap();
    Map<Integer, H4MapParser> maps = mCampaignMap.get(campaignPath).getMaps();
    for (H4MapParser m : maps.values()) {
      H4MapHeader header = m.getMapHeader();

      if (mapName.equals(new String(header.getMapName()))) {
        map = m;
        break;
      }
    }
    
    return map;
  }

  /**
   * Update the application state based on a change to the active campaign.
   * @param campaignPath the path to the H4C campaign.
   */
  private void handleCampaignChanged(final String campaignPath) {
    mFrame.setTitle(campaignPath);
    
    // Get the name of the currently active map
    String mapName = mPanel.getCurrentMap();
    
    // Loop through the list to find the corresponding H4MapParser object
    Map<Integer, H4MapParser> maps = mCampaignMap.get(campaignPath).getMaps();
    // The first map whose header name matches the current tab is activated. With no match, only
    // the title changes.
    for (H4MapParser map : maps.values()) {
      H4MapHeader header = map.getMapHeader();
      
      if (mapName.equals(new String(header.getMapName()))) {
        handleMapChanged(campaignPath, map);
        break;
      }
    }
  }

  /**
   * Update the application state based on a change to the active map.
   * @param mapName the name embedded in the H4Map file to fetch the correct H4MapParser.
   */
  private void handleMapChanged(final String mapName) {
    
    // Get the name of the currently active campaign
    String campaignName = mPanel.getCurrentCampaignPath();
    if (campaignName != null) {
      Map<Integer, H4MapParser> maps = mCampaignMap.get(campaignName).getMaps();
      
      for (H4MapParser map : maps.values()) {
        H4MapHeader header = map.getMapHeader();
        
        if (mapName.equals(new String(header.getMapName()))) {
          handleMapChanged(campaignName, map);
          break;
        }
      }
    }
    // Else, do NOTHING because they closed the only map they'd opened
  }

  /**
   * Update the application state based on a change to the active map.
   * @param campaignName the name of the campaign owning the H4C file that embeds the map.
   * @param map an H4MapParser for the desired map.
   */
  public void handleMapChanged(final String campaignName, final H4MapParser map) {
    if (mOverlayPanel != null) {
      // Remove listener from old OverlayPanel
      mOverlayPanel.removePropertyChangeListener("panelResized", opResizedListener);
    }
    
    H4MapHeader header = map.getMapHeader();
    
    Util.setItemInComboBox(mMapPropertiesPanel.getMapSizeComboBox(), header.getMapSize_str());
    
    // Ensure the event panel displays the events for the new map
    mEventsPanel.setEvents(map);
    mAIPanel.setMap(map);
    mDebugPanel.setMap(map);

    // Built from the same "<campaign path>.<map name>" key as registerCampaign and
    // handleSaveH4cFile.
    mOverlayPanel = mOverlayPanelMap.get(campaignName + "." + new String(header.getMapName()));
    mOverlayPanel.addPropertyChangeListener("panelResized", opResizedListener);
    
    // Get a reference to the Grid overlay from the newly active OverlayPanel
    H4GridOverlay gridOverlay = (H4GridOverlay)mOverlayPanel.getOverlay("GRID_OVERLAY");
    
    mCursorReadout.setGridOverlay(gridOverlay);
    
    mTerrainOverlay = (H4TerrainOverlay)mOverlayPanel.getOverlay("TERRAIN_OVERLAY");
    mSelectionOverlay = (H4SelectionOverlay)mOverlayPanel.getOverlay("SELECTION_OVERLAY");
    
    mToolbar.setGridOverlay(gridOverlay);
    mToolbar.setTerrainOverlay(mTerrainOverlay);
    
    double pixelsPerRow_x = mTerrainOverlay.getPixelsPerRow_x();
    double pixelsPerRow_y = mTerrainOverlay.getPixelsPerRow_y();
    // The brush is measured in map rows and converted to pixels for the current zoom. For example,
    // 6.4 pixels per row with brush size 3 gives round(19.2) = 19 pixels.
    int pixels_x = (int)Math.round(pixelsPerRow_x * mBrushSize);
    int pixels_y = (int)Math.round(pixelsPerRow_y * mBrushSize);
    
    Util.logDebug(  0, mClassName + "::handleMapChanged", "pixels_x=%s, pixels_y=%s, brushSize=%s", 
                               pixels_x, pixels_y, mBrushSize);
    
    // The brush size is kept current even outside paint mode, so the next stroke after switching
    // tools uses the right size.
    mOverlayPanel.setShapeWidthAndHeight(pixels_x, pixels_y);
    
    // The brush outline is shown only in paint mode; any other tool clears it.
    if (mPaintTerrain) {
      if (mShape != null) {
        mOverlayPanel.setShape(mShape);
      }
    }
    else {
      mOverlayPanel.setShape(null);
    }
  }

  /**
   * Update size of brush when OverlayPanel is resized.  This ensures the brush size stays the same
   * relative to the overlay contents.
   */
  private void handleOverlayPanelResized() {
    
    // If there are no maps loaded, this will be null
    if (mTerrainOverlay != null) {
      double pixelsPerRow_x = mTerrainOverlay.getPixelsPerRow_x();
      double pixelsPerRow_y = mTerrainOverlay.getPixelsPerRow_y();
      int pixels_x = (int)Math.round(pixelsPerRow_x * mBrushSize);
      int pixels_y = (int)Math.round(pixelsPerRow_y * mBrushSize);
      mOverlayPanel.setShapeWidthAndHeight(pixels_x, pixels_y);
    }
  }

  /**
   * Update the application state based on a user closing a campaign.
   * @param campaignName the name of the campaign that has closed.
   */
  private void handleCloseMap(final String campaignName) {
    // The campaign is removed from the panel first. getCurrentCampaignPath below then reports the
    // campaign now shown, or null when this was the last one.
    mPanel.removeCampaign(campaignName);
    H4CampaignParser closed = mCampaignMap.remove(campaignName);
    if (closed != null) {
      for (H4MapParser map : closed.getMaps().values()) {
        mOverlayPanelMap.remove(campaignName + "." + new String(map.getMapHeader().getMapName()));
      }
    }
    
    String campaign = mPanel.getCurrentCampaignPath();
    if (campaign == null) {
      // If the user has closed the last campaign, set things back to the way they were on startup
      mIsFirstMap = true;
      mFrame.setTitle("");
      mFrame.enableSaveMenus(false);
      mEventsPanel.clear();
      mDebugPanel.clear();
    }
    else {
      mFrame.setTitle(campaign);
      handleMapChanged(mPanel.getCurrentMap());
    }
  }
  
  /**
   * Record the desired terrain to be used.
   * @param type the name of the desired terrain.
   */
  private void handleTerrainTypeChanged(final String type) {
    mTerrainName = type;
    mTerrainCode = H4Util.getCodeFromTerrainName(type);
  }

  /**
   * Record the desired brush size.
   * @param brushSize String defining the brush size.
   */
  private void handleBrushSizeChanged(final String brushSize) {
    mBrushSizeName = brushSize;
    mBrushSize = H4Util.getBrushSizeFromName(brushSize);
    
    // Both overlays are first set together in handleMapChanged. Before a map is opened, only the
    // size is recorded.
    if (mTerrainOverlay != null) {
      // Updating brush shape requires a handle to an overlay, so if one hasn't been created yet
      // that step must be deferred until one is.
      if (mOverlayPanel != null) {
        double pixelsPerRow_x = mTerrainOverlay.getPixelsPerRow_x();
        double pixelsPerRow_y = mTerrainOverlay.getPixelsPerRow_y();
        int pixels_x = (int)Math.round(pixelsPerRow_x * mBrushSize);
        int pixels_y = (int)Math.round(pixelsPerRow_y * mBrushSize);
        
        Util.logDebug(  0, mClassName + "::handleBrushSizeChanged", "pixels_x=%s, pixels_y=%s, brushSize=%s", 
                                   pixels_x, pixels_y, mBrushSize);
        
        mOverlayPanel.setShapeWidthAndHeight(pixels_x, pixels_y);
      }
    }
  }

  /**
   * Record the desired brush shape.
   * @param brushShape String defining the brush shape.
   */
  private void handleBrushShapeChanged(final String brushShape) {
    mShapeName = brushShape;

    // Any other name leaves the previous shape in place.
    if (brushShape.equals(H4DrawingPanel.SHAPE_CIRCLE)) {
      mShape = new Ellipse2D.Double();
    }
    else if (brushShape.equals(H4DrawingPanel.SHAPE_SQUARE)) {
      mShape = new Rectangle2D.Double();
    }

    Util.logDebug( 0, mClassName + "::handleBrushShapeChanged", "brushShape=%s, mShape=%s, mOverlayPanel=%s", brushShape, mShape, mOverlayPanel);
    
    if (mPaintTerrain) {
      // Updating brush shape requires a handle to an overlay, so if one hasn't been created yet
      // that step must be deferred until one is.
      if (mOverlayPanel != null) {
        if (mShape != null) {
          mOverlayPanel.setShape(mShape);
        }
      }
    }
  }
  
  /**
   * Set the pointer to active and others off.  Pointer does nothing at the moment.  By setting it
   * active and things that would impact the map off, this allows them to click and drag without
   * impacting the map.
   */
  private void setPointer() {
    mPointer = true;
    mPaintTerrain = false;
    mDrawSelection = false;

    if (mOverlayPanel != null) {
      mOverlayPanel.setShape(null);
    }
  }

  /**
   * Set to paint terrain and others off.  When painting terrain is enabled, clicking the mouse
   * button on the map will change the terrain type at that point based on the brush attributes.
   */
  private void setPaintTerrain() {
    mPanel.setMainTab("Draw");
    
    // Size and outline are refreshed only when entering paint mode. Clicking the tool again just
    // re-selects the Draw tab.
    if (!mPaintTerrain) {
      if (mOverlayPanel != null) {
        if (mTerrainOverlay != null) {
          double pixelsPerRow_x = mTerrainOverlay.getPixelsPerRow_x();
          double pixelsPerRow_y = mTerrainOverlay.getPixelsPerRow_y();
          int pixels_x = (int)Math.round(pixelsPerRow_x * mBrushSize);
          int pixels_y = (int)Math.round(pixelsPerRow_y * mBrushSize);
          
          Util.logDebug( 0, mClassName + "::setPaintTerrain", "pixels_x=%s, pixels_y=%s, brushSize=%s", 
                                     pixels_x, pixels_y, mBrushSize);
          
          mOverlayPanel.setShapeWidthAndHeight(pixels_x, pixels_y);
        }
        
        if (mShape != null) {
          mOverlayPanel.setShape(mShape);
        }
      }
    }
    
    mPointer = false;
    mPaintTerrain = true;
    mDrawSelection = false;
  }

  /**
   * Set to draw selection and others off.  When draw selection is enabled, clicking and dragging
   * on the map will create a selection area.
   */
  private void setDrawSelection() {
    mPointer = false;
    mPaintTerrain = false;
    mDrawSelection = true;
    
    if (mOverlayPanel != null) {
      mOverlayPanel.setShape(null);
    }
  }
  
  /**
   * Paint terrain where the mouse was clicked.  Must start it here for mouse dragged events to
   * actually work.
   * 
   * @param evt the MouseEvent that fired, including the location of the cursor.
   */
  private void overlayPanelMousePressed(final MouseEvent evt) {
    // The left mouse button paints terrain or starts a selection
    if (evt.getButton() == MouseEvent.BUTTON1) {
      int x = evt.getX();
      int y = evt.getY();

      if (mPaintTerrain) {
        if (mTerrainOverlay != null) {
          double pixelsPerRow_x = mTerrainOverlay.getPixelsPerRow_x();
          double pixelsPerRow_y = mTerrainOverlay.getPixelsPerRow_y();
          int pixels_x = (int)Math.round(pixelsPerRow_x * mBrushSize);
          int pixels_y = (int)Math.round(pixelsPerRow_y * mBrushSize);
          
          // The brush is rebuilt centred on the cursor with integer halving. For example, x=100
          // and pixels_x=19 give a left edge of 100-9=91 and a width of 19. The shape keeps its
          // type; only its bounds change.
          if (mShape instanceof Ellipse2D) {
            mShape = new Ellipse2D.Double(x - (pixels_x / 2), y - (pixels_y / 2), pixels_x, pixels_y);
          }
          else if (mShape instanceof Rectangle2D) {
            mShape = new Rectangle2D.Double(x - (pixels_x / 2), y - (pixels_y / 2), pixels_x, pixels_y);
          }
          
          // The editor allows a special terrain, "Void", which is not an actual terrain type. By
          // selecting it, the user will paint the level where OverlayPanel will be unable to render
          // the terrain and show a solid black area instead. This will correctly mark an area as
          // unplayable, regardless of which terrain renders underneath(and makes it convient for
          // deleting everything)
          if (mTerrainName.equals("Void")) {
            mTerrainOverlay.paintVoidTerrain(mTerrainCode, mShape);
          }
          // You can also paint back what was underneath the void, or the default void terrain,
          // which is black. In OverlayPanel, this is how it must be done (Since the normal
          // terrain type will just render under the void terrain)
          else if (mTerrainName.equals("Remove Void")) {
            // mTerrainCode doesn't matter, since we're deleting this
            mTerrainOverlay.removeVoidTerrain(mShape);
          }
          // Paint a normal terrain type
          else {
            mTerrainOverlay.paintTerrain(mTerrainCode, mShape);
          }
        }
      }
      else if (mDrawSelection) {
        if (mSelectionOverlay != null) {
          // mDragSelection marks a selection begun by a left press. Drag and release only extend
          // or close a selection started here.
          mDragSelection = true;
          mSelectionOverlay.clear();
          mSelectionOverlay.addPoint(new Point(x, y));
        }
      }
    }
    // Any other button cancels a pending paste selection
    else {
      // A press with any other button cancels a pending paste and clears its outline.
      if (mPasteSelection) {
        mPasteSelection = false;
        
        if (mSelectionOverlay != null) {
          mSelectionOverlay.clear();
        }
      }
    }
  }

  /**
   * Track where the mouse is moving so that selection can be overridden with what's been stored in
   * the internal cut buffer.
   * 
   * @param evt the MouseEvent that fired, including the location of the cursor.
   */
  private void overlayPanelMouseMoved(final MouseEvent evt) {
    int x = evt.getX();
    int y = evt.getY();
    
    //-- Draw paste selection --//
    if (mPasteSelection) {
      // Offsets stay 0 on the first move after a paste starts, because centerAreaSelection has
      // already placed the outline under the cursor.
      int offset_x = 0;
      int offset_y = 0;
      
      // If the paste selection has been drawn before, move it the same distance as the cursor...
      if (mOverlayCursorLocation != null) {
        offset_x = x - mOverlayCursorLocation.x;
        offset_y = y - mOverlayCursorLocation.y;
      }
      // ...otherwise this is the first time it's drawn, so center it on the mouse's location
      else {
        mSelectionOverlay.centerAreaSelection(x, y);
      }
      
      // The current point is stored so the next move shifts the outline by the distance since this
      // event. For example, moving from (100, 50) to (104, 47) shifts it by (4, -3).
      mOverlayCursorLocation = new Point(x, y);
      
      if (mSelectionOverlay != null) {
        mSelectionOverlay.shiftAreaSelection(offset_x, offset_y);
      }
    }
  }

  /**
   * Paint terrain where the mouse has been dragged, or extend the selection being drawn.
   * 
   * @param evt the MouseEvent that fired, including the location of the cursor.
   */
  private void overlayPanelMouseDragged(final MouseEvent evt) {
    int x = evt.getX();
    int y = evt.getY();
    
    if (mPaintTerrain) {
      if (mTerrainOverlay != null) {
        double pixelsPerRow_x = mTerrainOverlay.getPixelsPerRow_x();
        double pixelsPerRow_y = mTerrainOverlay.getPixelsPerRow_y();
        int pixels_x = (int)Math.round(pixelsPerRow_x * mBrushSize);
        int pixels_y = (int)Math.round(pixelsPerRow_y * mBrushSize);
        
        if (mShape instanceof Ellipse2D) {
          mShape = new Ellipse2D.Double(x - (pixels_x / 2), y - (pixels_y / 2), pixels_x, pixels_y);
        }
        else if (mShape instanceof Rectangle2D) {
          mShape = new Rectangle2D.Double(x - (pixels_x / 2), y - (pixels_y / 2), pixels_x, pixels_y);
        }
        
        // The editor allows a special terrain, "Void", which is not an actual terrain type. By
        // selecting it, the user will paint the level where OverlayPanel will be unable to render
        // the terrain and show a solid black area instead. This will correctly mark an area as
        // unplayable, regardless of which terrain renders underneath(and makes it convient for
        // deleting everything)
        if (mTerrainName.equals("Void")) {
          mTerrainOverlay.paintVoidTerrain(mTerrainCode, mShape);
        }
        // You can also paint back what was underneath the void, or the default void terrain,
        // which is black. In OverlayPanel, this is how it must be done (Since the normal
        // terrain type will just render under the void terrain)
        else if (mTerrainName.equals("Remove Void")) {
          // mTerrainCode doesn't matter, since we're deleting this
          mTerrainOverlay.removeVoidTerrain(mShape);
        }
        else {
          mTerrainOverlay.paintTerrain(mTerrainCode, mShape);
        }
      }
    }
    else if (mDrawSelection) {
      if (mSelectionOverlay != null && mDragSelection) {
        mSelectionOverlay.addPoint(new Point(x, y));
      }
    }
  }
  
  /**
   * Finish a paste or a drawn selection when the mouse click ends.
   * 
   * @param evt the MouseEvent that fired, including the location of the cursor.
   */
  private void overlayPanelMouseReleased(final MouseEvent evt) {
    int x = evt.getX();
    int y = evt.getY();
    
    // A paste finishes only on a left-button release while the selection tool is active. Any other
    // button drops paste mode without changing the map. Without a pending paste, the release
    // closes the outline being drawn.
    if (mDrawSelection) {
      if (mPasteSelection) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
          handlePasteSelection();
        }
        else {
          mPasteSelection = false;
        }
      }
      else if (mSelectionOverlay != null && mDragSelection) {
        mSelectionOverlay.closeShape();
        mDragSelection = false;
      }
    }
  }
  
  /**
   * Pull out a subset (might be a super set) of the current map.  All objects AND terrain of the
   * level the underground/surface map is currently showing will be copied.
   */
  private void handleCopySelectionOption() {
    H4MapParser map = getCurrentMap();
    if (map == null || mTerrainOverlay == null || mSelectionOverlay == null) {
      return;
    }
    
    // The view level selects both the object list and the terrain level. Aboveground uses the
    // above-ground objects and terrain level 0; underground uses the below-ground objects and
    // level 1.
    List<H4ObjectParser.H4Object> mapObjects = mTerrainOverlay.isShowAboveground() ? map.getObjects().getObjectsAbove() : map.getObjects().getObjectsBelow();
    
    // The final argument is true here and false in handleMoveSelectionOption. handlePasteSelection
    // then treats the selection as a copy or a move through isCopy().
    mSelection = mSelectionOverlay.getSelection(
        map.getMapHeader().getMapSize(), 
        mapObjects, 
        map.getTerrain().getTerrain(mTerrainOverlay.isShowAboveground() ? 0 : 1),
        true);
  }

  /**
   * Paste a previously defined selection of a map onto the current map as a new selection to move
   * around.
   */
  private void handlePasteSelectionOption() {
    H4MapParser map = getCurrentMap();
    if (map == null) {
      return;
    }
    
    mOverlayCursorLocation = null; // Clear this, so it'll be reciculated based on mouse's current location
    
    // Paste mode starts even when nothing has been copied. In that case no outline is drawn, and a
    // left release pastes nothing.
    mPasteSelection = true;
    
    if (mSelectionOverlay != null) {
      mSelectionOverlay.clear();
      
      if (mSelection != null) {
        // Due to different map sizes potentially need to resize some or all the
        // component pieces of this selection
        mSelection.updateMapSize(map.getMapHeader().getMapSize());
        mSelectionOverlay.addPoints(mSelection.getDrawSelection());
      }
    }
  }

  /**
   * Take the current selection of the map so it can be moved around and placed at a new location
   * on the current map.
   */
  private void handleMoveSelectionOption() {
    H4MapParser map = getCurrentMap();
    if (map == null || mTerrainOverlay == null || mSelectionOverlay == null) {
      return;
    }
    
    // Unlike a copy, a move enters paste mode straight away with the selection just taken.
    mPasteSelection = true;
    mOverlayCursorLocation = null; // Clear this, so it'll be reciculated based on mouse's current location
    
    List<H4ObjectParser.H4Object> mapObjects = mTerrainOverlay.isShowAboveground() ? map.getObjects().getObjectsAbove() : map.getObjects().getObjectsBelow();
    
    // Pull out all the objects and terrain from the current selection
    mSelection = mSelectionOverlay.getSelection(
        map.getMapHeader().getMapSize(), 
        mapObjects, 
        map.getTerrain().getTerrain(mTerrainOverlay.isShowAboveground() ? 0 : 1),
        false);
  }
  
  /**
   * Paste the cut buffer so that they're correctly centered around/under the mouse's current location.
   * This is done by when the cursor location moves, shifting the cut selection similarly.
   */
  private void handlePasteSelection() {
    H4MapParser map = getCurrentMap();
    // Nothing is pasted when no map is shown or nothing has been copied or moved.
    if (map != null && mSelection != null && mSelectionOverlay != null) {
      // Update the internal selection object with the current paste selection location
      mSelectionOverlay.updateSelection(mSelection, map.getMapHeader().getMapSize().ordinal());
      
      // Objects are appended to the current level's list only for a copy; for a move the list is
      // left as it is. Terrain is written in both cases.
      if (mSelection.isCopy()) {
        boolean isAboveground = mTerrainOverlay.isShowAboveground();
        List<H4ObjectParser.H4Object> mapObjects = isAboveground ? map.getObjects().getObjectsAbove() : map.getObjects().getObjectsBelow();
        
        // Ensure all the objects copied are on the correct level before being pasted in
        mSelection.updateLevel(isAboveground);
        
        // Objects are appended only after updateLevel, so they carry the level of the view they
        // are pasted into.
        mapObjects.addAll(mSelection.getObjectSelection());
      }
      
      if (mTerrainOverlay != null) {
        mTerrainOverlay.updateTerrain(mSelection.getTerrainSelection());
      }
      
      // On a move, delete the selection data, clearing everything. A copy just leaves mSelection
      // in place(it will always return the same thing)
      if (!mSelection.isCopy()) {
        mSelection.clear();
      }
    }

    // Paste mode ends whether or not anything was pasted.
    mPasteSelection = false;
  }
  
  private void refreshEventPanel() {
    mEventsPanel.getMapEventsPanel().refreshEvents();
  }

  // === MAIN DRIVER ===============================================================================
  
  /**
   * Top-most entry point to start the app.
   * 
   * @param args necessary for main to have. Not used.
   */
  public static void main(final String args[]) {
    try {
      // The GUI is built on the event dispatch thread. invokeLater only queues the task and
      // returns, so this catch covers the queuing alone. An exception thrown while constructing
      // the app is raised on that thread and does not reach it.
      SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            new Heroes4MapGenerator();
          }
      });
    }
    catch (Exception ex) {
      Util.logInfo("Heroes4MapGenerator::main", "Caught an exeption (%s)", ex);
      System.exit(1);
    }
  }
}
