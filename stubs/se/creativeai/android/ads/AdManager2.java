// Stand-in for the maker's ad library (not served by any registry): the ad service, with plain
// placeholder ads and a plain consent dialog. It makes no network calls.
package se.creativeai.android.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The app-wide ad service. Banners are solid boxes with the word "Ad", shown only while their
 * unit is active. Consent is asked until it has been given once, and kept in the app's
 * preferences.
 */
public class AdManager2 {

	private static final String PREFS_FILE = "ad_consent";
	private static final String PREFS_CONSENT = "consent_given";

	private static AdManager2 sInstance = null;

	/** The app's context, for its preferences. Set by initialize. */
	private Context mContext = null;

	public static AdManager2 getInstance()
	{
		if(sInstance == null)
			sInstance = new AdManager2();
		return sInstance;
	}

	/**
	 * Remembers the app for its preferences. The ids, the two flags and the last argument are
	 * those of the real service; the stand-in does not use them.
	 */
	public void initialize(Activity activity, String appId, String publisherId, boolean flag1, boolean flag2, Object extra)
	{
		mContext = activity.getApplicationContext();
	}

	/**
	 * Puts a hidden banner placeholder, 50 dp high and as wide as the container, into the
	 * container. activateUnit shows it.
	 */
	public AdUnitProxy createAd(Activity activity, String unitId, AdUnit.AdType type, RelativeLayout container)
	{
		TextView box = new TextView(activity);
		box.setText("Ad");
		box.setTextColor(Color.BLACK);
		box.setBackgroundColor(Color.LTGRAY);
		box.setGravity(Gravity.CENTER);
		box.setVisibility(View.GONE);

		int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
		container.addView(box, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		return new AdUnitProxy(box);
	}

	public void activateUnit(AdUnitProxy unit)
	{
		unit.mView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the banner. The flag is the real service's; the stand-in does not use it.
	 */
	public void deactivateUnit(AdUnitProxy unit, boolean flag)
	{
		unit.mView.setVisibility(View.GONE);
	}

	/**
	 * The interstitial is ready once minInterval seconds have passed since it was made or last
	 * shown. The two longer intervals are the real service's; the stand-in does not use them.
	 */
	public InterstitialUnitProxy createInterstitial(Activity activity, String unitId, double minInterval, double interval2, double interval3)
	{
		return new InterstitialUnitProxy(activity, minInterval);
	}

	/** The stand-in has no requests running, so there is nothing to pause. */
	public void pause()
	{
	}

	/** Nothing to resume, see pause. */
	public void resume()
	{
	}

	/** Nothing to release: the placeholders go with their screens. */
	public void destroy()
	{
	}

	/** The stand-in acts as in a region where ads need consent. */
	public boolean needsConsent()
	{
		return true;
	}

	/** A given consent never goes stale in the stand-in, so it never needs a recheck. */
	public boolean needsToCheckConsent()
	{
		return false;
	}

	/** True until consent has been given once. */
	public boolean needsToCollectConsent()
	{
		return !mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean(PREFS_CONSENT, false);
	}

	/** See needsToCheckConsent: nothing to recheck. */
	public void recheckConsent(Activity activity)
	{
	}

	/**
	 * Asks for consent in a dialog that has to be answered: consent, which is saved, or ad-free.
	 * Like the real service, whose consent form is fetched from the network, the dialog fails to
	 * load without a connection.
	 */
	public void openGatherConsentFlow(final Activity activity, final ConsentFlowListener listener)
	{
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if(network == null || !network.isConnected())
		{
			listener.onFailedToLoadConsentDialog();
			return;
		}

		new AlertDialog.Builder(activity)
			.setTitle("Ads")
			.setMessage("This free edition is paid for by ads. Do you agree to see ads, or would you rather get the ad-free version?")
			.setCancelable(false)
			.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit();
					editor.putBoolean(PREFS_CONSENT, true);
					editor.commit();
					listener.onConsentCollected();
				}
			})
			.setNegativeButton("Ad-free", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					listener.onUserPrefersAdFree();
				}
			})
			.show();
	}
}
