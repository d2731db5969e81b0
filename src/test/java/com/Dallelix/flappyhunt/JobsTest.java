/*
 * End-to-end checks of what a player can do, each starting from the main menu that GameTestBase
 * builds: menu buttons, the hero choice, shooting birds, the blast and sonic weapons armed by kill
 * counts, pause, game over with the best score, the rating and ad dialogs on alternate end
 * screens, sharing, the leaderboard path through FirstActivity, the screenshot writer and some
 * engine utilities. Results are read from what the player sees or what leaves the app: screen
 * pixels compared with sprite images, played sounds, started intents, saved preferences and the
 * log lines of the ad stubs.
 */
package com.Dallelix.flappyhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Jerry.cocos2d.nodes.CCDirector;
import Jerry.cocos2d.nodes.CCSpriteFrame;
import Jerry.cocos2d.transitions.CCFadeTransition;
import Jerry.cocos2d.types.ccQuad2;
import Jerry.cocos2d.types.util.ccQuad2Util;
import Jerry.cocos2d.utils.CCFormatter;
import Jerry.cocos2d.utils.Util7;
import Jerry.cocos2d.utils.collections.ConcurrentArrayHashMap;
import Jerry.cocos2d.utils.pool.ConcOneClassPool;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class JobsTest extends GameTestBase {

	@Test
	public void startShowsTheMainMenu() {
		assertTrue(layer() instanceof MenuScene);
		// The design width is 768, so the x scale is the screen width over 768.
		assertEquals(Global.G_SWIDTH / 768, Global.G_SCALEX, 0);
		assertEquals("Soccer ball", Global.STR_NAME[2]);
		// Design point (5, 1019) is near the bottom-left corner, where the background image is
		// expected to show its pixel (5, 5).
		assertEquals(frame("bg.png", 5, 5), pixel(5, 1019));
		assertEquals(frame("logo.png", 300, 10), pixel(384, 250 - 110));
		// Each button's pixel (10, 50) is looked for 160 units left of centre on its row; rows
		// 510, 630 and 758 are where other tests tap Start, More and Score.
		assertEquals(frame("btn_start_normal.png", 10, 50), pixel(384 - 160, 510));
		assertEquals(frame("btn_more_normal.png", 10, 50), pixel(384 - 160, 630));
		assertEquals(frame("btn_score_normal.png", 10, 50), pixel(384 - 160, 758));
	}

	private static int frame(String file, int x, int y) {
		// Reads the sprite frame's own bitmap, unscaled, for comparison with the screen.
		return CCSpriteFrame.frame(file).bitmap.getPixel(x, y);
	}

	@Test
	public void menuStartFadesToTheChoiceScreen() {
		tapDesign(384, 510);
		// Checked at 0.4 s the fade is still running; by 0.9 s in total the choice layer has
		// replaced it.
		idle(0.4f);
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof CCFadeTransition);
		idle(0.5f);
		assertTrue(layer() instanceof OptionScene);
	}

	@Test
	public void aChoiceStartsAGameWithItsHeroAndBackground() {
		GameScene game = startGame(2);
		assertEquals(2, Global.idxSelected);
		assertFalse(game.m_aryBird.isEmpty());
		// assertSame relies on CCSpriteFrame.frame giving one shared frame per file name.
		assertSame(CCSpriteFrame.frame("ball0.png"), field(game.m_aryBird.get(0), "frame"));
		assertEquals(frame("bg_soccer.png", 5, 5), pixel(5, 1019));
	}

	@Test
	public void aTapOnABirdKillsItAndCountsIt() {
		GameScene game = startGame(0);
		idle(0.5f);
		assertEquals(5, game.m_aryBird.size());
		Bird bird = game.m_aryBird.get(0), other = game.m_aryBird.get(1);
		// Another bird's x, taken before the kill, shows that the survivors keep moving
		// afterwards.
		float x = other.getPosition().x;
		kill(game, 1);
		assertTrue(sounds().wasResourcePlayed(R.raw.fire));
		assertTrue(sounds().wasResourcePlayed(R.raw.point));
		assertFalse(game.m_aryBird.contains(bird));
		idle(0.6f);
		assertEquals(Global.getX(384), game.m_sTarget.getPosition().x, 0.01);
		assertEquals("1", field(game.m_lbScoreLabel, "string"));
		assertTrue(other.getPosition().x > x);
		// The dead bird is not detached at once; within about two more seconds it has no parent.
		idle(2);
		assertNull(field(bird, "parent"));
	}

	@Test
	public void blastIsArmedAfterThirtyKillsAndKillsAround() {
		GameScene game = startGame(0);
		// The blast threshold is 30 kills, so the count is checked on both sides of it.
		kill(game, 29);
		assertFalse(game.btnBlast.getVisible());
		kill(game, 1);
		assertTrue(game.btnBlast.getVisible());
		// (190, 950) is the blast button: choosing it sets weapon 1 and the target sprite to frame
		// 1 of g_frmTarget.
		tapDesign(190, 950);
		assertEquals(1, game.currentWeaponIdx);
		assertSame(Global.getSpriteFromAnimation(Global.g_frmTarget, 1), field(game.m_sTarget, "frame"));

		Bird near = game.m_aryBird.get(0), far = game.m_aryBird.get(1);
		// Birds 140 and 160 design units right of the tap point: the blast's reach lies between
		// the two, so near dies and far survives.
		near.setPosition(Global.getX(384 + 140), Global.getY(400));
		far.setPosition(Global.getX(384 + 160), Global.getY(400));
		tapDesign(384, 400);
		assertFalse(game.m_aryBird.contains(near));
		assertTrue(game.m_aryBird.contains(far));
		assertTrue(sounds().wasResourcePlayed(R.raw.blast));
		// One blast shot uses up the weapon: back to weapon 0 with the button hidden.
		assertEquals(0, game.currentWeaponIdx);
		assertFalse(game.btnBlast.getVisible());
	}

	@Test
	public void sonicIsArmedAfterFiftyKillsAndKillsAll() {
		GameScene game = startGame(0);
		kill(game, 50);
		assertTrue(game.btnSonic.getVisible());
		// (578, 950) is the sonic button; after it is chosen, a tap on the blast spot still leaves
		// weapon 2 selected.
		tapDesign(578, 950);
		tapDesign(190, 950);
		assertEquals(2, game.currentWeaponIdx);
		tapDesign(384, 400);
		assertTrue(game.m_aryBird.isEmpty());
		assertTrue(sounds().wasResourcePlayed(R.raw.sonic));
		assertEquals(0, game.currentWeaponIdx);
		// Blast stays armed after sonic is used, so its button now selects weapon 1.
		tapDesign(190, 950);
		assertEquals(1, game.currentWeaponIdx);
	}

	@Test
	public void pauseStopsTheGameUntilResumeAndBackGoesToTheMenu() {
		GameScene game = startGame(0);
		// (70, 70) toggles pause; while paused, neither the bird count nor a bird's x may change
		// over a whole second.
		tapDesign(70, 70);
		assertTrue(Global.isPaused);
		int birds = game.m_aryBird.size();
		float x = game.m_aryBird.get(0).getPosition().x;
		idle(1);
		assertEquals(birds, game.m_aryBird.size());
		assertEquals(x, game.m_aryBird.get(0).getPosition().x, 0);
		tapDesign(70, 70);
		assertFalse(Global.isPaused);
		idle(0.6f);
		assertNotEquals(x, game.m_aryBird.get(0).getPosition().x, 0);

		tapDesign(70, 70);
		// While paused, design point (384, 512) is the button that leads back to the main menu.
		tapDesign(384, 512);
		idle(1);
		assertTrue(layer() instanceof MenuScene);
	}

	@Test
	public void gameOverShowsTheScoreAndKeepsTheBest() {
		GameScene game = startGame(0);
		// Two kills make the score 2: the best shows at once, while the current score counts up,
		// reading 1 after 0.06 s and 2 after 0.26 s.
		kill(game, 2);
		GameEndScene end = endGame(game);
		assertEquals("2", field(end.lblBest, "string"));
		idle(0.06f);
		assertEquals("1", field(end.lblCurrentScore, "string"));
		idle(0.2f);
		assertEquals("2", field(end.lblCurrentScore, "string"));
		// Closes the rating dialog of this first end screen; idle(0) runs the work this queues.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);

		// A new activity loads the saved data, so the total and MAXSCORE both read back 2; after
		// updateGameInfo saves a total of 5, the next new activity reads 5.
		Robolectric.buildActivity(FlappyHuntActivity.class).setup();
		assertEquals(2, Global.g_nTotalScore);
		assertEquals(2, PreferenceConnector.readInteger(activity, "MAXSCORE", 0));
		Global.g_nTotalScore = 5;
		Global.updateGameInfo();
		Robolectric.buildActivity(FlappyHuntActivity.class).setup();
		assertEquals(5, Global.g_nTotalScore);
	}

	@Test
	public void everySecondEndScreenShowsAdsTheOthersAskForARating() {
		// GameEndScene.COUNT is reset in start, so this is the first end screen, which asks for a
		// rating.
		endGame(startGame(0));
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0.01f);
		// Accepting saves RATEUS and opens the store page of the app's package.
		assertTrue(PreferenceConnector.readBoolean(activity, "RATEUS", false));
		assertEquals("market://details?id=com.Dallelix.flappyhunt", shadowOf(activity).getNextStartedActivity().getDataString());

		// (384, 630) on the end screen starts a new game, as endScreenButtonsShareAndGoOn also
		// checks.
		tapDesign(384, 630);
		idle(0.1f);
		endGame((GameScene) layer());
		// The ad stubs only log, so the second end screen's ad requests are found through their
		// log tags.
		assertEquals("showInterstitial", ShadowLog.getLogsForTag("Chartboost").get(0).msg);
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.startsWith("show ")));

		tapDesign(384, 630);
		idle(0.1f);
		endGame((GameScene) layer());
		// After the rating was accepted, the third end screen adds no dialog: the latest is still
		// the first one.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void endScreenButtonsShareAndGoOn() {
		endGame(startGame(0));
		// End screen bottom row at design y 850: left shares the Facebook text, right the Twitter
		// text, centre sends an email.
		tapDesign(110, 850);
		assertEquals(Global.FACEBOOK_TEXT, shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		tapDesign(670, 850);
		assertEquals(Global.TWITTER_TEXT, shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		tapDesign(384, 850);
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(Global.EMAIL_SUBJECT, email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Global.EMAIL_BODY, email.getStringExtra(Intent.EXTRA_TEXT));

		tapDesign(384, 630);
		assertTrue(layer() instanceof GameScene);
		idle(0.1f);
		endGame((GameScene) layer());
		// (384, 758) on the end screen returns to the main menu.
		tapDesign(384, 758);
		assertTrue(layer() instanceof MenuScene);
	}

	@Test
	public void menuMoreShowsMoreApps() {
		tapDesign(384, 630);
		assertEquals("showMoreApps", ShadowLog.getLogsForTag("Chartboost").get(0).msg);
	}

	@Test
	public void menuScoreSignsInAndShowsTheLeaderboards() {
		// A saved best of 7 must reach the leaderboard through FirstActivity, which signs in at
		// once with the stub games client.
		PreferenceConnector.writeInteger(activity, "MAXSCORE", 7);
		tapDesign(384, 758);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FirstActivity.class.getName(), intent.getComponent().getClassName());
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
		assertTrue(first.isSignedIn());
		// The stub puts each leaderboard's best score on this intent as an extra keyed by
		// leaderboard id, which lets the test read it.
		Intent leaderboards = shadowOf(first).getNextStartedActivityForResult().intent;
		assertEquals(7L, leaderboards.getLongExtra(first.getString(R.string.leaderboard), 0));
		first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(first.isFinishing());
	}

	@Test
	public void savePngTurnsAGlReadIntoAnUprightArgbImage() {
		// GL rows from the bottom, each pixel's bytes R G B A: bottom red, green; top blue, white
		int[] gl = { 0xff0000ff, 0xff00ff00, 0xffff0000, 0xffffffff };
		// A GL10 proxy whose every call copies the four test words into its seventh argument, the
		// IntBuffer that glReadPixels fills.
		GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> ((IntBuffer) args[6]).put(gl));
		GameEndScene.SavePNG(0, 0, 2, 2, "/shot.png", gl10);
		Bitmap png = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/shot.png");
		// Rows flip and bytes reorder: the top row's first GL word 0xffff0000 (bytes 00 00 ff ff,
		// blue) lands at (0, 0) as ARGB 0xff0000ff, and the bottom-left red word lands at (0, 1)
		// as 0xffff0000.
		assertEquals(0xff0000ff, png.getPixel(0, 0));
		assertEquals(0xffffffff, png.getPixel(1, 0));
		assertEquals(0xffff0000, png.getPixel(0, 1));
		assertEquals(0xff00ff00, png.getPixel(1, 1));
	}

	@Test
	public void engineUtilitiesWorkForTheirCallers() {
		ConcurrentArrayHashMap<String, Integer> map = new ConcurrentArrayHashMap<String, Integer>();
		map.put("a", 1);
		map.put("b", 2);
		map.put("c", 3);
		// Putting an existing key replaces its value rather than adding an entry.
		map.put("b", 20);
		assertEquals(20, (int) map.get("b"));
		assertEquals(1, (int) map.remove("a"));
		assertNull(map.remove("a"));
		// Values come in internal array order, not insertion order: removing "a" is expected to
		// move the last value, 3, into its slot, giving [3, 20].
		assertEquals("[3, 20]", values(map).toString());
		map.remove("b");
		assertEquals("[3]", values(map).toString());
		map.put("d", 4);
		assertEquals("[3, 4]", values(map).toString());

		ConcOneClassPool<Object> pool = new ConcOneClassPool<Object>() {
			@Override
			protected Object allocate() {
				return new Object();
			}
		};
		// A freed object is given out again by the next get; with nothing free, get allocates a
		// new one.
		Object freed = pool.get();
		pool.free(freed);
		assertSame(freed, pool.get());
		assertNotEquals(freed, pool.get());

		assertEquals("7-x", CCFormatter.format("%d-%s", 7, "x"));
		// Byte order reverses: 12 34 56 78 becomes 78 56 34 12, and a value with only the high
		// byte set moves it to the low byte.
		assertEquals(0x78563412, CCFormatter.swapIntToLittleEndian(0x12345678));
		assertEquals(0x000000ff, CCFormatter.swapIntToLittleEndian(0xff000000));

		// The answer follows the package manager's multitouch feature, absent until the shadow
		// declares it.
		assertFalse(Util7.isMultiTouchSupported());
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		assertTrue(Util7.isMultiTouchSupported());

		ccQuad2 quad = new ccQuad2();
		quad.tr_y = 5;
		// tr_y is set first so the zeroing is seen to change it.
		ccQuad2Util.zero(quad);
		assertEquals(0, quad.tr_y, 0);
	}

	private static ArrayList<Integer> values(ConcurrentArrayHashMap<String, Integer> map) {
		ArrayList<Integer> values = new ArrayList<Integer>();
		// Walks entries from firstValue through nextValue until null, which is the order the
		// values assertions expect.
		for (ConcurrentArrayHashMap<String, Integer>.Entry e = map.firstValue(); e != null; e = map.nextValue(e)) {
			values.add(e.getValue());
		}
		return values;
	}
}
