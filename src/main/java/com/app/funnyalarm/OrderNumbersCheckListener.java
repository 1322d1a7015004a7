/*
 * Copies the order checkbox state into the alarm's ordina flag. Checking it unchecks the movement,
 * light, memory and QR boxes, and their listeners then clear their own flags in the alarm;
 * unchecking touches nothing else.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

/**
 * The order-numbers game clears the movement, light, memory and QR options.
 */
class OrderNumbersCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySetAlarm activity;

    OrderNumbersCheckListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.alarm.ordina = isChecked;
        if (isChecked) {
            activity.movementCheckBox.setChecked(false);
            activity.lightSensorCheckBox.setChecked(false);
            activity.memoryCheckBox.setChecked(false);
            activity.qrCodeCheckBox.setChecked(false);
        }
    }
}
