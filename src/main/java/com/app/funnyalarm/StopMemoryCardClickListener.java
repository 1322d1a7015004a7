/*
 * Runs the memory-matching game in StopMemoryFragment. Each card click shows the card's color,
 * pairs it with the previously opened card, and records matched pairs. The state lives in the
 * fragment: pressedIndexes holds up to two open card ids, with 99 as empty; entries holds matched
 * ids; and mismatchShown marks a wrong pair left face up. That pair stays visible until the next
 * click, which restores both cards to the theme's backgroundIntro drawable before showing the new
 * card. Once every card is in entries, finishTrial is called.
 */
package com.app.funnyalarm;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;

class StopMemoryCardClickListener implements View.OnClickListener {
    final StopMemoryFragment stopMemoryFragment;

    StopMemoryCardClickListener(StopMemoryFragment stopMemoryFragment) {
        this.stopMemoryFragment = stopMemoryFragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The view id is used directly as an index into buttons and colors, so card ids must run
        // from 0 to colors.size()-1.
        int i = v.getId();
        int[] attr = {R.attr.backgroundIntro};
        TypedArray typedArray = this.stopMemoryFragment.getActivity().obtainStyledAttributes(attr);
        // Clicks on cards that are already matched are ignored, and the typed array is recycled on
        // this early return as well.
        if (this.stopMemoryFragment.entries.contains(i)) {
            typedArray.recycle();
            return;
        }
        if (this.stopMemoryFragment.mismatchShown) {
            // Before API 16 only setBackgroundDrawable exists. Both branches set the same
            // drawable; typedArray.length() - 1 is 0 because attr has one entry, so it reads
            // backgroundIntro.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                this.stopMemoryFragment.buttons.get(this.stopMemoryFragment.pressedIndexes[0]).setBackgroundDrawable(
                        this.stopMemoryFragment.getResources().getDrawable(typedArray.getResourceId(typedArray.length() - 1, 0))
                );
                this.stopMemoryFragment.buttons.get(this.stopMemoryFragment.pressedIndexes[1]).setBackgroundDrawable(
                        this.stopMemoryFragment.getResources().getDrawable(typedArray.getResourceId(typedArray.length() - 1, 0))
                );
            } else {
                this.stopMemoryFragment.buttons.get(this.stopMemoryFragment.pressedIndexes[0]).setBackground(
                        this.stopMemoryFragment.getResources().getDrawable(typedArray.getResourceId(typedArray.length() - 1, 0))
                );
                this.stopMemoryFragment.buttons.get(this.stopMemoryFragment.pressedIndexes[1]).setBackground(
                        this.stopMemoryFragment.getResources().getDrawable(typedArray.getResourceId(typedArray.length() - 1, 0))
                );
            }
            // Both slots go back to 99, the empty marker, so the current click starts a new pair.
            this.stopMemoryFragment.pressedIndexes[0] = 99;
            this.stopMemoryFragment.pressedIndexes[1] = 99;
            this.stopMemoryFragment.mismatchShown = false;
        }
        typedArray.recycle();


        this.stopMemoryFragment.buttons.get(i).setBackgroundColor(
                this.stopMemoryFragment.colors.get(i)
        );

        // Clicking the open card again leaves it in slot 0, so it is never paired with itself.
        if (this.stopMemoryFragment.pressedIndexes[0] == 99 || this.stopMemoryFragment.pressedIndexes[0] == i) {
            this.stopMemoryFragment.pressedIndexes[0] = i;
        } else if (this.stopMemoryFragment.pressedIndexes[1] == 99) {
            this.stopMemoryFragment.pressedIndexes[1] = i;
        }
        // Example: cards 2 and 5 share a color, so both go into entries and the slots return to
        // 99. Different colors set mismatchShown instead.
        if (this.stopMemoryFragment.pressedIndexes[0] != 99 && this.stopMemoryFragment.pressedIndexes[1] != 99) {
            if(this.stopMemoryFragment.colors.get(this.stopMemoryFragment.pressedIndexes[0]).intValue()
                    == this.stopMemoryFragment.colors.get(this.stopMemoryFragment.pressedIndexes[1]).intValue()){
                //corrisponde, setta gli indici nelle entires
                this.stopMemoryFragment.entries.add(this.stopMemoryFragment.pressedIndexes[0]);
                this.stopMemoryFragment.entries.add(this.stopMemoryFragment.pressedIndexes[1]);
                this.stopMemoryFragment.pressedIndexes[0] = 99;
                this.stopMemoryFragment.pressedIndexes[1] = 99;
            }
            else{
                this.stopMemoryFragment.mismatchShown = true;
            }
        }
        // entries grows by two on each match and never takes an id twice, so reaching
        // colors.size() means every card is matched.
        if (this.stopMemoryFragment.entries.size() == this.stopMemoryFragment.colors.size()) {
            this.stopMemoryFragment.finishTrial();
        }
    }
}
