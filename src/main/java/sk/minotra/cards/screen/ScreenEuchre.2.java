package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.util.Rectangle;

public class ScreenEuchre implements IScreen {

	private byte INT_NULL = Byte.MIN_VALUE;
	private int mode;
	private int trumpSuit;
	private int selectedCard;
	private int selectedButton;
	private int selectedGoAlone;
	private int players;
	boolean isPressed;
	boolean isPressedProfile;
	private int statusBarHeight;
	private int startingStep;
	private String partnerText;
	private int animWidth;
	private int animX;
	private String playerText;
	private String totalText;
	Button btn;
	private Rectangle[] rectScoreInfos;
	private Rectangle[] rectBtn;
	private String[] buttonsText;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;
	private Rectangle rectProfileBtn;
	Image imgProfile;
	Image imgProfileSelected;
	GFont fontWhite;
	GFont fontRed;
	GFont fontPurple;

	Image imgDealer;
	private int dealer;
	private int actualPlayer;
	boolean isAfterAccepting;
	Sprite sprCardSuits;
	Sprite sprBtn;
	Sprite sprCircles;
	private int buttonsWidth;
	private int buttonsWidthSpace;
	private String rivalText;
	private int acceptingPlayer;
	private byte[] TAKEN;
	private byte[] PLAYING_PLAYERS;
	private int[] TOTAL_SCORE;
	private int fontHeight;
	boolean isWaitingForPlayer;

