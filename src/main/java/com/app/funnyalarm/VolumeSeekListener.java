/*
 * Writes every progress change into Setting.volume. Because fromUser is ignored, changes made from
 * code count as well as drags by the user.
 */
package com.app.funnyalarm;

import android.widget.SeekBar;

/**
 * Keeps Setting's alarm volume equal to the seekBar1 position.
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Setting setting;

    VolumeSeekListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setting.volume = progress;
    }

    /**
     * The touch start and stop callbacks need no work, because onProgressChanged already records
     * every position.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
