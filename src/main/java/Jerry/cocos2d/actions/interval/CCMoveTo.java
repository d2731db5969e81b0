/*
 * Moves a node in a straight line from where it is at start to a fixed end point.
 */
package Jerry.cocos2d.actions.interval;

import Jerry.cocos2d.nodes.CCNode;
import Jerry.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint end;
	private CGPoint from;

	private CCMoveTo(float duration, CGPoint end) {
		super(duration);
		this.end = end;
	}

	public static CCMoveTo action(float duration, CGPoint end) {
		return new CCMoveTo(duration, end);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		// Read at start, so each run begins at the node's current position.
		from = node.getPosition();
	}

	@Override
	protected void update(float t) {
		// Linear, so t 0.5 puts the node midway between from and end.
		target.setPosition(from.x + (end.x - from.x) * t, from.y + (end.y - from.y) * t);
	}
}
