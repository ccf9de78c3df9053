/*
 * Picks the popup menu for a click on an OverlayPanel. The first overlay whose isClicked accepts
 * the panel's stored popup point supplies its own menu; otherwise the panel's current popup is
 * used.
 */
package widgets;

import Utility.MyPopupListener;

import java.awt.Point;
import java.util.Map;

import javax.swing.JPopupMenu;

import overlays.AbstractOverlay;

public class OverlayPopupListener extends MyPopupListener {

	OverlayPanel mOverlayPanel = null;
	
	public OverlayPopupListener(OverlayPanel overlayPanel, JPopupMenu popup) {
		super(overlayPanel, popup);
		mOverlayPanel = overlayPanel;
	}

	@Override
	protected boolean maybeShowPopup() {
		boolean showPopup = true;
		JPopupMenu popup = mOverlayPanel.getPopup();
		boolean popupSet = false;
		Map<String, AbstractOverlay> map = mOverlayPanel.getOverlays();
		Point p = mOverlayPanel.getPopupPoint(); 
		// HashMap order is unspecified, so when several overlays claim the point, which one wins
		// is arbitrary.
		for(String key: map.keySet()) {
			AbstractOverlay overlay = map.get(key);
			if(overlay.isClicked(p)) {
				popupSet = true;
				mPopup = overlay.getPopup();
				break;
			}
		}
		
		if(!popupSet) mPopup = popup;
		return showPopup;
	}
}
