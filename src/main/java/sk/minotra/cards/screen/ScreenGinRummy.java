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

/**
 * Gin Rummy game screen.
 */
public class ScreenGinRummy implements IScreen {
    private static final byte BTN_RULES_SCORING = 0;
    private static final byte BTN_DISCARD = 1;
    private static final byte BTN_TAKE_STOCK = 1;
    private static final byte BTN_NEW_GAME = 1;
    private static final byte BTN_PASS = 1;
    private static final byte BTN_KNOCK = 2;
    private static final byte BTN_CONTINUE = 1;
    private static final byte BTN_TAKE_DISCARD = 2;
    private static final byte BTN_NEW_HAND = 1;
    private static final byte BTN_NONE = -1;

    private static final byte MODE_DEALING = 0;
    private static final byte MODE_FIRST_DRAW = 1;
    private static final byte MODE_DRAW = 2;
    private static final byte MODE_AFTER_DRAW = 3;
    private static final byte MODE_DISCARD = 4;
    private static final byte MODE_AFTER_DISCARD = 5;
    private static final byte MODE_KNOCK = 6;
    private static final byte MODE_LAYING_OFF = 7;
    private static final byte MODE_GIN = 8;
    private static final byte MODE_END_OF_STOCK = 9;
    private static final byte MODE_END_OF_ROUND = 10;
    private static final byte MODE_END_OF_GAME = 11;

    // Default Cards Order
    public static final byte[] CARDS_ORDER_SPADES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    public static final byte[] CARDS_ORDER_CLUBS = {13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
    public static final byte[] CARDS_ORDER_HEARTS = {26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38};
    public static final byte[] CARDS_ORDER_DIAMONDS = {39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51};

    // Deadwood points per rank: Ace 1, 2 to 10 their face value
    // 10 points for deadwood cards: Jack, Queen, King
    public static final byte[] DEADWOOD_POINTS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 10};

    // null value
    private byte INT_NULL = -128;
    private byte ACTIVE = 1;
    private byte INACTIVE = 0;

    private int DARK_PURPLE = 7881125;

    Button btn;
    MainCanvas mainCanvas;
    StatusBar statusBar;
    Scoring scoring;
    Dialog rulesScoringDialog;
    Dialog dialog;
    Dialog[] dialogs;

    // Images
    Image imgBg;
    Image imgBgNew;
    Image imgStatusBar;
    Image imgControlsBar;
    Image imgControlsBarNew;
    Image imgProfile;
    Image imgProfileSelected;
    Image imgRulesScoringBtn;
    Image imgRulesScoringBtnSelected;
    Image imgDealer;
    Image imgCardShadowSmall;
    Image imgCardShadowMedium;
    Image imgCardBlueSmall;
    Image imgCardBlueMedium;
    Image imgCardGlowSmall;
    Image imgCardGlowMedium;
    Sprite sprStatusBarWindow;
    Sprite sprBtn;
    Sprite sprBtnSelected;
    Sprite sprBtnInactive;
    Sprite sprBtnInactiveSelected;
    Sprite sprCardbacksMedium;
    Sprite sprCardsMedium;
    Sprite sprCardbacksSmall;
    Sprite sprCardsSmall;
    Sprite sprIcons;
    // Fonts
    GFont fontWhiteBig;
    GFont fontWhite;
    GFont fontRed;
    GFont fontPurple;
    // Labels
    private String[] labels;
    // Buttons
    private String continueText;

    // Game Logic
    // Cards Order
    private byte[] ORDERED_CARDS;

    private int centerX;
    private int centerY;
    private int xpTotal;
    private int rank;
    private int textShift;
    private int shadowShiftSmallX;
    private int shadowShiftSmallY;
    private int shadowShiftMediumX;
    private int shadowShiftMediumY;
    private int statusBarHeight;
    private int fontHeight;
    private int scoreInfoHeight;
    private int controlsY;
    private int step;
    private int startingStep;
    private int nextScreen;
    private int selectedButton;
    private long lastTime;
    private int time;
    private int pomTime;
    private int speed;
    private int dialogCenterY;
    private int selectedCard;

    boolean isRulesScoring;
    boolean isDrawedFromDiscard;
    boolean isPressed;
    boolean isPressedProfile;
    boolean isPainting;

