/*
 * Every public method funnels into nextRing, which builds the ring time, and set, which hands it
 * to AlarmManager.
 */
package com.app.funnyalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Calendar;

/**
 * Computes when an alarm rings next and sets it with AlarmManager. The broadcast goes to
 * AlarmReceiver with the alarm id as data, the same PendingIntent the screens cancel.
 */
public class AlarmScheduler {

	/** The next time it is ora:minuti, today or tomorrow. */
	public AlarmTimeInfo computeAlarm(Context context, int ora, int minuti) {
		return nextRing(null, ora, minuti);
	}

	/**
	 * Sets the alarm at its next ring time: its date (giorno/mese/anno) if it has one, else the
	 * next of its weekdays, else the next ora:minuti. mode tells who sets it (1 the app, 2 the boot
	 * receiver); both set it the same way.
	 */
	public AlarmTimeInfo scheduleAlarm(Context context, Sveglia alarm, int requestCode, int mode) {
		return set(context, alarm, nextRing(alarm, alarm.ora, alarm.minuti), requestCode);
	}

	/**
	 * Sets a repeating alarm again at ora:minuti (its time before the snoozeCount snoozes) on the
	 * next of its weekdays.
	 */
	public void scheduleRepeat(Context context, Sveglia alarm, int ora, int minuti, int snoozeCount, int requestCode) {
		set(context, alarm, nextRing(alarm, ora, minuti), requestCode);
	}

	/**
	 * Sets the alarm to ring again at snoozeHour:snoozeMinute (the minute may be past 59). The
	 * original time and snoozeCount stay with the caller: the stored alarm keeps its own time.
	 */
	public void scheduleSnooze(Context context, Sveglia alarm, int snoozeHour, int snoozeMinute, int originalHour,
			int originalMinute, int snoozeCount, int requestCode) {
		set(context, alarm, nextRing(null, snoozeHour, snoozeMinute), requestCode);
	}

	/** alarm null: the next ora:minuti only, ignoring date and weekdays. */
	private static AlarmTimeInfo nextRing(Sveglia alarm, int ora, int minuti) {
		AlarmTimeInfo info = new AlarmTimeInfo();
		Calendar now = Calendar.getInstance();
		Calendar cal = info.calendar;
		// A one-off date disables the search loop below: the alarm rings on that date at
		// ora:minuti and is never moved forward.
		boolean dated = alarm != null && alarm.giorno != 0;
		String giorni = alarm == null ? "" : alarm.ripetiGiorniSett;
		if (dated) {
			// Only year, month and day change here; the time fields are overwritten next. cal
			// starts as the current moment from AlarmTimeInfo.
			cal.set(alarm.anno, alarm.mese, alarm.giorno);
		}
		// Calendar is lenient, so minute 63 becomes 3 past the next hour.
		cal.set(Calendar.HOUR_OF_DAY, ora);
		cal.set(Calendar.MINUTE, minuti);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Moves forward one day at a time until the time is in the future and, for a repeating
		// alarm, its weekday digit is in giorni. Example: now Wednesday 08:00, alarm 07:00 with
		// giorni "26": Wednesday 07:00 is past, Thursday is 5 and absent, Friday is 6 and present,
		// so Friday 07:00.
		while (!dated && (!cal.after(now)
				|| giorni.length() > 0 && giorni.indexOf('0' + cal.get(Calendar.DAY_OF_WEEK)) < 0)) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Positive whenever the loop ran, as the loop stops only at a time after now.
		info.millisLeft = cal.getTimeInMillis() - now.getTimeInMillis();
		return info;
	}

	private static AlarmTimeInfo set(Context context, Sveglia alarm, AlarmTimeInfo info, int requestCode) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setData(Uri.parse(Integer.toString(alarm.id)));
		// Flag 0 with the same request code and data returns the same PendingIntent each time, so
		// setting it again replaces the earlier alarm for that id in AlarmManager.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KitKat on, set may be delivered late by the system, so setExact keeps the ring
			// on time.
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, info.calendar.getTimeInMillis(), pendingIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, info.calendar.getTimeInMillis(), pendingIntent);
		}
		return info;
	}
}
