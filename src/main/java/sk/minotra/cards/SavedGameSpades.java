/*
 * Keeps at most one saved Spades game in memory and turns it into a byte stream and back through
 * the RMSHandler callbacks. saveGame, deleteSavedGame, isSavedGame and loadSavedGame work on a
 * Vector that these methods leave holding zero or one game. save writes a count of 1 and then
 * every field of that game. load reads the count back and, if it is positive, rebuilds the game by
 * reading the fields in exactly the same order. setDefault writes a count of 0, so a later load
 * ends with nothing saved.
 */
package sk.minotra.cards;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import sk.minotra.cards.rms.RMSHandler;

public class SavedGameSpades implements RMSHandler 
{
	/**
	 * Each method here either clears this Vector or clears it and then adds one item, so it holds
	 * at most one game. loadSavedGame and save only read the first element.
	 */
	public Vector savedGames = new Vector();
	
	public boolean isSavedGame()
	{
		return savedGames.size()>0;
	}
	
	public GameItemSpades loadSavedGame()
	{
		// Returns the stored instance itself, or null when nothing is saved. It does not rebuild
		// the game from the stream.
		return savedGames.size()>0 ? (GameItemSpades)savedGames.firstElement() : null;
	}
	
	public void saveGame(GameItemSpades gameItem)
	{
		// Clearing before adding makes this a single slot: a second save replaces the first game
		// and does not queue behind it.
		savedGames.removeAllElements();
		savedGames.addElement(gameItem);
	}
	
	public void deleteSavedGame()
	{
		savedGames.removeAllElements();
	}

