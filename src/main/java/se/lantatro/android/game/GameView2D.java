package se.lantatro.android.game;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Game view implementation of the 2D part.
 *
 */
public class GameView2D
	extends SurfaceView
	implements GameView
{
	//Stores renderer.
	private Renderer2D mRenderer = null;
	
	/**
	 * Construct a view for 2D games.
	 *
	 * @param context Surface context.
	 * @param gameViewer Game viewer.
	 */
	public GameView2D(Context context, GameViewer2D gameViewer)
	{
		super(context);
		
		// Set up the pixel format for this surface.
		SurfaceHolder holder = getHolder();
		// RGB_565 has no alpha channel, so translucent drawing has nothing to blend with on this
		// surface.
		holder.setFormat(PixelFormat.RGB_565);
		
		mRenderer = new Renderer2D(gameViewer);
		// The renderer gets its surface holder only through this callback. Until surfaceCreated,
		// redraw draws nothing.
		this.addHolderCallback(mRenderer);
	}
	
	/** Adds a new holder callback. */
	public void addHolderCallback(SurfaceHolder.Callback callback)
	{
		this.getHolder().addCallback(callback);
	}
	
	public void setTouchListener(View.OnTouchListener listener)
	{
		setOnTouchListener(listener);
	}
	
	public void redraw(double framerate)
	{
		mRenderer.redraw(framerate);
	}
	
	/**
	 * This is empty because the 2D surface is driven only by redraw calls from the executor
	 * thread.
	 */
	public void pauseRendering() {}
	
	public void resumeRendering() {}
}
