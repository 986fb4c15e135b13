package com.jh08.wattioapp.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash screen's view; it shows the app's version name.
 */
public class Splash extends TextView {

	public Splash(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVersion(String version) {
		setText(version);
	}
}
