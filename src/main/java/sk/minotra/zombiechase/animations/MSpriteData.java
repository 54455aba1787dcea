/*
 * Holds flat tables that MPlayer reads with fixed strides: two entries per animation, four per
 * frame, two per pool-frame range and four per clip. The fields are package-private, so only code
 * in this package fills or reads them.
 */
package sk.minotra.zombiechase.animations;

import java.util.Vector;

/**
 * The tables of one .anu file, filled by MSpriteLoader and read by MPlayer.
 */
public class MSpriteData
{
	/** Image[] per image ([0] normal, [1] mirrored or null), Image[][] per clip when split */
	Vector<Object> imageVector = new Vector<Object>();

	/** [firstFrame, lastFrame] per animation, inclusive */
	short[] animationTable;
	/** [framePoolIdx, delay, xInc, yInc] per frame */
	short[] frameTable;
	/** [first, last] index into framePoolTable per pool frame */
	short[] frameTableIndex;
	/** [clipIndex, x, y, flag] per clip */
	short[] framePoolTable;
	/** [x, y, w, h] per image clip */
	short[] imageClipPool;
	int[] ellipseClipPool;
	int[] lineClipPool;
	int[] rectangleClipPool;
	int[] roundedRectangleClipPool;
	/** [w, h] per positioner rect */
	short[] positionerRectangleClipPool;
	short[] imageIndexTable;

	/** Only whole images are used, so the split mode is not kept. */
	MSpriteData( boolean splitImageClips )
	{
	}

	/**
	 * Drops the images and tables; any player still holding this data fails on its next update or
	 * draw, because it indexes these arrays directly.
	 */
	public void releaseData()
	{
		imageVector.removeAllElements();
		animationTable = null;
		frameTable = null;
		frameTableIndex = null;
		framePoolTable = null;
		imageClipPool = null;
		ellipseClipPool = null;
		lineClipPool = null;
		rectangleClipPool = null;
		roundedRectangleClipPool = null;
		positionerRectangleClipPool = null;
		imageIndexTable = null;
	}
}
