package sk.minotra.cards.screen;

import sk.minotra.cards.GameItemGinRummy;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.fx.SoundManager;
import sk.minotra.cards.util.RandomNum;

public class ScreenGinRummy implements IScreen {

	private int mode;
	private int round;
	private int dealer;
	private int leader;
	private int winner;
	private int loser;
	private int actualPlayer;
	private int players;
	private int maxCardsCount;
	private int cursorPosition;
	private int selectedCard;
	private int selectedCardPosition;
	private int selectedButton;
	private int startingStep;
	private int time;
	
	private byte[] ALL_CARDS;               // vsetky karty (spolu pre vsetkych hracov)
	private byte[] CARDS;                   // karty z ruky (pre vsetkych hracov)
	private byte[] ACTIVE_CARDS;            // aktivne karty (prekladaju sa)
	private byte[] MELDS;                   // kombinacie (pre vsetkych hracov)
	private byte[] CARDS_COUNT;             // pole objazdnosti kariet v jednotlivych poliach CARDS pre kazdeho hraca
	private byte[] MELDS_COUNT;             // pole objazdnosti kombinacii v jednotlivych poliach MELDS pre kazdeho hraca
	private byte[] ORDERED_CARDS;           // zoradene karty
	private byte[] DISCARD_PILE;            // odhadzovacie pole
	private byte[] STOCK_PILE;              // pole dobieracich kariet
	private int[] POINTS;                   // dosiahnute body (pre vsetkych hracov)
	private int[] HANDS;                    // dosiahnute ruky (pre vsetkych hracov)
	private int[] GAMES;                    // dosiahnute hry (pre vsetkych hracov)
	private int[] SETS;                     // sety (ich pocet na konci ruky)
	private int[] RUNS;                     // postupky (ich pocet na konci ruky)  
	private int[] DEADWOODS;
	private int[] CARDS_SHIFTS;             // posuny jednotlivych kariet hracov
	private int discardPileCounter;         // pocitadlo kariet v odhadzovacom poli
	private int stockPileCounter;           // pocitadlo kariet v zasobniku
	private int knockersMeldsCounter;       // pribudajuce karty komb. hraca, ktory zaklopkol
	private int drawedCard;                 // pozicia v ruke, kam sa vlozi dobrata karta pri animacii tahania karty
	private int laydedOffCardsCounter;      // pocitadlo vylozenych kariet (pri animacii vykladania)
	private int orderedCardsPointer;        // aktualne vyplnena pozicia v poli usporiadanych kariet
	private int melds;                      // aktualne vypocitane pocty vsetkych melds
	private int handPoints;                 // aktualne vypocitane body ruky
	private int endMessage;                 // pocitadlo pre text v endMessage-i (ako pocitadlo na ukazovanie jednotlivych bodov)
	private int firstPlayerDealer;
	private int firstRivalDealer;
	private int firstDrawCard;
	private int firstReceivedCard;
	private int firstDiscardedCard;
	private int firstSubmitMelds;
	private int pomTime;
	private int rank;
	private int xpTotal;
	
	boolean isStartDealingCounting;         // pocitadlo rozdavania hraca aj protihraca
	boolean isAfterDealingCounting;         // pocitadlo po rozdani
	boolean isNextPlayerCounting;           // pocitadlo po vymeneni hracov
	boolean isEndOfRoundCounting;           // pocitadlo na konci kola
	boolean isAfterEndOfRoundCounting;      // pocitadlo po konci kola
	boolean isAfterEndOfGameCounting;       // pocitadlo po konci hry (pauza v priebehu rozdelovania bodov)
	boolean isNewRoundCounting;             // pre vytvorenie dialogu
	boolean isNewGameCounting;              // pre vytvorenie dialogu
	boolean isAfterNewRoundCounting;        // pocitadlo po novom kole
	boolean isRestartRoundCounting;         // pocitadlo restartu kola
	boolean isLayingOffCounting;            // pocitadlo pre vylozovanie kariet
	boolean isAfterLayingOffCounting;       // pocitadlo po vylozeni kariet
	boolean isDrawCardCounting;             // pocitadlo pre tahanie karty 
	boolean isAfterDrawCardCounting;        // pocitadlo po tahani karty
	boolean isDiscardCardCounting;          // pocitadlo pre odhadzovanie karty
	boolean isKnockCounting;                // pocitadlo pre zaklopkovanie
	boolean isGinCounting;                  // pocitadlo pre Gin-ovanie
	boolean isEndMessageCounting;           // pocitadlo pri zobrazovani endMessage
	boolean isTutorial1Counting;            // pocitadlo tutorialu 1 (na zaciatku hry pred vlastnym rozdanim)
	boolean isTutorial2Counting;            // pocitadlo tutorialu 2 (po vlastnom rozdani)
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isTutorial8Counting;            // pocitadlo tutorialu 8 (pred vysypanim kariet)
	boolean isWaitingForPlayer;             // TRUE, ak cakame na hraca, aby potvrdil jednu z akcii (rozdavanie, potvrdenie novej hry, potvrdenie novej ruky, atd)
	boolean isDrawedFromDiscard;            // TRUE, ak PC chce polozit zobranu kartu z odhadzovacieho pola naspet na vrch
	boolean isRulesScoring;
	boolean isKnock;
	boolean isLoser;
	
