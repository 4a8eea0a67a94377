/*
 * Connects an Aces Remain game model to the card framework's drawing and input. createUI builds
 * one UI element per model pile plus the deck, the scrap pile and, if enabled, the memory slot.
 * The layout methods then place them using the board built in loadAssets, so mBoard must already
 * exist when they run. Input callbacks forward each drag, drop or click to the game's rules, and
 * after every accepted move they check whether the game has ended and start the end sequence.
 * mGame is shared by all of these and can be swapped by setGame.
 */
package se.lantatro.acesremain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Vector;

import se.lantatro.android.cards.CardBoard;
import se.lantatro.android.cards.CardBoardBuilder;
import se.lantatro.android.cards.CardGame;
import se.lantatro.android.cards.CardGameEngine;
import se.lantatro.android.cards.CardGameSettings;
import se.lantatro.android.cards.CardMovementAction;
import se.lantatro.android.cards.CardPile;
import se.lantatro.android.cards.CardResources;
import se.lantatro.android.cards.DeckListener;
import se.lantatro.android.cards.StatusView;
import se.lantatro.android.cards.UICard;
import se.lantatro.android.cards.UIDeck;
import se.lantatro.android.cards.UIFirework;
import se.lantatro.android.cards.UIMemoryPile;
import se.lantatro.android.cards.UIPile;
import se.lantatro.android.cards.UIRandomOffsetPile;
import se.lantatro.android.game.Score;

public class AcesRemainEngine extends CardGameEngine implements DeckListener
{	
	private CardBoard mBoard;
	private StatusView mStatusView = null;
	private AcesRemainGame mGame;
	
	private Vector<UIPile> 	  mPiles 		= new Vector<UIPile>();
	private UIDeck 			  mDeck  	 	= null;		
	private UIPile 			  mScrapPile	= null;
	private UIMemoryPile      mMemorySlot 	= null;
	
	public AcesRemainEngine(Context context, AcesRemainGame game, CardGameSettings settings, CardResources resources) 
	{
		super(context, game, settings, resources);		

		mGame 	= game;			
		
		// initializeGame runs before mStatusView exists, so its game-over text is not randomized
		// on this first call; later calls do randomize it.
		initializeGame();
		mStatusView = new StatusView(context);
	}
	
	@Override
	public void reset()
	{		
		super.reset();
	}
	
	@Override
	public void initializeGame() 
	{	
		// Settings must be AcesRemainSettings or the cast throws; with null settings the game
		// keeps its current memory-slot flag.
		AcesRemainSettings settings = (AcesRemainSettings) getSettings();
		
		if (settings != null)
		{
			mGame.setHasMemorySlot(settings.getPlayWithMemorySlot());
			// The 250-point extra bonus in the score is only granted when playing without the
			// memory slot.
			mGame.getScore().setExtraBonus(!settings.getPlayWithMemorySlot());
		}
		
		if (mStatusView != null)
			mStatusView.randomizeGameOverText(getApplicationContext());
	}		
	
