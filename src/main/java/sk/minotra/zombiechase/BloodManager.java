/*
 * Keeps up to MAX_BLOOD splat records in parallel arrays used as a ring, each tied to an owner,
 * and draws them through one shared MSimpleAnimationPlayer that is reconfigured for every splat.
 * createBlood writes the next slot, paint draws and advances only the given owner's splats, and
 * isBloodOnFloor reports whether that owner's newest splat has reached its last frame. Slots whose
 * x is -9999999 are skipped. Constructing one reads ScreenGame.getInstance().krvData, so the game
 * screen must already exist.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiechase.util.ArrayInt;

public class BloodManager {
    /**
     * The arrays are sized from this value when the object is built, so changing it later does not
     * resize them.
     */
    int MAX_BLOOD = 30;
    int counter = 0;
    int[] x = new int[this.MAX_BLOOD];
    int[] y = new int[this.MAX_BLOOD];
    int[] frame = new int[this.MAX_BLOOD];
    int[] nextFrameCounter = new int[this.MAX_BLOOD];
    byte[] dir = new byte[this.MAX_BLOOD];
    /** The object each splat belongs to: an Enemy, or the Player when it is hit. */
    AnimatedObject[] ownerReference = new AnimatedObject[this.MAX_BLOOD];
    boolean[] ended = new boolean[this.MAX_BLOOD];
    int nextFrameDelay = 3;
    int[] type = new int[this.MAX_BLOOD];
    MSimpleAnimationPlayer simplePlayer = new MSimpleAnimationPlayer(ScreenGame.getInstance().krvData, -500, -500);

    public BloodManager() {
        this.simplePlayer.setAnimation(1);
        ArrayInt.resetArray(this.x);
    }

    public void createBlood(int x, int y, int type, AnimatedObject owner) {
        ScreenGame.tr("creating blood on: " + x);
        // After 30 splats the next one wraps to slot 0 and overwrites the oldest.
        if (this.counter >= this.MAX_BLOOD) {
            this.counter = 0;
        }
        this.x[this.counter] = x;
        this.y[this.counter] = y;
        this.type[this.counter] = type;
        this.frame[this.counter] = 1;
        this.nextFrameCounter[this.counter] = 0;
        this.ended[this.counter] = false;
        this.ownerReference[this.counter] = owner;
        // owner must not be null; the facing is captured once, so the splat keeps its direction
        // when the owner turns.
        this.dir[this.counter] = owner.getSpriteOrientation();
        this.counter++;
    }

    private void resetDataAtIndex(int idx) {
        this.x[idx] = -9999999;
        this.y[idx] = 0;
        this.frame[idx] = 0;
        this.nextFrameCounter[idx] = 0;
        this.type[idx] = 0;
    }

    public void reset() {
        ArrayInt.resetArray(this.x);
    }

    public void update() {
    }

    public boolean isBloodOnFloor(AnimatedObject owner) {
        // The slots are walked from the newest back, so the owner's most recent splat decides.
        for (int j = 1; j <= this.MAX_BLOOD; j++) {
            // With counter 5, j = 1 gives slot 4, the newest, and j = 6 gives slot 29, continuing
            // backwards around the ring.
            int i = (this.counter - j + this.MAX_BLOOD) % this.MAX_BLOOD;
            if (this.x[i] != -9999999 && this.ownerReference[i] == owner) {
                return this.ended[i];
            }
        }
        return false;
    }

    public void paint(Graphics g, AnimatedObject owner) {
        // The ratio is truncated (2.7 gives 2) and clamped to at least 1; a splat then advances
        // one frame every delay+1 paints, which is three paints for a delay of 2.
        this.nextFrameDelay = (int) MainCanvas.delayRatio;
        if (this.nextFrameDelay < 1) {
            this.nextFrameDelay = 1;
        }
        for (int i = 0; i < this.MAX_BLOOD; i++) {
            if (this.x[i] != -9999999 && this.ownerReference[i] == owner) {
                // The player is shared, so orientation, position, animation, loop offset and frame
                // are all set again before each draw.
                this.simplePlayer.setSpriteOrientation(this.dir[i]);
                this.simplePlayer.setSpriteX(this.x[i] - ScreenGame.getInstance().scrollX);
                this.simplePlayer.setSpriteY(this.y[i]);
                this.simplePlayer.setAnimation(this.type[i]);
                this.simplePlayer.setLoopOffset(-1);
                this.simplePlayer.setFrame(this.frame[i]);
                this.simplePlayer.drawFrame(g);
                // A splat on its last frame keeps being drawn there and is flagged as ended.
                if (this.frame[i] < this.simplePlayer.getFrameCount() - 1) {
                    if (this.nextFrameCounter[i] >= this.nextFrameDelay) {
                        this.frame[i]++;
                        this.nextFrameCounter[i] = 0;
                    } else {
                        this.nextFrameCounter[i]++;
                    }
                } else {
                    this.ended[i] = true;
                }
            }
        }
    }
}
