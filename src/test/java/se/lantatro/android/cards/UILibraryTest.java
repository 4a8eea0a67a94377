/*
 * Tests card library classes directly, without an activity. TableEngine, a small engine subclass,
 * lays out one pile from a fresh game and one fixed size pile, and the test steps it by hand
 * through update. Other tests build piles, movement actions, view transforms and the 3D view on
 * their own. Time passes only through the frame lengths given to update, so each position follows
 * from speed times elapsed time.
 */
package se.lantatro.android.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import se.lantatro.acesremain.AcesRemainGame;
import se.lantatro.android.game.GameView3D;
import se.lantatro.android.game.GameViewer3D;
import se.lantatro.android.game.Score;
import se.lantatro.android.game.ViewTransform2D;
import se.lantatro.android.gfx.Vector2d;

/**
 * Library calls that no screen of the app reaches: the tableau pile, random card movement, zoom and
 * pan, fixed size piles and the 3D view; and the movement rules the game rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class UILibraryTest {
	/**
	 * Card size for piles built outside an engine; at y 100 such a pile's bottom card spans y 40
	 * to 160.
	 */
	private static final Point CARD = new Point(80, 120);

	private final Context context = RuntimeEnvironment.getApplication();

	/** An engine of one pile of the game's model and one fixed size pile, with zoom allowed. */
	static class TableEngine extends CardGameEngine {
		final AcesRemainGame game;
		final CardPileFixedSize fixed = new CardPileFixedSize(4, false);
		/**
		 * The UI piles for the game's first pile and for the fixed pile, created in createUI and
		 * placed in layout.
		 */
		UIPile pile, fixedPile;

		TableEngine(Context context, AcesRemainGame game, CardGameSettings settings) {
			super(context, game, settings, new CardResources(context));
			this.game = game;
		}
		public boolean createUI() {
			// Both piles are added as UI elements so the engine draws them, updates them and finds
			// cards in them on touch.
			pile = new UIPile(getCardSize(), game.getPiles().get(0));
			fixedPile = new UIPile(getCardSize(), fixed);
			addUIElement(pile);
			addUIElement(fixedPile);
			return true;
		}
		/**
		 * Both orientations share one fixed layout, with the fixed pile 200 to the right of the
		 * game's pile.
		 */
		public void layoutUIPortrait() {
			pile.setLocation(100, 100);
			fixedPile.setLocation(300, 100);
		}
		public void layoutUILandscape() { layoutUIPortrait(); }
		public void loadAssets(CardResources resources) { }
		public float getNumCardsX(boolean isLandscape) { return 5; }
		public float getNumCardsY(boolean isLandscape) { return 3.5f; }
		public void setGame(CardGame game) { }
		public void initializeGame() { }
		public Score getScore() { return game.getScore(); }
		/**
		 * Every random movement goes to 300, 300, so the test knows where the card must land.
		 */
		protected PointF getRandomCardDestination(UICard card, UIPile origin) { return new PointF(300, 300); }
		protected float getRandomCardRotationSpeed(UICard card) { return 90; }
		protected void onActionCompleted(CardMovementAction action) { }
		protected boolean clickOnCard(UICard card, UIPile pile) { return false; }
		protected boolean clickOnTable(float x, float y) { return false; }
		/**
		 * Any card may be dragged, so a press on the pile picks its card up.
		 */
		protected boolean canDragCard(UICard card, UIPile pile) { return true; }
		protected boolean dropOnPile(UICard card, UIPile pile, float x, float y) { return false; }
		protected boolean dropOnTable(UICard card, UIPile origin) { return false; }

		void run(double seconds) {
			// Steps at 16 frames a second of 0.0625 s each: run(0.25) is 4 frames and run(3) is
			// 48.
			for (int i = 0; i < seconds * 16; i++)
				update(0.0625);
		}
	}

	private TableEngine startEngine(boolean zoom) {
		CardGameSettings settings = new CardGameSettings();
		settings.setZoomAllowed(zoom);
		AcesRemainGame game = new AcesRemainGame();
		// One face up card on the first pile, so there is a card to move or drag.
		game.getPiles().get(0).putTopCard(new Card(5, true));
		TableEngine engine = new TableEngine(context, game, settings);
		// Resizing starts initialization, which may not be finished when resize returns, so the
		// test polls for up to 10 s.
		engine.resize(new Point(480, 800));
		long end = System.currentTimeMillis() + 10000;
		while (!engine.isInitialized() && System.currentTimeMillis() < end)
			SystemClock.sleep(20);
		assertTrue(engine.isInitialized());
		engine.startRunning();
		return engine;
	}

	private static MotionEvent touch(int action, float... xy) {
		// Coordinates come in x, y pairs and each pair becomes one pointer with ids 0, 1 and so
		// on; an odd extra value is dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void tableauPileOffsetsCardsWithinBoundHitsTopmostFaceUpCardAndDropsBelowTop() {
		CardPile model = new CardPile();
		model.putTopCard(new Card(0, false));
		model.putTopCard(new Card(1, true));
		model.putTopCard(new Card(2, true));
		UITableauPile pile = new UITableauPile(CARD, model);
		pile.setLocation(100, 100);			// bottom card spans y 40..160
		UICard middle = pile.getBottomCard().getNextCard();

		// A card's y is its offset from the card below it, not from the pile.
		assertEquals(15, middle.getY(), 0);	// half an offset below a face down card
		assertEquals(30, pile.getTopCard().getY(), 0);
		assertEquals(175, pile.getDropZone(null).centerY(), 0);
		assertTrue(pile.contains(new Point(100, 200)));
		assertFalse(pile.contains(new Point(100, 210)));
		assertSame(pile.getTopCard(), pile.getCardAtPoint(new Point(100, 200)));
		assertSame(middle, pile.getCardAtPoint(new Point(100, 80)));
		assertSame(middle, pile.getCardAtPoint(new Point(100, 45)));	// the face down card gives the face up one above it
		assertNull(pile.getCardAtPoint(new Point(100, 300)));

		// A display bound 200 high squeezes the offsets so that the whole pile, drop zone
		// included, stays above y 200.
		pile.setDisplayBound(new Point(480, 200));
		assertTrue(pile.getDropZone(null).bottom <= 200);
		assertTrue(pile.getTopCard().getY() < 30);

		// The top card's place on the table is the pile's y plus both offsets in the chain.
		float onTable = 100 + middle.getY() + pile.getTopCard().getY();
		UICard top = pile.pickUpCard(pile.getTopCard());
		assertEquals(onTable, top.getY(), 0);		// picked up at its place on the table
		pile.putCard(top);
		assertSame(top, pile.getTopCard());
		assertTrue(pile.getDropZone(null).bottom <= 200);
	}

	@Test
	public void randomMovementCarriesACardToItsPointTurningIt() {
		TableEngine engine = startEngine(false);
		Card card = engine.game.getPiles().get(0).readTopCard();
		UICard uiCard = engine.pile.getTopCard();

		// The game's request reaches the engine through its listener, and the engine starts moving
		// the card.
		engine.game.onInitiateRandomCardMovement(card, engine.game.getPiles().get(0));
		engine.run(0.25);
		assertNull(engine.pile.getTopCard());	// the card has left its pile
		assertTrue(engine.isAnimating());
		// Rotation has grown above 0 after 0.25 s and keeps growing until the card lands.
		float halfway = uiCard.getRotation();
		assertTrue(halfway > 0);
		engine.run(3);

		assertEquals(300, uiCard.getArea().centerX(), 5);
		assertEquals(300, uiCard.getArea().centerY(), 5);
		assertTrue(uiCard.getRotation() > halfway);
		assertFalse(engine.isAnimating());

		// At short frames a step is under a pixel, and the card still gets there.
		CardMovementActionToPoint slow = new CardMovementActionToPoint(uiCard, null, 0, new PointF(100, 100), CARD);
		// 600 steps of 0.01 s add up to 6 s, enough for the whole move.
		for (int i = 0; i < 600; i++)
			slow.update(0.01);
		assertTrue(slow.isCompleted());
		assertEquals(100, uiCard.getArea().centerX(), 5);
	}

	@Test
	public void pinchZoomsAboutTheFingersAndAPressFindsTheCardUnderTheZoomedView() {
		TableEngine engine = startEngine(true);
		ViewTransform2D view = ReflectionHelpers.getField(engine, "mViewTransform");

		// The fingers start 100 apart, at 200 and 300, and end 200 apart, at 150 and 350, so the
		// scale doubles to 2.
		engine.onTouch(touch(MotionEvent.ACTION_DOWN, 400, 400));
		engine.onTouch(touch(MotionEvent.ACTION_MOVE, 200, 300, 300, 300));
		engine.onTouch(touch(MotionEvent.ACTION_MOVE, 150, 300, 350, 300));
		engine.onTouch(touch(MotionEvent.ACTION_UP, 150, 300));
		assertEquals(2.0f, (float)ReflectionHelpers.getField(view, "mScale"), 0.01f);

		engine.onTouch(touch(MotionEvent.ACTION_DOWN, 100, 100));	// pan to the top-left corner
		engine.onTouch(touch(MotionEvent.ACTION_MOVE, 400, 400));
		engine.onTouch(touch(MotionEvent.ACTION_UP, 400, 400));
		PointF corner = new PointF(0, 0);
		// Transforming the table's origin gives 0, 0, so after the pan the table's corner sits at
		// the screen's corner.
		view.transform(corner);
		assertEquals(0, corner.x, 0.01f);
		assertEquals(0, corner.y, 0.01f);

		PointF onScreen = new PointF(engine.pile.getX(), engine.pile.getY());
		view.inverseTransform(onScreen);					// where the pile shows, at twice its size
		// The pile's x of 100 shows at 200 on screen at scale 2.
		assertEquals(200, onScreen.x, 0.01f);
		// A press below and right of the pile's shown centre still falls on the doubled card, so
		// the engine picks up the top card and starts dragging it.
		engine.onTouch(touch(MotionEvent.ACTION_DOWN, onScreen.x + 70, onScreen.y + 100));
		assertNull(engine.pile.getTopCard());
		DraggedCard dragged = ReflectionHelpers.getField(engine, "mDraggedCard");
		assertSame(engine.game.getPiles().get(0).readTopCard(), dragged.getCard().getCard());

		// Zooming out ends at the least zoom, also when that is not 1, and a later zoom stays.
		ViewTransform2D half = new ViewTransform2D(480, 800, 0.5f, 2.0f);
		half.reset();
		half.scale(2.0f);
		// zoomOut eases the scale down over later updates; 40 steps of 0.1 s take it all the way
		// to the least zoom of 0.5.
		half.zoomOut(0);
		for (int i = 0; i < 40; i++)
			half.update(0.1);
		assertEquals(0.5f, (float)ReflectionHelpers.getField(half, "mScale"), 0.001f);
		// After zooming out, scale(3) multiplies the current 0.5, giving 1.5 on the next update.
		half.scale(3.0f);
		half.update(0.1);
		assertEquals(1.5f, (float)ReflectionHelpers.getField(half, "mScale"), 0.001f);
	}

	@Test
	public void fixedSizePileShowsItsCardsAndSkipsEmptySlots() {
		TableEngine engine = startEngine(false);
		assertTrue(engine.fixed.isEmpty());
		Card first = new Card(1, true), removed = new Card(2, true), last = new Card(3, true);
		engine.fixed.putTopCard(first);
		engine.fixed.putTopCard(removed);
		engine.fixed.putTopCard(last);
		// Removing the middle card leaves an empty slot; after resetGUI the UI pile links the
		// first card straight to the last and skips the slot.
		engine.fixed.remove(removed);
		engine.resetGUI();

		assertSame(first, engine.fixedPile.getBottomCard().getCard());
		assertSame(last, engine.fixedPile.getTopCard().getCard());
		assertNull(engine.fixedPile.getTopCard().getNextCard());
		assertSame(engine.fixedPile.getBottomCard(), engine.fixedPile.getTopCard().getPrevCard());

		Card moved = engine.game.getPiles().get(0).pickTopCard();
		engine.fixed.putTopCard(moved);
		// The transfer notice moves the UI card from the game's pile onto the fixed pile, leaving
		// the game's pile empty.
		engine.game.onCardTransfered(moved, engine.game.getPiles().get(0), engine.fixed);
		assertSame(moved, engine.fixedPile.getTopCard().getCard());
		assertNull(engine.pile.getTopCard());

		engine.fixed.clear();
		assertTrue(engine.fixed.isEmpty());
		// After clear, the two cards fill from the bottom, so readFromTop(1) gives the one under
		// the top.
		engine.fixed.putTopCard(first);
		engine.fixed.putTopCard(last);
		assertSame(last, engine.fixed.readTopCard());	// in a part filled pile
		assertSame(first, engine.fixed.readFromTop(1));
	}

	@Test
	public void gameView3DPassesTouchesAndFramesToItsViewer() {
		List<Object> drawn = new ArrayList<Object>();
		// The viewer counts one entry for each frame drawn.
		GameViewer3D viewer = gl -> drawn.add("frame");
		GameView3D view = new GameView3D(context, viewer);
		List<MotionEvent> touches = new ArrayList<MotionEvent>();
		view.setTouchListener((v, event) -> touches.add(event));

		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		view.redraw(60);
		// The renderer is called by hand, with no GL object, to draw exactly one frame.
		ReflectionHelpers.<android.opengl.GLSurfaceView.Renderer>getField(view, "renderer").onDrawFrame(null);
		view.pauseRendering();
		view.resumeRendering();
		// One touch reached the listener and one frame reached the viewer.
		assertEquals(1, touches.size());
		assertEquals(1, drawn.size());
	}

	/** Records the sounds and notifications of movements. */
	static class Recorder implements CardSoundEmitterListener, CardMovementActionListener {
		/**
		 * Events in the order they arrive, so one string checks both order and count.
		 */
		final List<String> events = new ArrayList<String>();
		public void onCardPickedUp(int emitterId) { events.add("pick " + emitterId); }
		public void onCardPutDown(int emitterId) { events.add("put " + emitterId); }
		public void onCardMovementStarting(UICard card) { events.add("start"); }
		public void onCardMovementFinished(UICard card) { events.add("finish"); }
	}

	@Test
	public void movementWaitsItsDelayLocksItsDestinationUntilLandingAndNotifiesOnce() {
		// At 500 px per second, 0.5 s of movement covers 250 px.
		CardMovementAction.setSpeed(500);
		UIDeck deck = new UIDeck(CARD, new CardDeck());
		// The deck lies 400 px below the target, at y 500 against y 100.
		deck.setLocation(100, 500);
		CardPile model = new CardPile();
		UIPile target = new UIPile(CARD, model);
		target.setLocation(100, 100);
		Recorder recorder = new Recorder();
		UICard card = deck.pickUpCard(deck.getTopCard());
		// Hidden so the test can see that the start of the movement shows the card.
		card.setVisible(false);

		// The movement waits 0.5 s before it starts.
		CardMovementAction action = new CardMovementAction(card, target, 0.5);
		action.setCardSoundEmitterListener(recorder, 3);
		action.addMovementListener(recorder);
		action.addMovementListener(deck);
		deck.onPrepareMovement();
		action.emitPickUpSound();
		// The model gets the card before it lands, so the target pile stays locked and finds no
		// card at a point until the action ends.
		model.putTopCard(card.getCard());
		assertTrue(target.isLocked());
		assertNull(target.getCardAtPoint(new Point(100, 100)));

		// 0.25 s falls inside the delay, so nothing has started and the card is still hidden.
		action.update(0.25);
		assertEquals(0, action.getNotificationState());
		assertFalse(card.isVisible());
		action.update(0.5);						// starts and moves 0.5 s at 500 px/s
		assertEquals(1, action.getNotificationState());
		assertTrue(card.isVisible());
		// 250 px up from y 500 gives y 250.
		assertEquals(250, card.getY(), 1);
		assertTrue(deck.isDealInProgress());
		// Two more seconds cover the remaining 150 px, with time to spare.
		action.update(1);
		action.update(1);

		assertTrue(action.isCompleted());
		assertEquals(2, action.getNotificationState());
		assertSame(card, target.getTopCard());
		assertSame(target, card.getSourcePile());
		assertFalse(target.isLocked());
		assertFalse(deck.isDealInProgress());
		assertSame(card, target.getCardAtPoint(new Point(100, 100)));
		// Each notice fires once, in the order pick, start, put, finish, and the sounds carry
		// emitter id 3.
		assertEquals("[pick 3, start, put 3, finish]", recorder.events.toString());
		assertNotNull(deck.getTopCard());
		// The deck has one card fewer than before, the card that was dealt.
		assertEquals(51, countCards(deck));

		Vector2d shortStep = new Vector2d(0.006, 0.006);	// squared length under 0.0001
		assertEquals(Math.sqrt(0.000072), shortStep.getLength(), 1e-9);
		// Normalizing still gives length 1 for a vector this short.
		shortStep.normalize();
		assertEquals(1, shortStep.getLength(), 1e-9);
	}

	private static int countCards(UIPile pile) {
		// Walks the chain from the bottom card through the next-card links until there is none.
		int n = 0;
		for (UICard c = pile.getBottomCard(); c != null; c = c.getNextCard())
			n++;
		return n;
	}
}
