/*
 * Play Games leaderboard screen built on BaseGameActivity: on creation it shows the leaderboards
 * at once if signed in, otherwise it starts an interactive sign-in, and a successful sign-in calls
 * onShowLeaderboard. Showing the leaderboards first submits the best score stored under
 * "MAXSCORE", read with Global.MainActivity as the context, then opens the all-leaderboards
 * intent. A submit or show request made while signed out shows a signing-in alert and starts
 * sign-in instead.
 */
package com.Dallelix.flappyhunt;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.example.games.basegameutils.BaseGameActivity;

public class FirstActivity extends BaseGameActivity{
	
	final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
	public boolean bShowLeaderboard = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		enableDebugLog(true, TAG);
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_flappy_hunt);
        
        if(isSignedIn()) 
        	onShowLeaderboard();
        else
        	SignIn();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
	     // Back closes this activity and reports the key as not handled.
	     switch(keyCode) {
	     case KeyEvent.KEYCODE_BACK:
	    	finish();
	        return false;
	     }

	     return super.onKeyDown(keyCode, e);
	}
    
	public void onShowLeaderboard() {
		if( isSignedIn() ) {
			int score = PreferenceConnector.readInteger(Global.MainActivity, "MAXSCORE", 0);
			onSubmitScore(score);
			startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
		} else {
			showAlert(getString(R.string.signing_in));
            SignIn();
		}
	}

	public void onSubmitScore(int score) {
        if (isSignedIn()) {
        	getGamesClient().submitScore(getString(R.string.leaderboard), score);
        } else {
            showAlert(getString(R.string.signing_in));
            SignIn();
        }
	}

	final boolean ENABLE_DEBUG = true;
    private static final String TAG = "Chartboost";
    
    boolean verifyPlaceholderIdsReplaced() {
        final boolean CHECK_PKGNAME = true;  // set to false to disable check

        // Blocks sign-in while the package name still starts with com.google.example., logging an
        // error; SignIn then shows an alert instead of signing in.
        if (CHECK_PKGNAME && getPackageName().startsWith("com.google.example.")) {
            Log.e(TAG, "*** Sample setup problem: " +
                    "package name cannot be com.google.example.*. Use your own " +
                    "package name.");
            return false;
        }
                
        return true;
    }
    public void SignIn(){
    	if (!verifyPlaceholderIdsReplaced()) {
            showAlert("Sample not set up correctly. See README.");
        } else {
            beginUserInitiatedSignIn();
        }
    }

	@Override
	public void onSignInFailed() {
		System.out.println("SignIn Failed!");
	}

	@Override
	public void onSignInSucceeded() {
		System.out.println("SignIn Successed!");
		onShowLeaderboard();
	}
}
