/*
 * Central static cache for the game's images, sprite sheets, bitmap fonts and text bundles,
 * indexed by integer IDs. initGraphicsDirs picks asset folders from the screen size, and
 * initLangDirs picks a language folder from the locale property. Both must run before any load
 * call, because each loader builds its path from those folders at the moment it runs. The load
 * methods fill the shared public arrays and skip any slot that is already filled, except loadText,
 * which always replaces its slot. The free methods only null slots, so memory is released by the
 * garbage collector once nothing else holds the object.
 */
package sk.minotra.cards;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.ResourceBundle;

/**
 * Holds only static members, so every caller shares the same arrays and folder settings and there
 * is nothing to instantiate.
 */
public class Resources {

	/**
	 * Image IDs double as indices into resImgs, so each must stay below TOTAL_IMGS. The numbering
	 * skips 9, 12 and 15; loadImage has no case for those values, so their slots are never filled.
	 */
	public static final int IMG_RES_ROTATION = 0;
	public static final int IMG_LOGO_365 = 1;
	public static final int IMG_LOGO_365_MINI = 2;
	public static final int IMG_SPLASH = 3;
	public static final int IMG_MNU_LOGO_CARDS = 4;
	public static final int IMG_MNU_BG = 5;
	public static final int IMG_BG = 6;
	public static final int IMG_CARD_SHADOW_SMALL = 7;
	public static final int IMG_CARD_SHADOW_MEDIUM = 8;
	public static final int IMG_CARD_GLOW_SMALL = 10;
	public static final int IMG_CARD_GLOW_MEDIUM = 11;
	public static final int IMG_CARD_BLUE_SMALL = 13;
	public static final int IMG_CARD_BLUE_MEDIUM = 14;
	public static final int IMG_PROFILE = 16;
	public static final int IMG_PROFILE_SELECTED = 17;
	public static final int IMG_DEALER = 18;
	public static final int IMG_CONTROLS_BAR = 19;
	public static final int IMG_STATUS_BAR = 20;
	public static final int IMG_RULES_SCORING_BTN = 21;
	public static final int IMG_RULES_SCORING_BTN_SELECTED = 22;
	/**
	 * Length of resImgs; adding an image ID at 23 or above requires raising this value, or
	 * loadImage will index past the end of the array.
	 */
	public static final int TOTAL_IMGS = 23;

	/**
	 * Sprite IDs index resSprs the same way. Values 3, 9 and 12 are skipped and have no case in
	 * loadSprite.
	 */
	public static final int SPR_ICONS = 0;
	public static final int SPR_SOUND = 1;
	public static final int SPR_TICK = 2;
	public static final int SPR_MNU_BTN = 4;
	public static final int SPR_MNU_BTN_SELECTED = 5;
	public static final int SPR_MNU_ARROWS = 6;
	public static final int SPR_CARDS_SMALL = 7;
	public static final int SPR_CARDS_MEDIUM = 8;
	public static final int SPR_CARDBACKS_SMALL = 10;
	public static final int SPR_CARDBACKS_MEDIUM = 11;
	public static final int SPR_ARROW = 13;
	public static final int SPR_CARD_SUITS = 14;
	public static final int SPR_CARD_SUITS_SELECTED = 15;
	public static final int SPR_HEARTS = 16;
	public static final int SPR_SPADES = 17;
	public static final int SPR_CIRCLES = 18;
	public static final int SPR_STATUS_BAR_WINDOW = 19;
	public static final int SPR_GAME_BTN = 20;
	public static final int SPR_GAME_BTN_SELECTED = 21;
	public static final int SPR_GAME_BTN_INACTIVE = 22;
	public static final int SPR_GAME_BTN_INACTIVE_SELECTED = 23;
	/**
	 * Length of resSprs; every SPR_ ID must be smaller than this.
	 */
	public static final int TOTAL_SPRS = 24;

	/**
	 * Font IDs index resGFonts. loadGFont builds the first three with the small glyph layout and
	 * GFONT_WHITE_BIG with the big one.
	 */
	public static final int GFONT_PURPLE = 0;
	public static final int GFONT_RED = 1;
	public static final int GFONT_WHITE = 2;
	public static final int GFONT_WHITE_BIG = 3;
	/**
	 * Length of resGFonts; adding a font means raising this value and adding a case to loadGFont.
	 */
	public static final int TOTAL_GFONTS = 4;

