// Stand-in for the push SDK (not served): the app reports its screens' resume and pause to it, and
// without the push service there is nothing to report to.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
