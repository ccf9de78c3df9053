/*
 * Divides the overlay into mNumRows diagonal rows and columns, half of them measured from each
 * pair of corners, and converts between pixel positions and row/column indices. updateGridSpacing
 * rebuilds the per-side offsets from the image size, and gridUpdated then lets a subclass repaint.
 * setImageBounds and setNumRows run both steps under mOverlayMutex, in that order. getRowColFromXY
 * tests a point against each grid line in turn, and getXYFromRowCol intersects a row line with a
 * column line. The constructor computes the spacing but does not call gridUpdated, so subclass
 * drawing waits for the first resize or row change.
 */
package overlays;

import Utility.Util;

import java.awt.Point;

public abstract class H4Overlay extends AbstractOverlay {
    protected final String mClassName = getClass().getName();
    protected int mNumRows = 1;
    /**
     * Offset of the i-th grid line along the top and bottom edges (mXRows) and the left and right
     * edges (mYCols); both arrays hold mNumRows / 2 entries.
     */
    protected int[] mXRows = null;
    protected int[] mYCols = null;
    protected double mPixelStep_x = 1.0;
    protected double mPixelStep_y = 1.0;


    public H4Overlay(int numRows) {
        mNumRows = numRows;
        updateGridSpacing();
    }

    public void setImageBounds(int imageWidth, int imageHeight) {
        try {
            mOverlayMutex.lock();
            // The lock is reentrant, so the super call relocks it. The new scratch image must
            // exist before the spacing and the redraw use the new size.
            super.setImageBounds(imageWidth,imageHeight);
            updateGridSpacing();
            gridUpdated();
        } finally {
            mOverlayMutex.unlock();
        }
    }

    public void setNumRows(int numRows) {
        try {
            mOverlayMutex.lock();
            mNumRows = numRows;
            updateGridSpacing();
            gridUpdated();
            ps.firePropertyChange(NEED_REDRAW, null, null);
        } finally {
            mOverlayMutex.unlock();
        }
    }

    private void updateGridSpacing() {
        // Odd counts round down, so 21 rows give 10 per side. Example: width 400 and 20 rows give
        // a step of 40 and offsets 0, 40, …, 360.
        int rowsPerSide = mNumRows / 2;
        mXRows = new int[rowsPerSide];
        mYCols = new int[rowsPerSide];
        mPixelStep_x = (double) mImageWidth / rowsPerSide;
        mPixelStep_y = (double) mImageHeight / rowsPerSide;
        for (int i = 0; i < rowsPerSide; i++) {
            mXRows[i] = (int) Math.floor(i * mPixelStep_x);
            mYCols[i] = (int) Math.floor(i * mPixelStep_y);
        }
    }

    protected abstract void gridUpdated();

    public double getPixelsPerRow_x() {
        double pixelsPerRow_x = 10.0;
        try {
            mOverlayMutex.lock();
            // Uses the per-side step, so width 400 with 20 rows gives 40, matching mPixelStep_x.
            pixelsPerRow_x = mPixelStep_x;
        } finally {
            mOverlayMutex.unlock();
        }
        return pixelsPerRow_x;
    }


    public double getPixelsPerRow_y() {
        return mPixelStep_y;
    }



