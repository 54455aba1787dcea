/*
 * Shows the sound prompt and records the answer. beforeShow loads the green button sprites and the
 * main text bank, places NO in the bottom right and YES in the bottom left, and starts entry
 * animations for them and for the text area. Releasing either soft key calls SetSoundOn, starts
 * the animateToLeft exits and sets endingAnimation. update keeps stepping the animations and
 * activates the menu screen once the NO key's exit has ended. Pointer input is replayed as key
 * presses and releases through the canvas.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;

/**
 * Asks whether sounds should be on; either soft key saves the choice and leads to the menu screen.
 */
public class ScreenSounds implements IScreen {

    private static final int ITEM_NO = 0;
    private static final int ITEM_YES = 1;

    Rectangle[] menuSoftKeyItems = new Rectangle[2];

    /**
     * Holds the prompt's position; paint draws the text relative to its centre, so moving the area
     * moves the text.
     */
    Rectangle textArea = null;

    private int pushedSoftItem = -1;
    char[] enableSoundsCharArr;
    int mode;
    long modeDelay;
    /**
     * Set by either soft key release; while it is set, update checks for the end of the exit
     * animation.
     */
    boolean endingAnimation = false;

    MainCanvas mc;

    public ScreenSounds(MainCanvas mainCanvas) {
        mc = mainCanvas;
    }

    @Override
    public void beforeShow(int fromScreen) {
        Resources.loadImages(new int[0]);

        Resources.loadSprites(new int[]{Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS});

        Resources.loadText(Resources.TEXT_MAIN);
        // The prompt is the enable-music string of the main text bank, kept as a char array because
        // the font draws char arrays.
        enableSoundsCharArr = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_ENABLE_MUSIC).toCharArray();

        //softkey buttons
        menuSoftKeyItems[ITEM_NO] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[Resources.SPR_GREEN_BUTTONS],
                MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
                Resources.resSprsW[Resources.SPR_GREEN_BUTTONS],
                Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
        menuSoftKeyItems[ITEM_NO].setIdlePosition(menuSoftKeyItems[ITEM_NO].x, menuSoftKeyItems[ITEM_NO].y);

        menuSoftKeyItems[ITEM_YES] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET,
                MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
                Resources.resSprsW[Resources.SPR_GREEN_BUTTONS],
                Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
        menuSoftKeyItems[ITEM_YES].setIdlePosition(menuSoftKeyItems[ITEM_YES].x, menuSoftKeyItems[ITEM_YES].y);

        menuSoftKeyItems[ITEM_NO].animateFromDownOutScreen();
        menuSoftKeyItems[ITEM_YES].animateFromDownOutScreen();

        // Example: with a 12 pixel font and HEIGHT2 of 160, the area starts at y 148 and is 48
        // high, so its centre is 172 and paint draws the text top at 172 minus 24, which is 148,
        // the area's top.
        textArea = new Rectangle(MainCanvas.WIDTH2 - (mc.mainFont.stringWidth(enableSoundsCharArr) >> 1),
                MainCanvas.HEIGHT2 - mc.mainFont.getHeight(),
                mc.mainFont.stringWidth(enableSoundsCharArr),
                mc.mainFont.getHeight() * 4);

        textArea.setIdlePosition(textArea.x, textArea.y);

