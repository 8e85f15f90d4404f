package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.util.Rectangle;

public class ScreenGinRummy implements IScreen {
	private static final int BUTTONS_MAX_COUNT = 3;
	private static final int CARDS_PART_COUNT = 4;

	private byte INT_NULL = -128;
	private byte ACTIVE = 1;

	GFont fontPurple;
	GFont fontRed;
	GFont fontWhite;

	private String pointsText;
	private String gamesText;
	private String handsText;
	private String playerText;

	private int startingStep;
	private int mode;
	private int selectedCard;
	private int selectedButton;

	private int dealer;
	private int season;
	private int players;

	private int buttonsWidth;
	private int buttonsWidthSpace;
	private int fontHeight;
	private String gamesShortcutText;
	private String pointsShortcutText;
	private String handsShortcutText;
	private String rivalText;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;
	Image imgCardBlueSmall;
	Image imgCardGlowSmall;
	Image imgCardShadowSmall;
	Image imgCardShadowMedium;
	Image imgDealer;
	Image imgProfile;
	Image imgProfileSelected;
	Sprite sprBtn;
	Sprite sprCardbacksSmall;
	Sprite sprCardbacksMedium;
	Sprite sprCardsSmall;
	Sprite sprCardsMedium;
	Button btn;
	boolean isPressed;
	boolean isPressedProfile;
	private Rectangle rectDiscardPile;
	private Rectangle rectStockPile;
	private Rectangle[] rectCards;
	private Rectangle[] rectMelds;
	private Rectangle[] rectDeadwoods;
	private Rectangle[] rectScoreInfos;
	private Rectangle[] rectBtn;
	private Rectangle rectProfileBtn;
	private int shadowShiftSmallX;
	private int shadowShiftSmallY;
	private int shadowShiftMediumX;
	private int shadowShiftMediumY;
	private String[] buttonsText;

	Dialog[] dialogs;

	private int[] POINTS;
	private int[] GAMES;
	private int[] HANDS;

	private byte[] MELDS_COUNT;

	private byte[] CARDS;
	private byte[] ACTIVE_CARDS;

	private byte[] MELDS;
	private byte[] DISCARD_PILE;
	private int discardPileCounter;
	private int stockPileCounter;
	private byte[] LAYDED_OFF_CARDS;
	private int laydedOffCardsCounter;

	private int[] CARDS_SHIFTS;

	private int drawedCard;
	private String[] labels;
	private int maxCardsCount;

	private int actualPlayer;
	boolean isKnock;
	boolean isWaitingForPlayer;
	boolean isAfterDrawCardCounting;

	private int animX;
	private int animWidth;

