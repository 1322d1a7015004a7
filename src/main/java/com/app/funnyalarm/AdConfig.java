/*
 * Decides from one stored preference whether ads appear; nothing is cached, so every call reads
 * the preference again.
 */
package com.app.funnyalarm;

import android.content.Context;

/**
 * Whether ads are shown: always, unless the "pubblicita" flag in "Impostazioni_funny" is set.
 */
class AdConfig {

    boolean shouldShowAds(Context context) {
        return !context.getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE)
                .getBoolean("pubblicita", false);
    }
}
