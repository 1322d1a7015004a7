/*
 * Tests how MainAlarmActivity formats times in its alarm rows and in the toast shown when an alarm
 * is switched on, using the helpers shared from MainListTest. The ore24 preference switches
 * between 24 h and 12 h text. The toast gives the time left up to 48 hours and the full date
 * beyond that.
 */
package com.app.funnyalarm;

import static com.app.funnyalarm.MainListTest.ctx;
import static com.app.funnyalarm.MainListTest.main;
import static com.app.funnyalarm.MainListTest.row;
import static com.app.funnyalarm.MainListTest.stored;
import static com.app.funnyalarm.MainListTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Time and date texts of the alarm list and of the switched-on toast: 24 h and 12 h with AM/PM,
 * and the time left below and above 48 hours.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFormatTest {

    static void twelveHours() {
        // Must run before the activity or the toast reads the preference, since false selects
        // 12-hour text.
        ctx().getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE).edit().putBoolean("ore24", false).commit();
    }

    /** The text of the toast shown for an alarm ringing at cal in millisLeft. */
    static String remaining(MainAlarmActivity activity, Calendar cal, long millisLeft) {
        // Calls the adapter's toast method directly and reads the text view with id text from the
        // custom view of the latest toast.
        activity.alarmAdapter.showRemainingToast(cal, millisLeft);
        return text(ShadowToast.getLatestToast().getView(), R.id.text);
    }

    @Test
    public void twelveHourListShowsAmPm() {
        twelveHours();
        // Midnight, noon and afternoon cover the 12 h edge cases: hour 0 shows as 12 AM and hour
        // 12 as 12 PM.
        stored(0, 5, "Notte", "", 0, 1);
        stored(12, 0, "Pranzo", "", 0, 1);
        stored(15, 30, "Merenda", "", 0, 1);
        MainAlarmActivity activity = main();

        String[] expected = {"12:05 AM", "12:00 PM", "03:30 PM"};
        for (int i = 0; i < 3; i++)
            assertEquals(expected[i], text(row(activity, i), R.id.textTempo) + " " + text(row(activity, i), R.id.textAM_PM));
    }

    @Test
    public void remainingTimeBelowAndAbove48Hours() {
        MainAlarmActivity activity = main();
        // Month 0 is January, so cal is 3 January 2031 at 15:07; only millisLeft decides which
        // form is used.
        Calendar cal = new GregorianCalendar(2031, 0, 3, 15, 7);
        long minute = 60 * 1000;

        assertEquals("Sveglia alle 15:07, tra 1 minuto", remaining(activity, cal, minute));
        assertEquals("Sveglia alle 15:07, tra 2 h e 5 minuti", remaining(activity, cal, 125 * minute));
        // Exactly 48 hours still uses the time-left form, while 49 hours switches to the date
        // form.
        assertEquals("Sveglia alle 15:07, tra 48 h e 0 minuti", remaining(activity, cal, 48 * 60 * minute));
        assertEquals("Sveglia impostata per il 03/01/2031 alle 15:07", remaining(activity, cal, 49 * 60 * minute));
        twelveHours();
        assertEquals("Sveglia impostata per il 03/01/2031 alle 03:07 PM", remaining(activity, cal, 49 * 60 * minute));
        // Hour 0 also shows as 12 AM in the time-left form.
        assertEquals("Sveglia alle 12:07 AM, tra 3 minuti",
                remaining(activity, new GregorianCalendar(2031, 0, 3, 0, 7), 3 * minute));
    }
}
