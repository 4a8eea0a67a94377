package se.lantatro.android.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Loads raw sound resources into a SoundPool and plays them, by resource id, while sounds are
 * enabled.
 */
public class SoundManager
{
	private Context mContext;
	private SoundPool mSoundPool = null;
	/** Pool sound ids, by raw resource id. */
	private HashMap<Integer, Integer> mSounds = new HashMap<Integer, Integer>();
	private boolean mEnabled = true;
	
	public SoundManager(Context aContext)
	{
		mContext = aContext;
	}
	
	/**
	 * Creates the pool; at most aMaxStreams sounds play at once.
	 */
	public void initialize(int aMaxStreams)
	{
		mSoundPool = new SoundPool.Builder()
				.setMaxStreams(aMaxStreams)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME)
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.build())
				.build();
	}
	
	/**
	 * Loads a raw resource so that playSound can play it.
	 */
	public void addSound(int aRawId)
	{
		mSounds.put(aRawId, mSoundPool.load(mContext, aRawId, 1));
	}
	
	/**
	 * Plays a sound added before, unless sounds are disabled.
	 */
	public void playSound(int aRawId)
	{
		if (mEnabled)
			mSoundPool.play(mSounds.get(aRawId), 1.0f, 1.0f, 1, 0, 1.0f);
	}
	
	public void enableSounds(boolean aEnabled)
	{
		mEnabled = aEnabled;
	}
	
	/**
	 * Frees the pool and its sounds.
	 */
	public void release()
	{
		mSoundPool.release();
		mSounds.clear();
	}
}
