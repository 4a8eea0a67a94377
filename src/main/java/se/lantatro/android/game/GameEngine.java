package se.lantatro.android.game;

import android.content.Context;
import android.view.MotionEvent;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import se.lantatro.android.sound.SoundManager;

/**
 * Base game engine class inherited by the game to do any actual work.
 *
 */
public abstract class GameEngine
{	
	private boolean mRunning = false;
	private boolean mGameOver = false;
	private boolean mPaused = false;
	/**
	 * This accumulates whatever update receives. GameEngineExecutor passes seconds.
	 */
	private double gameTime = 0.0;
	
	/**
	 * Application context, for loading resources etc.
	 */
	private Context mAppContext = null;
	
	/**
	 * Engine's sound manager.
	 */
	private SoundManager mSoundManager = null;

	/** List of game event listeners. */
	private Vector<GameEventListener> gameEventListeners =
			new Vector<GameEventListener>();

	
	/**
	 * Create a new game engine.
	 *
	 * @param appContext Application context for loading resources.
	 * @param soundResources Desired sound resources.
	 */
	public GameEngine(Context appContext, int soundResources)
	{
		mAppContext = appContext;

		// Create the sound manager and load up specified sound resources of
		// this game engine.
		mSoundManager = new SoundManager(mAppContext);
		// The sound manager lives as long as the engine and is freed only through
		// releaseResources.
		mSoundManager.initialize(soundResources);
	}

	/** Release any resources used by the game engine. */
	public void releaseResources()
	{
		if (mSoundManager != null)
			mSoundManager.release();
	}

	/**
	 * Get the application context.
	 *
	 * @return Application context passed to the constructor from super.
	 */
	public final Context getApplicationContext()
	{
		return mAppContext;
	}
	
	/**
	 * Get the sound manager of the game.
	 *
	 * @return Game engine sound manager.
	 */
	public final SoundManager getSoundManager()
	{
		return mSoundManager;
	}
	
	/**
	 * Duplicates are detected with equals, so an equal listener is not added a second time.
	 */
	public void addGameEventListener(GameEventListener listener)
	{
		// Make sure we don't put the same listener in the vector twice.
		if (!gameEventListeners.contains(listener))
			gameEventListeners.add(listener);
	}
	
	/**
	 * Pause game engine execution. This means it won't increase internal
	 * game time. Calls to {@link #update(double)} are not ignored.
	 *
	 */
	public final void pause()
	{
		mPaused = true;
	}
	
	/**
	 * Clear the pause flag, if set.
	 *
	 */
	public final void unpause()
	{
		mPaused = false;
	}
	
	/**
	 * Check if the engine is currently paused or not. If the engine is paused
	 * game time will not be increased by calls to {@link #update(double)}.
	 *
	 * @return True if paused.
	 */
	public final boolean isPaused()
	{
		return mPaused;
	}
	
	/**
	 * Start running the game engine.
	 */
	public final void startRunning()
	{
		// Listeners run on the caller's thread, after the flag is already set.
		mRunning = true;
		
		// Call all registered game event listeners to inform them of the game
		// start.
		for (GameEventListener listener : gameEventListeners)
		{
			listener.onGameStarted();
		}
	}
	
	/**
	 * Stop running the game engine.
	 */
	public final void stopRunning()
	{
		mRunning = false;
		
		// Call all registered game event listeners to inform them of the game
		// stop.
		for (GameEventListener listener : gameEventListeners)
		{
			// getScore must return a non-null score whenever the game is stopped.
			listener.onGameStopped(getScore().isVictory());
		}
	}
	
	/**
	 * Check if this game engine is already running.
	 *
	 * @return If running, ie. not stopped through {@link #stopRunning()}.
	 */
	public final boolean isRunning()
	{
		return mRunning;
	}
	
	/**
	 * Flag the game engine that the game is over. This should be called
	 * internally by the game.
	 */
	public void setGameOver()
	{
		// mRunning is left as it is, so isActive turns false while hasBeenStarted stays true.
		mGameOver = true;
		
		// Call all registered game event listeners to inform them that the
		// game is over.
		for (GameEventListener listener : gameEventListeners)
		{
			listener.onGameOver(getScore().isVictory());
		}
	}
	
	/**
	 * Check if gameOver has been called.
	 *
	 * @return True if it has, false otherwise.
	 */
	public final boolean isGameOver()
	{
		return mGameOver;
	}
	
	/**
	 * Check if this engine is still in an active state, meaning it's both
	 * been started and not yet killed.
	 *
	 * @return Whether this engine is active.
	 */
	public final boolean isActive()
	{
		return mRunning && !mGameOver;
	}
	
	/** Notifies the listeners that the game view has been created. */
	public void setGameViewCreated()
	{
		// Call all registered game event listeners to inform them that the
		// game view has been created.
		for (GameEventListener listener : gameEventListeners)
		{
			listener.onGameViewCreated();
		}
	}
	
