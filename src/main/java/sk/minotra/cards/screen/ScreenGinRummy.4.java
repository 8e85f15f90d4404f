package sk.minotra.cards.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.StatusBar;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.Rectangle;

public class ScreenGinRummy implements IScreen {

/******************************* CONSTANTS *******************************/
	// Game modes.
	private final static int STARTING_GRAPHIC_MODE = 0;  // Game started.
	private final static int LAYING_OFF_MODE = 7;        // Laying off after a knock.
	private final static int GIN_OR_KNOCK_MODE = 8;      // Gin.

	// Null value and card states.
	private byte INT_NULL = -128;
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;

/*******************************  SIMPLE OBJECTS *******************************/
	// Main canvas.
	MainCanvas mainCanvas;

	// Resources.
	Image imgStatusBar;
	Sprite sprStatusBarWindow;
	Image imgCardShadowSmall;
	Image imgCardShadowMedium;
	// Status bar.
	StatusBar statusBar;
	
	// Selected index in ORDERED_CARDS.
	private int orderedCardsPointer;
	// Fonts.
	GFont fontWhiteBig;
	GFont fontWhite;
	GFont fontPurple;

	// Texts.
	private String pointText;
	private String winsText;
	private String losesText;
	private String ginText;
	private String knockText;
	private String setOfText;
	private String runOfText;
	private String gamesShortcutText;
	private String handsShortcutText;
	private String pointsShortcutText;
	
	
	// Count of players.
    private int players;
    // Max count of cards of one player.
    private int maxCardsCount;
    // Button areas.
    private Rectangle[] rectBtn;
	boolean isPressed;
	boolean isPressedProfile;
	// Profile button.
	private Rectangle rectProfileBtn;
	// Selected button. (button on which onpointer is pressed)
	private int selectedButton;
	// Count of knocker's melded cards on laying off.
	private int knockersMeldsCounter;
    // Count of knocker's laded off cards.
    private int laydedOffCardsCounter;
	// Deadwood of each player after laying off.
	private int[] DEADWOODS;
	
	// Winner of last hand
	private int winner;
	// Loser of last hand
	private int loser;
	private String passText;
    private String takeDiscardText;
    private String takeStockText;
    private String discardText;
    private String continueText;
    private String newHandText;
    private String newGameText;
	private String deadwoodText;
	private String winsHandText;
	private String passedText;
	private String rivalText;
	private String playerText;
	private String pointsText;
	private String gamesText;
	private String handsText;

	// Actually playing player
	private int actualPlayer;
    // Tutorial flags.
    private int firstPlayerDealer;
    private int firstRivalDealer;
    private int firstDrawCard;
    private int firstReceivedCard;
    private int firstDiscardedCard;
    private int firstSubmitMelds;
    // Drawing from discard pile.
    boolean isDrawedFromDiscard;
    // Knocker's melded cards.
    private byte[] KNOCKERS_MELDED_CARDS;
    // Knocker's melds.
    private byte[] KNOCKERS_MELDS;
    // Laded off cards.
    private byte[] LAYDED_OFF_CARDS;
	
    // All 52 cards.
    private byte[] ALL_CARDS;
    // Cards in discard pile.
    private byte[] DISCARD_PILE;
    // Cards in draw pile.
    private byte[] STOCK_PILE;
    // All of the cards of all players.
    private byte[] CARDS;
    // status of cards
    private byte[] ACTIVE_CARDS;
    // Meld of each card of all players.
    private byte[] MELDS;
    // Count of cards for each player.
    private byte[] CARDS_COUNT;
    // Counter of melds for each player.
    private byte[] MELDS_COUNT;
    // Ordered cards.
    private byte[] ORDERED_CARDS;
    // Pile counters.
    private int discardPileCounter;
    private int stockPileCounter;
    
    // Quitting counter, set to 1 when switching screens.
    private int quitCounter;

    private int drawedCard;
	private int melds;
	// Points for this hand.
	private int handPoints;
	// Current game mode.
	private int mode;
	// Current round.
	private int round;
	
	private int startingStep;
	
    private int fontHeight;
    
    // Time for the animations
    private long lastTime;
    private int time;
    private int pomTime;
    
	private int endMessage;
	
	// True while the screen is loading.
	boolean isLoading;
	