	public void paintScoreInfos(Graphics g) {
		int shiftY = 0;
		if (fontHeight == 12) {
			shiftY = 1;
		}
		int nameWidth = MainCanvas.WIDTH >> 2;
		int rectX = rectScoreInfos[0].x + nameWidth;
		g.setColor(0xffffff);
		g.fillRoundRect(rectScoreInfos[0].x, rectScoreInfos[0].y, rectScoreInfos[0].width, rectScoreInfos[0].height, 10, 10);
		g.setColor(0x7841A5);
		g.fillRoundRect(rectX, rectScoreInfos[0].y + 1, rectScoreInfos[0].width - (nameWidth << 1), rectScoreInfos[0].height - 2, 0, 0);
		g.fillRoundRect(rectX, rectScoreInfos[0].y + 1, rectScoreInfos[0].width - nameWidth - 1, rectScoreInfos[0].height - 2, 10, 10);

		int x = rectScoreInfos[0].x + (nameWidth >> 1);
		if ((actualPlayer == 0 && (mode == 1 || mode == 2 || mode == 5)) || (mode == 3 && dealer == 0)) {
			g.setClip(rectScoreInfos[0].x + animX, 0, rectScoreInfos[0].x + animWidth, MainCanvas.HEIGHT);
		}
		fontPurple.drawString(g, playerText.toCharArray(), x, rectScoreInfos[0].getCenterY() - (fontHeight >> 1) + shiftY,
				80);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		int circleWidth = sprCircles.getWidth();
		int circleHeight = sprCircles.getHeight();
		int spaceX = (rectScoreInfos[1].width - 2 - circleWidth * 5) / 8;
		int spacePomX = (rectScoreInfos[1].width - 2 - circleWidth * 5 - spaceX * 4) >> 1;
		int y = rectScoreInfos[0].getCenterY() - (circleHeight >> 1);
		int x1 = rectX + (spacePomX << 1);
		int count = 0;
		if (startingStep > 0 && TAKEN[0] != INT_NULL) {
			if (TAKEN[0] > 0) {
				count = TAKEN[0];
			} else {
				count = 0;
			}
		}
		if (count > 0) {
			for (int j = 0; j < count; j++) {
				x = x1 + (circleWidth + spaceX) * j;
				sprCircles.setFrame(4);
				sprCircles.setPosition(x, y);
				sprCircles.paint(g);
			}
		}
		if (count < 5) {
			for (int j = count; j < 5; j++) {
				x = x1 + (circleWidth + spaceX) * j;
				sprCircles.setFrame(1);
				sprCircles.setPosition(x, y);
				sprCircles.paint(g);
			}
		}
		if ((startingStep > 0 && TAKEN[0] != INT_NULL && TAKEN[0] > 0) && count < TAKEN[0]) {
			for (int j = count; j < TAKEN[0]; j++) {
				x = x1 + (circleWidth + spaceX) * j;
				sprCircles.setFrame(2);
				sprCircles.setPosition(x, y);
				sprCircles.paint(g);
			}
		}
		x = x1 + circleWidth * 5 + spaceX * 10 + (spacePomX << 1);
		if (x > MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2)) {
			x = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
		}
		y = rectScoreInfos[0].getCenterY() - (fontHeight >> 1) + shiftY;
		fontWhite.drawString(g, (totalText + ": " + TOTAL_SCORE[0]).toCharArray(), x, y, 20);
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
			}

			g.setColor(0xffffff);
			g.fillRoundRect(rectScoreInfos[i].x, rectScoreInfos[i].y, rectScoreInfos[i].width, rectScoreInfos[i].height, 10, 10);
			if (i != 2) {
				if (PLAYING_PLAYERS[i] != INT_NULL) {
					g.setColor(0xFE970D);
				} else {
					g.setColor(0xFEB859);
				}
			} else {
				if (PLAYING_PLAYERS[i] != INT_NULL) {
					g.setColor(0x7841A5);
				} else {
					g.setColor(0xBD7DED);
				}
			}
			int rectX2 = rectScoreInfos[i].x + 1;
			int height = rectScoreInfos[i].height * 2 / 3;
			y = rectScoreInfos[i].getBottom() - 1 - height;
			g.fillRoundRect(rectX2, y, rectScoreInfos[i].width - 2, height >> 1, 0, 0);
			g.fillRoundRect(rectX2, y, rectScoreInfos[i].width - 2, height, 10, 10);
			x = rectScoreInfos[i].getCenterX();
			y = rectScoreInfos[i].y + rectScoreInfos[i].height / 6 - (fontHeight >> 1) + shiftY;
			if ((actualPlayer == i && (mode == 1 || mode == 2 || mode == 5)) || (mode == 3 && dealer == i)) {
				g.setClip(rectScoreInfos[i].x + animX, 0, rectScoreInfos[i].x + animWidth, MainCanvas.HEIGHT);
			}
			int textColor = 0;
			if (i == 2) {
				textColor = 1;
			}
			if (textColor == 0) {
				fontRed.drawString(g, name.toCharArray(), x, y, 80);
			} else {
				fontPurple.drawString(g, name.toCharArray(), x, y, 80);
			}
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			rectX2 += spacePomX;
			y = rectScoreInfos[i].getCenterY() - (circleHeight >> 1) + 1;
			count = 0;
			if (startingStep > 0 && TAKEN[i % 2] != INT_NULL) {
				if (TAKEN[i % 2] > 0) {
					count = TAKEN[i % 2];
				} else {
					count = 0;
				}
			}
			if (count > 0) {
				for (int j = 0; j < count; j++) {
					x = rectX2 + (circleWidth + spaceX) * j;
					if (i == 2) {
						sprCircles.setFrame(4);
					} else {
						sprCircles.setFrame(3);
					}
					sprCircles.setPosition(x, y);
					sprCircles.paint(g);
				}
			}
			if (count < 5) {
				for (int j = count; j < 5; j++) {
					x = rectX2 + (circleWidth + spaceX) * j;
					if (i == 2) {
						sprCircles.setFrame(1);
					} else {
						sprCircles.setFrame(1);
					}
					sprCircles.setPosition(x, y);
					sprCircles.paint(g);
				}
			}
			if ((startingStep > 0 && TAKEN[i % 2] != INT_NULL && TAKEN[i % 2] > 0) && count < TAKEN[i % 2]) {
				for (int j = count; j < TAKEN[i % 2]; j++) {
					x = rectX2 + (circleWidth + spaceX) * j;
					if (i == 2) {
						sprCircles.setFrame(2);
					} else {
						sprCircles.setFrame(0);
					}
					sprCircles.setPosition(x, y);
					sprCircles.paint(g);
				}
			}
			x = rectX2 - spacePomX + (rectScoreInfos[i].width >> 1);
			y = rectScoreInfos[i].getBottom() - rectScoreInfos[i].height / 6 - 240 / MainCanvas.HEIGHT - (fontHeight >> 1) + shiftY;
			if (fontHeight != 12) {
				y--;
			}
			if (i != 2) {
				fontWhite.drawString(g, (totalText + ": " + TOTAL_SCORE[i % 2]).toCharArray(), x, y, 80);
			} else {
				if (PLAYING_PLAYERS[i] != INT_NULL) {
					fontWhite.drawString(g, (totalText + ": " + TOTAL_SCORE[i % 2]).toCharArray(), x, y, 80);
				} else {
					fontWhite.drawString(g, (totalText + ": " + TOTAL_SCORE[i % 2]).toCharArray(), x, y, 80);
				}
			}
		}
	}

	public void paintDealerChip(Graphics g) {
		int width = imgDealer.getWidth();
		int height = imgDealer.getHeight();
		int x = 0;
		int y = 0;
		switch (dealer) {
		case 0:
			x = rectScoreInfos[dealer].x + 1;
			y = rectScoreInfos[dealer].y - height + (height >> 3);
			break;
		case 1:
			x = rectScoreInfos[dealer].x + 1;
			y = rectScoreInfos[dealer].y - height + (height >> 2);
			break;

		default:
			x = rectScoreInfos[dealer].x + rectScoreInfos[dealer].width - width - 1;
			y = rectScoreInfos[dealer].y - height + (height >> 2);
			break;
		}
		g.drawImage(imgDealer, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public void paintTrumpSuit(Graphics g) {
		if (startingStep > 1 && trumpSuit != INT_NULL) {
			sprCardSuits.setFrame(trumpSuit);
			sprCardSuits.setPosition(sprCardSuits.getWidth() >> 2, statusBarHeight + (sprCardSuits.getHeight() >> 3));
			sprCardSuits.paint(g);
		}
	}

	public int getIndex(String s) {
		int width = buttonsWidth - buttonsWidthSpace;
		int index = s.lastIndexOf(32);
		String pomS = s.substring(0, index);
		if (fontWhite.stringWidth(pomS.toCharArray()) > width && pomS.lastIndexOf(32) >= 0) {
			index = pomS.lastIndexOf(32);
			pomS = pomS.substring(0, index);
			if (fontWhite.stringWidth(pomS.toCharArray()) > width) {
				index = pomS.lastIndexOf(32);
				pomS = pomS.substring(0, index);
				if (fontWhite.stringWidth(pomS.toCharArray()) > width) {
					index = pomS.lastIndexOf(32);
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
			g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void paintButtons(Graphics g) {
		if (rectBtn[0].x > MainCanvas.WIDTH && rectBtn[1].x > MainCanvas.WIDTH) {
			return;
		}
		if (startingStep <= 2) {
			return;
		}
		paintRulesScoringButton(g);
		int buttonsCount = 0;
		switch (mode) {
		case 1:
		case 2:
			if (!isAfterAccepting) {
				buttonsCount = 4;
			} else {
				buttonsCount = 3;
			}
			break;
		case 3:
		case 4:
			if (acceptingPlayer == dealer) {
				buttonsCount = 2;
			} else {
				buttonsCount = 3;
			}
			break;
		case 5:
		case 6:
		case 7:
		case 8:
			buttonsCount = 2;
			break;
		default:
			break;
		}
		int[] type = new int[buttonsCount];
		String[] s1 = new String[buttonsCount];
		String[] s2 = new String[buttonsCount];
		for (int i = 0; i < buttonsCount; i++) {
			type[i] = 0;
			s1[i] = "";
			s2[i] = "";
		}
		int width = 0;
		boolean isWide = false;
		for (int i = 1; i < buttonsCount; i++) {
			if (fontRed.stringWidth(buttonsText[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
				int pomWidth;
				if (buttonsText[i].indexOf(" ") < 0) {
					pomWidth = fontRed.stringWidth(buttonsText[i].toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
					if (pomWidth > width) {
						width = pomWidth;
						isWide = true;
					}
				} else {
					int index = getIndex(buttonsText[i]);
					s1[i] = buttonsText[i].substring(0, index);
					s2[i] = buttonsText[i].substring(index + 1, buttonsText[i].length());
					if (fontRed.stringWidth(s1[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
						pomWidth = fontRed.stringWidth(s1[i].toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					}
					if (fontRed.stringWidth(s2[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
						pomWidth = fontRed.stringWidth(s2[i].toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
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
			case 1:
			case 2:
				if (!isAfterAccepting && selectedGoAlone != INT_NULL && i == 2) {
					active = false;
				}
				break;
			case 3:
			case 4:
				if (i == 1 && selectedCard == INT_NULL) {
					active = false;
				}
				break;
			case 5:
				if (isWaitingForPlayer && i == 1 && selectedCard == INT_NULL) {
					active = false;
				}
				break;
			default:
				break;
			}
			boolean isSelected = false;
			if ((i == selectedButton) && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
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
			int textColor = 0;
			switch (mode) {
			case 1:
			case 2:
				if (!isAfterAccepting) {
					if (selectedGoAlone != INT_NULL && i == 3) {
						textColor = 2;
					}
				} else {
					if (selectedGoAlone != INT_NULL && i == 2) {
						textColor = 2;
					}
				}
				break;
			default:
				break;
			}
			x = rectBtn[i].getRight() - (buttonsWidth >> 1);
			int y1;
			int y2;
			switch (type[i]) {
			case 1:
				y1 = rectBtn[i].getCenterY() - (rectBtn[i].height >> 2) - (fontHeight >> 1) + 1;
				y2 = rectBtn[i].getCenterY() + (rectBtn[i].height >> 2) - (fontHeight >> 1) - 1;
				if (fontHeight == 9 && sprBtn.getHeight() < 18) {
					y1--;
					y2++;
				}
				if (textColor == 0) {
					fontRed.drawString(g, (s1[i] + " ").toCharArray(), x, y1, 24);
					fontRed.drawString(g, (s2[i] + " ").toCharArray(), x, y2, 24);
				} else {
					fontPurple.drawString(g, (s1[i] + " ").toCharArray(), x, y1, 24);
					fontPurple.drawString(g, (s2[i] + " ").toCharArray(), x, y2, 24);
				}
				break;
			default:
				if (textColor == 0) {
					fontRed.drawString(g, (buttonsText[i] + " ").toCharArray(), x, rectBtn[i].getCenterY() - (fontHeight >> 1), 24);
				} else {
					fontPurple.drawString(g, (buttonsText[i] + " ").toCharArray(), x, rectBtn[i].getCenterY() - (fontHeight >> 1), 24);
				}
				break;
			}
		}
	}

	public void paintProfileButton(Graphics g) {
		int x = rectProfileBtn.x;
		int y = rectProfileBtn.y;
		if (isPressed && isPressedProfile) {
			g.drawImage(imgProfileSelected, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(imgProfile, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

}
