/*
 * Holds the whole state of one Belote game as public fields with no logic. The fields are three
 * counters, many int game values, a long set of boolean flags, seven int arrays for scores and
 * points, and byte arrays for card data. Other code reads and writes the fields directly, so every
 * rule about their contents lives in that code. Each array starts zero-length and must be replaced
 * with a sized array before any element is touched. Indexing a fresh instance throws
 * ArrayIndexOutOfBoundsException.
 */
package sk.minotra.cards;

public class GameItemBelote
{
/*
 * POCITADLA
 */	
	public int			count1							= 0,
						count3							= 0,
						count13							= 0;
	
/*
 * INT PREMENNE NA ULOZENIE AKTUALNEHO STAVU HRY
 */		
	public int			players							= 0;
	/**
	 * Every int here starts at 0, which is also a usable index or count. A fresh instance
	 * therefore marks no value as unset, and code that restores or resets a game must assign each
	 * field it relies on.
	 */
	public int			teams							= 0;
	public int			dealer							= 0;
	public int			leader							= 0;
	public int			actualPlayer					= 0;
	public int			maxCardsCount					= 0;
	public int			maxCardsCountBeforeBidding		= 0;
	public int			trick							= 0;
	public int			round							= 0;
	public int			mode							= 0;
	public int			selectedCard					= 0;
	public int			selectedCardPosition			= 0;
	public int			startingStep					= 0;
	public int			winner							= 0;
	public int			loser							= 0;
	public int			cursorPosition					= 0;
	public int			selectedButton					= 0;
	public int			selectedSuit					= 0;
	public int			trumpSuit						= 0;
	public int			declarers						= 0;
	public int			stockCounter					= 0;
	public int			bid								= 0;
	public int			endSite							= 0;
	public int			frozenPoints					= 0;
	public int			resultAfterRound				= 0;
	public int			beloteMeldCount					= 0;
	public int			belotePlayer					= 0;
	public int			beloteK							= 0;
	public int			beloteQ							= 0;
	public int			meldTextType					= 0;
	public int			endMessage						= 0;
	public int			firstPlay						= 0;
	public int			firstSelectCard					= 0;
	public int			firstSecondBidding				= 0;
	
/*
 * BOOLEAN PREMENNE NA ULOZENIE AKTUALNEHO STAVU HRY
 */	
	public boolean		isStartDealingCounting			= false,
						isAfterDealingCounting			= false,
						isStartBiddingCounting			= false,
						isSelectBidCounting				= false,
						isAfterBiddingCounting			= false,
						isAfterFirstTrickCounting		= false,
						isBeforeTricksCounting			= false,
						isNextPlayerCounting			= false,
						isEndOfTrickCounting			= false,
						isEndOfRoundCounting			= false,
						isNewTrickCounting				= false,
						isNewRoundCounting				= false,
						isNewGameCounting				= false,
						isAfterEndOfTrickCounting		= false,
						isAfterEndOfRoundCounting		= false,
						isAfterEndOfGameCounting		= false,
						isEndMessageCounting			= false,
						isTutorial1Counting				= false,
						isTutorial2Counting				= false,
						isTutorial3Counting				= false,
						isTutorial4Counting				= false,
						isTutorial5Counting				= false,
						isTutorial6Counting				= false,
						isWaitingForPlayer				= false,
						isMeld							= false,
						isBeloteRebelote				= false,
						isRulesScoring					= false,
						isLoser							= false;
	
/*
 * INT POLE NA ULOZENIE AKTUALNEHO STAVU HRY
 */	
	public int[]		TOTAL_SCORE						= new int [0],	
						ROUND_SCORE						= new int [0],
						TRICKS_POINTS					= new int [0],
						BONUS_POINTS					= new int [0],
						MELD_POINTS						= new int [0],
						BELOTE_REBELOTE_POINTS			= new int [0],
						HIGHEST_CARD					= new int [0];

/*
 * BYTE POLE NA ULOZENIE AKTUALNEHO STAVU HRY
 */	
	public byte[]		ALL_CARDS						= new byte [0],	
						CARDS							= new byte [0],
						ACTIVE_CARDS					= new byte [0],
						PLAYED_CARDS					= new byte [0],
						CARDS_COUNT						= new byte [0],
						SPADES_COUNT					= new byte [0],
						CLUBS_COUNT						= new byte [0],									
						HEARTS_COUNT					= new byte [0],
						DIAMONDS_COUNT					= new byte [0],
						TAKEN							= new byte [0],
						STOCK							= new byte [0],
						CARD_SUITS						= new byte [0],
						CARDS_ORDER_TRUMP_SUIT			= new byte [0];
	
	
	/**
	 * The empty body leaves each field at its declared initializer: zeroed ints, false flags and
	 * zero-length arrays. Building a new instance is the only reset this class provides.
	 */
	public GameItemBelote()
	{
	
	}	
	
	
}
