// Stand-in for the analytics service's tracker (com.google.android.gms.analytics), which is not
// rebuilt: it keeps only the members SvegliaDialog calls and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class o {

    /** Sets the screen name of the next hits. */
    public void a(String screenName) {
    }

    /** Sends a hit built with j. */
    public void a(Map<String, String> hit) {
    }
}
