package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.util.Rectangle;

public class ScreenBelote implements IScreen {

	private byte INT_NULL = -128; // int null constant
	private byte ACTIVE = 1; // active card marker

	private int maxCardsCount; // max cards count
	private int season; // season

	// bounds
	private Rectangle[] rectBtn; // buttons area
	private Rectangle[] rectCards; // cards area
	private Rectangle[] rectPlayedCards; // played cards area
	private Rectangle rectProfileBtn; // profile button area
	private Rectangle rectStock; // stock area
	private Rectangle[] rectScoreInfos; // score infos area

	// sprites and images
	Sprite sprBtn; // button sprite
	Sprite sprCardbacksMedium; // medium cardbacks sprite
	Sprite sprCardsMedium; // medium cards sprite
	Sprite sprCardbacksSmall; // small cardbacks sprite
	Sprite sprCardsSmall; // small card sprite
	Sprite sprCardSuits; // card suit sprite
	Image imgCardBlueSmall; // small card blue image
	Image imgCardShadowMedium; // medium card shadow image
	Image imgCardShadowSmall; // small card shadow image
	Image imgDealer; // dealer image
	Image imgProfile; // profile image
	Image imgProfileSelected; // profile selected image
	Image imgRulesScoringBtn; // rules/scoring button image
	Image imgRulesScoringBtnSelected; // rules/scoring button selected image

	// data structures
	private byte[] ACTIVE_CARDS; // active cards
	private byte[] CARDS; // cards
	private byte[] PLAYED_CARDS; // played cards
	private byte[] STOCK; // stock

	// variables
	private int actualPlayer; // actual player
	private int animWidth; // animation width
	private int animX; // animation x-coordinate
	private int buttonsWidth; // buttons width
	private int buttonsWidthSpace; // buttons width space
	private int dealer; // dealer
	private int fontHeight; // font height
	private int players; // players count
	private int selectedButton; // selected button
	private int selectedCard; // selected card
	private int shadowShiftMediumX; // medium shadow x-shift
	private int shadowShiftMediumY; // medium shadow y-shift
	private int shadowShiftSmallX; // small shadow x-shift
	private int shadowShiftSmallY; // small shadow y-shift
	private int startingStep; // starting step
	private int statusBarHeight; // status bar height
	private int stockCounter; // stock counter
	private int trumpSuit; // trump suit
	private String[] buttonsText; // buttons text
	private String partnerText; // partner text
	private String playerText; // player text
	private String rivalText; // rival text

	// flags
	private int mode; // screen mode
	boolean isPressed; // pressed flag
	boolean isPressedProfile; // pressed profile flag
	boolean isWaitingForPlayer; // waiting for player flag

	// texts
	GFont fontRed; // red font
	GFont fontWhite; // white font

	// objects
	Button btn; // customized button component

