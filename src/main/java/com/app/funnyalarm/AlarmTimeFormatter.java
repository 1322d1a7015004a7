/*
 * Builds the user-visible texts for a ring time from an hour and an already padded minute string,
 * switching between 24 h and 12 h on every call by reading the preference again.
 */
package com.app.funnyalarm;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * Texts for the time an alarm rings, in 24 h or 12 h with AM/PM as "ore24" says (default 24 h).
 */
class AlarmTimeFormatter {

    /**
     * minutes is already padded, e.g. 7 and "05" give "07:05", or "07:05 AM" in 12 h (0 is 12 AM,
     * 12 is 12 PM).
     */
    String formatTime(Context context, int hour, String minutes) {
        // Locale.US keeps the digits ASCII whatever the device language.
        if (context.getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE).getBoolean("ore24", true))
            return String.format(Locale.US, "%02d:%s", hour, minutes);
        // Example for 12 h: hour 0 gives "12:05 AM", hour 13 gives "01:05 PM".
        return String.format(Locale.US, "%02d:%s %s", hour % 12 == 0 ? 12 : hour % 12, minutes,
                hour < 12 ? "AM" : "PM");
    }

    /**
     * The day (dd/MM/yyyy) and time an alarm far ahead rings at; minutes is the padded minute.
     */
    String formatDate(Context context, Calendar cal, String minutes) {
        // Calendar months start at 0, so 1 is added; month 0 prints as "01".
        String date = String.format(Locale.US, "%02d/%02d/%d", cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
        return context.getString(R.string.testo_toast_data, date,
                formatTime(context, cal.get(Calendar.HOUR_OF_DAY), minutes));
    }

    /**
     * The time the alarm rings at and the hours and minutes left; unit is the word for minutes
     * (singular or plural). Hours are left out when 0.
     */
    String formatRemaining(Context context, Calendar cal, long hours, long minutes, String unit) {
        // The minute is padded here rather than passed in ready, so minute 5 becomes "05".
        String time = formatTime(context, cal.get(Calendar.HOUR_OF_DAY),
                String.format(Locale.US, "%02d", cal.get(Calendar.MINUTE)));
        if (hours == 0)
            return context.getString(R.string.testo_toast_minuti, time, minutes, unit);
        return context.getString(R.string.testo_toast_ore, time, hours, minutes, unit);
    }
}
