/*
 * Moves a tapped tile's letter into the answer row through fillNextSlot and marks the tile used
 * only if a slot took it. It plays the letter sound on success and checks the answer once
 * filledCount reaches the answer length.
 */
package com.telvilin.whatsinthepic.app;

import android.view.View;

import com.telvilin.animal.app.R;

class LetterClickListener implements View.OnClickListener {

	final GameActivity activity;

	final LetterTile tile;

	LetterClickListener(GameActivity activity, LetterTile tile) {
		this.activity = activity;
		this.tile = tile;
	}

	public void onClick(View v) {
		boolean result = activity.fillNextSlot(tile);
		tile.setUsed(result);
		if (result) {
			activity.playSound(R.raw.letter_sound);
		}
		if (activity.filledCount == activity.answer.length()) {
			activity.checkAnswer();
		}
	}

}
