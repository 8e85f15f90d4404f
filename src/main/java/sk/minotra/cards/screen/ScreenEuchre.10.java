package sk.minotra.cards.screen;
import javax.microedition.lcdui.Image;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemEuchre;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.util.Rectangle;

/**
 * Euchre game screen: sliding animations, cursor and button handling,
 * dialog setup, button labels and the loading of a saved game.
 */
public class ScreenEuchre implements IScreen {

	Dialog dialog, rulesScoringDialog;
	private Rectangle rectStock, rectControls;
    private Rectangle[] rectBtn;
    private String[] buttonsText;

	private int players, teams, dealer, nextScreen;
	private int actualPlayer;
	private int dialogCenterY, dialogCenterY2;
	private int fontHeight;
	private int trick, round;
	private int statusBarHeight, scoreInfoHeight, maxCardsCount;
	private int cursorPosition, selectedButton, selectedSuit;
	private int selectedCard, selectedCardPosition, mode, trumpSuit;
	private int leader, rightBower, leftBower, makers;
	private int selectedGoAlone, acceptingPlayer, bid, endSite, winner, loser, endMessage;
	private int firstPlay, firstSelectCard, firstSecondBidding, firstTrumpSuit;
	private int exchangingCard, exchangingCardPosition, exchangedCard, stockCounter;
	private int mainShiftX, rectBtnOutX, rectBtnInX, rectRulesScoringBtnInX;
	private int controlsX2Out, controlsX2In;
	private int speed;
	private int startingStep, quitCounter;

	private byte ACTIVE = 1;
	private String confirmText, goAloneText, acceptText, passText, orderItUpText, assistText, exchangeText, newHandText, newGameText;

	private byte[] ACTIVE_CARDS, CARDS, ALL_CARDS, CARDS_ORDER_TRUMP_SUIT;
	private byte[] PLAYED_CARDS, CARDS_COUNT, SPADES_COUNT, CLUBS_COUNT, HEARTS_COUNT, DIAMONDS_COUNT;
	private byte[] PLAYING_PLAYERS, TAKEN, STOCK, CARD_SUITS;
	private int[] TOTAL_SCORE, ROUND_SCORE;

    Image imgControlsBarNew;

    boolean isAfterAccepting;
    boolean isAfterBiddingCounting;
    boolean isAfterDealingCounting;
    boolean isAfterEndOfGameCounting;
    boolean isAfterEndOfRoundCounting;
    boolean isAfterEndOfTrickCounting;
    boolean isAfterExchangeCardCounting;
    boolean isBeforeTricksCounting;
    boolean isEndMessageCounting;
    boolean isEndOfRoundCounting;
    boolean isEndOfTrickCounting;
    boolean isExchangeCardCounting;
    boolean isLeadingCardCounting;
	boolean isLoser;
    boolean isNewGameCounting;
    boolean isNewRoundCounting;
    boolean isNewTrickCounting;
    boolean isNextPlayerCounting;
    boolean isRulesScoring;
    boolean isSelectBidCounting;
    boolean isSlidingAllIn;
    boolean isSlidingAllOut;
    boolean isSlidingIn;
    boolean isSlidingOut;
    boolean isStartBiddingCounting;
    boolean isStartDealingCounting;
    boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isTutorial8Counting;
	boolean isTutorial9Counting;
    boolean isWaitingForPlayer;

    private byte INT_NULL = -128;


	public void calculateSlidingIn() {
		int buttons = 0;
		if (isRulesScoring) {
			buttons = 1;
		}
		else {
			switch (mode) {
				case 1:
				case 2:
					if (trumpSuit == INT_NULL) buttons = 4;
					else buttons = 3;
					break;
				case 3:
				case 4:
					if (acceptingPlayer == dealer) buttons = 2;
					else buttons = 3;
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					buttons = 2;
					break;
			}
		}

		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom = (rectBtn[0].x - rectRulesScoringBtnInX) >> 1;
		if (pom > pomSpeed) rectBtn[0].x -= pom;
		else rectBtn[0].x = rectRulesScoringBtnInX;

		int i;
		if (!isRulesScoring) {
			int pomWidth = (rectBtnOutX - rectBtnInX) >> 1;
			for (i = 1; i < buttons; i++) {
				if (i == 1 || (i > 1 && rectBtn[i - 1].x - rectBtnInX < pomWidth)) {
					pom = (rectBtn[i].x - rectBtnInX) >> 1;
					if (pom > pomSpeed) rectBtn[i].x -= pom;
					else rectBtn[i].x = rectBtnInX;
				}
			}
		}

		boolean isOK = true;
		for (i = 0; i < buttons; i++) {
			if ((i == 0 && rectBtn[i].x != rectRulesScoringBtnInX) || (i > 0 && rectBtn[i].x != rectBtnInX)) {
				isOK = false;
				break;
			}
		}
		if (isOK) isSlidingIn = false;
	}