	@Override
	public void layoutUILandscape()
	{
		Point gameBorder         = new Point();
		if (mBoard != null) gameBorder = mBoard.getBorderSize();
		
		Point   cardSize         = getCardSize();
		// The width left after four cards and the borders is split into gaps. Example: area 800
		// wide, cards 150 wide, no border, 5 columns gives (800 - 600) / 5 = 40.
		int 	offsetX          = (int)((mBoard.getPlayingAreaSize().x - 4*cardSize.x - 2*gameBorder.x)/getNumCardsX(true));	
		// A small top margin of one twelfth of a card height, e.g. 20 for cards 240 tall.
		int     offsetY          = cardSize.y / 12;	
		// setLocation takes a centre point, hence the added half card width. With the numbers
		// above, leftX is 40 + 75 = 115 and each column lies 190 further right.
		int     leftX            = gameBorder.x     + offsetX + cardSize.x/2;
		int     bottomY          = gameBorder.y + 10;
		
		for (int i = 0; i < mPiles.size(); i++)
		{
			UIPile pile = mPiles.get(i);				
			pile.setSize(cardSize);
			// The tableau piles form one row at the top, in the model's pile order; the y value is
			// a centre, hence the added half card height.
			pile.setLocation(leftX + i * (offsetX + cardSize.x), gameBorder.y + offsetY + cardSize.y/2);
		}
		
		mDeck.setSize(cardSize);
		// Along the bottom row the deck takes column 0, the memory slot column 1 and the scrap
		// pile column 3, each column at leftX + k * (offsetX + cardSize.x).
		mDeck.setLocation(leftX, mBoard.getPlayingAreaSize().y - bottomY - cardSize.y/2);		
		mScrapPile.setSize(cardSize);
		mScrapPile.setLocation(leftX + 3 * (offsetX + cardSize.x), mBoard.getPlayingAreaSize().y - bottomY - cardSize.y/2);
		
		if (mMemorySlot != null)
		{
			mMemorySlot.setSize(cardSize);
			mMemorySlot.setLocation(leftX + 1 * (offsetX + cardSize.x), mBoard.getPlayingAreaSize().y - bottomY - cardSize.y/2);
		}
	}
	
	@Override
	public void layoutUIPortrait()
	{
		Point gameBorder         = new Point();
		if (mBoard != null) gameBorder = mBoard.getBorderSize();
		
		Point   cardSize         = getCardSize();
		int 	offsetX          = (int)((mBoard.getPlayingAreaSize().x - 4*cardSize.x - 2*gameBorder.x)/getNumCardsX(false));	
		int     offsetY          = cardSize.y / 12;	
		int     leftX            = gameBorder.x + offsetX + cardSize.x/2;
		// Same layout as landscape, but with a 5 pixel bottom margin instead of 10.
		int     bottomY          = gameBorder.y + 5;
		
		for (int i = 0; i < mPiles.size(); i++)
		{
			UIPile pile = mPiles.get(i);				
			pile.setSize(cardSize);
			pile.setLocation(leftX + i * (offsetX + cardSize.x), gameBorder.y + offsetY + cardSize.y/2);
		}
		
		mDeck.setSize(cardSize);
		mDeck.setLocation(leftX, mBoard.getPlayingAreaSize().y - bottomY - cardSize.y/2);		
		mScrapPile.setSize(cardSize);
		mScrapPile.setLocation(leftX + 3 * (offsetX + cardSize.x), mBoard.getPlayingAreaSize().y - bottomY - cardSize.y/2);
		
		if (mMemorySlot != null)
		{
			mMemorySlot.setSize(cardSize);
			mMemorySlot.setLocation(leftX + 1 * (offsetX + cardSize.x), mBoard.getPlayingAreaSize().y - bottomY - cardSize.y/2);
		}
	}	

	@Override
	public boolean createUI() 
	{	
		// Clearing first keeps mPiles limited to the piles made by this call. When the memory slot
		// is off it stays null, and the null checks in layout and drawing then skip it.
		mPiles.clear();
		mDeck  	 	= null;		
		mScrapPile	= null;
		mMemorySlot	= null;
				
		mDeck  = new UIDeck(getCardSize(), mGame.getDeck());
		mDeck.setDeckListener(this);
		mDeck.setAllowRecycle(false);
		mDeck.setAllowRecycleChange(false);
		
		addUIElement(mDeck);
		
		mScrapPile = new UIRandomOffsetPile(getCardSize(), mGame.getScrapPile(), 5);		
		addUIElement(mScrapPile);
		
		if (mGame.hasMemorySlot())
		{
			mMemorySlot = new UIMemoryPile (getCardSize(), mGame.getMemory(), getApplicationContext());		
			addUIElement(mMemorySlot);
		}
		
		Vector<CardPile> piles = mGame.getPiles();
		
		for (int i = 0; i < piles.size(); i++)
		{
			// UI piles are created in the model's order, so index i in mPiles matches game pile i
			// and layout column i.
			UIPile uiPile = new UIPile (getCardSize(), piles.get(i));		
			
			mPiles.add(uiPile);
			addUIElement(uiPile);
		}
		
		return true;
	}	
	
