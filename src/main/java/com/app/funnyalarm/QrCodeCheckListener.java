/*
 * Copies the QR checkbox state into the alarm's QRcode flag. Checking it unchecks the four other
 * challenge boxes, each of whose listeners updates its own flag; the torch box is untouched, and
 * unchecking changes nothing else.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

/**
 * The QR code option clears the movement, light, order and memory options.
 */
class QrCodeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySetAlarm activity;

    QrCodeCheckListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.alarm.QRcode = isChecked;
        if (isChecked) {
            activity.movementCheckBox.setChecked(false);
            activity.lightSensorCheckBox.setChecked(false);
            activity.orderNumbersCheckBox.setChecked(false);
            activity.memoryCheckBox.setChecked(false);
        }
    }
}
