package sk.minotra.cards.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.RandomNum;
import sk.minotra.cards.util.Rectangle;

public class ScreenGinRummy implements IScreen {

	private byte INT_NULL = -128;
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;
	/** players parameters */
	private int players;
	private int maxCardsCount;
	private byte[] CARDS;
	private byte[] CARDS_COUNT;
	private byte[] ACTIVE_CARDS;
	private int[] POINTS;
	private int[] HANDS;
	private int[] GAMES;

	/** round parameters */
	private byte[] STOCK_PILE;
	private byte[] DISCARD_PILE;
	private byte[] ALL_CARDS;
	private int stockPileCounter;
	private int discardPileCounter;
	private int round;

	private int drawedCard;
	private int endMessage;
	private int winner;
	private int loser;
	boolean isDrawedFromDiscard;
	boolean isLoser;

	private int firstPlayerDealer;
	private int firstRivalDealer;
	private int firstDrawCard;
	private int firstSubmitMelds;
	private int firstDiscardedCard;
	private int firstReceivedCard;

	private int startingStep;
	private int tutorialCounter;
	private int drawCardCounter;
	private int dealer;
	private int leader;
	private int handPoints;
	private byte[] MELDS;
	private int actualPlayer;
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isTutorial8Counting;
	boolean isWaitingForPlayer;
	boolean isKnock;
	
	private int mode;

	private Rectangle[] rectCards;
	private Rectangle rectStockPile;
	private Rectangle rectDiscardPile;
	private Rectangle[] rectDeadwoods;
	private Rectangle[] rectMelds;
	Dialog dialog;
	GFont fontWhite;
	Scoring scoring;
	Image imgControlsBarNew;
	private Rectangle[] rectScoreInfos;
	boolean isRulesScoring;
	private Rectangle rectPreparedText;
	private PreparedText preparedText;
	private int fontHeight;
	private int dialogCenterY;

	private int centerX;
	private int centerY;
	Sprite sprIcons;
	private Rectangle rectControls;
	private int controlsX2Out;
	private int controlsX2In;
	private int controlsY;
	Sprite sprCardsSmall;
	Sprite sprCardsMedium;
	private int statusBarHeight;
	private int scoreInfoHeight;

	private String tutorialText1;
	private String tutorialText2;
	private String tutorialText3;
	private String tutorialText4;
	private String tutorialText5;
	private String tutorialText6;
	private String tutorialText7;
	private String tutorialText8;

	boolean isSlidingAllIn;
	boolean isSlidingAllOut;
	boolean isSlidingIn;
	boolean isSlidingOut;
	boolean isPressed;
	boolean isPressedProfile;

