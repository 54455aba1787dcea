/*
 * Opens the first pack's level grid from the main menu and checks that it has 16 cells, that
 * tapping a locked level only selects it and shows its briefing, that a second tap leaves the
 * screen unchanged, and that the right arrow moves the selection to the next page.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SelectLevelJobTest extends AppDriver
{
	@Test
	public void sixteenLevelsLockedOnesRefuseArrowsTurnThePage() throws Exception
	{
		toMainMenu(0, false);
		tapCenter(menu().menuItems[2]);
		awaitScreen(MainCanvas.SCREEN_SELECT_PACK);
		tapCenter(((ScreenSelectPack) MainCanvas.screens[MainCanvas.SCREEN_SELECT_PACK]).menuItems[0]);
		awaitScreen(MainCanvas.SCREEN_SELECT_LEVEL);
		ScreenSelectLevel s = (ScreenSelectLevel) MainCanvas.screens[MainCanvas.SCREEN_SELECT_LEVEL];
		assertEquals(16, s.rectLevelItems.length);
		// 0 stars marks an open level and -1 a locked one.
		assertEquals(0, Levels.getStarsForLevel(0, 0));
		assertEquals(-1, Levels.getStarsForLevel(0, 1));

		tapCenter(s.rectLevelItems[1]);
		assertEquals(1, field(s, "selectedLevel"));
		// Compares what the two texts show, because the screen's PreparedText is a separate object
		// from the one built here.
		assertEquals(shown(brief(1)), shown((sk.minotra.zombiechase.text.PreparedText) field(s, "text")));
		tapCenter(s.rectLevelItems[1]);
		pause(500);
		assertEquals(MainCanvas.SCREEN_SELECT_LEVEL, MainCanvas.activeScreenType);

		tapCenter(s.arrowsItems[1]);
		// The arrow moves the selection from level 1 to level 8.
		assertEquals(8, field(s, "selectedLevel"));
		pause(800);
		tapCenter(s.menuSoftKeyItems[0]);
		awaitScreen(MainCanvas.SCREEN_SELECT_PACK);
	}

	private static sk.minotra.zombiechase.text.PreparedText brief(int level) throws Exception
	{
		sk.minotra.zombiechase.text.PreparedText t = new sk.minotra.zombiechase.text.PreparedText(X.mainCanvas.mainFont);
		t.prepareText(Levels.getBriefing(0, level), 1000);
		return t;
	}
}
