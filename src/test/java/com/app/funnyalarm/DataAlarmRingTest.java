/*
 * End-to-end check that a stored and scheduled alarm rings. Firing its AlarmManager broadcast must
 * start MPlayerService and the screen chosen by the alarm, and the alarm is scheduled again only
 * if it repeats. The service is then built from the captured intent to check that the sound loops
 * and that the player is released on destroy.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * An alarm stored through AlarmStore and scheduled rings: its broadcast reaches AlarmReceiver,
 * which starts MPlayerService (the sound loops until stopped) and opens the ringing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DataAlarmRingTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	@Test
	public void scheduledAlarmPlaysSoundAndOpensRingingScreen() {
		// plain is a one-off alarm at 6:00. qr repeats every day and has QRcode set, which must
		// open StopScannerQR instead of SvegliaDialog.
		Sveglia plain = new Sveglia(), qr = new Sveglia();
		plain.ora = 6;
		qr.ora = 9;
		qr.QRcode = true;
		qr.ripetiGiorniSett = "1234567";
		for (Sveglia alarm : new Sveglia[] { plain, qr }) {
			new AlarmStore().insertAlarm(app, alarm);
			new AlarmScheduler().scheduleAlarm(app, alarm, 1234567, 1);
		}

		// plain fires first, and its sound intent is kept for the service check below; for qr,
		// only the intents are checked.
		Intent sound = fire(plain, SvegliaDialog.class);
		fire(qr, StopScannerQR.class);
		assertTrue("a repeating alarm is set again when it rings", find(qr) != null);
		assertTrue("a one-off alarm is not", find(plain) == null);

		// Registers the default alarm tone with the shadow player as a 60 s track, so that the
		// service can load it when the alarm names no file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Builds the service with the intent the receiver sent and delivers it through
		// onStartCommand with flags 0 and start id 1.
		ServiceController<MPlayerService> service = Robolectric.buildService(MPlayerService.class, sound).create().startCommand(0, 1);
		MediaPlayer player = service.get().player;
		assertTrue(player.isPlaying() && player.isLooping());
		// Destroying the service must release the player and leave it in the END state.
		service.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	/** Fires the alarm's pending broadcast; checks the screen it opens and returns the sound intent. */
	private Intent fire(Sveglia alarm, Class<?> screen) {
		// find must return the alarm's entry here. Idling the main looper lets the receiver handle
		// the fired broadcast.
		alarmManager.fireAlarm(find(alarm));
		shadowOf(Looper.getMainLooper()).idle();

		// The ringing activity must receive the alarm as the serializable sveglia extra and its
		// hour as oraOriginale.
		Intent sound = shadowOf(app).getNextStartedService();
		assertEquals(MPlayerService.class.getName(), sound.getComponent().getClassName());
		Intent ring = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), ring.getComponent().getClassName());
		assertEquals(alarm.id, ((Sveglia) ring.getSerializableExtra("sveglia")).id);
		assertEquals(alarm.ora, ring.getIntExtra("oraOriginale", -1));
		return sound;
	}

	private ScheduledAlarm find(Sveglia alarm) {
		for (ScheduledAlarm s : alarmManager.getScheduledAlarms()) {
			// Alarms are told apart by the data of the saved broadcast intent, which holds the
			// alarm id as text.
			if (shadowOf(s.operation).getSavedIntent().getDataString().equals(Integer.toString(alarm.id))) {
				return s;
			}
		}
		// null means no broadcast is pending for this alarm.
		return null;
	}
}
