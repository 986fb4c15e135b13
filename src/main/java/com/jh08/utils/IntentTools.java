/*
 * Builds an intent for the device's home screen; the caller starts it.
 */
package com.jh08.utils;

import android.content.Context;
import android.content.Intent;

public class IntentTools {

	/** The intent that shows the home screen. */
	public static Intent startHOMEActivity(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// NEW_TASK lets the intent be started from a context that isn't an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
