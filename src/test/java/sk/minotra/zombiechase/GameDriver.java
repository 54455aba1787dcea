package sk.minotra.zombiechase;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.rms.RecordStore;

import org.robolectric.shadow.api.Shadow;

import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.util.Rectangle;

/** Drives the game screen: from the main menu into a level, through its texts, and in play. */
public abstract class GameDriver extends AppDriver
{
	// ScreenGame's modes
	static final int PLAYING = 0, GAME_MENU = 1, LEVEL_END = 2, BRIEFING = 3, TEXT = 4, PAUSE_COUNTER = 5, QUIT = 6, STORY = 7,
			INSTRUCTIONS = 8, END_1 = 9, END_2 = 10;

	protected ScreenGame game()
	{
		return ScreenGame.getInstance();
	}

	/** A private field of the object, or of the class given for a static one. */
	@SuppressWarnings("unchecked")
	protected static <T> T get(Object o, String name)
	{
		try
		{
			return (T) declared(o, name).get(o instanceof Class ? null : o);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static Field declared(Object o, String name)
	{
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name))
				{
					f.setAccessible(true);
					return f;
				}
	}

	protected int mode()
	{
		return (Integer) get(game(), "mode");
	}

	/** What the HUD shows in one of its slots: hudHealthChars, hudAmmoChars, hudTimeChars, hudZombiesChars. */
	protected String hud(String slot)
	{
		return new String((char[]) get(game(), slot));
	}

	protected boolean success()
	{
		return (Boolean) get(game(), "levelSuccess");
	}

	protected void awaitMode(int mode)
	{
		await("game mode " + mode, () -> MainCanvas.activeScreenType == MainCanvas.SCREEN_GAME && mode() == mode);
		pause(200);
	}

	/** Waits for the level end and for its stars, after which its buttons take taps. */
	protected void awaitLevelEnd()
	{
		awaitMode(LEVEL_END);
		await("result buttons", () -> !game().disableKeysForLevelEnd);
		pause(300);
	}

	/** Main menu: Play, then the pack. */
	protected ScreenSelectLevel toLevelSelect(int pack)
	{
		tapCenter(menu().menuItems[2]);
		awaitScreen(MainCanvas.SCREEN_SELECT_PACK);
		ScreenSelectPack packs = (ScreenSelectPack) MainCanvas.screens[MainCanvas.SCREEN_SELECT_PACK];
		for (int i = 0; i <= pack; i++) // the first pack is selected already
			tapCenter(packs.menuItems[pack]);
		awaitScreen(MainCanvas.SCREEN_SELECT_LEVEL);
		return (ScreenSelectLevel) MainCanvas.screens[MainCanvas.SCREEN_SELECT_LEVEL];
	}

	/** In level select: the level's page, the level unless it is selected, and once more to start it. */
	protected void pickLevel(int level)
	{
		ScreenSelectLevel levels = (ScreenSelectLevel) MainCanvas.screens[MainCanvas.SCREEN_SELECT_LEVEL];
		if (level >= 8)
		{
			tapCenter(levels.arrowsItems[1]);
			pause(1000);
		}
		if ((Integer) get(levels, "selectedLevel") != level)
			tapCenter(levels.rectLevelItems[level]);
		tapCenter(levels.rectLevelItems[level]);
		await("game screen", () -> MainCanvas.activeScreenType == MainCanvas.SCREEN_GAME && game().player != null);
		pause(500);
	}

	protected void toLevel(int pack, int level)
	{
		toLevelSelect(pack);
		pickLevel(level);
	}

	protected static String string(String key)
	{
		return Resources.resTexts[Resources.TEXT_MAIN].getHashedString(key).replaceAll("\\s+", " ").trim();
	}

	/** Taps the window's button through story, mission text and briefing until play starts. */
	protected void skipTexts()
	{
		while (mode() != PLAYING)
		{
			tapCenter(game().briefingWindowSoftKey);
			pause(300);
		}
	}

	/** From play or the level end: (the menu,) quit, yes, and the main menu. */
	protected void quitToMenu()
	{
		if (mode() == PLAYING)
		{
			key(KeyEvent.KEYCODE_BACK);
			awaitMode(GAME_MENU);
		}
		tapCenter(game().menuSoftKeyItems[1]);
		awaitMode(QUIT);
		tapCenter(game().quitSoftKeyItems[1]);
		awaitScreen(MainCanvas.SCREEN_MENU);
	}

	/** A living zombie, or null. */
	protected Enemy zombie()
	{
		for (Enemy e : game().enemies)
			if (e != null && e.alive)
				return e;
		return null;
	}

	/** Walks toward x with the arrow keys until the condition holds. */
	protected void walkTo(int x, BooleanSupplier arrived)
	{
		holdUntil(x > game().player.posX ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, "walking to " + x, arrived);
	}

	/** Waits for a zombie, walks up to it and fires until it is dead. */
	protected void killZombie()
	{
		await("zombie", () -> zombie() != null);
		Enemy z = zombie();
		walkTo(z.posX, () -> Math.abs(z.posX - game().player.posX) < 40);
		holdUntil(KeyEvent.KEYCODE_DPAD_CENTER, "kill", () -> !z.alive);
	}

	/** Counts the kills the game would count for enemies killed with the item. */
	protected void kill(int count, PickableItem item)
	{
		for (int i = 0; i < count; i++)
			game().addKillWithItem(item);
	}

	/** Lets the level's countdown run out at its next update. */
	protected void runDownTimer() throws Exception
	{
		declared(game().gameTimer, "elapsedTime").setLong(game().gameTimer, (Integer) get(game().gameTimer, "duration"));
	}

	/** The one record of a record store, as the game saved it. */
	protected static byte[] record(String store) throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try
		{
			return rs.getRecord(1);
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	/** Sound effects played so far (the host records each play; it names no file). */
	protected static int effectsPlayed()
	{
		Object pool = get(SoundManager.class, "pSoundPool");
		List<?> played = get(Shadow.extract(pool), "playedSounds");
		return played.size();
	}

	/** Holds a touch button down for the time given. */
	protected void hold(Rectangle button, long ms)
	{
		touch(MotionEvent.ACTION_DOWN, button);
		pause(ms);
		touch(MotionEvent.ACTION_UP, button);
		pause(100);
	}

	/** Holds a touch button down until the condition holds. */
	protected void holdUntil(Rectangle button, String what, BooleanSupplier condition)
	{
		touch(MotionEvent.ACTION_DOWN, button);
		awaitLong(what, condition);
		touch(MotionEvent.ACTION_UP, button);
		pause(100);
	}

	/** Holds a key down until the condition holds. */
	protected void holdUntil(int keyCode, String what, BooleanSupplier condition)
	{
		press(keyCode);
		awaitLong(what, condition);
		release(keyCode);
	}

	/** Waits up to 40 s: a walk across a level takes long on a busy machine. */
	private void awaitLong(String what, BooleanSupplier condition)
	{
		for (long end = System.currentTimeMillis() + 40000; !condition.getAsBoolean(); pause(20))
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
	}

	/** Holds a key down for the time given. */
	protected void hold(int keyCode, long ms)
	{
		press(keyCode);
		pause(ms);
		release(keyCode);
	}

	private void touch(int action, Rectangle r)
	{
		View v = canvasView();
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, r.getCenterX() * v.getWidth() / (float) MainCanvas.WIDTH,
				r.getCenterY() * v.getHeight() / (float) MainCanvas.HEIGHT, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
