// Stands in for the J2ME canvas on the Inlogic bridge: an Android view that shows what paint() draws, scaled to fit.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

public abstract class Canvas extends View {

	private final Object lock = new Object(); // paint and input, one at a time
	private final int width, height;
	private Bitmap buffer, shown;
	private android.graphics.Canvas shownCanvas;
	private final Rect dst = new Rect();
	private final Paint filter = new Paint(Paint.FILTER_BITMAP_FLAG);
	volatile boolean current;

	protected Canvas() {
		super(InlogicMidletActivity.DEFAULT_ACTIVITY);
		Point size = InlogicMidletActivity.DEFAULT_ACTIVITY.canvasSize();
		width = size.x;
		height = size.y;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setFullScreenMode(boolean mode) {
		// the activity's theme is already full screen
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	public int getGameAction(int keyCode) {
		// Returns the Android D-pad key code itself, 19 to 23, not MIDP game actions such as UP
		// (1) or FIRE (8); every other key gives 0.
		return keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER ? keyCode : 0;
	}

	public void repaint() {
		// Paints at once on the caller's thread, and does nothing until Display.setCurrent has
		// shown this canvas; MIDP only queues a repaint.
		if (!current)
			return;
		synchronized (lock) {
			if (buffer == null) {
				buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				shownCanvas = new android.graphics.Canvas(shown);
			}
			paint(new Graphics(new android.graphics.Canvas(buffer), width, height));
			synchronized (dst) {
				shownCanvas.drawBitmap(buffer, 0, 0, null);
			}
		}
		postInvalidate();
	}

	public void serviceRepaints() {
		// repaint() paints at once
	}

	@Override
	protected void onDraw(android.graphics.Canvas c) {
		synchronized (dst) {
			if (shown != null) {
				dst.set(0, 0, getWidth(), getHeight());
				c.drawBitmap(shown, null, dst, filter);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int x = (int) (e.getX() * width / getWidth()), y = (int) (e.getY() * height / getHeight());
		synchronized (lock) {
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pointerReleased(x, y);
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			return false;
		if (e.getRepeatCount() == 0) {
			synchronized (lock) {
				keyPressed(keyCode == KeyEvent.KEYCODE_BACK ? -7 : keyCode);
			}
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			return false;
		synchronized (lock) {
			keyReleased(keyCode == KeyEvent.KEYCODE_BACK ? -7 : keyCode);
		}
		return true;
	}
}
