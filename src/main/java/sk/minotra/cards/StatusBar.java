/*
 * Draws a header strip for a game or profile screen: a title, an experience total and a rank name,
 * each value inside a framed window built from sprite frames, plus an optional "n/7" page counter.
 * The constructor pre-tiles the background once, measures windowWidth before positions are derived
 * from it, and picks texts by the screen code. After that, paint draws the cached background and
 * the texts at the stored x and y positions.
 */
package sk.minotra.cards;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.graphics.GFont;

public class StatusBar
{
	public static final byte GAME_HEARTS=0;
	public static final byte GAME_SPADES=1;
	public static final byte GAME_GIN_RUMMY=2;
	public static final byte GAME_EUCHRE=3;
	public static final byte GAME_BELOTE=4;
	public static final byte PROFILE=5;

	int screen;
	
	Image		imgBg;
	Sprite		sprWindow;
	GFont fontBig, fontWhite, fontPurple;
	int fontHeight, fontHeightBig;
	
	//texts
	String titleText;
	String xpTotalText;
	String rankText;
	String[] rankValue;
	
	int[] x;
	int[] y;
	int windowWidth;

    Image imgBgNew;
    private int LIMIT_WIDTH = 208;
	
	public StatusBar(int screen, Image imgStatusBarBg, Sprite sprStatusBarWindow, GFont fontBig, GFont fontWhite, GFont fontPurple)
	{
		this.screen = screen;
		imgBg = imgStatusBarBg;
		sprWindow = sprStatusBarWindow;
		this.fontBig = fontBig;
		this.fontWhite = fontWhite;
		this.fontPurple = fontPurple;
		fontHeight = fontWhite.getHeight();
		fontHeightBig = fontBig.getHeight();
		
		initBg();
		initWindow();
		initPositions();
		initTexts();
	}
	
    /**
     * Tiles imgBg left to right across the full screen width into one ARGB_8888 image, so paintBg
     * needs a single draw. With a width of 480 and a 100-pixel tile, copies land at 0, 100, 200,
     * 300 and 400, the last clipped at the edge. The config is set back to ARGB_4444 so images
     * created later keep that format.
     */
    public void initBg() {
        Image.setImageConfig(Bitmap.Config.ARGB_8888);
        imgBgNew = Image.createImage(MainCanvas.WIDTH, imgBg.getHeight());
        Graphics imgBgG = imgBgNew.getGraphics();
        int tileWidth = imgBg.getWidth();
        for (int i = 0; i < MainCanvas.WIDTH; i += tileWidth) {
            imgBgG.drawImage(imgBg, i, 0, Graphics.TOP | Graphics.LEFT);
        }
        Image.setImageConfig(Bitmap.Config.ARGB_4444);
    };
	
	/**
	 * Sizes the value window to the wider of two sample strings in the purple font, a long grouped
	 * number or a row of wide letters, so formatted experience totals and rank names fit inside
	 * it.
	 */
	public void initWindow()
	{
		String s1, s2;
		s1 = "100,000,000,000,000";
		s2 = "MMMMMMMMMMMMM";
		
		int width1, width2;
		width1 = fontPurple.stringWidth(s1.toCharArray());
		width2 = fontPurple.stringWidth(s2.toCharArray());
		
		windowWidth = width1 > width2 ? width1 : width2;
	}
	
	public void initPositions()
	{
		// x[0] centres the title, x[1] is a small left margin (4 pixels on a 480-wide screen),
		// x[2] and x[3] are the edges of a centred window, and x[4] sits at seven eighths of the
		// width (420 on 480).
		x = new int[5];
		x[0] = MainCanvas.WIDTH>>1;
		x[1] = MainCanvas.WIDTH/120;
		x[2] = (MainCanvas.WIDTH>>1) - (windowWidth>>1);
		x[3] = (MainCanvas.WIDTH>>1) + (windowWidth>>1);
		x[4] = MainCanvas.WIDTH - (MainCanvas.WIDTH>>3);

		y = new int[3];
		// Row centres for title, experience and rank are chosen by background height; a height not
		// listed leaves all three at 0.
		switch(imgBg.getHeight())
		{
			case 309:
				y[0] = 57;
				y[1] = 156;
				y[2] = 248;
				break;
			case 218:
				y[0] = 40;
				y[1] = 110;
				y[2] = 175;
				break;
			case 174:
				y[0] = 32;
				y[1] = 88;
				y[2] = 139;
				break;
			case 145:
				y[0] = 27;
				y[1] = 73;
				y[2] = 116;
				break;
			case 131:
				y[0] = 24;
				y[1] = 66;
				y[2] = 105;
				break;
			case 116:
				y[0] = 21;
				y[1] = 60;
				y[2] = 93;
				break;
			case 87:
				y[0] = 16;
				y[1] = 44;
				y[2] = 69;
				break;
			case 58:
				y[0] = 11;
				y[1] = 30;
				y[2] = 45;
				break;
		}	
		
	}
	
