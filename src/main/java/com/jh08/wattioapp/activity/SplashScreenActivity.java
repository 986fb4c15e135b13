/*
 * Shows the splash layout with the app version, then after 2 s opens the next screen and closes
 * itself. If MyApplication marks a launch from a push with a saved bundle, a logged-in user goes
 * to FragmentMainActivity with that bundle, and otherwise to LoginActivity. All other launches go
 * to ViewPagerActivity. JPush is told of each pause and resume, and the back key is swallowed.
 */
package com.jh08.wattioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.jh08.Application.MyApplication;
import com.jh08.jpush.JPushUtil;
import com.jh08.wattioapp.R;

public class SplashScreenActivity extends Activity {
	private static final int SPLASH_DISPLAY_TIME = 2000;
	private SharedPreferences preferences;
	/**
	 * Static, so it keeps the last value read from the "account" preferences. It is only refreshed
	 * on the push path.
	 */
	public static boolean isLogin = false;
	private boolean isFromJpush = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		MyApplication.getInstance().addActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		preferences = getSharedPreferences("account", MODE_PRIVATE);

		// Remains empty if the package lookup fails, and the splash then shows an empty version.
		String version = "";
		try {
			version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		Splash mySplash = findViewById(R.id.splash);
		if (mySplash != null)
			mySplash.setVersion(version);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent mainIntent = new Intent();
					if (MyApplication.isFromJpush && MyApplication.jpushBundle != null) {
						isLogin = preferences.getBoolean("isLogin", false);
						if (isLogin) {
							mainIntent.setClass(SplashScreenActivity.this, FragmentMainActivity.class);
							mainIntent.putExtras(MyApplication.jpushBundle);
						} else {
							mainIntent.setClass(SplashScreenActivity.this, LoginActivity.class);
							
						}
					} else {
						mainIntent.setClass(SplashScreenActivity.this, ViewPagerActivity.class);
					}
					
				// Brings an existing instance of the target forward instead of stacking a new one.
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				SplashScreenActivity.this.startActivity(mainIntent);
				// Finishing removes the splash from the back stack, so back never returns to it.
				SplashScreenActivity.this.finish();
				SplashScreenActivity.this.overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
			}
		}, SPLASH_DISPLAY_TIME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushUtil.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushUtil.onResume(this);
		

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consuming back means the splash cannot be left early; the delayed runnable still does
		// the routing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
