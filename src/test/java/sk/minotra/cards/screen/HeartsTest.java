/*
 * Drives the Hearts screen in two ways. The first two tests play real games from the menu, with
 * taps and frames passed through Driver until a condition holds. The rule tests use a bare screen
 * from table(), and every field is read or written by name through Driver.get and Driver.set.
 * There, legal() writes a hand and its per-suit counters straight into the screen and calls the
 * pointer handler for one mode on each card. endOfRound() writes the round points and then calls
 * the screen's own end of round.
 */
package sk.minotra.cards.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sk.minotra.cards.screen.Driver.*;

import device.MidletRunner;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.fx.SoundManager;
import sk.minotra.cards.util.Rectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(MidletRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeartsTest {

	@Test
	public void passesAndPlaysATrickFromTheMenuThenResumesTheSavedHand() throws Exception {
		ScreenHearts h = (ScreenHearts) newGame(ScreenMenu.GAME_HEARTS);
		assertTrue(runUntil(() -> h.isTutorial1Counting));
		// Taps the table centre to move the tutorial on until the player is on turn and the screen
		// has slid in; the loop also ends when a tap returns false.
		assertTrue(runUntil(() -> waiting(h) || !tap(MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1)));
		assertEquals(1, get(h, "mode"));
		Rectangle[] cards = (Rectangle[]) get(h, "rectCards");
		// The hand is cloned so it keeps the cards from before the pass, to compare with CARDS
		// afterwards; the first three slots are the cards tapped for passing.
		byte[] hand = ((byte[]) get(h, "CARDS")).clone();
		for (int i = 0; i < 3; i++)
			tap(cards[i].x + 2, cards[i].getCenterY());
		// The pass button counts as shown once its x lies inside the screen width.
		assertTrue(runUntil(() -> btn(h).x < MainCanvas.WIDTH));
		tap(btn(h).getCenterX(), btn(h).getCenterY());
		// the tutorial shows the three cards passed in, then the first trick is played
		assertTrue(runUntil(() -> h.isTutorial3Counting));
		byte[] passedIn = (byte[]) get(h, "PASSED_CARDS");
		for (int i = 0; i < 3; i++) {
			// Each card passed in was not held before and is held now, and each of the three cards
			// tapped away is gone.
			assertFalse(contains(hand, 0, 13, passedIn[i]));
			assertTrue(contains((byte[]) get(h, "CARDS"), 0, 13, passedIn[i]));
			assertFalse(contains((byte[]) get(h, "CARDS"), 0, 13, hand[i]));
		}
		// Plays until the first trick is counted, picking cards from the right whenever the player
		// is on turn.
		assertTrue(runUntil(() -> (Integer) get(h, "trick") == 1 || !playOrSpeedUp(h)));

		// Back opens the pause menu; quitting and choosing Hearts again offers Resume, which must
		// build a new screen from the saved hand.
		back();
		menu(ScreenMenu.SCREEN_PAUSE_MENU);
		tapButton(ScreenMenu.PAUSE_QUIT);
		menu(ScreenMenu.SCREEN_GAME_MODE);
		tapButton(ScreenMenu.GAME_HEARTS);
		menu(ScreenMenu.SCREEN_CONTINUE);
		tapButton(ScreenMenu.CONTINUE_RESUME_R);
		assertTrue(runUntil(() -> top() instanceof ScreenHearts && top() != h));
		ScreenHearts r = (ScreenHearts) top();
		assertArrayEquals((byte[]) get(h, "CARDS"), (byte[]) get(r, "CARDS"));
		assertArrayEquals((byte[]) get(h, "ACTIVE_CARDS"), (byte[]) get(r, "ACTIVE_CARDS"));
		assertArrayEquals((int[]) get(h, "ROUND_SCORE"), (int[]) get(r, "ROUND_SCORE"));
		assertEquals(get(h, "trick"), get(r, "trick"));
		assertEquals(get(h, "leader"), get(r, "leader"));
	}

	@Test
	public void aHundredPointsEndTheGameAndTheProfileCountsTheWin() throws Exception {
		ScreenHearts h = (ScreenHearts) newGame(ScreenMenu.GAME_HEARTS);
		assertTrue(runUntil(() -> waiting(h) || !tap(MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1)));
		set(h, "TOTAL_SCORE", new int[] { 40, 50, 60, 70 });
		endOfRound(h, 5, 8, 13, 0);
		assertEquals(6, get(h, "mode"));
		assertFalse(h.isLoser);
		// rival 3 shoots the moon: the others take 26 each
		endOfRound(h, 0, 0, 0, 26);
		// From 45,58,73,70, adding 26 to players 0, 1 and 2 gives 71,84,99,70.
		assertArrayEquals(new int[] { 71, 84, 99, 70 }, (int[]) get(h, "TOTAL_SCORE"));
		assertTrue(h.isLoser);
		assertEquals(6, get(h, "mode"));
		// Adding 0,10,12,4 gives 71,94,111,74. Player 2 passes 100, so the game ends in mode 7
		// with player 0, the lowest, flagged as winner and player 2 as loser, each with 1 and the
		// rest with -128.
		endOfRound(h, 0, 10, 12, 4);
		assertEquals(7, get(h, "mode"));
		assertArrayEquals(new byte[] { 1, -128, -128, -128 }, (byte[]) get(h, "WINNER"));
		assertArrayEquals(new byte[] { -128, -128, 1, -128 }, (byte[]) get(h, "LOSER"));
		assertEquals(get(h, "playerText"), get(h, "winnerText"));

		assertTrue(runUntil(() -> waiting(h)));
		// The profile must count the hands and the game won in this run, with the XP as the sum
		// written below.
		tap((Rectangle) get(h, "rectProfileBtn"));
		assertTrue(runUntil(() -> top() instanceof ScreenProfile && !(Boolean) get(top(), "isSlidingAllIn")));
		ScreenProfile p = (ScreenProfile) top();
		assertEquals(2, p.handsWonHearts);
		assertEquals(1, p.gamesWonHearts);
		assertEquals(3 + 1 + 3, p.xpHearts);
		assertTrue(p.timeHearts > 0);
	}

	@Test
	public void aCardMayBePlayedWhenItFollowsSuitAndHeartsLeadOnlyOnceBroken() {
		ScreenHearts h = table();
		// first trick: the lowest club opens; then clubs, or when void neither hearts nor the queen of spades
		set(h, "leader", 0);
		// Hand 14,17,40,11,27 when leading the first trick: only 14, the lowest club, is taken.
		// With rival 1 as leader, both clubs 14 and 17 may be played.
		assertEquals("10000", legal(h, 2, 14, 17, 40, 11, 27));
		set(h, "leader", 1);
		assertEquals("11000", legal(h, 2, 14, 17, 40, 11, 27));
		// Void in clubs, diamond 40 and spade 5 may go but not the queen 11 or heart 27; with only
		// those two left, both are taken.
		assertEquals("1100", legal(h, 2, 40, 5, 11, 27));
		assertEquals("11", legal(h, 2, 11, 27));
		// a heart leads only once hearts are broken or when the hand holds nothing else
		set(h, "leader", 0);
		// Before hearts are broken (mode 3), club 17 may lead but heart 27 may not; a hand of only
		// hearts 27 and 30 may lead either; in mode 4 both lead.
		assertEquals("10", legal(h, 3, 17, 27));
		assertEquals("11", legal(h, 3, 27, 30));
		assertEquals("11", legal(h, 4, 17, 27));
		// following: the suit led, any card when void in it
		set(h, "leader", 1);
		set(h, "PLAYED_CARDS", new byte[] { -128, 41, -128, -128 });
		// Diamond 41 led by rival 1 lets only diamond 40 follow; spade 2 finds the player void, so
		// all three go; heart 28 allows only heart 27.
		assertEquals("010", legal(h, 3, 17, 40, 27));
		set(h, "PLAYED_CARDS", new byte[] { -128, 2, -128, -128 });
		assertEquals("111", legal(h, 3, 17, 40, 27));
		set(h, "PLAYED_CARDS", new byte[] { -128, 28, -128, -128 });
		assertEquals("001", legal(h, 4, 17, 40, 27));
	}

	@Test
	public void theHighestCardOfTheSuitLedTakesTheTrickWithItsHeartsAndQueen() {
		ScreenHearts h = table();
		set(h, "leader", 1);
		set(h, "PLAYED_CARDS", new byte[] { 25, 17, 13, 39 });
		// Club 17 is led by player 1; clubs 25 and 13 both beat it, and 13 is the ace, which ranks
		// high, so player 2 takes a trick with no hearts and no queen, worth 0.
		assertEquals(2, h.getWinnerOfTrick());
		h.addTrickPoints(2);
		assertEquals(0, get(h, "trickPoints"));
		set(h, "leader", 3);
		set(h, "PLAYED_CARDS", new byte[] { 11, 38, 35, 27 });
		// Heart 27 is led by player 3; 38, the king of hearts, beats 35 and 27. The trick holds
		// three hearts and the queen 11, so 3 + 13 = 16 points go to player 1.
		assertEquals(1, h.getWinnerOfTrick());
		h.addTrickPoints(1);
		assertEquals(16, get(h, "trickPoints"));
		assertArrayEquals(new int[] { 0, 16, 0, 0 }, (int[]) get(h, "ROUND_SCORE"));
	}

	// cards: suit = card / 13 (spades, clubs, hearts, diamonds), ace first; 11 is the queen of spades
	private static ScreenHearts table() {
		// Music is switched off and no canvas is passed; initAll sets up the screen's arrays.
		SoundManager.bMusicOn = false;
		ScreenHearts h = new ScreenHearts(null);
		h.initAll();
		// Card rectangles are 10 pixels wide and side by side, so a tap at x = i*10+5 lands on
		// slot i; both buttons are 1-pixel boxes away from them.
		Rectangle[] cards = new Rectangle[52];
		for (int i = 0; i < cards.length; i++)
			cards[i] = new Rectangle(i * 10, 0, 10, 10);
		set(h, "rectCards", cards);
		set(h, "rectBtn", new Rectangle[] { new Rectangle(0, 50, 1, 1), new Rectangle(0, 50, 1, 1) });
		return h;
	}

	// gives the player the cards and taps each of them in the given mode: 1 where it is taken
	private static String legal(ScreenHearts h, int mode, int... hand) {
		byte[] cards = (byte[]) get(h, "CARDS"), active = (byte[]) get(h, "ACTIVE_CARDS");
		// The counters are rebuilt for the new hand. Each suit count sits in index 0, SPADES_Q[0]
		// is cleared when card 11 is held, and LOWEST_CLUB[0] is cleared with LOWEST_CLUB[1] set
		// to the slot of the first club.
		String[] counts = { "SPADES_COUNT", "CLUBS_COUNT", "HEARTS_COUNT", "DIAMONDS_COUNT" };
		for (String c : counts)
			((byte[]) get(h, c))[0] = 0;
		byte[] queen = (byte[]) get(h, "SPADES_Q"), club = (byte[]) get(h, "LOWEST_CLUB");
		queen[0] = club[0] = 1;
		for (int i = 0; i < 13; i++) {
			cards[i] = (byte) (i < hand.length ? hand[i] : -128);
			active[i] = (byte) (i < hand.length ? 1 : 0);
			if (i < hand.length) {
				((byte[]) get(h, counts[hand[i] / 13]))[0]++;
				if (hand[i] == 11)
					queen[0] = 0;
				// Only the first club met is recorded, so hands list their lowest club first.
				if (hand[i] / 13 == 1 && club[0] != 0) {
					club[0] = 0;
					club[1] = (byte) i;
				}
			}
		}
		String taken = "";
		for (int i = 0; i < hand.length; i++) {
			// The selection is reset before each tap so each card is judged alone; a card counts
			// as taken when selectedCard becomes that card.
			h.initSelectedCard();
			if (mode == 2)
				h.pointerPressedModeFirstTrick(i * 10 + 5, 5);
			else if (mode == 3)
				h.pointerPressedModeTricksBeforeBH(i * 10 + 5, 5);
			else
				h.pointerPressedModeTricksAfterBH(i * 10 + 5, 5);
			taken += (Integer) get(h, "selectedCard") == hand[i] ? "1" : "0";
		}
		return taken;
	}

	private static void endOfRound(ScreenHearts h, int... points) throws Exception {
		// Waits out the previous round's end message before writing the new points.
		assertTrue(runUntil(() -> !(Boolean) get(h, "isEndMessageCounting")));
		set(h, "ROUND_SCORE", points);
		h.endOfRound();
	}

	@Before
	public void media() {
		// Every media file reports a 3000 ms length and no preparation delay, so music can start
		// under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	@After
	public void stopGame() throws Exception {
		stop();
	}

	// on the player's turn taps cards from the right until one is taken, then the button; else speeds the game up
	private boolean playOrSpeedUp(ScreenHearts h) {
		if (!waiting(h) || btn(h).x >= MainCanvas.WIDTH)
			return tap(MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1);
		Rectangle[] cards = (Rectangle[]) get(h, "rectCards");
		// Tries the cards from the right, stopping at the first tap that sets selectedCard.
		for (int i = 12; i >= 0 && (Integer) get(h, "selectedCard") == -128; i--)
			tap(cards[i].x + 2, cards[i].getCenterY());
		return tap(btn(h).getCenterX(), btn(h).getCenterY());
	}

	private static boolean waiting(ScreenHearts h) {
		return h.isWaitingForPlayer && !(Boolean) get(h, "isSlidingIn");
	}

	private static Rectangle btn(ScreenHearts h) {
		// rectBtn[1] is the button tapped both to pass and to play.
		return ((Rectangle[]) get(h, "rectBtn"))[1];
	}

	private static boolean contains(byte[] a, int from, int to, byte b) {
		for (int i = from; i < to; i++)
			if (a[i] == b)
				return true;
		return false;
	}
}
