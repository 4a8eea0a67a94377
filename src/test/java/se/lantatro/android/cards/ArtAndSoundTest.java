/*
 * Runs the app through AppDriver to check that sounds follow the sound setting, that card images
 * fit the engine's card size and show the chosen back, and that each table draws its expected
 * colour on the board. Settings are changed as the settings screen would change them: the test
 * loads the file named in the started intent, edits and saves it, then hands back RESULT_OK, after
 * which the board applies the new values and reopens the menu. Private engine fields are read by
 * reflection to reach the deck, the sound pool and the card graphics.
 */
package se.lantatro.android.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.SoundPool;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import se.lantatro.acesremain.AcesRemainSettings;
import se.lantatro.acesremain.free.AppDriver;

/** The splash logo, sounds, card images and tables, as the app loads and plays them. */
@RunWith(RobolectricTestRunner.class)
public class ArtAndSoundTest {
	/**
	 * All four sounds the game plays; once sounds are off, none of them may be played.
	 */
	private static final int[] SOUNDS = { R.raw.sound_pick_card, R.raw.sound_put_card, R.raw.sound_increase_score, R.raw.sound_decrease_score };

	@Test
	public void soundsPlayOnlyWhileOn() {
		AppDriver app = AppDriver.start();
		app.newGame();
		// The sound pool is a private field of the sound manager; its Robolectric shadow records
		// which raw resources were played.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(app.engine().getSoundManager(), "mSoundPool"));
		// Deals until a pile's top card can be discarded, which scores.
		for (int i = 0; i < 12 && !pool.wasResourcePlayed(R.raw.sound_increase_score); i++) {
			// Up to 12 deals, each followed by a tap on every pile's top, and the loop stops as
			// soon as the score sound has been heard.
			deal(app);
			for (CardPile pile : app.game().getPiles())
				tapTop(app, pile);
		}
		assertTrue(pool.wasResourcePlayed(R.raw.sound_pick_card));
		assertTrue(pool.wasResourcePlayed(R.raw.sound_put_card));
		assertTrue(pool.wasResourcePlayed(R.raw.sound_increase_score));

		// The change is made from the menu, and resume goes back to the same game.
		app.activity.findViewById(R.id.mainMenuButton).performClick();
		changeSettings(app, s -> s.setPlaySounds(false));
		app.choose("resume");
		// Clears the record so that only sounds played after the change count.
		pool.clearPlayed();
		deal(app);
		for (CardPile pile : app.game().getPiles())
			tapTop(app, pile);
		for (int sound : SOUNDS)
			assertFalse(pool.wasResourcePlayed(sound));
	}

	@Test
	public void cardImagesFitCardSizeAndShowChosenBack() {
		AppDriver app = AppDriver.start();
		CardGraphics graphics = ReflectionHelpers.getField(app.engine(), "mCardGraphics");
		Point size = app.engine().getCardSize();
		Bitmap aceOfSpades = graphics.getCardImage(0), kingOfHearts = graphics.getCardImage(25);
		assertEquals(size.x, aceOfSpades.getWidth());
		assertEquals(size.y, aceOfSpades.getHeight());
		// Spades show black and none of the red ink, while the king of hearts shows the red.
		assertTrue(hasColor(aceOfSpades, Color.BLACK) && !hasColor(aceOfSpades, 0xFFD00000));
		assertTrue(hasColor(kingOfHearts, 0xFFD00000));
		// The default back is the first, red pattern, its middle spot light red.
		assertSame(graphics.getCardImage(66), graphics.getBackImage());
		assertEquals(0xFFF0A0A0, deckMiddle(app));

		// Choosing another back changes the pixel at the deck's centre on the next frame.
		changeSettings(app, s -> s.setCardBackside(app.activity.getString(R.string.card_backside_smiley)));
		assertEquals(0xFFF2C200, deckMiddle(app));

		for (int i = 0; i < 300; i++) {		// a random back is never an end-of-pile image
			graphics.randomizeBackCard();
			assertNotSame(graphics.getCardImage(55), graphics.getBackImage());
		}
	}

