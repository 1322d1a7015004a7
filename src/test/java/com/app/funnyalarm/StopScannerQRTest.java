/*
 * Rings QR alarms through RingAlarmTest.ring and plays the scanner's part with scan(), which reads
 * the activity launch the screen recorded and feeds back a result. The first test stores a linked
 * code and expects a wrong code to leave the screen open and a right one to close it. The second
 * removes the settings row and uses the built-in code. The third tears the screen down and checks
 * the wake lock and the call listener.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneStateListener;

import com.dm.zbar.android.scanner.ZBarScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;

/** A QR alarm stops only on the linked code; another code opens the scanner again. */
@RunWith(RobolectricTestRunner.class)
public class StopScannerQRTest {

	/** Checks that the scanner was opened and hands it the scanned text, as the camera would. */
	private static void scan(ShadowActivity screen, String text) {
		// Reading the next started activity consumes it, so each scan() needs a fresh launch; the
		// second scan in a test proves that a wrong code opened the scanner again.
		Intent scanner = screen.getNextStartedActivityForResult().intent;
		assertEquals(ZBarScannerActivity.class.getName(), scanner.getComponent().getClassName());
		// RESULT_OK with the text as "SCAN_RESULT" is the form the screen reads.
		screen.receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
	}

	@Test
	public void onlyLinkedCodeStopsAlarm() {
		AlarmDatabase database = new AlarmDatabase(RuntimeEnvironment.getApplication());
		database.open();
		database.insertQrCode("sveglia-42");
		database.close();
		Sveglia alarm = new Sveglia();
		alarm.QRcode = true;
		alarm.colore = 1;
		ActivityController<StopScannerQR> controller = RingAlarmTest.ring(StopScannerQR.class, alarm);
		StopScannerQR screen = controller.get();

		scan(shadowOf(screen), "altro-codice");
		assertFalse(screen.isFinishing());
		scan(shadowOf(screen), "sveglia-42");
		assertTrue(screen.isFinishing());
		// The alarm stays in the store after stopping, with colore reset from 1 to 0.
		assertEquals(0, new AlarmStore().getAlarms(screen).get(0).colore);
		controller.destroy();
	}

	@Test
	public void withoutSettingsRowBuiltInCodeStopsAlarm() {
		AlarmDatabase database = new AlarmDatabase(RuntimeEnvironment.getApplication());
		database.open();
		database.deleteSettings();
		database.applySettings();
		// Deletes the settings row and commits, so the screen has no stored code and falls back to
		// stringa_qr_code.
		database.commitChanges();
		database.close();
		Sveglia alarm = new Sveglia();
		alarm.QRcode = true;
		ActivityController<StopScannerQR> controller = RingAlarmTest.ring(StopScannerQR.class, alarm);
		StopScannerQR screen = controller.get();

		scan(shadowOf(screen), screen.getString(R.string.stringa_qr_code));
		assertTrue(screen.isFinishing());
		controller.destroy();
	}

	@Test
	public void closedScreenReleasesWakeLockAndCallListener() {
		Sveglia alarm = new Sveglia();
		alarm.QRcode = true;
		ActivityController<StopScannerQR> controller = RingAlarmTest.ring(StopScannerQR.class, alarm);
		// Runs the full pause, stop and destroy sequence so the screen's cleanup code runs.
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// LISTEN_NONE means the phone state listener was unregistered.
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(controller.get().telephonyManager).getEventFlags());
	}
}
