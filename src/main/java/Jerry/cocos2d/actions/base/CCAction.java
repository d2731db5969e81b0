/*
 * Defines the start, step and isDone cycle that every action follows.
 */
package Jerry.cocos2d.actions.base;

import Jerry.cocos2d.nodes.CCNode;

/** Something a node does over time; the node steps it each tick until it is done. */
public abstract class CCAction {
	protected CCNode target;

	/**
	 * Overrides must call this first so that step can use target.
	 */
	public void start(CCNode node) {
		target = node;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();
}
