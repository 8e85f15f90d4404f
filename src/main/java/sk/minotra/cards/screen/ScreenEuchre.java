/*
 * Runs a four-seat, two-team Euchre hand with one human in seat 0 and three computer seats, and
 * paints the table. Each update() frame animates the dialogs and sliding buttons, then ticks every
 * countdown whose is...Counting flag is set. A countdown that reaches zero calls the next game
 * step (deal, bid, exchange, lead, follow, score), and that step arms the next countdown, so play
 * advances as a chain of timed steps steered by `mode`. Hands, stock and trick state live in flat
 * byte arrays shared by the computer logic, painting and save/load. Taps act only while
 * isWaitingForPlayer is set; otherwise a tap shortens the running countdown.
 */
package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemEuchre;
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

/// <summary>
/// Euchre game screen: four players in two teams, five cards are dealt to each player and four cards are left in the stock.
/// </summary>
/**
 * Euchre game screen: sliding animations, cursor and button handling,
 * dialog setup, button labels and the loading of a saved game.
 */
public class ScreenEuchre implements IScreen
{
	/**
	 * Button slots index rectBtn and buttonsText. These five names share slot 1 because
	 * setButtonsText gives that slot a different label in each mode: accept, confirm, exchange,
	 * new hand or new game.
	 */
	private static final byte BTN_CONFIRM = 1;
	private static final byte BTN_NEW_HAND = 1;
	private static final byte BTN_ACCEPT = 1;
	private static final byte BTN_EXCHANGE = 1;
	private static final byte BTN_NEW_GAME = 1;

	/**
	 * Matches the selectedButton value that initCursor sets in modes 3 and 5, where a card has to
	 * be picked before any button.
	 */
	private static final byte BTN_NONE = -1;
	/**
	 * Slot 0 is the rules-and-scoring image button. buttonsText[0] is always empty, and this slot
	 * slides separately from slots 1 to 3.
	 */
	private static final byte BTN_RULES_SCORING = 0;
	/**
	 * Slot 2 holds go alone once trump is fixed and pass while bidding is still open; before trump
	 * is fixed, go alone sits in slot 3 (see setButtonsText).
	 */
	private static final byte BTN_GO_ALONE_CONFIRM = 2;
	private static final byte BTN_PASS = 2;
	private static final byte BTN_GO_ALONE = 3;
	/**
	 * Values of `mode`. The methods compare `mode` with the same literal numbers rather than with
	 * these names, so renumbering a mode means changing both.
	 */
	private static final byte MODE_DEALING = 0;
	private static final byte MODE_FIRST_BIDDING = 1;
	private static final byte MODE_SECOND_BIDDING = 2;
	private static final byte MODE_EXCHANGE = 3;
	private static final byte MODE_AFTER_EXCHANGE = 4;
	private static final byte MODE_TRICKS = 5;
	private static final byte MODE_END_OF_TRICK = 6;
	private static final byte MODE_END_OF_ROUND = 7;
	private static final byte MODE_END_OF_GAME = 8;
	//empty value and card states
	// hodnota oznacujuca prazdne miesto (ziadna karta)
	private byte INT_NULL = -128;

	// poradie kariet jednotlivych farieb od najnizsej po najvyssiu
	public static final byte[] CARDS_ORDER_SPADES =
	{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0 };
	/**
	 * Same layout for suit 1: ids 13 to 25, with id 13 ranking highest at index 12.
	 */
	public static final byte[] CARDS_ORDER_CLUBS =
	{ 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 13 };
	/**
	 * Suit 2 holds ids 26 to 38, with id 26 ranking highest.
	 */
	public static final byte[] CARDS_ORDER_HEARTS =
	{ 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 26 };
	/**
	 * Suit 3 holds ids 39 to 51, with id 39 ranking highest.
	 */
	public static final byte[] CARDS_ORDER_DIAMONDS =
	{ 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 39 };

	/**
	 * Trump ranking built by setTrumpSuit, lowest first, with seven entries: five trump-suit
	 * cards, then the left bower, then the right bower. compareCardsFromTrumpSuit reads it, and
	 * getLeadingSuitCards returns it when trump is led.
	 */
	private byte[] CARDS_ORDER_TRUMP_SUIT;
	/**
	 * Rank indices into a suit order array. setTrumpSuit reads entry 5 from the same-colour suit's
	 * order and all other entries from the trump suit's order. For trump 0 this yields ids 8, 9,
	 * 11, 12, 0, then 23 (leftBower) and 10 (rightBower).
	 */
	public static final byte[] TRUMP_SUIT_ORDER =
	{ 7, 8, 10, 11, 12, 9, 9 };
	/**
	 * One entry per seat: 1 while the seat plays this round, INT_NULL while it sits out because
	 * its partner goes alone. nextPlayer skips INT_NULL seats, paintCards hides their hand, and
	 * addRoundPoints scores their team as going alone.
	 */
	private byte[] PLAYING_PLAYERS;
	// cards in players hands
	/*CARDS FIELDS
	CARDS and ACTIVE_CARDS:
	These are most important fields.
	CARDS = cards of all players, maxCardsCount cards per player;
	cards of player mPlayer start at CARDS[mPlayer * maxCardsCount];
	ACTIVE_CARDS - if card is active or not (not yet played).
	CARD_SUITS - card suits.
	PLAYED_CARDS - card played by every player, if not then value INT_NULL.

	MODES and PROCEDURES
	0 - new round/dealing;
	1 - first bidding;
	2 - second bidding;
	5 - playing cards;
	6 - after end of trick;
	7 - after end of round;
	8 - after end of game.
	*/
	// CARDS ARRAY
	private byte[] CARDS;
	//whole deck in dealing order
	private byte[] ALL_CARDS;
	//Others
	private byte[] CARD_SUITS;
	//cards counter for each player
	// CARDS COUNT ARRAY
	private byte[] CARDS_COUNT;
	//played cards
	// PLAYED CARDS ARRAY
	private byte[] PLAYED_CARDS;
	//cards left after dealing
	private byte[] STOCK;
	//spades, clubs, hearts, diamonds counter for each player
	// SPADES COUNT ARRAY
	private byte[] SPADES_COUNT;
	// CLUBS COUNT ARRAY
	private byte[] CLUBS_COUNT;
	// HEARTS COUNT ARRAY
	private byte[] HEARTS_COUNT;
	// DIAMONDS COUNT ARRAY
	private byte[] DIAMONDS_COUNT;
	//score
	//team
	private byte[] TAKEN;
	// Scores
	//SCORE
	private int[] TOTAL_SCORE;
	/**
	 * Points each team earned in the last finished round, team 0 being seats 0 and 2.
	 * addRoundPoints fills it and adds it to TOTAL_SCORE.
	 */
	private int[] ROUND_SCORE;
	// POZICIE ZAHRANYCH KARIET
	private Rectangle[] rectPlayedCards;
	// POZICIE KARIET
	private Rectangle[] rectCards;
	// Zobrazenie vysledkov 
	private Rectangle[] rectScoreInfos;
	/**
	 * Three tap targets for the suit choice in the second bidding dialog, built by initCardSuits.
	 * Index i matches CARD_SUITS[i] and selectedSuit.
	 */
	private Rectangle[] rectCardSuits;
	/**
	 * Hand i occupies CARDS[i * maxCardsCount] to CARDS[i * maxCardsCount + maxCardsCount - 1].
	 * The same number is also the count of tricks per round, since afterEndOfTrick and newTrick
	 * end the round when the trick index reaches it.
	 */
	private int maxCardsCount;      //=5; number of cards from the deck given to each player
	/**
	 * Height of one score panel line: the taller of the font and the trick-circle sprite, plus
	 * half again (see initScoreInfoHeight).
	 */
	private int scoreInfoHeight;
	/**
	 * Offsets of the card shadow images: 1/32 of the shadow size and at least 1 pixel (see
	 * initShadowShift).
	 */
	private int shadowShiftSmallX;
	private int shadowShiftSmallY;
	private int shadowShiftMediumX;
	private int shadowShiftMediumY;
	/**
	 * Height of the purple font. Nearly all text and dialog layout is measured in multiples of it,
	 * and the values 12 and 9 get small pixel tweaks in paintScoreInfos and paintButtons.
	 */
	private int fontHeight;
	/**
	 * Player experience total shown in the status bar, next to rank; loadScores refreshes both
	 * from Scoring.
	 */
	private int xpTotal;
	private int rank;
	/**
	 * Card-back frame index. The constructor sets it to 0, and every card back is drawn with this
	 * frame.
	 */
	private int season;
	/**
	 * Name reveal animation state. updateAnimation moves animX and grows animWidth, and
	 * paintScoreInfos clips the active seat's name with them.
	 */
	private int animX;
	private int animStep;
	private int animWidth;
	private int animCounter;
	/**
	 * True while the human has to act. Only then do taps reach the per-mode handlers; otherwise a
	 * tap calls speedUp.
	 */
	boolean isWaitingForPlayer;
	/**
	 * Team index (0 or 1) that lost the game; set by endOfGame and INT_NULL before that.
	 */
	private int loser;
	/**
	 * PLAYED_CARDS[leader] sets the leading suit, and nextPlayer treats reaching this seat again
	 * as the end of a full round of turns.
	 */
	private int leader;            //player who leads the trick
	//rules
	// pocet hracov v hre
	private int players;            //=4; number of players
	/**
	 * Keyboard cursor over the human's card slots, from 0 to maxCardsCount - 1; moved by
	 * cursorLeft and cursorRight.
	 */
	private int cursorPosition;
	//end of round/game
	private int winner;
	// centrovanie hry
	private int mainShiftX;
	// status bar
	// Status bar
	private int statusBarHeight;
	/**
	 * Index 0 to 2 into CARD_SUITS for the suit the human highlights in the second bidding; it
	 * wraps in selectedSuitLeft and selectedSuitRight.
	 */
	private int selectedSuit;
	/**
	 * Suit 0 to 3 (card id / 13) once a bid is accepted, and INT_NULL while bidding is open. Many
	 * paint and logic branches depend on whether it is set.
	 */
	private int trumpSuit;
	//id of accepting player
	private int acceptingPlayer;
	/**
	 * Seat 0 is the human, seats 1 and 3 are the rivals and seat 2 is the partner, as the names in
	 * paintScoreInfos show.
	 */
	private int actualPlayer;      //player on turn
	/**
	 * Card id (not the slot) that the human picked, or INT_NULL when none is picked;
	 * selectedCardPosition keeps its slot in CARDS.
	 */
	private int selectedCard;
	private int selectedButton;
	/**
	 * During an exchange this holds the card leaving the dealer's hand, and exchangedCard holds
	 * the stock card that replaced it. Both stay highlighted for a human dealer until
	 * initSelectedCard clears them.
	 */
	private int exchangingCard;
	private int exchangedCard;
	/**
	 * Slot in CARDS where the exchange happens; selectCardForExchange scans the dealer's hand to
	 * choose it.
	 */
	private int exchangingCardPosition;
	private int selectedCardPosition;
	/**
	 * 1 while the go-alone button is toggled on, INT_NULL otherwise. accept() applies it by taking
	 * seat 2 out, and calculateSelectBidCounter clears it.
	 */
	private int selectedGoAlone;
	//trump
	// id pravej a lavej berly
	private int rightBower;
	/**
	 * Card id that counts as trump although its printed suit is the same-colour suit;
	 * getSuitAcceptTrumpSuit maps it to trumpSuit. It is INT_NULL before trump is fixed, so no
	 * card matches it then.
	 */
	private int leftBower;
	//kolko tímov?
	private int teams;              //=2; number of teams
	/**
	 * Four vertical slots computed once by initButtons. setButtons moves rectBtn[1..3] onto them
	 * according to how many buttons the mode needs.
	 */
	private int[] BUTTONS_Y;
	/**
	 * Button x when fully off screen to the right, at 9/8 of the screen width. Sliding animates
	 * rectBtn[i].x between this and rectBtnInX.
	 */
	private int rectBtnOutX;
	/**
	 * Button x when slid in: the screen width minus buttonsWidth, so only part of each button,
	 * which is 1.5 * buttonsWidth wide, lies on screen.
	 */
	private int rectBtnInX;
	/**
	 * Slid-in x of the rules button, with its image right-aligned to the screen edge.
	 */
	private int rectRulesScoringBtnInX;
	//active screen
	// Other
	private int mode;	        //0 while the game is played
	/**
	 * Dealer seat. initDealerAndLeader sets 2 and newRound advances it before the first deal, so
	 * the first round is dealt by seat 3 and led by seat 0.
	 */
	private int dealer;// kto miešal?
	//position of all used data
	private int trick;	            //current trick, 0 at the start of a round
	//ends
	private int endSite;
	//active cards -> 1 or unactive -> 0
	// ACTIVE CARDS ARRAY
	private byte[] ACTIVE_CARDS;
	// ACTIVE VALUE
	private byte ACTIVE = 1;
	// INACTIVE VALUE
	private byte INACTIVE = 0;
	/**
	 * Colour of the rules text scroller frame and thumb.
	 */
	private int DARK_PURPLE = 7881125;
	/**
	 * Count of whole 1,000,000 ms periods that updateTime moved out of `time`; addTime turns the
	 * pair back into seconds.
	 */
	private int pomTime;
	/**
	 * Controls icon x when hidden (the screen width) and when shown (screen width minus icon
	 * width); rectControls.x moves between them by `speed` per frame.
	 */
	private int controlsX2Out;
	private int controlsX2In;
	/**
	 * Icon top, chosen so the icon's centre sits half the controls-bar height above the screen
	 * bottom.
	 */
	private int controlsY;
	/**
	 * Round 0 is where the tutorial steps are triggered.
	 */
	private int round;	            //current round, -1 before a new game
	/**
	 * Frames left for showing the random end-of-round message; speedUp only shortens it once it
	 * has dropped below 95.
	 */
	private int endMessageCounter;
	/**
	 * Tutorial progress flags (firstPlay, firstSelectCard, firstSecondBidding, firstTrumpSuit): 0
	 * means not yet shown, 1 showing, 2 done. They are saved with the game, so a finished step is
	 * not triggered again after reloading.
	 */
	private int firstSelectCard;
	/**
	 * Each ...Counter field below holds the update() frames left before its step runs. The
	 * matching init...Counter method arms it and sets the is...Counting flag; calculate...Counter
	 * counts it down.
	 */
	private int newTrickCounter;
	private int newRoundCounter;
	private int newGameCounter;
	private int nextPlayerCounter;
	private int endOfTrickCounter;
	private int afterEndOfTrickCounter;
	private int afterEndOfRoundCounter;
	private int afterEndOfGameCounter;
	private int beforeTricksCounter;
	private int leadingCardCounter;
	private int endOfRoundCounter;
	private int exchangeCardCounter;
	private int afterExchangeCardCounter;
	private int selectBidCounter;
	private int afterBiddingCounter;
	private int startBiddingCounter;
	private int afterDealingCounter;
	private int startDealingCounter;
	private int tutorialCounter;
	// initial game step
	private int startingStep;    //0; step in initial game time (starting new round)
	/**
	 * Pixels per frame for the controls icon slide: WIDTH / 40, for example 6 on a 240-pixel
	 * screen.
	 */
	private int speed;
	/**
	 * Tutorial flag for the first trump choice. setTrumpSuit sets it to 1 in round 0,
	 * calculateSelectBidCounter then shows tutorial 9, and that step sets it to 2.
	 */
	private int firstTrumpSuit;
	// Tutorial
	private int firstSecondBidding;
	/**
	 * Tutorial flag for the very first bidding hint, checked in afterDealing.
	 */
	private int firstPlay;
	/**
	 * Frames to wait after everything has slid out before leaving. switchScreen sets it to 1, so
	 * the switch happens one frame later.
	 */
	private int quitCounter;
	/**
	 * Pending scroll of the rules text in pixels, positive towards the end. pointerDragged sets it
	 * and updateText spends it with decay.
	 */
	private int textShift;
	/**
	 * Pixels per frame of the name reveal animation: WIDTH / 24, for example 10 on a 240-pixel
	 * screen.
	 */
	private int step;
	/**
	 * Index into WIN_TEXTS or LOSE_TEXTS (which array depends on isLoser), or INT_NULL when no
	 * message is pending.
	 */
	private int endMessage;
	//bid
	private int bid;
	/**
	 * Width of three spaces in the purple font. A label wider than buttonsWidth minus this must
	 * wrap or widen the buttons.
	 */
	private int buttonsWidthSpace;
	// Buttons
	private int buttonsWidth;
	/**
	 * Vertical middle between the top hand (or its panel) and the human's cards, set in
	 * initPlayedCardsPositions; the played cards are laid out around it.
	 */
	private int centerY;
	// stred
	private int centerX;
	/**
	 * Team (0 or 1) of the seat that fixed trump, computed as actualPlayer % 2; addRoundPoints
	 * scores this team as makers.
	 */
	private int makers;
	/**
	 * Milliseconds accumulated by updateTime since initTime, wrapped at 1,000,000.
	 */
	private int time;
	//Timer
	private long lastTime;
	// počet odložených kariet
	private int stockCounter;
	/**
	 * Vertical centres for dialogs: dialogCenterY is the middle of the play area, and
	 * dialogCenterY2 sits just below the stock for the first bidding prompt.
	 */
	private int dialogCenterY2;
	private int dialogCenterY;
	/**
	 * Where to go once the slide-out finishes: 0 returns to the menu, 1 opens the profile.
	 */
	private int nextScreen;
	private String totalPointsText;
	private String confirmText;
	private String scoreSummaryText;
	/**
	 * Label per button slot, set by setButtonsText; slot 0 stays empty because the rules button is
	 * an image.
	 */
	private String buttonsText[];
	private String winTheGameText;
	private String newGameText;
	private String partnerText;
	private String rivalText;
	private String potentialTrumpText;
	private String acceptText;
	private String goAloneText;
	private String assistText;
	//Texts
	private String totalText;
	private String roundPointsText;
	private String orderItUpText;
	private String tutorialText1;
	private String tutorialText2;
	private String tutorialText3;
	private String tutorialText4;
	private String tutorialText5;
	private String tutorialText6;
	private String tutorialText7;
	private String tutorialText8;
	private String tutorialText9;
	/**
	 * Countdown flags. update() ticks every set flag in a fixed order, so more than one step can
	 * run in the same frame.
	 */
	boolean isStartDealingCounting;
	boolean isAfterDealingCounting;
	boolean isStartBiddingCounting;
	boolean isSelectBidCounting;
	boolean isAfterBiddingCounting;
	boolean isExchangeCardCounting;
	boolean isAfterExchangeCardCounting;
	boolean isBeforeTricksCounting;
	boolean isLeadingCardCounting;
	boolean isNextPlayerCounting;
	boolean isEndOfTrickCounting;
	boolean isAfterEndOfTrickCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isAfterEndOfGameCounting;
	boolean isEndOfRoundCounting;
	boolean isNewTrickCounting;
	boolean isNewRoundCounting;
	boolean isNewGameCounting;
	boolean isEndMessageCounting;
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isTutorial8Counting;
	boolean isTutorial9Counting;
	/**
	 * Set once a bid has been accepted; in the bidding modes paintButtons then shows three buttons
	 * instead of four.
	 */
	boolean isAfterAccepting;

	//Resources
	MainCanvas mainCanvas;

	// Fonts
	GFont fontPurple;
	GFont fontRed;
	GFont fontWhite;
	GFont fontWhiteBig;

	// Graphics
	Image imgBg;
	/**
	 * Background tiled to the full screen once in initGraphics, so paint draws a single image.
	 */
	Image imgBgNew;
	Image imgControlsBar;
	/**
	 * Controls bar tiled across the full screen width once in initGraphics.
	 */
	Image imgControlsBarNew;
	Image imgProfile;
	Image imgProfileSelected;
	Image imgCardBlueMedium;
	Image imgCardBlueSmall;
	Image imgStatusBar;
	Image imgCardShadowMedium;
	Image imgCardShadowSmall;
	Image imgDealer;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;

	// SPRITY KARIET
	Sprite sprCardsMedium;
	Sprite sprCardsSmall;
	Sprite sprCardbacksMedium;
	Sprite sprCardbacksSmall;
	// SPRITA SYMBOLOV KARIET (colors)
	Sprite sprCardSuits;
	Sprite sprCardSuitsSelected;
	Sprite sprStatusBarWindow;
	Sprite sprCircles;
	Sprite sprIcons;

	Sprite sprBtn;
	Sprite sprBtnSelected;
	Sprite sprBtnInactive;
	Sprite sprBtnInactiveSelected;

	/**
	 * Created in initStatusBar with the game number 3, the same number passed to every Scoring
	 * call; it is painted with xpTotal and rank.
	 */
	StatusBar statusBar;
	/**
	 * Bookkeeping for experience, rank, play time and used jokers; every call passes the same game
	 * number 3.
	 */
	Scoring scoring;

	/**
	 * Localised end-of-round messages; selectEndMessage picks a random index into them.
	 */
	String[] WIN_TEXTS;
	String[] LOSE_TEXTS;

	/**
	 * Slot 0 is the rules button and slots 1 to 3 are the game buttons. Their x changes while
	 * sliding, and setButtons reassigns their y.
	 */
	private Rectangle[] rectBtn;

	/**
	 * Tap area of the profile button at the top right. It acts on release, unlike the game
	 * buttons.
	 */
	private Rectangle rectProfileBtn;
	/**
	 * Stock position, which is also the horizontal anchor for the first bidding dialog in
	 * prepareText.
	 */
	private Rectangle rectStock;
	private Rectangle rectControls;
	/**
	 * Text area of the end message, rebuilt by openEndMessage to fit the wrapped text.
	 */
	private Rectangle rectEndMessage;
	/**
	 * Text area of the current tutorial or bidding prompt, rebuilt by prepareTutorialText and
	 * prepareText.
	 */
	private Rectangle rectPreparedText;
	private Rectangle rectPreparedTextRulesScoring;

	/**
	 * Shared painter for slots 1 to 3. Its last argument picks the look: 0 normal, 1 selected, 2
	 * inactive, 3 inactive and selected, as used in paintButtons.
	 */
	Button btn;

	private PreparedText preparedText;
	private PreparedText preparedTextEndMessage;
	private PreparedText preparedTextRulesScoring;

	/**
	 * Game dialog reused for every message; setDialog or a prepare method resizes it before each
	 * openDialog.
	 */
	Dialog dialog;
	/**
	 * Separate scrollable dialog for the rules text, toggled by rulesScoring.
	 */
	Dialog rulesScoringDialog;

	private String rulesScoringText;

	private String takesTrickText;
	private String playerText;
	private String tricksText;

	private String passText;
	private String passedText;
	private String makersText;
	private String ordersItUpText;
	private String defendersText;
	private String dealerText;
	private String chooseTrumpSuitText;
	private String assistsText;
	private String acceptsText;
	private String newHandText;
	private String exchangeText;
	private String exchangesCardText;
	private String goesAloneText;
	private String loserText;
	private String winnerText;

	/**
	 * Width of the rules scroller: 5/240 of the screen width and at least 3 pixels.
	 */
	private int scrollerWidth;

	//booleans
	boolean isSlidingAllIn;
	/**
	 * Opening slide of the controls icon. While it is true, update() runs no countdown and
	 * initSlidingOut is ignored.
	 */
	boolean isSlidingAllOut;
	/**
	 * Leaving the screen: the controls and buttons slide out, then pause() or profile() runs.
	 */
	boolean isSlidingIn;
	boolean isSlidingOut;
	/**
	 * A press is in progress. pointerPressed ignores further presses until pointerReleased clears
	 * it, and pointerDragged clears it when the finger leaves the pressed button.
	 */
	boolean isPressed;
	boolean isPressedProfile;
	boolean isLoading;
	/**
	 * Set during paint so that update() does not request another repaint while one is running.
	 */
	boolean isPainting;
	/**
	 * Whether the human team counts as losing: it had the worst round score in evaluateScore, or
	 * it did not win in addGamesWon. It picks LOSE_TEXTS and the lose sound.
	 */
	boolean isLoser;
	/**
	 * The rules view is open. Taps then reach only the rules button, and the button slides leave
	 * slot 0 in place.
	 */
	boolean isRulesScoring;

	/**
	 * Only screen-size values are set here; images, fonts and game state are loaded in beforeShow.
	 */
	public ScreenEuchre(MainCanvas pMainCanvas)
	{
		mainCanvas = pMainCanvas;
		// Dialogs with shiftX > 0 move left by this amount: 1/8 of the width in portrait, nothing
		// in landscape.
		mainShiftX = MainCanvas.WIDTH >> 3;
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT)
		{
			mainShiftX = 0;
		}
		speed = MainCanvas.WIDTH / 40;
		season = 0;
		textShift = 0;
		step = MainCanvas.WIDTH / 24;
		winnerText = "";
		loserText = "";

