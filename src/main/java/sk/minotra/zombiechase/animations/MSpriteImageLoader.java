package sk.minotra.zombiechase.animations;

import javax.microedition.lcdui.Image;

/**
 * This interface provides an abstraction for the embedded images within the sprite file.
 *
 * The user of this framework is left with the work of loading the images; a class
 * implementing this interface bridges the framework with the game's own image
 * loading strategy.
 */
public interface MSpriteImageLoader
{
	/**
	 * Returns the images for a whole image. The orientation is the OR of the clip flag bits 1 and
	 * 2, shifted right by one.
	 */
	public Image[] loadImage(String spritePath, int imageIndex, int orientation);
	/**
	 * Same as loadImage, but for one clip rectangle of that image.
	 */
	public Image[] loadImageClip(String spritePath, int imageIndex,
		int x, int y, int width, int height, int orientation);

}
