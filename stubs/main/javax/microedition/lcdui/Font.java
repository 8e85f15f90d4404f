// Stands in for the J2ME font: Android's default typeface.
package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * Made with new in this stub; J2ME makes fonts only through static methods such as getFont.
 */
public class Font {

	private final Paint paint = new Paint();

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}

	public int getHeight() {
		return (int) Math.ceil(paint.getFontSpacing());
	}
}
