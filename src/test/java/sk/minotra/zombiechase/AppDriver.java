/*
 * Base class for end-to-end tests. Each test starts the launcher activity under Robolectric and
 * then acts through helpers that dispatch touch and key events to the real view, letting the main
 * looper run between them. await and awaitScreen poll the game's static MainCanvas state. field,
 * shown and musicPlaying read private state by reflection for the assertions.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import inlogic.android.app.InlogicMidletActivity;
import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.text.PreparedText;

/** Starts the app from its launcher activity and drives it as a user does: taps, keys, waiting. */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppDriver
{
	protected ActivityController<InlogicMidletActivity> controller;
	protected InlogicMidletActivity activity;

	@Before
	public void startApp()
	{
		// the host's media player plays any asset it is given
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		activity = controller.get();
	}

	/** Lets the game run until the condition holds. */
	protected void await(String what, BooleanSupplier condition)
	{
		// The limit is 15 s; the looper is idled between checks, so the game keeps running while
		// the test waits.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			pause(20);
		}
	}

	/** Waits for the screen and for its entry animations. */
	protected void awaitScreen(int screenType)
	{
		await("screen " + screenType, () -> MainCanvas.activeScreenType == screenType);
		// The fixed 1200 ms covers the screen's entry animation, which is not polled for.
		pause(1200);
	}

	protected void pause(long ms)
	{
		long end = System.currentTimeMillis() + ms;
		// do-while, so even pause(0) idles the main looper once.
		do
		{
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
		while (System.currentTimeMillis() < end);
	}

	protected View canvasView()
	{
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int action, int x, int y)
	{
		View v = canvasView();
		long t = SystemClock.uptimeMillis();
		// Scales canvas coordinates to view pixels: with WIDTH 240 on a 480 px wide view, x 100 is
		// sent as 200.
		MotionEvent e = MotionEvent.obtain(t, t, action, x * v.getWidth() / (float) MainCanvas.WIDTH, y * v.getHeight() / (float) MainCanvas.HEIGHT, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap at canvas coordinates. */
	protected void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The game gets 100 ms to handle the press before the release arrives.
		pause(100);
		touch(MotionEvent.ACTION_UP, x, y);
		pause(100);
	}

	protected void tapCenter(sk.minotra.zombiechase.util.Rectangle r)
	{
		tap(r.getCenterX(), r.getCenterY());
	}

	protected void press(int keyCode)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		pause(60);
	}

	protected void release(int keyCode)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		pause(60);
	}

	protected void key(int keyCode)
	{
		press(keyCode);
		release(keyCode);
	}

	/** Logo, language (flag index), sound question (yes or no), then the main menu. */
	protected void toMainMenu(int flag, boolean soundOn)
	{
		awaitScreen(MainCanvas.SCREEN_LANGUAGES);
		tapCenter(((ScreenLanguages) MainCanvas.screens[MainCanvas.SCREEN_LANGUAGES]).rectItems[flag]);
		awaitScreen(MainCanvas.SCREEN_SOUNDS);
		// soundOn picks item 1, otherwise item 0.
		tapCenter(((ScreenSounds) MainCanvas.screens[MainCanvas.SCREEN_SOUNDS]).menuSoftKeyItems[soundOn ? 1 : 0]);
		awaitScreen(MainCanvas.SCREEN_MENU);
	}

	protected ScreenMainMenu menu()
	{
		return (ScreenMainMenu) MainCanvas.screens[MainCanvas.SCREEN_MENU];
	}

	/** Whether the music track (Sounds.SOUND_*) is playing. */
	protected static boolean musicPlaying(int track) throws Exception
	{
		Field f = SoundManager.class.getDeclaredField("apPlayers");
		f.setAccessible(true);
		// apPlayers is a static array indexed by track; an unused slot is null and counts as not
		// playing.
		MediaPlayer player = ((MediaPlayer[]) f.get(null))[track];
		return player != null && player.isPlaying();
	}

	/** The private state an object keeps, such as a screen's selection or a text's lines. */
	protected static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField sees only fields declared on the object's own class, not inherited
		// ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The lines a PreparedText shows, joined by spaces. */
	@SuppressWarnings("unchecked")
	protected static String shown(PreparedText text) throws Exception
	{
		StringBuilder b = new StringBuilder();
		for (char[] line : (java.util.Vector<char[]>) field(text, "lines"))
			b.append(line).append(' ');
		// Whitespace is collapsed, so assertions do not depend on where the text wrapped.
		return b.toString().replaceAll("\\s+", " ").trim();
	}

	/** What the screen shows, as a PNG under target/. */
	protected Bitmap screenshot(String name) throws Exception
	{
		View v = canvasView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		// The target directory must already exist, or FileOutputStream throws.
		FileOutputStream out = new FileOutputStream(new File("target", name + ".png"));
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return b;
	}
}
