/*
 * Runs the resolution check on a 320x240 landscape display, expecting the 240x320 art folder.
 */
package sk.minotra.zombiechase;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w320dp-h240dp-land")
public class Resolution320x240JobTest extends ResolutionJob
{
	public Resolution320x240JobTest()
	{
		super(320, 240, "/240x320/");
	}
}
