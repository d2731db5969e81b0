/*
 * A singleton that drives the engine on the main thread. The activity attaches a view, and resume
 * starts a loop that reposts itself, ticks every node registered in scheduler, and invalidates the
 * view. The view's onDraw and touches come back through drawScene and touch. Scenes change only
 * through replaceScene, which moves nodes out of and into scheduler via onExit and onEnter.
 */
package Jerry.cocos2d.nodes;

import Jerry.cocos2d.layers.CCLayer;
import Jerry.cocos2d.layers.CCScene;
import Jerry.cocos2d.menus.CCMenu;
import Jerry.cocos2d.menus.CCMenuItem;
import Jerry.cocos2d.types.CGPoint;
import Jerry.cocos2d.types.CGSize;
import Jerry.cocos2d.utils.collections.ConcurrentArrayHashMap;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs the scenes: a main loop on the main thread ticks the timers and actions of the running
 * scene's nodes, then redraws its view; the view's touches go to a menu item under the finger,
 * else to the touch-enabled layers.
 */
public class CCDirector {
	/**
	 * About 60 ticks a second. The delay is counted after each tick's work.
	 */
	private static final long TICK_MS = 16;
	private static CCDirector sharedDirector;

	/** Each node of the running scene, with its own timers and actions. */
	final ConcurrentArrayHashMap<CCNode, CCNode> scheduler = new ConcurrentArrayHashMap<CCNode, CCNode>();
	private View view;
	private Handler handler;
	private CCScene runningScene;
	private CCMenuItem touchedItem;
	private long lastTick;

	private final Runnable mainLoop = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			// Seconds since the last tick, measured from uptime, so actions advance by real time
			// even when ticks run late. A tick 40 ms after the last gives dt 0.04.
			float dt = (now - lastTick) / 1000f;
			lastTick = now;
			for (ConcurrentArrayHashMap<CCNode, CCNode>.Entry e = scheduler.firstValue(); e != null; e = scheduler.nextValue(e)) {
				e.getValue().tick(dt);
			}
			view.invalidate();
			// Reposted every time, so removeCallbacks in pause stops the loop.
			handler.postDelayed(this, TICK_MS);
		}
	};

	public static CCDirector sharedDirector() {
		// Created on first use with no locking, so calls belong on the main thread.
		if (sharedDirector == null) {
			sharedDirector = new CCDirector();
		}
		return sharedDirector;
	}

	public void attachInView(View view) {
		// Stops any loop posted on an earlier handler before that handler is replaced.
		pause();
		this.view = view;
		// Tied to the main looper, so ticks, drawing and touches all run on one thread.
		handler = new Handler(Looper.getMainLooper());
	}

	public Activity getActivity() {
		// The view's context must be an Activity, since CCSpriteFrame loads assets through it.
		return (Activity) view.getContext();
	}

	public CGSize winSize() {
		// Uses the display's pixel size, not the view's own bounds.
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		return new CGSize(metrics.widthPixels, metrics.heightPixels);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void replaceScene(CCScene scene) {
		CCNode outgoing = runningScene, incoming = scene;
		if (outgoing != null) {
			// The outgoing tree leaves the scheduler and loses its timers and actions for good.
			outgoing.onExit();
			outgoing.cleanup();
		}
		// Cleared so that a release after the switch cannot activate an item of the old scene.
		touchedItem = null;
		runningScene = scene;
		// scene must not be null. Entering registers its whole tree for ticking.
		incoming.onEnter();
	}

	public void pause() {
		if (handler != null) {
			handler.removeCallbacks(mainLoop);
		}
	}

	public void resume() {
		// Needs attachInView to have run, because the loop is posted on its handler. Removing
		// first keeps a second resume from running two loops.
		pause();
		// Resetting the clock keeps the paused time out of the first dt.
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(mainLoop, TICK_MS);
	}

	/** A touch's point, y down from the top, in the engine's space, y up from the bottom. */
	public CGPoint convertToGL(CGPoint point) {
		// With a height of 800, a touch at y 100 becomes y 700.
		return CGPoint.ccp(point.x, winSize().height - point.y);
	}

	void drawScene(Canvas canvas) {
		if (runningScene != null) {
			canvas.save();
			// Moving the origin to the bottom and flipping y gives the scene a y-up space, so
			// engine y 0 lands on the canvas's bottom edge.
			canvas.translate(0, winSize().height);
			canvas.scale(1, -1);
			runningScene.visit(canvas);
			canvas.restore();
		}
	}

	boolean touch(MotionEvent event) {
		if (runningScene == null) {
			return false;
		}
		// MotionEvent coordinates are in the view's space with y down, and are used here as screen
		// space.
		CGPoint point = convertToGL(CGPoint.make(event.getX(), event.getY()));
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		// Visible layers in tree order, parents before children. Menus later in the list are
		// treated as on top.
		collectLayers(runningScene, layers);
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchedItem = null;
			// Menus are searched from the last one collected, and the first item hit wins.
			for (int i = layers.size() - 1; i >= 0 && touchedItem == null; i--) {
				if (layers.get(i) instanceof CCMenu) {
					touchedItem = ((CCMenu) layers.get(i)).itemForTouch(point);
				}
			}
			// A press on an item is kept from the layers entirely, and so is its release.
			if (touchedItem != null) {
				touchedItem.selected();
				return true;
			}
			// Otherwise every touch-enabled layer gets the press, whatever it returns.
			for (CCLayer layer : layers) {
				if (layer.isTouchEnabled()) {
					layer.ccTouchesBegan(event);
				}
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			CCMenuItem item = touchedItem;
			touchedItem = null;
			if (item != null) {
				item.unselected();
				// Fires only if the finger is lifted over the same item and the item is still in a
				// menu. Lifting anywhere else just unpresses it.
				if (item.parent != null && ((CCMenu) item.parent).itemForTouch(point) == item) {
					item.activate();
				}
				return true;
			}
			for (CCLayer layer : layers) {
				if (layer.isTouchEnabled()) {
					layer.ccTouchesEnded(event);
				}
			}
		}
		// Returning true for every event, moves included, keeps the view receiving the rest of the
		// gesture.
		return true;
	}

	private static void collectLayers(CCNode node, ArrayList<CCLayer> layers) {
		// A hidden node hides its whole subtree from touches.
		if (node.getVisible()) {
			if (node instanceof CCLayer) {
				layers.add((CCLayer) node);
			}
			for (CCNode child : node.children) {
				collectLayers(child, layers);
			}
		}
	}
}