	// Shadow offsets of cards.
	private int shadowShiftSmallX;
	private int shadowShiftSmallY;
	private int shadowShiftMediumX;
	private int shadowShiftMediumY;
	// Height of score info texts.
	private int scoreInfoHeight;
	// Scroller width;
	private int scrollerWidth;

	// Position of text for scroller of rulesScoring.
	private int textShift;

    // Area of the rules and scoring text.
    private Rectangle rectPreparedTextRulesScoring;
	// Rules and scoring dialog shown.
	boolean isRulesScoring;
	// Rules and scoring text.
    private String rulesScoringText;
    // Waiting for player.
	boolean isWaitingForPlayer;
	// Knocking mode
	boolean isKnock;
	
	// Transition between screens.
	boolean isSlidingAllIn;
	boolean isSlidingIn;
	private int nextScreen;

	boolean isSlidingAllOut;
	boolean isSlidingOut;

    private String tutorialText1;
    private String tutorialText2;
    private String tutorialText3;
    private String tutorialText4;
    private String tutorialText5;
    private String tutorialText6;
    private String tutorialText7;
    private String tutorialText8;
    
    // Texts shown on winning.
    String[] WIN_TEXTS;
    // Texts shown on losing.
	String[] LOSE_TEXTS;
/******************************* ALGORITHMS *******************************/

