/*
 * Plays level 2 of the first pack through keys and touch buttons: the HUD at start, picking up the
 * level's axe crate, walking both ways and jumping, zombies approaching, a fight that costs health
 * and kills a zombie with blood, and a molotov that adds ammo and explodes. The helpers read the
 * game's enemy, blood and explosion arrays directly to decide when each awaited state has been
 * reached.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class PlayJobTest extends GameDriver
{
	@Test
	public void walkJumpFightPickUpAndSeeItOnTheHud() throws Exception
	{
		toMainMenu(0, false);
		MainCanvas.stars[0][1] = 0; // level 2 reached
		// The star written above has to come first; on a fresh start this level's star is -1,
		// which marks it locked.
		toLevel(0, 1);
		skipTexts();
		Player p = game().player;
		// Health 100, ammo 0, time 00:00 and 15 zombies left, each shown in a fixed four-character
		// field.
		assertEquals("0100 0000 00:00 0015", hudLine());

		// the level's crate, its arrow, and what picking it up gives
		await("crate", () -> game().mainPickableItem.isActive());
		PickableItem crate = game().mainPickableItem;
		assertEquals(WeaponsData.W_SEKERA, crate.getType());
		pause(100);
		Sprite arrow = Resources.resSprs[Resources.SPR_SIPKA_DEN];
		// On screen the arrow is turned by TRANS_ROT90; off screen it sits on the crate's side,
		// right of the screen centre when the crate is right of the player.
		if (crate.isOnScreen())
			assertEquals(Sprite.TRANS_ROT90, (int) (Integer) get(arrow, "transform"));
		else
			assertEquals(crate.getPosX() > p.posX, (Integer) get(arrow, "x") > MainCanvas.WIDTH2);
		screenshot("play_crate");
		assertEquals(WeaponsData.W_PALICA, p.getItem().getType());
		// walkTo stops once the crate reports it is picked, and the player's item then changes
		// from W_PALICA to the axe.
		walkTo(crate.getPosX(), () -> crate.isPicked());
		assertEquals(WeaponsData.W_SEKERA, p.getItem().getType());

		// keys and touch buttons walk both ways and jump
		int x = p.posX;
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, 600);
		assertTrue(p.posX > x && p.getSpriteOrientation() == AnimatedObject.DIR_RIGHT);
		x = p.posX;
		hold(game().touch_left, 600);
		assertTrue(p.posX < x && p.getSpriteOrientation() == AnimatedObject.DIR_LEFT);
		key(KeyEvent.KEYCODE_DPAD_UP);
		await("key jump", () -> p.posY < MainCanvas.mainPosY);
		// The touch jump below only starts after both the landing and a null disableJumpTimer.
		await("landing", () -> p.posY == MainCanvas.mainPosY && game().disableJumpTimer == null);
		tapCenter(game().touch_jump);
		await("touch jump", () -> p.posY < MainCanvas.mainPosY);
		await("landing", () -> p.posY == MainCanvas.mainPosY && !p.isJumping());

		// zombies come on their timer and walk up, their frames changing
		await("zombie", () -> zombie(100) != null);
		Enemy walker = zombie(100);
		int d = Math.abs(walker.posX - p.posX);
		assertTrue(framesShown(walker, 1000) > 1);
		// Both checks come after a second of walking: an animation no higher than
		// ANIMATION_CHODZA_5, and a smaller gap to the player than before.
		assertTrue(walker.animation <= Enemy.ANIMATION_CHODZA_5 && Math.abs(walker.posX - p.posX) < d);

		// a zombie attacks; the axe kills it, with blood, counted for the axe
		Enemy z = zombie(0);
		walkTo(z.posX, () -> Math.abs(z.posX - p.posX) < 40);
		await("attack", () -> p.life < 100);
		assertEquals(String.format("%04d", p.life), hud("hudHealthChars"));
		screenshot("play_attack");
		// The fire key stays held until the zombie is no longer alive.
		holdUntil(KeyEvent.KEYCODE_DPAD_CENTER, "kill", () -> !z.alive);
		assertTrue(z.animation >= Enemy.ANIMATION_PAD_1);
		int kills = game().enemiesKilledWithWeapon[WeaponsData.W_SEKERA];
		assertTrue(kills > 0 && kills == game().getAllKilledEnemiesCount());
		// The zombie field counts down from 15; after 2 kills it reads 0013.
		assertEquals(String.format("%04d", 15 - kills), hud("hudZombiesChars"));
		assertTrue(blood());
		screenshot("play_kill");

		// a molotov from the next crate: ammo, and explosions
		assertEquals("0000", hud("hudAmmoChars"));
		// Reuses the level's pickable item, placing a molotov 60 px right of the player.
		game().mainPickableItem.createItem(WeaponsData.W_MOLOTOV, p.posX + 60);
		walkTo(p.posX + 60, () -> p.getItem().getType() == WeaponsData.W_MOLOTOV);
		assertEquals("0010", hud("hudAmmoChars"));
		holdUntil(game().touch_fire, "explosion", () -> explosion());
		screenshot("play_explosion");
	}

	private String hudLine()
	{
		return hud("hudHealthChars") + " " + hud("hudAmmoChars") + " " + hud("hudTimeChars") + " " + hud("hudZombiesChars");
	}

	/** A living zombie farther than the distance given from the player, the nearest one. */
	private Enemy zombie(int beyond)
	{
		Enemy nearest = null;
		// Only a strictly smaller distance replaces nearest, so on a tie the first enemy found is
		// kept; null means no living zombie lies beyond the distance.
		for (Enemy e : game().enemies)
			if (e != null && e.alive && Math.abs(e.posX - game().player.posX) > beyond
					&& (nearest == null || Math.abs(e.posX - game().player.posX) < Math.abs(nearest.posX - game().player.posX)))
				nearest = e;
		return nearest;
	}

	/** How many frames of its animation the object shows in the time given. */
	private int framesShown(AnimatedObject o, long ms)
	{
		java.util.HashSet<Integer> frames = new java.util.HashSet<Integer>();
		// Samples the current frame every 20 ms of wall-clock time; a set counts distinct frames,
		// so a frame that comes back is counted once.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; pause(20))
			frames.add(o.getPlayer().getCurrentFrame());
		return frames.size();
	}

	private boolean blood()
	{
		// Blood counts as present when any bm.x slot holds a value other than -9999999;
		// explosion() reads em.x the same way.
		for (int bx : game().bm.x)
			if (bx != -9999999)
				return true;
		return false;
	}

	private boolean explosion()
	{
		for (int ex : game().em.x)
			if (ex != -9999999)
				return true;
		return false;
	}
}
