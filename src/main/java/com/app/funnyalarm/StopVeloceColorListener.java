package com.app.funnyalarm;

import android.view.View;

class StopVeloceColorListener implements View.OnClickListener {
    final StopVeloceFragment stopVeloceFragment;

    StopVeloceColorListener(StopVeloceFragment stopVeloceFragment) {
        this.stopVeloceFragment = stopVeloceFragment;
    }

    @Override
    public void onClick(View v) {
        // Turns the snooze image yellow when it exists, then calls stopAll in every case.
        if (this.stopVeloceFragment.snoozeImage != null) {
            this.stopVeloceFragment.snoozeImage.setBackgroundColor(
                    this.stopVeloceFragment.getResources().getColor(R.color.giallo)
            );
        }
        this.stopVeloceFragment.stopAll();
    }
}
