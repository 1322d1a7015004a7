/*
 * Handles the delete button of the alarm editor: the row goes first, then the pending broadcast,
 * then the screen closes.
 */
package com.app.funnyalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Removes the alarm from storage, cancels its scheduled broadcast and goes back to the list.
 */
class DeleteClickListener implements View.OnClickListener {
    final ActivitySetAlarm activity;

    DeleteClickListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // After this the row no longer exists, but activity.alarm.id is still read for the cancel
        // intent.
        new AlarmStore().deleteAlarm(activity, activity.alarm.id);
        // Same request code and data as the scheduling intent, so cancel matches it.
        Intent intent = new Intent(activity, AlarmReceiver.class);
        intent.setData(Uri.parse(Integer.toString(activity.alarm.id)));
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Cancelling a PendingIntent that was never set does nothing.
        am.cancel(PendingIntent.getBroadcast(activity, 1234567, intent, 0));
        activity.closeActivity();
    }
}
