/*
 * Runs a four-seat Spades table: seat 0 is the touch player, seat 2 the partner, seats 1 and 3
 * computer rivals, and team i is seats i and i+2. Each frame update() finishes any button slide,
 * or else ticks every timer whose is*Counting flag is set. A timer reaching zero clears its flag
 * and calls the next step, so dealing, bidding, the double-nil exchange, tricks and scoring form a
 * chain keyed by mode. paint() draws from the same fields, touch handlers act while
 * isWaitingForPlayer is set, and game state is saved to store slot 3 and restored in beforeShow.
 */
package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemSpades;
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
 * Drawing code for the score panels, the dealer chip, the spade indicator and the action buttons.
 */
public class ScreenSpades implements IScreen{
	//screen parts
	private Rectangle rectControls;
	private int controlsY;
	/**
	 * Hand slot rectangles indexed player * maxCardsCount + slot, the same indexing as CARDS and
	 * ACTIVE_CARDS. Slots 0-12 are the player's own row along the bottom; the others are the three
	 * opponent rows built by initCardsPositions.
	 */
	private Rectangle[] rectCards;
	/**
	 * One rectangle per seat for the card that seat has put into the current trick, laid out in a
	 * cross around the table centre by initPlayedCardsPositions.
	 */
	private Rectangle[] rectPlayedCards;
	// basic graphics
	private int fontHeight;
	private int xpTotal;
	private int rank;
	Image imgCardBlueSmall;
	Image imgCardBlueMedium;
	
	//constants
	public static final byte[] CARDS_ORDER_SPADES = {1,2,3,4,5,6,7,8,9,10,11,12,0};
	/**
	 * Each suit order array lists that suit's card ids from lowest to highest rank. The suit's
	 * first id (0, 13, 26 or 39) is placed last, so it outranks the rest. compareCards uses the
	 * array index as the rank: card 13 has index 12 and card 25 has index 11, so 13 beats 25.
	 */
	public static final byte[] CARDS_ORDER_CLUBS = {14,15,16,17,18,19,20,21,22,23,24,25,13};
	public static final byte[] CARDS_ORDER_HEARTS = {27,28,29,30,31,32,33,34,35,36,37,38,26};
	public static final byte[] CARDS_ORDER_DIAMONDS = {40,41,42,43,44,45,46,47,48,49,50,51,39};
	// spades specific
	private byte INT_NULL = -128; //null value
	/**
	 * INT_NULL marks empty slots in the byte and int arrays. It lies outside the card ids 0-51 and
	 * the bids 0-13, and getSuit maps it to -9, which matches no suit case. ACTIVE and INACTIVE
	 * mark whether a hand slot still holds a playable card.
	 */
	private byte ACTIVE = 1; //active card
	private byte INACTIVE = 0;//non active card
	/**
	 * Colour of the scroller frame and grip drawn by paintScroller.
	 */
	private int DARK_PURPLE = 7881125;
	//int //////////////////////////////////////////
	private int animX,animWidth;
	/**
	 * animX, animWidth, animStep and animCounter drive the moving clip window through which the
	 * acting seat's name is drawn in its score panel. updateAnimation advances them and
	 * initAnimation restarts them.
	 */
	private int animCounter;
	private int animStep;
	private int rectBtnInX;
	private int rectBtnOutX;
	private int rectRulesScoringBtnInX;
	// screen variables
	private int mainShiftX = MainCanvas.WIDTH >> 3;
	/**
	 * controlsX2In and controlsX2Out are the two x positions the controls icon slides between:
	 * fully visible at the right edge, and just past the screen's right border.
	 */
	private int controlsX2In;
	private int controlsX2Out;
	/**
	 * Pixels the controls icon moves per frame while sliding, WIDTH/40, e.g. 6 on a 240-pixel-wide
	 * screen.
	 */
	private int speed = MainCanvas.WIDTH / 40;
	/**
	 * Sprite frame used for all card backs.
	 */
	private int season = 0;
	private int textShift = 0;
	/**
	 * Pixels per frame by which updateAnimation moves and widens the name clip window, WIDTH/24,
	 * e.g. 10 on a 240-pixel screen.
	 */
	private int step = MainCanvas.WIDTH / 24;
	private int selectedCard;
	private int time;
	private long lastTime;
	// arrays bidding and counting
	private byte[] CARDS; // indexed by player * maxCardsCount + card
	private byte[] ACTIVE_CARDS; // cards available on screen
	// exchanging cards
	private byte[] EXCHANGING_CARDS; // cards to exchange between players
	private byte[] EXCHANGED_CARDS; // cards received in the exchange
	/**
	 * Index into rectBtn of the highlighted button. 0 is the rules button and 1-3 are the game
	 * buttons. -1 means the cursor sits on the card row in the exchange and trick modes (see
	 * initCursor).
	 */
	private int selectedButton;
	//for new game and new round quit with counter
	private int quitCounter;
	// panel steps
	// time anim
	private int startingStep;
	/**
	 * Values of mode. Most of the code compares mode with the bare numbers: 1 bidding, 2
	 * exchanging, 3 and 4 tricks before and after spades are broken, 5 a finished trick, 6 end of
	 * round, 7 end of game.
	 */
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
	// Tutorial
	private int tutorialCounter;
	/**
	 * Seat whose turn it is: 0 is the touch player, 1 and 3 are rivals, 2 is the partner.
	 */
	private int actualPlayer;
	private int leader; // leading player
	private int afterBiddingCounter;
	private int beforeExchangeCardsCounter;
	private int exchangeCardsCounter;
	private int afterExchangeCardsCounter;
	private byte[] PLAYED_CARDS;
	private int nextPlayerCounter;
	private int cursorPosition;
	private int firstOpponentsBagging;
	// first conditions
	private int firstPlay;
	private int firstOpponentsBidding;
	private int firstNilBidFailed;
	private int round;                                                            // round number
	private int trick; // number of the next trick
	// game variables
	// players
	private int players;
	private int teams;
	// rounds and tricks
	private int maxCardsCount;
	private int afterDealingCounter;
	/**
	 * Seat holding the dealer chip. nextDealer moves it one seat each round and puts the leader on
	 * the seat after it.
	 */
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
	// Vypis po kole
	private int endOfRoundCounter;
	private int winner;
	private int loser;
	/**
	 * Mode that was active when the last trick finished (3 or 4). endOfTrick stores it before
	 * switching to mode 5, and newTrick restores it.
	 */
	private int pomMode;
	/**
	 * pomTime counts whole blocks of 1,000,000 ms split off from time by updateTime, so the
	 * millisecond total stays small. addTime joins the two into seconds.
	 */
	private int pomTime;
	// Prepinanie panelov pri konci stola
	private int endSite;
	// Pridavanie a odcitavanie bodov
	private int bagsOverflowCounter;
	/**
	 * Index of the end-of-round message in WIN_TEXTS or LOSE_TEXTS, chosen by isLoser, or INT_NULL
	 * while no message is due.
	 */
	private int endMessage;
	// Nastavenie konca hry
	private int endMessageCounter;
	private int newTrickCounter;
	private int afterEndOfRoundCounter;
	// Zobrazi konec hry
	private int afterEndOfGameCounter;
	private int statusBarHeight;
	private int scrollerWidth;
	private int firstOpenTrick;
	/** Width of the screen buttons. */
	private int buttonsWidth;
	/** Horizontal space reserved inside a button for the text. */
	private int buttonsWidthSpace;
	/**
	 * Where calculateSlidingAllOut goes once everything has slid away: 0 goes to the menu through
	 * pause(), any other value to the profile screen.
	 */
	private int nextScreen;
	
