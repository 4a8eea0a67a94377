package se.lantatro.acesremain.free;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Starts the app with Robolectric as its host (mvn -q test -Dtest=StartApp): prints the screen
 * that opened and writes the game view's last frame to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppDriver app = AppDriver.start();
		Bitmap frame = app.frame();
		IntentForResult opened = org.robolectric.Shadows.shadowOf(app.activity).peekNextStartedActivityForResult();
		File png = new File("target/screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Opened: " + opened.intent.getComponent().getClassName() + " (the menu), board frame in " + png.getPath());
	}
}
