/*
 * Records the dragged card, the pile it came from and the drag start time. calculateAge subtracts
 * that start from a given time.
 */
package se.lantatro.android.cards;

public class DraggedCard {
	private UICard				mCard;
	private UIPile				mOrigin;
	private double				mDragStart;
	private boolean				cancelled;
	
	public DraggedCard(UICard card, UIPile origin, double dragStart) {
		mCard = card;
		mOrigin = origin;
		mDragStart = dragStart;
		cancelled = false;
	}
	
	public UICard getCard() {
		if (!cancelled) {
			return mCard;
		} else {
			return null;
		}
	}
	
	public UIPile getOrigin() {
		if (!cancelled) {
			return mOrigin;
		} else {
			return null;
		}
	}
	
	public double calculateAge(double time) {
		return time - mDragStart;
	}
	
}
