// Stand-in for the ad service's AdRequest (com.google.android.gms.ads), which is not rebuilt here:
// only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * Returns an empty request; the real builder's request carries the targeting options set
		 * on it.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
