/*
 * Paints panel backgrounds from skins: either a Sprite whose frames are the end caps and middle
 * piece of a strip or the nine cells of a box, or a single Image tiled in one or two directions.
 * Most methods save the current clip and narrow it to the part of the area where tiles repeat,
 * intersected with that clip. They tile there, then restore the saved clip. Corners and end caps
 * are drawn afterwards under the restored clip, so they are not cut. When the tiled part lies
 * outside the clip, the tiling is skipped by moving the loop start to its end, or the method
 * returns. The Sprite methods change the skin's frame and position and leave them at the last
 * piece drawn.
 */
package sk.minotra.cards.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.util.Rectangle;

public class Rendering2D {
    
    //3 positions horizontally aligned from left to right [0|1|2]
    public static void paintImageFromSkin3H(Graphics g, Sprite skin, Rectangle bounds){
        // Draw background 3 horizontal pieces
        int skinWidth = skin.getWidth();
        // Frame 1 is the middle piece, tiled between the left and right caps, each one frame wide.
        skin.setFrame(1);
        int step, to;

        step = bounds.x + skinWidth;
        to = bounds.getRight() - skinWidth;

        // The saved clip is restored after tiling, so callers see their clip unchanged.
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());     
            Rectangle r = new Rectangle(step, bounds.y, to-step, skin.getHeight());
            
