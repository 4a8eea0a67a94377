/*
 * Holds a prerendered background bitmap with the board size, a border and a playing area that
 * starts at the board size and shrinks. Getters hand out the internal Point objects, so caller
 * changes alter the board.
 */
package se.lantatro.android.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

public class CardBoard {
	private Bitmap mBackground;
	private Point mSize;
	private Point mBorderSize;
	private Point mPlayingArea;
	private int mStatusLocation = 0;

	public CardBoard(Bitmap background, Point boardSize) {
		mSize = new Point(boardSize);
		mBorderSize = new Point();
		mBackground = background;
		mPlayingArea = new Point(boardSize);
	}
	
	public void setBorderSize(Point border) {
		mBorderSize.set(border.x, border.y); 
		// Recomputed from the full size on each call, discarding any earlier height reduction:
		// 480×800 with border 20×30 gives 440×740.
		mPlayingArea.set(mSize.x - 2 * mBorderSize.x, mSize.y - 2 * mBorderSize.y);
	}
	
	public int getStatusLocation() {
		return mStatusLocation;
	}

	public void setStatusLocation(int statusLocation) {
		this.mStatusLocation = statusLocation;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(mBackground, 0, 0, null);
	}
	
	public Point getPlayingAreaSize() {
		return mPlayingArea;
	}

	public void decreasePlayingAreaHeight(float delta) {
		// Skipped unless the result stays positive; a fractional delta is truncated by the int
		// compound assignment.
		if( mPlayingArea.y - delta > 0 ) {
			mPlayingArea.y -= delta;
		}
	}
	
	public Point getBorderSize() {
		return mBorderSize;
	}

	public Point getBoardSize() {
		return mSize;
	}
}
