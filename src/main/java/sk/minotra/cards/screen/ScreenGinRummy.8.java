package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.RandomNum;
import sk.minotra.cards.util.Rectangle;

public class ScreenGinRummy implements IScreen {
	
	//text
	private String newHandText;
	private String newGameText;
	private String playerText;
	private String rivalText;
	String[] WIN_TEXTS;
	String[] LOSE_TEXTS;
	
	//control
	private byte INT_NULL = -128;
	private byte ACTIVE = 1;
	
	//operation variables
	private int nextScreen;
	private int speed;
	private int afterNewRoundCounter;
	private int afterDealingCounter;
	private int afterLayingOffCounter;
	private int afterDrawCardCounter;
	private int afterEndOfRoundCounter;
	private int afterEndOfGameCounter;
	
	Image imgControlsBarNew;
	
	private Rectangle rectControls;
	
	//スライドイン後のコントロールバーのX座標
	private int controlsX2In;

	//スライドアウト後のコントロールバーのX座標
	private int controlsX2Out;

	private Rectangle[] rectBtn;
	private int rectRulesScoringBtnInX;
	
	// スライドイン後のボタンのX座標
	private int rectBtnInX;
	
	// スライドアウト後のボタンのX座標
	private int rectBtnOutX;
	
	private String takeStockText;
	private String takeDiscardText;
	private String discardText;
	private String knockText;
	private String passText;
	private String continueText;
	
	private int knockCounter;
	private int ginCounter;
	private int newGameCounter;
	private int newRoundCounter;
	private int restartRoundCounter;
	private int endOfRoundCounter;
	private int endMessageCounter;
	private int nextPlayerCounter;
	private int layingOffCounter;
	private int startDealingCounter;
	private int drawCardCounter;
	private int quitCounter;
	private int discardCardCounter;
	
	private int winner;
	private int loser;
	
	private String winnerText;
	private String loserText;
	
	private int mode;
	//有効なカードのフラグ
	private byte[] ACTIVE_CARDS;
	//カードの最大数
	private int maxCardsCount;
	//カーソル位置
	private int cursorPosition;
	//選択されたボタン
	private int selectedButton;
	
	//ラウンドの数
	private int round;
	
	private int startingStep;
	
	private int statusBarHeight;
	
	private int laydedOffCardsCounter;
	
	private int firstDiscardedCard;
	private int firstSubmitMelds;
	
	private int endMessage;
	
	boolean isWaitingForPlayer;
	
	boolean isStartDealingCounting;
	boolean isNewGameCounting;
	boolean isNewRoundCounting;
	boolean isRestartRoundCounting;
	boolean isAfterNewRoundCounting;
	boolean isAfterDealingCounting;
	boolean isDrawCardCounting;
	boolean isDiscardCardCounting;
	boolean isNextPlayerCounting;
	boolean isEndOfRoundCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isAfterEndOfGameCounting;
	boolean isEndMessageCounting;
	boolean isKnockCounting;
	boolean isGinCounting;
	boolean isLayingOffCounting;
	boolean isAfterLayingOffCounting;

	boolean isLoser;
	
	boolean isRulesScoring;
	
	private int dialogCenterY;
	
	Dialog dialog;
	Dialog rulesScoringDialog;
	Dialog[] dialogs;
	
	GFont fontWhite;
	
	private int fontHeight;
	
	//終了メッセージのテキスト
	private PreparedText preparedTextEndMessage;
	
