/*
 * Runs a J2ME full-screen game canvas that owns the game loop, the screen switching and the saved
 * progress. The constructor loads sounds, fills the star table and opens the "mainRms" and
 * "sounds" record stores, which call back into save, load and setDefault. startGame starts a
 * thread running run(). That loop only repaints until the first paint() measures the screen,
 * builds the layout values, loads shared resources and shows the logos screen. From then on, each
 * tick moves the background divider, updates the active screen, repaints and sleeps toward about
 * 30 updates per second. Screens are cached in the static screens array; setActiveScreen swaps
 * them and uses the paintPaused and paintIn flags to stay out of the way of painting, and input
 * events are forwarded to whichever screen is active.
 */
package sk.minotra.zombiechase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.graphics.GFont;
import sk.minotra.zombiechase.rms.RMSConnect;
import sk.minotra.zombiechase.rms.RMSHandler;
import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;
import sk.minotra.zombiechase.util.Tools;

/**
 * Implements Runnable so it can serve as the game-loop thread, and RMSHandler so the two
 * RMSConnect stores can call save, load and setDefault with their store name.
 */
public class MainCanvas extends GameCanvas implements Runnable, RMSHandler {

    public static final int COLOR_TOP_BROWN = 0x47331c;
    public static final int COLOR_BOTTOM_BROWN = 0x2b1c07;

    /**
     * Indices into the screens cache and the cases of createScreen; TOTAL_SCREENS sizes that
     * array, so a new screen type needs a value below it.
     */
    public static final int SCREEN_LANGUAGES = 0;
    public static final int SCREEN_SOUNDS = 1;
    public static final int SCREEN_SPLASH = 2;
    public static final int SCREEN_MENU = 3;
    public static final int SCREEN_GAME = 4;
    public static final int SCREEN_INSTRUCTIONS = 5;
    public static final int SCREEN_LOGOS = 6;
    public static final int SCREEN_SELECT_PACK = 7;
    public static final int SCREEN_SELECT_LEVEL = 8;
    public static final int SCREEN_ABOUT = 9;
    public static final int TOTAL_SCREENS = 10;

    /**
     * Copied into Rectangle.defaultAnimVel and Rectangle.defaultAnimAcc at the end of the
     * constructor.
     */
    public static final int CHANGING_SCREEN_ANIMATION_VEL = 4;
    public static final int CHANGING_SCREEN_ANIMATION_ACC = 5;

    static final int FRAMES_PER_SECOND = 30;
    public final static int runLen = 30;
    public static SoundManager soundManager;
    /**
     * Set by the static block from the configured size, then overwritten in the first paint with
     * the real clip size; WIDTH2 and HEIGHT2 are always the halves.
     */
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    public static int WIDTH2 = 0;
    public static int HEIGHT2 = 0;
    public static int WIDTH_FROM_DC = 0;
    public static int HEIGHT_FROM_DC = 0;
    /**
     * Button geometry stays at these initial values until the first paint derives it from the
     * screen size.
     */
    public static int ORANGE_BUTTON_W = 0;
    public static int ORANGE_BUTTON_H = 0;
    public static int ORANGE_BUTTON_OFFSET = 0;
    public static int ORANGE_BUTTON_BOTTOM_OFFSET = 0;
    public static int GREEN_BUTTON_OFFSET = 1;
    /**
     * Holds -1 until the first setActiveScreen; each switch hands the previous value to the new
     * screen's beforeShow.
     */
    public static int activeScreenType = -1;
    private static IScreen activeScreen;
    public static IScreen[] screens = new IScreen[TOTAL_SCREENS];
    public static Selector selector = null;
    public static boolean touchActivated = false;
    public static RMSConnect mainRms = null;
    public static RMSConnect soundRms = null;
    /**
     * True while a game screen is being built; paint then skips its pause check and draws the
     * loading dots over the screen.
     */
    public static boolean loading = false;
    public static int mainPosY = 0;
    public static boolean secondPackUnlocked = false;
    /**
     * Anchor for the loading dots in paintLoading, which dereferences it, so it must be set before
     * loading is shown.
     */
    public static Rectangle selectedItemWithLoading = null;
    public static Font smallFont;

