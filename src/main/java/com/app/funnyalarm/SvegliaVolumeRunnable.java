package com.app.funnyalarm;

import android.media.AudioManager;

/**
 * models a runnable to increase the volume incrementally
 */
class SvegliaVolumeRunnable implements Runnable {

    final SvegliaDialog svegliaDialog;

    SvegliaVolumeRunnable(SvegliaDialog svegliaDialog) {
        this.svegliaDialog = svegliaDialog;
    }

    @Override
    public void run() {
        // Raises the alarm stream one step per second from alarmVolume, while it is below
        // alarm.volume and not at the stream maximum.
        this.svegliaDialog.audioManager.setStreamVolume(
                AudioManager.STREAM_ALARM,
                this.svegliaDialog.alarmVolume,
                0
        );
        if (this.svegliaDialog.alarm.volume > this.svegliaDialog.audioManager.getStreamVolume(AudioManager.STREAM_ALARM) &&
                this.svegliaDialog.alarmVolume != this.svegliaDialog.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) {
            // The postfix increment sets the current level and keeps the next one for the
            // following run.
            this.svegliaDialog.audioManager.setStreamVolume(
                    AudioManager.STREAM_ALARM,
                    this.svegliaDialog.alarmVolume++,
                    0
            );
            // Without a handler the ramp stops here.
            if (this.svegliaDialog.handler != null) {
                this.svegliaDialog.handler.postDelayed(
                        this.svegliaDialog.volumeRunnable,
                        1000L
                );
            }
        }
    }
}
