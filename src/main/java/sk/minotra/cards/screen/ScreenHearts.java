package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.StatusBar;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.Rectangle;

public class ScreenHearts implements IScreen {

	private byte INT_NULL = -128;
	
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;
		
	private static final byte MODE_DEALING = 0;
	private static final byte MODE_PASSING = 1;
	private static final byte MODE_FIRST_TRICK = 2;
	private static final byte MODE_TRICKS_BEFORE_BREAKING_HEARTS = 3;
	private static final byte MODE_TRICKS_AFTER_BREAKING_HEARTS = 4;
	private static final byte MODE_END_OF_TRICK = 5;
	private static final byte MODE_END_OF_ROUND = 6;
	private static final byte MODE_END_OF_GAME = 7;
		
	private static final byte BTN_NONE = -1;
	private static final byte BTN_RULES_SCORING = 0;
	private static final byte BTN_CONFIRM = 1;
	
	private int DARK_PURPLE = 0x7841A5;
	
	MainCanvas mainCanvas;
	
	GFont 		fontWhite,fontWhiteBig, fontPurple, fontRed;
	private int fontHeight;
	
	Button 		btn;
	
	Sprite 	sprIcons, sprBtn, sprBtnSelected, sprBtnInactive, sprBtnInactiveSelected,
	 				sprCardsMedium, sprCardsSmall,
					sprCardbacksMedium, sprCardbacksSmall,
					sprArrow, sprHearts,
					sprStatusBarWindow;
	
	Image 	imgProfileSelected, imgRulesScoringBtn, imgRulesScoringBtnSelected,
	 				imgProfile, imgBg, imgBgNew,
	 				imgCardBlueSmall, imgCardBlueMedium, imgCardShadowSmall, imgCardShadowMedium,
	 				imgControlsBar, imgControlsBarNew,
	 				imgStatusBar;

	public static final byte CARDS_ORDER_SPADES[] = new byte[] { 1,2,3,4,5,6,7,8,9,10,11,12,0};
	public static final byte CARDS_ORDER_CLUBS[] = new byte[] { 14,15,16,17,18,19,20,21,22,23,24,25,13};
	public static final byte CARDS_ORDER_HEARTS[] = new byte[] { 27,28,29,30,31,32,33,34,35,36,37,38,26};
	public static final byte CARDS_ORDER_DIAMONDS[] = new byte[] { 40,41,42,43,44,45,46,47,48,49,50,51,39};
	
	boolean isLoading;
	
	//mode = current game mode
	private int 	mode, actualPlayer, players, leader, firstPlay, round, pomMode, nextScreen,
			quitCounter;  
	private int buttonsWidth, buttonsWidthSpace, scrollerWidth;
	private String newHandText,playerText,pointText,pointsText, 
				   losesText,winsText,loserText,winnerText, 
				   buttonText,exchangeText, newGameText, takesTrickText, confirmText,
				   rulesScoringText; 
	private Rectangle[] rectScoreInfos, rectCards, rectPlayedCards;
	private Rectangle rectEndMessage;
	private int animStep, animX, animWidth, animCounter, time, pomTime,
				cursorPosition, controlsY, centerX, centerY, shadowShiftSmallX, shadowShiftSmallY,
				controlsX2In, controlsX2Out;
	
	private String rivalText;
	private byte CARDS[], PLAYED_CARDS[], PASSING_CARDS[], PASSING_CARDS_POSITIONS[], PASSED_CARDS[], ACTIVE_CARDS[];
	private byte CARDS_COUNT[], SPADES_COUNT[], CLUBS_COUNT[], HEARTS_COUNT[], DIAMONDS_COUNT[];
	private byte WINNER[], LOWEST_CLUB[], LOSER[], SPADES_Q[];
	private int ROUND_SCORE[], TOTAL_SCORE[], BUTTONS_Y[];
	private int xpTotal;
	private int rank;
	private int scoreInfoHeight;
	
