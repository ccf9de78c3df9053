package heroes.pkg4.map.generator;

import DraneLia.H4NewCampaignFrame;
import Interfaces.H4CampaignParser;
import Interfaces.H4MapParser;

import java.io.File;
import java.util.Map;

/** The program as its main starts it, worked through its File menu. */
final class App {
    final Heroes4MapGenerator app;
    final H4MapGeneratorFrame frame;

    App() throws Exception {
        Heroes4MapGenerator[] started = new Heroes4MapGenerator[1];
        Ui.edt(() -> started[0] = new Heroes4MapGenerator());
        app = started[0];
        frame = Ui.field(app, "mFrame");
    }

    /** A part of the main window, by its field name in Heroes4MapGenerator. */
    <T> T part(String name) throws Exception {
        return Ui.field(app, name);
    }

    Map<String, H4CampaignParser> campaigns() throws Exception {
        return part("mCampaignMap");
    }

    /** The first map of the open campaign. */
    H4MapParser map() throws Exception {
        return campaigns().values().iterator().next().getMaps().get(0);
    }

    /** File > New with this size; the new map. */
    H4MapParser newMap(String size, boolean twoLevels) throws Exception {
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
        return map();
    }

    /** File > Open on this file; its first map. */
    H4MapParser open(File file) throws Exception {
        Ui.edt(() -> {
            Ui.answerFileDialog(file);
            Ui.menu(frame.getJMenuBar(), "Open");
        });
        return map();
    }

    /** File > Save as under this name, File > Close, then File > Open on the saved file. */
    H4MapParser saveCloseAndOpen(File file) throws Exception {
        Ui.edt(() -> {
            Ui.answerFileDialog(file);
            Ui.menu(frame.getJMenuBar(), "Save as");
            Ui.menu(frame.getJMenuBar(), "Close");
        });
        return open(new File(file.getPath().endsWith(".h4c") ? file.getPath() : file.getPath() + ".h4c"));
    }

    void close() throws Exception {
        Ui.edt(frame::dispose);
    }
}
