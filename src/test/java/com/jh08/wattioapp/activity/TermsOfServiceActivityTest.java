/*
 * Checks that TermsOfServiceActivity shows the placement guidelines and that both goBack and the
 * back key return to AddCameraActivity, then checks MyUtils' full-width conversion and text
 * filter.
 */
package com.jh08.wattioapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jh08.utils.MyUtils;
import com.jh08.wattioapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsOfServiceActivityTest {

	private static void assertBackToAddCamera(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddCameraActivity.class.getName(), next.getComponent().getClassName());
		// REORDER_TO_FRONT brings an AddCameraActivity already open to the front instead of
		// stacking a new one.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsGuidelinesAndGoBackAndBackKeyReturnToAddCamera() {
		TermsOfServiceActivity terms = Robolectric.buildActivity(TermsOfServiceActivity.class).setup().get();
		assertEquals(terms.getString(R.string.PlacementGuidelines),
				((TextView) terms.findViewById(R.id.placementGuidelines)).getText().toString());
		terms.findViewById(R.id.goBack).performClick();
		assertBackToAddCamera(terms);

		// A new activity, as the first one is already finishing.
		terms = Robolectric.buildActivity(TermsOfServiceActivity.class).setup().get();
		terms.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertBackToAddCamera(terms);
	}

	@Test
	public void toDBCTurnsFullWidthToHalfWidthAndStringFilterCleansBracketsAndEnds() {
		assertEquals("A1! z~ 。", MyUtils.ToDBC("Ａ１！\u3000ｚ～\u3000。"));
		assertEquals("[Tip] keep it dry", MyUtils.stringFilter(MyUtils.ToDBC("\u3000【Tip】 keep it dry \n")));
	}
}
