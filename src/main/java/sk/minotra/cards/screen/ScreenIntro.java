/*
 * Startup screen. beforeShow applies the sound setting and loads text, fonts, images and sprites.
 * The first update creates the video, and later updates count the delay down. Once the delay is
 * spent and the video is no longer playing, the screen puts ScreenSplash in the last active slot.
 * An interruption while the video exists ends it and queues ScreenSplash as well.
 */
package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.Settings;
import sk.minotra.cards.Video;

public class ScreenIntro implements IScreen {
	private static final int TIME = 2000 ;
	private long delay;
	private MainCanvas mainCanvas;
	
	private Video pVideo = null;	
	public ScreenIntro(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	public void beforeShow() {
			
		initSettings();

		Resources.loadText(0);
		
		Resources.loadGFonts(new int[] { 0, 1, 2, 3 });
		// This batch of images and sprites loads as ARGB_8888; the config is then set back to
		// ARGB_4444 so that later loads use the 16-bit format.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		Resources.loadImages(new int[] { 3, 6, 5, 4, 1, 2, 19, 20, 7, 8,
										 13, 14, 10, 11, 16, 17, 18, 21, 22 });
				
		
		Resources.loadSprites(new int[] { 0, 1, 2, 4, 5, 6, 19, 7, 8, 10, 11,
										  13, 14, 15, 16, 17, 18, 20, 21, 22, 23 });
		Image.setImageConfig(Bitmap.Config.ARGB_4444);
		delay = TIME;
		
	}
	
	public void initSettings() {
		if(Settings.soundsOn) {
			MainCanvas.soundManager.SetSoundOn(true);
			MainCanvas.soundManager.SetMusicOn(true);
		} else {
			MainCanvas.soundManager.SetSoundOn(false);
			MainCanvas.soundManager.SetMusicOn(false);
		}	
	}

	public void afterHide() {

	}
	
	public void beforeInteruption() {
		if (pVideo != null) {
			pVideo.onCompletion(null);
			pVideo = null;
			mainCanvas.changeLastActiveScreen(new ScreenSplash(mainCanvas));
		}		
	}

	public void afterInteruption() {

	}

	public void update(long delta) {
		if (pVideo != null) {			
			// Example: with delta 50, forty updates take delay from 2000 to 0, and only the update
			// after that checks isPlaying.
			if (delay>0){
				delay-=delta;
			} else {
				if (!pVideo.isPlaying()) {
					mainCanvas.changeLastActiveScreen(new ScreenSplash(mainCanvas));
				}
			}
		} else {
			pVideo = new Video();
		}
		mainCanvas.repaint(); 
	}

	public void paint(Graphics g) {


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