	public boolean calculateSlidingOut() {
		boolean isOK = true;
		int point = 0;
		if (isRulesScoring) point = 1;

		int buttons = 0;
		switch (mode) {
			case 1:
			case 2:
				if (trumpSuit == INT_NULL) buttons = 4;
				else buttons = 3;
				break;
			case 3:
			case 4:
				if (acceptingPlayer == dealer) buttons = 2;
				else buttons = 3;
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				buttons = 2;
				break;
		}

		int pomSpeed = MainCanvas.WIDTH >> 4;
		if (!isRulesScoring) {
			int pom = rectBtn[0].x + pomSpeed - rectRulesScoringBtnInX;
			if (rectBtnOutX - rectBtn[0].x > pom) rectBtn[0].x += pom;
			else rectBtn[0].x = rectBtnOutX;
		}

		int i;
		int pomWidth = (rectBtnOutX - rectBtnInX) >> 2;
		for (i = buttons - 1; i >= point; i--) {
			if (i == buttons - 1 || (i < buttons - 1 && rectBtn[i + 1].x - rectBtnInX > pomWidth)) {
				int pom = rectBtn[i].x + pomSpeed - rectBtnInX;
				if (rectBtnOutX - rectBtn[i].x > pom) rectBtn[i].x += pom;
				else rectBtn[i].x = rectBtnOutX;
			}
		}

		for (i = point; i < buttons; i++) {
			if (rectBtn[i].x != rectBtnOutX) {
				isOK = false;
				break;
			}
		}

		if (isOK) isSlidingOut = false;

		return isOK;
	}

	public void calculateSlidingAllIn() {
		if (calculateControlsSlidingIn())  {
			isSlidingAllIn = false;
		}
	}

	public void calculateSlidingAllOut() {
		if (calculateControlsSlidingOut() && calculateSlidingOut() && (rulesScoringDialog == null || !rulesScoringDialog.isActive) && quitCounter()) {
			isSlidingAllOut = false;

			if (nextScreen == 0) pause();
			else profile();
		}
	}

	public boolean quitCounter() {
		boolean isSet;
		if (quitCounter > 0) {
			isSet = false;
			quitCounter--;
		}
		else isSet = true;

		return isSet;
	}

	public boolean calculateControlsSlidingIn() {
		boolean isSet = true;
		if (rectControls.x - speed > controlsX2In) {
			isSet = false;
			rectControls.x -= speed;
		}
		else rectControls.x = controlsX2In;

		return isSet;
	}

	public boolean calculateControlsSlidingOut() {
		boolean isSet = true;
		if (rectControls.x + speed < controlsX2Out) {
			isSet = false;
			rectControls.x += speed;
		}
		else rectControls.x = controlsX2Out;

		return isSet;
	}

	public void initCursor() {
		cursorPosition = 0;
		switch (mode) {
			case 3:
			case 5:
				selectedButton = -1;
				break;
			default:
				selectedButton = 1;
				break;
		}
		selectedSuit = 0;
	}

	public void selectedSuitLeft() {
		if (trumpSuit == INT_NULL) {
			if (selectedSuit > 0) selectedSuit--;
			else selectedSuit = 2;
		}
	}

	public void selectedSuitRight() {
		if (trumpSuit == INT_NULL) {
			if (selectedSuit < 2) selectedSuit++;
			else selectedSuit = 0;
		}
	}

	public void cursorLeft() {
		if (cursorPosition <= 0) {
			for (int i = maxCardsCount - 1; i >= 0; i--) {
				if (ACTIVE_CARDS[i] == ACTIVE) {
					cursorPosition = i;
					break;
				}
			}
		}
		else cursorPosition--;
	}

	public void cursorRight() {
		if (cursorPosition < maxCardsCount - 1 && ACTIVE_CARDS[cursorPosition + 1] == ACTIVE) cursorPosition++;
		else cursorPosition = 0;
	}

	public void cursorUp() {
		int end = 0;
		switch (mode) {
			case 3:
			case 5:
				end = -1;
				break;
		}

		if (selectedButton > end) selectedButton--;
		else {
			switch (mode) {
				case 1:
				case 2:
					if (trumpSuit == INT_NULL) selectedButton = 3;
					else selectedButton = 2;
					break;
				case 3:
					if (acceptingPlayer == dealer) selectedButton = 1;
					else selectedButton = 2;
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					selectedButton = 1;
					break;
			}
		}
	}

