package se.lantatro.android.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handler between an {@link se.lantatro.android.game.GameEngine} and the
 * {@link se.lantatro.android.game.GameView} in use.
 */
public class GameEngineExecutor
	implements Runnable, View.OnTouchListener
{
	/** Thread executing the game engine. */
	private Thread mThread = null;

	/** Temporary thread reference to invoke threads on. */
	private Thread mTempThread = null;

	/** Game engine running by the background thread. */
	private GameEngine mGameEngine;

	/** Game view to render the graphics on. */
	private GameView mGameView;

	// Time management.
	private long mCurrentTime;
	private long mPrevTime;
	private double mElapsedTime;
	private double mFPS;
	
	/** Sleep time in milliseconds when idle and when animating. */
	private final long mSleepLong = 200;
	private final long mSleepShort = 6;

	public GameEngineExecutor(GameEngine gameEngine, GameView gameView)
	{
		this.mGameEngine = gameEngine;
		this.mGameView = gameView;
		
		this.mGameView.setTouchListener(this);
	}

	public synchronized void resume()
	{
		mGameView.resumeRendering();
		if (mThread == null)
		{
			// The loop runs only while mThread is this thread. pause() clears it and interrupts,
			// so the loop ends after the current pass.
			mThread = new Thread(this);
			mThread.start();
		}
	}

	public synchronized void pause()
	{
		mGameView.pauseRendering();
		if (mThread != null)
		{
			Thread t = mThread;
			mThread = null;
			t.interrupt();
		}
	}

	public void run()
	{
		mCurrentTime = System.currentTimeMillis();

		while (mThread == Thread.currentThread())
		{
			try
			{
				updateTime();
				updateGame();
				updateView();

				// The loop polls quickly only while the engine animates and otherwise sleeps 200
				// ms. Touches cut the sleep short through an interrupt.
				if (mGameEngine.isAnimating())
				{
					Thread.sleep(mSleepShort);
				}
				else
				{
					Thread.sleep(mSleepLong);
				}
			}
			catch (InterruptedException e)
			{
				// Ignore.
			}
		}
	}
	
	private void updateTime()
	{
		mPrevTime = mCurrentTime;
		mCurrentTime = System.currentTimeMillis();

		// Milliseconds are converted to seconds.
		mElapsedTime = (mCurrentTime - mPrevTime) * 0.001;
		if (mElapsedTime > 0.00001)
		{
			// This is a moving average, fps = (19*fps + 1/dt)/20. For example, 50 fps and a 10 ms
			// frame give 52.5. Near-zero intervals are skipped to avoid dividing by zero.
			mFPS *= 19.0;
			mFPS += 1.0 / mElapsedTime;
			mFPS *= 0.05;
		}
	}

	private void updateGame()
	{
		mGameEngine.update(mElapsedTime);
	}

	public void updateView()
	{
		mGameView.redraw(mFPS);
	}

	/**
	 * Handle a touch event from the surface view.
	 * 
	 * @param m
	 *            Motion event.
	 */
	public boolean onTouch(View v, MotionEvent m)
	{
		// Don't take any touch actions if the thread hasn't been started!
		if (mThread != null)
		{
			// The engine sees the event on the UI thread, separate from the executor thread that
			// runs update.
			mGameEngine.onTouch(m);

			// Wake up the executor thread so the touch is handled right away.
			mTempThread = mThread;
			if (mTempThread != null)
				mTempThread.interrupt();
			
			return true;
		}
		
		return false;
	}

	public double getFPS()
	{
		return mFPS;
	}
}
