/*
 * Holds the card image matrix and hands out bitmaps by index, and it draws pile drop-restriction
 * labels centered in a frame. Once setCardImages runs, images follow a fixed layout: the empty
 * slot at 52, three end-of-pile images at 53 to 55, and card backs from 56 up. Until images are
 * supplied, every image getter returns null and the label font is sized for a placeholder 10 by 10
 * card.
 */
package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import java.util.Random;

import se.lantatro.android.gfx.ImageMatrix;
import se.lantatro.android.gfx.RectFE;

public class CardGraphics
{
	private Paint mCenterDropFont;	
	private Point mCardSize;
	private float mDropRestrictionTextHeightOffset;
	private ImageMatrix mCardImages;
	private int mCardBacksideIndex;
	private int mEmptyIndex;
	private int mEndOfPileRecycleIndex;
	private int mEndOfPileRecycle2Index;
	private int mEndOfPileIndex;
	private String[] mDropRestrictionText;
	
	public CardGraphics(Context aContext)
	{
		mCenterDropFont = new Paint();
		// Placeholder size; the text size is 10 / 2.5 = 4 until setCardImages supplies the real
		// width.
		mCardSize = new Point(10, 10);
		mCardBacksideIndex = 0;
		mEmptyIndex = 0;
		mEndOfPileIndex = 0;
		mEndOfPileRecycleIndex = 0;
		mEndOfPileRecycle2Index = 0;
		mCardImages = null;
		mDropRestrictionTextHeightOffset = 0;
		
		Typeface type = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
		
		mCenterDropFont.setColor(0xFFFFFFFF);
		mCenterDropFont.setTypeface(type);
		mCenterDropFont.setTextSize(mCardSize.x / 2.5f);
		mCenterDropFont.setTextAlign(Paint.Align.CENTER);
		mCenterDropFont.setAntiAlias(true);
		mCenterDropFont.setSubpixelText(true);
		mCenterDropFont.setShadowLayer(2.0f, 0.0f, 0.0f, 0xFF000000);
		
		// Labels that drawCardDropRestriction picks by index.
		mDropRestrictionText = aContext.getResources().getStringArray(R.array.pileDropRestrictionText);
		
		// ascent is negative, so this is half of the glyph height above the baseline minus the
		// descent. For an ascent of -30 and a descent of 8 it is (30 - 8) * 0.5 = 11, which lowers
		// the baseline so the text looks vertically centered.
		mDropRestrictionTextHeightOffset = (-mCenterDropFont.ascent() - mCenterDropFont.descent()) * 0.5f;
	}
	
	public void setCardImages(ImageMatrix aCardImages)
	{
		mCardImages = aCardImages;
		if (mCardImages != null)
		{
			// These fixed slots overwrite any earlier setEmptyCardIndex call, so that override
			// must come after this method.
			mEmptyIndex = 52;
			mEndOfPileIndex = 53;
			mEndOfPileRecycleIndex = 54;
			mEndOfPileRecycle2Index = 55;
			
			mCardSize.set(mCardImages.getImageSize().x, mCardImages.getImageSize().y);
			// Label size tracks card width, so a 100 pixel wide card gives 40. The offset must be
			// recomputed because it depends on the new font metrics.
			mCenterDropFont.setTextSize(mCardSize.x / 2.5f);
			mDropRestrictionTextHeightOffset = (-mCenterDropFont.ascent() - mCenterDropFont.descent()) * 0.5f;
		}
	}
	
	public void setEmptyCardIndex(int aIndex)
	{
		mEmptyIndex = aIndex;
	}
	
	public Bitmap getEmptyImage()
	{
		if (mCardImages != null)
			return mCardImages.getImage(mEmptyIndex);
		else
			return null;
	}
	
	public Bitmap getBackImage()
	{
		if (mCardImages != null)
			return mCardImages.getImage(mCardBacksideIndex);
		else
			return null;
	}
	
	public Bitmap getEndOfPileImage()
	{
		if (mCardImages != null)
			return mCardImages.getImage(mEndOfPileIndex);
		else
			return null;	
	}
	
	public Bitmap getEndOfPileRecyclableImage()
	{
		if (mCardImages != null)
			return mCardImages.getImage(mEndOfPileRecycleIndex);
		else
			return null;			
	}
	
	public Bitmap getEndOfPileRecyclableImage2()
	{
		if (mCardImages != null)
			return mCardImages.getImage(mEndOfPileRecycle2Index);
		else
			return null;			
	}
	
	public Bitmap getCardImage(int aIndex)
	{
		if (mCardImages != null)
			return mCardImages.getImage(aIndex);
		else
			return null;
	}
	
	public void randomizeBackCard()
	{
		if (mCardImages != null)
		{
			Random generator = new Random();
			// Picks an index from 56, the first back after the end-of-pile images, up to the image
			// count minus one; the matrix must hold more than 56 images, since nextInt throws on a
			// bound of zero or less.
			mCardBacksideIndex = generator.nextInt(mCardImages.getNumImages() - 56) + 56;
		}
	}
	
	public void setBackCardIndex(int aIndex)
	{
		if (mCardImages != null)
		{
			// Ignored while no images are set or when the index is negative; no upper bound is
			// checked here.
			if (aIndex >= 0)
				mCardBacksideIndex = aIndex;
		}
	}
	
	public void drawCardDropRestriction(Canvas aCanvas, RectFE aFrame, int aIndex)
	{
		// Out-of-range indexes draw nothing rather than throwing.
		if (aIndex >= 0 && aIndex < mDropRestrictionText.length)
		{
			aCanvas.drawText(mDropRestrictionText[aIndex], aFrame.centerX(), aFrame.centerY() + mDropRestrictionTextHeightOffset, mCenterDropFont);
		}
	}
}
