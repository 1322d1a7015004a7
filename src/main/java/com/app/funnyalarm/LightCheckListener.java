/*
 * Copies the light checkbox state into the alarm's luce flag. It keeps the torch checkbox and its
 * hidden-torch text so that exactly one of the two is shown.
 */
package com.app.funnyalarm;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The light sensor option clears the order, memory and QR options and hides the torch one.
 */
class LightCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySetAlarm activity;

    LightCheckListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.alarm.luce = isChecked;
        if (isChecked) {
            // Unchecking runs the other boxes' listeners, which clear their flags.
            activity.orderNumbersCheckBox.setChecked(false);
            activity.memoryCheckBox.setChecked(false);
            activity.qrCodeCheckBox.setChecked(false);
        }
        // Both views are set on every change, so unchecking always brings the torch option back,
        // with no sensor or flash check.
        activity.flashCheckBox.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        activity.flashHiddenText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
