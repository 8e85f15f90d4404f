/*
 * Holds at most one Euchre game snapshot in memory and turns it into a binary record, and back,
 * through the RMSHandler callbacks. saveGame, loadSavedGame and deleteSavedGame work only on the
 * in-memory vector. load fills that vector from a record, save writes its first element out, and
 * setDefault writes an empty record. Each record begins with an int marker, followed by scalar
 * ints, then booleans, then arrays whose lengths come from counts stored earlier. Because of this,
 * load and save must keep exactly the same field order.
 */
package sk.minotra.cards;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sk.minotra.cards.rms.RMSHandler;

public class SavedGameEuchre implements RMSHandler {

	/**
	 * The methods here keep this at zero or one element, because saveGame and load clear it before
	 * adding.
	 */
	public Vector savedGames;

	public SavedGameEuchre() {
		savedGames = new Vector();
	}

	/**
	 * Lets callers check that a snapshot exists before calling loadSavedGame or save.
	 */
	public boolean isSavedGame()
	{
		return savedGames.size() > 0;
	}

	public GameItemEuchre loadSavedGame()
	{
		// Returns the stored object itself, so a caller's later changes to it are what save will
		// write.
		return savedGames.size() > 0 ? (GameItemEuchre) savedGames.firstElement() : null;
	}

	public void saveGame(GameItemEuchre gi)
	{
		// Clearing first replaces any earlier snapshot instead of adding a second one.
		savedGames.removeAllElements();
		savedGames.addElement(gi);
	}
	
