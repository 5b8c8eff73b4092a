/*
 * Checks when the rate dialog appears as GameActivity launches. Each test seeds the "apprater"
 * preferences with a launch count and a first-launch time, then starts the activity and works the
 * dialog's buttons. Each start adds one launch, and the dialog shows once the count reaches seven
 * with at least three days passed.
 */
package com.telvilin.whatsinthepic.app;

import static com.telvilin.whatsinthepic.app.GameActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/**
	 * 86,400,000 ms; the L keeps the value long, so daysAgo * DAY is computed in long arithmetic.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private static void launched(long times, long daysAgo) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Overwrites both keys, so whatever earlier starts counted is replaced before the next
		// start().
		prefs.edit().putLong("launch_count", times).putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * DAY).commit();
	}

	/** Clicks button 1 (Rate), 2 (Remind me later) or 3 (No thanks) of the rate dialog. */
	private static void click(Dialog dialog, int button) {
		ViewGroup content = dialog.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
	}

	@Test
	public void asksFromTheSeventhLaunchOnceThreeDaysHavePassed() {
		// Five launches become six at this start, one short of seven, so nothing is shown even
		// after four days.
		launched(5, 4);
		start();
		assertNull(ShadowDialog.getLatestDialog());
		// Ten launches but only two days, so the time rule still holds the dialog back.
		launched(10, 2);
		start();
		assertNull(ShadowDialog.getLatestDialog());
		launched(5, 4);
		start();
		// Back to five: the first start makes six, this one makes seven with four days passed, so
		// the dialog shows.
		start();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rateOpensTheStorePageAndRemindMeLaterAsksAgain() {
		// Six launches and three days, so the next start is the seventh and asks.
		launched(6, 3);
		GameActivity activity = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog, 1);
		assertFalse(dialog.isShowing());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.telvilin.animal.app", store.getDataString());

		// Rate does not stop the asking: this start shows a second dialog.
		start();
		dialog = ShadowDialog.getLatestDialog();
		click(dialog, 2);
		assertFalse(dialog.isShowing());
		start();
		// Three dialogs in all, so Remind me later left the next start asking again.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void noThanksNeverAsksAgain() {
		launched(6, 3);
		start();
		click(ShadowDialog.getLatestDialog(), 3);
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dontshowagain", false));
		start();
		// Only the first dialog was ever shown, because the dontshowagain flag blocks later
		// starts.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
