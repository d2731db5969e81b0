/*
 * A node the director sends touches to. Subclasses override the handlers, which are called only
 * while touch is enabled and the layer and all its ancestors are visible.
 */
package Jerry.cocos2d.layers;

import Jerry.cocos2d.nodes.CCNode;

import android.view.MotionEvent;

/** A node that can take touches: the director hands them on while touch is enabled. */
public class CCLayer extends CCNode {
	private boolean isTouchEnabled;

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled;
	}

	/**
	 * The director does not use the return value.
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
