/*
 * Counts eliminated cards, actions and memory uses next to the time kept by the base Score, and
 * turns them into points and result text. Each award method raises one counter and returns the
 * point change for that event. getPoints recomputes the total from the counters, and the game is
 * won after 48 eliminations.
 */
package se.lantatro.acesremain;

import android.content.Context;

import se.lantatro.android.game.Score;

public class AcesRemainScore extends Score 
{
	private static final long serialVersionUID = 1L;
	
	private boolean mUseExtraBonus = true;
	
	private int  mNumEliminatedCards = 0;
	private int  mNumActions         = 0;
	private int  mNumMemoryUses      = 0;
	
	/**
	 * Replaces all four counts at once without using the award methods; the extra-bonus flag is
	 * left as it is.
	 */
	public void setValues(int eliminatedCards, int actions, int memoryUses, int time)
	{
		mNumEliminatedCards = eliminatedCards;
		mNumActions         = actions;
		mNumMemoryUses      = memoryUses;
		
		setTime(time);
	}
			
	@Override
	public int getPoints()
	{
		// Reward 150 points per eliminated card, plus an optional bonus of 250
		// Subtract seconds, actions and memory uses
		int points = mNumEliminatedCards * 150 - getTime() * 5 - mNumActions * 8 - mNumMemoryUses*150;		
		// The floor of zero is applied before the per-card point is added, so a heavy penalty
		// still leaves one point per eliminated card.
		points = Math.max(mUseExtraBonus ? points + (mNumEliminatedCards > 0 ? 250 : 0) : points, 0);
		
		// Add one point for each eliminated card to account for true skill when a game cannot be won anyway
		points += mNumEliminatedCards;
		
		return points;
	}
	
	@Override
	public String getDetails(Context context) 
	{
		String details = ""; 
		     
		// Two lines: cards and seconds, then actions and memory uses.
		details += mNumEliminatedCards  + " " + context.getString(R.string.highscore_cards) + ", ";
		details += getTime() + " "      + context.getString(R.string.highscore_seconds) + "\n";	
		details += mNumActions + " "    + context.getString(R.string.highscore_actions) + ", ";			
		details += mNumMemoryUses + " " + context.getString(R.string.highscore_memory_uses);
		
		return details;
	}
	
	@Override
	public String getFormatedDetails(Context context)
	{
		String details = "";		
		         
		// A header line followed by one line each for cards, seconds, actions and memory uses.
		details += context.getString(R.string.highscore_result1);		
		details += "\n" + context.getString(R.string.highscore_result2) + " " + mNumEliminatedCards + " " + context.getString(R.string.highscore_cards);
		details += "\n" + context.getString(R.string.highscore_result3) + " " + getTime() + " "      + context.getString(R.string.highscore_seconds);
		details += "\n" + context.getString(R.string.highscore_result4) + " " + mNumActions + " "    + context.getString(R.string.highscore_actions);		
		details += "\n" + context.getString(R.string.highscore_result5) + " " + mNumMemoryUses + " " + context.getString(R.string.highscore_times);
			   
		return details;
	}
	
	@Override
	public boolean isVictory()
	{
		return mNumEliminatedCards == 48;
	}
	
	public void setExtraBonus(boolean add)
	{
		mUseExtraBonus = add;
	}
	
	public int awardForElimination()
	{
		mNumEliminatedCards++;
		return 150;
	}
	
	public int awardForMemoryUse()
	{
		mNumMemoryUses++;
		return -150;
	}
	
	public int awardForAction()
	{
		mNumActions++;
		// Returns no points directly; the 8-point cost per action only shows up in getPoints.
		return 0;
	}	
}
