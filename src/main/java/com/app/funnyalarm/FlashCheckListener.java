/*
 * Copies the torch checkbox state into the alarm's torcia flag and hides the light sensor checkbox
 * while the torch is checked.
 */
package com.app.funnyalarm;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Torch and light sensor exclude each other: with the torch on, the light option is hidden.
 */
class FlashCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySetAlarm activity;

    FlashCheckListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is written before any visibility change, so it follows the box on every change.
        activity.alarm.torcia = isChecked;
        // Unchecking on a device with no light sensor leaves the light checkbox hidden.
        if (isChecked) {
            activity.lightSensorCheckBox.setVisibility(View.GONE);
        } else if (((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
            // The light option comes back only on a device with a light sensor.
            activity.lightSensorCheckBox.setVisibility(View.VISIBLE);
        }
    }
}
