/*
 * Runs a four-player Hearts game in which player 0 plays by touch and players 1 to 3 pick their
 * cards by fixed rules. update() runs once per frame and advances every armed countdown. Each
 * countdown, at zero, calls the next game step: dealing, passing, next player, end of trick, new
 * trick, or end of round or game. That step arms another countdown or sets isWaitingForPlayer, so
 * pointerPressed can pick a card and confirm it through useCard. Hands sit in flat arrays indexed
 * player * maxCardsCount + slot, with ACTIVE_CARDS and the suit counts kept in step. beforeShow
 * must run first: it builds the layout and then restores a saved game or starts a new one.
 */
package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemHearts;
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
 * Hearts game screen: playing a card, ordering and passing cards between players,
 * score setup, and loading fonts and graphics.
 */
public class ScreenHearts implements IScreen {

	/**
	 * Marker for "no card", "no player", "no slot" and "no message" in both byte and int fields.
	 * Card numbers run from 0 to 51, so -128 never collides with a real card.
	 */
	private byte INT_NULL = -128;
	
	/**
	 * The two values stored in ACTIVE_CARDS. ACTIVE means the hand slot still holds a card;
	 * INACTIVE means the card was played or passed away, or the slot was left empty after the hand
	 * was packed.
	 */
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;
		
	/**
	 * Game phases held in mode. Most of the class compares mode with the literals 1 to 7, which
	 * match these constants, so renumbering a constant also means changing those literals.
	 */
	private static final byte MODE_DEALING = 0;
	private static final byte MODE_PASSING = 1;
	private static final byte MODE_FIRST_TRICK = 2;
	private static final byte MODE_TRICKS_BEFORE_BREAKING_HEARTS = 3;
	private static final byte MODE_TRICKS_AFTER_BREAKING_HEARTS = 4;
	private static final byte MODE_END_OF_TRICK = 5;
	private static final byte MODE_END_OF_ROUND = 6;
	private static final byte MODE_END_OF_GAME = 7;
		
	/**
	 * Values for no highlighted button, the rules and scoring button (rectBtn[0]) and the confirm
	 * button (rectBtn[1]). selectedButton uses the same numbers.
	 */
	private static final byte BTN_NONE = -1;
	private static final byte BTN_RULES_SCORING = 0;
	private static final byte BTN_CONFIRM = 1;
	
	/**
	 * Colour of the scroller frame and slider in the rules and scoring dialog.
	 */
	private int DARK_PURPLE = 0x7841A5;
	
	MainCanvas mainCanvas;
	
	/**
	 * Four fonts taken from Resources.resGFonts by index. The height of fontPurple becomes
	 * fontHeight, which drives most spacing on this screen.
	 */
	GFont 		fontWhite,fontWhiteBig, fontPurple, fontRed;
	/**
	 * Many offsets come from this height: score bars, dialogs and button text. A few places move
	 * text by one pixel when it equals 9 or 12.
	 */
	private int fontHeight;
	
	/**
	 * Draws the confirm button in one of four looks, built from the four button sprites.
	 */
	Button 		btn;
	
	/**
	 * Card faces are frames of sprCardsSmall and sprCardsMedium chosen by card number, so the
	 * frame order of those sprites must match the 0 to 51 numbering.
	 */
	Sprite 	sprIcons, sprBtn, sprBtnSelected, sprBtnInactive, sprBtnInactiveSelected,
	 				sprCardsMedium, sprCardsSmall,
					sprCardbacksMedium, sprCardbacksSmall,
					sprArrow, sprHearts,
					sprStatusBarWindow;
	
	/**
	 * imgBgNew and imgControlsBarNew are tilings of imgBg and imgControlsBar built in
	 * initGraphics. The other images come straight from Resources.resImgs.
	 */
	Image 	imgProfileSelected, imgRulesScoringBtn, imgRulesScoringBtnSelected,
	 				imgProfile, imgBg, imgBgNew,
	 				imgCardBlueSmall, imgCardBlueMedium, imgCardShadowSmall, imgCardShadowMedium,
	 				imgControlsBar, imgControlsBarNew,
	 				imgStatusBar;

	/**
	 * Rank order inside each suit, lowest first: a card's rank is its index in its suit's array.
	 * Card numbers run 13 per suit (spades 0-12, clubs 13-25, hearts 26-38, diamonds 39-51), and
	 * each suit's first number is placed last, so it outranks the rest. For example, among clubs
	 * card 13 has rank 12 and card 14 has rank 0.
	 */
	public static final byte CARDS_ORDER_SPADES[] = new byte[] { 1,2,3,4,5,6,7,8,9,10,11,12,0};
	public static final byte CARDS_ORDER_CLUBS[] = new byte[] { 14,15,16,17,18,19,20,21,22,23,24,25,13};
	public static final byte CARDS_ORDER_HEARTS[] = new byte[] { 27,28,29,30,31,32,33,34,35,36,37,38,26};
	public static final byte CARDS_ORDER_DIAMONDS[] = new byte[] { 40,41,42,43,44,45,46,47,48,49,50,51,39};
	
	/**
	 * True while beforeShow is building the screen.
	 */
	boolean isLoading;
	
	//mode = current game mode
	// Globals
	// Players
	private int 	mode, actualPlayer, players, leader, firstPlay, round, pomMode, nextScreen,
			quitCounter;  
	/**
	 * buttonsWidth is the fontPurple width of ten zeros (twelve in landscape); it sets the confirm
	 * button's size and on-screen x. buttonsWidthSpace, three spaces wide, is the text margin
	 * inside the button. scrollerWidth is the width of the rules scroller.
	 */
	private int buttonsWidth, buttonsWidthSpace, scrollerWidth;
	/**
	 * Localised texts loaded once in initTexts. setButtonsText swaps buttonText to match the mode.
	 */
	private String newHandText,playerText,pointText,pointsText, 
				   losesText,winsText,loserText,winnerText, 
				   buttonText,exchangeText, newGameText, takesTrickText, confirmText,
				   rulesScoringText; 
	/**
	 * rectScoreInfos holds one score bar per player. rectCards holds one rectangle per hand slot,
	 * indexed like CARDS. rectPlayedCards holds one table position per player.
	 */
	private Rectangle[] rectScoreInfos, rectCards, rectPlayedCards;
	/**
	 * Text box inside the dialog for the round-end message, rebuilt by openEndMessage.
	 */
	private Rectangle rectEndMessage;
	// Cursor
	private int animStep, animX, animWidth, animCounter, time, pomTime,
				cursorPosition, controlsY, centerX, centerY, shadowShiftSmallX, shadowShiftSmallY,
				controlsX2In, controlsX2Out;
	
	/**
	 * Rival label; a rival's name is this text, a space and the player index.
	 */
	private String rivalText;
	/**
	 * CARDS holds card numbers per hand slot, with INT_NULL when empty. PLAYED_CARDS is the card
	 * each player has on the table this trick. PASSING_CARDS and PASSING_CARDS_POSITIONS hold
	 * three chosen cards and their slots per player; entries 0 to 2 are player 0's. PASSED_CARDS
	 * records the three cards player 0 received.
	 */
	private byte CARDS[], PLAYED_CARDS[], PASSING_CARDS[], PASSING_CARDS_POSITIONS[], PASSED_CARDS[], ACTIVE_CARDS[];
	/**
	 * Per-player counts of cards and of each suit. Every play and pass must update them, because
	 * the legality checks and orderCards size their work from them.
	 */
	private byte CARDS_COUNT[], SPADES_COUNT[], CLUBS_COUNT[], HEARTS_COUNT[], DIAMONDS_COUNT[];
	/**
	 * WINNER and LOSER flag players with 1 or INT_NULL. LOWEST_CLUB and SPADES_Q each hold
	 * {player, slot}: LOWEST_CLUB for the lowest club, SPADES_Q for card 11.
	 */
	private byte WINNER[], LOWEST_CLUB[], LOSER[], SPADES_Q[];
	// Scoring
	private int ROUND_SCORE[], TOTAL_SCORE[], BUTTONS_Y[];
	/**
	 * Player experience total and rank from Scoring. They are shown in the status bar and reloaded
	 * after each round is evaluated.
	 */
	private int xpTotal;
	private int rank;
	/**
	 * Height of player 0's score bar, one and a half font lines; the hand and rival layouts are
	 * also derived from it.
	 */
	private int scoreInfoHeight;
	
	/**
	 * Tutorial stage per hint: 0 not shown yet, 1 due or showing, 2 done. Several hints appear
	 * only in round 0. firstTrickCounter, on the same line, is the countdown before the first
	 * trick's lead.
	 */
	private int firstQueenOfSpades, firstHearts, firstOpenTrick, firstTrickCounter,
		firstSelectCard;
	/**
	 * Whether player 0 lost the last evaluated round or game. It picks the win or lose text and
	 * the matching sound.
	 */
	boolean isLoser; 
	/**
	 * Frame countdowns, each paired with an is...Counting flag. While the flag is set, update()
	 * takes one off the counter per frame; at zero it clears the flag and runs the step the
	 * countdown guards. Counter values are not saved, so initUpdates restarts them from full
	 * length after a load.
	 */
	private int passingCounter;
	private int startDealingCounter;
	private int afterDealingCounter;
	private int afterPassingCounter;
	private int nextPlayerCounter;
	/**
	 * Points in the last trick, shown in the trick dialog.
	 */
	private int trickPoints;
	/**
	 * Index of the player who took the last trick; endOfTrick makes them the leader.
	 */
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
	
	// Cards
	private int dialogCenterY, endMessage, maxCardsCount, startingStep, statusBarHeight, trick;
	/**
	 * System time of the previous updateTime call.
	 */
	private long lastTime;
	
	/**
	 * The shadow offsets are 1/32 of the shadow images, at least 1 pixel. rectBtnInX and
	 * rectBtnOutX are the confirm button's on-screen and off-screen x. rectRulesScoringBtnInX is
	 * the rules button's on-screen x.
	 */
	private int shadowShiftMediumX, shadowShiftMediumY, rectBtnInX, rectBtnOutX, rectRulesScoringBtnInX;
	/**
	 * Card player 0 picked for the current trick and its slot, both INT_NULL when none. The
	 * confirm button stays inactive while selectedCard is INT_NULL.
	 */
	private int selectedCardPosition, selectedCard;
	/**
	 * Highlighted button index, -1 when none.
	 */
	private int selectedButton;
	/**
	 * isPressed blocks further presses until release. isPressedProfile marks a press that began on
	 * the profile button. isRulesScoring is true while the rules dialog is open. isPainting stops
	 * update from requesting a repaint during paint.
	 */
	boolean isPressed, isPressedProfile, isRulesScoring, isPainting;
	/**
	 * rectControls is the menu icon that slides in from the right. rectProfileBtn sits at the top
	 * right.
	 */
	private Rectangle rectControls, rectPreparedText, rectPreparedTextRulesScoring, 
					  rectProfileBtn;
	/**
	 * [0] is the rules and scoring button and [1] the confirm button; the slide methods change
	 * only their x.
	 */
	private Rectangle[] rectBtn;
	/**
	 * Word-wrapped texts for the tutorial dialog, the rules page and the round-end message.
	 */
	private PreparedText preparedText, preparedTextRulesScoring, preparedTextEndMessage;
	/**
	 * Per-frame scroll speed of the rules text in pixels, positive when scrolling down. Drags set
	 * it and updateText lets it decay.
	 */
	private int textShift;

	/**
	 * One flag per tutorial hint. Each is armed by initTutorialCounter and leads to the next step
	 * when its 300-frame counter runs out.
	 */
	boolean isTutorial1Counting, isTutorial2Counting, isTutorial3Counting, isTutorial4Counting, 
			isTutorial5Counting, isTutorial6Counting, isTutorial7Counting, isTutorial8Counting, 
			isTutorial9Counting;

	/**
	 * Flags arming the countdowns. update checks them in a fixed order, so two countdowns armed in
	 * the same frame run in that order.
	 */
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
	// Passing
	boolean isStartPassingCounting;
	boolean isEndMessageCounting;
	
	/**
	 * Set when a heart is played, or when a player holding only hearts must lead or play. It moves
	 * mode to 4, which lifts the rule against leading hearts.
	 */
	boolean isBrokenHearts;
	/**
	 * True when all three of player 0's passing picks are filled; it enables the exchange button.
	 */
	boolean isPassingCardsChecked;
	/**
	 * True while the game waits for player 0. Taps then act on cards and buttons; otherwise they
	 * shorten the running delay.
	 */
	boolean isWaitingForPlayer;
	
	/**
	 * Frames left on the tutorial dialog.
	 */
	private int tutorialCounter;
	private String tutorialText1, tutorialText2, tutorialText3, tutorialText4, tutorialText5,
				   tutorialText6, tutorialText7, tutorialText8, tutorialText9;
		
	/**
	 * Round-end messages; the last WIN_TEXTS entry is kept for taking all 26 points.
	 */
	String [] LOSE_TEXTS, WIN_TEXTS;
	/**
	 * Direction of the passing arrow's bounce, +1 or -1.
	 */
	private int arrowDirection;
	/**
	 * Arrow offset, bouncing between -2*step and 2*step; paintArrow draws a third of it.
	 */
	private int arrowShift;
	/**
	 * Per-frame step for the arrow and the name-reveal animation, 1/24 of the screen width.
	 */
	private int step;
	/**
	 * Per-frame speed of the menu icon slide, 1/40 of the screen width.
	 */
	private int speed;
	/**
	 * Frame of the card-back sprite used for the rivals' hands.
	 */
	private int season;

	/**
	 * Slide states. The all-in slide brings the menu icon in when the screen opens; the all-out
	 * slide takes everything out before switching screens. The in and out slides move the two
	 * buttons. While any slide runs, update advances no countdowns.
	 */
	boolean isSlidingAllIn, isSlidingAllOut, isSlidingIn, isSlidingOut;
	/**
	 * Records play time and round results for game 0, tracks jokers and supplies rank and
	 * experience.
	 */
	Scoring scoring;
	/**
	 * dialog shows tutorial hints, trick results and round and game messages. rulesScoringDialog
	 * shows the scrollable rules text.
	 */
	Dialog dialog;
	Dialog rulesScoringDialog;
	/**
	 * Draws rank and experience at the top of the screen.
	 */
	StatusBar statusBar;

	/**
	 * Stores only the canvas and the speeds that depend on screen size. Images, fonts, layout and
	 * game state are built in beforeShow, which update and paint need to have run first. Starting
	 * in the all-in slide makes the menu icon slide in before play begins.
	 */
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

	/**
	 * Called once per frame. Dialog open and close animations advance every frame, and the rules
	 * text scrolls only once its dialog is fully open. Any slide in progress takes the whole
	 * frame, so countdowns, and the game with them, stand still until the buttons or icon settle.
	 * Otherwise every armed countdown advances, several possibly in one frame, in the order
	 * written. The arrow, the name animation, the play clock and the particles update every frame
	 * regardless.
	 */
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
	
	/**
	 * Moves the passing arrow by step per frame, only in passing mode, reversing at ±2*step. With
	 * step 10 the offset goes 0, 10, 20, holds one frame while the direction flips, then goes 10,
	 * 0, -10, -20 and back.
	 */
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
	
	/**
	 * Restarts the clip animation that reveals the active player's name in the score bars.
	 * nextPlayer and startPassing call it, so each new turn starts the reveal afresh.
	 */
	public void initAnimation() {
		animStep = 0;
		animX = 0;
		animWidth = MainCanvas.WIDTH>>1;
		animCounter = 0;
	}
	