    static {
        // If this text does not have the form WIDTHxHEIGHT, indexOf returns -1, substring throws,
        // the catch prints a warning and all sizes stay 0 until paint measures the screen.
        String fullCanvasSize = "%InlogicFullScreenSize%";
        // e.g. "176x208"
        try {
            WIDTH_FROM_DC = Integer.valueOf(fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
            WIDTH = WIDTH_FROM_DC;
            HEIGHT_FROM_DC = Integer.valueOf(fullCanvasSize.substring(fullCanvasSize.indexOf("x") + 1));
            HEIGHT = HEIGHT_FROM_DC;
            // For "176x208" this gives WIDTH 176, HEIGHT 208, WIDTH2 88 and HEIGHT2 104.
            WIDTH2 = WIDTH >> 1;
            HEIGHT2 = HEIGHT >> 1;
        } catch (Exception e) {
            System.out.println(Thread.currentThread() + ": WARNING! InlogicFullScreenSize is not set! (screen autodetect)");
        }
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * paintIn is true only while paintActiveScreen draws; paintPaused makes paint return early
     * while setActiveScreen swaps screens.
     */
    private boolean paintIn, paintPaused;
    /**
     * Makes hideNotify act once per interruption and lets showNotify restart music only after a
     * real hide.
     */
    private boolean interuptionIn;
    // GFonts
    public GFont mainFont = null;
    public GFont levelButtonBlackFont = null;
    public GFont levelButtonGrayFont = null;
    public GFont hudFont = null;
    /**
     * Stays false until the first paint has measured the screen and loaded base resources; run
     * keeps repainting until then.
     */
    private boolean bScreenSizeAdjusted;
    // main game loop
    public static int control = 0;
    /**
     * Integer division gives 33 ms per tick, so the loop aims at about 30 updates per second.
     */
    static int SKIP_TICKS = 1000 / FRAMES_PER_SECOND;
    public static int UPS = 0; // Updates per second
    /**
     * Updates per second divided by 10 and smoothed 90/10 with the previous value once per
     * measured second.
     */
    public static float delayRatio = 0f;
    public static float lastDelayRatio = 0f;
    private int loadingCounter = 0;
    // logica pro mrizovy bg
    public static boolean bgDividerMoving = false;
    /**
     * The divider fields are set by moveBgDividerToY and advanced by updateBgDivider;
     * paintActiveScreen splits the two brown fills at bgDivCurrentY.
     */
    public static int bgDivCurrentY = 0;	// current positionY
    public static int bgDivDefaultVel = 0;
    public static int bgDivVel = 0;
    public static int bgDivAcc = 0;
    public static int bgDivCurrentDiff = 0; // distance to targetY in current time
    public static int bgDivStartingY = 0;
    public static int bgDivFinishDistance = 0;
    public static int bgDivDeccDistance = 0;
    public static int bgDivTargetY = 0;
    public static boolean goingUp = true;

    // fps stats
    public static int FPS = 0;
    public static long fpsControlLen = 0;
    public static int fpsCount = 0;
    public static long fpsLastRun = 0;

    // average ups/fps stats
    int tickindex = 0;
    int ticksum = 0;
    int ticklist[] = new int[100];
    public static float averageTick = 0;
    long sleep_time = 0;
    long start_time = 0;
    long upsControlLen = 0;
    int upsCount = 0;
    long upsStartTime = 0;
    String res = "";

    private void initLogger() {
    }

    public static void mlog(String str) {
        System.out.println("\t[MLOG]" + str);
    }

    public void paint() {
    }

    /**
     * Switches to full-screen mode and clears the painting and interruption flags.
     */
    private void initCanvas() {
        super.setFullScreenMode(true);
        interuptionIn = false;
        paintIn = false;
        paintPaused = false;
        bScreenSizeAdjusted = false;
        lLastRun = 0;
    }

    public MainCanvas() {
        // Passing false keeps key events flowing to keyPressed and keyReleased rather than
        // suppressing them.
        super(false);
        initCanvas();
        initLogger();
        // Hands Keys this canvas before any input arrives.
        Keys.canvas = this;

        soundManager = new SoundManager();
        soundManager.loadPlayList(Sounds.GAME_SOUND_FILES);
        SoundManager.loadSounds(new String[]{"2pistole1.wav", "dialog1.wav", "dialog2.wav", "hrdina-dopad1.wav",
                "hrdina-pad1.wav", "hrdina-pad2.wav", "hrdina-skok1.wav", "hrdina-skok2.wav", "hrdina-skok3.wav",
                "hrdina-smrt1.wav", "hrdina-smrt2.wav", "hrdina-zasah1.wav", "hrdina-zasah2.wav", "hrdina-zasah3.wav",
                "hvezdicka2.wav", "kohoutek1.wav", "krok-pisek1.wav", "krok-pisek2.wav", "kulomet1.wav",
                "kulovnice1.wav", "level-win111.wav", "pistole1.wav", "puska1.wav", "uder1.wav", "zasah1.wav",
                "zasah-kulomet1.wav", "zasah-kulovnice1.wav", "zasah-pistole1.wav", "zasah-puska1.wav",
                "zasah-puska2.wav", "zbran1.wav", "zbran2.wav", "zombie1.wav", "zombie2.wav", "zombie3.wav",
                "zombie4.wav", "zombie5.wav", "zombie-dopad1.wav", "zombie-dopad2.wav", "zombie-smrt1.wav",
                "zombie-smrt2.wav", "zombie-smrt3.wav", "zombie-smrt4.wav", "zombie-smrt-zena1.wav",
                "zombie-smrt-zena2.wav", "zombie-zena1.wav", "zombie-zena2.wav", "zombie-zena3.wav", "vybuch1.wav",
                "vybuch2.wav"});

        try {
            // Blocks the constructing thread for one second before the star table and record
            // stores are set up.
            Thread.sleep(1000);
        } catch (Exception e) {
            tr("Thread sleep exception: " + e);
        }

        // Defaults for 2 packs of 16 levels: pack 0 level 0 starts at 0 (open, no stars) and every
        // other level at -1 (not played); a saved store overwrites these in load.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 16; j++) {
                if (i == 0 && j == 0) {
                    stars[i][j] = 0;
                } else {
                    // set all not-played levels as "not played"
                    stars[i][j] = -1;
                }
            }
        }
        // init rmses
        mainRms = new RMSConnect("mainRms", this);
        soundRms = new RMSConnect("sounds", this);
        // Only the main store's existence is checked, so both stores are created together or both
        // loaded together.
        if (!mainRms.exist()) {
            mainRms.create();
            soundRms.create();
        } else {
            mainRms.load();
            soundRms.load();
        }

        Rectangle.defaultAnimVel = CHANGING_SCREEN_ANIMATION_VEL;
        Rectangle.defaultAnimAcc = CHANGING_SCREEN_ANIMATION_ACC;
    }

