/*
 * Fades a sprite from opaque to transparent over its duration.
 */
package Jerry.cocos2d.actions.interval;

import Jerry.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCIntervalAction {

	private CCFadeOut(float duration) {
		super(duration);
	}

	public static CCFadeOut action(float duration) {
		return new CCFadeOut(duration);
	}

	/**
	 * t 0.5 gives opacity 127. The target must be a CCSprite.
	 */
	@Override
	protected void update(float t) {
		((CCSprite) target).setOpacity((int) (255 * (1 - t)));
	}
}
