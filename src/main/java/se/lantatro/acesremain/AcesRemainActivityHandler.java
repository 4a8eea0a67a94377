/*
 * Launches the game's secondary screens (instructions, high scores, high score entry, statistics
 * and settings) for a result, each with its own request code and, where needed, the name of the
 * file that screen should use. When the activity forwards a result, onActivityResult maps the
 * request code to a follow-up. Most screens lead back to the menu, high score entry leads on to
 * the high score table or to statistics, and settings either reopen the menu or report a change.
 * Statistics and settings are read from their files on each call.
 */
package se.lantatro.acesremain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;

import se.lantatro.android.cards.CardGameSettings;
import se.lantatro.android.cards.CardGameStatistics;
import se.lantatro.android.cards.EnterHighscoreActivity;
import se.lantatro.android.cards.HighscoreActivity;
import se.lantatro.android.cards.InstructionsActivity;
import se.lantatro.android.cards.StatisticsActivity;
import se.lantatro.android.game.Score;
import se.lantatro.android.gui.ActivityHandlerListener;

public class AcesRemainActivityHandler{
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct from each other.
	 */
	protected static final int OPEN_INSTRUCTIONS=39811;
	protected static final int OPEN_HIGHSCORE=39812;
	protected static final int OPEN_ENTERHIGHSCORE=39813;
	protected static final int OPEN_STATISTICS=39814;
	protected static final int OPEN_SETTINGS=39815;

	protected static final String HIGHSCORE_FILE="acesremain_highscore.txt";
	protected static final String STATISTICS_FILE="acesremain_statistics.txt";
	protected static final String SETTINGS_FILE="acesremain_settings.txt";
	
	protected ActivityHandlerListener mListener;
	protected Activity mActivity;
	
	/**
	 * Save time of the settings when the settings screen was opened; compared on return to detect
	 * whether they were saved again.
	 */
	protected Date mLastSettingsSaveDate=null;
	
	public AcesRemainActivityHandler(Activity activity, ActivityHandlerListener listener){
		mActivity=activity;
		mListener=listener;
	}
	
	/**
	 * Loads the file, adds the score and writes it back, so each call stores the given score on
	 * top of what is already saved.
	 */
	public void updateStatistics(Score score){
		CardGameStatistics statistics=CardGameStatistics.load(mActivity, STATISTICS_FILE);
		statistics.addScore(score);
		statistics.save(mActivity, STATISTICS_FILE);
	}
	
	protected boolean handleEnterHighscoreExit(int place){
		// A place of 0 or more means the score made the table and that row is highlighted. A place
		// of -1 (no result data or no place extra) shows statistics instead.
		if(place>=0)openHighscore(true, place);
		else openStatistics();
		return true;
	}
	
	protected boolean callOpenMenu(){
		mListener.onOpenMenu();
		return true;
	}
	
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
    	// Any exception here is discarded and the method returns false, so the activity falls back
    	// to its default handling.
    	try{
    		if(requestCode==OPEN_INSTRUCTIONS){
    			mListener.onOpenMenu();
    			return true;
    			
    		}else if(requestCode==OPEN_HIGHSCORE){
    			return callOpenMenu();
    			
    		}else if(requestCode==OPEN_ENTERHIGHSCORE){
    			int place=-1;
    			if(data!=null)place=data.getIntExtra("place", -1);
    			return handleEnterHighscoreExit(place);
    			
    		}else if(requestCode==OPEN_STATISTICS){
    			return callOpenMenu();
    			
    		}else if(requestCode==OPEN_SETTINGS){    			
    			// An unchanged save date means nothing was saved and the menu simply reopens; a
    			// different date, or no date when the screen was opened, counts as a change.
    			if(mLastSettingsSaveDate!=null){
    				if(mLastSettingsSaveDate.equals(loadSettings().getLastSaved()))mListener.onOpenMenu();
    				else mListener.onSettingsChanged();
    			}else mListener.onSettingsChanged();
    			return true;
    		}
    	}catch(Exception e){
    		
    	}
		return false;
	}
    
    public void openHighscore(){
    	openHighscore(false, -1);
    }
	
	protected void openHighscore(boolean highlight, int place){
		Intent intent=new Intent(mActivity.getApplicationContext(), HighscoreActivity.class);
		// Without highlight, no highlight extra is sent at all.
		if(highlight)intent.putExtra("highlight", place);
		intent.putExtra("highscoreFile", HIGHSCORE_FILE);
		mActivity.startActivityForResult(intent, OPEN_HIGHSCORE);
	}
    
    public void openInstructions(){
    	Intent intent=new Intent(mActivity.getApplicationContext(), InstructionsActivity.class);
    	mActivity.startActivityForResult(intent, OPEN_INSTRUCTIONS);
    }
    
    public void openEnterHighscore(Score score){
		Intent intent=new Intent(mActivity.getApplicationContext(), EnterHighscoreActivity.class);
		Bundle bundle=new Bundle();
		// The score travels as a Serializable extra, so Score has to be serializable.
		bundle.putSerializable("score", score);
		intent.putExtras(bundle);
		intent.putExtra("highscoreFile", HIGHSCORE_FILE);
		mActivity.startActivityForResult(intent, OPEN_ENTERHIGHSCORE);
    }
    
    public void openStatistics(){
    	Intent intent=new Intent(mActivity.getApplicationContext(), StatisticsActivity.class);
    	intent.putExtra("statisticsFile", STATISTICS_FILE);
    	mActivity.startActivityForResult(intent, OPEN_STATISTICS);
    }
    
    public void openSettings(){
    	// Captured before launch so onActivityResult can compare it with the save date after the
    	// screen closes.
    	mLastSettingsSaveDate=loadSettings().getLastSaved();
    	Intent intent=new Intent(mActivity.getApplicationContext(), AcesRemainSettingsActivity.class);
		intent.putExtra("settingsFile", SETTINGS_FILE);
    	mActivity.startActivityForResult(intent, OPEN_SETTINGS);
    }
    
    public CardGameSettings loadSettings(){
    	return CardGameSettings.load(mActivity.getApplicationContext(), SETTINGS_FILE, AcesRemainSettings.class);
    }
}
