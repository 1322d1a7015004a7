/*
 * Checks ActivitySetAlarm's editing rules on an editor opened fresh before each test. The
 * stop-option checkboxes clear each other, a date and weekdays clear each other, and a snooze
 * entry that is not a number keeps the old minutes. flags() packs the alarm's six option booleans
 * into a 0/1 string, so a whole state is compared in one assertion. The helpers editor, type, ctx,
 * idle and stored come from SetAlarmTest and MainListTest.
 */
package com.app.funnyalarm;

import static com.app.funnyalarm.MainListTest.ctx;
import static com.app.funnyalarm.MainListTest.idle;
import static com.app.funnyalarm.MainListTest.stored;
import static com.app.funnyalarm.SetAlarmTest.editor;
import static com.app.funnyalarm.SetAlarmTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * ActivitySetAlarm's rules: the stop options and the date or weekdays exclude each other, and a
 * snooze entry that is not a number keeps the minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class SetAlarmRulesTest {

    ActivitySetAlarm set;

    @Before
    public void openNewAlarm() {
        // Runs the editor's AsyncTasks on the calling thread, so loading is finished when editor()
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        set = editor(new Intent(ctx(), ActivitySetAlarm.class));
    }

    /** torch, light, movement, order, memory, QR as 0/1. */
    String flags() {
        Sveglia a = set.alarm;
        // Starting with "" makes each 0 or 1 join as text; with only order set the result is
        // "000100".
        return "" + (a.torcia ? 1 : 0) + (a.luce ? 1 : 0) + (a.movimento ? 1 : 0) + (a.ordina ? 1 : 0)
                + (a.memory ? 1 : 0) + (a.QRcode ? 1 : 0);
    }

    @Test
    public void stopOptionsExcludeEachOther() {
        // Checking light hides the torch checkbox and shows its hidden-text label in its place.
        set.lightSensorCheckBox.setChecked(true);
        assertEquals(View.GONE, set.flashCheckBox.getVisibility());
        assertEquals(View.VISIBLE, set.flashHiddenText.getVisibility());
        // Order clears light, so the torch checkbox shows again.
        set.orderNumbersCheckBox.setChecked(true);
        assertEquals("000100", flags());
        assertEquals(View.VISIBLE, set.flashCheckBox.getVisibility());
        set.memoryCheckBox.setChecked(true);
        assertEquals("000010", flags());
        set.qrCodeCheckBox.setChecked(true);
        assertEquals("000001", flags());
        // Movement and torch can be on together; the QR option set before is cleared, giving
        // "101000".
        set.movementCheckBox.setChecked(true);
        set.flashCheckBox.setChecked(true);
        assertEquals("101000", flags());
        assertEquals(View.GONE, set.lightSensorCheckBox.getVisibility());
        // Even though it is hidden, checking light in code still sets it, and all three then stand
        // together as "111000".
        set.lightSensorCheckBox.setChecked(true);
        assertEquals("111000", flags());
        assertFalse(set.qrCodeCheckBox.isChecked());
    }

    @Test
    public void dateAndWeekdaysExcludeEachOther() {
        set.findViewById(R.id.layoutGiorni).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positions 0 and 6 are stored as "17" and shown as the range "Dom - Sab".
        days.getListView().performItemClick(null, 0, 0);
        days.getListView().performItemClick(null, 6, 6);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("17 Dom - Sab", set.alarm.ripetiGiorniSett + " " + set.daysText.getText());

        set.findViewById(R.id.layoutData).performClick();
        idle();
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment)
                set.getSupportFragmentManager().findFragmentByTag("dataSveglia");
        // The month is zero-based: 4 is stored as mese 4 and shown as 05, and the weekdays and
        // their text are cleared.
        picker.onDayOfMonthSelected(2031, 4, 20);
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        idle();
        assertEquals("20 4 2031 20/05/2031 ", set.alarm.giorno + " " + set.alarm.mese + " " + set.alarm.anno + " "
                + set.dateText.getText() + " " + set.alarm.ripetiGiorniSett + set.daysText.getText());

        set.findViewById(R.id.layoutGiorni).performClick();
        days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing a weekday resets the date to zeros and empties its text.
        days.getListView().performItemClick(null, 1, 1);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0 0 0  2 Lun", set.alarm.giorno + " " + set.alarm.mese + " " + set.alarm.anno + " "
                + set.dateText.getText() + " " + set.alarm.ripetiGiorniSett + " " + set.daysText.getText());
    }

    @Test
    public void snoozeEntryThatIsNotANumberKeepsTheMinutes() {
        stored(7, 0, "Lavoro", "", 0, 1);
        // Opens the stored alarm with the "modifica" and "sveglia" extras, the way an alarm is
        // opened for editing.
        Intent edit = new Intent(ctx(), ActivitySetAlarm.class).putExtra("modifica", 1)
                .putExtra("sveglia", new AlarmStore().getAlarms(ctx()).get(0));
        set = editor(edit);
        set.findViewById(R.id.layoutPosticipa).performClick();
        type("dieci", R.id.buttonConferma);
        // "dieci" does not parse as a number, so the snooze stays at 5 minutes and its label is
        // unchanged.
        assertEquals(5, set.alarm.posticipa);
        assertEquals("5 minuti", set.snoozeText.getText().toString());
    }
}
