/*
 * Runs AddCameraSelectLocationActivity under Robolectric against a CameraNameServer on a free
 * port, whose address goes into the camera.server property that HttpConnectUtilV2 reads. Each test
 * saves a login in the account preferences, starts the screen with the camera's UID and the
 * camera, and picks a list row by position. It then checks the intent of the next step right away,
 * and the server's name, the camera's name and its sent IO controls only after awaitRename. The
 * rename runs on a thread of its own, so its results have to be waited for and the main looper
 * drained before they can be checked.
 */
package com.jh08.addcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.jh08.bean.MyCamera;
import com.jh08.wattioapp.R;
import com.jh08.wattioapp.activity.FragmentMainActivity;

import cameraname.CameraNameServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCameraSelectLocationActivityTest {

	private static CameraNameServer server;
	private MyCamera camera = new MyCamera("Camera", "UID1");

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the server choose a free port, which port() reports; the string holds the
		// account whose password the passing tests use, secret, for camera UID1.
		server = new CameraNameServer(0, "me@mail.com@customer.example:secret:UID1");
		// HttpConnectUtilV2 reads this property on each request, so the screen's rename reaches
		// this server.
		System.setProperty("camera.server", "http://localhost:" + server.port());
	}

	@AfterClass
	public static void stopServer() {
		// Stopped once after all tests, as it was started once before them.
		server.stop();
	}

	private AddCameraSelectLocationActivity start(String pass) {
		// The email and pass the screen reads from the account preferences; a pass other than
		// secret makes the server refuse the rename.
		prefs().edit().putString("email", "me@mail.com").putString("pass", pass).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCameraSelectLocationActivity.class)
				.putExtra("dev_uid", "UID1").putExtra("camera", camera);
		// setup runs the screen through create, start and resume, so its list is ready for clicks.
		return Robolectric.buildActivity(AddCameraSelectLocationActivity.class, intent).setup().get();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	/**
	 * Calls the list's item listener for the row at position; no row view is passed, only the
	 * position and id.
	 */
	private static void choose(AddCameraSelectLocationActivity screen, int position) {
		((ListView) screen.findViewById(R.id.listView)).performItemClick(null, position, position);
	}

	/** Waits for the screen's rename, which runs on a thread of its own, then runs what it posted. */
	private static void awaitRename() throws InterruptedException {
		// Live threads are searched by class name and joined, so the rename has finished; a thread
		// that already ended isn't listed.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().endsWith("UpdateCameraNameThread")) {
				thread.join();
			}
		}
		// The rename thread posts its results to the main looper; idle runs them so the asserts
		// see them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent opened(AddCameraSelectLocationActivity screen, Class<?> next) {
		// Takes the intent the screen started last and removes it from the queue, so the next call
		// sees a newer one.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		// Each step that moves on also finishes the screen.
		assertTrue(screen.isFinishing());
		return intent;
	}

	@Test
	public void kitchenRenamesTheCameraOnTheServerAndOpensTheTimeZoneStep() throws Exception {
		AddCameraSelectLocationActivity screen = start("secret");
		// Row 1 is the Kitchen row, the name checked below.
		choose(screen, 1);
		Intent next = opened(screen, AddCameraSetTimeZoneActivity.class);
		assertEquals("UID1", next.getStringExtra("dev_uid"));
		assertEquals("Kitchen", next.getStringExtra("nick_name"));
		// Under Robolectric the extras aren't parceled, so the time zone step receives this very
		// camera object.
		assertSame(camera, next.getSerializableExtra("camera"));
		// The intent is checked before this wait, as the screen moves on without waiting for the
		// rename.
		awaitRename();
		assertEquals("Kitchen", server.name("UID1"));
		assertEquals("Kitchen", camera.getName());
		// Index 1 of a sent record is the control type; 2307 is what a successful rename sends to
		// the camera.
		assertEquals(2307, camera.sentIOCtrls.get(0)[1]);
		// The chosen name is also kept under dev_nickname in the account preferences.
		assertEquals("Kitchen", prefs().getString("dev_nickname", null));
	}

	@Test
	public void wrongPasswordLeavesTheNameAndNoNetworkToasts() throws Exception {
		// With a wrong password the server refuses, so the camera keeps its name and gets no IO
		// control.
		choose(start("wrong"), 1);
		awaitRename();
		assertEquals("Camera", camera.getName());
		assertTrue(camera.sentIOCtrls.isEmpty());

		// With no active network the screen toasts txtNoNetWork and doesn't rename the camera.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AddCameraSelectLocationActivity screen = start("secret");
		choose(screen, 1);
		awaitRename();
		assertEquals(screen.getString(R.string.txtNoNetWork), ShadowToast.getTextOfLatestToast());
		assertEquals("Camera", camera.getName());
	}

	@Test
	public void customizeAsksForANameAndGoesOnWithIt() throws Exception {
		AddCameraSelectLocationActivity screen = start("secret");
		// Row 15 opens a dialog for a name of the user's own.
		choose(screen, 15);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = (EditText) dialog.findViewById(R.id.editText);
		// Blank text counts as no name: the screen toasts camera_set_name and the dialog stays
		// open.
		name.setText("   ");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals(screen.getString(R.string.camera_set_name), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// The emoji doesn't reach the name, so the next step and the server both get Porch.
		name.setText("Porch\uD83D\uDE00");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("Porch", opened(screen, AddCameraSetTimeZoneActivity.class).getStringExtra("nick_name"));
		awaitRename();
		assertEquals("Porch", server.name("UID1"));
	}

	@Test
	public void skipPassesTheUidAloneAndBackAsksBeforeLeaving() {
		AddCameraSelectLocationActivity screen = start("secret");
		// iv_right skips naming: the next step gets the UID as its only extra.
		screen.findViewById(R.id.iv_right).performClick();
		Intent next = opened(screen, AddCameraSetTimeZoneActivity.class);
		assertEquals("UID1", next.getStringExtra("dev_uid"));
		assertEquals(1, next.getExtras().size());

		screen = start("secret");
		// Back, pressed down then up, asks first, so the screen stays open until the dialog's
		// positive button is clicked.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming leaves for the main screen and finishes this one.
		opened(screen, FragmentMainActivity.class);
	}
}
