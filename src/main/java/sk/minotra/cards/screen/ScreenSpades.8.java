package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.util.RandomNum;

public class ScreenSpades implements IScreen {

	// basic graphics
	private int fontHeight;
	private int buttonsWidth;
	private int buttonsWidthSpace;
	private int statusBarHeight;
	GFont fontPurple;
	GFont fontRed;
	GFont fontWhite;
	GFont fontWhiteBig;
	Image imgCardShadowSmall;
	Image imgCardBlueSmall;
	Image imgCardShadowMedium;
	Image imgCardBlueMedium;
	Image imgBg;
	Image imgBgNew;
	Image imgControlsBarNew;
	Image imgControlsBar;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;

	// profile, dealer and status bar images, sprites
	Image imgProfile;
	Image imgProfileSelected;
	Image imgDealer;
	Image imgStatusBar;
	Sprite sprStatusBarWindow;
	Sprite sprCardsSmall;
	Sprite sprCardbacksSmall;
	Sprite sprCardsMedium;
	Sprite sprCardbacksMedium;
	Sprite sprIcons;
	Sprite sprSpades;
	Sprite sprCircles;
	Sprite sprBtn;
	Sprite sprBtnSelected;
	Sprite sprBtnInactive;
	Sprite sprBtnInactiveSelected;

