/*
 * Contract that every screen implements: update advances state by the elapsed delta, paint draws,
 * key and pointer callbacks receive input, and lifecycle hooks run around showing, hiding and
 * interruptions.
 */
package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;

public interface IScreen {
    public void update(long delta);
    
    public void paint(Graphics canvas);

    // KEYS
    public void keyPressed(int keyCode);

    public void keyReleased(int keyCode);

    // POINTERS
    public void pointerPressed(int x, int y);

    public void pointerDragged(int x, int y);

    public void pointerReleased(int x, int y);

    // SCREEN LIFE CYCLE
    public void beforeShow();

    public void afterHide();

    public void beforeInteruption();

    public void afterInteruption();

}
