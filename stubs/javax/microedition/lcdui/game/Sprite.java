/* Stand-in for the MIDP-on-Android layer, which is not in this repository: a MIDP Sprite whose
 * position is the top-left corner of its transformed frame. */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite
{
	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_MIRROR = 2;

	private final Image image;
	private final int frameW, frameH, cols, frameCount;
	private int frame, x, y, transform;

	/** As in MIDP, the image must divide into whole frames. */
	public Sprite(Image image, int frameWidth, int frameHeight)
	{
		if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0 || image.getHeight() % frameHeight != 0)
			throw new IllegalArgumentException("Image does not divide into " + frameWidth + "x" + frameHeight + " frames");
		this.image = image;
		frameW = frameWidth;
		frameH = frameHeight;
		cols = image.getWidth() / frameWidth;
		frameCount = cols * (image.getHeight() / frameHeight);
	}

	public Sprite(Sprite s)
	{
		image = s.image;
		frameW = s.frameW;
		frameH = s.frameH;
		cols = s.cols;
		frameCount = s.frameCount;
		frame = s.frame;
		x = s.x;
		y = s.y;
		transform = s.transform;
	}

	public void setFrame(int index)
	{
		if (index < 0 || index >= frameCount)
			throw new IndexOutOfBoundsException("Frame " + index + " of " + frameCount);
		frame = index;
	}

	public int getRawFrameCount()
	{
		return frameCount;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTransform(int transform)
	{
		// Takes any value and keeps the stored position as the top-left corner. MIDP rejects
		// values other than the eight TRANS_* and turns the sprite about its reference pixel,
		// which can move that corner.
		this.transform = transform;
	}

	/** Transforms 4 to 7 turn the frame by 90 or 270 degrees, swapping width and height. */
	public int getWidth()
	{
		return transform >= 4 ? frameH : frameW;
	}

	public int getHeight()
	{
		return transform >= 4 ? frameW : frameH;
	}

	public void paint(Graphics g)
	{
		g.drawRegion(image, (frame % cols) * frameW, (frame / cols) * frameH, frameW, frameH, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
