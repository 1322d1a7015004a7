/*
 * Starts a new sequence in the ordering game. At difficulty 1 it first interrupts the shuffle
 * timer thread; then it shows the nuova_sequenza message and calls generateNumbers.
 */
package com.app.funnyalarm;

import android.view.View;

class StopOrdinalResetListener implements View.OnClickListener {
    final StopOrdinaNumeriFragment stopOrdinaNumeriFragment;

    StopOrdinalResetListener(StopOrdinaNumeriFragment stopOrdinaNumeriFragment) {
        this.stopOrdinaNumeriFragment = stopOrdinaNumeriFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.stopOrdinaNumeriFragment.difficulty == 1) {
            // timerThread may be null, and the resulting NullPointerException is swallowed so the
            // reset still goes ahead.
            try {
                this.stopOrdinaNumeriFragment.timerThread.interrupt();
            } catch (NullPointerException npe) {
                //do nothing
            }
        }
        this.stopOrdinaNumeriFragment.message =
                this.stopOrdinaNumeriFragment.getResources().getString(R.string.nuova_sequenza);
        this.stopOrdinaNumeriFragment.numbersText.setText(this.stopOrdinaNumeriFragment.message);
        this.stopOrdinaNumeriFragment.generateNumbers();
    }
}
