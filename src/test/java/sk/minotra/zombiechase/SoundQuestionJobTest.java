/*
 * Answers yes to the sound question on the way to the main menu, then checks that sound is on and
 * the menu music plays.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundQuestionJobTest extends AppDriver
{
	@Test
	public void yesTurnsSoundOnWithMenuMusicAndOpensTheMenu() throws Exception
	{
		toMainMenu(0, true);
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertTrue(musicPlaying(Sounds.SOUND_MENU_MUSIC));
	}
}
