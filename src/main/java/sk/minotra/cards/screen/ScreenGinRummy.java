/*
 * Plays two-player Gin Rummy between the human (player 0) and a computer rival (player 1) on an
 * lcdui canvas: dealing, the first-draw offer, drawing from stock or discard, discarding, knocking
 * or going gin, laying off, scoring each hand and ending the game once a player reaches 100
 * points. Each update() call first animates dialogs and sliding buttons, and only then ticks
 * whichever is...Counting flags are set. Every calculate...Counter() counts frames down and, on
 * reaching zero, calls the next game step, which either starts another counter or waits for a tap
 * handled by pointerPressed(). The hands live in flat arrays shared by all methods (CARDS,
 * ACTIVE_CARDS and MELDS, with maxCardsCount slots per player), and orderCards() rebuilds a
 * player's slots after every change so melds come first and deadwood after. paint() only reads
 * that state, while saveGame() and loadSavedGame() copy it to persistent storage and back, after
 * which initUpdates() restarts whatever step was pending.
 */
package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemGinRummy;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Resources;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.StatusBar;
import sk.minotra.cards.fx.SoundManager;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.RandomNum;
import sk.minotra.cards.util.Rectangle;

/**
 * Gin Rummy game screen.
 * Gin Rummy game screen: card comparison, deadwood counting, meld detection
 * and ordering of a player's hand.
 */
public class ScreenGinRummy implements IScreen {
    /**
     * rectBtn index 0 is the rules-and-scoring button, and indices 1 and 2 are the two action
     * slots. What a slot does depends on mode (see setButtonsText()), which is why several of
     * these names share one index.
     */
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

    /**
     * These are the values mode takes. knock() sets 6, layingOff() 7, gin() 8, endOfStock() 9,
     * endOfRound() 10 and endOfGame() 11, and the switches below compare mode against these plain
     * numbers.
     */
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
    /**
     * A card code is suit * 13 plus its rank position, where position 0 is the Ace and 12 the
     * King, so getSuit() is code / 13. For example, code 30 is suit 2, position 4, worth
     * DEADWOOD_POINTS[4] = 5. Each table lists one suit's codes in rank order and is searched to
     * turn a code back into its position.
     */
    public static final byte[] CARDS_ORDER_CLUBS = {13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
    public static final byte[] CARDS_ORDER_HEARTS = {26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38};
    public static final byte[] CARDS_ORDER_DIAMONDS = {39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51};

    // Deadwood points per rank: Ace 1, 2 to 10 their face value
    // 10 points for deadwood cards: Jack, Queen, King
    public static final byte[] DEADWOOD_POINTS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 10};

    // null value
    // Null value and card states.
    //control
    private byte INT_NULL = -128;
    /**
     * ACTIVE_CARDS holds ACTIVE or INACTIVE for each hand slot, and only ACTIVE slots are drawn or
     * counted. INT_NULL, just above, marks an empty entry in every card, meld and pile array. -128
     * fits a byte and is never a card code (0 to 51). getSuit(INT_NULL) is -9, which matches no
     * suit, so getDeadwoodPoints() gives an empty slot 0 points.
     */
    private byte ACTIVE = 1;
    private byte INACTIVE = 0;

    private int DARK_PURPLE = 7881125;

    Button btn;
    /*******************************  SIMPLE OBJECTS *******************************/
    // Main canvas.
    MainCanvas mainCanvas;
    // Status bar.
    StatusBar statusBar;
    Scoring scoring;
    Dialog rulesScoringDialog;
    Dialog dialog;
    Dialog[] dialogs;

    // Images
    Image imgBg;
    Image imgBgNew;
    // Resources.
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
    // Fonts.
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
    // Ordered cards.
    private byte[] ORDERED_CARDS;           // zoradene karty

    /**
     * These give the middle of the table and are set by initCardsPositions(). centerY lies halfway
     * between the rival's row and the human's row, and both piles are placed on it.
     */
    private int centerX;
    private int centerY;
    private int xpTotal;
    private int rank;
    // Position of text for scroller of rulesScoring.
    private int textShift;
    // Shadow offsets of cards.
    private int shadowShiftSmallX;
    private int shadowShiftSmallY;
    private int shadowShiftMediumX;
    private int shadowShiftMediumY;
    private int statusBarHeight;
    private int fontHeight;
    // Height of score info texts.
    private int scoreInfoHeight;
    private int controlsY;
    /**
     * step is how many pixels per frame the name-reveal animation moves (WIDTH / 24). startingStep
     * tracks the deal: 0 before cards are shown, 1 once they are dealt, 2 after the first discard
     * is turned up, 3 while the hand is played, and 4 while the next hand is prepared.
     * paintCards() draws only for 1 to 3, and paintButtons() only above 2.
     */
    private int step;
    private int startingStep;
    //operation variables
    private int nextScreen;
    // Selected button. (button on which onpointer is pressed)
    //選択されたボタン
    private int selectedButton;
    // Time for the animations
    private long lastTime;
    /**
     * time holds the milliseconds since initTime(). updateTime() moves each full 1,000,000 ms into
     * pomTime so the int stays small, and addTime() turns both into seconds.
     */
    private int time;
    private int pomTime;
    private int speed;
    private int dialogCenterY;
    /**
     * selectedCard is the card code the human picked while discarding, or INT_NULL.
     * selectedCardPosition keeps that card's slot so discardCard(int) can remove it.
     */
    private int selectedCard;

    // Rules and scoring dialog shown.
    boolean isRulesScoring;
    // Drawing from discard pile.
    boolean isDrawedFromDiscard;            // TRUE, ak PC chce polozit zobranu kartu z odhadzovacieho pola naspet na vrch
    boolean isPressed;
    boolean isPressedProfile;
    boolean isPainting;

    /**
     * These are the work arrays of the meld search, with one entry per hand slot holding the meld
     * id of that card, or INT_NULL. melds is the next free id and is advanced by both
     * findAllSets() and findAllRuns(), so set ids and run ids never collide within one search.
     */
    private int[] RUNS;                     // postupky (ich pocet na konci ruky)  
    private int[] SETS;                     // sety (ich pocet na konci ruky)
    private int melds;                      // aktualne vypocitane pocty vsetkych melds
    // Knocking mode
    boolean isKnock;
    boolean isLoser;
    // Current game mode.
    private int mode;
    // Points for this hand.
    private int handPoints;                 // aktualne vypocitane body ruky
    // Winner of last hand
    private int winner;
    // Loser of last hand
    private int loser;
    /**
     * These tutorial progress flags work like the other first... fields: 0 means the hint has not
     * been shown, 1 that it is showing, and 2 that it is done. A hint is offered only while its
     * flag is 0.
     */
    private int firstDrawCard;
    private int firstDiscardedCard;
    // True while the screen is loading.
    boolean isLoading;
    // Actually playing player
    private int actualPlayer;
    // Count of players.
    /** players parameters */
    private int players;
    // Current round.
    //ラウンドの数
    private int round;
    /**
     * These are per-player totals indexed by player, where 0 is the human: games won, hands won in
     * the current game, and points in the current game. initScores() clears HANDS and POINTS for a
     * new game, while GAMES is cleared only by initAllScores().
     */
    private int[] GAMES;                    // dosiahnute hry (pre vsetkych hracov)
    private int[] HANDS;                    // dosiahnute ruky (pre vsetkych hracov)
    private int[] POINTS;                   // dosiahnute body (pre vsetkych hracov)
    // All of the cards of all players.
    private byte[] CARDS;                   // karty z ruky (pre vsetkych hracov)
    /**
     * CARDS, just above, holds player p's hand in slots p * maxCardsCount up to p * maxCardsCount
     * + maxCardsCount - 1, and the last of those slots receives a drawn card. CARDS_SHIFTS holds
     * two x offsets per player, set by initCards(): index 2p is where the meld row starts and 2p +
     * 1 where the deadwood row starts, each chosen to centre its row.
     */
    private int[] CARDS_SHIFTS;             // posuny jednotlivych kariet hracov
    // Count of cards for each player.
    private byte[] CARDS_COUNT;             // pole objazdnosti kariet v jednotlivych poliach CARDS pre kazdeho hraca
    // Cards in draw pile.
    /** round parameters */
    private byte[] STOCK_PILE;              // pole dobieracich kariet
    // Cards in discard pile.
    private byte[] DISCARD_PILE;            // odhadzovacie pole
    // Laded off cards.
    private byte[] LAYDED_OFF_CARDS;        // pole s vylozenymi kartami (vsetkymi, nie len tymi pripadnymi vylozenymi)
    // Meld of each card of all players.
    private byte[] MELDS;                   // kombinacie (pre vsetkych hracov)
    // Counter of melds for each player.
    private byte[] MELDS_COUNT;             // pole objazdnosti kombinacii v jednotlivych poliach MELDS pre kazdeho hraca
    // Knocker's melds.
    private byte[] KNOCKERS_MELDS;          // pole s meldami kariet hraca, ktory knockoval
    // Knocker's melded cards.
    private byte[] KNOCKERS_MELDED_CARDS;   // melde karty pre hraca, ktory zaklopkoval, aby sa stralo vysvietenie jeho kariet z melde (pri animacii)
    // Deadwood of each player after laying off.
    private int[] DEADWOODS;

    /**
     * These rectangle arrays are indexed like CARDS. rectCards holds the in-play hand positions,
     * while rectMelds and rectDeadwoods hold the two face-up rows used once a hand is knocked or
     * ginned.
     */
    private Rectangle rectControls;
    private Rectangle rectScoreInfos[];
    private Rectangle rectDeadwoods[];
    private Rectangle rectMelds[];
    private Rectangle rectCards[];
    private Rectangle rectStockPile;
    private Rectangle rectDiscardPile;
    private int selectedCardPosition;
    // Profile button.
    private Rectangle rectProfileBtn;
    // Button areas.
    private Rectangle rectBtn[];
    // Area of the rules and scoring text.
    private Rectangle rectPreparedTextRulesScoring;
    private Rectangle rectPreparedText;
    private PreparedText preparedText;
    private PreparedText preparedTextRulesScoring;
    //終了メッセージのテキスト
    private PreparedText preparedTextEndMessage;
    private int endMessageCounter;
    boolean isEndMessageCounting;           // pocitadlo pri zobrazovani endMessage
    //終了メッセージのテキスト領域
    private Rectangle rectEndMessage;
    /**
     * endMessage is an index into WIN_TEXTS or LOSE_TEXTS picked by selectEndMessage(), or
     * INT_NULL while no end message is due. While it is INT_NULL and no message is counting,
     * paintDialog() shows the hand result instead.
     */
    private int endMessage;                 // pocitadlo pre text v endMessage-i (ako pocitadlo na ukazovanie jednotlivych bodov)

    // Counters
    boolean isStartDealingCounting;         // pocitadlo rozdavania hraca aj protihraca
    /**
     * Each pending step below has a flag and a frame counter. The init...Counter() method sets
     * both, and update() keeps calling the matching calculate...Counter() until the count reaches
     * 0.
     */
    private int startDealingCounter;

    boolean isAfterDealingCounting;         // pocitadlo po rozdani
    private int afterDealingCounter;

    private int layingOffCounter;
    boolean isLayingOffCounting;            // pocitadlo pre vylozovanie kariet

    private int afterLayingOffCounter;
    boolean isAfterLayingOffCounting;       // pocitadlo po vylozeni kariet

    boolean isDrawCardCounting;             // pocitadlo pre tahanie karty 
    private int drawCardCounter;
    /**
     * drawedCard is the code of the card just drawn, or INT_NULL. paintCards() raises it during
     * the after-draw pause, and when isDrawedFromDiscard is set, neither the human nor
     * discardCard() may throw it back in the same turn.
     */
    private int drawedCard;                 // pozicia v ruke, kam sa vlozi dobrata karta pri animacii tahania karty

    boolean isAfterDrawCardCounting;        // pocitadlo po tahani karty
    private int afterDrawCardCounter;

    boolean isDiscardCardCounting;          // pocitadlo pre odhadzovanie karty
    private int discardCardCounter;

    boolean isKnockCounting;                // pocitadlo pre zaklopkovanie
    private int knockCounter;

    boolean isGinCounting;                  // pocitadlo pre Gin-ovanie
    private int ginCounter;

    boolean isNewRoundCounting;             // pre vytvorenie dialogu
    private int newRoundCounter;

    boolean isAfterNewRoundCounting;        // pocitadlo po novom kole
    private int afterNewRoundCounter;

    boolean isNewGameCounting;              // pre vytvorenie dialogu
    private int newGameCounter;

    boolean isEndOfRoundCounting;           // pocitadlo na konci kola
    private int endOfRoundCounter;

    boolean isRestartRoundCounting;         // pocitadlo restartu kola
    private int restartRoundCounter;

    boolean isAfterEndOfRoundCounting;      // pocitadlo po konci kola
    private int afterEndOfRoundCounter;

    boolean isAfterEndOfGameCounting;       // pocitadlo po konci hry (pauza v priebehu rozdelovania bodov)
    private int afterEndOfGameCounter;
    boolean isNextPlayerCounting;           // pocitadlo po vymeneni hracov
    private int nextPlayerCounter;

    boolean isTutorial1Counting;            // pocitadlo tutorialu 1 (na zaciatku hry pred vlastnym rozdanim)
    boolean isTutorial2Counting;            // pocitadlo tutorialu 2 (po vlastnom rozdani)
    boolean isTutorial3Counting;
    boolean isTutorial4Counting;
    boolean isTutorial5Counting;
    boolean isTutorial6Counting;
    boolean isTutorial7Counting;
    boolean isTutorial8Counting;            // pocitadlo tutorialu 8 (pred vysypanim kariet)
    /**
     * tutorialCounter serves all eight isTutorial flags. initTutorialCounter() sets it to 300
     * frames, and calculateTutorialCounter() decides which step follows.
     */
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
    // Array with texts on the buttons
    private String[] buttonsText;
    // Rules and scoring text.
    private String rulesScoringText;

    private String passText;

    private String passedText;
    private String setOfText;
    private String runOfText;
    private String newGameText;
    // Deadwood
    private String deadwoodText;
    // status of cards
    //有効なカードのフラグ
    // aktivne karty (prekladaju sa)
    private byte ACTIVE_CARDS[];
    // All 52 cards.
    // vsetky karty (spolu pre vsetkych hracov)
    private byte ALL_CARDS[];
    private int animStep;
    private int animX;
    private int animWidth;
    private int animCounter;

    private String playerText;
    private String rivalText;
    // Texts.
    private String pointText;
    //text
    private String newHandText;
    /**
     * buttonsWidth is the width of twelve zero digits in the purple font, and buttonsWidthSpace is
     * the width of three spaces. initFonts() sets both, and button sizes and label fitting are
     * derived from them.
     */
    private int buttonsWidth;
    private int buttonsWidthSpace;
    //カーソル位置
    private int cursorPosition;
    // Scroller width;
    private int scrollerWidth;
    // Quitting counter, set to 1 when switching screens.
    private int quitCounter;

    // Winner, Loser
    private String loserText;
    private String winnerText;

    // Waiting for player.
    boolean isWaitingForPlayer;             // TRUE, ak cakame na hraca, aby potvrdil jednu z akcii (rozdavanie, potvrdenie novej hry, potvrdenie novej ruky, atd)
    // Tutorial flags.
    private int firstPlayerDealer;
    /**
     * These are player indices. nextDealerAndLeader() moves the dealer on and gives the lead,
     * meaning the first-draw offer, to the player after the dealer.
     */
    private int dealer;
    private int firstRivalDealer;
    // Count of knocker's melded cards on laying off.
    private int knockersMeldsCounter;       // pribudajuce karty komb. hraca, ktory zaklopkol
    // Max count of cards of one player.
    //カードの最大数
    private int maxCardsCount;
    // Pile counters.
    private int discardPileCounter;         // pocitadlo kariet v odhadzovacom poli
    /**
     * These count the cards in STOCK_PILE and in DISCARD_PILE (just above). The top card of either
     * pile sits at index counter - 1, so taking a card decrements first, and adding one writes
     * first and then increments.
     */
    private int stockPileCounter;           // pocitadlo kariet v zasobniku
    private int firstReceivedCard;
    private String discardText;
    private String takeDiscardText;
    private String takeStockText;

    private String knockText;
    private String ginText;

    // Win, Lose
    private String losesText;
    private String winsText;
    // スライドアウト後のボタンのX座標
    private int rectBtnOutX;
    // スライドイン後のボタンのX座標
    private int rectBtnInX;
    private int rectRulesScoringBtnInX;
    //スライドアウト後のコントロールバーのX座標
    private int controlsX2Out;
    //スライドイン後のコントロールバーのX座標
    private int controlsX2In;
    // ボタンのスライドイン中
    boolean isSlidingIn;
    // ボタンのスライドアウト中
    boolean isSlidingOut;
    // Transition between screens.
    // コントロールバー全体のスライドイン中
    boolean isSlidingAllIn;
    // コントロールバー全体のスライドアウト中
    boolean isSlidingAllOut;
    // Selected index in ORDERED_CARDS.
    private int orderedCardsPointer;        // aktualne vyplnena pozicia v poli usporiadanych kariet
    private int firstSubmitMelds;
    private String winsHandText;
    private int[] BUTTONS_Y;

    private int leader;
    // Count of knocker's laded off cards.
    private int laydedOffCardsCounter;      // pocitadlo vylozenych kariet (pri animacii vykladania)
    // Names
    // Texts shown on winning.
    String[] WIN_TEXTS;
    // Texts shown on losing.
    String[] LOSE_TEXTS;
	/**
	 * This is the rules button plus two action slots. Modes 9 to 11 offer a single action, so
	 * painting and sliding use one fewer in those modes.
	 */
	private static final int BUTTONS_MAX_COUNT = 3;
	/**
	 * paintCards() draws only while startingStep is above 0 and below this value.
	 */
	private static final int CARDS_PART_COUNT = 4;

/******************************* CONSTANTS *******************************/
	// Game modes.
	private final static int STARTING_GRAPHIC_MODE = 0;  // Game started.
	/**
	 * These equal the mode values 0, 7 and 8 set by initAll(), layingOff() and gin().
	 */
	private final static int LAYING_OFF_MODE = 7;        // Laying off after a knock.
	private final static int GIN_OR_KNOCK_MODE = 8;      // Gin.

