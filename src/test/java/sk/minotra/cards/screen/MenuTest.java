/*
 * Runs the app from launch through its menus and checks what each path does to the screens, the
 * sound and the stored data. Driver's start takes an optional setup step, such as seeding the
 * record stores, before the app comes up. tapButton, menu, back and runUntil then move through the
 * screens and wait on them. seedScores writes a ScoresItem to the scores store, and loadScores and
 * loadHearts read the stores back, so that settings, resets and saved games can be checked. The
 * app is stopped after each test.
 */
package sk.minotra.cards.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.minotra.cards.screen.Driver.*;

import android.content.Intent;
import android.media.MediaPlayer;

import javax.microedition.lcdui.Image;

import device.MidletRunner;
import sk.minotra.cards.GameItemHearts;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Resources;
import sk.minotra.cards.ScoresItem;
import sk.minotra.cards.Settings;
import sk.minotra.cards.X;
import sk.minotra.cards.text.ResourceBundle;
import sk.minotra.cards.util.Rectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(MidletRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	@Test
	public void profileReadsTheScoresStoreAndGoesBackWhereItCameFrom() throws Exception {
		// One joker is seeded, so the profile must show it as the first one.
		start(() -> seedScores(1));
		tapButton(ScreenMenu.MAIN_PROFILE);
		ScreenProfile profile = profile();
		// Layout 0 is the profile opened from the main menu. Opened from the continue screen, it
		// is 2 plus the game index, and back returns to that game's continue screen.
		assertEquals(0, get(profile, "actualLayout"));
		assertEquals(120, profile.xpTotal);
		assertEquals(2, profile.rank);
		assertEquals(12300, profile.timeHearts);
		assertEquals(17, profile.handsWonHearts);
		assertEquals(4, profile.gamesWonHearts);
		assertEquals(3, profile.bestConcurrentWinsHearts);
		assertEquals(1, profile.jokers);
		assertTrue(profile.isFirstJoker);
		back();
		menu(ScreenMenu.SCREEN_MAIN_MENU);

		tapButton(ScreenMenu.MAIN_PLAY);
		menu(ScreenMenu.SCREEN_GAME_MODE);
		tapButton(ScreenMenu.GAME_SPADES);
		menu(ScreenMenu.SCREEN_CONTINUE);
		tapButton(ScreenMenu.CONTINUE_PROFILE);
		assertEquals(2 + ScreenMenu.GAME_SPADES, get(profile(), "actualLayout"));
		back();
		assertEquals((int) ScreenMenu.GAME_SPADES, get(menu(ScreenMenu.SCREEN_CONTINUE), "game"));
	}

	@Test
	public void pauseMenuOffersProfileSoundHelpQuitAndAnEarnedJokerOnce() throws Exception {
		start(() -> seedScores(1));
		newHeartsGame();
		back();
		// With a joker in the scores, the pause menu has the longer button set, and its _J indices
		// apply until the joker is spent.
		assertEquals(ScreenMenu.TOTAL_PAUSE_MENU_J, buttons(menu(ScreenMenu.SCREEN_PAUSE_MENU)).length);
		tapButton(ScreenMenu.PAUSE_PROFILE_J);
		assertEquals(2, get(profile(), "actualLayout"));
		back();
		menu(ScreenMenu.SCREEN_PAUSE_MENU);
		tapButton(ScreenMenu.PAUSE_SOUND_J);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		tapButton(ScreenMenu.PAUSE_HELP_J);
		menu(ScreenMenu.SCREEN_HELP);
		back();
		menu(ScreenMenu.SCREEN_PAUSE_MENU);

		// Using the joker returns to the game and spends it in the store; the pause menu then
		// falls back to the set without it.
		tapButton(ScreenMenu.PAUSE_USE_JOKER_J);
		assertTrue(runUntil(() -> top() instanceof ScreenHearts));
		ScoresItem scores = loadScores();
		assertEquals(0, scores.jokers);
		assertEquals(2, scores.usedJokerHearts);
		back();
		assertEquals(ScreenMenu.TOTAL_PAUSE_MENU, buttons(menu(ScreenMenu.SCREEN_PAUSE_MENU)).length);
		tapButton(ScreenMenu.PAUSE_QUIT);
		// Quitting lands on the game mode list with Hearts still selected.
		assertEquals((int) ScreenMenu.GAME_HEARTS, get(menu(ScreenMenu.SCREEN_GAME_MODE), "selectedItem"));
	}

	@Test
	public void soundIsKeptAndObeyedAndResetAsksFirst() throws Exception {
		// Seeds scores with no joker and a saved Hearts game through store connection 2, so a
		// reset has both to clear.
		start(() -> {
			seedScores(0);
			RMSObjects.createRMSConnect(RMSObjects.RMS_GAME_HEARTS);
			RMSObjects.rmsConnects[2].create();
			RMSObjects.gameHearts.saveGame(new GameItemHearts());
			RMSObjects.rmsConnects[2].save();
			RMSObjects.freeRMSConnect(2);
		});
		assertTrue(runUntil(() -> musicPlaying()));
		tapButton(ScreenMenu.MAIN_SETTINGS);
		menu(ScreenMenu.SCREEN_SETTINGS);
		tapButton(ScreenMenu.SETTINGS_SOUND);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertFalse(musicPlaying());
		// soundsOn is forced true before the settings store is loaded again, so reading false
		// shows the switch was written to the store.
		Settings.soundsOn = true;
		RMSObjects.createRMSConnect(RMSObjects.RMS_SETTINGS);
		assertTrue(RMSObjects.rmsConnects[0].load());
		RMSObjects.freeRMSConnect(0);
		assertFalse(Settings.soundsOn);

		tapButton(ScreenMenu.SETTINGS_RESET);
		menu(ScreenMenu.SCREEN_RESET);
		// The reset dialog's control 1 answers no and keeps the 120 XP and the saved game; control
		// 0 answers yes and clears both.
		tap(control(1)); // no
		menu(ScreenMenu.SCREEN_SETTINGS);
		assertEquals(120, loadScores().xpTotal);
		assertNotNull(loadHearts());
		tapButton(ScreenMenu.SETTINGS_RESET);
		menu(ScreenMenu.SCREEN_RESET);
		tap(control(0)); // yes
		menu(ScreenMenu.SCREEN_SETTINGS);
		assertEquals(0, loadScores().xpTotal);
		assertNull(loadHearts());

		// the next start keeps the sound off, until it is switched on
		app.pause().stop().destroy();
		stop();
		start(null);
		// Forty frames pass with no music, as the switched-off sound is kept.
		assertFalse(runUntil(() -> musicPlaying(), 40));
		tapButton(ScreenMenu.MAIN_SETTINGS);
		menu(ScreenMenu.SCREEN_SETTINGS);
		tapButton(ScreenMenu.SETTINGS_SOUND);
		assertTrue(runUntil(() -> musicPlaying()));
	}

	@Test
	public void helpAndAboutOpenScrollAndCloseWithBack() throws Exception {
		start(null);
		tapButton(ScreenMenu.MAIN_HELP);
		menu(ScreenMenu.SCREEN_HELP);
		back();
		menu(ScreenMenu.SCREEN_MAIN_MENU);
		tapButton(ScreenMenu.MAIN_ABOUT);
		menu(ScreenMenu.SCREEN_ABOUT);
		back();
		// Back from About leaves the About entry selected in the main menu.
		assertEquals((int) ScreenMenu.MAIN_ABOUT, get(menu(ScreenMenu.SCREEN_MAIN_MENU), "selectedItem"));
		tapButton(ScreenMenu.MAIN_PLAY);
		menu(ScreenMenu.SCREEN_GAME_MODE);
		tapButton(ScreenMenu.GAME_BELOTE);
		menu(ScreenMenu.SCREEN_CONTINUE);
		tapButton(ScreenMenu.CONTINUE_HELP);
		ScreenMenu help = menu(ScreenMenu.SCREEN_HELP);
		// Help opened from the continue screen shows a dialog; dragging upward inside its info box
		// must scroll the text to a positive offset.
		assertTrue(runUntil(() -> ((sk.minotra.cards.Dialog) get(help, "dialog")).isOpened));
		Rectangle r = (Rectangle) get(help, "rectInfo");
		drag(r.getCenterX(), r.getBottom() - 5, r.getCenterX(), r.y + 5);
		sk.minotra.cards.text.PreparedText text = (sk.minotra.cards.text.PreparedText) get(help, "preparedTextInfo");
		assertTrue(runUntil(() -> text.getTextOffsetY() > 0));
		back();
		menu(ScreenMenu.SCREEN_CONTINUE);
	}

	@Test
	public void moreGamesOpensTheLinkAndQuitAsksFirst() throws Exception {
		start(null);
		assertEquals(ScreenMenu.TOTAL_MAIN_MENU, buttons(top()).length);
		tapButton(ScreenMenu.MAIN_MORE_GAMES);
		// More games starts a view intent on the English link from the app properties.
		Intent i = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(X.singleton.getAppProperty("C2M-URL-en-GB"), i.getDataString());

		back();
		menu(ScreenMenu.SCREEN_QUIT);
		// Back from the main menu asks before quitting: no returns to the menu, yes finishes the
		// activity.
		tap(control(1)); // no
		menu(ScreenMenu.SCREEN_MAIN_MENU);
		back();
		menu(ScreenMenu.SCREEN_QUIT);
		tap(control(0)); // yes
		assertTrue(runUntil(() -> app.get().isFinishing()));
	}

	@Test
	public void exitOffersMoreGamesWhenTheBuySetupSaysSo() throws Exception {
		// The C2M-BuySetup meta-data is set to exit before start. The main menu then has one
		// button fewer, and the more-games offer appears after the quit is confirmed.
		start(() -> shadowOf(app.get().getPackageManager()).getInternalMutablePackageInfo(app.get().getPackageName())
				.applicationInfo.metaData.putString("C2M-BuySetup", "exit"));
		assertEquals(ScreenMenu.TOTAL_MAIN_MENU - 1, buttons(top()).length);
		back();
		menu(ScreenMenu.SCREEN_QUIT);
		tap(control(0));
		assertTrue(runUntil(() -> get(top(), "rectMoreGames") != null));
		tap((Rectangle) get(top(), "rectMoreGames"));
		assertEquals(X.singleton.getAppProperty("C2M-URL-en-GB"), shadowOf(app.get()).getNextStartedActivity().getDataString());
		assertTrue(runUntil(() -> app.get().isFinishing()));
	}

	@Test
	public void goingToTheBackgroundPausesTheGameAndTheMusic() throws Exception {
		start(null);
		app.pause().stop();
		// Stopping the activity interrupts the canvas and stops the music; restarting plays it
		// again.
		assertTrue(X.mainCanvas.isInterrupted());
		assertFalse(musicPlaying());
		app.restart().resume();
		assertTrue(runUntil(() -> musicPlaying()));

		newHeartsGame();
		app.pause().stop();
		// Going to the background during a game opens the pause menu and saves the hand; back from
		// that menu after returning resumes Hearts.
		assertEquals((int) ScreenMenu.SCREEN_PAUSE_MENU, get(top(), "screen"));
		assertFalse(musicPlaying());
		assertNotNull(loadHearts());
		app.restart().resume();
		assertTrue(runUntil(() -> musicPlaying()));
		menu(ScreenMenu.SCREEN_PAUSE_MENU);
		back();
		assertTrue(runUntil(() -> top() instanceof ScreenHearts));
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void aFrenchDeviceGetsFrenchTextsSplashAndLogo() throws Exception {
		launch(null);
		assertTrue(runUntil(() -> top() instanceof ScreenSplash));
		// Images are decoded as ARGB_8888 so that pixels compare with the loaded resources; the
		// French splash and logo must match resImgs 3 and 4.
		Image.setImageConfig(android.graphics.Bitmap.Config.ARGB_8888);
		assertEquals(pixel(Image.createImage(get(Resources.class, "graphicsDisplayDir") + "spl_fr.png")), pixel(Resources.resImgs[3]));
		menu(ScreenMenu.SCREEN_MAIN_MENU);
		// Menu texts must come from the French bundle, and the link from the fr-FR property.
		assertEquals(new ResourceBundle(X.singleton, "/lang/fr/m.csr").getHashedString(8), ScreenMenu.MAIN_MENU_TEXTS[0]);
		assertEquals(pixel(Image.createImage(get(Resources.class, "graphicsBaseDir") + "mnuLogoCards_fr.png")), pixel(Resources.resImgs[4]));
		assertEquals(X.singleton.getAppProperty("C2M-URL-fr-FR"), get(top(), "link"));
	}

	@Before
	public void media() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	@After
	public void stopGame() throws Exception {
		stop();
	}

	private void newHeartsGame() throws Exception {
		tapButton(ScreenMenu.MAIN_PLAY);
		menu(ScreenMenu.SCREEN_GAME_MODE);
		tapButton(ScreenMenu.GAME_HEARTS);
		menu(ScreenMenu.SCREEN_CONTINUE);
		tapButton(ScreenMenu.CONTINUE_NEW_GAME);
		assertTrue(runUntil(() -> top() instanceof ScreenHearts));
		// Runs forty more frames with a condition that never holds; the result is ignored.
		runUntil(() -> false, 40);
	}

	/**
	 * Seeds rank 2, 120 XP, 12300 time, 17 hands and 4 games won, a best streak of 3 and the given
	 * jokers, with isFirstJoker set when any joker is given.
	 */
	private static void seedScores(int jokers) {
		ScoresItem item = new ScoresItem();
		item.rank = 2;
		item.xpTotal = item.xpHearts = 120;
		item.timeTotal = item.timeHearts = 12300;
		item.handsWonHearts = 17;
		item.gamesWonHearts = 4;
		item.bestConcurrentWins = item.bestConcurrentWinsHearts = 3;
		item.jokers = jokers;
		item.isFirstJoker = jokers > 0;
		RMSObjects.createRMSConnect(RMSObjects.RMS_SCORES);
		RMSObjects.rmsConnects[1].create();
		RMSObjects.scores.saveScores(item);
		RMSObjects.rmsConnects[1].save();
		RMSObjects.freeRMSConnect(1);
	}

	private static ScoresItem loadScores() {
		RMSObjects.createRMSConnect(RMSObjects.RMS_SCORES);
		// load must report success before the scores are read.
		assertTrue(RMSObjects.rmsConnects[1].load());
		RMSObjects.freeRMSConnect(1);
		return RMSObjects.scores.loadScores();
	}

	private static GameItemHearts loadHearts() {
		RMSObjects.createRMSConnect(RMSObjects.RMS_GAME_HEARTS);
		// The held game is deleted before loading, so the null checked after a reset depends only
		// on what the store holds.
		RMSObjects.gameHearts.deleteSavedGame();
		RMSObjects.rmsConnects[2].load();
		RMSObjects.freeRMSConnect(2);
		return RMSObjects.gameHearts.loadSavedGame();
	}

	private static boolean musicPlaying() {
		// Reads the sound manager's player by reflection; no player means no music.
		MediaPlayer p = (MediaPlayer) get(MainCanvas.soundManager, "apPlayer");
		return p != null && p.isPlaying();
	}

	private static int pixel(Image img) {
		// Compares images by the pixel at (1,1) of their backing bitmaps.
		return ((android.graphics.Bitmap) get(img, "bitmap")).getPixel(1, 1);
	}

	private static ScreenProfile profile() throws Exception {
		// Waits until the profile has fully slid in before its fields are read.
		assertTrue(runUntil(() -> top() instanceof ScreenProfile && !(Boolean) get(top(), "isSlidingAllIn")));
		return (ScreenProfile) top();
	}

	private static Rectangle control(int i) {
		return ((Rectangle[]) get(top(), "rectControls"))[i];
	}
}
