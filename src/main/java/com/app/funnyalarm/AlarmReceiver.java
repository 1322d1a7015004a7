/*
 * Looks up the fired alarm by id among all stored alarms, starts its sound and ringing screen, and
 * reschedules it when it repeats on weekdays.
 */
package com.app.funnyalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcast AlarmScheduler set (data: the alarm id). It starts the alarm's sound in
 * MPlayerService and opens the ringing screen: StopScannerQR for a QR alarm, else SvegliaDialog.
 * A repeating alarm is set again for its next weekday at once; a snooze replaces that and a stop
 * after a snooze sets it again.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data Uri is just the decimal id written by AlarmScheduler.set; parseInt throws on
		// anything else.
		int id = Integer.parseInt(intent.getData().toString());
		for (Sveglia alarm : new AlarmStore().getAlarms(context)) {
			if (alarm.id == id) {
				Intent sound = new Intent(context, MPlayerService.class);
				sound.putExtra(MPlayerService.PERCORSO, alarm.percorsoFile);
				context.startService(sound);

				Intent ring = new Intent(context, alarm.QRcode ? StopScannerQR.class : SvegliaDialog.class);
				ring.putExtra("sveglia", alarm);
				// The ringing screen gets the alarm's stored time in separate extras alongside the
				// alarm itself.
				ring.putExtra("oraOriginale", alarm.ora);
				ring.putExtra("minutiOriginale", alarm.minuti);
				ring.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(ring);

				if (!alarm.ripetiGiorniSett.equals("")) {
					// Request code 1234567 matches the one DeleteClickListener cancels; since the
					// data differs per id, each alarm keeps its own PendingIntent. A one-off alarm
					// is not rescheduled.
					new AlarmScheduler().scheduleAlarm(context, alarm, 1234567, 1);
				}
			}
		}
	}
}
