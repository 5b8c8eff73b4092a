/*
 * Shows the help list over the game activity and hands the picked entry back to it: the first
 * entry reveals a letter, and any other entry skips the level.
 */
package com.telvilin.whatsinthepic.app;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telvilin.animal.app.R;

/**
 * Offers the two helps: reveal a letter for 50 points, or skip the level for 150.
 */
class HelpDialog implements DialogInterface.OnClickListener {

	private GameActivity activity;

	/**
	 * show must run before any click, since onClick relies on the activity stored here.
	 */
	void show(GameActivity activity) {
		this.activity = activity;
		new AlertDialog.Builder(activity).setTitle(R.string.help).setItems(R.array.help, this).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.revealLetter();
		} else {
			activity.skipLevel();
		}
	}
}