    /**
     * Each call starts a new thread and replaces mainThread; an older thread leaves its loop
     * because run continues only while its thread is mainThread.
     */
    public void startGame() {
        mainThread = new Thread(this);
        mainThread.start();
    }

    /**
     * _params is not used; any type without a case gets null.
     */
    private IScreen createScreen(int _screenType, Object _params) {
        IScreen screen;
        switch (_screenType) {
            case SCREEN_LANGUAGES:
                screen = new ScreenLanguages(this);
                break;
            case SCREEN_SOUNDS:
                screen = new ScreenSounds(this);
                break;
            case SCREEN_MENU:
                screen = new ScreenMainMenu(this);
                break;
            case SCREEN_GAME:
                screen = new ScreenGame(this);
                break;
            case SCREEN_INSTRUCTIONS:
                screen = new ScreenInstructions(this);
                break;
            case SCREEN_LOGOS:
                screen = new ScreenLogos(this);
                break;
            case SCREEN_SELECT_PACK:
                screen = new ScreenSelectPack(this);
                break;
            case SCREEN_SELECT_LEVEL:
                screen = new ScreenSelectLevel(this);
                break;
            case SCREEN_ABOUT:
                screen = new ScreenAbout(this);
                break;
            default:
                screen = null;
        }
        return screen;
    }

