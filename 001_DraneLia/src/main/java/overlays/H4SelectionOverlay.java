/*
 * Lets the user draw a selection outline on the map, then gathers the objects and terrain tiles
 * inside it so they can be copied or moved to wherever the outline is shifted. The overlay keeps
 * the outline as inherited pixel points and draws it as a dashed polyline. Its popup menu fires
 * copy, paste and move property events with itself as the value. getSelection builds an
 * H4Selection by setting its pixel and row/col center first, then the outline, objects and tiles,
 * because the selection refuses additions until a center is set. After the outline moves,
 * updateSelection passes the new center so each item is re-placed at its stored offset from that
 * center.
 */
package overlays;

import Interfaces.H4MapHeader.MapSize;
import Interfaces.H4ObjectParser.H4Object;
import Interfaces.H4TerrainParser.H4TerrainData;

import Utility.H4Util;
import Utility.Util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

public class H4SelectionOverlay extends H4PointOverlay {
	public static final String COPY_SELECTION = "copySelection";
	public static final String PASTE_SELECTION = "pasteSelection";
	public static final String MOVE_SELECTION = "moveSelection";
	
	private Color mLineColor = Color.WHITE;
	/**
	 * A single dash length makes the stroke alternate 10 units drawn and 10 units blank.
	 */
	private final float DASH1[] = {10.0f};
	private final BasicStroke mDashedStroke = 
			new BasicStroke(2.0f,
							BasicStroke.CAP_BUTT,
							BasicStroke.JOIN_MITER,
							10.0f, DASH1, 0.0f);
	
