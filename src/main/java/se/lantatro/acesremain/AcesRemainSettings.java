/*
 * Adds a memory-slot option, off by default, to the base card settings; the constructor turns
 * zooming off and calls setTurnOne.
 */
package se.lantatro.acesremain;

import se.lantatro.android.cards.CardGameSettings;

public class AcesRemainSettings extends CardGameSettings 
{
	private static final long serialVersionUID = 1L;
	
	private boolean mUseMemorySlot = false;
	
	public AcesRemainSettings()
	{
		super();
		
		setZoomAllowed(false);
		setTurnOne();
	}
		
	public void setPlayWithMemorySlot(boolean on)
	{
		mUseMemorySlot = on;
	}
	
	public boolean getPlayWithMemorySlot()
	{
		return mUseMemorySlot;
	}		
}
