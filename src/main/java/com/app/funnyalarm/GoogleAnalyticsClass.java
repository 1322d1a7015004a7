package com.app.funnyalarm;

import android.app.Application;

import com.google.android.gms.analytics.o;

import java.util.HashMap;

/**
 * The app's Application: hands out the analytics trackers, one per TrackerName.
 */
public class GoogleAnalyticsClass extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private HashMap<TrackerName, o> trackers = new HashMap<TrackerName, o>();

    public synchronized o getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, new o());
        }
        return trackers.get(trackerName);
    }
}
