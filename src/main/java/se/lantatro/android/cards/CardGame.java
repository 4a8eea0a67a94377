/*
 * Abstract base for card games that relays every CardGameListener event to one optional listener,
 * set with setVisualizer, and drops events while none is set. Subclasses supply scoring, resetting
 * and the rule for picking up a card.
 */
package se.lantatro.android.cards;

import se.lantatro.android.game.Score;

public abstract class CardGame implements CardGameListener {
	/**
	 * Null until setVisualizer is called; passing null again detaches the current listener.
	 */
	private CardGameListener mListener;
	
	public CardGame () {
		mListener = null;
	}

	/**
	 * Sets the listener that is forwarded the events of this card game.
	 * @param listener
	 */
	public void setVisualizer(CardGameListener listener) {
		mListener = listener;
	}
	
	abstract public Score getScore();
	abstract public void reset();
	abstract public boolean canPickUpCard(Card card, CardPile cardPile);

	@Override
	public void onCardDealt(Card card, CardPile fromCards, CardPile toCards) {
		// Each forwarder checks for null first, so events raised before a listener is attached are
		// simply lost.
		if (mListener != null) {
			mListener.onCardDealt(card, fromCards, toCards);
		}
	}

	@Override
	public void onCardTransfered(Card card, CardPile fromCards, CardPile toCards) {
		if (mListener != null) {
			mListener.onCardTransfered(card, fromCards, toCards);
		}
	}

	@Override
	public void onPointsAwarded(int points) {
		if (mListener != null) {
			mListener.onPointsAwarded(points);
		}
	}

	@Override
	public void onAddChainedAction(Card card, CardPile fromCards, CardPile toCards) {
		if (mListener != null) {
			mListener.onAddChainedAction(card, fromCards, toCards);
		}
	}

	@Override
	public void onActivateChainedActions() {
		if (mListener != null) {
			mListener.onActivateChainedActions();
		}
	}

	@Override
	public void onEnqueAction(Card card, CardPile fromCards, CardPile toCards) {
		if (mListener != null) {
			mListener.onEnqueAction(card, fromCards, toCards);
		}
	}

	@Override
	public void onInitiateRandomCardMovement(Card card, CardPile fromCards) {
		if (mListener != null) {
			mListener.onInitiateRandomCardMovement(card, fromCards);
		}
	}

	@Override
	public void onCreateMovementAction(Card card, CardPile toCards,
			CardPile fromCards, double time) {
		if (mListener != null) {
			// Arguments pass through in the listener's order, target pile before source.
			mListener.onCreateMovementAction(card, toCards, fromCards, time);
		}
	}
}
