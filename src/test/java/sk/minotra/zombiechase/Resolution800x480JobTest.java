/*
 * Runs the resolution check on an 800x480 landscape display, expecting the 480x800 art folder.
 */
package sk.minotra.zombiechase;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w800dp-h480dp-land")
public class Resolution800x480JobTest extends ResolutionJob
{
	public Resolution800x480JobTest()
	{
		super(800, 480, "/480x800/");
	}
}
