/*
 * Does nothing on click, so the "Stay" button simply closes the back-press dialog and the game
 * continues.
 */
package com.telvilin.whatsinthepic.app;

import android.content.DialogInterface;

class StayClickListener implements DialogInterface.OnClickListener {

	private final GameActivity activity;

	StayClickListener(GameActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
