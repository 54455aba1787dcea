/*
 * Reads the English string bundle from the assets and checks lookup by key and by entry position,
 * and the backslash-n line break. It also checks that a missing key, an out-of-range position or a
 * missing file each give an empty string.
 */
package sk.minotra.zombiechase.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sk.minotra.zombiechase.Resources;

/** The English bundle, src/main/assets/lang/en/m.csr. */
public class ResourceBundleTest
{
	ResourceBundle en = new ResourceBundle(null, "/lang/en/m.csr");

	@Test
	public void entriesByKeyAndByPositionSkippingComments()
	{
		assertEquals("REALLY QUIT?", en.getHashedString("QUIT"));
		assertEquals("KILL 10 BRAIN ZOMBIES.", en.getHashedString("BRIEF_0_1"));
		// Position 0 is the first entry that is not a comment, the same QUIT text.
		assertEquals("REALLY QUIT?", en.getHashedString(0));
		// entry 4 is the sound question
		assertEquals("PLAY WITH SOUND?", en.getHashedString(Resources.TEXT_MAIN_ENABLE_MUSIC));
		// backslash n is a line break
		assertEquals("TOUCH CONTROLS:\nLEFT/RIGHT BUTTONS - WALK\n", en.getHashedString("INSTR_TOUCH").substring(0, 42));
	}

	@Test
	public void missingEntriesAndFilesGiveEmptyText()
	{
		assertEquals("", en.getHashedString("BRIEF_0_17"));
		assertEquals("", en.getHashedString(100000));
		assertEquals("", new ResourceBundle(null, "/lang/xx/m.csr").getHashedString("QUIT"));
	}
}
