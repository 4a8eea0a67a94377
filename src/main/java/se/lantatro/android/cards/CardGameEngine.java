package se.lantatro.android.cards;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import se.lantatro.android.game.GameEngine;
import se.lantatro.android.game.GameViewer2D;
import se.lantatro.android.game.ViewTransform2D;
import se.lantatro.android.gfx.ImageMatrix;

/**
 * Superclass for all card game engines. Contains the logic for updating the
 * internal game implementation, as well as the getting player input events and
 * the drawing of the UI elements.
 */
public abstract class CardGameEngine extends GameEngine implements GameViewer2D, CardGameListener {
    private final double ZOOM_OUT_DELAY = 0.8f;

    private CardGame mCardGame = null;
    private CardGameSettings mSettings = null;
    private Vector< UIElement > mElements = new Vector< UIElement >();
    private Vector< UIPile > mPiles = new Vector< UIPile >();
    private Vector< CardMovementAction > mActions = new Vector< CardMovementAction >();
    private Vector< CardMovementAction > mQueuedActions = new Vector< CardMovementAction >();
    private Vector< CardMovementAction > mChainedActions = new Vector< CardMovementAction >();
    private Vector< UIActionElement > mActionElements = new Vector< UIActionElement >();
    private Map< CardPile, UIPile > mPileMap = new HashMap< CardPile, UIPile >();
    private DraggedCard mDraggedCard;                // The card currently being dragged
    private CardGraphics mCardGraphics;                // Card graphics provider
    private CardResources mCardResources;            // Card assets container
    private Point mCardSize = new Point( 80, 121 );        // Size of the cards (depends on display resolution)
    private Point mWindowSize = new Point( 240, 240 );        // Screen resolution
    private Point mDisplaySize = new Point( 240, 240 );        // Size of the displayed area (depends on display resolution and card size)
    private boolean mUICreated = false;            // If the UI has been created
    private boolean mAnimating = false;            // If any card is animating
    private boolean mUILocked = false;            // If ui is locked or not
    private boolean mZoomAndPan = false;        // If the user is doing zoom or pan at the moment
    private double mQueuedActionDelay = 0.45;    // Delay when moving cards from queue
    private double mQueuedActionTime = 0.0d;    // Time until next card should start from queue
    private CardSoundExecutor mCardSoundExecutor = null;    // Object for playing all card game sound events

    private MotionType mMotionType;            // The type of move we are performing
    private Matrix mSavedMatrix = new Matrix();
    private PointF mStartTouchPos = new PointF( 0.0f, 0.0f );
    private float mStartDistance = 1.0f;
    private ViewTransform2D mViewTransform = new ViewTransform2D( 320, 200, 1.0f, 2.0f );
    private PointF mTransformedTouchPos = new PointF();
    private boolean mViewInitialized = false;
    private Object mSynchronizer = new Object();

    protected CardGameSettings getSettings() {
        return mSettings;
    }

    private enum MotionType {
        MOVE_CARD, MOVE_DISPLAY, ZOOM_DISPLAY
    }

    public CardGameEngine( Context context, CardGame cardGame, CardGameSettings settings, CardResources resources ) {
        super( context, 5 );

        mCardResources = resources;
        mCardGraphics = new CardGraphics( context );
        // This is set on the class, not on this instance, so it applies to every UIElement.
        UIElement.setCardGraphics( mCardGraphics );
        mCardSoundExecutor = new CardSoundExecutor( getSoundManager() );

        mSavedMatrix.reset();

        // Update the settings
        setCardGameSettings( settings );

        mCardGame = cardGame;
        mCardGame.setVisualizer( this );

        mViewTransform.reset();
    }

    public void setCardGameSettings( CardGameSettings settings ) {
        mSettings = settings;
        if ( mSettings == null ) {
            mSettings = new CardGameSettings();
        }

        // Update sound settings
        getSoundManager().enableSounds( getSettings().getPlaySounds() );
    }

    public void reset() {
        super.reset();

        mUILocked = false;
        mSavedMatrix.reset();

        // Reset the game implementation
        mCardGame.reset();
        // The game state is reset and reinitialized before the GUI is rebuilt from it.
        initializeGame();

        resetGUI();
    }

    public void resetGUI() {
        mViewTransform.reset();
        mPileMap.clear();

        // Reset members
        mElements.clear();
        mPiles.clear();
        mActions.clear();
        mQueuedActions.clear();
        mChainedActions.clear();
        mActionElements.clear();

        // This holds the same lock as the asset-loading threads, so the UI is never rebuilt while
        // card images are being replaced. The UI is rebuilt only after the first successful
        // createUI() and a finished asset load.
        synchronized( mSynchronizer ) {
            if ( mUICreated && mViewInitialized ) {
                createUI();
                layoutUI();
                mCardGraphics.setBackCardIndex( mCardResources.getCardBacksideId( getSettings().getCardBackside() ) );
            }
        }
    }

