/*
 * Runs the resolution check on an 854x480 landscape display, expecting the 480x854 art folder.
 */
package sk.minotra.zombiechase;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w854dp-h480dp-land")
public class Resolution854x480JobTest extends ResolutionJob
{
	public Resolution854x480JobTest()
	{
		super(854, 480, "/480x854/");
	}
}
