/*
 * Shows a finished game's score and lets the player enter a name if the score places in the saved
 * highscore list. onCreate reads a serialized Score and the highscore file name from the launching
 * Intent. It loads the list and chooses the winner or loser layout from the score's place. onClick
 * saves the named entry and returns its place as the result only for a winner with a non-empty
 * name; in every case it then finishes. The title lists are built by public methods, so a subclass
 * can add titles, which are picked at random.
 */
package se.lantatro.android.cards;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import se.lantatro.android.game.Score;

public class EnterHighscoreActivity extends Activity implements View.OnClickListener {
	private int			mHighscorePlace;
	private boolean		mWinner;
	private Score		mScore;
	private Highscore	mHighscore;
	private String		mHighscoreFile;
	public EnterHighscoreActivity() {
		super();
		
		// -1 means no place until onCreate computes one.
		mHighscorePlace = -1;
		mWinner = false;
	}
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_highscore_layout);

        Intent intent = getIntent();
        if (intent != null) {
        	Bundle extras = intent.getExtras();
        	if (extras != null) {
        		mScore = (Score)extras.getSerializable("score");
        		mHighscoreFile = getIntent().getStringExtra("highscoreFile");
        	}
        }
    	// load falls back to a fresh, saved empty list when the file cannot be opened, so this
    	// call may write the file.
    	mHighscore = Highscore.load(getApplicationContext(), mHighscoreFile);

    	// Without a score, neither layout is set up and mWinner stays false, so OK just finishes.
    	if (mHighscore != null && mScore != null) {
	    	mHighscorePlace = mHighscore.getHighscorePlace(mScore);
	    	// getHighscorePlace returns -1 when the score beats no entry.
	    	if (mHighscorePlace < 0) {
	    		setLooser();
	    	}
	    	else {
	    		setWinner();
	    		mWinner = true;
	    	}
    	}
    	((Button)findViewById(R.id.highscoreOkButton)).setOnClickListener(this);
	}
	
	@Override public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
	
	/**
	 * Needs a non-null mScore; it is only reached after the check in onCreate.
	 */
	private void setInfo() {
		TextView textView1 = (TextView)findViewById(R.id.highscoreTextView1);
		TextView textView2 = (TextView)findViewById(R.id.highscoreTextView2);
    	textView1.setText(getString(R.string.enterscore_scoring1) + " " + mScore.getPoints() + " " + getString(R.string.enterscore_scoring2));
    	textView2.setText(mScore.getFormatedDetails(getApplicationContext()));
	}

	private void setWinner() {
		setInfo();
    	setWinnerTitle();
	}
	
	public void setWinnerTitle() {
		TextView textTitle = (TextView)findViewById(R.id.highscoreTitle);
		ArrayList<Integer> winners = getWinnerTitleIds();
		Random r = new Random();
		// nextInt needs a non-empty list; an empty list would throw here.
		textTitle.setText(winners.get(r.nextInt(winners.size())));
	}
	public ArrayList<Integer> getWinnerTitleIds() {
		ArrayList<Integer> winners = new ArrayList<Integer>();
		winners.add(R.string.highscore_winnerTitle1);
		
		return winners;
	}

	/**
	 * The name field and its label are hidden, and the OK button is stretched across the parent by
	 * aligning it to both edges.
	 */
	private void setLooser() {
		setInfo();
    	setLooserTitle();
    	TextView textView3 = (TextView)findViewById(R.id.highscoreTextView3);
    	EditText editName = (EditText)findViewById(R.id.highscoreEditName);
    	editName.setVisibility(View.GONE);
    	textView3.setVisibility(View.GONE);
    	Button okButton = (Button)findViewById(R.id.highscoreOkButton);
    	RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	okButton.setLayoutParams(relativeLayoutParams);
	}

	public void setLooserTitle() {
		TextView textTitle = (TextView)findViewById(R.id.highscoreTitle);
		ArrayList<Integer> loosers = getLooserTitleIds();
		Random r = new Random();
		textTitle.setText(loosers.get(r.nextInt(loosers.size())));
	}
	public ArrayList<Integer> getLooserTitleIds() {
		ArrayList<Integer> loosers = new ArrayList<Integer>();
		loosers.add(R.string.highscore_looserTitle1);
		
		return loosers;
	}

	@Override
	public void onClick(View v) {
		if (mWinner) {
			String playerName = ((EditText)findViewById(R.id.highscoreEditName)).getText().toString();
			// With an empty name, nothing is saved and no result is set before finishing.
			if (playerName.length() > 0) {
				HighscoreItem item = new HighscoreItem(playerName, mScore);
				// insertItem ranks the item and trims the list to its maximum size before save
				// writes it. The returned place comes from the earlier getHighscorePlace.
				mHighscore.insertItem(item);
				mHighscore.save(getApplicationContext(), mHighscoreFile);
				
				Intent resultIntent = new Intent();
				resultIntent.putExtra("place", mHighscorePlace);
				setResult(RESULT_OK, resultIntent);
			}
		}
		finish();
	}

}
