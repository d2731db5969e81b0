/*
 * Turns elapsed seconds into a progress from 0 to 1 and hands it to the subclass's update.
 */
package Jerry.cocos2d.actions.interval;

import Jerry.cocos2d.actions.base.CCAction;
import Jerry.cocos2d.nodes.CCNode;

/** An action that lasts a given time. */
public abstract class CCIntervalAction extends CCAction {
	private final float duration;
	private float elapsed;

	protected CCIntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		// Reset so the same action can run again, as CCSequence and CCRepeatForever restart it.
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		// Clamped so the last step lands exactly on 1. With duration 0.5 and steps of 0.2, t goes
		// 0.4, 0.8, 1.
		update(Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	/** Sets the target as it is at t, from 0 (start) to 1 (end). */
	protected abstract void update(float t);
}
