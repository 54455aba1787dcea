/*
 * Fills rectangles with skin graphics for bars and panels on a MIDP Graphics. The Sprite variants
 * use frames for end caps or corners and repeat a middle frame between them. The Image variants
 * repeat one image across the area. Each method reads the current clip and narrows it to the part
 * being tiled, so repeated tiles stop at the edge. It then puts the caller's clip back. The Sprite
 * variants leave the sprite on its last frame and position.
 */
package sk.minotra.zombiechase.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase.util.Rectangle;

public class Rendering2D
{
	/**
	 * Scratch rectangles reused by paintImageFromSkin3HV. Calls to it must not overlap, because
	 * they share these values.
	 */
	private static Rectangle tmpClip = new Rectangle();
	private static Rectangle tmpR = new Rectangle();
	private static Rectangle tmpIntersect = new Rectangle();
	
	/*
	*
	* Image aligment:
	* --------------
	* | 0 | 1 | 2 |
	* --------------
	*
	* 3 block transition
	*
	*/
	public static void paintImageFromSkin3H( Graphics g, Sprite skin, Rectangle bounds )
	{
		// Frame 1 repeats between the two caps, clipped to the strip between them so the last tile
		// does not cover frame 2. For example, with bounds x 0, width 100 and a 16-pixel skin,
		// tiles land at 16, 32, 48, 64 and 80, clipped at 84.
		int skinWidth = skin.getWidth();

		skin.setFrame( 1 );

		int step = bounds.x + skin.getWidth();
		int to = bounds.getRight() - skin.getWidth();

		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		Rectangle r = new Rectangle( step, bounds.y, to - step, skin.getHeight() );
		Rectangle intersect = clip.getIntersectsRectangle( r );
		if( intersect != null )
		{
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
			while( step < to )
			{
				skin.setPosition( step, bounds.y );
				skin.paint( g );
				step += skinWidth;
			}
			g.setClip( clip.x, clip.y, clip.width, clip.height );
		}

		// Caps are drawn after the clip is restored, so they use the caller's clip.
		skin.setFrame( 0 );
		skin.setPosition( bounds.x, bounds.y );
		skin.paint( g );

		skin.setFrame( 2 );
		skin.setPosition( bounds.getRight() - skin.getWidth(), bounds.y );
		skin.paint( g );

		g.setClip( clip.x, clip.y, clip.width, clip.height );
	}

	/*
	*
	* Image aligment:
	* ----------------
	* | 0 |   1  | 2 |
	* ----------------
	*
	* 3 block transition
	*
	*/
	public static void paintImageFromSkin3V( Graphics g, Sprite skin, Rectangle bounds )
	{
		// Vertical counterpart of paintImageFromSkin3H: frame 1 repeats down the column between
		// caps 0 (top) and 2 (bottom).
		int skinHeight = skin.getHeight();

		skin.setFrame( 1 );

		int step = bounds.y + skin.getHeight();
		int to = bounds.getBottom() - skin.getHeight();

		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		Rectangle r = new Rectangle( bounds.x, step, skin.getWidth(), to - step );
		Rectangle intersect = clip.getIntersectsRectangle( r );
		if( intersect != null )
		{
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
			while( step < to )
			{
				skin.setPosition( bounds.x, step );
				skin.paint( g );
				step += skinHeight;
			}
			g.setClip( clip.x, clip.y, clip.width, clip.height );
		}

		skin.setFrame( 0 );
		skin.setPosition( bounds.x, bounds.y );
		skin.paint( g );

		skin.setFrame( 2 );
		skin.setPosition( bounds.x, bounds.getBottom() - skin.getHeight() );
		skin.paint( g );

		g.setClip( clip.x, clip.y, clip.width, clip.height );
	}

