/*
 * Handles the snooze control of StopVeloceFragment. All snoozing work is done by the fragment's
 * snoozeAlarm; this class only sets the highlight before that call.
 */
package com.app.funnyalarm;

import android.view.View;

class StopVeloceSnoozeListener implements View.OnClickListener {
    final StopVeloceFragment stopVeloceFragment;

    StopVeloceSnoozeListener(StopVeloceFragment stopVeloceFragment) {
        this.stopVeloceFragment = stopVeloceFragment;
    }

    @Override
    public void onClick(View v) {
        // Turns the snooze image yellow when it exists, then calls snoozeAlarm in every case.
        if (this.stopVeloceFragment.snoozeImage != null) {
            this.stopVeloceFragment.snoozeImage.setBackgroundColor(
                    this.stopVeloceFragment.getResources().getColor(R.color.giallo)
            );
        }
        this.stopVeloceFragment.snoozeAlarm();
    }
}
