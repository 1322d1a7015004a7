/*
 * Copies the memory checkbox state into the alarm's memory flag. Checking it unchecks the four
 * other challenge boxes, whose own listeners then clear their flags in the alarm; unchecking
 * changes nothing else, and the torch box is untouched.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

/**
 * The memory game clears the movement, light, order and QR options.
 */
class MemoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySetAlarm activity;

    MemoryCheckListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.alarm.memory = isChecked;
        if (isChecked) {
            activity.movementCheckBox.setChecked(false);
            activity.lightSensorCheckBox.setChecked(false);
            activity.orderNumbersCheckBox.setChecked(false);
            activity.qrCodeCheckBox.setChecked(false);
        }
    }
}
