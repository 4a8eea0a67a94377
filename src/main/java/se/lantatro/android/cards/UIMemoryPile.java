package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * The memory slot, a pile for one parked card. Its status shows the uses left above the slot and,
 * while a card is parked, marks the pile the card came from as locked.
 */
public class UIMemoryPile extends UIPile {
	private String			mLockedText;
	private Paint			mTextPaint;
	
	public UIMemoryPile(Point size, CardPile pile, Context context) {
		super(size, pile);
		
		mLockedText = context.getString(R.string.locked);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(0xFFFFFFFF);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setShadowLayer(2.0f, 0.0f, 0.0f, 0xFF000000);
	}
	
	/**
	 * Drawn before the cards, so the texts go just outside the card areas.
	 *
	 * @param c Canvas
	 * @param origin Pile the parked card came from, null when the slot is empty
	 * @param usesLeft Uses of the slot left in this game
	 */
	public void drawStatus(Canvas c, UIPile origin, int usesLeft) {
		mTextPaint.setTextSize(getArea().height() / 6.0f);
		float textHeight = mTextPaint.descent() - mTextPaint.ascent();
		
		c.drawText("" + usesLeft, getX(), getArea().top - mTextPaint.descent() - textHeight / 4, mTextPaint);
		
		if (origin != null) {
			c.drawText(mLockedText, origin.getX(), origin.getArea().bottom - mTextPaint.ascent() + textHeight / 4, mTextPaint);
		}
	}
}