    private int[] RUNS;
    private int[] SETS;
    private int melds;
    boolean isKnock;
    boolean isLoser;
    private int mode;
    private int handPoints;
    private int winner;
    private int loser;
    private int firstDrawCard;
    private int firstDiscardedCard;
    boolean isLoading;
    private int actualPlayer;
    private int players;
    private int round;
    private int[] GAMES;
    private int[] HANDS;
    private int[] POINTS;
    private byte[] CARDS;
    private int[] CARDS_SHIFTS;
    private byte[] CARDS_COUNT;
    private byte[] STOCK_PILE;
    private byte[] DISCARD_PILE;
    private byte[] LAYDED_OFF_CARDS;
    private byte[] MELDS;
    private byte[] MELDS_COUNT;
    private byte[] KNOCKERS_MELDS;
    private byte[] KNOCKERS_MELDED_CARDS;
    private int[] DEADWOODS;

    private Rectangle rectControls;
    private Rectangle rectScoreInfos[];
    private Rectangle rectDeadwoods[];
    private Rectangle rectMelds[];
    private Rectangle rectCards[];
    private Rectangle rectStockPile;
    private Rectangle rectDiscardPile;
    private int selectedCardPosition;
    private Rectangle rectProfileBtn;
    private Rectangle rectBtn[];
    private Rectangle rectPreparedTextRulesScoring;
    private Rectangle rectPreparedText;
    private PreparedText preparedText;
    private PreparedText preparedTextRulesScoring;
    private PreparedText preparedTextEndMessage;
    private int endMessageCounter;
    boolean isEndMessageCounting;
    private Rectangle rectEndMessage;
    private int endMessage;

    // Counters
    boolean isStartDealingCounting;
    private int startDealingCounter;

    boolean isAfterDealingCounting;
    private int afterDealingCounter;

    private int layingOffCounter;
    boolean isLayingOffCounting;

    private int afterLayingOffCounter;
    boolean isAfterLayingOffCounting;

    boolean isDrawCardCounting;
    private int drawCardCounter;
    private int drawedCard;

    boolean isAfterDrawCardCounting;
    private int afterDrawCardCounter;

    boolean isDiscardCardCounting;
    private int discardCardCounter;

    boolean isKnockCounting;
    private int knockCounter;

    boolean isGinCounting;
    private int ginCounter;

    boolean isNewRoundCounting;
    private int newRoundCounter;

    boolean isAfterNewRoundCounting;
    private int afterNewRoundCounter;

    boolean isNewGameCounting;
    private int newGameCounter;

    boolean isEndOfRoundCounting;
    private int endOfRoundCounter;

    boolean isRestartRoundCounting;
    private int restartRoundCounter;

    boolean isAfterEndOfRoundCounting;
    private int afterEndOfRoundCounter;

    boolean isAfterEndOfGameCounting;
    private int afterEndOfGameCounter;
    boolean isNextPlayerCounting;
    private int nextPlayerCounter;

    boolean isTutorial1Counting;
    boolean isTutorial2Counting;
    boolean isTutorial3Counting;
    boolean isTutorial4Counting;
    boolean isTutorial5Counting;
    boolean isTutorial6Counting;
    boolean isTutorial7Counting;
    boolean isTutorial8Counting;
    private int tutorialCounter;
    private String tutorialText1;
    private String tutorialText2;
    private String tutorialText3;
    private String tutorialText4;
    private String tutorialText5;
    private String tutorialText6;
    private String tutorialText7;
    private String tutorialText8;

    private String gamesText;
    private String gamesShortcutText;
    private String handsText;
    private String handsShortcutText;
    private String pointsText;
    private String pointsShortcutText;

    private int season;
    private String[] buttonsText;
    private String rulesScoringText;

    private String passText;

    private String passedText;
    private String setOfText;
    private String runOfText;
    private String newGameText;
    // Deadwood
    private String deadwoodText;
    private byte ACTIVE_CARDS[];
    private byte ALL_CARDS[];
    private int animStep;
    private int animX;
    private int animWidth;
    private int animCounter;

    private String playerText;
    private String rivalText;
    private String pointText;
    private String newHandText;
    private int buttonsWidth;
    private int buttonsWidthSpace;
    private int cursorPosition;
    private int scrollerWidth;
    private int quitCounter;

    // Winner, Loser
    private String loserText;
    private String winnerText;

    boolean isWaitingForPlayer;
    private int firstPlayerDealer;
    private int dealer;
    private int firstRivalDealer;
    private int knockersMeldsCounter;
    private int maxCardsCount;
    private int discardPileCounter;
    private int stockPileCounter;
    private int firstReceivedCard;
    private String discardText;
    private String takeDiscardText;
    private String takeStockText;

    private String knockText;
    private String ginText;

