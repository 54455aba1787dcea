/*
 * Pauses and resumes the app with controller.pause and controller.resume at four points in turn:
 * main menu, About, play and the level end. It checks that music stops and restarts, that play
 * comes back in the game menu, and that the level end stays.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class InterruptionJobTest extends GameDriver
{
	@Test
	public void pauseStopsTheMusicAndResumeStartsItAgain() throws Exception
	{
		toMainMenu(0, true);
		assertTrue(musicPlaying(Sounds.SOUND_MENU_MUSIC));
		controller.pause();
		assertFalse(musicPlaying(Sounds.SOUND_MENU_MUSIC));
		controller.resume();
		assertTrue(musicPlaying(Sounds.SOUND_MENU_MUSIC));

		// on About as well
		tapCenter(menu().menuItems[0]);
		awaitScreen(MainCanvas.SCREEN_ABOUT);
		controller.pause();
		controller.resume();
		assertTrue(musicPlaying(Sounds.SOUND_MENU_MUSIC));
		key(KeyEvent.KEYCODE_BACK);
		awaitScreen(MainCanvas.SCREEN_MENU);

		// play goes to the game menu; the level end stays, and its buttons come
		toLevel(0, 0);
		skipTexts();
		controller.pause();
		controller.resume();
		// Checked at once, with no wait, so resume must leave play in the game menu.
		assertEquals(GAME_MENU, mode());
		tapCenter(game().menuItems[0]);
		awaitMode(PLAYING);
		game().player.takeDamage(100);
		awaitMode(LEVEL_END);
		controller.pause();
		controller.resume();
		// Passes only if the mode is still LEVEL_END and its buttons become enabled after the
		// resume.
		awaitLevelEnd();
	}
}