	@Test
	public void eachTableBuildsItsBoardAndAFailedOneIsGreen() {
		AppDriver app = AppDriver.start();
		// The expected colours follow the order of this name array, so a change in that order
		// needs the colours reordered to match.
		String[] tables = new CardResources(app.activity).getCardTableNameArray();
		// Wood colours, then the tops of the green and blue gradients.
		int[] colors = { 0x3B2516, 0x7A4A24, 0xC9A46A, 0xA0662E, 0xE6D7B0, 0x009700, 0xA6C0CD };
		for (int i = 0; i < tables.length; i++) {
			String table = tables[i];
			changeSettings(app, s -> s.setCardTable(table));
			// Samples the pixel at 2, 2, near the board's top left corner.
			assertColor(table, colors[i], app.frame().getPixel(2, 2));
		}
		Bitmap failed = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		// An unknown tree name still gives a board, drawn plain green, instead of failing.
		CardBoardBuilder.create(app.activity, 1, "no_such_tree", new Point(40, 60), 0, 10).draw(new Canvas(failed));
		assertColor("no such table", 0x008000, failed.getPixel(20, 30));

		CardResources resources = new CardResources(app.activity);
		// Inserting a table at rank 0 puts it first and keeps the other tables in their old order
		// after it.
		resources.insertTable("Felt", 0, "green", 0);
		String[] ranked = resources.getCardTableNameArray();
		assertEquals("Felt", ranked[0]);
		assertEquals(Arrays.asList(tables), Arrays.asList(ranked).subList(1, ranked.length));
	}

	/** Taps the deck and waits for the deal to land. */
	private static void deal(AppDriver app) {
		UIDeck deck = ReflectionHelpers.getField(app.engine(), "mDeck");
		app.tap(deck.getX(), deck.getY());
		// Waits for the deal and any card animation to end, so the next tap meets a still board.
		assertTrue(app.waitFor(() -> !deck.isDealInProgress() && !app.engine().isAnimating(), 10000));
	}

	/** Taps a pile, where its cards lie stacked, and waits for any move to end. */
	private static void tapTop(AppDriver app, CardPile pile) {
		UIPile top = app.engine().findPile(pile);
		app.tap(top.getX(), top.getY());
		// A tap may move nothing, so the wait's result is not asserted.
		app.waitFor(() -> !app.engine().isAnimating(), 5000);
	}

	/** Opens the settings from the menu, saves aChange as the settings screen would and waits for the menu to reopen. */
	private static void changeSettings(AppDriver app, Consumer<CardGameSettings> aChange) {
		app.choose("settings");
		IntentForResult screen = app.nextStarted();
		String file = screen.intent.getStringExtra("settingsFile");
		CardGameSettings settings = CardGameSettings.load(app.activity, file, AcesRemainSettings.class);
		aChange.accept(settings);
		settings.save(app.activity, file);
		// Hands back OK with no data; the board reads the saved file itself.
		shadowOf(app.activity).receiveResult(screen.intent, Activity.RESULT_OK, null);
		// Returns only after the menu has been started again, so the caller can choose from it at
		// once.
		assertTrue(app.waitFor(() -> shadowOf(app.activity).peekNextStartedActivityForResult() != null, 10000));
	}

	private static int deckMiddle(AppDriver app) {
		UIElement deck = ReflectionHelpers.getField(app.engine(), "mDeck");
		return app.frame().getPixel((int) deck.getX(), (int) deck.getY());
	}

	private static boolean hasColor(Bitmap image, int color) {
		// Scans every pixel for an exact ARGB match, alpha included.
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getPixel(x, y) == color)
					return true;
		return false;
	}

	/** RGB_565 boards keep each channel within 8. */
	private static void assertColor(String what, int expected, int actual) {
		// Compares the three colour bytes one at a time and ignores alpha. For example, an
		// expected 0x7A passes when read back as 0x82, a gap of 8, but fails at 0x83.
		for (int shift = 0; shift < 24; shift += 8)
			assertTrue(what + ": " + Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) <= 8);
	}
}
