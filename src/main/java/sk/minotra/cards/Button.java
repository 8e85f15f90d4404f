/*
 * Draws a horizontal button of a set width from tiled sprites, in four looks: normal, selected,
 * inactive and inactive-selected, each with its own sprite. paint picks the look from a type code
 * and passes the work to one of four methods. Each of these paints frame 0 once at the left edge
 * and then repeats frame 1 to the right. The width fixed in the constructor decides how many tiles
 * follow. Every call sets the frame and position itself, so it never depends on what an earlier
 * call left in the sprite.
 */
package sk.minotra.cards;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Button
{
	/**
	 * Each sprite must hold at least two frames: frame 0 for the left cap and frame 1 for the
	 * repeated body tile.
	 */
	Sprite		sprBtn,
				sprBtnSelected,
				sprBtnInactive,
				sprBtnInactiveSelected;
	
	private int		width;	
	public static final byte	BTN						= 0,
								BTN_SELECTED			= 1,
								BTN_INACTIVE			= 2,
								BTN_INACTIVE_SELECTED	= 3;
	
	public Button(int width, Sprite sprBtn, Sprite sprBtnSelected, Sprite sprBtnInactive, Sprite sprBtnInactiveSelected)
	{		
		// Stores the width enlarged by a quarter, rounded down: 40 becomes 40 + 10 = 50.
		this.width			= ( (width >> 2) + width);
		this.sprBtn			= sprBtn;	
		this.sprBtnSelected	= sprBtnSelected;
		this.sprBtnInactive	= sprBtnInactive;	
		this.sprBtnInactiveSelected	= sprBtnInactiveSelected;	
	}
		
	public void paint(Graphics g, int x, int y, int type)
	{
		// A type outside 0–3 matches no case and paints nothing.
		switch (type)
		{
			case BTN:
				paintBtn(g, x, y);
				break;
			case BTN_SELECTED:
				paintBtnSelected(g, x, y);
				break;
			case BTN_INACTIVE:
				paintBtnInactive(g, x, y);
				break;
			case BTN_INACTIVE_SELECTED:
				paintBtnInactiveSelected(g, x, y);
				break;
		}		
	}
	
	public void paintBtn(Graphics g, int x, int y)
	{
		int pomX		= x;
		int pomWidth	= sprBtn.getWidth();
		
		sprBtn.setFrame(0);
		sprBtn.setPosition(x, y);
		sprBtn.paint(g);
		
		pomX			+= pomWidth;
		// Integer division sets how many body tiles follow the cap: width 50 with 10-pixel tiles
		// gives 4, so five tiles span 50 pixels. Width 55 also gives 4, leaving 5 pixels
		// uncovered. A tile wider than half the stored width gives 0, so only frame 0 is drawn.
		int count		= (width - pomWidth) / pomWidth;
		sprBtn.setFrame(1);
		
		for (int i = 0; i < count; i++)
		{			
			sprBtn.setPosition(pomX, y);
			sprBtn.paint(g);
			pomX += pomWidth;
		}
	}
	
	/**
	 * Same tiling as paintBtn, using the selected sprite and its own tile width.
	 */
	public void paintBtnSelected(Graphics g, int x, int y)
	{
		int pomX		= x;
		int pomWidth	= sprBtnSelected.getWidth();
		
		sprBtnSelected.setFrame(0);
		sprBtnSelected.setPosition(x, y);
		sprBtnSelected.paint(g);
		
		pomX			+= pomWidth;
		int count		= (width - pomWidth) / pomWidth;
		sprBtnSelected.setFrame(1);
		
		for (int i = 0; i < count; i++)
		{			
			sprBtnSelected.setPosition(pomX, y);
			sprBtnSelected.paint(g);
			pomX += pomWidth;
		}
	}
	
	public void paintBtnInactive(Graphics g, int x, int y)
	{
		int pomX		= x;
		int pomWidth	= sprBtnInactive.getWidth();
		
		sprBtnInactive.setFrame(0);
		sprBtnInactive.setPosition(x, y);
		sprBtnInactive.paint(g);
		
		pomX			+= pomWidth;
		int count		= (width - pomWidth) / pomWidth;
		sprBtnInactive.setFrame(1);
		
		for (int i = 0; i < count; i++)
		{			
			sprBtnInactive.setPosition(pomX, y);
			sprBtnInactive.paint(g);
			pomX += pomWidth;
		}
	}
	
	public void paintBtnInactiveSelected(Graphics g, int x, int y)
	{
		int pomX		= x;
		int pomWidth	= sprBtnInactiveSelected.getWidth();
		
		sprBtnInactiveSelected.setFrame(0);
		sprBtnInactiveSelected.setPosition(x, y);
		sprBtnInactiveSelected.paint(g);
		
		pomX			+= pomWidth;
		int count		= (width - pomWidth) / pomWidth;
		sprBtnInactiveSelected.setFrame(1);
		
		for (int i = 0; i < count; i++)
		{			
			sprBtnInactiveSelected.setPosition(pomX, y);
			sprBtnInactiveSelected.paint(g);
			pomX += pomWidth;
		}
	}

}
