/*
 * Shuffles generatedNumbers in place and writes them onto the first nine buttons.
 * StopOrdinalShuffleThread posts it to the UI thread, so the button texts change there.
 */
package com.app.funnyalarm;

import java.util.Collections;

class StopOrdinalShuffleRunnable implements Runnable {
    final StopOrdinalShuffleThread shuffleThread;

    StopOrdinalShuffleRunnable(StopOrdinalShuffleThread shuffleThread) {
        this.shuffleThread = shuffleThread;

    }

    @Override
    public void run() {
        Collections.shuffle(this.shuffleThread.stopOrdinaNumeriFragment.generatedNumbers);
        // Both generatedNumbers and buttons must hold at least nine entries.
        for (int i = 0; i < 9; i++) {
            this.shuffleThread.stopOrdinaNumeriFragment.buttons.get(i).setText(
                    Integer.toString(this.shuffleThread.stopOrdinaNumeriFragment.generatedNumbers.get(i))
            );
        }
    }
}
