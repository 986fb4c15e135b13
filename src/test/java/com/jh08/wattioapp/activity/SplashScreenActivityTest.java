/*
 * Starts SplashScreenActivity from the package's launch intent and runs the main looper for set
 * times to see which screen it opens. A normal launch opens ViewPagerActivity after two seconds. A
 * push launch, marked by MyApplication's static fields, opens LoginActivity until isLogin is set
 * in the account preferences, and then FragmentMainActivity with the push bundle's extras.
 */
package com.jh08.wattioapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.jh08.Application.MyApplication;
import com.jh08.wattioapp.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@After
	public void resetPush() {
		// MyApplication's push fields are static and outlive a test, so they are reset after each
		// one.
		MyApplication.isFromJpush = false;
		MyApplication.jpushBundle = null;
	}

	private static SplashScreenActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jh08.wattioapp");
		return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
	}

	private static Intent openedAfter(SplashScreenActivity splash, long millis) {
		// Runs posted work due within millis, then takes the next intent the splash started, or
		// null if there is none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void launchShowsVersionSwallowsBackAndOpensViewPagerAfterTwoSeconds() {
		SplashScreenActivity splash = launch();
		// The Splash view shows the app's version name, 1.0 here.
		assertEquals("1.0", ((Splash) splash.findViewById(R.id.splash)).getText().toString());
		// true means the back key is consumed, so it doesn't close the splash early.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The looper's clock adds up: 1900 ms opens nothing, and 100 ms more, 2000 in total, opens
		// ViewPagerActivity.
		assertNull(openedAfter(splash, 1900));
		assertFalse(splash.isFinishing());
		assertEquals(ViewPagerActivity.class.getName(), openedAfter(splash, 100).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void pushLaunchOpensLoginUntilLoggedInThenMainWithPushBundle() {
		MyApplication.isFromJpush = true;
		MyApplication.jpushBundle = new Bundle();
		MyApplication.jpushBundle.putString("dev_uid", "UID1");
		assertEquals(LoginActivity.class.getName(), openedAfter(launch(), 2000).getComponent().getClassName());

		// Once isLogin is true, a new splash opens the main screen and passes on dev_uid from the
		// push bundle.
		RuntimeEnvironment.getApplication().getSharedPreferences("account", 0).edit().putBoolean("isLogin", true).commit();
		Intent next = openedAfter(launch(), 2000);
		assertEquals(FragmentMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("UID1", next.getStringExtra("dev_uid"));
	}
}
