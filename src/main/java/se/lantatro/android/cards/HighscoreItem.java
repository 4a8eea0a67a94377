/*
 * Holds one high score entry: a player name, the time it was created and a Score that may be null.
 * greaterThan ranks entries by handing the comparison to Score. createLayoutElement renders the
 * entry as a three-column TableRow with rank, a stacked block of name, score details and date, and
 * the points.
 */
package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import se.lantatro.android.game.Score;

public class HighscoreItem implements Serializable
{
	/**
	 * Fixed serial version, so changing it makes previously serialized items fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String		mPlayerName;
	private Date 		mDate;
	private Score 		mScore;
	
	/**
	 * Placeholder with a null score, so it never ranks above another item in greaterThan and shows
	 * 0 points.
	 */
	static public HighscoreItem createDefaultItem()
	{
		return new HighscoreItem("- Sample Studio -",null);
	}
	
	public HighscoreItem(String playerName, Score score)
	{
		mPlayerName = playerName;
		// Timestamp taken at construction; setDate can replace it afterwards.
		mDate = new Date();
		mScore = score;
	}
	
	public String getPlayerName()
	{
		return mPlayerName;
	}
	
	public Date getDate()
	{
		return mDate;
	}
	
	public void setDate(Date date)
	{
		mDate = date;
	}
	
	public Score getScore()
	{
		return mScore;
	}
	
	/**
	 * A null own score gives false; a non-null own score against a null item gives true; otherwise
	 * Score.greaterThan decides, even when the other item's score is null.
	 */
	public boolean greaterThan(HighscoreItem item)
	{
		if(mScore != null)
		{
			if(item != null)
				return mScore.greaterThan(item.getScore());
			else
				return true;
		}
		else
			return false;
	}

	/**
	 * position is the rank text to show, and color is applied to every text element in the row.
	 */
	public TableRow createLayoutElement(int position, Context context, int color)
	{
		TableRow	tableRow = new TableRow(context);
				
		TextView indexText = new TextView(context);
		indexText.setText(position+".");
		indexText.setTypeface(null,Typeface.BOLD);
		indexText.setTextColor(color);
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView nameElement = new TextView(context);
		nameElement.setText(getPlayerName());
		nameElement.setTypeface(null,Typeface.BOLD);
		nameElement.setTextColor(color);
		linearLayout.addView(nameElement);
		
		TextView infoElement = new TextView(context);
		if(mScore != null) infoElement.setText(mScore.getDetails(context));
		infoElement.setTypeface(null,Typeface.ITALIC);
		infoElement.setTextSize(12.0f);
		infoElement.setTextColor(color);
		linearLayout.addView(infoElement);
		
		TextView dateElement = new TextView(context);
		// Minute precision, year-month-day followed by hour:minute on a 24-hour clock.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		dateElement.setText(dateFormat.format(mDate));
		dateElement.setTypeface(null,Typeface.ITALIC);
		dateElement.setTextSize(12.0f);
		dateElement.setTextColor(color);
		linearLayout.addView(dateElement);

		TextView pointsText = new TextView(context);
		// A null score shows "0" instead of an empty cell.
		if(mScore != null) pointsText.setText(""+mScore.getPoints());
		else pointsText.setText("0");
		pointsText.setTypeface(null,Typeface.BOLD);
		pointsText.setTextColor(color);
		
		// The order of these addView calls fixes the column order: rank, details block, points.
		tableRow.addView(indexText);
		tableRow.addView(linearLayout);
		tableRow.addView(pointsText);

		return tableRow;
	}

}
