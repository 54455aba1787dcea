package sk.minotra.zombiechase.animations;

/**
 * This is an interface, which need to be implemented by the user to
 * update the x and y position of the Sprite and indicate the end of
 * animation.	 
 */
public interface MSprite
{
	/** Denotes no orientation flipping
	 */
	public static final int ORIENTATION_NONE = 0;
	/** Denotes orientation flipping horizontally
	 */
	public static final int ORIENTATION_FLIP_H = 1;
	/** Denotes orientation flipping vertically
	 */
	public static final int ORIENTATION_FLIP_V = 2;
	/** Denotes orientation flipping both horizontally and vertically
	 */
	public static final int ORIENTATION_FLIP_BOTH_H_V = 3;
	
	/** This function is used to receive the X, Y offsets by which the Sprite moves.	
	 **/
	public void updateSpritePosition(int dx , int dy);
	
	/** This function is called when the animation end.
	 **/
	public void endOfAnimation();

	/** This function will return the sprite's draw x position
	 * @return the sprite's draw x position
	 */	
	public int getSpriteDrawX();

	/** This function will return the sprite's draw y position	
	 * @return the sprite's draw y position
	 */	
	public int getSpriteDrawY();

	/** This function will return the sprite's orientation
	 * @return the sprite's orientation
	 */	
	public byte getSpriteOrientation();
}
