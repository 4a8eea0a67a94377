/*
 * Checks the free edition's extra screens under Robolectric: the version check, the info screen's
 * dialogs, banner ads on three screens, the interstitial between statistics and menu, and the
 * consent dialog from the menu and settings. Activities that the game screen starts are launched
 * by launchController from their intents' class names, and their results are fed back with
 * receiveResult, so the flow between screens runs as on a device. Looper time is advanced with
 * AppDriver.idle, waitFor or ShadowLooper to let delayed work run.
 */
package se.lantatro.acesremain.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The free edition's version check, info extras, ads and ad consent, through the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {

	/** The version check accepts at once, so onCreate already builds the game screen. */
	@Test
	public void versionCheckBuildsTheGameDuringCreate() {
		// Only create runs, so the engine and the game view must already exist once onCreate
		// returns.
		AcesRemainActivityFree activity = Robolectric.buildActivity(AcesRemainActivityFree.class).create().get();
		assertNotNull(ReflectionHelpers.getField(activity, "mGameEngine"));
		assertNotNull(activity.findViewById(se.lantatro.acesremain.R.id.gameView));
	}

	/** The info screen's change log names the version, other products opens its dialog. */
	@Test
	public void infoShowsChangeLogAndOtherProducts() {
		AppDriver d = AppDriver.start();
		d.choose("instructions");
		// choose answers the menu with the instructions item; the instructions' info button then
		// starts the info screen without asking for a result.
		Activity instructions = launch(d.nextStarted().intent);
		instructions.findViewById(se.lantatro.android.cards.R.id.instructionsInfoButton).performClick();
		Activity info = launch(shadowOf(instructions).getNextStartedActivity());

		info.findViewById(se.lantatro.android.cards.R.id.info_versionChangeLog).performClick();
		AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 1.0", shadowOf(log).getTitle().toString());
		// The positive button closes the change log; the idle gives the dismissal time to run.
		log.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.idle(50);
		assertFalse(log.isShowing());

		info.findViewById(se.lantatro.android.cards.R.id.info_companyProducts).performClick();
		AlertDialog products = ShadowAlertDialog.getLatestAlertDialog();
		// The products dialog must be a new alert, not the change log shown again.
		assertNotSame(log, products);
		assertTrue(products.isShowing());
	}

	/** Banners on the highscore list, the instructions, and the board while a game runs. */
	@Test
	public void bannersShowOnTheirScreens() {
		AppDriver d = AppDriver.start();
		d.choose("highscore");
		IntentForResult highscore = d.nextStarted();
		assertBannerShownWhileResumed(d, launchController(highscore.intent), R.id.highscore_ad);
		// Returning a result makes the game screen open the menu again, which the next choose
		// answers.
		shadowOf(d.activity).receiveResult(highscore.intent, Activity.RESULT_OK, null);
		d.choose("instructions");
		IntentForResult instructions = d.nextStarted();
		assertBannerShownWhileResumed(d, launchController(instructions.intent), R.id.instructions_ad);

		// The board's banner stays hidden until a game runs and is hidden again when the game
		// screen pauses.
		View board = ((ViewGroup) d.activity.findViewById(R.id.main_ad)).getChildAt(0);
		assertEquals(View.GONE, board.getVisibility());
		shadowOf(d.activity).receiveResult(instructions.intent, Activity.RESULT_OK, null);
		d.newGame();
		assertEquals(View.VISIBLE, board.getVisibility());
		d.controller.pause();
		assertEquals(View.GONE, board.getVisibility());
	}

	/** Once the interstitial is ready, it comes after score entry and before the menu. */
	@Test
	public void interstitialAfterScoreEntryBeforeMenu() {
		AppDriver d = AppDriver.start();
		d.newGame();
		se.lantatro.android.cards.UIElement deck = ReflectionHelpers.getField(d.engine(), "mDeck");
		// The deal makes the game active, so abandoning it through the resign dialog leads to
		// score entry, answered with place -1; statistics come next.
		d.tap(deck.getX(), deck.getY());
		assertTrue(d.waitFor(() -> d.engine().isActive(), 5000));
		d.activity.findViewById(R.id.mainAbandonButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.resignYes).performClick();
		assertTrue(d.waitFor(() -> shadowOf(d.activity).peekNextStartedActivityForResult() != null, 5000));
		IntentForResult entry = d.nextStarted();
		shadowOf(d.activity).receiveResult(entry.intent, Activity.RESULT_OK, new Intent().putExtra("place", -1));
		IntentForResult statistics = d.nextStarted();
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);	// the interstitial's first interval
		// Returning from statistics shows the interstitial instead of starting the menu; a click
		// on its content closes it, and only then is the menu started.
		shadowOf(d.activity).receiveResult(statistics.intent, Activity.RESULT_OK, null);

		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertNull(shadowOf(d.activity).peekNextStartedActivityForResult());
		((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		d.idle(50);
		assertEquals(MenuActivityFree.class.getName(), d.nextStarted().intent.getComponent().getClassName());
	}

	/** The menu asks for consent on each resume until it is given. */
	@Test
	public void menuAsksConsentUntilGiven() {
		AppDriver d = AppDriver.start();
		// peek leaves the menu's request in place. Shown dialogs are counted: one on create,
		// another on the next resume, and none after the positive button gives consent.
		ActivityController<?> menu = launchController(shadowOf(d.activity).peekNextStartedActivityForResult().intent);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		menu.pause().resume();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.idle(50);
		menu.pause().resume();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertFalse(((Activity) menu.get()).isFinishing());
	}

	/** The settings link reopens consent; ad-free opens the full version's store page and closes the app. */
	@Test
	public void settingsConsentLinkAdFreeOpensStoreAndCloses() {
		AppDriver d = AppDriver.start();
		d.choose("settings");
		Activity settings = launch(d.nextStarted().intent);
		// The consent dialog's negative button finishes settings; its result, forwarded by
		// returnResult, makes the game screen open the store page named by marketLink and finish.
		settings.findViewById(R.id.gameSettings_euConsentLink).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		d.idle(50);
		assertTrue(settings.isFinishing());

		returnResult(d, settings);
		Intent store = shadowOf(d.activity).getNextStartedActivity();
		assertEquals("market://details?id=" + d.activity.getString(R.string.marketLink), store.getDataString());
		assertTrue(d.activity.isFinishing());
	}

	/** A consent dialog that cannot load closes the menu and the app. */
	@Test
	public void consentThatFailsToLoadClosesApp() {
		AppDriver d = AppDriver.start();
		// With no active network the consent dialog cannot load, so the menu finishes, and its
		// result closes the game screen too.
		shadowOf(d.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Activity menu = launch(shadowOf(d.activity).peekNextStartedActivityForResult().intent);
		assertTrue(menu.isFinishing());
		returnResult(d, menu);
		assertTrue(d.activity.isFinishing());
	}

	private static void returnResult(AppDriver d, Activity finished) {
		// Hands the game screen the finished activity's intent, result code and data, as its
		// return would.
		shadowOf(d.activity).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	private static void assertBannerShownWhileResumed(AppDriver d, ActivityController<?> screen, int containerId) {
		View banner = ((ViewGroup) ((Activity) screen.get()).findViewById(containerId)).getChildAt(0);
		// The banner has up to 10 s of looper time to appear while resumed, then must hide on
		// pause.
		assertTrue(d.waitFor(() -> banner.getVisibility() == View.VISIBLE, 10000));
		screen.pause();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<?> launchController(Intent intent) {
		try {
			// setup runs the activity through creation until it is resumed and visible; an unknown
			// class name fails the test as an AssertionError.
			return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static Activity launch(Intent intent) {
		return (Activity) launchController(intent).get();
	}
}
