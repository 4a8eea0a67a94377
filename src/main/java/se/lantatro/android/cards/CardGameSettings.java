/*
 * Keeps a player's game options as one serializable object stored in an app-private file. load
 * deserializes that file, and when it is missing, unreadable or not a CardGameSettings, it falls
 * back to reset. reset builds a fresh instance of the requested subclass and writes it straight
 * back with save. Every file error is swallowed, so callers always receive an object and never see
 * an exception from loading or saving.
 */
package se.lantatro.android.cards;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

public class CardGameSettings implements Serializable
{
	/**
	 * Fixed so a stored file keeps deserializing after compatible field changes; a mismatch would
	 * make load fall back to reset.
	 */
	private static final long serialVersionUID = 1L;

	private int mDifficultyLevel;
	/**
	 * 0 means turn three, 1 means turn one and 2 means turn three and one, as the getTurn and
	 * setTurn pairs below read and set it.
	 */
	private int mTurnType;
	private boolean mZoomAllowed;
	private String mCardBackside;
	private String mCardTable;
	private double mCardSpeed;
	private boolean mPlaySounds;
	private boolean mPlayWithHiddenCards;
	private Date mLastSavedDate;
	
	public static CardGameSettings load(Context aContext, String aFilename, Class<? extends CardGameSettings> aClassType)
	{
		CardGameSettings result = null;
		FileInputStream is = null;
		try
		{
			is = aContext.openFileInput(aFilename);
			ObjectInputStream stream = new ObjectInputStream(is);
			// A failed cast lands in the empty catch, like any I/O or class error, and leaves
			// result null, which triggers reset below.
			result = (CardGameSettings)stream.readObject();
			stream.close();
		}
		catch (Exception e) { }
		finally
		{
			try {
				if (is != null)
					is.close();
			} catch (Exception e2) { }
		}
		
		if (result == null)
			return reset(aContext, aFilename, aClassType);
		else
			return result;
	}
	
	public static CardGameSettings reset(Context aContext, String aFilename, Class<? extends CardGameSettings> aClassType)
	{
		CardGameSettings result = null;
		
		try
		{
			// Needs an accessible no-argument constructor on the subclass; if reflection cannot
			// create it, the base class with its defaults is used instead, without the subclass's
			// fields.
			result = aClassType.newInstance();
		}
		catch (IllegalAccessException e) { }
		catch (InstantiationException e) { }
		
		if (result == null)
			result = new CardGameSettings();
		
		// Saving at once means the next load finds a readable file instead of resetting again.
		result.save(aContext, aFilename);
		
		return result;
	}
	
	public CardGameSettings()
	{
		mDifficultyLevel = 1;
		mTurnType = 0;
		mZoomAllowed = false;
		mCardBackside = "";
		mCardTable = "";
		// The float literal widens exactly to 1.5, inside the 0.2 to 6 range that setCardSpeed
		// enforces.
		mCardSpeed = 1.5f;
		mPlaySounds = true;
		mPlayWithHiddenCards = false;
		mLastSavedDate = new Date();
	}
	
	public void save(Context aContext, String aFilename)
	{
		FileOutputStream fos = null;
		try
		{
			mLastSavedDate = new Date();
			// MODE_PRIVATE replaces any existing file of that name with this one.
			fos = aContext.openFileOutput(aFilename, Context.MODE_PRIVATE);
			ObjectOutputStream stream = new ObjectOutputStream(fos);
			mLastSavedDate = new Date();
			stream.writeObject(this);
			stream.close();
		}
		catch (IOException e) { }
		finally
		{
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e2) { }
		}
		
	}
	
	public int getDifficultyLevel()
	{
		return mDifficultyLevel;
	}
	
	public void setDifficultyLevel(int aLevel)
	{
		mDifficultyLevel = aLevel;
	}
	
	public boolean getZoomAllowed()
	{
		return mZoomAllowed;
	}
	
	public void setZoomAllowed(boolean aAllowed)
	{
		mZoomAllowed = aAllowed;
	}
	
	public String getCardBackside()
	{
		return mCardBackside;
	}
	
	public void setCardBackside(String aBackside)
	{
		mCardBackside = aBackside;
	}
	
	public String getCardTable()
	{
		return mCardTable;
	}
	
	public void setCardTable(String aTable)
	{
		mCardTable = aTable;
	}
	
	public boolean getTurnThree()
	{
		return mTurnType == 0;
	}
	
	public void setTurnThree()
	{
		mTurnType = 0;
	}
	
	public boolean getTurnOne()
	{
		return mTurnType == 1;
	}
	
	public void setTurnOne()
	{
		mTurnType = 1;
	}
	
	public boolean getTurnThreeAndOne()
	{
		return mTurnType == 2;
	}
	
	public void setTurnThreeAndOne()
	{
		mTurnType = 2;
	}
	
	public static double getMaxCardSpeed()
	{
		return 6;
	}
	
	public static double getMinCardSpeed()
	{
		return 0.2;
	}
	
	public double getCardSpeed()
	{
		return mCardSpeed;
	}
	
	/**
	 * Clamps into the range from getMinCardSpeed to getMaxCardSpeed; for example 10 becomes 6 and
	 * 0.1 becomes 0.2.
	 */
	public void setCardSpeed(double aSpeed)
	{
		mCardSpeed = Math.max(aSpeed, getMinCardSpeed());
		mCardSpeed = Math.min(mCardSpeed, getMaxCardSpeed());
	}
	
	public boolean getPlaySounds()
	{
		return mPlaySounds;
	}
	
	public void setPlaySounds(boolean aValues)
	{
		mPlaySounds = aValues;
	}
	
	/**
	 * Time stamp set by the last save of this object before it was serialized, or at construction
	 * if it was never saved.
	 */
	public Date getLastSaved()
	{
		return mLastSavedDate;
	}
	
	public boolean getPlayWithHiddenCards()
	{
		return mPlayWithHiddenCards;
	}
	
	public void setPlayWithHiddenCards(boolean aValue)
	{
		mPlayWithHiddenCards = aValue;
	}
}
