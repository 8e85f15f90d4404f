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

public class ScreenSpades implements IScreen{
	//screen parts
	private Rectangle rectControls;
	private int controlsY;
	private Rectangle[] rectCards;
	private Rectangle[] rectPlayedCards;
	private int fontHeight;
	private int xpTotal;
	private int rank;
	Image imgCardBlueSmall;
	Image imgCardBlueMedium;
	
	//constants
	public static final byte[] CARDS_ORDER_SPADES = {1,2,3,4,5,6,7,8,9,10,11,12,0};
	public static final byte[] CARDS_ORDER_CLUBS = {14,15,16,17,18,19,20,21,22,23,24,25,13};
	public static final byte[] CARDS_ORDER_HEARTS = {27,28,29,30,31,32,33,34,35,36,37,38,26};
	public static final byte[] CARDS_ORDER_DIAMONDS = {40,41,42,43,44,45,46,47,48,49,50,51,39};
	private byte INT_NULL = -128; //null value
	private byte ACTIVE = 1; //active card
	private byte INACTIVE = 0;//non active card
	private int DARK_PURPLE = 7881125;
	//int //////////////////////////////////////////
	private int animX,animWidth;
	private int animCounter;
	private int animStep;
	private int rectBtnInX;
	private int rectBtnOutX;
	private int rectRulesScoringBtnInX;
	private int mainShiftX = MainCanvas.WIDTH >> 3;
	private int controlsX2In;
	private int controlsX2Out;
	private int speed = MainCanvas.WIDTH / 40;
	private int season = 0;
	private int textShift = 0;
	private int step = MainCanvas.WIDTH / 24;
	private int selectedCard;
	private int time;
	private long lastTime;
	private byte[] CARDS;
	private byte[] ACTIVE_CARDS;
	private byte[] EXCHANGING_CARDS;
	private byte[] EXCHANGED_CARDS;
	private int selectedButton;
	private int quitCounter;
	private int startingStep;
	private static final byte MODE_DEALING = 0;
	private static final byte MODE_BIDDING = 1;
	private static final byte MODE_EXCHANGING_CARDS = 2;
	private static final byte MODE_TRICKS_BEFORE_BREAKING_SPADES = 3;
	private static final byte MODE_TRICKS_AFTER_BREAKING_SPADES = 4;
	private static final byte MODE_END_OF_TRICK = 5;
	private static final byte MODE_END_OF_ROUND = 6;
	private static final byte MODE_END_OF_GAME = 7;
	private int mode;
	private int selectBidCounter;
	private int biddingStep;
	private int startDealingCounter;
	private int startBiddingCounter;
	private int tutorialCounter;
	private int actualPlayer;
	private int leader;
	private int afterBiddingCounter;
	private int beforeExchangeCardsCounter;
	private int exchangeCardsCounter;
	private int afterExchangeCardsCounter;
	private byte[] PLAYED_CARDS;
	private int nextPlayerCounter;
	private int cursorPosition;
	private int firstOpponentsBagging;
	private int firstPlay;
	private int firstOpponentsBidding;
	private int firstNilBidFailed;
	private int round;
	private int trick;
	private int players;
	private int teams;
	private int maxCardsCount;
	private int afterDealingCounter;
	private int dealer;
	private int scoreInfoHeight;
	private int bid;
	private int firstWin;
	private int endOfTrickCounter;
	private int afterEndOfTrickCounter;
	private int selectedCardPosition;
	private int firstTeamBags;
	private int newRoundCounter;
	private int newGameCounter;
	private int endOfRoundCounter;
	private int winner;
	private int loser;
	private int pomMode;
	private int pomTime;
	private int endSite;
	private int bagsOverflowCounter;
	private int endMessage;
	private int endMessageCounter;
	private int newTrickCounter;
	private int afterEndOfRoundCounter;
	private int afterEndOfGameCounter;
	private int statusBarHeight;
	private int scrollerWidth;
	private int firstOpenTrick;
	private int buttonsWidth;
	private int buttonsWidthSpace;
	private int nextScreen;
	
