/*
 * Handles a tap on a row's alarm button by flipping the alarm's colore between 1 (on) and 0 (off)
 * in the adapter's list, updating its icon, cancelling or scheduling the AlarmReceiver broadcast
 * and showing a toast, then saving the new colore through AlarmStore. Each branch does its
 * notification work before the list and store change, which is what lets AlarmAdapter.refresh
 * still count the alarm being switched off.
 */
package com.app.funnyalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AlarmToggleListener implements View.OnClickListener {

    final AlarmAdapter adapter;
    final AlarmViewHolder holder;

    AlarmToggleListener(AlarmAdapter alarmAdapter, AlarmViewHolder alarmHolder) {
        adapter = alarmAdapter;
        holder = alarmHolder;
    }

    @Override
    public void onClick(View v) {
        // getView put this position on the button at its last bind.
        int position = (Integer) v.getTag();

        // Check if active, accordingly deactivate or activate
        if(((Sveglia) adapter.alarms.get(position)).colore == 1)
        {
            //refresh notification
            adapter.refresh();

            //change image to deactivate
            // refresh above has already run while colore was still 1.
            Sveglia cambiaColore = (Sveglia) adapter.alarms.get(position);
            cambiaColore.colore = 0;
            adapter.alarms.set(position, cambiaColore);

            adapter.setAlarmIcon(position, holder.button);

            //cancel alarm
            AlarmManager am =(AlarmManager) adapter.getContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent= new Intent(adapter.getContext(), AlarmReceiver.class);
            intent.setData(Uri.parse(Integer.toString(((Sveglia) adapter.alarms.get(position)).id)));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(adapter.getContext(), 1234567, intent, 0);
            // The cancel only matches the broadcast made with request code 1234567 and an
            // AlarmReceiver intent whose data is this alarm's id, since PendingIntent matching
            // compares the request code and intent fields such as component and data, not extras.
            am.cancel(pendingIntent);

            adapter.showDisabledToast();
        }
        else
        {
            //refresh notification
            adapter.showNotification();

            //change image to activate
            Sveglia cambiaColore = (Sveglia) adapter.alarms.get(position);
            cambiaColore.colore = 1;
            adapter.alarms.set(position, cambiaColore);

            adapter.setAlarmIcon(position, holder.button);

            //set alarm
            AlarmAdapter.currentAlarm = adapter.scheduler.computeAlarm(adapter.getContext(), ((Sveglia) adapter.alarms.get(position)).ora, ((Sveglia) adapter.alarms.get(position)).minuti);

            //calculate time remaining
            // Uses the same request code 1234567 that the cancel branch relies on.
            AlarmTimeInfo time = adapter.scheduler.scheduleAlarm(adapter.getContext(), (Sveglia) adapter.alarms.get(position), 1234567, 1);

            adapter.showRemainingToast(time.getCalendar(), time.getMillisLeft());
        }

        //save alarm changes
        AlarmStore alarmStore = new AlarmStore();
        // Runs after both branches, writing the final colore for this id so it outlives the
        // in-memory list.
        alarmStore.saveState(adapter.getContext(), ((Sveglia) adapter.alarms.get(position)).id, ((Sveglia) adapter.alarms.get(position)).colore);
    }
}
