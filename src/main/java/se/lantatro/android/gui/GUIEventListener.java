/*
 * Callbacks GUIState invokes when the splash animation ends and when the game-over delay elapses.
 */
package se.lantatro.android.gui;

public interface GUIEventListener {
	public void onSplashEnded();
	public void onGameOverDelayEnded();
}
