/*
 * Holds one static interstitial ad for the whole process. loadInterstitial creates it on the first
 * call, from the passed activity and the ad unit id in resources, and requests a fresh ad on every
 * call. showInterstitial does nothing until then and calls b() only when a() returns true.
 */
package com.telvilin.whatsinthepic.app;

import android.app.Activity;

import com.telvilin.animal.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.d_2;

public class InterstitialAds {

	private static InterstitialAd interstitial;

	public static void showInterstitial() {
		if (interstitial != null) {
			if (interstitial.a()) {
				interstitial.b();
			}
		}
	}

	public static void loadInterstitial(Activity activity) {
		if (interstitial == null) {
			interstitial = new InterstitialAd(activity);
			String interstitialAdUnitId = activity.getResources().getString(R.string.interstitial_id);
			interstitial.setAdUnitId(interstitialAdUnitId);
		}
		AdRequest adRequest = new d_2().a();
		interstitial.loadAd(adRequest);
	}

}
