/*
 * Checks how PreparedText wraps and draws text, using a two-glyph GFont built from a 10x5 image
 * where columns 0 to 3 are red for 'A' and 4 to 9 blue for 'B'. Line counts come from
 * getTextHeight divided by the 5 px line height; drawing is checked pixel by pixel for top-left
 * placement, the cut at the area's bottom, scrolling and centring.
 */
package sk.minotra.zombiechase.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import sk.minotra.zombiechase.MidpTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.zombiechase.graphics.GFont;
import sk.minotra.zombiechase.util.Rectangle;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreparedTextTest
{
	static final int RED = 0xffff0000, BLUE = 0xff0000ff;

	PreparedText pt;

	/** A 5 px high font: 'A' 4 px red, 'B' 6 px blue, 1 px after each glyph, space 3 px. */
	@Before
	public void font()
	{
		int[] rgb = new int[10 * 5];
		for (int i = 0; i < rgb.length; i++)
			rgb[i] = i % 10 < 4 ? RED : BLUE;
		GFont font = new GFont(Image.createRGBImage(rgb, 10, 5, true), new char[] { 'A', 'B' }, new short[] { 4, 6 }, 1, 3);
		pt = new PreparedText(font);
		// as the first paint sets them
		Rectangle.CANVAS_WIDTH = 60;
		Rectangle.CANVAS_HEIGHT = 40;
	}

	private int lines(String text, int width)
	{
		pt.prepareText(text, width);
		// Each line is 5 px high, so height / 5 is the line count.
		return pt.getTextHeight() / 5;
	}

	@Test
	public void wrapsWordsAtTheWidthAndBreaksAtNewLines()
	{
		// "AA" is 10 px wide, so "AA AA" is 23
		assertEquals(1, lines("AA AA AA", 36));
		// At 36 the three words need 10 + 3 + 10 + 3 + 10 = 36 and fit; at 23 two fit on a line,
		// and at 22 each word takes its own line.
		assertEquals(2, lines("AA AA AA", 23));
		assertEquals(3, lines("AA AA AA", 22));
		// a word wider than the width keeps a line of its own
		assertEquals(2, lines("AAAAA B", 10));
		assertEquals(2, lines("AA\nB", 100));
		// The empty line between counts as a line: 3 lines, 15 px.
		assertEquals(3, lines("AA\n\nB", 100));
		assertEquals(15, pt.getTextHeight());
		// a new text replaces the old lines
		assertEquals(1, lines("B", 100));
	}

	@Test
	public void drawsLeftFromTheTopOrCentredInsideTheArea()
	{
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new android.graphics.Canvas(bitmap));

		// TOP|LEFT, two lines in a 7 px high area: the second line is cut at the area's bottom
		pt.prepareText("AB\nB", 100);
		pt.drawText(g, new Rectangle(10, 20, 30, 7), 0, Graphics.TOP | Graphics.LEFT);
		assertEquals(RED, bitmap.getPixel(10, 20));
		// 'A' fills x 10 to 13, x 14 is its 1 px gap, and 'B' starts at 15.
		assertEquals(0, bitmap.getPixel(14, 20));
		assertEquals(BLUE, bitmap.getPixel(15, 20));
		// The second line starts at y 25; y 26 is inside the area, but y 27 is at its bottom edge,
		// 20 + 7.
		assertEquals(BLUE, bitmap.getPixel(10, 26));
		assertEquals(0, bitmap.getPixel(10, 27));
		// Afterwards the clip is still the whole 60x40 canvas.
		assertArrayEquals(new int[] { 0, 0, 60, 40 }, new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() });

		// scrolled by one line, the second line is at the top
		bitmap.eraseColor(0);
		// A scroll of 5 moves the text up by one line.
		pt.drawText(g, new Rectangle(10, 20, 30, 7), 5, Graphics.TOP | Graphics.LEFT);
		assertEquals(BLUE, bitmap.getPixel(10, 20));
		assertEquals(0, bitmap.getPixel(10, 25));

		// BOTTOM | BASELINE (the game's centred text anchor): the 12 px line in the middle of a 40x20 area, (40 - 12) / 2 and (20 - 5) / 2
		bitmap.eraseColor(0);
		pt.prepareText("AB", 100);
		pt.drawText(g, new Rectangle(0, 0, 40, 20), 0, Graphics.BOTTOM | Graphics.BASELINE);
		// The 12 px line (4 + 1 + 6 + 1) starts at x 14, y 7, so x 13 and y 6 stay blank.
		assertEquals(0, bitmap.getPixel(13, 7));
		assertEquals(RED, bitmap.getPixel(14, 7));
		assertEquals(0, bitmap.getPixel(14, 6));
		assertEquals(RED, bitmap.getPixel(17, 11));
		// 'A' covers x 14 to 17, and 'B' starts at 19, after the gap at 18.
		assertEquals(BLUE, bitmap.getPixel(19, 11));
	}
}