	public void paintCards(Graphics g) {
		if (0 < startingStep && startingStep < CARDS_PART_COUNT) {
			int i, j;

			switch (mode) {
				case 6:
				case 7:
				case 8:
				case 10:
				case 11: {
					int firstCardWidth = rectMelds[1].x - rectMelds[0].x;
					int lastCardWidth = rectMelds[0].width;
					int spaceX = (rectMelds[0].width >> 3)
							+ (rectMelds[0].width >> 4);
					int deadwoodCounter;

					// Deadwood
					for (i = 0; i < players; i++) {
						deadwoodCounter = 0;

						for (j = 0; j < maxCardsCount; j++) {
							int k = (maxCardsCount * i) + j;

							if ((ACTIVE_CARDS[k] == ACTIVE)
									&& (MELDS[k] == INT_NULL)) {
								boolean isLayded = false;

								if (mode == 7) {
									for (int m = 0; m < laydedOffCardsCounter; m++) {
										if (LAYDED_OFF_CARDS[m] == CARDS[k]) {
											isLayded = true;
											break;
										}
									}
								}

								// Shadow
								int x = CARDS_SHIFTS[(i * 2) + 1]
										+ (deadwoodCounter * firstCardWidth)
										+ shadowShiftSmallX;
								int y = rectDeadwoods[k].y + shadowShiftSmallY;

								g
								.drawImage(imgCardShadowSmall, x, y,
										Graphics.TOP | Graphics.LEFT);

								// Card
								sprCardsSmall.setFrame(CARDS[k]);
								sprCardsSmall
								.setPosition(
										CARDS_SHIFTS[(i * 2) + 1]
												+ (deadwoodCounter * firstCardWidth),
										rectDeadwoods[k].y);
								sprCardsSmall.paint(g);

								if (isLayded) {
									int pomX = CARDS_SHIFTS[(i * 2) + 1]
											+ (deadwoodCounter * firstCardWidth)
											+ (sprCardsSmall.getWidth() >> 1)
											- (imgCardGlowSmall.getWidth() >> 1);
									int pomY = rectDeadwoods[k].getCenterY()
											- (imgCardGlowSmall.getHeight() >> 1);

									g
									.drawImage(imgCardGlowSmall, pomX,
											pomY,
											Graphics.TOP | Graphics.LEFT);
								}

								deadwoodCounter++;
							}
						}
					}

					// Melds
					for (i = 0; i < players; i++) {
						int meldsCounter = 0;

						for (j = 0; j < maxCardsCount; j++) {
							int k = (maxCardsCount * i) + j;

							if ((ACTIVE_CARDS[k] == ACTIVE)
									&& (MELDS[k] != INT_NULL)) {
								// Shadow
								g
								.drawImage(
										imgCardShadowSmall,
										CARDS_SHIFTS[(i * 2)]
												+ (meldsCounter * firstCardWidth)
												+ ((lastCardWidth
														- firstCardWidth + spaceX) * MELDS[k])
														+ shadowShiftSmallX,
														rectMelds[k].y + shadowShiftSmallY,
														Graphics.TOP | Graphics.LEFT);

								// Card
								sprCardsSmall.setFrame(CARDS[k]);
								sprCardsSmall
								.setPosition(
										CARDS_SHIFTS[(i * 2)]
												+ (meldsCounter * firstCardWidth)
												+ ((lastCardWidth
														- firstCardWidth + spaceX) * MELDS[k]),
														rectMelds[k].y);
								sprCardsSmall.paint(g);
								meldsCounter++;
							}
						}
					}

					break;
				}

				default: {
					// Player's hand
					for (i = 0; i < maxCardsCount; i++) {
						if (ACTIVE_CARDS[i] == ACTIVE) {
							boolean isSelected = false;
							boolean isHighlighted = false;

							if ((isWaitingForPlayer)
									&& (selectedCard != INT_NULL)
									&& (selectedCard == CARDS[i])) {
								isSelected = true;
								isHighlighted = true;
							}

							if (isAfterDrawCardCounting
									&& (CARDS[i] == drawedCard)) {
								isSelected = true;
								isHighlighted = true;
							}

							sprCardsSmall.setFrame(CARDS[i]);

							if (isSelected) {
								// Shadow
								int x = rectCards[i].x
										+ shadowShiftSmallX;
								int y = rectCards[i].y
										+ shadowShiftSmallY
										- (rectCards[i].height >> 2);

								g
								.drawImage(imgCardShadowSmall, x, y,
										Graphics.TOP | Graphics.LEFT);

								// Card
								sprCardsSmall
								.setPosition(
										rectCards[i].x,
										rectCards[i].y
												- (rectCards[i].height >> 2));
								sprCardsSmall.paint(g);

								if (isHighlighted) {
									// Glow
									int pomX = rectCards[i].getCenterX()
											- (imgCardBlueSmall.getWidth() >> 1);
									int pomY = rectCards[i].getCenterY()
											- (imgCardBlueSmall.getHeight() >> 1)
											- (rectCards[i].height >> 2);

									g.drawImage(imgCardBlueSmall, pomX,
											pomY,
											Graphics.TOP | Graphics.LEFT);
								}
							}
							else {
								// Shadow
								g
								.drawImage(imgCardShadowSmall,
										rectCards[i].x
												+ shadowShiftSmallX,
												rectCards[i].y
														+ shadowShiftSmallY,
														Graphics.TOP | Graphics.LEFT);

								// Card
								sprCardsSmall.setPosition(rectCards[i].x,
										rectCards[i].y);
								sprCardsSmall.paint(g);
							}
						}
					}

					// Other players
					for (i = maxCardsCount; i < (players * maxCardsCount); i++) {
						if (ACTIVE_CARDS[i] == ACTIVE) {
							// Shadow
							g.drawImage(imgCardShadowSmall,
									rectCards[i].x + shadowShiftSmallX,
									rectCards[i].y + shadowShiftSmallY,
									Graphics.TOP | Graphics.LEFT);

							// Cardback
							sprCardbacksSmall.setFrame(season);
							sprCardbacksSmall.setPosition(rectCards[i].x,
									rectCards[i].y);
							sprCardbacksSmall.paint(g);
						}
					}

					// Discard Pile
					if (discardPileCounter > 0) {
						// Shadow
						g.drawImage(imgCardShadowMedium, rectDiscardPile.x
								+ shadowShiftMediumX, rectDiscardPile.y
								+ shadowShiftMediumY, Graphics.TOP
								| Graphics.LEFT);

						for (i = 0; i < discardPileCounter; i++) {
							sprCardsMedium.setFrame(DISCARD_PILE[i]);
							sprCardsMedium
							.setPosition(rectDiscardPile.x
									- (((sprCardsMedium.getWidth())
											* i) >> 7),
											rectDiscardPile.y
											- (((sprCardsMedium.getHeight())
													* i) >> 7));
							sprCardsMedium.paint(g);
						}
					}

					// Stock Pile
					if (stockPileCounter > 0) {
						// Shadow
						g.drawImage(imgCardShadowMedium, rectStockPile.x
								+ shadowShiftMediumX, rectStockPile.y
								+ shadowShiftMediumY, Graphics.TOP
								| Graphics.LEFT);

						for (i = 0; i < stockPileCounter; i++) {
							sprCardbacksMedium.setFrame(season);
							sprCardbacksMedium
							.setPosition(rectStockPile.x
									- (((sprCardbacksMedium
											.getWidth()) * i) >> 7),
											rectStockPile.y
											- (((sprCardbacksMedium
													.getHeight()) * i) >> 7));
							sprCardbacksMedium.paint(g);
						}
					}

					break;
				}
				// default
			}
			// mode
		}
	}

