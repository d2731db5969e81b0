/*
 * Reads and writes typed values in the app's private SharedPreferences file named by Global.PREFS,
 * looking the file up again from the given Context on each call. A read gives the default when the
 * key is absent; a write uses apply, so the value is in memory at once and reaches disk in the
 * background.
 */
package com.Dallelix.flappyhunt;

import android.content.Context;
import android.content.SharedPreferences;

/** The game's saved flags and scores, in the preferences named Global.PREFS. */
public class PreferenceConnector {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(Global.PREFS, Context.MODE_PRIVATE);
	}

	public static boolean readBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static int readInteger(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void writeInteger(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).apply();
	}
}
