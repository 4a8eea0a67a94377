package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;

import org.xml.sax.Attributes;

/**
 * Paints the elements of a card deck description onto card bitmaps. Positions and sizes in the
 * description are fractions of the card: x and w of its width, y, h, size and r of its height, so
 * one description serves every card size.
 */
public class CardImagePainter
{
	private Context mContext;
	private Point mSize;
	private Paint mPaint;
	private String mSuitSymbol = "";
	private int mSuitColor = Color.BLACK;
	private String mRank = "";
	
	public CardImagePainter(Context aContext, Point aSize)
	{
		mContext = aContext;
		mSize = new Point(aSize);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
	}
	
	public Point getSize()
	{
		return mSize;
	}
	
	/**
	 * A suit gives the symbol and colour that its cards' symbols use.
	 */
	public void extractSuitInfo(Attributes aAttributes)
	{
		mSuitSymbol = text(aAttributes, "symbol", "");
		mSuitColor = color(aAttributes, "color", Color.BLACK);
	}
	
	/**
	 * A card gives the rank that its index symbol shows.
	 */
	public void extractCardInfo(Attributes aAttributes)
	{
		mRank = text(aAttributes, "rank", "");
	}
	
	/**
	 * Fills the whole card, white unless a color is given, with rounded corners.
	 * @return true, so that drawFinish frames the card when it ends
	 */
	public boolean drawBackground(Canvas aCanvas, Attributes aAttributes)
	{
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(color(aAttributes, "color", Color.WHITE));
		float r = 0.06f * mSize.y;
		aCanvas.drawRoundRect(new RectF(0, 0, mSize.x, mSize.y), r, r, mPaint);
		return true;
	}
	
	/**
	 * Draws the suit's symbol centred at x, y, in the suit's colour unless a color is given; with
	 * show="index" the card's rank instead, the suit's symbol small below it, as in a card's corner.
	 */
	public void drawSymbol(Canvas aCanvas, Attributes aAttributes)
	{
		float x = number(aAttributes, "x", 0.5f) * mSize.x;
		float y = number(aAttributes, "y", 0.5f) * mSize.y;
		float size = number(aAttributes, "size", 0.5f) * mSize.y;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(color(aAttributes, "color", mSuitColor));
		if ("index".equals(aAttributes.getValue("show")))
		{
			drawText(aCanvas, mRank, x, y, size);
			drawText(aCanvas, mSuitSymbol, x, y + size, size * 0.8f);
		}
		else
			drawText(aCanvas, mSuitSymbol, x, y, size);
	}
	
	/**
	 * Draws the drawable named by name, scaled into the rectangle x, y, w, h.
	 */
	public void drawBitmap(Canvas aCanvas, Attributes aAttributes)
	{
		int id = mContext.getResources().getIdentifier(aAttributes.getValue("name"), "drawable", mContext.getPackageName());
		if (id != 0)
		{
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
			if (bitmap != null)
				aCanvas.drawBitmap(bitmap, null, rect(aAttributes), null);
		}
	}
	
	/**
	 * Draws a circle of radius r centred at x, y; filled, or outlined when a stroke width is given.
	 */
	public void drawCircle(Canvas aCanvas, Attributes aAttributes)
	{
		setShapePaint(aAttributes);
		aCanvas.drawCircle(number(aAttributes, "x", 0.5f) * mSize.x, number(aAttributes, "y", 0.5f) * mSize.y,
				number(aAttributes, "r", 0.2f) * mSize.y, mPaint);
	}
	
	/**
	 * Draws the rectangle x, y, w, h with corners of radius r; filled, or outlined when a stroke
	 * width is given.
	 */
	public void drawRoundedRect(Canvas aCanvas, Attributes aAttributes)
	{
		setShapePaint(aAttributes);
		float r = number(aAttributes, "r", 0.06f) * mSize.y;
		aCanvas.drawRoundRect(rect(aAttributes), r, r, mPaint);
	}
	
	/**
	 * Frames a card whose background was filled with a thin grey edge.
	 */
	public void drawFinish(Bitmap aImage)
	{
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1.0f);
		mPaint.setColor(Color.GRAY);
		float r = 0.06f * mSize.y;
		new Canvas(aImage).drawRoundRect(new RectF(0.5f, 0.5f, mSize.x - 0.5f, mSize.y - 0.5f), r, r, mPaint);
	}
	
	/**
	 * Draws aText with its glyphs centred at x, y.
	 */
	private void drawText(Canvas aCanvas, String aText, float x, float y, float aSize)
	{
		mPaint.setTextSize(aSize);
		aCanvas.drawText(aText, x, y - (mPaint.ascent() + mPaint.descent()) * 0.5f, mPaint);
	}
	
	private void setShapePaint(Attributes aAttributes)
	{
		float stroke = number(aAttributes, "stroke", 0.0f) * mSize.y;
		mPaint.setStyle(stroke > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(color(aAttributes, "color", mSuitColor));
	}
	
	private RectF rect(Attributes aAttributes)
	{
		float x = number(aAttributes, "x", 0.0f) * mSize.x;
		float y = number(aAttributes, "y", 0.0f) * mSize.y;
		return new RectF(x, y, x + number(aAttributes, "w", 1.0f) * mSize.x, y + number(aAttributes, "h", 1.0f) * mSize.y);
	}
	
	private static String text(Attributes aAttributes, String aName, String aDefault)
	{
		String value = aAttributes.getValue(aName);
		return value != null ? value : aDefault;
	}
	
	private static float number(Attributes aAttributes, String aName, float aDefault)
	{
		String value = aAttributes.getValue(aName);
		return value != null ? Float.parseFloat(value) : aDefault;
	}
	
	private static int color(Attributes aAttributes, String aName, int aDefault)
	{
		String value = aAttributes.getValue(aName);
		return value != null ? Color.parseColor(value) : aDefault;
	}
}
