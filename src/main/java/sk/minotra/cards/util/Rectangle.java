/*
 * Holds a mutable axis-aligned rectangle in public int fields, where the right and bottom edges
 * (x+width, y+height) are exclusive. merge grows this rectangle to the bounding box of both
 * rectangles. intersects uses strict comparisons, so rectangles that only share an edge do not
 * overlap. The Rectangle overload of getIntersectsRectangle returns a new overlap rectangle, while
 * the int overload clips this rectangle in place.
 */
package sk.minotra.cards.util;

public class Rectangle
{
	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;

	public Rectangle()
	{
        // do nothing
	}

	public Rectangle(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;		
	}

	public Rectangle(Rectangle r)
	{
		// r must be non-null, since copyFrom reads its fields directly.
		copyFrom(r);
	}

	public Rectangle(Rectangle r, int offsetX, int offsetY)
	{
		x = r.x + offsetX;
		y = r.y + offsetY;
		width = r.width;
		height = r.height;
	}

	public void copyFrom(Rectangle r)
	{
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
	}
	
	public void merge(Rectangle r)
	{
		if(r != null)
		{
			// Edges are taken before x and y shrink: (0,0,10,10) merged with (5,5,10,10) gives
			// right 15, bottom 15 and the result (0,0,15,15).
			int right = Math.max(getRight(), r.getRight());
			int bottom = Math.max(getBottom(), r.getBottom());
			
			x = Math.min(x, r.x);
			y = Math.min(y, r.y);
			
			width = right - x;
			height = bottom - y;
		}
	}

	public int getRight()
	{
		return (x + width);
	}

	public int getBottom()
	{
		return (y + height);
	}

	public int getCenterX()
	{
		return (x + width / 2);
	}

	public int getCenterY()
	{
		return (y + height / 2);
	}

	public boolean contains(int px, int py)
	{
		// For (0,0,10,10), point (9,9) is inside but (10,0) is not.
		return (px >= x && px < getRight() && py >= y && py < getBottom());
	}
	
	public boolean intersects(Rectangle r)
	{
		// (0,0,10,10) and (10,0,5,5) only touch: getRight() 10 > 10 fails, so this returns false.
		return (r != null && getBottom() > r.y && y < r.getBottom() && getRight() > r.x && x < r.getRight());
	}

	public boolean intersects(int x, int y, int w, int h)
	{
		return (getBottom() > y && this.y < y + h && getRight() > x && this.x < x + w );
	}

	public Rectangle getIntersectsRectangle(Rectangle r)
	{
		Rectangle intersects;
		if(intersects(r) == false)
			intersects = null;
		else
		{
			intersects = new Rectangle();
			intersects.x = Math.max(x, r.x);
			intersects.y = Math.max(y, r.y);
			// For (0,0,10,10) and (5,5,10,10) the overlap is (5,5,5,5); when there is no overlap,
			// the method returns null.
			intersects.width = Math.min(getRight(), r.getRight()) - intersects.x;
			intersects.height = Math.min(getBottom(), r.getBottom()) - intersects.y;
		}
		return intersects;
	}

	public void getIntersectsRectangle(int x, int y, int w, int h)
	{
		// When there is no overlap this rectangle is left unchanged.
		if(intersects(x, y, w, h) == true)
		{
			// edges must be taken before this.x/this.y change
			int right = Math.min(getRight(), x + w);
			int bottom = Math.min(getBottom(), y + h);
			this.x = Math.max(this.x, x);
			this.y = Math.max(this.y, y);
			this.width = right - this.x;
			this.height = bottom - this.y;
		}
	}
	
	public String toString()
	{
		return new StringBuilder().append(x).append(":").append(y).append(":").append(width).append(":").append(height).toString();
	}
	
	public boolean equals(Rectangle r)
	{
		return (r !=null && x == r.x && y == r.y && width == r.width && height == r.height);
	}

	public void reset()
	{
		// With width and height at -1, contains returns false for every point.
		x = -1;
		y = -1;
		width = -1;
		height = -1;
	}
}
