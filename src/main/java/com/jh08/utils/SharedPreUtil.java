/*
 * Stores one int in the app's default shared preferences.
 */
package com.jh08.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreUtil {

	public static void savedInt(Context context, String key, int value) {
		// commit writes synchronously, so the value can be read right after.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
}
