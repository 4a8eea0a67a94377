package se.lantatro.android.cards;

import java.util.Vector;

import se.lantatro.android.gfx.RectFE;
import se.lantatro.android.gfx.Vector2d;

/**
 * Moves a card across the table to the landing point of a destination pile and puts it there. The
 * card leaves the pile it is in when the action is made, and the destination stays locked until the
 * card has been put in it.
 */
public class CardMovementAction {
	/** Speed of all card movements, in pixels a second. */
	private static double		mSpeed = 600.0;
	
	private UICard				mCard;
	private UIPile				mDestination;
	private double				mDelay;
	private CardSoundEmitterListener mSoundEmitterListener = null;
	private int					mEmitterId = 0;
	private Vector<CardMovementActionListener> mListeners = new Vector<CardMovementActionListener>();
	private int					mNotificationState = 0;
	private boolean				mCompleted = false;
	
	/**
	 * @param card Card to move
	 * @param destination Pile the card is put in on arrival, or null
	 * @param delay Seconds before the card starts moving
	 */
	public CardMovementAction(UICard card, UIPile destination, double delay) {
		mCard = card;
		mDestination = destination;
		mDelay = delay;
		
		if (mCard.getSourcePile() != null && mCard.getSourcePile().findCard(mCard.getCard()) == mCard) {
			mCard.getSourcePile().pickUpCard(mCard);
		}
		if (mDestination != null) {
			mDestination.addIncomingCard();
		}
	}
	
	public static void setSpeed(double speed) {
		mSpeed = speed;
	}
	
	public static double getSpeed() {
		return mSpeed;
	}
	
	public UICard getCard() {
		return mCard;
	}
	
	public void setCardSoundEmitterListener(CardSoundEmitterListener listener, int emitterId) {
		mSoundEmitterListener = listener;
		mEmitterId = emitterId;
	}
	
	public CardSoundEmitterListener getCardSoundEmitterListener() {
		return mSoundEmitterListener;
	}
	
	public void emitPickUpSound() {
		if (mSoundEmitterListener != null) {
			mSoundEmitterListener.onCardPickedUp(mEmitterId);
		}
	}
	
	public void addMovementListener(CardMovementActionListener listener) {
		mListeners.add(listener);
	}
	
	/**
	 * @return 0 before the start, 1 while moving, 2 once the finishing notifications went out
	 */
	public int getNotificationState() {
		return mNotificationState;
	}
	
	public boolean isCompleted() {
		return mCompleted;
	}
	
	/**
	 * Counts the delay down, then shows the card and moves it.
	 *
	 * @param dt Seconds since the last update
	 */
	public void update(double dt) {
		if (mCompleted) {
			return;
		}
		if (mNotificationState == 0) {
			mDelay -= dt;
			if (mDelay > 0.0) {
				return;
			}
			mNotificationState = 1;
			mCard.setVisible(true);
			for (int i = 0; i < mListeners.size(); ++i) {
				mListeners.get(i).onCardMovementStarting(mCard);
			}
		}
		moveCard(dt);
	}
	
	/**
	 * Moves the card one step toward the destination's landing point, and ends the action on arrival.
	 *
	 * @param delta Seconds of movement
	 */
	protected void moveCard(double delta) {
		if (mDestination == null) {
			endAction();
			return;
		}
		
		RectFE target = mDestination.getDropZone(mCard.getCard());
		Vector2d v = new Vector2d(target.centerX() - mCard.getX(), target.centerY() - mCard.getY());
		double length = v.getLength();
		double step = getSpeed() * delta;
		if (length <= step) {
			mCard.setLocation(target.centerX(), target.centerY());
			endAction();
		}
		else {
			v.normalize();
			v.multiplyBy(step);
			mCard.setLocation((float)(mCard.getX() + v.getX()), (float)(mCard.getY() + v.getY()));
		}
	}
	
	/**
	 * Plays the put-down sound and tells the listeners that the card has arrived.
	 */
	protected void sendFinishingNotifications() {
		mNotificationState = 2;
		if (mSoundEmitterListener != null) {
			mSoundEmitterListener.onCardPutDown(mEmitterId);
		}
		for (int i = 0; i < mListeners.size(); ++i) {
			mListeners.get(i).onCardMovementFinished(mCard);
		}
	}
	
	/**
	 * Puts the card in the destination, when there is one, and completes the action. The finishing
	 * notifications go out here unless they already have.
	 */
	public void endAction() {
		if (mDestination != null) {
			mDestination.putCard(mCard);
			mDestination.removeIncomingCard();
		}
		if (mNotificationState != 2) {
			sendFinishingNotifications();
		}
		mCompleted = true;
	}
}
