/*
 * beginUserInitiatedSignIn succeeds at once without any connection, so this stub never calls
 * onSignInFailed.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

/**
 * Stand-in for the Play games sign-in helper activity, which can't be had here: a sign-in the
 * player asks for succeeds at once, with a games client of the stand-in.
 */
public abstract class BaseGameActivity extends Activity {
	private final GamesClient gamesClient = new GamesClient();
	private boolean signedIn;
	private String debugTag;

	public void enableDebugLog(boolean enabled, String tag) {
		debugTag = enabled ? tag : null;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void beginUserInitiatedSignIn() {
		if (debugTag != null) {
			Log.d(debugTag, "signing in");
		}
		signedIn = true;
		onSignInSucceeded();
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
