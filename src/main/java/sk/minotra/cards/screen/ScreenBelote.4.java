package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.StatusBar;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.Rectangle;

public class ScreenBelote implements IScreen {

	public final static byte[] CARDS_ORDER_SPADES;

	public final static byte[] CARDS_ORDER_CLUBS;

	public final static byte[] CARDS_ORDER_HEARTS;

	public final static byte[] CARDS_ORDER_DIAMONDS;

	public final static byte[] TRUMP_SUIT_ORDER;

	/** indicates the state of the card */
	private byte[] ACTIVE_CARDS;

	/** all the played and non-played cards of all players */
	private byte[] CARDS;

	/** the number of cards of each player */
	private byte[] CARDS_COUNT;

	private byte[] CARDS_ORDER_TRUMP_SUIT;

	/** the card suits */
	private byte[] CARD_SUITS;

	private byte[] CLUBS_COUNT;

	private byte[] DIAMONDS_COUNT;

	private byte[] HEARTS_COUNT;

	private byte[] SPADES_COUNT;

	/** cards from the kitty */
	private byte[] STOCK;

	/** the player who has the turn */
	private int actualPlayer;

	// COUNTERS FOR WAITING TIME
	private int afterBiddingCounter;

	private int afterEndOfGameCounter;

	private int afterEndOfRoundCounter;

	private int afterEndOfTrickCounter;

	private int afterFirstTrickCounter;

	private int beloteK;

	private int beloteMeldCount;

	private int belotePlayer;

	private int beloteQ;

	private int bid;

	/** the team of the declarer */
	private int declarers;

	private int endMessageCounter;

	private int endOfRoundCounter;

	private int firstPlay;

	private int firstSecondBidding;

	private int firstSelectCard;

	private int fontHeight;

	// FONTS
	GFont fontPurple;
	GFont fontWhite;
	GFont fontWhiteBig;

	// IMAGES
	Image imgCardShadowMedium;
	Image imgCardShadowSmall;
	Image imgControlsBarNew;
	Image imgStatusBar;

	/** is counting after bidding */
	boolean isAfterBiddingCounting;

	/** boolean indicating that end of game is counting */
	boolean isAfterEndOfGameCounting;

	/** boolean indicating that end of round is counting */
	boolean isAfterEndOfRoundCounting;

	/** boolean indicating that end of trick is counting */
	boolean isAfterEndOfTrickCounting;

	boolean isAfterFirstTrickCounting;

	/** boolean indicating that end message is counting */
	boolean isEndMessageCounting;

	/** boolean indicating that end of round is counting */
	boolean isEndOfRoundCounting;

	/** is the screen actually loading */
	boolean isLoading;

	/** is counting before a new trick */
	boolean isNewTrickCounting;

	/** if we are showing rules and scoring */
	boolean isRulesScoring;

	/** is counting selecting bid */
	boolean isSelectBidCounting;

	boolean isTutorial1Counting;

	boolean isTutorial2Counting;

	boolean isTutorial3Counting;

	boolean isTutorial4Counting;

	boolean isTutorial5Counting;

	boolean isTutorial6Counting;

	/** is actually waiting for player */
	boolean isWaitingForPlayer;

	/** the trick's leader */
	private int leader;

	/** the number of maximum cards that one player can have */
	private int maxCardsCount;

	/** the game mode */
	private int mode;

	private int newTrickCounter;

	/** the next screen where to go */
	private int nextScreen;

	/** the number of players in this game */
	private int players;

	/** preparedText object for rules and scoring */
	private PreparedText preparedTextRulesScoring;

	/** timer for quitting the screen */
	private int quitCounter;

	private Rectangle[] rectBtn;

	private Rectangle[] rectCardSuits;

	private Rectangle[] rectCards;

	private Rectangle rectControls;

	private Rectangle rectPreparedTextRulesScoring;

	private Rectangle rectProfileBtn;

	Dialog rulesScoringDialog;

	/** text for rules and scoring */
	private String rulesScoringText;

	private int scoreInfoHeight;

	/** the width of the scroller */
	private int scrollerWidth;

	private int selectBidCounter;

	/** stores the value of the selected graphical item */
	private int selectedButton;

	private int selectedCard;

	private int selectedCardPosition;

	private int selectedSuit;

	/** shadow offsets of the medium and small cards */
	private int shadowShiftMediumX;

	private int shadowShiftMediumY;

	private int shadowShiftSmallX;

	private int shadowShiftSmallY;

	Sprite sprStatusBarWindow;

	StatusBar statusBar;

	private int stockCounter;

	/** the suit of the trump card */
	private int trumpSuit;

	private int tutorialCounter;

	private byte INT_NULL = -128;

	private byte ACTIVE = 1;

	MainCanvas mainCanvas;

