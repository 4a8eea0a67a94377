/*
 * Hosts a card game. Once versionOK runs, it builds the layout, a menu handler, a sub-activity
 * handler, the game engine, its 2D view and an executor that drives the engine and view, then
 * shows a splash. Lifecycle callbacks load the saved game in onStart, save it in onStop, pause the
 * executor in onPause and release engine resources in onDestroy, and each is skipped while its
 * object is still null. The menu opens only once both the logo and the loading indicator are
 * hidden. Menu choices either start play through the executor or hand off to the sub-activity
 * handler. Engine and view callbacks post their GUI work with runOnUiThread.
 */
package se.lantatro.acesremain;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import se.lantatro.android.cards.CardResources;
import se.lantatro.android.game.GameEngineExecutor;
import se.lantatro.android.game.GameEventListener;
import se.lantatro.android.game.GameView2D;
import se.lantatro.android.gui.ActivityHandlerListener;
import se.lantatro.android.gui.GUIEventListener;
import se.lantatro.android.gui.GUIState;
import se.lantatro.android.gui.MenuActivity;
import se.lantatro.android.gui.MenuHandler;
import se.lantatro.android.gui.MenuHandlerListener;
import se.creativeai.android.version.VersionInterface;

/**
 * Abstract; createActivityHandler, getMenuIntent and onStartGame are the protected hooks a
 * subclass can override.
 */
