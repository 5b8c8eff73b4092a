/*
 * Starts GameEndActivity from the game activity; showWinDialog posts it to run 3000 ms after the
 * win dialog.
 */
package com.telvilin.whatsinthepic.app;

import android.content.Intent;

class OpenEndScreenTask implements Runnable {

	private final GameActivity activity;

	OpenEndScreenTask(GameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.startActivity(new Intent(activity, GameEndActivity.class));
	}
}
