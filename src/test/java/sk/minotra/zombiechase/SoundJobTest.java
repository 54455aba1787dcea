/*
 * Starts with sound on and checks day music in the first pack, that a shot and a kill play
 * effects, and that sound off in the game menu silences both music and effects. It then turns
 * sound back on in the main menu and checks for menu music, and for night music in the second
 * pack.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class SoundJobTest extends GameDriver
{
	@Test
	public void dayAndNightMusicAndEffectsOnlyWithSoundOn() throws Exception
	{
		toMainMenu(0, true);
		toLevel(0, 0);
		skipTexts();
		assertTrue(musicPlaying(Sounds.SOUND_GAME_DAY_MUSIC));
		assertFalse(musicPlaying(Sounds.SOUND_MENU_MUSIC));

		// a shot, then hits and a death (the host records each effect played, not its name)
		int before = effectsPlayed();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await("shot", () -> effectsPlayed() > before);
		int beforeFight = effectsPlayed();
		killZombie();
		// Hits and a death give at least three effects; the host only counts effects, so counts
		// are compared.
		assertTrue(effectsPlayed() - beforeFight >= 3);

		// sound off in the game menu: no music, and the same again is silent
		key(KeyEvent.KEYCODE_BACK);
		awaitMode(GAME_MENU);
		tapCenter(game().menuSoftKeyItems[0]);
		tapCenter(game().menuItems[0]);
		awaitMode(PLAYING);
		assertFalse(musicPlaying(Sounds.SOUND_GAME_DAY_MUSIC));
		int silent = effectsPlayed();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		killZombie();
		// With sound off, a shot and a kill add nothing to the count.
		assertEquals(silent, effectsPlayed());

		// sound on in the main menu, night music in pack 2
		quitToMenu();
		// The main menu's second soft key turns sound back on.
		tapCenter(menu().menuSoftKeyItems[1]);
		assertTrue(musicPlaying(Sounds.SOUND_MENU_MUSIC));
		MainCanvas.stars[1][0] = 0; // pack 2 reached
		toLevel(1, 0);
		assertTrue(musicPlaying(Sounds.SOUND_GAME_NIGHT_MUSIC));
		assertFalse(musicPlaying(Sounds.SOUND_GAME_DAY_MUSIC));
	}
}
