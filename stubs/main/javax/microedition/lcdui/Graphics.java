// Stands in for the J2ME graphics on the Inlogic bridge: draws on an android.graphics.Canvas.
package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {

	// anchors as the game uses them: 2 (VCENTER) puts the bottom edge on y, 32 the vertical centre, 64 the horizontal centre
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private int base;
	private int clipX, clipY, clipWidth, clipHeight;

	Graphics(android.graphics.Canvas canvas, int width, int height) {
		this.canvas = canvas;
		base = canvas.save();
		setClip(0, 0, width, height);
		setColor(0);
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(base);
		base = canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth / 2f, arcHeight / 2f, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int h = (int) Math.ceil(fm.descent - fm.ascent);
		canvas.drawText(str, left(x, (int) paint.measureText(str), anchor), top(y, h, anchor) - fm.ascent, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, left(x, img.getWidth(), anchor), top(y, img.getHeight(), anchor), null);
	}

	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor) {
		// transforms 4..7 turn the region by 90 degrees; each row maps (u, v) of the region to (a*u + b*v + c, d*u + e*v + f)
		boolean turned = transform >= 4;
		int w = turned ? height : width, h = turned ? width : height;
		float[][] m = {
				{ 1, 0, 0, 0, 1, 0 }, // TRANS_NONE
				{ 1, 0, 0, 0, -1, height }, // TRANS_MIRROR_ROT180
				{ -1, 0, width, 0, 1, 0 }, // TRANS_MIRROR
				{ -1, 0, width, 0, -1, height }, // TRANS_ROT180
				{ 0, 1, 0, 1, 0, 0 }, // TRANS_MIRROR_ROT270
				{ 0, -1, height, 1, 0, 0 }, // TRANS_ROT90
				{ 0, 1, 0, -1, 0, width }, // TRANS_ROT270
				{ 0, -1, height, -1, 0, width } }; // TRANS_MIRROR_ROT90
		// A transform outside 0 to 7 fails here with ArrayIndexOutOfBoundsException, where MIDP
		// throws IllegalArgumentException.
		float[] t = m[transform];
		Matrix matrix = new Matrix();
		matrix.setValues(new float[] { t[0], t[1], t[2], t[3], t[4], t[5], 0, 0, 1 });
		canvas.save();
		canvas.translate(left(x, w, anchor), top(y, h, anchor));
		canvas.concat(matrix);
		canvas.drawBitmap(src.bitmap, new Rect(xSrc, ySrc, xSrc + width, ySrc + height), new Rect(0, 0, width, height), null);
		canvas.restore();
	}

	private static int left(int x, int width, int anchor) {
		return (anchor & 64) != 0 ? x - width / 2 : (anchor & RIGHT) != 0 ? x - width : x;
	}

	private static int top(int y, int height, int anchor) {
		// In MIDP, 32 is BOTTOM and 64 BASELINE, and 2 (VCENTER) centres vertically; here 32
		// centres vertically, 64 centres horizontally and 2 puts the bottom edge on y.
		return (anchor & 32) != 0 ? y - height / 2 : (anchor & 2) != 0 ? y - height : y;
	}
}