	public void deleteSavedGame()
	{
		savedGames.removeAllElements();
	}

	
	/**
	 * Treats the leading int as a presence flag: any positive value means a game follows (save
	 * writes 1), while zero or a negative value leaves the vector empty.
	 */
	public void load(DataInputStream dis, String rmsName) throws IOException {
		// Clearing first means a record holding only the zero marker also drops a game already
		// held in memory.
		savedGames.removeAllElements();
		GameItemEuchre gi;
		int i, j;
		j = dis.readInt();
		if (j > 0) {
			gi = new GameItemEuchre();
			// The first five ints are sizes used to allocate the arrays further down, so they must
			// come before any array data.
			gi.count4 = dis.readInt();
			gi.count3 = dis.readInt();
			gi.count7 = dis.readInt();
			gi.players = dis.readInt();
			gi.teams = dis.readInt();
			gi.dealer = dis.readInt();
			gi.leader = dis.readInt();
			gi.actualPlayer = dis.readInt();
			gi.maxCardsCount = dis.readInt();
			gi.trick = dis.readInt();
			gi.round = dis.readInt();
			gi.mode = dis.readInt();
			gi.selectedCard = dis.readInt();
			gi.selectedCardPosition = dis.readInt();
			gi.startingStep = dis.readInt();
			gi.winner = dis.readInt();
			gi.loser = dis.readInt();
			gi.cursorPosition = dis.readInt();
			gi.selectedButton = dis.readInt();
			gi.selectedSuit = dis.readInt();
			gi.trumpSuit = dis.readInt();
			gi.rightBower = dis.readInt();
			gi.leftBower = dis.readInt();
			gi.makers = dis.readInt();
			gi.stockCounter = dis.readInt();
			gi.bid = dis.readInt();
			gi.endSite = dis.readInt();
			gi.acceptingPlayer = dis.readInt();
			gi.selectedGoAlone = dis.readInt();
			gi.exchangingCard = dis.readInt();
			gi.exchangingCardPosition = dis.readInt();
			gi.exchangedCard = dis.readInt();
			gi.endMessage = dis.readInt();
			gi.firstPlay = dis.readInt();
			gi.firstSelectCard = dis.readInt();
			gi.firstSecondBidding = dis.readInt();
			gi.firstTrumpSuit = dis.readInt();
			// The booleans are one byte each and follow all the ints, in the same order save
			// writes them.
			gi.isStartDealingCounting = dis.readBoolean();
			gi.isAfterDealingCounting = dis.readBoolean();
			gi.isStartBiddingCounting = dis.readBoolean();
			gi.isSelectBidCounting = dis.readBoolean();
			gi.isAfterBiddingCounting = dis.readBoolean();
			gi.isExchangeCardCounting = dis.readBoolean();
			gi.isAfterExchangeCardCounting = dis.readBoolean();
			gi.isBeforeTricksCounting = dis.readBoolean();
			gi.isLeadingCardCounting = dis.readBoolean();
			gi.isNextPlayerCounting = dis.readBoolean();
			gi.isEndOfTrickCounting = dis.readBoolean();
			gi.isEndOfRoundCounting = dis.readBoolean();
			gi.isNewTrickCounting = dis.readBoolean();
			gi.isNewRoundCounting = dis.readBoolean();
			gi.isNewGameCounting = dis.readBoolean();
			gi.isAfterEndOfTrickCounting = dis.readBoolean();
			gi.isAfterEndOfRoundCounting = dis.readBoolean();
			gi.isAfterEndOfGameCounting = dis.readBoolean();
			gi.isEndMessageCounting = dis.readBoolean();
			gi.isTutorial1Counting = dis.readBoolean();
			gi.isTutorial2Counting = dis.readBoolean();
			gi.isTutorial3Counting = dis.readBoolean();
			gi.isTutorial4Counting = dis.readBoolean();
			gi.isTutorial5Counting = dis.readBoolean();
			gi.isTutorial6Counting = dis.readBoolean();
			gi.isTutorial7Counting = dis.readBoolean();
			gi.isTutorial8Counting = dis.readBoolean();
			gi.isTutorial9Counting = dis.readBoolean();
			gi.isWaitingForPlayer = dis.readBoolean();
			gi.isRulesScoring = dis.readBoolean();
			gi.isAfterAccepting = dis.readBoolean();
			gi.isLoser = dis.readBoolean();
			// Array lengths are not stored in the record; they are rebuilt from the counts read
			// above, so these formulas must match the arrays that were saved.
			gi.TOTAL_SCORE = new int[gi.teams];
			gi.ROUND_SCORE = new int[gi.teams];
			// For example, players 4, maxCardsCount 5 and count4 4 give 4*5+4 = 24 bytes to read.
			gi.ALL_CARDS = new byte[gi.players * (gi.maxCardsCount) + gi.count4];
			gi.CARDS = new byte[gi.players * gi.maxCardsCount];
			gi.ACTIVE_CARDS = new byte[gi.players * gi.maxCardsCount];
			gi.PLAYED_CARDS = new byte[gi.players];
			gi.CARDS_COUNT = new byte[gi.players];
			gi.SPADES_COUNT = new byte[gi.players];
			gi.CLUBS_COUNT = new byte[gi.players];
			gi.HEARTS_COUNT = new byte[gi.players];
			gi.DIAMONDS_COUNT = new byte[gi.players];
			gi.PLAYING_PLAYERS = new byte[gi.players];
			gi.TAKEN = new byte[gi.teams];
			gi.STOCK = new byte[gi.count4];
			gi.CARD_SUITS = new byte[gi.count3];
			gi.CARDS_ORDER_TRUMP_SUIT = new byte[gi.count7];

			// Total and round scores are interleaved per team: total0, round0, total1, round1, and
			// so on.
			for (i = 0; i < gi.teams; ++i) {
				gi.TOTAL_SCORE[i] = dis.readInt();
				gi.ROUND_SCORE[i] = dis.readInt();
			}

			for (i = 0; i < gi.ALL_CARDS.length; ++i) {
				gi.ALL_CARDS[i] = dis.readByte();
			}

			// CARDS and ACTIVE_CARDS are interleaved slot by slot, so each slot takes two
			// consecutive bytes.
			for (i = 0; i < gi.players * (gi.maxCardsCount); ++i) {
				gi.CARDS[i] = dis.readByte();
				gi.ACTIVE_CARDS[i] = dis.readByte();
			}

			// Each player takes seven consecutive bytes, in this order, and save writes them in
			// the same order.
			for (i = 0; i < gi.players; ++i) {
				gi.PLAYED_CARDS[i] = dis.readByte();
				gi.CARDS_COUNT[i] = dis.readByte();
				gi.SPADES_COUNT[i] = dis.readByte();
				gi.CLUBS_COUNT[i] = dis.readByte();
				gi.HEARTS_COUNT[i] = dis.readByte();
				gi.DIAMONDS_COUNT[i] = dis.readByte();
				gi.PLAYING_PLAYERS[i] = dis.readByte();
			}

			for (i = 0; i < gi.teams; ++i) {
				gi.TAKEN[i] = dis.readByte();
			}

			for (i = 0; i < gi.STOCK.length; ++i) {
				gi.STOCK[i] = dis.readByte();
			}

			for (i = 0; i < gi.CARD_SUITS.length; ++i) {
				gi.CARD_SUITS[i] = dis.readByte();
			}

			for (i = 0; i < gi.CARDS_ORDER_TRUMP_SUIT.length; ++i) {
				gi.CARDS_ORDER_TRUMP_SUIT[i] = dis.readByte();
			}

			// The game is added only after every field has been read; if a read throws partway,
			// the vector stays empty because it was cleared at the start.
			savedGames.addElement(gi);
		}
		return;
	}

