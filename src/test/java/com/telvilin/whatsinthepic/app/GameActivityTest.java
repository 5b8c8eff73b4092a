/*
 * Drives GameActivity under Robolectric through whole turns. start() builds and resumes a fresh
 * activity, the helpers tap tiles and read the answer slots, and each test then checks the level,
 * the points and the saved preferences. Saved state lives in the package-named preferences ("lvl",
 * "points", "sound"), so a test seeds it before start() to begin mid-game or with points. wait()
 * advances the main looper's clock, which the activity's delayed steps need before their effects
 * show: for example, the move to the next level after a full answer.
 */
package com.telvilin.whatsinthepic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telvilin.animal.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Robolectric plays a sound only when it is told the raw files are media. */
	@Before
	public void soundsAreMedia() {
		// The provider answers every data source with default media info, so no raw file has to be
		// registered one by one.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	static SharedPreferences prefs() {
		// These are the same preferences ScoreKeeper opens: the application package is
		// com.telvilin.animal.app, not the Java package.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.telvilin.animal.app", Context.MODE_PRIVATE);
	}

	static GameActivity start() {
		// setup() runs create, start, postCreate, resume and visible, so the layout and the first
		// level are ready on return.
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	static void wait(int seconds) {
		// Runs the main-looper tasks that fall due within the given seconds; wait(0) runs only
		// what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Taps, for each letter of the word, a shown tile that holds it. */
	static void type(GameActivity activity, String word) {
		for (char c : word.toCharArray()) {
			for (LetterTile tile : activity.tiles) {
				// The break takes one tile per letter, so a repeated letter uses a second free
				// tile, and a letter with no free tile is skipped without failing.
				if (!tile.used && tile.letter == c) {
					tile.view.performClick();
					break;
				}
			}
		}
	}

	static String text(GameActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String slots(GameActivity activity) {
		StringBuilder b = new StringBuilder();
		for (TextView t : activity.answerViews) {
			// An empty slot prints as "_", so "_A_" means only the middle slot is filled.
			b.append(t.getText().length() == 0 ? "_" : t.getText());
		}
		return b.toString();
	}

	static MenuItem menuItem(GameActivity activity, int id) {
		RoboMenu menu = new RoboMenu(activity);
		// Each call inflates a fresh menu, so a test that checks an item's title after selecting
		// it must keep and reuse that same item.
		activity.onCreateOptionsMenu(menu);
		return menu.findItem(id);
	}

	@Test
	public void startsAtLevelOneWithTheAnswersLettersAmongTwelveTiles() {
		GameActivity activity = start();
		assertEquals("Level 1", text(activity, R.id.lvl_txt));
		assertEquals("Points: 0", text(activity, R.id.points_text));
		// Level one's answer is CAT, so there are three empty slots.
		assertEquals("___", slots(activity));
		assertTrue(activity.imageContainer.getDrawable() != null);
		StringBuilder letters = new StringBuilder();
		for (LetterTile tile : activity.tiles) {
			assertEquals(View.VISIBLE, tile.view.getVisibility());
			letters.append(tile.view.getText());
		}
		assertEquals(12, letters.length());
		for (char c : "CAT".toCharArray()) {
			// deleteCharAt(-1) throws when indexOf finds no such letter, so this fails unless C, A
			// and T each appear on their own tile.
			letters.deleteCharAt(letters.indexOf(String.valueOf(c)));
		}
	}

	@Test
	public void rightAnswerGivesTenPointsAndTheNextLevel() {
		GameActivity activity = start();
		type(activity, "CAT");
		assertEquals("CAT", slots(activity));
		// The answer is checked after a delay, so the level only changes once a second has passed.
		wait(1);
		assertEquals("Level 2", text(activity, R.id.lvl_txt));
		assertEquals("Points: 10", text(activity, R.id.points_text));
		assertEquals("___", slots(activity));
		assertEquals(2, prefs().getInt("lvl", 0));
		// The new level is saved as "lvl", and every tile was freed, bringing filledCount back to
		// 0.
		assertEquals(0, activity.filledCount);
	}

	@Test
	public void wrongAnswerKeepsTheLevelAndTheLetters() {
		GameActivity activity = start();
		// TAC has the right letters in the wrong order.
		type(activity, "TAC");
		wait(1);
		assertEquals("Level 1", text(activity, R.id.lvl_txt));
		// A wrong answer stays in the slots rather than being cleared.
		assertEquals("TAC", slots(activity));
		assertEquals(0, prefs().getInt("points", 0));
	}

	@Test
	public void tappingAFilledSlotEmptiesItAndShowsItsTile() {
		GameActivity activity = start();
		type(activity, "CA");
		// Looks the tile up by letter, since the test does not fix which index C sits at.
		LetterTile c = activity.tiles.get(indexOfUsed(activity, 'C'));
		assertEquals(View.INVISIBLE, c.view.getVisibility());
		// Emptying slot 0 frees C; the next typed letter fills the first empty slot, giving TA_
		// rather than appending.
		activity.answerViews.get(0).performClick();
		assertEquals("_A_", slots(activity));
		assertEquals(View.VISIBLE, c.view.getVisibility());
		type(activity, "T");
		assertEquals("TA_", slots(activity));
		// T and A fill two slots, so two tiles count as used.
		assertEquals(2, activity.filledCount);
	}

	private static int indexOfUsed(GameActivity activity, char letter) {
		for (int i = 0; i < activity.tiles.size(); i++) {
			if (activity.tiles.get(i).used && activity.tiles.get(i).letter == letter) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void helpButtonRevealsALetterForFiftyPointsAndChecksAFullAnswer() {
		prefs().edit().putInt("points", 100).commit();
		GameActivity activity = start();
		activity.findViewById(R.id.help_button).performClick();
		// Item 0 reveals a letter: 100 - 50 leaves 50.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Points: 50", text(activity, R.id.points_text));
		assertEquals(1, activity.filledCount);
		String revealed = slots(activity).replace("_", "");
		// Checks that the one revealed letter stands in its own position within CAT.
		assertEquals(revealed.charAt(0), "CAT".charAt(slots(activity).indexOf(revealed)));
		// Types the first answer letter not yet revealed, leaving one slot empty; for example, a
		// revealed A leaves "CT", so C is typed.
		type(activity, "CAT".replace(revealed, "").substring(0, 1));
		// Calls the help button's handler directly, with no view.
		activity.help(null);
		// The second reveal spends the last 50 and fills the final slot, and the full answer is
		// then checked as if typed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("CAT", slots(activity));
		wait(1);
		assertEquals("Level 2", text(activity, R.id.lvl_txt));
		// 100 - 50 - 50 leaves 0, and the win adds 10.
		assertEquals(10, prefs().getInt("points", 0));
	}

	@Test
	public void helpMenuSkipsTheLevelForOneHundredFiftyAndNeedsEnoughPoints() {
		// 49 points is below both the 50 and the 150 cost.
		prefs().edit().putInt("points", 49).commit();
		GameActivity activity = start();
		MenuItem help = menuItem(activity, R.id.action_help);
		for (int item = 0; item < 2; item++) {
			activity.onOptionsItemSelected(help);
			// Picks item 0, then item 1, each from a new dialog; both fail on 49 points, with one
			// toast each.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		}
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Not enough points", ShadowToast.getTextOfLatestToast());
		wait(1);
		// Nothing was spent, and even after the wait neither the level nor the slots changed.
		assertEquals(49, prefs().getInt("points", 0));
		assertEquals("Level 1", text(activity, R.id.lvl_txt));
		assertEquals("___", slots(activity));

		// 49 + 101 = 150, exactly the skip cost.
		activity.scoreKeeper.addPoints(101);
		activity.onOptionsItemSelected(help);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		wait(1);
		assertEquals("Level 2", text(activity, R.id.lvl_txt));
		// 150 - 150 leaves 0, and the skipped level still pays its 10.
		assertEquals("Points: 10", text(activity, R.id.points_text));
	}

	@Test
	public void soundToggleFlipsThePreferenceAndTheItemAndSilencesLetters() {
		final List<MediaPlayer> played = new ArrayList<MediaPlayer>();
		// Records every MediaPlayer the activity creates, so the count shows whether a tap made a
		// sound.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(player));
		GameActivity activity = start();
		MenuItem sound = menuItem(activity, R.id.sound_toggle);
		// The title offers the opposite action: sound starts on, so the item reads Sound off.
		assertEquals("Sound off", sound.getTitle());
		type(activity, "C");
		assertEquals(1, played.size());
		assertTrue(played.get(0).isPlaying());

		activity.onOptionsItemSelected(sound);
		assertEquals("Sound on", sound.getTitle());
		assertEquals(R.drawable.speaker_icon, shadowOf(sound.getIcon()).getCreatedFromResId());
		// The default here is true, so reading false proves the value was written.
		assertFalse(prefs().getBoolean("sound", true));
		type(activity, "A");
		// Still one player, so a tap with sound off creates none.
		assertEquals(1, played.size());

		activity.onOptionsItemSelected(sound);
		assertEquals("Sound off", sound.getTitle());
		assertEquals(R.drawable.speakeroff_icon, shadowOf(sound.getIcon()).getCreatedFromResId());
		// The default here is false, so reading true proves the flag was written back.
		assertTrue(prefs().getBoolean("sound", false));
	}

	@Test
	public void shareItemsSendTheStoreLinkAndTheLevel() {
		prefs().edit().putInt("lvl", 3).commit();
		GameActivity activity = start();
		activity.onOptionsItemSelected(menuItem(activity, R.id.action_share));
		String app = sharedText(activity);
		// Each getNextStartedActivity call takes one started intent off the queue, so the two
		// shares are read in order.
		activity.onOptionsItemSelected(menuItem(activity, R.id.action_help_share));
		String help = sharedText(activity);
		assertTrue(app, app.contains("details?id=com.telvilin.animal.app"));
		assertTrue(help, help.contains("level 3") && help.contains("details?id=com.telvilin.animal.app"));
	}

	private static String sharedText(GameActivity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void backAsksFirstThenStayKeepsAndExitFinishes() {
		GameActivity activity = start();
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// wait(0) runs whatever the button click posted before the check.
		wait(0);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// The negative button exits, so finish() has run and the activity is finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		wait(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void winningTheLastLevelOpensTheEndScreenWhosePromosOpenTheirLinks() {
		// Level 5 is the last one; its answer ELEPHANT needs two E tiles.
		prefs().edit().putInt("lvl", 5).commit();
		GameActivity activity = start();
		type(activity, "ELEPHANT");
		wait(1);
		assertEquals("You won!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The You won dialog comes first, and the end screen is not started until about three more
		// seconds pass.
		assertNull(shadowOf(activity).getNextStartedActivity());
		wait(3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameEndActivity.class.getName(), intent.getComponent().getClassName());

		// Builds the end screen from the captured intent, so it gets whatever extras GameActivity
		// put in.
		GameEndActivity end = Robolectric.buildActivity(GameEndActivity.class, intent).setup().get();
		assertEquals(View.GONE, end.findViewById(R.id.imageView1).getVisibility());
		end.findViewById(R.id.imageView2).performClick();
		// imageView2's tag has an entry in promoLinks, so that link opens as given.
		assertEquals("http://www.1mobile.com/stars-master-2372059.html", shadowOf(end).getNextStartedActivity().getDataString());
		end.findViewById(R.id.imageView4).performClick();
		Intent store = shadowOf(end).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// imageView4's tag has no entry, so PromoClickListener falls back to the store link for
		// the tag.
		assertEquals("market://details?id=com.examplestudio.flags.app", store.getDataString());
	}

	@Test
	public void bannerAndLevelStartAreTracked() {
		GameActivity activity = start();
		// AdView's performClick calls its listener's a(), so the Clicked event is expected.
		activity.findViewById(R.id.adView).performClick();
		String hits = "";
		// Tracker k logs each hit under "Analytics" as property id, screen name, then the hit map.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			hits += item.msg + "\n";
		}
		// "level - 1" is the screen name set for level one, followed by the screen-view hit.
		assertTrue(hits, hits.contains("level - 1 {type=screenview}"));
		// AdView calls the listener's b() inside loadAd, so the Loaded event comes at start.
		assertTrue(hits, hits.contains("category=AdMob, action=AdView, label=Loaded"));
		assertTrue(hits, hits.contains("category=AdMob, action=AdView, label=Clicked"));
	}
}
