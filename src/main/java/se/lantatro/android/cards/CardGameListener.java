/*
 * Declares the eight callbacks a card game raises for dealing, moving, queued or chained card
 * actions and awarded points; CardGame both implements and relays them.
 */
package se.lantatro.android.cards;

public interface CardGameListener {
	public void onCardDealt(Card card, CardPile fromPile, CardPile toPile );
	public void onCardTransfered(Card card, CardPile fromPile, CardPile toPile );
	public void onPointsAwarded(int score);
	public void onAddChainedAction( Card card, CardPile source, CardPile target );
	public void onActivateChainedActions( );
	public void onEnqueAction( Card card, CardPile source, CardPile target );
	public void onInitiateRandomCardMovement( Card card, CardPile origin );
	public void onCreateMovementAction( Card card, CardPile target, CardPile source, double time );
}
