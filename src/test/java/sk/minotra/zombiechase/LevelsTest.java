/*
 * Runs unit tests of Levels without the app running. A bare ScreenGame is registered as the game
 * screen, and its player and counters are set by hand. The static pack and level are switched
 * before each call to requirementsForLevelResult. reset puts back the static stars, screen and
 * level after every test, since statics outlive a test.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sk.minotra.zombiechase.Levels.*;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sk.minotra.zombiechase.animations.Frames;

/** The level goals of Levels.requirementsForLevelResult, the tables they read, and the way to the next level. */
public class LevelsTest
{
	ScreenGame game;

	@Before
	public void game()
	{
		MainCanvas.WIDTH = 240;
		MainCanvas.WIDTH2 = 120;
		game = new ScreenGame(null);
		MainCanvas.screens[MainCanvas.SCREEN_GAME] = game;
		game.player = new Player(Frames.of(54, 2));
		// The reach goal below is checked against this x: 999 is short of it, and 1000 meets it.
		game.specialDataPosX = 1000;
	}

	@After
	public void reset()
	{
		MainCanvas.screens[MainCanvas.SCREEN_GAME] = null;
		MainCanvas.stars = new byte[2][16];
		currentPack = 0;
		currentLevel = 0;
	}

	int result(int pack, int level)
	{
		currentPack = pack;
		currentLevel = level;
		return requirementsForLevelResult();
	}

	@Test
	public void onEveryLevelNothingDoneIsUndecidedAndADeadPlayerFails()
	{
		for (int p = 0; p < 2; p++)
			for (int l = 0; l < 16; l++)
			{
				game.player.life = 100;
				// With full life and nothing done, no level is decided. With life 0, every level
				// fails.
				assertEquals(p + "_" + l, RESULT_NOT_MEETED, result(p, l));
				game.player.life = 0;
				assertEquals(p + "_" + l, RESULT_FAILED, result(p, l));
			}
	}

	@Test
	public void killQuotasCountTheRequiredWeaponOnlyOrAnyWeapon()
	{
		int[] kills = game.enemiesKilledWithWeapon;
		// pack 0 level 1: 15 kills with the axe; other kills do not count
		kills[0] = 100;
		kills[WeaponsData.W_SEKERA] = 14;
		assertEquals(RESULT_NOT_MEETED, result(0, 1));
		kills[WeaponsData.W_SEKERA] = 15;
		assertEquals(RESULT_SUCCESS, result(0, 1));
		// pack 0 level 2 (kill amount, no weapon) and level 0 (survive): kills with any weapon
		game.resetKilledEnemies();
		kills = game.enemiesKilledWithWeapon;
		// Levels 0 and 2 add up kills across all weapons. For level 0, 9 falls short and 9 + 1 =
		// 10 meets it. For level 2, 9 + 1 + 4 = 14 falls short and 15 meets it.
		kills[3] = 9;
		assertEquals(RESULT_NOT_MEETED, result(0, 0));
		kills[1] = 1;
		assertEquals(RESULT_SUCCESS, result(0, 0));
		kills[8] = 4;
		assertEquals(RESULT_NOT_MEETED, result(0, 2));
		kills[5] = 1;
		assertEquals(RESULT_SUCCESS, result(0, 2));
	}

	@Test
	public void defendReachAndDestroyDependOnTheSpecialObject()
	{
		// defend (pack 0 level 4, 35 kills): the kills count only while the object stands
		game.enemiesKilledWithWeapon[4] = 34;
		assertEquals(RESULT_NOT_MEETED, result(0, 4));
		game.enemiesKilledWithWeapon[4] = 35;
		assertEquals(RESULT_SUCCESS, result(0, 4));
		// With the object's life at 0, the defend level fails even though its quota is met.
		game.specialDataObjectLife = 0;
		assertEquals(RESULT_FAILED, result(0, 4));
		// destroy (pack 1 level 9): won once the object's life is gone, below 0 too
		game.specialDataObjectLife = 1;
		assertEquals(RESULT_NOT_MEETED, result(1, 9));
		game.specialDataObjectLife = -20;
		assertEquals(RESULT_SUCCESS, result(1, 9));
		// go to the end (pack 0 level 3): won at the object's x
		game.player.posX = 999;
		assertEquals(RESULT_NOT_MEETED, result(0, 3));
		game.player.posX = 1000;
		assertEquals(RESULT_SUCCESS, result(0, 3));
	}

