/*
 * Gives a sprite subclass an MSpriteAnimationPlayer built over the object itself, so the player
 * sees it as an MSprite. Draw position comes from the abstract getSpriteAnimationX/Y, orientation
 * comes from the stored direction, and end-of-animation is forwarded together with the current
 * animation id. Callers pick an animation with setAnimation, then call updateAnimation and
 * paintAnimation each frame, and both are passed straight to the player.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.animations.MPlayer;
import sk.minotra.zombiechase.animations.MSprite;
import sk.minotra.zombiechase.animations.MSpriteAnimationPlayer;
import sk.minotra.zombiechase.animations.MSpriteData;

public abstract class AnimatedObject implements MSprite {
    public static final byte DIR_LEFT = 1;
    public static final byte DIR_RIGHT = 0;
    private byte dir;
    public int animation = 0;
    private MPlayer player;

    public abstract void endOfSpriteAnimation(int animationId);

    public abstract int getSpriteAnimationX();

    public abstract int getSpriteAnimationY();

    public abstract void initSpriteAnimation(int animationId, MPlayer animationPlayer);

    public AnimatedObject(MSpriteData data) {
        this.player = new MSpriteAnimationPlayer(data, this);
        // New objects face DIR_RIGHT until setDir is called.
        this.dir = DIR_RIGHT;
    }

    @Override
    public int getSpriteDrawX() {
        return getSpriteAnimationX();
    }

    @Override
    public int getSpriteDrawY() {
        return getSpriteAnimationY();
    }

    @Override
    public byte getSpriteOrientation() {
        return this.dir;
    }

    /**
     * The offsets are ignored; position comes only from the subclass's getSpriteAnimationX and
     * getSpriteAnimationY.
     */
    @Override
    public void updateSpritePosition(int dx, int dy) {
    }

    @Override
    public void endOfAnimation() {
        endOfSpriteAnimation(this.animation);
    }

    public void setAnimation(int animation) {
        // The hook runs before the field changes, so inside initSpriteAnimation getAnimation still
        // returns the previous id.
        initSpriteAnimation(animation, this.player);
        this.animation = animation;
    }

    public boolean updateAnimation() {
        return this.player.update();
    }

    public void paintAnimation(Graphics g) {
        this.player.drawFrame(g);
    }

    protected MPlayer getPlayer() {
        return this.player;
    }

    protected int getAnimation() {
        return this.animation;
    }

    public void setDir(byte dir) {
        this.dir = dir;
    }
}
