/*
 * Provides shared draw anchors, random-number helpers and a bitmap digit renderer that draws
 * numeric text from a horizontal strip of glyphs.
 */
package sk.minotra.zombiechase;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Common {

    // Anchor constants
    static final int ANCHOR_CENTER              = 96; // 0x60
    static final int ANCHOR_LEFTTOP             = Graphics.LEFT    | Graphics.TOP;
    static final int ANCHOR_LEFTCENTER          = 36;
    static final int ANCHOR_LEFTBOTTOM    	= 6;
    static final int ANCHOR_CENTERTOP         = 80;
    static final int ANCHOR_RIGHTTOP    	= Graphics.RIGHT   | Graphics.TOP;
    static final int ANCHOR_CENTERBOTTOM          = 66;
    static final int ANCHOR_RIGHTBOTTOM        	= 10;

    final static Random randGenerator = new Random();
    

    /**
     * The remainder keeps the sign of nextInt, so the result lies between -(max-1) and max-1.
     */
    static final int getRandomInt(int max) {
        return (randGenerator.nextInt()) % max;
    }

    /**
     * Returns 0 for max 0 or 1 without dividing; otherwise a value from 0 up to |max|-1.
     */
    static final int getRandomUInt(int max) {
        return (max != 1 && max != 0) ? Math.abs((randGenerator.nextInt()) % max) : 0;
    }
    
    /**
     * Yields min to max-1, e.g. min 3 and max 7 give 3 plus 0..3; returns 0 when max is 0, 1 or
     * not above min.
     */
    static final int getRandomUIntInRange(int min, int max) {
        return (max != 1 && max != 0 && max > min) ? Math.abs((randGenerator.nextInt()) % (max-min)) + min: 0;
    }
    // returns the absolute value of a random int modulo max, as a byte
    static final byte getRandomByte(int max) {
        return (byte) Math.abs(getRandomInt(max));
    }
    static final int NUMBERS_LENGTH = 11;
    static final String NUMBERS = "0123456789x";
    static final void drawNumbers(String string, Image font, int x, int y, Graphics g) {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipW = g.getClipWidth();
        int oldClipH = g.getClipHeight();
        int index;
        // The strip holds the 11 glyphs of NUMBERS side by side, so a 110 px wide font gives 10 px
        // cells.
        int cw = font.getWidth() / NUMBERS_LENGTH;
        int ch = font.getHeight();
        for (int loop = 0; loop < string.length() ; loop++) {
            index = NUMBERS.indexOf(string.charAt(loop));
            if (index < 0) {
                x += 3;
            } else {
                // Clipping to one cell and shifting the strip left by cw * index shows only that
                // glyph, e.g. '7' draws the strip at x - 70; unknown characters just advance 3 px.
                g.setClip(x, y, cw,ch);
                g.drawImage(font, x - cw * index, y, ANCHOR_LEFTTOP);
                x += cw + 1;
            }
        }
        g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
    }
}
