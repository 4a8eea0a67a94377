/*
 * Renders board backgrounds into RGB_565 bitmaps the size of the board and wraps each in a
 * CardBoard, using a gradient, tiled, nine-piece framed or stretched image. create picks a builder
 * by boardType, loading images by drawable name through openBitmapFromResource or, for the framed
 * type, from a PNG asset. Most builders catch drawing failures and paint solid green instead, and
 * create swaps in a plain green board when a builder throws or nothing is built, so a load failure
 * yields a board rather than an exception.
 */
package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;

import se.lantatro.android.gfx.ImageMatrix;

public class CardBoardBuilder {

	/**
	 * Treats the matrix as a 3×3 grid: cell (1,0) is drawn along the top, (0,1) down the left,
	 * (1,1) tiled in the middle and the four corner cells at the corners, each part layered under
	 * its own clip.
	 */
	public static CardBoard createFromImageMatrix(ImageMatrix imageMatrix, Point boardSize) {
		Bitmap background = Bitmap.createBitmap(boardSize.x, boardSize.y, Bitmap.Config.RGB_565);
		Point playingAreaSize = new Point();
		Canvas canvas = new Canvas( background );
		try {
			Bitmap topPicture = imageMatrix.getImage( 1, 0 );
			Bitmap bottomPicture = imageMatrix.getImage( 1, 2 );
			Bitmap leftPicture = imageMatrix.getImage( 0, 1 );
			Bitmap rightPicture = imageMatrix.getImage( 2, 1 );
			Bitmap bottomLeftPicture = imageMatrix.getImage( 0, 2 );
			Bitmap bottomRightPicture = imageMatrix.getImage( 2, 2 );
			Bitmap topLeftPicture = imageMatrix.getImage( 0, 0 );
			Bitmap topRightPicture = imageMatrix.getImage( 2, 0 );
			Bitmap centerPicture = imageMatrix.getImage( 1, 1 );
			// The top-left corner's size becomes the border, so a 40×40 corner on a 480×800 board
			// leaves a 400×720 playing area; if loading throws before here the border stays 0×0.
			playingAreaSize.set(topLeftPicture.getWidth(), topLeftPicture.getHeight());
			
			// Limits the center tiling to the inner rectangle, inset horizontally by the top
			// piece's width and vertically by the left piece's height.
			canvas.clipRect(topPicture.getWidth(), leftPicture.getHeight(), boardSize.x - topPicture.getWidth(), boardSize.y - leftPicture.getHeight(), Region.Op.REPLACE);
			for( int y = 0; y < boardSize.y; y += centerPicture.getHeight() ) {
				for( int x = 0; x < boardSize.x; x += centerPicture.getWidth() ) {
					canvas.drawBitmap(centerPicture, x, y, null);
				}
			}

			canvas.clipRect( 0, 0, boardSize.x, boardSize.y, Region.Op.REPLACE );
			// Excludes the bottom strip so the last side tiles cannot run into the bottom row of
			// the frame.
			canvas.clipRect( 0, boardSize.y - topPicture.getHeight() , boardSize.x, boardSize.y, Region.Op.DIFFERENCE );
			for( int y = leftPicture.getHeight(); y < boardSize.y - leftPicture.getHeight(); y += leftPicture.getHeight() ) {
				canvas.drawBitmap(leftPicture, 0, y, null);
				canvas.drawBitmap(rightPicture, boardSize.x - rightPicture.getWidth(), y, null);
			}
			
			canvas.clipRect( 0, 0, boardSize.x, boardSize.y, Region.Op.REPLACE );
			// Excludes the right column so the last top and bottom tiles cannot overrun the
			// right-hand corners.
			canvas.clipRect( boardSize.x - topPicture.getWidth(), 0, boardSize.x, boardSize.y, Region.Op.DIFFERENCE );
			for( int x = topPicture.getWidth(); x < boardSize.x - topPicture.getWidth(); x += topPicture.getWidth() ) {
				canvas.drawBitmap(topPicture, x, 0, null);
				canvas.drawBitmap(bottomPicture, x, boardSize.y - bottomPicture.getHeight(), null);
			}

			// Corners go last with the clip reset, covering the points where edge tiles meet.
			canvas.clipRect( 0, 0, boardSize.x, boardSize.y, Region.Op.REPLACE );
			canvas.drawBitmap(topLeftPicture, 0, 0, null);
			canvas.drawBitmap(topRightPicture, boardSize.x - topRightPicture.getWidth(), 0, null);
			canvas.drawBitmap(bottomLeftPicture, 0, boardSize.y - bottomLeftPicture.getHeight(), null);
			canvas.drawBitmap(bottomRightPicture, boardSize.x - bottomRightPicture.getWidth(), boardSize.y - bottomRightPicture.getHeight(), null);
		} catch (Exception e) {
			Paint bgPaint = new Paint();
			bgPaint.setColor(Color.rgb(0, 0x80, 0));
			canvas.drawRect(0, 0, boardSize.x, boardSize.y, bgPaint);			
		}
		CardBoard cardBoard = new CardBoard( background, boardSize );
		cardBoard.setBorderSize(playingAreaSize);
		return cardBoard;
	}
	
