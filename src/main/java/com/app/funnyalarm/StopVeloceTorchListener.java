/*
 * Forwards clicks to StopVeloceFragment.turnOffTorch and ignores the clicked view; the sibling
 * listeners forward to stopAlarm and snoozeAlarm instead.
 */
package com.app.funnyalarm;

import android.view.View;

class StopVeloceTorchListener implements View.OnClickListener {
    final StopVeloceFragment stopVeloceFragment;

    StopVeloceTorchListener(StopVeloceFragment stopVeloceFragment) {
        this.stopVeloceFragment = stopVeloceFragment;
    }

    @Override
    public void onClick(View v) {
        // Any click on this view turns the torch off.
        this.stopVeloceFragment.turnOffTorch();
    }
}