	// constructor
	public H4SelectionOverlay(int numRows) {
		super(numRows);
		
		JMenuItem item = new JMenuItem("Copy Selection");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The old value is null and the new one is this overlay, so listeners receive the
				// overlay they must act on.
				ps.firePropertyChange(COPY_SELECTION, null, H4SelectionOverlay.this);
			}
		});
		
		mPopup.add(item);
		
		item = new JMenuItem("Paste Selection");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ps.firePropertyChange(PASTE_SELECTION, null, H4SelectionOverlay.this);
			}
		});
		
		mPopup.add(item);
		
		item = new JMenuItem("Move Selection");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ps.firePropertyChange(MOVE_SELECTION, null, H4SelectionOverlay.this);
			}
		});
		
		mPopup.add(item);
	}
	
	@Override
	public void drawImage(BufferedImage bi) {
		Graphics2D g2 = bi.createGraphics();
		g2.setColor(mLineColor);
		g2.setStroke(mDashedStroke);
		
		if (!mPoints.isEmpty()) {
			int x[] = new int[mPoints.size()];
			int y[] = new int[mPoints.size()];
			
			for (int i=0; i<mPoints.size(); i++) {
				Point p = mPoints.get(i);
				x[i] = p.x;
				y[i] = p.y;
			}
			
			// A polyline is left open, so the outline looks closed only after closeShape has
			// appended a copy of the first point.
			g2.drawPolyline(x, y, x.length);
		}
		
		g2.dispose();
	}
	
	/**
	 * Moves the outline so the center of its bounding box lands on (x, y). For example, bounds
	 * spanning x 0..20 have center 10, so a target x of 50 gives an offset of 40 for every point.
	 */
	public void centerAreaSelection(int x, int y) {
		// create a polygon from the points
		int xPoly[] = new int[mPoints.size()];
		int yPoly[] = new int[mPoints.size()];
		
		for (int i=0; i<mPoints.size(); i++) {
			Point p = mPoints.get(i);
			xPoly[i] = p.x;
			yPoly[i] = p.y;
		}
		
		Polygon poly = new Polygon(xPoly, yPoly, xPoly.length);
		Rectangle2D rect = poly.getBounds2D();
		
		double centerX = rect.getCenterX();
		double centerY = rect.getCenterY();
		
		// Rounding keeps the shift whole-pixel, since the stored points are integer Points.
		int offset_x = (int) Math.round(x - centerX);
		int offset_y = (int) Math.round(y - centerY);
		
		shiftAreaSelection(offset_x, offset_y);
	}
	
	public void shiftAreaSelection(int offset_x, int offset_y) {
		// The Point objects are changed in place, so every holder of mPoints sees the shift.
		for (Point p : mPoints) {
			p.x += offset_x;
			p.y += offset_y;
		}
		
		ps.firePropertyChange("needRedraw", null, H4SelectionOverlay.this);
	}
	
	// selection
	public H4Selection getSelection(MapSize mapSize,
									List<H4Object> objects, 
									Map<String, H4TerrainData> terrainMap,
									boolean copy) {
		// The copy flag decides whether the selection keeps the live objects and tiles or copies
		// of them.
		H4Selection selection = new H4Selection(copy);
		
		// get the min and max x/y so we know our range
		int xMin = Integer.MAX_VALUE, xMax = Integer.MIN_VALUE;
		int yMin = Integer.MAX_VALUE, yMax = Integer.MIN_VALUE;
		
		// create a polygon from the points
		int xPoly[] = new int[mPoints.size()];
		int yPoly[] = new int[mPoints.size()];
		
		for (int i=0; i<mPoints.size(); i++) {
			Point p = mPoints.get(i);
			
			if (p.x < xMin)
				xMin = p.x;
			if (p.x > xMax)
				xMax = p.x;
			if (p.y < yMin)
				yMin = p.y;
			if (p.y > yMax)
				yMax = p.y;
			
			xPoly[i] = p.x;
			yPoly[i] = p.y;
		}
		
		Polygon poly = new Polygon(xPoly, yPoly, xPoly.length);
		Rectangle2D rect = poly.getBounds2D();
		
		double centerX = rect.getCenterX();
		double centerY = rect.getCenterY();
		
		// The center is found from the bounding box, not the polygon's centroid, so an uneven
		// shape may have a center that lies off-center within it.
		Point centerRowCol = getRowColFromXY(centerX, centerY);
		
		// These two setters must run before setDrawSelection, addObject and addTerrainData. Those
		// calls check for a center row/col of -1 and only log a message if it is still unset.
		selection.setCenter_px(centerX, centerY);
		selection.setCenterRowAndCol(centerRowCol.x, centerRowCol.y);
		
		selection.setDrawSelection(mPoints, mapSize);
		
		// add in the selected objects
		for (H4Object obj : objects) {
			Point rowAndCol = obj.getRowAndCol();
			// Each object is tested at the pixel position of its row/col, so an object counts as
			// selected only if that single point falls inside the polygon.
			Point p = getXYFromRowCol(rowAndCol.x, rowAndCol.y);
			
			if (poly.contains(p)) {
				selection.addObject(obj);
			}
		}
		
		// get the terrain data, scanning the selection pixel by pixel and
		// adding each tile only once
		Map<String,String> terrainKeys = new HashMap<>();
		
		// Every pixel in the bounding box is tested. Many pixels map to the same tile, so
		// terrainKeys records tiles already added.
		for (int x = xMin; x<xMax; x++) {
			for (int y = yMin; y<yMax; y++) {
				if (poly.contains(x, y)) {
					Point rowAndCol = getRowColFromXY(x,  y);
					// The key takes the form "row.col", for example "3.7" for row 3, column 7, and
					// must match the keys used in terrainMap.
					String key = rowAndCol.x + "." + rowAndCol.y;
					
					if (!terrainKeys.containsKey(key)) {
						H4TerrainData t = terrainMap.get(key);
						
						// A missing tile is not recorded in terrainKeys, so it is looked up again
						// for each later pixel that maps to it.
						if (t != null) {
							terrainKeys.put(key, key);
							selection.addTerrainData(t);
						}
					}
				}
			}
		}
		
		return selection;
	}
	
	/**
	 * Call this after the outline has been shifted. It recomputes the bounding-box center in the
	 * same way getSelection does, so the offsets stored there stay consistent.
	 */
	public void updateSelection(H4Selection selection, int mapSize) {
		// create a polygon from the points to find the new center
		int xPoly[] = new int[mPoints.size()];
		int yPoly[] = new int[mPoints.size()];
		
		for (int i=0; i<mPoints.size(); i++) {
			Point p = mPoints.get(i);
			
			xPoly[i] = p.x;
			yPoly[i] = p.y;
		}
		
		Polygon poly = new Polygon(xPoly, yPoly, xPoly.length);
		Rectangle2D rect = poly.getBounds2D();
		
		double centerX = rect.getCenterX();
		double centerY = rect.getCenterY();
		
		Point centerRowCol = getRowColFromXY(centerX, centerY);
		
		selection.updateSelection(centerRowCol.x, centerRowCol.y,
										 mapSize);
	}
	
	public void closeShape() {
		Point p;
		
		try {
			// The point is appended while mOverlayMutex is held, so other code that takes the same
			// lock never sees the list half-changed.
			mOverlayMutex.lock();
			
			if (!mPoints.isEmpty()) {
				p = mPoints.get(0);
				
				// A new Point is added rather than the first one itself, so a later
				// shiftAreaSelection does not move the same object twice.
				mPoints.add(new Point(p.x, p.y));
			}
		}
		finally {
			mOverlayMutex.unlock();
		}
		
		ps.firePropertyChange("needRedraw", null, H4SelectionOverlay.this);
	}
	
	// getters/setters
	public void setLineColor(Color color) {
		mLineColor = color;
		ps.firePropertyChange("needRedraw", null, H4SelectionOverlay.this);
	}
	
	@Override
	public boolean isClicked(Point p) {
		// Returning false keeps the overlay from taking clicks meant for the points beneath it.
		return false; // this type of selection is never meant to be clicked
	}
	
	/**
	 * Ties an object to its row/col distance from the selection center. Both offsets stay -1 until
	 * setObject is called.
	 */
	public static class H4ObjectSelection {
		private H4Object mObj = null;
		private int mRowOffset = -1;
		private int mColOffset = -1;
		
		public void setObject(H4Object obj,
							  int centerRow,
							  int centerCol) {
			mObj = obj;
			
			Point rowAndCol = obj.getRowAndCol();
			
			// The offset is center minus position, so a new position is found later as new center
			// minus offset.
			mRowOffset = centerRow - rowAndCol.x;
			mColOffset = centerCol - rowAndCol.y;
		}
	}
	
	/**
	 * Holds a terrain tile together with its row/col offset from the selection center, worked out
	 * the same way as for objects.
	 */
	public static class H4TerrainSelection {
		private H4TerrainData mTerrain = null;
		private int mRowOffset = -1;
		private int mColOffset = -1;
		
		public void setTerrain(H4TerrainData terrain,
							   int centerRow,
							   int centerCol) {
			mTerrain = terrain;
			
			mRowOffset	= centerRow - terrain.getRow();
			mColOffset	= centerCol - terrain.getColumn();
		}
	}
	
	public static class H4ElevationSelection {
		
	}
	
	/**
	 * Keeps the outline as points relative to the selection center so it can be rescaled when the
	 * map size changes, then turned back into screen pixels.
	 */
	public static class H4DrawSelection {
		private final List<DrawPoint> mDrawSelection = new ArrayList<>();
		private MapSize mMapSize = MapSize.SMALL;
		private int mSizeDiff = 0;
		private double mCenterX_px = 0.0f;
		private double mCenterY_px = 0.0f;
		
		public H4DrawSelection() {
		}
		
		public void clear() {
			mDrawSelection.clear();
			mMapSize = MapSize.SMALL;
			mSizeDiff = 0;
			mCenterX_px = 0.0D;
			mCenterY_px = 0.0D;
		}
		
		/**
		 * mMapSize is not changed here, and scalePoint always starts from each point's stored
		 * distance, so every call scales from the outline as it was first set rather than from the
		 * last result.
		 */
		public void updateMapSize(MapSize mapSize) {
			mSizeDiff = mapSize.ordinal() - mMapSize.ordinal();
			
			// Combinations not listed below, including a size difference of zero, leave the factor
			// at 1.0 and keep the outline unchanged.
			double scaleFactor = 1.0f;
			
			switch (mMapSize) {
				case SMALL:
					switch (mSizeDiff) {
						case 1:
							// small -> medium
							scaleFactor = 0.50D;
							break;
							
						case 2:
							// small -> large
							scaleFactor = 1.0D / 3.0D;
							break;
							
						case 3:
							// small -> xl
							scaleFactor = 0.25D;
							break;
					}
					
					break;
					
				case MEDIUM:
					switch (mSizeDiff) {
						case -1:
							// medium -> small
							scaleFactor = 2.0D;
							break;
							
						case 1:
							// medium -> large
							scaleFactor = 2.0D / 3.0D;
							break;
							
						case 2:
							// medium -> xl
							scaleFactor = 0.50D;
							break;
					}
					
					break;
					
				case LARGE:
					switch (mSizeDiff) {
						case -2:
							// large -> small
							scaleFactor = 3.0D;
							break;
							
						case -1:
							// large -> medium
							scaleFactor = 1.50D;
							break;
							
						case 1:
							// large -> xl
							scaleFactor = 0.75D;
							break;
					}
					
					break;
					
				case XL:
					switch (mSizeDiff) {
						case -3:
							// xl -> small
							scaleFactor = 4.0D;
							break;
							
						case -2:
							// xl -> medium
							scaleFactor = 2.0D;
							break;
							
						case -1:
							// xl -> large
							scaleFactor = 4.0D / 3.0D;
							break;
					}
					
					break;
			}
			
			Util.logDebug(2, "H4DrawSelection::updateMapSize",
					 "scaleFactor=%s, initial map size=%s, new map size=%s",
					 scaleFactor, mMapSize, mapSize);
			
			for (DrawPoint p : mDrawSelection) {
				p.scalePoint(scaleFactor);
			}
		}
		
		/**
		 * Existing points are discarded, and each new one is stored relative to the given center.
		 */
		public void setDrawSelection(List<Point> drawSelection,
									 double centerX_px,
									 double centerY_px,
									 MapSize mapSize) {
			mMapSize = mapSize;
			mCenterX_px = centerX_px;
			mCenterY_px = centerY_px;
			
			mDrawSelection.clear();
			
			for (Point p : drawSelection) {
				mDrawSelection.add(new DrawPoint(p.x, p.y, centerX_px, centerY_px));
			}
		}
		
		public List<Point> getDrawSelection() {
			List<Point> list = new ArrayList<>();
			
			for (DrawPoint drawPoint : mDrawSelection) {
				// This undoes the constructor's transform: x is shifted back by the origin, and y
				// is flipped back so that down is positive again. Before any scaling this gives
				// back the original points, apart from rounding.
				list.add(new Point((int) Math.round(drawPoint.mScaled_px.x + drawPoint.mOrigin_px.x),
								   (int) Math.round(drawPoint.mOrigin_px.y - drawPoint.mScaled_px.y)));
			}
			
			return list;
		}
		
		public class DrawPoint {
			// x/y coord of the actual x/y point (note +y direction is down)
			private final Point mPoint_px = new Point(0, 0);
			
			// x/y coord of the origin of the shape (note: +y direction is up)
			private final Point2D.Double mOrigin_px = new Point2D.Double(0, 0);
			
			// point raised to the relative origin AND has its y-direction pointing
			// up rather than down
			private final Point2D.Double mTransformed_px = new Point2D.Double(0, 0);
			
			// transformed point scaled
			private final Point2D.Double mScaled_px = new Point2D.Double(0, 0);
			
			// distance from origin to the point
			private double mDistance_px = 0.0D;
			
			// angle from origin to the point
			private double mAngle_rad = 0.0D;
			
			// DrawPoint constructor
			public DrawPoint(int x, int y, double origin_x, double origin_y) {
				mPoint_px.x = x;
				mPoint_px.y = y;
				mOrigin_px.x = origin_x;
				mOrigin_px.y = origin_y;
				
				// Subtracting in the opposite order for y makes up positive. Scaled starts out
				// equal to transformed, so an unscaled point round-trips unchanged.
				mScaled_px.x = mTransformed_px.x = mPoint_px.x - mOrigin_px.x;
				mScaled_px.y = mTransformed_px.y = mOrigin_px.y - mPoint_px.y;
				
				mDistance_px = Math.sqrt(Math.pow(mTransformed_px.x, 2.0f) +
										 Math.pow(mTransformed_px.y, 2.0f));
				
				// there are a bunch of special cases here due to the trig
				// functions having troubles with 0.
				if (mTransformed_px.x == 0.0D) {
					if (mTransformed_px.y > 0) {
						mAngle_rad = Math.PI / 2.0;
					}
					else {
						mAngle_rad = 3.0D * Math.PI / 2.0D;
					}
				}
				else {
					// atan only returns angles in (-π/2, π/2). Its absolute value is then moved
					// into the right quadrant, so the angle falls in [0, 2π). For example,
					// transformed (-10, 10) gives |atan(-1)| = π/4, then π − π/4 = 3π/4, and (-10,
					// -10) gives π + π/4 = 5π/4.
					mAngle_rad = Math.atan(mTransformed_px.y / mTransformed_px.x);
					
					if (mAngle_rad < 0.0D) {
						mAngle_rad *= -1.0D;
					}
					
					if (mScaled_px.x < 0.0D) {
						if (mScaled_px.y > 0.0D) {
							mAngle_rad = Math.PI - mAngle_rad;
						}
						else {
							mAngle_rad = Math.PI + mAngle_rad;
						}
					}
					else if (mScaled_px.x > 0.0D && mScaled_px.y < 0.0D) {
						mAngle_rad = 2.0D * Math.PI - mAngle_rad;
					}
				}
				
				Util.logDebug(2, "DrawPoint::DrawPoint",
						 "x=%s, y=%s, origin.x=%s, origin.y=%s, transform.x=%s, transform.y=%s, scaled.x=%s, scaled.y=%s, dist=%s, angle=%s",
						 mPoint_px.x, mPoint_px.y,
						 mOrigin_px.x, mOrigin_px.y,
						 mTransformed_px.x, mTransformed_px.y,
						 mScaled_px.x, mScaled_px.y,
						 mDistance_px, mAngle_rad);
			}
			
			/**
			 * The point is rebuilt from its polar form with the scaled distance, so it moves along
			 * the line from the center and keeps its angle.
			 */
			public void scalePoint(double scaleFactor) {
				double dist_px = mDistance_px * scaleFactor;
				
				mScaled_px.x = dist_px * Math.cos(mAngle_rad);
				mScaled_px.y = dist_px * Math.sin(mAngle_rad);
				
				Util.logDebug(2, "DrawPoint::scalePoint",
						 "distance=%s, new dist=%s, scaled.x=%s, scaled.y=%s",
						 mDistance_px, dist_px, mScaled_px.x, mScaled_px.y);
			}
		}
	}
	
	public static class H4Selection {
		private boolean mIsCopy = false;
		
		/**
		 * A value of -1 marks the center as unset, and the add and draw-selection setters check
		 * for it.
		 */
		private double mCenterX_px = -1.0D;
		private double mCenterY_px = -1.0D;
		
		private int mCenterRow = -1;
		private int mCenterCol = -1;
		
		private H4DrawSelection mDrawSelection = new H4DrawSelection();
		private List<H4ObjectSelection> mObjectSelection = new ArrayList<>();
		private List<H4TerrainSelection> mTerrainSelection = new ArrayList<>();
		
		// constructor
		public H4Selection(boolean isCopy) {
			mIsCopy = isCopy;
		}
		
		// getters/setters
		public boolean isCopy() {
			return mIsCopy;
		}
		
		public void clear() {
			mCenterX_px = -1.0D;
			mCenterY_px = -1.0D;
			
			mCenterRow	= -1;
			mCenterCol	= -1;
			
			mDrawSelection.clear();
			mObjectSelection.clear();
			mTerrainSelection.clear();
		}
		
		/**
		 * Objects are moved in place. For example, with center (10, 10), an object at (8, 12) has
		 * offsets (2, -2), and a new center of (20, 5) puts it at row 18, column 7.
		 */
		public void updateSelection(int centerRowNew,
								    int centerColNew,
								    int mapSize) {
			mCenterRow	= centerRowNew;
			mCenterCol	= centerColNew;
			
			for (H4ObjectSelection objSelection : mObjectSelection) {
				H4Object obj = objSelection.mObj;
				obj.setRow(centerRowNew - objSelection.mRowOffset);
				obj.setColumn(centerColNew - objSelection.mColOffset);
			}
			
			// for the terrain data, we need to swap out the selected terrain
			// with dry grass, potentially.
			for (int i=0; i<mTerrainSelection.size(); i++) {
				H4TerrainSelection tSelection = mTerrainSelection.get(i);
				
				int rowNew = centerRowNew - tSelection.mRowOffset;
				int colNew = centerColNew - tSelection.mColOffset;
				// Tiles are not moved. A copy is placed at the new position, and in move mode the
				// source tile becomes dry grass, with its boundaries and road code cleared.
				H4TerrainData t = tSelection.mTerrain.createCopy();
				
				if (!mIsCopy) {
					// we're doing a move, not a copy, so we need to set the
					// old terrain areas back to dry grass.
					tSelection.mTerrain.setTerrainCode(H4Util.getCodeFromTerrainName("Grass, Dry"));
					tSelection.mTerrain.clearTerrainBoundaries();
					tSelection.mTerrain.clearRoadCode();
				}
				
				t.setRow(rowNew);
				t.setColumn(colNew);
				
				H4TerrainSelection selectionNew = new H4TerrainSelection();
				// The offsets are recomputed against the new center. They come out the same as
				// before, so later moves apply the same arrangement to the copy.
				selectionNew.setTerrain(t, mCenterRow, mCenterCol);
				
				// Replacing the entry means later moves and getTerrainSelection work with the
				// placed copy, not the original tile.
				mTerrainSelection.set(i, selectionNew);
			}
		}
		
		public void updateLevel(boolean isAboveground) {
			// Aboveground maps to level 0, and anything else maps to level 1.
			int level = (isAboveground ? 0 : 1);
			
			for (H4ObjectSelection objSelection : mObjectSelection) {
				H4Object obj = objSelection.mObj;
				obj.setLevel(level);
			}
			
			for (H4TerrainSelection tSelection : mTerrainSelection) {
				H4TerrainData t = tSelection.mTerrain;
				t.setLevel(level);
			}
		}
		
		public void updateMapSize(MapSize mapSize) {
			mDrawSelection.updateMapSize(mapSize);
		}
		
		public void setCenter_px(double centerX_px, double centerY_px) {
			mCenterX_px = centerX_px;
			mCenterY_px = centerY_px;
		}
		
		public void setCenterRowAndCol(int row, int col) {
			mCenterRow = row;
			mCenterCol = col;
		}
		
		public void setDrawSelection(List<Point> drawSelection, MapSize mapSize) {
			if (mCenterRow != -1 &&
				mCenterCol != -1) {
				mDrawSelection.setDrawSelection(drawSelection, mCenterX_px, mCenterY_px, mapSize);
			}
			else {
				Util.logInfo("H4Selection::setDrawSelection",
						"You must initialize the center row and column before you can set the draw selection.");
			}
		}
		
		public void addObject(H4Object obj) {
			if (mCenterRow != -1 &&
				mCenterCol != -1) {
				H4ObjectSelection objSelection = new H4ObjectSelection();
				objSelection.setObject(mIsCopy ? obj.createCopy() : obj,
										mCenterRow, mCenterCol);
				
				mObjectSelection.add(objSelection);
			}
			else {
				Util.logInfo("H4Selection::addObject",
						"You must initialize the center row and column before you can add objects.");
			}
		}
		
		public void addTerrainData(H4TerrainData tData) {
			if (mCenterRow != -1 &&
				mCenterCol != -1) {
				H4TerrainSelection tSelection = new H4TerrainSelection();
				// In copy mode the selection owns a copy, as addObject does.
				if (mIsCopy) {
					// The copy is rebuilt from the tile's bytes read in little-endian order,
					// keeping its row, column and level.
					tData = new H4TerrainData(ByteBuffer.wrap(tData.getBytes()).order(ByteOrder.LITTLE_ENDIAN),
											  tData.getRow(), tData.getColumn(), tData.getLevel());
				}
				tSelection.setTerrain(tData, mCenterRow, mCenterCol);
				
				mTerrainSelection.add(tSelection);
			}
			else {
				Util.logInfo("H4Selection::addTerrainData",
						"You must initialize the center row and column before you can add terrain.");
			}
		}
		
		public List<Point> getDrawSelection() {
			return mDrawSelection.getDrawSelection();
		}
		
		public List<H4Object> getObjectSelection() {
			List<H4Object> objects = new ArrayList<>(mObjectSelection.size());
			
			for (H4ObjectSelection objSelection : mObjectSelection) {
				// In copy mode each call returns new copies, so every paste produces objects that
				// are independent of earlier pastes.
				objects.add(mIsCopy ? objSelection.mObj.createCopy() : objSelection.mObj);
			}
			
			return objects;
		}
		
		public List<H4TerrainData> getTerrainSelection() {
			List<H4TerrainData> terrain = new ArrayList<>(mTerrainSelection.size());
			
			for (H4TerrainSelection tSelection : mTerrainSelection) {
				// Unlike objects, tiles are returned as stored without a fresh copy.
				terrain.add(tSelection.mTerrain);
			}
			
			return terrain;
		}
	}
}