	public void cursorDown() {
		int end = 0;
		switch (mode) {
			case 3:
			case 5:
				end = -1;
				break;
		}

		switch (mode) {
			case 1:
			case 2:
				if (trumpSuit == INT_NULL) {
					if (selectedButton < 3) selectedButton++;
					else selectedButton = end;
				}
				else {
					if (selectedButton < 2) selectedButton++;
					else selectedButton = end;
				}
				break;
			case 3:
				if (acceptingPlayer == dealer) {
					if (selectedButton < 1) selectedButton++;
					else selectedButton = end;
				}
				else {
					if (selectedButton < 2) selectedButton++;
					else selectedButton = end;
				}
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				if (selectedButton < 1) selectedButton++;
				else selectedButton = end;
				break;
		}
	}

	public void initDialog() {
		dialog = new Dialog();

		dialogCenterY = statusBarHeight + ((MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight() - scoreInfoHeight) >> 1);
		dialogCenterY2 = rectStock.getBottom() + fontHeight + (fontHeight >> 1);
	}

	public void setDialog(int size, int lines, int shiftX) {
        int height = fontHeight * lines + fontHeight;
		if (lines == 1) {
			height += fontHeight;
		}

        int top = (dialogCenterY - (height >> 1));
        if (top < statusBarHeight + (fontHeight >> 1)) {
        	top = (dialogCenterY + (scoreInfoHeight >> 1) - (height >> 1));
        }

        int width = MainCanvas.WIDTH >> 1;
        if (size == 1) width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
		else if (size == 2) width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);

        int centerX = MainCanvas.WIDTH >> 1;
        if (shiftX > 0) centerX -= mainShiftX;

