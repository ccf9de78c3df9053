/*
 * Wraps a list of events or scripts as clipboard contents under a single ArrayList data flavor, so
 * getTransferData hands the copied list back whole.
 */
package Interfaces;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

public class H4ArrayListSelection implements Transferable, ClipboardOwner {
    public enum ArrayListType {
        Event,
        Script;
    }   // end enum ArrayListType

    /**
     * Static and public so clipboard readers can request the same flavor that
     * isDataFlavorSupported compares against.
     */
    public static DataFlavor mDataFlavor = new DataFlavor(ArrayList.class, "ArrayList");

    private ArrayList mSelection = null;
    private DataFlavor[] mSupportedFlavors = new DataFlavor[] { mDataFlavor };

    public H4ArrayListSelection(ArrayList list) {
        mSelection = list;
    }   // end constructor



    public ArrayListType getType() {
        ArrayListType type;
        // Only the first element decides the type: an H4Event means Event, anything else Script;
        // an empty list makes get(0) throw IndexOutOfBoundsException.
        Object obj = mSelection.get(0);
        if (obj instanceof H4Event) {
            type = ArrayListType.Event;
        } else {
            type = ArrayListType.Script;
        }   // end if...else

        return type;
    }   // end getType()



    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return mSupportedFlavors;
    }



    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return mDataFlavor.equals(flavor);
    }



    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (isDataFlavorSupported(flavor)) {
            return mSelection;
        }
        // Any other flavor is refused rather than converted.
        throw new UnsupportedFlavorException(mDataFlavor);
    }



    /**
     * Nothing is released when another owner takes the clipboard.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {}

}   // end class H4ArrayListSelection