	/**
	 * Writes marker 1 followed by the same layout load expects. A game must be held, because
	 * Vector.firstElement throws NoSuchElementException when the vector is empty.
	 */
	public void save(DataOutputStream dos, String rmsName) throws IOException {
		GameItemEuchre gi;
		int i;

		dos.writeInt(1);
		// Only the first element is written; saveGame and load never keep more than one.
		gi = (GameItemEuchre) savedGames.firstElement();
		dos.writeInt(gi.count4);
		dos.writeInt(gi.count3);
		dos.writeInt(gi.count7);
		dos.writeInt(gi.players);
		dos.writeInt(gi.teams);
		dos.writeInt(gi.dealer);
		dos.writeInt(gi.leader);
		dos.writeInt(gi.actualPlayer);
		dos.writeInt(gi.maxCardsCount);
		dos.writeInt(gi.trick);
		dos.writeInt(gi.round);
		dos.writeInt(gi.mode);
		dos.writeInt(gi.selectedCard);
		dos.writeInt(gi.selectedCardPosition);
		dos.writeInt(gi.startingStep);
		dos.writeInt(gi.winner);
		dos.writeInt(gi.loser);
		dos.writeInt(gi.cursorPosition);
		dos.writeInt(gi.selectedButton);
		dos.writeInt(gi.selectedSuit);
		dos.writeInt(gi.trumpSuit);
		dos.writeInt(gi.rightBower);
		dos.writeInt(gi.leftBower);
		dos.writeInt(gi.makers);
		dos.writeInt(gi.stockCounter);
		dos.writeInt(gi.bid);
		dos.writeInt(gi.endSite);
		dos.writeInt(gi.acceptingPlayer);
		dos.writeInt(gi.selectedGoAlone);
		dos.writeInt(gi.exchangingCard);
		dos.writeInt(gi.exchangingCardPosition);
		dos.writeInt(gi.exchangedCard);
		dos.writeInt(gi.endMessage);
		dos.writeInt(gi.firstPlay);
		dos.writeInt(gi.firstSelectCard);
		dos.writeInt(gi.firstSecondBidding);
		dos.writeInt(gi.firstTrumpSuit);
		dos.writeBoolean(gi.isStartDealingCounting);
		dos.writeBoolean(gi.isAfterDealingCounting);
		dos.writeBoolean(gi.isStartBiddingCounting);
		dos.writeBoolean(gi.isSelectBidCounting);
		dos.writeBoolean(gi.isAfterBiddingCounting);
		dos.writeBoolean(gi.isExchangeCardCounting);
		dos.writeBoolean(gi.isAfterExchangeCardCounting);
		dos.writeBoolean(gi.isBeforeTricksCounting);
		dos.writeBoolean(gi.isLeadingCardCounting);
		dos.writeBoolean(gi.isNextPlayerCounting);
		dos.writeBoolean(gi.isEndOfTrickCounting);
		dos.writeBoolean(gi.isEndOfRoundCounting);
		dos.writeBoolean(gi.isNewTrickCounting);
		dos.writeBoolean(gi.isNewRoundCounting);
		dos.writeBoolean(gi.isNewGameCounting);
		dos.writeBoolean(gi.isAfterEndOfTrickCounting);
		dos.writeBoolean(gi.isAfterEndOfRoundCounting);
		dos.writeBoolean(gi.isAfterEndOfGameCounting);
		dos.writeBoolean(gi.isEndMessageCounting);
		dos.writeBoolean(gi.isTutorial1Counting);
		dos.writeBoolean(gi.isTutorial2Counting);
		dos.writeBoolean(gi.isTutorial3Counting);
		dos.writeBoolean(gi.isTutorial4Counting);
		dos.writeBoolean(gi.isTutorial5Counting);
		dos.writeBoolean(gi.isTutorial6Counting);
		dos.writeBoolean(gi.isTutorial7Counting);
		dos.writeBoolean(gi.isTutorial8Counting);
		dos.writeBoolean(gi.isTutorial9Counting);
		dos.writeBoolean(gi.isWaitingForPlayer);
		dos.writeBoolean(gi.isRulesScoring);
		dos.writeBoolean(gi.isAfterAccepting);
		dos.writeBoolean(gi.isLoser);

		// The team loop uses teams as its bound, not the array lengths, so both score arrays must
		// hold at least teams entries.
		for (i = 0; i < gi.teams; ++i) {
			dos.writeInt(gi.TOTAL_SCORE[i]);
			dos.writeInt(gi.ROUND_SCORE[i]);
		}

		// ALL_CARDS is written using its actual length, but load expects
		// players*maxCardsCount+count4 bytes, so the array must have exactly that size.
		for (i = 0; i < gi.ALL_CARDS.length; ++i) {
			dos.writeByte(gi.ALL_CARDS[i]);
		}
		
		// This bound mirrors load, so CARDS and ACTIVE_CARDS must each hold at least
		// players*maxCardsCount bytes.
		for (i = 0; i < gi.players * (gi.maxCardsCount); ++i) {
			dos.writeByte(gi.CARDS[i]);
			dos.writeByte(gi.ACTIVE_CARDS[i]);
		}

		for (i = 0; i < gi.players; ++i) {
			dos.writeByte(gi.PLAYED_CARDS[i]);
			dos.writeByte(gi.CARDS_COUNT[i]);
			dos.writeByte(gi.SPADES_COUNT[i]);
			dos.writeByte(gi.CLUBS_COUNT[i]);
			dos.writeByte(gi.HEARTS_COUNT[i]);
			dos.writeByte(gi.DIAMONDS_COUNT[i]);
			dos.writeByte(gi.PLAYING_PLAYERS[i]);
		}

		for (i = 0; i < gi.teams; ++i) {
			dos.writeByte(gi.TAKEN[i]);
		}

		// STOCK, CARD_SUITS and CARDS_ORDER_TRUMP_SUIT are written by their lengths, and load
		// re-creates those lengths from count4, count3 and count7.
		for (i = 0; i < gi.STOCK.length; ++i) {
			dos.writeByte(gi.STOCK[i]);
		}

		for (i = 0; i < gi.CARD_SUITS.length; ++i) {
			dos.writeByte(gi.CARD_SUITS[i]);
		}

		for (i = 0; i < gi.CARDS_ORDER_TRUMP_SUIT.length; ++i) {
			dos.writeByte(gi.CARDS_ORDER_TRUMP_SUIT[i]);
		}
		
		return;
	}

	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		// Writes only the zero marker, which load reads as "no saved game" and which leaves the
		// vector empty.
		dos.writeInt(0);
		return;
	}
	
}
