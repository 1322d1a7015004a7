/*
 * Writes every position change of the volume bar straight into the edited Sveglia.
 */
package com.app.funnyalarm;

import android.widget.SeekBar;

/**
 * Keeps the alarm's volume at the bar's position.
 */
class AlarmVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ActivitySetAlarm activity;

    AlarmVolumeSeekListener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes too, as fromUser is ignored, so setting the bar's progress
        // also sets volume.
        activity.alarm.volume = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