	public void redealCards() {
		mode = 0;
		initParams();
		initDialog();
		initOtherScores();
		initSelectedCard();
		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isWaitingForPlayer = false;
		isDrawedFromDiscard = false;
		isRulesScoring = false;
		isKnock = false;
		isLoser = false;
		endMessage = INT_NULL;
		startingStep = 0;
		handPoints = 0;
		actualPlayer = leader;
		closeRulesScoringDialog();
		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	public void dealCards() {
		initArrays();
		initCounters();
		shuffleCards();
		for (int i = 0; i < (players * (maxCardsCount - 1)); i++) {
			int player = i % players;
			CARDS[(player * maxCardsCount) + CARDS_COUNT[player]] = ALL_CARDS[i];
			CARDS_COUNT[player]++;
		}
		initStockPile();
	}

	public void shuffleCards() {
		int[] POM = new int[ALL_CARDS.length];
		int i;
		for (i = 0; i < ALL_CARDS.length; i++) {
			POM[i] = INT_NULL;
		}

		for (i = 0; i < ALL_CARDS.length; i++) {
			int rand = RandomNum.getRandomUInt(ALL_CARDS.length);
			while (POM[rand] != INT_NULL) {
				if (rand == ALL_CARDS.length - 1) {
					rand = 0;
				} else {
					rand++;
				}
			}
			POM[rand] = ALL_CARDS[i];
			ALL_CARDS[i] = INT_NULL;
		}
		for (i = 0; i < ALL_CARDS.length; i++) {
			ALL_CARDS[i] = (byte) POM[i];
		}
	}

	public void discardCard(int mCardPosition) {
		isWaitingForPlayer = false;
		initSlidingOut();
		DISCARD_PILE[discardPileCounter] = CARDS[mCardPosition];
		discardPileCounter++;
		CARDS[mCardPosition] = INT_NULL;
		ACTIVE_CARDS[mCardPosition] = INACTIVE;
		drawedCard = INT_NULL;
		orderCards(actualPlayer);
		int playersDeadwood = countDeadwood(actualPlayer);
		if (playersDeadwood == 0) {
			initGinCounter();
		} else {
			if (playersDeadwood <= 10) {
				mode = 5;
				setButtons();
				if (actualPlayer == 0) {
					initPlayersTurn();
				} else {
					if (RandomNum.getRandomUInt(2) == 1) {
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

	public void continueAfterDiscard() {
		mode = 2;
		checkNextPlayerTurn();
	}

	public void initDiscardPile() {
		stockPileCounter--;
		DISCARD_PILE[discardPileCounter] = STOCK_PILE[stockPileCounter];
		discardPileCounter++;
		STOCK_PILE[stockPileCounter] = INT_NULL;
		if ((mode != 1) && (mode != 0)) {
			mode = 2;
			setButtons();
		}
	}

	public void takeDiscard() {
		initSlidingOut();
		playSoundMoveCard();
		drawedCard = INT_NULL;
		isWaitingForPlayer = false;
		discardPileCounter--;
		drawedCard = DISCARD_PILE[discardPileCounter];
		DISCARD_PILE[discardPileCounter] = INT_NULL;			
		CARDS[(actualPlayer * maxCardsCount) + (maxCardsCount - 1)] = (byte) drawedCard;
		ACTIVE_CARDS[(actualPlayer * maxCardsCount) + (maxCardsCount - 1)] = ACTIVE;
		isDrawedFromDiscard = true;
		orderCards(actualPlayer);
		if (actualPlayer == 0) {
			mode = 3;
			initAfterDrawCardCounter();
		} else {
			mode = 4;
			initAfterDrawCardCounter();
		}
	}

	public void initStockPile() {
		for (int i = (players * (maxCardsCount - 1)); i < ALL_CARDS.length; i++) {
			STOCK_PILE[stockPileCounter] = ALL_CARDS[i];
			stockPileCounter++;
		}
	}

	public void takeStockCard() {
		initSlidingOut();
		playSoundMoveCard();
		drawedCard = INT_NULL;
		isWaitingForPlayer = false;
		if (stockPileCounter > 0) {
			stockPileCounter--;
			drawedCard = STOCK_PILE[stockPileCounter];
			STOCK_PILE[stockPileCounter] = INT_NULL;	
			CARDS[(actualPlayer * maxCardsCount) + (maxCardsCount - 1)] = (byte) drawedCard;
			ACTIVE_CARDS[(actualPlayer * maxCardsCount) + (maxCardsCount - 1)] = ACTIVE;
			isDrawedFromDiscard = false;
			orderCards(actualPlayer);
			if (actualPlayer == 0) {
				mode = 3;
				initAfterDrawCardCounter();
			} else {
				mode = 4;
				initAfterDrawCardCounter();
			}
		}
	}

	public void nextPlayer() {
		initAnimation();
		if (stockPileCounter <= 2) {
			endOfStock();
		} else {
			actualPlayer++;
			if (actualPlayer == players) {
				actualPlayer = 0;
			}
			if (actualPlayer == leader
					|| (actualPlayer != leader && mode != 1)) {
				mode = 2;
				setButtons();
			}
			if (actualPlayer == 0) {
				if ((round == 1) && actualPlayer != leader
						&& mode == 1 && firstRivalDealer == 0) {
					initTutorialCounter(2);
				} else if ((round == 0) && (mode != 1)
						&& firstDrawCard == 0) {
					initTutorialCounter(3);
				} else {
					initPlayersTurn();
				}
			} else {
				initDrawCardCounter();
				drawCardCounter >>= 1;
			}
		}
	}

	public void endOfStock() {
		mode = 9;
		setButtons();
		initPlayersTurn();
	}

	public void restartRound() {
		mode = 0;
		setButtons();
		dealCards();
		orderCards();
		initAfterNewRoundCounter();
	}

	/**
	 * adds hand points to the round winner and ends the game once someone reaches 100
	 */
	public void endOfRound() {
		mode = 10;
		setButtons();
		initCursor();
		POINTS[winner] += handPoints;
		HANDS[winner]++;
		evaluateScore();
		boolean isEnd = false;
		for (int i = 0; i < players; i++) {
			if (POINTS[i] >= 100) {
				isEnd = true;
				break;
			}
		}
		if (isEnd) {
			endOfGame();
		} else {
			initAfterEndOfRoundCounter();
		}
	}

	public void evaluateScore() {
		isLoser = true;
		int j;
		if (winner == 0) {
			isLoser = false;
		}
		j = !isLoser ? 1 : 0;
		scoring.evaluate(2, (j != 0));
	}

	public void addGamesWon() {
		isLoser = true;
		if (winner == 0) {
			isLoser = false;
			RMSObjects.createRMSConnect(1);
			if (!RMSObjects.rmsConnects[1].isExist()) {
				RMSObjects.rmsConnects[1].create();
			}
			if (RMSObjects.rmsConnects[1].load()) {
				RMSObjects.scores.addGamesWon(2);
				RMSObjects.rmsConnects[1].save();
			}
			RMSObjects.freeRMSConnect(1);
		}
	}

	/**
	 * adds game and hand bonuses and picks the winner and the loser
	 */
	public void endOfGame() {
		int bestPlayer;
		mode = 11;
		bestPlayer = 0;
		for (int i = 0; i < players; i++) {
			if (POINTS[i] > POINTS[bestPlayer]) {
				bestPlayer = i;
			}
		}
		POINTS[bestPlayer] += 100;
		for (int i = 0; i < players; i++) {
			POINTS[i] += (HANDS[i] * 20);
		}
		winner = 0;
		loser = 0;
		for (int i = 0; i < players; i++) {
			if (POINTS[i] > POINTS[winner]) {
				winner = i;
			}
			if (POINTS[i] < POINTS[loser]) {
				loser = i;
			}
		}
		GAMES[winner]++;
		addGamesWon();
		initAfterEndOfGameCounter();
	}

	/**
	 * initialize dealer and leader
	 */
	public void initDealerAndLeader() {
		dealer = 0;
		leader = -1;
		actualPlayer = 0;
	}

	/**
	 * calculate dealer and leader
	 */
	public void nextDealerAndLeader() {
		dealer = (dealer + 1) % players;
		leader = (dealer + 1) % players;
		actualPlayer = leader;
	}

	/**
	 * resets game parameters and starts new round
	 */
	public void newRound() {
		mode = 0;
		initUsedJokers();
		initDialog();
		initOtherScores();
		initSelectedCard();
		nextDealerAndLeader();
		isWaitingForPlayer = false;
		isDrawedFromDiscard = false;
		isRulesScoring = false;
		isKnock = false;
		isLoser = false;
		endMessage = INT_NULL;
		startingStep = 0;
		round++;
		handPoints = 0;
		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	public void startDealing() {
		playSoundMoveCard();
		startingStep = 1;
		initAfterDealingCounter();
	}

	public void afterDealing() {
		playSoundFlipCard();
		initDiscardPile();
		startingStep = 2;
		initAfterNewRoundCounter();
	}

	/**
	 * starts the first turn, either the player's or the rival's
	 */
	public void afterNewRound() {
		startingStep = 3;
		mode = 1;
		initAnimation();
		if (leader == 0) {
			if ((round == 0) && (firstPlayerDealer == 0)) {
				initTutorialCounter(1);
			} else {
				initPlayersTurn();
			}
		} else {
			initDrawCardCounter();
		}
	}

	/**
	 * init player's turn variables
	 */
	public void initPlayersTurn() {
		if (!isRulesScoring) {
			initCursor();
		}
		setButtons();
		isWaitingForPlayer = true;
		initSlidingIn();
	}

	public void initTutorialCounter(int tutorial) {
		setDialog(0);
		prepareTutorialText(tutorial);
		openDialog();
		tutorialCounter = 300;
		switch (tutorial) {
		case 1:
			firstPlayerDealer = 1;			
			isTutorial1Counting = true;
			break;
		case 2:
			firstRivalDealer = 1;			
			isTutorial2Counting = true;
			break;
		case 3:
			firstDrawCard = 1;			
			isTutorial3Counting = true;
			break;
		case 4:
			firstReceivedCard = 1;			
			isTutorial4Counting = true;
			break;
		case 5:
			isTutorial5Counting = true;
			break;
		case 6:
			isTutorial6Counting = true;
			break;
		case 7:
			firstDiscardedCard = 1;			
			isTutorial7Counting = true;
			break;
		case 8:
			firstSubmitMelds = 1;
			isTutorial8Counting = true;
			break;
		}
	}

	public void calculateTutorialCounter() {
		if (tutorialCounter > 0) {
			tutorialCounter--;
			if (tutorialCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			if (isTutorial1Counting) {
				isTutorial1Counting = false;
				firstPlayerDealer = 2;				
				initPlayersTurn();
			} else if (isTutorial2Counting) {
				isTutorial2Counting = false;
				firstRivalDealer = 2;				
				initPlayersTurn();
			} else if (isTutorial3Counting) {
				isTutorial3Counting = false;
				firstDrawCard = 2;				
				initPlayersTurn();
			} else if (isTutorial4Counting) {
				isTutorial4Counting = false;
				firstReceivedCard = 2;				
				initTutorialCounter(5);
			} else if (isTutorial5Counting) {
				isTutorial5Counting = false;
				initTutorialCounter(6);
			} else if (isTutorial6Counting) {
				isTutorial6Counting = false;
				initPlayersTurn();
			} else if (isTutorial7Counting) {
				isTutorial7Counting = false;
				firstDiscardedCard = 2;				
				nextPlayer();
			} else if (isTutorial8Counting) {
				isTutorial8Counting = false;
				firstSubmitMelds = 2;				
				int playersDeadwood = countDeadwood(actualPlayer);
				if (playersDeadwood == 0) {
					gin();
				} else {
					knock();
				}				
			}
		}
	}

	public void prepareTutorialText(int tutorial) {
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int i = dialog.getTop() - (fontHeight >> 1);
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5),
				0);
		preparedText = new PreparedText(fontWhite);
		switch (tutorial) {
		case 1:
			preparedText.prepareText(tutorialText1, rectPreparedText.width);
			break;
		case 2:
			preparedText.prepareText(tutorialText2, rectPreparedText.width);
			break;
		case 3:
			preparedText.prepareText(tutorialText3, rectPreparedText.width);
			break;
		case 4:
			preparedText.prepareText(tutorialText4, rectPreparedText.width);
			break;
		case 5:
			preparedText.prepareText(tutorialText5, rectPreparedText.width);
			break;
		case 6:
			preparedText.prepareText(tutorialText6, rectPreparedText.width);
			break;
		case 7:
			preparedText.prepareText(tutorialText7, rectPreparedText.width);
			break;
		case 8:
			preparedText.prepareText(tutorialText8, rectPreparedText.width);
			break;			
		}
		int textHeight = preparedText.getTextHeight();
		int height = textHeight + fontHeight;
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		int top = dialogCenterY - (height >> 1);
		int centerX = MainCanvas.WIDTH >> 1;
		dialog.set(centerX, width, height, top);
		int textTop = dialog.getCenterY() - (textHeight >> 1);
		rectPreparedText = new Rectangle(dialog.getOpenedLeft()
				+ (MainCanvas.WIDTH >> 6), textTop, width
				- (MainCanvas.WIDTH >> 5), textHeight);
	}

	public void initControls() {
		int controlsWidth = sprIcons.getWidth();
		int controlsHeight = sprIcons.getHeight();
		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - controlsWidth;
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1)
				- (sprIcons.getHeight() >> 1);
		rectControls = new Rectangle(controlsX2Out, controlsY, controlsWidth,
				controlsHeight);
	}

	public void initScoreInfos() {
		rectScoreInfos = new Rectangle[players];
		int x = MainCanvas.WIDTH / 120;
		int width = MainCanvas.WIDTH - (x << 1);
		int height = scoreInfoHeight;
		int y = rectCards[0].getBottom() + (height >> 2);
		rectScoreInfos[0] = new Rectangle(x, y, width, height);
		rectScoreInfos[1] = new Rectangle(x,
				statusBarHeight + (height >> 3), width, height);
	}

	/**
	 * initialize cards positions and shift the player's melds apart from the deadwood
	 */
	public void updateCardsPositions() {
		initCardsPositions();
		int meldsCount = 0;
		int i;
		for (i = 0; i < maxCardsCount; i++) {
			if ((MELDS[i]) != INT_NULL) {
				meldsCount++;
			}
		}
		if (meldsCount > 0) {
			int pom = (rectCards[1].x - rectCards[0].x) >> 1;
			for (i = 0; i < maxCardsCount; i++) {
				if (MELDS[i] == INT_NULL) {
					rectCards[i].x += pom;
				} else {
					rectCards[i].x -= pom;
				}
			}
		}
	}

	public void initCardsPositions() {
		rectCards = new Rectangle[(players * maxCardsCount)];
		int[] shiftY = new int[players];
		int[] shiftX = new int[players];
		int[] spaceX = new int[players];
		int width = MainCanvas.WIDTH;
		int width1_2 = MainCanvas.WIDTH >> 1;
		int pomShiftY = scoreInfoHeight
				+ ((scoreInfoHeight / 3) + (scoreInfoHeight >> 3));
		int cardWidth = sprCardsSmall.getWidth();
		int cardHeight = sprCardsSmall.getHeight();
		int cardsWidth = cardWidth * maxCardsCount;
		shiftY[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight()
				- sprCardsSmall.getHeight() - pomShiftY;
		if ((width - cardsWidth) - cardWidth > 4) {
			spaceX[0] = cardWidth;
			shiftX[0] = width1_2 - (cardsWidth >> 1);
		} else {
			spaceX[0] = (width - (cardWidth << 1) - 4) / (maxCardsCount - 1);
			shiftX[0] = width1_2
					- (((spaceX[0] * (maxCardsCount - 1)) + cardWidth) >> 1);
		}
		int i;
		for (i = 0; i < maxCardsCount; i++) {
			rectCards[i] = new Rectangle(shiftX[0] + (spaceX[0] * i), shiftY[0], cardWidth,
					cardHeight);
		}

		shiftY[1] = statusBarHeight + scoreInfoHeight + (scoreInfoHeight >> 2);
		if ((width1_2 - cardsWidth) > 4) {
			spaceX[1] = cardWidth;
			shiftX[1] = width1_2 - (cardsWidth >> 1);
		} else {
			spaceX[1] = (width1_2 - cardWidth - 4) / (maxCardsCount - 1);
			shiftX[1] = width1_2
					- (((spaceX[1] * (maxCardsCount - 1)) + cardWidth) >> 1);
		}

		for (i = 0; i < maxCardsCount; i++) {
			rectCards[maxCardsCount + i] = new Rectangle(shiftX[1] + (spaceX[1] * i), shiftY[1],
					cardWidth, cardHeight);
		}

		cardWidth = sprCardsMedium.getWidth();
		cardHeight = sprCardsMedium.getHeight();
		centerX = MainCanvas.WIDTH >> 1;
		int cardsDownY = rectCards[0].y;
		int cardsUpY = rectCards[maxCardsCount].getBottom();
		centerY = ((cardsDownY - cardsUpY) >> 1) + cardsUpY - (fontHeight >> 2);
		int x = (centerX >> 1) - (cardWidth >> 1);
		int y = (centerY - (cardHeight >> 1));
		rectStockPile = new Rectangle(x, y, cardWidth, cardHeight);
		x = centerX - (cardWidth >> 1);
		rectDiscardPile = new Rectangle(x, y, cardWidth, cardHeight);
	}

	public void initMeldsPositions() {
		rectDeadwoods = new Rectangle[players * maxCardsCount];
		rectMelds = new Rectangle[players * maxCardsCount];
		int width = rectCards[0].width;
		int height = rectCards[0].height;
		int i;
		int j;
		for (i = 0; i < maxCardsCount; i++) {
			rectDeadwoods[i] = new Rectangle(rectCards[i].x, rectCards[i].y,
					width, height);
		}
		for (i = 1; i < players; i++) {
			for (j = 0; j < maxCardsCount; j++) {
				rectDeadwoods[(maxCardsCount * i) + j] = new Rectangle(
						rectCards[j].x, rectCards[(maxCardsCount * i) + j].y,
						width, height);
			}
		}
		for (i = 0; i < maxCardsCount; i++) {
			rectMelds[i] = new Rectangle(rectDeadwoods[i].x, rectDeadwoods[i].y
					- height - (height >> 4), width, height);
		}
		for (i = maxCardsCount; i < (players * maxCardsCount); i++) {
			rectMelds[i] = new Rectangle(rectDeadwoods[i].x, rectDeadwoods[i].y
					+ height + (height >> 4), width, height);
		}
	}
}
