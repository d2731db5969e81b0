/*
 * A menu item that draws one of two cached images, chosen by the pressed state.
 */
package Jerry.cocos2d.menus;

import Jerry.cocos2d.nodes.CCSpriteFrame;
import Jerry.cocos2d.types.CGSize;

import android.graphics.Canvas;

/** A menu item showing one image, and another while it is pressed. */
public class CCMenuItemImage extends CCMenuItem {
	private final CCSpriteFrame normalImage, selectedImage;

	private CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		// Both images go through the frame cache, so repeated items share bitmaps.
		normalImage = CCSpriteFrame.frame(normal);
		selectedImage = CCSpriteFrame.frame(selected);
		// The item's size comes from the normal image only. The pressed image is drawn at the same
		// corner whatever its size.
		contentSize = new CGSize(normalImage.bitmap.getWidth(), normalImage.bitmap.getHeight());
	}

	public static CCMenuItemImage item(String normal, String selected) {
		// No target or selector, so activating this item calls nothing.
		return new CCMenuItemImage(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	/** The disabled image is loaded, though no item here is ever disabled. */
	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target, String selector) {
		CCSpriteFrame.frame(disabled);
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	@Override
	protected void draw(Canvas canvas) {
		// Drawn at 0,0 in the node's own y-down space, so the bitmap's top left sits at the item's
		// top left.
		canvas.drawBitmap((isSelected ? selectedImage : normalImage).bitmap, 0, 0, null);
	}
}
