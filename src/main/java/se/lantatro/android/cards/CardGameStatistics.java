/*
 * Tracks win and loss totals, streaks, completion times and best score across games, persisted as
 * one serialized object in an app-private file. load reads that file and falls back to reset,
 * which writes a fresh zeroed record, so callers always get an object; save swallows I/O errors.
 * Each finished game goes through addScore, which routes to addVictory or addLoss. The getters
 * derive losses and the percentage strings from the stored totals.
 */
package se.lantatro.android.cards;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;

import se.lantatro.android.game.Score;

public class CardGameStatistics implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private int mTotalWins;
	private int mTotalGames;
	private int mCurrentWinStreak;
	private int mBestWinStreak;
	
	private int mBestCompletionTime;
	private int mAverageCompletionTime;
	private int mBestScore;
	
	/**
	 * Private, so new records come only from reset; deserialization restores the fields without
	 * calling it.
	 */
	private CardGameStatistics()
	{
		mTotalWins = 0;
		mTotalGames = 0;
		
		mCurrentWinStreak = 0;
		mBestWinStreak = 0;
		
		// High starting value, so the first recorded win time below it replaces it; until any win
		// it reads as 99999.
		mBestCompletionTime = 99999;
		mAverageCompletionTime = 0;
		mBestScore = 0;
	}
	
	public static CardGameStatistics reset(Context aContext, String aFileName)
	{
		CardGameStatistics result = new CardGameStatistics();
		result.save(aContext, aFileName);
		return result;
	}
	
	public static CardGameStatistics load(Context aContext, String aFileName)
	{
		CardGameStatistics result = null;
		FileInputStream is = null;
		try
		{
			is = aContext.openFileInput(aFileName);
			ObjectInputStream stream = new ObjectInputStream(is);
			// Any read or cast error is caught and leaves result null, which leads to reset and
			// overwrites the file.
			result = (CardGameStatistics)stream.readObject();
			stream.close();
		}
		catch (Exception e){ }
		finally
		{
			try
			{
				if (is != null)
					is.close();
			} catch (Exception e2) { }
		}
		
		if (result == null)
			return reset(aContext, aFileName);
		else
			return result;
	}
	
	public void save(Context aContext, String aFileName)
	{
		FileOutputStream fos = null;
		try
		{
			fos = aContext.openFileOutput(aFileName, Context.MODE_PRIVATE);
			ObjectOutputStream stream = new ObjectOutputStream(fos);
			stream.writeObject(this);
			stream.close();
		}
		catch (IOException e){ }
		finally
		{
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e2) { }
		}
	}
	
	public void addScore(Score aScore)
	{
		if (aScore.isVictory())
			addVictory(aScore.getPoints(), aScore.getTime());
		else
			addLoss(aScore.getPoints());
	}
	
	public void addVictory(int aScore, int aCompletionTime)
	{
		++mCurrentWinStreak;
		if (mCurrentWinStreak > mBestWinStreak)
			mBestWinStreak = mCurrentWinStreak;
		
		if (aCompletionTime < mBestCompletionTime)
			mBestCompletionTime = aCompletionTime;
		
		// Rebuilds the running sum from the integer average before adding the new time. With an
		// average of 10 over 2 wins and a new time of 15, the total is 35 and the new average is
		// 35 / 3 = 11, so truncation carries forward.
		int totalTime = mAverageCompletionTime * mTotalWins + aCompletionTime;
		++mTotalWins;
		++mTotalGames;
		mAverageCompletionTime = (totalTime / mTotalWins);
		
		if (aScore > mBestScore)
			mBestScore = aScore;
	}
	
	public void addLoss(int aScore)
	{
		// A loss only breaks the current streak; the best streak and the win count stay, and
		// losses are derived as games minus wins.
		mCurrentWinStreak = 0;
		
		++mTotalGames;
		
		if (aScore > mBestScore)
			mBestScore = aScore;
	}
	
	public int getCurrentWinStreak()
	{
		return mCurrentWinStreak;
	}
	
	public int getBestWinStreak()
	{
		return mBestWinStreak;
	}
	
	public int getBestCompletionTime()
	{
		return mBestCompletionTime;
	}
	
	public int getAverageCompletionTime()
	{
		return mAverageCompletionTime;
	}
	
	public int getTotalVictories()
	{
		return mTotalWins;
	}
	
	public int getTotalGames()
	{
		return mTotalGames;
	}
	
	public int getBestScore()
	{
		return mBestScore;
	}
	
	public int getTotalLosses()
	{
		return mTotalGames - mTotalWins;
	}
	
	public String getPercentageVictories()
	{
		// With no games recorded, the fixed "0.0 %" string is returned, which avoids a division by
		// zero.
		if (mTotalGames > 0)
		{
			// For 3 wins in 7 games this gives 42.857..., which "#.##" formats as 42.86 using the
			// default locale's decimal separator.
			double result = (((double)mTotalWins)/mTotalGames)*100.0f;
			DecimalFormat format = new DecimalFormat("#.##");
			return format.format(result) + " %";
		}
		else
			return "0.0 %";
	}
	
	public String getPercentageLosses()
	{
		if (mTotalGames > 0)
		{
			double result = (((double)(mTotalGames - mTotalWins))/mTotalGames)*100.0f;
			DecimalFormat format = new DecimalFormat("#.##");
			return format.format(result) + " %";
		}
		else
			return "0.0 %";
	}
}
