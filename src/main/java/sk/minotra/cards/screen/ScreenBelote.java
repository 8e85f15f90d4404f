/*
 * Runs a four-seat, two-team trick-taking card game: it deals a 32-card deck, bids for a trump
 * suit around a turned stock card, plays eight tricks with meld and king-queen announcements, and
 * scores hands until a team reaches 1000. Each frame, update() plays any pending slide and
 * otherwise ticks countdown flags; each init*Counter arms a counter whose calculate* partner calls
 * the next phase method at zero, and that method arms the next counter. Game state lives in shared
 * fields such as CARDS, ACTIVE_CARDS, PLAYED_CARDS and the team score arrays, which the paint
 * methods only read. Touches act only while isWaitingForPlayer is set and otherwise shorten the
 * running wait, while saveGame, loadSavedGame and initUpdates let a paused game resume.
 */
package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemBelote;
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
 * Seats are numbered 0 to 3: 0 is the human at the bottom, 1 the left rival, 2 the partner at the
 * top and 3 the right rival, as the names in paintScoreInfos and the hand positions in
 * initCardsPositions show. A seat's team is seat % 2, so the human and the partner form team 0
 * throughout the scoring code.
 */
public class ScreenBelote implements IScreen {

    private static final byte BTN_RULES_SCORING = 0;
    private static final byte BTN_NEW_GAME = 1;
    private static final byte BTN_NEW_HAND = 1;
    private static final byte BTN_CONFIRM = 1;
    private static final byte BTN_PASS = 2;
    private static final byte BTN_ACCEPT = 1;
    private static final byte BTN_NONE = -1;

    // int null constant
    /** Int null */
    //Card decks
    private byte INT_NULL = (byte) 0x80;
    /**
     * INT_NULL above is (byte) 0x80, that is -128, and marks an empty card slot or an unset value.
     * Int fields such as trumpSuit, winner and selectedCard are compared with it after widening,
     * so they also hold -128 when unset, a value that no card number 0 to 51 can take. ACTIVE and
     * INACTIVE are the two states stored in ACTIVE_CARDS for each hand slot.
     */
    private byte ACTIVE = 1; // active card marker
    private byte INACTIVE = 0;

    /**
     * Meaning of each value held in mode: 0 dealing, 1 and 2 the two bidding rounds, 3 the pause
     * after bidding, 4 the first trick (the only one in which useCard looks for melds), 5 the
     * later tricks, 6 a finished trick, 7 a finished hand and 8 a finished game. The switches in
     * this class test the numbers directly.
     */
    private static final byte MODE_DEALING = 0;
    private static final byte MODE_FIRST_BIDDING = 1;
    private static final byte MODE_SECOND_BIDDING = 2;
    private static final byte MODE_AFTER_BIDDING = 3;
    private static final byte MODE_FIRST_TRICK = 4;
    private static final byte MODE_TRICKS = 5;
    private static final byte MODE_END_OF_TRICK = 6;
    private static final byte MODE_END_OF_ROUND = 7;
    private static final byte MODE_END_OF_GAME = 8;

    /**
     * Values of resultAfterRound, set by addRoundPoints: 0 when both teams scored 81 and the
     * points were frozen, 1 when the declaring team made its contract and 2 when it failed;
     * paintDialog picks the matching line of the hand summary in mode 7.
     */
    private static final byte RESULT_DRAW = 0;
    private static final byte RESULT_MADE_CONTRACT = 1;
    private static final byte RESULT_FAILED_CONTRACT = 2;

    MainCanvas mainCanvas;
    StatusBar statusBar;
    Scoring scoring;
    /** Current dialog */
    Dialog dialog;
    /**
     * Separate dialog for the scrollable rules text, built once in initRulesScoringDialog; it can
     * be open at the same time as the game dialog and is painted after it, so it covers it.
     */
    Dialog rulesScoringDialog;
    
    // ---- Resources
    // objects
    Button btn; // customized button component
    
    // profile image
    // profile selected image
    Image imgProfile, imgProfileSelected;
    // rules/scoring button image
    // rules/scoring button selected image
    /** Images */
    Image imgRulesScoringBtn, imgRulesScoringBtnSelected;
    Image imgCardBlueSmall; // small card blue image
    Image imgCardBlueMedium;
    Image imgCardShadowSmall; // small card shadow image
    // IMAGES
    Image imgCardShadowMedium; // medium card shadow image
    /**
     * Chip drawn at a corner of the dealer's name box by paintDealerChip.
     */
    Image imgDealer; // dealer image

    /**
     * imgBg is a tile and imgBgNew the full-screen image built from it in initGraphics, which is
     * what paintBg draws; imgControlsBarNew is built from imgControlsBar the same way.
     */
    Image imgBg;
    Image imgBgNew;
    Image imgControlsBar;
    Image imgControlsBarNew;
    /* images and buttons variables */
    Image imgStatusBar;

    // ---- Sprites
    Sprite sprCardSuits; // card suit sprite
    /**
     * Highlight painted behind the focused suit icon in the second-bidding dialog; its height also
     * sets the spacing of the icons in initCardSuits and the room left for them in prepareText.
     */
    Sprite sprCardSuitsSelected;

    /**
     * Face sprites whose frame is the card number 0 to 51; the small ones draw the hands, the
     * medium ones the stock and the cards on the table.
     */
    Sprite sprCardsSmall; // small card sprite
    Sprite sprCardsMedium; // medium cards sprite

    /**
     * Back sprites, drawn for the stock during the second bidding and for every rival card, always
     * with frame season.
     */
    Sprite sprCardbacksMedium; // medium cardbacks sprite
    Sprite sprCardbacksSmall; // small cardbacks sprite

    // sprites and images
    Sprite sprBtn; // button sprite
    /**
     * Button state sprites handed to the Button component in initGameButtons.
     */
    Sprite sprStatusBarWindow;
    Sprite sprBtnInactive;
    Sprite sprBtnSelected;
    Sprite sprBtnInactiveSelected;
    /** Sprites */
    Sprite sprIcons;

    // Fonts
    // texts
    GFont fontRed; // red font
    /** Default font */
    GFont fontWhite; // white font
    GFont fontWhiteBig;
    // FONTS
    GFont fontPurple;

    /**
     * Colour of the scroller frame and thumb in paintScroller; the same value is used for the fill
     * of the even seats' name boxes in paintScoreInfos.
     */
    private int DARK_PURPLE = 0x7841A5;

    /**
     * Y positions of the three button slots computed once in initButtons; setButtons puts slot 1
     * back at BUTTONS_Y[1] for bidding and places it lower in the other modes.
     */
    private int BUTTONS_Y[];
    // cards
    /** all the played and non-played cards of all players */
    private byte CARDS[];
    /** the number of cards of each player */
    private byte CARDS_COUNT[];
    /** the card suits */
    /** Card suits */
    // Suits order for table card
    private byte CARD_SUITS[];
    // stock
    /** cards from the kitty */
    private byte STOCK[];
    /**
     * Tricks taken per team in the current hand, indexed by the winning seat % 2; addRoundPoints
     * grants the 90-point bonus when one team's count equals maxCardsCount, that is all eight
     * tricks.
     */
    private byte TAKEN[];
    /**
     * The shuffled 32-card deck of the current hand: indexes 0 to 19 are dealt before bidding,
     * index 20 is the turned stock card, and indexes 21 to 31 are dealt by dealOtherCards once a
     * trump has been chosen.
     */
    private byte ALL_CARDS[];
    // data structures
    // active cards
    /** indicates the state of the card */
    private byte ACTIVE_CARDS[];
    // played cards
    private byte PLAYED_CARDS[];
    /**
     * Per-seat counts of active cards in each suit. CARDS and ACTIVE_CARDS keep every hand at
     * index seat * maxCardsCount + slot, so seat 2's third slot is index 18. dealCards,
     * dealOtherCards, setTrumpSuit and useCard keep these counts equal to the active cards of each
     * suit, because orderCards sizes its working arrays from them.
     */
    private byte HEARTS_COUNT[];
    private byte DIAMONDS_COUNT[];
    private byte CLUBS_COUNT[];
    private byte SPADES_COUNT[];

