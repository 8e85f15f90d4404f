package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenBelote implements IScreen {
	/** Cards positions on the screen and their dimensions */
	private Rectangle[]			rectCards;
	/** Positions of the cards which certain player has just played */
	private Rectangle[]			rectPlayedCards;
	/** Positions of score infos */
	private Rectangle[]			rectScoreInfos;
	/** Position of the stock in the middle of the screen */
	private Rectangle			rectStock;
	/** Position of prepared text if some needed */
	private Rectangle			rectPreparedText;
	/** Current dialog */
	Dialog						dialog;
	/** Positions of the card suit buttons in the dialog */
	private Rectangle[]			rectCardSuits;

	//UI
	private int					centerX;
	private int					centerY;
	private int					mainShiftX;
	private int					statusBarHeight;
	private int					dialogCenterY;
	private int					dialogCenterY2;

	/** Default font height */
	private int					fontHeight;
	/** Default font */
	GFont						fontWhite;

	/** Prepared text for dialog */
	private PreparedText		preparedText;

	/** General messages */
	private String				potentialTrumpText;
	private String				chooseTrumpSuitText;

	/** Cards in sets count defined by game */
	private int					maxCardsCount;
	private int					players;

	/** Position of control icons */
	private Rectangle			rectControls;

	/** Scoring bar */
	private int					scoreInfoHeight;

	public static final byte[]	CARDS_ORDER_SPADES;
	public static final byte[]	CARDS_ORDER_CLUBS;
	public static final byte[]	CARDS_ORDER_HEARTS;
	public static final byte[]	CARDS_ORDER_DIAMONDS;
	/** Card suits */
	private byte[]				CARD_SUITS;

	/** Sprites */
	Sprite						sprIcons;
	Sprite						sprCardSuits;
	Sprite						sprCardSuitsSelected;
	Sprite						sprCardsMedium;
	Sprite						sprCardsSmall;

	/** Images */
	Image						imgRulesScoringBtn;
	Image						imgControlsBarNew;

	/** Int null */
	private byte				INT_NULL			= -128;
	private int					buttonsWidth;

	/** Controls */
	private int					controlsX2Out, controlsX2In, controlsY;

	public void openFirstBiddingDialog() {
		setDialog(0, 2, 1);
		prepareText(0);
		openDialog();
	}

	public void openSecondBiddingDialog() {
		setDialog(0, 6, 1);
		prepareText(1);
		initCardSuits();
		openDialog();
	}

	public void prepareText(int mode) {
		int w = MainCanvas.WIDTH >> 1;
		int h = 0;
		int t = 0;
		t = dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, w - (MainCanvas.WIDTH >> 5), h);
		preparedText = new PreparedText(fontWhite);
		switch (mode) {
			case 0:
				//potential trump
				preparedText.prepareText(potentialTrumpText, rectPreparedText.width);
				break;
			case 1:
				//choose trump
				preparedText.prepareText(chooseTrumpSuitText, rectPreparedText.width);
				break;
		}
		h = preparedText.getTextHeight();
		if (mode == 0) {
			h += fontHeight >> 1;
			t = dialogCenterY2 - (h >> 1) + 1;
		} else {
			h += sprCardSuitsSelected.getHeight() + (sprCardSuitsSelected.getHeight() >> 1);
			t = dialogCenterY - (h >> 1);
		}
		if (preparedText.getTextHeight() == fontHeight) {
			h += fontHeight;
			t -= fontHeight >> 1;
		}
		if (t + h > rectCards[0].y - (fontHeight >> 1)) {
			t = rectCards[0].y - (fontHeight >> 1) - h;
		}
		int x = rectStock.getCenterX();
		if (x + (w >> 1) > MainCanvas.WIDTH - buttonsWidth - 6) {
			x = MainCanvas.WIDTH - buttonsWidth - 6 - (w >> 1);
		}
		dialog.set(x, w, h, t);
		if (mode == 0) {
			t = dialog.getCenterY() - (preparedText.getTextHeight() >> 1);
		} else {
			t = dialog.getTop() + (fontHeight >> 1);
		}
		rectPreparedText = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), t, w - (MainCanvas.WIDTH >> 5), preparedText.getTextHeight());
	}

	public void initControls() {
		int width = sprIcons.getWidth();
		int height = sprIcons.getHeight();
		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - width;
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1) - (sprIcons.getHeight() >> 1);
		rectControls = new Rectangle(controlsX2Out, controlsY, width, height);
	}

	public void initCardSuits() {
		int x = dialog.getCenterX() - (sprCardSuits.getWidth() << 1);
		int y = dialog.getTop() + dialog.getHeight() - (sprCardSuitsSelected.getHeight() + (sprCardSuitsSelected.getHeight() >> 3));
		int d = sprCardSuits.getHeight() + (sprCardSuits.getHeight() >> 2) + (sprCardSuits.getHeight() >> 4);

		this.rectCardSuits = new Rectangle[3];
		for (int i = 0; i < CARD_SUITS.length; i++) {
			rectCardSuits[i] = new Rectangle(x, y, d, d);
			x += sprCardSuits.getWidth() + (sprCardSuits.getWidth() >> 1);
		}
	}

	public void initScoreInfos() {
		this.rectScoreInfos = new Rectangle[players];
		int w = (MainCanvas.WIDTH >> 2) + (MainCanvas.WIDTH >> 4);
		int h = scoreInfoHeight;
		int x = (MainCanvas.WIDTH >> 1) - (w >> 1);
		int y = rectCards[0].getBottom() + (h >> 2);

		//for player, same as hand
		rectScoreInfos[0] = new Rectangle(x, y, w, h);

		for (int i = 1; i < players; i++) {
			x = rectCards[maxCardsCount * i].x + ((rectCards[maxCardsCount * i + maxCardsCount - 1].x + rectCards[maxCardsCount * i].width - rectCards[maxCardsCount * i].x) >> 1) - (w >> 1);
			if (x < 1) {
				x = 1;
			}
			if (x + w > MainCanvas.WIDTH - 1) {
				x = MainCanvas.WIDTH - 1 - w;
			}
			y = rectCards[maxCardsCount * i].y + rectCards[maxCardsCount * i].height - h - (h >> 2);
			rectScoreInfos[i] = new Rectangle(x, y, w, h);
		}
	}

	public void initPlayedCardsPositions() {
		this.centerX = (MainCanvas.WIDTH >> 1);

		//vertical center between the bottom hand and the top hand
		int y0 = rectCards[0].y;
		int y1;

		if (rectCards[maxCardsCount * 2].getBottom() > rectScoreInfos[2].getBottom()) {
			y1 = rectCards[maxCardsCount * 2].getBottom();
		} else {
			y1 = rectScoreInfos[2].getBottom();
		}
		this.centerY = ((y0 - y1) >> 1) + y1;

		int positionCenterX = centerX - MainCanvas.WIDTH / 24;
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			positionCenterX = centerX;
		}

		int cardWidth = sprCardsMedium.getWidth();
		int cardHeight = sprCardsMedium.getHeight();

		int space = (fontHeight >> 1);
		int space2 = cardWidth >> 5;
		int space3 = cardHeight >> 6;
		if (space2 < 1) {
			space2 = 1;
		}
		if (space3 < 1) {
			space3 = 1;
		}

		//droped by you
		int x = positionCenterX - (cardWidth >> 1);
		int y = centerY + (space3 >> 1);
		if (y + cardHeight > rectCards[0].y - space) {
			y = rectCards[0].y - space - cardHeight;
		}
		rectPlayedCards[0] = new Rectangle(x, y, cardWidth, cardHeight);

		//droped by bot at left
		x = positionCenterX - cardWidth - (cardWidth >> 1) - (space2 >> 1);
		y = centerY - (cardHeight >> 1);
		int y2;
		if (rectCards[maxCardsCount].getBottom() > rectScoreInfos[1].getBottom()) {
			y2 = rectCards[maxCardsCount].getBottom();
		} else {
			y2 = rectScoreInfos[1].getBottom();
		}
		if (y < y2 + space - (fontHeight >> 3)) {
			y = y2 + space - (fontHeight >> 3);
		}
		if (y > rectPlayedCards[0].y - space) {
			y = rectPlayedCards[0].y - space;
		}
		if (cardWidth + (cardWidth << 1) + (space2 << 1) < rectScoreInfos[2].width) {
			y = centerY - (cardHeight >> 1);
		}
		rectPlayedCards[1] = new Rectangle(x, y, cardWidth, cardHeight);

		//droped by bot at top
		y = centerY - cardHeight - (space3 >> 1);
		if (y < y1 + space) {
			y = y1 + space;
		}
		rectPlayedCards[2] = new Rectangle(rectPlayedCards[0].x, y, cardWidth, cardHeight);

		//droped by bot at right
		x = positionCenterX + (cardWidth >> 1) + (space2);

		rectPlayedCards[3] = new Rectangle(x, rectPlayedCards[1].y, cardWidth, cardHeight);

		//calculate stock position
		positionCenterX = centerX;

		int minTopPolozka = sprCardsMedium.getWidth() + (sprCardsMedium.getWidth() >> 1) + 6;
		if (positionCenterX + minTopPolozka > MainCanvas.WIDTH - buttonsWidth) {
			positionCenterX = MainCanvas.WIDTH - buttonsWidth - minTopPolozka;
		}
		x = positionCenterX - (cardWidth >> 1);

		minTopPolozka = ((MainCanvas.WIDTH >> 2)) + mainShiftX;
		if (positionCenterX + minTopPolozka > MainCanvas.WIDTH - buttonsWidth) {
			x = MainCanvas.WIDTH - buttonsWidth - minTopPolozka - (cardWidth >> 1);
		}

		if (x < rectScoreInfos[2].x) {
			x = rectScoreInfos[2].x;
		}
		if (x < rectCards[maxCardsCount << 1].x) {
			x = rectCards[maxCardsCount << 1].x;
		}

		y = (centerY - (cardHeight >> 1)) - fontHeight - (fontHeight >> 2);
		if (y < rectScoreInfos[2].getBottom() + space) {
			y = rectScoreInfos[2].getBottom() + space;
		}

		this.rectStock = new Rectangle(x, y, cardWidth, cardHeight);

	}

	public void initCardsPositions() {
		this.rectCards = new Rectangle[players * maxCardsCount];
		this.rectPlayedCards = new Rectangle[players];
		int i;

		int[] casZvislaMedzera = new int[players];
		int[] casVodorovnaHoriMedzera = new int[players];
		int[] casVodorovnaMedzera = new int[players];

		int sirkaObrazovky = MainCanvas.WIDTH;
		int polovicaSirkyObrazovky = (MainCanvas.WIDTH >> 1);
		int tretinaSirky = (MainCanvas.WIDTH / 3);
		int sestinaSirky = (MainCanvas.WIDTH / 6);
		int casZvislaPomocna = scoreInfoHeight + (scoreInfoHeight / 3) + (scoreInfoHeight >> 3);

		int sirkaKarty = sprCardsSmall.getWidth();
		int vyskaKarty = sprCardsSmall.getHeight();
		int poleSirkaKariet = sirkaKarty * maxCardsCount;

		//1. bottom cards (player), centered on the whole screen width
		casZvislaMedzera[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - sprCardsSmall.getHeight() - casZvislaPomocna;
		if (sirkaObrazovky - poleSirkaKariet > 4) {
			casVodorovnaMedzera[0] = sirkaKarty;
			casVodorovnaHoriMedzera[0] = polovicaSirkyObrazovky - (poleSirkaKariet >> 1);
		} else {
			//cards do not fit side by side, so they overlap
			casVodorovnaMedzera[0] = (sirkaObrazovky - sirkaKarty - 4) / (maxCardsCount - 1);
			casVodorovnaHoriMedzera[0] = polovicaSirkyObrazovky - (casVodorovnaMedzera[0] * (maxCardsCount - 1) + sirkaKarty >> 1);
		}
		for (i = 0; i < maxCardsCount; i++) {
			this.rectCards[i] = new Rectangle(casVodorovnaHoriMedzera[0] + casVodorovnaMedzera[0] * i, casZvislaMedzera[0], sirkaKarty, vyskaKarty);
		}

		//2. left cards, centered in the left third of the screen
		int pom2;

		if (sprCardSuits.getHeight() > imgRulesScoringBtn.getHeight()) {
			pom2 = sprCardSuits.getHeight();
		} else {
			pom2 = imgRulesScoringBtn.getHeight();
		}

		casZvislaMedzera[1] = statusBarHeight + pom2 + (pom2 >> 1);
		if (tretinaSirky - poleSirkaKariet > 4) {
			casVodorovnaMedzera[1] = sirkaKarty;
			casVodorovnaHoriMedzera[1] = sestinaSirky - (poleSirkaKariet >> 1);
		} else {
			casVodorovnaMedzera[1] = (tretinaSirky - sirkaKarty - 4) / (maxCardsCount - 1);
			casVodorovnaHoriMedzera[1] = sestinaSirky - (casVodorovnaMedzera[1] * (maxCardsCount - 1) + sirkaKarty >> 1);
		}
		for (i = 0; i < maxCardsCount; i++) {
			this.rectCards[maxCardsCount + i] = new Rectangle(casVodorovnaHoriMedzera[1] + casVodorovnaMedzera[1] * i, casZvislaMedzera[1], sirkaKarty, vyskaKarty);
		}

		//3. top cards, centered on the screen
		casZvislaMedzera[2] = statusBarHeight + (sprCardSuits.getHeight() >> 2);
		casVodorovnaMedzera[2] = casVodorovnaMedzera[1];
		if (tretinaSirky - poleSirkaKariet > 4) {
			casVodorovnaHoriMedzera[2] = polovicaSirkyObrazovky - (poleSirkaKariet >> 1);
		} else {
			casVodorovnaHoriMedzera[2] = polovicaSirkyObrazovky - (casVodorovnaMedzera[2] * (maxCardsCount - 1) + sirkaKarty >> 1);
		}
		for (i = 0; i < maxCardsCount; i++) {
			this.rectCards[(maxCardsCount << 1) + i] = new Rectangle(casVodorovnaHoriMedzera[2] + casVodorovnaMedzera[2] * i, casZvislaMedzera[2], sirkaKarty, vyskaKarty);
		}

		//4. right cards, centered in the right third of the screen
		casZvislaMedzera[3] = casZvislaMedzera[1];
		casVodorovnaMedzera[3] = casVodorovnaMedzera[1];
		if (tretinaSirky - poleSirkaKariet > 4) {
			casVodorovnaHoriMedzera[3] = sirkaObrazovky - sestinaSirky - (poleSirkaKariet >> 1);
		} else {
			casVodorovnaHoriMedzera[3] = sirkaObrazovky - sestinaSirky - (casVodorovnaMedzera[3] * (maxCardsCount - 1) + sirkaKarty >> 1);
		}
		for (i = 0; i < maxCardsCount; i++) {
			this.rectCards[maxCardsCount * 3 + i] = new Rectangle(casVodorovnaHoriMedzera[3] + casVodorovnaMedzera[3] * i, casZvislaMedzera[3], sirkaKarty, vyskaKarty);
		}
	}

	//Card mCard is acceptable by player
	public boolean isAcceptableCard(int mCard) {
		int cardSuit = getSuit(mCard);
		int cardValue = 0;

		switch (cardSuit) {
			case 0:
				for (int i = 0; i < CARDS_ORDER_SPADES.length; i++) {
					if (CARDS_ORDER_SPADES[i] == mCard) {
						cardValue = i;
						break;
					}
				}
				break;
			case 1:
				for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++) {
					if (CARDS_ORDER_CLUBS[i] == mCard) {
						cardValue = i;
						break;
					}
				}
				break;
			case 2:
				for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++) {
					if (CARDS_ORDER_HEARTS[i] == mCard) {
						cardValue = i;
						break;
					}
				}
				break;
			case 3:
				for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++) {
					if (CARDS_ORDER_DIAMONDS[i] == mCard) {
						cardValue = i;
						break;
					}
				}
				break;
		}
		return (cardValue >= 5);
	}

	/**
	 * Compare two cards. Return integer comparable to compareTo() method.
	 * @param mCardSuit
	 * @param mCard1
	 * @param mCard2
	 * @return the value 0 if x == y; a value less than 0 if x < y; and a value greater than 0 if x > y.
	 */
	public int compareCards(int mCardSuit, int mCard1, int mCard2) {
		int[] cartes = new int[] {
				mCard1, mCard2
		};
		int[] pts = new int[2];
		int i,
				j;

		for (i = 0; i < 2; i++) {
			pts[i] = 0;
		}

		switch (mCardSuit) {
			case 0:
				for (i = 0; i < 2; i++) {
					for (j = 0; j < CARDS_ORDER_SPADES.length; j++) {
						if (CARDS_ORDER_SPADES[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
				}
				break;
			case 1:
				for (i = 0; i < 2; i++) {
					for (j = 0; j < CARDS_ORDER_CLUBS.length; j++) {
						if (CARDS_ORDER_CLUBS[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
				}
				break;
			case 2:
				for (i = 0; i < 2; i++) {
					for (j = 0; j < CARDS_ORDER_HEARTS.length; j++) {
						if (CARDS_ORDER_HEARTS[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
				}
				break;
			case 3:
				for (i = 0; i < 2; i++) {
					for (j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) {
						if (CARDS_ORDER_DIAMONDS[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
				}
				break;
		}
		return (pts[0] < pts[1] ? -1 : (pts[0] == pts[1] ? 0 : 1));
	}

	/**
	 * Compare two cards in sets. Return integer comparable to compareTo() method.
	 * @param mCard1
	 * @param mCard2
	 * @return the value 0 if x == y; a value less than 0 if x < y; and a value greater than 0 if x > y.
	 */
	public int compareCardsSets(int mCard1, int mCard2) {
		int[] cartes = new int[2];
		int[] pts = new int[2];
		int[] stojka = new int[2];
		int i;

		cartes[0] = mCard1;
		cartes[1] = mCard2;
		pts[0] = INT_NULL;
		pts[1] = INT_NULL;
		stojka[0] = getSuit(mCard1);
		stojka[1] = getSuit(mCard2);

		for (i = 0; i < 2; i++) {
			if (cartes[i] == 7 || cartes[i] == 20 || cartes[i] == 33 || cartes[i] == 46) {
				pts[i] = 1;
			} else if (cartes[i] == 9 || cartes[i] == 22 || cartes[i] == 35 || cartes[i] == 48) {
				pts[i] = 2;
			} else if (cartes[i] == 8 || cartes[i] == 21 || cartes[i] == 34 || cartes[i] == 47) {
				pts[i] = 6;
			} else if (cartes[i] == 11 || cartes[i] == 24 || cartes[i] == 37 || cartes[i] == 50) {
				pts[i] = 3;
			} else if (cartes[i] == 12 || cartes[i] == 25 || cartes[i] == 38 || cartes[i] == 51) {
				pts[i] = 4;
			} else if (cartes[i] == 0 || cartes[i] == 13 || cartes[i] == 26 || cartes[i] == 39) {
				pts[i] = 5;
			} else if (cartes[i] == 10 || cartes[i] == 23 || cartes[i] == 36 || cartes[i] == 49) {
				pts[i] = 7;
			} else {
				pts[i] = 0;
			}
		}
		return (pts[0] < pts[1] ? -1 : (pts[0] == pts[1] ? 0 : 1));
	}

	/**
	 * Compare two cards in runs. Return integer comparable to compareTo() method.
	 * @param mCard1
	 * @param mCard2
	 * @return the value 0 if x == y; a value less than 0 if x < y; and a value greater than 0 if x > y.
	 */
	public int compareCardsRuns(int mCard1, int mCard2) {
		byte[] cardsSpades = new byte[] {
				6, 7, 8, 9, 10, 11, 12, 0
		};
		byte[] cardsClubs = new byte[] {
				19, 20, 21, 22, 23, 24, 25, 13
		};
		byte[] cardsHearts = new byte[] {
				32, 33, 34, 35, 36, 37, 38, 26
		};
		byte[] cardsDiamonds = new byte[] {
				45, 46, 47, 48, 49, 50, 51, 39
		};

		int[] cartes = new int[2];
		int[] pts = new int[2];
		int[] stojka = new int[2];
		int i,
				j;
		cartes[0] = mCard1;
		cartes[1] = mCard2;
		pts[0] = INT_NULL;
		pts[1] = INT_NULL;
		stojka[0] = getSuit(mCard1);
		stojka[1] = getSuit(mCard2);

		for (i = 0; i < 2; i++) {
			switch (stojka[i]) {
				case 0:
					for (j = 0; j < cardsSpades.length; j++) {
						if (cardsSpades[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
					break;
				case 1:
					for (j = 0; j < cardsClubs.length; j++) {
						if (cardsClubs[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
					break;
				case 2:
					for (j = 0; j < cardsHearts.length; j++) {
						if (cardsHearts[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
					break;
				case 3:
					for (j = 0; j < cardsDiamonds.length; j++) {
						if (cardsDiamonds[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
					break;
			}
		}

		return (pts[0] > pts[1] ? 1 : (pts[0] < pts[1] ? -1 : 0));
	}

}
