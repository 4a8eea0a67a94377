/*
 * Drives the Aces Remain game through its engine under Robolectric, checking both the model
 * (piles, deck, score) and the drawn frame. Each test launches the app with AppDriver and starts a
 * game from the menu. Most tests then pause the executor so that only explicit engine.update calls
 * advance time, lay chosen cards through play, and feed presses, moves and releases straight to
 * the engine. Private fields of the activity, engine, game and score are read by reflection.
 * Frames are compared with card images by sampling pixels, so assertions cover what the player
 * would see as well as the model.
 */
package se.lantatro.acesremain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.lantatro.android.cards.Card.Color.CLUBS;
import static se.lantatro.android.cards.Card.Color.DIAMONDS;
import static se.lantatro.android.cards.Card.Color.HEARTS;
import static se.lantatro.android.cards.Card.Color.SPADES;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import se.lantatro.acesremain.free.AcesRemainActivityFree;
import se.lantatro.acesremain.free.AppDriver;
import se.lantatro.android.cards.Card;
import se.lantatro.android.cards.CardBoard;
import se.lantatro.android.cards.CardGraphics;
import se.lantatro.android.cards.CardPile;
import se.lantatro.android.cards.EnterHighscoreActivity;
import se.lantatro.android.cards.UICard;
import se.lantatro.android.cards.UIDeck;
import se.lantatro.android.cards.UIPile;
import se.lantatro.android.game.GameEngineExecutor;