	private int firstQueenOfSpades, firstHearts, firstOpenTrick, firstTrickCounter,
		firstSelectCard;
	boolean isLoser; 
	private int passingCounter;
	private int startDealingCounter;
	private int afterDealingCounter;
	private int afterPassingCounter;
	private int nextPlayerCounter;
	private int trickPoints;
	private int trickWinner;
	private int newTrickCounter;
	private int newRoundCounter;
	private int endOfTrickCounter;
	private int newGameCounter;
	private int afterEndOfTrickCounter;
	private int endOfRoundCounter;
	
	private int afterEndOfGameCounter;
	private int startPassingCounter;
	private int endMessageCounter;
	
	private int dialogCenterY, endMessage, maxCardsCount, startingStep, statusBarHeight, trick;
	private long lastTime;
	
	private int shadowShiftMediumX, shadowShiftMediumY, rectBtnInX, rectBtnOutX, rectRulesScoringBtnInX;
	private int selectedCardPosition, selectedCard;
	private int selectedButton;
	boolean isPressed, isPressedProfile, isRulesScoring, isPainting;
	private Rectangle rectControls, rectPreparedText, rectPreparedTextRulesScoring, 
					  rectProfileBtn;
	private Rectangle[] rectBtn;
	private PreparedText preparedText, preparedTextRulesScoring, preparedTextEndMessage;
	private int textShift;

	boolean isTutorial1Counting, isTutorial2Counting, isTutorial3Counting, isTutorial4Counting, 
			isTutorial5Counting, isTutorial6Counting, isTutorial7Counting, isTutorial8Counting, 
			isTutorial9Counting;

	boolean isStartDealingCounting;
	boolean isAfterDealingCounting;
	boolean isAfterPassingCounting;
	boolean isPassingCounting;
	boolean isNextPlayerCounting;
	boolean isEndOfTrickCounting;
	boolean isAfterEndOfTrickCounting;
	boolean isAfterEndOfGameCounting;
	boolean isEndOfRoundCounting;
	boolean isNewTrickCounting;
	boolean isNewGameCounting;
	boolean isNewRoundCounting;
	boolean isFirstTrickCounting;
	boolean isStartPassingCounting;
	boolean isEndMessageCounting;
	
	boolean isBrokenHearts;
	boolean isPassingCardsChecked;
	boolean isWaitingForPlayer;
	
	private int tutorialCounter;
	private String tutorialText1, tutorialText2, tutorialText3, tutorialText4, tutorialText5,
				   tutorialText6, tutorialText7, tutorialText8, tutorialText9;
		
	String [] LOSE_TEXTS, WIN_TEXTS;
	private int arrowDirection;
	private int arrowShift;
	private int step;
	private int speed;
	private int season;

	boolean isSlidingAllIn, isSlidingAllOut, isSlidingIn, isSlidingOut;
	Scoring scoring;
	Dialog dialog;
	Dialog rulesScoringDialog;
	StatusBar statusBar;

	public ScreenHearts(MainCanvas mainCanvas) {
		
		
		this.mainCanvas = mainCanvas;
		arrowDirection = 1;
		arrowShift = 0;
		speed = MainCanvas.WIDTH/40;
		season=0;
		textShift = 0;
		step = MainCanvas.WIDTH/24;
	    winnerText = "";
	    loserText = "";

	    
	    isSlidingAllIn = true;
	    isSlidingAllOut = false;
	    isSlidingIn = false;
	    isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isPainting = false;
	}

