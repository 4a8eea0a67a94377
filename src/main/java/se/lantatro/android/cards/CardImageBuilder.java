/*
 * Builds a card image matrix by streaming an XML deck description through a SAX parser and
 * painting each card bitmap as its elements arrive. A deck element sizes the matrix and fills it
 * with blank bitmaps, and suit and card elements select which bitmap is open for drawing. Shape
 * elements nested in a card are passed to CardImagePainter along with that card's canvas. Closing
 * a card releases its canvas and, when its background reported a fill, applies the painter's
 * finishing step.
 */
package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Xml;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import se.lantatro.android.gfx.ImageMatrix;

public class CardImageBuilder extends DefaultHandler
{
	private ImageMatrix imageMatrix = null;
	private boolean failed = false;
	private int currentSuit = 0;
	private int currentValue = 0;
	private Canvas currentCanvas = null;
	private boolean mFilledBackground = true;
	
	private CardImagePainter cardPainter;

	/**
	 * Returns null when parsing throws, for example when a missing numeric attribute makes
	 * parseInt fail, or when the handler reports failure.
	 */
	public static ImageMatrix fromXMLStream(Context aContext, InputStream aStream, Point aSize)
	{
		CardImageBuilder handler = new CardImageBuilder(aContext, aSize);
		try {
			Xml.parse(aStream, Xml.Encoding.UTF_8, handler);
			if (!handler.failed())
			{
				return handler.getImageMatrix();
			}
		}
		catch (Exception e)
		{
			
		}
		return null;
	}
	

	protected CardImageBuilder(Context aContext, Point aSize)
	{
		imageMatrix = null;
		failed = false;
		cardPainter = new CardImagePainter(aContext, aSize);
	}
	
	public ImageMatrix getImageMatrix()
	{
		return imageMatrix;
	}
	
	public boolean failed()
	{
		return failed;
	}
	
	@Override
	public void startElement(String aUri, String aLocalName, String aName, Attributes aAttributes) throws SAXException
	{
		if (aLocalName.equals("deck"))
		{
			int numSuits = Integer.parseInt(aAttributes.getValue("numSuits"));
			int numValues = Integer.parseInt(aAttributes.getValue("numValues"));
			// For 4 suits of 13 values this pre-creates 52 ARGB bitmaps, all at the painter's
			// size, in the order addImage stores them.
			int count = numSuits * numValues;
			
			imageMatrix = new ImageMatrix(numValues, numSuits);
			
			for (int i = 0; i < count; ++i)
			{
				Bitmap image = Bitmap.createBitmap(cardPainter.getSize().x, cardPainter.getSize().y, Bitmap.Config.ARGB_8888);
				imageMatrix.addImage(image);
			}
		}
		else if (imageMatrix != null)
		{
			// Elements that come before the deck element are ignored, because no matrix exists
			// yet.
			if (aLocalName.equals("suit"))
			{
				// This suit stays current for every following card element until the next suit
				// element.
				currentSuit = Integer.parseInt(aAttributes.getValue("value"));
				cardPainter.extractSuitInfo(aAttributes);
			}
			else if (aLocalName.equals("card"))
			{
				currentValue = Integer.parseInt(aAttributes.getValue("value"));
				
				Bitmap image = imageMatrix.getImage(currentValue, currentSuit);
				
				if (image != null)
				{
					// Reset for each card, so drawFinish runs only if this card's own background
					// element reports a fill.
					mFilledBackground = false;
					currentCanvas = new Canvas(image);
				}
					

				cardPainter.extractCardInfo(aAttributes);
			}
			else if (currentCanvas != null)
			{
				// Shape elements count only while a card canvas is open, that is, between a card's
				// start and end tags.
				if (aLocalName.equals("symbol"))
					cardPainter.drawSymbol(currentCanvas, aAttributes);				
				else if (aLocalName.equals("background"))
				{
					mFilledBackground = cardPainter.drawBackground(currentCanvas, aAttributes);
				}
				else if (aLocalName.equals("bitmap"))
					cardPainter.drawBitmap(currentCanvas, aAttributes);
				else if (aLocalName.equals("circle"))
					cardPainter.drawCircle(currentCanvas, aAttributes);
				else if (aLocalName.equals("roundedrect"))
					cardPainter.drawRoundedRect(currentCanvas, aAttributes);
			}
		}
	}

	@Override
	public void endElement(String aUri, String aLocalName, String aName)
	{
		if (imageMatrix != null)
		{
			if (aLocalName.equals("card"))
			{
				if (currentCanvas != null)
				{
					// Clearing the canvas stops later shapes outside a card from drawing on this
					// bitmap.
					currentCanvas = null;

					if (mFilledBackground)
						cardPainter.drawFinish(imageMatrix.getImage(currentValue, currentSuit));	
				}
			}		
		}
	}	
}
