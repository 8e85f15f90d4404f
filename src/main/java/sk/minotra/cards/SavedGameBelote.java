/*
 * Keeps at most one in-progress Belote game in memory and turns it into a binary record and back
 * through DataInputStream and DataOutputStream. Callers check, fetch, replace or clear the held
 * game with the small accessors, while load, save and setDefault handle the stream side for the
 * RMSHandler interface. The record starts with an int game count: setDefault writes zero, save
 * writes one followed by the game's fields, and load rebuilds a game only when the count is
 * positive. The stream carries no names or lengths beyond the size fields written first, so save
 * and load must keep the same field order and array sizes.
 */
package sk.minotra.cards;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sk.minotra.cards.rms.RMSHandler;

public class SavedGameBelote implements RMSHandler {

    /**
     * Holds the saved game; the methods here leave it with zero or one element, and only the first
     * element is read back or written out.
     */
    public Vector savedGames = new Vector();

    /**
     * Reports only the in-memory vector, so it reflects stored data only after load has run.
     */
    public boolean isSavedGame() {
        return savedGames.size() > 0;
    }

    /**
     * Returns the held object itself or null when nothing is held, so callers check isSavedGame
     * first or test for null.
     */
    public GameItemBelote loadSavedGame() {
        return savedGames.size() > 0 ? (GameItemBelote) savedGames.firstElement() : null;
    }

    /**
     * Clearing before adding makes a new save replace the previous game, keeping the vector at one
     * element.
     */
    public void saveGame(GameItemBelote g) {
        savedGames.removeAllElements();
        savedGames.addElement(g);
    }

    /**
     * Changes memory only; the stored record changes when save or setDefault next runs.
     */
    public void deleteSavedGame() {
        savedGames.removeAllElements();
    }

