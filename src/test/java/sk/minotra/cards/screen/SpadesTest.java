/*
 * Tests the Spades screen as a whole game from the menu and as bare rules. The menu test starts
 * the app without its thread. Each tap presses and releases at a rectangle's centre and then
 * advances 40 frames, and playUntil advances frames itself, tapping the table to hurry the rivals.
 * The rule tests use a screen with no canvas, write hands, leads, bids and tricks into its fields
 * by name, and call its pointer, trick and scoring methods. Partners are players 0 and 2 (team 0)
 * and players 1 and 3 (team 1), as the scores worked below show.
 */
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
public class SpadesTest {

	/**
	 * Marks an empty slot, no selection or no flag in the byte arrays.
	 */
	private static final byte NONE = -128;
	private ScreenSpades game;

	@Test
	public void playsFromTheMenuIntoAHand() throws Exception {
		startWithoutThread();
		tap(Driver.buttons(screen())[0]); // Play
		tap(Driver.buttons(screen())[1]); // Spades
		tap(Driver.buttons(screen())[0]); // New game
		game = (ScreenSpades) screen();

		assertTrue(playUntil(() -> is("isWaitingForPlayer")));
		assertTrue(is("isHiddenCards")); // double nil is asked before the cards are seen
		tap(buttons()[1]); // no
		assertTrue(playUntil(() -> is("isWaitingForPlayer") && !is("isHiddenCards")));
		tap(buttons()[2]); // +
		tap(buttons()[2]);
		tap(buttons()[1]); // confirm
		// Two presses of + and then confirm leave a bid of 2.
		assertEquals(2, bytes("BID")[0]);

		// From mode 3, cards are tried from the right until one is selected, and the button plays
		// it into slot 0.
		assertTrue(playUntil(() -> is("isWaitingForPlayer") && num("mode") >= 3));
		for (int i = 12; i >= 0 && num("selectedCard") == NONE; i--)
			tap(((Rectangle[]) get("rectCards"))[i]);
		byte card = (byte) num("selectedCard");
		tap(buttons()[1]);
		assertEquals(card, bytes("PLAYED_CARDS")[0]);
		int leader = num("leader");
		// The card must follow the suit led unless the player led or holds none of it; by now
		// every rival has bid.
		assertTrue(leader == 0 || card / 13 == bytes("PLAYED_CARDS")[leader] / 13 || !game.existsCardFromLeadingSuit(leader, 0));
		for (int i = 1; i < 4; i++)
			assertTrue(bytes("BID")[i] >= 0);
		// Plays until the first trick is taken, leaving the player 12 cards.
		assertTrue(playUntil(() -> bytes("TAKEN")[0] + bytes("TAKEN")[1] + bytes("TAKEN")[2] + bytes("TAKEN")[3] == 1));
		assertEquals(12, bytes("CARDS_COUNT")[0]);

		// back to the pause menu and quit: the hand is saved; Resume brings it back
		byte[] cards = bytes("CARDS").clone(), taken = bytes("TAKEN").clone();
		// Releasing key code -7 on the canvas leaves the game for a menu.
		X.mainCanvas.keyReleased(-7);
		assertTrue(playUntil(() -> screen() instanceof ScreenMenu));
		tap(Driver.buttons(screen())[3]); // Quit
		tap(Driver.buttons(screen())[1]); // Spades
		tap(Driver.buttons(screen())[0]); // Resume
		// Resume builds a new screen whose hand, tricks and bid match the saved ones.
		assertTrue(screen() != game);
		game = (ScreenSpades) screen();
		assertArrayEquals(cards, bytes("CARDS"));
		assertArrayEquals(taken, bytes("TAKEN"));
		assertEquals(2, bytes("BID")[0]);
	}

