/*
 * Holds an integer axis-aligned rectangle used for hit tests, for placing images and sprites from
 * Resources inside its bounds, and for simple sliding animations. The static canvas size must be
 * set before the checked constructors run, because off-screen start and end points are computed
 * from it. One of the animate methods sets up an animation. It resets all motion state and records
 * the axis, target, velocity and acceleration. updateAnimations must then be called once per frame
 * to advance x or y until the target is reached. The idle position is the home point for the
 * slide-in, slide-out and return animations.
 */
package sk.minotra.zombiechase.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase.Resources;

public class Rectangle {
    /**
     * The value -1 means unset, and checkSetting rejects construction until both sizes are given
     * real values. The off-screen animations offset positions by these sizes.
     */
    public static int CANVAS_WIDTH = -1;
    public static int CANVAS_HEIGHT = -1;
    /**
     * Per-frame speed and speed change used by the preset slide animations. Their sign is flipped
     * for leftward or upward moves.
     */
    public static int defaultAnimVel = 0;
    public static int defaultAnimAcc = 0;
    /**
     * Shared result object for getIntersectsRectangle. It is built with the unchecked constructor,
     * so loading the class does not need the canvas size.
     */
    private static Rectangle tmpIntersect = new Rectangle();

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    private boolean animating = false;
    private boolean animationStarted = false;
    private boolean animationEnded = false;
    private boolean animatingHorizontal = false;
    private int animateToX = 0;
    private int animateToY = 0;
    private boolean animatingLeft = false;
    private boolean animatingUp = false;
    private int animationXVel = 0;
    private int animationXAcc = 0;
    private int animationYVel = 0;
    private int animationYAcc = 0;
    private int idlePositionX = 0;
    private int idlePositionY = 0;
    private boolean returnAnimationHorizontal = false;

    /**
     * Skips checkSetting, unlike the other constructors.
     */
    public Rectangle() {

    }

    public Rectangle(int aX, int aY, int aWidth, int aHeight) {
        checkSetting();

        x = aX;
        y = aY;
        width = aWidth;
        height = aHeight;
    }

    public Rectangle(Rectangle aR) {
        checkSetting();

        copyFrom(aR);
    }

    /**
     * Copies the size of aR and shifts its origin. For example, 10,20,30,40 with offsets 5,-5
     * gives 15,15,30,40.
     */
    public Rectangle(Rectangle aR, int aOffsetX, int aOffsetY) {
        checkSetting();

        x = aR.x + aOffsetX;
        y = aR.y + aOffsetY;
        width = aR.width;
        height = aR.height;
    }

    private static void checkSetting() {
        if(CANVAS_WIDTH == -1 || CANVAS_HEIGHT == -1){
            throw new IllegalStateException("Musis najprv nastavit static premenne CANVAS_WIDTH a CANVAS_HEIGHT pre Rectangle!");
        }
    }

    public void copyFrom(Rectangle aRect)
    {
        x = aRect.x;
        y = aRect.y;
        width = aRect.width;
        height = aRect.height;
    }

    /**
     * Grows the rectangle to the bounding box of both. Example: 0,0,10,10
     * with 5,5,10,10 gives 0,0,15,15.
     */
    public void unionWith(Rectangle aRect)
    {
        if(aRect != null)
        {
            // Right and bottom edges are taken before x and y change, because getRight and
            // getBottom read x and y.
            int right = Math.max(getRight(), aRect.getRight());
            int bottom = Math.max(getBottom(), aRect.getBottom());
            x = Math.min(x, aRect.x);
            y = Math.min(y, aRect.y);
            width = right - x;
            height = bottom - y;
        }
    }

    public int getRight()
    {
        return x+width;
    }

    public int getBottom()
    {
        return y+height;
    }

    public int getCenterX()
    {
        return x+(width/2);
    }

    public int getCenterY()
    {
        return y+(height/2);
    }

    /**
     * Every edge counts as inside, so 0,0,10,10 contains the point 10,10.
     */
    public boolean contains(int aX, int aY)
    {
        return (aX >= x) && (aX <= getRight()) && (aY >= y) && (aY <= getBottom());
    }

    /**
     * Comparisons are strict, so rectangles that only share an edge do not intersect: 0,0,10,10
     * and 10,0,5,5 give false.
     */
    public boolean intersects(Rectangle aRect)
    {
        return (aRect != null) && (getBottom() > aRect.y)
                                && (y < aRect.getBottom())
                                && (getRight() > aRect.x)
                                && (x < aRect.getRight());
    }

