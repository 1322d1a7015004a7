package com.app.funnyalarm;

import android.view.View;

class NameDialogOpener implements View.OnClickListener {
    final ActivitySetAlarm activity;

    NameDialogOpener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A dialog needs a live window, so none opens while the activity is finishing.
        if (!activity.isFinishing())
            activity.showNameDialog();
    }
}
