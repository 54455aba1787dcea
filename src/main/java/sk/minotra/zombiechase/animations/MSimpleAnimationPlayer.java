/*
 * Supplies MPlayer with a position and facing kept in this object; the per-frame steps from update
 * move it, and start and end notifications are ignored. The setters let the owner place or turn it
 * between updates.
 */
package sk.minotra.zombiechase.animations;

/**
 * Player that keeps its own position and orientation, for effects that are not sprites.
 */
public class MSimpleAnimationPlayer extends MPlayer
{
	private int x;
	private int y;
	/**
	 * Starts unflipped, so steps and clips are not mirrored until setSpriteOrientation changes
	 * this.
	 */
	private byte orientation = MSprite.ORIENTATION_NONE;

	public MSimpleAnimationPlayer( MSpriteData data, int x, int y )
	{
		super( data );
		this.x = x;
		this.y = y;
	}

	public void setSpriteX( int x )
	{
		this.x = x;
	}

	public void setSpriteY( int y )
	{
		this.y = y;
	}

	public void setSpriteOrientation( byte orientation )
	{
		this.orientation = orientation;
	}

	protected byte getSpriteOrientation()
	{
		return orientation;
	}

	protected int getSpriteDrawX()
	{
		return x;
	}

	protected int getSpriteDrawY()
	{
		return y;
	}

	protected void notifyStartOfAnimation()
	{
	}

	protected void notifyEndOfAnimation()
	{
	}

	protected void updateSpritePositionBy( int dx, int dy )
	{
		x += dx;
		y += dy;
	}
}