	@Override
	public void drawFrame(Canvas canvas)
	{
		if (isUICreated())
		{
			// Canvas drawing paints later calls over earlier ones: board background first, then
			// the header and memory status, then the base frame, and the game-over text last on
			// top.
			if (mBoard != null) mBoard.draw(canvas);
			
			mStatusView.draw(canvas, getDisplaySize(), mGame.getScore(), mBoard);
			
			if (mMemorySlot != null)
			{
				// The origin is set only while a card is parked in memory; mapping it to its UI
				// pile lets the slot's status point at the pile the card came from.
				CardPile memoryOrigin = mGame.getMemoryOrigin();
				
				UIPile uiMemoryOrigin = null;
				if (memoryOrigin != null) uiMemoryOrigin = findPile(memoryOrigin);
				
				mMemorySlot.drawStatus(canvas, uiMemoryOrigin, mGame.getRemainingMemoryUses());
			}
			
			super.drawFrame(canvas);
			
			if (isGameOver())
				mStatusView.drawGameOver(canvas, getDisplaySize(), mGame.getScore().isVictory());
		}
	}

	@Override
	public void loadAssets(CardResources resources)
	{	
		Point displaySize = new Point(getDisplaySize());
		// The navigation bar height is taken as the window height minus the display height.
		int   navBarSize  = getWindowSize().y-getDisplaySize().y;
		
		// Reserves two lines of scaled status text at the top of the board; zero if the status
		// view does not exist yet.
		float headerHeight = (mStatusView != null ? 2*mStatusView.getTextHeight()*mStatusView.getScalingFactor() : 0);
		
		// The old board is released and a collection requested before the new board is built.
		mBoard = null;
		System.gc();
		
		try
		{
			String tableName = getSettings().getCardTable();
			
			int    cardTableType     = resources.getCardTableBuildType(tableName);
			String cardTableResource = resources.getCardTableResourceId(tableName);
			
			mBoard = CardBoardBuilder.create(getApplicationContext(), cardTableType, cardTableResource, 
					               		     displaySize, navBarSize, headerHeight);
		}
		catch (Exception e)
		{
			// Any failure, such as an unknown table name, falls back to a plain green gradient
			// board.
			mBoard = CardBoardBuilder.createGradient(displaySize, "green", headerHeight);
		}
	}
		
	@Override
	public void setGame(CardGame game)
	{
		mGame = (AcesRemainGame) game; 
	}
	
	@Override
	public void update(double time)
	{			
		super.update(time);
		
		// Elapsed game time is copied into the score on each update while the game runs, truncated
		// to a whole number.
		if (isActive())
			mGame.getScore().setTime((int) getGameTime());
	}
	
	@Override
	public Score getScore()
	{
		return mGame.getScore();
	}
	
	// input events
	@Override
	public void deckClicked(float x, float y) 
	{
		// Clicks are ignored while a deal animation is still running.
		if (!mDeck.isDealInProgress())
		{
			if (isActive())
			{
				boolean allowPileDeal = true;
				
				// While any tableau pile is locked, the click deals nothing.
				for (int i = 0; i < mPiles.size(); i++)
					if (mPiles.get(i).isLocked()) allowPileDeal = false;					
				
				if (allowPileDeal)
				{
					// execute
					mGame.deal();
									
					// A deal can empty the deck, so the end of the game is checked right after it.
					if (mGame.isGameOver())
						initiateGameOver();
				}
			}
			else
			if (!isGameOver())
			{
				startRunning();
				
				mGame.deal();				// once the game has started we want to deal the cards immediately
			}
		}
	}
	
	@Override
	protected final PointF getRandomCardDestination(UICard card, UIPile oldPile) 
	{
		return null;
	}
	
