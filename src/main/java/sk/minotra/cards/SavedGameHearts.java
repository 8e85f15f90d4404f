/*
 * Keeps at most one saved Hearts game in memory and turns it into a flat binary record and back
 * through the RMSHandler methods load, save and setDefault. saveGame replaces any earlier game,
 * loadSavedGame returns the stored one and deleteSavedGame empties the list. The record starts
 * with a game count, followed by a fixed run of ints, then booleans, then arrays. The arrays are
 * sized by players, maxCardsCount, count2 and count3, which are read earlier in the same record.
 * load must read fields in exactly the order save writes them, or every later value shifts.
 */
package sk.minotra.cards;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sk.minotra.cards.rms.RMSHandler;

public class SavedGameHearts implements RMSHandler{
    /**
     * Holds zero or one GameItemHearts because saveGame and load both clear it before adding. It
     * is public, so other code can change it directly and break that limit.
     */
    public Vector savedGames = new Vector();
    /**
     * Is true after saveGame, or after a load whose count was positive.
     */
    public boolean isSavedGame(){
        if (savedGames.size() > 0) return true;
        return false;
    }
    /**
     * Returns the stored object itself rather than a copy, so later changes to it are what the
     * next save writes. Returns null when nothing is stored.
     */
    public GameItemHearts loadSavedGame(){
        if (savedGames.size() > 0) return (GameItemHearts)savedGames.firstElement();
        return null;
    }
    /**
     * Clearing first keeps the single-game limit. Only the reference is stored, so any changes
     * made to gameItem before save are still persisted.
     */
    public void saveGame(GameItemHearts gameItem){
        savedGames.removeAllElements();
        savedGames.addElement(gameItem);
    }
    public void deleteSavedGame(){
        savedGames.removeAllElements();
    }
//*************************************************************************************
// RMS Methods For Saving Data *****************
//*************************************************************************************
    public void load (DataInputStream dis, String rmsName) throws IOException {
        savedGames.removeAllElements(); // init variable
        // Any positive count is treated as exactly one game, so a count of 3 still reads one
        // record. A count of zero or less leaves the list empty after the clear above.
        if (dis.readInt() > 0){ // saved games number
            GameItemHearts gameItem = new GameItemHearts();
            // count2, count3, players and maxCardsCount size the arrays allocated below. They must
            // therefore be read here, before those allocations.
            gameItem.count2 = dis.readInt();
            gameItem.count3 = dis.readInt();
            gameItem.players = dis.readInt();
            gameItem.leader = dis.readInt();
            gameItem.actualPlayer = dis.readInt();
            gameItem.maxCardsCount = dis.readInt();
            gameItem.trick = dis.readInt();
            gameItem.round = dis.readInt();
            gameItem.mode = dis.readInt();
            gameItem.pomMode = dis.readInt();
            gameItem.selectedCard = dis.readInt();
            gameItem.selectedCardPosition = dis.readInt();
            gameItem.trickPoints = dis.readInt();
            gameItem.cursorPosition = dis.readInt();
            gameItem.selectedButton = dis.readInt();
            gameItem.startingStep = dis.readInt();
            gameItem.trickWinner = dis.readInt();
            gameItem.endMessage = dis.readInt();
            gameItem.firstPlay = dis.readInt();
            gameItem.firstSelectCard = dis.readInt();
            gameItem.firstOpenTrick = dis.readInt();
            gameItem.firstHearts = dis.readInt();
            gameItem.firstQueenOfSpades = dis.readInt();

            // These flags are read in the same order save writes them. Adding a flag means
            // inserting it at the same position in both methods.
            gameItem.isStartDealingCounting = dis.readBoolean();
            gameItem.isAfterDealingCounting = dis.readBoolean();
            gameItem.isStartPassingCounting = dis.readBoolean();
            gameItem.isPassingCounting = dis.readBoolean();
            gameItem.isAfterPassingCounting = dis.readBoolean();
            gameItem.isNextPlayerCounting = dis.readBoolean();
            gameItem.isEndOfTrickCounting = dis.readBoolean();
            gameItem.isEndOfRoundCounting = dis.readBoolean();
            gameItem.isNewTrickCounting = dis.readBoolean();
            gameItem.isNewRoundCounting = dis.readBoolean();
            gameItem.isNewGameCounting = dis.readBoolean();
            gameItem.isFirstTrickCounting = dis.readBoolean();
            gameItem.isAfterEndOfTrickCounting = dis.readBoolean();
            gameItem.isAfterEndOfGameCounting = dis.readBoolean();
            gameItem.isEndMessageCounting = dis.readBoolean();
            gameItem.isTutorial1Counting = dis.readBoolean();
            gameItem.isTutorial2Counting = dis.readBoolean();
            gameItem.isTutorial3Counting = dis.readBoolean();
            gameItem.isTutorial4Counting = dis.readBoolean();
            gameItem.isTutorial5Counting = dis.readBoolean();
            gameItem.isTutorial6Counting = dis.readBoolean();
            gameItem.isTutorial7Counting = dis.readBoolean();
            gameItem.isTutorial8Counting = dis.readBoolean();
            gameItem.isTutorial9Counting = dis.readBoolean();

            gameItem.isWaitingForPlayer = dis.readBoolean();
            gameItem.isRulesScoring = dis.readBoolean();
            gameItem.isPassingCardsChecked = dis.readBoolean();
            gameItem.isBrokenHearts = dis.readBoolean();
            gameItem.isLoser = dis.readBoolean();

            // Lengths come from values already read. For example, players 4 and maxCardsCount 13
            // give CARDS and ACTIVE_CARDS 52 bytes each. A negative value read from the stream
            // makes array creation throw NegativeArraySizeException.
            gameItem.TOTAL_SCORE = new int[gameItem.players];
            gameItem.ROUND_SCORE = new int[gameItem.players];

            gameItem.CARDS = new byte[gameItem.players * gameItem.maxCardsCount];
            gameItem.ACTIVE_CARDS = new byte[gameItem.players * gameItem.maxCardsCount];

            gameItem.PLAYED_CARDS = new byte[gameItem.players];
            gameItem.CARDS_COUNT = new byte[gameItem.players];
            gameItem.SPADES_COUNT = new byte[gameItem.players];
            gameItem.CLUBS_COUNT = new byte[gameItem.players];
            gameItem.HEARTS_COUNT = new byte[gameItem.players];
            gameItem.DIAMONDS_COUNT = new byte[gameItem.players];
            gameItem.SPADES_Q = new byte[gameItem.count2];
            gameItem.LOWEST_CLUB = new byte[gameItem.count2];

            // Holds three entries per player, so 4 players give 12 slots in each array.
            gameItem.PASSING_CARDS = new byte[gameItem.players * 3];
            gameItem.PASSING_CARDS_POSITIONS = new byte[gameItem.players * 3];
            gameItem.PASSED_CARDS = new byte[gameItem.count3];
            gameItem.WINNER = new byte[gameItem.players];
            gameItem.LOSER = new byte[gameItem.players];
            int i;
            // Each loop reads its arrays interleaved per index, e.g. TOTAL_SCORE[0],
            // ROUND_SCORE[0], TOTAL_SCORE[1], and so on. save uses the same pairing.
            for (i=0; i<gameItem.players; i++){
                gameItem.TOTAL_SCORE[i] = dis.readInt();
                gameItem.ROUND_SCORE[i] = dis.readInt();
            }
            for (i=0; i<gameItem.players*gameItem.maxCardsCount; i++){
                gameItem.CARDS[i] = dis.readByte();
                gameItem.ACTIVE_CARDS[i] = dis.readByte();
            }
            // Six one-byte values are stored per player in this order. A 4-player game uses 24
            // bytes here.
            for (i=0; i<gameItem.players; i++){
                gameItem.PLAYED_CARDS[i] = dis.readByte();
                gameItem.CARDS_COUNT[i] = dis.readByte();
                gameItem.SPADES_COUNT[i] = dis.readByte();
                gameItem.CLUBS_COUNT[i] = dis.readByte();
                gameItem.HEARTS_COUNT[i] = dis.readByte();
                gameItem.DIAMONDS_COUNT[i] = dis.readByte();
            }
            // These two arrays are sized by count2, not by players, so their length depends only
            // on what save stored in count2.
            for (i=0; i<gameItem.count2; i++){
                gameItem.SPADES_Q[i] = dis.readByte();
                gameItem.LOWEST_CLUB[i] = dis.readByte();
            }
            for (i=0; i<gameItem.players*3; i++){
                gameItem.PASSING_CARDS[i] = dis.readByte();
                gameItem.PASSING_CARDS_POSITIONS[i] = dis.readByte();
            }
            // PASSED_CARDS is the only array read on its own, one byte per entry up to count3.
            for (i=0; i<gameItem.count3; i++){
                gameItem.PASSED_CARDS[i] = dis.readByte();
            }
            for (i=0; i<gameItem.players; i++){
                gameItem.WINNER[i] = dis.readByte();
                gameItem.LOSER[i] = dis.readByte();
            }
            // The game is added only after every read succeeds. If the stream ends early,
            // DataInputStream throws EOFException, and the list stays empty from the clear at the
            // start.
            savedGames.addElement(gameItem); // one saved game
        }
    }
    /**
     * Needs a stored game, because Vector.firstElement throws NoSuchElementException when the list
     * is empty. Check isSavedGame before saving, or use setDefault for the empty record.
     */
    public void save(DataOutputStream dos, String rmsName) throws IOException {
            // Writes a count of 1 whatever the list size. This matches load, which reads at most
            // one game.
            dos.writeInt(1); // saved games number
            GameItemHearts gameItem = (GameItemHearts)savedGames.firstElement();
            // The sequence here mirrors load field for field. Changing, adding or removing one
            // write needs the matching change there.
            dos.writeInt(gameItem.count2);
            dos.writeInt(gameItem.count3);
            dos.writeInt(gameItem.players);
            dos.writeInt(gameItem.leader);
            dos.writeInt(gameItem.actualPlayer);
            dos.writeInt(gameItem.maxCardsCount);
            dos.writeInt(gameItem.trick);
            dos.writeInt(gameItem.round);
            dos.writeInt(gameItem.mode);
            dos.writeInt(gameItem.pomMode);
            dos.writeInt(gameItem.selectedCard);
            dos.writeInt(gameItem.selectedCardPosition);
            dos.writeInt(gameItem.trickPoints);
            dos.writeInt(gameItem.cursorPosition);
            dos.writeInt(gameItem.selectedButton);
            dos.writeInt(gameItem.startingStep);
            dos.writeInt(gameItem.trickWinner);
            dos.writeInt(gameItem.endMessage);
            dos.writeInt(gameItem.firstPlay);
            dos.writeInt(gameItem.firstSelectCard);
            dos.writeInt(gameItem.firstOpenTrick);
            dos.writeInt(gameItem.firstHearts);
            dos.writeInt(gameItem.firstQueenOfSpades);

            // These must stay in the same order as the readBoolean calls in load. DataOutputStream
            // writes one byte per boolean.
            dos.writeBoolean(gameItem.isStartDealingCounting);
            dos.writeBoolean(gameItem.isAfterDealingCounting);
            dos.writeBoolean(gameItem.isStartPassingCounting);
            dos.writeBoolean(gameItem.isPassingCounting);
            dos.writeBoolean(gameItem.isAfterPassingCounting);
            dos.writeBoolean(gameItem.isNextPlayerCounting);
            dos.writeBoolean(gameItem.isEndOfTrickCounting);
            dos.writeBoolean(gameItem.isEndOfRoundCounting);
            dos.writeBoolean(gameItem.isNewTrickCounting);
            dos.writeBoolean(gameItem.isNewRoundCounting);
            dos.writeBoolean(gameItem.isNewGameCounting);
            dos.writeBoolean(gameItem.isFirstTrickCounting);
            dos.writeBoolean(gameItem.isAfterEndOfTrickCounting);
            dos.writeBoolean(gameItem.isAfterEndOfGameCounting);
            dos.writeBoolean(gameItem.isEndMessageCounting);
            dos.writeBoolean(gameItem.isTutorial1Counting);
            dos.writeBoolean(gameItem.isTutorial2Counting);
            dos.writeBoolean(gameItem.isTutorial3Counting);
            dos.writeBoolean(gameItem.isTutorial4Counting);
            dos.writeBoolean(gameItem.isTutorial5Counting);
            dos.writeBoolean(gameItem.isTutorial6Counting);
            dos.writeBoolean(gameItem.isTutorial7Counting);
            dos.writeBoolean(gameItem.isTutorial8Counting);
            dos.writeBoolean(gameItem.isTutorial9Counting);

            dos.writeBoolean(gameItem.isWaitingForPlayer);
            dos.writeBoolean(gameItem.isRulesScoring);
            dos.writeBoolean(gameItem.isPassingCardsChecked);
            dos.writeBoolean(gameItem.isBrokenHearts);
            dos.writeBoolean(gameItem.isLoser);

            int i;
            // Loop bounds come from the game's size fields, not from the array lengths. Each array
            // must therefore be at least as long as its bound; for example, CARDS needs players
            // times maxCardsCount entries.
            for (i=0; i<gameItem.players; i++){
                dos.writeInt(gameItem.TOTAL_SCORE[i]);
                dos.writeInt(gameItem.ROUND_SCORE[i]);
            }
            // writeByte keeps only the low 8 bits, and load reads them back with readByte as
            // signed values. Any card code outside -128..127 would come back changed.
            for (i=0; i<gameItem.players*gameItem.maxCardsCount; i++){
                dos.writeByte(gameItem.CARDS[i]);
                dos.writeByte(gameItem.ACTIVE_CARDS[i]);
            }
            for (i=0; i<gameItem.players; i++){
                dos.writeByte(gameItem.PLAYED_CARDS[i]);
                dos.writeByte(gameItem.CARDS_COUNT[i]);
                dos.writeByte(gameItem.SPADES_COUNT[i]);
                dos.writeByte(gameItem.CLUBS_COUNT[i]);
                dos.writeByte(gameItem.HEARTS_COUNT[i]);
                dos.writeByte(gameItem.DIAMONDS_COUNT[i]);
            }
            for (i=0; i<gameItem.count2; i++){
                dos.writeByte(gameItem.SPADES_Q[i]);
                dos.writeByte(gameItem.LOWEST_CLUB[i]);
            }
            // Writes three passing slots per player, paired with their positions, matching the
            // interleaved read in load.
            for (i=0; i<gameItem.players*3; i++){
                dos.writeByte(gameItem.PASSING_CARDS[i]);
                dos.writeByte(gameItem.PASSING_CARDS_POSITIONS[i]);
            }
            for (i=0; i<gameItem.count3; i++){
                dos.writeByte(gameItem.PASSED_CARDS[i]);
            }
            // WINNER and LOSER close the record. load reads them last, so nothing may be appended
            // after them without changing both methods.
            for (i=0; i<gameItem.players; i++){
                dos.writeByte(gameItem.WINNER[i]);
                dos.writeByte(gameItem.LOSER[i]);
            }
    }

    /**
     * Produces the record used when there is no stored data. load reads the zero count and leaves
     * savedGames empty, so isSavedGame returns false.
     */
    public void setDefault (DataOutputStream dos, String rmsName) throws IOException {
        dos.writeInt(0); // save empty
    }
}
