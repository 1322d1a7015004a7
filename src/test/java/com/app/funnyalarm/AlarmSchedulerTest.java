/*
 * Robolectric tests of AlarmScheduler. computeAlarm must choose today or tomorrow for an hh:mm,
 * scheduleAlarm must choose a listed weekday or a one-off date and register it with AlarmManager,
 * and scheduleSnooze must carry an overflowing minute into the next hour. Every expected time is
 * built with fromNow, so the tests follow the real clock, and the shadow AlarmManager reports what
 * was registered.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The next ring time: a one-off date, else the next weekday, else the next hh:mm; snoozes. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmScheduler scheduler = new AlarmScheduler();

	/** Now, moved by days and minutes, at the start of its minute. */
	private static Calendar fromNow(int days, int minutes) {
		Calendar cal = Calendar.getInstance();
		// Seconds and milliseconds are zeroed so that expected times compare exactly with the
		// scheduler's whole-minute results.
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DAY_OF_MONTH, days);
		cal.add(Calendar.MINUTE, minutes);
		return cal;
	}

	private long scheduledAt() {
		// Each test registers a single alarm, so the next scheduled alarm is the one just set.
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
	}

	@Test
	public void nextHourMinuteIsTodayOrTomorrow() {
		// later is 2 minutes ahead, so it stays today. past is 1 minute back, so its hh:mm has
		// already gone and must roll over to tomorrow.
		Calendar later = fromNow(0, 2), past = fromNow(0, -1);
		AlarmTimeInfo today = scheduler.computeAlarm(app, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
		AlarmTimeInfo tomorrow = scheduler.computeAlarm(app, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
		assertEquals(later.getTimeInMillis(), today.getCalendar().getTimeInMillis());
		// Tomorrow's expected time is now plus 1 day minus 1 minute, which is past's clock time
		// one day later.
		assertEquals(fromNow(1, -1).getTimeInMillis(), tomorrow.getCalendar().getTimeInMillis());
		long left = tomorrow.getCalendar().getTimeInMillis() - System.currentTimeMillis();
		// getMillisLeft is compared with a tolerance of 1 s, because it is taken at a slightly
		// different instant from left.
		assertEquals(left, tomorrow.getMillisLeft(), 1000);
	}

	@Test
	public void repeatingAlarmRingsOnItsNextWeekday() {
		// Three days ahead falls on a different weekday from today, so a match shows the scheduler
		// skipped today and chose the later listed day.
		Calendar ring = fromNow(3, 0);
		Sveglia alarm = new Sveglia();
		alarm.ora = ring.get(Calendar.HOUR_OF_DAY);
		alarm.minuti = ring.get(Calendar.MINUTE);
		// today's weekday too, but today's time has just passed
		alarm.ripetiGiorniSett = "" + fromNow(0, 0).get(Calendar.DAY_OF_WEEK) + ring.get(Calendar.DAY_OF_WEEK);
		AlarmTimeInfo info = scheduler.scheduleAlarm(app, alarm, 1234567, 1);
		assertEquals(ring.getTimeInMillis(), info.getCalendar().getTimeInMillis());
		assertEquals(ring.getTimeInMillis(), scheduledAt());
	}

	@Test
	public void oneOffAlarmRingsOnItsDate() {
		// Ten days ahead, 30 minutes earlier, with the date filled in and no weekdays, so only the
		// one-off date can produce this trigger; Calendar's zero-based month matches mese.
		Calendar ring = fromNow(10, -30);
		Sveglia alarm = new Sveglia();
		alarm.ora = ring.get(Calendar.HOUR_OF_DAY);
		alarm.minuti = ring.get(Calendar.MINUTE);
		alarm.giorno = ring.get(Calendar.DAY_OF_MONTH);
		alarm.mese = ring.get(Calendar.MONTH);
		alarm.anno = ring.get(Calendar.YEAR);
		scheduler.scheduleAlarm(app, alarm, 1234567, 1);
		assertEquals(ring.getTimeInMillis(), scheduledAt());
	}

	@Test
	public void snoozeMinutePast59RollsIntoNextHour() {
		Calendar now = fromNow(0, 0);
		int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
		// Example: at 10:20 the call passes hour 10 and minute 85, so the alarm must ring at
		// 11:25, 65 minutes from now.
		scheduler.scheduleSnooze(app, new Sveglia(), hour, minute + 65, hour, minute, 1, 1234567);
		assertEquals(fromNow(0, 65).getTimeInMillis(), scheduledAt());
	}
}
