/*
 * Creates and loads one native ad view per load or showAd call and forwards resume, pause and
 * destroy to it; callers pass these on from the activity's matching lifecycle methods.
 */
package com.app.funnyalarm;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Holds one ad view of the ad service and passes the activity's lifecycle on to it. Before load or
 * showAd there is no view, and the lifecycle calls do nothing.
 */
class AdManager {
    private NativeExpressAdView adView;

    /** Requests an ad for unitId into a new ad view (320x100 dp), without showing it. */
    void load(Activity activity, String unitId) {
        // Each call replaces the field, so the lifecycle methods reach only the most recently
        // created view.
        adView = new NativeExpressAdView(activity);
        adView.setAdSize(new AdSize(320, 100));
        adView.setAdUnitId(unitId);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Loads an ad and shows it at the bottom of the activity's screen. */
    void showAd(Activity activity, String unitId) {
        load(activity, unitId);
        // addContentView lays the view over the existing content; the FrameLayout params stretch
        // it to full width and pin it to the bottom edge.
        activity.addContentView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    void resume() {
        if (adView != null) adView.resume();
    }

    void pause() {
        if (adView != null) adView.pause();
    }

    void destroy() {
        if (adView != null) adView.destroy();
    }
}