    /**
     * Sets the delay between queued card movement actions
     *
     * @param delay Delay between two queued actions
     */
    public final void setQueuedActionDelay( double delay ) {
        mQueuedActionDelay = delay;
    }

    /**
     * Recalculates the display and card sizes for a new window size
     *
     * @param displaySize New window size
     */
    @Override
    public final void resize( Point displaySize ) {
        // Before the UI exists, the stored window size is forced to differ from the new size by
        // one pixel, so the comparison below always recalculates. The first resize and any resize
        // during asset loading therefore always rebuild sizes and assets.
        if ( mWindowSize == null || !mUICreated ) {
            mWindowSize = new Point( displaySize.x - 1, displaySize.y - 1 );
        }

        if ( mWindowSize.x != displaySize.x || mWindowSize.y != displaySize.y ) {
            mDisplaySize = new Point( displaySize.x, displaySize.y );
            mWindowSize.set( displaySize.x, displaySize.y );

            // Calculate size of cards
            mCardSize = new Point( 80, 121 );
            // Ratio of the wanted card width to the 80 px base. For example, a 480 px wide display
            // with 7 cards across gives 480 / 7 / 80 = 0.857. Cards are rescaled only when the
            // ratio is more than 10% away from 1.0, so widths within about 72..88 px keep the base
            // size.
            double d = ( ( double )mDisplaySize.x / getNumCardsX( isLandscape() ) ) / mCardSize.x;
            if ( Math.abs( 1.0 - d ) > 0.1 ) {
                // Compound assignment on int fields truncates. In the example, 80 * 0.857 becomes
                // 68 and 121 * 0.857 becomes 103.
                mCardSize.x *= d;
                mCardSize.y *= d;
            }

            // The height check only ever shrinks cards. With 400 px of height and 4.5 cards down,
            // 400 / 4.5 = 88.9 is below 103, so both sides scale by 0.863 to about 58 x 88.
            d = ( double )mDisplaySize.y / getNumCardsY( isLandscape() );
            if ( d < mCardSize.y ) {
                d /= mCardSize.y;
                mCardSize.x *= d;
                mCardSize.y *= d;
            }

            // The displayed height is snapped to a whole card grid, for example 88 * 4.5 = 396.
            // This can be less than the window height, and it becomes the zoom bound and the base
            // for card speed.
            mDisplaySize.y = ( int )( mCardSize.y * getNumCardsY( isLandscape() ) );
            // Asset rebuilding runs on a background thread, so callers must not expect new card
            // images when resize returns.
            reloadAssets();
        }
    }

    /**
     * Reloads the background image. Ex. when orientation changes, etc.
     */
    public final void reloadBackground() {
        new Thread( new Runnable() {
            public void run() {
                synchronized( mSynchronizer ) {
                    loadAssets( mCardResources );
                    setGameViewChanged();
                }
            }
        } ).start();
    }

    /**
     * Updates the backside image
     */
    public final void updateCardBackside() {
        mCardGraphics.setBackCardIndex( mCardResources.getCardBacksideId( getSettings().getCardBackside() ) );
    }

    public final void updateCardSpeed() {
        // Speed scales with the display diagonal. For example, a 480 x 396 display gives
        // sqrt(230400 + 156816) = 622.3 px, multiplied by the speed setting.
        double pixelRange = Math.sqrt( ( mDisplaySize.x * mDisplaySize.x ) + ( mDisplaySize.y * mDisplaySize.y ) );
        CardMovementAction.setSpeed( pixelRange * getSettings().getCardSpeed() );

        double val = 0.0;
        final double maxCardSpeedSetting = CardGameSettings.getMaxCardSpeed();
        // Queue spacing shrinks as the speed setting grows. A setting of 0.5 gives 0.20 + 0.50 *
        // 0.5 = 0.45 s, 1.0 gives 0.20 s, and 0.0 gives 0.70 s.
        if ( getSettings().getCardSpeed() <= 1.0 ) {
            val = 0.20 + ( 0.50 * ( 1.00 - getSettings().getCardSpeed() ) );
        }
        else if ( getSettings().getCardSpeed() <= 2.0 ) {
            val = 0.20 - ( 0.40 * ( getSettings().getCardSpeed() - 1.0 ) / maxCardSpeedSetting );
        }
        else {
            // Above a setting of 2.0, the delay is 0.12 * (1 - (speed - 1) / max). It reaches zero
            // when the setting equals the maximum plus one.
            val = 0.12 - ( 0.12 * ( getSettings().getCardSpeed() - 1.0 ) / maxCardSpeedSetting );
        }

        setQueuedActionDelay( val );
    }

