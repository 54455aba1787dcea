/*
 * Records every screen change and its time from before the activity starts. It checks that the
 * logo is the only screen shown before the language screen, that it stays two to six seconds, and
 * that the 400x240 art folder is used.
 */
package sk.minotra.zombiechase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;

public class StartJobTest extends AppDriver
{
	/**
	 * Copy-on-write lists, because the watcher thread appends while the test thread reads.
	 */
	private final List<Integer> screens = new CopyOnWriteArrayList<Integer>();
	private final List<Long> times = new CopyOnWriteArrayList<Long>();

	/** Notes each screen as it comes, from before the activity starts. */
	@Override
	public void startApp()
	{
		Thread watcher = new Thread(() -> {
			// Polls every millisecond and stops once the language screen is recorded; starting
			// from -1 means the first screen seen is always recorded.
			for (int last = -1; last != MainCanvas.SCREEN_LANGUAGES; LockSupport.parkNanos(1000000))
			{
				if (MainCanvas.activeScreenType != last)
				{
					times.add(System.currentTimeMillis());
					screens.add(last = MainCanvas.activeScreenType);
				}
			}
		});
		// A daemon thread, so a watcher that never sees the language screen does not keep the JVM
		// running.
		watcher.setDaemon(true);
		watcher.start();
		super.startApp();
	}

	@Test
	public void logoThenLanguagesAfterTwoSeconds()
	{
		await("languages", () -> MainCanvas.activeScreenType == MainCanvas.SCREEN_LANGUAGES);
		// The short pause lets the watcher record the language screen after await has seen it.
		pause(100);
		assertEquals(Arrays.asList(MainCanvas.SCREEN_LOGOS, MainCanvas.SCREEN_LANGUAGES), screens);
		// The logo time is the gap between the first two recorded changes.
		long logo = times.get(1) - times.get(0);
		assertTrue("logo for " + logo + " ms", logo >= 2000 && logo < 6000);
		assertEquals("/400x240/", Resources.graphicsDisplayDir);
	}
}