public abstract class AcesRemainActivity extends Activity implements VersionInterface, GameEventListener, GUIEventListener, SurfaceHolder.Callback, ActivityHandlerListener, MenuHandlerListener{
	/**
	 * Set by onSettingsChanged and consumed by the next onGameViewChanged, which clears it and
	 * reopens the menu once the view has been rebuilt with the new settings.
	 */
	private boolean mSettingsChanged=false;
	private boolean mEulaAccepted;
    private MenuHandler mMenuHandler;
    private AcesRemainActivityHandler mSubActivityHandler;
    private GUIState mGuiState;
	private AcesRemainEngine mGameEngine;
	/**
	 * The same name goes to both loadGame and saveGame, so the game saved in onStop is the one
	 * restored in the next onStart.
	 */
	private static final String SAVE_GAME_FILE="aces_remain_save";
	private GameView2D mGameView;
	private GameEngineExecutor mGameEngineExecutor;
	private ViewGroup mGameViewGroup;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		mEulaAccepted=false;
	}
	
	/**
	 * Builds every game object; until this runs the handlers, engine, view and executor are null,
	 * which is why the lifecycle methods check for null.
	 */
	@Override
	public void versionOK() {
		mEulaAccepted=true;
		setContentView(R.layout.main);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		TextView mainMenuButton=(TextView)findViewById(R.id.mainMenuButton);
		mainMenuButton.setOnClickListener(mOnOpenMenu);
		
		TextView mainAbandonButton=(TextView)findViewById(R.id.mainAbandonButton);
		mainAbandonButton.setOnClickListener(mOnAbandonGame);
		
		mMenuHandler=new MenuHandler(this, this);
		mSubActivityHandler=createActivityHandler();

		// The engine is given settings read from file through the sub-activity handler, so that
		// handler must be created first.
		mGameEngine=new AcesRemainEngine(getApplicationContext(), new AcesRemainGame(), mSubActivityHandler.loadSettings(), new CardResources(getApplicationContext()));
		mGameEngine.addGameEventListener(this);
		
		mGameView=new GameView2D(getApplicationContext(), mGameEngine);
		mGameView.addHolderCallback(this);
		
		// The executor pairs the engine with the view; the rest of the class controls play through
		// its pause, resume and updateView.
		mGameEngineExecutor=new GameEngineExecutor(mGameEngine, mGameView);
		mGameViewGroup=(ViewGroup)findViewById(R.id.gameView);
		mGameViewGroup.addView(mGameView);
		
		mGuiState=new GUIState(this, this);
		// The logo stays visible during the splash; onSplashEnded hides it and opens the menu only
		// if loading is also done.
		mGuiState.showSplash();
	}

	protected AcesRemainActivityHandler createActivityHandler(){
		return new AcesRemainActivityHandler(this, this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		if(mGameEngineExecutor!=null)mGameEngineExecutor.pause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		if(mGameEngine!=null)mGameEngine.loadGame(this, SAVE_GAME_FILE);
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		if(mGameEngine!=null)mGameEngine.saveGame(this, SAVE_GAME_FILE);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(mGameEngine!=null)mGameEngine.releaseResources();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		
		// Shows the loading indicator unless the menu is open; onGameViewCreated or
		// onGameViewChanged hides it again.
		if(mMenuHandler!=null&&!mMenuHandler.isMenuOpen())mGuiState.setLoadingVisible(true);
	}
	
	@Override
    public void onBackPressed(){
		// The first back press opens the menu. Only when the menu is already open, or before
		// versionOK has built it, does the default back handling run.
		if(mMenuHandler!=null&&!mMenuHandler.isMenuOpen())openMenu();
		else super.onBackPressed();
	}

	private OnClickListener mOnOpenMenu=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// Play is paused before the menu opens so the game does not advance behind it.
			mGameEngineExecutor.pause();
			openMenu();
		}
	};
	
	private OnClickListener mOnAbandonGame=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// Only a running game can be abandoned. The engine stays paused while the dialog is
			// up, and each way out (yes, no or cancel) unpauses it.
			if(mGameEngine!=null&&mGameEngine.isRunning()){
				mGameEngine.pause();
				
				final Dialog dialog=new Dialog(AcesRemainActivity.this, R.style.EulaDialogTheme);
				dialog.setContentView(R.layout.resign_layout);
				
				Button yes=(Button)dialog.findViewById(R.id.resignYes);
				yes.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						mGameEngine.unpause();
						dialog.dismiss();
						resignNowYes();
					}});
				
				Button no=(Button)dialog.findViewById(R.id.resignNo);
				no.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						mGameEngine.unpause();
						dialog.dismiss();
					}});
				
				dialog.setOnCancelListener(new OnCancelListener(){

					@Override
					public void onCancel(DialogInterface dialogInterface) {
						mGameEngine.unpause();
						dialogInterface.dismiss();
					}});
				
				dialog.show();
			}
		}};

	@Override
	public void onGameViewCreated(){
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				mGuiState.setLoadingVisible(false);
				// Loading was just hidden, so this opens the menu only if the splash logo is also
				// gone; onSplashEnded covers the case where the splash ends later.
				if(!mGuiState.isLogoVisible()&&!mGuiState.isLoadingVisible()){
					openMenu();
				}
			}});
	}
	
	@Override
	public void onGameViewChanged(){
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				mGuiState.setLoadingVisible(false);
				refreshGameView();
				
				// Only a rebuild caused by a settings change reopens the menu; ordinary view
				// changes just refresh.
				if(mSettingsChanged){
					mSettingsChanged=false;
					onOpenMenu();
				}
			}});
	}
	
	@Override
	public void onSplashEnded(){
		mGuiState.setLogoVisible(false);
		if(!mGuiState.isLogoVisible()&&!mGuiState.isLoadingVisible()){
			openMenu();
		}
	}
	
	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
		// Zero-sized surfaces are ignored, so the engine is never resized to an empty area.
		if(width>0&&height>0){
			System.gc();
			
			mGameEngine.resize(new Point(width, height));
		}
	}

    @Override
    public void surfaceCreated(SurfaceHolder holder){
    	mGameEngineExecutor.updateView();
    	mGameViewGroup.invalidate();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder){
    	
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// While the menu is open, the menu handler gets the result first; otherwise the
		// sub-activity handler does. Default handling runs only when the chosen handler returns
		// false.
		if(mMenuHandler.isMenuOpen()){
			if(!mMenuHandler.onActivityResult(requestCode, resultCode, data))super.onActivityResult(requestCode, resultCode, data);
		}else if(!mSubActivityHandler.onActivityResult(requestCode, resultCode, data))super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void openMenu(){
		refreshGameView();
		// The view refresh runs whether or not the menu is already open; the resume entry is
		// enabled only when the engine reports an active game.
		if(!mMenuHandler.isMenuOpen()){
			mMenuHandler.setMenuActivation("resume", mGameEngine.isActive());
			mMenuHandler.openMenu(getMenuIntent());
		}
	}
	
	protected Intent getMenuIntent(){
		return new Intent(getApplicationContext(), MenuActivity.class);
	}
	
	@Override
	public boolean onMenuItemClicked(String menuItemTag){
		if(menuItemTag.equals("resume")){
			if(mGameEngine.isActive())startGame();
			return true;
			
		}else if(menuItemTag.equals("new_game")){
			// A game still in progress is recorded in statistics before the reset, so starting
			// over still counts it.
			if(mGameEngine.isActive())mSubActivityHandler.updateStatistics(mGameEngine.getScore());
			mGameEngine.reset();
			startGame();
			return true;
			
		}else if(menuItemTag.equals("highscore")){
			mSubActivityHandler.openHighscore();
			return true;
			
		}else if(menuItemTag.equals("statistics")){
			mSubActivityHandler.openStatistics();
			return true;
			
		}else if(menuItemTag.equals("instructions")){
			mSubActivityHandler.openInstructions();
			return true;
			
		}else if(menuItemTag.equals("settings")){
			mSubActivityHandler.openSettings();
			return true;
		}
		return false;
	}
	
	private void startGame(){
		// A finished game cannot be resumed; the menu is shown again instead.
		if(!mGameEngine.isGameOver()){
			onStartGame();
			mGameEngineExecutor.resume();
			
		}else openMenu();
	}
	
	private void resignNowYes(){
		// Marking the game over means a later resume is refused by the isGameOver check in
		// startGame.
		mGameEngine.setGameOver();
		mGameEngine.stopRunning();
		mGameEngineExecutor.updateView();
		mGameViewGroup.invalidate();
	}
	
	@Override
	public void onOpenMenu(){
		openMenu();
	}

	protected void onStartGame(){
	}
	
	@Override
	public void onGameStarted() {
		
	}

	@Override
	public void onGameStopped(final boolean isVictory) {
		// Statistics are written on the calling thread before the UI work is posted.
		mSubActivityHandler.updateStatistics(mGameEngine.getScore());
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// A loss pauses play and starts the game-over delay, which later calls
				// onGameOverDelayEnded; a win goes straight to high score entry.
				if(!isVictory){
					mGameEngineExecutor.pause();
					mGuiState.startGameOverDelay();	
				}else onGameOverDelayEnded();
			}});
	}
	
	@Override
	public void onGameOverDelayEnded(){
		// Skipped while the menu is open, so high score entry is not launched over the menu.
		if(!mMenuHandler.isMenuOpen()){
			mSubActivityHandler.openEnterHighscore(mGameEngine.getScore());
		}
	}
	
	@Override
	public void onGameOver(boolean won) {
		
	}

	@Override
	public void onSettingsChanged(){
		// Pushes freshly loaded settings into the engine; the loading indicator stays until
		// onGameViewChanged reports the rebuilt view.
		mSettingsChanged=true;
		mGameEngine.setCardGameSettings(mSubActivityHandler.loadSettings());
		mGuiState.setLoadingVisible(true);
		mGameEngine.updateCardBackside();
		mGameEngine.updateCardSpeed();
		mGameEngine.updateZoomSettings();
		mGameEngine.reloadBackground();
	}
	
	@Override
	public void applyUpdates(int moves, int score){
		
	}

	public void refreshGameView(){
		// A new background thread, so the wait below does not block the UI thread.
		new Thread(new Runnable(){

			@Override
			public void run() {
				// Wait briefly for the engine to initialize before updating the view
				int i=0;
				// Checks at most 15 times, sleeping 25 ms each (up to about 375 ms), then updates
				// the view whether or not initialization finished.
				while(!mGameEngine.isInitialized()&&i++<15){
					try{Thread.sleep(25);}catch(InterruptedException e){}
				}
				mGameEngineExecutor.updateView();
			}}).start();
	}
}
