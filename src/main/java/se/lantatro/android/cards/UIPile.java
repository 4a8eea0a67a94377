package se.lantatro.android.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import se.lantatro.android.gfx.RectFE;

/**
 * UI of one card pile: a chain of UICards from the bottom card up, all stacked on the pile's centre.
 * Subclasses place the cards otherwise through onPutCard.
 */
public class UIPile extends UIElement {
	protected CardPile			mCardPile;
	private Point				mCardSize;
	private UICard				mBottomCard = null;
	private UICard				mTopCard = null;
	/** Movement actions still bringing a card to this pile. */
	private int					mIncomingCards = 0;
	
	/**
	 * Creates the pile with a UICard for each card already in the model pile.
	 *
	 * @param size Size of the pile and its cards
	 * @param pile Model pile
	 */
	public UIPile(Point size, CardPile pile) {
		mCardPile = pile;
		mCardSize = new Point(size);
		// Not setSize, since an override would run before the subclass has set its fields.
		getArea().setSize(size);
		
		for (int i = 0; i < pile.getSize(); ++i) {
			// A fixed size pile has empty slots
			if (pile.getCard(i) != null) {
				linkCard(new UICard(pile.getCard(i), size));
			}
		}
	}
	
	public CardPile getPile() {
		return mCardPile;
	}
	
	public UICard getTopCard() {
		return mTopCard;
	}
	
	public UICard getBottomCard() {
		return mBottomCard;
	}
	
	/**
	 * Resizes the pile and every card in it.
	 */
	@Override
	public void setSize(Point size) {
		super.setSize(size);
		mCardSize.set(size.x, size.y);
		for (UICard card = mBottomCard; card != null; card = card.getNextCard()) {
			card.setSize(size);
		}
	}
	
	/**
	 * @return The UICard of the model card, or null when it is not in this pile
	 */
	public UICard findCard(Card card) {
		for (UICard c = mBottomCard; c != null; c = c.getNextCard()) {
			if (c.getCard() == card) {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * Puts a card, with any cards on it, on top of the pile.
	 */
	public void putCard(UICard card) {
		linkCard(card);
		for (UICard c = card; c != null; c = c.getNextCard()) {
			c.setSize(mCardSize);
		}
		card.setLocation(0.0f, 0.0f);
		onPutCard(card);
	}
	
	/**
	 * Called when a card has been put on the pile, for subclasses to place it.
	 */
	protected void onPutCard(UICard card) {
	}
	
	private void linkCard(UICard card) {
		card.setPrevCard(mTopCard);
		if (mTopCard != null) {
			mTopCard.setNextCard(card);
		}
		else {
			mBottomCard = card;
		}
		for (UICard c = card; c != null; c = c.getNextCard()) {
			c.setSourcePile(this);
			mTopCard = c;
		}
	}
	
	/**
	 * Takes a card, with the cards above it, off the pile. Its location becomes the table position
	 * it had in the pile.
	 *
	 * @return The card, or null when it is not in this pile
	 */
	public UICard pickUpCard(UICard card) {
		float x = getX();
		float y = getY();
		for (UICard c = mBottomCard; c != null; c = c.getNextCard()) {
			x += c.getX();
			y += c.getY();
			if (c == card) {
				mTopCard = c.getPrevCard();
				if (mTopCard != null) {
					mTopCard.setNextCard(null);
				}
				else {
					mBottomCard = null;
				}
				c.setPrevCard(null);
				c.setLocation(x, y);
				return c;
			}
		}
		return null;
	}
	
	/**
	 * @return The top card when the point hits the pile and the pile is not locked, else null
	 */
	public UICard getCardAtPoint(Point p) {
		if (!isLocked() && contains(p)) {
			return mTopCard;
		}
		return null;
	}
	
	/**
	 * Area where a card put on this pile lands.
	 */
	public RectFE getDropZone(Card card) {
		return getArea();
	}
	
	/**
	 * Recalculates the placement of the cards, for subclasses that place them.
	 */
	public void refresh() {
	}
	
	/**
	 * A pile is locked while a card is on its way to it.
	 */
	public boolean isLocked() {
		return mIncomingCards > 0;
	}
	
	synchronized void addIncomingCard() {
		++mIncomingCards;
	}
	
	synchronized void removeIncomingCard() {
		--mIncomingCards;
	}
	
	@Override
	public void draw(Canvas c) {
		if (mBottomCard != null) {
			c.save();
			c.translate(getX(), getY());
			mBottomCard.draw(c);
			c.restore();
		}
		else {
			drawImage(c, mCardGraphics.getEmptyImage());
			if (mCardPile.getEmptyPileDropRestriction() >= 0) {
				mCardGraphics.drawCardDropRestriction(c, getArea(), mCardPile.getEmptyPileDropRestriction());
			}
		}
	}
	
	/**
	 * Draws an image over the pile's area; nothing while no image is loaded.
	 */
	protected void drawImage(Canvas c, Bitmap image) {
		if (image != null) {
			c.drawBitmap(image, null, getArea(), getBitmapPaint());
		}
	}
}
