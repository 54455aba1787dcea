/*
 * Runs the whole in-game screen. beforeShow loads images, sprites and animation data, lays out
 * every window and button for the current screen size, builds the parallax layers and starts the
 * level; afterHide frees all of it. Each tick, update and paint branch on a single mode value to
 * play the level or draw an overlay on top of the frozen scene: game menu, level result, mission
 * text, briefing, story, quit prompt, instructions, resume countdown or one of two endings. Zombie
 * spawns, crate drops and goal checks arrive from EventsManager through eventFired, and Timer
 * callbacks arrive through fireTimer with an integer tag. Key and pointer presses only mark
 * pressed state; the work is done on release. reloadLevel rebuilds the layers and per-level state
 * in place for a restart or the next level.
 */
package sk.minotra.zombiechase;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import sk.minotra.zombiechase.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiechase.animations.MSpriteData;
import sk.minotra.zombiechase.animations.MSpriteLoader;
import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.graphics.GFont;
import sk.minotra.zombiechase.graphics.Rendering2D;
import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.text.PreparedText;
import sk.minotra.zombiechase.util.Fixed;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Particles;
import sk.minotra.zombiechase.util.Rectangle;
import sk.minotra.zombiechase.util.Tools;

/**
 * One instance serves every level shown while this screen is active: a restart or the next level
 * goes through reloadLevel instead of building a new screen, so every per-level field has to be
 * reset there as well as in beforeShow.
 */
public class ScreenGame implements IScreen , EventsDelegate , TimerDelegate{

	/* MODES */
	private static final int MODE_PLAYING = 0;
	/**
	 * Values of mode. update, paint and every key and pointer handler branch on it, and each
	 * handler acts only on the branch for the current mode.
	 */
	private static final int MODE_GAME_MENU = 1;
	private static final int MODE_LEVEL_END = 2;
	private static final int MODE_BRIEFING = 3;
	private static final int MODE_TEXT = 4;
	private static final int MODE_PAUSE_COUNTER = 5;
	private static final int MODE_QUIT = 6;
	private static final int MODE_STORY = 7;
	private static final int MODE_INSTRUCTIONS = 8;
	private static final int MODE_END_1 = 9;
	private static final int MODE_END_2 = 10;

	/* MENU ITEMS */
	private static final int ITEM_PLAY = 0;
	/**
	 * ITEM_PLAY, ITEM_RESTART and ITEM_INSTRUCTIONS index menuItems in the game menu, the
	 * ITEM_RESULT values index resultMenuItems on the result screen, and ITEM_NO and ITEM_YES are
	 * the values pushedSoftQuitItem takes in the quit prompt.
	 */
	private static final int ITEM_RESTART = 1;
	private static final int ITEM_INSTRUCTIONS = 2;
	private static final int ITEM_MAIN_MENU = 1;
	private static final int ITEM_SOUNDS = 0;
	private static final int ITEM_NO = 0;
	private static final int ITEM_YES = 1;
	private static final int ITEM_RESULT_NEXT_LEVEL = 0;
	private static final int ITEM_RESULT_RESTART = 1;

	public MainCanvas mc = null;
	
	/**
	 * Index of the highlighted button. The game menu (menuItems) and the result screen
	 * (resultMenuItems) both use it, so each way into those modes sets it first: pauseGame sets
	 * ITEM_PLAY, resultSuccess sets ITEM_RESULT_NEXT_LEVEL and resultFailed sets
	 * ITEM_RESULT_RESTART.
	 */
	private int selectedMenuItem = 0;
	/**
	 * Three equal buttons in one row under briefingInMenuWindow, laid out in beforeShow. Their
	 * order must match ITEM_PLAY, ITEM_RESTART and ITEM_INSTRUCTIONS.
	 */
	Rectangle[] menuItems = new Rectangle[3];
	/**
	 * Index 0 is the bottom-left soft key, which shows the sound state in the game menu. Index 1
	 * is the bottom-right key that opens the menu or the quit prompt. When touch is active, paint
	 * moves index 1 up under the HUD during play, and paintGameMenu and paintLevelEnd move it back
	 * to the bottom.
	 */
	Rectangle[] menuSoftKeyItems = new Rectangle[2];

	/**
	 * Index 0 is Next, right of centre, and index 1 is Restart, left of centre. resultWindow is
	 * sized to span both.
	 */
	Rectangle[] resultMenuItems = new Rectangle[2];

	/**
	 * Window geometry built once in beforeShow from the screen size and sprite sizes. paint and
	 * the pointer handlers use the same rectangles, so what is drawn and what can be hit stay in
	 * step.
	 */
	Rectangle resultWindow = null;
	Rectangle briefingWindow = null;
	Rectangle briefingWindowSoftKey = null;
	Rectangle end_briefingWindow = null;
	Rectangle end_briefingWindowSoftKey = null;
	Rectangle end_briefingTextArea = null;
	Rectangle end_faceImageArea;

	/**
	 * Touch buttons along the bottom edge. They are drawn every frame of play, and pointerPressed
	 * and pointerReleased test them for hits.
	 */
	Rectangle touch_left = null;
	Rectangle touch_right = null;
	Rectangle touch_jump = null;
	Rectangle touch_fire = null;
	Rectangle textArea = null;
	Rectangle quitTextWindow = null;
	/**
	 * Index 0 is bottom-right and is drawn as No; index 1 is bottom-left and is drawn as Yes. This
	 * is the reverse of menuSoftKeyItems, where the right key is index 1.
	 */
	Rectangle[] quitSoftKeyItems = new Rectangle[2];
	/**
	 * Quit question text, also measured in beforeShow to size textArea.
	 */
	char[] quitCharArr;
	/**
	 * Quit button drawn pressed, or -1 for none. A press sets it, and every key or pointer release
	 * that gets past the input lock sets it back to -1.
	 */
	private int pushedSoftQuitItem = -1;
	/**
	 * Mode to return to when the quit prompt is answered No. It is the game menu or the result
	 * screen, the only modes whose right soft key opens the prompt.
	 */
	private int modeBeforeQuit = MODE_GAME_MENU;
	
	/**
	 * Highlight state for menu buttons and soft keys, -1 meaning none. Like pushedSoftQuitItem, it
	 * is set on press and cleared on each release.
	 */
	private int pushedMenuItem = -1;
	private int pushedSoftItem = -1;	
	
	/**
	 * This initial value is not used: beforeShow sets MODE_TEXT, or MODE_STORY on the very first
	 * level, before anything is painted.
	 */
	private int mode = MODE_BRIEFING;
	private Image bodky = null;
	/**
	 * Tile counts for covering the screen with bodky in paintBodky. The extra 1 covers a partial
	 * tile at the right and bottom edges: with a width of 640 and a 30 px tile, 640 / 30 + 1 = 22
	 * tiles span 660 px.
	 */
	private int numOfBodkyH = 0;
	private int numOfBodkyV = 0;
	private int bodkyWidth = 0;
	private int bodkyHeight = 0;
	/**
	 * Result-window layout values, computed in beforeShow and read by paintLevelEnd.
	 */
	private int resultWindowInnerOffset = 0;
	private int resultWindowTextAndStarsH = 0;
	private int resultWindowStarsW = 0;
	private int starsH = 0;
	private int starsW = 0;
	private int resultWindowTextY = 0;
	private int resultWindowStarsX = 0;
	private int resultWindowStarsY = 0;
	private int star_1_X = 0;
	private int star_2_X = 0;
	private int star_3_X = 0;
	/**
	 * Number of stars earned, 0 to 3. resultFailed sets it to 0 and resultSuccess derives it from
	 * the player's remaining life. paintLevelEnd switches on it.
	 */
	private int resultStars = 0;
	private char[] resultWindowSuccess = null;
	private char[] resultWindowFailed = null;
	private boolean levelSuccess = false;
	/**
	 * Frame counter for the star reveal. Each level end sets it to -10, and each paintLevelEnd
	 * call adds one, up to 100. The n-th star lights when it reaches n * showStarTime. Starting at
	 * -10 leaves a short pause before the first star.
	 */
	private int starResultCounter = 0;
	/**
	 * Paint frames between star reveals: the stars light at counts 20, 40 and 60.
	 */
	private final int showStarTime = 20;
	private Sprite starSprite = null;


	/**
	 * HUD background image and its height. The sky is drawn starting at hudH, and the off-screen
	 * health bar is placed below it.
	 */
	private Image hud = null;
	private int hudH = 0;
	/**
	 * The single weapon crate in play, or null when there is none. createWeaponBoxOnRandomPos
	 * replaces it and reloadLevel drops it.
	 */
	public PickableItem mainPickableItem = null;
	public BloodManager bm = null;
	public ExplosionManager em = null;
	
	/*Situational animation data*/
	private MSpriteData characterData;
	/**
	 * Animation data for the hero, the five zombie kinds, blood and explosions. beforeShow loads
	 * them from .anu files and afterHide releases them. eventFired hands the zombie data to new
	 * Enemy objects, so it must stay loaded while the screen is active.
	 */
	private MSpriteData zombie1Data;
	private MSpriteData zombie2Data;
	private MSpriteData zombie3Data;
	private MSpriteData zombie4Data;
	private MSpriteData zombie5Data;
	public MSpriteData krvData;
	public MSpriteData explosionData;

	/*INSTRUCTIONS */
	ScreenInstructions si = null;
	
	/**
	 * World x of the left screen edge. updateScroll sets it each tick of play, and every
	 * world-space draw subtracts it.
	 */
	public int scrollX = 0;
	/**
	 * Tile sizes taken from the strip images in loadLevel: the hory image is cut into 4 columns,
	 * the middle image into 7, and the road image into 2 rows. Level widths and the parallax ratio
	 * are multiples of these.
	 */
	public int cestaTileW;
	public int cestaTileH ;
	public int horyTileW ;
	public int horyTileH;
	public int middleTileW;
	public int middleTileH;
	
	/**
	 * Parallax layers, rebuilt for each level by the three load*Layer methods. They are painted
	 * back to front at different scroll speeds.
	 */
	private TiledLayer ftlHory = null;
	private TiledLayer ftlMiddle = null;
	private TiledLayer ftlCesta = null;
	
	/**
	 * Text already wrapped to the width of its text area. Changing an area's width requires
	 * calling prepareText again.
	 */
	private PreparedText briefingPT = null;
	private PreparedText textPT = null;
	private PreparedText storyPT = null;
	private PreparedText end_1_pt = null;
	private PreparedText end_2_pt = null;

	private Rectangle briefingTextArea;
	private int briefingTextAreaWidth = 0;
	/**
	 * Gap in pixels between a text area and the right edge of its window.
	 */
	private int briefingTextAreaOffset = 4;
	private Rectangle faceImageArea;
	private Rectangle faceInMenuImageArea;
	Rectangle briefingInMenuWindow = null;
	private Rectangle briefingInMenuTextArea;
	private Rectangle storyTextWindow;
	private Rectangle storyTextArea;
	
	/*HUD*/
	public int zombiesKilled = 0;
	/**
	 * Kill count per item type, indexed by PickableItem.getType. Their sum is the total kill count
	 * used by the HUD and by the level goals.
	 */
	public int enemiesKilledWithWeapon[] = new int[WeaponsData.WEAPONS_COUNT];
	/**
	 * Fixed-point ratio of road width (40 tiles) to middle-layer width (17 tiles). paintGameMode
	 * divides scrollX by it, so the middle layer crosses its own width while the road crosses its
	 * own.
	 */
	int fp_firstRatio = 0;
	int fp_secondRatio = 0;
	/**
	 * Frame numbers in SPR_HUD_ICONS. They also name the four HUD columns, which paintHUD fills
	 * from left to right.
	 */
	int HUD_HEALTH = 0;
	int HUD_AMMO = 1;
	int HUD_TIME = 2;
	int HUD_ZOMBIES = 3;
	// hudNumbersWithIconWidth[] = {hudNumbersWidth[], hudNumbersOffset, resSprsW[]};
	private int[] hudNumbersWidth = new int[4];
	private int[] hudNumbersX = new int[4];
	private int[] hudTimeNumbersWidth = new int[4];
	private int hudNumbersOffset = 0;
	private int[] hudNumbersWithIconWidth = new int[4];
	/**
	 * Left x and center points of the HUD columns. With a HUD width of 350, hudOneQuarterMiddleX
	 * is 350 / 8 = 43, so the column centers are at 43, 129, 215 and 301, each shifted right by
	 * hudOffset.
	 */
	private int hudOffset = 0;
	private int hudOneQuarterMiddleX = 0;
	private int hudOneMiddleY = 0;
	private char[] hudHealthChars;
	private char[] hudAmmoChars;
	private char[] hudTimeChars;
	private char[] hudZombiesChars;
	/*TIMERS*/
	Timer gameTimer = null;
	Timer gameTimerSecondsUpdate = null;
	/**
	 * 300 ms timer with tag 50 that drives the HUD blinking. fireTimer replaces it on each expiry,
	 * so it repeats for as long as the screen runs.
	 */
	Timer blinkCounter = null;
	/**
	 * Screen the mission text was opened from. SCREEN_GAME (restart or next level) makes the text
	 * lead to the briefing; any other value starts play directly.
	 */
	int fromScreen = -1;
	/**
	 * Three-second countdown (tag 20) shown after Resume. It is non-null only in
	 * MODE_PAUSE_COUNTER.
	 */
	private Timer pauseCounter = null;
	/**
	 * 20 on the high-resolution screens listed in beforeShow, otherwise 0. It raises mainPosY and
	 * lowers the middle layer by the same amount.
	 */
	private int heroOffset = 0;
	
	/**
	 * Clock text shown on levels without a timer.
	 */
	char[] nullTime = "00:00".toCharArray();
	/**
	 * Shared buffer for convertIntToZeroes and refreshHudTime. Each call clears it first and
	 * returns a new char array from toCharArray, so earlier results are not overwritten.
	 */
	StringBuffer sb = new StringBuffer();
	/**
	 * Size of the enemies array. eventFired treats the array as a ring and walks zombieCounter
	 * around it.
	 */
	public static int MAX_ENEMIES = 20;
	public Player player = null;
	public Enemy[] enemies = new Enemy[MAX_ENEMIES];
	/**
	 * Decoration lists read from the road file. decorVzadu is painted before the actors and
	 * decorVpredu after them.
	 */
	public DecorObjects decorVzadu = null;
	public DecorObjects decorVpredu = null;
	/**
	 * Pack loaded by loadLevel. reloadLevel compares it with the requested pack to decide whether
	 * to free one day or night image set and load the other.
	 */
	private int previousPack = 0;
	

	/**
	 * When this is different than -1 -> special data is loaded on this index of resImgs[] 
	 */
	int specialDataIndex = -1;
	/**
	 * When this is different than -1 -> special data is loaded on this index of resImgs[] 
	 * this is used by objects which consists of two parts (statue on mill power station)
	 */
	int specialDataIndex2 = -1;
	/**
	 * x position of special data object
	 */
	public int specialDataPosX = -1;
	/**
	 * How the level's special object works. With SPECIAL_DATA_ACTIVE, enemies get specialDataPosX
	 * as their target in update; the other two types give them -1. Any type other than passive
	 * gets a health bar in paintGameMode.
	 */
	public int specialDataType = SPECIAL_DATA_PASSIVE;
	/**
	 * Hit points of the special object. loadSpecialData resets both values for each level that has
	 * an object.
	 */
	public int specialDataObjectMaxLife = 400;
	public int specialDataObjectLife = 400;
	
	/**
	 * Values of specialDataType.
	 */
	public static final int SPECIAL_DATA_PASSIVE = 0;
	public static final int SPECIAL_DATA_ACTIVE = 1;
	public static final int SPECIAL_DATA_FOR_DESTROY = 2;
	
	/**
	 * used for stars on target independent objects
	 */
	MSimpleAnimationPlayer specialHviezdicky = null;
	/**
	 * Star animation data for the special object, loaded in loadSpecialData and released in
	 * afterHide.
	 */
	public MSpriteData hviezdickyData;

	/**
	 * Blink states for the health, time and zombie HUD items. DISABLED draws normally and checks
	 * the warning threshold on each blink tick. SHOW and HIDE swap on every tick, and paintHUD
	 * leaves the item out only while it is HIDE.
	 */
	public static final int SKIP_DISABLED = 0;
	public static final int SKIP_SHOW = 1;
	public static final int SKIP_HIDE = 2;
	/**
	 * Rising icons move up RISING_SPD pixels per update until they have risen RISING_HEIGHT, which
	 * takes 50 / 5 = 10 updates.
	 */
	public static final int RISING_HEIGHT = 50;
	public static final int RISING_SPD = 5;
	
	/**
	 * y pozicia ruleho layera 
	 */
	public int cestaLayerTopY = 0;
	
	/**
	 * Filled width of the special object's health bar, set just before each draw.
	 * specialDataHealtBarHeight also serves as the bar's margin from the screen corner.
	 */
	int specialDataHealthBarWidth = 0;
	int specialDataHealtBarHeight = 5;
	int color_OLIVE_GREEN = 0x687a26;
	/**
	 * Set on each paint from BloodManager.isBloodOnFloor. When true, blood is drawn under the
	 * actors; when false, it is drawn over them.
	 */
	boolean bloodOnFloor = false;
	/**
	 * Bobbing state for the arrow above an on-screen crate. arrowGoingOffset moves one pixel per
	 * frame between 0 and arrowGoingMaxOffset, and goingDown turns around at each end.
	 */
	boolean goingDown = true;
	int arrowGoingOffset = 0;
	int arrowGoingMaxOffset = 20;
	int skipTimeDraw = SKIP_DISABLED;
	int skipHealthDraw = SKIP_DISABLED;
	int skipZombieDraw = SKIP_DISABLED;
	/**
	 * While true, every key and pointer handler ignores input. Both result methods set it, and
	 * paintLevelEnd clears it once the last earned star has lit, so the result cannot be skipped
	 * mid-animation.
	 */
	boolean disableKeysForLevelEnd = false;
	
	/*PARTICLES STAR LEVEL RESULT*/
	private static int particlesVelX = 15; private static int particlesVelY = -50;
	/**
	 * Launch values for the gold particles at each star. The x velocity is mirrored for the
	 * left-going half, and the positive y acceleration pulls the particles back down after the
	 * upward start.
	 */
	private static int particlesAccX = 1; private static int particlesAccY = 6;
	private static int particleCol = 0xffd700 ; private static int particleSize = 4;
	private static int particleLife = 40;
	
	
	/*WEAPON BOX RANDOM CREATION RANGE*/
	public final int CREATING_WEAPON_BOX_RANGE = 3; /*3 = > (WIDTH2 * 3) + WIDTH2 -> mozu sa tvorit az 2 obrazovky od hraca*/
	/**
	 * Crate range in half-screens used on defend levels, which is narrower than the default
	 * CREATING_WEAPON_BOX_RANGE.
	 */
	public final int CREATING_WEAPON_BOX_RANGE_FOR_DEFENSE = 1;
	
	/**
	 * The game screen is kept in the MainCanvas.SCREEN_GAME slot of MainCanvas.screens, the same
	 * value used as fromScreen for in-game transitions.
	 */
	public static final ScreenGame getInstance(){
		return (ScreenGame) MainCanvas.screens[MainCanvas.SCREEN_GAME];
	}
	
	/**
	 * Stores the canvas and nothing else. All loading and layout happens in beforeShow, so none of
	 * the other fields are usable until it has run.
	 */
	public ScreenGame(MainCanvas mc){
		this.mc = mc;
	}
	