    public final void updateZoomSettings() {
        // Update scaling settings
        mViewTransform.setScale( 1.0f, 1.0f );
        if ( getSettings().getZoomAllowed() ) {
            mViewTransform.setScale( 1.0f, 2.0f );
        }

        mViewTransform.setBound( mDisplaySize.x, mDisplaySize.y );
        mViewTransform.reset();
    }

    public final void reloadAssets() {
        // This is cleared before the thread starts, so isInitialized() reports false at once.
        // resetGUI() also skips rebuilding the UI until loading has finished.
        mViewInitialized = false;
        new Thread( new Runnable() {
            public void run() {
                synchronized( mSynchronizer ) {
                    // Update scaling settings
                    updateZoomSettings();

                    // Create card assets
                    createAssets();
                    loadAssets( mCardResources );

                    // Update card speed
                    updateCardSpeed();
                    createAssets();
                    loadAssets( mCardResources );

                    // Create UI
                    if ( mUICreated ) {
                        layoutUI();
                        setGameViewChanged();
                    }
                    else {
                        // createUI() is called here only once, until it reports success. Later
                        // calls only lay the UI out again and report a view change instead of a
                        // view creation.
                        mUICreated = createUI();
                        if ( mUICreated ) {
                            layoutUI();
                            setGameViewCreated();
                        }
                    }
                    mViewInitialized = true;
                }
            }
        } ).start();
    }

    public final boolean isAnimating() {
        return ( mAnimating || mZoomAndPan );
    }

    /**
     * Nothing in this class clears the lock except reset().
     */
    public final void lockUI() {
        mUILocked = true;
    }

    public final boolean pressed( float x, float y ) {
        if ( !mUICreated || mUILocked ) {
            return false;
        }

        // Check if any card was hit
        Iterator< UIPile > it = mPiles.iterator();
        while ( it.hasNext() ) {
            UIPile pile = it.next();

            // Check if hit in this pile
            Point pos = new Point( ( int )x, ( int )y );
            if ( pile.contains( pos ) ) {
                UICard card = pile.getCardAtPoint( pos );
                if ( card != null ) {

                    // Check if we should drag the card. If not, just click card and exit
                    if ( !canDragCard( card, pile ) ) {
                        clickOnCard( card, pile );
                        return true;
                    }

                    // Try to pick up the card
                    card = pile.pickUpCard( card );
                    if ( card != null ) {
                        // Time is in seconds, to match the 0.3 s click window checked in
                        // released().
                        double currentTime = 0.001 * System.currentTimeMillis();

                        // Save the card to drag
                        mDraggedCard = new DraggedCard( card, pile, currentTime );
                        card.setLocation( x, y );

                        // Mark engine as animating
                        mAnimating = true;
                        return true;
                    }
                }
            }
        }

        // Could not hit any card. Treat as a click on the table
        return clickOnTable( x, y );
    }

    /**
     * Called when a card is clicked
     *
     * @param card Card that will be clicked
     * @param pile Pile under the card
     * @return true if the click was managed by the engine, false if click event should be ignored
     */
    protected abstract boolean clickOnCard( UICard card, UIPile pile );

    protected abstract boolean clickOnTable( float x, float y );

    /**
     * Called when a card is about to be dragged
     *
     * @param card Card that will be dragged
     * @param pile Pile under the card
     * @return true to allow dragging of the card
     */
    protected abstract boolean canDragCard( UICard card, UIPile pile );

    public final void released( float x, float y ) {
        if ( !mUICreated || mDraggedCard == null ) {
            return;
        }

        boolean hitPile = false;
        // Detect intersection for cards and piles
        Iterator< UIPile > it = mPiles.iterator();
        while ( it.hasNext() ) {
            UIPile pile = it.next();

            // Check pile intersection
            if ( pile.intersects( mDraggedCard.getCard(), 0.3f ) ) {
                hitPile = true;

                // Check if this was a click on the pile the card is unmoved
                if ( pile == mDraggedCard.getOrigin() ) {
                    double currentTime = 0.001 * System.currentTimeMillis();
                    double age = mDraggedCard.calculateAge( currentTime );
                    // A release on the origin pile within 0.3 s counts as a click. If clickOnCard
                    // returns false, the card is still offered to dropOnPile.
                    if ( age < 0.3 ) {
                        // Click on card
                        if ( clickOnCard( mDraggedCard.getCard(), mDraggedCard.getOrigin() ) ) {
                            // Click was handled by game engine - don't try to move card
                            mDraggedCard = null;
                            return;
                        }
                    }
                }

                // Try to drop the card on pile
                if ( dropOnPile( mDraggedCard.getCard(), pile, x, y ) ) {
                    mDraggedCard = null;
                    return;
                }
            }
        }

        // Check for dropping on the table, not on a pile
        if ( !hitPile ) {
            if ( dropOnTable( mDraggedCard.getCard(), mDraggedCard.getOrigin() ) ) {
                mDraggedCard = null;
                return;
            }
        }

        // Card was dragged to the wrong place, move back to origin
        cancelCardMovement();
    }

