/*
 * Drives the app's screens under Robolectric the way a user would, through AppDriver. The board
 * starts each screen for a result; a test builds that screen from the started intent with open,
 * clicks in it, and then close hands the screen's result code and intent back to the board, as the
 * system would. The highscore, statistics and settings files are loaded and saved under the names
 * the app uses, so a test that needs earlier entries saves them before AppDriver.start. The
 * board's engine keeps its own timing, so steps that follow a game action poll with waitFor and a
 * timeout. After a dialog answer the main looper is idled so the click handlers have run before
 * anything is asserted.
 */
package se.lantatro.acesremain.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import se.lantatro.acesremain.AcesRemainScore;
import se.lantatro.acesremain.AcesRemainSettings;
import se.lantatro.android.cards.CardGameSettings;
import se.lantatro.android.cards.CardGameStatistics;
import se.lantatro.android.cards.EnterHighscoreActivity;
import se.lantatro.android.cards.HighscoreActivity;
import se.lantatro.android.cards.Highscore;
import se.lantatro.android.cards.HighscoreItem;
import se.lantatro.android.cards.StatisticsActivity;
import se.lantatro.android.cards.UIElement;
import se.lantatro.android.cards.ads.InfoActivity_Ads;
import se.lantatro.android.gui.MenuItem;

