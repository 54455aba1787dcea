package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;

/**
 * Asks whether sounds should be on; either soft key saves the choice and leads to screen 3.
 */
public class ScreenSounds implements IScreen {

    private static final int ITEM_NO = 0;
    private static final int ITEM_YES = 1;

    Rectangle[] menuSoftKeyItems = new Rectangle[2];

    Rectangle textArea = null;

    private int pushedSoftItem = -1;
    char[] enableSoundsCharArr;
    int mode;
    long modeDelay;
    boolean endingAnimation = false;

    MainCanvas mc;

    public ScreenSounds(MainCanvas mainCanvas) {
        mc = mainCanvas;
    }

    @Override
    public void beforeShow(int fromScreen) {
        Resources.loadImages(new int[0]);

        Resources.loadSprites(new int[]{0, 1});

        Resources.loadText(0);
        // The prompt is string 4 of text bank 0, kept as a char array because the font draws char
        // arrays.
        enableSoundsCharArr = Resources.resTexts[0].getHashedString(4).toCharArray();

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

        menuSoftKeyItems[0].animateFromDownOutScreen();
        menuSoftKeyItems[1].animateFromDownOutScreen();

        // The text box is centred horizontally on the prompt width, starts one line above the
        // middle and is four lines tall.
        textArea = new Rectangle(MainCanvas.WIDTH2 - (mc.mainFont.stringWidth(enableSoundsCharArr) >> 1),
                MainCanvas.HEIGHT2 - mc.mainFont.getHeight(),
                mc.mainFont.stringWidth(enableSoundsCharArr),
                mc.mainFont.getHeight() * 4);

        textArea.setIdlePosition(textArea.x, textArea.y);

        textArea.animateFromRightOutScreen();

    }

    @Override
    public void afterHide() {

        Resources.freeSprites(new int[]{0, 1});

    }

    public void tr(String str) {
        System.out.println(str);
    }

    @Override
    public void update(long lastRunLenght) {

        for (int i = 0; i < menuSoftKeyItems.length; i++) {
            menuSoftKeyItems[i].updateAnimations();
        }
        textArea.updateAnimations();
        // Only soft key 0 is checked for the end of the exit animation, since all parts start
        // leaving together.
        if (endingAnimation) {
            if (menuSoftKeyItems[0].animationEnded()) {
                mc.setActiveScreen(3, null);
            }
        }
        repaint();
    }

    @Override
    public void paint(Graphics g) {

        // The clip is reset to the full screen so an earlier paint cannot cut off this frame.
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

        //text
        mc.mainFont.drawString(g, enableSoundsCharArr, textArea.getCenterX(), textArea.getCenterY() - mc.mainFont.getHeight() * 2, 80);


        //SOFT BUTTONS
        if (pushedSoftItem == 0) {
            Resources.resSprs[1].setFrame(2);
            Resources.resSprs[1].setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
            Resources.resSprs[1].paint(g);
        } else {
            Resources.resSprs[0].setFrame(2);
            Resources.resSprs[0].setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
            Resources.resSprs[0].paint(g);
        }
        if (pushedSoftItem == 1) {
            Resources.resSprs[1].setFrame(3);
            Resources.resSprs[1].setPosition(menuSoftKeyItems[1].x, menuSoftKeyItems[1].y);
            Resources.resSprs[1].paint(g);
        } else {
            Resources.resSprs[0].setFrame(3);
            Resources.resSprs[0].setPosition(menuSoftKeyItems[1].x, menuSoftKeyItems[1].y);
            Resources.resSprs[0].paint(g);
        }
    }

    @Override
    public void repaint() {
        mc.paint();
    }

    @Override
    public void keyPressed(int keyCode) {
        if (Keys.isFKLeft(keyCode)) {
            pushedSoftItem = 1;
        }
        if (Keys.isFKRight(keyCode)) {
            pushedSoftItem = 0;
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        // The right soft key turns sound off and the left soft key turns it on; menu music starts
        // only if the manager reports sound on after the change.
        if (Keys.isFKRight(keyCode)) {
            MainCanvas.soundManager.SetSoundOn(false);
            menuSoftKeyItems[1].animateToLeftOutScreen();
            menuSoftKeyItems[0].animateToLeftOutScreen();
            textArea.animateToLeftOutScreen();
            endingAnimation = true;
        }
        if (Keys.isFKLeft(keyCode)) {
            MainCanvas.soundManager.SetSoundOn(true);

            menuSoftKeyItems[1].animateToLeftOutScreen();
            menuSoftKeyItems[0].animateToLeftOutScreen();
            textArea.animateToLeftOutScreen();
            endingAnimation = true;
            // Play with -1 is called for the menu music track.
            if (MainCanvas.soundManager.IsSoundOn()) {
                MainCanvas.soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
            }
        }
        pushedSoftItem = -1;
    }

    @Override
    public void pointerPressed(int x, int y) {
        // Taps become key presses (-7 right, 18 left) and the release is sent only for a key that
        // is still held, so the flow matches physical keys.
        if (menuSoftKeyItems[0].contains(x, y)) {
            mc.keyPressed(-7);
        } else if (menuSoftKeyItems[1].contains(x, y)) {
            mc.keyPressed(18);
        }
    }

    @Override
    public void pointerDragged(int x, int y) {
    }

    @Override
    public void pointerReleased(int x, int y) {
        if (Keys.isKeyPressed(-7)) {
            mc.keyReleased(-7);
        } else if (Keys.isKeyPressed(18)) {
            mc.keyReleased(18);
        }
    }
}