	@Test
	public void survivalLevelsAreWonOnlyByTheirTimerOtherTimersFail() throws Exception
	{
		Field tag = Timer.class.getDeclaredField("tag");
		tag.setAccessible(true);
		// Every other goal is met here, so only the timer can decide. A survival level must still
		// read as unmet.
		game.enemiesKilledWithWeapon[0] = 999;
		game.specialDataObjectLife = 0;
		game.player.posX = 5000;
		for (int p = 0; p < 2; p++)
			for (int l = 0; l < 16; l++)
			{
				currentPack = p;
				currentLevel = l;
				game.setMainTimer(p, l);
				boolean survival = getCurrentLevelType() == LEVEL_TYPE_SURVIVE_TIME;
				if (survival)
				{
					assertEquals(p + "_" + l, RESULT_NOT_MEETED, requirementsForLevelResult());
					assertNotNull(p + "_" + l, game.gameTimer);
				}
				if (game.gameTimer != null) // tag 40 calls resultSuccess, 2 resultFailed
					assertEquals(p + "_" + l, survival ? 40 : 2, tag.getInt(game.gameTimer));
			}
	}

	@Test
	public void theTablesFitTheLevelTypes()
	{
		for (int p = 0; p < 2; p++)
			for (int l = 0; l < 16; l++)
			{
				currentPack = p;
				currentLevel = l;
				String at = p + "_" + l;
				int type = getCurrentLevelType();
				// Kill, survive and defend levels need a positive kill count; every other level
				// keeps -1.
				boolean countsKills = type == LEVEL_TYPE_KILL_AMOUNT || type == LEVEL_TYPE_SURVIVE || type == LEVEL_TYPE_DEFEND;
				assertEquals(at, countsKills, levelsReqNumOfEnemies[p][l] > 0);
				if (!countsKills)
					assertEquals(at, -1, levelsReqNumOfEnemies[p][l]);
				Set<Integer> crates = new HashSet<Integer>();
				for (int w : allowedWeaponForLevel[p][l])
					crates.add(w);
				int required = levelReqWeaponType[p][l];
				if (required != -1)
				{
					assertEquals(at, LEVEL_TYPE_KILL_AMOUNT, type);
					// A required weapon must be either among the level's crate weapons or the item
					// the player starts with.
					game.player.setItemForLevel(p, l);
					assertTrue(at, crates.contains(required) || game.player.getItem().getType() == required);
				}
				else if (p != 0 || l != 0) // crates: a new one differs from the weapon held
					assertTrue(at, crates.size() > 1);
				for (int w : crates)
					assertTrue(at, w >= 0 && w < WeaponsData.WEAPONS_COUNT);
				for (int z : allowedZombiesForLevel[p][l])
					assertTrue(at, z >= Enemy.ENEMY_TYPE_MOZOG && z <= Enemy.ENEMY_TYPE_FARAR);
			}
	}

	@Test
	public void nextLevelRunsThroughThePackIntoTheSecondOne()
	{
		// From index 14, two steps pass the pack's last level, 15, into pack 1 level 0. The next
		// step stays in pack 1.
		currentLevel = 14;
		setNextLevel();
		assertEquals(0, currentPack);
		assertEquals(15, currentLevel);
		setNextLevel();
		assertEquals(1, currentPack);
		assertEquals(0, currentLevel);
		MainCanvas.stars[1][0] = 2;
		assertEquals(2, getStarsForLevel(currentPack, currentLevel));
		setNextLevel();
		assertEquals(1, currentPack);
		assertEquals(1, currentLevel);
	}
}