    /**
     * Called when a dragged card is dropped on a pile
     *
     * @param card   Card that should be dropped
     * @param pile   The pile the card is dropped on
     * @param x      Current x-position
     * @param y      Current y-position
     * @return true if the drop was valid, false otherwise
     */
    protected abstract boolean dropOnPile( UICard card, UIPile pile, float x, float y );

    /**
     * Called when a dragged card is dropped on the table
     *
     * @param card   Card that should be dropped
     * @param origin The origin from which the card was dragged
     * @return true if the drop was valid, false otherwise
     */
    protected abstract boolean dropOnTable( UICard card, UIPile origin );

    /**
     * Moves a dragged card back to the pile from which it was dragged
     */
    protected final void cancelCardMovement() {
        if ( mDraggedCard != null ) {
            // Return card having zero velocity
            CardMovementAction action = new CardMovementAction( mDraggedCard.getCard(), mDraggedCard.getOrigin(), 0.0 );
            // The card leaves the dragged state and is drawn by its movement action from now on.
            addMovementAction( action );
            mDraggedCard = null;
        }
    }

    protected final void addMovementAction( CardMovementAction action ) {
        // Add sound listener if none present
        if ( action.getCardSoundEmitterListener() == null ) {
            action.setCardSoundEmitterListener( mCardSoundExecutor, 1 );
        }

        action.emitPickUpSound();
        mActions.add( action );
    }

    /**
     * Adds a card movement action to the action queue. Cards in this queue will be activated in FIFO order with the
     * specified delay.
     *
     * @param action Card movement action to execute
     */
    protected final void enqueAction( CardMovementAction action ) {
        mQueuedActions.add( action );

        // Don't alter timer if it was already active
        if ( mQueuedActions.size() > 1 ) {
            return;
        }
        mQueuedActionTime = 0.0;
    }

    private final void activateQueuedAction( double dt ) {
        if ( mQueuedActions.size() == 0 ) {
            return;
        }

        // Decrement movement timer
        mAnimating = true;
        mQueuedActionTime -= dt;
        if ( mQueuedActionTime <= 0.0 ) {
            // Reset timer and start a new card
            mQueuedActionTime = mQueuedActionDelay;
            // At most one action leaves the queue per update, even if dt spans several delays. The
            // pick-up sound is played here, at activation, not when the action was enqueued.
            addMovementAction( mQueuedActions.remove( 0 ) ); // pop first element
        }
    }

    public void update( double dt ) {
        super.update( dt );
        mViewTransform.update( dt );

        if ( isRunning() && mUICreated ) {
            // The queue is drained before actions are updated, so a card released this frame
            // already moves in the same frame.
            activateQueuedAction( dt );

            // Update and expire card movement actions (and pending animations)
            updateActions( dt );

            // Update and expire all UI elements
            updateActionElements( dt );

            // The engine stops only after game over and once every movement, queued, chained and
            // element action has finished, so final animations are not cut off.
            if ( isGameOver() && !hasActions() ) {
                stopRunning();
            }
        }
    }

    protected final boolean hasActions() {
        // Action elements count as pending, so game over waits for them too.
        return ( mActions.size() > 0 || mQueuedActions.size() > 0 || mChainedActions.size() > 0 || mActionElements.size() > 0 );
    }

    private final void updateActions( double dt ) {
        // Update and expire card movement actions
        if ( mActions.size() > 0 ) {
            mAnimating = true;
            // The size is re-read on each pass and the index is stepped back after a removal.
            // Actions appended by onActionCompleted or by a finish listener, such as the next
            // chained action, are updated in the same pass.
            for ( int i = 0; i < mActions.size(); ++i ) {

                // Get current movement action
                CardMovementAction action = mActions.get( i );
                action.update( dt );

                // Expire movement actions
                if ( action.isCompleted() ) {
                    mActions.remove( i );
                    --i;

                    // Animation done?
                    if ( mActions.size() == 0 && mQueuedActions.size() == 0 ) {
                        // Chained actions and action elements are not checked here.
                        // updateActionElements and the next chained activation set the flag again.
                        mAnimating = false;
                    }

                    // This is called after the action has been removed, so a subclass that checks
                    // hasActions() sees it as gone.
                    onActionCompleted( action );
                }
            }
        }
    }