	//byte[] //////////////////////////////////////
	private byte[] CARDS_COUNT;
	private byte[] SPADES_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] HEARTS_COUNT;
	private byte[] BID;
	private byte[] TAKEN;
	private byte[] EXCHANGE;
	private int[] BUTTONS_Y;
	private byte[] EXCHANGING_CARDS_POSITIONS;
	private int[] TOTAL_BAGS;
	private int[] BAGS_OVERFLOW;
	private int[] TOTAL_SCORE;
	private byte[] DOUBLE_NIL;
	private int[] ROUND_SCORE;
	private int[] ROUND_BAGS;
	private int shadowShiftSmallX;
	private int shadowShiftSmallY;
	private int shadowShiftMediumX;
	private int shadowShiftMediumY;
	private int centerX;
	private int centerY;

	//booleans //////////////////////////////////
	boolean isAfterBidding;
	boolean isAfterExchangeCardsCounting;
	boolean isBeforeExchangeCardsCounting;
	boolean isAfterEndOfTrickCounting;
	boolean isHiddenCards;
	boolean isAfterBiddingCounting;
	boolean isSelectBidCounting;
	
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	
	boolean isLoading;
	boolean isNewRoundCounting;
	boolean isNewGameCounting;
	boolean isAfterDealingCounting;
	boolean isStartDealingCounting;
	boolean isExchangeCardsCounting;
	boolean isNextPlayerCounting;
	boolean isWaitingForPlayer;
	boolean isEndOfTrickCounting;
	boolean isEndOfRoundCounting;
	boolean isBrokenSpades;
	boolean isLoser;
	boolean isExchangingCardsChecked;
	boolean isStartBiddingCounting;
	boolean isBagsOverflowCounting;
	boolean isEndMessageCounting;
	boolean isNewTrickCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isAfterEndOfGameCounting;
	
	boolean isSlidingAllIn = true,isSlidingAllOut,isSlidingIn,isSlidingOut;
	
	boolean isPressed;
	boolean isPressedProfile;
	boolean isPainting;
	//Image//////////////////////////////////////
	Image imgControlsBar;
	Image imgControlsBarNew;
	Image imgCardShadowSmall;
	Image imgCardShadowMedium;
	Image imgStatusBar;
	Image imgBgNew;
	Image imgBg ;
	Image imgDealer;	
	Image imgProfile;
	Image imgProfileSelected;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;
	//Sprites ///////////////////////////////////
	Sprite sprIcons;
	Sprite sprCircles;
	Sprite sprCardbacksMedium;
	Sprite sprCardbacksSmall;
	Sprite sprCardsMedium;
	Sprite sprCardsSmall;
	Sprite sprBtn;
	Sprite sprBtnSelected;
	Sprite sprBtnInactive;
	Sprite sprBtnInactiveSelected;
	Sprite sprStatusBarWindow;
	Sprite sprSpades;

	MainCanvas mainCanvas;
	private PreparedText preparedText,preparedTextEndMessage;
	Button btn;
	StatusBar statusBar;
	Scoring scoring;
	private Rectangle rectProfileBtn;
	private Rectangle rectPreparedText;
	private Rectangle rectPreparedTextRulesScoring;
	private Rectangle rectEndMessage;
	private Rectangle[] rectBtn;
	private Rectangle[] rectScoreInfos;
	Dialog dialog;
	Dialog rulesScoringDialog;
	//String
	private String buttonsText[];
	private String howManyTricksText;
	private String takesTrickText;
	private String playerText;
	private String partnerText;
	private String rivalText;
	private String noText;
	private String yesText;
	private String bidsText;
	private String doubleNilText;
	private String bidDoubleNilText;
	private String bagsText;
	private String totalScoreText;
	private String selectCardsToExchangeText;
	private String exchangeText;
	private String rivalsLosePointsText;
	private String youLosePointsText;
	private String roundScoreText;
	private String scoreSummaryText;
	private String tenBagsReachedText;
	private String winTheGameText;
	private String nilText;

	private String newHandText;
	private String newGameText;
	private String confirmText;
	private String rulesScoringText;
	String[] WIN_TEXTS;
	String[] LOSE_TEXTS;
	private String tutorialText1;
	private String tutorialText2;
	private String tutorialText3;
	private String tutorialText4;
	private String tutorialText5;
	private String tutorialText6;
	private String tutorialText7;
	private String tutorialText8;
	
	//GFonts
	GFont fontWhiteBig;
	GFont fontRed;
	GFont fontWhite;
	GFont fontPurple;
	
	private String bidAmountText="";
	private String winnerText="";

	private static final byte BTN_NONE = -1;
	private static final byte BTN_NEW_HAND =1;
	private static final byte BTN_NEW_GAME = 1;
	private static final byte BTN_CONFIRM = 1;
	private static final byte BTN_EXCHANGE_CARDS = 1;
	private static final byte BTN_DOUBLE_NIL_YES = 2;
	private static final byte BTN_DOUBLE_NIL_NO = 1;
	private static final byte BTN_PLUS = 2;
	private static final byte BTN_MINUS = 3;
	private static final byte BTN_RULES_SCORING = 0;
	
	
	private int dialogCenterY;
	boolean isRulesScoring;
	private int updateCounter;
	private PreparedText preparedTextRulesScoring;
	public ScreenSpades(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		updateCounter = 0;
		// no side shift in landscape
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			mainShiftX = 0;
		}
	}
	
	@Override
	public void update(long lastRunLenght) {
		if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
			if (rulesScoringDialog.isOpening || rulesScoringDialog.isClosing) {
				rulesScoringDialog.update();
			}
			if (rulesScoringDialog.isOpened) {
				updateText();
			}
		}
		if (dialog != null && dialog.isActive) {
			if (dialog.isOpening || dialog.isClosing) {
				dialog.update();
			}
		}
		if(isSlidingAllIn) {
			calculateSlidingAllIn();
		}else if(isSlidingAllOut) {
			calculateSlidingAllOut();
		}else if(isSlidingIn) {
			calculateSlidingIn();
		}else if(isSlidingOut) {
			calculateSlidingOut();
		}else {
			if(isStartDealingCounting) calculateStartDealingCounter();
			if(isAfterDealingCounting) calculateAfterDealingCounter();
			if(isStartBiddingCounting) calculateStartBiddingCounter();
			if(isSelectBidCounting) calculateSelectBidCounter();
			if(isAfterBiddingCounting) calculateAfterBiddingCounter();
			if(isBeforeExchangeCardsCounting) calculateBeforeExchangeCardsCounter();
			if(isExchangeCardsCounting) calculateExchangeCardsCounter();
			if(isAfterExchangeCardsCounting) calculateAfterExchangeCardsCounter();
			if(isNextPlayerCounting) calculateNextPlayerCounter();
			if(isEndOfTrickCounting) calculateEndOfTrickCounter();
			if(isAfterEndOfTrickCounting) calculateAfterEndOfTrickCounter();
			if(isAfterEndOfRoundCounting) calculateAfterEndOfRoundCounter();
			if(isAfterEndOfGameCounting) calculateAfterEndOfGameCounter();
			if(isEndOfRoundCounting) calculateEndOfRoundCounter();
			if(isNewTrickCounting) calculateNewTrickCounter();
			if(isNewRoundCounting) calculateNewRoundCounter();
			if(isNewGameCounting) calculateNewGameCounter();
			if(isBagsOverflowCounting) calculateBagsOverflowCounter();
			if(isEndMessageCounting) calculateEndMessageCounter();
			
			if(isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting || isTutorial5Counting || isTutorial6Counting || isTutorial7Counting) calculateTutorialCounter();
		}
		updateCounter();
		updateAnimation();
		updateTime();
		Particles.update(); 
		
		
		if(!isPainting) mainCanvas.repaint();		
	}
	public void updateCounter() {
		updateCounter++;
		if (updateCounter == 1000000) {
			updateCounter = 0;
		}
	}
	public void initAnimation() {
		animStep = 0;
		animX = 0;
		animWidth = MainCanvas.WIDTH >> 1;
		animCounter = 0;
	}
	public void updateAnimation() {
		switch (animStep) {
		case 0:
			// the first step does not advance animCounter
			if (animX < MainCanvas.WIDTH >> 2) {
				animX += step;
			}else {
				animStep = 1;
				animX = 0;
				animWidth = 0;
			}
			return;
		case 1:
			if (animWidth < MainCanvas.WIDTH >> 2) {
				animWidth += step;
			}else {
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
		if (textShift < 0) {
			preparedTextRulesScoring.setTextOffsetY(preparedTextRulesScoring.getTextOffsetY() + textShift);
			textShift -= textShift / 3;
			if (textShift > -4) {
				textShift = 0;
			}
		}
		if (textShift > 0) {
			int textOffsetY = preparedTextRulesScoring.getTextOffsetY() + textShift;
			int maxOffsetY = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
			if (maxOffsetY < 0) {
				maxOffsetY = 0;
			}
			if (textOffsetY > maxOffsetY) {
				textOffsetY = maxOffsetY;
			}
			preparedTextRulesScoring.setTextOffsetY(textOffsetY);
			textShift -= textShift / 3;
			if (textShift < +4) {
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
		statusBar.paint(g, xpTotal,rank);
		paintControlsBar(g);
		paintCards(g);   
		paintScoreInfos(g);
		paintDealerChip(g);    
		paintSpade(g);
		paintButtons(g);
		paintProfileButton(g);
		Particles.paint(g);
			
		paintDialog(g);
		paintRulesScoringDialog(g);
		isPainting = false;
	}
	public void paintBg(Graphics g) {
		g.setClip(0,0,MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(imgBgNew, 0, 0, 0);
		g.drawImage(imgControlsBarNew,0,MainCanvas.HEIGHT, Graphics.VCENTER | Graphics.LEFT);
	}
	public void paintControlsBar(Graphics g) {
		sprIcons.setFrame(4);
		sprIcons.setPosition(rectControls.x,rectControls.y);
		sprIcons.paint(g);
	}
	public void paintCards(Graphics g) {
		if(startingStep>0) {
			for(int i=players-1;i>=0;i--) {
				if(PLAYED_CARDS[i]!=INT_NULL) {
					g.drawImage(imgCardShadowMedium,rectPlayedCards[i].x+shadowShiftMediumX,rectPlayedCards[i].y+shadowShiftMediumY,20);
				}
			}
			for(int i=players-1;i>=0;i--) {
				if(PLAYED_CARDS[i]!=INT_NULL) {
					sprCardsMedium.setFrame(PLAYED_CARDS[i]);
					sprCardsMedium.setPosition(rectPlayedCards[i].x,rectPlayedCards[i].y);
					sprCardsMedium.paint(g);
				}
			}
			for(int i=0;i<maxCardsCount;i++) {
				if(ACTIVE_CARDS[i]==ACTIVE) {    
					boolean isSelected = false;
					boolean isHighlighted = false;
					switch (mode) {
					case MODE_BIDDING:
						break;
					case MODE_EXCHANGING_CARDS:
						if(!isAfterExchangeCardsCounting) {
							for(int j=0;j<3;j++) {
								if(EXCHANGING_CARDS[j]==CARDS[i]) {
									isSelected=true;
									isHighlighted=true;
									break;
								}
							}
						}else {
							for(int j=0;j<3;j++) {
								if(EXCHANGED_CARDS[j]==CARDS[i]) {
									isSelected=true;
									isHighlighted=true;
									break;
								}
							}
						}							
						break;
					default:
						if(isWaitingForPlayer) {
							if(selectedCard!=INT_NULL && selectedCard==CARDS[i]) {
								isSelected = true;
								isHighlighted = true;
							}
						}
						break;
					}
					int x,y;
					if(isHiddenCards) {
						sprCardbacksSmall.setFrame(season);
					}else{
						sprCardsSmall.setFrame(CARDS[i]);
					}
					if(isSelected) {
						x = rectCards[i].x + shadowShiftSmallX;
						y = rectCards[i].y + shadowShiftSmallY- (rectCards[i].height>>2);
						g.drawImage(imgCardShadowSmall, x, y, 20);
						if(isHiddenCards) {
							sprCardbacksSmall.setPosition(rectCards[i].x, rectCards[i].y- (rectCards[i].height>>2));
							sprCardbacksSmall.paint(g);
						}else{						
							sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y- (rectCards[i].height>>2));
							sprCardsSmall.paint(g);
						}
						if(isHighlighted) {
							int pomX = rectCards[i].getCenterX() - (imgCardBlueSmall.getWidth()>>1);
							int pomy = rectCards[i].getCenterY() - (imgCardBlueSmall.getHeight()>>1)- (rectCards[i].height>>2);
							g.drawImage(imgCardBlueSmall, pomX, pomy,20);
						}
					}else{
						g.drawImage(imgCardShadowSmall, rectCards[i].x+shadowShiftSmallX, rectCards[i].y+shadowShiftSmallY, 20);
						if(isHiddenCards) {
							sprCardbacksSmall.setPosition(rectCards[i].x,rectCards[i].y);
							sprCardbacksSmall.paint(g);
						}else{						
							sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y);
							sprCardsSmall.paint(g);
						}
					}
				}
			}
			for(int i=maxCardsCount;i<players*maxCardsCount;i++) {
				if(ACTIVE_CARDS[i]==ACTIVE) {
					g.drawImage(imgCardShadowSmall, rectCards[i].x+shadowShiftSmallX, rectCards[i].y+shadowShiftSmallY, 20);
					sprCardbacksSmall.setFrame(season);
					sprCardbacksSmall.setPosition(rectCards[i].x, rectCards[i].y);
					sprCardbacksSmall.paint(g);
				}
			}
		}
	}


}