    /**
     * Returns null when there is no overlap, otherwise the shared tmpIntersect. The next call
     * overwrites that object, so a caller that keeps the result must copy it. Example: 0,0,10,10
     * with 5,5,10,10 gives 5,5,5,5.
     */
    public Rectangle getIntersectsRectangle(Rectangle aRect)
    {
        Rectangle res = null;
        if(!intersects(aRect)){
            //nema prienik rectangle
        } else {
            //ma prienik rectangle
            tmpIntersect.x = Math.max(x, aRect.x);
            tmpIntersect.y = Math.max(y, aRect.y);
            tmpIntersect.width = Math.min(getRight(), aRect.getRight()) - tmpIntersect.x;
            tmpIntersect.height = Math.min(getBottom(), aRect.getBottom()) - tmpIntersect.y;
            res = tmpIntersect;
        }
        return res;
    }

    public String toString()
    {
        return x + ":" + y + ":" + width + ":" + height;
    }

    /**
     * Overloads rather than overrides Object.equals, so Vector lookups and other equals(Object)
     * callers still compare identity.
     */
    public boolean equals(Rectangle r)
    {
        return r != null && x == r.x && y == r.y && width == r.width && height == r.height;
    }

    /**
     * Puts -1 in every field, so copyFrom or direct assignment must set real values again before
     * use.
     */
    public void reset()
    {
        x = -1;
        y = -1;
        width = -1;
        height = -1;
    }

    /**
     * Centres by halving the size difference: width 100 and image width 40 draws at x+30. MIDP
     * treats anchor 0 as top-left.
     */
    public void drawImageInCenter(Graphics g,int resInd)
    {
        g.drawImage(Resources.resImgs[resInd],
                x + ((width - Resources.resImgsW[resInd]) >> 1),
                y + ((height - Resources.resImgsH[resInd]) >> 1),
                0);
    }

    public void drawImageInTL(Graphics g,int resInd)
    {
        g.drawImage(Resources.resImgs[resInd],
                x,
                y,
                0);
    }

    /**
     * Moves the shared Resources sprite and changes its frame, so that frame and position stay set
     * after painting.
     */
    public void drawSpriteInCenter(Graphics g,int resInd, int frameIndex)
    {
        Resources.resSprs[resInd].setFrame(frameIndex);
        Resources.resSprs[resInd].setPosition(
                getCenterX() - (Resources.resSprsW[resInd] >> 1),
                y + ((height - Resources.resSprsH[resInd]) >> 1))
                ;
        Resources.resSprs[resInd].paint(g);
    }

    public void drawSpriteInTL(Graphics g,int resInd, int frameIndex)
    {
        Resources.resSprs[resInd].setFrame(frameIndex);
        Resources.resSprs[resInd].setPosition(x, y);
        Resources.resSprs[resInd].paint(g);
    }

    public void drawSpriteInTL(Graphics g, Sprite spr, int frameIndex)
    {
        spr.setFrame(frameIndex);
        spr.setPosition(x, y);
        spr.paint(g);
    }

    public void drawSpriteInCenter(Graphics g, Sprite spr, int frameIndex)
    {
        spr.setFrame(frameIndex);
        spr.setPosition(
                getCenterX() - (spr.getWidth() >> 1),
                y + ((height - spr.getHeight()) >> 1))
                ;
        spr.paint(g);
    }

    /**
     * The axis comes from the last animate call. The default velocity and acceleration are
     * negated, so with positive defaults the rectangle moves left or up toward the idle point.
     */
    public void animateToDefault()
    {
        if(returnAnimationHorizontal){
            animateHorizontalTo(idlePositionX, - defaultAnimVel, -defaultAnimAcc);
        } else {
            animateVerticalTo(idlePositionY, -defaultAnimVel, -defaultAnimAcc);
        }
    }

    public void setIdlePosition(int posX, int posY)
    {
        setIdlePositionX(posX);
        setIdlePositionY(posY);
    }

    /**
     * Also moves x there at once, so the rectangle starts at its home point.
     */
    public void setIdlePositionX(int posX)
    {
        idlePositionX = posX;
        x = posX;
    }

    public void setIdlePositionY(int posY)
    {
        idlePositionY = posY;
        y = posY;
    }

    public int getIdlePositionX()
    {
        return idlePositionX;
    }

    public int getIdlePositionY()
    {
        return idlePositionY;
    }

    /**
     * Starts one canvas width left of home and slides right. For example, idle 20 with width 240
     * starts at -220.
     */
    public void animateFromLeftOutScreen()
    {
        // posunie ma za lavu hranu
        x = idlePositionX - CANVAS_WIDTH;

        // vytvori animaciu na ideal poziciu
        animateHorizontalTo(idlePositionX, defaultAnimVel, defaultAnimAcc);
    }

    public void animateFromRightOutScreen()
    {
        // posunie ma za pravu hranu
        x = idlePositionX + CANVAS_WIDTH;

        // vytvori animaciu na ideal poziciu
        animateHorizontalTo(idlePositionX, -defaultAnimVel, -defaultAnimAcc);
    }

