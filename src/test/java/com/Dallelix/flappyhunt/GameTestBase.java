/*
 * Runs the real game activity under Robolectric for the tests that extend it. start clears static
 * counters and recorded sounds left by earlier tests, then builds a fresh FlappyHuntActivity
 * showing the main menu. Helpers turn 768x1024 design points into screen touches and pixel reads,
 * advance game time by idling the main looper, and read private engine fields by reflection.
 * startGame, kill and endGame chain these into a player's steps and rely on where the menu, choice
 * and game screens put their buttons.
 */
package com.Dallelix.flappyhunt;

import static org.robolectric.Shadows.shadowOf;

import Jerry.cocos2d.nodes.CCDirector;
import Jerry.cocos2d.sound.SoundEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/** Starts the game as a player does and drives it: taps through the activity, time through the looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected FlappyHuntActivity activity;

	@Before
	public void start() {
		// These are statics, so their values would otherwise carry over from one test to the next
		// in the same JVM.
		Global.ADSCOUNT = 0;
		GameEndScene.COUNT = 0;
		SoundPool pool = (SoundPool) field(SoundEngine.sharedEngine(), "soundPool");
		// Without a pool yet there are no played sounds to clear.
		if (pool != null) {
			shadowOf(pool).clearPlayed();
		}
		activity = Robolectric.buildActivity(FlappyHuntActivity.class).setup().get();
	}

	protected static void idle(float seconds) {
		// Seconds become whole milliseconds, truncated, so any fraction of a millisecond is
		// dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A tap at a point of the 768x1024 design space. */
	protected void tapDesign(float x, float y) {
		touchDesign(MotionEvent.ACTION_DOWN, x, y);
		touchDesign(MotionEvent.ACTION_UP, x, y);
	}

	protected void touchDesign(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// getY grows upward from the screen bottom while MotionEvent y grows downward, so the
		// touch y is G_SHEIGHT - getY(y); with getY(0) = G_SHEIGHT, design y 0 becomes touch y 0
		// at the top.
		MotionEvent event = MotionEvent.obtain(now, now, action, Global.getX(x), Global.G_SHEIGHT - Global.getY(y), 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The layer that the running scene shows. */
	protected static Object layer() {
		// Holds only while each scene keeps its layer as child 0.
		return ((List<?>) field(CCDirector.sharedDirector().getRunningScene(), "children")).get(0);
	}

	protected static Object field(Object object, String name) {
		try {
			Class<?> type = object.getClass();
			// Walks up the superclasses until one declares the field; the first declaration found
			// wins, so a subclass field hides a same-named one above it.
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return field.get(object);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	protected static ShadowSoundPool sounds() {
		return shadowOf((SoundPool) field(SoundEngine.sharedEngine(), "soundPool"));
	}

	/** The colour the screen shows at a point of the design space. */
	protected int pixel(float x, float y) {
		Bitmap screen = Bitmap.createBitmap((int) Global.G_SWIDTH, (int) Global.G_SHEIGHT, Bitmap.Config.ARGB_8888);
		activity.getWindow().getDecorView().draw(new Canvas(screen));
		return screen.getPixel((int) Global.getX(x), (int) (Global.G_SHEIGHT - Global.getY(y)));
	}

	/** Menu > Start, then the given choice: the game that starts. */
	protected GameScene startGame(int choice) {
		// (384, 510) is the menu's Start button; one second outlasts the fade, which
		// menuStartFadesToTheChoiceScreen shows ends between 0.4 and 0.9 s.
		tapDesign(384, 510);
		idle(1);
		// Matches OptionScene, which centres item i at design y 200 + 300i.
		tapDesign(384, 200 + choice * 300);
		idle(0.1f);
		return (GameScene) layer();
	}

	/** Kills n birds, one tap each, at a point of the design space. */
	protected void kill(GameScene game, int n) {
		for (int i = 0; i < n; i++) {
			idle(0.02f);
			// Moving the first bird under the tap point makes every tap a hit; the short idle
			// before it advances time between taps.
			game.m_aryBird.get(0).setPosition(Global.getX(384), Global.getY(400));
			tapDesign(384, 400);
		}
	}

	/** Sends a bird past x 800: the game ends on the next tick. */
	protected GameEndScene endGame(GameScene game) {
		// Design x 801 is just past 800, and 0.05 s lets at least one tick run before the layer is
		// read.
		game.m_aryBird.get(0).setPosition(Global.getX(801), Global.getY(400));
		idle(0.05f);
		return (GameEndScene) layer();
	}
}