	public void load(DataInputStream dis, String rmsName) throws java.io.IOException
	{
		// Clearing first means a stream whose count is 0, as written by setDefault, leaves no old
		// game behind from an earlier load or save.
		savedGames.removeAllElements();
		// The count is only tested for being positive. A stored 1 reads exactly one game; any
		// larger value would still read only one game and leave the remaining bytes unread.
		int savedGamesCount = dis.readInt();
		if (savedGamesCount > 0)
		{
			// The read order from here to the end must match save field for field. Any reordering
			// or added field on one side shifts every later value.
			GameItemSpades gameItem = new GameItemSpades();
			// players, teams and maxCardsCount come first because the arrays allocated below take
			// their lengths from them.
			gameItem.players = dis.readInt();
			gameItem.teams = dis.readInt();
			gameItem.dealer = dis.readInt();
			gameItem.leader = dis.readInt();
			gameItem.actualPlayer = dis.readInt();
			gameItem.maxCardsCount = dis.readInt();
			gameItem.trick = dis.readInt();
			gameItem.round = dis.readInt();
			gameItem.mode = dis.readInt();
			gameItem.pomMode = dis.readInt();
			gameItem.selectedCard = dis.readInt();
			gameItem.selectedCardPosition = dis.readInt();
			gameItem.cursorPosition = dis.readInt();
			gameItem.selectedButton = dis.readInt();
			gameItem.startingStep = dis.readInt();
			gameItem.biddingStep = dis.readInt();
			gameItem.bid = dis.readInt();
			gameItem.winner = dis.readInt();
			gameItem.loser = dis.readInt();
			gameItem.endSite = dis.readInt();
			gameItem.endMessage = dis.readInt();
			gameItem.firstPlay = dis.readInt();
			gameItem.firstOpenTrick = dis.readInt();
			gameItem.firstWin = dis.readInt();
			gameItem.firstTeamBags = dis.readInt();
			gameItem.firstNilBidFailed = dis.readInt();
			gameItem.firstOpponentsBagging = dis.readInt();
			gameItem.firstOpponentsBidding = dis.readInt();
			
			gameItem.isStartDealingCounting = dis.readBoolean();
			gameItem.isAfterDealingCounting = dis.readBoolean();
			gameItem.isStartBiddingCounting = dis.readBoolean();
			gameItem.isSelectBidCounting = dis.readBoolean();
			gameItem.isAfterBiddingCounting = dis.readBoolean();
			gameItem.isBeforeExchangeCardsCounting = dis.readBoolean();
			gameItem.isExchangeCardsCounting = dis.readBoolean();
			gameItem.isAfterExchangeCardsCounting = dis.readBoolean();
			gameItem.isNextPlayerCounting = dis.readBoolean();
			gameItem.isEndOfTrickCounting = dis.readBoolean();
			gameItem.isEndOfRoundCounting = dis.readBoolean();
			gameItem.isNewTrickCounting = dis.readBoolean();
			gameItem.isNewRoundCounting = dis.readBoolean();
			gameItem.isNewGameCounting = dis.readBoolean();
			gameItem.isAfterEndOfTrickCounting = dis.readBoolean();
			gameItem.isAfterEndOfRoundCounting = dis.readBoolean();
			gameItem.isAfterEndOfGameCounting = dis.readBoolean();
			gameItem.isBagsOverflowCounting = dis.readBoolean();
			gameItem.isEndMessageCounting = dis.readBoolean();
			gameItem.isTutorial1Counting = dis.readBoolean();
			gameItem.isTutorial2Counting = dis.readBoolean();
			gameItem.isTutorial3Counting = dis.readBoolean();
			gameItem.isTutorial4Counting = dis.readBoolean();
			gameItem.isTutorial5Counting = dis.readBoolean();
			gameItem.isTutorial6Counting = dis.readBoolean();
			gameItem.isTutorial7Counting = dis.readBoolean();
			
			gameItem.isWaitingForPlayer = dis.readBoolean();
			gameItem.isHiddenCards = dis.readBoolean();
			gameItem.isRulesScoring = dis.readBoolean();
			gameItem.isExchangingCardsChecked = dis.readBoolean();
			gameItem.isBrokenSpades = dis.readBoolean();
			gameItem.isAfterBidding = dis.readBoolean();
			gameItem.isLoser = dis.readBoolean();
			
			// Arrays are sized from the header values. For example, players=4, teams=2 and
			// maxCardsCount=13 give CARDS and ACTIVE_CARDS 52 entries each, the three exchange
			// arrays 12 entries each (3 per player), and EXCHANGE 2 entries.
			gameItem.TOTAL_SCORE = new int[gameItem.teams];
			gameItem.ROUND_SCORE = new int[gameItem.teams];
			gameItem.TOTAL_BAGS = new int[gameItem.teams];
			gameItem.ROUND_BAGS = new int[gameItem.teams];
			gameItem.BAGS_OVERFLOW = new int[gameItem.teams];
			gameItem.CARDS = new byte[gameItem.players*gameItem.maxCardsCount];
			gameItem.ACTIVE_CARDS = new byte[gameItem.players*gameItem.maxCardsCount];
			gameItem.PLAYED_CARDS = new byte[gameItem.players];
			gameItem.CARDS_COUNT = new byte[gameItem.players];
			gameItem.SPADES_COUNT = new byte[gameItem.players];
			gameItem.CLUBS_COUNT = new byte[gameItem.players];
			gameItem.HEARTS_COUNT = new byte[gameItem.players];
			gameItem.DIAMONDS_COUNT = new byte[gameItem.players];
			gameItem.BID = new byte[gameItem.players];
			gameItem.TAKEN = new byte[gameItem.players];
			gameItem.DOUBLE_NIL = new byte[gameItem.players];
			gameItem.EXCHANGING_CARDS = new byte[gameItem.players*3];
			gameItem.EXCHANGING_CARDS_POSITIONS = new byte[gameItem.players*3];
			gameItem.EXCHANGED_CARDS = new byte[gameItem.players*3];
			gameItem.EXCHANGE = new byte[gameItem.teams];
			
			int i;
			// The five per-team ints are interleaved team by team, not array by array. With 2
			// teams this reads 10 ints, which is 40 bytes.
			for (i = 0; i < gameItem.teams; i++)
			{
				gameItem.TOTAL_SCORE[i] = dis.readInt();
				gameItem.ROUND_SCORE[i] = dis.readInt();
				gameItem.TOTAL_BAGS[i] = dis.readInt();
				gameItem.ROUND_BAGS[i] = dis.readInt();
				gameItem.BAGS_OVERFLOW[i] = dis.readInt();
			}
			// CARDS and ACTIVE_CARDS alternate at each index. Entry i of both is read before entry
			// i+1 of either, matching the write loop.
			for (i = 0; i < gameItem.players*gameItem.maxCardsCount; i++)
			{
				gameItem.CARDS[i] = dis.readByte();
				gameItem.ACTIVE_CARDS[i] = dis.readByte();
			}
			// Nine bytes per player, in a fixed order. With 4 players this consumes 36 bytes.
			for (i = 0; i < gameItem.players; i++)
			{
				gameItem.PLAYED_CARDS[i] = dis.readByte();
				gameItem.CARDS_COUNT[i] = dis.readByte();
				gameItem.SPADES_COUNT[i] = dis.readByte();
				gameItem.CLUBS_COUNT[i] = dis.readByte();
				gameItem.HEARTS_COUNT[i] = dis.readByte();
				gameItem.DIAMONDS_COUNT[i] = dis.readByte();
				gameItem.BID[i] = dis.readByte();
				gameItem.TAKEN[i] = dis.readByte();
				gameItem.DOUBLE_NIL[i] = dis.readByte();
			}
			// Each of the players*3 exchange slots reads a card, its position and the exchanged
			// card as three consecutive bytes.
			for (i = 0; i < gameItem.players*3; i++)
			{
				gameItem.EXCHANGING_CARDS[i] = dis.readByte();
				gameItem.EXCHANGING_CARDS_POSITIONS[i] = dis.readByte();
				gameItem.EXCHANGED_CARDS[i] = dis.readByte();
			}
			for (i = 0; i < gameItem.teams; i++)
			{
				gameItem.EXCHANGE[i] = dis.readByte();
			}
			
			// The game is added only after every field has been read. An IOException partway
			// through leaves the Vector empty, because it was cleared at the start.
			savedGames.addElement(gameItem);
		}
	}

