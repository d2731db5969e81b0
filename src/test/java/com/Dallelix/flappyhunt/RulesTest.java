/*
 * Checks engine rules the game relies on, with the same activity set-up as the other tests: design
 * points map to the screen with y flipped, a menu item acts only when released on it and pausing
 * blocks shots, timers and actions run only for nodes in the running scene, and an atlas label
 * draws each character from its own cell of the image.
 */
package com.Dallelix.flappyhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Jerry.cocos2d.nodes.CCLabelAtlas;
import Jerry.cocos2d.nodes.CCSpriteFrame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;

public class RulesTest extends GameTestBase {

	@Test
	public void designSpaceMapsToTheScreenWithYUp() {
		assertEquals(Global.G_SWIDTH / 2, Global.getX(384), 0.001);
		assertEquals(Global.G_SHEIGHT, Global.getY(0), 0.001);
		assertEquals(0, Global.getY(1024), 0.001);
		// y 768 is three quarters of the way down the design space, so getY gives a quarter of the
		// screen height up from the bottom.
		assertEquals(Global.G_SHEIGHT / 4, Global.getY(768), 0.001);
	}

	@Test
	public void aMenuItemTakesItsTouchAndActsOnlyIfReleasedOnIt() {
		MenuScene menu = (MenuScene) layer();
		touchDesign(MotionEvent.ACTION_DOWN, 384, 510);
		assertEquals(true, field(menu.m_iPlay, "isSelected"));
		// Releasing far from the item, at design y 900, clears its selection without acting, so
		// the menu stays.
		touchDesign(MotionEvent.ACTION_UP, 384, 900);
		assertEquals(false, field(menu.m_iPlay, "isSelected"));
		assertTrue(layer() instanceof MenuScene);

		GameScene game = startGame(0);
		tapDesign(70, 70);
		assertFalse(sounds().wasResourcePlayed(R.raw.fire));
		tapDesign(384, 70);
		assertFalse(sounds().wasResourcePlayed(R.raw.fire)); // paused: no shot
		tapDesign(70, 70);
		tapDesign(190, 950); // the blast button is hidden until armed: a shot
		assertTrue(sounds().wasResourcePlayed(R.raw.fire));
		assertEquals(0, game.currentWeaponIdx);
	}

	@Test
	public void timersAndActionsRunOnlyWhileTheNodeIsInTheRunningScene() {
		MenuScene menu = (MenuScene) layer();
		Bird bird = new Bird("bird0.png");
		float x = bird.getPosition().x;
		// The bird belongs to no node yet, so its scheduled movement doesn't run.
		idle(0.6f);
		assertEquals(x, bird.getPosition().x, 0);

		menu.addChild(bird);
		idle(0.6f);
		assertTrue(bird.getPosition().x > x);

		// Removing with false keeps the bird's timers, so adding it again resumes them; removing
		// with true below clears them, and adding it again doesn't restart the movement.
		bird.removeFromParentAndCleanup(false);
		x = bird.getPosition().x;
		idle(0.6f);
		assertEquals(x, bird.getPosition().x, 0);
		menu.addChild(bird);
		idle(0.6f);
		assertTrue(bird.getPosition().x > x);

		bird.removeFromParentAndCleanup(true);
		menu.addChild(bird);
		x = bird.getPosition().x;
		idle(0.6f);
		assertEquals(x, bird.getPosition().x, 0);
	}

	@Test
	public void aLabelAtlasDrawsEachCharacterFromItsCell() {
		CCLabelAtlas label = CCLabelAtlas.label("90", "number.png", 70, 88, '0');
		Bitmap drawn = Bitmap.createBitmap(140, 88, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(drawn);
		// Flips the canvas so y runs up as in GL, putting the label's bottom on the bitmap's
		// bottom row.
		canvas.translate(0, 88);
		canvas.scale(1, -1);
		label.visit(canvas);
		Bitmap digits = CCSpriteFrame.frame("number.png").bitmap;
		// Cells are 70 wide starting at '0', so '9' comes from x 630 and '0' from x 0.
		assertTrue(Bitmap.createBitmap(drawn, 0, 0, 70, 88).sameAs(Bitmap.createBitmap(digits, 630, 0, 70, 88)));
		assertTrue(Bitmap.createBitmap(drawn, 70, 0, 70, 88).sameAs(Bitmap.createBitmap(digits, 0, 0, 70, 88)));
	}
}
