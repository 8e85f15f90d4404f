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

public class ScreenBelote implements IScreen {

    private static final byte BTN_RULES_SCORING = 0;
    private static final byte BTN_NEW_GAME = 1;
    private static final byte BTN_NEW_HAND = 1;
    private static final byte BTN_CONFIRM = 1;
    private static final byte BTN_PASS = 2;
    private static final byte BTN_ACCEPT = 1;
    private static final byte BTN_NONE = -1;

    private byte INT_NULL = (byte) 0x80;
    private byte ACTIVE = 1;
    private byte INACTIVE = 0;

    private static final byte MODE_DEALING = 0;
    private static final byte MODE_FIRST_BIDDING = 1;
    private static final byte MODE_SECOND_BIDDING = 2;
    private static final byte MODE_AFTER_BIDDING = 3;
    private static final byte MODE_FIRST_TRICK = 4;
    private static final byte MODE_TRICKS = 5;
    private static final byte MODE_END_OF_TRICK = 6;
    private static final byte MODE_END_OF_ROUND = 7;
    private static final byte MODE_END_OF_GAME = 8;

    private static final byte RESULT_DRAW = 0;
    private static final byte RESULT_MADE_CONTRACT = 1;
    private static final byte RESULT_FAILED_CONTRACT = 2;

    MainCanvas mainCanvas;
    StatusBar statusBar;
    Scoring scoring;
    Dialog dialog;
    Dialog rulesScoringDialog;
    
    // ---- Resources
    Button btn;
    
    Image imgProfile, imgProfileSelected;
    Image imgRulesScoringBtn, imgRulesScoringBtnSelected;
    Image imgCardBlueSmall;
    Image imgCardBlueMedium;
    Image imgCardShadowSmall;
    Image imgCardShadowMedium;
    Image imgDealer;

    Image imgBg;
    Image imgBgNew;
    Image imgControlsBar;
    Image imgControlsBarNew;
    Image imgStatusBar;

    // ---- Sprites
    Sprite sprCardSuits;
    Sprite sprCardSuitsSelected;

    Sprite sprCardsSmall;
    Sprite sprCardsMedium;

    Sprite sprCardbacksMedium;
    Sprite sprCardbacksSmall;

    Sprite sprBtn;
    Sprite sprStatusBarWindow;
    Sprite sprBtnInactive;
    Sprite sprBtnSelected;
    Sprite sprBtnInactiveSelected;
    Sprite sprIcons;

    // Fonts
    GFont fontRed;
    GFont fontWhite;
    GFont fontWhiteBig;
    GFont fontPurple;

    private int DARK_PURPLE = 0x7841A5;

    private int BUTTONS_Y[];
    private byte CARDS[];
    private byte CARDS_COUNT[];
    private byte CARD_SUITS[];
    private byte STOCK[];
    private byte TAKEN[];
    private byte ALL_CARDS[];
    private byte ACTIVE_CARDS[];
    private byte PLAYED_CARDS[];
    private byte HEARTS_COUNT[];
    private byte DIAMONDS_COUNT[];
    private byte CLUBS_COUNT[];
    private byte SPADES_COUNT[];

