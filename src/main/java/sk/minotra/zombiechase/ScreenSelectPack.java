/*
 * Runs the pack choice menu. beforeShow loads the graphics, lays out two stacked pack buttons and
 * two bottom soft keys, aims the shared MainCanvas.selector at the top button and starts entry
 * animations chosen by the previous screen. Key releases move the highlight or pick an action,
 * store the pack in Levels.currentPack and start exit animations. update steps all animations, and
 * once the exit has finished it calls resetFields and hands control to the menu or level select
 * screen. Most pointer releases are replayed as key releases through the canvas, so touch and keys
 * share the same handling.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;

/**
 * Menu screen with two pack buttons and two soft keys. A chosen action is kept in selectedAction
 * and the screen switch waits until the exit animation of the first pack item has finished.
 */
public class ScreenSelectPack implements IScreen {

    /**
     * Index into menuItems of the highlighted pack; on selection it is stored as
     * Levels.currentPack, so the ITEM_ values are also the stored pack numbers.
     */
    private int selectedMenuItem = ITEM_FIRST_PACK;
    private int pushedMenuItem = -1;
    /**
     * Which soft key is drawn pressed, ITEM_FORWARD or ITEM_BACK, or -1 for none; set on press and
     * cleared at the end of every key release.
     */
    private int pushedSoftItem = -1;
    private static final int ITEM_FIRST_PACK = 0;
    private static final int ITEM_SECOND_PACK = 1;

    Rectangle[] menuItems = new Rectangle[2];
    Rectangle[] menuSoftKeyItems = new Rectangle[2];
    private int holdingItemIndex = -1;
    /**
     * Holds one of the ACTION_ constants once a choice is made and -1 otherwise; update reads it
     * to pick the next screen and then puts it back to -1.
     */
    private int selectedAction = -1;
    private static final int ACTION_BACK = 0;
    private static final int ACTION_SELECT_FIRST_PACK = 1;
    private static final int ACTION_SELECT_SECOND_PACK = 2;
    private static final int ITEM_BACK = 0;
    private static final int ITEM_FORWARD = 1;
    /**
     * Exit state: changingEndAnimation is set when the exit animations start,
     * changingEndAnimationEnded when update sees them finish, and the screen switch happens on the
     * update after that.
     */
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
        Resources.loadImages(new int[]{Resources.IMG_PROSTREDIE_1, Resources.IMG_PROSTREDIE_2});
        Resources.loadSprites(new int[]{Resources.SPR_ORANGE_SKIN, Resources.SPR_BROWN_SKIN, Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_MENU_ICONS});

        // Worked example with assumed sizes: a 200 by 60 image on a 240 by 320 screen with a gap
        // of 10 puts the second pack item at x 20, y 250, the first at y 180 and the divider
        // target at 170.
        menuItems[ITEM_SECOND_PACK] = new Rectangle(
                MainCanvas.WIDTH2 - (Resources.resImgsW[Resources.IMG_PROSTREDIE_1] >> 1),
                MainCanvas.HEIGHT - MainCanvas.ORANGE_BUTTON_OFFSET - Resources.resImgsH[Resources.IMG_PROSTREDIE_1],
                Resources.resImgsW[Resources.IMG_PROSTREDIE_1],
                Resources.resImgsH[Resources.IMG_PROSTREDIE_1]);
        // The first pack item is the second pack item's rectangle moved up by one button height
        // plus the gap, so it sits directly above the second pack item.
        menuItems[ITEM_FIRST_PACK] = new Rectangle(menuItems[ITEM_SECOND_PACK], 0, -(Resources.resImgsH[Resources.IMG_PROSTREDIE_1] + MainCanvas.ORANGE_BUTTON_OFFSET));
        // The background divider is aimed one gap above the top button; it is only moved there
        // when arriving from the level select screen.
        dividerTargetY = menuItems[ITEM_FIRST_PACK].y - MainCanvas.ORANGE_BUTTON_OFFSET;

        //selector
        MainCanvas.selector.moveOnDDAto(menuItems[ITEM_FIRST_PACK]);
        // Idle positions are recorded from the resting layout before any entry animation starts;
        // nextItem, prevItem and pointer taps aim the selector at these idle positions, so it
        // lands in the right place even while a button is still moving.
        menuItems[ITEM_SECOND_PACK].setIdlePosition(menuItems[ITEM_SECOND_PACK].x,
                menuItems[ITEM_SECOND_PACK].y);
        menuItems[ITEM_FIRST_PACK].setIdlePosition(menuItems[ITEM_FIRST_PACK].x, menuItems[ITEM_FIRST_PACK].y);

