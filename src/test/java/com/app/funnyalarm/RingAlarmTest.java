/*
 * Drives a stored alarm through AlarmReceiver into SvegliaDialog under Robolectric and checks what
 * ringing does. The snooze button schedules the next ring posticipa minutes ahead and shows that
 * time, and the stop button stops MPlayerService and schedules a repeating alarm at its own hour.
 * Volume rises to the alarm's level with vibration, and closing releases the wake lock, vibrator
 * and phone listener. Every test enters through ring() and destroys its controller at the end.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * A fired alarm rings in SvegliaDialog; snoozing shows PosticipaFragment with the time it
 * rings again and sets it; its stop button dismisses, and a repeating alarm is set again at its
 * own time. The ring time running out snoozes too.
 */
@RunWith(RobolectricTestRunner.class)
public class RingAlarmTest {

	/** Stores the alarm, fires its broadcast to AlarmReceiver and opens the screen it starts. */
	static <T extends Activity> ActivityController<T> ring(Class<T> screen, Sveglia alarm) {
		Application app = RuntimeEnvironment.getApplication();
		new AlarmStore().insertAlarm(app, alarm);
		// The broadcast carries only the alarm's id as its data URI, so the alarm has to be stored
		// first for the receiver to get anything to ring.
		new AlarmReceiver().onReceive(app, new Intent().setData(Uri.parse(Integer.toString(alarm.id))));
		// The receiver starts the screen itself; building an activity from the recorded intent
		// gives the test the instance, and setup() runs create, start and resume.
		ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup();
		// Runs the work the dialog posted to the main looper while it was being set up.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** "HH:mm" of now plus minutes, at the start and the end of the test (it may cross a minute). */
	private static String in(int minutes) {
		// Local time is used, the same zone nextAlarm() reads the scheduled trigger in.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, minutes);
		// Locale.US keeps the digits ASCII, and %02d pads them, so 6:05 becomes "06:05", the same
		// form that snooze times are compared in.
		return String.format(Locale.US, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
	}

	private static Calendar nextAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		Calendar cal = Calendar.getInstance();
		// triggerAtTime is epoch milliseconds; turning it into a local Calendar lets the hour and
		// minute be compared with what the screen shows.
		cal.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
		return cal;
	}

	@Test
	public void snoozeShowsTimeAndItsButtonStops() throws InterruptedException {
		Sveglia alarm = new Sveglia();
		alarm.ora = 6;
		alarm.minuti = 30;
		alarm.posticipa = 5;
		// Every weekday is set, so stopping has to leave a future ring scheduled rather than none.
		alarm.ripetiGiorniSett = "1234567";
		// Taken before ringing; together with in(5) taken afterwards, it covers a minute boundary
		// crossed during the test.
		String before = in(5);
		ActivityController<SvegliaDialog> controller = ring(SvegliaDialog.class, alarm);
		SvegliaDialog dialog = controller.get();

		dialog.findViewById(R.id.buttonPosticipa).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Waits at most a second, so a thread that is still running fails the next assertion
		// instead of racing it.
		dialog.wakeLockThread.join(1000);
		assertFalse(dialog.wakeLockThread.isAlive());
		String shown = ((TextView) dialog.findViewById(R.id.textPosticipa)).getText().toString();
		Calendar snooze = nextAlarm();
		String set = String.format(Locale.US, "%02d:%02d", snooze.get(Calendar.HOUR_OF_DAY), snooze.get(Calendar.MINUTE));
		// The shown text is the failure message, so a mismatch prints what the screen displayed.
		assertTrue(shown, Arrays.asList(before, in(5)).contains(shown));
		// The time shown must be the time AlarmManager actually holds.
		assertEquals(shown, set);

		dialog.findViewById(R.id.buttonStopSveglia).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(MPlayerService.class.getName(), shadowOf(dialog).getNextStoppedService().getComponent().getClassName());
		Calendar next = nextAlarm();
		// After stopping, the earliest alarm is the repeating one at 06:30, not the snooze.
		assertEquals(6, next.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, next.get(Calendar.MINUTE));
		// Stopping a repeating alarm leaves it in the store.
		assertEquals(1, new AlarmStore().getAlarms(dialog).size());
		controller.destroy();
	}

	@Test
	public void ringRisesToAlarmVolumeAndClosingReleasesPhone() {
		AlarmDatabase database = new AlarmDatabase(RuntimeEnvironment.getApplication());
		database.open();
		// Replaces any settings row, committing and closing it before the alarm rings, so the
		// dialog reads known values.
		database.deleteSettings();
		database.insertSettings("", "", "", 5, 3, 2, false, false, 70, false, 7, 0, false, 0, false, 0, false);
		database.applySettings();
		database.commitChanges();
		database.close();
		Sveglia alarm = new Sveglia();
		alarm.volume = 5;
		ActivityController<SvegliaDialog> controller = ring(SvegliaDialog.class, alarm);
		SvegliaDialog dialog = controller.get();
		// Advances ten seconds of fake time so the gradual rise can reach the alarm's volume of 5.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(5, dialog.audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
		Vibrator vibrator = (Vibrator) dialog.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());

		// Runs the full teardown order; the wake lock, the vibration and the phone-state listener
		// must all be released by the end of it.
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(vibrator).isVibrating());
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(dialog.telephonyManager).getEventFlags());
	}

	@Test
	public void ringTimeRunsOutIntoSnooze() {
		Sveglia alarm = new Sveglia();
		alarm.posticipa = 3;
		ActivityController<SvegliaDialog> controller = ring(SvegliaDialog.class, alarm);
		SvegliaDialog dialog = controller.get();
		// With repeatTime at zero, the timeout thread takes the snooze path at once, as the
		// assertions below expect.
		dialog.repeatTime = 0;

		// run() rather than start() keeps the thread's work on the test thread, so it is finished
		// before the looper is idled.
		new AlarmTimeoutThread(dialog).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.getSupportFragmentManager().findFragmentById(R.id.spazioFragment) instanceof PosticipaFragment);
		// One automatic snooze has been counted.
		assertEquals(1, dialog.snoozeCount);
		controller.destroy();
	}
}