	/**
	 * The order of steps matters. Sprites and images are loaded before the layout because the
	 * rectangles are sized from Resources.resSprsW and resSprsH. player is created before
	 * loadLevel because loadLevel calls player.reset. loadLevel runs setMainTimer before
	 * refreshHudChars reads gameTimer. Enemy.resetStaticData runs before any Enemy is built.
	 */
	@Override
	public void beforeShow(int fromScreen){
		/*special heights for hi res displays*/
		if((MainCanvas.WIDTH == 640 && MainCanvas.HEIGHT == 360) || (MainCanvas.WIDTH == 800 && MainCanvas.HEIGHT == 480) 
				|| (MainCanvas.WIDTH == 1024 && MainCanvas.HEIGHT == 600) || (MainCanvas.WIDTH == 854  && MainCanvas.HEIGHT == 480)){
			// On these resolutions the hero line moves up by heroOffset. For a height of 360,
			// mainPosY = 360 * 4 / 5 - 20 = 268.
			heroOffset = 20;
			MainCanvas.mainPosY = MainCanvas.HEIGHT * 4 / 5 - heroOffset;
		}
		// A fresh array, because afterHide nulls the old one.
		enemies = new Enemy[MAX_ENEMIES];
		this.fromScreen = fromScreen;
		// The first mode is MODE_TEXT, which draws this face image, so it is loaded before the
		// first paint.
		Resources.loadImage(Levels.getFaceImageForMissionText());
		mode = MODE_TEXT;
		tr("ScreenGame - beforeShow");
		
		MainCanvas.control = 0;
		Resources.loadImages(new int[]{Resources.IMG_HUD, Resources.IMG_PERFORATED_BG});
		
		MainCanvas.control = 1;
		Resources.loadSprites(new int[]{
				Resources.SPR_ORANGE_SKIN, Resources.SPR_BROWN_SKIN, Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_MENU_ICONS,
				Resources.SPR_MENU_ICONS_PRESSED, Resources.SPR_LEVEL_BIG_STAR, Resources.SPR_HUD_ICONS, Resources.SPR_LEVEL_SMALL_STAR
		});
		Resources.loadImages(new int[]{
			Resources.IMG_TOUCH_LEFT_1, Resources.IMG_TOUCH_RIGHT_1, Resources.IMG_TOUCH_JUMP_1, Resources.IMG_TOUCH_FIRE_1,
			Resources.IMG_TOUCH_LEFT_2, Resources.IMG_TOUCH_RIGHT_2, Resources.IMG_TOUCH_JUMP_2, Resources.IMG_TOUCH_FIRE_2
		});
		MainCanvas.control = 2;
		// Four zeros because every HUD value is padded to four characters. A value of 1000 or more
		// is drawn wider, extending left from the right-aligned anchor.
		hudNumbersWidth[0] = mc.hudFont.stringWidth("0000".toCharArray());
		hudNumbersWidth[1] = mc.hudFont.stringWidth("0000".toCharArray());
		hudNumbersWidth[2] = mc.hudFont.stringWidth("0000".toCharArray());
		hudNumbersWidth[3] = mc.hudFont.stringWidth("0000".toCharArray());

		// Width of ":" in the HUD font, used as the gap between an icon and its number.
		hudNumbersOffset = mc.hudFont.stringWidth(":".toCharArray());
		hudNumbersWithIconWidth[0] = hudNumbersWidth[0] + hudNumbersOffset + Resources.resSprsW[Resources.SPR_HUD_ICONS];
		hudNumbersWithIconWidth[1] = hudNumbersWidth[1] + hudNumbersOffset + Resources.resSprsW[Resources.SPR_HUD_ICONS];
		hudNumbersWithIconWidth[2] = hudNumbersWidth[2] + hudNumbersOffset + Resources.resSprsW[Resources.SPR_HUD_ICONS];
		hudNumbersWithIconWidth[3] = hudNumbersWidth[3] + hudNumbersOffset + Resources.resSprsW[Resources.SPR_HUD_ICONS];
		
		hud = Resources.resImgs[Resources.IMG_HUD];
		
		// HUD content offset and usable width, tuned for each listed resolution. Any other size
		// starts at x 0 and uses the full width of the HUD image.
		hudOffset = 0;
		int hudW  = hud.getWidth();
		hudH = hud.getHeight();
		/*HUD offsets for specific resolutions*/
		if(MainCanvas.WIDTH == 640 && MainCanvas.HEIGHT == 360){
			hudOffset = 145;
			hudW = 350;
		}else if(MainCanvas.WIDTH == 800 && MainCanvas.HEIGHT == 480){
			hudOffset = 182;
			hudW = 435;
		}else if(MainCanvas.WIDTH == 320 && MainCanvas.HEIGHT > 190 && MainCanvas.HEIGHT < 380){
			hudOffset = 43;
			hudW = 234;
		}else if(MainCanvas.WIDTH == 1024 && MainCanvas.HEIGHT == 600){
			hudOffset = 294;
			hudW = 436;
		}else if(MainCanvas.WIDTH == 400 && MainCanvas.HEIGHT == 240){
			hudOffset = 84;
			hudW = 232;
		}else if(MainCanvas.WIDTH == 854 && MainCanvas.HEIGHT == 480){
			hudOffset = 209;
			hudW = 436;
		}
		
		// Eighths of the width, so the four columns center at 1/8, 3/8, 5/8 and 7/8. The vertical
		// center is taken from the image height, not from hudW.
		hudOneQuarterMiddleX = hudW / 8;
		hudOneMiddleY = hud.getHeight() / 2;
		
		starSprite = Resources.resSprs[Resources.SPR_LEVEL_BIG_STAR];
		bodky = Resources.resImgs[Resources.IMG_PERFORATED_BG];
		bodkyWidth = bodky.getWidth();
		bodkyHeight = bodky.getHeight();
		// Enough tiles to cover the screen, with one extra to cover the remainder.
		numOfBodkyH = MainCanvas.WIDTH / bodkyWidth + 1;
		numOfBodkyV = MainCanvas.HEIGHT / bodkyHeight + 1;
		
		/*MSprites loading*/
		int cnt = 0;
		try {
			/*LOAD .anu ANIMATIONS*/
			this.characterData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "hero.anu", false, AnimationsLoader.getInstance());
			cnt = 1;
			refreshLoading();
			
			this.zombie1Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "mozog.anu", false, AnimationsLoader.getInstance());
			cnt = 2;	
			refreshLoading();
			
