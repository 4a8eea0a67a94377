/*
 * Extends TextView with a string identifier, read from the item_identifier XML attribute, which
 * MenuActivity uses as the item's enable key and result.
 */
package se.lantatro.android.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class MenuItem extends TextView {
	
	private String mItemIdentifier = "";
	
	/**
	 * Leaves the identifier empty, as no attributes are read.
	 */
	public MenuItem (Context context) {
		super(context);
	}
	
	public MenuItem (Context context, AttributeSet attributes) {
		super(context, attributes);
		TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.MenuItem);
		mItemIdentifier = a.getString(R.styleable.MenuItem_item_identifier);
		a.recycle();
		if (mItemIdentifier==null) mItemIdentifier = "unknown";
	}
	
	public String getItemIdentifier() {
		return mItemIdentifier;
	}
}
