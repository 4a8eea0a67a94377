/*
 * Adapts a GameViewer3D to GLSurfaceView's renderer callbacks: each frame the GL thread calls
 * onDrawFrame, which hands the GL10 handle straight to the viewer, while surface creation and
 * resizing do nothing here.
 */
package se.lantatro.android.game;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Renderer3D implements GLSurfaceView.Renderer
{
	/** Game viewer. */
	private GameViewer3D gameViewer;
	
	/** Constructs a 3D Renderer. */
	public Renderer3D(GameViewer3D gameViewer)
	{
		this.gameViewer = gameViewer;
	}
	
	public void onDrawFrame(GL10 gl)
	{
		gameViewer.drawFrame(gl);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) { }

	public void onSurfaceCreated(GL10 gl, EGLConfig config) { }
}