	/**
	 * Integer text identifiers grouped by name prefix. Nothing in this class reads them except
	 * TEXT_MAIN, which doubles as an index into resTexts. Numbering leaves gaps between groups,
	 * and some names deliberately or otherwise share a value.
	 */
	public static final int TEXT_MAIN = 0;
	public static final int TEXT_MAIN_LOADING = 3;
	public static final int TEXT_MAIN_QUIT = 4;
	public static final int TEXT_MAIN_ENABLE_MUSIC = 5;
	public static final int TEXT_MAIN_YES = 6;
	public static final int TEXT_MAIN_NO = 7;
	public static final int TEXT_MAIN_PLAY = 8;
	public static final int TEXT_MAIN_SETTINGS = 9;
	public static final int TEXT_MAIN_HELP = 10;
	public static final int TEXT_MAIN_ABOUT = 11;
	public static final int TEXT_MAIN_MORE_GAMES = 12;
	public static final int TEXT_MAIN_SOUND = 13;
	public static final int TEXT_MAIN_RESET = 14;
	public static final int TEXT_MAIN_QUIT_TO_MENU = 15;
	public static final int TEXT_MAIN_RESUME = 16;
	public static final int TEXT_MAIN_NEW_GAME = 17;
	public static final int TEXT_MAIN_PROFILE = 18;
	public static final int TEXT_MAIN_USE_JOKER = 19;
	public static final int TEXT_MAIN_RESET_QUESTION = 20;
	public static final int TEXT_MAIN_VERSION = 21;
	public static final int TEXT_MAIN_EXIT_APP = 22;
	public static final int TEXT_MAIN_HEARTS = 23;
	public static final int TEXT_MAIN_SPADES = 24;
	public static final int TEXT_MAIN_GIN_RUMMY = 25;
	public static final int TEXT_MAIN_EUCHRE = 26;
	public static final int TEXT_MAIN_BELOTE = 27;
	public static final int TEXT_MAIN_XP_TOTAL = 30;
	public static final int TEXT_MAIN_RANK = 31;
	public static final int TEXT_MAIN_RANK_0 = 32;
	public static final int TEXT_MAIN_RANK_1 = 33;
	public static final int TEXT_MAIN_RANK_2 = 34;
	public static final int TEXT_MAIN_RANK_3 = 35;
	public static final int TEXT_MAIN_RANK_4 = 36;
	public static final int TEXT_MAIN_RANK_5 = 37;
	public static final int TEXT_MAIN_RANK_6 = 38;
	public static final int TEXT_MAIN_RANK_7 = 39;
	public static final int TEXT_MAIN_RANK_8 = 40;
	public static final int TEXT_MAIN_RANK_9 = 41;
	public static final int TEXT_MAIN_RANK_10 = 42;
	public static final int TEXT_MAIN_GENERAL = 43;
	public static final int TEXT_MAIN_ACHIEVEMENTS = 44;
	public static final int TEXT_MAIN_HIGHEST_NUMBER = 45;
	public static final int TEXT_MAIN_OF_CONCURRENT = 46;
	public static final int TEXT_MAIN_WINS = 47;
	public static final int TEXT_MAIN_TOTAL = 48;
	public static final int TEXT_MAIN_TIME_PLAYED = 49;
	public static final int TEXT_MAIN_HANDS_WON = 50;
	public static final int TEXT_MAIN_GAMES_WON = 51;
	public static final int TEXT_MAIN_XP_EARNED = 52;
	public static final int TEXT_MAIN_JOKERS = 53;
	public static final int TEXT_MAIN_ACHIEVEMENT_1 = 54;
	public static final int TEXT_MAIN_ACHIEVEMENT_2 = 55;
	public static final int TEXT_MAIN_ACHIEVEMENT_3 = 56;
	public static final int TEXT_MAIN_ACHIEVEMENT_4 = 57;
	public static final int TEXT_MAIN_ACHIEVEMENT_5 = 58;
	public static final int TEXT_MAIN_ACHIEVEMENT_6 = 59;
	public static final int TEXT_MAIN_ACHIEVEMENT_7 = 60;
	public static final int TEXT_MAIN_ACHIEVEMENT_8 = 61;
	public static final int TEXT_MAIN_ACHIEVEMENT_9 = 62;
	public static final int TEXT_MAIN_ACHIEVEMENT_10 = 63;
	public static final int TEXT_MAIN_ACHIEVEMENT_11 = 64;
	public static final int TEXT_MAIN_ACHIEVEMENT_12 = 65;
	public static final int TEXT_MAIN_HOURS = 66;
	public static final int TEXT_MAIN_MINUTES = 67;
	public static final int TEXT_MAIN_XP = 68;
	public static final int TEXT_MAIN_GAME_PLAYER = 70;
	public static final int TEXT_MAIN_GAME_RIVAL = 71;
	public static final int TEXT_MAIN_GAME_CONFIRM = 72;
	public static final int TEXT_MAIN_GAME_NEW_HAND = 73;
	public static final int TEXT_MAIN_GAME_NEW_GAME = 74;
	public static final int TEXT_MAIN_GAME_TAKES_TRICK = 75;
	public static final int TEXT_MAIN_GAME_POINT = 76;
	public static final int TEXT_MAIN_GAME_POINTS = 77;
	public static final int TEXT_MAIN_GAME_LOSES = 78;
	public static final int TEXT_MAIN_GAME_WINS = 79;
	public static final int TEXT_MAIN_GAME_PARTNER = 80;
	public static final int TEXT_MAIN_GAME_EXCHANGE = 81;
	public static final int TEXT_MAIN_GAME_WIN_THE_GAME = 82;
	public static final int TEXT_MAIN_GAME_SCORE_SUMMARY = 83;
	public static final int TEXT_MAIN_GAME_NIL = 84;
	public static final int TEXT_MAIN_GAME_DOUBLE_NIL = 85;
	public static final int TEXT_MAIN_GAME_BID_DOUBLE_NIL = 86;
	public static final int TEXT_MAIN_GAME_BIDS = 87;
	public static final int TEXT_MAIN_GAME_HOW_MANY_TRICKS = 88;
	public static final int TEXT_MAIN_GAME_TOTAL_SCORE = 89;
	public static final int TEXT_MAIN_GAME_ROUND_SCORE = 90;
	public static final int TEXT_MAIN_GAME_BAGS = 91;
	public static final int TEXT_MAIN_GAME_10_BAGS_REACHED = 92;
	public static final int TEXT_MAIN_GAME_YOU_LOSE_100_POINTS = 93;
	public static final int TEXT_MAIN_GAME_RIVALS_LOSE_100_POINTS = 94;
	public static final int TEXT_MAIN_GAME_SELECT_CARDS_TO_EXCHANGE = 95;
	public static final int TEXT_MAIN_GAME_PASS = 96;
	public static final int TEXT_MAIN_GAME_TAKE_DISCARD = 97;
	public static final int TEXT_MAIN_GAME_TAKE_STOCK = 98;
	public static final int TEXT_MAIN_GAME_DISCARD = 99;
	public static final int TEXT_MAIN_GAME_CONTINUE = 100;
	public static final int TEXT_MAIN_GAME_KNOCK = 101;
	public static final int TEXT_MAIN_GAME_GIN = 102;
	public static final int TEXT_MAIN_GAME_DEADWOOD = 103;
	public static final int TEXT_MAIN_GAME_WINS_HAND = 104;
	public static final int TEXT_MAIN_GAME_GAMES = 105;
	public static final int TEXT_MAIN_GAME_HANDS = 106;
	public static final int TEXT_MAIN_GAME_SET_OF = 107;
	public static final int TEXT_MAIN_GAME_RUN_OF = 108;
	public static final int TEXT_MAIN_GAME_PASSED = 109;
	public static final int TEXT_MAIN_GAME_GO_ALONE = 110;
	public static final int TEXT_MAIN_GAME_GOES_ALONE = 111;
	public static final int TEXT_MAIN_GAME_ACCEPT = 112;
	public static final int TEXT_MAIN_GAME_ORDER_IT_UP = 113;
	public static final int TEXT_MAIN_GAME_ASSIST = 114;
	public static final int TEXT_MAIN_GAME_TOTAL = 115;
	public static final int TEXT_MAIN_GAME_TOTAL_POINTS = 116;
	public static final int TEXT_MAIN_GAME_TRICKS = 117;
	public static final int TEXT_MAIN_GAME_ROUND_POINTS = 118;
	public static final int TEXT_MAIN_GAME_ACCEPTS = 119;
	public static final int TEXT_MAIN_GAME_ORDERS_IT_UP = 120;
	public static final int TEXT_MAIN_GAME_ASSISTS = 121;
	public static final int TEXT_MAIN_GAME_EXCHANGES_CARD = 122;
	public static final int TEXT_MAIN_GAME_DEALER = 123;
	public static final int TEXT_MAIN_GAME_MAKERS = 124;
	public static final int TEXT_MAIN_GAME_DEFENDERS = 125;
	public static final int TEXT_MAIN_GAME_POTENTIAL_TRUMP = 126;
	public static final int TEXT_MAIN_GAME_CHOOSE_TRUMP_SUIT = 127;
	public static final int TEXT_MAIN_GAME_FROZEN_POINTS = 128;
	public static final int TEXT_MAIN_GAME_BELOTE = 129;
	public static final int TEXT_MAIN_GAME_REBELOTE = 130;
	public static final int TEXT_MAIN_GAME_DRAW = 131;
	public static final int TEXT_MAIN_GAME_MADE_CONTRACT = 132;
	public static final int TEXT_MAIN_GAME_FAILED_CONTRACT = 133;
	public static final int TEXT_MAIN_GAME_SET_OF_FOUR = 134;
	public static final int TEXT_MAIN_GAME_QUINT = 135;
	public static final int TEXT_MAIN_GAME_QUART = 136;
	public static final int TEXT_MAIN_GAME_TIERCE = 137;
	public static final int TEXT_MAIN_GAME_SHOOT_THE_MOON = 138;
	public static final int TEXT_MAIN_GAME_PLAYER_SHORTCUT = 140;
	public static final int TEXT_MAIN_GAME_RIVAL_SHORTCUT = 141;
	public static final int TEXT_MAIN_GAME_PARTNER_SHORTCUT = 142;
	public static final int TEXT_MAIN_GAME_GAMES_SHORTCUT = 143;
	public static final int TEXT_MAIN_GAME_HANDS_SHORTCUT = 144;
	public static final int TEXT_MAIN_GAME_POINTS_SHORTCUT = 145;
	public static final int TEXT_MAIN_GAME_SET_OF_SHORTCUT = 146;
	public static final int TEXT_MAIN_GAME_RUN_OF_SHORTCUT = 147;
	public static final int TEXT_MAIN_GAME_TOTAL_SHORTCUT = 148;
	public static final int TEXT_MAIN_GAME_ROUND_SCORE_SHORTCUT = 149;
	public static final int TEXT_MAIN_GAME_TOTAL_SCORE_SHORTCUT = 150;
	public static final int TEXT_MAIN_GAME_RANK_SHORTCUT = 151;
	public static final int TEXT_MAIN_GAME_BAGS_SHORTCUT = 152;
	public static final int TEXT_MAIN_ABOUT_1 = 160;
	public static final int TEXT_MAIN_ABOUT_2 = 161;
	public static final int TEXT_MAIN_ABOUT_3 = 162;
	public static final int TEXT_MAIN_HELP_MENU = 170;
	public static final int TEXT_MAIN_HELP_MENU_MAIN = 171;
	public static final int TEXT_MAIN_HELP_MENU_MORE_GAMES = 172;
	public static final int TEXT_MAIN_HELP_MENU_PAUSE = 173;
	public static final int TEXT_MAIN_HELP_MENU_CONTROLS = 174;
	public static final int TEXT_MAIN_HELP_MENU_CONTROLS_TOUCH = 175;
	public static final int TEXT_MAIN_HELP_MENU_ABBREVIATIONS = 176;
	public static final int TEXT_MAIN_HELP_MENU_ABBREVIATIONS_2 = 177;
	public static final int TEXT_MAIN_HELP_HEARTS = 180;
	public static final int TEXT_MAIN_HELP_HEARTS_TEXT = 181;
	public static final int TEXT_MAIN_HELP_SPADES = 182;
	public static final int TEXT_MAIN_HELP_SPADES_TEXT = 183;
	public static final int TEXT_MAIN_HELP_GIN_RUMMY = 184;
	public static final int TEXT_MAIN_HELP_GIN_RUMMY_TEXT = 185;
	public static final int TEXT_MAIN_HELP_EUCHRE = 186;
	public static final int TEXT_MAIN_HELP_EUCHRE_TITLE_1 = 187;
	public static final int TEXT_MAIN_HELP_EUCHRE_TEXT_1 = 188;
	public static final int TEXT_MAIN_HELP_EUCHRE_TITLE_2 = 189;
	public static final int TEXT_MAIN_HELP_EUCHRE_TEXT_2 = 190;
	public static final int TEXT_MAIN_HELP_EUCHRE_TITLE_3 = 191;
	public static final int TEXT_MAIN_HELP_EUCHRE_TEXT_3 = 192;
	public static final int TEXT_MAIN_HELP_BELOTE = 193;
	/**
	 * Shares the value 187 with TEXT_MAIN_HELP_EUCHRE_TITLE_1, so both names select the same
	 * entry.
	 */
	public static final int TEXT_MAIN_HELP_BELOTE_TITLE_1 = 187;
	public static final int TEXT_MAIN_HELP_BELOTE_TEXT_1 = 195;
	public static final int TEXT_MAIN_HELP_BELOTE_TITLE_2 = 196;
	public static final int TEXT_MAIN_HELP_BELOTE_TEXT_2 = 197;
	public static final int TEXT_MAIN_HELP_BELOTE_TITLE_3 = 198;
	public static final int TEXT_MAIN_HELP_BELOTE_TEXT_3 = 199;
	public static final int TEXT_MAIN_HELP_BELOTE_TITLE_4 = 200;
	public static final int TEXT_MAIN_HELP_BELOTE_TEXT_4 = 201;
	public static final int TEXT_MAIN_HELP_BELOTE_TITLE_5 = 202;
	public static final int TEXT_MAIN_HELP_BELOTE_TEXT_5 = 203;
	public static final int TEXT_MAIN_HELP_BELOTE_TITLE_6 = 204;
	public static final int TEXT_MAIN_HELP_BELOTE_TEXT_6 = 205;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_1 = 220;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_2 = 221;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_2_TOUCH = 222;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_3 = 223;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_4 = 224;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_5 = 225;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_6 = 226;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_7 = 227;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_8 = 228;
	public static final int TEXT_MAIN_TUTORIAL_HEARTS_9 = 229;
	/**
	 * Several tutorial names reuse values from the hearts tutorial; for example, this one equals
	 * TEXT_MAIN_TUTORIAL_HEARTS_5 (225), and SPADES_1_TOUCH equals HEARTS_2_TOUCH (222).
	 */
	public static final int TEXT_MAIN_TUTORIAL_SPADES_1 = 225;
	public static final int TEXT_MAIN_TUTORIAL_SPADES_1_TOUCH = 222;
	public static final int TEXT_MAIN_TUTORIAL_SPADES_2 = 227;
	public static final int TEXT_MAIN_TUTORIAL_SPADES_3 = 233;
	public static final int TEXT_MAIN_TUTORIAL_SPADES_4 = 234;
	public static final int TEXT_MAIN_TUTORIAL_SPADES_5 = 235;
	public static final int TEXT_MAIN_TUTORIAL_SPADES_6 = 236;
	public static final int TEXT_MAIN_TUTORIAL_SPADES_7 = 237;
	public static final int TEXT_MAIN_TUTORIAL_SPADES_8 = 223;
	public static final int TEXT_MAIN_TUTORIAL_GIN_RUMMY_1 = 239;
	public static final int TEXT_MAIN_TUTORIAL_GIN_RUMMY_2 = 240;
	public static final int TEXT_MAIN_TUTORIAL_GIN_RUMMY_3 = 241;
	public static final int TEXT_MAIN_TUTORIAL_GIN_RUMMY_4 = 242;
	public static final int TEXT_MAIN_TUTORIAL_GIN_RUMMY_5 = 243;
	public static final int TEXT_MAIN_TUTORIAL_GIN_RUMMY_5_TOUCH = 244;
	public static final int TEXT_MAIN_TUTORIAL_GIN_RUMMY_6 = 245;
	public static final int TEXT_MAIN_TUTORIAL_GIN_RUMMY_7 = 246;
	public static final int TEXT_MAIN_TUTORIAL_GIN_RUMMY_8 = 247;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_1 = 248;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_2 = 249;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_3 = 250;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_4 = 251;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_5 = 252;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_5_TOUCH = 253;
	/**
	 * Equals TEXT_MAIN_TUTORIAL_HEARTS_2 (221), as does TEXT_MAIN_TUTORIAL_BELOTE_4; the matching
	 * _TOUCH names all equal 222.
	 */
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_6 = 221;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_6_TOUCH = 222;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_7 = 256;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_8 = 257;
	public static final int TEXT_MAIN_TUTORIAL_EUCHRE_9 = 258;
	public static final int TEXT_MAIN_TUTORIAL_BELOTE_1 = 259;
	public static final int TEXT_MAIN_TUTORIAL_BELOTE_2 = 260;
	public static final int TEXT_MAIN_TUTORIAL_BELOTE_3 = 261;
	public static final int TEXT_MAIN_TUTORIAL_BELOTE_3_TOUCH = 262;
	public static final int TEXT_MAIN_TUTORIAL_BELOTE_4 = 221;
	public static final int TEXT_MAIN_TUTORIAL_BELOTE_4_TOUCH = 222;
	public static final int TEXT_MAIN_TUTORIAL_BELOTE_5 = 265;
	public static final int TEXT_MAIN_TUTORIAL_BELOTE_6 = 266;
	public static final int TEXT_MAIN_WIN_TEXT_0 = 300;
	public static final int TEXT_MAIN_WIN_TEXT_1 = 301;
	public static final int TEXT_MAIN_WIN_TEXT_2 = 302;
	public static final int TEXT_MAIN_WIN_TEXT_3 = 303;
	public static final int TEXT_MAIN_WIN_TEXT_4 = 304;
	public static final int TEXT_MAIN_WIN_TEXT_5 = 305;
	public static final int TEXT_MAIN_WIN_TEXT_6 = 306;
	public static final int TEXT_MAIN_WIN_TEXT_7 = 307;
	public static final int TEXT_MAIN_WIN_TEXT_8 = 308;
	public static final int TEXT_MAIN_WIN_TEXT_9 = 309;
	public static final int TEXT_MAIN_WIN_TEXT_10 = 310;
	public static final int TEXT_MAIN_LOSE_TEXT_0 = 311;
	public static final int TEXT_MAIN_LOSE_TEXT_1 = 312;
	public static final int TEXT_MAIN_LOSE_TEXT_2 = 313;
	/**
	 * Length of resTexts. With a value of 1, only TEXT_MAIN (0) is a valid index for loadText and
	 * freeText.
	 */
	public static final int TOTAL_TEXTS = 1;

