/*
 * Passes a screen's resume and pause on to JPushInterface, for screens to call from their own
 * lifecycle methods.
 */
package com.jh08.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPushUtil {

	public static void onResume(Context context) {
		JPushInterface.onResume(context);
	}

	public static void onPause(Context context) {
		JPushInterface.onPause(context);
	}
}
