/*
 * Empties a filled slot, frees its tile and plays the letter sound.
 */
package com.telvilin.whatsinthepic.app;

import android.view.View;
import android.widget.TextView;

import com.telvilin.animal.app.R;

class LetterRemoveListener implements View.OnClickListener {

	final GameActivity activity;
	final LetterTile tile;
	final TextView answerView;

	LetterRemoveListener(GameActivity activity, LetterTile tile, TextView answerView) {
		this.activity = activity;
		this.tile = tile;
		this.answerView = answerView;
	}

	public void onClick(View v) {
		tile.setUsed(false);
		answerView.setText("");
		// The cursor only ever moves back, so the next letter lands in the freed slot: with cursor
		// 3, emptying slot 1 of a left-to-right row sets it to 1.
		activity.cursor = Math.min(activity.reversedIndex(activity.answerViews.indexOf(v)), activity.cursor);
		activity.playSound(R.raw.letter_sound);
	}

}