	@Override
	protected final float getRandomCardRotationSpeed(UICard card)
	{
		return 0.0f;
	}
	
	@Override
	protected final void onActionCompleted(CardMovementAction action)
	{		
	}
	
	@Override
	protected boolean canDragCard(UICard draggedCard, UIPile sourcePile) 
	{			
		if (draggedCard != null && sourcePile != null)
		{
			// Every drag attempt counts as an action, even one the rules then refuse, and each
			// action costs 8 points in the score.
			mGame.getScore().awardForAction();
			return mGame.canPickUpCard(draggedCard.getCard(), sourcePile.getPile()); 
		}
		
		return false;
	}	
	
	@Override
	protected boolean dropOnPile(UICard draggedCard, UIPile targetPile, float x, float y)
	{		
		if (draggedCard != null && targetPile != null && draggedCard.getSourcePile() != null)
		{			
			if (mGame.dropOnPile(draggedCard.getCard(), targetPile.getPile(), draggedCard.getSourcePile().getPile()))
			{
				// The model has already moved the card, so only the animation of the UI card is
				// queued here.
				addMovementAction(new CardMovementAction(draggedCard, targetPile, 0.0));
				
				if (mGame.isGameOver())
					initiateGameOver();
				
				return true;
			}
		}
		
		return false;
	}
		
	@Override
	protected boolean dropOnTable(UICard draggedCard, UIPile oldPile)
	{
		if (draggedCard != null && oldPile != null)
		{	
			// A drop off any pile is an attempt to eliminate the card. On success the model queues
			// its own move to the scrap pile, so none is added here.
			if (mGame.dropOnTable(draggedCard.getCard(), oldPile.getPile()))
			{			
				if (mGame.isGameOver())
					initiateGameOver();
				
				return true;
			}
		}
			
		return false;
	}
	
	@Override
	protected boolean clickOnCard(UICard clickedCard, UIPile sourcePile)
	{			
		if (clickedCard != null && sourcePile != null)
		{
			if (mGame.clickOnCard(clickedCard.getCard(), sourcePile.getPile()))
			{
				if (mGame.isGameOver())
					initiateGameOver();
				
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	protected boolean clickOnTable(float x, float y)
	{	
		// A click on the empty table never changes the game; it only re-checks for game over and
		// always reports the click as unhandled.
		if (mGame.isGameOver())
			initiateGameOver();
		
		return false;
	}
	
	
	
	private void initiateGameOver()
	{
		// On a win, fireworks fill the band from 10% to 90% of the width and 10% to 35% of the
		// height, e.g. (80,120)-(720,420) on an 800x1200 area. The display size is used when there
		// is no board.
		if (mGame.getScore().isVictory())
		{
			if (mBoard != null)
			{
				RectF area = new RectF(
						mBoard.getPlayingAreaSize().x*0.1f, 
						mBoard.getPlayingAreaSize().y*0.1f, 
						mBoard.getPlayingAreaSize().x*0.9f, 
						mBoard.getPlayingAreaSize().y*0.35f);
				
				addUIActionElement(new UIFirework(area, 7.0));			
			}
			else
			{
				RectF area = new RectF(
						getDisplaySize().x*0.1f, 
						getDisplaySize().y*0.1f, 
						getDisplaySize().x*0.9f, 
						getDisplaySize().y*0.35f);
				
				addUIActionElement(new UIFirework(area, 7.0));				
			}
		}
		
		setGameOver();
	}

	@Override
	public float getNumCardsX(boolean isLandscape) 
	{
		// Five card widths across in both orientations: four columns of cards, with the leftover
		// width of the fifth split into the gaps.
		float cardsX = 5;
		
		if (!isLandscape)
			cardsX = 5;
		
		return cardsX;
	}

	@Override
	public float getNumCardsY(boolean isLandscape) 
	{
		float cardsY = 3;
		
		if (!isLandscape)
			cardsY = 3.5f;
		
		return cardsY;
	}
}
