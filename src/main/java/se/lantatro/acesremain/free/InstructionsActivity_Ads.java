package se.lantatro.acesremain.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;

import se.lantatro.android.cards.InstructionsActivity;
import se.lantatro.android.cards.ads.InfoActivity_Ads;
import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.AdUnit;
import se.creativeai.android.ads.AdUnitProxy;

/**
 * Instructions screen with a banner in R.id.instructions_ad.
 */
public class InstructionsActivity_Ads extends InstructionsActivity {

	private AdUnitProxy 		mAdUnit	= null;
	private boolean			mResumed = false;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	// Create the banner in the instructions ad container
    	mAdUnit = AdManager2.getInstance().createAd(this, "YOUR_INSTRUCTIONS_BANNER_AD_UNIT_ID", AdUnit.AdType.Banner, 
				(RelativeLayout) findViewById(R.id.instructions_ad));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		AdManager2.getInstance().resume();
		mResumed = true;
		
		// Activate the banner shortly after resuming, unless the screen has paused since
		// Waits 400 ms off the UI thread, then activates the banner through runOnUiThread. If the
		// sleep is interrupted, activation still happens.
		new Thread( new Runnable() {
			public void run() {
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (mResumed)
							AdManager2.getInstance().activateUnit(mAdUnit);
					}
				});
			}
		}).start();		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mResumed = false;
		// The unit is deactivated first and the shared manager paused after, mirroring the resume
		// then activate order in onResume.
		AdManager2.getInstance().deactivateUnit(mAdUnit, false);
		AdManager2.getInstance().pause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Opens the info activity of the ad-supported version.
	 */
	@Override
	protected void openInfoDialog() {
		startActivity(new Intent(getApplicationContext(), InfoActivity_Ads.class));
	}
}
