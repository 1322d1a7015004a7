package com.app.funnyalarm;

import android.media.AudioManager;

/**
 * models the volume runnable to be post delayed each second as a handler
 */
class StopScannerVolumeRunnable implements Runnable {
    final StopScannerQR stopScannerQR;

    StopScannerVolumeRunnable(StopScannerQR stopScannerQR) {
        this.stopScannerQR = stopScannerQR;
    }

    @Override
    public void run() {
        // Each run sets lowVolume, and while the stream is below alarm.volume, steps up once
        // more and reposts after a second. Example: lowVolume 3 sets 3 now and 4 on the next run.
        this.stopScannerQR.audioManager.setStreamVolume(
                AudioManager.STREAM_ALARM,
                this.stopScannerQR.lowVolume,
                0
        );
        if (this.stopScannerQR.alarm.volume > this.stopScannerQR.audioManager.getStreamVolume(AudioManager.STREAM_ALARM)) {
            this.stopScannerQR.audioManager.setStreamVolume(
                    AudioManager.STREAM_ALARM,
                    this.stopScannerQR.lowVolume++,
                    0
            );
            if (this.stopScannerQR.handler != null) {
                this.stopScannerQR.handler.postDelayed(this.stopScannerQR.volumeRunnable, 1000L);
            }
        }
    }
}
