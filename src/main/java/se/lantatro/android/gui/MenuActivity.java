/*
 * Shows a menu layout, by default menu_layout or the one given in the "layoutID" extra, and wires
 * up its MenuItem views. It finishes with the chosen item's identifier in the "identifier" result
 * extra, using "quit" for Back or for a menu with no items.
 */
package se.lantatro.android.gui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class MenuActivity extends Activity implements View.OnClickListener {

	private int mLayoutId = R.layout.menu_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (getIntent()!=null)
				mLayoutId = getIntent().getIntExtra("layoutID", R.layout.menu_layout);
			setContentView(mLayoutId);
		} catch (Exception e) {
			setContentView(R.layout.menu_layout);
			mLayoutId = R.layout.menu_layout;
		}
		setupMenu();
	}
	
	protected void setupMenu() {
 		if (attachViewsRecursive(findViewById(R.id.customMenu))==0) {
 			returnResult("quit");
 		}
	}
	
	protected int attachViewsRecursive (View view) {
		int count = 0;
		if (view!=null) {
			if (view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup)view;
				if (vg!=null) {
	 				for (int i = 0; i<vg.getChildCount(); i++) {
	 			         count += attachViewsRecursive(vg.getChildAt(i));
	 			     }			
				}			
			} else {
				// Every leaf view under customMenu must be a MenuItem, or this cast throws.
				MenuItem item= (MenuItem)view;
				if (item!=null) {
					// A false boolean extra keyed by the identifier greys the item out and leaves
					// it without a click listener; it is still counted.
					boolean enabled = getIntent().getBooleanExtra(item.getItemIdentifier(), true);
					if (!enabled) {
						item.setTextColor(getResources().getColor(R.color.menuitem_deactivated));
					}
					else {
						item.setOnClickListener(this);
					}
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public void onClick(View v) {
		MenuItem item= (MenuItem)v;
		if (item!=null) {
			returnResult(item.getItemIdentifier());
		}
	}
	
	@Override
	public void onBackPressed() {
		returnResult("quit");
	}
	
	private void returnResult(String identifier) {
		Intent i = new Intent();
		i.putExtra("identifier", identifier);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
	    super.onConfigurationChanged( newConfig );
	    
    	// The views are rebuilt, so listeners and colors must be applied again.
    	setContentView(mLayoutId);
	    setupMenu();
	}	
}
