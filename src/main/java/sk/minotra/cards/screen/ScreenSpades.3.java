package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenSpades implements IScreen {
	MainCanvas mainCanvas;
	
	private byte INT_NULL = -128;
	
	private byte[] BID;
	private byte[] DOUBLE_NIL;
	
	private int bid;
	private int biddingStep;
	
	private int mode;
	
	private int actualPlayer;
	
	boolean isWaitingForPlayer;
	private int selectBidCounter;
	boolean isAfterBidding;
	
	private int selectedCard;
	private int selectedCardPosition;
	
	// Vymena kariet
	private byte[] EXCHANGE;
	private byte[] EXCHANGING_CARDS;
	boolean isExchangingCardsChecked;
	private int beforeExchangeCardsCounter;
	private int afterExchangeCardsCounter;
	
	private int newTrickCounter;
	
	// Vypis po kole
	private int endOfRoundCounter;
	
	private int afterEndOfTrickCounter;
	
	private int afterEndOfRoundCounter;
	
	// Zobrazi konec hry
	private int afterEndOfGameCounter;
	
	// Nastavenie konca hry
	private int endMessageCounter;
	
	// Pridavanie a odcitavanie bodov
	private int bagsOverflowCounter;
	
	private int updateCounter;
	
	// Tutorial
	private int tutorialCounter;
	
	// Bodovanie
	private int[] ROUND_SCORE;
	private int[] ROUND_BAGS;
	private int[] TOTAL_SCORE;
	private int[] TOTAL_BAGS;
	private int[] BAGS_OVERFLOW;
	
	// Vypocty okna a jeho prvkov
	private int centerX;
	private int centerY;
	
	private int fontHeight;

	// Premenne stringov
	private String winTheGameText;
	private String takesTrickText;
	private String winnerText;
	private String playerText;
	private String partnerText;
	private String rivalText;
	private String bidsText;
	private String nilText;
	private String doubleNilText;
	private String bagsText;
	private String rivalsLosePointsText;
	private String youLosePointsText;
	private String tenBagsReachedText;
	private String roundScoreText;
	private String totalScoreText;
	private String bidAmountText;
	
	private String scoreSummaryText;
	
	// Prepinanie panelov pri konci stola
	private int endSite;
	
	private int scrollerWidth;
	
	// PreparedText
	private PreparedText preparedText;
	private Rectangle rectPreparedText;
	
	private PreparedText preparedTextEndMessage;
	private Rectangle rectEndMessage;
	
	private Rectangle[] rectBtn;
	
	private int winner;
	private int loser;
	
	// RulesScoring dialog
	Dialog rulesScoringDialog;
	Dialog dialog;
	
	private int selectedButton;
	
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;
	
	GFont fontWhite;
	
	private PreparedText preparedTextRulesScoring;
	private Rectangle rectPreparedTextRulesScoring;
	
	boolean isNewTrickCounting;
	boolean isEndMessageCounting;
	boolean isSelectBidCounting;
	boolean isBeforeExchangeCardsCounting;
	boolean isEndOfRoundCounting;
	boolean isAfterEndOfTrickCounting;
	boolean isAfterExchangeCardsCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isAfterEndOfGameCounting;
	boolean isBagsOverflowCounting;
	
	private int endMessage;
	
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	
	private int DARK_PURPLE = 0x7841A5;
	
	boolean isHiddenCards;
	
	boolean isPressed;
	boolean isPressedProfile;
	
	public void paintDialog(Graphics g) {
		if (dialog != null && dialog.isActive) {
			dialog.paint(g);
			switch (mode) {
			case 1:
				if (isTutorial7Counting) {
					preparedText.drawText(g, rectPreparedText, 80);
				} else {
					String bids = null;
					switch (BID[actualPlayer]) {
						case 0:
							if (DOUBLE_NIL[actualPlayer] != INT_NULL)
								bids = doubleNilText;
							else
								bids = nilText;
							break;
						default:
							bids = "" + BID[actualPlayer];
							break;
					}
					if (actualPlayer == 0) {
						if (isHiddenCards) {
							if (!isAfterBidding) {
								preparedText.drawText(g, rectPreparedText, 80);
							} else {
								fontWhite.drawString(g, playerText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
								fontWhite.drawString(g, (bidsText + " " + doubleNilText).toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
							}
						} else {
							if (!isAfterBidding) {
								preparedText.drawText(g, rectPreparedText, 80);
								fontWhite.drawString(g, bidAmountText.toCharArray(), dialog.getCenterX(), dialog.getTop() + dialog.getHeight() - (fontHeight << 1), 80);
							} else {
								fontWhite.drawString(g, playerText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
								fontWhite.drawString(g, (bidsText + " " + bids).toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
							}
						}
					} else {
						String namePlayer = "";
						switch (actualPlayer) {
							case 1:
								namePlayer = rivalText + " 1";
								break;
							case 2:
								namePlayer = partnerText;
								break;
							case 3:
								namePlayer = rivalText + " 2";
								break;
						}
						fontWhite.drawString(g, namePlayer.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
						fontWhite.drawString(g, (bidsText + " " + bids).toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
					}
				}
				break;
			case 2:
				if (EXCHANGE[0] == 0 || EXCHANGE[0] == 2)
					preparedText.drawText(g, rectPreparedText, 80);
				break;
			case 3:
			case 4:
			case 5:
				if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting ||
				    isTutorial5Counting) {
					preparedText.drawText(g, rectPreparedText, 80);
				} else {
					fontWhite.drawString(g, ((Resources.langCode == "es" ? "\u00a1" : "") + winnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
					fontWhite.drawString(g, takesTrickText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
				}
				break;
			case 6:
				if (isTutorial4Counting || isTutorial5Counting || isTutorial6Counting) {
					preparedText.drawText(g, rectPreparedText, 80);
				} else if (endMessage != INT_NULL || isEndMessageCounting) {
					preparedTextEndMessage.drawText(g, rectEndMessage, 80);
				} else {
					int[] yPlayer = null;
					int[] yRivals = null;
					if (BAGS_OVERFLOW[0] != INT_NULL && BAGS_OVERFLOW[1] != INT_NULL) {
						yPlayer = new int[5];
						yPlayer[0] = dialog.getCenterY() - (fontHeight << 2) - fontHeight - (fontHeight >> 1);
						yPlayer[1] = yPlayer[0] + fontHeight;
						yPlayer[2] = yPlayer[1] + fontHeight;
						yPlayer[3] = yPlayer[2] + fontHeight;
						yPlayer[4] = yPlayer[3] + fontHeight;
						
						yRivals = new int[5];
						yRivals[0] = yPlayer[4] + (fontHeight << 1);
						yRivals[1] = yRivals[0] + fontHeight;
						yRivals[2] = yRivals[1] + fontHeight;
						yRivals[3] = yRivals[2] + fontHeight;
						yRivals[4] = yRivals[3] + fontHeight;
					} else if (BAGS_OVERFLOW[0] != INT_NULL) {
						yPlayer = new int[5];
						yPlayer[0] = dialog.getCenterY() - (fontHeight << 2) - (fontHeight >> 1);
						yPlayer[1] = yPlayer[0] + fontHeight;
						yPlayer[2] = yPlayer[1] + fontHeight;
						yPlayer[3] = yPlayer[2] + fontHeight;
						yPlayer[4] = yPlayer[3] + fontHeight;
						
						yRivals = new int[3];
						yRivals[0] = yPlayer[4] + (fontHeight << 1);
						yRivals[1] = yRivals[0] + fontHeight;
						yRivals[2] = yRivals[1] + fontHeight;
					} else if (BAGS_OVERFLOW[1] != INT_NULL) {
						yPlayer = new int[3];
						yPlayer[0] = dialog.getCenterY() - (fontHeight << 2) - (fontHeight >> 1);
						yPlayer[1] = yPlayer[0] + fontHeight;
						yPlayer[2] = yPlayer[1] + fontHeight;
						
						yRivals = new int[5];
						yRivals[0] = yPlayer[2] + (fontHeight << 1);
						yRivals[1] = yRivals[0] + fontHeight;
						yRivals[2] = yRivals[1] + fontHeight;
						yRivals[3] = yRivals[2] + fontHeight;
						yRivals[4] = yRivals[3] + fontHeight;
					} else {
						yPlayer = new int[3];
						yPlayer[0] = dialog.getCenterY() - (fontHeight << 2) + (fontHeight >> 1);
						yPlayer[1] = yPlayer[0] + fontHeight;
						yPlayer[2] = yPlayer[1] + fontHeight;
						
						yRivals = new int[3];
						yRivals[0] = yPlayer[2] + (fontHeight << 1);
						yRivals[1] = yRivals[0] + fontHeight;
						yRivals[2] = yRivals[1] + fontHeight;
					}
					
					fontWhite.drawString(g, (playerText + " + " + partnerText).toCharArray(), dialog.getCenterX(), yPlayer[0], 80);
					fontWhite.drawString(g, (roundScoreText + ": " + ROUND_SCORE[0] + "  (" + bagsText + ": " + ROUND_BAGS[0] + ")").toCharArray(), dialog.getCenterX(), yPlayer[1], 80);
					fontWhite.drawString(g, (totalScoreText + ": " + TOTAL_SCORE[0] + "  (" + bagsText + ": " + TOTAL_BAGS[0] + ")").toCharArray(), dialog.getCenterX(), yPlayer[2], 80);
					if (isBagsOverflowCounting && bagsOverflowCounter > 250 && (updateCounter % 16) < 8 && BAGS_OVERFLOW[0] != INT_NULL) {
						fontWhite.drawString(g, tenBagsReachedText.toCharArray(), dialog.getCenterX(), yPlayer[3], 80);
						fontWhite.drawString(g, youLosePointsText.toCharArray(), dialog.getCenterX(), yPlayer[4], 80);
					}
				    
					fontWhite.drawString(g, (rivalText + " 1 + " + rivalText + " 2").toCharArray(), dialog.getCenterX(), yRivals[0], 80);
					fontWhite.drawString(g, (roundScoreText + ": " + ROUND_SCORE[1] + "  (" + bagsText + ": " + ROUND_BAGS[1] + ")").toCharArray(), dialog.getCenterX(), yRivals[1], 80);
					fontWhite.drawString(g, (totalScoreText + ": " + TOTAL_SCORE[1] + "  (" + bagsText + ": " + TOTAL_BAGS[1] + ")").toCharArray(), dialog.getCenterX(), yRivals[2], 80);
					if (isBagsOverflowCounting && bagsOverflowCounter > 250 && (updateCounter % 16) < 8 && BAGS_OVERFLOW[1] != INT_NULL) {
						fontWhite.drawString(g, tenBagsReachedText.toCharArray(), dialog.getCenterX(), yRivals[3], 80);
						fontWhite.drawString(g, rivalsLosePointsText.toCharArray(), dialog.getCenterX(), yRivals[4], 80);
					}
				}
				break;
			case 7:
				switch (endSite) {
					case 0:
						fontWhite.drawString(g, scoreSummaryText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight - (fontHeight >> 1), 80);
						
						fontWhite.drawString(g, (playerText + " + " + partnerText + " = " + TOTAL_SCORE[0]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight >> 1), 80);
						fontWhite.drawString(g, (rivalText + " 1 + " + rivalText + " 2 = " + TOTAL_SCORE[1]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() + (fontHeight >> 1), 80);
						break;
					case 1:
						fontWhite.drawString(g, ((Resources.langCode == "es" ? "\u00a1" : "") + winnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
						fontWhite.drawString(g, winTheGameText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
						break;
				}
				break;
			}
		}
	}
	
	public void paintRulesScoringDialog(Graphics g) {
		if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			
			boolean isSelected = false;
			if (selectedButton == 0 && (!isWaitingForPlayer || (isPressed && !isPressedProfile)))
				isSelected = true;
			if (isSelected) {
				g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
			}
			
			rulesScoringDialog.paint(g);
			
			preparedTextRulesScoring.drawText(g, rectPreparedTextRulesScoring, Graphics.TOP | Graphics.LEFT);
			
			if (preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height > 0)
				paintScroller(g, rectPreparedTextRulesScoring.getRight() + (scrollerWidth >> 1), rectPreparedTextRulesScoring.y);
		}
	}
	
	private void paintScroller(Graphics g, int x, int y) {
		int borderSize = (MainCanvas.WIDTH * 1) / 240;
		if (borderSize < 1)
			borderSize = 1;
		
		int scrollerX = (((MainCanvas.WIDTH - (rectPreparedTextRulesScoring.x + x)) >> 1) - (borderSize >> 1));
		int scrollerX1 = x + scrollerX;
		int scrollerY1 = y + borderSize;
		int scrollerY2 = scrollerY1 + borderSize;
		int scrollerWidth = this.scrollerWidth;
		int scrollerHeight = rectPreparedTextRulesScoring.height - (borderSize << 1);
		g.setColor(DARK_PURPLE);
		int scrollerGripHeight = (scrollerHeight >> 1) - borderSize;
		for (int i = 0; i < borderSize; i++) {
			g.drawRect(scrollerX1 + i, scrollerY1 + i, scrollerWidth - (i << 1) - 1, scrollerHeight - (i << 1) - 1);
		}
		
		int deltaY = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
		if (deltaY > 0) {
			int posY = preparedTextRulesScoring.getTextOffsetY();
			if (posY < 0) {
				posY = 0;
			}
			posY = (scrollerHeight - scrollerGripHeight - (borderSize << 1)) * posY / deltaY;
			g.fillRect(scrollerX1, scrollerY2 + posY, scrollerWidth, scrollerGripHeight);
		}
	}
	
	public void initSelectedCard() {
		selectedCard = INT_NULL;
		selectedCardPosition = INT_NULL;
		isExchangingCardsChecked = false;
	}
	
	public String getWinnerText() {
		String text = "";
		switch (mode) {
			case 6:
			case 7:
				// Na konci kola a hry vyhrava dvojica
				if (winner == 0)
					text = playerText + " + " + partnerText;
				else
					text = rivalText + " 1 + " + rivalText + " 2";
				break;
			default:
				if (winner == 0)
					text = playerText;
				else if (winner == 1)
					text = rivalText + " 1";
				else if (winner == 2)
					text = partnerText;
				else if (winner == 3)
					text = rivalText + " 2";
				break;
		}
		return text;
	}
	
	public String getLoserText() {
		String text;
		if (loser == 0)
			text = playerText + " + " + partnerText;
		else
			text = rivalText + " 1 + " + rivalText + " 2";
		return text;
	}
	
	@Override
	public void keyPressed(int keyCode) {}
	
	public void pause() {
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 9, 1, 0));
	}
	
	public void speedUp() {
		if (isSelectBidCounting) {
			closeDialog();
			if (selectBidCounter > 5)
				selectBidCounter = 5;
		}
		if (isBeforeExchangeCardsCounting) {
			closeDialog();
			if (beforeExchangeCardsCounter > 5)
				beforeExchangeCardsCounter = 5;
		}
		if (isAfterExchangeCardsCounting) {
			closeDialog();
			if (afterExchangeCardsCounter > 5)
				afterExchangeCardsCounter = 5;
		}
		if (isNewTrickCounting) {
			closeDialog();
			if (actualPlayer == 0) {
				if (newTrickCounter > 5)
					newTrickCounter = 5;
				else if (newTrickCounter > 50)
					newTrickCounter = 50;
			}
		}
		if (isEndOfRoundCounting) {
			closeDialog();
			if (endOfRoundCounter > 5)
				endOfRoundCounter = 5;
		}
		if (isAfterEndOfTrickCounting) {
			closeDialog();
			if (afterEndOfTrickCounter > 5)
				afterEndOfTrickCounter = 5;
		}
		if (isAfterEndOfRoundCounting) {
			closeDialog();
			if (afterEndOfRoundCounter > 5)
				afterEndOfRoundCounter = 5;
		}
		if (isAfterEndOfGameCounting) {
			closeDialog();
			if (afterEndOfGameCounter > 10) {
				afterEndOfGameCounter = 10;
			}
		}
		if (isBagsOverflowCounting) {
			int bagsOverflowTime = 250;
			if (bagsOverflowCounter > bagsOverflowTime) {
				bagsOverflowCounter = bagsOverflowTime;
				updateTotalScore();
			} else if (bagsOverflowCounter > 5) {
				closeDialog();
				bagsOverflowCounter = 5;
			}
		}
		if (isEndMessageCounting) {
			if (endMessageCounter < 95) {
				closeDialog();
				if (endMessageCounter > 5)
					endMessageCounter = 5;
			}
		}
		if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting ||
		    isTutorial4Counting || isTutorial5Counting || isTutorial6Counting ||
		    isTutorial7Counting) {
			closeDialog();
			if (tutorialCounter > 5)
				tutorialCounter = 5;
		}
	}
	
	@Override
	public void keyReleased(int keyCode) {
		if (keyCode == -7) {
			playSoundControls();
			switchScreen(0);
		}
	}
	
	public boolean checkExchangingCards() {
		boolean isExchanged = true;
		for (int i = 0; i < 3; i++) {
			if (EXCHANGING_CARDS[i] == INT_NULL) {
				isExchanged = false;
				break;
			}
		}
		return isExchanged;
	}
	
	public void doubleNil(boolean isDoubleNil) {
		isWaitingForPlayer = false;
		biddingStep++;
		if (isDoubleNil) {
			bid = 0;
			DOUBLE_NIL[0] = 1;
			isAfterBidding = true;
			initSlidingOut();
			initSelectBidCounter();
		} else {
			initStartBiddingCounter();
			closeDialog();
		}
		initSlidingOut();
	}
}
