/* Stand-in for the MIDP-on-Android layer, which is not in this repository: an Image over an
 * Android Bitmap. Paths are read as from an APK, "/240x320/l.png" being the asset
 * "/assets/240x320/l.png" on the class path. */
package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Image
{
	final Bitmap bitmap;

	private Image(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public static Image createImage(String path) throws IOException
	{
		InputStream in = Image.class.getResourceAsStream("/assets" + path);
		if (in == null)
			throw new IOException("No such image: " + path);
		try
		{
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new IOException("Cannot decode image: " + path);
			return new Image(bitmap);
		}
		finally
		{
			in.close();
		}
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha)
	{
		int[] pixels = rgb;
		if (!processAlpha)
		{
			pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++)
				pixels[i] = 0xff000000 | rgb[i];
		}
		return new Image(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height)
	{
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}
}
