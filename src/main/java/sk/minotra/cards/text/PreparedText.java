/*
 * Wraps text into lines that fit a width and draws them stacked, measuring and drawing with the
 * GFont when one was given and otherwise with the Font. prepareText must run before drawText,
 * getTextHeight or getText, since textLines stays null until then; each call replaces the previous
 * lines. A non-null text always yields at least one line, so getText then has a first element.
 * setTextOffsetY shifts every drawn line up by the offset.
 */
package sk.minotra.cards.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.util.Rectangle;

public class PreparedText {
	private Vector textLines 	= null;
	private Font font 			= null;
	private GFont gFont			= null;
	private int fontColor		= 0x00ff00;
	private int lineHeightCorrection = 0;
	private int offsetY = 0;

	
	public PreparedText(Font font) {
		this.font = font;
	}

	public PreparedText(GFont gFont) {
		this.gFont = gFont;
	}
	
	/**
	 * Greedy wrap: words are joined with spaces and measured. On overflow the last fitting string
	 * is emitted, and the overflowing word starts the next line unmeasured. Example with max 50:
	 * "aa"=20 and "aa bb"=45 fit, but "aa bb cc"=70 does not, giving "aa bb" and then "cc".
	 */
	private void separateTextToLines(Vector lines, String text, int maxLineWidth) {
		String acceptableStr 	= "";
		String tmpStr 			= "";
		int tmpStrWidth			= 0;

		StringTokenizer st = new StringTokenizer(text, " ");
		while(st.hasMoreTokens()) {
			String tokenStr = st.nextToken();
			tmpStr = tmpStr + (tmpStr == "" ? "" : " ") + tokenStr;

			if (gFont != null) {
				tmpStrWidth = gFont.stringWidth(tmpStr.toCharArray());
			} else if (font != null) {
				tmpStrWidth	= font.stringWidth(tmpStr);
			}
			if(tmpStrWidth <= maxLineWidth) {
				acceptableStr = new String (tmpStr);
			} else {
				lines.addElement(new String(acceptableStr));
				tmpStr = tokenStr; // new string starts on next line
				acceptableStr = tokenStr; // initiat new acceptable string
			}
		}

		lines.addElement(new String(acceptableStr));
	}
	
	public void prepareText(String text, int maxLineWidth) {
		Vector hardLines = new Vector();

		// Each newline-separated part is wrapped on its own, so an explicit break always starts a
		// new line.
		StringTokenizer st = new StringTokenizer(text, "\n");
		while(st.hasMoreTokens()) {
			hardLines.addElement(st.nextToken());		
		}
		
		textLines = new Vector();
		int hardLinesCount = hardLines.size();
		for(int i=0; i<hardLinesCount; i++) {
			separateTextToLines(textLines, (String)hardLines.elementAt(i), maxLineWidth);
		}
	}
	
	public void drawText(Graphics g, Rectangle bounds, int anchor) {
		int fontHeight = 0;
		Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
		g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
		if (gFont != null) {
			fontHeight = gFont.getHeight()+lineHeightCorrection;
		} else if (font != null) {
			fontHeight = font.getHeight()+lineHeightCorrection;
		}
		int linesCount = textLines.size();
		int x = bounds.x;
		int y = bounds.y;
		// anchor bits: 2 = bottom, 32 = vertical center, 8 = right, 64 = horizontal center
		if ( (anchor & 2) == 2 ) {
			y = bounds.getBottom();
		} else if ( (anchor & 32) == 32 ) {
			y = bounds.getCenterY();
		}
		
		if ( (anchor & 8) == 8 ) {
			x = bounds.getRight();
		} else if ( (anchor & 64) == 64 ) {
			x = bounds.getCenterX();
		}
		
		// The caller's clip is restored before drawing, so bounds only decide the anchor point and
		// do not clip the text.
		g.setClip(clip.x, clip.y,clip.width, clip.height);
		// Line i is drawn at y + i * fontHeight - offsetY; with y 10, height 12 and offset 0, the
		// lines land at 10, 22 and 34.
		for(int i=0; i<linesCount; i++) {
			if (gFont != null) {
				gFont.drawString(g,
								 ((String)textLines.elementAt(i)).toCharArray(),
								 x,
								 (i*fontHeight)+y-offsetY,
								 anchor);
			} else if (font != null) {
				g.setColor(fontColor);
				g.drawString((String)textLines.elementAt(i),
							 x,
							 (i*fontHeight)+y-offsetY,
							 anchor);
			}
		}
	}

	public void setFontColor(int color) {
		fontColor = color;
	}

	public int getTextHeight() {
		int fontHeight = 0;
		if (gFont != null) {
			fontHeight = gFont.getHeight();
		} else if (font != null) {
			fontHeight = font.getHeight();
		}
		return textLines.size() * fontHeight;
	}
	
	public int getFontHeight() {
		return (gFont != null ? gFont.getHeight()+lineHeightCorrection :
			   (font != null ? font.getHeight()+lineHeightCorrection :
			   0));
	}
	
	public String getText() {
		return textLines.firstElement().toString();
	}
	
	public void setTextOffsetY(int offset) {
		offsetY = offset;
	}
	
	public int getTextOffsetY() {
		return offsetY;
	}
}
