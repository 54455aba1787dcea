/*
 * Unit tests of combat that run without the app. Setup builds a ScreenGame with fixed display
 * statics (width 240, floor at y 200), puts it in MainCanvas.screens, gives it blood data, places
 * a Player at x 1000 and loads hero.anu. Teardown restores the statics the tests change. Helpers
 * make zombies with no random damage and fire a shot through to the end of its animation. Each
 * test then calls Enemy and Player methods directly and checks life, position, animation rows and
 * kill counters.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.zombiechase.animations.Frames;

/** The weapon and zombie tables as the fight uses them, and damage to Enemy and Player. */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CombatTest
{
	ScreenGame game;
	Player player;

	@Before
	public void game()
	{
		MainCanvas.WIDTH = 240;
		MainCanvas.WIDTH2 = 120;
		MainCanvas.mainPosY = 200;
		Resources.graphicsDisplayDir = "/240x320/";
		game = new ScreenGame(null);
		MainCanvas.screens[MainCanvas.SCREEN_GAME] = game;
		game.krvData = Frames.of(5, 2);
		game.bm = new BloodManager();
		player = game.player = new Player(Frames.of(54, 2));
		player.setPosition(1000);
		// as loading hero.anu does: melee reach from hero_2.png, guns the screen width
		AnimationsLoader.getInstance().loadImage(Resources.graphicsDisplayDir + "hero.anu", 1, 0);
	}

	@After
	public void reset()
	{
		MainCanvas.screens[MainCanvas.SCREEN_GAME] = null;
		Levels.currentPack = 0;
		Levels.currentLevel = 0;
		// Statics outlive a test, so the ones the tests set are put back here for the next test.
		Enemy.withoutHeadOffset[0] = 0;
	}

	/** A zombie of the type, without the random body damage a new one may have. */
	Enemy zombie(int type, int x)
	{
		Enemy e;
		do
			e = new Enemy(Frames.of(15, 2), type, player);
		while (e.bodyDamageVariation != 0);
		e.setPosition(x, MainCanvas.mainPosY);
		return e;
	}

	/** Fire at the targets and play the fire animation to its end, where the damage is dealt. */
	void shoot(Enemy... targets)
	{
		player.fire(targets);
		// At most four updates, so a shot whose animation never ends cannot loop forever.
		for (int i = 0; i < 4 && player.onceAnimating; i++)
			player.update();
	}

	@Test
	public void eachZombieTypeHasItsLifeSpeedAndBiteWithADelayBetweenBites()
	{
		int[] life = { 95, 75, 85, 130, 65 };
		// Integer division gives 14, 18, 21, 11 and 14 px moved in 16 updates.
		int[] step = { 240 / 17, 240 / 13, 240 / 11, 240 / 21, 240 / 17 }; // 1/16 px per update at width 240
		int[] bite = { 5, 6, 5, 12, 0 }; // the preacher (ENEMY_TYPE_FARAR) heals the zombies by 20 instead
		// Setting every speed to 99 first makes the test fail unless resetStaticData restores
		// them.
		Enemy.ENEMY1_SPEED = Enemy.ENEMY2_SPEED = Enemy.ENEMY3_SPEED = Enemy.ENEMY4_SPEED = Enemy.ENEMY5_SPEED = 99;
		Enemy.resetStaticData(); // the speeds as before the first zombie of a run
		for (int t = 0; t < 5; t++)
		{
			// player.life is expected at 100 - bite below, so each type starts from a reset
			// player.
			player.reset();
			player.setPosition(1000);
			Enemy e = zombie(t, 500);
			assertEquals("type " + t, life[t], e.life);
			for (int i = 0; i < 16; i++)
				e.update(-1); // walks toward the player at 1000
			assertEquals("type " + t, 500 + step[t], e.posX);

			Enemy wounded = zombie(Enemy.ENEMY_TYPE_MOZOG, 300), scratched = zombie(Enemy.ENEMY_TYPE_MOZOG, 300);
			wounded.life = 50;
			scratched.life = 90;
			game.enemies[0] = wounded;
			game.enemies[1] = scratched;
			// 20 px ahead puts the player in reach; since 100 - bite is expected, exactly one bite
			// must land in ten updates.
			player.setPosition(e.posX + 20);
			for (int i = 0; i < 10; i++)
				e.update(-1);
			assertEquals("type " + t, 100 - bite[t], player.life);
			// Only the preacher heals: 50 + 20 gives 70, and 90 + 20 is capped at 95.
			assertEquals("type " + t, t == Enemy.ENEMY_TYPE_FARAR ? 70 : 50, wounded.life);
			assertEquals("type " + t, t == Enemy.ENEMY_TYPE_FARAR ? 95 : 90, scratched.life); // up to the type's full life
		}
	}

	@Test
	public void shotsTakeTheWeaponsDamageUntilTheKillCountsForThatWeapon()
	{
		player.setItemForLevel(0, 3); // the colt
		Enemy e = zombie(Enemy.ENEMY_TYPE_FARMAR, 1100);
		int shots = 0, variation = -1;
		// Ten shots bound the loop in case the zombie never dies.
		while (e.alive && shots < 10)
		{
			int life = e.life, x = e.posX;
			shoot(e);
			shots++;
			if (!e.alive)
				break;
			int hit = life - e.life;
			assertTrue("hit " + hit, hit >= WeaponsData.weaponsDamageLow[WeaponsData.W_KOLT] && hit <= WeaponsData.weaponsDamageHigh[WeaponsData.W_KOLT]);
			// The player stands at 1000 and the zombie at 1100, so knock-back raises posX.
			assertTrue("knocked away", e.posX > x);
			if (variation == -1) // rolled from the colt's row on the first hit, above 50 life, only then
			{
				variation = e.bodyDamageVariation;
				assertTrue(variation == 0 || variation == 3 || variation == 1);
			}
			assertEquals(variation, e.bodyDamageVariation);
			assertEquals(Enemy.animations[Enemy.PHASE_RUN][variation], e.animation);
		}
		assertFalse(e.alive);
		assertTrue(e.life <= 0);
		assertEquals(Enemy.animations[Enemy.PHASE_DIE][variation], e.animation);
		// The colt crate holds 40 rounds and each shot uses one.
		assertEquals(40 - shots, player.getAmmo());
		assertEquals(1, game.enemiesKilledWithWeapon[WeaponsData.W_KOLT]);
		e.takeDamage(50, player.getItem(), player.posX); // the dead take no more
		assertEquals(1, game.getAllKilledEnemiesCount());
	}

	@Test
	public void cutZombiesBleedLowerByTheirHeadAndDieInTheirOwnAnimation()
	{
		Enemy.withoutHeadOffset[0] = 30;
		PickableItem club = player.getItem();
		Enemy whole = zombie(Enemy.ENEMY_TYPE_MOZOG, 1020), cut = zombie(Enemy.ENEMY_TYPE_MOZOG, 1020);
		cut.bodyDamageVariation = 4;
		whole.takeDamage(60, club, player.posX); // 35 left: no new variation below 50
		cut.takeDamage(60, club, player.posX);
		// The cut zombie's blood lies 30 px lower, the offset set at the start of the test.
		assertEquals(MainCanvas.mainPosY - 4, game.bm.y[0]);
		assertEquals(MainCanvas.mainPosY - 4 + 30, game.bm.y[1]);
		assertEquals(0, whole.bodyDamageVariation);
		// 35 - 60 kills it; the die row follows its variation 4, and the kill counts for the club.
		cut.takeDamage(60, club, player.posX);
		assertEquals(Enemy.animations[Enemy.PHASE_DIE][4], cut.animation);
		assertEquals(1, game.enemiesKilledWithWeapon[WeaponsData.W_PALICA]);
	}

	@Test
	public void eachZombiesBloodLiesOnTheFloorOnceItsOwnSplatHasPlayed()
	{
		Graphics g = new Graphics(new android.graphics.Canvas(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)));
		Enemy first = zombie(Enemy.ENEMY_TYPE_MOZOG, 1020), second = zombie(Enemy.ENEMY_TYPE_MOZOG, 1020);
		first.takeDamage(10, player.getItem(), player.posX);
		// Painting the first zombie's splat before the second is hurt shows that floor blood is
		// tracked per zombie.
		game.bm.paint(g, first);
		second.takeDamage(10, player.getItem(), player.posX);
		assertTrue(game.bm.isBloodOnFloor(first));
		assertFalse(game.bm.isBloodOnFloor(second));
		game.bm.paint(g, second);
		assertTrue(game.bm.isBloodOnFloor(second));
	}

	@Test
	public void aCrateLandsInsideALevelTooNarrowToKeepItOffScreen() throws Exception
	{
		MainCanvas.WIDTH = 400; // at 400x240, pack 2's tenth level is 12 road tiles of 50 px
		MainCanvas.WIDTH2 = 200;
		Levels.currentPack = 1;
		Levels.currentLevel = 9;
		// Twelve tiles of 50 px make a 600 px level against a 400 px screen.
		Levels.levelWidth[1][9] = 12 * 50;
		player.setPosition(300);
		int[] x = { -1 };
		// The call runs on a daemon thread with a 5 s join, so a call that never returns leaves x
		// at -1 and fails the assertion instead of hanging the run.
		Thread t = new Thread(() -> x[0] = game.getRandomXForWeaponCrate());
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertTrue("crate at " + x[0], x[0] >= 200 && x[0] <= 400);
	}

	@Test
	public void weaponReachAmmoPerCrateAndTheFallBackWhenAGunRunsDry()
	{
		// Melee reach is the width of hero_2.png.
		int arm = AnimationsLoader.loadImage("hero_2.png").getWidth();
		// -1 marks the three melee weapons, which carry no ammo.
		int[] ammo = { -1, -1, -1, 40, 30, 50, 120, 80, 10 };
		for (int t = 0; t < WeaponsData.WEAPONS_COUNT; t++)
		{
			PickableItem crate = new PickableItem(t, 0);
			assertEquals("weapon " + t, t <= WeaponsData.W_SEKERA, crate.isMeele());
			assertEquals("weapon " + t, ammo[t], crate.getAmmo());
			assertEquals("weapon " + t, crate.isMeele() ? arm : MainCanvas.WIDTH, crate.getRange());
		}
		// the club misses just past arm's length and never runs out
		Enemy e = zombie(Enemy.ENEMY_TYPE_MOZOG, 1000 + arm + 1);
		// Three swings one pixel past reach leave the zombie at its full 95 life.
		for (int i = 0; i < 3; i++)
			shoot(e);
		assertEquals(95, e.life);
		assertEquals(WeaponsData.W_PALICA, player.getItem().getType());
		// the double pistol takes two rounds a shot
		player.pickedItem = new PickableItem(WeaponsData.W_DVOJ_PISTOL, 0);
		shoot(e);
		// 78 is 80 less the two rounds of one shot.
		assertEquals(78, player.getAmmo());
		// the last molotov of pack 1 leaves the axe in hand
		Levels.currentPack = 1;
		player.pickedItem = new PickableItem(WeaponsData.W_MOLOTOV, 0);
		player.pickedItem.setAmmo(1);
		shoot(e);
		assertEquals(WeaponsData.W_SEKERA, player.getItem().getType());
		// The axe also replaces the animation row, which becomes its standing pose.
		assertEquals(Player.animations[WeaponsData.W_SEKERA][Player.PHASE_STAND], player.animation);
	}

	@Test
	public void playerDiesAtZeroAndThenTakesNoDamageNorWalksNoDamageInAJump()
	{
		player.tempJumping = true;
		// While jumping, damage is ignored entirely.
		player.takeDamage(50);
		assertEquals(100, player.life);
		player.tempJumping = false;
		player.takeDamage(30);
		assertEquals(70, player.life);
		// Life is clamped at 0 instead of going negative.
		player.takeDamage(200);
		assertEquals(0, player.life);
		assertEquals(Player.animations[player.getItem().getType()][Player.PHASE_DIE], player.animation);
		player.takeDamage(5);
		assertEquals(0, player.life);
		player.moveLeft();
		// A dead player stays at x 1000.
		assertEquals(1000, player.posX);
	}
}