    /**
     * The constructor sets only values that need no resources; images, fonts, layout and game
     * state are built later in beforeShow(). isSlidingAllIn starts true, so the controls bar
     * slides in first.
     */
    public ScreenGinRummy(MainCanvas m) {
        mainCanvas = m;
        // This is the controls-bar slide speed per frame, for example 12 pixels on a
        // 480-pixel-wide screen.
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

    /**
     * Each call first animates whichever dialogs are opening or closing. Then only one kind of
     * slide runs, checked in the order whole bar in, whole bar out, buttons in, buttons out. The
     * game counters tick only when none of these slides is running, so the hand never moves on
     * while controls are moving. Several counters can tick in one call. The name animation, play
     * time and particles advance on every call, and a repaint is requested unless paint() is
     * running.
     */
    public void update(long lastRunLenght) {
        if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
            if (rulesScoringDialog.isOpening || rulesScoringDialog.isClosing) {
                rulesScoringDialog.update(); // Dialog
            }
            // The rules text scrolls only once its dialog is fully open.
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

    /**
     * Restarts the name-reveal animation, a clip window that paintScoreInfos() lays over the
     * active player's name.
     */
    public void initAnimation() {
        animStep = 0;
        animX = 0;
        animWidth = MainCanvas.WIDTH >> 1;
        animCounter = 0;
    }

    /**
     * In step 0 the window's left edge moves right by step per frame until it passes a quarter of
     * the width; these frames are not counted. In step 1 the window restarts at the left and
     * widens by step per frame up to a quarter width, and step 2 holds it there. After 30 frames
     * counted in steps 1 and 2, everything starts over. On a 480-wide screen step is 20, and each
     * moving phase takes about six frames.
     */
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

    /**
     * Applies the scroll momentum in textShift to the rules text. Each call moves the text by
     * textShift and then removes a third of it, stopping once it falls below 4 pixels. For
     * example, a drag of 30 moves the text 30, 20, 14, 10, 7, 5 and then 4 pixels over seven
     * frames. Moves toward the end of the text are clamped, and the offset is never left below 0.
     */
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
            // A text shorter than its box gets a limit of 0, so it cannot scroll at all.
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

    /**
     * The drawing order sets the layering: table, status bar, controls, cards, score bars, dealer
     * chip, buttons, particles, and finally the three dialog layers. isPainting stops update()
     * from requesting another repaint while this method runs.
     */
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

    /**
     * imgBgNew and imgControlsBarNew are tiled images built once in initGraphics(), so each frame
     * needs only two image draws here.
     */
    public void paintBg(Graphics g) {
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        g.drawImage(imgBgNew, 0, 0, 0);
        g.drawImage(imgControlsBarNew, 0, MainCanvas.HEIGHT, 6);
    }

    /**
     * rectControls.x slides between controlsX2Out and controlsX2In, which moves this icon on and
     * off the screen.
     */
    public void paintControlsBar(Graphics g) {
        sprIcons.setFrame(4);
        sprIcons.setPosition(rectControls.x, rectControls.y);
        sprIcons.paint(g);
    }


	/**
	 * Draws nothing until dealing has started (startingStep 1 to 3). After a knock, a gin or the
	 * end of a hand (modes 6, 7, 8, 10 and 11), both players' hands are shown face up as a meld
	 * row above or below a deadwood row. Otherwise the human's hand is shown face up, the rival's
	 * face down, and both piles are drawn as slightly offset stacks.
	 */
	public void paintCards(Graphics g) {
		if (0 < startingStep && startingStep < CARDS_PART_COUNT) {
			int i, j;

			switch (mode) {
				case 6:
				case 7:
				case 8:
				case 10:
				case 11: {
					// firstCardWidth is the horizontal step between the first two slots, i.e. the
					// visible part of an overlapped card, and lastCardWidth is a full card. A meld
					// with id m is pushed right by m times (lastCardWidth - firstCardWidth +
					// spaceX), where spaceX is about 3/16 of a card, which opens a gap between
					// melds. For example, a 48-pixel card with a 30-pixel step gives spaceX 9, so
					// each later meld starts 27 pixels further right.
					int firstCardWidth = rectMelds[1].x - rectMelds[0].x;
					int lastCardWidth = rectMelds[0].width;
					int spaceX = (rectMelds[0].width >> 3)
							+ (rectMelds[0].width >> 4);
					int deadwoodCounter;

					// Deadwood
					for (i = 0; i < players; i++) {
						deadwoodCounter = 0;

						for (j = 0; j < maxCardsCount; j++) {
							int k = (maxCardsCount * i) + j;

							if ((ACTIVE_CARDS[k] == ACTIVE)
									&& (MELDS[k] == INT_NULL)) {
								boolean isLayded = false;

								// Only while laying off (mode 7) do deadwood cards found in
								// LAYDED_OFF_CARDS get a glow, which marks the cards that went
								// onto the knocker's melds.
								if (mode == 7) {
									for (int m = 0; m < laydedOffCardsCounter; m++) {
										if (LAYDED_OFF_CARDS[m] == CARDS[k]) {
											isLayded = true;
											break;
										}
									}
								}

								// Shadow
								int x = CARDS_SHIFTS[(i * 2) + 1]
										+ (deadwoodCounter * firstCardWidth)
										+ shadowShiftSmallX;
								int y = rectDeadwoods[k].y + shadowShiftSmallY;

								// Deadwood cards are packed one firstCardWidth apart from the
								// row's centred start, counting only the cards actually drawn, so
								// melded or empty slots leave no holes. The y position comes from
								// rectDeadwoods by slot.
								g
								.drawImage(imgCardShadowSmall, x, y,
										Graphics.TOP | Graphics.LEFT);

								// Card
								sprCardsSmall.setFrame(CARDS[k]);
								sprCardsSmall
								.setPosition(
										CARDS_SHIFTS[(i * 2) + 1]
												+ (deadwoodCounter * firstCardWidth),
										rectDeadwoods[k].y);
								sprCardsSmall.paint(g);

								if (isLayded) {
									int pomX = CARDS_SHIFTS[(i * 2) + 1]
											+ (deadwoodCounter * firstCardWidth)
											+ (sprCardsSmall.getWidth() >> 1)
											- (imgCardGlowSmall.getWidth() >> 1);
									int pomY = rectDeadwoods[k].getCenterY()
											- (imgCardGlowSmall.getHeight() >> 1);

									g
									.drawImage(imgCardGlowSmall, pomX,
											pomY,
											Graphics.TOP | Graphics.LEFT);
								}

								deadwoodCounter++;
							}
						}
					}

					// Melds
					for (i = 0; i < players; i++) {
						int meldsCounter = 0;

						for (j = 0; j < maxCardsCount; j++) {
							int k = (maxCardsCount * i) + j;

							if ((ACTIVE_CARDS[k] == ACTIVE)
									&& (MELDS[k] != INT_NULL)) {
								// Shadow
								g
								.drawImage(
										imgCardShadowSmall,
										CARDS_SHIFTS[(i * 2)]
												+ (meldsCounter * firstCardWidth)
												+ ((lastCardWidth
														- firstCardWidth + spaceX) * MELDS[k])
														+ shadowShiftSmallX,
														rectMelds[k].y + shadowShiftSmallY,
														Graphics.TOP | Graphics.LEFT);

								// Card
								sprCardsSmall.setFrame(CARDS[k]);
								sprCardsSmall
								.setPosition(
										CARDS_SHIFTS[(i * 2)]
												+ (meldsCounter * firstCardWidth)
												+ ((lastCardWidth
														- firstCardWidth + spaceX) * MELDS[k]),
														rectMelds[k].y);
								sprCardsSmall.paint(g);
								meldsCounter++;
							}
						}
					}

					break;
				}

				default: {
					// Player's hand
					for (i = 0; i < maxCardsCount; i++) {
						if (ACTIVE_CARDS[i] == ACTIVE) {
							boolean isSelected = false;
							boolean isHighlighted = false;

							// A card is lifted by a quarter of its height and lit when it is the
							// human's current pick while input is awaited, or when it is the card
							// just drawn during the after-draw pause.
							if ((isWaitingForPlayer)
									&& (selectedCard != INT_NULL)
									&& (selectedCard == CARDS[i])) {
								isSelected = true;
								isHighlighted = true;
							}

							if (isAfterDrawCardCounting
									&& (CARDS[i] == drawedCard)) {
								isSelected = true;
								isHighlighted = true;
							}

							sprCardsSmall.setFrame(CARDS[i]);

							if (isSelected) {
								// Shadow
								int x = rectCards[i].x
										+ shadowShiftSmallX;
								int y = rectCards[i].y
										+ shadowShiftSmallY
										- (rectCards[i].height >> 2);

								g
								.drawImage(imgCardShadowSmall, x, y,
										Graphics.TOP | Graphics.LEFT);

								// Card
								sprCardsSmall
								.setPosition(
										rectCards[i].x,
										rectCards[i].y
												- (rectCards[i].height >> 2));
								sprCardsSmall.paint(g);

								if (isHighlighted) {
									// Glow
									int pomX = rectCards[i].getCenterX()
											- (imgCardBlueSmall.getWidth() >> 1);
									int pomY = rectCards[i].getCenterY()
											- (imgCardBlueSmall.getHeight() >> 1)
											- (rectCards[i].height >> 2);

									g.drawImage(imgCardBlueSmall, pomX,
											pomY,
											Graphics.TOP | Graphics.LEFT);
								}
							}
							else {
								// Shadow
								g
								.drawImage(imgCardShadowSmall,
										rectCards[i].x
												+ shadowShiftSmallX,
												rectCards[i].y
														+ shadowShiftSmallY,
														Graphics.TOP | Graphics.LEFT);

								// Card
								sprCardsSmall.setPosition(rectCards[i].x,
										rectCards[i].y);
								sprCardsSmall.paint(g);
							}
						}
					}

					// Other players
					for (i = maxCardsCount; i < (players * maxCardsCount); i++) {
						// The rival's cards stay face down in this view, using the card back
						// chosen by season.
						if (ACTIVE_CARDS[i] == ACTIVE) {
							// Shadow
							g.drawImage(imgCardShadowSmall,
									rectCards[i].x + shadowShiftSmallX,
									rectCards[i].y + shadowShiftSmallY,
									Graphics.TOP | Graphics.LEFT);

							// Cardback
							sprCardbacksSmall.setFrame(season);
							sprCardbacksSmall.setPosition(rectCards[i].x,
									rectCards[i].y);
							sprCardbacksSmall.paint(g);
						}
					}

					// Discard Pile
					if (discardPileCounter > 0) {
						// Shadow
						g.drawImage(imgCardShadowMedium, rectDiscardPile.x
								+ shadowShiftMediumX, rectDiscardPile.y
								+ shadowShiftMediumY, Graphics.TOP
								| Graphics.LEFT);

						// Each deeper card is offset up and left by (size * i) >> 7, roughly 1/128
						// of a card per card, so a thicker pile looks taller. For example, a
						// 64-pixel card at i = 10 moves 5 pixels.
						for (i = 0; i < discardPileCounter; i++) {
							sprCardsMedium.setFrame(DISCARD_PILE[i]);
							sprCardsMedium
							.setPosition(rectDiscardPile.x
									- (((sprCardsMedium.getWidth())
											* i) >> 7),
											rectDiscardPile.y
											- (((sprCardsMedium.getHeight())
													* i) >> 7));
							sprCardsMedium.paint(g);
						}
					}

					// Stock Pile
					if (stockPileCounter > 0) {
						// Shadow
						g.drawImage(imgCardShadowMedium, rectStockPile.x
								+ shadowShiftMediumX, rectStockPile.y
								+ shadowShiftMediumY, Graphics.TOP
								| Graphics.LEFT);

						for (i = 0; i < stockPileCounter; i++) {
							sprCardbacksMedium.setFrame(season);
							sprCardbacksMedium
							.setPosition(rectStockPile.x
									- (((sprCardbacksMedium
											.getWidth()) * i) >> 7),
											rectStockPile.y
											- (((sprCardbacksMedium
													.getHeight()) * i) >> 7));
							sprCardbacksMedium.paint(g);
						}
					}

					break;
				}
				// default
			}
			// mode
		}
	}

	/**
	 * Draws one bar per player: a white rounded frame, a coloured middle holding games, points and
	 * hands, and the player's name in the left part.
	 */
	public void paintScoreInfos(Graphics g) {
		int shiftY = 0;
		if (fontHeight == 12) {
			shiftY = 1;
		}
		// This is the width reserved for the name: a quarter of the screen minus a thirty-second,
		// for example 120 - 15 = 105 on a 480-wide screen.
		int nameWidth = (MainCanvas.WIDTH >> 2) - (MainCanvas.WIDTH >> 5);
		int rectX = rectScoreInfos[0].x + nameWidth;

		// Player
		g.setColor(0xffffff);
		g.fillRoundRect(rectScoreInfos[0].x,
				rectScoreInfos[0].y, rectScoreInfos[0].width,
				rectScoreInfos[0].height, 10, 10);
		g.setColor(0x7841A5);
		g.fillRoundRect(rectX, rectScoreInfos[0].y + 1,
				rectScoreInfos[0].width - (nameWidth << 1),
				rectScoreInfos[0].height - 2, 0, 0);
		g.fillRoundRect(rectX, rectScoreInfos[0].y + 1,
				rectScoreInfos[0].width - nameWidth - 1,
				rectScoreInfos[0].height - 2, 10, 10);

		int x = rectScoreInfos[0].x + (nameWidth >> 1);

		// Player Name Animation
		if ((actualPlayer == 0)
				&& ((mode == 1) || (mode == 2) || (mode == 4) || (mode == 3)
						|| (mode == 5))) {
			// During turn modes 1 to 5, the active player's name is clipped to the animation
			// window from updateAnimation(). The full clip is restored right after drawing.
			g.setClip(rectScoreInfos[0].x + animX, 0,
					rectScoreInfos[0].x + animWidth, MainCanvas.HEIGHT);
		}
		fontPurple.drawString(g, playerText.toCharArray(), x,
				rectScoreInfos[0].getCenterY() - (fontHeight >> 1)
				+ shiftY, 80);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		// The short labels are used under the same condition that makes initTexts() load them: a
		// narrow screen in a language other than English.
		if ((Resources.langCode != "en") && (MainCanvas.WIDTH < 640)) {
			fontWhite.drawString(g,
					(gamesShortcutText + ": " + GAMES[0] + "  "
							+ pointsShortcutText + ": " + POINTS[0]
									+ "  " + handsShortcutText + ": " + HANDS[0])
									.toCharArray(),
									rectScoreInfos[0].getCenterX() + (nameWidth >> 1),
									rectScoreInfos[0].getCenterY() - (fontHeight >> 1)
									+ shiftY, 80);
		}
		else {
			fontWhite.drawString(g,
					(gamesText + ": " + GAMES[0] + "  " + pointsText
							+ ": " + POINTS[0] + "  " + handsText
							+ ": " + HANDS[0]).toCharArray(),
							rectScoreInfos[0].getCenterX()
							+ (nameWidth >> 1),
							rectScoreInfos[0].getCenterY()
							- (fontHeight >> 1) + shiftY, 80);
		}

		// Rival
		g.setColor(0xffffff);
		g.fillRoundRect(rectScoreInfos[1].x,
				rectScoreInfos[1].y, rectScoreInfos[1].width,
				rectScoreInfos[1].height, 10, 10);
		g.setColor(0xFE970D);
		g.fillRoundRect(rectScoreInfos[1].x + nameWidth,
				rectScoreInfos[1].y + 1,
				rectScoreInfos[1].width - (nameWidth << 1),
				rectScoreInfos[1].height - 2, 0, 0);
		g.fillRoundRect(rectScoreInfos[1].x + nameWidth,
				rectScoreInfos[1].y + 1,
				rectScoreInfos[1].width - nameWidth - 1,
				rectScoreInfos[1].height - 2, 10, 10);

		// Rival Name Animation
		if ((actualPlayer == 1)
				&& ((mode == 1) || (mode == 2) || (mode == 4) || (mode == 3)
						|| (mode == 5))) {
			g.setClip(rectScoreInfos[1].x + animX, 0,
					rectScoreInfos[1].x + animWidth, MainCanvas.HEIGHT);
		}
		x = rectScoreInfos[1].x + (nameWidth >> 1);
		fontRed.drawString(g, rivalText.toCharArray(), x,
				rectScoreInfos[1].getCenterY() - (fontHeight >> 1)
				+ shiftY, 80);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		if ((Resources.langCode != "en") && (MainCanvas.WIDTH < 640)) {
			fontWhite.drawString(g,
					(gamesShortcutText + ": " + GAMES[1] + "  "
							+ pointsShortcutText + ": " + POINTS[1]
									+ "  " + handsShortcutText + ": " + HANDS[1])
									.toCharArray(),
									rectScoreInfos[1].getCenterX() + (nameWidth >> 1),
									rectScoreInfos[1].getCenterY() - (fontHeight >> 1)
									+ shiftY, 80);
		}
		else {
			fontWhite.drawString(g,
					(gamesText + ": " + GAMES[1] + "  " + pointsText
							+ ": " + POINTS[1] + "  " + handsText
							+ ": " + HANDS[1]).toCharArray(),
							rectScoreInfos[1].getCenterX() + (nameWidth >> 1),
							rectScoreInfos[1].getCenterY() - (fontHeight >> 1)
							+ shiftY, 80);
		}
	}

	/**
	 * The dealer chip shows only while a hand is being dealt or played, and is hidden from the
	 * knock (mode 6) onward. It sits above the human's bar or below the rival's, overlapping the
	 * bar by 1/8 of the chip's height.
	 */
	public void paintDealerChip(Graphics g) {
		switch (mode) {
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11: {
				break;
			}

			default: {
				int x = rectScoreInfos[dealer].x + 1;
				int y = 0;
				int height = imgDealer.getHeight();

				switch (dealer) {
					case 0: {
						y = rectScoreInfos[dealer].y - height
								+ (height >> 3);
						break;
					}

					case 1: {
						y = rectScoreInfos[dealer].getBottom()
								- (height >> 3);
						break;
					}
				}

				g.drawImage(imgDealer, x, y, Graphics.TOP | Graphics.LEFT);

				break;
			}
			// default
		}
		// mode
	}

	/**
	 * Picks the space at which a button label is split into two lines. It starts at the last
	 * space; while the text before that space is still wider than the button's text area and
	 * contains another space, it moves back to that earlier space, at most three times.
	 * paintButtons() calls it only for labels that contain a space.
	 */
	public int getIndex(String s) {
		int width = buttonsWidth - buttonsWidthSpace;
		int index = s.lastIndexOf(' ');
		String pomS = s.substring(0, index);

		if ((fontWhite.stringWidth(pomS.toCharArray()) > width)
				&& (pomS.lastIndexOf(' ') >= 0)) {
			index = pomS.lastIndexOf(' ');
			pomS = pomS.substring(0, index);

			if ((fontWhite.stringWidth(pomS.toCharArray()) > width)
					&& (pomS.lastIndexOf(' ') >= 0)) {
				index = pomS.lastIndexOf(' ');
				pomS = pomS.substring(0, index);

				if ((fontWhite.stringWidth(pomS.toCharArray()) > width)
						&& (pomS.lastIndexOf(' ') >= 0)) {
					index = pomS.lastIndexOf(' ');
				}
			}
		}

		return index;
	}

	/**
	 * The rules button looks selected only when selectedButton is 0 and either no input is awaited
	 * or a press other than the profile press is held.
	 */
	public void paintRulesScoringButton(Graphics g) {
		boolean isSelected = false;

		// Selected only while not waiting for the player or while pressed.
		if ((!isWaitingForPlayer) || (isPressed && !isPressedProfile)) {
			if (selectedButton == 0) {
				isSelected = true;
			}
		}

		if (isSelected) {
			g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x,
					rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(imgRulesScoringBtn, rectBtn[0].x,
					rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws the rules button and the action slots for the current mode, fitting each label to its
	 * button. A label that fits goes on one line, a wider phrase is split over two lines, and a
	 * wider single word widens every button.
	 */
	public void paintButtons(Graphics g) {
		// Nothing is drawn while both buttons are past the right edge, or before the first discard
		// is turned up.
		if (((rectBtn[0].x > MainCanvas.WIDTH)
				&& (rectBtn[1].x > MainCanvas.WIDTH)) || (startingStep <= 2)) {
			return;
		}

		paintRulesScoringButton(g);

		int buttonsCount = BUTTONS_MAX_COUNT;

		switch (mode) {
			case 9:
			case 10:
			case 11: {
				buttonsCount = BUTTONS_MAX_COUNT - 1;
				break;
			}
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

		// Get buttons text type
		int width = 0;
		boolean isWide = false;

		// Index 0 is skipped because the rules button is an image. For a too-wide label, pomWidth
		// is the text width plus three quarters of buttonsWidthSpace, and the largest such value
		// across slots becomes width, which widens all buttons alike.
		for (i = 1; i < buttonsCount; i++) {
			if (fontRed.stringWidth(buttonsText[i].toCharArray()) > (buttonsWidth -
					buttonsWidthSpace)) {
				int pomWidth;

				if (buttonsText[i].indexOf(" ") < 0) {
					pomWidth = fontRed.stringWidth(buttonsText[i].toCharArray())
							+ buttonsWidthSpace - (buttonsWidthSpace >> 2);

					if (pomWidth > width) {
						width = pomWidth;
						isWide = true;
					}
				}
				else {
					int index = getIndex(buttonsText[i]);
					s1[i] = buttonsText[i].substring(0, index);
					s2[i] = buttonsText[i].substring(index + 1, buttonsText[i]
							.length());

					if (fontRed.stringWidth(s1[i].toCharArray()) > (buttonsWidth -
							buttonsWidthSpace)) {
						pomWidth = fontRed.stringWidth(s1[i].toCharArray())
								+ buttonsWidthSpace - (buttonsWidthSpace >> 2);

						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					}

					if (fontRed.stringWidth(s2[i].toCharArray()) > (buttonsWidth -
							buttonsWidthSpace)) {
						pomWidth = fontRed.stringWidth(s2[i].toCharArray())
								+ buttonsWidthSpace - (buttonsWidthSpace >> 2);

						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					}

					type[i] = 1;
				}
			}
		}

		// Draw buttons
		for (i = 1; i < buttonsCount; i++) {
			int x = rectBtn[i].x;

			if (isWide) {
				x -= (width - buttonsWidth);
			}

			boolean active = true;

			// In discard mode (4), the Discard slot is greyed while the human has no card picked.
			// While no input is awaited, it is greyed unless it is the selected slot. The Knock
			// slot is greyed unless afterDrawCard() set isKnock.
			switch (mode) {
				case 4: {
					if (isWaitingForPlayer) {
						if ((i == 1) && (selectedCard == INT_NULL)) {
							active = false;
						}
					}
					else {
						if ((i == 1) && (i != selectedButton)) {
							active = false;
						}
					}

					if ((i == 2) && (!isKnock)) {
						active = false;
					}
					break;
				}
			}

			boolean isSelected = false;

			if (i == selectedButton) {
				if ((!isWaitingForPlayer) || (isPressed && !isPressedProfile)) {
					isSelected = true;
				}
			}

			// The last argument of btn.paint() picks one of four looks, based on the selected and
			// active flags.
			if (isSelected) {
				if (active) {
					btn.paint(g, x, rectBtn[i].y, 1);
				}
				else {
					btn.paint(g, x, rectBtn[i].y, 3);
				}
			}
			else {
				if (active) {
					btn.paint(g, x, rectBtn[i].y, 0);
				}
				else {
					btn.paint(g, x, rectBtn[i].y, 2);
				}
			}

			// Labels are right-aligned half a button width left of the slot's right edge, with a
			// trailing space as padding. A two-line label puts its halves a quarter of the height
			// above and below the centre.
			x = rectBtn[i].getRight() - (buttonsWidth >> 1);

			switch (type[i]) {
				case 1: {
					int y1 = rectBtn[i].getCenterY() - (rectBtn[i].height >> 2)
							- (fontHeight >> 1) + 1;
					int y2 = rectBtn[i].getCenterY() + (rectBtn[i].height >> 2)
							- (fontHeight >> 1) - 1;

					// With a 9-pixel font on a button under 18 pixels tall, the two lines are
					// moved one pixel further apart each.
					if ((fontHeight == 9) && (sprBtn.getHeight() < 18)) {
						y1 -= 1;
						y2 += 1;
					}

					fontRed.drawString(g, (s1[i] + " ").toCharArray(), x, y1,
							Graphics.RIGHT | Graphics.TOP);
					fontRed.drawString(g, (s2[i] + " ").toCharArray(), x, y2,
							Graphics.RIGHT | Graphics.TOP);

					break;
				}

				default: {
					fontRed.drawString(g, (buttonsText[i] + " ")
							.toCharArray(), x, rectBtn[i].getCenterY()
							- (fontHeight >> 1), Graphics.RIGHT
							| Graphics.TOP);

					break;
				}
			}
		}
	}

	/**
	 * Shows the pressed image only while a press that started on the profile button is still held.
	 */
	public void paintProfileButton(Graphics g) {
		int x = rectProfileBtn.x;
		int y = rectProfileBtn.y;

		if (isPressed && isPressedProfile) {
			g.drawImage(imgProfileSelected, x, y, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(imgProfile, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Walks dialogs in the order initCards() built them: for each player, one deadwood label and
	 * then one label per meld id. pointer advances even for entries that are skipped, so each
	 * label stays paired with its dialog. A row with no cards, such as the deadwood after a gin,
	 * keeps its label hidden.
	 */
	public void paintDialogs(Graphics g) {
		if (dialogs != null) {
			int shiftY = 0;

			if (fontHeight == 12) {
				shiftY = 1;
			}

			int pointer = 0;

			for (int i = 0; i < players; i++) {
				if ((dialogs[pointer].isActive)
						&& (getDeadwoodSize(i) > 0)) {
					dialogs[pointer].paint(g);

					fontWhite.drawString(g, labels[pointer].toCharArray(),
							dialogs[pointer].getCenterX(),
							dialogs[pointer].getCenterY() - (fontHeight >> 1)
							+ shiftY, 80);
				}

				pointer++;

				for (int j = 0; j < MELDS_COUNT[i]; j++) {
					if ((dialogs[pointer].isActive)
							&& (getMeldSize(i, j) > 0)) {
						dialogs[pointer].paint(g);

						fontWhite.drawString(g,
								labels[pointer].toCharArray(), dialogs[pointer]
										.getCenterX(), dialogs[pointer].getCenterY()
										- (fontHeight >> 1) + shiftY, 80);
					}

					pointer++;
				}
			}
		}
	}

	
	/**
	 * Draws the central dialog's content according to mode. In the first-draw phase it shows the
	 * passing player's name and the passed text; at game end, the winner and loser lines; at hand
	 * end, the winner and the hand points until an end message is prepared; otherwise, the knock
	 * or gin text. In mode 1 and in the default branch, a running tutorial's wrapped text replaces
	 * these.
	 */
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
					// Spanish text gets a leading inverted exclamation mark.
					fontWhite.drawString(g, (((Resources.langCode == "es") ? "¡" : "") + winnerText + " " + winsText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
					fontWhite.drawString(g, (loserText + " " + losesText).toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
					break;
				case 10: // end of round
					if (endMessage == INT_NULL && !isEndMessageCounting) {						
						fontWhite.drawString(g, (((Resources.langCode == "es") ? "¡" : "") + winnerText + " " + winsHandText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
						// The singular point text is used only when the hand is worth exactly one
						// point.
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
	
	/**
	 * Draws the rules button above the other layers, then the dialog, the clipped text and, when
	 * the text is taller than its box, a scroller at the box's right.
	 */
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
	
	/**
	 * Draws a frame border pixels thick and a thumb half the track's height, whose top moves in
	 * proportion to the scroll offset. The border is WIDTH / 240 pixels, with a minimum of 1.
	 */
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
			// For example, with a track height of 200 and a border of 2, the thumb is 98 tall and
			// has 200 - 98 - 4 = 98 pixels of travel, so an offset of 50 out of 100 puts the thumb
			// 49 pixels down.
			int sliderY = (height - sliderHeight - (border << 1)) * value / maximum;
			g.fillRect(x, y + border + sliderY, width, sliderHeight);
		}		
	}


	/**
	 * Clears the human's pick; both fields use INT_NULL to mean none.
	 */
	public void initSelectedCard() {
		selectedCard = INT_NULL;
		selectedCardPosition = INT_NULL;
	}
	
	public void keyPressed(int keyCode) {
	}

	/**
	 * Saves the game first, then makes the menu screen the active one.
	 */
	public void pause() {
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 9, 2, 0));		
	}

	/**
	 * Called for a tap while no input is awaited, to shorten the running pauses. Most counters are
	 * cut to 5 rather than 0, so the dialog close started here still gets its frames before the
	 * next step. The after-draw pause is skipped only while more than 5 frames remain, and the end
	 * message can be skipped only after its first five frames.
	 */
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

	/**
	 * Handles only this key, leaving for the menu in the same way as a tap on the controls icon.
	 */
	public void keyReleased(int keyCode) {		
		// left soft key
		if (keyCode == -7) {
			playSoundControls();
			switchScreen(0);
		}
	}

	/**
	 * Tap dispatch works as follows. The controls icon leaves for the menu. The profile button is
	 * only armed here and acts on release. An open rules dialog accepts only taps on its button.
	 * Otherwise, while buttons are not sliding out, a tap goes to the rules button or to the
	 * current mode's handler when input is awaited, and speeds up the running pause when it is
	 * not. isPressed blocks a new press until the held one is released.
	 */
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
	
	/**
	 * Slot 1 passes the offer: the pass dialog opens, and the turn moves on after its pause. Slot
	 * 2 takes the upturned card.
	 */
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
	
	/**
	 * Slot 1 draws from the stock, and slot 2 takes the top discard.
	 */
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
	
	/**
	 * The card hit-test runs from the rightmost slot down, because later slots are drawn on top of
	 * earlier ones. Tapping the picked card again unpicks it, and the card just taken from the
	 * discard pile cannot be picked.
	 */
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
		// Discarding needs a picked card; without one, only the bad-move sound plays.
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
		// Knocking is allowed only when afterDrawCard() set isKnock. Deadwood is counted on the
		// hand as it stands, drawn card included: 0 goes gin, 1 to 10 knocks, and anything higher
		// is refused.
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
	
	/**
	 * Runs after a discard that left 10 or less deadwood. Slot 1 continues to the rival, and slot
	 * 2 knocks after rechecking the deadwood.
	 */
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
	
	/**
	 * The stock ran out: slot 1 redeals with the same dealer after a short pause.
	 */
	public void pointerPressedModeEndOfStock(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			initRestartRoundCounter();
		}
	}
	
	/**
	 * The hand is over: slot 1 starts the next hand.
	 */
	public void pointerPressedModeEndOfRound(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			initNewRoundCounter();
		}
	}
	
	/**
	 * The game is over: slot 1 clears points and hands and starts a new game.
	 */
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
	
	/**
	 * Toggles the rules dialog. Opening it banks the play time so far and slides the action
	 * buttons out. Closing it restarts the timer, so time spent with the rules open is not
	 * counted, and slides the buttons back.
	 */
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
	
	/**
	 * Sizes the rules dialog between the rules button and the controls bar, leaving room for the
	 * scroller at its right. The text box is inset from the dialog by small fractions of the
	 * screen, and the text is wrapped to it once.
	 */
	public void initRulesScoringDialog() {
		rulesScoringDialog = new Dialog();
		int top = rectBtn[0].getBottom() + fontHeight;
		int height = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - rectBtn[0].getBottom() - (fontHeight << 1);
		// On a landscape screen the margin centres a square area and adds 1/16 of the height; for
		// example, 800 x 480 gives (320 >> 1) + 30 = 190 pixels on each side. A portrait screen
		// uses 1/16 of the width.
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
	
	/**
	 * Sums the deadwood points of player mPlayer's active cards that carry no meld id, so the
	 * result is only as current as MELDS, which orderCards() keeps up to date. For example,
	 * unmelded K, 7 and A give 10 + 7 + 1 = 18.
	 */
	public int countDeadwood(int mPlayer) {
		int deadwoodCount = 0;
		for (int i = mPlayer * maxCardsCount; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
			if (MELDS[i] == INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {				
				deadwoodCount += getDeadwoodPoints(CARDS[i]);
			}
		}
		return deadwoodCount;
	}
	
	/**
	 * Computes the same sum but skips cards listed in LAYDED_OFF_CARDS, which gives an opponent's
	 * deadwood after laying off onto the knocker's melds.
	 */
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
		
	/**
	 * Enters the knock view (mode 6): sets the buttons for it, builds the face-up rows and their
	 * labels through initCards(), then starts a 100-frame pause before layingOff().
	 */
	public void knock() {
		mode = 6;
		setButtons();
		initCards();
		playSoundMoveCard();
		initLayingOffCounter();
	}
	
	/**
	 * Builds the face-up layout for every player from MELDS: how many meld ids each player has,
	 * the centred x start of the meld row and of the deadwood row, and one label dialog for the
	 * deadwood plus one per meld. These are stored in dialogs and labels in that order, which
	 * paintDialogs() relies on.
	 */
	public void initCards() {
		MELDS_COUNT = new byte[players];
		for (int i = 0; i < players; i++) {
			MELDS_COUNT[i] = 0;
		}
		for (int i = 0; i < players; i++) {
			for (int j = 0; j < maxCardsCount; j++) {
				// MELDS_COUNT first becomes the highest meld id among active cards and is
				// incremented below, giving the number of ids from 0 to that highest. A player
				// with no melds still gets 1, and the size of 0 for that id keeps its label
				// hidden.
				if (MELDS[maxCardsCount * i + j] != INT_NULL && ACTIVE_CARDS[maxCardsCount * i + j] == ACTIVE && MELDS_COUNT[i] < MELDS[maxCardsCount * i + j]) {
					MELDS_COUNT[i] = MELDS[maxCardsCount * i + j];
				}
			}
		}		
		for (int i = 0; i < players; i++) {
			MELDS_COUNT[i]++;
		}
		// This is two deadwood labels, one per player, plus one label per meld id.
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
			// Overlapped cards take firstCardWidth, the last card of each meld takes a full
			// lastCardWidth, and spaceX goes between melds. For example, two 3-card melds with
			// step 30, card 48 and spaceX 9 need 4 * 30 + 2 * 48 + 9 = 225 pixels, starting at
			// (480 - 225) / 2 = 127.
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
			// Labels sit a quarter of a card height below the row's centre and are pulled up if
			// they would reach the row's bottom edge.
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
/******************************* ALGORITHMS *******************************/

    public int getMeldSize(int mPlayer, int mMeld) {
    	// Counts player mPlayer's active cards tagged with meld id mMeld; an unused id gives 0,
    	// which keeps its label hidden in paintDialogs().
    	int meldSize = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] == mMeld && ACTIVE_CARDS[i] == ACTIVE) {
    			meldSize++;
    		}
    	}
    	
    	return meldSize;
    }

    /**
     * Returns 1 (run) when the first two active cards found in the meld share a suit, and 0 (set)
     * otherwise. Two cards are enough because a set never repeats a suit and a run never changes
     * it. For example, 5 and 6 of hearts give 1, while 9 of spades and 9 of clubs give 0.
     * initCards() turns this into the set or run label.
     */
    public int getMeldType(int mPlayer, int mMeld) {
    	int meldType = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] == mMeld && ACTIVE_CARDS[i] == ACTIVE) {
    			for (int j = maxCardsCount * mPlayer; j < maxCardsCount * mPlayer + maxCardsCount; j++) {
        			if (i != j && MELDS[j] == mMeld && ACTIVE_CARDS[j] == ACTIVE) {
        				if (getSuit(CARDS[i]) == getSuit(CARDS[j])) {
        					meldType = 1;
        				}
        				break;
        			}
    			}
    			break;
    		} 
    	}
    	
    	return meldType;
    }

    /**
     * Returns the number of the player's active unmelded cards; after a gin it is 0, which hides
     * the deadwood label.
     */
    public int getDeadwoodSize(int mPlayer) {
    	int deadwoodSize = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] == INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
    			deadwoodSize++;
    		}
    	}
    	
    	return deadwoodSize;
    }

    /**
     * Returns the number of the player's active cards that carry a meld id.
     */
    public int getMeldedCardsCount(int mPlayer) {
    	int meldedCardsCount = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] != INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
    			meldedCardsCount++;
    		}
    	}

    	return meldedCardsCount;
    }

    /**
     * Returns the highest meld id among the player's active cards, not a count: it is 0 with one
     * meld or none. initCards() adds 1 to get the number of melds.
     */
    public int getMeldedCardsSpaces(int mPlayer) {
    	int meldedCardsSpaces = 0;
    	for (int i = maxCardsCount * mPlayer; i < maxCardsCount * mPlayer + maxCardsCount; i++) {
    		if (MELDS[i] != INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
        		if (MELDS[i] > meldedCardsSpaces) {
        			meldedCardsSpaces = MELDS[i];
        		}
    		}
    	}

    	return meldedCardsSpaces;
    }

    /**
     * Computes lay-offs against the knocker (actualPlayer). It copies the knocker's melds into the
     * KNOCKERS lists, lets each opponent's deadwood extend them, and stores every player's
     * remaining deadwood in DEADWOODS. It then starts the pause before afterLayingOff() scores the
     * hand.
     */
    public void layingOff() {
    	mode = LAYING_OFF_MODE;
    	// Set buttons.
		setButtons();
    	
    	KNOCKERS_MELDED_CARDS = new byte[players * maxCardsCount];
    	KNOCKERS_MELDS = new byte[players * maxCardsCount];
    	LAYDED_OFF_CARDS = new byte[players * maxCardsCount];
    	knockersMeldsCounter = 0;
    	laydedOffCardsCounter = 0;

    	// Copies the knocker's melded cards and their meld ids into the KNOCKERS lists, which
    	// tryToLayOff() then extends.
    	for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
    		if (ACTIVE_CARDS[i] == ACTIVE && MELDS[i] != INT_NULL) {

        		KNOCKERS_MELDED_CARDS[knockersMeldsCounter] = CARDS[i];
        		KNOCKERS_MELDS[knockersMeldsCounter] = MELDS[i];
        		knockersMeldsCounter++;
    		}
    	}
    	
    	// Lay off cards of all players to actual player (knocker).
    	DEADWOODS = new int[players];
    	DEADWOODS[actualPlayer] = countDeadwood(actualPlayer);
    	for (int i = 0; i < players; i++) {
    		if (i != actualPlayer) {
            	// counter tracks how many of this opponent's cards were added to the knocker's
            	// melds, so they can be removed before the next opponent. Passes repeat, at most
            	// maxCardsCount times, until a pass lays off nothing, because one card can make
            	// room for another. For example, against a knocker's 5-6-7 of hearts, a 9 of
            	// hearts fails until the 8 has been laid off.
            	int counter = 0;
    			// Repeat until no more cards can be layed off.
    			for (int j = 0; j < maxCardsCount; j++) {
    				// Try to lay off each deadwood card of this player.
    				boolean isChanged = false;
                	for (int k = i * maxCardsCount; k < i * maxCardsCount + maxCardsCount; k++) {            		
                		if (MELDS[k] == INT_NULL && ACTIVE_CARDS[k] == ACTIVE) {
                			
                			//each card is checked if is not placed in melds of actual studied player
                			boolean isOk = true;
                			// Skips cards laid off in an earlier pass, since those now appear
                			// among the knocker's melded cards.
                			for(int l= 0; l<knockersMeldsCounter; l++){
                				if(KNOCKERS_MELDED_CARDS[l] == CARDS[k]){
                					isOk = false;
                					break;
                				}
                			}
                			if(isOk){
	                			if (tryToLayOff(i, actualPlayer, k)) {
	                        		counter++;
	                        		isChanged = true;
	                        	}
                			}
                		}
                	}
                	if (!isChanged) {
                		break;
                	}
    			}

    			// Count deadwood for this player.
    			DEADWOODS[i] = countDeadwoodWithoutLaydedOff(i);
            	
    			// Clean melds of knocker for next computing.
    			knockersMeldsCounter -= counter;
            	// Entries past the knocker's own melds are cleared, so the next opponent lays off
            	// only onto the original melds; LAYDED_OFF_CARDS keeps every laid card for
            	// painting.
            	for (int j = knockersMeldsCounter; j < KNOCKERS_MELDS.length; j++) {
            		if (KNOCKERS_MELDED_CARDS[j] != INT_NULL || KNOCKERS_MELDS[j] != INT_NULL) {
                    	KNOCKERS_MELDED_CARDS[j] = INT_NULL;
                    	KNOCKERS_MELDS[j] = INT_NULL;
            		}
            	}
    		}
    	}
    			
    	// Init laying off counter.
    	initAfterLayingOffCounter();
    }
    
