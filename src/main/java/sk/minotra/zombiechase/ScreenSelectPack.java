package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;

/**
 * Menu screen with two pack buttons and two soft keys. A chosen action is kept in selectedAction
 * and the screen switch waits until the exit animation of the back item has finished.
 */
public class ScreenSelectPack implements IScreen {

    private int selectedMenuItem = 0;
    private int pushedMenuItem = -1;
    private int pushedSoftItem = -1;
    private static final int ITEM_FIRST_PACK = 0;
    private static final int ITEM_SECOND_PACK = 1;

    Rectangle[] menuItems = new Rectangle[2];
    Rectangle[] menuSoftKeyItems = new Rectangle[2];
    private int holdingItemIndex = -1;
    private int selectedAction = -1;
    private static final int ACTION_BACK = 0;
    private static final int ACTION_SELECT_FIRST_PACK = 1;
    private static final int ACTION_SELECT_SECOND_PACK = 2;
    private static final int ITEM_BACK = 0;
    private static final int ITEM_FORWARD = 1;
    private boolean changingEndAnimation = false;
    private boolean changingEndAnimationEnded = false;
    private boolean changingStartAnimation = false;
    private boolean changingStartAnimationEnded = false;
    private int dividerTargetY = 0;
    char[] packCharArr;
    int mode;
    long modeDelay;
    MainCanvas mc;
    char[] starsCharArr;

    public ScreenSelectPack(MainCanvas _canvas) {
        this.mc = _canvas;
    }