	/**
	 * Paints the dealt, stock and played cards.
	 */
	public void paintCards(Graphics g) {

		if (startingStep <= 0) {
			return;
		}

		// stock
		if (stockCounter > 0) {
			switch (mode) {
			case 1:
				// stock cards face up
				if (startingStep > 1) {
					g.drawImage(imgCardShadowMedium,
							rectStock.x + shadowShiftMediumX,
							rectStock.y + shadowShiftMediumY,
							Graphics.TOP | Graphics.LEFT);
					for (int i = 0; i < stockCounter; i++) {
						sprCardsMedium.setFrame(STOCK[i]);
						sprCardsMedium.setPosition(rectStock.x - ((i * sprCardbacksMedium.getWidth()) >> 7),
								rectStock.y - ((i * sprCardbacksMedium.getHeight()) >> 7));
						sprCardsMedium.paint(g);
					}
				}
			break;
			case 2:
				// stock cards face down
				g.drawImage(imgCardShadowMedium,
						rectStock.x + shadowShiftMediumX,
						rectStock.y + shadowShiftMediumY,
						Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < stockCounter; i++) {
					sprCardbacksMedium.setFrame(season);
					sprCardbacksMedium.setPosition(rectStock.x - ((i * sprCardbacksMedium.getWidth()) >> 7),
							rectStock.y - ((i * sprCardbacksMedium.getHeight()) >> 7));
					sprCardbacksMedium.paint(g);
				}
			break;
			}
		}

		// played cards
		for (int i = players - 1; i >= 0; i--) {
			if (PLAYED_CARDS[i] != INT_NULL) {
				g.drawImage(imgCardShadowMedium,
						rectPlayedCards[i].x + shadowShiftMediumX,
						rectPlayedCards[i].y + shadowShiftMediumY,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int i = players - 1; i >= 0; i--) {
			if (PLAYED_CARDS[i] != INT_NULL) {
				sprCardsMedium.setFrame(PLAYED_CARDS[i]);
				sprCardsMedium.setPosition(rectPlayedCards[i].x, rectPlayedCards[i].y);
				sprCardsMedium.paint(g);
			}
		}

		// actual player cards
		for (int i = 0; i < maxCardsCount; i++) {
			if (ACTIVE_CARDS[i] == ACTIVE) {

				boolean isSelected = false;
				boolean isHighlighted = false;

				switch (mode) {
				case 4:
				case 5:
					if (isWaitingForPlayer) {
						if (selectedCard != INT_NULL && selectedCard == CARDS[i]) {
							isSelected = true;
							isHighlighted = true;
						}
					}
				break;
				}

				sprCardsSmall.setFrame(CARDS[i]);

				if (isSelected) {
					// shadow
					int x = rectCards[i].x + shadowShiftSmallX;
					int y = (rectCards[i].y + shadowShiftSmallY) - (rectCards[i].height >> 2);

					g.drawImage(imgCardShadowSmall, x, y, Graphics.TOP | Graphics.LEFT);

					// card
					sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y - (rectCards[i].height >> 2));
					sprCardsSmall.paint(g);

					if (isHighlighted) {
						// blue card
						int pomX = rectCards[i].getCenterX() - (imgCardBlueSmall.getWidth() >> 1);
						int pomY = (rectCards[i].getCenterY() - (imgCardBlueSmall.getHeight() >> 1)) - (rectCards[i].height >> 2);

						g.drawImage(imgCardBlueSmall, pomX, pomY, Graphics.TOP | Graphics.LEFT);
					}
				} else {
					// shadow
					g.drawImage(imgCardShadowSmall,
							rectCards[i].x + shadowShiftSmallX,
							rectCards[i].y + shadowShiftSmallY,
							Graphics.TOP | Graphics.LEFT);

					// card
					sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y);
					sprCardsSmall.paint(g);
				}
			}
		}
		// rivals cards
		for (int i = 1; i < players; i++) {
			for (int j = i * maxCardsCount; j < (i * maxCardsCount) + maxCardsCount; j++) {
				if (ACTIVE_CARDS[j] == ACTIVE) {
					// shadow
					g.drawImage(imgCardShadowSmall,
							rectCards[j].x + shadowShiftSmallX,
							rectCards[j].y + shadowShiftSmallY,
							Graphics.TOP | Graphics.LEFT);

					// cardback
					sprCardbacksSmall.setFrame(season);
					sprCardbacksSmall.setPosition(rectCards[j].x, rectCards[j].y);
					sprCardbacksSmall.paint(g);
				}
			}
		}
	}