    /**
     * Tests the card at slot mCardPosition against each of the knocker's melded cards i. It fits a
     * set when i has the same rank and the first other card of i's meld also has that rank. It
     * fits a run when i is the same suit and one code above or below, and the first other card of
     * the meld has a different rank. On a fit, the card joins i's meld in the knocker lists and is
     * recorded as laid off. For example, the 8 of hearts matches the 7 of a 5-6-7 hearts run.
     */
    public boolean tryToLayOff(int mFromPlayer, int mToPlayer, int mCardPosition) {
    	boolean isSuitable = false;
    	int suit = getSuit(CARDS[mCardPosition]);
    	
    	
        for (int i = 0; i < knockersMeldsCounter; i++) {
        	
        	//	Check if there is same value card and it is placed in some set
    		if (compareCards(KNOCKERS_MELDED_CARDS[i], CARDS[mCardPosition]) == 0){
        		for (int j = 0; j < knockersMeldsCounter; j++) {
    				if (i != j && KNOCKERS_MELDS[j] == KNOCKERS_MELDS[i]) {
    					if (compareCards(KNOCKERS_MELDED_CARDS[i], KNOCKERS_MELDED_CARDS[j]) == 0) {
    						isSuitable = true;
    					}
    					break;
    				}
    			}
        	}
        	
        	//	Check if there is a neighbouring card of the same suit and it is placed in some run
    		if (!isSuitable){
    			if (getSuit(KNOCKERS_MELDED_CARDS[i]) == suit && (KNOCKERS_MELDED_CARDS[i] == CARDS[mCardPosition] - 1 || KNOCKERS_MELDED_CARDS[i] == CARDS[mCardPosition] + 1)) {
    				for (int j = 0; j < knockersMeldsCounter; j++) {
    					if (i != j && KNOCKERS_MELDS[j] == KNOCKERS_MELDS[i]) {
    						if (compareCards(KNOCKERS_MELDED_CARDS[i], KNOCKERS_MELDED_CARDS[j]) != 0) {
    							isSuitable = true;
    						}
    						break;
    					}
    				}
    			}
    		}
        	// Add this card to the knockers melds.
    		if (isSuitable) {         		   
    			KNOCKERS_MELDED_CARDS[knockersMeldsCounter] = CARDS[mCardPosition];
    			KNOCKERS_MELDS[knockersMeldsCounter] = KNOCKERS_MELDS[i];
    			knockersMeldsCounter++;
    			// Add this card to the laded off cards.
    			LAYDED_OFF_CARDS[laydedOffCardsCounter] = CARDS[mCardPosition];
    			laydedOffCardsCounter++;
    			return true;
    		}
        }
    	
    	// This card can not be used for laying off.
    	return false;
    }
    
    /**
     * Scores a knocked hand from DEADWOODS. The opponent with the lowest deadwood is compared with
     * the knocker. When that deadwood is not higher than the knocker's (an undercut), the opponent
     * wins the difference plus 25; otherwise the knocker wins the difference.
     */
    public void afterLayingOff() {
    	// Deadwoods for players.
    	int bestDeadwood = 1000;
    	int bestPlayer = 0;
    	for (int i = 0; i < players; i++) {
    		if (i != actualPlayer) {
    	    	if (DEADWOODS[i] < bestDeadwood) {
    	    		bestDeadwood = DEADWOODS[i];
    	    		bestPlayer = i;
    	    	}
    		}
    	}

    	// Counting points.
    	// Undercut.
    	if (bestDeadwood <= DEADWOODS[actualPlayer]) {
    		// For example, a knocker with 8 against an opponent with 6 gives the opponent 8 - 6 +
    		// 25 = 27. A knocker with 5 against 20 wins 15. A tie of 7 and 7 gives the opponent
    		// 25.
    		handPoints = DEADWOODS[actualPlayer] - bestDeadwood + 25;
    		winner = bestPlayer;
    	}
    	// Knocker wins.
    	else {
    		handPoints = bestDeadwood - DEADWOODS[actualPlayer];
    		winner = actualPlayer;
    	}
    	
    	// Init end of round counter.
    	initEndOfRoundCounter();
    }

    /**
     * Scores a gin: the player who went out wins the lowest opponent deadwood plus 25, counted
     * with countDeadwood() and no lay-off step. For example, an opponent deadwood of 30 gives 55.
     */
    public void gin() {
    	mode = GIN_OR_KNOCK_MODE;
    	// Set buttons.
		setButtons();
    	
    	initCards();
    	
    	// Deadwoods for players.
    	int bestDeadwood = 1000;
    	for (int i = 0; i < players; i++) {
    		if (i != actualPlayer) {
    	    	int countedDeadwood = countDeadwood(i);
    	    	if (countedDeadwood < bestDeadwood) {
    	    		bestDeadwood = countedDeadwood;
    	    	}
    		}
    	}

    	// Add points for Gin.
		handPoints = bestDeadwood + 25;
		winner = actualPlayer;
		playSoundMoveCard();

    	// Init end of hand counter.
    	initEndOfRoundCounter();
    }

	
/******************************* UPDATE *******************************/

    @Override
    public void pointerDragged(int mX, int mY) {

    	// A press is cancelled when the finger leaves the pressed control, so pointerReleased()
    	// then does nothing.
    	if (isPressed) {
    		if (isPressedProfile) {
    			if (!rectProfileBtn.contains(mX, mY)) {
    				isPressed = false;
    				isPressedProfile = false;
    			}
    		} else {
    			if (selectedButton > -1 && !rectBtn[selectedButton].contains(mX, mY)) {
    				isPressed = false;
    			}
    		}
    	}

    	// Scroll the rules and scoring text.
    	if (isRulesScoring && rectPreparedTextRulesScoring.contains(mX, mY)) {
    		// pom is the finger movement since the last event, positive when the finger moves up,
    		// which advances the text. A move in the same direction as the running momentum adds
    		// to it, while a reversal replaces it.
    		int pom = MainCanvas.lastPointerPressedY - mY;
    		if (textShift > 0) {
    			if (pom > 0) {
    				textShift += pom;
    			} else if (pom < 0) {
    				textShift = pom;
    			}
    		} else if (textShift < 0) {
    			if (pom < 0) {
    				textShift += pom;
    			} else if (pom > 0) {
    				textShift = pom;
    			}
    		} else {
    			textShift = pom;
    		}
    		MainCanvas.lastPointerPressedY = mY;
    	}
	}
	
    /**
     * The profile screen opens only on a release that follows a profile press still held;
     * pointerDragged() clears that press when the finger leaves the button.
     */
    @Override
    public void pointerReleased(int mX, int mY) {
		
		if (isPressed) {
			isPressed = false;
			if (isPressedProfile) {
				switchScreen(1);
			}
		}
	}
    
    /**
     * Starts leaving the screen: closes the rules dialog and cancels other slides so
     * calculateSlidingAllOut() runs. nextScreen 0 leads to the menu and 1 to the profile. A
     * quitCounter of 1 adds one extra frame after everything is out.
     */
    public void switchScreen(int mNextScreen) {
    	nextScreen = mNextScreen;
 	   	// Set first quiting.
 	   	quitCounter = 1;
    	closeRulesScoringDialog();
    	isSlidingAllIn = false;
    	isSlidingIn = false;
	   	isSlidingOut = false;
	   	isSlidingAllOut = true;
     }

    

    @Override
    public void afterHide() {
    		MainCanvas.soundManager.Stop();
	}
    
	/**
	 * The order matters here. Graphics come before fonts, because initFonts() reads the status bar
	 * image, and both come before controls and shadows. The game state comes next, either from the
	 * save or from a fresh deal, and initOther() lays out the table from it. A loaded game
	 * restarts its pending step in initUpdates(), or is redealt when the score record reports a
	 * used joker.
	 */
	@Override
	public void beforeShow() {
    	isLoading = true;
    	initGraphics();
		initFonts();
		initControls();
    	initShadowShift();
		initAnimation();
		// Init time for the animations.
		initTime();
		initTexts();
		initScoring();
		initStatusBar();
		initScroller();
		Particles.resetParticles();
		if (!loadSavedGame()) {
	        initTutorial();
			initAll();
			initOther();
			newRound();
		} else {
			initOther();
			initUpdates();
			if (loadUsedJoker()) {
				redealCards();
			}
		}
		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
	    	MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
		isLoading = false;
	}
    
    /**
     * Shadows are offset by 1/32 of their size, with a minimum of 1: a 64-pixel shadow gives 2,
     * and anything under 32 pixels gives 1.
     */
    public void initShadowShift() {
    	shadowShiftSmallX = imgCardShadowSmall.getWidth() >> 5;
    	shadowShiftSmallY = imgCardShadowSmall.getHeight() >> 5;
    	shadowShiftMediumX = imgCardShadowMedium.getWidth() >> 5;
    	shadowShiftMediumY = imgCardShadowMedium.getHeight() >> 5;
    	if (shadowShiftSmallX < 1) {
    		shadowShiftSmallX = 1;
    	}
    	if (shadowShiftSmallY < 1) {
    		shadowShiftSmallY = 1;
    	}
    	if (shadowShiftMediumX < 1) {
    		shadowShiftMediumX = 1;
    	}
    	if (shadowShiftMediumY < 1) {
    		shadowShiftMediumY = 1;
    	}
    }

    /**
     * For example, 10 pixels on a 480-wide screen.
     */
    public void initScroller () {
    	scrollerWidth = MainCanvas.WIDTH * 5 / 240;
    }

	/**
	 * Resets all hint flags to 0 so every tutorial can show again. beforeShow() calls it only when
	 * no saved game was loaded.
	 */
	public void initTutorial() {
			firstPlayerDealer = 0;
			firstRivalDealer = 0;
			firstDrawCard = 0;
			firstReceivedCard = 0;
			firstDiscardedCard = 0;
			firstSubmitMelds = 0;
	}

	/**
	 * The layout order matters: scoreInfoHeight feeds the card positions, the card positions feed
	 * the score bars, the buttons need both, and the rules dialog uses the buttons' rectangles.
	 */
	public void initOther() {
	    initScoreInfoHeight();
		updateCardsPositions();
    	initScoreInfos();
    	initMeldsPositions();
    	initButtons();
    	initDialog();
    	initRulesScoringDialog();
	}

    /**
     * For example, fontHeight 12 gives 18.
     */
    public void initScoreInfoHeight() {
    	scoreInfoHeight = fontHeight + (fontHeight >> 1);
    }

	public void initStatusBar() {
		statusBar = new StatusBar(2,
								imgStatusBar,
								sprStatusBarWindow,
								fontWhiteBig, fontWhite, fontPurple);
	}

    /**
     * Loads all screen texts by id from the first resource text table. The short score labels and
     * short meld labels are loaded only for narrow non-English screens, the same condition
     * paintScoreInfos() uses to show them.
     */
    public void initTexts() {
    	if ((Resources.langCode == "en") || (MainCanvas.WIDTH >= 640)) {
			setOfText = Resources.resTexts[0].getHashedString(107);
			runOfText = Resources.resTexts[0].getHashedString(108);
		} else {
			setOfText = Resources.resTexts[0].getHashedString(146);
			runOfText = Resources.resTexts[0].getHashedString(147);
			gamesShortcutText = Resources.resTexts[0].getHashedString(143);
			handsShortcutText = Resources.resTexts[0].getHashedString(144);
			pointsShortcutText = Resources.resTexts[0].getHashedString(145);
		}
		playerText = Resources.resTexts[0].getHashedString(70);
		rivalText = Resources.resTexts[0].getHashedString(71);
		pointsText = Resources.resTexts[0].getHashedString(77);
		gamesText = Resources.resTexts[0].getHashedString(105);
		handsText = Resources.resTexts[0].getHashedString(106);
		passText = Resources.resTexts[0].getHashedString(96);
		takeDiscardText = Resources.resTexts[0].getHashedString(97);
		takeStockText = Resources.resTexts[0].getHashedString(98);
		discardText = Resources.resTexts[0].getHashedString(99);
		continueText = Resources.resTexts[0].getHashedString(100);
		knockText = Resources.resTexts[0].getHashedString(101);
		ginText = Resources.resTexts[0].getHashedString(102);
		newHandText = Resources.resTexts[0].getHashedString(73);
		newGameText = Resources.resTexts[0].getHashedString(74);
		deadwoodText = Resources.resTexts[0].getHashedString(103);
		winsHandText = Resources.resTexts[0].getHashedString(104);
		winsText = Resources.resTexts[0].getHashedString(79);
		losesText = Resources.resTexts[0].getHashedString(78);
		pointText = Resources.resTexts[0].getHashedString(76);
		passedText = Resources.resTexts[0].getHashedString(109);
		

		tutorialText1 = Resources.resTexts[0].getHashedString(239);
		tutorialText2 = Resources.resTexts[0].getHashedString(240);
		tutorialText3 = Resources.resTexts[0].getHashedString(241);
		tutorialText4 = Resources.resTexts[0].getHashedString(242);
		tutorialText5 = Resources.resTexts[0].getHashedString(244);
		tutorialText6 = Resources.resTexts[0].getHashedString(245);
		tutorialText7 = Resources.resTexts[0].getHashedString(246);
		tutorialText8 = Resources.resTexts[0].getHashedString(247);

		// Rules and scoring.
		rulesScoringText = Resources.resTexts[0].getHashedString(184) + "\n\n" +
     			   Resources.resTexts[0].getHashedString(185);
		

		// The win and lose messages are copied into WIN_TEXTS and LOSE_TEXTS, and
		// selectEndMessage() picks a random index from the list that matches the result.
		String[] W_TEXTS = new String[] {
				Resources.resTexts[0].getHashedString(300),
				Resources.resTexts[0].getHashedString(301),
				Resources.resTexts[0].getHashedString(302),
				Resources.resTexts[0].getHashedString(303),
				Resources.resTexts[0].getHashedString(304),
				Resources.resTexts[0].getHashedString(305),
				Resources.resTexts[0].getHashedString(306),
				Resources.resTexts[0].getHashedString(307),
				Resources.resTexts[0].getHashedString(308),
				Resources.resTexts[0].getHashedString(309),
				Resources.resTexts[0].getHashedString(310)};
		WIN_TEXTS = new String[W_TEXTS.length];
		for(int i = 0; i < W_TEXTS.length; i++){
			WIN_TEXTS[i] = W_TEXTS[i];
		}
		
		String[] L_TEXTS = new String[] {
				Resources.resTexts[0].getHashedString(311),
				Resources.resTexts[0].getHashedString(312),
				Resources.resTexts[0].getHashedString(313)};
		LOSE_TEXTS = new String[L_TEXTS.length];
		for(int i = 0; i < L_TEXTS.length; i++){
			LOSE_TEXTS[i] = L_TEXTS[i];
		}
    }

