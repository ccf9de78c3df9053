/*
 * Composites stacked overlays into one transparent off-screen image and scales it over this Swing
 * panel. Overlays register with a layer number and a name. Each overlay's "needRedraw" property
 * change marks the image stale and schedules a repaint; paintComponent then clears the image and
 * lets every overlay draw into it, highest layer number first, followed by an optional white
 * cursor shape that follows the mouse. Resize events rebuild the image and pass the new size to
 * each overlay, and mouse and resize events are re-fired to property listeners under the constants
 * below. The image only exists after the first resize, so nothing is painted before then.
 */
package widgets;

import DraneLia.H4CursorReadoutPanel;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import overlays.AbstractOverlay;

public class OverlayPanel extends JPanel {
	
	/**
	 * Event names fired through ps: PANEL_RESIZED carries a Dimension and the mouse names carry
	 * the MouseEvent. The old value is null, so PropertyChangeSupport delivers every event, even
	 * repeated ones.
	 */
	public static final String PANEL_RESIZED = "panelResized";
	public static final String MOUSE_PRESSED = "mousePressed";
	public static final String MOUSE_MOVED = "mouseMoved";
	public static final String MOUSE_DRAGGED = "mouseDragged";
	public static final String MOUSE_RELEASED = "mouseReleased";


	private final String className = getClass().getName();
	protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
	protected JPopupMenu mPopup = null;
	protected Point mPopupPoint = new Point(0,0);
	
	private BufferedImage overlayImage = null;  
	/**
	 * Dirty flag. While false, paintComponent blits the last image without asking the overlays to
	 * draw again.
	 */
	private boolean needRedraw = true;
	private boolean componentsInit = false;
	/**
	 * Keyed by layer: a second overlay added at the same layer replaces the first here, but the
	 * first stays in mOverlayMap under its name and keeps its redraw listener.
	 */
	private final Map<Integer, AbstractOverlay> mLayerMap = new HashMap<>();
	private final Map<String, AbstractOverlay> mOverlayMap = new HashMap<>();
	private H4CursorReadoutPanel mReadout = null;
	private Shape mShape = null;
	private int mShapeWidth = 1;
	private int mShapeHeight = 1;
	private boolean mDrawShape = false;
	private boolean mEntered = false;
	private boolean mExited = false;
	/**
	 * Keeps the shape visible when the pointer leaves during a drag, until the button is released.
	 */
	private boolean mIsDragging = false;
	
	/**
	 * Creates new form OverlayPanel
	 */
	public OverlayPanel() {
		this.initComponents();
		componentsInit = true;
		// mPopup is still null here because initComponents never sets it;
		// OverlayPopupListener.maybeShowPopup replaces the popup it holds.
		MouseListener listener = new OverlayPopupListener(this,mPopup);
		this.addMouseListener(listener);		
	}
	
	@Override
	public void	addPropertyChangeListener(String property, PropertyChangeListener listener) {
		ps.addPropertyChangeListener(property,listener);
	}
	
