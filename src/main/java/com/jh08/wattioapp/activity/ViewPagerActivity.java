/*
 * Activity with no code of its own; the splash opens it after a normal launch.
 */
package com.jh08.wattioapp.activity;

import android.app.Activity;

public class ViewPagerActivity extends Activity {
}
