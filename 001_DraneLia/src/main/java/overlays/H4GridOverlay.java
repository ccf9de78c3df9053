/*
 * Draws two families of diagonal grid lines into the overlay's own image whenever the spacing
 * changes. On each draw it stretches that cached image over the caller's image. The first loop
 * draws lines across the two top corners and the second across the two bottom corners, and both
 * use the same stride.
 */
package overlays;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class H4GridOverlay extends H4Overlay {

    public H4GridOverlay(int numRows) {
        super(numRows);
    }

    @Override
    public void drawImage(BufferedImage bi) {
        if (mOverlayImage != null) {

            Graphics2D g2 = bi.createGraphics();
            // The source rectangle is the logical mImageWidth by mImageHeight, scaled to bi's full
            // size.
            g2.drawImage(mOverlayImage, 0, 0, bi.getWidth(),bi.getHeight(),0,0,mImageWidth,mImageHeight, null);
            g2.dispose();
        }
    }

    @Override
    protected void gridUpdated() {
        int rowStep = 1;

        //This loop ensures that each Row will be at least 20 pixels apart
        while (rowStep * mPixelStep_x < 20.0 || rowStep * mPixelStep_y < 20.0)
            rowStep++;

        Graphics2D g2 = mOverlayImage.createGraphics();
        // The old lines are wiped first, as a row change redraws on the same image.
        g2.setComposite(AlphaComposite.Clear);
        g2.fillRect(0, 0, mOverlayImage.getWidth(), mOverlayImage.getHeight());
        g2.setComposite(AlphaComposite.SrcOver);
        g2.setColor(Color.BLACK);

        RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHints(rh);

        int i = 0;
        while (i < mXRows.length) {
            g2.drawLine(mXRows[i], 0, 0, mYCols[i]);
            g2.drawLine(mImageWidth - mXRows[i], 0, mImageWidth, mYCols[i]);
            i += rowStep;
        }

        // Carries the stride into the second half: with 10 rows per side and rowStep 3, the first
        // loop ends at i=12, so this loop starts at 2 and draws 2, 5 and 8.
        i -= mXRows.length;
        while (i < mXRows.length) {
            g2.drawLine(mImageWidth,mYCols[i],mXRows[i],mImageHeight);
            g2.drawLine(0,mYCols[i],mImageWidth - mXRows[i],mImageHeight);
            i += rowStep;
        }
    }

    public void showGrid(boolean show) {
        setVisible(show);
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean isClicked(Point p) {
        return false;
    }
}
