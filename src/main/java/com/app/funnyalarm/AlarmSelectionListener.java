package com.app.funnyalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

/**
 * Deletes the selected alarms from storage, the alarm manager and the list, then rebinds the list.
 */
class AlarmSelectionListener implements AlarmMultiChoiceListener {

    final MainAlarmActivity activity;

    AlarmSelectionListener(MainAlarmActivity mainAlarmActivity) {
        activity = mainAlarmActivity;
    }

    /**
     * Whether the item at the given position can be selected.
     *
     * @param which position of the item
     * @return always true
     */
    @Override
    public boolean isItemSelectable(int which) {
        return true;
    }

    /**
     * Deletes the alarms at the given positions and cancels their scheduled broadcasts.
     */
    @Override
    public void onItemsDeleted(ListView listView, int[] positions) {

        int count = positions.length;
        for (int i = 0; i < count; i++) {

            // Indices at or past the current size are skipped.
            if (positions[i] < activity.alarms.size()) {
                AlarmStore alarmStore = new AlarmStore();
                alarmStore.deleteAlarm(activity.getApplicationContext(), ((Sveglia) activity.alarms.get(positions[i])).id);

                //delete alarm
                AlarmManager am =(AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(activity.getApplicationContext(), AlarmReceiver.class);
                // Must equal the scheduling intent's data so that cancel matches the pending
                // broadcast.
                intent.setData(Uri.parse(Integer.toString(((Sveglia) activity.alarms.get(positions[i])).id)));
                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 1234567, intent, 0);
                am.cancel(pendingIntent);

                // The int argument selects remove(int), which removes by index, not by object.
                activity.alarms.remove(positions[i]);

                //delete notification
                activity.cancelNotifications();

                // The adapter is rebuilt after each deletion, so it rereads the notification
                // preference.
                activity.alarmAdapter = new AlarmAdapter(activity, R.layout.list_layout, R.id.textTempo, activity.alarms, activity.use24Hour);
                ListView alarmListView = (ListView) activity.findViewById(R.id.listaSveglie);
                alarmListView.setAdapter(activity.alarmAdapter);
                alarmListView.setSelection(alarmListView.getCount() - 1);
                alarmListView.setOnItemClickListener(activity);
            }
        }
        // If positions is empty, alarmAdapter must already be set, or this throws.
        activity.alarmAdapter.notifyDataSetChanged();
    }
}