    /**
     * Reads the layout that save writes: a count, then 37 ints, then 28 booleans, then arrays
     * whose lengths come from those ints.
     */
    public void load(DataInputStream dis, String rmsName) throws IOException {
        // Clearing first means a record with count zero, such as the one setDefault writes, leaves
        // no stale game behind.
        savedGames.removeAllElements();

        int savedGameCount = dis.readInt();

        // Zero or a negative count means no game; any positive count reads exactly one game.
        if (savedGameCount > 0) {
            GameItemBelote g = new GameItemBelote();
            // count1, count3, count13, players, teams and maxCardsCount must be read before the
            // arrays, because they fix how many bytes and ints follow.
            g.count1 = dis.readInt();
            g.count3 = dis.readInt();
            g.count13 = dis.readInt();
            g.players = dis.readInt();
            g.teams = dis.readInt();
            g.dealer = dis.readInt();
            g.leader = dis.readInt();
            g.actualPlayer = dis.readInt();
            g.maxCardsCount = dis.readInt();
            g.maxCardsCountBeforeBidding = dis.readInt();
            g.trick = dis.readInt();
            g.round = dis.readInt();
            g.mode = dis.readInt();
            g.selectedCard = dis.readInt();
            g.selectedCardPosition = dis.readInt();
            g.startingStep = dis.readInt();
            g.winner = dis.readInt();
            g.loser = dis.readInt();
            g.cursorPosition = dis.readInt();
            g.selectedButton = dis.readInt();
            g.selectedSuit = dis.readInt();
            g.trumpSuit = dis.readInt();
            g.declarers = dis.readInt();
            g.stockCounter = dis.readInt();
            g.bid = dis.readInt();
            g.endSite = dis.readInt();
            g.frozenPoints = dis.readInt();
            g.resultAfterRound = dis.readInt();
            g.beloteMeldCount = dis.readInt();
            g.belotePlayer = dis.readInt();
            g.beloteK = dis.readInt();
            g.beloteQ = dis.readInt();
            g.meldTextType = dis.readInt();
            g.endMessage = dis.readInt();
            g.firstPlay = dis.readInt();
            g.firstSelectCard = dis.readInt();
            g.firstSecondBidding = dis.readInt();

            // The booleans follow the ints in the same order save writes them; swapping any two
            // would shift every later value.
            g.isStartDealingCounting = dis.readBoolean();
            g.isAfterDealingCounting = dis.readBoolean();
            g.isStartBiddingCounting = dis.readBoolean();
            g.isSelectBidCounting = dis.readBoolean();
            g.isAfterBiddingCounting = dis.readBoolean();
            g.isAfterFirstTrickCounting = dis.readBoolean();
            g.isBeforeTricksCounting = dis.readBoolean();
            g.isNextPlayerCounting = dis.readBoolean();
            g.isEndOfTrickCounting = dis.readBoolean();
            g.isEndOfRoundCounting = dis.readBoolean();
            g.isNewTrickCounting = dis.readBoolean();
            g.isNewRoundCounting = dis.readBoolean();
            g.isNewGameCounting = dis.readBoolean();
            g.isAfterEndOfTrickCounting = dis.readBoolean();
            g.isAfterEndOfRoundCounting = dis.readBoolean();
            g.isAfterEndOfGameCounting = dis.readBoolean();
            g.isEndMessageCounting = dis.readBoolean();
            g.isTutorial1Counting = dis.readBoolean();
            g.isTutorial2Counting = dis.readBoolean();
            g.isTutorial3Counting = dis.readBoolean();
            g.isTutorial4Counting = dis.readBoolean();
            g.isTutorial5Counting = dis.readBoolean();
            g.isTutorial6Counting = dis.readBoolean();
            g.isWaitingForPlayer = dis.readBoolean();
            g.isMeld = dis.readBoolean();
            g.isBeloteRebelote = dis.readBoolean();
            g.isRulesScoring = dis.readBoolean();
            g.isLoser = dis.readBoolean();

            int i;

            /* Create RAM arrays */
            g.TOTAL_SCORE = new int[g.teams];
            g.ROUND_SCORE = new int[g.teams];
            g.TRICKS_POINTS = new int[g.teams];
            g.BONUS_POINTS = new int[g.teams];
            g.MELD_POINTS = new int[g.teams];
            g.BELOTE_REBELOTE_POINTS = new int[g.teams];
            g.HIGHEST_CARD = new int[g.teams];

            // Card arrays hold one slot per card of every hand, so 4 players with maxCardsCount 8
            // give 32 bytes each.
            g.ALL_CARDS = new byte[g.players * g.maxCardsCount];
            g.CARDS = new byte[g.players * g.maxCardsCount];
            g.ACTIVE_CARDS = new byte[g.players * g.maxCardsCount];

            g.PLAYED_CARDS = new byte[g.players];
            g.CARDS_COUNT = new byte[g.players];
            g.SPADES_COUNT = new byte[g.players];
            g.CLUBS_COUNT = new byte[g.players];
            g.HEARTS_COUNT = new byte[g.players];
            g.DIAMONDS_COUNT = new byte[g.players];
            g.TAKEN = new byte[g.teams];
            // The last three arrays are sized straight from the three count fields read first, not
            // from players or teams.
            g.STOCK = new byte[g.count1];
            g.CARD_SUITS = new byte[g.count3];
            g.CARDS_ORDER_TRUMP_SUIT = new byte[g.count13];

            /* Read values */
            for (i = 0; i < g.teams; i++) {
                // Values are interleaved per team, so all seven ints for team 0 come before any
                // for team 1, matching the loop in save.
                g.TOTAL_SCORE[i] = dis.readInt();
                g.ROUND_SCORE[i] = dis.readInt();
                g.TRICKS_POINTS[i] = dis.readInt();
                g.BONUS_POINTS[i] = dis.readInt();
                g.MELD_POINTS[i] = dis.readInt();
                g.BELOTE_REBELOTE_POINTS[i] = dis.readInt();
                g.HIGHEST_CARD[i] = dis.readInt();
            }

            for (i = 0; i < (g.players * g.maxCardsCount); i++) {
                // The three card arrays are interleaved per slot, so 32 slots take 96 bytes in the
                // order ALL_CARDS, CARDS, ACTIVE_CARDS.
                g.ALL_CARDS[i] = dis.readByte();
                g.CARDS[i] = dis.readByte();
                g.ACTIVE_CARDS[i] = dis.readByte();
            }

            for (i = 0; i < g.players; i++) {
                // Six bytes per player, interleaved the same way save writes them.
                g.PLAYED_CARDS[i] = dis.readByte();
                g.CARDS_COUNT[i] = dis.readByte();
                g.SPADES_COUNT[i] = dis.readByte();
                g.CLUBS_COUNT[i] = dis.readByte();
                g.HEARTS_COUNT[i] = dis.readByte();
                g.DIAMONDS_COUNT[i] = dis.readByte();
            }

            for (i = 0; i < g.teams; i++) {
                g.TAKEN[i] = dis.readByte();
            }

            // These loops use the lengths just set from count1, count3 and count13, which match
            // the lengths save iterates as long as those counts equal the array lengths when
            // saved.
            for (i = 0; i < g.STOCK.length; i++) {
                g.STOCK[i] = dis.readByte();
            }

            for (i = 0; i < g.CARD_SUITS.length; i++) {
                g.CARD_SUITS[i] = dis.readByte();
            }

            for (i = 0; i < g.CARDS_ORDER_TRUMP_SUIT.length; i++) {
                g.CARDS_ORDER_TRUMP_SUIT[i] = dis.readByte();
            }

            // Added only after every read succeeds; an IOException partway leaves the vector
            // empty, since it was cleared at the start.
            savedGames.addElement(g);
        }
    }