	/**
	 * Paints the score infos.
	 */
	public void paintScoreInfos(Graphics g) {

		int shiftY = 0;

		if (fontHeight == 12) {
			shiftY = 1;
		}

		String name = "";

		for (int i = 0; i < players; i++) {
			// name
			switch (i) {
			case 0:
				name = playerText;
			break;
			case 1:
				name = rivalText + " 1";
			break;
			case 2:
				name = partnerText;
			break;
			case 3:
				name = rivalText + " 2";
			break;
			}

			// background
			g.setColor(16777215);
			g.fillRoundRect(rectScoreInfos[i].x, rectScoreInfos[i].y, rectScoreInfos[i].width, rectScoreInfos[i].height, 10, 10);
			if (i % 2 == 0) {
				g.setColor(7881125);
			} else {
				g.setColor(16684813);
			}
			g.fillRoundRect(rectScoreInfos[i].x + 1, rectScoreInfos[i].y + 1, rectScoreInfos[i].width - 2, rectScoreInfos[i].height - 2, 10, 10);

			// texts
			int x = rectScoreInfos[i].getCenterX();
			int y = rectScoreInfos[i].getCenterY() - (fontHeight >> 1) + shiftY;

			if (actualPlayer == i) {
				switch (mode) {
				case 1:
				case 2:
				case 4:
				case 5:
					g.setClip(rectScoreInfos[i].x + animX, 0,
							rectScoreInfos[i].x + animWidth,
							MainCanvas.HEIGHT);
				break;
				}
			}
			if (i % 2 == 0) {
				fontWhite.drawString(g, name.toCharArray(), x, y, 80);
			} else {
				fontWhite.drawString(g, name.toCharArray(), x, y, 80);
			}
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		}
	}

