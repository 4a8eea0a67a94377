package se.lantatro.android.cards;

import android.graphics.Canvas;
import android.graphics.Point;

import se.lantatro.android.gfx.RectFE;

/**
 * UI implementation of a tableau pile.
 */
public class UITableauPile
	extends UIPile
{
	/** Drop zone of this pile (the entire card stack). */
	private RectFE mDropZone = new RectFE();
	
	/** Bound on how far down offsetting of cards will occur. */
	private Point mDisplayBound = new Point();
	
	/** Scaling for the offset length between cards. */
	private float mVOffsetDivisor;
	
	/**
	 * Create a new tableau pile.
	 *
	 * @param size Size of the pile and its cards.
	 * @param pile Model logic of this pile.
	 */
	public UITableauPile(Point size, CardPile pile)
	{
		super(size, pile);
		
		// Until setDisplayBound is called the bound is far away, so recalculateDropZone does not
		// shrink the card offsets at construction.
		mDisplayBound.set(10000, 10000);
		mVOffsetDivisor = UICard.getVerticalOffsetDivisor();

		// Cards must be offset first because calculateDropZone adds up each card's Y position.
		offsetCards();
		
		recalculateDropZone();
	}
	
	/**
	 * Set the lower bound on offsetting cards in this pile. It is not
	 * enforced in the pile itself, but must be enforced by the clients that
	 * move cards around.
	 *
	 * @param bound New lower bound.
	 */
	public void setDisplayBound(Point bound)
	{
		mDisplayBound.set(bound.x, bound.y);
		
		recalculateDropZone();
	}
	
	@Override
	public void draw(Canvas c)
	{
		if (getTopCard() != null)
		{
			c.save();
			c.translate(getX(), getY());
			getBottomCard().draw(c);
			c.restore();
		}
		else
		{
			c.drawBitmap(mCardGraphics.getEmptyImage(), null, getArea(),
				getBitmapPaint());

			if (mCardPile.getEmptyPileDropRestriction() >= 0)
			{
				mCardGraphics
					.drawCardDropRestriction(c, getArea(),
						mCardPile.getEmptyPileDropRestriction());
			}
		}
	}

	@Override
	public boolean contains(Point p)
	{
		RectFE oldDropArea;

		if (getTopCard() != null)
		{
			oldDropArea = getArea().copy();
			oldDropArea.union(mDropZone);
			// The drop zone sits one offset below the top card. Trimming one offset makes the hit
			// area end at the top card's own area.
			oldDropArea.bottom -=
				(getArea().height() / mVOffsetDivisor)
					* getTopCard().getOffsetMultiplier();

			return oldDropArea.contains(p.x, p.y);
		}

		return super.contains(p);
	}

	@Override
	public void setSize(Point size)
	{
		super.setSize(size);

		recalculateDropZone();
	}

	@Override
	public void setLocation(float x, float y)
	{
		super.setLocation(x, y);

		offsetCards();
		
		recalculateDropZone();
	}
	
	@Override
	public UICard getCardAtPoint(Point p)
	{
		UICard card;
		UICard frontUpCard;
		RectFE oldDropArea;

		if (getTopCard() != null && !isLocked())
		{
			oldDropArea = getDropZone(null).copy();
			card = getTopCard();
			frontUpCard = null;

			while (card != null)
			{
				// This walks from the top card down. The first shift moves the rectangle from the
				// drop zone onto the top card's area, so a touch picks the uppermost card that
				// overlaps it.
				oldDropArea.offset(0.0f,
					-(getArea().height() / mVOffsetDivisor)
						* card.getOffsetMultiplier());

				// Remember the lowest front up card seen so far, so a hit on a
				// face down card selects the front up card above it.
				if (card.getCard().isFrontUp())
					frontUpCard = card;

				if (oldDropArea.contains(p.x, p.y))
				{
					if (card.getCard().isFrontUp())
						return card;

					// This is null when no face up card lies above the touched face down card.
					return frontUpCard;
				}

				card = card.getPrevCard();
			}
		}

		return null;
	}
	
	@Override
	public UICard pickUpCard(UICard card)
	{
		UICard pickedUp;

		pickedUp = super.pickUpCard(card);

		if (pickedUp != null)
			recalculateDropZone();

		return pickedUp;
	}
	
	@Override
	protected void onPutCard(UICard card)
	{
		if (card.getPrevCard() != null)
		{
			// Y is relative to the previous card and scaled by whether that card is face up. For
			// example, height 100 with divisor 4 and multiplier 1 gives 25.
			card.setLocation(0.0f,
				(int) (card.getArea().height() / mVOffsetDivisor *
					UICard.getOffsetMultiplier(card.getPrevCard().getCard()
						.isFrontUp())));
		}
		else
			card.setLocation(0.0f, 0.0f);

		recalculateDropZone();
	}
	
	/** Calculate drop zone of cards in this pile. */
	private void calculateDropZone()
	{
		UICard bottomCard;
		float yOffset;
		
		mDropZone.set(getArea());

		if (getBottomCard() != null)
		{
			bottomCard = getBottomCard();
			yOffset = 0;

			while (bottomCard != null)
			{
				// Card positions are relative to the previous card, so their sum is the top card's
				// offset from the pile origin.
				yOffset += bottomCard.getY();
				bottomCard = bottomCard.getNextCard();
			}

			if (getTopCard() != null)
				yOffset +=
					(getArea().height() / mVOffsetDivisor)
						* getTopCard().getOffsetMultiplier();

			mDropZone.offset(0.0f, yOffset);
		}
	}
	
	@Override
	public RectFE getDropZone(Card card)
	{
		return mDropZone;
	}

	@Override
	public void refresh()
	{
		recalculateDropZone();
	}
	
	@Override
	public boolean intersects(UIElement element, float tolerance)
	{
		return mDropZone.intersects(element.getArea(), tolerance);
	}
	
	/** Offset cards. */
	private void offsetCards()
	{
		UICard offsetCard = getBottomCard();
		UICard lastCard = null;

		while (offsetCard != null)
		{
			if (offsetCard != getBottomCard())
			{
				offsetCard.setLocation(0.0f,
					(int) (offsetCard.getArea().height() /
						mVOffsetDivisor *
						UICard.getOffsetMultiplier(lastCard.getCard()
							.isFrontUp())));
			}

			lastCard = offsetCard;
			offsetCard = offsetCard.getNextCard();
		}
	}
	
	/**
	 * Calculate the offset per card for each line in this pile, so that we
	 * don't go beyond the bound set by setDisplayBound.
	 *
	 * @return Required offset per card.
	 */
	private float calculateOffsetPerCard()
	{
		CardPile pile;
		int fUpCards;
		int fDownCards;
		float dFUp, dFDown, offsetPerCard;
		float weightedUp, avgWeight;

		pile = getPile();
		// The extra one counts the card that may be dropped next, treated as face up. This also
		// keeps the divisor below at least 1.
		fUpCards = pile.getSize() + 1;
		fDownCards = 0;

		for (int i = 0; i < pile.getSize(); ++i)
		{
			if (!pile.getCard(i).isFrontUp())
			{
				--fUpCards;
				++fDownCards;
			}
		}

		dFUp = UICard.getOffsetMultiplier(true) * fUpCards;
		dFDown = UICard.getOffsetMultiplier(false) * fDownCards;

		weightedUp = dFUp + dFDown;
		avgWeight = (fUpCards + fDownCards);

		// This reduces to the available height divided by the weighted card count. For example,
		// 400 px free with weights summing to 4 gives 100 per unit.
		offsetPerCard = (mDisplayBound.y - getArea().bottom) / avgWeight /
			(weightedUp / avgWeight);

		return offsetPerCard;
	}
	
	/** Recalculate the size of the drop zone for this pile. */
	private void recalculateDropZone()
	{
		float offsetPerCard;

		calculateDropZone();

		// This also runs when the divisor was raised earlier, so offsets can grow back after cards
		// are removed.
		if (getPile().getSize() > 0
			&& (mDropZone.bottom >= mDisplayBound.y ||
				mVOffsetDivisor > UICard.getVerticalOffsetDivisor()))
		{
			offsetPerCard = calculateOffsetPerCard();

			// For example, height 100 with offsetPerCard 20 gives a divisor of 5.
			mVOffsetDivisor = getArea().height() / offsetPerCard;

			// If the offset divisor gets smaller than the lowest multiplier,
			// cards will be rendered on top of each other.
			mVOffsetDivisor =
				Math.max(mVOffsetDivisor, UICard.getVerticalOffsetDivisor());

			offsetCards();
			calculateDropZone();
		}
	}
}
