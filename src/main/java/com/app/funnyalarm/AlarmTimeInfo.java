/*
 * Plain holder filled in place by AlarmScheduler.nextRing, which changes calendar and millisLeft
 * directly.
 */
package com.app.funnyalarm;

import java.util.Calendar;

/**
 * When an alarm rings next, as computed by AlarmScheduler: the ring time and the milliseconds
 * left until it.
 */
public class AlarmTimeInfo {

	/**
	 * Starts at the moment of construction; nextRing then sets its fields.
	 */
	Calendar calendar = Calendar.getInstance();
	long millisLeft;

	public AlarmTimeInfo() {
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public long getMillisLeft() {
		return millisLeft;
	}
}
