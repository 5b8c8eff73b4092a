/*
 * Reads and writes the player's points in SharedPreferences on every call and keeps no cached
 * value, so every ScoreKeeper on the same context sees one total.
 */
package com.telvilin.whatsinthepic.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.telvilin.animal.app.R;

/**
 * The player's points, kept as "points" in the package-named SharedPreferences. A new player has 0.
 */
class ScoreKeeper {

	private final SharedPreferences prefs;

	ScoreKeeper(Context context) {
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	int getPoints() {
		return prefs.getInt("points", 0);
	}

	/**
	 * A negative amount spends points.
	 */
	void addPoints(int points) {
		// This is a read followed by a synchronous commit, with no lower bound: 49 plus -50 would
		// store -1.
		prefs.edit().putInt("points", getPoints() + points).commit();
	}

	void updateText(TextView text) {
		// Formats R.string.points with the current total, which the tests read as "Points: 10".
		text.setText(text.getResources().getString(R.string.points, getPoints()));
	}
}
