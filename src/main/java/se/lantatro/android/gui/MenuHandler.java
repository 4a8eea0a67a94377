package se.lantatro.android.gui;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class MenuHandler {
	private boolean mMenuOpened = false;
	private Map<String, Boolean> mMenuActivation = new HashMap<String, Boolean>();
	
	/**
	 * Request code used to match this menu's result in onActivityResult.
	 */
	private final int OPEN_MENU = 8344;
	
	private Activity mAppActivity;
	private MenuHandlerListener mMenuHandlerListener;
	
	/**
	 * Create a MenuHandler class instance
	 * @param activity The parent activity
	 */
	public MenuHandler(Activity activity, MenuHandlerListener listener) {
		mAppActivity = activity;
		mMenuHandlerListener = listener;
	}
	
	/** Clear all current menu items activations */
	public final void clearMenuActivations() {
		mMenuActivation.clear();
	}
	
	/**
	 * @brief Activate or deactivate a specific menu item
	 * @param identifier The identifier string of the menu item
	 * @param activated true for activated menu item, false for deactivated menu item
	 */
	public final void setMenuActivation(String identifier, boolean activated) {
		mMenuActivation.put(identifier, activated);
	}
	
	/** Opens the menu and sets the activated states of all menu items */
	public final void openMenu(Intent i) {
		mMenuOpened = true;
		Set<Entry<String, Boolean>> activations = mMenuActivation.entrySet();
		for (Iterator<Entry<String, Boolean>> it = activations.iterator(); it.hasNext();) {
			Entry<String,Boolean> e = it.next();
			// Each activation goes as a boolean extra keyed by item identifier, which MenuActivity
			// reads.
			i.putExtra(e.getKey(), e.getValue());
		}  
        mAppActivity.startActivityForResult(i, OPEN_MENU);
	}
	
	public final void openMenu(Intent i, int menuID) {
		mMenuOpened = true;
		Set<Entry<String, Boolean>> activations = mMenuActivation.entrySet();
		for (Iterator<Entry<String, Boolean>> it = activations.iterator(); it.hasNext();) {
			Entry<String,Boolean> e = it.next();
			i.putExtra(e.getKey(), e.getValue());
		}
		// MenuActivity uses this extra to pick the layout.
		i.putExtra("layoutID", menuID);
        mAppActivity.startActivityForResult(i, OPEN_MENU);
	}
	
	/** Called by the parent activity when an intent response is received */
	public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes return false and leave mMenuOpened as it is.
		if (requestCode==OPEN_MENU) {
			mMenuOpened = false;
			if (resultCode==Activity.RESULT_OK && data!=null){
				String identifier = data.getStringExtra("identifier");
				// "quit", a null identifier or no listener finishes the parent activity and
				// reports the result handled.
				if (identifier!=null && !identifier.equals("quit") && mMenuHandlerListener != null) {
					return mMenuHandlerListener.onMenuItemClicked(identifier);
				}
				mAppActivity.finish();
				return true;
			}
		}
		return false;
	}
	
	/** Tells whether a menu is open or not */
	public final boolean isMenuOpen() { return mMenuOpened; }
}
