package se.lantatro.android.game;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class used when drawing on the game view. This interface is 3D.
 */
public interface GameViewer3D
{
	/**
	 * Draw a frame to the given canvas.
	 * 
	 * @param canvas GL10 canvas to draw.
	 */
	public void drawFrame(GL10 canvas);
}
