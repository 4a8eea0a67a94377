package se.lantatro.android.game;

/**
 * Game event listener interface class.
 * 
 *
 */
public interface GameEventListener
{
	/**
	 * The game has been started.
	 */
	public void onGameStarted();
	
	/**
	 * The game has been stopped.
	 */
	public void onGameStopped(boolean victory);
	
	/**
	 * The game is over.
	 */
	public void onGameOver(boolean victory);
	
	/** 
	 * The game view has been created.
	 */
	public void onGameViewCreated();
	
	/**
	 * The game view has changed.
	 */
	public void onGameViewChanged();
}