	/**
	 * Paints the dealer chip.
	 */
	public void paintDealerChip(Graphics g) {

		int width = imgDealer.getWidth();
		int height = imgDealer.getHeight();

		int x;
		int y;

		switch (dealer) {
		case 0:
			x = rectScoreInfos[dealer].x - (width >> 1);
			y = (rectScoreInfos[dealer].y - height) + (height >> 2);
		break;
		case 1:
			x = rectScoreInfos[dealer].x + 1;
			y = (rectScoreInfos[dealer].y - height) + (height >> 2);
		break;
		default:
			x = (rectScoreInfos[dealer].x + rectScoreInfos[dealer].width) - width - 1;
			y = (rectScoreInfos[dealer].y - height) + (height >> 2);
		break;
		}

		// dealer
		g.drawImage(imgDealer, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Paints the trump suit.
	 */
	public void paintTrumpSuit(Graphics g) {
		if (startingStep > 1) {
			if (trumpSuit != INT_NULL) {
				sprCardSuits.setFrame(trumpSuit);
				sprCardSuits.setPosition(sprCardSuits.getWidth() >> 2, statusBarHeight + (sprCardSuits.getHeight() >> 3));
				sprCardSuits.paint(g);
			}
		}
	}

	/**
	 * Returns the index of the space at which the button text is split into two rows.
	 */
	public int getIndex(String text) {

		int width = buttonsWidth - buttonsWidthSpace;
		int index = text.lastIndexOf(' ');
		String pomS = text.substring(0, index);

		if (fontWhite.stringWidth(pomS.toCharArray()) > width) {
			if (pomS.lastIndexOf(' ') >= 0) {
				index = pomS.lastIndexOf(' ');
				pomS = pomS.substring(0, index);

				if (fontWhite.stringWidth(pomS.toCharArray()) > width) {
					index = pomS.lastIndexOf(' ');
					pomS = pomS.substring(0, index);

					if (fontWhite.stringWidth(pomS.toCharArray()) > width) {
						index = pomS.lastIndexOf(' ');
					}
				}
			}
		}

		return index;
	}

	/**
	 * Paints rules/scoring button.
	 */
	public void paintRulesScoringButton(Graphics g) {
		boolean isSelected = false;

		if (selectedButton == 0) {
			if (!isWaitingForPlayer || (isPressed && !isPressedProfile)) {
				isSelected = true;
			}
		}
		if (isSelected) {
			// rules/scoring button selected
			g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		} else {
			// rules/scoring button
			g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Paints buttons.
	 */
	public void paintButtons(Graphics g) {
		if (rectBtn[0].x > MainCanvas.WIDTH) {
			if (rectBtn[1].x > MainCanvas.WIDTH) {
				return;
			}
		}

		if (startingStep <= 2) {
			return;
		}

		paintRulesScoringButton(g);

		int buttonsCount = 0;

		switch (mode) {
		case 1:
		case 2:
			buttonsCount = 3;
		break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			buttonsCount = 2;
		break;
		}

		int[] type = new int[buttonsCount];
		String[] firstPart = new String[buttonsCount];
		String[] secondPart = new String[buttonsCount];

		for (int i = 0; i < buttonsCount; i++) {
			type[i] = 0;
			firstPart[i] = "";
			secondPart[i] = "";
		}

		int width = 0;
		boolean isWide = false;

		for (int i = 1; i < buttonsCount; i++) {
			if (fontRed.stringWidth(buttonsText[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
				// single-row
				if (buttonsText[i].indexOf(" ") < 0) {
					int pomWidth = fontRed.stringWidth(buttonsText[i].toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
					if (pomWidth > width) {
						width = pomWidth;
						isWide = true;
					}
				} else {
					// double-row
					int index = getIndex(buttonsText[i]);
					firstPart[i] = buttonsText[i].substring(0, index);
					secondPart[i] = buttonsText[i].substring(index + 1, buttonsText[i].length());

					if (fontRed.stringWidth(firstPart[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
						int pomWidth = fontRed.stringWidth(firstPart[i].toCharArray())
								+ buttonsWidthSpace
								- (buttonsWidthSpace >> 2);
						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					}
					if (fontRed.stringWidth(secondPart[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
						int pomWidth = fontRed.stringWidth(secondPart[i].toCharArray())
								+ buttonsWidthSpace
								- (buttonsWidthSpace >> 2);
						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					}

					type[i] = 1;
				}
			}
		}

		for (int i = 1; i < buttonsCount; i++) {
			int x = rectBtn[i].x;

			if (isWide) {
				x -= width - buttonsWidth;
			}

			boolean active = true;

			switch (mode) {
			case 4:
			case 5:
				if (i == 1) {
					if (isWaitingForPlayer) {
						if (selectedCard == INT_NULL) {
							active = false;
						}
					}
				}
			break;
			}

			boolean isSelected = false;

			if (i == selectedButton) {
				if (!isWaitingForPlayer || (isPressed && !isPressedProfile)) {
					isSelected = true;
				}
			}
			if (isSelected) {
				// button selected
				if (active) {
					btn.paint(g, x, rectBtn[i].y, 1);
				} else {
					btn.paint(g, x, rectBtn[i].y, 3);
				}
			} else {
				// button
				if (active) {
					btn.paint(g, x, rectBtn[i].y, 0);
				} else {
					btn.paint(g, x, rectBtn[i].y, 2);
				}
			}

			// position
			x = rectBtn[i].getRight() - (buttonsWidth >> 1);

			switch (type[i]) {
			case 1: {
				int y1 = (rectBtn[i].getCenterY() - (rectBtn[i].height >> 2)) - (fontHeight >> 1) + 1;
				int y2 = (rectBtn[i].getCenterY() + (rectBtn[i].height >> 2)) - (fontHeight >> 1) - 1;

				if (fontHeight == 9 && sprBtn.getHeight() < 18) {
					y1--;
					y2++;
				}

				// double-row
				fontRed.drawString(g, (firstPart[i] + " ").toCharArray(), x, y1, Graphics.TOP | Graphics.RIGHT);
				fontRed.drawString(g, (secondPart[i] + " ").toCharArray(), x, y2, Graphics.TOP | Graphics.RIGHT);
			break;
			}
			default:
				// single-row
				fontRed.drawString(g, (buttonsText[i] + " ").toCharArray(), x, rectBtn[i].getCenterY() - (fontHeight >> 1), Graphics.TOP | Graphics.RIGHT);
			break;
			}
		}
	}

	/**
	 * Paints profile button.
	 */
	public void paintProfileButton(Graphics g) {

		int x = rectProfileBtn.x;
		int y = rectProfileBtn.y;

		if (isPressed && isPressedProfile) {
			// profile selected
			g.drawImage(imgProfileSelected, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			// profile
			g.drawImage(imgProfile, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