    /**
     * Resets key state, builds or reuses the requested screen, waits out any paint in progress,
     * hides the outgoing screen and shows the new one. The game screen is rebuilt on every call
     * and loading stays true meanwhile so paint shows the dots.
     */
    public void setActiveScreen(int _screenType, Object _params) {
        Keys.resetAllPressedKeysAndActions();
        if (_screenType == SCREEN_GAME) {
            loading = true;
        }
        boolean error = false;
        try {

            // Screens already cached are reused as they are, except SCREEN_GAME, which is always
            // rebuilt.
            if (screens[_screenType] == null) {
                screens[_screenType] = createScreen(_screenType, _params);
            } else if (_screenType == SCREEN_GAME) {
                // always restart
                screens[_screenType] = null;
                screens[_screenType] = createScreen(_screenType, _params);
            }
        } catch (OutOfMemoryError e) {
            // If building a screen runs out of memory, the whole cache is cleared, garbage
            // collection is requested, and the build is tried once more.
            error = true;
        }
        if (error)//restart all
        {
            for (int i = 0; i < TOTAL_SCREENS; i++) {
                screens[i] = null;
            }
            System.gc();
            screens[_screenType] = createScreen(_screenType, _params);
        }

        // From here until the new screen is set, paint returns early unless loading is true.
        paintPaused = true;

        if (activeScreen != null) {
            // Busy-waits until a paint running on another thread leaves paintActiveScreen, so
            // afterHide and the cache cleanup do not race with drawing.
            while (paintIn) {
                System.out.println("wait");
            }

            activeScreen.afterHide();
            // The outgoing screen is removed from the cache, unless it is the one being shown
            // again, so only screens that were never active stay cached between switches.
            for (int i = 0; i < screens.length; i++) {
                if (screens[i] == activeScreen && i != _screenType) {
                    screens[i] = null;
                    break;
                }
            }
            activeScreen = null;
            System.gc();
        }
        // activeScreenType still holds the previous type here, so this drops the game screen only
        // when leaving it for another screen.
        if (activeScreenType == SCREEN_GAME && _screenType != SCREEN_GAME) {
            // leaving the game screen frees it
            screens[SCREEN_GAME] = null;
            System.gc();
        }

        // The new screen learns which screen was shown before it; -1 on the very first switch.
        screens[_screenType].beforeShow(activeScreenType);
        activeScreen = screens[_screenType];
        activeScreenType = _screenType;
        paintPaused = false;
        if (_screenType == SCREEN_GAME) {
            loading = false;
        }
    }

    /**
     * Cycles loadingCounter through 0, 1, 2 and back to 0.
     */
    public void refreshLoading() {
        loadingCounter++;
        if (loadingCounter > 2) {
            loadingCounter = 0;
        }
    }

