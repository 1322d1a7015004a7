/*
 * Opens ActivitySetAlarm's name dialog on click, leaving all dialog setup to showNameDialog.
 */
package com.app.funnyalarm;

import android.view.View;

class NameDialogOpener implements View.OnClickListener {
    final ActivitySetAlarm activity;

    NameDialogOpener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNameDialog();
    }
}
