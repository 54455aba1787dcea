/*
 * Checks what a level shows as it opens. Level 0 of pack 0 runs its story, then its mission text,
 * then play. Level index 4 of each pack shows its briefing in level select and then opens on its
 * mission text. assertLevel then checks the three tile layers read from the level's files, both
 * rows of decorations and the level's special object, and takes a screenshot.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;

import org.junit.Test;

public class GameStartJobTest extends GameDriver
{
	@Test
	public void levelsOpenWithTheirTextsLayersDecorationsAndObject() throws Exception
	{
		toMainMenu(0, false);
		toLevel(0, 0);
		assertEquals(STORY, mode());
		assertEquals(string("STORY"), shown(get(game(), "storyPT")));
		tapCenter(game().briefingWindowSoftKey);
		awaitMode(TEXT);
		assertEquals(string("TEXT_0_1"), shown(get(game(), "textPT")));
		tapCenter(game().briefingWindowSoftKey);
		awaitMode(PLAYING);
		assertLevel(0, -1, "start_0_1");

		// level 5 of both packs reached (no short way there through the levels before)
		MainCanvas.stars[0][4] = 0;
		MainCanvas.stars[1][4] = 0;
		for (int pack = 0; pack < 2; pack++)
		{
			quitToMenu();
			ScreenSelectLevel select = toLevelSelect(pack);
			tapCenter(select.rectLevelItems[4]);
			assertEquals(string("BRIEF_" + pack + "_5"), shown(get(select, "text")));
			pickLevel(4);
			assertEquals(TEXT, mode());
			assertEquals(string("TEXT_" + pack + "_5"), shown(get(game(), "textPT")));
			tapCenter(game().briefingWindowSoftKey);
			awaitMode(PLAYING);
			assertLevel(pack, pack == 0 ? Resources.IMG_STUDNA_DEN : Resources.IMG_FONTANKA_NOC, "start_" + pack + "_5");
		}
	}

	/** Mountains, middle and road read from the level's files, its decorations and its object. */
	private void assertLevel(int pack, int object, String screenshot) throws Exception
	{
		for (String layer : new String[] { "ftlHory", "ftlMiddle", "ftlCesta" })
		{
			TiledLayer l = get(game(), layer);
			HashSet<Integer> tiles = new HashSet<Integer>();
			for (int x = 0; x < l.getColumns(); x++)
				for (int y = 0; y < l.getRows(); y++)
					tiles.add(l.getTile(x, y));
			// A layer holding only one tile value everywhere fails here.
			assertTrue(layer + " " + tiles, tiles.size() > 1);
		}
		for (DecorObjects d : new DecorObjects[] { game().decorVzadu, game().decorVpredu })
		{
			int count = 0;
			for (int i = 0; i < DecorObjects.MAX_OBJECTS; i++)
				if (d.objectX[i] != -9999999)
				{
					count++;
					// decor_den_01..18 in the day pack, decor_noc_01..18 at night
					assertEquals(pack, (d.objectImgIdx[i] - Resources.IMG_DECOR_DEN_1) / 18);
					assertNotNull(Resources.resImgs[d.objectImgIdx[i]]);
				}
			assertTrue(count > 0);
		}
		assertEquals(object, game().specialDataIndex);
		if (object != -1)
		{
			assertNotNull(Resources.resImgs[object]);
			assertNotNull(get(game(), "specialHviezdicky"));
			// The object's x minus the scroll is its screen x, which must lie strictly inside the
			// canvas.
			int x = game().specialDataPosX - game().scrollX;
			assertTrue("object at " + x, x > 0 && x < MainCanvas.WIDTH);
		}
		screenshot(screenshot);
	}
}