    protected abstract void onActionCompleted( CardMovementAction action );

    public final boolean moved( float x, float y ) {
        if ( !mUICreated || mDraggedCard == null ) {
            return false;
        }

        // Update the card location
        mDraggedCard.getCard().setLocation( ( int )x, ( int )y );
        return true;
    }

    @Override
    public final void preDraw( Canvas c ) {
        // The canvas matrix is saved before the view transform is applied, and postDraw restores
        // it, so drawing after drawFrame is not zoomed or panned.
        mSavedMatrix = c.getMatrix();
        mViewTransform.applyTo( c );
    }

    @Override
    public void drawFrame( Canvas c ) {
        // Draw all piles
        for ( UIElement element : mPiles ) {
            if ( element.isVisible() ) {
                element.draw( c );
            }
        }

        // Draw all UI elements
        for ( UIElement element : mElements ) {
            if ( element.isVisible() ) {
                element.draw( c );
            }
        }

        // Draw all movement actions
        for ( CardMovementAction action : mActions ) {
            if ( action.getCard() != null && action.getCard().isVisible() ) {
                action.getCard().draw( c );
            }
        }

        // Draw all action elements
        for ( UIActionElement element : mActionElements ) {
            if ( element.isVisible() ) {
                element.draw( c );
            }
        }

        // Draw the card that is currently dragged
        if ( mDraggedCard != null ) {
            mDraggedCard.getCard().draw( c );
        }
    }

    @Override
    public final void postDraw( Canvas c ) {
        c.setMatrix( mSavedMatrix );
    }

    final private void createAssets() {
        try {
            // The old images are released and collected before decoding new ones, so two full card
            // sets are never held at once.
            mCardGraphics.setCardImages( null );
            System.gc();

            // Try to create a localized card deck
            InputStream is = null;
            try {
                // A deck named after the language code, such as Cards-sv.xml, is preferred. Any
                // failure to open it falls back to Cards.xml.
                String langId = Locale.getDefault().getLanguage();
                is = getApplicationContext().getAssets().open( "Cards-" + langId + ".xml" );
            }
            catch ( Exception exp ) {
                is = null;
            }

            // No localized version found? Try non-localized
            if ( is == null ) {
                is = getApplicationContext().getAssets().open( "Cards.xml" );
            }

            ImageMatrix matrix = CardImageBuilder.fromXMLStream( getApplicationContext(), is, mCardSize );
            mCardGraphics.setCardImages( matrix );
            mCardGraphics.setBackCardIndex( mCardResources.getCardBacksideId( getSettings().getCardBackside() ) );
        }
        catch ( IOException exp ) {
            // If even the fallback cannot be read, no card images are set. Drawing must then cope
            // with missing images.
            mCardGraphics.setCardImages( null );
        }
    }

    public final Point getCardSize() {
        return mCardSize;
    }

    public final Point getDisplaySize() {
        return mDisplaySize;
    }

    public final Point getWindowSize() {
        return mWindowSize;
    }

    public final void addUIElement( UIElement element ) {
        // Piles are kept both in draw order and in a map keyed by their CardPile. A second UIPile
        // for the same CardPile replaces the map entry, but both stay in the list.
        if ( element instanceof UIPile ) {
            UIPile pile = ( UIPile )element;
            mPiles.add( pile );
            mPileMap.put( pile.getPile(), pile );
        }
        else {
            mElements.add( element );
        }
    }

    public final void removeUIElement( UIElement element ) {
        if ( element instanceof UIPile ) {
            UIPile pile = ( UIPile )element;
            mPiles.remove( pile );
            mPileMap.remove( pile.getPile() );
        }
        else {
            mElements.remove( element );
        }
    }

    protected final UIPile findPile( CardPile pile ) {
        return mPileMap.get( pile );
    }

    /**
     * Should be overridden and return true when setup of UI elements was successful
     *
     * @return True if UI was created, false if creation failed
     */
    public abstract boolean createUI();

    /**
     * Loads the game specific assets
     *
     * @param resources Card assets container
     */
    public abstract void loadAssets( CardResources resources );

    /**
     * Lays out all the UI elements (UICards and UIPiles) on the screen
     */
    public abstract void layoutUILandscape();

    public abstract void layoutUIPortrait();

    protected final void layoutUI() {
        if ( isLandscape() ) {
            layoutUILandscape();
        }
        else {
            layoutUIPortrait();
        }
    }

    /**
     * Returns the number of cards to show in X direction. Used by autoscaling
     *
     * @param isLandscape true if the display is in landscape orientation
     * @return # of cards
     */
    public abstract float getNumCardsX( boolean isLandscape );

