package se.lantatro.android.cards;

import android.graphics.Point;

import java.util.Random;

/**
 * A pile where each card lies at its own small random offset from the pile's centre, kept while the
 * card stays in the pile.
 */
public class UIRandomOffsetPile extends UIPile {
	private int				mMaxOffset;
	private Random			mRandom = new Random();
	
	/**
	 * @param size Size of the pile and its cards
	 * @param pile Model pile
	 * @param maxOffset Largest offset, in pixels, of a card from the centre on each axis
	 */
	public UIRandomOffsetPile(Point size, CardPile pile, int maxOffset) {
		super(size, pile);
		
		mMaxOffset = maxOffset;
		for (UICard card = getBottomCard(); card != null; card = card.getNextCard()) {
			onPutCard(card);
		}
	}
	
	@Override
	protected void onPutCard(UICard card) {
		// A card's location is relative to the card below, so the offsets below are taken away
		float belowX = 0.0f;
		float belowY = 0.0f;
		for (UICard c = card.getPrevCard(); c != null; c = c.getPrevCard()) {
			belowX += c.getX();
			belowY += c.getY();
		}
		card.setLocation(mRandom.nextInt(2 * mMaxOffset + 1) - mMaxOffset - belowX,
				mRandom.nextInt(2 * mMaxOffset + 1) - mMaxOffset - belowY);
	}
}
