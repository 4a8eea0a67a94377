/*
 * Loads a game's saved statistics and shows them. onCreate takes the file name from the launching
 * intent, wires both buttons, and fills the text views through fillViews. The Yes handler of the
 * reset dialog fills the same views again from what the reset call returns. The file name is
 * stored in a field because that handler needs it long after onCreate has finished.
 */
package se.lantatro.android.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the statistics saved in the file named by the "statisticsFile" extra. Reset asks first and
 * then shows the zeroed figures; OK closes the screen.
 */
public class StatisticsActivity extends Activity
{
	/**
	 * Stays null when there is no intent or no such extra; the value is passed unchanged to both
	 * load and reset.
	 */
	private String mStatisticsFile;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_layout);
		
		if(getIntent() != null)
			mStatisticsFile = getIntent().getStringExtra("statisticsFile");
		
		// The listener fields are set when the activity is constructed, before onCreate runs, so
		// they are not null here.
		findViewById(R.id.statistics_okButton).setOnClickListener(onOkClicked);
		findViewById(R.id.statistics_resetButton).setOnClickListener(onResetClicked);
		
		fillViews(CardGameStatistics.load(getApplicationContext(), mStatisticsFile));
	}
	
	/**
	 * Wins and losses show their share of all games. Times show as minutes and seconds; with no
	 * win yet there is no time to show.
	 */
	private void fillViews(CardGameStatistics statistics)
	{
		boolean won = statistics.getTotalVictories() > 0;
		
		setText(R.id.statistics_totalGames, "" + statistics.getTotalGames());
		setText(R.id.statistics_totalWins, statistics.getTotalVictories() + " (" + statistics.getPercentageVictories() + ")");
		setText(R.id.statistics_totalLosses, statistics.getTotalLosses() + " (" + statistics.getPercentageLosses() + ")");
		setText(R.id.statistics_currentWinStreak, "" + statistics.getCurrentWinStreak());
		setText(R.id.statistics_bestWinStreak, "" + statistics.getBestWinStreak());
		setText(R.id.statistics_bestCompletionTime, won ? formatTime(statistics.getBestCompletionTime()) : "-");
		setText(R.id.statistics_averageCompletionTime, won ? formatTime(statistics.getAverageCompletionTime()) : "-");
		setText(R.id.statistics_bestScore, "" + statistics.getBestScore());
	}
	
	private static String formatTime(int seconds)
	{
		// Splits the seconds into whole minutes and a two-digit remainder, for example 125 becomes
		// 125/60 = 2 and 125%60 = 5, shown as "2:05".
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
	
	private void setText(int id, String text)
	{
		((TextView) findViewById(id)).setText(text);
	}
	
	private View.OnClickListener onOkClicked = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			finish();
		}
	};
	
	private View.OnClickListener onResetClicked = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(StatisticsActivity.this);
			builder.setMessage(getString(R.string.statistics_resetQuestion));
			builder.setPositiveButton(getString(R.string.statistics_resetYes), onResetYes);
			// A null listener leaves the No button to just close the dialog, with the statistics
			// untouched.
			builder.setNegativeButton(getString(R.string.statistics_resetNo), null);
			builder.show();
		}
	};
	
	private DialogInterface.OnClickListener onResetYes = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Refills the views from the object that reset returns, the same way onCreate shows
			// the loaded figures.
			fillViews(CardGameStatistics.reset(getApplicationContext(), mStatisticsFile));
		}
	};
}
