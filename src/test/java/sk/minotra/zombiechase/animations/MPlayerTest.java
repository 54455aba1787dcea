/*
 * Drives MSpriteAnimationPlayer over a three-frame animation built by hand, with an 8x2 image
 * whose columns each have their own colour, plus a mirrored copy. The recording Sprite counts end
 * notices and adds up frame moves, so the tests can check frame timing and looping, one-shot ends,
 * collision rectangles under a flip, and where drawn pixels land with and without a flip.
 */
package sk.minotra.zombiechase.animations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import sk.minotra.zombiechase.MidpTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MPlayerTest
{
	/** A sprite as AnimatedObject is one: it records the end notices and the moves. */
	static class Sprite implements MSprite
	{
		/**
		 * Draw point (20, 10) is where clip and positioner offsets are measured from.
		 */
		int x = 20, y = 10, ends, movedX, movedY;
		byte orientation;

		public void updateSpritePosition(int dx, int dy) { movedX += dx; movedY += dy; }
		public void endOfAnimation() { ends++; }
		public int getSpriteDrawX() { return x; }
		public int getSpriteDrawY() { return y; }
		public byte getSpriteOrientation() { return orientation; }
	}

	// 8x2 image, column i has colour COL[i]; the mirrored copy has it reversed
	static final int[] COL = new int[8];

	MSpriteData data;
	Sprite sprite;
	MPlayer player;

	@Before
	public void build()
	{
		data = new MSpriteData(false);
		// animation 0: frames 0..2
		data.animationTable = new short[] { 0, 2 };
		// [pool, delay, dx, dy]: frame 0 and 2 use pool 0, frame 1 pool 1 (no clips)
		data.frameTable = new short[] { 0, 1, 2, 0,  1, 0, 3, 1,  0, 2, 0, 0 };
		// Pool 0 covers framePoolTable entries 0..7; pool 1 runs from 8 to 7, so it is empty.
		data.frameTableIndex = new short[] { 0, 7,  8, 7 };
		// image clip 0 at (5, -2); positioner 0 at (-4, -10)
		data.framePoolTable = new short[] { 0, 5, -2, 0,  0, -4, -10, 0x0F };
		// Clip 0 is the region x 1, y 0, width 3, height 2, as the draw test reads it.
		data.imageClipPool = new short[] { 1, 0, 3, 2 };
		// Positioner 0 is 6 wide and 8 high.
		data.positionerRectangleClipPool = new short[] { 6, 8 };
		int[] normal = new int[16], mirrored = new int[16];
		for (int i = 0; i < 8; i++)
		{
			// Each column colour is opaque with its own red part, e.g. column 0 is 0xff1f0040 and
			// column 7 is 0xfff80040, so a pixel that is read tells its column.
			COL[i] = 0xff000000 | (i + 1) * 0x1f0000 | 0x40;
			normal[i] = normal[i + 8] = COL[i];
			mirrored[i] = mirrored[i + 8] = COL[7 - i];
		}
		// One image pair: the normal image first and the mirrored one second.
		data.imageVector.addElement(new Image[] { Image.createRGBImage(normal, 8, 2, true), Image.createRGBImage(mirrored, 8, 2, true) });
		sprite = new Sprite();
		player = new MSpriteAnimationPlayer(data, sprite);
		player.setAnimation(0);
	}

	@Test
	public void eachFrameShowsForDelayPlusOneUpdatesThenLoops()
	{
		// Loop offset 1 sends playback back to frame 1 after the last frame.
		player.setLoopOffset(1);
		// frame 0 (delay 1), frame 1 (delay 0), frame 2 (delay 2), back to 1
		boolean[] advanced = { false, true, true, false, false, true, true };
		int[] frame = { 0, 1, 2, 2, 2, 1, 2 };
		for (int i = 0; i < advanced.length; i++)
		{
			// update returns true only on the updates where the frame changes.
			assertEquals("update " + i, advanced[i], player.update());
			assertEquals("update " + i, frame[i], player.getCurrentFrame());
		}
		// the moves of the frames entered: 1, 2, 1, 2
		assertEquals(6, sprite.movedX);
		// Frame 1 moves by (3, 1) and frame 2 by nothing, each entered twice; frame 0's dx of 2 is
		// not counted, as setAnimation entered it.
		assertEquals(2, sprite.movedY);
		assertEquals(0, sprite.ends);
		assertEquals(3, player.getFrameCount());

		player.setFrame(0);
		assertFalse(player.update());
		sprite.orientation = MSprite.ORIENTATION_FLIP_H;
		assertTrue(player.update());
		// With the flip set, entering frame 1 applies its dx of 3 negated: 6 - 3.
		assertEquals(6 - 3, sprite.movedX);
	}

	@Test
	public void oneShotStaysOnTheLastFrameAndEndsOnce()
	{
		// -1 makes the animation play once.
		player.setLoopOffset(-1);
		for (int i = 0; i < 20; i++)
			player.update();
		// Twenty updates leave it on frame 2 with exactly one endOfAnimation call.
		assertEquals(2, player.getCurrentFrame());
		assertEquals(1, sprite.ends);
		assertFalse(player.update());

		// a new start plays it again
		player.setAnimation(0);
		assertEquals(0, player.getCurrentFrame());
		for (int i = 0; i < 20; i++)
			player.update();
		assertEquals(2, sprite.ends);
	}

	@Test
	public void collisionRectOfTheCurrentFrameMirroredWhenFlipped()
	{
		// Frame 0's positioner gives offset (-4, -10) from the draw point and size 6x8; asking for
		// rectangle 1 gives null.
		assertArrayEquals(new int[] { -4, -10, 6, 8 }, player.getCollisionRect(0));
		assertNull(player.getCollisionRect(1));
		sprite.orientation = MSprite.ORIENTATION_FLIP_H;
		// Flipped, x mirrors around the draw point: -(-4) - 6 = -2.
		assertArrayEquals(new int[] { 4 - 6, -10, 6, 8 }, player.getCollisionRect(0));
		player.setFrame(1);
		// Frame 1 uses the empty pool 1, so it has no rectangle.
		assertNull(player.getCollisionRect(0));
	}

	@Test
	public void drawsTheClipAtItsOffsetOrMirroredAroundTheDrawPointInsideTheCallersClip()
	{
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new android.graphics.Canvas(bitmap));
		g.setClip(0, 0, 40, 20);
		player.drawFrame(g);
		// region (1,0,3,2) with its top-left at (20 + 5, 10 - 2): image columns 1, 2, 3
		for (int k = 0; k < 3; k++)
		{
			assertEquals(COL[1 + k], bitmap.getPixel(25 + k, 8));
			assertEquals(COL[1 + k], bitmap.getPixel(25 + k, 9));
		}
		// The pixels on either side and the row below stay transparent, so exactly a 3x2 block is
		// drawn.
		assertEquals(0, bitmap.getPixel(24, 8));
		assertEquals(0, bitmap.getPixel(28, 8));
		assertEquals(0, bitmap.getPixel(25, 10));

		// flipped: the same columns mirrored, at 20 - 5 - 3; the caller's clip cuts off column 12
		sprite.orientation = MSprite.ORIENTATION_FLIP_H;
		g.setClip(13, 0, 27, 20);
		player.drawFrame(g);
		// Mirrored, the columns come in the order 3, 2, 1 at x 12, 13, 14; x 12 lies outside the
		// clip, and x 15 is past the drawn block.
		assertEquals(0, bitmap.getPixel(12, 8));
		assertEquals(COL[2], bitmap.getPixel(13, 8));
		assertEquals(COL[1], bitmap.getPixel(14, 9));
		assertEquals(0, bitmap.getPixel(15, 8));
		// drawFrame leaves the caller's clip as it found it.
		assertArrayEquals(new int[] { 13, 0, 27, 20 }, new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() });
	}
}
