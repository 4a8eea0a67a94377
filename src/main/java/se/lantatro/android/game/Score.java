package se.lantatro.android.game;

import android.content.Context;

import java.io.Serializable;

/**
 * Common score management class.
 *
 */
public class Score
	implements Serializable
{
	//All serializables need a UID.
	private static final long serialVersionUID = 1L;
	
	/**
	 * Internal tracker of time spent in the game. This is just the pure elapsed 
	 * time.
	 */
	private int mElapsedTime = 0;
	
	/**
	 * See if this score is greater-than the other. Should be used to keep an
	 * highscore list, and compare to see if new scores should be placed on it.
	 *
	 * @param other Other score, most likely on the list.
	 * @return Whether this score is better or not.
	 */
	public final boolean greaterThan(Score other)
	{
		// A null other is always beaten, so the first entry of an empty list always qualifies.
		if (other != null)
		{
			// Equal points are not greater, so a tie does not displace an existing entry.
			if (getPoints() > other.getPoints())
				return true;
			else
				return false;
		}
		else
			return true;
	}
	
	/**
	 * Get the points for this score. The score object contains a point value of
	 * some sort.
	 *
	 * @return The point value of this score.
	 */
	public int getPoints()
	{
		// With this base value, greaterThan is false against any non-null score. Subclasses must
		// override it to rank.
		return 0;
	}
	
	/**
	 * Was this a victory or not?
	 *
	 * @return True if it was a victory, false otherwise.
	 */
	public boolean isVictory()
	{
		// GameEngine passes this value to listeners on stop and on game over. The base class
		// always reports a loss.
		return false;
	}
	
	/**
	 * Set the time for this score. Default behaviour is simply to set the
	 * elapsed time member.
	 *
	 * @param time Time elapsed.
	 */
	public final void setTime(int time)
	{
		// The unit is whatever the caller uses, since this value is only stored.
		mElapsedTime = time;
	}
	
	/**
	 * Get internal tracker of elapsed time.
	 *
	 * @return Elapsed time.
	 */
	public final int getTime()
	{
		return mElapsedTime;
	}
	
	/**
	 * Get some details about this score, like how much time it took to get it
	 * and things like that. The context is there in order to let a game difficulty
	 * class get to the stored string resources.
	 *
	 * @return Details.
	 */
	public String getDetails(Context context)
	{
		return "";
	}
	
	public String getFormatedDetails(Context context)
	{
		return "";
	}
}
