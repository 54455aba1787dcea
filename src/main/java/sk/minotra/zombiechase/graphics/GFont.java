/*
 * Draws text from a bitmap font sheet: one image holds rows of glyphs of varying width. The
 * constructor computes each glyph's x/y offset in the sheet from the glyph order and widths.
 * Drawing clips the canvas to one glyph's cell and draws the whole sheet shifted so that glyph
 * lands at the target point. Characters missing from the font count as spaces in layout and width
 * measurement.
 */
package sk.minotra.zombiechase.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase.util.Rectangle;

public class GFont
{
	private Image font = null;
	/**
	 * Pixel width of each glyph, indexed like chrs.
	 */
	private short[] charLenght = null;
	/**
	 * Left edge of each glyph in the sheet. charYPos holds the top edge of its row.
	 */
	private short[] charXPos = null;
	private short[] charYPos = null;
	private char[] chrs = null;
	private int height = 0;
	private int baseLineHeight = 0;
	private int spaceWidth = 0;
	private int charSpaceWidth = 0;

	Rectangle view = new Rectangle();
	Rectangle charView = new Rectangle();

	/**
	 * chars lists the glyphs row by row as they appear in the sheet, with '\n' between rows.
	 * lenghts holds one width per non-newline character.
	 */
	public GFont( Image fontImg, char[] chars, short[] lenghts, int _charSpaceWidth, int _spaceWidth )
	{
		font = fontImg;
		charLenght = lenghts;
		spaceWidth = _spaceWidth;
		charSpaceWidth = _charSpaceWidth;

		int lines = 1;
		for( int i = 0; i < chars.length; ++i )
		{
			if( chars[ i ] == '\n' )
				++lines;
		}

		// Rows split the image height equally. For example, a 30-pixel sheet with two '\n' gives 3
		// rows, each 10 pixels high.
		height = fontImg.getHeight() / lines;
		setBaseLineHeight(height);

		// Newlines mark rows only and are not stored as glyphs.
		chrs = new char[ chars.length - ( lines - 1 ) ];
		charXPos = new short[ chrs.length ];
		charYPos = new short[ chrs.length ];

		for( int i = 0, k = 0, xPos = 0, yPos = 0; i < chars.length; ++i )
		{
			if( chars[ i ] == '\n' )
			{
				xPos = 0;
				yPos += height;
				continue;
			}

			chrs[ k ] = chars[ i ];
			charXPos[ k ] = (short)xPos;
			charYPos[ k ] = (short)yPos;
			// For example, with "AB\nC" and widths 5, 7, 6, glyph A sits at (0,0), B at (5,0), and
			// C at (0,height).
			xPos += lenghts[ k++ ];
		}
	}

	public int getSpaceWidth()
	{
		return spaceWidth;
	}

	/**
	 * Leaves the clip set to the glyph cell and does not restore it.
	 */
	public void drawChar( Graphics g, int x, int y, char ch )
	{
		int index = getIndex( ch );

		g.setClip( x, y, charLenght[ index ], height );
		g.drawImage( font, x - charXPos[ index ], y - charYPos[ index ], Graphics.TOP | Graphics.LEFT );
	}

