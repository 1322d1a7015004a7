/*
 * Hides the fragment's torch button with GONE, so it stops taking layout space as well; this must
 * run on the UI thread.
 */
package com.app.funnyalarm;

import android.view.View;

class StopVeloceHideRunnable implements Runnable {
    final StopVeloceFragment stopVeloceFragment;

    StopVeloceHideRunnable(StopVeloceFragment stopVeloceFragment) {
        this.stopVeloceFragment = stopVeloceFragment;
    }

    @Override
    public void run() {
        this.stopVeloceFragment.torchButton.setVisibility(View.GONE);
    }
}
