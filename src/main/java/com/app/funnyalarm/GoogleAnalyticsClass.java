/*
 * Keeps one Tracker per TrackerName for the life of the process, each created on first request
 * from the R.xml.app_tracker configuration.
 */
package com.app.funnyalarm;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The app's Application: hands out the analytics trackers, one per TrackerName.
 */
public class GoogleAnalyticsClass extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    /**
     * synchronized, so two threads asking at once cannot each create a tracker; every name gets
     * the same configuration.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker));
        }
        return trackers.get(trackerName);
    }
}
