/* Stand-in for the MIDP-on-Android layer, which is not in this repository: MIDP Graphics drawn
 * on an android.graphics.Canvas. */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Graphics
{
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Canvas canvas;
	private final int baseSave;
	private final Paint paint = new Paint();
	private int clipX, clipY, clipW, clipH;

	public Graphics(Canvas canvas)
	{
		this.canvas = canvas;
		baseSave = canvas.save();
		paint.setColor(0xff000000);
		setClip(0, 0, canvas.getWidth(), canvas.getHeight());
	}

	public void setColor(int rgb)
	{
		paint.setColor(0xff000000 | rgb);
	}

	public void fillRect(int x, int y, int width, int height)
	{
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** As in MIDP, the outline covers width + 1 by height + 1 pixels. */
	public void drawRect(int x, int y, int width, int height)
	{
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
	}

	public void setClip(int x, int y, int width, int height)
	{
		clipX = x;
		clipY = y;
		clipW = width;
		clipH = height;
		canvas.restoreToCount(baseSave);
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public int getClipX()
	{
		return clipX;
	}

	public int getClipY()
	{
		return clipY;
	}

	public int getClipWidth()
	{
		return clipW;
	}

	public int getClipHeight()
	{
		return clipH;
	}

	private static int anchorX(int x, int width, int anchor)
	{
		if ((anchor & HCENTER) != 0)
			return x - width / 2;
		if ((anchor & RIGHT) != 0)
			return x - width;
		return x;
	}

	private static int anchorY(int y, int height, int anchor)
	{
		if ((anchor & VCENTER) != 0)
			return y - height / 2;
		if ((anchor & (BOTTOM | BASELINE)) != 0)
			return y - height;
		return y;
	}

	public void drawImage(Image img, int x, int y, int anchor)
	{
		// Treats BASELINE like BOTTOM, whereas MIDP throws IllegalArgumentException for a BASELINE
		// anchor on images.
		canvas.drawBitmap(img.bitmap, anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor), null);
	}

	/**
	 * Draws a region of the image turned by one of the Sprite.TRANS_* transforms; the turned
	 * region is placed by the anchor.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor)
	{
		// 1, 2, 4 and 7 mirror first; the angle is clockwise
		boolean mirror = transform == 1 || transform == 2 || transform == 4 || transform == 7;
		// Neither the region's bounds nor the transform is checked, where MIDP throws
		// IllegalArgumentException. Here a transform outside 0 to 7 fails at the
		// degrees[transform] lookup instead.
		int[] degrees = {0, 180, 0, 180, 270, 90, 270, 90};
		boolean turned = transform >= 4;
		int w = turned ? height : width;
		int h = turned ? width : height;
		int x = anchorX(xDest, w, anchor);
		int y = anchorY(yDest, h, anchor);
		Matrix m = new Matrix();
		m.postTranslate(-xSrc - width / 2f, -ySrc - height / 2f);
		if (mirror)
			m.postScale(-1, 1);
		m.postRotate(degrees[transform]);
		m.postTranslate(x + w / 2f, y + h / 2f);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(src.bitmap, m, null);
		canvas.restore();
	}
}
