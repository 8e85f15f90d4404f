/*
 * Keeps at most one saved Gin Rummy game in memory and copies it to and from a byte stream through
 * the RMSHandler callbacks load, save and setDefault. saveGame, loadSavedGame and deleteSavedGame
 * work only on the in-memory Vector, while load refills that Vector from a stream and save writes
 * its first element back out. The stream starts with an int flag, where a positive value means a
 * game follows. Scalar fields come first, then arrays whose lengths are derived from the players,
 * maxCardsCount and totalCards values read earlier. Because of this, load and save must keep
 * exactly the same field order and types.
 */
package sk.minotra.cards;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sk.minotra.cards.rms.RMSHandler;

public class SavedGameGinRummy implements RMSHandler {

	/**
	 * saveGame and load both clear this Vector before adding to it, so through these methods it
	 * holds zero or one GameItemGinRummy.
	 */
	public Vector savedGames = new Vector();

	public boolean isSavedGame() {
		return savedGames.size() > 0;
	}

	/**
	 * Returns the stored object itself, so changes the caller makes to it also change what a later
	 * save writes; returns null when nothing is stored.
	 */
	public GameItemGinRummy loadSavedGame() {
		return savedGames.size() > 0 ? (GameItemGinRummy) savedGames.firstElement() : null;
	}

	/**
	 * Replaces any earlier saved game rather than adding a second one, and keeps a reference to
	 * the caller's object.
	 */
	public void saveGame(GameItemGinRummy gameItem) {
		savedGames.removeAllElements();
		savedGames.addElement(gameItem);
	}

	public void deleteSavedGame() {
		savedGames.removeAllElements();
	}

