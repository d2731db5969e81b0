/*
 * Logs each request; shows no ads.
 */
package com.chartboost.sdk;

import android.util.Log;

/** Stand-in for the Chartboost ad service, which can't be had here: it logs what it is asked. */
public class Chartboost {
	private static final Chartboost sharedChartboost = new Chartboost();

	public static Chartboost sharedChartboost() {
		return sharedChartboost;
	}

	public void showInterstitial() {
		Log.i("Chartboost", "showInterstitial");
	}

	public void showMoreApps() {
		Log.i("Chartboost", "showMoreApps");
	}
}
