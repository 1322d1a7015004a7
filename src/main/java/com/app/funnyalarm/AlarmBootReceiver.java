package com.app.funnyalarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

/**
 * On each broadcast, alarms are reloaded from AlarmStore. Every alarm with colore == 1 is
 * scheduled again, and at most one notification is shown.
 */
public class AlarmBootReceiver extends BroadcastReceiver {

	// booleans (default value)
	boolean notificationEnabled = false;

	// notification and alarm objects
	NotificationCompat.Builder notificationBuilder;
	/**
	 * Static, so it is shared by all receiver instances. It is overwritten for each enabled alarm,
	 * leaving the last one created.
	 */
	static AlarmTimeInfo pendingAlarm;
	Context context;
	NotificationManager notificationManager;
	private AlarmScheduler scheduler = new AlarmScheduler();
	private ArrayList<Sveglia> alarms = new ArrayList<Sveglia>();

	@Override
	public void onReceive(Context context, Intent intent) {
		// set context
		this.context = context;
		// get service for notifications
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// get preferences
		final SharedPreferences preferences = context
				.getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE);
		// Notifications stay off unless "notifica" is true.
		notificationEnabled = preferences.getBoolean("notifica", false);

		// Load alarms
		final AlarmStore alarmStore = new AlarmStore();
		this.alarms = alarmStore.getAlarms(this.context);

		// set user notification
		for (int i = 0; i < alarms.size(); i++){
			// break ensures one notification however many alarms are enabled. None are enabled
			// means no notification.
			if(alarms.get(i).colore == 1){
				showNotification();
				break;
			}
		}

		// set alarms
		for (int i = 0; i < alarms.size(); i++) {
			// if the alarm is enabled set it
			if (alarms.get(i).colore == 1) {
				// create alarm for the stored time
				pendingAlarm = scheduler
						.computeAlarm(this.context,
								alarms.get(i).ora,
								alarms.get(i).minuti);
				// Every alarm is scheduled with the same fixed values, 1234567 and 2.
				scheduler.scheduleAlarm( this.context, alarms.get(i),
							1234567,
								2);
			}
		}
	}

	// NOTIFICATION
	// ---------------------------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	private void showNotification() {

		// if the user enabled the notification
		// show notification
		if (notificationEnabled) {
			// Clears this app's earlier notifications so only the new one remains.
			notificationManager.cancelAll();

			// create notification
			notificationBuilder = new NotificationCompat.Builder(context);

			// set notification title
			notificationBuilder.setContentTitle(context
					.getString(R.string.app_name));

			// set notification text
			notificationBuilder.setContentText(context
					.getString(R.string.titoloNotification));

			// set notification time
			notificationBuilder.setWhen(System.currentTimeMillis());

			// set icon
			notificationBuilder.setSmallIcon(R.drawable.icona_sveglia_menu);

			// set if ongoing or not
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				// Made ongoing only from HONEYCOMB up to, but not including, LOLLIPOP. On later
				// versions the user can dismiss it.
				notificationBuilder.setOngoing(true);
			}

			// notification description
			final Intent notificationIntent = new Intent(context,
					MainAlarmActivity.class);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// 123 is used both as the request code and as the notify id. Posting again with id 123
			// replaces the earlier notification.
			final PendingIntent contentIntent = PendingIntent.getActivity(
					context, 123, notificationIntent, 0);

			// set pending intent
			notificationBuilder.setContentIntent(contentIntent);
			// build notification
			notificationManager.notify(123, notificationBuilder.build());

		}

		// Below LOLLIPOP this broadcast is sent even when the notification is disabled.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// notify that the alarm is changed
			sendAlarmChanged(true);
		}
	}

	protected void sendAlarmChanged(boolean alarmSet) {
		Intent alarmChanged = new Intent("android.intent.action.ALARM_CHANGED");
		alarmChanged.putExtra("alarmSet", alarmSet);
		context.sendBroadcast(alarmChanged);
	}
}
