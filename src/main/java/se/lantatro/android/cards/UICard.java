package se.lantatro.android.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

/**
 * A card on the table. Cards in a pile form a chain from the bottom card up, and a card's location
 * is relative to the centre of the card below it (the bottom card's to the pile's centre), so a card
 * draws itself and then the cards above it, and moves with them.
 */
public class UICard extends UIElement {
	/** Offset between cards is the card height divided by this, times the offset multiplier. */
	private static final float	VERTICAL_OFFSET_DIVISOR = 4.0f;
	
	private Card				mCard;
	private UICard				mPrevCard = null;
	private UICard				mNextCard = null;
	private UIPile				mSourcePile = null;
	private boolean				mUseRotation = false;
	private float				mRotation = 0.0f;
	
	public UICard(Card card, Point size) {
		mCard = card;
		setSize(size);
	}
	
	/**
	 * A face down card lies at half the offset of a face up one.
	 */
	public static float getOffsetMultiplier(boolean frontUp) {
		return frontUp ? 1.0f : 0.5f;
	}
	
	public static float getVerticalOffsetDivisor() {
		return VERTICAL_OFFSET_DIVISOR;
	}
	
	public float getOffsetMultiplier() {
		return getOffsetMultiplier(mCard.isFrontUp());
	}
	
	public Card getCard() {
		return mCard;
	}
	
	/** The card below this one, null for the bottom card. */
	public UICard getPrevCard() {
		return mPrevCard;
	}
	
	/** The card on top of this one, null for the top card. */
	public UICard getNextCard() {
		return mNextCard;
	}
	
	void setPrevCard(UICard card) {
		mPrevCard = card;
	}
	
	void setNextCard(UICard card) {
		mNextCard = card;
	}
	
	/**
	 * The pile this card was last put in. It stays set while the card is picked up or moving.
	 */
	public UIPile getSourcePile() {
		return mSourcePile;
	}
	
	void setSourcePile(UIPile pile) {
		mSourcePile = pile;
	}
	
	public void setUseRotation(boolean useRotation) {
		mUseRotation = useRotation;
	}
	
	/** Rotation in degrees about the card's centre, drawn only while rotation is on. */
	public float getRotation() {
		return mRotation;
	}
	
	public void setRotation(float rotation) {
		mRotation = rotation;
	}
	
	@Override
	public void draw(Canvas c) {
		if (isVisible()) {
			Bitmap image = mCard.isFrontUp() ? mCardGraphics.getCardImage(mCard.getIndex()) : mCardGraphics.getBackImage();
			if (image != null) {
				c.save();
				if (mUseRotation) {
					c.rotate(mRotation, getX(), getY());
				}
				c.drawBitmap(image, null, getArea(), getBitmapPaint());
				c.restore();
			}
		}
		
		// The cards above are placed relative to this card's centre
		if (mNextCard != null) {
			c.save();
			c.translate(getX(), getY());
			mNextCard.draw(c);
			c.restore();
		}
	}
}
