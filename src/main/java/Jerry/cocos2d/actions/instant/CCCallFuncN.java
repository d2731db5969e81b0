/*
 * An instant action that calls a named method each time it is stepped, passing the node that runs
 * it.
 */
package Jerry.cocos2d.actions.instant;

import Jerry.cocos2d.actions.base.CCAction;
import Jerry.cocos2d.nodes.CCNode;

/** Calls receiver.selector(node) once, with the node that runs it. */
public class CCCallFuncN extends CCAction {
	private final Object receiver;
	private final String selector;
	private boolean done;

	private CCCallFuncN(Object receiver, String selector) {
		this.receiver = receiver;
		this.selector = selector;
	}

	public static CCCallFuncN action(Object receiver, String selector) {
		return new CCCallFuncN(receiver, selector);
	}

	@Override
	public void step(float dt) {
		done = true;
		// The method must be public and take exactly one Object parameter, because perform looks
		// it up by that type. done is already true if the call throws.
		CCNode.perform(receiver, selector, Object.class, target);
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
