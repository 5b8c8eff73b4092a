/*
 * Builds a plain-text ACTION_SEND intent and starts it through a system chooser titled
 * R.string.share; the two public entry points differ only in the text they pass.
 */
package com.telvilin.whatsinthepic.app;

import android.content.Intent;

import com.telvilin.animal.app.R;

/**
 * Shares the app's store link as plain text, or asks friends what the current level's picture shows.
 */
class ShareHelper {

	static void shareApp(GameActivity activity) {
		// share_app is formatted with the app name and the package id, so the text holds the store
		// id, as the tests check.
		share(activity, activity.getString(R.string.share_app, activity.getString(R.string.app_name), activity.getPackageName()));
	}

	static void shareHelp(GameActivity activity) {
		// Reads the activity's level field, so the level currently shown is the one shared: with
		// lvl 3 saved, the text contains "level 3".
		share(activity, activity.getString(R.string.share_help, activity.level, activity.getPackageName()));
	}

	private static void share(GameActivity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
	}
}
