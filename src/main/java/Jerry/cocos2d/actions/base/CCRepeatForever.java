/*
 * Wraps one action and restarts it on the same node whenever it finishes, so it never ends by
 * itself.
 */
package Jerry.cocos2d.actions.base;

import Jerry.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCAction action;

	private CCRepeatForever(CCAction action) {
		this.action = action;
	}

	public static CCRepeatForever action(CCAction action) {
		return new CCRepeatForever(action);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		action.start(node);
	}

	@Override
	public void step(float dt) {
		action.step(dt);
		if (action.isDone()) {
			// A restart drops any time past the inner action's end, and the next round begins on
			// the following tick.
			action.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