	@Test
	public void cardsThatMayBePlayed() throws Exception {
		// Card rectangles are 10 pixels wide, so slot n is hit at x = n*10+5; the play button lies
		// at (0,100), so a tap at (5,105) hits it.
		rulesOnly();
		Rectangle[] cards = new Rectangle[52];
		for (int i = 0; i < 52; i++)
			cards[i] = new Rectangle(i * 10, 0, 10, 10);
		set("rectCards", cards);
		set("rectBtn", new Rectangle[] { null, new Rectangle(0, 100, 10, 10) });
		set("isHiddenCards", false);
		set("actualPlayer", 0);

		// the led suit must be followed
		hand(1, 30, 25); // 2 of spades, 5 of hearts, king of clubs
		lead(1, 27); // 2 of hearts
		assertEquals(NONE, pick(0));
		assertEquals(NONE, pick(2));
		assertEquals(30, pick(1));
		// without the led suit a spade may cut, and that breaks spades
		hand(1, 25);
		// With no heart left, spade 1 may be selected; tapping the button then plays it, moves to
		// mode 4 and sets isBrokenSpades.
		assertEquals(1, pick(0));
		game.pointerPressedModeTricksBeforeBS(5, 105);
		assertEquals(1, bytes("PLAYED_CARDS")[0]);
		assertEquals(4, num("mode"));
		assertTrue(is("isBrokenSpades"));

		// spades may not be led before they are broken, unless only spades are left
		set("mode", 3);
		set("isBrokenSpades", false);
		// Leader 0 leaves every played slot empty, so the player leads.
		lead(0, NONE);
		hand(1, 25);
		assertEquals(NONE, pick(0));
		assertEquals(25, pick(1));
		hand(1, 2);
		assertEquals(1, pick(0));
		// once broken, they may
		set("mode", 4);
		hand(1, 25);
		// In mode 4, the after-broken handler selects spade 1 even though club 25 is also held.
		game.pointerPressedModeTricksAfterBS(5, 5);
		assertEquals(1, num("selectedCard"));
	}

	@Test
	public void whoTakesTheTrick() throws Exception {
		rulesOnly();
		// Rank is card % 13 with the ace as 0, yet the ace ranks high: 26, the ace of hearts,
		// beats king 38. Spades 0 and 1 beat any heart, and the ace 0 beats 1.
		assertEquals(2, trick(1, 25, 30, 38, 34)); // highest of the led suit; an other suit does not win
		assertEquals(0, trick(1, 26, 30, 38, 34)); // the ace is high
		assertEquals(3, trick(1, 26, 30, 38, 1)); // a spade takes it
		assertEquals(0, trick(1, 0, 30, 38, 1)); // the higher spade
		assertEquals(1, trick(1, 26, 2, 38, 25)); // spades led
	}

	@Test
	public void scoreOfAHand() throws Exception {
		// Worked: team 0 bids 3+2=5 and takes 7, so 50 plus 2 bags is 52; team 1 bids 7, takes 6
		// and is set for -70. In the nil case, a clean nil gives 100 and 4 of 5 gives 41, for 141;
		// a failed nil gives -100 and 2 bags, plus 51, for -49 and 3 bags. For double nil,
		// 200+30=230, and a failed one gives -200+72=-128. With both nil, 100-100 leaves 1 bag,
		// and 12 of 12 gives 120.
		rulesOnly();
		// bids are made by the partners together; tricks over the bid are bags, under it the team is set
		assertScore(new int[] { 3, 4, 2, 3 }, new int[] { 4, 3, 3, 3 }, null, 52, 2, -70, 0);
		// nil: 100 if no trick is taken, else -100 and the tricks are bags; the partner's bid counts alone
		assertScore(new int[] { 0, 0, 4, 5 }, new int[] { 0, 2, 5, 6 }, null, 141, 1, -49, 3);
		// double nil: 200
		assertScore(new int[] { 0, 0, 3, 7 }, new int[] { 0, 1, 3, 9 }, new int[] { 0, 1 }, 230, 0, -128, 3);
		// both partners nil
		assertScore(new int[] { 0, 6, 0, 6 }, new int[] { 0, 7, 1, 5 }, null, 0, 1, 120, 0);

		// the tenth bag costs 100 points
		set("TOTAL_SCORE", new int[] { 200, 200 });
		set("TOTAL_BAGS", new int[] { 8, 3 });
		set("ROUND_SCORE", new int[2]);
		set("ROUND_BAGS", new int[2]);
		// Team 0 bids 5 and takes 7, for 52 and 2 bags that bring 8 to 10, so BAGS_OVERFLOW[0] is
		// 100 while team 1 shows NONE. Totals: 200+52-100=152 with the bags kept at 10; team 1 is
		// set by 8, so 200-80=120.
		game.initBagsOverflow();
		setHand(new int[] { 3, 4, 2, 4 }, new int[] { 4, 4, 3, 2 }, null);
		game.addRoundPoints();
		assertEquals(100, ((int[]) get("BAGS_OVERFLOW"))[0]);
		assertEquals(NONE, ((int[]) get("BAGS_OVERFLOW"))[1]);
		game.updateTotalScore();
		assertEquals(152, ((int[]) get("TOTAL_SCORE"))[0]);
		assertEquals(10, ((int[]) get("TOTAL_BAGS"))[0]);
		assertEquals(120, ((int[]) get("TOTAL_SCORE"))[1]);
	}

