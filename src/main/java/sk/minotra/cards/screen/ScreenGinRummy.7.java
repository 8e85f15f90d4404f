package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.util.RandomNum;
import sk.minotra.cards.util.Rectangle;

public class ScreenGinRummy implements IScreen{
	public static final byte[] CARDS_ORDER_SPADES;
	public static final byte[] CARDS_ORDER_CLUBS;
	public static final byte[] CARDS_ORDER_HEARTS;
	public static final byte[] CARDS_ORDER_DIAMONDS;
	public static final byte[] DEADWOOD_POINTS;
	
	private byte INT_NULL = -128, ACTIVE = 1, INACTIVE = 0; 
	
	private String[] buttonsText, labels; // Array with texts on the buttons
	private byte[] CARDS, DISCARD_PILE, ORDERED_CARDS, MELDS, ACTIVE_CARDS;
	private int[] RUNS, SETS, CARDS_SHIFTS, BUTTONS_Y, DEADWOODS;
	private int players, maxCardsCount, 
		startDealingCounter, afterDealingCounter, nextPlayerCounter, endOfRoundCounter, restartRoundCounter, layingOffCounter, newRoundCounter, newGameCounter, drawCardCounter, discardPileCounter, discardCardCounter, knockCounter, ginCounter, endMessageCounter, afterLayingOffCounter, afterDrawCardCounter, afterNewRoundCounter, afterEndOfRoundCounter, afterEndOfGameCounter,
		actualPlayer, firstReceivedCard, rectBtnInX, rectRulesScoringBtnInX, rectBtnOutX,
		round, mode, orderedCardsPointer, melds, fontHeight, statusBarHeight, buttonsWidth, buttonsWidthSpace, 
		drawedCard;
	private int[] GAMES, POINTS, HANDS;
	private Rectangle[] rectBtn, rectScoreInfos, rectCards;
	boolean isStartDealingCounting, isAfterDealingCounting, isNextPlayerCounting, isEndOfRoundCounting, isRestartRoundCounting, isLayingOffCounting, isNewRoundCounting, isNewGameCounting, 
		isDrawCardCounting, isDiscardCardCounting, isKnockCounting, isGinCounting, isEndMessageCounting, isAfterLayingOffCounting, isAfterDrawCardCounting, isAfterNewRoundCounting, isAfterEndOfRoundCounting, isAfterEndOfGameCounting,
		isKnock, isWaitingForPlayer, isDrawedFromDiscard;
	private Rectangle rectProfileBtn;
	GFont fontWhite, fontWhiteBig, fontPurple, fontRed;
	Image imgStatusBar, imgBg, imgCardShadowSmall, imgCardShadowMedium, imgCardBlueSmall, imgCardBlueMedium, imgCardGlowSmall, imgCardGlowMedium, imgProfile, imgProfileSelected, imgDealer, imgControlsBar, imgBgNew, imgControlsBarNew,
		imgRulesScoringBtn, imgRulesScoringBtnSelected;
	Sprite sprCardsSmall, sprCardsMedium, sprCardbacksSmall, sprCardbacksMedium, sprIcons, sprStatusBarWindow;
	Sprite sprBtn, sprBtnSelected, sprBtnInactive, sprBtnInactiveSelected;
	Button btn;

	public int[] orderUnmeld(int[] mUnmeld) {
		int POM[] = new int[mUnmeld.length];
		int[] ORDERED_UNMELD = new int[mUnmeld.length];
		for (int i = 0; i < mUnmeld.length; i++) {
			POM[i] = mUnmeld[i];
		}
		int counter = 0;
		for (int i = 0; i < POM.length; i++) {
			int lowestCard = 0;
			for (; POM[lowestCard] == INT_NULL && lowestCard < POM.length - 1; lowestCard++) {}
			for (int j = 0; j < POM.length; j++) {
				if (j != lowestCard) {
					if (POM[j] != INT_NULL) {
						switch (compareCards(POM[j], POM[lowestCard])) {
							case -1:
								lowestCard = j;
								break;
							case 0:
								if (POM[j] < POM[lowestCard]) {
									lowestCard = j;
								}
						}
					}
				}
			}
			ORDERED_UNMELD[counter] = POM[lowestCard];
			counter++;
			POM[lowestCard] = INT_NULL;
		}
		
		return ORDERED_UNMELD;
	}
	
