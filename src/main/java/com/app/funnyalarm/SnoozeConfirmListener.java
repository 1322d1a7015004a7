/*
 * Parses the snooze dialog's text into activity.alarm.posticipa, rewrites snoozeText, then lets
 * NameCloseListener close the dialog.
 */
package com.app.funnyalarm;

import android.view.View;

/**
 * Takes the typed snooze minutes and closes the dialog.
 */
class SnoozeConfirmListener extends NameCloseListener {

    SnoozeConfirmListener(ActivitySetAlarm activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        try {
            // Input that does not parse, including empty input, keeps the previous minutes.
            activity.alarm.posticipa = Integer.parseInt(activity.snoozeEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The label is refreshed even when parsing failed.
        activity.snoozeText.setText(Integer.toString(activity.alarm.posticipa) + " "
                + activity.getString(R.string.testo_toast5));
        // Closing runs last, after the label update, whatever the outcome of the parse.
        super.onClick(v);
    }
}
