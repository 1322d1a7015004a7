/*
 * Reshuffles the ordering game's buttons every timeoutMs milliseconds by posting
 * StopOrdinalShuffleRunnable to the UI thread. It loops until interrupted, which the reset
 * listener does at difficulty 1.
 */
package com.app.funnyalarm;

class StopOrdinalShuffleThread extends Thread {
    final StopOrdinaNumeriFragment stopOrdinaNumeriFragment;

    StopOrdinalShuffleThread(StopOrdinaNumeriFragment stopOrdinaNumeriFragment) {
        this.stopOrdinaNumeriFragment = stopOrdinaNumeriFragment;
    }

    @Override
    public void run() {
        try {
            while (true) {
                this.stopOrdinaNumeriFragment.getActivity().runOnUiThread(new StopOrdinalShuffleRunnable(this));
                sleep(this.stopOrdinaNumeriFragment.timeoutMs);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
