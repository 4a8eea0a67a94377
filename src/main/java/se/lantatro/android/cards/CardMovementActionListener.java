package se.lantatro.android.cards;

/**
 * Told when a card movement starts and when its card has arrived.
 */
public interface CardMovementActionListener {
	public void onCardMovementStarting(UICard card);
	public void onCardMovementFinished(UICard card);
}
