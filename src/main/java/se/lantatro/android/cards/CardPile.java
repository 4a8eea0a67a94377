package se.lantatro.android.cards;

import java.io.Serializable;
import java.util.Vector;

/**
 * Ordered stack of cards backed by a Vector. Index 0 is the bottom card and the last element is
 * the top.
 */
public class CardPile implements Serializable {
	private static final long			serialVersionUID			= 1l;
	protected Vector<Card>				mCards;
	private int							mEmptyPileDropRestriction;
	
	
	public CardPile() {
		mCards = new Vector<Card>();
		
		mEmptyPileDropRestriction = -1;
	}
	
	/**
	 * The flag is not stored here; this builds the same empty pile as the no-argument constructor.
	 */
	public CardPile(boolean fixedSize) {
		mCards = new Vector<Card>();
		
		mEmptyPileDropRestriction = -1;
	}

	/**
	 * Get Object reference of top card. This card may not be modified directly.
	 * @return A reference to the top card. Note that this is only a referense, must not be modified directly
	 */
	public Card readTopCard() {
		if (mCards.size() > 0) {
			return mCards.lastElement();
		} else {
			return null;
		}
	}
	/**
	 * Get Object reference of card at depth from top. This card may not be modified directly.
	 * @param depth the depth from top to look at
	 * @return A reference to the card. Note that this is only a referense, must not be modified directly
	 */
	public Card readFromTop(int depth) {
		// Depth 0 is the top card. A depth at or beyond the size returns null.
		if (mCards.size() > depth) {
			return mCards.elementAt(mCards.size()-1-depth);
		} else {
			return null;
		}
	}
	/**
	 * Get and remove top card from card pile
	 * @return The top card, or null if pile is empty
	 */
	public Card pickTopCard() {
		if (mCards.size() > 0) {
			return mCards.remove(mCards.size()-1);
		}
		else {
			return null;
		}
	}

	/**
	 * Put card on top of pile.
	 * @param newTopCard The card to add
	 */
	public void putTopCard(Card newTopCard) {
		// Null is ignored, so this method never adds a null card.
		if (newTopCard != null) {
			mCards.add(newTopCard);
		}
	}
	
	/**
	 * Returns whether the pile is empty.
	 * @return true if pile is empty
	 */
	public boolean isEmpty() {
		return mCards.size() == 0;
	}

	
	/**
	 * Removes all cards from pile
	 */
	public void clear() {
		mCards.clear();
	}
	
	/**
	 * Creates a new pile containing the top-most cards from index. All retrieved cards are removed from the split pile.
	 * @param index The first card removed from and added to the returned pile
	 * @return A new pile
	 */
	public CardPile split(int index) {
		CardPile retPile = new CardPile();
		
		if (index < mCards.size() && index >= 0) {
			// Cards keep their bottom-to-top order in the returned pile. setSize then cuts this
			// pile at index. Example: with 5 cards and index 3, the cards at 3 and 4 move and 3
			// remain.
			for (int i = index; i < mCards.size(); ++i) {
				retPile.putTopCard(mCards.get(i));
			}
			mCards.setSize(index);
		}
		return retPile;
	}

	/**
	 * Creates a new pile containing the top-most cards from card. All retrieved cards are removed from the split pile.
	 * @param card The first card removed from and added to the returned pile
	 * @return A new pile
	 */
	public CardPile split(Card card) {
		// A card not in the pile gives -1, so an empty pile is returned and this pile is left as
		// it was.
		int index = mCards.indexOf(card);
		
		CardPile retPile = new CardPile();
		
		if (index < mCards.size() && index >= 0) {
			for (int i = index; i < mCards.size(); ++i) {
				retPile.putTopCard(mCards.get(i));
			}
			mCards.setSize(index);
		}
		return retPile;
	}

	/**
	 * Adds all cards from pile to this pile. Does not modify or empty the input pile.
	 * In case of a card pile with a fixed capacity any cards that exceed the limit of the pile will be discarded.
	 * @param pile The pile to append on top of this
	 */
	public void append(CardPile pile) {
		for (int i = 0; i < pile.getSize(); ++i) {
			Card c = pile.getCard(i);
			// Skipping null lets a fixed-size pile be the source, since its getSize counts empty
			// slots too.
			if (c != null) {
				mCards.add(c);
			}
		}
	}


	/**
	 * Returns size (amount of cards) of pile
	 * @return Size (amount of cards) of pile
	 */
	public int getSize() {
		return mCards.size();
	}

	/**
	 * Returns a specific card in pile. 0 is bottom card.
	 * @return A specific card in pile. 0 is bottom card.
	 */
	public Card getCard(int index) {
		if (index < 0 || index >= mCards.size()) {
			return null;
		}
		else {
			return mCards.get(index);
		}
	}

	/**
	 * Returns whether card is present in pile.
	 * @return True if card is present in pile, false otherwise.
	 */
	public boolean contains(Card card) {
		return mCards.contains(card);
	}
	
	/**
	 * Sets drop restriction of empty pile.
	 * @param emptyPileDropRestriction drop restriction of empty pile, -1 for disabling.
	 */
	public void setEmptyPileDropRestriction(int emptyPileDropRestriction) {
		mEmptyPileDropRestriction = emptyPileDropRestriction;
	}

	/**
	 * @return Drop restriction of empty pile, -1 for disabled.
	 */
	public int getEmptyPileDropRestriction() {
		return mEmptyPileDropRestriction;
	}


}
