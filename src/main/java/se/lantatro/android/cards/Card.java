/*
 * Models one playing card as a suit and a value from 0 to 12, convertible to and from a flat index
 * where index = 13 × suit position + value. A shared static flag decides whether value 0 ranks
 * above all others in the higher/lower comparisons, and a per-card flag records which side faces
 * up.
 */
package se.lantatro.android.cards;

import java.io.Serializable;

public class Card implements Serializable {
	public static enum Color { SPADES, HEARTS, CLUBS, DIAMONDS };
	
	/**
	 * Static, so one call to setAceIsHigh changes comparisons for every card; being static it is
	 * not serialized with a card.
	 */
	private static boolean mAceIsHigh = true;
	private static final long serialVersionUID = 1L;

	private boolean mFrontUp = false;
	private Color mColor;
	private int mValue;

	
	public static void setAceIsHigh(boolean value) {
		Card.mAceIsHigh = value;
	}

	public Card( int index ) {
		mColor = calculateColor(index);
		mValue = calculateValue(index);
	}
	
	public Card(int index, boolean faceForward) {
		mColor = calculateColor(index);
		mValue = calculateValue(index);
		mFrontUp = faceForward;
	}
	
	public Card( Color color, int value ) {
		mColor = color;
		// Out-of-range values are clamped, so new Card(HEARTS, 15) holds 12; the four-argument
		// constructor below stores its value unchecked.
		mValue = truncateValue(value);
	}
	
	public Card( Color color, int value, boolean faceForward ) {
		mColor = color;
		mValue = value;
		mFrontUp = faceForward;
	}
	
	public static boolean isHighestValue( Card card ) {
		// Compares the raw value with 12 whatever mAceIsHigh says.
		return card.getValue() == 12;
	}
	
	private static Color calculateColor( int index ) {
		// Integer division picks the suit block: index 20 gives 1 (HEARTS); any quotient of 3 or
		// more falls through to DIAMONDS.
		int colorIndex = index / 13;
		if( colorIndex == 0 ) {
			return Color.SPADES;
		} else if( colorIndex == 1 ) {
			return Color.HEARTS;
		} else if( colorIndex == 2 ) {
			return Color.CLUBS;
		} else {
			return Color.DIAMONDS;
		}
	}
	
	private static int calculateValue( int index ) {
		return index % 13;
	}
	
	public static int calculateIndex( Color color, int value ) {
		int colorIndex = calculateColorIndex( color );
		// Inverse of the index constructors: HEARTS with value 4 gives 13 + 4 = 17.
		return 13 * colorIndex + value;
	}
	
	private static int calculateColorIndex( Color color ) {
		if( color == Color.SPADES ) {
			return 0;
		} else if( color == Color.HEARTS ) {
			return 1;
		} else if( color == Color.CLUBS ) {
			return 2;
		} else if( color == Color.DIAMONDS ) {
			return 3;
		} else {
			return -1;
		}
	}
	
	public int getIndex() {
		int index = calculateColorIndex( getColor() ) * 13 + getValue();
		return index;
	}
	
	public int getValue() {
		return mValue;
	}
	
	public Color getColor() {
		return mColor;
	}

	public boolean isSameColorType(Card otherCard) {
		boolean result = false;
		// Groups hearts with diamonds and spades with clubs, so two cards match when both fall in
		// the same group.
		if( otherCard.getColor() == Color.HEARTS || otherCard.getColor() == Color.DIAMONDS ) {
			if( mColor == Color.HEARTS || mColor == Color.DIAMONDS ) {
				result = true;
			}
		} else {
			if( mColor == Color.SPADES || mColor == Color.CLUBS ) {
				result = true;
			}
		}
		return result;
	}
	
	public boolean isSameColor(Card otherCard) {
		return mColor == otherCard.getColor();
	}

	public boolean isSameValue( Card otherCard ) {
		return mValue == otherCard.getValue();
	}
	
	public boolean isHigherValue(Card otherCard) {
		if( Card.mAceIsHigh ) {
			// Rotates values so 0 ranks highest: 0 maps to 13, 1 to 0 and 12 to 11, so with the
			// flag set value 0 beats value 12.
			return ((mValue + 13) % 14 > (otherCard.getValue() + 13) % 14);
		} else {
			return (mValue > otherCard.getValue());
		}
	}
	
	public boolean isLowerValue(Card otherCard) {
		if( Card.mAceIsHigh ) {
			return ((mValue + 13) % 14 < (otherCard.getValue() + 13) % 14);
		} else {
			return (mValue < otherCard.getValue());
		}
	}
	
	public String getString() {
		// Prints value + 1, so value 0 reads as "1 of ...".
		String str = "" + (mValue + 1) + " of ";
		if( mColor == Color.SPADES ) {
			str = str + "spades";
		}
		if( mColor == Color.HEARTS ) {
			str = str + "hearts";
		}
		if( mColor == Color.CLUBS ) {
			str = str + "clubs";
		}
		if( mColor == Color.DIAMONDS ) {
			str = str + "diamons";
		}
		return str;
	}

	public boolean isFrontUp() {
		return mFrontUp;
	}

	public void setFrontUp(boolean frontUp) {
		mFrontUp = frontUp;
	}
	
	public void flip() {
		mFrontUp = !mFrontUp;
	}
	
	public boolean isCourt() {
		// True for values 10, 11 and 12.
		return (mValue >= 10);
	}
	
	private static int truncateValue(int value) {
		if (value < 0) {
			value = 0;
		}
		if (value > 12) {
			value = 12;
		}
		return value;
	}

}
