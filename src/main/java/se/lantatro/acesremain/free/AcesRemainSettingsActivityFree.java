/*
 * Free settings screen that adds a link to the ad consent flow. When the user chooses ad-free, it
 * finishes with a result extra that AcesRemainActivityFree reads to open the store page. The link
 * is hidden when the ad manager reports that no consent is needed. The lifecycle overrides only
 * delegate to the base class.
 */
package se.lantatro.acesremain.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import se.lantatro.acesremain.AcesRemainSettingsActivity;
import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.ConsentFlowListener;

public class AcesRemainSettingsActivityFree extends AcesRemainSettingsActivity {

    private TextView mEUConsentLink;

    // Used to open ad consent window when the user clicks the Consent link in settings
    private View.OnClickListener onOpenAdConsentDialog = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The failure and consent-collected callbacks do nothing, so in those cases the
            // settings screen stays open.
            AdManager2.getInstance().openGatherConsentFlow(AcesRemainSettingsActivityFree.this, new ConsentFlowListener() {
                @Override
                public void onFailedToLoadConsentDialog() {
                }

                @Override
                public void onUserPrefersAdFree() {
                    // Set intent result code to open purchase flow
                    Intent myResult = new Intent();
                    // This key has to match the one AcesRemainActivityFree.onActivityResult
                    // checks; that activity opens the store page and finishes.
                    myResult.putExtra("open_purhcase_flow", true);
                    AcesRemainSettingsActivityFree.this.setResult(Activity.RESULT_OK, myResult);
                    AcesRemainSettingsActivityFree.this.finish();
                }

                @Override
                public void onConsentCollected() {
                }
            });
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Setup the EU Consent button
        mEUConsentLink = (TextView) findViewById(R.id.gameSettings_euConsentLink);
        // The listener is attached before the visibility check, so the link keeps it even when
        // hidden.
        mEUConsentLink.setOnClickListener(onOpenAdConsentDialog);

        // Hide consent link if we do not need consent
        if(!AdManager2.getInstance().needsConsent()) {
            // GONE removes the link from the layout entirely rather than leaving an empty gap.
            mEUConsentLink.setVisibility(View.GONE);
        }
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	

	@Override
	protected void onResume(){
		super.onResume();
	}
	

	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
