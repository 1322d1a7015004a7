/*
 * Copies the movement checkbox state into the alarm's movimento flag. Light is left alone, so
 * movement and light can both be on; unchecking touches no other box.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

/**
 * The movement option clears the order, memory and QR options.
 */
class MovementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySetAlarm activity;

    MovementCheckListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.alarm.movimento = isChecked;
        if (isChecked) {
            activity.orderNumbersCheckBox.setChecked(false);
            activity.memoryCheckBox.setChecked(false);
            activity.qrCodeCheckBox.setChecked(false);
        }
    }
}
