package se.lantatro.acesremain;

import java.io.Serializable;
import java.util.Date;

// Stores a high-score item and indicates which date it was created
public class HighscoreItem implements Serializable
{
	/**
	 * This id is fixed so serialized items keep deserializing while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int numActions;
	private int numCardsRemoved;
	private int numMemoryUses;
	private int playingTime;
	private int score;
	private String playerName;
	private Date scoreDate;
	
	// A default high score list item
	public static HighscoreItem defaultItem()
	{
		// A placeholder entry that has score 0 and playing time 9999, used to fill a list that has
		// no real scores.
		return new HighscoreItem
		(
			0, 
			0, 
			0, 
			9999, 
			0, 
			"--- Aces Remain ---"
		);
	}	
	
	// An item to be added to the list of presumed highscores
	public HighscoreItem(int nActions, int nCardsRemoved, int nMemoryUses, int nPlayingTime, int nScore, String nPlayerName)
	{
		numActions = nActions;
		numCardsRemoved = nCardsRemoved;
		numMemoryUses = nMemoryUses;
		playingTime = nPlayingTime;
		score = nScore;
		playerName = nPlayerName;
		// The date is taken when the item is constructed, not passed in by the caller.
		scoreDate = new Date();				
	}
	
	// Returns the score
	public int getScore()
	{
		return score;
	}

	// Returns player name
	public String getPlayerName()
	{
		return playerName;
	}
	
	// Returns number of actions
	public int getNumActions()
	{
		return numActions;
	}
	
	// Returns the playing time
	public int getPlayingTime()
	{
		return playingTime;
	}

	// Returns number of cards removed
	public int getNumCardsRemoved()
	{
		return numCardsRemoved;
	}
	
	// Returns number of memory uses
	public int getNumMemoryUses()
	{
		return numMemoryUses;
	}
	
	// Returns scoreDate
	public Date getScoreDate()
	{
		return scoreDate;
	}

}