	private byte[] KNOCKERS_MELDED_CARDS;   // melde karty pre hraca, ktory zaklopkoval, aby sa stralo vysvietenie jeho kariet z melde (pri animacii)
	private byte[] KNOCKERS_MELDS;          // pole s meldami kariet hraca, ktory knockoval
	private byte[] LAYDED_OFF_CARDS;        // pole s vylozenymi kartami (vsetkymi, nie len tymi pripadnymi vylozenymi)
	
	/**
	 * Metoda znovu nacita ulozenu hru z RMS-ky
	 * @return true, ak ulozena hra bola naozaj nacitana
	 */
    public boolean loadSavedGame() {
    	GameItemGinRummy gameItem = null;
    	RMSObjects.createRMSConnect(4);
    	if (!RMSObjects.rmsConnects[4].isExist()) {
			RMSObjects.rmsConnects[4].create();
		}
		if (RMSObjects.rmsConnects[4].load()) {
			gameItem = RMSObjects.gameGinRummy.loadSavedGame();
		}
		RMSObjects.freeRMSConnect(4);
		if (gameItem != null) {
			int totalCards = gameItem.totalCards;
			players = gameItem.players;
			dealer = gameItem.dealer;
			leader = gameItem.leader;
			actualPlayer = gameItem.actualPlayer;
			maxCardsCount = gameItem.maxCardsCount;               
			round = gameItem.round;
			mode = gameItem.mode;          
			selectedCard = gameItem.selectedCard;
			selectedCardPosition = gameItem.selectedCardPosition;
			cursorPosition = gameItem.cursorPosition;
			selectedButton = gameItem.selectedButton;
			startingStep = gameItem.startingStep;  
			winner = gameItem.winner;              
			loser = gameItem.loser; 
			drawedCard = gameItem.drawedCard;                        
			melds = gameItem.melds;                      
			orderedCardsPointer = gameItem.orderedCardsPointer;              
			handPoints = gameItem.handPoints;                 
			discardPileCounter = gameItem.discardPileCounter;           
			stockPileCounter = gameItem.stockPileCounter;            
			knockersMeldsCounter = gameItem.knockersMeldsCounter;          
			laydedOffCardsCounter = gameItem.laydedOffCardsCounter; 
			endMessage = gameItem.endMessage;                  
			firstPlayerDealer = gameItem.firstPlayerDealer;           
			firstRivalDealer = gameItem.firstRivalDealer;           
			firstDrawCard = gameItem.firstDrawCard;               
			firstReceivedCard = gameItem.firstReceivedCard;           
			firstDiscardedCard = gameItem.firstDiscardedCard;          
			firstSubmitMelds = gameItem.firstSubmitMelds;           
			isStartDealingCounting = gameItem.isStartDealingCounting;  
			isAfterDealingCounting = gameItem.isAfterDealingCounting;  
			isNextPlayerCounting = gameItem.isNextPlayerCounting;
			isEndOfRoundCounting = gameItem.isEndOfRoundCounting;      
			isAfterEndOfRoundCounting = gameItem.isAfterEndOfRoundCounting;
			isAfterEndOfGameCounting = gameItem.isAfterEndOfGameCounting; 
			isNewRoundCounting = gameItem.isNewRoundCounting;       
			isNewGameCounting = gameItem.isNewGameCounting;   
			isAfterNewRoundCounting = gameItem.isAfterNewRoundCounting;  
			isRestartRoundCounting = gameItem.isRestartRoundCounting;   
			isLayingOffCounting = gameItem.isLayingOffCounting;     
			isAfterLayingOffCounting = gameItem.isAfterLayingOffCounting;
			isDrawCardCounting = gameItem.isDrawCardCounting;        
			isAfterDrawCardCounting = gameItem.isAfterDrawCardCounting;
			isDiscardCardCounting = gameItem.isDiscardCardCounting;  
			isKnockCounting = gameItem.isKnockCounting;           
			isGinCounting = gameItem.isGinCounting;               
			isEndMessageCounting = gameItem.isEndMessageCounting;   
			isTutorial1Counting = gameItem.isTutorial1Counting;     
			isTutorial2Counting = gameItem.isTutorial2Counting;     
			isTutorial3Counting = gameItem.isTutorial3Counting;
			isTutorial4Counting = gameItem.isTutorial4Counting;
			isTutorial5Counting = gameItem.isTutorial5Counting;
			isTutorial6Counting = gameItem.isTutorial6Counting;
			isTutorial7Counting = gameItem.isTutorial7Counting;
			isTutorial8Counting = gameItem.isTutorial8Counting;
			isWaitingForPlayer = gameItem.isWaitingForPlayer;
			isDrawedFromDiscard = gameItem.isDrawedFromDiscard;               
			isRulesScoring = gameItem.isRulesScoring;
			isKnock = gameItem.isKnock;
			isLoser = gameItem.isLoser;
	
			GAMES = new int[players];     
			POINTS = new int[players];                   
			HANDS = new int[players];                    
			DEADWOODS = new int[players];                        
			SETS = new int[maxCardsCount];                     
			RUNS = new int[maxCardsCount];                     
			CARDS_SHIFTS = new int[players*2];  
			ALL_CARDS = new byte[totalCards];            
			DISCARD_PILE = new byte[totalCards];         
			STOCK_PILE = new byte[totalCards];           
			CARDS = new byte[players*maxCardsCount];               
			ACTIVE_CARDS = new byte[players*maxCardsCount];        
			MELDS = new byte[players*maxCardsCount];               
			CARDS_COUNT = new byte[players];             
			MELDS_COUNT = new byte[players];             
			ORDERED_CARDS = new byte[maxCardsCount];     
			KNOCKERS_MELDED_CARDS = new byte[players*maxCardsCount];
			KNOCKERS_MELDS = new byte[players*maxCardsCount];
			LAYDED_OFF_CARDS = new byte[players*maxCardsCount];        
			
			int i;
			for (i = 0; i < players; i++) {
				GAMES[i] = gameItem.GAMES[i];
				POINTS[i] = gameItem.POINTS[i]; 
				HANDS[i] = gameItem.HANDS[i]; 
				DEADWOODS[i] = gameItem.DEADWOODS[i];
			}
			for (i = 0; i < maxCardsCount; i++) {
				SETS[i] = gameItem.SETS[i];
				RUNS[i] = gameItem.RUNS[i];
			}
			for (i = 0; i < players*2; i++) {
				CARDS_SHIFTS[i] = gameItem.CARDS_SHIFTS[i];
			}
			for (i = 0; i < ALL_CARDS.length; i++) {
				ALL_CARDS[i] = gameItem.ALL_CARDS[i];
				DISCARD_PILE[i] = gameItem.DISCARD_PILE[i];
				STOCK_PILE[i] = gameItem.STOCK_PILE[i];
			}
			for (i = 0; i < players*maxCardsCount; i++) {
				CARDS[i] = gameItem.CARDS[i];
				ACTIVE_CARDS[i] = gameItem.ACTIVE_CARDS[i];
				MELDS[i] = gameItem.MELDS[i];
			}
			for (i = 0; i < players; i++) {
				CARDS_COUNT[i] = gameItem.CARDS_COUNT[i];
				MELDS_COUNT[i] = gameItem.MELDS_COUNT[i];
			}
			for (i = 0; i < maxCardsCount; i++) {
				ORDERED_CARDS[i] = gameItem.ORDERED_CARDS[i];
			}
			for (i = 0; i < players*maxCardsCount; i++) {
				KNOCKERS_MELDED_CARDS[i] = gameItem.KNOCKERS_MELDED_CARDS[i];
				KNOCKERS_MELDS[i] = gameItem.KNOCKERS_MELDS[i];
				LAYDED_OFF_CARDS[i] = gameItem.LAYDED_OFF_CARDS[i];
			}
			return true;
		} else {
			return false;
		}
    }
    