	public void initTexts()
	{
		switch(screen)
		{
			case GAME_HEARTS:
				titleText = Resources.resTexts[0].getHashedString(23);
				break;
			case GAME_SPADES:
				titleText = Resources.resTexts[0].getHashedString(24);
				break;
			case GAME_EUCHRE:
				titleText = Resources.resTexts[0].getHashedString(26);
				break;
			case GAME_BELOTE:
				titleText = Resources.resTexts[0].getHashedString(27);
				break;
			case GAME_GIN_RUMMY:
				titleText = Resources.resTexts[0].getHashedString(25);
				break;
			case PROFILE:
				titleText = Resources.resTexts[0].getHashedString(18);
				break;
		}
		
		// Text 30 is the experience label only when the screen is at least LIMIT_WIDTH wide and
		// either at least 640 wide or langCode != "fr" holds; otherwise text 68 is used.
		if (MainCanvas.WIDTH >= LIMIT_WIDTH && (MainCanvas.WIDTH >= 640 || Resources.langCode != "fr")) {
            xpTotalText = Resources.resTexts[0].getHashedString(30);
        } else {
            xpTotalText = Resources.resTexts[0].getHashedString(68);
        }
		rankText = Resources.resTexts[0].getHashedString(31);
		
		// Eleven rank names, so paintTexts accepts rank values 0 to 10 only.
		rankValue = new String[11];
		rankValue[0] = Resources.resTexts[0].getHashedString(32);
		rankValue[1] = Resources.resTexts[0].getHashedString(33);
		rankValue[2] = Resources.resTexts[0].getHashedString(34);
		rankValue[3] = Resources.resTexts[0].getHashedString(35);
		rankValue[4] = Resources.resTexts[0].getHashedString(36);
		rankValue[5] = Resources.resTexts[0].getHashedString(37);
		rankValue[6] = Resources.resTexts[0].getHashedString(38);
		rankValue[7] = Resources.resTexts[0].getHashedString(39);
		rankValue[8] = Resources.resTexts[0].getHashedString(40);
		rankValue[9] = Resources.resTexts[0].getHashedString(41);
		rankValue[10] = Resources.resTexts[0].getHashedString(42);
	}
	
	public void paint(Graphics g, int xp, int rank)
	{
		paintBg(g);
		paintTexts(g, xp, rank);
	}
	
	public void paint(Graphics g, int xp, int rank, int set)
	{
		paintBg(g);
		paintTexts(g, xp, rank);
		paintSite(g, set);
	}
	
	public void paintBg(Graphics g)
	{
        g.drawImage(imgBgNew, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	public void paintTexts(Graphics g, int xp, int rank)
	{
		int c=0;
		if(imgBg.getHeight()==42)
			c=1;
		
		int temp;
		temp = y[0] - (fontHeightBig>>1);
		fontBig.drawString(g, titleText.toCharArray(), x[0], temp, 80);
		
		temp = y[1] - (fontHeight>>1);
		fontWhite.drawString(g, xpTotalText.toCharArray(), x[1], temp + c, Graphics.TOP | Graphics.LEFT);
		
		temp = y[1] - (sprWindow.getHeight()>>1);
		paintWindow(g, x[2], temp);
		
		temp = y[1] - (fontHeight>>1);
		// The value is right-anchored at the window's right edge, and the two trailing spaces keep
		// it clear of the frame.
		fontPurple.drawString(g, (Pom.getFormatedValue(xp)+"  ").toCharArray(), x[3], temp + c, Graphics.TOP | Graphics.RIGHT);
		
		temp = y[2] - (fontHeight>>1);
		fontWhite.drawString(g, rankText.toCharArray(), x[1], temp + c, Graphics.TOP | Graphics.LEFT);

		temp = y[2] - (sprWindow.getHeight()>>1);
		paintWindow(g, x[2], temp);
		
		temp = y[2] - (fontHeight>>1);
		fontPurple.drawString(g, (rankValue[rank]+"  ").toCharArray(), x[3], temp + c, Graphics.TOP | Graphics.RIGHT);
	}
	
	/**
	 * Builds a window windowWidth wide from three sprite frames: a left cap (frame 0), repeated
	 * middles (frame 1) and a right cap (frame 2).
	 */
	public void paintWindow(Graphics g, int x, int y)
	{
		int spriteWidth, temp, count;
		spriteWidth = sprWindow.getWidth();
		temp = x;
		
		sprWindow.setFrame(0);
		sprWindow.setPosition(temp, y);
		sprWindow.paint(g);
		
		// Middles fill the space between the caps, and the extra frame-1 tile before the right cap
		// covers any remainder. With windowWidth 105 and 10-pixel tiles, count is 85/10 = 8,
		// middles end at x+90, another sits at x+85 and the right cap at x+95.
		count = (windowWidth - (spriteWidth<<1)) / spriteWidth;
		
		sprWindow.setFrame(1);
		for(int i=0; i<count; i++)
		{
			temp += spriteWidth;
			sprWindow.setPosition(temp, y);
			sprWindow.paint(g);
		}
			
		temp = x + windowWidth - (spriteWidth<<1);
		sprWindow.setFrame(1);
		sprWindow.setPosition(temp, y);
		sprWindow.paint(g);
		
		temp += spriteWidth;
		sprWindow.setFrame(2);
		sprWindow.setPosition(temp, y);
		sprWindow.paint(g);
	}
	
	public void paintSite(Graphics g, int set)
	{
		int temp;
		// The counter is centred halfway between the experience and rank rows; with a 218-high
		// background that is 110 + (65>>1) = 142, less half the font height. set is zero-based, so
		// 0 prints "1/7".
		temp = y[1] + ((y[2]-y[1])>>1);
		temp = temp - (fontHeight>>1);
		fontWhite.drawString(g, (""+(set+1)+"/7").toCharArray(), x[4], temp, Graphics.TOP|Graphics.LEFT);
	}
}