	public void orderMeldedCards(int[] POM, int mPlayer) {
		for (int j = 0; j < melds; j++) {
			int meldSize = 0, k = 0;
			for (k = 0; k < maxCardsCount; k++) {
				if (SETS[k] == j || RUNS[k] == j) {
					meldSize++;
				}
			}
			if (meldSize >= 3) {
				int[] MELD = new int[meldSize];
				int meldPointer = 0;
				for (k = 0; k < maxCardsCount; k++) {
					if (SETS[k] == j || RUNS[k] == j) {
						MELD[meldPointer] = POM[k];
						meldPointer++;
					}
				}
				
				int[] ORDERED_MELD = orderMeld(MELD);
				for (k = 0; k < meldSize; k++) {
					ORDERED_CARDS[orderedCardsPointer] = (byte) ORDERED_MELD[k];
					MELDS[maxCardsCount * mPlayer + orderedCardsPointer] = (byte) j;
					orderedCardsPointer++;
				}
			}
		}
	}
	
	public int[] orderMeld(int[] mMeld) {
		int POM[] = new int[mMeld.length];
		int[] ORDERED_MELD = new int[mMeld.length];
		for (int i = 0; i < mMeld.length; i++) {
			POM[i] = mMeld[i];
		}
		int counter = 0;
		for (int i = 0; i < POM.length; i++) {
			int lowestCard = 0;
			for (; POM[lowestCard] == INT_NULL && lowestCard < POM.length - 1; lowestCard++) {}
			for (int j = 0; j < POM.length; j++) {
				if (j != lowestCard) {
					if (POM[j] != INT_NULL) {
						switch (compareCards(POM[j], POM[lowestCard])) {
							case -1:
								lowestCard = j;
								break;
							case 0:
								if (POM[j] < POM[lowestCard]) {
									lowestCard = j;
								}
						}
					}
				}
			}
			ORDERED_MELD[counter] = POM[lowestCard];
			counter++;
			POM[lowestCard] = INT_NULL;
		}
		
		return ORDERED_MELD;
	}
	