    /**
     * Rank tables, one per suit: position 0 is the weakest card of the suit and position 12 the
     * strongest, and the value stored at a position is the card number. compareCards,
     * isAcceptableCard and the point tables work with the position, so in spades card 9 at
     * position 11 outranks card 12 at position 10, and card 0 at position 12 is the top card.
     */
    public static final byte CARDS_ORDER_SPADES[] = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 9, 0};
    public static final byte CARDS_ORDER_CLUBS[] = new byte[]{14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 22, 13};
    public static final byte CARDS_ORDER_HEARTS[] = new byte[]{27, 28, 29, 30, 31, 32, 33, 34, 36, 37, 38, 35, 26};
    public static final byte CARDS_ORDER_DIAMONDS[] = new byte[]{40, 41, 42, 43, 44, 45, 46, 47, 49, 50, 51, 48, 39};
    /**
     * Permutation that turns a plain rank table into the trump ranking: setTrumpSuit sets
     * CARDS_ORDER_TRUMP_SUIT[i] to the plain table's entry at TRUMP_SUIT_ORDER[i]. For spades this
     * yields 1, 2, 3, 4, 5, 6, 7, 11, 12, 9, 0, 8, 10, so card 8 and card 10 become the two
     * strongest trumps.
     */
    public static final byte[] TRUMP_SUIT_ORDER = new byte[]{0, 1, 2, 3, 4, 5, 6, 9, 10, 11, 12, 7, 8};    
    /**
     * Trump card points indexed by a card's position in its plain rank table, reached as
     * TRUMP_SUIT_POINTS[TRUMP_SUIT_ORDER[j]] where j is the trump position. With spades trump,
     * card 10 sits at trump position 12, TRUMP_SUIT_ORDER[12] is 8, and it scores 20; the whole
     * trump suit totals 62.
     */
    public static final byte[] TRUMP_SUIT_POINTS = new byte[]{0, 0, 0, 0, 0, 0, 0, 14, 20, 3, 4, 10, 11};    
    /**
     * Points of a non-trump card indexed by its plain position: positions 8 to 12 score 2, 3, 4,
     * 10 and 11, so each side suit is worth 30. With 62 in trumps, 90 in the three side suits and
     * 10 for the last trick a hand totals 162, which is why addRoundPoints treats 81 against 81 as
     * a tie.
     */
    public static final byte[] OTHER_SUITS_POINTS = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 2, 3, 4, 10, 11};    

    // Card orders in trump suit
    private byte CARDS_ORDER_TRUMP_SUIT[];

    /**
     * Per-team parts of the hand, reset by initScores and summed into ROUND_SCORE by
     * addRoundPoints: 20 for a completed king-queen pair, 10 for the last trick plus 90 for taking
     * every trick, the single claimed meld and the card points of won tricks. HIGHEST_CARD holds
     * the top card of the stored meld for breaking ties.
     */
    private int BELOTE_REBELOTE_POINTS[];
    private int BONUS_POINTS[];
    private int HIGHEST_CARD[];
    private int MELD_POINTS[];
    private int TRICKS_POINTS[];
    //Scores
    private int TOTAL_SCORE[];
    /**
     * ROUND_SCORE is this hand's result after the contract rule in addRoundPoints; TOTAL_SCORE
     * accumulates it over the hands and decides the end of the game.
     */
    private int ROUND_SCORE[];

    /**
     * Becomes 1 once the human accepts a trump or a computer bidder in selectBid decides to take;
     * reset to 0 at each new hand and when the human's bidding turn starts.
     */
    private int bid;
    /** stores the value of the selected graphical item */
    private int selectedButton; // selected button
    /**
     * Card number the human has tapped and its index in CARDS, both INT_NULL when nothing is
     * chosen; tapping the same card again clears them, and the confirm button is drawn inactive
     * while selectedCard is INT_NULL.
     */
    private int selectedCard; // selected card
    private int selectedCardPosition;
    /**
     * Keyboard cursor over the human's slots, reset to 0 by initCursor.
     */
    private int cursorPosition;

    /**
     * Numbers of the trump king and queen found by setBeloteRebelote, the seat holding both, and
     * how many of the two that seat has played so far: useCard shows the first announcement at
     * count 1 and awards 20 points at count 2.
     */
    private int beloteK;
    private int beloteQ;
    private int beloteMeldCount;
    private int belotePlayer;

    /**
     * Index into CARD_SUITS, 0 to 2, of the suit icon focused during the second bidding; accept()
     * turns it into a suit number through CARD_SUITS, so it is not itself a suit.
     */
    private int selectedSuit;

    /** if we are showing rules and scoring */
    boolean isRulesScoring;
    
    /** is counting selecting bid */
    boolean isSelectBidCounting;
    /**
     * Each is*Counting flag is paired with a frame counter of the same stem. While a flag is true,
     * update() calls the matching calculate* method once per frame, and at zero that method clears
     * the flag and runs the next step of the game. The flags are saved, so initUpdates can re-arm
     * the same wait after a resume.
     */
    boolean isStartBiddingCounting;
    /** is counting after bidding */
    boolean isAfterBiddingCounting;
    boolean isBeforeTricksCounting;
    boolean isAfterFirstTrickCounting;
    boolean isEndOfTrickCounting;
    /** boolean indicating that end of trick is counting */
    boolean isAfterEndOfTrickCounting;
    /** boolean indicating that end of round is counting */
    boolean isEndOfRoundCounting;
    /** boolean indicating that end of round is counting */
    boolean isAfterEndOfRoundCounting;
    /** boolean indicating that end of game is counting */
    boolean isAfterEndOfGameCounting;
    /* actions */
    boolean isStartDealingCounting;
    boolean isAfterDealingCounting;
    /** is the screen actually loading */
    boolean isLoading;
    /** is counting before a new trick */
    boolean isNewTrickCounting;
    boolean isNewGameCounting;
    boolean isNewRoundCounting;
    /**
     * Tutorial steps 1 to 6; calculateTutorialCounter chains step 1 to 2 to 3 and step 5 to 6, so
     * only one is normally true at a time.
     */
    boolean isTutorial1Counting, isTutorial2Counting, isTutorial3Counting, isTutorial4Counting, isTutorial5Counting, isTutorial6Counting;
    /** boolean indicating that end message is counting */
    boolean isEndMessageCounting;
    boolean isNextPlayerCounting;
    /**
     * Set by useCard when the card just played came with a claimable meld or a king-queen card;
     * they decide whether a dialog pause follows and which lines paintDialog shows.
     */
    boolean isMeld;
    /**
     * True when team 0 had the lowest or equal-lowest score of the hand; it chooses the lose texts
     * and sound and the result passed to Scoring.
     */
    boolean isLoser;
    boolean isBeloteRebelote;
    /** is actually waiting for player */
    boolean isWaitingForPlayer; // waiting for player flag

    /** is currently sliding all in */
    boolean isSlidingAllIn;
    /** is currently sliding all out */
    boolean isSlidingAllOut;
    /** is currently sliding in */
    /* sliding related things */
    boolean isSlidingIn;
    /** is currently sliding out */
    boolean isSlidingOut;

    /**
     * Hit area of the profile image at the top right, set by initProfileButton; a press there only
     * arms isPressedProfile, and the screen switch happens on release inside it.
     */
    private Rectangle rectProfileBtn; // profile button area
    /** Cards positions on the screen and their dimensions */
    private Rectangle[] rectCards; // cards area
    /** Positions of the card suit buttons in the dialog */
    private Rectangle[] rectCardSuits;
    /** Position of control icons */
    private Rectangle rectControls;
    /** Position of the stock in the middle of the screen */
    private Rectangle rectStock; // stock area
    /** Positions of the cards which certain player has just played */
    private Rectangle[] rectPlayedCards; // played cards area
    /** Position of prepared text if some needed */
    private Rectangle rectPreparedText;
    /**
     * Text area inside rulesScoringDialog; its height compared with the prepared text's height
     * decides whether scrolling and the scroller are possible.
     */
    private Rectangle rectPreparedTextRulesScoring;
    /**
     * Text area for the random message shown after a hand, sized by openEndMessage.
     */
    private Rectangle rectEndMessage;
    /** Positions of score infos */
    private Rectangle[] rectScoreInfos; // score infos area
    // bounds
    private Rectangle[] rectBtn; // buttons area

    /**
     * Width of ten zero digits in the purple font, twelve in landscape, set in initFonts; it is
     * the base width of the right-hand button column and the limit used to keep dialogs and the
     * stock clear of it.
     */
    private int buttonsWidth; // buttons width
    /**
     * Tutorial progress for the first card choice and the second bidding, like firstPlay for the
     * first bidding: 0 not yet shown, 1 showing, 2 done. They are saved with the game, and a
     * tutorial is only offered in round 0 while its value is still 0.
     */
    private int firstSelectCard;
    private int firstSecondBidding;

    /**
     * On-screen x of the rules button and of the other buttons when slid in, and the off-screen x,
     * one eighth of the width past the right edge, that they slide out to.
     */
    private int rectRulesScoringBtnInX;
    private int rectBtnInX, rectBtnOutX;
    /**
     * Width of three spaces in the purple font; it is the padding subtracted when a button label
     * is measured against the button width.
     */
    private int buttonsWidthSpace; // buttons width space
    /** Controls */
    private int controlsX2In, controlsX2Out;
    /**
     * controlsX2In and controlsX2Out above are the on- and off-screen x of the menu icon in the
     * controls bar and controlsY its fixed y; calculateControlsSlidingIn and
     * calculateControlsSlidingOut move rectControls between them.
     */
    private int controlsY;

    // variables
    /** the player who has the turn */
    private int actualPlayer; // actual player
    // players count
    /** the number of players in this game */
    //Players
    private int players, teams;
    /** the team of the declarer */
    private int declarers;
    /**
     * Seat that dealt this hand. nextDealer advances it every hand and starts bidding at the seat
     * before it, dealer - 1, while setLeader later makes the seat after it, dealer + 1, lead the
     * first trick.
     */
    private int dealer; // dealer
    /* end message */
    private int trick, round, endMessage;
    /**
     * During tricks winner is the seat that took the last trick; at the end of a hand or game it
     * holds a team, 0 or 1, as getWinnerText expects. loser always holds a team, and firstPlay is
     * the tutorial progress of the first bidding.
     */
    private int winner, loser, firstPlay;
    private int resultAfterRound;
    /** the trick's leader */
    private int leader;
    /**
     * Player rank and experience total loaded from Scoring and drawn by the status bar.
     */
    private int rank;

    /** shadow offsets of the medium and small cards */
    private int shadowShiftMediumX; // medium shadow x-shift
    private int shadowShiftMediumY; // medium shadow y-shift
    private int shadowShiftSmallX; // small shadow x-shift
    private int shadowShiftSmallY; // small shadow y-shift
    /**
     * Frame drawn for every card back; set to 0 in the constructor and not changed in this class.
     */
    private int season; // season
    
    /**
     * Pixels per frame the menu icon slides, one fortieth of the width: 6 on a 240-pixel screen.
     */
    private int speed;
    /**
     * Pixels per frame the name highlight of updateAnimation moves, one twenty-fourth of the
     * width: 10 on a 240-pixel screen.
     */
    private int step;
    /** variable for pushing the textArea up and down */
    private int textShift;

    /**
     * Left shift applied to centred dialogs when setDialog is called with shiftX above 0: an
     * eighth of the width in portrait and none in landscape.
     */
    private int mainShiftX;
    private int xpTotal;
    // flags
    /** the game mode */
    //Game rules
    private int mode; // screen mode
    /** the next screen where to go */
    private int nextScreen;
    /** timer for quitting the screen */
    private int quitCounter;

    /** Default font height */
    //Graphics
    private int fontHeight; // font height
    /** the width of the scroller */
    private int scrollerWidth;
    /**
     * Wall-clock play time: updateTime adds the milliseconds since lastTime to time every frame
     * and moves whole blocks of 1,000,000 ms into pomTime so the int stays small, and addTime
     * converts both to seconds for Scoring.
     */
    private long lastTime;
    private int time;
    private int pomTime;
    private int statusBarHeight; // status bar height
    /**
     * Vertical centres for dialogs: dialogCenterY lies midway between the status bar and the
     * controls bar, dialogCenterY2 one and a half font heights below the stock for the
     * first-bidding prompt.
     */
    private int dialogCenterY;
    private int dialogCenterY2;

    /**
     * Tutorial messages wrapped by prepareTutorialText for steps 1 to 6.
     */
    private String tutorialText1;
    private String tutorialText2;
    private String tutorialText3;
    private String tutorialText4;
    private String tutorialText5;
    private String tutorialText6;

    /**
     * Label of each button slot; slot 0 stays empty because the rules button is an image, and slot
     * 2 is only labelled and shown during bidding.
     */
    private String[] buttonsText; // buttons text
    private String passText;
    private String confirmText;
    private String acceptText;
    private String partnerText; // partner text
    private String playerText; // player text
    private String rivalText; // rival text

    private String takesTrickText;
    private String passedText;
    private String winnerText;
    private String loserText;
    private String madeContractText;
    private String failedContractText;

    /**
     * Meld names picked by initAfterFirstTrickCounter from meldTextType.
     */
    private String quintText, quartText, tierceText, beloteText, rebeloteText, setOfFourText;

    private String roundPointsText, totalPointsText;
    /**
     * Label shown in front of frozenPoints in the hand summary.
     */
    private String frozenPointsText;

    private String drawText;

    /* texts */
    String WIN_TEXTS[];
    /**
     * Random closing lines after a hand: WIN_TEXTS when team 0 did not have the lowest score,
     * LOSE_TEXTS otherwise, with endMessage holding the chosen index.
     */
    String LOSE_TEXTS[];
    private String meldText;
    /**
     * Which meld text to show: 0 four of a kind, 1 quint, 2 quart, 3 tierce; set in useCard.
     */
    private int meldTextType;

    private String winTheGameText;
    private String newGameText;
    private String newHandText;
    /** General messages */
    private String potentialTrumpText;
    private String chooseTrumpSuitText;
    private String acceptsText;

    /** text for rules and scoring */
    private String rulesScoringText;
    private String scoreSummaryText;

    /**
     * How much of the table is revealed: 0 nothing, 1 the hands, 2 also the stock face up and the
     * trump icon, 3 also the buttons; paintCards, paintTrumpSuit and paintButtons test it. It can
     * reach 4 in calculateSelectBidCounter once a trump exists, after which initSelectBidCounter
     * waits only 2 frames without a dialog.
     */
    private int startingStep; // starting step
    /** Scoring bar */
    private int scoreInfoHeight;

    /**
     * State of the highlight that sweeps across the acting seat's name box; see updateAnimation.
     */
    private int animCounter;
    private int animStep;
    private int animX; // animation x-coordinate
    private int animWidth; // animation width

    /**
     * Frame counters for the waits flagged above; each counts down by one per update() call.
     */
    private int tutorialCounter;
    private int startDealingCounter;
    private int afterDealingCounter;
    private int nextPlayerCounter;
    private int startBiddingCounter;
    private int selectBidCounter;
    // COUNTERS FOR WAITING TIME
    private int afterBiddingCounter;
    private int beforeTricksCounter;
    /* phase countdown counters */
    private int afterFirstTrickCounter;
    private int endOfTrickCounter, afterEndOfTrickCounter;
    private int endOfRoundCounter, afterEndOfRoundCounter, afterEndOfGameCounter;
    private int newTrickCounter, newGameCounter, newRoundCounter;
    private int endMessageCounter;

    /**
     * Cards per hand before bidding (5) and after the deal is completed (8), both set in initAll.
     */
    private int maxCardsCountBeforeBidding;
    /** the number of maximum cards that one player can have */
    /** Cards in sets count defined by game */
    private int maxCardsCount; // max cards count
    /** the suit of the trump card */
    private int trumpSuit; // trump suit
    /**
     * Points carried over from tied hands; addRoundPoints hands them to whichever team wins the
     * next decided hand and then clears them.
     */
    private int frozenPoints;
    //UI
    private int centerX, centerY;
    
    /**
     * Number of cards in STOCK: 1 after the deal and 0 once setTrumpSuit hands the turned card to
     * the bidder.
     */
    private int stockCounter; // stock counter

    /** Prepared text for dialog */
    private PreparedText preparedText;
    /** preparedText object for rules and scoring */
    private PreparedText preparedTextRulesScoring;
    private PreparedText preparedTextEndMessage;

    /**
     * 0 while the final score summary is shown in mode 8, 1 while the winner banner is shown.
     */
    private int endSite;

    /** once it was pressed by stylus and not released since then */
    boolean isPressed; // pressed flag
    /** the profile button was pressed and not released since then */
    boolean isPressedProfile; // pressed profile flag
    /**
     * True while paint() runs; update() skips repaint() during that time.
     */
    boolean isPainting;

    /**
     * Sets only screen-size constants and starts the menu icon slide; resources and game state are
     * loaded later in beforeShow.
     */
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
        // isSlidingAllIn is true on entry, so the first frames only slide the menu icon in and no
        // game counter ticks until it has arrived.
        isSlidingAllIn = true;
        isSlidingAllOut= false;
        isSlidingIn = false;
        isSlidingOut = false;
        isPressed = false;
        isPressedProfile = false;
        isPainting = false;
    }

    /**
     * Called once per frame. Dialog animations always advance, but game counters only tick when no
     * slide is running, because the slides take priority in the order all-in, all-out, in, out.
     * Several counter flags may be true at once and each is then ticked in the fixed order below.
     */
    @Override
    public void update(long lastTime_helper) {
        if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
            if (rulesScoringDialog.isOpening || rulesScoringDialog.isClosing) {
                rulesScoringDialog.update();
            }
            // The rules text scrolls only once its dialog has finished opening.
            if (rulesScoringDialog.isOpened) {
                updateText();
            }
        }
        if (dialog != null && dialog.isActive) {
            if (dialog.isOpening || dialog.isClosing) {
                dialog.update();
            }
        }

        // The four slide flags: all-in moves the menu icon in on entry, all-out moves the icon and
        // buttons away before leaving, and in and out move the game buttons at the start and end
        // of the human's turn.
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
        // The highlight, the play time and the particles advance even while a slide runs.
        updateAnimation();
        updateTime();

        Particles.update();
        if (!isPainting) {
            mainCanvas.repaint();
        }
    }

    /**
     * Restarts the name highlight; nextPlayer calls it so the sweep begins afresh on the new seat.
     */
    public void initAnimation() {
        animStep = 0;
        animX = 0;
        animWidth = MainCanvas.WIDTH >> 1;
        animCounter = 0;
    }

    /**
     * Steps the highlight: step 0 slides animX from 0 to a quarter of the width, step 1 resets
     * animX and grows animWidth from 0 to a quarter width, step 2 holds. On a 240-pixel screen
     * step is 10, so each of the first two steps takes about six frames. animCounter counts only
     * frames from step 1 on and restarts the sweep at 30.
     */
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
            // Each frame the shift loses a third of itself, truncated toward zero, and snaps to 0
            // once it is within 3: a shift of -30 moves the text by -30, -20, -14, -10, -7, -5 and
            // -4 on successive frames, 90 pixels in all.
            textShift = textShift - (textShift / 3);
            if (textShift > -4) {
                textShift = 0;
            }
        }

        // A positive shift scrolls further into the text, but never beyond text height minus area
        // height, so the last line stops at the bottom of the area; a text shorter than the area
        // cannot scroll at all.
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

        // Keeps the offset from going above the first line and drops any remaining upward
        // momentum.
        if (preparedTextRulesScoring.getTextOffsetY() < 0) {
            textShift = 0;
            preparedTextRulesScoring.setTextOffsetY(0);
        }
    }
    
    /**
     * Draws back to front, so later calls cover earlier ones: background, status bar and table,
     * name boxes, chip and trump icon, buttons, particles, then the game dialog and finally the
     * rules dialog on top.
     */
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

    /**
     * The controls bar image is anchored by its vertical centre on the bottom edge, so only its
     * upper half is visible.
     */
    public void paintBg(Graphics g) {
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        g.drawImage(imgBgNew, 0, 0, 0);
        g.drawImage(imgControlsBarNew, 0, MainCanvas.HEIGHT, Graphics.VCENTER | Graphics.LEFT);
    }
    
    /**
     * Menu icon, frame 4 of the icon sprite, drawn at rectControls, whose x the slide methods
     * animate.
     */
    public void paintControlsBar(Graphics g) {
            sprIcons.setFrame(4);
            sprIcons.setPosition(rectControls.x, rectControls.y);
            sprIcons.paint(g);
    }


	/**
	 * Paints the dealt, stock and played cards.
	 */
	public void paintCards(Graphics g) {

		// Nothing is on the table until startDealing sets step 1.
		if (startingStep <= 0) {
			return;
		}

		// stock
		if (stockCounter > 0) {
			// During the first bidding the turned card is shown face up once step 2 is reached;
			// during the second bidding it is drawn face down. In other modes the stock is not
			// drawn.
			switch (mode) {
			case 1:
				// stock cards face up
				if (startingStep > 1) {
					g.drawImage(imgCardShadowMedium,
							rectStock.x + shadowShiftMediumX,
							rectStock.y + shadowShiftMediumY,
							Graphics.TOP | Graphics.LEFT);
					for (int i = 0; i < stockCounter; i++) {
						sprCardsMedium.setFrame(STOCK[i]);
						// Each further stock card would be offset up and left by 1/128 of the card
						// size; with the single stock card the offset is 0.
						sprCardsMedium.setPosition(rectStock.x - ((i * sprCardbacksMedium.getWidth()) >> 7),
								rectStock.y - ((i * sprCardbacksMedium.getHeight()) >> 7));
						sprCardsMedium.paint(g);
					}
				}
			break;
			case 2:
				// stock cards face down
				g.drawImage(imgCardShadowMedium,
						rectStock.x + shadowShiftMediumX,
						rectStock.y + shadowShiftMediumY,
						Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < stockCounter; i++) {
					sprCardbacksMedium.setFrame(season);
					sprCardbacksMedium.setPosition(rectStock.x - ((i * sprCardbacksMedium.getWidth()) >> 7),
							rectStock.y - ((i * sprCardbacksMedium.getHeight()) >> 7));
					sprCardbacksMedium.paint(g);
				}
			break;
			}
		}

		// played cards
		for (int i = players - 1; i >= 0; i--) {
			// All shadows are drawn before any played card so no shadow falls across a neighbour's
			// card; seats are drawn from 3 down to 0, so the human's card ends up on top.
			if (PLAYED_CARDS[i] != INT_NULL) {
				g.drawImage(imgCardShadowMedium,
						rectPlayedCards[i].x + shadowShiftMediumX,
						rectPlayedCards[i].y + shadowShiftMediumY,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int i = players - 1; i >= 0; i--) {
			if (PLAYED_CARDS[i] != INT_NULL) {
				sprCardsMedium.setFrame(PLAYED_CARDS[i]);
				sprCardsMedium.setPosition(rectPlayedCards[i].x, rectPlayedCards[i].y);
				sprCardsMedium.paint(g);
			}
		}

		// actual player cards
		for (int i = 0; i < maxCardsCount; i++) {
			// Only seat 0's slots are drawn face up; while the human chooses during a trick, the
			// selected card is lifted by a quarter of its height and covered by the blue overlay.
			if (ACTIVE_CARDS[i] == ACTIVE) {

				boolean isSelected = false;
				boolean isHighlighted = false;

				// Selection only shows in the trick modes and only while the game waits for the
				// human, so a stale selectedCard is not drawn at other times.
				switch (mode) {
				case 4:
				case 5:
					if (isWaitingForPlayer) {
						if (selectedCard != INT_NULL && selectedCard == CARDS[i]) {
							isSelected = true;
							isHighlighted = true;
						}
					}
				break;
				}

				sprCardsSmall.setFrame(CARDS[i]);

				if (isSelected) {
					// shadow
					int x = rectCards[i].x + shadowShiftSmallX;
					// The shadow is lifted by the same quarter card height as the card.
					int y = (rectCards[i].y + shadowShiftSmallY) - (rectCards[i].height >> 2);

					g.drawImage(imgCardShadowSmall, x, y, Graphics.TOP | Graphics.LEFT);

					// card
					sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y - (rectCards[i].height >> 2));
					sprCardsSmall.paint(g);

					if (isHighlighted) {
						// blue card
						int pomX = rectCards[i].getCenterX() - (imgCardBlueSmall.getWidth() >> 1);
						int pomY = (rectCards[i].getCenterY() - (imgCardBlueSmall.getHeight() >> 1)) - (rectCards[i].height >> 2);

						g.drawImage(imgCardBlueSmall, pomX, pomY, Graphics.TOP | Graphics.LEFT);
					}
				} else {
					// shadow
					g.drawImage(imgCardShadowSmall,
							rectCards[i].x + shadowShiftSmallX,
							rectCards[i].y + shadowShiftSmallY,
							Graphics.TOP | Graphics.LEFT);

					// card
					sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y);
					sprCardsSmall.paint(g);
				}
			}
		}
		// rivals cards
		for (int i = 1; i < players; i++) {
			// Seats 1 to 3 are drawn face down, one back for each slot whose ACTIVE_CARDS flag is
			// set.
			for (int j = i * maxCardsCount; j < (i * maxCardsCount) + maxCardsCount; j++) {
				if (ACTIVE_CARDS[j] == ACTIVE) {
					// shadow
					g.drawImage(imgCardShadowSmall,
							rectCards[j].x + shadowShiftSmallX,
							rectCards[j].y + shadowShiftSmallY,
							Graphics.TOP | Graphics.LEFT);

					// cardback
					sprCardbacksSmall.setFrame(season);
					sprCardbacksSmall.setPosition(rectCards[j].x, rectCards[j].y);
					sprCardbacksSmall.paint(g);
				}
			}
		}
	}

	/**
	 * Paints the score infos.
	 */
	public void paintScoreInfos(Graphics g) {

		// With a 12-pixel font the names are drawn one pixel lower to sit centred in the box.
		int shiftY = 0;

		if (fontHeight == 12) {
			shiftY = 1;
		}

		String name = "";

		// Name per seat, the same labels paintDialog uses for the acting seat.
		for (int i = 0; i < players; i++) {
			// name
			switch (i) {
			case 0:
				name = playerText;
			break;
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

			// background
			g.setColor(16777215);
			// A white rounded box, then a fill inset by one pixel: even seats get the DARK_PURPLE
			// value and odd seats the other colour, so each team has one colour.
			g.fillRoundRect(rectScoreInfos[i].x, rectScoreInfos[i].y, rectScoreInfos[i].width, rectScoreInfos[i].height, 10, 10);
			if (i % 2 == 0) {
				g.setColor(7881125);
			} else {
				g.setColor(16684813);
			}
			g.fillRoundRect(rectScoreInfos[i].x + 1, rectScoreInfos[i].y + 1, rectScoreInfos[i].width - 2, rectScoreInfos[i].height - 2, 10, 10);

			// texts
			int x = rectScoreInfos[i].getCenterX();
			int y = rectScoreInfos[i].getCenterY() - (fontHeight >> 1) + shiftY;

			// While the acting seat bids or plays, its name is clipped to the window that
			// updateAnimation moves, which makes the name appear to sweep; the clip is reset after
			// each name.
			if (actualPlayer == i) {
				switch (mode) {
				case 1:
				case 2:
				case 4:
				case 5:
					g.setClip(rectScoreInfos[i].x + animX, 0,
							rectScoreInfos[i].x + animWidth,
							MainCanvas.HEIGHT);
				break;
				}
			}
			if (i % 2 == 0) {
				fontWhite.drawString(g, name.toCharArray(), x, y, 80);
			} else {
				fontWhite.drawString(g, name.toCharArray(), x, y, 80);
			}
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		}
	}

	/**
	 * Paints the dealer chip.
	 */
	public void paintDealerChip(Graphics g) {

		// Places the chip a quarter of its height into the top of the dealer's name box: centred
		// on the left edge for seat 0, just inside the left edge for seat 1 and just inside the
		// right edge for seats 2 and 3.
		int width = imgDealer.getWidth();
		int height = imgDealer.getHeight();

		int x;
		int y;

		switch (dealer) {
		case 0:
			x = rectScoreInfos[dealer].x - (width >> 1);
			y = (rectScoreInfos[dealer].y - height) + (height >> 2);
		break;
		case 1:
			x = rectScoreInfos[dealer].x + 1;
			y = (rectScoreInfos[dealer].y - height) + (height >> 2);
		break;
		default:
			x = (rectScoreInfos[dealer].x + rectScoreInfos[dealer].width) - width - 1;
			y = (rectScoreInfos[dealer].y - height) + (height >> 2);
		break;
		}

		// dealer
		g.drawImage(imgDealer, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Paints the trump suit.
	 */
	public void paintTrumpSuit(Graphics g) {
		// The trump icon appears at the top left under the status bar once the stock has been
		// revealed and a trump exists; its frame is the suit number.
		if (startingStep > 1) {
			if (trumpSuit != INT_NULL) {
				sprCardSuits.setFrame(trumpSuit);
				sprCardSuits.setPosition(sprCardSuits.getWidth() >> 2, statusBarHeight + (sprCardSuits.getHeight() >> 3));
				sprCardSuits.paint(g);
			}
		}
	}

	/**
	 * Returns the index of the space at which the button text is split into two rows.
	 */
	public int getIndex(String text) {

		// Finds where to break a label into two rows: the last space, then up to three earlier
		// spaces while the part before the break is still wider than the button's text room. For
		// three words where the first two are too wide it returns the space after the first word.
		// The text must contain a space; paintButtons only calls this when it does.
		int width = buttonsWidth - buttonsWidthSpace;
		int index = text.lastIndexOf(' ');
		String pomS = text.substring(0, index);

		if (fontWhite.stringWidth(pomS.toCharArray()) > width) {
			if (pomS.lastIndexOf(' ') >= 0) {
				index = pomS.lastIndexOf(' ');
				pomS = pomS.substring(0, index);

				if (fontWhite.stringWidth(pomS.toCharArray()) > width && pomS.lastIndexOf(' ') >= 0) {
					index = pomS.lastIndexOf(' ');
					pomS = pomS.substring(0, index);

					if (fontWhite.stringWidth(pomS.toCharArray()) > width && pomS.lastIndexOf(' ') >= 0) {
						index = pomS.lastIndexOf(' ');
					}
				}
			}
		}

		return index;
	}

	/**
	 * Paints rules/scoring button.
	 */
	public void paintRulesScoringButton(Graphics g) {
		// Button 0 looks selected when it has focus and either the game is not waiting for the
		// human or a finger is down on it outside the profile button; the game buttons use the
		// same rule.
		boolean isSelected = false;

		if (selectedButton == 0) {
			if (!isWaitingForPlayer || (isPressed && !isPressedProfile)) {
				isSelected = true;
			}
		}
		if (isSelected) {
			// rules/scoring button selected
			g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		} else {
			// rules/scoring button
			g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Paints buttons.
	 */
	public void paintButtons(Graphics g) {
		// Nothing to draw once both the rules button and the first game button are past the right
		// edge.
		if (rectBtn[0].x > MainCanvas.WIDTH) {
			if (rectBtn[1].x > MainCanvas.WIDTH) {
				return;
			}
		}

		// Buttons appear only from startingStep 3, when bidding starts.
		if (startingStep <= 2) {
			return;
		}

		paintRulesScoringButton(g);

		int buttonsCount = 0;

		// The count includes slot 0: bidding shows accept and pass in slots 1 and 2, the other
		// modes a single button in slot 1, and mode 3 none.
		switch (mode) {
		case 1:
		case 2:
			buttonsCount = 3;
		break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			buttonsCount = 2;
		break;
		}

		// type 1 marks a label split into the two rows firstPart and secondPart; 0 draws the whole
		// label on one row.
		int[] type = new int[buttonsCount];
		String[] firstPart = new String[buttonsCount];
		String[] secondPart = new String[buttonsCount];

		for (int i = 0; i < buttonsCount; i++) {
			type[i] = 0;
			firstPart[i] = "";
			secondPart[i] = "";
		}

		int width = 0;
		boolean isWide = false;

		// Measures each label against the button's text room. A single word that does not fit
		// widens the buttons; a longer label is split at getIndex into two rows, and a row still
		// too wide widens them too. width keeps the widest need so every button grows by the same
		// amount.
		for (int i = 1; i < buttonsCount; i++) {
			if (fontRed.stringWidth(buttonsText[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
				// single-row
				if (buttonsText[i].indexOf(" ") < 0) {
					int pomWidth = fontRed.stringWidth(buttonsText[i].toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
					if (pomWidth > width) {
						width = pomWidth;
						isWide = true;
					}
				} else {
					// double-row
					int index = getIndex(buttonsText[i]);
					firstPart[i] = buttonsText[i].substring(0, index);
					secondPart[i] = buttonsText[i].substring(index + 1, buttonsText[i].length());

					if (fontRed.stringWidth(firstPart[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
						int pomWidth = fontRed.stringWidth(firstPart[i].toCharArray())
								+ buttonsWidthSpace
								- (buttonsWidthSpace >> 2);
						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					}
					if (fontRed.stringWidth(secondPart[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
						int pomWidth = fontRed.stringWidth(secondPart[i].toCharArray())
								+ buttonsWidthSpace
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

		for (int i = 1; i < buttonsCount; i++) {
			int x = rectBtn[i].x;

			// Widened buttons grow leftwards so their right edges stay in line with the screen
			// edge.
			if (isWide) {
				x -= width - buttonsWidth;
			}

			boolean active = true;

			// During a trick the confirm button is drawn inactive until the human has picked a
			// card.
			switch (mode) {
			case 4:
			case 5:
				if (i == 1) {
					if (isWaitingForPlayer) {
						if (selectedCard == INT_NULL) {
							active = false;
						}
					}
				}
			break;
			}

			boolean isSelected = false;

			if (i == selectedButton) {
				if (!isWaitingForPlayer || (isPressed && !isPressedProfile)) {
					isSelected = true;
				}
			}
			// Style index for btn.paint from selection and active state: 0 plain, 1 selected, 2
			// inactive, 3 inactive and selected.
			if (isSelected) {
				// button selected
				if (active) {
					btn.paint(g, x, rectBtn[i].y, 1);
				} else {
					btn.paint(g, x, rectBtn[i].y, 3);
				}
			} else {
				// button
				if (active) {
					btn.paint(g, x, rectBtn[i].y, 0);
				} else {
					btn.paint(g, x, rectBtn[i].y, 2);
				}
			}

			// position
			x = rectBtn[i].getRight() - (buttonsWidth >> 1);

			// Labels are right-aligned half a button width in from the button's right edge, with a
			// trailing space as padding.
			switch (type[i]) {
			case 1: {
				// Two-row labels sit a quarter of the button height above and below its centre,
				// each one pixel nearer the centre; with a 9-pixel font on a sprite under 18
				// pixels high they are pushed one pixel further apart again.
				int y1 = (rectBtn[i].getCenterY() - (rectBtn[i].height >> 2)) - (fontHeight >> 1) + 1;
				int y2 = (rectBtn[i].getCenterY() + (rectBtn[i].height >> 2)) - (fontHeight >> 1) - 1;

				if (fontHeight == 9 && sprBtn.getHeight() < 18) {
					y1--;
					y2++;
				}

				// double-row
				fontRed.drawString(g, (firstPart[i] + " ").toCharArray(), x, y1, Graphics.TOP | Graphics.RIGHT);
				fontRed.drawString(g, (secondPart[i] + " ").toCharArray(), x, y2, Graphics.TOP | Graphics.RIGHT);
			break;
			}
			default:
				// single-row
				fontRed.drawString(g, (buttonsText[i] + " ").toCharArray(), x, rectBtn[i].getCenterY() - (fontHeight >> 1), Graphics.TOP | Graphics.RIGHT);
			break;
			}
		}
	}

	/**
	 * Paints profile button.
	 */
	public void paintProfileButton(Graphics g) {

		// The pressed image shows only while a press that began on the profile button is still
		// held.
		int x = rectProfileBtn.x;
		int y = rectProfileBtn.y;

		if (isPressed && isPressedProfile) {
			// profile selected
			g.drawImage(imgProfileSelected, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			// profile
			g.drawImage(imgProfile, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

    /**
     * Draws the game dialog and the lines that fit the current mode and state; the dialog's
     * position and size were set earlier by setDialog, prepareText, prepareTutorialText or
     * openEndMessage, so this only chooses and places the text.
     */
    public void paintDialog(Graphics g) {
        if (dialog != null && dialog.isActive) {
            dialog.paint(g);

            String playersName = "";
            // Display name of the acting seat, the same labels as in paintScoreInfos.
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
            }
            switch (mode) {
                case 1:
                    // First bidding: the tutorial text, or '<name> accepts' once a trump exists,
                    // or the take-or-pass prompt on the human's turn, or '<name> passed'.
                    if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting) {
                        preparedText.drawText(g, rectPreparedText, 80);
                    } else {
                        if (trumpSuit != INT_NULL) {
                            fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                            fontWhite.drawString(g, acceptsText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        } else {
                            if (actualPlayer == 0 && isWaitingForPlayer) {
                                preparedText.drawText(g, rectPreparedText, 80);
                            } else {
                                fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                fontWhite.drawString(g, passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            }
                        }
                    }
                    break;

                case 2:
                    if (isTutorial5Counting || isTutorial6Counting) {
                        preparedText.drawText(g, rectPreparedText, 80);
                    } else {
                        // Second bidding on the human's turn: the prompt and the three offered
                        // suits while a choice is awaited; before and after, the outcome line.
                        if (actualPlayer == 0) {
                            if (trumpSuit == INT_NULL) {
                                if (isWaitingForPlayer) {
                                    preparedText.drawText(g, rectPreparedText, 80);
                                    // Each icon uses CARD_SUITS[i] as its frame, so the three
                                    // icons show the suits other than the turned card's.
                                    for (int i = 0; i < CARD_SUITS.length; i++) {
                                        if (selectedSuit == i) {
                                            // The highlight is centred on the icon by half the
                                            // size difference of the two sprites and drawn before
                                            // it, so it appears behind.
                                            int pomX = rectCardSuits[i].x + (sprCardSuits.getWidth() >> 1) - (sprCardSuitsSelected.getWidth() >> 1);
                                            int pomY = rectCardSuits[i].y + (sprCardSuits.getHeight() >> 1) - (sprCardSuitsSelected.getHeight() >> 1);
                                            sprCardSuitsSelected.setFrame(CARD_SUITS[i]);
                                            sprCardSuitsSelected.setPosition(pomX, pomY);
                                            sprCardSuitsSelected.paint(g);
                                        }
                                        sprCardSuits.setFrame(CARD_SUITS[i]);
                                        sprCardSuits.setPosition(rectCardSuits[i].x, rectCardSuits[i].y);
                                        sprCardSuits.paint(g);
                                    }
                                } else {
                                    fontWhite.drawString(g, playerText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                    fontWhite.drawString(g, passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                                }
                            } else {
                                fontWhite.drawString(g, playerText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                fontWhite.drawString(g, acceptsText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            }
                        } else {
                            if (trumpSuit != INT_NULL) {
                                fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                fontWhite.drawString(g, acceptsText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            } else {
                                fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                fontWhite.drawString(g, passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            }
                        }
                    }
                    break;

                case 4:
                    // First trick: the tutorial text, or the announcements. A meld together with a
                    // king-queen card takes three rows around the centre, either one alone two
                    // rows; beloteMeldCount 1 shows the first king-queen text and 2 the second.
                    if (isTutorial4Counting) {
                        preparedText.drawText(g, rectPreparedText, 80);
                    } else if (isBeloteRebelote && isMeld) {
                        fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 1), 80);
                        fontWhite.drawString(g, meldText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        if (beloteMeldCount == 1) {
                            fontWhite.drawString(g, beloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() + fontHeight, 80);
                        } else {
                            fontWhite.drawString(g, rebeloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() + fontHeight, 80);
                        }
                    } else if (isBeloteRebelote) {
                        fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        if (beloteMeldCount == 1) {
                            fontWhite.drawString(g, beloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        } else {
                            fontWhite.drawString(g, rebeloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        }
                    } else if (isMeld) {
                        fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        fontWhite.drawString(g, meldText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                    }
                    break;

                case 5:
                    if (isTutorial4Counting) {
                        preparedText.drawText(g, rectPreparedText, 80);
                    } else if (isBeloteRebelote) {
                        fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        if (beloteMeldCount == 1) {
                            fontWhite.drawString(g, beloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        } else {
                            fontWhite.drawString(g, rebeloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        }
                    }
                    break;

                case 6:
                    // Trick winner; the line starts with an inverted exclamation mark when the
                    // language code is es.
                    fontWhite.drawString(g, ("" + ((Resources.langCode == "es") ? "¡" : "") + winnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                    fontWhite.drawString(g, takesTrickText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                    break;

                case 7:
                    // Hand summary until an end message has been chosen and started, then the
                    // prepared end message instead. The nine rows sit at -6, -5, -3, -2, -1, +1,
                    // +2, +3 and +5 font heights from the dialog centre, which is why
                    // initAfterEndOfRoundCounter asks for 13 lines.
                    if (endMessage == INT_NULL && !isEndMessageCounting) {
                        String pom = "";
                        switch (resultAfterRound) {
                            case 0:
                                pom = drawText;
                                break;
                            case 1:
                                pom = madeContractText;
                                break;
                            case 2:
                                pom = failedContractText;
                                break;
                        }
                        // The first row names the declaring team and the second the contract
                        // result chosen by resultAfterRound.
                        fontWhite.drawString(g, ((declarers == 0) ? (playerText + " & " + partnerText) : (rivalText + " 1 & " + rivalText + " 2")).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 2) - (fontHeight << 1), 80);
                        fontWhite.drawString(g, pom.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 2) - fontHeight, 80);
                        fontWhite.drawString(g, (playerText + " & " + partnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 1) - fontHeight, 80);
                        // Rows for team 0, then team 1, each with hand and total points, and
                        // finally the frozen points.
                        fontWhite.drawString(g, (roundPointsText + ": " + ROUND_SCORE[0]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 1), 80);
                        fontWhite.drawString(g, (totalPointsText + ": " + TOTAL_SCORE[0]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        fontWhite.drawString(g, (rivalText + " 1 & " + rivalText + " 2").toCharArray(), dialog.getCenterX(), dialog.getCenterY() + fontHeight, 80);
                        fontWhite.drawString(g, (roundPointsText + ": " + ROUND_SCORE[1]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() + (fontHeight << 1), 80);
                        fontWhite.drawString(g, (totalPointsText + ": " + TOTAL_SCORE[1]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() + (fontHeight << 1) + fontHeight, 80);
                        fontWhite.drawString(g, (frozenPointsText + ": " + frozenPoints).toCharArray(), dialog.getCenterX(), dialog.getCenterY() + (fontHeight << 2) + fontHeight, 80);
                    } else {
                        preparedTextEndMessage.drawText(g, rectEndMessage, 80);
                    }
                    break;

                case 8:
                    // Game end: endSite 0 lists both teams' totals, endSite 1 shows the winning
                    // team's banner.
                    switch (endSite) {
                        case 0:
                            fontWhite.drawString(g, scoreSummaryText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight - (fontHeight >> 1), 80);
                            fontWhite.drawString(g, (winnerText + " = " + TOTAL_SCORE[winner]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight >> 1), 80);
                            fontWhite.drawString(g, (loserText + " = " + TOTAL_SCORE[loser]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() + (fontHeight >> 1), 80);
                            break;

                        case 1:
                            fontWhite.drawString(g, ("" + ((Resources.langCode == "es") ? "¡" : "") + winnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                            fontWhite.drawString(g, winTheGameText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Redraws the rules button over everything so it stays visible above the dialog, then the
     * dialog, its text at the current offset and a scroller when the text is taller than its area.
     */
    public void paintRulesScoringDialog(Graphics g) {
        if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
            g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
            boolean isSelected = (selectedButton == 0 && (!isWaitingForPlayer || (isPressed && !isPressedProfile)));

            if (isSelected) {
                g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
            }
            rulesScoringDialog.paint(g);
            preparedTextRulesScoring.drawText(g, rectPreparedTextRulesScoring, Graphics.TOP | Graphics.LEFT);
            // The scroller appears only when there is something to scroll.
            if (preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height > 0) {
                paintScroller(g, rectPreparedTextRulesScoring.getRight() + (scrollerWidth >> 1), rectPreparedTextRulesScoring.y);
            }
        }
    }

    private void paintScroller(Graphics g, int x, int y) {
        // pocet pikselov v sirke jednotlivych ramcekov okolo front/backscroll a countera
        int count = MainCanvas.WIDTH * 1 / 240;
        if (count < 1) {
            count = 1;
        }

        int scrollerX = (MainCanvas.WIDTH - (rectPreparedTextRulesScoring.x + x) >> 1) - (count >> 1);
        // fh is the inner track height and the thumb is half of it minus the border. The thumb
        // moves through the remaining track in proportion to offset / maxOffset: with fh 200 and a
        // one-pixel border the thumb is 99 high and travels 99 pixels, so text scrolled halfway
        // puts it 49 pixels down.
        int fh = rectPreparedTextRulesScoring.height - (count << 1);

        x += scrollerX;
        y += count;

        g.setColor(DARK_PURPLE);
        int scrollerHeight = (fh >> 1) - count;
        // The frame is count nested rectangles, each one pixel inside the last, giving a border
        // count pixels thick.
        for (int h = 0; h < count; h++) {
            g.drawRect(x + h, y + h, scrollerWidth - (h << 1) - 1, fh - (h << 1) - 1);
        }

        int maxOffset = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
        if (maxOffset > 0) {
            int offset = preparedTextRulesScoring.getTextOffsetY();
            if (offset < 0) {
                offset = 0;
            }
            int scrollOffset = (fh - scrollerHeight - (count << 1)) * offset / maxOffset;
            g.fillRect(x, y + count + scrollOffset, scrollerWidth, scrollerHeight);

        }
    }

    /**
     * Clears the human's card choice; both values go to INT_NULL.
     */
    public void initSelectedCard() {
        selectedCard = INT_NULL;
        selectedCardPosition = INT_NULL;
    }

    @Override
    public void keyPressed(int keyCode) {

    }

    /**
     * Returns the two team names in modes 7 and 8, where winner holds a team, and a single seat's
     * name otherwise, where winner holds the seat that took the trick.
     */
    public String getWinnerText() {
        String ret = "";
        switch (mode) {
            case 7:
            case 8:
                if (winner == 0) {
                    ret = playerText + " & " + partnerText;
                } else {
                    ret = rivalText + " 1 & " + rivalText + " 2";
                }
                break;
            default:
                if (winner == 0) {
                    ret = playerText;
                } else if (winner == 1) {
                    ret = rivalText + " 1";
                } else if (winner == 2) {
                    ret = partnerText;
                } else if (winner == 3) {
                    ret = rivalText + " 2";
                }
                break;
        }
        return ret;
    }

    public String getLoserText() {
        String ret;
        if (loser == 0) {
            ret = playerText + " & " + partnerText;
        } else {
            ret = rivalText + " 1 & " + rivalText + " 2";
        }
        return ret;
    }

    /**
     * Saves first so the menu can return to this game, then makes the menu the canvas's last
     * active screen.
     */
    public void pause() {
        saveGame();
        mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 9, 4, 0));
    }

	/**
	 * Called for a tap while the game is not waiting for the human: every running wait is cut to
	 * at most 5 frames and the open dialog starts closing, so a tap hurries the game along without
	 * skipping any step.
	 */
	public void speedUp() {
		if (isSelectBidCounting) {
			closeDialog();
			if (selectBidCounter > 5)
				selectBidCounter = 5;
		}
		if (isAfterBiddingCounting) {
			closeDialog();
			if (afterBiddingCounter > 5)
				afterBiddingCounter = 5;
		}
		if (isAfterFirstTrickCounting) {
			closeDialog();
			if (afterFirstTrickCounter > 5)
				afterFirstTrickCounter = 5;
		}
		if (isNewTrickCounting) {
			closeDialog();
			// A new trick is only hurried when the human is the one to lead it.
			if (actualPlayer == 0) {
				if (newTrickCounter > 5) {
					newTrickCounter = 5;
				} else if (newTrickCounter > 50) {
					newTrickCounter = 50;
				}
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
			if (afterEndOfGameCounter > 5)
				afterEndOfGameCounter = 5;
		}
		// The end message can only be cut short after its first six frames of the 100-frame
		// countdown.
		if (isEndMessageCounting && endMessageCounter < 95) {
			closeDialog();
			if (endMessageCounter > 5)
				endMessageCounter = 5;
		}
		if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting
				|| isTutorial4Counting || isTutorial5Counting
				|| isTutorial6Counting) {
			closeDialog();
			if (tutorialCounter > 5) {
				tutorialCounter = 5;
			}
		}
	}

	/**
	 * Key code -7 is the left soft key; it leaves to the menu like the on-screen icon.
	 */
	@Override
	public void keyReleased(int keyName) {
		// left soft key
		if (keyName == -7) {
			playSoundControls();
			switchScreen(0);
		}
	}

	// for all models
	public void accept() {
		// Takes the trump for the human: in the first bidding the suit of the turned card, in the
		// second the offered suit under the cursor. It is ignored once a trump exists, so a
		// repeated tap changes nothing.
		switch (mode) {
		case 1:
			if (trumpSuit == INT_NULL) {
				trumpSuit = getSuit(STOCK[stockCounter - 1]);
				setTrumpSuit();
			}
			break;
		case 2:
			closeDialog();
			if (trumpSuit == INT_NULL) {
				trumpSuit = CARD_SUITS[selectedSuit];
				setTrumpSuit();
			}

			break;
		}

	}

	/**
	 * Completes a successful bid by actualPlayer: records the declaring team, builds
	 * CARDS_ORDER_TRUMP_SUIT, gives the stock card to the bidder, reorders that hand, looks for a
	 * king-queen pair and starts the after-bidding wait. trumpSuit must already be set by the
	 * caller.
	 */
	public void setTrumpSuit() {

		if (actualPlayer == 0) {
			bid = 1;
			isWaitingForPlayer = false;
			initSlidingOut();
		}
	
		// The declaring team is the bidder's seat parity; addRoundPoints judges the contract
		// against it.
		declarers = actualPlayer % 2;
		CARDS_ORDER_TRUMP_SUIT = new byte[TRUMP_SUIT_ORDER.length];
		switch (trumpSuit) {
		case 0:
			for (int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_SPADES[TRUMP_SUIT_ORDER[i]];
			}
			break;
		case 1:
			for (int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_CLUBS[TRUMP_SUIT_ORDER[i]];
			}
			break;
		case 2:
			for (int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_HEARTS[TRUMP_SUIT_ORDER[i]];
			}
			break;
		case 3:
			for (int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_DIAMONDS[TRUMP_SUIT_ORDER[i]];
			}
			break;
		}

		// the stock card goes to the player who chose the trump
		byte stockCard = STOCK[stockCounter - 1];
		// Next free slot of the bidder, since orderCards keeps active cards packed at the front:
		// seat 2 holding 5 cards gets slot 2 * 8 + 5 = 21.
		int pom = actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer];
		CARDS[pom] = stockCard;
		ACTIVE_CARDS[pom] = ACTIVE;
		CARDS_COUNT[actualPlayer]++;
		// Emptying the stock and lowering stockCounter stops paintCards from drawing the turned
		// card.
		STOCK[stockCounter - 1] = INT_NULL;

		stockCounter--;
		switch (getSuit(stockCard)) {
		case 0:
			SPADES_COUNT[actualPlayer]++;
			break;

		case 1:
			CLUBS_COUNT[actualPlayer]++;
			break;

		case 2:
			HEARTS_COUNT[actualPlayer]++;
			break;

		case 3:
			DIAMONDS_COUNT[actualPlayer]++;
			break;
		}
		orderCards(actualPlayer);
		// The pair is searched again in afterBidding once every hand is complete.
		setBeloteRebelote();

		initAfterBiddingCounter();
	}

	public void initBeloteRebelote() {
		beloteMeldCount = 0;
		belotePlayer = INT_NULL;
		beloteK = INT_NULL;
		beloteQ = INT_NULL;
	}

	/**
	 * Finds the first seat holding both the trump king and queen, taken as
	 * CARDS_ORDER_TRUMP_SUIT[8] and [7]; with spades trump these are cards 12 and 11.
	 */
	public void setBeloteRebelote() {
		// finds the player holding both the king and the queen of trumps
		for (int i = 0; i < players; i++) {
			int count = 0;
			// The loop condition does the work: a card that is neither of the two keeps the scan
			// going without counting, a match pre-increments count, and the scan stops as soon as
			// count reaches 2. So count ends at 2 only for the seat holding both cards.
			for (int j = i * maxCardsCount; j < (i * maxCardsCount + maxCardsCount)
					&& (CARDS[j] != CARDS_ORDER_TRUMP_SUIT[8] && CARDS[j] != CARDS_ORDER_TRUMP_SUIT[7]
					|| ++count!=2); j++) {
			}
			if (count == 2) {
				belotePlayer = i;
				beloteK = CARDS_ORDER_TRUMP_SUIT[8];
				beloteQ = CARDS_ORDER_TRUMP_SUIT[7];
				return;
			}

		}
	}

	// for mode 1
	public void pass() {
		// A pass needs no other state change: the select-bid wait simply moves the turn on, and
		// selectBid is not called for the human.
		closeDialog();
		initSelectBidCounter();
	}

	/**
	 * Handles a tap in priority order: ignored while a press is held or the screen is leaving; the
	 * menu icon leaves; the profile button arms a press that completes on release; with the rules
	 * open only the rules button responds; while buttons slide out nothing responds; on the
	 * human's turn the rules button or the mode's handler acts; at any other time the tap hurries
	 * the running wait.
	 */
	@Override
	public void pointerPressed(int x, int y) {
		if (isPressed || isSlidingAllOut) {
			return;
		}
		if (rectControls.contains(x, y)) {
			isPressed = true;
			playSoundControls();
			switchScreen(0);
			return;
		}
		if (rectProfileBtn.contains(x, y)) {
			playSoundConfirm();
			isPressed = true;
			isPressedProfile = true;
			return;
		}
		if (isRulesScoring) {
			if (rectBtn[0].contains(x, y)) {
				playSoundConfirm();
				rulesScoring();
				return;
			}
			return;
		}
		if (isSlidingOut) {
			return;
		}
		if (isWaitingForPlayer) {
			if (rectBtn[0].contains(x, y)) {
				playSoundConfirm();
				selectedButton = 0;
				rulesScoring();
				return;
			}
			switch (mode) {
			case 1:
				pointerPressedModeFirstBidding(x, y);
				break;
			case 2:
				pointerPressedModeSecondBidding(x, y);
				break;
			case 4:
			case 5:
				pointerPressedModeTricks(x, y);
				break;
			case 7:
				pointerPressedModeEndOfRound(x, y);
				break;
			case 8:
				pointerPressedModeEndOfGame(x, y);
				break;
			default:
			}
		} else {
			speedUp();
			return;
		}

	}

	/**
	 * First bidding: slot 1 takes the turned suit and slot 2 passes; passing after a trump exists
	 * only plays the bad-move sound.
	 */
	public void pointerPressedModeFirstBidding(int x, int y) {
		if (rectBtn[1].contains(x, y)) {
			playSoundConfirm();
			selectedButton = 1;
			accept();
			return;
		}
		if (rectBtn[2].contains(x, y)) {
			if (trumpSuit == INT_NULL) {
				playSoundConfirm();
				selectedButton = 2;
				pass();
			} else {
				playSoundBadMove();
				return;
			}
			return;
		}

	}

	/**
	 * Second bidding: slot 1 takes the focused suit; once a trump exists nothing else responds;
	 * otherwise slot 2 passes and a tap on a suit icon moves the focus to it.
	 */
	public void pointerPressedModeSecondBidding(int x, int y) {
		if (rectBtn[1].contains(x, y)) {// accept
			playSoundConfirm();
			selectedButton = 1;
			accept();
			return;
		}
		if (trumpSuit != INT_NULL) {
			return;
		}
		if (rectBtn[2].contains(x, y)) {// pass
			playSoundConfirm();
			selectedButton = 2;
			pass();
			return;
		}
		for (int i = 0; i < rectCardSuits.length; i++) {
			if (rectCardSuits[i].contains(x, y)) {// pick suit
				playSoundSelectCard();
				selectedSuit = i;
				return;
			}
		}

	}

	/**
	 * Card choice during a trick. Leading, any card may be chosen. Following, a seat that can
	 * follow must pick a card listed by getLeadingSuitCards or hears the bad-move sound, while a
	 * seat that cannot follow may pick any card. Tapping the chosen card again clears it, and slot
	 * 1 plays the choice through useCard.
	 */
	public void pointerPressedModeTricks(int x, int y) {
		if (leader == 0) {
			// Slots are tested from the last to the first because later slots are drawn on top
			// where cards overlap, so the visible card wins the tap.
			for (int i = maxCardsCount - 1; i >= 0; i--) {
				if (ACTIVE_CARDS[i] == ACTIVE) { // card is selectable
					if (rectCards[i].contains(x, y)) {
						playSoundSelectCard();
						if (selectedCard == CARDS[i]) {
							initSelectedCard();
							break;
						} else {
							selectedCard = CARDS[i];
							selectedCardPosition = i;
							break;
						}
					}
				}
			}
		} else {
			int pom = 0;

			if (!existsCardFromLeadingSuit(leader, actualPlayer)) {
				pom = 1;
			}
			switch (pom) {
			case 0:
				for (int i = maxCardsCount - 1; i >= 0; i--) {
					if (ACTIVE_CARDS[i] == ACTIVE) { // card is selectable
						if (rectCards[i].contains(x, y)) {
							// A tapped card that is not in the led-suit list plays the bad-move
							// sound and leaves the earlier choice in place.
							byte[] LEADING_SUIT = getLeadingSuitCards();
							int count = 0;
							for (int j = 0; j < LEADING_SUIT.length; j++) {
								if (CARDS[i] == LEADING_SUIT[j]) {
									playSoundSelectCard();
									if (selectedCard == CARDS[i]) {
										initSelectedCard();
									} else {
										selectedCard = CARDS[i];
										selectedCardPosition = i;
									}
									count++;
									break;
								}
							}
							if (count == 0) {
								playSoundBadMove();
							}
							break;
						}
					}
				}
				break;
			case 1:
				for (int i = maxCardsCount - 1; i >= 0; i--) {
					if (ACTIVE_CARDS[i] == ACTIVE) { // card is selectable
						if (rectCards[i].contains(x, y)) {
							playSoundSelectCard();
							if (selectedCard == CARDS[i]) {
								initSelectedCard();
								break;
							} else {
								selectedCard = CARDS[i];
								selectedCardPosition = i;
								break;
							}
						}
					}
				}
				break;

			}
		}
		// The confirm button is checked after the card taps; with nothing chosen it only plays the
		// bad-move sound.
		if (rectBtn[1].contains(x, y)) { // use card
			if (selectedCard != INT_NULL) {
				playSoundConfirm();
				selectedButton = 1;
				useCard(0, selectedCardPosition);
				return;
			} else {
				playSoundBadMove();
				return;
			}
		}
	}

	/**
	 * After a hand, slot 1 starts the next one.
	 */
	public void pointerPressedModeEndOfRound(int x, int y) {
		if (rectBtn[1].contains(x, y)) {// yes
			playSoundConfirm();
			selectedButton = 1;
			initNewRoundCounter();

			return;
		}
	}

	/**
	 * After a game, slot 1 resets the totals and starts a new game.
	 */
	public void pointerPressedModeEndOfGame(int x, int y) {
		if (rectBtn[1].contains(x, y)) {// yes
			playSoundConfirm();
			selectedButton = 1;
			initNewGameCounter();

			return;
		}
	}

	/**
	 * Saves before switching so the profile screen can return to this game.
	 */
	public void profile() {
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, true, 0, 4, 0));
	}

	/**
	 * Opens or closes the rules. Opening books the elapsed play time with Scoring and slides the
	 * game buttons out; closing restarts the time count and slides them back. isPressed is set so
	 * the rest of this touch is ignored until release.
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

		return;

	}

	/**
	 * Sizes the rules dialog from a font height below the rules button down to a font height above
	 * the controls bar image's height. The side margin is a sixteenth of the width in portrait
	 * and, in landscape, half the extra width plus a sixteenth of the height; room for the
	 * scroller is taken off too. On a 240x320 screen with a 5-pixel scroller the width is 240 - 30
	 * - 6 = 204.
	 */
	public void initRulesScoringDialog() {
		rulesScoringDialog = new Dialog();
		int top = rectBtn[0].getBottom() + fontHeight;
		int height = MainCanvas.HEIGHT - imgControlsBarNew.getHeight()
				- rectBtn[0].getBottom() - (fontHeight << 1);
		int i = MainCanvas.WIDTH < MainCanvas.HEIGHT ? (MainCanvas.WIDTH >> 4)
				: (((MainCanvas.WIDTH - MainCanvas.HEIGHT) >> 1) + (MainCanvas.HEIGHT >> 4));
		int width = MainCanvas.WIDTH - (i << 1)
				- ((scrollerWidth + (scrollerWidth >> 2)));
		rulesScoringDialog.set(width, height, top);
		// The text area is inset from the dialog on every side, and the text is wrapped once here
		// to its width.
		int left = rulesScoringDialog.getOpenedLeft() + MainCanvas.WIDTH / 60;
		top += MainCanvas.HEIGHT / 80;
		width -= MainCanvas.WIDTH / 12;
		height -= MainCanvas.HEIGHT / 40;
		rectPreparedTextRulesScoring = new Rectangle(left, top, width, height);
		preparedTextRulesScoring = new PreparedText(fontWhite);
		preparedTextRulesScoring.prepareText(rulesScoringText,
				rectPreparedTextRulesScoring.width);
	}

	/**
	 * Reopening starts at the top of the text with no leftover momentum.
	 */
	public void openRulesScoringDialog() {
		if (rulesScoringDialog != null) {
			textShift = 0;
			preparedTextRulesScoring.setTextOffsetY(0);
			rulesScoringDialog.open();
			playSoundTextIn();
		}
	}

	public void closeRulesScoringDialog() {
		if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
			rulesScoringDialog.close();
			playSoundTextOut();
		}
	}

	/**
	 * Cancels a held press when the finger leaves the pressed button, and scrolls the rules text.
	 * The drag distance since the last event is added to textShift while it keeps the same
	 * direction and replaces it when the direction reverses, so quick drags build momentum that
	 * updateText lets decay.
	 */
	@Override
	public void pointerDragged(int x, int y) {
		if (isPressed) {
			if (isPressedProfile) {
				if (!rectProfileBtn.contains(x, y)) {
					isPressed = false;
					isPressedProfile = false;
				}
			} else {
				if (selectedButton > -1) {
					if (!rectBtn[selectedButton].contains(x, y)) {
						isPressed = false;
					}
				}
			}
		}
		if (isRulesScoring) {
			if (!rectPreparedTextRulesScoring.contains(x, y)) {
				return;
			}
			// pom is positive when the finger moves up, which scrolls further down the text.
			int pom = MainCanvas.lastPointerPressedY - y;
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
			// The next drag event is measured from here, not from the first touch.
			MainCanvas.lastPointerPressedY = y;
		}
	}

	/**
	 * Ends the press; only a press that began on the profile button and was not cancelled by
	 * dragging away opens the profile screen.
	 */
	@Override
	public void pointerReleased(int x, int y) {
		if (isPressed) {
			isPressed = false;
			if (isPressedProfile) {
				switchScreen(1);
			}
		}
	}

	/**
	 * Starts leaving the screen, 0 to the menu and 1 to the profile. It stops any other slide, and
	 * calculateSlidingAllOut finishes the switch once the icon, the buttons and the rules dialog
	 * are gone.
	 */
	public void switchScreen(int newScreen) {
		nextScreen = newScreen;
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
	 * Loads resources, then starts a fresh game or restores the saved one. The order matters:
	 * graphics come before fonts because initFonts reads the status bar image, texts before
	 * initOther because the rules dialog wraps rulesScoringText, scoring before loadScores, and
	 * initOther after the seat and hand counts are known because every layout rectangle depends on
	 * them.
	 */
	@Override
	public void beforeShow() {
		isLoading = true;
		initGraphics();
		initFonts();
		initControls();
		initShadowShift();
		initAnimation();
		initTime();
		initTexts();

		initScoring();
		loadScores();
		initStatusBar();
		initScroller();
		Particles.resetParticles();
		// With no saved game, tutorial progress and all state are reset and the first hand is
		// dealt; with one, the layout is rebuilt, initUpdates re-arms the saved wait, and the hand
		// is redealt when Scoring reports a used joker for this game.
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
	 * Shadows are offset by 1/32 of their image size but at least one pixel: a 40-pixel shadow
	 * gets 1, a 64-pixel one 2.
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
	 * Scroller width scales as 5 per 240 pixels of screen width and never drops below 3: 5 on a
	 * 240-pixel screen, 10 on 480.
	 */
	public void initScroller() {
		scrollerWidth = (MainCanvas.WIDTH * 5) / 240;
		if (scrollerWidth < 3) {
			scrollerWidth = 3;
		}
	}

	public void initTutorial() {
		firstPlay = 0;
		firstSelectCard = 0;
		firstSecondBidding = 0;
	}

	/**
	 * Builds the layout in dependency order: name box height, then hand positions which use it,
	 * name boxes which use the hands, table and stock positions which use both, buttons which use
	 * hands and boxes, dialog centres which use the stock, and the rules dialog which uses the
	 * rules button.
	 */
	public void initOther() {
		initScoreInfoHeight();

		initCardsPositions();

		initScoreInfos();

		initPlayedCardsPositions();

		initButtons();

		initDialog();

		initRulesScoringDialog();
	}

	public void initScoreInfoHeight() {
		scoreInfoHeight = fontHeight + (fontHeight >> 1);
	}

	public void initStatusBar() {

		statusBar = new StatusBar(4,
				imgStatusBar, sprStatusBarWindow, fontWhiteBig, fontWhite,
				fontPurple);
	}


	/**
	 * Loads every label from the first resource text table by key; this must happen before any
	 * layout that wraps one of them.
	 */
	public void initTexts()
	{
		totalPointsText = Resources.resTexts[0].getHashedString(116);
		roundPointsText = Resources.resTexts[0].getHashedString(118);
		playerText = Resources.resTexts[0].getHashedString(70);
		partnerText = Resources.resTexts[0].getHashedString(80);
		rivalText = Resources.resTexts[0].getHashedString(71);
		confirmText = Resources.resTexts[0].getHashedString(72);
		newHandText = Resources.resTexts[0].getHashedString(73);
		newGameText = Resources.resTexts[0].getHashedString(74);
		acceptText = Resources.resTexts[0].getHashedString(112);
		passText = Resources.resTexts[0].getHashedString(96);
		frozenPointsText = Resources.resTexts[0].getHashedString(128);
		takesTrickText = Resources.resTexts[0].getHashedString(75);
		winTheGameText = Resources.resTexts[0].getHashedString(82);
		scoreSummaryText = Resources.resTexts[0].getHashedString(83);
		passedText = Resources.resTexts[0].getHashedString(109);
		acceptsText = Resources.resTexts[0].getHashedString(119);
		beloteText = Resources.resTexts[0].getHashedString(129);
		rebeloteText = Resources.resTexts[0].getHashedString(130);
		drawText = Resources.resTexts[0].getHashedString(131);
		madeContractText = Resources.resTexts[0].getHashedString(132);
		failedContractText = Resources.resTexts[0].getHashedString(133);
		setOfFourText = Resources.resTexts[0].getHashedString(134);
		quintText = Resources.resTexts[0].getHashedString(135);
		quartText = Resources.resTexts[0].getHashedString(136);
		tierceText = Resources.resTexts[0].getHashedString(137);
		potentialTrumpText = Resources.resTexts[0].getHashedString(126);
		chooseTrumpSuitText = Resources.resTexts[0].getHashedString(127);
		tutorialText1 = Resources.resTexts[0].getHashedString(259);
		tutorialText2 = Resources.resTexts[0].getHashedString(260);
		tutorialText3 = Resources.resTexts[0].getHashedString(262);
		tutorialText4 = Resources.resTexts[0].getHashedString(222);
		tutorialText5 = Resources.resTexts[0].getHashedString(265);
		tutorialText6 = Resources.resTexts[0].getHashedString(266);
		
		// The rules text is the listed entries joined by blank lines and wrapped as one block.
		rulesScoringText = Resources.resTexts[0].getHashedString(193) + "\n\n" + Resources.resTexts[0].getHashedString(187) + "\n\n" + Resources.resTexts[0].getHashedString(195) + "\n\n" + Resources.resTexts[0].getHashedString(196) + "\n\n" + Resources.resTexts[0].getHashedString(197) + "\n\n" + Resources.resTexts[0].getHashedString(198) + "\n\n" + Resources.resTexts[0].getHashedString(199) + "\n\n" + Resources.resTexts[0].getHashedString(200) + "\n\n" + Resources.resTexts[0].getHashedString(201) + "\n\n" + Resources.resTexts[0].getHashedString(202) + "\n\n" + Resources.resTexts[0].getHashedString(203) + "\n\n" + Resources.resTexts[0].getHashedString(204) + "\n\n" + Resources.resTexts[0].getHashedString(205);
		
		String[] W_TEXTS =
		{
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
			Resources.resTexts[0].getHashedString(310),
		};

		WIN_TEXTS = new String[W_TEXTS.length];
		for(int i = 0; i < W_TEXTS.length; i++)
		{
			WIN_TEXTS[i] = W_TEXTS[i];
		}

		String[] L_TEXTS =
		{
			Resources.resTexts[0].getHashedString(311),
			Resources.resTexts[0].getHashedString(312),
			Resources.resTexts[0].getHashedString(313),
		};

		LOSE_TEXTS = new String[L_TEXTS.length];
		for(int i = 0; i < L_TEXTS.length; i++)
		{
			LOSE_TEXTS[i] = L_TEXTS[i];
		}
	}

	/**
	 * Starts a fresh time count from now.
	 */
	public void initTime()
	{
		time = 0;
		pomTime = 0;
		lastTime = System.currentTimeMillis();
	}

	public void updateTime()
	{
		long currentTime = System.currentTimeMillis();
		time = (int) (time + (currentTime - lastTime));
		// Whole 1,000,000 ms blocks move into pomTime; addTime counts each of them as 1000
		// seconds.
		if(time > 1000000)
		{
			pomTime++;
			time = time - 1000000;
		}
		lastTime = currentTime;
	}


	/**
	 * State for a fresh game: four seats in two teams and eight cards each, five dealt before
	 * bidding. round starts at -1 and dealer at 0 because newRound at once raises round to 0 and
	 * moves the deal to seat 1, so the first hand's bidding starts with the human at seat 0.
	 */
	public void initAll()
	{
		players = 4;
		teams = 2;
		maxCardsCount = 8;
		maxCardsCountBeforeBidding = 5;
		trick = 0;
		round = -1;
		mode = 0;
		startingStep = 0;
		winner = INT_NULL;
		loser = INT_NULL;
		endSite = 0;
		bid = 0;
		resultAfterRound = 0;
		meldTextType = 0;
		endMessage = INT_NULL;

		initCursor();
		initDealerAndLeader();
		initSelectedCard();
		initPlayedCards();
		initBeloteRebelote();
		initAllScores();
		initArrays();
		initTrumpAndCounters();

		isWaitingForPlayer = false;
		isMeld = false;
		isBeloteRebelote = false;
        isRulesScoring = false;
	}

	/**
	 * Allocates every card array for the current seat and hand sizes and fills it with INT_NULL or
	 * 0; it runs for every deal so nothing carries over between hands.
	 */
	public void initArrays()
	{
		ALL_CARDS = new byte[players * maxCardsCount];
		CARDS = new byte[players * maxCardsCount];
		ACTIVE_CARDS = new byte[players * maxCardsCount];
		PLAYED_CARDS = new byte[players];
		CARDS_COUNT = new byte[players];
		SPADES_COUNT = new byte[players];
		CLUBS_COUNT = new byte[players];
		HEARTS_COUNT = new byte[players];
		DIAMONDS_COUNT = new byte[players];
		TAKEN = new byte[teams];
		STOCK = new byte[1];
		CARD_SUITS = new byte[3];
		CARDS_ORDER_TRUMP_SUIT = new byte[13];

		for(int i = 0; i < ALL_CARDS.length; i++)
		{
			ALL_CARDS[i] = INT_NULL;
		}

		for(int i = 0; i < CARDS.length; i++)
		{
			CARDS[i] = INT_NULL;
			ACTIVE_CARDS[i] = INACTIVE;
		}

		for(int i = 0; i < players; i++)
		{
			PLAYED_CARDS[i] = INT_NULL;
			CARDS_COUNT[i] = 0;
			SPADES_COUNT[i] = 0;
			CLUBS_COUNT[i] = 0;
			HEARTS_COUNT[i] = 0;
			DIAMONDS_COUNT[i] = 0;
		}

		for(int i = 0; i < teams; i++)
		{
			TAKEN[i] = 0;
		}

		for(int i = 0; i < STOCK.length; i++)
		{
			STOCK[i] = INT_NULL;
		}

		for(int i = 0; i < CARD_SUITS.length; i++)
		{
			CARD_SUITS[i] = INT_NULL;
		}

		for(int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++)
		{
			CARDS_ORDER_TRUMP_SUIT[i] = INT_NULL;
		}
	}

	public void initTrumpAndCounters()
	{
		trumpSuit = INT_NULL;
		declarers = INT_NULL;
		stockCounter = 0;
	}

	/**
	 * An interruption saves the game and goes to the menu just like a pause, and pauses all
	 * sounds.
	 */
	@Override
	public void beforeInteruption()
	{
		pause();
		MainCanvas.soundManager.pauseAll();
	}

	@Override
	public void afterInteruption()
	{
		if (!mainCanvas.isInterrupted())
		{
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
	}

	/**
	 * Restarts the current hand with a fresh shuffle: dealer, round and game totals are kept, only
	 * this hand's points, cards and flags are cleared, and bidding starts again at the leader.
	 */
	public void redealCards()
	{
		mode = 0;

		initDialog();
		initScores();
		initRoundPoints();
		initPlayedCards();
		initSelectedCard();
		initBeloteRebelote();
		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isWaitingForPlayer = false;
		isMeld = false;
		isBeloteRebelote = false;
        isRulesScoring = false;
        isLoser = false;

		endMessage = INT_NULL;
		startingStep = 0;

		trick = 0;
		actualPlayer = leader;

		closeRulesScoringDialog();

		dealCards();
		orderCards();

		initStartDealingCounter();
	}

	/**
	 * Deals the 20 pre-bidding cards round the table, card i going to seat i % 4, so the seventh
	 * card, i = 6, lands in seat 2's second slot at index 17.
	 */
	public void dealCards()
	{
		initArrays();
		initTrumpAndCounters();
		selectAcceptableCards();
		shuffleCards();

		for(int i = 0; i < players * maxCardsCountBeforeBidding; i++)
		{
			int player = i % players;
			int pom = maxCardsCount * player + CARDS_COUNT[player];
			CARDS[pom] = ALL_CARDS[i];
			ACTIVE_CARDS[pom] = ACTIVE;
			CARDS_COUNT[player]++;
			switch(getSuit(ALL_CARDS[i]))
			{
				case 0:
					SPADES_COUNT[player]++;
					break;

				case 1:
					CLUBS_COUNT[player]++;
					break;

				case 2:
					HEARTS_COUNT[player]++;
					break;

				case 3:
					DIAMONDS_COUNT[player]++;
					break;

				default:
					break;
			}
		}
		// The stock takes card 20, the first one the loop above left undealt.
		initStock();
	}

	/**
	 * After a trump is chosen, deals cards 21 to 31: the bidder already holds 6 and the others 5,
	 * so the 11 cards are exactly 2 + 3 + 3 + 3. The seat pointer stays on a seat until it holds 8
	 * cards, so seat 0 is filled first, then 1, 2 and 3.
	 */
	public void dealOtherCards()
	{
		int player = 0;
		for(int i = players * maxCardsCountBeforeBidding + 1; i < players * maxCardsCount; i++)
		{
			while(CARDS_COUNT[player] == maxCardsCount)
			{
				player++;
				if(player == players)
				{
					player = 0;
				}
			}

			int pom = maxCardsCount * player + CARDS_COUNT[player];
			CARDS[pom] = ALL_CARDS[i];
			ACTIVE_CARDS[pom] = ACTIVE;
			CARDS_COUNT[player]++;

			switch(getSuit(ALL_CARDS[i]))
			{
				case 0:
					SPADES_COUNT[player]++;
					break;

				case 1:
					CLUBS_COUNT[player]++;
					break;

				case 2:
					HEARTS_COUNT[player]++;
					break;

				case 3:
					DIAMONDS_COUNT[player]++;
					break;

				default:
					break;
			}
		}
	}

	public void initStock()
	{
		STOCK[stockCounter] = ALL_CARDS[players * maxCardsCountBeforeBidding];
		stockCounter++;
	}

	/**
	 * Builds the 32-card deck from the 52 card numbers by keeping those isAcceptableCard allows,
	 * eight per suit, in increasing card number.
	 */
	public void selectAcceptableCards()
	{
		int counter = 0;
		for(int i = 0; i < 52; i++)
		{
			if(isAcceptableCard(i))
			{
				ALL_CARDS[counter] = (byte) i;
				counter++;
			}
		}
	}

	/**
	 * Moves each card to a random free position of POM, probing forward and wrapping to 0 when the
	 * drawn position is taken; for example, with position 31 taken the next try is 0. POM uses
	 * INT_NULL as its free marker, which no card number equals.
	 */
	public void shuffleCards()
	{
		int[] POM = new int[ALL_CARDS.length];

		for(int i = 0; i < ALL_CARDS.length; i++)
		{
			POM[i] = INT_NULL;
		}

		for(int i = 0; i < ALL_CARDS.length; i++)
		{
			int rand = RandomNum.getRandomUInt(ALL_CARDS.length);

			while(POM[rand] != INT_NULL)
			{
				if(rand == ALL_CARDS.length - 1)
				{
					rand = 0;
				}
				else
				{
					rand++;
				}
			}

			POM[rand] = ALL_CARDS[i];
			ALL_CARDS[i] = INT_NULL;
		}
		for(int i = 0; i < ALL_CARDS.length; i++)
		{
			ALL_CARDS[i] = (byte) POM[i];
		}
	}

	/**
	 * A computer leader plays the card getBestLeadingCard ranks highest.
	 */
	public void findLeadingCard()
	{
		int cardPosition = getBestLeadingCard(actualPlayer);
		useCard(actualPlayer, cardPosition);
	}

	public boolean isPartnersCardHighest(int mPlayer)
	{
		// The partner is the seat opposite, 3 for seat 1; true when that seat currently wins the
		// trick.
		int partner = (mPlayer + 2) % players;

		return getWinnerOfTrick() == partner;
	}

	/**
	 * A computer follower plays low when its partner is winning the trick and high otherwise.
	 */
	public void findCard()
	{
		int cardPosition;

		if(isPartnersCardHighest(actualPlayer))
		{
			cardPosition = getLowestCard(actualPlayer);
		}
		else
		{
			cardPosition = getHighestCard(actualPlayer);
		}
		useCard(actualPlayer, cardPosition);
	}

	/**
	 * Starts from the first active slot, stopping at the last slot of an empty hand, and switches
	 * to any card compareCards ranks above the current pick. compareCards compares only rank
	 * positions, so cards of different suits compete by their position in their own table.
	 */
	public int getBestLeadingCard(int mPlayer)
	{
		int cardPosition = mPlayer * maxCardsCount;

		while(ACTIVE_CARDS[cardPosition] == INACTIVE && cardPosition < mPlayer * maxCardsCount + maxCardsCount - 1)
		{
			cardPosition++;
		}

		for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
		{
			if(ACTIVE_CARDS[i] == ACTIVE)
			{
				if(compareCards(CARDS[i], CARDS[cardPosition]) == 1)
				{
					cardPosition = i;
				}
			}
		}

		return cardPosition;
	}


	/**
	 * Lists the cards that count as following the led suit: the whole trump rank table when a
	 * trump was led, otherwise the eight cards of the led suit in the seven-to-ace order used by
	 * the run check in useCard. PLAYED_CARDS[leader] must hold the led card.
	 */
	public byte[] getLeadingSuitCards()
	{
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		byte[] LEADING_SUIT = {};

		if(leadingSuit == trumpSuit)
		{
			LEADING_SUIT = new byte[CARDS_ORDER_TRUMP_SUIT.length];

			for(int i = 0; i < LEADING_SUIT.length; i++)
			{
				LEADING_SUIT[i] = CARDS_ORDER_TRUMP_SUIT[i];
			}

			return LEADING_SUIT;
		}
		else
		{
			switch(leadingSuit)
			{
				case 0:
					byte[] LEADING_SUIT_1 = {6, 7, 8, 9, 10, 11, 12, 0};
					LEADING_SUIT = new byte[LEADING_SUIT_1.length];

					for(int i = 0; i < LEADING_SUIT_1.length; i++)
					{
						LEADING_SUIT[i] = LEADING_SUIT_1[i];
					}
					break;

				case 1:
					byte[] LEADING_SUIT_2 = {19, 20, 21, 22, 23, 24, 25, 13};
					LEADING_SUIT = new byte[LEADING_SUIT_2.length];

					for(int i = 0; i < LEADING_SUIT_2.length; i++)
					{
						LEADING_SUIT[i] = LEADING_SUIT_2[i];
					}

					break;

				case 2:
					byte[] LEADING_SUIT_3 = {32, 33, 34, 35, 36, 37, 38, 26};
					LEADING_SUIT = new byte[LEADING_SUIT_3.length];

					for(int i = 0; i < LEADING_SUIT_3.length; i++)
					{
						LEADING_SUIT[i] = LEADING_SUIT_3[i];
					}

					break;

				case 3:
					byte[] LEADING_SUIT_4 = {45, 46, 47, 48, 49, 50, 51, 39};
					LEADING_SUIT = new byte[LEADING_SUIT_4.length];

					for(int i = 0; i < LEADING_SUIT_4.length; i++)
					{
						LEADING_SUIT[i] = LEADING_SUIT_4[i];
					}

					break;

				default:
					break;
			}
		}

		return LEADING_SUIT;
	}

	/**
	 * Chooses the card a computer seat plays while its partner is winning. Able to follow, it
	 * takes the card that comes earliest in getLeadingSuitCards' list; unable to follow, the
	 * lowest non-trump by compareCards; if that finds nothing, the lowest active card of the hand.
	 */
	public int getLowestCard(int mPlayer)
	{
		int cardPosition = INT_NULL;

		byte[] LEADING_SUIT = getLeadingSuitCards();

		/* ak hrac ma v ruke kartu z leading_suit */
		if(existsCardFromLeadingSuit(leader, mPlayer))
		{
			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
			{
				if(ACTIVE_CARDS[i] == ACTIVE)
				{
					for(int j = 0; j < LEADING_SUIT.length; j++)
					{
						if(CARDS[i] == LEADING_SUIT[j])
						{
							if(cardPosition == INT_NULL)
							{
								cardPosition = i;
								break;
							}
							else
							{
								for(int k = 0; k < LEADING_SUIT.length; k++)
								{
									if(CARDS[cardPosition] == LEADING_SUIT[k])
									{
										if(j < k)
										{
											cardPosition = i;
										}
										break;
									}
								}
								break;
							}
						}
					}
				}
			}
		}
		/* ak hrac nema kartu z rovnakej farby/ z farby trumfov */
		else
		{
			/* najskor hlada najmensiu kartu v inej ako trumfovej farbe */
			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
			{
				if(ACTIVE_CARDS[i] == ACTIVE && getSuit(CARDS[i]) != trumpSuit)
				{
					if(cardPosition == INT_NULL)
					{
						cardPosition = i;
					}
					else if(compareCards(CARDS[i], CARDS[cardPosition]) == -1)
					{
						cardPosition = i;
					}
				}
			}
		}

		/* ak sa nenasla ziadna vhodna karta, hlada najmensiu kartu */
		if(cardPosition == INT_NULL)
		{
			cardPosition = mPlayer * maxCardsCount;

			while(ACTIVE_CARDS[cardPosition] == INACTIVE && cardPosition < mPlayer * maxCardsCount + maxCardsCount - 1)
			{
				cardPosition++;
			}


			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
			{
				if(ACTIVE_CARDS[i] == ACTIVE)
				{
					if(compareCards(CARDS[i], CARDS[cardPosition]) == -1)
					{
						cardPosition = i;
					}
				}
			}
		}

		return cardPosition;
	}
	
	/**
	 * Chooses the card a computer seat plays while its partner is not winning. Able to follow, it
	 * takes the card that comes latest in getLeadingSuitCards' list; unable to follow, its highest
	 * trump; with no trump either, it discards its lowest active card.
	 */
	public int getHighestCard(int mPlayer) 
	{
		int cardPosition = INT_NULL;

		byte[] LEADING_SUIT = getLeadingSuitCards();
		
		if (existsCardFromLeadingSuit(leader, mPlayer)) 
		{
			for (int i = mPlayer * maxCardsCount; i < (mPlayer * maxCardsCount) + maxCardsCount; i++) 
			{
				if(ACTIVE_CARDS[i]==ACTIVE)
				{
					for (int j = 0; j < LEADING_SUIT.length; j++) 
					{

						if (CARDS[i] == LEADING_SUIT[j]) 
						{
							if ( cardPosition == INT_NULL ) 
							{
								cardPosition = i;
								break;
							} else 
							{
								for (int k = 0; k < LEADING_SUIT.length; k++) 
								{
									if (CARDS[cardPosition] == LEADING_SUIT[k]) 
									{
										if ( j > k ) 
										{
											cardPosition = i;
										}
										break;
									}
								}
								break;
							}
						}
					}
				}
			}
		} else 
		{
			for( int i = mPlayer * maxCardsCount; i < (mPlayer * maxCardsCount) + maxCardsCount; i++ )
			{

				if (ACTIVE_CARDS[i]==ACTIVE && getSuit(CARDS[i]) == trumpSuit) 
				{
					if (cardPosition == INT_NULL) 
					{
						cardPosition = i;
					} else if (compareCards(CARDS[i], CARDS[cardPosition])==1) 
					{
						cardPosition = i;
					}
				}
			}
		}

		if (cardPosition == INT_NULL) 
		{
			cardPosition= mPlayer * maxCardsCount;
			while ( (ACTIVE_CARDS[cardPosition] == INACTIVE) && (cardPosition < (mPlayer * maxCardsCount) + maxCardsCount-1) ) 
			{
				cardPosition++;
			}

			for( int i = mPlayer * maxCardsCount; i < (mPlayer * maxCardsCount) + maxCardsCount; i++ ) 
			{

				if ( ACTIVE_CARDS[i]==ACTIVE && compareCards(CARDS[i],CARDS[cardPosition])==-1 ) 
				{
					cardPosition = i;
				}
			}
			return cardPosition;
		}
		return cardPosition;
	}
	
	/**
	 * Passes the turn. Bidding turns go to the seat below, from 0 to 3, and trick turns to the
	 * seat above. Reaching the leader again ends the bidding round or the trick, and in bidding a
	 * chosen trump ends the round at once. A second bidding round without a taker goes straight to
	 * mode 7 and the human's new-hand button, scoring nothing.
	 */
	public void nextPlayer()
	{
		initAnimation();
		switch( mode )
		{
			case 1:
			case 2:
				actualPlayer = (actualPlayer - 1);
				if( actualPlayer < 0 )
					actualPlayer = players - 1;
				break;

			default:
				actualPlayer++;
				if( actualPlayer == players )
					actualPlayer = 0;
				break;
		}

		boolean isLastPlayer = false;
		if(actualPlayer==leader)
			isLastPlayer = true;

		// bidding ends as soon as a trump suit has been chosen
		if(!isLastPlayer)
		{
			switch( mode )
			{
				case 1:
				case 2:
					if(trumpSuit != INT_NULL)
						isLastPlayer = true;
					break;
			}
		}

		if(isLastPlayer)
		{
			switch( mode )
			{
				case 1:
					initAfterBiddingCounter();
					break;

				case 2:
					if(trumpSuit != INT_NULL)
					{
						initAfterBiddingCounter();
						break;
					}
					mode = 7;
					initPlayersTurn();
					break;

				default:
					endOfTrick();
					break;
			}
		}
		else
		{
			switch( mode )
			{
				case 1:
				case 2:
					initStartBiddingCounter();
					break;

				case 4:
				case 5:
					if(actualPlayer==0)
						initPlayersTurn();
					else
						findCard();
					break;
			}
		}
	}
	
	/**
	 * Hands the turn to the human: resets the cursor unless the rules are open, places and labels
	 * the buttons for the mode, and slides them in.
	 */
	public void initPlayersTurn() 
	{
		if(!isRulesScoring)
			initCursor();
		setButtons();
		isWaitingForPlayer = true;
		initSlidingIn();
	}
	
	/**
	 * Shows tutorial step 1 to 6 in a wide dialog for 300 frames and records progress so that the
	 * step is not offered again.
	 */
	public void initTutorialCounter(int tutorialCount)
	{
		setDialog(2,2,0);
		prepareTutorialText(tutorialCount);
		openDialog();
		tutorialCounter = 300;
		switch(tutorialCount)
		{
			case 1:
				firstPlay = 1;
				isTutorial1Counting = true;
				break;
			case 2:
				isTutorial2Counting = true;
				break;
			case 3:
				isTutorial3Counting = true;
				break;
			case 4:
				firstSelectCard = 1;
				isTutorial4Counting = true;
				break;
			case 5:
				firstSecondBidding = 1;
				isTutorial5Counting = true;
				break;
			case 6:
				isTutorial6Counting = true;
				break;
		}
	}
	
	public void calculateTutorialCounter()
	{
		if(tutorialCounter > 0 )
		{
			tutorialCounter--;
			// The dialog starts closing five frames early, so its close animation is done before
			// the next step opens one; every wait that shows a dialog uses the same five-frame
			// rule.
			if(tutorialCounter == 5)
				closeDialog();
		}
		else
		{
			closeDialog();
			if(isTutorial1Counting)
			{
				isTutorial1Counting = false;
				firstPlay = 2;
				initTutorialCounter(2);
			}
			else if(isTutorial2Counting)
			{
				isTutorial2Counting = false;
				initTutorialCounter(3);
			}
			else if(isTutorial3Counting)
			{
				isTutorial3Counting = false;
				initStartBiddingCounter();
			}
			else if(isTutorial4Counting)
			{
				isTutorial4Counting = false;
				firstSelectCard = 2;
				initPlayersTurn();
			}
			else if(isTutorial5Counting)
			{
				isTutorial5Counting = false;
				firstSecondBidding = 2;
				initTutorialCounter(6);
			}
			else if(isTutorial6Counting)
			{
				isTutorial6Counting = false;
				initStartBiddingCounter();
			}
		}
	}
	
	/**
	 * Wraps the tutorial text to the wide dialog and sizes the dialog to text height plus one
	 * line, or two for a single line, capped to fit between the status bar and the controls bar
	 * with one and a half font heights to spare; the text is then centred vertically in it.
	 */
	public void prepareTutorialText(int step)
	{
		int width = MainCanvas.WIDTH -(MainCanvas.WIDTH >> 3);
		dialog.getTop();
		
		rectPreparedText = new Rectangle(0,0,width - (MainCanvas.WIDTH >> 5),0);
		preparedText = new PreparedText(fontWhite);			
		switch(step)
		{
			case 1:
				preparedText.prepareText(tutorialText1,rectPreparedText.width);
				break;
			case 2:
				preparedText.prepareText(tutorialText2,rectPreparedText.width);
				break;
			case 3:
				preparedText.prepareText(tutorialText3,rectPreparedText.width);
				break;
			case 4:
				preparedText.prepareText(tutorialText4,rectPreparedText.width);
				break;
			case 5:
				preparedText.prepareText(tutorialText5,rectPreparedText.width);
				break;
			case 6:
				preparedText.prepareText(tutorialText6,rectPreparedText.width);
				break;
		}
		int height = preparedText.getTextHeight();
		height += fontHeight;
		if (preparedText.getTextHeight() == fontHeight ) 
			height += fontHeight;

		height = MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight() - fontHeight - (fontHeight >> 1) > height ? height : MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight() - fontHeight - (fontHeight >> 1);

		dialog.set(MainCanvas.WIDTH >> 1, width,height, dialogCenterY - (height >> 1));
		rectPreparedText = new Rectangle( dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), dialog.getCenterY() - (preparedText.getTextHeight() >> 1),width - (MainCanvas.WIDTH >> 5), preparedText.getTextHeight());
	}
	
	/**
	 * Scores the finished trick for the winning team and makes the winner lead the next one; the
	 * human's buttons slide out when the human played last.
	 */
	public void endOfTrick() 
	{
		mode = 6;
		if( actualPlayer==0 )
		{
			isWaitingForPlayer = false;
			initSlidingOut();
		}
		winner = getWinnerOfTrick();
		addTrickPoints();
		leader = winner;
		actualPlayer = leader;
		initAfterEndOfTrickCounter();
	}

	/**
	 * Clears the table; trick still counts the tricks before this one, so trick + 1 equal to 8
	 * means the eighth trick just ended.
	 */
	public void afterEndOfTrick()
	{
		initPlayedCards();

		// the trick counter itself is advanced in newTrick()
		if ( trick + 1 == maxCardsCount ) 
			initEndOfRoundCounter();
		else 
			initNewTrickCounter();
	}

	public int getTrickPoints() 
	{
		int points = 0;
		for (int i = 0; i < players; i++) 
		{
			if (PLAYED_CARDS[i] != INT_NULL) 
			{
				int cardSuit = getSuit(PLAYED_CARDS[i]);
				if (cardSuit == trumpSuit) 
				{

					for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++) 
					{
						if (PLAYED_CARDS[i] == CARDS_ORDER_TRUMP_SUIT[j])
							points += TRUMP_SUIT_POINTS[TRUMP_SUIT_ORDER[j]];
						else
							continue;

						break;
					}
				} else 
				{
					
						switch (cardSuit) 
						{
							case 0: {
								for (int j = 0; j < CARDS_ORDER_SPADES.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_SPADES[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;

									break;
								}
								break;
							}
	
							case 1: {
								for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_CLUBS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
	
								break;
							}
	
							case 2: {
								for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_HEARTS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
								break;
							}
	
							case 3: {
								for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_DIAMONDS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
								break;
							}
						}
				}
			}
		}
		return points;
	}
	
	/**
	 * The first trump played takes the trick and only a higher trump replaces it; until a trump
	 * appears, only a higher card of the led suit replaces the current winner. Example: seat 1
	 * leads a side suit, seat 2 trumps and seat 3 plays the top card of the led suit, and seat 2
	 * still wins.
	 */
	public int getWinnerOfTrick() 
	{
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		int winner = leader;
		boolean isTrump = false;

		for (int i = 0; i < players; i++) 
		{
			if (PLAYED_CARDS[i] != INT_NULL) 
			{
				int suit = getSuit(PLAYED_CARDS[i]);

				// Seats are checked in seat order, not play order, which is fine because the
				// leader's card is the starting winner.
				if (suit == trumpSuit) 
				{
					if (!isTrump) 
					{
						isTrump = true;
						winner = i;
					} else if(compareCards(PLAYED_CARDS[i],PLAYED_CARDS[winner])==1) 
					{
						winner = i;
					}
				} else if (suit == leadingSuit && !isTrump && compareCards(PLAYED_CARDS[i],PLAYED_CARDS[winner])==1)
					winner = i;
			}
		}
		return winner;
	}

	/**
	 * Adds the trick to the winning team's count and its card points to the team's TRICKS_POINTS.
	 * A trump scores through TRUMP_SUIT_POINTS at its trump position, any other card through
	 * OTHER_SUITS_POINTS at its plain position: with spades trump, cards 10 and 0 together score
	 * 20 + 11 = 31.
	 */
	public void addTrickPoints() 
	{
		TAKEN[winner % 2]++;
		int points = 0;
		for (int i = 0; i < PLAYED_CARDS.length; i++) 
		{
			if (PLAYED_CARDS[i] != INT_NULL) 
			{
				int suit = getSuit(PLAYED_CARDS[i]);
				if (suit == trumpSuit) 
				{

					for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++) 
					{
						if (PLAYED_CARDS[i] == CARDS_ORDER_TRUMP_SUIT[j])
							points += TRUMP_SUIT_POINTS[TRUMP_SUIT_ORDER[j]];
						else
							continue;

						break;
					}
				} else 
				{

						switch (suit) {
							case 0: {
								for (int j = 0; j < CARDS_ORDER_SPADES.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_SPADES[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;

									break;
								}
	
								break;
							}
	
							case 1: {
								for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_CLUBS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
	
								break;
							}
	
							case 2: {
								for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_HEARTS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
	
								break;
							}
	
							case 3: {
								for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_DIAMONDS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
	
								break;
							}
						}
				}
			}
		}
		TRICKS_POINTS[winner % 2] += points;
	}
	
	/**
	 * Turns the hand into scores. The last trick's team gets 10, and a team that took every trick
	 * 90 more. Each team's total is tricks, bonus, meld and king-queen points. A tie of 81 each
	 * gives the declarers 0 and the defenders 81, and freezes 81 for later. Otherwise declarers
	 * with at least 82 and more than the defenders collect any frozen points; if not, the
	 * defenders take the declarers' points except king-queen points. Example: declarers 70 with 20
	 * king-queen, defenders 92: defenders 142, declarers 20.
	 */
	public void addRoundPoints()
	{
		BONUS_POINTS[winner % teams] += 10;
		
		if (TAKEN[0] == maxCardsCount) 
			BONUS_POINTS[0] += 90;
		else if (TAKEN[1] == maxCardsCount)
			BONUS_POINTS[1] += 90;

		for (int i = 0; i < teams; i++) 
			ROUND_SCORE[i] = TRICKS_POINTS[i] + BONUS_POINTS[i] + MELD_POINTS[i] + BELOTE_REBELOTE_POINTS[i];
		
		if ( ROUND_SCORE[0] == 81 && ROUND_SCORE[1] == 81)
		{
			// a tie freezes the points until the next decided round
			ROUND_SCORE[declarers] = 0;
			ROUND_SCORE[(declarers + 1) % teams] = 81;
			frozenPoints += 81;
			resultAfterRound = 0;
		}
		else
		{
			// The declarers need both at least 82 and more than the defenders, so 82 against 80
			// makes the contract.
			if ( ROUND_SCORE[declarers] >= 82 && ROUND_SCORE[declarers] > ROUND_SCORE[(declarers + 1) % teams])
			{
				ROUND_SCORE[declarers] += frozenPoints;
				resultAfterRound = 1;
			}
			else
			{
				ROUND_SCORE[(declarers + 1) % teams] += (ROUND_SCORE[declarers] - BELOTE_REBELOTE_POINTS[declarers]) + frozenPoints;
				ROUND_SCORE[declarers] = BELOTE_REBELOTE_POINTS[declarers];
				resultAfterRound = 2;
			}
			
			frozenPoints = 0;
		}

		// Frozen points reach the totals only once a decided hand awards them.
		for (int i = 0; i < teams; i++) 
			TOTAL_SCORE[i] += ROUND_SCORE[i];
	}
	
	public void initRoundPoints()
	{
		for (int i = 0; i < teams; i++) 
				ROUND_SCORE[i] = 0;
	}
	
	/**
	 * Starts the next trick: the joker record in Scoring is cleared for each trick, mode moves to
	 * 5 so melds are no longer looked for, and the leader either gets the turn or plays at once.
	 */
	public void newTrick() 
	{		
		initUsedJokers();
		mode = 5;
		trick++;
		if (trick == maxCardsCount) 
			initEndOfRoundCounter();
		else if(leader==0)
			initPlayersTurn();
		else
			findLeadingCard();
	}

	public void endOfRound() 
	{
		mode = 7;
		addRoundPoints();
		evaluateScore();
		initAfterEndOfRoundCounter();
	}

	/**
	 * Reports the hand to Scoring as a win unless team 0 had the lowest score, equal scores
	 * counting as a loss, then reloads rank and experience for the status bar.
	 */
	public void evaluateScore() 
	{

		int worstScore = ROUND_SCORE[0];//horsie body
		for (int i = 0; i < teams; i++)
			if (ROUND_SCORE[i] < worstScore)
				worstScore = ROUND_SCORE[i];

		isLoser = true;
		if (ROUND_SCORE[0] != worstScore)
			isLoser = false;


		scoring.evaluate(4, isLoser ? false : true);
		loadScores();
	}

	/**
	 * When team 0 won, adds a won game under the same identifier 4 this screen passes to every
	 * Scoring call, in record store 1, which is created first if missing and released afterwards.
	 */
	public void addGamesWon() 
	{
		isLoser = true;
		if (winner == 0)
		{
			isLoser = false;
			RMSObjects.createRMSConnect(1);
			if (!RMSObjects.rmsConnects[1].isExist()) 
				RMSObjects.rmsConnects[1].create();
			if (RMSObjects.rmsConnects[1].load()) 
			{
				RMSObjects.scores.addGamesWon(4);
				RMSObjects.rmsConnects[1].save();
			}

			RMSObjects.freeRMSConnect(1);
		}
	}
	/**
	 * The game ends once any team has 1000 or more and the totals differ, so equal totals over
	 * 1000 play another hand; otherwise a random end-of-hand message is shown.
	 */
	public void checkEndOfGame() 
	{

		boolean isEnd = false;
		for (int i = 0; i < teams; i++)
		if (TOTAL_SCORE[i] >= 1000 && TOTAL_SCORE[0] != TOTAL_SCORE[1])
		{
			isEnd = true;
			break;
		}
		if (isEnd) 
			endOfGame();
		else
		{
			selectEndMessage();
			initEndMessageCounter();
		}
	}

	/**
	 * Decides the winning team on totals, which checkEndOfGame has made sure differ; the summary
	 * page, endSite 0, comes first.
	 */
	public void endOfGame() 
	{
		mode = 8;
		if (TOTAL_SCORE[0] > TOTAL_SCORE[1]) 
		{
			winner = 0;
			loser = 1;
		} else if (TOTAL_SCORE[1] > TOTAL_SCORE[0]) 
		{
			winner = 1;
			loser = 0;
		}
			
		endSite = 0;
		addGamesWon();
		initAfterEndOfGameCounter();
	}

	public void afterEndOfGame()
	{
		endSite = 1;
		initAfterEndOfGameCounter();
	}
	
	/**
	 * Fresh-game seats, which newRound's nextDealer moves on at once to dealer 1 and leader 0.
	 */
	public void initDealerAndLeader()
	{
		dealer = 0;
		leader = 3;
		actualPlayer = leader;
	}
	
	/**
	 * The seat after the dealer leads the first trick of the hand.
	 */
	public void setLeader()
	{
		leader = (dealer + 1) % players;
		actualPlayer = leader;
	}
	
	/**
	 * Moves the deal to the next seat and starts bidding with the seat before the new dealer:
	 * dealer 3 becomes dealer 0 with leader 3.
	 */
	public void nextDealer() 
	{
		dealer = (dealer + 1) % players;
		leader = (dealer - 1);
		if( leader < 0 )
			leader = players - 1;
		actualPlayer = leader;
	}
	
	/**
	 * Starts a hand: clears hand scores, cards and flags, moves the dealer, counts the round
	 * (round 0 is the tutorial round), deals, and arms the 20-frame wait before the cards appear.
	 */
	public void newRound()
	{
		mode = 0;
		initUsedJokers();
		initDialog();
		initScores();
		initRoundPoints();
		initPlayedCards();
		initSelectedCard();
		initBeloteRebelote();
		nextDealer();
		bid = 0;
		isWaitingForPlayer = false;
		isMeld = false;
		isBeloteRebelote = false;
		isRulesScoring = false;
		isLoser = false;
		endMessage = INT_NULL;
		startingStep = 0;
		round++;
		trick = 0;

		dealCards();
		orderCards();
		
		initStartDealingCounter();
	}
	
	
	/**
	 * A new array for every trick, all INT_NULL, so nothing shows on the table.
	 */
	public void initPlayedCards()
	{
		PLAYED_CARDS = new byte[players];
		for( int i = 0; i <players; i++ )
		{
				PLAYED_CARDS[i] = INT_NULL;
		}
	}
	
	/**
	 * Shows the hands and waits 20 frames before bidding starts.
	 */
	public void startDealing() 
	{
		playSoundMoveCard();
		startingStep = 1;
		initAfterDealingCounter();
	}

	/**
	 * Opens the first bidding in mode 1; in round 0 the first tutorial comes first if it has not
	 * been shown.
	 */
	public void afterDealing()
	{
		setButtons();
		initCursor();
		startingStep = 2;
		mode = 1;
		initAnimation();
		if(round== 0 && firstPlay == 0)
		{
			initTutorialCounter(1);
		}
		else
		{
			initStartBiddingCounter();
		}
	}

	/**
	 * Gives the bidding turn to actualPlayer. The human gets the prompt for the current round only
	 * while no trump exists, then the buttons; a computer seat decides at once in selectBid.
	 */
	public void startBidding() 
	{
		if(startingStep < 3)
			startingStep = 3;
		if (actualPlayer == 0) 
		{
			bid = 0;
			if ( trumpSuit == INT_NULL) 
			{
				switch (mode) 
				{
					case 1:
						openFirstBiddingDialog();
						break;
					case 2:
						openSecondBiddingDialog();
						break;
				}
			} 

			initPlayersTurn();
		} else 
		{
			isWaitingForPlayer = false;
			selectBid();
		}
	}



	/**
	 * First round: the take-or-pass prompt in a half-width dialog.
	 */
	public void openFirstBiddingDialog() {
		setDialog(0, 2, 1);
		prepareText(0);
		openDialog();
	}

	/**
	 * Second round: the prompt plus suit icons; the icon targets depend on the dialog's final
	 * position, so initCardSuits runs after prepareText.
	 */
	public void openSecondBiddingDialog() {
		setDialog(0, 6, 1);
		prepareText(1);
		initCardSuits();
		openDialog();
	}

	/**
	 * Sizes the half-width bidding dialog to its prompt. The take-or-pass prompt centres on
	 * dialogCenterY2 just below the stock; the suit prompt centres on dialogCenterY with room for
	 * the icons below the text. A one-line prompt gets an extra line. The dialog is kept above the
	 * human's hand and left of the button column, and the text rectangle is then placed inside it.
	 */
	public void prepareText(int mode) {
		int w = MainCanvas.WIDTH >> 1;
		int h = 0;
		int t = 0;
		t = dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, w - (MainCanvas.WIDTH >> 5), h);
		preparedText = new PreparedText(fontWhite);
		switch (mode) {
			case 0:
				//potential trump
				preparedText.prepareText(potentialTrumpText, rectPreparedText.width);
				break;
			case 1:
				//choose trump
				preparedText.prepareText(chooseTrumpSuitText, rectPreparedText.width);
				break;
		}
		h = preparedText.getTextHeight();
		if (mode == 0) {
			h += fontHeight >> 1;
			t = dialogCenterY2 - (h >> 1) + 1;
		} else {
			h += sprCardSuitsSelected.getHeight() + (sprCardSuitsSelected.getHeight() >> 1);
			t = dialogCenterY - (h >> 1);
		}
		if (preparedText.getTextHeight() == fontHeight) {
			h += fontHeight;
			t -= fontHeight >> 1;
		}
		if (t + h > rectCards[0].y - (fontHeight >> 1)) {
			t = rectCards[0].y - (fontHeight >> 1) - h;
		}
		int x = rectStock.getCenterX();
		if (x + (w >> 1) > MainCanvas.WIDTH - buttonsWidth - 6) {
			x = MainCanvas.WIDTH - buttonsWidth - 6 - (w >> 1);
		}
		dialog.set(x, w, h, t);
		if (mode == 0) {
			t = dialog.getCenterY() - (preparedText.getTextHeight() >> 1);
		} else {
			t = dialog.getTop() + (fontHeight >> 1);
		}
		rectPreparedText = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), t, w - (MainCanvas.WIDTH >> 5), preparedText.getTextHeight());
	}

	/**
	 * The menu icon starts off-screen at the right edge and slides in by its own width, centred
	 * vertically in the visible half of the controls bar.
	 */
	public void initControls() {
		int width = sprIcons.getWidth();
		int height = sprIcons.getHeight();
		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - width;
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1) - (sprIcons.getHeight() >> 1);
		rectControls = new Rectangle(controlsX2Out, controlsY, width, height);
	}

	/**
	 * Three suit targets along the dialog's bottom, starting two icon widths left of its centre
	 * and 1.5 icon widths apart; each is a square 1 + 1/4 + 1/16 icon heights wide, a little
	 * larger than the icon.
	 */
	public void initCardSuits() {
		int x = dialog.getCenterX() - (sprCardSuits.getWidth() << 1);
		int y = dialog.getTop() + dialog.getHeight() - (sprCardSuitsSelected.getHeight() + (sprCardSuitsSelected.getHeight() >> 3));
		int d = sprCardSuits.getHeight() + (sprCardSuits.getHeight() >> 2) + (sprCardSuits.getHeight() >> 4);

		this.rectCardSuits = new Rectangle[3];
		for (int i = 0; i < CARD_SUITS.length; i++) {
			rectCardSuits[i] = new Rectangle(x, y, d, d);
			x += sprCardSuits.getWidth() + (sprCardSuits.getWidth() >> 1);
		}
	}

	/**
	 * Name boxes are 5/16 of the width, 75 pixels on a 240-pixel screen. The human's box is
	 * centred under its hand; each other box is centred on its hand, kept one pixel inside the
	 * screen, with its bottom a quarter box height above the bottom of that hand.
	 */
	public void initScoreInfos() {
		this.rectScoreInfos = new Rectangle[players];
		int w = (MainCanvas.WIDTH >> 2) + (MainCanvas.WIDTH >> 4);
		int h = scoreInfoHeight;
		int x = (MainCanvas.WIDTH >> 1) - (w >> 1);
		int y = rectCards[0].getBottom() + (h >> 2);

		//for player, same as hand
		rectScoreInfos[0] = new Rectangle(x, y, w, h);

		for (int i = 1; i < players; i++) {
			x = rectCards[maxCardsCount * i].x + ((rectCards[maxCardsCount * i + maxCardsCount - 1].x + rectCards[maxCardsCount * i].width - rectCards[maxCardsCount * i].x) >> 1) - (w >> 1);
			if (x < 1) {
				x = 1;
			}
			if (x + w > MainCanvas.WIDTH - 1) {
				x = MainCanvas.WIDTH - 1 - w;
			}
			y = rectCards[maxCardsCount * i].y + rectCards[maxCardsCount * i].height - h - (h >> 2);
			rectScoreInfos[i] = new Rectangle(x, y, w, h);
		}
	}

	/**
	 * Places the table cards around centerY, midway between the human's hand and the lower of the
	 * top hand and its box. Seat 0's card sits just below the centre and seat 2's just above with
	 * the same x; seats 1 and 3 sit left and right at middle height. The stock is placed near the
	 * centre, kept left of the button column, right of the top box and hand, and below the top
	 * box.
	 */
	public void initPlayedCardsPositions() {
		this.centerX = (MainCanvas.WIDTH >> 1);

		//vertical center between the bottom hand and the top hand
		int y0 = rectCards[0].y;
		int y1;

		if (rectCards[maxCardsCount * 2].getBottom() > rectScoreInfos[2].getBottom()) {
			y1 = rectCards[maxCardsCount * 2].getBottom();
		} else {
			y1 = rectScoreInfos[2].getBottom();
		}
		this.centerY = ((y0 - y1) >> 1) + y1;

		// In portrait the table cards are centred a twenty-fourth of the width left of mid-screen;
		// in landscape they stay at mid-screen.
		int positionCenterX = centerX - MainCanvas.WIDTH / 24;
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			positionCenterX = centerX;
		}

		int cardWidth = sprCardsMedium.getWidth();
		int cardHeight = sprCardsMedium.getHeight();

		int space = (fontHeight >> 1);
		int space2 = cardWidth >> 5;
		int space3 = cardHeight >> 6;
		if (space2 < 1) {
			space2 = 1;
		}
		if (space3 < 1) {
			space3 = 1;
		}

		//droped by you
		int x = positionCenterX - (cardWidth >> 1);
		int y = centerY + (space3 >> 1);
		// Seat 0's card is kept at least half a font height above the human's hand.
		if (y + cardHeight > rectCards[0].y - space) {
			y = rectCards[0].y - space - cardHeight;
		}
		rectPlayedCards[0] = new Rectangle(x, y, cardWidth, cardHeight);

		//droped by bot at left
		x = positionCenterX - cardWidth - (cardWidth >> 1) - (space2 >> 1);
		y = centerY - (cardHeight >> 1);
		int y2;
		if (rectCards[maxCardsCount].getBottom() > rectScoreInfos[1].getBottom()) {
			y2 = rectCards[maxCardsCount].getBottom();
		} else {
			y2 = rectScoreInfos[1].getBottom();
		}
		if (y < y2 + space - (fontHeight >> 3)) {
			y = y2 + space - (fontHeight >> 3);
		}
		if (y > rectPlayedCards[0].y - space) {
			y = rectPlayedCards[0].y - space;
		}
		// When three cards side by side are narrower than the top name box, seats 1 and 3 go back
		// to the exact middle height.
		if (cardWidth + (cardWidth << 1) + (space2 << 1) < rectScoreInfos[2].width) {
			y = centerY - (cardHeight >> 1);
		}
		rectPlayedCards[1] = new Rectangle(x, y, cardWidth, cardHeight);

		//droped by bot at top
		y = centerY - cardHeight - (space3 >> 1);
		// Seat 2's card stays at least half a font height below the top hand and its box.
		if (y < y1 + space) {
			y = y1 + space;
		}
		rectPlayedCards[2] = new Rectangle(rectPlayedCards[0].x, y, cardWidth, cardHeight);

		//droped by bot at right
		x = positionCenterX + (cardWidth >> 1) + (space2);

		rectPlayedCards[3] = new Rectangle(x, rectPlayedCards[1].y, cardWidth, cardHeight);

		//calculate stock position
		positionCenterX = centerX;

		int minTopPolozka = sprCardsMedium.getWidth() + (sprCardsMedium.getWidth() >> 1) + 6;
		if (positionCenterX + minTopPolozka > MainCanvas.WIDTH - buttonsWidth) {
			positionCenterX = MainCanvas.WIDTH - buttonsWidth - minTopPolozka;
		}
		x = positionCenterX - (cardWidth >> 1);

		minTopPolozka = ((MainCanvas.WIDTH >> 2)) + mainShiftX;
		if (positionCenterX + minTopPolozka > MainCanvas.WIDTH - buttonsWidth) {
			x = MainCanvas.WIDTH - buttonsWidth - minTopPolozka - (cardWidth >> 1);
		}

		if (x < rectScoreInfos[2].x) {
			x = rectScoreInfos[2].x;
		}
		if (x < rectCards[maxCardsCount << 1].x) {
			x = rectCards[maxCardsCount << 1].x;
		}

		// The stock sits above the centre by half a card plus 1.25 font heights, but never onto
		// the top name box.
		y = (centerY - (cardHeight >> 1)) - fontHeight - (fontHeight >> 2);
		if (y < rectScoreInfos[2].getBottom() + space) {
			y = rectScoreInfos[2].getBottom() + space;
		}

		this.rectStock = new Rectangle(x, y, cardWidth, cardHeight);

	}

	/**
	 * Lays out the four hands of small cards. The human's hand is centred on the full width, the
	 * left and right hands in the left and right thirds, and the top hand on the centre. A hand
	 * that fits with more than 4 pixels to spare is laid edge to edge; otherwise cards overlap at
	 * a step of (room - card width - 4) / 7.
	 */
	public void initCardsPositions() {
		this.rectCards = new Rectangle[players * maxCardsCount];
		this.rectPlayedCards = new Rectangle[players];
		int i;

		int[] casZvislaMedzera = new int[players];
		int[] casVodorovnaHoriMedzera = new int[players];
		int[] casVodorovnaMedzera = new int[players];

		int sirkaObrazovky = MainCanvas.WIDTH;
		int polovicaSirkyObrazovky = (MainCanvas.WIDTH >> 1);
		int tretinaSirky = (MainCanvas.WIDTH / 3);
		int sestinaSirky = (MainCanvas.WIDTH / 6);
		int casZvislaPomocna = scoreInfoHeight + (scoreInfoHeight / 3) + (scoreInfoHeight >> 3);

		int sirkaKarty = sprCardsSmall.getWidth();
		int vyskaKarty = sprCardsSmall.getHeight();
		int poleSirkaKariet = sirkaKarty * maxCardsCount;

		//1. bottom cards (player), centered on the whole screen width
		casZvislaMedzera[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - sprCardsSmall.getHeight() - casZvislaPomocna;
		// Example: on a 240-pixel screen with 40-pixel cards eight cards need 320, so the step is
		// (240 - 40 - 4) / 7 = 28 and the hand starts at 120 - 118 = 2.
		if (sirkaObrazovky - poleSirkaKariet > 4) {
			casVodorovnaMedzera[0] = sirkaKarty;
			casVodorovnaHoriMedzera[0] = polovicaSirkyObrazovky - (poleSirkaKariet >> 1);
		} else {
			//cards do not fit side by side, so they overlap
			casVodorovnaMedzera[0] = (sirkaObrazovky - sirkaKarty - 4) / (maxCardsCount - 1);
			casVodorovnaHoriMedzera[0] = polovicaSirkyObrazovky - (casVodorovnaMedzera[0] * (maxCardsCount - 1) + sirkaKarty >> 1);
		}
		for (i = 0; i < maxCardsCount; i++) {
			this.rectCards[i] = new Rectangle(casVodorovnaHoriMedzera[0] + casVodorovnaMedzera[0] * i, casZvislaMedzera[0], sirkaKarty, vyskaKarty);
		}

		//2. left cards, centered in the left third of the screen
		int pom2;

		if (sprCardSuits.getHeight() > imgRulesScoringBtn.getHeight()) {
			pom2 = sprCardSuits.getHeight();
		} else {
			pom2 = imgRulesScoringBtn.getHeight();
		}

		// The side hands start below the status bar by one and a half times the taller of the suit
		// icon and the rules button, leaving room for the trump icon and the rules button above
		// them.
		casZvislaMedzera[1] = statusBarHeight + pom2 + (pom2 >> 1);
		if (tretinaSirky - poleSirkaKariet > 4) {
			casVodorovnaMedzera[1] = sirkaKarty;
			casVodorovnaHoriMedzera[1] = sestinaSirky - (poleSirkaKariet >> 1);
		} else {
			casVodorovnaMedzera[1] = (tretinaSirky - sirkaKarty - 4) / (maxCardsCount - 1);
			casVodorovnaHoriMedzera[1] = sestinaSirky - (casVodorovnaMedzera[1] * (maxCardsCount - 1) + sirkaKarty >> 1);
		}
		for (i = 0; i < maxCardsCount; i++) {
			this.rectCards[maxCardsCount + i] = new Rectangle(casVodorovnaHoriMedzera[1] + casVodorovnaMedzera[1] * i, casZvislaMedzera[1], sirkaKarty, vyskaKarty);
		}

		//3. top cards, centered on the screen
		casZvislaMedzera[2] = statusBarHeight + (sprCardSuits.getHeight() >> 2);
		// The top hand reuses the side hands' step, so it has their width.
		casVodorovnaMedzera[2] = casVodorovnaMedzera[1];
		if (tretinaSirky - poleSirkaKariet > 4) {
			casVodorovnaHoriMedzera[2] = polovicaSirkyObrazovky - (poleSirkaKariet >> 1);
		} else {
			casVodorovnaHoriMedzera[2] = polovicaSirkyObrazovky - (casVodorovnaMedzera[2] * (maxCardsCount - 1) + sirkaKarty >> 1);
		}
		for (i = 0; i < maxCardsCount; i++) {
			this.rectCards[(maxCardsCount << 1) + i] = new Rectangle(casVodorovnaHoriMedzera[2] + casVodorovnaMedzera[2] * i, casZvislaMedzera[2], sirkaKarty, vyskaKarty);
		}

		//4. right cards, centered in the right third of the screen
		casZvislaMedzera[3] = casZvislaMedzera[1];
		casVodorovnaMedzera[3] = casVodorovnaMedzera[1];
		if (tretinaSirky - poleSirkaKariet > 4) {
			casVodorovnaHoriMedzera[3] = sirkaObrazovky - sestinaSirky - (poleSirkaKariet >> 1);
		} else {
			casVodorovnaHoriMedzera[3] = sirkaObrazovky - sestinaSirky - (casVodorovnaMedzera[3] * (maxCardsCount - 1) + sirkaKarty >> 1);
		}
		for (i = 0; i < maxCardsCount; i++) {
			this.rectCards[maxCardsCount * 3 + i] = new Rectangle(casVodorovnaHoriMedzera[3] + casVodorovnaMedzera[3] * i, casZvislaMedzera[3], sirkaKarty, vyskaKarty);
		}
	}

	//Card mCard is acceptable by player
	public boolean isAcceptableCard(int mCard) {
		// Keeps a card when its position in its suit's rank table is 5 or more, eight positions
		// per suit: in spades card 5 at position 4 is left out and card 6 at position 5 is kept.
		int cardSuit = getSuit(mCard);
		int cardValue = 0;

		switch (cardSuit) {
			case 0:
				for (int i = 0; i < CARDS_ORDER_SPADES.length; i++) {
					if (CARDS_ORDER_SPADES[i] == mCard) {
						cardValue = i;
						break;
					}
				}
				break;
			case 1:
				for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++) {
					if (CARDS_ORDER_CLUBS[i] == mCard) {
						cardValue = i;
						break;
					}
				}
				break;
			case 2:
				for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++) {
					if (CARDS_ORDER_HEARTS[i] == mCard) {
						cardValue = i;
						break;
					}
				}
				break;
			case 3:
				for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++) {
					if (CARDS_ORDER_DIAMONDS[i] == mCard) {
						cardValue = i;
						break;
					}
				}
				break;
		}
		return (cardValue >= 5);
	}

	/**
	 * Compare two cards. Return integer comparable to compareTo() method.
	 * @param mCardSuit
	 * @param mCard1
	 * @param mCard2
	 * @return the value 0 if x == y; a value less than 0 if x < y; and a value greater than 0 if x > y.
	 */
	public int compareCards(int mCardSuit, int mCard1, int mCard2) {
		int[] cartes = new int[] {
				mCard1, mCard2
		};
		int[] pts = new int[2];
		int i,
				j;

		for (i = 0; i < 2; i++) {
			pts[i] = 0;
		}

		switch (mCardSuit) {
			case 0:
				for (i = 0; i < 2; i++) {
					for (j = 0; j < CARDS_ORDER_SPADES.length; j++) {
						if (CARDS_ORDER_SPADES[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
				}
				break;
			case 1:
				for (i = 0; i < 2; i++) {
					for (j = 0; j < CARDS_ORDER_CLUBS.length; j++) {
						if (CARDS_ORDER_CLUBS[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
				}
				break;
			case 2:
				for (i = 0; i < 2; i++) {
					for (j = 0; j < CARDS_ORDER_HEARTS.length; j++) {
						if (CARDS_ORDER_HEARTS[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
				}
				break;
			case 3:
				for (i = 0; i < 2; i++) {
					for (j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) {
						if (CARDS_ORDER_DIAMONDS[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
				}
				break;
		}
		return (pts[0] < pts[1] ? -1 : (pts[0] == pts[1] ? 0 : 1));
	}

	/**
	 * Compare two cards in sets. Return integer comparable to compareTo() method.
	 * @param mCard1
	 * @param mCard2
	 * @return the value 0 if x == y; a value less than 0 if x < y; and a value greater than 0 if x > y.
	 */
	public int compareCardsSets(int mCard1, int mCard2) {
		// Ranks cards for breaking ties between four-of-a-kind melds by a fixed score per card,
		// ignoring suit; card 10 scores 7 and beats card 8 with 6, and any card not listed scores
		// 0.
		int[] cartes = new int[2];
		int[] pts = new int[2];
		int[] stojka = new int[2];
		int i;

		cartes[0] = mCard1;
		cartes[1] = mCard2;
		pts[0] = INT_NULL;
		pts[1] = INT_NULL;
		stojka[0] = getSuit(mCard1);
		stojka[1] = getSuit(mCard2);

		for (i = 0; i < 2; i++) {
			if (cartes[i] == 7 || cartes[i] == 20 || cartes[i] == 33 || cartes[i] == 46) {
				pts[i] = 1;
			} else if (cartes[i] == 9 || cartes[i] == 22 || cartes[i] == 35 || cartes[i] == 48) {
				pts[i] = 2;
			} else if (cartes[i] == 8 || cartes[i] == 21 || cartes[i] == 34 || cartes[i] == 47) {
				pts[i] = 6;
			} else if (cartes[i] == 11 || cartes[i] == 24 || cartes[i] == 37 || cartes[i] == 50) {
				pts[i] = 3;
			} else if (cartes[i] == 12 || cartes[i] == 25 || cartes[i] == 38 || cartes[i] == 51) {
				pts[i] = 4;
			} else if (cartes[i] == 0 || cartes[i] == 13 || cartes[i] == 26 || cartes[i] == 39) {
				pts[i] = 5;
			} else if (cartes[i] == 10 || cartes[i] == 23 || cartes[i] == 36 || cartes[i] == 49) {
				pts[i] = 7;
			} else {
				pts[i] = 0;
			}
		}
		return (pts[0] < pts[1] ? -1 : (pts[0] == pts[1] ? 0 : 1));
	}

	/**
	 * Compare two cards in runs. Return integer comparable to compareTo() method.
	 * @param mCard1
	 * @param mCard2
	 * @return the value 0 if x == y; a value less than 0 if x < y; and a value greater than 0 if x > y.
	 */
	public int compareCardsRuns(int mCard1, int mCard2) {
		// Ranks cards by their place in the run order, index 0 to 7 with the last entry highest,
		// ignoring suit: card 0 at index 7 beats card 12 at index 6. useCard uses it to pick the
		// top card of a run and to break meld ties.
		byte[] cardsSpades = new byte[] {
				6, 7, 8, 9, 10, 11, 12, 0
		};
		byte[] cardsClubs = new byte[] {
				19, 20, 21, 22, 23, 24, 25, 13
		};
		byte[] cardsHearts = new byte[] {
				32, 33, 34, 35, 36, 37, 38, 26
		};
		byte[] cardsDiamonds = new byte[] {
				45, 46, 47, 48, 49, 50, 51, 39
		};

		int[] cartes = new int[2];
		int[] pts = new int[2];
		int[] stojka = new int[2];
		int i,
				j;
		cartes[0] = mCard1;
		cartes[1] = mCard2;
		pts[0] = INT_NULL;
		pts[1] = INT_NULL;
		stojka[0] = getSuit(mCard1);
		stojka[1] = getSuit(mCard2);

		for (i = 0; i < 2; i++) {
			switch (stojka[i]) {
				case 0:
					for (j = 0; j < cardsSpades.length; j++) {
						if (cardsSpades[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
					break;
				case 1:
					for (j = 0; j < cardsClubs.length; j++) {
						if (cardsClubs[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
					break;
				case 2:
					for (j = 0; j < cardsHearts.length; j++) {
						if (cardsHearts[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
					break;
				case 3:
					for (j = 0; j < cardsDiamonds.length; j++) {
						if (cardsDiamonds[j] == cartes[i]) {
							pts[i] = j;
							break;
						}
					}
					break;
			}
		}

		return (pts[0] > pts[1] ? 1 : (pts[0] < pts[1] ? -1 : 0));
	}



    /**
     * Returns -1, 0 or 1 by comparing each card's position in its own rank table, or in
     * CARDS_ORDER_TRUMP_SUIT for a trump once a trump exists. Suits themselves are not compared:
     * with spades trump, card 8 at trump position 11 ranks below card 26 at position 12 of its
     * plain table, so getWinnerOfTrick handles trumps separately.
     */
    public int compareCards(int mCard1, int mCard2) {

        int ret = 1;

        int[] cards = new int[2];
        int[] cardValue = new int[2];
        int[] cardSuit = new int[2];

        cards[0] = mCard1;
        cards[1] = mCard2;

        cardValue[0] = INT_NULL;
        cardValue[1] = INT_NULL;

        cardSuit[0] = getSuit(mCard1);
        cardSuit[1] = getSuit(mCard2);

        // no trump suit
        if (trumpSuit == INT_NULL) {
            for (int index = 0; index < 2; index++) {
                switch (cardSuit[index]) {
                    case 0:
                        for (int j = 0; j < CARDS_ORDER_SPADES.length; j++) {
                            if (CARDS_ORDER_SPADES[j] == cards[index]) {
                                cardValue[index] = j;
                                break;
                            }
                        }
                        break;
                    case 1:
                        for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++) {
                            if (CARDS_ORDER_CLUBS[j] == cards[index]) {
                                cardValue[index] = j;
                                break;
                            }
                        }
                        break;
                    case 2:
                        for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++) {
                            if (CARDS_ORDER_HEARTS[j] == cards[index]) {
                                cardValue[index] = j;
                                break;
                            }
                        }
                        break;
                    case 3:
                        for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) {
                            if (CARDS_ORDER_DIAMONDS[j] == cards[index]) {
                                cardValue[index] = j;
                                break;
                            }
                        }
                        break;
                }
            }
        }
        else {
            for (int index = 0; index < 2; index++) {
                // if card from trump suit
                if (cardSuit[index] == trumpSuit) {
                    for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++) {
                        if (CARDS_ORDER_TRUMP_SUIT[j] == cards[index]) {
                            cardValue[index] = j;
                            break;
                        }
                    }
                }
                // if not trump suit card
                else {
                    switch (cardSuit[index]) {
                        case 0:
                            for (int j = 0; j < CARDS_ORDER_SPADES.length; j++) {
                                if (CARDS_ORDER_SPADES[j] == cards[index]) {
                                    cardValue[index] = j;
                                    break;
                                }
                            }
                            break;
                        case 1:
                            for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++) {
                                if (CARDS_ORDER_CLUBS[j] == cards[index]) {
                                    cardValue[index] = j;
                                    break;
                                }
                            }
                            break;
                        case 2:
                            for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++) {
                                if (CARDS_ORDER_HEARTS[j] == cards[index]) {
                                    cardValue[index] = j;
                                    break;
                                }
                            }
                            break;
                        case 3:
                            for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) {
                                if (CARDS_ORDER_DIAMONDS[j] == cards[index]) {
                                    cardValue[index] = j;
                                    break;
                                }
                            }
                            break;
                    }
                }
            }
        }

        if (cardValue[0] <= cardValue[1]) {
            if (cardValue[0] < cardValue[1]) {
                ret = -1;
            } else {
                ret = 0;
            }
        }

        return ret;
    }

    public int compareCardsFromTrumpSuit(int mCard1, int mCard2) {

        int ret = 1;

        int[] cards = new int[2];
        int[] cardValue = new int[2];

        cards[0] = mCard1;
        cards[1] = mCard2;

        cardValue[0] = 0;
        cardValue[1] = 0;

        for (int index = 0; index < 2; index++) {
            // position of the card in the trump suit order
            for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++) {
                if (CARDS_ORDER_TRUMP_SUIT[j] == cards[index]) {
                    cardValue[index] = j;
                    break;
                }
            }
        }

        if (cardValue[0] <= cardValue[1]) {
            if (cardValue[0] < cardValue[1]) {
                ret = -1;
            } else {
                ret = 0;
            }
        }

        return ret;
    }

    /**
     * Integer division: cards 0 to 12 are suit 0, 13 to 25 suit 1 and so on; INT_NULL gives -9,
     * which matches no suit, so empty slots drop out of every suit test.
     */
    public int getSuit(int mCard) {
        return (mCard / 13);
    }

    /**
     * @param mLeader - leader of the trick
     * @return int - highest card in the played trick
     */
    public int getHighestPlayedCard(int mLeader) {

        int highestCard;

        int actualWinner = getWinnerOfTrick();

        highestCard = PLAYED_CARDS[actualWinner];

        return highestCard;
    }

    /**
     * @param mLeader - leader of the trick
     * @param mPlayer - player whose cards are checked
     * @return boolean - true if exists card in arr from the leading suit
     */
    public boolean existsCardFromLeadingSuit(int mLeader, int mPlayer) {

        // True when mPlayer still holds an active card of the suit mLeader played;
        // PLAYED_CARDS[mLeader] must already be set.
        int leadingSuit = getSuit(PLAYED_CARDS[mLeader]);
        for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
            if (ACTIVE_CARDS[i] == ACTIVE && getSuit(CARDS[i]) == leadingSuit)
                return true;
        }
        return false;
    }

    /**
     * set card as played, delete card from array of cards in hand,
     * test if this card is good for meld
     * test if played King or Queen for belot/rebelot
     *
     * @param mPlayer       - player who played/used card
     * @param mCardPosition - card position in array of cards
     */
    public void useCard(int mPlayer, int mCardPosition) {

        // isMeld is cleared for every card, so an announcement from an earlier card is never shown
        // again.
        isMeld = false;

        // Melds are looked for only in the first trick, while the seat still holds all eight
        // cards, and before the card is removed, so the card being played counts toward them.
        if (mode == 4) {

            int meldPoints;
            int highestCard;

            int setPoints;
            int runPoints;
            int setsCount = 0;
            int runsCount = 0;

            int quintsCount = 0;
            int quartsCount = 0;
            int tiercesCount = 0;

            // get highest card in a set
            int highestCardSets = INT_NULL;
            // Four of a kind: for each deck rank position 5 to 12, count matching cards of all
            // four suits in the hand; at 4 the rank is a set, and its first card found is compared
            // with compareCardsSets against the best set so far.
            for (int i = 5; i < 13; i++) {
                int c = 0;
                for (int j = mPlayer * maxCardsCount; j < mPlayer * maxCardsCount + maxCardsCount; j++) {
                    if (CARDS[j] == CARDS_ORDER_SPADES[i] || CARDS[j] == CARDS_ORDER_CLUBS[i] || CARDS[j] == CARDS_ORDER_HEARTS[i] || CARDS[j] == CARDS_ORDER_DIAMONDS[i]) {
                        ++c;
                    }
                }
                if (c == 4) {

                    for (int j = mPlayer * maxCardsCount; j < mPlayer * maxCardsCount + maxCardsCount; j++) {
                        if (CARDS[j] == CARDS_ORDER_SPADES[i] || CARDS[j] == CARDS_ORDER_CLUBS[i] || CARDS[j] == CARDS_ORDER_HEARTS[i] || CARDS[j] == CARDS_ORDER_DIAMONDS[i]) {
                            if (highestCardSets == INT_NULL) {
                                highestCardSets = CARDS[j];
                            } else if (compareCardsSets(CARDS[j], highestCardSets) == 1) {
                                highestCardSets = CARDS[j];
                            }
                            break;
                        }
                    }
                    ++setsCount;
                }
            }

            //----------------------------------
            byte SPADES[] = new byte[8];
            // Run order per suit, seven to ace as the comment on suit below states, with the ace
            // stored last.
            SPADES[0] = 6;
            SPADES[1] = 7;
            SPADES[2] = 8;
            SPADES[3] = 9;
            SPADES[4] = 10;
            SPADES[5] = 11;
            SPADES[6] = 12;

            byte CLUBS[] = new byte[8];
            CLUBS[0] = 19;
            CLUBS[1] = 20;
            CLUBS[2] = 21;
            CLUBS[3] = 22;
            CLUBS[4] = 23;
            CLUBS[5] = 24;
            CLUBS[6] = 25;

            byte HEARTS[] = new byte[8];
            HEARTS[0] = 32;
            HEARTS[1] = 33;
            HEARTS[2] = 34;
            HEARTS[3] = 35;
            HEARTS[4] = 36;
            HEARTS[5] = 37;
            HEARTS[6] = 38;

            byte DIAMONDS[] = new byte[8];
            DIAMONDS[0] = 45;
            DIAMONDS[1] = 46;
            DIAMONDS[2] = 47;
            DIAMONDS[3] = 48;
            DIAMONDS[4] = 49;
            DIAMONDS[5] = 50;
            DIAMONDS[6] = 51;

            SPADES[7] = 0;
            CLUBS[7] = 13;
            HEARTS[7] = 26;
            DIAMONDS[7] = 39;
            //----------------------------------

            // get highest card in a run
            int highestCardRuns = INT_NULL;
            int suit[] = new int[8];   // 0 - seven, 6 - king, 7 - ace

            // -----------------------
            // spades
            // -----------------------
            for (int i = 0; i < suit.length; i++) {
                suit[i] = INT_NULL;
            }
            // Marks which positions of the spades run order the hand holds; the same steps follow
            // for clubs, hearts and diamonds, with suit reset to INT_NULL before each.
            for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
                if (getSuit(CARDS[i]) == 0) { // spades
                    for (int j = 0; j < suit.length; j++) {
                        if (CARDS[i] == SPADES[j]) {
                            suit[j] = 1;
                            break;
                        }
                    }
                }
            }

            // Finds stretches of consecutive held positions: a gap closes the stretch before it,
            // and a stretch reaching position 7 is closed at the last index. A stretch of 3 or
            // more counts as a tierce, quart or quint by length and its cards update
            // highestCardRuns. Example: positions 1, 2, 3 and 5 held give a tierce of positions 1
            // to 3 when the gap at 4 is reached, and 5 alone is ignored.
            int countCards = 0;
            for (int i = 0; i < suit.length; i++) {
                if (suit[i] != INT_NULL) {
                    ++countCards;
                    if (i == suit.length - 1 && countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                // j walks back from the last held position, so SPADES[i - j] lists
                                // the run's cards from its top down.
                                if (CARDS[k] == SPADES[i - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                } else {
                    if (countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                // Here the stretch ended at i - 1, the position before the gap.
                                if (CARDS[k] == SPADES[i - 1 - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                    countCards = 0;
                }
            }

            // -----------------------
            // clubs
            // -----------------------
            for (int i = 0; i < suit.length; i++) {
                suit[i] = INT_NULL;
            }

            for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
                if (getSuit(CARDS[i]) == 1) { // clubs
                    for (int j = 0; j < suit.length; j++) {
                        if (CARDS[i] == CLUBS[j]) {
                            suit[j] = 1;
                            break;
                        }
                    }
                }
            }

            countCards = 0;
            for (int i = 0; i < suit.length; i++) {
                if (suit[i] != INT_NULL) {
                    ++countCards;
                    if (i == suit.length - 1 && countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == CLUBS[i - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                } else {
                    if (countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == CLUBS[i - 1 - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                    countCards = 0;
                }
            }

            // -----------------------
            // hearts
            // -----------------------
            for (int i = 0; i < suit.length; i++) {
                suit[i] = INT_NULL;
            }
            for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
                if (getSuit(CARDS[i]) == 2) { // hearts
                    for (int j = 0; j < suit.length; j++) {
                        if (CARDS[i] == HEARTS[j]) {
                            suit[j] = 1;
                            break;
                        }
                    }
                }
            }

            countCards = 0;
            for (int i = 0; i < suit.length; i++) {
                if (suit[i] != INT_NULL) {
                    ++countCards;
                    if (i == suit.length - 1 && countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == HEARTS[i - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                } else {
                    if (countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == HEARTS[i - 1 - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                    countCards = 0;
                }
            }

            // -----------------------
            // diamonds
            // -----------------------
            for (int i = 0; i < suit.length; i++) {
                suit[i] = INT_NULL;
            }
            for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
                if (getSuit(CARDS[i]) == 3) { // diamonds
                    for (int j = 0; j < suit.length; j++) {
                        if (CARDS[i] == DIAMONDS[j]) {
                            suit[j] = 1;
                            break;
                        }
                    }
                }
            }

            countCards = 0;
            for (int i = 0; i < suit.length; i++) {
                if (suit[i] != INT_NULL) {
                    ++countCards;
                    if (i == suit.length - 1 && countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == DIAMONDS[i - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                } else {
                    if (countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == DIAMONDS[i - 1 - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                    countCards = 0;
                }
            }

            // -1 marks no set or no run.
            setPoints = -1;
            runPoints = -1;

            if (setsCount > 0) {
                setPoints = getSetPoints(highestCardSets);
            }

            // Only the best kind of run counts: any quint scores 100, else any quart 50, else 20
            // for tierces; meldTextType records which.
            if (runsCount > 0) {
                if (quintsCount > 0) {
                    runPoints = 100;
                    meldTextType = 1;
                } else if (quartsCount > 0) {
                    runPoints = 50;
                    meldTextType = 2;
                } else {
                    runPoints = 20;
                    meldTextType = 3;
                }
            }

            meldPoints = 0;
            highestCard = INT_NULL;

            if (setPoints >= 0 || runPoints >= 0) {
                // The better of set and run becomes the meld; on equal points the set wins.
                if (setPoints >= runPoints) {
                    meldPoints = setPoints;
                    meldTextType = 0;
                    highestCard = highestCardSets;
                } else {
                    meldPoints = runPoints;
                    highestCard = highestCardRuns;
                }

                // meld is claimable
                isMeld = true;

                // check the best meld in each team
                for (int i = 0; i < teams; i++) {
                    // the other team has a better meld, this meld isn't claimable (meld points are higher)
                    if (MELD_POINTS[i] > meldPoints) {
                        isMeld = false;
                        break;
                    }
                    // the other team has a better meld, this meld isn't claimable (meld points are the same, but other has higher card than mine)
                    else if (MELD_POINTS[i] == meldPoints
                            && HIGHEST_CARD[i] != INT_NULL
                            && compareCardsRuns(HIGHEST_CARD[i], highestCard) >= 0) {
                        isMeld = false;
                        break;
                    }
                }
            }

            if (isMeld) {

                // The claimed meld replaces the stored one and the other team's is wiped, so at
                // most one team holds meld points when the hand is scored.
                int team = mPlayer % teams;
                MELD_POINTS[team] = meldPoints;
                HIGHEST_CARD[team] = highestCard;

                // delete other meld info
                for (int i = 0; i < teams; i++) {
                    if (i != team) {
                        MELD_POINTS[i] = 0;
                        HIGHEST_CARD[i] = INT_NULL;
                    }
                }

            } else {
                // there is no meld which is claimable
                meldPoints = INT_NULL;
            }

        }

        // delete card from array
        // set card as played
        ACTIVE_CARDS[mCardPosition] = INACTIVE;
        PLAYED_CARDS[mPlayer] = CARDS[mCardPosition];

        // The hand count and the suit count fall together so they stay in step for orderCards
        // below.
        CARDS_COUNT[mPlayer]--;

        // actualize counters by color (spades, clubs, hearts, diamonds)
        int cardSuit = getSuit(PLAYED_CARDS[mPlayer]);
        switch (cardSuit) {
            case 0:
                SPADES_COUNT[mPlayer]--;
                break;
            case 1:
                CLUBS_COUNT[mPlayer]--;
                break;
            case 2:
                HEARTS_COUNT[mPlayer]--;
                break;
            case 3:
                DIAMONDS_COUNT[mPlayer]--;
                break;
        }

        // Repacks the hand so the remaining cards fill the first slots again.
        orderCards(mPlayer);


        // King-queen: only the holder found by setBeloteRebelote counts, each of the two cards
        // once and only when it is a trump; the second one awards 20 to the holder's team.
        isBeloteRebelote = false;
        if (belotePlayer != INT_NULL) {
            if (mPlayer == belotePlayer) {
                if (beloteMeldCount < 2) {

                    if (cardSuit == trumpSuit) {
                        if (PLAYED_CARDS[mPlayer] == beloteK || PLAYED_CARDS[mPlayer] == beloteQ) {
                            beloteMeldCount++;

                            if (beloteMeldCount == 2) {
                                // Points go to the holder's team, seat % teams.
                                BELOTE_REBELOTE_POINTS[mPlayer % teams] = 20;
                            }

                            isBeloteRebelote = true;
                        }
                    }
                }
            }
        }

        playSoundMoveCard();


        // An announcement holds the game for a 100-frame dialog before the next seat acts;
        // otherwise the turn moves on directly.
        if (isBeloteRebelote || isMeld) {
            initSlidingOut();
            isWaitingForPlayer = false;
            initAfterFirstTrickCounter();
        } else {
            checkNextPlayer();
        }
    }


	/*
	 * Suits (0 spades 1 clubs 2 hearts 3 diamonds)
	 */

	public int getSetPoints(int mCard)
	{

		// Set points follow the rank of the set's top card, all four suits alike; a card of any
		// rank not listed scores 0.
		int points=0;
		// meld points for a card rank: jacks 200, nines 150, aces and some other ranks 100
		if(mCard == 10||mCard == 23||mCard == 36||mCard == 49) 			points=200;
		else if(mCard == 8||mCard == 21||mCard == 34||mCard == 47)	points=150;
		else if(mCard == 0||mCard == 13||mCard == 26||mCard == 39)
			points=100;
		else if(mCard == 12||mCard == 25||mCard == 38||mCard == 51)
			points=100;
		else if(mCard == 11||mCard == 24||mCard == 37||mCard == 50)
			points=100;
		else if(mCard == 9||mCard == 22||mCard == 35||mCard == 48)
			points=100;

		return points;
	}

	/**
	 * Regroups a hand once a trump exists: side-suit cards keep the order orderCards gave them and
	 * come first, trumps follow in trump rank order, and INT_NULL fills the slots after them. The
	 * number of cards is unchanged, so the ACTIVE_CARDS flags set by orderCards still match.
	 */
	public void orderCardsAcceptTrumpSuit(int mPlayer){
		byte[] ORDERED_SUIT = new byte[maxCardsCount];
		byte[] TRUMP_SUIT = new byte[maxCardsCount];
		byte[] OTHER_SUITS = new byte[maxCardsCount];
		int orderedSuitCounter = 0, trumpSuitCounter = 0, otherSuitsCounter = 0;
		int j;
		for(j = 0; j < maxCardsCount; j++ ){
			ORDERED_SUIT[j] = INT_NULL;
			TRUMP_SUIT[j] = INT_NULL;
			OTHER_SUITS[j] = INT_NULL;
		}

		for(j = mPlayer * maxCardsCount; j < mPlayer*maxCardsCount + maxCardsCount; j++){
			if(ACTIVE_CARDS[j] == ACTIVE && CARDS[j] != INT_NULL ){
				if(getSuit(CARDS[j]) == trumpSuit){
					TRUMP_SUIT[trumpSuitCounter] = CARDS[j];
					trumpSuitCounter++;
				}else{
					OTHER_SUITS[otherSuitsCounter] = CARDS[j];
					otherSuitsCounter++;
				}

			}
		}

		if(otherSuitsCounter > 0){
			//order active in side suit
			for(j = 0; j < otherSuitsCounter; j++){
				ORDERED_SUIT[orderedSuitCounter] = OTHER_SUITS[j];
				orderedSuitCounter++;
			}
		}

		if(trumpSuitCounter > 0){
			//order active trump suit in any case
			byte[] ORDERED_TRUMP_SUIT = orderTrumpSuit(TRUMP_SUIT);

			if(trumpSuitCounter > 0){
				for(j = 0; j < trumpSuitCounter; j++){
					ORDERED_SUIT[orderedSuitCounter] = ORDERED_TRUMP_SUIT[j];
					orderedSuitCounter++;
				}
			}
		}

		for(j = 0; j < maxCardsCount; j++)
		{
			CARDS[mPlayer*maxCardsCount+j] = ORDERED_SUIT[j];
		}
	}

	/**
	 * Returns the given trumps sorted by CARDS_ORDER_TRUMP_SUIT, weakest first, padded with
	 * INT_NULL to the input length.
	 */
	public byte[] orderTrumpSuit(byte[] POM){

		byte[] ORDERED_TRUMP_SUIT = new byte[POM.length];
		int pointer = 0;
		int i, j;

		for(i = 0; i < POM.length; i++){
			ORDERED_TRUMP_SUIT[i] = INT_NULL;
		}

		for(i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++){
			for(j = 0; j < POM.length; j++)
			{
				if(POM[j] != INT_NULL)
				{
					if(POM[j] == CARDS_ORDER_TRUMP_SUIT[i])
					{
						ORDERED_TRUMP_SUIT[pointer] = POM[j];
						pointer++;
						break;
					}
				}
			}

		}

		return ORDERED_TRUMP_SUIT;
	}

	public void orderCards()
	{
		for(int i=0; i<players; i++)
		{
			orderCards(i);
		}
	}

	/**
	 * Sorts one hand into suit groups in the order 1, 3, 0, 2, each ascending by compareCards,
	 * packs them into the first slots and rewrites ACTIVE_CARDS to match. Each group array is
	 * sized from the seat's suit count, so the counts must agree with the hand. With a trump
	 * chosen, the trumps are then moved to the end.
	 */
	public void orderCards(int mPlayer)
	{
		int[] POM = new int[maxCardsCount];
		int[] CARDS_FROM_SUIT;
		int[] ORDERED_CARDS_FROM_SUIT;
		byte[] ORDERED_POM = new byte[maxCardsCount];
		int pointer = 0;

		int i, j;

		for(i = 0; i < maxCardsCount; i++){
			ORDERED_POM[i] = INT_NULL;
		}

		/*
		 * copy active cards for player
		 * if card deactivated (played, not dealed) put there INT_NULL
		 */
		for(j=0; j<maxCardsCount; j++)
		{
			if(ACTIVE_CARDS[mPlayer*maxCardsCount+j] == ACTIVE)
			{
				POM[j] = CARDS[mPlayer*maxCardsCount+j];
			}else{
				POM[j] = INT_NULL;
			}
		}

		int index = 0;

		if(CLUBS_COUNT[mPlayer] > 0)
		{
			CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			index = 0;

			for(j=0; j<maxCardsCount; j++)
			{
				// Inactive slots hold INT_NULL here, whose suit is -9, so they never join a group.
				if(getSuit(POM[j]) == 1)
				{
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);


			for(j = 0; j < index; j++)
			{
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;

			}
		}

		if(DIAMONDS_COUNT[mPlayer] > 0)
		{
			CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			index = 0;

			for(j=0; j<maxCardsCount; j++)
			{
				if(getSuit(POM[j]) == 3)
				{
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for(j = 0; j < index; j++)
			{
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;

			}

		}

		if(SPADES_COUNT[mPlayer] > 0)
		{
			CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			index = 0;

			for(j=0; j<maxCardsCount; j++)
			{
				if(getSuit(POM[j]) == 0)
				{
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for(j = 0; j < index; j++)
			{
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;

			}
		}


		if(HEARTS_COUNT[mPlayer] > 0)
		{
			CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			index = 0;

			for(j=0; j<maxCardsCount; j++)
			{
				if(getSuit(POM[j]) == 2)
				{
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for(j = 0; j < index; j++)
			{
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;

			}
		}

		// Slots past the packed cards become INACTIVE, which keeps the hand's flags consistent
		// with its new order.
		for(i = 0; i < maxCardsCount; i++){
			CARDS[mPlayer*maxCardsCount+i] = ORDERED_POM[i];
			if(ORDERED_POM[i] != INT_NULL ){
				ACTIVE_CARDS[mPlayer*maxCardsCount+i] = ACTIVE;
			}else{
				ACTIVE_CARDS[mPlayer*maxCardsCount+i] = INACTIVE;
			}

		}

		// after distribution of cards and trump suit was chosen
		if(trumpSuit != INT_NULL)
		{
			orderCardsAcceptTrumpSuit(mPlayer);
		}
	}

	/**
	 * Bubble sort in place by compareCards, smallest first; it repeats passes until one makes no
	 * swap and returns the same array.
	 */
	public int[] order(int[] POM)
	{
		boolean isChanged = true;
		int i, pom;

		while(isChanged){
			isChanged = false;
			for(i=0; i<POM.length-1; i++)
			{
				if(compareCards(POM[i],POM[i+1])==1)
				{
					pom = POM[i+1];
					POM[i+1]=POM[i];
					POM[i]=pom;
					isChanged = true;
				}
			}

		}

		return POM;
	}

	/**
	 * Bidding decision of a computer seat. In the first round it considers the turned card's suit
	 * and takes it when the hand holds at least three cards of that suit and also trumpJ, trump9
	 * or a card listed in OTHER_A. In the second round it takes the first of suits 0, 1, 2, 3 in
	 * which it holds three or more, skipping the turned suit. Taking calls setTrumpSuit; passing
	 * arms the select-bid wait.
	 */
	public void selectBid() {
		int possibleTrumpSuit;
		switch (mode){
			case 1:
				if(trumpSuit == INT_NULL)
				{
					possibleTrumpSuit = getSuit(STOCK[stockCounter-1]);
				}else
				{
					possibleTrumpSuit = trumpSuit;
				}
				int trumpsCount = 0;
				boolean isTrumpJ = false, isTrump9 = false, isOtherA = false;
				byte trumpJ = INT_NULL, trump9 = INT_NULL, OTHER_A[] = new byte[3];
				switch(possibleTrumpSuit)
				{
					case 0:
						// SPADES
						trumpJ = 10;
						trump9 = 8;
						OTHER_A[0] = 13;
						OTHER_A[1] = 26;
						OTHER_A[2] = 39;
						break;
					case 1:
						// CLUBS
						trumpJ = 23;
						trump9 = 21;
						OTHER_A[0] = 0;
						OTHER_A[1] = 26;
						OTHER_A[2] = 39;
						break;
					case 2:
						// HEARTS
						trumpJ = 36;
						trump9 = 34;
						OTHER_A[0] = 00;
						OTHER_A[1] = 13;
						OTHER_A[2] = 39;
						break;
					case 3:
						// DIAMONDS
						trumpJ = 49;
						trump9 = 47;
						OTHER_A[0] = 0;
						OTHER_A[1] = 13;
						OTHER_A[2] = 26;
						break;
				}

				for(int i=actualPlayer*maxCardsCount; i<actualPlayer*maxCardsCount + maxCardsCount; i++)
				{
					// if i have any active card
					if(ACTIVE_CARDS[i] == ACTIVE)
					{
						//if it is of same suite
						if(getSuit(CARDS[i]) == possibleTrumpSuit)
						{
							//increment trumps count
							trumpsCount++;
						}

						// Example: with suit 0 turned and cards 10, 11 and 12 in hand, trumpsCount
						// reaches 3 and card 10 sets isTrumpJ, so the seat takes.
						if(CARDS[i] == trumpJ)
						{
							isTrumpJ = true;
						}else if(CARDS[i] == trump9)
						{
							isTrump9 = true;
						}else if(isOtherA == false)
						{
							for(int j = 0; j < 3; j++)
							{
								if(CARDS[i] == OTHER_A[j])
								{
									isOtherA = true;
									break;
								}
							}
						}
					}
				}

				if(trumpsCount >= 3)
				{
					if(isTrumpJ || isTrump9 || isOtherA)
					{
						bid = 1;
					}
				}
				if(trumpSuit == INT_NULL)
				{
					if(bid == 1)
					{
						trumpSuit = possibleTrumpSuit;
					}
				}

				break;

			case 2:
				int turnedSuit = getSuit(STOCK[stockCounter-1]);
				if(trumpSuit == INT_NULL){
					if(SPADES_COUNT[actualPlayer] >= 3 && turnedSuit != 0){
						trumpSuit = 0;
					}else if(CLUBS_COUNT[actualPlayer] >= 3 && turnedSuit != 1){
						trumpSuit = 1;
					}else if(HEARTS_COUNT[actualPlayer] >= 3 && turnedSuit != 2){
						trumpSuit = 2;
					}else if(DIAMONDS_COUNT[actualPlayer] >= 3 && turnedSuit != 3){
						trumpSuit = 3;
					}
				}

				break;

		}

		// No trump yet means a pass, and the wait leads on to the next bidder through
		// checkNextPlayer.
		if(trumpSuit == INT_NULL){
			// no trump suit chosen yet - continue bidding
			initSelectBidCounter();
		}else{
			setTrumpSuit();
		}

	}

	/**
	 * Starts the first trick in mode 4 with the dialog preset for announcements; the leader plays,
	 * the human only after tutorial step 4 when it has not yet been shown in round 0.
	 */
	public void beforeTricks() {
		setDialog(1, 2, 0);
		initSelectedCard();

		mode = 4;
		setButtons();
		if(leader == 0)
		{
			if(round == 0 && firstSelectCard == 0)
			{
				initTutorialCounter(4);
			}else
			{
				initPlayersTurn();
			}
		}else
		{
			findLeadingCard();
		}
	}

	/**
	 * After bidding: with a trump, it completes the hands, re-sorts them, searches for the
	 * king-queen pair in the full hands, makes the seat after the dealer lead and waits 20 frames;
	 * without one, it starts the second round with the three suits other than the turned one
	 * placed in CARD_SUITS.
	 */
	public void afterBidding()
	{
		// if trump suit was selected then trumpSuit != INT_NULL
		// else trump suit not select (trumpSuit == INT_NULL) =>  go to second bidding
		if(trumpSuit != INT_NULL){

			mode = 3;

			dealOtherCards();

			orderCards();
			setBeloteRebelote();
			setLeader();
			initSelectedCard();
			initBeforeTricksCounter();
		}else{
			mode = 2;
			setButtons();

			CARD_SUITS = new byte[3];
			switch(getSuit(STOCK[stockCounter-1])){
				case 0: //spade
					CARD_SUITS[0] = 3; //diamonds
					CARD_SUITS[1] = 1; //clubs
					CARD_SUITS[2] = 2; //hearts
					break;

				case 1: //clubs
					CARD_SUITS[0] = 3; //diamonds
					CARD_SUITS[1] = 0; //spade
					CARD_SUITS[2] = 2; //hearts
					break;
				case 2: //hearts
					CARD_SUITS[0] = 1; //clubs
					CARD_SUITS[1] = 3; //diamonds
					CARD_SUITS[2] = 0; //spade
					break;
				case 3: //diamonds
					CARD_SUITS[0] = 1; //clubs
					CARD_SUITS[1] = 2; //hearts
					CARD_SUITS[2] = 0; //spade
					break;
			}

			// The second-bidding tutorial runs only in round 0 and only while it has not been
			// shown.
			if(round == 0 && firstSecondBidding == 0) {
				initTutorialCounter(5);
			}else
			{
				initStartBiddingCounter();
			}
		}
	}


	/**
	 * Clears game totals and frozen points as well as the hand's score parts, for a fresh game.
	 */
	public void initAllScores(){

		TOTAL_SCORE = new int[teams];
		ROUND_SCORE = new int[teams];
		frozenPoints = 0;
		//init scores
		int i;
		for(i=0; i<teams; i++)
		{
			TOTAL_SCORE[i] = 0;
			ROUND_SCORE[i] = 0;
		}

		initScores();

	}


	/**
	 * Clears this hand's score parts; HIGHEST_CARD starts empty so the first meld has nothing to
	 * tie with.
	 */
	public void initScores(){
		TRICKS_POINTS = new int[teams];
		BONUS_POINTS = new int[teams];
		MELD_POINTS = new int[teams];
		BELOTE_REBELOTE_POINTS = new int[teams];
		HIGHEST_CARD = new int[teams];
		int i;
		for(i=0; i<teams; i++)
		{
			TRICKS_POINTS[i] = 0;
			BONUS_POINTS[i] = 0;
			MELD_POINTS[i] = 0;
			BELOTE_REBELOTE_POINTS[i] = 0;
			HIGHEST_CARD[i] = INT_NULL;
		}
	}

	/**
	 * Button width is measured in the purple font as ten zero digits, twelve in landscape, and its
	 * padding as three spaces; fontHeight comes from the same font.
	 */
	public void initFonts()
	{
		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];
		fontHeight = fontPurple.getHeight();
		statusBarHeight = imgStatusBar.getHeight();
		String s = "0000000000";
		if(MainCanvas.WIDTH >= MainCanvas.HEIGHT){
			s = "000000000000";
		}
		buttonsWidth = fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace =  fontPurple.stringWidth("   ".toCharArray());
	}

	/**
	 * Tiles the background and the controls bar over the screen width once, so each frame draws
	 * one image for each instead of many tiles.
	 */
	public void initGraphics(){

		imgCardShadowSmall = Resources.resImgs[7];
		imgCardBlueSmall = Resources.resImgs[13];
		imgCardShadowMedium = Resources.resImgs[8];
		imgCardBlueMedium = Resources.resImgs[14];
		imgBg = Resources.resImgs[6];
		imgProfile = Resources.resImgs[16];
		imgProfileSelected = Resources.resImgs[17];
		imgDealer = Resources.resImgs[18];
		imgStatusBar = Resources.resImgs[20];
		imgControlsBar = Resources.resImgs[19];
		imgRulesScoringBtn = Resources.resImgs[21];
		imgRulesScoringBtnSelected = Resources.resImgs[22];

		imgBgNew = Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
		Graphics imgBgNewG = imgBgNew.getGraphics();
		int pomWidth = imgBg.getWidth();
		int pomHeight = imgBg.getHeight();
		int i, j;
		for(i = 0; i < MainCanvas.WIDTH; i+=pomWidth){
			for(j = 0; j < MainCanvas.HEIGHT; j+=pomHeight){
				imgBgNewG.drawImage(imgBg, i, j, 0);
			}
		}
	    // The controls bar image is created while the image configuration is ARGB_8888, and the
	    // configuration is set back to ARGB_4444 afterwards.
	    Image.setImageConfig(Bitmap.Config.ARGB_8888);
        imgControlsBarNew = Image.createImage(MainCanvas.WIDTH, imgControlsBar.getHeight());
        Graphics imgControlsBarG = imgControlsBarNew.getGraphics();
        pomWidth = imgControlsBar.getWidth();
		pomHeight = imgControlsBar.getHeight();
		for(i = 0; i < MainCanvas.WIDTH; i+=pomWidth){
			for(j = 0; j < MainCanvas.HEIGHT; j+=pomHeight){
				imgControlsBarG.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		sprCardsSmall = Resources.resSprs[7];
		sprCardbacksSmall = Resources.resSprs[10];
		sprCardsMedium= Resources.resSprs[8];
		sprCardbacksMedium = Resources.resSprs[11];

		sprIcons = Resources.resSprs[0];

		sprCardSuits = Resources.resSprs[14];
		sprCardSuitsSelected = Resources.resSprs[15];
		sprStatusBarWindow = Resources.resSprs[19];

		sprBtn = Resources.resSprs[20];
		sprBtnSelected = Resources.resSprs[21];
		sprBtnInactive = Resources.resSprs[22];
		sprBtnInactiveSelected = Resources.resSprs[23];
	}



    /**
     * Positions the button column: the rules button just under the status bar, slots 1 and 2
     * between the bottom of the right-hand seat's cards or box and the top of the human's hand. If
     * that gap is under three buttons plus spacing they stack up from the hand, otherwise they are
     * centred: with 30-pixel buttons, 3-pixel spacing and a 150-pixel gap they start 42 pixels
     * down. All start off-screen.
     */
    public void initButtons() {
        int x;
        int w, h, pomUpY, pomDownY, pomHeight;
        w = buttonsWidth + (buttonsWidth >> 1);
        h = sprBtn.getHeight();
        x = MainCanvas.WIDTH - buttonsWidth;

        int rulesScoringWidth = imgRulesScoringBtn.getWidth();
        int rulesScoringHeight = imgRulesScoringBtn.getHeight();

        int[] y1 = new int[3];

        pomHeight = imgRulesScoringBtn.getHeight();
        y1[0] = statusBarHeight + (pomHeight >> 3);

        if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom()) {
            pomUpY = rectCards[(players - 1) * maxCardsCount].getBottom();
        } else {
            pomUpY = rectScoreInfos[players - 1].getBottom();
        }
        pomDownY = rectCards[0].y;

        int spaceY = (h >> 3);
        if (spaceY < 1) {
            spaceY = 1;
        }
        int pom = h + h + h + (spaceY << 1);

        pomHeight = pomDownY - pomUpY;

        if (pomHeight < pom) {
            y1[2] = pomDownY - (h << 1);
            y1[1] = y1[2] - spaceY - h;
        } else {
            int shiftUp = pomHeight - (h + h) - (spaceY << 1);
            shiftUp = shiftUp >> 1;

            y1[1] = pomUpY + shiftUp;
            y1[2] = y1[1] + spaceY + h;
        }

        BUTTONS_Y = new int[3];
        for (int i = 0; i < BUTTONS_Y.length; i++) {
            BUTTONS_Y[i] = y1[i];
        }

        rectBtnInX = x;
        // The off-screen x lies an eighth of the width past the right edge, 270 on a 240-pixel
        // screen.
        rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);

        rectRulesScoringBtnInX = MainCanvas.WIDTH - rulesScoringWidth;

        rectBtn = new Rectangle[3];
        rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], rulesScoringWidth, rulesScoringHeight);
        for (int i = 1; i < rectBtn.length; i++) {
            rectBtn[i] = new Rectangle(rectBtnOutX, BUTTONS_Y[i], w, h);
        }

        buttonsText = new String[3];
        for (int i = 0; i < buttonsText.length; i++) {
            buttonsText[i] = "";
        }

        initGameButtons();
        initProfileButton();

        setButtons();
    }

    public void initGameButtons() {
        btn = new Button(buttonsWidth + (buttonsWidth >> 1), sprBtn, sprBtnSelected, sprBtnInactive,
                sprBtnInactiveSelected);
    }

    public void initProfileButton() {
        int x = MainCanvas.WIDTH - imgProfile.getWidth();
        int y = 0;
        // A profile image shorter than the status bar is centred in it vertically.
        if (imgProfile.getHeight() < imgStatusBar.getHeight()) {
            y = (imgStatusBar.getHeight() >> 1) - (imgProfile.getHeight() >> 1);
        }
        int w, h;
        w = imgProfile.getWidth();
        h = imgProfile.getHeight();
        rectProfileBtn = new Rectangle(x, y, w, h);
    }

    public void setButtons() {
        int pomupY, pomdownY, pomHeight;
        switch (mode) {
        case 1:
        case 2:
            rectBtn[1].y = BUTTONS_Y[1];
            break;

        default:
            int h;
            h = sprBtn.getHeight();
            if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom()) {
                pomupY = rectCards[(players - 1) * maxCardsCount].getBottom();
            } else {
                pomupY = rectScoreInfos[players - 1].getBottom();
            }
            pomdownY = rectCards[0].y;

            pomHeight = (pomdownY - pomupY - h) / 3;
            int y = pomupY + pomHeight;
            if (y + h > pomdownY - (rectCards[0].height / 3)) {
                y = pomdownY - (rectCards[0].height / 3) - h;
            }
            rectBtn[1].y = y;
            break;
        }

        setButtonsText();
    }

    public void initParams() {
        startDealingCounter = 0;
        afterDealingCounter = 0;
        startBiddingCounter = 0;
        selectBidCounter = 0;
        afterBiddingCounter = 0;
        afterFirstTrickCounter = 0;
        beforeTricksCounter = 0;
        nextPlayerCounter = 0;
        endOfTrickCounter = 0;
        endOfRoundCounter = 0;
        newTrickCounter = 0;
        newRoundCounter = 0;
        afterEndOfTrickCounter = 0;
        afterEndOfRoundCounter = 0;
        afterEndOfGameCounter = 0;
        endMessageCounter = 0;
        tutorialCounter = 0;

        isStartDealingCounting = false;
        isAfterDealingCounting = false;
        isStartBiddingCounting = false;
        isSelectBidCounting = false;
        isAfterBiddingCounting = false;
        isAfterFirstTrickCounting = false;
        isBeforeTricksCounting = false;
        isNextPlayerCounting = false;
        isEndOfTrickCounting = false;
        isEndOfRoundCounting = false;
        isNewTrickCounting = false;
        isNewRoundCounting = false;
        isAfterEndOfTrickCounting = false;
        isAfterEndOfRoundCounting = false;
        isAfterEndOfGameCounting = false;
        isEndMessageCounting = false;
        isTutorial1Counting = false;
        isTutorial2Counting = false;
        isTutorial3Counting = false;
        isTutorial4Counting = false;
        isTutorial5Counting = false;
        isTutorial6Counting = false;

        isBeloteRebelote = false;
        isMeld = false;
    }

    public void checkNextPlayer() {
        if (actualPlayer == 0) {
            isWaitingForPlayer = false;
            initSlidingOut();
            initSelectedCard();
        }

        initParams();

        int nextPlayer = actualPlayer;

        // modes 1 and 2 go round the table the other way
        switch (mode) {
        case 1:
        case 2:
            nextPlayer--;
            if (nextPlayer < 0) {
                nextPlayer = players - 1;
            }
            break;
        default:
            nextPlayer++;
            if (nextPlayer == players) {
                nextPlayer = 0;
            }
            break;
        }

        if (nextPlayer != leader && nextPlayer == 0) {
            initNextPlayerCounter();
            nextPlayerCounter >>= 1;
        } else {
            initNextPlayerCounter();
        }
    }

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

    public void initNextPlayerCounter() {
        switch (mode) {
        case 1:
        case 2:
            if (trumpSuit == INT_NULL) {
                nextPlayerCounter = 20;
            } else {
                closeDialog();
                nextPlayerCounter = 1;
            }
            break;
        default:
            nextPlayerCounter = 20;
            break;
        }

        isNextPlayerCounting = true;
    }

    public void calculateNextPlayerCounter() {
        if (nextPlayerCounter > 0) {
            nextPlayerCounter--;
        } else {
            isNextPlayerCounting = false;
            nextPlayer();
        }
    }

    public void initStartBiddingCounter() {
        if (actualPlayer == leader) {
            startBiddingCounter = 20;
        } else {
            startBiddingCounter = 5;
        }
        isStartBiddingCounting = true;
    }

    public void calculateStartBiddingCounter() {
        if (startBiddingCounter > 0) {
            startBiddingCounter--;
        } else {
            isStartBiddingCounting = false;
            startBidding();
        }
    }

    public void initSelectBidCounter() {
        if (actualPlayer == 0) {
            isWaitingForPlayer = false;
            initSlidingOut();
        }

        if (startingStep < 4) {
            setDialog(1, 2, 0);
            openDialog();
            selectBidCounter = 100;
        } else {
            selectBidCounter = 2;
        }

        isSelectBidCounting = true;
    }

    public void calculateSelectBidCounter() {
        if (selectBidCounter > 0) {
            selectBidCounter--;
            if (selectBidCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            if (trumpSuit != INT_NULL) {
                if (startingStep < 4) {
                    startingStep++;
                }
            }
            isSelectBidCounting = false;
            checkNextPlayer();
        }
    }

    public void initAfterBiddingCounter() {
        if (trumpSuit != INT_NULL) {
            setDialog(1, 2, 0);
            openDialog();
        }

        if (trumpSuit == INT_NULL) {
            afterBiddingCounter = 20;
        } else {
            afterBiddingCounter = 100;
        }

        isAfterBiddingCounting = true;
    }

    public void calculateAfterBiddingCounter() {
        if (afterBiddingCounter > 0) {
            afterBiddingCounter--;
            if (afterBiddingCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            isAfterBiddingCounting = false;
            afterBidding();
        }
    }

    public void initBeforeTricksCounter() {
        beforeTricksCounter = 20;
        isBeforeTricksCounting = true;
    }

    public void calculateBeforeTricksCounter() {
        if (beforeTricksCounter > 0) {
            beforeTricksCounter--;
        } else {
            isBeforeTricksCounting = false;
            beforeTricks();
        }
    }

    public void initAfterFirstTrickCounter() {
        if (isMeld) {
            meldText = "";
            switch (meldTextType) {
            case 0:
                meldText = setOfFourText;
                break;
            case 1:
                meldText = quintText;
                break;
            case 2:
                meldText = quartText;
                break;
            case 3:
                meldText = tierceText;
                break;
            default:
                break;
            }
        }

        if (isBeloteRebelote && isMeld) {
            setDialog(1, 4, 0);
        } else {
            setDialog(1, 2, 0);
        }
        openDialog();

        afterFirstTrickCounter = 100;
        isAfterFirstTrickCounting = true;
    }

    public void calculateAfterFirstTrickCounter() {
        if (afterFirstTrickCounter > 0) {
            afterFirstTrickCounter--;
            if (afterFirstTrickCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            isAfterFirstTrickCounting = false;
            checkNextPlayer();
        }
    }

    public void initEndOfTrickCounter() {
        if (actualPlayer == 0) {
            isWaitingForPlayer = false;
            initSlidingOut();
        }

        endOfTrickCounter = 5;
        isEndOfTrickCounting = true;
    }

    public void calculateEndOfTrickCounter() {
        if (endOfTrickCounter > 0) {
            endOfTrickCounter--;
        } else {
            isEndOfTrickCounting = false;
            endOfTrick();
        }
    }

    public void initAfterEndOfTrickCounter() {
        winnerText = getWinnerText();

        setDialog(2, 2, 0);
        openDialog();

        afterEndOfTrickCounter = 300;
        isAfterEndOfTrickCounting = true;
    }

    public void calculateAfterEndOfTrickCounter() {
        if (afterEndOfTrickCounter > 0) {
            afterEndOfTrickCounter--;
            if (afterEndOfTrickCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            isAfterEndOfTrickCounting = false;
            afterEndOfTrick();
        }
    }

    public void initEndOfRoundCounter() {
        endOfRoundCounter = 5;
        isEndOfRoundCounting = true;
    }

    public void calculateEndOfRoundCounter() {
        if (endOfRoundCounter > 0) {
            endOfRoundCounter--;
        } else {
            isEndOfRoundCounting = false;
            endOfRound();
        }
    }

    public void initAfterEndOfRoundCounter() {
        setDialog(2, 13, 0);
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
            checkEndOfGame();
        }
    }

    public void initAfterEndOfGameCounter() {
        winnerText = getWinnerText();
        loserText = getLoserText();

        if (endSite == 0) {
            setDialog(2, 4, 0);
        } else {
            setDialog(2, 3, 0);
        }
        openDialog();

        if (endSite == 1) {
            if (winner == 0) {
                Particles.init(dialog.getCenterX(), dialog.getCenterY());
                playSoundWin();
            } else {
                playSoundOver();
            }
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
            if (endSite == 0) {
                afterEndOfGame();
            } else {
                initPlayersTurn();
            }
        }
    }

    public void selectEndMessage() {
        endMessage = INT_NULL;

        if (!isLoser) {
            endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length);
        } else {
            endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
        }
    }

    public void openEndMessage() {
        int x, w, h, y;
        x = MainCanvas.WIDTH >> 1;
        w = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);

        h = (fontHeight << 1) + fontHeight;

        y = dialogCenterY - (h >> 1);

        rectEndMessage = new Rectangle(0, 0, w - (MainCanvas.WIDTH >> 5), 0);
        String text = "";
        if (!isLoser) {
            text = WIN_TEXTS[endMessage];
        } else {
            text = LOSE_TEXTS[endMessage];
        }
        preparedTextEndMessage = new PreparedText(fontWhite);
        preparedTextEndMessage.prepareText(text, rectEndMessage.width);

        int th = preparedTextEndMessage.getTextHeight();

        h = th + fontHeight;
        if (th == fontHeight) {
            h += fontHeight;
        }

        dialog.set(x, w, h, y);

        y = dialog.getCenterY() - (th >> 1);
        rectEndMessage = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), y, w
                - (MainCanvas.WIDTH >> 5), th);

        openDialog();
    }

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

    public void calculateEndMessageCounter() {
        if (endMessageCounter > 0) {
            endMessageCounter--;
        } else {
            closeDialog();
            isEndMessageCounting = false;
            initPlayersTurn();
        }
    }

    public void initNewTrickCounter() {
        newTrickCounter = 5;
        isNewTrickCounting = true;
    }

    public void calculateNewTrickCounter() {
        if (newTrickCounter > 0) {
            newTrickCounter--;
        } else {
            isNewTrickCounting = false;
            newTrick();
        }
    }

    public void initNewGameCounter() {
        isWaitingForPlayer = false;
        closeDialog();
        initSlidingOut();
        initAllScores();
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

    public void initNewRoundCounter() {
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

    public void initSlidingIn() {
        if (!isSlidingAllOut) {
            isSlidingOut = false;
            isSlidingIn = true;
        }
    }

    public void initSlidingOut() {
        if (!isSlidingAllIn) {
            isSlidingIn = false;
            isSlidingOut = true;
        }
    }


    public void calculateSlidingIn() {
        int buttonsCount = 0;
        if (this.isRulesScoring) {
            buttonsCount = 1;
        } else {
            switch (this.mode) {
                case 1:
                case 2:
                    buttonsCount = 3;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    buttonsCount = 2;
                    break;
            }
        }
        int pomSpeed = MainCanvas.WIDTH >> 4;
        int pom = this.rectBtn[0].x - this.rectRulesScoringBtnInX >> 1;
        if (pom > pomSpeed) {
            this.rectBtn[0].x -= pom;
        } else {
            this.rectBtn[0].x = this.rectRulesScoringBtnInX;
        }
        if (!this.isRulesScoring) {
            int pomWidth = this.rectBtnOutX - this.rectBtnInX >> 1;
            for (int i = 1; i < buttonsCount; i++) {
                if (i == 1 || (i > 1 && this.rectBtn[i - 1].x - this.rectBtnInX < pomWidth)) {
                    int pom1 = this.rectBtn[i].x - this.rectBtnInX >> 1;
                    if (pom1 > pomSpeed) {
                        this.rectBtn[i].x -= pom1;
                    } else {
                        this.rectBtn[i].x = this.rectBtnInX;
                    }
                }
            }
        }
        boolean isOK = true;
        int i = 0;
        while (true) {
            if (i >= buttonsCount) {
                break;
            }
            if ((i != 0 || this.rectBtn[i].x == this.rectRulesScoringBtnInX) && (i <= 0 || this.rectBtn[i].x == this.rectBtnInX)) {
                i++;
            } else {
                isOK = false;
                break;
            }
        }
        if (isOK) {
            this.isSlidingIn = false;
        }
    }

    public boolean calculateSlidingOut() {
        boolean isOK = true;
        int point = 0;
        if (this.isRulesScoring) {
            point = 1;
        }
        int buttonsCount = 0;
        switch (this.mode) {
            case 1:
            case 2:
                buttonsCount = 3;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                buttonsCount = 2;
                break;
        }
        int pomSpeed = MainCanvas.WIDTH >> 4;
        if (!this.isRulesScoring) {
            int pom = (this.rectBtn[0].x + pomSpeed) - this.rectRulesScoringBtnInX;
            if (this.rectBtnOutX - this.rectBtn[0].x > pom) {
                this.rectBtn[0].x += pom;
            } else {
                this.rectBtn[0].x = this.rectBtnOutX;
            }
        }
        int pomWidth = this.rectBtnOutX - this.rectBtnInX >> 2;
        for (int i = buttonsCount - 1; i >= point; i--) {
            if (i == buttonsCount - 1 || (i < buttonsCount - 1 && this.rectBtn[i + 1].x - this.rectBtnInX > pomWidth)) {
                int pom = (this.rectBtn[i].x + pomSpeed) - this.rectBtnInX;
                if (this.rectBtnOutX - this.rectBtn[i].x > pom) {
                    this.rectBtn[i].x += pom;
                } else {
                    this.rectBtn[i].x = this.rectBtnOutX;
                }
            }
        }
        int i = point;
        while (true) {
            if (i >= buttonsCount) {
                break;
            } else if (this.rectBtn[i].x != this.rectBtnOutX) {
                isOK = false;
                break;
            } else {
                i++;
            }
        }
        if (isOK) {
            this.isSlidingOut = false;
        }
        return isOK;
    }

    public void calculateSlidingAllIn() {
        if (calculateControlsSlidingIn()) {
            this.isSlidingAllIn = false;
        }
    }

    public void calculateSlidingAllOut() {
        if (calculateControlsSlidingOut() && calculateSlidingOut() && (this.rulesScoringDialog == null || !this.rulesScoringDialog.isActive)) {
            if (quitCounter()) {
                this.isSlidingAllOut = false;
                if (this.nextScreen == 0) {
                    pause();
                } else {
                    profile();
                }
            }
        }
    }

    public boolean quitCounter() {
        if (this.quitCounter > 0) {
            this.quitCounter--;
            return false;
        }
        return true;
    }

    public boolean calculateControlsSlidingIn() {
        boolean isSet = true;
        if (this.rectControls.x - this.speed > this.controlsX2In) {
            isSet = false;
            this.rectControls.x -= this.speed;
        } else {
            this.rectControls.x = this.controlsX2In;
        }
        return isSet;
    }

    public boolean calculateControlsSlidingOut() {
        boolean isSet = true;
        if (this.rectControls.x + this.speed < this.controlsX2Out) {
            isSet = false;
            this.rectControls.x += this.speed;
        } else {
            this.rectControls.x = this.controlsX2Out;
        }
        return isSet;
    }

    public void initCursor() {
        this.cursorPosition = 0;
        switch (this.mode) {
            case 4:
            case 5:
                this.selectedButton = -1;
                break;
            default:
                this.selectedButton = 1;
                break;
        }
        this.selectedSuit = 0;
    }

    public void selectedSuitLeft() {
        if (this.trumpSuit == this.INT_NULL) {
            if (this.selectedSuit > 0) {
                this.selectedSuit--;
            } else {
                this.selectedSuit = 2;
            }
        }
    }

    public void selectedSuitRight() {
        if (this.trumpSuit == this.INT_NULL) {
            if (this.selectedSuit < 2) {
                this.selectedSuit++;
            } else {
                this.selectedSuit = 0;
            }
        }
    }

    public void cursorLeft() {
        if (this.cursorPosition <= 0) {
            for (int i = this.maxCardsCount - 1; i >= 0; i--) {
                if (this.ACTIVE_CARDS[i] == this.ACTIVE) {
                    this.cursorPosition = i;
                    return;
                }
            }
            return;
        }
        this.cursorPosition--;
    }

    public void cursorRight() {
        if (this.cursorPosition < this.maxCardsCount - 1 && this.ACTIVE_CARDS[this.cursorPosition + 1] == this.ACTIVE) {
            this.cursorPosition++;
        } else {
            this.cursorPosition = 0;
        }
    }

    public void cursorUp() {
        int end = 0;
        switch (this.mode) {
            case 4:
            case 5:
                end = -1;
                break;
        }
        if (this.selectedButton > end) {
            this.selectedButton--;
            return;
        }
        switch (this.mode) {
            case 1:
            case 2:
                this.selectedButton = 2;
                return;
            case 3:
            default:
                return;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                this.selectedButton = 1;
                return;
        }
    }

    public void cursorDown() {
        int end = 0;
        switch (this.mode) {
            case 4:
            case 5:
                end = -1;
                break;
        }
        switch (this.mode) {
            case 1:
            case 2:
                if (this.selectedButton < 2) {
                    this.selectedButton++;
                    return;
                } else {
                    this.selectedButton = end;
                    return;
                }
            case 3:
            default:
                return;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (this.selectedButton < 1) {
                    this.selectedButton++;
                    return;
                } else {
                    this.selectedButton = end;
                    return;
                }
        }
    }

    public void initDialog() {
        this.dialog = new Dialog();
        this.dialogCenterY = this.statusBarHeight + ((((MainCanvas.HEIGHT - this.statusBarHeight) - this.imgControlsBarNew.getHeight()) >> 1) - 0);
        this.dialogCenterY2 = this.rectStock.getBottom() + this.fontHeight + (this.fontHeight >> 1);
    }

    public void setDialog(int size, int lines, int shiftX) {
        int height = (this.fontHeight * lines) + this.fontHeight;
        if (lines == 1) {
            height += this.fontHeight;
        }
        int top = this.dialogCenterY - (height >> 1);
        if (top < this.statusBarHeight + (this.fontHeight >> 1)) {
            top = (this.dialogCenterY + (this.scoreInfoHeight >> 1)) - (height >> 1);
        }
        int width = MainCanvas.WIDTH >> 1;
        if (size == 1) {
            width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
        } else if (size == 2) {
            width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
        }
        int centerX = MainCanvas.WIDTH >> 1;
        if (shiftX > 0) {
            centerX -= this.mainShiftX;
        }
        this.dialog.set(centerX, width, height, top);
    }

    public void openDialog() {
        if (this.dialog != null) {
            this.dialog.setOpened();
            playSoundTextIn();
        }
    }

    public void closeDialog() {
        if (this.dialog != null && this.dialog.isActive) {
            this.dialog.close();
            playSoundTextOut();
        }
    }

    public void setButtonsText() {
        this.buttonsText[0] = "";
        switch (this.mode) {
            case 1:
            case 2:
                this.buttonsText[2] = this.passText;
                this.buttonsText[1] = this.acceptText;
                return;
            case 3:
            default:
                this.buttonsText[1] = this.confirmText;
                return;
            case 4:
            case 5:
            case 6:
                this.buttonsText[1] = this.confirmText;
                return;
            case 7:
                this.buttonsText[1] = this.newHandText;
                return;
            case 8:
                this.buttonsText[1] = this.newGameText;
                return;
        }
    }

    public boolean loadSavedGame() {
        GameItemBelote gameItem = null;
        RMSObjects.createRMSConnect(6);
        if (!RMSObjects.rmsConnects[6].isExist()) {
            RMSObjects.rmsConnects[6].create();
        }
        if (RMSObjects.rmsConnects[6].load()) {
            gameItem = RMSObjects.gameBelote.loadSavedGame();
        }
        RMSObjects.freeRMSConnect(6);
        if (gameItem == null) {
            return false;
        }
        int count1 = gameItem.count1;
        int count3 = gameItem.count3;
        int count13 = gameItem.count13;
        this.players = gameItem.players;
        this.teams = gameItem.teams;
        this.dealer = gameItem.dealer;
        this.leader = gameItem.leader;
        this.actualPlayer = gameItem.actualPlayer;
        this.maxCardsCount = gameItem.maxCardsCount;
        this.maxCardsCountBeforeBidding = gameItem.maxCardsCountBeforeBidding;
        this.trick = gameItem.trick;
        this.round = gameItem.round;
        this.mode = gameItem.mode;
        this.selectedCard = gameItem.selectedCard;
        this.selectedCardPosition = gameItem.selectedCardPosition;
        this.startingStep = gameItem.startingStep;
        this.winner = gameItem.winner;
        this.loser = gameItem.loser;
        this.cursorPosition = gameItem.cursorPosition;
        this.selectedButton = gameItem.selectedButton;
        this.selectedSuit = gameItem.selectedSuit;
        this.trumpSuit = gameItem.trumpSuit;
        this.declarers = gameItem.declarers;
        this.stockCounter = gameItem.stockCounter;
        this.bid = gameItem.bid;
        this.endSite = gameItem.endSite;
        this.frozenPoints = gameItem.frozenPoints;
        this.resultAfterRound = gameItem.resultAfterRound;
        this.beloteMeldCount = gameItem.beloteMeldCount;
        this.belotePlayer = gameItem.belotePlayer;
        this.beloteK = gameItem.beloteK;
        this.beloteQ = gameItem.beloteQ;
        this.meldTextType = gameItem.meldTextType;
        this.endMessage = gameItem.endMessage;
        this.firstPlay = gameItem.firstPlay;
        this.firstSelectCard = gameItem.firstSelectCard;
        this.firstSecondBidding = gameItem.firstSecondBidding;
        this.isStartDealingCounting = gameItem.isStartDealingCounting;
        this.isAfterDealingCounting = gameItem.isAfterDealingCounting;
        this.isStartBiddingCounting = gameItem.isStartBiddingCounting;
        this.isSelectBidCounting = gameItem.isSelectBidCounting;
        this.isAfterBiddingCounting = gameItem.isAfterBiddingCounting;
        this.isAfterFirstTrickCounting = gameItem.isAfterFirstTrickCounting;
        this.isBeforeTricksCounting = gameItem.isBeforeTricksCounting;
        this.isNextPlayerCounting = gameItem.isNextPlayerCounting;
        this.isEndOfTrickCounting = gameItem.isEndOfTrickCounting;
        this.isEndOfRoundCounting = gameItem.isEndOfRoundCounting;
        this.isNewTrickCounting = gameItem.isNewTrickCounting;
        this.isNewRoundCounting = gameItem.isNewRoundCounting;
        this.isNewGameCounting = gameItem.isNewGameCounting;
        this.isAfterEndOfTrickCounting = gameItem.isAfterEndOfTrickCounting;
        this.isAfterEndOfRoundCounting = gameItem.isAfterEndOfRoundCounting;
        this.isAfterEndOfGameCounting = gameItem.isAfterEndOfGameCounting;
        this.isEndMessageCounting = gameItem.isEndMessageCounting;
        this.isTutorial1Counting = gameItem.isTutorial1Counting;
        this.isTutorial2Counting = gameItem.isTutorial2Counting;
        this.isTutorial3Counting = gameItem.isTutorial3Counting;
        this.isTutorial4Counting = gameItem.isTutorial4Counting;
        this.isTutorial5Counting = gameItem.isTutorial5Counting;
        this.isTutorial6Counting = gameItem.isTutorial6Counting;
        this.isWaitingForPlayer = gameItem.isWaitingForPlayer;
        this.isMeld = gameItem.isMeld;
        this.isBeloteRebelote = gameItem.isBeloteRebelote;
        this.isRulesScoring = gameItem.isRulesScoring;
        this.isLoser = gameItem.isLoser;
        this.TOTAL_SCORE = new int[this.teams];
        this.ROUND_SCORE = new int[this.teams];
        this.TRICKS_POINTS = new int[this.teams];
        this.BONUS_POINTS = new int[this.teams];
        this.MELD_POINTS = new int[this.teams];
        this.BELOTE_REBELOTE_POINTS = new int[this.teams];
        this.HIGHEST_CARD = new int[this.teams];
        this.ALL_CARDS = new byte[this.players * this.maxCardsCount];
        this.CARDS = new byte[this.players * this.maxCardsCount];
        this.ACTIVE_CARDS = new byte[this.players * this.maxCardsCount];
        this.PLAYED_CARDS = new byte[this.players];
        this.CARDS_COUNT = new byte[this.players];
        this.SPADES_COUNT = new byte[this.players];
        this.CLUBS_COUNT = new byte[this.players];
        this.HEARTS_COUNT = new byte[this.players];
        this.DIAMONDS_COUNT = new byte[this.players];
        this.TAKEN = new byte[this.teams];
        this.STOCK = new byte[count1];
        this.CARD_SUITS = new byte[count3];
        this.CARDS_ORDER_TRUMP_SUIT = new byte[count13];
        for (int i = 0; i < this.teams; i++) {
            this.TOTAL_SCORE[i] = gameItem.TOTAL_SCORE[i];
            this.ROUND_SCORE[i] = gameItem.ROUND_SCORE[i];
            this.TRICKS_POINTS[i] = gameItem.TRICKS_POINTS[i];
            this.BONUS_POINTS[i] = gameItem.BONUS_POINTS[i];
            this.MELD_POINTS[i] = gameItem.MELD_POINTS[i];
            this.BELOTE_REBELOTE_POINTS[i] = gameItem.BELOTE_REBELOTE_POINTS[i];
            this.HIGHEST_CARD[i] = gameItem.HIGHEST_CARD[i];
        }
        for (int i = 0; i < this.players * this.maxCardsCount; i++) {
            this.ALL_CARDS[i] = gameItem.ALL_CARDS[i];
            this.CARDS[i] = gameItem.CARDS[i];
            this.ACTIVE_CARDS[i] = gameItem.ACTIVE_CARDS[i];
        }
        for (int i = 0; i < this.players; i++) {
            this.PLAYED_CARDS[i] = gameItem.PLAYED_CARDS[i];
            this.CARDS_COUNT[i] = gameItem.CARDS_COUNT[i];
            this.SPADES_COUNT[i] = gameItem.SPADES_COUNT[i];
            this.CLUBS_COUNT[i] = gameItem.CLUBS_COUNT[i];
            this.HEARTS_COUNT[i] = gameItem.HEARTS_COUNT[i];
            this.DIAMONDS_COUNT[i] = gameItem.DIAMONDS_COUNT[i];
        }
        for (int i = 0; i < this.teams; i++) {
            this.TAKEN[i] = gameItem.TAKEN[i];
        }
        for (int i = 0; i < this.STOCK.length; i++) {
            this.STOCK[i] = gameItem.STOCK[i];
        }
        for (int i = 0; i < this.CARD_SUITS.length; i++) {
            this.CARD_SUITS[i] = gameItem.CARD_SUITS[i];
        }
        for (int i = 0; i < this.CARDS_ORDER_TRUMP_SUIT.length; i++) {
            this.CARDS_ORDER_TRUMP_SUIT[i] = gameItem.CARDS_ORDER_TRUMP_SUIT[i];
        }
        return true;
    }

	public void saveGame() {
		addTime();
		GameItemBelote gameItem = new GameItemBelote();

		gameItem.count1 = 1;

		gameItem.count3 = 3;

		gameItem.count13 = 13;

		gameItem.players = players;

		gameItem.teams = teams;

		gameItem.dealer = dealer;

		gameItem.leader = leader;

		gameItem.actualPlayer = actualPlayer;

		gameItem.maxCardsCount = maxCardsCount;

		gameItem.maxCardsCountBeforeBidding = maxCardsCountBeforeBidding;

		gameItem.trick = trick;

		gameItem.round = round;

		gameItem.mode = mode;

		gameItem.selectedCard = selectedCard;

		gameItem.selectedCardPosition = selectedCardPosition;

		gameItem.startingStep = startingStep;

		gameItem.winner = winner;
		gameItem.loser = loser;

		gameItem.cursorPosition = cursorPosition;

		gameItem.selectedButton = selectedButton;
		gameItem.selectedSuit = selectedSuit;

		gameItem.trumpSuit = trumpSuit;
		gameItem.declarers = declarers;

		gameItem.stockCounter = stockCounter;

		gameItem.bid = bid;

		gameItem.endSite = endSite;

		gameItem.frozenPoints = frozenPoints;

		gameItem.resultAfterRound = resultAfterRound;
		gameItem.beloteMeldCount = beloteMeldCount;
		gameItem.belotePlayer = belotePlayer;
		gameItem.beloteK = beloteK;
		gameItem.beloteQ = beloteQ;

		gameItem.meldTextType = meldTextType;
		gameItem.endMessage = endMessage;

		gameItem.firstPlay = firstPlay;
		gameItem.firstSelectCard = firstSelectCard;

		gameItem.firstSecondBidding = firstSecondBidding;

		gameItem.isStartDealingCounting = isStartDealingCounting;
		gameItem.isAfterDealingCounting = isAfterDealingCounting;
		gameItem.isStartBiddingCounting = isStartBiddingCounting;
		gameItem.isSelectBidCounting = isSelectBidCounting;
		gameItem.isAfterBiddingCounting = isAfterBiddingCounting;
		gameItem.isAfterFirstTrickCounting = isAfterFirstTrickCounting;
		gameItem.isBeforeTricksCounting = isBeforeTricksCounting;
		gameItem.isNextPlayerCounting = isNextPlayerCounting;
		gameItem.isEndOfTrickCounting = isEndOfTrickCounting;
		gameItem.isEndOfRoundCounting = isEndOfRoundCounting;
		gameItem.isNewTrickCounting = isNewTrickCounting;
		gameItem.isNewRoundCounting = isNewRoundCounting;
		gameItem.isNewGameCounting = isNewGameCounting;
		gameItem.isAfterEndOfTrickCounting = isAfterEndOfTrickCounting;
		gameItem.isAfterEndOfRoundCounting = isAfterEndOfRoundCounting;
		gameItem.isAfterEndOfGameCounting = isAfterEndOfGameCounting;
		gameItem.isEndMessageCounting = isEndMessageCounting;

		gameItem.isTutorial1Counting = isTutorial1Counting;
		gameItem.isTutorial2Counting = isTutorial2Counting;
		gameItem.isTutorial3Counting = isTutorial3Counting;
		gameItem.isTutorial4Counting = isTutorial4Counting;
		gameItem.isTutorial5Counting = isTutorial5Counting;
		gameItem.isTutorial6Counting = isTutorial6Counting;

		gameItem.isWaitingForPlayer = isWaitingForPlayer;
		gameItem.isMeld = isMeld;
		gameItem.isBeloteRebelote = isBeloteRebelote;
		gameItem.isRulesScoring = false;
		gameItem.isLoser = isLoser;

		gameItem.TOTAL_SCORE = new int[teams];
		gameItem.ROUND_SCORE = new int[teams];
		gameItem.TRICKS_POINTS = new int[teams];
		gameItem.BONUS_POINTS = new int[teams];
		gameItem.MELD_POINTS = new int[teams];
		gameItem.BELOTE_REBELOTE_POINTS = new int[teams];
		gameItem.HIGHEST_CARD = new int[teams];

		gameItem.ALL_CARDS = new byte[players*maxCardsCount];
		gameItem.CARDS = new byte[players*maxCardsCount];
		gameItem.ACTIVE_CARDS = new byte[players*maxCardsCount];
		gameItem.PLAYED_CARDS = new byte[players];
		gameItem.CARDS_COUNT = new byte[players];
		gameItem.SPADES_COUNT = new byte[players];
		gameItem.CLUBS_COUNT = new byte[players];
		gameItem.HEARTS_COUNT = new byte[players];
		gameItem.DIAMONDS_COUNT = new byte[players];
		gameItem.TAKEN = new byte[teams];
		gameItem.STOCK = new byte[1];

		gameItem.CARD_SUITS = new byte[3];

		gameItem.CARDS_ORDER_TRUMP_SUIT = new byte[13];

		int i;
		for(i=0;i<teams;i++) {

			gameItem.TOTAL_SCORE[i] = TOTAL_SCORE[i];

			gameItem.ROUND_SCORE[i] = ROUND_SCORE[i];

			gameItem.TRICKS_POINTS[i] = TRICKS_POINTS[i];

			gameItem.BONUS_POINTS[i] = BONUS_POINTS[i];

			gameItem.MELD_POINTS[i] = MELD_POINTS[i];

			gameItem.BELOTE_REBELOTE_POINTS[i] = BELOTE_REBELOTE_POINTS[i];

			gameItem.HIGHEST_CARD[i] = HIGHEST_CARD[i];
		}

		for(i=0;i<players*maxCardsCount;i++) {

			gameItem.ALL_CARDS[i] = ALL_CARDS[i];

			gameItem.CARDS[i] = CARDS[i];

			gameItem.ACTIVE_CARDS[i] = ACTIVE_CARDS[i];
		}

		for(i=0;i<players;i++) {

			gameItem.PLAYED_CARDS[i] = PLAYED_CARDS[i];

			gameItem.CARDS_COUNT[i] = CARDS_COUNT[i];

			gameItem.SPADES_COUNT[i] = SPADES_COUNT[i];

			gameItem.CLUBS_COUNT[i] = CLUBS_COUNT[i];

			gameItem.HEARTS_COUNT[i] = HEARTS_COUNT[i];

			gameItem.DIAMONDS_COUNT[i] = DIAMONDS_COUNT[i];
		}

		for(i=0;i<gameItem.teams;i++) {

			gameItem.TAKEN[i] = TAKEN[i];
		}

		for(i=0;i<gameItem.STOCK.length;i++) {
			gameItem.STOCK[i] = STOCK[i];
		}

		for(i=0;i<gameItem.CARD_SUITS.length;i++) {

			gameItem.CARD_SUITS[i] = CARD_SUITS[i];
		}

		for(i=0;i<gameItem.CARDS_ORDER_TRUMP_SUIT.length/1;i++) {

			gameItem.CARDS_ORDER_TRUMP_SUIT[i*1+0] = CARDS_ORDER_TRUMP_SUIT[i*1+0];
		}

		RMSObjects.createRMSConnect(6);

		if (!RMSObjects.rmsConnects[6].isExist()) {
			RMSObjects.rmsConnects[6].create();
		}

		RMSObjects.gameBelote.saveGame(gameItem);

		RMSObjects.rmsConnects[6].save();

		RMSObjects.freeRMSConnect(6);

	}

	public void deleteSavedGame() {

		RMSObjects.createRMSConnect(6);

		RMSObjects.rmsConnects[6].delete();

		RMSObjects.freeRMSConnect(6);

	}
	public void addTime(){
		scoring.addTime(4, pomTime * 1000 + (time + 500)	/ 1000);
	}

	public void initScoring(){
		scoring = new Scoring();
	}

	public void loadScores(){
		rank = scoring.loadRank();
		xpTotal = scoring.loadXpTotal();
	}

	public boolean loadUsedJoker(){
		return scoring.loadUsedJoker(4);
	}

	public void initUsedJokers(){
		scoring.initUsedJokers(4);
	}

	public void initUpdates(){
		if(isWaitingForPlayer){
			if(actualPlayer == 0 && trumpSuit == INT_NULL){
				switch(mode){
				case 1:
					openFirstBiddingDialog();
					break;
				case 2:
					openSecondBiddingDialog();
					break;
				default:
					break;
				}
			}
			setButtons();
			initSlidingIn();
		}
		if(isRulesScoring) {
			openRulesScoringDialog();
		}
		if(isStartDealingCounting) {
			initStartDealingCounter();
		}
		if(isAfterDealingCounting) {
			initAfterDealingCounter();
		}
		if(isStartBiddingCounting) {
			initStartBiddingCounter();
		}
		if(isSelectBidCounting) {
			initSelectBidCounter();
		}
		if(isAfterBiddingCounting) {
			initAfterBiddingCounter();
		}
		if(isAfterFirstTrickCounting) {
			initAfterFirstTrickCounter();
		}
		if(isBeforeTricksCounting) {
			initBeforeTricksCounter();
		}
		if(isNextPlayerCounting) {
			initNextPlayerCounter();
		}
		if(isEndOfTrickCounting) {
			initEndOfTrickCounter();
		}
		if(isEndOfRoundCounting) {
			initEndOfRoundCounter();
		}		
		if(isAfterEndOfTrickCounting) {
			initAfterEndOfTrickCounter();
		}
		if(isAfterEndOfRoundCounting) {
			initAfterEndOfRoundCounter();
		}
		if(isAfterEndOfGameCounting) {
			initAfterEndOfGameCounter();
		}
		if(isNewTrickCounting) {
			initNewTrickCounter();
		}
		if(isNewRoundCounting) {
			initNewRoundCounter();
		}
		if(isNewGameCounting) {
			initNewGameCounter();
		}

		if(isEndMessageCounting) {
			initEndMessageCounter();
		}
		if(isTutorial1Counting) {
			initTutorialCounter(1);
		}
		if(isTutorial2Counting) {
			initTutorialCounter(2);
		}		
		if(isTutorial3Counting) {
			initTutorialCounter(3);
		}
		if(isTutorial4Counting) {
			initTutorialCounter(4);
		}		
		if(isTutorial5Counting) {
			initTutorialCounter(5);
		}
		if(isTutorial6Counting) {
			initTutorialCounter(6);
		}

		if(!isWaitingForPlayer
				&& !isRulesScoring
				&& !isStartDealingCounting
				&& !isAfterDealingCounting
				&& !isStartBiddingCounting
				&& !isSelectBidCounting
				&& !isAfterBiddingCounting
				&& !isAfterFirstTrickCounting
				&& !isBeforeTricksCounting
				&& !isNextPlayerCounting
				&& !isEndOfTrickCounting
				&& !isEndOfRoundCounting
				&& !isAfterEndOfTrickCounting
				&& !isAfterEndOfRoundCounting
				&& !isAfterEndOfGameCounting
				&& !isNewTrickCounting
				&& !isNewRoundCounting
				&& !isNewGameCounting
				&& !isEndMessageCounting
				&& !isTutorial1Counting
				&& !isTutorial2Counting
				&& !isTutorial3Counting
				&& !isTutorial4Counting
				&& !isTutorial5Counting
				&& !isTutorial6Counting
				){

			if(isBeloteRebelote || isMeld){
				initAfterFirstTrickCounter();
			}else{
				checkNextPlayer();
			}
		}
	}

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