    public Point getRowColFromXY(double x, double y) {
        int row = -1;
        int col = -1;
        boolean rowFound = false;
        boolean colFound = false;
        try {
            mOverlayMutex.lock();
            //Calculate row value
            for (int i = 0; i < mXRows.length; i++) {
                double slope = (double) mYCols[i] / mXRows[i];
                double yTest = slope * (double) (x - mImageWidth) + mYCols[i];
                if (y < yTest) {
                    row = i;
                    rowFound = true;
                    break;
                }
            }

            if (!rowFound)
            for (int i = 0; i < mXRows.length; i++) {
                double slope = (double)(mImageHeight - mYCols[i]) / (mImageWidth - mXRows[i]);
                double yTest = slope * x + mYCols[i];
                if (y < yTest) {
                    row = i + mNumRows / 2;
                    rowFound = true;
                    break;
                }
            }

            if (!rowFound)
                row = mNumRows;

            //Calculate col value
            for (int i = 0; i < mXRows.length; i++) {
                double slope = (double)-mYCols[i] / mXRows[i];
                double yTest = slope * x + mYCols[i];
                if (y < yTest) {
                    col = i;
                    colFound = true;
                    break;
                }
            }

            if (!colFound)
            for (int i = 0; i < mXRows.length; i++) {
                double slope = (double)(mYCols[i] - mImageHeight) / (mImageWidth - mXRows[i]);
                double yTest = slope * (x - mImageWidth) + mYCols[i];
                if (y < yTest) {
                    col = i + mNumRows / 2;
                    colFound = true;
                    break;
                }
            }

            if (!colFound)
                col = mNumRows;
        }
        catch (Exception e) {
            Util.logInfo(className + "::getRowColFromXY", "Caught exception %s", e);
        }

        finally {
            mOverlayMutex.unlock();

        }
        return new Point(row,col);
    }


    public Point getXYFromRowCol(int row,int col){
        Point p = new Point(-1,-1);
        // Turns the 1-based row and col into array indices; 0 stays 0.
        if (row > 0) row--;
        if (col > 0) col--;
        try {
            mOverlayMutex.lock();
            double r_x1,r_y1,r_x2,r_y2;
            // Each line is shifted half a step off its grid line so it runs through the middle of
            // the band. With width 400 and 20 rows, row 1 starts at x 380 on the top edge and ends
            // at y 20 on the right edge.
            if (row < mNumRows / 2) {
                r_x1 = mImageWidth - mXRows[row] - mPixelStep_x / 2.0;
                r_y1 = 0;
                r_x2 = mImageWidth;
                r_y2 = mYCols[row] + mPixelStep_y / 2.0;
            } else {
                r_x1 = 0;
                r_y1 = mYCols[row - mNumRows / 2] + mPixelStep_y / 2.0;
                r_x2 = mImageWidth - mXRows[row - mNumRows / 2] - mPixelStep_x / 2.0;
                r_y2 = mImageHeight;
            }

            double r_slope = (r_y2 - r_y1) / (r_x2 - r_x1);

            double c_x1,c_y1,c_x2,c_y2;
            if (col < mNumRows / 2) {
                c_x1 = 0;
                c_y1 = mYCols[col] + mPixelStep_y / 2.0;
                c_x2 = mXRows[col] + mPixelStep_x / 2.0;
                c_y2 = 0;
            }
            else {
                c_x1 = mXRows[col - mNumRows / 2] + mPixelStep_x / 2.0;
                c_y1 = mImageHeight;
                c_x2 = mImageWidth;
                c_y2 = mYCols[col - mNumRows / 2] + mPixelStep_y / 2.0;
            }

            double c_slope = (c_y2 - c_y1) / (c_x2 - c_x1);

            Util.logDebug(2, mClassName + "::getXYFromRowCol", "Row: (r_x1, r_y1)=(%s, %s), (r_x2, r_y2)=(%s, %s), r_slope=%s", r_x1, r_y1, r_x2, r_y2, r_slope);
            Util.logDebug(2, mClassName + "::getXYFromRowCol", "Col: (c_x1, c_y1)=(%s, %s), (c_x2, c_y2)=(%s, %s), c_slope=%s", c_x1, c_y1, c_x2, c_y2, c_slope);

            // Solves the two point-slope equations for their crossing point; x comes from setting
            // them equal, and y is read off the column line.
            double x = (r_slope * r_x1 - r_y1 - c_slope * c_x1 + c_y1) / (r_slope - c_slope);
            double y = c_slope * (x - c_x1) + c_y1;

            p.x = (int)Math.round(x);
            p.y = (int)Math.round(y);
        } catch (Exception e) {
            Util.logInfo(mClassName + "::getRowColFromXY", "The object is not on a valid grid, row=%s, col=%s",row,col);
        }

        finally {
            mOverlayMutex.unlock();

        }

        return p;
    }

}
