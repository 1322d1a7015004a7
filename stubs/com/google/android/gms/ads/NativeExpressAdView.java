// Stand-in for the ad service's NativeExpressAdView (com.google.android.gms.ads), which is not
// rebuilt here: a plain View with only the members the app calls; it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class NativeExpressAdView extends View {

	public NativeExpressAdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Does nothing here: the real view requests an ad and renders it once loaded, so no ad or
	 * listener callback ever arrives.
	 */
	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}

	/**
	 * Empty here, while the real view releases its ad resources.
	 */
	public void destroy() {
	}
}
