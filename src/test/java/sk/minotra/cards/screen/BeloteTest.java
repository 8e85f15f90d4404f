package sk.minotra.cards.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sk.minotra.cards.screen.Driver.*;

import device.MidletRunner;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.fx.SoundManager;
import sk.minotra.cards.util.Rectangle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidletRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeloteTest {

	/**
	 * A card is suit * 13 + rank, with the suit read as card / 13; -128 marks an empty card or no
	 * trump.
	 */
	static final int NONE = -128, SPADES = 0, CLUBS = 1, HEARTS = 2;

	@Test
	public void playsIntoAHandFromTheMenu() throws Exception {
		ScreenBelote b = (ScreenBelote) newGame(ScreenMenu.GAME_BELOTE);
		Rectangle[] cards = (Rectangle[]) get(b, "rectCards"), btn = (Rectangle[]) get(b, "rectBtn");

		// the tutorial on first play, then the player bids first and accepts the face-up card's suit
		assertTrue(runUntil(() -> (Boolean) get(b, "isTutorial1Counting")));
		// Taps near the left edge until the tutorial is past and the accept button has slid into
		// place.
		assertTrue(runUntil(() -> {
			tap(5, 300);
			return (Boolean) get(b, "isWaitingForPlayer") && btn[1].x == (Integer) get(b, "rectBtnInX");
		}));
		assertEquals(1, get(b, "mode"));
		// STOCK[0] is the face-up card.
		int faceUp = ((byte[]) get(b, "STOCK"))[0];
		tap(btn[1].getCenterX(), btn[1].getCenterY());
		assertEquals(faceUp / 13, get(b, "trumpSuit"));
		// Declarers 0 is the player's team.
		assertEquals(0, get(b, "declarers"));

		// the first trick: the player follows suit when it can
		assertTrue(runUntil(() -> (Integer) get(b, "mode") == 4 && (Boolean) get(b, "isWaitingForPlayer")
				&& btn[1].x == (Integer) get(b, "rectBtnInX")));
		byte[] hand = ((byte[]) get(b, "CARDS")).clone(), played = (byte[]) get(b, "PLAYED_CARDS");
		int led = played[(Integer) get(b, "leader")] / 13;
		// Tries the cards in order until one is selected; a card that may not be played leaves the
		// selection at NONE.
		for (int i = 0; i < 8 && (Integer) get(b, "selectedCard") == NONE; i++)
			tap(cards[i].getCenterX(), cards[i].getCenterY());
		tap(btn[1].getCenterX(), btn[1].getCenterY());
		assertEquals(7, ((byte[]) get(b, "CARDS_COUNT"))[0]);
		boolean canFollow = false;
		for (int i = 0; i < 8; i++)
			canFollow |= hand[i] / 13 == led;
		// The player sits at index 0 and must have followed the led suit if any card in the hand
		// had it.
		assertTrue(!canFollow || played[0] / 13 == led);
	}

	@Test
	public void cardOrderAndPointsInTrumpAndOtherSuits() {
		ScreenBelote b = game(HEARTS);
		int[] trump = { 32, 33, 37, 38, 35, 26, 34, 36 }; // 7 8 Q K 10 A 9 J of hearts
		int[] plain = { 6, 7, 8, 10, 11, 12, 9, 0 }; // 7 8 9 J Q K 10 A of spades
		for (int i = 1; i < 8; i++) {
			assertEquals(1, b.compareCards(trump[i], trump[i - 1]));
			assertEquals(1, b.compareCards(plain[i], plain[i - 1]));
		}
		int[] points = (int[]) get(b, "TRICKS_POINTS");
		// trick() credits the winner's team, winner % 2: team 0 gets 55 + 2 = 57, team 1 gets 7 +
		// 28 = 35.
		trick(b, 0, 36, 34, 26, 35); // J 9 A 10 of trump: 20 14 11 10
		trick(b, 1, 37, 38, 33, 32); // Q K 8 7 of trump: 3 4 0 0
		trick(b, 1, 0, 9, 12, 11); // A 10 K Q: 11 10 4 3
		trick(b, 0, 10, 8, 7, 6); // J 9 8 7: 2 0 0 0
		assertArrayEquals(new int[] { 57, 35 }, points);
	}

	@Test
	public void highestTrumpOrElseHighestCardOfTheLedSuitTakesTheTrick() {
		ScreenBelote b = game(HEARTS);
		// Cards are given in play order from the leader and stored by seat; the result is a seat.
		assertEquals(2, played(b, 1, 8, 0, 51, 9)); // 9 of spades led: the ace wins, a king of diamonds does not
		assertEquals(3, played(b, 1, 8, 0, 32, 9)); // a seven of trump wins
		assertEquals(0, played(b, 1, 8, 0, 32, 34)); // the higher trump wins
		assertEquals(0, played(b, 1, 37, 0, 33, 38)); // trump led: king over queen, an off-suit ace is nothing
	}

	@Test
	public void biddingTakesTheFaceUpSuitOrAnotherOne() {
		// first bidding: a bot takes the face-up suit with three of it and a jack, a nine or another ace
		ScreenBelote b = bidding(1, 23, 2, 19, 20, 6, 7, 8);
		assertEquals(NONE, get(b, "trumpSuit"));
		b = bidding(1, 23, 3, 19, 20, 24, 39, 45);
		assertEquals(CLUBS, get(b, "trumpSuit"));
		assertEquals(1, get(b, "declarers"));
		// The declarer takes the face-up card: 5 dealt plus 1 makes 6.
		assertEquals(6, ((byte[]) get(b, "CARDS_COUNT"))[3]);
		// second bidding: only another suit than the face-up card's
		b = bidding(2, 23, 1, 19, 20, 24, 32, 33);
		assertEquals(NONE, get(b, "trumpSuit"));
		b = bidding(2, 23, 1, 19, 32, 33, 34, 45);
		assertEquals(HEARTS, get(b, "trumpSuit"));
	}

	@Test
	public void theBestMeldOfOneSideCountsOnTheFirstTrick() {
		ScreenBelote b = game(HEARTS);
		set(b, "mode", 4);
		int[] melds = (int[]) get(b, "MELD_POINTS");
		hand(b, 1, 6, 7, 8, 11, 32, 45, 25, 51); // tierce 7 8 9 of spades
		// useCard takes the player's first card, at index player * 8.
		b.useCard(1, 8);
		assertArrayEquals(new int[] { 0, 20 }, melds);
		// A better meld of the other side replaces it, and the earlier side's points go to 0.
		hand(b, 2, 47, 48, 49, 50, 33, 20, 24, 12); // quart 9 10 J Q of diamonds beats it
		b.useCard(2, 16);
		assertArrayEquals(new int[] { 50, 0 }, melds);
		hand(b, 3, 0, 13, 26, 39, 9, 22, 37, 38); // four aces beat it
		b.useCard(3, 24);
		assertArrayEquals(new int[] { 0, 100 }, melds);
		hand(b, 0, 10, 19, 21, 23, 34, 35, 36, 46); // a tierce is too low now
		b.useCard(0, 0);
		assertFalse((Boolean) get(b, "isMeld"));
		assertArrayEquals(new int[] { 0, 100 }, melds);

		// Both hands hold a tierce; the 9 10 J of trump outranks the 7 8 9 of spades by its top
		// card.
		b = game(HEARTS); // equal melds: the higher card counts
		set(b, "mode", 4);
		hand(b, 1, 6, 7, 8, 11, 32, 45, 25, 51);
		b.useCard(1, 8);
		hand(b, 0, 10, 19, 21, 23, 34, 35, 36, 46);
		b.useCard(0, 0);
		assertArrayEquals(new int[] { 20, 0 }, (int[]) get(b, "MELD_POINTS"));
	}

	@Test
	public void beloteAndRebeloteWithKingAndQueenOfTrumpAfterTheWholeDeal() {
		ScreenBelote b = game(NONE);
		set(b, "mode", 1);
		// Five cards each, dealt before bidding; the rest come from ALL_CARDS at 21 in
		// afterBidding.
		hand(b, 0, 6, 7, 8, 9, 10);
		hand(b, 1, 0, 11, 12, 13, 23);
		hand(b, 2, 24, 25, 26, 33, 34);
		hand(b, 3, 38, 19, 20, 21, 22);
		((byte[]) get(b, "STOCK"))[0] = 32;
		set(b, "stockCounter", 1);
		byte[] rest = { 39, 45, 46, 47, 48, 49, 50, 51, 37, 35, 36 }; // the queen of hearts comes to the rival 2 with the rest
		System.arraycopy(rest, 0, (byte[]) get(b, "ALL_CARDS"), 21, rest.length);
		set(b, "trumpSuit", HEARTS);
		b.setTrumpSuit();
		b.afterBidding();
		assertEquals(3, get(b, "belotePlayer"));
		set(b, "mode", 5);
		int[] belote = (int[]) get(b, "BELOTE_REBELOTE_POINTS");
		byte[] cards = (byte[]) get(b, "CARDS");
		for (int card : new int[] { 38, 37 }) {
			// Player 3's cards start at 3 * 8 = 24.
			int i = 24;
			while (cards[i] != card)
				i++;
			b.useCard(3, i);
			assertTrue((Boolean) get(b, "isBeloteRebelote"));
		}
		// Player 3 is on team 1, which gets the 20.
		assertArrayEquals(new int[] { 0, 20 }, belote);
	}

	@Test
	public void contractIsMadeFailedOrDrawnWithTheFrozenPoints() {
		ScreenBelote b = game(HEARTS);
		int[] total = (int[]) get(b, "TOTAL_SCORE");
		// round(declarers, trick points of team 0 and team 1, winner of the last trick, tricks
		// taken): 100 + 10 for the last trick = 110.
		assertArrayEquals(new int[] { 110, 52 }, round(b, 0, 100, 52, 0, 0)); // made, with 10 for the last trick
		assertEquals(1, get(b, "resultAfterRound"));
		((int[]) get(b, "BELOTE_REBELOTE_POINTS"))[0] = 20;
		// 60 + 20 belote = 80 is below 92 + 10; the others get 60 + 92 + 10 = 162.
		assertArrayEquals(new int[] { 20, 162 }, round(b, 0, 60, 92, 1, 0)); // failed: the others get all but the belote
		assertEquals(2, get(b, "resultAfterRound"));
		// 81 against 71 + 10 = 81.
		assertArrayEquals(new int[] { 81, 0 }, round(b, 1, 81, 71, 1, 0)); // 81 each: the declarers' points are frozen
		assertEquals(0, get(b, "resultAfterRound"));
		assertEquals(81, get(b, "frozenPoints"));
		// 92 + 10 + 81 frozen = 183.
		assertArrayEquals(new int[] { 183, 60 }, round(b, 0, 92, 60, 0, 0)); // the next made contract takes them
		assertEquals(0, get(b, "frozenPoints"));
		// 152 + 10 + 90 = 252.
		assertArrayEquals(new int[] { 0, 252 }, round(b, 1, 0, 152, 1, 8)); // all tricks: 90 more
		// 110 + 20 + 81 + 183 + 0 = 394 and 52 + 162 + 0 + 60 + 252 = 526.
		assertArrayEquals(new int[] { 394, 526 }, total);
		((int[]) get(b, "MELD_POINTS"))[1] = 100;
		// 82 against 70 + 10 + 100 = 180: the others get all 262.
		assertArrayEquals(new int[] { 0, 262 }, round(b, 0, 82, 70, 1, 0)); // 82, but fewer than the others with their meld: failed
	}

	// a game as it is after the deal, with the trump chosen by the rival 1 (none for NONE)
	private static ScreenBelote game(int trump) {
		// stop() turns the music back on.
		SoundManager.bMusicOn = false;
		ScreenBelote b = new ScreenBelote(null);
		set(b, "players", 4);
		set(b, "teams", 2);
		set(b, "maxCardsCount", 8);
		set(b, "maxCardsCountBeforeBidding", 5);
		set(b, "dialog", new Dialog());
		b.initArrays();
		b.initAllScores();
		b.initTrumpAndCounters();
		b.initBeloteRebelote();
		// The face-up card is the ace of the trump suit, trump * 13, and rival 1 takes it.
		if (trump != NONE) {
			((byte[]) get(b, "STOCK"))[0] = (byte) (trump * 13);
			set(b, "stockCounter", 1);
			set(b, "actualPlayer", 1);
			set(b, "trumpSuit", trump);
			b.setTrumpSuit();
		}
		return b;
	}

	private static ScreenBelote bidding(int mode, int faceUp, int player, int... cards) {
		ScreenBelote b = game(NONE);
		set(b, "mode", mode);
		((byte[]) get(b, "STOCK"))[0] = (byte) faceUp;
		set(b, "stockCounter", 1);
		set(b, "actualPlayer", player);
		hand(b, player, cards);
		b.selectBid();
		return b;
	}

	/**
	 * Resets the player's suit counts, then fills seats from player * 8 and sets the card count;
	 * seats past the given cards keep what they had.
	 */
	private static void hand(ScreenBelote b, int player, int... cards) {
		byte[] c = (byte[]) get(b, "CARDS"), active = (byte[]) get(b, "ACTIVE_CARDS");
		String[] suits = { "SPADES_COUNT", "CLUBS_COUNT", "HEARTS_COUNT", "DIAMONDS_COUNT" };
		for (String suit : suits)
			((byte[]) get(b, suit))[player] = 0;
		for (int i = 0; i < cards.length; i++) {
			c[player * 8 + i] = (byte) cards[i];
			active[player * 8 + i] = 1;
			((byte[]) get(b, suits[cards[i] / 13]))[player]++;
		}
		((byte[]) get(b, "CARDS_COUNT"))[player] = (byte) cards.length;
	}

	/**
	 * Cards given in play order are stored by seat: with leader 1, cards[0] goes to seat 1 and
	 * cards[3] to seat 0.
	 */
	private static int played(ScreenBelote b, int leader, int... cards) {
		set(b, "leader", leader);
		byte[] p = (byte[]) get(b, "PLAYED_CARDS");
		for (int i = 0; i < 4; i++)
			p[(leader + i) % 4] = (byte) cards[i];
		return b.getWinnerOfTrick();
	}

	/**
	 * The winner given also leads, and this winner, not the one getWinnerOfTrick computes, decides
	 * which team gets the points.
	 */
	private static void trick(ScreenBelote b, int winner, int... cards) {
		played(b, winner, cards);
		set(b, "winner", winner);
		b.addTrickPoints();
	}

	private static int[] round(ScreenBelote b, int declarers, int tricks0, int tricks1, int lastTrick, int taken) {
		set(b, "declarers", declarers);
		set(b, "winner", lastTrick);
		((int[]) get(b, "TRICKS_POINTS"))[0] = tricks0;
		((int[]) get(b, "TRICKS_POINTS"))[1] = tricks1;
		((byte[]) get(b, "TAKEN"))[lastTrick] = (byte) taken;
		b.addRoundPoints();
		b.initScores();
		// Copied, as the array is read again after the next round.
		return ((int[]) get(b, "ROUND_SCORE")).clone();
	}

	@After
	public void stopGame() throws Exception {
		stop();
	}
}
