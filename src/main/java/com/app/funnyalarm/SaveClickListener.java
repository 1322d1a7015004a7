/*
 * Reads the alarm and the edit mode from ActivitySetAlarm, writes the picker time into the alarm,
 * then stores and schedules it.
 */
package com.app.funnyalarm;

import android.view.View;

/**
 * Takes the picker's time, stores the alarm (new or edited) switched on, schedules it and goes
 * back to the list.
 */
class SaveClickListener implements View.OnClickListener {
    final ActivitySetAlarm activity;

    SaveClickListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Sveglia alarm = activity.alarm;
        // getCurrentHour gives the hour as 0 to 23 in either display mode, so a 7 PM alarm stores
        // 19.
        alarm.ora = activity.timePicker.getCurrentHour();
        alarm.minuti = activity.timePicker.getCurrentMinute();
        alarm.colore = 1;
        final AlarmStore alarmStore = new AlarmStore();
        // insertAlarm sets alarm.id, which the scheduled intent carries.
        if (activity.editMode == 1)
            alarmStore.updateAlarm(activity, alarm);
        else
            alarmStore.insertAlarm(activity, alarm);
        // Scheduling comes after the store call, so an alarm that was just inserted is scheduled
        // with its stored id.
        new AlarmScheduler().scheduleAlarm(activity, alarm, 1234567, 1);
        // Runs last, after the alarm is stored and scheduled.
        activity.closeActivity();
    }
}