    /**
     * Metoda skopiruje vsetky potrebne hodnoty aktualnej hry a ulozi ju do RMS-ky
     */
    public void saveGame() {
    	addTime();
    	GameItemGinRummy gameItem = new GameItemGinRummy();
    	gameItem.totalCards = 52;                
		gameItem.players = players;                    
		gameItem.dealer = dealer;                      
		gameItem.leader = leader;                      
		gameItem.actualPlayer = actualPlayer;              
		gameItem.maxCardsCount = maxCardsCount;                
		gameItem.round = round;                       
		gameItem.mode = mode;                        
		gameItem.selectedCard = selectedCard;                 
		gameItem.selectedCardPosition = selectedCardPosition;        
		gameItem.cursorPosition = cursorPosition;                
		gameItem.selectedButton = selectedButton;                
		gameItem.startingStep = startingStep;                   
		gameItem.winner = winner;                         
		gameItem.loser = loser;                           
		gameItem.drawedCard = drawedCard;                      
		gameItem.melds = melds;                           
		gameItem.orderedCardsPointer = orderedCardsPointer;          
		gameItem.handPoints = handPoints;                   
		gameItem.discardPileCounter = discardPileCounter;            
		gameItem.stockPileCounter = stockPileCounter;               
		gameItem.knockersMeldsCounter = knockersMeldsCounter;           
		gameItem.laydedOffCardsCounter = laydedOffCardsCounter;         
		gameItem.endMessage = endMessage;                    
		gameItem.firstPlayerDealer = firstPlayerDealer;             
		gameItem.firstRivalDealer = firstRivalDealer;              
		gameItem.firstDrawCard = firstDrawCard;                
		gameItem.firstReceivedCard = firstReceivedCard;            
		gameItem.firstDiscardedCard = firstDiscardedCard;           
		gameItem.firstSubmitMelds = firstSubmitMelds;               
		gameItem.isStartDealingCounting = isStartDealingCounting;      
		gameItem.isAfterDealingCounting = isAfterDealingCounting;      
		gameItem.isNextPlayerCounting = isNextPlayerCounting;
		gameItem.isEndOfRoundCounting = isEndOfRoundCounting;          
		gameItem.isAfterEndOfRoundCounting = isAfterEndOfRoundCounting;    
		gameItem.isAfterEndOfGameCounting = isAfterEndOfGameCounting;     
		gameItem.isNewRoundCounting = isNewRoundCounting;           
		gameItem.isNewGameCounting = isNewGameCounting;          
		gameItem.isAfterNewRoundCounting = isAfterNewRoundCounting;      
		gameItem.isRestartRoundCounting = isRestartRoundCounting;       
		gameItem.isLayingOffCounting = isLayingOffCounting;         
		gameItem.isAfterLayingOffCounting = isAfterLayingOffCounting;      
		gameItem.isDrawCardCounting = isDrawCardCounting;            
		gameItem.isAfterDrawCardCounting = isAfterDrawCardCounting;       
		gameItem.isDiscardCardCounting = isDiscardCardCounting;         
		gameItem.isKnockCounting = isKnockCounting;              
		gameItem.isGinCounting = isGinCounting;         
		gameItem.isEndMessageCounting = isEndMessageCounting;         
		gameItem.isTutorial1Counting = isTutorial1Counting;           
		gameItem.isTutorial2Counting = isTutorial2Counting;          
		gameItem.isTutorial3Counting = isTutorial3Counting;
		gameItem.isTutorial4Counting = isTutorial4Counting;
		gameItem.isTutorial5Counting = isTutorial5Counting;
		gameItem.isTutorial6Counting = isTutorial6Counting;
		gameItem.isTutorial7Counting = isTutorial7Counting;
		gameItem.isTutorial8Counting = isTutorial8Counting;
		gameItem.isWaitingForPlayer = isWaitingForPlayer;         
		gameItem.isDrawedFromDiscard = isDrawedFromDiscard;           
		gameItem.isRulesScoring = false;                  
		gameItem.isKnock = isKnock;                        
		gameItem.isLoser = isLoser;                        
		
		gameItem.GAMES = new int[players];     
		gameItem.POINTS = new int[players];                   
		gameItem.HANDS = new int[players];                    
		gameItem.DEADWOODS = new int[players];                        
		gameItem.SETS = new int[maxCardsCount];                     
		gameItem.RUNS = new int[maxCardsCount];                     
		gameItem.CARDS_SHIFTS = new int[players*2];  
		gameItem.ALL_CARDS = new byte[52];            
		gameItem.DISCARD_PILE = new byte[52];         
		gameItem.STOCK_PILE = new byte[52];           
		gameItem.CARDS = new byte[players*maxCardsCount];               
		gameItem.ACTIVE_CARDS = new byte[players*maxCardsCount];        
		gameItem.MELDS = new byte[players*maxCardsCount];               
		gameItem.CARDS_COUNT = new byte[players];             
		gameItem.MELDS_COUNT = new byte[players];              
		gameItem.ORDERED_CARDS = new byte[maxCardsCount];     
		gameItem.KNOCKERS_MELDED_CARDS = new byte[players*maxCardsCount];
		gameItem.KNOCKERS_MELDS = new byte[players*maxCardsCount];
		gameItem.LAYDED_OFF_CARDS = new byte[players*maxCardsCount];        
		
		int i;
		for (i = 0; i < players; i++) {
			gameItem.GAMES[i] = GAMES[i];
			gameItem.POINTS[i] = POINTS[i]; 
			gameItem.HANDS[i] = HANDS[i]; 
			gameItem.DEADWOODS[i] = DEADWOODS[i];
		}
		for (i = 0; i < maxCardsCount; i++) {
			gameItem.SETS[i] = SETS[i];
			gameItem.RUNS[i] = RUNS[i];
		}
		for (i = 0; i < players*2; i++) {
			gameItem.CARDS_SHIFTS[i] = CARDS_SHIFTS[i];
		}
		for (i = 0; i < gameItem.ALL_CARDS.length; i++) {
			gameItem.ALL_CARDS[i] = ALL_CARDS[i];
			gameItem.DISCARD_PILE[i] = DISCARD_PILE[i];
			gameItem.STOCK_PILE[i] = STOCK_PILE[i];
		}
		for (i = 0; i < players*maxCardsCount; i++) {
			gameItem.CARDS[i] = CARDS[i];
			gameItem.ACTIVE_CARDS[i] = ACTIVE_CARDS[i];
			gameItem.MELDS[i] = MELDS[i];
		}
		for (i = 0; i < players; i++) {
			gameItem.CARDS_COUNT[i] = CARDS_COUNT[i];
			gameItem.MELDS_COUNT[i] = MELDS_COUNT[i];
		}
		for (i = 0; i < maxCardsCount; i++) {
			gameItem.ORDERED_CARDS[i] = ORDERED_CARDS[i];
		}
		for (i = 0; i < players*maxCardsCount; i++) {
			gameItem.KNOCKERS_MELDED_CARDS[i] = KNOCKERS_MELDED_CARDS[i];
			gameItem.KNOCKERS_MELDS[i] = KNOCKERS_MELDS[i];
			gameItem.LAYDED_OFF_CARDS[i] = LAYDED_OFF_CARDS[i];
		}
		
		RMSObjects.createRMSConnect(4);
		if (!RMSObjects.rmsConnects[4].isExist()) {
			RMSObjects.rmsConnects[4].create();
		}
		RMSObjects.gameGinRummy.saveGame(gameItem);
		RMSObjects.rmsConnects[4].save();
		RMSObjects.freeRMSConnect(4);
    }
    