	/**
	 * Phase 0 moves the clip's left edge right by step each frame until it reaches a quarter of
	 * the screen; it returns before animCounter, so those frames are not counted. Phase 1 resets
	 * the left edge and widens the clip from zero to a quarter of the screen; phase 2 holds.
	 * Frames in phases 1 and 2 are counted, and the 30th restarts the cycle. With a width of 240
	 * and step 10, phase 0 lasts seven frames.
	 */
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

	
	/**
	 * Adds textShift to the rules text offset and lets it decay by a third each frame, using
	 * integer division. Scrolling down is clamped to the text height minus the box height, never
	 * below 0. Once the shift is smaller than 4 it stops. From 30 the steps are 30, 20, 14, 10, 7,
	 * 5 and 4, moving the text 90 pixels in total.
	 */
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
		// A negative offset from scrolling up past the top is reset to 0 and the motion stops.
		if (preparedTextRulesScoring.getTextOffsetY() < 0) {
			textShift = 0;
			preparedTextRulesScoring.setTextOffsetY(0);
		}
	}
	
	/**
	 * Draws back to front: background, status bar, controls, cards, score bars, arrow, heart,
	 * buttons, profile button and particles, then the two dialogs on top. isPainting stays set for
	 * the whole call, so update makes no repaint requests meanwhile.
	 */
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

	
	/**
	 * The background was tiled once into imgBgNew. The controls bar is centred on the bottom edge,
	 * so only its upper half is on screen.
	 */
	public void paintBg(Graphics g) {
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(imgBgNew, 0, 0, 0);
		g.drawImage(imgControlsBarNew, 0, MainCanvas.HEIGHT, Graphics.VCENTER | Graphics.LEFT);
	}

	/**
	 * The menu icon is frame 4 of sprIcons, drawn at rectControls, whose x slides in and out.
	 */
	public void paintControlsBar(Graphics g) {
		sprIcons.setFrame(4);
		sprIcons.setPosition(rectControls.x, rectControls.y);
		sprIcons.paint(g);
	}

	public void paintCards(Graphics g) {
		// Nothing is drawn until startingStep becomes 1 at the end of the dealing delay.
		if (startingStep > 0) {
			int i;
			//shadows
			for(i = players-1; i >= 0; i--) {	
				// All shadows of table cards are drawn before any card, so no shadow falls over a
				// neighbouring card. INT_NULL places are empty.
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
			// Player 0's hand is face up in slots 0 to maxCardsCount-1. Later slots are drawn over
			// earlier ones, which is why the touch handlers scan from the end.
			for(i = 0; i < maxCardsCount; i++) {
				if(ACTIVE_CARDS[i] ==  ACTIVE) {
					isSelected = false;
					isHighlighted = false;
					switch(mode) {
					case MODE_PASSING:
						// While cards are being chosen, the raised cards are the slots in
						// PASSING_CARDS_POSITIONS. During tutorial 3 the hands have been
						// re-sorted, so the received cards are found by card number from
						// PASSED_CARDS instead.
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
						// In play modes only the card picked for the trick is raised, and only
						// while waiting for player 0.
						if (isWaitingForPlayer && (selectedCard != INT_NULL && selectedCard == CARDS[i])) {
							isSelected = true;
							isHighlighted = true;
						} 
						break;
					}
					sprCardsSmall.setFrame(CARDS[i]);
					// A selected card is raised by a quarter of its height, together with its
					// shadow, and gets the blue overlay.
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
			// Rivals' active slots are drawn as card backs, so their hand sizes show without
			// revealing the cards.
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
	
	/**
	 * Player 0's bar is a white rounded box with a purple part starting a quarter of the width in.
	 * Two fills, one square-cornered and one rounded, give the purple part a square left end and a
	 * rounded right end. The name goes in the first quarter and "round  (total)" in the purple
	 * part, for example "5  (23)". With a 12-pixel font all text moves down one pixel.
	 */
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
		// During player 0's turn in passing or trick modes, the clip set just above limits the
		// name to the animated window. The clip is reset to the full screen before the score is
		// drawn.
		fontPurple.drawString(g, playerText.toCharArray(), x, rectScoreInfos[0].getCenterY()-(fontHeight>>1) + shiftY, 80);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		//nie je animovane
		//score
		fontWhite.drawString(g, new StringBuilder().append(ROUND_SCORE[0]).append("  (").append(TOTAL_SCORE[0]).append(")").toString().toCharArray(), rectScoreInfos[0].getCenterX() + (nameWidth>>1), rectScoreInfos[0].getCenterY()-(fontHeight>>1) + shiftY, 80);
		
		
		
		// Each rival bar is white with an orange lower half, made by the same two-fill trick so it
		// is square at the top and rounded at the bottom. The name goes in the upper quarter and
		// "round  (total)" in the lower quarter. A rival's name animates only in trick modes, not
		// while passing.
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
			// With fonts other than 12 pixels high, the rival score line moves up one pixel.
			if (fontHeight != 12) {
				y--;
			}
			fontWhite.drawString(g, new StringBuilder().append(ROUND_SCORE[i]).append("  (").append(TOTAL_SCORE[i]).append(")").toString().toCharArray(), rectScoreInfos[i].getCenterX(), y, 80);

		}
	}

    // Finds the space at which the button text is wrapped into two lines.
    public int getIndex(String s) {

        // Tries only the last space and up to three earlier ones, so the first line fits the
        // button's text area as measured with fontWhite. s must contain a space, or lastIndexOf
        // returns -1 and substring fails; paintButtons calls this only in that case. For "Pass
        // three cards" the split is after "three" if "Pass three" fits, otherwise after "Pass".
        int width = buttonsWidth - buttonsWidthSpace;
        int index = s.lastIndexOf(' ');
        String pomS = s.substring(0, index);
        if (fontWhite.stringWidth(pomS.toCharArray()) > (width) && pomS.lastIndexOf(' ') >= 0) {
            index = pomS.lastIndexOf(' ');
            pomS = pomS.substring(0, index);
            if (fontWhite.stringWidth(pomS.toCharArray()) > (width) && pomS.lastIndexOf(' ') >= 0) {

                index = pomS.lastIndexOf(' ');
                pomS = pomS.substring(0, index);
                if (fontWhite.stringWidth(pomS.toCharArray()) > (width) && pomS.lastIndexOf(' ') >= 0) {
                    index = pomS.lastIndexOf(' ');
                }
            }
        }
        return index;
    }

    /**
     * Drawn selected when selectedButton is 0 and either the game is not waiting for player 0 or a
     * non-profile press is held.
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

    public void paintButtons(Graphics g) {
        // Buttons are drawn only after dealing (startingStep above 1) and while at least one of
        // them is at or left of the right screen edge.
        if ((rectBtn[0].x <= MainCanvas.WIDTH || rectBtn[1].x <= MainCanvas.WIDTH) && startingStep > 1) {
            paintRulesScoringButton(g);
            int buttonsCount = 2;
            int type = 0;
            String s1 = "";
            String s2 = "";
            int width = 0;
            boolean isWide = false;
            // A label wider than the text area either widens the button, when it has no space, or
            // is split into two lines at getIndex (type 1). A split label still widens the button
            // if one of its lines does not fit. The widened size is that line's width plus three
            // quarters of the margin.
            if (fontRed.stringWidth(buttonText.toCharArray()) > buttonsWidth - buttonsWidthSpace) {
                if (buttonText.indexOf(" ") < 0) {
                    int pomWidth = fontRed.stringWidth(buttonText.toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
                    if (pomWidth > width) {
                        width = pomWidth;
                        isWide = true;
                    }
                } else {
                    int index = getIndex(buttonText);
                    s1 = buttonText.substring(0, index);
                    s2 = buttonText.substring(index + 1, buttonText.length());
                    int pomWidth;
                    if (fontRed.stringWidth(s1.toCharArray()) > buttonsWidth - buttonsWidthSpace) {
                        pomWidth = fontRed.stringWidth(s1.toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
                        if (pomWidth > width) {
                            width = pomWidth;
                            isWide = true;
                        }
                    }
                    if (fontRed.stringWidth(s2.toCharArray()) > buttonsWidth - buttonsWidthSpace) {
                        pomWidth = fontRed.stringWidth(s2.toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
                        if (pomWidth > width) {
                            width = pomWidth;
                            isWide = true;
                        }
                    }
                    type = 1;
                }
            }
            // Only index 1, the confirm button, is drawn here; the rules button was drawn above.
            for (int i = 1; i < buttonsCount; i++) {
                int x = rectBtn[i].x;
                // A widened button is moved left by its extra width, so its right edge stays put.
                if (isWide) {
                    x -= width - buttonsWidth;
                }
                boolean active = true;
                // While waiting for player 0, confirm looks inactive in passing mode until three
                // cards are picked, and in trick modes until a card is picked. In the other modes
                // it is always active.
                if (isWaitingForPlayer) {
                    if (i == 1) {
                        switch (mode) {
                            case 1:
                                if (!isPassingCardsChecked) {
                                    active = false;
                                }
                                break;
                            case 2:
                            case 3:
                            case 4:
                                if (selectedCard == INT_NULL) {
                                    active = false;
                                }
                                break;
                        }
                    }
                }
                boolean isSelected = false;
                if (i == this.selectedButton && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
                    isSelected = true;
                }
                // Button.paint gets 1 or 3 when selected and 0 or 2 otherwise; the higher value of
                // each pair is used for an inactive button.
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
                // Text is centred half a buttonsWidth left of the right edge. The two lines of a
                // split label sit a quarter of the height above and below the centre.
                x = rectBtn[i].getRight() - (buttonsWidth >> 1);
                switch (type) {
                    case 1:
                        int y1 = rectBtn[i].getCenterY() - (rectBtn[i].height >> 2) - (fontHeight >> 1) + 1;
                        int y2 = rectBtn[i].getCenterY() + (rectBtn[i].height >> 2) - (fontHeight >> 1) - 1;
                        // Small fonts on short buttons spread the two lines one more pixel apart
                        // each.
                        if (fontHeight == 9 && sprBtn.getHeight() < 18) {
                            y1--;
                            y2++;
                        }
                        fontRed.drawString(g, (s1 + " ").toCharArray(), x, y1, 24);
                        fontRed.drawString(g, (s2 + " ").toCharArray(), x, y2, 24);
                        break;
                    default:
                        fontRed.drawString(g, (buttonText + " ").toCharArray(), x, rectBtn[i].getCenterY() - (fontHeight >> 1), 24);
                }
            }
        }
    }

    /**
     * Drawn pressed only while a press that began on it is held.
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

    public void paintArrow(Graphics g) {
        // Drawn only while waiting for player 0 with startingStep 2. Types 0, 1 and 2 match the
        // passLeft, passRight and passOposite choice in executePassing.
        if (isWaitingForPlayer && startingStep == 2) {
            // The passing direction changes every round; every fourth round has no passing.
            switch (round % 4) {
                case 0:
                    paintArrow(g, 0);
                    break;
                case 1:
                    paintArrow(g, 1);
                    break;
                case 2:
                    paintArrow(g, 2);
                    break;
            }
        }
    }

    /**
     * Type 0 is drawn unrotated and bounces sideways. Type 1 is rotated 180 degrees. Type 2 is
     * mirrored and rotated 270 degrees and bounces vertically; it is centred using the sprite
     * height, which becomes its width after that rotation. The bounce is a third of arrowShift, so
     * ±20 becomes ±6.
     */
    public void paintArrow(Graphics g, int type) {
        int x = centerX - (sprArrow.getWidth() >> 1);
        if (type == 2) {
            x = centerX - (sprArrow.getHeight() >> 1);
        }
        int y = centerY;
        int pomShift = arrowShift / 3;
        sprArrow.setFrame(0);
        switch (type) {
            case 0:
                sprArrow.setTransform(Sprite.TRANS_NONE);

                x += pomShift;
                break;
            case 1:
                sprArrow.setTransform(Sprite.TRANS_ROT180);
                x += pomShift;
                break;
            case 2:
                sprArrow.setTransform(Sprite.TRANS_MIRROR_ROT270);

                y -= pomShift;
                break;
        }
        sprArrow.setPosition(x, y);
        sprArrow.paint(g);
    }

    /**
     * The heart icon at the top left shows from the first trick to the end of the round, using
     * frame 1 once hearts are broken.
     */
    public void paintHeart(Graphics g) {
        switch (mode) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                int x = sprHearts.getWidth() >> 2;
                int y = statusBarHeight + (sprHearts.getHeight() >> 2);
                if (!isBrokenHearts) {
                    sprHearts.setFrame(0);
                } else {
                    sprHearts.setFrame(1);
                }
                sprHearts.setPosition(x, y);
                sprHearts.paint(g);
                break;
        }
    }

    /**
     * Draws the dialog frame, then text chosen by mode. While passing or playing it shows the
     * tutorial text. After a trick it shows either the "takes the trick" and points lines or the
     * round-end message. At game end it shows the winner and loser lines. In Spanish the first
     * line gains a leading inverted exclamation mark.
     */
    public void paintDialog(Graphics g) {
        if (this.dialog != null && this.dialog.isActive) {
            this.dialog.paint(g);

            switch (mode) {
                case 1:
                    preparedText.drawText(g, rectPreparedText, 80);
                    break;
                case 2:
                case 3:
                case 4:
                    preparedText.drawText(g, rectPreparedText, 80);
                    break;
                case 5:
                case 6:
                    if (!isTutorial8Counting && !isTutorial9Counting) {
                        // endMessage stays INT_NULL until endOfRound picks one, so trick dialogs
                        // show the trick text and the round-end dialog shows its message.
                        if (endMessage == INT_NULL && !isEndMessageCounting) {
                            fontWhite.drawString(g, ((Resources.langCode == "es" ? "¡" : "") + winnerText + " " + takesTrickText).toCharArray(),
                                    dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                            // The singular text is used only for exactly 1 point; 0 points also
                            // uses the plural.
                            fontWhite.drawString(g, (winnerText + " +" + trickPoints + " " + (trickPoints == 1 ? pointText : pointsText)).toCharArray(),
                                    dialog.getCenterX(), dialog.getCenterY(), 80);
                        } else {
                            preparedTextEndMessage.drawText(g, rectEndMessage, 80);
                        }
                    } else {
                        preparedText.drawText(g, rectPreparedText, 80);
                    }
                    break;
                case 7:
                    fontWhite.drawString(g, ((Resources.langCode == "es" ? "¡" : "") + winnerText + " " + winsText).toCharArray(),
                            dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                    fontWhite.drawString(g, (loserText + " " + losesText).toCharArray(),
                            dialog.getCenterX(), dialog.getCenterY(), 80);
                    break;
            }
        }
    }

    /**
     * The rules button is redrawn before the dialog so it stays visible; while the dialog is open
     * it is the only control that responds, and it closes the dialog. The scroller appears only
     * when the text is taller than its box.
     */
    public void paintRulesScoringDialog(Graphics g) {
        if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
            g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
            boolean isSelected = false;
            if (selectedButton == 0 && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
                isSelected = true;
            }
            if (isSelected) {
                g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
            }
            rulesScoringDialog.paint(g);
            preparedTextRulesScoring.drawText(g, rectPreparedTextRulesScoring, Graphics.TOP | Graphics.LEFT);
            if (preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height > 0) {
                paintScroller(g, rectPreparedTextRulesScoring.getRight() + (scrollerWidth >> 1), rectPreparedTextRulesScoring.y);
            }
        }
    }

    /**
     * The frame is lineWidth pixels thick (1/240 of the screen width, at least 1) and drawn as
     * nested rectangles; the slider is half the track. The slider's offset is the text offset
     * scaled to the free track. With a track of 200 and lineWidth 1 the slider is 99 high and
     * travels 99 pixels, so an offset of 50 out of a maximum of 100 puts it 49 pixels down.
     */
    private void paintScroller(Graphics g, int x, int y) {
        int lineWidth = MainCanvas.WIDTH * 1 / 240;
        if (lineWidth < 1) {
            lineWidth = 1;
        }
        // Moves x right by half of (screen width minus the text box's left and the passed x), less
        // half a line.
        int scrollerX = ((MainCanvas.WIDTH - ((rectPreparedTextRulesScoring.x + x)) >> 1) - (lineWidth >> 1));
        x += scrollerX;
        y += lineWidth;
        int width = scrollerWidth;
        int height = rectPreparedTextRulesScoring.height - (lineWidth << 1);

        g.setColor(DARK_PURPLE);
        int sliderHeight = (height >> 1) - lineWidth;

        for (int lineIndex = 0; lineIndex < lineWidth; lineIndex++) {
            g.drawRect(x + lineIndex, y + lineIndex, width - (lineIndex << 1) - 1, height - (lineIndex << 1) - 1);
        }
        int maxOffset = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
        if (maxOffset > 0) {
            int textOffset = preparedTextRulesScoring.getTextOffsetY();
            if (textOffset < 0) {
                textOffset = 0;
            }
            int scrollOffset = (height - sliderHeight - (lineWidth << 1)) * textOffset / (maxOffset);
            g.fillRect(x, (y + lineWidth) + scrollOffset, width, sliderHeight);
        }
    }

    /**
     * Clears the pick for the trick and the passing-ready flag. It runs after every card player 0
     * plays and when a picked card is tapped again.
     */
    public void initSelectedCard() {
        selectedCard = INT_NULL;
        selectedCardPosition = INT_NULL;
        isPassingCardsChecked = false;
    }

    /**
     * Player 0 is named with playerText; a rival is named with rivalText followed by its index.
     */
    public String getWinnerOfTrickText() {
        String winnerText = null;
        switch (trickWinner) {
            case 0:
                winnerText = playerText;
                break;
            default:
                winnerText = rivalText + " " + trickWinner;
        }
        return winnerText;
    }

    /**
     * Joins the names of every player flagged in WINNER with ", ", so tied winners are all listed.
     * For WINNER {1, INT_NULL, 1, INT_NULL} it gives the player's name, then rival 2.
     */
    public String getWinnerText() {
        String winnerText = "";
        int count = 0;
        for (int i = 0; i < WINNER.length; i++) {
            if (WINNER[i] != INT_NULL) {
                String pomText = null;
                switch (i) {
                    case 0:
                        pomText = playerText;
                        break;
                    default:
                        pomText = rivalText + " " + i;
                }
                count++;
                if (count > 1) {
                    winnerText += ", ";
                }
                winnerText += pomText;
            }
        }
        return winnerText;
    }

    /**
     * Same as getWinnerText, for the LOSER flags.
     */
    public String getLoserText() {
        String loserText = "";
        int count = 0;
        for (int i = 0; i < LOSER.length; i++) {
            if (LOSER[i] != INT_NULL) {
                String pomText = null;
                switch (i) {
                    case 0:
                        pomText = playerText;
                        break;
                    default:
                        pomText = rivalText + " " + i;
                }
                count++;
                if (count > 1) {
                    loserText += ", ";
                }
                loserText += pomText;
            }
        }
        return loserText;
    }

    @Override
    public void keyPressed(int keyCode) {
    }

    /**
     * Saves the game, then makes a new menu screen the last active screen.
     */
    public void pause() {
        saveGame();
        mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 9, 0, 0));
    }

    /**
     * Handles a tap while the game is not waiting for player 0. Each running delay that shows a
     * dialog closes it and cuts its countdown to 5 frames. The new-trick delay is cut only when
     * player 0 leads. The end message ignores taps while its counter is still 95 or more.
     */
    public void speedUp() {
        if (isAfterPassingCounting) {
            closeDialog();
            if (afterPassingCounter > 5) {
                afterPassingCounter = 5;
            }
        }
        if (isNewTrickCounting) {
            closeDialog();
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
        if (isAfterEndOfGameCounting) {
            closeDialog();
            if (afterEndOfGameCounter > 5) {
                afterEndOfGameCounter = 5;
            }
        }
        if (isEndMessageCounting && endMessageCounter < 95 ) {
            closeDialog();
            if (endMessageCounter > 5) {
                endMessageCounter = 5;
            }
        }
        if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting ||
            isTutorial5Counting || isTutorial6Counting || isTutorial7Counting || isTutorial8Counting || isTutorial9Counting) {
            closeDialog();
            if (tutorialCounter > 5) {
                tutorialCounter = 5;
            }
        }
    }

    /**
     * This key code plays the controls sound and starts leaving for the menu.
     */
    @Override
    public void keyReleased(int keyCode) {

        if (keyCode == -7) {
            playSoundControls();
            switchScreen(0);
        }
    }

    /**
     * Handles one press at a time until release, and none during the exit slide. The menu icon
     * starts leaving at once. The profile button only marks the press; the screen changes on
     * release. While the rules dialog is open, only its button responds, closing it. Otherwise,
     * unless the buttons are sliding out, taps while waiting go to the rules button or the current
     * mode's handler, and other taps shorten the running delay.
     */
    @Override
    public void pointerPressed(int x, int y) {
        if (!isPressed && !isSlidingAllOut) {
            if (rectControls.contains(x, y)) {
                isPressed = true;
                playSoundControls();
                switchScreen(0);
            } else if (rectProfileBtn.contains(x, y)) {
                playSoundConfirm();
                isPressed = true;
                isPressedProfile = true;
            } else if (isRulesScoring) {
                if (rectBtn[0].contains(x, y)) {
                    playSoundConfirm();
                    rulesScoring();
                }
            } else if (!isSlidingOut) {
                if (isWaitingForPlayer) {
                    if (rectBtn[0].contains(x, y)) {
                        playSoundConfirm();
                        selectedButton = 0;
                        rulesScoring();
                    } else {
                        switch (mode) {
                            case 1:
                                pointerPressedModePassing(x, y);
                                break;
                            case 2:
                                pointerPressedModeFirstTrick(x, y);
                                break;
                            case 3:
                                pointerPressedModeTricksBeforeBH(x, y);
                                break;
                            case 4:
                                pointerPressedModeTricksAfterBH(x, y);
                                break;
                            case 6:
                                pointerPressedModeEndOfRound(x, y);
                                break;
                            case 7:
                                pointerPressedModeEndOfGame(x, y);
                                break;
                        }
                    }
                } else {
                    speedUp();
                }
            }
        }
    }

    public void pointerPressedModePassing(int x, int y) {

        // Slots are scanned from the last, so the topmost of overlapping cards gets the tap.
        // Tapping a picked card removes it from the picks. An unpicked card goes into the first
        // free of player 0's three picks; with all three full, only the bad-move sound plays.
        for (int i = maxCardsCount - 1; i >= 0; i--) {
            if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
                boolean exists = false;
                for (int j = 0; j < 3; j++) {
                    if (PASSING_CARDS_POSITIONS[j] == i) {
                        playSoundSelectCard();
                        exists = true;
                        PASSING_CARDS[j] = INT_NULL;
                        PASSING_CARDS_POSITIONS[j] = INT_NULL;
                        break;
                    }
                }
                if (!exists) {
                    int freeCount = 0;
                    for (int j = 0; j < 3; j++) {
                        if (PASSING_CARDS[j] == INT_NULL) {
                            playSoundSelectCard();
                            PASSING_CARDS[j] = CARDS[i];
                            PASSING_CARDS_POSITIONS[j] = (byte) i;
                            freeCount++;
                            break;
                        }
                    }
                    if (freeCount == 0) {
                        playSoundBadMove();
                    }
                }
                // Recomputed after every change, so the exchange button turns active only once
                // three cards are picked.
                isPassingCardsChecked = checkPassingCards();
                break;
            }
        }
        // Exchange works only with three picks. It hides the buttons, closes the hint and starts
        // the passing delay.
        if (rectBtn[1].contains(x, y)) {
            if (isPassingCardsChecked) {
                playSoundConfirm();
                selectedButton = 1;
                beforeExecutePassing();
                playSoundMoveCard();
            } else {
                playSoundBadMove();
            }
        }
    }

	/**
	 * Uses imgStatusBar, the status bar window sprite and the fonts, so it runs after initGraphics
	 * and initFonts.
	 */
	public void initStatusBar()
	{
		statusBar = new StatusBar(0, imgStatusBar, sprStatusBarWindow, fontWhiteBig, fontWhite, fontPurple);
	}

	public void initTexts()
	{
		// All texts are fetched by key from the first text resource. The fifth tutorial hint
		// reuses the second hint's text.
		playerText = Resources.resTexts[0].getHashedString(70);
		rivalText = Resources.resTexts[0].getHashedString(71);
		confirmText = Resources.resTexts[0].getHashedString(72);
		exchangeText = Resources.resTexts[0].getHashedString(81);
		newHandText = Resources.resTexts[0].getHashedString(73);
		newGameText = Resources.resTexts[0].getHashedString(74);
		takesTrickText = Resources.resTexts[0].getHashedString(75);
		pointText = Resources.resTexts[0].getHashedString(76);
		pointsText = Resources.resTexts[0].getHashedString(77);
		losesText = Resources.resTexts[0].getHashedString(78);
		winsText = Resources.resTexts[0].getHashedString(79);

		tutorialText1 = Resources.resTexts[0].getHashedString(220);
		tutorialText2 = Resources.resTexts[0].getHashedString(222);
		tutorialText3 = Resources.resTexts[0].getHashedString(223);
		tutorialText4 = Resources.resTexts[0].getHashedString(224);
		tutorialText5 = tutorialText2;
		tutorialText6 = Resources.resTexts[0].getHashedString(226);
		tutorialText7 = Resources.resTexts[0].getHashedString(227);
		tutorialText8 = Resources.resTexts[0].getHashedString(228);
		tutorialText9 = Resources.resTexts[0].getHashedString(229);

		// The rules page is two resource texts joined by a blank line.
		rulesScoringText = Resources.resTexts[0].getHashedString(180) + "\n\n" + Resources.resTexts[0].getHashedString(181);

		// Eleven win messages, followed by the message for taking all 26 points.
		String[] W_TEXTS = { Resources.resTexts[0].getHashedString(300), Resources.resTexts[0].getHashedString(301),
			Resources.resTexts[0].getHashedString(302), Resources.resTexts[0].getHashedString(303),
			Resources.resTexts[0].getHashedString(304), Resources.resTexts[0].getHashedString(305),
			Resources.resTexts[0].getHashedString(306), Resources.resTexts[0].getHashedString(307),
			Resources.resTexts[0].getHashedString(308), Resources.resTexts[0].getHashedString(309),
			Resources.resTexts[0].getHashedString(310), Resources.resTexts[0].getHashedString(138) };

		WIN_TEXTS = new String[W_TEXTS.length];
		for (int i = 0; i < W_TEXTS.length; i++)
		{
			WIN_TEXTS[i] = W_TEXTS[i];
		}

		String[] L_TEXTS = { Resources.resTexts[0].getHashedString(311), Resources.resTexts[0].getHashedString(312),
			Resources.resTexts[0].getHashedString(313) };

		LOSE_TEXTS = new String[L_TEXTS.length];
		for (int i = 0; i < L_TEXTS.length; i++)
		{
			LOSE_TEXTS[i] = L_TEXTS[i];
		}
	}

	/**
	 * Starts a fresh clock interval. It runs when the game opens and when the rules dialog closes,
	 * so time spent reading the rules is not added.
	 */
	public void initTime()
	{
		time = 0;
		pomTime = 0;
		lastTime = System.currentTimeMillis();
	}

	/**
	 * Adds the elapsed milliseconds to time. Above 1,000,000 ms it carries 1000 seconds into
	 * pomTime, and addTime turns both into whole seconds.
	 */
	public void updateTime()
	{
		long cTime = System.currentTimeMillis();
		time += cTime - lastTime;
		if (time > 1000000)
		{
			pomTime++;
			time -= 1000000;
		}
		lastTime = cTime;
	}

	/**
	 * Saves and leaves for the menu before an interruption, then pauses all sounds.
	 */
	@Override
	public void beforeInteruption()
	{
		pause();
		MainCanvas.soundManager.pauseAll();
	}

	/**
	 * Restarts the game music by stopping and playing it again, unless the canvas still reports an
	 * interruption.
	 */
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
	 * Order matters. initGraphics supplies images that initFonts (status bar height), initControls
	 * and the layout use. The layout in initOther needs players and maxCardsCount, which come from
	 * initAll for a new game or from loadSavedGame. A loaded game has its countdowns re-armed by
	 * initUpdates and is replaced by a fresh deal when scoring reports a used joker. isLoading is
	 * set for the whole build.
	 */
	@Override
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

		if (!loadSavedGame())
		{
			initTutorial();
			initAll();
			initOther();
			newRound();
		}
		else
		{
			initOther();
			initUpdates();
			if (loadUsedJoker())
			{
				redealCards();
			}
		}

		if (!mainCanvas.isInterrupted())
		{
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
		isLoading = false;
	}

	/**
	 * Stops all sound when the screen is hidden.
	 */
	@Override
	public void afterHide()
	{
		MainCanvas.soundManager.Stop();
	}

	/**
	 * Deals a new hand in the same round, keeping the round number and total scores. It resets
	 * play state, countdowns, round points, dialogs and the rules dialog, restarts the menu-icon
	 * slide-in and begins again from the first dealing delay.
	 */
	public void redealCards()
	{
		mode = 0;
		initDialog();
		initScores();
		initParams();
		initRoundPoints();
		initSelectedCard();
		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isWaitingForPlayer = false;
		isRulesScoring = false;
		isPassingCardsChecked = false;
		isBrokenHearts = false;
		isLoser = false;
		endMessage = INT_NULL;
		actualPlayer = 0;
		startingStep = 0;
		trick = 0;
		closeRulesScoringDialog();
		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	/**
	 * Shadows are offset by 1/32 of their image size, at least one pixel. A 40-pixel shadow gets 1
	 * and a 96-pixel one gets 3.
	 */
	public void initShadowShift()
	{
		shadowShiftSmallX = imgCardShadowSmall.getWidth() >> 5;
		shadowShiftSmallY = imgCardShadowSmall.getHeight() >> 5;
		shadowShiftMediumX = imgCardShadowMedium.getWidth() >> 5;
		shadowShiftMediumY = imgCardShadowMedium.getHeight() >> 5;

		if (shadowShiftSmallX < 1)
			shadowShiftSmallX = 1;
		if (shadowShiftSmallY < 1)
			shadowShiftSmallY = 1;
		if (shadowShiftMediumX < 1)
			shadowShiftMediumX = 1;
		if (shadowShiftMediumY < 1)
			shadowShiftMediumY = 1;
	}

	/**
	 * Five pixels per 240 of screen width: 5 on a 240-wide screen, 10 on a 480-wide one.
	 */
	public void initScroller()
	{
		scrollerWidth = MainCanvas.WIDTH * 5 / 240;
	}

	/**
	 * Sets every tutorial stage back to 0, so a new game shows the hints again; a loaded game
	 * keeps its saved stages.
	 */
	public void initTutorial()
	{
		firstPlay = 0;
		firstSelectCard = 0;
		firstOpenTrick = 0;
		firstHearts = 0;
		firstQueenOfSpades = 0;
	}

	public void initOther()
	{
		// Order matters: hand rectangles need scoreInfoHeight, score bars are placed from the hand
		// rectangles, table positions and buttons use both, and the rules dialog is placed from
		// the rules button.
		initScoreInfoHeight();
		initCardsPositions();
		initScoreInfos();
		initPlayedCardsPositions();
		initButtons();
		initDialog();
		initRulesScoringDialog();
	}

	public void initScoreInfoHeight()
	{
		// A 12-pixel font gives 18.
		scoreInfoHeight = fontHeight + (fontHeight >> 1);
	}

	/**
	 * The dialog fills the space between the rules button and the controls bar, a font height from
	 * each. The side margin is a sixteenth of the width in portrait; in landscape it is half the
	 * width's surplus over the height plus a sixteenth of the height. Room is left for the
	 * scroller: on a 240-wide portrait screen with a 5-pixel scroller the width is 240 - 30 - 6 =
	 * 204. The text box is inset, and the rules text is wrapped to it once.
	 */
	public void initRulesScoringDialog()
	{
		rulesScoringDialog = new Dialog();
		int top = rectBtn[0].getBottom() + fontHeight;
		int height = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - rectBtn[0].getBottom() - (fontHeight << 1);
		int i;
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT)
			i = MainCanvas.WIDTH >> 4;
		else
			i = (MainCanvas.WIDTH - MainCanvas.HEIGHT >> 1) + (MainCanvas.HEIGHT >> 4);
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
	 * Opening always starts at the top of the text with no scroll motion.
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
	 * Closes only an active dialog, so the close sound never plays for one already closed.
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

	public boolean checkPassingCards()
	{
		// Only player 0's picks, entries 0 to 2, are checked.
		for (int i = 0; i < 3; i++)
		{
			if (PASSING_CARDS[i] == INT_NULL)
				return false;
		}
		return true;
	}

	/**
	 * Mode 4 lasts until the round ends, because endOfTrick saves it in pomMode and newTrick
	 * restores it.
	 */
	public void breakingHearts()
	{
		mode = 4;
		isBrokenHearts = true;
	}

	// Suits: 0 spades, 1 clubs, 2 hearts, 3 diamonds; card 11 is the queen of spades
	public void pointerPressedModeFirstTrick(int x, int y)
	{
		// Lets player 0 pick only legal cards for the first trick; taps outside the hand change
		// nothing. When leading, only the lowest club may be picked. When following, clubs must be
		// followed; a player without clubs may pick a spade other than card 11 or a diamond if
		// they hold one, and anything otherwise. Tapping the picked card again clears the pick.
		if (leader == 0)
		{
			for (int i = maxCardsCount - 1; i >= 0; i--)
			{
				if (ACTIVE_CARDS[i] == ACTIVE)
				{
					if (rectCards[i].contains(x, y))
					{
						if (i == LOWEST_CLUB[1])
						{
							playSoundSelectCard();
							if (selectedCard == CARDS[i])
							{
								initSelectedCard();
							}
							else
							{
								selectedCard = CARDS[i];
								selectedCardPosition = i;
							}
						}
						else
						{
							playSoundBadMove();
						}
						break;
					}
				}

			}
		}
		else
		{
			if (CLUBS_COUNT[0] > 0)
			{
				for (int i = maxCardsCount - 1; i >= 0; i--)
				{
					if (ACTIVE_CARDS[i] == ACTIVE)
					{
						if (rectCards[i].contains(x, y))
						{
							if (getSuit(CARDS[i]) == 1)
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
								}
							}
							else
							{
								playSoundBadMove();
							}
							break;
						}
					}
				}
			}
			else if ((SPADES_COUNT[0] > 0 && SPADES_Q[0] != 0) || (SPADES_COUNT[0] > 1 && SPADES_Q[0] == 0) || (DIAMONDS_COUNT[0] > 0))
			{
				// This branch applies when player 0 holds a spade other than card 11 or any
				// diamond. SPADES_Q[0] is the player holding card 11, so that player needs a
				// second spade.
				for (int i = maxCardsCount - 1; i >= 0; i--)
				{
					if (ACTIVE_CARDS[i] == ACTIVE)
					{
						if (rectCards[i].contains(x, y))
						{
							if ((getSuit(CARDS[i]) == 0 && CARDS[i] != 11) || getSuit(CARDS[i]) == 3)
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
								}
							}
							else
							{
								playSoundBadMove();
							}
							break;
						}
					}
				}
			}
			else
			{
				for (int i = maxCardsCount - 1; i >= 0; i--)
				{
					if (ACTIVE_CARDS[i] == ACTIVE)
					{
						if (rectCards[i].contains(x, y))
						{
							playSoundSelectCard();
							if (selectedCard == CARDS[i])
							{
								initSelectedCard();
							}
							else
							{
								selectedCard = CARDS[i];
								selectedCardPosition = i;
							}
							break;
						}
					}
				}
			}
		}
		// Confirm plays the pick through useCard; with nothing picked it plays the bad-move sound.
		if (rectBtn[1].contains(x, y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				useCard(0, selectedCardPosition);
			}
			else
			{
				playSoundBadMove();
			}
		}
	}

	public void pointerPressedModeTricksBeforeBH(int x, int y)
	{
		if (leader == 0)
		{
			// When leading before hearts are broken, hearts are refused unless the hand holds
			// nothing else (pom 1); in that case any card may be picked.
			int pom = SPADES_COUNT[0] == 0 && CLUBS_COUNT[0] == 0 && DIAMONDS_COUNT[0] == 0 ? 1 : 0;
			switch (pom)
			{
				case 0:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								if (getSuit(CARDS[i]) != 2)
								{
									playSoundSelectCard();
									if (selectedCard == CARDS[i])
									{
										initSelectedCard();
									}
									else
									{
										selectedCard = CARDS[i];
										selectedCardPosition = i;
									}
								}
								else
								{
									playSoundBadMove();
								}
								break;
							}
						}
					}
					break;
				case 1:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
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
			// When following, the lead suit must be followed; with none of it (pom 1) any card may
			// be picked, hearts included.
			int leadingSuit = getSuit(PLAYED_CARDS[leader]);
			int pom = (leadingSuit == 0 && SPADES_COUNT[0] == 0) || (leadingSuit == 1 && CLUBS_COUNT[0] == 0) || (leadingSuit == 3 && DIAMONDS_COUNT[0] == 0) ? 1 : 0;
			switch (pom)
			{
				case 0:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								if (getSuit(CARDS[i]) == leadingSuit)
								{
									playSoundSelectCard();
									if (selectedCard == CARDS[i])
									{
										initSelectedCard();
									}
									else
									{
										selectedCard = CARDS[i];
										selectedCardPosition = i;
									}
								}
								else
								{
									playSoundBadMove();
								}
								break;
							}
						}
					}
					break;
				case 1:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
								}
								break;
							}
						}
					}
					break;
			}
		}
		if (rectBtn[1].contains(x, y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				// Playing a heart breaks hearts before useCard, so the rivals after this card
				// already play under mode 4.
				if (getSuit(selectedCard) == 2)
				{
					breakingHearts();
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
	 * After hearts are broken any card may lead, and followers must match the lead suit, hearts
	 * included, unless they have none of it.
	 */
	public void pointerPressedModeTricksAfterBH(int x, int y)
	{
		if (leader == 0)
		{
			for (int i = maxCardsCount - 1; i >= 0; i--)
			{
				if (ACTIVE_CARDS[i] == ACTIVE)
				{
					if (rectCards[i].contains(x, y))
					{
						playSoundSelectCard();
						if (selectedCard == CARDS[i])
						{
							initSelectedCard();
						}
						else
						{
							selectedCard = CARDS[i];
							selectedCardPosition = i;
						}
						break;
					}
				}
			}
		}
		else
		{
			int leadingSuit = getSuit(PLAYED_CARDS[leader]);
			int pom = (leadingSuit == 0 && SPADES_COUNT[0] == 0) || (leadingSuit == 1 && CLUBS_COUNT[0] == 0)
				|| (leadingSuit == 3 && DIAMONDS_COUNT[0] == 0) || (leadingSuit == 2 && HEARTS_COUNT[0] == 0) ? 1 : 0;
			switch (pom)
			{
				case 0:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								if (getSuit(CARDS[i]) == leadingSuit)
								{
									playSoundSelectCard();
									if (selectedCard == CARDS[i])
									{
										initSelectedCard();
									}
									else
									{
										selectedCard = CARDS[i];
										selectedCardPosition = i;
									}
								}
								else
								{
									playSoundBadMove();
								}
								break;
							}
						}
					}
					break;
				case 1:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
								}
								break;
							}
						}

					}
					break;
			}
		}
		if (rectBtn[1].contains(x, y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				useCard(0, selectedCardPosition);
			}
			else
			{
				playSoundBadMove();
			}
		}
	}

	/**
	 * At round end only the confirm button works; it starts the next round after a short delay.
	 */
	public void pointerPressedModeEndOfRound(int x, int y)
	{
		if (rectBtn[1].contains(x, y))
		{
			playSoundConfirm();
			selectedButton = 1;
			initNewRoundCounter();
		}
	}

	/**
	 * At game end only the confirm button works; it starts a new game after a short delay.
	 */
	public void pointerPressedModeEndOfGame(int x, int y)
	{
		if (rectBtn[1].contains(x, y))
		{
			playSoundConfirm();
			selectedButton = 1;
			initNewGameCounter();
		}
	}

	/**
	 * Saves before opening the profile screen.
	 */
	public void profile()
	{
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, true, 0, 0, 0));
	}

	/**
	 * Toggles the rules dialog. Opening reports the elapsed play time and slides the confirm
	 * button out. Closing starts a fresh clock, so reading time is not counted, and slides both
	 * buttons back in.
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
	 * s 0 leads to the menu and s 1 to the profile once calculateSlidingAllOut finishes.
	 * quitCounter adds one more frame of waiting after everything is off screen.
	 */
	public void switchScreen(int s)
	{
		nextScreen = s;
		quitCounter = 1;
		closeRulesScoringDialog();
		isSlidingAllIn = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isSlidingAllOut = true;
	}

	/**
	 * Releasing ends the press; a press that began on the profile button then starts leaving for
	 * the profile.
	 */
	@Override
	public void pointerReleased(int x, int y)
	{
		if (isPressed)
		{
			isPressed = false;
			if (isPressedProfile)
				switchScreen(1);
		}
	}

	/**
	 * A press is cancelled once the finger leaves its button. Inside the rules text, the drag
	 * distance since the last event becomes the scroll speed: moving up gives a positive value and
	 * scrolls down. A drag in the same direction adds to the current speed; a reversal replaces
	 * it.
	 */
	@Override
	public void pointerDragged(int x, int y)
	{
		if (isPressed)
		{
			if (isPressedProfile)
			{
				if (!rectProfileBtn.contains(x, y))
				{
					isPressed = false;
					isPressedProfile = false;
				}
			}
			else if (selectedButton > -1)
			{
				if (!rectBtn[selectedButton].contains(x, y))
					isPressed = false;
			}
		}

		if (isRulesScoring && rectPreparedTextRulesScoring.contains(x, y))
		{
			int pom = MainCanvas.lastPointerPressedY - y;
			if (textShift > 0)
			{
				if (pom > 0)
					textShift += pom;
				else if (pom < 0)
					textShift = pom;
			}
			else if (textShift < 0)
			{
				if (pom < 0)
					textShift += pom;
				else if (pom > 0)
					textShift = pom;
			}
			else
			{
				textShift = pom;
			}
			// Stored so the next drag event measures only its own movement.
			MainCanvas.lastPointerPressedY = y;
		}
	}

	
	/**
	 * Gives each card 0 to 51 to a random player from RandomNum, or to the next player in turn
	 * when that hand is full, appending it to that hand's slots. With four hands of 13 slots every
	 * hand ends full. Cards stay unsorted until orderCards.
	 */
	public void dealCards() {
		initArrays();
		int randPlayer;
		
		for (int i = 0; i < 52; i++) {
			// pick a random player; if the hand is full, move on to the next one
			randPlayer = RandomNum.getRandomUInt(players);
			while (CARDS_COUNT[randPlayer] == maxCardsCount) 
				randPlayer = (randPlayer + 1) % players;
			
			CARDS[randPlayer * maxCardsCount + CARDS_COUNT[randPlayer]] = (byte)i;
			CARDS_COUNT[randPlayer] ++;
			
			switch (getSuit(i)) {
			case 0:
				SPADES_COUNT[randPlayer]++; break;
			case 1:
				CLUBS_COUNT[randPlayer]++; break;
			case 2:
				HEARTS_COUNT[randPlayer]++; break;
			case 3:
				DIAMONDS_COUNT[randPlayer]++; break;
			default:
				break;
			}
		}
	}
	
	
	// FIND LEADING PLAYER AND LEADING CARD FUNCTIONS
	public void findLeadingCardFirstTrick() {
		// The holder of the lowest club leads it. A rival plays it at once; for player 0, tutorial
		// 4 opens first and the turn follows from there.
		leader = LOWEST_CLUB[0];
		actualPlayer = leader;
		int actualCardPosition = LOWEST_CLUB[1];
		if (leader > 0)
			useCard(actualPlayer, actualCardPosition);
		else 
			initTutorialCounter(4);
	}

	/**
	 * A hand of only hearts breaks hearts and leads by the after-hearts rule. Otherwise the scan
	 * finds the first active non-heart slot as a starting point, and the lowest non-heart card is
	 * led. The scan bound relies on the hand being packed into its first CARDS_COUNT slots, which
	 * orderCards(int) maintains.
	 */
	public void findLeadingCardBeforeBH() {
		int actualCardPosition;
		
		if (SPADES_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0 && DIAMONDS_COUNT[actualPlayer] == 0)
			breakingHearts();
		
		if (mode != 4) {
			actualCardPosition = actualPlayer * maxCardsCount;
			
			while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || getSuit(CARDS[actualCardPosition]) == 2)
					&& actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
					actualCardPosition ++;
			
			actualCardPosition = getLowestCardBeforeBH(actualPlayer, actualCardPosition);
			
			useCard(actualPlayer, actualCardPosition);
		}
		else
			findLeadingCardAfterBH();
	}

	public void findLeadingCardAfterBH() {
		int actualCardPosition;
		// Leads the lowest active card of any suit.
		actualCardPosition = actualPlayer * maxCardsCount;
		while (ACTIVE_CARDS[actualCardPosition] == INACTIVE && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1) actualCardPosition++;
		
		actualCardPosition = getLowestCardAfterBH(actualPlayer, actualCardPosition);
		
		useCard(actualPlayer, actualCardPosition);
	}
	
	public void findCardForPlayerFirstTrick() {
		int actualCardPosition;
		int highestPlayedCard;
		
		// With clubs, the rival plays the lowest club that beats the highest on the table, or its
		// highest club if none can. Without clubs it avoids card 11 and hearts and discards its
		// highest other card; only a hand of nothing but hearts breaks hearts and switches to the
		// after-hearts rule.
		actualCardPosition = actualPlayer * maxCardsCount;
		
		if (CLUBS_COUNT[actualPlayer] > 0) {
			highestPlayedCard = getHighestPlayedCard(leader);
			while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || getSuit(CARDS[actualCardPosition]) != 1) && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
				actualCardPosition ++;
			
			actualCardPosition = getHigherCard(leader, actualPlayer, highestPlayedCard, actualCardPosition);
			useCard(actualPlayer, actualCardPosition);
		}
		// if player does not have any club
		else {
			
			if (SPADES_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0 && DIAMONDS_COUNT[actualPlayer] == 0)
				breakingHearts();
			
			if (mode != 4) {
				// must avoid the queen of spades (11) and hearts
				while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || CARDS[actualCardPosition] == 11 || getSuit(CARDS[actualCardPosition]) == 2) && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
					actualCardPosition ++;
				
				actualCardPosition = getHigherCardFirstTrick(actualPlayer, actualCardPosition);
				
				if (getSuit(CARDS[actualCardPosition]) == 2) breakingHearts();
				
				useCard(actualPlayer, actualCardPosition);
			}
			else
				findCardForPlayerAfterBH();
		}
	}

	public void findCardForPlayerBeforeBH() {
		int actualCardPosition;
		int highestPlayedCard;
		int leadingSuit;
		
		// Rival play before hearts are broken. A hand of only hearts breaks them and defers to the
		// after-hearts rule. When following suit, the rival plays under the highest card if card
		// 11 is on the table; otherwise it wins as cheaply as it can, or plays its highest if it
		// cannot win. When void in the lead suit it dumps card 11 if held, else its highest card
		// of any suit; a heart dumped this way breaks hearts.
		actualCardPosition = actualPlayer * maxCardsCount;
		
		if (SPADES_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0 && DIAMONDS_COUNT[actualPlayer] == 0)
			breakingHearts();
		
		if (mode == 4) {
			findCardForPlayerAfterBH();
		}
		else {
			// player must follow suit
			if (existsCardFromLeadingSuit(leader, actualPlayer)) {
				highestPlayedCard = getHighestPlayedCard(leader);
				leadingSuit = getSuit(PLAYED_CARDS[leader]);
				while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || getSuit(CARDS[actualCardPosition]) != leadingSuit) && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
					actualCardPosition ++;
				
				// if SPADES_Q was played plays smaller
				if (isPlayedSpadesQ())
					actualCardPosition = getSmallerCard(leader, actualPlayer, highestPlayedCard, actualCardPosition); 
				else 
					actualCardPosition = getHigherCard(leader, actualPlayer, highestPlayedCard, actualCardPosition);
			}
			// if player does not have suit
			else {

				// SPADES_Q[1] is checked against ACTIVE and card 11 because, after card 11 is
				// played, it keeps the old slot, which may now hold another card.
				if (SPADES_Q[0] == actualPlayer && ACTIVE_CARDS[SPADES_Q[1]] == ACTIVE && CARDS[SPADES_Q[1]] == 11)
					actualCardPosition = SPADES_Q[1];
				else {
					// discard
					while (ACTIVE_CARDS[actualCardPosition] == INACTIVE && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
						actualCardPosition ++;
					
					
					actualCardPosition = getHighestCardBeforeBH(actualPlayer, actualCardPosition);
				}
			}

			if (getSuit(CARDS[actualCardPosition]) == 2) breakingHearts();

			useCard(actualPlayer, actualCardPosition);
		}
	}
	
	public void findCardForPlayerAfterBH() {
		int actualCardPosition;
		int highestPlayedCard;
		int leadingSuit;

		// Rival play after hearts are broken. The rival plays under the highest card when card 11
		// or any heart is on the table, and otherwise tries to win cheaply. When void it dumps
		// card 11 if held, else its highest card.
		actualCardPosition = actualPlayer * maxCardsCount;
	
		// player must follow suit
		if (existsCardFromLeadingSuit(leader, actualPlayer)) {
			highestPlayedCard = getHighestPlayedCard(leader);
			leadingSuit = getSuit(PLAYED_CARDS[leader]);
			while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || getSuit(CARDS[actualCardPosition]) != leadingSuit) && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
				actualCardPosition ++;
			
			
			// if SPADES_Q or Heart was played plays smaller
			if (isPlayedSpadesQ() || isPlayedHeart()) actualCardPosition = getSmallerCard(leader, actualPlayer, highestPlayedCard, actualCardPosition);
			else actualCardPosition = getHigherCard(leader, actualPlayer, highestPlayedCard, actualCardPosition);
		}
		// if player does not have suit
		else {
			if ((SPADES_Q[0] == actualPlayer && ACTIVE_CARDS[SPADES_Q[1]] == ACTIVE && CARDS[SPADES_Q[1]] == 11))
				actualCardPosition = SPADES_Q[1];
			else {
				// discard
				while (ACTIVE_CARDS[actualCardPosition] == INACTIVE && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
					actualCardPosition ++;
				
				actualCardPosition = getHighestCardAfterBH(actualPlayer, actualCardPosition);
			}
		}

		useCard(actualPlayer, actualCardPosition);
	}
	
	/**
	 * Turns go by increasing index and wrap to 0; reaching the leader again means everyone has
	 * played. Player 0 then gets the turn, with tutorial 5 first in round 0. A rival plays at once
	 * by the rule for the current mode.
	 */
	public void nextPlayer() {
		initAnimation();
		
		actualPlayer ++;
		if (actualPlayer == players) actualPlayer = 0;
		
		if (actualPlayer == leader) {
			endOfTrick();
		}
		else if (actualPlayer == 0) {
			if (round == 0 && firstSelectCard == 0)
				initTutorialCounter(5);
			else
				initPlayersTurn();
		}
		else {

			switch (mode) {
			case 2:
				findCardForPlayerFirstTrick(); break;
			case 3:
				findCardForPlayerBeforeBH(); break;
			case 4:
				findCardForPlayerAfterBH(); break;
			default: break;
			}
		}
	}
	
	public void endOfTrick() {

		// Saves the trick mode in pomMode, scores the trick and makes its winner the next leader
		// before showing the result dialog.
		pomMode = mode;
		mode = 5;

		trickWinner = getWinnerOfTrick();
		addTrickPoints(trickWinner);
		
		leader = trickWinner;
		actualPlayer = leader;

		initAfterEndOfTrickCounter();
	}
	
	public void afterEndOfTrick() {
		// trick is raised only in newTrick, so here trick + 1 equals the hand size after the last
		// trick.
		initPlayedCards();

		int pomTrick = trick;
		pomTrick ++;

		if (pomTrick == maxCardsCount)
			initEndOfRoundCounter();
		else
			initNewTrickCounter();
	}
	
	public int getWinnerOfTrick() {
		// Only cards of the lead suit can win, starting from the leader's card. Card numbers are
		// unique, so two cards never tie.
		int winningPlayer = leader;
		int leadingSuit;
		
		leadingSuit = getSuit(PLAYED_CARDS[leader]);
		
		for (int i = 0; i < players; i++) {
			if (getSuit(PLAYED_CARDS[i]) == leadingSuit)
			if (compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winningPlayer]) == 1)
				winningPlayer = i;
		}
		
		return winningPlayer;
	}
	
	public void addTrickPoints(int mWinner) {
		// Each heart scores 1 and card 11 scores 13, all to the trick winner. The heart hint is
		// armed when player 0 takes a heart while still on 0 points, or on exactly 13 while card
		// 11's hint is armed or done. Card 11's hint is armed the first time player 0 takes it.
		trickPoints = 0;

		for (int i = 0; i < players; i++) {
			
			if (getSuit(PLAYED_CARDS[i]) == 2) {
				if (mWinner == 0 && firstHearts == 0) {
					if (ROUND_SCORE[0] == 0 || (ROUND_SCORE[0] == 13 && (firstQueenOfSpades == 1 || firstQueenOfSpades == 2)))
						firstHearts = 1;
				}

				ROUND_SCORE[mWinner]++;
				trickPoints++;
			}
			
			if (PLAYED_CARDS[i] == 11) {
				if (mWinner == 0 && firstQueenOfSpades == 0)
					firstQueenOfSpades = 1;
				ROUND_SCORE[mWinner] += 13;
				trickPoints += 13;
			}
		}
	}
	
	// ROUND SCORE FUNCTIONS
	public void addRoundPoints() {
		// If one player took all 26 points, every other player gets 26 and that player gets
		// nothing. Otherwise each round score is added to its total. Round scores 26, 0, 0, 0 add
		// 0, 26, 26, 26.
		boolean isShootTheMoon = false;

		for (int i = 0; i < players; i++) {
			if (ROUND_SCORE[i] == 26) {
				isShootTheMoon = true;
				for (int j = 0; j < players; j++)
					if (j != i) TOTAL_SCORE[j] += 26;
				break;
			}
		}

		if (!isShootTheMoon)
			for (int i = 0; i < players; i++)
				TOTAL_SCORE[i] += ROUND_SCORE[i];
	}
	
	
	// NEW TRICK FUNCTIONS
	public void initPlayedCards() {
		// Empties the table after a trick.
		for (int i = 0; i < players; i++)
			PLAYED_CARDS[i] = INT_NULL;
	}
	
	public void newTrick() {
		// Restores the trick mode saved by endOfTrick; after the first trick, mode 2 becomes mode
		// 3. The next lead is player 0's turn (tutorial 7 first in round 0) or a rival who leads
		// at once. scoring.initUsedJokers is called at every trick.
		initUsedJokers();
		if (pomMode == 2) mode = 3;
		else mode = pomMode;
		
		trick ++;
		if (trick == maxCardsCount)
			initEndOfRoundCounter();
		else {
			if (leader == 0) {
				if (round == 0 && firstOpenTrick == 0) initTutorialCounter(7);
				else initPlayersTurn();
			}
			else {
				switch (mode) {
				case 3:
					findLeadingCardBeforeBH(); break;
				case 4:
					findLeadingCardAfterBH(); break;
				default: break;
				}
			}
		}
	}	
	
	// END OF ROUND FUNCTIONS
	public void endOfRound() {
		// The game ends only when a single player holds the highest total and it is 100 or more; a
		// tie at the top means another round. Totals 104, 60, 104, 30 give a count of 2 and a new
		// round; totals 104, 60, 99, 30 end the game.
		boolean isEnd = false;

		mode = 6;
		
		addRoundPoints();
		evaluateScore();
		int bestScore = 0;
		int i;
		
		for (i = 0; i < players; i++)
			if (TOTAL_SCORE[i] >= 100 && TOTAL_SCORE[i] > bestScore) bestScore = TOTAL_SCORE[i];
		
		int count = 0;
		if (bestScore >= 100) {
			for (i = 0; i < players; i++)
				if (TOTAL_SCORE[i] == bestScore) count ++;
		}
		
		if (count == 1) isEnd = true;
		
		if (isEnd)
			endOfGame();
		else {
			selectEndMessage();
			initEndMessageCounter();
		}
	}
	
	public void evaluateScore() {
		boolean isShootTheMoon = false;
		// Player 0 loses the round when their round score equals the worst one, ties included. If
		// someone took all 26 points, player 0 loses unless it was them. The result goes to
		// scoring, and rank and experience are reloaded.
		int worstScore = ROUND_SCORE[0];
		
		int i = 0;

		for (i = 0; i < players; i++) {
			if (ROUND_SCORE[i] == 26) {
				isShootTheMoon = true;
				break;
			}
			else if (ROUND_SCORE[i] > worstScore) worstScore = ROUND_SCORE[i];
		}

		isLoser = true;
		if (isShootTheMoon) {
			if (ROUND_SCORE[0] == 26) isLoser = false;
		}
		else {
			if (ROUND_SCORE[0] != worstScore) isLoser = false;
		}
		
		scoring.evaluate(0, !isLoser);
		loadScores();
	}
	
	public void addGamesWon() {
		// Only when player 0 is among the winners is the games-won count in record store 1 raised
		// and saved.
		isLoser = true;
		if (WINNER[0] == 1) {
			isLoser = false;
			RMSObjects.createRMSConnect(1);
			if (!RMSObjects.rmsConnects[1].isExist())
				RMSObjects.rmsConnects[1].create();

			if (RMSObjects.rmsConnects[1].load()) {
				RMSObjects.scores.addGamesWon(0);
				RMSObjects.rmsConnects[1].save();
			}
			RMSObjects.freeRMSConnect(1);
		}
	}
	
	public void endOfGame() {
		// The lowest total wins and the highest loses. Every player equal to either total is
		// flagged, so ties share the result.
		int i;
		
		mode = 7;
		int winnerPom = 0, loserPom = 0;
		for (i = 0; i < players; i++) {
			if (TOTAL_SCORE[i] < TOTAL_SCORE[winnerPom]) winnerPom = i;
			if (TOTAL_SCORE[i] > TOTAL_SCORE[loserPom]) loserPom = i;
		}	
		
		for (i = 0; i < players; i++) {
			if (TOTAL_SCORE[i] == TOTAL_SCORE[winnerPom]) WINNER[i] = 1;
			if (TOTAL_SCORE[i] == TOTAL_SCORE[loserPom]) LOSER[i] = 1;
		}
		
		addGamesWon();
		
		initAfterEndOfGameCounter();
	}
	
	
	// INIT FUNCTIONS
	public void initAll() {
		// Fixed at four players with 13 cards each. round starts at -1 so the first newRound makes
		// it 0.
		players = 4;
		leader = INT_NULL;
		actualPlayer = 0;
		maxCardsCount = 52 / players;
		trick = 0;
		round = -1; // init round -> first round in newRound()
		mode = 0;
		pomMode = 0;
		trickPoints = 0;
		startingStep = 0;
		trickWinner = INT_NULL;
		endMessage = INT_NULL;
		selectedButton = 0;

		initCursor();
		initSelectedCard();
		initAllScores();

		initArrays();
		
		isWaitingForPlayer = false;
		isRulesScoring= false;
		isPassingCardsChecked = false;
		isBrokenHearts = false;
		isLoser = false;
	}
	
	/**
	 * Allocates from players and maxCardsCount, so both must be set first. Every slot starts
	 * ACTIVE with no card, counts at zero and markers at INT_NULL.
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
		SPADES_Q = new byte[2];
		LOWEST_CLUB = new byte[2];
		PASSING_CARDS = new byte[players * 3];
		PASSING_CARDS_POSITIONS = new byte[players * 3];
		PASSED_CARDS = new byte[3];
		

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
		}
		
		for (int i = 0; i < 2; i++){
			SPADES_Q[i] = INT_NULL;
			LOWEST_CLUB[i] = INT_NULL;
		}
		
		for (int i = 0; i < players * 3; i++) {
			PASSING_CARDS[i] = INT_NULL;
			PASSING_CARDS_POSITIONS[i] = INT_NULL;
		}
		
		for (int i = 0; i < 3; i++) PASSED_CARDS[i] = INT_NULL;
	}
	
	public void newRound() {
		// Each round resets play state, counts the round up, deals, sorts the hands and starts the
		// 20-frame dealing delay. Total scores are kept.
		mode = 0;

		initUsedJokers();
		initDialog();
		initScores();
		initParams();
		initRoundPoints();
		initSelectedCard();
		
		isWaitingForPlayer = false;
		isRulesScoring = false;
		isPassingCardsChecked = false;
		isBrokenHearts = false;
		isLoser = false;
		endMessage = INT_NULL;
		actualPlayer = 0;
		startingStep = 0;

		round++;	
		trick = 0;
		
		dealCards();

		orderCards();

		initStartDealingCounter();
	}
	
	public void initRoundPoints() {
		for (int i = 0; i < players; i++) 
			ROUND_SCORE[i] = 0;
	}
	
	public void startDealing() {
		// Shows the hands (startingStep 1) and arms the next 20-frame delay.
		playSoundMoveCard();
		
		startingStep = 1;
		initAfterDealingCounter();
	}
	
	public void afterDealing() {
		// Round 0 waits 5 more frames before passing starts.
		startingStep = 2;
		if (round == 0) initStartPassingCounter();
		else 			startPassing();
	}
	
	public void startPassing() {
		// Passing happens when round % 4 is below 3 for four to six players, round % 2 below 1 for
		// two, and round % 3 below 2 for three. The rivals pick their cards at once, and tutorial
		// 1 opens before player 0 chooses. In other rounds the first trick starts after a delay.
		initAnimation();
		
		if (
				((players == 2 && round % 2 < 1) ||
						(players == 3 && round % 3 < 2) ||
						(players >=4 && players <= 6 && round % 4 < 3))) {
			
			mode = 1;
			selectCardsForPassing();	
						
			initTutorialCounter(1);
		} else {
			mode = 2;
			initFirstTrickCounter();
		}
	}
	
	public void initPlayersTurn() {
		// The cursor is reset unless the rules dialog is open; the button label follows the mode
		// and the buttons slide in.
		if (!isRulesScoring) initCursor();

		setButtonsText();
		isWaitingForPlayer = true;		
		initSlidingIn();
	}
	
	public void initTutorialCounter(int tutorial) {
		// Every hint opens a dialog sized to its text for 300 frames. Hints 2, 5 and 7 also mark
		// their stage as showing.
		setDialog(1);
		prepareTutorialText(tutorial);
		openDialog();
		tutorialCounter = 300;
		switch (tutorial) {
		case 1:
			isTutorial1Counting = true;
			break;
		case 2:
			firstPlay = 1;
			isTutorial2Counting = true;
			break;			
		case 3:
			isTutorial3Counting = true;
			break;
		case 4:
			isTutorial4Counting = true;
			break;
		case 5:
			firstSelectCard = 1;
			isTutorial5Counting = true;
			break;
		case 6:
			isTutorial6Counting = true;
			break;
		case 7:
			firstOpenTrick = 1;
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

	public void calculateTutorialCounter() {
		// The dialog closes 5 frames before the end so its close can run; at 0 the finished hint
		// picks the next step. Hint 1 leads to hint 2 in round 0, else the turn. Hint 3 leads to
		// afterPassing. Hint 4 leads to hint 5, hint 7 or the turn. Hint 5 always leads to 6. Hint
		// 6 leads to 7 when player 0 leads, else the turn. Hints 8 and 9 lead to each other while
		// pending, then to afterEndOfTrick.
		if (tutorialCounter > 0) {
			tutorialCounter--;
			if (tutorialCounter == 5) {
				closeDialog();
			}
		}
		else {
			closeDialog();
			if (isTutorial1Counting) {
				isTutorial1Counting = false;
				if (round == 0 && firstPlay == 0) initTutorialCounter(2);
				else initPlayersTurn();
			}
			else if (isTutorial2Counting) {
				isTutorial2Counting = false;
				firstPlay = 2;
				initPlayersTurn();
			}			
			else if (isTutorial3Counting) {
				isTutorial3Counting = false;
				afterPassing();
			}
			else if (isTutorial4Counting) {
				isTutorial4Counting = false;
				if (round == 0 && firstSelectCard == 0) initTutorialCounter(5);
				else if (round == 0 && firstOpenTrick == 0) initTutorialCounter(7);
				else initPlayersTurn();
			}
			else if (isTutorial5Counting) {
				isTutorial5Counting = false;
				firstSelectCard = 2;
				initTutorialCounter(6);
			}
			else if (isTutorial6Counting) {
				isTutorial6Counting = false;
				if (leader == 0 && firstOpenTrick == 0) initTutorialCounter(7);
				else initPlayersTurn();
			}
			else if (isTutorial7Counting) {
				isTutorial7Counting = false;
				firstOpenTrick = 2;
				initPlayersTurn();
			}
			else if (isTutorial8Counting) {
				isTutorial8Counting = false;
				firstHearts = 2;
				if (firstQueenOfSpades == 1) initTutorialCounter(9);
				else afterEndOfTrick();
			}
			else if (isTutorial9Counting) {
				isTutorial9Counting = false;
				firstQueenOfSpades = 2;
				if (firstHearts == 1) initTutorialCounter(8);
				else afterEndOfTrick();
			}
		}
		
	}
	

	public void prepareTutorialText(int tutorial) {
		// Wraps the hint text to the dialog width less a margin, sizes the dialog to the text plus
		// one line and centres it on dialogCenterY, then centres the text box in it. With a
		// 12-pixel font, three lines of text give a 48-pixel dialog.
		int w=MainCanvas.WIDTH-(MainCanvas.WIDTH>>3);
		dialog.getTop();
		
		rectPreparedText=new Rectangle(0, 0, w-(MainCanvas.WIDTH>>5), 0);
		preparedText=new PreparedText(fontWhite);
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
		case 9:
			preparedText.prepareText(tutorialText9, rectPreparedText.width);
			break;				
		}
		
		int textH=preparedText.getTextHeight();
		int h=textH+fontHeight;
		// a single line of text gets one extra line of padding
		if (textH==fontHeight) h+=fontHeight;
		int y=dialogCenterY-(h>>1);
		int x=MainCanvas.WIDTH>>1;
		dialog.set(x, w, h, y);
		
		y=dialog.getCenterY()-(textH>>1);
		rectPreparedText=new Rectangle(
				dialog.getOpenedLeft()+(MainCanvas.WIDTH>>6), 
				y,
				w-(MainCanvas.WIDTH>>5), textH
				);
	}

	public void initControls() {
		// The icon starts just off the right edge and slides to the screen width minus its own
		// width, centred vertically on the visible half of the controls bar.
		int w = sprIcons.getWidth();
		int h = sprIcons.getHeight();

		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - w;
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1)
				- (sprIcons.getHeight() >> 1);

		rectControls = new Rectangle(controlsX2Out, controlsY, w, h);

	}
		
	public void initScoreInfos() {
		// Player 0's bar spans the screen less 1/120 margins, just below the hand. Each rival bar,
		// a third of the width less 1/60, is centred on its hand's span and kept on screen. It
		// starts at the hand's middle, is pushed up so it ends half a font above the hand's
		// bottom, but never starts above a third of the way down the hand.
		int x, y;
		int w, h;

		rectScoreInfos = new Rectangle[players];

		x = MainCanvas.WIDTH / 120;
		w = MainCanvas.WIDTH - (x << 1);
		h = scoreInfoHeight;
		y = rectCards[0].getBottom() + (h >> 2);
		rectScoreInfos[0] = new Rectangle(x, y, w, h);

		w = MainCanvas.WIDTH / 3 - MainCanvas.WIDTH / 60; 

		h = (scoreInfoHeight << 1) - (scoreInfoHeight >> 2);

		for (int i = 1; i < players; i++) {
			x = rectCards[maxCardsCount * i].x + (rectCards[maxCardsCount * i
					+ maxCardsCount - 1].x
					+ rectCards[maxCardsCount * i].width - rectCards[maxCardsCount
					* i].x >> 1)
					- (w >> 1);

			if (x < 1)
				x = 1;
			if (x + w > MainCanvas.WIDTH - 1)
				x = MainCanvas.WIDTH - 1 - w;

			y = rectCards[maxCardsCount * i].getCenterY();
			
			if (y + h > rectCards[maxCardsCount * i].getBottom()
					- (fontHeight >> 1))
				y = rectCards[maxCardsCount * i].getBottom() - (fontHeight >> 1)
						- h;

			if (y < rectCards[maxCardsCount * i].y
					+ rectCards[maxCardsCount * i].height / 3)
				y = rectCards[maxCardsCount * i].y
						+ rectCards[maxCardsCount * i].height / 3;

			rectScoreInfos[i] = new Rectangle(x, y, w, h);

		}
	}
	
	public void initPlayedCardsPositions() {

		// The table centre lies midway between the top rival's lower edge (hand or bar, whichever
		// is lower) and player 0's hand. In portrait the cards sit 1/24 of the width left of
		// centre. Player 0's card goes below the centre, rival 2's above, and rivals 1 and 3 left
		// and right, each kept clear of nearby hands and bars by half a font height.
		int x, y, y1, y2, y3, w, h;

		centerX = MainCanvas.WIDTH >> 1;

		y1 = rectCards[0].y;

		if (rectCards[maxCardsCount * 2].getBottom() > rectScoreInfos[2].getBottom()) {
			y2 = rectCards[maxCardsCount * 2].getBottom();
		} else {
			y2 = rectScoreInfos[2].getBottom();
		}
		
		centerY = (y1 - y2 >> 1) + y2;
		
		int refX = centerX - MainCanvas.WIDTH/24;
		
		if (MainCanvas.WIDTH>=MainCanvas.HEIGHT)
			refX=centerX;
		
		w = sprCardsMedium.getWidth();
		h = sprCardsMedium.getHeight();		
		int sm=fontHeight>>1;
		
		int shiftX = w >> 5; 
		int shiftY = h >> 6;
		
		if (shiftX<1)
			shiftX=1;
				
		if (shiftY<1)
			shiftY=1;

		x = refX - (w >> 1);
		y = centerY + (shiftY >> 1);

		if (y + h > rectCards[0].y - sm)
			y = rectCards[0].y - sm - h;

		rectPlayedCards[0] = new Rectangle(x, y, w, h);

		x = refX - w - (w >> 1) - (shiftX >> 1);
		y = centerY - (h >> 1); 

		if (rectCards[maxCardsCount].getBottom() > rectScoreInfos[1].getBottom()) {
			y3 = rectCards[maxCardsCount].getBottom();
		} else {
			y3 = rectScoreInfos[1].getBottom();
		}

		
		if (y<y3+sm-(fontHeight>>3))
			y=y3+sm-(fontHeight>>3);
		
		if (y > rectPlayedCards[0].y-sm)
			y=rectPlayedCards[0].y-sm;
		
		// When three card widths fit within rival 2's bar width, rival 1's card returns to the
		// vertical centre.
		if ((w<<1)+w+(shiftX<<1) < rectScoreInfos[2].width)
			y=centerY - (h >> 1); 

		rectPlayedCards[1] = new Rectangle(x, y, w, h);

		y = centerY-h-(shiftY >> 1);

		if (y<y2+sm)
			y=y2+sm;
		
		rectPlayedCards[2] = new Rectangle(rectPlayedCards[0].x, y, w, h);

		x = (w >> 1) + refX + shiftX;

		rectPlayedCards[3] = new Rectangle(x, rectPlayedCards[1].y, w, h);

	}
	
	public void initCardsPositions() {

		// Player 0's 13 cards lie across the bottom, above the controls bar and score bar. If they
		// fit with more than 4 pixels to spare they sit edge to edge; otherwise they overlap
		// evenly. On a 240-wide screen with 30-pixel cards the spacing is (240 - 30 - 4) / 12 =
		// 17, spanning 234 pixels from x = 3. Rivals 1 and 3 are centred a sixth from each edge,
		// below the heart icon or rules button, using the spacing for a third of the width. Rival
		// 2 uses the same spacing across the top centre.
		rectCards = new Rectangle[players * maxCardsCount];
		rectPlayedCards = new Rectangle[players];
		
		
		int shiftX[]=new int[players];
		int shiftY[]=new int[players];
		int spaceX[]=new int[players];
		
		int pom1;
		int w = MainCanvas.WIDTH;
		int w2 = MainCanvas.WIDTH >> 1;
		int w3 = MainCanvas.WIDTH / 3;
		int w6 = MainCanvas.WIDTH / 6;		
		int pomY=scoreInfoHeight + scoreInfoHeight / 3 + (scoreInfoHeight >> 3);
		int cardW=sprCardsSmall.getWidth(); 
		int cardH=sprCardsSmall.getHeight();
		
		int cardsW=cardW*maxCardsCount;

		shiftY[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - 
			sprCardsSmall.getHeight() - pomY;
						
		if (w-cardsW>4){
			spaceX[0]=cardW;
			shiftX[0] = w2 - (cardsW >> 1);
		}else{
			spaceX[0]=(w-cardW-4)/(maxCardsCount-1);
			shiftX[0] = w2 - (((spaceX[0])*(maxCardsCount-1)+cardW)>>1);
		} 
		for (int i = 0; i < maxCardsCount; i++) {
			rectCards[i] = new Rectangle(shiftX[0]+spaceX[0]*i, shiftY[0],
					cardW, cardH);
		}

		if (sprHearts.getHeight() > imgRulesScoringBtn.getHeight()){
			pom1= sprHearts.getHeight();
		}else{
			pom1=imgRulesScoringBtn.getHeight();
		}

		shiftY[1] = statusBarHeight + pom1 +(pom1>>1);

		if (w3-cardsW>4){
			spaceX[1]=cardW;
			shiftX[1] = w6 - (cardsW >> 1);
		}else{
			spaceX[1]=(w3-cardW-4)/(maxCardsCount-1);
			shiftX[1] = w6 - (((spaceX[1])*(maxCardsCount-1)+cardW)>>1);
		}

		for (int i = 0; i < maxCardsCount; i++) {
			rectCards[maxCardsCount+i] = new Rectangle(shiftX[1]+spaceX[1]*i,
					shiftY[1], cardW, cardH);
		}

		shiftY[2] = statusBarHeight + (sprHearts.getHeight() >> 2); 
		spaceX[2]=spaceX[1];
		if (w3-cardsW>4){
			shiftX[2] = w2 - (cardsW >> 1);
		}else{
			shiftX[2] = w2 - (((spaceX[2])*(maxCardsCount-1)+cardW)>>1);
		}
		
		for (int i = 0; i < maxCardsCount; i++) {
			rectCards[(maxCardsCount<<1)+i] = new Rectangle(shiftX[2]+spaceX[2]*i,
					shiftY[2], cardW, cardH);
		}

		shiftY[3] = shiftY[1]; 
		spaceX[3]=spaceX[1];
		if (w3-cardsW>4){
			shiftX[3] = w- w6 - (cardsW >> 1);
		}else{
			shiftX[3] = w- w6 - (((spaceX[3])*(maxCardsCount-1)+cardW)>>1);
		}
						
		for (int i = 0; i < maxCardsCount; i++) {
			rectCards[maxCardsCount*3+i] = new Rectangle(shiftX[3]+spaceX[3]*i,
					shiftY[3], cardW, cardH);
		}

	}
	
	public int compareCards(int mCardSuit, int mCard1, int mCard2) {
		// Ranks both cards in the given suit's order and returns 1, -1 or 0. A card of another
		// suit keeps rank 0, the lowest.
		int[] cards = new int[2];
		int[] cardValue = new int[2];
						
		cards[0] = mCard1;
		cards[1] = mCard2;
		
		for (int i = 0; i < 2; i++) {
			cardValue[i] = 0; 
		}
		

		switch (mCardSuit) {

		case 0: 
			for (int i = 0; i < CARDS_ORDER_SPADES.length; i++) {
				for (int j = 0; j < 2; j++) {
					if (CARDS_ORDER_SPADES[i] == cards[j])
						cardValue[j] = i;
				}
			}
			break;

		case 1:
			for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++) {
				for (int j = 0; j < 2; j++) {
					if (CARDS_ORDER_CLUBS[i] == cards[j])
						cardValue[j] = i; 
				}
			}
			break;

		case 2:
			for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++) {
				for (int j = 0; j < 2; j++) {
					if (CARDS_ORDER_HEARTS[i] == cards[j])
						cardValue[j] = i; 
				}
			}
			break;

		case 3:  
			for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++) {
				for (int j = 0; j < 2; j++) {
					if (CARDS_ORDER_DIAMONDS[i] == cards[j])
						cardValue[j] = i; 
				}
			}
			break;

		}
	
		if (cardValue[0] > cardValue[1])
			return 1;
		if (cardValue[0] < cardValue[1])
			return -1;

		return 0;
	}
	
	public int compareCards(int mCard1, int mCard2) {
		// Ranks each card in its own suit and compares only the ranks, so cards of different suits
		// compare by rank; callers filter by suit themselves. INT_NULL has suit -9 and rank 0.
		int[] cards = new int[2]; 
		int[] cardValue = new int[2]; //cards value 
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

		}

		if (cardValue[0] > cardValue[1])
			return 1;
		if (cardValue[0] < cardValue[1])
			return -1;

		return 0;
	}
	
	public int getSuit(int mCard){
		// Integer division by 13, so card 27 is suit 2. INT_NULL gives -9, which matches no suit.
		return (int)mCard/13;
	}
	
	public int getHighestPlayedCard(int mLeadingPlayer){
		// Highest card of the lead suit on the table, skipping empty places.
		int prvaKarta=PLAYED_CARDS[mLeadingPlayer];
		int suit=getSuit(prvaKarta);		
		int zvysok=prvaKarta;
		
		for (int i=0;i < PLAYED_CARDS.length;i++){
			if ( PLAYED_CARDS[i]== INT_NULL) continue;
			if ((getSuit(PLAYED_CARDS[i]) == suit)&&
					(compareCards(PLAYED_CARDS[i], zvysok) == 1))
				zvysok = PLAYED_CARDS[i];
		} 
		return zvysok;
	}

	public int getHigherCardFirstTrick(int mPlayer,int mCardPosition){
    	
		// Highest-ranked active card that is neither a heart (26 to 38) nor card 11, compared from
		// the given slot; if none beats it, that slot is returned.
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
        for (int i = positionHands; i < positionHands+maxCardsCount;i++)
            if(
                (ACTIVE_CARDS[i] == ACTIVE) && 
                ((CARDS[i] < 26||CARDS[i] > 38)&&
                (CARDS[i] != 11))&&
                (compareCards(CARDS[i], CARDS[vysledok]) == 1)
               ){
                 vysledok = i;
            }
        return vysledok;

    }
	
	public int getHigherCard(int mLeadingPlayer,int mPlayer,int mHighestPlayedCard,int mCardPosition){
    	// The first loop checks whether any card of the lead suit beats the highest played card.
    	// If one does, the second loop picks the lowest such winner; otherwise the highest card of
    	// the suit is chosen. With the table's best at rank 7 and ranks 3, 8 and 11 held, it plays
    	// 8; holding 2 and 5, it plays 5. The start slot must already hold a card of the lead
    	// suit.
    	int prvaKarta=PLAYED_CARDS[mLeadingPlayer];
		int suit=getSuit(prvaKarta);

		int positionHands;
		int vysledok=mCardPosition;
		
		boolean jePrebitaKarta=false;
		positionHands=mPlayer*maxCardsCount;
		
		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  		  if (
		  			(ACTIVE_CARDS[i] == ACTIVE)&&
		  			(getSuit(CARDS[i]) == suit)&&
		  			(compareCards(CARDS[i], mHighestPlayedCard) == 1)
		  			  ){
		  			  vysledok = i;
		  			  jePrebitaKarta=true;
		  			  break;
		  		   		
		  		  } 
		  	if (jePrebitaKarta == true){
		  		   for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  			   if (
		  				(ACTIVE_CARDS[i] == ACTIVE)&&
		  				(getSuit(CARDS[i]) == suit)&&
		  				(compareCards(CARDS[i], mHighestPlayedCard) == 1)&&
		  				(compareCards(CARDS[i], CARDS[vysledok]) == -1)
		  				) { 
		  				   vysledok = i;
		  				   
		  		   		} 
		  		return vysledok;  
		  	}else{
		  		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  			if (
		  						(ACTIVE_CARDS[i] == ACTIVE)&&
		  						(getSuit(CARDS[i]) == suit)&&
		  						(compareCards(CARDS[i], CARDS[vysledok]) == 1)
		  						)
		  				vysledok = i;		  		
		  		return vysledok;
		  	}
		  	
		  }
	
	public int getSmallerCard(int mLeadingPlayer,int mPlayer,int mHighestPlayedCard,int mCardPosition){
		
		// Mirror of getHigherCard: the highest card of the lead suit that stays under the table's
		// best, or the highest card of the suit if all are above it. With the best at rank 10,
		// ranks 4, 9 and 12 give 9; ranks 11 and 12 give 12.
		int prvaKarta=PLAYED_CARDS[mLeadingPlayer];
		int suit=getSuit(prvaKarta);
				
		int positionHands;
		int vysledok=mCardPosition;
		boolean jePrebitaKarta=false;
		positionHands=mPlayer*maxCardsCount;
		
		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  		  if (
		  			(ACTIVE_CARDS[i] == ACTIVE)&&
		  			(getSuit(CARDS[i]) == suit)&&
		  			(compareCards(CARDS[i], mHighestPlayedCard) == -1)
		  			  ){
		  			  vysledok = i;
		  			  jePrebitaKarta=true;
		  			  break;
		  		   		
		  		  } 
		  	if (jePrebitaKarta == true){	
		  		   for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  			   
		  			   if (
		  				(ACTIVE_CARDS[i] == ACTIVE)&&
		  				(getSuit(CARDS[i]) == suit)&&
		  				(compareCards(CARDS[i], mHighestPlayedCard) == -1)&&
		  				(compareCards(CARDS[i], CARDS[vysledok]) == 1)
		  				) {
		  				   vysledok = i;
		  				   
		  		   		} 
		  		return vysledok;  
		  	}else{
		  			  
		  		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  			if (
		  						(ACTIVE_CARDS[i] == ACTIVE)&&
		  						(getSuit(CARDS[i]) == suit)&&
		  						(compareCards(CARDS[i], CARDS[vysledok]) == 1)
		  						)
		  				vysledok = i;		  		
		  		return vysledok;  
		  	}
		 
	  }
	
	public int getHighestCardBeforeBH(int mPlayer,int mCardPosition){
    	
		// Highest-ranked active card in the hand, of any suit including hearts.
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
        for (int i = positionHands; i < positionHands+maxCardsCount;i++)
            if(
                (ACTIVE_CARDS[i] == ACTIVE)&&           
                (compareCards(CARDS[i], CARDS[vysledok]) == 1)
               )
                 vysledok = i;

        return vysledok;

    }

	
	public int getHighestCardAfterBH(int mPlayer,int mCardPosition){
    	
		// Same search as getHighestCardBeforeBH.
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
        for (int i = positionHands; i < positionHands+maxCardsCount;i++)
            if(
                (ACTIVE_CARDS[i] == ACTIVE)&&
                (compareCards(CARDS[i], CARDS[vysledok]) == 1)
               )
                 vysledok = i;
        return vysledok;

    }

	
	public int getLowestCardBeforeBH(int mPlayer,int mCardPosition){
    	
		// Lowest-ranked active card that is not a heart, compared from the start slot.
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
	       for (int i = positionHands; i < positionHands+maxCardsCount;i++)
	                if(
                            (ACTIVE_CARDS[i] == ACTIVE)&&
                            (getSuit(CARDS[i]) != 2)&&
                            (compareCards(CARDS[i], CARDS[vysledok]) == -1)
                           )
	                   vysledok = i;
		   return vysledok;
	      }

	
	public int getLowestCardAfterBH(int mPlayer,int mCardPosition){
    	
		// Lowest-ranked active card of any suit.
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
	       for (int i = positionHands; i < positionHands+maxCardsCount;i++)
	                if(
	                         (ACTIVE_CARDS[i] == ACTIVE)&&
	                         (compareCards(CARDS[i], CARDS[vysledok]) == -1)
	                        )
	                   vysledok = i;
		   return vysledok;
	      }

	
	public boolean existsCardFromLeadingSuit(int mLeadingPlayer,int mPlayer){
		// Whether the player still holds any active card of the lead suit.
		int prvaKarta=PLAYED_CARDS[mLeadingPlayer];
		int suit=getSuit(prvaKarta);

		int positionHands;
		boolean vysledok=false;
		
		positionHands=mPlayer*maxCardsCount;
		
		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		   if (
		   		(ACTIVE_CARDS[i] == ACTIVE)&&
		   		(getSuit(CARDS[i])== suit)
		   	)
		  		vysledok = true;
						              
		  		return vysledok;
	      }



	public boolean isPlayedSpadesQ() {

		// Whether card 11 is on the table this trick.
		for (int i = 0; i < PLAYED_CARDS.length; i++) {
			if (PLAYED_CARDS[i] != INT_NULL && PLAYED_CARDS[i] == 11) {
				return true;
			}
		}
		return false;
	}

	public boolean isPlayedHeart() {

		// Whether any heart is on the table this trick.
		for (int i = 0; i < PLAYED_CARDS.length; i++) {
			if (PLAYED_CARDS[i] != INT_NULL && getSuit(PLAYED_CARDS[i]) == 2) {
				return true;
			}
		}
		return false;
	}

	public void useCard(int mPlayer, int mCardPosition) { // player played card
		// Moves the card from the hand to the table, lowers the counts, re-sorts and packs the
		// hand and schedules the next player. Closing the dialog first ends any hint still
		// showing.
		closeDialog();
		ACTIVE_CARDS[mCardPosition] = INACTIVE;
		PLAYED_CARDS[mPlayer] = CARDS[mCardPosition];
		CARDS_COUNT[mPlayer]--;
		switch (getSuit(PLAYED_CARDS[mPlayer])) {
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

	public void orderCards() {
		// Re-sorts every hand into clubs, diamonds, spades and hearts, each ascending by rank, and
		// records where card 11 and the lowest club are. One running pointer writes across all
		// players, so every hand must be full and the suit counts correct. LOWEST_CLUB must be
		// INT_NULL beforehand, as initArrays and executePassing leave it.
		int[] POM = new int[maxCardsCount];

		byte[] ORDERED_POM = new byte[CARDS.length];
		int pointer = 0;
		int[] CARDS_FROM_SUIT;
		int[] ORDERED_CARDS_FROM_SUIT;

		for (int i = 0; i < players; i++) {

			for (int j = 0; j < maxCardsCount; j++) {
				POM[j] = CARDS[i * maxCardsCount + j];
			}

			CARDS_FROM_SUIT = new int[CLUBS_COUNT[i]];
			ORDERED_CARDS_FROM_SUIT = new int[CLUBS_COUNT[i]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 1) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}

			CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[i]];
			ORDERED_CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[i]];
			index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 3) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}

			CARDS_FROM_SUIT = new int[SPADES_COUNT[i]];
			ORDERED_CARDS_FROM_SUIT = new int[SPADES_COUNT[i]];
			index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 0) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}

			CARDS_FROM_SUIT = new int[HEARTS_COUNT[i]];
			ORDERED_CARDS_FROM_SUIT = new int[HEARTS_COUNT[i]];
			index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 2) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}

		}

		for (int i = 0; i < CARDS.length; i++) {
			CARDS[i] = ORDERED_POM[i];
			if (CARDS[i] == 11) {
				SPADES_Q[0] = (byte) (i / maxCardsCount);
				SPADES_Q[1] = (byte) i;
			}
			if (getSuit(CARDS[i]) == 1) {
				if (LOWEST_CLUB[0] == INT_NULL) {
					LOWEST_CLUB[0] = (byte) (i / maxCardsCount);
					LOWEST_CLUB[1] = (byte) i;
				} else {
					if (compareCards(1, CARDS[i], CARDS[LOWEST_CLUB[1]]) == -1) {
						LOWEST_CLUB[0] = (byte) (i / maxCardsCount);
						LOWEST_CLUB[1] = (byte) i;
					}
				}
			}
		}
	}

	public void orderCards(int mPlayer) {
		// Sorts one hand's active cards the same way, packs them into its first slots and marks
		// the rest INACTIVE with INT_NULL. Empty slots read as INT_NULL, whose suit -9 matches
		// none of the four suit passes, so they drop out. Only SPADES_Q[1] is updated, since cards
		// do not change owner during play.
		int[] POM = new int[maxCardsCount];

		byte[] ORDERED_POM = new byte[maxCardsCount];
		int pointer = 0;
		int[] CARDS_FROM_SUIT;
		int[] ORDERED_CARDS_FROM_SUIT;

		for (int j = 0; j < maxCardsCount; j++) {
			if (ACTIVE_CARDS[mPlayer * maxCardsCount + j] == ACTIVE) {
				POM[j] = CARDS[mPlayer * maxCardsCount + j];
			} else {
				POM[j] = INT_NULL;
			}
		}

		if (CLUBS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 1) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		if (DIAMONDS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 3) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		if (SPADES_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 0) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		if (HEARTS_COUNT[mPlayer] > 0) {
			CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			int index = 0;
			for (int j = 0; j < maxCardsCount; j++) {
				if (getSuit(POM[j]) == 2) {
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);
			for (int j = 0; j < index; j++) {
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;
			}
		}

		for (int i = pointer; i < maxCardsCount; i++) {
			ORDERED_POM[i] = INT_NULL;
		}

		for (int i = 0; i < maxCardsCount; i++) {
			CARDS[mPlayer * maxCardsCount + i] = ORDERED_POM[i];
			if (ORDERED_POM[i] == 11) {
				SPADES_Q[1] = (byte) (mPlayer * maxCardsCount + i);
			}
			if (ORDERED_POM[i] != INT_NULL) {
				ACTIVE_CARDS[mPlayer * maxCardsCount + i] = ACTIVE;
			} else {
				ACTIVE_CARDS[mPlayer * maxCardsCount + i] = INACTIVE;
			}
		}
	}

	public int[] order(int[] array) {

		// Bubble sort by rank, in place; the same array is returned.
		boolean isChanged = true;

		while (isChanged == true) {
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

	public void selectCardsForPassing() {

		// For each rival, picks its highest unpicked card three times. If any card or slot repeats
		// among the nine rival picks, all of them are picked again.
		for (int i = 1; i < players; i++) {
			for (int j = 0; j < 3; j++) {
				PASSING_CARDS_POSITIONS[i * 3 + j] = (byte) getHighestCardForPassing(i);
				PASSING_CARDS[i * 3 + j] = CARDS[PASSING_CARDS_POSITIONS[i * 3 + j]];
			}
		}
		if (!checkSelectedCardsForPassing()) {
			selectCardsForPassing();
		}
	}

	public boolean checkSelectedCardsForPassing() {

		// Starts at index 3, skipping player 0's picks.
		for (int i = 3; i < PASSING_CARDS.length - 1; i++) {
			for (int j = i + 1; j < PASSING_CARDS.length; j++) {
				if (PASSING_CARDS[i] == PASSING_CARDS[j] || PASSING_CARDS_POSITIONS[i] == PASSING_CARDS_POSITIONS[j]) {
					return false;
				}
			}
		}

		return true;
	}

	public int getHighestCardForPassing(int mPlayer) {

		// Starts from the first slot that is active and unpicked, then keeps the highest-ranked
		// active card whose slot and card are both unpicked.
		int cardPosition = mPlayer * maxCardsCount;

		while ((ACTIVE_CARDS[cardPosition] == INACTIVE || PASSING_CARDS_POSITIONS[mPlayer * 3] == cardPosition || PASSING_CARDS_POSITIONS[mPlayer * 3 + 1] == cardPosition || PASSING_CARDS_POSITIONS[mPlayer * 3 + 2] == cardPosition)
				&& cardPosition < maxCardsCount * mPlayer + maxCardsCount - 1) {
			cardPosition++;
		}

		for (int i = mPlayer * maxCardsCount; i < maxCardsCount * mPlayer + maxCardsCount; i++) {

			if (ACTIVE_CARDS[i] == ACTIVE) {
				boolean isOK = true;
				for (int j = mPlayer * 3; j < mPlayer * 3 + 3; j++) {
					if (PASSING_CARDS_POSITIONS[j] == i || PASSING_CARDS[j] == CARDS[i]) {
						isOK = false;
						break;
					}
				}

				if (isOK == true) {
					if (compareCards(CARDS[i], CARDS[cardPosition]) == 1) {
						cardPosition = i;
					}
				}
			}
		}

		return cardPosition;
	}

	public void beforeExecutePassing() {

		// startingStep 3 hides the arrow; the 5-frame delay then runs executePassing.
		isWaitingForPlayer = false;

		initSlidingOut();
		closeDialog();

		startingStep = 3;

		initPassingCounter();
	}

	public void executePassing() {

		// All twelve picked slots are freed first, so each receiver finds three free slots,
		// including the ones it gave away. Suit counts and the markers for card 11 and the lowest
		// club are rebuilt from scratch. Then player 0's picks are cleared, the hands are
		// re-sorted and tutorial 3 shows the received cards.
		for (int i = 0; i < PASSING_CARDS_POSITIONS.length; i++) {
			ACTIVE_CARDS[PASSING_CARDS_POSITIONS[i]] = INACTIVE;
		}

		// round % 4 selects passing left, right or across.
		switch (round % 4) {
		case 0:
			passLeft();
			break;
		case 1:
			passRight();
			break;
		case 2:
			passOposite();
			break;
		}

		for (int i = 0; i < players; i++) {
			SPADES_COUNT[i] = 0;
			CLUBS_COUNT[i] = 0;
			HEARTS_COUNT[i] = 0;
			DIAMONDS_COUNT[i] = 0;
		}

		for (int i = 0; i < 2; i++) {
			SPADES_Q[i] = INT_NULL;
			LOWEST_CLUB[i] = INT_NULL;
		}

		for (int i = 0; i < CARDS.length; i++) {
			int player = i / maxCardsCount;
			switch (getSuit(CARDS[i])) {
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

		for (int i = 0; i < 3; i++) {
			PASSING_CARDS[i] = INT_NULL;
			PASSING_CARDS_POSITIONS[i] = INT_NULL;
		}

		orderCards();

		initTutorialCounter(3);
	}

	public void afterPassing() {

		// Hint 3 ends here, and play starts with the first-trick delay.
		closeDialog();

		startingStep = 4;
		mode = 2;

		initFirstTrickCounter();
	}

	public void passLeft() {

		// Player i's three picks go to player i + 1, wrapping, into that player's first free
		// slots. Cards that land with player 0 are noted in PASSED_CARDS for highlighting.
		int passedCardsPointer = 0;

		for (int i = 0; i < players; i++) {
			int nextPlayer = (i + 1) % players;

			for (int j = 0; j < 3; j++) {
				for (int k = nextPlayer * maxCardsCount; k < maxCardsCount * nextPlayer + maxCardsCount; k++) {
					if (ACTIVE_CARDS[k] == INACTIVE) {
						CARDS[k] = PASSING_CARDS[i * 3 + j];
						ACTIVE_CARDS[k] = ACTIVE;
						if (nextPlayer == 0) {
							PASSED_CARDS[passedCardsPointer] = CARDS[k];
							passedCardsPointer++;
						}
						break;
					}
				}
			}
		}

	}

	public void passRight() {

		// Player i's picks go to player i - 1, with player 0 passing to the last player.
		int passedCardsPointer = 0;

		for (int i = 0; i < players; i++) {
			int nextPlayer = i - 1;
			if (nextPlayer < 0) {
				nextPlayer = players - 1;
			}

			for (int j = 0; j < 3; j++) {
				for (int k = nextPlayer * maxCardsCount; k < maxCardsCount * nextPlayer + maxCardsCount; k++) {
					if (ACTIVE_CARDS[k] == INACTIVE) {
						CARDS[k] = PASSING_CARDS[i * 3 + j];
						ACTIVE_CARDS[k] = ACTIVE;
						if (nextPlayer == 0) {
							PASSED_CARDS[passedCardsPointer] = CARDS[k];
							passedCardsPointer++;
						}
						break;
					}
				}
			}
		}

	}

	public void passOposite() {

		// With four or five players, cards pass two seats on; with six, three. With four players,
		// 0 and 2 swap and so do 1 and 3.
		int nextPlayer = 0;
		int passedCardsPointer = 0;

		for (int i = 0; i < players; i++) {

			switch (players) {
			case 4:
			case 5:
				nextPlayer = (i + 2) % players;
				break;
			case 6:
				nextPlayer = (i + 3) % players;
				break;
			}

			for (int j = 0; j < 3; j++) {
				for (int k = nextPlayer * maxCardsCount; k < maxCardsCount * nextPlayer + maxCardsCount; k++) {
					if (ACTIVE_CARDS[k] == INACTIVE) {
						CARDS[k] = PASSING_CARDS[i * 3 + j];
						ACTIVE_CARDS[k] = ACTIVE;
						if (nextPlayer == 0) {
							PASSED_CARDS[passedCardsPointer] = CARDS[k];
							passedCardsPointer++;
						}
						break;
					}
				}
			}
		}

	}

	public void initAllScores() {
		// New totals and round scores at zero, plus fresh winner and loser flags.
		TOTAL_SCORE = new int[players];
		ROUND_SCORE = new int[players];
		for (int i = 0; i < players; i++) {
			TOTAL_SCORE[i] = 0;
			ROUND_SCORE[i] = 0;
		}

		initScores();
	}

	public void initScores() {
		// All set to INT_NULL; endOfGame sets 1 for winners and losers.
		WINNER = new byte[players];
		LOSER = new byte[players];
		for (int i = 0; i < players; i++) {
			WINNER[i] = INT_NULL;
			LOSER[i] = INT_NULL;
		}
	}

	public void initFonts() {

		// Reads imgStatusBar, so initGraphics must run first.
		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];

		fontHeight = fontPurple.getHeight();

		statusBarHeight = imgStatusBar.getHeight();

		String s = "0000000000";
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			s = "000000000000";
		}

		// The button width is the width of ten zeros in portrait and twelve in landscape.
		buttonsWidth = fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace = fontPurple.stringWidth("   ".toCharArray());
	}

	public void initGraphics() {

		imgCardShadowSmall = Resources.resImgs[7];
		imgCardBlueSmall = Resources.resImgs[13];
		imgCardShadowMedium = Resources.resImgs[8];
		imgCardBlueMedium = Resources.resImgs[14];
		imgBg = Resources.resImgs[6];
		imgProfile = Resources.resImgs[16];
		imgProfileSelected = Resources.resImgs[17];
		imgStatusBar = Resources.resImgs[20];
		imgControlsBar = Resources.resImgs[19];
		imgRulesScoringBtn = Resources.resImgs[21];
		imgRulesScoringBtnSelected = Resources.resImgs[22];

		// The background is tiled once into a screen-size image, so paint draws a single image.
		imgBgNew = Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
		Graphics g = imgBgNew.getGraphics();
		int pomWidth = imgBg.getWidth();
		int pomHeight = imgBg.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				g.drawImage(imgBg, i, j, 0);
			}
		}

		// The controls bar is tiled across the width while the image config is ARGB_8888, and the
		// config is set back to ARGB_4444 afterwards.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		imgControlsBarNew = Image.createImage(MainCanvas.WIDTH, imgControlsBar.getHeight());
		g = imgControlsBarNew.getGraphics();
		pomWidth = imgControlsBar.getWidth();
		pomHeight = imgControlsBar.getHeight();
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth) {
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight) {
				g.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		sprCardsSmall = Resources.resSprs[7];
		sprCardbacksSmall = Resources.resSprs[10];
		sprCardsMedium = Resources.resSprs[8];
		sprCardbacksMedium = Resources.resSprs[11];
		sprArrow = Resources.resSprs[13];
		sprIcons = Resources.resSprs[0];
		sprHearts = Resources.resSprs[16];
		sprStatusBarWindow = Resources.resSprs[19];
		sprBtn = Resources.resSprs[20];
		sprBtnSelected = Resources.resSprs[21];
		sprBtnInactive = Resources.resSprs[22];
		sprBtnInactiveSelected = Resources.resSprs[23];

	}

	
	public void initButtons() {
		// The rules button sits just below the status bar at the right. The confirm button, one
		// and a half buttonsWidth wide, is placed a third of the way down the gap between rival
		// 3's area (hand or bar, whichever ends lower) and player 0's hand. It is kept at least a
		// third of a card above the hand. Both buttons start off screen at WIDTH + WIDTH/8 and
		// slide in later.
		int btnWidth = buttonsWidth + (buttonsWidth >> 1);
		int btnHeight = sprBtn.getHeight();
		int btnInX = MainCanvas.WIDTH - buttonsWidth;
		int btnRulesScoringWidth = imgRulesScoringBtn.getWidth();
		int btnRulesScoringHeight = imgRulesScoringBtn.getHeight();
		int[] btnY = new int[2];	
		
		btnY[0] = statusBarHeight + (imgRulesScoringBtn.getHeight() >> 3); 
		int btnUpY;
		if (rectCards[(players - 1) * maxCardsCount].getBottom() >
				rectScoreInfos[players - 1].getBottom()) {
			btnUpY =
				rectCards[(players - 1) * maxCardsCount].getBottom();
		} else {
			btnUpY = rectScoreInfos[players - 1].getBottom();
		}
		int btnDownY = rectCards[0].y;
		int btnPom = (btnDownY - btnUpY - btnHeight) / 3;
		btnY[1] = btnUpY + btnPom;
		if (btnY[1] + btnHeight > btnDownY - (rectCards[0].height / 3)) {
			btnY[1] = btnDownY - (rectCards[0].height / 3) - btnHeight;
		}
		
		BUTTONS_Y = new int[2];
		for (int i = 0; i < BUTTONS_Y.length; i++) {
			BUTTONS_Y[i] = btnY[i];
		}
		rectBtnInX = btnInX;
		rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);
		rectRulesScoringBtnInX = MainCanvas.WIDTH - btnRulesScoringWidth;
		rectBtn = new Rectangle[2];
		rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], btnRulesScoringWidth,
				btnRulesScoringHeight);
		rectBtn[1] = new Rectangle(rectBtnOutX, BUTTONS_Y[1], btnWidth, btnHeight);
		buttonText = "";
		initGameButtons();
		initProfileButton();
		setButtonsText();
	}

	public void initGameButtons() {
		btn = new Button(buttonsWidth + (buttonsWidth >> 1),
				sprBtn, sprBtnSelected, sprBtnInactive, sprBtnInactiveSelected);
	}

	public void initProfileButton() {
		// Profile button at the top right, centred vertically in the status bar when shorter than
		// it.
		int btnProfileX = MainCanvas.WIDTH - imgProfile.getWidth();
		int btnProfileY = 0;
		if (imgProfile.getHeight() < imgStatusBar.getHeight()) {
			btnProfileY = (imgStatusBar.getHeight() >> 1) -
				(imgProfile.getHeight() >> 1);
		}
		int btnProfileWidth = imgProfile.getWidth();
		int btnProfileHeight = imgProfile.getHeight();
		rectProfileBtn = new Rectangle(btnProfileX, btnProfileY,
				btnProfileWidth, btnProfileHeight);
	}
	
	public void setButtonsText() {
		// Exchange while passing, new hand at round end, new game at game end, confirm otherwise.
		switch(mode) {
			case 1:
				buttonText = exchangeText; break;
			case 6:
				buttonText = newHandText; break;
			case 7:
				buttonText = newGameText; break;
			default:
				buttonText = confirmText;
		}
	}

	public void initParams() {
		// Clears every countdown and hint flag. checkNextPlayer calls it, so playing a card drops
		// any delay still pending.
		startDealingCounter = 0;
		afterDealingCounter = 0;
		startPassingCounter = 0;
		passingCounter = 0;
		afterPassingCounter = 0;
		nextPlayerCounter = 0;
		endOfTrickCounter = 0;
		endOfRoundCounter = 0;
		newTrickCounter = 0;
		newRoundCounter = 0;
		firstTrickCounter = 0;
		afterEndOfTrickCounter = 0;
		afterEndOfGameCounter = 0;
		endMessageCounter = 0;
		tutorialCounter = 0;
		isStartDealingCounting = false;
		isAfterDealingCounting = false;
		isStartPassingCounting = false;
		isPassingCounting = false;
		isAfterPassingCounting = false;
		isNextPlayerCounting = false;
		isEndOfTrickCounting = false;
		isEndOfRoundCounting = false;
		isNewTrickCounting = false;
		isNewRoundCounting = false;
		isFirstTrickCounting = false;
		isAfterEndOfTrickCounting = false;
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
	
	public void checkNextPlayer() {
		// After any card: if player 0 played it, the buttons slide out and the pick clears. All
		// delays are reset, then the next player's 20-frame delay starts, halved to 10 when play
		// passes to player 0 and player 0 is not the leader.
		if (actualPlayer == 0) {
			initSlidingOut();
			isWaitingForPlayer = false;
			initSelectedCard();
		}
		initParams();
		int actualPlayerPom = actualPlayer;
		actualPlayerPom++;
		if (actualPlayerPom == players) {
			actualPlayerPom = 0;
		}
		if (actualPlayerPom != leader && actualPlayerPom == 0) {
			initNextPlayerCounter();
			nextPlayerCounter >>= 1;
		} else {
			initNextPlayerCounter();
		}
	}
	
	public void initStartDealingCounter() {
		// Twenty frames before the hands show.
		startDealingCounter = 20;
		isStartDealingCounting = true;
	}
	
	public void calculateStartDealingCounter() {
		// Counts down one per frame; at zero it shows the hands.
		if (startDealingCounter > 0) {
			startDealingCounter--;
		} else {
			isStartDealingCounting = false;
			startDealing();
		}
	}

	public void initAfterDealingCounter() {
		// Twenty frames before passing or the first trick.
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
		// Twenty frames between plays; checkNextPlayer may halve it.
		nextPlayerCounter = 20;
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
	
	public void initPassingCounter() {
		// Five frames before the picked cards change hands.
		passingCounter = 5;
		isPassingCounting = true;
	}

	public void calculatePassingCounter() {
		if (passingCounter > 0) {
			passingCounter--;
		} else {
			isPassingCounting = false;
			executePassing();
		}
	}

	public void initEndOfTrickCounter() {
		// Five frames before the trick is scored; if it is player 0's turn, the buttons slide out.
		endOfTrickCounter = 5;
		isEndOfTrickCounting = true;
		if (actualPlayer == 0) {
			isWaitingForPlayer = false;
			initSlidingOut();
		}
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
		// Shows who took the trick for 300 frames, unless a tap shortens it.
		winnerText = getWinnerOfTrickText();
		
		setDialog(0);		
		openDialog();

		afterEndOfTrickCounter = 300;
		isAfterEndOfTrickCounting = true;
	}
	
	public void calculateAfterEndOfTrickCounter() {
		// The dialog closes 5 frames before the end. Afterwards comes the heart hint, the card-11
		// hint, or the next trick.
		if (afterEndOfTrickCounter > 0) {
			afterEndOfTrickCounter--;
			if (afterEndOfTrickCounter == 5) {
				closeDialog();
			}
		} else {
			closeDialog();
			isAfterEndOfTrickCounting = false;
			if (firstHearts == 1) {
				initTutorialCounter(8);
			} else if (firstQueenOfSpades == 1) {
				initTutorialCounter(9);
			} else {
				afterEndOfTrick();
			}
		}
	}

	public void initEndOfRoundCounter() {
		// Five frames before the round is scored.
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
	
	public void initAfterEndOfGameCounter() {
		// Names all winners and losers, clears round points so the bars show 0 for the round, and
		// opens the dialog. It plays the win sound with particles when player 0 is among the
		// winners.
		winnerText = getWinnerText();
		loserText = getLoserText();
		
		initRoundPoints();
		
		setDialog(0);
		openDialog();

		if (WINNER[0] != INT_NULL) {
			Particles.init(dialog.getCenterX(), dialog.getCenterY());
			playSoundWin();
		} else {
			playSoundOver();
		}

		afterEndOfGameCounter = 300;
		isAfterEndOfGameCounting = true;
	}
	
	public void calculateAfterEndOfGameCounter() {
		// After the dialog, player 0 must press the new-game button.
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

	public void selectEndMessage() {
		// A loss picks a random text from LOSE_TEXTS.
		endMessage = INT_NULL;
		if (!isLoser) {
			// the last win text is kept for taking all 26 points
			if (ROUND_SCORE[0] == 26) {
				endMessage = WIN_TEXTS.length - 1;
			} else {
				endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length - 1);
			}
		} else {
			endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
		}
	}

	public void openEndMessage() {
		// Wraps the chosen text and sizes and centres the dialog to it, as prepareTutorialText
		// does.
		int recX = MainCanvas.WIDTH >> 1;
		int recWidth = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int recHeight = (fontHeight << 1) + fontHeight;
		int recY = dialogCenterY - (recHeight >> 1);

		rectEndMessage = new Rectangle(0, 0,
				recWidth - (MainCanvas.WIDTH >> 5), 0);
		
		String text = "";
		if (!isLoser) {
			text = WIN_TEXTS[endMessage];
		} else {
			text = LOSE_TEXTS[endMessage];			
		}
		preparedTextEndMessage = new PreparedText(fontWhite);
		preparedTextEndMessage.prepareText(text, rectEndMessage.width);
				
		int height = preparedTextEndMessage.getTextHeight();
		recHeight = height + fontHeight;
		if (height == fontHeight) {
			recHeight += fontHeight;			
		}
		recY = dialogCenterY - (recHeight >> 1);

		dialog.set(recX, recWidth, recHeight, recY);
		
		recY = dialog.getCenterY() - (height >> 1);

		rectEndMessage = new Rectangle(dialog.getOpenedLeft() +
				(MainCanvas.WIDTH >> 6), recY,
				recWidth - (MainCanvas.WIDTH >> 5), height);
		
		openDialog();
	}

	public void initEndMessageCounter() {
		// One hundred frames; unlike the other dialogs, this one closes only when the counter
		// reaches zero.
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
		// After the message, player 0 must press the new-hand button.
		if (endMessageCounter > 0) {
			endMessageCounter--;
		} else {
			closeDialog();
			isEndMessageCounting = false;
			initPlayersTurn();
		}
	}

	public void initNewTrickCounter() {
		// Twenty frames before the next lead.
		newTrickCounter = 20;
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
		// Clears the totals and sets round to -1, so newRound after 5 frames starts round 0 again.
		// Tutorial stages stay as they are.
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
		// Hides the buttons and starts the next round after 5 frames.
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

	public void initFirstTrickCounter() {
		// Twenty frames before the lowest club is led.
		firstTrickCounter = 20;
		isFirstTrickCounting = true;
	}

	public void calculateFirstTrickCounter() {
		if (firstTrickCounter > 0) {
			firstTrickCounter--;
		} else {
			isFirstTrickCounting = false;
			findLeadingCardFirstTrick();
		}
	}
	
	public void initStartPassingCounter() {
		// Five frames before passing starts in round 0.
		startPassingCounter = 5;
		isStartPassingCounting = true;
	}

	public void calculateStartPassingCounter() {
		if (startPassingCounter > 0) {
			startPassingCounter--;
		} else {
			isStartPassingCounting = false;
			startPassing();
		}
	}

	public void initSlidingIn() {
		// Ignored during the exit slide, so the buttons do not return while the screen is leaving.
		if (!isSlidingAllOut) {
			isSlidingOut = false;
			isSlidingIn = true;
		}
	}

	public void initSlidingOut() {
		// Ignored during the opening slide.
		if (!isSlidingAllIn) {
			isSlidingIn = false;
			isSlidingOut = true;
		}
	}

	public void calculateSlidingIn() {
		// Each frame a button moves half its remaining distance and snaps into place once that
		// half is no more than WIDTH/16. With the rules dialog open, only the rules button slides
		// in. From 270 to 180 on a 240-wide screen the steps are 225, 203, then 180.
		int btnCount = 2;
		if (isRulesScoring) {
			btnCount = 1;
		}
		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom = rectBtn[0].x - rectRulesScoringBtnInX >> 1;
		if (pom > pomSpeed) {
			rectBtn[0].x -= pom;
		} else {
			rectBtn[0].x = rectRulesScoringBtnInX;
		}

		int pomWidth;
		if (!isRulesScoring) {
			pomWidth = rectBtnOutX - rectBtnInX >> 1;
			for (int i = 1; i < btnCount; i++) {
				if (i != 1 && (! (i > 1)
						|| rectBtn[i - 1].x - rectBtnInX >= pomWidth)) {
					continue;
				}
				pom = rectBtn[i].x - rectBtnInX >> 1;
				if (pom > pomSpeed) {
					rectBtn[i].x -= pom;
				} else {
					rectBtn[i].x = rectBtnInX;
				}
			}
		}
		
		boolean isOK = true;
		for (int i = 0; i < btnCount; i++) {
			if (i == 0
					&& rectBtn[i].x != rectRulesScoringBtnInX
					|| i > 0 && rectBtn[i].x != rectBtnInX) {
				isOK = false;
				break;
			}
		}
		if (isOK) {
			isSlidingIn = false;
		}
	}
	
	public boolean calculateSlidingOut() {
		// Buttons speed up as they leave: each frame adds their distance from the on-screen x plus
		// WIDTH/16, snapping to the off-screen x when that would overshoot. From 180 to 270 the
		// steps are 195, 225, then 270. With the rules dialog open, the rules button stays.
		// Returns true once every moving button is off screen.
		boolean isOK = true;
		int i = 0;
		if (isRulesScoring) {
			i = 1;
		}
		int btnCount = 2;
		
		int pomSpeed = MainCanvas.WIDTH >> 4;
		int pom;
		
		if (!isRulesScoring) {
			pom = rectBtn[0].x + pomSpeed - rectRulesScoringBtnInX;
			if (rectBtnOutX - rectBtn[0].x > pom) {
				rectBtn[0].x += pom;
			} else {
				rectBtn[0].x = rectBtnOutX;
			}
		}

		int pomWidth = rectBtnOutX - rectBtnInX >> 2;
		// Button 0, already moved above, gets a further push here once the confirm button is more
		// than a quarter of the way out.
		for (int i2 = btnCount - 1; i2 >= i; i2--) {
			if (i2 != 1 && (! (i2 < 1)
					|| rectBtn[i2 + 1].x - rectBtnInX <= pomWidth)) {
				continue;
			}
			pom = rectBtn[i2].x + pomSpeed - rectBtnInX;
			if (rectBtnOutX - rectBtn[i2].x > pom) {
				rectBtn[i2].x += pom;
			} else {
				rectBtn[i2].x = rectBtnOutX;
			}
		}
		
		for (int i2 = i; i2 < btnCount; i2++) {
			if (rectBtn[i2].x != rectBtnOutX) {
				isOK = false;
				break;
			}
		}
		if (isOK) {
			isSlidingOut = false;
		}
		return isOK;
	}

	public void calculateSlidingAllIn() {
		// Only the menu icon slides in.
		if (calculateControlsSlidingIn()) {
			isSlidingAllIn = false;
		}
	}

	public void calculateSlidingAllOut() {
		// Switches screens only when the icon and buttons are out, the rules dialog has finished
		// closing and quitCounter has run down.
		if (calculateControlsSlidingOut() && calculateSlidingOut() &&
				(rulesScoringDialog == null || !rulesScoringDialog.isActive) &&
				quitCounter()) {
			isSlidingAllOut = false;
			if (nextScreen == 0) {
				pause();
			} else {
				profile();
			}
		}
	}

	public boolean quitCounter() {
		// Returns false for as many calls as quitCounter was set to, then true.
		boolean isSet = false;
		if (quitCounter > 0) {
			quitCounter--;
		} else {
			isSet = true;
		}
		return isSet;
	}

	public boolean calculateControlsSlidingIn() {
		// Moves the icon left by speed each frame and returns true once it rests at its on-screen
		// x.
		boolean isSet = true;
		if (rectControls.x - speed > controlsX2In) {
			isSet = false;
			rectControls.x -= speed;
		} else {
			rectControls.x = controlsX2In;
		}
		return isSet;
	}

	public boolean calculateControlsSlidingOut() {
		// Moves the icon right by speed each frame and returns true once it is off screen.
		boolean isSet = true;		
		if (rectControls.x + speed < controlsX2Out) {
			isSet = false;
			rectControls.x += speed;
		} else {
			rectControls.x = controlsX2Out;
		}
		return isSet;
	}

	public void initCursor() {
		// Play modes start with no button highlighted; other modes start with confirm highlighted.
		cursorPosition = 0;
		switch(mode) {
			case 1:
			case 2:
			case 3:
			case 4:
				selectedButton = -1; break;
			default:
				selectedButton = 1;
		}
	}

	public void cursorLeft() {
		// Keyboard cursor over player 0's slots; from slot 0 it wraps to the last active slot.
		if (cursorPosition <= 0) {
			for (int i = maxCardsCount - 1; i >= 0 ; i--) {
				if (ACTIVE_CARDS[i] == ACTIVE) {
					cursorPosition = i;
					break;
				}
			}
		} else {
			cursorPosition--;			
		}
	}

	public void cursorRight() {
		// Moves right while the next slot holds a card, else wraps to 0. Because hands are packed,
		// the first empty slot marks the end.
		if (cursorPosition < maxCardsCount - 1 &&
				ACTIVE_CARDS[cursorPosition + 1] == ACTIVE) {
			cursorPosition++;
		} else {
			cursorPosition = 0;
		}
	}

	public void cursorUp() {
		// Steps the highlight up, stopping at -1 in play modes and at 0 otherwise, then wraps to
		// 1.
		int end = 0;
		switch(mode) {
			case 1:
			case 2:
			case 3:
			case 4:
				end = -1; break;
		}
		if (selectedButton > end) {
			selectedButton--;
		} else {
			switch(mode) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					selectedButton = 1; break;
			}
		}
	}

	public void cursorDown() {
		// Steps the highlight down to 1, then wraps to -1 in play modes or to 0 otherwise.
		int end = 0;
		switch(mode) {
			case 1:
			case 2:
			case 3:
			case 4:
				end = -1;
		}
		switch(mode) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				if (selectedButton < 1) {
					selectedButton++;
				} else {
					selectedButton = end;
				}
		}
	}

	public void initDialog() {
		// Makes a new dialog. dialogCenterY is the middle of the space between the status bar and
		// the controls bar, less one score-bar height.
		dialog = new Dialog();
		dialogCenterY = statusBarHeight +
			((MainCanvas.HEIGHT - statusBarHeight -
					imgControlsBarNew.getHeight() - scoreInfoHeight) >> 1);	
	}
	
	public void setDialog(int type) {
		// Three font lines high and 7/8 of the screen width, centred on dialogCenterY.
		int recX = MainCanvas.WIDTH >> 1;
		int recWidth = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int recHeight = (fontHeight << 1) + fontHeight;
		int recY = dialogCenterY - (recHeight >> 1);
		dialog.set(recX, recWidth, recHeight, recY);
	}	
	

	public void openDialog() {
		// Opens the dialog with the text-in sound.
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

	public boolean loadSavedGame() {
		// Reads record store 2. If a saved game exists, every field and array is restored, the two
		// small arrays are sized from the saved counts, and true is returned. Countdown values are
		// not part of the save.
		GameItemHearts gi = null;
		RMSObjects.createRMSConnect(2);
		if (!RMSObjects.rmsConnects[2].isExist())
			RMSObjects.rmsConnects[2].create();
		if (RMSObjects.rmsConnects[2].load())
			gi = RMSObjects.gameHearts.loadSavedGame();
		RMSObjects.freeRMSConnect(2);
		if (gi != null) {
			final int count2 = gi.count2;
			final int count3 = gi.count3;
			players = gi.players;
			leader = gi.leader;
			actualPlayer = gi.actualPlayer;
			maxCardsCount = gi.maxCardsCount;
			trick = gi.trick;
			round = gi.round;
			mode = gi.mode;
			pomMode = gi.pomMode;
			selectedCard = gi.selectedCard;
			selectedCardPosition = gi.selectedCardPosition;
			trickPoints = gi.trickPoints;
			cursorPosition = gi.cursorPosition;
			selectedButton = gi.selectedButton;
			startingStep = gi.startingStep;
			trickWinner = gi.trickWinner;
			endMessage = gi.endMessage;
			firstPlay = gi.firstPlay;
			firstSelectCard = gi.firstSelectCard;
			firstOpenTrick = gi.firstOpenTrick;
			firstHearts = gi.firstHearts;
			firstQueenOfSpades = gi.firstQueenOfSpades;
			isStartDealingCounting = gi.isStartDealingCounting;
			isAfterDealingCounting = gi.isAfterDealingCounting;
			isStartPassingCounting = gi.isStartPassingCounting;
			isPassingCounting = gi.isPassingCounting;
			isAfterPassingCounting = gi.isAfterPassingCounting;
			isNextPlayerCounting = gi.isNextPlayerCounting;
			isEndOfTrickCounting = gi.isEndOfTrickCounting;
			isEndOfRoundCounting = gi.isEndOfRoundCounting;
			isNewTrickCounting = gi.isNewTrickCounting;
			isNewRoundCounting = gi.isNewRoundCounting;
			isNewGameCounting = gi.isNewGameCounting;
			isFirstTrickCounting = gi.isFirstTrickCounting;
			isAfterEndOfTrickCounting = gi.isAfterEndOfTrickCounting;
			isAfterEndOfGameCounting = gi.isAfterEndOfGameCounting;
			isEndMessageCounting = gi.isEndMessageCounting;
			isTutorial1Counting = gi.isTutorial1Counting;
			isTutorial2Counting = gi.isTutorial2Counting;
			isTutorial3Counting = gi.isTutorial3Counting;
			isTutorial4Counting = gi.isTutorial4Counting;
			isTutorial5Counting = gi.isTutorial5Counting;
			isTutorial6Counting = gi.isTutorial6Counting;
			isTutorial7Counting = gi.isTutorial7Counting;
			isTutorial8Counting = gi.isTutorial8Counting;
			isTutorial9Counting = gi.isTutorial9Counting;
			isWaitingForPlayer = gi.isWaitingForPlayer;
			isRulesScoring = gi.isRulesScoring;
			isPassingCardsChecked = gi.isPassingCardsChecked;
			isBrokenHearts = gi.isBrokenHearts;
			isLoser = gi.isLoser;
			TOTAL_SCORE = new int[players];
			ROUND_SCORE = new int[players];
			CARDS = new byte[players * maxCardsCount];
			ACTIVE_CARDS = new byte[players * maxCardsCount];
			PLAYED_CARDS = new byte[players];
			CARDS_COUNT = new byte[players];
			SPADES_COUNT = new byte[players];
			CLUBS_COUNT = new byte[players];
			HEARTS_COUNT = new byte[players];
			DIAMONDS_COUNT = new byte[players];
			SPADES_Q = new byte[count2];
			LOWEST_CLUB = new byte[count2];
			PASSING_CARDS = new byte[players * 3];
			PASSING_CARDS_POSITIONS = new byte[players * 3];
			PASSED_CARDS = new byte[count3];
			WINNER = new byte[players];
			LOSER = new byte[players];
			int i;
			for (i = 0; i < players; i++) {
				TOTAL_SCORE[i] = gi.TOTAL_SCORE[i];
				ROUND_SCORE[i] = gi.ROUND_SCORE[i];
			}
			for (i = 0; i < players * maxCardsCount; i++) {
				CARDS[i] = gi.CARDS[i];
				ACTIVE_CARDS[i] = gi.ACTIVE_CARDS[i];
			}
			for (i = 0; i < players; i++) {
				PLAYED_CARDS[i] = gi.PLAYED_CARDS[i];
				CARDS_COUNT[i] = gi.CARDS_COUNT[i];
				SPADES_COUNT[i] = gi.SPADES_COUNT[i];
				CLUBS_COUNT[i] = gi.CLUBS_COUNT[i];
				HEARTS_COUNT[i] = gi.HEARTS_COUNT[i];
				DIAMONDS_COUNT[i] = gi.DIAMONDS_COUNT[i];
			}
			for (i = 0; i < count2; i++) {
				SPADES_Q[i] = gi.SPADES_Q[i];
				LOWEST_CLUB[i] = gi.LOWEST_CLUB[i];
			}
			for (i = 0; i < players * 3; i++) {
				PASSING_CARDS[i] = gi.PASSING_CARDS[i];
				PASSING_CARDS_POSITIONS[i] = gi.PASSING_CARDS_POSITIONS[i];
			}
			for (i = 0; i < count3; i++)
				PASSED_CARDS[i] = gi.PASSED_CARDS[i];
			for (i = 0; i < players; i++) {
				WINNER[i] = gi.WINNER[i];
				LOSER[i] = gi.LOSER[i];
			}
			return true;
		}

		return false;
	}

	public void saveGame() {
		// Reports play time to scoring first, then copies the state into a new GameItemHearts and
		// writes it to record store 2. isRulesScoring is always saved as false, so a reload opens
		// without the rules dialog.
		this.addTime();
		final GameItemHearts gi = new GameItemHearts();
		gi.count2 = 2;
		gi.count3 = 3;
		gi.players = players;
		gi.leader = leader;
		gi.actualPlayer = actualPlayer;
		gi.maxCardsCount = maxCardsCount;
		gi.trick = trick;
		gi.round = round;
		gi.mode = mode;
		gi.pomMode = pomMode;
		gi.selectedCard = selectedCard;
		gi.selectedCardPosition = selectedCardPosition;
		gi.trickPoints = trickPoints;
		gi.cursorPosition = cursorPosition;
		gi.selectedButton = selectedButton;
		gi.startingStep = startingStep;
		gi.trickWinner = trickWinner;
		gi.endMessage = endMessage;
		gi.firstPlay = firstPlay;
		gi.firstSelectCard = firstSelectCard;
		gi.firstOpenTrick = firstOpenTrick;
		gi.firstHearts = firstHearts;
		gi.firstQueenOfSpades = firstQueenOfSpades;
		gi.isStartDealingCounting = isStartDealingCounting;
		gi.isAfterDealingCounting = isAfterDealingCounting;
		gi.isStartPassingCounting = isStartPassingCounting;
		gi.isPassingCounting = isPassingCounting;
		gi.isAfterPassingCounting = isAfterPassingCounting;
		gi.isNextPlayerCounting = isNextPlayerCounting;
		gi.isEndOfTrickCounting = isEndOfTrickCounting;
		gi.isEndOfRoundCounting = isEndOfRoundCounting;
		gi.isNewTrickCounting = isNewTrickCounting;
		gi.isNewRoundCounting = isNewRoundCounting;
		gi.isNewGameCounting = isNewGameCounting;
		gi.isFirstTrickCounting = isFirstTrickCounting;
		gi.isAfterEndOfTrickCounting = isAfterEndOfTrickCounting;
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
		gi.isPassingCardsChecked = isPassingCardsChecked;
		gi.isBrokenHearts = isBrokenHearts;
		gi.isLoser = isLoser;
		gi.TOTAL_SCORE = new int[players];
		gi.ROUND_SCORE = new int[players];
		gi.CARDS = new byte[players * maxCardsCount];
		gi.ACTIVE_CARDS = new byte[players * maxCardsCount];
		gi.PLAYED_CARDS = new byte[players];
		gi.CARDS_COUNT = new byte[players];
		gi.SPADES_COUNT = new byte[players];
		gi.CLUBS_COUNT = new byte[players];
		gi.HEARTS_COUNT = new byte[players];
		gi.DIAMONDS_COUNT = new byte[players];
		gi.SPADES_Q = new byte[2];
		gi.LOWEST_CLUB = new byte[2];
		gi.PASSING_CARDS = new byte[players * 3];
		gi.PASSING_CARDS_POSITIONS = new byte[players * 3];
		gi.PASSED_CARDS = new byte[3];
		gi.WINNER = new byte[players];
		gi.LOSER = new byte[players];
		int i;
		for (i = 0; i < players; i++) {
			gi.TOTAL_SCORE[i] = TOTAL_SCORE[i];
			gi.ROUND_SCORE[i] = ROUND_SCORE[i];
		}
		for (i = 0; i < players * maxCardsCount; i++) {
			gi.CARDS[i] = CARDS[i];
			gi.ACTIVE_CARDS[i] = ACTIVE_CARDS[i];
		}
		for (i = 0; i < players; i++) {
			gi.PLAYED_CARDS[i] = PLAYED_CARDS[i];
			gi.CARDS_COUNT[i] = CARDS_COUNT[i];
			gi.SPADES_COUNT[i] = SPADES_COUNT[i];
			gi.CLUBS_COUNT[i] = CLUBS_COUNT[i];
			gi.HEARTS_COUNT[i] = HEARTS_COUNT[i];
			gi.DIAMONDS_COUNT[i] = DIAMONDS_COUNT[i];
		}
		for (i = 0; i < 2; i++) {
			gi.SPADES_Q[i] = SPADES_Q[i];
			gi.LOWEST_CLUB[i] = LOWEST_CLUB[i];
		}
		for (i = 0; i < players * 3; i++) {
			gi.PASSING_CARDS[i] = PASSING_CARDS[i];
			gi.PASSING_CARDS_POSITIONS[i] = PASSING_CARDS_POSITIONS[i];
		}
		for (i = 0; i < 3; i++) {
			gi.PASSED_CARDS[i] = PASSED_CARDS[i];
		}
		for (i = 0; i < players; i++) {
			gi.WINNER[i] = WINNER[i];
			gi.LOSER[i] = LOSER[i];
		}
		RMSObjects.createRMSConnect(2);
		if (!RMSObjects.rmsConnects[2].isExist())
			RMSObjects.rmsConnects[2].create();
		RMSObjects.gameHearts.saveGame(gi);
		RMSObjects.rmsConnects[2].save();
		RMSObjects.freeRMSConnect(2);
	}

	public void deleteSavedGame() {
		// Removes the saved game from record store 2.
		RMSObjects.createRMSConnect(2);
		RMSObjects.rmsConnects[2].delete();
		RMSObjects.freeRMSConnect(2);
	}

	public void addTime() {
		// Seconds played: pomTime thousands plus time rounded to the nearest second. pomTime 1
		// with 2,600 ms gives 1003.
		scoring.addTime(0, pomTime * 1000 + (time + 500) / 1000);

	}

	public void initScoring() {
		// Scoring initialization
		scoring = new Scoring();
		loadScores();
	}

	public void loadScores() {
		// Rank and experience shown by the status bar.
		rank = scoring.loadRank();
		xpTotal = scoring.loadXpTotal();
	}

	public boolean loadUsedJoker() {
		return scoring.loadUsedJoker(0);
	}

	public void initUsedJokers() {
		scoring.initUsedJokers(0);
	}
	
	public void initUpdates() {
		// After a load, re-arms every saved flag with a full-length countdown and re-opens its
		// dialog where it has one. The dialog is sized for the passing hint at startingStep 2 in
		// passing mode. When nothing was pending and the game was not waiting for player 0,
		// checkNextPlayer restarts play from the current player.
		if (mode == 1 && startingStep == 2) {
			setDialog(1);
		} else {
			setDialog(0);
		}
		
		if (isWaitingForPlayer) {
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
		if (isStartPassingCounting) {
			initStartPassingCounter();
		}
		if (isPassingCounting) {
			initPassingCounter();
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
		if (isNewTrickCounting) {
			initNewTrickCounter();
		}
		if (isNewRoundCounting) {
			initNewRoundCounter();
		}
		if (isNewGameCounting) {
			initNewGameCounter();
		}
		if (isFirstTrickCounting) {
			initFirstTrickCounter();
		}
		if (isAfterEndOfTrickCounting) {
			initAfterEndOfTrickCounter();
		}
		if (isAfterEndOfGameCounting) {
			initAfterEndOfGameCounter();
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

		if (!isWaitingForPlayer
				&& !isRulesScoring
				&& !isStartDealingCounting
				&& !isAfterDealingCounting
				&& !isStartPassingCounting
				&& !isPassingCounting
				&& !isNextPlayerCounting
				&& !isEndOfTrickCounting
				&& !isEndOfRoundCounting
				&& !isNewTrickCounting
				&& !isNewRoundCounting
				&& !isNewGameCounting
				&& !isFirstTrickCounting
				&& !isAfterEndOfTrickCounting
				&& !isAfterEndOfGameCounting
				&& !isEndMessageCounting
				&& !isTutorial1Counting
				&& !isTutorial2Counting
				&& !isTutorial3Counting
				&& !isTutorial4Counting
				&& !isTutorial5Counting
				&& !isTutorial6Counting
				&& !isTutorial7Counting
				&& !isTutorial8Counting && !isTutorial9Counting) {
			checkNextPlayer();
		}
	}

	public void playSoundControls() {
		// Each sound helper plays one effect from Sounds.GAME_SOUND_FILES through SoundManager.
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_CONTROLS]);
	}

	public void playSoundTextIn() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_IN]);
	}

	public void playSoundTextOut() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_OUT]);
	}

	public void playSoundBadMove() {
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_BAD_MOVE]);
	}

	public void playSoundConfirm() {
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_CONFIRM]);
	}

	public void playSoundMoveCard() {
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_MOVE_CARD]);
	}

	public void playSoundSelectCard() {
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_SELECT_CARD]);
	}

	public void playSoundWin() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_WIN]);
	}

	public void playSoundOver() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_OVER]);
	}
}
