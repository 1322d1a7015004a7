/*
 * Holds the fragment it belongs to and calls that fragment's stopAlarm on each click; the clicked
 * view is never used.
 */
package com.app.funnyalarm;

import android.view.View;

class StopVeloceDismissListener implements View.OnClickListener {
    final StopVeloceFragment stopVeloceFragment;

    StopVeloceDismissListener(StopVeloceFragment stopVeloceFragment) {
        this.stopVeloceFragment = stopVeloceFragment;
    }

    @Override
    public void onClick(View v) {
        // Any click on this view stops the alarm.
        this.stopVeloceFragment.stopAlarm();
    }
}
