/*
 * Advances to the next level: adds 10 points, stores the new level as "lvl" and sets up the level.
 * It then resets the cursor, the filled count and the slot texts of the current row. On average
 * one run in five, when nextInt(5) returns 2, also shows the interstitial and requests another.
 */
package com.telvilin.whatsinthepic.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.Random;

class NextLevelTask implements Runnable {

	final GameActivity activity;

	NextLevelTask(GameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.level++;

		int pointsAdded = 10;
		activity.scoreKeeper.addPoints(pointsAdded);
		activity.scoreKeeper.updateText(activity.pointsText);

		SharedPreferences.Editor edit = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
		edit.putInt("lvl", activity.level);
		edit.commit();
		activity.startLevel();

		activity.cursor = 0;
		activity.filledCount = 0;
		for (TextView t : activity.answerViews) {
			t.setText("");
		}

		Random random = new Random();
		if (random.nextInt(5) == 2) {
			InterstitialAds.showInterstitial();
			InterstitialAds.loadInterstitial(activity);
		}
	}
}
