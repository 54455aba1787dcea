package sk.minotra.zombiechase.text;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.graphics.GFont;
import sk.minotra.zombiechase.graphics.StringTokenizer;
import sk.minotra.zombiechase.util.Rectangle;

/**
 * Text broken into lines that fit a width, drawn with a GFont inside a rectangle.
 */
public class PreparedText
{
	private GFont font;
	private Vector<char[]> lines = new Vector<char[]>();

	public PreparedText( GFont font )
	{
		this.font = font;
	}

	/**
	 * Replaces the lines. Words are wrapped at width pixels; "\n" ends a line, so "\n\n" leaves a
	 * blank one. A word wider than width gets a line of its own.
	 */
	public void prepareText( String text, int width )
	{
		lines.removeAllElements();
		int spaceWidth = font.getSpaceWidth();

		StringTokenizer paragraphs = new StringTokenizer( text, "\n" );
		while( paragraphs.hasMoreTokens() )
		{
			StringBuffer line = new StringBuffer();
			int lineWidth = 0;

			StringTokenizer words = new StringTokenizer( paragraphs.nextToken(), " " );
			while( words.hasMoreTokens() )
			{
				char[] word = words.nextToken().toCharArray();
				int wordWidth = font.charsWidth( word, 0, word.length );
				if( line.length() > 0 && lineWidth + spaceWidth + wordWidth > width )
				{
					lines.addElement( line.toString().toCharArray() );
					line.setLength( 0 );
					lineWidth = 0;
				}
				if( line.length() > 0 )
				{
					line.append( ' ' );
					lineWidth += spaceWidth;
				}
				line.append( word );
				lineWidth += wordWidth;
			}
			lines.addElement( line.toString().toCharArray() );
		}
	}

	public int getTextHeight()
	{
		return lines.size() * font.getHeight();
	}

	/**
	 * Draws the lines clipped to area, scrolled up by yOffset pixels. anchor is read as
	 * GFont.drawString reads it: with BASELINE (e.g. Common.ANCHOR_CENTER) the lines are centred and a block lower
	 * than area is centred vertically too; TOP | LEFT draws left-aligned from the top.
	 */
	public void drawText( Graphics g, Rectangle area, int yOffset, int anchor )
	{
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		int left = Math.max( clipX, area.x );
		int top = Math.max( clipY, area.y );
		int right = Math.min( clipX + clipW, area.x + area.width );
		int bottom = Math.min( clipY + clipH, area.y + area.height );
		if( right <= left || bottom <= top )
		{
			return;
		}
		g.setClip( left, top, right - left, bottom - top );

		int height = font.getHeight();
		int x = area.x;
		int y = area.y - yOffset;
		if( ( anchor & Graphics.BASELINE ) == Graphics.BASELINE )
		{
			x = area.x + area.width / 2;
			if( getTextHeight() < area.height )
			{
				y = area.y + ( area.height - getTextHeight() ) / 2;
			}
		}

		// GFont moves the text up by a full height for VCENTER and by half for BOTTOM
		int shift = 0;
		if( ( anchor & Graphics.VCENTER ) == Graphics.VCENTER )
		{
			shift = height;
		}
		else if( ( anchor & Graphics.BOTTOM ) == Graphics.BOTTOM )
		{
			shift = height / 2;
		}

		for( int i = 0; i < lines.size(); i++, y += height )
		{
			if( y + height > top && y < bottom )
			{
				font.drawString( g, lines.elementAt( i ), x, y + shift, anchor );
			}
		}

		g.setClip( clipX, clipY, clipW, clipH );
	}
}