	/*
	*
	* Image aligment:
	* 
	* |-------------------| window
	* | | 1 | 1 | 1 | 1 | 1|
	* | | 1 | 1 | 1 | 1 | 1|
	* 
	* 1 block tranzition
	*/
	public static void paintImageFromSkin1H( Graphics g, Image skin, Rectangle bounds )
	{
		// Tiles start at bounds.x so the pattern stays anchored to bounds. A tile that ends before
		// intersect.x is skipped. For example, with a clip from 25 to 40 and 10-pixel tiles,
		// positions 0 and 10 are skipped and 20 and 30 are drawn.
		int skinWidth = skin.getWidth();

		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		Rectangle intersect = clip.getIntersectsRectangle( bounds );
		if( intersect != null )
		{
			// set clip to canvas
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );

			// draw bar
			int to = intersect.getRight();
			for( int i = bounds.x; i < to; i += skinWidth )
			{
				if( i + skinWidth < intersect.x )
					continue;

				g.drawImage( skin, i, bounds.y, Graphics.TOP | Graphics.LEFT );
			}

			// reset clip from canvas
			g.setClip( clip.x, clip.y, clip.width, clip.height );
		}
	}

	/*
	*
	* Image aligment:
	* 
	* |------| window
	* | | 1   |
	* | | 1   |
	* 
	*/
	public static void paintImageFromSkin1V( Graphics g, Image skin, Rectangle bounds )
	{
		// Unlike the horizontal version, no tile is skipped here. Tiles above the visible area are
		// drawn and hidden by the clip.
		int skinHeight = skin.getHeight();

		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		Rectangle intersect = clip.getIntersectsRectangle( bounds );
		if( intersect != null )
		{
			// set clip to canvas
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );

			int to = intersect.getBottom();
			// As in the horizontal version, tiles start at bounds so the pattern stays aligned to
			// bounds when it is only partly visible.
			for( int i = bounds.y; i < to; i += skinHeight )
			{
				g.drawImage( skin, bounds.x, i, Graphics.TOP | Graphics.LEFT );
			}

			// reset clip from canvas
			g.setClip( clip.x, clip.y, clip.width, clip.height );
		}
	}

	/*
	*
	* Image aligment:
	* ----------------
	* | 0 | 1 | 2 |
	* | 3 | 4 | 5 |
	* | 6 | 7 | 8 |
	*/

	public static void paintImageFromSkin3HV( Graphics g, Sprite skin, Rectangle bounds )
	{
		int skinWidth = skin.getWidth();
		int skinHeight = skin.getHeight();

		int stepX = bounds.x + skinWidth;
		int stepY = bounds.y + skinHeight;
		int toHorizontal = bounds.getRight() - skinWidth;
		int toVertical = bounds.getBottom() - skinHeight;

		tmpClip.x = g.getClipX();
		tmpClip.y = g.getClipY();
		tmpClip.width = g.getClipWidth();
		tmpClip.height = g.getClipHeight();

		// This strip lies between the corner columns over the full height. It holds top edge 1 at
		// bounds.y and bottom edge 7 at toVertical, which is the last row.
		tmpR.x = stepX;
		tmpR.y = bounds.y;
		tmpR.width = bounds.width - 2 * skinWidth;
		tmpR.height = bounds.height;

		tmpIntersect = tmpClip.getIntersectsRectangle( tmpR ); // setting clip to 1,7 (horizontal)
		if( tmpIntersect != null )
		{
			g.setClip( tmpIntersect.x, tmpIntersect.y, tmpIntersect.width, tmpIntersect.height );
			while( stepX < toHorizontal )
			{
				// 1
				skin.setFrame( 1 );
				skin.setPosition( stepX, bounds.y );
				skin.paint( g );

				// 7
				skin.setFrame( 7 );
				skin.setPosition( stepX, toVertical );
				skin.paint( g );

				stepX += skinWidth;
			}
		}

		// This strip lies between the corner rows over the full width. It holds left edge 3 and
		// right edge 5, which is drawn at toHorizontal, the last column.
		tmpR.x = bounds.x;
		tmpR.y = stepY;
		tmpR.width = bounds.width;
		tmpR.height = bounds.height - 2 * skinHeight;

		tmpIntersect = tmpClip.getIntersectsRectangle( tmpR ); // setting clip to 3,5 (vertical)
		if( tmpIntersect != null )
		{
			g.setClip( tmpIntersect.x, tmpIntersect.y, tmpIntersect.width, tmpIntersect.height );
			while( stepY < toVertical )
			{
				// 3
				skin.setFrame( 3 );
				skin.setPosition( bounds.x, stepY );
				skin.paint( g );

				// 5
				skin.setFrame( 5 );
				skin.setPosition( toHorizontal, stepY );
				skin.paint( g );

				stepY += skinHeight;
			}
		}

		// The clip is restored before the corners, so corners 0, 2, 6 and 8 are not cut by either
		// edge strip.
		g.setClip( tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height );
		// 0
		skin.setFrame( 0 );
		skin.setPosition( bounds.x, bounds.y );
		skin.paint( g );

		// 2
		skin.setFrame( 2 );
		skin.setPosition( bounds.getRight() - skinWidth, bounds.y );
		skin.paint( g );

		// 6
		skin.setFrame( 6 );
		skin.setPosition( bounds.x, bounds.getBottom() - skinHeight );
		skin.paint( g );

		// 8
		skin.setFrame( 8 );
		skin.setPosition( bounds.getRight() - skinWidth, bounds.getBottom() - skinHeight );
		skin.paint( g );

		// 4
		tmpR.x = bounds.x + skinWidth;
		tmpR.y = bounds.y + skinHeight;
		tmpR.width = bounds.width - 2 * skinWidth;
		tmpR.height = bounds.height - 2 * skinHeight;

		tmpIntersect = tmpClip.getIntersectsRectangle( tmpR ); // setting clip to 4
		if( tmpIntersect != null )
		{
			g.setClip( tmpIntersect.x, tmpIntersect.y, tmpIntersect.width, tmpIntersect.height );
			int count = 0;
			stepX = bounds.x + skinWidth;
			stepY = bounds.y + skinHeight;
		 
			while ( stepX < toHorizontal )
			{
				while( stepY < toVertical )
				{
					count++;
					skin.setFrame( 4 );
					skin.setPosition( stepX, stepY );
					skin.paint( g );
					stepY += skinHeight;
				}
				stepX += skinWidth;
				stepY = bounds.y + skinHeight;
			}
			g.setClip( tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height );
		}
	}

	/**
	 * Tiles one image in a grid anchored at the bounds origin, row by row, stopping at the visible
	 * right and bottom edges. A tile that ends before the visible left or top edge is skipped
	 * without drawing.
	 */
	public static void paintImageFromSkin1HV( Graphics g, Image skin, Rectangle bounds )
	{
		int skinWidth = skin.getWidth();
		int skinHeight = skin.getHeight();

		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		Rectangle intersect = clip.getIntersectsRectangle( bounds );
		if( intersect != null )
		{
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );

			int stepX = bounds.x;
			int stepY = bounds.y;
			int toHorizontal = intersect.getRight();
			int toVertical = intersect.getBottom();

			while( stepY < toVertical )
			{
				while( stepX < toHorizontal )
				{
					if( stepX + skinWidth < intersect.x || stepY + skinHeight < intersect.y )
					{
						stepX += skinWidth;
						continue;
					}

					g.drawImage( skin, stepX, stepY, Graphics.TOP | Graphics.LEFT );
					stepX += skinWidth;
				}
				stepY += skinHeight;
				stepX = bounds.x;
			}

			// reset clip from canvas
			g.setClip( clip.x, clip.y, clip.width, clip.height );
		}
	}
}
