/*
 * Moves a node by a fixed offset along a straight base line, adding a parabolic hop on top for
 * each jump.
 */
package Jerry.cocos2d.actions.interval;

import Jerry.cocos2d.nodes.CCNode;
import Jerry.cocos2d.types.CGPoint;

/** Moves by delta in a number of jumps, each an arc of the given height. */
public class CCJumpBy extends CCIntervalAction {
	private final CGPoint delta;
	private final float height;
	private final int jumps;
	private CGPoint from;

	private CCJumpBy(float duration, CGPoint delta, float height, int jumps) {
		super(duration);
		this.delta = delta;
		this.height = height;
		this.jumps = jumps;
	}

	public static CCJumpBy action(float duration, CGPoint delta, float height, int jumps) {
		return new CCJumpBy(duration, delta, height, jumps);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		// The start point is read when the action starts, so the move is relative to wherever the
		// node is at that moment.
		from = node.getPosition();
	}

	@Override
	protected void update(float t) {
		// jump is the progress within the current hop, and 4*j*(1-j) peaks at 1 when j is 0.5.
		// With 2 jumps, t 0.25 is the top of the first hop. At t 1, jump is 0, so the node lands
		// exactly on from plus delta.
		float jump = (t * jumps) % 1f;
		target.setPosition(from.x + delta.x * t, from.y + delta.y * t + height * 4 * jump * (1 - jump));
	}
}
