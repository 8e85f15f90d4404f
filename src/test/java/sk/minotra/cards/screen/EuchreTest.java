package sk.minotra.cards.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sk.minotra.cards.screen.Driver.*;

import device.MidletRunner;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.util.Rectangle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidletRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EuchreTest {

	/**
	 * Marks an empty seat or card, and a player out of the hand.
	 */
	private static final byte NONE = -128;

	@Test
	public void goesAloneFromTheMenuResumesTheHandAndWinsTheGame() throws Exception {
		ScreenEuchre e = (ScreenEuchre) newGame(ScreenMenu.GAME_EUCHRE);

		// the tutorial opens the first hand; the player left of the dealer bids first
		assertTrue(runUntil(() -> e.isTutorial1Counting));
		// tap returns true, so only the player's turn ends the wait; each step taps the centre
		// until then.
		assertTrue(runUntil(() -> waiting(e) || !tap(MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1)));
		assertEquals(1, get(e, "mode"));
		assertEquals(get(e, "orderItUpText"), ((String[]) get(e, "buttonsText"))[1]);
		// STOCK[3] is the up card.
		byte upCard = ((byte[]) get(e, "STOCK"))[3];
		// Going alone is chosen before ordering it up.
		tap(btn(e, 3)); // go alone
		tap(btn(e, 1)); // order it up
		assertEquals(upCard / 13, get(e, "trumpSuit"));
		assertEquals(0, get(e, "makers"));
		// The lone player's partner, seat 2, is out.
		assertEquals(NONE, ((byte[]) get(e, "PLAYING_PLAYERS"))[2]);
		assertTrue(runUntil(() -> (Integer) get(e, "mode") == 5 && waiting(e) || !tap(MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1)));
		assertEquals(0, get(e, "leader")); // the lone player sits left of the dealer, so he leads

		// quit to the menu and resume the saved hand
		back();
		menu(ScreenMenu.SCREEN_PAUSE_MENU);
		tapButton(ScreenMenu.PAUSE_QUIT);
		menu(ScreenMenu.SCREEN_GAME_MODE);
		tapButton(ScreenMenu.GAME_EUCHRE);
		menu(ScreenMenu.SCREEN_CONTINUE);
		tapButton(ScreenMenu.CONTINUE_RESUME_R);
		// A new screen built from the saved hand, not the one quit.
		assertTrue(runUntil(() -> top() instanceof ScreenEuchre && top() != e));
		ScreenEuchre r = (ScreenEuchre) top();
		for (String name : new String[] { "CARDS", "ACTIVE_CARDS", "PLAYED_CARDS", "PLAYING_PLAYERS", "STOCK", "TAKEN" })
			assertArrayEquals(name, (byte[]) get(e, name), (byte[]) get(r, name));
		for (String name : new String[] { "trumpSuit", "makers", "dealer", "leader", "actualPlayer", "trick" })
			assertEquals(name, get(e, name), get(r, name));

		// a lone hand's march takes the player's team past 10 points
		assertTrue(runUntil(() -> waiting(r)));
		set(r, "TOTAL_SCORE", new int[] { 7, 4 });
		set(r, "TAKEN", new byte[] { 5, 0 });
		// Five tricks with seat 2 still out make a lone march worth 4: 7 + 4 = 11.
		r.endOfRound();
		assertArrayEquals(new int[] { 11, 4 }, (int[]) get(r, "TOTAL_SCORE"));
		assertEquals(8, get(r, "mode"));
		assertEquals(0, get(r, "winner"));
		assertFalse(r.isLoser);
		assertEquals(get(r, "playerText") + " & " + get(r, "partnerText"), get(r, "winnerText"));
		int xp = (Integer) get(r, "xpTotal");
		// Taps the profile button until the profile screen is on top.
		assertTrue(runUntil(() -> top() instanceof ScreenProfile || !tap((Rectangle) get(r, "rectProfileBtn"))));
		ScreenProfile p = (ScreenProfile) top();
		assertEquals(1, p.handsWonEuchre);
		assertEquals(1, p.gamesWonEuchre);
		assertEquals(3, p.xpEuchre);
		assertEquals(xp, get(p, "xpTotal"));
	}

	@Test
	public void theBowersAreTheHighestTrumps() throws Exception {
		ScreenEuchre e = rules(2); // hearts
		assertEquals(36, get(e, "rightBower")); // jack of hearts
		assertEquals(49, get(e, "leftBower")); // jack of diamonds
		// From low to high: 9, 10, Q, K, A of hearts, then the left and the right bower.
		assertArrayEquals(new byte[] { 34, 35, 37, 38, 26, 49, 36 }, (byte[]) get(e, "CARDS_ORDER_TRUMP_SUIT"));
		// The jack of diamonds counts as hearts; the 10 of diamonds, 48, stays a diamond.
		assertEquals(2, e.getSuitAcceptTrumpSuit(49));
		assertEquals(3, e.getSuitAcceptTrumpSuit(48));

		// a hand is laid out: other suits, trumps, then the left and the right bower
		hand(e, 0, 36, 26, 49, 47, 0);
		e.orderCards(0);
		assertArrayEquals(new byte[] { 47, 0, 26, 49, 36 }, java.util.Arrays.copyOf((byte[]) get(e, "CARDS"), 5));

		// the left bower follows trump, not its own suit
		hand(e, 1, 49, 8, 9, 11, 12);
		((byte[]) get(e, "PLAYED_CARDS"))[0] = 47; // nine of diamonds led
		// Player 1's only diamond is the left bower, so a diamond lead finds none.
		assertFalse(e.existsCardFromLeadingSuit(0, 1));
		((byte[]) get(e, "PLAYED_CARDS"))[0] = 34; // nine of hearts led
		assertTrue(e.existsCardFromLeadingSuit(0, 1));
	}

	@Test
	public void theTrickGoesToTheHighestTrumpElseToTheHighestCardOfTheLedSuit() throws Exception {
		ScreenEuchre e = rules(2); // hearts
		// Unlike in Belote, cards are given by seat, not in play order from the leader.
		assertEquals(0, trick(e, 2, 25, 22, 21, 0)); // king of clubs wins a clubs lead against the ace of spades
		assertEquals(3, trick(e, 1, 11, 12, 0, 34)); // the nine of hearts trumps the spades
		assertEquals(0, trick(e, 3, 49, 38, 9, 26)); // the left bower takes the ace of hearts
		assertEquals(1, trick(e, 0, 49, 36, 26, 38)); // the right bower takes the left one
		assertEquals(1, trick(e, 0, 47, 49, 51, 50)); // the left bower is a trump, not a diamond
	}

	@Test
	public void pointsForMakersDefendersAndALoneHand() throws Exception {
		ScreenEuchre e = rules(0);
		// points(makers, alone, tricks of team 0 and team 1).
		assertArrayEquals(new int[] { 1, 0 }, points(e, 0, false, 3, 2)); // makers take 3 or 4
		assertArrayEquals(new int[] { 1, 0 }, points(e, 0, true, 4, 1));
		assertArrayEquals(new int[] { 2, 0 }, points(e, 0, false, 5, 0)); // march
		assertArrayEquals(new int[] { 4, 0 }, points(e, 0, true, 5, 0)); // lone hand's march
		assertArrayEquals(new int[] { 2, 0 }, points(e, 1, false, 3, 2)); // makers euchred: the defenders score 2
		// A lone maker with no trick gives the defenders the same 2.
		assertArrayEquals(new int[] { 0, 2 }, points(e, 0, true, 0, 5));
		// Each call adds to the total: 1 + 1 + 2 + 4 + 2 + 0 = 10 and 0 + 0 + 0 + 0 + 0 + 2 = 2.
		assertArrayEquals(new int[] { 10, 2 }, (int[]) get(e, "TOTAL_SCORE"));
	}

	@Test
	public void aRivalOrdersItUpWithThreeTrumpsOnly() throws Exception {
		ScreenEuchre e = rules(0);
		// Clears the trump set by rules(), so a pass leaves it at NONE.
		e.initTrumpAndCounters();
		set(e, "mode", 1);
		set(e, "startingStep", 4);
		set(e, "actualPlayer", 1);
		((byte[]) get(e, "STOCK"))[3] = 34; // nine of hearts face up
		set(e, "stockCounter", 4);
		hand(e, 1, 26, 49, 0, 13, 8); // the ace of hearts and the jack of diamonds
		set(e, "bid", 1); // as left by an earlier hand
		e.selectBid();
		assertEquals(NONE, (int) (Integer) get(e, "trumpSuit"));
		// hand() adds to the suit counts and keeps seats past the new cards: the hand is now A, 10
		// and J of diamonds plus 13 and 8, three trumps.
		hand(e, 1, 26, 49, 35);
		e.selectBid();
		assertEquals(2, get(e, "trumpSuit"));
		assertEquals(1, get(e, "makers"));
	}

	@Test
	public void onlyTheFirstRoundGivesTheDealerTheUpCard() throws Exception {
		ScreenEuchre e = rules(1);
		set(e, "dealer", 1);
		set(e, "mode", 2);
		// In the second bidding round, afterBidding goes straight to mode 4.
		e.afterBidding();
		assertEquals(4, get(e, "mode"));
	}

	private static ScreenEuchre rules(int trump) {
		ScreenEuchre e = new ScreenEuchre(null);
		e.initAll();
		set(e, "trumpSuit", trump);
		e.setTrumpSuit();
		return e;
	}

	/**
	 * Five seats per player; unlike Belote's hand(), the suit counts are added to, not reset.
	 */
	private static void hand(ScreenEuchre e, int player, int... cards) {
		byte[] all = (byte[]) get(e, "CARDS"), active = (byte[]) get(e, "ACTIVE_CARDS");
		byte[][] counts = { (byte[]) get(e, "SPADES_COUNT"), (byte[]) get(e, "CLUBS_COUNT"), (byte[]) get(e, "HEARTS_COUNT"), (byte[]) get(e, "DIAMONDS_COUNT") };
		for (int i = 0; i < cards.length; i++) {
			all[player * 5 + i] = (byte) cards[i];
			active[player * 5 + i] = 1;
			counts[cards[i] / 13][player]++;
		}
	}

	private static int trick(ScreenEuchre e, int leader, int... played) {
		byte[] cards = (byte[]) get(e, "PLAYED_CARDS");
		for (int i = 0; i < 4; i++)
			cards[i] = (byte) played[i];
		set(e, "leader", leader);
		return e.getWinnerOfTrick();
	}

	private static int[] points(ScreenEuchre e, int makers, boolean alone, int... taken) {
		e.initPlayingPlayers();
		if (alone)
			((byte[]) get(e, "PLAYING_PLAYERS"))[makers + 2] = NONE;
		set(e, "makers", makers);
		set(e, "TAKEN", new byte[] { (byte) taken[0], (byte) taken[1] });
		e.addRoundPoints();
		// The array itself, not a copy: it is read before the next call.
		return (int[]) get(e, "ROUND_SCORE");
	}

	@After
	public void stopGame() throws Exception {
		stop();
	}

	private static boolean waiting(ScreenEuchre e) {
		// Also waits for the slide-ins to end, so taps land on buttons in place.
		return e.isWaitingForPlayer && !(Boolean) get(e, "isSlidingIn") && !(Boolean) get(e, "isSlidingAllIn");
	}

	private static Rectangle btn(ScreenEuchre e, int i) {
		return ((Rectangle[]) get(e, "rectBtn"))[i];
	}
}
