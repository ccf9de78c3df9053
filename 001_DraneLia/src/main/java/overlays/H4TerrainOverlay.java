/*
 * Keeps an above-ground and a below-ground terrain image, each colored hex by hex from a map of
 * terrain records keyed "row.col", and draws the shown one scaled onto a target image. gridUpdated
 * and the two updateTerrain overloads start background threads. Each thread rebuilds its image
 * pixel by pixel, swaps it in under the overlay mutex, then fires "needRedraw". The paint and
 * remove methods edit the shown image in place and update the matching hex records. mShowAbove
 * picks which image and map every draw and edit uses, and setTerrainMap must supply the maps
 * before a rebuild can color anything.
 */
package overlays;

import Interfaces.H4TerrainParser.H4TerrainData;

import Utility.H4Util;
import Utility.MyRestartableThread;
import Utility.Util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/*
 * A single large terrain image is kept for each level and scaled together with the picture
 * when drawn.
 */
public class H4TerrainOverlay extends H4Overlay {
	/**
	 * Starts on the above-ground level and only changes through switchLevel, showAboveGround or
	 * showBelowGround.
	 */
	private boolean mShowAbove = true;

	/**
	 * Small placeholder images so drawImage works before setImageBounds or a rebuild replaces
	 * them.
	 */
	private BufferedImage mAboveImage = new BufferedImage(100, 100, BufferedImage.TYPE_4BYTE_ABGR);
	private BufferedImage mBelowImage = new BufferedImage(100, 100, BufferedImage.TYPE_4BYTE_ABGR);
	/**
	 * Terrain records keyed "row.col"; null until setTerrainMap supplies them, in which case a
	 * rebuild yields a fully transparent image.
	 */
	private Map<String, H4TerrainData> mTerrainAbove = null;
	private Map<String, H4TerrainData> mTerrainBelow = null;

	private final Map<Integer, Color> mColorMap;

	public H4TerrainOverlay(final int numRows) {
		super(numRows);

		mColorMap = H4Util.getColorMap();
	}

	/**
	 * The above image is scaled from the region mImageWidth x mImageHeight, and the below image
	 * from its own full size.
	 */
	public void drawImage(BufferedImage bi) {
		Graphics2D g2 = bi.createGraphics();
		if (mShowAbove) {
			g2.drawImage(mAboveImage, 0, 0, bi.getWidth(), bi.getHeight(), 0, 0, mImageWidth, mImageHeight, this);
		} else {
			g2.drawImage(mBelowImage, 0, 0, bi.getWidth(), bi.getHeight(), 0, 0, mBelowImage.getWidth(), mBelowImage.getHeight(), this);
		}
		g2.dispose();
	}

	/**
	 * Rebuilds both levels, because grid changes alter which hex each pixel falls in.
	 */
	protected void gridUpdated() {
		mAboveThread.start();
		mBelowThread.start();
	}

	// Threads for updating the above and below ground images
	private final MyRestartableThread mAboveThread = new MyRestartableThread() {
		public void threadAction() {
			// Built outside the lock so drawing and editing are not blocked during the full
			// rasterization; only the reference swap is locked.
			BufferedImage nai = updateTerrain(this, mTerrainAbove);

			try {
				mOverlayMutex.lock();

				mAboveImage = nai;
			} finally {
				mOverlayMutex.unlock();
			}

			ps.firePropertyChange("needRedraw", null, null);
		}
	};

	private final MyRestartableThread mBelowThread = new MyRestartableThread() {
		public void threadAction() {
			BufferedImage nai = updateTerrain(this, mTerrainBelow);

			try {
				mOverlayMutex.lock();

				mBelowImage = nai;
			} finally {
				mOverlayMutex.unlock();
			}

			ps.firePropertyChange("needRedraw", null, null);
		}
	};

	/**
	 * Rasterizes one level: for every pixel it finds the hex, looks up its record and writes that
	 * terrain's color at full opacity. Pixels without a record or without a color stay
	 * transparent.
	 */
	private BufferedImage updateTerrain(final MyRestartableThread thread, final Map<String, H4TerrainData> terrainData) {
		int imageWidth = 1, imageHeight = 1;

		try {
			// The size is read under the lock so a concurrent setImageBounds cannot give a
			// mismatched width and height.
			mOverlayMutex.lock();
			imageWidth = mImageWidth;
			imageHeight = mImageHeight;
		} finally {
			mOverlayMutex.unlock();
		}

		BufferedImage image = Util.getCompatibleImage(new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_4BYTE_ABGR));
		if (terrainData != null) {
			WritableRaster r = image.getRaster();

			for (int x = 0; x < image.getWidth(); x++) {
				for (int y = 0; y < image.getHeight(); y++) {
					// When the thread is asked to stop, the partly filled image is returned at
					// once instead of finishing the scan.
					if (thread.checkForStop())
						return image;

					final Point rowAndCol = getRowColFromXY(x, y);
					final H4TerrainData d = terrainData.get(rowAndCol.x+"."+rowAndCol.y);
					if (d != null) {
						// Hexes with a stone code are drawn with color 19
						final Color c = mColorMap.get(d.getStoneCode() != 0 ? 19 : (int)d.getTerrainCode());
						if (c == null) Util.logDebug(0, mClassName, "terrainCode=%s", d.getTerrainCode());
						if (c != null) {
							int pixel[] = {c.getRed(), c.getGreen(), c.getBlue(), 255};
							r.setPixel(x, y, pixel);
						}
					}
				}
			}
		}

