/*
 * Stand-in for the analytics service's tracker, under its shrunk names: a(String) sets the screen
 * name, a(Map) sends one hit, which here is written to the log under the tag "Analytics".
 */
package com.google.android.gms.a;

import android.util.Log;

import java.util.Map;

public class k {

	private final String propertyId;

	private String screenName;

	k(String propertyId) {
		this.propertyId = propertyId;
	}

	public void a(String screenName) {
		this.screenName = screenName;
	}

	public void a(Map<String, String> hit) {
		Log.i("Analytics", propertyId + " " + screenName + " " + hit);
	}
}
