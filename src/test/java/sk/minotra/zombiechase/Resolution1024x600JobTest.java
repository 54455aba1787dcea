/*
 * Runs the resolution check on a 1024x600 landscape display, expecting the 1024x600 art folder.
 */
package sk.minotra.zombiechase;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w1024dp-h600dp-land")
public class Resolution1024x600JobTest extends ResolutionJob
{
	public Resolution1024x600JobTest()
	{
		super(1024, 600, "/1024x600/");
	}
}