	// spades specific
	private byte INT_NULL = -128;
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;
	private byte[] EXCHANGING_CARDS; // cards to exchange between players
	private byte[] EXCHANGING_CARDS_POSITIONS; // positions of the cards to exchange between players
	private byte[] EXCHANGE; // per team: the player who bid double nil, or INT_NULL
	private byte[] EXCHANGED_CARDS; // cards received in the exchange
	private byte[] SPADES_COUNT;
	private byte[] HEARTS_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] BID;
	private byte[] DOUBLE_NIL;
	private int bid;
	private String nilText;
	private String bidAmountText;
	private int round;
	private int players;
	private int teams;
	private int[] TOTAL_SCORE;
	private int[] ROUND_SCORE;
	private int[] TOTAL_BAGS;
	private int[] ROUND_BAGS;
	private int actualPlayer;
	private int leader;
	private int firstOpenTrick;
	private int firstPlay;
	private int mode;
	boolean isWaitingForPlayer;
	private byte[] CARDS; // indexed by player * maxCardsCount + card
	private byte[] ACTIVE_CARDS; // cards available on screen
	private int maxCardsCount;

	public void orderCards(int mPlayer) {
		int[] POM = new int[maxCardsCount];
		byte[] ORDERED_POM = new byte[maxCardsCount];

		for (int i = 0; i < maxCardsCount; i++) {
			if (ACTIVE_CARDS[mPlayer * maxCardsCount + i] == ACTIVE)
				POM[i] = CARDS[mPlayer * maxCardsCount + i];
			else
				POM[i] = INT_NULL;
		}

		int pointer = 0;
		int[] CARDS_FROM_SUIT;
		int[] ORDERED_CARDS_FROM_SUIT;
		int index;
		// clubs
		if (CLUBS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			int[] clubsCards = new int[CLUBS_COUNT[mPlayer]];
			index = 0;

			for (int i = 0; i < maxCardsCount; i++) {
				if (getSuit(POM[i]) == 1) {
					CARDS_FROM_SUIT[index] = POM[i];
					index++;
				}
			}

			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		// diamonds
		if (DIAMONDS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			int[] diamondsCards = new int[DIAMONDS_COUNT[mPlayer]];
			index = 0;

			for (int i = 0; i < maxCardsCount; i++) {
				if (getSuit(POM[i]) == 3) {
					CARDS_FROM_SUIT[index] = POM[i];
					index++;
				}
			}

			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		// spades
		if (SPADES_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			int[] spadesCards = new int[SPADES_COUNT[mPlayer]];
			index = 0;

			for (int i = 0; i < maxCardsCount; i++) {
				if (getSuit(POM[i]) == 0) {
					CARDS_FROM_SUIT[index] = POM[i];
					index++;
				}
			}

			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		// hearts
		if (HEARTS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			int[] heartsCards = new int[HEARTS_COUNT[mPlayer]];
			index = 0;

			for (int i = 0; i < maxCardsCount; i++) {
				if (getSuit(POM[i]) == 2) {
					CARDS_FROM_SUIT[index] = POM[i];
					index++;
				}
			}

			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		// add INT_NULLs to rest of the cards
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
		while (isChanged) {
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

	public void selectBid() {
		int playersBid = 0;

		// with a 1 in 100 chance bid double nil
		if (RandomNum.getRandomUInt(100) != 0) {
			// count cards higher than card 10
			for (int i = actualPlayer * maxCardsCount; i < actualPlayer
					* maxCardsCount + maxCardsCount; i++) {
				if (compareCards(CARDS[i], 10) == 1) {
					playersBid++;
				}
			}

			// adjust bid amount based on partner's
			int partner = (actualPlayer + 2) % players;
			if (BID[partner] != INT_NULL) {
				while ((BID[partner] + playersBid) > 13) {
					playersBid--;
				}
			}
		} else {
			DOUBLE_NIL[actualPlayer] = 1;
		}

		BID[actualPlayer] = (byte) playersBid;
		initSelectBidCounter();
	}

	public void afterBidding() {
		setDialog(1, 2, 0);
		boolean isExchangingCards = false;
		EXCHANGE = new byte[teams];
		for (int i = 0; i < teams; i++)
			EXCHANGE[i] = INT_NULL;

		// find teams where exactly one of the partners bid double nil
		for (int i = 0; i < teams; i++) {
			// player i bid double nil
			if ((DOUBLE_NIL[i] != INT_NULL) && (DOUBLE_NIL[i + 2] == INT_NULL)) {
				EXCHANGE[i] = (byte) i;
				isExchangingCards = true;
			}
			// partner i + 2 bid double nil
			else if ((DOUBLE_NIL[i] == INT_NULL)
					&& (DOUBLE_NIL[i + 2] != INT_NULL)) {
				EXCHANGE[i] = (byte) (i + 2);
				isExchangingCards = true;
			}
		}

		if (isExchangingCards) {
			mode = 2;
			setButtons();

			// the double nil bidder gives the highest cards, the partner the lowest
			for (int i = 0; i < teams; i++) {
				if (EXCHANGE[i] != INT_NULL) {
					if (EXCHANGE[i] == i) {
						if (i != 0)
							selectThreeHighestCards(i);
						if ((i + 2) != 0)
							selectThreeLowestCards(i + 2);
					} else {
						if (i != 0)
							selectThreeLowestCards(i);
						if ((i + 2) != 0)
							selectThreeHighestCards(i + 2);
					}
				}
			}

			if ((EXCHANGE[0] != 0) && (EXCHANGE[0] != 2)) {
				initExchangeCardsCounter();
			} else {
				initBeforeExchangeCardsCounter();
			}
		} else {
			mode = 3;
			setButtons();

			if (leader == 0) {
				if ((round == 0) && (firstPlay == 0)) {
					initTutorialCounter(1);
				} else if ((round == 0) && (firstOpenTrick == 0)) {
					initTutorialCounter(2);
				} else
					initPlayersTurn();
			} else {
				findLeadingCard();
			}
		}
	}

	public void openExchangeDialog() {
		isWaitingForPlayer = false;
		initSlidingOut();
		setDialog(1, 4, 0);
		prepareText(2);
		openDialog();
	}

	public void openAfterExchangeDialog() {
		isWaitingForPlayer = false;
		initSlidingOut();
		setDialog(0, 4, 1);
		prepareTutorialText(8);
		openDialog();
	}

	public void beforeExchangingCards() {
		closeDialog();
		isWaitingForPlayer = false;
		initSlidingOut();
		initExchangeCardsCounter();
	}

	public void exchangeCards() {
		// remove the exchanging cards from orginal
		for (int t = 0; t < EXCHANGING_CARDS.length; t++) {
			if (EXCHANGING_CARDS[t] != INT_NULL) {
				for (int i = 0; i < CARDS.length; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& i == EXCHANGING_CARDS_POSITIONS[t]
							&& CARDS[i] == EXCHANGING_CARDS[t]) {
						CARDS[i] = INT_NULL;
						ACTIVE_CARDS[i] = INACTIVE;
						break;
					}

				}
			}
		}

		for (int t = 0; t < teams; t++) {
			if (EXCHANGE[t] != INT_NULL) {
				for (int i = 0; i < 3; i++) {
					// add exchanged cards to new ones
					EXCHANGED_CARDS[t * 3 + i] = EXCHANGING_CARDS[(t + 2) * 3
							+ i];
					EXCHANGED_CARDS[(t + 2) * 3 + i] = EXCHANGING_CARDS[t * 3
							+ i];

					// add new cards to players
					for (int j = t * maxCardsCount; j < t * maxCardsCount
							+ maxCardsCount; j++) {
						if (CARDS[j] == INT_NULL
								&& ACTIVE_CARDS[j] == INACTIVE) {
							CARDS[j] = EXCHANGED_CARDS[t * 3 + i];
							ACTIVE_CARDS[j] = ACTIVE;
							break;
						}
					}
					for (int j = (t + 2) * maxCardsCount; j < (t + 2)
							* maxCardsCount + maxCardsCount; j++) {
						if (CARDS[j] == INT_NULL
								&& ACTIVE_CARDS[j] == INACTIVE) {
							CARDS[j] = EXCHANGED_CARDS[(t + 2) * 3 + i];
							ACTIVE_CARDS[j] = ACTIVE;
							break;
						}
					}

					// add new card counters to players
					// first player
					switch (getSuit(EXCHANGED_CARDS[t * 3 + i])) {
					case 0:
						SPADES_COUNT[t]++;
						SPADES_COUNT[t + 2]--;
						break;
					case 2:
						HEARTS_COUNT[t]++;
						HEARTS_COUNT[t + 2]--;
						break;
					case 3:
						DIAMONDS_COUNT[t]++;
						DIAMONDS_COUNT[t + 2]--;
						break;
					case 1:
						CLUBS_COUNT[t]++;
						CLUBS_COUNT[t + 2]--;
						break;
					}
					// card given by the first player to the second player
					switch (getSuit(EXCHANGED_CARDS[(t + 2) * 3 + i])) {
					case 0:
						SPADES_COUNT[t]--;
						SPADES_COUNT[t + 2]++;
						break;
					case 2:
						HEARTS_COUNT[t]--;
						HEARTS_COUNT[t + 2]++;
						break;
					case 3:
						DIAMONDS_COUNT[t]--;
						DIAMONDS_COUNT[t + 2]++;
						break;
					case 1:
						CLUBS_COUNT[t]--;
						CLUBS_COUNT[t + 2]++;
						break;
					}
				}
				orderCards(t);
				orderCards(t + 2);
			}
		}
		playSoundMoveCard();
		initAfterExchangeCardsCounter();
	}

	public void afterExchangeCards() {
		closeDialog();
		mode = 3;
		playSoundMoveCard();
		setButtons();
		initExchangedCards();

		// test who has leading card
		if (actualPlayer == 0) {
			if ((round == 0) && (firstPlay == 0)) {
				initTutorialCounter(1);
			} else
				initPlayersTurn();
		} else
			findLeadingCard();
	}

	public void initExchangedCards() {
		for (int i = 0; i < players * 3; i++) {
			EXCHANGING_CARDS[i] = INT_NULL;
			EXCHANGING_CARDS_POSITIONS[i] = INT_NULL;
			EXCHANGED_CARDS[i] = INT_NULL;
		}
	}

	public void selectThreeHighestCards(int mPlayer) {
		byte[] POM = new byte[maxCardsCount];
		for (int i = 0; i < maxCardsCount; i++) {
			POM[i] = CARDS[mPlayer * maxCardsCount + i];
		}

		for (int t = 0; t < 3; t++) {
			int id = 0;

			// get first not discarded card
			while (POM[id] == INT_NULL && id < (maxCardsCount - 1))
				id++;

			for (int i = 0; i < maxCardsCount; i++) {
				if (POM[i] != INT_NULL) {
					if (compareCards(POM[i], POM[id]) == 1) {
						id = i;
					}
				}
			}
			EXCHANGING_CARDS[mPlayer * 3 + t] = POM[id];
			EXCHANGING_CARDS_POSITIONS[mPlayer * 3 + t] = (byte) (mPlayer
					* maxCardsCount + id);
			POM[id] = INT_NULL;
		}
	}

	public void selectThreeLowestCards(int mPlayer) {
		byte[] POM = new byte[maxCardsCount];
		for (int i = 0; i < maxCardsCount; i++) {
			POM[i] = CARDS[mPlayer * maxCardsCount + i];
		}

		for (int t = 0; t < 3; t++) {
			int id = 0;

			// get first not discarded card
			while (POM[id] == INT_NULL && id < (maxCardsCount - 1))
				id++;

			for (int i = 0; i < maxCardsCount; i++) {
				if (POM[i] != INT_NULL && getSuit(POM[i]) != 0) {
					if (compareCards(POM[i], POM[id]) == -1) {
						id = i;
					}
				}
			}
			EXCHANGING_CARDS[mPlayer * 3 + t] = POM[id];
			EXCHANGING_CARDS_POSITIONS[mPlayer * 3 + t] = (byte) (mPlayer
					* maxCardsCount + id);
			POM[id] = INT_NULL;
		}
	}

	public void initBid() {
		bid = 0;
		setBidText();
	}

	public void bidPlus() {
		int partnersBid = 0;
		if (BID[2] != INT_NULL)
			partnersBid = BID[2];

		if ((bid + partnersBid) < 13) {
			bid++;
			setBidText();
		}
	}

	public void bidMinus() {
		if (bid > 0) {
			bid--;
			setBidText();
		}
	}

	public void setBidText() {
		switch (bid) {
		case 0:
			bidAmountText = nilText;
			break;
		default:
			bidAmountText = bid + "";
			break;
		}
	}

	public void initScores() {
		TOTAL_SCORE = new int[teams];
		ROUND_SCORE = new int[teams];
		TOTAL_BAGS = new int[teams];
		ROUND_BAGS = new int[teams];
		for (int i = 0; i < teams; i++) {
			TOTAL_SCORE[i] = 0;
			ROUND_SCORE[i] = 0;
			TOTAL_BAGS[i] = 0;
			ROUND_BAGS[i] = 0;
		}
	}

	public void initFonts() {
		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];
		fontHeight = fontPurple.getHeight();
		statusBarHeight = imgStatusBar.getHeight();

		String s = new String("0000000000");
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			s = new String("000000000000");
		}
		buttonsWidth = fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace = fontPurple.stringWidth("   ".toCharArray());
	}

	public void initGraphics() {
		// images
		imgCardShadowSmall = Resources.resImgs[7];
		imgCardBlueSmall = Resources.resImgs[13];
		imgCardShadowMedium = Resources.resImgs[8];
		imgCardBlueMedium = Resources.resImgs[14];
		imgBg = Resources.resImgs[6];
		imgProfile = Resources.resImgs[16];
		imgProfileSelected = Resources.resImgs[17];
		imgDealer = Resources.resImgs[18];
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
		imgControlsBarNew = Image.createImage(MainCanvas.WIDTH,
				imgControlsBar.getHeight());
		g = imgControlsBarNew.getGraphics();
		pomWidth = imgControlsBar.getWidth();
		pomHeight = imgControlsBar.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				g.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		// sprites
		sprCardsSmall = Resources.resSprs[7];
		sprCardbacksSmall = Resources.resSprs[10];
		sprCardsMedium = Resources.resSprs[8];
		sprCardbacksMedium = Resources.resSprs[11];
		sprIcons = Resources.resSprs[0];
		sprSpades = Resources.resSprs[17];
		sprCircles = Resources.resSprs[18];
		sprStatusBarWindow = Resources.resSprs[19];
		sprBtn = Resources.resSprs[20];
		sprBtnSelected = Resources.resSprs[21];
		sprBtnInactive = Resources.resSprs[22];
		sprBtnInactiveSelected = Resources.resSprs[23];
	}
}