	public int getDeadwoodPoints(int mCard) {
		int suit = getSuit(mCard);
		int deadwoodPoints = 0;
		switch (suit) {
			case 0:
				for (int i = 0; i < CARDS_ORDER_SPADES.length; i++) {
					if (CARDS_ORDER_SPADES[i] == mCard) {
						deadwoodPoints = DEADWOOD_POINTS[i];
					}
				}
				break;
			case 1:
				for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++) {
					if (CARDS_ORDER_CLUBS[i] == mCard) {
						deadwoodPoints = DEADWOOD_POINTS[i];
					}
				}
				break;
			case 2:
				for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++) {
					if (CARDS_ORDER_HEARTS[i] == mCard) {
						deadwoodPoints = DEADWOOD_POINTS[i];
					}
				}
				break;
			case 3:
				for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++) {
					if (CARDS_ORDER_DIAMONDS[i] == mCard) {
						deadwoodPoints = DEADWOOD_POINTS[i];
					}
				}
				break;
		}
		
		return deadwoodPoints;	
	}
	
	public int[] order(int[] array) {
		boolean isChanged = true;
		while (isChanged) {
			isChanged = false;
			for (int i = 0; i < array.length - 1; i++) {
				switch (compareCards(array[i], array[i + 1])) {
					case 1:
						int pom = array[i + 1];
						array[i + 1] = array[i];
						array[i] = pom;
						isChanged = true;
						break;
				}
			}
		}
		
		return array;
	}
	
	public void drawCard() {
		int card = DISCARD_PILE[discardPileCounter - 1], suit = getSuit(card);
		boolean isSuitable = false;
		for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
			if (ACTIVE_CARDS[i] == ACTIVE) {
				if (compareCards(CARDS[i], card) == 0) {
					isSuitable = true;
				}
				if (!isSuitable) {
					if (getSuit(CARDS[i]) == suit) {
						if (CARDS[i] == card - 1 || CARDS[i] == card + 1) {
							isSuitable = true;
						}
					}
				}
				if (isSuitable) {
					takeDiscard();
					break;
				}
			}
		}
		if (!isSuitable) {	
			switch (mode) {
				case 1:
					this.setDialog(0);
					this.openDialog();
					checkNextPlayerTurn();
					break;
				case 2:
					takeStockCard();
					break;
			}
			
		}
	}
	
	public void afterDrawCard() {
		isWaitingForPlayer = false;
		initSlidingOut();
		mode = 4;
		int playersDeadwood = countDeadwood(actualPlayer);
		isKnock = false;
		if (playersDeadwood <= 10) {
			if (actualPlayer == 0) {
				isKnock = true;
			} else {
				int rand = RandomNum.getRandomUInt(2);
				if (rand == 1) {
					isKnock = true;
				}
			}
		}
		
		if (actualPlayer != 0) {
			if (playersDeadwood <= 10) {
				if (playersDeadwood == 0) {
					this.initGinCounter();
				} else if (isKnock) {
					this.initKnockCounter();
				} else {
					this.initDiscardCardCounter();
				}
			} else {
				this.initDiscardCardCounter();
			}
		} else {
			if (round == 0 && firstReceivedCard == 0) {
				initTutorialCounter(4);
			} else {
				this.initPlayersTurn();
			}
		}
	}
	
	public void discardCard() {
		int unmeldedCount = 0;
		for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
			if (MELDS[i] == INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
				if (!isDrawedFromDiscard || (isDrawedFromDiscard && CARDS[i] != drawedCard)) {
					unmeldedCount++;
				}
			}
		}
		if (unmeldedCount > 0) {
			int highestDeadwoodCard = actualPlayer * maxCardsCount;
			while ((ACTIVE_CARDS[highestDeadwoodCard] == INACTIVE || MELDS[highestDeadwoodCard] != INT_NULL || (isDrawedFromDiscard && CARDS[highestDeadwoodCard] == drawedCard)) && highestDeadwoodCard < actualPlayer * maxCardsCount + maxCardsCount - 1) {
				highestDeadwoodCard++;
			}
			for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
				if (MELDS[i] == INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
					if (!isDrawedFromDiscard || (isDrawedFromDiscard && CARDS[i] != drawedCard)) {
						if (getDeadwoodPoints(CARDS[i]) > getDeadwoodPoints(CARDS[highestDeadwoodCard])) {
							highestDeadwoodCard = i;
						}
					}
				}
			}
			
			discardCard(highestDeadwoodCard);
		} else {
			int highestDeadwoodCard = actualPlayer * maxCardsCount;
			while ((ACTIVE_CARDS[highestDeadwoodCard] == INACTIVE || (isDrawedFromDiscard && CARDS[highestDeadwoodCard] == drawedCard)) && highestDeadwoodCard < actualPlayer * maxCardsCount + maxCardsCount - 1) {
				highestDeadwoodCard++;
			}
			for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE) {
					if (!isDrawedFromDiscard || (isDrawedFromDiscard && CARDS[i] != drawedCard)) {
						if (getDeadwoodPoints(CARDS[i]) > getDeadwoodPoints(CARDS[highestDeadwoodCard])) {
							highestDeadwoodCard = i;
						}
					}
				}
			}
			
			discardCard(highestDeadwoodCard);
		}
	}
	
	public void initAllScores() {
		GAMES = new int[players];
		for (int i = 0; i < players; i++) {
			GAMES[i] = 0;
		}
		this.initScores();
	}
	
	public void initScores() {
		POINTS = new int[players];
		HANDS = new int[players];
		for (int i = 0; i < players; i++) {
			POINTS[i] = 0;
			HANDS[i] = 0;
		}
		this.initOtherScores();
	}
	
	public void initOtherScores() {
		DEADWOODS = new int[players];
		SETS = new int[maxCardsCount];
		RUNS = new int[maxCardsCount];
		CARDS_SHIFTS = new int[players * 2];
		for (int i = 0; i < players; i++) {
			DEADWOODS[i] = 0;
		}
		for (int i = 0; i < maxCardsCount; i++) {
			SETS[i] = INT_NULL;
			RUNS[i] = INT_NULL;
		}
		for (int i = 0; i < (players * 2); i++) {
			CARDS_SHIFTS[i] = INT_NULL;
		}
	}
	
	public void initFonts() {
		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];
		fontHeight = fontPurple.getHeight();
		statusBarHeight = imgStatusBar.getHeight();
		String s = "000000000000";
		buttonsWidth = fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace = fontPurple.stringWidth("   ".toCharArray());
	}
	
	public void initGraphics() {
		imgBg = Resources.resImgs[6];
		imgProfile = Resources.resImgs[16];
		imgProfileSelected = Resources.resImgs[17];
		imgDealer = Resources.resImgs[18];
		imgCardShadowSmall = Resources.resImgs[7];
		imgCardShadowMedium = Resources.resImgs[8];
		imgCardBlueSmall = Resources.resImgs[13];
		imgCardBlueMedium = Resources.resImgs[14];
		imgStatusBar = Resources.resImgs[20];
		imgControlsBar = Resources.resImgs[19];
		imgRulesScoringBtn = Resources.resImgs[21];
		imgRulesScoringBtnSelected = Resources.resImgs[22];
		imgBgNew = Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
		Graphics imgBgNewG = imgBgNew.getGraphics();
		int pomWidth = imgBg.getWidth(), pomHeight = imgBg.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i+= pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				imgBgNewG.drawImage(imgBg, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		imgControlsBarNew = Image.createImage(MainCanvas.WIDTH, imgControlsBar.getHeight());
		Graphics imgControlsBarG = imgControlsBarNew.getGraphics();
		pomWidth = imgControlsBar.getWidth(); pomHeight = imgControlsBar.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				imgControlsBarG.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);
		imgCardGlowSmall = Resources.resImgs[10];
		imgCardGlowMedium = Resources.resImgs[11];
		sprCardsSmall = Resources.resSprs[7];
		sprCardsMedium = Resources.resSprs[8];
		sprCardbacksSmall = Resources.resSprs[10];
		sprCardbacksMedium = Resources.resSprs[11];
		sprIcons = Resources.resSprs[0];
		sprStatusBarWindow = Resources.resSprs[19];
		sprBtn = Resources.resSprs[20];
		sprBtnSelected = Resources.resSprs[21];
		sprBtnInactive = Resources.resSprs[22];
		sprBtnInactiveSelected = Resources.resSprs[23];
	}
	
	/**
	 * Init all the buttons on the right side
	 */
	public void initButtons() {
		int width = buttonsWidth + (buttonsWidth >> 1);
		int height = sprBtn.getHeight();
		int x = MainCanvas.WIDTH - buttonsWidth;
		int rulesScoringWidth = imgRulesScoringBtn.getWidth();
		int rulesScoringHeight = imgRulesScoringBtn.getHeight();
		int[] y = new int[3];
		y[0] = rectScoreInfos[1].getBottom() + (imgRulesScoringBtn.getHeight() >> 3);
		int pomUpY;
		if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom()) {
			pomUpY = rectCards[(players - 1) * maxCardsCount].getBottom();
		} else {
			pomUpY = rectScoreInfos[players - 1].getBottom();
		}
		int pomDownY = rectCards[0].y;
		int spaceY = height >> 3;
		if (spaceY < 1) {
			spaceY = 1;
		}
		int pom =  (height << 1) + height + (spaceY << 1);
		int pomHeight = pomDownY - pomUpY;
		if (pomHeight >= pom) {
			int shiftUp = ((pomHeight - (height << 1) - (spaceY << 1)) >> 1);
			y[1] = pomUpY + shiftUp;
			y[2] = y[1] + spaceY + height;
		} else {
			int shiftUp = height << 1;
			y[2] = pomDownY - shiftUp;
			y[1] = y[2] - spaceY - height;   
		}

		BUTTONS_Y = new int[3];
		for (int i = 0; i < 3; i++) {
			BUTTONS_Y[i] = y[i];
		}
		rectBtnInX = x;
		rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);
		rectRulesScoringBtnInX = MainCanvas.WIDTH - rulesScoringWidth;
		rectBtn = new Rectangle[3];
		rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], rulesScoringWidth, rulesScoringHeight);
		for (int i = 1 ; i < rectBtn.length; i++) {
			rectBtn[i] = new Rectangle(rectBtnOutX, BUTTONS_Y[i], width, height);
		}
		buttonsText = new String[3];
		for (int i = 0; i < 3; i++) {
			buttonsText[i] = "";
		}
		labels = new String[1];
		labels[0] = "";
		this.initGameButtons();
		this.initProfileButton();
		this.setButtons();
	}
	
	public void initGameButtons() {
		btn = new Button(buttonsWidth + (buttonsWidth >> 1), sprBtn, sprBtnSelected, sprBtnInactive, sprBtnInactiveSelected);
	}
	
	public void initProfileButton() {
		int x = MainCanvas.WIDTH - imgProfile.getWidth(), y = 0;
		if (imgProfile.getHeight() < imgStatusBar.getHeight()) {
			y = (imgStatusBar.getHeight() >> 1) - (imgProfile.getHeight() >> 1);
		}
		int width = imgProfile.getWidth(), height = imgProfile.getHeight();
		rectProfileBtn = new Rectangle(x, y, width, height);
	}
	
	public void setButtons() {
		switch (mode) {
			case 7:
			case 9:
			case 10:
			case 11:
				// Center the second button between the two score infos
				int pom = rectScoreInfos[1].getBottom() + ((rectScoreInfos[0].y - rectScoreInfos[1].getBottom()) >> 1);
				rectBtn[1].y = pom - (rectBtn[1].height >> 1);
				break;
			default:
				rectBtn[1].y = BUTTONS_Y[1];
				break;
		}
		this.setButtonsText();
	}
	
	/**
	 * Set internal variables to default values</br>
	 * Counters are set to 0
	 */
	public void initParams() {
		startDealingCounter = 0;
		afterDealingCounter = 0;
		nextPlayerCounter = 0;
		endOfRoundCounter = 0;
		afterEndOfRoundCounter = 0;
		afterEndOfGameCounter = 0;
		restartRoundCounter = 0;
		newRoundCounter = 0;
		afterNewRoundCounter = 0;
		newGameCounter = 0;
		layingOffCounter = 0;
		afterLayingOffCounter = 0;
		drawCardCounter = 0;
		afterDrawCardCounter = 0;
		discardCardCounter = 0;
		knockCounter = 0;
		ginCounter = 0;
		endMessageCounter = 0;
		
		isStartDealingCounting = false;
		isAfterDealingCounting = false;
		isNextPlayerCounting = false;
		isEndOfRoundCounting = false;
		isAfterEndOfRoundCounting = false;
		isAfterEndOfGameCounting = false;
		isRestartRoundCounting = false;
		isNewRoundCounting = false;
		isAfterNewRoundCounting = false;
		isNewGameCounting = false;
		isLayingOffCounting = false;
		isAfterLayingOffCounting = false;
		isDrawCardCounting = false;
		isAfterDrawCardCounting = false;
		isDiscardCardCounting = false;
		isKnockCounting = false;
		isGinCounting = false;
		isEndMessageCounting = false;
	}
	
	public void checkNextPlayerTurn() {
		isWaitingForPlayer = false;
		initSlidingOut();
		initParams();
		int actualPlayerPom = actualPlayer;
		actualPlayerPom++;
		if (actualPlayerPom == players) {
			actualPlayerPom = 0;
		}
		if (actualPlayerPom == 0) {
			initNextPlayerCounter();
			if (mode != 1) {
				nextPlayerCounter >>= 1;
			}
		} else {
			initNextPlayerCounter();
		}
	}
	
	public void initStartDealingCounter() {
		startDealingCounter = 20;
		isStartDealingCounting = true; 
	}
	
}
