/*
 * Stand-in for the ad service's listener, under its shrunk names: a() an ad was clicked, b() an
 * ad loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void a() {
	}

	public void b() {
	}
}
