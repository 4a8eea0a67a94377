package se.lantatro.android.cards;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Random;
import java.util.Vector;

/**
 * Fireworks: explosions burst at random points of an area for a given time. It cannot be stopped
 * early, and lives until its last explosion has faded.
 */
public class UIFirework extends UIActionElement {
	/** Seconds between two bursts. */
	private static final double				BURST_INTERVAL = 0.35;
	
	private RectF							mArea;
	private double							mDuration;
	private double							mTime = 0.0;
	private double							mNextBurst = 0.0;
	private Random							mRandom = new Random();
	private Vector<FireworkExplosion>		mExplosions = new Vector<FireworkExplosion>();
	
	/**
	 * @param area Area where the explosions burst
	 * @param seconds How long new explosions burst
	 */
	public UIFirework(RectF area, double seconds) {
		mArea = new RectF(area);
		mDuration = seconds;
	}
	
	@Override
	public boolean isAlive() {
		return mTime < mDuration || mExplosions.size() > 0;
	}
	
	/**
	 * Fireworks play to the end.
	 */
	@Override
	public void onStopRequest() {
	}
	
	@Override
	public void update(double dt) {
		mTime += dt;
		
		if (mTime < mDuration && mTime >= mNextBurst) {
			mNextBurst = mTime + BURST_INTERVAL;
			mExplosions.add(new FireworkExplosion(new PointF(
					mArea.left + mRandom.nextFloat() * mArea.width(),
					mArea.top + mRandom.nextFloat() * mArea.height())));
		}
		
		for (int i = 0; i < mExplosions.size(); ++i) {
			mExplosions.get(i).update((float)dt);
			if (!mExplosions.get(i).isAlive()) {
				mExplosions.remove(i);
				--i;
			}
		}
	}
	
	@Override
	public void draw(Canvas c) {
		for (int i = 0; i < mExplosions.size(); ++i) {
			mExplosions.get(i).draw(c);
		}
	}
}
