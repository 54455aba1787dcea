/*
 * Walks through the pack screen: the first pack opens its level grid, the second opens only on a
 * second tap and its first level stays locked, back keys return step by step to the main menu, and
 * the menu key opens the pack highlighted on entry.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;

public class SelectPackJobTest extends AppDriver
{
	@Test
	public void firstPackOpensItsLevelsSecondStaysLocked()
	{
		toMainMenu(0, false);
		tapCenter(menu().menuItems[2]);
		awaitScreen(MainCanvas.SCREEN_SELECT_PACK);
		tapCenter(((ScreenSelectPack) MainCanvas.screens[MainCanvas.SCREEN_SELECT_PACK]).menuItems[0]);
		awaitScreen(MainCanvas.SCREEN_SELECT_LEVEL);
		assertEquals(0, Levels.currentPack);
		key(KeyEvent.KEYCODE_BACK);
		awaitScreen(MainCanvas.SCREEN_SELECT_PACK);

		ScreenSelectPack packs = (ScreenSelectPack) MainCanvas.screens[MainCanvas.SCREEN_SELECT_PACK];
		tapCenter(packs.menuItems[1]);
		// The first tap highlights the second pack and the second tap opens it.
		tapCenter(packs.menuItems[1]);
		awaitScreen(MainCanvas.SCREEN_SELECT_LEVEL);
		assertEquals(1, Levels.currentPack);
		ScreenSelectLevel levels = (ScreenSelectLevel) MainCanvas.screens[MainCanvas.SCREEN_SELECT_LEVEL];
		// The second pack's first level is locked, so the tap leaves the level screen in place.
		tapCenter(levels.rectLevelItems[0]);
		pause(500);
		assertEquals(MainCanvas.SCREEN_SELECT_LEVEL, MainCanvas.activeScreenType);
		key(KeyEvent.KEYCODE_BACK);
		awaitScreen(MainCanvas.SCREEN_SELECT_PACK);
		key(KeyEvent.KEYCODE_BACK);
		awaitScreen(MainCanvas.SCREEN_MENU);

		// the left soft key opens the highlighted pack, the first on entry
		tapCenter(menu().menuItems[2]);
		awaitScreen(MainCanvas.SCREEN_SELECT_PACK);
		// The menu key acts as the left soft key; on entry the highlight is on the first pack, so
		// pack 0 opens.
		key(KeyEvent.KEYCODE_MENU);
		awaitScreen(MainCanvas.SCREEN_SELECT_LEVEL);
		assertEquals(0, Levels.currentPack);
	}
}
