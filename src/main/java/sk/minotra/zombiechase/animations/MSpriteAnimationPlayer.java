/*
 * Ties MPlayer to an MSprite. Position and facing are read from the sprite on every update and
 * draw, per-frame moves go to sprite.updateSpritePosition, and the end of a one-shot animation
 * calls sprite.endOfAnimation.
 */
package sk.minotra.zombiechase.animations;

/**
 * Player that takes position and orientation from an MSprite and reports back to it.
 */
public class MSpriteAnimationPlayer extends MPlayer
{
	private MSprite sprite;

	public MSpriteAnimationPlayer( MSpriteData data, MSprite sprite )
	{
		super( data );
		this.sprite = sprite;
	}

	protected byte getSpriteOrientation()
	{
		return sprite.getSpriteOrientation();
	}

	protected int getSpriteDrawX()
	{
		return sprite.getSpriteDrawX();
	}

	protected int getSpriteDrawY()
	{
		return sprite.getSpriteDrawY();
	}

	protected void notifyStartOfAnimation()
	{
	}

	protected void notifyEndOfAnimation()
	{
		sprite.endOfAnimation();
	}

	protected void updateSpritePositionBy( int dx, int dy )
	{
		sprite.updateSpritePosition( dx, dy );
	}
}
