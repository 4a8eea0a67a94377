/*
 * Drives an activity's splash and game-over screens: it animates the logo, toggles the loading and
 * logo views, and runs a one-shot game-over delay. It reports the animation end and the delay
 * expiry to the listener. Views are looked up on each call and skipped when absent.
 */
package se.lantatro.android.gui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class GUIState implements Animation.AnimationListener {

	private Activity mActivity = null;
	private GUIEventListener mEventListener = null;
	
	private boolean mLoadingVisible = true;
	private boolean mLogoVisible = true;
	
	private boolean mGameOverDelayStarted = false;
	/**
	 * Static, so setGameOverDelay affects every instance.
	 */
	private static int mGameOverDelay = 2000;
	
	public GUIState(Activity activity, GUIEventListener listener) {
		mActivity = activity;
		mEventListener = listener;
	}
	
	public static void setGameOverDelay(int milliseconds) {
		mGameOverDelay = milliseconds;
	}
	
	public void showSplash() {
		
		ImageView iv = (ImageView) mActivity.findViewById(R.id.logoImage);
		if( iv != null )
		{
			Animation a = AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.splash_animation);
	    	a.reset();
	    	a.setFillEnabled(true);
	    	a.setFillAfter(true);
	    	// The animation stays on its last frame after ending and starts 200 ms late; its end
	    	// triggers onSplashEnded.
	    	a.setStartOffset(200);
	    	a.setAnimationListener(this);
	    	iv.startAnimation(a);
		}
	}	
	
    // Hide/show the loading view
	public void setLoadingVisible(boolean visible) {
		// The view is touched only when the tracked state changes, and the state starts as
		// visible, so an initial call with true does nothing.
		if (mLoadingVisible != visible) {
			View loadingView = mActivity.findViewById(R.id.loadingView);
	    	if( loadingView != null ) loadingView.setVisibility(visible?View.VISIBLE:View.GONE);
	    	mLoadingVisible = visible;
		}
    }
    
    public void setLogoVisible(boolean visible) {
    	View logoView = mActivity.findViewById(R.id.logoView);
    	if( logoView != null ) logoView.setVisibility(visible?View.VISIBLE:View.GONE);
    	mLogoVisible = visible;
    }
    
    public boolean isLogoVisible() {
    	return mLogoVisible;
    }
    
    public boolean isLoadingVisible() {
    	return mLoadingVisible;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		mEventListener.onSplashEnded();
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }
	
	@Override
	public void onAnimationStart(Animation animation) { }
	
	/**
	 * Created with no looper argument, so it runs messages on the thread that constructs this
	 * GUIState.
	 */
	private Handler mGameOverHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mEventListener.onGameOverDelayEnded();
			mGameOverDelayStarted = false;
		}
	};
	
	public void startGameOverDelay() {
		// Further calls while a delay is pending are ignored; the handler clears the flag after
		// notifying.
		if( !mGameOverDelayStarted ) {
			mGameOverDelayStarted = true;
			Message delayedMenu = mGameOverHandler.obtainMessage(0);
			mGameOverHandler.sendMessageDelayed(delayedMenu, mGameOverDelay);
		}
	}
	
	public boolean isGameOverDelayStarted() { return mGameOverDelayStarted; }
	
}
