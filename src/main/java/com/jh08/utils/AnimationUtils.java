package com.jh08.utils;

import android.app.Activity;

public class AnimationUtils {

	/** The transition to a next screen. */
	public static void animationRunIn(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/** The transition back to the screen before. */
	public static void animationRunOut(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
