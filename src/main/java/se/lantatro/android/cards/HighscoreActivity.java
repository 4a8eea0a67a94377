/*
 * Shows a ranked table of stored high scores and lets the player clear them. onCreate picks the
 * layout from the launching intent, wires the back and reset buttons, reads which row to highlight
 * and which high score file to use, then calls fillTable. fillTable loads the list through
 * Highscore.load and turns each entry into a coloured TableRow. Reset goes through a confirmation
 * dialog, and only a positive answer clears the file through Highscore.reset and redraws the
 * table.
 */
package se.lantatro.android.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class HighscoreActivity extends Activity
{
	private TableLayout mHighscoreTable;
	private String mHighscoreFile;
	/**
	 * -1 means no row is highlighted, because row indexes start at 0.
	 */
	private int mHighlightPosition = -1;
	private int mLayoutId = R.layout.highscore_layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// If the intent carries a layout id that cannot be inflated, the catch falls back to the
		// default layout.
		try
		{
			if(getIntent() != null)
				mLayoutId = getIntent().getIntExtra("layoutID", R.layout.highscore_layout );
			setContentView(mLayoutId);
		}
		catch(Exception e)
		{
			setContentView(R.layout.highscore_layout);
		}
		
		mHighscoreTable	= (TableLayout) findViewById(R.id.highscoreTable);

		TextView backButton = (TextView) findViewById(R.id.highscoreBackButton);
		backButton.setOnClickListener(onBackClicked);
		
		TextView resetButton = (TextView) findViewById(R.id.highscoreResetButton);
		resetButton.setOnClickListener(onResetClicked);
		
		Intent intent = getIntent();
		if(intent != null)
		{
			// Zero-based index into the loaded list; for example, a value of 2 colours the row
			// labelled "3." with the highlight colour.
			mHighlightPosition = intent.getIntExtra("highlight", -1);
			// Stays null when the extra is absent, and is passed on as is to Highscore.load and
			// Highscore.reset.
			mHighscoreFile = intent.getStringExtra("highscoreFile");
		}
		
		fillTable();
	}
	
	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
	}
	
	private void fillTable()
	{
		if(mHighscoreTable != null)
		{
			// Clearing first keeps a refill after a reset from adding the new rows below the old
			// ones.
			mHighscoreTable.removeAllViews();
			mHighscoreTable.setStretchAllColumns(true);
			mHighscoreTable.setShrinkAllColumns(true);
	
			Highscore highscoreList = Highscore.load(getApplicationContext(), mHighscoreFile);
			for(int i=0; i < highscoreList.getNumItems(); i++)
			{
				HighscoreItem highscore = highscoreList.getItem(i);
				if(highscore != null)
				{
					TableRow tr = null;
					
					// The shown rank is i+1, so it starts at 1, while the highlight check compares
					// against the zero-based i.
					if(i != mHighlightPosition)
						tr = highscore.createLayoutElement(i+1,getApplicationContext(),getResources().getColor(R.color.highscore_regular));
					else
						tr = highscore.createLayoutElement(i+1,getApplicationContext(),getResources().getColor(R.color.highscore_highlight));
	
					if(tr != null)
					{
						// Even indexes are ranks 1, 3, 5 and so on, so they get the "odd"
						// background colour.
						if(i%2 == 0)
							tr.setBackgroundColor(getResources().getColor(R.color.highscore_listViewOdd));
						else
							tr.setBackgroundColor(getResources().getColor(R.color.highscore_listViewEven));
						tr.setPadding(10, 2, 10, 2);
						mHighscoreTable.addView(tr);
					}
				}
			}
	
			mHighscoreTable.requestLayout();

		}
	}	

    View.OnClickListener onBackClicked = new View.OnClickListener()
    {
    	@Override
    	public void onClick(View v)
    	{
    		finish();
    	}
    };

    
    /**
     * Only builds and shows the dialog; nothing is deleted until the positive button is pressed.
     */
    View.OnClickListener onResetClicked = new View.OnClickListener()
    {
    	@Override
    	public void onClick(View v)
    	{
    		Context context = getApplicationContext();
    		AlertDialog.Builder builder = new AlertDialog.Builder(HighscoreActivity.this);
    	
    		builder.setMessage(context.getString(R.string.highscore_resetQuestion));
    		builder.setPositiveButton(context.getString(R.string.highscore_resetYes), yesNoResponse);
    		builder.setNegativeButton(context.getString(R.string.highscore_resetNo), yesNoResponse);
    		builder.show();
    	}
    };
    
    private android.content.DialogInterface.OnClickListener yesNoResponse = new android.content.DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// The negative button reaches this listener too, but only the positive button resets,
			// so "no" just closes the dialog.
			if(which==DialogInterface.BUTTON_POSITIVE)
			{
				Highscore.reset(getApplicationContext(), mHighscoreFile);
				fillTable();
			}
		}
	};
}
