package sk.minotra.cards.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.RandomNum;
import sk.minotra.cards.util.Rectangle;

public class ScreenHearts implements IScreen {

	private byte INT_NULL = -128;
	private byte ACTIVE = 1;
	
	private int[] BUTTONS_Y;
	
	private int speed;

	private int nextScreen;

	private int players;

	private byte[] ACTIVE_CARDS;
	private int[] ROUND_SCORE;
	private byte[] WINNER;
	private int maxCardsCount;

	private int round;
	private int actualPlayer;
	private int leader;
	private int mode;
	
	private int cursorPosition;
	private int selectedButton;
	
	private int controlsX2In;
	private int controlsX2Out;
	
	private int rectBtnOutX;
	private int rectRulesScoringBtnInX;	
	private int rectBtnInX;

	boolean isStartDealingCounting;
	boolean isAfterDealingCounting;
	boolean isStartPassingCounting;
	boolean isPassingCounting;
	boolean isAfterPassingCounting;
	boolean isNextPlayerCounting;
	boolean isEndOfTrickCounting;
	boolean isEndOfRoundCounting;
	boolean isNewTrickCounting;
	boolean isNewRoundCounting;
	boolean isNewGameCounting;
	boolean isFirstTrickCounting;
	boolean isWaitingForPlayer;
	boolean isAfterEndOfTrickCounting;
	boolean isAfterEndOfGameCounting;
	boolean isEndMessageCounting;
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isTutorial8Counting;
	boolean isTutorial9Counting;
	boolean isRulesScoring;
	
	boolean isSlidingIn;
	boolean isSlidingOut;
	boolean isSlidingAllIn;
	boolean isSlidingAllOut;

	private int startDealingCounter;

	private int afterDealingCounter;

	private int startPassingCounter;

	private int passingCounter;

	private int afterPassingCounter;

	private int nextPlayerCounter;

	private int endOfTrickCounter;
	
	private int endOfRoundCounter;

	private int newTrickCounter;

	private int newRoundCounter;

	private int newGameCounter;

	private int firstTrickCounter;

	private int afterEndOfTrickCounter;

	private int afterEndOfGameCounter;

	private int endMessageCounter;

	private int tutorialCounter;

	private int quitCounter;

	private int firstHearts;
	
	private int firstQueenOfSpades;
	
	private Rectangle rectControls;

	private Rectangle rectProfileBtn;

	private Rectangle rectEndMessage;

	private Rectangle[] rectBtn;

	private Rectangle[] rectCards;

	private Rectangle[] rectScoreInfos;

	private int fontHeight;
	private int dialogCenterY;
	private int statusBarHeight;
	private int scoreInfoHeight;
	private int buttonsWidth;

	Button btn;

	private String buttonText;
	private String confirmText;
	private String exchangeText;
	private String newHandText;
	private String newGameText;

	GFont fontWhite;
	
	Image imgStatusBar;
	Image imgControlsBarNew;
	Image imgRulesScoringBtn;
	Image imgProfile;
	
	Sprite sprBtn;
	Sprite sprBtnSelected;
	Sprite sprBtnInactive;
	Sprite sprBtnInactiveSelected;

	Dialog dialog;
	Dialog rulesScoringDialog;

	private String winnerText;
	private String loserText;
	String[] WIN_TEXTS;
	String[] LOSE_TEXTS;
	private int endMessage;
	private PreparedText preparedTextEndMessage;
	boolean isLoser;
	