    /**
     * Starts at the bottom edge of the canvas, just out of view, and slides up to the idle y.
     */
    public void animateFromDownOutScreen()
    {
        // posunie ma spodnu hranu
        y = CANVAS_HEIGHT;

        // vytvori animaciu na ideal poziciu
        animateVerticalTo(idlePositionY, -defaultAnimVel, -defaultAnimAcc);
    }

    public void animateToLeftOutScreen()
    {
        // vytvori animaciu za lavu hranu
        animateHorizontalTo(idlePositionX - CANVAS_WIDTH, -defaultAnimVel, -defaultAnimAcc);

    }

    public void animateToRightOutScreen()
    {
        // vytvori animaciu za pravu hranu
        animateHorizontalTo(idlePositionX + CANVAS_WIDTH, defaultAnimVel, defaultAnimAcc);
    }

    /**
     * Direction is read from the sign of velX alone, and updateAnimations clamps in that
     * direction. The target must therefore lie in the direction of velX.
     */
    public void animateHorizontalTo(int toX, int velX, int accX)
    {
        //resetne animacie
        resetAnimations();

        // navratova animacia bude horizontalna
        returnAnimationHorizontal = true;

        // nastavi ze animuje
        animating = true;

        // nastavi ze animacia neskoncila
        animationEnded = false;

        // nastavi ze animacia zacala
        animationStarted = true;

        // nastavi ze animuje v horizontal
        animatingHorizontal = true;

        // nastavi poziciu kam animuje
        animateToX = toX;

        // nastavi velocity
        animationXVel = velX;

        // nastavi acceleration
        animationXAcc = accX;

        // vie v akom animuje smere
        if(velX < 0){
            animatingLeft = true;
        } else {
            animatingLeft = false;
        }

    }

    public void animateVerticalTo(int toY, int velY, int accY)
    {
        //resetne animacie
        resetAnimations();

        // navratova animacia bude vertikalna
        returnAnimationHorizontal = false;

        // nastavi ze animuje
        animating = true;

        // nastavi ze animacia neskoncila
        animationEnded = false;

        // nastavi ze animacia zacala
        animationStarted = true;

        // nastavi ze animuje vo vertical
        animatingHorizontal = false;

        // nastavi poziciu kam animuje
        animateToY = toY;

        // nastavi velocity
        animationYVel = velY;

        // nastavi acceleration
        animationYAcc = accY;

        // vie v akom animuje smere
        if(velY < 0){
            animatingUp = true;
        } else {
            animatingUp = false;
        }

    }

    public boolean isAnimating()
    {
        return animating;
    }

    public boolean animationEnded()
    {
        return animationEnded;
    }

    /**
     * Clears every motion field, so a new animation never inherits velocity or a target from the
     * previous one.
     */
    private void resetAnimations()
    {
        // nastavi ze neanimuje
        animating = false;

        // nastavi ze ziadna animacia nezacala
        animationStarted = false;

        // nastavi ze animacia neskoncila
        animationEnded = false;

        // nastavi ze neanimuje horizontalne
        animatingHorizontal = false;

        // nastavi poziciu kam animuje
        animateToX = 0;
        // nastavi poziciu kam animuje
        animateToY = 0;

        // nastavi ze neanimuje dolava
        animatingLeft = false;

        // nastavi ze neanimuje hore
        animatingUp = false;

        // nastavi velocity
        animationXVel = 0;

        // nastavi velocity
        animationYVel = 0;

        // nastavi acceleration
        animationXAcc = 0;

        // nastavi acceleration
        animationYAcc = 0;

        // navratova animacia bude vertikalna
        returnAnimationHorizontal = false;
        
    }

    /**
     * Each frame this moves by the current velocity, then adds acceleration, clamps to the target
     * once passed, and stops there. Example from x=-240 to 0 with velocity 10 and acceleration 2:
     * -230, -218, -204, and so on until clamped to 0. At that point animating turns false and
     * animationEnded turns true.
     */
    public void updateAnimations() {
        // ak animuje
        if(animating){
            // ak horizontal animation
            if(animatingHorizontal){
                x += animationXVel;
                animationXVel += animationXAcc;

                // Clamping stops overshoot when a step would jump past the target, which makes the
                // equality test below reachable.
                if(animatingLeft){//animating left
                    if(x <= animateToX){
                        x = animateToX;
                    }
                } else {
                    if(x >= animateToX){
                        x = animateToX;
                    }
                }

                if(x == animateToX){
                    // nastavi ze neanimuje
                    animating = false;

                    // nastavi ze animacia skoncila
                    animationEnded = true;

                }

            } else {// ak vertical animation
                y += animationYVel;
                animationYVel += animationYAcc;

                if(animatingUp){//animating up
                    if(y <= animateToY){
                        y = animateToY;
                    }
                } else {
                    if(y >= animateToY){
                        y = animateToY;
                    }
                }

                if(y == animateToY){
                    // nastavi ze neanimuje
                    animating = false;

                    // nastavi ze animacia skoncila
                    animationEnded = true;

                }

            }

        }

    }

}
