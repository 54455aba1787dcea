/*
 * Checks that a link request made once the language screen is up starts a VIEW intent for exactly
 * that address and finishes the activity.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class RequestLinkJobTest extends AppDriver
{
	@Test
	public void opensTheLinkAndEndsTheApp()
	{
		awaitScreen(MainCanvas.SCREEN_LANGUAGES);
		X.singleton.requestLink("http://localhost/more");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/more", view.getDataString());
		assertTrue(activity.isFinishing());
	}
}
