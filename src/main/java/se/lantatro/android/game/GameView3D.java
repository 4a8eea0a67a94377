package se.lantatro.android.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

/**
 * Game view implementation for games using 3D.
 */
public class GameView3D
	extends GLSurfaceView
	implements GameView
{
	/** Renderer. */
	private Renderer3D renderer;

	/**
	 * Construct a view for 3D games.
	 * 
	 * @param context
	 *            Surface context.
	 * @param gameViewer
	 *            Game viewer.
	 */
	public GameView3D(Context context, GameViewer3D gameViewer)
	{
		super(context);

		this.renderer = new Renderer3D(gameViewer);
		// GLSurfaceView accepts setRenderMode only after setRenderer.
		this.setRenderer(renderer);
		// Frames are drawn only when redraw requests one, and the framerate argument is ignored.
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public void setTouchListener(View.OnTouchListener listener)
	{
		setOnTouchListener(listener);
	}

	public void redraw(double framerate)
	{
		// This will request for a redraw. OnDrawFrame() in Renderer will be
		// called when this redraw request is in order.
		this.requestRender();
	}

	public void pauseRendering()
	{
		// GLSurfaceView's onPause and onResume stop and restart its rendering thread.
		this.onPause();
	}

	public void resumeRendering()
	{
		this.onResume();
	}
}
