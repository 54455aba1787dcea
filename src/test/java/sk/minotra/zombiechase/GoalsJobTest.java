package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class GoalsJobTest extends GameDriver
{
	@Test
	public void eachLevelTypeEndsAsWrittenAndTheEndSavesUnlocksAndMovesOn() throws Exception
	{
		toMainMenu(0, false);
		MainCanvas.stars[0][13] = 0; // level 14 reached
		toLevel(0, 13);
		skipTexts();

		// type 3: walking to the woman at the far end
		assertEquals(Resources.IMG_ZENSKA, game().specialDataIndex);
		holdUntil(KeyEvent.KEYCODE_DPAD_RIGHT, "the woman", () -> game().specialDataPosX - game().scrollX < MainCanvas.WIDTH2);
		screenshot("goals_woman");
		holdUntil(KeyEvent.KEYCODE_DPAD_RIGHT, "level end", () -> mode() == LEVEL_END);
		awaitLevelEnd();
		assertTrue(success());
		int stars = game().player.life < 60 ? 1 : game().player.life <= 80 ? 2 : 3;
		assertEquals(stars, (int) (Integer) get(game(), "resultStars"));
		screenshot("goals_stars");
		assertSaved(0, 13, stars);
		assertSaved(0, 14, 0);

		// type 1: losing the woman fails; after a restart, the kills win
		next(14, false);
		game().specialDataObjectLife = 0;
		awaitLevelEnd();
		assertFalse(success());
		assertSaved(0, 14, 0);
		tapCenter(game().resultMenuItems[1]);
		awaitMode(TEXT);
		skipTexts();
		assertEquals(600, game().specialDataObjectLife);
		assertEquals(0, game().getAllKilledEnemiesCount());
		kill(49, game().player.getItem());
		assertEquals(Levels.RESULT_NOT_MEETED, Levels.requirementsForLevelResult());
		kill(1, game().player.getItem());
		awaitLevelEnd();
		assertTrue(success());

		// type 4: the clock counts down; dead as it runs out fails; when it runs out the level is won and pack 2 opens
		next(15, true);
		pause(1500);
		String left = hud("hudTimeChars");
		assertTrue(left, left.compareTo("04:59") <= 0 && left.compareTo("04:50") >= 0);
		game().player.takeDamage(100);
		runDownTimer();
		awaitLevelEnd();
		assertFalse(success());
		tapCenter(game().resultMenuItems[1]);
		awaitMode(TEXT);
		skipTexts();
		runDownTimer();
		awaitLevelEnd();
		assertTrue(success());
		assertTrue(MainCanvas.secondPackUnlocked);
		assertEquals(1, record("mainRms")[0]);
		assertSaved(1, 0, 0);

		// type 2 at night: dying fails; restarted, the kills win
		next(0, true);
		assertEquals(1, Levels.currentPack);
		assertNotNull(Resources.resImgs[Resources.IMG_ZEM_NOC]);
		assertNull(Resources.resImgs[Resources.IMG_ZEM_DEN]);
		game().player.takeDamage(100);
		awaitLevelEnd();
		assertFalse(success());
		tapCenter(game().resultMenuItems[0]);
		assertEquals(LEVEL_END, mode());
		tapCenter(game().resultMenuItems[1]);
		awaitMode(TEXT);
		skipTexts();
		assertEquals(100, game().player.life);
		kill(45, game().player.getItem());
		awaitLevelEnd();

		// type 0: only kills with the level's weapon count
		next(1, true);
		kill(50, game().player.getItem());
		assertEquals(Levels.RESULT_NOT_MEETED, Levels.requirementsForLevelResult());
		kill(50, new PickableItem(WeaponsData.W_RUMCAJS, 0));
		awaitLevelEnd();
		assertTrue(success());
		assertSaved(1, 2, 0);

		// timed type 0: the goal met as the clock runs out wins
		next(2, true);
		kill(Levels.levelsReqNumOfEnemies[1][2], game().player.getItem());
		runDownTimer();
		awaitLevelEnd();
		assertTrue(success());

		// type 5: the cave destroyed
		quitToMenu();
		MainCanvas.stars[1][9] = 0;
		toLevel(1, 9);
		skipTexts();
		assertEquals(Resources.IMG_JASKYNA_LAVA, game().specialDataIndex);
		screenshot("goals_cave");
		holdUntil(KeyEvent.KEYCODE_DPAD_CENTER, "hit on the cave", () -> game().specialDataObjectLife < 700);
		game().specialDataObjectLife = 0;
		awaitLevelEnd();
		assertTrue(success());
	}

	/** Next on the level end: the level's text (and briefing), then play. */
	private void next(int level, boolean briefing)
	{
		tapCenter(game().resultMenuItems[0]);
		awaitMode(TEXT);
		assertEquals(level, Levels.currentLevel);
		tapCenter(game().briefingWindowSoftKey);
		if (briefing)
		{
			awaitMode(BRIEFING);
			tapCenter(game().briefingWindowSoftKey);
		}
		awaitMode(PLAYING);
	}

	private void assertSaved(int pack, int level, int stars) throws Exception
	{
		assertEquals(stars, MainCanvas.stars[pack][level]);
		assertEquals(stars, record("mainRms")[1 + pack * 16 + level]);
	}
}
