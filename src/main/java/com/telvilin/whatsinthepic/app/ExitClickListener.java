/*
 * Finishes the game activity whenever the dialog button it is set on is pressed, ignoring which
 * button or dialog fired it.
 */
package com.telvilin.whatsinthepic.app;

import android.content.DialogInterface;

/**
 * The Exit button of the back dialog closes the game.
 */
class ExitClickListener implements DialogInterface.OnClickListener {

	private final GameActivity activity;

	ExitClickListener(GameActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
