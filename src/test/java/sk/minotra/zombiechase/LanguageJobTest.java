/*
 * Moves over the language flags with the arrow keys and picks the third. It checks that the sound
 * question then comes from that flag's text bundle, both in the loaded texts and on the sound
 * screen.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;

import sk.minotra.zombiechase.text.ResourceBundle;

public class LanguageJobTest extends AppDriver
{
	@Test
	public void keysPickTheThirdFlagAndItsTextsLeadToTheSoundQuestion()
	{
		awaitScreen(MainCanvas.SCREEN_LANGUAGES);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		awaitScreen(MainCanvas.SCREEN_SOUNDS);
		// A bundle read fresh from /lang/tr/m.csr gives the expected question.
		String question = new ResourceBundle(X.singleton, "/lang/tr/m.csr").getHashedString(Resources.TEXT_MAIN_ENABLE_MUSIC);
		assertEquals(question, Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_ENABLE_MUSIC));
		assertEquals(question, new String(((ScreenSounds) MainCanvas.screens[MainCanvas.SCREEN_SOUNDS]).enableSoundsCharArr));
	}
}
