/*
 * Loading succeeds at once; show only logs, displaying nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AdMob full-screen ad, which can't be had here: it logs what it is asked. */
public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd() {
		loaded = true;
		Log.i("InterstitialAd", "loadAd " + adUnitId);
	}

	/** Shows the loaded ad, once. */
	public void show() {
		Log.i("InterstitialAd", loaded ? "show " + adUnitId : "show: no ad loaded");
		loaded = false;
	}
}
