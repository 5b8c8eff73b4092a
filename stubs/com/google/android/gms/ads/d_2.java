/*
 * Stand-in for the ad service's request builder, under its shrunk name: a() builds the request.
 */
package com.google.android.gms.ads;

public final class d_2 {

	public AdRequest a() {
		return new AdRequest();
	}
}
