/*
 * Steps a sprite through an animation's frames over a time set by the frame count.
 */
package Jerry.cocos2d.actions.interval;

import Jerry.cocos2d.nodes.CCAnimation;
import Jerry.cocos2d.nodes.CCSprite;
import Jerry.cocos2d.nodes.CCSpriteFrame;

import java.util.ArrayList;

/** Shows each frame of an animation in turn, for the animation's delay. */
public class CCAnimate extends CCIntervalAction {
	private final ArrayList<CCSpriteFrame> frames;

	private CCAnimate(CCAnimation animation) {
		// Total time is frame count times delay, so 3 frames at 0.1 s last 0.3 s. Frames added to
		// the shared list later do not lengthen it.
		super(animation.frames().size() * animation.delay());
		frames = animation.frames();
	}

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation);
	}

	@Override
	protected void update(float t) {
		// Scales t to a frame index and clamps it. With 3 frames, t 0.5 gives index 1, and t 1
		// would give 3, which is clamped to 2. The target must be a CCSprite.
		int index = Math.min(frames.size() - 1, (int) (t * frames.size()));
		((CCSprite) target).setDisplayFrame(frames.get(index));
	}
}
