/*
 * Blank screen: showing and hiding do nothing, each update only asks the canvas to repaint, and
 * paint resets clip and colour without drawing. Key releases only query action 5 and discard the
 * result.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Keys;

public class ScreenPlain implements IScreen
{
	MainCanvas mc;
	public ScreenPlain(MainCanvas mainCanvas)
	{
		mc = mainCanvas;
	}
	
	int mode;
	long modeDelay;

	public void beforeShow(int fromScreen)
	{
		
	}
	public void afterHide()
	{

	}

	public void tr(String s)
	{
		System.out.println(s);
	}
	public void update(final long lastRunLength)
	{
		repaint();
	}
	private void keyReleased_mainMenu(final int key)
	{
		Keys.isActionGeneratedByKey(5, key);
	}
	public void keyPressed(final int keyCode)
	{
	}

	public void keyReleased(final int keyCode)
	{
	  keyReleased_mainMenu(keyCode);
	}
	public void paint(final Graphics g)
	{
		// Clip covers the whole screen and the colour is set to 0 (black).
		g.setClip(0,0,MainCanvas.WIDTH,MainCanvas.HEIGHT);
		g.setColor(0);
	}
	public void repaint()
	{
		mc.paint();
	}
	public void pointerPressed(final int x, final int y)
	{
	}
	public void pointerDragged(int x, int y)
	{
	}
	public void pointerReleased(int x, int y)
	{
	}
}
