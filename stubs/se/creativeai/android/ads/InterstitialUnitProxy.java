// Stand-in for the maker's ad library (not served by any registry): a full-screen ad between screens.
package se.creativeai.android.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Interstitial made by AdManager2.createInterstitial. It is ready once the minimum interval has
 * passed since it was created or last shown; it shows a plain full-screen box with the word "Ad"
 * that a tap or back closes.
 */
public class InterstitialUnitProxy {

	private final Activity mActivity;
	private final long mMinIntervalMs;
	private long mLastTime;

	InterstitialUnitProxy(Activity activity, double minIntervalSeconds)
	{
		mActivity = activity;
		mMinIntervalMs = (long) (minIntervalSeconds * 1000);
		mLastTime = SystemClock.elapsedRealtime();
	}

	public boolean isReadyToShow()
	{
		return SystemClock.elapsedRealtime() - mLastTime >= mMinIntervalMs;
	}

	/**
	 * Shows the placeholder; listener.onInterstitialClosed() is called when it is closed.
	 */
	public void show(final InterstitialUnitListener listener)
	{
		mLastTime = SystemClock.elapsedRealtime();

		final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView box = new TextView(mActivity);
		box.setText("Ad");
		box.setTextSize(48);
		box.setTextColor(Color.BLACK);
		box.setBackgroundColor(Color.LTGRAY);
		box.setGravity(Gravity.CENTER);
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setContentView(box);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d)
			{
				listener.onInterstitialClosed();
			}
		});
		dialog.show();
	}
}
