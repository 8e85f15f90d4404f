// Stands in for the J2ME image on the Inlogic bridge: an Android bitmap; image files come from the assets.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import inlogic.android.app.InlogicMidletActivity;

public class Image {

	private static Bitmap.Config config = Bitmap.Config.ARGB_8888;

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static void setImageConfig(Bitmap.Config c) {
		config = c;
	}

	public static Image createImage(String name) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig = config;
		try (InputStream in = InlogicMidletActivity.DEFAULT_ACTIVITY.getAssets().open(name.startsWith("/") ? name.substring(1) : name)) {
			Bitmap b = BitmapFactory.decodeStream(in, null, o);
			if (b == null)
				throw new IOException("can't decode " + name);
			return new Image(b);
		}
	}

	public static Image createImage(int width, int height) {
		// New pixels are transparent here, whereas MIDP fills a new mutable image with white.
		return new Image(Bitmap.createBitmap(width, height, config));
	}

	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap), getWidth(), getHeight());
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