    public void deleteSavedGame() {
    	RMSObjects.createRMSConnect(4);
    	RMSObjects.rmsConnects[4].delete();
    	RMSObjects.freeRMSConnect(4);
    }
    
    public void addTime() {
		scoring.addTime(2, (time+500) / 1000 + pomTime*1000);
	}
	
	Scoring scoring;    

	public void initScoring() {
		scoring = new Scoring();
		loadScores();
	}
	
	public void loadScores() {
		rank = scoring.loadRank();
		xpTotal = scoring.loadXpTotal();
	}
	
	public boolean loadUsedJoker() {
		return scoring.loadUsedJoker(2);
	}
	
	public void initUsedJokers() {
		scoring.initUsedJokers(2);
	}
	
	public void initUpdates() {
		// v tychto rezimoch sa karty po nacitani znovu inicializuju
		if (mode == 6 ||
			mode == 8 ||
			mode == 10 ||
			mode == 11) {
			initCards();
		}
		if (isWaitingForPlayer) {
			setButtons();
			initSlidingIn();
		}
		if (isRulesScoring) {
			openRulesScoringDialog();
		}
		if (isStartDealingCounting) {
			initStartDealingCounter();
		}
		if (isAfterDealingCounting) {
			initAfterDealingCounter();
		}
		if (isNextPlayerCounting) {
			initNextPlayerCounter();
		}
		if (isEndOfRoundCounting) {
			initEndOfRoundCounter();
		}
		if (isAfterEndOfRoundCounting) {
			initAfterEndOfRoundCounter();
		}
		if (isAfterEndOfGameCounting) {
			initAfterEndOfGameCounter();
		}
		if (isNewRoundCounting) {
			initNewRoundCounter();
		}
		if (isNewGameCounting) {
			initNewGameCounter();
		}
		if (isAfterNewRoundCounting) {
			initAfterNewRoundCounter();
		}
		if (isRestartRoundCounting) {
			initRestartRoundCounter();
		}
		if (isLayingOffCounting) {
			initLayingOffCounter();
		}
		if (isAfterLayingOffCounting) {
			initAfterLayingOffCounter();
		}
		if (isDrawCardCounting) {
			initDrawCardCounter();
		}
		if (isAfterDrawCardCounting) {
			initAfterDrawCardCounter();
		}
		if (isDiscardCardCounting) {
			initDiscardCardCounter();
		}
		if (isKnockCounting) {
			initKnockCounter();
		}
		if (isGinCounting) {
			initGinCounter();
		}
		if (isEndMessageCounting) {
			initEndMessageCounter();
		}
		if (isTutorial1Counting) {
			initTutorialCounter(1);
		}
		if (isTutorial2Counting) {
			initTutorialCounter(2);
		}
		if (isTutorial3Counting) {
			initTutorialCounter(3);
		}
		if (isTutorial4Counting) {
			initTutorialCounter(4);
		}
		if (isTutorial5Counting) {
			initTutorialCounter(5);
		}
		if (isTutorial6Counting) {
			initTutorialCounter(6);
		}
		if (isTutorial7Counting) {
			initTutorialCounter(7);
		}
		if (isTutorial8Counting) {
			initTutorialCounter(8);
		}
		
		if (!isWaitingForPlayer &&
		    !isRulesScoring &&
			!isStartDealingCounting &&
		    !isAfterDealingCounting &&
		    !isNextPlayerCounting &&
		    !isEndOfRoundCounting &&
		    !isAfterEndOfRoundCounting &&
		    !isAfterEndOfGameCounting &&
		    !isNewRoundCounting &&
		    !isNewGameCounting &&
		    !isAfterNewRoundCounting &&
		    !isRestartRoundCounting &&
		    !isLayingOffCounting &&
		    !isAfterLayingOffCounting &&
		    !isDrawCardCounting &&
			!isAfterDrawCardCounting &&
			!isDiscardCardCounting &&
			!isKnockCounting &&
			!isGinCounting &&
			!isEndMessageCounting &&
			!isTutorial1Counting &&
			!isTutorial2Counting &&
			!isTutorial3Counting &&
			!isTutorial4Counting &&
			!isTutorial5Counting &&
			!isTutorial6Counting &&
			!isTutorial7Counting &&
			!isTutorial8Counting) {
				if (mode == 5) {
					if (actualPlayer == 0) {
						initPlayersTurn();
					} else {
						int rand = RandomNum.getRandomUInt(2);
						if (rand == 1) {
							initKnockCounter();
						} else {
							checkNextPlayerTurn();
						}
					}
				} else {
					checkNextPlayerTurn();
				}
		}
	}

	public void playSoundControls() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_CONTROLS]);
	}

	public void playSoundTextIn() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_IN]);
	}

	public void playSoundTextOut() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_OUT]);
	}

	public void playSoundBadMove() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_BAD_MOVE]);
	}

	public void playSoundConfirm() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_CONFIRM]);
	}

	public void playSoundFlipCard() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_FLIP_CARD]);
	}

	public void playSoundMoveCard() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_MOVE_CARD]);
	}

	public void playSoundSelectCard() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_SELECT_CARD]);
	}

	public void playSoundWin() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_WIN]);
	}

	public void playSoundOver() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_OVER]);
	}

}