    /**
     * Expects a held game, because firstElement on an empty vector throws; the count written is
     * fixed at one.
     */
    public void save(DataOutputStream dos, String rmsName) throws IOException {
        dos.writeInt(1);
        GameItemBelote g = (GameItemBelote) savedGames.firstElement();

        // The three count fields go first so load can size STOCK, CARD_SUITS and
        // CARDS_ORDER_TRUMP_SUIT before reading them.
        dos.writeInt(g.count1);
        dos.writeInt(g.count3);
        dos.writeInt(g.count13);
        dos.writeInt(g.players);
        dos.writeInt(g.teams);
        dos.writeInt(g.dealer);
        dos.writeInt(g.leader);
        dos.writeInt(g.actualPlayer);
        // Both players and maxCardsCount are written before the card loop, whose length is their
        // product.
        dos.writeInt(g.maxCardsCount);
        dos.writeInt(g.maxCardsCountBeforeBidding);
        dos.writeInt(g.trick);
        dos.writeInt(g.round);
        dos.writeInt(g.mode);
        dos.writeInt(g.selectedCard);
        dos.writeInt(g.selectedCardPosition);
        dos.writeInt(g.startingStep);
        dos.writeInt(g.winner);
        dos.writeInt(g.loser);
        dos.writeInt(g.cursorPosition);
        dos.writeInt(g.selectedButton);
        dos.writeInt(g.selectedSuit);
        dos.writeInt(g.trumpSuit);
        dos.writeInt(g.declarers);
        dos.writeInt(g.stockCounter);
        dos.writeInt(g.bid);
        dos.writeInt(g.endSite);
        dos.writeInt(g.frozenPoints);
        dos.writeInt(g.resultAfterRound);
        dos.writeInt(g.beloteMeldCount);
        dos.writeInt(g.belotePlayer);
        dos.writeInt(g.beloteK);
        dos.writeInt(g.beloteQ);
        dos.writeInt(g.meldTextType);
        dos.writeInt(g.endMessage);
        dos.writeInt(g.firstPlay);
        dos.writeInt(g.firstSelectCard);
        dos.writeInt(g.firstSecondBidding);

        // Booleans take one byte each and must stay in the same order as in load.
        dos.writeBoolean(g.isStartDealingCounting);
        dos.writeBoolean(g.isAfterDealingCounting);
        dos.writeBoolean(g.isStartBiddingCounting);
        dos.writeBoolean(g.isSelectBidCounting);
        dos.writeBoolean(g.isAfterBiddingCounting);
        dos.writeBoolean(g.isAfterFirstTrickCounting);
        dos.writeBoolean(g.isBeforeTricksCounting);
        dos.writeBoolean(g.isNextPlayerCounting);
        dos.writeBoolean(g.isEndOfTrickCounting);
        dos.writeBoolean(g.isEndOfRoundCounting);
        dos.writeBoolean(g.isNewTrickCounting);
        dos.writeBoolean(g.isNewRoundCounting);
        dos.writeBoolean(g.isNewGameCounting);
        dos.writeBoolean(g.isAfterEndOfTrickCounting);
        dos.writeBoolean(g.isAfterEndOfRoundCounting);
        dos.writeBoolean(g.isAfterEndOfGameCounting);
        dos.writeBoolean(g.isEndMessageCounting);
        dos.writeBoolean(g.isTutorial1Counting);
        dos.writeBoolean(g.isTutorial2Counting);
        dos.writeBoolean(g.isTutorial3Counting);
        dos.writeBoolean(g.isTutorial4Counting);
        dos.writeBoolean(g.isTutorial5Counting);
        dos.writeBoolean(g.isTutorial6Counting);
        dos.writeBoolean(g.isWaitingForPlayer);
        dos.writeBoolean(g.isMeld);
        dos.writeBoolean(g.isBeloteRebelote);
        dos.writeBoolean(g.isRulesScoring);
        dos.writeBoolean(g.isLoser);

        int i;

        // The loop runs to teams, so each per-team array must be at least teams long or this
        // throws.
        for (i = 0; i < g.teams; i++) {
            dos.writeInt(g.TOTAL_SCORE[i]);
            dos.writeInt(g.ROUND_SCORE[i]);
            dos.writeInt(g.TRICKS_POINTS[i]);
            dos.writeInt(g.BONUS_POINTS[i]);
            dos.writeInt(g.MELD_POINTS[i]);
            dos.writeInt(g.BELOTE_REBELOTE_POINTS[i]);
            dos.writeInt(g.HIGHEST_CARD[i]);
        }

        // Bounded by players times maxCardsCount rather than array lengths, so the three card
        // arrays must hold at least that many bytes.
        for (i = 0; i < (g.players * g.maxCardsCount); i++) {
            dos.writeByte(g.ALL_CARDS[i]);
            dos.writeByte(g.CARDS[i]);
            dos.writeByte(g.ACTIVE_CARDS[i]);
        }

        for (i = 0; i < g.players; i++) {
            dos.writeByte(g.PLAYED_CARDS[i]);
            dos.writeByte(g.CARDS_COUNT[i]);
            dos.writeByte(g.SPADES_COUNT[i]);
            dos.writeByte(g.CLUBS_COUNT[i]);
            dos.writeByte(g.HEARTS_COUNT[i]);
            dos.writeByte(g.DIAMONDS_COUNT[i]);
        }

        for (i = 0; i < g.teams; i++) {
            dos.writeByte(g.TAKEN[i]);
        }

        // Written by array length while load sizes STOCK from count1, so count1 must equal
        // STOCK.length for the record to read back intact; the same holds for count3 and count13
        // below.
        for (i = 0; i < g.STOCK.length; i++) {
            dos.writeByte(g.STOCK[i]);
        }

        for (i = 0; i < g.CARD_SUITS.length; i++) {
            dos.writeByte(g.CARD_SUITS[i]);
        }

        for (i = 0; i < g.CARDS_ORDER_TRUMP_SUIT.length; i++) {
            dos.writeByte(g.CARDS_ORDER_TRUMP_SUIT[i]);
        }

    }

    /**
     * Writes the empty record, a count of zero, which load reads as no saved game.
     */
    public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
        dos.writeInt(0);
    }
}