	public void paintScoreInfos(Graphics g) {
		int shiftY = 0;
		if (fontHeight == 12) {
			shiftY = 1;
		}
		int nameWidth = (MainCanvas.WIDTH >> 2) - (MainCanvas.WIDTH >> 5);
		int rectX = rectScoreInfos[0].x + nameWidth;

		// Player
		g.setColor(0xffffff);
		g.fillRoundRect(rectScoreInfos[0].x,
				rectScoreInfos[0].y, rectScoreInfos[0].width,
				rectScoreInfos[0].height, 10, 10);
		g.setColor(0x7841A5);
		g.fillRoundRect(rectX, rectScoreInfos[0].y + 1,
				rectScoreInfos[0].width - (nameWidth << 1),
				rectScoreInfos[0].height - 2, 0, 0);
		g.fillRoundRect(rectX, rectScoreInfos[0].y + 1,
				rectScoreInfos[0].width - nameWidth - 1,
				rectScoreInfos[0].height - 2, 10, 10);

		int x = rectScoreInfos[0].x + (nameWidth >> 1);

		// Player Name Animation
		if ((actualPlayer == 0)
				&& ((mode == 1) || (mode == 2) || (mode == 4) || (mode == 3)
						|| (mode == 5))) {
			g.setClip(rectScoreInfos[0].x + animX, 0,
					rectScoreInfos[0].x + animWidth, MainCanvas.HEIGHT);
		}
		fontPurple.drawString(g, playerText.toCharArray(), x,
				rectScoreInfos[0].getCenterY() - (fontHeight >> 1)
				+ shiftY, 80);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		if ((Resources.langCode != "en") && (MainCanvas.WIDTH < 640)) {
			fontWhite.drawString(g,
					(gamesShortcutText + ": " + GAMES[0] + "  "
							+ pointsShortcutText + ": " + POINTS[0]
									+ "  " + handsShortcutText + ": " + HANDS[0])
									.toCharArray(),
									rectScoreInfos[0].getCenterX() + (nameWidth >> 1),
									rectScoreInfos[0].getCenterY() - (fontHeight >> 1)
									+ shiftY, 80);
		}
		else {
			fontWhite.drawString(g,
					(gamesText + ": " + GAMES[0] + "  " + pointsText
							+ ": " + POINTS[0] + "  " + handsText
							+ ": " + HANDS[0]).toCharArray(),
							rectScoreInfos[0].getCenterX()
							+ (nameWidth >> 1),
							rectScoreInfos[0].getCenterY()
							- (fontHeight >> 1) + shiftY, 80);
		}

		// Rival
		g.setColor(0xffffff);
		g.fillRoundRect(rectScoreInfos[1].x,
				rectScoreInfos[1].y, rectScoreInfos[1].width,
				rectScoreInfos[1].height, 10, 10);
		g.setColor(0xFE970D);
		g.fillRoundRect(rectScoreInfos[1].x + nameWidth,
				rectScoreInfos[1].y + 1,
				rectScoreInfos[1].width - (nameWidth << 1),
				rectScoreInfos[1].height - 2, 0, 0);
		g.fillRoundRect(rectScoreInfos[1].x + nameWidth,
				rectScoreInfos[1].y + 1,
				rectScoreInfos[1].width - nameWidth - 1,
				rectScoreInfos[1].height - 2, 10, 10);

		// Rival Name Animation
		if ((actualPlayer == 1)
				&& ((mode == 1) || (mode == 2) || (mode == 4) || (mode == 3)
						|| (mode == 5))) {
			g.setClip(rectScoreInfos[1].x + animX, 0,
					rectScoreInfos[1].x + animWidth, MainCanvas.HEIGHT);
		}
		x = rectScoreInfos[1].x + (nameWidth >> 1);
		fontRed.drawString(g, rivalText.toCharArray(), x,
				rectScoreInfos[1].getCenterY() - (fontHeight >> 1)
				+ shiftY, 80);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		if ((Resources.langCode != "en") && (MainCanvas.WIDTH < 640)) {
			fontWhite.drawString(g,
					(gamesShortcutText + ": " + GAMES[1] + "  "
							+ pointsShortcutText + ": " + POINTS[1]
									+ "  " + handsShortcutText + ": " + HANDS[1])
									.toCharArray(),
									rectScoreInfos[1].getCenterX() + (nameWidth >> 1),
									rectScoreInfos[1].getCenterY() - (fontHeight >> 1)
									+ shiftY, 80);
		}
		else {
			fontWhite.drawString(g,
					(gamesText + ": " + GAMES[1] + "  " + pointsText
							+ ": " + POINTS[1] + "  " + handsText
							+ ": " + HANDS[1]).toCharArray(),
							rectScoreInfos[1].getCenterX() + (nameWidth >> 1),
							rectScoreInfos[1].getCenterY() - (fontHeight >> 1)
							+ shiftY, 80);
		}
	}