	/**
	 * The caller's clip is saved in view so each glyph can be clipped against it, and it is
	 * restored at the end.
	 */
	public void drawString( Graphics g, char[] str, int x, int y, int anchor )
	{
		int length = str.length;

		view.x = g.getClipX();
		view.y = g.getClipY();
		view.width = g.getClipWidth();
		view.height = g.getClipHeight();
		
		if( ( anchor & Graphics.VCENTER ) == Graphics.VCENTER )
		{
			y -= height;
		}
		else if( ( anchor & Graphics.BOTTOM ) == Graphics.BOTTOM )
		{
			y -= height / 2;
		}

		int index;
		// Draws left to right from x. With BASELINE, x is first moved left by half the string
		// width, which centres the text on x. An unknown character advances by spaceWidth only.
		if( ( anchor & Graphics.LEFT ) == Graphics.LEFT || ( anchor & Graphics.BASELINE ) == Graphics.BASELINE )
		{
			if( ( anchor & Graphics.BASELINE ) == Graphics.BASELINE )
			{
				x -= stringWidth( str ) / 2;
			}
			for( int i = 0; i < length; ++i )
			{
				index = getIndex( str[ i ] );
				if( index == -1 )
				{
					x += spaceWidth;
				}
				else
				{
					drawChar( g, view, x, y, index );
					x += charLenght[ index ] + charSpaceWidth;
				}
			}
		}
		else if( ( anchor & Graphics.RIGHT ) == Graphics.RIGHT )
		{
			for( int i = length - 1; i >= 0; --i )
			{
				index = getIndex( str[ i ] );
				if( index == -1 )
				{
					x -= spaceWidth;
				}
				else
				{
					x -= charLenght[ index ];
					drawChar( g, view, x, y, index );
					x -= charSpaceWidth;
				}
			}
		}

		g.setClip( view.x, view.y, view.width, view.height );
	}

	/**
	 * Skips glyphs lying entirely outside view. Otherwise the clip becomes the glyph cell cut to
	 * view. For example, with view.x 10, a glyph at x 6 that is 8 pixels wide is clipped to x 10
	 * and width 4.
	 */
	private void drawChar( Graphics g, Rectangle view, int x, int y, int index )
	{
		if( charLenght[ index ] + x > view.x && ( x < view.x + view.width ) && height + y > view.y && ( y < view.y + view.height ) )
		{
			charView.x = x;
			charView.y = y;
			charView.width = charLenght[ index ];
			charView.height = height;

			if( x < view.x )
			{
				charView.x = view.x;
				charView.width = charLenght[ index ] - ( view.x - x );					
			}

			if( y < view.y )
			{
				charView.y = view.y;
				charView.height = height - ( view.y - y );
			}

			if( charView.x + charView.width > view.x + view.width )
			{
				charView.width -= charView.x + charView.width - ( view.x + view.width );
			}

			if( charView.y + charView.height > view.y + view.height )
			{
				charView.height -= charView.y + charView.height - ( view.y + view.height );
			}

			g.setClip( charView.x, charView.y, charView.width, charView.height );

			g.drawImage( font, x - charXPos[ index ], y - charYPos[ index ], Graphics.TOP | Graphics.LEFT );		
		}
	}

	/**
	 * Linear search that returns the first matching position, or -1 when the font lacks the
	 * character.
	 */
	private int getIndex( char ch )
	{
		int result = -1;
		
		for (int i = 0; i < chrs.length; i++)
		{
			if( chrs[ i ] == ch )
			{
				result = i;
				break;
			}			
		}

		return result;
	}

	/**
	 * Sums str[offset] through str[offset+length-1]. Each glyph adds its width plus
	 * charSpaceWidth, and each unknown character adds spaceWidth. For example, with A 5 wide,
	 * spacing 1 and space 3, "A A" measures 6 + 3 + 6 = 15.
	 */
	public int charsWidth( char[] str, int offset, int length )
	{
		int result = 0;
		int index;
		for( int i = offset + length - 1; i >= offset; --i )
		{	
			index = getIndex( str[ i ] );
			if( index == -1 )
			{
				result += spaceWidth;
			}
			else
			{
				result += charLenght[ index ] + charSpaceWidth;
			}
		}
		return result;
	}

	/**
	 * Uses the same measure as charsWidth, applied to the whole array.
	 */
	public int stringWidth( char[] str )
	{
		int result = 0;
		int index;
		for( int i = str.length - 1; i >= 0; --i )
		{	
			index = getIndex( str[ i ] );
			if( index == -1 )
			{
				result += spaceWidth;
			}
			else
			{
				result += charLenght[ index ] + charSpaceWidth;
			}
		}
		return result;
	}

	public int getHeight()
	{
		return height;
	}

	public int getBaseLineHeight() { return baseLineHeight; }

	public void setBaseLineHeight(int baseLineHeight) { this.baseLineHeight = baseLineHeight;	}
}