	/**
	 * The Vector is cleared first and the new game is added only at the very end, so a zero flag
	 * or an IOException part-way through leaves no saved game.
	 */
	public void load(DataInputStream dis, String rmsName) throws IOException {
		savedGames.removeAllElements();
		// save writes 1 and setDefault writes 0 here, and any positive value is accepted as "a
		// game follows".
		if (dis.readInt() > 0) {
			GameItemGinRummy gameItem = new GameItemGinRummy();
			// totalCards, players and maxCardsCount must be read before the array allocations
			// below, because those arrays are sized from them; every read mirrors the matching
			// write in save.
			gameItem.totalCards = dis.readInt();
			gameItem.players = dis.readInt();
			gameItem.dealer = dis.readInt();
			gameItem.leader = dis.readInt();
			gameItem.actualPlayer = dis.readInt();
			gameItem.maxCardsCount = dis.readInt();
			gameItem.round = dis.readInt();
			gameItem.mode = dis.readInt();
			gameItem.selectedCard = dis.readInt();
			gameItem.selectedCardPosition = dis.readInt();
			gameItem.cursorPosition = dis.readInt();
			gameItem.selectedButton = dis.readInt();
			gameItem.startingStep = dis.readInt();
			gameItem.winner = dis.readInt();
			gameItem.loser = dis.readInt();
			gameItem.drawedCard = dis.readInt();
			gameItem.melds = dis.readInt();
			gameItem.orderedCardsPointer = dis.readInt();
			gameItem.handPoints = dis.readInt();
			gameItem.discardPileCounter = dis.readInt();
			gameItem.stockPileCounter = dis.readInt();
			gameItem.knockersMeldsCounter = dis.readInt();
			gameItem.laydedOffCardsCounter = dis.readInt();
			gameItem.endMessage = dis.readInt();
			gameItem.firstPlayerDealer = dis.readInt();
			gameItem.firstRivalDealer = dis.readInt();
			gameItem.firstDrawCard = dis.readInt();
			gameItem.firstReceivedCard = dis.readInt();
			gameItem.firstDiscardedCard = dis.readInt();
			gameItem.firstSubmitMelds = dis.readInt();
			// Each boolean takes one byte, in the same order as the writeBoolean calls in save.
			gameItem.isStartDealingCounting = dis.readBoolean();
			gameItem.isAfterDealingCounting = dis.readBoolean();
			gameItem.isNextPlayerCounting = dis.readBoolean();
			gameItem.isEndOfRoundCounting = dis.readBoolean();
			gameItem.isAfterEndOfRoundCounting = dis.readBoolean();
			gameItem.isAfterEndOfGameCounting = dis.readBoolean();
			gameItem.isNewRoundCounting = dis.readBoolean();
			gameItem.isNewGameCounting = dis.readBoolean();
			gameItem.isAfterNewRoundCounting = dis.readBoolean();
			gameItem.isRestartRoundCounting = dis.readBoolean();
			gameItem.isLayingOffCounting = dis.readBoolean();
			gameItem.isAfterLayingOffCounting = dis.readBoolean();
			gameItem.isDrawCardCounting = dis.readBoolean();
			gameItem.isAfterDrawCardCounting = dis.readBoolean();
			gameItem.isDiscardCardCounting = dis.readBoolean();
			gameItem.isKnockCounting = dis.readBoolean();
			gameItem.isGinCounting = dis.readBoolean();
			gameItem.isEndMessageCounting = dis.readBoolean();
			gameItem.isTutorial1Counting = dis.readBoolean();
			gameItem.isTutorial2Counting = dis.readBoolean();
			gameItem.isTutorial3Counting = dis.readBoolean();
			gameItem.isTutorial4Counting = dis.readBoolean();
			gameItem.isTutorial5Counting = dis.readBoolean();
			gameItem.isTutorial6Counting = dis.readBoolean();
			gameItem.isTutorial7Counting = dis.readBoolean();
			gameItem.isTutorial8Counting = dis.readBoolean();
			gameItem.isWaitingForPlayer = dis.readBoolean();
			gameItem.isDrawedFromDiscard = dis.readBoolean();
			gameItem.isRulesScoring = dis.readBoolean();
			gameItem.isKnock = dis.readBoolean();
			gameItem.isLoser = dis.readBoolean();
			// Array lengths come from the header values; for example players=2 and
			// maxCardsCount=11 give CARDS a length of 22 and CARDS_SHIFTS a length of 4, and a
			// negative count makes the allocation throw NegativeArraySizeException.
			gameItem.GAMES = new int[gameItem.players];
			gameItem.POINTS = new int[gameItem.players];
			gameItem.HANDS = new int[gameItem.players];
			gameItem.DEADWOODS = new int[gameItem.players];
			gameItem.SETS = new int[gameItem.maxCardsCount];
			gameItem.RUNS = new int[gameItem.maxCardsCount];
			gameItem.CARDS_SHIFTS = new int[gameItem.players * 2];
			gameItem.ALL_CARDS = new byte[gameItem.totalCards];
			gameItem.DISCARD_PILE = new byte[gameItem.totalCards];
			gameItem.STOCK_PILE = new byte[gameItem.totalCards];
			gameItem.CARDS = new byte[gameItem.players * gameItem.maxCardsCount];
			gameItem.ACTIVE_CARDS = new byte[gameItem.players * gameItem.maxCardsCount];
			gameItem.MELDS = new byte[gameItem.players * gameItem.maxCardsCount];
			gameItem.CARDS_COUNT = new byte[gameItem.players];
			gameItem.MELDS_COUNT = new byte[gameItem.players];
			gameItem.ORDERED_CARDS = new byte[gameItem.maxCardsCount];
			gameItem.KNOCKERS_MELDED_CARDS = new byte[gameItem.players * gameItem.maxCardsCount];
			gameItem.KNOCKERS_MELDS = new byte[gameItem.players * gameItem.maxCardsCount];
			gameItem.LAYDED_OFF_CARDS = new byte[gameItem.players * gameItem.maxCardsCount];
			// Values are interleaved by index (GAMES[0], POINTS[0], HANDS[0], DEADWOODS[0], then
			// GAMES[1] and so on), so save must interleave them in the same way.
			for (int i = 0; i < gameItem.players; i++) {
				gameItem.GAMES[i] = dis.readInt();
				gameItem.POINTS[i] = dis.readInt();
				gameItem.HANDS[i] = dis.readInt();
				gameItem.DEADWOODS[i] = dis.readInt();
			}
			for (int i = 0; i < gameItem.maxCardsCount; i++) {
				gameItem.SETS[i] = dis.readInt();
				gameItem.RUNS[i] = dis.readInt();
			}
			for (int i = 0; i < gameItem.players * 2; i++) {
				gameItem.CARDS_SHIFTS[i] = dis.readInt();
			}
			// ALL_CARDS.length equals totalCards here, which matches the loop bound that save uses
			// for the same three arrays.
			for (int i = 0; i < gameItem.ALL_CARDS.length; i++) {
				gameItem.ALL_CARDS[i] = dis.readByte();
				gameItem.DISCARD_PILE[i] = dis.readByte();
				gameItem.STOCK_PILE[i] = dis.readByte();
			}
			for (int i = 0; i < gameItem.players * gameItem.maxCardsCount; i++) {
				gameItem.CARDS[i] = dis.readByte();
				gameItem.ACTIVE_CARDS[i] = dis.readByte();
				gameItem.MELDS[i] = dis.readByte();
			}
			for (int i = 0; i < gameItem.players; i++) {
				gameItem.CARDS_COUNT[i] = dis.readByte();
				gameItem.MELDS_COUNT[i] = dis.readByte();
			}
			for (int i = 0; i < gameItem.maxCardsCount; i++) {
				gameItem.ORDERED_CARDS[i] = dis.readByte();
			}
			for (int i = 0; i < gameItem.players * gameItem.maxCardsCount; i++) {
				gameItem.KNOCKERS_MELDED_CARDS[i] = dis.readByte();
				gameItem.KNOCKERS_MELDS[i] = dis.readByte();
				gameItem.LAYDED_OFF_CARDS[i] = dis.readByte();
			}
			// Reached only after every field and array has been read successfully.
			savedGames.addElement(gameItem);
		}
	}