			this.zombie2Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "zena.anu", false, AnimationsLoader.getInstance());	
			cnt = 3;
			refreshLoading();
			
			this.zombie3Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "indian.anu", false, AnimationsLoader.getInstance());
			cnt = 4;
			refreshLoading();
			
			this.zombie4Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "drevorubac.anu", false, AnimationsLoader.getInstance());
			cnt = 5;
			refreshLoading();
			
			this.zombie5Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "kazatel.anu", false, AnimationsLoader.getInstance());
			cnt = 6;
			refreshLoading();
			
			this.krvData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "particle_krv.anu", false, AnimationsLoader.getInstance());
			cnt = 7;
			refreshLoading();
			
			this.explosionData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "vybuch.anu", false, AnimationsLoader.getInstance());
			cnt = 8;
			refreshLoading();
			
			
		} catch (Exception e) {
			tr("MSpriteLoader.loadMSprite exception: " + e);
			tr("\tstep: " + cnt);
		}
		// Resets Enemy's shared state before the first Enemy of this session is built.
		Enemy.resetStaticData();
		// The hero needs characterData, so it is built only after the loads above.
		player = new Player(characterData);
		
		// Schedules the spawn, crate and goal-check events for the starting level. reloadLevel
		// does the same after clearing the old events.
		createEvents(Levels.currentPack, Levels.currentLevel);
		
		
		menuSoftKeyItems[1] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], 
				MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
				Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]
				);
		menuSoftKeyItems[1].setIdlePosition(menuSoftKeyItems[1].x, menuSoftKeyItems[1].y);
		menuSoftKeyItems[0] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET,
			MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
			Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]
				);
		menuSoftKeyItems[0].setIdlePosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
		

		/*RESULT MENU*/
		resultMenuItems[1] = new Rectangle(
				MainCanvas.WIDTH2 - MainCanvas.ORANGE_BUTTON_OFFSET / 2 - MainCanvas.ORANGE_BUTTON_W,
				MainCanvas.HEIGHT2 + MainCanvas.ORANGE_BUTTON_OFFSET / 2,
				MainCanvas.ORANGE_BUTTON_W, MainCanvas.ORANGE_BUTTON_H
				);
		resultMenuItems[0] = new Rectangle(
				MainCanvas.WIDTH2 + MainCanvas.ORANGE_BUTTON_OFFSET / 2,
				MainCanvas.HEIGHT2 + MainCanvas.ORANGE_BUTTON_OFFSET / 2,
				MainCanvas.ORANGE_BUTTON_W, MainCanvas.ORANGE_BUTTON_H
				);
		
		
		// The result window runs from the left edge of Restart to the right edge of Next, ends
		// ORANGE_BUTTON_OFFSET above them, and is 5/16 of the screen high. A height of 360 gives
		// 360 * 5 / 16 = 112.
		resultWindow = new Rectangle(resultMenuItems[1].x, resultMenuItems[1].y - MainCanvas.ORANGE_BUTTON_OFFSET - MainCanvas.HEIGHT * 5 / 16, resultMenuItems[0].getRight() - resultMenuItems[1].x, MainCanvas.HEIGHT * 5 / 16);

		// Inner spacing as a fraction of screen height. A height of 360 gives 360 * 2 / 71 = 10.
		resultWindowInnerOffset = MainCanvas.HEIGHT * 2 / 71;
		resultWindowTextAndStarsH = (mc.mainFont.getHeight() + resultWindowInnerOffset + Resources.resSprsH[Resources.SPR_LEVEL_BIG_STAR]);
		// The title line and the star row are stacked and centered together. The stars start one
		// font height plus resultWindowInnerOffset below the title.
		resultWindowTextY = resultWindow.getCenterY() - resultWindowTextAndStarsH / 2;
		resultWindowStarsY = resultWindowTextY + mc.mainFont.getHeight() + resultWindowInnerOffset;
		resultWindowStarsW = Resources.resSprsW[Resources.SPR_LEVEL_BIG_STAR] * 3 + resultWindowInnerOffset * 2;
		starsH = Resources.resSprsH[Resources.SPR_LEVEL_BIG_STAR];
		starsW = Resources.resSprsW[Resources.SPR_LEVEL_BIG_STAR];
		starResultCounter = 0;
		// The three stars are centered as a block whose width is three star widths plus two gaps.
		// With WIDTH2 320, a 40 px star and a gap of 10, the block is 140 wide and the stars sit
		// at x 250, 300 and 350.
		star_1_X = MainCanvas.WIDTH2 - resultWindowStarsW / 2;
		star_2_X = MainCanvas.WIDTH2 - Resources.resSprsW[Resources.SPR_LEVEL_BIG_STAR] / 2;
		star_3_X = star_2_X + Resources.resSprsW[Resources.SPR_LEVEL_BIG_STAR] + resultWindowInnerOffset;
		// Window margin and size from the screen. For 640 x 360: an offset of 12, a width of 616
		// and a height of 360 * 500 / 1173 = 153.
		int briefWindowOffset = MainCanvas.WIDTH / 50;
		int briefWindowW = MainCanvas.WIDTH - briefWindowOffset * 2;
		int briefWindowH = MainCanvas.HEIGHT * 500 / 1173;
		briefingWindow = new Rectangle(
				briefWindowOffset,
				MainCanvas.HEIGHT2 - briefWindowH / 2,
				briefWindowW,
				briefWindowH
				);
		briefingWindowSoftKey = new Rectangle(menuSoftKeyItems[0]);
		mainPickableItem = new PickableItem();
		EventsManager.addDelegate(this);
		
		/*PREPARED TEXTS SETUP*/
		this.briefingTextAreaWidth = briefingWindow.width * 2 / 3;
		briefingTextArea = new Rectangle(
				briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
				briefingWindow.y, briefingTextAreaWidth, briefingWindow.height
		);		
		briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
		// Vertically centered and half the screen tall. For a height of 360: y = 180 - 90 = 90 and
		// height 180.
		this.storyTextWindow = new Rectangle(
				briefWindowOffset, 
				MainCanvas.HEIGHT2 - (MainCanvas.HEIGHT2 >> 1), 
				briefWindowW, 
				MainCanvas.HEIGHT2
				);
		storyTextArea = new Rectangle(
				storyTextWindow.x + briefWindowOffset,
				storyTextWindow.y + briefWindowOffset,
				briefWindowW - briefWindowOffset * 2, 
				storyTextWindow.height - briefWindowOffset * 2
		);
		// The story is prepared only here. reloadLevel re-prepares the briefing and mission texts,
		// not this one.
		storyPT = new PreparedText(mc.mainFont);
		storyPT.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString("STORY"), storyTextArea.width);
		faceImageArea = new Rectangle(briefingWindow.x, briefingWindow.y, briefingWindow.width - briefingTextArea.width, briefingWindow.height);
		faceImageArea.setIdlePosition(faceImageArea.x, faceImageArea.y);
		
		// The same size as the briefing window but at the top of the screen, leaving room for the
		// menu buttons below it.
		briefingInMenuWindow = new Rectangle(
				briefWindowOffset,
				briefWindowOffset,
				briefWindowW,
				briefWindowH
				);
		briefingInMenuTextArea = new Rectangle(
				briefingInMenuWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
				briefingInMenuWindow.y, briefingTextAreaWidth, briefingInMenuWindow.height
		);		
		briefingInMenuTextArea.setIdlePosition(briefingInMenuTextArea.x, briefingInMenuTextArea.y);
		faceInMenuImageArea = new Rectangle(briefingInMenuWindow.x, briefingInMenuWindow.y, briefingInMenuWindow.width - briefingInMenuTextArea.width, briefingInMenuWindow.height);
		faceInMenuImageArea.setIdlePosition(faceInMenuImageArea.x, faceInMenuImageArea.y);
		
		/*END MENU*/
		int end_briefWindowH = MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET * 3 - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS];
		end_briefingWindow = new Rectangle(
				MainCanvas.GREEN_BUTTON_OFFSET,
				MainCanvas.GREEN_BUTTON_OFFSET,
				MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET * 2,
				end_briefWindowH
				);
		end_briefingWindowSoftKey = new Rectangle(menuSoftKeyItems[0]);

		end_briefingTextArea = new Rectangle(
				end_briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
				end_briefingWindow.y, briefingTextAreaWidth, end_briefingWindow.height
		);		
		end_briefingTextArea.setIdlePosition(end_briefingTextArea.x, end_briefingTextArea.y);
		end_faceImageArea = new Rectangle(end_briefingWindow.x, end_briefingWindow.y, end_briefingWindow.width - end_briefingTextArea.width, end_briefingWindow.height);
		end_faceImageArea.setIdlePosition(end_faceImageArea.x, end_faceImageArea.y);
		
		/*3 tlačidlá v jednom rade*/
		int menuButtonW =( MainCanvas.WIDTH - briefWindowOffset * 4) / 3;
		menuItems[0] = new Rectangle(briefWindowOffset, briefingInMenuWindow.getBottom() + briefWindowOffset, menuButtonW, MainCanvas.ORANGE_BUTTON_H);
		menuItems[1] = new Rectangle(menuItems[0], menuButtonW + briefWindowOffset, 0);
		menuItems[2] = new Rectangle(menuItems[1], menuButtonW + briefWindowOffset, 0);
		
		// The selector starts on the first menu button. pauseGame places it there again each time
		// the menu opens.
		MainCanvas.selector.setPosition(menuItems[0]);
		briefingPT = new PreparedText(mc.mainFont);
		end_1_pt = new PreparedText(mc.mainFont);
		end_2_pt = new PreparedText(mc.mainFont);
		// Texts for the current pack and level, each wrapped to the width of the area it is drawn
		// in.
		briefingPT.prepareText(Levels.getCurrentBriefing(), briefingTextArea.width);
		end_1_pt.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString("END_1"), end_briefingTextArea.width);
		end_2_pt.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString("END_2"), end_briefingTextArea.width);
		textPT = new PreparedText(mc.mainFont);
		textPT.prepareText(Levels.getCurrentTextForMission(), briefingTextArea.width);
		/*TILED LAYERS*/
		loadLevel();
		zombiesKilled = 0;
		bm = new BloodManager();
		em = new ExplosionManager();
		loadSpecialData(Levels.currentPack, Levels.currentLevel);
		
		resultWindowSuccess = Resources.resTexts[Resources.TEXT_MAIN].getHashedString("LEVEL_SUCCESS").toCharArray();
		resultWindowFailed  = Resources.resTexts[Resources.TEXT_MAIN].getHashedString("LEVEL_FAILED").toCharArray();
		/*SETUP HUD CHARS*/
		refreshHudChars();
		// The level's starting item decides the ammo, so the ammo text is refreshed after it is
		// set.
		player.setItemForLevel(Levels.currentPack, Levels.currentLevel);
		getInstance().refreshHudAmmo();
		// Starts the blink cycle. Each expiry with tag 50 replaces this timer with a new one.
		blinkCounter = new Timer(300, this, 50);
		blinkCounter.start();
		skipTimeDraw = SKIP_DISABLED;
		skipHealthDraw = SKIP_DISABLED;
		skipZombieDraw = SKIP_DISABLED;
		/*QUIT*/
		
		quitTextWindow = new Rectangle(briefingWindow);
		quitCharArr = Resources.resTexts[Resources.TEXT_MAIN].getHashedString("QUIT").toCharArray();
		quitSoftKeyItems[0] = new Rectangle(
				MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], 
				MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
				Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]
				);
		quitSoftKeyItems[0].setIdlePosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
		quitSoftKeyItems[1] = new Rectangle(
				MainCanvas.GREEN_BUTTON_OFFSET,
				MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
				Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]
				);
		quitSoftKeyItems[1].setIdlePosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
		textArea = new Rectangle(
				MainCanvas.WIDTH2 - (mc.mainFont.stringWidth(quitCharArr) >> 1),
				MainCanvas.HEIGHT2 - mc.mainFont.getHeight(),
				mc.mainFont.stringWidth(quitCharArr), 
				mc.mainFont.getHeight() * 4
						);
		textArea.setIdlePosition(textArea.x, textArea.y);
		
		/*SPECIAL CASE -> if first level -> show story first*/
		if(Levels.currentPack == 0 && Levels.currentLevel == 0){
			mode = MODE_STORY; 
		}
		
		/*TOUCH AREAS*/
		int centerXForLR = MainCanvas.WIDTH / 8;
		int centerXForJF = MainCanvas.WIDTH * 7 / 8;
		int touchButtonW = MainCanvas.WIDTH / 8;
		int touchButtonH = MainCanvas.HEIGHT / 5;
		int touchButtonOffsetH = MainCanvas.ORANGE_BUTTON_OFFSET;
		
		
		touch_left = new Rectangle(touchButtonOffsetH + centerXForLR - touchButtonW - touchButtonOffsetH,
				MainCanvas.HEIGHT - touchButtonH, touchButtonW, touchButtonH);
		touch_right = new Rectangle(touchButtonOffsetH + centerXForLR + touchButtonOffsetH,
				MainCanvas.HEIGHT - touchButtonH, touchButtonW, touchButtonH);

		touch_jump = new Rectangle(centerXForJF - touchButtonW - touchButtonOffsetH - touchButtonOffsetH,
				MainCanvas.HEIGHT - touchButtonH, touchButtonW, touchButtonH);
		
		touch_fire = new Rectangle(centerXForJF + touchButtonOffsetH  - touchButtonOffsetH,
				MainCanvas.HEIGHT - touchButtonH, touchButtonW, touchButtonH);
		
		/*music*/
		if(MainCanvas.soundManager.IsSoundOn()){
			MainCanvas.soundManager.Stop();
			try {
				Thread.sleep(20);
			} catch (Exception ex) {
			}

			if(Levels.currentPack == 0){
				MainCanvas.soundManager.Play(Sounds.SOUND_GAME_DAY_MUSIC, -1);	
			}else{
				MainCanvas.soundManager.Play(Sounds.SOUND_GAME_NIGHT_MUSIC, -1);	
			}				
		}
	}
	
	
	/**
	 * Called between load steps so the loading screen can redraw. It does nothing unless
	 * MainCanvas.loading is set.
	 */
	public void refreshLoading(){
		if(MainCanvas.loading){
			X.mainCanvas.repaintLoading();
		}
	}
	public void paintButton(Graphics g, Rectangle r, int color){
		g.setColor(color);
		g.fillRect(r.x, r.y, r.width, r.height);
	}
	
	/**
	 * Weapon crates (Events.CREATE_WEAPON_BOX_EVENT) are not scheduled on the first level. Zombie
	 * spawn interval in ms shrinks for later levels and the second pack. Events.CHECK_REQ_EVENT
	 * checks the level goal every 2 s.
	 */
	public void createEvents(int pack, int level){
		if(pack != 0 || level != 0){
			EventsManager.addEvent(new Event(Events.TYPE_TIMED_EVENT, Events.CREATE_WEAPON_BOX_EVENT, 1000)); /*Creating crates with weapon*/
		}
		
		// Spawn interval in ms. For pack 0, level 7: above 5 gives 2700, then the level-7 case
		// gives 2200. For pack 1 the pack branch overwrites the value: 1500 by default, or 1200 or
		// 1000 for the listed levels.
		int interval = 3300;
		if(Levels.currentLevel > 5){
			interval = 2700;
		}
		if(pack == 0){
			if(level == 7){
				interval = 2200;
			}
			if(level == 14){
				interval = 2000;
			}
			if(level == 15){
				interval = 1800;
			}
			
		}else{
			interval = 1500;
			if(level == 1){
				interval = 1200;
			}
			if(level == 5){
				interval = 1000;
			}
			if(level == 15){
				interval = 1000;
			}
		}
		EventsManager.addEvent(new Event(Events.TYPE_RANDOM_IN_TIME_EVENT, Events.CREATE_ZOMBIE_EVENT, interval)); /*Creating zombies*/
		
		EventsManager.addEvent(new Event(Events.TYPE_REPEATING_EVENT, Events.CHECK_REQ_EVENT, 2000)); /*Level goal checking*/
		
	}
	/**
	 * Timed levels get a countdown whose tag selects the outcome on expiry: tag 2 fails the level
	 * unless its goal is met, tag 40 (survival levels) succeeds unless the player is dead. A
	 * one-second timer refreshes the clock, and every other level leaves gameTimer null.
	 */
	public void setMainTimer(int pack, int level){
		// Cleared first so a level without a timer does not keep the previous level's countdown.
		// Only the one-second updater is started here; gameTimer is started in keyReleased when
		// the text or briefing is dismissed. Durations are in ms, for example 3 * 60 * 1000 + 30 *
		// 1000 = 210000 for three and a half minutes.
		gameTimer = null;
		if(pack == 0){

			if(level == 6){
				gameTimer = new Timer(2 * 60 * 1000, this, 2, true);
				gameTimerSecondsUpdate = new Timer(1000, this, 10);
				gameTimerSecondsUpdate.start();
				
			}else if(level == 7){
				gameTimer = new Timer(3 * 60 * 1000, this, 40, true);
				gameTimerSecondsUpdate = new Timer(1000, this, 10);
				gameTimerSecondsUpdate.start();
				
			}else if(level == 9){
				gameTimer = new Timer(3 * 60 * 1000, this, 2, true);
				gameTimerSecondsUpdate = new Timer(1000, this, 10);
				gameTimerSecondsUpdate.start();
				
			}else if(level == 15){
				gameTimer = new Timer(5 * 60 * 1000, this, 40, true);
				gameTimerSecondsUpdate = new Timer(1000, this, 10);
				gameTimerSecondsUpdate.start();
			}
			
		}else{
			if(level == 2){
				gameTimer = new Timer(3 * 60 * 1000, this, 2, true);
				gameTimerSecondsUpdate = new Timer(1000, this, 10);
				gameTimerSecondsUpdate.start();	
			}else if(level == 5){
				gameTimer = new Timer(5 * 60 * 1000, this, 40, true);
				gameTimerSecondsUpdate = new Timer(1000, this, 10);
				gameTimerSecondsUpdate.start();

			}else if(level == 11){
				gameTimer = new Timer(3 * 60 * 1000 + 30 * 1000, this, 2, true);
				gameTimerSecondsUpdate = new Timer(1000, this, 10);
				gameTimerSecondsUpdate.start();

			}else if(level == 15){
				gameTimer = new Timer(4 * 60 * 1000 + 30 * 1000, this, 2, true);
				gameTimerSecondsUpdate = new Timer(1000, this, 10);
				gameTimerSecondsUpdate.start();
			}
		}
	}
	
	public void refreshHudChars(){
		refreshHudZombies();
		refreshHudHealth();
		refreshHudAmmo();
		refreshHudTime();
	}
	/**
	 * Three cases. A level with no kill target (-1) shows total kills counting up. A target with
	 * no required weapon shows the target minus all kills. A target with a required weapon shows
	 * the target minus kills with that weapon. For a target of 30 and 12 kills, the HUD shows
	 * 0018.
	 */
	public void refreshHudZombies(){
			if(Levels.levelsReqNumOfEnemies[Levels.currentPack][Levels.currentLevel] == -1){
				hudZombiesChars = convertIntToZeroes(getAllKilledEnemiesCount());
			}else{
				if(Levels.levelReqWeaponType[Levels.currentPack][Levels.currentLevel] == -1){
					hudZombiesChars = convertIntToZeroes(Levels.levelsReqNumOfEnemies[Levels.currentPack][Levels.currentLevel] - getAllKilledEnemiesCount());
				}else{
					hudZombiesChars = convertIntToZeroes(Levels.levelsReqNumOfEnemies[Levels.currentPack][Levels.currentLevel] - getKilledEnemiesWithWeapon(Levels.levelReqWeaponType[Levels.currentPack][Levels.currentLevel]));
				}
			}
	}
	/**
	 * Life is shown as a four-digit number, padded with zeros.
	 */
	public void refreshHudHealth(){
		hudHealthChars = convertIntToZeroes(player.life);
	}
	/**
	 * Any ammo value of -1 or below is shown as 0000.
	 */
	public void refreshHudAmmo(){
		if(player.getAmmo() <= -1){
			hudAmmoChars = convertIntToZeroes(0);
		}else{
			hudAmmoChars = convertIntToZeroes(player.getAmmo());
		}
	}
	/**
	 * The seconds field is the absolute difference between minutes * 60 and getSeconds. If
	 * getMinutes returns 2 and getSeconds returns 135, seconds = |120 - 135| = 15 and the text is
	 * 02:15. Each field under 10 gets a leading zero.
	 */
	public void refreshHudTime(){
		if(gameTimer == null){
			hudTimeChars = nullTime;
		}else{
			sb.setLength(0);
			int minutes = gameTimer.getMinutes();
			int seconds = Math.abs(minutes * 60 - gameTimer.getSeconds());
			
			if(minutes < 10){ sb.append("0");}
			sb.append(minutes);
			sb.append(":");
			if(seconds < 10){ sb.append("0");}	
			sb.append(seconds);
			hudTimeChars = sb.toString().toCharArray();
		}
	}
	/**
	 * converts the int to format XXXX
	 */
	public char[] convertIntToZeroes(int val){
		// Pads with leading zeros up to four characters: 7 gives 0007, 42 gives 0042, 1234 stays
		// 1234, and 12345 comes out with five characters.
		sb.setLength(0);
		if(val >= 1000) sb.append(val);
		else if(val >= 100) { sb.append("0"); sb.append(val);}
		else if(val >= 10) { sb.append("00"); sb.append(val);}
		else { sb.append("000"); sb.append(val); }
		return sb.toString().toCharArray();
	}
	
	/**
	 * Replaces the array with a new zeroed one, so every per-item count starts at 0.
	 */
	public void resetKilledEnemies(){
		enemiesKilledWithWeapon = new int[WeaponsData.WEAPONS_COUNT];
	}
	
	/**
	 * enemiesKilledWithWeapon has WeaponsData.WEAPONS_COUNT slots, so item types must stay below
	 * that or this throws.
	 */
	public void addKillWithItem(PickableItem item){
		enemiesKilledWithWeapon[item.getType()]++;
		refreshHudZombies();
	}
	
	/**
	 * @return number of living enemies
	 */
	public int getAllLiveEnemies(){
		// Empty slots and dead enemies both count as not living. eventFired uses this count to
		// keep spawns within a kill target.
		int retVal = 0;
		for(int i = 0; i < ScreenGame.MAX_ENEMIES; i++){
			if(enemies[i] != null && enemies[i].alive){
				retVal++;
			}
		}
		return retVal;
	}
	
	/**
	 * Total kills across all item types.
	 */
	public int getAllKilledEnemiesCount(){
		int retVal = 0;
		for(int i = 0; i < enemiesKilledWithWeapon.length; i++){
			retVal += enemiesKilledWithWeapon[i];
		}
		return retVal;
	}
	
	/**
	 * -1 means any item, which gives the total over all types.
	 */
	public int getKilledEnemiesWithWeapon(int w){
		return w != -1 ? enemiesKilledWithWeapon[w] : getAllKilledEnemiesCount();
	}
	/**
	 * Loads the day image set for pack 0 or the night set otherwise, then derives the tile sizes
	 * from the loaded images. The road layer's top y is the screen height minus three road tiles,
	 * each half the road image's height: for a 100 px image and a height of 360, that is 360 - 150
	 * = 210.
	 */
	private void loadLevel(){
		if(Levels.currentPack == 0){
			refreshLoading();
			MainCanvas.control = 3;
			Resources.loadImages(new int[]{
					Resources.IMG_POZADIE_DEN, Resources.IMG_POZADIE_HORY_DEN, Resources.IMG_OBLOHA_DEN, Resources.IMG_ZEM_DEN,
					Resources.IMG_DECOR_DEN_1, Resources.IMG_DECOR_DEN_2, Resources.IMG_DECOR_DEN_3, Resources.IMG_DECOR_DEN_4,
					Resources.IMG_DECOR_DEN_5, Resources.IMG_DECOR_DEN_6, Resources.IMG_DECOR_DEN_7, Resources.IMG_DECOR_DEN_8,
					Resources.IMG_DECOR_DEN_9, Resources.IMG_DECOR_DEN_10, Resources.IMG_DECOR_DEN_11, Resources.IMG_DECOR_DEN_12,
					Resources.IMG_DECOR_DEN_13, Resources.IMG_DECOR_DEN_14, Resources.IMG_DECOR_DEN_15, Resources.IMG_DECOR_DEN_16,
					Resources.IMG_DECOR_DEN_17, Resources.IMG_DECOR_DEN_18,
					Resources.IMG_WEAPON_CRATE_DEN,
					Resources.IMG_AMMO_BOX_DEN,
					Resources.IMG_TIEN_DEN
			});
			MainCanvas.control = 4;
			refreshLoading();
			MainCanvas.control = 5;
			Resources.loadSprite(Resources.SPR_SIPKA_DEN);
		
			MainCanvas.control = 6;
			horyTileW = Resources.resImgsW[Resources.IMG_POZADIE_HORY_DEN] / 4;
			horyTileH = Resources.resImgsH[Resources.IMG_POZADIE_HORY_DEN];
			middleTileW = Resources.resImgsW[Resources.IMG_POZADIE_DEN] / 7;
			middleTileH = Resources.resImgsH[Resources.IMG_POZADIE_DEN];
			cestaTileW = Resources.resImgsW[Resources.IMG_ZEM_DEN];
			cestaTileH = Resources.resImgsH[Resources.IMG_ZEM_DEN] / 2;
			cestaLayerTopY = MainCanvas.HEIGHT - (Resources.resImgsH[Resources.IMG_ZEM_DEN] >> 1) * 3;
		}else{
			refreshLoading();
			Resources.loadImages(new int[]{
					Resources.IMG_POZADIE_NOC, Resources.IMG_POZADIE_HORY_NOC, Resources.IMG_OBLOHA_NOC, Resources.IMG_ZEM_NOC,
					Resources.IMG_DECOR_NOC_1, Resources.IMG_DECOR_NOC_2, Resources.IMG_DECOR_NOC_3, Resources.IMG_DECOR_NOC_4,
					Resources.IMG_DECOR_NOC_5, Resources.IMG_DECOR_NOC_6, Resources.IMG_DECOR_NOC_7, Resources.IMG_DECOR_NOC_8,
					Resources.IMG_DECOR_NOC_9, Resources.IMG_DECOR_NOC_10, Resources.IMG_DECOR_NOC_11, Resources.IMG_DECOR_NOC_12,
					Resources.IMG_DECOR_NOC_13, Resources.IMG_DECOR_NOC_14, Resources.IMG_DECOR_NOC_15, Resources.IMG_DECOR_NOC_16,
					Resources.IMG_DECOR_NOC_17, Resources.IMG_DECOR_NOC_18,
					Resources.IMG_WEAPON_CRATE_NOC,
					Resources.IMG_AMMO_BOX_NOC,
					Resources.IMG_TIEN_NOC
			});
			refreshLoading();
			Resources.loadSprite(Resources.SPR_SIPKA_NOC);
			horyTileW = Resources.resImgsW[Resources.IMG_POZADIE_HORY_NOC] / 4;
			horyTileH = Resources.resImgsH[Resources.IMG_POZADIE_HORY_NOC];
			middleTileW = Resources.resImgsW[Resources.IMG_POZADIE_NOC] / 7;
			middleTileH = Resources.resImgsH[Resources.IMG_POZADIE_NOC];
			cestaTileW = Resources.resImgsW[Resources.IMG_ZEM_NOC];
			cestaTileH = Resources.resImgsH[Resources.IMG_ZEM_NOC] / 2;
			cestaLayerTopY = MainCanvas.HEIGHT - (Resources.resImgsH[Resources.IMG_ZEM_NOC] >> 1) * 3;
		}
		previousPack = Levels.currentPack;
		// Road width over middle-layer width in fixed point. With road tiles 64 wide and middle
		// tiles 100 wide: 2560 / 1700, about 1.5. A scrollX of 300 then moves the middle layer by
		// 200.
		int fp_cestaWidth = Fixed.intToFixed(cestaTileW * 40);
		int fp_pozadieWidth = Fixed.intToFixed(middleTileW * 17);
		Fixed.intToFixed(horyTileW * 10);
		fp_firstRatio = Fixed.div(fp_cestaWidth, fp_pozadieWidth);
		
		// -1 loads the file names for the current pack and level. reloadLevel passes an explicit
		// pack and level instead.
		loadHoryLayer(-1);
		loadMiddleLayer(-1, -1);
		loadftlCestaLayer(-1, -1);
		
		/*Clear killed enemies*/
		resetKilledEnemies();
		// Order matters here. setLevelWidths checks gameTimer to give timed levels their width,
		// and loadSpecialData places the object from the level width, so the timer is set first
		// and the object last. The defend case then centers the player on the finished width.
		setMainTimer(Levels.currentPack, Levels.currentLevel);
		
		/*SET LEVEL WIDTH -> based on special data etc*/
		setLevelWidths();
		loadSpecialData(Levels.currentPack, Levels.currentLevel);
		player.reset();
		if(Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DEFEND){
			player.setPosition(Levels.getCurrentLevelWidth() >> 1);
		}
	}
	
	
	/**
	 * Every level in both packs starts at 35 road tiles wide. The listed levels of the current
	 * pack are then narrowed, and any timed level is set to 16 tiles. With 64 px tiles the default
	 * is 2240, pack 1 level 9 becomes 768, and a timed level becomes 1024.
	 */
	public void setLevelWidths(){
		for(int i = 0; i < Levels.levelWidth[0].length; i++){
			Levels.levelWidth[0][i] = cestaTileW * 35;
			Levels.levelWidth[1][i] = cestaTileW * 35;
		}
		/*LEVEL 1*/
		if(Levels.currentPack == 0){ // level 1
			switch(Levels.currentLevel){
				case 0: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 16;
						break;
				case 3: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 20;
						break;
				case 4: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 16;
						break;
				case 13: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 20;
						break;
			}
		}else{ // level 2
			switch(Levels.currentLevel){
				case 2: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 20;
						break;
				case 3: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 20;
						break;
				case 8: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 20;
						break;
				case 9: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 12;
						break;
				case 10: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 16;
						break;
				case 13: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 20;
						break;
				case 14: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 12;
						break;
				case 15: Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 16;
						break;
			}
		}
		// Overrides the switch above, so a timed level is 16 tiles wide whatever its case.
		if(gameTimer != null){ // LEVELS WITH TIMER
			Levels.levelWidth[Levels.currentPack][Levels.currentLevel] = cestaTileW * 16;
		}
	}
	
	/**
	 * Builds a 10 x 1 layer. Adding currentPack to the day image id selects the night image, so
	 * the night id must directly follow the day id. The same pattern appears throughout painting.
	 */
	private void loadHoryLayer(int pack){
		ftlHory = new TiledLayer(10, 1, Resources.resImgs[Resources.IMG_POZADIE_HORY_DEN + Levels.currentPack], horyTileW, horyTileH);
		try {
			InputStream is;
			if(pack != -1){
				is = MIDlet.DEFAULT_MIDLET.getClass().getResourceAsStream("/assets/" + Levels.getHoryFTLFileName(pack));
			}else{
				is = MIDlet.DEFAULT_MIDLET.getClass().getResourceAsStream("/assets/" + Levels.getHoryFTLFileName());
			}
			DataInputStream dis = new DataInputStream(is);

			
			// Pocet vrstiev:
			int layersCount = dis.readChar();

			// Sirka levelu (v poctoch tile-ov):
			int iLevelWidth = dis.readChar();

			// Vyska levelu (v poctoch tile-ov):
			int iLevelHeight = dis.readChar();

			int layerIndex, cell;
			// File format, read as big-endian 16-bit chars: the layer count, width and height,
			// then one type char per layer. Layer 0 has one more char and then width * height
			// cells stored column by column, each read value minus 1 going into setTile. Layer 1
			// holds the same number of cells, which are read and discarded.
			for (layerIndex = 0; layerIndex < layersCount; layerIndex++) {
				dis.readChar(); // typ vrstvy
				
				switch (layerIndex) {
					case 0:// ide o Background Layer
						
						dis.readChar();
	
						for (int x = 0; x < iLevelWidth; x++) {
							for (int y = 0; y < iLevelHeight; y++) {
								// nacitam do tiledLayera:
								cell = dis.readChar() - 1;
								// Column-major order: x is the outer loop, so each column's y
								// cells come in sequence.
								ftlHory.setTile(x, y, cell);
							}
						}
						break;
					case 1:// ide o Collision Layer -> iba sa preskoci
						for (int x = 0; x < iLevelWidth; x++) {
							for (int y = 0; y < iLevelHeight; y++) {
								dis.readChar();
							}
						}
						break;
				}
			}

			dis.close();
			is.close();
		} catch (Exception e) {
		}
	}
	/**
	 * Same file format as loadHoryLayer, filling a 20 x 1 layer from the middle-layer file.
	 */
	private void loadMiddleLayer(int pack, int level){
		ftlMiddle = new TiledLayer(20, 1, Resources.resImgs[Resources.IMG_POZADIE_DEN + Levels.currentPack], middleTileW, middleTileH);
		try {
			InputStream is;
			if(pack != -1 && level != -1){
				is = MIDlet.DEFAULT_MIDLET.getClass().getResourceAsStream("/assets/" + Levels.getPozadieFTLFileName(pack, level));
			}else{
				is = MIDlet.DEFAULT_MIDLET.getClass().getResourceAsStream("/assets/" + Levels.getPozadieFTLFileName());
			}
			DataInputStream dis = new DataInputStream(is);

			int layersCount = dis.readChar(); // pocet vrstiev
			int iLevelWidth = dis.readChar(); // sirka levelu v tiles
			int iLevelHeight = dis.readChar(); // vyska levelu v tiles

			int layerIndex, cell;
			for (layerIndex = 0; layerIndex < layersCount; layerIndex++) {
				dis.readChar();
				switch (layerIndex) {
					case 0:// ide o Background Layer
						
						dis.readChar();
	
						for (int x = 0; x < iLevelWidth; x++) {
							for (int y = 0; y < iLevelHeight; y++) {
								// nacitam do tiledLayera:
								cell = dis.readChar() - 1;
								ftlMiddle.setTile(x, y, cell);
							}
						}
						break;
					case 1:// ide o Collision Layer -> iba sa preskoci
						for (int x = 0; x < iLevelWidth; x++) {
							for (int y = 0; y < iLevelHeight; y++) {
								dis.readChar();
							}
						}
						break;
				}
			}

			dis.close();
			is.close();
		} catch (Exception e) {
		}
	}
	/**
	 * Builds the 40 x 3 road layer and both decoration lists from one file. Decoration y values
	 * are offset by cestaLayerTopY, so loadLevel has to set that before this runs.
	 */
	private void loadftlCestaLayer(int pack, int level){
		ftlCesta = new TiledLayer(40, 3, Resources.resImgs[Resources.IMG_ZEM_DEN + Levels.currentPack], cestaTileW, cestaTileH);
		decorVzadu = new DecorObjects();
		decorVpredu = new DecorObjects();
		decorVzadu.reset();
		decorVpredu.reset();
		// File positions are scaled by fpCurrent / fpMain for each listed screen size. On 640 x
		// 360 the x factor is 107 / 71, so a stored x of 710 becomes 710 / (71 / 107) = 1070.
		float fpMainW = 71f;
		float fpCurrentW = 1f;
		float fpMainH = 81f;
		float fpCurrentH = 1f;
		
		if(MainCanvas.HEIGHT == 360 && MainCanvas.WIDTH == 640){
			fpCurrentW = 107f;
			fpCurrentH = 121f;
		}else if(MainCanvas.HEIGHT == 480 && MainCanvas.WIDTH == 800){
			fpCurrentW = 142f;
			fpCurrentH = 161f;
		}else if(MainCanvas.WIDTH == 320 && MainCanvas.HEIGHT > 190 && MainCanvas.HEIGHT < 380){
			fpCurrentW = 50F;
			fpCurrentH = 56F;
		}else if(MainCanvas.HEIGHT == 600 && MainCanvas.WIDTH == 1024){
			fpCurrentW = 142f;
			fpCurrentH = 161f;
		}else if(MainCanvas.WIDTH == 400 && MainCanvas.WIDTH > MainCanvas.HEIGHT){
			fpCurrentW = 50f;
			fpCurrentH = 56f;
		}else if(MainCanvas.HEIGHT == 480 && MainCanvas.WIDTH == 854){
			fpCurrentW = 142f;
			fpCurrentH = 161f;
		}
		float fpRatioW = fpMainW /  fpCurrentW;
		float fpRatioH = fpMainH / fpCurrentH;
			
		try {
			InputStream is;
			if(pack != -1 && level != -1){
				is = MIDlet.DEFAULT_MIDLET.getClass().getResourceAsStream("/assets/" + Levels.getPopredieFTLFileName(pack, level));
			}else{
				is = MIDlet.DEFAULT_MIDLET.getClass().getResourceAsStream("/assets/" + Levels.getPopredieFTLFileName());
			}
			DataInputStream dis = new DataInputStream(is);

			int layersCount = dis.readChar(); // pocet vrstiev
			int iLevelWidth = dis.readChar(); // sirka levelu v tiles
			int iLevelHeight = dis.readChar(); // vyska levelu v tiles
			int layerType = 0;
			int objectsCount = 0;

			int layerIndex, cell;
			for (layerIndex = 0; layerIndex < layersCount; layerIndex++) {
				// Layers 0 and 1 match the other files. Layers 1 and 2 here hold decorations: a
				// 16-bit count, then for each object a char resource id and two ints for x and y,
				// which are scaled and added to decorVzadu or decorVpredu.
				layerType = dis.readChar();
				tr("layer [" + layerIndex + "] type: " + layerType);
				
				switch (layerIndex) {
					case 0:// ide o Background Layer
						
						dis.readChar();
	
						for (int x = 0; x < iLevelWidth; x++) {
							for (int y = 0; y < iLevelHeight; y++) {
								// nacitam do tiledLayera:
								cell = dis.readChar() - 1;
								ftlCesta.setTile(x, y, cell);
							}
						}
						
						break;
					case 1:
						// dekoracie vzadu
						objectsCount = dis.readShort(); // pocet objektov v nasledujucom poli
						System.out.println("decorations: " + objectsCount);
	
						// Each position is divided by the ratio before it is stored. The object's
						// y is relative to the top of the road layer.
						for (int f = 0; f < objectsCount; f++) {
							int resid;
							int posx;
							int posy;
							resid = dis.readChar(); // resource id objektu
							posx = dis.readInt(); // x-ova pozicia (v pixeloch)
							posy = dis.readInt(); // y-ova pozicia (v pixeloch)
							posx = (int) (posx / fpRatioW);
							posy = (int) (posy / fpRatioH);
							decorVzadu.createObject(posx, cestaLayerTopY + posy, resid);
							
						}
						break;
					case 2:// dekoracie vpredu
						objectsCount = dis.readShort(); // pocet objektov v nasledujucom poli
						System.out.println("decorations: " + objectsCount);
	
						for (int f = 0; f < objectsCount; f++) {
	
							int resid;
							int posx;
							int posy;
	
							resid = dis.readChar();
							posx = dis.readInt();// x-ova pozicia (v pixeloch)
							posy = dis.readInt();// y-ova pozicia (v pixeloch)
							
							posx = (int) (posx / fpRatioW);
							posy = (int) (posy / fpRatioH);
							
							decorVpredu.createObject(posx, cestaLayerTopY + posy, resid);
						}
	
						break;
				}
			}

			dis.close();
			is.close();
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * called when level/ map changes
	 * @param pack
	 * @param level
	 */
	private void reloadLevel(int pack, int level){
		// Old events are cleared first so the previous level's spawn and goal timers stop firing.
		// Then the new level's events are scheduled.
		EventsManager.deleteAllEvents();
		EventsManager.addDelegate(this);
		createEvents(pack, level);
		
		// The old layers and decorations are dropped before the new ones are read.
		decorVzadu.reset();
		decorVpredu.reset();
		ftlHory.finalize();
		ftlHory = null;
		ftlMiddle.finalize();
		ftlMiddle = null;
		ftlCesta.finalize();
		ftlCesta = null;
		
		// The crate is dropped below and made again only when the crate event fires, which the
		// first level never schedules, so a restart may find none.
		if(mainPickableItem != null){
			if(pack == 0){
				mainPickableItem.setImageIdx(Resources.IMG_WEAPON_CRATE_DEN);
			}else{
				mainPickableItem.setImageIdx(Resources.IMG_WEAPON_CRATE_NOC);
			}
		}
		// Image sets are swapped only when moving between packs: the old pack's backgrounds,
		// decorations, crate, ammo box, shadow and arrow are freed before the other pack's set is
		// loaded. Within one pack the loaded images are reused.
		if(previousPack == 0 && pack == 1){
			/*AK BOLO MINULE 0 a TERAZ 1 -> UVOLNI PACK 0 s pozadiami*/
			Resources.freeImages(new int[]{
					Resources.IMG_POZADIE_DEN, Resources.IMG_POZADIE_HORY_DEN, Resources.IMG_OBLOHA_DEN, Resources.IMG_ZEM_DEN,
					Resources.IMG_DECOR_DEN_1, Resources.IMG_DECOR_DEN_2, Resources.IMG_DECOR_DEN_3, Resources.IMG_DECOR_DEN_4,
					Resources.IMG_DECOR_DEN_5, Resources.IMG_DECOR_DEN_6, Resources.IMG_DECOR_DEN_7, Resources.IMG_DECOR_DEN_8,
					Resources.IMG_DECOR_DEN_9, Resources.IMG_DECOR_DEN_10, Resources.IMG_DECOR_DEN_11, Resources.IMG_DECOR_DEN_12,
					Resources.IMG_DECOR_DEN_13, Resources.IMG_DECOR_DEN_14, Resources.IMG_DECOR_DEN_15, Resources.IMG_DECOR_DEN_16,
					Resources.IMG_DECOR_DEN_17, Resources.IMG_DECOR_DEN_18,
					Resources.IMG_WEAPON_CRATE_DEN,
					Resources.IMG_AMMO_BOX_DEN,
					Resources.IMG_TIEN_DEN
			});
			Resources.freeSprite(Resources.SPR_SIPKA_DEN);
			
			/*A potom nahraj nove*/
			Resources.loadImages(new int[]{
					Resources.IMG_POZADIE_NOC, Resources.IMG_POZADIE_HORY_NOC, Resources.IMG_OBLOHA_NOC, Resources.IMG_ZEM_NOC,
					Resources.IMG_DECOR_NOC_1, Resources.IMG_DECOR_NOC_2, Resources.IMG_DECOR_NOC_3, Resources.IMG_DECOR_NOC_4,
					Resources.IMG_DECOR_NOC_5, Resources.IMG_DECOR_NOC_6, Resources.IMG_DECOR_NOC_7, Resources.IMG_DECOR_NOC_8,
					Resources.IMG_DECOR_NOC_9, Resources.IMG_DECOR_NOC_10, Resources.IMG_DECOR_NOC_11, Resources.IMG_DECOR_NOC_12,
					Resources.IMG_DECOR_NOC_13, Resources.IMG_DECOR_NOC_14, Resources.IMG_DECOR_NOC_15, Resources.IMG_DECOR_NOC_16,
					Resources.IMG_DECOR_NOC_17, Resources.IMG_DECOR_NOC_18,
					Resources.IMG_WEAPON_CRATE_NOC,
					Resources.IMG_AMMO_BOX_NOC,
					Resources.IMG_TIEN_NOC
			});
			Resources.loadSprite(Resources.SPR_SIPKA_NOC);
		}else if(previousPack == 1 && pack == 0){
			Resources.freeImages(new int[]{
					Resources.IMG_POZADIE_NOC, Resources.IMG_POZADIE_HORY_NOC, Resources.IMG_OBLOHA_NOC, Resources.IMG_ZEM_NOC,
					Resources.IMG_DECOR_NOC_1, Resources.IMG_DECOR_NOC_2, Resources.IMG_DECOR_NOC_3, Resources.IMG_DECOR_NOC_4,
					Resources.IMG_DECOR_NOC_5, Resources.IMG_DECOR_NOC_6, Resources.IMG_DECOR_NOC_7, Resources.IMG_DECOR_NOC_8,
					Resources.IMG_DECOR_NOC_9, Resources.IMG_DECOR_NOC_10, Resources.IMG_DECOR_NOC_11, Resources.IMG_DECOR_NOC_12,
					Resources.IMG_DECOR_NOC_13, Resources.IMG_DECOR_NOC_14, Resources.IMG_DECOR_NOC_15, Resources.IMG_DECOR_NOC_16,
					Resources.IMG_DECOR_NOC_17, Resources.IMG_DECOR_NOC_18,
					Resources.IMG_WEAPON_CRATE_NOC,
					Resources.IMG_AMMO_BOX_NOC,
					Resources.IMG_TIEN_NOC
			});
			Resources.freeSprite(Resources.SPR_SIPKA_NOC);
			/*A potom nahraj nove*/
			Resources.loadImages(new int[]{
					Resources.IMG_POZADIE_DEN, Resources.IMG_POZADIE_HORY_DEN, Resources.IMG_OBLOHA_DEN, Resources.IMG_ZEM_DEN,
					Resources.IMG_DECOR_DEN_1, Resources.IMG_DECOR_DEN_2, Resources.IMG_DECOR_DEN_3, Resources.IMG_DECOR_DEN_4,
					Resources.IMG_DECOR_DEN_5, Resources.IMG_DECOR_DEN_6, Resources.IMG_DECOR_DEN_7, Resources.IMG_DECOR_DEN_8,
					Resources.IMG_DECOR_DEN_9, Resources.IMG_DECOR_DEN_10, Resources.IMG_DECOR_DEN_11, Resources.IMG_DECOR_DEN_12,
					Resources.IMG_DECOR_DEN_13, Resources.IMG_DECOR_DEN_14, Resources.IMG_DECOR_DEN_15, Resources.IMG_DECOR_DEN_16,
					Resources.IMG_DECOR_DEN_17, Resources.IMG_DECOR_DEN_18,
					Resources.IMG_WEAPON_CRATE_DEN,
					Resources.IMG_AMMO_BOX_DEN,
					Resources.IMG_TIEN_DEN
			});
			Resources.loadSprite(Resources.SPR_SIPKA_DEN);
		}
		// No crate exists until the next crate event builds one.
		mainPickableItem = null;
		loadHoryLayer(pack);
		loadMiddleLayer(pack, level);
		loadftlCestaLayer(pack, level);

		// Rebuilt with the same geometry as in beforeShow.
		briefingTextArea = new Rectangle(
				briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
				briefingWindow.y, briefingTextAreaWidth, briefingWindow.height
		);	
		briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
		
		// Only the briefing and mission texts depend on the level; the story text stays as
		// prepared in beforeShow.
		briefingPT.prepareText(Levels.getBriefing(pack, level), briefingTextArea.width);
		textPT.prepareText(Levels.getTextForMission(pack, level), briefingTextArea.width);
		
		zombiesKilled = 0;
		bm.reset();
		em.reset();
		// A new array drops all enemies from the previous attempt.
		enemies = new Enemy[ScreenGame.MAX_ENEMIES];
		resetKilledEnemies();
		// The same order as in loadLevel: timer, then width, then special object, then player.
		setMainTimer(Levels.currentPack, Levels.currentLevel);

		/*SET LEVEL WIDTH -> based on special data etc*/
		setLevelWidths();
		loadSpecialData(pack, level);
		player.reset();
		// Scroll is recomputed after player.reset so the first painted frame matches the reset
		// position. It is done again after a defend level recenters the player.
		updateScroll(player, 0);
		player.recalcPos();
		
		if(Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DEFEND){
			player.setPosition(Levels.getCurrentLevelWidth() >> 1);
			updateScroll(player, 0);
		}
		refreshHudChars();
		// Spawning starts over from slot 0 of the new array.
		zombieCounter = 0;
		player.setItemForLevel(pack, level);
		getInstance().refreshHudAmmo();
		skipTimeDraw = SKIP_DISABLED;
		skipHealthDraw = SKIP_DISABLED;
		skipZombieDraw = SKIP_DISABLED;
		/*MUSIC PLAY*/
		if(MainCanvas.soundManager.IsSoundOn()){
			try {
				Thread.sleep(20);
			} catch (Exception ex) {
			}

			if(Levels.currentPack == 0){
				MainCanvas.soundManager.Play(Sounds.SOUND_GAME_DAY_MUSIC, -1);	
			}else{
				MainCanvas.soundManager.Play(Sounds.SOUND_GAME_NIGHT_MUSIC, -1);	
			}
		}
		
		// Held inputs from the previous attempt are released so the hero does not start the new
		// level moving or firing.
		holdingFireButton = false;
		holdingPointerLeftArrow = false;
		holdingPointerRightArrow = false;
		holdingJumpButton = false;
	}
	
	
	/**
	 * Clears the special object, then picks one for the listed levels. A passive object sits half
	 * a screen before the level end and an active one just right of the middle. With a width of
	 * 2240, WIDTH2 320 and a 100 px image: passive 2240 - 320 - 50 = 1870, active 1120 + 100 =
	 * 1220.
	 */
	public void loadSpecialData(int pack, int level){
		specialDataIndex = -1;
		specialDataIndex2 = -1;
		specialDataType = SPECIAL_DATA_PASSIVE;
		specialDataObjectMaxLife = 400;
		specialHviezdicky = null;
		if(pack == 0){
			if(level == 3 || level == 4){ //socha
				Resources.loadImage(Resources.IMG_STUDNA_DEN);
				specialDataIndex = Resources.IMG_STUDNA_DEN;
				// ak zdroj spawnu je pred sochou -> type = 0
				if(level == 3 ){
					specialDataType = SPECIAL_DATA_PASSIVE;
				}else if(level == 4){
					specialDataType = SPECIAL_DATA_ACTIVE;
				}
				/*NASTAV ZNOVA POZICIU OBJEKTU*/
				if(specialDataType == SPECIAL_DATA_PASSIVE){
					specialDataPosX = Levels.getCurrentLevelWidth() - MainCanvas.WIDTH2 - (Resources.resImgsW[specialDataIndex] >> 1);	
				}else{
					specialDataPosX = (Levels.getCurrentLevelWidth() >> 1) + Resources.resImgsW[specialDataIndex];
				}
			}else if(level == 13 || level == 14){
				Resources.loadImage(Resources.IMG_ZENSKA);
				specialDataIndex = Resources.IMG_ZENSKA;
				specialDataObjectMaxLife = 600;
				if(level == 13){
					specialDataType = SPECIAL_DATA_PASSIVE;
				}else if(level == 14){
					specialDataType = SPECIAL_DATA_ACTIVE;
				}
				/*NASTAV ZNOVA POZICIU OBJEKTU*/
				if(specialDataType == SPECIAL_DATA_PASSIVE){
					specialDataPosX = Levels.getCurrentLevelWidth() - MainCanvas.WIDTH2 - (Resources.resImgsW[specialDataIndex] >> 1);	
				}else{
					specialDataPosX = (Levels.getCurrentLevelWidth() >> 1) + Resources.resImgsW[specialDataIndex];
				}
			}
		}else{
			if(level == 3 || level == 4){ //socha
				Resources.loadImage(Resources.IMG_FONTANKA_NOC);
				specialDataIndex = Resources.IMG_FONTANKA_NOC;
				// ak zdroj spawnu je pred sochou -> type = 0
				if(level == 3 ){
					specialDataType = SPECIAL_DATA_PASSIVE;
				}else if(level == 4){
					specialDataType = SPECIAL_DATA_ACTIVE;
				}
				/*NASTAV ZNOVA POZICIU OBJEKTU*/
				if(specialDataType == SPECIAL_DATA_PASSIVE){
					specialDataPosX = Levels.getCurrentLevelWidth() - MainCanvas.WIDTH2 - (Resources.resImgsW[specialDataIndex] >> 1);	
				}else{
					specialDataPosX = (Levels.getCurrentLevelWidth() >> 1) + Resources.resImgsW[specialDataIndex];
				}
			}else if(level == 8 || level == 9 || level == 13 || level == 14){ // mill power station
				specialDataObjectMaxLife = 700;
				if(level == 14){ // 1500 na final level
					specialDataObjectMaxLife = 1500;
				}
				Resources.loadImage(Resources.IMG_JASKYNA_LAVA);
				Resources.loadImage(Resources.IMG_JASKYNA_PRAVA);
				specialDataIndex = Resources.IMG_JASKYNA_LAVA;
				specialDataIndex2 = Resources.IMG_JASKYNA_PRAVA;
				/*NASTAV ZNOVA POZICIU OBJEKTU*/
				if(level == 8 || level == 13){
					// Two-part object: the left image is drawn to the left of specialDataPosX, so
					// the offset here is its full width rather than half of it.
					specialDataPosX = Levels.getCurrentLevelWidth() - MainCanvas.WIDTH2 - Resources.resImgsW[specialDataIndex];	
					specialDataType = SPECIAL_DATA_PASSIVE;
				}else{
					specialDataType = SPECIAL_DATA_FOR_DESTROY;
					specialDataPosX = (Levels.getCurrentLevelWidth() >> 1) + Resources.resImgsW[specialDataIndex];	
				}
			}
		}
		
		// Life is reset and the star animation loaded only when the level has an object. The
		// animation picked depends on which image the object uses.
		if(specialDataIndex != -1){
			specialDataObjectLife = specialDataObjectMaxLife;
			/*Load special data stars*/
			try{
				this.hviezdickyData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "hviezdicky.anu", false, AnimationsLoader.getInstance());
				specialHviezdicky = new MSimpleAnimationPlayer(hviezdickyData, -100, -100);
				if(specialDataIndex == Resources.IMG_STUDNA_DEN || specialDataIndex == Resources.IMG_ZENSKA){
					specialHviezdicky.setAnimation(1);
				}else if(specialDataIndex == Resources.IMG_FONTANKA_NOC){
					specialHviezdicky.setAnimation(0);
				}else{
					// pre veterny mlyn
					specialHviezdicky.setAnimation(2);
				}
				specialHviezdicky.setLoopOffset(0);
			}catch(Exception e){
				tr("chyba: " + e);
			}
		}
		
	}
	
	/**
	 * Sets the screen scroll to keep the player in the center
	 * @param player can be null, then x value is considered
	 * @param x if player is null -> used as center pos
	 */
	public final void updateScroll(Player player, int x){
		// With the level 2240 wide, a width of 640 and the player at 2100: 2100 - 320 = 1780,
		// which exceeds 2240 - 640 and is clamped to 1600. For a level 500 wide, (500 - 640) >> 1
		// gives -70.
		if (player != null) {
			scrollX = player.posX - MainCanvas.WIDTH2;
		} else {
			scrollX = x - MainCanvas.WIDTH2;
		}

		if (scrollX < 0) {
			scrollX = 0;
		}
		// The right clamp only applies when the level is at least one screen wide. A narrower
		// level is centred instead: scrollX goes negative by half the spare width.
		if(Levels.getCurrentLevelWidth() >= MainCanvas.WIDTH){
			if (scrollX + MainCanvas.WIDTH > Levels.getCurrentLevelWidth()) {
				scrollX = Levels.getCurrentLevelWidth() - MainCanvas.WIDTH;
			}
		}else{
			scrollX = (Levels.getCurrentLevelWidth() - MainCanvas.WIDTH) >> 1;
		}
	}
	
	/**
	 * Frees both the day and night sets whatever pack was in use, plus the HUD, touch images and
	 * animation data. It nulls the fields that beforeShow rebuilds, so beforeShow must run again
	 * before the next update or paint.
	 */
	@Override
	public void afterHide() {
		Resources.freeImages(new int[]{Resources.IMG_HUD, Resources.IMG_PERFORATED_BG});
		Resources.freeSprites(new int[]{
				Resources.SPR_ORANGE_SKIN, Resources.SPR_BROWN_SKIN, Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_MENU_ICONS,
				Resources.SPR_MENU_ICONS_PRESSED, Resources.SPR_LEVEL_BIG_STAR, Resources.SPR_HUD_ICONS, Resources.SPR_LEVEL_SMALL_STAR
		});
		Resources.freeImages(new int[]{
				Resources.IMG_POZADIE_DEN, Resources.IMG_POZADIE_HORY_DEN, Resources.IMG_OBLOHA_DEN, Resources.IMG_ZEM_DEN,
				Resources.IMG_DECOR_DEN_1, Resources.IMG_DECOR_DEN_2, Resources.IMG_DECOR_DEN_3, Resources.IMG_DECOR_DEN_4,
				Resources.IMG_DECOR_DEN_5, Resources.IMG_DECOR_DEN_6, Resources.IMG_DECOR_DEN_7, Resources.IMG_DECOR_DEN_8,
				Resources.IMG_DECOR_DEN_9, Resources.IMG_DECOR_DEN_10, Resources.IMG_DECOR_DEN_11, Resources.IMG_DECOR_DEN_12,
				Resources.IMG_DECOR_DEN_13, Resources.IMG_DECOR_DEN_14, Resources.IMG_DECOR_DEN_15, Resources.IMG_DECOR_DEN_16,
				Resources.IMG_DECOR_DEN_17, Resources.IMG_DECOR_DEN_18,
				Resources.IMG_WEAPON_CRATE_DEN,
				Resources.IMG_AMMO_BOX_DEN,
				Resources.IMG_TIEN_DEN});
			
		Resources.freeImages(new int[]{
				Resources.IMG_POZADIE_NOC, Resources.IMG_POZADIE_HORY_NOC, Resources.IMG_OBLOHA_NOC, Resources.IMG_ZEM_NOC,
				Resources.IMG_DECOR_NOC_1, Resources.IMG_DECOR_NOC_2, Resources.IMG_DECOR_NOC_3, Resources.IMG_DECOR_NOC_4,
				Resources.IMG_DECOR_NOC_5, Resources.IMG_DECOR_NOC_6, Resources.IMG_DECOR_NOC_7, Resources.IMG_DECOR_NOC_8,
				Resources.IMG_DECOR_NOC_9, Resources.IMG_DECOR_NOC_10, Resources.IMG_DECOR_NOC_11, Resources.IMG_DECOR_NOC_12,
				Resources.IMG_DECOR_NOC_13, Resources.IMG_DECOR_NOC_14, Resources.IMG_DECOR_NOC_15, Resources.IMG_DECOR_NOC_16,
				Resources.IMG_DECOR_NOC_17, Resources.IMG_DECOR_NOC_18,
				Resources.IMG_WEAPON_CRATE_NOC,
				Resources.IMG_AMMO_BOX_NOC,
				Resources.IMG_TIEN_NOC});
	
		Resources.freeSprite(Resources.SPR_SIPKA_DEN);
		Resources.freeSprite(Resources.SPR_SIPKA_NOC);
		
		Resources.freeImages(new int[]{
				Resources.IMG_TOUCH_LEFT_1, Resources.IMG_TOUCH_RIGHT_1, Resources.IMG_TOUCH_JUMP_1, Resources.IMG_TOUCH_FIRE_1,
				Resources.IMG_TOUCH_LEFT_2, Resources.IMG_TOUCH_RIGHT_2, Resources.IMG_TOUCH_JUMP_2, Resources.IMG_TOUCH_FIRE_2
			});	
		
		bodky = null;
		starSprite = null;

		hud = null;
		ftlHory.finalize();
		ftlHory = null;
		ftlMiddle.finalize();
		ftlMiddle = null;
		ftlCesta.finalize();
		ftlCesta = null;
		decorVzadu = null;
		decorVpredu = null;
		briefingTextArea = null;
		briefingPT = null;
		textPT = null;
		player = null;
		nullifyArray(enemies);
		enemies = null;
		nullifyArray(menuItems);
		menuItems = null;
		nullifyArray(menuSoftKeyItems);
		menuSoftKeyItems = null;
		nullifyArray(resultMenuItems);
		resultMenuItems = null;
		resultWindow = null;
		briefingWindow = null;
		briefingWindowSoftKey = null;
		mainPickableItem = null;
		
		
		characterData.releaseData();
		zombie1Data.releaseData();
		zombie2Data.releaseData();
		zombie3Data.releaseData();
		zombie4Data.releaseData();
		zombie5Data.releaseData();
		krvData.releaseData();
		explosionData.releaseData();
		
		characterData = null;
		zombie1Data = null;
		zombie2Data = null;
		zombie3Data = null;
		zombie4Data = null;
		zombie5Data = null;
		krvData = null;
		explosionData = null;
		EventsManager.deleteAllEvents();
		
		if(hviezdickyData != null){
			hviezdickyData.releaseData();
		}
		hviezdickyData = null;
		specialHviezdicky = null;
		
		
	}
	public void nullifyArray(Rectangle[] arr){
		int len = arr.length;
		for(int i = 0; i < len; i++){
			arr[i] = null;
		}
	}
	public void nullifyArray(AnimatedObject[] arr){
		int len = arr.length;
		for(int i = 0; i < len; i++){
			arr[i] = null;
		}
	}
	/**
	 * Opening the menu pauses the timer and drops held fire and arrow inputs. Jump is left as it
	 * is. Only play and the countdown back to it open the menu; in every other mode the level's
	 * clock is not running, so an interruption there leaves the mode as it is.
	 */
	public void pauseGame(){
		// The face image is loaded because paintBriefingWindowInMenu draws it. Resume frees it
		// again in keyReleased.
		if(mode != MODE_PLAYING && mode != MODE_PAUSE_COUNTER) return;
		Resources.loadImage(Levels.getFaceImageForMissionText());
		mode = MODE_GAME_MENU;
		MainCanvas.selector.setPosition(menuItems[0]);
		selectedMenuItem = ITEM_PLAY;
		if(gameTimer != null) gameTimer.pause();
		holdingFireButton = false;
		holdingPointerLeftArrow = false;
		holdingPointerRightArrow = false;
	}
	/**
	 * In play this moves the hero, updates enemies, the crate, the hero, the scroll, events,
	 * rising icons and blinking, in that order. Other modes only animate their overlay. gameTimer
	 * is updated outside the mode branch but stays paused or unstarted outside play. A repaint
	 * follows every tick.
	 */
	@Override
	public void update(long lastRunLength) {
		if(mode == MODE_PLAYING){
						
			// While fire is held the hero does not walk. A held pointer arrow cancels the opposite
			// direction, so holding both pointer arrows moves neither way.
			if(!holdingFireButton){
				if((Keys.isActionPressed(3) || holdingPointerLeftArrow) && !holdingPointerRightArrow){
					player.moveLeft();
				}else if((Keys.isActionPressed(4) || holdingPointerRightArrow) && !holdingPointerLeftArrow){
					player.moveRight();
				}				
			}
			if(Keys.isActionPressed(5) || holdingFireButton){
				player.fire(enemies);
			}
			// Only an active object gives enemies a target x. With the other two types, enemies
			// receive -1.
			if(specialDataType == SPECIAL_DATA_PASSIVE || specialDataType == SPECIAL_DATA_FOR_DESTROY){
				for(int i = 0; i < MAX_ENEMIES; i++){
					if(enemies[i] != null){
						enemies[i].update(-1);
					}	
				}	
			}else if(specialDataType == SPECIAL_DATA_ACTIVE){
				for(int i = 0; i < MAX_ENEMIES; i++){
					if(enemies[i] != null){
						enemies[i].update(specialDataPosX);
					}	
				}	
			}
			
			if(mainPickableItem != null) mainPickableItem.update();
			if(disableJumpTimer != null) disableJumpTimer.update();
			player.update();
			// Scroll is updated after the hero moves, so the frame painted this tick is centered
			// on the new position.
			updateScroll(player, 0);
			EventsManager.update();
			updateImageEffects();
			if(blinkCounter != null){
				blinkCounter.update();
			}
		}else if(mode == MODE_GAME_MENU){
			for(int i = 0; i < menuSoftKeyItems.length; i++){
				menuSoftKeyItems[i].updateAnimations();
			}
			MainCanvas.selector.update();
		}else if(mode == MODE_LEVEL_END){
			MainCanvas.selector.update();
		}else if(mode == MODE_BRIEFING){
			
		}else if(mode == MODE_PAUSE_COUNTER){
			if(pauseCounter != null) pauseCounter.update();
		}else if(mode == MODE_INSTRUCTIONS){
			si.update(lastRunLength);
			MainCanvas.selector.update();
		}else if(mode == MODE_END_1){
			
		}
		if(gameTimer != null){
			gameTimer.update();
			if(gameTimerSecondsUpdate != null) gameTimerSecondsUpdate.update();
		}
		repaint();
	}

	@Override
	public void repaint() {
		mc.paint();
	}
	
	/**
	 * Paints back to front: sky, hills, middle layer, road, shadows, blood when it is under the
	 * actors, rear decorations, special object, enemies, hero, blood when it is over them, second
	 * object part, health bar, crate, explosions, front decorations, crate arrow, rising icons,
	 * HUD and touch buttons.
	 */
	private void paintGameMode(Graphics g){
		
		bloodOnFloor = bm.isBloodOnFloor(player);
		
		Tools.setFullClip(g);
		g.drawImage(Resources.resImgs[Resources.IMG_OBLOHA_DEN + Levels.currentPack], 0, hudH, 0);
		
		// Shift binds looser than minus, so y is (HEIGHT - layer height) >> 1. The hills scroll at
		// one eighth of the road: a scrollX of 800 moves them 100.
		ftlHory.paint(g, -(scrollX >> 3), MainCanvas.HEIGHT - (Resources.resImgsH[Resources.IMG_POZADIE_HORY_DEN + Levels.currentPack]) >> 1);
		
		// The middle layer's offset is scrollX divided by fp_firstRatio. heroOffset lowers it on
		// the hi-res screens.
		ftlMiddle.paint(g, -Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(scrollX), fp_firstRatio)), 
				MainCanvas.HEIGHT - (Resources.resImgsH[Resources.IMG_ZEM_DEN + Levels.currentPack] >> 1) - Resources.resImgsH[Resources.IMG_POZADIE_DEN + Levels.currentPack] + heroOffset);
		
		ftlCesta.paint(g, -scrollX, cestaLayerTopY);

		/*************ENEMY SHADOWS
		 * SHADOWS of the character and monsters painted + blood on floor
		 * ***********************/
		g.drawImage(Resources.resImgs[Resources.IMG_TIEN_DEN + Levels.currentPack],
		player.posX - (Resources.resImgsW[Resources.IMG_TIEN_DEN + Levels.currentPack] >> 1) - scrollX,
		MainCanvas.mainPosY - (Resources.resImgsH[Resources.IMG_TIEN_DEN + Levels.currentPack] >> 1), 0);
		int i;
		// Shadows are painted before every figure so none of them covers a body.
		for(i = 0; i < ScreenGame.MAX_ENEMIES; i++){
			if(enemies[i] != null){
				enemies[i].drawShadow(g);
			}	
		}

		// Blood on the floor goes under the actors; otherwise it is painted after the hero.
		if(bloodOnFloor){
			bm.paint(g, player);	
		}
		decorVzadu.paintObjects(g);
		
		/*PAINT STATUE FOR OBJECTIVES*/
		if(specialDataIndex != -1){
			/*paint sochy*/
			if(specialDataIndex2 == -1){ // ak statue ma 2 casti so sebou -> nastavia specialDataIndex2 a iba sa jej pointer pripocita
				// A one-part object is centered on specialDataPosX with its base on the hero line,
				// and its stars are drawn and advanced here.
				g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX - (Resources.resImgsW[specialDataIndex] >> 1), MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex] * 8 / 8, 0);
				specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
				specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
				specialHviezdicky.drawFrame(g);
				specialHviezdicky.update();
			}else{
				// A two-part object draws only its left image here. The right image is drawn after
				// the actors, so figures appear between the two parts.
				g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX - (Resources.resImgsW[specialDataIndex]), MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex] * 7 / 8, 0);
			}
		}
		/*PAINT ENEMIES*/
		for(i = 0; i < ScreenGame.MAX_ENEMIES; i++){
			if(enemies[i] != null){
				enemies[i].paint(g);
			}	
		}
		player.paint(g);
		
		if(!bloodOnFloor){
			bm.paint(g, player);	
		}
		
		/*paint second part of the statue*/
		if(specialDataIndex2 != -1){ // druha cast -> za ostatnymi objektami
			g.drawImage(Resources.resImgs[specialDataIndex2], specialDataPosX - scrollX, MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2] * 7 / 8, 0);
			specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
			specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
			specialHviezdicky.drawFrame(g);
			specialHviezdicky.update();
		}
		/*PAINT SPECIAL DATA HEALTH BARS*/
		if(specialDataIndex != -1 && specialDataType != SPECIAL_DATA_PASSIVE){
			// HealthBar nad objektom specialDataPosX
			if(specialDataPosX - scrollX >= 0 && specialDataPosX - scrollX <= MainCanvas.WIDTH){
				// The bar is a quarter of the screen wide (160 on a 640 screen): a red background,
				// an olive fill whose width comes from Tools.getBarWidth, and a black outline. It
				// sits above the object while the object's x is on screen.
				specialDataHealthBarWidth = Tools.getBarWidth(specialDataObjectMaxLife, specialDataObjectLife, (MainCanvas.WIDTH >> 2));
				if(specialDataIndex2 == -1){
					g.setColor(0xff0000);
					g.fillRect(specialDataPosX - scrollX - ((MainCanvas.WIDTH >> 2) >> 1), MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex] - (specialDataHealtBarHeight << 1), (MainCanvas.WIDTH >> 2), specialDataHealtBarHeight);
					g.setColor(color_OLIVE_GREEN);
					g.fillRect(specialDataPosX - scrollX - ((MainCanvas.WIDTH >> 2) >> 1), MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex] - (specialDataHealtBarHeight << 1), specialDataHealthBarWidth, specialDataHealtBarHeight);
					g.setColor(0x000000);
					g.drawRect(specialDataPosX - scrollX - ((MainCanvas.WIDTH >> 2) >> 1), MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex] - (specialDataHealtBarHeight << 1), (MainCanvas.WIDTH >> 2), specialDataHealtBarHeight);	
				}else{
					g.setColor(0xff0000);
					g.fillRect(specialDataPosX - scrollX - ((MainCanvas.WIDTH >> 2) >> 1), MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex] - (specialDataHealtBarHeight << 1), (MainCanvas.WIDTH >> 2), specialDataHealtBarHeight);
					g.setColor(color_OLIVE_GREEN);
					g.fillRect(specialDataPosX - scrollX - ((MainCanvas.WIDTH >> 2) >> 1), MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex] - (specialDataHealtBarHeight << 1), specialDataHealthBarWidth, specialDataHealtBarHeight);
					g.setColor(0x000000);
					g.drawRect(specialDataPosX - scrollX - ((MainCanvas.WIDTH >> 2) >> 1), MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex] - (specialDataHealtBarHeight << 1), (MainCanvas.WIDTH >> 2), specialDataHealtBarHeight);
				}
			}else{
				// HealthBar v rohu pod HUD-om, ked objekt nie je na obrazovke
				specialDataHealthBarWidth = Tools.getBarWidth(specialDataObjectMaxLife, specialDataObjectLife, (MainCanvas.WIDTH >> 2));
				// With the object off screen, the bar moves to the top-left corner below the HUD.
				g.setColor(0xff0000);
				g.fillRect(specialDataHealtBarHeight, hud.getHeight() + specialDataHealtBarHeight, (MainCanvas.WIDTH >> 2), specialDataHealtBarHeight);
				g.setColor(color_OLIVE_GREEN);
				g.fillRect(specialDataHealtBarHeight, hud.getHeight() + specialDataHealtBarHeight, specialDataHealthBarWidth, specialDataHealtBarHeight);
				g.setColor(0x000000);
				g.drawRect(specialDataHealtBarHeight, hud.getHeight() + specialDataHealtBarHeight, (MainCanvas.WIDTH >> 2), specialDataHealtBarHeight);	
			}
		}
		if(mainPickableItem != null){
			mainPickableItem.paint(g);	

		}
		
		em.paint(g);
		decorVpredu.paintObjects(g);
		
		// Shown only for an active, unpicked crate. Off screen, the arrow sits at the edge facing
		// the crate; on screen, it bobs above the crate, rotated to point down.
		if(mainPickableItem != null && !mainPickableItem.isPicked() && mainPickableItem.isActive()){
			if(!mainPickableItem.isOnScreen()){
				if(mainPickableItem.getPosX() > player.posX){
					/*OFF SCREEN -> arrow on the right edge*/
					Resources.resSprs[Resources.SPR_SIPKA_DEN + Levels.currentPack].setPosition(MainCanvas.WIDTH - Resources.resSprsW[Resources.SPR_SIPKA_DEN + Levels.currentPack] * 2, MainCanvas.HEIGHT2);
					Resources.resSprs[Resources.SPR_SIPKA_DEN + Levels.currentPack].setTransform(Sprite.TRANS_NONE);	
				}else{
					/*OFF SCREEN -> arrow on the left edge*/
					Resources.resSprs[Resources.SPR_SIPKA_DEN + Levels.currentPack].setPosition(Resources.resSprsW[Resources.SPR_SIPKA_DEN + Levels.currentPack], MainCanvas.HEIGHT2);
					Resources.resSprs[Resources.SPR_SIPKA_DEN + Levels.currentPack].setTransform(Sprite.TRANS_MIRROR);
				}
			}else{
				// The bob range is a twelfth of the width, 53 px on a 640 screen.
				arrowGoingMaxOffset = MainCanvas.WIDTH / 12;
				if(goingDown){
					arrowGoingOffset++;	
				}
				else{
					arrowGoingOffset--;
				}
				if(arrowGoingOffset >= arrowGoingMaxOffset){
					goingDown = false;
				}
				if(arrowGoingOffset <= 0){
					goingDown = true;
				}
				Resources.resSprs[Resources.SPR_SIPKA_DEN + Levels.currentPack].setPosition(mainPickableItem.getPosX() - scrollX - Resources.resSprs[Resources.SPR_SIPKA_DEN + Levels.currentPack].getWidth() / 2 , MainCanvas.HEIGHT2 + arrowGoingOffset);
				Resources.resSprs[Resources.SPR_SIPKA_DEN + Levels.currentPack].setTransform(Sprite.TRANS_ROT90);
			}
			Resources.resSprs[Resources.SPR_SIPKA_DEN + Levels.currentPack].setFrame(0);
			Resources.resSprs[Resources.SPR_SIPKA_DEN + Levels.currentPack].paint(g);
		}
		
		// Rising icons, then the HUD, then the touch buttons, so the controls stay on top of the
		// scene.
		paintImageEffects(g);
		
		g.drawImage(hud, 0, 0, 0);
		
		paintHUD(g);
		if(!holdingPointerLeftArrow) touch_left.drawImageInCenter(g, Resources.IMG_TOUCH_LEFT_1);
		else touch_left.drawImageInCenter(g, Resources.IMG_TOUCH_LEFT_2);
		
		if(!holdingPointerRightArrow) touch_right.drawImageInCenter(g, Resources.IMG_TOUCH_RIGHT_1);
		else touch_right.drawImageInCenter(g, Resources.IMG_TOUCH_RIGHT_2);
		
		if(!holdingFireButton) touch_fire.drawImageInCenter(g, Resources.IMG_TOUCH_FIRE_1);
		else touch_fire.drawImageInCenter(g, Resources.IMG_TOUCH_FIRE_2);
		
		if(!holdingJumpButton) touch_jump.drawImageInCenter(g, Resources.IMG_TOUCH_JUMP_1);
		else touch_jump.drawImageInCenter(g, Resources.IMG_TOUCH_JUMP_2);

	}
	public void paintHUD(Graphics g){
		//1/8 -> 3/8 -> 5/8 -> 7/8
		if(skipHealthDraw != SKIP_HIDE){
			// Each column puts its icon left of center by half the icon-plus-number width and
			// right-aligns its number at the same distance right of center, bottom-anchored on the
			// HUD's middle line.
			Resources.resSprs[Resources.SPR_HUD_ICONS].setFrame(HUD_HEALTH);
			Resources.resSprs[Resources.SPR_HUD_ICONS].setPosition(hudOffset + hudOneQuarterMiddleX - (hudNumbersWithIconWidth[0] >> 1), hudOneMiddleY - (Resources.resSprs[Resources.SPR_HUD_ICONS].getHeight() >> 1));
			Resources.resSprs[Resources.SPR_HUD_ICONS].paint(g);
			mc.hudFont.drawString(g, hudHealthChars, hudOffset + hudOneQuarterMiddleX + (hudNumbersWithIconWidth[0] >> 1), hudOneMiddleY, Graphics.BOTTOM | Graphics.RIGHT);
		}
		
		// Ammo has no blink state, so it is drawn on every frame.
		Resources.resSprs[Resources.SPR_HUD_ICONS].setFrame(HUD_AMMO);
		Resources.resSprs[Resources.SPR_HUD_ICONS].setPosition(hudOffset +  hudOneQuarterMiddleX * 3 - (hudNumbersWithIconWidth[1] >> 1), hudOneMiddleY - (Resources.resSprs[Resources.SPR_HUD_ICONS].getHeight() >> 1));
		Resources.resSprs[Resources.SPR_HUD_ICONS].paint(g);
		mc.hudFont.drawString(g, hudAmmoChars, hudOffset + hudOneQuarterMiddleX * 3 + (hudNumbersWithIconWidth[1] >> 1), hudOneMiddleY, Graphics.BOTTOM | Graphics.RIGHT);

		if(skipTimeDraw != SKIP_HIDE){
			Resources.resSprs[Resources.SPR_HUD_ICONS].setFrame(HUD_TIME);
			Resources.resSprs[Resources.SPR_HUD_ICONS].setPosition(hudOffset +  hudOneQuarterMiddleX * 5 - (hudNumbersWithIconWidth[2] >> 1), hudOneMiddleY - (Resources.resSprs[Resources.SPR_HUD_ICONS].getHeight() >> 1));
			Resources.resSprs[Resources.SPR_HUD_ICONS].paint(g);
			mc.hudFont.drawString(g, hudTimeChars, hudOffset +  hudOneQuarterMiddleX * 5 + (hudNumbersWithIconWidth[2] >> 1), hudOneMiddleY, Graphics.BOTTOM | Graphics.RIGHT);
		}
		if(skipZombieDraw != SKIP_HIDE){
			Resources.resSprs[Resources.SPR_HUD_ICONS].setFrame(HUD_ZOMBIES);
			Resources.resSprs[Resources.SPR_HUD_ICONS].setPosition(hudOffset + hudOneQuarterMiddleX * 7 - (hudNumbersWithIconWidth[3] >> 1), hudOneMiddleY - (Resources.resSprs[Resources.SPR_HUD_ICONS].getHeight() >> 1));
			Resources.resSprs[Resources.SPR_HUD_ICONS].paint(g);
			mc.hudFont.drawString(g, hudZombiesChars, hudOffset + hudOneQuarterMiddleX * 7 + (hudNumbersWithIconWidth[3] >> 1), hudOneMiddleY, Graphics.BOTTOM | Graphics.RIGHT);
		}

	}
	@Override
	public void paint(Graphics g) {
		// Each mode draws the game scene first. PLAYING and PAUSE_COUNTER show it plainly; the
		// other modes cover it with the bodky tiling and draw their window on top.
		if(mode == MODE_PLAYING){
			paintGameMode(g);
			// With touch active, the menu key moves just below the HUD during play, so it does not
			// overlap the touch buttons along the bottom.
			if(MainCanvas.touchActivated){
				menuSoftKeyItems[1].y = hudH + 1;
			}
			if(pushedSoftItem == 1){
				menuSoftKeyItems[1].drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_BACK_TO_MENU);
			}else{
				menuSoftKeyItems[1].drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_BACK_TO_MENU);
			}
		}else if(mode == MODE_GAME_MENU){

			paintGameMode(g);
			paintBodky(g);
			paintGameMenu(g);
			paintBriefingWindowInMenu(g);
		}else if(mode == MODE_LEVEL_END){

			paintGameMode(g);
			paintBodky(g);
			paintLevelEnd(g);

		}else if(mode == MODE_BRIEFING){
			paintGameMode(g);
			paintBodky(g);
			tr("1");
			paintBriefingWindow(g);
			tr("2");

		}else if(mode == MODE_TEXT){
			paintGameMode(g);
			paintBodky(g);
			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], briefingWindow);
			if(pushedSoftItem == 0){
				briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_YES);	
			}else{
				briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_YES);	
			}
			textPT.drawText(g, briefingTextArea, 0, Common.ANCHOR_CENTER);
			if(Resources.resImgs[Levels.getFaceImageForMissionText()] != null){
				faceImageArea.drawImageInCenter(g, Levels.getFaceImageForMissionText());	
			}
		}else if(mode == MODE_PAUSE_COUNTER){
			// Nothing is painted in the gap between the countdown ending (pauseCounter set to
			// null) and the mode switch.
			if(pauseCounter != null){
				paintGameMode(g);
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_ORANGE_SKIN], menuItems[1]);
				// Shows 3 - getSeconds, counting 3, 2, 1 over the three-second pause.
				mc.levelButtonBlackFont.drawString(g, (3 - pauseCounter.getSeconds() + "").toCharArray(), menuItems[1].getCenterX(), menuItems[1].getCenterY(), Common.ANCHOR_CENTER);
			}
		}else if(mode == MODE_QUIT){
			paintGameMode(g);
			paintBodky(g);
			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], quitTextWindow);
			mc.mainFont.drawString(g, quitCharArr, quitTextWindow.getCenterX(), quitTextWindow.getCenterY(), Common.ANCHOR_CENTER);
			
			// No is drawn on the right key and Yes on the left, each pressed or plain depending on
			// pushedSoftQuitItem.
			if(pushedSoftQuitItem == ITEM_NO){
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_NO);
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);	
			}else{
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_NO);
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
			}
			
			if(pushedSoftQuitItem == ITEM_YES){
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_YES);
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);	
			}else{
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_YES);
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
			}
			
		}else if(mode == MODE_STORY){
			// The story reuses briefingWindowSoftKey for its confirm button.
			paintGameMode(g);
			paintBodky(g);
			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], briefingWindow);
			if(pushedSoftItem == 0){
				briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_YES);	
			}else{
				briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_YES);	
			}
			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], storyTextWindow);
			storyPT.drawText(g, storyTextArea, 0, Common.ANCHOR_CENTER);
		}else if(mode == MODE_INSTRUCTIONS){
			paintGameMode(g);
			paintBodky(g);
			si.paint(g);
			MainCanvas.selector.paint(g);
		}else if(mode == MODE_END_1){
			paintGameMode(g);
			paintBodky(g);
			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], end_briefingWindow);
			if(pushedSoftItem == 0){
				end_briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_YES);	
			}else{
				end_briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_YES);	
			}
			end_1_pt.drawText(g, end_briefingTextArea, 0, Common.ANCHOR_CENTER);
			end_faceImageArea.drawImageInCenter(g, Resources.IMG_KSICHT_KAZATEL);
		}else if(mode == MODE_END_2){
			paintGameMode(g);
			paintBodky(g);
			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], end_briefingWindow);
			if(pushedSoftItem == 0){
				end_briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_YES);	
			}else{
				end_briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_YES);	
			}
			end_2_pt.drawText(g, end_briefingTextArea, 0, Common.ANCHOR_CENTER);
			end_faceImageArea.drawImageInCenter(g, Resources.IMG_KSICHT_KAZATEL);
		}
	}


	private void paintBriefingWindow(Graphics g){
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], briefingWindow);
		if(pushedSoftItem == 0){
			briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_YES);	
		}else{
			briefingWindowSoftKey.drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_YES);	
		}
		briefingPT.drawText(g, briefingTextArea, 0, Common.ANCHOR_CENTER);
		faceImageArea.drawImageInCenter(g, Levels.getFaceImageForMissionText());
	}
	private void paintBriefingWindowInMenu(Graphics g){
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], briefingInMenuWindow);
		briefingPT.drawText(g, briefingInMenuTextArea, 0, Common.ANCHOR_CENTER);
		faceInMenuImageArea.drawImageInCenter(g, Levels.getFaceImageForMissionText());
	}

	private void paintLevelEnd(Graphics g){
		// The buttons stay hidden until the star animation releases the input lock. Next is drawn
		// only after a success.
		if(!disableKeysForLevelEnd){
			for(int i = 0; i < resultMenuItems.length; i++){
				if(levelSuccess || i != 0){
					if(i == pushedMenuItem){
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], resultMenuItems[i]);	
					}else{
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_ORANGE_SKIN], resultMenuItems[i]);	
					}	
				}
				
			}
			if(levelSuccess){
				if(pushedMenuItem == 0){
					resultMenuItems[0].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS_PRESSED, 0);/*CONT IN GREEN*/	
				}else{
					resultMenuItems[0].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS, 0);/*CONT IN GRAY*/
				}
			}
	
			if(pushedMenuItem == 1){
				resultMenuItems[1].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS_PRESSED, 3);/*RESTART IN GREEN*/
			}else{
				resultMenuItems[1].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS, 3);/*RESTART IN GRAY*/
			}
			
		}
		// The window is drawn after the buttons but does not overlap them.
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], resultWindow);
		if(MainCanvas.touchActivated){
			menuSoftKeyItems[1].y = MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS];
		}
		if(pushedSoftItem == 1){
			menuSoftKeyItems[1].drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_BACK_TO_MENU);	
		}else{
			menuSoftKeyItems[1].drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_BACK_TO_MENU);
		}
		
		// The title reads success or failure according to levelSuccess.
		if(levelSuccess){
			mc.mainFont.drawString(g, resultWindowSuccess, resultWindow.getCenterX(), resultWindowTextY, Common.ANCHOR_CENTERTOP);
		}else{
			mc.mainFont.drawString(g, resultWindowFailed, resultWindow.getCenterX(), resultWindowTextY, Common.ANCHOR_CENTERTOP);
		}

		/*STARS*/
		if(starResultCounter < 100){
			// The counter stops at 100, so each equality check below fires on one frame only.
			starResultCounter++;
		}

		
		// Each case lights its stars one after another at 20, 40 and 60. The frame on which the
		// last earned star lights spawns its particles, moves the selector to Next after a
		// success, and clears the input lock.
		switch(resultStars){
			// Failure: all stars stay dark. At count 20 the selector slides to Restart, and from
			// then on input is allowed.
			case 0:
				/*DRAW DARK STARS and draw result*/
				drawDarkStarAt(g, star_1_X, resultWindowStarsY);
				drawDarkStarAt(g, star_2_X, resultWindowStarsY);
				drawDarkStarAt(g, star_3_X, resultWindowStarsY);
				if(starResultCounter >= showStarTime){
					disableKeysForLevelEnd = false;
				}
				if(starResultCounter == showStarTime){
					MainCanvas.selector.moveOnDDAto(resultMenuItems[1]);
				}
				break;
			// Count -10 to 19 shows a dark first star. At 20 it lights, bursts particles and
			// releases input.
			case 1:
				/*DRAW LIGHT STAR 1 and darks*/
				if(starResultCounter == showStarTime){ /*action*/
					/*CREATE PARTICLES*/
					createResultStarParticles(star_1_X + starsW / 2, resultWindowStarsY + starsH * 3 / 4);
					if(levelSuccess){
						MainCanvas.selector.moveOnDDAto(resultMenuItems[0]);
					}
				}
				if(starResultCounter < showStarTime){
					drawDarkStarAt(g, star_1_X, resultWindowStarsY);
				}else{
					drawLightStarAt(g, star_1_X, resultWindowStarsY);
					disableKeysForLevelEnd = false;
				}
				
				drawDarkStarAt(g, star_2_X, resultWindowStarsY);
				drawDarkStarAt(g, star_3_X, resultWindowStarsY);
				break;
			// The first star lights at 20, and the second at 40, which also releases input and
			// moves the selector.
			case 2:
				/*DRAW LIGHT STAR 1 , 2 and darks*/
				if(starResultCounter == showStarTime){ /*action*/
					/*CREATE PARTICLES*/
					createResultStarParticles(star_1_X + starsW / 2, resultWindowStarsY + starsH * 3 / 4);
				}
				if(starResultCounter == showStarTime * 2){ /*action*/
					/*CREATE PARTICLES*/
					createResultStarParticles(star_2_X + starsW / 2, resultWindowStarsY + starsH * 3 / 4);
					if(levelSuccess){
						MainCanvas.selector.moveOnDDAto(resultMenuItems[0]);
					}
				}
				
				if(starResultCounter < showStarTime){
					drawDarkStarAt(g, star_1_X, resultWindowStarsY);
				}else{
					drawLightStarAt(g, star_1_X, resultWindowStarsY);
				}
				
				if(starResultCounter < showStarTime * 2){
					drawDarkStarAt(g, star_2_X, resultWindowStarsY);
				}else{
					drawLightStarAt(g, star_2_X, resultWindowStarsY);
					disableKeysForLevelEnd = false;
				}
				drawDarkStarAt(g, star_3_X, resultWindowStarsY);
				break;
			// Three stars at 20, 40 and 60. Input stays locked until the third lights, about 70
			// frames after the level ends.
			case 3: 
				/*DRAW LIGHT STAR 1 , 2 , 3 */
				if(starResultCounter == showStarTime){ /*action*/
					/*CREATE PARTICLES*/
					createResultStarParticles(star_1_X + starsW / 2, resultWindowStarsY + starsH * 3 / 4);
				}
				if(starResultCounter == showStarTime * 2){ /*action*/
					/*CREATE PARTICLES*/
					createResultStarParticles(star_2_X + starsW / 2, resultWindowStarsY + starsH * 3 / 4);
				}
				if(starResultCounter == showStarTime * 3){ /*action*/
					/*CREATE PARTICLES*/
					createResultStarParticles(star_3_X + starsW / 2, resultWindowStarsY + starsH * 3 / 4);
					if(levelSuccess){
						MainCanvas.selector.moveOnDDAto(resultMenuItems[0]);
					}
				}
				
				if(starResultCounter < showStarTime){
					drawDarkStarAt(g, star_1_X, resultWindowStarsY);
				}else{
					drawLightStarAt(g, star_1_X, resultWindowStarsY);
				}
				
				if(starResultCounter < showStarTime * 2){
					drawDarkStarAt(g, star_2_X, resultWindowStarsY);
				}else{
					drawLightStarAt(g, star_2_X, resultWindowStarsY);
				}
				
				if(starResultCounter < showStarTime * 3){
					drawDarkStarAt(g, star_3_X, resultWindowStarsY);
				}else{
					drawLightStarAt(g, star_3_X, resultWindowStarsY);
					disableKeysForLevelEnd = false;
				}
				
				break;
		}
		/*PAINT PARTICLES*/
		Particles.paintParticles(g, false);
		
		// The selector is drawn last, above the window and the particles.
		MainCanvas.selector.paint(g);
	}
	
	/**
	 * Creates particles string after the star was reached
	 */
	private void createResultStarParticles(int x, int y){
		// Four particles go right and four are mirrored left with negated x velocity and
		// acceleration, all starting upward from three quarters down the star.
		for(int p = 0; p < 4; p++){
			Particles.createParticle(
					x, y, particlesVelX + Common.getRandomUInt(10) * 2,
					particlesVelY + Common.getRandomInt(particlesVelY),
					particlesAccX, particlesAccY,
					particleSize, particleCol, particleLife,
					8, 0
					);	
		}
		for(int p = 0; p < 4; p++){
			Particles.createParticle(
					x, y, -(particlesVelX + Common.getRandomUInt(10) * 2),
					particlesVelY + Common.getRandomInt(particlesVelY),
					-particlesAccX, particlesAccY,
					particleSize, particleCol, particleLife,
					8, 0
					);	
		}
		// One sound effect per burst, so a three-star result plays it three times.
		SoundManager.playSfx("hvezdicka2.wav");
	}
	private void paintGameMenu(Graphics g){
		if(MainCanvas.touchActivated){
			menuSoftKeyItems[1].y = MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS];
		}
		if(pushedSoftItem == 1){
			menuSoftKeyItems[1].drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_BACK_TO_MENU);	
		}else{
			menuSoftKeyItems[1].drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_BACK_TO_MENU);
		}
		if(pushedSoftItem == 0){
			// The left key shows the current sound state, and keyReleased toggles that state on
			// release.
			if(MainCanvas.soundManager.IsSoundOn()){
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_SOUND_ON);
			}else{
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_SOUND_OFF);
			}
			Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
			Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);	
		}else{
			if(MainCanvas.soundManager.IsSoundOn()){
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_SOUND_ON);
			}else{
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_SOUND_OFF);
			}
			Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
			Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
		}

		// A pressed button gets the brown skin and the others orange. The icons follow the same
		// pressed state.
		for(int i = 0; i < menuItems.length; i++){
			if(i == pushedMenuItem){
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], menuItems[i]);	
			}else{
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_ORANGE_SKIN], menuItems[i]);	
			}
			
		}
		
		if(pushedMenuItem == 0){
			menuItems[0].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS_PRESSED, 0);/*CONT IN GREEN*/	
		}else{
			menuItems[0].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS, 0);/*CONT IN GRAY*/
		}

		if(pushedMenuItem == 1){
			menuItems[1].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS_PRESSED, 3);/*RESTART IN GREEN*/
		}else{
			menuItems[1].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS, 3);/*RESTART IN GRAY*/
		}
		
		if(pushedMenuItem == 2){
			menuItems[2].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS_PRESSED, 1);/*INSTRUCTIONS IN GREEN*/
		}else{
			menuItems[2].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS, 1);/*INSTRUCTIONS IN GRAY*/
		}
		
		MainCanvas.selector.paint(g);
	}
	/**
	 * Tiles bodky from the top-left corner. The counts from beforeShow reach past the right and
	 * bottom edges.
	 */
	public void paintBodky(Graphics g){
		for(int x = 0; x < numOfBodkyH; x++){
			for(int y = 0; y < numOfBodkyV; y++){
				g.drawImage(bodky, bodkyWidth * x, bodkyHeight * y, 0);
			}
		}	
	}
	/**
	 * Frame 0 of the big-star sprite is the lit star and frame 1 the dark one.
	 */
	private void drawLightStarAt(Graphics g, int x, int y){
		starSprite.setFrame(0);
		starSprite.setPosition(x, y);
		starSprite.paint(g);
	}
	private void drawDarkStarAt(Graphics g, int x, int y){
		starSprite.setFrame(1);
		starSprite.setPosition(x, y);
		starSprite.paint(g);
	}
	
	
	/**
	 * Wraps from the last button back to the first: from 2 to 0.
	 */
	public void nextItem(){
		selectedMenuItem++;
		if(selectedMenuItem >= menuItems.length){
			selectedMenuItem = 0;
		}
		MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
	}
	public void prevItem(){
		selectedMenuItem--;
		if(selectedMenuItem < 0){
			selectedMenuItem = menuItems.length - 1;
		}
		MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
	}
	/**
	 * After a failure only Restart (ITEM_RESULT_RESTART) is selectable, and the selector is not
	 * moved.
	 */
	public void nextItemLevelEnd(){
		if(!levelSuccess){
			selectedMenuItem = ITEM_RESULT_RESTART;
		}else{
			selectedMenuItem++;
			if(selectedMenuItem >= resultMenuItems.length){
				selectedMenuItem = 0;
			}
			MainCanvas.selector.moveOnDDAto(resultMenuItems[selectedMenuItem]);	
		}
	}
	/**
	 * Wraps from 0 to 1. After a failure the selection stays on Restart.
	 */
	public void prevItemLevelEnd(){
		if(!levelSuccess){
			selectedMenuItem = ITEM_RESULT_RESTART;
		}else{
			selectedMenuItem--;
			if(selectedMenuItem < 0){
				selectedMenuItem = 1;
			}
			MainCanvas.selector.moveOnDDAto(resultMenuItems[selectedMenuItem]);
		}
	}
	
	/**
	 * Has an empty body, so every tr call in this class has no effect, though its string arguments
	 * are still built.
	 */
	public static void tr(String _s){
	}
	
	/**
	 * Picks a crate x one half screen plus up to range half screens from the player, retrying
	 * until it lies at least WIDTH2 inside both level ends. Where the level is too narrow for that
	 * on either side of the player, the crate goes anywhere between those bounds.
	 * LEVEL_TYPE_PREJDI_NA_KONIEC levels only place crates ahead, to the right, with just the lower bound checked.
	 */
	public int getRandomXForWeaponCrate(){
		// With a half-screen of 320, range 3 and the player at 1000, a crate to the right lands at
		// 1320 plus a random value below 960. The loops repeat until the value falls within the
		// bounds.
		int retVal = 0;
		/*Based on level -> narrow / wide create**/
		int range;
		if(Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DEFEND){
			range = CREATING_WEAPON_BOX_RANGE_FOR_DEFENSE;
		}else{
			range = CREATING_WEAPON_BOX_RANGE;
		}
		boolean onlyInDir = false;
		if(Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_PREJDI_NA_KONIEC){
			onlyInDir = true;
		}
		
		// Near both ends at once: the level is under two screens wide around the player.
		if(!onlyInDir && player.posX < MainCanvas.WIDTH && player.posX > Levels.getCurrentLevelWidth() - MainCanvas.WIDTH){
			retVal = MainCanvas.WIDTH2 + Common.getRandomUInt(Levels.getCurrentLevelWidth() - MainCanvas.WIDTH + 1);
		}else if(!onlyInDir){
			do{
				if(Common.getRandomUInt(2) == 0){
					retVal = player.posX - MainCanvas.WIDTH2 - Common.getRandomUInt(MainCanvas.WIDTH2 * range);
				}else{
					retVal = player.posX + MainCanvas.WIDTH2 + Common.getRandomUInt(MainCanvas.WIDTH2 * range);	
				}	
			}while(retVal < MainCanvas.WIDTH2 || retVal > Levels.getCurrentLevelWidth() - MainCanvas.WIDTH2);	
		}else{
			do{
				retVal = player.posX + MainCanvas.WIDTH2 + Common.getRandomUInt(MainCanvas.WIDTH2 * range);
			}while(retVal < MainCanvas.WIDTH2);
		}
		return retVal;
	}
	
	
	/**
	 * Builds a new crate for each event, replacing any current one. Its image follows the pack.
	 * Its item must differ from the one held, unless the level requires a particular item.
	 */
	public void createWeaponBoxOnRandomPos(){
		if(getInstance().player != null){
			getInstance().refreshHudAmmo();
		}
		if(mainPickableItem == null){
			mainPickableItem = new PickableItem();
		}else{
			mainPickableItem = null;
			mainPickableItem = new PickableItem();
		}
		
		if(Levels.currentPack  == 0){
			mainPickableItem.setImageIdx(Resources.IMG_WEAPON_CRATE_DEN);
		}else{
			mainPickableItem.setImageIdx(Resources.IMG_WEAPON_CRATE_NOC);
		}
		
		
		/*VYTVOR RANDOMNE ZLATE C KRATE != AKTUALNA ZBRAN*/
		int weapon;
		// The loop repeats until Levels returns an item type other than the held one.
		if(Levels.levelReqWeaponType[Levels.currentPack][Levels.currentLevel] == -1){
			do{
				weapon = Levels.getRandomWeaponBasedOnLevel();
			}while(weapon == player.getItem().getType());
		}else{
			/*JE UROVEN KDE MUSIS ZABIT ZOMBIES Z KONKRETNEJ ZBRANE -> melee / tad*/
			weapon = Levels.getRandomWeaponBasedOnLevel();
		}
		
		/*do not create weapon when level type is 3 and the goal is already reached*/
		if(Levels.getCurrentLevelType() != Levels.LEVEL_TYPE_PREJDI_NA_KONIEC || Levels.requirementsForLevelResult() != Levels.RESULT_SUCCESS){
			// Without this call the new crate stays uncreated and is not placed.
			mainPickableItem.createItem(weapon, getRandomXForWeaponCrate());
		}
	}
	
	@Override
	public void eventFired(int eventType) {
		// Three events: a crate drop, a zombie spawn and a goal check. The zombie branch fills one
		// free slot of the enemies ring per event.
		if(eventType == Events.CREATE_WEAPON_BOX_EVENT){
			/*Creating crate with weapon*/
			createWeaponBoxOnRandomPos();
		}else if(eventType == Events.CREATE_ZOMBIE_EVENT){
			int antiLoop = 0;
			boolean enemies_full = false;
			// Starting at zombieCounter, the scan skips slots with living enemies. After
			// MAX_ENEMIES + 1 steps without finding a free slot it gives up and marks the ring
			// full.
			while(enemies[zombieCounter] != null && enemies[zombieCounter].alive){
				if(antiLoop > ScreenGame.MAX_ENEMIES){
					enemies_full = true;
					break;
				}
				zombieCounter++;
				if(zombieCounter >= ScreenGame.MAX_ENEMIES){
					zombieCounter = 0;
				}
				antiLoop++;
			}
			/*1. Ak sa musi zabit urcity pocet a uz by prebehol tento event -> nemas vytvarat dalsi enemy*/
			if(!enemies_full && (
				Levels.levelsReqNumOfEnemies[Levels.currentPack][Levels.currentLevel] == -1 || 
					getKilledEnemiesWithWeapon(
					Levels.levelReqWeaponType[Levels.currentPack][Levels.currentLevel]) + 
					getAllLiveEnemies()<= Levels.levelsReqNumOfEnemies[Levels.currentPack][Levels.currentLevel] - 1)){ 
					
				// The check above allows a spawn only when kills so far plus living enemies stay
				// under the target. With a target of 30, 25 kills and 4 living, 29 <= 29 spawns
				// one more; with 5 living it does not.
				if(enemies[zombieCounter] == null || !enemies[zombieCounter].alive){
				/*create enemy on screen*/
					enemies[zombieCounter] = null;
					// The type is rolled from the level's allowed types. Each type gets its own
					// data and a randomly numbered groan.
					int randomType = Levels.getRandomAllowedZombieType();
					// A rolled ENEMY_TYPE_FARAR is re-rolled with 50% chance, which lowers its
					// frequency. The second roll may return it again and is kept as it is.
					int chanceToNotSpawnKazatel = Common.getRandomUInt(100);
					/*Kazatel sa zmeni na nahodneho enemies*/
					if(randomType == Enemy.ENEMY_TYPE_FARAR && chanceToNotSpawnKazatel < 50 ){
						randomType = Levels.getRandomAllowedZombieType();
					}
					switch(randomType){
					case Enemy.ENEMY_TYPE_MOZOG: // mozog
						enemies[zombieCounter] = new Enemy(zombie1Data, Enemy.ENEMY_TYPE_MOZOG, player);
						SoundManager.playSfx("zombie" + (Common.getRandomUInt(4) + 1) + ".wav");
						break;
					case Enemy.ENEMY_TYPE_ZENA: // zena
						enemies[zombieCounter] = new Enemy(zombie2Data, Enemy.ENEMY_TYPE_ZENA, player);
						SoundManager.playSfx("zombie-zena" + (Common.getRandomUInt(3) + 1) + ".wav");
						break;
					case Enemy.ENEMY_TYPE_INDIAN: // indian
						enemies[zombieCounter] = new Enemy(zombie3Data, Enemy.ENEMY_TYPE_INDIAN, player);
						SoundManager.playSfx("zombie" + (Common.getRandomUInt(4) + 1) + ".wav");
						break;
					case Enemy.ENEMY_TYPE_FARMAR: // drevorubac
						enemies[zombieCounter] = new Enemy(zombie4Data, Enemy.ENEMY_TYPE_FARMAR, player);
						SoundManager.playSfx("zombie" + (Common.getRandomUInt(4) + 1) + ".wav");
						break;
					case Enemy.ENEMY_TYPE_FARAR: // kazatel
						enemies[zombieCounter] = new Enemy(zombie5Data, Enemy.ENEMY_TYPE_FARAR, player);
						SoundManager.playSfx("zombie" + (Common.getRandomUInt(4) + 1) + ".wav");
						break;
					}
					
					
					// On defend levels enemies come from beyond whichever of player or special
					// object is further out on the chosen side, one and a half half-screens away,
					// so they approach the object as well as the player.
					if(Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DEFEND){
						
						if(Common.getRandomUInt(2) == 0){
							if (player.posX < specialDataPosX) {
								enemies[zombieCounter].setPosition(specialDataPosX + MainCanvas.WIDTH2 + (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							} else {
								enemies[zombieCounter].setPosition(player.posX + MainCanvas.WIDTH2 + (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							}
						}else{
							if (player.posX > specialDataPosX) {
								enemies[zombieCounter].setPosition(specialDataPosX - MainCanvas.WIDTH2 - (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							} else {
								enemies[zombieCounter].setPosition(player.posX - MainCanvas.WIDTH2 - (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							}
						}
						
					}else{
						// When the roll is at most 60, the zombie appears one and a half
						// half-screens ahead of where the hero faces. Otherwise the side is a coin
						// flip.
						if(Common.getRandomUInt(100) <= 60){ /*CHANCE -> to create them where player is looking at*/
							if(player.getSpriteOrientation() == AnimatedObject.DIR_LEFT){
								enemies[zombieCounter].setPosition(player.posX - MainCanvas.WIDTH2 - (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);	
							}else{
								enemies[zombieCounter].setPosition(player.posX + MainCanvas.WIDTH2 + (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							}	
						}else{
							if(Common.getRandomUInt(2) == 0){
								enemies[zombieCounter].setPosition(player.posX + MainCanvas.WIDTH2 + (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);	
							}else{
								enemies[zombieCounter].setPosition(player.posX - MainCanvas.WIDTH2 - (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							}
						}	
					}
					
					/* Ak je scroll na kraji levelu -> nastav enemy mimo obrazovky na strane*/
					if(scrollX == 0 || scrollX ==  Levels.getCurrentLevelWidth() - MainCanvas.WIDTH){
						if(scrollX == 0){
							if(Common.getRandomUInt(2) == 0){
								enemies[zombieCounter].setPosition(0 - (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							}else{
								enemies[zombieCounter].setPosition(MainCanvas.WIDTH + (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							}
						}else if(scrollX == Levels.getCurrentLevelWidth() - MainCanvas.WIDTH){
							if(Common.getRandomUInt(2) == 0){
								enemies[zombieCounter].setPosition(Levels.getCurrentLevelWidth() + (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							}else{
								enemies[zombieCounter].setPosition(Levels.getCurrentLevelWidth() - MainCanvas.WIDTH - (MainCanvas.WIDTH2 >> 1), MainCanvas.mainPosY);
							}
						}
					}
					
					// The counter moves past the filled slot, so the next scan starts at the
					// following slot.
					zombieCounter++;
					if(zombieCounter >= ScreenGame.MAX_ENEMIES){
						zombieCounter = 0;
					}
				}
			}
		}else if(eventType == Events.CHECK_REQ_EVENT){
			/*Event for level goal checking*/
			int res = Levels.requirementsForLevelResult();
			// Only a success or a failure ends the level. Any other result lets play continue
			// until the next check.
			if(res == Levels.RESULT_SUCCESS){
				/*stars*/
				resultSuccess();
			}else if(res == Levels.RESULT_FAILED){
				/*try again*/
				resultFailed();
			}
		}
	}
	
	
	public void resultFailed(){
		
		// The selector is parked off the right edge; paintLevelEnd slides it onto Restart when the
		// counter reaches showStarTime.
		mode = MODE_LEVEL_END;
		/*clear button selecotr from animation*/
		MainCanvas.selector.setPosition(MainCanvas.WIDTH + MainCanvas.WIDTH2, resultMenuItems[0].y);
		// After a failure only Restart can be chosen.
		selectedMenuItem = ITEM_RESULT_RESTART;
		levelSuccess = false;
		resultStars = 0; // no stars in failed lvl
		disableKeysForLevelEnd = true;
		if(gameTimer != null) gameTimer.pause();
		player.walkButtonPressed = false;
		player.allowWalk = true;
		player.jumping = false;
		// Starts the result animation ten frames before count zero. paintLevelEnd clears the input
		// lock set above.
		starResultCounter = -10;
		
	}
	
	public void resultSuccess(){
		// Music stops so the win sound plays alone.
		if(MainCanvas.soundManager.IsSoundOn()){
			MainCanvas.soundManager.Stop();
		}
		SoundManager.playSfx("level-win111.wav");
		mode = MODE_LEVEL_END;
		Particles.resetParticles();
		MainCanvas.selector.setPosition(MainCanvas.WIDTH + MainCanvas.WIDTH2, resultMenuItems[0].y);
		selectedMenuItem = ITEM_RESULT_NEXT_LEVEL;
		levelSuccess = true;
		// Stars from remaining life: under 60 gives 1, 60 to 80 gives 2, and above 80 gives 3.
		if(player.life < 60){
			resultStars = 1;
		}else if(player.life <= 80){
			resultStars = 2;
		}else{
			resultStars = 3;
		}
		
		disableKeysForLevelEnd = true;
		if(gameTimer != null) gameTimer.pause();
		player.walkButtonPressed = false;
		player.allowWalk = true;
		player.jumping = false;
		starResultCounter = -10;
		
		// Only a better result replaces the stored stars.
		if(resultStars > MainCanvas.stars[Levels.currentPack][Levels.currentLevel]) MainCanvas.stars[Levels.currentPack][Levels.currentLevel] = (byte)resultStars;
		int nextPack = 0;
		int nextLevel = 0;
		// After pack 0, level 15 the next is pack 1, level 0. For pack 1, level 15 neither branch
		// applies and the pair stays 0, 0.
		if(Levels.currentPack == 0 && Levels.currentLevel + 1 > 15){
			nextPack = 1;
			nextLevel = 0;
		}else if(Levels.currentLevel + 1 <= 15){
			nextPack = Levels.currentPack;
			nextLevel = Levels.currentLevel + 1;
		}
		// A level entry of -1 here becomes 0, which turns the next level's entry from -1 to 0.
		if(MainCanvas.stars[nextPack][nextLevel] == -1){
			MainCanvas.stars[nextPack][nextLevel] = 0;
		}
		
		// Pack 1 counts as unlocked as soon as its first level's entry is no longer -1.
		if(MainCanvas.stars[1][0] != -1){
			/*UNLOCK PACK 1*/
			MainCanvas.secondPackUnlocked = true;
		}else{
			MainCanvas.secondPackUnlocked = false;
		}
		
		
		/*SAVE STARS FROM ALL LEVELS*/
		MainCanvas.mainRms.save();
	}
	
	/**
	 * *10 -> called every sec for gameTimer 
	 */
	@Override
	public void fireTimer(int tag) {
		// The goal is checked only every 2 s, so the time's end asks for it once more: a goal met
		// just in time wins, and a death just before the end fails.
		if(tag == 2){
			if(Levels.requirementsForLevelResult() == Levels.RESULT_SUCCESS){
				resultSuccess();
			}else{
				resultFailed();
			}
		}else if(tag == 10){
			refreshHudTime();
			gameTimerSecondsUpdate = new Timer(1000, this, 10);
			gameTimerSecondsUpdate.start();
		}else if(tag == 20){
			mode = MODE_PLAYING;
			pauseCounter = null;
			if(gameTimer != null) gameTimer.resume();
		}else if(tag == 30){
			disableJumpTimer = null;
		}else if(tag == 40){
			if(Levels.requirementsForLevelResult() == Levels.RESULT_FAILED){
				resultFailed();
			}else{
				resultSuccess();
			}
		}else if(tag == 50){
			blinkCounter = null;
			blinkCounter = new Timer(300, this, 50);
			blinkCounter.start();
			if(skipTimeDraw == SKIP_SHOW){
				skipTimeDraw = SKIP_HIDE;
			}else if(skipTimeDraw == SKIP_HIDE){
				skipTimeDraw = SKIP_SHOW;
			}
			
			if(skipHealthDraw == SKIP_SHOW){
				skipHealthDraw = SKIP_HIDE;
			}else if(skipHealthDraw == SKIP_HIDE){
				skipHealthDraw = SKIP_SHOW;
			}
			
			if(skipZombieDraw == SKIP_SHOW){
				skipZombieDraw = SKIP_HIDE;
			}else if(skipZombieDraw == SKIP_HIDE){
				skipZombieDraw = SKIP_SHOW;
			}
			
			if(skipTimeDraw == SKIP_DISABLED){
				if(gameTimer != null){
					// Time is checked as no whole minutes left and getSeconds at most 15.
					if(gameTimer.getMinutes() <= 0 && gameTimer.getSeconds() <= 15){
						skipTimeDraw = SKIP_HIDE;
					}else{
						skipTimeDraw = SKIP_DISABLED;
					}
				}else{
					skipTimeDraw = SKIP_DISABLED;
				}
					
			}
			
			// Health starts blinking at 10 or below.
			if(skipHealthDraw == SKIP_DISABLED){
				if(player.life <= 10){
					skipHealthDraw = SKIP_HIDE;
				}else{
					skipHealthDraw = SKIP_DISABLED;
				}
			}
			
			// The kill count blinks only on levels with a target, using the same remaining count
			// the HUD shows.
			if(skipZombieDraw == SKIP_DISABLED){
				if(Levels.levelsReqNumOfEnemies[Levels.currentPack][Levels.currentLevel] != -1){
					if(Levels.levelReqWeaponType[Levels.currentPack][Levels.currentLevel] == -1){
						if((Levels.levelsReqNumOfEnemies[Levels.currentPack][Levels.currentLevel] - getAllKilledEnemiesCount()) <= 3){
							skipZombieDraw = SKIP_HIDE;
						}else{
							skipZombieDraw = SKIP_DISABLED;
						}
					}else{
						if((Levels.levelsReqNumOfEnemies[Levels.currentPack][Levels.currentLevel] - getKilledEnemiesWithWeapon(Levels.levelReqWeaponType[Levels.currentPack][Levels.currentLevel])) <= 3){
							skipZombieDraw = SKIP_HIDE;
						}else{
							skipZombieDraw = SKIP_DISABLED;
						}	
					}
				}else{
					skipZombieDraw = SKIP_DISABLED;
				}
			}	
		}
	}
	
/* ____________________ SYSTEM ____________________ */	
	
	/* Event listeners */
	@Override
	public void keyPressed(int keyCode) {
		// Presses only mark what should be drawn pressed, plus a held fire key during play. The
		// matching release in keyReleased carries out the action.
		if(!disableKeysForLevelEnd){
			if(mode == MODE_PLAYING){
				// Action 5 is the fire key. update reads holdingFireButton to keep firing while it
				// is held.
				if(Keys.isActionGeneratedByKey(5, keyCode)) holdingFireButton = true;
				if (Keys.isFKRight(keyCode)) {
					pushedSoftItem = 1;
				}
			}else if(mode == MODE_GAME_MENU){
				if(Keys.isActionGeneratedByKey(5, keyCode)){
					MainCanvas.selector.push();
					pushedMenuItem = selectedMenuItem;
				}
				if(Keys.isFKLeft(keyCode)){
					pushedSoftItem = 0;
				}
				if(Keys.isFKRight(keyCode)){
					pushedSoftItem = 1;
				}
			} else if(mode == MODE_LEVEL_END){
				if(Keys.isActionGeneratedByKey(5, keyCode)){
					MainCanvas.selector.push();
					pushedMenuItem = selectedMenuItem;
				}
				if(Keys.isFKRight(keyCode)){
					pushedSoftItem = 1;
				}
			}else if(mode == MODE_BRIEFING || mode == MODE_TEXT){
				if(Keys.isFKLeft(keyCode)){
					pushedSoftItem = 0;
				}
			}else if(mode == MODE_QUIT){
				if(Keys.isFKLeft(keyCode)){
					pushedSoftQuitItem = ITEM_YES;
				}
				if(Keys.isFKRight(keyCode)){
					pushedSoftQuitItem = ITEM_NO;
				}
			}else if(mode == MODE_STORY){
				if(Keys.isFKLeft(keyCode)){
					pushedSoftItem = 0;
				}
			}else if(mode == MODE_INSTRUCTIONS){
				if(Keys.isFKRight(keyCode)){
					si.highlightBackButton();
				}
			}else if(mode == MODE_END_1 || mode == MODE_END_2){
				if(Keys.isFKLeft(keyCode)){
					pushedSoftItem = 0;
				}
			}
		}	
	}

	/**
	 * Acts on each release according to the mode. At the end, if input was allowed, all pressed
	 * highlights are cleared, whichever branch ran.
	 */
	@Override
	public void keyReleased(int keyCode) {
		if(!disableKeysForLevelEnd){
			if(mode == MODE_GAME_MENU){
				// Actions 3 and 4 move the selection left and right, wrapping at the ends.
				if(Keys.isActionGeneratedByKey(3, keyCode)){
					prevItem();
				}
				if(Keys.isActionGeneratedByKey(4, keyCode)){
					nextItem();
				}
				// The new sound state is saved at once. Turning sound on restarts the pack's music
				// track.
				if (Keys.isFKLeft(keyCode)) {
					MainCanvas.soundManager.SetSoundOn(!MainCanvas.soundManager.IsSoundOn());
					MainCanvas.soundRms.save();
					if(MainCanvas.soundManager.IsSoundOn()){
						MainCanvas.soundManager.Stop();
						try {
							Thread.sleep(20);
						} catch (Exception ex) {
						}

						if(Levels.currentPack == 0){
							MainCanvas.soundManager.Play(Sounds.SOUND_GAME_DAY_MUSIC, -1);	
						}else{
							MainCanvas.soundManager.Play(Sounds.SOUND_GAME_NIGHT_MUSIC, -1);	
						}
					}
				}
				// Opens the quit prompt and records that No should return to the menu.
				if(Keys.isFKRight(keyCode)){
					modeBeforeQuit = mode;
					mode = MODE_QUIT;
				}		
				// The selector's push is released before acting, so its pressed look does not
				// carry into the next mode.
				if(Keys.isActionGeneratedByKey(5, keyCode) ){
					MainCanvas.selector.unPush();
					MainCanvas.selector.update();
					if(selectedMenuItem == ITEM_PLAY){
						/*RESUME*/
						pauseCounter = new Timer(3000, this, 20, false);
						// Play does not resume until the three-second countdown ends (tag 20). The
						// face image loaded by pauseGame is freed, and the hero's movement flags
						// are cleared so play resumes from a standing hero.
						pauseCounter.start();
						mode = MODE_PAUSE_COUNTER;
						
						Resources.freeImage(Levels.getFaceImageForMissionText());
						
						player.walkButtonPressed = false;
						player.allowWalk = true;
						player.jumping = false;
						// A jump cut short by the menu is ended whole, as a landing ends it, so the
						// hero can walk and fire again.
						player.tempJumping = false;
						player.setStandAnim();
					}else if(selectedMenuItem == ITEM_RESTART){
						/*RESTART*/
						reloadLevel(Levels.currentPack, Levels.currentLevel);
						
						// The face image is freed and loaded again, so it matches the level
						// reloadLevel just set up.
						Resources.freeImage(Levels.getFaceImageForMissionText());
						Resources.loadImage(Levels.getFaceImageForMissionText());
						mode = MODE_TEXT;
						fromScreen = MainCanvas.SCREEN_GAME;
						
						player.walkButtonPressed = false;
						player.allowWalk = true;
						player.jumping = false;
					}else if(selectedMenuItem == ITEM_INSTRUCTIONS){
						 /*INSTRUCTIONS*/
						mode = MODE_INSTRUCTIONS;
						si = new ScreenInstructions(mc);
						si.beforeShow(MainCanvas.SCREEN_GAME);
						// The selector is moved off screen while the instructions are open.
						// Closing them moves it back to the selected button.
						MainCanvas.selector.moveOnDDAto(MainCanvas.WIDTH + MainCanvas.WIDTH2, MainCanvas.HEIGHT2);
					}
				}
			}else if(mode == MODE_PLAYING){
				/*PLAYING (updated in update())*/
				if(Keys.isFKRight(keyCode) || keyCode == -6){
					/*PAUSE GAME -> OPEN MENU*/
					pauseGame();
				}
				Keys.isFKLeft(keyCode);
				/*RELEASE WALK*/
				if(Keys.isActionGeneratedByKey(3, keyCode) || Keys.isActionGeneratedByKey(4, keyCode)){
					// Releasing either walk key stops the walk.
					player.releaseWalkButton();							
				}
				/*JUMP*/
				if(Keys.isActionGeneratedByKey(1, keyCode) ){
					// Jump happens on release of action 1, not on press.
					player.doJump();				
				}
				/*FIRE*/
				if(Keys.isActionGeneratedByKey(5, keyCode) ){
					holdingFireButton = false;	
				}
				/*ALLOW WALKING AFTER JUMPING / ONCE FIRE*/
				if(!player.isJumping() && !player.onceAnimating){
					// Walking is allowed again only when the hero is neither jumping nor playing a
					// one-shot animation.
					player.allowWalk = true;
				}
			}else if(mode == MODE_LEVEL_END){

				// Left and right change the result selection; after a failure it stays on Restart.
				if(Keys.isActionGeneratedByKey(3, keyCode)){
					prevItemLevelEnd();
				}
				if(Keys.isActionGeneratedByKey(4, keyCode)){
					nextItemLevelEnd();
				}
				
				if(Keys.isFKRight(keyCode)){
					modeBeforeQuit = mode;
					mode = MODE_QUIT;
				}
				// Either choice sets fromScreen to SCREEN_GAME, so the mission text that follows
				// leads on to the briefing.
				if(Keys.isActionGeneratedByKey(5, keyCode) ){
					fromScreen = MainCanvas.SCREEN_GAME;
					if(selectedMenuItem == ITEM_RESULT_NEXT_LEVEL){
						/*PRESUN SA NA DALSI LEVEL*/
						if(Levels.currentPack == 1 && Levels.currentLevel == 15){
							// 96 matches three stars on each of the 32 levels (two packs with
							// level indices 0 to 15) that resultSuccess records. Collecting all of
							// them shows the second ending.
							if(mc.getAllStars() == 96){
								/*vsetky hviezdy => END_2*/
								mode = MODE_END_2;
							}else{
								mode = MODE_END_1;
							}
							Resources.loadImage(Resources.IMG_KSICHT_KAZATEL);
						}else{
							/*PRESUN SA NA DALSI LEVEL*/
							if(specialDataIndex != -1){
								// The current special object's images are freed before
								// setNextLevel, because loadSpecialData for the next level loads
								// its own.
								Resources.freeImage(specialDataIndex);
							}
							if(specialDataIndex2 != -1){
								Resources.freeImage(specialDataIndex2);
							}
							Levels.setNextLevel();
							reloadLevel(Levels.currentPack, Levels.currentLevel);
							
							Resources.freeImage(Levels.getFaceImageForMissionText());
							Resources.loadImage(Levels.getFaceImageForMissionText());
							mode = MODE_TEXT;
						}
					}else{
						/*RESTART LEVEL*/
						reloadLevel(Levels.currentPack, Levels.currentLevel);
						
						Resources.freeImage(Levels.getFaceImageForMissionText());
						Resources.loadImage(Levels.getFaceImageForMissionText());
						mode = MODE_TEXT;
						fromScreen = MainCanvas.SCREEN_GAME;
					}
					player.walkButtonPressed = false;
					player.allowWalk = true;
					player.jumping = false;
					
				}
				/* reset selector*/
				MainCanvas.selector.unPush();
				// Always unpushed here, even on a release that chose nothing.
				MainCanvas.selector.update();
				
			}else if(mode == MODE_BRIEFING){
				// Dismissing the briefing frees the face image and starts the level clock, if the
				// level has one.
				if(Keys.isFKLeft(keyCode)){
					Resources.freeImage(Levels.getFaceImageForMissionText());
					mode = MODE_PLAYING;
					if(gameTimer != null) gameTimer.start();
				}
			}else if(mode == MODE_TEXT){
				if(Keys.isFKLeft(keyCode)){
					// The text opened from within the game (fromScreen SCREEN_GAME) goes on to the briefing
					// unless the level is in a skip list. Entry from another screen starts play
					// directly.
					if(fromScreen != MainCanvas.SCREEN_GAME ){
						/*from game menu etc.*/
						Resources.freeImage(Levels.getFaceImageForMissionText());
						mode = MODE_PLAYING;
						if(gameTimer != null) gameTimer.start();
					}else{
						/*close text instructions and open briefing*/
						Resources.freeImage(Levels.getFaceImageForMissionText());
						// The levels listed here skip the briefing and start play straight after
						// the mission text.
						if((Levels.currentPack == 0 && Levels.currentLevel == 14) ||
								(Levels.currentPack == 1 && Levels.currentLevel == 4) ||
								(Levels.currentPack == 1 && Levels.currentLevel == 8)){
							/*start gameplay without briefing*/
							mode = MODE_PLAYING;
							if(gameTimer != null) gameTimer.start();
						}else if( 	(Levels.currentPack == 1 && Levels.currentLevel == 9) ||
									(Levels.currentPack == 0 && Levels.currentLevel == 4) ||
									(Levels.currentPack == 0 && Levels.currentLevel == 14) ||
									(Levels.currentPack == 1 && Levels.currentLevel == 4) 
							){
							mode = MODE_PLAYING;
							if(gameTimer != null) gameTimer.start();
						}else{
							// The face image just freed is loaded again because the briefing draws
							// it too.
							Resources.loadImage(Levels.getFaceImageForMissionText());
							mode = MODE_BRIEFING;	
						}
					}
				}
			}else if(mode == MODE_PAUSE_COUNTER){
				// The right key during the countdown cancels it and opens the menu again.
				if(Keys.isFKRight(keyCode)){
					pauseCounter = null;
					pauseGame();
				}
			}else if(mode == MODE_QUIT){
				if(Keys.isFKRight(keyCode)){
					// The quit dialog returns to where it was opened: the game menu or the level end.
					mode = modeBeforeQuit;
				}
				if(Keys.isFKLeft(keyCode)){
					// Quitting starts the menu track before switching to the menu screen.
					if(MainCanvas.soundManager.IsSoundOn()){
						MainCanvas.soundManager.Stop();
						try {
							Thread.sleep(20);
						} catch (Exception ex) {
						}
						MainCanvas.soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);	
					}
					mc.setActiveScreen(MainCanvas.SCREEN_MENU, null);
				}
			}else if(mode == MODE_STORY){
				if(Keys.isFKLeft(keyCode)){
					/*switch to mission text */
					mode = MODE_TEXT;
				}
			}else if(mode == MODE_INSTRUCTIONS){
				if(Keys.isActionGeneratedByKey(2, keyCode)){
					si.keyReleased(keyCode);
				}else if(Keys.isActionGeneratedByKey(1, keyCode)){
					si.keyReleased(keyCode);
				}else if(Keys.isFKRight(keyCode)){
					si.unhighlightBackButton();
					MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
					si.afterHide();
					si = null;
					mode = MODE_GAME_MENU;
				}
			}else if(mode == MODE_END_1){
				// The first ending frees its images, resets the current level to the first of pack
				// 0, and opens level select.
				if(Keys.isFKLeft(keyCode)){
					fromScreen = MainCanvas.SCREEN_GAME;
					Resources.freeImage(Resources.IMG_KSICHT_KAZATEL);
					Levels.currentPack = 0;
					Levels.currentLevel = 0;
					if(specialDataIndex != -1){
						Resources.freeImage(specialDataIndex);
					}
					if(specialDataIndex2 != -1){
						Resources.freeImage(specialDataIndex2);
					}
					mc.setActiveScreen(MainCanvas.SCREEN_SELECT_LEVEL, null);
				}
			}else if(mode == MODE_END_2){
				if(Keys.isFKLeft(keyCode)){
					Resources.freeImage(Resources.IMG_KSICHT_KAZATEL);
					if(specialDataIndex != -1){
						Resources.freeImage(specialDataIndex);
					}
					if(specialDataIndex2 != -1){
						Resources.freeImage(specialDataIndex2);
					}
					
					/*reset selector*/
					MainCanvas.selector.moveOnDDAto(MainCanvas.WIDTH + MainCanvas.WIDTH2, MainCanvas.HEIGHT2);
					// The second ending goes to the about screen instead.
					mc.setActiveScreen(MainCanvas.SCREEN_ABOUT, null);
				}
			}
			// Pressed looks are cleared on every release that was not ignored.
			pushedMenuItem = -1;
			pushedSoftItem = -1;
			pushedSoftQuitItem = -1;
		}
	}
	
	
	
	@Override
	public void pointerPressed(int x, int y) {
		// Presses only set highlight and hold flags. The one exception is jump, which acts on
		// press during play.
		if(!disableKeysForLevelEnd){
			if(mode == MODE_STORY){
				if(briefingWindowSoftKey.contains(x, y)) pushedSoftItem = 0;
			}else if(mode == MODE_TEXT){
				if(briefingWindowSoftKey.contains(x, y)) pushedSoftItem = 0;
			}else if(mode == MODE_BRIEFING){
				if(briefingWindowSoftKey.contains(x, y)) pushedSoftItem = 0;
			}else if(mode == MODE_GAME_MENU){
				if(menuSoftKeyItems[0].contains(x, y)){
					pushedSoftItem = 0;
				}else if(menuSoftKeyItems[1].contains(x, y)){
					pushedSoftItem = 1;
				}else if(menuItems[0].contains(x, y)){
					pushedMenuItem = 0; selectedMenuItem = ITEM_PLAY;
				}else if(menuItems[1].contains(x, y)){
					pushedMenuItem = 1; selectedMenuItem = ITEM_RESTART;
				}else if(menuItems[2].contains(x, y)){
					pushedMenuItem = 2; selectedMenuItem = ITEM_INSTRUCTIONS;
				}
			}else if(mode == MODE_LEVEL_END){
				// As with keys, Next (index 0) is there only after a success.
				if(levelSuccess && resultMenuItems[0].contains(x, y)){
					pushedMenuItem = 0; selectedMenuItem = ITEM_RESULT_NEXT_LEVEL;
				}else if(resultMenuItems[1].contains(x, y)){
					pushedMenuItem = 1; selectedMenuItem = ITEM_RESULT_RESTART;
				}else if(menuSoftKeyItems[1].contains(x, y)){
					pushedSoftItem = 1;
				}
			}else if(mode == MODE_INSTRUCTIONS){
				// The instructions reuse quitSoftKeyItems[0], the bottom-right key, as their back
				// button.
				if (quitSoftKeyItems[0].contains(x, y)) {
					si.highlightBackButton();
				} else {
					si.pointerPressed(x, y);
				}
			}else if(mode == MODE_QUIT){
				// Yes is the bottom-left key (index 1) and No the bottom-right (index 0).
				if(quitSoftKeyItems[1].contains(x, y)){
					pushedSoftQuitItem = ITEM_YES;
					
				}else if(quitSoftKeyItems[0].contains(x, y)){
					pushedSoftQuitItem = ITEM_NO;
				}
			}else if(mode == MODE_END_1){
				if(end_briefingWindowSoftKey.contains(x, y)){
					pushedSoftItem = 0;
				}
			}else if(mode == MODE_END_2){
				if(end_briefingWindowSoftKey.contains(x, y)){
					pushedSoftItem = 0;
				}
			}else if(mode == MODE_PLAYING){
				if(menuSoftKeyItems[1].contains(x, y)){
					pushedSoftItem = 1;
				}
				// The four touch areas are tested separately, so a press over one sets only that
				// button's flag.
				if(touch_fire.contains(x, y)){
					holdingFireButton = true;
				}
				if(touch_left.contains(x, y)){
					holdingPointerLeftArrow = true;	
				}
				if(touch_right.contains(x, y)){
					holdingPointerRightArrow = true;	
				}
				// Touch jump fires at once on press. holdingJumpButton only decides which image is
				// drawn.
				if(touch_jump.contains(x, y)){
					holdingJumpButton = true;
					player.doJump();	
				}
			}
		}
	}
	
	@Override
	public void pointerDragged(int x, int y) {
		if(!disableKeysForLevelEnd){
			if(mode == MODE_INSTRUCTIONS){
				si.pointerDragged(x, y);
			}
		}
	}
	
	@Override
	public void pointerReleased(int x, int y) {
		// Outside play, a release on a button is passed to mc.keyReleased as a key code, and the
		// keyboard path carries out the action. A tap sound plays with it.
		if(!disableKeysForLevelEnd){
			if(mode == MODE_STORY){
				if(briefingWindowSoftKey.contains(x, y)){
					mc.keyReleased(18);
					SoundManager.playSfx("dialog2.wav");
				}
			}else if(mode == MODE_TEXT){
				// In the mission text, a tap anywhere in storyTextWindow also confirms, not just
				// the soft key.
				if(briefingWindowSoftKey.contains(x, y) || storyTextWindow.contains(x, y)){
					mc.keyReleased(18);
					SoundManager.playSfx("dialog2.wav");
				}
			}else if(mode == MODE_BRIEFING){
				if(briefingWindowSoftKey.contains(x, y) || briefingWindow.contains(x, y)){
					mc.keyReleased(18);
					SoundManager.playSfx("dialog2.wav");
				}
			}else if(mode == MODE_GAME_MENU){
				// The sound key is passed on with no tap sound.
				if(menuSoftKeyItems[0].contains(x, y)){
					mc.keyReleased(18);
				}else if(menuSoftKeyItems[1].contains(x, y)){
					mc.keyReleased(-7);
					SoundManager.playSfx("dialog1.wav");
				}else if(menuItems[0].contains(x, y)){
					mc.keyReleased(12);	
					SoundManager.playSfx("dialog2.wav");
				}else if(menuItems[1].contains(x, y)){
					mc.keyReleased(12);	
					SoundManager.playSfx("dialog2.wav");
				}else if(menuItems[2].contains(x, y)){
					mc.keyReleased(12);		
					SoundManager.playSfx("dialog2.wav");
				}
			}else if(mode == MODE_LEVEL_END){
				if(levelSuccess && resultMenuItems[0].contains(x, y)){
					/*NEXT LEVEl*/
					mc.keyReleased(12);		
					SoundManager.playSfx("dialog2.wav");
				}else if(resultMenuItems[1].contains(x, y)){
					/*RESTART*/
					mc.keyReleased(12);
					SoundManager.playSfx("dialog2.wav");
				}else if(menuSoftKeyItems[1].contains(x, y)){
					mc.keyReleased(-7);
					SoundManager.playSfx("dialog1.wav");
				}
			}else if(mode == MODE_INSTRUCTIONS){
				if (quitSoftKeyItems[0].contains(x, y)) {
					mc.keyReleased(-7);
					SoundManager.playSfx("dialog1.wav");
				} else {
					si.pointerReleased(x, y);
				}
			}else if(mode == MODE_QUIT){
				if(quitSoftKeyItems[1].contains(x, y)){
					/*quit*/
					mc.keyReleased(18);
					SoundManager.playSfx("dialog2.wav");
					
				}else if(quitSoftKeyItems[0].contains(x, y)){
					/*continue*/
					mc.keyReleased(-7);
					SoundManager.playSfx("dialog1.wav");
				}
			}else if(mode == MODE_END_1){
				if(end_briefingWindowSoftKey.contains(x, y)){
					mc.keyReleased(18);
					SoundManager.playSfx("dialog2.wav");
				}
			}else if(mode == MODE_END_2){
				if(end_briefingWindowSoftKey.contains(x, y)){
					mc.keyReleased(18);
					SoundManager.playSfx("dialog2.wav");
				}
			}else if(mode == MODE_PLAYING){
				// Each hold flag is cleared when the release lands on its own button. A release
				// that hits none of the four buttons clears all of them, so a finger slid off a
				// button does not leave it held.
				if(menuSoftKeyItems[1].contains(x, y)){
					mc.keyReleased(-7);
					SoundManager.playSfx("dialog1.wav");
				}
				/*RELEASE WALK*/
				if(holdingPointerLeftArrow || holdingPointerRightArrow){
					// Releasing while an arrow is held stops the walk. The same check runs again
					// after the flags are updated.
					player.releaseWalkButton();	
				}
				if(!player.isJumping() && !player.onceAnimating){
					player.allowWalk = true;
				}
				/*FIRE*/
				if(holdingFireButton && touch_fire.contains(x, y)){
					holdingFireButton = false;	
				}
				if(holdingPointerLeftArrow && touch_left.contains(x, y)){
					holdingPointerLeftArrow = false;	
				}
				if(holdingPointerRightArrow && touch_right.contains(x, y)){
					holdingPointerRightArrow = false;
				}
				if(holdingJumpButton && touch_jump.contains(x, y)){
					holdingJumpButton = false;
				}
				if(!touch_fire.contains(x, y) && !touch_left.contains(x, y) && !touch_right.contains(x, y) && !touch_jump.contains(x,y)){
					holdingFireButton = false;
					holdingPointerLeftArrow = false;
					holdingPointerRightArrow = false;
					holdingJumpButton = false;
				}
				if(holdingPointerLeftArrow || holdingPointerRightArrow){
					player.releaseWalkButton();	
				}

			}
			// As in keyReleased, pressed looks are cleared after every release that was not
			// ignored.
			pushedMenuItem = -1;
			pushedSoftItem = -1;
			pushedSoftQuitItem = -1;
		}
	}
	/** Sets all keypressed (UP-DOWN) on false
	 */
	public static void allPointersReleased(){
		// Reaches the screen through getInstance, so it can be called without a reference. It
		// releases only the four hold flags, not the pressed highlights.
		getInstance().holdingFireButton = false;
		getInstance().holdingPointerLeftArrow = false;
		getInstance().holdingPointerRightArrow = false;
		getInstance().holdingJumpButton = false;
	}
	
	
    public final void createImageEffect(int startX, int startY) {
        // The slots form a ring of MAX_ENEMIES size: when all 20 have been used, the next effect
        // overwrites slot 0, even if it is still rising.
        if (imageEffectIndex >= MAX_IMAGE_EFFECTS) {
            imageEffectIndex = 0;
        }
        image_effects_pos[imageEffectIndex][0] = startX;
        image_effects_pos[imageEffectIndex][1] = startY;
        image_effect_active[imageEffectIndex] = true;
        image_effects_height_dif[imageEffectIndex] = 0;
        // Half the icon size, so paintImageEffects can center the icon on the start point.
        imageH2[imageEffectIndex] = Resources.resSprsH[Resources.SPR_HUD_ICONS] >> 1;
        imageW2[imageEffectIndex] = Resources.resSprsW[Resources.SPR_HUD_ICONS] >> 1;
        imageEffectIndex++;
    }
    
    public final void updateImageEffects() {
        // Each active effect moves up 5 px per update. After 10 updates it has risen 50 and is
        // switched off; starting at y 200, it stops at 150.
        for(int i = 0; i < MAX_IMAGE_EFFECTS; i++){ /*Update every effect*/
            if (image_effect_active[i]) {
                image_effects_pos[i][1] -= RISING_SPD;
                image_effects_height_dif[i] += RISING_SPD;
                if (image_effects_height_dif[i] >= RISING_HEIGHT) {
                    image_effect_active[i] = false;
                }
            }
        }
    }
    public final void paintImageEffects(Graphics g) {
        for (int i = 0; i < MAX_IMAGE_EFFECTS; i++) {
            if (image_effect_active[i]) {
            	Resources.resSprs[Resources.SPR_HUD_ICONS].setFrame(HUD_HEALTH);
            	// x is in world space and has scrollX subtracted. y is already in screen space.
            	Resources.resSprs[Resources.SPR_HUD_ICONS].setPosition(image_effects_pos[i][0] - imageW2[i] - scrollX, image_effects_pos[i][1] - imageH2[i]);
            	Resources.resSprs[Resources.SPR_HUD_ICONS].paint(g);
            }
        }
    }
    /**
     * Slot eventFired tries first when spawning. reloadLevel sets it back to 0.
     */
    int zombieCounter = 0;
    /**
     * Ticked by update during play, and set to null by fireTimer on tag 30.
     */
    public Timer disableJumpTimer = null;
    
    /**
     * Next slot createImageEffect will fill.
     */
    private int imageEffectIndex = 0;
	private static final int MAX_IMAGE_EFFECTS = 20;
	private int image_effects_pos[][] = new int[MAX_IMAGE_EFFECTS][2]; // x, y
	private int image_effects_height_dif[] = new int[MAX_IMAGE_EFFECTS];
	private boolean image_effect_active[] = new boolean[MAX_IMAGE_EFFECTS];
	private int[] imageH2 = new int[MAX_IMAGE_EFFECTS];
	private int[] imageW2 = new int[MAX_IMAGE_EFFECTS];
	
	
	/*for multitouch*/
	boolean holdingFireButton = false;
	/**
	 * Hold flags set by keys or touch and read by update and paintGameMode. pauseGame, reloadLevel
	 * and allPointersReleased clear them.
	 */
	boolean holdingPointerLeftArrow = false;
	boolean holdingPointerRightArrow = false;
	boolean holdingJumpButton = false;
	boolean allReleased = true;
}