    /**
     * serviceRepaints forces the pending paint to run now, so the dots advance even while the
     * calling thread is busy loading.
     */
    public void repaintLoading() {
        refreshLoading();
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Draws three copies of the loading-dots sprite centred on selectedItemWithLoading, which must be non-null
     * while loading. Only the copy at loadingCounter (0 to 2) shows frame 1, so the highlight
     * cycles as refreshLoading advances.
     */
    public void paintLoading(Graphics g) {
        // Resets the clip to the whole canvas so the dots are not cut off by whatever clip the
        // screen left.
        Tools.setFullClip(g);
        for (int i = 0; i < 3; i++) {
            if (i == loadingCounter) {
                Resources.resSprs[Resources.SPR_LOADING_DOTS].setFrame(1);
            } else {
                Resources.resSprs[Resources.SPR_LOADING_DOTS].setFrame(0);
            }
            switch (i) {
                // paint loading on X position same as selected item
                case 0:
                    // With a centre x of 100 and a sprite width of 10, the three copies land at x
                    // 85, 95 and 105, side by side and centred on 100.
                    Resources.resSprs[Resources.SPR_LOADING_DOTS].setPosition(selectedItemWithLoading.getCenterX() - (Resources.resSprsW[Resources.SPR_LOADING_DOTS] >> 1) - Resources.resSprsW[Resources.SPR_LOADING_DOTS], selectedItemWithLoading.y);
                    break;
                case 1:
                    Resources.resSprs[Resources.SPR_LOADING_DOTS].setPosition(selectedItemWithLoading.getCenterX() - (Resources.resSprsW[Resources.SPR_LOADING_DOTS] >> 1), selectedItemWithLoading.y);
                    break;
                case 2:
                    Resources.resSprs[Resources.SPR_LOADING_DOTS].setPosition(selectedItemWithLoading.getCenterX() + (Resources.resSprsW[Resources.SPR_LOADING_DOTS] >> 1), selectedItemWithLoading.y);
                    break;
            }
            Resources.resSprs[Resources.SPR_LOADING_DOTS].paint(g);
        }
    }

    /** 
     * nastavi bliability (vdaka nej sa nastavi pause na true)
     */
    public void hideNotify() {

        // Repeated hide events do nothing until showNotify clears interuptionIn. The game screen
        // is paused whenever it is cached, even if it is not active.
        if (!interuptionIn) {
            interuptionIn = true;
            
            soundManager.Stop();
            if (screens[SCREEN_GAME] != null) {
                ((ScreenGame) screens[SCREEN_GAME]).pauseGame();
            }

            isRunning = false;
        }
    }

    /** 
     * nastavi bliability (vdaka nej sa nastavi pause na false)
     */
    public void showNotify() {
        // Restarts the music matching the active screen only if a hide came first and sound is on;
        // pack 0 gets day music and any other pack night music.
        isRunning = true;
        if (interuptionIn) {
            interuptionIn = false;
            if (activeScreen != null) {
                if (activeScreen == screens[SCREEN_MENU]
                        || activeScreen == screens[SCREEN_SELECT_LEVEL]
                        || activeScreen == screens[SCREEN_INSTRUCTIONS]
                        || activeScreen == screens[SCREEN_SELECT_PACK]
                        || activeScreen == screens[SCREEN_LANGUAGES]
                        || activeScreen == screens[SCREEN_LOGOS]
                        || activeScreen == screens[SCREEN_ABOUT]) {
                    if (soundManager.IsSoundOn()) {
                        soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
                    }

                } else if (activeScreen == screens[SCREEN_GAME]) {
                    if (soundManager.IsSoundOn()) {
                        if (Levels.currentPack == 0) {
                            soundManager.Play(Sounds.SOUND_GAME_DAY_MUSIC, -1);
                        } else {
                            soundManager.Play(Sounds.SOUND_GAME_NIGHT_MUSIC, -1);
                        }
                    }
                }
            }
        }

    }

    /**
     * Adds the new sample and removes the one being overwritten. Because the buffer starts as
     * zeros, a first tick of 33 ms gives 0.33, and the average reaches the true value only after
     * 100 samples.
     */
    float calcAverageTick(int newtick) {
        ticksum -= ticklist[tickindex];
        /* subtract value falling off */
        ticksum += newtick;
        /* add new value */
        ticklist[tickindex] = newtick;
        /* save new value so it can be subtracted later */
        if (++tickindex == 100) {
            /* inc buffer pointer */
            tickindex = 0;
        }
        /* return average */
        return ticksum / 100.0f;
    }
    public long lLastRun = 0;

    private static Thread mainThread;
    boolean isRunning = true;

    /**
     * Game loop.
     */
    public void run() {

        Thread currentThread = Thread.currentThread();
        tr("run: " + (isRunning ? "true" : "false"));
        // Runs until mainThread points to another thread.
        while (currentThread == mainThread) {
            start_time = System.currentTimeMillis();
            upsStartTime = start_time;

            // Before the first paint has set up the screen, the loop only requests repaints and
            // skips both update and sleep.
            if (!bScreenSizeAdjusted) {
                this.repaint();
                continue;
            }
            if (activeScreen != null) {
                // The divider moves before the screen updates, so the screen sees its new position
                // in the same tick.
                updateBgDivider();
                activeScreen.update(0);
                this.repaint();
            }

            // The tick's target end time; if update and repaint took longer than 33 ms, sleep_time
            // is negative and the loop goes on without sleeping.
            start_time += SKIP_TICKS;

            sleep_time = start_time - System.currentTimeMillis();
            if (sleep_time >= 0) {
                try {
                    Thread.sleep(sleep_time);
                } catch (Exception e) {
                }
            }
            if (upsStartTime != 0) {
                upsControlLen += System.currentTimeMillis() - upsStartTime;
                upsCount++;
                // UPS is the number of loop passes counted while at least 1000 ms of loop time
                // built up. For example, 30 passes give delayRatio 3.0, which becomes 2.7 on the
                // first second because lastDelayRatio starts at 0.
                if (upsControlLen >= 1000) {
                    UPS = upsCount;
                    upsCount = 0;
                    delayRatio = UPS / 10f;
                    delayRatio = delayRatio * 0.9f + lastDelayRatio * 0.1f;
                    lastDelayRatio = delayRatio;
                    upsControlLen = 0;
                }
            }
            // Measures the whole pass, sleep included, from upsStartTime.
            averageTick = calcAverageTick((int) (System.currentTimeMillis() - upsStartTime));
        }
    }

    /**
     * Screens other than the game get a two-tone brown background split at bgDivCurrentY, with the
     * divider image on the line and the title image just above it. For HEIGHT 208 and a divider at
     * 100, the top fill covers rows 0 to 99 and the bottom fill rows 100 to 207.
     */
    public void paintActiveScreen(Graphics g) {
        if (activeScreen != null) {
            // Read by setActiveScreen, which waits while this is true.
            paintIn = true;
            if (activeScreenType != SCREEN_GAME) {
                g.setColor(COLOR_TOP_BROWN);
                g.fillRect(0, 0, WIDTH, bgDivCurrentY);
                g.setColor(COLOR_BOTTOM_BROWN);
                g.fillRect(0, bgDivCurrentY, WIDTH, HEIGHT - bgDivCurrentY);
                // IMG_PODKLAD_1 is the divider, IMG_TITLE the tassel above it
                g.drawImage(Resources.resImgs[Resources.IMG_PODKLAD_1], 0, bgDivCurrentY, 0);
                // [hack] strapek potrebujem stale pod deliacou ciarou
                g.drawImage(Resources.resImgs[Resources.IMG_TITLE], WIDTH2 - (Resources.resImgsW[Resources.IMG_TITLE] >> 1), bgDivCurrentY - Resources.resImgsH[Resources.IMG_TITLE], 0);
            }

            activeScreen.paint(g);

            paintIn = false;
        }
    }

    /**
     * Ignored while a move is running. The starting speed is one eighth of the distance, at least
     * 1, and braking begins within one fourteenth of it. From 0 to 100 this gives speed 12 and a
     * braking zone of 7; the divider reaches 96, slows to 11, overshoots to 107 and is snapped to
     * 100.
     */
    public static void moveBgDividerToY(int _targetY) {
        if (!bgDividerMoving) {
            bgDivTargetY = _targetY;
            // An equal target counts as downward with distance 0, and the next updateBgDivider
            // stops the move at once.
            if (bgDivCurrentY > _targetY) {
                // going up
                goingUp = true;
            } else {
                goingUp = false;
            }

            bgDivStartingY = bgDivCurrentY;
            bgDivFinishDistance = Math.abs(_targetY - bgDivCurrentY);
            bgDivCurrentDiff = bgDivFinishDistance;

            bgDivDefaultVel = bgDivFinishDistance >> 3;
            if (bgDivDefaultVel < 1) {
                bgDivDefaultVel = 1;
            }

            bgDivVel = bgDivDefaultVel;
            bgDivDeccDistance = bgDivFinishDistance / 14;

            // get into a move   
            bgDividerMoving = true;
            bgDivAcc = 1;

        }
    }

    /**
     * Called once per loop tick. It moves bgVel pixels toward the target, slows inside the braking
     * zone and snaps to the target on reaching or passing it.
     */
    public static void updateBgDivider() {
        if (bgDividerMoving) {
            if (bgDivCurrentDiff > 0) {
                // divider goes down
                if (!goingUp) {
                    bgDivCurrentY += bgDivVel;
                } // divider goes up
                else {
                    bgDivCurrentY -= bgDivVel;
                }

                bgDivCurrentDiff = Math.abs(bgDivTargetY - bgDivCurrentY);
                // Inside the braking zone the speed drops by 1 each update, down to 1, so the
                // divider still reaches the target.
                if (bgDivCurrentDiff <= bgDivDeccDistance && bgDivVel > 1) {
                    bgDivVel -= bgDivAcc;
                }

                if (goingUp) {
                    // comparing with 'less than or equal' because it can get over the targetY
                    if (bgDivCurrentY <= bgDivTargetY) {
                        bgDivCurrentY = bgDivTargetY;
                        bgDividerMoving = false;
                    }
                } else {
                    // comparing with 'greater than or equal' because it can get over the targetY
                    if (bgDivCurrentY >= bgDivTargetY) {
                        bgDivCurrentY = bgDivTargetY;
                        bgDividerMoving = false;
                    }
                }
            } else {
                // is equal, so stop it
                bgDividerMoving = false;
            }
        }
    }

    /**
     * Counts frames per second, does the one-time screen setup on the first unpaused paint, then
     * draws the active screen and, while loading, the dots.
     */
    public void paint(Graphics g) {
        if (fpsLastRun != 0) {
            fpsControlLen += System.currentTimeMillis() - fpsLastRun;
            fpsCount++;
            if (fpsControlLen >= 1000) {
                FPS = fpsCount;
                fpsCount = 0;
                fpsControlLen = 0;
            }
        }
        // While loading, the pause check is skipped, so forced repaints during a game load still
        // draw the dots even though setActiveScreen has set paintPaused.
        if (!loading) {
            if (paintPaused) {
                return;
            }

            if (!bScreenSizeAdjusted) {
                // The clip at the first paint is taken as the real screen size, replacing the
                // values parsed in the static block.
                HEIGHT = g.getClipHeight();
                WIDTH = g.getClipWidth();
                // get width 2 and height 2
                WIDTH2 = WIDTH >> 1;
                HEIGHT2 = HEIGHT >> 1;

                Resources.initGraphicsDirs(WIDTH, HEIGHT);

                // For 176x208 this gives mainPosY 166, button width 44, button height 47
                // (5200/109), offset 5 and bottom offset 16 (1040/64).
                mainPosY = HEIGHT * 4 / 5;
                ORANGE_BUTTON_W = WIDTH / 4;
                ORANGE_BUTTON_H = HEIGHT * 25 / 109;
                ORANGE_BUTTON_OFFSET = HEIGHT / 40;
                ORANGE_BUTTON_BOTTOM_OFFSET = HEIGHT * 5 / 64;

                // set width and height of Rectangles
                Rectangle.CANVAS_WIDTH = WIDTH;
                Rectangle.CANVAS_HEIGHT = HEIGHT;

                // Set before the resources load and the first screen is shown, so the run loop
                // starts calling updates from its next pass.
                bScreenSizeAdjusted = true;

                // load fonts
                Resources.loadGFonts(new int[]{Resources.GFONT_MAIN, Resources.GFONT_LEVEL_BUTTON_BLACK, Resources.GFONT_LEVEL_BUTTON_GRAY, Resources.GFONT_HUD});
                mainFont = Resources.resGFonts[Resources.GFONT_MAIN];
                levelButtonBlackFont = Resources.resGFonts[Resources.GFONT_LEVEL_BUTTON_BLACK];
                levelButtonGrayFont = Resources.resGFonts[Resources.GFONT_LEVEL_BUTTON_GRAY];
                hudFont = Resources.resGFonts[Resources.GFONT_HUD];

                // load images: selector, divider, tassel
                Resources.loadImages(new int[]{Resources.IMG_SELECTOR, Resources.IMG_PODKLAD_1, Resources.IMG_TITLE});

                selector = new Selector(Resources.resImgs[Resources.IMG_SELECTOR]);

                Resources.loadSprite(Resources.SPR_LOADING_DOTS);

                // setActiveScreen is called from inside paint, so paintActiveScreen below already draws the
                // new logos screen in this same frame.
                setActiveScreen(SCREEN_LOGOS, null);
            }

        }
        paintActiveScreen(g);
        if (loading) {
            paintLoading(g);
        }

        fpsLastRun = System.currentTimeMillis();
    }

    /**
     * Fills the canvas black and centres the rotate image; the call that finds the image missing
     * only loads it, and drawing starts on the next call.
     */
    private void paintResRotation(Graphics g) {
        g.setClip(0, 0, WIDTH, HEIGHT);
        g.setColor(0);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        if (Resources.resImgs[Resources.IMG_ROTATE] == null) {
            Resources.loadImage(Resources.IMG_ROTATE);
        } else {
            g.drawImage(Resources.resImgs[Resources.IMG_ROTATE], WIDTH / 2, HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Keys.
     */
    protected void keyPressed(int keyCode) {

        // Keys records the press before the screen handles it.
        Keys.keyPressed(keyCode);
        if (activeScreen != null) {
            activeScreen.keyPressed(keyCode);
        }
    }

    /**
     * The screen handles the release before Keys records it, the reverse of the order in
     * keyPressed.
     */
    private void onKeyReleased(int keyCode) {
        if (activeScreen != null) {
            activeScreen.keyReleased(keyCode);
        }

        Keys.keyReleased(keyCode);
    }

    protected void keyReleased(int keyCode) {
        onKeyReleased(keyCode);
    }

    /**
     * Pointers.
     */
    protected void pointerPressed(int x, int y) {
        // Set on the first touch and never cleared here.
        touchActivated = true;
        if (activeScreen != null) {
            activeScreen.pointerPressed(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        if (activeScreen != null) {
            activeScreen.pointerDragged(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        if (activeScreen != null) {
            activeScreen.pointerReleased(x, y);
        }
    }

    /**
     * Forwarded only while the game screen is active.
     */
    protected void allPointersReleased() {
        if (activeScreenType == SCREEN_GAME) {
            ScreenGame.allPointersReleased();
        }
    }
    // Rms
    public static byte[][] stars = new byte[2][16];

    /**
     * The main store holds one boolean followed by 32 star bytes, pack by pack; the sounds store
     * holds one boolean. Store names are matched ignoring case.
     */
    public void save(DataOutputStream dos, String rms) throws IOException {
        if (rms.equalsIgnoreCase("mainRms")) {
            tr("saving");
            dos.writeBoolean(secondPackUnlocked);

            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 16; j++) {
                    dos.writeByte(stars[i][j]);
                }
            }
        } else if (rms.equalsIgnoreCase("sounds")) {
            dos.writeBoolean(soundManager.IsSoundOn());
        }
    }

    /**
     * Levels that were never played hold -1 and add nothing.
     */
    public int getAllStars() {
        // For levels holding 3, 2 and -1 the total is 5.
        int retVal = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 16; j++) {
                retVal += Math.max(stars[i][j], 0);
            }
        }
        return retVal;
    }

    /**
     * Must read fields in exactly the order save writes them, or every later byte would be
     * misread.
     */
    public void load(DataInputStream dis, String rms) throws IOException {
        if (rms.equalsIgnoreCase("mainRms")) {
            tr("loading");
            secondPackUnlocked = dis.readBoolean();

            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 16; j++) {
                    stars[i][j] = dis.readByte();
                }
            }
        } else if (rms.equalsIgnoreCase("sounds")) {
            soundManager.SetSoundOn(dis.readBoolean());
        } 
    }

    /**
     * Writes the current secondPackUnlocked value, resets the star table to the same defaults as
     * the constructor, and turns sound on for a new sounds store.
     */
    public void setDefault(DataOutputStream dos, String rms) throws IOException {		
        

        if (rms.equalsIgnoreCase("mainRms")) {
            tr("creating default");
            dos.writeBoolean(secondPackUnlocked);
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 16; j++) {
                    if (i == 0 && j == 0) {
                        stars[i][j] = 0;
                    } else {
                        // set all not-played levels as "not played"
                        stars[i][j] = -1;
                    }
                    dos.writeByte(stars[i][j]);
                }
            }

        } else if (rms.equalsIgnoreCase("sounds")) {
            tr("creating default sounds");
            soundManager.SetSoundOn(true);
            dos.writeBoolean(true);
        }
    }

    public static void tr(String _s) {
        System.out.println(_s);
    }
}