	/** Notifies the listeners that the game view has changed. */
	public void setGameViewChanged()
	{
		// Call all registered game event listeners to inform them that the
		// game view has been changed.
		for (GameEventListener listener : gameEventListeners)
		{
			listener.onGameViewChanged();
		}
	}
	
	/**
	 * Check if the game engine is either currently running, or has been running
	 * and is just over now.
	 *
	 * @return Whether the engine has at some point been started or not.
	 */
	public final boolean hasBeenStarted()
	{
		return mRunning || mGameOver;
	}

	/**
	 * Get the game's total time.
	 * 
	 * @return Game time.
	 */
	public final double getGameTime()
	{
		return gameTime;
	}
	
	/**
	 * Pressed down our finger on the display.
	 * Descendants can define their own behaviour.
	 *
	 * @param x X position.
	 * @param y Y position.
	 * @return True if you use this event, false otherwise.
	 */
	public abstract boolean pressed(float x, float y);
	
	/**
	 * This function will be used to move objects in the game when in
	 * movement mode.
	 *
	 * @param x Vector x component of finger movement.
	 * @param y Vector y component of finger movement.
	 * @return True if an object was moved, or if you handled this event.
	 */
	public abstract boolean moved(float x, float y);
	
	/**
	 * The user released the finger at some location. You may use this as a
	 * selection action, or as a discard action after moving an object.
	 *
	 * @param x X position.
	 * @param y Y position.
	 */
	public abstract void released(float x, float y);
	
	/**
	 * On surface touch event.
	 *
	 * @param m Motion event.
	 * @return True if the event was used, false otherwise.
	 */
	public abstract boolean onTouch(MotionEvent m);
	
	/** Internal game logic implementation of the game update. */
	public void update(double elapsedTime)
	{
		// Increase game time.
		if (mRunning && !mPaused)
			gameTime += elapsedTime;
	}
	
	/**
	 * Get score from the internal logic of the game engine.
	 *
	 * @return Score object.
	 */
	public abstract Score getScore();
	
	/**
	 * The pause flag and the listeners are kept, and no listener is notified.
	 */
	public void reset()
	{
		mGameOver = false;
		mRunning = false;
		gameTime = 0.0;
	}
	
	/**
	 * Load basic game state and then continue to load game specific info by
	 * calling {@link #loadGameState(ObjectInputStream)}. If for some reason the
	 * load fails, calling this method will be the same as calling
	 * {@link #reset()}.
	 *
	 * @param context Game engine context.
	 * @param filename Filename to load from.
	 */
	public final void loadGame(Context context, String filename)
	{
		FileInputStream fis;
		ObjectInputStream ois;

		fis = null;

		try
		{
			try
			{
				fis = context.openFileInput(filename);

				ois = new ObjectInputStream(fis);

				// The read order must match saveGame exactly: a double, two booleans, then the
				// subclass data.
				gameTime = ois.readDouble();
				mRunning = ois.readBoolean();
				mGameOver = ois.readBoolean();

				loadGameState(ois);

				// Closing the object stream also closes fis. The later close in finally is then
				// redundant.
				ois.close();
			}
			catch (Exception e)
			{
				// Any failure, including a missing file, resets the base state. Subclass state
				// read before the failure is not rolled back.
				reset();
			}
		}
		finally
		{
			try
			{
				if (fis != null)
					fis.close();
			}
			catch (Exception ee)
			{
				// Yeah, what can we do?
			}
		}
	}
	
	/**
	 * Save game state information, including calling {@link #saveGameState(ObjectOutputStream)}
	 * to save game specific information.
	 *
	 * @param context Game engine main Android context.
	 * @param filename Filename to save to.
	 */
	public final void saveGame(Context context, String filename)
	{
		FileOutputStream fos;
		ObjectOutputStream oos;
		
		fos = null;
		
		try
		{
			// MODE_PRIVATE replaces any existing file. A failure part way can leave a truncated
			// file, and loadGame then resets.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			
			oos = new ObjectOutputStream(fos);
			
			oos.writeDouble(gameTime);
			oos.writeBoolean(mRunning);
			oos.writeBoolean(mGameOver);
			
			saveGameState(oos);
			
			oos.close();
		}
		catch (Exception e)
		{
			// Nothing we can improve with these generic exceptions, just
			// proceed.
		}
		finally
		{
			try
			{
				if (fos != null)
					fos.close();
			}
			catch (Exception ee)
			{
				// Yeah, what can we do?
			}
		}
	}
	
	/**
	 * Save game specific data to the given stream. Note that the engine will
	 * already have saved some basic information.
	 *
	 * @param oos Output stream.
	 */
	protected abstract void saveGameState(ObjectOutputStream oos);
	
	/**
	 * Load game specific data from stream. Note that the engine will have
	 * already loaded some basic information.
	 *
	 * @param ois Input stream.
	 * @see #saveGameState(ObjectOutputStream)
	 */
	protected abstract void loadGameState(ObjectInputStream ois);

	/** Checks if the game is in a state where it's affected by animation. */
	public abstract boolean isAnimating();
	
	/** Reloads assets. */
	public abstract void reloadAssets();
}
