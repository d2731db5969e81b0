/*
 * A scene that ticks its own fade timer, draws one of two other scenes under a black overlay, then
 * hands over through replaceScene.
 */
package Jerry.cocos2d.transitions;

import Jerry.cocos2d.layers.CCScene;
import Jerry.cocos2d.nodes.CCDirector;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Shows the outgoing scene fading to black for the first half of the time and the new one coming
 * out of black for the second, then runs the new scene.
 */
public class CCFadeTransition extends CCScene {
	/**
	 * Captured when the transition is made. replaceScene then takes this scene out of the
	 * scheduler and clears its timers and actions, so it is shown frozen.
	 */
	private final CCScene outScene = CCDirector.sharedDirector().getRunningScene();
	private final CCScene inScene;
	private final float duration;
	private float elapsed;

	private CCFadeTransition(float duration, CCScene scene) {
		this.duration = duration;
		inScene = scene;
		// An interval of 0 fires every tick. fade must stay public with a float parameter for
		// perform.
		schedule("fade", 0);
	}

	public static CCFadeTransition transition(float duration, CCScene scene) {
		return new CCFadeTransition(duration, scene);
	}

	public void fade(float dt) {
		elapsed += dt;
		if (elapsed >= duration) {
			// The incoming scene is only drawn until now; replacing makes this transition exit and
			// be cleaned up, which stops the timer.
			CCDirector.sharedDirector().replaceScene(inScene);
		}
	}

	@Override
	public void visit(Canvas canvas) {
		float t = Math.min(1, elapsed / duration);
		(t < 0.5f ? outScene : inScene).visit(canvas);
		// Alpha rises to 255 at mid-time and falls back. t 0.25 or 0.75 gives 127, and t 0.5 gives
		// full black.
		canvas.drawColor(Color.argb((int) (255 * (1 - Math.abs(2 * t - 1))), 0, 0, 0));
	}
}
