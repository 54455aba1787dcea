/* Stand-in for the MIDP-on-Android layer, which is not in this repository: a MIDlet hosted by
 * inlogic.android.app.InlogicMidletActivity. */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet
{
	/** The running MIDlet, set by the hosting activity once it is created. */
	public static MIDlet DEFAULT_MIDLET = null;

	private final Activity activity;

	protected MIDlet()
	{
		activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
	}

	public Activity getActivity()
	{
		return activity;
	}

	/** Application properties are the manifest's meta-data entries. */
	public String getAppProperty(String key)
	{
		try
		{
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(key);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	public boolean platformRequest(String url)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// Always false, whereas MIDP returns true where the MIDlet must exit first.
		return false;
	}

	public void notifyDestroyed()
	{
		// Finishing the activity makes its onPause call destroyApp(true), whereas MIDP's
		// notifyDestroyed calls no destroyApp.
		activity.finish();
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/** Lifecycle entry points for the hosting activity. */
	public final void resume() throws MIDletStateChangeException
	{
		startApp();
	}

	public final void pause()
	{
		pauseApp();
	}

	public final void destroy() throws MIDletStateChangeException
	{
		destroyApp(true);
	}
}
