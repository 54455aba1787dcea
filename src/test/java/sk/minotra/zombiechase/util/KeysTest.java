/*
 * Tests the static key mapping in Keys: which MIDP key codes give which of the five game actions,
 * which codes count as the left and right soft keys, and how pressed keys and actions stay held
 * until they are released or reset. Keys keeps its pressed state across calls, so releaseAll
 * clears it after every test and no test sees keys left over from another.
 */
package sk.minotra.zombiechase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class KeysTest
{
	@After
	public void releaseAll()
	{
		Keys.resetAllPressedKeysAndActions();
	}

	/** The single action each code gives (0 for none). */
	private static int actionOf(int keyCode)
	{
		int found = 0;
		// Only actions 1 to 5 are tried, so a code that none of them claims gives 0. For example,
		// 53 must give 5 and nothing else.
		for (int action = 1; action <= 5; action++)
		{
			if (Keys.isActionGeneratedByKey(action, keyCode))
			{
				// Fails as soon as a second action also claims the code, so a code mapped to two
				// actions cannot pass.
				assertEquals("code " + keyCode + " maps to one action only", 0, found);
				found = action;
			}
		}
		return found;
	}

	@Test
	public void dPadNumberKeysAndTouchSelectGiveTheirActions()
	{
		// Pairs of key code and expected action. Codes -1 to -5 and 50, 56, 52, 54, 53 give
		// actions 1 to 5 in turn, 12 also gives 5, and the soft-key codes -6, -7, 18 and code 0
		// give none.
		int[][] codeAction = { { -1, 1 }, { -2, 2 }, { -3, 3 }, { -4, 4 }, { -5, 5 },
				{ 50, 1 }, { 56, 2 }, { 52, 3 }, { 54, 4 }, { 53, 5 }, { 12, 5 },
				{ -6, 0 }, { -7, 0 }, { 18, 0 }, { 0, 0 } };
		for (int[] ca : codeAction)
		{
			assertEquals("action of " + ca[0], ca[1], actionOf(ca[0]));
		}
	}

	@Test
	public void softKeys()
	{
		assertTrue(Keys.isFKLeft(-6));
		assertTrue(Keys.isFKLeft(18));
		assertTrue(Keys.isFKRight(-7));
		// Each soft key belongs to one side only: -7 is right only, while -6 and 18 are left only.
		assertFalse(Keys.isFKLeft(-7));
		assertFalse(Keys.isFKRight(-6));
		assertFalse(Keys.isFKRight(18));
		assertFalse(Keys.isFKLeft(12));
		assertFalse(Keys.isFKRight(12));
	}

	@Test
	public void heldKeysAndActionsUntilReleasedOrReset()
	{
		Keys.keyPressed(-3);
		Keys.keyPressed(12);
		Keys.keyPressed(-7);
		assertTrue(Keys.isKeyPressed(-3));
		assertTrue(Keys.isKeyPressed(-7));
		assertTrue(Keys.isActionPressed(3));
		assertTrue(Keys.isActionPressed(5));
		// Action 4 stays off because only -4 and 54 give it, and neither was pressed.
		assertFalse(Keys.isActionPressed(4));

		// a second key for the same action keeps it held after the first is released
		Keys.keyPressed(53);
		Keys.keyReleased(12);
		assertFalse(Keys.isKeyPressed(12));
		assertTrue(Keys.isActionPressed(5));
		Keys.keyReleased(53);
		assertFalse(Keys.isActionPressed(5));

		// releasing keys that were never pressed changes nothing
		Keys.keyReleased(18);
		Keys.keyReleased(54);
		assertTrue(Keys.isKeyPressed(-3));
		assertFalse(Keys.isKeyPressed(18));

		// A reset clears keys and actions together, including those still held, such as -3 and -7.
		Keys.resetAllPressedKeysAndActions();
		assertFalse(Keys.isKeyPressed(-3));
		assertFalse(Keys.isKeyPressed(-7));
		assertFalse(Keys.isActionPressed(3));
	}
}
