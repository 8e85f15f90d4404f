/*
 * Splash screen shown for TIME after beforeShow resets the delay. Each update subtracts delta, and
 * once the delay reaches zero the screen replaces itself with ScreenMenu(0, 0, 0). Painting fills
 * the screen white and draws image 3, which afterHide frees.
 */
package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;

import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;

public class ScreenSplash implements IScreen {
	private static final int TIME = 2000 ;
	private long delay;
	private MainCanvas mainCanvas;
	
	public ScreenSplash(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	public void beforeShow() {
		delay = TIME;
	}

	public void afterHide() {
		Resources.freeImage(3);
	}
	
	public void beforeInteruption() {

	}

	public void afterInteruption() {

	}

	public void update(long delta) {
		if (delay>0){
			delay-=delta;
		} else {
			nextMode();
		}
		mainCanvas.repaint();
	}
	
	private void nextMode() {
		mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 0, 0, 0));
	}

	public void paint(Graphics g) {
		paintSplash(g);
	}

	public void paintSplash(Graphics g) {
		// The clip is widened to the full screen first, so the white fill covers everything
		// whatever clip the caller left.
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setColor(0xffffff);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(Resources.resImgs[3], 0, MainCanvas.HEIGHT, 6);
	}

	public void keyPressed(int keyCode) {

	}

	public void keyReleased(int keyCode) {

	}

	public void pointerPressed(int x, int y) {

	}

	public void pointerDragged(int x, int y) {
		
	}

	public void pointerReleased(int x, int y) {
	}


}
