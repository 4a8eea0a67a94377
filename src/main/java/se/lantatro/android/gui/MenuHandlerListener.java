/*
 * Receives the chosen menu item's identifier; MenuHandler.onActivityResult returns its result.
 */
package se.lantatro.android.gui;

public interface MenuHandlerListener {
	public boolean onMenuItemClicked(String identifier);
}
