/*
 * Lets the launcher activity run for five seconds, saves the screen, and prints which screen and
 * display size were captured.
 */
package sk.minotra.zombiechase;

import org.junit.Test;

/** The README's start: the launcher activity runs a few seconds, then the screen goes to target/screen.png. */
public class Start extends AppDriver
{
	@Test
	public void start() throws Exception
	{
		pause(5000);
		screenshot("screen");
		System.out.println("Screen " + MainCanvas.activeScreenType + " (" + MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT + ") written to target/screen.png");
	}
}
