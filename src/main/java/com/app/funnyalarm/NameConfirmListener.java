/*
 * Copies the edit text into the alarm's nomeSveglia and the visible label, then lets
 * NameCloseListener close the dialog; an empty field stores an empty name.
 */
package com.app.funnyalarm;

import android.view.View;

/**
 * Takes the typed name for the alarm and closes the dialog.
 */
class NameConfirmListener extends NameCloseListener {

    NameConfirmListener(ActivitySetAlarm activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        activity.alarm.nomeSveglia = activity.nameEdit.getText().toString();
        activity.nameText.setText(activity.alarm.nomeSveglia);
        super.onClick(v);
    }
}
