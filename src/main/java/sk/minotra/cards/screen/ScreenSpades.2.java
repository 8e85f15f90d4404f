package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.util.Rectangle;

/**
 * Drawing code for the score panels, the dealer chip, the spade indicator and the action buttons.
 */
public class ScreenSpades implements IScreen {

	private String playerText;
	private String[] buttonsText;
	private String partnerText;
	private String rivalText;

	private int dealer;

	private int animX;
	private int animWidth;
	private int actualPlayer;

	private int players;

	/** Width of the screen buttons. */
	private int buttonsWidth;

	/** Horizontal space reserved inside a button for the text. */
	private int buttonsWidthSpace;

	private byte[] BID;
	private byte[] TAKEN;

	private byte INT_NULL = Byte.MIN_VALUE;

	private int startingStep;
	private int fontHeight;

	private int mode;
	private int selectedCard;
	boolean isWaitingForPlayer;
	private int selectedButton;
	boolean isHiddenCards;
	boolean isExchangingCardsChecked;

	// button and score panel rectangles
	private Rectangle[] rectBtn;
	private Rectangle rectProfileBtn;
	private Rectangle[] rectScoreInfos;

	// images
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;
	Image imgProfile;
	Image imgProfileSelected;
	Image imgDealer;
	private int statusBarHeight;

	boolean isBrokenSpades;

	boolean isPressed;

	boolean isPressedProfile;

	GFont fontWhite;
	GFont fontRed;
	GFont fontPurple;

	Sprite sprSpades;

	Sprite sprCircles;
	Sprite sprBtn;

	Button btn;

