/*
 * Pausing and resuming the activity through the controller must stop and restart the menu music
 * that starting with sound on plays.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InterruptionJobTest extends AppDriver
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
	}
}
