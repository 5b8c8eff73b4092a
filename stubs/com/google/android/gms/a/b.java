/*
 * Stand-in for the analytics service's uncaught-exception reporter, under its shrunk name: it sends
 * an exception hit, then hands the exception on to the handler that was there before.
 */
package com.google.android.gms.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b implements Thread.UncaughtExceptionHandler {

	private final k tracker;

	private final Thread.UncaughtExceptionHandler previous;

	/**
	 * The context is ignored here; the analytics library uses it to describe exceptions.
	 */
	public b(k tracker, Thread.UncaughtExceptionHandler previous, Context context) {
		this.tracker = tracker;
		this.previous = previous;
	}

	public void uncaughtException(Thread thread, Throwable throwable) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "exception");
		hit.put("description", String.valueOf(throwable));
		tracker.a(hit);
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