    /**
     * Starts a new timing span; called on show and when the rules dialog closes.
     */
    public void initTime() {
    	time = 0;
    	pomTime = 0;
    	lastTime = System.currentTimeMillis();
	}
    
	/**
	 * Adds the wall-clock time since the previous call, moving each full 1,000,000 ms into
	 * pomTime.
	 */
	public void updateTime() {
    	long currentTime = System.currentTimeMillis();
    	time += currentTime - lastTime;
    	if (time > 1000000) {
    		pomTime++;
    		time -= 1000000;
    	}
    	lastTime = currentTime;
	}

	/**
	 * Sets up a brand-new game: two players with eleven slots each, and round -1 so the first
	 * newRound() makes it 0, the round the tutorials check for. Arrays are emptied, scores zeroed,
	 * and no input is pending.
	 */
	public void initAll() {
		// Two players on this way of game.
		players = 2;
		// Max count of cards is 10 plus one for accidental add.
		maxCardsCount = 11;

		// Init counters.
		round = -1;
		mode = STARTING_GRAPHIC_MODE;
		startingStep = 0;
		winner = INT_NULL;
		loser = INT_NULL;
		drawedCard = INT_NULL;
		melds = 0;
		orderedCardsPointer = 0;
		handPoints = 0;
		knockersMeldsCounter = 0;
		laydedOffCardsCounter = 0;
		endMessage = INT_NULL;
		
		// Init cursor.
	    initCursor();

		// Init dealer and leader.
		initDealerAndLeader();
		// Which card is selected.
		initSelectedCard();
		// Init scores.
		initAllScores();
		// Init arrays.
		initArrays();
		// Init counters.
		initCounters();

		// Initially not waiting for player.
		isWaitingForPlayer = false;
		// Drawing from discard pile.
		isDrawedFromDiscard = false;
		// Rules and scoring dialog on/off.
		isRulesScoring = false;
		// Knocking mode on/off.
		isKnock = false;
	}
	
	/**
	 * Allocates fresh hand, meld and pile arrays and fills them with INT_NULL. ALL_CARDS is reset
	 * to codes 0 to 51 in order, ready for shuffleCards().
	 */
	public void initArrays() {

    	// Init cards in deck.
    	ALL_CARDS = new byte[52];
    	// Init cards in discard pile.
    	DISCARD_PILE = new byte[52];
    	// Init cards in stock pile.
    	STOCK_PILE = new byte[52];
    	// Init cards.
    	CARDS = new byte[players * maxCardsCount];
    	// Init card states.
    	ACTIVE_CARDS = new byte[players * maxCardsCount];
    	// Init melds.
    	MELDS = new byte[players * maxCardsCount];
    	// Init cards count.
    	CARDS_COUNT = new byte[players];
    	// Init melds count.
    	MELDS_COUNT = new byte[players];
    	// Init ordered cards.
    	ORDERED_CARDS = new byte[maxCardsCount];
    	// Init knocker's melded cards.
    	KNOCKERS_MELDED_CARDS = new byte[players * maxCardsCount];
    	// Init knocker's melds.
    	KNOCKERS_MELDS = new byte[players * maxCardsCount];
    	// Init laded off cards.
    	LAYDED_OFF_CARDS = new byte[players * maxCardsCount];
    	
    	for (int i = 0; i < ALL_CARDS.length; i++) {
    		ALL_CARDS[i] = (byte)i;
    		DISCARD_PILE[i] = INT_NULL;
    		STOCK_PILE[i] = INT_NULL;
    	}
    	
    	for (int i = 0; i < CARDS.length; i++) {
    		CARDS[i] = INT_NULL;
    		// The last slot of each player's block (slot 10) stays inactive until a drawn card is
    		// put there.
    		if (i % maxCardsCount == maxCardsCount - 1) {
    			ACTIVE_CARDS[i] = INACTIVE;
    		} else {
    			ACTIVE_CARDS[i] = ACTIVE;
    		}
    		MELDS[i] = INT_NULL;
    	}
    	
    	for (int i = 0; i < players; i++) {
    		CARDS_COUNT[i] = 0;
    		MELDS_COUNT[i] = 0;
    	}    	
    	
    	for (int i = 0; i < maxCardsCount; i++) {
    		ORDERED_CARDS[i] = INT_NULL;
    	}

    	for (int i = 0; i < players * maxCardsCount; i++) {
    		KNOCKERS_MELDED_CARDS[i] = INT_NULL;
    		KNOCKERS_MELDS[i] = INT_NULL;
    		LAYDED_OFF_CARDS[i] = INT_NULL;
    	}
	}

	public void initCounters() {
		discardPileCounter = 0;
		stockPileCounter = 0;
	}

	/**
	 * pause() saves the game and switches to the menu screen, and then all sounds are paused.
	 */
	@Override
	public void beforeInteruption() {
		pause();
		MainCanvas.soundManager.pauseAll();
	}

	/**
	 * Music restarts only when the interruption has actually ended.
	 */
	@Override
	public void afterInteruption() {
		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
	    	MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
	}