	public void save(DataOutputStream dos, String rmsName) throws java.io.IOException
	{
		// The count is always 1, whatever the Vector holds, so the matching load reads exactly one
		// game.
		dos.writeInt(1);
		
		// Vector.firstElement throws NoSuchElementException when the Vector is empty, so a game
		// must be saved (isSavedGame true) before this is called.
		GameItemSpades gameItem = (GameItemSpades)savedGames.firstElement();
		dos.writeInt(gameItem.players);
		dos.writeInt(gameItem.teams);
		dos.writeInt(gameItem.dealer);
		dos.writeInt(gameItem.leader);
		dos.writeInt(gameItem.actualPlayer);
		dos.writeInt(gameItem.maxCardsCount);
		dos.writeInt(gameItem.trick);
		dos.writeInt(gameItem.round);
		dos.writeInt(gameItem.mode);
		dos.writeInt(gameItem.pomMode);
		dos.writeInt(gameItem.selectedCard);
		dos.writeInt(gameItem.selectedCardPosition);
		dos.writeInt(gameItem.cursorPosition);
		dos.writeInt(gameItem.selectedButton);
		dos.writeInt(gameItem.startingStep);
		dos.writeInt(gameItem.biddingStep);
		dos.writeInt(gameItem.bid);
		dos.writeInt(gameItem.winner);
		dos.writeInt(gameItem.loser);
		dos.writeInt(gameItem.endSite);
		dos.writeInt(gameItem.endMessage);
		dos.writeInt(gameItem.firstPlay);
		dos.writeInt(gameItem.firstOpenTrick);
		dos.writeInt(gameItem.firstWin);
		dos.writeInt(gameItem.firstTeamBags);
		dos.writeInt(gameItem.firstNilBidFailed);
		dos.writeInt(gameItem.firstOpponentsBagging);
		dos.writeInt(gameItem.firstOpponentsBidding);
		
		dos.writeBoolean(gameItem.isStartDealingCounting);
		dos.writeBoolean(gameItem.isAfterDealingCounting);
		dos.writeBoolean(gameItem.isStartBiddingCounting);
		dos.writeBoolean(gameItem.isSelectBidCounting);
		dos.writeBoolean(gameItem.isAfterBiddingCounting);
		dos.writeBoolean(gameItem.isBeforeExchangeCardsCounting);
		dos.writeBoolean(gameItem.isExchangeCardsCounting);
		dos.writeBoolean(gameItem.isAfterExchangeCardsCounting);
		dos.writeBoolean(gameItem.isNextPlayerCounting);
		dos.writeBoolean(gameItem.isEndOfTrickCounting);
		dos.writeBoolean(gameItem.isEndOfRoundCounting);
		dos.writeBoolean(gameItem.isNewTrickCounting);
		dos.writeBoolean(gameItem.isNewRoundCounting);
		dos.writeBoolean(gameItem.isNewGameCounting);
		dos.writeBoolean(gameItem.isAfterEndOfTrickCounting);
		dos.writeBoolean(gameItem.isAfterEndOfRoundCounting);
		dos.writeBoolean(gameItem.isAfterEndOfGameCounting);
		dos.writeBoolean(gameItem.isBagsOverflowCounting);
		dos.writeBoolean(gameItem.isEndMessageCounting);
		dos.writeBoolean(gameItem.isTutorial1Counting);
		dos.writeBoolean(gameItem.isTutorial2Counting);
		dos.writeBoolean(gameItem.isTutorial3Counting);
		dos.writeBoolean(gameItem.isTutorial4Counting);
		dos.writeBoolean(gameItem.isTutorial5Counting);
		dos.writeBoolean(gameItem.isTutorial6Counting);
		dos.writeBoolean(gameItem.isTutorial7Counting);
		
		dos.writeBoolean(gameItem.isWaitingForPlayer);
		dos.writeBoolean(gameItem.isHiddenCards);
		dos.writeBoolean(gameItem.isRulesScoring);
		dos.writeBoolean(gameItem.isExchangingCardsChecked);
		dos.writeBoolean(gameItem.isBrokenSpades);
		dos.writeBoolean(gameItem.isAfterBidding);
		dos.writeBoolean(gameItem.isLoser);
		
		int i;
		// Each per-team array must have at least teams entries, or the writes throw
		// ArrayIndexOutOfBoundsException. Arrays built by load meet this by construction.
		for (i = 0; i < gameItem.teams; i++)
		{
			dos.writeInt(gameItem.TOTAL_SCORE[i]);
			dos.writeInt(gameItem.ROUND_SCORE[i]);
			dos.writeInt(gameItem.TOTAL_BAGS[i]);
			dos.writeInt(gameItem.ROUND_BAGS[i]);
			dos.writeInt(gameItem.BAGS_OVERFLOW[i]);
		}
		// Same interleaving as the load loop, one CARDS byte and then one ACTIVE_CARDS byte per
		// index. writeByte keeps only the low 8 bits, and byte values round-trip unchanged.
		for (i = 0; i < gameItem.players*gameItem.maxCardsCount; i++)
		{
			dos.writeByte(gameItem.CARDS[i]);
			dos.writeByte(gameItem.ACTIVE_CARDS[i]);
		}
		// Per-player bytes are written in the same nine-field order that load reads them back.
		for (i = 0; i < gameItem.players; i++)
		{
			dos.writeByte(gameItem.PLAYED_CARDS[i]);
			dos.writeByte(gameItem.CARDS_COUNT[i]);
			dos.writeByte(gameItem.SPADES_COUNT[i]);
			dos.writeByte(gameItem.CLUBS_COUNT[i]);
			dos.writeByte(gameItem.HEARTS_COUNT[i]);
			dos.writeByte(gameItem.DIAMONDS_COUNT[i]);
			dos.writeByte(gameItem.BID[i]);
			dos.writeByte(gameItem.TAKEN[i]);
			dos.writeByte(gameItem.DOUBLE_NIL[i]);
		}
		// Writes three bytes per exchange slot, in the same order load reads them.
		for (i = 0; i < gameItem.players*3; i++)
		{
			dos.writeByte(gameItem.EXCHANGING_CARDS[i]);
			dos.writeByte(gameItem.EXCHANGING_CARDS_POSITIONS[i]);
			dos.writeByte(gameItem.EXCHANGED_CARDS[i]);
		}
		// EXCHANGE is written last, so load fills it last.
		for (i = 0; i < gameItem.teams; i++)
		{
			dos.writeByte(gameItem.EXCHANGE[i]);
		}
	}

	public void setDefault(DataOutputStream dos, String rmsName) throws java.io.IOException
	{
		// A count of 0 with nothing after it. load sees a non-positive count, reads no more bytes
		// and leaves no game saved.
		dos.writeInt(0);
	}
	
}
