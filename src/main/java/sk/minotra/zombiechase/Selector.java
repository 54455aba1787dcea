/*
 * Keeps a cursor that glides toward a target point and circles around its position while not
 * pushed. moveOnDDAto and moveOnDDAtoIdlePos only record the target; each update call then steps
 * the position toward it and advances the circling angle, and paint draws the image at the
 * circling point. push and unPush set and clear a six pixel offset that stops the circling and
 * moves the drawn image up and left.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase.util.MathFP;
import sk.minotra.zombiechase.util.Rectangle;

/**
 * Rotating cursor that marks the selected button; it is drawn and updated only without touch input
 * or on the pack and level selection screens.
 */
public class Selector {

    Image img = null;
    private int x, y;
    private int rotX = 0, rotY = 0;
    private int rotatingAngle = 0;
    private final int PUSH_AMOUNT = 6;
    private int pushAmount = 0;
    private int moveToX = 0, moveToY = 0;
    private boolean moving = false;

    public Selector(Image img) {
        x = 0;
        y = 0;
        this.img = img;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        moving = false;
        unPush();
    }

    public void setPosition(Rectangle rec) {
        // The anchor sits at ten thirteenths of the width and five ninths of the height; a 130 by
        // 90 rectangle at 0,0 gives 100,50.
        this.x = rec.x + rec.width * 10 / 13;
        this.y = rec.y + rec.height * 5 / 9;
        moving = false;
        unPush();
    }

    public final void moveOnDDAto(Rectangle rec) {
        moveToX = rec.x + rec.width * 10 / 13;
        moveToY = rec.y + rec.height * 5 / 9;
        tr("moving to: " + moveToX + "," + moveToY);
        moving = true;
    }

    /**
     * Uses the rectangle's idle position instead of its current one, so the target stays fixed
     * while the rectangle is still animating.
     */
    public final void moveOnDDAtoIdlePos(Rectangle rec) {
        moveToX = rec.getIdlePositionX() + rec.width * 10 / 13;
        moveToY = rec.getIdlePositionY() + rec.height * 5 / 9;
        tr("moving to: " + moveToX + "," + moveToY);
        moving = true;
    }

    public final void moveOnDDAto(int sx, int sy) {
        moveToX = sx;
        moveToY = sy;
        moving = true;
    }

    public final int getArcX(int x, int angle, int r) {
        return ((MathFP.COS(angle) * r) >> 8) + x;
    }

    public final int getArcY(int y, int angle, int r) {
        return ((MathFP.SIN(angle) * r) >> 8) + y;
    }

    public void push() {
        if (!MainCanvas.touchActivated || MainCanvas.activeScreenType == MainCanvas.SCREEN_SELECT_LEVEL || MainCanvas.activeScreenType == MainCanvas.SCREEN_SELECT_PACK) {
            pushAmount = PUSH_AMOUNT;
        }
    }

    public void unPush() {
        if (pushAmount != 0) {
            pushAmount = 0;
        }
    }

    private boolean isPushed() {
        return pushAmount != 0;
    }

    public void update() {
        if (!MainCanvas.touchActivated || MainCanvas.activeScreenType == MainCanvas.SCREEN_SELECT_LEVEL || MainCanvas.activeScreenType == MainCanvas.SCREEN_SELECT_PACK) {
            updateMoving();
            if (!isPushed()) {
                // A pushed cursor keeps its last orbit point; otherwise the angle drops by 6 per
                // update and the image circles at radius 6 around x,y.
                rotatingAngle -= 6;
                rotX = getArcX(x, rotatingAngle, 6);
                rotY = getArcY(y, rotatingAngle, 6);
            }
        }
    }

    private final void updateMoving() {
        if (moving) {
            // Arrival clears moving only on the update after the position reaches the target.
            if (moveToX == x && moveToY == y) {
                moving = false;
            } else {
                int deltax = x - moveToX;
                int deltay = y - moveToY;

                int count;
                if (Math.abs(deltax) > Math.abs(deltay)) {
                    count = Math.abs(deltax);
                } else {
                    count = Math.abs(deltay);
                }

                // Steps use 10 fractional bits and the walk starts at the target, so it measures
                // how far back toward the old position the cursor stops.
                int xAdd = ((deltax << 10) << 10) / (count << 10);
                int yAdd = ((deltay << 10) << 10) / (count << 10);

                int fixedX = moveToX << 10;
                int fixedY = moveToY << 10;

                // Along the longer axis a distance d of 21 or more becomes d minus 19, 2 to 20
                // becomes 1, and 1 snaps to the target; from 50 pixels away the cursor sits 31,
                // 12, 1 and then 0 pixels away on successive updates.
                count--;
                if (count != 0) {
                    for (int k = count; k >= 0; k--) {
                        fixedX += xAdd;
                        fixedY += yAdd;
                        if (k < 20) {
                            this.x = fixedX >> 10;
                            this.y = fixedY >> 10;
                            break;
                        }
                    }
                } else {
                    this.x = moveToX;
                    this.y = moveToY;
                }
            }
        }
    }

    public void paint(Graphics g) {
        if (!MainCanvas.touchActivated || MainCanvas.activeScreenType == MainCanvas.SCREEN_SELECT_LEVEL || MainCanvas.activeScreenType == MainCanvas.SCREEN_SELECT_PACK) {
            g.drawImage(img,
                    rotX - pushAmount,
                    rotY - pushAmount, 0);
        }
    }

    void tr(String s) {
        System.out.println(s);
    }
}
