/*
 * Runs the resolution check on a 640x360 landscape display, expecting the 360x640 art folder.
 */
package sk.minotra.zombiechase;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w640dp-h360dp-land")
public class Resolution640x360JobTest extends ResolutionJob
{
	public Resolution640x360JobTest()
	{
		super(640, 360, "/360x640/");
	}
}
