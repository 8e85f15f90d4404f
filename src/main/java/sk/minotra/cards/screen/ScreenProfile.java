/*
 * Runs the profile screen, which shows the player's saved totals in seven pages: general totals, a
 * scrollable list of twelve achievements, and one page per card game. The constructor loads the
 * stats, and beforeShow builds the tiled images, geometry, texts and layout gaps, then starts the
 * music and the opening animation. Each update tick advances one animation state (open, close,
 * arrow slide, page slide), scrolls the achievement list, bobs the arrows and asks for a repaint.
 * Input starts a page change or the closing animation, and the closing animation ends in
 * quitProfile, which hands control to the screen it came from.
 */
package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Pom;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Resources;
import sk.minotra.cards.ScoresItem;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.StatusBar;
import sk.minotra.cards.fx.SoundManager;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

/**
 * The constructor only sets state and loads scores, while rectangles, images and fonts are created
 * in beforeShow, so update, paint and the pointer handlers depend on beforeShow having run first.
 */
public class ScreenProfile
		implements
			IScreen{
	
	/**
	 * Game indices, as stored in game and passed to paintGames; the constructor maps game g to
	 * layout g + 2, so this order must match LAYOUT_HEARTS through LAYOUT_BELOTE.
	 */
	public static final byte		GAME_HEARTS			= 0;
	public static final byte		GAME_SPADES			= 1;
	public static final byte		GAME_GIN_RUMMY		= 2;
	public static final byte		GAME_EUCHRE			= 3;
	public static final byte		GAME_BELOTE			= 4;
	
	/**
	 * Indices into rectButtonsLeftRight: slot 0 is the left arrow and slot 1 the right arrow.
	 */
	public static final byte		ARROW_LEFT			= 0;
	public static final byte		ARROW_RIGHT			= 1;
	public static final byte		ARROW_UP			= 0;
	public static final byte		ARROW_DOWN			= 1;
	
	/**
	 * True only while beforeShow is building resources.
	 */
	boolean							isLoading;
	
	/**
	 * y, maxWidth, left and right are a shared text cursor: paintGeneral, paintGames and
	 * initLayoutSpaces set them, and paintItem, getIndex and getItemHeight read them, so those
	 * helpers are valid only after one of the setters has run.
	 */
	private int						y					= 0;
	private int						maxWidth			= 0;
	private int						left				= 0;
	private int						right				= 0;
	private int						WHITE				= 0xffffff;
	private int						PURPLE				= 0xbd7ded;
	
	// vlastnosti.....................................................................................
	MainCanvas						mainCanvas;
	/**
	 * Decides where quitProfile returns to, and together with screen picks the starting page in
	 * the constructor.
	 */
	boolean							isFromGame;
	/**
	 * screen, game and selectedItem are handed back to ScreenMenu on exit so the menu can restore
	 * its state.
	 */
	private int						screen;
	private int						game;
	private int						selectedItem;
	
	/**
	 * shift oscillates and direction gives its sign of change; paintArrows turns shift into a
	 * one-pixel bob of the resting arrows.
	 */
	private int						shift;
	private int						direction;
	
	//fonty..........................................................................................
	GFont							fontPurple;
	GFont							fontRed;
	GFont							fontWhite;
	GFont							fontWhiteBig;
	/**
	 * Taken from fontPurple but used as the line height for every small-font line, including lines
	 * drawn with fontWhite and fontRed.
	 */
	private int						fontHeight;
	private int						fontBigHeight;
	
	//spravy.........................................................................................
	StatusBar						statusBar;
	/**
	 * Set in initFonts from imgStatusBar, so initGraphics must run before initFonts, and initFonts
	 * before initLayouts, which uses it as the page top.
	 */
	private int						statusBarHeight;
	
	//obrazky........................................................................................
	Image							imgBg;
	Image							imgStatusBar;
	Image							imgControlsBar;
	
	//spritey........................................................................................
	Sprite							sprIcons;
	Sprite							sprArrowsLeftRight;
	Sprite							sprStatusBarWindow;
	
	//obrazky v poctu velkosti obrazovky.............................................................
	Image							imgBgNew;
	Image							imgControlsBarNew;
	
	// ovladacie prvky	.............................................................................
	private Rectangle				rectControls;
	
	//sipky lavo/pravo...............................................................................
	private Rectangle[]				rectButtonsLeftRight;
	
	// obdlznik okna
	private Rectangle[]				rectLayouts;
	
	/**
	 * Index of the page on screen, 0 to 6; it picks the painter in paintLayouts and limits which
	 * arrows are shown and accepted.
	 */
	private int						actualLayout;
	private static final byte		TOTAL_LAYOUTS		= 7;
	private static final byte		LAYOUT_GENERAL		= 0;
	private static final byte		LAYOUT_ACHIEVEMENTS	= 1;
	private static final byte		LAYOUT_HEARTS		= 2;
	private static final byte		LAYOUT_SPADES		= 3;
	private static final byte		LAYOUT_GIN_RUMMY	= 4;
	private static final byte		LAYOUT_EUCHRE		= 5;
	private static final byte		LAYOUT_BELOTE		= 6;
	
	/**
	 * Size of the page frame while it opens or closes from the middle; a dialogWidth of 0 makes
	 * paintLayouts draw no page at all.
	 */
	private int						dialogWidth;
	private int						dialogHeight;
	
	/**
	 * Pixels per tick for the controls icon and the arrows, for example 6 on a 240-pixel-wide
	 * screen.
	 */
	private int						speed;
	
	/**
	 * Per-tick step of the page opening; the width grows by twice this, for example 80 per tick at
	 * width 240.
	 */
	private int						dialogSpeed;
	
	/**
	 * Set by every animation step; update clears it only when it actually calls repaint.
	 */
	boolean							needRepaint;
	
	/**
	 * Extra ticks to wait after all parts have slid out before quitProfile runs.
	 */
	private int						quitCounter;
	
	//nastavenia animacii okna
	private int						newLayout;
	boolean							isNextLayout;
	boolean							isPreviousLayout;
	boolean							isSlidingIn;
	boolean							isSlidingOut;
	boolean							isSlidingAllIn;
	boolean							isSlidingAllOut;
	/**
	 * True for the length of paint; update will not request a repaint meanwhile and leaves
	 * needRepaint set for the next tick.
	 */
	boolean							isPainting;
	
	/**
	 * Amount added to or taken from shift each tick, at least 10.
	 */
	private int						step;
	
	// PRIPRAVA  POLOZIEK................................................................................................
	private int						dialogOpenedX, dialogClosedX;
	private int						dialogOpenedWidth;
	private int						dialogY;
	private int						dialogX;
	
	// Ovladaci panel..................................................................................................
	private int						controlsXOut, controlsXIn, controlsY;
	
	// Sipky lavo/pravo................................................................................................
	private int						buttonsX1Out, buttonsX1In, buttonsX2Out, buttonsX2In, buttonsY;
	
	/**
	 * Horizontal step of a page slide, a third of the screen width per tick.
	 */
	private int						slidingSpeed;
	
	// ACHIEVEMENTS....................................................................................................
	private int						achievementsOffset;
	private int						achievementsHeight;
	/**
	 * achievementsHeight is one row (three lines) and achievementsSpace is the gap between rows.
	 */
	private int						achievementsSpace;
	private int						achievementsTotalHeight;
	/**
	 * achievementsShift1 is the width of the icon box in each row, and achievementsShift2 is the x
	 * offset where the text box starts.
	 */
	private int						achievementsShift1;
	private int						achievementsShift2;
	private Rectangle				rectAchievements;
	
	private int						scrollerWidth;									// celkova sirka scrollera
	private int						scrollerSpace;									// celkova sirka scrollera + priestor
	
	/**
	 * Pending scroll momentum in pixels; a positive value scrolls the list down through its
	 * content, a negative value scrolls it back up, and updateList decays it.
	 */
	private int						textShift;
	
	/**
	 * One text box per achievement row; the width is fixed at init, while x and y are rewritten on
	 * every paint because the page can be sliding.
	 */
	private Rectangle[]				rectBounds;
	private PreparedText[]			preparedTextAchievements;
	
	// vstupne data  ACHIEVEMENTS........................................................................................
	boolean[]						ACHIEVEMENTS;
	
	/**
	 * Achievement flags filled by loadScores and copied into ACHIEVEMENTS by initAchievements.
	 */
	public boolean					isRank1;
	public boolean					isRank5;
	public boolean					isRank8;
	public boolean					isRank10;
	
	public boolean					isFirstWin;
	public boolean					isFirst2ConcurrentWins;
	public boolean					isFirst3ConcurrentWins;
	public boolean					isFirst4ConcurrentWins;
	public boolean					isFirst5ConcurrentWins;
	public boolean					isFirst6ConcurrentWins;
	
	public boolean					isFirstJoker;
	public boolean					isJackOfAllTrades;
	
	//vstupne data  GENERAL...........................................................................................
	public byte						rank;
	public int						xpTotal;
	
	public int						jokers;
	
	// vstupne data  HEARTS...........................................................................................
	public int						timeHearts;
	public int						concurrentWinsHearts;
	public int						bestConcurrentWinsHearts;
	public int						gamesWonHearts;
	public int						handsWonHearts;
	public int						xpHearts;
	public int						usedJokerHearts;
	
	// vstupne data  SPADES...........................................................................................
	public int						timeSpades;
	public int						concurrentWinsSpades;
	public int						bestConcurrentWinsSpades;
	public int						gamesWonSpades;
	public int						handsWonSpades;
	public int						xpSpades;
	public int						usedJokerSpades;
	
	// vstupne data  GIN_RUMMY...........................................................................................
	public int						timeGinRummy;
	public int						concurrentWinsGinRummy;
	public int						bestConcurrentWinsGinRummy;
	public int						gamesWonGinRummy;
	public int						handsWonGinRummy;
	public int						xpGinRummy;
	public int						usedJokerGinRummy;
	
	// vstupne data  EUCHRE...........................................................................................
	public int						timeEuchre;
	public int						concurrentWinsEuchre;
	public int						bestConcurrentWinsEuchre;
	public int						gamesWonEuchre;
	public int						handsWonEuchre;
	public int						xpEuchre;
	public int						usedJokerEuchre;
	
	// vstupne data BELOTE...........................................................................................
	public int						timeBelote;
	public int						concurrentWinsBelote;
	public int						bestConcurrentWinsBelote;
	public int						gamesWonBelote;
	public int						handsWonBelote;
	public int						xpBelote;
	public int						usedJokerBelote;
	
	public int						timeTotal;
	
	//pomocne
	private int						spaceY;
	private int						spaceHeightGeneral, spaceHeightGames;
	/**
	 * Horizontal inset of the page frame from the screen edge, which is one and a half arrow
	 * widths so the arrows fit beside the frame.
	 */
	private int						marginX;
	private int						marginY;
	
	/**
	 * Overall best streak shown on the general page; the per-game best streaks are separate
	 * fields.
	 */
	public int						bestConcurrentWins;
	
	//texty...........................................................................................................
	private String					generalText;
	private String					achievementsText;
	private String					heartsText;
	private String					spadesText;
	private String					ginRummyText;
	private String					euchreText;
	private String					beloteText;
	
	private String					timePlayedText;
	private String					handsWonText;
	private String					gamesWonText;
	private String					xpEarnedText;
	private String					highestNumberText;
	private String					ofConcurrentText;
	private String					winsText;
	private String					totalText;
	private String					jokersText;
	private String					xpTotalText;
	/**
	 * Eleven rank names, indices 0 to 10, filled by initTexts.
	 */
	private String[]				rankNamesText;
	
	/**
	 * Picks the starting page: when called from a game, or from a menu screen other than 0, it
	 * opens that game's page (game 2 gives layout 4), otherwise the general page.
	 */
	public ScreenProfile(
			MainCanvas p_mainCanvas ,
			boolean p_isFromGame ,
			int p_screen ,
			int p_game ,
			int p_selectedItem){
		mainCanvas = p_mainCanvas;
		isFromGame = p_isFromGame;
		screen = p_screen;
		game = p_game;
		selectedItem = p_selectedItem;
		
		shift = 0;
		direction = 1;
		
		if(isFromGame || !(p_screen == 0)){
			actualLayout = p_game + 2;
		}else{
			actualLayout = LAYOUT_GENERAL;
		}
		
		// Speeds scale with screen width; at width 240, dialogSpeed is 40, speed is 6 and step is
		// 10.
		dialogSpeed = MainCanvas.WIDTH / 6;
		speed = MainCanvas.WIDTH / 40;
		
		step = MainCanvas.WIDTH / 24;
		if(step < 10){
			step = 10;
		}
		
		newLayout = -1;
		
		isNextLayout = false;
		isPreviousLayout = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isSlidingAllIn = false;
		isSlidingAllOut = false;
		
		isPainting = false;
		
		// Loads the stats now because initLayoutSpaces and initAchievements in beforeShow measure
		// and copy them.
		loadScores();
	}
	
	/**
	 * The else-if chain advances at most one animation per tick, checked in this priority, and the
	 * list scrolls only when no animation is running. Because updateShift sets needRepaint every
	 * call, a repaint is requested on every tick that does not overlap paint.
	 */
	public void update(long p_timePassed){
		if(isSlidingAllIn){
			calculateSlidingAllIn();
		}else if(isSlidingAllOut){
			calculateSlidingAllOut();
		}else if(isSlidingIn){
			calculateSlidingIn();
		}else if(isSlidingOut){
			calculateSlidingOut();
		}else if(isNextLayout){
			calculateNextLayout();
		}else if(isPreviousLayout){
			calculatePreviousLayout();
		}else if(actualLayout == LAYOUT_ACHIEVEMENTS){
			updateList();
		}
		updateShift();
		if(needRepaint && !isPainting){
			needRepaint = false;
			mainCanvas.repaint();
		}
	}
	
	/**
	 * The && chain short-circuits, so the parts run in turn: the controls icon first, the page
	 * opening only after the icon has arrived, and the arrows only after the page is fully open.
	 */
	public void calculateSlidingAllIn(){
		if(calculateControlsSlidingIn() && calculateDialogOpen()
				&& calculateButtonsSlidingIn()){
			isSlidingAllIn = false;
		}
		needRepaint = true;
	}
	
	/**
	 * Closes in turn through the short-circuiting &&: arrows out, then the controls icon, then the
	 * page collapses, then quitCounter spends its ticks before quitProfile switches screens. With
	 * quitCounter at 1, the first tick with everything closed decrements it to 0 and the next tick
	 * quits.
	 */
	public void calculateSlidingAllOut(){
		if(calculateButtonsSlidingOut() && calculateControlsSlidingOut()
				&& calculateDialogClose() && quitCounter()){
			isSlidingAllOut = false;
			quitProfile();
		}
		needRepaint = true;
	}
	
	/**
	 * Returns true once the counter is zero; each call before that uses up one tick and returns
	 * false.
	 */
	public boolean quitCounter(){
		boolean isSet;
		if(quitCounter > 0){
			isSet = false;
			quitCounter--;
		}else{
			isSet = true;
		}
		return isSet;
	}
	
	/**
	 * Brings the arrows back after a page change; the frame and icon are not moved.
	 */
	public void calculateSlidingIn(){
		if(calculateButtonsSlidingIn()){
			isSlidingIn = false;
		}
		needRepaint = true;
	}
	
	public void calculateSlidingOut(){
		if(calculateButtonsSlidingOut()){
			isSlidingOut = false;
		}
		needRepaint = true;
	}
	
	/**
	 * Moves left by speed until the next step would reach controlsXIn, then snaps there and
	 * returns true. At width 240 with a 40-pixel icon, it goes from 240 down to 204 in six steps,
	 * then snaps to 200.
	 */
	public boolean calculateControlsSlidingIn(){
		boolean isSet = true;
		if((rectControls.x - speed) > controlsXIn){
			isSet = false;
			rectControls.x -= speed;
		}else{
			rectControls.x = controlsXIn;
		}
		return isSet;
	}
	
	public boolean calculateControlsSlidingOut(){
		boolean isSet = true;
		if((rectControls.x + speed) < controlsXOut){
			isSet = false;
			rectControls.x += speed;
		}else{
			rectControls.x = controlsXOut;
		}
		return isSet;
	}
	
	/**
	 * Moves both arrows toward their In positions at the same speed and returns true only when
	 * both have snapped into place.
	 */
	public boolean calculateButtonsSlidingIn(){
		boolean isSet = true;
		if((rectButtonsLeftRight[0].x + speed) < buttonsX1In){
			isSet = false;
			rectButtonsLeftRight[0].x += speed;
		}else{
			rectButtonsLeftRight[0].x = buttonsX1In;
		}
		if((rectButtonsLeftRight[1].x - speed) > buttonsX2In){
			isSet = false;
			rectButtonsLeftRight[1].x -= speed;
		}else{
			rectButtonsLeftRight[1].x = buttonsX2In;
		}
		return isSet;
	}
	
	/**
	 * Mirror of calculateButtonsSlidingIn, moving the arrows outward until both reach their Out
	 * positions.
	 */
	public boolean calculateButtonsSlidingOut(){
		boolean isSet = true;
		if((rectButtonsLeftRight[0].x - speed) > buttonsX1Out){
			isSet = false;
			rectButtonsLeftRight[0].x -= speed;
		}else{
			rectButtonsLeftRight[0].x = buttonsX1Out;
		}
		if((rectButtonsLeftRight[1].x + speed) < buttonsX2Out){
			isSet = false;
			rectButtonsLeftRight[1].x += speed;
		}else{
			rectButtonsLeftRight[1].x = buttonsX2Out;
		}
		return isSet;
	}
	
	/**
	 * Draw order sets the stacking: background, status bar, controls icon, pages, then arrows on
	 * top.
	 */
	public void paint(Graphics p_g){
		isPainting = true;
		paintBg(p_g);
		statusBar.paint(p_g,xpTotal,rank,actualLayout);
		paintControlsBar(p_g);
		paintLayouts(p_g);
		paintArrows(p_g);
		
		isPainting = false;
	}
	
	public void paintBg(Graphics p_g){
		// A full-screen clip is needed because earlier paints leave narrower clips set.
		p_g.setClip(0,0,MainCanvas.WIDTH,MainCanvas.HEIGHT);
		p_g.drawImage(imgBgNew,0,0, 0);
		
		p_g.drawImage(imgControlsBarNew,
				0,
				MainCanvas.HEIGHT - imgControlsBarNew.getHeight(),
				Graphics.TOP | Graphics.LEFT);
		
	}
	
	public void paintControlsBar(Graphics p_g){
		sprIcons.setFrame(0);
		sprIcons.setPosition(rectControls.x,rectControls.y);
		sprIcons.paint(p_g);
	}
	
	/**
	 * While the page opens or closes, it draws the animated frame, otherwise the frame inset by
	 * the margins inside rectLayouts[0], and during a page change also the incoming page in
	 * rectLayouts[1].
	 */
	public void paintLayouts(Graphics p_g){
		if(dialogWidth > 0){
			int pX;
			int pY;
			int pWidth;
			int pHeight;
			
			if(isSlidingAllIn || isSlidingAllOut){
				pX = dialogX;
				pY = dialogY;
				pWidth = dialogWidth;
				pHeight = dialogHeight;
			}else{
				pX = rectLayouts[0].x + marginX;
				pY = rectLayouts[0].y + marginY;
				pWidth = rectLayouts[0].width - (marginX << 1);
				pHeight = rectLayouts[0].height - (marginY << 1);
			}
			
			int pomWidth;
			// Clamps the clip so it stops at the screen's right edge: with pX 100 and pWidth 180
			// at width 240, pomWidth becomes 138 and the clip ends exactly at 240.
			if((pX + pWidth + 2) < MainCanvas.WIDTH){
				pomWidth = pWidth + 2;
			}else{
				pomWidth = (MainCanvas.WIDTH - (pX + 2));
			}
			
			// A white rounded rectangle 2 pixels larger on each side, under the purple body, forms
			// the border.
			p_g.setClip(pX - 2,pY - 2,pomWidth + 4,pHeight + 4);
			p_g.setColor(WHITE);
			p_g.fillRoundRect(pX - 2,
					pY - 2,
					pWidth + 4,
					pHeight + 4,
					8,
					8);
			
			p_g.setColor(PURPLE);
			p_g.fillRoundRect(pX,pY,pWidth,pHeight,8,8);
			
			// The content clip keeps the body's horizontal extent but extends 2 pixels up and
			// down, so text cannot spill across the side borders.
			p_g.setClip(pX,pY - 2,pomWidth,pHeight + 4);
			switch(actualLayout){
				case LAYOUT_GENERAL:{
					paintGeneral(p_g,0);
					break;
				}
				case LAYOUT_ACHIEVEMENTS:{
					paintAchievements(p_g,0);
					break;
				}
				case LAYOUT_HEARTS:{
					paintGames(p_g,0,GAME_HEARTS);
					break;
				}
				case LAYOUT_SPADES:{
					paintGames(p_g,0,GAME_SPADES);
					break;
				}
				case LAYOUT_GIN_RUMMY:{
					paintGames(p_g,0,GAME_GIN_RUMMY);
					break;
				}
				case LAYOUT_EUCHRE:{
					paintGames(p_g,0,GAME_EUCHRE);
					break;
				}
				case LAYOUT_BELOTE:{
					paintGames(p_g,0,GAME_BELOTE);
					break;
				}
			}
			
			p_g.setClip(0,0,MainCanvas.WIDTH,MainCanvas.HEIGHT);
			
			// The incoming page is painted with rect index 1 so that its painters read
			// rectLayouts[1].
			if(isNextLayout || isPreviousLayout){
				pX = rectLayouts[1].x + marginX;
				pY = rectLayouts[1].y + marginY;
				pWidth = rectLayouts[1].width - (marginX << 1);
				pHeight = rectLayouts[1].height
						- (marginY << 1);
				
				if((pX + pWidth + 2) < MainCanvas.WIDTH){
					pomWidth = pWidth + 2;
				}else{
					pomWidth = (MainCanvas.WIDTH - (pX + 2));
				}
				
				p_g.setClip(pX - 2,pY - 2,pomWidth + 4,pHeight + 4);
				p_g.setColor(WHITE);
				p_g.fillRoundRect(pX - 2,
						pY - 2,
						pWidth + 4,
						pHeight + 4,
						8,
						8);
				
				p_g.setColor(PURPLE);
				p_g.fillRoundRect(pX,pY,pWidth,pHeight,8,8);
				
				p_g.setClip(pX,pY - 2,pomWidth,pHeight + 4);
				switch(newLayout){
					case LAYOUT_GENERAL:{
						paintGeneral(p_g,1);
						break;
					}
					case LAYOUT_ACHIEVEMENTS:{
						paintAchievements(p_g,1);
						break;
					}
					case LAYOUT_HEARTS:{
						paintGames(p_g,1,GAME_HEARTS);
						break;
					}
					case LAYOUT_SPADES:{
						paintGames(p_g,1,GAME_SPADES);
						break;
					}
					case LAYOUT_GIN_RUMMY:{
						paintGames(p_g,1,GAME_GIN_RUMMY);
						break;
					}
					case LAYOUT_EUCHRE:{
						paintGames(p_g,1,GAME_EUCHRE);
						break;
					}
					case LAYOUT_BELOTE:{
						paintGames(p_g,1,GAME_BELOTE);
						break;
					}
				}
				
				p_g.setClip(0,0,MainCanvas.WIDTH,MainCanvas.HEIGHT);
			}
		}
	}
	
	/**
	 * Sets the shared cursor from the chosen page rect, with the label column taking half of the
	 * inner width; maxWidth is read from rectLayouts[0], which has the same width as
	 * rectLayouts[1].
	 */
	public void paintGeneral(Graphics p_g,int p_rect){
		int pomShift = marginX >> 2;
		left = rectLayouts[p_rect].x + marginX + pomShift;
		right = rectLayouts[p_rect].getRight()
				- marginX - pomShift;
		y = rectLayouts[p_rect].y + marginY;
		
		int pomMaxWidth = rectLayouts[0].width
				- (marginX << 1)
				- (pomShift << 1);
		maxWidth = pomMaxWidth >> 1;
		spaceY = spaceHeightGeneral;
		
		// A quarter line plus one line above the title; initLayoutSpaces counts these same amounts
		// when it sizes spaceY.
		y += (fontHeight >> 2) + fontHeight;
		
		fontWhiteBig.drawString(p_g,
				generalText.toCharArray(),
				rectLayouts[p_rect].getCenterX(),
				y,
				80);
		// The title, one blank line and one gap; initLayoutSpaces counts this gap as one of its
		// five spaces.
		y += fontBigHeight + fontHeight + spaceY;
		
		String label = totalText + " " + timePlayedText + ":";
		String value = Pom.getFormatedTime(timeTotal);
		paintItem(p_g,label,value);
		
		label = xpTotalText + ":";
		value = Pom.getFormatedValue(xpTotal) + " "
				+ Resources.resTexts[0].getHashedString(68);
		paintItem(p_g,label,value);
		
		label = highestNumberText + " " + ofConcurrentText
				+ " " + winsText + ":";
		value = bestConcurrentWins + "";
		paintItem(p_g,label,value);
		
		label = jokersText + ":";
		value = Pom.getFormatedValue(jokers);
		paintItem(p_g,label,value);
	}
	
	/**
	 * Draws a label at left and its value on the label's last line at pomRight, wrapping the label
	 * at spaces into up to four lines when label plus a space is wider than maxWidth, then
	 * advances y by lines times fontHeight plus spaceY. getItemHeight repeats this branching and
	 * must stay in step with it.
	 */
	public void paintItem(Graphics p_g,String p_label,String p_value){
		// Value anchor: with right 200 and maxWidth 64, pomRight is 200 - 32 + 2 = 170.
		int pomRight = right
				- (maxWidth >> 1) + (maxWidth >> 5);
		if(fontWhite.stringWidth((p_label + " ").toCharArray()) <= maxWidth){
			fontWhite.drawString(p_g,p_label.toCharArray(),left,y,Graphics.LEFT | Graphics.TOP);
			fontWhite.drawString(p_g,p_value.toCharArray(),pomRight,y,80);
			y += fontHeight + spaceY;
		}else{
			// The label must contain a space here, because getIndex works from lastIndexOf(' ')
			// and its result is used to split with substring.
			int index = getIndex(p_label);
			String label1 = p_label.substring(0,index);
			String label2 = p_label.substring(index + 1,p_label.length());
			
			fontWhite.drawString(p_g,label1.toCharArray(),left,y,Graphics.LEFT | Graphics.TOP);
			if(fontWhite.stringWidth((label2 + " ").toCharArray()) <= maxWidth){
				fontWhite.drawString(p_g,
						label2.toCharArray(),
						left,
						y + fontHeight,
						Graphics.LEFT | Graphics.TOP);
				fontWhite.drawString(p_g,
						p_value.toCharArray(),
						pomRight,
						y + fontHeight,
						80);
				y += (fontHeight << 1) + spaceY;
			}else{
				index = getIndex(label2);
				String label3 = label2.substring(0,index);
				String label4 = label2.substring(index + 1,label2.length());
				
				fontWhite.drawString(p_g,
						label3.toCharArray(),
						left,
						y + fontHeight,
						Graphics.LEFT | Graphics.TOP);
				if(fontWhite.stringWidth((label4 + " ").toCharArray()) <= maxWidth){
					fontWhite.drawString(p_g,
							label4.toCharArray(),
							left,
							y + (fontHeight << 1),
							Graphics.LEFT | Graphics.TOP);
					fontWhite.drawString(p_g,
							p_value.toCharArray(),
							pomRight,
							y + (fontHeight << 1),
							80);
					
					y += (fontHeight << 1) + fontHeight + spaceY;
				}else{
					index = getIndex(label4);
					String label5 = label4.substring(0,index);
					String label6 = label4.substring(index + 1,label4.length());
					
					fontWhite.drawString(p_g,
							label5.toCharArray(),
							left,
							y + (fontHeight << 1),
							Graphics.LEFT | Graphics.TOP);
					fontWhite.drawString(p_g,
							label6.toCharArray(),
							left,
							y + (fontHeight << 1) + fontHeight,
							Graphics.LEFT | Graphics.TOP);
					fontWhite.drawString(p_g,
							p_value.toCharArray(),
							pomRight,
							y + (fontHeight << 1) + fontHeight,
							80);
					
					y += (fontHeight << 2) + spaceY;
				}
			}
		}
	}
	
	/**
	 * Searches from the end for a space whose prefix fits in maxWidth, trying at most four spaces;
	 * if the fourth prefix still does not fit, it returns that fourth space's index anyway. For "a
	 * b c d" where only "a b" fits, it tries the space before d, then the one before c, and
	 * returns 3.
	 */
	public int getIndex(String p_label){
		int index = p_label.lastIndexOf(' ');
		String pomS = p_label.substring(0,index);
		if(fontWhite.stringWidth(pomS.toCharArray()) > maxWidth){
			index = pomS.lastIndexOf(' ');
			pomS = pomS.substring(0,index);
			if(fontWhite.stringWidth(pomS.toCharArray()) > maxWidth){
				index = pomS.lastIndexOf(' ');
				pomS = pomS.substring(0,index);
				if(fontWhite.stringWidth(pomS.toCharArray()) > maxWidth){
					index = pomS.lastIndexOf(' ');
				}
			}
		}
		return index;
	}
	
	/**
	 * Draws the title, then the list clipped to rectAchievements with the scroller beside it; the
	 * list x follows the page rect so the list slides with its page, while its y and size come
	 * from initAchievements.
	 */
	public void paintAchievements(Graphics p_g,int p_rect){
		int pX = rectLayouts[p_rect].x + marginX;
		int pY = rectLayouts[p_rect].y + marginY;
		
		pY += (fontHeight >> 2) + fontHeight;
		
		fontWhiteBig.drawString(p_g,
				achievementsText.toCharArray(),
				rectLayouts[p_rect].getCenterX(),
				pY,
				80);
		pY += fontBigHeight + fontHeight + (fontHeight >> 1);
		
		rectAchievements.x = rectLayouts[p_rect].x
				+ marginX + (marginX >> 2);
		
		int clipX = rectAchievements.x;
		int clipY = rectAchievements.y;
		int clipWidth = rectAchievements.width;
		int clipHeight = rectAchievements.height;
		
		if((clipX >= 0) || ((MainCanvas.WIDTH + clipX) < MainCanvas.WIDTH)){
			if(clipX < 0){
				clipX = 0;
			}
			if((MainCanvas.WIDTH + clipX) >= MainCanvas.WIDTH){
				clipWidth = MainCanvas.WIDTH - clipX;
			}
			
			// During the open and close animation, the horizontal clip follows the animated frame
			// so rows appear only inside it.
			if(isSlidingAllIn || isSlidingAllOut){
				p_g.setClip(dialogX,clipY,dialogWidth,clipHeight);
			}else{
				p_g.setClip(clipX,clipY,clipWidth,clipHeight);
			}
			
			// Shifting the start y up by achievementsOffset is all the scrolling there is; the
			// clip hides the rows above and below.
			paintAchievementsList(p_g,rectAchievements.x,rectAchievements.y
					- achievementsOffset);
			
			pX = rectLayouts[p_rect].getRight() - marginX
					- (scrollerSpace >> 1) - scrollerWidth;
			
			paintScroller(p_g,pX,rectAchievements.y);
			
			p_g.setClip(0,0,MainCanvas.WIDTH,MainCanvas.HEIGHT);
		}
	}
	
	/**
	 * Paints twelve rows, each an icon box and a text box: unlocked rows are filled with the
	 * highlight colour and get icon frame 2, and locked rows are white with no icon. Text is
	 * centred vertically in the row, and rows are spaced by achievementsHeight plus
	 * achievementsSpace.
	 */
	private void paintAchievementsList(Graphics p_g,int p_x,int p_y){
		int pX;
		int pY = p_y;
		int i;
		int roundRect = 12;
		int iconSpace;
		
		iconSpace = (achievementsShift1 >> 1);
		
		pX = (p_x + (marginX >> 3) + iconSpace)
				- (sprIcons.getWidth() >> 1);
		
		// The x of each text box is refreshed here because p_x moves while the page slides.
		for(i = 0;i < 12;i++){
			rectBounds[i].x = p_x + (marginX >> 3) + achievementsShift2;
		}
		
		for(i = 0;i < 12;i++){
			if(ACHIEVEMENTS[i]){
				p_g.setColor(0xfee681);
				p_g.fillRoundRect(p_x
						+ (marginX >> 3),
						pY,
						achievementsShift1,
						achievementsHeight,
						roundRect,
						roundRect);
				p_g.fillRoundRect(p_x
						+ (marginX >> 3)
						+ achievementsShift2,
						pY,
						rectBounds[i].width,
						achievementsHeight,
						roundRect,
						roundRect);
				
				pX = (p_x
						+ (marginX >> 3) + iconSpace)
						- (sprIcons.getWidth() >> 1);
				
				// p_y is reused here as the icon's top so that the icon sits centred on the row.
				p_y = ((achievementsHeight >> 1) + pY) - (sprIcons.getHeight() >> 1);
				
				sprIcons.setFrame(2);
				sprIcons.setPosition(pX,p_y);
				sprIcons.paint(p_g);
			}else{
				p_g.setColor(0xffffff);
				p_g.fillRoundRect(p_x
						+ (marginX >> 3),
						pY,
						achievementsShift1,
						achievementsHeight,
						roundRect,
						roundRect);
				p_g.fillRoundRect(p_x
						+ (marginX >> 3)
						+ achievementsShift2,
						pY,
						rectBounds[i].width,
						achievementsHeight,
						roundRect,
						roundRect);
			}
			int textHeight = preparedTextAchievements[i].getTextHeight();
			// Centres the prepared text on the row: with row top 100, height 48 and text height
			// 16, y is 124 - 8 = 116.
			rectBounds[i].y = (pY + (achievementsHeight >> 1)) - (textHeight >> 1);
			preparedTextAchievements[i].drawText(p_g,rectBounds[i],80);
			pY += achievementsHeight + achievementsSpace;
		}
	}
	
	/**
	 * Drawn only when the list is taller than the viewport: a frame, hrubka pixels thick, and a
	 * slider half the inner height that moves in proportion to achievementsOffset.
	 */
	private void paintScroller(Graphics p_g,int p_x,int p_y){
		int i;
		if(achievementsTotalHeight - rectAchievements.height > 0){
			// vypocit hrubku ramu
			int hrubka = (MainCanvas.WIDTH * 1) / 240;
			if(hrubka < 1){
				hrubka = 1;
			}
			
			p_x += hrubka;
			p_y += hrubka;
			int width = scrollerWidth;
			int height = rectAchievements.height - (hrubka << 1);
			
			p_g.setColor(0x75479e);
			
			int sliderHeight = (height >> 1) - hrubka;
			
			// vykresluje ram scrolleru
			for(i = 0;i < hrubka;i++){
				// Each pass draws a rectangle inset by one more pixel, building a frame hrubka
				// pixels thick.
				p_g.drawRect(p_x + i, p_y + i, width - (i << 1) - 1, height
						- (i << 1) - 1);
			}
			
			int maxTextOffset = achievementsTotalHeight
					- rectAchievements.height;
			if(maxTextOffset > 0){
				
				int textOffset = achievementsOffset;
				
				// A negative offset can exist for one tick before updateList clamps it, so it is
				// treated as 0 here.
				if(textOffset < 0){
					textOffset = 0;
				}
				
				// vykresluje posuvanie sa slidera podla stavu scrollovania textu
				int sliderOfsY = (height - sliderHeight - (hrubka << 1))
						* textOffset / maxTextOffset;
				p_g.fillRect(p_x, p_y + hrubka + sliderOfsY, width, sliderHeight);
			}
		}
	}
	
	/**
	 * Chooses one game's stats and draws them with the same layout as paintGeneral, using five
	 * items and spaceHeightGames; a p_game outside the five cases leaves an empty title and zeros.
	 */
	public void paintGames(Graphics p_g,int p_rect,int p_game){
		String gameName = "";
		int gameTime = 0;
		int handsWon = 0;
		int gamesWon = 0;
		int gameXP = 0;
		int gameBestConcWins = 0;
		
		switch(p_game){
			case GAME_HEARTS:{
				gameName = heartsText;
				gameTime = timeHearts;
				handsWon = handsWonHearts;
				gamesWon = gamesWonHearts;
				gameXP = xpHearts;
				gameBestConcWins = bestConcurrentWinsHearts;
				break;
			}
			case GAME_SPADES:{
				gameName = spadesText;
				gameTime = timeSpades;
				handsWon = handsWonSpades;
				gamesWon = gamesWonSpades;
				gameXP = xpSpades;
				gameBestConcWins = bestConcurrentWinsSpades;
				break;
			}
			case GAME_GIN_RUMMY:{
				gameName = ginRummyText;
				gameTime = timeGinRummy;
				handsWon = handsWonGinRummy;
				gamesWon = gamesWonGinRummy;
				gameXP = xpGinRummy;
				gameBestConcWins = bestConcurrentWinsGinRummy;
				break;
			}
			case GAME_EUCHRE:{
				gameName = euchreText;
				gameTime = timeEuchre;
				handsWon = handsWonEuchre;
				gamesWon = gamesWonEuchre;
				gameXP = xpEuchre;
				gameBestConcWins = bestConcurrentWinsEuchre;
				break;
			}
			case GAME_BELOTE:{
				gameName = beloteText;
				gameTime = timeBelote;
				handsWon = handsWonBelote;
				gamesWon = gamesWonBelote;
				gameXP = xpBelote;
				gameBestConcWins = bestConcurrentWinsBelote;
				break;
			}
		}
		
		int pomShift = marginX >> 2;
		left = rectLayouts[p_rect].x + marginX + pomShift;
		right = rectLayouts[p_rect].getRight()
				- marginX - pomShift;
		y = rectLayouts[p_rect].y + marginY;
		
		int pomMaxWidth = rectLayouts[0].width
				- (marginX << 1)
				- (pomShift << 1);
		maxWidth = pomMaxWidth >> 1;
		spaceY = spaceHeightGames;
		
		y += (fontHeight >> 2) + fontHeight;
		
		fontWhiteBig.drawString(p_g,
				gameName.toCharArray(),
				rectLayouts[p_rect].getCenterX(),
				y,
				80);
		y += fontBigHeight + fontHeight + spaceY;
		
		String label = timePlayedText + ":";
		String value = Pom.getFormatedTime(gameTime);
		paintItem(p_g,label,value);
		
		label = handsWonText + ":";
		value = Pom.getFormatedValue(handsWon);
		paintItem(p_g,label,value);
		
		label = gamesWonText + ":";
		value = Pom.getFormatedValue(gamesWon);
		paintItem(p_g,label,value);
		
		label = xpEarnedText + ":";
		value = Pom.getFormatedValue(gameXP) + " "
				+ Resources.resTexts[0].getHashedString(68);
		paintItem(p_g,label,value);
		
		label = highestNumberText + " " + ofConcurrentText
				+ " " + winsText + ":";
		value = gameBestConcWins + "";
		paintItem(p_g,label,value);
	}
	
	/**
	 * Arrows are hidden during a page slide; the left one shows only above the first page and the
	 * right one only below the last. The bob is applied only when an arrow rests at its In
	 * position and nothing is sliding, and it moves the two arrows outward together.
	 */
	public void paintArrows(Graphics p_g){
		int x;
		if(!isNextLayout && !isPreviousLayout){
			if(actualLayout > 0){
				x = rectButtonsLeftRight[0].x;
				
				if(!isSlidingAllIn && !isSlidingAllOut
						&& !isSlidingIn && !isSlidingOut
						&& rectButtonsLeftRight[0].x == buttonsX1In){
					// shift runs through 0, 10, 10, 0, -10, -10 when step is 10, so shift / 10
					// gives an offset of -1, 0 or 1 pixel.
					x -= shift / 10;
				}
				
				sprArrowsLeftRight.setFrame(0);
				sprArrowsLeftRight.setPosition(x,
						rectButtonsLeftRight[0].y);
				sprArrowsLeftRight.paint(p_g);
			}
			if(actualLayout < (LAYOUT_BELOTE)){
				x = rectButtonsLeftRight[1].x;
				
				if(!isSlidingAllIn && !isSlidingAllOut
						&& !isSlidingIn && !isSlidingOut
						&& rectButtonsLeftRight[1].x == buttonsX2In){
					x += shift / 10;
				}
				
				sprArrowsLeftRight.setFrame(1);
				sprArrowsLeftRight.setPosition(x,
						rectButtonsLeftRight[1].y);
				sprArrowsLeftRight.paint(p_g);
			}
		}
	}
	
	/**
	 * When opened from a game, it returns to a new screen for that game, and a game value outside
	 * the five cases makes no change; otherwise it rebuilds the menu with the saved screen, game
	 * and selection.
	 */
	public void quitProfile(){
		if(isFromGame){
			switch(game){
				case GAME_HEARTS:{
					mainCanvas.changeLastActiveScreen(new ScreenHearts(mainCanvas));
					break;
				}
				case GAME_SPADES:{
					mainCanvas.changeLastActiveScreen(new ScreenSpades(mainCanvas));
					break;
				}
				case GAME_GIN_RUMMY:{
					mainCanvas.changeLastActiveScreen(new ScreenGinRummy(mainCanvas));
					break;
				}
				case GAME_EUCHRE:{
					mainCanvas.changeLastActiveScreen(new ScreenEuchre(mainCanvas));
					break;
				}
				case GAME_BELOTE:{
					mainCanvas.changeLastActiveScreen(new ScreenBelote(mainCanvas));
					break;
				}
			}
		}else{
			mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas,screen,game,selectedItem));
		}
	}
	
	public void keyPressed(int p_keyCode){
	}
	
	public void keyReleased(int p_keyCode){
		// pravy soft key
		if(p_keyCode == -7){
			playSoundControls();
			isSlidingAllOut = true;
			// One extra tick after everything has slid out before the switch.
			quitCounter = 1;
			playSoundTextOut();
		}
	}
	
	/**
	 * A tap on the controls icon starts closing; arrow taps count only when no page slide is
	 * running, and previousLayout or nextLayout also refuse while any slide is running.
	 */
	public void pointerPressed(int p_pointerX,int p_pointerY){
		if(!isSlidingAllOut){
			if(rectControls.contains(p_pointerX,p_pointerY)){
				playSoundControls();
				isSlidingAllOut = true;
				quitCounter = 1;
				playSoundTextOut();
			}else if(!isNextLayout && !isPreviousLayout){
				if(actualLayout > LAYOUT_GENERAL
						&& rectButtonsLeftRight[ARROW_LEFT].contains(p_pointerX,p_pointerY)){
					previousLayout();
				}else if(actualLayout < LAYOUT_BELOTE
						&& rectButtonsLeftRight[ARROW_RIGHT].contains(p_pointerX,p_pointerY)){
					nextLayout();
				}
			}
		}
	}
	
	/**
	 * On the achievements page, turns the vertical drag since the last event into scroll momentum:
	 * moving the same way adds to textShift, and reversing replaces it. For example, last y 300
	 * and now 290 gives pom 10, which scrolls down through the list.
	 */
	public void pointerDragged(int p_pointerX,int p_pointerY){
		int pom;
		if(!isNextLayout && !isPreviousLayout){
			if(actualLayout == LAYOUT_ACHIEVEMENTS){
				if(rectAchievements.contains(p_pointerX,p_pointerY)){
					pom = MainCanvas.lastPointerPressedY - p_pointerY;
					if(textShift > 0){
						if(pom > 0){
							textShift += pom;
						}else if(pom < 0){
							textShift = pom;
						}
					}else if(textShift < 0){
						if(pom < 0){
							textShift += pom;
						}else if(pom > 0){
							textShift = pom;
						}
					}else{
						textShift = pom;
					}
					// Storing the current y makes the next drag event measure only its own
					// movement.
					MainCanvas.lastPointerPressedY = p_pointerY;
				}
			}
		}
	}
	
	public void pointerReleased(int p_pointerX,int p_pointerY){
	}
	
	public void afterHide(){
		MainCanvas.soundManager.Stop();
	}
	
	/**
	 * The order matters: images before fonts (statusBarHeight), fonts before layouts, layouts
	 * before buttons (page centre), buttons before the dialog and spacing (marginX, marginY), and
	 * texts before initLayoutSpaces, which measures the labels. The opening animation starts only
	 * after all of these exist.
	 */
	public void beforeShow(){
		isLoading = true;
		initGraphics();
		
		initFonts();
		initControls();
		initLayouts();
		initButtons();
		initDialog();
		initStatusBar();
		initTexts();
		initAchievements();
		initLayoutSpaces();
		initSlidingSpeed();
		
		// Music is restarted on the profile track, looping, unless the canvas reports an
		// interruption.
		if(!mainCanvas.isInterrupted()){
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager
					.Play(Sounds.MUSIC_PROFILE,-1);
		}
		
		isSlidingAllIn = true;
		isLoading = false;
		
		playSoundTextIn();
	}
	
	/**
	 * Loads every label from the first text resource once, so that painting does no lookups beyond
	 * the XP unit string.
	 */
	public void initTexts(){
		xpTotalText = Resources.resTexts[0].getHashedString(30);
		
		generalText = Resources.resTexts[0].getHashedString(43);
		achievementsText = Resources.resTexts[0].getHashedString(44);
		heartsText = Resources.resTexts[0].getHashedString(23);
		spadesText = Resources.resTexts[0].getHashedString(24);
		ginRummyText = Resources.resTexts[0].getHashedString(25);
		euchreText = Resources.resTexts[0].getHashedString(26);
		beloteText = Resources.resTexts[0].getHashedString(27);
		
		highestNumberText = Resources.resTexts[0].getHashedString(45);
		ofConcurrentText = Resources.resTexts[0].getHashedString(46);
		winsText = Resources.resTexts[0].getHashedString(47);
		totalText = Resources.resTexts[0].getHashedString(48);
		timePlayedText = Resources.resTexts[0].getHashedString(49);
		handsWonText = Resources.resTexts[0].getHashedString(50);
		gamesWonText = Resources.resTexts[0].getHashedString(51);
		xpEarnedText = Resources.resTexts[0].getHashedString(52);
		jokersText = Resources.resTexts[0].getHashedString(53);
		
		rankNamesText = new String[11];
		rankNamesText[0] = Resources.resTexts[0].getHashedString(32);
		rankNamesText[1] = Resources.resTexts[0].getHashedString(33);
		rankNamesText[2] = Resources.resTexts[0].getHashedString(34);
		rankNamesText[3] = Resources.resTexts[0].getHashedString(35);
		rankNamesText[4] = Resources.resTexts[0].getHashedString(36);
		rankNamesText[5] = Resources.resTexts[0].getHashedString(37);
		rankNamesText[6] = Resources.resTexts[0].getHashedString(38);
		rankNamesText[7] = Resources.resTexts[0].getHashedString(39);
		rankNamesText[8] = Resources.resTexts[0].getHashedString(40);
		rankNamesText[9] = Resources.resTexts[0].getHashedString(41);
		rankNamesText[10] = Resources.resTexts[0].getHashedString(42);
		
	}
	
	/**
	 * Built after initGraphics and initFonts because it takes their image, sprite and fonts.
	 */
	public void initStatusBar(){
		statusBar = new StatusBar(5,imgStatusBar,sprStatusBarWindow,fontWhiteBig,fontWhite,fontPurple);
	}
	
	/**
	 * fontHeight comes from the purple font, and every small font is laid out with that height.
	 */
	public void initFonts(){
		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];
		fontHeight = fontPurple.getHeight();
		fontBigHeight = fontWhiteBig.getHeight();
		
		statusBarHeight = imgStatusBar.getHeight();
	}
	
	/**
	 * Tiles the background over the whole screen starting at the origin, with the last row and
	 * column clipped by the image size, then tiles the controls bar across the width into a
	 * separate image.
	 */
	public void initGraphics(){
		imgBg = Resources.resImgs[6];
		imgStatusBar = Resources.resImgs[20];
		imgControlsBar = Resources.resImgs[19];
		
		imgBgNew = Image.createImage(MainCanvas.WIDTH,MainCanvas.HEIGHT);
		Graphics g = imgBgNew.getGraphics();
		
		int pomWidth = imgBg.getWidth();
		int pomHeight = imgBg.getHeight();
		
		for(int i = 0;i < MainCanvas.WIDTH;i += pomWidth){
			for(int j = 0;j < MainCanvas.HEIGHT;j += pomHeight){
				g.drawImage(imgBg,i,j, 0);
			}
		}
		
		// The controls bar copy is created with ARGB_8888, and the configuration is then set to
		// ARGB_4444 for images created later.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		imgControlsBarNew = Image.createImage(MainCanvas.WIDTH,imgControlsBar.getHeight());
		g = imgControlsBarNew.getGraphics();
		
		pomWidth = imgControlsBar.getWidth();
		pomHeight = imgControlsBar.getHeight();
		
		for(int i = 0;i < MainCanvas.WIDTH;i += pomWidth){
			for(int j = 0;j < MainCanvas.HEIGHT;j += pomHeight){
				g.drawImage(imgControlsBar,i,j, 0);
			}
		}
		
		Image.setImageConfig(Bitmap.Config.ARGB_4444);
		
		sprIcons = Resources.resSprs[0];
		sprArrowsLeftRight = Resources.resSprs[6];
		sprStatusBarWindow = Resources.resSprs[19];
	}
	
	/**
	 * The icon starts at controlsXOut, just off the right edge, and is centred vertically on the
	 * controls bar.
	 */
	public void initControls(){
		controlsXOut = MainCanvas.WIDTH;
		controlsXIn = MainCanvas.WIDTH - sprIcons.getWidth();
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1)
				- (sprIcons.getHeight() >> 1);
		
		int controlsWidth = sprIcons.getWidth();
		int controlsHeight = sprIcons.getHeight();
		
		rectControls = new Rectangle(controlsXOut,
				controlsY,
				controlsWidth,
				controlsHeight);
	}
	
	/**
	 * With 32-pixel arrows, the In positions are x 8 and WIDTH - 40, and marginX is 48, which
	 * leaves room for the arrows beside the page frame.
	 */
	public void initButtons(){
		int buttonsWidth = sprArrowsLeftRight.getWidth();
		int buttonsHeight = sprArrowsLeftRight.getHeight();
		
		buttonsX1In = (buttonsWidth >> 2);
		buttonsX1Out = -buttonsWidth;
		buttonsX2In = MainCanvas.WIDTH - buttonsWidth
				- (buttonsWidth >> 2);
		buttonsX2Out = MainCanvas.WIDTH;
		
		// Arrows are centred vertically on the page area, which is why initLayouts must run first.
		buttonsY = rectLayouts[0].getCenterY()
				- (sprArrowsLeftRight.getHeight() >> 1);
		
		rectButtonsLeftRight = new Rectangle[2];
		rectButtonsLeftRight[ARROW_LEFT] = new Rectangle(buttonsX1Out,
				buttonsY,
				buttonsWidth,
				buttonsHeight);
		rectButtonsLeftRight[ARROW_RIGHT] = new Rectangle(buttonsX2Out,
				buttonsY,
				buttonsWidth,
				buttonsHeight);
		
		marginX = sprArrowsLeftRight.getWidth()
				+ (sprArrowsLeftRight.getWidth() >> 1);
		// One line of vertical padding inside the page frame.
		marginY = fontHeight;
	}
	
	/**
	 * Two full-width page rects fill the space between the status bar and the controls bar; slot 0
	 * holds the page shown, and slot 1 holds the incoming page during a slide.
	 */
	public void initLayouts(){
		int[] x = new int[2];
		x[0] = 0;
		x[1] = (MainCanvas.WIDTH);
		int y = statusBarHeight;
		int width = MainCanvas.WIDTH;
		int height = MainCanvas.HEIGHT - statusBarHeight
				- imgControlsBar.getHeight();
		
		rectLayouts = new Rectangle[2];
		rectLayouts[0] = new Rectangle(x[0],y,width,height);
		rectLayouts[1] = new Rectangle(x[1],y,width,height);
	}
	
	/**
	 * Grows the frame symmetrically from the middle. At width 240 with marginX 48 (target x 48,
	 * width 144), the first tick gives x 80 and width 80, and the second tick would pass 48, so it
	 * snaps to x 48 and width 144.
	 */
	public boolean calculateDialogOpen(){
		boolean isSet = true;
		if((dialogX - dialogSpeed) > dialogOpenedX){
			isSet = false;
			
			dialogX -= dialogSpeed;
			dialogWidth += (dialogSpeed << 1);
		}else{
			dialogX = dialogOpenedX;
			dialogWidth = dialogOpenedWidth;
		}
		return isSet;
	}
	
	/**
	 * Shrinks the frame back to the middle and ends at width 0, so paintLayouts stops drawing the
	 * page.
	 */
	public boolean calculateDialogClose(){
		boolean isSet = true;
		if((dialogX + dialogSpeed) < dialogClosedX){
			isSet = false;
			
			dialogX += dialogSpeed;
			dialogWidth -= (dialogSpeed << 1);
		}else{
			dialogX = dialogClosedX;
			dialogWidth = 0;
		}
		return isSet;
	}
	
	/**
	 * Sizes the vertical gaps so each page's content fills the frame: the gap is the page height
	 * minus the title, all lines and a quarter line, divided by the number of gaps. For height
	 * 300, title 30, fontHeight 16 and four one-line items, the general gap is (300 - 30 - 96 - 4)
	 * / 5 = 34.
	 */
	public void initLayoutSpaces(){
		spaceHeightGeneral = 0;
		spaceHeightGames = 0;
		
		int layoutHeight = rectLayouts[0].height - (marginY << 1);
		int fontsCount = 0;
		int spacesCount = 0;
		int bigFontsCount = 0;
		
		int gameTime;
		int handsWon;
		int gamesWon;
		int gameXP;
		int gameBestConcWins;
		
		//PRE GENERAL SPRAVY......................................................
		
		int pomShift = marginX >> 2;
		// Sets the shared cursor the way the painters do, because getItemHeight measures against
		// maxWidth.
		left = rectLayouts[0].x + marginX + pomShift;
		right = rectLayouts[0].getRight() - marginX - pomShift;
		y = rectLayouts[0].y + marginY;
		
		int pomMaxWidth = rectLayouts[0].width - (marginX << 1)
				- (pomShift << 1);
		maxWidth = pomMaxWidth >> 1;
		
		String label = totalText + " " + timePlayedText + ":";
		String value = Pom.getFormatedTime(timeTotal);
		fontsCount += getItemHeight(label,value);
		
		label = xpTotalText + ":";
		value = Pom.getFormatedValue(xpTotal) + " "
				+ Resources.resTexts[0].getHashedString(68);
		fontsCount += getItemHeight(label,value);
		
		label = highestNumberText + " " + ofConcurrentText + " "
				+ winsText + ":";
		value = bestConcurrentWins + "";
		fontsCount += getItemHeight(label,value);
		
		label = jokersText + ":";
		value = Pom.getFormatedValue(jokers);
		fontsCount += getItemHeight(label,value);
		
		// Five gaps: one after the title and one after each of the four items; the 2 extra lines
		// are the line above the title and the blank line below it.
		spacesCount = 5;
		bigFontsCount = 1;
		fontsCount += 2;
		
		spaceHeightGeneral = (layoutHeight
				- (fontBigHeight * bigFontsCount)
				- (fontHeight * fontsCount) - (fontHeight >> 2))
				/ spacesCount;
		
		//	PRE SPRAVY HIER (najvacsie hodnoty zo vsetkych hier)....................
		
		fontsCount = 0;
		
		// Takes the largest value of each stat across all games so that one gap size works for
		// every game page.
		gameTime = getMax(timeHearts,
				timeSpades,
				timeGinRummy,
				timeEuchre,
				timeBelote);
		handsWon = getMax(handsWonHearts,
				handsWonSpades,
				handsWonGinRummy,
				handsWonEuchre,
				handsWonBelote);
		gamesWon = getMax(gamesWonHearts,
				gamesWonSpades,
				gamesWonGinRummy,
				gamesWonEuchre,
				gamesWonBelote);
		gameXP = getMax(xpHearts,
				xpSpades,
				xpGinRummy,
				xpEuchre,
				xpBelote);
		gameBestConcWins = getMax(bestConcurrentWinsHearts,
				bestConcurrentWinsSpades,
				bestConcurrentWinsGinRummy,
				bestConcurrentWinsEuchre,
				bestConcurrentWinsBelote);
		
		label = timePlayedText + ":";
		value = Pom.getFormatedTime(gameTime);
		fontsCount += getItemHeight(label,value);
		
		label = handsWonText + ":";
		value = Pom.getFormatedValue(handsWon);
		fontsCount += getItemHeight(label,value);
		
		label = gamesWonText + ":";
		value = Pom.getFormatedValue(gamesWon);
		fontsCount += getItemHeight(label,value);
		
		label = xpEarnedText + ":";
		value = Pom.getFormatedValue(gameXP) + " "
				+ Resources.resTexts[0].getHashedString(68);
		fontsCount += getItemHeight(label,value);
		
		label = highestNumberText + " " + ofConcurrentText + " "
				+ winsText + ":";
		value = gameBestConcWins + "";
		fontsCount += getItemHeight(label,value);
		
		// Six gaps for five items plus the title; in the same example, (300 - 30 - 112 - 4) / 6 =
		// 25 after integer division.
		spacesCount = 6;
		bigFontsCount = 1;
		fontsCount += 2;
		
		spaceHeightGames = (layoutHeight
				- (fontBigHeight * bigFontsCount)
				- (fontHeight * fontsCount) - (fontHeight >> 2))
				/ spacesCount;
	}
	
	/**
	 * The maximum starts at 0, so negative inputs give 0.
	 */
	public int getMax(
			int p_value1 ,
			int p_value2 ,
			int p_value3 ,
			int p_value4 ,
			int p_value5){
		int max = 0;
		int[] temp = { p_value1,p_value2,p_value3,p_value4,p_value5 };
		
		for(int i = 0;i < 5;i++){
			if(temp[i] > max){
				max = temp[i];
			}
		}
		
		return max;
	}
	
	/**
	 * Counts the lines paintItem will use for a label, 1 to 4, by following the same width tests
	 * and getIndex splits without drawing; the value does not affect the count.
	 */
	public int getItemHeight(String p_label,String p_value){
		int count = 0;
		if(fontWhite.stringWidth((p_label + " ").toCharArray()) <= maxWidth){
			count++;
		}else{
			String label2 = p_label.substring(getIndex(p_label) + 1,
					p_label.length());
			if(fontWhite.stringWidth((label2 + " ").toCharArray()) <= maxWidth){
				count += 2;
			}else{
				String label4 = label2.substring(getIndex(label2) + 1,
						label2.length());
				
				if(fontWhite.stringWidth((label4 + " ").toCharArray()) <= maxWidth){
					count += 3;
				}else{
					count += 4;
				}
			}
		}
		return count;
	}
	
	/**
	 * Sets up the scroll viewport below the title, row sizes, the achievement flags and the
	 * wrapped texts. At fontHeight 16, a row is 48 pixels and the gap 6, so the full list is 12 *
	 * 48 + 11 * 6 = 642 pixels.
	 */
	public void initAchievements(){
		// The scroller is 10 pixels wide at width 480, with a minimum of 3; scrollerSpace is three
		// times that.
		scrollerWidth = ((MainCanvas.WIDTH * 5) / 240);
		textShift = 0;
		if(scrollerWidth < 3){
			scrollerWidth = 3;
		}
		
		scrollerSpace = scrollerWidth + (scrollerWidth << 1);
		
		int x;
		int y;
		int width;
		int height;
		
		x = rectLayouts[0].x + marginX
				+ (marginX >> 2);
		y = rectLayouts[0].y + marginY;
		// Matches the title advance in paintAchievements: a quarter line and a line, the big
		// title, a line and a half line.
		y += (fontHeight >> 2) + fontHeight + fontBigHeight + fontHeight
				+ (fontHeight >> 1);
		width = rectLayouts[0].width - (marginX << 1)
				- (marginX >> 2) - scrollerSpace;
		height = MainCanvas.HEIGHT - y
				- imgControlsBarNew.getHeight() - marginY
				- (fontHeight >> 1);
		
		rectAchievements = new Rectangle(x,y,width,height);

		achievementsOffset = 0;
		achievementsHeight = (fontHeight << 1) + fontHeight;
		achievementsSpace = (achievementsHeight >> 3);
		if(achievementsSpace < 1){
			achievementsSpace = 1;
		}
		achievementsTotalHeight = (achievementsHeight * 12)
				+ (achievementsSpace * 11);
		
		// This order must match TEXTS below and the row order painted, since index i ties a flag
		// to its text.
		boolean[] POM = {
				isRank1 ,
				isRank5 ,
				isRank8 ,
				isRank10 ,
				isFirstWin ,
				isFirst2ConcurrentWins ,
				isFirst3ConcurrentWins ,
				isFirst4ConcurrentWins ,
				isFirst5ConcurrentWins ,
				isFirst6ConcurrentWins ,
				isFirstJoker ,
				isJackOfAllTrades };
		
		ACHIEVEMENTS = new boolean[POM.length];
		
		int i;
		for(i = 0;i < POM.length;i++){
			ACHIEVEMENTS[i] = POM[i];
		}
		
		String[] TEXTS = {
				Resources.resTexts[0].getHashedString(54) ,
				Resources.resTexts[0].getHashedString(55) ,
				Resources.resTexts[0].getHashedString(56) ,
				Resources.resTexts[0].getHashedString(57) ,
				Resources.resTexts[0].getHashedString(58) ,
				Resources.resTexts[0].getHashedString(59) ,
				Resources.resTexts[0].getHashedString(60) ,
				Resources.resTexts[0].getHashedString(61) ,
				Resources.resTexts[0].getHashedString(62) ,
				Resources.resTexts[0].getHashedString(63) ,
				Resources.resTexts[0].getHashedString(64) ,
				Resources.resTexts[0].getHashedString(65) };
		
		// The icon box is one sixth of the viewport width, and the text box starts half a gap
		// beyond it.
		achievementsShift1 = rectAchievements.width / 6;
		achievementsShift2 = achievementsShift1
				+ (achievementsSpace >> 1);
		
		int maxLineWidth = rectAchievements.width - achievementsShift2
				- (achievementsSpace << 1);
		
		preparedTextAchievements = new PreparedText[POM.length];
		for(i = 0;i < POM.length;i++){
			// Unlocked achievements use the red font and locked ones the purple font; the choice
			// is fixed here and does not change until initAchievements runs again.
			if(ACHIEVEMENTS[i]){
				preparedTextAchievements[i] = new PreparedText(fontRed);
			}else{
				preparedTextAchievements[i] = new PreparedText(fontPurple);
			}
			preparedTextAchievements[i].prepareText(TEXTS[i],
					maxLineWidth);
		}
		
		int pomWidth = width - achievementsShift2
				- achievementsSpace;
		
		rectBounds = new Rectangle[12];
		for(i = 0;i < 12;i++){
			rectBounds[i] = new Rectangle(0,0,pomWidth,achievementsHeight);
		}
		
	}
	
	/**
	 * The frame starts collapsed at the screen middle, and calculateDialogOpen widens it.
	 */
	public void initDialog(){
		dialogOpenedX = rectLayouts[0].x + marginX;
		dialogClosedX = (MainCanvas.WIDTH >> 1);
		dialogOpenedWidth = rectLayouts[0].width - (marginX << 1);
		
		dialogX = dialogClosedX;
		dialogY = rectLayouts[0].y + marginY;
		dialogWidth = 0;
		dialogHeight = rectLayouts[0].height - (marginY << 1);
	}
	
	public void initSlidingSpeed(){
		slidingSpeed = MainCanvas.WIDTH / 3;
	}
	
	/**
	 * Hides the arrows at once, puts the incoming page one and one-eighth screen widths to the
	 * right, and sets isSlidingOut and isNextLayout; update handles isSlidingOut first, and it
	 * finishes at once because the arrows are already out.
	 */
	public void nextLayout(){
		if(!isSlidingAllIn && !isSlidingAllOut
				&& !isSlidingIn && !isSlidingOut
				&& actualLayout < LAYOUT_BELOTE){
			
			rectButtonsLeftRight[ARROW_LEFT].x = buttonsX1Out;
			rectButtonsLeftRight[ARROW_RIGHT].x = buttonsX2Out;
			
			newLayout = actualLayout + 1;
			rectLayouts[1].x = (MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3));
			isSlidingOut = true;
			isNextLayout = true;
			
			playSoundTextIn();
		}
	}
	
	/**
	 * Mirror of nextLayout: the incoming page starts the same distance to the left.
	 */
	public void previousLayout(){
		if(!isSlidingAllIn && !isSlidingAllOut
				&& !isSlidingIn && !isSlidingOut
				&& actualLayout > LAYOUT_GENERAL){
			
			rectButtonsLeftRight[ARROW_LEFT].x = buttonsX1Out;
			rectButtonsLeftRight[ARROW_RIGHT].x = buttonsX2Out;
			
			newLayout = actualLayout - 1;
			rectLayouts[1].x = -(MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3));
			isSlidingOut = true;
			isPreviousLayout = true;
			
			playSoundTextIn();
		}
	}
	
	/**
	 * Moves both pages left until the incoming one is within one step of 0, then resets slot 0 to
	 * x 0 and shows the new page there. At width 240, the incoming x goes 270, 190, 110, 30, and
	 * then it snaps.
	 */
	public void calculateNextLayout(){
		if(rectLayouts[1].x > slidingSpeed){
			rectLayouts[0].x -= slidingSpeed;
			rectLayouts[1].x -= slidingSpeed;
		}else{
			rectLayouts[0].x = 0;
			actualLayout = newLayout;
			// Then the arrows slide back in.
			initAchievementsText();
			isSlidingIn = true;
			isNextLayout = false;
		}
		
		needRepaint = true;
	}
	
	public void calculatePreviousLayout(){
		if(rectLayouts[1].x < -slidingSpeed){
			rectLayouts[0].x += slidingSpeed;
			rectLayouts[1].x += slidingSpeed;
		}else{
			rectLayouts[0].x = 0;
			actualLayout = newLayout;
			initAchievementsText();
			isSlidingIn = true;
			isPreviousLayout = false;
		}
		
		needRepaint = true;
	}
	
	/**
	 * Scroll state is cleared whenever the page shown is not the achievements page, so the list
	 * reopens at the top.
	 */
	public void initAchievementsText(){
		if(!(actualLayout == LAYOUT_ACHIEVEMENTS)){
			textShift = 0;
			achievementsOffset = 0;
		}
	}
	
	/**
	 * Starts the arrow bob from zero, moving upward.
	 */
	public void initShift(){
		shift = 0;
		direction = 1;
	}
	
	/**
	 * Steps shift by step until it passes ±8, then spends one tick reversing direction without
	 * moving, which gives the 0, 10, 10, 0, -10, -10 cycle when step is 10.
	 */
	public void updateShift(){
		if(direction > 0){
			if(shift < 8){
				shift += step;
			}else{
				direction = -1;
			}
		}else{
			if(shift > -8){
				shift -= step;
			}else{
				direction = 1;
			}
		}
		needRepaint = true;
	}
	
	public void beforeInteruption(){
		MainCanvas.soundManager.Stop();
	}
	
	/**
	 * Resumes the looping profile music unless the canvas still reports an interruption.
	 */
	public void afterInteruption(){
		if(!mainCanvas.isInterrupted()){
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager
					.Play(Sounds.MUSIC_PROFILE,-1);
		}
	}
	
	/**
	 * Opens store connection 1 and creates it if absent. If the load gives a scores item, its
	 * fields are copied here; otherwise a new ScoresItem is saved and the fields keep their
	 * defaults. The connection is freed at the end.
	 */
	public void loadScores(){
		ScoresItem item = null;
		RMSObjects.createRMSConnect(1);
		if(!RMSObjects.rmsConnects[1].isExist()){
			RMSObjects.rmsConnects[1].create();
		}
		if(RMSObjects.rmsConnects[1].load()){
			item = RMSObjects.scores.loadScores();
		}
		
		if(item != null){
			rank = item.rank;
			
			xpTotal = item.xpTotal;
			xpHearts = item.xpHearts;
			xpSpades = item.xpSpades;
			xpGinRummy = item.xpGinRummy;
			xpEuchre = item.xpEuchre;
			xpBelote = item.xpBelote;
			
			timeTotal = item.timeTotal;
			timeHearts = item.timeHearts;
			timeSpades = item.timeSpades;
			timeGinRummy = item.timeGinRummy;
			timeEuchre = item.timeEuchre;
			timeBelote = item.timeBelote;
			
			concurrentWinsHearts = item.concurrentWinsHearts;
			concurrentWinsSpades = item.concurrentWinsSpades;
			concurrentWinsGinRummy = item.concurrentWinsGinRummy;
			concurrentWinsEuchre = item.concurrentWinsEuchre;
			concurrentWinsBelote = item.concurrentWinsBelote;
			
			bestConcurrentWins = item.bestConcurrentWins;
			bestConcurrentWinsHearts = item.bestConcurrentWinsHearts;
			bestConcurrentWinsSpades = item.bestConcurrentWinsSpades;
			bestConcurrentWinsGinRummy = item.bestConcurrentWinsGinRummy;
			bestConcurrentWinsEuchre = item.bestConcurrentWinsEuchre;
			bestConcurrentWinsBelote = item.bestConcurrentWinsBelote;
			
			handsWonHearts = item.handsWonHearts;
			handsWonSpades = item.handsWonSpades;
			handsWonGinRummy = item.handsWonGinRummy;
			handsWonEuchre = item.handsWonEuchre;
			handsWonBelote = item.handsWonBelote;
			
			gamesWonHearts = item.gamesWonHearts;
			gamesWonSpades = item.gamesWonSpades;
			gamesWonGinRummy = item.gamesWonGinRummy;
			gamesWonEuchre = item.gamesWonEuchre;
			gamesWonBelote = item.gamesWonBelote;
			
			jokers = item.jokers;
			usedJokerHearts = item.usedJokerHearts;
			usedJokerSpades = item.usedJokerSpades;
			usedJokerGinRummy = item.usedJokerGinRummy;
			usedJokerEuchre = item.usedJokerEuchre;
			usedJokerBelote = item.usedJokerBelote;
			
			isRank1 = item.isRank1;
			isRank5 = item.isRank5;
			isRank8 = item.isRank8;
			isRank10 = item.isRank10;
			isFirstWin = item.isFirstWin;
			isFirst2ConcurrentWins = item.isFirst2ConcurrentWins;
			isFirst3ConcurrentWins = item.isFirst3ConcurrentWins;
			isFirst4ConcurrentWins = item.isFirst4ConcurrentWins;
			isFirst5ConcurrentWins = item.isFirst5ConcurrentWins;
			isFirst6ConcurrentWins = item.isFirst6ConcurrentWins;
			isFirstJoker = item.isFirstJoker;
			isJackOfAllTrades = item.isJackOfAllTrades;
			
		}else{
			item = new ScoresItem();
			RMSObjects.scores.saveScores(item);
			RMSObjects.rmsConnects[1].save();
		}
		
		RMSObjects.freeRMSConnect(1);
	}
	
	/**
	 * Applies scroll momentum and cuts it by a third each tick, stopping below 4 pixels. A
	 * textShift of 30 moves the list by 30, 20, 14, 10, 7, 5 and 4 pixels (90 in all) and then
	 * stops. Downward scrolling is clamped to the maximum here, and upward overshoot is clamped to
	 * 0 at the end.
	 */
	private void updateList(){
		if(textShift < 0){
			achievementsOffset += textShift;
			
			textShift -= textShift / 3;
			if(textShift > -4){
				textShift = 0;
			}
			needRepaint = true;
		}
		if(textShift > 0){
			int textOffsetY = achievementsOffset
					+ textShift;
			int maxOffsetY = achievementsTotalHeight
					- rectAchievements.height;
			if(maxOffsetY < 0){
				maxOffsetY = 0;
			}
			if(textOffsetY > maxOffsetY){
				textOffsetY = maxOffsetY;
			}
			
			achievementsOffset = textOffsetY;
			
			textShift -= textShift / 3;
			if(textShift < 4){
				textShift = 0;
			}
			needRepaint = true;
		}
		if(achievementsOffset < 0){
			textShift = 0;
			achievementsOffset = 0;
			needRepaint = true;
		}
	}
	
	/**
	 * Steps the list up or down by two lines, clamped to the same range that updateList uses.
	 */
	public void textUp(){
		achievementsOffset -= (fontHeight << 1);
		if(achievementsOffset < 0){
			achievementsOffset = 0;
		}
	}
	
	public void textDown(){
		int textOffsetY = achievementsOffset + (fontHeight << 1);
		int maxOffsetY = achievementsTotalHeight
				- rectAchievements.height;
		if(maxOffsetY < 0){
			maxOffsetY = 0;
		}
		if(textOffsetY > maxOffsetY){
			textOffsetY = maxOffsetY;
		}
		
		achievementsOffset = textOffsetY;
	}
	
	/**
	 * Each helper plays one effect from the game's sound file table.
	 */
	public void playSoundTap(){
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TAP]);
	}
	
	public void playSoundControls(){
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_CONTROLS]);
	}
	
	public void playSoundTextIn(){
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_IN]);
	}
	
	public void playSoundTextOut(){
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_OUT]);
	}
	
}
