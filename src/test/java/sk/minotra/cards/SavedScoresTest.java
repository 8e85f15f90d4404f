/*
 * Round-trips ScoresItem through the scores record store. It also checks how joker use from the
 * pause menu, Scoring and a new game change the saved joker counters. The save and load helpers
 * each open and free the same connection, so every check reads what the step before it stored.
 */
package sk.minotra.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import device.MidletRunner;
import inlogic.android.app.InlogicMidletActivity;
import sk.minotra.cards.screen.ScreenMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(MidletRunner.class)
public class SavedScoresTest {

	@Before
	public void app() {
		Robolectric.buildActivity(InlogicMidletActivity.class).create();
	}

	@Test
	public void everyScoreComesBackFromTheStoreAsSaved() throws Exception {
		ScoresItem item = new ScoresItem();
		int n = 1;
		// Every public field gets a distinct value from the running counter n. Booleans are true
		// when n is a multiple of 3, bytes take n, and any other field is set as an int of 1000
		// times n. For example, a boolean, a byte and an int in that order get false, 2 and 3000.
		for (Field f : ScoresItem.class.getFields()) {
			if (f.getType() == boolean.class)
				f.setBoolean(item, n++ % 3 == 0);
			else if (f.getType() == byte.class)
				f.setByte(item, (byte) n++);
			else
				f.setInt(item, 1000 * n++);
		}
		save(item);
		ScoresItem loaded = load();
		// Values are compared boxed, with the field name as the failure message.
		for (Field f : ScoresItem.class.getFields())
			assertEquals(f.getName(), f.get(item), f.get(loaded));
	}

	@Test
	public void aJokerIsUsedOnceInAGameUntilItsNextNewGame() {
		ScoresItem item = new ScoresItem();
		// The hearts streak is set so the reset below can show that it is left alone.
		item.jokers = 2;
		item.concurrentWinsSpades = 3;
		item.concurrentWinsHearts = 4;
		save(item);
		// The menu is built with a null first argument, and its joker changes show up through
		// load(), so each check reloads from the store.
		ScreenMenu pause = new ScreenMenu(null, ScreenMenu.SCREEN_PAUSE_MENU, ScreenMenu.GAME_SPADES, 0);
		pause.useJoker();
		assertEquals(1, load().jokers);
		assertEquals(1, load().usedJokerSpades);
		// A second use in the same game leaves jokers at 1.
		pause.useJoker();
		assertEquals(1, load().jokers);

		// the game takes it up once: its next scores are multiplied
		Scoring scoring = new Scoring();
		assertTrue(scoring.loadUsedJoker(SavedScores.GAME_SPADES));
		assertEquals(2, load().usedJokerSpades);
		// Once usedJokerSpades has turned 2, a second call returns false.
		assertFalse(scoring.loadUsedJoker(SavedScores.GAME_SPADES));
		pause = new ScreenMenu(null, ScreenMenu.SCREEN_PAUSE_MENU, ScreenMenu.GAME_SPADES, 0);
		// A fresh spades pause menu still takes no joker while the spades joker counts as taken.
		pause.useJoker();
		assertEquals(1, load().jokers);

		// a new game of spades may use the last one
		new ScreenMenu(null, ScreenMenu.SCREEN_CONTINUE, ScreenMenu.GAME_SPADES, 0).initConcurrentWinsAndUsedJokers(ScreenMenu.GAME_SPADES);
		item = load();
		assertEquals(0, item.usedJokerSpades);
		assertEquals(0, item.concurrentWinsSpades);
		assertEquals(4, item.concurrentWinsHearts);
		new ScreenMenu(null, ScreenMenu.SCREEN_PAUSE_MENU, ScreenMenu.GAME_SPADES, 0).useJoker();
		// With no joker left, hearts cannot take one, so usedJokerHearts stays 0.
		new ScreenMenu(null, ScreenMenu.SCREEN_PAUSE_MENU, ScreenMenu.GAME_HEARTS, 0).useJoker();
		item = load();
		assertEquals(0, item.jokers);
		assertEquals(1, item.usedJokerSpades);
		assertEquals(0, item.usedJokerHearts);
	}

	/**
	 * Writes item as the scores record in the order create, saveScores, then save, and frees slot
	 * 1 afterwards.
	 */
	private static void save(ScoresItem item) {
		RMSObjects.createRMSConnect(RMSObjects.RMS_SCORES);
		RMSObjects.rmsConnects[1].create();
		RMSObjects.scores.saveScores(item);
		RMSObjects.rmsConnects[1].save();
		RMSObjects.freeRMSConnect(1);
	}

	private static ScoresItem load() {
		RMSObjects.createRMSConnect(RMSObjects.RMS_SCORES);
		// A failed load fails the test at this point.
		assertTrue(RMSObjects.rmsConnects[1].load());
		RMSObjects.freeRMSConnect(1);
		return RMSObjects.scores.loadScores();
	}
}
