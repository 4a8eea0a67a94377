package se.lantatro.android.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.SurfaceHolder;

/**
 * Handler of a surface view. It is responsible for rendering to the surface
 * view, and setting the surface view's size. It needs to interact directly with
 * the surface view since only that provides access to the surface hook
 * functions, and it's what handles canvas locking.
 */
public class Renderer2D
	implements SurfaceHolder.Callback
{
	/**
	 * Surface for this renderer. Rendering done by redraw() is done on
	 * this.
	 */
	private SurfaceHolder mSurfaceHolder = null;

	/**
	 * Surface size.
	 */
	private Point mSize = new Point(1, 1);

	/** Canvas we've locked during rendering. */
	private Canvas mSurfaceCanvas = null;

	/** Font to render using in game. */
	private Paint mFont;

	/**
	 * We depend on a GameViewer2D to methods whenever we want to render. It is
	 * needed for any sort of rendering to happen, but still we'll be fully
	 * functional independently of it, just not displaying anything.
	 */
	private GameViewer2D gameViewer;

	/*
	 * When we refer to "screen" or "canvas", it means this surface view, in
	 * most if not all cases.
	 */

	/**
	 * Create the renderer.
	 * 
	 * @param gameViewer
	 *            For rendering purposes.
	 */
	public Renderer2D(GameViewer2D gameViewer)
	{
		// gameViewer must not be null, because redraw calls it once a canvas is locked.
		this.gameViewer = gameViewer;
		createFont();
	}
	
	/** @see SurfaceHolder.Callback#surfaceChanged(SurfaceHolder, int, int, int) */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
		int height)
	{
		// Zero or negative sizes are clamped to 1 so code using getSize never gets an empty area.
		synchronized (holder)
		{
			// Ensure there's no invalid sizes to the drawer.
			if (width < 1)
				width = 1;

			if (height < 1)
				height = 1;

			mSize.set(width, height);
		}
	}

	/** @see SurfaceHolder.Callback#surfaceCreated(SurfaceHolder) */
	public void surfaceCreated(SurfaceHolder holder)
	{
		synchronized (this)
		{
			// The holder is swapped under the same lock as redraw, so a frame never sees it change
			// midway.
			mSurfaceHolder = holder;
		}
	}

	/** @see SurfaceHolder.Callback#surfaceDestroyed(SurfaceHolder) */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Don't render anymore
		synchronized (this)
		{
			// Nullify the surface holder to prevent further use of it.
			mSurfaceHolder = null;
		}
	}

	/**
	 * Create the font for this game.
	 */
	private void createFont()
	{
		Typeface font;

		mFont = new Paint();
		// This is opaque white.
		mFont.setColor(0xffffffff);
		font = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
		mFont.setTypeface(font);
		mFont.setTextAlign(Paint.Align.LEFT);
	}

	/**
	 * Get the size of the renderer. It is the same as the entire size of the
	 * surface view.
	 * 
	 * @return Size.
	 */
	public Point getSize()
	{
		// Return surface size.
		return mSize;
	}

	public void redraw(double framerate)
	{
		// Update game view if we've got a surface holder from the system.
		synchronized (this)
		{
			if (mSurfaceHolder != null)
			{
				// Exceptions while drawing are swallowed and that frame is lost. A locked canvas
				// is still posted in finally.
				try
				{
					// Lock the canvas to draw on it.
					mSurfaceCanvas = mSurfaceHolder.lockCanvas();

					// lockCanvas returns null when the surface is not ready, and the frame is then
					// skipped.
					if (mSurfaceCanvas != null)
					{
						// Clear screen with black.
						mSurfaceCanvas.drawARGB(255, 0, 0, 0);
						
						// Until the viewer is initialized, each frame is only cleared to black.
						if (gameViewer.isInitialized())
						{
							// PreDraw view content.
							gameViewer.preDraw(mSurfaceCanvas);
	
							// Draw game elements.
							gameViewer.drawFrame(mSurfaceCanvas);
	
							// Draw on top stuff.
							gameViewer.postDraw(mSurfaceCanvas);
						}
					}
				}
				catch (Exception e)
				{
				}
				finally
				{
					// Unlock canvas to prevent locking the system's canvas forever,
					// which would eventually deadlock.
					if (mSurfaceCanvas != null)
						mSurfaceHolder.unlockCanvasAndPost(mSurfaceCanvas);
				}
			}
		}
	}
}
