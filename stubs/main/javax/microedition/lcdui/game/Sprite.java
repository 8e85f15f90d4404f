// Stands in for the J2ME sprite: frames cut from an image, drawn at a position with a transform.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;

	private final Image image;
	private final int frameWidth, frameHeight, columns;
	private int frame, x, y, transform;

	public Sprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		columns = image.getWidth() / frameWidth;
	}

	public void setFrame(int frame) {
		// Any frame number is accepted here; MIDP's Sprite throws IndexOutOfBoundsException for a
		// frame outside its sequence.
		this.frame = frame;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}

	public int getWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return frameHeight;
	}

	public void paint(Graphics g) {
		g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
