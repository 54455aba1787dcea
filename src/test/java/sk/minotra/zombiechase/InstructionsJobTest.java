/*
 * Opens the instructions from the main menu and checks that the touch variant of the text is shown
 * and is long enough to scroll. It then scrolls one step down and back up, and leaves by the soft
 * key.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class InstructionsJobTest extends AppDriver
{
	@Test
	public void touchVariantScrollsAndGoesBack() throws Exception
	{
		toMainMenu(0, false);
		tapCenter(menu().menuItems[1]);
		awaitScreen(MainCanvas.SCREEN_INSTRUCTIONS);
		ScreenInstructions s = (ScreenInstructions) MainCanvas.screens[MainCanvas.SCREEN_INSTRUCTIONS];
		String touch = Resources.resTexts[Resources.TEXT_MAIN].getHashedString("INSTR_TOUCH").replaceAll("\\s+", " ");
		assertTrue(shown(s.pt).contains(touch));
		assertTrue(s.maxOffsetY > 0);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		// One Down step scrolls by the font's height, capped at maxOffsetY.
		assertEquals(Math.min(X.mainCanvas.mainFont.getHeight(), s.maxOffsetY), s.ptYOffset);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(0, s.ptYOffset);
		tapCenter(s.menuSoftKeyItems[0]);
		awaitScreen(MainCanvas.SCREEN_MENU);
	}
}
