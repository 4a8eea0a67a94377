package se.lantatro.android.game;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * Class used when drawing on the game view. This interface class is 2D.
 */
public interface GameViewer2D
{
	/**
	 * Draw a frame to the given canvas.
	 * 
	 * @param canvas
	 *            Canvas to draw.
	 */
	public void drawFrame(Canvas canvas);

	/** Method invoked just prior to the drawing of a frame. */
	public void preDraw(Canvas canvas);

	/** Method invoked just after the drawing of a frame. */
	public void postDraw(Canvas canvas);

	/**
	 * Is initialized?
	 */
	public boolean isInitialized();

	/** Resize the viewer. */
	public void resize(Point size);
}