	public void paintScoreInfos(Graphics g) {
		int shiftY = 0;
		if (fontHeight == 12) {
			shiftY = 1;
		}
		// first player
		{
			int nameWidth = MainCanvas.WIDTH >> 2;
			int rectX = rectScoreInfos[0].x + nameWidth;
			g.setColor(0xffffff);
			g.fillRoundRect(rectScoreInfos[0].x, rectScoreInfos[0].y, rectScoreInfos[0].width, rectScoreInfos[0].height, 10, 10);
			g.setColor(0x7841a5);
			g.fillRoundRect(rectX, rectScoreInfos[0].y + 1, rectScoreInfos[0].width - (nameWidth << 1), rectScoreInfos[0].height - 2, 0, 0);
			g.fillRoundRect(rectX, rectScoreInfos[0].y + 1, rectScoreInfos[0].width - nameWidth - 1, rectScoreInfos[0].height - 2, 10, 10);

			int x = rectScoreInfos[0].x + (nameWidth >> 1);
			if (actualPlayer == 0 && (mode == 1 || mode == 3 || mode == 4)) {
				g.setClip(rectScoreInfos[0].x + animX, 0, rectScoreInfos[0].x + animWidth, MainCanvas.HEIGHT);
			}
			fontPurple.drawString(g, playerText.toCharArray(), x, rectScoreInfos[0].getCenterY() - (fontHeight >> 1) + shiftY, 0x50);
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

			// Draw circles
			int circleWidth = sprCircles.getWidth();
			int circleHeight = sprCircles.getHeight();
			int spaceX = (rectScoreInfos[1].width - 2 - circleWidth * 6) / 7;
			int spacePomX = (rectScoreInfos[1].width - 2 - circleWidth * 6 - spaceX * 5) >> 1;

			int y = rectScoreInfos[0].getCenterY() - (circleHeight >> 1);
			int rectX1 = rectX + (MainCanvas.WIDTH >> 5);

			if (startingStep > 0) {
				if (BID[0] != INT_NULL) {
					int i, count = 0;
					if (BID[0] > 0 && TAKEN[0] != INT_NULL && TAKEN[0] > 0) {
						if (BID[0] < TAKEN[0]) {
							count = BID[0];
						} else {
							count = TAKEN[0];
						}
					}
					// first part of score board
					if (count > 0) {
						// draw - correct bid
						for (i = 0; i < count; i++) {
							x = rectX1 + (circleWidth + spaceX) * i;
							sprCircles.setFrame(4);
							sprCircles.setPosition(x, y);
							sprCircles.paint(g);
						}
					}
					if (BID[0] > 0 && count < BID[0]) {
						// draw - gray bid
						for (i = count; i < BID[0]; i++) {
							x = rectX1 + (circleWidth + spaceX) * i;
							sprCircles.setFrame(1);
							sprCircles.setPosition(x, y);
							sprCircles.paint(g);
						}
					}
					if (TAKEN[0] != INT_NULL && TAKEN[0] > 0 && count < TAKEN[0]) {
						// overtaken
						for (i = count; i < TAKEN[0]; i++) {
							x = rectX1 + (circleWidth + spaceX) * i;
							sprCircles.setFrame(2);
							sprCircles.setPosition(x, y);
							sprCircles.paint(g);
						}
					}
				}
			}

			// other players
			String name = "";
			for (int i = 1; i < players; i++) {
				switch (i) {
				case 1:
					name = rivalText + " 1";
					break;
				case 2:
					name = partnerText;
					break;
				case 3:
					name = rivalText + " 2";
					break;
				default:
					break;
				}
				// frame
				g.setColor(0xffffff);
				g.fillRoundRect(rectScoreInfos[i].x, rectScoreInfos[i].y, rectScoreInfos[i].width,
						rectScoreInfos[i].height, 10, 10);

				// draw rival or partner (only the partner uses purple) part of score board
				if (i != 2) {
					g.setColor(0xfe970d);
				} else {
					g.setColor(0x7841a5);
				}
				int rectX2 = rectScoreInfos[i].x + 1;
				int height = (rectScoreInfos[i].height * 2) / 3;
				int y1 = rectScoreInfos[i].getBottom() - 1 - height;
				g.fillRoundRect(rectX2, y1, rectScoreInfos[i].width - 2, height >> 1, 0, 0);
				g.fillRoundRect(rectX2, y1, rectScoreInfos[i].width - 2, height, 10, 10);
				// text
				y1 = rectScoreInfos[i].y + (rectScoreInfos[i].height / 6) - (fontHeight >> 1) + shiftY;

				if (actualPlayer == i && (mode == 1 || mode == 3 || mode == 4)) {
					g.setClip(rectScoreInfos[i].x + animX, 0, rectScoreInfos[i].x + animWidth, MainCanvas.HEIGHT);
				}
				int textColor = 0; // RED
				if (i == 2) {
					textColor = 1; // PURPLE
				}
				if (textColor == 0) {
					fontRed.drawString(g, name.toCharArray(), rectScoreInfos[i].getCenterX(), y1, 0x50);
				} else {
					fontPurple.drawString(g, name.toCharArray(), rectScoreInfos[i].getCenterX(), y1, 0x50);
				}
				g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

				if (startingStep > 0) {
					if (BID[i] != INT_NULL) {
						rectX2 += spacePomX;
						int i1, count = 0;
						if (BID[i] > 0 && TAKEN[i] != INT_NULL && TAKEN[i] > 0) {
							if (BID[i] < TAKEN[i]) {
								count = BID[i];
							} else {
								count = TAKEN[i];
							}
						}
						if (count > 0) {
							// draw - correct bid
							for (i1 = 0; i1 < count; i1++) {
								if (i1 < 6) {
									x = rectX2 + (circleWidth + spaceX) * i1;
								} else // next line
								{
									x = rectX2 + (i1 - 6) * (circleWidth + spaceX);
								}

								if (i1 < 6) {
									y1 = rectScoreInfos[i].getCenterY() + 1 - (circleHeight >> 1);
								} else // next line
								{
									y1 = rectScoreInfos[i].getBottom() - (rectScoreInfos[i].height / 6) - 2
											- (circleHeight >> 1);
								}

								if (i == 2) {
									sprCircles.setFrame(4);
								} else {
									sprCircles.setFrame(3);
								}
								sprCircles.setPosition(x, y1);
								sprCircles.paint(g);
							}
						}
						if (BID[i] > 0 && count < BID[i]) {
							// draw - unfulfilled bid
							for (i1 = count; i1 < BID[i]; i1++) {
								if (i1 < 6) {
									x = rectX2 + (circleWidth + spaceX) * i1;
								} else // next line
								{
									x = rectX2 + (i1 - 6) * (circleWidth + spaceX);
								}

								if (i1 < 6) {
									y1 = rectScoreInfos[i].getCenterY() + 1 - (circleHeight >> 1);
								} else // next line
								{
									y1 = rectScoreInfos[i].getBottom() - (rectScoreInfos[i].height / 6) - 2
											- (circleHeight >> 1);
								}
								if (i == 2) {
									sprCircles.setFrame(1);
								} else {
									sprCircles.setFrame(1);
								}
								sprCircles.setPosition(x, y1);
								sprCircles.paint(g);
							}
						}
						if (TAKEN[i] != INT_NULL && TAKEN[i] > 0 && count < TAKEN[i]) {
							// draw - overtaken
							for (i1 = count; i1 < TAKEN[i]; i1++) {
								if (i < 12) {
									if (i1 < 6) {
										x = rectX2 + (circleWidth + spaceX) * i1;
									} else // next line
									{
										x = rectX2 + (i1 - 6) * (circleWidth + spaceX);
									}

									if (i1 < 6) {
										y1 = rectScoreInfos[i].getCenterY() + 1 - (circleHeight >> 1);
									} else // next line
									{
										y1 = rectScoreInfos[i].getBottom() - (rectScoreInfos[i].height / 6) - 2
												- (circleHeight >> 1);
									}
									if (i == 2) {
										sprCircles.setFrame(2);
									} else {
										sprCircles.setFrame(0);
									}
									sprCircles.setPosition(x, y1);
									sprCircles.paint(g);
								}
							}
						}
					}
				}
			}
		}

	}

