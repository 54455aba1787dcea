/* Stand-in for the MIDP-on-Android layer, which is not in this repository. */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;

public abstract class GameCanvas extends Canvas
{
	protected GameCanvas(boolean suppressKeyEvents)
	{
		// suppressKeyEvents is ignored, unlike MIDP.
		super();
	}
}
