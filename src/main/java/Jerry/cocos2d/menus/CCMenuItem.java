/*
 * The base menu entry. The director marks it selected on press and activates it on a release over
 * it.
 */
package Jerry.cocos2d.menus;

import Jerry.cocos2d.nodes.CCNode;
import Jerry.cocos2d.types.CGPoint;

/** A menu entry: when activated it calls target.selector(this). */
public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	protected boolean isSelected;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		// Centered, so the position marks the item's middle.
		setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
	}

	public void selected() {
		isSelected = true;
	}

	public void unselected() {
		isSelected = false;
	}

	public void activate() {
		// A null selector makes the item inert. Otherwise the target needs a public method taking
		// one Object.
		if (selector != null) {
			perform(target, selector, Object.class, this);
		}
	}
}
