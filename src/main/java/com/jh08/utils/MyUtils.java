package com.jh08.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class MyUtils {

	private static ProgressDialog loadingDialog;

	/** Turns full-width characters into half-width ones; the rest stay as they are. */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/** Cleans text for display: the CJK brackets that ToDBC leaves become [ ], and the ends are trimmed. */
	public static String stringFilter(String str) {
		return str.replace('【', '[').replace('】', ']').trim();
	}

	public static void animationRunOut(Activity activity) {
		AnimationUtils.animationRunOut(activity);
	}

	public static int dip2px(Context context, float dpValue) {
		return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
	}

	public static int px2dip(Context context, float pxValue) {
		return Math.round(pxValue / context.getResources().getDisplayMetrics().density);
	}

	/** Shows the one loading dialog with the given text. */
	public static void creatLoadingTextDialog(Context context, String text) {
		stopLoadingTextDialog();
		loadingDialog = ProgressDialog.show(context, null, text);
	}

	public static void setDialogText(String text) {
		if (loadingDialog != null) {
			loadingDialog.setMessage(text);
		}
	}

	public static void stopLoadingTextDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
