// Stand-in for the maker's ad library (not served by any registry): the handle of one banner.
package se.creativeai.android.ads;

import android.view.View;

/**
 * Handle of a banner made by AdManager2.createAd. It holds the placeholder view put into the
 * caller's container.
 */
public class AdUnitProxy {

	final View mView;

	AdUnitProxy(View view)
	{
		mView = view;
	}
}
