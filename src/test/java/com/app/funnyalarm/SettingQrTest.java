/*
 * Follows the QR link flow. Checking the QR option in Setting starts QRcodeAssocia, which starts
 * the ZBar scanner for a result. A scanned value is saved in the settings row's qr_code_set column
 * and shown in a toast, and the screen then closes. linkedCode() reads that column straight from
 * AlarmDatabase, so each check sees what is stored rather than what a screen shows.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.dm.zbar.android.scanner.ZBarScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The first QR check opens QRcodeAssocia; the scanned code is stored, shown and kept. */
@RunWith(RobolectricTestRunner.class)
public class SettingQrTest {

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static String linkedCode(Activity activity) {
		AlarmDatabase database = new AlarmDatabase(activity);
		database.open();
		Cursor cursor = database.getSettings();
		// Only the first settings row is read.
		cursor.moveToFirst();
		String code = cursor.getString(cursor.getColumnIndex("qr_code_set"));
		cursor.close();
		database.close();
		return code;
	}

	@Test
	public void qrCodeIsLinkedAndKeptWhenSettingsAreSaved() {
		Setting setting = SettingTest.open();
		setting.findViewById(R.id.CheckQRcode).performClick();
		Intent associa = shadowOf(setting).getNextStartedActivity();
		assertEquals(QRcodeAssocia.class.getName(), associa.getComponent().getClassName());

		QRcodeAssocia qr = Robolectric.buildActivity(QRcodeAssocia.class, associa).setup().get();
		Intent scanner = shadowOf(qr).getNextStartedActivityForResult().intent;
		assertEquals(ZBarScannerActivity.class.getName(), scanner.getComponent().getClassName());
		// The scanned text travels in the "SCAN_RESULT" extra.
		shadowOf(qr).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "codice-42"));
		assertTrue(qr.isFinishing());
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		// The toast ends with the code itself.
		assertTrue(toast.getText().toString().endsWith("codice-42"));
		assertEquals("codice-42", linkedCode(qr));
		// Backing out of the scanner closes the screen and keeps the code.
		QRcodeAssocia cancelled = Robolectric.buildActivity(QRcodeAssocia.class, associa).setup().get();
		// A cancelled scan with no data still closes the screen and leaves the stored code
		// unchanged.
		shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
		assertEquals("codice-42", linkedCode(cancelled));

		// Leaving Setting, which saves its own fields, must not overwrite the linked code.
		setting.onBackPressed();
		setting.onBackPressed();
		assertTrue(setting.isFinishing());
		assertEquals("codice-42", linkedCode(qr));
		// Later, the QR text links another code.
		Setting reopened = SettingTest.open();
		// Tapping the QR text starts QRcodeAssocia again, so another code can be linked.
		reopened.findViewById(R.id.textQRImpostazione).performClick();
		assertEquals(QRcodeAssocia.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
	}
}