	//終了メッセージのテキスト領域
	private Rectangle rectEndMessage;
	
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
		if (mode == 1) {
			nextPlayerCounter = 100;
		} else {
			nextPlayerCounter = 20;
		}
		isNextPlayerCounting = true;
	}

	public void calculateNextPlayerCounter() {
		if (nextPlayerCounter > 0) {
			nextPlayerCounter--;
			if (nextPlayerCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isNextPlayerCounting = false;
			if (round == 0 && firstDiscardedCard == 0) {
				initTutorialCounter(7);
			} else {
				nextPlayer();
			}
		}
	}

	public void initDiscardCardCounter() {
		discardCardCounter = 5;
		isDiscardCardCounting = true;
	}

	public void calculateDiscardCardCounter() {
		if (discardCardCounter > 0) {
			discardCardCounter--;
		} else {
			isDiscardCardCounting = false;
			discardCard();
		}
	}

	public void initKnockCounter() {
		isWaitingForPlayer = false;
		initSlidingOut();
		setDialog(1);
		openDialog();
		knockCounter = 300;
		isKnockCounting = true;
	}

	public void calculateKnockCounter() {
		if (knockCounter > 0) {
			knockCounter--;
			if (knockCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isKnockCounting = false;
			if (round == 0 && firstSubmitMelds == 0) {
				initTutorialCounter(8);
			} else {
				knock();
			}
		}
	}

	public void initGinCounter() {
		isWaitingForPlayer = false;
		initSlidingOut();
		setDialog(1);
		openDialog();
		ginCounter = 300;
		isGinCounting = true;
	}

	public void calculateGinCounter() {
		if (ginCounter > 0) {
			ginCounter--;
			if (ginCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isGinCounting = false;
			if (round == 0 && firstSubmitMelds == 0) {
				initTutorialCounter(8);
			} else {
				gin();
			}
		}
	}

	public void initNewGameCounter() {
		startingStep = 4;
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		initScores();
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
		startingStep = 4;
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

	public void initAfterNewRoundCounter() {
		afterNewRoundCounter = 20;
		isAfterNewRoundCounting = true;
	}

	public void calculateAfterNewRoundCounter() {
		if (afterNewRoundCounter > 0) {
			afterNewRoundCounter--;
		} else {
			isAfterNewRoundCounting = false;
			afterNewRound();
		}
	}

	public void initRestartRoundCounter() {
		startingStep = 4;
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		restartRoundCounter = 5;
		isRestartRoundCounting = true;
	}

	public void calculateRestartRoundCounter() {
		if (restartRoundCounter > 0) {
			restartRoundCounter--;
		} else {
			isRestartRoundCounting = false;
			restartRound();
		}
	}

	public void initEndOfRoundCounter() {
		initCards();
		openDialogs();

		endOfRoundCounter = 300;
		isEndOfRoundCounting = true;
	}

	public void calculateEndOfRoundCounter() {
		if (endOfRoundCounter > 0) {
			endOfRoundCounter--;
			if (endOfRoundCounter == 5) {
				closeDialogs();
			}
		} else {
			closeDialogs();
			isEndOfRoundCounting = false;
			endOfRound();
		}
	}

	public void initAfterEndOfRoundCounter() {
		winnerText = (winner == 0) ? playerText : rivalText;
		setButtons();
		setDialog(0);
		openDialog();
		afterEndOfRoundCounter = 300;
		isAfterEndOfRoundCounting = true;
	}

	public void calculateAfterEndOfRoundCounter() {
		if (afterEndOfRoundCounter > 0) {
			afterEndOfRoundCounter--;
			if (afterEndOfRoundCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isAfterEndOfRoundCounting = false;
			selectEndMessage();
			initEndMessageCounter();
		}
	}

	public void initAfterEndOfGameCounter() {
		winnerText = (winner == 0) ? playerText : rivalText;
		loserText = (loser == 0) ? playerText : rivalText;
		
		setButtons();
		setDialog(0);
		openDialog();
		if (winner == 0) {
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
			endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length);
		} else {
			endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
		}
	}

	public void openEndMessage() {
		int centerX = MainCanvas.WIDTH >> 1;
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int height = (fontHeight << 1) + fontHeight;
		int top = dialogCenterY - (height >> 1);

		rectEndMessage = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
		String s = (!isLoser) ? WIN_TEXTS[endMessage] : LOSE_TEXTS[endMessage];
		preparedTextEndMessage = new PreparedText(fontWhite);
		preparedTextEndMessage.prepareText(s, rectEndMessage.width);
		int textHeight = preparedTextEndMessage.getTextHeight();
		height = textHeight + fontHeight;
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		dialog.set(centerX, width, height, top);
		int textTop = dialog.getCenterY() - (textHeight >> 1);
		rectEndMessage = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, 
				width - (MainCanvas.WIDTH >> 5), textHeight);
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

	public void initLayingOffCounter() {
		layingOffCounter = 100;
		isLayingOffCounting = true;
	}

	public void calculateLayingOffCounter() {
		if (layingOffCounter > 0) {
			layingOffCounter--;
		} else {
			isLayingOffCounting = false;
			layingOff();
		}
	}

	public void initAfterLayingOffCounter() {
		if (laydedOffCardsCounter == 0) {
			afterLayingOffCounter = 5;
		} else {
			playSoundSelectCard();
			afterLayingOffCounter = 100;
		}
		isAfterLayingOffCounting = true;
	}

	public void calculateAfterLayingOffCounter() {
		if (afterLayingOffCounter > 0) {
			afterLayingOffCounter--;
		} else {
			isAfterLayingOffCounting = false;
			afterLayingOff();
		}
	}

	public void initDrawCardCounter() {
		drawCardCounter = 20;
		isDrawCardCounting = true;
	}

	public void calculateDrawCardCounter() {
		if (drawCardCounter > 0) {
			drawCardCounter--;
		} else {
			isDrawCardCounting = false;
			drawCard();
		}
	}

	public void initAfterDrawCardCounter() {
		afterDrawCardCounter = 50;
		isAfterDrawCardCounting = true;
	}

	public void calculateAfterDrawCardCounter() {
		if (afterDrawCardCounter > 0) {
			afterDrawCardCounter--;
		} else {
			isAfterDrawCardCounting = false;
			afterDrawCard();
		}
	}

	// コントロールバー全体のスライドイン中
	boolean isSlidingAllIn;
	// コントロールバー全体のスライドアウト中
	boolean isSlidingAllOut;
	// ボタンのスライドイン中
	boolean isSlidingIn;
	// ボタンのスライドアウト中
	boolean isSlidingOut;

	// ボタンのスライドインを開始します
	public void initSlidingIn() {
		if (!isSlidingAllOut) {
			isSlidingOut = false;
			isSlidingIn = true;
		}
	}

	// ボタンのスライドアウトを開始します
	public void initSlidingOut() {
		if (!isSlidingAllIn) {
			isSlidingIn = false;
			isSlidingOut = true;
		}
	}
	
	// ボタンのスライドインを計算します
	public void calculateSlidingIn() {
		int buttonsCount;
		if (isRulesScoring) {
			buttonsCount = 1;
		} else {
			buttonsCount = rectBtn.length;
			switch (mode) {
				case 9:
				case 10:
				case 11:
					buttonsCount = rectBtn.length - 1;
					break;
			}
		}
		
		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom = ((rectBtn[0].x - rectRulesScoringBtnInX) >> 1);
		if (pom > pomSpeed) {
			rectBtn[0].x -= pom;
		} else {
			rectBtn[0].x = rectRulesScoringBtnInX;
		}
		
		int pomWidth;
		int i;
		if (!isRulesScoring) {
			pomWidth = (rectBtnOutX - rectBtnInX) >> 1;
			for (i = 1; i < buttonsCount; i++) {
				if (i == 1 || (i > 1 && (rectBtn[i - 1].x - rectBtnInX) < pomWidth)) {
					int pom1 = ((rectBtn[i].x - rectBtnInX) >> 1);
					if (pom1 > pomSpeed) {
						rectBtn[i].x -= pom1;
					} else {
						rectBtn[i].x = rectBtnInX;
					}
				}
			}
		}
		
		boolean isOK = true;
		for (i = 0; i < buttonsCount; i++) {
			if ((i == 0 && rectBtn[i].x != rectRulesScoringBtnInX) || (i > 0 && rectBtn[i].x != rectBtnInX)) {
				isOK = false;
				break;
			}
		}
		
		if (isOK) {
			isSlidingIn = false;
		}
	}
	
	// ボタンのスライドアウトを計算します。完了したらtrueを返します
	public boolean calculateSlidingOut() {
		boolean isOK = true;
		int point = 0;
		
		if (isRulesScoring) {
			point = 1;
		}
		
		int buttonsCount = rectBtn.length;
		switch (mode) {
			case 9:
			case 10:
			case 11:
				buttonsCount = rectBtn.length - 1;
				break;
		}
		
		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom;
		int pomWidth;
		if (!isRulesScoring) {
			pom = (rectBtn[0].x + pomSpeed - rectRulesScoringBtnInX);
			if (rectBtnOutX - rectBtn[0].x > pom) {
				rectBtn[0].x += pom;
			} else {
				rectBtn[0].x = rectBtnOutX;
			}
		}
		
		pomWidth = (rectBtnOutX - rectBtnInX) >> 2;
		int i;
		for (i = buttonsCount - 1; i >= point; i--) {
			if (i == buttonsCount - 1 || (i < buttonsCount - 1 && rectBtn[i + 1].x - rectBtnInX > pomWidth)) {
				pom = (rectBtn[i].x + pomSpeed - rectBtnInX);
				if (rectBtnOutX - rectBtn[i].x > pom) {
					rectBtn[i].x += pom;
				} else {
					rectBtn[i].x = rectBtnOutX;
				}
			}
		}
		
		for (i = point; i < buttonsCount; i++) {
			if (rectBtn[i].x != rectBtnOutX) {
				isOK = false;
				break;
			}
		}
		
		if (isOK) {
			isSlidingOut = false;
		}
		return isOK;
	}
	
	// コントロールバー全体のスライドインを計算します
	public void calculateSlidingAllIn() {
		if (calculateControlsSlidingIn()) {
			isSlidingAllIn = false;
		}
	}
	
	// コントロールバー全体のスライドアウトを計算し、完了したら次の画面へ移ります
	public void calculateSlidingAllOut() {
		if (calculateControlsSlidingOut() && calculateSlidingOut() && (rulesScoringDialog == null || !rulesScoringDialog.isActive) && quitCounter()) {
			isSlidingAllOut = false;
			if (nextScreen == 0) {
				pause();
			} else {
				profile();
			}
		}
	}
	
	// 終了前の待機カウンター
	public boolean quitCounter() {
		boolean isSet;
		if (quitCounter > 0) {
			isSet = false;
			quitCounter--;
		} else {
			isSet = true;
		}
		return isSet;
	}
	
	// コントロールバーのスライドイン。完了したらtrueを返します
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
	
	// コントロールバーのスライドアウト。完了したらtrueを返します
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
	
	// カーソルを初期化します。
	public void initCursor() {
		cursorPosition = 0;
		switch (mode) {
			case 4:
				selectedButton = -1;
				break;
			default:
				selectedButton = 1;
		}
		
	}
	
	// カーソル操作左
	public void cursorLeft() {
		if (cursorPosition <= 0) {
			for (int i = maxCardsCount - 1; i >= 0; i--) {
				if (ACTIVE_CARDS[i] == ACTIVE) {
					cursorPosition = i;
					break;
				}
			}
		} else {
			cursorPosition--;
		}
	}
	
	// カーソル操作右
	public void cursorRight() {
		if (cursorPosition < maxCardsCount - 1 && ACTIVE_CARDS[cursorPosition + 1] == ACTIVE) {
			cursorPosition++;
		} else {
			cursorPosition = 0;
		}
	}
	
	// カーソル操作アップ
	public void cursorUp() {
		int end = 0;
		switch (mode) {
			case 4:
				end = -1;
				break;
		}
		
		if (selectedButton > end) {
			selectedButton--;
		} else {
			switch (mode) {
				case 1:
				case 2:
				case 4:
				case 5:
					selectedButton = 2;
					break;
					
				case 3:
				case 10:
				case 11:
					selectedButton = 1;
					break;
			}
		}
	}
	
	// カーソル操作ダウン
	public void cursorDown() {
		int end = 0;
		switch (mode) {
			case 4:
				end = -1;
				break;
		}
		
		switch (mode) {
			case 1:
			case 2:
			case 4:
			case 5:
				if (selectedButton < 2) {
					selectedButton++;
				} else {
					selectedButton = end;
				}
				break; 
				
			case 3:
			case 10:
			case 11:
				if (selectedButton < 1) {
					selectedButton++;
				} else {
					selectedButton = end;
				}
				break;
		}
	}

	public void initDialog() {
		dialog = new Dialog();
		dialogCenterY = statusBarHeight + ((MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight()) >> 1);
	}
	
	//ダイアログを設定します
	public void setDialog(int lines) {
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
		int height = (fontHeight << 1) + fontHeight;
		if (lines > 0) {
			height = fontHeight * lines + fontHeight;
			if (lines == 1) {
				height += fontHeight;
			}
		}
		int top = dialogCenterY - (height >> 1);
		dialog.set(width, height, top);
	}
	
	//対話を開きます
	public void openDialog() {
		if (dialog != null) {
			dialog.setOpened();
			playSoundTextIn();
		}
	}
	
	//対話を閉じます
	public void closeDialog() {
		if (dialog != null && dialog.isActive) {
			dialog.close();
			playSoundTextOut();
		}
	}
	
	//ダイアログを開きます
	public void openDialogs() {
		if (dialogs != null) {
			playSoundTextIn();
			for (int i = 0; i < dialogs.length; i++) {
				dialogs[i].setOpened();
			}
		}
	}
	
	//ダイアログを閉じます
	public void closeDialogs() {
		if (dialogs != null) {
			if (dialogs[0].isActive) {
				playSoundTextOut();
			}
			for (int i = 0; i < dialogs.length; i++) {
				if (dialogs[i].isActive) {
					dialogs[i].close();
				}
			}
		}
	}
	
	//ボタンのテキストを設定します
	public void setButtonsText() {
		buttonsText[0] = "";
		switch (mode) {
			case 	1: 
				buttonsText[1] = passText;
				buttonsText[2] = takeDiscardText;
				break;
				
			case 	2:
				buttonsText[1] = takeStockText;
				buttonsText[2] = takeDiscardText;
				break;
				
			case 	4:
				buttonsText[1] = discardText;
				buttonsText[2] = knockText;
				break;
				
			case 	5:
				buttonsText[1] = continueText;
				buttonsText[2] = knockText;
				break;
				
			case 	9:
			case 	10:
				buttonsText[1] = newHandText;
				break;
				
			case	11:
				buttonsText[1] = newGameText;
				break;
		}
	}
	
	private String[] buttonsText;
	
}
