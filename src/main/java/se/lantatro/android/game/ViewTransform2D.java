/*
 * Keeps a pan-and-zoom transform for drawing a 2D scene on a Canvas, with a scene point p shown at
 * p*scale + translate. calculateMidPoint sets the pivot that scale zooms about, translate pans
 * within a zoom-dependent bound, save and restore snapshot the state, and update animates a
 * delayed zoom-out to the minimum zoom.
 */
package se.lantatro.android.game;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

public class ViewTransform2D {
	
	private PointF mTranslate = new PointF();
	private PointF mTranslateSave = new PointF();
	private float mScale;
	private float mScaleSave;
	private PointF mScaleMidPoint = new PointF();
	private PointF mTransformedMidPoint = new PointF();	
	private PointF	mDisplayBound = new PointF();
	private boolean mZoomOut = false;
	private double mZoomOutDelay;
	private float mMinZoom;
	private float mMaxZoom;
	
	public ViewTransform2D(float boundx, float boundy, float minzoom, float maxzoom)	
	{
		mDisplayBound.set(boundx, boundy);
		mMinZoom = minzoom;
		mMaxZoom = maxzoom;
	}
	
	public void setBound(float boundx, float boundy)
	{
		mDisplayBound.set(boundx, boundy);
	}
	
	public void setScale(float minzoom, float maxzoom)
	{
		mMinZoom = minzoom;
		mMaxZoom = maxzoom;
	}
		
	public void zoomOut(double delay)
	{
		mZoomOut = true;
		mZoomOutDelay = delay;
	}
	
	/**
	 * Once the delay runs out, each call multiplies the scale by 1 - 1.5*dt, so dt = 0.1 gives
	 * 0.85 per frame.
	 */
	public void update(double dt)
	{
		if(mZoomOut)
		{
			if( mZoomOutDelay <= 0.0 )
			{
				scale((float) (1.0-(dt*1.5)));
				// save() clears mZoomOut, so it is set again below; zooming out stops when the
				// scale reaches mMinZoom.
				save();
				mZoomOut = true;
				if( mScale == mMinZoom )
				{
					mZoomOut = false;
				}
			}
			else
			{
				mZoomOutDelay-= dt;				
			}
		}
	}
	
	public void reset()
	{
		mTranslate.set(0.0f, 0.0f);
		mScale = mMinZoom;
		mScaleMidPoint.set(0.0f, 0.0f);
		mZoomOut = false;
		save();
	}
	
	public void applyTo(Canvas c)
	{		
		c.translate(mTranslate.x, mTranslate.y);
		c.scale(mScale, mScale);
	}
	
	/**
	 * Maps a scene point to canvas output coordinates, matching what applyTo installs.
	 */
	public void inverseTransform(PointF p) {
		p.x*= mScale;
		p.y*= mScale;
		p.offset(mTranslate.x, mTranslate.y);
	}
	
	public void transform(PointF p)
	{
		p.offset(-mTranslate.x , -mTranslate.y );
		p.x/= mScale;
		p.y/= mScale;
	}

	public void save() {
		mTranslateSave.set(mTranslate);
		mScaleSave = mScale;
		mZoomOut = false;
	}
	
	 public void restore() {
		 mTranslate.set(mTranslateSave);
		 mScale = mScaleSave;
		 mZoomOut = false;
	 }
	 
	/**
	 * Needs at least two pointers in the event; the pivot is stored in scene coordinates.
	 */
	public void calculateMidPoint(MotionEvent event)
	{
		float xpos = event.getX( 0 ) + event.getX( 1 );
		float ypos = event.getY( 0 ) + event.getY( 1 );
		mScaleMidPoint.set(xpos/2f, ypos/2f);
		
		transform(mScaleMidPoint);
	}
		
	public void translate(float x, float y)
	{
		mTranslate.offset(x, y);
		
		// Clamps translation to [-bound*(scale - minZoom), 0]: with bound 100, minimum zoom 1 and
		// scale 2, x stays in [-100, 0].
		if(-1.0f * mTranslate.x < 0f)
		{
			mTranslate.x = 0f;
		}
		else if( -1.0f * mTranslate.x > mDisplayBound.x*(mScale-mMinZoom))
		{
			mTranslate.x = mDisplayBound.x*(mMinZoom-mScale );
		}
		
		if(-1.0f * mTranslate.y < 0f)
		{
			mTranslate.y = 0f;
		}
		else if( -1.0f * mTranslate.y > mDisplayBound.y*(mScale-mMinZoom))
		{
			mTranslate.y = mDisplayBound.y*(mMinZoom-mScale );
		}
	}
	
	public void scale(float scalefactor)
	{	
		// Takes the pivot's screen position before zooming; after zooming, its scene offset times
		// the new scale is the shift that puts the pivot back at that spot, before translate
		// clamps it.
		mTransformedMidPoint.set(mScaleMidPoint);
		inverseTransform(mTransformedMidPoint);
		
		mScale*=scalefactor;
		
		if( mScale < mMinZoom )
		{
			mScale = mMinZoom;
		}
		if( mScale > mMaxZoom )
		{
			mScale = mMaxZoom;
		}
		
		transform(mTransformedMidPoint);
		mTransformedMidPoint.x-=mScaleMidPoint.x;
		mTransformedMidPoint.y-=mScaleMidPoint.y;
		
		translate(mTransformedMidPoint.x*mScale, mTransformedMidPoint.y*mScale);
	}
}
