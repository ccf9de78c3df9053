package heroes.pkg4.map.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DraneLia.H4CursorReadoutPanel;
import DraneLia.H4NewCampaignFrame;
import Interfaces.H4CampaignParser;
import Interfaces.H4MapParser;
import Interfaces.H4TerrainParser.H4TerrainData;
import Utility.H4Util;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import overlays.H4GridOverlay;
import overlays.H4TerrainOverlay;
import widgets.MyToolbar;
import widgets.OverlayPanel;

public class StartTest {
    private Heroes4MapGenerator app;
    private H4MapGeneratorFrame frame;

    @Before
    public void start() throws Exception {
        Ui.edt(() -> app = new Heroes4MapGenerator());
        frame = Ui.field(app, "mFrame");
    }

    @After
    public void stop() throws Exception {
        Ui.edt(() -> frame.dispose());
    }

    private void tool(String tip) throws Exception {
        MyToolbar toolbar = Ui.field(app, "mToolbar");
        for (AbstractButton b : Ui.all(toolbar, AbstractButton.class)) {
            if (tip.equals(b.getToolTipText())) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError(tip);
    }

    private void mouse(int id, int x, int y, int button) throws Exception {
        OverlayPanel op = Ui.field(app, "mOverlayPanel");
        int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK;
        op.dispatchEvent(new MouseEvent(op, id, 0, id == MouseEvent.MOUSE_MOVED ? 0 : mask, x, y, 1, false, button));
    }

    private Map<String, H4CampaignParser> campaigns() throws Exception {
        return Ui.field(app, "mCampaignMap");
    }

    private static int count(Map<String, H4TerrainData> terrain, short code) {
        int n = 0;
        for (H4TerrainData d : terrain.values()) {
            if (d.getTerrainCode() == code) {
                n++;
            }
        }
        return n;
    }

    private H4MapParser newMap(String size, boolean twoLevels) throws Exception {
        Ui.edt(() -> {
            Ui.menu(frame.getJMenuBar(), "New");
            H4NewCampaignFrame dialog = Ui.window(H4NewCampaignFrame.class);
            Ui.click(dialog, size);
            if (twoLevels) {
                Ui.click(dialog, "Two-level map");
            }
            Ui.click(dialog, "OK");
        });
        // let the window lay out the new map, as it does before a user can click on it
        Ui.edt(frame::validate);
        Ui.edt(() -> { });
        return campaigns().values().iterator().next().getMaps().get(0);
    }

    @Test
    public void newPaintSaveCloseAndOpen() throws Exception {
        H4MapGeneratorPanel panel = Ui.field(app, "mPanel");
        JTabbedPane tabs = Ui.field(panel, "mTabbedPane");
        for (String tab : new String[] { "Map", "Draw", "Events", "AI", "Debug" }) {
            assertTrue(tab, tabs.indexOfTab(tab) >= 0);
        }
        H4MapParser map = newMap("Large", true);
        assertEquals(H4Util.MAP_ROWS_LARGE, map.getMapHeader().getNumRows());
        assertEquals("Large", panel.getMapPropertiesPanel().getMapSizeComboBox().getSelectedItem());

        short water = H4Util.getCodeFromTerrainName("Snow");
        Map<String, H4TerrainData> ground = map.getTerrain().getTerrain(0);
        OverlayPanel op = Ui.field(app, "mOverlayPanel");
        int cx = op.getWidth() / 2, cy = op.getHeight() / 2;
        Ui.edt(() -> {
            try {
                tool("Terrain Tool");
                H4DrawingPanel draw = panel.getDrawingPanel();
                Ui.combo(draw, "Snow").setSelectedItem("Snow");
                Ui.combo(draw, "Huge").setSelectedItem("Huge");
                Ui.combo(draw, H4DrawingPanel.SHAPE_SQUARE).setSelectedItem(H4DrawingPanel.SHAPE_SQUARE);
                mouse(MouseEvent.MOUSE_PRESSED, cx, cy, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_DRAGGED, cx + 20, cy, MouseEvent.BUTTON1);
                Ui.combo(draw, "Void").setSelectedItem("Void");
                mouse(MouseEvent.MOUSE_PRESSED, cx - 60, cy, MouseEvent.BUTTON1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        int painted = count(ground, water);
        assertTrue(painted > 0);
        long voids = ground.values().stream().filter(d -> d.getStoneCode() == 1).count();
        assertTrue(voids > 0);

        File file = new File(Files.createTempDirectory("maps").toFile(), "painted");
        Ui.edt(() -> {
            Ui.answerFileDialog(file);
            Ui.menu(frame.getJMenuBar(), "Save as");
            Ui.menu(frame.getJMenuBar(), "Close");
        });
        assertTrue(campaigns().isEmpty());
        assertEquals(0, Ui.<JTabbedPane>field(panel, "mOverlayTabbedPane").getTabCount());

        Ui.edt(() -> {
            Ui.answerFileDialog(new File(file.getPath() + ".h4c"));
            Ui.menu(frame.getJMenuBar(), "Open");
        });
        H4MapParser opened = campaigns().values().iterator().next().getMaps().get(0);
        assertEquals(painted, count(opened.getTerrain().getTerrain(0), water));
        assertEquals(voids, opened.getTerrain().getTerrain(0).values().stream().filter(d -> d.getStoneCode() == 1).count());
    }

    @Test
    public void viewAndSelectionCopyPaste() throws Exception {
        H4MapParser map = newMap("Small", true);
        OverlayPanel op = Ui.field(app, "mOverlayPanel");
        int cx = op.getWidth() / 2, cy = op.getHeight() / 2;
        short water = H4Util.getCodeFromTerrainName("Snow");
        Map<String, H4TerrainData> ground = map.getTerrain().getTerrain(0);
        Ui.edt(() -> {
            try {
                tool("Toggle Tile Grid");
                assertTrue(((H4GridOverlay)op.getOverlay("GRID_OVERLAY")).isVisible());
                tool("Underground");
                assertFalse(((H4TerrainOverlay)op.getOverlay("TERRAIN_OVERLAY")).isShowAboveground());
                tool("Underground");
                mouse(MouseEvent.MOUSE_MOVED, cx, cy, MouseEvent.NOBUTTON);
                H4CursorReadoutPanel readout = Ui.field(app, "mCursorReadout");
                assertTrue(Ui.all(readout, JLabel.class).stream().anyMatch(l -> l.getText().matches(".*\\d+.*")));

                // paint a square of water, select it, copy it and paste it elsewhere
                tool("Terrain Tool");
                Ui.combo(Ui.<H4MapGeneratorPanel>field(app, "mPanel").getDrawingPanel(), "Snow").setSelectedItem("Snow");
                mouse(MouseEvent.MOUSE_PRESSED, cx, cy, MouseEvent.BUTTON1);
                tool("Selection Tool");
                mouse(MouseEvent.MOUSE_PRESSED, cx - 30, cy - 30, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_DRAGGED, cx + 30, cy - 30, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_DRAGGED, cx + 30, cy + 30, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_DRAGGED, cx - 30, cy + 30, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_RELEASED, cx - 30, cy + 30, MouseEvent.BUTTON1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        int before = count(ground, water);
        Ui.edt(() -> {
            try {
                Ui.menu(op.getOverlay("SELECTION_OVERLAY").getPopup(), "Copy Selection");
                Ui.menu(op.getOverlay("SELECTION_OVERLAY").getPopup(), "Paste Selection");
                mouse(MouseEvent.MOUSE_MOVED, cx, cy, MouseEvent.NOBUTTON);
                mouse(MouseEvent.MOUSE_MOVED, cx + 120, cy, MouseEvent.NOBUTTON);
                mouse(MouseEvent.MOUSE_PRESSED, cx + 120, cy, MouseEvent.BUTTON1);
                mouse(MouseEvent.MOUSE_RELEASED, cx + 120, cy, MouseEvent.BUTTON1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(count(ground, water) > before);
    }
}
