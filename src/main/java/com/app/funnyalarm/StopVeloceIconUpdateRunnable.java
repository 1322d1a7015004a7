/*
 * Sets the bitmap decoded by StopVeloceIconRunnable on snoozeImage, skipping the update if the
 * image view or the fragment's activity is null when it runs.
 */
package com.app.funnyalarm;

class StopVeloceIconUpdateRunnable implements Runnable {
    final StopVeloceIconRunnable iconTask;

    StopVeloceIconUpdateRunnable(StopVeloceIconRunnable iconTask) {
        this.iconTask = iconTask;
    }

    @Override
    public void run() {
        if (this.iconTask.stopVeloceFragment.snoozeImage != null &&
                this.iconTask.stopVeloceFragment.activity != null) {
            this.iconTask.stopVeloceFragment.snoozeImage.setImageBitmap(
                    this.iconTask.stopVeloceFragment.bitmap
            );
        }
    }
}