	//byte[] //////////////////////////////////////
	private byte[] CARDS_COUNT;
	private byte[] SPADES_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] HEARTS_COUNT;
	//Bid
	private byte[] BID;
	private byte[] TAKEN;
	// Vymena kariet
	private byte[] EXCHANGE; // per team: the player who bid double nil, or INT_NULL
	/**
	 * Four y positions computed by initButtons. setButtons copies them into rectBtn according to
	 * mode, because the buttons change places between bidding and play.
	 */
	private int[] BUTTONS_Y;
	private byte[] EXCHANGING_CARDS_POSITIONS; // positions of the cards to exchange between players
	private int[] TOTAL_BAGS;
	/**
	 * Per-team bag penalty pending for this round: 100 once a multiple of ten bags is crossed, 0
	 * after updateTotalScore has subtracted it, or INT_NULL when there is none.
	 */
	private int[] BAGS_OVERFLOW;
	private int[] TOTAL_SCORE;
	/**
	 * Per seat: 1 when that seat bid double nil (bid 0 with hidden cards), otherwise INT_NULL.
	 * Scoring doubles the nil bonus and penalty for such seats.
	 */
	private byte[] DOUBLE_NIL;
	// Bodovanie
	//Score
	private int[] ROUND_SCORE;
	private int[] ROUND_BAGS;
	private int shadowShiftSmallX;
	private int shadowShiftSmallY;
	private int shadowShiftMediumX;
	private int shadowShiftMediumY;
	// Vypocty okna a jeho prvkov
	private int centerX;
	private int centerY;

	//booleans //////////////////////////////////
	boolean isAfterBidding;
	/**
	 * Each is*Counting flag marks a running timer that update() ticks through its calculate*
	 * method. The flags are saved with the game so initUpdates can restart the same timers after
	 * loading.
	 */
	boolean isAfterExchangeCardsCounting;
	boolean isBeforeExchangeCardsCounting;
	boolean isAfterEndOfTrickCounting;
	/**
	 * True from the deal until the player's cards are turned over. While it is set, the own hand
	 * shows card backs and bidding offers the double-nil yes/no question.
	 */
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
	// stop windows
	boolean isStartDealingCounting;
	boolean isExchangeCardsCounting;
	boolean isNextPlayerCounting;
	/**
	 * Set while the game waits for a touch from the player. pointerPressed routes taps to the mode
	 * handlers only when it is set, and otherwise treats a tap as a request to speed up.
	 */
	boolean isWaitingForPlayer;
	boolean isEndOfTrickCounting;
	boolean isEndOfRoundCounting;
	/**
	 * Whether a spade has been played this round. Mode 4 goes together with it, and paintSpade
	 * shows it as the broken or unbroken spade icon.
	 */
	boolean isBrokenSpades;
	boolean isLoser;
	boolean isExchangingCardsChecked;
	boolean isStartBiddingCounting;
	boolean isBagsOverflowCounting;
	boolean isEndMessageCounting;
	boolean isNewTrickCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isAfterEndOfGameCounting;
	
	// dialog conditions
	boolean isSlidingAllIn = true,isSlidingAllOut,isSlidingIn,isSlidingOut;
	
	/**
	 * isPressed marks a touch that began on a button and still rests on it; isPressedProfile says
	 * that button is the profile button. pointerDragged clears them when the touch leaves the
	 * button, which cancels the action on release.
	 */
	boolean isPressed;
	boolean isPressedProfile;
	/**
	 * Set during paint() so update() does not request another repaint while one is being drawn.
	 */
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
	// profile, dealer and status bar images, sprites
	Image imgProfile;
	Image imgProfileSelected;
	// images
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
	// PreparedText
	private PreparedText preparedText,preparedTextEndMessage;
	Button btn;
	StatusBar statusBar;
	Scoring scoring;
	private Rectangle rectProfileBtn;
	private Rectangle rectPreparedText;
	private Rectangle rectPreparedTextRulesScoring;
	private Rectangle rectEndMessage;
	// button and score panel rectangles
	private Rectangle[] rectBtn;
	private Rectangle[] rectScoreInfos;
	Dialog dialog;
	// RulesScoring dialog
	Dialog rulesScoringDialog;
	//String
	private String buttonsText[];
	private String howManyTricksText;
	private String takesTrickText;
	private String playerText;
	private String partnerText;
	private String rivalText;
	private String noText;
	// Texts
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
	// Premenne stringov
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

	/**
	 * Slot indices into rectBtn. Slot 0 is the rules button and slot 1 the main action button,
	 * whose caption changes with mode, so several names share 1. Slots 2 and 3 are used only in
	 * bidding, for yes and for plus and minus.
	 */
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
	
	
	/**
	 * Vertical centre around which dialogs are placed, computed by initDialog between the status
	 * bar and the controls bar.
	 */
	private int dialogCenterY;
	boolean isRulesScoring;
	/**
	 * Frame counter used for blinking text; it wraps to 0 at 1,000,000.
	 */
	private int updateCounter;
	private PreparedText preparedTextRulesScoring;
	/**
	 * Only stores the canvas; graphics, layout and game state are built later in beforeShow. In
	 * landscape, the side shift used to move dialogs left is dropped.
	 */
	public ScreenSpades(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		updateCounter = 0;
		// no side shift in landscape
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			mainShiftX = 0;
		}
	}
	
	/**
	 * Called once per frame. Dialog open/close animations advance first, and the rules panel
	 * applies its scroll inertia. A running slide of the buttons or controls takes priority: while
	 * one is active no game timer ticks, so game steps wait until the buttons settle. Otherwise
	 * every active timer ticks in the fixed order below, so several can advance in one frame. Then
	 * blinking, the name animation, play time and particles update, and a repaint is requested.
	 */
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
		// isSlidingAllIn is true from construction, so the controls icon slides in before the
		// first game timer runs.
		if(isSlidingAllIn) {
			calculateSlidingAllIn();
		}else if(isSlidingAllOut) {
			calculateSlidingAllOut();
		}else if(isSlidingIn) {
			calculateSlidingIn();
		}else if(isSlidingOut) {
			calculateSlidingOut();
		}else {
			// Timers tick in this fixed order, which decides which step runs first when two of
			// them expire in the same frame.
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
		// These run every frame, including during slides, so blinking, the name animation and the
		// time total keep going.
		updateCounter();
		updateAnimation();
		updateTime();
		Particles.update(); 
		
		
		if(!isPainting) mainCanvas.repaint();		
	}
	/**
	 * Wraps at 1,000,000, a multiple of 16, so the updateCounter % 16 < 8 blink test in
	 * paintDialog keeps its 8-on, 8-off rhythm across the wrap.
	 */
	public void updateCounter() {
		updateCounter++;
		if (updateCounter == 1000000) {
			updateCounter = 0;
		}
	}
	/**
	 * Restarts the name animation: the clip window begins at the panel's left edge with half the
	 * screen width open.
	 */
	public void initAnimation() {
		animStep = 0;
		animX = 0;
		animWidth = MainCanvas.WIDTH >> 1;
		animCounter = 0;
	}
	/**
	 * Runs in three steps. Step 0 moves the clip start animX right by step pixels per frame up to
	 * a quarter of the screen, without counting frames. Step 1 resets it and grows animWidth from
	 * 0 to a quarter screen. Step 2 holds. Steps 1 and 2 together last 30 counted frames, then
	 * everything restarts. With WIDTH 240 and step 10, step 0 takes 7 frames and step 1 another 7.
	 */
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
	/**
	 * Applies the scroll inertia that pointerDragged stores in textShift. Each frame the whole
	 * shift moves the text; then a third of the shift is removed, and the shift is dropped once
	 * its size falls below 4. A drag of 30 moves the text by 30, 20, 14, 10, 7, 5 and 4, 90 pixels
	 * in all. Growing offsets are clamped to the text height minus the view height, and a negative
	 * offset is reset to 0 at the end.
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
	/**
	 * Draws back to front, so later calls cover earlier ones: table and status bar, hands, score
	 * panels, chip, spade icon, buttons, profile button and particles, then the game dialog and
	 * the rules panel on top.
	 */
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
	/**
	 * The controls bar image is anchored by its vertical centre at the bottom edge, so only its
	 * upper half shows.
	 */
	public void paintBg(Graphics g) {
		g.setClip(0,0,MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(imgBgNew, 0, 0, 0);
		g.drawImage(imgControlsBarNew,0,MainCanvas.HEIGHT, Graphics.VCENTER | Graphics.LEFT);
	}
	/**
	 * Draws the controls icon, frame 4 of the icon sprite, at its sliding position.
	 */
	public void paintControlsBar(Graphics g) {
		sprIcons.setFrame(4);
		sprIcons.setPosition(rectControls.x,rectControls.y);
		sprIcons.paint(g);
	}
	/**
	 * Draws nothing until dealing has started (startingStep > 0). Trick cards come first, with all
	 * shadows painted before any card so no shadow falls on a neighbouring card. Then comes the
	 * player's hand, where a selected card is raised by a quarter of its height and overlaid with
	 * the blue highlight. Last come the opponents' hands, which are drawn face down.
	 */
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
						// While the player is choosing, the highlighted cards are the three picks
						// in EXCHANGING_CARDS[0..2]. After the swap they are the three cards
						// received, in EXCHANGED_CARDS[0..2].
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
						// In the trick modes only the card picked with the first tap is raised,
						// and only while the player is to move.
						if(isWaitingForPlayer) {
							if(selectedCard!=INT_NULL && selectedCard==CARDS[i]) {
								isSelected = true;
								isHighlighted = true;
							}
						}
						break;
					}
					int x,y;
					// During the blind-nil decision the player's own cards are drawn as backs too.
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
			// Opponent slots start at maxCardsCount; inactive slots are already-played cards and
			// are skipped.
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



	/**
	 * Draws the four score panels. Panel 0 is a full-width strip: a white rounded frame, the
	 * player's name at the left and a purple bar holding one circle per bid or taken trick. Panels
	 * 1-3 sit under the opponents' hands, with the name on top and up to six circles per row. Per
	 * seat, count = min(bid, taken) circles show met tricks, circles up to the bid show missing
	 * ones, and circles up to the taken number show overtricks. Bid 4 with 6 taken gives 4 met and
	 * 2 over.
	 */
	public void paintScoreInfos(Graphics g) {
		int shiftY = 0;
		// One-pixel text nudge used with the 12-pixel font.
		if (fontHeight == 12) {
			shiftY = 1;
		}
		// first player
		{
			int nameWidth = MainCanvas.WIDTH >> 2;
			int rectX = rectScoreInfos[0].x + nameWidth;
			g.setColor(0xffffff);
			g.fillRoundRect(rectScoreInfos[0].x, rectScoreInfos[0].y, rectScoreInfos[0].width, rectScoreInfos[0].height, 10, 10);
			g.setColor(0x7841a5);
			// A square-cornered fill followed by a round-cornered one gives the bar a straight
			// left edge against the name area and a rounded right end.
			g.fillRoundRect(rectX, rectScoreInfos[0].y + 1, rectScoreInfos[0].width - (nameWidth << 1), rectScoreInfos[0].height - 2, 0, 0);
			g.fillRoundRect(rectX, rectScoreInfos[0].y + 1, rectScoreInfos[0].width - nameWidth - 1, rectScoreInfos[0].height - 2, 10, 10);

			int x = rectScoreInfos[0].x + (nameWidth >> 1);
			// While this seat acts in bidding or trick play, its name is clipped to the window
			// from updateAnimation, so it keeps revealing itself in stages.
			if (actualPlayer == 0 && (mode == 1 || mode == 3 || mode == 4)) {
				g.setClip(rectScoreInfos[0].x + animX, 0, rectScoreInfos[0].x + animWidth, MainCanvas.HEIGHT);
			}
			fontPurple.drawString(g, playerText.toCharArray(), x, rectScoreInfos[0].getCenterY() - (fontHeight >> 1) + shiftY, 0x50);
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

			// Draw circles
			int circleWidth = sprCircles.getWidth();
			int circleHeight = sprCircles.getHeight();
			// Circle spacing comes from the narrower opponent panel: six circles and seven equal
			// gaps. spacePomX is the leftover that centres a row of six circles with five gaps.
			// Panel 0 uses the same spacing, so all panels match.
			int spaceX = (rectScoreInfos[1].width - 2 - circleWidth * 6) / 7;
			int spacePomX = (rectScoreInfos[1].width - 2 - circleWidth * 6 - spaceX * 5) >> 1;

			int y = rectScoreInfos[0].getCenterY() - (circleHeight >> 1);
			int rectX1 = rectX + (MainCanvas.WIDTH >> 5);

			if (startingStep > 0) {
				if (BID[0] != INT_NULL) {
					int i, count = 0;
					// count is the number of bid tricks already won, min(bid, taken). It stays 0
					// for nil bids and before any trick is taken. With bid 5 and 2 taken, 2
					// circles show as met and 3 as missing.
					if (BID[0] > 0 && TAKEN[0] != INT_NULL && TAKEN[0] > 0) {
						if (BID[0] < TAKEN[0]) {
							count = BID[0];
						} else {
							count = TAKEN[0];
						}
					}
					// first part of score board
					if (count > 0) {
						// draw - correct bid
						for (i = 0; i < count; i++) {
							x = rectX1 + (circleWidth + spaceX) * i;
							sprCircles.setFrame(4);
							sprCircles.setPosition(x, y);
							sprCircles.paint(g);
						}
					}
					if (BID[0] > 0 && count < BID[0]) {
						// draw - gray bid
						for (i = count; i < BID[0]; i++) {
							x = rectX1 + (circleWidth + spaceX) * i;
							sprCircles.setFrame(1);
							sprCircles.setPosition(x, y);
							sprCircles.paint(g);
						}
					}
					if (TAKEN[0] != INT_NULL && TAKEN[0] > 0 && count < TAKEN[0]) {
						// overtaken
						for (i = count; i < TAKEN[0]; i++) {
							x = rectX1 + (circleWidth + spaceX) * i;
							sprCircles.setFrame(2);
							sprCircles.setPosition(x, y);
							sprCircles.paint(g);
						}
					}
				}
			}

			// other players
			String name = "";
			// Seat names follow the table: seat 1 is rival 1, seat 2 the partner, seat 3 rival 2.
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
				default:
					break;
				}
				// frame
				g.setColor(0xffffff);
				g.fillRoundRect(rectScoreInfos[i].x, rectScoreInfos[i].y, rectScoreInfos[i].width,
						rectScoreInfos[i].height, 10, 10);

				// draw rival or partner (only the partner uses purple) part of score board
				if (i != 2) {
					g.setColor(0xfe970d);
				} else {
					g.setColor(0x7841a5);
				}
				int rectX2 = rectScoreInfos[i].x + 1;
				int height = (rectScoreInfos[i].height * 2) / 3;
				int y1 = rectScoreInfos[i].getBottom() - 1 - height;
				// A square fill over the top half and a rounded fill over the full height leave
				// the coloured area with square top corners and rounded bottom corners.
				g.fillRoundRect(rectX2, y1, rectScoreInfos[i].width - 2, height >> 1, 0, 0);
				g.fillRoundRect(rectX2, y1, rectScoreInfos[i].width - 2, height, 10, 10);
				// text
				y1 = rectScoreInfos[i].y + (rectScoreInfos[i].height / 6) - (fontHeight >> 1) + shiftY;

				if (actualPlayer == i && (mode == 1 || mode == 3 || mode == 4)) {
					g.setClip(rectScoreInfos[i].x + animX, 0, rectScoreInfos[i].x + animWidth, MainCanvas.HEIGHT);
				}
				int textColor = 0; // RED
				if (i == 2) {
					textColor = 1; // PURPLE
				}
				if (textColor == 0) {
					fontRed.drawString(g, name.toCharArray(), rectScoreInfos[i].getCenterX(), y1, 0x50);
				} else {
					fontPurple.drawString(g, name.toCharArray(), rectScoreInfos[i].getCenterX(), y1, 0x50);
				}
				g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

				if (startingStep > 0) {
					if (BID[i] != INT_NULL) {
						rectX2 += spacePomX;
						int i1, count = 0;
						if (BID[i] > 0 && TAKEN[i] != INT_NULL && TAKEN[i] > 0) {
							if (BID[i] < TAKEN[i]) {
								count = BID[i];
							} else {
								count = TAKEN[i];
							}
						}
						if (count > 0) {
							// draw - correct bid
							for (i1 = 0; i1 < count; i1++) {
								// Circles 0-5 go on the first row. Circles from 6 on start again
								// at the left of a second row near the panel bottom.
								if (i1 < 6) {
									x = rectX2 + (circleWidth + spaceX) * i1;
								} else // next line
								{
									x = rectX2 + (i1 - 6) * (circleWidth + spaceX);
								}

								if (i1 < 6) {
									y1 = rectScoreInfos[i].getCenterY() + 1 - (circleHeight >> 1);
								} else // next line
								{
									y1 = rectScoreInfos[i].getBottom() - (rectScoreInfos[i].height / 6) - 2
											- (circleHeight >> 1);
								}

								if (i == 2) {
									sprCircles.setFrame(4);
								} else {
									sprCircles.setFrame(3);
								}
								sprCircles.setPosition(x, y1);
								sprCircles.paint(g);
							}
						}
						if (BID[i] > 0 && count < BID[i]) {
							// draw - unfulfilled bid
							for (i1 = count; i1 < BID[i]; i1++) {
								if (i1 < 6) {
									x = rectX2 + (circleWidth + spaceX) * i1;
								} else // next line
								{
									x = rectX2 + (i1 - 6) * (circleWidth + spaceX);
								}

								if (i1 < 6) {
									y1 = rectScoreInfos[i].getCenterY() + 1 - (circleHeight >> 1);
								} else // next line
								{
									y1 = rectScoreInfos[i].getBottom() - (rectScoreInfos[i].height / 6) - 2
											- (circleHeight >> 1);
								}
								if (i == 2) {
									sprCircles.setFrame(1);
								} else {
									sprCircles.setFrame(1);
								}
								sprCircles.setPosition(x, y1);
								sprCircles.paint(g);
							}
						}
						if (TAKEN[i] != INT_NULL && TAKEN[i] > 0 && count < TAKEN[i]) {
							// draw - overtaken
							for (i1 = count; i1 < TAKEN[i]; i1++) {
								if (i < 12) {
									if (i1 < 6) {
										x = rectX2 + (circleWidth + spaceX) * i1;
									} else // next line
									{
										x = rectX2 + (i1 - 6) * (circleWidth + spaceX);
									}

									if (i1 < 6) {
										y1 = rectScoreInfos[i].getCenterY() + 1 - (circleHeight >> 1);
									} else // next line
									{
										y1 = rectScoreInfos[i].getBottom() - (rectScoreInfos[i].height / 6) - 2
												- (circleHeight >> 1);
									}
									if (i == 2) {
										sprCircles.setFrame(2);
									} else {
										sprCircles.setFrame(0);
									}
									sprCircles.setPosition(x, y1);
									sprCircles.paint(g);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Places the dealer image so it overlaps the top of the dealer's score panel. For the player's
	 * strip it sits at the left end, pushed down by an eighth of its height; for the opponents'
	 * panels it sits at the right end, pushed down by a quarter.
	 */
	public void paintDealerChip(Graphics g) {
		int width = imgDealer.getWidth();
		int height = imgDealer.getHeight();
		int x, y;
		switch (dealer) {
		case 0:
			x = rectScoreInfos[dealer].x + 1;
			y = rectScoreInfos[dealer].y - height + (height >> 3);
			break;
		default:
			x = rectScoreInfos[dealer].x + rectScoreInfos[dealer].width - width - 1;
			y = rectScoreInfos[dealer].y - height + (height >> 2);
			break;
		}
		g.drawImage(imgDealer, x, y, 0x14);
	}

	/**
	 * Shows the spade icon at the top left once trick play has begun (modes 3-6): frame 0 while
	 * spades are unbroken, frame 1 after.
	 */
	public void paintSpade(Graphics g) {
		switch (mode) {
		case 3:
		case 4:
		case 5:
		case 6:
			int x = (sprSpades.getWidth() >> 2);
			int y = statusBarHeight + (sprSpades.getHeight() >> 2);
			if (!isBrokenSpades) {
				// not broken
				sprSpades.setFrame(0);
			} else {
				// broken
				sprSpades.setFrame(1);
			}
			sprSpades.setPosition(x, y);
			sprSpades.paint(g);
			break;
		default:
			break;
		}
	}

	/**
	 * Finds where to split a button caption into two lines. It starts at the last space; while the
	 * part before the split is wider than the text room and still holds a space, it moves the
	 * split back one word, at most three times. For 'A B C D' where only 'A B' fits, the split
	 * moves from before 'D' to before 'C'. The caption must contain a space, since otherwise
	 * lastIndexOf returns -1 and substring(0, -1) throws. paintButtons calls it only in that case.
	 */
	public int getIndex(String text) {
		int width = buttonsWidth - buttonsWidthSpace;
		int index = text.lastIndexOf(' ');
		String pomS = text.substring(0, index);
		if (fontWhite.stringWidth(pomS.toCharArray()) > width && pomS.lastIndexOf(' ') >= 0) {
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
		return index;
	}

	/**
	 * The rules button is shown selected when it is the cursor target while the game is not
	 * waiting, or while the player holds a touch on it.
	 */
	public void paintRulesScoringButton(Graphics g) {
		boolean isSelected = false;
		if (selectedButton == 0 && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
			isSelected = true;
		}
		if (isSelected) {
			g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, 0x14);
		} else {
			g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, 0x14);
		}
	}

	/**
	 * Draws nothing until bidding has begun (startingStep > 2) and one of the first two buttons
	 * has slid onto the screen. The rules button comes first, then the game buttons. buttonsCount
	 * includes the rules button: 2 for the single action button, or in bidding 3 for no/yes while
	 * cards are hidden and 4 for confirm, plus and minus once they are shown.
	 */
	public void paintButtons(Graphics g) {
		if ((rectBtn[0].x <= MainCanvas.WIDTH || rectBtn[1].x <= MainCanvas.WIDTH) && startingStep > 2) {
			// draw buttons
			paintRulesScoringButton(g);

			int buttonsCount = 2;
			// draw buttons
			switch (mode) {
			case 1:
				if (isHiddenCards) {
					buttonsCount = 3;
				} else {
					buttonsCount = 4;
				}
				break;
			default:
				break;
			}

			// Per button: type 1 means the caption is split into s1 and s2 on two lines; type 0
			// means it is drawn on one line.
			int[] type = new int[buttonsCount];
			String[] s1 = new String[buttonsCount];
			String[] s2 = new String[buttonsCount];
			int i;
			for (i = 0; i < buttonsCount; i++) {
				type[i] = 0;
				s1[i] = "";
				s2[i] = "";
			}

			int width = 0;
			boolean isWide = false;

			// 0 button - rules button
			for (i = 1; i < buttonsCount; i++) {
				// A caption wider than the text room is split at a space (getIndex), or, if it has
				// none, it makes every button wider. width keeps the widest need: the line width
				// plus three quarters of the side margin. For example, a 70-pixel caption with a
				// 12-pixel margin needs 79.
				if (fontRed.stringWidth(buttonsText[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
					int pomWidth;
					if (buttonsText[i].indexOf(" ") < 0) {
						// without spaces
						pomWidth = fontRed.stringWidth(buttonsText[i].toCharArray()) + buttonsWidthSpace
								- (buttonsWidthSpace >> 2);
						if (pomWidth > width) {
							width = pomWidth;
							isWide = true;
						}
					} else {
						// wrap
						int index = getIndex(buttonsText[i]);
						s1[i] = buttonsText[i].substring(0, index);
						s2[i] = buttonsText[i].substring(index + 1, buttonsText[i].length());
						if (fontRed.stringWidth(s1[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
							pomWidth = fontRed.stringWidth(s1[i].toCharArray()) + buttonsWidthSpace
									- (buttonsWidthSpace >> 2);
							if (pomWidth > width) {
								width = pomWidth;
								isWide = true;
							}
						}
						if (fontRed.stringWidth(s2[i].toCharArray()) > buttonsWidth - buttonsWidthSpace) {
							pomWidth = fontRed.stringWidth(s2[i].toCharArray()) + buttonsWidthSpace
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

			for (i = 1; i < buttonsCount; i++) {
				int x = rectBtn[i].x;
				// When a caption needs more room, all buttons move left by the excess over
				// buttonsWidth, so their text stays on screen.
				if (isWide) {
					x = x - (width - buttonsWidth);
				}
				// draw buttons
				boolean active = true;
				// Only the first game button can be inactive, and only while waiting for the
				// player: in the exchange until three cards are picked, and in trick play until a
				// card is selected.
				if (isWaitingForPlayer) {
					if (i == 1) { // only the first action button can be inactive
						// not active
						switch (mode) {
						case 2:
							if (!isExchangingCardsChecked) {
								active = false;
							}
							break;
						case 3:
						case 4:
							if (selectedCard == INT_NULL) {
								active = false;
							}
							break;
						default:
							break;
						}
					}
				}

				boolean isSelected = false;
				if (i == selectedButton && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
					isSelected = true;
				}
				// The last argument selects the look: 1 and 3 when the button is highlighted, 2
				// and 3 when it is inactive, 0 otherwise.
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

				// text
				x = rectBtn[i].getRight() - (buttonsWidth >> 1);
				switch (type[i]) {
				case 1:
					int y1 = rectBtn[i].getCenterY() - (rectBtn[i].height >> 2) - (fontHeight >> 1) + 1;
					int y2 = rectBtn[i].getCenterY() + (rectBtn[i].height >> 2) - (fontHeight >> 1) - 1;
					// With the 9-pixel font on short buttons, the two lines are pushed one pixel
					// further apart.
					if (fontHeight == 9 && sprBtn.getHeight() < 18) {
						y1--;
						y2++;
					}
					fontRed.drawString(g, (s1[i] + " ").toCharArray(), x, y1, 0x18);
					fontRed.drawString(g, (s2[i] + " ").toCharArray(), x, y2, 0x18);
					break;
				default:
					switch (mode) {
					case 1:
						if (isHiddenCards) {
							fontRed.drawString(g, (buttonsText[i] + " ").toCharArray(), x,
									rectBtn[i].getCenterY() - (fontHeight >> 1), 0x18);
						} else {
							// In visible-card bidding the plus and minus captions move left by a
							// quarter of the button width; the confirm caption stays in the usual
							// place.
							if (i < 2) {
								// single line for the first action button
								fontRed.drawString(g, (buttonsText[i] + " ").toCharArray(), x,
										rectBtn[i].getCenterY() - (fontHeight >> 1), 0x18);
							} else {
								// the other buttons get their text shifted left
								fontRed.drawString(g, (" " + buttonsText[i] + " ").toCharArray(),
										x - (rectBtn[i].width >> 2), rectBtn[i].getCenterY() - (fontHeight >> 1),
										0x18);
							}
						}
						break;
					default:
						fontRed.drawString(g, (buttonsText[i] + " ").toCharArray(), x,
								rectBtn[i].getCenterY() - (fontHeight >> 1), 0x18);
						break;
					}
				}
			}
		}
	}

	public void paintProfileButton(Graphics g) {
		int x = rectProfileBtn.x;
		int y = rectProfileBtn.y;
		// profile button
		if (isPressed && isPressedProfile) {
			g.drawImage(imgProfileSelected, x, y, 0x14);
		} else {
			g.drawImage(imgProfile, x, y, 0x14);
		}
	}

	
	/**
	 * Fills the open dialog according to mode. Bidding shows the tutorial text, the question being
	 * asked, or who bid what. The exchange shows the selection prompt. Trick modes show a tutorial
	 * or who took the trick. Mode 6 shows a tutorial, the end-of-round message or the score table.
	 * Mode 7 shows the final score, then the winning team.
	 */
	public void paintDialog(Graphics g) {
		if (dialog != null && dialog.isActive) {
			dialog.paint(g);
			switch (mode) {
			case 1:
				if (isTutorial7Counting) {
					preparedText.drawText(g, rectPreparedText, 80);
				} else {
					// A bid of 0 reads as nil, or as double nil when that seat bid blind.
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
					// For the player while cards are hidden: the double-nil question, or the
					// double-nil announcement once answered. With cards shown: the question plus
					// the current amount from the plus and minus buttons, or the bid once
					// confirmed.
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
				// The prompt is drawn only when the player's own team exchanges, that is when
				// EXCHANGE[0] names the double-nil seat, 0 or 2.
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
					// In Spanish the winner line gets an opening exclamation mark in front.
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
					// Lays out three lines per team (names, round score, total score), plus two
					// more lines for each team that crossed ten bags. The first line moves up by
					// the extra height so the block stays near the dialog centre, with a two-line
					// gap between the teams.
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
					// The overflow warning blinks (8 frames on, 8 off) only in the first half of
					// the overflow timer, which runs down from 500 and applies the penalty at 250.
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
				// endSite 0 shows the score summary; endSite 1, set by afterEndOfGame, shows the
				// winning team.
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
	
	/**
	 * Draws the rules panel over the table with its text and, when the text is taller than the
	 * view, a scroller at its right. The rules button is drawn here as well, so it shows together
	 * with the panel.
	 */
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
	
	/**
	 * Draws a frame borderSize pixels thick (WIDTH/240, at least 1) and a grip half the track
	 * height. The grip offset is the text offset scaled to the free track. With track height 200
	 * and border 1, the grip is 99 tall and the free range is 200 - 99 - 2 = 99, so text scrolled
	 * halfway puts the grip 49 pixels down.
	 */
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
	
	/**
	 * Clears the picked card, its slot and the exchange-ready flag; called whenever the player's
	 * selection must start over.
	 */
	public void initSelectedCard() {
		selectedCard = INT_NULL;
		selectedCardPosition = INT_NULL;
		isExchangingCardsChecked = false;
	}
	
	/**
	 * In modes 6 and 7 winner holds a team (0 for the player's team), so the text names a pair;
	 * elsewhere it holds a seat.
	 */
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
	
	/**
	 * loser is a team index, 0 for the player's team.
	 */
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
	
	/**
	 * Saves the game before leaving so beforeShow can restore it, then hands over to the menu
	 * screen.
	 */
	public void pause() {
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 9, 1, 0));
	}
	
	/**
	 * Called for a tap while the game is not waiting for the player. Most running timers close
	 * their dialog and are cut to 5 frames, the point where they begin closing, so the next step
	 * follows soon. The end-of-game timer is cut to 10 because it closes at 10. A bag overflow
	 * first jumps to the penalty point 250 and applies the penalty; a later tap cuts it to 5. The
	 * end message ignores taps during its first 5 frames.
	 */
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
		// A finished trick is sped up only when the player won it and leads the next one.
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
		// Jumping to 250 applies the penalty at once. The timer's own check runs after its
		// decrement, so it does not fire at 250 again, and updateTotalScore has already zeroed the
		// penalty.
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
	
	/**
	 * Key code -7 leaves the screen for the menu, the same as the controls icon.
	 */
	@Override
	public void keyReleased(int keyCode) {
		if (keyCode == -7) {
			playSoundControls();
			switchScreen(0);
		}
	}
	
	/**
	 * True when all three of the player's exchange slots (indices 0-2) hold a card.
	 */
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
	
	/**
	 * Handles the answer to the blind-nil question; either way, biddingStep moves to 1. Yes: bid 0
	 * is marked double nil and goes straight to the select-bid timer, which stores BID[0], and the
	 * cards stay hidden until checkNextPlayer turns them. No: bidding restarts after a short
	 * delay, and with biddingStep 1 openBiddingDialog reveals the cards and asks for a trick
	 * count.
	 */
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
	
	public void pointerPressed(int x, int y)
	{
		// While a touch is already in progress, or the screen is sliding away, further presses are
		// ignored.
		if (!isPressed && !isSlidingAllOut)
		{
			if (rectControls.contains(x,y))
			{
				isPressed = true;
				playSoundControls();
				switchScreen(0);
			}
			else if (rectProfileBtn.contains(x, y))
			{
				playSoundConfirm();
				isPressed = true;
				isPressedProfile = true;
			}
			else
			{
				// While the rules panel is open only the rules button reacts, and it closes the
				// panel.
				if (isRulesScoring)
				{
					if (rectBtn[0].contains(x,y))
					{
						playSoundConfirm();
						rulesScoring();
					}
				}
				else if (!isSlidingOut)
				{
					// Game input is accepted only when the buttons are not sliding out and the
					// game waits for the player; any other tap speeds up the running timers.
					if (isWaitingForPlayer)
					{
						if (rectBtn[0].contains(x,y))
						{
							playSoundConfirm();
							selectedButton = 0;
							rulesScoring();
						}
						else
						{
							// mode: 1 bidding, 2 exchanging cards, 3/4 tricks before/after broken spades, 6 end of round, 7 end of game
							switch (mode) {
								
								case 1: pointerPressedModeBidding(x, y); break;
								case 2: pointerPressedModeExchangingCards(x, y); break;
								case 3: pointerPressedModeTricksBeforeBS(x, y); break;
								case 4: pointerPressedModeTricksAfterBS(x, y); break;
								case 6: pointerPressedModeEndOfRound(x, y); break;
								case 7: pointerPressedModeEndOfGame(x, y); break;
								
							}
						}
					}
					else
					{
						speedUp();
					}
				}
			}
			
		}
	}

	/**
	 * While cards are hidden, slot 2 answers yes and slot 1 no to double nil. With cards shown,
	 * slot 1 confirms the bid and slots 2 and 3 raise and lower it. The plus and minus presses set
	 * isPressed, so those buttons show highlighted until released.
	 */
	public void pointerPressedModeBidding(int x, int y)
	{
		if (isHiddenCards) {
			if (rectBtn[2].contains(x,y)) {
				playSoundConfirm();
				selectedButton = 2;
				doubleNil(true); //DOUBLE NIL
			}
			else if (rectBtn[1].contains(x,y)) {
				playSoundConfirm();
				selectedButton = 1;
				doubleNil(false); //SINGLE NIL
			}						
		}
		else if (rectBtn[1].contains(x,y)) {
			playSoundConfirm();
			selectedButton = 1;
			initSelectBidCounter(); //SELECTED BID TABLE
		}
		else if (rectBtn[2].contains(x,y))
		{
			playSoundConfirm();
			selectedButton = 2;
			isPressed = true;
			bidPlus(); //+
		}
		else if (rectBtn[3].contains(x,y))
		{
			playSoundConfirm();
			selectedButton = 3;
			isPressed = true;
			bidMinus(); //-
		}		
	}
	
	/**
	 * Tapping one of the player's cards toggles it in the three exchange slots: a card already
	 * picked is removed, otherwise it takes the first free slot, and with all three full the tap
	 * is refused. The search runs from the rightmost slot because hand cards overlap and later
	 * slots are drawn on top, so the visible card under the finger wins.
	 */
	public void pointerPressedModeExchangingCards(int x, int y)
	{
		boolean exists;
		int j,freeCount;
		CARDS_SPADES: {
			for (int i=maxCardsCount-1;i>=0;i--)
			{
				if (ACTIVE_CARDS[i]==ACTIVE)
				{
					if (rectCards[i].contains(x, y))
					{
						exists=false;
						for (j=0;j<3;j++)
						{
							if (EXCHANGING_CARDS[j]==CARDS[i])
							{
								playSoundSelectCard();
								exists=true;
								EXCHANGING_CARDS[j]=INT_NULL;
								EXCHANGING_CARDS_POSITIONS[j]=INT_NULL;
								break;
							}
						}
						if (!exists)
						{
							freeCount=0;
							for (j=0;j<3;j++)
							{
								if (EXCHANGING_CARDS[j]==INT_NULL)
								{
									playSoundSelectCard();
									EXCHANGING_CARDS[j]=CARDS[i];
									EXCHANGING_CARDS_POSITIONS[j]=(byte)i;
									freeCount++;
									break;
								}
							}
							if (freeCount==0)
							{
								playSoundBadMove();
							}
						}
						// The button's active look follows this flag, so it turns on as soon as
						// the third card is picked.
						isExchangingCardsChecked = checkExchangingCards();
						break CARDS_SPADES;
					}
				}
			}
		}
		// The exchange starts only when three cards are picked; otherwise the press is refused.
		if (rectBtn[1].contains(x,y))
		{
			if (isExchangingCardsChecked)
			{
				playSoundConfirm();
				selectedButton = 1;
				beforeExchangingCards();
				playSoundMoveCard();
			} 
			else
			{
				playSoundBadMove();
			}
		}
	}
	
	/**
	 * Trick input before spades are broken. When leading, a spade is refused unless the hand holds
	 * only spades. When following, a card of the led suit is required if the hand has one;
	 * otherwise any card is accepted. Tapping the picked card again unpicks it. Confirming a spade
	 * breaks spades before useCard plays the card.
	 */
	public void pointerPressedModeTricksBeforeBS(int x, int y)
	{
		// suits: 0 spades, 1 clubs, 2 hearts, 3 diamonds
		int pom = 0;
		if (leader==0)
		{
			// With only spades left, leading a spade is allowed.
			if (HEARTS_COUNT[0] == 0 && CLUBS_COUNT[0] == 0 && DIAMONDS_COUNT[0] == 0)
			{
				pom = 1;				
			}
			SWITCH_1: switch (pom)
			{
				case 0:
					CARDS_1: for (int i=maxCardsCount-1;i>=0;i--)
					{
						if (ACTIVE_CARDS[i]==ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								// A refused spade ends the search and leaves the previous
								// selection as it was; the button check below still runs.
								if (getSuit(CARDS[i])==0)
								{
									playSoundBadMove();
									break CARDS_1;
								}
								else
								{
									playSoundSelectCard();	
								}
								if (selectedCard==CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard=CARDS[i];
									selectedCardPosition=i;
								}
								break CARDS_1;
							}
						}
					}
					break;
				
				case 1:
					for (int i=maxCardsCount-1;i>=0;i--){
						if (ACTIVE_CARDS[i]==ACTIVE){
							if (rectCards[i].contains(x, y)){
								playSoundSelectCard();								
								
								if (selectedCard==CARDS[i])	{
									initSelectedCard();
								}
								else
								{
									selectedCard=CARDS[i];
									selectedCardPosition=i;
								}
								break;
							}
						}
					}
					break;
				}
		}
		else
		{
			// The suit to follow is that of the leader's card. Suits are 0 spades, 1 clubs, 2
			// hearts, 3 diamonds.
			int leadingSuit=getSuit(PLAYED_CARDS[leader]);
			FIRST_CARD: {
				// Without the led suit, any card may follow.
				if (
						(leadingSuit == 2 && HEARTS_COUNT[0] == 0) ||
						(leadingSuit == 1 && CLUBS_COUNT[0] == 0) ||
						(leadingSuit == 3 && DIAMONDS_COUNT[0] == 0) ||
						(leadingSuit == 0 && SPADES_COUNT[0] == 0)
					)
				{
					pom = 1;				
				}
				SWITCH_1: switch (pom)
				{
					case 0:
						for (int i=maxCardsCount-1;i>=0;i--)
						{
							if (ACTIVE_CARDS[i]==ACTIVE)
							{
								if (rectCards[i].contains(x, y))
								{
									if (getSuit(CARDS[i])==leadingSuit)
									{
										playSoundSelectCard();
										if (selectedCard==CARDS[i])
										{
											initSelectedCard();
										}
										else
										{
											selectedCard=CARDS[i];
											selectedCardPosition=i;
										}
									}
									else
									{
										playSoundBadMove();
									}
									break FIRST_CARD;
								}
							}
						}
						break;
					
					case 1:
						for (int i=maxCardsCount-1;i>=0;i--){
							if (ACTIVE_CARDS[i]==ACTIVE){
								if (rectCards[i].contains(x, y)){
									playSoundSelectCard();
									if (selectedCard==CARDS[i]){
										initSelectedCard();
									}
									else
									{
										selectedCard=CARDS[i];
										selectedCardPosition=i;
									}
									break FIRST_CARD;
								}
							}
						}
						break;
					}
			}
		}
		// Confirm plays the picked card from its slot; without a picked card the press is refused.
		if (rectBtn[1].contains(x,y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				if(getSuit(selectedCard)==0)
				{
					breakingSpades();
				}
				useCard(0, selectedCardPosition);
			}
			else
			{
				playSoundBadMove();
			}
		}		
	}
	
	/**
	 * Trick input after spades are broken: the leader may play any card, and a follower must play
	 * the led suit when holding it.
	 */
	public void pointerPressedModeTricksAfterBS(int x, int y)
	{
		if (leader==0)
		{
			CARDS_2: for (int i=maxCardsCount-1;i>=0;i--)
			{
				if (ACTIVE_CARDS[i]==ACTIVE)
				{
					if (rectCards[i].contains(x, y))
					{
						playSoundSelectCard();
						if (selectedCard==CARDS[i])
						{
							initSelectedCard();
						} 
						else
						{
							selectedCard=CARDS[i];
							selectedCardPosition=i;
						}
						break CARDS_2;
					}
				}
			}
		}
		else
		{
			int leadingSuit=getSuit(PLAYED_CARDS[leader]);
			int pom = 0;
			if (
					(leadingSuit == 0 && SPADES_COUNT[0] == 0) ||
					(leadingSuit == 1 && CLUBS_COUNT[0] == 0) ||
					(leadingSuit == 3 && DIAMONDS_COUNT[0] == 0) ||
					(leadingSuit == 2 && HEARTS_COUNT[0] == 0)					
			)
			{
				pom = 1;				
			}
				
			SWITCH_2: switch (pom)
			{
				case 0:
					for (int i=maxCardsCount-1;i>=0;i--)
					{
						if (ACTIVE_CARDS[i]==ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								if (getSuit(CARDS[i])==leadingSuit)
								{
									playSoundSelectCard();
									if (selectedCard==CARDS[i])
									{
										initSelectedCard();
									}
									else
									{
										selectedCard=CARDS[i];
										selectedCardPosition=i;
									}
								}
								else
								{
									playSoundBadMove();
								}
								break SWITCH_2;
							}
						}
					}
					break;
				
				case 1:
					for (int i=maxCardsCount-1;i>=0;i--)
					{
						if (ACTIVE_CARDS[i]==ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								playSoundSelectCard();
								if (selectedCard==CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard=CARDS[i];
									selectedCardPosition=i;
								}
								break SWITCH_2;
							}
						}
					}
					break;
				}
		}
		if (rectBtn[1].contains(x,y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				useCard(0,selectedCardPosition);
			}
			else
			{
				playSoundBadMove();
			}
		}
	}

	/**
	 * At round end, the action button starts the next round after a short slide-out.
	 */
	public void pointerPressedModeEndOfRound(int x, int y)
	{
		if (rectBtn[1].contains(x,y))
		{
			playSoundConfirm();
			selectedButton = 1;
			initNewRoundCounter();			
		}
	}
	
	/**
	 * At game end, the action button resets the scores and deals a new game.
	 */
	public void pointerPressedModeEndOfGame(int x, int y)
	{
		if (rectBtn[1].contains(x,y))
		{
			playSoundConfirm();
			selectedButton = 1;
			initNewGameCounter();			
		}
	}
	
	/**
	 * Saves first, so the game resumes when the player returns from the profile screen.
	 */
	public void profile()
	{
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, true, 0, 1, 0));	
	}
	
	/**
	 * Toggles the rules panel. Opening it adds the play time so far to the scoring record and
	 * slides the game buttons out, leaving the rules button, which closes the panel. Closing it
	 * restarts the play-time count and slides the buttons back.
	 */
	public void rulesScoring()
	{
		isPressed = true;
		if (!isRulesScoring)
		{
			isRulesScoring = true;
			addTime();
			openRulesScoringDialog();
			initSlidingOut();				
		}
		else
		{
			isRulesScoring = false;
			initTime();
			closeRulesScoringDialog();			
			initSlidingIn();
		}
	}

	/**
	 * Sizes the rules panel to fill the space between the rules button and the controls bar, one
	 * font height from each. The side margin is WIDTH/16 in portrait; in landscape it is half the
	 * excess width plus HEIGHT/16, e.g. 40 + 15 = 55 on 320x240. Room for the scroller is taken
	 * from the width, so initScroller must run first. The text area is inset a little inside the
	 * panel.
	 */
	public void initRulesScoringDialog()
	{
		rulesScoringDialog = new Dialog();
		int top = rectBtn[0].getBottom() + fontHeight;
		int height = MainCanvas.HEIGHT -imgControlsBarNew.getHeight() -rectBtn[0].getBottom() -(fontHeight<<1);
		int i= MainCanvas.WIDTH<MainCanvas.HEIGHT ?	MainCanvas.WIDTH >>4	:	(MainCanvas.WIDTH - MainCanvas.HEIGHT >>1) +	(MainCanvas.HEIGHT>>4);
		int width = (MainCanvas.WIDTH - (i<<1)) - (scrollerWidth + (scrollerWidth>>2));
		rulesScoringDialog.set(width, height, top);
		int left = rulesScoringDialog.getOpenedLeft() + MainCanvas.WIDTH/60;
		top += MainCanvas.HEIGHT/80;
		width -= MainCanvas.WIDTH/12;
		height -= MainCanvas.HEIGHT/40;
		rectPreparedTextRulesScoring = new Rectangle(left, top, width, height);
		preparedTextRulesScoring = new PreparedText(fontWhite);
		preparedTextRulesScoring.prepareText(rulesScoringText, rectPreparedTextRulesScoring.width);
	}
	
	/**
	 * Scrolls the text back to the top each time the panel opens.
	 */
	public void openRulesScoringDialog()
	{
		if (rulesScoringDialog != null)
		{
			textShift = 0;
			preparedTextRulesScoring.setTextOffsetY(0);
			rulesScoringDialog.open();
			playSoundTextIn();
		}
	}

	/**
	 * Only an active panel is closed, so the closing sound does not play for a panel that is not
	 * showing.
	 */
	public void closeRulesScoringDialog()
	{
		if (rulesScoringDialog != null)
		{
			if (rulesScoringDialog.isActive)
			{
				rulesScoringDialog.close();
				playSoundTextOut();
			}
		}
	}
	
	/**
	 * Switching to mode 4 lifts the spade-lead restriction for every seat.
	 */
	public void breakingSpades()
	{
		mode = 4;
		isBrokenSpades=true;
	}
	
	/**
	 * Dragging off the pressed button cancels the press. In the rules panel, the drag distance
	 * since the last point feeds the scroll inertia, and moving the finger up gives a positive
	 * shift. A drag in the same direction adds to the current shift and a reversal replaces it.
	 * From a shift of 20, a 5-pixel upward move makes 25, and a 5-pixel downward move makes -5.
	 */
	public void pointerDragged(int x, int y)
	{
		if (isPressed) {
			if (isPressedProfile) {
				if (!rectProfileBtn.contains(x,y)) {
					isPressed = false;
					isPressedProfile = false;
				}
			}
			else if (selectedButton > -1) {
				if (!rectBtn[selectedButton].contains(x, y)) {
					isPressed = false;
				}				
			}
		} 
		if (isRulesScoring) {
			if (rectPreparedTextRulesScoring.contains(x,y)) {
				int pom = MainCanvas.lastPointerPressedY - y;
				if (textShift > 0) {
					if (pom > 0) {
						textShift += pom;
					}
					else if (pom < 0) {
						textShift = pom;						
					}
				}
				else if (textShift < 0) {
					if (pom < 0) {
						textShift += pom;
					}
					else if (pom > 0) {
						textShift = pom;						
					}					
				}
				else {
					textShift = pom;
				}
				// Storing the point makes the next drag measure only the new movement.
				MainCanvas.lastPointerPressedY = y;				
			} 
		}
	}
	
	/**
	 * The profile opens on release, so a touch that slid off the button (and was cleared in
	 * pointerDragged) does nothing.
	 */
	public void pointerReleased(int x, int y)
	{
		if (isPressed)
		{
			isPressed = false;
			if (isPressedProfile)
			{
				switchScreen(1);
			}
		}
	}
	
	/**
	 * Starts leaving the screen: every other slide stops and the all-out slide begins. quitCounter
	 * = 1 adds one frame after everything has slid away, before pause() or profile() runs.
	 */
	public void switchScreen(int newScreen)
	{
		nextScreen = newScreen;
		quitCounter = 1;
		closeRulesScoringDialog();
		isSlidingAllIn = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isSlidingAllOut = true;
	}

	public void afterHide()
	{
		MainCanvas.soundManager.Stop();
	}
	
	/**
	 * Builds the screen each time it is shown. Order matters: graphics come before fonts, since
	 * initFonts reads the status bar image, and fonts before controls and layout. The scroller
	 * width is set before initOther, which sizes the rules panel with it. Without a saved game,
	 * tutorial flags and all state are reset and the first round is dealt. With one, the layout is
	 * built around the loaded state and its timers are restarted. A used joker reported by the
	 * scoring store makes the current round be dealt again.
	 */
	public void beforeShow()
	{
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
		if (!loadSavedGame()) {
			initTutorial();
			initAll();			
			initOther();
			newRound();
		}
		else {
			initOther();
			initUpdates();
			if (loadUsedJoker()) {
				redealCards();
			}
		}
		// Game music starts only when the device is not in an interruption.
		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME,-1);
		}
		isLoading = false;
	}

	/**
	 * Shadows are offset by 1/32 of their image size, at least one pixel, e.g. 1 for a 40-pixel
	 * shadow.
	 */
	public void initShadowShift()
	{
		shadowShiftSmallX = imgCardShadowSmall.getWidth()>>5;
		shadowShiftSmallY = imgCardShadowSmall.getHeight()>>5;
		shadowShiftMediumX = imgCardShadowMedium.getWidth()>>5;
		shadowShiftMediumY = imgCardShadowMedium.getHeight()>>5;
		if (shadowShiftSmallX < 1) {
			shadowShiftSmallX = 1;
		}
		if (shadowShiftSmallY < 1)
		{
			shadowShiftSmallY = 1;
		}
		if (shadowShiftMediumX < 1) {
			shadowShiftMediumX = 1;
		}
		if (shadowShiftMediumY < 1)
		{
			shadowShiftMediumY = 1;
		}
	}

	/**
	 * Scroller width scales with the screen: 5 pixels at 240 wide, 10 at 480.
	 */
	public void initScroller()
	{
		scrollerWidth = MainCanvas.WIDTH *5/240;
	}
	
	/**
	 * Resets all one-time tutorial hints to not yet seen, for a fresh game.
	 */
	public void initTutorial() 
	{
		firstPlay = 0;
		firstOpenTrick = 0;
		firstWin = 0;
		firstTeamBags = 0;
		firstNilBidFailed = 0;
		firstOpponentsBagging = 0;
		firstOpponentsBidding = 0;
	}
	
	/**
	 * The layout steps depend on each other in this order. Panel height feeds the card rows, the
	 * card rows place the score panels, both place the trick cards and the buttons, and the
	 * buttons place the rules panel.
	 */
	public void initOther()
	{
		initScoreInfoHeight();
		initCardsPositions();
		initScoreInfos();
		initPlayedCardsPositions();
		initButtons();
		initDialog();
		initRulesScoringDialog();
	}

	/**
	 * Panel height is one and a half times the taller of the font and the circle sprite, e.g. 18
	 * for a 12-pixel font and 10-pixel circles.
	 */
	public void initScoreInfoHeight()
	{
		int fontHeight;
		if(this.fontHeight>sprCircles.getHeight())
		{
			fontHeight=this.fontHeight;
		}
		else
		{
			fontHeight=sprCircles.getHeight();
		}
		scoreInfoHeight=(fontHeight>>1) + fontHeight;
	}

	public void initStatusBar()
	{
		statusBar = new StatusBar(1, imgStatusBar, sprStatusBarWindow, fontWhiteBig, fontWhite, fontPurple);
	}

	/**
	 * Loads all captions from the text resource by their ids; the rules text joins two entries
	 * with a blank line. WIN_TEXTS receives 11 entries and LOSE_TEXTS 3, and selectEndMessage
	 * picks one of them at random.
	 */
	public void initTexts() {
		// Init texts
		totalScoreText = Resources.resTexts[0]
				.getHashedString(89);
		roundScoreText = Resources.resTexts[0]
				.getHashedString(90);
		playerText = Resources.resTexts[0]
				.getHashedString(70);
		partnerText = Resources.resTexts[0]
				.getHashedString(80);
		rivalText = Resources.resTexts[0]
				.getHashedString(71);
		confirmText = Resources.resTexts[0]
				.getHashedString(72);
		newHandText = Resources.resTexts[0]
				.getHashedString(73);
		newGameText = Resources.resTexts[0]
				.getHashedString(74);
		yesText = Resources.resTexts[0]
				.getHashedString(6);
		noText = Resources.resTexts[0]
				.getHashedString(7);
		exchangeText = Resources.resTexts[0]
				.getHashedString(81);
		takesTrickText = Resources.resTexts[0]
				.getHashedString(75);
		winTheGameText = Resources.resTexts[0]
				.getHashedString(82);
		scoreSummaryText = Resources.resTexts[0]
				.getHashedString(83);
		nilText = Resources.resTexts[0]
				.getHashedString(84);
		doubleNilText = Resources.resTexts[0]
				.getHashedString(85);
		bidDoubleNilText = Resources.resTexts[0]
				.getHashedString(86);
		bidsText = Resources.resTexts[0]
				.getHashedString(87);
		howManyTricksText = Resources.resTexts[0]
				.getHashedString(88);
		bagsText = Resources.resTexts[0]
				.getHashedString(91);
		tenBagsReachedText = Resources.resTexts[0]
				.getHashedString(92);
		youLosePointsText = Resources.resTexts[0]
				.getHashedString(93);
		rivalsLosePointsText = Resources.resTexts[0]
				.getHashedString(94);
		selectCardsToExchangeText = Resources.resTexts[0]
				.getHashedString(95);

		tutorialText1 = Resources.resTexts[0]
				.getHashedString(222);
		tutorialText2 = Resources.resTexts[0]
				.getHashedString(227);
		tutorialText3 = Resources.resTexts[0]
				.getHashedString(233);
		tutorialText4 = Resources.resTexts[0]
				.getHashedString(234);
		tutorialText5 = Resources.resTexts[0]
				.getHashedString(235);
		tutorialText6 = Resources.resTexts[0]
				.getHashedString(236);
		tutorialText7 = Resources.resTexts[0]
				.getHashedString(237);
		tutorialText8 = Resources.resTexts[0]
				.getHashedString(223);

		rulesScoringText = Resources.resTexts[0]
				.getHashedString(182)
				+ "\n\n"
				+ Resources.resTexts[0]
						.getHashedString(183);

		// init win game texts
		String[] W_TEXTS = {
				Resources.resTexts[0]
						.getHashedString(300),
				Resources.resTexts[0]
						.getHashedString(301),
				Resources.resTexts[0]
						.getHashedString(302),
				Resources.resTexts[0]
						.getHashedString(303),
				Resources.resTexts[0]
						.getHashedString(304),
				Resources.resTexts[0]
						.getHashedString(305),
				Resources.resTexts[0]
						.getHashedString(306),
				Resources.resTexts[0]
						.getHashedString(307),
				Resources.resTexts[0]
						.getHashedString(308),
				Resources.resTexts[0]
						.getHashedString(309),
				Resources.resTexts[0]
						.getHashedString(310) };

		WIN_TEXTS = new String[W_TEXTS.length];
		int i;
		for (i = 0; i < W_TEXTS.length; i++) {
			WIN_TEXTS[i] = W_TEXTS[i];
		}

		// init lose game texts
		String[] L_TEXTS = {
				Resources.resTexts[0]
						.getHashedString(311),
				Resources.resTexts[0]
						.getHashedString(312),
				Resources.resTexts[0]
						.getHashedString(313) };

		LOSE_TEXTS = new String[L_TEXTS.length];
		for (i = 0; i < L_TEXTS.length; i++) {
			LOSE_TEXTS[i] = L_TEXTS[i];
		}
	}

	/**
	 * Restarts the play-time count; called when the screen is shown and when the rules panel
	 * closes.
	 */
	public void initTime() {
		time = 0;
		pomTime = 0;
		lastTime = System.currentTimeMillis();
	}

	/**
	 * Adds the milliseconds since the last frame. Above 1,000,000 ms, a block of 1,000,000 is
	 * moved into pomTime, which keeps time small.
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
	 * On an interruption, the game is saved and the screen switches to the menu before sounds
	 * pause.
	 */
	@Override
	public void beforeInteruption() {
		pause();
		MainCanvas.soundManager.pauseAll();
	}

	@Override
	public void afterInteruption() {
		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
	}

	/**
	 * Deals the current round again without moving the dealer or counting a new round. Timers,
	 * bids, trick cards and round points are cleared, the buttons slide in again, and dealing
	 * restarts with the existing leader.
	 */
	public void redealCards() {
		mode = 0;

		initParams();
		initBid();
		initArrays();

		initDialog();
		initRoundPoints();
		initBagsOverflow();
		initSelectedCard();

		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isWaitingForPlayer = false;
		isRulesScoring = false;
		isHiddenCards = true;
		isExchangingCardsChecked = false;
		isBrokenSpades = false;
		isAfterBidding = false;
		isLoser = false;
		endMessage = INT_NULL;

		biddingStep = 0;
		startingStep = 0;

		trick = 0;
		actualPlayer = leader;

		closeRulesScoringDialog();

		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	/**
	 * Deals all 52 cards: each goes to a random seat, or to the next seat with room when that seat
	 * already has 13. Since 52 = 4 x 13, a seat with room exists for every card and each hand ends
	 * full. Suit counts are built at the same time; orderCards later sorts each hand.
	 */
	public void dealCards() {
		initArrays();

		// random distribution of cards to players
		for (int i = 0; i < 52; i++) {
			int randPlayer = RandomNum.getRandomUInt(players);
			// A full seat passes the card on to the next seat, wrapping from seat 3 to seat 0.
			while (CARDS_COUNT[randPlayer] == maxCardsCount) {
				randPlayer = (randPlayer + 1) % players;
			}

			CARDS[maxCardsCount * randPlayer + CARDS_COUNT[randPlayer]] = (byte) i;
			CARDS_COUNT[randPlayer]++;

			switch (getSuit(i)) {
			case 0:
				SPADES_COUNT[randPlayer]++;
				break;
			case 1:
				CLUBS_COUNT[randPlayer]++;
				break;
			case 2:
				HEARTS_COUNT[randPlayer]++;
				break;
			case 3:
				DIAMONDS_COUNT[randPlayer]++;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Chooses the lead for a computer seat. A hand with only spades breaks spades first, so the
	 * mode 3 branches of the pickers can find a non-spade. A nil bidder leads low. If only the
	 * partner bid nil, the seat leads high until its own bid is met. Otherwise it leads high until
	 * the pair's combined bid is met, then low.
	 */
	public void findLeadingCard() {
		if (HEARTS_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0
				&& DIAMONDS_COUNT[actualPlayer] == 0)
			breakingSpades();

		int cardPosition;
		int partner = (actualPlayer + 2) % players;
		if (BID[actualPlayer] == 0) {// playerBid = 0
			cardPosition = getLowestLeadingCard(actualPlayer);
			// actualPlayer has to take as less as he can
		} else if (BID[partner] == 0) {// playerBid != 0 && partnerBid = 0
			if (TAKEN[actualPlayer] < BID[actualPlayer]) {
				cardPosition = getHighestLeadingCard(actualPlayer);
				// actualPlayer has to take
			} else { // take nothing
				cardPosition = getLowestLeadingCard(actualPlayer);
			}
		} else {
			if (TAKEN[actualPlayer] + TAKEN[partner] < BID[actualPlayer]
					+ BID[partner]) {
				cardPosition = getHighestLeadingCard(actualPlayer);
				// actualPlayer has to take
			} else {
				cardPosition = getLowestLeadingCard(actualPlayer);
				// take nothing
			}
		}

		useCard(actualPlayer, cardPosition);

	}

	/**
	 * True when the partner's card currently wins the trick.
	 */
	public boolean partnersCardHighest(int mPlayer) {
		int partner = (mPlayer + 2) % players;
		return (getWinnerOfTrick() == partner);
	}

	/**
	 * Chooses a follow card for a computer seat with the same bid logic as the lead. In the team
	 * case it plays low when the partner is already winning, instead of trying to beat the
	 * partner.
	 */
	public void findCard() {
		if (HEARTS_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0
				&& DIAMONDS_COUNT[actualPlayer] == 0)
			breakingSpades();

		int cardPosition;
		int partner = (actualPlayer + 2) % players;
		if (BID[actualPlayer] == 0) {// playerBid = 0
			cardPosition = getLowestCard(actualPlayer);
			// actualPlayer has to take as less as he can
		} else if (BID[partner] == 0) {// playerBid != 0 && partnerBid = 0
			if (TAKEN[actualPlayer] < BID[actualPlayer]) {
				cardPosition = getHigherCard(actualPlayer);
				// actualPlayer has to take
			} else { // take nothing
				cardPosition = getLowestCard(actualPlayer);
			}
		} else {
			if (TAKEN[actualPlayer] + TAKEN[partner] < BID[actualPlayer]
					+ BID[partner]) {
				if (partnersCardHighest(actualPlayer))
					cardPosition = getLowestCard(actualPlayer);
				else
					cardPosition = getHigherCard(actualPlayer);
				// actualPlayer has to take
			} else { // take nothing
				cardPosition = getLowestCard(actualPlayer);
			}
		}

		useCard(actualPlayer, cardPosition);
	}

	/**
	 * Returns the slot of the seat's lowest card to lead. The start is the first active non-spade
	 * slot, and any lower active non-spade replaces it. compareCards compares ranks only, so the
	 * lowest rank of any non-spade suit wins, and equal ranks keep the earlier slot. In mode 4 a
	 * spade-only hand leads its lowest spade. In other modes the seat's first slot is returned
	 * unchanged.
	 */
	public int getLowestLeadingCard(int mPlayer) {
		int cardPosition = mPlayer * maxCardsCount;

		switch (mode) {
		case 3:
			// The scan stops at the first active non-spade slot, or at the seat's last slot when
			// it runs out.
			while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
					&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
							- 1)
				cardPosition++;
			// select not spade card
			for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
					+ maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE
						&& getSuit(CARDS[i]) != 0
						&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
					cardPosition = i;
			}
			break;
		case 4:
			// if exists only spades left
			if (CLUBS_COUNT[mPlayer] <= 0 && HEARTS_COUNT[mPlayer] <= 0
					&& DIAMONDS_COUNT[mPlayer] <= 0) {
				while (ACTIVE_CARDS[cardPosition] == INACTIVE
						&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
								- 1)
					cardPosition++;
				// select spade card
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			} else { // select not spade card
				while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
						&& cardPosition < mPlayer * maxCardsCount
								+ maxCardsCount - 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& getSuit(CARDS[i]) != 0
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			}
			break;
		default:
			break;
		}
		return cardPosition;
	}

	/**
	 * Returns the slot of the highest card to lead: the highest-ranked non-spade in mode 3, or the
	 * highest-ranked card of any suit in mode 4. Equal ranks in different suits compare as equal,
	 * so the earlier slot stays.
	 */
	public int getHighestLeadingCard(int mPlayer) {
		int cardPosition = mPlayer * maxCardsCount;
		int i;
		switch (mode) {
		case 3:
			while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
					&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
							- 1)
				cardPosition++;
			// if exists not spades
			for (i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
					+ maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE
						&& getSuit(CARDS[i]) != 0
						&& compareCards(CARDS[i], CARDS[cardPosition]) == 1)
					cardPosition = i;
			}
			break;
		case 4:
			while (ACTIVE_CARDS[cardPosition] == INACTIVE
					&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
							- 1)
				cardPosition++;
			for (i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
					+ maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE
						&& compareCards(CARDS[i], CARDS[cardPosition]) == 1)
					cardPosition = i;
			}
			break;
		default:
			break;
		}
		return cardPosition;
	}

	/**
	 * Returns the slot of the lowest legal follow card: the lowest of the led suit when the seat
	 * holds it, otherwise the lowest non-spade, which does not trump, and with only spades left
	 * the lowest spade.
	 */
	public int getLowestCard(int mPlayer) {
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		int cardPosition = mPlayer * maxCardsCount;

		if (existsCardFromLeadingSuit(leader, mPlayer)) {
			while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != leadingSuit)
					&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
							- 1)
				cardPosition++;
			for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
					+ maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE
						&& getSuit(CARDS[i]) == leadingSuit
						&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)

					cardPosition = i;
			}
		} else {
			if (CLUBS_COUNT[mPlayer] > 0 || HEARTS_COUNT[mPlayer] > 0
					|| DIAMONDS_COUNT[mPlayer] > 0) {
				// if has cards other than spades
				while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
						&& cardPosition < mPlayer * maxCardsCount
								+ maxCardsCount - 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& getSuit(CARDS[i]) != 0
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			} else {
				while (ACTIVE_CARDS[cardPosition] == INACTIVE
						&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
								- 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			}
		}
		return cardPosition;
	}

	/**
	 * Returns a follow card meant to win the trick, or a cheap card when winning is impossible.
	 * Holding the led suit: if the best card so far is of that suit, the highest of it is kept
	 * unless it ranks below that card, in which case the lowest of the suit is played; if a spade
	 * is winning, the lowest of the led suit is played. Without the led suit, the seat trumps with
	 * its highest spade, unless a winning spade outranks it. Without spades either, it plays its
	 * lowest card.
	 */
	public int getHigherCard(int mPlayer) {
		int highestPlayedCard = getHighestPlayedCard(leader);
		int highestPlayedCardSuit = getSuit(highestPlayedCard);
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		int cardPosition = mPlayer * maxCardsCount;

		// Holding the led suit forces following it.
		if (existsCardFromLeadingSuit(leader, mPlayer)) {
			if (highestPlayedCardSuit == leadingSuit) {
				while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != leadingSuit)
						&& cardPosition < mPlayer * maxCardsCount
								+ maxCardsCount - 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer
						* maxCardsCount + maxCardsCount; i++) {
					// select highest card with leading suit
					if (ACTIVE_CARDS[i] == ACTIVE
							&& getSuit(CARDS[i]) == leadingSuit
							&& compareCards(CARDS[i], CARDS[cardPosition]) == 1)
						cardPosition = i;
				}
				if (compareCards(CARDS[cardPosition], highestPlayedCard) == -1) {
					// if higher card can not be played then play the lowest
					// card with leading suit
					cardPosition = mPlayer * maxCardsCount;
					while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != leadingSuit)
							&& cardPosition < mPlayer * maxCardsCount
									+ maxCardsCount - 1)
						cardPosition++;
					for (int i = mPlayer * maxCardsCount; i < mPlayer
							* maxCardsCount + maxCardsCount; i++) {
						// select lowest card with leading suit
						if (ACTIVE_CARDS[i] == ACTIVE
								&& getSuit(CARDS[i]) == leadingSuit
								&& compareCards(CARDS[i],
										CARDS[cardPosition]) == -1)
							cardPosition = i;
					}
				}
			} else {
				// actual player cant take the hand, play the lowest card with
				// leading suit
				while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != leadingSuit)
						&& cardPosition < mPlayer * maxCardsCount
								+ maxCardsCount - 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer
						* maxCardsCount + maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& getSuit(CARDS[i]) == leadingSuit
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			}
		} else {
			// doesnt have leading suit
			if (SPADES_COUNT[mPlayer] > 0) {
				// Without the led suit, a spade can trump.
				if (highestPlayedCardSuit == 0) {
					while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != 0)
							&& cardPosition < mPlayer * maxCardsCount
									+ maxCardsCount - 1)
						cardPosition++;
					for (int i = mPlayer * maxCardsCount; i < mPlayer
							* maxCardsCount + maxCardsCount; i++) {
						// select higher spade
						if (ACTIVE_CARDS[i] == ACTIVE
								&& getSuit(CARDS[i]) == 0
								&& compareCards(CARDS[i],
										CARDS[cardPosition]) == 1)
							cardPosition = i;
					}
					// No spade in hand beats the spade already winning, so the cheapest card is
					// given instead.
					if (compareCards(CARDS[cardPosition], highestPlayedCard) == -1) {
						// actual player cant take the hand
						// play the lowest card
						cardPosition = mPlayer * maxCardsCount;
						if (CLUBS_COUNT[mPlayer] > 0
								|| HEARTS_COUNT[mPlayer] > 0
								|| DIAMONDS_COUNT[mPlayer] > 0) {
							// if has cards other than spades, play the lowest
							// of them
							while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
									&& cardPosition < mPlayer * maxCardsCount
											+ maxCardsCount - 1)
								cardPosition++;
							for (int i = mPlayer * maxCardsCount; i < mPlayer
									* maxCardsCount + maxCardsCount; i++) {
								if (ACTIVE_CARDS[i] == ACTIVE
										&& getSuit(CARDS[i]) != 0
										&& compareCards(CARDS[i],
												CARDS[cardPosition]) == -1)
									cardPosition = i;
							}
						} else {
							// if has only spades left
							while (ACTIVE_CARDS[cardPosition] == INACTIVE
									&& cardPosition < mPlayer * maxCardsCount
											+ maxCardsCount - 1)
								cardPosition++;
							for (int i = mPlayer * maxCardsCount; i < mPlayer
									* maxCardsCount + maxCardsCount; i++) {
								if (ACTIVE_CARDS[i] == ACTIVE
										&& compareCards(CARDS[i],
												CARDS[cardPosition]) == -1)
									cardPosition = i;
							}
						}
					}
				} else {
					// actual player can cut, cut with the highest spade
					while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != 0)
							&& cardPosition < mPlayer * maxCardsCount
									+ maxCardsCount - 1)
						cardPosition++;
					for (int i = mPlayer * maxCardsCount; i < mPlayer
							* maxCardsCount + maxCardsCount; i++) {
						if (ACTIVE_CARDS[i] == ACTIVE
								&& getSuit(CARDS[i]) == 0
								&& compareCards(CARDS[i], CARDS[cardPosition]) == 1)
							cardPosition = i;
					}
				}
			} else {
				// doesnt have spades and leading suit
				// play the lowest card
				while (ACTIVE_CARDS[cardPosition] == INACTIVE
						&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
								- 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			}
		}
		return cardPosition;
	}


	/**
	 * Passes the turn to the next seat. Coming back to the leader ends the bidding round or the
	 * trick. Otherwise the next seat bids, or in trick play the player gets the turn (with the
	 * first-play hint in round 0) or a computer seat plays.
	 */
	public void nextPlayer() { // next player's turn
		initAnimation();
		actualPlayer++;
		if ((actualPlayer) == players) {
			actualPlayer = 0;
		}
		// Seat order wraps from 3 to 0, so arriving back at the leader means every seat has acted.
		if (actualPlayer == leader) {
			switch (mode) {
			case 1:
				initAfterBiddingCounter();
				break;
			default:
				endOfTrick();
				break;
			}
		} else {
			switch (mode) {
			case 1:
				startBidding();
				break;
			case 3:
			case 4:
				if (actualPlayer == 0) {
					if (round == 0 && firstPlay == 0) {
						initTutorialCounter(1);
					} else {
						initPlayersTurn();
					}
				} else {
					findCard();
				}
				break;
			}
		}
	}

	/**
	 * Closes a trick: the winning seat takes it and becomes the leader and the next to act. The
	 * current mode is kept in pomMode while mode 5 shows the result. The first trick the player
	 * wins brings up the third tutorial hint, which then continues to afterEndOfTrick.
	 */
	public void endOfTrick() {
		pomMode = mode;
		mode = 5;
		winner = getWinnerOfTrick();
		TAKEN[winner]++;

		// Marks the player's failed nil for its hint, which is shown after the first-win hint or
		// at round end.
		if (firstNilBidFailed == 0 && BID[0] == 0 && TAKEN[0] > 0) {
			firstNilBidFailed = 1;
		}

		leader = winner;
		actualPlayer = leader;
		if (winner == 0 && firstWin == 0) {
			initTutorialCounter(3);
		} else {
			initAfterEndOfTrickCounter();
		}
	}

	/**
	 * trick counts from 0, so trick + 1 == 13 means the last trick has just ended.
	 */
	public void afterEndOfTrick() {
		initPlayedCards();
		if ((trick + 1) == maxCardsCount) {
			initEndOfRoundCounter();
		} else {
			initNewTrickCounter();
		}
	}

	/**
	 * The first spade played takes the lead of the comparison, and only higher spades replace it.
	 * With no spade, the highest card of the led suit wins, starting from the leader's card.
	 * compareCards ignores suit, so cards of other suits are filtered out here. For example, if
	 * hearts are led and a club and a higher heart follow, the higher heart wins, and any spade
	 * would beat both.
	 */
	public int getWinnerOfTrick() {
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		int winner = leader;
		boolean isSpades = false;
		for (int i = 0; i < players; i++) {
			if (PLAYED_CARDS[i] != INT_NULL) {
				// A spade trumps any other suit; once one is seen, only spades are compared.
				if (getSuit(PLAYED_CARDS[i]) == 0) {
					if (isSpades == false) {
						isSpades = true;
						winner = i;
					} else if (compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winner]) == 1) {
						winner = i;
					}
				}
				if (!isSpades && getSuit(PLAYED_CARDS[i]) == leadingSuit) {
					if (compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winner]) == 1) {
						winner = i;
					}
				}
			}
		}
		return winner;
	}

	/**
	 * Scores the round for each team (seats i and i+2). A nil bid earns 100 if its seat took no
	 * tricks and loses 100 otherwise, 200 for double nil, and a failed nil's tricks count as bags.
	 * A normal bid earns 10 per bid trick when met, plus 1 per overtrick, each of which is also a
	 * bag, and loses 10 per bid trick when missed. Two normal bids are judged together: bids 4 and
	 * 3 with 9 taken give 70 + 2 = 72 and 2 bags.
	 */
	public void addRoundPoints() {
		int id1, id2;
		for (int i = 0; i < teams; i++) {
			id1 = i;
			id2 = i + 2;
			// Both partners bid nil: each nil is scored on its own, and each failed nil's tricks
			// add bags.
			if (BID[id1] == 0 && BID[id2] == 0) { // both players have nil bids
				if (TAKEN[id1] == 0) { // successful nil bid
					if (DOUBLE_NIL[id1] != INT_NULL) { //this one was double nil
						ROUND_SCORE[i] += 200;
					} else {
						ROUND_SCORE[i] += 100;
					}
					if (TAKEN[id2] == 0) { // both were successful
						if (DOUBLE_NIL[id2] != INT_NULL) { // other one was double
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // only first player successful
						if (DOUBLE_NIL[id2] != INT_NULL) { // other one was double nil
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];	
					}
				} else { // first player not successful
					if (DOUBLE_NIL[id1] != INT_NULL) { //this one was double nil
						ROUND_SCORE[i] -= 200;
					} else {
						ROUND_SCORE[i] -= 100;
					}
					ROUND_BAGS[i] += TAKEN[id1];
					if (TAKEN[id2] == 0) { // other player successful 
						if (DOUBLE_NIL[id2] != INT_NULL) { // other one was double nil
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // both not successful
						if (DOUBLE_NIL[id2] != INT_NULL) { // other one was double nil
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];
					}
				}
			} else if (BID[id1] == 0 && BID[id2] > 0) { // only first player nil bid
				// One partner bid nil and the other a normal bid: each is scored alone. A
				// successful nil plus bid 3 with 4 taken gives 100 + 30 + 1 = 131 and 1 bag.
				if (TAKEN[id1] == 0) { // successful nil bid
					if (DOUBLE_NIL[id1] != INT_NULL) { //double
						ROUND_SCORE[i] += 200;
					} else {
						ROUND_SCORE[i] += 100;
					}
					if (TAKEN[id2] < BID[id2]) { // second not fulfilled
						ROUND_SCORE[i] -= BID[id2] * 10;
					} else if (TAKEN[id2] == BID[id2]) {
						ROUND_SCORE[i] += BID[id2] * 10;
					} else {
						ROUND_SCORE[i] += BID[id2] * 10 + (TAKEN[id2] - BID[id2]);
						ROUND_BAGS[i] += (TAKEN[id2] - BID[id2]);
					}
				} else { // nil bid fail
					if (DOUBLE_NIL[id1] != INT_NULL) { //double
						ROUND_SCORE[i] -= 200;
					} else {
						ROUND_SCORE[i] -= 100;
					}
					ROUND_BAGS[i] += TAKEN[id1];
					if (TAKEN[id2] < BID[id2]) { // second not fulfilled
						ROUND_SCORE[i] -= BID[id2] * 10;
					} else if (TAKEN[id2] == BID[id2]) {
						ROUND_SCORE[i] += BID[id2] * 10;
					} else {
						ROUND_SCORE[i] += BID[id2] * 10 + (TAKEN[id2] - BID[id2]);
						ROUND_BAGS[i] += (TAKEN[id2] - BID[id2]);
					}
				}
			} else if (BID[id1] > 0 && BID[id2] == 0) { // only second player nil bid
				// Mirror of the case above, with the nil bidder on seat i + 2.
				if (TAKEN[id1] < BID[id1]) { // first not fulfilled
					ROUND_SCORE[i] -= BID[id1] * 10;

					if (TAKEN[id2] == 0) { // nil fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // nil not fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];
					}
				} else if (TAKEN[id1] == BID[id1]) {
					ROUND_SCORE[i] += BID[id1] * 10;

					if (TAKEN[id2] == 0) { // nil fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // nil not fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];
					}
				} else { // first fulfilled and over
					ROUND_SCORE[i] += BID[id1] * 10 + (TAKEN[id1] - BID[id1]);
					ROUND_BAGS[i] += (TAKEN[id1] - BID[id1]);

					if (TAKEN[id2] == 0) { // nil fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // nil not fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];
					}
				}
			} else { // both players under normal bids
				// Two normal bids: the team's total tricks are judged against the combined bid.
				if ((TAKEN[id1] + TAKEN[id2]) < (BID[id1] + BID[id2])) { // team not fulfilled
					ROUND_SCORE[i] -= (BID[id1] + BID[id2]) * 10;
				} else if ((TAKEN[id1] + TAKEN[id2]) == (BID[id1] + BID[id2])) { // perfect bid
					ROUND_SCORE[i] += (BID[id1] + BID[id2]) * 10;
				} else { // over bids
					ROUND_SCORE[i] += (BID[id1] + BID[id2]) * 10 + ((TAKEN[id1] + TAKEN[id2]) - (BID[id1] + BID[id2]));
					ROUND_BAGS[i] += (TAKEN[id1] + TAKEN[id2] - (BID[id1] + BID[id2])); 
				}
			}
		}

		// TUTORIAL
		if (firstTeamBags == 0 && TOTAL_BAGS[0] == 0) {
			// The bag hints fire only for a team's first bags of the game, since TOTAL_BAGS is
			// still 0 before the totals below are updated.
			if (ROUND_BAGS[0] > 0) {
				firstTeamBags = 1;
			}
		}

		if (firstNilBidFailed == 0 && BID[0] == 0 && TAKEN[0] > 0) {
			firstNilBidFailed = 1;
		}

		if (firstOpponentsBagging == 0 && TOTAL_BAGS[1] == 0) {
			if (ROUND_BAGS[1] > 0) {
				firstOpponentsBagging = 1;
			}
		}
		// END OF TUTORIAL

		for (int i = 0; i < teams; i++) {
			TOTAL_SCORE[i] += ROUND_SCORE[i];
			// A team crossing a multiple of ten bags this round gets one 100-point penalty
			// flagged, applied later by updateTotalScore. With 17 bags held and 4 more, 7 + 4 = 11
			// triggers it.
			if ((TOTAL_BAGS[i] % 10) + ROUND_BAGS[i] >= 10) {
				BAGS_OVERFLOW[i] = 100;
			}
			TOTAL_BAGS[i] += ROUND_BAGS[i];
		}
	}

	/**
	 * Subtracts each pending bag penalty and leaves 0, so a second call subtracts nothing.
	 */
	public void updateTotalScore() {
		for (int i = 0; i < teams; i++) {
			if (BAGS_OVERFLOW[i] != INT_NULL) {
				TOTAL_SCORE[i] -= BAGS_OVERFLOW[i];
				BAGS_OVERFLOW[i] = 0;
			}
		}
	}

	public void initRoundPoints() {
		for (int i = 0; i < teams; i++) {
			ROUND_SCORE[i] = 0;
			ROUND_BAGS[i] = 0;
		}
	}

	public void initPlayedCards() {
		for (int i = 0; i < players; i++) {
			PLAYED_CARDS[i] = INT_NULL;
		}
	}

	/**
	 * Starts the next trick. The mode saved in pomMode returns, with 1 read as 3. trick advances
	 * first, so reaching maxCardsCount ends the round. Otherwise the leader plays; when that is
	 * the player in round 0, the first-play and first-lead hints come first.
	 */
	public void newTrick() {
		initUsedJokers();
		if (pomMode == 1) {
			mode = 3;
		} else {
			mode = pomMode;
		}
		trick++;
		if (trick == maxCardsCount) {
			initEndOfRoundCounter();
		} else if (leader == 0) {
			if (round == 0 && firstPlay == 0) {
				initTutorialCounter(1);
			} else if (round == 0 && firstOpenTrick == 0) {
				initTutorialCounter(2);
			} else {
				initPlayersTurn();
			}
		} else {
			findLeadingCard();
		}
	}

	/**
	 * Hands the turn to the player: resets the button cursor unless the rules panel is open, sets
	 * the buttons for the mode and slides them in.
	 */
	public void initPlayersTurn() {
		if (!isRulesScoring) {
			initCursor();
		}
		setButtons();
		isWaitingForPlayer = true;
		initSlidingIn();
	}

	/**
	 * Opens a tutorial dialog for 300 frames. Hints 1, 2, 3 and 7 set their first* field to 1
	 * here; hints 4, 5 and 6 find theirs already set to 1 by the scoring code. Each field becomes
	 * 2 when its hint ends.
	 */
	public void initTutorialCounter(int tutorial) {
		setDialog(1, 1, 0);
		prepareTutorialText(tutorial);

		tutorialCounter = 300;
		switch (tutorial) {
		case 1:
			firstPlay = 1;
			isTutorial1Counting = true;
			break;
		case 2:
			firstOpenTrick = 1;
			isTutorial2Counting = true;
			break;
		case 3:
			firstWin = 1;
			isTutorial3Counting = true;
			break;
		case 4:
			isTutorial4Counting = true;
			break;
		case 5:
			isTutorial5Counting = true;
			break;
		case 6:
			isTutorial6Counting = true;
			break;
		case 7:
			firstOpponentsBidding = 1;
			isTutorial7Counting = true;
			break;

		}
		openDialog();
	}

	/**
	 * Runs down the tutorial timer and starts closing the dialog at 5. At zero, the hint that was
	 * showing decides what follows. The first-play hint can lead to the first-lead hint, and the
	 * first-win hint to the failed-nil hint. The round-end hints 4, 5 and 6 chain to whichever of
	 * them is still pending, then to the round score. The bidding hint 7 resumes turn order.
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
				if (leader == 0 && firstOpenTrick == 0) {
					initTutorialCounter(2);
				} else {
					initPlayersTurn();
				}
			} else if (isTutorial2Counting) {
				isTutorial2Counting = false;
				firstOpenTrick = 2; 
				initPlayersTurn();
			} else if (isTutorial3Counting) {
				isTutorial3Counting = false;
				firstWin = 2; 
				if (firstNilBidFailed == 1) {
					initTutorialCounter(5);
				} else {
					afterEndOfTrick();
				}
			} else if (isTutorial4Counting) {
				isTutorial4Counting = false;
				firstTeamBags = 2; 
				if (firstNilBidFailed == 1) {
					initTutorialCounter(5);
				} else if (firstOpponentsBagging == 1) {
					initTutorialCounter(6);
				} else {
					initAfterEndOfRoundCounter();
				}
			} else if (isTutorial5Counting) {
				isTutorial5Counting = false;
				firstNilBidFailed = 2; 
				// The failed-nil hint can appear after a trick (mode 5) or at round end, so it
				// returns to the matching flow.
				if (mode == 5) {
					afterEndOfTrick();
				} else if (firstTeamBags == 1) {
					initTutorialCounter(4);
				} else if (firstOpponentsBagging == 1) {
					initTutorialCounter(6);
				} else {
					initAfterEndOfRoundCounter();
				}
			} else if (isTutorial6Counting) {
				isTutorial6Counting = false;
				firstOpponentsBagging = 2; 
				if (firstTeamBags == 1) {
					initTutorialCounter(4);
				} else if (firstNilBidFailed == 1) {
					initTutorialCounter(5);
				} else {
					initAfterEndOfRoundCounter();
				}
			} else if (isTutorial7Counting) {
				isTutorial7Counting = false;
				firstOpponentsBidding = 2; 
				checkNextPlayer();
			}
		}
	}

	/**
	 * Builds the tutorial dialog around its text. The text is wrapped to 7/8 of the screen minus a
	 * margin. The dialog is one line taller than the text (two lines for one-line text) and
	 * centred on dialogCenterY, and the text rectangle is placed centred inside it.
	 */
	public void prepareTutorialText(int tutorial) {
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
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
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		int top1 = dialogCenterY - (height >> 1);
		int centerX = MainCanvas.WIDTH >> 1;
		dialog.set(centerX, width, height, top1);

		int textTop = dialog.getCenterY() - (textHeight >> 1);
		rectPreparedText = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width - (MainCanvas.WIDTH >> 5), textHeight);
	}

	/**
	 * Builds a prompt dialog; the parameter shadows the mode field. 0 asks about double nil, 1
	 * asks for the trick count with two extra lines for the chosen amount, and 2 asks for the
	 * exchange picks on a wide dialog. The bidding prompts sit a quarter of their height lower,
	 * and every prompt is kept half a line above the player's cards. A 60-pixel prompt near a card
	 * row at 200, with a 12-pixel font, gets top 200 - 6 - 60 = 134.
	 */
	public void prepareText(int mode) {
		int width = MainCanvas.WIDTH >> 1;
		if (mode == 2) {
			width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		}

		dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
		preparedText = new PreparedText(fontWhite);
		switch (mode) {
		case 0:
			preparedText.prepareText(bidDoubleNilText, rectPreparedText.width);
			break;
		case 1:
			preparedText.prepareText(howManyTricksText, rectPreparedText.width);
			break;
		case 2:
			preparedText.prepareText(selectCardsToExchangeText, rectPreparedText.width);
			break;
		}
		int textHeight = preparedText.getTextHeight();
		int height = textHeight + fontHeight;
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		// The two extra lines leave room for the bid amount that paintDialog draws at the bottom.
		if (mode == 1) {
			height += fontHeight << 1;
		}

		int top1 = dialogCenterY - (height >> 1);
		if (mode < 2) {
			top1 += height >> 2;
		}

		// keep the dialog above the player's cards
		if (top1 + height > rectCards[0].y - (fontHeight >> 1)) {
			top1 = rectCards[0].y - (fontHeight >> 1) - height;
		}

		int referenceX;
		referenceX = centerX;
		// On narrow portrait screens the bidding prompts move left by mainShiftX, clear of the
		// buttons at the right; landscape keeps them centred.
		if (MainCanvas.WIDTH <= 240) {
			referenceX = centerX - mainShiftX;
		}

		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			referenceX = centerX;
		}

		int i;
		if (mode < 2) {
			i = referenceX;
		} else {
			i = centerX;
		}
		dialog.set(i, width, height, top1);

		int textTop = dialog.getCenterY() - (textHeight >> 1);
		if (mode == 1) {
			textTop -= fontHeight;
		}
		rectPreparedText = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width - (MainCanvas.WIDTH >> 5), textHeight);
	}

	/**
	 * Ends a round: scores it and reports to the scoring record, then decides what follows. The
	 * game is over when some team is at 500 or more, or -500 or less, and the totals differ. A
	 * pending bag penalty is shown first, and the game-over check is repeated after it. Otherwise,
	 * pending round-end hints come before the score dialog.
	 */
	public void endOfRound() {
		mode = 6;
		addRoundPoints();
		evaluateScore();

		boolean isEnd = false;
		// Reaching 500 or -500 ends the game only when the totals differ, so a tie plays on.
		for (int i = 0; i < teams; i++) {
			if (TOTAL_SCORE[i] >= 500 || TOTAL_SCORE[i] <= -500) {
				if (TOTAL_SCORE[0] != TOTAL_SCORE[1]) {
					isEnd = true;
					break;
				}
			}
		}

		// A pending bag penalty is shown before anything else; calculateBagsOverflowCounter
		// repeats the game-over check on the reduced totals.
		if (isEnd && BAGS_OVERFLOW[0] == INT_NULL && BAGS_OVERFLOW[1] == INT_NULL) {
			endOfGame();
		} else if (BAGS_OVERFLOW[0] != INT_NULL || BAGS_OVERFLOW[1] != INT_NULL) {
			initBagsOverflowCounter();
		} else {
			if (firstTeamBags == 1) {
				initTutorialCounter(4);
			} else if (firstNilBidFailed == 1) {
				initTutorialCounter(5);
			} else if (firstOpponentsBagging == 1) {
				initTutorialCounter(6);
			} else {
				initAfterEndOfRoundCounter();
			}
		}
	}

	/**
	 * The player's team counts as higher when its round score is not the lowest. With equal scores
	 * both are lowest, so a tie counts as a loss: 50 and 50 sets isLoser.
	 */
	public void evaluateScore() {
		boolean isPlayerHigher = false;

		int worstScore = ROUND_SCORE[0];
		for (int i = 0; i < teams; i++) {
			if (ROUND_SCORE[i] < worstScore) {
				worstScore = ROUND_SCORE[i];
			}
		}

		if (ROUND_SCORE[0] != worstScore) {
			isPlayerHigher = true;
		}

		isLoser = true;
		if (ROUND_SCORE[0] != worstScore){
			isLoser = false;
		}

		scoring.evaluate(1, isPlayerHigher);
		loadScores();

	}

	/**
	 * Counts a won game in store slot 1 when the player's team won, creating the record when it is
	 * missing.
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
				RMSObjects.scores.addGamesWon(1);
				RMSObjects.rmsConnects[1].save();
			}
			RMSObjects.freeRMSConnect(1);
		}
	}

	/**
	 * Both callers check that the totals differ, so one of the two branches sets winner and loser
	 * as team indices.
	 */
	public void endOfGame() {
		mode = 7;

		if (TOTAL_SCORE[0] > TOTAL_SCORE[1]) {
			winner = 0;
			loser = 1;
		} else if (TOTAL_SCORE[1] > TOTAL_SCORE[0]) {
			winner = 1;
			loser = 0;
		}
		endSite = 0;

		addGamesWon();
		initAfterEndOfGameCounter();
	}

	/**
	 * Shows the second end-of-game page, the winning team.
	 */
	public void afterEndOfGame() {
		endSite = 1;
		initAfterEndOfGameCounter();
	}

	/**
	 * Sets up a fresh game. round starts at -1 and dealer at 2, so the first newRound makes round
	 * 0, dealer 3 and leader 0: the player bids and leads first.
	 */
	public void initAll() {
		players = 4;
		teams = 2;
		maxCardsCount = 13;
		trick = 0;
		round = 0 - 1;
		mode = 0;
		pomMode = 0;
		startingStep = 0;
		biddingStep = 0;
		winner = INT_NULL;
		loser = INT_NULL;
		endSite = 0;
		endMessage = INT_NULL;
		selectedButton = 0;
		initBagsOverflow();
		initBid();
		initCursor();
		initDealerAndLeader();
		initSelectedCard();
		initScores();
		initArrays();
		isWaitingForPlayer = false;
		isRulesScoring = false;
		isHiddenCards = true;
		isExchangingCardsChecked = false;
		isBrokenSpades = false;
		isAfterBidding = false;
		isLoser = false;
	}

	/**
	 * A fresh array marks both teams as having no bag penalty.
	 */
	public void initBagsOverflow() {
		BAGS_OVERFLOW = new int[teams];
		for (int i = 0; i < teams; i++)
			BAGS_OVERFLOW[i] = INT_NULL;
	}

	/**
	 * Reallocates all per-hand arrays. Slots hold no card yet but are marked active, bids are
	 * unset, and each seat gets three exchange slots at seat * 3.
	 */
	public void initArrays() {
		CARDS = new byte[players * maxCardsCount];
		ACTIVE_CARDS = new byte[players * maxCardsCount];
		PLAYED_CARDS = new byte[players];
		CARDS_COUNT = new byte[players];
		SPADES_COUNT = new byte[players];
		CLUBS_COUNT = new byte[players];
		HEARTS_COUNT = new byte[players];
		DIAMONDS_COUNT = new byte[players];
		BID = new byte[players];
		TAKEN = new byte[players];
		DOUBLE_NIL = new byte[players];
		EXCHANGING_CARDS = new byte[players * 3];
		EXCHANGING_CARDS_POSITIONS = new byte[players * 3];
		EXCHANGED_CARDS = new byte[players * 3];
		EXCHANGE = new byte[teams];
		for (int i = 0; i < CARDS.length; i++) {
			CARDS[i] = INT_NULL;
			ACTIVE_CARDS[i] = ACTIVE;
		}
		for (int i = 0; i < players; i++) {
			PLAYED_CARDS[i] = INT_NULL;
			CARDS_COUNT[i] = 0;
			SPADES_COUNT[i] = 0;
			CLUBS_COUNT[i] = 0;
			HEARTS_COUNT[i] = 0;
			DIAMONDS_COUNT[i] = 0;
			BID[i] = INT_NULL;
			TAKEN[i] = 0;
			DOUBLE_NIL[i] = INT_NULL;
		}
		for (int i = 0; i < players * 3; i++) {
			EXCHANGING_CARDS[i] = INT_NULL;
			EXCHANGING_CARDS_POSITIONS[i] = INT_NULL;
			EXCHANGED_CARDS[i] = INT_NULL;
		}
		for (int i = 0; i < teams; i++)
			EXCHANGE[i] = INT_NULL;
	}

	public void initDealerAndLeader() {
		dealer = 2;
		leader = 3;
		actualPlayer = leader;
	}

	/**
	 * The leader, who bids and leads first, is the seat after the dealer.
	 */
	public void nextDealer() {
		dealer = (dealer + 1) % players;
		leader = (dealer + 1) % players;
		actualPlayer = leader;
	}

	/**
	 * Starts a round. The next dealer is set before dealing so actualPlayer starts at the new
	 * leader; then round advances and the dealing timer begins with the cards hidden.
	 */
	public void newRound() {
		mode = 0;
		initUsedJokers();
		initDialog();
		initRoundPoints();
		initBagsOverflow();
		initSelectedCard();
		nextDealer();
		isWaitingForPlayer = false;
		isRulesScoring = false;
		isHiddenCards = true;
		isExchangingCardsChecked = false;
		isBrokenSpades = false;
		isAfterBidding = false;
		isLoser = false;
		endMessage = INT_NULL;
		biddingStep = 0;
		startingStep = 0;
		round++;
		trick = 0;
		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	/**
	 * startingStep records dealing progress: 1 shows the cards, 2 marks the deal done, and 3
	 * starts bidding and lets paintButtons draw.
	 */
	public void startDealing() {
		playSoundMoveCard();
		startingStep = 1;
		initAfterDealingCounter();
	}

	public void afterDealing() {
		startingStep = 2;
		initStartBiddingCounter();
	}

	/**
	 * The player gets the bidding dialog and buttons; a computer seat bids at once.
	 */
	public void startBidding() {
		startingStep = 3;
		mode = 1;
		setDialog(0, 4, 1);
		initAnimation();
		if (actualPlayer == 0) {
			initBid();
			openBiddingDialog();
			initPlayersTurn();
		} else {
			isWaitingForPlayer = false;
			selectBid();
		}
	}

	/**
	 * At biddingStep 0 the blind double-nil question is asked; after that the cards are turned
	 * over and the trick count is asked.
	 */
	public void openBiddingDialog() {
		if (biddingStep == 0) {
			setDialog(0, 4, 1);
			prepareText(0);
		} else {
			playSoundFlipCard();
			isHiddenCards = false;
			setDialog(0, 4, 1);
			prepareText(1);
		}
		openDialog();
	}

	/**
	 * The controls icon starts just past the right edge, vertically centred on the visible half of
	 * the controls bar, and slides in to the right edge.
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
	 * Panel 0 is a full-width strip a quarter panel below the player's cards. Panels 1-3 are a
	 * third of the screen wide minus a margin and centred under each opponent's card row. They are
	 * kept one pixel inside the screen and start a third of the way down the cards, covering their
	 * lower part.
	 */
	public void initScoreInfos() {
		rectScoreInfos = new Rectangle[players];
		int x = MainCanvas.WIDTH / 120;
		int y;
		int width = MainCanvas.WIDTH - (x << 1);
		int height = scoreInfoHeight;
		y = rectCards[0].getBottom() + (height >> 2);
		rectScoreInfos[0] = new Rectangle(x, y, width, height);
		width = MainCanvas.WIDTH / 3 - MainCanvas.WIDTH / 60;
		height = scoreInfoHeight + (scoreInfoHeight >> 1)
				+ (sprCircles.getHeight() << 1);
		for (int i = 1; i < players; i++) {
			x = rectCards[maxCardsCount * i].x
					+ (((rectCards[maxCardsCount * i + maxCardsCount - 1].x + rectCards[maxCardsCount
							* i].width) - rectCards[maxCardsCount * i].x) >> 1)
					- (width >> 1);
			if (x < 1)
				x = 1;
			if (x + width > MainCanvas.WIDTH - 1)
				x = MainCanvas.WIDTH - 1 - width;
			y = rectCards[maxCardsCount * i].y + rectCards[maxCardsCount * i].height
					/ 3;
			rectScoreInfos[i] = new Rectangle(x, y, width, height);
		}
	}

	/**
	 * Places the trick cards in a cross around the point midway between the player's cards and the
	 * lower of the top hand and its panel. Seat 0 goes below the centre, seat 2 above, and seats 1
	 * and 3 to the left and right. Each card is kept half a line clear of the hands and panels.
	 */
	public void initPlayedCardsPositions() {
		centerX = MainCanvas.WIDTH >> 1;
		int cardsDownY = rectCards[0].y;
		int cardsUpY;
		if (rectCards[maxCardsCount * 2].getBottom() > rectScoreInfos[2]
				.getBottom())
			cardsUpY = rectCards[maxCardsCount * 2].getBottom();
		else
			cardsUpY = rectScoreInfos[2].getBottom();
		centerY = ((cardsDownY - cardsUpY) >> 1) + cardsUpY;
		// On portrait screens the cross sits WIDTH/24 left of centre; landscape keeps it centred.
		int referenceX = centerX - MainCanvas.WIDTH / 24;
		if ((MainCanvas.WIDTH >= MainCanvas.HEIGHT))
			referenceX = centerX;
		int cardWidth = sprCardsMedium.getWidth();
		int cardHeight = sprCardsMedium.getHeight();
		int space = fontHeight >> 1;
		int spaceBetweenCardsX = cardWidth >> 5;
		int spaceBetweenCardsY = cardHeight >> 6;
		if (spaceBetweenCardsX < 1)
			spaceBetweenCardsX = 1;
		if (spaceBetweenCardsY < 1)
			spaceBetweenCardsY = 1;
		int x = referenceX - (cardWidth >> 1);
		int y = centerY + (spaceBetweenCardsY >> 1);
		// The player's trick card is pulled up when it would come within half a line of the hand.
		if (y + cardHeight > rectCards[0].y - space)
			y = rectCards[0].y - space - cardHeight;
		rectPlayedCards[0] = new Rectangle(x, y, cardWidth, cardHeight);
		x = referenceX - cardWidth - (cardWidth >> 1)
				- (spaceBetweenCardsX >> 1);
		y = centerY - (cardHeight >> 1);
		int bottom;
		if (rectCards[maxCardsCount].getBottom() > rectScoreInfos[1].getBottom())
			bottom = rectCards[maxCardsCount].getBottom();
		else
			bottom = rectScoreInfos[1].getBottom();
		if (y < bottom + space - (fontHeight >> 3))
			y = bottom + space - (fontHeight >> 3);
		if (y > rectPlayedCards[0].y - space)
			y = rectPlayedCards[0].y - space;
		// When three cards side by side fit inside the partner panel's width, the side cards
		// return to the exact vertical centre.
		if (cardWidth + (cardWidth << 1) + (spaceBetweenCardsX << 1) < rectScoreInfos[2].width)
			y = centerY - (cardHeight >> 1);
		rectPlayedCards[1] = new Rectangle(x, y, cardWidth, cardHeight);
		y = centerY - cardHeight - (spaceBetweenCardsY >> 1);
		if (y < cardsUpY + space)
			y = cardsUpY + space;
		rectPlayedCards[2] = new Rectangle(rectPlayedCards[0].x, y, cardWidth,
				cardHeight);
		x = (cardWidth >> 1) + referenceX + spaceBetweenCardsX;
		rectPlayedCards[3] = new Rectangle(x, rectPlayedCards[1].y, cardWidth,
				cardHeight);
	}

	/**
	 * Lays out all hands. The player's row fills the bottom above the controls bar and panel
	 * space. When 13 cards do not fit with 4 pixels to spare, they overlap evenly: for width 240
	 * and 24-pixel cards the step is (240 - 24 - 4) / 12 = 17, so the row is 228 wide and starts
	 * at 6. Opponent rows fit the same way into a third of the width: seat 1 in the left third,
	 * seat 3 in the right third, and seat 2 centred at the top just under the status bar.
	 */
	public void initCardsPositions() {
		rectCards = new Rectangle[players * maxCardsCount];
		rectPlayedCards = new Rectangle[players];
		int[] shiftY = new int[players];
		int[] shiftX = new int[players];
		int[] spaceX = new int[players];
		int width = MainCanvas.WIDTH;
		int width1_2 = MainCanvas.WIDTH >> 1;
		int width1_3 = MainCanvas.WIDTH / 3;
		int width1_6 = MainCanvas.WIDTH / 6;
		int pom;
		int pomShiftY = scoreInfoHeight + scoreInfoHeight / 3
				+ (scoreInfoHeight >> 3);
		int cardWidth = sprCardsSmall.getWidth();
		int cardHeight = sprCardsSmall.getHeight();
		int cardsWidth = cardWidth * maxCardsCount;
		shiftY[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight()
				- sprCardsSmall.getHeight() - pomShiftY;
		// With more than 4 pixels to spare, the 13 cards are placed side by side without overlap.
		if (width - cardsWidth > 4) {
			spaceX[0] = cardWidth;
			shiftX[0] = width1_2 - (cardsWidth >> 1);
		} else {
			spaceX[0] = (width - cardWidth - 4) / (maxCardsCount - 1);
			shiftX[0] = width1_2
					- ((spaceX[0] * (maxCardsCount - 1) + cardWidth) >> 1);
		}
		for (int i = 0; i < maxCardsCount; i++)
			rectCards[i] = new Rectangle(shiftX[0] + spaceX[0] * i, shiftY[0],
					cardWidth, cardHeight);
		// Seats 1 and 3 start below the taller of the spade icon and the rules button, with half
		// of that height again as a gap.
		if (sprSpades.getHeight() > imgRulesScoringBtn.getHeight())
			pom = sprSpades.getHeight();
		else
			pom = imgRulesScoringBtn.getHeight();
		shiftY[1] = statusBarHeight + pom + (pom >> 1);
		if (width1_3 - cardsWidth > 4) {
			spaceX[1] = cardWidth;
			shiftX[1] = width1_6 - (cardsWidth >> 1);
		} else {
			spaceX[1] = (width1_3 - cardWidth - 4) / (maxCardsCount - 1);
			shiftX[1] = width1_6
					- ((spaceX[1] * (maxCardsCount - 1) + cardWidth) >> 1);
		}
		for (int i = 0; i < maxCardsCount; i++)
			rectCards[maxCardsCount + i] = new Rectangle(shiftX[1] + spaceX[1]
					* i, shiftY[1], cardWidth, cardHeight);
		shiftY[2] = statusBarHeight + (sprSpades.getHeight() >> 2);
		spaceX[2] = spaceX[1];
		if (width1_3 - cardsWidth > 4) {
			shiftX[2] = width1_2 - (cardsWidth >> 1);
		} else {
			shiftX[2] = width1_2
					- ((spaceX[2] * (maxCardsCount - 1) + cardWidth) >> 1);
		}
		for (int i = 0; i < maxCardsCount; i++)
			rectCards[(maxCardsCount << 1) + i] = new Rectangle(shiftX[2]
					+ spaceX[2] * i, shiftY[2], cardWidth, cardHeight);
		shiftY[3] = shiftY[1];
		spaceX[3] = spaceX[1];
		if (width1_3 - cardsWidth > 4) {
			shiftX[3] = width - width1_6 - (cardsWidth >> 1);
		} else {
			shiftX[3] = width - width1_6
					- ((spaceX[3] * (maxCardsCount - 1) + cardWidth) >> 1);
		}
		for (int i = 0; i < maxCardsCount; i++)
			rectCards[maxCardsCount * 3 + i] = new Rectangle(shiftX[3]
					+ spaceX[3] * i, shiftY[3], cardWidth, cardHeight);
	}

	/**
	 * Compares ranks inside a given suit order; a card not in that suit keeps rank 0, the lowest.
	 */
	public int compareCards(int mCardSuit, int mCard1, int mCard2) {
		int[] cards = new int[] { mCard1, mCard2 };
		int[] cardValue = new int[2];
		for (int i = 0; i < 2; i++)
			cardValue[i] = 0;
		switch (mCardSuit) {
		case 0:
			for (int i = 0; i < CARDS_ORDER_SPADES.length; i++)
				for (int j = 0; j < 2; j++)
					if (CARDS_ORDER_SPADES[i] == cards[j])
						cardValue[j] = i;
			break;
		case 1:
			for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++)
				for (int j = 0; j < 2; j++)
					if (CARDS_ORDER_CLUBS[i] == cards[j])
						cardValue[j] = i;
			break;
		case 2:
			for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++)
				for (int j = 0; j < 2; j++)
					if (CARDS_ORDER_HEARTS[i] == cards[j])
						cardValue[j] = i;
			break;
		case 3:
			for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++)
				for (int j = 0; j < 2; j++)
					if (CARDS_ORDER_DIAMONDS[i] == cards[j])
						cardValue[j] = i;
			break;
		}
		return cardValue[0] <= cardValue[1] ? ((cardValue[0] < cardValue[1]) ? -1
				: 0)
				: 1;
	}

	/**
	 * Compares two cards by rank within their own suits, ignoring the suits themselves. It returns
	 * -1, 0 or 1 as the first card ranks below, equal to or above the second. A spade and a club
	 * of the same rank give 0, so callers filter by suit themselves.
	 */
	public int compareCards(int mCard1, int mCard2) {
		int[] cards = new int[2];
		int[] cardValue = new int[2];
		int[] cardSuit = new int[2];
		cards[0] = mCard1;
		cards[1] = mCard2;
		cardValue[0] = 0;
		cardValue[1] = 0;
		cardSuit[0] = getSuit(mCard1);
		cardSuit[1] = getSuit(mCard2);
		for (int i = 0; i < 2; i++)
			switch (cardSuit[i]) {
			case 0:
				for (int j = 0; j < CARDS_ORDER_SPADES.length; j++)
					if (CARDS_ORDER_SPADES[j] == cards[i])
						cardValue[i] = j;
				break;
			case 1:
				for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++)
					if (CARDS_ORDER_CLUBS[j] == cards[i])
						cardValue[i] = j;
				break;
			case 2:
				for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++)
					if (CARDS_ORDER_HEARTS[j] == cards[i])
						cardValue[i] = j;
				break;
			case 3:
				for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++)
					if (CARDS_ORDER_DIAMONDS[j] == cards[i])
						cardValue[i] = j;
				break;
			}
		return cardValue[0] <= cardValue[1] ? ((cardValue[0] < cardValue[1]) ? -1
				: 0)
				: 1;
	}

	// Suits: 0 = spades, 1 = clubs, 2 = hearts, 3 = diamonds
	public int getSuit(int mCard) {
		// Card ids are suit * 13 plus a rank slot, so division yields the suit: 27 / 13 = 2,
		// hearts. INT_NULL gives -9 because Java division truncates toward zero.
		return (mCard / 13);
	}

	/**
	 * Returns the card currently winning the trick, by the same rules as getWinnerOfTrick. When a
	 * later spade beats an earlier one, it also writes that seat to winner.
	 */
	public int getHighestPlayedCard(int mLeadingPlayer) {
		int leadingCard = PLAYED_CARDS[mLeadingPlayer];
		int leadingSuit = getSuit(leadingCard);
		int highestPlayedCard = leadingCard;
		boolean isSpades = false;
		for (int i = 0; i < players; i++) {
			if (PLAYED_CARDS[i] != INT_NULL) {
				if (getSuit(PLAYED_CARDS[i]) == 0) {
					if (!isSpades) {
						isSpades = true;
						highestPlayedCard = PLAYED_CARDS[i];
					} else if (compareCards(PLAYED_CARDS[i], highestPlayedCard) == 1) {
						highestPlayedCard = PLAYED_CARDS[i];
						winner = i;
					}
				}
				if (!isSpades
						&& (getSuit(PLAYED_CARDS[i]) == leadingSuit && compareCards(
								PLAYED_CARDS[i], highestPlayedCard) == 1))
					highestPlayedCard = PLAYED_CARDS[i];
			}
		}
		return highestPlayedCard;
	}

	/**
	 * True when the seat still holds an active card of the suit the leader played.
	 */
	public boolean existsCardFromLeadingSuit(int mLeader, int mPlayer) {
		int leadingSuit = getSuit(PLAYED_CARDS[mLeader]);
		for (int i = mPlayer * maxCardsCount; i < maxCardsCount * mPlayer
				+ maxCardsCount; i++)
			if (ACTIVE_CARDS[i] == ACTIVE)
				if (getSuit(CARDS[i]) == leadingSuit)
					return true;
		return false;
	}

	/**
	 * Plays the card in the given slot for a seat. It closes any dialog, frees the slot, records
	 * the card in the trick, updates the counts and breaks spades when a spade is played in mode
	 * 3. Then it re-sorts the hand and schedules the next seat. Re-sorting shifts the slots, so a
	 * slot number taken before the call may no longer hold the same card.
	 */
	public void useCard(int mPlayer, int mCardPosition) {
		closeDialog();
		ACTIVE_CARDS[mCardPosition] = INACTIVE;
		PLAYED_CARDS[mPlayer] = CARDS[mCardPosition];
		CARDS_COUNT[mPlayer]--;
		int suit = getSuit(PLAYED_CARDS[mPlayer]);
		// Only the first spade in mode 3 changes the mode; later spades find mode 4 already set.
		if ((mode == 3) && (suit == 0)) {
			breakingSpades();
		}
		switch (suit) {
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
		// Re-sorting moves the remaining cards left, so the freed slot ends up at the end.
		orderCards(mPlayer);
		checkNextPlayer();
	}

	/**
	 * Sorts every hand; used after dealing.
	 */
	public void orderCards() {
		for (int i = 0; i < players; i++)
			orderCards(i);
	}

	/**
	 * Rebuilds a hand's slots in suit groups (clubs, diamonds, spades, hearts), each sorted upward
	 * by rank, with the free slots moved to the end as INT_NULL and inactive. The suit counters
	 * decide which groups exist, so they must match the hand. Played slots read as INT_NULL, whose
	 * suit -9 joins no group.
	 */
	public void orderCards(int mPlayer) {
		int[] POM = new int[maxCardsCount];
		byte[] ORDERED_POM = new byte[maxCardsCount];

		for (int i = 0; i < maxCardsCount; i++) {
			if (ACTIVE_CARDS[mPlayer * maxCardsCount + i] == ACTIVE)
				POM[i] = CARDS[mPlayer * maxCardsCount + i];
			else
				POM[i] = INT_NULL;
		}

		int pointer = 0;
		int[] CARDS_FROM_SUIT;
		int[] ORDERED_CARDS_FROM_SUIT;
		int index;
		// clubs
		if (CLUBS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			int[] clubsCards = new int[CLUBS_COUNT[mPlayer]];
			index = 0;

			for (int i = 0; i < maxCardsCount; i++) {
				if (getSuit(POM[i]) == 1) {
					CARDS_FROM_SUIT[index] = POM[i];
					index++;
				}
			}

			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		// diamonds
		if (DIAMONDS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			int[] diamondsCards = new int[DIAMONDS_COUNT[mPlayer]];
			index = 0;

			for (int i = 0; i < maxCardsCount; i++) {
				if (getSuit(POM[i]) == 3) {
					CARDS_FROM_SUIT[index] = POM[i];
					index++;
				}
			}

			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		// spades
		if (SPADES_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			int[] spadesCards = new int[SPADES_COUNT[mPlayer]];
			index = 0;

			for (int i = 0; i < maxCardsCount; i++) {
				if (getSuit(POM[i]) == 0) {
					CARDS_FROM_SUIT[index] = POM[i];
					index++;
				}
			}

			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		// hearts
		if (HEARTS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			int[] heartsCards = new int[HEARTS_COUNT[mPlayer]];
			index = 0;

			for (int i = 0; i < maxCardsCount; i++) {
				if (getSuit(POM[i]) == 2) {
					CARDS_FROM_SUIT[index] = POM[i];
					index++;
				}
			}

			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		// add INT_NULLs to rest of the cards
		for (int i = pointer; i < maxCardsCount; i++) {
			// The trailing slots become empty, so the active cards start at slot 0, which
			// cursorRight relies on.
			ORDERED_POM[i] = INT_NULL;
		}

		for (int i = 0; i < maxCardsCount; i++) {
			CARDS[mPlayer * maxCardsCount + i] = ORDERED_POM[i];
			if (ORDERED_POM[i] != INT_NULL) {
				ACTIVE_CARDS[mPlayer * maxCardsCount + i] = ACTIVE;
			} else {
				ACTIVE_CARDS[mPlayer * maxCardsCount + i] = INACTIVE;
			}
		}
	}

	/**
	 * Bubble sort, in place, ascending by compareCards. It repeats passes until one makes no swap,
	 * and returns the same array.
	 */
	public int[] order(int[] array) {
		boolean isChanged = true;
		while (isChanged) {
			isChanged = false;
			for (int i = 0; i < array.length - 1; i++) {
				if (compareCards(array[i], array[i + 1]) == 1) {
					int pom = array[i + 1];
					array[i + 1] = array[i];
					array[i] = pom;
					isChanged = true;
				}
			}
		}
		return array;
	}

	/**
	 * Bid for a computer seat: one trick for each card ranked above card 10, whose index in its
	 * suit order is 9, so each card in the top three ranks of any suit counts. Five such cards bid
	 * 5. When the partner has already bid, the bid is lowered until the pair's total is at most
	 * 13. The double-nil branch leaves the bid at 0.
	 */
	public void selectBid() {
		int playersBid = 0;

		// with a 1 in 100 chance bid double nil
		if (RandomNum.getRandomUInt(100) != 0) {
			// count cards higher than card 10
			for (int i = actualPlayer * maxCardsCount; i < actualPlayer
					* maxCardsCount + maxCardsCount; i++) {
				if (compareCards(CARDS[i], 10) == 1) {
					playersBid++;
				}
			}

			// adjust bid amount based on partner's
			int partner = (actualPlayer + 2) % players;
			if (BID[partner] != INT_NULL) {
				// Lowering one step at a time keeps the pair's total at 13 or less: partner 6 and
				// own count 9 gives 7.
				while ((BID[partner] + playersBid) > 13) {
					playersBid--;
				}
			}
		} else {
			DOUBLE_NIL[actualPlayer] = 1;
		}

		BID[actualPlayer] = (byte) playersBid;
		initSelectBidCounter();
	}

	/**
	 * After bidding, a team exchanges cards only when exactly one of its seats bid double nil.
	 * Computer seats pick their cards now: the double-nil seat its three highest and the partner
	 * its three lowest. The player's picks come from touches. When the player's team is not
	 * involved the swap starts at once; otherwise the player is asked to pick. Without any
	 * exchange, trick play begins with the leader.
	 */
	public void afterBidding() {
		setDialog(1, 2, 0);
		boolean isExchangingCards = false;
		// EXCHANGE is rebuilt here, replacing whatever the previous round left.
		EXCHANGE = new byte[teams];
		for (int i = 0; i < teams; i++)
			EXCHANGE[i] = INT_NULL;

		// find teams where exactly one of the partners bid double nil
		for (int i = 0; i < teams; i++) {
			// player i bid double nil
			if ((DOUBLE_NIL[i] != INT_NULL) && (DOUBLE_NIL[i + 2] == INT_NULL)) {
				EXCHANGE[i] = (byte) i;
				isExchangingCards = true;
			}
			// partner i + 2 bid double nil
			else if ((DOUBLE_NIL[i] == INT_NULL)
					&& (DOUBLE_NIL[i + 2] != INT_NULL)) {
				EXCHANGE[i] = (byte) (i + 2);
				isExchangingCards = true;
			}
		}

		if (isExchangingCards) {
			mode = 2;
			setButtons();

			// the double nil bidder gives the highest cards, the partner the lowest
			for (int i = 0; i < teams; i++) {
				if (EXCHANGE[i] != INT_NULL) {
					if (EXCHANGE[i] == i) {
						if (i != 0)
							selectThreeHighestCards(i);
						if ((i + 2) != 0)
							selectThreeLowestCards(i + 2);
					} else {
						if (i != 0)
							selectThreeLowestCards(i);
						if ((i + 2) != 0)
							selectThreeHighestCards(i + 2);
					}
				}
			}

			// EXCHANGE[0] is 0 or 2 only when the player's own team swaps.
			if ((EXCHANGE[0] != 0) && (EXCHANGE[0] != 2)) {
				initExchangeCardsCounter();
			} else {
				initBeforeExchangeCardsCounter();
			}
		} else {
			mode = 3;
			setButtons();

			if (leader == 0) {
				if ((round == 0) && (firstPlay == 0)) {
					initTutorialCounter(1);
				} else if ((round == 0) && (firstOpenTrick == 0)) {
					initTutorialCounter(2);
				} else
					initPlayersTurn();
			} else {
				findLeadingCard();
			}
		}
	}

	public void openExchangeDialog() {
		isWaitingForPlayer = false;
		initSlidingOut();
		setDialog(1, 4, 0);
		prepareText(2);
		openDialog();
	}

	/**
	 * Announces the finished exchange, using tutorial text 8 as the message.
	 */
	public void openAfterExchangeDialog() {
		isWaitingForPlayer = false;
		initSlidingOut();
		setDialog(0, 4, 1);
		prepareTutorialText(8);
		openDialog();
	}

	public void beforeExchangingCards() {
		closeDialog();
		isWaitingForPlayer = false;
		initSlidingOut();
		initExchangeCardsCounter();
	}

	/**
	 * First removes every picked card from its hand, checking both slot and card. Then, for each
	 * exchanging team, the two three-card sets change hands: seat i receives the partner's picks
	 * and the partner receives seat i's, each into the first empty slot. The suit counters move
	 * with the cards, and both hands are re-sorted.
	 */
	public void exchangeCards() {
		// remove the exchanging cards from orginal
		for (int t = 0; t < EXCHANGING_CARDS.length; t++) {
			if (EXCHANGING_CARDS[t] != INT_NULL) {
				for (int i = 0; i < CARDS.length; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& i == EXCHANGING_CARDS_POSITIONS[t]
							&& CARDS[i] == EXCHANGING_CARDS[t]) {
						CARDS[i] = INT_NULL;
						ACTIVE_CARDS[i] = INACTIVE;
						break;
					}

				}
			}
		}

		for (int t = 0; t < teams; t++) {
			if (EXCHANGE[t] != INT_NULL) {
				for (int i = 0; i < 3; i++) {
					// add exchanged cards to new ones
					EXCHANGED_CARDS[t * 3 + i] = EXCHANGING_CARDS[(t + 2) * 3
							+ i];
					EXCHANGED_CARDS[(t + 2) * 3 + i] = EXCHANGING_CARDS[t * 3
							+ i];

					// add new cards to players
					for (int j = t * maxCardsCount; j < t * maxCardsCount
							+ maxCardsCount; j++) {
						// A received card fills the first slot emptied by the removal above.
						if (CARDS[j] == INT_NULL
								&& ACTIVE_CARDS[j] == INACTIVE) {
							CARDS[j] = EXCHANGED_CARDS[t * 3 + i];
							ACTIVE_CARDS[j] = ACTIVE;
							break;
						}
					}
					for (int j = (t + 2) * maxCardsCount; j < (t + 2)
							* maxCardsCount + maxCardsCount; j++) {
						if (CARDS[j] == INT_NULL
								&& ACTIVE_CARDS[j] == INACTIVE) {
							CARDS[j] = EXCHANGED_CARDS[(t + 2) * 3 + i];
							ACTIVE_CARDS[j] = ACTIVE;
							break;
						}
					}

					// add new card counters to players
					// first player
					switch (getSuit(EXCHANGED_CARDS[t * 3 + i])) {
					// The card seat t received came from seat t + 2, so one suit count moves
					// between them; the second switch does the reverse for the card seat t gave
					// away.
					case 0:
						SPADES_COUNT[t]++;
						SPADES_COUNT[t + 2]--;
						break;
					case 2:
						HEARTS_COUNT[t]++;
						HEARTS_COUNT[t + 2]--;
						break;
					case 3:
						DIAMONDS_COUNT[t]++;
						DIAMONDS_COUNT[t + 2]--;
						break;
					case 1:
						CLUBS_COUNT[t]++;
						CLUBS_COUNT[t + 2]--;
						break;
					}
					// card given by the first player to the second player
					switch (getSuit(EXCHANGED_CARDS[(t + 2) * 3 + i])) {
					case 0:
						SPADES_COUNT[t]--;
						SPADES_COUNT[t + 2]++;
						break;
					case 2:
						HEARTS_COUNT[t]--;
						HEARTS_COUNT[t + 2]++;
						break;
					case 3:
						DIAMONDS_COUNT[t]--;
						DIAMONDS_COUNT[t + 2]++;
						break;
					case 1:
						CLUBS_COUNT[t]--;
						CLUBS_COUNT[t + 2]++;
						break;
					}
				}
				orderCards(t);
				orderCards(t + 2);
			}
		}
		playSoundMoveCard();
		initAfterExchangeCardsCounter();
	}

	/**
	 * The swap happens before any trick, so actualPlayer is still the leader here.
	 */
	public void afterExchangeCards() {
		closeDialog();
		mode = 3;
		playSoundMoveCard();
		setButtons();
		initExchangedCards();

		// test who has leading card
		if (actualPlayer == 0) {
			if ((round == 0) && (firstPlay == 0)) {
				initTutorialCounter(1);
			} else
				initPlayersTurn();
		} else
			findLeadingCard();
	}

	public void initExchangedCards() {
		for (int i = 0; i < players * 3; i++) {
			EXCHANGING_CARDS[i] = INT_NULL;
			EXCHANGING_CARDS_POSITIONS[i] = INT_NULL;
			EXCHANGED_CARDS[i] = INT_NULL;
		}
	}

	/**
	 * Picks three cards in three passes. Each pass takes the highest remaining rank, any suit, in
	 * a copy of the hand and blanks it there. The recorded positions are absolute slots, seat * 13
	 * + index, matching what exchangeCards checks.
	 */
	public void selectThreeHighestCards(int mPlayer) {
		byte[] POM = new byte[maxCardsCount];
		for (int i = 0; i < maxCardsCount; i++) {
			POM[i] = CARDS[mPlayer * maxCardsCount + i];
		}

		for (int t = 0; t < 3; t++) {
			int id = 0;

			// get first not discarded card
			while (POM[id] == INT_NULL && id < (maxCardsCount - 1))
				id++;

			// Ranks are compared without suit, so among equal ranks the earliest slot is kept.
			for (int i = 0; i < maxCardsCount; i++) {
				if (POM[i] != INT_NULL) {
					if (compareCards(POM[i], POM[id]) == 1) {
						id = i;
					}
				}
			}
			EXCHANGING_CARDS[mPlayer * 3 + t] = POM[id];
			EXCHANGING_CARDS_POSITIONS[mPlayer * 3 + t] = (byte) (mPlayer
					* maxCardsCount + id);
			POM[id] = INT_NULL;
		}
	}

	/**
	 * Works like selectThreeHighestCards but picks low. Later candidates must be non-spades,
	 * though each pass starts from the first remaining card, whatever its suit.
	 */
	public void selectThreeLowestCards(int mPlayer) {
		byte[] POM = new byte[maxCardsCount];
		for (int i = 0; i < maxCardsCount; i++) {
			POM[i] = CARDS[mPlayer * maxCardsCount + i];
		}

		for (int t = 0; t < 3; t++) {
			int id = 0;

			// get first not discarded card
			while (POM[id] == INT_NULL && id < (maxCardsCount - 1))
				id++;

			for (int i = 0; i < maxCardsCount; i++) {
				if (POM[i] != INT_NULL && getSuit(POM[i]) != 0) {
					if (compareCards(POM[i], POM[id]) == -1) {
						id = i;
					}
				}
			}
			EXCHANGING_CARDS[mPlayer * 3 + t] = POM[id];
			EXCHANGING_CARDS_POSITIONS[mPlayer * 3 + t] = (byte) (mPlayer
					* maxCardsCount + id);
			POM[id] = INT_NULL;
		}
	}

	public void initBid() {
		bid = 0;
		setBidText();
	}

	/**
	 * Raises the player's bid while the player's and partner's bids together stay below 13.
	 */
	public void bidPlus() {
		int partnersBid = 0;
		if (BID[2] != INT_NULL)
			partnersBid = BID[2];

		// The partner's bid counts only once it is set; before that it is taken as 0.
		if ((bid + partnersBid) < 13) {
			bid++;
			setBidText();
		}
	}

	/**
	 * Lowers the bid down to 0, which reads as nil.
	 */
	public void bidMinus() {
		if (bid > 0) {
			bid--;
			setBidText();
		}
	}

	public void setBidText() {
		switch (bid) {
		case 0:
			bidAmountText = nilText;
			break;
		default:
			bidAmountText = bid + "";
			break;
		}
	}

	public void initScores() {
		TOTAL_SCORE = new int[teams];
		ROUND_SCORE = new int[teams];
		TOTAL_BAGS = new int[teams];
		ROUND_BAGS = new int[teams];
		for (int i = 0; i < teams; i++) {
			TOTAL_SCORE[i] = 0;
			ROUND_SCORE[i] = 0;
			TOTAL_BAGS[i] = 0;
			ROUND_BAGS[i] = 0;
		}
	}

	/**
	 * Caches the fonts and measures the button text room: buttonsWidth is the width of ten zeros
	 * (twelve in landscape) and buttonsWidthSpace that of three spaces, both in the purple font.
	 * imgStatusBar must already be loaded.
	 */
	public void initFonts() {
		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];
		fontHeight = fontPurple.getHeight();
		statusBarHeight = imgStatusBar.getHeight();

		String s = new String("0000000000");
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			s = new String("000000000000");
		}
		buttonsWidth = fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace = fontPurple.stringWidth("   ".toCharArray());
	}

	/**
	 * Loads images and sprites from the resource tables and pre-renders two tiled images: the
	 * background tiled over a full-screen image, and the controls bar tiled across the screen
	 * width. The image config is switched to ARGB_8888 for the bar image and set back to ARGB_4444
	 * afterwards.
	 */
	public void initGraphics() {
		// images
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
		Graphics g = imgBgNew.getGraphics();
		int pomWidth = imgBg.getWidth();
		int pomHeight = imgBg.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				g.drawImage(imgBg, i, j, 0);
			}
		}

		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		imgControlsBarNew = Image.createImage(MainCanvas.WIDTH,
				imgControlsBar.getHeight());
		g = imgControlsBarNew.getGraphics();
		pomWidth = imgControlsBar.getWidth();
		pomHeight = imgControlsBar.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				g.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		// sprites
		sprCardsSmall = Resources.resSprs[7];
		sprCardbacksSmall = Resources.resSprs[10];
		sprCardsMedium = Resources.resSprs[8];
		sprCardbacksMedium = Resources.resSprs[11];
		sprIcons = Resources.resSprs[0];
		sprSpades = Resources.resSprs[17];
		sprCircles = Resources.resSprs[18];
		sprStatusBarWindow = Resources.resSprs[19];
		sprBtn = Resources.resSprs[20];
		sprBtnSelected = Resources.resSprs[21];
		sprBtnInactive = Resources.resSprs[22];
		sprBtnInactiveSelected = Resources.resSprs[23];
	}

    /**
     * Game buttons are 1.5 x buttonsWidth wide but slide in to WIDTH - buttonsWidth, so their
     * right third lies past the screen edge. The three slots fit between the top hand or its panel
     * and the player's cards. If the gap holds four button heights and two gaps, the three buttons
     * are centred in it; otherwise they are stacked upward from the cards.
     */
    public void initButtons()
    {
        // create game buttons
        int width = buttonsWidth + (buttonsWidth >> 1);
        int height = sprBtn.getHeight();
        int x = MainCanvas.WIDTH - buttonsWidth;
        int rulesScoringWidth = imgRulesScoringBtn.getWidth();
        int rulesScoringHeight = imgRulesScoringBtn.getHeight();
        int[] y = new int[4];
        // rules scoring button
        y[0] = statusBarHeight + (imgRulesScoringBtn.getHeight() >> 3);
        // free space between the top player's area and the own cards
        int pomUpY;
        if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom())
        {
            // card space
            pomUpY = rectCards[(players - 1) * maxCardsCount].getBottom();
        }
        else
        {
            // score info space
            pomUpY = rectScoreInfos[players - 1].getBottom();
        }
        int pomDownY = rectCards[0].y;
        int spaceY = height >> 3;
        if (spaceY < 1)
        {
            spaceY = 1;
        }
        // room for four button heights and two gaps
        int pom = (height * 3) + height + (spaceY << 1);

        int pomHeight = pomDownY - pomUpY;
        // With enough room, the three buttons are centred in the gap.
        if (pomHeight >= pom)
        {
            int shiftUp = pomHeight - (height * 3) - (spaceY << 1);
            shiftUp = shiftUp >> 1;
            y[1] = pomUpY + shiftUp;
            y[2] = y[1] + spaceY + height;
            y[3] = y[2] + spaceY + height;
        }
        // not enough room: stack the buttons upward from the own cards
        else
        {
            y[3] = pomDownY - ((height >> 1) + height);
            y[2] = y[3] - spaceY - height;
            y[1] = y[2] - spaceY - height;
        }
        BUTTONS_Y = new int[4];
        for (int i = 0; i < BUTTONS_Y.length; i++)
        {
            BUTTONS_Y[i] = y[i];
        }
        rectBtnInX = x;
        // Buttons start an eighth of the width past the right edge, the position that
        // calculateSlidingOut returns them to.
        rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);
        rectRulesScoringBtnInX = MainCanvas.WIDTH - rulesScoringWidth;
        rectBtn = new Rectangle[4];
        // rules scoring button
        rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], rulesScoringWidth, rulesScoringHeight);
        // game buttons
        for (int i = 1; i < rectBtn.length; i++)
        {
            rectBtn[i] = new Rectangle(rectBtnOutX, BUTTONS_Y[i], width, height);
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
        btn = new Button(buttonsWidth + (buttonsWidth >> 1), sprBtn, sprBtnSelected, sprBtnInactive,
                sprBtnInactiveSelected);
    }

    public void initProfileButton()
    {
        int x = MainCanvas.WIDTH - imgProfile.getWidth();
        int y = 0;
        if (imgProfile.getHeight() < imgStatusBar.getHeight())
        {
            y = (imgStatusBar.getHeight() >> 1) - (imgProfile.getHeight() >> 1);
        }
        int width = imgProfile.getWidth(), height = imgProfile.getHeight();
        rectProfileBtn = new Rectangle(x, y, width, height);
    }

    /**
     * Places the game buttons for the mode and sets their captions. In bidding, the yes/no pair
     * takes the lower two slots while cards are hidden, and the confirm, plus and minus trio the
     * upper ones once the cards are shown. In other modes only the action button is used, placed a
     * third down the gap above the player's cards and clear of the top third of them.
     */
    public void setButtons()
    {
        switch (mode)
        {
        case 1:
            if (isHiddenCards)
            {
                rectBtn[1].y = BUTTONS_Y[2];
                rectBtn[2].y = BUTTONS_Y[3];
            }
            else
            {
                rectBtn[1].y = BUTTONS_Y[1];
                rectBtn[2].y = BUTTONS_Y[2];
            }
            break;
        default:
            int height = sprBtn.getHeight();
            int bottom;
            if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom())
            {
                bottom = rectCards[(players - 1) * maxCardsCount].getBottom();
            }
            else
            {
                bottom = rectScoreInfos[players - 1].getBottom();
            }
            int pomDownY = rectCards[0].y;
            // The action button sits a third of the free height below the top area.
            int pomHeight = (pomDownY - bottom - height) / 3;
            int y = bottom + pomHeight;
            if (y + height > pomDownY - (rectCards[0].height / 3))
            {
                y = pomDownY - (rectCards[0].height / 3) - height;
            }
            rectBtn[1].y = y;
            break;
        }
        // set button texts
        setButtonsText();
    }

    /**
     * Stops every timer and clears all counters, so after a move only the timer started next runs.
     */
    public void initParams()
    {
        startDealingCounter = 0;
        afterDealingCounter = 0;
        // bidding
        startBiddingCounter = 0;
        selectBidCounter = 0;
        afterBiddingCounter = 0;
        // exchange cards
        beforeExchangeCardsCounter = 0;
        exchangeCardsCounter = 0;
        afterExchangeCardsCounter = 0;
        nextPlayerCounter = 0;
        // after round
        endOfTrickCounter = 0;
        endOfRoundCounter = 0;
        newTrickCounter = 0;
        newRoundCounter = 0;
        afterEndOfTrickCounter = 0;
        afterEndOfRoundCounter = 0;
        afterEndOfGameCounter = 0;
        bagsOverflowCounter = 0;
        endMessageCounter = 0;
        tutorialCounter = 0;
        isStartDealingCounting = false;
        isAfterDealingCounting = false;
        // bidding
        isStartBiddingCounting = false;
        isSelectBidCounting = false;
        isAfterBiddingCounting = false;
        // exchange cards
        isBeforeExchangeCardsCounting = false;
        isExchangeCardsCounting = false;
        isAfterExchangeCardsCounting = false;
        isNextPlayerCounting = false;
        // after round
        isEndOfTrickCounting = false;
        isEndOfRoundCounting = false;
        isNewTrickCounting = false;
        isNewRoundCounting = false;
        isAfterEndOfTrickCounting = false;
        isAfterEndOfRoundCounting = false;
        isAfterEndOfGameCounting = false;
        isBagsOverflowCounting = false;
        isEndMessageCounting = false;
        isTutorial1Counting = false;
        isTutorial2Counting = false;
        isTutorial3Counting = false;
        isTutorial4Counting = false;
        isTutorial5Counting = false;
        isTutorial6Counting = false;
        isTutorial7Counting = false;
    }

    /**
     * Called after each bid or card. After the player acts, the buttons slide away, hidden cards
     * are turned over and the selection is cleared. All timers then stop and the next-player timer
     * starts: 20 frames, or 10 when the player is next but is not the leader.
     */
    public void checkNextPlayer()
    {
        if (actualPlayer == 0)
        {
            isWaitingForPlayer = false;
            initSlidingOut();
            // A blind-nil bidder's cards are turned over only once the bid has been made.
            if (isHiddenCards)
            {
                playSoundFlipCard();
                isHiddenCards = false;
                setButtons();
            }
            initSelectedCard();
        }
        initParams();
        int actualPlayerPom = actualPlayer;
        actualPlayerPom++;
        // Seat order wraps from 3 to 0.
        if (actualPlayerPom == players)
        {
            actualPlayerPom = 0;
        }
        // shorter wait when the human player comes next but does not lead
        if (actualPlayerPom != leader && actualPlayerPom == 0)
        {
            initNextPlayerCounter();
            nextPlayerCounter = nextPlayerCounter >> 1;
        }
        else
        {
            initNextPlayerCounter();
        }
    }

    /**
     * Each init*Counter sets a frame count and its flag. update() then calls the matching
     * calculate* once per frame until the count reaches 0, which clears the flag and calls the
     * next step. The dealing delay is 20 frames.
     */
    public void initStartDealingCounter()
    {
        startDealingCounter = 20;
        isStartDealingCounting = true;
    }

    public void calculateStartDealingCounter()
    {
        if (startDealingCounter > 0)
        {
            startDealingCounter--;
        }
        else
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
        }
        else
        {
            isAfterDealingCounting = false;
            afterDealing();
        }
    }

    /**
     * Starts the 20-frame pause before the next seat acts; checkNextPlayer may halve it.
     */
    public void initNextPlayerCounter()
    {
        nextPlayerCounter = 20;
        isNextPlayerCounting = true;
    }

    public void calculateNextPlayerCounter()
    {
        if (nextPlayerCounter > 0)
        {
            nextPlayerCounter--;
        }
        else
        {
            isNextPlayerCounting = false;
            nextPlayer();
        }
    }

    public void initStartBiddingCounter()
    {
        startBiddingCounter = 5;
        isStartBiddingCounting = true;
    }

    public void calculateStartBiddingCounter()
    {
        if (startBiddingCounter > 0)
        {
            startBiddingCounter--;
        }
        else
        {
            isStartBiddingCounting = false;
            startBidding();
        }
    }

    /**
     * After the player's bid, the chosen amount is stored and the buttons go. Then, for any seat,
     * the bid is shown for 100 frames, closing at 5.
     */
    public void initSelectBidCounter()
    {
        if (actualPlayer == 0)
        {
            closeDialog();
            initSlidingOut();
            // store the human player's bid
            BID[0] = (byte) bid;
            isWaitingForPlayer = false;
            isAfterBidding = true;
        }
        setDialog(2, 2, 0);
        openDialog();
        selectBidCounter = 100;
        isSelectBidCounting = true;
    }

    public void calculateSelectBidCounter()
    {
        if (selectBidCounter > 0)
        {
            selectBidCounter--;
            // The dialog starts closing 5 frames before the timer ends, so its closing can play
            // before the next step.
            if (selectBidCounter == 5)
            {
                closeDialog();
            }
        }
        else
        {
            // In round 0 the bidding hint follows the player's bid before turn order continues.
            closeDialog();
            isSelectBidCounting = false;
            // tutorial
            if (actualPlayer == 0 && round == 0 && firstOpponentsBidding == 0)
            {
                initTutorialCounter(7);
            }
            else
            {
                checkNextPlayer();
            }
        }
    }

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
        }
        else
        {
            isAfterBiddingCounting = false;
            afterBidding();
        }
    }

    /**
     * Shows the exchange prompt for 300 frames, then waits for the player's picks with the buttons
     * slid in.
     */
    public void initBeforeExchangeCardsCounter()
    {
        openExchangeDialog();
        beforeExchangeCardsCounter = 300;
        isBeforeExchangeCardsCounting = true;
    }

    public void calculateBeforeExchangeCardsCounter()
    {
        if (beforeExchangeCardsCounter > 0)
        {
            beforeExchangeCardsCounter--;
            if (beforeExchangeCardsCounter == 5)
            {
                closeDialog();
            }
        }
        else
        {
            isBeforeExchangeCardsCounting = false;
            closeDialog();
            initCursor();
            setButtons();
            isWaitingForPlayer = true;
            initSlidingIn();
        }
    }

    public void initExchangeCardsCounter()
    {
        exchangeCardsCounter = 5;
        isExchangeCardsCounting = true;
    }

    public void calculateExchangeCardsCounter()
    {
        if (exchangeCardsCounter > 0)
        {
            exchangeCardsCounter--;
        }
        else
        {
            isExchangeCardsCounting = false;
            exchangeCards();
        }
    }

    /**
     * Announces the swap for 50 frames before trick play starts.
     */
    public void initAfterExchangeCardsCounter()
    {
        openAfterExchangeDialog();
        afterExchangeCardsCounter = 50;
        isAfterExchangeCardsCounting = true;
    }

    public void calculateAfterExchangeCardsCounter()
    {
        if (afterExchangeCardsCounter > 0)
        {
            afterExchangeCardsCounter--;
        }
        else
        {
            isAfterExchangeCardsCounting = false;
            afterExchangeCards();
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
        }
        else
        {
            isEndOfTrickCounting = false;
            endOfTrick();
        }
    }

    /**
     * Shows who took the trick for 300 frames, closing at 5, unless a tap speeds it up.
     */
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
        }
        else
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
        }
        else
        {
            isEndOfRoundCounting = false;
            endOfRound();
        }
    }

    /**
     * Shows the round score table, nine lines high, for 300 frames; a random end message follows.
     */
    public void initAfterEndOfRoundCounter()
    {
        setDialog(2, 9, 0);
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
        }
        else
        {
            closeDialog();
            isAfterEndOfRoundCounting = false;
            selectEndMessage();
            initEndMessageCounter();
        }
    }

    /**
     * Used for both end-of-game pages: endSite 0 shows the four-line summary and endSite 1 the
     * three-line winner page. Particles and the win sound play when the player's team won. After
     * the second page the player gets the new-game button.
     */
    public void initAfterEndOfGameCounter()
    {
        winnerText = getWinnerText();
        setButtons();
        if (endSite == 0)
        {
            setDialog(2, 4, 0);
        }
        else
        {
            setDialog(2, 3, 0);
        }
        openDialog();
        if (winner == 0)
        {
            Particles.init(dialog.getCenterX(), dialog.getCenterY());
            playSoundWin();
        }
        else
        {
            playSoundOver();
        }
        afterEndOfGameCounter = 300;
        isAfterEndOfGameCounting = true;
    }

    public void calculateAfterEndOfGameCounter()
    {
        if (afterEndOfGameCounter > 0)
        {
            afterEndOfGameCounter--;
            // This timer starts closing its dialog at 10 frames, and speedUp cuts it to the same
            // point.
            if (afterEndOfGameCounter == 10)
            {
                closeDialog();
            }
        }
        else
        {
            closeDialog();
            isAfterEndOfGameCounting = false;
            if (endSite == 0)
            {
                afterEndOfGame();
            }
            else
            {
                initPlayersTurn();
            }
        }
    }

    /**
     * Picks a random message index from the win or lose list, according to isLoser.
     */
    public void selectEndMessage()
    {
        endMessage = INT_NULL;
        if (!isLoser)
        {
            endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length);
        }
        else
        {
            endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
        }
    }

    /**
     * Sizes the message dialog to its wrapped text: one line taller than the text, two for a
     * single line, and centred horizontally. top is computed from a three-line height before the
     * height is set from the text.
     */
    public void openEndMessage()
    {
        int centerX = MainCanvas.WIDTH >> 1, width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3), height = (fontHeight << 1)
                + fontHeight, top = dialogCenterY - (height >> 1);
        rectEndMessage = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
        // endMessage indexes the list that matches isLoser, the same choice selectEndMessage made.
        String s = !isLoser ? WIN_TEXTS[endMessage] : LOSE_TEXTS[endMessage];
        preparedTextEndMessage = new PreparedText(fontWhite);
        preparedTextEndMessage.prepareText(s, rectEndMessage.width);
        int textHeight = preparedTextEndMessage.getTextHeight();
        height = textHeight + fontHeight;
        if (textHeight == fontHeight)
        {
            height += fontHeight;
        }
        dialog.set(centerX, width, height, top);
        int textTop = dialog.getCenterY() - (textHeight >> 1);
        rectEndMessage = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width
                - (MainCanvas.WIDTH >> 5), textHeight);
        openDialog();
    }

    public void initEndMessageCounter()
    {
        openEndMessage();
        if (!isLoser)
        {
            Particles.init(dialog.getCenterX(), dialog.getCenterY());
            playSoundWin();
        }
        else
        {
            playSoundOver();
        }
        endMessageCounter = 100;
        isEndMessageCounting = true;
    }

    /**
     * When the message ends, the player gets the next-round button.
     */
    public void calculateEndMessageCounter()
    {
        if (endMessageCounter > 0)
        {
            endMessageCounter--;
        }
        else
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
        }
        else
        {
            isNewTrickCounting = false;
            newTrick();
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
        }
        else
        {
            isNewRoundCounting = false;
            newRound();
        }
    }

    /**
     * Starts a new game: scores are cleared and round is set to -1, so the newRound after the
     * delay makes it round 0 with a new dealer.
     */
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
        }
        else
        {
            isNewGameCounting = false;
            newRound();
        }
    }

    /**
     * Shows the round scores with the bag warnings for 500 frames, using seven lines plus two per
     * team over ten bags. At 250 the penalty is subtracted, at 5 the dialog closes, and at 0 the
     * penalty is cleared and the game-over check from endOfRound is repeated on the new totals.
     */
    public void initBagsOverflowCounter()
    {
        int lines = 7;
        if (BAGS_OVERFLOW[0] != INT_NULL && BAGS_OVERFLOW[1] != INT_NULL)
        {
            lines += 4;
        }
        else if (BAGS_OVERFLOW[0] != INT_NULL)
        {
            lines += 2;
        }
        else if (BAGS_OVERFLOW[1] != INT_NULL)
        {
            lines += 2;
        }
        setDialog(2, lines, 0);
        openDialog();
        bagsOverflowCounter = 500;
        isBagsOverflowCounting = true;
    }

    public void calculateBagsOverflowCounter()
    {
        if (bagsOverflowCounter > 0)
        {
            bagsOverflowCounter--;
            // The penalty is applied halfway, after the warning has blinked, so the remaining
            // frames show the reduced totals.
            if (bagsOverflowCounter == 250)
            {
                updateTotalScore();
            }
            if (bagsOverflowCounter == 5)
            {
                closeDialog();
            }
        }
        else
        {
            closeDialog();
            isBagsOverflowCounting = false;
            initBagsOverflow();
            boolean isEnd = false;
            for (int i = 0; i < teams; i++)
            {
                if (TOTAL_SCORE[i] >= 500 || TOTAL_SCORE[i] <= -500)
                {
                    if (TOTAL_SCORE[0] != TOTAL_SCORE[1])
                    {
                        isEnd = true;
                        break;
                    }
                }
            }
            // check if game ended
            if (isEnd)
            {
                endOfGame();
            }
            else
            {
                selectEndMessage();
                initEndMessageCounter();
            }
        }
    }

    /**
     * Ignored while leaving the screen, so the buttons do not come back during the exit.
     */
    public void initSlidingIn()
    {
        if (!isSlidingAllOut)
        {
            isSlidingOut = false;
            isSlidingIn = true;
        }
    }

    /**
     * Ignored during the opening slide of the controls.
     */
    public void initSlidingOut()
    {
        if (!isSlidingAllIn)
        {
            isSlidingIn = false;
            isSlidingOut = true;
        }
    }

	
	/**
	 * Eases the buttons in: each frame a button moves half its remaining distance, and it snaps
	 * home once that half is WIDTH/16 or less. At 90 pixels away on a 240-wide screen it moves 45,
	 * then 22, then snaps. Each game button after the first starts only once the previous one has
	 * covered half the way. With the rules panel open only the rules button moves. Sliding ends
	 * when all buttons in use are home.
	 */
	public void calculateSlidingIn()
	{
		int buttonsCount;
		if (isRulesScoring)
		{
			buttonsCount = 1;
		}
		else
		{
			switch(mode)
			{
				default:
					buttonsCount = 2;
				break;
				
				case 1:
					if (isHiddenCards)
					{
						buttonsCount = 3;
					}
					else
					{
						buttonsCount = 4;
					}
				break;
			}
		}

		int pomSpeed = MainCanvas.WIDTH >> 4;
		
		// The rules button eases toward its home position the same way as the game buttons.
		int pom = (rectBtn[0].x - rectRulesScoringBtnInX) >> 1;
		if (pom > pomSpeed)
		{
			rectBtn[0].x -= pom;
		}
		else
		{
			rectBtn[0].x = rectRulesScoringBtnInX;
		}
		
		if (!isRulesScoring)
		{
			int pomWidth = (rectBtnOutX - rectBtnInX) >> 1; 
			for (int i = 1; i < buttonsCount; i++)
			{
				// Staggering: a button moves only when the one above it is less than half the
				// distance from home.
				if (i == 1 || (i > 1 && (rectBtn[i - 1].x - rectBtnInX) < pomWidth))
				{
					int pom1 = (rectBtn[i].x - rectBtnInX) >> 1;
					if (pom1 > pomSpeed)
					{
						rectBtn[i].x -= pom1;
					}
					else
					{
						rectBtn[i].x = rectBtnInX;
					}
				}
			}
		}

		// check all
		boolean isOK = true;
		for (int i = 0; i < buttonsCount; i++)
		{
			if ((i == 0 && rectBtn[i].x != rectRulesScoringBtnInX)
					|| (i > 0 && rectBtn[i].x != rectBtnInX))
			{
				isOK = false;
				break;
			}
		}
		
		if (isOK)
		{
			isSlidingIn = false;
		}
	}
	
	/**
	 * Accelerates the buttons out: each step is the distance already covered plus WIDTH/16. A
	 * button 90 pixels from its out position, with a step base of 15, moves 15, then 30, then
	 * snaps, because the remaining 45 is no more than the next step of 60. The last button leaves
	 * first. With the rules panel open, slot 0 stays. Returns true when all buttons are out.
	 */
	public boolean calculateSlidingOut()
	{
		boolean isOK = true;
		
		int point = 0;
		if (isRulesScoring)
		{
			point = 1;
		}

		int buttonsCount;
		switch(mode)
		{
			default:
				buttonsCount = 2;
			break;
			
			case 1:
				if (isHiddenCards)
				{
					buttonsCount = 3;
				}
				else
				{
					buttonsCount = 4;
				}
			break;
		}

		int pomSpeed = MainCanvas.WIDTH >> 4;
		
		if (!isRulesScoring)
		{
			int pom = rectBtn[0].x + pomSpeed - rectRulesScoringBtnInX;
			if ((rectBtnOutX - rectBtn[0].x) > pom)
			{
				rectBtn[0].x += pom;
			}
			else
			{
				rectBtn[0].x = rectBtnOutX;
			}
		}
		
		int pomWidth = (rectBtnOutX - rectBtnInX) >> 2;
		for (int i = (buttonsCount - 1); i >= point; i--)
		{
			// A button moves once the one below it is more than a quarter of the distance from
			// home.
			if (i == (buttonsCount - 1) || (i < (buttonsCount - 1) && (rectBtn[i + 1].x - rectBtnInX) > pomWidth))
			{
				int pom = rectBtn[i].x + pomSpeed - rectBtnInX;
				if ((rectBtnOutX - rectBtn[i].x) > pom)
				{
					rectBtn[i].x += pom;
				}
				else
				{
					rectBtn[i].x = rectBtnOutX;
				}
			}
		}
		
		// check all
		for (int i = point; i < buttonsCount; i++)
		{
			if (rectBtn[i].x != rectBtnOutX)
			{
				isOK = false;
				break;
			}
		}

		if (isOK)
		{
			isSlidingOut = false;
			
			return true;
		}
		else
		{
			return false;
		}
		
	}

	public void calculateSlidingAllIn()
	{
		if (calculateControlsSlidingIn())
		{
			isSlidingAllIn = false;
		}
	}
	
	/**
	 * Leaving the screen needs the controls and buttons out, the rules panel closed and the extra
	 * quit frame; then the game is saved and the menu or profile screen is shown.
	 */
	public void calculateSlidingAllOut()
	{
		// The checks run left to right and stop at the first false one. The buttons start sliding
		// only after the controls icon is out, and the quit counter counts down only after
		// everything else is done.
		if (calculateControlsSlidingOut()
				&& calculateSlidingOut()
				&& (rulesScoringDialog == null || !rulesScoringDialog.isActive)
				&& quitCounter())
		{
			isSlidingAllOut = false;

			if (nextScreen == 0)
			{
				pause();
			}
			else
			{
				profile();
			}
		}
	}
	public boolean quitCounter()
	{
		boolean isSet;
		
		if (quitCounter > 0)
		{
			isSet = false;
			
			quitCounter--;
		}
		else
		{
			isSet = true;
		}
		
		return isSet;
	}

	/**
	 * Moves the controls icon WIDTH/40 pixels per frame and returns true once it is in place.
	 */
	public boolean calculateControlsSlidingIn()
	{
		boolean isSet = true;
		
		if ((rectControls.x - speed) > controlsX2In)
		{
			isSet = false;
			
			rectControls.x -= speed;
		}
		else
		{
			rectControls.x = controlsX2In;
		}

		return isSet;
	}
	
	public boolean calculateControlsSlidingOut()
	{
		boolean isSet = true;
		
		if ((rectControls.x + speed) < controlsX2Out)
		{
			isSet = false;
			
			rectControls.x += speed;
		}
		else
		{
			rectControls.x = controlsX2Out;
		}

		return isSet;
	}	

	/**
	 * Keypad cursor state: in the exchange and trick modes the cursor starts on the card row (-1),
	 * in other modes on the action button.
	 */
	public void initCursor()
	{
		cursorPosition = 0;
		switch(mode)
		{
			case 2:
			case 3:
			case 4:
				selectedButton = -1;
			break;
			
			default:
				selectedButton = 1;
			break;
		}
	}
	
	/**
	 * Moves left through the player's slots, wrapping to the rightmost active one.
	 */
	public void cursorLeft()
	{
		if (cursorPosition <= 0)
		{
			for (int i = maxCardsCount - 1; i >= 0; i--)
			{
				if (ACTIVE_CARDS[i] == ACTIVE)
				{
					cursorPosition = i;
					break;
				}
			}
		}
		else
		{
			cursorPosition--;
		}
	}
	
	/**
	 * Moves right and wraps to slot 0 at the first inactive slot. orderCards packs the active
	 * cards at the start of the hand, so that slot marks the end of the hand.
	 */
	public void cursorRight()
	{
		if (cursorPosition < (maxCardsCount - 1) && ACTIVE_CARDS[cursorPosition + 1] == ACTIVE)
		{
			cursorPosition++;
		}
		else
		{
			cursorPosition = 0;
		}
	}
	
	/**
	 * Moves the button cursor up and wraps to the last button of the mode. In the card modes the
	 * lowest value is -1, the card row.
	 */
	public void cursorUp()
	{
		int end = 0;
		
		switch(mode)
		{
			case 2:
			case 3:
			case 4:
				end = -1;
			break;
		}
		
		if (selectedButton > end)
		{
			selectedButton--;
		}
		else
		{
			switch(mode)
			{
				case 1:
					if (isHiddenCards)
					{
						selectedButton = 2;
					}
					else
					{
						selectedButton = 3;
					}
				break;
				
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					selectedButton = 1;
				break;
			}
		}
	}
	
	/**
	 * Moves the button cursor down and wraps to 0, or to the card row (-1) in the card modes.
	 */
	public void cursorDown()
	{
		int end = 0;
		
		switch(mode)
		{
			case 2:
			case 3:
			case 4:
				end = -1;
			break;
		}
		
		switch(mode)
		{
			case 1:
				if (isHiddenCards)
				{
					if (selectedButton < 2)
					{
						selectedButton++;
					}
					else
					{
						selectedButton = end;
					}
				}
				else
				{
					if (selectedButton < 3)
					{
						selectedButton++;
					}
					else
					{
						selectedButton = end;
					}
				}
			break;
			
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				if (selectedButton < 1)
				{
					selectedButton++;
				}
				else
				{
					selectedButton = end;
				}
			break;
		}
	}
	
	/**
	 * dialogCenterY is the middle of the space between the status bar and the controls bar, less
	 * one panel height.
	 */
	public void initDialog()
	{
		dialog = new Dialog();
		dialogCenterY = statusBarHeight + ((MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight() - scoreInfoHeight) >> 1);
	}
	
	/**
	 * Sizes the game dialog. Its height is one line more than requested, two more for a single
	 * line: 36 pixels for two lines of a 12-pixel font. size 0 is half the screen wide, 1 is three
	 * quarters, and 2 is seven eighths (31/32 for the mode 6 table). shiftX > 0 moves it left by
	 * mainShiftX. A dialog that would reach into the status bar is moved down by half a panel
	 * height from its centred place.
	 */
	public void setDialog(int size, int lines, int shiftX)
	{
		int height = (fontHeight * lines) + fontHeight;
		if (lines == 1)
			height += fontHeight;

		int width = MainCanvas.WIDTH >> 1;
		if (size == 1)
		{
			width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
		}
		else if (size == 2)
		{
			width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
			
			if (mode == 6)
			{
				width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 5);
			}
		}
		
		int centerX = MainCanvas.WIDTH >> 1;
		if (shiftX > 0)
		{
			centerX -= mainShiftX;
		}
		
		int top = dialogCenterY - (height >> 1);
		if (top < (statusBarHeight + (fontHeight >> 1)))
		{
			top = dialogCenterY + (scoreInfoHeight >> 1) - (height >> 1);
		}
		
		dialog.set(centerX, width, height, top);
	}
	
	/**
	 * Opens the dialog and plays its opening sound.
	 */
	public void openDialog()
	{
		if (dialog != null)
		{
			dialog.setOpened();
			
			playSoundTextIn();
		}
	}
	
	/**
	 * Closing, and its sound, are skipped when the dialog is not active.
	 */
	public void closeDialog()
	{
		if (dialog != null && dialog.isActive)
		{
			dialog.close();
			
			playSoundTextOut();
		}
	}
	
	/**
	 * Captions per mode; the rules button has none because it is drawn as an image.
	 */
	public void setButtonsText()
	{
		buttonsText[0] = "";
		
		switch(mode)
		{
			case 1:
				if (isHiddenCards)
				{
					buttonsText[1] = noText;
					buttonsText[2] = yesText;
				}
				else
				{
					buttonsText[1] = confirmText;
					buttonsText[2] = "+";
					buttonsText[3] = "-";
				}
			break;
			
			case 2:
				buttonsText[1] = exchangeText;
			break;
			
			case 6:
				buttonsText[1] = newHandText;
			break;
			
			case 7:
				buttonsText[1] = newGameText;
			break;
			
			case 3:
			case 4:
			case 5:
			default:
				buttonsText[1] = confirmText;
			break;
		}
	}
	
	/**
	 * Reads the save from store slot 3, creating the record first if it is missing. With a save,
	 * every game field and array is copied back, with arrays sized from the saved seat and team
	 * counts, and true is returned. Without one, false makes beforeShow start a new game. Timers
	 * come back only as flags; initUpdates restarts them.
	 */
	public boolean loadSavedGame()
	{
		GameItemSpades gameItem = null;
		RMSObjects.createRMSConnect(3);
		if (!RMSObjects.rmsConnects[3].isExist())
		{
			RMSObjects.rmsConnects[3].create();
		}
		
		if (RMSObjects.rmsConnects[3].load())
		{
			gameItem = RMSObjects.gameSpades.loadSavedGame();
		}
		RMSObjects.freeRMSConnect(3);

		// load game data
		if (gameItem != null)
		{
			players = gameItem.players;
			teams = gameItem.teams;
	
			dealer = gameItem.dealer;
			leader = gameItem.leader;
			actualPlayer = gameItem.actualPlayer;
	
			maxCardsCount = gameItem.maxCardsCount;

			trick = gameItem.trick;
			round = gameItem.round;

			mode = gameItem.mode;
			pomMode = gameItem.pomMode;
			selectedCard = gameItem.selectedCard;
			selectedCardPosition = gameItem.selectedCardPosition;
			cursorPosition = gameItem.cursorPosition;
			selectedButton = gameItem.selectedButton;
			
			startingStep = gameItem.startingStep;
			biddingStep = gameItem.biddingStep;

			bid = gameItem.bid;

			winner = gameItem.winner;
			loser = gameItem.loser;
			endSite = gameItem.endSite;
			endMessage = gameItem.endMessage;
			
			firstPlay = gameItem.firstPlay;
			firstOpenTrick = gameItem.firstOpenTrick;
			firstWin = gameItem.firstWin;
			firstTeamBags = gameItem.firstTeamBags;
			firstNilBidFailed = gameItem.firstNilBidFailed;
			firstOpponentsBagging = gameItem.firstOpponentsBagging;
			firstOpponentsBidding = gameItem.firstOpponentsBidding;
			
			isStartDealingCounting = gameItem.isStartDealingCounting;
			isAfterDealingCounting = gameItem.isAfterDealingCounting;
			isStartBiddingCounting = gameItem.isStartBiddingCounting;
			isSelectBidCounting = gameItem.isSelectBidCounting;
			isAfterBiddingCounting = gameItem.isAfterBiddingCounting;
			isBeforeExchangeCardsCounting = gameItem.isBeforeExchangeCardsCounting;
			isExchangeCardsCounting = gameItem.isExchangeCardsCounting;
			isAfterExchangeCardsCounting = gameItem.isAfterExchangeCardsCounting;
			isNextPlayerCounting = gameItem.isNextPlayerCounting;
			isEndOfTrickCounting = gameItem.isEndOfTrickCounting;
			isEndOfRoundCounting = gameItem.isEndOfRoundCounting;
			isNewTrickCounting = gameItem.isNewTrickCounting;
			isNewRoundCounting = gameItem.isNewRoundCounting;
			isNewGameCounting = gameItem.isNewGameCounting;
			isAfterEndOfTrickCounting = gameItem.isAfterEndOfTrickCounting;
			isAfterEndOfRoundCounting = gameItem.isAfterEndOfRoundCounting;
			isAfterEndOfGameCounting = gameItem.isAfterEndOfGameCounting;
			isBagsOverflowCounting = gameItem.isBagsOverflowCounting;
			isEndMessageCounting = gameItem.isEndMessageCounting;
			
			isTutorial1Counting = gameItem.isTutorial1Counting;
			isTutorial2Counting = gameItem.isTutorial2Counting;
			isTutorial3Counting = gameItem.isTutorial3Counting;
			isTutorial4Counting = gameItem.isTutorial4Counting;
			isTutorial5Counting = gameItem.isTutorial5Counting;
			isTutorial6Counting = gameItem.isTutorial6Counting;
			isTutorial7Counting = gameItem.isTutorial7Counting;

			isWaitingForPlayer = gameItem.isWaitingForPlayer;
			isHiddenCards = gameItem.isHiddenCards;
			isRulesScoring = gameItem.isRulesScoring;
			isExchangingCardsChecked = gameItem.isExchangingCardsChecked;
			isBrokenSpades = gameItem.isBrokenSpades;
			isAfterBidding = gameItem.isAfterBidding;
			isLoser = gameItem.isLoser;
			
			// Arrays are sized from the saved counts, since initAll does not run on this path.
			TOTAL_SCORE = new int[teams];
			ROUND_SCORE = new int[teams];
			
			TOTAL_BAGS = new int[teams];
			ROUND_BAGS = new int[teams];
			
			BAGS_OVERFLOW = new int[teams];
			
			CARDS = new byte[players * maxCardsCount];
			ACTIVE_CARDS = new byte[players * maxCardsCount];
			
			PLAYED_CARDS = new byte[players];
			
			CARDS_COUNT = new byte[players];
			SPADES_COUNT = new byte[players];
			CLUBS_COUNT = new byte[players];
			HEARTS_COUNT = new byte[players];
			DIAMONDS_COUNT = new byte[players];
			
			BID = new byte[players];
			TAKEN = new byte[players];
			
			DOUBLE_NIL = new byte[players];
			
			// exchanging cards
			EXCHANGING_CARDS = new byte[players * 3];
			EXCHANGING_CARDS_POSITIONS = new byte[players * 3];
			EXCHANGED_CARDS = new byte[players * 3];

			EXCHANGE = new byte[teams];
			
			for (int i = 0; i < teams; i++)
			{
				TOTAL_SCORE[i] = gameItem.TOTAL_SCORE[i];
				ROUND_SCORE[i] = gameItem.ROUND_SCORE[i];
				
				TOTAL_BAGS[i] = gameItem.TOTAL_BAGS[i];
				ROUND_BAGS[i] = gameItem.ROUND_BAGS[i];
				
				BAGS_OVERFLOW[i] = gameItem.BAGS_OVERFLOW[i];
			}
			
			for (int i = 0; i < (players * maxCardsCount); i++)
			{
				CARDS[i] = gameItem.CARDS[i];
				ACTIVE_CARDS[i] = gameItem.ACTIVE_CARDS[i];
			}
			
			for (int i = 0; i < players; i++)
			{
				PLAYED_CARDS[i] = gameItem.PLAYED_CARDS[i];
				
				CARDS_COUNT[i] = gameItem.CARDS_COUNT[i];
				SPADES_COUNT[i] = gameItem.SPADES_COUNT[i];
				CLUBS_COUNT[i] = gameItem.CLUBS_COUNT[i];
				HEARTS_COUNT[i] = gameItem.HEARTS_COUNT[i];
				DIAMONDS_COUNT[i] = gameItem.DIAMONDS_COUNT[i];
				
				BID[i] = gameItem.BID[i];
				TAKEN[i] = gameItem.TAKEN[i];
				
				DOUBLE_NIL[i] = gameItem.DOUBLE_NIL[i];
			}
			
			for (int i = 0; i < (players * 3); i++)
			{
				EXCHANGING_CARDS[i] = gameItem.EXCHANGING_CARDS[i];
				EXCHANGING_CARDS_POSITIONS[i] = gameItem.EXCHANGING_CARDS_POSITIONS[i];
				EXCHANGED_CARDS[i] = gameItem.EXCHANGED_CARDS[i];
			}
			
			for (int i = 0; i < teams; i++)
			{
				EXCHANGE[i] = gameItem.EXCHANGE[i];
			}
			
			return true;
		}
		else
		{
			return false;
		}
	}
	

	public void saveGame()
	{
		// The play time is added first, so time spent on this screen is counted before it is left.
		this.addTime();
		GameItemSpades gameItem = new GameItemSpades();
		gameItem.players = this.players;
		gameItem.teams = this.teams;
		gameItem.dealer = this.dealer;
		gameItem.leader = this.leader;
		gameItem.actualPlayer = this.actualPlayer;
		gameItem.maxCardsCount = this.maxCardsCount;
		gameItem.trick = this.trick;
		gameItem.round = this.round;
		gameItem.mode = this.mode;
		gameItem.pomMode = this.pomMode;
		gameItem.selectedCard = this.selectedCard;
		gameItem.selectedCardPosition = this.selectedCardPosition;
		gameItem.cursorPosition = this.cursorPosition;
		gameItem.selectedButton = this.selectedButton;
		gameItem.startingStep = this.startingStep;
		gameItem.biddingStep = this.biddingStep;
		gameItem.bid = this.bid;
		gameItem.winner = this.winner;
		gameItem.loser = this.loser;
		gameItem.endSite = this.endSite;
		gameItem.endMessage = this.endMessage;
		gameItem.firstPlay = this.firstPlay;
		gameItem.firstOpenTrick = this.firstOpenTrick;
		gameItem.firstWin = this.firstWin;
		gameItem.firstTeamBags = this.firstTeamBags;
		gameItem.firstNilBidFailed = this.firstNilBidFailed;
		gameItem.firstOpponentsBagging = this.firstOpponentsBagging;
		gameItem.firstOpponentsBidding = this.firstOpponentsBidding;
		gameItem.isStartDealingCounting = this.isStartDealingCounting;
		gameItem.isAfterDealingCounting = this.isAfterDealingCounting;
		gameItem.isStartBiddingCounting = this.isStartBiddingCounting;
		gameItem.isSelectBidCounting = this.isSelectBidCounting;
		gameItem.isAfterBiddingCounting = this.isAfterBiddingCounting;
		gameItem.isBeforeExchangeCardsCounting = this.isBeforeExchangeCardsCounting;
		gameItem.isExchangeCardsCounting = this.isExchangeCardsCounting;
		gameItem.isAfterExchangeCardsCounting = this.isAfterExchangeCardsCounting;
		gameItem.isNextPlayerCounting = this.isNextPlayerCounting;
		gameItem.isEndOfTrickCounting = this.isEndOfTrickCounting;
		gameItem.isEndOfRoundCounting = this.isEndOfRoundCounting;
		gameItem.isNewTrickCounting = this.isNewTrickCounting;
		gameItem.isNewRoundCounting = this.isNewRoundCounting;
		gameItem.isNewGameCounting = this.isNewGameCounting;
		gameItem.isAfterEndOfTrickCounting = this.isAfterEndOfTrickCounting;
		gameItem.isAfterEndOfRoundCounting = this.isAfterEndOfRoundCounting;
		gameItem.isAfterEndOfGameCounting = this.isAfterEndOfGameCounting;
		gameItem.isBagsOverflowCounting = this.isBagsOverflowCounting;
		gameItem.isEndMessageCounting = this.isEndMessageCounting;
		gameItem.isTutorial1Counting = this.isTutorial1Counting;
		gameItem.isTutorial2Counting = this.isTutorial2Counting;
		gameItem.isTutorial3Counting = this.isTutorial3Counting;
		gameItem.isTutorial4Counting = this.isTutorial4Counting;
		gameItem.isTutorial5Counting = this.isTutorial5Counting;
		gameItem.isTutorial6Counting = this.isTutorial6Counting;
		gameItem.isTutorial7Counting = this.isTutorial7Counting;
		gameItem.isWaitingForPlayer = this.isWaitingForPlayer;
		gameItem.isHiddenCards = this.isHiddenCards;
		// The rules panel is saved closed, so a resumed game starts without it.
		gameItem.isRulesScoring = false;
		gameItem.isExchangingCardsChecked = this.isExchangingCardsChecked;
		gameItem.isBrokenSpades = this.isBrokenSpades;
		gameItem.isAfterBidding = this.isAfterBidding;
		gameItem.isLoser = this.isLoser;
		gameItem.TOTAL_SCORE = new int[this.teams];
		gameItem.ROUND_SCORE = new int[this.teams];
		gameItem.TOTAL_BAGS = new int[this.teams];
		gameItem.ROUND_BAGS = new int[this.teams];
		gameItem.BAGS_OVERFLOW = new int[this.teams];
		gameItem.CARDS = new byte[this.players * this.maxCardsCount];
		gameItem.ACTIVE_CARDS = new byte[this.players * this.maxCardsCount];
		gameItem.PLAYED_CARDS = new byte[this.players];
		gameItem.CARDS_COUNT = new byte[this.players];
		gameItem.SPADES_COUNT = new byte[this.players];
		gameItem.CLUBS_COUNT = new byte[this.players];
		gameItem.HEARTS_COUNT = new byte[this.players];
		gameItem.DIAMONDS_COUNT = new byte[this.players];
		gameItem.BID = new byte[this.players];
		gameItem.TAKEN = new byte[this.players];
		gameItem.DOUBLE_NIL = new byte[this.players];
		gameItem.EXCHANGING_CARDS = new byte[this.players * 3];
		gameItem.EXCHANGING_CARDS_POSITIONS = new byte[this.players * 3];
		gameItem.EXCHANGED_CARDS = new byte[this.players * 3];
		gameItem.EXCHANGE = new byte[this.teams];

		int i;
		for(i = 0; i < this.teams; ++i) {
			gameItem.TOTAL_SCORE[i] = this.TOTAL_SCORE[i];
			gameItem.ROUND_SCORE[i] = this.ROUND_SCORE[i];
			gameItem.TOTAL_BAGS[i] = this.TOTAL_BAGS[i];
			gameItem.ROUND_BAGS[i] = this.ROUND_BAGS[i];
			gameItem.BAGS_OVERFLOW[i] = this.BAGS_OVERFLOW[i];
		}

		for(i = 0; i < this.players * this.maxCardsCount; ++i) {
			gameItem.CARDS[i] = this.CARDS[i];
			gameItem.ACTIVE_CARDS[i] = this.ACTIVE_CARDS[i];
		}

		for(i = 0; i < this.players; ++i) {
			gameItem.PLAYED_CARDS[i] = this.PLAYED_CARDS[i];
			gameItem.CARDS_COUNT[i] = this.CARDS_COUNT[i];
			gameItem.SPADES_COUNT[i] = this.SPADES_COUNT[i];
			gameItem.CLUBS_COUNT[i] = this.CLUBS_COUNT[i];
			gameItem.HEARTS_COUNT[i] = this.HEARTS_COUNT[i];
			gameItem.DIAMONDS_COUNT[i] = this.DIAMONDS_COUNT[i];
			gameItem.BID[i] = this.BID[i];
			gameItem.TAKEN[i] = this.TAKEN[i];
			gameItem.DOUBLE_NIL[i] = this.DOUBLE_NIL[i];
		}

		for(i = 0; i < this.players * 3; ++i) {
			gameItem.EXCHANGING_CARDS[i] = this.EXCHANGING_CARDS[i];
			gameItem.EXCHANGING_CARDS_POSITIONS[i] = this.EXCHANGING_CARDS_POSITIONS[i];
			gameItem.EXCHANGED_CARDS[i] = this.EXCHANGED_CARDS[i];
		}

		for(i = 0; i < this.teams; ++i) {
			gameItem.EXCHANGE[i] = this.EXCHANGE[i];
		}

		RMSObjects.createRMSConnect(3);
		if(!RMSObjects.rmsConnects[3].isExist()) {
			RMSObjects.rmsConnects[3].create();
		}

		RMSObjects.gameSpades.saveGame(gameItem);
		RMSObjects.rmsConnects[3].save();
		RMSObjects.freeRMSConnect(3);
	}

	/**
	 * Removes the saved game from store slot 3.
	 */
	public void deleteSavedGame()
	{
		RMSObjects.createRMSConnect(3);
		RMSObjects.rmsConnects[3].delete();
		RMSObjects.freeRMSConnect(3);
	}

	/**
	 * Sends the play time in seconds, rounded: pomTime blocks of 1000 s plus time in milliseconds.
	 * One block and 2,499 ms give 1000 + 2 = 1002.
	 */
	public void addTime()
	{
		this.scoring.addTime(1, this.pomTime * 1000 + (this.time + 500) / 1000);
	}

	/**
	 * Creates the scoring record and reads the rank and experience shown in the status bar.
	 */
	public void initScoring()
	{
		this.scoring = new Scoring();
		this.loadScores();
	}

	/**
	 * Refreshes the rank and experience shown in the status bar; evaluateScore calls it after each
	 * round.
	 */
	public void loadScores()
	{
		this.rank = this.scoring.loadRank();
		this.xpTotal = this.scoring.loadXpTotal();
	}

	/**
	 * Whether the scoring store reports a used joker for this game; if so, beforeShow deals the
	 * round again.
	 */
	public boolean loadUsedJoker()
	{
		return this.scoring.loadUsedJoker(1);
	}

	public void initUsedJokers()
	{
		this.scoring.initUsedJokers(1);
	}

	/**
	 * Restarts the loaded game. A saved player turn gets its buttons back, plus the bidding dialog
	 * when the player was bidding. Each saved timer restarts from its beginning through its init
	 * method, which also reopens its dialog.
	 */
	public void initUpdates()
	{
		if(this.isWaitingForPlayer) {
			// A player caught mid-bid gets the question dialog back before the buttons return.
			if((this.startingStep == 3) && (this.mode == 1) && (this.actualPlayer == 0)) {
				this.openBiddingDialog();
				this.setButtons();
				this.setBidText();
				this.initSlidingIn();
			}
			else{
				this.setButtons();
				this.setBidText();
				this.initSlidingIn();
			}
		}
		if(this.isRulesScoring) {
			this.openRulesScoringDialog();
		}
		if(this.isStartDealingCounting) {
			this.initStartDealingCounter();
		}
		if(this.isAfterDealingCounting) {
			this.initAfterDealingCounter();
		}
		if(this.isStartBiddingCounting) {
			this.initStartBiddingCounter();
		}
		if(this.isSelectBidCounting) {
			this.initSelectBidCounter();
		}
		if(this.isAfterBiddingCounting) {
			this.initAfterBiddingCounter();
		}
		if(this.isBeforeExchangeCardsCounting) {
			this.initBeforeExchangeCardsCounter();
		}
		if(this.isExchangeCardsCounting) {
			this.initExchangeCardsCounter();
		}
		if(this.isAfterExchangeCardsCounting) {
			this.initAfterExchangeCardsCounter();
		}
		if(this.isNextPlayerCounting) {
			this.initNextPlayerCounter();
		}
		if(this.isEndOfTrickCounting) {
			this.initEndOfTrickCounter();
		}
		if(this.isEndOfRoundCounting) {
			this.initEndOfRoundCounter();
		}
		if(this.isNewTrickCounting) {
			this.initNewTrickCounter();
		}
		if(this.isNewRoundCounting) {
			this.initNewRoundCounter();
		}
		if(this.isNewGameCounting) {
			this.initNewGameCounter();
		}
		if(this.isAfterEndOfTrickCounting) {
			this.initAfterEndOfTrickCounter();
		}
		if(this.isAfterEndOfRoundCounting) {
			this.initAfterEndOfRoundCounter();
		}
		if(this.isAfterEndOfGameCounting) {
			this.initAfterEndOfGameCounter();
		}
		if(this.isBagsOverflowCounting) {
			this.initBagsOverflowCounter();
		}
		if(this.isEndMessageCounting) {
			this.initEndMessageCounter();
		}
		if(this.isTutorial1Counting) {
			this.initTutorialCounter(1);
		}
		if(this.isTutorial2Counting) {
			this.initTutorialCounter(2);
		}
		if(this.isTutorial3Counting) {
			this.initTutorialCounter(3);
		}
		if(this.isTutorial4Counting) {
			this.initTutorialCounter(4);
		}
		if(this.isTutorial5Counting) {
			this.initTutorialCounter(5);
		}
		if(this.isTutorial6Counting) {
			this.initTutorialCounter(6);
		}
		if(this.isTutorial7Counting) {
			this.initTutorialCounter(7);
		}
		// With no timer, turn or panel pending, checkNextPlayer starts the next-player timer so
		// play continues.
		if(!this.isWaitingForPlayer && !this.isRulesScoring && !this.isStartDealingCounting && !this.isAfterDealingCounting && !this.isStartBiddingCounting && !this.isSelectBidCounting && !this.isAfterBiddingCounting && !this.isBeforeExchangeCardsCounting && !this.isExchangeCardsCounting && !this.isAfterExchangeCardsCounting && !this.isNextPlayerCounting && !this.isEndOfTrickCounting && !this.isEndOfRoundCounting && !this.isNewTrickCounting && !this.isNewRoundCounting && !this.isNewGameCounting && !this.isAfterEndOfTrickCounting && !this.isAfterEndOfRoundCounting && !this.isAfterEndOfGameCounting && !this.isBagsOverflowCounting && !this.isEndMessageCounting && !this.isTutorial1Counting && !this.isTutorial2Counting && !this.isTutorial3Counting && !this.isTutorial4Counting && !this.isTutorial5Counting && !this.isTutorial6Counting && !this.isTutorial7Counting) {
			this.checkNextPlayer();
		}
	}

	/**
	 * Each playSound* helper plays one entry of Sounds.GAME_SOUND_FILES as an effect, so callers
	 * name the event instead of an index.
	 */
	public void playSoundControls()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_CONTROLS]);
	}

	public void playSoundTextIn()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_IN]);
	}

	public void playSoundTextOut()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_OUT]);
	}

	public void playSoundBadMove()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_BAD_MOVE]);
	}

	public void playSoundConfirm()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_CONFIRM]);
	}

	public void playSoundFlipCard()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_FLIP_CARD]);
	}

	public void playSoundMoveCard()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_MOVE_CARD]);
	}

	public void playSoundSelectCard()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_SELECT_CARD]);
	}

	public void playSoundWin()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_WIN]);
	}

	public void playSoundOver()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_OVER]);
	}
}