	/**
	 * Public flag that initLangDirs resets to false; no other code in this class changes or reads
	 * it.
	 */
	public static boolean sysFont = false;

	/******************************************* IMAGES **********************************************/
	public static Image createImage(String res) {
		// Loads a resource image by absolute path and returns null instead of throwing when
		// loading fails. Callers test the result, as loadGFont does, or pass it on, as loadSprite
		// does.
		Image img = null;

		// Catching Throwable rather than Exception also absorbs errors such as running out of
		// memory while decoding, so any failure ends in the null return below.
		try {
			img = Image.createImage(res);
		} catch (Throwable t) {

		}

		// Writes a bare "null" to standard output as the only trace of a failed load; the path
		// itself is not logged.
		if (img == null) {
			System.out.println("null");
		}

		return img;
	}
	/******************************************* GRAPHICS DIRS ***************************************/
	private static String graphicsBaseDir = "/";
	/**
	 * Both folders start as "/" so that paths resolve to the resource root until initGraphicsDirs
	 * runs. graphicsBaseDir holds size-class assets, and graphicsDisplayDir holds full-screen art
	 * tied to an exact resolution.
	 */
	private static String graphicsDisplayDir = "/";
	
	/********************************* IMAGES AND SPRITES ************************/
	public static Image[] resImgs = new Image[TOTAL_IMGS];
	/**
	 * Caches filled by loadImage and loadSprite and read directly by other code through these
	 * public arrays. A null slot means not loaded, not yet loaded, or failed to load.
	 */
	public static Sprite[] resSprs = new Sprite[TOTAL_SPRS];

