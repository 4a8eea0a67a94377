/*
 * Extends RectF with an area, an overlap-fraction test and helpers that resize or move a rectangle
 * about its center.
 */
package se.lantatro.android.gfx;

import android.graphics.Point;
import android.graphics.RectF;

public class RectFE extends RectF 
{	
	public RectFE() {
		super();
	}
	
	public RectFE(RectFE r) {
		super(r);
	}

	public double calculateArea() {
		return super.width()*height();
	}
	
	/**
	 * True when the overlap covers more than the given fraction of other's area: overlap 50 over
	 * area 100 is 0.5.
	 */
	public boolean intersects(RectFE other, double percentage) {
		if (intersects(this, other)) {
			RectFE overlap = intersection(other);
			return (overlap.calculateArea()/other.calculateArea()) > percentage;
		}
		return false;
	}

	/**
	 * Takes the overlapping edges without checking that the rectangles meet, so disjoint ones give
	 * a negative width or height; intersects calls it only after RectF.intersects succeeds.
	 */
	public RectFE intersection(RectF r) {
		RectFE i = new RectFE();
		i.left = Math.max(this.left, r.left);
		i.top = Math.max(this.top, r.top);
		i.right = Math.min(this.right, r.right);
		i.bottom = Math.min(this.bottom, r.bottom);
		return i;
	}
	
	public RectFE copy() {
		return new RectFE(this);
	}
	
	public void setSize(Point size)
	{
		float x = this.centerX();
		float y = this.centerY();
		this.left = x - size.x/2;
		this.right = x + size.x/2;
		this.top = y - size.y/2;
		this.bottom = y + size.y/2;
	}
	
	/**
	 * Keeps the width and height and moves the center to (x, y).
	 */
	public void setCenter(float x, float y) {
		float w = this.width()/2;
		float h = this.height()/2;
		this.left = x-w;
		this.right = x+w;
		this.top = y-h;
		this.bottom = y+h;
	}
}
