/*
 * Static helpers for the game's drawing and debugging. They grow arrays, print arrays and memory
 * stats, reverse or fill Vectors, save and restore the clip, scale bar widths, round floats, and
 * draw digits from a bitmap font strip. saveClip and restoreClip share four static fields, so each
 * restore returns the clip stored by the latest save. The screen-wide helpers use MainCanvas.WIDTH
 * and MainCanvas.HEIGHT as the full area.
 */
package sk.minotra.zombiechase.util;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase.MainCanvas;

public final class Tools {
    public static final int GRAPHICS_TOP_LEFT = Graphics.TOP | Graphics.LEFT;

    /**
     * Copies into a longer array. The extra expandBy slots are 0, or null rows in the Image
     * overload.
     */
    public static final int[] expandArray(int[] oldArray, int expandBy){

        int[] newArray = new int[oldArray.length + expandBy];

        System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);

        return(newArray);

    }

    public static final Image[][] expandArray(Image[][] oldArray, int expandBy){

        Image[][] newArray = new Image[oldArray.length + expandBy][];

        System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);

        return(newArray);

    }

    /**
     * Prints column by column with x varying fastest. Row length is taken from arr[0], so arr must
     * be non-empty and rectangular.
     */
    public static final void traceArray(String prefix, int[][] arr){

        for(int y = 0; y < arr[0].length; y++){

            for(int x = 0; x < arr.length; x++){

                System.out.println(prefix+"["+x+"]["+y+"]"+": "+arr[x][y]);

            }

        }

    }

    public static final void traceArray(String prefix, char[][] arr){

        for(int y = 0; y < arr[0].length; y++){

            for(int x = 0; x < arr.length; x++){

                System.out.println(prefix+"["+x+"]["+y+"]"+": "+arr[x][y]);

            }

        }

    }

    public static final void traceArray(String prefix, int[] arr){

        for(int i = 0; i < arr.length; i++){

            System.out.println(prefix+"["+i+"]"+": "+arr[i]);

        }

    }

    // returns a new vector with the elements in reverse order
    public static final Vector reverseVector(Vector v) {

        // The loop below builds a new vector, leaving the argument unchanged.
        Vector tmpV = v;
        int size = v.size();


        v = new Vector();

        for (int i = size - 1; i >= 0 ; i--) {

           v.addElement(tmpV.elementAt(i));

        }

        System.gc();

        return v;

    }

    public static final Vector fillVectorWithIntegers(int[] integers){

        Vector v = new Vector();

        for (int i = 0, len = integers.length; i < len; i++) {

            v.addElement(new Integer(integers[i]));

        }

        return v;

    }

    public static void dtr(String s) {
        System.out.println(s);
    }
    
    public static void tr(String s) {
        System.out.println(s);
    }
    
    /**
     * Only one clip can be stored, so a second save before restore replaces the first.
     */
    public static void saveClip( Graphics g ) {
        Tools.savedClipX = g.getClipX();
        Tools.savedClipY = g.getClipY();
        Tools.savedClipW = g.getClipWidth();
        Tools.savedClipH = g.getClipHeight();
    }
    
    public static void restoreClip( Graphics g ) {
        g.setClip( savedClipX, savedClipY, savedClipW, savedClipH );
    }
    
    public static void setFullClip( Graphics g ) {
        g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
    }
    
    /**
     * Leaves the clip set to the full screen afterwards.
     */
    public static void fillScreen( Graphics g, int color ) {
        Tools.setFullClip(g);
        g.setColor( color );
        g.fillRect( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
    }
    
    public static void printMemStats() {
        Runtime rt = Runtime.getRuntime();
        System.out.println("***************MemoryStatistics***********");
        System.out.println("freeMemory()=" + rt.freeMemory());
        System.out.println("totalMemory=" + rt.totalMemory());
        // Total minus free, which is the memory in use.
        System.out.println("freeMemory relative="
                           + (rt.totalMemory() - rt.freeMemory()));
        System.out.println("*****************************************");
    }

    /**
     * Scales points to pixels: maxPoints 100, points 30 and maxWidth 50 give 15. Negative points
     * give 0, and maxPoints 0 throws ArithmeticException. Points above maxPoints give more than
     * maxWidth.
     */
    public static final int getBarWidth(int maxPoints, int points, int maxWidth
                                        ){
        
        if(points < 0){
        
            return(0);
            
        }
        return(maxWidth*points/maxPoints);
        
    }

    static final String NUMBERS = "0123456789";

    static final int NUMBERS_LENGTH = NUMBERS.length();

    private static int savedClipX,savedClipY,savedClipW,savedClipH;

    /**
     * The font image is a strip of ten equal glyphs in NUMBERS order. Each digit is drawn by
     * clipping a glyph-sized window at x and shifting the strip left by cw*index. Example: a strip
     * 80 wide gives cw 8, and '3' draws the image at x-24. Digits advance cw+1 pixels, other
     * characters 3 pixels, and the caller's clip is restored at the end.
     */
    public static final void drawNumbers(String string,
                                         Image font,
                                         int x, int y,
                                         Graphics g){

        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipW = g.getClipWidth();
        int oldClipH = g.getClipHeight();

        int cw = font.getWidth() / NUMBERS_LENGTH;
        int ch = font.getHeight();

        for (int loop = 0; loop < string.length(); loop ++) {
            int index;

            index = NUMBERS.indexOf(string.charAt(loop));
            
            if (index < 0) {
                x += 3; //mallformated string
            } else {

                g.setClip(x, y, cw, ch);
                g.drawImage(font, x - cw * index, y, GRAPHICS_TOP_LEFT);
                x += cw + 1;

            }

        }

        g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);

    }


    // rounds half up (for non-negative values)
    public static final int roundClassic(float val){
        int iVal = (int)val;

        if((val - iVal) >= 0.5f){
            iVal++;
        }

        return(iVal);
    }
}