	/**
	 * Chooses the two asset folders by testing the width against ascending upper bounds; the first
	 * bound that fits wins. Height is consulted only in the 480 band and above 1366. For example,
	 * w=480 and h=800 fails the 240, 320 and 360 tests, enters the 480 branch, and since 800 > 640
	 * selects "/480x854/". Images already cached are not reloaded after a change, because the
	 * loaders skip filled slots, so callers must free them first.
	 */
	public static void initGraphicsDirs(int w, int h) {
		// Any width up to 240, including zero or negative values, falls into this smallest size
		// class.
		if (w <= 240) {
			graphicsBaseDir = "/240x/";
			graphicsDisplayDir = "/240x400/";
		} else if (w <= 320) {
			graphicsBaseDir = "/320x/";
			graphicsDisplayDir = "/320x480/";
		} else if (w <= 360) {
			graphicsBaseDir = "/360x/";
			graphicsDisplayDir = "/360x640/";
		} else if (w <= 480) {
			// This base folder is shared with the 1366 band below, so a 480-wide and a 1366-wide
			// screen use the same base assets but different display art.
			graphicsBaseDir = "/480x_1366x/";
			if (h <= 640) {
				graphicsDisplayDir = "/480x640/";
			} else {
				graphicsDisplayDir = "/480x854/";
			}
		} else if (w <= 540) {
			graphicsBaseDir = "/540x/";
			graphicsDisplayDir = "/540x960/";
		}  else if (w <= 640) {
			// Widths 541 to 640 share one base folder; the inner test separates 600 from 640
			// display art. For example, w=620 gives "/640x1024/".
			graphicsBaseDir = "/x1024/";
			if (w <= 600) {
				graphicsDisplayDir = "/600x1024/";
			} else {
				graphicsDisplayDir = "/640x1024/";
			}
		} else if (w <= 800) {
			// Widths 641 to 800 use a base folder that is also chosen for widths above 1366. For
			// example, w=720 gives "/720x1280/" and w=760 gives "/800x1280/".
			graphicsBaseDir = "/x1280_1920x/";
			if (w <= 720) {
				graphicsDisplayDir = "/720x1280/";
			} else {
				graphicsDisplayDir = "/800x1280/";
			}
		} else if (w <= 900) {
			graphicsBaseDir = "/900x/";
			graphicsDisplayDir = "/900x1440/";
		} else if (w <= 1280) {
			// Widths 901 to 1280 share "/x1920/"; for example, w=1200 gives "/1200x1920/" and
			// w=1250 gives "/1280x1920/".
			graphicsBaseDir = "/x1920/";
			if (w <= 1200) {
				graphicsDisplayDir = "/1200x1920/";
			} else {
				graphicsDisplayDir = "/1280x1920/";
			}
		} else if (w <= 1366) {
			graphicsBaseDir = "/480x_1366x/";
			graphicsDisplayDir = "/1366x768/";
		} else {
			// Every width above 1366 lands here. For example, w=1920 and h=1080 gives
			// "/1920x1080/", and any taller height gives "/1920x1280/".
			graphicsBaseDir = "/x1280_1920x/";
			if (h <= 1080) {
				graphicsDisplayDir = "/1920x1080/";
			} else {
				graphicsDisplayDir = "/1920x1280/";
			}
		}
	}

	/**
	 * Cuts an image into a grid of equal frames and wraps it as a MIDP Sprite. Returns null if
	 * anything goes wrong, including a null image, which throws NullPointerException at getWidth
	 * and is caught below.
	 */
	public static Sprite createSprite(Image img, int slicesX, int slicesY) {
		Sprite spr = null;

		try {
			// Integer division truncates the frame size. For example, a 650-pixel-wide card sheet
			// with 13 columns gives 50-pixel frames. Sprite requires the image size to be a
			// multiple of the frame size, so an image width that does not divide evenly makes the
			// constructor throw and the method returns null.
			int sliceW = img.getWidth() / slicesX;
			int sliceH = img.getHeight() / slicesY;

			spr = new Sprite(img, sliceW, sliceH);
		} catch (Exception e) {
			// Slices of zero, which would cause a division by zero, and frame sizes rejected by
			// the Sprite constructor both end here with only a console message.
			System.out.println("Error loading sprites");
		}

		return spr;
	}