    public int getMeldSize(int mPlayer, int mMeld) {
    	int meldSize = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] == mMeld && ACTIVE_CARDS[i] == ACTIVE) {
    			meldSize++;
    		}
    	}
    	
    	return meldSize;
    }

    public int getMeldType(int mPlayer, int mMeld) {
    	int meldType = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] == mMeld && ACTIVE_CARDS[i] == ACTIVE) {
    			for (int j = maxCardsCount * mPlayer; j < maxCardsCount * mPlayer + maxCardsCount; j++) {
        			if (i != j && MELDS[j] == mMeld && ACTIVE_CARDS[j] == ACTIVE) {
        				if (getSuit(CARDS[i]) == getSuit(CARDS[j])) {
        					meldType = 1;
        				}
        				break;
        			}
    			}
    			break;
    		} 
    	}
    	
    	return meldType;
    }

    public int getDeadwoodSize(int mPlayer) {
    	int deadwoodSize = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] == INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
    			deadwoodSize++;
    		}
    	}
    	
    	return deadwoodSize;
    }

    public int getMeldedCardsCount(int mPlayer) {
    	int meldedCardsCount = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] != INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
    			meldedCardsCount++;
    		}
    	}

    	return meldedCardsCount;
    }

    public int getMeldedCardsSpaces(int mPlayer) {
    	int meldedCardsSpaces = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] != INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
        		if (MELDS[i] > meldedCardsSpaces) {
        			meldedCardsSpaces = MELDS[i];
        		}
    		}
    	}

    	return meldedCardsSpaces;
    }

    public void layingOff() {
    	mode = LAYING_OFF_MODE;
    	// Set buttons.
		setButtons();
    	
    	KNOCKERS_MELDED_CARDS = new byte[players * maxCardsCount];
    	KNOCKERS_MELDS = new byte[players * maxCardsCount];
    	LAYDED_OFF_CARDS = new byte[players * maxCardsCount];
    	knockersMeldsCounter = 0;
    	laydedOffCardsCounter = 0;

    	for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
    		if (ACTIVE_CARDS[i] == ACTIVE && MELDS[i] != INT_NULL) {

        		KNOCKERS_MELDED_CARDS[knockersMeldsCounter] = CARDS[i];
        		KNOCKERS_MELDS[knockersMeldsCounter] = MELDS[i];
        		knockersMeldsCounter++;
    		}
    	}
    	
    	// Lay off cards of all players to actual player (knocker).
    	DEADWOODS = new int[players];
    	DEADWOODS[actualPlayer] = countDeadwood(actualPlayer);
    	for (int i = 0; i < players; i++) {
    		if (i != actualPlayer) {
            	int counter = 0;
    			// Repeat until no more cards can be layed off.
    			for (int j = 0; j < maxCardsCount; j++) {
    				// Try to lay off each deadwood card of this player.
    				boolean isChanged = false;
                	for (int k = i * maxCardsCount; k < i * maxCardsCount + maxCardsCount; k++) {            		
                		if (MELDS[k] == INT_NULL && ACTIVE_CARDS[k] == ACTIVE) {
                			
                			//each card is checked if is not placed in melds of actual studied player
                			boolean isOk = true;
                			for(int l= 0; l<knockersMeldsCounter; l++){
                				if(KNOCKERS_MELDED_CARDS[l] == CARDS[k]){
                					isOk = false;
                					break;
                				}
                			}
                			if(isOk){
	                			if (tryToLayOff(i, actualPlayer, k)) {
	                        		counter++;
	                        		isChanged = true;
	                        	}
                			}
                		}
                	}
                	if (!isChanged) {
                		break;
                	}
    			}

    			// Count deadwood for this player.
    			DEADWOODS[i] = countDeadwoodWithoutLaydedOff(i);
            	
    			// Clean melds of knocker for next computing.
    			knockersMeldsCounter -= counter;
            	for (int j = knockersMeldsCounter; j < KNOCKERS_MELDS.length; j++) {
            		if (KNOCKERS_MELDED_CARDS[j] != INT_NULL || KNOCKERS_MELDS[j] != INT_NULL) {
                    	KNOCKERS_MELDED_CARDS[j] = INT_NULL;
                    	KNOCKERS_MELDS[j] = INT_NULL;
            		}
            	}
    		}
    	}
    			
    	// Init laying off counter.
    	initAfterLayingOffCounter();
    }
    
    public boolean tryToLayOff(int mFromPlayer, int mToPlayer, int mCardPosition) {
    	boolean isSuitable = false;
    	int suit = getSuit(CARDS[mCardPosition]);
    	
    	
        for (int i = 0; i < knockersMeldsCounter; i++) {
        	
        	//	Check if there is same value card and it is placed in some set
    		if (compareCards(KNOCKERS_MELDED_CARDS[i], CARDS[mCardPosition]) == 0){
        		for (int j = 0; j < knockersMeldsCounter; j++) {
    				if (i != j && KNOCKERS_MELDS[j] == KNOCKERS_MELDS[i]) {
    					if (compareCards(KNOCKERS_MELDED_CARDS[i], KNOCKERS_MELDED_CARDS[j]) == 0) {
    						isSuitable = true;
    					}
    					break;
    				}
    			}
        	}
        	
        	//	Check if there is a neighbouring card of the same suit and it is placed in some run
    		if (!isSuitable){
    			if (getSuit(KNOCKERS_MELDED_CARDS[i]) == suit && (KNOCKERS_MELDED_CARDS[i] == CARDS[mCardPosition] - 1 || KNOCKERS_MELDED_CARDS[i] == CARDS[mCardPosition] + 1)) {
    				for (int j = 0; j < knockersMeldsCounter; j++) {
    					if (i != j && KNOCKERS_MELDS[j] == KNOCKERS_MELDS[i]) {
    						if (compareCards(KNOCKERS_MELDED_CARDS[i], KNOCKERS_MELDED_CARDS[j]) != 0) {
    							isSuitable = true;
    						}
    						break;
    					}
    				}
    			}
    		}
        	// Add this card to the knockers melds.
    		if (isSuitable) {         		   
    			KNOCKERS_MELDED_CARDS[knockersMeldsCounter] = CARDS[mCardPosition];
    			KNOCKERS_MELDS[knockersMeldsCounter] = KNOCKERS_MELDS[i];
    			knockersMeldsCounter++;
    			// Add this card to the laded off cards.
    			LAYDED_OFF_CARDS[laydedOffCardsCounter] = CARDS[mCardPosition];
    			laydedOffCardsCounter++;
    			return true;
    		}
        }
    	
    	// This card can not be used for laying off.
    	return false;
    }
    
    public void afterLayingOff() {
    	// Deadwoods for players.
    	int bestDeadwood = 1000;
    	int bestPlayer = 0;
    	for (int i = 0; i < players; i++) {
    		if (i != actualPlayer) {
    	    	if (DEADWOODS[i] < bestDeadwood) {
    	    		bestDeadwood = DEADWOODS[i];
    	    		bestPlayer = i;
    	    	}
    		}
    	}

    	// Counting points.
    	// Undercut.
    	if (bestDeadwood <= DEADWOODS[actualPlayer]) {
    		handPoints = DEADWOODS[actualPlayer] - bestDeadwood + 25;
    		winner = bestPlayer;
    	}
    	// Knocker wins.
    	else {
    		handPoints = bestDeadwood - DEADWOODS[actualPlayer];
    		winner = actualPlayer;
    	}
    	
    	// Init end of round counter.
    	initEndOfRoundCounter();
    }

    public void gin() {
    	mode = GIN_OR_KNOCK_MODE;
    	// Set buttons.
		setButtons();
    	
    	initCards();
    	
    	// Deadwoods for players.
    	int bestDeadwood = 1000;
    	for (int i = 0; i < players; i++) {
    		if (i != actualPlayer) {
    	    	int countedDeadwood = countDeadwood(i);
    	    	if (countedDeadwood < bestDeadwood) {
    	    		bestDeadwood = countedDeadwood;
    	    	}
    		}
    	}

    	// Add points for Gin.
		handPoints = bestDeadwood + 25;
		winner = actualPlayer;
		playSoundMoveCard();

    	// Init end of hand counter.
    	initEndOfRoundCounter();
    }

	
