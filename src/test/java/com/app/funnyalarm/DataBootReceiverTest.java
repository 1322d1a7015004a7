/*
 * Stores one alarm switched on (colore 1) and one left off, turns on the notifica preference, and
 * then sends BOOT_COMPLETED. Exactly one broadcast must be scheduled, carrying the id of the alarm
 * that is on, and notification 123 must be posted again.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

/** After a reboot only the enabled alarms are set again, and the notification comes back. */
@RunWith(RobolectricTestRunner.class)
public class DataBootReceiverTest {

	@Test
	public void bootSchedulesEnabledAlarmsAndRestoresNotification() {
		Application app = RuntimeEnvironment.getApplication();
		Sveglia on = new Sveglia(), off = new Sveglia();
		on.ora = 7;
		on.colore = 1;
		off.ora = 8;
		new AlarmStore().insertAlarm(app, on);
		new AlarmStore().insertAlarm(app, off);
		// commit writes the preference synchronously, so it is in place before the broadcast is
		// sent.
		app.getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE).edit().putBoolean("notifica", true).commit();

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to the boot receiver.
		shadowOf(Looper.getMainLooper()).idle();

		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// The off alarm, whose colore stays 0, must not be scheduled, so the list holds only one
		// entry.
		assertEquals(1, alarms.size());
		assertEquals(Integer.toString(on.id), shadowOf(alarms.get(0).operation).getSavedIntent().getDataString());
		assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123));
	}
}
