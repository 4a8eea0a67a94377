// Stand-in for the maker's product library (not served by any registry): the list of the maker's other products.
package se.creativeai.android.products;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a plain dialog in place of the maker's product list. It makes no network calls.
 */
public class ProductManager {

	private final Activity mActivity;

	public ProductManager(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * The filter is the real catalogue's; the stand-in does not use it.
	 */
	public void showOtherProducts(String filter)
	{
		new AlertDialog.Builder(mActivity)
			.setTitle("Other products")
			.setMessage("The maker's other products would be listed here.")
			.setPositiveButton("Close", null)
			.show();
	}
}
