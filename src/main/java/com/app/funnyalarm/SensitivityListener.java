/*
 * Copies every progress change into Setting's sensitivity field, whether it comes from the user or
 * from code, so setting the progress programmatically also updates it; the touch callbacks do
 * nothing.
 */
package com.app.funnyalarm;

import android.widget.SeekBar;

/**
 * Keeps Setting's light sensitivity equal to the seekBarSensibilita position.
 */
class SensitivityListener implements SeekBar.OnSeekBarChangeListener {
    final Setting setting;

    SensitivityListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setting.sensitivity = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
