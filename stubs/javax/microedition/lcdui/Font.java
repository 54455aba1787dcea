/* Stand-in for the MIDP-on-Android layer, which is not in this repository. The game draws all
 * its text with its own bitmap fonts, so a Font carries nothing. */
package javax.microedition.lcdui;

public class Font
{
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;

	private Font()
	{
	}

	public static Font getFont(int face, int style, int size)
	{
		// Ignores all three arguments, unlike MIDP.
		return new Font();
	}
}