	public void paintDealerChip(Graphics g) {
		switch (mode) {
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11: {
				break;
			}

			default: {
				int x = rectScoreInfos[dealer].x + 1;
				int y = 0;
				int height = imgDealer.getHeight();

				switch (dealer) {
					case 0: {
						y = rectScoreInfos[dealer].y - height
								+ (height >> 3);
						break;
					}

					case 1: {
						y = rectScoreInfos[dealer].getBottom()
								- (height >> 3);
						break;
					}
				}

				g.drawImage(imgDealer, x, y, Graphics.TOP | Graphics.LEFT);

				break;
			}
			// default
		}
		// mode
	}

	public int getIndex(String s) {
		int width = buttonsWidth - buttonsWidthSpace;
		int index = s.lastIndexOf(' ');
		String pomS = s.substring(0, index);

		if ((fontWhite.stringWidth(pomS.toCharArray()) > width)
				&& (pomS.lastIndexOf(' ') >= 0)) {
			index = pomS.lastIndexOf(' ');
			pomS = pomS.substring(0, index);

			if ((fontWhite.stringWidth(pomS.toCharArray()) > width)
					&& (pomS.lastIndexOf(' ') >= 0)) {
				index = pomS.lastIndexOf(' ');
				pomS = pomS.substring(0, index);

				if ((fontWhite.stringWidth(pomS.toCharArray()) > width)
						&& (pomS.lastIndexOf(' ') >= 0)) {
					index = pomS.lastIndexOf(' ');
				}
			}
		}

		return index;
	}

