/*
 * Animates one burst of 50 points starting at a center point, in a random colour with each channel
 * 128 or 255. update pulls the velocities downward, caps their speed, moves the points and fades
 * the alpha. draw renders the points only while the burst is alive. The burst dies when alpha
 * would fall below 10 or total time passes 15.
 */
package se.lantatro.android.cards;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

public class FireworkExplosion {
	private Random			mRandom;
    private int				mNumParticles;
    /**
     * Interleaved x,y pairs, the layout Canvas.drawPoints reads.
     */
    private float[]			mParticles;	// Explosion particle positions
    private float[]			mVelocities;
    private Paint			mPaint;
    private int red;
    private int green;
    private int blue;
    private int alpha;
    private float mMaxParticleSpeed;
    private float mTime;
    private boolean mAlive;
    
	public FireworkExplosion(PointF center) {
		super();

		mRandom = new Random();
		mNumParticles = 50;
		mAlive = true;
		mTime = 0;
		mMaxParticleSpeed = 350;
		
		mParticles = new float[mNumParticles * 2];
		mVelocities = new float[mNumParticles * 2];
		for (int i = 0; i < mNumParticles; ++i) {
			int x = 2 * i;
			int y = x + 1;
			float posX = center.x;
			float posY = center.y;
			float velX, velY;
			// Each axis starts in [-32.5, 32.5).
			velX = (mRandom.nextFloat() - 0.5f) * 65.0f;
			velY = (mRandom.nextFloat() - 0.5f) * 65.0f;
			mParticles[x] = posX;
			mParticles[y] = posY;
			mVelocities[x] = velX;
			mVelocities[y] = velY;
		}
		
		// Set color
		red = mRandom.nextBoolean() ? 128 : 255;
		green = mRandom.nextBoolean() ? 128 : 255;
		blue = mRandom.nextBoolean() ? 128 : 255;
		alpha = 255;
		mPaint = new Paint();
		mPaint.setColor(Color.rgb(red, green, blue));
		mPaint.setAlpha(alpha);
		mPaint.setStrokeWidth(1);
	}
	
	public boolean isAlive() {
		return mAlive;
	}
	
	public void draw(Canvas canvas) {
		if (mAlive) {
			canvas.drawPoints(mParticles, mPaint);
		}

	}

	public void update(float delta) {
		mTime += delta;
		
		for (int i = 0; i < mNumParticles; ++i) {
			int x = 2 * i;
			int y = x + 1;
			// Positive y points down on a Canvas, so this is a downward pull of 12.8 per unit of
			// time squared.
			mVelocities[y] += 12.8f * delta;
			float velSq =   mVelocities[x] * mVelocities[x]
						  + mVelocities[y] * mVelocities[y];
			// The velocity is rescaled to the cap and keeps its direction: with a cap of 350,
			// (300, 400) of length 500 becomes (210, 280).
			if (velSq > mMaxParticleSpeed * mMaxParticleSpeed) {
				// Set max speed
				float vel = (float)Math.sqrt(velSq);
				mVelocities[x] /= vel;
				mVelocities[y] /= vel;
				mVelocities[x] *= mMaxParticleSpeed;
				mVelocities[y] *= mMaxParticleSpeed;
			}
			mParticles[x] += mVelocities[x] * delta;
			mParticles[y] += mVelocities[y] * delta;
		}
		// The fade is per call, not per delta: 255 reaches 5 on the 50th update, which ends the
		// burst.
		alpha -= 5;
		if (alpha < 10) {
			alpha = 10;
			mAlive = false;
		}
		mPaint.setAlpha(alpha);
		
		if (mTime > 15) {
			mAlive = false;
		}
	}
	
	

}
