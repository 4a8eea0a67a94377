package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Locale;
import java.util.Random;

import se.lantatro.android.game.Score;

/**
 * Draws the status strip (points, cards removed and time) and the game-over text. Text sizes follow
 * the display density.
 */
public class StatusView {
	private static final int[]	SUCCESS_TEXTS = {
		R.string.gameOver_success0, R.string.gameOver_success1, R.string.gameOver_success2,
		R.string.gameOver_success3, R.string.gameOver_success4, R.string.gameOver_success5 };
	private static final int[]	UNSUCCESS_TEXTS = {
		R.string.gameOver_unsuccess0, R.string.gameOver_unsuccess1, R.string.gameOver_unsuccess2,
		R.string.gameOver_unsuccess3, R.string.gameOver_unsuccess4, R.string.gameOver_unsuccess5 };
	/** Status text size before scaling. */
	private static final float	TEXT_SIZE = 15.0f;
	
	private Context				mContext;
	private float				mScalingFactor;
	private float				mTextHeight;
	private Paint				mTextPaint;
	private Paint				mGameOverPaint;
	private Paint				mShadePaint;
	private String				mPointsText;
	private String				mCardsRemovedText;
	private String				mSuccessText;
	private String				mUnsuccessText;
	private Random				mRandom = new Random();
	
	public StatusView(Context context) {
		mContext = context;
		mScalingFactor = context.getResources().getDisplayMetrics().density;
		
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(0xFFFFFFFF);
		mTextPaint.setShadowLayer(2.0f, 0.0f, 0.0f, 0xFF000000);
		mTextPaint.setTextSize(TEXT_SIZE);
		mTextHeight = mTextPaint.descent() - mTextPaint.ascent();
		mTextPaint.setTextSize(TEXT_SIZE * mScalingFactor);
		
		mGameOverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGameOverPaint.setColor(0xFFFFFF80);
		mGameOverPaint.setTextAlign(Paint.Align.CENTER);
		mGameOverPaint.setShadowLayer(3.0f, 0.0f, 0.0f, 0xFF000000);
		mShadePaint = new Paint();
		mShadePaint.setColor(0xA0000000);
		
		mPointsText = context.getString(R.string.points);
		mCardsRemovedText = context.getString(R.string.cardsRemoved);
		randomizeGameOverText(context);
	}
	
	/** Height of one status line before scaling. */
	public float getTextHeight() {
		return mTextHeight;
	}
	
	public float getScalingFactor() {
		return mScalingFactor;
	}
	
	/**
	 * Picks the texts shown at the next game over, one for a win and one for a loss.
	 */
	public void randomizeGameOverText(Context context) {
		mSuccessText = context.getString(SUCCESS_TEXTS[mRandom.nextInt(SUCCESS_TEXTS.length)]);
		mUnsuccessText = context.getString(UNSUCCESS_TEXTS[mRandom.nextInt(UNSUCCESS_TEXTS.length)]);
	}
	
	/**
	 * Draws two status lines in the strip below the playing area, or at the top on a board with
	 * status location 1.
	 *
	 * @param board The card board, or null
	 */
	public void draw(Canvas c, Point displaySize, Score score, CardBoard board) {
		float lineHeight = mTextHeight * mScalingFactor;
		float top = displaySize.y - 2 * lineHeight;
		if (board != null && board.getStatusLocation() == 1) {
			top = 0.0f;
		}
		float margin = lineHeight / 2;
		float baseline = top - mTextPaint.ascent();
		
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		c.drawText(mPointsText + " " + score.getPoints(), margin, baseline, mTextPaint);
		int cardsRemoved = getCardsRemoved(score);
		if (cardsRemoved >= 0) {
			c.drawText(mCardsRemovedText + " " + cardsRemoved, margin, baseline + lineHeight, mTextPaint);
		}
		
		mTextPaint.setTextAlign(Paint.Align.RIGHT);
		c.drawText(String.format(Locale.US, "%d:%02d", score.getTime() / 60, score.getTime() % 60),
				displaySize.x - margin, baseline, mTextPaint);
	}
	
	/**
	 * Score has no count of removed cards of its own; a game's score details open with it.
	 *
	 * @return The number the details open with, or -1 when they open with none
	 */
	private int getCardsRemoved(Score score) {
		String details = score.getDetails(mContext);
		int end = 0;
		while (end < details.length() && Character.isDigit(details.charAt(end))) {
			++end;
		}
		return end > 0 ? Integer.parseInt(details.substring(0, end)) : -1;
	}
	
	/**
	 * Draws the picked game-over text on a dark band across the middle of the board.
	 */
	public void drawGameOver(Canvas c, Point displaySize, boolean victory) {
		String text = victory ? mSuccessText : mUnsuccessText;
		
		mGameOverPaint.setTextSize(displaySize.x / 10.0f);
		float width = mGameOverPaint.measureText(text);
		if (width > displaySize.x * 0.9f) {
			mGameOverPaint.setTextSize(mGameOverPaint.getTextSize() * displaySize.x * 0.9f / width);
		}
		
		float centerY = displaySize.y / 2.0f;
		float size = mGameOverPaint.getTextSize();
		c.drawRect(0, centerY - size, displaySize.x, centerY + size, mShadePaint);
		c.drawText(text, displaySize.x / 2.0f, centerY - (mGameOverPaint.ascent() + mGameOverPaint.descent()) / 2, mGameOverPaint);
	}
}
