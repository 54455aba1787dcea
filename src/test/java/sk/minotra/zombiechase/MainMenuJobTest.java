/*
 * Works the main menu by keys. It moves the selection, then turns sound on with the menu key,
 * which starts the menu music and saves 1 as byte 0 of the sounds store. Two presses of Back take
 * the menu mode to 1 and then 0 without finishing the activity. A third Back followed by the menu
 * key finishes it.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import android.view.KeyEvent;

import org.junit.Test;

public class MainMenuJobTest extends AppDriver
{
	@Test
	public void keysMoveTheSelectionToggleAndSaveSoundAndQuit() throws Exception
	{
		toMainMenu(0, false);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertFalse(musicPlaying(Sounds.SOUND_MENU_MUSIC));
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(1, field(menu(), "selectedMenuItem"));
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(2, field(menu(), "selectedMenuItem"));

		key(KeyEvent.KEYCODE_MENU);
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertTrue(musicPlaying(Sounds.SOUND_MENU_MUSIC));
		assertEquals(1, RecordStore.openRecordStore("sounds", false).getRecord(1)[0]);

		key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, menu().mode);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, menu().mode);
		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(activity.isFinishing());
	}
}
