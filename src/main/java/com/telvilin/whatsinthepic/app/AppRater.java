/*
 * Decides when to ask for a rating and shows the rating dialog. rateAfterLaunch counts launches
 * and remembers the first launch time in the "apprater" preferences. Once both thresholds are met
 * it builds the dialog and hands over its editor, so the "No thanks" button can record the opt-out
 * in the same preferences file.
 */
package com.telvilin.whatsinthepic.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvilin.animal.app.R;

public class AppRater {

	/**
	 * Only the "No thanks" listener keeps the editor. "Remind me later" just dismisses, so the
	 * counters stay past the thresholds and the dialog appears again on the next launch.
	 */
	public static void showRateDialog(Context context, final SharedPreferences.Editor editor, String appName) {
		final Dialog dialog = new Dialog(context);

		String rateString = context.getResources().getString(R.string.rate) + " ";
		dialog.setTitle(rateString + appName);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(context);
		String messageString = context.getResources().getString(R.string.rate_message);
		tv.setText(String.format(messageString, appName));
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		Button b1 = new Button(context);
		b1.setText(rateString + appName);
		b1.setOnClickListener(new RateButtonListener(context, dialog));
		ll.addView(b1);

		Button b2 = new Button(context);
		b2.setText(R.string.remind_me_later);
		b2.setOnClickListener(new DismissClickListener(dialog));
		ll.addView(b2);

		Button b3 = new Button(context);
		b3.setText(R.string.no_thanks);
		b3.setOnClickListener(new NoThanksClickListener(editor, dialog));
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();
	}

	public static void rateAfterLaunch(Context context, String appName) {
		// Min number of days to wait before asking to rate.
		int daysUntilPrompt = 3;
		// Min number of times opening the app before asking to rate.
		int launchesUntilPrompt = 7;

		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// An opt-out skips everything, including the launch count.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		// Wait at least n days before opening
		if (launch_count >= launchesUntilPrompt) {
			// Three days is 259,200,000 ms, well inside int range. For example, the 7th launch
			// prompts only if it comes at least that long after the first launch.
			if (System.currentTimeMillis() >= date_firstLaunch + (daysUntilPrompt * 24 * 60 * 60 * 1000)) {
				showRateDialog(context, editor, appName);
			}
		}

		// Committed after the dialog is shown, so the new count and first-launch time are saved
		// whether or not the dialog appears.
		editor.commit();
	}

}
