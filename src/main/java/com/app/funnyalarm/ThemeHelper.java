/*
 * Maps a theme index from 0 to 7 onto its style resource and applies that style to an activity.
 */
package com.app.funnyalarm;

import android.app.Activity;

/**
 * The eight app themes, in the order of the "colori" array and of Setting's theme buttons.
 */
class ThemeHelper {
    private static final int[] THEMES = {R.style.TemaRosso, R.style.TemaBlu, R.style.TemaIndaco,
            R.style.TemaTeal, R.style.TemaAmbra, R.style.TemaRosa, R.style.TemaViola, R.style.TemaNero};

    /** Sets theme index on the activity; it takes effect for views made after this call. */
    static void applyTheme(Activity activity, int index) {
        // An index outside 0..7 throws ArrayIndexOutOfBoundsException; for example, 7 selects
        // TemaNero, the last entry.
        activity.setTheme(THEMES[index]);
    }
}