	@Override
	public void update(long lastIterationDuration) {
		
		if (rulesScoringDialog!=null && rulesScoringDialog.isActive) {
			
			if (rulesScoringDialog.isOpening || rulesScoringDialog.isClosing) {
				rulesScoringDialog.update();
			}
			
			if (rulesScoringDialog.isOpened) {
				updateText();
			}
		}
		
		if(dialog != null && dialog.isActive) {
			if (dialog.isOpening || dialog.isClosing) {
				dialog.update();
			}
		}
		
		if(isSlidingAllIn) {
			calculateSlidingAllIn();
		} else if(isSlidingAllOut) {
			calculateSlidingAllOut();
		} else if(isSlidingIn) {
			calculateSlidingIn();
		} else if(isSlidingOut) {
			calculateSlidingOut();
		} else {
		
			if(isStartDealingCounting) {
				calculateStartDealingCounter();
			} 
			if(isAfterDealingCounting) {
				calculateAfterDealingCounter();
			} 
			if(isPassingCounting) {
				calculatePassingCounter();
			} 
			if(isNextPlayerCounting) {
				calculateNextPlayerCounter();
			} 
			if(isEndOfTrickCounting) {
				calculateEndOfTrickCounter();
			} 
			if(isAfterEndOfTrickCounting) {
				calculateAfterEndOfTrickCounter();
			} 
			if(isAfterEndOfGameCounting) {
				calculateAfterEndOfGameCounter();
			} 
			if(isEndOfRoundCounting) {
				calculateEndOfRoundCounter();
			} 
			if(isNewTrickCounting) {
				calculateNewTrickCounter();
			} 
			if(isNewRoundCounting) {
				calculateNewRoundCounter();
			} 
			if(isNewGameCounting) {
				calculateNewGameCounter();
			} 
			if(isFirstTrickCounting) {
				calculateFirstTrickCounter();
			} 
			if(isStartPassingCounting) {
				calculateStartPassingCounter();
			} 
			if(isEndMessageCounting) {
				calculateEndMessageCounter();
			} 
			if(isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting || isTutorial5Counting || isTutorial6Counting || isTutorial7Counting || isTutorial8Counting || isTutorial9Counting) {
				calculateTutorialCounter();
			}
		}
		updateArrow();
		updateAnimation();
		updateTime();
		Particles.update();
		//if the main canvas is already painting, no repaint will be called
		if(!isPainting) {
			mainCanvas.repaint();
		}
	}
	
	public void updateArrow() {
		if (mode == MODE_PASSING) {
			if (arrowDirection > 0) {
				if (arrowShift < step<<1) {
					arrowShift+=step;
				} else {
					arrowDirection = -1;
				}
			} else {
				if (arrowShift > -(step<<1)) {
					arrowShift-=step;
				} else {
					arrowDirection = 1;
				}
			}
		}
	}
	
	public void initAnimation() {
		animStep = 0;
		animX = 0;
		animWidth = MainCanvas.WIDTH>>1;
		animCounter = 0;
	}
	
	public void updateAnimation() {
		switch (animStep) {
		case 0:
			if (animX < MainCanvas.WIDTH>>2) {
				animX+=step;
			} else {
				animStep = 1;
				animX = 0;
				animWidth = 0;
			}
			return;
		case 1:
			if (animWidth < MainCanvas.WIDTH>>2) {
				animWidth+=step;
			} else {
				animStep = 2;
			}
			break;
		}
		animCounter++;
		if (animCounter == 30) {
			initAnimation();
		}
	}

	
	private void updateText() {
		//shift text in dialog
		if (textShift < 0) {
			preparedTextRulesScoring.setTextOffsetY(preparedTextRulesScoring.getTextOffsetY() + textShift);
			textShift-=(textShift/3);
			if (textShift > -4) {
				textShift = 0;
			}
		} else if (textShift > 0) {
			int textOffsetY = preparedTextRulesScoring.getTextOffsetY() + textShift;
			int maxOffsetY = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
			if (maxOffsetY < 0) {
				maxOffsetY = 0;
			}
			if (textOffsetY > maxOffsetY) {
				textOffsetY = maxOffsetY;
			}
			preparedTextRulesScoring.setTextOffsetY(textOffsetY);
			textShift-=(textShift/3);
			if (textShift < 4) {
				textShift = 0;
			}
		}
		if (preparedTextRulesScoring.getTextOffsetY() < 0) {
			textShift = 0;
			preparedTextRulesScoring.setTextOffsetY(0);
		}
	}
	
