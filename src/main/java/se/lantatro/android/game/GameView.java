package se.lantatro.android.game;

import android.view.View;

/**
 * Common view for use in 2D and 3D games.
 * It is needed by the engine to render.
 * 
 *
 */
public interface GameView
{
	/** Listen for touch events sent from this view. */
	public void setTouchListener(View.OnTouchListener listener);
	
	/**
	 * Redraw the view on this frame. Used to invoke a redraw in the UI.
	 *
	 * @param framerate Current framerate.
	 */
	public void redraw(double framerate);
	
	/** Pauses the rendering. */
	public void pauseRendering();
	
	/** Resumes the rendering. */
	public void resumeRendering();
}
