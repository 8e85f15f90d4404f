/*
 * Holds the whole state of one Hearts game as public fields with no behaviour of its own. The
 * fields cover turn and trick counters, boolean flags named after game phases and tutorial steps,
 * per-player score arrays, and byte arrays for cards and suit counts. Other code reads and writes
 * the fields directly, so any order or consistency between them is kept by that code, not here.
 */
package sk.minotra.cards;

public class GameItemHearts
{
	public int count2 = 0;
	public int count3 = 0;
	
	/**
	 * Every int counter starts at 0 and every flag at false, so a freshly built object describes
	 * no game until its fields are filled in.
	 */
	public int players = 0;
	public int leader = 0;
	public int actualPlayer = 0;
	public int maxCardsCount = 0;
	public int trick = 0;
	public int round = 0;
	public int mode = 0;
	public int pomMode = 0;
	public int selectedCard = 0;
	public int selectedCardPosition = 0;
	public int trickPoints = 0;
	public int cursorPosition = 0;
	public int selectedButton = 0;
	public int startingStep = 0;
	public int trickWinner = 0;
	public int endMessage = 0;
	
	public int firstPlay = 0;
	public int firstSelectCard = 0;
	public int firstOpenTrick = 0;
	public int firstHearts = 0;
	public int firstQueenOfSpades = 0;
	
	public boolean isStartDealingCounting = false;
	public boolean isAfterDealingCounting = false;
	public boolean isStartPassingCounting = false;
	public boolean isPassingCounting = false;
	public boolean isAfterPassingCounting = false;
	public boolean isNextPlayerCounting = false;
	public boolean isEndOfTrickCounting = false;
	public boolean isEndOfRoundCounting = false;
	public boolean isNewTrickCounting = false;
	public boolean isNewRoundCounting = false;
	public boolean isNewGameCounting = false;
	public boolean isFirstTrickCounting = false;
	public boolean isAfterEndOfTrickCounting = false;
	public boolean isAfterEndOfGameCounting = false;
	public boolean isEndMessageCounting = false;
	public boolean isTutorial1Counting = false;
	public boolean isTutorial2Counting = false;
	public boolean isTutorial3Counting = false;
	public boolean isTutorial4Counting = false;
	public boolean isTutorial5Counting = false;
	public boolean isTutorial6Counting = false;
	public boolean isTutorial7Counting = false;
	public boolean isTutorial8Counting = false;
	public boolean isTutorial9Counting = false;
	
	public boolean isWaitingForPlayer = false;
	public boolean isRulesScoring = false;
	public boolean isPassingCardsChecked = false;
	public boolean isBrokenHearts = false;
	
	public boolean isLoser = false;
	
	/**
	 * Both score arrays and all byte arrays below start with length zero, and nothing here sizes
	 * them. Code must assign arrays of the needed length before indexing, or any access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int[] TOTAL_SCORE = new int[0];
	public int[] ROUND_SCORE = new int[0];
	
	/**
	 * As byte arrays these hold only values from -128 to 127, so a larger int stored into them
	 * with a cast wraps around.
	 */
	public byte[] CARDS = new byte[0];
	public byte[] ACTIVE_CARDS = new byte[0];
	public byte[] PLAYED_CARDS = new byte[0];
	public byte[] CARDS_COUNT = new byte[0];
	public byte[] SPADES_COUNT = new byte[0];
	public byte[] CLUBS_COUNT = new byte[0];
	public byte[] HEARTS_COUNT = new byte[0];
	public byte[] DIAMONDS_COUNT = new byte[0];
	public byte[] SPADES_Q = new byte[0];
	public byte[] LOWEST_CLUB = new byte[0];
	public byte[] PASSING_CARDS = new byte[0];
	public byte[] PASSING_CARDS_POSITIONS = new byte[0];
	public byte[] PASSED_CARDS = new byte[0];
	public byte[] WINNER = new byte[0];
	public byte[] LOSER = new byte[0];
}
