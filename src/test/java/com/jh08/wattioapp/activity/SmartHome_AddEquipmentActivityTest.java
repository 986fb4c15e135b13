/*
 * Drives SmartHome_AddEquipmentActivity, which pairs a sensor through the camera found in
 * FragmentMainActivity.CameraList at its position extra. Matching sends IO control 2337 with the
 * chosen sensor's code and shows a loading dialog. The test plays the camera's answer as IO
 * control 2338 whose first byte is the result, then moves the main looper's clock to check the
 * delays: 0 shows success and closes one second later, -1 toasts already paired and closes, and 1
 * starts matching and times out after twelve seconds.
 */
package com.jh08.wattioapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jh08.bean.MyCamera;
import com.jh08.wattioapp.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmartHome_AddEquipmentActivityTest {

	private MyCamera camera = new MyCamera("Hall", "UID1");

	@Before
	public void cameraAtPositionZero() {
		// CameraList is static and shared across tests, so each one empties it and puts its camera
		// at position 0.
		FragmentMainActivity.CameraList.clear();
		FragmentMainActivity.CameraList.add(camera);
	}

	private static SmartHome_AddEquipmentActivity start() {
		return start(0);
	}

	/**
	 * Taking any position lets a test start the screen with one that holds no camera.
	 */
	private static SmartHome_AddEquipmentActivity start(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartHome_AddEquipmentActivity.class)
				.putExtra("position", position);
		return Robolectric.buildActivity(SmartHome_AddEquipmentActivity.class, intent).setup().get();
	}

	private static SmartHome_AddEquipmentActivity startAndMatch() {
		SmartHome_AddEquipmentActivity screen = start();
		screen.findViewById(R.id.btn_matchBtn).performClick();
		return screen;
	}

	private static String dialogText() {
		// The dialog's text is read from its android message view.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	private void reply(int code, long thenMillis) {
		// Plays the camera's reply on channel 0; the result code fills the first of four bytes and
		// the others stay 0.
		camera.receiveIOCtrl(0, 2338, new byte[]{(byte) code, 0, 0, 0});
		// Runs main-looper work due within the given time, so delayed steps can be checked just
		// before and at their deadline.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenMillis));
	}

	@Test
	public void matchingTheInfraredSensorSendsItsCodeAndClosesOneSecondAfterPaired() {
		SmartHome_AddEquipmentActivity screen = start();
		screen.findViewById(R.id.iv_right_arrow).performClick();
		// Two steps right reach the SmartSens sensor, the last one, so the right arrow turns off
		// and the left one stays on.
		screen.findViewById(R.id.iv_right_arrow).performClick();
		assertEquals(screen.getString(R.string.txt_SmartSens),
				((TextView) screen.findViewById(R.id.tv_equipmentName)).getText().toString());
		assertFalse(screen.findViewById(R.id.iv_right_arrow).isEnabled());
		assertTrue(screen.findViewById(R.id.iv_left_arrow).isEnabled());

		screen.findViewById(R.id.btn_matchBtn).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals(screen.getString(R.string.txtLoading), dialogText());
		// A sent record holds channel, control type and data, in that order.
		Object[] sent = camera.sentIOCtrls.get(0);
		assertEquals(0, sent[0]);
		assertEquals(2337, sent[1]);
		// The chosen sensor's code fills the first of the four data bytes.
		assertArrayEquals(new byte[]{0x26, 0, 0, 0}, (byte[]) sent[2]);
		// Matching also stores TYPEID 0 in the default preferences.
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(screen).getInt("TYPEID", -1));

		// Result 0 shows success at once, yet after 999 ms the screen is still open; one more
		// millisecond, 1000 in total, finishes it and dismisses the dialog.
		reply(0, 999);
		assertEquals(screen.getString(R.string.txt_Match_Successed), dialogText());
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(screen.isFinishing());
		assertFalse(loading.isShowing());
	}

	@Test
	public void alreadyPairedToastsAndCloses() {
		SmartHome_AddEquipmentActivity screen = startAndMatch();
		// Result -1 closes at once, with no delay to wait out.
		reply(-1, 0);
		assertEquals(screen.getString(R.string.txt_Have_matching), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void matchingWithNoResultTimesOutAfterTwelveSeconds() {
		SmartHome_AddEquipmentActivity screen = startAndMatch();
		// Result 1 switches the dialog to txt_start_match; at 11999 ms the screen is still open,
		// and at 12000 it toasts a timeout and closes.
		reply(1, 0);
		assertEquals(screen.getString(R.string.txt_start_match), dialogText());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11999));
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(screen.getString(R.string.media_request_time_out), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anotherCamerasReplyIsIgnoredBackClosesAndNoCameraSendsNothing() {
		SmartHome_AddEquipmentActivity screen = startAndMatch();
		// A reply from a camera with another UID is ignored, even with -1, which would close the
		// screen for this camera.
		screen.receiveIOCtrlData(new MyCamera("Garage", "UID2"), 0, 2338, new byte[]{-1, 0, 0, 0});
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());

		// Position -1 finds no camera, so matching sends nothing: the count stays at the one
		// record from this test's earlier match.
		screen = start(-1);
		screen.findViewById(R.id.btn_matchBtn).performClick();
		assertEquals(1, camera.sentIOCtrls.size());
		assertFalse(screen.isFinishing());
	}
}
