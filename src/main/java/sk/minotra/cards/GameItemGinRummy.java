package sk.minotra.cards;

/**
 * A public state holder for one Gin Rummy game, with no logic of its own. A new instance starts
 * with all ints zero, all flags false and every array empty, so each array must be given a size
 * before it is indexed. Unlike the Belote and Euchre holders, it has its own totalCards field.
 * Piles, melds and laid-off cards are kept in separate byte arrays, whose elements stay within
 * -128 to 127.
 */
public class GameItemGinRummy
{
	/*
	 * INT PREMENNE NA ULOZENIE AKTUALNEHO STAVU HRY START
	 */	
	public int			totalCards						= 0,
						players							= 0,
						dealer							= 0,
						leader							= 0,
						actualPlayer					= 0,
						maxCardsCount					= 0,
						round							= 0,
						mode							= 0,
						selectedCard					= 0,
						selectedCardPosition			= 0,
						cursorPosition					= 0,
						selectedButton					= 0,
						startingStep					= 0,
						winner							= 0,
						loser							= 0,
						drawedCard						= 0,
						melds							= 0,
						orderedCardsPointer				= 0,
						handPoints						= 0,
						discardPileCounter				= 0,
						stockPileCounter				= 0,
						knockersMeldsCounter			= 0,
						laydedOffCardsCounter			= 0,
						endMessage						= 0,
						firstPlayerDealer				= 0,
						firstRivalDealer				= 0,
						firstDrawCard					= 0,
						firstReceivedCard				= 0,
						firstDiscardedCard				= 0,
						firstSubmitMelds				= 0;
	/*
	 * INT PREMENNE NA ULOZENIE AKTUALNEHO STAVU HRY END 
	 */	
										
	/*
	 * BOOLEAN PREMENNE NA ULOZENIE AKTUALNEHO STAVU HRY START 
	 */	
	public boolean		isStartDealingCounting			= false,
						isAfterDealingCounting			= false,
						isNextPlayerCounting			= false,
						isEndOfRoundCounting			= false,
						isAfterEndOfRoundCounting		= false,
						isAfterEndOfGameCounting		= false,
						isNewRoundCounting 				= false,
						isNewGameCounting 				= false,
						isAfterNewRoundCounting			= false,
						isRestartRoundCounting			= false,
						isLayingOffCounting				= false,
						isAfterLayingOffCounting		= false,
						isDrawCardCounting 				= false,
						isAfterDrawCardCounting 		= false,
						isDiscardCardCounting 			= false,
						isKnockCounting 				= false,
						isGinCounting 					= false,
						isEndMessageCounting			= false,
						isTutorial1Counting				= false,
						isTutorial2Counting				= false,
						isTutorial3Counting				= false,
						isTutorial4Counting				= false,
						isTutorial5Counting				= false,
						isTutorial6Counting				= false,
						isTutorial7Counting				= false,
						isTutorial8Counting				= false,
						isWaitingForPlayer				= false,
						isDrawedFromDiscard				= false,
						isRulesScoring					= false,
						isKnock							= false,
						isLoser							= false;
	/*
	 * BOOLEAN PREMENNE NA ULOZENIE AKTUALNEHO STAVU HRY END 
	 */	

	/*
	 * INT POLE NA ULOZENIE AKTUALNEHO STAVU HRY START 
	 */	
	public int[]		GAMES							= new int [0],	
						POINTS							= new int [0],
						HANDS							= new int [0],
						DEADWOODS						= new int [0],
						SETS							= new int [0],
						RUNS							= new int [0],
						CARDS_SHIFTS					= new int [0];
	/*
	 * INT POLE NA ULOZENIE AKTUALNEHO STAVU HRY END 
	 */	
	
	/*
	 * BYTE POLE NA ULOZENIE AKTUALNEHO STAVU HRY START 
	 */	
	public byte[]		ALL_CARDS						= new byte [0],	
						DISCARD_PILE					= new byte [0],
						STOCK_PILE						= new byte [0],
						CARDS							= new byte [0],
						ACTIVE_CARDS					= new byte [0],
						MELDS							= new byte [0],
						CARDS_COUNT						= new byte [0],
						MELDS_COUNT						= new byte [0],
						ORDERED_CARDS					= new byte [0],
						KNOCKERS_MELDED_CARDS			= new byte [0],
						KNOCKERS_MELDS					= new byte [0],
						LAYDED_OFF_CARDS				= new byte [0];
	/*
	 * BYTE POLE NA ULOZENIE AKTUALNEHO STAVU HRY END 
	 */	
								

	
	public GameItemGinRummy()
	{
	
	}	
	
}