    @Override
    public void beforeShow(int fromScreen) {
        Resources.loadImages(new int[]{14, 15});
        Resources.loadSprites(new int[]{5, 6, 0, 1, 2});

        menuItems[ITEM_FORWARD] = new Rectangle(
                MainCanvas.WIDTH2 - (Resources.resImgsW[14] >> 1),
                MainCanvas.HEIGHT - MainCanvas.ORANGE_BUTTON_OFFSET - Resources.resImgsH[14],
                Resources.resImgsW[14],
                Resources.resImgsH[14]);
        // The back item is the forward item's rectangle moved up by one button height plus the
        // gap, so it sits directly above the forward item.
        menuItems[ITEM_BACK] = new Rectangle(menuItems[ITEM_FORWARD], 0, -(Resources.resImgsH[14] + MainCanvas.ORANGE_BUTTON_OFFSET));
        // The background divider is aimed one gap above the top button; it is only moved there
        // when arriving from screen 8.
        dividerTargetY = menuItems[ITEM_BACK].y - MainCanvas.ORANGE_BUTTON_OFFSET;

        //selector
        MainCanvas.selector.moveOnDDAto(menuItems[ITEM_BACK]);
        // Idle positions hold the resting layout; the animations and moveOnDDAtoIdlePos use them
        // even while a rectangle is off screen.
        menuItems[ITEM_FORWARD].setIdlePosition(menuItems[ITEM_FORWARD].x,
                menuItems[ITEM_FORWARD].y);
        menuItems[ITEM_BACK].setIdlePosition(menuItems[ITEM_BACK].x, menuItems[ITEM_BACK].y);

        //softkey buttons
        menuSoftKeyItems[0] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[0],
                MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0],
                Resources.resSprsW[0],
                Resources.resSprsH[0]);
        menuSoftKeyItems[0].setIdlePosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);

        menuSoftKeyItems[1] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET,
                MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0],
                Resources.resSprsW[0],
                Resources.resSprsH[0]);
        menuSoftKeyItems[1].setIdlePosition(menuSoftKeyItems[1].x, menuSoftKeyItems[1].y);


        //animating
        if (fromScreen == 3) {
            menuItems[ITEM_BACK].animateFromRightOutScreen();
            menuItems[ITEM_FORWARD].animateFromRightOutScreen();
            menuSoftKeyItems[1].animateFromRightOutScreen();
            menuSoftKeyItems[0].animateFromRightOutScreen();
        } else if (fromScreen == 8) {
            menuItems[ITEM_BACK].animateFromLeftOutScreen();
            menuItems[ITEM_FORWARD].animateFromLeftOutScreen();
            menuSoftKeyItems[1].animateFromLeftOutScreen();
            menuSoftKeyItems[0].animateFromLeftOutScreen();
            MainCanvas.moveBgDividerToY(dividerTargetY);
        }
        changingStartAnimation = true;
        selectedMenuItem = 0;
        // The second pack counts as unlocked once its first star entry is not -1.
        if (MainCanvas.stars[1][0] != -1) {
            MainCanvas.secondPackUnlocked = true;
        } else {
            MainCanvas.secondPackUnlocked = false;
        }

    }

    @Override
    public void afterHide() {
        Resources.freeImages(new int[]{14, 15});
        Resources.freeSprites(new int[]{5, 6, 0, 1, 2});
    }

    /**
     * Clears the exit state so that the next beforeShow starts without a pending screen switch.
     */
    public void resetFields() {
        changingEndAnimation = false;
        changingEndAnimationEnded = false;
        selectedMenuItem = 0;
        pushedMenuItem = -1;
    }

    @Override
    public void update(long lastRunLenght) {
        MainCanvas.selector.update();

        // The switch happens on the update after the flag is set, so the last animation frame is
        // painted before the screen changes.
        if (changingEndAnimation && changingEndAnimationEnded) {
            resetFields();
            // Both pack actions lead to screen 8; the chosen pack has already been stored in
            // Levels.currentPack on key release.
            if (selectedAction == ACTION_BACK) {
                mc.setActiveScreen(3, null);
            } else if (selectedAction == ACTION_SELECT_FIRST_PACK) {

                mc.setActiveScreen(8, null);
            } else if (selectedAction == ACTION_SELECT_SECOND_PACK) {

                mc.setActiveScreen(8, null);
            }
            selectedAction = -1;
        } else {
            // Only the back item is checked; all items start their exit animation together, so its
            // end stands for all of them.
            if (changingEndAnimation && menuItems[ITEM_BACK].animationEnded()) { //do kt0reho ocakava koniec animacie
                changingEndAnimationEnded = true;
            }

            int i;
            for (i = 0; i < menuItems.length; i++) {
                menuItems[i].updateAnimations();
            }

            for (i = 0; i < menuSoftKeyItems.length; i++) {
                menuSoftKeyItems[i].updateAnimations();
            }

            repaint();
        }
    }

    @Override
    public void paint(Graphics g) {
        // Image 14 is drawn on the back item and image 15 on the forward item.
        menuItems[ITEM_BACK].drawImageInTL(g, 14);
        menuItems[ITEM_FORWARD].drawImageInTL(g, 15);
        // The left soft key is drawn only without touch input; frame 1 shows it pushed and frame 0
        // released.
        if (!MainCanvas.touchActivated) {
            if (pushedSoftItem == 1) {
                menuSoftKeyItems[1].drawSpriteInTL(g, 1, 7);
            } else {
                menuSoftKeyItems[1].drawSpriteInTL(g, 0, 7);
            }
        }
        if (pushedSoftItem == 0) {
            menuSoftKeyItems[0].drawSpriteInTL(g, 1, 6);
        } else {
            menuSoftKeyItems[0].drawSpriteInTL(g, 0, 6);
        }
        MainCanvas.selector.paint(g);
    }

    /**
     * Moves the selection down and wraps from the last item to 0; the selector goes to the idle
     * position so it ignores any running animation.
     */
    public void nextItem() {
        selectedMenuItem++;
        if (selectedMenuItem > (menuItems.length - 1)) {
            selectedMenuItem = 0;
        }
        MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[selectedMenuItem]);
    }

    /**
     * Moves the selection up and wraps from 0 to the last item.
     */
    public void prevItem() {
        selectedMenuItem--;
        if (selectedMenuItem < 0) {
            selectedMenuItem = menuItems.length - 1;
        }
        MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[selectedMenuItem]);
    }

    @Override
    public void repaint() {
        mc.paint();
    }

    @Override
    public void keyPressed(int keyCode) {

        tr("keyPressed");
        // Action 5 is the confirm key; the pushed look of the selector is shown only without touch
        // input.
        if (Keys.isActionGeneratedByKey(5, keyCode)) {
            if (!MainCanvas.touchActivated) {
                MainCanvas.selector.push();
            }
            pushedMenuItem = selectedMenuItem;

        }
        if (Keys.isFKLeft(keyCode)) {
            if (!MainCanvas.touchActivated) {
                MainCanvas.selector.push();
            }

            pushedSoftItem = 1;
        }
        if (Keys.isFKRight(keyCode)) {
            pushedSoftItem = 0;
        }
    }

    @Override
    public void keyReleased(int keyCode) {

        // Confirm picks the action from the selected item and stores that item as the current
        // pack; the exit animation starts in the shared block below.
        if (Keys.isActionGeneratedByKey(5, keyCode)) {
            MainCanvas.selector.unPush();
            if (selectedMenuItem == ITEM_FIRST_PACK) {
                selectedAction = ACTION_SELECT_FIRST_PACK;
            } else if (selectedMenuItem == ITEM_SECOND_PACK) {
                selectedAction = ACTION_SELECT_SECOND_PACK;
            }
            Levels.currentPack = selectedMenuItem;
            SoundManager.playSfx("dialog2.wav");
        } else if (Keys.isActionGeneratedByKey(1, keyCode)) {
            prevItem();
        } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
            nextItem();
        } else if (Keys.isFKRight(keyCode)) {
            int i;
            for (i = 0; i < menuItems.length; i++) {
                menuItems[i].animateToRightOutScreen();
            }

            for (i = 0; i < menuSoftKeyItems.length; i++) {
                menuSoftKeyItems[i].animateToRightOutScreen();
            }

            selectedAction = ACTION_BACK;
            changingEndAnimation = true;
            SoundManager.playSfx("dialog1.wav");
        } else if (Keys.isFKLeft(keyCode)) {
            MainCanvas.selector.unPush();
            if (selectedMenuItem == ITEM_FIRST_PACK) {
                selectedAction = ACTION_SELECT_FIRST_PACK;
            } else if (selectedMenuItem == ITEM_SECOND_PACK) {
                selectedAction = ACTION_SELECT_SECOND_PACK;
            }
            Levels.currentPack = selectedMenuItem;
        }

        // Leaving toward a pack slides everything left and lifts the divider to 0.
        if (selectedAction == ACTION_SELECT_FIRST_PACK || selectedAction == ACTION_SELECT_SECOND_PACK) {
            int i;
            for (i = 0; i < menuItems.length; i++) {
                menuItems[i].animateToLeftOutScreen();
            }

            for (i = 0; i < menuSoftKeyItems.length; i++) {
                menuSoftKeyItems[i].animateToLeftOutScreen();
            }

            MainCanvas.moveBgDividerToY(0);
            changingEndAnimation = true;
        }
        // Every release clears the pushed state, so each button press shows as pushed for one
        // press only.
        pushedSoftItem = -1;
        pushedMenuItem = -1;
    }

    @Override
    public void pointerPressed(int x, int y) {
        if (menuSoftKeyItems[0].contains(x, y)) {
            pushedSoftItem = 0;
        }
    }

    @Override
    public void pointerDragged(int x, int y) {
    }

    @Override
    public void pointerReleased(int x, int y) {
        // Touch is turned into key codes: -7 acts as the right soft key, 18 is released if it is
        // still held, and otherwise a tap on the selected item sends 12 while a tap on another
        // item only selects it.
        if (menuSoftKeyItems[0].contains(x, y)) {
            mc.keyReleased(-7);
        } else if (Keys.isKeyPressed(18)) {
            mc.keyReleased(18);
        } else {
            for (int i = 0; i < menuItems.length; i++) {
                if (menuItems[i].contains(x, y)) {
                    if (selectedMenuItem == i) {
                        mc.keyReleased(12);
                    } else {
                        selectedMenuItem = i;
                        MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[selectedMenuItem]);
                        SoundManager.playSfx("dialog2.wav");
                    }
                }
            }
        }
    }

    public void selectNextPack() {
    }

    public void selectPrevPack() {
    }

    //trace
    void tr(String s) {
        System.out.println(s);
    }
}