	@Override
	public void	removePropertyChangeListener(String property, PropertyChangeListener listener) {
		ps.removePropertyChangeListener(property,listener);
	}
	

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		// The flag is read and cleared before drawing. A needRedraw raised while overlays draw
		// therefore forces another full pass on the next paint instead of being lost.
		boolean draw = needRedraw;
		needRedraw = false;
		if(overlayImage != null) {
			Graphics2D overlayGraphics = overlayImage.createGraphics();
			if(draw) {
				// Clear wipes every pixel to fully transparent; SrcOver is restored so overlays
				// blend over each other.
				overlayGraphics.setComposite(AlphaComposite.Clear);
				overlayGraphics.fillRect(0,0,overlayImage.getWidth(),overlayImage.getHeight());
				overlayGraphics.setComposite(AlphaComposite.SrcOver);
				
				// Layers are drawn from the highest number down to the lowest
				Integer[] layers = new Integer[mLayerMap.size()];
				int i = 0;
				for(Integer layer: mLayerMap.keySet()) {
					layers[i]= layer;
					i++;
				}
				// For layers {0, 2, 1} the order is 2, 1, 0, so layer 0 is drawn last and ends up
				// on top.
				Arrays.sort(layers,Collections.reverseOrder());
				for(Integer layer: layers) {
					AbstractOverlay overlay = mLayerMap.get(layer);
					overlay.updateImage(overlayImage);
				}
				
				// The shape is drawn after all overlays so it sits above them, and only while the
				// pointer is inside the panel or a drag is in progress.
				if(mDrawShape && mShape != null) {
					RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
					                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
					overlayGraphics.setRenderingHints(rh);
					overlayGraphics.setColor(Color.WHITE);
					overlayGraphics.draw(mShape);
				}		
				
				

			}
			overlayGraphics.dispose();
			// The image was sized at the last resize, so it normally maps one-to-one onto the
			// panel.
			g2.drawImage(overlayImage,0,0,this.getWidth(),this.getHeight(),null);
		}


	}
	
	public void setShape(Shape shape) {
		Util.logDebug(0,className+"::setShape","Setting shape=%s",shape);
		mShape = shape;
	}
 
	
	/**
	 * Used only by updateShape to centre the shape on the cursor. With integer division, width 5
	 * at x = 50 gives a left edge of 48.
	 */
	public void setShapeWidthAndHeight(int shapeWidth, int shapeHeight) {
		mShapeWidth = shapeWidth; mShapeHeight = shapeHeight;
	}

	public void paintOverlays() {
		repaint();
	}
	
	/**
	 * name must be non-null because of name.equals below. An overlay added after the last resize
	 * gets no setImageBounds call until the next one.
	 */
	public void addOverlay(AbstractOverlay overlay, int layer, String name, JMenu menu) {
		final String property = "needRedraw";
		overlay.addPropertyChangeListener(property,new MyPropertyChangeListener(property,new MyPropertyChangeListenerInterface() {
			public void action(PropertyChangeEvent e) {
				needRedraw = true;
				paintOverlays();
			}
		}));
		
		mLayerMap.put(layer,overlay);
		mOverlayMap.put(name, overlay);
		// The menu joins whichever popup is current before this call, or a new one when there is
		// none yet. A SELECTION_OVERLAY's own popup replaces the panel popup only after this line.
		if(menu != null) {
			if(mPopup == null) mPopup = new JPopupMenu();
			mPopup.add(menu);
		}
		if(name.equals("SELECTION_OVERLAY")) {
			mPopup = overlay.getPopup();
		}
	}
	
	public AbstractOverlay getOverlay(String name) {
		return mOverlayMap.get(name);
	}
	
	public void setCursorReadout(H4CursorReadoutPanel cursorReadout) {
		mReadout = cursorReadout;
	}
	
	/**
	 * Rebuilds an ellipse or rectangle at the stored size, centred on (x, y). Any other shape
	 * keeps its position but still triggers a redraw.
	 */
	private void updateShape(int x,int y) {
		if(mShape != null) {
			if(mShape instanceof Ellipse2D) mShape = new Ellipse2D.Double(x - mShapeWidth/2, y - mShapeHeight/2, mShapeWidth, mShapeHeight);
			else if(mShape instanceof Rectangle2D) mShape = new Rectangle2D.Double(x - mShapeWidth/2, y - mShapeHeight/2, mShapeWidth, mShapeHeight);
			needRedraw = true;
			repaint();			
		}
	}
	
	public JPopupMenu getPopup() {
		return mPopup;
	}
	
	public Point getPopupPoint() {
		// Returns a copy, so callers cannot move the stored point.
		return new Point(mPopupPoint.x,mPopupPoint.y);
	}
	
	public Map<String,AbstractOverlay> getOverlays() {
		// Returns the live map, not a copy.
		return mOverlayMap;
	}
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        setMinimumSize(new Dimension(500, 500));
        setPreferredSize(new Dimension(700, 700));
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                formMouseDragged(evt);
            }
            public void mouseMoved(MouseEvent evt) {
                formMouseMoved(evt);
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        setLayout(new GridBagLayout());
    }

    private void formComponentResized(ComponentEvent evt) {                                      
    	int width = evt.getComponent().getWidth();
    	int height = evt.getComponent().getHeight();
    	// The ABGR type has an alpha channel, which lets cleared areas stay transparent. A zero
    	// width or height makes this constructor throw.
    	overlayImage = new BufferedImage(width,height,BufferedImage.TYPE_4BYTE_ABGR);
    	
    	for(AbstractOverlay overlay: mLayerMap.values()) {
    		overlay.setImageBounds(width,height);
    	}
		// A fresh Dimension with a null old value, so every resize is reported.
		ps.firePropertyChange(PANEL_RESIZED,null,new Dimension(this.getWidth(),this.getHeight()));
		needRedraw = true;
    	repaint();
    }                                     

    private void formMouseMoved(MouseEvent evt) {                                
    	// The readout receives raw panel pixel coordinates.
    	if(mReadout != null) mReadout.setXY(evt.getX(),evt.getY());
    	updateShape(evt.getX(),evt.getY());
    	ps.firePropertyChange(MOUSE_MOVED,null,evt);
    }                               

    private void formMouseExited(MouseEvent evt) {                                 
    	if(mReadout != null) mReadout.clearRowAndCol();
    	mExited = true;
    	mEntered = false;
    	// During a drag the shape is kept; formMouseReleased hides it if the pointer is still
    	// outside.
    	if(!mIsDragging) {
    		mDrawShape = false;
    		needRedraw = true;
			repaint(); 
      	}
   }                                

    private void formMousePressed(MouseEvent evt) {                                  
    	// Press and release both check isPopupTrigger because platforms differ on which event
    	// carries it. The point is stored before showing so OverlayPopupListener can hit-test at
    	// it.
    	if(evt.isPopupTrigger()){
    		mPopupPoint = new Point(evt.getX(),evt.getY());
    		if(mPopup != null) mPopup.show(this,evt.getX(),evt.getY());
    	}
		ps.firePropertyChange(MOUSE_PRESSED,null,evt);
    }                                 

    private void formMouseDragged(MouseEvent evt) {                                  
    	mIsDragging = true;
    	updateShape(evt.getX(),evt.getY());
		ps.firePropertyChange(MOUSE_DRAGGED,null,evt);	
   }                                 

    private void formMouseEntered(MouseEvent evt) {                                  
    	mEntered = true;
    	mExited = false;
    	// The shape reappears at its last position until the next move or drag recentres it.
    	mDrawShape = true;
    	needRedraw = true;
		repaint();
    }                                 

    private void formMouseReleased(MouseEvent evt) {                                   
    	if(evt.isPopupTrigger()){
    		mPopupPoint = new Point(evt.getX(),evt.getY());
    		if(mPopup != null) mPopup.show(this,evt.getX(),evt.getY());
    	}
    	mIsDragging = false;
    	// Completes a drag that ended outside the panel by hiding the shape now.
    	if(mExited) {
    		mDrawShape = false;
    		needRedraw = true;
			repaint(); 		
       	}
		ps.firePropertyChange(MOUSE_RELEASED,null,evt);	
    }                                  

}
