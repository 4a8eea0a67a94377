package se.lantatro.acesremain.free;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;

import se.lantatro.android.cards.HighscoreActivity;
import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.AdUnit;
import se.creativeai.android.ads.AdUnitProxy;

/**
 * Highscore screen with a banner in R.id.highscore_ad.
 */
public class HighscoreActivity_Ads extends HighscoreActivity {

	private AdUnitProxy 	mAdUnit	= null;
	private boolean			mResumed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	// Create the banner in the highscore ad container
    	mAdUnit = AdManager2.getInstance().createAd(
    			this, "YOUR_HIGHSCORE_BANNER_AD_UNIT_ID", AdUnit.AdType.Banner, 
    			(RelativeLayout) findViewById(R.id.highscore_ad));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		AdManager2.getInstance().resume();
		mResumed = true;
		
		// Activate the banner shortly after resuming, unless the screen has paused since
		// Waits 400 ms on a background thread, then activates the banner on the UI thread. An
		// interrupt skips the rest of the wait but still activates.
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
		// The banner is deactivated before the manager pauses, the reverse of the order in
		// onResume.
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
}
