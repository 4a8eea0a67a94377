package se.lantatro.android.cards;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import se.lantatro.android.gfx.RectFE;

/**
 * Base of everything drawn on the card table: an area placed by its centre, and a visibility flag.
 * All elements share one CardGraphics, set once by the engine.
 */
public abstract class UIElement {
	protected static CardGraphics	mCardGraphics = null;
	private static final Paint		mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	
	private RectFE					mArea = new RectFE();
	private boolean					mVisible = true;
	
	public static void setCardGraphics(CardGraphics cardGraphics) {
		mCardGraphics = cardGraphics;
	}
	
	/**
	 * The live area, so callers that change it move the element.
	 */
	public RectFE getArea() {
		return mArea;
	}
	
	public float getX() {
		return mArea.centerX();
	}
	
	public float getY() {
		return mArea.centerY();
	}
	
	/**
	 * Places the centre of the element at (x, y).
	 */
	public void setLocation(float x, float y) {
		mArea.setCenter(x, y);
	}
	
	/**
	 * Resizes the element about its centre.
	 */
	public void setSize(Point size) {
		mArea.setSize(size);
	}
	
	public boolean isVisible() {
		return mVisible;
	}
	
	public void setVisible(boolean visible) {
		mVisible = visible;
	}
	
	public boolean contains(Point p) {
		return mArea.contains(p.x, p.y);
	}
	
	/**
	 * True when more than the given fraction of the other element's area lies inside this one.
	 */
	public boolean intersects(UIElement element, float tolerance) {
		return mArea.intersects(element.getArea(), tolerance);
	}
	
	/**
	 * Paint that filters bitmaps scaled into an element's area.
	 */
	public Paint getBitmapPaint() {
		return mBitmapPaint;
	}
	
	public abstract void draw(Canvas c);
}
