/*
 * Callbacks fired when a card is picked up or put down.
 */
package se.lantatro.android.cards;

public interface CardSoundEmitterListener {
	public void onCardPickedUp(int emitterId);
	public void onCardPutDown(int emitterId);
}
