// Stand-in for the analytics service's hit builder (com.google.android.gms.analytics), which is
// not rebuilt: it keeps only the member SvegliaDialog calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class j {

    /** Builds the fields of a screen-view hit. */
    public Map<String, String> a() {
        return new HashMap<String, String>();
    }
}