		return image;
	}

	public void setImageBounds(int width, int height) {
		try {
			mOverlayMutex.lock();

			super.setImageBounds(width, height);

			BufferedImage nai = Util.getCompatibleImage(new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR));
			BufferedImage nbi = Util.getCompatibleImage(new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR));

			Graphics2D g2 = nai.createGraphics();
			g2.drawImage(mAboveImage, 0, 0, nai.getWidth(), nai.getHeight(), 0, 0, width, height, this);

			g2 = nbi.createGraphics();
			g2.drawImage(mBelowImage, 0, 0, nbi.getWidth(), nbi.getHeight(), 0, 0, width, height, this);

			mAboveImage = nai;
			mBelowImage = nbi;
		} finally {
			mOverlayMutex.unlock();
		}
	}

	/**
	 * Fills the shape on the shown image with the terrain color, then sets that terrain code on
	 * each hex containing a covered pixel and clears its boundaries.
	 */
	public void paintTerrain(short terrainCode, Shape s) {
		try {
			mOverlayMutex.lock();

			Graphics2D g2 = (mShowAbove) ? mAboveImage.createGraphics() : mBelowImage.createGraphics();
			Map<String, H4TerrainData> terrain = (mShowAbove) ? mTerrainAbove : mTerrainBelow;
	
			g2.setColor(mColorMap.get((int)terrainCode));
			g2.fill(s);
	
			Rectangle2D rect = s.getBounds2D();
			// Many pixels fall in the same hex, so this set makes each hex record update once per
			// call.
			Set<String> rowColSet = new TreeSet<String>();
			// Starts at the rounded bounds and stops below the maximum; for bounds 2.4 to 5.0 it
			// visits x = 2, 3, 4.
			for (int x = (int) Math.round(rect.getMinX()); x < rect.getMaxX(); x++) {
				for (int y = (int) Math.round(rect.getMinY()); y < rect.getMaxY(); y++) {
					if (s.contains(x, y)) {
						Point rowAndCol = getRowColFromXY(x, y);
						// -1 in either coordinate means the pixel maps to no hex, so it is
						// skipped.
						if (rowAndCol.x == -1 || rowAndCol.y == -1) continue;
						
						if (!rowColSet.contains(rowAndCol.x+"."+rowAndCol.y)) {
							rowColSet.add(rowAndCol.x+"."+rowAndCol.y);
							H4TerrainData d = terrain.get(rowAndCol.x+"."+rowAndCol.y);
							if (d != null) {
								d.setTerrainCode(terrainCode);
								d.clearTerrainBoundaries();
							}
						}
					}
				}
			}
		} finally {
			mOverlayMutex.unlock();
		}
		ps.firePropertyChange("needRedraw", null, null);
	}

	/**
	 * Same pixel walk as paintTerrain, but each covered hex is marked as void instead of taking a
	 * new code.
	 */
	public void paintVoidTerrain(short terrainCode, Shape s) {
		try {
			mOverlayMutex.lock();

			Graphics2D g2 = (mShowAbove) ? mAboveImage.createGraphics() : mBelowImage.createGraphics();
			Map<String, H4TerrainData> terrain = (mShowAbove) ? mTerrainAbove : mTerrainBelow;
	
			g2.setColor(mColorMap.get((int)terrainCode));
			g2.fill(s);
	
			Rectangle2D rect = s.getBounds2D();
			Set<String> rowColSet = new TreeSet<String>();
			for (int x = (int) Math.round(rect.getMinX()); x < rect.getMaxX(); x++) {
				for (int y = (int) Math.round(rect.getMinY()); y < rect.getMaxY(); y++) {
					if (s.contains(x, y)) {
						Point rowAndCol = getRowColFromXY(x, y);
						if (rowAndCol.x == -1 || rowAndCol.y == -1) continue;
						
						if (!rowColSet.contains(rowAndCol.x+"."+rowAndCol.y)) {
							rowColSet.add(rowAndCol.x+"."+rowAndCol.y);
							H4TerrainData d = terrain.get(rowAndCol.x+"."+rowAndCol.y);
							if (d != null) {
								d.setVoidTerrain();
							}
						}
					}
				}
			}
		} finally {
			mOverlayMutex.unlock();
		}
		ps.firePropertyChange("needRedraw", null, null);
	}
	
	/**
	 * Clears the stone code of each hex under the shape and repaints the covered pixels with the
	 * hex's own terrain color, with no full rebuild.
	 */
	public void removeVoidTerrain(Shape s) {
		Rectangle r = s.getBounds();

		int minY = r.y, maxY = r.y + r.height;
		int minX = r.x, maxX = r.x + r.width;

		// The bounds are clamped to the raster, so a shape with bounds x=-5 and width 20 scans x
		// from 0 up to 14.
		if (minX < 0) minX = 0;
		if (minY < 0) minY = 0;

		Set<String> rowColSet = new TreeSet<String>();
		try {
			mOverlayMutex.lock();

			Map<String, H4TerrainData> terrain = (mShowAbove) ? mTerrainAbove : mTerrainBelow;
			WritableRaster raster = (mShowAbove) ? mAboveImage.getRaster() : mBelowImage.getRaster();

			if (maxX > raster.getWidth()) maxX = raster.getWidth();
			if (maxY > raster.getHeight()) maxY = raster.getHeight();

			for (int x = minX; x < maxX; x++) {
				for (int y = minY; y < maxY; y++) {
					if (s.contains(x, y)) {
						Point rowAndCol = getRowColFromXY(x, y);
						if (rowAndCol.x == -1 || rowAndCol.y == -1) continue;
						
						final H4TerrainData d = terrain.get(rowAndCol.x + "." + rowAndCol.y);
						if (!rowColSet.contains(rowAndCol.x + "." + rowAndCol.y)) {
							rowColSet.add(rowAndCol.x + "." + rowAndCol.y);

							if (d != null) {
								d.setStoneCode((short)0);
							}
						}

						// Runs for every covered pixel, not once per hex, so the whole hex area is
						// recolored.
						if (d != null) {
							// Reset the color on the image
							final Color c = mColorMap.get((int)d.getTerrainCode());
							if (c != null) {
								int pixel[] = {c.getRed(), c.getGreen(), c.getBlue(), 255};
								raster.setPixel(x, y, pixel);
							}
						}
					}
				}
			}
		} finally {
			mOverlayMutex.unlock();
		}

		ps.firePropertyChange("needRedraw", null, null);
	}

	/**
	 * Only level 0 (above) and level 1 (below) are stored; other levels are ignored, and nothing
	 * is redrawn until a rebuild runs.
	 */
	public void setTerrainMap(Map<String, H4TerrainData> terrain, int level) {
		if (level == 0) {
			mTerrainAbove = terrain;
		} else if (level == 1) {
			mTerrainBelow = terrain;
		}
	}

	/**
	 * Copies in records only for locations the shown level already has, so new keys are never
	 * added, then rebuilds that level.
	 */
	public void updateTerrain(Map<String, H4TerrainData> terrain) {
		Map<String, H4TerrainData> ttd;
		MyRestartableThread thread;

		if (mShowAbove) {
			ttd = mTerrainAbove;
			thread = mAboveThread;
		} else {
			ttd = mTerrainBelow;
			thread = mBelowThread;
		}

		for(String loc : terrain.keySet()) {
			if (ttd.containsKey(loc)) {
				ttd.put(loc, terrain.get(loc).createCopy());
			}
		}
		thread.start();
	}

	/**
	 * Same as the map overload, but builds each key from the record's own row and column.
	 */
	public void updateTerrain(List<H4TerrainData> terrain) {
		Map<String, H4TerrainData> ttd;
		MyRestartableThread thread;

		if (mShowAbove) {
			ttd = mTerrainAbove;
			thread = mAboveThread;
		} else {
			ttd = mTerrainBelow;
			thread = mBelowThread;
		}

		for(H4TerrainData ht : terrain) {
			String s = ht.getRow() + "." + ht.getColumn();
			if (ttd.containsKey(s)) {
				ttd.put(s, ht.createCopy());
			}
		}
		thread.start();
	}

	/**
	 * Reports two levels only once a below-ground map has been set.
	 */
	public int getNumLevels() {
		return (mTerrainBelow == null) ? 1 : 2;
	}

	public void clear() {
	}

	public boolean isShowAboveground() {
		return mShowAbove;
	}

	/**
	 * Toggles only when a below-ground map exists, yet it always requests a redraw.
	 */
	public void switchLevel() {
		try {
			mOverlayMutex.lock();

			if (mTerrainBelow != null) {
				mShowAbove = !mShowAbove;
			}
		} finally {
			mOverlayMutex.unlock();
		}
		
		ps.firePropertyChange("needRedraw", null, this);
	}

	public void showAboveGround() {
		try {
			mOverlayMutex.lock();

			mShowAbove = true;
		} finally {
			mOverlayMutex.unlock();
		}

		ps.firePropertyChange("needRedraw", null, null);
	}

	public void showBelowGround() {
		try {
			mOverlayMutex.lock();

			mShowAbove = false;
		} finally {
			mOverlayMutex.unlock();
		}

		ps.firePropertyChange("needRedraw", null, null);
	}

	/**
	 * The overlay never reacts to clicks.
	 */
	public boolean isClicked(Point p) {
		return false;
	}
}