	@Override
	public void paint(Graphics g) {
		isPainting = true;
		paintBg(g);
		statusBar.paint(g, xpTotal, rank);
		paintControlsBar(g);
        paintCards(g);
        paintScoreInfos(g);
		paintArrow(g);
		paintHeart(g);
		paintButtons(g);
		paintProfileButton(g);
		Particles.paint(g);
		paintDialog(g);
		paintRulesScoringDialog(g);
		isPainting = false;
	} 

	
	public void paintBg(Graphics g) {
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(imgBgNew, 0, 0, 0);
		g.drawImage(imgControlsBarNew, 0, MainCanvas.HEIGHT, Graphics.VCENTER | Graphics.LEFT);
	}

	public void paintControlsBar(Graphics g) {
		sprIcons.setFrame(4);
		sprIcons.setPosition(rectControls.x, rectControls.y);
		sprIcons.paint(g);
	}

	public void paintCards(Graphics g) {
		if (startingStep > 0) {
			int i;
			//shadows
			for(i = players-1; i >= 0; i--) {	
				if(PLAYED_CARDS[i] == INT_NULL)
					continue;
				g.drawImage(imgCardShadowMedium, rectPlayedCards[i].x + shadowShiftMediumX, rectPlayedCards[i].y + shadowShiftMediumY, Graphics.TOP | Graphics.LEFT);
			}
			//cards
			for(i = players-1; i >= 0; i--) {		
				if(PLAYED_CARDS[i] == INT_NULL)
						continue;
	
				sprCardsMedium.setFrame(PLAYED_CARDS[i]);
				sprCardsMedium.setPosition(rectPlayedCards[i].x, rectPlayedCards[i].y);
				
				sprCardsMedium.paint(g);
			}
			
			boolean isSelected = false;
			boolean isHighlighted = false;
			for(i = 0; i < maxCardsCount; i++) {
				if(ACTIVE_CARDS[i] ==  ACTIVE) {
					isSelected = false;
					isHighlighted = false;
					switch(mode) {
					case MODE_PASSING:
						if(!isTutorial3Counting) {
							for (int j=0; j<3; j++) {
								if (PASSING_CARDS[j] != INT_NULL && PASSING_CARDS_POSITIONS[j] == i) {
									isSelected = true;
									isHighlighted = true;
									break;
								}
							}
						} else { //passed cards 
							for (int j=0; j<3; j++) {
								if (PASSED_CARDS[j] != INT_NULL && PASSED_CARDS[j] == CARDS[i]) {
									isSelected = true;
									isHighlighted = true;
									break;
								}
							}
						}
						break;
					default:
						if (isWaitingForPlayer && (selectedCard != INT_NULL && selectedCard == CARDS[i])) {
							isSelected = true;
							isHighlighted = true;
						} 
						break;
					}
					sprCardsSmall.setFrame(CARDS[i]);
					if(isSelected) {
						int x = rectCards[i].x + shadowShiftSmallX;
						int y = rectCards[i].y + shadowShiftSmallY - (rectCards[i].height>>2);
						g.drawImage(imgCardShadowSmall, x, y, Graphics.TOP | Graphics.LEFT);
						sprCardsSmall.setPosition(rectCards[i].x,rectCards[i].y - (rectCards[i].height>>2));
						sprCardsSmall.paint(g);
						if (isHighlighted) {
							int pomX = rectCards[i].getCenterX()-(imgCardBlueSmall.getWidth()>>1);
							int pomY = rectCards[i].getCenterY()-(imgCardBlueSmall.getHeight()>>1) - (rectCards[i].height>>2);
							g.drawImage(imgCardBlueSmall, pomX, pomY, Graphics.TOP | Graphics.LEFT);
						}
					} else {
						g.drawImage(imgCardShadowSmall, rectCards[i].x + shadowShiftSmallX, rectCards[i].y + shadowShiftSmallY, Graphics.TOP | Graphics.LEFT);
						sprCardsSmall.setPosition(rectCards[i].x,rectCards[i].y);
						sprCardsSmall.paint(g);
					}
				}
			}
			for(i = maxCardsCount; i < players*maxCardsCount; i++) {
				if(ACTIVE_CARDS[i] ==  ACTIVE) {
					g.drawImage(imgCardShadowSmall, rectCards[i].x + shadowShiftSmallX, rectCards[i].y + shadowShiftSmallY, Graphics.TOP | Graphics.LEFT);
					sprCardbacksSmall.setFrame(season);
					sprCardbacksSmall.setPosition(rectCards[i].x,rectCards[i].y);
					sprCardbacksSmall.paint(g);
				}
			}
		}		
			
	}	
	
