/*
 * Plays pack 2's last level twice from a hand-set table of stars and checks which ending each win
 * leads to. With one level short of three stars, the END_1 text shows and its button returns to
 * level select. Once that level is replayed for three stars, the next win shows END_2, and its
 * button leads to the about screen.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EndingJobTest extends GameDriver
{
	@Test
	public void theLastLevelEndsInEnd1UnlessEveryLevelHasThreeStars() throws Exception
	{
		toMainMenu(0, false);
		// every level played with three stars, but the first with two; the last one not yet won
		for (byte[] pack : MainCanvas.stars)
			java.util.Arrays.fill(pack, (byte) 3);
		// There are 32 levels at 3 stars each, which makes 96. This single 2 holds the total at 95
		// after the first win of the last level.
		MainCanvas.stars[0][0] = 2;
		MainCanvas.stars[1][15] = 0;

		winLastLevel();
		awaitMode(END_1);
		assertEquals(string("END_1"), shown(get(game(), "end_1_pt")));
		screenshot("end_1");
		tapCenter(game().end_briefingWindowSoftKey);
		awaitScreen(MainCanvas.SCREEN_SELECT_LEVEL);

		// the first level again, now with three stars, then the last one
		pickLevel(0);
		skipTexts();
		kill(10, game().player.getItem());
		awaitLevelEnd();
		// The replayed first level now has 3 stars, so every level holds three.
		assertEquals(96, X.mainCanvas.getAllStars());
		quitToMenu();
		winLastLevel();
		awaitMode(END_2);
		assertEquals(string("END_2"), shown(get(game(), "end_2_pt")));
		screenshot("end_2");
		tapCenter(game().end_briefingWindowSoftKey);
		awaitScreen(MainCanvas.SCREEN_ABOUT);
	}

	/** Pack 2's last level, its 150 kills, and Next on its level end. */
	private void winLastLevel()
	{
		toLevel(1, 15);
		skipTexts();
		kill(150, game().player.getItem());
		awaitLevelEnd();
		assertEquals(3, MainCanvas.stars[1][15]);
		tapCenter(game().resultMenuItems[0]);
	}
}