/**
 * The screens around the board, driven from the launcher as a user would: each screen is built
 * from the intent the app started, clicked, and its result handed back to the board.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Names of the files the screens load and save. Tests fill or read them through the same
	 * Highscore, CardGameStatistics and settings classes the app uses, and the statistics test
	 * checks its name against the intent's extra.
	 */
	private static final String HIGHSCORE = "acesremain_highscore.txt", STATISTICS = "acesremain_statistics.txt", SETTINGS = "acesremain_settings.txt";
	/**
	 * The Robolectric application, used for strings, colours and file access.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Builds the screen the board started for a result from that intent. */
	private static <T extends Activity> T open(IntentForResult started, Class<T> type) {
		// Fails at once if the board started some other screen than the test expects, instead of
		// building the wrong class from its intent.
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		// setup takes the screen through create, start, resume and visible, so its views exist
		// when the test looks them up.
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Hands a closed screen's result back to the board, as the system does. */
	private static void close(AppDriver d, IntentForResult started, Activity screen) {
		// A screen counts as closed only once it has called finish, so a click that fails to close
		// it fails here rather than later.
		assertTrue(screen.isFinishing());
		// Passes the board's own started intent, so Robolectric can match the request code the
		// board used. The result code and data are whatever the screen set before it finished.
		shadowOf(d.activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// Lets the board handle the result before the caller checks what it started next.
		d.idle(50);
	}

	private static void assertMenuOpens(AppDriver d) {
		// The board reopens the menu on its own timing after some screens, so this polls for up to
		// 10 s. The peek leaves the intent queued for a later nextStarted.
		assertTrue(d.waitFor(() -> shadowOf(d.activity).peekNextStartedActivityForResult() != null, 10000));
		assertEquals(MenuActivityFree.class.getName(), shadowOf(d.activity).peekNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** New game, a tap on the deck, then resign: the game ends and, after the delay, score entry opens. */
	private static IntentForResult resignGame(AppDriver d) {
		d.newGame();
		// The deck is a private engine field, read by reflection only to get its position on the
		// board.
		UIElement deck = ReflectionHelpers.getField(d.engine(), "mDeck");
		d.tap(deck.getX(), deck.getY());
		// The game must be under way before resigning, and tapping the deck starts it.
		assertTrue(d.waitFor(() -> d.engine().isActive(), 5000));
		d.activity.findViewById(R.id.mainAbandonButton).performClick();
		// The yes button belongs to the latest dialog, which is the one the abandon button just
		// showed.
		ShadowDialog.getLatestDialog().findViewById(R.id.resignYes).performClick();
		// Score entry opens only after a delay, so the test polls up to 5 s instead of checking at
		// once.
		assertTrue(d.waitFor(() -> shadowOf(d.activity).peekNextStartedActivityForResult() != null, 5000));
		return d.nextStarted();
	}

	/**
	 * Builds a score from the cards removed alone, with the other three values zero.
	 */
	private static AcesRemainScore score(int cardsRemoved) {
		AcesRemainScore score = new AcesRemainScore();
		score.setValues(cardsRemoved, 0, 0, 0);
		return score;
	}

	private void addToHighscore(String... names) {
		Highscore list = Highscore.load(context, HIGHSCORE);
		// Scores drop by 5 per name: A, B and C get 40, 35 and 30, so a later score of 32 ranks
		// third, at place 2.
		for (int i = 0; i < names.length; i++)
			list.insertItem(new HighscoreItem(names[i], score(40 - 5 * i)));
		list.save(context, HIGHSCORE);
	}

	private static TextView nameInRow(TableLayout table, int row) {
		// The name sits in child 0 of the row's second child. A change to the row layout breaks
		// every lookup that uses this.
		return (TextView) ((ViewGroup) ((ViewGroup) table.getChildAt(row)).getChildAt(1)).getChildAt(0);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void answer(int button) {
		// Clicks the button and then runs the main looper, so the click's handler and any table or
		// text refresh it causes finish before the caller asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsSplashAndLoadingThenOpensTheMenu() {
		// By the time start returns, the splash and loading views are already hidden and the menu
		// has been started.
		AppDriver d = AppDriver.start();
		ImageView logo = d.activity.findViewById(R.id.logoImage);
		// The hidden logo view still holds the drawable it was created from, which is how the
		// splash is checked.
		assertEquals(R.drawable.creativeai_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, d.activity.findViewById(R.id.logoView).getVisibility());
		assertEquals(View.GONE, d.activity.findViewById(R.id.loadingView).getVisibility());
		assertEquals(MenuActivityFree.class.getName(), d.nextStarted().intent.getComponent().getClassName());
	}

	@Test
	public void menuOffersItsItemsAndBackOrQuitClosesTheApp() {
		AppDriver d = AppDriver.start();
		IntentForResult started = d.nextStarted();
		MenuActivityFree menu = open(started, MenuActivityFree.class);
		answer(DialogInterface.BUTTON_POSITIVE); // the ad consent
		ViewGroup items = menu.findViewById(R.id.customMenu);
		ArrayList<String> identifiers = new ArrayList<>();
		for (int i = 0; i < items.getChildCount(); i++)
			identifiers.add(((MenuItem) items.getChildAt(i)).getItemIdentifier());
		// The order matters: later steps click items by index, and index 1 is new game.
		assertEquals(Arrays.asList("resume", "new_game", "highscore", "statistics", "instructions", "settings", "quit"), identifiers);
		MenuItem resume = (MenuItem) items.getChildAt(0);
		// With no game under way, resume is greyed out and has no click listener, so tapping it
		// does nothing.
		assertEquals(context.getColor(R.color.menuitem_deactivated), resume.getCurrentTextColor());
		assertFalse(resume.hasOnClickListeners());

		items.getChildAt(1).performClick();
		// The menu reports the chosen item in the identifier extra of its result.
		assertEquals("new_game", shadowOf(menu).getResultIntent().getStringExtra("identifier"));
		close(d, started, menu);
		// Choosing new game makes the engine initialize a game, which may take time, hence the
		// wait.
		assertTrue(d.waitFor(() -> d.engine().isInitialized(), 5000));

		// Back on the board opens the menu instead of leaving, and choosing new game there keeps
		// the board running.
		d.activity.onBackPressed();
		started = d.nextStarted();
		menu = open(started, MenuActivityFree.class);
		((ViewGroup) menu.findViewById(R.id.customMenu)).getChildAt(1).performClick();
		close(d, started, menu);
		assertFalse(d.activity.isFinishing());

		d.activity.findViewById(R.id.mainMenuButton).performClick();
		started = d.nextStarted();
		menu = open(started, MenuActivityFree.class);
		// Back on the menu itself answers quit, and that result finishes the board.
		menu.onBackPressed();
		assertEquals("quit", shadowOf(menu).getResultIntent().getStringExtra("identifier"));
		close(d, started, menu);
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void resignAsksAndOnlyYesEndsTheGame() {
		AppDriver d = AppDriver.start();
		d.newGame();
		UIElement deck = ReflectionHelpers.getField(d.engine(), "mDeck");
		d.tap(deck.getX(), deck.getY());
		assertTrue(d.waitFor(() -> d.engine().isActive(), 5000));
		View abandon = d.activity.findViewById(R.id.mainAbandonButton);

		// The first press is answered with no: asking pauses the engine, and no closes the dialog
		// and unpauses it.
		abandon.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(d.engine().isPaused());
		dialog.findViewById(R.id.resignNo).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(d.engine().isPaused());

		abandon.performClick();
		// Cancelling, as back would, must act like no. Dialog.cancel sends its cancel message
		// through the main looper, so the board is idled before the check.
		ShadowDialog.getLatestDialog().cancel();
		d.idle(50);
		assertFalse(d.engine().isPaused());
		assertTrue(d.engine().isActive());

		abandon.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.resignYes).performClick();
		// Yes ends the game at once, with no wait, and saves one loss to the statistics file.
		assertTrue(d.engine().isGameOver());
		assertFalse(d.engine().isActive());
		assertEquals(1, CardGameStatistics.load(context, STATISTICS).getTotalLosses());
	}

	@Test
	public void enteredNameIsSavedAndTheListOpensOnIt() {
		AppDriver d = AppDriver.start();
		IntentForResult started = resignGame(d);
		EnterHighscoreActivity enter = open(started, EnterHighscoreActivity.class);
		// The list is empty, so even a score of 0 earns a place and the winner title. A full list
		// gives the loser title instead, as the next test shows.
		assertEquals(context.getString(R.string.highscore_winnerTitle1), text(enter, R.id.highscoreTitle));
		// The score line is two strings with the score between them, here 0 from the resigned
		// game.
		assertEquals(context.getString(R.string.enterscore_scoring1) + " 0 " + context.getString(R.string.enterscore_scoring2), text(enter, R.id.highscoreTextView1));
		((EditText) enter.findViewById(R.id.highscoreEditName)).setText("Ann");
		enter.findViewById(R.id.highscoreOkButton).performClick();
		close(d, started, enter);

		started = d.nextStarted();
		// After a saved name, the board opens the list and asks it to highlight the new place, 0
		// for the only entry.
		assertEquals(0, started.intent.getIntExtra("highlight", -1));
		HighscoreActivity_Ads list = open(started, HighscoreActivity_Ads.class);
		assertEquals("Ann", nameInRow(list.findViewById(R.id.highscoreTable), 0).getText().toString());
	}

	@Test
	public void emptyNameSavesNothingAndOpensStatistics() {
		AppDriver d = AppDriver.start();
		IntentForResult started = resignGame(d);
		EnterHighscoreActivity enter = open(started, EnterHighscoreActivity.class);
		// With the name left empty, ok closes the screen as cancelled.
		enter.findViewById(R.id.highscoreOkButton).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(enter).getResultCode());
		close(d, started, enter);
		// The top slot still has a null score, showing that nothing was inserted.
		assertNull(Highscore.load(context, HIGHSCORE).getItem(0).getScore());
		// After a cancelled entry the board opens statistics instead of the list.
		open(d.nextStarted(), StatisticsActivity.class);
	}

	@Test
	public void scoreTakesItsPlaceWhichIsHighlightedAndALowScoreOnlyGetsOk() {
		addToHighscore("A", "B", "C");
		// Built directly rather than from the board, with the score and the file name passed as
		// extras.
		Intent intent = new Intent(context, EnterHighscoreActivity.class).putExtra("score", score(32)).putExtra("highscoreFile", HIGHSCORE);
		EnterHighscoreActivity enter = Robolectric.buildActivity(EnterHighscoreActivity.class, intent).setup().get();
		((EditText) enter.findViewById(R.id.highscoreEditName)).setText("Bo");
		enter.findViewById(R.id.highscoreOkButton).performClick();
		// 32 lies between B's 35 and C's 30, so it takes place 2 and C moves down.
		assertEquals(2, shadowOf(enter).getResultIntent().getIntExtra("place", -1));

		intent = new Intent(context, HighscoreActivity.class).putExtra("highlight", 2).putExtra("highscoreFile", HIGHSCORE);
		TableLayout table = Robolectric.buildActivity(HighscoreActivity.class, intent).setup().get().findViewById(R.id.highscoreTable);
		// The table shows 10 rows even though only four entries exist.
		assertEquals(10, table.getChildCount());
		assertEquals("Bo", nameInRow(table, 2).getText().toString());
		// Only the highlighted row's name gets the highlight colour; the rows above and below it
		// stay regular.
		assertEquals(context.getColor(R.color.highscore_highlight), nameInRow(table, 2).getCurrentTextColor());
		assertEquals(context.getColor(R.color.highscore_regular), nameInRow(table, 1).getCurrentTextColor());
		assertEquals(context.getColor(R.color.highscore_regular), nameInRow(table, 3).getCurrentTextColor());

		// Six more names at 40, 35, 30, 25, 20 and 15 bring the list to ten entries.
		addToHighscore("D", "E", "F", "G", "H", "I");
		intent = new Intent(context, EnterHighscoreActivity.class).putExtra("score", score(0)).putExtra("highscoreFile", HIGHSCORE);
		enter = Robolectric.buildActivity(EnterHighscoreActivity.class, intent).setup().get();
		// A score of 0 is below the lowest of 15 in the full list, so the loser title shows and
		// the name field and its prompt are hidden.
		assertEquals(context.getString(R.string.highscore_looserTitle1), text(enter, R.id.highscoreTitle));
		assertEquals(View.GONE, enter.findViewById(R.id.highscoreEditName).getVisibility());
		assertEquals(View.GONE, enter.findViewById(R.id.highscoreTextView3).getVisibility());
		// Ok then only closes the screen, as cancelled, and saves nothing.
		enter.findViewById(R.id.highscoreOkButton).performClick();
		assertTrue(enter.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(enter).getResultCode());
	}

	@Test
	public void highscoreListResetsOnYesAndGoesBackToTheMenu() {
		// Saved before the app starts so the list opens with this entry.
		addToHighscore("Ann");
		AppDriver d = AppDriver.start();
		d.choose("highscore");
		IntentForResult started = d.nextStarted();
		HighscoreActivity_Ads list = open(started, HighscoreActivity_Ads.class);
		TableLayout table = list.findViewById(R.id.highscoreTable);
		assertEquals(10, table.getChildCount());

		list.findViewById(R.id.highscoreResetButton).performClick();
		// No keeps the entries as they were.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Ann", nameInRow(table, 0).getText().toString());
		list.findViewById(R.id.highscoreResetButton).performClick();
		// Yes empties the file and rebuilds the table, still 10 rows but without the name.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(10, table.getChildCount());
		assertFalse("Ann".equals(nameInRow(table, 0).getText().toString()));
		assertNull(Highscore.load(context, HIGHSCORE).getItem(0).getScore());

		// Back closes the list, and the board answers by reopening the menu.
		list.findViewById(R.id.highscoreBackButton).performClick();
		close(d, started, list);
		assertMenuOpens(d);
	}

	@Test
	public void statisticsShowTheFiguresResetOnYesAndOkReturns() {
		CardGameStatistics statistics = CardGameStatistics.load(context, STATISTICS);
		// One win and one loss give 2 games at 50 % each. The win's 75 shows as 1:15, both as the
		// best and as the average time, and 5000 as the best score.
		statistics.addVictory(5000, 75);
		statistics.addLoss(100);
		statistics.save(context, STATISTICS);
		AppDriver d = AppDriver.start();
		d.choose("statistics");
		IntentForResult started = d.nextStarted();
		assertEquals(STATISTICS, started.intent.getStringExtra("statisticsFile"));
		StatisticsActivity screen = open(started, StatisticsActivity.class);
		assertEquals("2", text(screen, R.id.statistics_totalGames));
		assertEquals("1 (50 %)", text(screen, R.id.statistics_totalWins));
		assertEquals("1 (50 %)", text(screen, R.id.statistics_totalLosses));
		// The loss came after the win, so the current streak is 0 while the best is 1.
		assertEquals("0", text(screen, R.id.statistics_currentWinStreak));
		assertEquals("1", text(screen, R.id.statistics_bestWinStreak));
		assertEquals("1:15", text(screen, R.id.statistics_bestCompletionTime));
		assertEquals("1:15", text(screen, R.id.statistics_averageCompletionTime));
		assertEquals("5000", text(screen, R.id.statistics_bestScore));

		screen.findViewById(R.id.statistics_resetButton).performClick();
		// No leaves the figures untouched.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("2", text(screen, R.id.statistics_totalGames));
		screen.findViewById(R.id.statistics_resetButton).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", text(screen, R.id.statistics_totalGames));
		// After reset, a time with no won game to measure shows as a dash.
		assertEquals("-", text(screen, R.id.statistics_bestCompletionTime));
		assertEquals(0, CardGameStatistics.load(context, STATISTICS).getTotalGames());

		// Ok closes statistics and the board reopens the menu.
		screen.findViewById(R.id.statistics_okButton).performClick();
		close(d, started, screen);
		assertMenuOpens(d);
	}

	/** Opens settings from the menu and leaves them with back, after change ran on the screen. */
	private void visitSettings(AppDriver d, java.util.function.Consumer<Activity> change) {
		d.choose("settings");
		IntentForResult started = d.nextStarted();
		assertEquals(AcesRemainSettingsActivityFree.class.getName(), started.intent.getComponent().getClassName());
		// A controller is kept so that after back the screen is paused, stopped and destroyed
		// before its result is handed back. Any work the screen does while leaving has then
		// already run.
		ActivityController<AcesRemainSettingsActivityFree> controller = Robolectric.buildActivity(AcesRemainSettingsActivityFree.class, started.intent).setup();
		AcesRemainSettingsActivityFree screen = controller.get();
		// Idles before and after change, so that posted work from building the screen and from the
		// listeners the change fires has run.
		d.idle(50);
		change.accept(screen);
		d.idle(50);
		screen.findViewById(R.id.settingsBackButton).performClick();
		controller.pause().stop().destroy();
		close(d, started, screen);
	}

	@Test
	public void changedSettingsAreSavedAndApplyOnTheBoard() {
		AppDriver d = AppDriver.start();
		visitSettings(d, screen -> {
			// The settings screen of this app shows the consent link.
			assertEquals(View.VISIBLE, screen.findViewById(R.id.gameSettings_euConsentLink).getVisibility());
			((Spinner) screen.findViewById(R.id.settings_cardBackside)).setSelection(3);
			((Spinner) screen.findViewById(R.id.settings_cardTable)).setSelection(5);
			((SeekBar) screen.findViewById(R.id.settings_cardSpeed)).setProgress(30);
			((CheckBox) screen.findViewById(R.id.settings_playSounds)).setChecked(false);
			((CheckBox) screen.findViewById(R.id.settings_playWithMemorySlot)).setChecked(true);
		});
		// After the change the board reopens the menu and the engine holds the new values. Back
		// position 3 and table position 5 map to those strings, and the speed bar at 30 gives a
		// card speed of 3.0.
		assertMenuOpens(d);
		CardGameSettings applied = ReflectionHelpers.callInstanceMethod(d.engine(), "getSettings");
		assertEquals(context.getString(R.string.card_backside_red), applied.getCardBackside());
		assertEquals(context.getString(R.string.card_table_gradientGreen), applied.getCardTable());
		assertEquals(3.0, applied.getCardSpeed(), 1e-9);
		assertFalse(applied.getPlaySounds());
		// The memory slot is checked on a game started after the change.
		d.newGame();
		assertTrue(d.game().hasMemorySlot());
	}

	@Test
	public void settingsLeftUnchangedAreNotSavedAndTheMenuReopensAtOnce() {
		AcesRemainSettings settings = new AcesRemainSettings();
		settings.setCardBackside(context.getString(R.string.card_backside_redPattern));
		settings.setCardTable(context.getString(R.string.card_table_darkTree));
		settings.save(context, SETTINGS);
		// The save time is kept to prove that leaving settings unchanged writes nothing.
		Date saved = CardGameSettings.load(context, SETTINGS, AcesRemainSettings.class).getLastSaved();
		AppDriver d = AppDriver.start();
		visitSettings(d, screen -> {});
		assertEquals(saved, CardGameSettings.load(context, SETTINGS, AcesRemainSettings.class).getLastSaved());
		// With nothing saved, the loading view stays hidden and the menu is started again straight
		// away.
		assertEquals(View.GONE, d.activity.findViewById(R.id.loadingView).getVisibility());
		assertEquals(MenuActivityFree.class.getName(), d.nextStarted().intent.getComponent().getClassName());
	}

	/** Opens the instructions from the menu. */
	private static InstructionsActivity_Ads openInstructions(AppDriver d, IntentForResult[] started) {
		d.choose("instructions");
		started[0] = d.nextStarted();
		return open(started[0], InstructionsActivity_Ads.class);
	}

	@Test
	public void instructionsShowTheRulesTheirLinksAndGoBack() {
		AppDriver d = AppDriver.start();
		IntentForResult[] started = new IntentForResult[1];
		InstructionsActivity_Ads screen = openInstructions(d, started);
		ViewGroup content = screen.findViewById(R.id.instructionsContent);
		// A paragraph with no text must be hidden and one with text shown. Exactly two are empty,
		// so a change to the text resources can change this count.
		int hidden = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			TextView paragraph = (TextView) content.getChildAt(i);
			boolean empty = paragraph.getText().length() == 0;
			assertEquals(empty ? View.GONE : View.VISIBLE, paragraph.getVisibility());
			hidden += empty ? 1 : 0;
		}
		assertEquals(2, hidden);

		int[] links = { R.id.instructions_buttonFacebook, R.id.instructions_buttonGooglePlus, R.id.instructions_buttonYouTube };
		String[] hosts = { "www.facebook.com", "plus.google.com", "www.youtube.com" };
		// Each link button starts a view intent whose host must match the entry at the same index.
		for (int i = 0; i < links.length; i++) {
			screen.findViewById(links[i]).performClick();
			Intent web = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, web.getAction());
			assertEquals(hosts[i], web.getData().getHost());
		}
		screen.findViewById(R.id.instructionsInfoButton).performClick();
		// The info button starts the info screen, which the next test builds from this intent.
		assertEquals(InfoActivity_Ads.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		screen.findViewById(R.id.instructionsBackButton).performClick();
		close(d, started[0], screen);
		assertMenuOpens(d);
	}

	private static void addApp(Application app, String uri) {
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = "handler";
		handler.activityInfo.name = "handler.Main";
		// Registers a handler for a view intent with exactly this URI. With checkActivities on,
		// Robolectric rejects a start that nothing resolves, so the registrations decide which
		// link the info screen can open.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), handler);
	}

	@Test
	public void infoRatesInTheStoreOrOnTheWebLinksTheFullVersionAndClosesOnATouchOutside() {
		AppDriver d = AppDriver.start();
		InstructionsActivity_Ads instructions = openInstructions(d, new IntentForResult[1]);
		instructions.findViewById(R.id.instructionsInfoButton).performClick();
		Intent intent = shadowOf(instructions).getNextStartedActivity();
		InfoActivity_Ads info = Robolectric.buildActivity(InfoActivity_Ads.class, intent).setup().get();
		Application app = (Application) context;
		// Turned on here so that an unresolvable intent fails instead of being recorded.
		shadowOf(app).checkActivities(true);
		String page = "details?id=" + context.getPackageName();

		addApp(app, "http://play.google.com/store/apps/" + page);
		// With only the web page registered, rate opens the web page.
		info.findViewById(R.id.info_rateLink).performClick();
		assertEquals("http://play.google.com/store/apps/" + page, shadowOf(info).getNextStartedActivity().getDataString());
		addApp(app, "market://" + page);
		// Once the store scheme also resolves, rate prefers it.
		info.findViewById(R.id.info_rateLink).performClick();
		assertEquals("market://" + page, shadowOf(info).getNextStartedActivity().getDataString());

		addApp(app, "market://details?id=se.lantatro.acesremain");
		// The version link opens the store page of the package named here, not this app's own
		// page.
		info.findViewById(R.id.info_versionLink).performClick();
		assertEquals("market://details?id=se.lantatro.acesremain", shadowOf(info).getNextStartedActivity().getDataString());

		assertFalse(info.isFinishing());
		// A touch at -20, -20 lies outside the window, and the info screen finishes on it.
		info.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -20, -20, 0));
		assertTrue(info.isFinishing());
	}
}
