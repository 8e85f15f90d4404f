/*
 * Holds the state of one Euchre game as public fields with no logic: three counters, int game
 * values such as dealer, trump suit and bid, a long set of boolean flags, two int arrays and
 * fourteen byte arrays. Game code reads and writes the fields directly, so the class checks
 * nothing itself. Every array begins zero-length, and any element access before a sized array is
 * assigned throws ArrayIndexOutOfBoundsException. Saving or restoring a game means copying each
 * field and array in turn, because no method gathers them.
 */
package sk.minotra.cards;

public class GameItemEuchre
{
	
/*
 * POCITADLA
 */
    public int               count4                         = 0,
                             count3                         = 0,
                             count7                         = 0;

/*
 * INT PREMENNE NA ULOZENIE AKTUALNEHO STAVU HRY
 */	
	public int			players							= 0;
	/**
	 * Each of these ints defaults to 0, which can equally be a real player index, suit or count.
	 * Nothing in this class separates a value that was never set from one set to 0.
	 */
	public int			teams							= 0;
	public int			dealer							= 0;
	public int			leader							= 0;
	public int			actualPlayer					= 0;
	public int			maxCardsCount					= 0;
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
	public int			rightBower						= 0;
	public int			leftBower						= 0;
	public int			makers							= 0;
	public int			stockCounter					= 0;
	public int			bid								= 0;
	public int			endSite							= 0;
	public int			acceptingPlayer					= 0;
	public int			selectedGoAlone					= 0;
	public int			exchangingCard					= 0;
	public int			exchangingCardPosition			= 0;
	public int			exchangedCard					= 0;
	public int			endMessage						= 0;
	public int			firstPlay						= 0;
	public int			firstSelectCard					= 0;
	public int			firstSecondBidding				= 0;
	public int			firstTrumpSuit					= 0;
	
/*
 * BOOLEAN PREMENNE NA ULOZENIE AKTUALNEHO STAVU HRY
 */	
	public boolean		isStartDealingCounting			= false,
						isAfterDealingCounting			= false,
						isStartBiddingCounting			= false,
						isSelectBidCounting				= false,
						isAfterBiddingCounting			= false,
						isExchangeCardCounting			= false,
						isAfterExchangeCardCounting		= false,
						isBeforeTricksCounting			= false,
						isLeadingCardCounting			= false,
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
						isTutorial7Counting				= false,
						isTutorial8Counting				= false,
						isTutorial9Counting				= false,
						isWaitingForPlayer				= false,
						isRulesScoring					= false,
						isAfterAccepting				= false,
						isLoser							= false;
	
/*
 * INT POLE NA ULOZENIE AKTUALNEHO STAVU HRY
 */	
	public int[]		TOTAL_SCORE						= new int [0],	
						ROUND_SCORE						= new int [0];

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
						PLAYING_PLAYERS					= new byte [0],
						TAKEN							= new byte [0],
						STOCK							= new byte [0],
						CARD_SUITS						= new byte [0],
						CARDS_ORDER_TRUMP_SUIT			= new byte [0];
	
	/**
	 * Nothing runs here beyond the field initializers, so every new instance starts zeroed, with
	 * false flags and empty arrays, whatever game came before.
	 */
	public GameItemEuchre()
	{
	
	}	
}
