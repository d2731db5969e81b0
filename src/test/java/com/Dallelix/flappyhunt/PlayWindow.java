/*
 * Runs the game on the test thread in a loop while Swing's event thread collects mouse and key
 * input. Each pass drains the input queue into touches or Back, advances the main looper by one
 * frame, follows intents the top activity started with a stack of activities, then draws the top
 * activity and any showing dialog into an Android bitmap and copies its pixels into the
 * BufferedImage the panel paints. The input queue and the image lock are the only state the two
 * threads share. The loop ends once the window is closed, since DISPOSE_ON_CLOSE makes it
 * undisplayable.
 */
package com.Dallelix.flappyhunt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runner.Runner;
import org.junit.runner.manipulation.Filter;
import org.junit.runner.manipulation.Filterable;
import org.junit.runner.manipulation.NoTestsRemainException;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the game for a person, hosted by Robolectric in a desktop window (needs a display).
 * Each frame advances the game's time and shows the top screen: an open dialog over the activity,
 * or an activity of this app started by intent, until it finishes. The mouse gives touches, Escape
 * the Back key. Run with: mvn test -Dtest=PlayWindow
 */
@RunWith(PlayWindow.HeadfulRobolectric.class)
public class PlayWindow {
	/**
	 * Each pass idles the looper for this span and also sleeps for it, so game time runs no faster
	 * than wall time and lags behind it by each pass's own work.
	 */
	private static final long FRAME_MS = 16;

	/** Asks AWT for a display before Robolectric's runner sets java.awt.headless. */
	public static final class HeadfulRobolectric extends Runner implements Filterable {
		static {
			// Runs when the runner class is initialized, which is before its constructor creates
			// the delegate.
			GraphicsEnvironment.isHeadless();
		}

		/**
		 * All JUnit calls go to this ordinary Robolectric runner; the wrapper only adds the static
		 * initializer above.
		 */
		private final RobolectricTestRunner delegate;

		public HeadfulRobolectric(Class<?> testClass) throws InitializationError {
			delegate = new RobolectricTestRunner(testClass);
		}

		@Override public Description getDescription() { return delegate.getDescription(); }
		@Override public void run(RunNotifier notifier) { delegate.run(notifier); }
		@Override public void filter(Filter filter) throws NoTestsRemainException { delegate.filter(filter); }
	}

	@Test
	public void play() throws Exception {
		ArrayDeque<Activity> activities = new ArrayDeque<Activity>();
		activities.push(Robolectric.buildActivity(FlappyHuntActivity.class).setup().get());
		View decor = activities.peek().getWindow().getDecorView();
		// The panel takes the size of the activity's decor view after setup, so window pixels map
		// one to one onto view pixels.
		int w = decor.getWidth(), h = decor.getHeight();
		Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		int[] pixels = new int[w * h];
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		// Entries are {action, x, y} from the event thread; action -1 stands for the Escape key.
		ConcurrentLinkedQueue<int[]> input = new ConcurrentLinkedQueue<int[]>();
		JFrame window = new JFrame("Flappy Hunt (Robolectric)");
		JPanel panel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				// Shares the lock with setRGB in the loop, so a paint never shows a half-copied
				// frame.
				synchronized (image) {
					g.drawImage(image, 0, 0, null);
				}
			}
		};
		// invokeAndWait makes the window visible before the loop checks isDisplayable, which would
		// otherwise be false and end the loop at once.
		SwingUtilities.invokeAndWait(() -> {
			panel.setPreferredSize(new Dimension(w, h));
			MouseAdapter mouse = new MouseAdapter() {
				@Override public void mousePressed(MouseEvent e) { input.add(new int[] { MotionEvent.ACTION_DOWN, e.getX(), e.getY() }); }
				@Override public void mouseDragged(MouseEvent e) { input.add(new int[] { MotionEvent.ACTION_MOVE, e.getX(), e.getY() }); }
				@Override public void mouseReleased(MouseEvent e) { input.add(new int[] { MotionEvent.ACTION_UP, e.getX(), e.getY() }); }
			};
			panel.addMouseListener(mouse);
			panel.addMouseMotionListener(mouse);
			window.addKeyListener(new KeyAdapter() {
				@Override public void keyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) input.add(new int[] { -1, 0, 0 });
				}
			});
			window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			window.add(panel);
			window.pack();
			window.setVisible(true);
		});

		long downTime = 0;
		while (window.isDisplayable()) {
			Activity top = activities.peek();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Touches go to the dialog while one is showing, so the activity under it gets none.
			View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
			int[] in;
			while ((in = input.poll()) != null) {
				if (in[0] < 0) {
					// Back goes to the top activity even while a dialog shows.
					top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					continue;
				}
				long now = SystemClock.uptimeMillis();
				// The press time is kept across moves and the release, so every event of one
				// gesture carries the same downTime.
				downTime = in[0] == MotionEvent.ACTION_DOWN ? now : downTime;
				int[] at = new int[2];
				// Mouse points are relative to the panel; subtracting the view's screen location
				// gives view coordinates, which differ for a dialog window placed away from the
				// origin.
				screen.getLocationOnScreen(at);
				MotionEvent event = MotionEvent.obtain(downTime, now, in[0], in[1] - at[0], in[2] - at[1], 0);
				screen.dispatchTouchEvent(event);
				event.recycle();
			}
			// Idling after dispatch lets the touches be handled within this frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));

			// Only the top activity's intents are checked, at most one per pass; implicit intents
			// without a component, such as the share and store ones, are printed but not opened.
			Intent started = shadowOf(top).getNextStartedActivity();
			if (started != null) {
				System.out.println("started: " + started);
				if (started.getComponent() != null) {
					activities.push(Robolectric.buildActivity(
							Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get());
				}
			}
			// A finishing activity is dropped one pass later; the first activity is never dropped,
			// so there is always something to draw.
			if (top.isFinishing() && activities.size() > 1) {
				activities.pop();
			}

			// Black first, so parts the views leave undrawn don't keep the previous frame.
			frame.eraseColor(0xff000000);
			Canvas canvas = new Canvas(frame);
			activities.peek().getWindow().getDecorView().draw(canvas);
			if (dialog != null && dialog.isShowing()) {
				int[] at = new int[2];
				screen.getLocationOnScreen(at);
				// The dialog's decor is drawn at its own screen offset, over the activity.
				canvas.translate(at[0], at[1]);
				screen.draw(canvas);
			}
			// getPixels gives ARGB ints in the row layout setRGB takes, so no conversion is
			// needed.
			frame.getPixels(pixels, 0, w, 0, 0, w, h);
			synchronized (image) {
				image.setRGB(0, 0, w, h, pixels, 0, w);
			}
			panel.repaint();
			Thread.sleep(FRAME_MS);
		}
	}
}
