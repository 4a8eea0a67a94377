package se.lantatro.android.cards;

import se.lantatro.android.sound.SoundManager;

/**
 * All four sounds are registered in the constructor before any playSound refers to them.
 * soundManager must be non-null because it is used at once.
 */
public class CardSoundExecutor implements CardSoundEmitterListener {
	private SoundManager	mSoundManager;
	
	public CardSoundExecutor(SoundManager soundManager) {
		super();
		
		mSoundManager = soundManager;
		mSoundManager.addSound(R.raw.sound_pick_card);
		mSoundManager.addSound(R.raw.sound_put_card);
		mSoundManager.addSound(R.raw.sound_increase_score);
		mSoundManager.addSound(R.raw.sound_decrease_score);
	}

	/**
	 * Zero points plays no sound.
	 */
	public void onPointsAwarded(int points) {
		if (points > 0) {
			mSoundManager.playSound(R.raw.sound_increase_score);
		}
		else if (points < 0) {
			mSoundManager.playSound(R.raw.sound_decrease_score);
		}
	}

	@Override
	public void onCardPickedUp(int cardsPickedUp) {
		// Play sound only on first card picked up
		if (cardsPickedUp == 0) {
			mSoundManager.playSound(R.raw.sound_pick_card);
		}
	}

	@Override
	public void onCardPutDown(int cardsPutDown) {
		// Play sound only if sound is emitted from some card.
		// To avoid the risk of a double sound when sending several cards to
		// a pile, send a non-negative cardsPutDown to only one pile.
		if (cardsPutDown >= 0) {
			mSoundManager.playSound(R.raw.sound_put_card);
		}
	}
}
