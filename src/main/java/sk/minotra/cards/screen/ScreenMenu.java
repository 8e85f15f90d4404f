/*
 * Runs the menu side of a card app with five games. One object covers the main, game-choice,
 * settings, continue and pause lists and the help, about, quit, reset and outro dialogs, and its
 * screen field picks the behaviour. beforeShow loads images, fonts and layout; update then
 * animates controls and rows sliding, dialogs opening, text scrolling and the pressed-row wobble,
 * and asks for repaints that paint draws per screen. Input reaches confirm and back, which call
 * switchScreen; that only starts a slide-out, and calculateSlidingOut later calls initMenu with
 * the stored target to build the next screen. Saved games, jokers and settings go through numbered
 * record-store connections: 0 for settings, 1 for scores and jokers, and 2 to 6 for the saved game
 * of game ids 0 to 4.
 */
package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemBelote;
import sk.minotra.cards.GameItemEuchre;
import sk.minotra.cards.GameItemGinRummy;
import sk.minotra.cards.GameItemHearts;
import sk.minotra.cards.GameItemSpades;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Resources;
import sk.minotra.cards.ScoresItem;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.Settings;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.X;
import sk.minotra.cards.fx.SoundManager;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenMenu implements IScreen {
	
	/**
	 * Time left before the outro quits the app; set by initOutro and reduced in update by each
	 * frame's run length.
	 */
	private int exitDelay;
	
	/**
	 * Comma-separated option list read from the app property C2M-BuySetup and tested with
	 * containParam; null when the property can't be read.
	 */
	private String buysetup;
	/**
	 * Language-specific URL opened by goToMoreGames; null when the property can't be read.
	 */
	private String link;
	
 	/**
 	 * Screen ids stored in screen, nextScreen and previousScreen; initMenu never stores
 	 * SCREEN_PROFILE or SCREEN_GAME in screen, because for them it hands control to another screen
 	 * object.
 	 */
 	public static final byte SCREEN_MAIN_MENU = 0;
 	public static final byte SCREEN_GAME_MODE = 1; 	
 	public static final byte SCREEN_SETTINGS = 2;
 	public static final byte SCREEN_HELP = 3;
 	public static final byte SCREEN_ABOUT = 4;
 	public static final byte SCREEN_QUIT = 5;
 	public static final byte SCREEN_MORE_GAMES = 6;
 	public static final byte SCREEN_OUTRO = 7;
 	public static final byte SCREEN_CONTINUE = 8;
 	public static final byte SCREEN_PAUSE_MENU = 9;
 	public static final byte SCREEN_RESET = 10;
 	public static final byte SCREEN_PROFILE = 11;
 	public static final byte SCREEN_GAME = 12;
 	
 	/**
 	 * Indexes into the main menu list and MAIN_MENU_TEXTS. The list normally shows only
 	 * TOTAL_MAIN_MENU - 1 items, leaving out MAIN_MORE_GAMES, unless initMenu() raises
 	 * totalMainMenu.
 	 */
 	public static final byte MAIN_PLAY = 0;
 	public static final byte MAIN_PROFILE = 1;
 	public static final byte MAIN_SETTINGS = 2;
 	public static final byte MAIN_HELP = 3;
 	public static final byte MAIN_ABOUT = 4;
 	public static final byte MAIN_MORE_GAMES = 5;
 	public static final byte TOTAL_MAIN_MENU = 6;
 	
 	/**
 	 * Game ids, also used as indexes into SAVED_GAMES and GAME_MODE_TEXTS and as the row order of
 	 * the game-choice list, since confirm stores the selected row straight into game.
 	 */
 	public static final byte GAME_HEARTS = 0;
 	public static final byte GAME_SPADES = 1;
 	public static final byte GAME_GIN_RUMMY = 2;
 	public static final byte GAME_EUCHRE = 3;
 	public static final byte GAME_BELOTE = 4;
 	public static final byte TOTAL_GAME_MODE = 5;
 	
 	/**
 	 * Settings rows; SETTINGS_RESET is 1, which is why reset and back pass 1 when returning to the
 	 * settings screen.
 	 */
 	public static final byte SETTINGS_SOUND = 0;
 	public static final byte SETTINGS_RESET = 1;
 	public static final byte TOTAL_SETTINGS = 2;
 	
 	/**
 	 * Continue list shown when the current game has a saved game. A resume row comes first, so
 	 * each other index is one higher than in the plain CONTINUE_* list below.
 	 */
 	public static final byte CONTINUE_RESUME_R = 0;
 	public static final byte CONTINUE_NEW_GAME_R = 1;
 	public static final byte CONTINUE_PROFILE_R = 2;
 	public static final byte CONTINUE_HELP_R = 3;
 	public static final byte TOTAL_CONTINUE_R = 4;
 	
 	public static final byte CONTINUE_NEW_GAME = 0;
 	public static final byte CONTINUE_PROFILE = 1;
 	public static final byte CONTINUE_HELP = 2;
 	public static final byte TOTAL_CONTINUE = 3;
 	
 	/**
 	 * Pause list used when no joker can be spent. The _J list below puts PAUSE_USE_JOKER_J first
 	 * and shifts the rest by one; it is chosen while jokers > 0 and this game's joker is unused.
 	 */
 	public static final byte PAUSE_PROFILE = 0;
 	public static final byte PAUSE_SOUND = 1;
 	public static final byte PAUSE_HELP = 2;
 	public static final byte PAUSE_QUIT = 3;
 	public static final byte TOTAL_PAUSE_MENU = 4;
 	
 	public static final byte PAUSE_USE_JOKER_J = 0;
 	public static final byte PAUSE_PROFILE_J = 1;
 	public static final byte PAUSE_SOUND_J = 2;
 	public static final byte PAUSE_HELP_J = 3;
 	public static final byte PAUSE_QUIT_J = 4;	
 	public static final byte TOTAL_PAUSE_MENU_J = 5;
 	
 	/**
 	 * Joker count from the scores store and a used flag per game (useJoker sets it to 1).
 	 * usedJoker mirrors the flag of the game current at loadJokers and decides which pause list is
 	 * shown.
 	 */
 	private int jokers;
 	private int usedJokerHearts; 	
 	private int usedJokerSpades;
 	private int usedJokerGinRummy;
 	private int usedJokerEuchre;
 	private int usedJokerBelote;
 	private int usedJoker;
 	
 	/**
 	 * Label arrays filled by initTexts. Each is indexed by the matching constants above, so its
 	 * order must follow them.
 	 */
 	public static String[] MAIN_MENU_TEXTS;
 	public static String[] GAME_MODE_TEXTS;
 	public static String[] SETTINGS_TEXTS;
 	public static String[] CONTINUE_TEXTS_R;
   	public static String[] CONTINUE_TEXTS;
 	public static String[] PAUSE_MENU_TEXTS;
 	
 	/**
 	 * One entry per game id: 1 when that game's store loaded a saved game, 0 otherwise. It picks
 	 * the continue list and gates deleteSavedGame.
 	 */
 	public byte[] SAVED_GAMES;
 	
 	/**
 	 * Number of main menu rows actually shown, 5 or 6, set by initMenu().
 	 */
 	private int totalMainMenu;
 	
 	Dialog dialog;
 	
 	private int DARK_PURPLE = 0x75479E;
 	public int ORANGE = 0xFF7F00;
 	public int RED = 0xFF0000;
 	
 	MainCanvas mainCanvas;
 	Image imgMnuBg;
 	Image imgMnuLogoCards;
 	Image imgLogo365;
 	Image imgLogo365Mini;
 	Image imgControlsBar;
 	Image imgControlsBarNew;
 	Image imgBtn;
 	Image imgBtnSelected;
 	
 	GFont fontPurple;
 	GFont fontRed;
 	GFont fontWhite;
 	GFont fontWhiteBig;
 	
 	/**
 	 * Height of the purple font, used as the unit for text and dialog layout throughout.
 	 */
 	private int fontHeight;
 	
 	Sprite sprIcons;
 	Sprite sprSound;
 	Sprite sprTick;
 	Sprite sprBtn;
 	Sprite sprBtnSelected;
 	
 	/**
 	 * Extra frames to wait after a slide-out finishes before the next screen is built;
 	 * switchScreen sets it to 1.
 	 */
 	int nextScreenCounter = 0; 	
 	
 	private int screen;
 	/**
 	 * List screen that opened help; back uses it to return from help, and initHelp uses it to
 	 * choose general or per-game text.
 	 */
 	private int previousScreen;
 	private int game;
 	private int selectedItem;
 	private int nextScreen;
 	private int nextSelectedItem;
 	/**
 	 * Which touch button of a confirm dialog is drawn highlighted: 0 the left, 1 the right, -1
 	 * none.
 	 */
 	private int selectedButton;
 	
 	private int logoX;
 	private int logoY;
 	/**
 	 * Out values are off-screen start positions and In values resting positions. The touch values
 	 * are button centres, the plain values icon left edges.
 	 */
 	private int controlsX1Out;
 	private int controlsX1In;
 	private int controlsX2Out;
 	private int controlsX2In;
 	private int controlsY;
 	private int controlsTouchX1Out;
 	private int controlsTouchX1In;
 	private int controlsTouchX2Out;
 	private int controlsTouchX2In;
 	private int controlsTouchY;	
 	/**
 	 * Vertical gap between menu rows and the height reserved for the logo area above the list;
 	 * both are set in initMenu().
 	 */
 	private int buttonsSpaceY;
 	private int bookedSpaceY;
 	private int scrollerWidth;
 	
 	/**
 	 * Button geometry from initButtons: pieceWidth is one sprite frame, pieceWidth2 twice that,
 	 * and piecesCount the number of middle pieces that fit.
 	 */
 	int pieceWidth = 0;
 	int pieceWidth2 = 0;
 	int piecesCount = 0;
 	
 	private int buttonsWidth;
 	private int buttonsHeight;
 	private int buttonsXOut;
 	private int buttonsXIn;
 	
 	/**
 	 * rectButtons holds one rectangle per visible row. rectControls holds the two corner controls,
 	 * index 1 always back and index 0 confirm on the dialog screens; updateControls rebuilds it on
 	 * each screen change.
 	 */
 	Rectangle[] rectButtons;
 	Rectangle rectMoreGames;
 	Rectangle rectInfo;
 	Rectangle[] rectControls;
 	
 	PreparedText preparedTextInfo;
 	
 	/**
 	 * shift swings around 0 by step and offsets the pressed row by shift/10. textShift is the
 	 * scroll momentum for help and about text, set by dragging and decayed by updateText.
 	 */
 	private int shift;
 	private int direction;
 	private int textShift;
 	
 	/**
 	 * Per-frame travel of the corner icons (speed, three times that for dialog buttons) and of the
 	 * wobble (step).
 	 */
 	private int speed;
 	private int step;
 	
 	/**
 	 * The slide flags and isLoading block key input while set; isLoadingGame adds the loading
 	 * overlay to paint.
 	 */
 	boolean isSlidingIn;
 	boolean isSlidingOut;
 	boolean isLoading; 
 	boolean isPressed;
 	/**
 	 * isPainting is true during paint so update doesn't request a repaint mid-draw; needRepaint
 	 * collects requests until the next update.
 	 */
 	boolean isPainting;
 	boolean isLoadingGame;
 	
 	boolean needRepaint;
 	
 	/**
 	 * Takes the starting screen, the current game id and the selected row. speed is about a
 	 * fortieth of the width, so WIDTH 240 gives 60 / 10 = 6 pixels per frame. step is a
 	 * twenty-fourth of the width with a floor of 10, so 240 gives 10 and 480 gives 20. loadJokers
 	 * runs after game is set because it copies that game's used flag into usedJoker.
 	 */
 	public ScreenMenu(MainCanvas mainCanvas, int screen, int game, int selectedItem) {
		super();
		this.mainCanvas = mainCanvas;		
		this.screen = screen;
		this.game = game;
		this.selectedItem = selectedItem;
					 
		shift = 0;
		direction = 1;
		textShift = 0;
		
		speed = MainCanvas.WIDTH >> 2;
		speed = speed/10;
		
		step = MainCanvas.WIDTH / 24;
		
		if (step < 10) step = 10;
		
		isSlidingIn = false;
		isSlidingOut = false;	
		
		isPressed = false;
		isPainting = false;
		isLoadingGame = false;
		
		loadJokers();
		loadSavedGames();
	}
	
	/**
	 * Builds the state for newScreen once the previous screen has slid out. Dialog screens rebuild
	 * the controls and open their dialog; list screens rebuild controls and rows, all placed
	 * off-screen, and start the slide-in. SCREEN_PROFILE and SCREEN_GAME leave screen unchanged
	 * and replace the active screen; the profile screen receives the current screen, game and row.
	 * SCREEN_OUTRO keeps the existing controls, and initOutro may replace the right one.
	 */
	public void initMenu(int newScreen, int newSelectedItem) {
		switch (newScreen){
		case SCREEN_HELP:
			screen = newScreen;
			selectedItem = newSelectedItem;
			updateControls();
			initHelp();
			isSlidingIn = true;
			playSoundTextIn();
			break;
		case SCREEN_ABOUT:
			screen = newScreen;
			selectedItem = newSelectedItem;
			updateControls();
			initAbout();
			isSlidingIn = true;
			playSoundTextIn();
			break;
		case SCREEN_QUIT:
		case SCREEN_RESET:
			screen = newScreen;
			selectedItem = newSelectedItem;
			updateControls();
			initResetQuit();
			isSlidingIn = true;
			playSoundTextIn();
			break;
		case SCREEN_OUTRO:
			screen = newScreen;
			selectedItem = newSelectedItem;					
			initOutro();	
			isSlidingIn = true;
			playSoundTextIn();
			break;
		case SCREEN_PROFILE:
			mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, false , screen, this.game, this.selectedItem));
			break;
		case ScreenMenu.SCREEN_GAME:
			playGame(this.game);
			break;
		default:
			screen = newScreen;
			selectedItem = newSelectedItem;				
			updateControls();
			setButtons();
			isSlidingIn = true;
			playSoundTextIn();
			break;
		}
	}
	
	/**
	 * Marks which games have a saved game. For each game id i, record store i + 2 is opened, and
	 * created when missing; if it loads, the game's own loader is asked for the save, and a
	 * non-null result sets SAVED_GAMES[i] to 1. Each connection is freed before the next is
	 * opened, and a failed load leaves the flag 0.
	 */
	public void loadSavedGames(){		
		SAVED_GAMES = new byte[5];
		
		for (int i = 0; i < 5; i++){
			SAVED_GAMES[i] = 0;
		}
		
		GameItemHearts gameItemHearts = null;
		GameItemSpades gameItemSpades = null;
		GameItemGinRummy gameItemGinRummy = null;
		GameItemEuchre gameItemEuchre = null;
		GameItemBelote gameItemBelote = null;
		
        RMSObjects.createRMSConnect(2);
        
        if (!RMSObjects.rmsConnects[2].isExist()){
        	RMSObjects.rmsConnects[2].create();
		}
        
		if (RMSObjects.rmsConnects[2].load()) {
			gameItemHearts = RMSObjects.gameHearts.loadSavedGame();			
		}
		
		RMSObjects.freeRMSConnect(2);
		
		if (gameItemHearts != null) {
			SAVED_GAMES[0] = 1;
		}
		
		RMSObjects.createRMSConnect(3);
        
        if (!RMSObjects.rmsConnects[3].isExist()){
        	RMSObjects.rmsConnects[3].create();
		}
        
		if (RMSObjects.rmsConnects[3].load()) {
			gameItemSpades = RMSObjects.gameSpades.loadSavedGame();			
		}
		
		RMSObjects.freeRMSConnect(3);
		
		if (gameItemSpades != null) {
			SAVED_GAMES[1] = 1;
		}
		
		RMSObjects.createRMSConnect(4);
        
        if (!RMSObjects.rmsConnects[4].isExist()){
        	RMSObjects.rmsConnects[4].create();
		}
        
		if (RMSObjects.rmsConnects[4].load()) {
			gameItemGinRummy = RMSObjects.gameGinRummy.loadSavedGame();			
		}
		
		RMSObjects.freeRMSConnect(4);
		
		if (gameItemGinRummy != null) {
			SAVED_GAMES[2] = 1;
		}
		
		RMSObjects.createRMSConnect(5);
        
        if (!RMSObjects.rmsConnects[5].isExist()){
        	RMSObjects.rmsConnects[5].create();
		}
        
		if (RMSObjects.rmsConnects[5].load()) {
			gameItemEuchre = RMSObjects.gameEuchre.loadSavedGame();			
		}
		
		RMSObjects.freeRMSConnect(5);
		
		if (gameItemEuchre != null) {
			SAVED_GAMES[3] = 1;
		}
		
		RMSObjects.createRMSConnect(6);
        
        if (!RMSObjects.rmsConnects[6].isExist()){
        	RMSObjects.rmsConnects[6].create();
		}
        
		if (RMSObjects.rmsConnects[6].load()) {
			gameItemBelote = RMSObjects.gameBelote.loadSavedGame();			
		}
		
		RMSObjects.freeRMSConnect(6);
		
		if (gameItemBelote != null) {
			SAVED_GAMES[4] = 1;
		}		
	}
	
	/**
	 * Reads the joker count and per-game used flags from record store 1, creating the store when
	 * missing. When the scores can't be loaded every value stays 0, so no joker is offered.
	 * usedJoker takes the flag of the current game; a game id outside 0 to 4 leaves it 0.
	 */
	public void loadJokers(){
		jokers = 0;
		usedJokerHearts = 0;
		usedJokerSpades = 0;
		usedJokerGinRummy = 0;
		usedJokerEuchre = 0;
		usedJokerBelote = 0;
		usedJoker = 0;
		
		ScoresItem scoresItem = null;
		
        RMSObjects.createRMSConnect(1);
        
        if (!RMSObjects.rmsConnects[1].isExist()){
        	RMSObjects.rmsConnects[1].create();
		}
        
		if (RMSObjects.rmsConnects[1].load()) {
			scoresItem = RMSObjects.scores.loadScores();			
		}
		
		if (scoresItem != null){
			jokers = RMSObjects.scores.getJokers();
			usedJokerHearts = RMSObjects.scores.getUsedJoker(0);
			usedJokerSpades = RMSObjects.scores.getUsedJoker(1);
			usedJokerGinRummy = RMSObjects.scores.getUsedJoker(2);
			usedJokerEuchre = RMSObjects.scores.getUsedJoker(3);
			usedJokerBelote = RMSObjects.scores.getUsedJoker(4);
			
			switch (game){
			case 0:
				usedJoker = usedJokerHearts;
				break;
			case 1:
				usedJoker = usedJokerSpades;
				break;
			case 2:
				usedJoker = usedJokerGinRummy;
				break;
			case 3:
				usedJoker = usedJokerEuchre;
				break;
			case 4:
				usedJoker = usedJokerBelote;
				break;
			}			
		}
		
		RMSObjects.freeRMSConnect(1);
	}
	
	/**
	 * Writes the joker state for the current game into record store 1; nothing is saved if the
	 * store fails to load. useJoker calls this after it has decremented jokers.
	 */
	public void saveUsedJoker(){	
		RMSObjects.createRMSConnect(1);
        
        if (!RMSObjects.rmsConnects[1].isExist()){
        	RMSObjects.rmsConnects[1].create();
		}
        
		if ( RMSObjects.rmsConnects[1].load()) {			
			RMSObjects.scores.setUsedJoker(jokers, game);
			RMSObjects.rmsConnects[1].save();			
		}
		
		RMSObjects.freeRMSConnect(1);
	}

	@Override
	public void update(long lastRunLenght) {
		switch (screen) {	
		case SCREEN_MAIN_MENU:
		case SCREEN_GAME_MODE:
		case SCREEN_SETTINGS:
		case SCREEN_CONTINUE:
		case SCREEN_PAUSE_MENU:
			if (isSlidingIn) calculateSlidingIn();
			else if (isSlidingOut) calculateSlidingOut();
			
			updateShift();
			break;
		case SCREEN_QUIT:
		case SCREEN_RESET:
		case SCREEN_MORE_GAMES:
			if (isSlidingIn) calculateSlidingIn();
			else if (isSlidingOut) calculateSlidingOut();
			
			if (dialog != null && dialog.isActive && (dialog.isOpening || dialog.isClosing)){
				dialog.update();
				needRepaint = true;
			}			
			break;
		case SCREEN_HELP:
		case SCREEN_ABOUT:
			if (dialog != null && dialog.isActive && dialog.isOpened)
				updateText();
			
			if (isSlidingIn) calculateSlidingIn();
			else if (isSlidingOut) calculateSlidingOut();
			
			if (dialog != null && dialog.isActive && (dialog.isOpening || dialog.isClosing)){
				dialog.update();
				needRepaint = true;
			}				
			break;	
		case SCREEN_OUTRO:
			if (isSlidingIn) calculateSlidingIn();
			else{
				if (exitDelay > 0) exitDelay -= lastRunLenght;
				else{
					MainCanvas.soundManager.Stop();
					X.quitApp();
				}
			}			

			break;
		}
		
		// A repaint requested while paint is still running stays in needRepaint and is issued on a
		// later update.
		if (needRepaint && !isPainting) {
			needRepaint = false;
			mainCanvas.repaint();
		}
	}
	
	/**
	 * Dialog screens move only the corner controls. On list screens the && keeps
	 * calculateButtonsSlidingIn from running until the controls are in place, so the rows start
	 * moving only after the controls have arrived.
	 */
	public void calculateSlidingIn() {
		switch (screen) {
		case SCREEN_HELP:
		case SCREEN_ABOUT:
		case SCREEN_QUIT:
		case SCREEN_RESET:
		case SCREEN_MORE_GAMES:
		case SCREEN_OUTRO:
			if (calculateControlsSlidingIn()) isSlidingIn = false;	
			break;
		default:
			if (calculateControlsSlidingIn() && calculateButtonsSlidingIn()) isSlidingIn = false;	
			break;
		}	
		
		needRepaint = true;
	}
	
	/**
	 * Uses the same order as the slide-in: rows leave only after the controls are out, and
	 * nextScreenCounter is consulted only after both. This adds one spare frame before initMenu
	 * builds the stored next screen.
	 */
	public void calculateSlidingOut() {
		switch (screen) {
		case SCREEN_HELP:
		case SCREEN_ABOUT:
		case SCREEN_QUIT:
		case SCREEN_RESET:
		case SCREEN_MORE_GAMES:
		case SCREEN_OUTRO:
			if (calculateControlsSlidingOut() && nextScreenCounter()){
				isSlidingOut = false;				
				initMenu(nextScreen, nextSelectedItem);
			}
			break;
		default:
			if (calculateControlsSlidingOut() && calculateButtonsSlidingOut() && nextScreenCounter()) {
				isSlidingOut = false;				
				initMenu(nextScreen, nextSelectedItem);
			}
			break;
		}		

		needRepaint = true;
	}
	
	/**
	 * Returns false and counts down while frames remain, and true once the counter is 0. With the
	 * 1 set by switchScreen, the first call after the slide finishes returns false and the second
	 * returns true.
	 */
	public boolean nextScreenCounter(){
		boolean isSet;
		
		if (nextScreenCounter > 0) {
			isSet = false;
			nextScreenCounter--;
		}
		else isSet = true;
		
		return isSet;
	}
	
	/**
	 * Eases each row toward buttonsXIn by half its remaining distance per frame, snapping when
	 * that half is 1 or less. Row i starts only once row i - 1, as already moved in this pass, has
	 * covered more than half the travel. With buttonsXIn 45 and buttonsXOut -225, row 0 goes -225,
	 * -90, -23; row 1 waits at 45 - (-90) = 135, not under 135, and first moves on the second
	 * frame. Returns true only when every row sits at buttonsXIn.
	 */
	public boolean calculateButtonsSlidingIn() {		
		boolean isOK = true;
		
		int pomWidth = (buttonsXIn - buttonsXOut) >> 1;
		int pom;
				
		for (int i = 0; i < rectButtons.length; i++) {
			if (i == 0 || (i > 0 && (buttonsXIn - rectButtons[i-1].x) < pomWidth)) {
				pom = (buttonsXIn - rectButtons[i].x) >> 1;
				if (pom > 1) rectButtons[i].x += pom;
				else rectButtons[i].x = buttonsXIn;
			}
		}
		
		for (int i = 0; i < rectButtons.length; i++) {
			if (rectButtons[i].x != buttonsXIn) {
				isOK = false;
				break;
			}
		}
		
		return isOK;
	}
	
	/**
	 * Accelerates each row out. pom is the row's distance from buttonsXIn + 1, so it doubles every
	 * frame, and the row snaps to buttonsXOut once that is no farther than pom. With buttonsXIn 45
	 * and buttonsXOut -225 a row goes 44, 42, 38, 30, 14, -18, -82, -210, -225. Rows run from last
	 * to first; pomWidth is a 256th of the travel (1 here), so each earlier row starts a frame
	 * later, once the next has moved more than 1 pixel.
	 */
	public boolean calculateButtonsSlidingOut() {				
		boolean isOK = true;
		
		int pomWidth = (buttonsXIn - buttonsXOut) >> 8;
		int pom;
		
		for (int i = rectButtons.length - 1; i >= 0; i--) {
			if (i == rectButtons.length - 1 || (i < rectButtons.length - 1 && (buttonsXIn - rectButtons[i+1].x) > pomWidth)) {
				pom = buttonsXIn + 1 - rectButtons[i].x;
				if (rectButtons[i].x - buttonsXOut > pom) rectButtons[i].x -= pom;
				else rectButtons[i].x = buttonsXOut;
			}
		}
		
		for (int i = 0; i < rectButtons.length; i++) {
			if (rectButtons[i].x != buttonsXOut) {
				isOK = false;
				break;
			}
		}
		
		return isOK;
	}
	
	/**
	 * Moves both corner controls inward and returns true only when both are in place. Confirm
	 * dialogs move button centres by 3 * speed toward controlsTouchX1In and controlsTouchX2In. The
	 * final step sets x so the centre lands exactly there, because width is half the three-piece
	 * button width (sprite width 15 gives 22 either way). Other screens move icon left edges by
	 * speed to controlsX1In and controlsX2In. In both cases the final step is a direct placement,
	 * so nothing overshoots.
	 */
	public boolean calculateControlsSlidingIn() {
		int pom;
		
		boolean isSet = true;
		
		switch (screen) {
		case SCREEN_RESET:
		case SCREEN_MORE_GAMES:
		case SCREEN_QUIT:
			int direction3 = 3;
			pom = speed * direction3;
			int width = sprBtn.getWidth() + (sprBtn.getWidth() >> 1);
			
			if (rectControls[0].getCenterX() + pom < controlsTouchX1In){
				isSet = false;
				rectControls[0].x += pom;
			}
			else rectControls[0].x = controlsTouchX1In - width;
			
			if (rectControls[1].getCenterX() - pom > controlsTouchX2In){
				isSet = false;
				rectControls[1].x -= pom;
			}
			else rectControls[1].x = controlsTouchX2In - width;
			break;
		default:
			if (rectControls[0].x + speed < controlsX1In) {
				isSet = false;
				rectControls[0].x += speed;
			} else rectControls[0].x = controlsX1In;
				
			if (rectControls[1].x - speed > controlsX2In) {
				isSet = false;
				rectControls[1].x -= speed;
			} else rectControls[1].x = controlsX2In;
			break;
		}		
		
		return isSet;
	}

	/**
	 * Mirror of calculateControlsSlidingIn: moves the controls back to their Out positions just
	 * past the screen edges, and returns true only when both have arrived.
	 */
	public boolean calculateControlsSlidingOut() {
		int pom;
		
		boolean isSet = true;
		
		switch (screen) {
		case SCREEN_RESET:
		case SCREEN_MORE_GAMES:
		case SCREEN_QUIT:
			int direction3 = 3;
			pom = speed * direction3;
			int width = sprBtn.getWidth() + (sprBtn.getWidth() >> 1);
			
			if (rectControls[0].getCenterX() - pom > controlsTouchX1Out){
				isSet = false;
				rectControls[0].x -= pom;
			}
			else rectControls[0].x = controlsTouchX1Out - width;
			
			if (rectControls[1].getCenterX() + pom < controlsTouchX2Out){
				isSet = false;
				rectControls[1].x += pom;
			}
			else rectControls[1].x = controlsTouchX2Out - width;
			break;
		default:
			if (rectControls[0].x - speed > controlsX1Out) {
				isSet = false;
				rectControls[0].x -= speed;
			} else rectControls[0].x = controlsX1Out;
				
			if (rectControls[1].x + speed < controlsX2Out) {
				isSet = false;
				rectControls[1].x += speed;
			} else rectControls[1].x = controlsX2Out;
			break;
		}		
	
		return isSet;
	}
	
	/**
	 * Applies the drag momentum in textShift to the text offset and decays it by a third per
	 * frame. Upward momentum of -30 is applied as -30, -20, -14, -10, -7, -5, -4 and then stops,
	 * since -3 is above -4. Downward momentum is clamped so the offset never passes textHeight
	 * minus the area height (0 when the text fits), and it stops once it falls below 4.
	 */
	private void updateText(){	
		int textOffsetDelta = 4;
		int textOffsetDivisor = 3;
		int y;
		int maxOffsetY;		
	
		if (textShift < 0){
			y = preparedTextInfo.getTextOffsetY() + textShift;
			preparedTextInfo.setTextOffsetY(y);
			
			textShift -= textShift/textOffsetDivisor;
			
			if (textShift > -(textOffsetDelta)) textShift = 0;
			
			needRepaint = true;
		}
	
		if (textShift > 0){
			y = preparedTextInfo.getTextOffsetY() + textShift;
		
			maxOffsetY = preparedTextInfo.getTextHeight() - rectInfo.height;
			
			if (maxOffsetY < 0) maxOffsetY = 0;
			
			if (y > maxOffsetY) y = maxOffsetY;
			
			preparedTextInfo.setTextOffsetY(y);
			
			textShift -= textShift/textOffsetDivisor;
			
			if (textShift < textOffsetDelta) textShift = 0;
			
			needRepaint = true;
		}
		
		// Negative momentum has no lower clamp above, so an offset pushed below 0 is reset here
		// and the momentum dropped.
		if (preparedTextInfo.getTextOffsetY() < 0){
			textShift = 0;
			preparedTextInfo.setTextOffsetY(0);
			
			needRepaint = true;
		}
	}

	/**
	 * Does nothing without a dialog; otherwise starts the dialog opening and plays the text-in
	 * sound.
	 */
	public void openDialog(){
		if (dialog != null) {
			dialog.open();
			playSoundTextIn();
		}
	}
	
	/**
	 * Skips a missing or inactive dialog, so callers can use it freely before switching screens.
	 */
	public void closeDialog(){
		if (dialog != null && dialog.isActive) {
			dialog.close();
			playSoundTextOut();
		}
	}
	
	/**
	 * Centres the logo horizontally and leaves a quarter of its height above it; initMenu()
	 * reserves the same gap again below.
	 */
	public void initLogo() {		
		logoX = (MainCanvas.WIDTH >> 1) - (imgMnuLogoCards.getWidth() >> 1);
		logoY = imgMnuLogoCards.getHeight() >> 2;
	}	
	
	/**
	 * Reads the link for the current language, using the en-GB property for any other language,
	 * and the option list; an unreadable property leaves its field null. The more-games row
	 * appears only when the options include menu and a link exists. buttonsSpaceY splits the
	 * height left after the logo area, the icon row and all rows into totalMainMenu + 3 gaps.
	 * Example: HEIGHT 320, bookedSpaceY 100, icons 30 high and five rows of 30 give (320 - 280) /
	 * 8 = 5.
	 */
	public void initMenu(){
		try {
			if (Resources.langCode == "pt") link = X.singleton.getAppProperty("C2M-URL-pt-PT");
			else if (Resources.langCode == "es") link = X.singleton.getAppProperty("C2M-URL-es-ES");	
			else if (Resources.langCode == "fr") link = X.singleton.getAppProperty("C2M-URL-fr-FR");
			else if (Resources.langCode == "de") link = X.singleton.getAppProperty("C2M-URL-de-DE");
			else if (Resources.langCode == "tr") link = X.singleton.getAppProperty("C2M-URL-tr-TR");
			else link = X.singleton.getAppProperty("C2M-URL-en-GB");
		} catch (Exception e) {
			link = null;
		}
		
		try {
			buysetup = X.singleton.getAppProperty("C2M-BuySetup");
		} catch (Exception e) {
			buysetup = null;
		}
		
		totalMainMenu = TOTAL_MAIN_MENU - 1;
		
		if (containParam(buysetup, "menu") && link != null) totalMainMenu = TOTAL_MAIN_MENU;

		bookedSpaceY = logoY * 2 + imgMnuLogoCards.getHeight();		
		buttonsSpaceY = (MainCanvas.HEIGHT - (bookedSpaceY + sprIcons.getHeight() + buttonsHeight * totalMainMenu)) / (totalMainMenu + 3);
		if (buttonsSpaceY < 1) buttonsSpaceY = 1;
	}
	
	/**
	 * Tells whether any comma-separated entry of source, after trimming, starts with param;
	 * entries match by prefix, not equality. For "exit, menu" and menu, the first entry fails, the
	 * text after the comma is " menu", and its trimmed form matches. A null source gives false,
	 * and the loop ends once no comma is left.
	 */
	public boolean containParam(String source, String param) {
		boolean result = false;
		int index;
		String paramsBuff, pom;
		
		if (source != null) {
			paramsBuff = source;
			
			do {
				pom = paramsBuff.trim();

				if (pom.startsWith(param)) {
					result = true;
					break;
				} else {
					index = pom.indexOf(",");

					if (index < 0) {
						pom = "";
					} else {
						pom = pom.substring(index + 1, pom.length());
					}

					paramsBuff = pom;
				}

			} while (paramsBuff != "");
		}
		
		return result;
	}
	
	/**
	 * Icons start just past each edge and rest flush with it. The touch buttons, three sprite
	 * widths wide, rest centred at a quarter and three quarters of the width, and start half a
	 * button beyond each edge. controlsTouchY is HEIGHT - HEIGHT/4 - HEIGHT/16 plus half a button,
	 * so HEIGHT 320 with a 30-pixel sprite gives 320 - 80 - 20 + 15 = 235.
	 */
	public void initControls() {			
		controlsX1Out = -sprIcons.getWidth();
		controlsX1In = 0;
		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - sprIcons.getWidth();
		
		// Puts the icon centre half a bar height above the bottom edge.
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1) - (sprIcons.getHeight() >> 1);

		selectedButton = -1;
		
		int mainWidth = (sprBtn.getWidth() << 1) + sprBtn.getWidth();
    	int mainHeight = sprBtn.getHeight();
    	
    	controlsTouchX1Out = -(mainWidth >> 1);    	
    	controlsTouchX1In = MainCanvas.WIDTH >> 2;
    	controlsTouchX2Out = MainCanvas.WIDTH + (mainWidth >> 1);
    	controlsTouchX2In = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
    	controlsTouchY = MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 2) - (MainCanvas.HEIGHT >> 4) + (mainHeight >> 1);
    	
		updateControls();
	}
	
	/**
	 * Rebuilds both control rectangles at their Out positions for the current screen, so each new
	 * screen's controls slide in from the edges. Confirm dialogs get three-piece buttons placed by
	 * centre; other screens get icons placed by left edge.
	 */
	public void updateControls() {
		int width;
		int height;    	

		switch (screen) {
		case SCREEN_MORE_GAMES:
		case SCREEN_QUIT:
		case SCREEN_RESET:
			width = (sprBtn.getWidth() << 1) + sprBtn.getWidth();
			height = sprBtn.getHeight();
			
			rectControls = new Rectangle[2];
	    	
			rectControls[0] = new Rectangle(controlsTouchX1Out - (width >> 1), controlsTouchY - (height >> 1), width, height);
			rectControls[1] = new Rectangle(controlsTouchX2Out - (width >> 1), controlsTouchY - (height >> 1), width, height);
			
			break;
		default:
			width = sprIcons.getWidth();
			height = sprIcons.getHeight();
			
			rectControls = new Rectangle[2];
	    	
			rectControls[0] = new Rectangle(controlsX1Out, controlsY, width, height);
			rectControls[1] = new Rectangle(controlsX2Out, controlsY, width, height);
			break;
		}	
	}
	
	/**
	 * Restarts the wobble from the centre; up and down call it whenever the selection moves.
	 */
	public void initShift() {
		shift = 0;
		direction = 1;
	}
	
	/**
	 * Swings shift back and forth: it grows by step until it is at least 24, then shrinks until it
	 * is -24 or less. With step 10 it runs 0, 10, 20, 30, spends a frame turning, then goes down
	 * to -30, so the pressed row wobbles up to 3 pixels each way.
	 */
	public void updateShift() {
		if (direction > 0) {
			if (shift < 24) shift+=step;
			else direction = -1;
		} else {
			if (shift > -24) shift-=step;
			else direction = 1;
		}
		
		needRepaint = true;
	}
	
	@Override
	public void paint(Graphics g){
		isPainting = true;
		
		switch (screen) {	
		case SCREEN_OUTRO:
			paintOutro(g);
			break;	
		case SCREEN_HELP:
		case SCREEN_ABOUT:
		case SCREEN_QUIT:
		case SCREEN_RESET:
		case SCREEN_MORE_GAMES:
			paintBg(g);
			paintControlsBar(g);
			paintDialog(g);			
			break;
		default:
			paintBg(g);
			paintControlsBar(g);
			paintButtons(g);	
			break;
		}
		
		if (isLoadingGame) mainCanvas.paintLoading(g);
		
		isPainting = false;
	}
	
	/**
	 * Draws the outro: a white screen with an image at its centre point. When initOutro made a
	 * link area, the link label and an icon at the right control are added.
	 */
	public void paintOutro(Graphics g){
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	
		g.drawImage(Resources.resImgs[1], MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1, 96);
		
		if (rectMoreGames != null){
			fontPurple.drawString(g, (" " + Resources.resTexts[0].getHashedString(12)).toCharArray(), rectMoreGames.x, rectMoreGames.getCenterY() - (fontHeight >> 1), 20);
			
			sprIcons.setFrame(3);
			sprIcons.setPosition(rectControls[1].x, rectControls[1].y);
			sprIcons.paint(g);
		}
	}
	
	/**
	 * Draws the background, the logo and the pre-tiled controls bar from initGraphics.
	 */
	public void paintBg(Graphics g) {
		g.drawImage(imgMnuBg, 0, MainCanvas.HEIGHT, 6);
		g.drawImage(imgMnuLogoCards, logoX, logoY, 20);
		
		g.drawImage(imgControlsBarNew, 0, MainCanvas.HEIGHT, 6);
	}
	
	/**
	 * The right control always shows an icon on list and text screens: frame 3 on the main menu,
	 * frame 0 elsewhere. Confirm dialogs instead draw two three-piece buttons, highlighting the
	 * one named by selectedButton, with tick frames 1 and 0 centred on the left and right button.
	 */
	public void paintControlsBar(Graphics g) {			
		int x2 = rectControls[1].x;
		int y2 = rectControls[1].y;

		switch (screen) {
		case SCREEN_MAIN_MENU:
			sprIcons.setFrame(3);
	    	sprIcons.setPosition(x2, y2);
	    	sprIcons.paint(g);
	    	
			break;
		case SCREEN_GAME_MODE:
		case SCREEN_SETTINGS:
		case SCREEN_CONTINUE:
		case SCREEN_PAUSE_MENU:
			sprIcons.setFrame(0);
	    	sprIcons.setPosition(x2, y2);
	    	sprIcons.paint(g);			
	    	
			break;
		case SCREEN_HELP:
		case SCREEN_ABOUT:	
	    	sprIcons.setFrame(0);
	    	sprIcons.setPosition(x2, y2);
	    	sprIcons.paint(g);			
	    	
			break;
		case SCREEN_QUIT:
		case SCREEN_RESET:
		case SCREEN_MORE_GAMES:
			int x1;
	    	int y1;
	    	int width;
	    	int height;		
	    	
	    	switch (selectedButton){
	    	case 0:
	    		paintSmallButton(g, rectControls[0].getCenterX(), rectControls[0].getCenterY(), true);
	    		paintSmallButton(g, rectControls[1].getCenterX(), rectControls[1].getCenterY(), false);
	    		break;
	    	case 1:
	    		paintSmallButton(g, rectControls[0].getCenterX(), rectControls[0].getCenterY(), false);
	    		paintSmallButton(g, rectControls[1].getCenterX(), rectControls[1].getCenterY(), true);
	    		break;
	    	default:
	    		paintSmallButton(g, rectControls[0].getCenterX(), rectControls[0].getCenterY(), false);
	    		paintSmallButton(g, rectControls[1].getCenterX(), rectControls[1].getCenterY(), false);
	    		break;
	    	}
			
	    	width = sprTick.getWidth() >> 1;
	    	height =  sprTick.getHeight() >> 1;
	    	
	    	sprTick.setFrame(1); 
			x1 = rectControls[0].getCenterX() - width;
			y1 = rectControls[0].getCenterY() - height;
			
			sprTick.setPosition(x1, y1);
			sprTick.paint(g);			
					    	
	    	sprTick.setFrame(0); 
			x1 = rectControls[1].getCenterX() - width;
			y1 = rectControls[1].getCenterY() - height;
			
			sprTick.setPosition(x1, y1);
			sprTick.paint(g);
	    	
			break;
		}
	}
	
	/**
	 * Draws sprite frames 0, 1 and 2 side by side, starting one and a half sprite widths left of
	 * centreX so the three-width button is centred. Width 15 and centre 60 put the pieces at 38,
	 * 53 and 68.
	 */
	public void paintSmallButton(Graphics g, int centerX, int centerY, boolean isSelected) {
		int x;
		int y;
		int width = sprBtn.getWidth();
    	int height = sprBtn.getHeight();
    	
    	x = centerX - width - (width >> 1);
    	y = centerY - (height >> 1);

		if (isSelected) {
			sprBtnSelected.setFrame(0); 
			sprBtnSelected.setPosition(x, y);
			sprBtnSelected.paint(g);
			
			x += width;
			
			sprBtnSelected.setFrame(1); 
			sprBtnSelected.setPosition(x, y);
			sprBtnSelected.paint(g);
			
			x += width;
			
			sprBtnSelected.setFrame(2); 
			sprBtnSelected.setPosition(x, y);
			sprBtnSelected.paint(g);
			
		} else {							
			sprBtn.setFrame(0); 
			sprBtn.setPosition(x, y);
			sprBtn.paint(g);
			
			x += width;
			
			sprBtn.setFrame(1); 
			sprBtn.setPosition(x, y);
			sprBtn.paint(g);
			
			x += width;
			
			sprBtn.setFrame(2); 
			sprBtn.setPosition(x, y);
			sprBtn.paint(g);
		}
	}

	/**
	 * Draws the dialog box, then its text laid out in rectInfo by the matching init method. Help
	 * and about add a scroller beside the text. About also draws the small logo above the text,
	 * with the app name and version from the app properties beside it.
	 */
	public void paintDialog(Graphics g) {
		if (dialog != null && dialog.isActive) {				
			dialog.paint(g);
			
			switch (screen){
			case SCREEN_HELP:						
				preparedTextInfo.drawText(g, rectInfo, 20);
				
				paintScroller(g, rectInfo.getRight() + (scrollerWidth >> 1), rectInfo.y);
				break;
			case SCREEN_ABOUT:
				g.drawImage(imgLogo365Mini, rectInfo.x, rectInfo.y - (imgLogo365Mini.getHeight() + (fontPurple.getHeight() >> 1)), 20); 
								
				int shift = imgLogo365Mini.getWidth() + (imgLogo365Mini.getWidth() >> 3);
			
				int x = rectInfo.x + shift;
				int y = rectInfo.y - (imgLogo365Mini.getHeight() + (fontPurple.getHeight() >> 1)) + ((imgLogo365Mini.getHeight() - (fontPurple.getHeight() << 1)) >> 1);
				
				String textAboutBlack = X.singleton.getAppProperty("MIDlet-Name").toUpperCase();
				String textAboutBlue = Resources.resTexts[0].getHashedString(21) + " " + X.singleton.getAppProperty("MIDlet-Version").toUpperCase();
				
				fontWhite.drawString(g, textAboutBlack.toCharArray(), x, y, 20);
				fontWhite.drawString(g, textAboutBlue.toCharArray(), x, y + fontHeight, 20);				
				
				// Clips to the dialog's width less one pixel per side and to the text area's
				// height, so scrolled lines are cut off at the area's edges.
				g.setClip(dialog.getLeft() + 1, rectInfo.y, dialog.getWidth() - 2, rectInfo.height);
				preparedTextInfo.drawText(g, rectInfo, 20);
				
				paintScroller(g, rectInfo.getRight() + (scrollerWidth >> 2), rectInfo.y);
				break;
			case SCREEN_QUIT:
			case SCREEN_RESET:
				preparedTextInfo.drawText(g, rectInfo, 80);
				break;
			case SCREEN_MORE_GAMES:
			case SCREEN_OUTRO:
				preparedTextInfo.drawText(g, rectInfo, 80);
				break;
			}
		}		
	}
	
	/**
	 * Draws a frame and handle only when the text is taller than its area. The frame is drawn
	 * lineWidth times, each one pixel further in, to get a border lineWidth thick (WIDTH / 240, at
	 * least 1). The handle is just under half the frame height, and its top moves in proportion to
	 * offset / maxOffset. A 200-pixel frame with lineWidth 1 gives a 99-pixel handle and 99 pixels
	 * of travel, so at half the maximum offset it starts 1 + 49 below the frame top.
	 */
	private void paintScroller(Graphics g, int x, int y){
		if (preparedTextInfo.getTextHeight() - rectInfo.height > 0){		
			int lineWidth = 1 * MainCanvas.WIDTH / 240;
			
			if (lineWidth < 1) lineWidth = 1;
			
			int margin = (MainCanvas.WIDTH - (rectInfo.x + x)) >> 1;

			x = x + margin - (lineWidth >> 1);
			y += lineWidth;

			int width = scrollerWidth;
			int height = rectInfo.height - (lineWidth << 1);
			int heightHandle;

			g.setColor(DARK_PURPLE);

			heightHandle = (height >> 1) - lineWidth;

			for (int i = 0; i < lineWidth; i++) {
				g.drawRect(x + i, y + i, width - (i << 1) - 1, height - (i << 1) - 1);				
			}

			int maxOffsetY = preparedTextInfo.getTextHeight() - rectInfo.height;				

			if (maxOffsetY > 0){					
				int offsetY = preparedTextInfo.getTextOffsetY();					
				if (offsetY < 0) offsetY = 0;
				
				// handle travels over the frame height minus its own height and border
				y += lineWidth + (height - heightHandle - (lineWidth << 1)) * offsetY / maxOffsetY;
				
				g.fillRect(x, y, width, heightHandle);				
			}
		}		
	}
	
	/**
	 * Draws a row button buttonsWidth wide from sprite pieces: frame 0 at x, piecesCount middle
	 * pieces after it, then one more middle piece and frame 2 aligned to the right end. With
	 * buttonsWidth 150 and 20-pixel pieces, five middles sit at 20 to 100, the extra one at 110
	 * overlaps the last, and the end piece at 130 finishes exactly at 150.
	 */
	public void paintButton(Graphics g, int x, int y, boolean isSelected) {
		int pomX;
		int pomY;
		
		pomX = x;
		pomY = y;
		
		if (isSelected) {
			sprBtnSelected.setFrame(0); 
			sprBtnSelected.setPosition(pomX, pomY);
			sprBtnSelected.paint(g);
			
			sprBtnSelected.setFrame(1); 			
			for (int i = 0; i < piecesCount; i++) {
				pomX += pieceWidth; 
				sprBtnSelected.setPosition(pomX, pomY);
				sprBtnSelected.paint(g);
			}
			
			pomX = x + buttonsWidth - pieceWidth2;
			sprBtnSelected.setFrame(1); 	
			sprBtnSelected.setPosition(pomX, pomY);
			sprBtnSelected.paint(g);
			
			pomX += pieceWidth;
			sprBtnSelected.setFrame(2); 	
			sprBtnSelected.setPosition(pomX, pomY);
			sprBtnSelected.paint(g);
		} else {
			sprBtn.setFrame(0); 
			sprBtn.setPosition(pomX, pomY);
			sprBtn.paint(g);
			
			sprBtn.setFrame(1); 			
			for (int i = 0; i < piecesCount; i++) {
				pomX += pieceWidth; 
				sprBtn.setPosition(pomX, pomY);
				sprBtn.paint(g);
			}
			
			pomX = x + buttonsWidth - pieceWidth2;
			sprBtn.setFrame(1); 	
			sprBtn.setPosition(pomX, pomY);
			sprBtn.paint(g);
			
			pomX += pieceWidth;
			sprBtn.setFrame(2); 	
			sprBtn.setPosition(pomX, pomY);
			sprBtn.paint(g);
		}		
	}
	
	/**
	 * Draws nothing until the first row has begun to enter the screen. The row count follows the
	 * same per-screen rules as setButtons, up and down. The pressed row is drawn highlighted and
	 * nudged by shift/10 together with its label. The sound row also gets a sprSound frame, 0 when
	 * sound is on and 1 when off.
	 */
	public void paintButtons(Graphics g) {
		int x;
		int y;
		int total = 0;
		
		if (rectButtons[0].getRight() >= 0) {					
			switch (screen) {	
			case SCREEN_MAIN_MENU:
				total = totalMainMenu;
				break;
			case SCREEN_GAME_MODE:
				total = TOTAL_GAME_MODE;
				break;
			case SCREEN_SETTINGS:
				total = TOTAL_SETTINGS;
				break;
			case SCREEN_CONTINUE:
				if (SAVED_GAMES[game] > 0) total = TOTAL_CONTINUE_R;
				else total = TOTAL_CONTINUE;
				break;
			case SCREEN_PAUSE_MENU:
				if (jokers > 0 && usedJoker == 0) total = TOTAL_PAUSE_MENU_J;
				else total = TOTAL_PAUSE_MENU;
				break;
			}
			
			for (int i = 0; i < total; i++) {
				x = rectButtons[i].x;
				y = rectButtons[i].y;
				
				if (i == selectedItem && isPressed) x += shift/10;		
				if (i == selectedItem && isPressed) paintButton(g, x, y, true);			
				else paintButton(g, x, y, false);							
				
				x = rectButtons[i].getCenterX();
				y = rectButtons[i].getCenterY() - (fontHeight >> 1);
				
				if (i == selectedItem && isPressed) x += shift/10;				
				
				switch (screen) {	
				case SCREEN_GAME_MODE:
					fontWhite.drawString(g, GAME_MODE_TEXTS[i].toCharArray(), x, y, 80);
					break;
				case SCREEN_MAIN_MENU:
					fontWhite.drawString(g, MAIN_MENU_TEXTS[i].toCharArray(), x, y, 80);		
					break;
				case SCREEN_SETTINGS:
					if (i == 0) {
						int soundX = rectButtons[i].x + (sprSound.getWidth() >> 1);
						int soundY = rectButtons[i].getCenterY() - (sprSound.getHeight() >> 1);
						
						if (i == selectedItem && isPressed) soundX += shift/10;
						
						if (MainCanvas.soundManager.IsSoundOn()) sprSound.setFrame(0);
						else sprSound.setFrame(1);
						
						sprSound.setPosition(soundX, soundY);
						sprSound.paint(g);
					}
					
					fontWhite.drawString(g, ("  " + SETTINGS_TEXTS[i]).toCharArray(), x, y, 80);					
					break;
				case SCREEN_CONTINUE:
					if (SAVED_GAMES[game] > 0) {
						fontWhite.drawString(g, CONTINUE_TEXTS_R[i].toCharArray(), x, y, 80);						
					} else {
						fontWhite.drawString(g, CONTINUE_TEXTS[i].toCharArray(), x, y, 80);
					}
					
					break;
				case SCREEN_PAUSE_MENU:					
					// The sound row is index 2 when the joker item heads the pause list, and index
					// 1 when jokers is 0 or this game's joker is used.
					if (jokers > 0 && usedJoker == 0 && i == 2 || (jokers > 0 && usedJoker > 0 || jokers == 0) && i == 1) { 
						int soundX = rectButtons[i].x + (sprSound.getWidth() >> 1);
						int soundY = rectButtons[i].getCenterY() - (sprSound.getHeight() >> 1);
						
						if (i == selectedItem && isPressed) soundX += shift/10;
						
						if (MainCanvas.soundManager.IsSoundOn()) sprSound.setFrame(0);
						else sprSound.setFrame(1);
						
						sprSound.setPosition(soundX, soundY);
						sprSound.paint(g);
					}
					
					fontWhite.drawString(g, ("  " + PAUSE_MENU_TEXTS[i]).toCharArray(), x, y, 80);					
					break;
				}
			}		
		}
	}
	
	/**
	 * Moves the selection up, wrapping from the first row to the last. lastTiem uses the same row
	 * counts as paintButtons; screens without rows leave it 0.
	 */
	public void up() {
		int lastTiem = 0;

		switch (screen) {
		case SCREEN_MAIN_MENU:
			lastTiem = totalMainMenu - 1;
			break;
		case SCREEN_GAME_MODE:
			lastTiem = TOTAL_GAME_MODE - 1;
			break;
		case SCREEN_SETTINGS:
			lastTiem = TOTAL_SETTINGS - 1;
			break;
		case SCREEN_CONTINUE:
			if (SAVED_GAMES[game] > 0) lastTiem = TOTAL_CONTINUE_R - 1;
			else lastTiem = TOTAL_CONTINUE - 1;
			break;
		case SCREEN_PAUSE_MENU:
			if (jokers > 0 && usedJoker == 0) lastTiem = TOTAL_PAUSE_MENU_J - 1;
			else lastTiem = TOTAL_PAUSE_MENU - 1;
			break;
		}
		
		if (selectedItem > 0) selectedItem--;
		else selectedItem = lastTiem;
		
		initShift();
	}

	/**
	 * Moves the selection down, wrapping from the last row back to 0.
	 */
	public void down() {
		int lastTiem = 0;

		switch (screen) {
		case SCREEN_MAIN_MENU:
			lastTiem = totalMainMenu - 1;
			break;
		case SCREEN_GAME_MODE:
			lastTiem = TOTAL_GAME_MODE - 1;
			break;
		case SCREEN_SETTINGS:
			lastTiem = TOTAL_SETTINGS - 1;
			break;
		case SCREEN_CONTINUE:
			if (SAVED_GAMES[game] > 0) lastTiem = TOTAL_CONTINUE_R - 1;
			else lastTiem = TOTAL_CONTINUE - 1;
			break;
		case SCREEN_PAUSE_MENU:
			if (jokers > 0 && usedJoker == 0) lastTiem = TOTAL_PAUSE_MENU_J - 1;
			else lastTiem = TOTAL_PAUSE_MENU - 1;
			break;
		}	
		
		if (selectedItem < lastTiem) selectedItem++;
		else selectedItem = 0;
		
		initShift();
	}

	/**
	 * Starts leaving the current screen. The target is stored here and applied by
	 * calculateSlidingOut once controls and rows are out and the spare frame has passed. Any open
	 * dialog starts closing at the same time.
	 */
	public void switchScreen(int newScreen, int newSelectedItem) {
		closeDialog();
		
		nextScreenCounter = 1;
		
		nextScreen = newScreen;
		nextSelectedItem = newSelectedItem;
		
		isSlidingOut = true;
		
		playSoundTextOut();
	}
	
	/**
	 * serviceRepaints makes the paint with the loading overlay finish before the game screen is
	 * constructed. An id outside 0 to 4 leaves the overlay set and the menu in place.
	 */
	public void playGame(int game) {
		isLoadingGame = true;
		
		mainCanvas.repaint();
		mainCanvas.serviceRepaints();
		
		switch (game) {
			case GAME_HEARTS:
				mainCanvas.changeLastActiveScreen(new ScreenHearts(mainCanvas));
				break;
			case GAME_SPADES:
				mainCanvas.changeLastActiveScreen(new ScreenSpades(mainCanvas));
				break;
			case GAME_GIN_RUMMY:
				mainCanvas.changeLastActiveScreen(new ScreenGinRummy(mainCanvas));
				break;
			case GAME_EUCHRE:
				mainCanvas.changeLastActiveScreen(new ScreenEuchre(mainCanvas));
				break;
			case GAME_BELOTE:
				mainCanvas.changeLastActiveScreen(new ScreenBelote(mainCanvas));
				break;
		}
	}
	
	/**
	 * Spends a joker on the current game only when one is left and this game's flag is 0. It then
	 * sets the flag, lowers the count, saves the state and switches to SCREEN_GAME. The local
	 * usedJoker shadows the field, which stays unchanged here.
	 */
	public void useJoker(){
		int usedJoker = 0;
		
		switch (game){
		case 0:
			usedJoker = usedJokerHearts;
			break;
		case 1:
			usedJoker = usedJokerSpades;
			break;
		case 2:
			usedJoker = usedJokerGinRummy;
			break;
		case 3:
			usedJoker = usedJokerEuchre;
			break;
		case 4:
			usedJoker = usedJokerBelote;
			break;
		}
		
		if (jokers > 0 && usedJoker == 0) {
			switch (game){
			case 0:
				usedJokerHearts = 1;
				break;
			case 1:
				usedJokerSpades = 1;
				break;
			case 2:
				usedJokerGinRummy = 1;
				break;
			case 3:
				usedJokerEuchre = 1;
				break;
			case 4:
				usedJokerBelote = 1;
				break;			
			}
			
			jokers--;
			saveUsedJoker();
			switchScreen(SCREEN_GAME, 0);	
		}
	}

	/**
	 * Acts on the selected row of the current screen. On the game-choice list the row index
	 * becomes the game id, so the list order must follow the GAME_* constants. Starting a new game
	 * over a saved one first deletes the save and resets the game's concurrent wins and used
	 * jokers. Pause rows are read with the _J constants while a joker can be spent. Reset wipes
	 * the data and returns with the reset row (1) selected.
	 */
	public void confirm() {
		switch (screen) {
		case SCREEN_OUTRO:
			closeDialog();
			
			// The link opens only when the options contain exit and a link exists; update still
			// quits the app when exitDelay runs out.
			if (containParam(buysetup, "exit") && link != null) goToMoreGames();

			break;
		case SCREEN_MAIN_MENU:
			switch (selectedItem) {			
			case MAIN_PLAY:
				// Game choice always opens on the first game, row 0.
				game = GAME_HEARTS;
				switchScreen(SCREEN_GAME_MODE, 0);			
				break;
			case MAIN_PROFILE:
				switchScreen(ScreenMenu.SCREEN_PROFILE, 0);
				break;
			case MAIN_SETTINGS:
				previousScreen = screen;
				switchScreen(SCREEN_SETTINGS, 0);
				break;
			case MAIN_HELP:
				previousScreen = screen;				
				switchScreen(SCREEN_HELP, 0);				
				break;
			case MAIN_ABOUT:				
				switchScreen(SCREEN_ABOUT, 0);
				break;
			case MAIN_MORE_GAMES:
				goToMoreGames();			
				break;
			}
			
			break;		
		case SCREEN_GAME_MODE:
			game = selectedItem;				
			switchScreen(SCREEN_CONTINUE, 0);
			break;		
		case SCREEN_SETTINGS:
			switch (selectedItem) {
			case SETTINGS_RESET:
				switchScreen(SCREEN_RESET, 0);
				break;
			case SETTINGS_SOUND:
				sound();
				break;
			}
			break;
		case SCREEN_CONTINUE:
			if (SAVED_GAMES[game] > 0) {
				switch (selectedItem) {
				case CONTINUE_RESUME_R:
					switchScreen(SCREEN_GAME, 0);
					break;
				case CONTINUE_NEW_GAME_R:
					deleteSavedGame(game);
					initConcurrentWinsAndUsedJokers(game);
					switchScreen(SCREEN_GAME, 0);				
					break;
				case CONTINUE_PROFILE_R:
					switchScreen(ScreenMenu.SCREEN_PROFILE, 0);
					break;
				case CONTINUE_HELP_R:
					previousScreen = screen;
					switchScreen(SCREEN_HELP, 0);
					break;
				}				
			} else {
				switch (selectedItem) {
				case CONTINUE_NEW_GAME:				
					initConcurrentWinsAndUsedJokers(game);
					switchScreen(SCREEN_GAME, 0);				
					break;
				case CONTINUE_PROFILE:
					switchScreen(ScreenMenu.SCREEN_PROFILE, 0);
					break;
				case CONTINUE_HELP:
					previousScreen = screen;
					switchScreen(SCREEN_HELP, 0);
					break;
				}	
			}
			
			break;
		case SCREEN_PAUSE_MENU:
			if (jokers > 0 && usedJoker == 0) {
				switch (selectedItem) {
				case PAUSE_SOUND_J:
					sound();
					break;
				case PAUSE_QUIT_J:
					switchScreen(SCREEN_GAME_MODE, game);
					break;
				case PAUSE_PROFILE_J:
					switchScreen(ScreenMenu.SCREEN_PROFILE, 0);
					break;
				case PAUSE_HELP_J:
					previousScreen = screen;
					switchScreen(SCREEN_HELP, 0);
					break;
				case PAUSE_USE_JOKER_J:
					useJoker();
					break;
				}
			} else {
				switch (selectedItem) {
				case PAUSE_SOUND:
					sound();
					break;
				case PAUSE_QUIT:
					switchScreen(SCREEN_GAME_MODE, game);
					break;
				case PAUSE_PROFILE:
					switchScreen(ScreenMenu.SCREEN_PROFILE, 0);
					break;
				case PAUSE_HELP:
					previousScreen = screen;
					switchScreen(SCREEN_HELP, 0);
					break;
				}
			}
			
			break;
		case SCREEN_RESET:
			reset();
			switchScreen(SCREEN_SETTINGS, 1);
			break;
		case SCREEN_QUIT:
			quit();
			break;
		}
	}
	
	public void goToMoreGames() {
		X.singleton.requestLink(link);
	}
	
	/**
	 * Deletes the scores and every saved game. The per-game deletes must run before SAVED_GAMES is
	 * cleared, because deleteSavedGame only touches stores whose flag is set.
	 */
	public void reset() {
		deleteSavedScores();
		deleteSavedGame(0);
		deleteSavedGame(1);
		deleteSavedGame(2);
		deleteSavedGame(3);
		deleteSavedGame(4);
		
		SAVED_GAMES = new byte[5];
		
		for (int i = 0; i < 5; i++){
			SAVED_GAMES[i] = 0;
		}
		
		jokers = 0;
		usedJokerHearts = 0; 	
		usedJokerSpades = 0;
		usedJokerGinRummy = 0;
		usedJokerEuchre = 0;
		usedJokerBelote = 0;
	}
	
	/**
	 * Toggles sound and music together. The new flags go into Settings before saveSettings runs.
	 * Playback stops before the sound manager is switched, and turning sound on restarts the
	 * looping menu music.
	 */
	public void sound() {
		if (!MainCanvas.soundManager.IsSoundOn()){
			Settings.soundsOn = true;
			Settings.musicOn = true;
			
			saveSettings();
			
			MainCanvas.soundManager.Stop();
			
			MainCanvas.soundManager.SetSoundOn(true);
			MainCanvas.soundManager.SetMusicOn(true);
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
			
			playSoundTap();
		}
		else{
			Settings.soundsOn = false;
			Settings.musicOn = false;
			
			saveSettings();
			
			MainCanvas.soundManager.Stop();
			
			MainCanvas.soundManager.SetSoundOn(false);
			MainCanvas.soundManager.SetMusicOn(false);
		}
	}

	@Override
	public void keyPressed(int key) {
	}

	@Override
	public void keyReleased(int key) {
		
		// Keys are ignored while anything slides or beforeShow runs, so back can't start a second
		// switch mid-animation.
		if (!isSlidingIn && !isSlidingOut && !isLoading){	
			switch (key) {
			// back key
			case -7:
				playSoundControls();
				back();
				break;			
			}
		}
	}
	
	/**
	 * Returns to the parent screen with the row that led here preselected; for example, settings
	 * goes back to the main menu on MAIN_SETTINGS. Help returns to previousScreen, choosing the
	 * help index of the list variant now shown; for any other previousScreen the dialog closes but
	 * no switch starts. The main menu opens the quit prompt, the pause menu goes to SCREEN_GAME,
	 * and the outro quits at once.
	 */
	public void back(){
		switch (screen) {
		case SCREEN_OUTRO:
			X.quitApp();
			break;
		case SCREEN_MAIN_MENU:			
			switchScreen(SCREEN_QUIT, selectedItem);
			break;
		case SCREEN_GAME_MODE:
			switchScreen(SCREEN_MAIN_MENU, 0);
			break;		
		case SCREEN_SETTINGS:
			switchScreen(SCREEN_MAIN_MENU, MAIN_SETTINGS);
			break;
		case SCREEN_HELP: 	
			closeDialog();
			switch (previousScreen) {
			case SCREEN_MAIN_MENU:
				switchScreen(previousScreen, MAIN_HELP);
				break;
			case SCREEN_PAUSE_MENU:
				if (jokers > 0 && usedJoker == 0) switchScreen(previousScreen, PAUSE_HELP_J);
				else switchScreen(previousScreen, PAUSE_HELP);
				break;		
			case SCREEN_CONTINUE:
				if (SAVED_GAMES[game] > 0) switchScreen(previousScreen, CONTINUE_HELP_R);
				else switchScreen(previousScreen, CONTINUE_HELP);				
				break;
			}
			
			break;
		case SCREEN_CONTINUE:
			switchScreen(SCREEN_GAME_MODE, game);	
			break;		
		case SCREEN_QUIT:		
			switchScreen(SCREEN_MAIN_MENU, selectedItem);
			break;
		case SCREEN_RESET:
			switchScreen(SCREEN_SETTINGS, 1);			
			break;
		case SCREEN_ABOUT:
			closeDialog();
			switchScreen(SCREEN_MAIN_MENU, MAIN_ABOUT);
			break;
		case SCREEN_MORE_GAMES:
			switchScreen(SCREEN_MAIN_MENU, MAIN_MORE_GAMES);
			break;
		case SCREEN_PAUSE_MENU:
			switchScreen(SCREEN_GAME, 0);
			break;
		}
	}
	
	/**
	 * Shows the outro, which quits by itself once exitDelay runs out.
	 */
	public void quit() {
		closeDialog();
		switchScreen(SCREEN_OUTRO, 0);
	}

	@Override
	public void pointerPressed(int x, int y) {
		// Ignored during a slide-out. A tap on the right control always means back, and on a
		// confirm dialog also highlights that button; the left control confirms only on those
		// dialogs. Because switchScreen only starts an animation, the later checks still see the
		// old screen. On list screens a tap only marks the row as pressed, and pointerReleased
		// confirms it. Dialog screens have no rows, so total stays 0 and none is tested.
		if (!isSlidingOut){
			int total = 0;
			
			if (rectControls[1].contains(x, y)) {
				playSoundControls();				
					
				switch (screen) {
				case SCREEN_MORE_GAMES:
				case SCREEN_QUIT:
				case SCREEN_RESET:
					selectedButton = 1;
					break;
				}	
							
				back();
			}
			
			switch (screen){		
			case SCREEN_MORE_GAMES:
			case SCREEN_QUIT:
			case SCREEN_RESET:
				if (rectControls[0].contains(x, y)) {
					playSoundControls();
					selectedButton = 0;
					confirm();
				}				
				break;
			case SCREEN_OUTRO:
				if (rectMoreGames != null && rectMoreGames.contains(x, y)) {
					playSoundControls();
					confirm();
				}				
				break;
			}
			
			
			switch (screen) {	
			case SCREEN_MAIN_MENU:
				total = totalMainMenu;
				break;
			case SCREEN_GAME_MODE:
				total = TOTAL_GAME_MODE;
				break;
			case SCREEN_SETTINGS:
				total = TOTAL_SETTINGS;
				break;
			case SCREEN_CONTINUE:
				if (SAVED_GAMES[game] > 0) total = TOTAL_CONTINUE_R;
				else total = TOTAL_CONTINUE;
				break;
			case SCREEN_PAUSE_MENU:
				if (jokers > 0 && usedJoker == 0) total = TOTAL_PAUSE_MENU_J;
				else total = TOTAL_PAUSE_MENU;
				break;
			}
			
			for (int i = 0; i < total; i++) {
				if (rectButtons[i].contains(x, y)) {
					playSoundTap();
					selectedItem = i;	
					isPressed = true;
					break;
				}
			}	
		}	
	}	
	
	@Override
	public void pointerDragged(int x, int y){
		// Dragging off the pressed row cancels the press, so releasing there does nothing. On help
		// and about, when the text overflows, a drag inside the text area feeds textShift. pom is
		// positive when the finger moves up; it adds to momentum going the same way and replaces
		// it when the direction flips. lastPointerPressedY is updated so each drag event adds only
		// its own movement.
		if (!isSlidingOut){
			if (isPressed) {
				if (!rectButtons[selectedItem].contains(x, y)) isPressed = false;
			}
			
			switch (screen) {
			case SCREEN_HELP:
			case SCREEN_ABOUT:
				if (preparedTextInfo.getTextHeight() > rectInfo.height){
					if (rectInfo.contains(x, y)){									
						int pom = MainCanvas.lastPointerPressedY - y;
						
						if (textShift > 0){
							if (pom > 0) textShift += pom; 
							else if (pom < 0) textShift = pom;
						}
						else if (textShift < 0){
							if (pom < 0) textShift += pom; 
							else if (pom > 0) textShift = pom;
						}
						else textShift = pom;
						
						MainCanvas.lastPointerPressedY = y; 									
					}
				}
				break;
			}
		}		
	}

	@Override
	public void pointerReleased(int x, int y) {		
		// Clears the dialog-button highlight, and confirms a row only if the press survived any
		// drag.
		if (selectedButton != -1) {
			selectedButton = -1;
		}
		
		if (isPressed) {
			isPressed = false;
			confirm();
		}		
	}

	@Override
	public void afterHide() {
		// Menu music stops when another screen takes over.
		MainCanvas.soundManager.Stop();		
	}

	@Override
	public void beforeShow() {
		// Prepares the screen each time it is shown. isLoading blocks keys meanwhile, and the menu
		// music restarts unless the canvas is interrupted. The init order matters: sprites and
		// images come first, initButtons and initLogo run before initMenu(), which needs their
		// sizes, and initControls runs after the tiled bar exists. Only the main, continue and
		// pause screens get their rows built here; the slide-in then starts for whatever screen is
		// current.
		isLoading = true;

		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		}
		
		initGraphics();
		initFonts();
		initDialog();
		initButtons();
		initLogo();
		initMenu();
		initControls();
		initScroller();
		initTexts();		
		
		switch (screen){      	
      	case SCREEN_MAIN_MENU:
      		initMenu(SCREEN_MAIN_MENU, selectedItem);
            break;
        case SCREEN_CONTINUE:
        	initMenu(SCREEN_CONTINUE, selectedItem);
        	break;
        case SCREEN_PAUSE_MENU:
        	initMenu(SCREEN_PAUSE_MENU, selectedItem);
        	break;
          }
		
		isSlidingOut = false;
		isSlidingIn = true;
		isLoading = false;
		
		playSoundTextIn();
	}

	@Override
	public void beforeInteruption() {
		MainCanvas.soundManager.Stop();
		
	}

	@Override
	public void afterInteruption() {
		// Restarts the menu music only when the canvas reports it is no longer interrupted.
		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		}		
	}	
	
	/**
	 * Saves record store 0, creating it if needed; sound() sets the Settings flags before calling
	 * this.
	 */
	public void saveSettings(){
		RMSObjects.createRMSConnect(0);
       
		if (!RMSObjects.rmsConnects[0].isExist()){
			RMSObjects.rmsConnects[0].create();
		}

		RMSObjects.rmsConnects[0].save();
		
		RMSObjects.freeRMSConnect(0);
	}

	public void initScroller(){
		// 5 pixels per 240 of screen width, for example 10 at WIDTH 480.
		scrollerWidth = 5 * MainCanvas.WIDTH / 240;
	}	
	
	public void initDialog() {
		dialog = new Dialog();
	}
	

	/**
	 * Sizes the help/about dialog to the shorter screen side less a sixteenth (240 - 15 = 225 on a
	 * 240 x 320 screen), fills the height between the logo area and the controls bar, and opens
	 * it. textShift is cleared so old momentum doesn't carry over.
	 */
	public void setDialogHelpAbout() {		
		textShift = 0;	
		int dialogWidth;
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) dialogWidth = MainCanvas.WIDTH  - (MainCanvas.WIDTH >> 4);
		else dialogWidth = MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 4);
		int dialogHeight = MainCanvas.HEIGHT - (bookedSpaceY + imgControlsBar.getHeight() + (buttonsSpaceY << 1));
		int dialogTop = bookedSpaceY + buttonsSpaceY; 
		
		dialog.set(dialogWidth, dialogHeight, dialogTop);				
		openDialog();
	}
	
	/**
	 * Lays out the help text area and its text. In portrait the left margin is a sixteenth of the
	 * width; in landscape it centres a square of the screen height and adds a sixteenth of that,
	 * so 480 x 320 gives 80 + 20 = 100. The width leaves room for the scroller on the right. Help
	 * opened from the main menu is general text, with one extra paragraph when the options include
	 * menu and another for non-English text under 640 wide; otherwise it is the current game's
	 * text.
	 */
	public void initHelp() {
		int left;
		
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) left = MainCanvas.WIDTH >> 4;
		else left = ((MainCanvas.WIDTH - MainCanvas.HEIGHT) >> 1) + (MainCanvas.HEIGHT >> 4);
		
		int top = bookedSpaceY + buttonsSpaceY + (fontHeight >> 1);
		int width = MainCanvas.WIDTH - (left << 1) - (scrollerWidth + (scrollerWidth >> 2));
		int height = MainCanvas.HEIGHT - (bookedSpaceY + imgControlsBarNew.getHeight() + (buttonsSpaceY << 1) + fontHeight);		
		
		rectInfo = new Rectangle(left, top, width, height);
		
		String s = new String(); 
		
		if (previousScreen == SCREEN_MAIN_MENU) {
			s = s + Resources.resTexts[0].getHashedString(170) + "\n\n";
			s = s + Resources.resTexts[0].getHashedString(171);
			
			if (containParam(buysetup, "menu")) {
				s = s + "\n" + Resources.resTexts[0].getHashedString(172);
			}		
			
			s = s + "\n\n" + Resources.resTexts[0].getHashedString(173) + "\n\n";	
			s = s + Resources.resTexts[0].getHashedString(175);	
			
			if (Resources.langCode != "en" && MainCanvas.WIDTH < 640){
				s = s + "\n\n" +  Resources.resTexts[0].getHashedString(177); 
			}
		} else {		
			switch (game) {
			case GAME_HEARTS:
				s = Resources.resTexts[0].getHashedString(180) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(181);
				break;
			case GAME_SPADES:
				s = Resources.resTexts[0].getHashedString(182) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(183);
				break;
			case GAME_GIN_RUMMY:
				s = Resources.resTexts[0].getHashedString(184) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(185);
				break;
			case GAME_EUCHRE:
				s = Resources.resTexts[0].getHashedString(186) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(187) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(188) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(189) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(190) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(191) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(192); 
				break;
			case GAME_BELOTE:
				s = Resources.resTexts[0].getHashedString(193) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(187) + "\n\n";		
				s = s + Resources.resTexts[0].getHashedString(195) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(196) + "\n\n";		
				s = s + Resources.resTexts[0].getHashedString(197) + "\n\n";						
				s = s + Resources.resTexts[0].getHashedString(198) + "\n\n";				
				s = s + Resources.resTexts[0].getHashedString(199) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(200) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(201) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(202) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(203) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(204) + "\n\n";
				s = s + Resources.resTexts[0].getHashedString(205);	
				break;
			}
		}			
		
		preparedTextInfo = new PreparedText(fontWhite);
		preparedTextInfo.prepareText(s, rectInfo.width);
		
		setDialogHelpAbout();
	}
	
	/**
	 * Uses the same margins as initHelp, but the text area starts lower and is shorter, to leave
	 * room for the small logo row that paintDialog draws above it.
	 */
	public void initAbout() {		
		int left;
		
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) left = MainCanvas.WIDTH >> 4;
		else left = ((MainCanvas.WIDTH - MainCanvas.HEIGHT) >> 1) + (MainCanvas.HEIGHT >> 4);
		
		int top = bookedSpaceY + buttonsSpaceY + (fontHeight >> 1);
		int topAbout = top + imgLogo365Mini.getHeight() + (fontHeight >> 1);
		int width = MainCanvas.WIDTH - (left << 1) - (scrollerWidth + (scrollerWidth >> 2));
		int height = MainCanvas.HEIGHT - (bookedSpaceY + imgControlsBar.getHeight() + (buttonsSpaceY << 1) + fontHeight);
		int heightAbout = height - (imgLogo365Mini.getHeight() + (fontHeight >> 2));
		
		rectInfo = new Rectangle(left, topAbout, width, heightAbout);
		
		String s = Resources.resTexts[0].getHashedString(160) + "\n\n";		
		s = s + Resources.resTexts[0].getHashedString(161) + "\n\n";
		s = s + Resources.resTexts[0].getHashedString(162);		
		
		preparedTextInfo = new PreparedText(fontWhite);
		preparedTextInfo.prepareText(s, rectInfo.width);
		
		setDialogHelpAbout();
	}
	
	/**
	 * Lays out a one-question confirm dialog three quarters as wide as the shorter side plus a
	 * sixty-fourth of the width. The text area is that width less the sixty-fourth, centred
	 * horizontally. The text is prepared first to measure it. The dialog is 2.5 font heights tall
	 * (40 for fontHeight 16) and grows to the text height plus one font height once the text takes
	 * two lines. The text rectangle is then rebuilt vertically centred in the dialog.
	 */
	public void initResetQuit(){
		int x;
		int y;
		int width;
		int height; 
		int dialogWidth;
		int dialogHeight;
		int dialogTop;
		
		String s = "";
		
		switch (screen) {
		case SCREEN_QUIT:
			s = Resources.resTexts[0].getHashedString(4);
			break;
		case SCREEN_RESET:
			s = Resources.resTexts[0].getHashedString(20);
			break;
		}
		
		dialogHeight = (fontHeight << 1) + (fontHeight >> 1);
		
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) dialogWidth = MainCanvas.WIDTH  - (MainCanvas.WIDTH >> 2);
		else dialogWidth = MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 2);
		
		dialogWidth += MainCanvas.WIDTH >> 6;
		
		dialogTop = bookedSpaceY + buttonsSpaceY + (buttonsSpaceY << 1) + (fontHeight >> 1); 
		
		x = 0;
		y = 0;
		width = dialogWidth - (MainCanvas.WIDTH >> 6);
		height = fontHeight;
		
		x = (MainCanvas.WIDTH >> 1) - (width >> 1);
		
		rectInfo = new Rectangle(x, y, width, height);
		preparedTextInfo = new PreparedText(fontWhite);
		preparedTextInfo.prepareText(s, rectInfo.width);	
		
		height = preparedTextInfo.getTextHeight();	
		
		if (height >= fontHeight << 1) dialogHeight = height + fontHeight;
		
		dialog.set(dialogWidth, dialogHeight, dialogTop);
		
		y = dialog.getCenterY() - (height >> 1);
		
		rectInfo = new Rectangle(x, y, width, height);
		
		openDialog();
	}
	
	/**
	 * Lays out a text dialog whose height is the measured text plus two font heights. Its text
	 * area spans the opened dialog's left edge and width and starts half the text height above the
	 * dialog's centre.
	 */
	public void initMoreGames(){
		String s = Resources.resTexts[0].getHashedString(22);
		
		int width;
		int height;
		int dialogWidth; 
		int dialogHeight;
		int dialogTop;
		
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) width = MainCanvas.WIDTH  - (MainCanvas.WIDTH >> 3);
		else width = MainCanvas.HEIGHT  - (MainCanvas.HEIGHT >> 3);
		
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) width -= 10 * MainCanvas.WIDTH / 240;
		else width -= 10 * MainCanvas.HEIGHT / 320;
		
		rectInfo = new Rectangle(0, 0, width, 0);
		
		preparedTextInfo = new PreparedText(fontWhite);
		preparedTextInfo.prepareText(s, rectInfo.width);

		height = preparedTextInfo.getTextHeight();
		dialogHeight = height + (fontHeight << 1);		
		
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) dialogWidth = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		else dialogWidth = MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 3);
		
		dialogWidth += MainCanvas.WIDTH >> 6;
		
		dialogTop = bookedSpaceY + buttonsSpaceY + (buttonsSpaceY << 1) + (fontHeight >> 1);
		
		dialog.set(dialogWidth, dialogHeight, dialogTop);
		
		int x = dialog.getCenterY() - (height >> 1);
		
		rectInfo = new Rectangle(dialog.getOpenedLeft(), x, dialog.getOpenedWidth(), dialog.getHeight());
		openDialog();
	}
	
	/**
	 * Only when the options contain exit and a link exists does it create a tappable label area on
	 * the controls row and a new icon-sized right control at its Out position. exitDelay is 5000
	 * with the link and 2000 without, counted down by update.
	 */
	public void initOutro() {		
		rectMoreGames = null;

		if (containParam(buysetup, "exit") && link != null) {
			int width = fontPurple.stringWidth((" " + Resources.resTexts[0].getHashedString(12)).toCharArray());
			int height = sprIcons.getHeight();
			
			rectMoreGames = new Rectangle(0, controlsY, width, height);
			
			width = sprIcons.getWidth();			
			rectControls[1] = new Rectangle(controlsX2Out, controlsY, width, height);
		}

		if (rectMoreGames == null) exitDelay = 2000;
		else exitDelay = 5000;
	}
	
	/**
	 * Deletes record store 1, then asks a new Scoring to initialise all scores.
	 */
	public void deleteSavedScores() {	        
	        RMSObjects.createRMSConnect(1);
	        RMSObjects.rmsConnects[1].delete();		
			RMSObjects.freeRMSConnect(1);
			
			Scoring scoring = new Scoring();
			
			scoring.initAllScores();
	}

	public void initFonts(){
		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];
		
		fontHeight = fontPurple.getHeight();
	}
	
	/**
	 * Builds imgControlsBarNew, a screen-wide strip made by drawing the bar tile side by side. The
	 * image config is ARGB_8888 while that image is created and is set to ARGB_4444 afterwards.
	 */
	public void initGraphics(){
		imgMnuBg = Resources.resImgs[5];
		imgMnuLogoCards = Resources.resImgs[4];
		imgLogo365 = Resources.resImgs[1];
		imgLogo365Mini = Resources.resImgs[2];
		imgControlsBar = Resources.resImgs[19];	
		
		Image.setImageConfig(Bitmap.Config.ARGB_8888);  
        imgControlsBarNew = Image.createImage(MainCanvas.WIDTH, imgControlsBar.getHeight());
		Graphics imgControlsBarG = imgControlsBarNew.getGraphics();
		
		int pomWidth =  imgControlsBar.getWidth();
		int pomHeight =  imgControlsBar.getHeight();
		
		for (int i = 0; i < MainCanvas.WIDTH; i += pomWidth){
			for (int j = 0; j < MainCanvas.HEIGHT; j += pomHeight){
				imgControlsBarG.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);
		
        sprIcons = Resources.resSprs[0];
        sprSound = Resources.resSprs[1];
        sprBtn = Resources.resSprs[4];    
        sprBtnSelected = Resources.resSprs[5];
        sprTick = Resources.resSprs[2];
	}
	
	/**
	 * Fills the label arrays from text table 0, each in the order of its index constants; the
	 * main, continue and pause lists reuse some labels. The pause labels are chosen from the joker
	 * state at this moment and stay fixed until initTexts runs again.
	 */
	public void initTexts(){
		Resources.loadText(0);
		
		String[] MM_TEXTS;
        MM_TEXTS = new String[TOTAL_MAIN_MENU];
        	
		String[] mM_TEXTS = { Resources.resTexts[0].getHashedString( 8 ), Resources.resTexts[0].getHashedString( 18  ), Resources.resTexts[0].getHashedString( 9  ), Resources.resTexts[0].getHashedString( 10 ), Resources.resTexts[0].getHashedString( 11 ), Resources.resTexts[0].getHashedString( 12 ) };
		
		for (int i = 0; i < TOTAL_MAIN_MENU; ++i) {
			MM_TEXTS[i] = mM_TEXTS[i];
		}
		
		MAIN_MENU_TEXTS = MM_TEXTS;
		
        String[] GM_TEXTS;
        
        GM_TEXTS = new String[TOTAL_GAME_MODE];
        	
		String[] gM_TEXTS = { Resources.resTexts[0].getHashedString( 23  ), Resources.resTexts[0].getHashedString( 24  ), Resources.resTexts[0].getHashedString( 25  ), Resources.resTexts[0].getHashedString( 26  ), Resources.resTexts[0].getHashedString( 27 ) };
		
		for (int i = 0; i < TOTAL_GAME_MODE; ++i) {
			GM_TEXTS[i] = gM_TEXTS[i];
		}
		
		GAME_MODE_TEXTS = GM_TEXTS;
		
        String[] SET_TEXTS;
        
        SET_TEXTS = new String[TOTAL_SETTINGS];
        	
		String[] set_TEXTS = { Resources.resTexts[0].getHashedString( 13  ), Resources.resTexts[0].getHashedString( 14  ) };
		
		for (int i = 0; i < TOTAL_SETTINGS; ++i) {
			SET_TEXTS[i] = set_TEXTS[i];
		}
		
		SETTINGS_TEXTS = SET_TEXTS;
		
        String[] CM_TEXTS;
        
        CM_TEXTS = new String[TOTAL_CONTINUE];
        	
		String[] cM_TEXTS = { Resources.resTexts[0].getHashedString( 17 ), Resources.resTexts[0].getHashedString( 18 ), Resources.resTexts[0].getHashedString( 10 ) };
		
		for (int i = 0; i < TOTAL_CONTINUE; ++i) {
			CM_TEXTS[i] = cM_TEXTS[i];
		}
		
		CONTINUE_TEXTS = CM_TEXTS;

		String[] CM_TEXTS_R;
        
		CM_TEXTS_R = new String[TOTAL_CONTINUE_R];
        	
		String[] cM_TEXTS_R = { Resources.resTexts[0].getHashedString( 16 ), Resources.resTexts[0].getHashedString( 17 ), Resources.resTexts[0].getHashedString( 18 ), Resources.resTexts[0].getHashedString( 10 ) };
		
		for (int i = 0; i < TOTAL_CONTINUE_R; ++i) {
			CM_TEXTS_R[i] = cM_TEXTS_R[i];
		}
		
		CONTINUE_TEXTS_R = CM_TEXTS_R;
		
        String[] PM_TEXTS_J;
        
        String[] pM_TEXTS_J = { Resources.resTexts[0].getHashedString( 19 ), Resources.resTexts[0].getHashedString( 18 ), Resources.resTexts[0].getHashedString( 13 ), Resources.resTexts[0].getHashedString( 10 ), Resources.resTexts[0].getHashedString( 15 ) };
		
        String[] PM_TEXTS;
        
        String[] pM_TEXTS = { Resources.resTexts[0].getHashedString( 18 ), Resources.resTexts[0].getHashedString( 13 ), Resources.resTexts[0].getHashedString( 10 ), Resources.resTexts[0].getHashedString( 15 ) };
        
        if (jokers > 0 && usedJoker == 0) {        	
        	PM_TEXTS_J = new String[TOTAL_PAUSE_MENU_J];
        	for (int i = 0; i < TOTAL_PAUSE_MENU_J; ++i) {
    			PM_TEXTS_J[i] = pM_TEXTS_J[i];
    		}
        	
        	PAUSE_MENU_TEXTS = PM_TEXTS_J;
        } else {
        	PM_TEXTS = new String[TOTAL_PAUSE_MENU];
        
        	for (int i = 0; i < TOTAL_PAUSE_MENU; ++i) {
        		PM_TEXTS[i] = pM_TEXTS[i];
        	}
        	PAUSE_MENU_TEXTS = PM_TEXTS;
        }        
	}
		
	/**
	 * Row width is five eighths of the screen, or half above 480 pixels, so WIDTH 240 gives 150.
	 * buttonsXIn centres the row (45), and buttonsXOut parks it one and a half widths left of 0
	 * (-225). piecesCount is the number of middle pieces that fit between the two end pieces: (150
	 * - 40) / 20 = 5 with 20-pixel pieces.
	 */
	public void initButtons() {
		buttonsWidth = (MainCanvas.WIDTH >> 1) + (MainCanvas.WIDTH >> 3);
		
		if (MainCanvas.WIDTH > 480) buttonsWidth = MainCanvas.WIDTH >> 1;
		
		buttonsHeight = sprBtn.getHeight();
		buttonsXIn = (MainCanvas.WIDTH >> 1) - (buttonsWidth >> 1);
		buttonsXOut = -(buttonsWidth + (buttonsWidth >> 1));
				
		pieceWidth = sprBtn.getWidth();
		pieceWidth2 = pieceWidth << 1;
		
		piecesCount = (buttonsWidth - (pieceWidth << 1)) / pieceWidth;
	}
	
	/**
	 * Allocates one rectangle per visible row, sized by the same rules as paintButtons, and places
	 * every row at buttonsXOut so the slide-in brings it on screen. Rows start two gaps below the
	 * logo area, one every buttonsHeight + buttonsSpaceY, and a list of six or more moves up by a
	 * quarter row.
	 */
	public void setButtons(){
		switch (screen){      	
      	case SCREEN_MAIN_MENU:
            rectButtons = new Rectangle[totalMainMenu];
            break;
        case SCREEN_GAME_MODE:
        	rectButtons = new Rectangle[TOTAL_GAME_MODE];
        	break;
        case SCREEN_SETTINGS:
        	rectButtons = new Rectangle[TOTAL_SETTINGS];
        	break;
        case SCREEN_CONTINUE:
        	if (SAVED_GAMES[game] > 0) rectButtons = new Rectangle[TOTAL_CONTINUE_R];
        	else rectButtons = new Rectangle[TOTAL_CONTINUE];
        	break;
        case SCREEN_PAUSE_MENU:
        	if (jokers > 0 && usedJoker == 0) rectButtons = new Rectangle[TOTAL_PAUSE_MENU_J];
        	else rectButtons = new Rectangle[TOTAL_PAUSE_MENU];
        	break;
          } 	 		
		
		int y = bookedSpaceY + (buttonsSpaceY << 1);
		
		if (rectButtons.length >= 6) y = y - (buttonsHeight >> 2); 
		
		for (int i = 0; i < rectButtons.length; i++) {
			rectButtons[i] = new Rectangle(buttonsXOut, y, buttonsWidth, buttonsHeight);
			y += buttonsHeight + buttonsSpaceY;
		}			
	}
	
	/**
	 * Resets the given game's concurrent wins and used jokers in record store 1 and saves them;
	 * confirm calls it before a new game starts.
	 */
	public void initConcurrentWinsAndUsedJokers(int game){
		
		RMSObjects.createRMSConnect(1);
        
        if (!RMSObjects.rmsConnects[1].isExist()){
        	RMSObjects.rmsConnects[1].create();
		}
        
		if ( RMSObjects.rmsConnects[1].load()) {			
			RMSObjects.scores.initConcurrentWins(game);
			RMSObjects.scores.initUsedJokers(game);
			RMSObjects.rmsConnects[1].save();
		}
		
		RMSObjects.freeRMSConnect(1);
	}
	
	/**
	 * Deletes record store game + 2 only when SAVED_GAMES marks a save; the flag itself is left
	 * unchanged.
	 */
	public void deleteSavedGame(int game){	
		if (SAVED_GAMES[game] > 0){
			switch (game){
			case GAME_HEARTS:	
		        RMSObjects.createRMSConnect(2);
		        RMSObjects.rmsConnects[2].delete();		
				RMSObjects.freeRMSConnect(2);
				break;
			case GAME_SPADES:
				RMSObjects.createRMSConnect(3);
		        RMSObjects.rmsConnects[3].delete();		
				RMSObjects.freeRMSConnect(3);
				break;
			case GAME_GIN_RUMMY:
				RMSObjects.createRMSConnect(4);
		        RMSObjects.rmsConnects[4].delete();		
				RMSObjects.freeRMSConnect(4);
				break;
			case GAME_EUCHRE:
				RMSObjects.createRMSConnect(5);
		        RMSObjects.rmsConnects[5].delete();		
				RMSObjects.freeRMSConnect(5);			
				break;
			case GAME_BELOTE:
				RMSObjects.createRMSConnect(6);
		        RMSObjects.rmsConnects[6].delete();		
				RMSObjects.freeRMSConnect(6);				
				break;
			}
		}
	}	
	
	/**
	 * Each of these helpers plays one effect file from Sounds.GAME_SOUND_FILES.
	 */
	public void playSoundTap(){
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TAP]);
	}
	
	public void playSoundControls(){
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_CONTROLS]);		
	}
	
	public void playSoundTextIn(){
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_IN]);		
	}
	
	public void playSoundTextOut(){
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_OUT]);		
	}
}