    /**
     * Returns the number of cards to show in Y direction. Used by autoscaling
     *
     * @param isLandscape true if the display is in landscape orientation
     * @return # of cards
     */
    public abstract float getNumCardsY( boolean isLandscape );

    public final boolean isUICreated() {
        return mUICreated;
    }

    public abstract void setGame( CardGame game );

    public abstract void initializeGame();

    protected final void saveGameState( ObjectOutputStream outStream ) {
        try {
            // Write instance to stream
            outStream.writeObject( mCardGame );
        }
        catch ( Exception exp ) {
            // Any write failure resets the whole game, not only the save attempt.
            reset();
        }
    }

    protected final void loadGameState( ObjectInputStream inStream ) {
        try {
            // Read game instance from stream
            mCardGame = ( CardGame )inStream.readObject();
            // The subclass is given the loaded game before the visualizer is attached, and only
            // then is the UI rebuilt from the restored state.
            setGame( mCardGame );
            mCardGame.setVisualizer( this );

            // Update visualized game from internal instance
            resetGUI();
        }
        catch ( Exception exp ) {
            reset();
        }
    }

    @Override
    public final void onCardDealt( Card card, CardPile origin, CardPile destination ) {
        // The origin must be mapped to a UIDeck. Any other pile type makes this cast throw.
        UIDeck originPile = ( UIDeck )mPileMap.get( origin );
        UIPile destinationPile = mPileMap.get( destination );
        if ( originPile == null || destinationPile == null ) {
            return;
        }

        // Find the card in the pile
        UICard guiCard = originPile.findCard( card );
        if ( guiCard == null ) {
            return;
        }
        guiCard = originPile.pickUpCard( guiCard );

        // Move the card to it's target
        if ( guiCard != null ) {
            // Make card invisible (it will be shown by movement action)
            guiCard.setVisible( false );

            // Move card to target pile
            CardMovementAction action = new CardMovementAction( guiCard, destinationPile, 0.0 );
            action.setCardSoundEmitterListener( mCardSoundExecutor, 0 );

            // Notify the UIDeck when the movement starts and ends
            action.addMovementListener( originPile );
            enqueAction( action );
            // The deck is told about the pending movement only after the action is queued.
            originPile.onPrepareMovement();
        }
    }

    @Override
    public final void onCardTransfered( Card card, CardPile origin, CardPile destination ) {
        UIPile originPile = mPileMap.get( origin );
        UIPile destinationPile = mPileMap.get( destination );
        if ( originPile == null || destinationPile == null ) {
            return;
        }

        // Find the card in the pile
        UICard guiCard = originPile.findCard( card );
        if ( guiCard == null ) {
            return;
        }
        guiCard = originPile.pickUpCard( guiCard );

        // Move the card to it's target
        if ( guiCard != null ) {
            // Transfers move the card at once, with no animation or sound.
            destinationPile.putCard( guiCard );
        }
    }

    private final CardMovementActionListener mChainedActionListener = new CardMovementActionListener() {
        @Override
        public void onCardMovementStarting( UICard card ) {
            // ignore
        }

        @Override
        public void onCardMovementFinished( UICard card ) {
            // Start the next card segment movement here (allows for smooth card movements)
            onActivateChainedActions();
        }
    };

    @Override
    public final void onAddChainedAction( Card card, CardPile origin, CardPile destination ) {
        UIPile originPile = mPileMap.get( origin );
        UIPile destinationPile = mPileMap.get( destination );
        if ( originPile == null || destinationPile == null ) {
            return;
        }

        // Find the card in the pile. Abort if card is not found
        UICard guiCard = originPile.findCard( card );
        if ( guiCard == null ) {
            return;
        }

        // Move the card to it's target
        CardMovementAction action = new CardMovementAction( guiCard, destinationPile, 0.0 );
        // Each finished chained action starts the next one, so after a single
        // onActivateChainedActions the chain runs one card at a time.
        action.addMovementListener( mChainedActionListener );
        mChainedActions.add( action );
    }

    @Override
    public final void onActivateChainedActions() {
        if ( mChainedActions.size() > 0 ) {
            // Only the first pending action is started.
            CardMovementAction first = mChainedActions.remove( 0 );
            addMovementAction( first );
        }
    }

    @Override
    public final void onEnqueAction( Card card, CardPile origin, CardPile destination ) {
        UIPile originPile = mPileMap.get( origin );
        UIPile destinationPile = mPileMap.get( destination );
        if ( originPile == null || destinationPile == null ) {
            return;
        }

        // Find the card
        UICard guiCard = originPile.findCard( card );
        if ( guiCard == null ) {
            return;
        }

        // Move the card into the new pile
        CardMovementAction action = new CardMovementAction( guiCard, destinationPile, 0.0 );
        action.setCardSoundEmitterListener( mCardSoundExecutor, 0 );
        enqueAction( action );
    }

