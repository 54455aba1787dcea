/*
 * Holds the display size and art folder a subclass expects, starts the app to the main menu, and
 * checks that MainCanvas took that size and Resources chose that folder.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Each registered size reaches the main menu with its own art folder; subclasses set the display. */
public abstract class ResolutionJob extends AppDriver
{
	private final int width, height;
	private final String folder;

	protected ResolutionJob(int width, int height, String folder)
	{
		this.width = width;
		this.height = height;
		this.folder = folder;
	}

	@Test
	public void reachesTheMainMenuWithItsArt() throws Exception
	{
		toMainMenu(0, false);
		assertEquals(width, MainCanvas.WIDTH);
		assertEquals(height, MainCanvas.HEIGHT);
		assertEquals(folder, Resources.graphicsDisplayDir);
		// Loads the background straight from the expected folder and compares its height with the
		// one Resources recorded, so art read from another folder fails here.
		assertEquals(Image.createImage(folder + "podklad_01.png").getHeight(), Resources.resImgsH[Resources.IMG_PODKLAD_1]);
		screenshot("menu-" + width + "x" + height);
	}
}
