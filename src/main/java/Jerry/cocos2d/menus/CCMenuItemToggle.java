/*
 * A menu item that cycles through image items, showing the current one and forwarding press state
 * and drawing to it.
 */
package Jerry.cocos2d.menus;

import android.graphics.Canvas;

/** A menu item that shows one of its items; each activation shows the next, then calls back. */
public class CCMenuItemToggle extends CCMenuItem {
	/**
	 * These items are not children of this node. They never enter the tree and are drawn only
	 * through this node.
	 */
	private final CCMenuItemImage[] items;
	private int index;

	private CCMenuItemToggle(Object target, String selector, CCMenuItemImage[] items) {
		super(target, selector);
		this.items = items;
		// Needs at least one item. The size follows whichever item is shown.
		contentSize = items[0].getBoundingBox().size;
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItemImage... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	@Override
	public void selected() {
		items[index].selected();
	}

	@Override
	public void unselected() {
		items[index].unselected();
	}

	@Override
	public void activate() {
		// Wraps around: with 3 items, index 2 goes to 0. The switch happens before the callback,
		// so the callback sees the new state.
		index = (index + 1) % items.length;
		contentSize = items[index].getBoundingBox().size;
		super.activate();
	}

	@Override
	protected void draw(Canvas canvas) {
		// Calling draw directly skips the item's own transform, so it is drawn in this node's
		// space.
		items[index].draw(canvas);
	}
}
