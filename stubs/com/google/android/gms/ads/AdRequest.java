/*
 * Stand-in for the ad service's request; d_2 builds it. It carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	AdRequest() {
	}
}
