/*
 * Ad-supported game activity that sets up ads only once the version check reports OK, through
 * versionOK. It creates a banner and an interstitial and hands the interstitial to its handler,
 * which decides when it is shown. The banner is turned on when a game starts and off on pause, and
 * the shared ad manager is paused, resumed and destroyed along with this activity. Results coming
 * back from the menu or settings screens can carry a flag that opens the store page or one that
 * closes the app.
 */
package se.lantatro.acesremain.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import se.lantatro.acesremain.AcesRemainActivity;
import se.lantatro.acesremain.AcesRemainActivityHandler;
import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.AdUnit;
import se.creativeai.android.ads.AdUnitProxy;
import se.creativeai.android.ads.InterstitialUnitProxy;
import se.creativeai.android.version.VersionManager;

public class AcesRemainActivityFree extends AcesRemainActivity {

	private InterstitialUnitProxy 		mInterstitial = null;
	private AdUnitProxy 				mAdUnit	= null;

	/**
	 * Built when the field is initialized, with this activity as both activity and listener;
	 * createActivityHandler returns this same object, so the interstitial set in versionOK lands
	 * on it.
	 */
	private AcesRemainActivityHandlerFree mSubActivityHandler = new AcesRemainActivityHandlerFree(this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Ad setup lives in versionOK rather than here, so mAdUnit stays null until it runs, which
		// is why onPause and onStartGame test it for null.
		VersionManager.checkVersion(this, this, true);
	}
	

	@Override
	public void versionOK()
	{
		super.versionOK();
		
		// Initialize ads
		AdManager2.getInstance().initialize(this, "YOUR_ADMOB_APP_ID", "YOUR_ADMOB_PUBLISHER_ID", true, true, null);
		
		mAdUnit = AdManager2.getInstance().createAd(
				this, "YOUR_MAIN_BANNER_AD_UNIT_ID", AdUnit.AdType.Banner, 
				(RelativeLayout) findViewById(R.id.main_ad));	

		// Interstitial shown when returning to the menu
		mInterstitial = AdManager2.getInstance().createInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", 
				60.0, 180.0, 3600.0);
		
		// Set interstitial in handler
		mSubActivityHandler.setInterstitial(mInterstitial);
	}
	

	@Override
	protected void onPause() 
	{
		super.onPause();
		
		AdManager2.getInstance().pause();

		if(mAdUnit != null)
			AdManager2.getInstance().deactivateUnit(mAdUnit, true);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		AdManager2.getInstance().destroy();
	}

    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	protected void onStartGame()
	{
		if(mAdUnit != null)
			AdManager2.getInstance().activateUnit(mAdUnit);
	}
	
	
	@Override
	protected AcesRemainActivityHandler createActivityHandler()
	{
		return mSubActivityHandler;
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		AdManager2.getInstance().resume();
	}
	
	
	@Override
	protected Intent getMenuIntent()
	{
		return new Intent(getApplicationContext(), MenuActivityFree.class);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		// Stays true unless the store page is opened, so the base class still handles every other
		// result, including the exit flag.
		boolean doDefault = true;
		
		if(intent != null)
		{
			// The extra key must match the one set by the menu and settings screens; a mismatch
			// would silently fall through to default handling.
			if(intent.hasExtra("open_purhcase_flow"))
			{
				// Open the app's page in the market
				Intent toOpen = new Intent(Intent.ACTION_VIEW);
				toOpen.setData(Uri.parse("market://details?id=" + getString(R.string.marketLink)));
				startActivity(toOpen);
				
				doDefault = false;
				// Finishing here while skipping super means the base class never reacts to this
				// result.
				finish();
			}
			else if(intent.hasExtra("exit_application"))
				finish();
		}
		
		if(doDefault)
			super.onActivityResult(requestCode, resultCode, intent);
	}
}
