package se.lantatro.android.gui;

/**
 * @brief This interface should be implemented by an activity that will call the ActivityHandler class instance
 */
public interface ActivityHandlerListener {
	
	/**
	 * @brief Called when user activate settings menu
	 */
	public abstract void onOpenMenu();

	/**
	 * @brief This is called when user change settings
	 */
	public abstract void onSettingsChanged();
}
