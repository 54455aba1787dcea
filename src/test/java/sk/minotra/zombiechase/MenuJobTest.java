package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class MenuJobTest extends GameDriver
{
	@Test
	public void inGameMenuContinuesRestartsInstructsTogglesSoundAndQuits() throws Exception
	{
		toMainMenu(0, true);
		toLevel(0, 0);
		skipTexts();
		Player p = game().player;
		int start = p.posX;
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, 500);

		// right soft key: the menu; continue counts 3, 2, 1 down first
		key(KeyEvent.KEYCODE_BACK);
		awaitMode(GAME_MENU);
		screenshot("menu");
		tapCenter(game().menuItems[0]);
		assertEquals(PAUSE_COUNTER, mode());
		pause(1500);
		assertEquals(PAUSE_COUNTER, mode());
		screenshot("menu_counter");
		awaitMode(PLAYING);
		// the menu opened in a jump: after continue the hero walks
		key(KeyEvent.KEYCODE_DPAD_UP);
		await("jump", () -> p.isJumping());
		key(KeyEvent.KEYCODE_BACK);
		awaitMode(GAME_MENU);
		tapCenter(game().menuItems[0]);
		awaitMode(PLAYING);
		int x = p.posX;
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, 500);
		assertTrue(p.posX > x);

		// the pause button: instructions and back
		tapCenter(game().menuSoftKeyItems[1]);
		awaitMode(GAME_MENU);
		tapCenter(game().menuItems[2]);
		awaitMode(INSTRUCTIONS);
		screenshot("menu_instructions");
		tapCenter(game().quitSoftKeyItems[0]);
		awaitMode(GAME_MENU);

		// sound off and on again, saved each time
		tapCenter(game().menuSoftKeyItems[0]);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertFalse(musicPlaying(Sounds.SOUND_GAME_DAY_MUSIC));
		assertEquals(0, record("sounds")[0]);
		tapCenter(game().menuSoftKeyItems[0]);
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertTrue(musicPlaying(Sounds.SOUND_GAME_DAY_MUSIC));
		assertEquals(1, record("sounds")[0]);

		// restart: the level's text and briefing, then the level from its start
		assertTrue(p.posX > start);
		tapCenter(game().menuItems[1]);
		awaitMode(TEXT);
		tapCenter(game().briefingWindowSoftKey);
		awaitMode(BRIEFING);
		tapCenter(game().briefingWindowSoftKey);
		awaitMode(PLAYING);
		assertEquals(start, game().player.posX);
		// and again: this level makes no crate, so the first restart left none
		key(KeyEvent.KEYCODE_BACK);
		awaitMode(GAME_MENU);
		tapCenter(game().menuItems[1]);
		awaitMode(TEXT);
		skipTexts();

		// quit: no goes back to the menu, yes to the main menu
		key(KeyEvent.KEYCODE_BACK);
		awaitMode(GAME_MENU);
		tapCenter(game().menuSoftKeyItems[1]);
		awaitMode(QUIT);
		screenshot("menu_quit");
		tapCenter(game().quitSoftKeyItems[0]);
		awaitMode(GAME_MENU);
		tapCenter(game().menuSoftKeyItems[1]);
		awaitMode(QUIT);
		tapCenter(game().quitSoftKeyItems[1]);
		awaitScreen(MainCanvas.SCREEN_MENU);
		assertTrue(musicPlaying(Sounds.SOUND_MENU_MUSIC));
	}
}
