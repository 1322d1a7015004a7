/*
 * Appends the value of a tapped number button to enteredNumbers and redraws the entries. Once nine
 * numbers are in, it calls checkOrder against generatedNumbers.
 */
package com.app.funnyalarm;

import android.view.View;

class StopOrdinalNumberClickListener implements View.OnClickListener {
    final StopOrdinaNumeriFragment stopOrdinaNumeriFragment;

    StopOrdinalNumberClickListener(StopOrdinaNumeriFragment stopOrdinaNumeriFragment) {
        this.stopOrdinaNumeriFragment = stopOrdinaNumeriFragment;
    }

    @Override
    public void onClick(View v) {
        int buttonId = v.getId();
        // At difficulty 2 the value comes from originalNumbers by button id. Otherwise the button
        // label is parsed, so it must hold an integer.
        if (this.stopOrdinaNumeriFragment.difficulty == 2) {
            this.stopOrdinaNumeriFragment.enteredNumbers.add(this.stopOrdinaNumeriFragment.originalNumbers.get(buttonId));
        } else {
            this.stopOrdinaNumeriFragment.enteredNumbers.add(
                    Integer.parseInt(this.stopOrdinaNumeriFragment.buttons.get(buttonId).getText().toString())
            );
        }
        this.stopOrdinaNumeriFragment.showEnteredNumbers();
        // checkOrder runs only when exactly nine numbers are entered.
        if (this.stopOrdinaNumeriFragment.enteredNumbers.size() == 9) {
            this.stopOrdinaNumeriFragment.checkOrder(
                    this.stopOrdinaNumeriFragment.enteredNumbers,
                    this.stopOrdinaNumeriFragment.generatedNumbers
            );
        }
    }
}
