/*
 * Steps through the frames of one animation in an MSpriteData and draws the current frame's image
 * clips. setAnimation takes a range of frameTable rows from animationTable and resets the frame.
 * update is then called once per tick: it counts the frame's delay, advances or loops, and hands
 * each new frame's movement to the subclass. drawFrame and getCollisionRect read the current
 * frame's clips from framePoolTable. Position, facing and the end signal come through the abstract
 * hooks, so the same player serves both free effects and sprites.
 */
package sk.minotra.zombiechase.animations;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays the animations of an MSpriteData. Subclasses say where the sprite is drawn and which
 * way it faces, and receive the end of a one-shot animation and the per-frame moves.
 */
public abstract class MPlayer
{
	protected MSpriteData data;
	/**
	 * frameTable row of the animation's first frame; the current row is always firstFrame +
	 * currentFrame.
	 */
	private int firstFrame = 0;
	private int frameCount = 0;
	private int currentFrame = 0;
	/**
	 * Updates already spent on the current frame, compared with that frame's delay.
	 */
	private int delayCount = 0;
	private int loopOffset = 0;
	/**
	 * Set once the end of a one-shot animation has been reported, so notifyEndOfAnimation fires
	 * only once until setFrame clears it.
	 */
	private boolean ended = false;

	public MPlayer( MSpriteData data )
	{
		this.data = data;
	}

	protected abstract byte getSpriteOrientation();

	protected abstract int getSpriteDrawX();

	protected abstract int getSpriteDrawY();

	protected abstract void notifyStartOfAnimation();

	protected abstract void notifyEndOfAnimation();

	protected abstract void updateSpritePositionBy( int dx, int dy );

	public void setAnimation( int id )
	{
		// animationTable holds two entries per animation, so id is doubled; an entry [4, 7] gives
		// firstFrame 4 and frameCount 4.
		firstFrame = data.animationTable[ id << 1 ];
		frameCount = data.animationTable[ ( id << 1 ) + 1 ] - firstFrame + 1;
		// loopOffset keeps its earlier value, and the first frame's movement is not applied here;
		// only frames entered through update move the sprite.
		setFrame( 0 );
		notifyStartOfAnimation();
	}

	/**
	 * -1 plays the animation once and stays on its last frame; n >= 0 continues from frame n
	 * after the last frame.
	 */
	public void setLoopOffset( int loopOffset )
	{
		this.loopOffset = loopOffset;
	}

	public void setFrame( int frame )
	{
		currentFrame = frame;
		delayCount = 0;
		ended = false;
	}

	public int getCurrentFrame()
	{
		return currentFrame;
	}

	public int getFrameCount()
	{
		return frameCount;
	}

	/**
	 * One tick. A frame with delay d is shown for d + 1 updates; the update after that moves to
	 * the next frame and returns true. Past the last frame it loops to the loop offset, or with a
	 * negative offset stays there and notifies the end once.
	 */
	public boolean update()
	{
		// frameTable has four shorts per frame, so the row is shifted left by 2, and +1 is the
		// delay.
		int frameIdx = ( firstFrame + currentFrame ) << 2;
		// With delay 2 and delayCount starting at 0, the first two calls return false and the
		// third advances.
		if( delayCount < data.frameTable[ frameIdx + 1 ] )
		{
			delayCount++;
			return false;
		}
		delayCount = 0;

		if( currentFrame + 1 < frameCount )
		{
			currentFrame++;
		}
		else if( loopOffset >= 0 )
		{
			currentFrame = loopOffset;
		}
		else
		{
			if( !ended )
			{
				ended = true;
				notifyEndOfAnimation();
			}
			// Stays on the last frame; each later call resets delayCount and returns false without
			// notifying again.
			return false;
		}

		frameIdx = ( firstFrame + currentFrame ) << 2;
		// The horizontal step is negated for a flipped sprite; the vertical step never is.
		int dx = data.frameTable[ frameIdx + 2 ];
		if( ( getSpriteOrientation() & MSprite.ORIENTATION_FLIP_H ) != 0 )
		{
			dx = -dx;
		}
		updateSpritePositionBy( dx, data.frameTable[ frameIdx + 3 ] );
		return true;
	}

