package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;

/**
 * Hearts game screen: playing a card, ordering and passing cards between players,
 * score setup, and loading fonts and graphics.
 */
public class ScreenHearts implements IScreen {

	private byte INT_NULL = -128;

	private byte ACTIVE = 1;
	private byte INACTIVE = 0;

	private byte[] CARDS;

	private byte[] ACTIVE_CARDS;

	private byte[] PASSED_CARDS;

	private byte[] PASSING_CARDS;

	private byte[] PASSING_CARDS_POSITIONS;

	private byte[] CARDS_COUNT;
	private byte[] SPADES_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] HEARTS_COUNT;
	private byte[] DIAMONDS_COUNT;

	private byte[] PLAYED_CARDS;

	private byte[] WINNER;
	private byte[] LOSER;

	private byte[] SPADES_Q;
	private byte[] LOWEST_CLUB;

	private int[] TOTAL_SCORE;
	private int[] ROUND_SCORE;

	private int mode;

	private int round;

	private int players;

	private int maxCardsCount;

	private int startingStep;

	public boolean isPlayedSpadesQ() {

		for (int i = 0; i < PLAYED_CARDS.length; i++) {
			if (PLAYED_CARDS[i] != INT_NULL && PLAYED_CARDS[i] == 11) {
				return true;
			}
		}
		return false;
	}

	public boolean isPlayedHeart() {

		for (int i = 0; i < PLAYED_CARDS.length; i++) {
			if (PLAYED_CARDS[i] != INT_NULL && getSuit(PLAYED_CARDS[i]) == 2) {
				return true;
			}
		}
		return false;
	}

	boolean isWaitingForPlayer;

	public void useCard(int mPlayer, int mCardPosition) { // player played card
		closeDialog();
		ACTIVE_CARDS[mCardPosition] = INACTIVE;
		PLAYED_CARDS[mPlayer] = CARDS[mCardPosition];
		CARDS_COUNT[mPlayer]--;
		switch (getSuit(PLAYED_CARDS[mPlayer])) {
		case 0:
			SPADES_COUNT[mPlayer]--;
			break;
		case 1:
			CLUBS_COUNT[mPlayer]--;
			break;
		case 2:
			HEARTS_COUNT[mPlayer]--;
			break;
		case 3:
			DIAMONDS_COUNT[mPlayer]--;
			break;
		}
		playSoundMoveCard();
		orderCards(mPlayer);
		checkNextPlayer();
	}

	public void orderCards() {
		int[] POM = new int[maxCardsCount];

		byte[] ORDERED_POM = new byte[CARDS.length];
		int pointer = 0;
		int[] CARDS_FROM_SUIT;
		int[] ORDERED_CARDS_FROM_SUIT;

		for (int i = 0; i < players; i++) {

			for (int j = 0; j < maxCardsCount; j++) {
				POM[j] = CARDS[i * maxCardsCount + j];
			}

			CARDS_FROM_SUIT = new int[CLUBS_COUNT[i]];
			ORDERED_CARDS_FROM_SUIT = new int[CLUBS_COUNT[i]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 1) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}

			CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[i]];
			ORDERED_CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[i]];
			index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 3) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}

			CARDS_FROM_SUIT = new int[SPADES_COUNT[i]];
			ORDERED_CARDS_FROM_SUIT = new int[SPADES_COUNT[i]];
			index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 0) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}

			CARDS_FROM_SUIT = new int[HEARTS_COUNT[i]];
			ORDERED_CARDS_FROM_SUIT = new int[HEARTS_COUNT[i]];
			index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 2) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}

		}

		for (int i = 0; i < CARDS.length; i++) {
			CARDS[i] = ORDERED_POM[i];
			if (CARDS[i] == 11) {
				SPADES_Q[0] = (byte) (i / maxCardsCount);
				SPADES_Q[1] = (byte) i;
			}
			if (getSuit(CARDS[i]) == 1) {
				if (LOWEST_CLUB[0] == INT_NULL) {
					LOWEST_CLUB[0] = (byte) (i / maxCardsCount);
					LOWEST_CLUB[1] = (byte) i;
				} else {
					if (compareCards(1, CARDS[i], CARDS[LOWEST_CLUB[1]]) == -1) {
						LOWEST_CLUB[0] = (byte) (i / maxCardsCount);
						LOWEST_CLUB[1] = (byte) i;
					}
				}
			}
		}
	}

	public void orderCards(int mPlayer) {
		int[] POM = new int[maxCardsCount];

		byte[] ORDERED_POM = new byte[maxCardsCount];
		int pointer = 0;
		int[] CARDS_FROM_SUIT;
		int[] ORDERED_CARDS_FROM_SUIT;

		for (int j = 0; j < maxCardsCount; j++) {
			if (ACTIVE_CARDS[mPlayer * maxCardsCount + j] == ACTIVE) {
				POM[j] = CARDS[mPlayer * maxCardsCount + j];
			} else {
				POM[j] = INT_NULL;
			}
		}

		if (CLUBS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 1) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		if (DIAMONDS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 3) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		if (SPADES_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 0) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		if (HEARTS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 2) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		for (int i = pointer; i < maxCardsCount; i++) {
			ORDERED_POM[i] = INT_NULL;
		}

		for (int i = 0; i < maxCardsCount; i++) {
			CARDS[mPlayer * maxCardsCount + i] = ORDERED_POM[i];
			if (ORDERED_POM[i] != INT_NULL) {
				ACTIVE_CARDS[mPlayer * maxCardsCount + i] = ACTIVE;
			} else {
				ACTIVE_CARDS[mPlayer * maxCardsCount + i] = INACTIVE;
			}
		}
	}

	public int[] order(int[] array) {

		boolean isChanged = true;

		while (isChanged == true) {
			isChanged = false;
			for (int i = 0; i < array.length - 1; i++) {
				if (compareCards(array[i], array[i + 1]) == 1) {
					int pom = array[i + 1];
					array[i + 1] = array[i];
					array[i] = pom;
					isChanged = true;
				}
			}
		}

		return array;
	}

	public void selectCardsForPassing() {

		for (int i = 1; i < players; i++) {
			for (int j = 0; j < 3; j++) {
				PASSING_CARDS_POSITIONS[i * 3 + j] = (byte) getHighestCardForPassing(i);
				PASSING_CARDS[i * 3 + j] = CARDS[PASSING_CARDS_POSITIONS[i * 3 + j]];
			}
		}
		if (!checkSelectedCardsForPassing()) {
			selectCardsForPassing();
		}
	}

	public boolean checkSelectedCardsForPassing() {

		for (int i = 3; i < PASSING_CARDS.length - 1; i++) {
			for (int j = i + 1; j < PASSING_CARDS.length; j++) {
				if (PASSING_CARDS[i] == PASSING_CARDS[j] || PASSING_CARDS_POSITIONS[i] == PASSING_CARDS_POSITIONS[j]) {
					return false;
				}
			}
		}

		return true;
	}

	public int getHighestCardForPassing(int mPlayer) {

		int cardPosition = mPlayer * maxCardsCount;

		while ((ACTIVE_CARDS[cardPosition] == INACTIVE || PASSING_CARDS_POSITIONS[mPlayer * 3] == cardPosition || PASSING_CARDS_POSITIONS[mPlayer * 3 + 1] == cardPosition || PASSING_CARDS_POSITIONS[mPlayer * 3 + 2] == cardPosition)
				&& cardPosition < maxCardsCount * mPlayer + maxCardsCount - 1) {
			cardPosition++;
		}

		for (int i = mPlayer * maxCardsCount; i < maxCardsCount * mPlayer + maxCardsCount; i++) {

			if (ACTIVE_CARDS[i] == ACTIVE) {
				boolean isOK = true;
				for (int j = mPlayer * 3; j < mPlayer * 3 + 3; j++) {
					if (PASSING_CARDS_POSITIONS[j] == i || PASSING_CARDS[j] == CARDS[i]) {
						isOK = false;
						break;
					}
				}

				if (isOK == true) {
					if (compareCards(CARDS[i], CARDS[cardPosition]) == 1) {
						cardPosition = i;
					}
				}
			}
		}

		return cardPosition;
	}

	public void beforeExecutePassing() {

		isWaitingForPlayer = false;

		initSlidingOut();
		closeDialog();

		startingStep = 3;

		initPassingCounter();
	}

	public void executePassing() {

		for (int i = 0; i < PASSING_CARDS_POSITIONS.length; i++) {
			ACTIVE_CARDS[PASSING_CARDS_POSITIONS[i]] = INACTIVE;
		}

		switch (round % 4) {
		case 0:
			passLeft();
			break;
		case 1:
			passRight();
			break;
		case 2:
			passOposite();
			break;
		}

		for (int i = 0; i < players; i++) {
			SPADES_COUNT[i] = 0;
			CLUBS_COUNT[i] = 0;
			HEARTS_COUNT[i] = 0;
			DIAMONDS_COUNT[i] = 0;
		}

		for (int i = 0; i < 2; i++) {
			SPADES_Q[i] = INT_NULL;
			LOWEST_CLUB[i] = INT_NULL;
		}

		for (int i = 0; i < CARDS.length; i++) {
			int player = i / maxCardsCount;
			switch (getSuit(CARDS[i])) {
			case 0:
				SPADES_COUNT[player]++;
				break;
			case 1:
				CLUBS_COUNT[player]++;
				break;
			case 2:
				HEARTS_COUNT[player]++;
				break;
			case 3:
				DIAMONDS_COUNT[player]++;
				break;
			}
		}

		for (int i = 0; i < 3; i++) {
			PASSING_CARDS[i] = INT_NULL;
			PASSING_CARDS_POSITIONS[i] = INT_NULL;
		}

		orderCards();

		initTutorialCounter(3);
	}

	public void afterPassing() {

		closeDialog();

		startingStep = 4;
		mode = 2;

		initFirstTrickCounter();
	}

	public void passLeft() {

		int passedCardsPointer = 0;

		for (int i = 0; i < players; i++) {
			int nextPlayer = (i + 1) % players;

			for (int j = 0; j < 3; j++) {
				for (int k = nextPlayer * maxCardsCount; k < maxCardsCount * nextPlayer + maxCardsCount; k++) {
					if (ACTIVE_CARDS[k] == INACTIVE) {
						CARDS[k] = PASSING_CARDS[i * 3 + j];
						ACTIVE_CARDS[k] = ACTIVE;
						if (nextPlayer == 0) {
							PASSED_CARDS[passedCardsPointer] = CARDS[k];
							passedCardsPointer++;
						}
						break;
					}
				}
			}
		}

	}

	public void passRight() {

		int passedCardsPointer = 0;

		for (int i = 0; i < players; i++) {
			int nextPlayer = i - 1;
			if (nextPlayer < 0) {
				nextPlayer = players - 1;
			}

			for (int j = 0; j < 3; j++) {
				for (int k = nextPlayer * maxCardsCount; k < maxCardsCount * nextPlayer + maxCardsCount; k++) {
					if (ACTIVE_CARDS[k] == INACTIVE) {
						CARDS[k] = PASSING_CARDS[i * 3 + j];
						ACTIVE_CARDS[k] = ACTIVE;
						if (nextPlayer == 0) {
							PASSED_CARDS[passedCardsPointer] = CARDS[k];
							passedCardsPointer++;
						}
						break;
					}
				}
			}
		}

	}

	public void passOposite() {

		int nextPlayer = 0;
		int passedCardsPointer = 0;

		for (int i = 0; i < players; i++) {

			switch (players) {
			case 4:
			case 5:
				nextPlayer = (i + 2) % players;
				break;
			case 6:
				nextPlayer = (i + 3) % players;
				break;
			}

			for (int j = 0; j < 3; j++) {
				for (int k = nextPlayer * maxCardsCount; k < maxCardsCount * nextPlayer + maxCardsCount; k++) {
					if (ACTIVE_CARDS[k] == INACTIVE) {
						CARDS[k] = PASSING_CARDS[i * 3 + j];
						ACTIVE_CARDS[k] = ACTIVE;
						if (nextPlayer == 0) {
							PASSED_CARDS[passedCardsPointer] = CARDS[k];
							passedCardsPointer++;
						}
						break;
					}
				}
			}
		}

	}

	public void initAllScores() {
		TOTAL_SCORE = new int[players];
		ROUND_SCORE = new int[players];
		for (int i = 0; i < players; i++) {
			TOTAL_SCORE[i] = 0;
			ROUND_SCORE[i] = 0;
		}

		initScores();
	}

	public void initScores() {
		WINNER = new byte[players];
		LOSER = new byte[players];
		for (int i = 0; i < players; i++) {
			WINNER[i] = INT_NULL;
			LOSER[i] = INT_NULL;
		}
	}

	Image imgBg;
	Image imgBgNew;
	Image imgProfile;
	Image imgProfileSelected;
	Image imgStatusBar;
	Image imgControlsBar;
	Image imgControlsBarNew;
	Image imgCardShadowSmall;
	Image imgCardShadowMedium;
	Image imgCardBlueSmall;
	Image imgCardBlueMedium;
	Sprite sprCardsSmall;
	Sprite sprCardbacksSmall;
	Sprite sprCardsMedium;
	Sprite sprCardbacksMedium;
	Sprite sprArrow;
	Sprite sprIcons;
	Sprite sprBtn;
	Sprite sprBtnSelected;
	Sprite sprBtnInactive;
	Sprite sprBtnInactiveSelected;
	Sprite sprHearts;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;

	GFont fontPurple;
	GFont fontRed;
	GFont fontWhite;
	GFont fontWhiteBig;

	private int fontHeight;

	private int statusBarHeight;

	Sprite sprStatusBarWindow;

	private int buttonsWidth;

	private int buttonsWidthSpace;

	public void initFonts() {

		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];

		fontHeight = fontPurple.getHeight();

		statusBarHeight = imgStatusBar.getHeight();

		String s = "0000000000";
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			s = "000000000000";
		}

		buttonsWidth = fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace = fontPurple.stringWidth("   ".toCharArray());
	}

	public void initGraphics() {

		imgCardShadowSmall = Resources.resImgs[7];
		imgCardBlueSmall = Resources.resImgs[13];
		imgCardShadowMedium = Resources.resImgs[8];
		imgCardBlueMedium = Resources.resImgs[14];
		imgBg = Resources.resImgs[6];
		imgProfile = Resources.resImgs[16];
		imgProfileSelected = Resources.resImgs[17];
		imgStatusBar = Resources.resImgs[20];
		imgControlsBar = Resources.resImgs[19];
		imgRulesScoringBtn = Resources.resImgs[21];
		imgRulesScoringBtnSelected = Resources.resImgs[22];

		imgBgNew = Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
		Graphics g = imgBgNew.getGraphics();
		int pomWidth = imgBg.getWidth();
		int pomHeight = imgBg.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				g.drawImage(imgBg, i, j, 0);
			}
		}

		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		imgControlsBarNew = Image.createImage(MainCanvas.WIDTH, imgControlsBar.getHeight());
		g = imgControlsBarNew.getGraphics();
		pomWidth = imgControlsBar.getWidth();
		pomHeight = imgControlsBar.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				g.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		sprCardsSmall = Resources.resSprs[7];
		sprCardbacksSmall = Resources.resSprs[10];
		sprCardsMedium = Resources.resSprs[8];
		sprCardbacksMedium = Resources.resSprs[11];
		sprArrow = Resources.resSprs[13];
		sprIcons = Resources.resSprs[0];
		sprHearts = Resources.resSprs[16];
		sprStatusBarWindow = Resources.resSprs[19];
		sprBtn = Resources.resSprs[20];
		sprBtnSelected = Resources.resSprs[21];
		sprBtnInactive = Resources.resSprs[22];
		sprBtnInactiveSelected = Resources.resSprs[23];

	}

}
