/*
 * Receives the coordinates of a click on the deck.
 */
package se.lantatro.android.cards;

public interface DeckListener {
	public void deckClicked(float x, float y);
}
