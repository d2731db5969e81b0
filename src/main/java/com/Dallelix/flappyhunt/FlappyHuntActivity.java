/*
 * Builds the engine's view and hooks the director to it, then prepares shared game state and three
 * frame animations. It starts loading an interstitial ad and runs a scene holding the menu.
 * onResume and onPause start and stop the director's main loop, and showRateAlert asks the player
 * to rate the app.
 */
package com.Dallelix.flappyhunt;

import Jerry.cocos2d.layers.CCScene;
import Jerry.cocos2d.nodes.CCAnimation;
import Jerry.cocos2d.nodes.CCDirector;
import Jerry.cocos2d.nodes.CCView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;

/** The start: the engine's view, the shared state and animations, then the main menu. */
public class FlappyHuntActivity extends Activity {
	public static InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCView view = new CCView(this);
		setContentView(view);
		// Must come before anything loads images, since frames are read through the director's
		// activity.
		CCDirector.sharedDirector().attachInView(view);
		Global.MainActivity = this;

		Global.init();
		Global.formatVars();
		Global.loadGameInfo();
		// named like the sprites that first show them
		Global.g_frmTarget = newAnimation("target0", "target1", "target2");
		Global.g_frmWeapon = newAnimation("blast_0", "blast_1", "blast_2", "sonic_0", "sonic_1", "sonic_2");
		Global.g_frmBlood = newAnimation("blood0", "blood1", "blood2", "blood3");

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Global.MY_INTERSTITIAL_UNIT_ID);
		loadAd();

		CCScene scene = CCScene.node();
		scene.addChild(new MenuScene());
		// Entering the scene registers its nodes; ticking starts only once onResume calls resume.
		CCDirector.sharedDirector().replaceScene(scene);
	}

	private static CCAnimation newAnimation(String... names) {
		// Every frame shows for 0.1 s, so the three-frame target animation lasts 0.3 s. Each name
		// gets .png appended.
		CCAnimation animation = CCAnimation.animation("ani", 0.1f);
		for (String name : names) {
			animation.addFrame(name + ".png");
		}
		return animation;
	}

	public void loadAd() {
		interstitial.loadAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	protected void onPause() {
		// Stops the loop before the activity pauses, so no ticks or redraws are posted in the
		// background.
		CCDirector.sharedDirector().pause();
		super.onPause();
	}

	public void showRateAlert() {
		new AlertDialog.Builder(this)
				.setTitle(Global.RATE_TITLE)
				.setMessage(Global.RATE_MESSAGE)
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Records the rating choice before opening the market details view for
						// this package.
						Global.g_bRate = true;
						Global.updateGameInfo();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}
}
