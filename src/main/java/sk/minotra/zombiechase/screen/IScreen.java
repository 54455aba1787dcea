/*
 * Lifecycle and event callbacks for a screen: beforeShow and afterHide bracket the time it is
 * active, and in between it receives ticks, paints and key and pointer events.
 */
package sk.minotra.zombiechase.screen;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game; MainCanvas keeps one active and forwards the loop tick, painting and
 * input to it.
 */
public interface IScreen {

    // fromScreen is the previous screen type, -1 on the first switch
    public void beforeShow(int fromScreen);

    public void afterHide();

    public void update(long lastRunLength);

    public void paint(Graphics g);

    public void repaint();

    public void keyPressed(int keyCode);

    public void keyReleased(int keyCode);

    public void pointerPressed(int x, int y);

    public void pointerDragged(int x, int y);

    public void pointerReleased(int x, int y);
}