		// The first frames slide the controls icon in, and countdowns wait until it arrives.
		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isPainting = false;
	}

	/**
	 * Called once per frame. Each countdown counts frames, while wall-clock play time is tracked
	 * separately by updateTime.
	 */
	public void update(long lastRunLength)
	{
		// The rules dialog animates only while opening or closing; scroll inertia is applied only
		// once it is fully open.
		if (rulesScoringDialog != null && rulesScoringDialog.isActive)
		{
			if (rulesScoringDialog.isOpening || rulesScoringDialog.isClosing)
			{
				rulesScoringDialog.update();
			}
			if (rulesScoringDialog.isOpened)
			{
				updateText();
			}
		}
		if (dialog != null && dialog.isActive)
		{
			if (dialog.isOpening || dialog.isClosing)
				dialog.update();
		}
		// Slides take priority. While any slide runs no countdown ticks, so the game waits for the
		// buttons to finish moving.
		if (isSlidingAllIn)
		{
			calculateSlidingAllIn();
		} else if (isSlidingAllOut)
		{
			calculateSlidingAllOut();
		} else if (isSlidingIn)
		{
			calculateSlidingIn();
		} else if (isSlidingOut)
		{
			calculateSlidingOut();
		} else
		{
			// Several flags can be set at once and are ticked in this fixed order. A step started
			// early in the list can arm a counter that is then ticked further down in the same
			// frame.
			if (isStartDealingCounting)
			{
				calculateStartDealingCounter();
			}
			if (isAfterDealingCounting)
			{
				calculateAfterDealingCounter();
			}
			if (isStartBiddingCounting)
			{
				calculateStartBiddingCounter();
			}
			if (isSelectBidCounting)
			{
				calculateSelectBidCounter();
			}
			if (isAfterBiddingCounting)
			{
				calculateAfterBiddingCounter();
			}
			if (isExchangeCardCounting)
			{
				calculateExchangeCardCounter();
			}
			if (isAfterExchangeCardCounting)
			{
				calculateAfterExchangeCardCounter();
			}
			if (isBeforeTricksCounting)
			{
				calculateBeforeTricksCounter();
			}
			if (isLeadingCardCounting)
			{
				calculateLeadingCardCounter();
			}
			if (isNextPlayerCounting)
			{
				calculateNextPlayerCounter();
			}
			if (isEndOfTrickCounting)
			{
				calculateEndOfTrickCounter();
			}
			if (isAfterEndOfTrickCounting)
			{
				calculateAfterEndOfTrickCounter();
			}
			if (isAfterEndOfRoundCounting)
			{
				calculateAfterEndOfRoundCounter();
			}
			if (isAfterEndOfGameCounting)
			{
				calculateAfterEndOfGameCounter();
			}
			if (isEndOfRoundCounting)
			{
				calculateEndOfRoundCounter();
			}
			if (isNewTrickCounting)
			{
				calculateNewTrickCounter();
			}
			if (isNewRoundCounting)
			{
				calculateNewRoundCounter();
			}
			if (isNewGameCounting)
			{
				calculateNewGameCounter();
			}
			if (isEndMessageCounting)
			{
				calculateEndMessageCounter();
			}

			// All nine tutorial steps share tutorialCounter, so one countdown serves whichever
			// step is active.
			if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting || isTutorial5Counting || isTutorial6Counting || isTutorial7Counting || isTutorial8Counting || isTutorial9Counting)
			{
				calculateTutorialCounter();
			}
		}
		// These run every frame, also during slides.
		updateAnimation();
		updateTime();
		Particles.update();
		// The repaint request is skipped while paint is still running.
		if (!isPainting)
			mainCanvas.repaint();
	}

	/**
	 * Restarts the name reveal: animX goes back to 0 and the window to half the screen width.
	 */
	public void initAnimation()
	{
		animStep = 0;
		animX = 0;
		animWidth = MainCanvas.WIDTH >> 1;
		animCounter = 0;
	}

	/**
	 * Phase 0 moves animX by step until it reaches a quarter of the width, then restarts the
	 * window at zero width. Phase 1 grows animWidth by step up to a quarter of the width, and
	 * phase 2 waits. Only phases 1 and 2 count frames; after 30 counted frames initAnimation
	 * restarts the cycle. With step 10 on a 240-pixel screen, phase 0 and phase 1 each take 7
	 * frames.
	 */
	public void updateAnimation()
	{
		switch (animStep)
		{
		case 0:
			if (animX < MainCanvas.WIDTH >> 2)
			{
				animX += step;
				// Phase 0 returns before the frame counter, so it does not use up the 30-frame
				// cycle.
				return;
			}
			animStep = 1;
			animX = 0;
			animWidth = 0;
			return;
		case 1:
			if (animWidth < MainCanvas.WIDTH >> 2)
			{
				animWidth += step;
				break;
			}
			animStep = 2;
			break;
		default:
			break;
		}
		animCounter++;
		if (animCounter == 30)
			initAnimation();
	}

	/**
	 * Applies the pending drag scroll with inertia: each frame the remaining shift is cut by a
	 * third. A shift of 30 applies 30, 20, 14, 10, 7, 5 and 4, then stops because 3 is below 4.
	 */
	private void updateText()
	{

		// Upward scroll. The offset may go negative here; it is reset to 0 at the end.
		if (textShift < 0)
		{
			preparedTextRulesScoring.setTextOffsetY(preparedTextRulesScoring.getTextOffsetY() + textShift);
			textShift -= textShift / 3;
			if (textShift > -4)
				textShift = 0;
		}
		if (textShift > 0)
		{
			int y = preparedTextRulesScoring.getTextOffsetY() + textShift;
			// Largest offset is the text height minus the visible height, or 0 when the text fits.
			int bottom = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
			if (bottom < 0)
				bottom = 0;
			if (y > bottom)
				y = bottom;
			preparedTextRulesScoring.setTextOffsetY(y);
			textShift -= textShift / 3;
			if (textShift < 4)
				textShift = 0;
		}
		// The text is never left scrolled above its start, and this also stops the inertia.
		if (preparedTextRulesScoring.getTextOffsetY() < 0)
		{
			textShift = 0;
			preparedTextRulesScoring.setTextOffsetY(0);
		}
	}

	/**
	 * Layers are drawn from back to front: background, status bar, controls, cards, score panels,
	 * dealer chip, trump icon, buttons, profile button, particles, and both dialogs on top.
	 */
	public void paint(Graphics g)
	{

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

	public void paintBg(Graphics g)
	{
		// background
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		// The tiled background covers the whole screen, so no separate clear is needed.
		g.drawImage(imgBgNew, 0, 0, 0);

		// controlsBar
		g.drawImage(imgControlsBarNew, 0, MainCanvas.HEIGHT, Graphics.LEFT | Graphics.VCENTER);
	}

	/**
	 * Frame 4 of the icon sprite is the controls icon; rectControls.x slides it in and out.
	 */
	public void paintControlsBar(Graphics g)
	{
		sprIcons.setFrame(4);
		sprIcons.setPosition(rectControls.x, rectControls.y);
		sprIcons.paint(g);
	}

	/**
	 * Nothing is drawn before startDealing sets startingStep to 1.
	 */
	public void paintCards(Graphics g)
	{
		if (startingStep > 0)
		{
			int shadowShiftX;
			int shadowShiftY;

			// Cards in stock
			if (stockCounter > 0)
				switch (mode)
				{
				// The top stock card shows face up only in modes 1 and 3. In modes 2 and 4 the
				// stack is face down, and from mode 5 on the stock is not drawn at all.
				case MODE_FIRST_BIDDING:
				case MODE_EXCHANGE:

					g.drawImage(imgCardShadowMedium, rectStock.x + shadowShiftMediumX, rectStock.y + shadowShiftMediumY, Graphics.LEFT | Graphics.TOP);
					// Each further card is shifted up and left by i/128 of the card size, so a
					// 64-pixel card moves by 0, 0, 1 and 1 pixels over four cards.
					for (int i = 0; i < stockCounter; i++)
					{
						// once revealed, only the top card of the stock is shown face up
						if (startingStep > 1 && !(startingStep > 1 && i < stockCounter - 1))
						{
							sprCardsMedium.setFrame(STOCK[i]);
							sprCardsMedium.setPosition(rectStock.x - (sprCardbacksMedium.getWidth() * i >> 7), rectStock.y - (sprCardbacksMedium.getHeight() * i >> 7));
							sprCardsMedium.paint(g);
						} else
						{
							sprCardbacksMedium.setFrame(season);
							sprCardbacksMedium.setPosition(rectStock.x - (sprCardbacksMedium.getWidth() * i >> 7), rectStock.y - (sprCardbacksMedium.getHeight() * i >> 7));
							sprCardbacksMedium.paint(g);
						}
					}
					break;
				case MODE_SECOND_BIDDING:
				case MODE_AFTER_EXCHANGE:
					g.drawImage(imgCardShadowMedium, rectStock.x + shadowShiftMediumX, rectStock.y + shadowShiftMediumY, Graphics.LEFT | Graphics.TOP);
					for (int i = 0; i < stockCounter; i++)
					{
						sprCardbacksMedium.setFrame(season);
						sprCardbacksMedium.setPosition(rectStock.x - (sprCardbacksMedium.getWidth() * i >> 7), rectStock.y - (sprCardbacksMedium.getHeight() * i >> 7));
						sprCardbacksMedium.paint(g);
					}
					break;
				}

			// played cards
			for (int i = players - 1; i >= 0; i--)
			{
				if (PLAYED_CARDS[i] != INT_NULL)
				{
					g.drawImage(imgCardShadowMedium, rectPlayedCards[i].x + shadowShiftMediumX, rectPlayedCards[i].y + shadowShiftMediumY, Graphics.LEFT | Graphics.TOP);
				}
			}
			for (int i = players - 1; i >= 0; i--)
			{
				if (PLAYED_CARDS[i] != INT_NULL)
				{
					sprCardsMedium.setFrame(PLAYED_CARDS[i]);
					sprCardsMedium.setPosition(rectPlayedCards[i].x, rectPlayedCards[i].y);
					sprCardsMedium.paint(g);
				}
			}

			// small cards of actual player / selected card
			for (int i = 0; i < maxCardsCount; i++)
			{
				if (ACTIVE_CARDS[i] == ACTIVE)
				{
					boolean isCardSelected = false;
					boolean isSelectCardAgain = false;
					switch (mode)
					{
					// In bidding and exchange a card highlight is shown only for a human dealer,
					// since only the dealer exchanges.
					case MODE_FIRST_BIDDING:
					case MODE_SECOND_BIDDING:
					case MODE_EXCHANGE:
						if (dealer == 0)
						{
							if (isWaitingForPlayer && selectedCard != INT_NULL && selectedCard == CARDS[i])
							{
								isCardSelected = true;
								isSelectCardAgain = true;
							}
							if (exchangingCard != INT_NULL && exchangingCard == CARDS[i])
							{
								isCardSelected = true;
								isSelectCardAgain = true;
							}
							if (exchangedCard != INT_NULL && exchangedCard == CARDS[i])
							{
								isCardSelected = true;
								isSelectCardAgain = true;
							}
						}
						break;
					case MODE_TRICKS:
						if (isWaitingForPlayer && selectedCard != INT_NULL && selectedCard == CARDS[i])
						{
							isCardSelected = true;
							isSelectCardAgain = true;
						}
						break;
					}
					sprCardsSmall.setFrame(CARDS[i]);
					if (isCardSelected)
					{
						shadowShiftX = rectCards[i].x + shadowShiftSmallX;
						shadowShiftY = rectCards[i].y + shadowShiftSmallY - (rectCards[i].height >> 2);
						g.drawImage(imgCardShadowSmall, shadowShiftX, shadowShiftY, Graphics.LEFT | Graphics.TOP);
						sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y - (rectCards[i].height >> 2));
						sprCardsSmall.paint(g);
						if (isSelectCardAgain)
						{
							int pomX = rectCards[i].getCenterX() - (imgCardBlueSmall.getWidth() >> 1);
							int pomY = rectCards[i].getCenterY() - (imgCardBlueSmall.getHeight() >> 1) - (rectCards[i].height >> 2);
							g.drawImage(imgCardBlueSmall, pomX, pomY, Graphics.LEFT | Graphics.TOP);
						}
					} else
					{
						g.drawImage(imgCardShadowSmall, rectCards[i].x + shadowShiftSmallX, rectCards[i].y + shadowShiftSmallY, Graphics.LEFT | Graphics.TOP);
						sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y);
						sprCardsSmall.paint(g);
					}
				}
			}

			// small cardbacks
			for (int j = 1; j < players; j++)
			{
				if (PLAYING_PLAYERS[j] != INT_NULL)
				{
					for (int i = j * maxCardsCount; i < maxCardsCount * j + maxCardsCount; i++)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							g.drawImage(imgCardShadowSmall, rectCards[i].x + shadowShiftSmallX, rectCards[i].y + shadowShiftSmallY, Graphics.LEFT | Graphics.TOP);
							sprCardbacksSmall.setFrame(season);
							sprCardbacksSmall.setPosition(rectCards[i].x, rectCards[i].y);
							sprCardbacksSmall.paint(g);
						}

					}
				}
			}
		}
	}

	/**
	 * Paints the human's wide panel (name, five trick circles, total) and a smaller panel for each
	 * other seat. The circles show the team's TAKEN count: a filled frame per taken trick and
	 * frame 1 for the rest of the five. Seats 1 and 3 share team 1's count and total, and seat 2
	 * shows team 0's.
	 */
	public void paintScoreInfos(Graphics g) {
		int shiftY = 0;
		// Small pixel correction for the 12-pixel font.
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
		// While the human is to act in bidding or play, or deals in mode 3, the name is clipped to
		// the animation window so that updateAnimation reveals it step by step.
		if ((actualPlayer == 0 && (mode == 1 || mode == 2 || mode == 5)) || (mode == 3 && dealer == 0)) {
			g.setClip(rectScoreInfos[0].x + animX, 0, rectScoreInfos[0].x + animWidth, MainCanvas.HEIGHT);
		}
		fontPurple.drawString(g, playerText.toCharArray(), x, rectScoreInfos[0].getCenterY() - (fontHeight >> 1) + shiftY,
				80);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		int circleWidth = sprCircles.getWidth();
		int circleHeight = sprCircles.getHeight();
		// The gap between circles is an eighth of the width the five circles leave free in a small
		// panel, and spacePomX centres the row. For a 90-pixel panel and 12-pixel circles, spaceX
		// = (90 - 2 - 60) / 8 = 3 and spacePomX = (88 - 60 - 12) / 2 = 8.
		int spaceX = (rectScoreInfos[1].width - 2 - circleWidth * 5) / 8;
		int spacePomX = (rectScoreInfos[1].width - 2 - circleWidth * 5 - spaceX * 4) >> 1;
		int y = rectScoreInfos[0].getCenterY() - (circleHeight >> 1);
		int x1 = rectX + (spacePomX << 1);
		int count = 0;
		// Trick counts are shown only once dealing has begun.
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
		// The total text starts after the circle row, but never past three quarters of the width.
		x = x1 + circleWidth * 5 + spaceX * 10 + (spacePomX << 1);
		if (x > MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2)) {
			x = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
		}
		y = rectScoreInfos[0].getCenterY() - (fontHeight >> 1) + shiftY;
		fontWhite.drawString(g, (totalText + ": " + TOTAL_SCORE[0]).toCharArray(), x, y, 20);
		String name = "";
		// Seats 1 and 3 are rivals and seat 2 is the partner. The partner's panel and the rivals'
		// panels use different colours, each switching to a second colour while that seat sits
		// out.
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
			// i % 2 maps seats to teams: seats 1 and 3 to team 1, seat 2 to team 0.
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
			// 240 / HEIGHT is integer division: it is 1 for heights 121 to 240 and 0 above, so on
			// short screens the total moves up one more pixel.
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

	/**
	 * Places the dealer chip on the top edge of the dealer's panel: at the left corner for seats 0
	 * and 1, the right corner for seats 2 and 3. It overlaps the panel by 1/8 of the chip height
	 * for seat 0 and by 1/4 otherwise.
	 */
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

	/**
	 * Shows the trump suit icon at the top left once the top stock card is revealed and trump is
	 * fixed; the sprite frame equals the suit number.
	 */
	public void paintTrumpSuit(Graphics g) {
		if (startingStep > 1 && trumpSuit != INT_NULL) {
			sprCardSuits.setFrame(trumpSuit);
			sprCardSuits.setPosition(sprCardSuits.getWidth() >> 2, statusBarHeight + (sprCardSuits.getHeight() >> 3));
			sprCardSuits.paint(g);
		}
	}

	/**
	 * Finds the space at which a label is split into two lines. It starts at the last space and,
	 * while the part before it is still wider than the usable width, steps back to the previous
	 * space, at most three times. If "Order it up" is too wide but "Order it" fits, "Order it up
	 * now" splits into "Order it" and "up now". The label must contain a space; paintButtons only
	 * calls this when it does.
	 */
	public int getIndex(String s) {
		int width = buttonsWidth - buttonsWidthSpace;
		int index = s.lastIndexOf(32);
		String pomS = s.substring(0, index);
		if (fontWhite.stringWidth(pomS.toCharArray()) > width && pomS.lastIndexOf(32) >= 0) {
			index = pomS.lastIndexOf(32);
			pomS = pomS.substring(0, index);
			if (fontWhite.stringWidth(pomS.toCharArray()) > width && pomS.lastIndexOf(32) >= 0) {
				index = pomS.lastIndexOf(32);
				pomS = pomS.substring(0, index);
				if (fontWhite.stringWidth(pomS.toCharArray()) > width && pomS.lastIndexOf(32) >= 0) {
					index = pomS.lastIndexOf(32);
				}
			}
		}
		return index;
	}

	/**
	 * Drawn highlighted when slot 0 is the selected button and either the human is not on turn or
	 * a non-profile press is held.
	 */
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

	/**
	 * Draws the game buttons for the current mode. buttonsCount includes slot 0, so bidding shows
	 * three game buttons before an acceptance and two after. Labels too wide for a button are
	 * split at getIndex. If a single word or a split half still does not fit, every button moves
	 * left by the extra width.
	 */
	public void paintButtons(Graphics g) {
		// Nothing is drawn while both the rules button and the first game button are fully off
		// screen.
		if (rectBtn[0].x > MainCanvas.WIDTH && rectBtn[1].x > MainCanvas.WIDTH) {
			return;
		}
		// Buttons appear only from startingStep 3, which startBidding sets.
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
			// Slot 0 is an image button without text, so measuring starts at slot 1.
			if (fontRed.stringWidth(buttonsText[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
				int pomWidth;
				// A single word cannot wrap, so its width plus three quarters of the side margin
				// becomes the candidate button width.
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
			// All buttons share one shift so that their left edges stay aligned.
			if (isWide) {
				x -= width - buttonsWidth;
			}
			boolean active = true;
			switch (mode) {
			case 1:
			case 2:
				// Pass is shown inactive while go alone is toggled, matching the bad-move sound in
				// the pointer handlers.
				if (!isAfterAccepting && selectedGoAlone != INT_NULL && i == 2) {
					active = false;
				}
				break;
			case 3:
			case 4:
				// Exchange stays inactive until the human has picked a card.
				if (i == 1 && selectedCard == INT_NULL) {
					active = false;
				}
				break;
			case 5:
				// Confirm stays inactive until a card is picked on the human's turn.
				if (isWaitingForPlayer && i == 1 && selectedCard == INT_NULL) {
					active = false;
				}
				break;
			default:
				break;
			}
			boolean isSelected = false;
			// A button is highlighted when it is the selected slot and either no turn is pending
			// or a press is held on it.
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
			// A toggled go-alone button draws its label in the purple font: in slot 3 before an
			// acceptance, in slot 2 after.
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
				// Two-line labels sit a quarter of the button height above and below the button's
				// centre.
				y1 = rectBtn[i].getCenterY() - (rectBtn[i].height >> 2) - (fontHeight >> 1) + 1;
				y2 = rectBtn[i].getCenterY() + (rectBtn[i].height >> 2) - (fontHeight >> 1) - 1;
				// With the 9-pixel font on buttons shorter than 18 pixels, the two lines move one
				// pixel further apart.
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

	/**
	 * The pressed image shows only while a press that started on the profile button is held.
	 */
	public void paintProfileButton(Graphics g) {
		int x = rectProfileBtn.x;
		int y = rectProfileBtn.y;
		if (isPressed && isPressedProfile) {
			g.drawImage(imgProfileSelected, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(imgProfile, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}


	/**
	 * Draws the text inside the game dialog, chosen by mode. Tutorial texts take priority.
	 * Otherwise bidding shows who accepts, assists or orders up (or who passed), trick play shows
	 * who took the trick, mode 7 shows the round summary or end message, and mode 8 the game
	 * result.
	 */
	public void paintDialog(Graphics g) {
		if (dialog != null && dialog.isActive) {
			dialog.paint(g);
			String playersName = "";
			switch (mode) {
			case 1:
				// Tutorial steps 1 to 5 and 9 appear during the first bidding.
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
					// Trump is fixed, so the dialog announces the acceptance made by actualPlayer.
					if (trumpSuit != INT_NULL) {
						int initalY;
						int[] takesTrickTextY;
						// a third line is needed when the partner sits out (going alone)
						if (PLAYING_PLAYERS[(actualPlayer + 2) % players] == INT_NULL) {
							// Array elements are evaluated left to right, so each assignment to
							// initalY builds on the previous one. With a 12-pixel font and centre
							// c the three lines are at c - 21, c - 9 and c + 9; the two-line form
							// uses c - 12 and c.
							takesTrickTextY = new int[] {
									initalY = dialog.getCenterY()
									- (this.fontHeight << 1)
									+ (this.fontHeight >> 2), initalY += this.fontHeight,
									initalY += this.fontHeight + (this.fontHeight >> 1) };
						} else {
							takesTrickTextY = new int[] {
									initalY = dialog.getCenterY() - this.fontHeight, initalY += this.fontHeight };
						}
						// When the human is on turn after another seat accepted, the dialog asks
						// for confirmation instead of naming a bidder.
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
							// The wording depends on the bidder's relation to the dealer: the
							// dealer accepts, the dealer's partner assists, and any other seat
							// orders it up.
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
						// No trump yet: the human on turn sees the prompt, and any other seat is
						// shown as having passed.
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
							// The selection frame is drawn before the icon, so the icon stays on
							// top.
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
					// Computer seats 1 to 3 only; seat 0 was handled above.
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
				// The exchange dialog names the dealer and the exchange; the tutorial 6 and 9
				// texts replace it while they are shown.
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
					// For the language code "es" the message starts with an extra leading
					// character.
					winnerMessage += Resources.langCode == "es" ? "" + (char)161 + "" : "";
					winnerMessage += winnerText + " " + takesTrickText;
					this.fontWhite.drawString(g, winnerMessage.toCharArray(),
							dialog.getCenterX(), dialog.getCenterY() - this.fontHeight, 80);
					// Seats 0 and 2, the even seats, form the human team.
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
				// Round summary: two blocks of four lines, above and below the centre, one per
				// team. Each block is labelled makers or defenders by comparing makers with that
				// team.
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
					// Once an end message is chosen or its countdown runs, that text replaces the
					// summary.
					preparedTextEndMessage.drawText(g, rectEndMessage, 80);
				}
				break;
			case 8:
				// endSite 0 shows both team totals first; endSite 1 then shows the winning team's
				// line.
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

	/**
	 * Redraws the rules button above the game layer, then the dialog, the wrapped text and, when
	 * the text is taller than its area, the scroller.
	 */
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

			// The scroller is drawn only when there is something to scroll.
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
		// Stroke width scales from a 240-pixel base, so a 480-pixel screen gets 2.
		int strokeWidth = 1 * MainCanvas.WIDTH / 240;
		if (strokeWidth < 1) {
			strokeWidth = 1;
		}
		// Subtraction binds tighter than >>, so x moves by half of what is left between the text's
		// right side and the screen edge, less half a stroke.
		x += (MainCanvas.WIDTH - (rectPreparedTextRulesScoring.x + x) >> 1)
				- (strokeWidth >> 1);
		y += strokeWidth;

		int scrollWidth = scrollerWidth;
		int scrollHeight = rectPreparedTextRulesScoring.height
				- (strokeWidth << 1);
		g.setColor(DARK_PURPLE);
		// The thumb is half the track height minus one stroke.
		int scrollerHeight = (scrollHeight >> 1) - strokeWidth;

		for (int i = 0; i < strokeWidth; i++) {
			g.drawRect(x + i, y + i, scrollWidth - (i << 1) - 1, scrollHeight
					- (i << 1) - 1);
		}

		int heightDiff = preparedTextRulesScoring.getTextHeight()
				- rectPreparedTextRulesScoring.height;

		if (heightDiff > 0) {

			int heightPos = preparedTextRulesScoring.getTextOffsetY();
			// A negative offset left by inertia is treated as 0.
			if (heightPos < 0) {
				heightPos = 0;
			}
			// Thumb travel is proportional to the scroll offset. A 198-pixel track with a 98-pixel
			// thumb and stroke 1 leaves 98 pixels of travel, so an offset of 50 out of 100 puts
			// the thumb 49 pixels down.
			int scrollPos = (scrollHeight - scrollerHeight - (strokeWidth << 1))
					* heightPos / heightDiff;

			g.fillRect(x, y + strokeWidth + scrollPos, scrollWidth,
					scrollerHeight);
		}
	}

	/**
	 * Clears every card and go-alone selection of the human. It is called at each new turn so that
	 * no stale highlight remains.
	 */
	public void initSelectedCard() {
		selectedCard = INT_NULL;
		selectedCardPosition = INT_NULL;
		exchangingCard = INT_NULL;
		exchangingCardPosition = INT_NULL;
		exchangedCard = INT_NULL;
		selectedGoAlone = INT_NULL;
	}

	/**
	 * In modes 7 and 8 `winner` is a team index; otherwise it is a seat index from
	 * getWinnerOfTrick.
	 */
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

	/**
	 * `loser` is always a team index, set in endOfGame.
	 */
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
	
	/**
	 * Saves first so the game can be resumed, then hands control to the menu screen.
	 */
	public void pause() {
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas,
				9, 3, 0));

	}


    /**
     * Called when the screen is tapped while no human decision is pending. It closes any open
     * dialog and cuts the running countdown to a few frames, so the next step follows almost at
     * once.
     */
    public void speedUp() {
        if (isSelectBidCounting) {
            closeDialog();
            if (selectBidCounter > 5) {
                selectBidCounter = 5;
            }
        }
        if (isExchangeCardCounting) {
            // The exchange dialog only exists for a computer dealer.
            if (dealer != 0) {
                closeDialog();
            }
            if (exchangeCardCounter > 10) {
                exchangeCardCounter = 10;
            }
        }
        if (isAfterExchangeCardCounting && afterExchangeCardCounter > 5) {
            afterExchangeCardCounter = 5;
        }
        if (isNewTrickCounting) {
            closeDialog();
            // A new trick is hurried only when the human leads it.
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
            if (endOfRoundCounter > 5) {
                endOfRoundCounter = 5;
            }
        }
        if (isAfterEndOfTrickCounting) {
            closeDialog();
            if (afterEndOfTrickCounter > 5) {
                afterEndOfTrickCounter = 5;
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
        // The end message cannot be hurried until its counter, which starts at 100, has dropped
        // below 95.
        if (isEndMessageCounting && endMessageCounter < 95) {
            closeDialog();
            if (endMessageCounter > 5) {
                endMessageCounter = 5;
            }
        }
        if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting
                || isTutorial5Counting || isTutorial6Counting || isTutorial7Counting || isTutorial8Counting
                || isTutorial9Counting) {
            closeDialog();
            if (tutorialCounter > 5) {
                tutorialCounter = 5;
            }
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        // Key code -7 leaves for the menu through the same slide-out as the controls icon.
        if (keyCode == -7) {
            playSoundControls();
            switchScreen(0);
        }
    }

    /**
     * Toggles only the request. It takes effect in accept(), or calculateSelectBidCounter drops it
     * after the bid.
     */
    public void goAlone() {
        if (selectedGoAlone == INT_NULL) {
            selectedGoAlone = 1;
        } else {
            selectedGoAlone = INT_NULL;
        }
    }

    /**
     * The human accepts the bid. A toggled go alone first takes the partner (seat 2) out. In the
     * first bidding trump becomes the suit of the top stock card; in the second, the suit picked
     * from CARD_SUITS. If another seat already fixed trump, only the confirmation is recorded. The
     * announcement countdown follows.
     */
    public void accept() {
        if (selectedGoAlone != INT_NULL && PLAYING_PLAYERS[2] != INT_NULL) {
            PLAYING_PLAYERS[2] = INT_NULL;
        }
        switch (mode) {
        case 1: {
            if (trumpSuit == INT_NULL) {
                // STOCK[stockCounter - 1] is the top card, the one shown face up.
                trumpSuit = getSuit(STOCK[stockCounter-1]);
                setTrumpSuit();
            }
            break;
        }
        case 2: {
            // Closes the suit-choice dialog before the announcement dialog opens.
            closeDialog();
            if (trumpSuit == INT_NULL) {
                trumpSuit = CARD_SUITS[selectedSuit];
                setTrumpSuit();
            }
            break;
        }
        }
        initSelectBidCounter();
    }

    /**
     * Fixes trump for actualPlayer: records the accepting seat and its team as makers, sets both
     * bower ids and builds CARDS_ORDER_TRUMP_SUIT. For trump 2 the order is 34, 35, 37, 38, 26,
     * 49, 36, so leftBower 49 and rightBower 36 rank highest.
     */
    public void setTrumpSuit() {
        acceptingPlayer = actualPlayer;
        makers = actualPlayer % 2;
        CARDS_ORDER_TRUMP_SUIT = new byte[TRUMP_SUIT_ORDER.length];
        switch (trumpSuit) {
        case 0: {
            rightBower = 10;
            leftBower = 23;
            for (int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++) {
                // Entry 5 comes from the same-colour suit; that entry is the left bower.
                if (i != 5) CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_SPADES[TRUMP_SUIT_ORDER[i]];
                else CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_CLUBS[TRUMP_SUIT_ORDER[i]];
            }
            break;
        }
        case 1: {
            rightBower = 23;
            leftBower = 10;
            for (int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++) {
                if (i != 5) CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_CLUBS[TRUMP_SUIT_ORDER[i]];
                else CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_SPADES[TRUMP_SUIT_ORDER[i]];
            }
            break;
        }
        case 2: {
            rightBower = 36;
            leftBower = 49;
            for (int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++) {
                if (i != 5) CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_HEARTS[TRUMP_SUIT_ORDER[i]];
                else CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_DIAMONDS[TRUMP_SUIT_ORDER[i]];
            }
            break;
        }
        case 3: {
            rightBower = 49;
            leftBower = 36;
            for (int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++) {
                if (i != 5) CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_DIAMONDS[TRUMP_SUIT_ORDER[i]];
                else CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_HEARTS[TRUMP_SUIT_ORDER[i]];
            }
            break;
        }
        }
        // Hands are re-sorted so that trumps and bowers move to the right end.
        orderCards();
        // Arms the trump tutorial the first time trump is fixed in round 0.
        if (round == 0 && firstTrumpSuit == 0) {
            firstTrumpSuit = 1;
        }
    }

    /**
     * The human passes. The same announcement countdown shows the pass and then moves on to the
     * next seat.
     */
    public void pass() {
        closeDialog();
        initSelectBidCounter();
    }

    /**
     * The order of checks matters. The controls icon and profile button work at any time, an open
     * rules view swallows all other taps, taps during a slide-out are ignored, and only a pending
     * turn routes taps to the mode handler.
     */
    @Override
    public void pointerPressed(int x, int y) {
        // Only one press at a time, and nothing while leaving the screen.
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
        // While the rules view is open, only its button (slot 0) responds, closing the view.
        if (isRulesScoring) {
            if (rectBtn[0].contains(x, y)) {
                playSoundConfirm();
                rulesScoring();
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
            case 1: {
                pointerPressedModeFirstBidding(x, y);
                break;
            }
            case 2: {
                pointerPressedModeSecondBidding(x, y);
                break;
            }
            case 3: {
                pointerPressedModeExchangeCard(x, y);
                break;
            }
            case 5: {
                pointerPressedModeTricks(x, y);
                break;
            }
            case 7: {
                pointerPressedModeEndOfRound(x, y);
                break;
            }
            case 8: {
                pointerPressedModeEndOfGame(x, y);
                break;
            }
            }
        } else {
            // No decision is pending, so a tap hurries the current step.
            speedUp();
        }
    }

    /**
     * Handles taps in the first bidding. Before trump is fixed there are accept, pass and go
     * alone, and pass is refused while go alone is toggled. After another seat has fixed trump
     * only confirm (slot 1) and go alone (slot 2) remain.
     */
    public void pointerPressedModeFirstBidding(int x, int y) {
        if (rectBtn[1].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 1;
            accept();
            return;
        }
        if (trumpSuit == INT_NULL) {
            if (rectBtn[3].contains(x, y)) {
                playSoundConfirm();
                selectedButton = 3;
                // isPressed stays set until release, so no further press can toggle go alone again
                // before then.
                isPressed = true;
                goAlone();
                return;
            }
            if (rectBtn[2].contains(x, y)) {
                if (selectedGoAlone == INT_NULL) {
                    playSoundConfirm();
                    selectedButton = 2;
                    pass();
                } else {
                    playSoundBadMove();
                }
            }
        } else if (rectBtn[2].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 2;
            isPressed = true;
            goAlone();
        }
    }

    /**
     * Same buttons as in the first bidding, plus the three suit icons. Tapping an icon only
     * highlights it; accepting then uses it.
     */
    public void pointerPressedModeSecondBidding(int x, int y) {
        if (rectBtn[1].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 1;
            accept();
            return;
        }
        if (trumpSuit == INT_NULL) {
            if (rectBtn[3].contains(x, y)) {
                playSoundConfirm();
                selectedButton = 3;
                isPressed = true;
                goAlone();
                return;
            }
            if (rectBtn[2].contains(x, y)) {
                if (selectedGoAlone == INT_NULL) {
                    playSoundConfirm();
                    selectedButton = 2;
                    pass();
                } else {
                    playSoundBadMove();
                }
                return;
            }
            for (int i=0; i<rectCardSuits.length; i++) {
                 if (rectCardSuits[i].contains(x, y)) {
                     playSoundSelectCard();
                     selectedSuit = i;
                     return;
                 }
            }
        } else if (rectBtn[2].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 2;
            isPressed = true;
            goAlone();
        }
    }

    /**
     * Handles the human dealer's exchange. Tapping an active card selects it, or clears the
     * selection if it is already selected. Slot 1 swaps the selection with the top stock card, and
     * slot 2 skips the exchange, which is refused when the dealer itself accepted.
     */
    public void pointerPressedModeExchangeCard(int x, int y) {
        for (int i=maxCardsCount-1; i>=0; i--) {
            if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
                playSoundSelectCard();
                if (selectedCard == CARDS[i]) {
                    initSelectedCard();
                } else {
                    selectedCard = CARDS[i];
                    selectedCardPosition = i;
                }
            }
        }
        if (rectBtn[1].contains(x, y)) {
            if (selectedCard != INT_NULL) {
                playSoundConfirm();
                selectedButton = 1;
                exchangeCard();
                return;
            } else {
                playSoundBadMove();
            }
        }
        if (rectBtn[2].contains(x, y)) {
            if (acceptingPlayer != dealer) {
                playSoundConfirm();
                selectedButton = 2;
                afterExchangeCard();
            } else {
                playSoundBadMove();
            }
        }
    }

    /**
     * Handles a human card play. When the human leads, any card may be picked. Otherwise, if the
     * hand can follow the led suit, only cards listed by getLeadingSuitCards can be picked (so the
     * left bower counts with trump), and other taps play the bad-move sound. Slot 1 then plays the
     * selected card.
     */
    public void pointerPressedModeTricks(int x, int y) {
        // When the human leads, PLAYED_CARDS[leader] is still empty, so no leading suit can be
        // computed yet.
        if (leader == 0) {
            for (int i=maxCardsCount-1; i>=0; i--) {
                if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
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
        } else {
            int pom = 0;
            if (!existsCardFromLeadingSuit(leader, actualPlayer)) {
                pom = 1;
            }
            switch (pom) {
            case 0: {
                for (int i=maxCardsCount-1; i>=0; i--) {
                    if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
                        byte[] LEADING_SUIT = getLeadingSuitCards();
                        int count = 0;
                        for (int j=0; j<LEADING_SUIT.length; j++) {
                            if (CARDS[i] == LEADING_SUIT[j]) {
                                playSoundSelectCard();
                                if (selectedCard == CARDS[i]) {
                                    initSelectedCard();
                                } else {
                                    selectedCard = CARDS[i];
                                    selectedCardPosition = i;
                                }
                                ++count;
                                break;
                            }
                        }
                        if (count == 0) {
                            playSoundBadMove();
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                for (int i=maxCardsCount-1; i>=0; i--) {
                    if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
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
                break;
            }
            }
        }
        if (rectBtn[1].contains(x, y)) {
            if (selectedCard != INT_NULL) {
                playSoundConfirm();
                selectedButton = 1;
                // useCard removes the card and continues the game through checkNextPlayer.
                useCard(0, selectedCardPosition);
            } else {
                playSoundBadMove();
            }
        }
    }

    /**
     * After a round, slot 1 is the New hand button.
     */
    public void pointerPressedModeEndOfRound(int x, int y) {
        if (rectBtn[1].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 1;
            initNewRoundCounter();
        }
    }

    /**
     * After the game result, slot 1 is the New game button.
     */
    public void pointerPressedModeEndOfGame(int x, int y) {
        if (rectBtn[1].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 1;
            initNewGameCounter();
        }
    }

    /**
     * Saves before opening the profile so the game can be resumed.
     */
    public void profile() {
        saveGame();
        mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, true, 0, 3, 0));
    }

    /**
     * Toggles the rules view. Opening records the play time so far and slides the game buttons
     * out. Closing restarts the timer, so time spent reading is not counted, and slides the
     * buttons back in.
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
     * Lays out the rules dialog from just below the rules button to above the controls bar. The
     * side margin is 1/16 of the width in portrait; in landscape it is half the extra width plus
     * 1/16 of the height, so 320 x 240 gives 40 + 15 = 55 pixels. The text is wrapped once to the
     * inner width.
     */
    public void initRulesScoringDialog() {
        rulesScoringDialog = new Dialog();
        int top = rectBtn[0].getBottom() + fontHeight;
        int height = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - rectBtn[0].getBottom() - (fontHeight << 1);
        int i = (MainCanvas.WIDTH < MainCanvas.HEIGHT) ? MainCanvas.WIDTH >> 4 : ((MainCanvas.WIDTH - MainCanvas.HEIGHT) >> 1) + (MainCanvas.HEIGHT >> 4);
        int width = MainCanvas.WIDTH - (i << 1) - (scrollerWidth + (scrollerWidth >> 2));
        rulesScoringDialog.set(width, height, top);
        int left = rulesScoringDialog.getOpenedLeft() + MainCanvas.WIDTH / 60;
        top += MainCanvas.HEIGHT / 80;
        width -= MainCanvas.WIDTH / 12;
        height -= MainCanvas.HEIGHT / 40;
        rectPreparedTextRulesScoring = new Rectangle(left, top, width, height);
        preparedTextRulesScoring = new PreparedText(fontWhite);
        preparedTextRulesScoring.prepareText(rulesScoringText, rectPreparedTextRulesScoring.width);
    }

    /**
     * Opening always starts at the top of the text with no leftover scroll.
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
     * Cancels a held press when the finger leaves its button, and scrolls the rules text while
     * dragging over it. The drag distance since the last pointer y becomes textShift: movement in
     * the current direction adds to it, and a reversal replaces it. Moving up by 10 pixels gives
     * +10 and scrolls towards the end of the text.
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
                if (selectedButton > -1 && !rectBtn[selectedButton].contains(x, y)) {
                    isPressed = false;
                }
            }
        }
        if (isRulesScoring && rectPreparedTextRulesScoring.contains(x, y)) {
            int pom = (MainCanvas.lastPointerPressedY - y);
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
            // Storing y means the next drag event measures only the new movement.
            MainCanvas.lastPointerPressedY = y;
        }
    }

    /**
     * Only the profile button acts on release; the game buttons already acted on press.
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
     * Starts leaving the screen. Other slides stop and the rules dialog closes.
     * calculateSlidingAllOut then waits for the controls, the buttons and the dialog, plus one
     * frame, before opening the target screen.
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

    /**
     * Stops the game music when the screen is hidden.
     */
    @Override
    public void afterHide() {
        MainCanvas.soundManager.Stop();
    }

    /**
     * Prepares the screen each time it is shown: resources and layout helpers first, then either
     * the saved game, whose countdowns initUpdates re-arms, or a fresh game that starts with a new
     * round. Layout (initOther) needs players and maxCardsCount, so it runs only after
     * loadSavedGame or initAll has set them.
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
        initStatusBar();
        initScroller();
        Particles.resetParticles();
        if (loadSavedGame()) {
            initOther();
            initUpdates();
            // When Scoring reports a used joker for this game, the loaded round is dealt again.
            if (loadUsedJoker()) {
                redealCards();
            }
        } else {
            initTutorial();
            initAll();
            initOther();
            newRound();
        }
        // Music is restarted unless mainCanvas reports an interruption.
        if (!mainCanvas.isInterrupted()) {
            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
        }
        isLoading = false;
    }

    /**
     * The shadow offset is 1/32 of the shadow size and at least 1 pixel: a 64 x 96 shadow gives 2
     * and 3.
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
     * For example, 480 pixels give 10, while 120 pixels give 2, which is raised to 3.
     */
    public void initScroller() {
        scrollerWidth = MainCanvas.WIDTH * 5 / 240;
        if (scrollerWidth < 3) {
            scrollerWidth = 3;
        }
    }

    /**
     * In a fresh game every tutorial step starts as not shown.
     */
    public void initTutorial() {
        firstPlay = 0;
        firstSelectCard = 0;
        firstSecondBidding = 0;
        firstTrumpSuit = 0;
    }

    /**
     * The order matters. Card positions need scoreInfoHeight, score panels need card positions,
     * played-card and stock positions need both, buttons need cards and panels, the dialog needs
     * the stock position, and the rules dialog needs the buttons.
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

    /**
     * With a 12-pixel font and 10-pixel circles this gives 12 + 6 = 18.
     */
    public void initScoreInfoHeight() {
        scoreInfoHeight = ((fontHeight > sprCircles.getHeight()) ? fontHeight : sprCircles.getHeight());
        scoreInfoHeight += (scoreInfoHeight >> 1);
    }

    public void initStatusBar() {
        statusBar = new StatusBar(3, imgStatusBar, sprStatusBarWindow, fontWhiteBig, fontWhite, fontPurple);
    }




    /// <summary>
    /// Loads all used texts from the resources
    /// </summary>
    public void initTexts()
    {
        // Texts come from the first resource table by fixed numeric keys.
        totalText = Resources.resTexts[0].getHashedString(115);
        totalPointsText = Resources.resTexts[0].getHashedString(116);
        roundPointsText = Resources.resTexts[0].getHashedString(118);
        playerText = Resources.resTexts[0].getHashedString(70);
        partnerText = Resources.resTexts[0].getHashedString(80);
        rivalText = Resources.resTexts[0].getHashedString(71);
        confirmText = Resources.resTexts[0].getHashedString(72);
        newHandText = Resources.resTexts[0].getHashedString(73);
        newGameText = Resources.resTexts[0].getHashedString(74);
        goAloneText = Resources.resTexts[0].getHashedString(110); 
        goesAloneText = Resources.resTexts[0].getHashedString(111); 
        acceptText = Resources.resTexts[0].getHashedString(112);
        orderItUpText = Resources.resTexts[0].getHashedString(113);
        assistText = Resources.resTexts[0].getHashedString(114);
        passText = Resources.resTexts[0].getHashedString(96);
        exchangeText = Resources.resTexts[0].getHashedString(81);
        tricksText = Resources.resTexts[0].getHashedString(117); 
        takesTrickText = Resources.resTexts[0].getHashedString(75);
        winTheGameText = Resources.resTexts[0].getHashedString(82);
        scoreSummaryText = Resources.resTexts[0].getHashedString(83);
        passedText = Resources.resTexts[0].getHashedString(109); 
        acceptsText = Resources.resTexts[0].getHashedString(119); 
        ordersItUpText = Resources.resTexts[0].getHashedString(120); 
        assistsText = Resources.resTexts[0].getHashedString(121);
        exchangesCardText = Resources.resTexts[0].getHashedString(122); 
        dealerText = Resources.resTexts[0].getHashedString(123);
        makersText = Resources.resTexts[0].getHashedString(124);
        defendersText = Resources.resTexts[0].getHashedString(125);
        potentialTrumpText = Resources.resTexts[0].getHashedString(126); 
        chooseTrumpSuitText = Resources.resTexts[0].getHashedString(127); 
        // Tutorial
        tutorialText1 = Resources.resTexts[0].getHashedString(248);
        tutorialText2 = Resources.resTexts[0].getHashedString(249);
        tutorialText3 = Resources.resTexts[0].getHashedString(250);
        tutorialText4 = Resources.resTexts[0].getHashedString(251);
        tutorialText5 = Resources.resTexts[0].getHashedString(253);
        tutorialText6 = Resources.resTexts[0].getHashedString(222);
        tutorialText7 = Resources.resTexts[0].getHashedString(256);
        tutorialText8 = Resources.resTexts[0].getHashedString(257);
        tutorialText9 = Resources.resTexts[0].getHashedString(258);
        // Rules and scoring
        rulesScoringText = Resources.resTexts[0].getHashedString(186);
        // Seven paragraphs joined by blank lines; initRulesScoringDialog wraps the result.
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(187);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(188);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(189);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(190);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(191);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(192);
        //Texts at the end of round and also the end of game
        String W_TEXTS[] = {Resources.resTexts[0].getHashedString(300),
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
        // Copied into the fields so that selectEndMessage can pick an index from their lengths.
        WIN_TEXTS=new String[W_TEXTS.length];
        for(int i=0; i<W_TEXTS.length; i++)
        {
            WIN_TEXTS[i]=W_TEXTS[i];
        }
        String L_TEXTS[] = {Resources.resTexts[0].getHashedString(311),
                            Resources.resTexts[0].getHashedString(312),
                            Resources.resTexts[0].getHashedString(313)};
        LOSE_TEXTS=new String[L_TEXTS.length];
        for(int i=0; i<L_TEXTS.length; i++)
        {
            LOSE_TEXTS[i]=L_TEXTS[i];
        }
    }
    
    /// <summary>
    /// Init time - time ticker = max 1 000 000 ticks
    /// </summary>
    public void initTime()
    {
        // Restarts the play-time measurement from now.
        time=0;
        pomTime=0;
        lastTime=System.currentTimeMillis();
    }
    
    /// <summary>
    /// Update time from time ticker
    /// </summary>
    public void updateTime()
    {
        // Adds the wall-clock milliseconds since the last call. Above 1,000,000, one period moves
        // into pomTime, which keeps `time` small.
        long currentTime=System.currentTimeMillis();
        time+=currentTime-lastTime;
        if(time>1000000)
        {
            pomTime++;
            time-=1000000;
        }
        lastTime=currentTime;
    }

    /// <summary>
    /// All init function are called here
    /// </summary>
    public void initAll()
    {
        // Fixed rules: four seats, two teams and five cards each. round starts at -1 because
        // newRound increments it, making the first round 0. players, teams and maxCardsCount must
        // be set before initArrays and initScores size their arrays.
        players=4;
        teams=2;
        maxCardsCount=5;
        trick=0;
        round=-1;
        mode=0;
        startingStep=0;
        winner=INT_NULL;
        loser=INT_NULL;
        bid=0;
        endSite=0;
        acceptingPlayer=INT_NULL;
        endMessage=INT_NULL;
        initCursor();
        initDealerAndLeader();
        initSelectedCard();
        initPlayedCards();
        initPlayingPlayers();
        initScores();
        initArrays();
        initTrumpAndCounters();
        isWaitingForPlayer=false;
        isRulesScoring=false;
        isAfterAccepting=false;
    }

    /// <summary>
    /// All arrays init function are called here
    /// </summary>
    public void initArrays()
    {
        //arrays
        ALL_CARDS=new byte[players*maxCardsCount+4]; //dealt cards + stock
        // Per-seat slices of maxCardsCount entries. All slots start ACTIVE, so orderCards treats
        // every dealt slot as held.
        CARDS = new byte[players*maxCardsCount];
        ACTIVE_CARDS=new byte[players*maxCardsCount];
        PLAYED_CARDS=new byte[players];
        CARDS_COUNT=new byte[players];
        SPADES_COUNT=new byte[players];
        CLUBS_COUNT=new byte[players];
        HEARTS_COUNT=new byte[players];
        DIAMONDS_COUNT=new byte[players];
        TAKEN=new byte[teams];
        STOCK=new byte[4]; //stock has four cards
        // The three suits offered in the second bidding, filled by initOtherCardSuits.
        CARD_SUITS=new byte[3];
        // Seven entries, matching TRUMP_SUIT_ORDER.
        CARDS_ORDER_TRUMP_SUIT=new byte[7];
        //init arrays
        for(int i=0; i<ALL_CARDS.length; i++)
        {
            ALL_CARDS[i]=INT_NULL;
        }
        for(int i=0; i<CARDS.length; i++)
        {
            CARDS[i]=INT_NULL;
            ACTIVE_CARDS[i]=ACTIVE;
        }
        for(int i=0; i<players; i++)
        {
            PLAYED_CARDS[i]=INT_NULL;
            CARDS_COUNT[i]=0;
            SPADES_COUNT[i]=0;
            CLUBS_COUNT[i]=0;
            HEARTS_COUNT[i]=0;
            DIAMONDS_COUNT[i]=0;
        }
        for(int i=0; i<teams; i++)
        {
            TAKEN[i]=0;
        }
        for(int i=0; i<4; i++)
        {
            STOCK[i]=INT_NULL;
        }
        for(int i=0; i<3; i++)
        {
            CARD_SUITS[i]=INT_NULL;
        }
        for(int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++)
        {
            CARDS_ORDER_TRUMP_SUIT[i]=INT_NULL;
        }
    }

    /// <summary>
    /// Init trump and his counters
    /// </summary>
    public void initTrumpAndCounters()
    {
        // Before a deal, trump, bowers and makers return to unset and the stock becomes empty.
        trumpSuit=INT_NULL;
        rightBower=INT_NULL;
        leftBower=INT_NULL;
        makers=INT_NULL;
        stockCounter=0;
        isAfterAccepting=false;
    }

    
    /// <summary>
    /// Pauses the game and all sounds on interruption
    /// </summary>
    @Override
    public void beforeInteruption()
    {
        // An interruption saves the game, leaves for the menu and pauses all sounds.
        pause();
        MainCanvas.soundManager.pauseAll();
    }

    /// <summary>
    /// Restarts the game music when the interruption is over
    /// </summary>
    @Override
    public void afterInteruption()
    {
        if(!mainCanvas.isInterrupted())
        {
            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
        }
    }

    /// <summary>
    /// Redeal cards, init some data
    /// </summary>
    public void redealCards()
    {
        // Deals the current round again without moving the dealer or increasing round, unlike
        // newRound; the same leader acts first again.
        mode=0;
        initParams();
        initDialog();
        initRoundPoints();
        initPlayedCards();
        initSelectedCard();
	initPlayingPlayers();
	isSlidingAllIn=true;
        isSlidingAllOut=false;
        isSlidingIn=false;
        isSlidingOut=false;
        isPressed=false;
        isPressedProfile=false;
        isWaitingForPlayer=false;
        isRulesScoring=false;
        isAfterAccepting=false;
        isLoser=false;
        endMessage=INT_NULL;
        startingStep=0;
        trick=0;
        actualPlayer=leader;
        closeRulesScoringDialog();
        // Deals and sorts, then the dealing countdown restarts the round flow.
        dealCards();
        orderCards();
        initStartDealingCounter();
    }

    /// <summary>
    /// Deals the acceptable cards of the deck to the players and to the stock
    /// </summary>
    public void dealCards()
    {
        // Fresh arrays come first, so the counters and the stock start empty.
        initArrays();
        initTrumpAndCounters();
        //cards are ordered according players (4 times 5 cards), next cards are for stock (4 cards)
        selectAcceptableCards();    
        shuffleCards();
        // Cards go round-robin: ALL_CARDS[0] to seat 0, [1] to seat 1, and [4] to seat 0's second
        // slot. CARDS_COUNT[player] serves as the next free slot, and the per-suit counters that
        // orderCards relies on are tallied at the same time.
        for(int i=0; i<players*maxCardsCount; i++)
        {
            int player=i%players;
            CARDS[maxCardsCount*player+CARDS_COUNT[player]]=ALL_CARDS[i];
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
            }
        }
        // The four cards left after the 20 dealt form the stock.
        initStock();
    }
    
    /**
     * Copies the leftover cards in order; the last one, STOCK[stockCounter - 1], is the top card
     * turned up in bidding.
     */
    public void initStock()
    {
        for(int i=players*maxCardsCount; i<ALL_CARDS.length; i++)
        {
            STOCK[stockCounter]=ALL_CARDS[i];
            stockCounter++;
        }
    }

    /**
     * Keeps only cards whose rank in their suit is 7 or more. That is six per suit, so exactly 24
     * ids fill ALL_CARDS.
     */
    public void selectAcceptableCards()
    {
        int counter=0;
        for(int i=0; i<52; i++)
        {
            if(isAcceptableCard(i))
            {
                ALL_CARDS[counter]=(byte)i;
                counter++;
            }
        }
    }

    /**
     * Places each card at a random slot of a scratch array. When that slot is taken it walks
     * forward, wrapping to 0, to the next free one. INT_NULL marks free slots, and no card id
     * equals it.
     */
    public void shuffleCards()
    {
        int POM[]=new int[ALL_CARDS.length];
        for(int i=0; i<ALL_CARDS.length; i++)
        {
            POM[i]=INT_NULL;
        }
        
            for(int i=0; i<ALL_CARDS.length; i++)
            {
                int rand = RandomNum.getRandomUInt(ALL_CARDS.length);
                //find the next free position
                while(POM[rand]!=INT_NULL)
                {
                    if(rand==ALL_CARDS.length-1)
                    {
                        rand=0;
                    }
                    else
                    {
                        rand++;
                    }
                }
                POM[rand]=ALL_CARDS[i];
                ALL_CARDS[i]=INT_NULL;
            }
        // Copies the shuffled order back.
        for(int i=0; i<ALL_CARDS.length; i++)
            {
                ALL_CARDS[i]=(byte)POM[i];
            }
    }

    /**
     * A computer seat leads the card chosen by getBestLeadingCard.
     */
    public void findLeadingCard()
    {
        int cardPosition=getBestLeadingCard(actualPlayer);
        useCard(actualPlayer, cardPosition);
    }

    /// <summary>
    /// Check if partners card is the highest bid on this trick
    /// </summary>
    public boolean isPartnersCardHighest(int mPlayer)
    {
        // The partner sits two seats on: seat 3's partner is (3 + 2) % 4 = 1.
        int partner=(mPlayer+2)%players;
        return getWinnerOfTrick()==partner;
    }

    /// <summary>
    /// Find card with this given rules:
    /// 1)If partners card is the highest bid on this trick, find the least bid card 
    /// 2)Play the highest card
    /// </summary>
    public void findCard()
    {
        int cardPosition;
        if(isPartnersCardHighest(actualPlayer)) //card is partner's card
        {
            cardPosition=getLowestCard(actualPlayer);
        }
        else
        {
            cardPosition=getHighestCard(actualPlayer);
        }
        useCard(actualPlayer, cardPosition);
    }

    /// <summary>
    /// For leading cart choose highest card from possible cards choices.
    /// 1)If there are no left bower, choose this rules: Ace, king, queen, jack, ten, nine (without right bower)
    /// 2)Jack of the other suit is the next higher card after Ace
    /// 3)Right bower has the highest possible rank
    /// </summary>
    public int getBestLeadingCard(int mPlayer)
    {
        // Starts from the first active slot of the hand, then scans. The right bower is returned
        // at once; the left bower is taken when met, and only a later right bower replaces it. Any
        // other card replaces the pick when compareCards ranks it higher within its own suit. With
        // 10 as right bower, a hand of 12, 0 and 10 returns the slot of 10.
        int cardPosition=mPlayer*maxCardsCount;
        // Stops at the hand's last slot even if every card is played, so the index stays inside
        // the hand.
        while(ACTIVE_CARDS[cardPosition]==INACTIVE && cardPosition<(maxCardsCount*mPlayer+maxCardsCount-1))
        {
            cardPosition++;
        }
        for(int i=mPlayer*maxCardsCount; i<(maxCardsCount*mPlayer+maxCardsCount); i++)
        {
            if(ACTIVE_CARDS[i]==ACTIVE)
            {
                if(CARDS[i]==rightBower)
                {
                    cardPosition=i;
                    return cardPosition;
                }
                if(CARDS[i]==leftBower)
                {
                    cardPosition=i;
                }
                else
                {
                    int compare=compareCards(CARDS[i], CARDS[cardPosition]);
                    if(compare==1)
                    {
                        if(CARDS[cardPosition]!=leftBower) cardPosition=i;
                    }
                }
            }
        }
        return cardPosition;
    }

    /// <summary>
    /// Get List of cards which are in the same suit like first got cards (if default trump) or left bower original suit
    /// </summary>
    public byte[] getLeadingSuitCards()
    {
        // Returns the ids that follow the led card, lowest first. A trump lead returns the trump
        // order including both bowers. A lead of the suit the left bower comes from returns that
        // suit without the left bower. Any other lead returns all six dealt cards of the suit.
        // Each fixed list is the suit's ids at ranks 7 to 12.
        int leadingSuit=getSuitAcceptTrumpSuit(PLAYED_CARDS[leader]);
        int leftBowerOriginalSuit=getLeftBowerOriginalSuit();
        byte[] LEADING_SUIT=new byte[0];
        if(leadingSuit==trumpSuit)
        {
            LEADING_SUIT=new byte[CARDS_ORDER_TRUMP_SUIT.length];
            for (int i=0; i<LEADING_SUIT.length; i++)
            {
                LEADING_SUIT[i]=CARDS_ORDER_TRUMP_SUIT[i];
            }
            return LEADING_SUIT;
        }
        if(leadingSuit==leftBowerOriginalSuit)
        {
            switch(leftBowerOriginalSuit)
            {
                case 0:
                    byte LEADING_SUIT1[]={8,9,11,12,0};
                    LEADING_SUIT=new byte[LEADING_SUIT1.length];
                    for (int i=0; i<LEADING_SUIT1.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT1[i];
                    }
                break;
                case 1:
                    byte LEADING_SUIT2[]={21,22,24,25,13};
                    LEADING_SUIT=new byte[LEADING_SUIT2.length];
                    for (int i=0; i<LEADING_SUIT2.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT2[i];
                    }
                break;
                case 2:
                    byte LEADING_SUIT3[]={34,35,37,38,26};
                    LEADING_SUIT=new byte[LEADING_SUIT3.length];
                    for (int i=0; i<LEADING_SUIT3.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT3[i];
                    }
                break;
                case 3:
                    byte LEADING_SUIT4[]={47,48,50,51,39};
                    LEADING_SUIT=new byte[LEADING_SUIT4.length];
                    for (int i=0; i<LEADING_SUIT4.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT4[i];
                    }
                break;
            }
        }
        else
        {
            switch(leadingSuit)
            {
                case 0:
                    byte LEADING_SUIT1[]={8,9,10,11,12,0};
                    LEADING_SUIT=new byte[LEADING_SUIT1.length];
                    for (int i=0; i<LEADING_SUIT1.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT1[i];
                    }
                break;
                case 1:
                    byte LEADING_SUIT2[]={21,22,23,24,25,13};
                    LEADING_SUIT=new byte[LEADING_SUIT2.length];
                    for (int i=0; i<LEADING_SUIT2.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT2[i];
                    }
                break;
                case 2:
                    byte LEADING_SUIT3[]={34,35,36,37,38,26};
                    LEADING_SUIT=new byte[LEADING_SUIT3.length];
                    for (int i=0; i<LEADING_SUIT3.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT3[i];
                    }
                break;
                case 3:
                    byte LEADING_SUIT4[]={47,48,49,50,51,39};
                    LEADING_SUIT=new byte[LEADING_SUIT4.length];
                    for (int i=0; i<LEADING_SUIT4.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT4[i];
                    }
                break;
            }
        }
        return LEADING_SUIT;
    }

    /// <summary>
    /// Get the lowest card of the player, from the leading suit if he has one
    /// </summary>
    public int getLowestCard(int mPlayer)
    {
        // Picks the lowest card to play. Among cards that follow the led suit it takes the one
        // earliest in getLeadingSuitCards; failing that, the lowest non-trump card by rank;
        // failing that (only trumps left), the lowest active card by rank.
        int cardPosition=INT_NULL;
        byte[] LEADING_SUIT = getLeadingSuitCards(); //ordered from the lowest card
        int compare=0;
        if(existsCardFromLeadingSuit(leader, mPlayer))  //exists card from leading suit
        {
            for(int i=mPlayer*maxCardsCount; i<(maxCardsCount*mPlayer+maxCardsCount); i++)
            {
                if(ACTIVE_CARDS[i]==ACTIVE) //card is not yet played
                {
                    for(int j=0; j<LEADING_SUIT.length; j++)
                    {
                        if(CARDS[i]==LEADING_SUIT[j])    //is from leading suit 
                        {
                            if(cardPosition==INT_NULL) //first found card is taken
                            {
                                cardPosition=i;
                            }
                            else
                            {               
                                // Replaces the pick when the new card sits earlier in the list
                                // than the current one.
                                for(int k=0; k<LEADING_SUIT.length; k++)
                                {
                                    if(CARDS[cardPosition]==LEADING_SUIT[k])   //get index of leading card
                                    {
                                        if(j<k)
                                        {
                                            cardPosition=i;
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        else    //get lowest card from other suits
        {   for(int i=mPlayer*maxCardsCount; i<(maxCardsCount*mPlayer+maxCardsCount); i++)
            {
                if(ACTIVE_CARDS[i]==ACTIVE) //card is not yet played
                {
                    if(getSuitAcceptTrumpSuit(CARDS[i])!=trumpSuit)
                    {
                        if(cardPosition==INT_NULL)
                        {
                            cardPosition=i;
                        }
                        else
                        {
                            compare= compareCards(CARDS[i], CARDS[cardPosition]);
                            if(compare==-1)
                            {
                                cardPosition=i;
                            }
                        }
                    }
                }
            }
        }
        if(cardPosition==INT_NULL) //only trump left -> find the lowest card
        {
            cardPosition=mPlayer*maxCardsCount;
            while(ACTIVE_CARDS[cardPosition]==INACTIVE && cardPosition<(maxCardsCount*mPlayer+maxCardsCount-1))
            {
                cardPosition++;
            }
            for(int i=mPlayer*maxCardsCount; i<(maxCardsCount*mPlayer+maxCardsCount); i++)
            {
                if(ACTIVE_CARDS[i]==ACTIVE) //card is not yet played
                {
                    compare=compareCards(CARDS[i], CARDS[cardPosition]);
                    if(compare==-1)
                    {
                        cardPosition=i;
                    }
                }
            }
        }
        return cardPosition;
    }


	/**
	 * Picks the highest card to play. If the hand can follow the led suit, it takes the card
	 * latest in getLeadingSuitCards. Otherwise it looks at trumps: the right bower ends the
	 * search, the left bower is taken when met, and other trumps replace the pick when ranked
	 * higher. With neither, it takes the lowest active card.
	 */
	public int  getHighestCard(int mPlayer) {
		int cardPosition = INT_NULL;
		byte[] leadingSuitCards = getLeadingSuitCards();

		if (existsCardFromLeadingSuit(leader, mPlayer)) {
			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
			{
				if (ACTIVE_CARDS[i] == ACTIVE) {
					for (int j = 0; j < leadingSuitCards.length; j++) {
						if (CARDS[i] == leadingSuitCards[j]) {
							if (cardPosition == INT_NULL) {
								cardPosition = i;
							} else {
								// keep the card placed later in the leading suit order
								for (int k = 0; k < leadingSuitCards.length; k++) {
									if (CARDS[cardPosition] == leadingSuitCards[k]) {
										if (j > k) {
											cardPosition = i;
										}
										break;
									}
								}
							}
							break;
						}
					}
				}
			}
		} else {
			for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE && getSuitAcceptTrumpSuit(CARDS[i]) == trumpSuit) {
					if (CARDS[i] == rightBower) {
						cardPosition = i;
						break;
					} else if (CARDS[i] == leftBower) {
						cardPosition = i;
					} else if (cardPosition == INT_NULL) {
						cardPosition = i;
					} else if (compareCards(CARDS[i], CARDS[cardPosition]) == 1) {
						cardPosition = i;
					}
				}
			}
		}
		if (cardPosition == INT_NULL) {
			// no leading suit or trump card: take the lowest active card
			cardPosition = mPlayer * maxCardsCount;
			while (ACTIVE_CARDS[cardPosition] == INACTIVE &&
					cardPosition < (mPlayer * maxCardsCount + maxCardsCount - 1)) {
				cardPosition++;
			}
			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE && compareCards(CARDS[i], CARDS[cardPosition]) == -1) {
					cardPosition = i;
				}
			}
			return cardPosition;
		} else {
			return cardPosition;
		}
	}

	/**
	 * Moves the turn to the next seat that still plays. Reaching the leader again means every seat
	 * has had its turn: the first bidding then ends, the second ends with trump or, if all passed,
	 * jumps to mode 7 without tricks, and in play the trick ends. Otherwise the next bidder starts
	 * or the next card is played, by the human or by findCard. Example: with leader 0 and seat 2
	 * out, seat 1 passes the turn to 3, and 3 to 0, which ends the round of turns.
	 */
	public void nextPlayer()
	{
		initAnimation();
		initSelectedCard();

		actualPlayer++;
		if (actualPlayer == players)
			actualPlayer = 0;

		boolean isLastPlayer = false;
		if (actualPlayer == leader)
			isLastPlayer = true;

		// Seats that sit out are skipped; passing the leader while skipping still ends the round
		// of turns.
		while(PLAYING_PLAYERS[actualPlayer] == INT_NULL) {
			actualPlayer++;
			if (actualPlayer == players)
				actualPlayer = 0;
			if (actualPlayer == leader)
				isLastPlayer = true;
		}

		if (isLastPlayer) {
			switch (mode) {
				case 1:
					initAfterBiddingCounter();
					break;
				case 2:
					if (trumpSuit != INT_NULL) {
						initAfterBiddingCounter();
					} else {
						// Everyone passed twice. The hand ends without adding points, and the
						// human gets the New hand button.
						mode = 7;
						initPlayersTurn();
					}
					break;
				default:
					endOfTrick();
			}
		} else {
			switch (mode) {
				case 1:
				case 2:
					initStartBiddingCounter();
					break;
				case 5:
					if (actualPlayer == 0) {
						initPlayersTurn();
					} else {
						findCard();
					}
			}
		}
	}


	/**
	 * Gives the turn to the human: the keyboard cursor resets unless the rules view is open, the
	 * buttons are set for the mode, and they slide in.
	 */
	public void initPlayersTurn() {
		if (!isRulesScoring)
		   initCursor();
		setButtons();
		isWaitingForPlayer = true;
		initSlidingIn();
	}
	
	
	/**
	 * Shows tutorial step n for 300 frames in a wide dialog; steps 1, 6 and 7 also mark their
	 * first* flag as showing.
	 */
	public void initTutorialCounter(int tutorial) {
		setDialog(2, 2, 0);
		prepareTutorialText(tutorial);
		openDialog();
		tutorialCounter = 300;
		switch(tutorial) {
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
				isTutorial4Counting = true;
				break;
			case 5:
				isTutorial5Counting = true;
				break;
			case 6:
				firstSelectCard = 1;
				isTutorial6Counting = true;
				break;
			case 7:
				firstSecondBidding = 1;
				isTutorial7Counting = true;
				break;
			case 8:
				isTutorial8Counting = true;
				break;
			case 9:
				isTutorial9Counting = true;
				break;
		}
	}

	/**
	 * Counts a tutorial step down and closes the dialog 5 frames before the end. Then the chain
	 * continues: steps 1 to 5 follow each other and bidding starts, step 6 gives the human the
	 * first lead, step 7 leads to step 8 and then to the second bidding, and step 9 moves on to
	 * the next seat after the first trump choice.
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
				firstPlay = 2;
				initTutorialCounter(2);
			} else if (isTutorial2Counting) {
				isTutorial2Counting = false;
				initTutorialCounter(3);
			} else if (isTutorial3Counting) {
				isTutorial3Counting = false;
				initTutorialCounter(4);
			} else if (isTutorial4Counting) {
				isTutorial4Counting = false;
				initTutorialCounter(5);
			} else if (isTutorial5Counting) {
				isTutorial5Counting = false;
				initStartBiddingCounter();
			} else if (isTutorial6Counting) {
				isTutorial6Counting = false;
				firstSelectCard = 2;
				initPlayersTurn();
			} else if (isTutorial7Counting) {
				isTutorial7Counting = false;
				firstSecondBidding = 2;
				initTutorialCounter(8);
			} else if (isTutorial8Counting) {
				isTutorial8Counting = false;
				setButtons();
				initOtherCardSuits();
				initStartBiddingCounter();
			} else if (isTutorial9Counting) {
				isTutorial9Counting = false;
				firstTrumpSuit = 2;
				checkNextPlayer();
			}
		}
	}

	/**
	 * Sizes the dialog to the wrapped tutorial text: 7/8 of the screen wide, the text height plus
	 * one line (plus another for a single line), at most the room between the status bar and the
	 * controls bar, and centred on dialogCenterY. The first rectangle only supplies the wrap
	 * width.
	 */
	public void prepareTutorialText(int tutorial) {
		int height, centerX;
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int top = dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
		preparedText = new PreparedText(fontWhite);
		switch(tutorial) {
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
			case 9:
				  preparedText.prepareText(tutorialText9, rectPreparedText.width);
				  break;
		}
		int textHeight = preparedText.getTextHeight();
		height = textHeight + fontHeight;
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		int pomHeight = MainCanvas.HEIGHT - statusBarHeight -
			imgControlsBarNew.getHeight() - fontHeight - (fontHeight >> 1);
		if (height > pomHeight) {
			height = pomHeight;
		}
		top = dialogCenterY - (height >> 1);
		centerX = MainCanvas.WIDTH >> 1;
		dialog.set(centerX, width, height, top);
		int textTop = dialog.getCenterY() - (textHeight >> 1);
		rectPreparedText = new Rectangle(
			dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width - (MainCanvas.WIDTH >> 5), textHeight);
	}

	/**
	 * Scores the finished trick: the winner's team gets one more trick in TAKEN, and the winner
	 * leads next.
	 */
	public void endOfTrick()
	{
		mode = 6;
		if (actualPlayer == 0) {
			isWaitingForPlayer = false;
			initSlidingOut();
		}

		winner = getWinnerOfTrick();

		TAKEN[winner % 2]++;
		leader = winner;
		actualPlayer = leader;
	
		initAfterEndOfTrickCounter();
	}

	/**
	 * Clears the table, then ends the round after the last trick or starts the next trick. trick
	 * itself is increased later in newTrick, hence the local copy.
	 */
	public void afterEndOfTrick() {
		initPlayedCards();
		int pomTrick = trick;
		pomTrick++;
		if (pomTrick == maxCardsCount) {
			initEndOfRoundCounter();
		} else {
			initNewTrickCounter();
		}
	}

	/**
	 * Finds the winner among the cards on the table, scanning seats 0 to 3 rather than in play
	 * order. The right bower wins at once, and the left bower wins unless the right bower follows.
	 * Otherwise the first trump takes over and later trumps must rank higher; cards of the led
	 * suit compete only while no trump has been seen. Example with trump 0 and seat 1 leading 34:
	 * seat 0's 37 outranks it, seat 2's 8 is trump and takes over, and seat 3's 38 no longer
	 * counts, so seat 2 wins.
	 */
	public int getWinnerOfTrick()
	{
		int leadingSuit = getSuitAcceptTrumpSuit(PLAYED_CARDS[leader]);

		int winner = leader,
			suitWinner;
		boolean isTrump = false;
		for (int i = 0; i < players; i++)
		{
			if (PLAYED_CARDS[i] == INT_NULL)
				continue;

			if (PLAYED_CARDS[i] == rightBower)
			{
				winner = i;
				break;
			} else if (PLAYED_CARDS[i] == leftBower) {
				winner = i;
				continue;
			} else if (PLAYED_CARDS[winner] == leftBower) {
				continue;
			} else {
				suitWinner = getSuitAcceptTrumpSuit(PLAYED_CARDS[i]);
				if (suitWinner == trumpSuit)
				{
					if (!isTrump)
					{
						isTrump = true;
						winner = i;
					} else {
						if (compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winner]) == 1) {
							winner = i;
						}
					}
				} else if (suitWinner == leadingSuit) {
					if (!isTrump && compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winner]) == 1) {
						winner = i;
					}
				}
			}
		}
		return winner;
	}

	/**
	 * Makers who take all five tricks score 4 when a seat of their team sits out and 2 otherwise;
	 * with three or four tricks they score 1. Defenders who take all five score the same way, and
	 * with three or four they score 2. Example: team 1 made trump and took 2 tricks while team 0
	 * took 3, so team 0 gets 2 and team 1 gets 0.
	 */
	public void addRoundPoints() {
		for (int i = 0; i < teams; i++) {
			int id1 = i, id2 = i + 2;
			// team i consists of players i and i + 2

			boolean isMakers, isGoAlone;
			if (makers == i) {
				isMakers = true;
			}
			else {
				isMakers = false;
			}
			isGoAlone = false;
			if (PLAYING_PLAYERS[id1] == INT_NULL || PLAYING_PLAYERS[id2] == INT_NULL) {
				isGoAlone = true;
			}
			if (isMakers) {
				if (TAKEN[i] == 5) {
					if (isGoAlone)
						ROUND_SCORE[i] = 4;
					else
						ROUND_SCORE[i] = 2;
				} else if (TAKEN[i] >= 3) {
					ROUND_SCORE[i] = 1;
				} else {
					ROUND_SCORE[i] = 0;
				}
			} else {
				if (TAKEN[i] == 5) {
					if (isGoAlone)
						ROUND_SCORE[i] = 4;
					else
						ROUND_SCORE[i] = 2;
				} else if (TAKEN[i] >= 3) {
					ROUND_SCORE[i] = 2;
				} else {
					ROUND_SCORE[i] = 0;
				}
			}
		}

		for (int i = 0; i < teams; i++)
		{
			TOTAL_SCORE[i] += ROUND_SCORE[i];
		}
	}

	public void initRoundPoints()
	{
		for (int i = 0; i < teams; i++)
		{
			ROUND_SCORE[i] = 0; 
		}
	}

	/**
	 * Starts a trick: the used-joker state is reset, the mode becomes 5 and the trick count
	 * advances. The leader then plays, whether human or computer.
	 */
	public void newTrick() {
		initUsedJokers();
		mode = 5;
		trick++;
		if (trick == maxCardsCount) {
			initEndOfRoundCounter();
		} else if (leader == 0) {
			initPlayersTurn();
		} else {
		   findLeadingCard();
		}
	}

	/**
	 * Adds the round's points and ends the game once a team reaches 10 while the totals differ; at
	 * 10 against 10, play goes on.
	 */
	public void endOfRound()
	{
		mode = 7;
		addRoundPoints();
		evaluateScore();
		boolean isEnd = false;
		for (int i = 0; i < teams; i++)
			if (TOTAL_SCORE[i] >= 10 && TOTAL_SCORE[0] != TOTAL_SCORE[1]) {
				isEnd = true;
				break;
			}
		if (isEnd) {
			endOfGame();
		} else {
			initAfterEndOfRoundCounter();
		}
	}

	/**
	 * The human team counts as losing when its round score equals the lowest, ties included: 2
	 * against 2 counts as losing, 1 against 0 does not. Scoring then receives the result, and the
	 * status bar values are reloaded.
	 */
	public void evaluateScore() {
		int worstScore = ROUND_SCORE[0];
		for (int i = 0; i < teams; i++) {
			if (ROUND_SCORE[i] < worstScore) {
				worstScore = ROUND_SCORE[i];
			}
		}
		isLoser = true;
		if (ROUND_SCORE[0] != worstScore)
			isLoser = false;

		scoring.evaluate(3, !isLoser);
		loadScores();
	}

	/**
	 * Only a human-team win is recorded, by adding a won game to record store 1, which is created
	 * if missing.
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
				RMSObjects.scores.addGamesWon(3);
				RMSObjects.rmsConnects[1].save();
			}
			RMSObjects.freeRMSConnect(1);
		}
	}

	/**
	 * endOfRound calls this only with unequal totals, so winner and loser are always set. The
	 * summary (endSite 0) comes first, then afterEndOfGame shows the result.
	 */
	public void endOfGame()
	{
		mode = 8;
		if (TOTAL_SCORE[0] > TOTAL_SCORE[1]) {
			winner = 0;
			loser = 1;
		} else if (TOTAL_SCORE[1] > TOTAL_SCORE[0]) {
			winner = 1;
			loser = 0;
		}
		endSite = 0;
		// win / loss management
		addGamesWon();
		
		initAfterEndOfGameCounter();
	}

	public void afterEndOfGame()
	{
		endSite = 1;
		initAfterEndOfGameCounter();
	}


	/**
	 * newRound advances the dealer before the first deal, so round 0 is dealt by seat 3 and led by
	 * seat 0.
	 */
	public void initDealerAndLeader() {
		dealer = 2;
		leader = 3;
		actualPlayer = leader;
	}
	
	/**
	 * For example, dealer 3 becomes 0 and seat 1 leads.
	 */
	public void nextDealer() {
		dealer = ((dealer + 1) % players);
		leader = ((dealer + 1) % players);
		actualPlayer = leader;
	}


	/**
	 * Resets per-round state, moves the deal on, increases round, deals and sorts, then starts the
	 * dealing countdown.
	 */
	public void newRound() {
		mode = 0;
		initUsedJokers();
		initDialog();
		initRoundPoints();
		initPlayedCards();
		initSelectedCard();
		initPlayingPlayers();

		nextDealer();

		isWaitingForPlayer = false;
		isRulesScoring = false;
		isAfterAccepting = false;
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
	 * Empties the table with a fresh array.
	 */
	public void initPlayedCards() {
		PLAYED_CARDS = new byte[players];
		for (int i = 0; i < players; i++) {
			PLAYED_CARDS[i] = INT_NULL;
		}
	}

	/**
	 * Every seat plays again at the start of a round.
	 */
	public void initPlayingPlayers() {
		PLAYING_PLAYERS = new byte[players];
		for (int i = 0; i < players; i++)
			PLAYING_PLAYERS[i] = 1;
	}

	/**
	 * startingStep 1 makes the cards visible in paintCards.
	 */
	public void startDealing() {
		playSoundMoveCard();
		startingStep = 1;
		initAfterDealingCounter();
	}

	/**
	 * startingStep 2 turns up the top stock card and lets the trump icon show once trump is fixed.
	 * Bidding then starts, after tutorial 1 in the very first round.
	 */
	public void afterDealing() {
		setButtons();
		initCursor();
		startingStep = 2;
		mode = 1;
		initAnimation();
		if (round == 0 && firstPlay == 0) {
			initTutorialCounter(1);
		} else {
			initStartBiddingCounter();
		}
	}

	/**
	 * startingStep 3 lets paintButtons draw. The human gets a prompt dialog only while no trump is
	 * fixed; a computer seat decides at once in selectBid.
	 */
	public void startBidding() {
		if (startingStep < 3)
			startingStep = 3;
		if (actualPlayer == 0) {
			bid = 0;
			if (trumpSuit == INT_NULL) {
				switch (mode) {
					case 1:
						openFirstBiddingDialog();
						break;
					case 2:
						openSecondBiddingDialog();
						break;
				}
			}
			initPlayersTurn();
		} else {
			isWaitingForPlayer = false;
			selectBid();
		}
	}

	/**
	 * Half-width, two-line dialog shifted left by mainShiftX; prepareText then resizes it for the
	 * potential-trump prompt.
	 */
	public void openFirstBiddingDialog()
	{
		setDialog(0, 2, 1);
		prepareText(0);
		openDialog();
	}

	/**
	 * Dialog for the suit choice. initCardSuits needs the dialog's final size, so it runs after
	 * prepareText.
	 */
	public void openSecondBiddingDialog() {
		setDialog(0, 6, 1);
		prepareText(1);
		initCardSuits();
		openDialog();
	}

	/**
	 * The parameter shadows the `mode` field: 0 lays out the first bidding prompt and 1 the suit
	 * choice. Mode 0 is as tall as the text plus half a line and centred below the stock; mode 1
	 * adds room for the suit icons and is centred on dialogCenterY. A one-line text gets an extra
	 * line. The dialog is kept above the human's cards and, centred on the stock, is pushed left
	 * to clear the button column.
	 */
	public void prepareText(int mode) {
		int height, top, centerX;
		int width = (MainCanvas.WIDTH >> 1);
		top = dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
		preparedText = new PreparedText(fontWhite);
		switch (mode) {
			case 0:
				preparedText.prepareText(potentialTrumpText, rectPreparedText.width);
				break;
			case 1:
				preparedText.prepareText(chooseTrumpSuitText, rectPreparedText.width);
				break;
		}
		int textHeight = preparedText.getTextHeight();

		if (mode == 0) {
			height = textHeight + (fontHeight >> 1);
			top = dialogCenterY2 - (height >> 1);
		} else {
			height = sprCardSuitsSelected.getHeight() + textHeight
				+ (sprCardSuitsSelected.getHeight() >> 1);
			top = dialogCenterY - (height >> 1);
		}
		if (textHeight == fontHeight) {
			height += fontHeight;
			top -= (fontHeight >> 1);
		}

		if (top + height > rectCards[0].y - (fontHeight >> 1)) {
			top = rectCards[0].y - (fontHeight >> 1) - height;
		}

		centerX = rectStock.getCenterX();
		if (centerX + (width >> 1) > MainCanvas.WIDTH - buttonsWidth - 6) {
			centerX = MainCanvas.WIDTH - buttonsWidth - 6 - (width >> 1);
		}

		dialog.set(centerX, width, height, top);

		int textTop = 0;
		if (mode == 0)
			textTop = dialog.getCenterY() - (textHeight >> 1);
		else
			textTop = dialog.getTop() + (fontHeight >> 1);

		rectPreparedText = new Rectangle(
			dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width - (MainCanvas.WIDTH >> 5), textHeight);
	}

	/**
	 * The controls icon starts just off screen at the right edge and slides in until its right
	 * side meets the screen edge.
	 */
	public void initControls() {
		int controlsWidth = sprIcons.getWidth(),
				controlsHeight = sprIcons.getHeight();
		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - controlsWidth;
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1) - (sprIcons.getHeight() >> 1);
		rectControls = new Rectangle(
				controlsX2Out, controlsY, controlsWidth, controlsHeight);
	}

	/**
	 * Three square tap areas near the dialog bottom, starting two icon widths left of the dialog
	 * centre and spaced 1.5 icon widths apart. With 20-pixel icons the x values are centre - 40,
	 * centre - 10 and centre + 20, each area 20 + 5 + 1 = 26 pixels square.
	 */
	public void initCardSuits()
	{
		int x, y, size;
		x = dialog.getCenterX() - (sprCardSuits.getWidth() << 1);
		y = dialog.getTop() + dialog.getHeight() - (sprCardSuitsSelected.getHeight()
			+ (sprCardSuitsSelected.getHeight() >> 3));
		size = sprCardSuits.getHeight() + (sprCardSuits.getHeight() >> 2)
			+ (sprCardSuits.getHeight() >> 4);

		rectCardSuits = new Rectangle[3];
		for (int i = 0; i < CARD_SUITS.length; i++) {
			rectCardSuits[i] = new Rectangle(x, y, size, size);
			x += sprCardSuits.getWidth() + (sprCardSuits.getWidth() >> 1);
		}
	}
    
	/**
	 * The side margin is 1/120 of the width. The other panels are 5/16 of the width wide, two
	 * lines plus a circle row tall, centred on their seat's card row, kept on screen, and start a
	 * third of the card height down.
	 */
	public void initScoreInfos()
    {

        // inicializuje rectScoreInfos		

        rectScoreInfos = new Rectangle[players];

        int x, y, width, height;
        // pre ludskeho hraca (score info je pod kartami a siaha takmer cez celu sirku displeja)
        x = MainCanvas.WIDTH / 120;
        width = MainCanvas.WIDTH - (x << 1);
        height = scoreInfoHeight;
        y = (rectCards[0].getBottom()) + (height >> 2);
        rectScoreInfos[0] = new Rectangle(x, y, width, height);
        // pre ostatnych hracov (score info je vycentrovane na kartach hraca)
        width = (MainCanvas.WIDTH >> 2) + (MainCanvas.WIDTH >> 4);
        height = (scoreInfoHeight << 1) + sprCircles.getHeight();
        for (int i = 1; i < players; i++)
        {
            x = rectCards[maxCardsCount * i].x + ((rectCards[maxCardsCount * i + maxCardsCount - 1].x + rectCards[maxCardsCount * i].width - rectCards[maxCardsCount * i].x)
                    >> 1) - (width >> 1);
            if (x < 1)
            {
                x = 1;
            }
            if (x + width > MainCanvas.WIDTH - 1)
            {
                x = MainCanvas.WIDTH - 1 - width;
            }
            y = rectCards[maxCardsCount * i].y + (rectCards[maxCardsCount * i].height / 3);
            rectScoreInfos[i] = new Rectangle(x, y, width, height);
        }
    }

    /**
     * Places the four played cards in a cross around referenceX and centerY, then places the
     * stock. Each position is clamped so it stays off the human's cards, the side panels and the
     * top hand.
     */
    public void initPlayedCardsPositions()
    {

        // inicializuje rectPlayedCards a rectStock		

        int x, y, cardsDownY, cardsUpY, pomWidth, bottom, referenceX, cardWidth, cardHeight, space, spaceBetweenCardsX, spaceBetweenCardsY;

        centerX = MainCanvas.WIDTH >> 1;
        cardsDownY = rectCards[0].y;
        if (rectCards[maxCardsCount * 2].getBottom() > rectScoreInfos[2].getBottom())
        {
            cardsUpY = rectCards[maxCardsCount * 2].getBottom();
        } else
        {
            cardsUpY = rectScoreInfos[2].getBottom();
        }

        // centerY lies midway between the top of the human's cards and the lower of the top hand's
        // bottom and its panel's bottom.
        centerY = ((cardsDownY - cardsUpY) >> 1) + cardsUpY;

        // In portrait the cross shifts left by 1/24 of the width; in landscape it is centred.
        referenceX = centerX - (MainCanvas.WIDTH / 24);
        if (MainCanvas.WIDTH >= MainCanvas.HEIGHT)
        {
            referenceX = centerX;
        }

        cardWidth = sprCardsMedium.getWidth();
        cardHeight = sprCardsMedium.getHeight();
        space = fontHeight >> 1;
        spaceBetweenCardsX = cardWidth >> 5;
        spaceBetweenCardsY = cardHeight >> 6;
        if (spaceBetweenCardsX < 1)
        {
            spaceBetweenCardsX = 1;
        }
        if (spaceBetweenCardsY < 1)
        {
            spaceBetweenCardsY = 1;
        }

        // dolna (uz vylozena)
        x = referenceX - (cardWidth >> 1);
        y = centerY + (spaceBetweenCardsY >> 1);
        // The bottom card stays at least half a line above the human's cards.
        if (y + cardHeight > rectCards[0].y - space)
        {
            y = rectCards[0].y - space - cardHeight;
        }
        rectPlayedCards[0] = new Rectangle(x, y, cardWidth, cardHeight);
        // lava
        x = referenceX - cardWidth - (cardWidth >> 1) - (spaceBetweenCardsX >> 1);
        y = centerY - (cardHeight >> 1);
        if (rectCards[maxCardsCount].getBottom() > rectScoreInfos[1].getBottom())
        {
            bottom = rectCards[maxCardsCount].getBottom();
        } else
        {
            bottom = rectScoreInfos[1].getBottom();
        }
        if (y < bottom + space - (fontHeight >> 3))
        {
            y = bottom + space - (fontHeight >> 3);
        }
        if (y > rectPlayedCards[0].y - space)
        {
            y = rectPlayedCards[0].y - space;
        }
        // If three cards side by side fit within the top panel's width, the side cards go back to
        // the exact centre line.
        if (cardWidth + cardWidth + cardWidth + (spaceBetweenCardsX << 1) < rectScoreInfos[2].width)
        {
            y = centerY - (cardHeight >> 1);
        }
        rectPlayedCards[1] = new Rectangle(x, y, cardWidth, cardHeight);

        // horná (uz vylozena)
        y = centerY - cardHeight - (spaceBetweenCardsY >> 1);
        if (y < cardsUpY + space)
        {
            y = cardsUpY + space;
        }
        rectPlayedCards[2] = new Rectangle(rectPlayedCards[0].x, y, cardWidth, cardHeight);

        // pravá (uz vylozena)
        x = referenceX + (cardWidth >> 1) + spaceBetweenCardsX;
        rectPlayedCards[3] = new Rectangle(x, rectPlayedCards[1].y, cardWidth, cardHeight);

        // pozicie stock-u
        referenceX = centerX;
        // The stock moves left so that it, plus half a card beside it, clears the button column.
        pomWidth = sprCardsMedium.getWidth() + (sprCardsMedium.getWidth() >> 1) + 6;
        if (referenceX + pomWidth > MainCanvas.WIDTH - buttonsWidth)
        {
            referenceX = MainCanvas.WIDTH - buttonsWidth - pomWidth;
        }

        x = referenceX - (cardWidth >> 1);
        pomWidth = (MainCanvas.WIDTH >> 2) + mainShiftX;
        if (referenceX + pomWidth > MainCanvas.WIDTH - buttonsWidth)
        {
            x = MainCanvas.WIDTH - buttonsWidth - pomWidth - (cardWidth >> 1);
        }
        // The stock never starts left of the top panel or the top hand.
        if (x < rectScoreInfos[2].x)
        {
            x = rectScoreInfos[2].x;
        }
        if (x < rectCards[maxCardsCount * 2].x)
        {
            x = rectCards[maxCardsCount * 2].x;
        }
        // The stock sits about a card and a line above the centre, but below the top panel.
        y = centerY - (cardHeight >> 1) - fontHeight - (fontHeight >> 2);
        if (y < rectScoreInfos[2].getBottom() + space)
        {
            y = rectScoreInfos[2].getBottom() + space;
        }
        rectStock = new Rectangle(x, y, cardWidth, cardHeight);

    }

    /**
     * The human's row is centred at the bottom, above the score panel and the controls bar; when
     * five cards do not fit side by side they overlap evenly. Seats 1 and 3 are centred on the
     * left and right sixths, seat 2 on the middle, each within a third of the width. With width
     * 240 and 40-pixel cards the human row fits, starting at 20, while a side row overlaps with a
     * step of (80 - 40 - 4) / 4 = 9, starting at 40 - 38 = 2.
     */
    public void initCardsPositions()
    {

        // inicializuje rectCards a rectPlayedCards
        rectCards = new Rectangle[players * maxCardsCount];
        rectPlayedCards = new Rectangle[players];

        int[] shiftY = new int[players];
        int[] shiftX = new int[players];
        int[] spaceX = new int[players];

        //pomocne
        int width = MainCanvas.WIDTH;
        int width_DIV_2 = MainCanvas.WIDTH >> 1;
        int width_DIV_3 = MainCanvas.WIDTH / 3;
        int width_DIV_6 = MainCanvas.WIDTH / 6;

        int pomShiftY = scoreInfoHeight + (scoreInfoHeight / 3) + (scoreInfoHeight >> 3);

        int cardWidth = sprCardsSmall.getWidth();
        int cardHeight = sprCardsSmall.getHeight();
        int cardsWidth = cardWidth * maxCardsCount;
        int pom;

        shiftY[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - sprCardsSmall.getHeight() - pomShiftY;
        if (width - cardsWidth > 4)
        {
            spaceX[0] = cardWidth;
            shiftX[0] = width_DIV_2 - (cardsWidth >> 1);
        } else
        {
            // karty sa neveju vedla seba, preto sa prekryvaju
            spaceX[0] = (width - cardWidth - 4) / (maxCardsCount - 1);
            // Addition binds tighter than >>, so this halves the whole row width.
            shiftX[0] = width_DIV_2 - ((spaceX[0] * (maxCardsCount - 1)) + cardWidth >> 1);
        }
        for (int i = 0; i < maxCardsCount; i++)
        {
            rectCards[i] = new Rectangle(shiftX[0] + (spaceX[0] * i), shiftY[0], cardWidth, cardHeight);
        }

        if (sprCardSuits.getHeight() > imgRulesScoringBtn.getHeight())
        {
            pom = sprCardSuits.getHeight();
        } else
        {
            pom = imgRulesScoringBtn.getHeight();
        }
        // The side hands sit below the status bar by one and a half times the taller of the suit
        // icon and the rules button.
        shiftY[1] = statusBarHeight + pom + (pom >> 1);

        if (width_DIV_3 - cardsWidth > 4)
        {
            spaceX[1] = cardWidth;
            shiftX[1] = width_DIV_6 - (cardsWidth >> 1);
        } else
        {
            spaceX[1] = (width_DIV_3 - cardWidth - 4) / (maxCardsCount - 1);
            shiftX[1] = width_DIV_6 - ((spaceX[1] * (maxCardsCount - 1)) + cardWidth >> 1);
        }
        for (int i = 0; i < maxCardsCount; i++)
        {
            rectCards[maxCardsCount + i] = new Rectangle(shiftX[1] + (spaceX[1] * i), shiftY[1], cardWidth, cardHeight);
        }

        // The top hand starts a quarter of the icon height below the status bar.
        shiftY[2] = statusBarHeight + (sprCardSuits.getHeight() >> 2);
        spaceX[2] = spaceX[1];
        if (width_DIV_3 - cardsWidth > 4)
        {
            shiftX[2] = width_DIV_2 - (cardsWidth >> 1);
        } else
        {
            shiftX[2] = width_DIV_2 - ((spaceX[2] * (maxCardsCount - 1)) + cardWidth >> 1);
        }
        for (int i = 0; i < maxCardsCount; i++)
        {
            rectCards[(maxCardsCount << 1) + i] = new Rectangle(shiftX[2] + (spaceX[2] * i), shiftY[2], cardWidth, cardHeight);
        }

        shiftY[3] = shiftY[1];
        spaceX[3] = spaceX[1];
        if (width_DIV_3 - cardsWidth > 4)
        {
            shiftX[3] = width - width_DIV_6 - (cardsWidth >> 1);
        } else
        {
            shiftX[3] = (width - width_DIV_6) - ((spaceX[3] * (maxCardsCount - 1)) + cardWidth >> 1);
        }
        for (int i = 0; i < maxCardsCount; i++)
        {
            rectCards[(maxCardsCount * 3) + i] = new Rectangle(shiftX[3] + (spaceX[3] * i), shiftY[3], cardWidth, cardHeight);
        }

    }

    /**
     * Checks whether the card is high enough in the order of its suit
     * @param mCard : card to check
     * @return : true if the card's position in its suit order is 7 or more
     */
    public boolean isAcceptableCard(int mCard)
    {
        // Example: id 8 has rank 7 in suit 0 and is accepted; id 7 has rank 6 and is not.
        int cardSuit = getSuit(mCard);
        int cardValue = 0;

        switch (cardSuit)
        {
            case 0:
                for (int j = 0; j < CARDS_ORDER_SPADES.length; j++)
                {
                    if (CARDS_ORDER_SPADES[j] == mCard)
                    {
                        cardValue = j;
                        break;
                    }
                }
                break;

            case 1:
                for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++)
                {
                    if (CARDS_ORDER_CLUBS[j] == mCard)
                    {
                        cardValue = j;
                        break;
                    }
                }
                break;

            case 2:
                for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++)
                {
                    if (CARDS_ORDER_HEARTS[j] == mCard)
                    {
                        cardValue = j;
                        break;
                    }
                }
                break;

            case 3:
                for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++)
                {
                    if (CARDS_ORDER_DIAMONDS[j] == mCard)
                    {
                        cardValue = j;
                        break;
                    }
                }
                break;
        }

        return cardValue >= 7;
    }

    /**
     * Compare cards by their value in the order of the given suit
     * @param mCardSuit : suit whose order is used
     * @param mCard1 : first card
     * @param mCard2 : second card
     * @return : -1 if first card is lower, 0 if they are equal, 1 if second card is lower
     */
    public int compareCards(int mCardSuit, int mCard1, int mCard2)
    {

        // A card outside the given suit keeps rank 0, the same as the suit's lowest card.
        int[] cards =
        {
            mCard1, mCard2
        };

        // cardValue is the position in the suit order, 0 is the lowest value

        int[] cardValue = new int[2];
        for (int k = 0; k < 2; k++)
        {
            cardValue[k] = 0;
        }

        switch (mCardSuit)
        {

            case 0:

                for (int k = 0; k < 2; k++)
                {
                    for (int j = 0; j < CARDS_ORDER_SPADES.length; j++)
                    {
                        if (CARDS_ORDER_SPADES[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                }

                break;

            case 1:

                for (int k = 0; k < 2; k++)
                {
                    for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++)
                    {
                        if (CARDS_ORDER_CLUBS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                }

                break;

            case 2:

                for (int k = 0; k < 2; k++)
                {
                    for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++)
                    {
                        if (CARDS_ORDER_HEARTS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                }

                break;

            case 3:

                for (int k = 0; k < 2; k++)
                {
                    for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++)
                    {
                        if (CARDS_ORDER_DIAMONDS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                }
                break;
        }

        if (cardValue[0] <= cardValue[1])
        {
            return (cardValue[0] < cardValue[1] ? -1 : 0);
        } else
        {
            return 1;
        }
    }

    /**
     * Compare cards by their value (from arrays sorted by value of card from lowest to highest)
     * @param mCard1 : first card
     * @param mCard2 : second card
     * @return : -1 if first card is lower, 0 if they are equal, 1 if second card is lower
     */
    public int compareCards(int mCard1, int mCard2)
    {
        // Each card is ranked within its own suit and the suits are then ignored, so 0 and 13,
        // both rank 12, compare as 0. Trumps and bowers get no special weight here.
        int[] cards = new int[2];
        int[] cardValue = new int[2];
        int[] cardSuit = new int[2];

        cards[0] = mCard1;
        cards[1] = mCard2;

        // cardValue is the position in the suit order, 0 is the lowest value

        cardValue[0] = 0;
        cardValue[1] = 0;

        cardSuit[0] = getSuit(mCard1);
        cardSuit[1] = getSuit(mCard2);

        for (int k = 0; k < 2; k++)
        {
            switch (cardSuit[k])
            {
                case 0:

                    for (int j = 0; j < CARDS_ORDER_SPADES.length; j++)
                    {
                        if (CARDS_ORDER_SPADES[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }

                    break;

                case 1:

                    for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++)
                    {
                        if (CARDS_ORDER_CLUBS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }

                    break;

                case 2:

                    for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++)
                    {
                        if (CARDS_ORDER_HEARTS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }

                    break;

                case 3:

                    for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++)
                    {
                        if (CARDS_ORDER_DIAMONDS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                    break;
            }
        }

        if (cardValue[0] <= cardValue[1])
        {
            return ((cardValue[0] < cardValue[1]) ? -1 : 0);
        } else
        {
            return 1;
        }
    }

    /**
     * Compare cards by their value (from trump suit)
     * @param mCard1 : first card
     * @param mCard2 : second card
     * @return : -1 if first card is lower, 0 if they are equal, 1 if second card is lower
     */
    public int compareCardsFromTrumpSuit(int mCard1, int mCard2)
    {
        // Cards not in the trump order get rank 0, the same as the lowest trump.
        int[] cards = new int[2];
        int[] cardValue = new int[2];

        cards[0] = mCard1;
        cards[1] = mCard2;

        // cardValue is the position in the trump order, 0 is the lowest value

        cardValue[0] = 0;
        cardValue[1] = 0;

        for (int k = 0; k < 2; k++)
        {
            for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++)
            {
                if (CARDS_ORDER_TRUMP_SUIT[j] == cards[k])
                {
                    cardValue[k] = j;
                    break;
                }
            }
        }

        if (cardValue[0] <= cardValue[1])
        {
            return (cardValue[0] < cardValue[1] ? -1 : 0);
        } else
        {
            return 1;
        }
    }

    /**
     * get suit from card
     * @param mCard : card from whom we want to get the suit
     * @return : suit from card
     */
    public int getSuit(int mCard)
    {
        // For example, id 23 gives 1 and id 49 gives 3.
        return mCard / 13;
    }

    /**
     * get suit from card in euchre, where the left bower belongs to the trump suit
     * @param mCard : card from whom we want to get the suit
     * @return : suit from card
     */
    public int getSuitAcceptTrumpSuit(int mCard)
    {
        // Before trump is fixed, leftBower equals INT_NULL, so for real cards only the id / 13
        // rule applies.
        int suit = mCard / 13;

        if (mCard == leftBower)
        {
            suit = trumpSuit;
        }

        return suit;
    }

    /**
     * The suit printed on the left bower; it only has meaning after trump is fixed.
     */
    public int getLeftBowerOriginalSuit()
    {
        //id / suit size
        return leftBower / 13;
    }

    /**
     * return highest card in the trick
     * @param mLeader : player who starts another trick
     * @return : card played by the current winner of the trick
     */
    public int getHighestPlayedCard(int mLeader)
    {

        // Card id played by whichever seat currently wins the trick.
        int actualWinner = getWinnerOfTrick();

        int highestPlayedCard = PLAYED_CARDS[actualWinner];

        return highestPlayedCard;
    }

    public boolean existsCardFromLeadingSuit(int mLeader, int mPlayer)
    {

        // Returns true as soon as one active card can follow: a card of the led suit other than
        // the left bower, or the left bower when trump, its same-colour partner suit, is led. With
        // trump 0 the left bower 23 follows a lead of suit 0 but not of suit 1.
        boolean result = true;

        int leadingSuit = getSuitAcceptTrumpSuit(PLAYED_CARDS[mLeader]);

        for (int i = mPlayer * maxCardsCount; i < maxCardsCount * mPlayer + maxCardsCount; i++)
        {
            if (ACTIVE_CARDS[i] == ACTIVE)
            {
                if (CARDS[i] != leftBower)
                {
                    if (getSuit(CARDS[i]) == leadingSuit)
                    {
                        return result;
                    }
                } else
                {

                    // left bower belongs to the suit of the same color
                    int leftBowerSuit = getSuit(leftBower);
                    switch (leftBowerSuit)
                    {

                        case 1:

                            if (leadingSuit == 0)
                            {
                                return result;
                            }

                            break;

                        case 0:

                            if (leadingSuit == 1)
                            {
                                return result;
                            }

                            break;

                        case 3:

                            if (leadingSuit == 2)
                            {
                                return result;
                            }

                            break;

                        case 2:

                            if (leadingSuit == 3)
                            {
                                return result;
                            }

                            break;
                    }
                }
            }
        }
        return false;
    }

    //Moves card to playedCards[]
    //mPlayer : player who plays the card
    //mCardPosition : play card which is put at this position in whole array CARDS[].
    public void useCard(int mPlayer, int mCardPosition)
    {

        // The slot is marked played and the card moves to the table. The counters drop so that
        // orderCards can rebuild the hand, packing the remaining cards to the front, and
        // checkNextPlayer then arms the next turn.
        ACTIVE_CARDS[mCardPosition] = INACTIVE;
        PLAYED_CARDS[mPlayer] = CARDS[mCardPosition];

        CARDS_COUNT[mPlayer]--;

        switch (getSuit(PLAYED_CARDS[mPlayer]))
        {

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

        playSoundMoveCard();

        orderCards(mPlayer);

        checkNextPlayer();
    }
    
  //Order cards of mPlayer: other suits first, then trump suit, left bower and right bower.

        public void orderCardsAcceptTrumpSuit(int mPlayer)
        {

            // Keeps the order from orderCards for non-trumps, then appends the other trumps, the
            // left bower and the right bower, so a held right bower ends up in the last active
            // slot.
            byte[] ORDERED_SUIT = new byte[maxCardsCount];
            byte[] TRUMP_SUIT = new byte[maxCardsCount];
            byte[] OTHER_SUITS = new byte[maxCardsCount];

            byte rBower = INT_NULL, lBower = INT_NULL;

            int orderedSuitCounter = 0;
            int trumpSuitCounter = 0;
            int otherSuitsCounter = 0;

            int j;

            // default status
            for (j = 0; j < maxCardsCount; j++)
            {
                ORDERED_SUIT[j] = INT_NULL;
                TRUMP_SUIT[j] = INT_NULL;
                OTHER_SUITS[j] = INT_NULL;
            }

            // add cards in hand of player to all arrays
            for (j = mPlayer * maxCardsCount; j < maxCardsCount * mPlayer + maxCardsCount; j++)
            {

                if (ACTIVE_CARDS[j] == ACTIVE && CARDS[j] != INT_NULL)
                {

                    if (CARDS[j] == rightBower)
                    {

                        rBower = CARDS[j];

                    } else if (CARDS[j] == leftBower)
                    {

                        lBower = CARDS[j];

                    } else if (getSuitAcceptTrumpSuit(CARDS[j]) == trumpSuit)
                    {

                        TRUMP_SUIT[trumpSuitCounter] = CARDS[j];
                        trumpSuitCounter++;

                    } else
                    {

                        OTHER_SUITS[otherSuitsCounter] = CARDS[j];
                        otherSuitsCounter++;

                    }
                }
            }

            // add to ORDERED_SUIT
            if (otherSuitsCounter > 0)
            {

                for (j = 0; j < otherSuitsCounter; j++)
                {

                    ORDERED_SUIT[orderedSuitCounter] = OTHER_SUITS[j];
                    orderedSuitCounter++;
                }
            }

            if (trumpSuitCounter > 0)
            {
                for (j = 0; j < trumpSuitCounter; j++)
                {

                    ORDERED_SUIT[orderedSuitCounter] = TRUMP_SUIT[j];
                    orderedSuitCounter++;
                }
            }

            if (lBower != INT_NULL)
            {

                ORDERED_SUIT[orderedSuitCounter] = lBower;
                orderedSuitCounter++;

            }

            if (rBower != INT_NULL)
            {

                ORDERED_SUIT[orderedSuitCounter] = rBower;
                orderedSuitCounter++;

            }

            // add to CARDS all cards in the correct order
            for (j = 0; j < orderedSuitCounter; j++)
            {
                // Only the active count is rewritten; orderCards has already emptied the trailing
                // slots.
                CARDS[(maxCardsCount * mPlayer) + j] = ORDERED_SUIT[j];
            }

        }

    /**
     * Orders all players' cards.
     */
    public void orderCards()
    {
            for (int i = 0; i < players; i++)
            {
                orderCards(i);
            }
    }

	
	/**
	 * Rebuilds one hand. Active cards are grouped in the suit order 1, 3, 0, 2, each group
	 * ascending by rank, and packed to the front; the rest become INT_NULL and INACTIVE. The
	 * per-suit counters size the groups, so they must match the hand. Once trump is fixed,
	 * orderCardsAcceptTrumpSuit moves the trumps to the end.
	 */
	public void orderCards(int mPlayer){
		int[] POM= new int [maxCardsCount];
		byte[] ORDERED_POM= new byte [maxCardsCount];
			
		int pointer=0;
		int[] CARDS_FROM_SUIT;
		int pom;
		
		for (int i=0; i<maxCardsCount; i++){
			ORDERED_POM[i]=INT_NULL;
		}
		
		for(int j=0; j<maxCardsCount; j++){
			// Played slots become INT_NULL, whose suit -9 matches no group.
			if (ACTIVE_CARDS[mPlayer * maxCardsCount + j]==ACTIVE) POM[j]=CARDS[mPlayer * maxCardsCount + j];
			else POM[j]=INT_NULL;
		}
		
		if (CLUBS_COUNT[mPlayer]>0){
			CARDS_FROM_SUIT= new int[CLUBS_COUNT[mPlayer]];
			int ORDERED_CARDS_FROM_SUIT[]= new int[CLUBS_COUNT[mPlayer]];
			pom=0;
			for (int j=0; j<maxCardsCount; j++){
				if (getSuit(POM[j])==1) {
					CARDS_FROM_SUIT[pom]=POM[j];
					pom++;
				}
			}
			ORDERED_CARDS_FROM_SUIT=order(CARDS_FROM_SUIT);
			for (int j=0; j<pom; j++) {
				ORDERED_POM[pointer]=(byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;	
			}
		}
	
		if (DIAMONDS_COUNT[mPlayer]>0){
			CARDS_FROM_SUIT= new int[DIAMONDS_COUNT[mPlayer]];
			int ORDERED_CARDS_FROM_SUIT[]= new int[DIAMONDS_COUNT[mPlayer]];
			pom=0;
			for (int j=0; j<maxCardsCount; j++){
				if (getSuit(POM[j])==3) {
					CARDS_FROM_SUIT[pom]=POM[j];
					pom++;
				}
			}
			ORDERED_CARDS_FROM_SUIT=order(CARDS_FROM_SUIT);
			for (int j=0; j<pom; j++) {
				ORDERED_POM[pointer]=(byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;	
			}	
		}
		
		if (SPADES_COUNT[mPlayer]>0){
			CARDS_FROM_SUIT= new int[SPADES_COUNT[mPlayer]];
			int ORDERED_CARDS_FROM_SUIT[]= new int[SPADES_COUNT[mPlayer]];
			pom=0;
			for (int j=0; j<maxCardsCount; j++){
				if (getSuit(POM[j])==0) {
					CARDS_FROM_SUIT[pom]=POM[j];
					pom++;
				}
			}
			ORDERED_CARDS_FROM_SUIT=order(CARDS_FROM_SUIT);
			for (int j=0; j<pom; j++) {
				ORDERED_POM[pointer]=(byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;	
			}			
		}	
	
		if (HEARTS_COUNT[mPlayer]>0){
			CARDS_FROM_SUIT= new int[HEARTS_COUNT[mPlayer]];
			int ORDERED_CARDS_FROM_SUIT[]= new int[HEARTS_COUNT[mPlayer]];
			pom=0;
			for (int j=0; j<maxCardsCount; j++){
				if (getSuit(POM[j])==2) {
					CARDS_FROM_SUIT[pom]=POM[j];
					pom++;
				}
			}
			ORDERED_CARDS_FROM_SUIT=order(CARDS_FROM_SUIT);
			for (int j=0; j<pom; j++) {
				ORDERED_POM[pointer]=(byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;	
			}							
		}	
		
		for(int i=0; i<maxCardsCount; i++){
			CARDS[maxCardsCount * mPlayer + i]=ORDERED_POM[i];
			if (ORDERED_POM[i]!=INT_NULL) ACTIVE_CARDS[maxCardsCount * mPlayer + i]=ACTIVE;
			else ACTIVE_CARDS[maxCardsCount * mPlayer + i]=INACTIVE;
		}
			
		if (trumpSuit!=INT_NULL) orderCardsAcceptTrumpSuit(mPlayer);	
	}
	
	/**
	 * Bubble sort in place by compareCards. Since compareCards ignores suits, callers pass cards
	 * of one suit.
	 */
	public int[] order(int[] array){
		int pom=0;
		boolean isChanged=true;
		
		while (isChanged==true){
			isChanged=false;
			for (int i=0; i<array.length-1; i++){
				if (compareCards(array[i], array[i+1])==1) {
					pom=array[i+1];
					array[i+1]=array[i];
					array[i]=pom;
					isChanged=true;
				}
			}
		}
		return array; 
	}	
	
	/**
	 * Computer bidding for actualPlayer. In the first bidding it counts cards of the candidate
	 * suit (the top stock card's, or the fixed trump) plus both candidate bowers; three or more
	 * make a bid, and four or more also send the partner out unless the partner is the human. In
	 * the second bidding it counts each suit with its same-colour bower and takes the first suit,
	 * in order 0 to 3, that has three or more. With trump already fixed it only decides on going
	 * alone. The announcement countdown follows either way.
	 */
	public void selectBid(){
		int pom=0;
		int possibleRightBower=0;
		int possibleLeftBower=0;
		int possibleTrumpSuit;
		int trumpCardsCount;
		int partner=(actualPlayer+2)%players;
		bid=0;
		
		switch (mode){
		case 1:
			if (trumpSuit == INT_NULL) {
				possibleTrumpSuit = getSuit(STOCK[stockCounter-1]);
				switch (possibleTrumpSuit){
				case 0:
					possibleRightBower=10;
					possibleLeftBower=23;
					break;
				case 1:
					possibleRightBower=23;
					possibleLeftBower=10;
					break;
				case 2:
					possibleRightBower=36;
					possibleLeftBower=49;
					break;
				case 3:
					possibleRightBower=49;
					possibleLeftBower=36;	
					break;
				default:
					break;					
				}
			}
			else {
				possibleTrumpSuit=trumpSuit;
				possibleRightBower=rightBower;
				possibleLeftBower=leftBower;
			}
			
			trumpCardsCount=0;
			pom=actualPlayer*maxCardsCount;
			while (pom<actualPlayer*maxCardsCount+maxCardsCount) {
				// Example with candidate suit 2: the hand 36, 49, 34, 8, 21 counts 36, 49 and 34,
				// so the seat bids without going alone.
				if (CARDS[pom]==possibleRightBower || CARDS[pom]==possibleLeftBower || getSuit(CARDS[pom])==possibleTrumpSuit) trumpCardsCount++;	
				pom++;
			}
			if (trumpCardsCount>=3) {
				if (trumpCardsCount>=4){
					if (partner!=0) PLAYING_PLAYERS[partner]=INT_NULL;
				}	
				bid=1;
			}
			if (trumpSuit == INT_NULL && bid == 1) {
				trumpSuit=possibleTrumpSuit;
				setTrumpSuit();
			}
			break;
		case 2:
			if (trumpSuit == INT_NULL) {
				int spadesCount=0;
				int clubsCount=0;
				int heartsCount=0;
				int diamondsCount=0;
				pom=actualPlayer*maxCardsCount;					
				while (pom<actualPlayer*maxCardsCount+maxCardsCount) {
					switch (getSuit(CARDS[pom])){
					case 0:
						spadesCount++;
						// Card 10 also counts for suit 1 and card 23 for suit 0, and likewise 36
						// for suit 3 and 49 for suit 2, matching the bower ids used in
						// setTrumpSuit.
						if (CARDS[pom]==10) clubsCount++;
						break;
					case 1:
						clubsCount++;
						if (CARDS[pom]==23) spadesCount++;
						break;
					case 2:
						heartsCount++;
						if (CARDS[pom]==36) diamondsCount++;
						break;
					case 3:
						diamondsCount++;
						if (CARDS[pom]==49) heartsCount++;
						break;
					default:
						break;
					}
					pom++;						
				}
				if (spadesCount>=3) {
					if (partner!=0 && spadesCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;
					trumpSuit=0;
					setTrumpSuit();
				}
				else if (clubsCount>=3) {
					if (partner!=0 && clubsCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;					
					trumpSuit=1;
					setTrumpSuit();
				}
				else if (heartsCount>=3) {
					if (partner!=0 && heartsCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;					
					trumpSuit=2;
					setTrumpSuit();
				}
				else if (diamondsCount>=3) {
					if (partner!=0 && diamondsCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;						
					trumpSuit=3;
					setTrumpSuit();
				}
			}
			else {
				trumpCardsCount=0;
				pom=actualPlayer*maxCardsCount;					
				while (pom<actualPlayer*maxCardsCount+maxCardsCount) {
					if (getSuitAcceptTrumpSuit(CARDS[pom])==trumpSuit) trumpCardsCount++;
					pom++;						
				}
				if (partner!=0 && trumpCardsCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;
			}
			break;
		default:
			break;
		}
		initSelectBidCounter();
	}
	
	/**
	 * Picks who leads the first trick. With all four seats it is the seat after the dealer; with
	 * one seat out, the same seat unless that one sits out, in which case the next; with only two
	 * seats, the first playing seat that is not a maker. Example: dealer 3 with seat 0 out gives
	 * leader 1.
	 */
	public void setLeader(){
		int playingPlayersCount=0;
		for (int i=0; i<PLAYING_PLAYERS.length; i++) {
			if (PLAYING_PLAYERS[i]!= INT_NULL) playingPlayersCount++;	
		}
		switch (playingPlayersCount){
		case 2:
			for (int i=0; i<PLAYING_PLAYERS.length; i++) {
				if (PLAYING_PLAYERS[i]!= INT_NULL)
					if (i%2!=makers) {
						leader=i;
						break;
					}
			}
			break;
		case 3:
			for (int i=0; i<PLAYING_PLAYERS.length; i++) {
				if (PLAYING_PLAYERS[i]== INT_NULL){
					leader=(dealer+1)%players;
					if (leader==i) leader=(leader+1)%players;
					break;
				}
			}
			break;
		case 4:
			leader=(dealer+1)%players;
			break;
		default:
			break;			
		}
		actualPlayer=leader;
	}
		
	/**
	 * A computer dealer decides whether to exchange with the top stock card. If the dealer
	 * accepted, it must exchange: the lowest non-trump card goes, or the lowest card by rank if
	 * all are trump. Otherwise it exchanges when the stock card is trump or outranks its lowest
	 * non-trump card; with an all-trump hand it takes only a trump stock card that beats its
	 * lowest trump. A dealer who sits out never exchanges.
	 */
	public void selectCardForExchange(){
		int trumpCardsCount;
		boolean isExchanging=false;
				
		if (PLAYING_PLAYERS[dealer]!= INT_NULL) {
			exchangingCardPosition=dealer*maxCardsCount;
			
			trumpCardsCount=0;
			for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
				if (getSuitAcceptTrumpSuit(CARDS[i])==trumpSuit) trumpCardsCount++;
			}
				
			if (acceptingPlayer==dealer) {
				if (trumpCardsCount==maxCardsCount) {
					while (ACTIVE_CARDS[exchangingCardPosition]==INACTIVE && exchangingCardPosition<dealer*maxCardsCount+maxCardsCount-1) exchangingCardPosition++;
					for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
						if (compareCards(CARDS[i], CARDS[exchangingCardPosition]) == -1) exchangingCardPosition=i;
					}					
				}
				else {
					while ((ACTIVE_CARDS[exchangingCardPosition]==INACTIVE || getSuitAcceptTrumpSuit(CARDS[exchangingCardPosition]) == trumpSuit) && exchangingCardPosition<dealer*maxCardsCount+maxCardsCount-1) exchangingCardPosition++;
					for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
						if (getSuitAcceptTrumpSuit(CARDS[i]) != trumpSuit && compareCards(CARDS[i], CARDS[exchangingCardPosition]) == -1) exchangingCardPosition=i;
					}				
				}
				isExchanging=true;
			}	
			else {
				if (trumpCardsCount<maxCardsCount) {
					while ((ACTIVE_CARDS[exchangingCardPosition]==INACTIVE || getSuitAcceptTrumpSuit(CARDS[exchangingCardPosition]) == trumpSuit) && exchangingCardPosition<dealer*maxCardsCount+maxCardsCount-1) exchangingCardPosition++;
					for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
						if (getSuitAcceptTrumpSuit(CARDS[i]) != trumpSuit && compareCards(CARDS[i], CARDS[exchangingCardPosition]) == -1) exchangingCardPosition=i;
					}
							
					if (getSuitAcceptTrumpSuit(STOCK[stockCounter-1]) == trumpSuit) {
						isExchanging=true;
					}
					else {
						if (compareCards(CARDS[exchangingCardPosition], STOCK[stockCounter-1]) == -1) {
							isExchanging=true;
						}
					}
				}
				else {
					if (getSuitAcceptTrumpSuit(STOCK[stockCounter-1]) == trumpSuit) {
						while (ACTIVE_CARDS[exchangingCardPosition]==INACTIVE && exchangingCardPosition<dealer*maxCardsCount+maxCardsCount-1) exchangingCardPosition++;
						for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
							if (compareCardsFromTrumpSuit(CARDS[i], CARDS[exchangingCardPosition]) == -1) exchangingCardPosition=i;
						}
						if (compareCardsFromTrumpSuit(CARDS[exchangingCardPosition], STOCK[stockCounter-1]) == -1) {
							isExchanging=true;
						}
					}
				}
			}	
		}
		
		// The chosen card is preselected so that the countdown shows it before exchangeCard swaps
		// it.
		if (isExchanging){
			mode=3;
			selectedCardPosition=exchangingCardPosition;
			selectedCard=CARDS[selectedCardPosition];
			initExchangeCardCounter();
			
		}
		else{
			afterExchangeCard();
		}
	}
	
	/**
	 * Swaps the selected hand card with the top stock card. exchangingCard keeps the card given
	 * away and exchangedCard the one received, so both can be highlighted. The suit counters
	 * follow the swap before the hand is sorted again.
	 */
	public void exchangeCard(){
		if (dealer==0) {
			isWaitingForPlayer=false;
			initSlidingOut();
		}
		
		exchangingCardPosition=selectedCardPosition;
		exchangingCard=selectedCard;
		// The order matters: exchangingCard already holds the hand card before its slot is
		// overwritten here.
		CARDS[exchangingCardPosition]=STOCK[stockCounter-1];
		STOCK[stockCounter-1]=(byte) exchangingCard;
		exchangedCard=CARDS[exchangingCardPosition];

		switch (getSuit(exchangingCard)){
		case 0:
			SPADES_COUNT[dealer]--;
			break;
		case 1:
			CLUBS_COUNT[dealer]--;
			break;
		case 2:
			HEARTS_COUNT[dealer]--;
			break;
		case 3:
			DIAMONDS_COUNT[dealer]--;
			break;
		default:
			break;
		}	
		
		switch (getSuit(exchangedCard)){
		case 0:
			SPADES_COUNT[dealer]++;
			break;
		case 1:
			CLUBS_COUNT[dealer]++;
			break;
		case 2:
			HEARTS_COUNT[dealer]++;
			break;
		case 3:
			DIAMONDS_COUNT[dealer]++;
			break;
		default:
			break;
		}
		
		orderCards(dealer);
		
		initAfterExchangeCardCounter();
		
	}
	
	/**
	 * Mode 4 ends the exchange, and a human dealer's buttons slide out.
	 */
	public void afterExchangeCard(){
		mode=4;
		
		if (dealer==0) {
			isWaitingForPlayer=false;
			initSlidingOut();
		}
	
		initBeforeTricksCounter();		
	}
	
	/**
	 * Mode 5 starts play. The leader is set from the playing seats; then either the human makes
	 * the first lead (after tutorial 6 in round 0) or a computer seat leads after a countdown.
	 */
	public void beforeTricks() {
		setDialog(1, 2, 0);
		initSelectedCard();		
		mode=5;
		setButtons();
		
		setLeader();		

		if (leader==0){
			if (round==0 && firstSelectCard==0) initTutorialCounter(6);
			else initPlayersTurn();
		}
		else initLeadingCardCounter();		
	}
	
// After bidding	
	public void afterBidding() {
		// Runs after all seats have bid. A trump fixed in the second bidding goes straight to
		// play. One fixed in the first bidding leads to the dealer's exchange, where a human
		// dealer chooses the card. No trump starts the second bidding, after tutorial 7 in round
		// 0.
		if (trumpSuit!=INT_NULL) {
			if (mode==2) afterExchangeCard();
			else if (dealer==0){
				mode=3;
				initPlayersTurn();
			}
			else selectCardForExchange();
		}
		else {
			mode=2;
			
			if (round==0 && firstSecondBidding==0) {				
				initTutorialCounter(7);
			}
			else {
				setButtons();
				initOtherCardSuits();
				initStartBiddingCounter();					
			}
		}		
	}

	/**
	 * The second bidding offers the three suits other than the top stock card's suit, in a fixed
	 * order for each case.
	 */
	public void initOtherCardSuits(){
		CARD_SUITS=new byte [3];
		
		switch (getSuit(STOCK[stockCounter-1])){
		case 0:
			CARD_SUITS[0]=3;
			CARD_SUITS[1]=1;
			CARD_SUITS[2]=2;
			break;
		case 1:
			CARD_SUITS[0]=3;
			CARD_SUITS[1]=0;
			CARD_SUITS[2]=2;
			break;
		case 2:
			CARD_SUITS[0]=1;
			CARD_SUITS[1]=3;
			CARD_SUITS[2]=0;
			break;
		case 3:
			CARD_SUITS[0]=1;
			CARD_SUITS[1]=2;
			CARD_SUITS[2]=0;
			break;
		default:
			break;
		}
	}
	
	public void initScores() {
		TOTAL_SCORE=new int[teams];
		ROUND_SCORE=new int[teams];
		
		for(int i=0; i<teams; i++){
			TOTAL_SCORE[i]=0;
			ROUND_SCORE[i]=0;
		}
	}
	
	/**
	 * The button width is the width of ten zeros in the purple font (twelve in landscape), so it
	 * scales with the font.
	 */
	public void initFonts(){
		fontPurple=Resources.resGFonts[0];
		fontRed=Resources.resGFonts[1];
		fontWhite=Resources.resGFonts[2];
		fontWhiteBig=Resources.resGFonts[3];
		
		fontHeight=fontPurple.getHeight();
		
		statusBarHeight=imgStatusBar.getHeight();
		String s="0000000000";
		if (MainCanvas.WIDTH>=MainCanvas.HEIGHT){
			s="000000000000";
		}
		buttonsWidth=fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace=fontPurple.stringWidth("   ".toCharArray());
	}

	/**
	 * The background is tiled once into a screen-sized image. The controls bar is tiled across the
	 * width into its own image, created with ARGB_8888, after which the config is set to
	 * ARGB_4444.
	 */
	public void initGraphics() {
		imgCardShadowSmall=Resources.resImgs[7];
		imgCardBlueSmall=Resources.resImgs[13];
		imgCardShadowMedium=Resources.resImgs[8];
		imgCardBlueMedium=Resources.resImgs[14];
		imgBg=Resources.resImgs[6];
		imgProfile=Resources.resImgs[16];		
		imgProfileSelected=Resources.resImgs[17];		
		imgDealer=Resources.resImgs[18];
		imgStatusBar=Resources.resImgs[20];
		imgControlsBar=Resources.resImgs[19];
		imgRulesScoringBtn=Resources.resImgs[21];
		imgRulesScoringBtnSelected=Resources.resImgs[22];
		
		imgBgNew=Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
		Graphics g=imgBgNew.getGraphics();
		int pomWidth=imgBg.getWidth();
		int pomHeight=imgBg.getHeight();
		for (int i=0; i<MainCanvas.WIDTH; i+=pomWidth){
			for (int j=0; j<MainCanvas.HEIGHT; j+=pomHeight){
				g.drawImage(imgBg, i, j, 0);
			}
		}
		
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		imgControlsBarNew=Image.createImage(MainCanvas.WIDTH, imgControlsBar.getHeight());
		Graphics g1=imgControlsBarNew.getGraphics();
		pomWidth=imgControlsBar.getWidth();
		pomHeight=imgControlsBar.getHeight();
		for (int i=0; i<MainCanvas.WIDTH; i+=pomWidth){
			for (int j=0; j<MainCanvas.HEIGHT; j+=pomHeight){
				g1.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);
		
		sprCardsSmall=Resources.resSprs[7];
		sprCardbacksSmall=Resources.resSprs[10];
		sprCardsMedium=Resources.resSprs[8];
		sprCardbacksMedium=Resources.resSprs[11];		
		sprIcons=Resources.resSprs[0];
		sprCardSuits=Resources.resSprs[14];
		sprCardSuitsSelected=Resources.resSprs[15];
		sprCircles=Resources.resSprs[18];
		sprStatusBarWindow=Resources.resSprs[19];
		sprBtn=Resources.resSprs[20];
		sprBtnSelected=Resources.resSprs[21];
		sprBtnInactive=Resources.resSprs[22];
		sprBtnInactiveSelected=Resources.resSprs[23];
	}	

	/**
	 * Buttons are 1.5 * buttonsWidth wide and start off screen. If the gap between the right hand
	 * (seat 3, or its panel) and the human's cards holds three buttons plus spacing, they are
	 * centred in it; otherwise they stack upward from just above the human's cards. Example:
	 * button height 30, spacing 3 and a 200-pixel gap give a start 52 pixels below the gap's top,
	 * then steps of 33.
	 */
	public void initButtons()
	{
		int w, h, x;

		w = buttonsWidth + (buttonsWidth >> 1);
		h = sprBtn.getHeight();

		x = MainCanvas.WIDTH - buttonsWidth;

		int rsbW = imgRulesScoringBtn.getWidth();
		int rsbH = imgRulesScoringBtn.getHeight();

		int startBtnY = statusBarHeight + (imgRulesScoringBtn.getHeight() >> 3);
		int y[] = new int[4];
		y[0] = startBtnY;

		int pomBottomY;
		if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom())
		{
			pomBottomY = rectCards[(players - 1) * maxCardsCount].getBottom();
		} else
		{
			pomBottomY = rectScoreInfos[players - 1].getBottom();
		}
		int pomTopY = rectCards[0].y;

		int space = h >> 3;
		if (space < 1)
		{
			space = 1;
		}
		int startY;

		int steps = ((h * 3) + h + (space << 1));
		int dy = pomTopY - pomBottomY;

		if (dy >= steps)
		{
			startY = ((dy - (h * 3) - (space << 1)) >> 1);
			y[1] = pomBottomY + startY;
			y[2] = y[1] + space + h;
			y[3] = y[2] + space + h;

		} else
		{
			y[3] = pomTopY - ((h >> 1) + h);
			y[2] = y[3] - space - h;
			y[1] = y[2] - space - h;

		}

		BUTTONS_Y = new int[4];
		for (int i = 0; i < BUTTONS_Y.length; i++)
		{
			BUTTONS_Y[i] = y[i];
		}

		rectBtnInX = x;
		rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);
		rectRulesScoringBtnInX = MainCanvas.WIDTH - rsbW;

		rectBtn = new Rectangle[4];
		rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], rsbW, rsbH);
		for (int i = 1; i < rectBtn.length; i++)
		{
			rectBtn[i] = new Rectangle(rectBtnOutX, BUTTONS_Y[i], w, h);
		}

		buttonsText = new String[4];
		for (int i = 0; i < 4; i++)
		{
			buttonsText[i] = "";
		}

		initGameButtons();
		initProfileButton();
		setButtons();
	}

	public void initGameButtons()
	{
		btn = new Button(buttonsWidth + (buttonsWidth >> 1), sprBtn, sprBtnSelected, sprBtnInactive, sprBtnInactiveSelected);
	}

	/**
	 * Right-aligned at the top, and vertically centred in the status bar when smaller than it.
	 */
	public void initProfileButton()
	{
		int pbX = MainCanvas.WIDTH - imgProfile.getWidth();
		int pbY = 0;
		if (imgProfile.getHeight() < imgStatusBar.getHeight())
		{
			pbY = (imgStatusBar.getHeight() >> 1) - (imgProfile.getHeight() >> 1);
		}
		int w = imgProfile.getWidth();
		int h = imgProfile.getHeight();
		rectProfileBtn = new Rectangle(pbX, pbY, w, h);
	}

	/**
	 * Moves the game buttons to their y slots for the mode, then sets their labels. Open bidding
	 * uses slots 1 to 3, and once trump is fixed two buttons use slots 2 and 3. In the exchange,
	 * slot 1 sits at position 2 and, unless the human both dealt and accepted, slot 2 sits at
	 * position 3. Other modes place one button a third of the way down the gap between the right
	 * hand and the human's cards, but no closer than a third of a card height to those cards.
	 */
	public void setButtons()
	{
		switch (mode)
		{
		case 1:
		case 2:
			if (trumpSuit == INT_NULL)
			{
				rectBtn[1].y = BUTTONS_Y[1];
				rectBtn[2].y = BUTTONS_Y[2];
				rectBtn[3].y = BUTTONS_Y[3];
			} else
			{
				rectBtn[1].y = BUTTONS_Y[2];
				rectBtn[2].y = BUTTONS_Y[3];
			}
			break;
		case 3:
			if (acceptingPlayer == 0 && dealer == 0)
			{
				rectBtn[1].y = BUTTONS_Y[2];
			} else
			{
				rectBtn[1].y = BUTTONS_Y[2];
				rectBtn[2].y = BUTTONS_Y[3];
			}
			break;
		default:
			int h;
			h = sprBtn.getHeight();
			int y;
			int pomBottomY;
			if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom())
			{
				pomBottomY = rectCards[(players - 1) * maxCardsCount].getBottom();
			} else
			{
				pomBottomY = rectScoreInfos[players - 1].getBottom();
			}
			int pomTopY = rectCards[0].y;
			// Example: a gap from 100 to 250 with button height 30 gives (250 - 100 - 30) / 3 =
			// 40, so y = 140.
			int space = (pomTopY - pomBottomY - h) / 3;
			y = pomBottomY + space;

			if (y + h > pomTopY - rectCards[0].height / 3)
			{
				y = pomTopY - rectCards[0].height / 3 - h;
			}

			rectBtn[1].y = y;
			break;
		}
		setButtonsText();
	}

	/**
	 * Stops every countdown, tutorial steps included, and zeroes their counters.
	 */
	public void initParams()
	{
		startDealingCounter = 0;
		afterDealingCounter = 0;
		startBiddingCounter = 0;
		selectBidCounter = 0;
		afterBiddingCounter = 0;
		exchangeCardCounter = 0;
		afterExchangeCardCounter = 0;
		beforeTricksCounter = 0;
		leadingCardCounter = 0;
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
		isExchangeCardCounting = false;
		isAfterExchangeCardCounting = false;
		isBeforeTricksCounting = false;
		isLeadingCardCounting = false;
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
		isTutorial7Counting = false;
		isTutorial8Counting = false;
		isTutorial9Counting = false;
	}

	/**
	 * Ends the current seat's turn: the human's buttons slide out, all countdowns stop and the
	 * next-player countdown starts. That countdown runs at half length when the human is next and
	 * is not the leader, so the human's turn comes sooner.
	 */
	public void checkNextPlayer()
	{
		if (actualPlayer == 0)
		{
			isWaitingForPlayer = false;
			initSlidingOut();
		}
		initParams();

		int actualPlayerPom = actualPlayer;

		actualPlayerPom++;
		if (actualPlayerPom == players)
		{
			actualPlayerPom = 0;
		}

		if (actualPlayerPom == leader || actualPlayerPom != 0)
		{
			initNextPlayerCounter();
		} else
		{
			initNextPlayerCounter();
			nextPlayerCounter = (nextPlayerCounter >> 1);
		}
	}

	public void initStartDealingCounter()
	{
		startDealingCounter = 20;
		isStartDealingCounting = true;
	}

	/**
	 * Pattern shared by every calculate...Counter: one tick per update. At zero the flag is
	 * cleared before the step runs, because the step may arm the same countdown or another one.
	 */
	public void calculateStartDealingCounter()
	{
		if (startDealingCounter > 0)
		{
			startDealingCounter--;
		} else
		{
			isStartDealingCounting = false;
			startDealing();
		}
	}

	public void initAfterDealingCounter()
	{
		afterDealingCounter = 20;
		isAfterDealingCounting = true;
	}

	public void calculateAfterDealingCounter()
	{
		if (afterDealingCounter > 0)
		{
			afterDealingCounter--;
		} else
		{
			isAfterDealingCounting = false;
			afterDealing();
		}
	}

	/**
	 * In bidding with trump fixed, the turn moves on after one frame and the announcement closes;
	 * otherwise seats follow each other 20 frames apart.
	 */
	public void initNextPlayerCounter()
	{
		switch (mode)
		{
		case 1:
		case 2:
			if (trumpSuit == INT_NULL)
			{
				nextPlayerCounter = 20;
			} else
			{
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

	public void calculateNextPlayerCounter()
	{
		if (nextPlayerCounter > 0)
		{
			nextPlayerCounter--;
		} else
		{
			isNextPlayerCounting = false;
			nextPlayer();
		}
	}

	/**
	 * The first bidder, the leader, waits 20 frames; later bidders wait 5.
	 */
	public void initStartBiddingCounter()
	{
		if (actualPlayer == leader)
		{
			startBiddingCounter = 20;
		} else
		{
			startBiddingCounter = 5;
		}
		isStartBiddingCounting = true;
	}

	public void calculateStartBiddingCounter()
	{
		if (startBiddingCounter > 0)
		{
			startBiddingCounter--;
		} else
		{
			isStartBiddingCounting = false;
			startBidding();
		}
	}

	/**
	 * Announces a bid. The human's buttons slide out, and while startingStep is below 4 a dialog
	 * stays up for 100 frames (four lines when the partner sits out). From startingStep 4, reached
	 * after the first acceptance, later bids pass in 2 frames without a dialog.
	 */
	public void initSelectBidCounter()
	{
		if (actualPlayer == 0)
		{
			isWaitingForPlayer = false;
			initSlidingOut();
		}
		if (startingStep < 4)
		{

			if (PLAYING_PLAYERS[(actualPlayer + 2) % players] == INT_NULL)
			{
				setDialog(2, 4, 0);
			} else
			{
				setDialog(2, 2, 0);
			}
			openDialog();
			selectBidCounter = 100;
		} else
		{
			selectBidCounter = 2;
		}
		isSelectBidCounting = true;
	}

	/**
	 * Closes the announcement 5 frames early. At the end, an accepted trump raises startingStep
	 * (at most to 4) and sets isAfterAccepting, the go-alone toggle is dropped, and the turn moves
	 * to the next seat, after tutorial 9 the first time trump is fixed in round 0.
	 */
	public void calculateSelectBidCounter()
	{
		if (selectBidCounter > 0)
		{
			selectBidCounter--;
			if (selectBidCounter == 5)
			{
				closeDialog();
			}
		} else
		{
			closeDialog();
			if (trumpSuit != INT_NULL)
			{
				if (startingStep < 4)
				{
					startingStep++;
				}
				if (!isAfterAccepting)
				{
					isAfterAccepting = true;
				}
			}
			if (selectedGoAlone != INT_NULL)
			{
				selectedGoAlone = INT_NULL;
			}

			isSelectBidCounting = false;
			if (round == 0 && firstTrumpSuit == 1)
			{
				initTutorialCounter(9);
			} else
			{
				checkNextPlayer();
			}
		}
	}

	/**
	 * Short pause before afterBidding.
	 */
	public void initAfterBiddingCounter()
	{
		afterBiddingCounter = 5;
		isAfterBiddingCounting = true;
	}

	public void calculateAfterBiddingCounter()
	{
		if (afterBiddingCounter > 0)
		{
			afterBiddingCounter--;
		} else
		{
			isAfterBiddingCounting = false;
			afterBidding();
		}
	}

	/**
	 * The exchange dialog shows only for a computer dealer and closes 10 frames before the
	 * 100-frame countdown ends.
	 */
	public void initExchangeCardCounter()
	{
		if (dealer != 0)
		{
			setDialog(1, 2, 0);
			openDialog();
		}
		exchangeCardCounter = 100;
		isExchangeCardCounting = true;
	}

	public void calculateExchangeCardCounter()
	{
		if (exchangeCardCounter > 0)
		{
			exchangeCardCounter--;
			if (dealer != 0 && exchangeCardCounter == 10)
			{
				closeDialog();
			}
		} else
		{
			if (dealer != 0)
			{
				closeDialog();
			}
			isExchangeCardCounting = false;
			exchangeCard();
		}
	}

	/**
	 * 50 frames to show the swapped cards.
	 */
	public void initAfterExchangeCardCounter()
	{
		afterExchangeCardCounter = 50;
		isAfterExchangeCardCounting = true;
	}

	public void calculateAfterExchangeCardCounter()
	{
		if (afterExchangeCardCounter > 0)
		{
			afterExchangeCardCounter--;
		} else
		{
			isAfterExchangeCardCounting = false;
			afterExchangeCard();
		}
	}

	public void initBeforeTricksCounter()
	{
		beforeTricksCounter = 20;
		isBeforeTricksCounting = true;
	}

	public void calculateBeforeTricksCounter()
	{
		if (beforeTricksCounter > 0)
		{
			beforeTricksCounter--;
		} else
		{
			isBeforeTricksCounting = false;
			beforeTricks();
		}
	}

	/**
	 * 20 frames before a computer seat leads.
	 */
	public void initLeadingCardCounter()
	{
		leadingCardCounter = 20;
		isLeadingCardCounting = true;
	}

	public void calculateLeadingCardCounter()
	{
		if (leadingCardCounter > 0)
		{
			leadingCardCounter--;
		} else
		{
			isLeadingCardCounting = false;
			findLeadingCard();
		}
	}

	public void initEndOfTrickCounter()
	{
		endOfTrickCounter = 5;
		isEndOfTrickCounting = true;
		if (actualPlayer == 0)
		{
			isWaitingForPlayer = false;
			initSlidingOut();
		}
	}

	public void calculateEndOfTrickCounter()
	{
		if (endOfTrickCounter > 0)
		{
			endOfTrickCounter--;
		} else
		{
			isEndOfTrickCounting = false;
			endOfTrick();
		}
	}

	public void initAfterEndOfTrickCounter()
	{
		winnerText = getWinnerText();
		setDialog(2, 2, 0);
		openDialog();
		afterEndOfTrickCounter = 300;
		isAfterEndOfTrickCounting = true;
	}

	public void calculateAfterEndOfTrickCounter()
	{
		if (afterEndOfTrickCounter > 0)
		{
			afterEndOfTrickCounter--;
			if (afterEndOfTrickCounter == 5)
			{
				closeDialog();
			}
		} else
		{
			closeDialog();
			isAfterEndOfTrickCounting = false;
			afterEndOfTrick();
		}
	}

	public void initEndOfRoundCounter()
	{
		endOfRoundCounter = 5;
		isEndOfRoundCounting = true;
	}

	public void calculateEndOfRoundCounter()
	{
		if (endOfRoundCounter > 0)
		{
			endOfRoundCounter--;
		} else
		{
			isEndOfRoundCounting = false;
			endOfRound();
		}
	}

	public void initAfterEndOfRoundCounter()
	{
		setDialog(2, 11, 0);
		openDialog();
		afterEndOfRoundCounter = 300;
		isAfterEndOfRoundCounting = true;
	}

	public void calculateAfterEndOfRoundCounter()
	{
		if (afterEndOfRoundCounter > 0)
		{
			afterEndOfRoundCounter--;
			if (afterEndOfRoundCounter == 5)
			{
				closeDialog();
			}
		} else
		{
			closeDialog();
			isAfterEndOfRoundCounting = false;
			selectEndMessage();

			initEndMessageCounter();
		}
	}

	public void initAfterEndOfGameCounter()
	{
		winnerText = getWinnerText();
		loserText = getLoserText();
		if (endSite == 0)
		{
			setDialog(2, 4, 0);
		} else
		{
			setDialog(2, 3, 0);
		}
		openDialog();
		if (endSite == 1)
		{
			if (winner == 0)
			{
				Particles.init(dialog.getCenterX(), dialog.getCenterY());
				playSoundWin();
			} else
			{
				playSoundOver();
			}
		}
		afterEndOfGameCounter = 300;
		isAfterEndOfGameCounting = true;
	}

	public void calculateAfterEndOfGameCounter()
	{
		if (afterEndOfGameCounter > 0)
		{
			afterEndOfGameCounter--;
			if (afterEndOfGameCounter == 5)
			{
				closeDialog();
			}
		} else
		{
			closeDialog();
			isAfterEndOfGameCounting = false;
			if (endSite == 0)
			{
				afterEndOfGame();
			} else
			{
				initPlayersTurn();
			}
		}
	}

	public void selectEndMessage()
	{
		endMessage = INT_NULL;
		if (!isLoser)
		{
			endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length);
		} else
		{
			endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
		}
	}

	public void openEndMessage()
	{
		int dialogCenterX, w, h, y;
		dialogCenterX = (MainCanvas.WIDTH >> 1);
		w = (MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3));
		h = (fontHeight << 1) + fontHeight;
		y = dialogCenterY - (h >> 1);

		rectEndMessage = new Rectangle(0, 0, w - (MainCanvas.WIDTH >> 5), 0);

		String pomText;
		pomText = "";
		if (!isLoser)
		{
			pomText = WIN_TEXTS[endMessage];
		} else
		{
			pomText = LOSE_TEXTS[endMessage];
		}

		preparedTextEndMessage = new PreparedText(fontWhite);
		preparedTextEndMessage.prepareText(pomText, rectEndMessage.width);
		int textHeight = preparedTextEndMessage.getTextHeight();
		h = textHeight + fontHeight;

		if (textHeight == fontHeight)
		{
			h += fontHeight;
		}
		dialog.set(dialogCenterX, w, h, y);
		y = dialog.getCenterY() - (textHeight >> 1);
		rectEndMessage = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), y, w - (MainCanvas.WIDTH >> 5), textHeight);
		openDialog();
	}

	public void initEndMessageCounter()
	{
		openEndMessage();

		if (!isLoser)
		{
			Particles.init(dialog.getCenterX(), dialog.getCenterY());
			playSoundWin();
		} else
		{
			playSoundOver();
		}
		endMessageCounter = 100;
		isEndMessageCounting = true;
	}

	public void calculateEndMessageCounter()
	{
		if (endMessageCounter > 0)
		{
			endMessageCounter--;
		} else
		{
			closeDialog();
			isEndMessageCounting = false;
			initPlayersTurn();
		}
	}

	public void initNewTrickCounter()
	{
		newTrickCounter = 5;
		isNewTrickCounting = true;
	}

	public void calculateNewTrickCounter()
	{
		if (newTrickCounter > 0)
		{
			newTrickCounter--;
		} else
		{
			isNewTrickCounting = false;
			newTrick();
		}
	}

	public void initNewGameCounter()
	{
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		initScores();
		round = -1;
		newGameCounter = 5;
		isNewGameCounting = true;
	}

	public void calculateNewGameCounter()
	{
		if (newGameCounter > 0)
		{
			newGameCounter--;
		} else
		{
			isNewGameCounting = false;
			newRound();
		}
	}

	public void initNewRoundCounter()
	{
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		newRoundCounter = 5;
		isNewRoundCounting = true;
	}

	public void calculateNewRoundCounter()
	{
		if (newRoundCounter > 0)
		{
			newRoundCounter--;
		} else
		{
			isNewRoundCounting = false;
			newRound();
		}
	}

	public void initSlidingIn()
	{
		if (!isSlidingAllOut)
		{
			isSlidingOut = false;
			isSlidingIn = true;
		}
	}

	public void initSlidingOut()
	{
		if (!isSlidingAllIn)
		{
			isSlidingIn = false;
			isSlidingOut = true;
		}
	}



	public void calculateSlidingIn() {
		int buttons = 0;
		if (isRulesScoring) {
			buttons = 1;
		}
		else {
			switch (mode) {
				case 1:
				case 2:
					if (trumpSuit == INT_NULL) buttons = 4;
					else buttons = 3;
					break;
				case 3:
				case 4:
					if (acceptingPlayer == dealer) buttons = 2;
					else buttons = 3;
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					buttons = 2;
					break;
			}
		}

		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom = (rectBtn[0].x - rectRulesScoringBtnInX) >> 1;
		if (pom > pomSpeed) rectBtn[0].x -= pom;
		else rectBtn[0].x = rectRulesScoringBtnInX;

		int i;
		if (!isRulesScoring) {
			int pomWidth = (rectBtnOutX - rectBtnInX) >> 1;
			for (i = 1; i < buttons; i++) {
				if (i == 1 || (i > 1 && rectBtn[i - 1].x - rectBtnInX < pomWidth)) {
					pom = (rectBtn[i].x - rectBtnInX) >> 1;
					if (pom > pomSpeed) rectBtn[i].x -= pom;
					else rectBtn[i].x = rectBtnInX;
				}
			}
		}

		boolean isOK = true;
		for (i = 0; i < buttons; i++) {
			if ((i == 0 && rectBtn[i].x != rectRulesScoringBtnInX) || (i > 0 && rectBtn[i].x != rectBtnInX)) {
				isOK = false;
				break;
			}
		}
		if (isOK) isSlidingIn = false;
	}

	public boolean calculateSlidingOut() {
		boolean isOK = true;
		int point = 0;
		if (isRulesScoring) point = 1;

		int buttons = 0;
		switch (mode) {
			case 1:
			case 2:
				if (trumpSuit == INT_NULL) buttons = 4;
				else buttons = 3;
				break;
			case 3:
			case 4:
				if (acceptingPlayer == dealer) buttons = 2;
				else buttons = 3;
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				buttons = 2;
				break;
		}

		int pomSpeed = MainCanvas.WIDTH >> 4;
		if (!isRulesScoring) {
			int pom = rectBtn[0].x + pomSpeed - rectRulesScoringBtnInX;
			if (rectBtnOutX - rectBtn[0].x > pom) rectBtn[0].x += pom;
			else rectBtn[0].x = rectBtnOutX;
		}

		int i;
		int pomWidth = (rectBtnOutX - rectBtnInX) >> 2;
		for (i = buttons - 1; i >= point; i--) {
			if (i == buttons - 1 || (i < buttons - 1 && rectBtn[i + 1].x - rectBtnInX > pomWidth)) {
				int pom = rectBtn[i].x + pomSpeed - rectBtnInX;
				if (rectBtnOutX - rectBtn[i].x > pom) rectBtn[i].x += pom;
				else rectBtn[i].x = rectBtnOutX;
			}
		}

		for (i = point; i < buttons; i++) {
			if (rectBtn[i].x != rectBtnOutX) {
				isOK = false;
				break;
			}
		}

		if (isOK) isSlidingOut = false;

		return isOK;
	}

	public void calculateSlidingAllIn() {
		if (calculateControlsSlidingIn())  {
			isSlidingAllIn = false;
		}
	}

	public void calculateSlidingAllOut() {
		if (calculateControlsSlidingOut() && calculateSlidingOut() && (rulesScoringDialog == null || !rulesScoringDialog.isActive) && quitCounter()) {
			isSlidingAllOut = false;

			if (nextScreen == 0) pause();
			else profile();
		}
	}

	public boolean quitCounter() {
		boolean isSet;
		if (quitCounter > 0) {
			isSet = false;
			quitCounter--;
		}
		else isSet = true;

		return isSet;
	}

	public boolean calculateControlsSlidingIn() {
		boolean isSet = true;
		if (rectControls.x - speed > controlsX2In) {
			isSet = false;
			rectControls.x -= speed;
		}
		else rectControls.x = controlsX2In;

		return isSet;
	}

	public boolean calculateControlsSlidingOut() {
		boolean isSet = true;
		if (rectControls.x + speed < controlsX2Out) {
			isSet = false;
			rectControls.x += speed;
		}
		else rectControls.x = controlsX2Out;

		return isSet;
	}

	public void initCursor() {
		cursorPosition = 0;
		switch (mode) {
			case 3:
			case 5:
				selectedButton = -1;
				break;
			default:
				selectedButton = 1;
				break;
		}
		selectedSuit = 0;
	}

	public void selectedSuitLeft() {
		if (trumpSuit == INT_NULL) {
			if (selectedSuit > 0) selectedSuit--;
			else selectedSuit = 2;
		}
	}

	public void selectedSuitRight() {
		if (trumpSuit == INT_NULL) {
			if (selectedSuit < 2) selectedSuit++;
			else selectedSuit = 0;
		}
	}

	public void cursorLeft() {
		if (cursorPosition <= 0) {
			for (int i = maxCardsCount - 1; i >= 0; i--) {
				if (ACTIVE_CARDS[i] == ACTIVE) {
					cursorPosition = i;
					break;
				}
			}
		}
		else cursorPosition--;
	}

	public void cursorRight() {
		if (cursorPosition < maxCardsCount - 1 && ACTIVE_CARDS[cursorPosition + 1] == ACTIVE) cursorPosition++;
		else cursorPosition = 0;
	}

	public void cursorUp() {
		int end = 0;
		switch (mode) {
			case 3:
			case 5:
				end = -1;
				break;
		}

		if (selectedButton > end) selectedButton--;
		else {
			switch (mode) {
				case 1:
				case 2:
					if (trumpSuit == INT_NULL) selectedButton = 3;
					else selectedButton = 2;
					break;
				case 3:
					if (acceptingPlayer == dealer) selectedButton = 1;
					else selectedButton = 2;
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					selectedButton = 1;
					break;
			}
		}
	}

	public void cursorDown() {
		int end = 0;
		switch (mode) {
			case 3:
			case 5:
				end = -1;
				break;
		}

		switch (mode) {
			case 1:
			case 2:
				if (trumpSuit == INT_NULL) {
					if (selectedButton < 3) selectedButton++;
					else selectedButton = end;
				}
				else {
					if (selectedButton < 2) selectedButton++;
					else selectedButton = end;
				}
				break;
			case 3:
				if (acceptingPlayer == dealer) {
					if (selectedButton < 1) selectedButton++;
					else selectedButton = end;
				}
				else {
					if (selectedButton < 2) selectedButton++;
					else selectedButton = end;
				}
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				if (selectedButton < 1) selectedButton++;
				else selectedButton = end;
				break;
		}
	}

	public void initDialog() {
		dialog = new Dialog();

		dialogCenterY = statusBarHeight + ((MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight() - scoreInfoHeight) >> 1);
		dialogCenterY2 = rectStock.getBottom() + fontHeight + (fontHeight >> 1);
	}

	public void setDialog(int size, int lines, int shiftX) {
        int height = fontHeight * lines + fontHeight;
		if (lines == 1) {
			height += fontHeight;
		}

        int top = (dialogCenterY - (height >> 1));
        if (top < statusBarHeight + (fontHeight >> 1)) {
        	top = (dialogCenterY + (scoreInfoHeight >> 1) - (height >> 1));
        }

        int width = MainCanvas.WIDTH >> 1;
        if (size == 1) width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
		else if (size == 2) width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);

        int centerX = MainCanvas.WIDTH >> 1;
        if (shiftX > 0) centerX -= mainShiftX;

		dialog.set(centerX, width, height, top);
	}

	public void openDialog() {
		if (dialog != null) {
			dialog.setOpened();
			playSoundTextIn();
		}
	}

	public void closeDialog() {
		if (dialog != null && dialog.isActive) {
			dialog.close();
			playSoundTextOut();
		}
	}

	public void setButtonsText() {
		buttonsText[0] = "";

		switch (mode) {
			case 1:
			case 2:
				if (trumpSuit == INT_NULL) {
					if (dealer == 0) buttonsText[1] = acceptText;
					else if ((dealer + 2) % players ==0) buttonsText[1] = assistText;
					else  buttonsText[1] = orderItUpText;
					buttonsText[2] = passText;
					buttonsText[3] = goAloneText;
				}
				else {
					buttonsText[1] = confirmText;
					buttonsText[2] = goAloneText;
				}
				break;
			case 3:
				buttonsText[1] = exchangeText;
				buttonsText[2] = passText;
				break;
			case 5:
			case 6:
				buttonsText[1] = confirmText;
				break;
			case 7: buttonsText[1] = newHandText;
				break;
			case 8: buttonsText[1] = newGameText;
				break;
			default:
				buttonsText[1] = confirmText;
				break;
		}
	}

	public boolean loadSavedGame() {
		GameItemEuchre gameItem = null;

		RMSObjects.createRMSConnect(5);
		if (!RMSObjects.rmsConnects[5].isExist()) RMSObjects.rmsConnects[5].create();
		if (RMSObjects.rmsConnects[5].load()) gameItem = RMSObjects.gameEuchre.loadSavedGame();
        RMSObjects.freeRMSConnect(5);

		if (gameItem != null) {
			int count4 = gameItem.count4;
			int count3 = gameItem.count3;
			int count7 = gameItem.count7;

			players = gameItem.players;
			teams = gameItem.teams;
			dealer = gameItem.dealer;
			leader = gameItem.leader;
			actualPlayer =gameItem.actualPlayer;

			maxCardsCount = gameItem.maxCardsCount;

			trick = gameItem.trick;
			round = gameItem.round;

			mode = gameItem.mode;

			selectedCard = gameItem.selectedCard;
			selectedCardPosition = gameItem.selectedCardPosition;

			startingStep = gameItem.startingStep;

			winner = gameItem.winner;
			loser = gameItem.loser;

			cursorPosition = gameItem.cursorPosition;
			selectedButton = gameItem.selectedButton;
			selectedSuit = gameItem.selectedSuit;

			trumpSuit = gameItem.trumpSuit;
			rightBower = gameItem.rightBower;
			leftBower= gameItem.leftBower;

			makers = gameItem.makers;

			stockCounter = gameItem.stockCounter;
			bid = gameItem.bid;
			endSite = gameItem.endSite;
			acceptingPlayer = gameItem.acceptingPlayer;

			selectedGoAlone = gameItem.selectedGoAlone;

			exchangingCard = gameItem.exchangingCard;
			exchangingCardPosition = gameItem.exchangingCardPosition;
			exchangedCard = gameItem.exchangedCard;
			endMessage = gameItem.endMessage;

			firstPlay = gameItem.firstPlay;
			firstSelectCard = gameItem.firstSelectCard;
			firstSecondBidding = gameItem.firstSecondBidding;
			firstTrumpSuit = gameItem.firstTrumpSuit;

			isStartDealingCounting = gameItem.isStartDealingCounting;
			isAfterDealingCounting = gameItem.isAfterDealingCounting;
			isStartBiddingCounting = gameItem.isStartBiddingCounting;
			isSelectBidCounting = gameItem.isSelectBidCounting;
			isAfterBiddingCounting = gameItem.isAfterBiddingCounting;
			isExchangeCardCounting = gameItem.isExchangeCardCounting;
			isAfterExchangeCardCounting = gameItem.isAfterExchangeCardCounting;
			isBeforeTricksCounting = gameItem.isBeforeTricksCounting;
			isLeadingCardCounting = gameItem.isLeadingCardCounting;
			isNextPlayerCounting = gameItem.isNextPlayerCounting;
			isEndOfTrickCounting = gameItem.isEndOfTrickCounting;
			isEndOfRoundCounting = gameItem.isEndOfRoundCounting;
			isNewTrickCounting = gameItem.isNewTrickCounting;
			isNewRoundCounting = gameItem.isNewRoundCounting;
			isNewGameCounting = gameItem.isNewGameCounting;
			isAfterEndOfTrickCounting = gameItem.isAfterEndOfTrickCounting;
			isAfterEndOfRoundCounting = gameItem.isAfterEndOfRoundCounting;
			isAfterEndOfGameCounting = gameItem.isAfterEndOfGameCounting;
			isEndMessageCounting = gameItem.isEndMessageCounting;

			isTutorial1Counting = gameItem.isTutorial1Counting;
			isTutorial2Counting =  gameItem.isTutorial2Counting;
			isTutorial3Counting =  gameItem.isTutorial3Counting;
			isTutorial4Counting =  gameItem.isTutorial4Counting;
			isTutorial5Counting =  gameItem.isTutorial5Counting;
			isTutorial6Counting =  gameItem.isTutorial6Counting;
			isTutorial7Counting =  gameItem.isTutorial7Counting;
			isTutorial8Counting =  gameItem.isTutorial8Counting;
			isTutorial9Counting =  gameItem.isTutorial9Counting;

			isWaitingForPlayer = gameItem.isWaitingForPlayer;
			isRulesScoring = gameItem.isRulesScoring;
			isAfterAccepting = gameItem.isAfterAccepting;
			isLoser = gameItem.isLoser;

			TOTAL_SCORE = new int[teams];
			ROUND_SCORE = new int[teams];
			ALL_CARDS = new byte[players * maxCardsCount + count4];
			CARDS = new byte[players * maxCardsCount];
			ACTIVE_CARDS = new byte[players * maxCardsCount];
			PLAYED_CARDS = new byte[players];
			CARDS_COUNT = new byte[players];
			SPADES_COUNT = new byte[players];
			CLUBS_COUNT = new byte[players];
			HEARTS_COUNT = new byte[players];
			DIAMONDS_COUNT = new byte[players];
			PLAYING_PLAYERS = new byte[players];
			TAKEN = new byte[teams];
			STOCK = new byte[count4];
			CARD_SUITS = new byte[count3];
			CARDS_ORDER_TRUMP_SUIT = new byte[count7];

			int i;
			for (i = 0; i < teams; i++) {
				TOTAL_SCORE[i] = gameItem.TOTAL_SCORE[i];
				ROUND_SCORE[i] = gameItem.ROUND_SCORE[i];
			}
			for (i = 0; i < ALL_CARDS.length; i++) ALL_CARDS[i] = gameItem.ALL_CARDS[i];
			for (i = 0; i < players * maxCardsCount; i++) {
				CARDS[i] = gameItem.CARDS[i];
				ACTIVE_CARDS[i] = gameItem.ACTIVE_CARDS[i];
			}
			for (i = 0; i < players; i++) {
				PLAYED_CARDS[i] = gameItem.PLAYED_CARDS[i];
				CARDS_COUNT[i] = gameItem.CARDS_COUNT[i];
				SPADES_COUNT[i] = gameItem.SPADES_COUNT[i];
				CLUBS_COUNT[i] = gameItem.CLUBS_COUNT[i];
				HEARTS_COUNT[i] = gameItem.HEARTS_COUNT[i];
				DIAMONDS_COUNT[i] = gameItem.DIAMONDS_COUNT[i];
				PLAYING_PLAYERS[i] = gameItem.PLAYING_PLAYERS[i];
			}
			for (i = 0; i < teams; i++) {
				TAKEN[i] = gameItem.TAKEN[i];
			}
			for (i = 0; i < STOCK.length; i++) {
				STOCK[i] = gameItem.STOCK[i];
			}
			for (i = 0; i < CARD_SUITS.length; i++) {
				CARD_SUITS[i] = gameItem.CARD_SUITS[i];
			}
			for (i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++) {
				CARDS_ORDER_TRUMP_SUIT[i] = gameItem.CARDS_ORDER_TRUMP_SUIT[i];
			}

			return true;
		}
		else return false;
	}

    public void saveGame() {
        addTime();
        GameItemEuchre gi = new GameItemEuchre();
        gi.count4 = 4;
        gi.count3 = 3;
        gi.count7 = 7;
        gi.players = players;
        gi.teams = teams;
        gi.dealer = dealer;
        gi.leader = leader;
        gi.actualPlayer = actualPlayer;
        gi.maxCardsCount = maxCardsCount;
        gi.trick = trick;
        gi.round = round;
        gi.mode = mode;
        gi.selectedCard = selectedCard;
        gi.selectedCardPosition = selectedCardPosition;
        gi.startingStep = startingStep;
        gi.winner = winner;
        gi.loser = loser;
        gi.cursorPosition = cursorPosition;
        gi.selectedButton = selectedButton;
        gi.selectedSuit = selectedSuit;
        gi.trumpSuit = trumpSuit;
        gi.rightBower = rightBower;
        gi.leftBower = leftBower;
        gi.makers = makers;
        gi.stockCounter = stockCounter;
        gi.bid = bid;
        gi.endSite = endSite;
        gi.acceptingPlayer = acceptingPlayer;
        gi.selectedGoAlone = selectedGoAlone;
        gi.exchangingCard = exchangingCard;
        gi.exchangingCardPosition = exchangingCardPosition;
        gi.exchangedCard = exchangedCard;
        gi.endMessage = endMessage;
        gi.firstPlay = firstPlay;
        gi.firstSelectCard = firstSelectCard;
        gi.firstSecondBidding = firstSecondBidding;
        gi.firstTrumpSuit = firstTrumpSuit;
        gi.isStartDealingCounting = isStartDealingCounting;
        gi.isAfterDealingCounting = isAfterDealingCounting;
        gi.isStartBiddingCounting = isStartBiddingCounting;
        gi.isSelectBidCounting = isSelectBidCounting;
        gi.isAfterBiddingCounting = isAfterBiddingCounting;
        gi.isExchangeCardCounting = isExchangeCardCounting;
        gi.isAfterExchangeCardCounting = isAfterExchangeCardCounting;
        gi.isBeforeTricksCounting = isBeforeTricksCounting;
        gi.isLeadingCardCounting = isLeadingCardCounting;
        gi.isNextPlayerCounting = isNextPlayerCounting;
        gi.isEndOfTrickCounting = isEndOfTrickCounting;
        gi.isEndOfRoundCounting = isEndOfRoundCounting;
        gi.isNewTrickCounting = isNewTrickCounting;
        gi.isNewRoundCounting = isNewRoundCounting;
        gi.isNewGameCounting = isNewGameCounting;
        gi.isAfterEndOfTrickCounting = isAfterEndOfTrickCounting;
        gi.isAfterEndOfRoundCounting = isAfterEndOfRoundCounting;
        gi.isAfterEndOfGameCounting = isAfterEndOfGameCounting;
        gi.isEndMessageCounting = isEndMessageCounting;
        gi.isTutorial1Counting = isTutorial1Counting;
        gi.isTutorial2Counting = isTutorial2Counting;
        gi.isTutorial3Counting = isTutorial3Counting;
        gi.isTutorial4Counting = isTutorial4Counting;
        gi.isTutorial5Counting = isTutorial5Counting;
        gi.isTutorial6Counting = isTutorial6Counting;
        gi.isTutorial7Counting = isTutorial7Counting;
        gi.isTutorial8Counting = isTutorial8Counting;
        gi.isTutorial9Counting = isTutorial9Counting;
        gi.isWaitingForPlayer = isWaitingForPlayer;
        gi.isRulesScoring = false;
        gi.isAfterAccepting = isAfterAccepting;
        gi.isLoser = isLoser;
        gi.TOTAL_SCORE = new int[teams];
        gi.ROUND_SCORE = new int[teams];
        //POLE HRACICH KARIET -> players * maxCardsCount
        gi.ALL_CARDS = new byte[players * maxCardsCount + 4];
        gi.CARDS = new byte[players * maxCardsCount];
        gi.ACTIVE_CARDS = new byte[players * maxCardsCount];
        gi.PLAYED_CARDS = new byte[players];
        gi.CARDS_COUNT = new byte[players];
        gi.SPADES_COUNT = new byte[players];
        gi.CLUBS_COUNT = new byte[players];
        gi.HEARTS_COUNT = new byte[players];
        gi.DIAMONDS_COUNT = new byte[players];
        gi.PLAYING_PLAYERS = new byte[players];
        //POLE ZOBRATYCH -> teams
        gi.TAKEN = new byte[teams];
        gi.STOCK = new byte[4];
        gi.CARD_SUITS = new byte[3];
        gi.CARDS_ORDER_TRUMP_SUIT = new byte[7];
        for (int i = 0; i < teams; i++) {
            gi.TOTAL_SCORE[i] = TOTAL_SCORE[i];
            gi.ROUND_SCORE[i] = ROUND_SCORE[i];
        }
        for (int i = 0; i < ALL_CARDS.length; i++) {
            gi.ALL_CARDS[i] = ALL_CARDS[i];
        }
        for (int i = 0; i < players * maxCardsCount; i++) {
            gi.CARDS[i] = CARDS[i];
            gi.ACTIVE_CARDS[i] = ACTIVE_CARDS[i];
        }
        for (int i = 0; i < players; i++) {
            gi.PLAYED_CARDS[i] = PLAYED_CARDS[i];
            gi.CARDS_COUNT[i] = CARDS_COUNT[i];
            gi.SPADES_COUNT[i] = SPADES_COUNT[i];
            gi.CLUBS_COUNT[i] = CLUBS_COUNT[i];
            gi.HEARTS_COUNT[i] = HEARTS_COUNT[i];
            gi.DIAMONDS_COUNT[i] = DIAMONDS_COUNT[i];
            gi.PLAYING_PLAYERS[i] = PLAYING_PLAYERS[i];
        }
        for (int i = 0; i < gi.teams; i++) {
            gi.TAKEN[i] = TAKEN[i];
        }
        for (int i = 0; i < gi.STOCK.length; i++) {
            gi.STOCK[i] = STOCK[i];
        }
        for (int i = 0; i < gi.CARD_SUITS.length; i++) {
            gi.CARD_SUITS[i] = CARD_SUITS[i];
        }
        for (int i = 0; i < gi.CARDS_ORDER_TRUMP_SUIT.length; i++) {
            gi.CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_TRUMP_SUIT[i];
        }
        RMSObjects.createRMSConnect(5);
        if (!RMSObjects.rmsConnects[5].isExist()) {
            RMSObjects.rmsConnects[5].create();
        }
        RMSObjects.gameEuchre.saveGame(gi);
        RMSObjects.rmsConnects[5].save();
        RMSObjects.freeRMSConnect(5);
    }

    public void deleteSavedGame() {
        RMSObjects.createRMSConnect(5);
        RMSObjects.rmsConnects[5].delete();
        RMSObjects.freeRMSConnect(5);
    }

    public void addTime() {
        scoring.addTime(3, pomTime * 1000 + (time + 500) / 1000);
    }

    public void initScoring() {
        scoring = new Scoring();
        loadScores();
    }

    public void loadScores() {
        rank = scoring.loadRank();
        xpTotal = scoring.loadXpTotal();
    }

    public boolean loadUsedJoker() {
        return scoring.loadUsedJoker(3);
    }

    public void initUsedJokers() {
        scoring.initUsedJokers(3);
    }

    public void initUpdates() {
        if (isWaitingForPlayer) {
            if (actualPlayer == 0 && trumpSuit == INT_NULL) {
                switch (mode) {
                    case 1:
                        openFirstBiddingDialog();
                        break;
                    case 2:
                        openSecondBiddingDialog();
                        break;
                }
            }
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
        if (isStartBiddingCounting) {
            initStartBiddingCounter();
        }
        if (isSelectBidCounting) {
            initSelectBidCounter();
        }
        if (isAfterBiddingCounting) {
            initAfterBiddingCounter();
        }
        if (isExchangeCardCounting) {
            initExchangeCardCounter();
        }
        if (isAfterExchangeCardCounting) {
            initAfterExchangeCardCounter();
        }
        if (isBeforeTricksCounting) {
            initBeforeTricksCounter();
        }
        if (isLeadingCardCounting) {
            initLeadingCardCounter();
        }
        if (isNextPlayerCounting) {
            initNextPlayerCounter();
        }
        if (isEndOfTrickCounting) {
            initEndOfTrickCounter();
        }
        if (isEndOfRoundCounting) {
            initEndOfRoundCounter();
        }
        if (isAfterEndOfTrickCounting) {
            initAfterEndOfTrickCounter();
        }
        if (isAfterEndOfRoundCounting) {
            initAfterEndOfRoundCounter();
        }
        if (isAfterEndOfGameCounting) {
            initAfterEndOfGameCounter();
        }
        if (isNewTrickCounting) {
            initNewTrickCounter();
        }
        if (isNewRoundCounting) {
            initNewRoundCounter();
        }
        if (isNewGameCounting) {
            initNewGameCounter();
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
        if (isTutorial9Counting) {
            initTutorialCounter(9);
        }
        if (!isWaitingForPlayer && !isRulesScoring && !isStartDealingCounting && !isAfterDealingCounting && !isStartBiddingCounting && !isSelectBidCounting && !isAfterBiddingCounting && !isExchangeCardCounting && !isAfterExchangeCardCounting && !isBeforeTricksCounting && !isLeadingCardCounting && !isNextPlayerCounting && !isEndOfTrickCounting && !isEndOfRoundCounting && !isAfterEndOfTrickCounting && !isAfterEndOfRoundCounting && !isAfterEndOfGameCounting && !isNewTrickCounting && !isNewRoundCounting && !isNewGameCounting && !isEndMessageCounting && !isTutorial1Counting && !isTutorial2Counting && !isTutorial3Counting && !isTutorial4Counting && !isTutorial5Counting && !isTutorial6Counting && !isTutorial7Counting && !isTutorial8Counting && !isTutorial9Counting) {
            checkNextPlayer();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="SOUNDS">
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
    // </editor-fold>
}
