/*
 * Forwards clicks to PosticipaFragment.notifyControlListener, so the listener that the fragment
 * reports to decides how stopping is carried out.
 */
package com.app.funnyalarm;

import android.view.View;

class StopAlarmClickListener implements View.OnClickListener {
    final PosticipaFragment posticipaFragment;

    StopAlarmClickListener(PosticipaFragment posticipaFragment) {
        this.posticipaFragment = posticipaFragment;
    }

    @Override
    public void onClick(View v) {
        // The stop button of the snooze screen stops the alarm.
        this.posticipaFragment.notifyControlListener();
    }
}
