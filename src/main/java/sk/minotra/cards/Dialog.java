/*
 * Animates a rounded panel that widens from a centre point to its full width, narrows back, and
 * paints it. set() fixes the closed and opened geometry, and open() or close() starts a
 * transition. update(), called once per frame, moves left and width toward the target, then snaps
 * to it and changes the flags. paint() draws the border and fill, then leaves the clip on the
 * interior so that the caller's later drawing stays inside the panel.
 */
package sk.minotra.cards;

import javax.microedition.lcdui.Graphics;

public class Dialog
{
	
	public boolean	isActive			= false,
					isOpening			= false,
					isClosing			= false,
					isOpened			= false;

	/**
	 * speed is how many pixels the left edge moves per update, a quarter of the screen width by
	 * default. width changes twice as fast because both edges move.
	 */
	int		closedLeft,
			closedWidth,
			width,
			
			openedLeft,
			openedWidth,
			
			height,
			
			top,
			left,
			
			color				= 0xBD7DED,
			borderColor			= 0xFFFFFF,
			
			corners				= 8,							
			
			speed				= MainCanvas.WIDTH >> 2;
	
	
	public Dialog()
	{
		
	}
	
	public void setSpeed(int speed)
	{
		this.speed = speed;
	}
	
	public void setColor(int color)
	{
		this.color = color;
	}
	
	public void setBorderColor(int color)
	{
		this.borderColor = color;
	}
	
	public void setCorners(int corners)
	{
		this.corners = corners;
	}
	
	public void set(int width, int height, int top)
	{
		closedWidth			= 0;
		openedWidth			= width;
		this.width			= closedWidth;
		
		this.height			= height;
		
		closedLeft			= MainCanvas.WIDTH >> 1;
		// Centred on the screen: WIDTH 240 and width 200 give closedLeft 120 and openedLeft 20.
		openedLeft			= (MainCanvas.WIDTH - width) >> 1;
		left				= closedLeft;				

		this.top			= top;
	}
	
	public void set(int centerX, int width, int height, int top)
	{
		closedWidth			= 0;
		openedWidth			= width;
		this.width			= closedWidth;
		
		this.height			= height;
		
		closedLeft			= centerX;
		// Works out to centerX minus half the width, floored by the arithmetic shift.
		openedLeft			= ((centerX << 1) - width) >> 1;
		left				= closedLeft;				

		this.top			= top;
	}
		
	public void setOpened()
	{
		width				= openedWidth;
		left				= openedLeft;
		isOpened			= true;
		isClosing			= false;
		isOpening			= false;
		isActive			= true;		
	}	
	
	public void setClosed()
	{
		isOpened			= false;
		isClosing			= false;
		isOpening			= false;
		isActive			= false;		
	}	
		
	/**
	 * Starts from whatever left and width currently hold; a panel left at its opened geometry
	 * snaps open on the first update.
	 */
	public void open()
	{
		isOpened			= false;
		isClosing			= false;
		isOpening			= true;
		isActive			= true;
	}
	
	public void close()
	{
		if (isActive == true)
		{
			isOpened			= false;
			isOpening			= false;
			isClosing			= true;				
		}
	}	

	public void update()
	{		
		if (isActive == true)
		{
			if (isOpening)
			{
				// Steps only while more than one speed remains, otherwise snaps. Moving left from
				// 120 to 20 at speed 60 gives left 120, 60, then 20, while width goes 0, 120, then
				// 200.
				if (left > openedLeft && (left - openedLeft) > speed)
				{											
					left		-= speed;
					width		+= (speed << 1);
				}
				else
				{
					left		= openedLeft;
					width		= openedWidth;
					isOpened	= true;
					isOpening	= false;
				}												
			}
			if (isClosing)
			{								
				// Closing clears isOpened at once and ends with isActive false, after which
				// update() does nothing until the next open().
				if (isOpened)
				{
					isOpened	= false;
				}
				
				if (left < closedLeft && (closedLeft - left) > speed)
				{											
					left		+= speed;
					width		-= (speed << 1);
				}
				else
				{
					left		= closedLeft;
					width		= closedWidth;
					isClosing	= false;
					isActive	= false;
				}												
			}
		}
	}
	
	public void paint(Graphics g)
	{
		// The full-screen clip is restored first because the last line of this method left it
		// narrowed to the interior.
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setColor(borderColor);
		g.fillRoundRect(left - 1, top - 1, width + 2, height + 2, corners, corners);
		
		g.setColor(color);		
		g.fillRoundRect(left + 1, top + 1, width - 2, height - 2, corners , corners);
		// The clip matches the fill horizontally and leaves out one more row at the top and one at
		// the bottom.
		g.setClip(left + 1, top + 2, width - 2, height - 4);
	}	
	
	public int getLeft()
	{
		return left;
	}
	
	public int getTop()
	{
		return top;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int getCenterX()
	{
		// Uses the opened geometry, so the value stays fixed while the panel animates.
		return openedLeft + (openedWidth >> 1);
	}

	public int getCenterY()
	{
		return top + (height >> 1);
	}
	
	public int getOpenedLeft()
	{
		return openedLeft;
	}
	
	public int getOpenedWidth()
	{
		return openedWidth;
	}
	
	public void setCenterX(int centerX)
	{
		// Moves only the opened position; closedLeft and the current left stay where they are
		// until the next open or setOpened.
		openedLeft		= centerX - (openedWidth >> 1);
	}
}
