/*
 * Runs several actions in order on one node and ends when the last one ends.
 */
package Jerry.cocos2d.actions.interval;

import Jerry.cocos2d.actions.base.CCAction;
import Jerry.cocos2d.nodes.CCNode;

/** Runs its actions one after the other. */
public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	private CCSequence(CCAction[] actions) {
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		// Needs at least one action. Restarting resets to the first action, which is how
		// CCRepeatForever loops a sequence.
		actions[0].start(node);
	}

	@Override
	public void step(float dt) {
		CCAction action = actions[current];
		action.step(dt);
		// Each finished action hands over to the next in the same tick. The next one is stepped
		// with 0 so it applies its starting state. A run of instant actions all fire in one tick,
		// and leftover time is not carried over.
		while (action.isDone() && current + 1 < actions.length) {
			action = actions[++current];
			action.start(target);
			action.step(0);
		}
	}

	@Override
	public boolean isDone() {
		// Only the last action decides when the sequence ends.
		return current == actions.length - 1 && actions[current].isDone();
	}
}
