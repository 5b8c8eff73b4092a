/*
 * Pairs one tile's TextView with the letter it shows and whether that letter is in use; setUsed
 * keeps the activity's filledCount in step and hides the tile while its letter sits in a slot.
 */
package com.telvilin.whatsinthepic.app;

import android.view.View;
import android.widget.TextView;

/**
 * One of the twelve letter tiles. A used tile is hidden while its letter stands in an answer slot,
 * and the activity's filledCount counts the used tiles.
 */
class LetterTile {

	private final GameActivity activity;

	final TextView view;

	char letter;

	boolean used;

	LetterTile(GameActivity activity, View view) {
		this.activity = activity;
		this.view = (TextView) view;
	}

	void setLetter(char letter) {
		this.letter = letter;
		view.setText(getLetter());
	}

	String getLetter() {
		return Character.toString(letter);
	}

	void setClickListener(View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	/**
	 * Only copies the letter into the slot; marking the tile used takes a separate setUsed(true).
	 */
	void attachTo(TextView slot) {
		slot.setText(getLetter());
	}

	/**
	 * filledCount changes only when the state does, so freeing a tile that was never used counts
	 * nothing.
	 */
	void setUsed(boolean used) {
		// Example: setUsed(true) twice adds 1 only once, and a following setUsed(false) takes it
		// back off.
		if (used != this.used) {
			activity.filledCount += used ? 1 : -1;
		}
		this.used = used;
		view.setVisibility(used ? View.INVISIBLE : View.VISIBLE);
	}
}
