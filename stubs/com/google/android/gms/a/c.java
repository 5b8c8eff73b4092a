/*
 * Stand-in for the analytics service's entry point, under its shrunk names: a(Context) gives the
 * instance, a(String) a tracker for a property id.
 */
package com.google.android.gms.a;

import android.content.Context;

public class c {

	private static final c instance = new c();

	public static c a(Context context) {
		return instance;
	}

	public k a(String propertyId) {
		return new k(propertyId);
	}
}
