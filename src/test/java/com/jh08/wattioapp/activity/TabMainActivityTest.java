/*
 * Starts TabMainActivity with a full set of camera extras and checks its TabHost: one tab per
 * viewer activity, each viewer given the same extras, the current tab blue and the others white,
 * and two tabs instead of three for platform 3. The shadows in Config make TabHost, TabSpec and
 * TabActivity run their own code, and send LocalActivityManager.startActivity to TabContent, which
 * records each content intent so a test can read it right after setCurrentTab.
 */
package com.jh08.wattioapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jh08.wattioapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Runs the real TabHost: Robolectric's own shadows of it keep its tabs from the layout's TabWidget. A
 * tab's content, which LocalActivityManager can't start under SDK 35, is created through Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabMainActivityTest.RealTabHost.class, TabMainActivityTest.RealTabSpec.class,
		TabMainActivityTest.RealTabActivity.class, TabMainActivityTest.TabContent.class})
public class TabMainActivityTest {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// TabActivity is an ActivityGroup, so its shadow extends ShadowActivityGroup without replacing
	// any of TabActivity's own methods.
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class TabContent {
		/**
		 * Static, so the test can read the intent after the host has started a tab's content.
		 */
		static Intent lastStarted;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			lastStarted = intent;
			// asSubclass throws ClassCastException if the named class isn't an Activity.
			Class<? extends Activity> viewer = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// Only create runs, which is enough for the activity to have a window.
			return Robolectric.buildActivity(viewer, intent).create().get().getWindow();
		}
	}

	private static TabMainActivity start(int platform) {
		// The extras the tabs are expected to pass on to their viewers; platform decides how many
		// tabs there are.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabMainActivity.class)
				.putExtra("dev_uid", "UID1").putExtra("dev_uuid", "UUID1").putExtra("conn_status", "online")
				.putExtra("camera_channel", 1).putExtra("view_acc", "admin").putExtra("view_pwd", "888888")
				.putExtra("dev_nickname", "Kitchen").putExtra("currentOffset", "+1").putExtra("platform", platform)
				.putExtra("version", 2).putExtra("JPUSH", false);
		return Robolectric.buildActivity(TabMainActivity.class, intent).setup().get();
	}

	private static int background(TabWidget tabs, int index) {
		// getCreatedFromResId gives the drawable resource a tab's background was loaded from, to
		// compare with tab_bac_blue and tab_bac_white.
		return shadowOf(tabs.getChildTabViewAt(index).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tabsHostTheirViewersWithSharedArgsAndTheCurrentTabIsBlue() {
		TabMainActivity tabActivity = start(0);
		TabHost host = tabActivity.getTabHost();
		TabWidget tabs = host.getTabWidget();
		int[] labels = {R.string.txtPictureFunction, R.string.txtAlarmVideo, R.string.txtFulltimeVideo};
		Class<?>[] viewers = {PictureViewerActivityPro.class, AlarmVideoViewerActivityPro.class,
				FullTimeVideoViewerActivityPro.class};
		assertEquals(3, tabs.getTabCount());
		for (int i = 0; i < 3; i++) {
			// Switching tabs starts that tab's content, so lastStarted then holds its intent.
			host.setCurrentTab(i);
			assertEquals(tabActivity.getString(labels[i]),
					((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
			Intent content = TabContent.lastStarted;
			assertEquals(viewers[i].getName(), content.getComponent().getClassName());
			// These string extras reach each viewer unchanged.
			for (String key : new String[]{"dev_uid", "dev_uuid", "dev_nickname", "view_acc", "view_pwd", "currentOffset"}) {
				assertEquals(tabActivity.getIntent().getStringExtra(key), content.getStringExtra(key));
			}
			assertEquals(1, content.getIntExtra("camera_channel", -1));
			for (int j = 0; j < 3; j++) {
				// Only the current tab is blue; the other two are white.
				assertEquals(i == j ? R.drawable.tab_bac_blue : R.drawable.tab_bac_white, background(tabs, j));
			}
		}
	}

	@Test
	public void platformThreeHasTwoTabsGoBackReturnsOkAndHomeKeyStartsHome() {
		TabMainActivity tabActivity = start(3);
		// Platform 3 has two tabs, against three for platform 0.
		assertEquals(2, tabActivity.getTabHost().getTabWidget().getTabCount());

		// Key code 3 is KEYCODE_HOME; the activity answers it by starting the home intent.
		tabActivity.onKeyDown(3, new KeyEvent(KeyEvent.ACTION_DOWN, 3));
		Intent home = shadowOf((Activity) tabActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		tabActivity.findViewById(R.id.goBack).performClick();
		// goBack sets RESULT_OK and finishes the activity.
		assertEquals(Activity.RESULT_OK, shadowOf((Activity) tabActivity).getResultCode());
		assertTrue(tabActivity.isFinishing());
	}
}
