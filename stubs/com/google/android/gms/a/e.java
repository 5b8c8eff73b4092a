/*
 * Stand-in for the analytics service's screen-view hit builder, under its shrunk name.
 */
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class e {

	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "screenview");
		return hit;
	}
}
