/*
 * Ignores clicks; revealLetter sets it on revealed slots so they cannot be emptied again.
 */
package com.telvilin.whatsinthepic.app;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	private final GameActivity activity;

	NoOpClickListener(GameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
