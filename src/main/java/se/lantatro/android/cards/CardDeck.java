/*
 * Builds one or more standard 52-card sets in index order on top of CardPile and reshuffles them
 * in place: shuffle empties mCards into a temporary list, runs three Fisher–Yates passes and
 * pushes the cards back through putTopCard.
 */
package se.lantatro.android.cards;

import java.util.ArrayList;
import java.util.Random;

public class CardDeck extends CardPile {
	private static final long serialVersionUID = 1L;

	public CardDeck( ) {
		super(false);
		for( int i = 0; i < 52; i++ ) {
			Card card = new Card( i );
			putTopCard(card);
		}
	}
	
	public CardDeck( int numberOfDecks ) {
		super(false);
		for( int i = 0; i < numberOfDecks; i++ ) {
			for( int j = 0; j < 52; j++ ) {
				Card card = new Card( j );
				putTopCard(card);
			}
		}
	}
	
	public void shuffle() {
		ArrayList<Card> tmpCards = new ArrayList<Card>();
		Random random = new Random();
		
		while( mCards.size() > 0 ) {
			tmpCards.add( mCards.get(0) );
			mCards.remove(0);
		}
		int size = tmpCards.size();
		for( int h = 0; h < 3; h++ ) {
			for( int i = size - 1; i >= 1; i-- ) {
				// j ranges over 0..i inclusive, so a card may stay where it is.
				int j = random.nextInt(i + 1);
				Card temp = tmpCards.get(j);
				tmpCards.set(j, tmpCards.get(i));
				tmpCards.set(i, temp);
			}
		}
		while( tmpCards.size() > 0 ) {
			Card card = tmpCards.remove(0);
			putTopCard( card );
		}
	}
}
