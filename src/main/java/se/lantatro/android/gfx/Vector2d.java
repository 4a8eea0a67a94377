/*
 * Holds a mutable 2D vector of doubles that can be scaled and normalized in place.
 */
package se.lantatro.android.gfx;

public class Vector2d {

	private double x, y;
	
	public Vector2d(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	public Vector2d(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public double getX() {
		return this.x;
	}
	
	public double getY() {
		return this.y;
	}

	public double getLength() {
		return Math.sqrt(x*x+y*y);
	}
	
	public void normalize() {
		double len = getLength();
		// Vectors of length at most 0.00001 are left unchanged.
		if (len>.00001){
			x /= len;
			y /= len;
		}	
	}

	public void multiplyBy(double mult) {
		x *= mult;
		y *= mult;	
	}
	
}
