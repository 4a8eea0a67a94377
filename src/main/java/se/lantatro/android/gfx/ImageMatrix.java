/*
 * Cuts a grid of equal-sized images out of one bitmap whose cells are separated and framed by
 * one-pixel borders. The images are stored row by row, so cell (x, y) sits at index x + y*columns.
 * The grid size is fixed at construction; getImage returns null and putImage does nothing for
 * indices outside the stored images.
 */
package se.lantatro.android.gfx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ImageMatrix {
	private Vector<Bitmap> mImages;
	private Point mImageCount;
	private Point mImageSize;
	
	public ImageMatrix(int countx, int county) {
		mImages = new Vector<Bitmap>();
		mImageCount = new Point(0, 0);
		mImageSize = new Point(0, 0);
		mImageCount.set(countx, county);
	}
	
	public static ImageMatrix fromBitmap(Bitmap b, int mx, int my) {
		ImageMatrix m = new ImageMatrix(mx, my);
		m.extractImages(b);
		return m;
	}
	
	public static ImageMatrix fromStream(InputStream s, int mx, int my) {
		ImageMatrix m = new ImageMatrix(mx, my);
		Bitmap b = null;
		try {
			b = BitmapFactory.decodeStream(s);
			s.close();
		}
		catch (IOException e) {
			b = null;
		}
		m.extractImages(b);
		return m;
	}
	
	protected void extractImages(Bitmap b){
		if (b!=null) {
			// Cell size removes the borders: a 101-pixel-wide bitmap with 4 columns gives (101 -
			// 5) / 4 = 24, with cells starting at x = 1, 26, 51 and 76.
			mImageSize.x= (b.getWidth() -mImageCount.x-1) /mImageCount.x;
			mImageSize.y= (b.getHeight()-mImageCount.y-1)/mImageCount.y;
			Bitmap img ;
			int x, y;
			y = 1;
			for (int i=0; i<mImageCount.y; i++) {
				x = 1;
				for (int j=0; j<mImageCount.x; j++) {
					img=Bitmap.createBitmap(b, x, y, mImageSize.x, mImageSize.y);
					mImages.add(img);
					x += mImageSize.x+1;
				}			
				y += mImageSize.y+1;
			}
		} else {
			// A bitmap that failed to decode or close arrives here as null, leaving an empty
			// matrix with a 0 by 0 grid.
			mImageCount.set(0, 0);
		}
	}
	
	public Bitmap getImage(int x, int y) {
		// x is not checked against the column count, so a large x reaches into the next row.
		int idx = x+y*mImageCount.x;
		if (idx>=0 && idx<mImages.size())
			return mImages.get(idx);
		return null;
	}
	
	public Bitmap getImage(int idx) {
		if (idx>=0 && idx<mImages.size())
			return mImages.get(idx);
		return null;
	}
	
	public void putImage(Bitmap image, int x, int y) {
		int idx = x+y*mImageCount.x;
		if (image!=null && idx>=0 && idx<mImages.size())
			mImages.set(idx, image);
	}	
	
	public void putImage(Bitmap image, int idx) {
		if (image!=null && idx>=0 && idx<mImages.size())
			mImages.set(idx, image);
	}
	
	public void addImage(Bitmap image) {
		if (mImages.size()<mImageCount.x*mImageCount.y) {
			mImages.add(image);
			mImageSize.set(image.getWidth(), image.getHeight());
		}
	}
	
	public Point getImageSize() {
		return mImageSize;
	}
	
	public Point getImageCount(){
		return mImageCount;
	}
	
	public int getNumImages() {
		return mImages.size();
	}
}
