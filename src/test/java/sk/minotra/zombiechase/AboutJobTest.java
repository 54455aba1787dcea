/*
 * Opens the about screen from the main menu and checks three things: its prepared text carries the
 * version string, a down key leaves its scroll offset at 0, and back returns to the menu.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class AboutJobTest extends AppDriver
{
	@Test
	public void showsTheManifestVersionAndGoesBack() throws Exception
	{
		toMainMenu(0, false);
		tapCenter(menu().menuItems[0]);
		awaitScreen(MainCanvas.SCREEN_ABOUT);
		ScreenAbout s = (ScreenAbout) MainCanvas.screens[MainCanvas.SCREEN_ABOUT];
		assertTrue(shown(s.pt), shown(s.pt).contains(", 1.0.0 "));
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(0, s.ptYOffset);
		key(KeyEvent.KEYCODE_BACK);
		awaitScreen(MainCanvas.SCREEN_MENU);
	}
}