    @Override
    public final void onPointsAwarded( int pointsAwarded ) {
        mCardSoundExecutor.onPointsAwarded( pointsAwarded );
    }

    /**
     * Given a card and current position, pick a random destination for the card
     *
     * @param card   Card to move
     * @param origin Pile the card is currently in
     * @return the destination, or null if the card should not be moved
     */
    protected abstract PointF getRandomCardDestination( UICard card, UIPile origin );

    /**
     * Returns the speed of the rotation the card should perform on its way to the new location
     *
     * @param card Card to move
     * @return rotation speed
     */
    protected abstract float getRandomCardRotationSpeed( UICard card );

    /**
     * Moves a card to a random position
     *
     * @param card   Card to move
     * @param origin Pile the card is currently in
     */
    @Override
    public final void onInitiateRandomCardMovement( Card card, CardPile origin ) {
        // Get UIPile origin
        UIPile originPile = mPileMap.get( origin );
        if ( originPile == null ) {
            return;
        }

        // Get UICard
        UICard uiCard = originPile.findCard( card );
        if ( uiCard == null ) {
            return;
        }

        // Get new destination of card
        PointF dest = getRandomCardDestination( uiCard, originPile );
        float rotationSpeed = getRandomCardRotationSpeed( uiCard );

        // Move the card to it's target
        if ( dest != null ) {
            // A random move has no destination pile, only a point within the display size.
            CardMovementActionToPoint action = new CardMovementActionToPoint( uiCard, null, 0.0, dest, getDisplaySize() );
            action.setUseRotation( true, rotationSpeed );
            action.setCardSoundEmitterListener( mCardSoundExecutor, -1 );
            enqueAction( action );
        }
    }

    /**
     * Moves a card to the specified pile. The card is first located in the origin pile.
     *
     * @param card        Card to move
     * @param destination Destination pile
     * @param origin      Origin pile
     * @param delay       Movement delay
     */
    @Override
    public final void onCreateMovementAction( Card card, CardPile destination, CardPile origin, double delay ) {
        UIPile originPile = mPileMap.get( origin );
        UIPile destinationPile = mPileMap.get( destination );
        if ( originPile == null || destinationPile == null ) {
            return;
        }

        // Find the card in the pile
        UICard guiCard = originPile.findCard( card );
        if ( guiCard == null ) {
            // Try to find card in dragged card, if present
            if ( mDraggedCard != null && mDraggedCard.getCard() != null && mDraggedCard.getCard().getCard() == card ) {
                guiCard = mDraggedCard.getCard();
            }
        }

        // Move the card to it's target
        if ( guiCard != null ) {
            // This starts at once, bypassing the delay queue.
            addMovementAction( new CardMovementAction( guiCard, destinationPile, 0.0 ) );
        }
    }

    @Override
    public final boolean onTouch( MotionEvent event ) {
        // Ignore touches when the game is over
        if ( isGameOver() ) {
            return false;
        }

        if ( !getSettings().getZoomAllowed() ) {
            return handleTouchWithZoomDisabled( event );
        }
        return handleTouchWithZoomEnabled( event );
    }

