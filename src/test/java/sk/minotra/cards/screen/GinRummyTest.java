package sk.minotra.cards.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sk.minotra.cards.screen.Driver.*;

import java.util.function.BooleanSupplier;

import device.MidletRunner;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.ScoresItem;
import sk.minotra.cards.X;
import sk.minotra.cards.util.Rectangle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidletRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GinRummyTest {

	// a card is suit * 13 + rank, rank 0 the ace
	static final int S = 0, C = 13, H = 26, D = 39;

	@Test
	public void playsIntoAHandFromTheMenu() throws Exception {
		ScreenGinRummy g = (ScreenGinRummy) newGame(ScreenMenu.GAME_GIN_RUMMY);
		// the first play starts with the tutorial, then the player leads: pass or take the discard
		assertTrue(runUntil(() -> (Boolean) get(g, "isTutorial1Counting")));
		waitForPlayer(g);
		assertEquals(1, get(g, "mode"));
		byte upcard = ((byte[]) get(g, "DISCARD_PILE"))[0];
		// Button 2 takes the discard.
		tap(btn(g, 2)); // take discard
		waitForPlayer(g);
		assertEquals(4, get(g, "mode"));
		byte[] cards = (byte[]) get(g, "CARDS");
		assertEquals(11, count(cards, 0));
		// The taken card lands among player 0's 11 seats.
		assertTrue(indexOf(cards, upcard) < 11);
		// the card taken from the discard pile may not go back at once
		Rectangle[] rects = (Rectangle[]) get(g, "rectCards");
		tap(rects[indexOf(cards, upcard)]);
		// The card just taken cannot be selected.
		assertEquals(-128, get(g, "selectedCard"));
		// Any other card: the first seat unless the taken card is there.
		int i = indexOf(cards, upcard) == 0 ? 1 : 0;
		byte card = cards[i];
		tap(rects[i]);
		tap(btn(g, 1)); // discard
		assertEquals(card, ((byte[]) get(g, "DISCARD_PILE"))[0]);
		assertEquals(10, count((byte[]) get(g, "CARDS"), 0));
		// The turn passes to the rival, or the hand ends in mode 5 or later.
		assertTrue(runUntil(() -> (Integer) get(g, "actualPlayer") == 1 || (Integer) get(g, "mode") >= 5));
	}

	@Test
	public void setsAndRunsAreFoundAndTheRestIsDeadwood() throws Exception {
		ScreenGinRummy g = game();
		hand(g, 0, S + 6, C + 6, H + 6, D + 2, D + 3, D + 4, D + 5, S + 12, H + 11, C + 1);
		// K of spades 10 + Q of hearts 10 + 2 of clubs 2 = 22.
		assertEquals("set 3, run 4, deadwood 22", melds(g, 0));
		// a card in a set and in a run goes where it leaves less deadwood
		hand(g, 0, S + 4, S + 5, S + 6, C + 6, H + 6, D + 9, D + 12, H + 1, C + 0, H + 2);
		// The set of 7s leaves 37; the run 5 6 7 of spades would leave 40.
		assertEquals("set 3, deadwood 37", melds(g, 0));
		hand(g, 0, S + 1, S + 2, S + 3, C + 1, H + 1, D + 12, D + 11, H + 8, C + 7, D + 5);
		// The run 2 3 4 of spades leaves 47; the set of 2s would leave 50.
		assertEquals("run 3, deadwood 47", melds(g, 0));
		hand(g, 0, S + 4, S + 5, S + 6, C + 6, H + 6, D + 6, D + 12, H + 10, C + 0, H + 2);
		// Four 7s: the 7 of spades goes to the run and the other three make the set, leaving 10 +
		// 10 + 1 + 3 = 24.
		assertEquals("run 3, set 3, deadwood 24", melds(g, 0));
		// the ace is low only; face cards count 10
		hand(g, 0, H + 11, H + 12, H + 0, C + 0, C + 1, C + 2, D + 10, S + 9, S + 8, S + 7);
		// Q K A is no run; 10 + 10 + 1 + 10 = 31.
		assertEquals("run 3, run 3, deadwood 31", melds(g, 0));
		// the rival's run of five shares its second card with a set: the first card leaves the run too
		hand(g, 1, S + 2, C + 2, H + 2, S + 3, S + 4, S + 5, D + 12, H + 10, C + 8, D + 6, S + 1);
		// 2 + 10 + 10 + 9 + 7 = 38.
		assertEquals("set 3, run 3, deadwood 38", melds(g, 1));
	}

	@Test
	public void aHandEndsByKnockUndercutOrGinAndTheRivalLaysOffOnlyAfterAKnock() throws Exception {
		ScreenGinRummy g = game();
		// The knocker has 6 deadwood (A, 2, 3); the rival has 65.
		int[] knocker = { S + 6, C + 6, H + 6, D + 2, D + 3, D + 4, D + 5, S + 0, C + 1, H + 2 };
		int[] rival = { D + 0, D + 1, D + 6, S + 12, C + 11, H + 10, H + 8, S + 3, S + 1, C + 9 };
		// 2♦ and 7♦ go on the knocker's run and set, then A♦ on the 2♦
		hand(g, 0, knocker);
		hand(g, 1, rival);
		endHand(g, 0, false);
		assertEquals(0, get(g, "winner"));
		assertEquals(3, get(g, "laydedOffCardsCounter"));
		// The three laid-off cards count 1 + 2 + 7 = 10.
		assertEquals(65 - 10, ((int[]) get(g, "DEADWOODS"))[1]);
		assertEquals(55 - 6, get(g, "handPoints"));
		// undercut: the defender's deadwood is not above the knocker's
		hand(g, 0, S + 6, C + 6, H + 6, D + 2, D + 3, D + 4, D + 5, S + 0, C + 1, H + 4);
		hand(g, 1, S + 12, S + 11, S + 10, C + 8, H + 8, D + 8, C + 0, H + 0, H + 1, S + 1);
		endHand(g, 0, false);
		assertEquals(1, get(g, "winner"));
		// Knocker 8 and defender 6: the defender gets the difference plus 25.
		assertEquals(8 - 6 + 25, get(g, "handPoints"));
		// gin: nothing is laid off
		knocker[7] = S + 7;
		knocker[8] = S + 8;
		knocker[9] = S + 9;
		hand(g, 1, knocker);
		hand(g, 0, rival);
		endHand(g, 1, true);
		assertEquals(1, get(g, "winner"));
		assertEquals(65 + 25, get(g, "handPoints"));
	}

	@Test
	public void handsAddUpToAGameWonAtHundredAndTheProfileKeepsIt() throws Exception {
		ScreenGinRummy g = game();
		int[] points = (int[]) get(g, "POINTS");
		points[1] = 30;
		points[0] = 90;
		// The rival's 77 deadwood has nothing to lay off: 77 - 6 = 71.
		hand(g, 0, S + 6, C + 6, H + 6, D + 2, D + 3, D + 4, D + 5, S + 0, C + 1, H + 2);
		hand(g, 1, S + 12, C + 11, H + 10, H + 8, C + 8, S + 3, S + 1, C + 9, H + 4, D + 7);
		endHand(g, 0, false);
		assertEquals(11, get(g, "mode"));
		// 100 and 20 more are added as the game passes 100.
		assertEquals(90 + 71 + 100 + 20, points[0]);
		assertEquals(30, points[1]);
		assertEquals(1, ((int[]) get(g, "GAMES"))[0]);
		assertEquals(1, ((int[]) get(g, "HANDS"))[0]);
		// The win is already in the scores store.
		RMSObjects.createRMSConnect(RMSObjects.RMS_SCORES);
		RMSObjects.rmsConnects[1].load();
		RMSObjects.freeRMSConnect(1);
		ScoresItem scores = RMSObjects.scores.loadScores();
		assertEquals(1, scores.gamesWonGinRummy);
		assertEquals(1, scores.handsWonGinRummy);
		assertEquals(3, scores.xpGinRummy);
		assertEquals(get(g, "xpTotal"), scores.xpTotal);
		// the saved game comes back as it was
		g.saveGame();
		ScreenGinRummy resumed = new ScreenGinRummy(X.mainCanvas);
		resumed.beforeShow();
		assertEquals(11, get(resumed, "mode"));
		assertEquals(points[0], ((int[]) get(resumed, "POINTS"))[0]);
		assertArrayEquals((byte[]) get(g, "CARDS"), (byte[]) get(resumed, "CARDS"));
	}

	@Test
	public void anEmptiedStockRedealsWithAnUpcard() throws Exception {
		ScreenGinRummy g = game();
		set(g, "stockPileCounter", 2);
		set(g, "mode", 2);
		g.nextPlayer();
		assertEquals(9, get(g, "mode"));
		assertTrue(play(g, () -> !g.isSlidingIn));
		Rectangle r = ((Rectangle[]) get(g, "rectBtn"))[1];
		// Called directly, as no game thread reads touches here.
		g.pointerPressed(r.getCenterX(), r.getCenterY());
		assertTrue(play(g, () -> (Integer) get(g, "mode") == 1));
		assertEquals(1, get(g, "discardPileCounter"));
		// 52 - 2 * 10 dealt - 1 upcard = 31.
		assertEquals(31, get(g, "stockPileCounter"));
	}

	@After
	public void stopGame() throws Exception {
		stop();
	}

	// a new game on a screen of its own, off the game thread
	private static ScreenGinRummy game() throws Exception {
		startWithoutThread();
		ScreenGinRummy g = new ScreenGinRummy(X.mainCanvas);
		g.beforeShow();
		g.isPainting = true;
		assertTrue(play(g, () -> g.isWaitingForPlayer));
		return g;
	}

	private static void hand(ScreenGinRummy g, int player, int... hand) {
		byte[] cards = (byte[]) get(g, "CARDS");
		// Seats past the given cards are emptied with -128.
		for (int i = 0; i < 11; i++)
			cards[player * 11 + i] = (byte) (i < hand.length ? hand[i] : -128);
		g.orderCards(player);
	}

	private static String melds(ScreenGinRummy g, int player) {
		String s = "";
		for (int m = 0; m < 11; m++)
			if (g.getMeldSize(player, m) > 0)
				s += (g.getMeldType(player, m) == 0 ? "set " : "run ") + g.getMeldSize(player, m) + ", ";
		return s + "deadwood " + g.countDeadwood(player);
	}

	// the player ends the hand by a knock or a gin and the game counts it up to the hand's end
	private static void endHand(ScreenGinRummy g, int player, boolean gin) throws Exception {
		// Resets the hand's counters before the end is counted.
		g.initParams();
		set(g, "mode", 5);
		set(g, "actualPlayer", player);
		if (gin)
			g.initGinCounter();
		else
			g.initKnockCounter();
		assertTrue(play(g, () -> (Integer) get(g, "mode") >= 10));
	}

	private static boolean play(ScreenGinRummy g, BooleanSupplier done) {
		// Up to 3000 frames of 40 ms, 120 s of game time, with no real waiting.
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++)
			g.update(40);
		return done.getAsBoolean();
	}

	private static Rectangle btn(ScreenGinRummy g, int i) throws Exception {
		assertTrue(runUntil(() -> !g.isSlidingIn));
		return ((Rectangle[]) get(g, "rectBtn"))[i];
	}

	private static void waitForPlayer(ScreenGinRummy g) throws Exception {
		// Does not fail by itself: callers check the mode next.
		runUntil(() -> g.isWaitingForPlayer || !tap(5, 300));
	}

	private static int count(byte[] cards, int player) {
		int n = 0;
		for (int i = player * 11; i < player * 11 + 11; i++)
			n += cards[i] != -128 ? 1 : 0;
		return n;
	}

	private static int indexOf(byte[] cards, byte card) {
		for (int i = 0; i < cards.length; i++)
			if (cards[i] == card)
				return i;
		return -1;
	}
}