	public void paintDealerChip(Graphics g) {
		int width = imgDealer.getWidth();
		int height = imgDealer.getHeight();
		int x, y;
		switch (dealer) {
		case 0:
			x = rectScoreInfos[dealer].x + 1;
			y = rectScoreInfos[dealer].y - height + (height >> 3);
			break;
		default:
			x = rectScoreInfos[dealer].x + rectScoreInfos[dealer].width - width - 1;
			y = rectScoreInfos[dealer].y - height + (height >> 2);
			break;
		}
		g.drawImage(imgDealer, x, y, 0x14);
	}

	public void paintSpade(Graphics g) {
		switch (mode) {
		case 3:
		case 4:
		case 5:
		case 6:
			int x = (sprSpades.getWidth() >> 2);
			int y = statusBarHeight + (sprSpades.getHeight() >> 2);
			if (!isBrokenSpades) {
				// not broken
				sprSpades.setFrame(0);
			} else {
				// broken
				sprSpades.setFrame(1);
			}
			sprSpades.setPosition(x, y);
			sprSpades.paint(g);
			break;
		default:
			break;
		}
	}

	public int getIndex(String text) {
		int width = buttonsWidth - buttonsWidthSpace;
		int index = text.lastIndexOf(' ');
		String pomS = text.substring(0, index);
		if (fontWhite.stringWidth(pomS.toCharArray()) > width && pomS.lastIndexOf(' ') >= 0) {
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
		return index;
	}

	public void paintRulesScoringButton(Graphics g) {
		boolean isSelected = false;
		if (selectedButton == 0 && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
			isSelected = true;
		}
		if (isSelected) {
			g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, 0x14);
		} else {
			g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, 0x14);
		}
	}

	public void paintButtons(Graphics g) {
		if ((rectBtn[0].x <= MainCanvas.WIDTH || rectBtn[1].x <= MainCanvas.WIDTH) && startingStep > 2) {
			// draw buttons
			paintRulesScoringButton(g);

			int buttonsCount = 2;
			// draw buttons
			switch (mode) {
			case 1:
				if (isHiddenCards) {
					buttonsCount = 3;
				} else {
					buttonsCount = 4;
				}
				break;
			default:
				break;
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

			int width = 0;
			boolean isWide = false;

			// 0 button - rules button
			for (i = 1; i < buttonsCount; i++) {
				if (fontRed.stringWidth(buttonsText[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
					int pomWidth;
					if (buttonsText[i].indexOf(" ") < 0) {
						// without spaces
						pomWidth = fontRed.stringWidth(buttonsText[i].toCharArray()) + buttonsWidthSpace
								- (buttonsWidthSpace >> 2);
						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					} else {
						// wrap
						int index = getIndex(buttonsText[i]);
						s1[i] = buttonsText[i].substring(0, index);
						s2[i] = buttonsText[i].substring(index + 1, buttonsText[i].length());
						if (fontRed.stringWidth(s1[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
							pomWidth = fontRed.stringWidth(s1[i].toCharArray()) + buttonsWidthSpace
									- (buttonsWidthSpace >> 2);
							if (pomWidth > width) {
								width = pomWidth;
								isWide = true;
							}
						}
						if (fontRed.stringWidth(s2[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
							pomWidth = fontRed.stringWidth(s2[i].toCharArray()) + buttonsWidthSpace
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

			for (i = 1; i < buttonsCount; i++) {
				int x = rectBtn[i].x;
				if (isWide) {
					x = x - (width - buttonsWidth);
				}
				// draw buttons
				boolean active = true;
				if (isWaitingForPlayer) {
					if (i == 1) { // only the first action button can be inactive
						// not active
						switch (mode) {
						case 2:
							if (!isExchangingCardsChecked) {
								active = false;
							}
							break;
						case 3:
						case 4:
							if (selectedCard == INT_NULL) {
								active = false;
							}
							break;
						default:
							break;
						}
					}
				}

				boolean isSelected = false;
				if (i == selectedButton && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
					isSelected = true;
				}
				if (isSelected) {
					if (active) {
						btn.paint(g, x, rectBtn[i].y, 1);
					} else {
						btn.paint(g, x, rectBtn[i].y, 3);
					}
				} else {
					if (active) {
						btn.paint(g, x, rectBtn[i].y, 0);
					} else {
						btn.paint(g, x, rectBtn[i].y, 2);
					}
				}

				// text
				x = rectBtn[i].getRight() - (buttonsWidth >> 1);
				switch (type[i]) {
				case 1:
					int y1 = rectBtn[i].getCenterY() - (rectBtn[i].height >> 2) - (fontHeight >> 1) + 1;
					int y2 = rectBtn[i].getCenterY() + (rectBtn[i].height >> 2) - (fontHeight >> 1) - 1;
					if (fontHeight == 9 && sprBtn.getHeight() < 18) {
						y1--;
						y2++;
					}
					fontRed.drawString(g, (s1[i] + " ").toCharArray(), x, y1, 0x18);
					fontRed.drawString(g, (s2[i] + " ").toCharArray(), x, y2, 0x18);
					break;
				default:
					switch (mode) {
					case 1:
						if (isHiddenCards) {
							fontRed.drawString(g, (buttonsText[i] + " ").toCharArray(), x,
									rectBtn[i].getCenterY() - (fontHeight >> 1), 0x18);
						} else {
							if (i < 2) {
								// single line for the first action button
								fontRed.drawString(g, (buttonsText[i] + " ").toCharArray(), x,
										rectBtn[i].getCenterY() - (fontHeight >> 1), 0x18);
							} else {
								// the other buttons get their text shifted left
								fontRed.drawString(g, (" " + buttonsText[i] + " ").toCharArray(),
										x - (rectBtn[i].width >> 2), rectBtn[i].getCenterY() - (fontHeight >> 1),
										0x18);
							}
						}
						break;
					default:
						fontRed.drawString(g, (buttonsText[i] + " ").toCharArray(), x,
								rectBtn[i].getCenterY() - (fontHeight >> 1), 0x18);
						break;
					}
				}
			}
		}
	}

	public void paintProfileButton(Graphics g) {
		int x = rectProfileBtn.x;
		int y = rectProfileBtn.y;
		// profile button
		if (isPressed && isPressedProfile) {
			g.drawImage(imgProfileSelected, x, y, 0x14);
		} else {
			g.drawImage(imgProfile, x, y, 0x14);
		}
	}

}
