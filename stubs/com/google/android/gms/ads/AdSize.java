// Stand-in for the ad service's AdSize (com.google.android.gms.ads), which is not rebuilt here:
// only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Width and height are dropped, while the real AdSize keeps them for getWidth and getHeight.
	 */
	public AdSize(int width, int height) {
	}
}