	/**
	 * Solid green with no border or reduction, so the playing area equals the board size.
	 */
	public static CardBoard createPlainGreen( Point boardSize ) {
		Bitmap background = Bitmap.createBitmap( boardSize.x, boardSize.y, Bitmap.Config.RGB_565 );
		Canvas canvas = new Canvas( background );
		Paint bgPaint = new Paint();
		bgPaint.setColor(Color.rgb(0, 0x80, 0));
		canvas.drawRect(0, 0, boardSize.x, boardSize.y, bgPaint);
		return new CardBoard( background, boardSize );
	}
	
	public static CardBoard createGradient( Point boardSize, String colorScheme, float bottomAreaHeight ) {
		Bitmap background = Bitmap.createBitmap( boardSize.x, boardSize.y, Bitmap.Config.RGB_565 );
		Canvas canvas = new Canvas( background );
		GradientDrawable drawable;
		// Any other scheme, compared case-sensitively, gets the three-stop green-to-black ramp; a
		// null scheme throws here, which create turns into a plain green board.
		if (colorScheme.equals("blue")) {
			drawable =
					new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM,
							new int[] {
									0xFFA6C0CD,
									0xFF3E7492,
									0xFF255779,
									0xFF000000 });
		} else {
			drawable =
					new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM,
							new int[] {0xFF009700, 0xFF005800, 0xFF000000 });
		}
		drawable.setDither(true);
		drawable.setBounds(0, 0, boardSize.x, boardSize.y);
		drawable.draw(canvas);
		CardBoard board = new CardBoard( background, boardSize );
		// Reserves the bottom area after drawing; the gradient itself still spans the whole
		// height.
		board.decreasePlayingAreaHeight(bottomAreaHeight);
		return board;
	}
	
	public static CardBoard createFromBitmap(Bitmap bitmap, Point boardSize ) {
		Bitmap background = Bitmap.createBitmap( boardSize.x, boardSize.y, Bitmap.Config.RGB_565 );
		Canvas canvas = new Canvas( background );
		try {
			// Tiles from the top-left corner; tiles in the last row and column are clipped at the
			// board edge.
			for( int y = 0; y < boardSize.y; y += bitmap.getHeight() ) {
				for( int x = 0; x < boardSize.x; x += bitmap.getWidth() ) {
					canvas.drawBitmap(bitmap, x, y, null);
				}
			}
		} catch (Exception e) {
			Paint bgPaint = new Paint();
			bgPaint.setColor(Color.rgb(0, 0x80, 0));
			canvas.drawRect(0, 0, boardSize.x, boardSize.y, bgPaint);			
		}
		return new CardBoard( background, boardSize );
	}
	
	public static CardBoard createFromBitmapAndBottom(Bitmap bitmap, Bitmap bottomBitmap, Point boardSize, float basicStatusHeight) {
		Bitmap background = Bitmap.createBitmap( boardSize.x, boardSize.y, Bitmap.Config.RGB_565 );
		Canvas canvas = new Canvas( background );
		Paint bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setDither(true);
		bgPaint.setFilterBitmap(true);
		try {
			// Rows are anchored on the status strip's top edge and laid upward, so the row above
			// the strip is a whole tile: height 800, status 100 and tile 128 give rows at 572,
			// 444, 316, 188, 60, -68 and -196, stopping at -324 since it is below -228.
			int y = (int) (boardSize.y - basicStatusHeight - bitmap.getHeight());
			while (y >= -basicStatusHeight-bitmap.getHeight()) {
				for( int x = 0; x < boardSize.x; x += bitmap.getWidth() ) {
					canvas.drawBitmap(bitmap, x, y, bgPaint);
				}
				y -= bitmap.getHeight();
			}
			// Tiles the strip across the bottom basicStatusHeight pixels; a null bottomBitmap
			// throws here after the main tiles are drawn, and the catch then paints everything
			// green.
			for( int x = 0; x < boardSize.x; x += bottomBitmap.getWidth() ) {
				canvas.drawBitmap(bottomBitmap, x, boardSize.y - basicStatusHeight, bgPaint);
			}
		} catch (Exception e) {
			Paint defBgPaint = new Paint();
			defBgPaint.setColor(Color.rgb(0, 0x80, 0));
			canvas.drawRect(0, 0, boardSize.x, boardSize.y, defBgPaint);			
		}
		CardBoard board = new CardBoard( background, boardSize );
		// The playing area then ends at the strip's top edge.
		board.decreasePlayingAreaHeight(basicStatusHeight);
		return board;
	}
	
	public static CardBoard createFromBitmapStretch(Bitmap bitmap, Point boardSize ) {
		Bitmap background = Bitmap.createBitmap( boardSize.x, boardSize.y, Bitmap.Config.RGB_565 );
		Canvas canvas = new Canvas( background );
		try {
			// Scales the whole source image onto the board, ignoring aspect ratio.
			canvas.drawBitmap(
					bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new Rect(0, 0, boardSize.x, boardSize.y),
					null);
		} catch (Exception e) {
			Paint bgPaint = new Paint();
			// The fallback green in the stretch builders is darker (0x6C) than the 0x80 used by
			// the others.
			bgPaint.setColor(Color.rgb(0, 0x6C, 0));
			canvas.drawRect(0, 0, boardSize.x, boardSize.y, bgPaint);			
		}
		CardBoard board = new CardBoard( background, boardSize );
		// Status location 1 is set by all three stretch builders; the other builders keep the
		// default 0.
		board.setStatusLocation(1);
		return board;
	}
	
	public static CardBoard createFromBitmapStretchReserveAlaBottom(
			Bitmap bitmap,
			Bitmap bottomBitmap,
			Point boardSize ) {
		Bitmap background = Bitmap.createBitmap( boardSize.x, boardSize.y, Bitmap.Config.RGB_565 );
		Canvas canvas = new Canvas( background );
		try {
			// Stretches over the full board, including the part reserved below; bottomBitmap is
			// only measured, never drawn.
			canvas.drawBitmap(
					bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new Rect(0, 0, boardSize.x, boardSize.y),
					null);
		} catch (Exception e) {
			Paint bgPaint = new Paint();
			bgPaint.setColor(Color.rgb(0, 0x6C, 0));
			canvas.drawRect(0, 0, boardSize.x, boardSize.y, bgPaint);			
		}
		CardBoard board = new CardBoard( background, boardSize );
		board.setStatusLocation(1);
	    try {
	        // A null bottomBitmap throws here and is swallowed, leaving the playing area at full
	        // height.
	        board.decreasePlayingAreaHeight(bottomBitmap.getHeight());
        } catch (Exception e) {
        }
		return board;
	}
	
	public static CardBoard createFromBitmapStretch(
			Bitmap bitmap,
			Bitmap statusBitmap,
			Point boardSize, 
			int statusHeight) {
		// The bitmap is statusHeight pixels taller than the board, with the strip stretched below
		// the board area; the CardBoard still gets boardSize, so its size and playing area exclude
		// the strip.
		Bitmap background = Bitmap.createBitmap( boardSize.x, boardSize.y+statusHeight, Bitmap.Config.RGB_565 );
		Canvas canvas = new Canvas( background );
		try {
			canvas.drawBitmap(
					bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new Rect(0, 0, boardSize.x, boardSize.y),
					null);
			canvas.drawBitmap(
					statusBitmap,
					new Rect(0, 0, statusBitmap.getWidth(), statusBitmap.getHeight()),
					new Rect(0, boardSize.y, boardSize.x, boardSize.y+statusHeight),
					null);
		} catch (Exception e) {
			Paint bgPaint = new Paint();
			bgPaint.setColor(Color.rgb(0, 0x6C, 0));
			// Only the board area is filled on failure; the strip rows below it are left as
			// created.
			canvas.drawRect(0, 0, boardSize.x, boardSize.y, bgPaint);			
		}
		CardBoard board = new CardBoard( background, boardSize );
		board.setStatusLocation(1);
		return board;
	}

	/**
	 * Creates a card board given specific board size and how it's supposed to look
	 * @param boardType:
	 * 			0 - Gradient	(use the "boardResource" as the color scheme: green, blue
	 * 			1 - Tiled and bottom status bar given by the "boardResource"
	 * 			2 - Tiled and given by the "boardResource"
	 * 			3 - Framed apron: Framed border from file "boardResource"
	 * 			4 - Single picture stretch: One bitmap stretched to cover given board size, "boardResource"
	 * 			5 - Stretch over a larger board size. The area is larger than the screen: Bitmap "boardResource" and status bar strip in "boardResource" + "_bottom"
	 * 			6 - Stretch over board less the height of "boardResource" + "_bottom"
	 * @param boardSize:
	 *  		Point representing the width and height of the board to be created
	 * @param boardResource:
	 * 			Name of the primary resource to create the board from suitable to the boardType
	 * 
	 * @return
	 * 			CardBoard instance with the created background
	 */
	public static CardBoard create(
			Context context,
			int boardType,
			String boardResource,
			Point boardSize,
			int statusHeight,
			float basicStatusHeight) {
		CardBoard board = null;
		try {
			if (boardType == 0) {
				board = CardBoardBuilder
						.createGradient(
								boardSize,
								boardResource, 
								basicStatusHeight);
			} else if (boardType == 1) {
				board = CardBoardBuilder
						.createFromBitmapAndBottom(
								openBitmapFromResource(context, boardResource),
								openBitmapFromResource(context, boardResource + "_bottom"),
								boardSize,
								basicStatusHeight);
			} else if (boardType == 2) {
				board = CardBoardBuilder
						.createFromBitmap(
								openBitmapFromResource(context, boardResource),
								boardSize);
			} else if (boardType == 3) {
				// Framed boards load a PNG from assets rather than a drawable; a missing file
				// throws IOException, caught below.
				board = CardBoardBuilder
						.createFromImageMatrix(
								ImageMatrix.fromStream(
										context.getAssets().open(boardResource + ".png"),
										3,
										3),
								boardSize);
			} else if (boardType == 4) {
				board = CardBoardBuilder
						.createFromBitmapStretch(
								openBitmapFromResource(context, boardResource),
								boardSize);
			} else if (boardType == 5) {
				 board = CardBoardBuilder
						 .createFromBitmapStretch(
								openBitmapFromResource(context, boardResource),
								openBitmapFromResource(context, boardResource + "_bottom"),
								boardSize,
								statusHeight);
			} else if (boardType == 6) {
				 board = CardBoardBuilder
						 .createFromBitmapStretchReserveAlaBottom(
								openBitmapFromResource(context, boardResource),
								openBitmapFromResource(context, boardResource + "_bottom"),
								boardSize);
			}
		} catch (Exception e) {
		}
		// Reached with null for an unknown boardType or when a loader or builder threw; both fall
		// back to plain green.
		if (board == null) {
			board = CardBoardBuilder.createPlainGreen(boardSize);	
		}
		return board;
	}
	
	private static Bitmap openBitmapFromResource(Context context, String boardResource) {
		int identifier = context.getResources().getIdentifier(
				boardResource,
				"drawable",
				context.getPackageName());
		// getIdentifier returns 0 when no drawable has that name, so null is returned and the
		// receiving builder's own catch paints its fallback.
		if (identifier > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Disables density scaling and, with DENSITY_NONE below, keeps the image at its pixel
			// size so the tiling steps match the drawn tiles.
			options.inScaled = false;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), identifier, options);
			bitmap.setDensity(Bitmap.DENSITY_NONE);
			return bitmap;
		} else {
			return null;
		}
	}

}