	/**
	 * Redeals the current hand after a load reports a used joker. It clears counters, flags and
	 * dialogs as newRound() does, but keeps the dealer, leader and round, and hands the turn back
	 * to the leader.
	 */
	public void redealCards() {
		mode = 0;
		initParams();
		initDialog();
		initOtherScores();
		initSelectedCard();
		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isWaitingForPlayer = false;
		isDrawedFromDiscard = false;
		isRulesScoring = false;
		isKnock = false;
		isLoser = false;
		endMessage = INT_NULL;
		startingStep = 0;
		handPoints = 0;
		actualPlayer = leader;
		closeRulesScoringDialog();
		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	/**
	 * Uses fresh arrays, shuffles, and deals ten cards each; the remaining 32 go to the stock,
	 * from which afterDealing() later turns the first discard.
	 */
	public void dealCards() {
		initArrays();
		initCounters();
		shuffleCards();
		// The first 20 shuffled cards are dealt alternately, with even positions going to player
		// 0.
		for (int i = 0; i < (players * (maxCardsCount - 1)); i++) {
			int player = i % players;
			CARDS[(player * maxCardsCount) + CARDS_COUNT[player]] = ALL_CARDS[i];
			CARDS_COUNT[player]++;
		}
		initStockPile();
	}

	/**
	 * Places each card of ALL_CARDS at a random free position of POM, then copies POM back, which
	 * gives a random order.
	 */
	public void shuffleCards() {
		int[] POM = new int[ALL_CARDS.length];
		int i;
		for (i = 0; i < ALL_CARDS.length; i++) {
			POM[i] = INT_NULL;
		}

		for (i = 0; i < ALL_CARDS.length; i++) {
			int rand = RandomNum.getRandomUInt(ALL_CARDS.length);
			// This is linear probing: if the random position is taken, the next free one is used,
			// wrapping at the end. INT_NULL marks free positions because it is never a card code.
			while (POM[rand] != INT_NULL) {
				if (rand == ALL_CARDS.length - 1) {
					rand = 0;
				} else {
					rand++;
				}
			}
			POM[rand] = ALL_CARDS[i];
			ALL_CARDS[i] = INT_NULL;
		}
		for (i = 0; i < ALL_CARDS.length; i++) {
			ALL_CARDS[i] = (byte) POM[i];
		}
	}

	/**
	 * Moves the card at the given slot to the discard pile, empties the slot and reorders the
	 * hand.
	 */
	public void discardCard(int mCardPosition) {
		isWaitingForPlayer = false;
		initSlidingOut();
		DISCARD_PILE[discardPileCounter] = CARDS[mCardPosition];
		discardPileCounter++;
		CARDS[mCardPosition] = INT_NULL;
		ACTIVE_CARDS[mCardPosition] = INACTIVE;
		drawedCard = INT_NULL;
		orderCards(actualPlayer);
		int playersDeadwood = countDeadwood(actualPlayer);
		// Deadwood is counted on the ten cards left after the discard. At 0 the player goes gin.
		// At 1 to 10 the game enters mode 5, where the human may knock or continue and the rival
		// knocks half the time. Above 10 the turn passes.
		if (playersDeadwood == 0) {
			initGinCounter();
		} else {
			if (playersDeadwood <= 10) {
				mode = 5;
				setButtons();
				if (actualPlayer == 0) {
					initPlayersTurn();
				} else {
					if (RandomNum.getRandomUInt(2) == 1) {
						initKnockCounter();
					} else {
						checkNextPlayerTurn();
					}
				}
			} else {
				checkNextPlayerTurn();
			}
		}
	}

	/**
	 * Setting mode 2 makes checkNextPlayerTurn() use the short pause.
	 */
	public void continueAfterDiscard() {
		mode = 2;
		checkNextPlayerTurn();
	}

	/**
	 * Turns the top stock card onto the discard pile. During dealing or the first draw (modes 0
	 * and 1) the mode is left alone; otherwise it becomes a normal draw turn.
	 */
	public void initDiscardPile() {
		stockPileCounter--;
		DISCARD_PILE[discardPileCounter] = STOCK_PILE[stockPileCounter];
		discardPileCounter++;
		STOCK_PILE[stockPileCounter] = INT_NULL;
		if ((mode != 1) && (mode != 0)) {
			mode = 2;
			setButtons();
		}
	}

	/**
	 * Takes the top discard into the current player's last slot and sets isDrawedFromDiscard so
	 * the card cannot be thrown straight back. The human then enters mode 3 and the rival mode 4,
	 * both after the 50-frame draw pause.
	 */
	public void takeDiscard() {
		initSlidingOut();
		playSoundMoveCard();
		drawedCard = INT_NULL;
		isWaitingForPlayer = false;
		discardPileCounter--;
		drawedCard = DISCARD_PILE[discardPileCounter];
		DISCARD_PILE[discardPileCounter] = INT_NULL;			
		// The taken card goes into the player's last slot, which is marked active; orderCards()
		// then moves it into place.
		CARDS[(actualPlayer * maxCardsCount) + (maxCardsCount - 1)] = (byte) drawedCard;
		ACTIVE_CARDS[(actualPlayer * maxCardsCount) + (maxCardsCount - 1)] = ACTIVE;
		isDrawedFromDiscard = true;
		orderCards(actualPlayer);
		if (actualPlayer == 0) {
			mode = 3;
			initAfterDrawCardCounter();
		} else {
			mode = 4;
			initAfterDrawCardCounter();
		}
	}

	/**
	 * Cards 20 to 51 of the shuffled deck form the stock, with the last one on top.
	 */
	public void initStockPile() {
		for (int i = (players * (maxCardsCount - 1)); i < ALL_CARDS.length; i++) {
			STOCK_PILE[stockPileCounter] = ALL_CARDS[i];
			stockPileCounter++;
		}
	}

	/**
	 * Works like takeDiscard() but draws from the stock, and draws only when the stock holds a
	 * card.
	 */
	public void takeStockCard() {
		initSlidingOut();
		playSoundMoveCard();
		drawedCard = INT_NULL;
		isWaitingForPlayer = false;
		if (stockPileCounter > 0) {
			stockPileCounter--;
			drawedCard = STOCK_PILE[stockPileCounter];
			STOCK_PILE[stockPileCounter] = INT_NULL;	
			CARDS[(actualPlayer * maxCardsCount) + (maxCardsCount - 1)] = (byte) drawedCard;
			ACTIVE_CARDS[(actualPlayer * maxCardsCount) + (maxCardsCount - 1)] = ACTIVE;
			isDrawedFromDiscard = false;
			orderCards(actualPlayer);
			if (actualPlayer == 0) {
				mode = 3;
				initAfterDrawCardCounter();
			} else {
				mode = 4;
				initAfterDrawCardCounter();
			}
		}
	}

	/**
	 * Passes the turn to the next player. The human then gets a tutorial on the first hands when
	 * one is due, or a turn; the rival starts its draw pause.
	 */
	public void nextPlayer() {
		initAnimation();
		// With two or fewer stock cards left, the hand ends unscored through endOfStock().
		if (stockPileCounter <= 2) {
			endOfStock();
		} else {
			actualPlayer++;
			if (actualPlayer == players) {
				actualPlayer = 0;
			}
			// The mode stays 1 only when the first-draw offer passes to the non-leader. When the
			// turn returns to the leader, or outside mode 1, it becomes 2.
			if (actualPlayer == leader
					|| (actualPlayer != leader && mode != 1)) {
				mode = 2;
				setButtons();
			}
			if (actualPlayer == 0) {
				if ((round == 1) && actualPlayer != leader
						&& mode == 1 && firstRivalDealer == 0) {
					initTutorialCounter(2);
				} else if ((round == 0) && (mode != 1)
						&& firstDrawCard == 0) {
					initTutorialCounter(3);
				} else {
					initPlayersTurn();
				}
			} else {
				initDrawCardCounter();
				// The rival's draw pause is halved here, from 20 frames to 10.
				drawCardCounter >>= 1;
			}
		}
	}

	/**
	 * Ends the hand without scoring and shows the human the New hand button (mode 9).
	 */
	public void endOfStock() {
		mode = 9;
		setButtons();
		initPlayersTurn();
	}

	/**
	 * Redeals after the stock ran out, with the dealer, leader and round unchanged.
	 */
	public void restartRound() {
		mode = 0;
		setButtons();
		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	/**
	 * adds hand points to the round winner and ends the game once someone reaches 100
	 */
	public void endOfRound() {
		// The winner receives handPoints and one more hand won. The game ends when any player
		// reaches 100 points; otherwise the hand result is shown.
		mode = 10;
		setButtons();
		initCursor();
		POINTS[winner] += handPoints;
		HANDS[winner]++;
		evaluateScore();
		boolean isEnd = false;
		for (int i = 0; i < players; i++) {
			if (POINTS[i] >= 100) {
				isEnd = true;
				break;
			}
		}
		if (isEnd) {
			endOfGame();
		} else {
			initAfterEndOfRoundCounter();
		}
	}

	/**
	 * isLoser is false only when the human (player 0) won the hand. The scoring record receives
	 * the opposite as its won flag, and the status bar values are reloaded.
	 */
	public void evaluateScore() {
		isLoser = true;
		int j;
		if (winner == 0) {
			isLoser = false;
		}
		j = !isLoser ? 1 : 0;
		scoring.evaluate(2, (j != 0));
		loadScores();
	}

	/**
	 * Records a won game in persistent store 1 only when the human won. The store is created if
	 * missing and saved only when it loads.
	 */
	public void addGamesWon() {
		isLoser = true;
		if (winner == 0) {
			isLoser = false;
			RMSObjects.createRMSConnect(1);
			if (!RMSObjects.rmsConnects[1].isExist()) {
				RMSObjects.rmsConnects[1].create();
			}
			if (RMSObjects.rmsConnects[1].load()) {
				RMSObjects.scores.addGamesWon(2);
				RMSObjects.rmsConnects[1].save();
			}
			RMSObjects.freeRMSConnect(1);
		}
	}

	/**
	 * adds game and hand bonuses and picks the winner and the loser
	 */
	public void endOfGame() {
		int bestPlayer;
		mode = 11;
		// For example, with points 105 and 60 and hands won 4 and 3, the leader gets 100 and
		// everyone gets 20 per hand won, giving 285 and 120. Winner and loser are found after
		// these bonuses; with equal points both stay 0.
		bestPlayer = 0;
		for (int i = 0; i < players; i++) {
			if (POINTS[i] > POINTS[bestPlayer]) {
				bestPlayer = i;
			}
		}
		POINTS[bestPlayer] += 100;
		for (int i = 0; i < players; i++) {
			POINTS[i] += (HANDS[i] * 20);
		}
		winner = 0;
		loser = 0;
		for (int i = 0; i < players; i++) {
			if (POINTS[i] > POINTS[winner]) {
				winner = i;
			}
			if (POINTS[i] < POINTS[loser]) {
				loser = i;
			}
		}
		GAMES[winner]++;
		addGamesWon();
		initAfterEndOfGameCounter();
	}

	/**
	 * initialize dealer and leader
	 */
	public void initDealerAndLeader() {
		// Dealer 0 and leader -1 are only a starting point: newRound() immediately calls
		// nextDealerAndLeader(), so the first hand has dealer 1 with the human leading.
		dealer = 0;
		leader = -1;
		actualPlayer = 0;
	}

	/**
	 * calculate dealer and leader
	 */
	public void nextDealerAndLeader() {
		// For example, from dealer 1 the dealer becomes 0 and the leader 1, so the rival acts
		// first.
		dealer = (dealer + 1) % players;
		leader = (dealer + 1) % players;
		actualPlayer = leader;
	}

	/**
	 * resets game parameters and starts new round
	 */
	public void newRound() {
		// Starts the next hand: resets joker use, dialogs and per-hand arrays, rotates the dealer
		// and leader, increments round, deals, orders both hands, and starts the 20-frame deal
		// pause.
		mode = 0;
		initUsedJokers();
		initDialog();
		initOtherScores();
		initSelectedCard();
		nextDealerAndLeader();
		isWaitingForPlayer = false;
		isDrawedFromDiscard = false;
		isRulesScoring = false;
		isKnock = false;
		isLoser = false;
		endMessage = INT_NULL;
		startingStep = 0;
		round++;
		handPoints = 0;
		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	/**
	 * The deal pause is over: the cards appear (startingStep 1) and a second 20-frame pause
	 * starts.
	 */
	public void startDealing() {
		playSoundMoveCard();
		startingStep = 1;
		initAfterDealingCounter();
	}

	/**
	 * Turns up the first discard, then waits 20 frames before the first-draw phase.
	 */
	public void afterDealing() {
		playSoundFlipCard();
		initDiscardPile();
		startingStep = 2;
		initAfterNewRoundCounter();
	}

	/**
	 * starts the first turn, either the player's or the rival's
	 */
	public void afterNewRound() {
		// Starts the first-draw phase (mode 1), in which the leader is offered the upturned card.
		// A human leader sees tutorial 1 on the very first hand if it has not been shown, and
		// otherwise gets the turn; a rival leader starts its draw pause.
		startingStep = 3;
		mode = 1;
		initAnimation();
		if (leader == 0) {
			if ((round == 0) && (firstPlayerDealer == 0)) {
				initTutorialCounter(1);
			} else {
				initPlayersTurn();
			}
		} else {
			initDrawCardCounter();
		}
	}

	/**
	 * init player's turn variables
	 */
	public void initPlayersTurn() {
		// Sets the buttons for the mode, waits for input and slides the buttons in. The cursor is
		// left alone while the rules dialog is open.
		if (!isRulesScoring) {
			initCursor();
		}
		setButtons();
		isWaitingForPlayer = true;
		initSlidingIn();
	}

	/**
	 * Opens the central dialog with the tutorial's text and marks that tutorial's first... flag as
	 * showing. Tutorials 5 and 6 have no flag of their own because they only follow tutorial 4.
	 */
	public void initTutorialCounter(int tutorial) {
		setDialog(0);
		prepareTutorialText(tutorial);
		openDialog();
		tutorialCounter = 300;
		switch (tutorial) {
		case 1:
			firstPlayerDealer = 1;			
			isTutorial1Counting = true;
			break;
		case 2:
			firstRivalDealer = 1;			
			isTutorial2Counting = true;
			break;
		case 3:
			firstDrawCard = 1;			
			isTutorial3Counting = true;
			break;
		case 4:
			firstReceivedCard = 1;			
			isTutorial4Counting = true;
			break;
		case 5:
			isTutorial5Counting = true;
			break;
		case 6:
			isTutorial6Counting = true;
			break;
		case 7:
			firstDiscardedCard = 1;			
			isTutorial7Counting = true;
			break;
		case 8:
			firstSubmitMelds = 1;
			isTutorial8Counting = true;
			break;
		}
	}

	/**
	 * When the count runs out, tutorials 1 to 3 and 6 give the turn to the human, 4 chains to 5
	 * and 5 to 6, and 7 passes the turn on. Tutorial 8 completes the knock or gin that was
	 * waiting, choosing gin when the deadwood is 0.
	 */
	public void calculateTutorialCounter() {
		if (tutorialCounter > 0) {
			tutorialCounter--;
			if (tutorialCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			if (isTutorial1Counting) {
				isTutorial1Counting = false;
				firstPlayerDealer = 2;				
				initPlayersTurn();
			} else if (isTutorial2Counting) {
				isTutorial2Counting = false;
				firstRivalDealer = 2;				
				initPlayersTurn();
			} else if (isTutorial3Counting) {
				isTutorial3Counting = false;
				firstDrawCard = 2;				
				initPlayersTurn();
			} else if (isTutorial4Counting) {
				isTutorial4Counting = false;
				firstReceivedCard = 2;				
				initTutorialCounter(5);
			} else if (isTutorial5Counting) {
				isTutorial5Counting = false;
				initTutorialCounter(6);
			} else if (isTutorial6Counting) {
				isTutorial6Counting = false;
				initPlayersTurn();
			} else if (isTutorial7Counting) {
				isTutorial7Counting = false;
				firstDiscardedCard = 2;				
				nextPlayer();
			} else if (isTutorial8Counting) {
				isTutorial8Counting = false;
				firstSubmitMelds = 2;				
				int playersDeadwood = countDeadwood(actualPlayer);
				if (playersDeadwood == 0) {
					gin();
				} else {
					knock();
				}				
			}
		}
	}

	/**
	 * Wraps the tutorial text to the dialog width, sizes the dialog to fit around dialogCenterY,
	 * then sets rectPreparedText to the centred text area inside it.
	 */
	public void prepareTutorialText(int tutorial) {
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int i = dialog.getTop() - (fontHeight >> 1);
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5),
				0);
		preparedText = new PreparedText(fontWhite);
		switch (tutorial) {
		case 1:
			preparedText.prepareText(tutorialText1, rectPreparedText.width);
			break;
		case 2:
			preparedText.prepareText(tutorialText2, rectPreparedText.width);
			break;
		case 3:
			preparedText.prepareText(tutorialText3, rectPreparedText.width);
			break;
		case 4:
			preparedText.prepareText(tutorialText4, rectPreparedText.width);
			break;
		case 5:
			preparedText.prepareText(tutorialText5, rectPreparedText.width);
			break;
		case 6:
			preparedText.prepareText(tutorialText6, rectPreparedText.width);
			break;
		case 7:
			preparedText.prepareText(tutorialText7, rectPreparedText.width);
			break;
		case 8:
			preparedText.prepareText(tutorialText8, rectPreparedText.width);
			break;			
		}
		int textHeight = preparedText.getTextHeight();
		int height = textHeight + fontHeight;
		// A single-line text gets an extra line of height, which makes the dialog three lines
		// tall.
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		int top = dialogCenterY - (height >> 1);
		int centerX = MainCanvas.WIDTH >> 1;
		dialog.set(centerX, width, height, top);
		int textTop = dialog.getCenterY() - (textHeight >> 1);
		rectPreparedText = new Rectangle(dialog.getOpenedLeft()
				+ (MainCanvas.WIDTH >> 6), textTop, width
				- (MainCanvas.WIDTH >> 5), textHeight);
	}

	/**
	 * The controls icon starts past the right edge, slides to controlsX2In, and is centred
	 * vertically on the controls bar.
	 */
	public void initControls() {
		int controlsWidth = sprIcons.getWidth();
		int controlsHeight = sprIcons.getHeight();
		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - controlsWidth;
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1)
				- (sprIcons.getHeight() >> 1);
		rectControls = new Rectangle(controlsX2Out, controlsY, controlsWidth,
				controlsHeight);
	}

	/**
	 * The human's bar sits just under the human's cards, and the rival's bar just under the status
	 * bar.
	 */
	public void initScoreInfos() {
		rectScoreInfos = new Rectangle[players];
		int x = MainCanvas.WIDTH / 120;
		int width = MainCanvas.WIDTH - (x << 1);
		int height = scoreInfoHeight;
		int y = rectCards[0].getBottom() + (height >> 2);
		rectScoreInfos[0] = new Rectangle(x, y, width, height);
		rectScoreInfos[1] = new Rectangle(x,
				statusBarHeight + (height >> 3), width, height);
	}

	/**
	 * initialize cards positions and shift the player's melds apart from the deadwood
	 */
	public void updateCardsPositions() {
		// Only the human's slots are checked and shifted. With at least one meld, deadwood slots
		// move right and meld slots move left by half the card step, opening a one-step gap
		// between the two groups; for example, a 40-pixel step moves each side 20 pixels.
		initCardsPositions();
		int meldsCount = 0;
		int i;
		for (i = 0; i < maxCardsCount; i++) {
			if ((MELDS[i]) != INT_NULL) {
				meldsCount++;
			}
		}
		if (meldsCount > 0) {
			int pom = (rectCards[1].x - rectCards[0].x) >> 1;
			for (i = 0; i < maxCardsCount; i++) {
				if (MELDS[i] == INT_NULL) {
					rectCards[i].x += pom;
				} else {
					rectCards[i].x -= pom;
				}
			}
		}
	}

	/**
	 * Lays out the hands, with the human row above the controls bar and the rival row under its
	 * score bar, each centred, and then places the stock and discard rectangles between them.
	 */
	public void initCardsPositions() {
		rectCards = new Rectangle[(players * maxCardsCount)];
		int[] shiftY = new int[players];
		int[] shiftX = new int[players];
		int[] spaceX = new int[players];
		int width = MainCanvas.WIDTH;
		int width1_2 = MainCanvas.WIDTH >> 1;
		int pomShiftY = scoreInfoHeight
				+ ((scoreInfoHeight / 3) + (scoreInfoHeight >> 3));
		int cardWidth = sprCardsSmall.getWidth();
		int cardHeight = sprCardsSmall.getHeight();
		int cardsWidth = cardWidth * maxCardsCount;
		shiftY[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight()
				- sprCardsSmall.getHeight() - pomShiftY;
		// The human row is spread without overlap when eleven cards plus one more card width fit
		// with more than 4 pixels to spare; otherwise the cards overlap. For example, with a width
		// of 480 and a 40-pixel card, 440 + 40 leaves 0, so spaceX is (480 - 80 - 4) / 10 = 39 and
		// shiftX is 240 - 215 = 25.
		if ((width - cardsWidth) - cardWidth > 4) {
			spaceX[0] = cardWidth;
			shiftX[0] = width1_2 - (cardsWidth >> 1);
		} else {
			spaceX[0] = (width - (cardWidth << 1) - 4) / (maxCardsCount - 1);
			shiftX[0] = width1_2
					- (((spaceX[0] * (maxCardsCount - 1)) + cardWidth) >> 1);
		}
		int i;
		for (i = 0; i < maxCardsCount; i++) {
			rectCards[i] = new Rectangle(shiftX[0] + (spaceX[0] * i), shiftY[0], cardWidth,
					cardHeight);
		}

		shiftY[1] = statusBarHeight + scoreInfoHeight + (scoreInfoHeight >> 2);
		// The rival row gets only half the width: the same example gives spaceX (240 - 40 - 4) /
		// 10 = 19 and shiftX 240 - 115 = 125.
		if ((width1_2 - cardsWidth) > 4) {
			spaceX[1] = cardWidth;
			shiftX[1] = width1_2 - (cardsWidth >> 1);
		} else {
			spaceX[1] = (width1_2 - cardWidth - 4) / (maxCardsCount - 1);
			shiftX[1] = width1_2
					- (((spaceX[1] * (maxCardsCount - 1)) + cardWidth) >> 1);
		}

		for (i = 0; i < maxCardsCount; i++) {
			rectCards[maxCardsCount + i] = new Rectangle(shiftX[1] + (spaceX[1] * i), shiftY[1],
					cardWidth, cardHeight);
		}

		cardWidth = sprCardsMedium.getWidth();
		cardHeight = sprCardsMedium.getHeight();
		centerX = MainCanvas.WIDTH >> 1;
		int cardsDownY = rectCards[0].y;
		int cardsUpY = rectCards[maxCardsCount].getBottom();
		// The piles sit vertically midway between the rows, raised by a quarter of a font height.
		// The stock is centred at a quarter of the width and the discard pile at the middle.
		centerY = ((cardsDownY - cardsUpY) >> 1) + cardsUpY - (fontHeight >> 2);
		int x = (centerX >> 1) - (cardWidth >> 1);
		int y = (centerY - (cardHeight >> 1));
		rectStockPile = new Rectangle(x, y, cardWidth, cardHeight);
		x = centerX - (cardWidth >> 1);
		rectDiscardPile = new Rectangle(x, y, cardWidth, cardHeight);
	}

	/**
	 * The deadwood rows reuse the hand rows, and the rival's deadwood uses the human's x
	 * positions. The human's meld row sits above its deadwood row and the rival's sits below, each
	 * 1/16 of a card height apart.
	 */
	public void initMeldsPositions() {
		rectDeadwoods = new Rectangle[players * maxCardsCount];
		rectMelds = new Rectangle[players * maxCardsCount];
		int width = rectCards[0].width;
		int height = rectCards[0].height;
		int i;
		int j;
		for (i = 0; i < maxCardsCount; i++) {
			rectDeadwoods[i] = new Rectangle(rectCards[i].x, rectCards[i].y,
					width, height);
		}
		for (i = 1; i < players; i++) {
			for (j = 0; j < maxCardsCount; j++) {
				rectDeadwoods[(maxCardsCount * i) + j] = new Rectangle(
						rectCards[j].x, rectCards[(maxCardsCount * i) + j].y,
						width, height);
			}
		}
		for (i = 0; i < maxCardsCount; i++) {
			rectMelds[i] = new Rectangle(rectDeadwoods[i].x, rectDeadwoods[i].y
					- height - (height >> 4), width, height);
		}
		for (i = maxCardsCount; i < (players * maxCardsCount); i++) {
			rectMelds[i] = new Rectangle(rectDeadwoods[i].x, rectDeadwoods[i].y
					+ height + (height >> 4), width, height);
		}
	}

	/**
	 * Compares two cards by rank position within the suit table chosen by mCardSuit, returning -1
	 * when mCard1 ranks lower, 0 when equal and 1 when higher. A card not found in that table
	 * counts as position 0, the same as an Ace.
	 */
	public int compareCards (int mCardSuit, int mCard1, int mCard2) {
		int cards[] = {mCard1, mCard2};
		int[] cardValue = new int[2];
		for (int i = 0; i < 2; i++) {
			cardValue[i] = 0;
		}
		switch (mCardSuit) {
		case 0:
			for (int i = 0; i < CARDS_ORDER_SPADES.length; i++) {
				for (int k = 0; k < 2; k++) {
					if (CARDS_ORDER_SPADES[i] == cards[k]) {
						cardValue[k] = i;
					}
				}
			}
			break;
		case 1:
			for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++) {
				for (int k = 0; k < 2; k++) {
					if (CARDS_ORDER_CLUBS[i] == cards[k]) {
						cardValue[k] = i;
					}
				}
			}
			break;
		case 2:
			for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++) {
				for (int k = 0; k < 2; k++) {
					if (CARDS_ORDER_HEARTS[i] == cards[k]) {
						cardValue[k] = i;
					}
				}
			}
			break;
		case 3:
			for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++) {
				for (int k = 0; k < 2; k++) {
					if (CARDS_ORDER_DIAMONDS[i] == cards[k]) {
						cardValue[k] = i;
					}
				}
			}
			break;
		}	
		return (cardValue[0] <= cardValue[1]) ? 
						(cardValue[0] < cardValue[1]) ? -1 : 0
						: 1;
	}
	
	/**
	 * Compares two cards by rank only, ignoring suit: each card's suit is found first and its
	 * position looked up in that suit's table. For example, the 5 of spades (4) against the 5 of
	 * clubs (17) gives 0, and the Ace of hearts (26) against the 2 of spades (1) gives -1. An
	 * INT_NULL card has no suit and counts as position 0.
	 */
	public int compareCards (int mCard1, int mCard2) {
		int[] cards = new int[2];
		int[] cardValue = new int[2];
		int[] cardSuit = new int[2];
		cards[0] = mCard1;
		cards[1] = mCard2;
		cardValue[0] = 0;
		cardValue[1] = 0;
		
		cardSuit[0] = getSuit(mCard1);
		cardSuit[1] = getSuit(mCard2);
		
		for (int i = 0; i < 2; i++) {
			switch (cardSuit[i]) {
			case 0:
				for (int k = 0; k < CARDS_ORDER_SPADES.length; k++) {
					if (CARDS_ORDER_SPADES[k] == cards[i]) {
						cardValue[i] = k;
					}
				}
				break;
			case 1:
				for (int k = 0; k < CARDS_ORDER_CLUBS.length; k++) {
					if (CARDS_ORDER_CLUBS[k] == cards[i]) {
						cardValue[i] = k;
					}
				}
				break;
			case 2:
				for (int k = 0; k < CARDS_ORDER_HEARTS.length; k++) {
					if (CARDS_ORDER_HEARTS[k] == cards[i]) {
						cardValue[i] = k;
					}
				}
				break;
			case 3:
				for (int k = 0; k < CARDS_ORDER_DIAMONDS.length; k++) {
					if (CARDS_ORDER_DIAMONDS[k] == cards[i]) {
						cardValue[i] = k;
					}
				}
				break;
			}	
		}
		return (cardValue[0] <= cardValue[1]) ? 
				(cardValue[0] < cardValue[1]) ? -1 : 0
				: 1;
	}
	
	/**
	 * Returns the suit index 0 to 3 of a card code; for example, codes 13 to 25 give 1. For
	 * INT_NULL the result is -9, which no suit switch matches.
	 */
	public int getSuit(int mCard) {
		return mCard / 13;
	}
	
	/**
	 * Sums the deadwood points of occupied slots that the current SETS and RUNS leave unmatched,
	 * so it must run right after those arrays are filled for POM.
	 */
	public int getDeadwood(int[] POM) {
		int deadwood = 0;
		for (int i = 0; i < POM.length; i++) {
			if (POM[i] != INT_NULL && SETS[i] == INT_NULL && RUNS[i] == INT_NULL) {
				deadwood = deadwood + getDeadwoodPoints(POM[i]);
			}
		}
		return deadwood;
	}
	
	/**
	 * Chooses how orderCards() groups a hand by scoring three searches: 0 finds sets first and
	 * then runs among the rest, 1 finds runs first and then sets, and 2 finds both over all cards,
	 * with shared cards settled by resolveConflicts(). A search reaching 0 deadwood wins at once;
	 * otherwise the lowest deadwood wins. For example, with the 7 of spades, clubs and hearts plus
	 * the 5 and 6 of hearts, sets first leaves 11 and runs first leaves 14, so the method is 0.
	 */
	public int getOrderMethod(int mPlayer) {
		int[] BEST_DEADWOOD = new int[3];
		for (int i = 0; i < BEST_DEADWOOD.length; i++) {
			BEST_DEADWOOD[i] = 1000;
		}
		int[] POM = new int[maxCardsCount];
		SETS = new int[maxCardsCount];
		RUNS = new int[maxCardsCount];
		for (int i = 0; i < maxCardsCount; i++) {
			POM[i] = CARDS[maxCardsCount * mPlayer + i];
			SETS[i] = INT_NULL;
			RUNS[i] = INT_NULL;
		}
		int toReturn = 0;
		boolean fixed = false;
		melds = 0;
		//SETS FIRST
		SETS = findAllSets(POM, true);
		// findAllRuns(POM, false) reads the SETS field just assigned and skips those cards, so the
		// order of these assignments decides which kind of meld takes priority.
		RUNS = findAllRuns(POM, false);
		BEST_DEADWOOD[0] = getDeadwood(POM);
		if (BEST_DEADWOOD[0] == 0) {
			fixed = true;
			toReturn = 0;
		}
		
		//RUNS FIRST
		if (!fixed) {
			melds = 0;
			// melds restarts at 0 for each search so that ids start from 0. Here RUNS is assigned
			// first, and findAllSets(POM, false) skips the run cards.
			RUNS = findAllRuns(POM, true);
			SETS = findAllSets(POM, false);
			BEST_DEADWOOD[1] = getDeadwood(POM);
			if (BEST_DEADWOOD[1] == 0) {
				fixed = true;
				toReturn = 1;
			}
		}
		
		//SETS AND RUNS TOGETHER, THEN RESOLVE SHARED CARDS
		if (!fixed) {
			melds = 0;
			// Both searches see every card, so a card can hold a set id and a run id at once;
			// resolveConflicts() must settle these before deadwood is counted.
			SETS = findAllSets(POM, true);
			RUNS = findAllRuns(POM, true);
			resolveConflicts(POM);
			BEST_DEADWOOD[2] = getDeadwood(POM);
			if (BEST_DEADWOOD[2] == 0) {
				fixed = true;
				toReturn = 2;
			}
		}
		if (!fixed) {
			// The strict < keeps the earlier method on a tie.
			for (int i = 0; i < BEST_DEADWOOD.length; i++) {
				if (BEST_DEADWOOD[i] < BEST_DEADWOOD[toReturn]) {
					toReturn = i;
				}
			}
		}
		return toReturn;
	}


	/**
	 * Settles cards that belong to both a set and a run after search 2. A set of four gives up the
	 * shared card and keeps three. Otherwise, a run longer than three drops the card if it is at
	 * an end, or splits around it if it is inside, keeping each part of three or more. When
	 * neither rule applies, the meld worth fewer points is removed entirely and higher ids are
	 * shifted down.
	 */
	public void resolveConflicts(int[] POM) {
		
		int conflicts = 0;
		for (int i = 0; i < maxCardsCount; i++) {
			if (SETS[i] != INT_NULL && RUNS[i] != INT_NULL) {
				conflicts++;
			}
		}
		if (conflicts > 0) {
			for (int i = 0; i < maxCardsCount; i++) {
				if (SETS[i] != INT_NULL && RUNS[i] != INT_NULL) {
					
					int CMS = SETS[i];
					int CMR = RUNS[i];
					int CMS_count = 0;
					int CMR_count = 0;
					
					boolean compare = false;
					for (int k = 0; k < maxCardsCount; k++) {
						if (SETS[k] == CMS) {
							CMS_count++;
						}
						if (RUNS[k] == CMR) {
							CMR_count++;
						}
					}
					// CMS_count and CMR_count start as the sizes of the set and of the run that
					// hold card i.
					if (CMS_count > 3) {
						SETS[i] = INT_NULL;
					}
					else if (CMR_count > 3) {
						// Sorting the run by rank gives COMBO_POSITION of the shared card, and the
						// two counts are then reused for the number of cards before and after it.
						int[] RUN = new int[CMR_count];
						int RUN_INDEX = 0;
						for (int k = 0; k < maxCardsCount; k++) {
							if (RUNS[k] == CMR) {
								RUN[RUN_INDEX] = POM[k];
								RUN_INDEX++;
							}
						}
						int[] ORDERED_RUN = orderRun(RUN);
						int COMBO_POSITION = 0;
						for (int k = 0; k < RUN_INDEX; k++) {
							if (ORDERED_RUN[k] == POM[i]) {
								COMBO_POSITION = k;
								break;
							}
						}
						//cards of the run before and after the shared card
						CMS_count = COMBO_POSITION;
						CMR_count = RUN_INDEX - 1 - COMBO_POSITION;
						// The shared card lies inside the run. For example, a 7-card run from Ace
						// to 7 sharing its 4 has three cards before and three after, so the 4
						// leaves the run and the 5, 6 and 7 become a new run with id melds.
						if (COMBO_POSITION != 0 && COMBO_POSITION != (RUN_INDEX - 1)) {
							if (CMS_count >= 3 && CMR_count >= 3) {
								RUNS[i] = INT_NULL;
								for (int k = CMS_count + 1; k < RUN_INDEX; k++) {
									for (int l = 0; l < maxCardsCount; l++) {
										if (RUNS[l] != INT_NULL && POM[l] == ORDERED_RUN[k]) {
											RUNS[l] = melds;
										}
									}
								}
								melds++;
							}
							else if (CMS_count >= 3 && CMR_count < 3) {
								// Only the lower part is long enough. For example, Ace to 5
								// sharing the 4 keeps Ace, 2 and 3, and drops the 4 and the 5.
								RUNS[i] = INT_NULL;
								for (int k = CMS_count + 1; k < RUN_INDEX; k++) {
									for (int l = 0; l < maxCardsCount; l++) {
										if (RUNS[l] != INT_NULL && POM[l] == ORDERED_RUN[k]) {
											RUNS[l] = INT_NULL;
										}
									}
								}
							}
							else if (CMS_count < 3 && CMR_count >= 3) {
								// Only the upper part is long enough. For example, 2 to 6 sharing
								// the 3 keeps 4, 5 and 6, and drops the 2 and the 3.
								RUNS[i] = INT_NULL;
								for (int k = 0; k < CMS_count; k++) {
									for (int l = 0; l < maxCardsCount; l++) {
										if (RUNS[l] != INT_NULL && POM[l] == ORDERED_RUN[k]) {
											RUNS[l] = INT_NULL;
											break;
										}
									}
								}
							}
							else {
								// Both parts are short, as in a four-card run sharing its second
								// card, so the code falls back to comparing values.
								compare = true;
							}
						}
						else {
							// The shared card is at an end of a run longer than three, so the run
							// simply loses it and still keeps three or more cards.
							RUNS[i] = INT_NULL;
						}
					}
					else {
						compare = true;
					}
					
					// CONFLICT_DEADWOODS[0] sums every card outside the set and [1] every card
					// outside the run, so the smaller sum belongs to the meld worth more points,
					// which is kept; a tie keeps the set. For example, a set of three 7s (21)
					// against a 5-6-7 run (18) makes [0] lower by 3, so the run is removed. Empty
					// slots add 0.
					if (compare) {
						int[] CONFLICT_DEADWOODS = new int[2];
						for (int k = 0; k < 2; k++) {
							CONFLICT_DEADWOODS[k] = 0;
						}
						for (int k = 0; k < maxCardsCount; k++) {
							
							if (SETS[k] != CMS) { //SELECT DEADWOODS WITHOUT SET
								CONFLICT_DEADWOODS[0] = CONFLICT_DEADWOODS[0] + getDeadwoodPoints(POM[k]);
								
							}
							if (RUNS[k] != CMR) { //SELECT DEADWOODS WITHOUT RUN
								CONFLICT_DEADWOODS[1] = CONFLICT_DEADWOODS[1] + getDeadwoodPoints(POM[k]);
							}
						}
						// Removing a meld frees its id, so every set or run id above it moves down
						// by one to keep ids continuous, and melds is reduced by one below.
						if (CONFLICT_DEADWOODS[0] <= CONFLICT_DEADWOODS[1]) { //REMOVE RUN, FIX SET
							for (int k = 0; k < maxCardsCount; k++) {
								if (RUNS[k] == CMR) {
									RUNS[k] = INT_NULL;
								}
								if (RUNS[k] > CMR) {
									RUNS[k]--;
								}
								if (SETS[k] > CMR) {
									SETS[k]--;
								}
							}
						}
						else {																											//REMOVE SET, FIX RUN
							for (int k = 0; k < maxCardsCount; k++) {
								if (SETS[k] == CMS) {
									SETS[k] = INT_NULL;
								}
								if (SETS[k] > CMS) {
									SETS[k]--;
								}
								if (RUNS[k] > CMS) {
									RUNS[k]--;
								}
							}
						}
						
						melds--;
					}			
				}
			}
		}
	}
	
	/**
	 * Sorts one run's cards by rank using the suit of its first card: for each rank position in
	 * order, the first matching card is appended. Callers pass the cards of a single run.
	 */
	public int[] orderRun(int[] POM) {
		int[] ORDERED_RUN = new int[POM.length];
		int orderedRunCounter = 0;
		int suit = getSuit(POM[0]);
		switch (suit) {
		case 0:
			for (int i = 0; i < 13; i++) {
				for (int k = 0; k < POM.length; k++) {
					if (POM[k] == CARDS_ORDER_SPADES[i]) {
						ORDERED_RUN[orderedRunCounter] = POM[k];
						orderedRunCounter++;
						break;
					}
				}
			}

			break;
		case 1:
			for (int i = 0; i < 13; i++) {
				for (int k = 0; k < POM.length; k++) {
					if (POM[k] == CARDS_ORDER_CLUBS[i]) {
						ORDERED_RUN[orderedRunCounter] = POM[k];
						orderedRunCounter++;
						break;
					}
				}
			}
			break;
		case 2:
			for (int i = 0; i < 13; i++) {
				for (int k = 0; k < POM.length; k++) {
					if (POM[k] == CARDS_ORDER_HEARTS[i]) {
						ORDERED_RUN[orderedRunCounter] = POM[k];
						orderedRunCounter++;
						break;
					}
				}
			}
			break;
		case 3:
			for (int i = 0; i < 13; i++) {
				for (int k = 0; k < POM.length; k++) {
					if (POM[k] == CARDS_ORDER_DIAMONDS[i]) {
						ORDERED_RUN[orderedRunCounter] = POM[k];
						orderedRunCounter++;
						break;
					}
				}
			}
			break;
		}
		return ORDERED_RUN;
	}
	
	/**
	 * Marks each group of three or more cards of one rank with a new meld id, scanning ranks from
	 * Ace to King so ids rise with rank. With ignoreRuns false, cards already assigned in the RUNS
	 * field are left out of both the count and the marking. The result is a new array that the
	 * caller stores in SETS. For example, three 9s and two Kings give one set id, for the 9s only.
	 */
	public int[] findAllSets(int[] POM, boolean ignoreRuns) {
		
		//3 or more cards of the same rank form a set
		int SETS[] = new int[maxCardsCount];
		for (int i = 0; i < SETS.length; i++) {
			SETS[i] = INT_NULL;
		}
		for (int i = 0; i < 13; i++) {
			int setLength = 0;
			for (int k = 0; k < maxCardsCount; k++) {
				if (ignoreRuns || (!ignoreRuns && RUNS[k] == INT_NULL)) {
					if (POM[k] == CARDS_ORDER_SPADES[i] ||
							POM[k] == CARDS_ORDER_CLUBS[i] ||
							POM[k] == CARDS_ORDER_HEARTS[i] ||
							POM[k] == CARDS_ORDER_DIAMONDS[i]) {
						setLength++;
					}
				}
			}
			// Four of a kind forms one set of four, not a set of three plus a spare card.
			if (setLength >= 3) {
				for (int k = 0; k < maxCardsCount; k++) {
					if (ignoreRuns || (!ignoreRuns && RUNS[k] == INT_NULL)) {
						if (POM[k] == CARDS_ORDER_SPADES[i] ||
								POM[k] == CARDS_ORDER_CLUBS[i] ||
								POM[k] == CARDS_ORDER_HEARTS[i] ||
								POM[k] == CARDS_ORDER_DIAMONDS[i]) {
							SETS[k] = melds;
						}
					}
				}
				melds++;
			}

		}
		return SETS;
	}
	
	/**
	 * For each suit, marks which rank positions the hand holds, skipping cards assigned in the
	 * SETS field unless ignoreSets is true. It then walks from Ace to King counting consecutive
	 * positions, and a stretch of three or more gets a new meld id when a gap or the King ends it.
	 * Runs never wrap from King to Ace. For example, the 3, 4, 5 and 7 of hearts give one run of
	 * three, and the lone 7 stays deadwood.
	 */
	public int[] findAllRuns(int[] POM, boolean ignoreSets) {

		//3 or more consecutive cards of one suit form a run
		int[] RUNS = new int[maxCardsCount];
		for (int i = 0; i < RUNS.length; i++) {
			RUNS[i] = INT_NULL;
		}
		int[] SUIT = new int[13];
		for (int i = 0; i < SUIT.length; i++) {
			SUIT[i] = INT_NULL;
		}
		int runLength = 0;

		//SPADES
		for (int i = 0; i < maxCardsCount; i++) {
			if (ignoreSets || (!ignoreSets && SETS[i] == INT_NULL)) {
				int suit = getSuit(POM[i]);
				if (suit == 0) {
					for (int k = 0; k < SUIT.length; k++) {
						if (POM[i] == CARDS_ORDER_SPADES[k]) {
							SUIT[k] = 1;
							break;
						}
					}
				}
			}
		}
		
		// A stretch still open at the King is closed in the branch below and includes position i
		// itself.
		for (int i = 0; i < SUIT.length; i++) {
			if (SUIT[i] != INT_NULL) {
				runLength++;
				if (i == SUIT.length - 1) {
					if (runLength >= 3) {
						for (int k = 0; k < runLength; k++) {
							for (int l = 0; l < maxCardsCount; l++) {
								if (POM[l] == CARDS_ORDER_SPADES[i - k]) {
									RUNS[l] = melds;
									break;
								}
							}
						}
						melds++;
					}
				}
			}
			else {
				// A gap ends the stretch: the cards at positions i - 1 down to i - runLength are
				// found in POM and given the current id.
				if (runLength >= 3) {
					for (int k = 0; k < runLength; k++) {
						for (int l = 0; l < maxCardsCount; l++) {
							if (POM[l] == CARDS_ORDER_SPADES[i - 1 - k]) {
								RUNS[l] = melds;
								break;
							}
						}
					}
					melds++;
				}
				runLength = 0;
			}
		}
		
		//CLUBS
		for (int i = 0; i < SUIT.length; i++) {
			SUIT[i] = INT_NULL;
		}
		for (int i = 0; i < maxCardsCount; i++) {
			if (ignoreSets || (!ignoreSets && SETS[i] == INT_NULL)) {
				int suit = getSuit(POM[i]);
				if (suit == 1) {
					for (int k = 0; k < SUIT.length; k++) {
						if (POM[i] == CARDS_ORDER_CLUBS[k]) {
							SUIT[k] = 1;
							break;
						}
					}
				}
			}
		}
		runLength = 0;
		for (int i = 0; i < SUIT.length; i++) {
			if (SUIT[i] != INT_NULL) {
				runLength++;
				if (i == SUIT.length - 1) {
					if (runLength >= 3) {
						for (int k = 0; k < runLength; k++) {
							for (int l = 0; l < maxCardsCount; l++) {
								if (POM[l] == CARDS_ORDER_CLUBS[i - k]) {
									RUNS[l] = melds;
									break;
								}
							}
						}
						melds++;
					}
				}
			}
			else {
				if (runLength >= 3) {
					for (int k = 0; k < runLength; k++) {
						for (int l = 0; l < maxCardsCount; l++) {
							if (POM[l] == CARDS_ORDER_CLUBS[i - 1 - k]) {
								RUNS[l] = melds;
								break;
							}
						}
					}
					melds++;
				}
				runLength = 0;
			}
		}
		
		//HEARTS
		for (int i = 0; i < SUIT.length; i++) {
			SUIT[i] = INT_NULL;
		}
		for (int i = 0; i < maxCardsCount; i++) {
			if (ignoreSets || (!ignoreSets && SETS[i] == INT_NULL)) {
				int suit = getSuit(POM[i]);
				if (suit == 2) {
					for (int k = 0; k < SUIT.length; k++) {
						if (POM[i] == CARDS_ORDER_HEARTS[k]) {
							SUIT[k] = 1;
							break;
						}
					}
				}
			}
		}
		runLength = 0;
		for (int i = 0; i < SUIT.length; i++) {
			if (SUIT[i] != INT_NULL) {
				runLength++;
				if (i == SUIT.length - 1) {
					if (runLength >= 3) {
						for (int k = 0; k < runLength; k++) {
							for (int l = 0; l < maxCardsCount; l++) {
								if (POM[l] == CARDS_ORDER_HEARTS[i - k]) {
									RUNS[l] = melds;
									break;
								}
							}
						}
						melds++;
					}
				}
			}
			else {
				if (runLength >= 3) {
					for (int k = 0; k < runLength; k++) {
						for (int l = 0; l < maxCardsCount; l++) {
							if (POM[l] == CARDS_ORDER_HEARTS[i - 1 - k]) {
								RUNS[l] = melds;
								break;
							}
						}
					}
					melds++;
				}
				runLength = 0;
			}
		}
		
		//DIAMONDS
		for (int i = 0; i < SUIT.length; i++) {
			SUIT[i] = INT_NULL;
		}
		for (int i = 0; i < maxCardsCount; i++) {
			if (ignoreSets || (!ignoreSets && SETS[i] == INT_NULL)) {
				int suit = getSuit(POM[i]);
				if (suit == 3) {
					for (int k = 0; k < SUIT.length; k++) {
						if (POM[i] == CARDS_ORDER_DIAMONDS[k]) {
							SUIT[k] = 1;
							break;
						}
					}
				}
			}
		}
		runLength = 0;
		for (int i = 0; i < SUIT.length; i++) {
			if (SUIT[i] != INT_NULL) {
				runLength++;
				if (i == SUIT.length - 1) {
					if (runLength >= 3) {
						for (int k = 0; k < runLength; k++) {
							for (int l = 0; l < maxCardsCount; l++) {
								if (POM[l] == CARDS_ORDER_DIAMONDS[i - k]) {
									RUNS[l] = melds;
									break;
								}
							}
						}
						melds++;
					}
				}
			}
			else {
				if (runLength >= 3) {
					for (int k = 0; k < runLength; k++) {
						for (int l = 0; l < maxCardsCount; l++) {
							if (POM[l] == CARDS_ORDER_DIAMONDS[i - 1 - k]) {
								RUNS[l] = melds;
								break;
							}
						}
					}
					melds++;
				}
				runLength = 0;
			}
		}
		
		return RUNS;
	}
	
	/**
	 * Orders every player's hand; used after a deal.
	 */
	public void orderCards() {

		for (int i = 0; i < players; i++) {
			orderCards(i);
		}

	}
	
	/**
	 * Rebuilds player mPlayer's slots. It picks the grouping from getOrderMethod() and repeats
	 * that search with melds reset to 0. It then writes the melds in id order, the deadwood by
	 * rank and the empty slots last, recording each slot's meld id in MELDS. ACTIVE_CARDS then
	 * follows occupancy, and the card rectangles are recomputed because the human row opens a gap
	 * after its melds.
	 */
	public void orderCards(int mPlayer) {

		int[] POM = new int[maxCardsCount];
		ORDERED_CARDS = new byte[maxCardsCount];
		SETS = new int[maxCardsCount];
		RUNS = new int[maxCardsCount];
		for (int i = 0; i < maxCardsCount; i++) {
			POM[i] = CARDS[maxCardsCount * mPlayer + i];
			ORDERED_CARDS[i] = INT_NULL;
			SETS[i] = INT_NULL;
			RUNS[i] = INT_NULL;
		}
		
		// getOrderMethod() leaves SETS, RUNS and melds from the last search it tried, which need
		// not be the chosen one, so the chosen search is run again below.
		int method = getOrderMethod(mPlayer);
		orderedCardsPointer = 0;
		melds = 0;
		switch (method) {
		case 0:
			SETS = findAllSets(POM, true);
			RUNS = findAllRuns(POM, false);
			break;
		case 1:
			RUNS = findAllRuns(POM, true);
			SETS = findAllSets(POM, false);
			break;
		case 2:
			SETS = findAllSets(POM, true);
			RUNS = findAllRuns(POM, true);
			resolveConflicts(POM);
			break;
		}
		// Both calls append to ORDERED_CARDS at orderedCardsPointer, so the melds must be written
		// before the deadwood.
		orderMeldedCards(POM, mPlayer);
		orderUnmeldedCards(POM, mPlayer);
		for (int i = 0; i < maxCardsCount; i++) {
			CARDS[maxCardsCount * mPlayer + i] = ORDERED_CARDS[i];
			if (ORDERED_CARDS[i] != INT_NULL) {
				ACTIVE_CARDS[maxCardsCount * mPlayer + i] = ACTIVE;
			}
			else {
				ACTIVE_CARDS[maxCardsCount * mPlayer + i] = INACTIVE;
			}
		}
		updateCardsPositions();
	}

	/**
	 * Appends the occupied slots that belong to no set or run, sorted by orderUnmeld(), and marks
	 * their MELDS entries INT_NULL. It then appends one INT_NULL for each empty slot, so the hand
	 * stays maxCardsCount long with the empty slots at the end.
	 */
	public void orderUnmeldedCards(int[] POM, int mPlayer) {
		int unmeldedCardsCount = 0;
		for (int i = 0; i < maxCardsCount; i++) {
			if (SETS[i] == INT_NULL && RUNS[i] == INT_NULL && POM[i] != INT_NULL) {
				unmeldedCardsCount++;
			}
		}
		if (unmeldedCardsCount > 0) {
			int[] UNMELDED_CARDS = new int[unmeldedCardsCount];
			unmeldedCardsCount = 0;
			for (int i = 0; i < maxCardsCount; i++) {
				if (SETS[i] == INT_NULL && RUNS[i] == INT_NULL && POM[i] != INT_NULL) {
					UNMELDED_CARDS[unmeldedCardsCount] = POM[i];
					unmeldedCardsCount++;
				}
			}
			int[] ORDERED_UNMELDED_CARDS = orderUnmeld(UNMELDED_CARDS);
			for (int i = 0; i < ORDERED_UNMELDED_CARDS.length; i++) {
				ORDERED_CARDS[orderedCardsPointer] = (byte) ORDERED_UNMELDED_CARDS[i];
				MELDS[maxCardsCount * mPlayer + orderedCardsPointer] = INT_NULL;
				orderedCardsPointer++;
			}
		}
		
		for (int i = 0; i < maxCardsCount; i++) {
			if (POM[i] == INT_NULL) {
				ORDERED_CARDS[orderedCardsPointer] = INT_NULL;
				MELDS[maxCardsCount * mPlayer + orderedCardsPointer] = INT_NULL;
				orderedCardsPointer++;
			}
		}

	}
	

	/**
	 * This is a selection sort on a copy. Each pass finds the lowest remaining card by rank,
	 * breaking equal ranks by the smaller code (so spades before clubs before hearts before
	 * diamonds), appends it and blanks it with INT_NULL. For example, the King of hearts, 5 of
	 * clubs and 5 of spades become 5 of spades, 5 of clubs, King of hearts.
	 */
	public int[] orderUnmeld(int[] mUnmeld) {
		int POM[] = new int[mUnmeld.length];
		int[] ORDERED_UNMELD = new int[mUnmeld.length];
		for (int i = 0; i < mUnmeld.length; i++) {
			POM[i] = mUnmeld[i];
		}
		int counter = 0;
		for (int i = 0; i < POM.length; i++) {
			int lowestCard = 0;
			for (; POM[lowestCard] == INT_NULL && lowestCard < POM.length - 1; lowestCard++) {}
			for (int j = 0; j < POM.length; j++) {
				if (j != lowestCard) {
					if (POM[j] != INT_NULL) {
						switch (compareCards(POM[j], POM[lowestCard])) {
							case -1:
								lowestCard = j;
								break;
							case 0:
								if (POM[j] < POM[lowestCard]) {
									lowestCard = j;
								}
						}
					}
				}
			}
			ORDERED_UNMELD[counter] = POM[lowestCard];
			counter++;
			POM[lowestCard] = INT_NULL;
		}
		
		return ORDERED_UNMELD;
	}
	
	/**
	 * Appends each meld id from 0 to melds - 1 that has at least three cards, sorted by
	 * orderMeld(), and tags those slots with the id in MELDS, so the ids follow the order in which
	 * melds appear on screen.
	 */
	public void orderMeldedCards(int[] POM, int mPlayer) {
		for (int j = 0; j < melds; j++) {
			int meldSize = 0, k = 0;
			for (k = 0; k < maxCardsCount; k++) {
				if (SETS[k] == j || RUNS[k] == j) {
					meldSize++;
				}
			}
			if (meldSize >= 3) {
				int[] MELD = new int[meldSize];
				int meldPointer = 0;
				for (k = 0; k < maxCardsCount; k++) {
					if (SETS[k] == j || RUNS[k] == j) {
						MELD[meldPointer] = POM[k];
						meldPointer++;
					}
				}
				
				int[] ORDERED_MELD = orderMeld(MELD);
				for (k = 0; k < meldSize; k++) {
					ORDERED_CARDS[orderedCardsPointer] = (byte) ORDERED_MELD[k];
					MELDS[maxCardsCount * mPlayer + orderedCardsPointer] = (byte) j;
					orderedCardsPointer++;
				}
			}
		}
	}
	
	/**
	 * Uses the same ordering as orderUnmeld(), rank first and then card code, so a run reads from
	 * low to high and a set lists its suits in code order.
	 */
	public int[] orderMeld(int[] mMeld) {
		int POM[] = new int[mMeld.length];
		int[] ORDERED_MELD = new int[mMeld.length];
		for (int i = 0; i < mMeld.length; i++) {
			POM[i] = mMeld[i];
		}
		int counter = 0;
		for (int i = 0; i < POM.length; i++) {
			int lowestCard = 0;
			for (; POM[lowestCard] == INT_NULL && lowestCard < POM.length - 1; lowestCard++) {}
			for (int j = 0; j < POM.length; j++) {
				if (j != lowestCard) {
					if (POM[j] != INT_NULL) {
						switch (compareCards(POM[j], POM[lowestCard])) {
							case -1:
								lowestCard = j;
								break;
							case 0:
								if (POM[j] < POM[lowestCard]) {
									lowestCard = j;
								}
						}
					}
				}
			}
			ORDERED_MELD[counter] = POM[lowestCard];
			counter++;
			POM[lowestCard] = INT_NULL;
		}
		
		return ORDERED_MELD;
	}
	
	/**
	 * Looks up the card's rank position in its suit table and returns DEADWOOD_POINTS for it. For
	 * example, code 49 is diamonds at position 10, a Jack, and gives 10. INT_NULL matches no suit
	 * and gives 0.
	 */
	public int getDeadwoodPoints(int mCard) {
		int suit = getSuit(mCard);
		int deadwoodPoints = 0;
		switch (suit) {
			case 0:
				for (int i = 0; i < CARDS_ORDER_SPADES.length; i++) {
					if (CARDS_ORDER_SPADES[i] == mCard) {
						deadwoodPoints = DEADWOOD_POINTS[i];
					}
				}
				break;
			case 1:
				for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++) {
					if (CARDS_ORDER_CLUBS[i] == mCard) {
						deadwoodPoints = DEADWOOD_POINTS[i];
					}
				}
				break;
			case 2:
				for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++) {
					if (CARDS_ORDER_HEARTS[i] == mCard) {
						deadwoodPoints = DEADWOOD_POINTS[i];
					}
				}
				break;
			case 3:
				for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++) {
					if (CARDS_ORDER_DIAMONDS[i] == mCard) {
						deadwoodPoints = DEADWOOD_POINTS[i];
					}
				}
				break;
		}
		
		return deadwoodPoints;	
	}
	
	/**
	 * Bubble-sorts the array in place by rank only, swapping adjacent cards while the left one
	 * ranks higher, so equal ranks keep their order. It returns the same array.
	 */
	public int[] order(int[] array) {
		boolean isChanged = true;
		while (isChanged) {
			isChanged = false;
			for (int i = 0; i < array.length - 1; i++) {
				switch (compareCards(array[i], array[i + 1])) {
					case 1:
						int pom = array[i + 1];
						array[i + 1] = array[i];
						array[i] = pom;
						isChanged = true;
						break;
				}
			}
		}
		
		return array;
	}
	
	/**
	 * Decides the rival's draw. It takes the top discard when any active card in its hand has the
	 * same rank, or has the same suit and a code one away. Otherwise it passes in the first-draw
	 * phase, showing the pass dialog, and draws from the stock in a normal turn. For example, a
	 * top 6 of hearts is taken when the hand holds any 6, the 5 of hearts or the 7 of hearts.
	 */
	public void drawCard() {
		int card = DISCARD_PILE[discardPileCounter - 1], suit = getSuit(card);
		boolean isSuitable = false;
		for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
			if (ACTIVE_CARDS[i] == ACTIVE) {
				if (compareCards(CARDS[i], card) == 0) {
					isSuitable = true;
				}
				if (!isSuitable) {
					if (getSuit(CARDS[i]) == suit) {
						// The suit check keeps codes on either side of a suit boundary apart, such
						// as the spade King (12) and the club Ace (13).
						if (CARDS[i] == card - 1 || CARDS[i] == card + 1) {
							isSuitable = true;
						}
					}
				}
				if (isSuitable) {
					takeDiscard();
					break;
				}
			}
		}
		if (!isSuitable) {	
			switch (mode) {
				case 1:
					this.setDialog(0);
					this.openDialog();
					checkNextPlayerTurn();
					break;
				case 2:
					takeStockCard();
					break;
			}
			
		}
	}
	
	/**
	 * Runs after the draw pause, with the drawn card in hand and the mode set to 4. Deadwood of 10
	 * or less makes a knock possible: for the human it enables the Knock button, and the rival
	 * takes it half the time. The rival then goes gin at 0, knocks if it chose to, or discards.
	 * The human sees tutorial 4 on the first hand if it has not been shown, and otherwise gets the
	 * turn.
	 */
	public void afterDrawCard() {
		isWaitingForPlayer = false;
		initSlidingOut();
		mode = 4;
		int playersDeadwood = countDeadwood(actualPlayer);
		isKnock = false;
		if (playersDeadwood <= 10) {
			if (actualPlayer == 0) {
				isKnock = true;
			} else {
				int rand = RandomNum.getRandomUInt(2);
				if (rand == 1) {
					isKnock = true;
				}
			}
		}
		
		if (actualPlayer != 0) {
			if (playersDeadwood <= 10) {
				if (playersDeadwood == 0) {
					this.initGinCounter();
				} else if (isKnock) {
					this.initKnockCounter();
				} else {
					this.initDiscardCardCounter();
				}
			} else {
				this.initDiscardCardCounter();
			}
		} else {
			if (round == 0 && firstReceivedCard == 0) {
				initTutorialCounter(4);
			} else {
				this.initPlayersTurn();
			}
		}
	}
	
	/**
	 * Chooses the rival's discard: the unmelded card worth the most deadwood points, never the
	 * card just taken from the discard pile. If every eligible card is melded, it chooses among
	 * all active cards instead. Ties keep the lowest slot. For example, with deadwood King, 9 and
	 * 2, it discards the King.
	 */
	public void discardCard() {
		int unmeldedCount = 0;
		for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
			if (MELDS[i] == INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
				if (!isDrawedFromDiscard || (isDrawedFromDiscard && CARDS[i] != drawedCard)) {
					unmeldedCount++;
				}
			}
		}
		if (unmeldedCount > 0) {
			int highestDeadwoodCard = actualPlayer * maxCardsCount;
			// This loop finds the first eligible slot as the starting candidate, and its bound
			// stops it at the player's last slot.
			while ((ACTIVE_CARDS[highestDeadwoodCard] == INACTIVE || MELDS[highestDeadwoodCard] != INT_NULL || (isDrawedFromDiscard && CARDS[highestDeadwoodCard] == drawedCard)) && highestDeadwoodCard < actualPlayer * maxCardsCount + maxCardsCount - 1) {
				highestDeadwoodCard++;
			}
			for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
				if (MELDS[i] == INT_NULL && ACTIVE_CARDS[i] == ACTIVE) {
					if (!isDrawedFromDiscard || (isDrawedFromDiscard && CARDS[i] != drawedCard)) {
						if (getDeadwoodPoints(CARDS[i]) > getDeadwoodPoints(CARDS[highestDeadwoodCard])) {
							highestDeadwoodCard = i;
						}
					}
				}
			}
			
			discardCard(highestDeadwoodCard);
		} else {
			int highestDeadwoodCard = actualPlayer * maxCardsCount;
			while ((ACTIVE_CARDS[highestDeadwoodCard] == INACTIVE || (isDrawedFromDiscard && CARDS[highestDeadwoodCard] == drawedCard)) && highestDeadwoodCard < actualPlayer * maxCardsCount + maxCardsCount - 1) {
				highestDeadwoodCard++;
			}
			for (int i = actualPlayer * maxCardsCount; i < actualPlayer * maxCardsCount + maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE) {
					if (!isDrawedFromDiscard || (isDrawedFromDiscard && CARDS[i] != drawedCard)) {
						if (getDeadwoodPoints(CARDS[i]) > getDeadwoodPoints(CARDS[highestDeadwoodCard])) {
							highestDeadwoodCard = i;
						}
					}
				}
			}
			
			discardCard(highestDeadwoodCard);
		}
	}
	
	/**
	 * initAllScores() clears games and then does everything initScores() does. initScores() clears
	 * points and hands and then calls initOtherScores().
	 */
	public void initAllScores() {
		GAMES = new int[players];
		for (int i = 0; i < players; i++) {
			GAMES[i] = 0;
		}
		this.initScores();
	}
	
	public void initScores() {
		POINTS = new int[players];
		HANDS = new int[players];
		for (int i = 0; i < players; i++) {
			POINTS[i] = 0;
			HANDS[i] = 0;
		}
		this.initOtherScores();
	}
	
	/**
	 * Resets the per-hand work state: deadwood totals, the meld-search arrays and the row offsets,
	 * with the last two filled with INT_NULL.
	 */
	public void initOtherScores() {
		DEADWOODS = new int[players];
		SETS = new int[maxCardsCount];
		RUNS = new int[maxCardsCount];
		CARDS_SHIFTS = new int[players * 2];
		for (int i = 0; i < players; i++) {
			DEADWOODS[i] = 0;
		}
		for (int i = 0; i < maxCardsCount; i++) {
			SETS[i] = INT_NULL;
			RUNS[i] = INT_NULL;
		}
		for (int i = 0; i < (players * 2); i++) {
			CARDS_SHIFTS[i] = INT_NULL;
		}
	}
	
	/**
	 * Reads imgStatusBar, so initGraphics() must run first. Button sizes are derived from the
	 * purple font.
	 */
	public void initFonts() {
		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];
		fontHeight = fontPurple.getHeight();
		statusBarHeight = imgStatusBar.getHeight();
		String s = "000000000000";
		buttonsWidth = fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace = fontPurple.stringWidth("   ".toCharArray());
	}
	
	/**
	 * Takes images and sprites from the shared resource tables and builds the two tiled images
	 * that paintBg() draws.
	 */
	public void initGraphics() {
		imgBg = Resources.resImgs[6];
		imgProfile = Resources.resImgs[16];
		imgProfileSelected = Resources.resImgs[17];
		imgDealer = Resources.resImgs[18];
		imgCardShadowSmall = Resources.resImgs[7];
		imgCardShadowMedium = Resources.resImgs[8];
		imgCardBlueSmall = Resources.resImgs[13];
		imgCardBlueMedium = Resources.resImgs[14];
		imgStatusBar = Resources.resImgs[20];
		imgControlsBar = Resources.resImgs[19];
		imgRulesScoringBtn = Resources.resImgs[21];
		imgRulesScoringBtnSelected = Resources.resImgs[22];
		// The background tile is repeated across a screen-sized image so that paintBg() needs to
		// draw it only once.
		imgBgNew = Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
		Graphics imgBgNewG = imgBgNew.getGraphics();
		int pomWidth = imgBg.getWidth(), pomHeight = imgBg.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i+= pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				imgBgNewG.drawImage(imgBg, i, j, 0);
			}
		}
		// The controls bar image is created with the ARGB_8888 config, and the config is set to
		// ARGB_4444 for images created afterwards.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		imgControlsBarNew = Image.createImage(MainCanvas.WIDTH, imgControlsBar.getHeight());
		Graphics imgControlsBarG = imgControlsBarNew.getGraphics();
		pomWidth = imgControlsBar.getWidth(); pomHeight = imgControlsBar.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				imgControlsBarG.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);
		imgCardGlowSmall = Resources.resImgs[10];
		imgCardGlowMedium = Resources.resImgs[11];
		sprCardsSmall = Resources.resSprs[7];
		sprCardsMedium = Resources.resSprs[8];
		sprCardbacksSmall = Resources.resSprs[10];
		sprCardbacksMedium = Resources.resSprs[11];
		sprIcons = Resources.resSprs[0];
		sprStatusBarWindow = Resources.resSprs[19];
		sprBtn = Resources.resSprs[20];
		sprBtnSelected = Resources.resSprs[21];
		sprBtnInactive = Resources.resSprs[22];
		sprBtnInactiveSelected = Resources.resSprs[23];
	}
	
	/**
	 * Init all the buttons on the right side
	 */
	public void initButtons() {
		// Action buttons are 1.5 times buttonsWidth wide, but their resting x leaves only
		// buttonsWidth on screen, so their right part extends past the edge.
		int width = buttonsWidth + (buttonsWidth >> 1);
		int height = sprBtn.getHeight();
		int x = MainCanvas.WIDTH - buttonsWidth;
		int rulesScoringWidth = imgRulesScoringBtn.getWidth();
		int rulesScoringHeight = imgRulesScoringBtn.getHeight();
		int[] y = new int[3];
		y[0] = rectScoreInfos[1].getBottom() + (imgRulesScoringBtn.getHeight() >> 3);
		int pomUpY;
		if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom()) {
			pomUpY = rectCards[(players - 1) * maxCardsCount].getBottom();
		} else {
			pomUpY = rectScoreInfos[players - 1].getBottom();
		}
		int pomDownY = rectCards[0].y;
		int spaceY = height >> 3;
		if (spaceY < 1) {
			spaceY = 1;
		}
		// The two action buttons need three button heights plus two gaps (a gap is 1/8 of a
		// height, at least 1) between the rival's row or bar and the human's row. If that space
		// exists, the pair is centred in it; otherwise it is placed two heights above the human's
		// row. For example, with a height of 40 and 200 pixels free, y1 is 55 below the top and y2
		// is 45 below y1.
		int pom =  (height << 1) + height + (spaceY << 1);
		int pomHeight = pomDownY - pomUpY;
		if (pomHeight >= pom) {
			int shiftUp = ((pomHeight - (height << 1) - (spaceY << 1)) >> 1);
			y[1] = pomUpY + shiftUp;
			y[2] = y[1] + spaceY + height;
		} else {
			int shiftUp = height << 1;
			y[2] = pomDownY - shiftUp;
			y[1] = y[2] - spaceY - height;   
		}

		BUTTONS_Y = new int[3];
		for (int i = 0; i < 3; i++) {
			BUTTONS_Y[i] = y[i];
		}
		rectBtnInX = x;
		// Buttons start off screen, 1/8 of the width past the right edge. Sliding brings action
		// buttons to rectBtnInX and the rules button to where its right side meets the edge.
		rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);
		rectRulesScoringBtnInX = MainCanvas.WIDTH - rulesScoringWidth;
		rectBtn = new Rectangle[3];
		rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], rulesScoringWidth, rulesScoringHeight);
		for (int i = 1 ; i < rectBtn.length; i++) {
			rectBtn[i] = new Rectangle(rectBtnOutX, BUTTONS_Y[i], width, height);
		}
		buttonsText = new String[3];
		for (int i = 0; i < 3; i++) {
			buttonsText[i] = "";
		}
		labels = new String[1];
		labels[0] = "";
		this.initGameButtons();
		this.initProfileButton();
		this.setButtons();
	}
	
	/**
	 * Creates the drawer for action buttons from the four button sprites.
	 */
	public void initGameButtons() {
		btn = new Button(buttonsWidth + (buttonsWidth >> 1), sprBtn, sprBtnSelected, sprBtnInactive, sprBtnInactiveSelected);
	}
	
	/**
	 * Places the profile button at the top right, vertically centred on the status bar when the
	 * button is shorter than the bar.
	 */
	public void initProfileButton() {
		int x = MainCanvas.WIDTH - imgProfile.getWidth(), y = 0;
		if (imgProfile.getHeight() < imgStatusBar.getHeight()) {
			y = (imgStatusBar.getHeight() >> 1) - (imgProfile.getHeight() >> 1);
		}
		int width = imgProfile.getWidth(), height = imgProfile.getHeight();
		rectProfileBtn = new Rectangle(x, y, width, height);
	}
	
	/**
	 * In modes 7 and 9 to 11, action slot 1 is centred between the two score bars; in other modes
	 * it returns to its normal row. The labels are then set for the mode.
	 */
	public void setButtons() {
		switch (mode) {
			case 7:
			case 9:
			case 10:
			case 11:
				// Center the second button between the two score infos
				int pom = rectScoreInfos[1].getBottom() + ((rectScoreInfos[0].y - rectScoreInfos[1].getBottom()) >> 1);
				rectBtn[1].y = pom - (rectBtn[1].height >> 1);
				break;
			default:
				rectBtn[1].y = BUTTONS_Y[1];
				break;
		}
		this.setButtonsText();
	}
	
	/**
	 * Set internal variables to default values</br>
	 * Counters are set to 0
	 */
	public void initParams() {
		// Tutorial flags and tutorialCounter are not touched here.
		startDealingCounter = 0;
		afterDealingCounter = 0;
		nextPlayerCounter = 0;
		endOfRoundCounter = 0;
		afterEndOfRoundCounter = 0;
		afterEndOfGameCounter = 0;
		restartRoundCounter = 0;
		newRoundCounter = 0;
		afterNewRoundCounter = 0;
		newGameCounter = 0;
		layingOffCounter = 0;
		afterLayingOffCounter = 0;
		drawCardCounter = 0;
		afterDrawCardCounter = 0;
		discardCardCounter = 0;
		knockCounter = 0;
		ginCounter = 0;
		endMessageCounter = 0;
		
		isStartDealingCounting = false;
		isAfterDealingCounting = false;
		isNextPlayerCounting = false;
		isEndOfRoundCounting = false;
		isAfterEndOfRoundCounting = false;
		isAfterEndOfGameCounting = false;
		isRestartRoundCounting = false;
		isNewRoundCounting = false;
		isAfterNewRoundCounting = false;
		isNewGameCounting = false;
		isLayingOffCounting = false;
		isAfterLayingOffCounting = false;
		isDrawCardCounting = false;
		isAfterDrawCardCounting = false;
		isDiscardCardCounting = false;
		isKnockCounting = false;
		isGinCounting = false;
		isEndMessageCounting = false;
	}
	
	/**
	 * Ends the current player's turn: hides the buttons, clears all counters and starts the
	 * next-player pause, after which nextPlayer() runs, or tutorial 7 on the first hand.
	 */
	public void checkNextPlayerTurn() {
		isWaitingForPlayer = false;
		initSlidingOut();
		initParams();
		int actualPlayerPom = actualPlayer;
		actualPlayerPom++;
		if (actualPlayerPom == players) {
			actualPlayerPom = 0;
		}
		if (actualPlayerPom == 0) {
			initNextPlayerCounter();
			// When the human plays next outside the first-draw phase, the 20-frame pause is halved
			// to 10; the 100-frame pause of mode 1 is kept whole.
			if (mode != 1) {
				nextPlayerCounter >>= 1;
			}
		} else {
			initNextPlayerCounter();
		}
	}
	
	/**
	 * Counts are in frames, because each update() call ticks a counter once.
	 */
	public void initStartDealingCounter() {
		startDealingCounter = 20;
		isStartDealingCounting = true; 
	}
	
	
	public void calculateStartDealingCounter() {
		if (startDealingCounter > 0) {
			startDealingCounter--;
		} else {
			isStartDealingCounting = false;
			startDealing();
		}
	}

	public void initAfterDealingCounter() {
		afterDealingCounter = 20;
		isAfterDealingCounting = true;
	}

	public void calculateAfterDealingCounter() {
		if (afterDealingCounter > 0) {
			afterDealingCounter--;
		} else {
			isAfterDealingCounting = false;
			afterDealing();
		}
	}

	/**
	 * The pause is 100 frames while the pass dialog of the first-draw phase is open, and 20
	 * otherwise.
	 */
	public void initNextPlayerCounter() {
		if (mode == 1) {
			nextPlayerCounter = 100;
		} else {
			nextPlayerCounter = 20;
		}
		isNextPlayerCounting = true;
	}

	public void calculateNextPlayerCounter() {
		if (nextPlayerCounter > 0) {
			nextPlayerCounter--;
			// The dialog starts closing five frames before zero, so its close animation gets the
			// last five frames; the same pattern recurs in the counters below.
			if (nextPlayerCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isNextPlayerCounting = false;
			if (round == 0 && firstDiscardedCard == 0) {
				initTutorialCounter(7);
			} else {
				nextPlayer();
			}
		}
	}

	/**
	 * A five-frame pause before the rival discards.
	 */
	public void initDiscardCardCounter() {
		discardCardCounter = 5;
		isDiscardCardCounting = true;
	}

	public void calculateDiscardCardCounter() {
		if (discardCardCounter > 0) {
			discardCardCounter--;
		} else {
			isDiscardCardCounting = false;
			discardCard();
		}
	}

	/**
	 * Hides the buttons and shows the knock dialog for 300 frames; setDialog(1) makes a box three
	 * lines tall for one line of text.
	 */
	public void initKnockCounter() {
		isWaitingForPlayer = false;
		initSlidingOut();
		setDialog(1);
		openDialog();
		knockCounter = 300;
		isKnockCounting = true;
	}

	/**
	 * On the first hand the meld tutorial runs first, and its end calls knock() or gin() depending
	 * on the deadwood.
	 */
	public void calculateKnockCounter() {
		if (knockCounter > 0) {
			knockCounter--;
			if (knockCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isKnockCounting = false;
			if (round == 0 && firstSubmitMelds == 0) {
				initTutorialCounter(8);
			} else {
				knock();
			}
		}
	}

	/**
	 * Works like knocking but shows the gin text; paintDialog() picks the text based on
	 * isGinCounting.
	 */
	public void initGinCounter() {
		isWaitingForPlayer = false;
		initSlidingOut();
		setDialog(1);
		openDialog();
		ginCounter = 300;
		isGinCounting = true;
	}

	public void calculateGinCounter() {
		if (ginCounter > 0) {
			ginCounter--;
			if (ginCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isGinCounting = false;
			if (round == 0 && firstSubmitMelds == 0) {
				initTutorialCounter(8);
			} else {
				gin();
			}
		}
	}

	/**
	 * Hides the table (startingStep 4) and the buttons, clears points and hands, and sets round to
	 * -1 so newRound() makes it 0 again. The tutorials do not repeat because their flags stay at
	 * 2.
	 */
	public void initNewGameCounter() {
		startingStep = 4;
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		initScores();
		round = -1;
		newGameCounter = 5;
		isNewGameCounting = true;
	}

	public void calculateNewGameCounter() {
		if (newGameCounter > 0) {
			newGameCounter--;
		} else {
			isNewGameCounting = false;
			newRound();
		}
	}

	/**
	 * Works like starting a new game but keeps the scores.
	 */
	public void initNewRoundCounter() {
		startingStep = 4;
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		newRoundCounter = 5;
		isNewRoundCounting = true;
	}

	public void calculateNewRoundCounter() {
		if (newRoundCounter > 0) {
			newRoundCounter--;
		} else {
			isNewRoundCounting = false;
			newRound();
		}
	}

	public void initAfterNewRoundCounter() {
		afterNewRoundCounter = 20;
		isAfterNewRoundCounting = true;
	}

	public void calculateAfterNewRoundCounter() {
		if (afterNewRoundCounter > 0) {
			afterNewRoundCounter--;
		} else {
			isAfterNewRoundCounting = false;
			afterNewRound();
		}
	}

	/**
	 * Used after the stock runs out; it redeals without moving the dealer or the round.
	 */
	public void initRestartRoundCounter() {
		startingStep = 4;
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		restartRoundCounter = 5;
		isRestartRoundCounting = true;
	}

	public void calculateRestartRoundCounter() {
		if (restartRoundCounter > 0) {
			restartRoundCounter--;
		} else {
			isRestartRoundCounting = false;
			restartRound();
		}
	}

	/**
	 * Builds the face-up rows and opens every meld and deadwood label for 300 frames before
	 * endOfRound() scores the hand.
	 */
	public void initEndOfRoundCounter() {
		initCards();
		openDialogs();

		endOfRoundCounter = 300;
		isEndOfRoundCounting = true;
	}

	public void calculateEndOfRoundCounter() {
		if (endOfRoundCounter > 0) {
			endOfRoundCounter--;
			if (endOfRoundCounter == 5) {
				closeDialogs();
			}
		} else {
			closeDialogs();
			isEndOfRoundCounting = false;
			endOfRound();
		}
	}

	/**
	 * Shows which player won the hand and how many points for 300 frames; a random win or lose
	 * message follows.
	 */
	public void initAfterEndOfRoundCounter() {
		winnerText = (winner == 0) ? playerText : rivalText;
		setButtons();
		setDialog(0);
		openDialog();
		afterEndOfRoundCounter = 300;
		isAfterEndOfRoundCounting = true;
	}

	public void calculateAfterEndOfRoundCounter() {
		if (afterEndOfRoundCounter > 0) {
			afterEndOfRoundCounter--;
			if (afterEndOfRoundCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isAfterEndOfRoundCounting = false;
			selectEndMessage();
			initEndMessageCounter();
		}
	}

	/**
	 * Particles and the win sound appear only when the human won the game.
	 */
	public void initAfterEndOfGameCounter() {
		winnerText = (winner == 0) ? playerText : rivalText;
		loserText = (loser == 0) ? playerText : rivalText;
		
		setButtons();
		setDialog(0);
		openDialog();
		if (winner == 0) {
			Particles.init(dialog.getCenterX(), dialog.getCenterY());
			playSoundWin();
		} else {
			playSoundOver();
		}
		afterEndOfGameCounter = 300;
		isAfterEndOfGameCounting = true;
	}

	public void calculateAfterEndOfGameCounter() {
		if (afterEndOfGameCounter > 0) {
			afterEndOfGameCounter--;
			if (afterEndOfGameCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isAfterEndOfGameCounting = false;

			initPlayersTurn();
		}
	}

	/**
	 * isLoser comes from evaluateScore(), so the list chosen follows the human's result for the
	 * hand.
	 */
	public void selectEndMessage() {
		endMessage = INT_NULL;
		if (!isLoser) {
			endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length);
		} else {
			endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
		}
	}

	/**
	 * Wraps the chosen message to the dialog width and sizes the dialog to the text plus one line,
	 * or plus two for a single line, around dialogCenterY. It then places the text box centred
	 * inside the dialog.
	 */
	public void openEndMessage() {
		int centerX = MainCanvas.WIDTH >> 1;
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int height = (fontHeight << 1) + fontHeight;
		int top = dialogCenterY - (height >> 1);

		rectEndMessage = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
		String s = (!isLoser) ? WIN_TEXTS[endMessage] : LOSE_TEXTS[endMessage];
		preparedTextEndMessage = new PreparedText(fontWhite);
		preparedTextEndMessage.prepareText(s, rectEndMessage.width);
		int textHeight = preparedTextEndMessage.getTextHeight();
		height = textHeight + fontHeight;
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		dialog.set(centerX, width, height, top);
		int textTop = dialog.getCenterY() - (textHeight >> 1);
		rectEndMessage = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, 
				width - (MainCanvas.WIDTH >> 5), textHeight);
		openDialog();
	}

	/**
	 * Runs for 100 frames; speedUp() can shorten it only after the first five.
	 */
	public void initEndMessageCounter() {
		openEndMessage();
		if (!isLoser) {
			Particles.init(dialog.getCenterX(), dialog.getCenterY());
			playSoundWin();
		} else {
			playSoundOver();
		}
		endMessageCounter = 100;
		isEndMessageCounting = true;
	}

	/**
	 * When it ends, the human gets the New hand button of mode 10.
	 */
	public void calculateEndMessageCounter() {
		if (endMessageCounter > 0) {
			endMessageCounter--;
		} else {
			closeDialog();
			isEndMessageCounting = false;

			initPlayersTurn();
		}
	}

	/**
	 * Shows the meld rows for 100 frames before the lay-offs are computed.
	 */
	public void initLayingOffCounter() {
		layingOffCounter = 100;
		isLayingOffCounting = true;
	}

	public void calculateLayingOffCounter() {
		if (layingOffCounter > 0) {
			layingOffCounter--;
		} else {
			isLayingOffCounting = false;
			layingOff();
		}
	}

	/**
	 * The pause is only 5 frames when nothing was laid off, and 100 frames with the glow when
	 * something was.
	 */
	public void initAfterLayingOffCounter() {
		if (laydedOffCardsCounter == 0) {
			afterLayingOffCounter = 5;
		} else {
			playSoundSelectCard();
			afterLayingOffCounter = 100;
		}
		isAfterLayingOffCounting = true;
	}

	public void calculateAfterLayingOffCounter() {
		if (afterLayingOffCounter > 0) {
			afterLayingOffCounter--;
		} else {
			isAfterLayingOffCounting = false;
			afterLayingOff();
		}
	}

	/**
	 * The rival waits 20 frames before drawing, and nextPlayer() halves this.
	 */
	public void initDrawCardCounter() {
		drawCardCounter = 20;
		isDrawCardCounting = true;
	}

	public void calculateDrawCardCounter() {
		if (drawCardCounter > 0) {
			drawCardCounter--;
		} else {
			isDrawCardCounting = false;
			drawCard();
		}
	}

	/**
	 * Shows the drawn card raised for 50 frames; speedUp() cuts this only while more than 5 frames
	 * remain.
	 */
	public void initAfterDrawCardCounter() {
		afterDrawCardCounter = 50;
		isAfterDrawCardCounting = true;
	}

	public void calculateAfterDrawCardCounter() {
		if (afterDrawCardCounter > 0) {
			afterDrawCardCounter--;
		} else {
			isAfterDrawCardCounting = false;
			afterDrawCard();
		}
	}

	// ボタンのスライドインを開始します
	public void initSlidingIn() {
		// Ignored while the whole screen slides out, so a turn starting at that moment cannot
		// bring the buttons back.
		if (!isSlidingAllOut) {
			isSlidingOut = false;
			isSlidingIn = true;
		}
	}

	// ボタンのスライドアウトを開始します
	public void initSlidingOut() {
		// Ignored while the controls bar slides in at the start.
		if (!isSlidingAllIn) {
			isSlidingIn = false;
			isSlidingOut = true;
		}
	}
	
	// ボタンのスライドインを計算します
	public void calculateSlidingIn() {
		// Each frame a button covers half of its remaining distance and snaps into place once that
		// half is no more than WIDTH / 16. On a 480-wide screen, a button 180 pixels away moves
		// 90, then 45, then snaps. With the rules dialog open, only the rules button moves.
		int buttonsCount;
		if (isRulesScoring) {
			buttonsCount = 1;
		} else {
			buttonsCount = rectBtn.length;
			switch (mode) {
				case 9:
				case 10:
				case 11:
					buttonsCount = rectBtn.length - 1;
					break;
			}
		}
		
		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom = ((rectBtn[0].x - rectRulesScoringBtnInX) >> 1);
		if (pom > pomSpeed) {
			rectBtn[0].x -= pom;
		} else {
			rectBtn[0].x = rectRulesScoringBtnInX;
		}
		
		int pomWidth;
		int i;
		if (!isRulesScoring) {
			pomWidth = (rectBtnOutX - rectBtnInX) >> 1;
			for (i = 1; i < buttonsCount; i++) {
				// An action button starts moving only once the one above it has less than half of
				// the full travel left, so the buttons arrive one after another.
				if (i == 1 || (i > 1 && (rectBtn[i - 1].x - rectBtnInX) < pomWidth)) {
					int pom1 = ((rectBtn[i].x - rectBtnInX) >> 1);
					if (pom1 > pomSpeed) {
						rectBtn[i].x -= pom1;
					} else {
						rectBtn[i].x = rectBtnInX;
					}
				}
			}
		}
		
		boolean isOK = true;
		for (i = 0; i < buttonsCount; i++) {
			if ((i == 0 && rectBtn[i].x != rectRulesScoringBtnInX) || (i > 0 && rectBtn[i].x != rectBtnInX)) {
				isOK = false;
				break;
			}
		}
		
		if (isOK) {
			isSlidingIn = false;
		}
	}
	
	// ボタンのスライドアウトを計算します。完了したらtrueを返します
	public boolean calculateSlidingOut() {
		// Moves the buttons off to rectBtnOutX with acceleration: each step is the button's
		// distance from its resting position plus WIDTH / 16. For example, with a resting x of
		// 400, a speed of 30 and an off-screen x of 540, a button goes 430, then 490, then snaps.
		// Returns true, and ends the slide, once all buttons are out.
		boolean isOK = true;
		int point = 0;
		
		if (isRulesScoring) {
			point = 1;
		}
		
		int buttonsCount = rectBtn.length;
		switch (mode) {
			case 9:
			case 10:
			case 11:
				buttonsCount = rectBtn.length - 1;
				break;
		}
		
		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom;
		int pomWidth;
		if (!isRulesScoring) {
			// The rules button stays in place while its dialog is open, and point 1 then keeps it
			// out of the loops below.
			pom = (rectBtn[0].x + pomSpeed - rectRulesScoringBtnInX);
			if (rectBtnOutX - rectBtn[0].x > pom) {
				rectBtn[0].x += pom;
			} else {
				rectBtn[0].x = rectBtnOutX;
			}
		}
		
		pomWidth = (rectBtnOutX - rectBtnInX) >> 2;
		int i;
		for (i = buttonsCount - 1; i >= point; i--) {
			// Buttons leave from the bottom slot upward, each starting once the one below is more
			// than a quarter of the travel out.
			if (i == buttonsCount - 1 || (i < buttonsCount - 1 && rectBtn[i + 1].x - rectBtnInX > pomWidth)) {
				pom = (rectBtn[i].x + pomSpeed - rectBtnInX);
				if (rectBtnOutX - rectBtn[i].x > pom) {
					rectBtn[i].x += pom;
				} else {
					rectBtn[i].x = rectBtnOutX;
				}
			}
		}
		
		for (i = point; i < buttonsCount; i++) {
			if (rectBtn[i].x != rectBtnOutX) {
				isOK = false;
				break;
			}
		}
		
		if (isOK) {
			isSlidingOut = false;
		}
		return isOK;
	}
	
	// コントロールバー全体のスライドインを計算します
	public void calculateSlidingAllIn() {
		if (calculateControlsSlidingIn()) {
			isSlidingAllIn = false;
		}
	}
	
	// コントロールバー全体のスライドアウトを計算し、完了したら次の画面へ移ります
	public void calculateSlidingAllOut() {
		// Leaves the screen only after the controls bar and the buttons are out, the rules dialog
		// is closed, and quitCounter has used its extra frame. nextScreen 0 goes to the menu, and
		// any other value goes to the profile.
		if (calculateControlsSlidingOut() && calculateSlidingOut() && (rulesScoringDialog == null || !rulesScoringDialog.isActive) && quitCounter()) {
			isSlidingAllOut = false;
			if (nextScreen == 0) {
				pause();
			} else {
				profile();
			}
		}
	}
	
	// 終了前の待機カウンター
	public boolean quitCounter() {
		// Returns false while counting down, so a quitCounter of 1 delays leaving by one frame.
		boolean isSet;
		if (quitCounter > 0) {
			isSet = false;
			quitCounter--;
		} else {
			isSet = true;
		}
		return isSet;
	}
	
	// コントロールバーのスライドイン。完了したらtrueを返します
	public boolean calculateControlsSlidingIn() {
		// Moves speed pixels per frame and snaps to the target on the last step, returning true
		// once the bar is there.
		boolean isSet = true;
		if (rectControls.x - speed > controlsX2In) {
			isSet = false;
			rectControls.x -= speed;
		} else {
			rectControls.x = controlsX2In;
		}
		return isSet;
	}
	
	// コントロールバーのスライドアウト。完了したらtrueを返します
	public boolean calculateControlsSlidingOut() {
		boolean isSet = true;
		if (rectControls.x + speed < controlsX2Out) {
			isSet = false;
			rectControls.x += speed;
		} else {
			rectControls.x = controlsX2Out;
		}
		return isSet;
	}
	
	// カーソルを初期化します。
	public void initCursor() {
		// In discard mode no button starts selected (-1), which leaves the cards to be picked;
		// other modes start on action slot 1.
		cursorPosition = 0;
		switch (mode) {
			case 4:
				selectedButton = -1;
				break;
			default:
				selectedButton = 1;
		}
		
	}
	
	// カーソル操作左
	public void cursorLeft() {
		// Moving left from the first slot wraps to the last active slot.
		if (cursorPosition <= 0) {
			for (int i = maxCardsCount - 1; i >= 0; i--) {
				if (ACTIVE_CARDS[i] == ACTIVE) {
					cursorPosition = i;
					break;
				}
			}
		} else {
			cursorPosition--;
		}
	}
	
	// カーソル操作右
	public void cursorRight() {
		// Moving right past the last active card wraps to slot 0.
		if (cursorPosition < maxCardsCount - 1 && ACTIVE_CARDS[cursorPosition + 1] == ACTIVE) {
			cursorPosition++;
		} else {
			cursorPosition = 0;
		}
	}
	
	// カーソル操作アップ
	public void cursorUp() {
		// Moving up walks toward the rules button, and in discard mode one step further to -1.
		// Past that it wraps to the mode's bottom action slot: 2 where two actions exist, and 1
		// where there is only one.
		int end = 0;
		switch (mode) {
			case 4:
				end = -1;
				break;
		}
		
		if (selectedButton > end) {
			selectedButton--;
		} else {
			switch (mode) {
				case 1:
				case 2:
				case 4:
				case 5:
					selectedButton = 2;
					break;
					
				case 3:
				case 10:
				case 11:
					selectedButton = 1;
					break;
			}
		}
	}
	
	// カーソル操作ダウン
	public void cursorDown() {
		// Moving down walks through the slots, and past the last one wraps to 0, or to -1 in
		// discard mode. Modes 1, 2, 4 and 5 have slots up to 2, modes 3, 10 and 11 up to 1, and
		// other modes ignore the key.
		int end = 0;
		switch (mode) {
			case 4:
				end = -1;
				break;
		}
		
		switch (mode) {
			case 1:
			case 2:
			case 4:
			case 5:
				if (selectedButton < 2) {
					selectedButton++;
				} else {
					selectedButton = end;
				}
				break; 
				
			case 3:
			case 10:
			case 11:
				if (selectedButton < 1) {
					selectedButton++;
				} else {
					selectedButton = end;
				}
				break;
		}
	}

	/**
	 * dialogCenterY is the middle of the area between the status bar and the controls bar, and
	 * every centred dialog is placed on it.
	 */
	public void initDialog() {
		dialog = new Dialog();
		dialogCenterY = statusBarHeight + ((MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight()) >> 1);
	}
	
	//ダイアログを設定します
	public void setDialog(int lines) {
		// The height is measured in font lines: 0 gives three lines, and n gives n + 1 with a
		// minimum of three, so 0, 1 and 2 all give three and 3 gives four.
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
		int height = (fontHeight << 1) + fontHeight;
		if (lines > 0) {
			height = fontHeight * lines + fontHeight;
			if (lines == 1) {
				height += fontHeight;
			}
		}
		int top = dialogCenterY - (height >> 1);
		dialog.set(width, height, top);
	}
	
	//対話を開きます
	public void openDialog() {
		// Opening plays the text-in sound every time, while closeDialog() plays its sound only if
		// the dialog was active.
		if (dialog != null) {
			dialog.setOpened();
			playSoundTextIn();
		}
	}
	
	//対話を閉じます
	public void closeDialog() {
		if (dialog != null && dialog.isActive) {
			dialog.close();
			playSoundTextOut();
		}
	}
	
	//ダイアログを開きます
	public void openDialogs() {
		// One sound is played for the whole group.
		if (dialogs != null) {
			playSoundTextIn();
			for (int i = 0; i < dialogs.length; i++) {
				dialogs[i].setOpened();
			}
		}
	}
	
	//ダイアログを閉じます
	public void closeDialogs() {
		// The close sound plays once, and only when the first dialog was still active.
		if (dialogs != null) {
			if (dialogs[0].isActive) {
				playSoundTextOut();
			}
			for (int i = 0; i < dialogs.length; i++) {
				if (dialogs[i].isActive) {
					dialogs[i].close();
				}
			}
		}
	}
	
	//ボタンのテキストを設定します
	public void setButtonsText() {
		// Modes 3, 6, 7 and 8 set no text and keep the previous labels; modes 9 to 11 set only
		// slot 1.
		buttonsText[0] = "";
		switch (mode) {
			case 	1: 
				buttonsText[1] = passText;
				buttonsText[2] = takeDiscardText;
				break;
				
			case 	2:
				buttonsText[1] = takeStockText;
				buttonsText[2] = takeDiscardText;
				break;
				
			case 	4:
				buttonsText[1] = discardText;
				buttonsText[2] = knockText;
				break;
				
			case 	5:
				buttonsText[1] = continueText;
				buttonsText[2] = knockText;
				break;
				
			case 	9:
			case 	10:
				buttonsText[1] = newHandText;
				break;
				
			case	11:
				buttonsText[1] = newGameText;
				break;
		}
	}
	
	
	/**
	 * Metoda znovu nacita ulozenu hru z RMS-ky
	 * @return true, ak ulozena hra bola naozaj nacitana
	 */
    public boolean loadSavedGame() {
    	// Reads the saved hand from persistent store 4, creating the store if needed, and returns
    	// false when nothing was loaded. On success every scalar and flag is restored, then each
    	// array is allocated at the saved size and filled. Counter values are not part of the
    	// save, so initUpdates() restarts any flagged step from the beginning.
    	GameItemGinRummy gameItem = null;
    	RMSObjects.createRMSConnect(4);
    	if (!RMSObjects.rmsConnects[4].isExist()) {
			RMSObjects.rmsConnects[4].create();
		}
		if (RMSObjects.rmsConnects[4].load()) {
			gameItem = RMSObjects.gameGinRummy.loadSavedGame();
		}
		RMSObjects.freeRMSConnect(4);
		if (gameItem != null) {
			int totalCards = gameItem.totalCards;
			players = gameItem.players;
			dealer = gameItem.dealer;
			leader = gameItem.leader;
			actualPlayer = gameItem.actualPlayer;
			maxCardsCount = gameItem.maxCardsCount;               
			round = gameItem.round;
			mode = gameItem.mode;          
			selectedCard = gameItem.selectedCard;
			selectedCardPosition = gameItem.selectedCardPosition;
			cursorPosition = gameItem.cursorPosition;
			selectedButton = gameItem.selectedButton;
			startingStep = gameItem.startingStep;  
			winner = gameItem.winner;              
			loser = gameItem.loser; 
			drawedCard = gameItem.drawedCard;                        
			melds = gameItem.melds;                      
			orderedCardsPointer = gameItem.orderedCardsPointer;              
			handPoints = gameItem.handPoints;                 
			discardPileCounter = gameItem.discardPileCounter;           
			stockPileCounter = gameItem.stockPileCounter;            
			knockersMeldsCounter = gameItem.knockersMeldsCounter;          
			laydedOffCardsCounter = gameItem.laydedOffCardsCounter; 
			endMessage = gameItem.endMessage;                  
			firstPlayerDealer = gameItem.firstPlayerDealer;           
			firstRivalDealer = gameItem.firstRivalDealer;           
			firstDrawCard = gameItem.firstDrawCard;               
			firstReceivedCard = gameItem.firstReceivedCard;           
			firstDiscardedCard = gameItem.firstDiscardedCard;          
			firstSubmitMelds = gameItem.firstSubmitMelds;           
			isStartDealingCounting = gameItem.isStartDealingCounting;  
			isAfterDealingCounting = gameItem.isAfterDealingCounting;  
			isNextPlayerCounting = gameItem.isNextPlayerCounting;
			isEndOfRoundCounting = gameItem.isEndOfRoundCounting;      
			isAfterEndOfRoundCounting = gameItem.isAfterEndOfRoundCounting;
			isAfterEndOfGameCounting = gameItem.isAfterEndOfGameCounting; 
			isNewRoundCounting = gameItem.isNewRoundCounting;       
			isNewGameCounting = gameItem.isNewGameCounting;   
			isAfterNewRoundCounting = gameItem.isAfterNewRoundCounting;  
			isRestartRoundCounting = gameItem.isRestartRoundCounting;   
			isLayingOffCounting = gameItem.isLayingOffCounting;     
			isAfterLayingOffCounting = gameItem.isAfterLayingOffCounting;
			isDrawCardCounting = gameItem.isDrawCardCounting;        
			isAfterDrawCardCounting = gameItem.isAfterDrawCardCounting;
			isDiscardCardCounting = gameItem.isDiscardCardCounting;  
			isKnockCounting = gameItem.isKnockCounting;           
			isGinCounting = gameItem.isGinCounting;               
			isEndMessageCounting = gameItem.isEndMessageCounting;   
			isTutorial1Counting = gameItem.isTutorial1Counting;     
			isTutorial2Counting = gameItem.isTutorial2Counting;     
			isTutorial3Counting = gameItem.isTutorial3Counting;
			isTutorial4Counting = gameItem.isTutorial4Counting;
			isTutorial5Counting = gameItem.isTutorial5Counting;
			isTutorial6Counting = gameItem.isTutorial6Counting;
			isTutorial7Counting = gameItem.isTutorial7Counting;
			isTutorial8Counting = gameItem.isTutorial8Counting;
			isWaitingForPlayer = gameItem.isWaitingForPlayer;
			isDrawedFromDiscard = gameItem.isDrawedFromDiscard;               
			isRulesScoring = gameItem.isRulesScoring;
			isKnock = gameItem.isKnock;
			isLoser = gameItem.isLoser;
	
			GAMES = new int[players];     
			POINTS = new int[players];                   
			HANDS = new int[players];                    
			DEADWOODS = new int[players];                        
			SETS = new int[maxCardsCount];                     
			RUNS = new int[maxCardsCount];                     
			CARDS_SHIFTS = new int[players*2];  
			ALL_CARDS = new byte[totalCards];            
			DISCARD_PILE = new byte[totalCards];         
			STOCK_PILE = new byte[totalCards];           
			CARDS = new byte[players*maxCardsCount];               
			ACTIVE_CARDS = new byte[players*maxCardsCount];        
			MELDS = new byte[players*maxCardsCount];               
			CARDS_COUNT = new byte[players];             
			MELDS_COUNT = new byte[players];             
			ORDERED_CARDS = new byte[maxCardsCount];     
			KNOCKERS_MELDED_CARDS = new byte[players*maxCardsCount];
			KNOCKERS_MELDS = new byte[players*maxCardsCount];
			LAYDED_OFF_CARDS = new byte[players*maxCardsCount];        
			
			int i;
			for (i = 0; i < players; i++) {
				GAMES[i] = gameItem.GAMES[i];
				POINTS[i] = gameItem.POINTS[i]; 
				HANDS[i] = gameItem.HANDS[i]; 
				DEADWOODS[i] = gameItem.DEADWOODS[i];
			}
			for (i = 0; i < maxCardsCount; i++) {
				SETS[i] = gameItem.SETS[i];
				RUNS[i] = gameItem.RUNS[i];
			}
			for (i = 0; i < players*2; i++) {
				CARDS_SHIFTS[i] = gameItem.CARDS_SHIFTS[i];
			}
			for (i = 0; i < ALL_CARDS.length; i++) {
				ALL_CARDS[i] = gameItem.ALL_CARDS[i];
				DISCARD_PILE[i] = gameItem.DISCARD_PILE[i];
				STOCK_PILE[i] = gameItem.STOCK_PILE[i];
			}
			for (i = 0; i < players*maxCardsCount; i++) {
				CARDS[i] = gameItem.CARDS[i];
				ACTIVE_CARDS[i] = gameItem.ACTIVE_CARDS[i];
				MELDS[i] = gameItem.MELDS[i];
			}
			for (i = 0; i < players; i++) {
				CARDS_COUNT[i] = gameItem.CARDS_COUNT[i];
				MELDS_COUNT[i] = gameItem.MELDS_COUNT[i];
			}
			for (i = 0; i < maxCardsCount; i++) {
				ORDERED_CARDS[i] = gameItem.ORDERED_CARDS[i];
			}
			for (i = 0; i < players*maxCardsCount; i++) {
				KNOCKERS_MELDED_CARDS[i] = gameItem.KNOCKERS_MELDED_CARDS[i];
				KNOCKERS_MELDS[i] = gameItem.KNOCKERS_MELDS[i];
				LAYDED_OFF_CARDS[i] = gameItem.LAYDED_OFF_CARDS[i];
			}
			return true;
		} else {
			return false;
		}
    }
    
    /**
     * Metoda skopiruje vsetky potrebne hodnoty aktualnej hry a ulozi ju do RMS-ky
     */
    public void saveGame() {
    	// Banks the play time, copies the state into a new GameItemGinRummy and writes it to store
    	// 4. The array sizes follow players and maxCardsCount, and the piles use a fixed 52.
    	addTime();
    	GameItemGinRummy gameItem = new GameItemGinRummy();
    	gameItem.totalCards = 52;                
		gameItem.players = players;                    
		gameItem.dealer = dealer;                      
		gameItem.leader = leader;                      
		gameItem.actualPlayer = actualPlayer;              
		gameItem.maxCardsCount = maxCardsCount;                
		gameItem.round = round;                       
		gameItem.mode = mode;                        
		gameItem.selectedCard = selectedCard;                 
		gameItem.selectedCardPosition = selectedCardPosition;        
		gameItem.cursorPosition = cursorPosition;                
		gameItem.selectedButton = selectedButton;                
		gameItem.startingStep = startingStep;                   
		gameItem.winner = winner;                         
		gameItem.loser = loser;                           
		gameItem.drawedCard = drawedCard;                      
		gameItem.melds = melds;                           
		gameItem.orderedCardsPointer = orderedCardsPointer;          
		gameItem.handPoints = handPoints;                   
		gameItem.discardPileCounter = discardPileCounter;            
		gameItem.stockPileCounter = stockPileCounter;               
		gameItem.knockersMeldsCounter = knockersMeldsCounter;           
		gameItem.laydedOffCardsCounter = laydedOffCardsCounter;         
		gameItem.endMessage = endMessage;                    
		gameItem.firstPlayerDealer = firstPlayerDealer;             
		gameItem.firstRivalDealer = firstRivalDealer;              
		gameItem.firstDrawCard = firstDrawCard;                
		gameItem.firstReceivedCard = firstReceivedCard;            
		gameItem.firstDiscardedCard = firstDiscardedCard;           
		gameItem.firstSubmitMelds = firstSubmitMelds;               
		gameItem.isStartDealingCounting = isStartDealingCounting;      
		gameItem.isAfterDealingCounting = isAfterDealingCounting;      
		gameItem.isNextPlayerCounting = isNextPlayerCounting;
		gameItem.isEndOfRoundCounting = isEndOfRoundCounting;          
		gameItem.isAfterEndOfRoundCounting = isAfterEndOfRoundCounting;    
		gameItem.isAfterEndOfGameCounting = isAfterEndOfGameCounting;     
		gameItem.isNewRoundCounting = isNewRoundCounting;           
		gameItem.isNewGameCounting = isNewGameCounting;          
		gameItem.isAfterNewRoundCounting = isAfterNewRoundCounting;      
		gameItem.isRestartRoundCounting = isRestartRoundCounting;       
		gameItem.isLayingOffCounting = isLayingOffCounting;         
		gameItem.isAfterLayingOffCounting = isAfterLayingOffCounting;      
		gameItem.isDrawCardCounting = isDrawCardCounting;            
		gameItem.isAfterDrawCardCounting = isAfterDrawCardCounting;       
		gameItem.isDiscardCardCounting = isDiscardCardCounting;         
		gameItem.isKnockCounting = isKnockCounting;              
		gameItem.isGinCounting = isGinCounting;         
		gameItem.isEndMessageCounting = isEndMessageCounting;         
		gameItem.isTutorial1Counting = isTutorial1Counting;           
		gameItem.isTutorial2Counting = isTutorial2Counting;          
		gameItem.isTutorial3Counting = isTutorial3Counting;
		gameItem.isTutorial4Counting = isTutorial4Counting;
		gameItem.isTutorial5Counting = isTutorial5Counting;
		gameItem.isTutorial6Counting = isTutorial6Counting;
		gameItem.isTutorial7Counting = isTutorial7Counting;
		gameItem.isTutorial8Counting = isTutorial8Counting;
		gameItem.isWaitingForPlayer = isWaitingForPlayer;         
		gameItem.isDrawedFromDiscard = isDrawedFromDiscard;           
		// Always saved as closed, so a restored game does not reopen the rules dialog.
		gameItem.isRulesScoring = false;                  
		gameItem.isKnock = isKnock;                        
		gameItem.isLoser = isLoser;                        
		
		gameItem.GAMES = new int[players];     
		gameItem.POINTS = new int[players];                   
		gameItem.HANDS = new int[players];                    
		gameItem.DEADWOODS = new int[players];                        
		gameItem.SETS = new int[maxCardsCount];                     
		gameItem.RUNS = new int[maxCardsCount];                     
		gameItem.CARDS_SHIFTS = new int[players*2];  
		gameItem.ALL_CARDS = new byte[52];            
		gameItem.DISCARD_PILE = new byte[52];         
		gameItem.STOCK_PILE = new byte[52];           
		gameItem.CARDS = new byte[players*maxCardsCount];               
		gameItem.ACTIVE_CARDS = new byte[players*maxCardsCount];        
		gameItem.MELDS = new byte[players*maxCardsCount];               
		gameItem.CARDS_COUNT = new byte[players];             
		gameItem.MELDS_COUNT = new byte[players];              
		gameItem.ORDERED_CARDS = new byte[maxCardsCount];     
		gameItem.KNOCKERS_MELDED_CARDS = new byte[players*maxCardsCount];
		gameItem.KNOCKERS_MELDS = new byte[players*maxCardsCount];
		gameItem.LAYDED_OFF_CARDS = new byte[players*maxCardsCount];        
		
		int i;
		for (i = 0; i < players; i++) {
			gameItem.GAMES[i] = GAMES[i];
			gameItem.POINTS[i] = POINTS[i]; 
			gameItem.HANDS[i] = HANDS[i]; 
			gameItem.DEADWOODS[i] = DEADWOODS[i];
		}
		for (i = 0; i < maxCardsCount; i++) {
			gameItem.SETS[i] = SETS[i];
			gameItem.RUNS[i] = RUNS[i];
		}
		for (i = 0; i < players*2; i++) {
			gameItem.CARDS_SHIFTS[i] = CARDS_SHIFTS[i];
		}
		for (i = 0; i < gameItem.ALL_CARDS.length; i++) {
			gameItem.ALL_CARDS[i] = ALL_CARDS[i];
			gameItem.DISCARD_PILE[i] = DISCARD_PILE[i];
			gameItem.STOCK_PILE[i] = STOCK_PILE[i];
		}
		for (i = 0; i < players*maxCardsCount; i++) {
			gameItem.CARDS[i] = CARDS[i];
			gameItem.ACTIVE_CARDS[i] = ACTIVE_CARDS[i];
			gameItem.MELDS[i] = MELDS[i];
		}
		for (i = 0; i < players; i++) {
			gameItem.CARDS_COUNT[i] = CARDS_COUNT[i];
			gameItem.MELDS_COUNT[i] = MELDS_COUNT[i];
		}
		for (i = 0; i < maxCardsCount; i++) {
			gameItem.ORDERED_CARDS[i] = ORDERED_CARDS[i];
		}
		for (i = 0; i < players*maxCardsCount; i++) {
			gameItem.KNOCKERS_MELDED_CARDS[i] = KNOCKERS_MELDED_CARDS[i];
			gameItem.KNOCKERS_MELDS[i] = KNOCKERS_MELDS[i];
			gameItem.LAYDED_OFF_CARDS[i] = LAYDED_OFF_CARDS[i];
		}
		
		RMSObjects.createRMSConnect(4);
		if (!RMSObjects.rmsConnects[4].isExist()) {
			RMSObjects.rmsConnects[4].create();
		}
		RMSObjects.gameGinRummy.saveGame(gameItem);
		RMSObjects.rmsConnects[4].save();
		RMSObjects.freeRMSConnect(4);
    }
    
    /**
     * Removes the saved hand from store 4.
     */
    public void deleteSavedGame() {
    	RMSObjects.createRMSConnect(4);
    	RMSObjects.rmsConnects[4].delete();
    	RMSObjects.freeRMSConnect(4);
    }
    
    /**
     * Reports play time in seconds: time rounded to the nearest second, plus 1000 for each
     * rolled-over block. For example, a time of 2,600 ms with pomTime 1 gives 3 + 1000 = 1003.
     */
    public void addTime() {
		scoring.addTime(2, (time+500) / 1000 + pomTime*1000);
	}

	/**
	 * Loads the rank and total experience for the status bar straight away.
	 */
	public void initScoring() {
		scoring = new Scoring();
		loadScores();
	}
	
	public void loadScores() {
		rank = scoring.loadRank();
		xpTotal = scoring.loadXpTotal();
	}
	
	/**
	 * Asks the score record for the used-joker flag; after a load, beforeShow() redeals when it is
	 * set.
	 */
	public boolean loadUsedJoker() {
		return scoring.loadUsedJoker(2);
	}
	
	public void initUsedJokers() {
		scoring.initUsedJokers(2);
	}
	
	/**
	 * Runs after a load to rebuild what the save does not hold. Modes 6, 8, 10 and 11 rebuild
	 * their face-up rows, a waiting human gets the buttons back, and each flagged counter is
	 * restarted from its initial value.
	 */
	public void initUpdates() {
		// v tychto rezimoch sa karty po nacitani znovu inicializuju
		if (mode == 6 ||
			mode == 8 ||
			mode == 10 ||
			mode == 11) {
			initCards();
		}
		if (isWaitingForPlayer) {
			setButtons();
			initSlidingIn();
		}
		if (isRulesScoring) {
			openRulesScoringDialog();
		}
		if (isStartDealingCounting) {
			initStartDealingCounter();
		}
		if (isAfterDealingCounting) {
			initAfterDealingCounter();
		}
		if (isNextPlayerCounting) {
			initNextPlayerCounter();
		}
		if (isEndOfRoundCounting) {
			initEndOfRoundCounter();
		}
		if (isAfterEndOfRoundCounting) {
			initAfterEndOfRoundCounter();
		}
		if (isAfterEndOfGameCounting) {
			initAfterEndOfGameCounter();
		}
		if (isNewRoundCounting) {
			initNewRoundCounter();
		}
		if (isNewGameCounting) {
			initNewGameCounter();
		}
		if (isAfterNewRoundCounting) {
			initAfterNewRoundCounter();
		}
		if (isRestartRoundCounting) {
			initRestartRoundCounter();
		}
		if (isLayingOffCounting) {
			initLayingOffCounter();
		}
		if (isAfterLayingOffCounting) {
			initAfterLayingOffCounter();
		}
		if (isDrawCardCounting) {
			initDrawCardCounter();
		}
		if (isAfterDrawCardCounting) {
			initAfterDrawCardCounter();
		}
		if (isDiscardCardCounting) {
			initDiscardCardCounter();
		}
		if (isKnockCounting) {
			initKnockCounter();
		}
		if (isGinCounting) {
			initGinCounter();
		}
		if (isEndMessageCounting) {
			initEndMessageCounter();
		}
		if (isTutorial1Counting) {
			initTutorialCounter(1);
		}
		if (isTutorial2Counting) {
			initTutorialCounter(2);
		}
		if (isTutorial3Counting) {
			initTutorialCounter(3);
		}
		if (isTutorial4Counting) {
			initTutorialCounter(4);
		}
		if (isTutorial5Counting) {
			initTutorialCounter(5);
		}
		if (isTutorial6Counting) {
			initTutorialCounter(6);
		}
		if (isTutorial7Counting) {
			initTutorialCounter(7);
		}
		if (isTutorial8Counting) {
			initTutorialCounter(8);
		}
		
		// When no step was pending, play continues according to the mode: after a discard the
		// human decides again and the rival knocks half the time; otherwise the turn passes on.
		if (!isWaitingForPlayer &&
		    !isRulesScoring &&
			!isStartDealingCounting &&
		    !isAfterDealingCounting &&
		    !isNextPlayerCounting &&
		    !isEndOfRoundCounting &&
		    !isAfterEndOfRoundCounting &&
		    !isAfterEndOfGameCounting &&
		    !isNewRoundCounting &&
		    !isNewGameCounting &&
		    !isAfterNewRoundCounting &&
		    !isRestartRoundCounting &&
		    !isLayingOffCounting &&
		    !isAfterLayingOffCounting &&
		    !isDrawCardCounting &&
			!isAfterDrawCardCounting &&
			!isDiscardCardCounting &&
			!isKnockCounting &&
			!isGinCounting &&
			!isEndMessageCounting &&
			!isTutorial1Counting &&
			!isTutorial2Counting &&
			!isTutorial3Counting &&
			!isTutorial4Counting &&
			!isTutorial5Counting &&
			!isTutorial6Counting &&
			!isTutorial7Counting &&
			!isTutorial8Counting) {
				if (mode == 5) {
					if (actualPlayer == 0) {
						initPlayersTurn();
					} else {
						int rand = RandomNum.getRandomUInt(2);
						if (rand == 1) {
							initKnockCounter();
						} else {
							checkNextPlayerTurn();
						}
					}
				} else {
					checkNextPlayerTurn();
				}
		}
	}

	/**
	 * These helpers each play one effect from the game sound list.
	 */
	public void playSoundControls() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_CONTROLS]);
	}

	public void playSoundTextIn() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_IN]);
	}

	public void playSoundTextOut() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_OUT]);
	}

	public void playSoundBadMove() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_BAD_MOVE]);
	}

	public void playSoundConfirm() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_CONFIRM]);
	}

	public void playSoundFlipCard() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_FLIP_CARD]);
	}

	public void playSoundMoveCard() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_MOVE_CARD]);
	}

	public void playSoundSelectCard() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_SELECT_CARD]);
	}

	public void playSoundWin() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_WIN]);
	}

	public void playSoundOver() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_OVER]);
	}

}
