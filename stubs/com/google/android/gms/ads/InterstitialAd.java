/*
 * Stand-in for the ad service's full-screen ad, under its shrunk names: a() tells whether an ad is
 * loaded, b() shows it, which uses it up. It shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// Set at once here; the real ad loads asynchronously.
		loaded = true;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		loaded = false;
	}
}
