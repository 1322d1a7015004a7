/*
 * Forwards every click to ActivitySetAlarm.showSnoozeDialog and ignores which view was clicked.
 */
package com.app.funnyalarm;

import android.view.View;

class SnoozeDialogOpener implements View.OnClickListener {
    final ActivitySetAlarm activity;

    SnoozeDialogOpener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSnoozeDialog();
    }
}
