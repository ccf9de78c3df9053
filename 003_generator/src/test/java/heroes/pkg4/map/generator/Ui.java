package heroes.pkg4.map.generator;

import Interfaces.H4CampaignParser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Finds and works the program's own Swing controls the way a user would. */
final class Ui {
    private Ui() {
    }

    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container)c, type));
            }
        }
        return found;
    }

    static <T extends Component> T find(Container root, Class<T> type) {
        return all(root, type).get(0);
    }

    /** The first text field that is not a spinner's. */
    static JTextField text(Container root) {
        for (JTextField field : all(root, JTextField.class)) {
            if (!(field instanceof JFormattedTextField)) {
                return field;
            }
        }
        throw new AssertionError("no text field");
    }

    /** The first combo box offering this item. */
    static JComboBox<?> combo(Container root, String item) {
        for (JComboBox<?> box : all(root, JComboBox.class)) {
            for (int i = 0; i < box.getItemCount(); i++) {
                if (item.equals(String.valueOf(box.getItemAt(i)))) {
                    return box;
                }
            }
        }
        throw new AssertionError("no combo box offers " + item);
    }

    /** Clicks the first button, check box or radio button with this text. */
    static void click(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The newest shown window of this type. */
    static <T extends Window> T window(Class<T> type) {
        T found = null;
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isDisplayable()) {
                found = type.cast(w);
            }
        }
        return found;
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks the menu item with this text in a popup menu or a menu bar. */
    static void menu(Container menus, String text) {
        for (Component c : menus.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem)c).getText())) {
                ((JMenuItem)c).doClick();
                return;
            }
            if (c instanceof JMenu) {
                try {
                    menu(((JMenu)c).getPopupMenu(), text);
                    return;
                } catch (AssertionError e) {
                    // not in this menu
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Adds a display-message action through the viewer's New item and the action editor. */
    static void addMessage(Container viewer, String text) throws Exception {
        menu((Container)field(viewer, "mPopup"), "New");
        DraneLia.H4ActionPanel action = window(DraneLia.H4ActionFrame.class).getActionPanel();
        combo(action, "Display Message").setSelectedItem("Display Message");
        find(action, javax.swing.JTextArea.class).setText(text);
        click(action, "OK");
    }

    /** From another thread, once a window holding a component of this type shows, acts on it. */
    private static void whenShown(Class<? extends Component> type, java.util.function.Consumer<Container> act) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && !all(w, type).isEmpty()) {
                        SwingUtilities.invokeLater(() -> act.accept(w));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /**
     * Answers the next file dialog with this file while the caller blocks on it. The returned
     * reference gets the file the dialog suggested.
     */
    static AtomicReference<File> answerFileDialog(File file) {
        AtomicReference<File> suggested = new AtomicReference<>();
        whenShown(JFileChooser.class, w -> {
            JFileChooser fc = find(w, JFileChooser.class);
            suggested.set(fc.getSelectedFile());
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        return suggested;
    }

    /** Picks this file in the next file dialog, then cancels it. */
    static void cancelFileDialog(File file) {
        whenShown(JFileChooser.class, w -> {
            JFileChooser fc = find(w, JFileChooser.class);
            fc.setSelectedFile(file);
            fc.cancelSelection();
        });
    }

    /** Presses this button in the next option dialog. */
    static void answerOptionDialog(String button) {
        whenShown(JOptionPane.class, w -> click(w, button));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T)f.get(owner);
    }

    /** The campaign as it reads back after a save. */
    static H4CampaignParser reopen(H4CampaignParser campaign) {
        return new H4CampaignParser(new File("test.h4c"), campaign.getBytes());
    }
}
