package se.lantatro.android.cards;

import java.util.Collections;

/**
 * The Vector is sized to maxSize once and keeps that length. mCurrentSize is the next free slot,
 * and the top card lies below it. The inherited getSize returns the capacity, not the number of
 * cards.
 */
public class CardPileFixedSize extends CardPile {
	private static final long	serialVersionUID	= 1l;
	private int					mCurrentSize;
	
	public CardPileFixedSize(int maxSize, boolean setSize) {
		super(setSize);
		
		mCurrentSize = 0;
		mCards.setSize(maxSize);	// Sets size of vector. This size will not change.
	}


	@Override
	public Card readTopCard() {
		return readFromTop(0);
	}

	@Override
	public Card readFromTop(int depth) {
		if (mCurrentSize > depth) {
			return mCards.get(mCurrentSize-1-depth);
		} else {
			return null;
		}
	}

	@Override
	public boolean isEmpty() {
		return mCurrentSize == 0;
	}

	/**
	 * Removes all cards and keeps the capacity.
	 */
	@Override
	public void clear() {
		Collections.fill(mCards, null);
		mCurrentSize = 0;
	}

	/**
	 * Get and remove top card from card pile
	 * @return The top card, or null if pile is empty
	 */
	@Override
	public Card pickTopCard() {
		if (mCurrentSize > 0) {
			--mCurrentSize;
			Card topCard = mCards.get(mCurrentSize);
			// Clearing the slot keeps the Vector from holding the picked card, so the slot reads
			// as empty again.
			mCards.set(mCurrentSize, null);
			return topCard;
		}
		else {
			return null;
		}
	}

	/**
	 * Put card on top of pile.
	 * @param newTopCard The card to add
	 */
	@Override
	public void putTopCard(Card newTopCard) {
		// When every slot is used, the card is dropped silently. Unlike the base class, null is
		// stored as given.
		if (mCurrentSize < mCards.size()) {
			mCards.set(mCurrentSize++, newTopCard);
		}
	}
	
	/**
	 * NOT SUPPORTED IN FIXED SIZE PILE. Leaves this pile unchanged.
	 * @param index Ignored
	 * @return A new, empty pile
	 */
	@Override
	public CardPile split(int index) {
		return new CardPile();
	}

	/**
	 * NOT SUPPORTED IN FIXED SIZE PILE. Leaves this pile unchanged.
	 * @param card Ignored
	 * @return A new, empty pile
	 */
	@Override
	public CardPile split(Card card) {
		return new CardPile();
	}
	
	/**
	 * Appends pile on top of this. Note that any cards exceeding the fixed size of the pile will be discarded.
	 * @param pile The pile to append on top of this
	 */
	@Override
	public void append(CardPile pile) {
		for (int i = 0; i < pile.getSize(); ++i) {
			Card c = pile.getCard(i);
			if (c != null) {
				// Goes through putTopCard, so cards beyond the capacity are dropped one by one.
				putTopCard(c);
			}
		}
	}

	/**
	 * Removes a specific card from pile. Keeps positions of other cards unchanged.
	 * @param card The card to remove
	 */
	public void remove(Card card) {
		int index = mCards.indexOf(card);
		if (index >= 0) {
			mCards.set(index, null);
		}
	}


	/**
	 * Returns index of specific card in pile. 0 is bottom card.
	 * @param card The card to find
	 * @return Index of specific card in pile. 0 is bottom card.
	 */
	public int getIndex(Card card) {
		return mCards.indexOf(card);
	}
}