	/**
	 * Maps an image ID to a file path under the current folders, then loads it only if that slot
	 * is empty. IDs without a case leave res null and do nothing, so calling this with an unknown
	 * ID is harmless.
	 */
	public static void loadImage(int r) {
		String res = null;

		switch (r) {
		case IMG_RES_ROTATION:
			res = graphicsBaseDir + "rot.png";
			break;
		case IMG_LOGO_365:
			res = graphicsBaseDir + "logo365.png";
			break;
		case IMG_LOGO_365_MINI:
			res = graphicsBaseDir + "logo365Mini.png";
			break;
		case IMG_SPLASH:
			// Splash art varies by both language and display folder: es, pt and fr each have their
			// own file, and every other langCode uses spl.png. It therefore depends on
			// initLangDirs having run as well as initGraphicsDirs.
			if (langCode == "es") {
				res = graphicsDisplayDir + "spl_es.png";
			} else if (langCode == "pt") {
				res = graphicsDisplayDir + "spl_pt.png";
			} else if (langCode == "fr") {
				res = graphicsDisplayDir + "spl_fr.png";
			} else {
				res = graphicsDisplayDir + "spl.png";
			}
			break;
		// The menu logo is localized the same way as the splash but comes from the base folder,
		// since it does not depend on exact resolution.
		case IMG_MNU_LOGO_CARDS:
			if (langCode == "es") {
				res = graphicsBaseDir + "mnuLogoCards_es.png";
			} else if (langCode == "pt") {
				res = graphicsBaseDir + "mnuLogoCards_pt.png";
			} else if (langCode == "fr") {
				res = graphicsBaseDir + "mnuLogoCards_fr.png";
			} else {
				res = graphicsBaseDir + "mnuLogoCards.png";
			}
			break;
		// Besides the splash, this is the only image taken from the display folder, so it is
		// picked per exact screen resolution rather than per size class.
		case IMG_MNU_BG:
			res = graphicsDisplayDir + "bckm.png";
			break;
		case IMG_BG:
			res = graphicsBaseDir + "bck.png";
			break;
		case IMG_CARD_SHADOW_SMALL:
			res = graphicsBaseDir + "card_shadow_small.png";
			break;
		case IMG_CARD_SHADOW_MEDIUM:
			res = graphicsBaseDir + "card_shadow_medium.png";
			break;
		case IMG_CARD_GLOW_SMALL:
			res = graphicsBaseDir + "card_glow_small.png";
			break;
		case IMG_CARD_GLOW_MEDIUM:
			res = graphicsBaseDir + "card_glow_medium.png";
			break;
		case IMG_CARD_BLUE_SMALL:
			res = graphicsBaseDir + "card_blue_small.png";
			break;
		case IMG_CARD_BLUE_MEDIUM:
			res = graphicsBaseDir + "card_blue_medium.png";
			break;
		case IMG_PROFILE:
			res = graphicsBaseDir + "profile.png";
			break;
		case IMG_PROFILE_SELECTED:
			res = graphicsBaseDir + "profileSelected.png";
			break;
		case IMG_DEALER:
			res = graphicsBaseDir + "dealer.png";
			break;
		case IMG_CONTROLS_BAR:
			res = graphicsBaseDir + "idl.png";
			break;
		case IMG_STATUS_BAR:
			res = graphicsBaseDir + "ihl.png";
			break;
		case IMG_RULES_SCORING_BTN:
			res = graphicsBaseDir + "isc.png";
			break;
		case IMG_RULES_SCORING_BTN_SELECTED:
			res = graphicsBaseDir + "isc1.png";
			break;
		}

		// Loading is idempotent: a filled slot is kept, so repeated calls do not re-read the file.
		// A slot that stays null after a failed load is retried on the next call.
		if (res != null && resImgs[r] == null) {
			resImgs[r] = createImage(res);
		}
	}

	/**
	 * Drops only this class's reference; the image stays in memory while any other object still
	 * holds it.
	 */
	public static void freeImage(int r) {
		resImgs[r] = null;
	}

	/**
	 * Loads each listed ID in order through loadImage, so duplicates in the array load once and
	 * unknown IDs are ignored.
	 */
	public static void loadImages(int[] rs) {
		for (int i = 0; i < rs.length; i++) {
			loadImage(rs[i]);
		}
	}

	/**
	 * Clears each listed slot directly. Unlike loadImage, an ID at or above TOTAL_IMGS here throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void freeImages(int[] rs) {
		for (int i = 0; i < rs.length; i++) {
			resImgs[rs[i]] = null;
		}
	}

	/**
	 * Works like loadImage but also supplies the frame grid for each sheet. Every sheet comes from
	 * the base folder, so none is localized or tied to an exact resolution.
	 */
	public static void loadSprite(int r) {
		String res = null;
		// A 1x1 grid means the whole image is a single frame; entries such as the card backs and
		// the arrow keep this layout.
		int slicesX = 1;
		int slicesY = 1;

		switch (r) {
		case SPR_ICONS:
			res = graphicsBaseDir + "icons.png";
			slicesX = 8;
			slicesY = 1;
			break;
		case SPR_SOUND:
			res = graphicsBaseDir + "sound.png";
			slicesX = 2;
			slicesY = 1;
			break;
		case SPR_TICK:
			res = graphicsBaseDir + "tick.png";
			slicesX = 2;
			slicesY = 1;
			break;
		case SPR_MNU_BTN:
			res = graphicsBaseDir + "mnuSelector.png";
			slicesX = 3;
			slicesY = 1;
			break;
		case SPR_MNU_BTN_SELECTED:
			res = graphicsBaseDir + "mnuSelector2.png";
			slicesX = 3;
			slicesY = 1;
			break;
		case SPR_MNU_ARROWS:
			res = graphicsBaseDir + "arrowsLeftRight.png";
			slicesX = 2;
			slicesY = 1;
			break;
		// Card faces are laid out as 13 columns by 4 rows, giving 52 equal frames from one image.
		case SPR_CARDS_SMALL:
			res = graphicsBaseDir + "cards_small.png";
			slicesX = 13;
			slicesY = 4;
			break;
		case SPR_CARDS_MEDIUM:
			res = graphicsBaseDir + "cards_medium.png";
			slicesX = 13;
			slicesY = 4;
			break;
		case SPR_CARDBACKS_SMALL:
			res = graphicsBaseDir + "cardbacks_small.png";
			slicesX = 1;
			slicesY = 1;
			break;
		case SPR_CARDBACKS_MEDIUM:
			res = graphicsBaseDir + "cardbacks_medium.png";
			slicesX = 1;
			slicesY = 1;
			break;
		case SPR_ARROW:
			res = graphicsBaseDir + "arrow.png";
			slicesX = 1;
			slicesY = 1;
			break;
		case SPR_CARD_SUITS:
			res = graphicsBaseDir + "card_suits.png";
			slicesX = 4;
			slicesY = 1;
			break;
		case SPR_CARD_SUITS_SELECTED:
			res = graphicsBaseDir + "card_suits2.png";
			slicesX = 4;
			slicesY = 1;
			break;
		case SPR_HEARTS:
			res = graphicsBaseDir + "hearts.png";
			slicesX = 2;
			slicesY = 1;
			break;
		case SPR_SPADES:
			res = graphicsBaseDir + "spades.png";
			slicesX = 2;
			slicesY = 1;
			break;
		case SPR_CIRCLES:
			res = graphicsBaseDir + "circles.png";
			slicesX = 5;
			slicesY = 1;
			break;
		case SPR_STATUS_BAR_WINDOW:
			res = graphicsBaseDir + "is.png";
			slicesX = 3;
			slicesY = 1;
			break;
		case SPR_GAME_BTN:
			res = graphicsBaseDir + "ib.png";
			slicesX = 3;
			slicesY = 1;
			break;
		case SPR_GAME_BTN_SELECTED:
			res = graphicsBaseDir + "ib1.png";
			slicesX = 3;
			slicesY = 1;
			break;
		case SPR_GAME_BTN_INACTIVE:
			res = graphicsBaseDir + "ib3.png";
			slicesX = 3;
			slicesY = 1;
			break;
		case SPR_GAME_BTN_INACTIVE_SELECTED:
			res = graphicsBaseDir + "ib4.png";
			slicesX = 3;
			slicesY = 1;
			break;
		}

		// The image is created here and handed straight to createSprite. If it fails to load,
		// createSprite gets null and returns null, so the slot stays empty and the next call
		// retries.
		if (res != null && resSprs[r] == null) {
			resSprs[r] = createSprite(createImage(res), slicesX, slicesY);
		}
	}

