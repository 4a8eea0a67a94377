/*
 * Moves a card in a straight line toward a fixed point at a speed set by the card's size, and can
 * spin it on the way. Each moveCard call takes a time delta and steps the card's center toward the
 * target. When the card gets close, it sends finishing notifications. It ends the action once the
 * card is within 5 units of the target, or when there is no card.
 */
package se.lantatro.android.cards;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import se.lantatro.android.gfx.Vector2d;

public class CardMovementActionToPoint extends CardMovementAction {
	private PointF			mTargetPosition;
	private boolean			mRotateCard;
	private float			mDegreesPerSecond;
	private float			mCardSpeed;
	
	/**
	 * Speed is 0.4 times the card's diagonal per unit of time: a 60 by 80 card gives sqrt(10000) =
	 * 100, so speed 40. A zero-size card falls back to 250.
	 */
	public CardMovementActionToPoint(UICard card, UIPile destinationPile, double startTime, PointF targetPosition, Point cardSize) {
		super(card, destinationPile, startTime);
		
		mTargetPosition = new PointF();
		// The target is copied, so later changes to the caller's point do not move it.
		mTargetPosition.set(targetPosition);
		mRotateCard = false;
		mDegreesPerSecond = 360.0f;
		double d = cardSize.x * cardSize.x + cardSize.y * cardSize.y;
		if (d > 1e-3) {
			mCardSpeed = (float)Math.sqrt(d) * 0.4f;
		}
		else {
			mCardSpeed = 250.0f;
		}
	}
	
	/**
	 * The rate is kept only when rotate is true, so passing false leaves the earlier rate in
	 * place. The flag is also passed on to the card.
	 */
	public final void setUseRotation(boolean rotate, float degreesPerSecond) {
		mRotateCard = rotate;
		if (mRotateCard) {
			mDegreesPerSecond = degreesPerSecond;
		}
		if (getCard() != null) {
			getCard().setUseRotation(rotate);
		}
	}

	@Override
	protected void moveCard(double delta) {
		if (getCard() != null) {
			RectF cardArea = getCard().getArea();
			Vector2d v = new Vector2d(mTargetPosition.x - cardArea.centerX(), mTargetPosition.y - cardArea.centerY());
			double length = v.getLength();
			if (length > 5.0d) {
				if (length < CardMovementAction.getSpeed() * 0.3f && getNotificationState() == 1) {
					sendFinishingNotifications();
				}
				v.normalize();
				// The step is capped at the remaining distance: with length 10, speed 40 and delta
				// 0.5, the card moves 10 rather than 20.
				v.multiplyBy(Math.min(length, mCardSpeed * delta));
				
				getCard().setLocation((float)(cardArea.centerX() + v.getX()), (float)(cardArea.centerY() + v.getY()));
				if (mRotateCard) {
					float rotation = getCard().getRotation();
					rotation = (float)(rotation + mDegreesPerSecond * delta);
					getCard().setRotation(rotation);
				}
			}
			else {
				// The card stops within 5 units and is not snapped onto the target.
				endAction();
			}
		}
		else {
			endAction();
		}
	}

	
}
