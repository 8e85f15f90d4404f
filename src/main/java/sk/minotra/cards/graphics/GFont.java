/*
 * Draws text from a bitmap font: one image holds the glyphs in rows, described by a char list in
 * which '\n' starts the next row and by one width per glyph. The constructor works out each
 * glyph's top-left corner in the image. The drawing and measuring methods find a char by linear
 * search and copy that cell of the image. Chars not in the font are drawn as a gap of spaceWidth.
 */
package sk.minotra.cards.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GFont {

	private Image font = null;
	private short[]charWidths = null;
	private short[] charXPos = null;
	private short[] charYPos = null;
	private char[] chrs = null;
	private int height = 0;
	private int spaceWidth = 0;
	private int charSpaceWidth = 0;

	/**
	 * charWidths is indexed by glyph with the newlines skipped, so it needs one entry per
	 * non-newline char. For chars "AB\nC" on a 40-pixel-high image: lines is 2 and height is 20. A
	 * sits at (0,0), B at (width of A, 0) and C at (0,20).
	 */
	public GFont (Image fontImg, char[] chars, short[] charWidths, int charSpaceWidth, int spaceWidth) {
		this.font = fontImg;
		this.charWidths = charWidths;
		this.spaceWidth = spaceWidth;
		this.charSpaceWidth = charSpaceWidth;
		int lines = 1;
		int i;
		for (i = 0; i < chars.length; i++) {
			if(chars[i] == '\n') lines++;
		}
		// All rows share one height, and integer division drops any remainder.
		height = fontImg.getHeight()/lines;
		
		chrs = new char[chars.length - (lines-1)];
		charXPos = new short[chrs.length];
		charYPos = new short[chrs.length];
		
		int k = 0;
		int xPos = 0;
		int yPos = 0;
		for (i = 0; i < chars.length; i++) {
			if(chars[i] == '\n') {
				xPos = 0;
				yPos += height;
				continue;
			}
			
			chrs[k] = chars[i];
			charXPos[k] = (short)xPos;
			charYPos[k] = (short)yPos;
			xPos += charWidths[k];
			k++;
		}
	}
	
	public int getSpaceWidth(){		
		return spaceWidth;
	}
	
	/**
	 * Narrows the clip to the glyph cell and draws the whole image offset so that cell lands at
	 * (x, y). The clip is left narrowed afterwards. Anchor 20 places the image by its top-left
	 * corner.
	 */
	public void drawChar(Graphics g, int x, int y, char ch) {
		int index = getIndex(ch);
		if(index == -1) return;
		
		g.setClip(x, y, charWidths[index], height);
		g.drawImage(font, x - charXPos[index], y - charYPos[index], 20);
		
	}
	
	/**
	 * Bit 2 of anchor lifts y by the full height and bit 32 by half of it; otherwise y is the top.
	 * Bits 4 or 64 draw left to right from x, and bit 64 first moves x left by half the measured
	 * width. Bit 8 draws right to left so the text ends at x. With none of 4, 64 or 8 set, nothing
	 * is drawn.
	 */
	public void drawString(Graphics g, String str, int x, int y, int anchor) {
		int length = str.length();
		if ((anchor & 2) == 2) {
			y -= height;
		} else if((anchor & 32) == 32) {
			y -= height/2;
		}
		
		if(( anchor & 4) == 4 || (anchor & 64) == 64) {
			if((anchor & 64) == 64) {
				x -= stringWidth(str)/2;
			}
			// Each glyph advances x by its width plus charSpaceWidth; a missing char advances x by
			// spaceWidth alone.
			for (int i = 0; i < length; i++) {
				int index = getIndex(str.charAt(i) );
				if(index == -1) {
					x += spaceWidth;
					continue;
				}
				g.drawRegion(font, charXPos[index], charYPos[index], charWidths[index], height, 0, x, y, 20);
				x += charWidths[index] + charSpaceWidth;
			}
		} else if((anchor & 8) == 8) {
			for (int i = length-1; i >= 0; i--) {
				int index = getIndex(str.charAt(i) );
				if(index == -1) {
					x -= spaceWidth;
					continue;
				}
				x -= charWidths[index];
				g.drawRegion(font, charXPos[index], charYPos[index], charWidths[index], height, 0, x, y, 20);
				x -= charSpaceWidth;
			}			
		}
	}

	/**
	 * Same placement rules as the String version, for a char array.
	 */
	public void drawString(Graphics g, char[] str, int x, int y, int anchor) {
		int length = str.length;
		if ((anchor & 2) == 2) {
			y -= height;
		} else if((anchor & 32) == 32) {
			y -= height/2;
		}
		
		if(( anchor & 4) == 4 || (anchor & 64) == 64) {
			if((anchor & 64) == 64) {
				x -= stringWidth(str)/2;
			}
			for (int i = 0; i < length; i++) {
				int index = getIndex(str[i]);
				if(index == -1) {
					x += spaceWidth;
					continue;
				}
				g.drawRegion(font, charXPos[index], charYPos[index], charWidths[index], height, 0 /*Sprite.TRANS_NONE*/, x, y, 20);
				x += charWidths[index] + charSpaceWidth;
			}
		} else if((anchor & 8) == 8) {
			for (int i = length-1; i >= 0; i--) {
				int index = getIndex(str[i]);
				if(index == -1) {
					x -= spaceWidth;
					continue;
				}
				x -= charWidths[index];
				g.drawRegion(font, charXPos[index], charYPos[index], charWidths[index], height, 0, x, y, 20);
				x -= charSpaceWidth;
			}			
		}
	}
	
	/**
	 * Linear search; with duplicate chars the first one wins, and -1 means the char is not in the
	 * font.
	 */
	private int getIndex(char ch) {
		for (int i = 0; i < chrs.length; i++) {
			if(chrs[i] == ch) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Adds each glyph's width plus charSpaceWidth, including after the last glyph, and spaceWidth
	 * for unknown chars. With widths 5 and 6 and a gap of 1, "AB" measures 5+1+6+1 = 13, so
	 * centring shifts x left by 6.
	 */
	public int stringWidth(char[] str) {
		int i, result = 0;
		
		for (i = str.length-1; i >= 0; i--) {
			int index = getIndex(str[i]);
			if(index == -1) {
				result += spaceWidth;
				continue;
			}			
			result += charWidths[index] + charSpaceWidth;
		}
		return result;
	}
	
	public int stringWidth(String str) {
		int i, width = 0;
		for (i = str.length()-1; i >= 0; i--) {
			int index = getIndex(str.charAt(i));
			if(index == -1) {
				width += spaceWidth;
				continue;
			}
			width += charWidths[index] + charSpaceWidth;
		}			
		return width;
	}
	
	public int getHeight() {
		return height;
	}
}
