/*
 * Builds MSpriteData without images for animation rule tests: animation a spans frames a *
 * framesEach to a * framesEach + framesEach - 1, so of(2, 3) gives animations over frames 0..2 and
 * 3..5.
 */
package sk.minotra.zombiechase.animations;

/** Sprite data without images for rule tests: every animation has the same number of frames, each shown once. */
public final class Frames
{
	public static MSpriteData of(int animations, int framesEach)
	{
		MSpriteData data = new MSpriteData(false);
		data.animationTable = new short[animations * 2];
		for (int a = 0; a < animations; a++)
		{
			data.animationTable[2 * a] = (short) (a * framesEach);
			data.animationTable[2 * a + 1] = (short) (a * framesEach + framesEach - 1);
		}
		data.frameTable = new short[animations * framesEach * 4]; // pool 0, no delay, no move
		data.frameTableIndex = new short[] { 0, -1 }; // pool 0 holds nothing
		data.framePoolTable = new short[0];
		return data;
	}
}