    private final boolean handleTouchWithZoomDisabled( MotionEvent event ) {
        boolean res = false;
        // Raw screen coordinates are used, since no view transform applies without zoom. Exact
        // action comparison means second-finger events are ignored.
        if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
            res = moved( event.getX(), event.getY() );
        }
        else if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
            res = pressed( event.getX(), event.getY() );
        }
        else if ( event.getAction() == MotionEvent.ACTION_UP ) {
            released( event.getX(), event.getY() );
            res = true;
        }
        return res;
    }

    private final boolean handleTouchWithZoomEnabled( MotionEvent event ) {
        // Update the transformed touch
        mTransformedTouchPos.set( event.getX(), event.getY() );
        mViewTransform.transform( mTransformedTouchPos );

        if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
            if ( mMotionType == MotionType.MOVE_CARD ) {
                moveCard( event );
            }
            else if ( mMotionType == MotionType.MOVE_DISPLAY ) {
                moveDisplay( event );
            }
            else if ( mMotionType == MotionType.ZOOM_DISPLAY ) {
                zoomDisplay( event );
            }
        }
        else if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
            // This keeps isAnimating() true while a finger is down.
            mZoomAndPan = true;

            // Save the start touch position
            mStartTouchPos.set( event.getX(), event.getY() );
            mViewTransform.save();

            // Figure out if we are pressing a card or pressing the empty table
            if ( pressed( mTransformedTouchPos.x, mTransformedTouchPos.y ) ) {
                mMotionType = MotionType.MOVE_CARD;

                // Zoom out a bit for ease of dragging cards on small surfaces
                mViewTransform.zoomOut( ZOOM_OUT_DELAY );
            }
            else {
                // Zoom & pan table if allowed
                if ( getSettings().getZoomAllowed() ) {
                    mMotionType = MotionType.MOVE_DISPLAY;
                }
            }
        }
        else if ( event.getAction() == MotionEvent.ACTION_UP ) {
            mZoomAndPan = false;

            // Release touch
            if ( mMotionType == MotionType.MOVE_CARD ) {
                released( mTransformedTouchPos.x, mTransformedTouchPos.y );
            }
        }
        return true;
    }

    private final void moveCard( MotionEvent event ) {
        // Check if we have two fingers or only one
        if ( event.getPointerCount() == 1 ) {
            // Move the card
            moved( mTransformedTouchPos.x, mTransformedTouchPos.y );
        }
        else {
            // Check zoom preferences and cancel drag/drop action
            if ( getSettings().getZoomAllowed() ) {
                cancelCardMovement();

                mMotionType = MotionType.ZOOM_DISPLAY;

                // Save the start touch position
                mStartTouchPos.set( event.getX(), event.getY() );
                mViewTransform.save();

                mStartDistance = calculateSpacing( event );
                mViewTransform.calculateMidPoint( event );

                // Fallback to MOVE_DISPLAY if the fingers are too close together
                if ( mStartDistance < 10.0f ) {
                    mMotionType = MotionType.MOVE_DISPLAY;
                }
            }
        }
    }

    private final void moveDisplay( MotionEvent event ) {
        // Check if we have two fingers or only one
        if ( event.getPointerCount() == 1 ) {
            // Move the display
            mViewTransform.restore();
            mViewTransform.translate( event.getX() - mStartTouchPos.x, event.getY() - mStartTouchPos.y );
        }
        else {
            mMotionType = MotionType.ZOOM_DISPLAY;

            // Save the start touch position
            mStartTouchPos.set( event.getX(), event.getY() );
            mViewTransform.save();

            mStartDistance = calculateSpacing( event );
            mViewTransform.calculateMidPoint( event );

            // Fallback to MOVE_DISPLAY if the fingers are too close together
            if ( mStartDistance < 10.0f ) {
                mMotionType = MotionType.MOVE_DISPLAY;
            }
        }
    }

    private final void zoomDisplay( MotionEvent event ) {
        // Check if we have more than one finger
        if ( event.getPointerCount() > 1 ) {
            float newDist = calculateSpacing( event );
            // Spacings of 10 px or less are skipped to avoid extreme scales. Otherwise the scale
            // is relative to the start, for example 150 / 100 = 1.5 on the saved transform.
            if ( newDist > 10f ) {
                mViewTransform.restore();
                float scale = newDist / mStartDistance;
                mViewTransform.scale( scale );
            }
        }
        else {
            // Lifting down to one finger continues as a pan from the current point.
            mMotionType = MotionType.MOVE_DISPLAY;

            // Save the start touch position
            mStartTouchPos.set( event.getX(), event.getY() );
            mViewTransform.save();
        }
    }

    /**
     * This needs at least two pointers and measures the distance between pointers 0 and 1 only.
     */
    private final float calculateSpacing( MotionEvent event ) {
        float x = event.getX( 0 ) - event.getX( 1 );
        float y = event.getY( 0 ) - event.getY( 1 );
        return ( float )Math.sqrt( x * x + y * y );
    }

    private final boolean isLandscape() {
        return getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final boolean isInitialized() {
        return mViewInitialized;
    }

    private final void updateActionElements( double dt ) {
        boolean gameOver = isGameOver();

        for ( int i = 0; i < mActionElements.size(); ++i ) {
            if ( mActionElements.get( i ).isAlive() ) {
                mAnimating = true;

                // Stop element if game over has been detected and the element can be stopped
                if ( gameOver ) {
                    // During game over, stop is requested on every update while an element is
                    // alive.
                    mActionElements.get( i ).onStopRequest();
                }

                // Update element
                mActionElements.get( i ).update( dt );
            }
            else {
                // Dead elements are removed on the update after they stop being alive, with the
                // index stepped back to keep iteration correct.
                mActionElements.remove( i );
                --i;
            }
        }
    }

    protected final void addUIActionElement( UIActionElement element ) {
        // Adding an element that is already present is ignored.
        if ( !mActionElements.contains( element ) ) {
            mActionElements.add( element );
        }
    }
}
