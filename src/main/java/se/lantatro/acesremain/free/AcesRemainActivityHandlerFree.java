/*
 * Handler that routes the highscore, instructions and settings screens to their ad-carrying or
 * free variants and may show an interstitial on the way back to the menu. handleEnterHighscoreExit
 * raises a one-shot flag. The next callOpenMenu consumes it and, if the interstitial is ready,
 * shows it instead of opening the menu. onInterstitialClosed then opens the menu through the base
 * method. Until setInterstitial is called the interstitial is null, and the menu opens directly.
 */
package se.lantatro.acesremain.free;

import android.app.Activity;
import android.content.Intent;

import se.lantatro.acesremain.AcesRemainActivityHandler;
import se.lantatro.android.gui.ActivityHandlerListener;
import se.creativeai.android.ads.InterstitialUnitListener;
import se.creativeai.android.ads.InterstitialUnitProxy;

public class AcesRemainActivityHandlerFree extends AcesRemainActivityHandler implements InterstitialUnitListener {

    private boolean mInterstitialOpportunity = false;
	private InterstitialUnitProxy mInterstitial;
	
	
	public AcesRemainActivityHandlerFree(Activity activity, ActivityHandlerListener listener) {
		super(activity, listener);
	}

	
	public void setInterstitial(InterstitialUnitProxy interstitial)
	{
		mInterstitial = interstitial;
	}
	
	
	@Override
	protected void openHighscore(boolean newRecord, int scoreIndex)
	{
        Intent highscoreIntent = new Intent(mActivity.getApplicationContext(), HighscoreActivity_Ads.class);
		
        // A highlight index is only sent for a new record; otherwise the list opens with nothing
        // marked.
        if (newRecord)
        	highscoreIntent.putExtra("highlight", scoreIndex);
		
        highscoreIntent.putExtra("highscoreFile", HIGHSCORE_FILE);
        
        mActivity.startActivityForResult(highscoreIntent, OPEN_HIGHSCORE);		
	}
	

	@Override
	public void openInstructions()
	{
        Intent instructions = new Intent(mActivity.getApplicationContext(), InstructionsActivity_Ads.class);
        mActivity.startActivityForResult(instructions, OPEN_INSTRUCTIONS);				
	}
	
	
	@Override
	public void openSettings() 
	{
		// The last saved date is captured before the settings screen opens, so it reflects the
		// settings as they were beforehand.
		mLastSettingsSaveDate = loadSettings().getLastSaved();
		
    	Intent settings = new Intent(mActivity.getApplicationContext(), AcesRemainSettingsActivityFree.class);
    	settings.putExtra("settingsFile", SETTINGS_FILE);
    	mActivity.startActivityForResult(settings, OPEN_SETTINGS);		
	}
	
	
	@Override
	protected boolean handleEnterHighscoreExit(int place)
	{
		mInterstitialOpportunity = true;
		return super.handleEnterHighscoreExit(place);
	}
	
	
	@Override
	protected boolean callOpenMenu()
	{
		if(mInterstitialOpportunity)
		{
			// The flag is cleared whether or not an ad is shown, so an interstitial that is not
			// ready gets no further chance until the next highscore exit.
			mInterstitialOpportunity = false;
			
			if(mInterstitial != null && mInterstitial.isReadyToShow())
			{
				mInterstitial.show(this);
				// Returns without calling the base method; the menu is opened later from
				// onInterstitialClosed.
				return true;
			}
		}
		
		return super.callOpenMenu();
	}
	
	
	@Override
	public void onInterstitialClosed() 
	{
		// Continue...
		super.callOpenMenu();
	}
}
