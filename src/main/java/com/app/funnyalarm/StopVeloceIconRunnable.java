/*
 * Decodes the snooze icon as a bitmap sampled to the screen size and stores it on the fragment. It
 * then posts StopVeloceIconUpdateRunnable to the main thread 300 ms later to show it. Nothing
 * happens unless the fragment has an activity and is added, since getResources needs an attached
 * fragment.
 */
package com.app.funnyalarm;

import android.os.Handler;
import android.os.Looper;

class StopVeloceIconRunnable implements Runnable {
    final StopVeloceFragment stopVeloceFragment;

    StopVeloceIconRunnable(StopVeloceFragment stopVeloceFragment) {
        this.stopVeloceFragment = stopVeloceFragment;
    }

    @Override
    public void run() {
        if (this.stopVeloceFragment.activity != null && this.stopVeloceFragment.isAdded()) {
            this.stopVeloceFragment.bitmap = StopVeloceFragment.decodeSampledBitmap(
                    this.stopVeloceFragment.getResources(),
                    R.drawable.sveglia_snooze,
                    this.stopVeloceFragment.screenWidth,
                    this.stopVeloceFragment.screenHeight
            );
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new StopVeloceIconUpdateRunnable(this), 300L);
        }
    }
}