    public static final byte CARDS_ORDER_SPADES[] = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 9, 0};
    public static final byte CARDS_ORDER_CLUBS[] = new byte[]{14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 22, 13};
    public static final byte CARDS_ORDER_HEARTS[] = new byte[]{27, 28, 29, 30, 31, 32, 33, 34, 36, 37, 38, 35, 26};
    public static final byte CARDS_ORDER_DIAMONDS[] = new byte[]{40, 41, 42, 43, 44, 45, 46, 47, 49, 50, 51, 48, 39};
    public static final byte[] TRUMP_SUIT_ORDER = new byte[]{0, 1, 2, 3, 4, 5, 6, 9, 10, 11, 12, 7, 8};    
    public static final byte[] TRUMP_SUIT_POINTS = new byte[]{0, 0, 0, 0, 0, 0, 0, 14, 20, 3, 4, 10, 11};    
    public static final byte[] OTHER_SUITS_POINTS = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 2, 3, 4, 10, 11};    

    private byte CARDS_ORDER_TRUMP_SUIT[];

    private int BELOTE_REBELOTE_POINTS[];
    private int BONUS_POINTS[];
    private int HIGHEST_CARD[];
    private int MELD_POINTS[];
    private int TRICKS_POINTS[];
    private int TOTAL_SCORE[];
    private int ROUND_SCORE[];

    private int bid;
    private int selectedButton;
    private int selectedCard;
    private int selectedCardPosition;
    private int cursorPosition;

    private int beloteK;
    private int beloteQ;
    private int beloteMeldCount;
    private int belotePlayer;

    private int selectedSuit;

    boolean isRulesScoring;
    
    boolean isSelectBidCounting;
    boolean isStartBiddingCounting;
    boolean isAfterBiddingCounting;
    boolean isBeforeTricksCounting;
    boolean isAfterFirstTrickCounting;
    boolean isEndOfTrickCounting;
    boolean isAfterEndOfTrickCounting;
    boolean isEndOfRoundCounting;
    boolean isAfterEndOfRoundCounting;
    boolean isAfterEndOfGameCounting;
    boolean isStartDealingCounting;
    boolean isAfterDealingCounting;
    boolean isLoading;
    boolean isNewTrickCounting;
    boolean isNewGameCounting;
    boolean isNewRoundCounting;
    boolean isTutorial1Counting, isTutorial2Counting, isTutorial3Counting, isTutorial4Counting, isTutorial5Counting, isTutorial6Counting;
    boolean isEndMessageCounting;
    boolean isNextPlayerCounting;
    boolean isMeld;
    boolean isLoser;
    boolean isBeloteRebelote;
    boolean isWaitingForPlayer;

    boolean isSlidingAllIn;
    boolean isSlidingAllOut;
    boolean isSlidingIn;
    boolean isSlidingOut;

    private Rectangle rectProfileBtn;
    private Rectangle[] rectCards;
    private Rectangle[] rectCardSuits;
    private Rectangle rectControls;
    private Rectangle rectStock;
    private Rectangle[] rectPlayedCards;
    private Rectangle rectPreparedText;
    private Rectangle rectPreparedTextRulesScoring;
    private Rectangle rectEndMessage;
    private Rectangle[] rectScoreInfos;
    private Rectangle[] rectBtn;

    private int buttonsWidth;
    private int firstSelectCard;
    private int firstSecondBidding;

    private int rectRulesScoringBtnInX;
    private int rectBtnInX, rectBtnOutX;
    private int buttonsWidthSpace;
    private int controlsX2In, controlsX2Out;
    private int controlsY;

    private int actualPlayer;
    private int players, teams;
    private int declarers;
    private int dealer;
    private int trick, round, endMessage;
    private int winner, loser, firstPlay;
    private int resultAfterRound;
    private int leader;
    private int rank;

    private int shadowShiftMediumX;
    private int shadowShiftMediumY;
    private int shadowShiftSmallX;
    private int shadowShiftSmallY;
    private int season;
    
    private int speed;
    private int step;
    private int textShift;

    private int mainShiftX;
    private int xpTotal;
    private int mode;
    private int nextScreen;
    private int quitCounter;

    private int fontHeight;
    private int scrollerWidth;
    private long lastTime;
    private int time;
    private int pomTime;
    private int statusBarHeight;
    private int dialogCenterY;
    private int dialogCenterY2;

    private String tutorialText1;
    private String tutorialText2;
    private String tutorialText3;
    private String tutorialText4;
    private String tutorialText5;
    private String tutorialText6;

    private String[] buttonsText;
    private String passText;
    private String confirmText;
    private String acceptText;
    private String partnerText;
    private String playerText;
    private String rivalText;

    private String takesTrickText;
    private String passedText;
    private String winnerText;
    private String loserText;
    private String madeContractText;
    private String failedContractText;

    private String quintText, quartText, tierceText, beloteText, rebeloteText, setOfFourText;

    private String roundPointsText, totalPointsText;
    private String frozenPointsText;

    private String drawText;

    String WIN_TEXTS[];
    String LOSE_TEXTS[];
    private String meldText;
    private int meldTextType;

    private String winTheGameText;
    private String newGameText;
    private String newHandText;
    private String potentialTrumpText;
    private String chooseTrumpSuitText;
    private String acceptsText;

    private String rulesScoringText;
    private String scoreSummaryText;

    private int startingStep;
    private int scoreInfoHeight;

    private int animCounter;
    private int animStep;
    private int animX;
    private int animWidth;

    private int tutorialCounter;
    private int startDealingCounter;
    private int afterDealingCounter;
    private int nextPlayerCounter;
    private int startBiddingCounter;
    private int selectBidCounter;
    private int afterBiddingCounter;
    private int beforeTricksCounter;
    private int afterFirstTrickCounter;
    private int endOfTrickCounter, afterEndOfTrickCounter;
    private int endOfRoundCounter, afterEndOfRoundCounter, afterEndOfGameCounter;
    private int newTrickCounter, newGameCounter, newRoundCounter;
    private int endMessageCounter;

    private int maxCardsCountBeforeBidding;
    private int maxCardsCount;
    private int trumpSuit;
    private int frozenPoints;
    private int centerX, centerY;
    
    private int stockCounter;

    private PreparedText preparedText;
    private PreparedText preparedTextRulesScoring;
    private PreparedText preparedTextEndMessage;

    private int endSite;

    boolean isPressed;
    boolean isPressedProfile;
    boolean isPainting;

    public ScreenBelote(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;

        this.mainShiftX = MainCanvas.WIDTH >> 3;
        if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
            mainShiftX = 0;
        }
        this.speed = MainCanvas.WIDTH / 40;
        season = 0;
        textShift = 0;
        step = MainCanvas.WIDTH / 24;
        winnerText = "";
        loserText = "";
        meldText = "";
        isSlidingAllIn = true;
        isSlidingAllOut= false;
        isSlidingIn = false;
        isSlidingOut = false;
        isPressed = false;
        isPressedProfile = false;
        isPainting = false;
    }

    @Override
    public void update(long lastTime_helper) {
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

        if (isSlidingAllIn) {
            calculateSlidingAllIn();
        } else if (isSlidingAllOut) {
            calculateSlidingAllOut();
        } else if (isSlidingIn) {
            calculateSlidingIn();
        } else if (isSlidingOut) {
            calculateSlidingOut();
        } else {
            if (isStartDealingCounting) {
                calculateStartDealingCounter();
            }

            if (isAfterDealingCounting) {
                calculateAfterDealingCounter();
            }

            if (isStartBiddingCounting) {
                calculateStartBiddingCounter();
            }

            if (isSelectBidCounting) {
                calculateSelectBidCounter();
            }

            if (isAfterBiddingCounting) {
                calculateAfterBiddingCounter();
            }

            if (isAfterFirstTrickCounting) {
                calculateAfterFirstTrickCounter();
            }

            if (isBeforeTricksCounting) {
                calculateBeforeTricksCounter();
            }

            if (isNextPlayerCounting) {
                calculateNextPlayerCounter();
            }

            if (isEndOfTrickCounting) {
                calculateEndOfTrickCounter();
            }

            if (isAfterEndOfTrickCounting) {
                calculateAfterEndOfTrickCounter();
            }

            if (isAfterEndOfRoundCounting) {
                calculateAfterEndOfRoundCounter();
            }

            if (isAfterEndOfGameCounting) {
                calculateAfterEndOfGameCounter();
            }

            if (isEndOfRoundCounting) {
                calculateEndOfRoundCounter();
            }

            if (isNewTrickCounting) {
                calculateNewTrickCounter();
            }

            if (isNewRoundCounting) {
                calculateNewRoundCounter();
            }

            if (isNewGameCounting) {
                calculateNewGameCounter();
            }

            if (isEndMessageCounting) {
                calculateEndMessageCounter();
            }

            if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting 
                    || isTutorial5Counting || isTutorial6Counting) {
                calculateTutorialCounter();
            }
        }
        updateAnimation();
        updateTime();

        Particles.update();
        if (!isPainting) {
            mainCanvas.repaint();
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
                // The counter does not advance while the first step runs
                if (animX < (MainCanvas.WIDTH >> 2)) {
                    animX += step;
                } else {
                    animStep = 1;
                    animX = 0;
                    animWidth = 0;
                }
                return;
            case 1:
                if (animWidth < (MainCanvas.WIDTH >> 2)) {
                    animWidth += step;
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

    // Scrolls the rules text by the decaying shift, kept within the text height
    private void updateText() {
        if (textShift < 0) {
            preparedTextRulesScoring.setTextOffsetY(preparedTextRulesScoring.getTextOffsetY() + textShift);
            textShift = textShift - (textShift / 3);
            if (textShift > -4) {
                textShift = 0;
            }
        }

        if (textShift > 0) {
            int textOffsetY = preparedTextRulesScoring.getTextOffsetY();
            int maxOffsetY = 0;
            textOffsetY += textShift;
            maxOffsetY = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
            if (maxOffsetY < 0) {
                maxOffsetY = 0;
            }
            if (textOffsetY > maxOffsetY) {
                textOffsetY = maxOffsetY;
            }
            preparedTextRulesScoring.setTextOffsetY(textOffsetY);
            textShift = textShift - (textShift / 3);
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
        paintDealerChip(g);
        paintTrumpSuit(g);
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

}