        textArea.animateFromRightOutScreen();

    }

    @Override
    public void afterHide() {

        // Frees only the sprites; the text loaded in beforeShow is not released here.
        Resources.freeSprites(new int[]{Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS});

    }

    public void tr(String str) {
        System.out.println(str);
    }

    @Override
    public void update(long lastRunLength) {

        // Animations advance before the end check, so the update that finishes the exit also
        // triggers the switch.
        for (int i = 0; i < menuSoftKeyItems.length; i++) {
            menuSoftKeyItems[i].updateAnimations();
        }
        textArea.updateAnimations();
        // Only the NO soft key is checked for the end of the exit animation, since all parts start
        // leaving together.
        if (endingAnimation) {
            if (menuSoftKeyItems[ITEM_NO].animationEnded()) {
                mc.setActiveScreen(MainCanvas.SCREEN_MENU, null);
            }
        }
        repaint();
    }

    @Override
    public void paint(Graphics g) {

        // Resets the clip to the full screen before drawing so the text and buttons are not cut by
        // a clip left on this Graphics.
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

        //text
        mc.mainFont.drawString(g, enableSoundsCharArr, textArea.getCenterX(), textArea.getCenterY() - mc.mainFont.getHeight() * 2, Common.ANCHOR_CENTERTOP);


        //SOFT BUTTONS
        if (pushedSoftItem == ITEM_NO) {
            // Each look has one shared sprite object for both buttons, so frame and position are
            // set right before each paint; skipping either would draw the other button's frame or
            // place.
            Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_NO);
            Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(menuSoftKeyItems[ITEM_NO].x, menuSoftKeyItems[ITEM_NO].y);
            Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);
        } else {
            Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_NO);
            Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(menuSoftKeyItems[ITEM_NO].x, menuSoftKeyItems[ITEM_NO].y);
            Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
        }
        if (pushedSoftItem == ITEM_YES) {
            Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_YES);
            Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(menuSoftKeyItems[ITEM_YES].x, menuSoftKeyItems[ITEM_YES].y);
            Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);
        } else {
            Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_YES);
            Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(menuSoftKeyItems[ITEM_YES].x, menuSoftKeyItems[ITEM_YES].y);
            Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
        }
    }

    @Override
    public void repaint() {
        mc.paint();
    }

    @Override
    public void keyPressed(int keyCode) {
        if (Keys.isFKLeft(keyCode)) {
            pushedSoftItem = ITEM_YES;
        }
        if (Keys.isFKRight(keyCode)) {
            pushedSoftItem = ITEM_NO;
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        // The two checks are separate ifs: NO turns sound off and YES turns it on, and each starts
        // the same leftward exit.
        if (Keys.isFKRight(keyCode)) {
            MainCanvas.soundManager.SetSoundOn(false);
            menuSoftKeyItems[ITEM_YES].animateToLeftOutScreen();
            menuSoftKeyItems[ITEM_NO].animateToLeftOutScreen();
            textArea.animateToLeftOutScreen();
            endingAnimation = true;
        }
        if (Keys.isFKLeft(keyCode)) {
            MainCanvas.soundManager.SetSoundOn(true);

            menuSoftKeyItems[ITEM_YES].animateToLeftOutScreen();
            menuSoftKeyItems[ITEM_NO].animateToLeftOutScreen();
            textArea.animateToLeftOutScreen();
            endingAnimation = true;
            // Menu music starts, with argument -1, only after the sound manager confirms that
            // sound is on.
            if (MainCanvas.soundManager.IsSoundOn()) {
                MainCanvas.soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
            }
        }
        pushedSoftItem = -1;
    }

    @Override
    public void pointerPressed(int x, int y) {
        // A touch on a button is replayed as a key press through the canvas, code -7 for NO and 18
        // for YES, so keyPressed shows the pressed art.
        if (menuSoftKeyItems[ITEM_NO].contains(x, y)) {
            mc.keyPressed(-7);
        } else if (menuSoftKeyItems[ITEM_YES].contains(x, y)) {
            mc.keyPressed(18);
        }
    }

    @Override
    public void pointerDragged(int x, int y) {
    }

    @Override
    public void pointerReleased(int x, int y) {
        // The release point is not checked against the buttons: whichever of the two codes is
        // still held is released, so lifting the finger elsewhere still completes the choice.
        if (Keys.isKeyPressed(-7)) {
            mc.keyReleased(-7);
        } else if (Keys.isKeyPressed(18)) {
            mc.keyReleased(18);
        }
    }
}