	@Test
	public void gameEndsAt500AfterTheBagsPenaltyAndIsKeptInTheProfile() throws Exception {
		startWithoutThread();
		// A fresh screen on the real canvas is made the active one, with dealing skipped.
		game = new ScreenSpades(X.mainCanvas);
		X.mainCanvas.changeLastActiveScreen(game);
		set("isStartDealingCounting", false);
		set("TOTAL_SCORE", new int[] { 460, 300 });
		set("TOTAL_BAGS", new int[] { 9, 0 });
		setHand(new int[] { 2, 5, 2, 5 }, new int[] { 3, 4, 2, 4 }, null);
		game.endOfRound(); // 460 + 41 = 501, but the tenth bag costs 100
		// Team 1 bids 10, takes 8 and loses 100, ending at 200.
		assertTrue(playUntil(() -> ((int[]) get("TOTAL_SCORE"))[0] == 401));
		game.saveGame(); // left and resumed while the penalty is shown
		game = new ScreenSpades(X.mainCanvas);
		X.mainCanvas.changeLastActiveScreen(game);
		// The new screen restores the penalty still counting, and finishing it leaves 401, so the
		// 100 is not charged twice.
		assertTrue(is("isBagsOverflowCounting"));
		assertTrue(playUntil(() -> num("mode") == 6 && is("isWaitingForPlayer")));
		assertEquals(401, ((int[]) get("TOTAL_SCORE"))[0]);

		set("isWaitingForPlayer", false);
		// Second hand: team 0 bids and takes 10 for 100, reaching 501; team 1 bids 6, takes 3 and
		// gets -60. The game ends in mode 7 with team 0 as winner, and the store counts 2 hands
		// and 1 game won.
		game.initRoundPoints();
		setHand(new int[] { 4, 3, 6, 3 }, new int[] { 4, 3, 6, 0 }, null);
		game.endOfRound();
		assertTrue(playUntil(() -> num("mode") == 7 && is("isWaitingForPlayer")));
		assertEquals(0, num("winner"));
		RMSObjects.createRMSConnect(RMSObjects.RMS_SCORES);
		RMSObjects.rmsConnects[RMSObjects.RMS_SCORES].load();
		RMSObjects.freeRMSConnect(RMSObjects.RMS_SCORES);
		ScoresItem scores = RMSObjects.scores.loadScores();
		assertEquals(1, scores.gamesWonSpades);
		assertEquals(2, scores.handsWonSpades);
		assertTrue(scores.xpSpades > 0);
	}

	@After
	public void stopGame() throws Exception {
		stop();
	}

	private void rulesOnly() {
		// A screen with no canvas whose arrays are set up by initAll, used for the rule methods.
		game = new ScreenSpades(null);
		game.initAll();
	}

	private static IScreen screen() {
		return (IScreen) top();
	}

	// game frames; a user taps the table to hurry the others on
	private boolean playUntil(BooleanSupplier condition) {
		// Runs at most 5000 frames of 40 ms. On every tenth frame, if the game is on top and not
		// waiting for the player, point (160,300) is tapped. The condition is checked once more so
		// a success on the last frame still counts.
		for (int i = 0; i < 5000 && !condition.getAsBoolean(); i++) {
			screen().update(40);
			if (i % 10 == 9 && screen() == game && !is("isWaitingForPlayer"))
				tap(new Rectangle(160, 300, 0, 0));
		}
		return condition.getAsBoolean();
	}

