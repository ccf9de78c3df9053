/*
 * Base for layers drawn on top of a caller's BufferedImage. updateImage takes mOverlayMutex and,
 * only while the layer is visible, hands the image to the subclass's drawImage. setImageBounds
 * resizes the layer's own scratch image under the same lock, so a resize and a draw never overlap.
 * Changes that need a repaint reach listeners as a NEED_REDRAW property change. Subclasses supply
 * clear, hit testing through isClicked, and the drawing itself.
 */
package overlays;

import Utility.Util;

import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JPopupMenu;

public abstract class AbstractOverlay implements ImageObserver {
    /**
     * Property name listeners register for; it is fired with a null old value, so
     * PropertyChangeSupport always delivers the event.
     */
    public static final String NEED_REDRAW = "needRedraw";
    protected final String className = this.getClass().getName();
    protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    protected JPopupMenu mPopup = new JPopupMenu();
    protected BufferedImage mOverlayImage = new BufferedImage(100,100,BufferedImage.TYPE_4BYTE_ABGR);
    /**
     * Guards the scratch image, its size and subclass state; it is reentrant, so a subclass can
     * hold it while calling these methods.
     */
    protected ReentrantLock mOverlayMutex = new ReentrantLock();
    protected int mImageWidth = 100;
    protected int mImageHeight = 100;
    protected boolean mIsVisible = true;

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.addPropertyChangeListener(property, listener);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        ps.removePropertyChangeListener(property, listener);
    }

    public void updateImage(BufferedImage bi) {
        try {
            mOverlayMutex.lock();
            // A hidden overlay leaves bi untouched; elapsed time is logged in seconds at debug
            // level 3.
            if (mIsVisible) {
                String method = className + "::updateImage";
                long startTime = System.currentTimeMillis();
                drawImage(bi);
                long endTime = System.currentTimeMillis();
                double totalTime_s = ((endTime - startTime) / 1000.0);
                Util.logDebug(3, method, "Total time to execute = " + totalTime_s);
            }
        } finally {
            mOverlayMutex.unlock();
        }
    }


    public void setImageBounds(int width, int height) {
        try {
            mOverlayMutex.lock();
            mImageWidth = width;
            mImageHeight = height;
            // Replaces the scratch image rather than redrawing it, so anything drawn before is
            // lost; H4Overlay repaints right after this call.
            mOverlayImage = Util.getCompatibleImage(new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR));
        } finally {
            mOverlayMutex.unlock();
        }
    }

    public void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        ps.firePropertyChange(NEED_REDRAW,null,this);
    }

    public boolean isVisible() {
        return mIsVisible;
    }


    public JPopupMenu getPopup() {
        return mPopup;
    }

    abstract public void clear();
    abstract public boolean isClicked(Point p);
    abstract public void drawImage(BufferedImage bi);

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        Util.logDebug(0,className + "::imageUpdate", "x=%s, y=%ss, width=%s, height=%s, img=%s",x,y,width,height,img);

        // Returning true tells the image producer that further updates are still wanted.
        return true;
    }

}