	/** variable for pushing the textArea up and down */
	private int textShift;

	/** is currently sliding all in */
	boolean isSlidingAllIn;

	/** is currently sliding all out */
	boolean isSlidingAllOut;

	/** is currently sliding in */
	boolean isSlidingIn;

	/** is currently sliding out */
	boolean isSlidingOut;

	/** once it was pressed by stylus and not released since then */
	boolean isPressed;

	/** the profile button was pressed and not released since then */
	boolean isPressedProfile;

	public void speedUp() {
		if (isSelectBidCounting) {
			closeDialog();
			if (selectBidCounter > 5)
				selectBidCounter = 5;
		}
		if (isAfterBiddingCounting) {
			closeDialog();
			if (afterBiddingCounter > 5)
				afterBiddingCounter = 5;
		}
		if (isAfterFirstTrickCounting) {
			closeDialog();
			if (afterFirstTrickCounter > 5)
				afterFirstTrickCounter = 5;
		}
		if (isNewTrickCounting) {
			closeDialog();
			if (actualPlayer == 0) {
				if (newTrickCounter > 5) {
					newTrickCounter = 5;
				} else if (newTrickCounter > 50) {
					newTrickCounter = 50;
				}
			}
		}
		if (isEndOfRoundCounting) {
			closeDialog();
			if (endOfRoundCounter > 5)
				endOfRoundCounter = 5;
		}
		if (isAfterEndOfTrickCounting) {
			closeDialog();
			if (afterEndOfTrickCounter > 5)
				afterEndOfTrickCounter = 5;
		}
		if (isAfterEndOfRoundCounting) {
			closeDialog();
			if (afterEndOfRoundCounter > 5)
				afterEndOfRoundCounter = 5;
		}
		if (isAfterEndOfGameCounting) {
			closeDialog();
			if (afterEndOfGameCounter > 5)
				afterEndOfGameCounter = 5;
		}
		if (isEndMessageCounting && endMessageCounter < 95) {
			closeDialog();
			if (endMessageCounter > 5)
				endMessageCounter = 5;
		}
		if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting
				|| isTutorial4Counting || isTutorial5Counting
				|| isTutorial6Counting) {
			closeDialog();
			if (tutorialCounter > 5) {
				tutorialCounter = 5;
			}
		}
	}

	@Override
	public void keyReleased(int keyName) {
		// left soft key
		if (keyName == -7) {
			playSoundControls();
			switchScreen(0);
		}
	}

	// for all models
	public void accept() {
		switch (mode) {
		case 1:
			if (trumpSuit == INT_NULL) {
				trumpSuit = getSuit(STOCK[stockCounter - 1]);
				setTrumpSuit();
			}
			break;
		case 2:
			closeDialog();
			if (trumpSuit == INT_NULL) {
				trumpSuit = CARD_SUITS[selectedSuit];
				setTrumpSuit();
			}

			break;
		}

	}

	public void setTrumpSuit() {

		if (actualPlayer == 0) {
			bid = 1;
			isWaitingForPlayer = false;
			initSlidingOut();
		}
	
		declarers = actualPlayer % 2;
		CARDS_ORDER_TRUMP_SUIT = new byte[TRUMP_SUIT_ORDER.length];
		switch (trumpSuit) {
		case 0:
			for (int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_SPADES[TRUMP_SUIT_ORDER[i]];
			}
			break;
		case 1:
			for (int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_CLUBS[TRUMP_SUIT_ORDER[i]];
			}
			break;
		case 2:
			for (int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_HEARTS[TRUMP_SUIT_ORDER[i]];
			}
			break;
		case 3:
			for (int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_DIAMONDS[TRUMP_SUIT_ORDER[i]];
			}
			break;
		}

		// the stock card goes to the player who chose the trump
		byte stockCard = STOCK[stockCounter - 1];
		int pom = actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer];
		CARDS[pom] = stockCard;
		ACTIVE_CARDS[pom] = ACTIVE;
		CARDS_COUNT[actualPlayer]++;
		STOCK[stockCounter - 1] = INT_NULL;

		stockCounter--;
		switch (getSuit(stockCard)) {
		case 0:
			SPADES_COUNT[actualPlayer]++;
			break;

		case 1:
			CLUBS_COUNT[actualPlayer]++;
			break;

		case 2:
			HEARTS_COUNT[actualPlayer]++;
			break;

		case 3:
			DIAMONDS_COUNT[actualPlayer]++;
			break;
		}
		orderCards(actualPlayer);
		setBeloteRebelote();

		initAfterBiddingCounter();
	}

	public void initBeloteRebelote() {
		beloteMeldCount = 0;
		belotePlayer = INT_NULL;
		beloteK = INT_NULL;
		beloteQ = INT_NULL;
	}

	public void setBeloteRebelote() {
		// finds the player holding both the king and the queen of trumps
		for (int i = 0; i < players; i++) {
			int count = 0;
			for (int j = i * maxCardsCount; j < (i * maxCardsCount + maxCardsCount)
					&& (CARDS[j] != CARDS_ORDER_TRUMP_SUIT[8] && CARDS[j] != CARDS_ORDER_TRUMP_SUIT[7]
					|| ++count!=2); j++) {
			}
			if (count == 2) {
				belotePlayer = i;
				beloteK = CARDS_ORDER_TRUMP_SUIT[8];
				beloteQ = CARDS_ORDER_TRUMP_SUIT[7];
				return;
			}

		}
	}

	// for mode 1
	public void pass() {
		closeDialog();
		initSelectBidCounter();
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (isPressed || isSlidingAllOut) {
			return;
		}
		if (rectControls.contains(x, y)) {
			isPressed = true;
			playSoundControls();
			switchScreen(0);
			return;
		}
		if (rectProfileBtn.contains(x, y)) {
			playSoundConfirm();
			isPressed = true;
			isPressedProfile = true;
			return;
		}
		if (isRulesScoring) {
			if (rectBtn[0].contains(x, y)) {
				playSoundConfirm();
				rulesScoring();
				return;
			}
			return;
		}
		if (isSlidingOut) {
			return;
		}
		if (isWaitingForPlayer) {
			if (rectBtn[0].contains(x, y)) {
				playSoundConfirm();
				selectedButton = 0;
				rulesScoring();
				return;
			}
			switch (mode) {
			case 1:
				pointerPressedModeFirstBidding(x, y);
				break;
			case 2:
				pointerPressedModeSecondBidding(x, y);
				break;
			case 4:
			case 5:
				pointerPressedModeTricks(x, y);
				break;
			case 7:
				pointerPressedModeEndOfRound(x, y);
				break;
			case 8:
				pointerPressedModeEndOfGame(x, y);
				break;
			default:
			}
		} else {
			speedUp();
			return;
		}

	}

	public void pointerPressedModeFirstBidding(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			accept();
			return;
		}
		if (rectBtn[2].contains(x, y)) {
			if (trumpSuit == INT_NULL) {
				playSoundConfirm();
				selectedButton = 2;
				pass();
			} else {
				playSoundBadMove();
				return;
			}
			return;
		}

	}

	public void pointerPressedModeSecondBidding(int x, int y) {
		if (rectBtn[1].contains(x, y)) {// accept
			playSoundConfirm();
			selectedButton = 1;
			accept();
			return;
		}
		if (trumpSuit != INT_NULL) {
			return;
		}
		if (rectBtn[2].contains(x, y)) {// pass
			playSoundConfirm();
			selectedButton = 2;
			pass();
			return;
		}
		for (int i = 0; i < rectCardSuits.length; i++) {
			if (rectCardSuits[i].contains(x, y)) {// pick suit
				playSoundSelectCard();
				selectedSuit = i;
				return;
			}
		}

	}

	public void pointerPressedModeTricks(int x, int y) {
		if (leader == 0) {
			for (int i = maxCardsCount - 1; i >= 0; i--) {
				if (ACTIVE_CARDS[i] == ACTIVE) { // card is selectable
					if (rectCards[i].contains(x, y)) {
						playSoundSelectCard();
						if (selectedCard == CARDS[i]) {
							initSelectedCard();
							break;
						} else {
							selectedCard = CARDS[i];
							selectedCardPosition = i;
							break;
						}
					}
				}
			}
		} else {
			int pom = 0;

			if (!existsCardFromLeadingSuit(leader, actualPlayer)) {
				pom = 1;
			}
			switch (pom) {
			case 0:
				for (int i = maxCardsCount - 1; i >= 0; i--) {
					if (ACTIVE_CARDS[i] == ACTIVE) { // card is selectable
						if (rectCards[i].contains(x, y)) {
							byte[] LEADING_SUIT = getLeadingSuitCards();
							int count = 0;
							for (int j = 0; j < LEADING_SUIT.length; j++) {
								if (CARDS[i] == LEADING_SUIT[j]) {
									playSoundSelectCard();
									if (selectedCard == CARDS[i]) {
										initSelectedCard();
									} else {
										selectedCard = CARDS[i];
										selectedCardPosition = i;
									}
									count++;
									break;
								}
							}
							if (count == 0) {
								playSoundBadMove();
							}
							break;
						}
					}
				}
				break;
			case 1:
				for (int i = maxCardsCount - 1; i >= 0; i--) {
					if (ACTIVE_CARDS[i] == ACTIVE) { // card is selectable
						if (rectCards[i].contains(x, y)) {
							playSoundSelectCard();
							if (selectedCard == CARDS[i]) {
								initSelectedCard();
								break;
							} else {
								selectedCard = CARDS[i];
								selectedCardPosition = i;
								break;
							}
						}
					}
				}
				break;

			}
		}
		if (rectBtn[1].contains(x, y)) { // use card
			if (selectedCard != INT_NULL) {
				playSoundConfirm();
				selectedButton = 1;
				useCard(0, selectedCardPosition);
				return;
			} else {
				playSoundBadMove();
				return;
			}
		}
	}

	public void pointerPressedModeEndOfRound(int x, int y) {
		if (rectBtn[1].contains(x, y)) {// yes
			playSoundConfirm();
			selectedButton = 1;
			initNewRoundCounter();

			return;
		}
	}

	public void pointerPressedModeEndOfGame(int x, int y) {
		if (rectBtn[1].contains(x, y)) {// yes
			playSoundConfirm();
			selectedButton = 1;
			initNewGameCounter();

			return;
		}
	}

	public void profile() {
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, true, 0, 4, 0));
	}

	public void rulesScoring() {
		isPressed = true;
		if (!isRulesScoring) {
			isRulesScoring = true;
			addTime();
			openRulesScoringDialog();
			initSlidingOut();
		} else {
			isRulesScoring = false;
			initTime();
			closeRulesScoringDialog();
			initSlidingIn();

		}

		return;

	}

	public void initRulesScoringDialog() {
		rulesScoringDialog = new Dialog();
		int top = rectBtn[0].getBottom() + fontHeight;
		int height = MainCanvas.HEIGHT - imgControlsBarNew.getHeight()
				- rectBtn[0].getBottom() - (fontHeight << 1);
		int i = MainCanvas.WIDTH < MainCanvas.HEIGHT ? (MainCanvas.WIDTH >> 4)
				: (((MainCanvas.WIDTH - MainCanvas.HEIGHT) >> 1) + (MainCanvas.HEIGHT >> 4));
		int width = MainCanvas.WIDTH - (i << 1)
				- ((scrollerWidth + (scrollerWidth >> 2)));
		rulesScoringDialog.set(width, height, top);
		int left = rulesScoringDialog.getOpenedLeft() + MainCanvas.WIDTH / 60;
		top += MainCanvas.HEIGHT / 80;
		width -= MainCanvas.WIDTH / 12;
		height -= MainCanvas.HEIGHT / 40;
		rectPreparedTextRulesScoring = new Rectangle(left, top, width, height);
		preparedTextRulesScoring = new PreparedText(fontWhite);
		preparedTextRulesScoring.prepareText(rulesScoringText,
				rectPreparedTextRulesScoring.width);
	}

	public void openRulesScoringDialog() {
		if (rulesScoringDialog != null) {
			textShift = 0;
			preparedTextRulesScoring.setTextOffsetY(0);
			rulesScoringDialog.open();
			playSoundTextIn();
		}
	}

	public void closeRulesScoringDialog() {
		if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
			rulesScoringDialog.close();
			playSoundTextOut();
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		if (isPressed) {
			if (isPressedProfile) {
				if (!rectProfileBtn.contains(x, y)) {
					isPressed = false;
					isPressedProfile = false;
				}
			} else {
				if (selectedButton > -1) {
					if (!rectBtn[selectedButton].contains(x, y)) {
						isPressed = false;
					}
				}
			}
		}
		if (isRulesScoring) {
			if (!rectPreparedTextRulesScoring.contains(x, y)) {
				return;
			}
			int pom = MainCanvas.lastPointerPressedY - y;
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
			MainCanvas.lastPointerPressedY = y;
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (isPressed) {
			isPressed = false;
			if (isPressedProfile) {
				switchScreen(1);
			}
		}
	}

	public void switchScreen(int newScreen) {
		nextScreen = newScreen;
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
		initTime();
		initTexts();

		initScoring();
		loadScores();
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

	public void initScroller() {
		scrollerWidth = (MainCanvas.WIDTH * 5) / 240;
		if (scrollerWidth < 3) {
			scrollerWidth = 3;
		}
	}

	public void initTutorial() {
		firstPlay = 0;
		firstSelectCard = 0;
		firstSecondBidding = 0;
	}

	public void initOther() {
		initScoreInfoHeight();

		initCardsPositions();

		initScoreInfos();

		initPlayedCardsPositions();

		initButtons();

		initDialog();

		initRulesScoringDialog();
	}

	public void initScoreInfoHeight() {
		scoreInfoHeight = fontHeight + (fontHeight >> 1);
	}

	public void initStatusBar() {

		statusBar = new StatusBar(4,
				imgStatusBar, sprStatusBarWindow, fontWhiteBig, fontWhite,
				fontPurple);
	}

}
