package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenGinRummy implements IScreen {
	private byte INT_NULL = -128;
	
	boolean isDrawedFromDiscard;
	boolean isKnock;
		
	boolean isRulesScoring;
	
	private int scrollerWidth;
	private Rectangle rectPreparedTextRulesScoring;
	private PreparedText preparedTextRulesScoring;
	
	GFont fontWhite;
	Dialog[] dialogs;
	Dialog rulesScoringDialog;
	MainCanvas mainCanvas;
	
	private Rectangle[] rectMelds; 
	private Rectangle[] rectDeadwoods; 
	private int[] CARDS_SHIFTS;
	private byte[] CARDS;
	private byte[] ACTIVE_CARDS;
	private byte[] MELDS;
	private byte[] MELDS_COUNT;

	private String playerText;
	private String rivalText;
	private String rulesScoringText;
	private String ginText;
	private String knockText;
	private String winnerText;
	private String loserText;
	private String winsText;
	private String winsHandText;
	private String losesText;
	private String pointsText;
	private String pointText;
	private String deadwoodText;
	private String setOfText;
	private String runOfText;
	private String[] labels;
	
	private PreparedText preparedText;
	private PreparedText preparedTextEndMessage;
	
	private byte ACTIVE = 1;
	private int DARK_PURPLE = 0x7841A5;
	
	Image imgControlsBarNew;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;
	
	private int centerX;
	private int scoreInfoHeight;
	private int nextPlayerCounter;
	private int afterDrawCardCounter;
	private int afterEndOfRoundCounter;
	private int afterLayingOffCounter;
	private int endOfRoundCounter;
	private int afterEndOfGameCounter;
	private int endMessage;
	private int endMessageCounter;
	private int fontHeight;
	private int layingOffCounter;
	private int laydedOffCardsCounter;
	private byte[] LAYDED_OFF_CARDS;

	private int knockCounter;
	private int ginCounter;
	
	private int textShift;
	private int tutorialCounter;
	private int maxCardsCount;
	private int players;
		
	private int drawedCard;	
	private int handPoints;


	private int selectedButton;
	private int actualPlayer;
	private int mode;
	
	private Rectangle[] rectCards;
	private Rectangle[] rectBtn;
	private Rectangle rectControls;
	private Rectangle rectProfileBtn;
	private Rectangle rectPreparedText;
	private Rectangle rectEndMessage;
	private int selectedCard;
	private int selectedCardPosition;
	
	boolean isWaitingForPlayer;
	boolean isSlidingOut;
	boolean isSlidingAllOut;
	boolean isPressed;
	boolean isPressedProfile;
	
	boolean isNextPlayerCounting;
	boolean isAfterDrawCardCounting;
	boolean isAfterLayingOffCounting;
	boolean isKnockCounting;
	boolean isEndOfRoundCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isAfterEndOfGameCounting;
	boolean isLayingOffCounting;
	boolean isGinCounting;
	boolean isEndMessageCounting;
	
	
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isTutorial8Counting;
	
	Dialog dialog;
	private String passedText;
	
	public void paintDialog(Graphics g) {
		if (dialog != null) {
			if (dialog.isActive) {
				dialog.paint(g);
				String s;
				switch (mode) {
				case 1: // first draw
					if (!isTutorial1Counting && !isTutorial2Counting && !isTutorial7Counting) {
						s = (actualPlayer == 0) ? playerText : rivalText;
						fontWhite.drawString(g, s.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
						fontWhite.drawString(g, passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
					} else {
						preparedText.drawText(g, rectPreparedText, 80);
					}
					break;
				case 11: // end of game
					fontWhite.drawString(g, (((Resources.langCode == "es") ? "¡" : "") + winnerText + " " + winsText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
					fontWhite.drawString(g, (loserText + " " + losesText).toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
					break;
				case 10: // end of round
					if (endMessage == INT_NULL && !isEndMessageCounting) {						
						fontWhite.drawString(g, (((Resources.langCode == "es") ? "¡" : "") + winnerText + " " + winsHandText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
						fontWhite.drawString(g, (winnerText + " +" + handPoints + " " + ((handPoints == 1) ? pointText : pointsText)).toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
					} else {
						preparedTextEndMessage.drawText(g, rectEndMessage, 80);
					}
					break;
				default:
					if (!isTutorial1Counting && !isTutorial2Counting && !isTutorial3Counting && !isTutorial4Counting && !isTutorial5Counting && !isTutorial6Counting && !isTutorial7Counting && !isTutorial8Counting) {
						if (isKnockCounting) {
							fontWhite.drawString(g, knockText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight >> 1), 80);
						}
						if (isGinCounting) {
							fontWhite.drawString(g, ginText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight >> 1), 80);
						}
					} else {
						preparedText.drawText(g, rectPreparedText, 80);
					}
					break;
				}
			}
		}		
	}
	
	public void paintRulesScoringDialog(Graphics g) {
		if (rulesScoringDialog != null) {
			if (rulesScoringDialog.isActive) {
				g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
				boolean isSelected = false;
				if (selectedButton == 0 && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
					isSelected = true;					
				}
				if (isSelected) {
					g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, Graphics.LEFT | Graphics.TOP);
				} else {
					g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, Graphics.LEFT | Graphics.TOP);
				}
				rulesScoringDialog.paint(g);
				preparedTextRulesScoring.drawText(g, rectPreparedTextRulesScoring, Graphics.LEFT | Graphics.TOP);
				if (preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height > 0) {
					paintScroller(g, rectPreparedTextRulesScoring.getRight() + (scrollerWidth >> 1), rectPreparedTextRulesScoring.y);
				}
			}
		}
	}
	
	private void paintScroller(Graphics g, int x, int y) {
		int border = (MainCanvas.WIDTH * 1) / 240;
		if (border < 1) {
			border = 1;
		}
		int sx = ((MainCanvas.WIDTH - (rectPreparedTextRulesScoring.x + x)) >> 1) - (border >> 1);
		x = x + sx;
		y = y + border;
		int width = scrollerWidth;
		int height = rectPreparedTextRulesScoring.height - (border << 1);		
		g.setColor(DARK_PURPLE);
		int sliderHeight = (height >> 1) - border;
		for (int i = 0; i < border; i++) {
			g.drawRect(x + i, y + i, width - (i << 1) - 1, height - (i << 1) - 1);
		}			
		int maximum = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
		if (maximum > 0) {
			int value = preparedTextRulesScoring.getTextOffsetY();
			if (value < 0) {
				value = 0;
			}
			int sliderY = (height - sliderHeight - (border << 1)) * value / maximum;
			g.fillRect(x, y + border + sliderY, width, sliderHeight);
		}		
	}


	public void initSelectedCard() {
		selectedCard = INT_NULL;
		selectedCardPosition = INT_NULL;
	}
	
	public void keyPressed(int keyCode) {
	}

	public void pause() {
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 9, 2, 0));		
	}

	public void speedUp() {		
		if (isAfterDrawCardCounting && afterDrawCardCounter > 5) {
			afterDrawCardCounter = 0;			
		}
		if (isLayingOffCounting) {
			layingOffCounter = 0;			
		}
		if (isAfterLayingOffCounting) {
			afterLayingOffCounter = 0;			
		}
		if (isNextPlayerCounting) {
			closeDialog();
			if (nextPlayerCounter > 5) {
				nextPlayerCounter = 5;
			}
		}
		if (isKnockCounting) {
			closeDialog();
			if (knockCounter > 5) {
				knockCounter = 5;
			}
		}
		if (isGinCounting) {
			closeDialog();
			if (ginCounter > 5) {
				ginCounter = 5;
			}
		}
		if (isEndOfRoundCounting) {
			closeDialogs();
			if (endOfRoundCounter > 5) {
				endOfRoundCounter = 5;
			}
		}
		if (isAfterEndOfRoundCounting) {
			closeDialog();
			if (afterEndOfRoundCounter > 5) {
				afterEndOfRoundCounter = 5;
			}			
		}		
		if (isAfterEndOfGameCounting) {
			closeDialog();
			if (afterEndOfGameCounter > 5) {
				afterEndOfGameCounter = 5;
			}
		}
		if (isEndMessageCounting && endMessageCounter < 95) {
			closeDialog();
			if (endMessageCounter > 5) {
				endMessageCounter = 5;
			}
		}
		if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting || isTutorial5Counting || isTutorial6Counting || isTutorial7Counting || isTutorial8Counting) {
			closeDialog();
			if (tutorialCounter > 5) {
				tutorialCounter = 5;
			}
		}		
	}

	public void keyReleased(int keyCode) {		
		// left soft key
		if (keyCode == -7) {
			playSoundControls();
			switchScreen(0);
		}
	}

	public void pointerPressed(int x, int y) {
		if (!isPressed && !isSlidingAllOut) {
			if (rectControls.contains(x, y)) {
				isPressed = true;
				playSoundControls();
				switchScreen(0);
			} else {
				if (rectProfileBtn.contains(x, y)) {
					playSoundConfirm();
					isPressed = true;
					isPressedProfile = true;
				} else {				
					if (isRulesScoring) {
						if (rectBtn[0].contains(x, y)) {
							playSoundConfirm();
							rulesScoring();
						}
					} else {
						if (!isSlidingOut) {
							if (isWaitingForPlayer) {
								if (rectBtn[0].contains(x, y)) {
									playSoundConfirm();
									selectedButton = 0;
									rulesScoring();
								} else {
									switch (mode) {
									case 1:
										pointerPressedModeFirstDraw(x, y);
										break;
									case 2:
										pointerPressedModeDraw(x, y);
										break;
									case 4:
										pointerPressedModeDiscard(x, y);
										break;
									case 5:
										pointerPressedModeAfterDiscard(x, y);
										break;
									case 9:
										pointerPressedModeEndOfStock(x, y);
										break;
									case 10:
										pointerPressedModeEndOfRound(x, y);
										break;
									case 11:
										pointerPressedModeEndOfGame(x, y);
										break;
									default:
										break;
									}
								}
							} else {
								speedUp();
							}
						}
					}
				}
			}
		}
	}
	
	public void pointerPressedModeFirstDraw(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			setDialog(0);
			openDialog();
			checkNextPlayerTurn();
		} else {
			if (rectBtn[2].contains(x, y)) {
				playSoundConfirm();
				selectedButton = 2;
				takeDiscard();
			}
		}
	}
	
	public void pointerPressedModeDraw(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			takeStockCard();
		} else {
			if (rectBtn[2].contains(x, y)) {
				playSoundConfirm();
				selectedButton = 2;
				takeDiscard();
			}
		}
	}
	
	public void pointerPressedModeDiscard(int x, int y) {
		for (int i = maxCardsCount - 1; i >= 0; i--) {
			if (ACTIVE_CARDS[i] == ACTIVE) {
				if (rectCards[i].contains(x, y)) {
					playSoundSelectCard();
					if (selectedCard == CARDS[i]) {
						initSelectedCard();
					} else {
						if (!isDrawedFromDiscard || (isDrawedFromDiscard && CARDS[i] != drawedCard)) {						
							selectedCard = CARDS[i];							
							selectedCardPosition = i;
						}
					}					
					break;
				}
			}
		}
		if (rectBtn[1].contains(x, y)) {
			if (selectedCard != INT_NULL) {
				playSoundConfirm();
				selectedButton = 1;
				discardCard(selectedCardPosition);
				initSelectedCard();
			} else {
				playSoundBadMove();
			}
		}
		if (rectBtn[2].contains(x, y)) {
			if (isKnock) {
				int knockersDeadwood = countDeadwood(actualPlayer);
				if (knockersDeadwood == 0) {
					playSoundConfirm();
					selectedButton = 2;
					initGinCounter();
					initSelectedCard();
				} else {
					if (knockersDeadwood <= 10) {
						playSoundConfirm();
						selectedButton = 2;
						initKnockCounter();
						initSelectedCard();
					} else {
						playSoundBadMove();
					}
				}
			} else {
				playSoundBadMove();
			}
		}
	}
	
	public void pointerPressedModeAfterDiscard(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			continueAfterDiscard();
		} else {
			if (rectBtn[2].contains(x, y)) {
				if (countDeadwood(actualPlayer) <= 10) {
					playSoundConfirm();
					selectedButton = 2;
					initKnockCounter();
					initSelectedCard();
				} else {
					playSoundBadMove();
				}
			}
		}
	}
	
	public void pointerPressedModeEndOfStock(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			initRestartRoundCounter();
		}
	}
	
	public void pointerPressedModeEndOfRound(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			initNewRoundCounter();
		}
	}
	
	public void pointerPressedModeEndOfGame(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			initNewGameCounter();
		}
	}
	
	public void profile() {
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, true, 0, 2, 0));		
	}
	
	public void rulesScoring() {
		isPressed = true;
		if (!isRulesScoring) {
			isRulesScoring = true;
			addTime();			
			openRulesScoringDialog();
			initSlidingOut();
		} else {
			isRulesScoring = false;
			initTime();
			closeRulesScoringDialog();
			initSlidingIn();
		}
	}
	
	public void initRulesScoringDialog() {
		rulesScoringDialog = new Dialog();
		int top = rectBtn[0].getBottom() + fontHeight;
		int height = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - rectBtn[0].getBottom() - (fontHeight << 1);
		int margin = (MainCanvas.WIDTH < MainCanvas.HEIGHT) ? (MainCanvas.WIDTH >> 4) : (((MainCanvas.WIDTH - MainCanvas.HEIGHT) >> 1) + (MainCanvas.HEIGHT >> 4));
		int width = MainCanvas.WIDTH - (margin << 1) - (scrollerWidth + (scrollerWidth >> 2));
		rulesScoringDialog.set(width, height, top);		
		int left = rulesScoringDialog.getOpenedLeft() + MainCanvas.WIDTH / 60;
		top += MainCanvas.HEIGHT / 80;
		width -= MainCanvas.WIDTH / 12;
		height -= MainCanvas.HEIGHT / 40;
		rectPreparedTextRulesScoring = new Rectangle(left, top, width, height);
		preparedTextRulesScoring = new PreparedText(fontWhite);
		preparedTextRulesScoring.prepareText(rulesScoringText, rectPreparedTextRulesScoring.width);
	}
	
	public void openRulesScoringDialog() {
		if (rulesScoringDialog != null) {
			textShift = 0;
			preparedTextRulesScoring.setTextOffsetY(0);
			rulesScoringDialog.open();
			playSoundTextIn();
		}
	}
	
	public void closeRulesScoringDialog() {
		if (rulesScoringDialog != null) {
			if (rulesScoringDialog.isActive) {
				rulesScoringDialog.close();
				playSoundTextOut();
			}
		}
	}
	
	public int countDeadwood(int mPlayer) {
		int deadwoodCount = 0;
		for (int i = mPlayer * maxCardsCount; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
			if (MELDS[i] == INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {				
				deadwoodCount += getDeadwoodPoints(CARDS[i]);
			}
		}
		return deadwoodCount;
	}
	
	public int countDeadwoodWithoutLaydedOff(int mPlayer) {
		int deadwoodCount = 0;
		for (int i = mPlayer * maxCardsCount; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
			if (MELDS[i] == INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
				boolean isOk = true;
				for (int j = 0; j < laydedOffCardsCounter; j++) {
					if (LAYDED_OFF_CARDS[j] == CARDS[i]) {
						isOk = false;
						break;
					}
				}
				if (isOk) {
					deadwoodCount += getDeadwoodPoints(CARDS[i]);	
				}
			}			
		}
		return deadwoodCount;
	}
		
	public void knock() {
		mode = 6;
		setButtons();
		initCards();
		playSoundMoveCard();
		initLayingOffCounter();
	}
	
	public void initCards() {
		MELDS_COUNT = new byte[players];
		for (int i = 0; i < players; i++) {
			MELDS_COUNT[i] = 0;
		}
		for (int i = 0; i < players; i++) {
			for (int j = 0; j < maxCardsCount; j++) {
				if (MELDS[maxCardsCount * i + j] != INT_NULL && ACTIVE_CARDS[maxCardsCount * i + j] == ACTIVE && MELDS_COUNT[i] < MELDS[maxCardsCount * i + j]) {
					MELDS_COUNT[i] = MELDS[maxCardsCount * i + j];
				}
			}
		}		
		for (int i = 0; i < players; i++) {
			MELDS_COUNT[i]++;
		}
		int labelsCount = 2;
		for (int i = 0; i < players; i++) {
			labelsCount += MELDS_COUNT[i];
		}
		CARDS_SHIFTS = new int[players * 2];
		int firstCardWidth = rectMelds[1].x - rectMelds[0].x;
		int lastCardWidth = rectMelds[0].width;
		int spaceX = (rectMelds[0].width >> 3) + (rectMelds[0].width >> 4);
		dialogs = new Dialog[labelsCount];
		labels = new String[labelsCount];
		int width;
		int pomWidth;
		int height = scoreInfoHeight;
		int centerX;
		int top;
		int dialogsPointer = 0;
		for (int i = 0; i < players; i++) {
			int meldsCount = getMeldedCardsSpaces(i) + 1;
			int meldedCardsCount = getMeldedCardsCount(i);
			int deadwoodCardsCount = getDeadwoodSize(i);
			int meldsWidth = (meldedCardsCount - meldsCount) * firstCardWidth + meldsCount * lastCardWidth + (meldsCount - 1) * spaceX;
			int deadwoodWidth = (deadwoodCardsCount - 1) * firstCardWidth + lastCardWidth;
			CARDS_SHIFTS[i * 2] = (MainCanvas.WIDTH - meldsWidth) >> 1;
			CARDS_SHIFTS[i * 2 + 1] = (MainCanvas.WIDTH - deadwoodWidth) >> 1;
			width = deadwoodWidth - 2;
			pomWidth = fontWhite.stringWidth(("  " + deadwoodText + "  ").toCharArray());			
			if (width < pomWidth) {
				width = pomWidth;
			}
			centerX = MainCanvas.WIDTH >> 1;			
			top =  rectDeadwoods[maxCardsCount * i].getCenterY() + (rectDeadwoods[maxCardsCount * i].height >> 2) - (height >> 1);
			if (top + height > rectDeadwoods[maxCardsCount * i].getBottom() - 1) {
				top = rectDeadwoods[maxCardsCount * i].getBottom() - height - 1;
			}
			dialogs[dialogsPointer] = new Dialog();
			dialogs[dialogsPointer].set(centerX, width, height, top);
			labels[dialogsPointer] = deadwoodText;			
			dialogsPointer++;
			int nextMeldShift = CARDS_SHIFTS[i * 2];
			for (int j = 0; j < MELDS_COUNT[i]; j++) {
				int meldSize = getMeldSize(i, j);
				int meldType = getMeldType(i, j);
				int meldWidth = (meldSize - 1) * firstCardWidth + lastCardWidth;
				width = meldWidth - 2;
				centerX = nextMeldShift + (meldWidth >> 1);
				if (width % 2 == 1) {
					centerX++;
				}
				top = rectMelds[maxCardsCount * i].getCenterY() + (rectMelds[maxCardsCount * i].height >> 2) - (height >> 1);
				if (top + height > rectMelds[maxCardsCount * i].getBottom() - 1) {
					top = rectMelds[maxCardsCount * i].getBottom() - height - 1;
				}
				dialogs[dialogsPointer] = new Dialog();
				dialogs[dialogsPointer].set(centerX, width, height, top);
				labels[dialogsPointer] = ((meldType == 0) ? setOfText : runOfText) + " " + meldSize;
				dialogsPointer++;
				nextMeldShift += meldWidth + spaceX; 
			}
		}
	}	
}
