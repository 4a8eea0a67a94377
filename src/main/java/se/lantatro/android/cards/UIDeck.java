package se.lantatro.android.cards;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * The deck: a pile whose cards are never picked up. A press on it goes to the deck listener, and it
 * follows the movements of the cards dealt from it.
 */
public class UIDeck extends UIPile implements CardMovementActionListener {
	private DeckListener		mDeckListener = null;
	private boolean				mAllowRecycle = false;
	private boolean				mAllowRecycleChange = false;
	/** Dealt cards that have not landed yet. */
	private int					mCardsInDeal = 0;
	
	public UIDeck(Point size, CardDeck deck) {
		super(size, deck);
	}
	
	public void setDeckListener(DeckListener listener) {
		mDeckListener = listener;
	}
	
	/**
	 * Whether the deck can be dealt again once empty; the empty deck then shows the recycle image.
	 */
	public void setAllowRecycle(boolean allowRecycle) {
		mAllowRecycle = allowRecycle;
	}
	
	/**
	 * Whether a recycle changes the deal; the empty deck then shows the second recycle image.
	 */
	public void setAllowRecycleChange(boolean allowRecycleChange) {
		mAllowRecycleChange = allowRecycleChange;
	}
	
	/**
	 * Called for each card of a deal once its movement is queued.
	 */
	public synchronized void onPrepareMovement() {
		++mCardsInDeal;
	}
	
	/**
	 * True from a deal's first queued card until its last card has landed.
	 */
	public boolean isDealInProgress() {
		return mCardsInDeal > 0;
	}
	
	@Override
	public void onCardMovementStarting(UICard card) {
	}
	
	@Override
	public synchronized void onCardMovementFinished(UICard card) {
		--mCardsInDeal;
	}
	
	/**
	 * A press on the deck is passed to the deck listener; it never yields a card.
	 */
	@Override
	public UICard getCardAtPoint(Point p) {
		if (mDeckListener != null && contains(p)) {
			mDeckListener.deckClicked(p.x, p.y);
		}
		return null;
	}
	
	@Override
	public void draw(Canvas c) {
		if (getTopCard() != null) {
			drawImage(c, mCardGraphics.getBackImage());
		}
		else if (mAllowRecycle && mAllowRecycleChange) {
			drawImage(c, mCardGraphics.getEndOfPileRecyclableImage2());
		}
		else if (mAllowRecycle) {
			drawImage(c, mCardGraphics.getEndOfPileRecyclableImage());
		}
		else {
			drawImage(c, mCardGraphics.getEndOfPileImage());
		}
	}
}
