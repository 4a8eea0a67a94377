/*
 * Menu screen that checks ad consent on every resume. It rechecks existing consent when the ad
 * manager asks for that; otherwise it opens the gather flow if consent still has to be collected.
 * The flow's outcomes come back as result extras that AcesRemainActivityFree handles: a dialog
 * that fails to load closes the app, and an ad-free choice opens the store page.
 */
package se.lantatro.acesremain.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import se.lantatro.android.gui.MenuActivity;
import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.ConsentFlowListener;

public class MenuActivityFree extends MenuActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
    }
	

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Check for consent
		if(AdManager2.getInstance().needsToCheckConsent()) {
			
			// Because of the else-if, at most one of the two consent actions runs per resume.
			AdManager2.getInstance().recheckConsent(this);
		}
		else if(AdManager2.getInstance().needsToCollectConsent()) {
			
			AdManager2.getInstance().openGatherConsentFlow(this, new ConsentFlowListener() {
				@Override
				public void onFailedToLoadConsentDialog() {
					// Without consent the app cannot continue with ads, so the caller is told to
					// finish as well.
					Intent myResult = new Intent();
					myResult.putExtra("exit_application", true);
					MenuActivityFree.this.setResult(Activity.RESULT_OK, myResult);
					MenuActivityFree.this.finish();
				}

				@Override
				public void onUserPrefersAdFree() {
					// Set intent result code to open purchase flow
					Intent myResult = new Intent();
					myResult.putExtra("open_purhcase_flow", true);
					MenuActivityFree.this.setResult(Activity.RESULT_OK, myResult);
					MenuActivityFree.this.finish();
				}

				// Once consent is collected the menu simply stays open.
				@Override
				public void onConsentCollected() {
				}
			});
		}
	}	


	@Override
	protected void onPause()
	{
		super.onPause();
	}

    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }
}