        //softkey buttons
        menuSoftKeyItems[ITEM_BACK] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[Resources.SPR_GREEN_BUTTONS],
                MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
                Resources.resSprsW[Resources.SPR_GREEN_BUTTONS],
                Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
        menuSoftKeyItems[ITEM_BACK].setIdlePosition(menuSoftKeyItems[ITEM_BACK].x, menuSoftKeyItems[ITEM_BACK].y);

        // The forward soft key mirrors the back key into the bottom left corner, one green button
        // offset in from the left edge and the bottom, sized like the green button sprite.
        menuSoftKeyItems[ITEM_FORWARD] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET,
                MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
                Resources.resSprsW[Resources.SPR_GREEN_BUTTONS],
                Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
        menuSoftKeyItems[ITEM_FORWARD].setIdlePosition(menuSoftKeyItems[ITEM_FORWARD].x, menuSoftKeyItems[ITEM_FORWARD].y);


        //animating
        if (fromScreen == MainCanvas.SCREEN_MENU) {
            // The entry direction depends on the previous screen: from the menu the
            // animateFromRight calls run, matching the animateToRight exit used for back, and from
            // level select the left ones run and the background divider is moved to
            // dividerTargetY.
            menuItems[ITEM_FIRST_PACK].animateFromRightOutScreen();
            menuItems[ITEM_SECOND_PACK].animateFromRightOutScreen();
            menuSoftKeyItems[ITEM_FORWARD].animateFromRightOutScreen();
            menuSoftKeyItems[ITEM_BACK].animateFromRightOutScreen();
        } else if (fromScreen == MainCanvas.SCREEN_SELECT_LEVEL) {
            menuItems[ITEM_FIRST_PACK].animateFromLeftOutScreen();
            menuItems[ITEM_SECOND_PACK].animateFromLeftOutScreen();
            menuSoftKeyItems[ITEM_FORWARD].animateFromLeftOutScreen();
            menuSoftKeyItems[ITEM_BACK].animateFromLeftOutScreen();
            MainCanvas.moveBgDividerToY(dividerTargetY);
        }
        changingStartAnimation = true;
        // Every show starts with the top pack highlighted, which matches where the selector was
        // sent above.
        selectedMenuItem = ITEM_FIRST_PACK;
        // secondPackUnlocked is true exactly when MainCanvas.stars[1][0] differs from -1, and it
        // is recomputed on each show.
        if (MainCanvas.stars[1][0] != -1) {
            MainCanvas.secondPackUnlocked = true;
        } else {
            MainCanvas.secondPackUnlocked = false;
        }

    }

    @Override
    public void afterHide() {
        // Frees the same image and sprite lists that beforeShow loads, so the two lists must be
        // kept in step.
        Resources.freeImages(new int[]{Resources.IMG_PROSTREDIE_1, Resources.IMG_PROSTREDIE_2});
        Resources.freeSprites(new int[]{Resources.SPR_ORANGE_SKIN, Resources.SPR_BROWN_SKIN, Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_MENU_ICONS});
    }

    /**
     * Clears the exit flags so the next show does not switch screens at once; selectedAction is
     * cleared separately by update after it has been read.
     */
    public void resetFields() {
        changingEndAnimation = false;
        changingEndAnimationEnded = false;
        selectedMenuItem = ITEM_FIRST_PACK;
        pushedMenuItem = -1;
    }

    @Override
    public void update(long lastRunLength) {
        // The shared selector is stepped on every update, including the one that switches screens.
        MainCanvas.selector.update();

        // This branch runs one update after the exit was seen to finish; no animation step or
        // repaint happens on this call.
        if (changingEndAnimation && changingEndAnimationEnded) {
            resetFields();
            // Both pack actions lead to the level select screen; the chosen pack has already been stored in
            // Levels.currentPack on key release.
            if (selectedAction == ACTION_BACK) {
                mc.setActiveScreen(MainCanvas.SCREEN_MENU, null);
            } else if (selectedAction == ACTION_SELECT_FIRST_PACK) {

                mc.setActiveScreen(MainCanvas.SCREEN_SELECT_LEVEL, null);
            } else if (selectedAction == ACTION_SELECT_SECOND_PACK) {

                mc.setActiveScreen(MainCanvas.SCREEN_SELECT_LEVEL, null);
            }
            selectedAction = -1;
        } else {
            // Only the first pack item is checked; all items start their exit animation together,
            // so its end stands for all of them.
            if (changingEndAnimation && menuItems[ITEM_FIRST_PACK].animationEnded()) { //do kt0reho ocakava koniec animacie
                changingEndAnimationEnded = true;
            }

            int i;
            for (i = 0; i < menuItems.length; i++) {
                menuItems[i].updateAnimations();
            }

            for (i = 0; i < menuSoftKeyItems.length; i++) {
                menuSoftKeyItems[i].updateAnimations();
            }

            // Repaints after each animation step while the screen stays active.
            repaint();
        }
    }

    @Override
    public void paint(Graphics g) {
        // PROSTREDIE_1 is drawn on the first pack item and PROSTREDIE_2 on the second pack item.
        menuItems[ITEM_FIRST_PACK].drawImageInTL(g, Resources.IMG_PROSTREDIE_1);
        menuItems[ITEM_SECOND_PACK].drawImageInTL(g, Resources.IMG_PROSTREDIE_2);
        // The left soft key is drawn only without touch input; the pressed-buttons sprite shows it
        // pushed and the green-buttons sprite released.
        if (!MainCanvas.touchActivated) {
            if (pushedSoftItem == ITEM_FORWARD) {
                menuSoftKeyItems[ITEM_FORWARD].drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_FORWARD);
            } else {
                menuSoftKeyItems[ITEM_FORWARD].drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_FORWARD);
            }
        }
        // The back soft key is drawn in every input mode, since pointerPressed and pointerReleased
        // also use its rectangle.
        if (pushedSoftItem == ITEM_BACK) {
            menuSoftKeyItems[ITEM_BACK].drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_BACK);
        } else {
            menuSoftKeyItems[ITEM_BACK].drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_BACK);
        }
        // The selector is painted last so it appears over the buttons.
        MainCanvas.selector.paint(g);
    }

    /**
     * Wraps around: with two items, moving on from the second pack returns to the first, and the
     * selector glides to the item's idle position rather than its current one.
     */
    public void nextItem() {
        selectedMenuItem++;
        if (selectedMenuItem > (menuItems.length - 1)) {
            selectedMenuItem = 0;
        }
        MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[selectedMenuItem]);
    }

    /**
     * Mirror of nextItem: stepping back from index 0 goes to the last item.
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

        // Writes each key press to standard output through tr.
        tr("keyPressed");
        // The checks are separate ifs, so a code matched by more than one test sets every matching
        // pushed state.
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

            pushedSoftItem = ITEM_FORWARD;
        }
        if (Keys.isFKRight(keyCode)) {
            pushedSoftItem = ITEM_BACK;
        }
    }

    @Override
    public void keyReleased(int keyCode) {

        // Only one branch of this chain runs per release; the pack branches set selectedAction and
        // fall through to the shared exit block below, while the back branch starts its own exit.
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
            // Codes mapped to actions 1 and 2 call prevItem and nextItem and start no exit.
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

            // The back exit sets ACTION_BACK, so the pack exit block after the chain is skipped.
            selectedAction = ACTION_BACK;
            changingEndAnimation = true;
            SoundManager.playSfx("dialog1.wav");
        } else if (Keys.isFKLeft(keyCode)) {
            // The left soft key confirms the highlighted pack the same way as the action key,
            // without playing a sound.
            MainCanvas.selector.unPush();
            if (selectedMenuItem == ITEM_FIRST_PACK) {
                selectedAction = ACTION_SELECT_FIRST_PACK;
            } else if (selectedMenuItem == ITEM_SECOND_PACK) {
                selectedAction = ACTION_SELECT_SECOND_PACK;
            }
            Levels.currentPack = selectedMenuItem;
        }

        // Pack choices run the animateToLeft exits and move the background divider to Y 0, the
        // reverse of arriving from level select.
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
        // Releasing any key clears both pushed markers so paint shows the buttons released again.
        pushedSoftItem = -1;
        pushedMenuItem = -1;
    }

    @Override
    public void pointerPressed(int x, int y) {
        // Only the back soft key gets a pressed look from touch; the pack buttons react on
        // release.
        if (menuSoftKeyItems[ITEM_BACK].contains(x, y)) {
            pushedSoftItem = ITEM_BACK;
        }
    }

    @Override
    public void pointerDragged(int x, int y) {
    }

    @Override
    public void pointerReleased(int x, int y) {
        // Touch is replayed through mc.keyReleased so the key handling does the work: code -7 for
        // a tap on the back rectangle, or code 18 when that key is still held.
        if (menuSoftKeyItems[ITEM_BACK].contains(x, y)) {
            mc.keyReleased(-7);
        } else if (Keys.isKeyPressed(18)) {
            mc.keyReleased(18);
        } else {
            // A tap on an item that is not highlighted only highlights it and moves the selector;
            // a second tap on the same item forwards code 12 to the canvas.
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
