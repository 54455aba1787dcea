/*
 * Runs the resolution check on a 400x240 landscape display, expecting the 400x240 art folder.
 */
package sk.minotra.zombiechase;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w400dp-h240dp-land")
public class Resolution400x240JobTest extends ResolutionJob
{
	public Resolution400x240JobTest()
	{
		super(400, 240, "/400x240/");
	}
}
