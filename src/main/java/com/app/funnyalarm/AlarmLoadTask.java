/*
 * Runs the database read off the UI thread and then copies the loaded Sveglia into the screen's
 * widgets; the widgets are touched only in onPostExecute, after loadAlarmFromDatabase has filled
 * activity.alarm.
 */
package com.app.funnyalarm;

import android.os.AsyncTask;

/**
 * Loads the alarm defaults in the background, then fills ActivitySetAlarm's widgets from the
 * alarm being created or edited.
 */
class AlarmLoadTask extends AsyncTask<String, Void, String> {
    final ActivitySetAlarm activity;

    AlarmLoadTask(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... param) {
        activity.loadAlarmFromDatabase();
        // The result string is not read by onPostExecute.
        return "Executed";
    }

    /**
     * Runs on the UI thread. A new alarm starts at the current time, an edited one at its own.
     * Checking the boxes runs their listeners, which keep the options exclusive.
     */
    @Override
    protected void onPostExecute(String result) {
        final Sveglia alarm = activity.alarm;
        // Any other editMode value reads the hour and minute from dateValues at indices 3 and 4,
        // after currentDateTimeValues fills it.
        if (activity.editMode == 1) {
            activity.timePicker.setCurrentHour(alarm.ora);
            activity.timePicker.setCurrentMinute(alarm.minuti);
        } else {
            activity.currentDateTimeValues();
            activity.timePicker.setCurrentHour((Integer) activity.dateValues.get(3));
            activity.timePicker.setCurrentMinute((Integer) activity.dateValues.get(4));
        }
        activity.nameText.setText(alarm.nomeSveglia);
        activity.snoozeText.setText(Integer.toString(alarm.posticipa) + " "
                + activity.getString(R.string.testo_toast5));
        activity.audioText.setText(alarm.nomeFile);
        activity.flashCheckBox.setChecked(alarm.torcia);
        activity.lightSensorCheckBox.setChecked(alarm.luce);
        activity.movementCheckBox.setChecked(alarm.movimento);
        activity.orderNumbersCheckBox.setChecked(alarm.ordina);
        activity.memoryCheckBox.setChecked(alarm.memory);
        activity.qrCodeCheckBox.setChecked(alarm.QRcode);
        // giorno 0 means no one-off date, the same value DaysDialogOpener writes when weekdays are
        // chosen.
        if (alarm.giorno != 0)
            activity.showDate(alarm.giorno, alarm.mese, alarm.anno);
        activity.showRepeatDays(activity.daysText, alarm.ripetiGiorniSett);
        // Set last, once the alarm's volume is loaded; its listener writes the bar's position back
        // into alarm.volume.
        activity.setupVolumeSeekBar();
    }
}
