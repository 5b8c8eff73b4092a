/*
 * Stand-in for the analytics service's event hit builder, under its shrunk names: a(String)
 * category, b(String) action, c(String) label, a(long) value, a() builds the hit.
 */
package com.google.android.gms.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class f {

	private final Map<String, String> hit = new LinkedHashMap<String, String>();

	public f() {
		hit.put("type", "event");
	}

	public f a(String category) {
		hit.put("category", category);
		return this;
	}

	public f b(String action) {
		hit.put("action", action);
		return this;
	}

	public f c(String label) {
		hit.put("label", label);
		return this;
	}

	public f a(long value) {
		hit.put("value", String.valueOf(value));
		return this;
	}

	public Map<String, String> a() {
		return hit;
	}
}
