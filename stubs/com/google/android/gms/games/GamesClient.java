/*
 * Keeps best scores in memory as intent extras; the real client sends them to servers.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

/** Stand-in for the Play games client, which can't be had here: leaderboards kept in memory. */
public class GamesClient {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	private final HashMap<String, Long> bestScores = new HashMap<String, Long>();

	/** Keeps the best score of each leaderboard. */
	public void submitScore(String leaderboardId, long score) {
		Log.i("GamesClient", "submitScore " + leaderboardId + " " + score);
		Long best = bestScores.get(leaderboardId);
		if (best == null || score > best) {
			bestScores.put(leaderboardId, score);
		}
	}

	/** The leaderboards screen, with each leaderboard's best score as an extra. */
	public Intent getAllLeaderboardsIntent() {
		Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS);
		for (String id : bestScores.keySet()) {
			intent.putExtra(id, bestScores.get(id));
		}
		return intent;
	}
}