/******************************* UPDATE *******************************/

    @Override
    public void pointerDragged(int mX, int mY) {

    	if (isPressed) {
    		if (isPressedProfile) {
    			if (!rectProfileBtn.contains(mX, mY)) {
    				isPressed = false;
    				isPressedProfile = false;
    			}
    		} else {
    			if (selectedButton > -1 && !rectBtn[selectedButton].contains(mX, mY)) {
    				isPressed = false;
    			}
    		}
    	}

    	// Scroll the rules and scoring text.
    	if (isRulesScoring && rectPreparedTextRulesScoring.contains(mX, mY)) {
    		int pom = MainCanvas.lastPointerPressedY - mY;
    		if (textShift > 0) {
    			if (pom > 0) {
    				textShift += pom;
    			} else if (pom < 0) {
    				textShift = pom;
    			}
    		} else if (textShift < 0) {
    			if (pom < 0) {
    				textShift += pom;
    			} else if (pom > 0) {
    				textShift = pom;
    			}
    		} else {
    			textShift = pom;
    		}
    		MainCanvas.lastPointerPressedY = mY;
    	}
	}
	
    @Override
    public void pointerReleased(int mX, int mY) {
		
		if (isPressed) {
			isPressed = false;
			if (isPressedProfile) {
				switchScreen(1);
			}
		}
	}
    
    public void switchScreen(int mNextScreen) {
    	nextScreen = mNextScreen;
 	   	// Set first quiting.
 	   	quitCounter = 1;
    	closeRulesScoringDialog();
    	isSlidingAllIn = false;
    	isSlidingIn = false;
	   	isSlidingOut = false;
	   	isSlidingAllOut = true;
     }

    

    @Override
    public void afterHide() {
    		MainCanvas.soundManager.Stop();
	}
    
	@Override
	public void beforeShow() {
    	isLoading = true;
    	initGraphics();
		initFonts();
		initControls();
    	initShadowShift();
		initAnimation();
		// Init time for the animations.
		initTime();
		initTexts();
		initScoring();
		initStatusBar();
		initScroller();
		Particles.resetParticles();
		if (!loadSavedGame()) {
	        initTutorial();
			initAll();
			initOther();
			newRound();
		} else {
			initOther();
			initUpdates();
			if (loadUsedJoker()) {
				redealCards();
			}
		}
		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
	    	MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
		isLoading = false;
	}
    
    public void initShadowShift() {
    	shadowShiftSmallX = imgCardShadowSmall.getWidth() >> 5;
    	shadowShiftSmallY = imgCardShadowSmall.getHeight() >> 5;
    	shadowShiftMediumX = imgCardShadowMedium.getWidth() >> 5;
    	shadowShiftMediumY = imgCardShadowMedium.getHeight() >> 5;
    	if (shadowShiftSmallX < 1) {
    		shadowShiftSmallX = 1;
    	}
    	if (shadowShiftSmallY < 1) {
    		shadowShiftSmallY = 1;
    	}
    	if (shadowShiftMediumX < 1) {
    		shadowShiftMediumX = 1;
    	}
    	if (shadowShiftMediumY < 1) {
    		shadowShiftMediumY = 1;
    	}
    }

    public void initScroller () {
    	scrollerWidth = MainCanvas.WIDTH * 5 / 240;
    }

	public void initTutorial() {
			firstPlayerDealer = 0;
			firstRivalDealer = 0;
			firstDrawCard = 0;
			firstReceivedCard = 0;
			firstDiscardedCard = 0;
			firstSubmitMelds = 0;
	}

	public void initOther() {
	    initScoreInfoHeight();
		updateCardsPositions();
    	initScoreInfos();
    	initMeldsPositions();
    	initButtons();
    	initDialog();
    	initRulesScoringDialog();
	}

    public void initScoreInfoHeight() {
    	scoreInfoHeight = fontHeight + (fontHeight >> 1);
    }

	public void initStatusBar() {
		statusBar = new StatusBar(2,
								imgStatusBar,
								sprStatusBarWindow,
								fontWhiteBig, fontWhite, fontPurple);
	}

    public void initTexts() {
    	if ((Resources.langCode == "en") || (MainCanvas.WIDTH >= 640)) {
			setOfText = Resources.resTexts[0].getHashedString(107);
			runOfText = Resources.resTexts[0].getHashedString(108);
		} else {
			setOfText = Resources.resTexts[0].getHashedString(146);
			runOfText = Resources.resTexts[0].getHashedString(147);
			gamesShortcutText = Resources.resTexts[0].getHashedString(143);
			handsShortcutText = Resources.resTexts[0].getHashedString(144);
			pointsShortcutText = Resources.resTexts[0].getHashedString(145);
		}
		playerText = Resources.resTexts[0].getHashedString(70);
		rivalText = Resources.resTexts[0].getHashedString(71);
		pointsText = Resources.resTexts[0].getHashedString(77);
		gamesText = Resources.resTexts[0].getHashedString(105);
		handsText = Resources.resTexts[0].getHashedString(106);
		passText = Resources.resTexts[0].getHashedString(96);
		takeDiscardText = Resources.resTexts[0].getHashedString(97);
		takeStockText = Resources.resTexts[0].getHashedString(98);
		discardText = Resources.resTexts[0].getHashedString(99);
		continueText = Resources.resTexts[0].getHashedString(100);
		knockText = Resources.resTexts[0].getHashedString(101);
		ginText = Resources.resTexts[0].getHashedString(102);
		newHandText = Resources.resTexts[0].getHashedString(73);
		newGameText = Resources.resTexts[0].getHashedString(74);
		deadwoodText = Resources.resTexts[0].getHashedString(103);
		winsHandText = Resources.resTexts[0].getHashedString(104);
		winsText = Resources.resTexts[0].getHashedString(79);
		losesText = Resources.resTexts[0].getHashedString(78);
		pointText = Resources.resTexts[0].getHashedString(76);
		passedText = Resources.resTexts[0].getHashedString(109);
		

		tutorialText1 = Resources.resTexts[0].getHashedString(239);
		tutorialText2 = Resources.resTexts[0].getHashedString(240);
		tutorialText3 = Resources.resTexts[0].getHashedString(241);
		tutorialText4 = Resources.resTexts[0].getHashedString(242);
		tutorialText5 = Resources.resTexts[0].getHashedString(244);
		tutorialText6 = Resources.resTexts[0].getHashedString(245);
		tutorialText7 = Resources.resTexts[0].getHashedString(246);
		tutorialText8 = Resources.resTexts[0].getHashedString(247);

		// Rules and scoring.
		rulesScoringText = Resources.resTexts[0].getHashedString(184) + "\n\n" +
     			   Resources.resTexts[0].getHashedString(185);
		

		String[] W_TEXTS = new String[] {
				Resources.resTexts[0].getHashedString(300),
				Resources.resTexts[0].getHashedString(301),
				Resources.resTexts[0].getHashedString(302),
				Resources.resTexts[0].getHashedString(303),
				Resources.resTexts[0].getHashedString(304),
				Resources.resTexts[0].getHashedString(305),
				Resources.resTexts[0].getHashedString(306),
				Resources.resTexts[0].getHashedString(307),
				Resources.resTexts[0].getHashedString(308),
				Resources.resTexts[0].getHashedString(309),
				Resources.resTexts[0].getHashedString(310)};
		WIN_TEXTS = new String[W_TEXTS.length];
		for(int i = 0; i < W_TEXTS.length; i++){
			WIN_TEXTS[i] = W_TEXTS[i];
		}
		
		String[] L_TEXTS = new String[] {
				Resources.resTexts[0].getHashedString(311),
				Resources.resTexts[0].getHashedString(312),
				Resources.resTexts[0].getHashedString(313)};
		LOSE_TEXTS = new String[L_TEXTS.length];
		for(int i = 0; i < L_TEXTS.length; i++){
			LOSE_TEXTS[i] = L_TEXTS[i];
		}
    }

    public void initTime() {
    	time = 0;
    	pomTime = 0;
    	lastTime = System.currentTimeMillis();
	}
    
	public void updateTime() {
    	long currentTime = System.currentTimeMillis();
    	time += currentTime - lastTime;
    	if (time > 1000000) {
    		pomTime++;
    		time -= 1000000;
    	}
    	lastTime = currentTime;
	}

	public void initAll() {
		// Two players on this way of game.
		players = 2;
		// Max count of cards is 10 plus one for accidental add.
		maxCardsCount = 11;

		// Init counters.
		round = -1;
		mode = STARTING_GRAPHIC_MODE;
		startingStep = 0;
		winner = INT_NULL;
		loser = INT_NULL;
		drawedCard = INT_NULL;
		melds = 0;
		orderedCardsPointer = 0;
		handPoints = 0;
		knockersMeldsCounter = 0;
		laydedOffCardsCounter = 0;
		endMessage = INT_NULL;
		
		// Init cursor.
	    initCursor();

		// Init dealer and leader.
		initDealerAndLeader();
		// Which card is selected.
		initSelectedCard();
		// Init scores.
		initAllScores();
		// Init arrays.
		initArrays();
		// Init counters.
		initCounters();

		// Initially not waiting for player.
		isWaitingForPlayer = false;
		// Drawing from discard pile.
		isDrawedFromDiscard = false;
		// Rules and scoring dialog on/off.
		isRulesScoring = false;
		// Knocking mode on/off.
		isKnock = false;
	}
	
	public void initArrays() {

    	// Init cards in deck.
    	ALL_CARDS = new byte[52];
    	// Init cards in discard pile.
    	DISCARD_PILE = new byte[52];
    	// Init cards in stock pile.
    	STOCK_PILE = new byte[52];
    	// Init cards.
    	CARDS = new byte[players * maxCardsCount];
    	// Init card states.
    	ACTIVE_CARDS = new byte[players * maxCardsCount];
    	// Init melds.
    	MELDS = new byte[players * maxCardsCount];
    	// Init cards count.
    	CARDS_COUNT = new byte[players];
    	// Init melds count.
    	MELDS_COUNT = new byte[players];
    	// Init ordered cards.
    	ORDERED_CARDS = new byte[maxCardsCount];
    	// Init knocker's melded cards.
    	KNOCKERS_MELDED_CARDS = new byte[players * maxCardsCount];
    	// Init knocker's melds.
    	KNOCKERS_MELDS = new byte[players * maxCardsCount];
    	// Init laded off cards.
    	LAYDED_OFF_CARDS = new byte[players * maxCardsCount];
    	
    	for (int i = 0; i < ALL_CARDS.length; i++) {
    		ALL_CARDS[i] = (byte)i;
    		DISCARD_PILE[i] = INT_NULL;
    		STOCK_PILE[i] = INT_NULL;
    	}
    	
    	for (int i = 0; i < CARDS.length; i++) {
    		CARDS[i] = INT_NULL;
    		if (i % maxCardsCount == maxCardsCount - 1) {
    			ACTIVE_CARDS[i] = INACTIVE;
    		} else {
    			ACTIVE_CARDS[i] = ACTIVE;
    		}
    		MELDS[i] = INT_NULL;
    	}
    	
    	for (int i = 0; i < players; i++) {
    		CARDS_COUNT[i] = 0;
    		MELDS_COUNT[i] = 0;
    	}    	
    	
    	for (int i = 0; i < maxCardsCount; i++) {
    		ORDERED_CARDS[i] = INT_NULL;
    	}

    	for (int i = 0; i < players * maxCardsCount; i++) {
    		KNOCKERS_MELDED_CARDS[i] = INT_NULL;
    		KNOCKERS_MELDS[i] = INT_NULL;
    		LAYDED_OFF_CARDS[i] = INT_NULL;
    	}
	}

	public void initCounters() {
		discardPileCounter = 0;
		stockPileCounter = 0;
	}

	@Override
	public void beforeInteruption() {
		pause();
		MainCanvas.soundManager.pauseAll();
	}

	@Override
	public void afterInteruption() {
		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
	    	MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
	}

}