	public void paintScoreInfos(Graphics g) {
		int shiftY = 0;
		if (fontHeight == 12) {
			shiftY = 1;
		}
		int nameWidth = MainCanvas.WIDTH>>2;
		int rectX = rectScoreInfos[0].x + nameWidth;
		g.setColor(0xffffff);
		g.fillRoundRect(rectScoreInfos[0].x, rectScoreInfos[0].y, rectScoreInfos[0].width, rectScoreInfos[0].height, 10, 10);
		
		g.setColor(0x7841A5);
		g.fillRoundRect(rectX, rectScoreInfos[0].y + 1, rectScoreInfos[0].width - (nameWidth << 1), rectScoreInfos[0].height - 2, 0, 0);
		g.fillRoundRect(rectX, rectScoreInfos[0].y + 1, rectScoreInfos[0].width - nameWidth - 1, rectScoreInfos[0].height - 2, 10, 10);
		int x = rectScoreInfos[0].x + (nameWidth>>1);

		//animovane
		if(actualPlayer == 0 && (mode == MODE_PASSING || mode == MODE_FIRST_TRICK || mode == MODE_TRICKS_BEFORE_BREAKING_HEARTS || mode == MODE_TRICKS_AFTER_BREAKING_HEARTS))
			g.setClip(rectScoreInfos[0].x + animX, 0, rectScoreInfos[0].x + animWidth, MainCanvas.HEIGHT);
		fontPurple.drawString(g, playerText.toCharArray(), x, rectScoreInfos[0].getCenterY()-(fontHeight>>1) + shiftY, 80);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		//nie je animovane
		//score
		fontWhite.drawString(g, new StringBuilder().append(ROUND_SCORE[0]).append("  (").append(TOTAL_SCORE[0]).append(")").toString().toCharArray(), rectScoreInfos[0].getCenterX() + (nameWidth>>1), rectScoreInfos[0].getCenterY()-(fontHeight>>1) + shiftY, 80);
		
		
		
		for(int i = 1; i < players; i++) {
			x = rectScoreInfos[i].x;
			g.setColor(0xffffff);
			g.fillRoundRect(x, rectScoreInfos[i].y, rectScoreInfos[i].width, rectScoreInfos[i].height, 10, 10);
			
			int height = rectScoreInfos[i].height>>1;
			int y = rectScoreInfos[i].getBottom() - 1 - height;
			g.setColor(0xFE970D);
			g.fillRoundRect(x + 1, y, rectScoreInfos[i].width - 2, height >> 1, 0, 0);
			g.fillRoundRect(x + 1, y, rectScoreInfos[i].width - 2, height, 10, 10);
			x = rectScoreInfos[i].getCenterX();
			if (actualPlayer == i && (mode == MODE_FIRST_TRICK || mode == MODE_TRICKS_BEFORE_BREAKING_HEARTS || mode == MODE_TRICKS_AFTER_BREAKING_HEARTS))
				g.setClip(rectScoreInfos[i].x + animX, 0, rectScoreInfos[i].x + animWidth, MainCanvas.HEIGHT);
			fontRed.drawString(g, new StringBuilder().append(rivalText).append(" ").append(i).toString().toCharArray(), x, rectScoreInfos[i].y + (rectScoreInfos[i].height>>2)-(fontHeight>>1) + shiftY, 80);
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
				//score
			y = rectScoreInfos[i].getBottom() - (rectScoreInfos[i].height>>2)-(fontHeight>>1) + shiftY;
			if (fontHeight != 12) {
				y--;
			}
			fontWhite.drawString(g, new StringBuilder().append(ROUND_SCORE[i]).append("  (").append(TOTAL_SCORE[i]).append(")").toString().toCharArray(), rectScoreInfos[i].getCenterX(), y, 80);

		}
	}
}
