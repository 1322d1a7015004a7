/*
 * Backspace for the number-ordering game. It removes the last entered number when there is one,
 * then calls showEnteredNumbers even if the list was already empty.
 */
package com.app.funnyalarm;

import android.view.View;

class StopOrdinalBackspaceListener implements View.OnClickListener {
    final StopOrdinaNumeriFragment stopOrdinaNumeriFragment;

    StopOrdinalBackspaceListener(StopOrdinaNumeriFragment stopOrdinaNumeriFragment) {
        this.stopOrdinaNumeriFragment = stopOrdinaNumeriFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.stopOrdinaNumeriFragment.enteredNumbers.size() > 0) {
            this.stopOrdinaNumeriFragment.enteredNumbers.remove(this.stopOrdinaNumeriFragment.enteredNumbers.size() - 1);
        }
        this.stopOrdinaNumeriFragment.showEnteredNumbers();
    }
}