	private void tap(Rectangle r) {
		// Presses and releases at the centre, then runs 40 frames so the screen reacts before the
		// next check.
		X.mainCanvas.pointerPressed(r.getCenterX(), r.getCenterY());
		X.mainCanvas.pointerReleased(r.getCenterX(), r.getCenterY());
		for (int i = 0; i < 40; i++)
			screen().update(40);
	}

	private Rectangle[] buttons() {
		return (Rectangle[]) get("rectBtn");
	}

	private void hand(int... cards) {
		// Fills all 52 slots, with NONE past the hand, and keeps the per-suit and total counts in
		// index 0 of their arrays; the selection is cleared afterwards.
		byte[] all = new byte[52], active = new byte[52], count = new byte[4];
		for (int i = 0; i < 52; i++)
			all[i] = i < cards.length ? (byte) cards[i] : NONE;
		for (int i = 0; i < cards.length; i++) {
			active[i] = 1;
			count[cards[i] / 13]++;
		}
		set("CARDS", all);
		set("ACTIVE_CARDS", active);
		set("SPADES_COUNT", new byte[] { count[0], 0, 0, 0 });
		set("CLUBS_COUNT", new byte[] { count[1], 0, 0, 0 });
		set("HEARTS_COUNT", new byte[] { count[2], 0, 0, 0 });
		set("DIAMONDS_COUNT", new byte[] { count[3], 0, 0, 0 });
		set("CARDS_COUNT", new byte[] { (byte) cards.length, 0, 0, 0 });
		game.initSelectedCard();
	}

	private void lead(int leader, int card) {
		set("leader", leader);
		set("PLAYED_CARDS", new byte[] { NONE, leader == 0 ? NONE : (byte) card, NONE, NONE });
	}

	private int pick(int position) {
		// Clears the selection first, so NONE comes back when the tapped card cannot be selected.
		game.initSelectedCard();
		game.pointerPressedModeTricksBeforeBS(position * 10 + 5, 5);
		return num("selectedCard");
	}

	private int trick(int leader, int... played) {
		byte[] cards = new byte[4];
		for (int i = 0; i < 4; i++)
			cards[i] = (byte) played[i];
		set("PLAYED_CARDS", cards);
		set("leader", leader);
		return game.getWinnerOfTrick();
	}

	private void setHand(int[] bids, int[] taken, int[] doubleNil) {
		// DOUBLE_NIL holds 1 for each listed player and NONE for the others.
		byte[] bid = new byte[4], tricks = new byte[4], dn = { NONE, NONE, NONE, NONE };
		for (int i = 0; i < 4; i++) {
			bid[i] = (byte) bids[i];
			tricks[i] = (byte) taken[i];
		}
		for (int i = 0; doubleNil != null && i < doubleNil.length; i++)
			dn[doubleNil[i]] = 1;
		set("BID", bid);
		set("TAKEN", tricks);
		set("DOUBLE_NIL", dn);
	}

	private void assertScore(int[] bids, int[] taken, int[] doubleNil, int score0, int bags0, int score1, int bags1) {
		// Starts from initScores, then checks both teams' round score and bags, and team 0's total
		// against its round score.
		game.initScores();
		setHand(bids, taken, doubleNil);
		game.addRoundPoints();
		assertEquals(score0, ((int[]) get("ROUND_SCORE"))[0]);
		assertEquals(bags0, ((int[]) get("ROUND_BAGS"))[0]);
		assertEquals(score1, ((int[]) get("ROUND_SCORE"))[1]);
		assertEquals(bags1, ((int[]) get("ROUND_BAGS"))[1]);
		assertEquals(score0, ((int[]) get("TOTAL_SCORE"))[0]);
	}

	private boolean is(String name) {
		return (Boolean) get(name);
	}

	private int num(String name) {
		return ((Number) get(name)).intValue();
	}

	private byte[] bytes(String name) {
		return (byte[]) get(name);
	}

	private Object get(String name) {
		return Driver.get(game, name);
	}

	private void set(String name, Object value) {
		Driver.set(game, name, value);
	}
}
