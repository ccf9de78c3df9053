package widgets;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Combo box that reports itself at least as wide as its popup list needs, and whose selection can
 * be stepped with the mouse wheel.
 */
public class MyComboBox extends JComboBox {
    /**
     * This flag stores whether the class is currently laying out.  It
     * is used in getSize().
     */
    private boolean mLayingOut = false;
    /**
     * Whether to allow combo box items to be selected with mouse wheel
     */
    private boolean mWheelEnabled = true;

    public MyComboBox() {
        initComponents();
    }

    public MyComboBox(Object[] items) {
        super(items);
        initComponents();
    }

    public MyComboBox(ComboBoxModel model) {
        super(model);
        initComponents();
    }

    /**
     * The flag is cleared in finally so an exception during layout cannot leave getSize() skipping
     * the widening for good.
     */
    @Override
    public void doLayout() {
        try {
            mLayingOut = true;
            super.doLayout();
        } finally {
            mLayingOut = false;
        }
    }

    /**
     * Set the width of the combo box based on the width of the popup.  The popup should be as wide
     * as the longest string.
     */
    @Override
    public Dimension getSize() {
        Dimension size = super.getSize();
        // During layout the real size is returned, so the children are placed inside the actual
        // bounds. Only calls made outside layout see the widened width.
        if (!mLayingOut) {
            //Make the combo box at least as wide as the popup list

            //If there are no items then the popup display won't be displayed
            int width = 0;
            if (getItemCount() > 0) {
                width = getPopupWidth();
            }
            // Example: a 90 px box whose list prefers 120 px with no scrollbar reports 125 (120 +
            // 5).
            size.width = Math.max(width, size.width);
        }

        return size;
    }

    /**
     * Returns the width needed by the popup list, or 0 if the popup cannot be found.
     */
    private int getPopupWidth() {
        int retWidth = 0;

        //The popup is expected to be the first accessible child of the combo box.
        Object child = getAccessibleContext().getAccessibleChild(0);
        // If the first accessible child is not a BasicComboPopup, 0 is returned and the box keeps
        // its own width.
        if (child instanceof BasicComboPopup) {
            BasicComboPopup popup = (BasicComboPopup) child;

            //Get the scroll pane holding the popup list
            JScrollPane scrollPane = getScrollPane(popup);

            retWidth = getListWidth(popup, scrollPane);
        }
        return retWidth;
    }

    /**
     * Get the JScrollPane that holds the popup list
     */
    private JScrollPane getScrollPane(BasicComboPopup popup) {
        JList list = popup.getList();
        Container c = SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
        // null if the list has no JScrollPane ancestor.
        return (JScrollPane) c;
    }

    /**
     * This method returns the width of JList and ScrollBar.
     * Use these values to set the combo box width.
     */
    private int getListWidth(final BasicComboPopup popup, JScrollPane scrollPane) {
        //The +5 is a fudge to give a little border on the right of the combo box
        JList list = popup.getList();
        return list.getPreferredSize().width + getScrollBarWidth(popup, scrollPane) + 5;
    }

    /**
     * This method returns the width of the Scrollbar of JList and 0 if not present.
     */
    private int getScrollBarWidth(final BasicComboPopup popup, JScrollPane scrollPane) {
        //Get whether or not the list is displaying a scrollbar and if so get the current
        //width of the scrollbar
        int scrollBarWidth = 0;
        // The scrollbar width is added only when there are more items than visible rows.
        if (getItemCount() > getMaximumRowCount()) {
            JScrollBar vertBar = scrollPane.getVerticalScrollBar();
            scrollBarWidth = vertBar.getPreferredSize().width;
        }
        return scrollBarWidth;
    }

    /**
     * It is for allow combo box items to be selected with mouse wheel
     */
    public void setWheelEnabled(boolean wheelEnabled) {
        this.mWheelEnabled = wheelEnabled;
    }

    /**
     * Every constructor calls this, so the wheel listener is always present and mWheelEnabled
     * alone switches it off.
     */
    private void initComponents() {

        this.addMouseWheelListener(new MouseWheelListener() {

            @Override
            public void mouseWheelMoved(MouseWheelEvent evt) {
                formMouseWheelMoved(evt);
            }
        });
    }

    /**
     * Moves the selection by the number of wheel clicks, clamped to the item range.
     */
    private void formMouseWheelMoved(MouseWheelEvent evt) {
        if (mWheelEnabled && this.isEnabled()) {
            int numItems = this.getItemCount();
            if (numItems > 0) {
                int selectedIndex;
                int numClicks = evt.getWheelRotation();

                selectedIndex = this.getSelectedIndex();

                // Rotation is negative when rolling up. Example: 5 items, index 3, rotation 4
                // gives 7 and is clamped to 4. With nothing selected (-1), rotation 1 selects
                // index 0.
                if (selectedIndex + numClicks >= numItems) {
                    selectedIndex = numItems - 1;
                } else if (selectedIndex + numClicks < 0) {
                    selectedIndex = 0;
                } else {
                    selectedIndex += numClicks;
                }

                this.setSelectedIndex(selectedIndex);
            }
        }

    }   

}
