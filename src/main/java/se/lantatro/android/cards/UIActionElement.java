package se.lantatro.android.cards;

import android.graphics.Canvas;

/**
 * An animated element the engine updates and draws until it is no longer alive.
 */
public abstract class UIActionElement {
	public abstract boolean isAlive();
	
	public boolean isVisible() {
		return true;
	}
	
	/**
	 * Asks the element to stop: one that can stop, stops; one that can't, ignores the request.
	 */
	public abstract void onStopRequest();
	
	/**
	 * @param dt Seconds since the last update
	 */
	public abstract void update(double dt);
	
	public abstract void draw(Canvas c);
}
