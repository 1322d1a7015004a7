/*
 * One object serves as the view's click listener, the dialog's check listener and its OK listener,
 * sharing checkedDays between them: opening fills it from the alarm, checks change it, OK writes
 * it back.
 */
package com.app.funnyalarm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Dialog of the seven weekdays, Sunday first. OK stores the checked ones as digits 1-7 in order
 * (1 = Sunday). Choosing any day clears the one-off date, so an alarm has weekdays or a date.
 */
class DaysDialogOpener implements View.OnClickListener, DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnClickListener {
    final ActivitySetAlarm activity;
    boolean[] checkedDays = new boolean[7];

    DaysDialogOpener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Rebuilt from the alarm on each open, so changes from a dialog closed without OK are
        // dropped. Example: "26" checks Monday and Friday, indices 1 and 5.
        for (int i = 0; i < 7; i++)
            checkedDays[i] = activity.alarm.ripetiGiorniSett.contains(Integer.toString(i + 1));
        TextView title = (TextView) activity.getLayoutInflater().inflate(R.layout.alert_titolo_layout, null);
        title.setText(R.string.ripeti_giorni);
        activity.dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(title)
                .setMultiChoiceItems(R.array.giorni_settimana, checkedDays, this)
                .setPositiveButton(android.R.string.ok, this)
                .create();
        // Showing a dialog on a finishing activity would leave it no window to attach to.
        if (!activity.isFinishing())
            activity.dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checkedDays[which] = isChecked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Days are appended in ascending order, so Monday and Friday give "26".
        String days = "";
        for (int i = 0; i < 7; i++) {
            if (checkedDays[i])
                days = days.concat(Integer.toString(i + 1));
        }
        activity.alarm.ripetiGiorniSett = days;
        activity.showRepeatDays(activity.daysText, days);
        // An empty selection keeps any one-off date as it was.
        if (days.length() > 0) {
            activity.alarm.giorno = 0;
            activity.alarm.mese = 0;
            activity.alarm.anno = 0;
            activity.dateText.setText("");
        }
    }
}
