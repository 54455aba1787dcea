/*
 * Stores up to MAX_OBJECTS decoration sprites in parallel arrays and draws those still on screen
 * after horizontal scrolling; a slot counts as free only while its X holds -9999999.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.util.ArrayInt;

public class DecorObjects {

    public static int MAX_OBJECTS = 200;
    final int[] objectX = new int[MAX_OBJECTS];
    final int[] objectY = new int[MAX_OBJECTS];
    final int[] objectWidth = new int[MAX_OBJECTS];
    final int[] objectHeight = new int[MAX_OBJECTS];
    final int[] objectImgIdx = new int[MAX_OBJECTS];

    final void createObject(int posx,int posy,int imageID) {
        // Scans from the last slot down and takes the first free one; when none is free the object
        // is dropped. New int arrays start at zero, so no slot is free until objectX holds that
        // marker.
        for(int i=objectX.length-1;i>=0;i--){
            if (objectX[i] == -9999999) {
                objectX[i] = posx;
                objectY[i] = posy;
                objectImgIdx[i] = Resources.getResourceIdxFromEditorIdx(imageID);
                objectWidth[i] = Resources.resImgsW[objectImgIdx[i]];
                objectHeight[i] = Resources.resImgsH[objectImgIdx[i]];
                return;
            }
        }
    }

    public void reset(){
        ArrayInt.resetArray(objectX);
    }

    final void paintObjects(Graphics g) {
        for(int i=objectX.length-1; i>=0; i--) {
            if (objectX[i] != -9999999) {
                // Only X follows the scroll; e.g. X 500 and width 40 at scroll 560 give -60, and
                // -60 + 40 < 0 skips the draw.
                int posx = objectX[i] - ScreenGame.getInstance().scrollX;
                int posy = objectY[i];
                if (!(posx > MainCanvas.WIDTH || posy > MainCanvas.HEIGHT || (objectWidth[i] + posx) < 0 || (objectHeight[i] + posy) < 0)) {
                    g.drawImage(Resources.resImgs[objectImgIdx[i]], posx, posy, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    public static void tr(String _s) {
        System.out.println(_s);
    }

}