            // Clipping to the middle strip cuts the last tile short so it cannot spill under the
            // right cap. With bounds.x 0, a right edge of 50 and frames 16 wide: tiles start at 16
            // and 32, the clip ends at 34, and the right cap is drawn at 34.
            Rectangle intersect = clip.getIntersectsRectangle(r);
            if (intersect != null) {
                g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);                
            } else {
                // With no overlap, moving step to its end skips the tiling loop while the caps are
                // still drawn.
                step = to;
            }


        for (; step < to; step += skinWidth) {
            skin.setPosition(step, bounds.y);
            skin.paint(g);
        }

        g.setClip(clip.x, clip.y, clip.width, clip.height);

        // The caps use frame 0 at the left edge and frame 2 flush with the right edge.
        skin.setFrame(0);
        skin.setPosition(bounds.x, bounds.y);
        skin.paint(g);
        
        skin.setFrame(2);
        skin.setPosition(bounds.getRight() - skin.getWidth(), bounds.y);
        skin.paint(g);
        g.setClip(clip.x, clip.y, clip.width, clip.height);
    }
    
    /**
     * Same layout without clip handling: the last middle tile may reach past the right cap's
     * position. The caps are drawn after the tiles, so they paint over that overlap.
     */
    public static void _paintImageFromSkin3H(Graphics g, Sprite skin, Rectangle bounds){
        // Draw background 3 horizontal pieces
        int skinWidth = skin.getWidth();               
        int step, to;

        step = bounds.x + skinWidth;
        to = bounds.getRight() - skinWidth;
        skin.setFrame(1);
        for (; step < to; step += skinWidth) {
            skin.setPosition(step, bounds.y);
            skin.paint(g);
        }
        skin.setFrame(0);
        skin.setPosition(bounds.x, bounds.y);
        skin.paint(g);
        skin.setFrame(2);
        skin.setPosition(bounds.getRight() - skinWidth, bounds.y);
        skin.paint(g);
    }

    //3 positions vertically aligned from UPper to Lower [0|1|2]
    public static void paintImageFromSkin3V(Graphics g, Sprite skin, Rectangle bounds){
        // Draw background 3 vertical pieces
            int skinHeight = skin.getHeight();

            int step, to;
            // Frame 1 is tiled down between frame 0 at the top and frame 2 at the bottom. It is
            // clipped to the middle column so the last tile stops where the bottom cap begins.
            skin.setFrame(1);

            step = bounds.y + skin.getHeight();
            to = bounds.getBottom() - skin.getHeight();
            
            Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());     
            Rectangle r = new Rectangle(
                                        bounds.x,
                                        step,
                                        skin.getWidth(),
                                        to-step);
            
            Rectangle intersect = clip.getIntersectsRectangle(r);
            if (intersect != null) {
                g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);                
            } else {
                step = to;
            }

            for (; step < to; step += skinHeight) {
                skin.setPosition(bounds.x, step);
                skin.paint(g);
            }

            g.setClip(clip.x, clip.y, clip.width, clip.height);

            skin.setFrame(0);
            skin.setPosition(bounds.x, bounds.y);
            skin.paint(g);
            skin.setFrame(2);
            skin.setPosition(bounds.x, bounds.getBottom() - skin.getHeight());
            skin.paint(g);
            
            g.setClip(clip.x, clip.y, clip.width, clip.height);
    }
    
    //1 row repeated horizontally
    public static void paintImageFromSkin1H(Graphics g, Image skin, Rectangle bounds){        
        // Draws a single row of tiles at bounds.y, and the clip narrowed to bounds trims the
        // height and the last tile. If bounds lies outside the clip, the method returns with the
        // clip unchanged.
        final int skinWidth = skin.getWidth();
        
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());     

        
        Rectangle intersect = clip.getIntersectsRectangle(bounds);
        if (intersect != null) {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);                
        } else {
            return;
        }

        for (int x = bounds.x, to = intersect.getRight(); x < to; x += skinWidth) {
            // Tiles start at bounds.x so the pattern stays aligned to bounds. Tiles ending before
            // the visible left edge are skipped, and tiling stops at the visible right edge.
            if((x + skinWidth) >= intersect.x){
                g.drawImage(skin, x, bounds.y, 20);
            }
        }        
        g.setClip(clip.x, clip.y, clip.width, clip.height);
    }

    //1 column repeated vertically
    public static void paintImageFromSkin1V(Graphics g, Image skin, Rectangle bounds){        
        // Draws a single column of tiles at bounds.x, from bounds.y down to the visible bottom.
        // Unlike the horizontal version, tiles above the visible area are still drawn and left to
        // the clip.
        final int skinHeight = skin.getHeight();
        
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());     

        
        Rectangle intersect = clip.getIntersectsRectangle(bounds);
        if (intersect != null) {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);                
        } else {
            return;
        }

        for (int y = bounds.y, to = intersect.getBottom(); y < to; y += skinHeight) {
            g.drawImage(skin, bounds.x, y, 20);
        }        
        g.setClip(clip.x, clip.y, clip.width, clip.height);
    }

    // 3x3 rectangle [0|1|2
    //                3|4|5
    //                6|7|8]
    public static void paintImageFromSkin3HV(Graphics g, Sprite skin, Rectangle bounds){
        // Frames form a 3x3 grid: 0, 2, 6 and 8 are corners, 1 and 7 the top and bottom edges, 3
        // and 5 the left and right edges, and 4 the centre. Edges span bounds minus one frame at
        // each end.
        final int skinWidth = skin.getWidth();
        final int skinHeight = skin.getHeight();
        
        int xMax, yMax, x, y;
        x = bounds.x + skinWidth;
        y = bounds.y + skinHeight;
        xMax = bounds.getRight() - skinWidth;
        yMax = bounds.getBottom() - skinHeight;

        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());     
            // Clip for the top and bottom rows: the full height between the left and right
            // corners, so the last edge tiles stop at the corners.
            Rectangle r = new Rectangle(x, bounds.y, bounds.width - skinWidth*2, bounds.height);
            
            Rectangle intersect = clip.getIntersectsRectangle(r);
            if (intersect != null) {
                g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);                
            } else {
                x = xMax;
            }

        // top and bottom
        for (; x < xMax; x += skinWidth) {
            skin.setFrame(1);
            skin.setPosition(x, bounds.y);
            skin.paint(g);
            skin.setFrame(7);
            skin.setPosition(x, yMax);
            skin.paint(g);
        }


        // left and right
        r.x = bounds.x;
        // r is reused for the left and right columns: the full width between the top and bottom
        // corners.
        r.y = y;
        r.width = bounds.width;
        r.height = bounds.height - skinHeight * 2;

        intersect = clip.getIntersectsRectangle(r);
        if (intersect != null) {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);                
        } else {
            y = yMax;
        }


        for (; y < yMax; y += skinHeight) {
            skin.setFrame(3);
            skin.setPosition(bounds.x, y);
            skin.paint(g);
            skin.setFrame(5);
            skin.setPosition(xMax, y);
            skin.paint(g);
        }


        // Corners are drawn under the caller's clip and after the edges, so the strip clips never
        // cut them.
        g.setClip(clip.x, clip.y, clip.width, clip.height);

        // corners
        skin.setFrame(0);
        skin.setPosition(bounds.x, bounds.y);
        skin.paint(g);
        skin.setFrame(2);
        skin.setPosition(bounds.getRight() - skinWidth, bounds.y); 
        skin.paint(g);
        skin.setFrame(6);
        skin.setPosition(bounds.x, bounds.getBottom() - skinHeight);
        skin.paint(g);
        skin.setFrame(8);
        skin.setPosition(bounds.getRight() - skinWidth, bounds.getBottom() - skinHeight);
        skin.paint(g);


        // center
        r.x = bounds.x + skinWidth;
        // The centre area lies inside all four edges. If it is outside the clip the method
        // returns, and the clip has already been restored above.
        r.y = bounds.y + skinHeight;
        r.width = bounds.width - skinWidth * 2;
        r.height = bounds.height - skinHeight * 2;


        intersect = clip.getIntersectsRectangle(r);
        if (intersect != null) {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);
        } else {
            return;
        }

        // Frame 4 fills the centre column by column; y is reset after each column so the next
        // column starts at the top again.
        x = bounds.x + skinWidth;
        y = bounds.y + skinHeight;
        while (x < xMax) {
            for (; y < yMax; y += skinHeight) {
                skin.setFrame(4);
                skin.setPosition(x, y);
                skin.paint(g);

            } // for y
            x += skinWidth;
            y = bounds.y + skinHeight;
        } //  while x
        g.setClip(clip.x, clip.y, clip.width, clip.height);      
    }
    
    // single image tiled horizontally and vertically

    public static void paintImageFromSkin1HV(Graphics g, Image skin, Rectangle bounds){

        // Tiles a single image over bounds in rows, starting at the top-left of bounds so the
        // pattern stays fixed to bounds. Tiling stops at the visible right and bottom edges.
        final int skinWidth = skin.getWidth();
        final int skinHeight = skin.getHeight();
        
        
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        Rectangle intersect = clip.getIntersectsRectangle(bounds);
        if (intersect != null) {
            g.setClip(intersect.x, intersect.y, intersect.width, intersect.height);                
        } else {
            return;
        }

            int x = bounds.x;
            int y = bounds.y;
            int xMax = intersect.getRight();
            int yMax = intersect.getBottom();
            for (;y < yMax; y += skinHeight) {
                for (; x < xMax; x += skinWidth) {
                    // Tiles ending before the visible left or top edge are skipped; the rest are
                    // trimmed by the clip.
                    if(((x + skinWidth) >= intersect.x) && ((y + skinHeight) >= intersect.y)){
                        g.drawImage(skin, x, y, 20);
                    }
                }
                // x must be reset for each row; without the reset the inner loop would end at once
                // and only the first row would be drawn.
                x=bounds.x;
            }
            
            
        g.setClip(clip.x, clip.y, clip.width, clip.height); 
    }

}
