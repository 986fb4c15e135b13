/*
 * Keeps at most one two-button alert dialog in a static field, so showing a new one first
 * dismisses the old one, and stopDialog_twoButton dismisses and forgets it.
 */
package com.jh08.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtils {

	private static AlertDialog dialog_twoButton;

	/** Shows a message with two buttons; only the listeners close it, through stopDialog_twoButton. */
	public static void creatDialog_twoButton(Context context, String message, String leftText, String rightText,
			View.OnClickListener leftListener, View.OnClickListener rightListener) {
		stopDialog_twoButton();
		// The null listeners passed to the builder are replaced below by the callers' listeners,
		// so the buttons don't dismiss the dialog on their own.
		dialog_twoButton = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setNegativeButton(leftText, null).setPositiveButton(rightText, null).show();
		// getButton returns the buttons only once show() has run, so the listeners are set after
		// it.
		dialog_twoButton.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(leftListener);
		dialog_twoButton.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(rightListener);
	}

	public static void stopDialog_twoButton() {
		if (dialog_twoButton != null) {
			dialog_twoButton.dismiss();
			// Cleared so a second stop call does nothing.
			dialog_twoButton = null;
		}
	}
}