    // Win, Lose
    private String losesText;
    private String winsText;
    private int rectBtnOutX;
    private int rectBtnInX;
    private int rectRulesScoringBtnInX;
    private int controlsX2Out;
    private int controlsX2In;
    boolean isSlidingIn;
    boolean isSlidingOut;
    boolean isSlidingAllIn;
    boolean isSlidingAllOut;
    private int orderedCardsPointer;
    private int firstSubmitMelds;
    private String winsHandText;
    private int[] BUTTONS_Y;

    private int leader;
    private int laydedOffCardsCounter;
    // Names
    String[] WIN_TEXTS;
    String[] LOSE_TEXTS;

    public ScreenGinRummy(MainCanvas m) {
        mainCanvas = m;
        speed = MainCanvas.WIDTH / 40;
        season = 0;
        textShift = 0;
        step = MainCanvas.WIDTH / 24;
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

    public void update(long lastRunLenght) {
        if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
            if (rulesScoringDialog.isOpening || rulesScoringDialog.isClosing) {
                rulesScoringDialog.update(); // Dialog
            }
            if (rulesScoringDialog.isOpened) {
                updateText();
            }
        }
        if (dialog != null && dialog.isActive) {
            if (dialog.isOpening || dialog.isClosing) {
                dialog.update(); // Dialog.update()
            }
        }
        if (dialogs != null) {
            for (int i = 0; i < dialogs.length; i++) {
                if (dialogs[i].isActive) {
                    if (dialogs[i].isOpening || dialogs[i].isClosing) {
                        dialogs[i].update(); // Dialog.update()
                    }
                }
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
            if (isDrawCardCounting) {
                calculateDrawCardCounter();
            }
            if (isAfterDrawCardCounting) {
                calculateAfterDrawCardCounter();
            }
            if (isDiscardCardCounting) {
                calculateDiscardCardCounter();
            }
            if (isNextPlayerCounting) {
                calculateNextPlayerCounter();
            }
            if (isRestartRoundCounting) {
                calculateRestartRoundCounter();
            }
            if (isEndOfRoundCounting) {
                calculateEndOfRoundCounter();
            }
            if (isAfterEndOfRoundCounting) {
                calculateAfterEndOfRoundCounter();
            }
            if (isAfterEndOfGameCounting) {
                calculateAfterEndOfGameCounter();
            }
            if (isNewRoundCounting) {
                calculateNewRoundCounter();
            }
            if (isAfterNewRoundCounting) {
                calculateAfterNewRoundCounter();
            }
            if (isNewGameCounting) {
                calculateNewGameCounter();
            }
            if (isLayingOffCounting) {
                calculateLayingOffCounter();
            }
            if (isAfterLayingOffCounting) {
                calculateAfterLayingOffCounter();
            }
            if (isKnockCounting) {
                calculateKnockCounter();
            }
            if (isGinCounting) {
                calculateGinCounter();
            }
            if (isEndMessageCounting) {
                calculateEndMessageCounter();
            }
            if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting || isTutorial5Counting || isTutorial6Counting || isTutorial7Counting || isTutorial8Counting) {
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
                // the counter does not run during this step
                if (animX < (MainCanvas.WIDTH >> 2)) {
                    animX += step;
                    return;
                } else {
                    animStep = 1;
                    animX = 0;
                    animWidth = 0;
                    return;
                }

            case 1:
                if (animWidth < (MainCanvas.WIDTH >> 2)) {
                    animWidth += step;
                } else {
                    animStep = 2;
                }
                break;

            case 2:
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
            if (textShift < 4) {
                textShift = 0;
            }
        }
        if (preparedTextRulesScoring.getTextOffsetY() < 0) {
            textShift = 0;
            preparedTextRulesScoring.setTextOffsetY(0);
        }
    }

    public void paint(Graphics g) {
        isPainting = true;
        paintBg(g);
        statusBar.paint(g, xpTotal, rank);
        paintControlsBar(g);
        paintCards(g);
        paintScoreInfos(g);
        paintDealerChip(g);
        paintButtons(g);
        paintProfileButton(g);
        Particles.paint(g);
        paintDialogs(g);
        paintDialog(g);
        paintRulesScoringDialog(g);
        isPainting = false;
    }

    public void paintBg(Graphics g) {
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        g.drawImage(imgBgNew, 0, 0, 0);
        g.drawImage(imgControlsBarNew, 0, MainCanvas.HEIGHT, 6);
    }

    public void paintControlsBar(Graphics g) {
        sprIcons.setFrame(4);
        sprIcons.setPosition(rectControls.x, rectControls.y);
        sprIcons.paint(g);
    }

}
