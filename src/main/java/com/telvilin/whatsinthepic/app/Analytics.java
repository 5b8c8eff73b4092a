/*
 * Keeps one analytics tracker per TrackerType in a static map and sends screen views, events and
 * uncaught-exception reporting through the APP_TRACKER entry. The tracker is built from the
 * property id in resources on the first call. Later calls reuse it, so callers only pass a Context
 * or Activity.
 */
package com.telvilin.whatsinthepic.app;

import android.app.Activity;
import android.content.Context;

import com.telvilin.animal.app.R;
import com.google.android.gms.a.b;
import com.google.android.gms.a.c;
import com.google.android.gms.a.e;
import com.google.android.gms.a.f;
import com.google.android.gms.a.k;

import java.util.HashMap;

public class Analytics {

	static HashMap<TrackerType, k> trackers = new HashMap<TrackerType, k>();

	/**
	 * Synchronized so two first calls cannot both create a tracker. Any type other than
	 * APP_TRACKER would be cached as null.
	 */
	static synchronized k getTracker(TrackerType trackerId, Context context) {
		if (!trackers.containsKey(trackerId)) {

			String propertyId = context.getResources().getString(R.string.analytics_id);

			c analytics = c.a(context);
			k tracker = null;
			if (trackerId == TrackerType.APP_TRACKER) {
				tracker = analytics.a(propertyId);
			}

			trackers.put(trackerId, tracker);

		}
		return trackers.get(trackerId);
	}

	public static void trackScreen(Activity activity, String screenName) {
		k tracker = getTracker(TrackerType.APP_TRACKER, activity);
		tracker.a(screenName);
		tracker.a(new e().a());
	}

	public static void trackEvent(Activity activity, String category, String action, String label, long value) {
		k tracker = getTracker(TrackerType.APP_TRACKER, activity);
		tracker.a(new f().a(category).b(action).c(label).a(value).a());
	}
	
	public static void enableExceptionReporting(Context context) {
		// The previous default handler is passed into the new one, so it is wrapped rather than
		// dropped.
		Thread.setDefaultUncaughtExceptionHandler(new b(Analytics.getTracker(TrackerType.APP_TRACKER, context), Thread.getDefaultUncaughtExceptionHandler(), context));
	}

}
