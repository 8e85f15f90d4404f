/*
 * Full-screen game canvas that owns a stack of screens and drives them from its own thread. The
 * run loop calls update on every stacked screen about every 40 ms with the elapsed milliseconds,
 * and paint draws them bottom to top. Key and pointer input goes only to the top screen. The stack
 * methods pause painting and wait for an active paint to finish before changing the list. When the
 * clip's orientation differs from the configured size, the canvas shows a rotation image and
 * ignores input until it turns back.
 */
package sk.minotra.cards;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import sk.minotra.cards.fx.SoundManager;
import sk.minotra.cards.screen.IScreen;
import sk.minotra.cards.screen.ScreenIntro;
import sk.minotra.cards.util.Keys;

public class MainCanvas
	extends GameCanvas
	implements Runnable {

	public final static int FPS = 40;

	/**
	 * The run loop continues only while it runs on the thread stored here. Assigning a new thread,
	 * as startGame does after initCanvas, makes the earlier loop exit at its next check.
	 */
	private static Thread mainThread;
	public static SoundManager soundManager;

	public static int lastPointerPressedX = 0, lastPointerPressedY = 0;
	/**
	 * full detected dimenisions
	 */
	public static int WIDTH = 0, HEIGHT = 0;
	public static int WIDTH_FROM_DC = 0, HEIGHT_FROM_DC = 0;
	private Vector activeScreens;
	
	private boolean bScreenSizeAdjusted;
	private boolean interuptionIn;
	public long lLastRun;
	/**
	 * True while paint walks the screen list; the stack methods spin until it is false so the list
	 * isn't changed mid-iteration.
	 */
	private boolean paintIn;
	
	public boolean paintPaused;
	
	private boolean handsetTiled;

	static {
		// parse the configured full screen size (WIDTHxHEIGHT)
		String fullCanvasSize = "%InlogicFullScreenSize%";
		// Splits the text at the first 'x', so 240x320 gives WIDTH 240 and HEIGHT 320. Without an
		// 'x', or with a non-numeric part, the catch leaves all four sizes at 0. The orientation
		// test in paint is then false on both sides, so the handset is never treated as turned.
		try {
			WIDTH = WIDTH_FROM_DC = Integer.parseInt(fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
			HEIGHT = HEIGHT_FROM_DC = Integer.parseInt(fullCanvasSize.substring(fullCanvasSize.indexOf("x") + 1));
		} catch (Exception e) {
			System.out.println(Thread.currentThread()
					+ ": WARNING! InlogicFullScreenSize is not set! (screen autodetect)");
		}
	}

	public MainCanvas()
	{
		super(false);
		this.activeScreens = new Vector();

		this.initCanvas();
		Keys.canvas = this;

		handsetTiled = false;
		// init lang dir informations
		Resources.initLangDirs();
		
		soundManager = new SoundManager();
		soundManager.LoadPlayList(Sounds.GAME_MUSIC_FILES);
		soundManager.LoadSfxList(Sounds.GAME_SOUND_FILES);
	}

	/**
	 * Start the game thread
	 */
	public void startGame() {
		mainThread = new Thread(this);
		mainThread.start();
	}
	
	public void pausePaint() {
		this.paintPaused = true;
	}

	private void initCanvas(){
		// set fullscreen mode
		super.setFullScreenMode(true);
		// start the main thread
		mainThread = new Thread(this);
		mainThread.start();
		// intial game states
		this.interuptionIn = false;
		this.paintIn = this.paintPaused = false;
		this.bScreenSizeAdjusted = false;
		this.lLastRun = 0;
	}

	public void changeLastActiveScreen(IScreen newScreen){
		if (newScreen == null){
			return;
		}
		if(this.activeScreens.size() == 0){
			return;
		}
		Keys.resetAllPressedKeysAndActions();
		// Painting is paused and the loop waits for any paint in progress, so the stack is not
		// altered while paint iterates it.
		paintPaused = true;
		while(paintIn) {
			System.out.println("wait");
		}
		((IScreen) activeScreens.lastElement()).afterHide();
		// removeElement drops the first matching entry, so this expects each screen object to
		// appear in the stack once.
		this.activeScreens.removeElement(this.activeScreens.lastElement());
		System.gc();
		newScreen.beforeShow();
		this.activeScreens.addElement(newScreen);
		// Restarting the timer keeps the time spent swapping out of the next update's elapsed
		// value and out of the 2000 ms stall check.
		this.lLastRun = System.currentTimeMillis();
		paintPaused = false;
	}
	
	public void addActiveScreen(IScreen screen){
		if (screen == null)
			return;
		Keys.resetAllPressedKeysAndActions();
		screen.beforeShow();
		this.activeScreens.addElement(screen);
	}
	
	public void removeLastActiveScreen(){
		if(this.activeScreens.size() == 0){
			return;
		}
		Keys.resetAllPressedKeysAndActions();
		paintPaused = true;
		while(paintIn) {
			System.out.println("wait");
		}
		((IScreen) activeScreens.lastElement()).afterHide();
		this.activeScreens.removeElement(this.activeScreens.lastElement());
		System.gc();
		paintPaused = false;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.Canvas#hideNotify()
	 */
	public void hideNotify() {
		if (!this.interuptionIn && this.activeScreens.size() > 0) {
			this.interuptionIn = true;
			soundManager.Stop();
			((IScreen) activeScreens.lastElement()).beforeInteruption();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.Canvas#showNotify()
	 */
	public void showNotify() {
		// resume only if marked as interrupted and the screen is not locked
		if(!InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked && this.interuptionIn) {
			this.interuptionIn = false;
			if (this.activeScreens.size() > 0)
				((IScreen) activeScreens.lastElement()).afterInteruption();
			this.repaint();
		}
	}
	
	public boolean isInterrupted()
	{
		return this.interuptionIn;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run
	 */
	public void run() {
		long currentTime;
		int activeScreensCount;
		lLastRun = System.currentTimeMillis();
		
		while (Thread.currentThread() == mainThread) 
		{
			// free some processor
			Thread.yield();
			
			// An update happens once at least 40 ms have passed since lLastRun. For example, with
			// lLastRun at 1000 and now at 1045, each screen gets 45 and lLastRun moves to 1045.
			currentTime = System.currentTimeMillis();
			
			// check whether is time to update the screen
			if ((currentTime - this.lLastRun) >= 40)
			{
				// screen size initialization before the first update of the screen
				if (!bScreenSizeAdjusted) 
				{
					this.repaint();
					// reset run time counter
					lLastRun = currentTime;
				} 
				else
				{
					if (handsetTiled)
					{
						// While turned, no update runs and lLastRun stays put. A turn longer than
						// 2000 ms therefore makes the first update afterwards go through the stall
						// branch below.
						this.repaint();
						continue;
					}
					// after a long stall, simulate an interruption
					if(!this.paintPaused && (currentTime - this.lLastRun) > 2000) {
						// The hide/show pair stops sound and sends the top screen
						// beforeInteruption, then afterInteruption; the second step happens only
						// if the screen is not locked.
						hideNotify();
						showNotify();
					}
					activeScreensCount = this.activeScreens.size();
					
					for (int i=0; i<activeScreensCount; i++)
					{
						((IScreen) this.activeScreens.elementAt(i)).update((currentTime - this.lLastRun));
					}
					
					// Keeps lLastRun from moving backwards if changeLastActiveScreen set it to a
					// later time meanwhile.
					if (currentTime > this.lLastRun)
						this.lLastRun = currentTime;
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.game.GameCanvas#paint(javax.microedition.lcdui.Graphics)
	 */
	public void paint(Graphics g) {
		if(!this.paintPaused) {
			HEIGHT = g.getClipHeight();
			WIDTH = g.getClipWidth();
			// A turn is a clip whose orientation differs from the configured one. With a
			// configured 240x320 and a clip of 320x240, the rotation image is drawn, then WIDTH
			// and HEIGHT are swapped back to 240 and 320.
			if ((WIDTH_FROM_DC < HEIGHT_FROM_DC && WIDTH > HEIGHT) || (WIDTH_FROM_DC > HEIGHT_FROM_DC && WIDTH < HEIGHT)) {
				handsetTiled = true;
				paintResRotation(g);
				int hh = HEIGHT;
				HEIGHT = WIDTH;
				WIDTH = hh;
			} else {
				handsetTiled = false;
				// initialize screen on first paint()
				if (!this.bScreenSizeAdjusted) {
					Resources.initGraphicsDirs(WIDTH, HEIGHT);
					this.bScreenSizeAdjusted = true;
					// now we can display intro screen
					this.addActiveScreen(new ScreenIntro(this));
				}
				if (this.activeScreens.size() > 0) {
					this.paintIn = true;
					// init canvas graphics
					g.setColor(0x000000);
					g.fillRect(0, 0, WIDTH, HEIGHT);
					g.setColor(0xFFFFFF);
					// set clipping
					g.setClip(0, 0, WIDTH, HEIGHT);
					int activeScreensCount = this.activeScreens.size();
					for (int i = 0; i < activeScreensCount; i++) {
						((IScreen) this.activeScreens.elementAt(i)).paint(g);
					}
					this.paintIn = false;
				}
			}
		}
	}
	
	public void paintLoading(Graphics g) {
		if (Resources.resGFonts[2] != null) {
			g.setClip(0, 0, WIDTH, HEIGHT);
			// Centred box half the screen wide and two font lines tall. With WIDTH 240, HEIGHT 320
			// and font height 20, it starts at x 60, y 150 and is 120 by 40. The white rectangle,
			// one pixel larger on each side, forms a border round the coloured one.
			int x = WIDTH >> 2;
			int y = (HEIGHT >> 1) - (Resources.resGFonts[2].getHeight() >> 1);
			int width = WIDTH >> 1;
			int height = Resources.resGFonts[2].getHeight() << 1;
			g.setColor(0xFFFFFF);
			g.fillRoundRect(x - 1, y - 1, width + 2, height + 2, 10, 10);
			g.setColor(0xBD7DED);
			g.fillRoundRect(x + 1, y + 1, width - 2, height - 2, 10, 10);
			Resources.resGFonts[2].drawString(g, Resources.resTexts[0].getHashedString(3).toCharArray(), WIDTH >> 1, HEIGHT >> 1, 80);
		}
	}

	/**
	 * specifies that resource drawable as rotation will be displayed
	 * 
	 * @param g 
	 */
	private void paintResRotation(Graphics g) {
		g.setClip(0, 0, WIDTH, HEIGHT);
		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		// The first call only loads the image, leaving that frame black; later calls draw it
		// centred.
		if (Resources.resImgs[0] == null) {
			Resources.loadImage(0);
		} else {
			g.drawImage(Resources.resImgs[0], WIDTH >> 1, HEIGHT >> 1, 96);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.game.GameCanvas#keyPressed(int)
	 */
	public void keyPressed(int keyCode) {
		if (!handsetTiled){
			Keys.keyPressed(keyCode);
			if (this.activeScreens.size() > 0) {
				((IScreen) this.activeScreens.lastElement()).keyPressed(keyCode);
			}
		}
	}

	/**
	 * The top screen hears the release before Keys.keyReleased runs, the reverse of keyPressed's
	 * order.
	 */
	private void onKeyReleased(int keyCode){
		if (this.activeScreens.size() > 0) {
			((IScreen) this.activeScreens.lastElement()).keyReleased(keyCode);
		}
		Keys.keyReleased(keyCode);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.game.GameCanvas#keyReleased(int)
	 */
	public void keyReleased(int keyCode) {
		if (!handsetTiled) {
			this.onKeyReleased(keyCode);			
		}
	}
	
	public void pointerPressed(int x, int y) {
		if (!handsetTiled) {
			lastPointerPressedX = x;
			lastPointerPressedY = y;
			if (this.activeScreens.size() > 0) {
				((IScreen) this.activeScreens.lastElement()).pointerPressed(x, y);
			}
		} 
	}

	public void pointerDragged(int x, int y) {
		if (!handsetTiled && this.activeScreens.size() > 0)
			((IScreen) this.activeScreens.lastElement()).pointerDragged(x, y);
	}

	public void pointerReleased(int x, int y) {
		if (!handsetTiled)  {
			if(this.activeScreens.size() > 0)
				((IScreen) this.activeScreens.lastElement()).pointerReleased(x, y);
		}
	}
}