	public void paintRulesScoringButton(Graphics g) {
		boolean isSelected = false;

		// Selected only while not waiting for the player or while pressed.
		if ((!isWaitingForPlayer) || (isPressed && !isPressedProfile)) {
			if (selectedButton == 0) {
				isSelected = true;
			}
		}

		if (isSelected) {
			g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x,
					rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(imgRulesScoringBtn, rectBtn[0].x,
					rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void paintButtons(Graphics g) {
		if (((rectBtn[0].x > MainCanvas.WIDTH)
				&& (rectBtn[1].x > MainCanvas.WIDTH)) || (startingStep <= 2)) {
			return;
		}

		paintRulesScoringButton(g);

		int buttonsCount = BUTTONS_MAX_COUNT;

		switch (mode) {
			case 9:
			case 10:
			case 11: {
				buttonsCount = BUTTONS_MAX_COUNT - 1;
				break;
			}
		}

		int[] type = new int[buttonsCount];
		String[] s1 = new String[buttonsCount];
		String[] s2 = new String[buttonsCount];
		int i;

		for (i = 0; i < buttonsCount; i++) {
			type[i] = 0;
			s1[i] = "";
			s2[i] = "";
		}

		// Get buttons text type
		int width = 0;
		boolean isWide = false;

		for (i = 1; i < buttonsCount; i++) {
			if (fontRed.stringWidth(buttonsText[i].toCharArray()) > (buttonsWidth -
					buttonsWidthSpace)) {
				int pomWidth;

				if (buttonsText[i].indexOf(" ") < 0) {
					pomWidth = fontRed.stringWidth(buttonsText[i].toCharArray())
							+ buttonsWidthSpace - (buttonsWidthSpace >> 2);

					if (pomWidth > width) {
						width = pomWidth;
						isWide = true;
					}
				}
				else {
					int index = getIndex(buttonsText[i]);
					s1[i] = buttonsText[i].substring(0, index);
					s2[i] = buttonsText[i].substring(index + 1, buttonsText[i]
							.length());

					if (fontRed.stringWidth(s1[i].toCharArray()) > (buttonsWidth -
							buttonsWidthSpace)) {
						pomWidth = fontRed.stringWidth(s1[i].toCharArray())
								+ buttonsWidthSpace - (buttonsWidthSpace >> 2);

						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					}

					if (fontRed.stringWidth(s2[i].toCharArray()) > (buttonsWidth -
							buttonsWidthSpace)) {
						pomWidth = fontRed.stringWidth(s2[i].toCharArray())
								+ buttonsWidthSpace - (buttonsWidthSpace >> 2);

						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					}

					type[i] = 1;
				}
			}
		}

		// Draw buttons
		for (i = 1; i < buttonsCount; i++) {
			int x = rectBtn[i].x;

			if (isWide) {
				x -= (width - buttonsWidth);
			}

			boolean active = true;

			switch (mode) {
				case 4: {
					if (isWaitingForPlayer) {
						if ((i == 1) && (selectedCard == INT_NULL)) {
							active = false;
						}
					}
					else {
						if ((i == 1) && (i != selectedButton)) {
							active = false;
						}
					}

					if ((i == 2) && (!isKnock)) {
						active = false;
					}
					break;
				}
			}

			boolean isSelected = false;

			if (i == selectedButton) {
				if ((!isWaitingForPlayer) || (isPressed && !isPressedProfile)) {
					isSelected = true;
				}
			}

			if (isSelected) {
				if (active) {
					btn.paint(g, x, rectBtn[i].y, 1);
				}
				else {
					btn.paint(g, x, rectBtn[i].y, 3);
				}
			}
			else {
				if (active) {
					btn.paint(g, x, rectBtn[i].y, 0);
				}
				else {
					btn.paint(g, x, rectBtn[i].y, 2);
				}
			}

			x = rectBtn[i].getRight() - (buttonsWidth >> 1);

			switch (type[i]) {
				case 1: {
					int y1 = rectBtn[i].getCenterY() - (rectBtn[i].height >> 2)
							- (fontHeight >> 1) + 1;
					int y2 = rectBtn[i].getCenterY() + (rectBtn[i].height >> 2)
							- (fontHeight >> 1) - 1;

					if ((fontHeight == 9) && (sprBtn.getHeight() < 18)) {
						y1 -= 1;
						y2 += 1;
					}

					fontRed.drawString(g, (s1[i] + " ").toCharArray(), x, y1,
							Graphics.RIGHT | Graphics.TOP);
					fontRed.drawString(g, (s2[i] + " ").toCharArray(), x, y2,
							Graphics.RIGHT | Graphics.TOP);

					break;
				}

				default: {
					fontRed.drawString(g, (buttonsText[i] + " ")
							.toCharArray(), x, rectBtn[i].getCenterY()
							- (fontHeight >> 1), Graphics.RIGHT
							| Graphics.TOP);

					break;
				}
			}
		}
	}

	public void paintProfileButton(Graphics g) {
		int x = rectProfileBtn.x;
		int y = rectProfileBtn.y;

		if (isPressed && isPressedProfile) {
			g.drawImage(imgProfileSelected, x, y, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(imgProfile, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void paintDialogs(Graphics g) {
		if (dialogs != null) {
			int shiftY = 0;

			if (fontHeight == 12) {
				shiftY = 1;
			}

			int pointer = 0;

			for (int i = 0; i < players; i++) {
				if ((dialogs[pointer].isActive)
						&& (getDeadwoodSize(i) > 0)) {
					dialogs[pointer].paint(g);

					fontWhite.drawString(g, labels[pointer].toCharArray(),
							dialogs[pointer].getCenterX(),
							dialogs[pointer].getCenterY() - (fontHeight >> 1)
							+ shiftY, 80);
				}

				pointer++;

				for (int j = 0; j < MELDS_COUNT[i]; j++) {
					if ((dialogs[pointer].isActive)
							&& (getMeldSize(i, j) > 0)) {
						dialogs[pointer].paint(g);

						fontWhite.drawString(g,
								labels[pointer].toCharArray(), dialogs[pointer]
										.getCenterX(), dialogs[pointer].getCenterY()
										- (fontHeight >> 1) + shiftY, 80);
					}

					pointer++;
				}
			}
		}
	}

}