/**
 * The game's play (deal, discard, move, memory slot, status, game over, abandon, save and restore,
 * rotation) run through the engine and game that the activity builds.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Drags and presses aimed here hit no pile: a drag that ends here offers its card for
	 * discarding, and a bare press makes the engine look for game over.
	 */
	private static final float TABLE_X = 240, TABLE_Y = 240;	// a point of the table between the rows

	/**
	 * Set by newGame. engine is read again after the activity rebuilds its engine on restore,
	 * since ui and pile always read through the current engine.
	 */
	private AppDriver app;
	private AcesRemainEngine engine;
	private AcesRemainGame game;

	/** Launches the app and starts a new game from the menu. */
	private void newGame() {
		// start returns once the menu is open; newGame answers it with a new game and waits until
		// the engine is initialized, so engine and game are read only after they exist.
		app = AppDriver.start();
		app.newGame();
		engine = app.engine();
		game = app.game();
	}

	/** Stops the executor's real-time thread, so the test runs each update itself. */
	private void holdExecutor() {
		// The executor is a private field of the activity. The sleep gives its thread time to
		// leave any update it was in, so from here on only this test's run calls move the game.
		GameEngineExecutor executor = ReflectionHelpers.getField(app.activity, "mGameEngineExecutor");
		executor.pause();
		try { Thread.sleep(250); } catch (InterruptedException e) { }
	}

	/** Updates the engine in steps of 1/16 s, which add up exactly. */
	private void run(double seconds) {
		// One sixteenth is exact in binary, so the sum carries no rounding. The loop runs while i
		// < seconds * 16: run(3) makes 48 updates totalling 3.0 s, and run(0.2) makes 4 updates,
		// 0.25 s, because 3.2 is passed by the fourth step.
		for (int i = 0; i < seconds * 16; i++)
			engine.update(0.0625);
	}

	/**
	 * The tests take index i of this vector as the view of game.getPiles().get(i).
	 */
	private UIPile pile(int i) {
		Vector<UIPile> piles = ReflectionHelpers.getField(engine, "mPiles");
		return piles.get(i);
	}

	/**
	 * The result type is inferred where the call is assigned or cast; a field of another type
	 * fails there with a ClassCastException.
	 */
	private <T> T ui(String field) {
		return ReflectionHelpers.getField(engine, field);
	}

	private static Card card(Card.Color color, int value) {
		return new Card(color, value, true);
	}

	/**
	 * Presses and releases at the pile's centre go straight into the engine, skipping the view's
	 * touch listener that app.tap uses.
	 */
	private void tap(UIPile p) {
		engine.pressed(p.getX(), p.getY());
		engine.released(p.getX(), p.getY());
	}

	/**
	 * A single moved event carries the card from the pile to (x, y) before the release there.
	 */
	private void drag(UIPile from, float x, float y) {
		engine.pressed(from.getX(), from.getY());
		engine.moved(x, y);
		engine.released(x, y);
	}

	/** Starts the game with a deal from the deck, then lays the given piles (bottom card first) and rebuilds the board from them. */
	private void play(Card[]... piles) {
		// Holding the executor first means the deal's animation advances only through run(3),
		// three seconds. The model piles are then replaced, each array laid bottom card first, and
		// resetGUI makes the UI piles match; four arrays are expected, and fewer throw on
		// piles[i].
		holdExecutor();
		tap(ui("mDeck"));
		run(3);
		for (int i = 0; i < 4; i++) {
			CardPile p = game.getPiles().get(i);
			p.clear();
			for (Card c : piles[i])
				p.putTopCard(c);
		}
		// Without this the UI piles would still hold the dealt cards while the model holds the
		// given ones.
		engine.resetGUI();
	}

	private int score(String counter) {
		// counter names a private int field of the score, such as mNumActions.
		return ReflectionHelpers.<Integer>getField(game.getScore(), counter);
	}

	/** True when most of a 5x5 grid of the image's pixels show in the frame at the pile's top card. */
	private static boolean shows(Bitmap frame, UIPile pile, Bitmap image) {
		// Each card's offset is relative to the card below, so adding them from the bottom up
		// gives the top card's centre; the pile's area is then centred there.
		float x = pile.getX(), y = pile.getY();
		for (UICard c = pile.getBottomCard(); c != null; c = c.getNextCard()) {
			x += c.getX();
			y += c.getY();
		}
		RectF area = new RectF(pile.getArea());
		area.offsetTo(x - area.width() / 2, y - area.height() / 2);
		int same = 0;
		for (int i = 1; i < 6; i++)
			for (int j = 1; j < 6; j++) {
				// Samples sit at one to five sixths of each side, clear of the edges: in a
				// 120-pixel-wide area the columns lie at 20, 40, 60, 80 and 100. A sample matches
				// when its red, green and blue differences add up to less than 60, and 20 of the
				// 25 must match.
				int f = frame.getPixel((int)(area.left + area.width() * i / 6), (int)(area.top + area.height() * j / 6));
				int e = image.getPixel(image.getWidth() * i / 6, image.getHeight() * j / 6);
				if (Math.abs(Color.red(f) - Color.red(e)) + Math.abs(Color.green(f) - Color.green(e)) + Math.abs(Color.blue(f) - Color.blue(e)) < 60)
					same++;
			}
		return same >= 20;
	}

	private CardGraphics graphics() {
		return ReflectionHelpers.getField(engine, "mCardGraphics");
	}

	private Bitmap face(Card c) {
		return graphics().getCardImage(c.getIndex());
	}

	/**
	 * Ranges from 0 for black to 765 for white.
	 */
	private static int brightness(int pixel) {
		return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel);
	}

	/** Number of white text pixels in a band of the frame. */
	private static int whitePixels(Bitmap frame, int top, int bottom) {
		int n = 0;
		// Only exact white counts. top is clamped at 0 but bottom is not, so bottom must stay
		// within the frame height or getPixel fails.
		for (int y = Math.max(top, 0); y < bottom; y++)
			for (int x = 0; x < frame.getWidth(); x++)
				if (frame.getPixel(x, y) == Color.WHITE)
					n++;
		return n;
	}

	@Test
	public void deckTapsDealOneCardToEachPile() {
		newGame();
		UIDeck deck = ui("mDeck");
		assertTrue(shows(app.frame(), deck, graphics().getBackImage()));

		// app.tap goes through the view's touch listener with the executor still running, so the
		// deal runs in real time. The deck drops from 52 to 48 after one card to each of four
		// piles, and to 44 after the second deal.
		app.tap(deck.getX(), deck.getY());
		assertTrue(deck.isDealInProgress());
		app.tap(deck.getX(), deck.getY());	// refused while the deal is under way
		assertTrue(app.waitFor(() -> !deck.isDealInProgress(), 5000));
		assertEquals(48, game.getDeck().getSize());
		Bitmap frame = app.frame();
		for (int i = 0; i < 4; i++) {
			Card top = game.getPiles().get(i).readTopCard();
			assertEquals(1, game.getPiles().get(i).getSize());
			assertTrue(top.isFrontUp());
			assertSame(top, pile(i).getTopCard().getCard());
			assertTrue(shows(frame, pile(i), face(top)));
		}

		app.tap(deck.getX(), deck.getY());
		// The deal ending is not enough here: pile 3 must also be unlocked before the top cards
		// are compared.
		assertTrue(app.waitFor(() -> !deck.isDealInProgress() && !pile(3).isLocked(), 5000));
		assertEquals(44, game.getDeck().getSize());
		for (int i = 0; i < 4; i++)
			assertSame(game.getPiles().get(i).readTopCard(), pile(i).getTopCard().getCard());
	}

	@Test
	public void higherCardOfSuitDiscardsByTapAndByDrag() {
		newGame();
		// Card values count from zero, as the local names show: 4 is the five and 1 the two. The
		// five of spades goes because the nine of spades shows, the nine stays, and the two of
		// hearts goes because the king of hearts shows.
		Card five = card(SPADES, 4), two = card(HEARTS, 1);
		play(new Card[] { five }, new Card[] { card(SPADES, 8) }, new Card[] { two }, new Card[] { card(HEARTS, 12) });

		tap(pile(0));
		run(2);
		tap(pile(1));						// nothing shows a higher spade: it stays
		run(2);
		drag(pile(2), TABLE_X, TABLE_Y);
		run(2);

		CardPile scrap = game.getScrapPile();
		assertEquals(2, scrap.getSize());
		assertSame(two, scrap.readTopCard());
		assertTrue(game.getPiles().get(0).isEmpty() && game.getPiles().get(2).isEmpty());
		assertNull(pile(0).getTopCard());
		assertSame(five, ((UIPile)ui("mScrapPile")).getBottomCard().getCard());
		assertSame(two, ((UIPile)ui("mScrapPile")).getTopCard().getCard());
		assertEquals(1, game.getPiles().get(1).getSize());
		assertEquals(2, score("mNumEliminatedCards"));
		// All three attempts count as actions, the refused tap on the nine included, while only
		// the two removed cards count as eliminated.
		assertEquals(3, score("mNumActions"));
		assertTrue(shows(app.frame(), ui("mScrapPile"), face(two)));
	}

	@Test
	public void dragMovesToAnEmptyPileAndAnyOtherDropGoesBack() {
		newGame();
		Card nine = card(HEARTS, 8), two = card(CLUBS, 1);
		// Pile 3 starts empty, so the nine of hearts may move there; the two of clubs has no
		// place, since pile 0 holds a card and no higher club shows.
		play(new Card[] { card(SPADES, 4) }, new Card[] { nine }, new Card[] { two }, new Card[0]);

		drag(pile(1), pile(3).getX(), pile(3).getY());
		run(2);
		assertSame(nine, game.getPiles().get(3).readTopCard());
		assertTrue(game.getPiles().get(1).isEmpty());
		assertSame(nine, pile(3).getTopCard().getCard());
		assertNull(pile(1).getTopCard());

		drag(pile(2), pile(0).getX(), pile(0).getY());	// onto a pile that holds a card
		run(2);
		drag(pile(2), TABLE_X, TABLE_Y);				// onto the table, with no higher club shown
		run(2);
		assertSame(two, game.getPiles().get(2).readTopCard());
		assertSame(two, pile(2).getTopCard().getCard());
		assertEquals(1, game.getPiles().get(0).getSize());
		Bitmap frame = app.frame();
		assertTrue(shows(frame, pile(2), face(two)));
		assertTrue(shows(frame, pile(3), face(nine)));
		// Pile 1 is empty after the move, so its place must no longer show the nine.
		assertFalse(shows(frame, pile(1), face(nine)));
	}

	@Test
	public void memorySlotParksACardTwiceAGameAndLocksItsPile() {
		// The setting is saved under the file name the game reads before newGame, so the new game
		// has the memory slot.
		AcesRemainSettings settings = new AcesRemainSettings();
		settings.setPlayWithMemorySlot(true);
		settings.save(RuntimeEnvironment.getApplication(), "acesremain_settings.txt");
		newGame();
		Card two = card(CLUBS, 1), nine = card(HEARTS, 8);
		play(new Card[] { two, nine }, new Card[] { card(CLUBS, 12) }, new Card[] { card(DIAMONDS, 3) }, new Card[] { card(SPADES, 3) });
		UIPile slot = ui("mMemorySlot");
		// The band of 30 pixels under pile 0 is counted before and after parking; the count must
		// grow once pile 0 has a parked card.
		int belowPile = (int)pile(0).getArea().bottom;
		int lockedText = whitePixels(app.frame(), belowPile, belowPile + 30);

		drag(pile(0), slot.getX(), slot.getY());
		run(2);
		assertSame(nine, game.getMemory().readTopCard());
		assertSame(nine, slot.getTopCard().getCard());
		// The game starts with two uses; this park leaves one, the second park leaves none.
		assertEquals(1, game.getRemainingMemoryUses());
		assertTrue(whitePixels(app.frame(), belowPile, belowPile + 30) > lockedText);

		int deck = game.getDeck().getSize();
		tap(pile(0));						// the two of clubs could go, but its pile is locked
		tap(ui("mDeck"));					// no deal while a card is parked
		run(2);
		assertSame(two, game.getPiles().get(0).readTopCard());
		assertEquals(deck, game.getDeck().getSize());

		tap(slot);							// sends the card back
		run(2);
		assertSame(nine, game.getPiles().get(0).readTopCard());
		assertSame(nine, pile(0).getTopCard().getCard());
		assertNull(slot.getTopCard());

		drag(pile(0), slot.getX(), slot.getY());
		run(2);
		tap(slot);
		run(2);
		drag(pile(0), slot.getX(), slot.getY());	// a third use is refused
		run(2);
		assertEquals(0, game.getRemainingMemoryUses());
		assertTrue(game.getMemory().isEmpty());
		assertSame(nine, pile(0).getTopCard().getCard());
	}

	@Test
	public void statusShowsScoreAndTimeThatRunsOnlyInAGame() {
		newGame();
		holdExecutor();
		Bitmap idle = app.frame();
		// The bottom 40 pixels of the display hold the status strip; its width of 480 matches
		// AppDriver's surface.
		int stripTop = engine.getDisplaySize().y - 40;
		run(5);								// not started: no time
		assertEquals(0, game.getScore().getTime());
		tap(ui("mDeck"));
		run(3);
		// The 48 updates of run(3) after the deal add exactly 3 seconds; once the game is over, a
		// further run(3) adds nothing.
		assertEquals(3, game.getScore().getTime());
		Bitmap playing = app.frame();
		assertTrue(whitePixels(playing, stripTop, engine.getDisplaySize().y) > 0);
		assertFalse(playing.sameAs(idle));
		Bitmap strip = Bitmap.createBitmap(playing, 0, stripTop, 480, 40);
		assertFalse(strip.sameAs(Bitmap.createBitmap(idle, 0, stripTop, 480, 40)));

		engine.setGameOver();
		run(3);
		assertEquals(3, game.getScore().getTime());
	}

	@Test
	public void winShowsFireworksAndTextThenOpensScoreEntry() {
		newGame();
		// Pile 1 holds the two of spades on the ace of hearts; with the ace of spades showing,
		// tapping it discards the two and leaves only the four aces. The deck is emptied so that
		// this ends the game in victory.
		play(new Card[] { card(SPADES, 0) }, new Card[] { card(HEARTS, 0), card(SPADES, 1) }, new Card[] { card(CLUBS, 0) }, new Card[] { card(DIAMONDS, 0) });
		game.getDeck().clear();
		game.getScore().setValues(47, 0, 0, 0);
		int middle = engine.getDisplaySize().y / 2;
		// The pixel at the left edge, half-way down, must be darker while the fireworks show than
		// before the win.
		int before = brightness(app.frame().getPixel(5, middle));

		tap(pile(1));
		run(4);								// fireworks ignore the stop requests of game over
		assertTrue(engine.isGameOver());
		assertTrue(engine.isRunning());
		assertTrue(game.getScore().isVictory());
		assertTrue(brightness(app.frame().getPixel(5, middle)) < before);
		// Score entry is not started while the engine still runs; the 8 further seconds let it
		// stop.
		assertNull(shadowOf(app.activity).peekNextStartedActivityForResult());

		run(8);
		assertFalse(engine.isRunning());
		app.idle(100);
		assertEquals(EnterHighscoreActivity.class.getName(), app.nextStarted().intent.getComponent().getClassName());
	}

	@Test
	public void lossOpensScoreEntryAfterADelay() {
		newGame();
		// With four kings, each alone on its pile, and an empty deck, no card can go or move.
		play(new Card[] { card(SPADES, 12) }, new Card[] { card(HEARTS, 12) }, new Card[] { card(CLUBS, 12) }, new Card[] { card(DIAMONDS, 12) });
		game.getDeck().clear();

		engine.pressed(TABLE_X, TABLE_Y);	// a tap on the table checks for game over
		// Four updates of 1/16 s; unlike a win, the engine has stopped by then.
		run(0.2);
		assertTrue(engine.isGameOver());
		assertFalse(engine.isRunning());
		// Score entry is not started after 1000 ms of looper time, but is started by 2500 ms.
		app.idle(1000);
		assertNull(shadowOf(app.activity).peekNextStartedActivityForResult());
		app.idle(1500);
		assertEquals(EnterHighscoreActivity.class.getName(), app.nextStarted().intent.getComponent().getClassName());
	}
	@Test
	public void leavingSavesAndComingBackRestoresTheBoard() {
		newGame();
		// The nine of spades shows, so tapping pile 0 discards the five of spades; pile 2 keeps
		// two hearts with value 5 on top.
		play(new Card[] { card(SPADES, 4) }, new Card[] { card(SPADES, 8) }, new Card[] { card(HEARTS, 1), card(HEARTS, 5) }, new Card[0]);
		tap(pile(0));
		run(2);
		int points = game.getScore().getPoints(), time = game.getScore().getTime(), deck = game.getDeck().getSize();

		// Pausing and stopping saves the game; starting and resuming builds a new game from the
		// save, so engine is read again before ui and pile use it.
		app.controller.pause().stop();
		app.controller.start().resume();
		AcesRemainGame restored = app.game();
		engine = app.engine();

		assertNotSame(game, restored);
		assertTrue(engine.isActive());
		assertEquals(points, restored.getScore().getPoints());
		assertEquals(time, restored.getScore().getTime());
		assertEquals(deck, restored.getDeck().getSize());
		assertEquals(1, restored.getScrapPile().getSize());
		assertSame(restored.getScrapPile().readTopCard(), ((UIPile)ui("mScrapPile")).getTopCard().getCard());
		assertEquals(deck, ((UIPile)ui("mDeck")).getPile().getSize());
		assertNull(pile(0).getTopCard());
		assertNull(pile(3).getTopCard());
		assertSame(restored.getPiles().get(2).readTopCard(), pile(2).getTopCard().getCard());
		// Matching the bottom card as well as the top shows the pile came back in its order.
		assertSame(restored.getPiles().get(2).getCard(0), pile(2).getBottomCard().getCard());
		assertEquals(5, pile(2).getTopCard().getCard().getValue());
		assertTrue(shows(app.frame(), pile(2), face(pile(2).getTopCard().getCard())));
	}

	@Test
	public void rotationLaysTheBoardOutAgain() {
		newGame();
		holdExecutor();
		tap(ui("mDeck"));
		run(3);
		float portraitY = ((UIPile)ui("mDeck")).getY();

		// surfaceChanged is called with 800 by 480 directly, since AppDriver's holder keeps
		// reporting the portrait size.
		RuntimeEnvironment.setQualifiers("+land");
		Configuration landscape = app.activity.getResources().getConfiguration();
		app.controller.configurationChange(landscape);
		app.activity.surfaceChanged(null, 0, 800, 480);
		assertTrue(app.waitFor(() -> engine.isInitialized(), 10000));
		app.idle(100);

		// In landscape each table pile's top card must be 105 pixels wide, and the piles and deck
		// must fit inside 800 by 480.
		assertEquals(105, engine.getCardSize().x);
		UIPile deck = ui("mDeck");
		assertNotEquals(portraitY, deck.getY(), 1);
		for (int i = 0; i < 4; i++) {
			assertEquals(105, pile(i).getTopCard().getArea().width(), 1);
			assertTrue(pile(i).getArea().right <= 800 && deck.getArea().bottom <= 480);
		}
		Bitmap frame = app.frame();
		assertTrue(shows(frame, pile(0), face(pile(0).getTopCard().getCard())));
		assertTrue(shows(frame, deck, graphics().getBackImage()));

		// A table with a border moves the piles in by it, in either layout.
		CardBoard board = ui("mBoard");
		// The border's height, 30, must move pile 0 down by exactly 30 in each layout; the
		// portrait baseline is taken with no border.
		float landscapeY = pile(0).getY();
		board.setBorderSize(new Point(20, 30));
		engine.layoutUILandscape();
		assertEquals(landscapeY + 30, pile(0).getY(), 0);
		board.setBorderSize(new Point(0, 0));
		engine.layoutUIPortrait();
		float portraitPileY = pile(0).getY();
		board.setBorderSize(new Point(20, 30));
		engine.layoutUIPortrait();
		assertEquals(portraitPileY + 30, pile(0).getY(), 0);

		// A turn, then back, while the version check has not yet passed.
		AcesRemainActivityFree early = Robolectric.buildActivity(AcesRemainActivityFree.class).get();
		// The activity is built but never created, so the version check has not run; a
		// configuration change and a back press must still leave it finishing.
		early.onConfigurationChanged(landscape);
		early.onBackPressed();
		assertTrue(early.isFinishing());
	}

	@Test
	public void memorySlotNeedsTwoCardsAndItsUsesWidenTheGameOverCheck() {
		// Only the model is checked here, without the app or engine.
		AcesRemainGame g = new AcesRemainGame();
		g.setHasMemorySlot(true);
		g.getDeck().clear();
		g.deal();
		Card king = card(HEARTS, 12), three = card(SPADES, 2);
		g.getPiles().get(0).putTopCard(three);
		g.getPiles().get(1).putTopCard(card(SPADES, 0));
		g.getPiles().get(1).putTopCard(king);
		g.getPiles().get(2).putTopCard(card(CLUBS, 11));
		g.getPiles().get(3).putTopCard(card(DIAMONDS, 10));

		// Pile 0 holds only the three, and a card from a pile of one cannot be parked.
		assertFalse(g.dropOnPile(three, g.getMemory(), g.getPiles().get(0)));	// a pile of one card
		assertFalse(g.isGameOver());		// the ace of spades under the king still counts
		// Each pass parks the king and sends it back with a click on the memory slot, using both
		// of the game's memory uses.
		for (int use = 0; use < 2; use++) {
			assertTrue(g.dropOnPile(king, g.getMemory(), g.getPiles().get(1)));
			assertFalse(g.isGameOver());
			assertTrue(g.clickOnCard(king, g.getMemory()));
		}
		assertFalse(g.dropOnPile(king, g.getMemory(), g.getPiles().get(1)));
		// With no uses left the ace under the king no longer counts, so the same board is now game
		// over.
		assertTrue(g.isGameOver());
	}
}
