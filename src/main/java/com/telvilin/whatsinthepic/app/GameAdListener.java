/*
 * Records an analytics event from each of the two overridden callbacks: b() is labelled "Loaded"
 * and a() "Clicked", both with value 1.
 */
package com.telvilin.whatsinthepic.app;

import com.google.android.gms.ads.AdListener;

class GameAdListener extends AdListener {

	private final GameActivity activity;

	GameAdListener(GameActivity activity) {
		this.activity = activity;
	}

	public void b() {
		Analytics.trackEvent(this.activity, "AdMob", "AdView", "Loaded", 1);
	}

	public void a() {
		Analytics.trackEvent(this.activity, "AdMob", "AdView", "Clicked", 1);
	}

}
