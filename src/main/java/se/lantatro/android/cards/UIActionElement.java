package se.lantatro.android.cards;

import android.graphics.Canvas;

/**
 * An animated element the engine updates and draws until it is no longer alive. An element built
 * as stoppable ends on a stop request; any other ignores it.
 */
public abstract class UIActionElement {
	private boolean			mStoppable;
	private boolean			mStopped = false;
	
	protected UIActionElement(boolean stoppable) {
		mStoppable = stoppable;
	}
	
	/**
	 * Subclasses add their own end to this.
	 */
	public boolean isAlive() {
		return !mStopped;
	}
	
	public boolean isVisible() {
		return !mStopped;
	}
	
	public void onStopRequest() {
		if (mStoppable) {
			mStopped = true;
		}
	}
	
	/**
	 * @param dt Seconds since the last update
	 */
	public abstract void update(double dt);
	
	public abstract void draw(Canvas c);
}
