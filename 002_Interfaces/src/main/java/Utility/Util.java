/*
 * Gathers static helpers with no shared state except the debug verbosity. The logging methods
 * format the message and print one line to standard output. The file and gzip helpers turn checked
 * IOExceptions into UncheckedIOException, except unGzipBytes, which logs the failure and returns
 * null. The Swing helpers fill combo boxes and tables, lay out GridBag cells and place, scale or
 * convert windows and images.
 */
package Utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.IllegalFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;

/**
 * Static helpers shared by every layer: logging, file and gzip input and output, and small Swing
 * conveniences.
 */
public class Util {
    public static final String NEWLINE = System.lineSeparator();
    public static final String FILE_SEPARATOR = File.separator;

    /** A debug message is printed only when its level is below this verbosity (0 prints none). */
    private static int mVerbosity = 0;

    public static int getVerbosity() {
        return mVerbosity;
    }

    public static void setVerbosity(int verbosity) {
        mVerbosity = verbosity;
    }

    public static void logDebug(int level, String method, String format, Object... args) {
        // For example, at verbosity 2 the levels 0 and 1 print and level 2 does not; at the
        // default 0 nothing prints.
        if (level < mVerbosity) {
            log("DEBUG" + level, method, format, args);
        }
    }

    public static void logInfo(String method, String format, Object... args) {
        log("INFO", method, format, args);
    }

    private static void log(String tag, String method, String format, Object... args) {
        String text;
        try {
            text = String.format(format, args);
        } catch (IllegalFormatException e) {
            text = format + " " + java.util.Arrays.toString(args);
        }
        // Each line takes the form "[TAG] thread method: text", for example "[INFO] main
        // Util::unGzipBytes: Caught exception ...".
        System.out.println("[" + tag + "] " + Thread.currentThread().getName() + " " + method + ": " + text);
    }

    public static byte[] getBytesFromFile(File file) {
        try {
            // The whole file is read into memory at once; a read failure surfaces as
            // UncheckedIOException.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void saveBytesToFile(File file, byte[] bytes) {
        try {
            // With no open options, Files.write creates the file or truncates an existing one, so
            // the bytes replace the old content.
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] gzipBytes(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gzip stream is closed by try-with-resources before toByteArray runs. Closing writes
        // the gzip trailer, so reading the buffer any earlier would yield an incomplete stream.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Returns null when the bytes are not a complete gzip stream. */
    public static byte[] unGzipBytes(byte[] bytes) {
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return gz.readAllBytes();
        } catch (Exception e) {
            logInfo("Util::unGzipBytes", "Caught exception %s", e);
            return null;
        }
    }

    /** Centres the frame over the component and shows it in front. */
    public static void showFrameOnComponent(Window frame, Component c) {
        if (c != null && c.isShowing()) {
            Point p = c.getLocationOnScreen();
            // The frame is centred on the component. For example, a 400 by 300 component at (100,
            // 100) and a 200 by 100 frame give (200, 200). Math.max keeps the corner on screen
            // when the frame is bigger than the component near the top-left.
            frame.setLocation(Math.max(0, p.x + (c.getWidth() - frame.getWidth()) / 2),
                              Math.max(0, p.y + (c.getHeight() - frame.getHeight()) / 2));
        } else {
            // With a null or hidden component, Swing's relative placement is used; for null it
            // centres on the screen.
            frame.setLocationRelativeTo(c);
        }
        frame.setVisible(true);
        // toFront comes after setVisible, since a window that is not yet shown cannot be raised.
        frame.toFront();
    }

    /** Returns the icon scaled to w by h, or as it is while a size is not yet laid out. */
    public static ImageIcon resizeIcon(ImageIcon icon, int w, int h) {
        // An icon whose image has not loaded reports a width of -1, so it is returned as it is.
        if (w <= 0 || h <= 0 || icon.getIconWidth() <= 0) {
            return icon;
        }
        return new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
    }

    /** Returns a copy of the image in the screen's format, keeping its transparency and pixels. */
    public static BufferedImage getCompatibleImage(BufferedImage image) {
        GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getDefaultScreenDevice().getDefaultConfiguration();
        // When the colour models already match, the input image itself is returned, not a copy.
        if (image.getColorModel().equals(gc.getColorModel())) {
            return image;
        }
        BufferedImage copy = gc.createCompatibleImage(image.getWidth(), image.getHeight(),
                                                      image.getTransparency());
        java.awt.Graphics2D g = copy.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return copy;
    }

    public static void addToGridBag(Container container, Component component, int gridx, int gridy,
                                    int gridwidth, int gridheight, double weightx, double weighty,
                                    int fill, int anchor) {
        // The caller passes fill before anchor, while GridBagConstraints takes anchor before fill,
        // hence the swapped order here. Insets and padding are always zero.
        container.add(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx,
                                                        weighty, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static void loadComboBox(Object[] items, JComboBox box) {
        // Existing items are cleared first. With the default model, the first item added becomes
        // the selection.
        box.removeAllItems();
        for (Object item : items) {
            box.addItem(item);
        }
    }

    @SuppressWarnings("rawtypes")
    public static void loadComboBox(Collection<?> items, JComboBox box) {
        // Items go in the collection's iteration order.
        loadComboBox(items.toArray(), box);
    }

    /** Selects the item as a user choice would; nothing happens when it is not in the box. */
    @SuppressWarnings("rawtypes")
    public static void setItemInComboBox(JComboBox box, String item) {
        for (int i = 0; i < box.getItemCount(); i++) {
            // Items are compared through String.valueOf, so non-String items match by their
            // toString. The first match wins, and setSelectedIndex fires the box's action
            // listeners.
            if (String.valueOf(box.getItemAt(i)).equals(item)) {
                box.setSelectedIndex(i);
                return;
            }
        }
    }

    /** Removes every row; the columns stay. */
    public static void clearTableModel(DefaultTableModel model) {
        model.setRowCount(0);
    }
}
