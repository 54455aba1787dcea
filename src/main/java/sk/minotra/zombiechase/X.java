package sk.minotra.zombiechase;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * This is the MIDlet entry point. The constructor publishes the instance in singleton, which the
 * static quitApp needs.
 */
public class X extends MIDlet
{
	public static X singleton = null;
	
	/** Canvas of the application. */
	public static MainCanvas mainCanvas = null;
	
	/** Creates a new instance of the app's main MIDlet class.
	**/
	public X()
	{
		//disable the wake lock when running as a Nook build
		if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook"))
		{
			InlogicMidletActivity.bDisableWakeLock = true;
		}
		
		//add all allowed resolutions:
		InlogicMidletActivity.addSupportedResolution(320, 240);
		InlogicMidletActivity.addSupportedResolution(400, 240);
		InlogicMidletActivity.addSupportedResolution(640, 360);
		InlogicMidletActivity.addSupportedResolution(800, 480);
		InlogicMidletActivity.addSupportedResolution(854, 480);
		InlogicMidletActivity.addSupportedResolution(1024,600);
		
		singleton = this;
	}

	/** Starts the application's canvas.
	 * @throws MIDletStateChangeException if midlet changed state */
	protected void startApp() throws MIDletStateChangeException
	{
		// The canvas is created and started only on the first start. On every start, including the
		// first, it then receives showNotify.
		if (mainCanvas == null)
		{
			mainCanvas = new MainCanvas();
			Display.getDisplay(this).setCurrent(mainCanvas);
			mainCanvas.startGame();
		}
		if (mainCanvas != null)
			mainCanvas.showNotify();
	}

	protected void pauseApp()
	{
		if (mainCanvas != null)
			mainCanvas.hideNotify();
	}

	/** Stops the sound playback.
	 * @param unconditional Force a release of all resources held by this
	 * MIDlet in the event that the implementation detects any outstanding
	 * references to this MIDlet in the application program.
	 */
	public void destroyApp(boolean unconditional)
	{
		MainCanvas.soundManager.Stop();
	}
	
	public void requestLink(String link)
	{
		MainCanvas.soundManager.Stop();
		// Failures of platformRequest are swallowed, so the MIDlet is always destroyed afterwards.
		X.singleton.destroyApp(true);

		try
		{
			platformRequest(link);
		}
		catch (Exception e1)
		{
		}

		X.singleton.notifyDestroyed();
	}
	
	/**
	 * This requires a constructed X, because it dereferences singleton.
	 */
	public static void quitApp()
	{
		MainCanvas.soundManager.Stop();
		X.singleton.destroyApp(true);
		X.singleton.notifyDestroyed();
	}
}
