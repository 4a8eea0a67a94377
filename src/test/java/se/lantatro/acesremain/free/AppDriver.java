package se.lantatro.acesremain.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import se.lantatro.acesremain.AcesRemainEngine;
import se.lantatro.acesremain.AcesRemainGame;
import se.lantatro.android.game.GameView2D;

/**
 * Runs the app under Robolectric as a device would: launches the launcher activity, gives the
 * game view a surface that draws into a bitmap, and lets the looper clock and engine threads run.
 */
public class AppDriver {
	public static final int WIDTH = 480, HEIGHT = 800;

	public final ActivityController<AcesRemainActivityFree> controller;
	public final AcesRemainActivityFree activity;
	public final Bitmap surface = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

	/** Robolectric's SurfaceView calls no callback and gives no canvas; this one draws into surface. */
	private final SurfaceHolder mHolder = new SurfaceHolder() {
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Canvas lockCanvas() { return new Canvas(surface); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) {}
		public Rect getSurfaceFrame() { return new Rect(0, 0, WIDTH, HEIGHT); }
		public Surface getSurface() { return null; }
	};

	private AppDriver() {
		controller = Robolectric.buildActivity(AcesRemainActivityFree.class).setup();
		activity = controller.get();
	}

	/** Launches the app and runs it until the splash and the loading have ended and the menu opened. */
	public static AppDriver start() {
		AppDriver driver = new AppDriver();
		driver.createSurface();
		if (!driver.waitFor(() -> shadowOf(driver.activity).peekNextStartedActivityForResult() != null, 20000))
			throw new AssertionError("the menu never opened");
		return driver;
	}

	/** Does the system's part: the surface is created and sized for every holder callback. */
	public void createSurface() {
		ArrayList<SurfaceHolder.Callback> callbacks = new ArrayList<>(shadowOf(view()).getFakeSurfaceHolder().getCallbacks());
		for (SurfaceHolder.Callback callback : callbacks)
			callback.surfaceCreated(mHolder);
		for (SurfaceHolder.Callback callback : callbacks)
			callback.surfaceChanged(mHolder, PixelFormat.RGB_565, WIDTH, HEIGHT);
	}

	public GameView2D view() {
		return (GameView2D) ((ViewGroup) activity.findViewById(se.lantatro.acesremain.R.id.gameView)).getChildAt(0);
	}

	public AcesRemainEngine engine() {
		return ReflectionHelpers.getField(activity, "mGameEngine");
	}

	public AcesRemainGame game() {
		return ReflectionHelpers.getField(engine(), "mGame");
	}

	/** Advances the main looper's clock by ms in small steps, giving the engine threads real time too. */
	public void idle(long ms) {
		for (long t = 0; t < ms; t += 10) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			sleep(2);
		}
	}

	/** Idles until the condition holds; false when timeoutMs of looper time pass first. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = SystemClock.uptimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (SystemClock.uptimeMillis() > end)
				return false;
			idle(20);
		}
		return true;
	}

	/** Takes the next activity the game screen started for a result, failing when there is none. */
	public IntentForResult nextStarted() {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started == null)
			throw new AssertionError("no activity was started for a result");
		return started;
	}

	/** Answers the open menu with one of its item identifiers, as a tap on that item would. */
	public void choose(String identifier) {
		IntentForResult menu = nextStarted();
		Intent result = new Intent().putExtra("identifier", identifier);
		shadowOf(activity).receiveResult(menu.intent, Activity.RESULT_OK, result);
		idle(50);
	}

	/** Starts a new game from the menu and waits for the board to be ready. */
	public void newGame() {
		choose("new_game");
		if (!waitFor(() -> engine().isInitialized(), 10000))
			throw new AssertionError("the board never loaded");
	}

	/** Draws one frame of the game view into the surface and returns a copy of it. */
	public Bitmap frame() {
		Object renderer = ReflectionHelpers.getField(view(), "mRenderer");
		synchronized (renderer) {
			view().redraw(0);
			return surface.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	/** Sends a touch through the game view's touch listener, as a finger on the board would. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A press and release at one point. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