	/**
	 * The index-th positioner rect of the current frame as {x, y, w, h} relative to the draw
	 * point, mirrored for a flipped sprite; null if the frame has fewer.
	 */
	public int[] getCollisionRect( int index )
	{
		// The frame's first field picks a pool frame, whose [first, last] pair in frameTableIndex
		// is two entries wide.
		int pool = data.frameTable[ ( firstFrame + currentFrame ) << 2 ] << 1;
		for( int i = data.frameTableIndex[ pool ]; i <= data.frameTableIndex[ pool + 1 ]; i += 4 )
		{
			// Because of the short-circuit, index is decremented only for clips with flag 0x0F, so
			// it counts positioner rects alone.
			if( data.framePoolTable[ i + 3 ] == 0x0F && index-- == 0 )
			{
				int clip = data.framePoolTable[ i ] << 1;
				int w = data.positionerRectangleClipPool[ clip ];
				int x = data.framePoolTable[ i + 1 ];
				if( ( getSpriteOrientation() & MSprite.ORIENTATION_FLIP_H ) != 0 )
				{
					// Mirrors the rect about the draw point: x 5 with w 20 becomes -25.
					x = -x - w;
				}
				return new int[] { x, data.framePoolTable[ i + 2 ], w, data.positionerRectangleClipPool[ clip + 1 ] };
			}
		}
		return null;
	}

	/**
	 * Draws the image clips of the current frame; shapes and positioner rects are not drawn.
	 */
	public void drawFrame( Graphics g )
	{
		// The caller's clip is saved, because each image clip is drawn through a narrowed clip and
		// the original is put back at the end.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipRight = clipX + g.getClipWidth();
		int clipBottom = clipY + g.getClipHeight();

		int drawX = getSpriteDrawX();
		int drawY = getSpriteDrawY();
		int spriteFlip = getSpriteOrientation() & MSprite.ORIENTATION_FLIP_H;

		int pool = data.frameTable[ ( firstFrame + currentFrame ) << 2 ] << 1;
		for( int i = data.frameTableIndex[ pool ]; i <= data.frameTableIndex[ pool + 1 ]; i += 4 )
		{
			int flag = data.framePoolTable[ i + 3 ];
			// Flags with bit 0 set, 0x0F included, are skipped.
			if( ( flag & 0x01 ) != 0 )
			{
				continue;
			}

			// Bits 3 to 7 of the flag select the image entry: [0] is the normal image and [1] the
			// mirrored one.
			Image[] images = (Image[]) data.imageVector.elementAt( ( flag & 0xF8 ) >> 3 );
			int clip = data.framePoolTable[ i ] << 2;
			int regionX = data.imageClipPool[ clip ];
			int regionY = data.imageClipPool[ clip + 1 ];
			int w = data.imageClipPool[ clip + 2 ];
			int h = data.imageClipPool[ clip + 3 ];
			int destX = drawX + data.framePoolTable[ i + 1 ];
			int destY = drawY + data.framePoolTable[ i + 2 ];

			// the clip's own horizontal flip combined with the sprite's
			Image img = images[ 0 ];
			if( ( ( ( flag >> 1 ) & MSprite.ORIENTATION_FLIP_H ) ^ spriteFlip ) != 0 )
			{
				img = images[ 1 ];
				// In the mirrored image the region starts at width - x - w, so width 100, x 10 and
				// w 20 give 70; the destination is mirrored about drawX in the same way.
				regionX = img.getWidth() - regionX - w;
				destX = drawX - data.framePoolTable[ i + 1 ] - w;
			}

			int left = Math.max( destX, clipX );
			int top = Math.max( destY, clipY );
			int right = Math.min( destX + w, clipRight );
			int bottom = Math.min( destY + h, clipBottom );
			if( right > left && bottom > top )
			{
				// Narrowing the clip to the region's screen rectangle means that drawing the whole
				// image at an offset shows only that region.
				g.setClip( left, top, right - left, bottom - top );
				g.drawImage( img, destX - regionX, destY - regionY, Graphics.TOP | Graphics.LEFT );
			}
		}

		// Restores the caller's clip, which every drawn clip above replaced.
		g.setClip( clipX, clipY, clipRight - clipX, clipBottom - clipY );
	}
}
