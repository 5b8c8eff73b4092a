/*
 * Runs the picture word game: each level shows an image and a row of answer slots, which the
 * player fills by tapping twelve tiles that mix the answer's letters with random filler.
 * setupLevel rebuilds the tiles, slots, scramble and image for the current level. fillNextSlot and
 * the tile and slot listeners move letters through the shared cursor and filledCount, and
 * checkAnswer either schedules NextLevelTask or shakes the row. ScoreKeeper points buy revealed
 * letters and skips. Level, sound and language live in preferences named after the package, and
 * the scramble and used tiles survive recreation through the instance state.
 */
package com.telvilin.whatsinthepic.app;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvilin.animal.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GameActivity extends android.support.v7.a.f {

	/**
	 * Number of tiles, and the length the scramble is padded to; createTiles and restoreTiles both
	 * rely on twelve tile views.
	 */
	public static final int MAX_NUMBER_OF_LETTERS = 12;

	ImageView imageContainer;

	/**
	 * Twelve tiles in layout order, where index i holds scrambledLetters.charAt(i); the saved
	 * "result" flags use the same index.
	 */
	ArrayList<LetterTile> tiles;

	/**
	 * One slot per answer letter, in layout order; in right-to-left mode reversedIndex maps answer
	 * positions onto it.
	 */
	ArrayList<TextView> answerViews;

	/**
	 * Current answer with non-word characters removed; checkAnswer compares it without regard to
	 * case.
	 */
	String answer;

	private String scrambledLetters;

	private LinearLayout resultRow;

	/**
	 * 1-based level number, used as level - 1 to index both the lvl and imgs arrays.
	 */
	int level;

	private TextView levelText;

	TextView pointsText;

	private Typeface typeface;

	/**
	 * Used flags restored from the instance state; restoreTiles applies them once and then clears
	 * them.
	 */
	private int[] savedResult;

	private Handler handler;

	private MediaPlayer mediaPlayer;

	ScoreKeeper scoreKeeper;

	private boolean rightToLeft;

	private String language;

	/**
	 * Count of filled slots; when it reaches answer.length() the listeners call checkAnswer.
	 */
	int filledCount = 0;

	/**
	 * Position of the next slot to try, before reversedIndex mapping; LetterRemoveListener moves
	 * it back when a slot is emptied.
	 */
	int cursor = 0;

	AdListener adListener = new GameAdListener(this);

	private boolean soundOn;

	/**
	 * Sets up level data and state.
	 */

	private void setupLevel(Bundle savedInstanceState) {
		// Old tiles are freed before the list is replaced. With fewer level strings than the level
		// number, e.g. level 21 and 20 entries, the game is over. Otherwise the steps run in this
		// order because createTiles needs answer, and restoreTiles reads both the scramble and the
		// tiles.
		clearTiles();
		Analytics.trackScreen(this, String.format("level - %d", level));
		String[] levels = getResources().getStringArray(R.array.lvl);
		if (levels.length < level) {
			showWinDialog();
		} else {
			// "\\W" drops spaces and punctuation, so a level written as "Polar Bear" becomes the
			// nine-letter answer "PolarBear".
			answer = levels[level - 1].trim().replaceAll("\\W", "");
			String levelString = getResources().getString(R.string.level, level);
			levelText.setText(levelString);
			createTiles();
			scrambleLetters(savedInstanceState);
			loadLevelImage();
			restoreTiles();
		}
	}

	/**
	 * Puts the tile's letter into the next empty answer slot.
	 */
	boolean fillNextSlot(LetterTile tile) {
		// Returns false when every slot is taken or the cursor has run past the row, and the
		// caller then leaves the tile unused. The loop takes the slot at the cursor and keeps
		// stepping past filled slots until an empty one turns up or the row ends. The cursor is
		// left one past the chosen slot.
		if (cursor >= answerViews.size() || filledCount == answer.length()) {
			return false;
		}
		if (tile == null) {
			cursor++;
		}
		TextView next;
		do {
			next = answerViews.get(reversedIndex(cursor));
			cursor++;
		} while (cursor < answerViews.size() && !next.getText().equals(""));
		tile.attachTo(next);
		// Tapping the filled slot gives the letter back to its tile.
		next.setOnClickListener(new LetterRemoveListener(this, tile, next));
		return true;
	}

	void playSound(int soundId) {
		// Any earlier player is released first, so only one is held. A failure in creating or
		// starting a player is printed and swallowed, and the game keeps running without sound.
		try {
			if (isSoundOn()) {
				if (mediaPlayer != null) {
					mediaPlayer.reset();
					mediaPlayer.release();
				}
				mediaPlayer = MediaPlayer.create(this, soundId);
				mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Generates a random string of letters extending the answer if the answer
	 * is smaller then 12 letters so there is always 12 letters, order and
	 * letters is random every time no way to memorize.
	 */

	private void scrambleLetters(Bundle savedInstanceState) {
		// A saved "order" is reused so a recreated activity shows the same tiles; without one, or
		// when it is empty, a fresh scramble is built. For a three-letter answer, nine filler
		// letters from R.string.abc are inserted at random positions and the twelve are then
		// shuffled. An answer of twelve or more letters gets no filler.
		if (savedInstanceState != null) {
			scrambledLetters = savedInstanceState.getString("order");
			if (scrambledLetters == null || scrambledLetters.equals("")) {
				scrambledLetters = answer;
				int leftToFill = MAX_NUMBER_OF_LETTERS - answer.length();
				String abc = getResources().getString(R.string.abc);
				for (int i = 0; i < leftToFill; i++) {
					Random random = new Random();
					char letter = abc.charAt(random.nextInt(abc.length()));
					int position = random.nextInt(scrambledLetters.length());
					scrambledLetters = scrambledLetters.substring(0, position) + letter
							+ scrambledLetters.substring(position, scrambledLetters.length());
				}
				scrambledLetters = shuffle(scrambledLetters, new Random());
			}
		} else {
			scrambledLetters = answer;
			int leftToFill = MAX_NUMBER_OF_LETTERS - answer.length();
			String abc = getResources().getString(R.string.abc);
			for (int i = 0; i < leftToFill; i++) {
				Random random = new Random();
				char letter = abc.charAt(random.nextInt(abc.length()));
				int position = random.nextInt(scrambledLetters.length());
				scrambledLetters = scrambledLetters.substring(0, position) + letter
						+ scrambledLetters.substring(position, scrambledLetters.length());
			}
			scrambledLetters = shuffle(scrambledLetters, new Random());
		}
	}

	private void setLanguage(String newLang) {
		language = newLang;
		// loadLanguage returns the field once it is non-null, so the direction is taken from the
		// language just set. The method ends by setting the level up again with the new resources.
		rightToLeft = isRightToLeftLocale();
		Locale locale = new Locale(newLang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		startLevel();
	}

	private void setSoundEnabled(boolean enabled) {
		SharedPreferences.Editor edit = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		edit.putBoolean("sound", enabled);
		// soundOn changes only when the write succeeds, so the flag and the stored value stay in
		// step.
		if (edit.commit()) {
			soundOn = enabled;
		}
	}

	/**
	 * This is to help with having a layout that works left to right and RTL at
	 * the same time.
	 */

	final int reversedIndex(int i) {
		// For a five-letter answer in right-to-left mode, position 0 maps to slot 4 and position 4
		// to slot 0.
		if (rightToLeft) {
			return answer.length() - i - 1;
		} else {
			return i;
		}
	}

	private boolean isRightToLeftLocale() {
		Locale locale = new Locale(loadLanguage());
		// A language counts as RTL when the first character of its own display name has
		// directionality 1 or 2, Character.DIRECTIONALITY_RIGHT_TO_LEFT or its Arabic form.
		byte directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
		return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
	}

	private String loadLanguage() {
		// Cached after the first read; falls back to the device language when nothing is stored.
		if (language == null) {
			language = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("lang", Locale.getDefault().getLanguage());
		}
		return language;
	}

	final void startLevel() {
		setupLevel(null);
	}

	private void showWinDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("You won!!!");
		builder.setMessage("But don't worry, new levels are coming up, wait for the app update, good job!");
		AlertDialog dialog = builder.create();
		dialog.show();
		// The end screen opens 3000 ms after the dialog appears, posted on the activity's handler.
		handler.postDelayed(new OpenEndScreenTask(this), 3000);
	}

	private void clearTiles() {
		if (tiles != null) {
			for (LetterTile lt : tiles) {
				lt.setUsed(false);
			}
		}
	}

	private void loadLevelImage() {
		Resources res = getResources();
		// The imgs array runs parallel to lvl, so entry level - 1 is this level's picture; the
		// typed array is recycled right after reading.
		TypedArray drawables = res.obtainTypedArray(R.array.imgs);
		Drawable drawable = drawables.getDrawable(level - 1);
		drawables.recycle();
		imageContainer.setImageDrawable(drawable);
	}

	private void createTiles() {
		tiles = new ArrayList<LetterTile>(MAX_NUMBER_OF_LETTERS);
		answerViews = new ArrayList<TextView>(answer.length());
		tiles.add(new LetterTile(this, findViewById(R.id.textView0)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView1)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView2)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView3)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView4)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView5)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView6)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView7)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView8)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView9)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView10)));
		tiles.add(new LetterTile(this, findViewById(R.id.textView11)));
		// Slot size in dp by answer length: up to 8 letters get 40, 9 or 10 get 30, and 11 or more
		// get 25. The text is 10 sp smaller, so 9 letters give 30 dp slots with 20 sp text.
		int size = answer.length() > 8 ? answer.length() > 10 ? 25 : 30 : 40;
		// Slots from the previous level are removed before the new ones are added.
		resultRow.removeAllViews();
		for (int i = 0; i < answer.length(); i++) {
			TextView answerLetter = (TextView) getLayoutInflater().inflate(R.layout.letter, null);
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
			params.leftMargin = 5;

			answerLetter.setTextSize(TypedValue.COMPLEX_UNIT_SP, size - 10);
			resultRow.addView(answerLetter, params);
			answerViews.add(answerLetter);
		}
	}

	private void restoreTiles() {
		for (int i = 0; i < MAX_NUMBER_OF_LETTERS; i++) {
			// Needs scrambledLetters to hold at least twelve characters, which any scramble built
			// by scrambleLetters has.
			char letter = scrambledLetters.charAt(i);
			LetterTile letterTile = tiles.get(i);
			letterTile.setLetter(letter);
			letterTile.setClickListener(new LetterClickListener(this, letterTile));
		}
		if (savedResult != null) {
			for (int s = 0; s < savedResult.length; s++) {
				// Any positive flag marks the tile at that index used. Clearing the array
				// afterwards keeps it from carrying over to later levels.
				if (savedResult[s] > 0) {
					LetterTile letterTile = tiles.get(s);
					letterTile.setUsed(true);
				}
			}
			savedResult = null;
		}
	}

	private boolean isSoundOn() {
		return soundOn;
	}

	final void checkAnswer() {
		int delay = 0;
		StringBuilder builder = new StringBuilder();
		for (TextView t : answerViews) {
			// In right-to-left mode each slot is prepended, so the built string follows the
			// answer's letter order.
			if (rightToLeft) {
				builder.insert(0, t.getText());
			} else {
				builder.append(t.getText());
			}
		}
		if (builder.toString().toLowerCase().equals(answer.toLowerCase())) {
			Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
			for (TextView t : answerViews) {
				// Each slot's start sets the shared animation's offset to the next value in turn:
				// 0, 100, 200 ms and so on.
				anim.setStartOffset(delay);
				delay += 100;
				t.startAnimation(anim);
			}
			onLevelWon();
		} else {
			Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
			for (TextView t : answerViews) {
				t.startAnimation(anim);
			}
			playSound(R.raw.mistake_sound);
		}
	}

	private void onLevelWon() {
		// The next level starts 1000 ms later through NextLevelTask, so the win animation and
		// sound play on the current level first.
		handler.postDelayed(new NextLevelTask(this), 1000);
		Analytics.trackEvent(this, "level", "got to level " + level, String.valueOf(level), 1);
		playSound(R.raw.win_sound);
	}

	private void showNoPointsMessage() {
		Analytics.trackEvent(this, "help", "help not enough points", "", 0);
		Toast.makeText(this, R.string.no_points, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shuffles a String.
	 */
	public String shuffle(String input, Random rand) {
		// Null passes through as null. The characters are shuffled with the given Random, so a
		// seeded Random gives a repeatable order.
		if (input == null)
			return null;
		char[] a = input.toCharArray();
		List<Character> l = new ArrayList<Character>(a.length);
		for (char c : a) {
			l.add(c);
		}
		Collections.shuffle(l, rand);
		char[] buf = new char[l.size()];
		for (int i = 0; i < l.size(); i++) {
			buf[i] = l.get(i);
		}
		return new String(buf);
	}

	/**
	 * Reveals one letter of the answer in exchange for 50 points.
	 */

	public void revealLetter() {
		// Walks the tiles in order and takes the first unused one whose letter is in the answer
		// and whose slot, the first occurrence of that letter, is still empty. That slot gets
		// NoOpClickListener so it cannot be taken back, and only then are 50 points deducted. If
		// no tile qualifies, nothing changes and no points are spent.
		Analytics.trackEvent(this, "help", "help letter pressed", "", 0);
		if (scoreKeeper.getPoints() >= 50) {
			for (LetterTile tile : tiles) {
				if (!tile.used) {
					String letter = Character.toString(tile.letter);
					if (answer.contains(letter)) {
						int reversedIndexOf = reversedIndex(answer.indexOf(letter));
						TextView t = answerViews.get(reversedIndexOf);
						if (t.getText().equals("")) {
							t.setText(tile.getLetter());
							t.setOnClickListener(new NoOpClickListener(this));
							tile.setUsed(true);
							scoreKeeper.addPoints(-50);
							scoreKeeper.updateText(pointsText);
							// Revealing the last missing letter checks the answer at once, just as
							// a tap would.
							if (filledCount == answer.length()) {
								checkAnswer();
							}
							return;
						}
					}
				}
			}
		} else {
			showNoPointsMessage();
		}
	}

	public void help(View v) {
		new HelpDialog().show(this);
		Analytics.trackEvent(this, "help", "help pressed", "", 0);
	}

	public void skipLevel() {
		Analytics.trackEvent(this, "help", "help skip level pressed", "", 0);
		// Costs 150 points and goes through onLevelWon, so NextLevelTask still adds its 10: 200
		// points become 60 once the next level starts.
		if (scoreKeeper.getPoints() >= 150) {
			scoreKeeper.addPoints(-150);
			onLevelWon();
		} else {
			showNoPointsMessage();
		}
	}

	/**
	 * Back asks for confirmation: "Stay" does nothing and lets the dialog close, and "Exit" is
	 * handled by ExitClickListener.
	 */
	@Override
	public void onBackPressed() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setPositiveButton("Stay", new StayClickListener(this));

		dialog.setTitle("Are you sure you wanna go?");

		dialog.setNegativeButton("Exit", new ExitClickListener(this));

		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("lang", Locale.getDefault().getDisplayLanguage());
		Locale deviceLocale = Locale.getDefault();
		handler = new Handler();
		setContentView(R.layout.activity_game);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The level comes from the stored "lvl", default 1; a saved instance state may only raise
		// it.
		level = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("lvl", 1);
		pointsText = (TextView) findViewById(R.id.points_text);
		levelText = (TextView) findViewById(R.id.lvl_txt);
		if (savedInstanceState != null) {
			level = Math.max(level, savedInstanceState.getInt("lvl", 1));
			savedResult = savedInstanceState.getIntArray("result");
		}
		imageContainer = (ImageView) findViewById(R.id.image_container);
		resultRow = (LinearLayout) findViewById(R.id.result_row);
		rightToLeft = isRightToLeftLocale();
		typeface = Typeface.createFromAsset(getAssets(), "ravie.ttf");
		pointsText.setTypeface(typeface);
		levelText.setTypeface(typeface);
		scoreKeeper = new ScoreKeeper(this);
		scoreKeeper.updateText(pointsText);
		// Runs with the saved state so a recreated activity keeps its scramble and used tiles;
		// setLanguage, further down, sets the level up once more.
		setupLevel(savedInstanceState);
		// AD
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new d_2().a();
		adView.setAdListener(adListener);
		adView.loadAd(adRequest);
		// Rate dialog after some number of start ups.
		AppRater.rateAfterLaunch(this, getResources().getString(R.string.app_name));
		// Analytics
		Analytics.enableExceptionReporting(this);
		InterstitialAds.loadInterstitial(this);

		// Sound defaults to on.
		soundOn = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("sound", true);

		// Only under this one package name does the game follow the device or stored language; any
		// other package is fixed to "en-us".
		if (getPackageName().equals("com.examplestudio.whatsinthepic.app")) {
			SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

			// On the first run remember the device's original language
			if (prefs.getString("original_locale", "").equals("")) {
				prefs.edit().putString("original_locale", deviceLocale.getLanguage()).commit();
			}

			String lang = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("lang", deviceLocale.getLanguage());

			setLanguage(lang);

			language = lang;
		} else {
			setLanguage("en-us");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_share:
				ShareHelper.shareApp(this);
				break;
			case R.id.action_help_share:
				ShareHelper.shareHelp(this);
			break;
			case R.id.action_help:
				help(null);
				break;
			// The title and icon are switched before the stored flag flips.
			case R.id.sound_toggle:
				if (isSoundOn()) {
					item.setTitle(R.string.sound_on);
					item.setIcon(R.drawable.speaker_icon);
					setSoundEnabled(false);
				} else {
					item.setTitle(R.string.sound_off);
					item.setIcon(R.drawable.speakeroff_icon);
					setSoundEnabled(true);
				}
				break;
			case R.id.lang_toggle:
				SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				String originalLocale = prefs.getString("original_locale", "");
				// Toggles between "en-us" and the remembered original language, judged by the
				// default locale that setLanguage last set. The choice is stored as "lang" for the
				// next start.
				if (Locale.getDefault().getLanguage().equals(originalLocale)) {
					setLanguage("en-us");
					edit.putString("lang", "en-us");
				} else {
					setLanguage(originalLocale);
					edit.putString("lang", originalLocale);
				}
				edit.commit();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the last player created by playSound.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// scrambleLetters reads "order" and onCreate reads "result" back. Result holds 1 for each
		// used tile and 0 otherwise, by tile index.
		outState.putString("order", scrambledLetters);
		if (tiles != null) {
			int[] result = new int[tiles.size()];
			for (int i = 0; i < tiles.size(); i++) {
				LetterTile letterTile = tiles.get(i);
				if (letterTile.used) {
					result[i] = 1;
				} else {
					result[i] = 0;
				}
			}
			outState.putIntArray("result", result);
		}
	}

}