		dialog.set(centerX, width, height, top);
	}

	public void openDialog() {
		if (dialog != null) {
			dialog.setOpened();
			playSoundTextIn();
		}
	}

	public void closeDialog() {
		if (dialog != null && dialog.isActive) {
			dialog.close();
			playSoundTextOut();
		}
	}

	public void setButtonsText() {
		buttonsText[0] = "";

		switch (mode) {
			case 1:
			case 2:
				if (trumpSuit == INT_NULL) {
					if (dealer == 0) buttonsText[1] = acceptText;
					else if ((dealer + 2) % players ==0) buttonsText[1] = assistText;
					else  buttonsText[1] = orderItUpText;
					buttonsText[2] = passText;
					buttonsText[3] = goAloneText;
				}
				else {
					buttonsText[1] = confirmText;
					buttonsText[2] = goAloneText;
				}
				break;
			case 3:
				buttonsText[1] = exchangeText;
				buttonsText[2] = passText;
				break;
			case 5:
			case 6:
				buttonsText[1] = confirmText;
				break;
			case 7: buttonsText[1] = newHandText;
				break;
			case 8: buttonsText[1] = newGameText;
				break;
			default:
				buttonsText[1] = confirmText;
				break;
		}
	}

	public boolean loadSavedGame() {
		GameItemEuchre gameItem = null;

		RMSObjects.createRMSConnect(5);
		if (!RMSObjects.rmsConnects[5].isExist()) RMSObjects.rmsConnects[5].create();
		if (RMSObjects.rmsConnects[5].load()) gameItem = RMSObjects.gameEuchre.loadSavedGame();
        RMSObjects.freeRMSConnect(5);

		if (gameItem != null) {
			int count4 = gameItem.count4;
			int count3 = gameItem.count3;
			int count7 = gameItem.count7;

			players = gameItem.players;
			teams = gameItem.teams;
			dealer = gameItem.dealer;
			leader = gameItem.leader;
			actualPlayer =gameItem.actualPlayer;

			maxCardsCount = gameItem.maxCardsCount;

			trick = gameItem.trick;
			round = gameItem.round;

			mode = gameItem.mode;

			selectedCard = gameItem.selectedCard;
			selectedCardPosition = gameItem.selectedCardPosition;

			startingStep = gameItem.startingStep;

			winner = gameItem.winner;
			loser = gameItem.loser;

			cursorPosition = gameItem.cursorPosition;
			selectedButton = gameItem.selectedButton;
			selectedSuit = gameItem.selectedSuit;

			trumpSuit = gameItem.trumpSuit;
			rightBower = gameItem.rightBower;
			leftBower= gameItem.leftBower;

			makers = gameItem.makers;

			stockCounter = gameItem.stockCounter;
			bid = gameItem.bid;
			endSite = gameItem.endSite;
			acceptingPlayer = gameItem.acceptingPlayer;

			selectedGoAlone = gameItem.selectedGoAlone;

			exchangingCard = gameItem.exchangingCard;
			exchangingCardPosition = gameItem.exchangingCardPosition;
			exchangedCard = gameItem.exchangedCard;
			endMessage = gameItem.endMessage;

			firstPlay = gameItem.firstPlay;
			firstSelectCard = gameItem.firstSelectCard;
			firstSecondBidding = gameItem.firstSecondBidding;
			firstTrumpSuit = gameItem.firstTrumpSuit;

			isStartDealingCounting = gameItem.isStartDealingCounting;
			isAfterDealingCounting = gameItem.isAfterDealingCounting;
			isStartBiddingCounting = gameItem.isStartBiddingCounting;
			isSelectBidCounting = gameItem.isSelectBidCounting;
			isAfterBiddingCounting = gameItem.isAfterBiddingCounting;
			isExchangeCardCounting = gameItem.isExchangeCardCounting;
			isAfterExchangeCardCounting = gameItem.isAfterExchangeCardCounting;
			isBeforeTricksCounting = gameItem.isBeforeTricksCounting;
			isLeadingCardCounting = gameItem.isLeadingCardCounting;
			isNextPlayerCounting = gameItem.isNextPlayerCounting;
			isEndOfTrickCounting = gameItem.isEndOfTrickCounting;
			isEndOfRoundCounting = gameItem.isEndOfRoundCounting;
			isNewTrickCounting = gameItem.isNewTrickCounting;
			isNewRoundCounting = gameItem.isNewRoundCounting;
			isNewGameCounting = gameItem.isNewGameCounting;
			isAfterEndOfTrickCounting = gameItem.isAfterEndOfTrickCounting;
			isAfterEndOfRoundCounting = gameItem.isAfterEndOfRoundCounting;
			isAfterEndOfGameCounting = gameItem.isAfterEndOfGameCounting;
			isEndMessageCounting = gameItem.isEndMessageCounting;

			isTutorial1Counting = gameItem.isTutorial1Counting;
			isTutorial2Counting =  gameItem.isTutorial2Counting;
			isTutorial3Counting =  gameItem.isTutorial3Counting;
			isTutorial4Counting =  gameItem.isTutorial4Counting;
			isTutorial5Counting =  gameItem.isTutorial5Counting;
			isTutorial6Counting =  gameItem.isTutorial6Counting;
			isTutorial7Counting =  gameItem.isTutorial7Counting;
			isTutorial8Counting =  gameItem.isTutorial8Counting;
			isTutorial9Counting =  gameItem.isTutorial9Counting;

			isWaitingForPlayer = gameItem.isWaitingForPlayer;
			isRulesScoring = gameItem.isRulesScoring;
			isAfterAccepting = gameItem.isAfterAccepting;
			isLoser = gameItem.isLoser;

			TOTAL_SCORE = new int[teams];
			ROUND_SCORE = new int[teams];
			ALL_CARDS = new byte[players * maxCardsCount + count4];
			CARDS = new byte[players * maxCardsCount];
			ACTIVE_CARDS = new byte[players * maxCardsCount];
			PLAYED_CARDS = new byte[players];
			CARDS_COUNT = new byte[players];
			SPADES_COUNT = new byte[players];
			CLUBS_COUNT = new byte[players];
			HEARTS_COUNT = new byte[players];
			DIAMONDS_COUNT = new byte[players];
			PLAYING_PLAYERS = new byte[players];
			TAKEN = new byte[teams];
			STOCK = new byte[count4];
			CARD_SUITS = new byte[count3];
			CARDS_ORDER_TRUMP_SUIT = new byte[count7];

			int i;
			for (i = 0; i < teams; i++) {
				TOTAL_SCORE[i] = gameItem.TOTAL_SCORE[i];
				ROUND_SCORE[i] = gameItem.ROUND_SCORE[i];
			}
			for (i = 0; i < ALL_CARDS.length; i++) ALL_CARDS[i] = gameItem.ALL_CARDS[i];
			for (i = 0; i < players * maxCardsCount; i++) {
				CARDS[i] = gameItem.CARDS[i];
				ACTIVE_CARDS[i] = gameItem.ACTIVE_CARDS[i];
			}
			for (i = 0; i < players; i++) {
				PLAYED_CARDS[i] = gameItem.PLAYED_CARDS[i];
				CARDS_COUNT[i] = gameItem.CARDS_COUNT[i];
				SPADES_COUNT[i] = gameItem.SPADES_COUNT[i];
				CLUBS_COUNT[i] = gameItem.CLUBS_COUNT[i];
				HEARTS_COUNT[i] = gameItem.HEARTS_COUNT[i];
				DIAMONDS_COUNT[i] = gameItem.DIAMONDS_COUNT[i];
				PLAYING_PLAYERS[i] = gameItem.PLAYING_PLAYERS[i];
			}
			for (i = 0; i < teams; i++) {
				TAKEN[i] = gameItem.TAKEN[i];
			}
			for (i = 0; i < STOCK.length; i++) {
				STOCK[i] = gameItem.STOCK[i];
			}
			for (i = 0; i < CARD_SUITS.length; i++) {
				CARD_SUITS[i] = gameItem.CARD_SUITS[i];
			}
			for (i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = gameItem.CARDS_ORDER_TRUMP_SUIT[i];
			}

			return true;
		}
		else return false;
	}
}
