/* Stand-in for the MIDP-on-Android layer, which is not in this repository: the launcher activity
 * that hosts the MIDlet named in the manifest's "MIDlet" meta-data and shows its canvas. */
package inlogic.android.app;

import java.util.ArrayList;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class InlogicMidletActivity extends Activity
{
	public static Activity DEFAULT_ACTIVITY = null;
	public static boolean bDisableWakeLock = false;
	private static final ArrayList<int[]> supportedResolutions = new ArrayList<int[]>();

	private MIDlet midlet;

	/** Registers a canvas size (landscape) the game has art for. */
	public static void addSupportedResolution(int width, int height)
	{
		supportedResolutions.add(new int[] {width, height});
	}

	/**
	 * The largest registered size that fits the display taken as landscape; the smallest
	 * registered size where none fits.
	 */
	public static int[] chooseResolution(int displayW, int displayH)
	{
		int w = Math.max(displayW, displayH);
		int h = Math.min(displayW, displayH);
		int[] best = null;
		int[] smallest = null;
		for (int[] r : supportedResolutions)
		{
			if (r[0] <= w && r[1] <= h && (best == null || r[0] * r[1] > best[0] * best[1]))
				best = r;
			if (smallest == null || r[0] * r[1] < smallest[0] * smallest[1])
				smallest = r;
		}
		return best != null ? best : smallest != null ? smallest : new int[] {w, h};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		try
		{
			String name = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("MIDlet");
			midlet = (MIDlet) Class.forName(name).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new RuntimeException("Cannot create the MIDlet", e);
		}
		MIDlet.DEFAULT_MIDLET = midlet;
		if (!bDisableWakeLock)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			midlet.resume();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onPause()
	{
		midlet.pause();
		if (isFinishing())
		{
			try
			{
				midlet.destroy();
			}
			catch (Exception e)
			{
			}
		}
		super.onPause();
	}

	/** D-pad, centre, menu and back reach the canvas as MIDP key codes. */
	private static int midpKeyCode(int keyCode)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_UP: return -1;
			case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
			case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
			case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
			case KeyEvent.KEYCODE_DPAD_CENTER: return -5;
			case KeyEvent.KEYCODE_MENU: return -6;
			case KeyEvent.KEYCODE_BACK: return -7;
			default: return 0;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Canvas canvas = Display.getDisplay(midlet).getCurrent();
		int code = midpKeyCode(keyCode);
		if (canvas == null || code == 0)
			return super.onKeyDown(keyCode, event);
		if (event.getRepeatCount() == 0)
			canvas.dispatchKey(code, true);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Canvas canvas = Display.getDisplay(midlet).getCurrent();
		int code = midpKeyCode(keyCode);
		if (canvas == null || code == 0)
			return super.onKeyUp(keyCode, event);
		canvas.dispatchKey(code, false);
		return true;
	}
}