	public void initButtons() {
		int btnWidth = buttonsWidth + (buttonsWidth >> 1);
		int btnHeight = sprBtn.getHeight();
		int btnInX = MainCanvas.WIDTH - buttonsWidth;
		int btnRulesScoringWidth = imgRulesScoringBtn.getWidth();
		int btnRulesScoringHeight = imgRulesScoringBtn.getHeight();
		int[] btnY = new int[2];	
		
		btnY[0] = statusBarHeight + (imgRulesScoringBtn.getHeight() >> 3); 
		int btnUpY;
		if (rectCards[(players - 1) * maxCardsCount].getBottom() >
				rectScoreInfos[players - 1].getBottom()) {
			btnUpY =
				rectCards[(players - 1) * maxCardsCount].getBottom();
		} else {
			btnUpY = rectScoreInfos[players - 1].getBottom();
		}
		int btnDownY = rectCards[0].y;
		int btnPom = (btnDownY - btnUpY - btnHeight) / 3;
		btnY[1] = btnUpY + btnPom;
		if (btnY[1] + btnHeight > btnDownY - (rectCards[0].height / 3)) {
			btnY[1] = btnDownY - (rectCards[0].height / 3) - btnHeight;
		}
		
		BUTTONS_Y = new int[2];
		for (int i = 0; i < BUTTONS_Y.length; i++) {
			BUTTONS_Y[i] = btnY[i];
		}
		rectBtnInX = btnInX;
		rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);
		rectRulesScoringBtnInX = MainCanvas.WIDTH - btnRulesScoringWidth;
		rectBtn = new Rectangle[2];
		rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], btnRulesScoringWidth,
				btnRulesScoringHeight);
		rectBtn[1] = new Rectangle(rectBtnOutX, BUTTONS_Y[1], btnWidth, btnHeight);
		buttonText = "";
		initGameButtons();
		initProfileButton();
		setButtonsText();
	}

	public void initGameButtons() {
		btn = new Button(buttonsWidth + (buttonsWidth >> 1),
				sprBtn, sprBtnSelected, sprBtnInactive, sprBtnInactiveSelected);
	}

	public void initProfileButton() {
		int btnProfileX = MainCanvas.WIDTH - imgProfile.getWidth();
		int btnProfileY = 0;
		if (imgProfile.getHeight() < imgStatusBar.getHeight()) {
			btnProfileY = (imgStatusBar.getHeight() >> 1) -
				(imgProfile.getHeight() >> 1);
		}
		int btnProfileWidth = imgProfile.getWidth();
		int btnProfileHeight = imgProfile.getHeight();
		rectProfileBtn = new Rectangle(btnProfileX, btnProfileY,
				btnProfileWidth, btnProfileHeight);
	}
	
	public void setButtonsText() {
		switch(mode) {
			case 1:
				buttonText = exchangeText; break;
			case 6:
				buttonText = newHandText; break;
			case 7:
				buttonText = newGameText; break;
			default:
				buttonText = confirmText;
		}
	}

	public void initParams() {
		startDealingCounter = 0;
		afterDealingCounter = 0;
		startPassingCounter = 0;
		passingCounter = 0;
		afterPassingCounter = 0;
		nextPlayerCounter = 0;
		endOfTrickCounter = 0;
		endOfRoundCounter = 0;
		newTrickCounter = 0;
		newRoundCounter = 0;
		firstTrickCounter = 0;
		afterEndOfTrickCounter = 0;
		afterEndOfGameCounter = 0;
		endMessageCounter = 0;
		tutorialCounter = 0;
		isStartDealingCounting = false;
		isAfterDealingCounting = false;
		isStartPassingCounting = false;
		isPassingCounting = false;
		isAfterPassingCounting = false;
		isNextPlayerCounting = false;
		isEndOfTrickCounting = false;
		isEndOfRoundCounting = false;
		isNewTrickCounting = false;
		isNewRoundCounting = false;
		isFirstTrickCounting = false;
		isAfterEndOfTrickCounting = false;
		isAfterEndOfGameCounting = false;
		isEndMessageCounting = false;
		isTutorial1Counting = false;
		isTutorial2Counting = false;
		isTutorial3Counting = false;
		isTutorial4Counting = false;
		isTutorial5Counting = false;
		isTutorial6Counting = false;
		isTutorial7Counting = false;
		isTutorial8Counting = false;
		isTutorial9Counting = false;
	}
	
	public void checkNextPlayer() {
		if (actualPlayer == 0) {
			initSlidingOut();
			isWaitingForPlayer = false;
			initSelectedCard();
		}
		initParams();
		int actualPlayerPom = actualPlayer;
		actualPlayerPom++;
		if (actualPlayerPom == players) {
			actualPlayerPom = 0;
		}
		if (actualPlayerPom != leader && actualPlayerPom == 0) {
			initNextPlayerCounter();
			nextPlayerCounter >>= 1;
		} else {
			initNextPlayerCounter();
		}
	}
	
	public void initStartDealingCounter() {
		startDealingCounter = 20;
		isStartDealingCounting = true;
	}
	
	public void calculateStartDealingCounter() {
		if (startDealingCounter > 0) {
			startDealingCounter--;
		} else {
			isStartDealingCounting = false;
			startDealing();
		}
	}

	public void initAfterDealingCounter() {
		afterDealingCounter = 20;
		isAfterDealingCounting = true;
	}

	public void calculateAfterDealingCounter() {
		if (afterDealingCounter > 0) {
			afterDealingCounter--;
		} else {
			isAfterDealingCounting = false;
			afterDealing();
		}
	}
	
	public void initNextPlayerCounter() {
		nextPlayerCounter = 20;
		isNextPlayerCounting = true;
	}

	public void calculateNextPlayerCounter() {
		if (nextPlayerCounter > 0) {
			nextPlayerCounter--;
		} else {
			isNextPlayerCounting = false;
			nextPlayer();
		}
	}	
	
	public void initPassingCounter() {
		passingCounter = 5;
		isPassingCounting = true;
	}

	public void calculatePassingCounter() {
		if (passingCounter > 0) {
			passingCounter--;
		} else {
			isPassingCounting = false;
			executePassing();
		}
	}

	public void initEndOfTrickCounter() {
		endOfTrickCounter = 5;
		isEndOfTrickCounting = true;
		if (actualPlayer == 0) {
			isWaitingForPlayer = false;
			initSlidingOut();
		}
	}

	public void calculateEndOfTrickCounter() {
		if (endOfTrickCounter > 0) {
			endOfTrickCounter--;
		} else {
			isEndOfTrickCounting = false;
			endOfTrick();
		}
	}

	public void initAfterEndOfTrickCounter() {
		winnerText = getWinnerOfTrickText();
		
		setDialog(0);		
		openDialog();

		afterEndOfTrickCounter = 300;
		isAfterEndOfTrickCounting = true;
	}
	
	public void calculateAfterEndOfTrickCounter() {
		if (afterEndOfTrickCounter > 0) {
			afterEndOfTrickCounter--;
			if (afterEndOfTrickCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isAfterEndOfTrickCounting = false;
			if (firstHearts == 1) {
				initTutorialCounter(8);
			} else if (firstQueenOfSpades == 1) {
				initTutorialCounter(9);
			} else {
				afterEndOfTrick();
			}
		}
	}

	public void initEndOfRoundCounter() {
		endOfRoundCounter = 5;
		isEndOfRoundCounting = true;
	}

	public void calculateEndOfRoundCounter() {
		if (endOfRoundCounter > 0) {
			endOfRoundCounter--;
		} else {
			isEndOfRoundCounting = false;
			endOfRound();
		}
	}
	
	public void initAfterEndOfGameCounter() {
		winnerText = getWinnerText();
		loserText = getLoserText();
		
		initRoundPoints();
		
		setDialog(0);
		openDialog();

		if (WINNER[0] != INT_NULL) {
			Particles.init(dialog.getCenterX(), dialog.getCenterY());
			playSoundWin();
		} else {
			playSoundOver();
		}

		afterEndOfGameCounter = 300;
		isAfterEndOfGameCounting = true;
	}
	
	public void calculateAfterEndOfGameCounter() {
		if (afterEndOfGameCounter > 0) {
			afterEndOfGameCounter--;
			if (afterEndOfGameCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isAfterEndOfGameCounting = false;
			initPlayersTurn();
		}
	}

	public void selectEndMessage() {
		endMessage = INT_NULL;
		if (!isLoser) {
			// the last win text is kept for taking all 26 points
			if (ROUND_SCORE[0] == 26) {
				endMessage = WIN_TEXTS.length - 1;
			} else {
				endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length - 1);
			}
		} else {
			endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
		}
	}

	public void openEndMessage() {
		int recX = MainCanvas.WIDTH >> 1;
		int recWidth = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int recHeight = (fontHeight << 1) + fontHeight;
		int recY = dialogCenterY - (recHeight >> 1);

		rectEndMessage = new Rectangle(0, 0,
				recWidth - (MainCanvas.WIDTH >> 5), 0);
		
		String text = "";
		if (!isLoser) {
			text = WIN_TEXTS[endMessage];
		} else {
			text = LOSE_TEXTS[endMessage];			
		}
		preparedTextEndMessage = new PreparedText(fontWhite);
		preparedTextEndMessage.prepareText(text, rectEndMessage.width);
				
		int height = preparedTextEndMessage.getTextHeight();
		recHeight = height + fontHeight;
		if (height == fontHeight) {
			recHeight += fontHeight;			
		}
		recY = dialogCenterY - (recHeight >> 1);

		dialog.set(recX, recWidth, recHeight, recY);
		
		recY = dialog.getCenterY() - (height >> 1);

		rectEndMessage = new Rectangle(dialog.getOpenedLeft() +
				(MainCanvas.WIDTH >> 6), recY,
				recWidth - (MainCanvas.WIDTH >> 5), height);
		
		openDialog();
	}

	public void initEndMessageCounter() {
		openEndMessage();

		if (!isLoser) {
			Particles.init(dialog.getCenterX(), dialog.getCenterY());
			playSoundWin();
		} else {
			playSoundOver();
		}

		endMessageCounter = 100;
		isEndMessageCounting = true;
	}
	
	public void calculateEndMessageCounter() {
		if (endMessageCounter > 0) {
			endMessageCounter--;
		} else {
			closeDialog();
			isEndMessageCounting = false;
			initPlayersTurn();
		}
	}

	public void initNewTrickCounter() {
		newTrickCounter = 20;
		isNewTrickCounting = true;
	}

	public void calculateNewTrickCounter() {
		if (newTrickCounter > 0) {
			newTrickCounter--;
		} else {
			isNewTrickCounting = false;
			newTrick();
		}
	}

	public void initNewGameCounter() {
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		initAllScores();
		round = -1;
		newGameCounter = 5;
		isNewGameCounting = true;
	}

	public void calculateNewGameCounter() {
		if (newGameCounter > 0) {
			newGameCounter--;
		} else {
			isNewGameCounting = false;
			newRound();
		}
	}

	public void initNewRoundCounter() {
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		newRoundCounter = 5;
		isNewRoundCounting = true;
	}

	public void calculateNewRoundCounter() {
		if (newRoundCounter > 0) {
			newRoundCounter--;
		} else {
			isNewRoundCounting = false;
			newRound();
		}
	}

	public void initFirstTrickCounter() {
		firstTrickCounter = 20;
		isFirstTrickCounting = true;
	}

	public void calculateFirstTrickCounter() {
		if (firstTrickCounter > 0) {
			firstTrickCounter--;
		} else {
			isFirstTrickCounting = false;
			findLeadingCardFirstTrick();
		}
	}
	
	public void initStartPassingCounter() {
		startPassingCounter = 5;
		isStartPassingCounting = true;
	}

	public void calculateStartPassingCounter() {
		if (startPassingCounter > 0) {
			startPassingCounter--;
		} else {
			isStartPassingCounting = false;
			startPassing();
		}
	}

	public void initSlidingIn() {
		if (!isSlidingAllOut) {
			isSlidingOut = false;
			isSlidingIn = true;
		}
	}

	public void initSlidingOut() {
		if (!isSlidingAllIn) {
			isSlidingIn = false;
			isSlidingOut = true;
		}
	}

	public void calculateSlidingIn() {
		int btnCount = 2;
		if (isRulesScoring) {
			btnCount = 1;
		}
		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom = rectBtn[0].x - rectRulesScoringBtnInX >> 1;
		if (pom > pomSpeed) {
			rectBtn[0].x -= pom;
		} else {
			rectBtn[0].x = rectRulesScoringBtnInX;
		}

		int pomWidth;
		if (!isRulesScoring) {
			pomWidth = rectBtnOutX - rectBtnInX >> 1;
			for (int i = 1; i < btnCount; i++) {
				if (i != 1 && (! (i > 1)
						|| rectBtn[i - 1].x - rectBtnInX >= pomWidth)) {
					continue;
				}
				pom = rectBtn[i].x - rectBtnInX >> 1;
				if (pom > pomSpeed) {
					rectBtn[i].x -= pom;
				} else {
					rectBtn[i].x = rectBtnInX;
				}
			}
		}
		
		boolean isOK = true;
		for (int i = 0; i < btnCount; i++) {
			if (i == 0
					&& rectBtn[i].x != rectRulesScoringBtnInX
					|| i > 0 && rectBtn[i].x != rectBtnInX) {
				isOK = false;
				break;
			}
		}
		if (isOK) {
			isSlidingIn = false;
		}
	}
	
	public boolean calculateSlidingOut() {
		boolean isOK = true;
		int i = 0;
		if (isRulesScoring) {
			i = 1;
		}
		int btnCount = 2;
		
		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom;
		
		if (!isRulesScoring) {
			pom = rectBtn[0].x + pomSpeed - rectRulesScoringBtnInX;
			if (rectBtnOutX - rectBtn[0].x > pom) {
				rectBtn[0].x += pom;
			} else {
				rectBtn[0].x = rectBtnOutX;
			}
		}

		int pomWidth = rectBtnOutX - rectBtnInX >> 2;
		for (int i2 = btnCount - 1; i2 >= i; i2--) {
			if (i2 != 1 && (! (i2 < 1)
					|| rectBtn[i2 + 1].x - rectBtnInX <= pomWidth)) {
				continue;
			}
			pom = rectBtn[i2].x + pomSpeed - rectBtnInX;
			if (rectBtnOutX - rectBtn[i2].x > pom) {
				rectBtn[i2].x += pom;
			} else {
				rectBtn[i2].x = rectBtnOutX;
			}
		}
		
		for (int i2 = i; i2 < btnCount; i2++) {
			if (rectBtn[i2].x != rectBtnOutX) {
				isOK = false;
				break;
			}
		}
		if (isOK) {
			isSlidingOut = false;
		}
		return isOK;
	}

	public void calculateSlidingAllIn() {
		if (calculateControlsSlidingIn()) {
			isSlidingAllIn = false;
		}
	}

	public void calculateSlidingAllOut() {
		if (calculateControlsSlidingOut() && calculateSlidingOut() &&
				(rulesScoringDialog == null || !rulesScoringDialog.isActive) &&
				quitCounter()) {
			isSlidingAllOut = false;
			if (nextScreen == 0) {
				pause();
			} else {
				profile();
			}
		}
	}

	public boolean quitCounter() {
		boolean isSet = false;
		if (quitCounter > 0) {
			quitCounter--;
		} else {
			isSet = true;
		}
		return isSet;
	}

	public boolean calculateControlsSlidingIn() {
		boolean isSet = true;
		if (rectControls.x - speed > controlsX2In) {
			isSet = false;
			rectControls.x -= speed;
		} else {
			rectControls.x = controlsX2In;
		}
		return isSet;
	}

	public boolean calculateControlsSlidingOut() {
		boolean isSet = true;		
		if (rectControls.x + speed < controlsX2Out) {
			isSet = false;
			rectControls.x += speed;
		} else {
			rectControls.x = controlsX2Out;
		}
		return isSet;
	}

	public void initCursor() {
		cursorPosition = 0;
		switch(mode) {
			case 1:
			case 2:
			case 3:
			case 4:
				selectedButton = -1; break;
			default:
				selectedButton = 1;
		}
	}

	public void cursorLeft() {
		if (cursorPosition <= 0) {
			for (int i = maxCardsCount - 1; i >= 0 ; i--) {
				if (ACTIVE_CARDS[i] == ACTIVE) {
					cursorPosition = i;
					break;
				}
			}
		} else {
			cursorPosition--;			
		}
	}

	public void cursorRight() {
		if (cursorPosition < maxCardsCount - 1 &&
				ACTIVE_CARDS[cursorPosition + 1] == ACTIVE) {
			cursorPosition++;
		} else {
			cursorPosition = 0;
		}
	}

	public void cursorUp() {
		int end = 0;
		switch(mode) {
			case 1:
			case 2:
			case 3:
			case 4:
				end = -1; break;
		}
		if (selectedButton > end) {
			selectedButton--;
		} else {
			switch(mode) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					selectedButton = 1; break;
			}
		}
	}

	public void cursorDown() {
		int end = 0;
		switch(mode) {
			case 1:
			case 2:
			case 3:
			case 4:
				end = -1;
		}
		switch(mode) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				if (selectedButton < 1) {
					selectedButton++;
				} else {
					selectedButton = end;
				}
		}
	}

	public void initDialog() {
		dialog = new Dialog();
		dialogCenterY = statusBarHeight +
			((MainCanvas.HEIGHT - statusBarHeight -
					imgControlsBarNew.getHeight() - scoreInfoHeight) >> 1);	
	}
	
	public void setDialog(int type) {
		int recX = MainCanvas.WIDTH >> 1;
		int recWidth = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int recHeight = (fontHeight << 1) + fontHeight;
		int recY = dialogCenterY - (recHeight >> 1);
		dialog.set(recX, recWidth, recHeight, recY);
	}	
	
}
