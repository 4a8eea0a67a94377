/*
 * Holds the Aces Remain rules and state: a shuffled deck, four tableau piles, a scrap pile of
 * eliminated cards and a one-card memory pile. deal puts one face-up card on each tableau pile. A
 * top card is eliminated when another pile's top card has the same colour and a higher value, and
 * an empty pile may receive another pile's top card. With the memory slot on, a card can be parked
 * twice per game to expose the card beneath it, and a click returns it to its pile. isGameOver
 * checks whether any move is left. reset rebuilds all state, and the constructor calls it.
 */
package se.lantatro.acesremain;

import java.io.Serializable;
import java.util.Vector;

import se.lantatro.android.cards.Card;
import se.lantatro.android.cards.CardDeck;
import se.lantatro.android.cards.CardGame;
import se.lantatro.android.cards.CardPile;

public class AcesRemainGame extends CardGame implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private Vector<CardPile> mPiles       	= new Vector<CardPile>();
	private CardDeck  mDeck;	
	private CardPile  mScrapPile;
	private CardPile  mMemory;
	/**
	 * Set only while a card sits in memory; that pile is then blocked for pickups and eliminations
	 * until the card returns.
	 */
	private CardPile  mMemoryOrigin = null;
	private AcesRemainScore mScore;
	
	private boolean mGameStarted	= false;
	private boolean mHasMemorySlot	= false;
	private int     mMemoryUsesLeft = 2;
	
	public AcesRemainGame()
	{
		super();
		reset();
	}
	
	@Override
	public void reset()
	{
		mGameStarted    = false;
		mScore  	    = new AcesRemainScore();
		mMemoryOrigin   = null;
		mMemoryUsesLeft = 2;
		
		mDeck = new CardDeck();
		mDeck.shuffle();
		
		mScrapPile     		= new CardPile();
		mMemory        		= new CardPile();
		
		mPiles.clear();
		
		for (int i = 0; i < 4; i++)
		{
			mPiles.add(new CardPile());			
		}
	}
	
	public CardPile getMemoryOrigin()
	{
		return mMemoryOrigin;
	}
	
	public int getRemainingMemoryUses()
	{
		return mMemoryUsesLeft;
	}
	
	public void setHasMemorySlot(boolean hasMemorySlot)
	{
		mHasMemorySlot = hasMemorySlot;
	}
	
	public boolean hasMemorySlot()
	{
		return mHasMemorySlot;
	}
	
	public Vector<CardPile> getPiles() 
	{
		return mPiles;
	}	
	
	public CardDeck getDeck()
	{
		return mDeck;
	}
	
	public CardPile getScrapPile()
	{
		return mScrapPile;
	}	
	
	public CardPile getMemory()
	{
		return mMemory;
	}
	
	public void deal()
	{	
		// Dealing is refused while a card is parked in memory or when fewer than four cards
		// remain. The game counts as started even when nothing was dealt.
		if (mMemory.getSize() == 0 && mDeck.getSize() >= 4)
		{
			for (int i = 0; i < 4; i++)
			{
				Card card = mDeck.pickTopCard();
				card.setFrontUp(true);
				
				mPiles.get(i).putTopCard(card);
							
				onCardDealt(card, mDeck, mPiles.get(i)); 
			}
		}
		
		mGameStarted = true;
	}	
		
	/**
	 * Return total score.
	 * @return Score
	 */
	@Override
	public AcesRemainScore getScore()
	{
		return mScore;
	}
	
	public boolean isGameOver() 
	{			
		if (mGameStarted)
		{
			// With memory uses left, the depth is 1, so the search also looks one card below each
			// top card, since parking the top card would expose it. Example: pile A shows a 5 and
			// pile B shows a 2 above a same-coloured 9, so play can still go on.
			int mem = 0;
			
			if (mHasMemorySlot)
			{
				if (mMemoryUsesLeft > 0)
					mem = 1;
				
				// While a card is parked in memory the game can always continue, because that card
				// can still be returned.
				if (mMemoryOrigin != null) return false;
			}
			
			if (mDeck.getSize() == 0)
			{
				for (int i = 0; i < mPiles.size(); i++)
				{
					// An empty pile could still receive a card, so the game is not over.
					if (mPiles.get(i).getSize() == 0) return false;
				}
	
				for (int i = 0; i < mPiles.size(); i++)
				{
					for (int j = 0; j < mPiles.size(); j++)
					{
						if (i != j)
						{
							if (canBeRemovedBy(mPiles.get(i).readTopCard(), mPiles.get(j), mem))
								return false;
						}
					}
				}
	
				return true;
			}
		}
		
		return false;
	}
	
	private boolean canBeRemovedBy(Card card, CardPile parentPile, int depth)
	{	
		if (card != null && parentPile != null)
		{	
			// Examines the top depth + 1 cards of the pile, where index 0 is the top; missing
			// cards in short piles are skipped.
			for (int i = 0; i <= depth; i++)
			{
				Card candidateParent = parentPile.readFromTop(i);
				
				if (candidateParent != null)
				{
					if (candidateParent.isSameColor(card) &&
						candidateParent.isHigherValue(card))
					{
						return true;
					}
				}
			}
		}
			
		return false;
	}
	
	@Override
	public boolean canPickUpCard(Card card, CardPile oldPile)
	{
		// Only the top card of a tableau pile can be picked up, so the memory card can only be
		// returned by a click. The contains check comes first, so a null pile simply fails.
		return 	mPiles.contains(oldPile)       &&  // correct source pile
				oldPile != null                &&
				oldPile != mMemoryOrigin       &&  // not from a card in process of sliding back from memory
				oldPile.readTopCard() == card  &&  // correct card
				card != null;
	}
	
	public boolean dropOnPile(Card card, CardPile newPile, CardPile oldPile)
	{	
		if (newPile == mMemory)
		{
			// Parking needs a free use, an empty memory pile and a source pile with at least two
			// cards, so the move always exposes a card.
			if (mMemoryUsesLeft > 0 && 
				mMemory.getSize() == 0 && 
				mHasMemorySlot &&  	
				mPiles.contains(oldPile) && 
				oldPile.getSize() > 1)
			{					
				mMemoryUsesLeft--;
				
				mMemory.putTopCard(oldPile.pickTopCard());
				mMemoryOrigin = oldPile;
				
				// Each memory use is counted in the score and costs 150 points.
				onPointsAwarded(mScore.awardForMemoryUse());
				
				return true;
			}
		}		
		else
		if (mPiles.contains(newPile)    &&  // correct target pile							
			newPile.getSize() == 0)         // pile is empty
		{		
			// The target is an empty tableau pile; the card moved is oldPile's top card, the one
			// canPickUpCard allowed to be dragged.
			newPile.putTopCard(oldPile.pickTopCard());
			return true;
		}

		return false;
	}
				
	public boolean dropOnTable(Card card, CardPile oldPile)
	{
		if (mPiles.contains(oldPile) && oldPile != mMemoryOrigin)
		{					
			for (int i = 0; i < mPiles.size(); i++)
				if (mPiles.get(i) != oldPile && canBeRemovedBy(card, mPiles.get(i), 0))
				{
					// score
					onPointsAwarded(mScore.awardForElimination());
				
					mScrapPile.putTopCard(oldPile.pickTopCard());							
					
					// send to scrap pile
					onCreateMovementAction(card, mScrapPile, oldPile, 0.0);
				
					return true;
				}
		}
		
		return false;
	}
	
	public boolean clickOnCard(Card card, CardPile oldPile)
	{
		// Clicking a tableau card is the same as dropping it on the table.
		if (oldPile != mMemory)
			return dropOnTable(card, oldPile);
		else
		if (mHasMemorySlot	&& mMemoryOrigin != null && mMemory.getSize() > 0)
		{		
			CardPile origin = mMemoryOrigin;
			
			if (origin != null)
			{
				// The card goes back onto the pile it came from and that pile is usable again, but
				// the spent memory use is not refunded.
				origin.putTopCard(mMemory.pickTopCard());
				mMemoryOrigin = null;
				
				onCreateMovementAction(card, origin, mMemory, 0.0);
				return true;
			}
		}
				
		return false;
	}
}