	/**
	 * Clears the cached sprite reference; as with images, other holders keep it alive.
	 */
	public static void freeSprite(int r) {
		resSprs[r] = null;
	}

	/**
	 * Loads each listed sprite ID in order; filled slots and unknown IDs are skipped by
	 * loadSprite.
	 */
	public static void loadSprites(int[] rs) {
		for (int i = 0; i < rs.length; i++) {
			loadSprite(rs[i]);
		}
	}

	/**
	 * Clears slots directly, so every ID must be a valid resSprs index.
	 */
	public static void freeSprites(int[] rs) {
		for (int i = 0; i < rs.length; i++) {
			resSprs[rs[i]] = null;
		}
	}

	/******************************************* GFONTS **********************************************/
	
	private static GFont createGFontSmall(Image img) {
		// The glyph order is fixed: uppercase and accented capitals, then the matching lowercase
		// row, then punctuation, digits and symbols. The width tables below are given in this same
		// order, so a change here requires changing every table in the same way.
		char[] fontChars = {
				'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'ß',
				'a', 'æ', 'b', 'c', 'd', 'ð', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'á', 'à', 'ä', 'å', 'â', 'ã', 'ç', 'č', 'ď', 'é', 'è', 'ë', 'ê', 'í', 'ì', 'ï', 'î', 'ľ', 'ň', 'ñ', 'ó', 'ò', 'ö', 'ô', 'õ', 'ú', 'ù', 'ü', 'û', 'ů', 'ý', 'ŕ', 'ř', 'ś', 'š', 'ť', 'ž', 'ß',
				'&', '@', '\\', '%', '+', '=', '÷', '-', '.', ',', ':', '\'', '"', '!', '?', '¡', '¿', '_', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '|', '©', '(', ')', '/', ';', '$', '*', '#' };
		short[] fontCharsWidth = null;
		short spacingBetweenLetters = 0;

		// The font image height selects the width table. Only heights 11, 18, 22, 36 and 54 have
		// one, and each of those cases uses 1 pixel of spacing between letters.
		switch (img.getHeight()) {
		case 11:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					6, 8, 6, 6, 7, 7, 5, 5, 7, 6, 2, 4, 6, 5, 8, 6, 7, 5, 7, 6, 5, 6, 6, 7, 10, 7, 6, 6, 7, 6, 7, 7, 6, 7, 6, 6, 6, 5, 5, 5, 5, 3, 3, 4, 3, 5,
					6, 7, 7, 7, 7, 7, 7, 6, 6, 6, 6, 6, 6, 5, 5, 5, 5, 6, 6, 5, 5, 8, 6, 5, 5, 6, 5, 4, 5, 5, 2, 4, 5, 2, 8, 6, 5, 5, 6, 3, 4, 4, 5, 5,
					8, 6, 6, 5, 5, 5, 4, 5, 5, 5, 5, 5, 7, 5, 5, 6, 6, 3, 3, 4, 4, 3, 5, 6, 5, 6, 6, 6, 6, 5, 5, 5, 5, 5, 5, 3, 4, 4, 4, 4,
					4, 6, 6, 7, 5, 8, 6, 6, 6, 3, 2, 2, 2, 2, 4, 2, 4, 2, 4, 6, 6, 3, 6, 5, 6, 5, 5, 5, 6, 6, 2, 7, 3, 3, 4, 3, 4, 5, 5, 3, 6 };
			break;
		case 18:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					10, 13, 9, 9, 9, 12, 7, 7, 10, 9, 3, 6, 9, 7, 12, 10, 11, 8, 11, 9, 8, 9, 9, 10, 14, 9, 9, 9, 10, 10, 10, 10, 11, 10, 9, 9, 10, 8, 7, 7, 7, 4, 3, 5, 5, 7,
					9, 9, 11, 11, 11, 11, 11, 9, 9, 9, 9, 9, 9, 9, 9, 8, 8, 8, 9, 8, 7, 12, 8, 7, 8, 8, 8, 6, 8, 8, 2, 4, 7, 3, 12, 8, 9, 9, 9, 5, 7, 5, 7, 8, 11, 9, 8, 7, 7,
					7, 7, 7, 7, 7, 7, 7, 12, 8, 8, 8, 8, 4, 4, 5, 5, 5, 8, 8, 9, 9, 9, 9, 9, 8, 8, 8, 8, 7, 8, 5, 6, 6, 7, 6, 7, 9, 10, 12, 5, 13, 9, 8, 8, 5, 2, 2, 2, 2, 5,
					2, 6, 3, 6, 9, 8, 4, 7, 7, 8, 7, 7, 7, 7, 8, 2, 10, 4, 3, 5, 3, 7, 7, 8, 5, 10 };
			break;
		case 22:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					11, 17, 10, 11, 12, 14, 9, 9, 12, 11, 3, 7, 11, 8, 15, 11, 13, 10, 13, 10, 9, 10, 12, 11, 17, 11, 11, 10, 12, 12, 12, 12, 12, 12, 11, 11, 12, 9, 9, 9, 9,
					4, 4, 6, 5, 9, 12, 11, 14, 13, 13, 13, 13, 12, 11, 11, 11, 11, 11, 10, 10, 9, 9, 11, 11, 10, 9, 15, 10, 8, 11, 10, 10, 7, 10, 10, 3, 6, 9, 3, 15, 9, 11,
					11, 11, 6, 8, 7, 10, 10, 15, 9, 10, 8, 9, 9, 9, 9, 9, 9, 9, 8, 13, 10, 9, 9, 10, 4, 4, 7, 5, 7, 10, 10, 10, 10, 10, 10, 10, 9, 9, 9, 10, 10, 9, 7, 7, 8, 8,
					8, 8, 10, 12, 14, 6, 16, 10, 10, 10, 6, 3, 5, 3, 3, 7, 3, 7, 3, 7, 9, 10, 6, 9, 9, 10, 9, 11, 9, 9, 10, 2, 13, 5, 4, 7, 4, 9, 8, 10, 5, 11 };
			break;
		case 36:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					19, 26, 16, 17, 20, 22, 14, 13, 19, 18, 4, 11, 17, 13, 24, 18, 21, 16, 21, 16, 14, 16, 18, 20, 28, 18, 18, 17, 19, 19, 19, 19, 20, 19, 17, 17, 19, 13, 13,
					14, 14, 6, 7, 10, 9, 13, 18, 18, 21, 21, 21, 21, 21, 18, 18, 18, 18, 18, 17, 16, 16, 14, 14, 17, 17, 16, 14, 24, 16, 13, 17, 16, 14, 11, 16, 15, 5, 8, 15,
					5, 24, 15, 16, 16, 16, 10, 12, 11, 15, 16, 23, 15, 15, 14, 14, 14, 14, 14, 14, 14, 13, 13, 21, 15, 15, 15, 15, 7, 7, 11, 8, 10, 15, 15, 17, 16, 16, 16, 16,
					15, 15, 14, 15, 15, 15, 10, 10, 11, 11, 13, 13, 16, 20, 22, 10, 26, 18, 17, 17, 8, 5, 6, 6, 4, 12, 5, 11, 5, 12, 16, 15, 9, 15, 14, 16, 14, 16, 15, 15, 15,
					3, 20, 7, 7, 11, 7, 14, 13, 16, 10, 19 };
			break;
		case 54:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					28, 38, 23, 25, 28, 31, 20, 19, 28, 26, 6, 16, 25, 19, 35, 26, 30, 23, 30, 24, 21, 24, 26, 28, 40, 26, 27, 25, 28, 28, 28, 28, 28, 28, 26, 26, 28, 20, 20,
					20, 19, 9, 10, 15, 14, 19, 26, 26, 30, 30, 31, 30, 30, 25, 25, 25, 26, 26, 27, 23, 23, 21, 21, 24, 25, 23, 20, 35, 24, 19, 23, 23, 21, 16, 23, 22, 6, 12,
					21, 6, 34, 21, 24, 23, 23, 14, 17, 14, 22, 23, 34, 23, 23, 20, 20, 20, 21, 20, 20, 20, 19, 18, 31, 22, 22, 22, 22, 10, 10, 16, 12, 14, 22, 22, 23, 23, 23,
					23, 24, 21, 22, 21, 21, 22, 23, 13, 14, 16, 16, 19, 20, 23, 29, 32, 15, 38, 25, 25, 25, 13, 8, 9, 7, 5, 17, 7, 16, 8, 16, 25, 22, 12, 22, 21, 24, 20, 23, 21,
					23, 23, 5, 29, 10, 10, 15, 9, 20, 19, 23, 14, 28 };
			break;
		}

		// The first entry of the chosen width table, the width of 'A', is passed as the final
		// constructor argument.
		return new GFont(img, fontChars, fontCharsWidth, spacingBetweenLetters, fontCharsWidth[0]);
	}

	private static GFont createGFontBig(Image img) {
		// Uses the same character order as createGFontSmall; only the supported heights and their
		// width tables differ.
		char[] fontChars = {
				'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'ß',
				'a', 'æ', 'b', 'c', 'd', 'ð', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'á', 'à', 'ä', 'å', 'â', 'ã', 'ç', 'č', 'ď', 'é', 'è', 'ë', 'ê', 'í', 'ì', 'ï', 'î', 'ľ', 'ň', 'ñ', 'ó', 'ò', 'ö', 'ô', 'õ', 'ú', 'ù', 'ü', 'û', 'ů', 'ý', 'ŕ', 'ř', 'ś', 'š', 'ť', 'ž', 'ß',
				'&', '@', '\\', '%', '+', '=', '÷', '-', '.', ',', ':', '\'', '"', '!', '?', '¡', '¿', '_', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '|', '©', '(', ')', '/', ';', '$', '*', '#' };
		short[] fontCharsWidth = null;
		short spacingBetweenLetters = 0;

		// Supported heights here are 18, 26, 36, 54 and 82. Heights 18, 36 and 54 also appear in
		// createGFontSmall, so one image size can serve either layout.
		switch (img.getHeight()) {
		case 18:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					10, 13, 9, 9, 9, 12, 7, 7, 10, 9, 3, 6, 9, 7, 12, 10, 11, 8, 11, 9, 8, 9, 9, 10, 14, 9, 9, 9, 10, 10, 10, 10, 11, 10, 9, 9, 10, 8, 7, 7, 7, 4, 3, 5, 5, 7,
					9, 9, 11, 11, 11, 11, 11, 9, 9, 9, 9, 9, 9, 9, 9, 8, 8, 8, 9, 8, 7, 12, 8, 7, 8, 8, 8, 6, 8, 8, 2, 4, 7, 3, 12, 8, 9, 9, 9, 5, 7, 5, 7, 8, 11, 9, 8, 7, 7,
					7, 7, 7, 7, 7, 7, 7, 12, 8, 8, 8, 8, 4, 4, 5, 5, 5, 8, 8, 9, 9, 9, 9, 9, 8, 8, 8, 8, 7, 8, 5, 6, 6, 7, 6, 7, 9, 10, 12, 5, 13, 9, 8, 8, 5, 2, 2, 2, 2, 5,
					2, 6, 3, 6, 9, 8, 4, 7, 7, 8, 7, 7, 7, 7, 8, 2, 10, 4, 3, 5, 3, 7, 7, 8, 5, 10 };
			break;
		case 26:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					15, 19, 12, 13, 15, 17, 11, 10, 14, 12, 4, 8, 13, 10, 18, 13, 16, 11, 16, 11, 11, 12, 13, 15, 21, 13, 14, 13, 14, 15, 15, 14, 14, 15, 13, 13, 14, 10, 11,
					11, 10, 5, 5, 8, 7, 10, 13, 14, 16, 16, 16, 16, 16, 14, 13, 13, 13, 14, 13, 12, 12, 11, 11, 12, 12, 12, 10, 19, 13, 10, 12, 13, 11, 8, 12, 11, 4, 6, 12, 3,
					19, 11, 13, 13, 12, 7, 9, 9, 11, 12, 18, 12, 12, 10, 11, 11, 11, 11, 10, 10, 10, 10, 16, 12, 11, 11, 12, 5, 5, 9, 6, 8, 11, 11, 13, 13, 13, 12, 13, 11,
					12, 11, 11, 12, 12, 7, 8, 8, 9, 10, 11, 12, 15, 17, 8, 19, 13, 14, 13, 7, 5, 5, 5, 3, 9, 5, 9, 5, 9, 13, 12, 7, 11, 11, 13, 11, 13, 11, 11, 12, 3, 16, 5, 5,
					8, 5, 11, 10, 12, 7, 15 };
			break;
		case 36:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					19, 26, 16, 17, 20, 22, 14, 13, 19, 18, 4, 11, 17, 13, 24, 18, 21, 16, 21, 16, 14, 16, 18, 20, 28, 18, 18, 17, 19, 19, 19, 19, 20, 19, 17, 17, 19, 13, 13,
					14, 14, 6, 7, 10, 9, 13, 18, 18, 21, 21, 21, 21, 21, 18, 18, 18, 18, 18, 17, 16, 16, 14, 14, 17, 17, 16, 14, 24, 16, 13, 17, 16, 14, 11, 16, 15, 5, 8, 15,
					5, 24, 15, 16, 16, 16, 10, 12, 11, 15, 16, 23, 15, 15, 14, 14, 14, 14, 14, 14, 14, 13, 13, 21, 15, 15, 15, 15, 7, 7, 11, 8, 10, 15, 15, 17, 16, 16, 16, 16,
					15, 15, 14, 15, 15, 15, 10, 10, 11, 11, 13, 13, 16, 20, 22, 10, 26, 18, 17, 17, 8, 5, 6, 6, 4, 12, 5, 11, 5, 12, 16, 15, 9, 15, 14, 16, 14, 16, 15, 15, 15,
					3, 20, 7, 7, 11, 7, 14, 13, 16, 10, 19 };
			break;
		case 54:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					28, 38, 23, 25, 28, 31, 20, 19, 28, 26, 6, 16, 25, 19, 35, 26, 30, 23, 30, 24, 21, 24, 26, 28, 40, 26, 27, 25, 28, 28, 28, 28, 28, 28, 26, 26, 28, 20, 20,
					20, 19, 9, 10, 15, 14, 19, 26, 26, 30, 30, 31, 30, 30, 25, 25, 25, 26, 26, 27, 23, 23, 21, 21, 24, 25, 23, 20, 35, 24, 19, 23, 23, 21, 16, 23, 22, 6, 12,
					21, 6, 34, 21, 24, 23, 23, 14, 17, 14, 22, 23, 34, 23, 23, 20, 20, 20, 21, 20, 20, 20, 19, 18, 31, 22, 22, 22, 22, 10, 10, 16, 12, 14, 22, 22, 23, 23, 23,
					23, 24, 21, 22, 21, 21, 22, 23, 13, 14, 16, 16, 19, 20, 23, 29, 32, 15, 38, 25, 25, 25, 13, 8, 9, 7, 5, 17, 7, 16, 8, 16, 25, 22, 12, 22, 21, 24, 20, 23, 21,
					23, 23, 5, 29, 10, 10, 15, 9, 20, 19, 23, 14, 28 };
			break;
		case 82:
			spacingBetweenLetters = 1;
			fontCharsWidth = new short[] {
					42, 57, 34, 38, 42, 48, 29, 29, 42, 39, 9, 23, 37, 29, 52, 39, 46, 33, 46, 34, 31, 36, 38, 43, 61, 39, 39, 37, 43, 42, 42, 43, 43, 42, 38, 38, 42, 29, 29,
					30, 30, 14, 14, 23, 20, 29, 38, 38, 46, 45, 46, 45, 46, 38, 38, 38, 38, 38, 39, 34, 34, 31, 31, 37, 37, 35, 30, 52, 35, 28, 35, 36, 33, 24, 34, 32, 11, 18,
					33, 9, 52, 32, 36, 36, 35, 20, 25, 22, 31, 34, 52, 34, 35, 30, 30, 31, 30, 30, 30, 31, 28, 28, 47, 33, 33, 33, 33, 15, 15, 23, 18, 21, 32, 32, 36, 36, 36,
					36, 36, 32, 32, 31, 31, 31, 34, 19, 20, 24, 24, 27, 30, 35, 44, 48, 22, 57, 38, 37, 38, 19, 11, 14, 11, 8, 26, 11, 24, 11, 24, 36, 33, 19, 31, 31, 36, 31,
					34, 31, 34, 34, 6, 44, 15, 15, 23, 14, 29, 28, 33, 21, 42 };
			break;
		}

		// Built like the small font, passing the first table width as the last argument.
		return new GFont(img, fontChars, fontCharsWidth, spacingBetweenLetters, fontCharsWidth[0]);
	}

	/**
	 * Loads one bitmap font if its slot is empty. The image comes from the base folder and is
	 * turned into a GFont only when it loaded, so a missing file leaves the slot null and the next
	 * call retries.
	 */
	public static void loadGFont(int r) {
		Image img;

		// An early return keeps an existing font, and the image load is skipped entirely.
		if (resGFonts[r] != null) {
			return;
		}

		switch (r) {
		case GFONT_PURPLE:
			img = createImage(graphicsBaseDir + "fontPurple.png");
			if (img != null) {
				resGFonts[r] = createGFontSmall(img);
			}
			break;
		case GFONT_RED:
			img = createImage(graphicsBaseDir + "fontRed.png");
			if (img != null) {
				resGFonts[r] = createGFontSmall(img);
			}
			break;
		case GFONT_WHITE:
			img = createImage(graphicsBaseDir + "fontWhite.png");
			if (img != null) {
				resGFonts[r] = createGFontSmall(img);
			}
			break;
		// Only this ID uses the big layout; the other three share createGFontSmall and differ only
		// in their image file.
		case GFONT_WHITE_BIG:
			img = createImage(graphicsBaseDir + "fontWhiteBig.png");
			if (img != null) {
				resGFonts[r] = createGFontBig(img);
			}
			break;
		}
	}

	/**
	 * Declared after the methods that use it but initialized with the class, so it is ready before
	 * any call; its length is TOTAL_GFONTS.
	 */
	public static GFont[] resGFonts = new GFont[TOTAL_GFONTS];

	/**
	 * Clears one cached font reference.
	 */
	public static void freeGFont(int r) {
		resGFonts[r] = null;
	}

	/**
	 * Loads each listed font ID in order through loadGFont.
	 */
	public static void loadGFonts(int[] rs) {
		for (int i = 0; i < rs.length; i++) {
			loadGFont(rs[i]);
		}
	}

	/**
	 * Clears slots directly, so every ID must be below TOTAL_GFONTS.
	 */
	public static void freeGFonts(int[] rs) {
		for (int i = 0; i < rs.length; i++) {
			resGFonts[rs[i]] = null;
		}
	}

	/********************************* TEXT **************************************/
	private static String langDir = "/";
	/**
	 * Two-letter code set by initLangDirs and read by loadImage to pick localized splash and logo
	 * files. It stays empty until initLangDirs runs, in which case loadImage uses the default
	 * files.
	 */
	public static String langCode = "";
	/**
	 * Text bundles indexed by TEXT_MAIN; filled by loadText and cleared only by freeText, not by
	 * freeAllResources.
	 */
	public static ResourceBundle[] resTexts = new ResourceBundle[TOTAL_TEXTS];

	/**
	 * Derives the language from the locale application property by prefix. For example, "fr-CA"
	 * gives "fr", and any locale not starting with de, fr, es or pt gives "en". It then sets the
	 * folder that loadText reads from.
	 */
	public static void initLangDirs() {
		String defLocale = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");

		if (defLocale.startsWith("de")) {
			langCode = "de";
		} else if (defLocale.startsWith("fr")) {
			langCode = "fr";
		} else if (defLocale.startsWith("es")) {
			langCode = "es";
		} else if (defLocale.startsWith("pt")) {
			langCode = "pt";
		} else {
			langCode = "en";
		}

		// Because loadText reads this folder, initLangDirs must run before loadText; otherwise the
		// bundle path starts at the root "/".
		langDir = "/lang/" + langCode + "/";

		// Reset on every call, so calling this again always leaves the flag false.
		sysFont = false;
	}

	/**
	 * Builds the bundle path for a text ID and creates a new ResourceBundle from it. Unlike the
	 * other loaders, it does not check for an existing entry, so each call replaces the slot.
	 */
	public static void loadText(int r) {
		String res = null;

		switch (r) {
		case TEXT_MAIN:
			res = langDir + "m.csr";
			break;
		}

		// Only TEXT_MAIN maps to a file, "m.csr" in the language folder; any other ID reaches this
		// line with res still null.
		resTexts[r] = new ResourceBundle(X.singleton, res);
	}

	/**
	 * Clears the bundle reference; this is the only method that empties resTexts.
	 */
	public static void freeText(int r) {
		resTexts[r] = null;
	}

	/****************************************** MACROS ***********************************************/
	public static void freeAllResources() {
		// Empties all three graphics caches in one pass but leaves resTexts and the folder
		// settings unchanged, so text stays loaded and later loads use the same folders.
		int i;
		for (i = 0; i < resImgs.length; i++) {
			resImgs[i] = null;
		}
		for (i = 0; i < resSprs.length; i++) {
			resSprs[i] = null;
		}
		for (i = 0; i < resGFonts.length; i++) {
			resGFonts[i] = null;
		}
	}

}
