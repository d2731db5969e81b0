/*
 * The base of everything drawn: a tree of nodes, each with a position, anchor, scale and rotation
 * that build its transform to its parent's space. visit uses that transform for drawing,
 * getBoundingBox for hit tests, and convertToNodeSpace for touches. onEnter and onExit, driven by
 * the director's replaceScene and by adding and removing children, put each node of the running
 * tree into the director's scheduler, whose loop calls tick. tick fires named timers and steps
 * actions, both of which call back by reflection through perform.
 */
package Jerry.cocos2d.nodes;

import Jerry.cocos2d.actions.base.CCAction;
import Jerry.cocos2d.types.CGPoint;
import Jerry.cocos2d.types.CGRect;
import Jerry.cocos2d.types.CGSize;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A node of the scene tree. Children are drawn in z order, then in the order added: those below
 * z 0 under the node itself, the others over it. Timers and actions run only while the node is
 * part of the running scene.
 */
public class CCNode {
	protected CCNode parent;
	/**
	 * Kept sorted by z, with ties in the order added. visit relies on this order to split the
	 * children around draw.
	 */
	protected final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private int zOrder;
	private CGPoint position = CGPoint.ccp(0, 0);
	private CGPoint anchorPoint = CGPoint.ccp(0, 0);
	/**
	 * Set by subclasses from their image or text. The anchor offset, the bounding box and the draw
	 * flip all use it.
	 */
	protected CGSize contentSize = new CGSize(0, 0);
	private float scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true;
	private boolean isRunning;
	// selector -> {interval, time since it last fired}
	private final LinkedHashMap<String, float[]> timers = new LinkedHashMap<String, float[]>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		// Adding a child to the node it is already in does nothing.
		if (child.parent == this) {
			return;
		}
		int i = 0;
		// Inserts after every child whose z is at most z. With children at z -1, 0, 0, 2, a new z
		// 0 child goes just before the 2.
		while (i < children.size() && children.get(i).zOrder <= z) {
			i++;
		}
		child.zOrder = z;
		child.parent = this;
		children.add(i, child);
		// Entering registers the child's whole subtree, so timers and actions on it start ticking.
		if (isRunning) {
			child.onEnter();
		}
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
		// Leaving the running tree removes the subtree from the scheduler. cleanup also drops its
		// timers and actions.
		if (isRunning) {
			onExit();
		}
		if (cleanup) {
			cleanup();
		}
	}

	void onEnter() {
		isRunning = true;
		CCDirector.sharedDirector().scheduler.put(this, this);
		for (CCNode child : children) {
			child.onEnter();
		}
	}

	void onExit() {
		isRunning = false;
		CCDirector.sharedDirector().scheduler.remove(this);
		for (CCNode child : children) {
			child.onExit();
		}
	}

	/** Stops the timers and actions of this node and its children for good. */
	void cleanup() {
		// Does not touch the scheduler; onExit does that.
		timers.clear();
		actions.clear();
		for (CCNode child : children) {
			child.cleanup();
		}
	}

	/** Calls the public method selector(dt) of this node every interval seconds. */
	public void schedule(String selector, float interval) {
		// Scheduling a selector again replaces its interval and restarts its count. The
		// LinkedHashMap keeps timers firing in the order they were first scheduled.
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void runAction(CCAction action) {
		// Starts at once, so the action reads the node's state at this call, not at the next tick.
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		// Clears only this node's actions, not its children's.
		actions.clear();
	}

	/** One tick of the main loop: fires the due timers, then steps the actions. */
	void tick(float dt) {
		// Iterates a copy of the keys so that a callback may schedule or unschedule. A timer
		// removed earlier in this tick reads back as null and is skipped.
		for (String selector : timers.keySet().toArray(new String[0])) {
			float[] timer = timers.get(selector);
			// Fires at most once per tick, passing the time gathered and resetting to 0. With
			// interval 0.5 and ticks of 0.3, it fires on the second tick with 0.6, and the extra
			// 0.1 is not kept. An interval of 0 fires every tick.
			if (timer != null && (timer[1] += dt) >= timer[0]) {
				float elapsed = timer[1];
				timer[1] = 0;
				perform(this, selector, float.class, elapsed);
			}
		}
		// Iterates a copy and checks contains, so an action stopped by an earlier one in this tick
		// is not stepped.
		for (CCAction action : actions.toArray(new CCAction[0])) {
			if (actions.contains(action)) {
				action.step(dt);
				if (action.isDone()) {
					actions.remove(action);
				}
			}
		}
	}

	/** Calls the public method target.selector(arg) by reflection. */
	public static void perform(Object target, String selector, Class<?> type, Object arg) {
		// getMethod finds public methods only, and the parameter type must match type exactly:
		// float for timers, Object for callbacks. Exceptions thrown by the method are wrapped too,
		// because InvocationTargetException is reflective.
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(selector, e);
		}
	}

	public void setPosition(CGPoint point) {
		setPosition(point.x, point.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		// Returns a copy, so changing the returned point does not move the node.
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(CGPoint point) {
		anchorPoint = CGPoint.ccp(point.x, point.y);
	}

	public CGPoint getAnchorPoint() {
		return CGPoint.ccp(anchorPoint.x, anchorPoint.y);
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	/** Degrees, clockwise. */
	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	private Matrix nodeToParent() {
		Matrix matrix = new Matrix();
		// Built anchor first: shift so the anchor sits on the origin, then scale, rotate, and move
		// to the position. With anchor 0.5,0.5 and size 100x50 at 200,300, the box spans x 150 to
		// 250 and y 275 to 325.
		matrix.setTranslate(-anchorPoint.x * contentSize.width, -anchorPoint.y * contentSize.height);
		matrix.postScale(scaleX, scaleY);
		// Negated because the scene's y axis points up, which makes positive degrees turn
		// clockwise on screen.
		matrix.postRotate(-rotation);
		matrix.postTranslate(position.x, position.y);
		return matrix;
	}

	/** The node's box in its parent's space. */
	public CGRect getBoundingBox() {
		RectF box = new RectF(0, 0, contentSize.width, contentSize.height);
		// mapRect gives the axis-aligned bounds of the transformed box, so a rotated node gets a
		// larger box.
		nodeToParent().mapRect(box);
		// top is the smaller y, which in the y-up space is the bottom edge, so origin is the
		// bottom-left corner.
		return CGRect.make(box.left, box.top, box.width(), box.height());
	}

	/** Maps a point of the screen's space into this node's own space. */
	public CGPoint convertToNodeSpace(CGPoint point) {
		Matrix matrix = new Matrix();
		// Chains this node's transform, then each ancestor's up to the root, giving node to root.
		// Its inverse maps the other way.
		for (CCNode node = this; node != null; node = node.parent) {
			matrix.postConcat(node.nodeToParent());
		}
		matrix.invert(matrix);
		float[] xy = { point.x, point.y };
		matrix.mapPoints(xy);
		return CGPoint.ccp(xy[0], xy[1]);
	}

	/** Draws this node and its children; the canvas is in the parent's space, y up. */
	public void visit(Canvas canvas) {
		if (!visible) {
			return;
		}
		canvas.save();
		canvas.concat(nodeToParent());
		int i = 0;
		// Children below z 0 are visited first, so they sit under the node's own drawing.
		for (; i < children.size() && children.get(i).zOrder < 0; i++) {
			children.get(i).visit(canvas);
		}
		canvas.save();
		// Flips about half the content height so draw gets y running down from the top. With
		// height 50, draw's y 0 lands on y 50 of the node's space.
		canvas.scale(1, -1, 0, contentSize.height / 2);
		draw(canvas);
		canvas.restore();
		for (; i < children.size(); i++) {
			children.get(i).visit(canvas);
		}
		canvas.restore();
	}

	/** Draws the node itself, with the canvas in its own space, y down from its top left. */
	protected void draw(Canvas canvas) {
	}
}
