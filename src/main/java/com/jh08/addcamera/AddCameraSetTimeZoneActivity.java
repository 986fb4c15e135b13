/*
 * Declares an activity that adds no code of its own to Activity.
 */
package com.jh08.addcamera;

import android.app.Activity;

public class AddCameraSetTimeZoneActivity extends Activity {
}
