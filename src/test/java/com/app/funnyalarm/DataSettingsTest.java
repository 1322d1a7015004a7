package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The QR code linked by QRcodeAssocia survives Setting's rewrite of the settings row
 * (deleteSettings, insertSettings, applySettings, commitChanges), so StopScannerQR finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSettingsTest {

	@Test
	public void linkedQrCodeSurvivesSettingsRewrite() {
		AlarmDatabase database = new AlarmDatabase(RuntimeEnvironment.getApplication());
		database.open();
		database.beginTransaction();
		database.insertQrCode("codice-42");
		database.setTransactionSuccessful();
		database.endTransaction();

		database.deleteSettings();
		database.insertSettings("", "Gallo", "audio/1 Animals/gallo.mp3", 5, 3, 0, false, false, 70, true, 7, 0,
				false, 0, false, 0, true);
		database.applySettings();
		database.commitChanges();
		database.close();

		database.open();
		Cursor cursor = database.getSettings();
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("codice-42", cursor.getString(cursor.getColumnIndex("qr_code_set")));
		assertEquals("1", cursor.getString(cursor.getColumnIndex("movimento")));
		cursor.close();
		database.close();
	}
}