	/**
	 * Needs a stored game, because firstElement throws NoSuchElementException on an empty Vector
	 * after the flag has already been written. With players=2, maxCardsCount=11 and totalCards=52
	 * the record is 4 (flag) + 120 (30 ints) + 31 (booleans) + 32 + 88 + 16 + 156 + 66 + 4 + 11 +
	 * 66 = 594 bytes.
	 */
	public void save(DataOutputStream dos, String rmsName) throws IOException {
		// Always writes 1, which load's "> 0" test reads back as a saved game being present.
		dos.writeInt(1);
		GameItemGinRummy gameItem = (GameItemGinRummy) savedGames.firstElement();
		dos.writeInt(gameItem.totalCards);
		dos.writeInt(gameItem.players);
		dos.writeInt(gameItem.dealer);
		dos.writeInt(gameItem.leader);
		dos.writeInt(gameItem.actualPlayer);
		dos.writeInt(gameItem.maxCardsCount);
		dos.writeInt(gameItem.round);
		dos.writeInt(gameItem.mode);
		dos.writeInt(gameItem.selectedCard);
		dos.writeInt(gameItem.selectedCardPosition);
		dos.writeInt(gameItem.cursorPosition);
		dos.writeInt(gameItem.selectedButton);
		dos.writeInt(gameItem.startingStep);
		dos.writeInt(gameItem.winner);
		dos.writeInt(gameItem.loser);
		dos.writeInt(gameItem.drawedCard);
		dos.writeInt(gameItem.melds);
		dos.writeInt(gameItem.orderedCardsPointer);
		dos.writeInt(gameItem.handPoints);
		dos.writeInt(gameItem.discardPileCounter);
		dos.writeInt(gameItem.stockPileCounter);
		dos.writeInt(gameItem.knockersMeldsCounter);
		dos.writeInt(gameItem.laydedOffCardsCounter);
		dos.writeInt(gameItem.endMessage);
		dos.writeInt(gameItem.firstPlayerDealer);
		dos.writeInt(gameItem.firstRivalDealer);
		dos.writeInt(gameItem.firstDrawCard);
		dos.writeInt(gameItem.firstReceivedCard);
		dos.writeInt(gameItem.firstDiscardedCard);
		dos.writeInt(gameItem.firstSubmitMelds);
		dos.writeBoolean(gameItem.isStartDealingCounting);
		dos.writeBoolean(gameItem.isAfterDealingCounting);
		dos.writeBoolean(gameItem.isNextPlayerCounting);
		dos.writeBoolean(gameItem.isEndOfRoundCounting);
		dos.writeBoolean(gameItem.isAfterEndOfRoundCounting);
		dos.writeBoolean(gameItem.isAfterEndOfGameCounting);
		dos.writeBoolean(gameItem.isNewRoundCounting);
		dos.writeBoolean(gameItem.isNewGameCounting);
		dos.writeBoolean(gameItem.isAfterNewRoundCounting);
		dos.writeBoolean(gameItem.isRestartRoundCounting);
		dos.writeBoolean(gameItem.isLayingOffCounting);
		dos.writeBoolean(gameItem.isAfterLayingOffCounting);
		dos.writeBoolean(gameItem.isDrawCardCounting);
		dos.writeBoolean(gameItem.isAfterDrawCardCounting);
		dos.writeBoolean(gameItem.isDiscardCardCounting);
		dos.writeBoolean(gameItem.isKnockCounting);
		dos.writeBoolean(gameItem.isGinCounting);
		dos.writeBoolean(gameItem.isEndMessageCounting);
		dos.writeBoolean(gameItem.isTutorial1Counting);
		dos.writeBoolean(gameItem.isTutorial2Counting);
		dos.writeBoolean(gameItem.isTutorial3Counting);
		dos.writeBoolean(gameItem.isTutorial4Counting);
		dos.writeBoolean(gameItem.isTutorial5Counting);
		dos.writeBoolean(gameItem.isTutorial6Counting);
		dos.writeBoolean(gameItem.isTutorial7Counting);
		dos.writeBoolean(gameItem.isTutorial8Counting);
		dos.writeBoolean(gameItem.isWaitingForPlayer);
		dos.writeBoolean(gameItem.isDrawedFromDiscard);
		dos.writeBoolean(gameItem.isRulesScoring);
		dos.writeBoolean(gameItem.isKnock);
		dos.writeBoolean(gameItem.isLoser);
		// Each array must be at least as long as the count that bounds its loop, otherwise the
		// write throws ArrayIndexOutOfBoundsException after part of the record has already gone
		// out.
		for (int i = 0; i < gameItem.players; i++) {
			dos.writeInt(gameItem.GAMES[i]);
			dos.writeInt(gameItem.POINTS[i]);
			dos.writeInt(gameItem.HANDS[i]);
			dos.writeInt(gameItem.DEADWOODS[i]);
		}
		for (int i = 0; i < gameItem.maxCardsCount; i++) {
			dos.writeInt(gameItem.SETS[i]);
			dos.writeInt(gameItem.RUNS[i]);
		}
		for (int i = 0; i < gameItem.players * 2; i++) {
			dos.writeInt(gameItem.CARDS_SHIFTS[i]);
		}
		// Bounded by totalCards rather than by the array length, which is the same value for any
		// game built by load.
		for (int i = 0; i < gameItem.totalCards; i++) {
			dos.writeByte(gameItem.ALL_CARDS[i]);
			dos.writeByte(gameItem.DISCARD_PILE[i]);
			dos.writeByte(gameItem.STOCK_PILE[i]);
		}
		for (int i = 0; i < gameItem.players * gameItem.maxCardsCount; i++) {
			dos.writeByte(gameItem.CARDS[i]);
			dos.writeByte(gameItem.ACTIVE_CARDS[i]);
			dos.writeByte(gameItem.MELDS[i]);
		}
		for (int i = 0; i < gameItem.players; i++) {
			dos.writeByte(gameItem.CARDS_COUNT[i]);
			dos.writeByte(gameItem.MELDS_COUNT[i]);
		}
		for (int i = 0; i < gameItem.maxCardsCount; i++) {
			dos.writeByte(gameItem.ORDERED_CARDS[i]);
		}
		// This is the last block in the layout, and a new field must be added at the same position
		// in both save and load.
		for (int i = 0; i < gameItem.players * gameItem.maxCardsCount; i++) {
			dos.writeByte(gameItem.KNOCKERS_MELDED_CARDS[i]);
			dos.writeByte(gameItem.KNOCKERS_MELDS[i]);
			dos.writeByte(gameItem.LAYDED_OFF_CARDS[i]);
		}
	}

	/**
	 * Writes only a zero flag, which load reads as having no saved game, leaving the Vector empty.
	 */
	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeInt(0);
	}

}
