/*
 * Groups menu items and finds which one lies under a screen point, for the director's press and
 * release handling.
 */
package Jerry.cocos2d.menus;

import Jerry.cocos2d.layers.CCLayer;
import Jerry.cocos2d.nodes.CCNode;
import Jerry.cocos2d.types.CGPoint;
import Jerry.cocos2d.types.CGRect;

/** A layer of menu items; the director gives a touch to the item under it. */
public class CCMenu extends CCLayer {

	/**
	 * Items are added at z 0 in argument order, so later items sit on top.
	 */
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items) {
			menu.addChild(item);
		}
		return menu;
	}

	/** The topmost visible item under a point of the screen, or null. */
	public CCMenuItem itemForTouch(CGPoint point) {
		// Item boxes are in the menu's space, so the screen point is mapped there first.
		CGPoint local = convertToNodeSpace(point);
		// Walks from the last child, which is drawn last and so lies on top. Every child must be a
		// CCMenuItem for the cast.
		for (int i = children.size() - 1; i >= 0; i--) {
			CCNode item = children.get(i);
			if (item.getVisible() && CGRect.containsPoint(item.getBoundingBox(), local)) {
				return (CCMenuItem) item;
			}
		}
		return null;
	}
}
