/*
 * Starts the whole App for each test and drives the map generator the way a user would. Work goes
 * through toolbar buttons found by tooltip, mouse events sent straight to the overlay panel, combo
 * boxes and menus. Checks then read the map data or the widgets. The first test paints terrain on
 * a new map, saves it, closes it and opens it again. The second test covers the grid, the
 * underground view, the cursor readout and copy and paste of a selection. It also checks that
 * redrawing the grid with fewer rows leaves no old lines. The actions that touch widgets run
 * inside Ui.edt.
 */
package heroes.pkg4.map.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DraneLia.H4CursorReadoutPanel;
import Interfaces.H4MapParser;
import Interfaces.H4ObjectParser;
import Interfaces.H4TerrainParser.H4TerrainData;
import Utility.H4Util;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import overlays.H4GridOverlay;
import overlays.H4TerrainOverlay;
import widgets.MyToolbar;
import widgets.OverlayPanel;

public class StartTest {
    /**
     * Created before each test and closed after it, so no test sees another's maps or windows.
     */
    private App app;
    private H4MapGeneratorFrame frame;

    @Before
    public void start() throws Exception {
        app = new App();
        frame = app.frame;
    }

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Throws an AssertionError naming the tooltip when no toolbar button has it. It clicks, so
     * callers run it on the event thread.
     */
    private void tool(String tip) throws Exception {
        MyToolbar toolbar = app.part("mToolbar");
        for (AbstractButton b : Ui.all(toolbar, AbstractButton.class)) {
            if (tip.equals(b.getToolTipText())) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError(tip);
    }

    /**
     * Only MOUSE_MOVED events carry no button mask. Every other button than BUTTON1 gets the
     * BUTTON3 mask. dispatchEvent runs the panel's listeners at once on the calling thread.
     */
    private void mouse(int id, int x, int y, int button) throws Exception {
        OverlayPanel op = app.part("mOverlayPanel");
        int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK;
        op.dispatchEvent(new MouseEvent(op, id, 0, id == MouseEvent.MOUSE_MOVED ? 0 : mask, x, y, 1, false, button));
    }

    /**
     * Counts the tiles of one level whose terrain code equals the given code.
     */
    private static int count(Map<String, H4TerrainData> terrain, short code) {
        int n = 0;
        for (H4TerrainData d : terrain.values()) {
            if (d.getTerrainCode() == code) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void newPaintSaveCloseAndOpen() throws Exception {
        H4MapGeneratorPanel panel = app.part("mPanel");
        JTabbedPane tabs = Ui.field(panel, "mTabbedPane");
        for (String tab : new String[] { "Map", "Draw", "Events", "AI", "Debug" }) {
            assertTrue(tab, tabs.indexOfTab(tab) >= 0);
        }
        H4MapParser map = app.newMap("Large", true);
        assertEquals(H4Util.MAP_ROWS_LARGE, map.getMapHeader().getNumRows());
        assertEquals("Large", panel.getMapPropertiesPanel().getMapSizeComboBox().getSelectedItem());

        short snow = H4Util.getCodeFromTerrainName("Snow");
        Map<String, H4TerrainData> ground = map.getTerrain().getTerrain(0);
        OverlayPanel op = app.part("mOverlayPanel");
        // Every stroke below is placed in pixels relative to the panel's centre.
        int cx = op.getWidth() / 2, cy = op.getHeight() / 2;
        Ui.edt(() -> {
            try {
                tool("Terrain Tool");
                H4DrawingPanel draw = panel.getDrawingPanel();
                // Ui.combo picks whichever combo first offers the item, so the brush terrain, size
                // and shape are set without knowing which box holds which.
                Ui.combo(draw, "Snow").setSelectedItem("Snow");
                Ui.combo(draw, "Huge").setSelectedItem("Huge");
                Ui.combo(draw, H4DrawingPanel.SHAPE_SQUARE).setSelectedItem(H4DrawingPanel.SHAPE_SQUARE);
                mouse(MouseEvent.MOUSE_PRESSED, cx, cy, MouseEvent.BUTTON1);
                // A drag 20 pixels right extends the snow stroke, so more than one tile is
                // painted.
                mouse(MouseEvent.MOUSE_DRAGGED, cx + 20, cy, MouseEvent.BUTTON1);
                Ui.combo(draw, "Void").setSelectedItem("Void");
                // The Void stroke is checked below through tiles whose stone code is 1, not
                // through the terrain code.
                mouse(MouseEvent.MOUSE_PRESSED, cx - 60, cy, MouseEvent.BUTTON1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        int painted = count(ground, snow);
        assertTrue(painted > 0);
        long voids = ground.values().stream().filter(d -> d.getStoneCode() == 1).count();
        assertTrue(voids > 0);

        // Saved without an extension, the map is later opened as painted.h4c, so the save adds
        // .h4c.
        File file = new File(Files.createTempDirectory("maps").toFile(), "painted");
        Ui.edt(() -> {
            Ui.answerFileDialog(file);
            Ui.menu(frame.getJMenuBar(), "Save as");
            // After Close no campaign stays open and the overlay tab pane is empty.
            Ui.menu(frame.getJMenuBar(), "Close");
        });
        assertTrue(app.campaigns().isEmpty());
        assertEquals(0, Ui.<JTabbedPane>field(panel, "mOverlayTabbedPane").getTabCount());

        H4MapParser opened = app.open(new File(file.getPath() + ".h4c"));
        // Matching the counts before the save shows that every snow and void tile was written and
        // read back.
        assertEquals(painted, count(opened.getTerrain().getTerrain(0), snow));
        assertEquals(voids, opened.getTerrain().getTerrain(0).values().stream().filter(d -> d.getStoneCode() == 1).count());
    }

    @Test
    public void viewAndSelectionCopyPaste() throws Exception {
        H4MapParser map = app.newMap("Small", true);
        OverlayPanel op = app.part("mOverlayPanel");
        H4GridOverlay grid = (H4GridOverlay)op.getOverlay("GRID_OVERLAY");
        int rows = map.getMapHeader().getNumRows();
        int cx = op.getWidth() / 2, cy = op.getHeight() / 2;
        short snow = H4Util.getCodeFromTerrainName("Snow");
        Map<String, H4TerrainData> ground = map.getTerrain().getTerrain(0);
        H4DrawingPanel draw = app.<H4MapGeneratorPanel>part("mPanel").getDrawingPanel();
        // an object in the lower half of the map, inside the outline drawn below
        Point cell = grid.getRowColFromXY(cx, cy + 20);
        assertTrue(cell.x > rows / 2);
        // A null name takes TestCampaign's army layout. The map column comes from cell.y and the
        // row from cell.x.
        H4ObjectParser.H4Object army = TestCampaign.withEvents(null, TestCampaign.HERO_EVENTS, cell.y);
        army.setRow(cell.x);
        map.getObjects().getObjectsAbove().add(army);
        Ui.edt(() -> {
            try {
                tool("Toggle Tile Grid");
                assertTrue(grid.isVisible());
                tool("Underground");
                assertFalse(((H4TerrainOverlay)op.getOverlay("TERRAIN_OVERLAY")).isShowAboveground());
                // The second press undoes the first, so the painting below happens above ground.
                tool("Underground");
                // Integer division picks the cell. For example, with 72 rows this is row 54 and
                // column 18, which the readout labels must show.
                Point xy = grid.getXYFromRowCol(rows * 3 / 4, rows / 4);
                mouse(MouseEvent.MOUSE_MOVED, xy.x, xy.y, MouseEvent.NOBUTTON);
                H4CursorReadoutPanel readout = app.part("mCursorReadout");
                assertEquals(rows * 3 / 4 + "", Ui.<JLabel>field(readout, "rowReadoutLabel").getText());
                assertEquals(rows / 4 + "", Ui.<JLabel>field(readout, "colReadoutLabel").getText());

                // paint a square of snow, select it and copy it
                tool("Terrain Tool");
                Ui.combo(draw, "Snow").setSelectedItem("Snow");
                mouse(MouseEvent.MOUSE_PRESSED, cx, cy, MouseEvent.BUTTON1);
                tool("Selection Tool");
                // Dragging through three corners of a square 60 pixels wide around the centre and
                // releasing closes the outline that selects the snow and the army.
                mouse(MouseEvent.MOUSE_PRESSED, cx - 30, cy - 30, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_DRAGGED, cx + 30, cy - 30, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_DRAGGED, cx + 30, cy + 30, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_DRAGGED, cx - 30, cy + 30, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_RELEASED, cx - 30, cy + 30, MouseEvent.BUTTON1);
                Ui.menu(op.getOverlay("SELECTION_OVERLAY").getPopup(), "Copy Selection");
                // the source is painted over after the copy
                tool("Terrain Tool");
                Ui.combo(draw, "Grass, Lush").setSelectedItem("Grass, Lush");
                mouse(MouseEvent.MOUSE_PRESSED, cx, cy, MouseEvent.BUTTON1);
                // The selection tool is chosen again so that the paste below goes through the
                // selection overlay.
                tool("Selection Tool");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // No snow is left, so any snow after the paste can only come from the copy.
        assertEquals(0, count(ground, snow));
        Ui.edt(() -> {
            try {
                Ui.menu(op.getOverlay("SELECTION_OVERLAY").getPopup(), "Paste Selection");
                // The moves place the pasted block 120 pixels right of the source before the press
                // and release drop it.
                mouse(MouseEvent.MOUSE_MOVED, cx, cy, MouseEvent.NOBUTTON);
                mouse(MouseEvent.MOUSE_MOVED, cx + 120, cy, MouseEvent.NOBUTTON);
                mouse(MouseEvent.MOUSE_PRESSED, cx + 120, cy, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_RELEASED, cx + 120, cy, MouseEvent.BUTTON1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // the paste holds the terrain and the object as they were at Copy
        assertTrue(count(ground, snow) > 0);
        // One object is the army added above and the other is its pasted copy.
        assertEquals(2, map.getObjects().getObjectsAbove().size());

        // fewer rows leave none of the old grid lines behind
        grid.setImageBounds(200, 200);
        // The grid that was set up for the full map is cut down to 2 rows and must draw pixel for
        // pixel like a grid built with 2 rows.
        grid.setNumRows(2);
        H4GridOverlay fewer = new H4GridOverlay(2);
        fewer.setImageBounds(200, 200);
        BufferedImage drawn = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB), expected = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
        grid.drawImage(drawn);
        fewer.drawImage(expected);
        assertArrayEquals(expected.getRGB(0, 0, 200, 200, null, 0, 200), drawn.getRGB(0, 0, 200, 200, null, 0, 200));
        // a menu given before any selection overlay starts the panel's popup
        Ui.edt(() -> {
            OverlayPanel panel = new OverlayPanel();
            panel.addOverlay(fewer, 1, "GRID_OVERLAY", new JMenu("Grid"));
            // The popup holds only the one menu given with the overlay.
            assertEquals(1, panel.getPopup().getComponentCount());
        });
    }
}
