package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenEuchre implements IScreen {
	
	private byte INT_NULL = -128;
	private int DARK_PURPLE = 7881125;
	MainCanvas mainCanvas;
	Dialog dialog;
	Dialog rulesScoringDialog;

	private int mode;
	private int endSite;
	
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isTutorial8Counting;
	boolean isTutorial9Counting;
	boolean isEndMessageCounting;
	boolean isWaitingForPlayer;

	private int players;
	private int actualPlayer;
	private int acceptingPlayer;
	private int dealer;
	private int[] TOTAL_SCORE;
	private int makers;
	private int[] ROUND_SCORE;
	private byte[] TAKEN;
	private byte [] PLAYING_PLAYERS;
	private int trumpSuit;
	private int winner;
	private int loser;
	
	private byte [] CARD_SUITS;
	private int selectedSuit;
	private int selectedCard;
	private int selectedCardPosition;
	private int exchangingCard;
	private int exchangingCardPosition;
	private int exchangedCard;
	private int selectedGoAlone;

	private int selectedButton;
	private Rectangle[] rectBtn;
	
	private String playerText;
	private String rivalText;
	private String partnerText;
	private String passedText;
	private String acceptsText;
	private String assistsText;
	private String ordersItUpText;
	private String goesAloneText;
	private String exchangesCardText;
	private String takesTrickText;
	private String confirmText;
	private String makersText;
	private String defendersText;
	private String tricksText;
	private String roundPointsText;
	private String totalPointsText;
	private String scoreSummaryText;
	private String winnerText;
	private String dealerText;
	private String loserText;
	private String winTheGameText;
	
	GFont fontWhite;
	private int fontHeight;
	private int centerX, centerY;
	
	private PreparedText preparedText;
	private Rectangle rectPreparedText;
	
	private PreparedText preparedTextEndMessage;
	private Rectangle rectEndMessage;

	private PreparedText preparedTextRulesScoring;
	private Rectangle rectPreparedTextRulesScoring;
	private int scrollerWidth;
	
	private int endMessage;

	boolean isPressed;
	boolean isPressedProfile;
	private Rectangle[] rectCardSuits;
	Sprite sprCardSuits;
	Sprite sprCardSuitsSelected;
	Image imgRulesScoringBtnSelected;
	Image imgRulesScoringBtn;

	public void paintDialog(Graphics g) {
		if (dialog != null && dialog.isActive) {
			dialog.paint(g);
			String playersName = "";
			switch (mode) {
			case 1:
				if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting
						|| isTutorial4Counting || isTutorial5Counting || isTutorial9Counting) {
					preparedText.drawText(g, rectPreparedText, 80);
				} else {
					switch (actualPlayer) {
					case 0:
						playersName = playerText;
						break;
					case 1:
						playersName = rivalText + " 1";
						break;
					case 2:
						playersName = partnerText;
						break;
					case 3:
						playersName = rivalText + " 2";
						break;
					default:
						break;
					}
					if (trumpSuit != INT_NULL) {
						int initalY;
						int[] takesTrickTextY;
						// a third line is needed when the partner sits out (going alone)
						if (PLAYING_PLAYERS[(actualPlayer + 2) % players] == INT_NULL) {
							takesTrickTextY = new int[] {
									initalY = dialog.getCenterY()
									- (this.fontHeight << 1)
									+ (this.fontHeight >> 2), initalY += this.fontHeight,
									initalY += this.fontHeight + (this.fontHeight >> 1) };
						} else {
							takesTrickTextY = new int[] {
									initalY = dialog.getCenterY() - this.fontHeight, initalY += this.fontHeight };
						}
						if (actualPlayer == 0
								&& acceptingPlayer != 0) {
							this.fontWhite.drawString(g,
									confirmText.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[0] + (this.fontHeight >> 1),
									80);
						} else {
							this.fontWhite.drawString(g,
									playersName.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[0], 80);
							if (actualPlayer == dealer) {
								this.fontWhite.drawString(g,
										acceptsText.toCharArray(), dialog.getCenterX(),
										takesTrickTextY[1], 80);
							} else if ((actualPlayer + 2) % players == dealer) {
								this.fontWhite.drawString(g,
										assistsText.toCharArray(), dialog.getCenterX(),
										takesTrickTextY[1], 80);
							} else {
								this.fontWhite.drawString(g,
										ordersItUpText.toCharArray(), dialog.getCenterX(),
										takesTrickTextY[1], 80);
							}
						}
						if (PLAYING_PLAYERS[(actualPlayer + 2) % players] == INT_NULL) {
							this.fontWhite.drawString(g, goesAloneText
									.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[2], 80);
						}
					} else {
						if (actualPlayer == 0 && isWaitingForPlayer) {
							preparedText.drawText(g, rectPreparedText, 80);
						} else {
							this.fontWhite.drawString(g,
									playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
											- this.fontHeight, 80);
							this.fontWhite.drawString(g,
									passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(),
									80);
						}
					}
				}
				break;
			case 2:
				if (isTutorial7Counting || isTutorial8Counting || isTutorial9Counting) {
					preparedText.drawText(g, rectPreparedText, 80);
				} else if (actualPlayer == 0) {
					if (trumpSuit == INT_NULL) {
						if (isWaitingForPlayer) {
							preparedText.drawText(g, rectPreparedText, 80);
							for (int i = 0; i < CARD_SUITS.length; i++) {
								if (selectedSuit == i) {
									// selection frame is centred over the suit icon
									int pomX = rectCardSuits[i].x + (sprCardSuits.getWidth() >> 1)
											- (sprCardSuitsSelected.getWidth() >> 1);
									int pomY = rectCardSuits[i].y + (sprCardSuits.getHeight() >> 1)
											- (sprCardSuitsSelected.getHeight() >> 1);
									sprCardSuitsSelected.setFrame(CARD_SUITS[i]);
									sprCardSuitsSelected.setPosition(pomX, pomY);
									sprCardSuitsSelected.paint(g);
								}
								sprCardSuits.setFrame(CARD_SUITS[i]);
								sprCardSuits.setPosition(rectCardSuits[i].x, rectCardSuits[i].y);
								sprCardSuits.paint(g);
							}
						} else {
							this.fontWhite.drawString(g,
									playerText.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
											- this.fontHeight, 80);
							this.fontWhite.drawString(g,
									passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(),
									80);
						}
					} else {
						int initalY;
						int[] takesTrickTextY;
						// a third line is needed when the partner sits out (going alone)
						if (PLAYING_PLAYERS[(actualPlayer + 2) % players] == INT_NULL) {
							takesTrickTextY = new int[] {
									initalY = dialog.getCenterY()
									- (this.fontHeight << 1)
									+ (this.fontHeight >> 2), initalY += this.fontHeight,
									initalY += this.fontHeight + (this.fontHeight >> 1) };
						} else {
							takesTrickTextY = new int[] {
									initalY = dialog.getCenterY() - this.fontHeight, initalY += this.fontHeight };
						}
						if (actualPlayer == 0
								&& acceptingPlayer != 0) {
							this.fontWhite.drawString(g,
									confirmText.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[0] + (this.fontHeight >> 1),
									80);
						} else {
							this.fontWhite.drawString(g,
									playerText.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[0], 80);
							if (actualPlayer == dealer) {
								this.fontWhite.drawString(g,
										acceptsText.toCharArray(), dialog.getCenterX(),
										takesTrickTextY[1], 80);
							} else if ((actualPlayer + 2) % players == dealer) {
								this.fontWhite.drawString(g,
										assistsText.toCharArray(), dialog.getCenterX(),
										takesTrickTextY[1], 80);
							} else {
								this.fontWhite.drawString(g,
										ordersItUpText.toCharArray(), dialog.getCenterX(),
										takesTrickTextY[1], 80);
							}
						}
						if (PLAYING_PLAYERS[(actualPlayer + 2) % players] == INT_NULL) {
							this.fontWhite.drawString(g, goesAloneText
									.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[2], 80);
						}
					}
				} else {
					switch (actualPlayer) {
					case 1:
						playersName = rivalText + " 1";
						break;
					case 2:
						playersName = partnerText;
						break;
					case 3:
						playersName = rivalText + " 2";
						break;
					default:
						break;
					}
					if (trumpSuit != INT_NULL) {
						int initalY;
						int[] takesTrickTextY;
						// a third line is needed when the partner sits out (going alone)
						if (PLAYING_PLAYERS[(actualPlayer + 2) % players] == INT_NULL) {
							takesTrickTextY = new int[] {
									initalY = dialog.getCenterY()
									- (this.fontHeight << 1)
									+ (this.fontHeight >> 2), initalY += this.fontHeight,
									initalY += this.fontHeight + (this.fontHeight >> 1) };
						} else {
							takesTrickTextY = new int[] {
									initalY = dialog.getCenterY() - this.fontHeight, initalY += this.fontHeight };
						}
						this.fontWhite.drawString(g,
								playersName.toCharArray(), dialog.getCenterX(),
								takesTrickTextY[0], 80);
						if (actualPlayer == dealer) {
							this.fontWhite.drawString(g,
									acceptsText.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[1], 80);
						} else if ((actualPlayer + 2) % players == dealer) {
							this.fontWhite.drawString(g,
									assistsText.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[1], 80);
						} else {
							this.fontWhite.drawString(g,
									ordersItUpText.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[1], 80);
						}
						if (PLAYING_PLAYERS[(actualPlayer + 2) % players] == INT_NULL) {
							this.fontWhite.drawString(g, goesAloneText
									.toCharArray(), dialog.getCenterX(),
									takesTrickTextY[2], 80);
						}
					} else {
						this.fontWhite.drawString(g,
								playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
										- this.fontHeight, 80);
						this.fontWhite.drawString(g,
								passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(),
								80);
					}
				}
				break;
			case 3:
				if (isTutorial6Counting || isTutorial9Counting) {
					preparedText.drawText(g, rectPreparedText, 80);
				} else {
					this.fontWhite.drawString(g, dealerText.toCharArray(),
							dialog.getCenterX(), dialog.getCenterY() - this.fontHeight, 80);
					this
							.fontWhite.drawString(g, exchangesCardText
									.toCharArray(), dialog.getCenterX(), dialog.getCenterY(),
									80);
				}
				break;
			case 5:
			case 6:
				if (isTutorial6Counting || isTutorial9Counting) {
					preparedText.drawText(g, rectPreparedText, 80);
				} else {
					String winnerMessage = "";
					winnerMessage += Resources.langCode == "es" ? "" + (char)161 + "" : "";
					winnerMessage += winnerText + " " + takesTrickText;
					this.fontWhite.drawString(g, winnerMessage.toCharArray(),
							dialog.getCenterX(), dialog.getCenterY() - this.fontHeight, 80);
					if (winner % 2 == 0) {
						this.fontWhite.drawString(g,
								(playerText + " & " + partnerText + " +1")
										.toCharArray(), dialog.getCenterX(), dialog.getCenterY(),
								80);
					} else {
						this.fontWhite.drawString(g, (rivalText + " 1 & "
								+ rivalText + " 2 +1").toCharArray(), dialog.getCenterX(),
								dialog.getCenterY(), 80);
					}
				}
				break;
			case 7:
				if (endMessage == INT_NULL && isEndMessageCounting == false) {
					this.fontWhite.drawString(g, (playerText + " & "
							+ partnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY()
							- (this.fontHeight << 2)
							- (this.fontHeight >> 1), 80);
					this.fontWhite.drawString(g,
							(makers == 0 ? makersText : defendersText)
							.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
							- (this.fontHeight << 2) + (this.fontHeight >> 1),
							80);
					this.fontWhite.drawString(g,
							(tricksText + ": " + TAKEN[0] + "  "
									+ roundPointsText + ": " + ROUND_SCORE[0])
									.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
									- (this.fontHeight << 1)
									- (this.fontHeight >> 1), 80);
					this.fontWhite.drawString(g,
							(totalPointsText + ": " + TOTAL_SCORE[0])
									.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
									- this.fontHeight - (this.fontHeight >> 1),
							80);
					this.fontWhite.drawString(g, (rivalText + " 1 & "
							+ rivalText + " 2").toCharArray(), dialog.getCenterX(), dialog.getCenterY()
							+ (this.fontHeight >> 1), 80);
					this.fontWhite.drawString(g,
							(makers == 1 ? makersText : defendersText)
							.toCharArray(), dialog.getCenterX(), dialog.getCenterY() + this.fontHeight
							+ (this.fontHeight >> 1),
							80);
					this.fontWhite.drawString(g,
							(tricksText + ": " + TAKEN[1] + "  "
									+ roundPointsText + ": " + ROUND_SCORE[1])
									.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
									+ (this.fontHeight << 1)
									+ (this.fontHeight >> 1), 80);
					this.fontWhite.drawString(g,
							(totalPointsText + ": " + TOTAL_SCORE[1])
									.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
									+ (this.fontHeight << 1)
									+ this.fontHeight + (this.fontHeight >> 1),
							80);
				} else {
					preparedTextEndMessage.drawText(g, rectEndMessage, 80);
				}
				break;
			case 8:
				switch (endSite) {
				case 0:
					this.fontWhite.drawString(g,
							scoreSummaryText.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
									- this.fontHeight
									- (this.fontHeight >> 1), 80);
					this.fontWhite.drawString(g,
							(winnerText + " = " + TOTAL_SCORE[winner])
							.toCharArray(), dialog.getCenterX(), dialog.getCenterY()
							- (this.fontHeight >> 1), 80);
					this.fontWhite.drawString(g, (loserText + " = "
							+ TOTAL_SCORE[loser]).toCharArray(), dialog.getCenterX(),
							dialog.getCenterY() + (this.fontHeight >> 1), 80);

					break;
				case 1:
					this.fontWhite.drawString(g,
							((Resources.langCode == "es" ? "" + (char)161 + "" : "") + winnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY()
									- this.fontHeight, 80);
					this.fontWhite.drawString(g,
							winTheGameText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(),
							80);
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}
		}
	}

	public void paintRulesScoringDialog(Graphics g) {
		if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

			boolean isSelected = false;
			if (selectedButton == 0) {
				if (!isWaitingForPlayer || isPressed && !isPressedProfile) {
					isSelected = true;
				}
			}
			if (isSelected) {
				g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x,
						rectBtn[0].y, Graphics.LEFT
								| Graphics.TOP);
			} else {
				g.drawImage(imgRulesScoringBtn, rectBtn[0].x,
						rectBtn[0].y, Graphics.LEFT
								| Graphics.TOP);
			}

			rulesScoringDialog.paint(g);

			preparedTextRulesScoring.drawText(g, rectPreparedTextRulesScoring,
					Graphics.LEFT | Graphics.TOP);

			if (preparedTextRulesScoring.getTextHeight()
					- rectPreparedTextRulesScoring.height > 0) {
				paintScroller(g, rectPreparedTextRulesScoring.getRight()
						+ (scrollerWidth >> 1), rectPreparedTextRulesScoring.y);
			}
		}
	}

	/**
	 * Paints the scroller.
	 * 
	 * @param g
	 *            graphics used for painting
	 * @param x
	 *            horizontal reference position of the scroller
	 * @param y
	 *            top of the scroller
	 */
	private void paintScroller(Graphics g, int x, int y) {
		int strokeWidth = 1 * MainCanvas.WIDTH / 240;
		if (strokeWidth < 1) {
			strokeWidth = 1;
		}
		x += (MainCanvas.WIDTH - (rectPreparedTextRulesScoring.x + x) >> 1)
				- (strokeWidth >> 1);
		y += strokeWidth;

		int scrollWidth = scrollerWidth;
		int scrollHeight = rectPreparedTextRulesScoring.height
				- (strokeWidth << 1);
		g.setColor(DARK_PURPLE);
		int scrollerHeight = (scrollHeight >> 1) - strokeWidth;

		for (int i = 0; i < strokeWidth; i++) {
			g.drawRect(x + i, y + i, scrollWidth - (i << 1) - 1, scrollHeight
					- (i << 1) - 1);
		}

		int heightDiff = preparedTextRulesScoring.getTextHeight()
				- rectPreparedTextRulesScoring.height;

		if (heightDiff > 0) {

			int heightPos = preparedTextRulesScoring.getTextOffsetY();
			if (heightPos < 0) {
				heightPos = 0;
			}
			int scrollPos = (scrollHeight - scrollerHeight - (strokeWidth << 1))
					* heightPos / heightDiff;

			g.fillRect(x, y + strokeWidth + scrollPos, scrollWidth,
					scrollerHeight);
		}
	}

	public void initSelectedCard() {
		selectedCard = INT_NULL;
		selectedCardPosition = INT_NULL;
		exchangingCard = INT_NULL;
		exchangingCardPosition = INT_NULL;
		exchangedCard = INT_NULL;
		selectedGoAlone = INT_NULL;
	}

	public String getWinnerText() {
		String winner = "";
		switch (mode) {
		case 7:
		case 8:
			if (this.winner == 0) {
				winner = playerText + " & " + partnerText;
			} else {
				winner = rivalText + " 1 & " + rivalText + " 2";
			}
			break;
		default:
			if (this.winner == 0) {
				winner = playerText;
			} else if (this.winner == 1) {
				winner = rivalText + " 1";
			} else if (this.winner == 2) {
				winner = partnerText;
			} else if (this.winner == 3) {
				winner = rivalText + " 2";
			}
			break;
		}
		return winner;
	}

	public String getLoserText() {
		String loser = "";
		if (this.loser == 0) {
			loser = playerText + " & " + partnerText;
		} else {
			loser = rivalText + " 1 & " + rivalText + " 2";
		}
		return loser;
	}

	@Override
	public void keyPressed(int keyCode) {
	}
	
	public void pause() {
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas,
				9, 3, 0));

	}

}
