/*
 * Keeps a list of points and paints each one as a filled dot over the caller's image. The dots are
 * redrawn from the list on every draw rather than cached, so gridUpdated has nothing to do. Adding
 * points or changing the colour fires NEED_REDRAW once the lock is released; clear empties the
 * list without firing it.
 */
package overlays;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class H4PointOverlay extends H4Overlay {
    protected final List<Point> mPoints = new ArrayList<>();
    protected Color mPointColor = Color.WHITE;
    protected int mPointRadius = 5;

    public H4PointOverlay(int numRows) {
        super(numRows);
    }

    @Override
    protected void gridUpdated() {

    }

    @Override
    public boolean isClicked(Point p) {
        return false;
    }

    @Override
    public void clear() {
        try {
            mOverlayMutex.lock();
            mPoints.clear();
        } finally {
            mOverlayMutex.unlock();
        }
    }

    @Override
    public void drawImage(BufferedImage bi) {

        // Reached through updateImage, this runs under mOverlayMutex, the same lock that addPoint,
        // addPoints and clear take.
        if (!mPoints.isEmpty()) {

            Graphics2D g2 = bi.createGraphics();

            g2.setColor(mPointColor);

            for (int i = 0; i < mPoints.size(); i++) {
                Point p = mPoints.get(i);
                // Centres a dot mPointRadius wide on the point: a radius of 5 gives an offset of
                // 2, covering p.x-2 to p.x+2.
                g2.fillOval(p.x - mPointRadius / 2, p.y - mPointRadius / 2, mPointRadius, mPointRadius);
            }

            g2.dispose();
        }
    }

    public void addPoint(Point p) {
        try {
            mOverlayMutex.lock();
            mPoints.add(p);
        } finally {
            mOverlayMutex.unlock();
        }

        ps.firePropertyChange(NEED_REDRAW,null,this);
    }


    public void addPoints(List<Point> points) {
        try {
            mOverlayMutex.lock();
            mPoints.addAll(points);
        } finally {
            mOverlayMutex.unlock();
        }

        ps.firePropertyChange(NEED_REDRAW,null,this);
    }

    public void setPointColor(Color color) {
        mPointColor = color;
        ps.firePropertyChange(NEED_REDRAW,null,this);
    }
}
