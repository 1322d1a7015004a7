/*
 * Cancels ActivitySetAlarm's dialog only while it is showing, then drops the reference so a
 * repeated click does nothing. NameConfirmListener reuses this step after it saves the name.
 */
package com.app.funnyalarm;

import android.view.View;

/**
 * Closes ActivitySetAlarm's open dialog without changing the alarm.
 */
class NameCloseListener implements View.OnClickListener {
    final ActivitySetAlarm activity;

    NameCloseListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.cancel();
            activity.dialog = null;
        }
    }
}
