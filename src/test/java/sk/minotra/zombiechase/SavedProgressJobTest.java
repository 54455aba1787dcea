/*
 * Plays and ends level 16 of the first pack with sound turned off, quits to the main menu, and
 * checks both record stores. It then clears the progress in memory, builds a new MainCanvas, and
 * checks that the second pack, the stars and the sound setting come back from the stores.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

import sk.minotra.zombiechase.fx.SoundManager;

public class SavedProgressJobTest extends GameDriver
{
	@Test
	public void starsUnlockedLevelsPackTwoAndSoundComeBackOnTheNextStart() throws Exception
	{
		toMainMenu(0, true);
		MainCanvas.stars[0][15] = 0; // level 16 reached
		toLevel(0, 15);
		skipTexts();
		key(KeyEvent.KEYCODE_BACK);
		awaitMode(GAME_MENU);
		tapCenter(game().menuSoftKeyItems[0]); // sound off
		tapCenter(game().menuItems[0]);
		awaitMode(PLAYING);
		runDownTimer();
		awaitLevelEnd();
		// The level-end menu's second soft key asks whether to quit; answering no returns to
		// LEVEL_END, and quitToMenu then leaves.
		tapCenter(game().menuSoftKeyItems[1]);
		awaitMode(QUIT);
		tapCenter(game().quitSoftKeyItems[0]); // no: back to the level end
		awaitMode(LEVEL_END);
		quitToMenu();

		// what the stores hold: pack 2 open, the stars, the sound off
		byte[] saved = record("mainRms");
		// One byte for the pack 2 flag, then 16 stars for each of the two packs: 1 + 32 = 33.
		assertEquals(33, saved.length);
		assertEquals(1, saved[0]);
		// Level 16 is stored at 1 + 15 with 3 stars, and the second pack's first level at 1 + 16
		// is open with 0.
		assertEquals(3, saved[1 + 15]);
		assertEquals(0, saved[1 + 16]);
		assertArrayEquals(new byte[] { 0 }, record("sounds"));

		// the next start: progress in memory forgotten (sound on, as on a first start), then the
		// game's start code loads the stores
		MainCanvas.stars = new byte[2][16];
		MainCanvas.secondPackUnlocked = false;
		SoundManager.bSoundsOn = true;
		new MainCanvas();
		assertTrue(MainCanvas.secondPackUnlocked);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		for (int i = 0; i < 32; i++)
			assertEquals("level " + i, saved[1 + i], MainCanvas.stars[i / 16][i % 16]);

		// and the player finds them: pack 2's first level opens
		toLevel(1, 0);
		assertEquals(1, Levels.currentPack);
		// With sound off, entering a night level starts no night music.
		assertFalse(musicPlaying(Sounds.SOUND_GAME_NIGHT_MUSIC));
	}
}
