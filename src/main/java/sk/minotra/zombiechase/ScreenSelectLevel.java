/*
 * Runs the level selection screen: sixteen level buttons split into two pages of eight, plus the
 * selected level's briefing text and face image, page arrows and two soft keys. beforeShow must
 * run first, because it loads the images, works out every layout size from the canvas and sprite
 * sizes, builds all the rectangles and starts their slide-in animations. update advances those
 * animations each frame and paint draws from the rectangles' current positions. The key and
 * pointer handlers change selectedLevel, swap pages, rewrap the briefing and swap the face.
 * Setting the changingEndAnimation flags and selectedAction makes update switch to the pack or
 * game screen, and afterHide frees what beforeShow loaded.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.text.PreparedText;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;

public class ScreenSelectLevel implements IScreen {

	/**
	 * Canvas that supplies the fonts, repaints and screen switching, and that receives the key
	 * events forwarded from pointer input.
	 */
	MainCanvas mc;
	/**
	 * Indices into arrowsItems; both arrows do the same page flip in pointerReleased.
	 */
	private static final int ARROW_LEFT = 0;
	private static final int ARROW_RIGHT = 1;

	/**
	 * Indices into menuSoftKeyItems: ITEM_FORWARD is placed at the bottom left and ITEM_BACK at
	 * the bottom right.
	 */
	private static final int ITEM_BACK = 0;
	private static final int ITEM_FORWARD = 1;

	/**
	 * Values of selectedAction, read by update once both exit flags are true.
	 */
	private static final int ACTION_BACK = 0;
	private static final int ACTION_SELECT_LEVEL = 1;

	/**
	 * Soft key drawn with the pressed sprite, or -1 for none; every keyReleased call sets it back
	 * to -1.
	 */
	private int pushedSoftItem = -1;
	
	public ScreenSelectLevel(MainCanvas _canvas) {
		mc = _canvas;
	}

	/**
	 * -1 until a back or select action starts; resetFields restores it after each screen switch.
	 */
	private int selectedAction = -1;
	
	/**
	 * Index 0 to 15 into rectLevelItems; selectedLevel / 8 gives the page that is showing.
	 */
	private int selectedLevel = 0;

	
	/**
	 * Each rectangle's idle position is its on-screen slot, which the slide animations head for.
	 */
	Rectangle rectLevelItems[] = new Rectangle[16];
	Rectangle menuSoftKeyItems[] = new Rectangle[2];
	Rectangle arrowsItems[] = new Rectangle[2];
	
		private boolean itemHolding = false;
		private int holdingLevelIndex = -1;
		private int holdingControlIndex = -1;
		
		private int levelButtonHorizontalInnerDividerW = 0;
		private int levelButtonVerticalInnerDividerH = 0;
		private int levelButtonHorizontalMargin = 0;
		private int levelButtonsComponentH = 0;
		private int levelButtonTopX = 0;
		private int levelButtonTopY = 0;
		private int levelButtonW = 0;
		private int levelButtonW2 = 0; // levelButtonW / 2
		private int levelButtonH = 0;
		private int levelButtonStarsAreaOffsetX = 0;
		private int levelButtonStarsAreaInnerOffset = 0;
		private int levelButtonStarsAreaOffsetY = 0;
		private int levelButtonStarAreaH = 0;
	
	

	/**
	 * Button labels "1" to "16", built once in beforeShow so paint does not create strings each
	 * frame.
	 */
	private char[][] numbers = new char[16][];
	/**
	 * Whether the current screen should end it's life because of some event.
	 */
	private boolean changingEndAnimation = false;
	/**
	 * Whether the animation for changing the screen has ended.
	 */
	private boolean changingEndAnimationEnded = false;

	// IMAGES
	private Sprite star = null;
	private int starW = 0;
	private int starH = 0;

	/**
	 * Top y of the upper strip image and of the lower strip image; the lower one sits just above
	 * the soft keys.
	 */
	private int podklad1Y = 0;
	private int podklad2Y = 0;
	
	/**
	 * Replaced in beforeShow by HEIGHT / 23; it is the gap between the button block and the centre
	 * line of the upper strip.
	 */
	private int levelButtonPodkladOffset = 10;
	
	private Image podklad1;
	private Image podklad2;
	private PreparedText text = null;
	private Rectangle textArea;
	private Rectangle podklad_1;
	private Rectangle podklad_2;
	private Rectangle faceImageArea;
	private Sprite leftArrow = null;
	private Sprite rightArrow = null;

	/**
	 * Position of the locked overlay image relative to a button's top-left corner, set at the end
	 * of beforeShow.
	 */
	private int kladkaOffsetX = 0;
	private int kladkaOffsetY = 0;

	/**
	 * Does nothing when the level needs the face already loaded. Otherwise it frees the previous
	 * face (unless none is tracked, -1), loads the new one only if its slot is empty, and records
	 * it in both lastFaceImageIndex and faceImg, which paint draws.
	 */
	private void loadFaceIfNeeded(int pack, int level) {
		if (lastFaceImageIndex != Levels.getFaceImageForMissionText(pack, level)) {
			// unload the loaded face
			if (lastFaceImageIndex != -1) {
				Resources.freeImage(lastFaceImageIndex);
			}
			// load new face
			int idx = Levels.getFaceImageForMissionText(pack, level);
			if (Resources.resImgs[idx] == null)
				Resources.loadImage(idx);
			lastFaceImageIndex = idx;

			faceImg = idx;
		}

	}

	@Override
	public void beforeShow(int fromScreen) {
		this.levelButtonPodkladOffset = MainCanvas.HEIGHT / 23;
		// These two lists must match the ones freed in afterHide.
		Resources.loadImages(new int[] { Resources.IMG_LEVEL_LOCKED, Resources.IMG_PODKLAD_2, Resources.IMG_PODKLAD_3 });
		Resources.loadSprites(new int[] { Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_LEVEL_BUTTON, Resources.SPR_LEVEL_SMALL_STAR, Resources.SPR_LEVEL_SELECT_ARROW });

		// rightArrow is the shared resource sprite itself. leftArrow is a separate Sprite built
		// from it, so mirroring leftArrow leaves the shared sprite unflipped.
		rightArrow = Resources.resSprs[Resources.SPR_LEVEL_SELECT_ARROW];
		leftArrow = new Sprite(Resources.resSprs[Resources.SPR_LEVEL_SELECT_ARROW]);
		leftArrow.setTransform(Sprite.TRANS_MIRROR);
		// The upper strip uses IMG_PODKLAD_3 and the lower strip uses IMG_PODKLAD_2.
		podklad1 = Resources.resImgs[Resources.IMG_PODKLAD_3];
		podklad2 = Resources.resImgs[Resources.IMG_PODKLAD_2];

		// IMAGES
		star = Resources.resSprs[Resources.SPR_LEVEL_SMALL_STAR]; 

		levelButtonW = Resources.resSprsW[Resources.SPR_LEVEL_BUTTON];
		levelButtonH = Resources.resSprsH[Resources.SPR_LEVEL_BUTTON];
		
		levelButtonW2 = levelButtonW / 2;
		// Three stars leave four equal gaps across the button. Example: button width 60 and star
		// width 12 give (60 - 36) / 4 = 6, offsetX 8, and stars at x + 8, 26 and 44.
		levelButtonStarsAreaInnerOffset = (levelButtonW - Resources.resSprsW[Resources.SPR_LEVEL_SMALL_STAR] * 3) / 4;
		levelButtonStarsAreaOffsetX =  levelButtonStarsAreaInnerOffset + 2;
		// Stars start one button width below the top, so the label sits in a square top part and
		// the stars sit in the remaining height H - W.
		levelButtonStarsAreaOffsetY =  (levelButtonW);
		starW = Resources.resSprsW[Resources.SPR_LEVEL_SMALL_STAR];
		starH = Resources.resSprsH[Resources.SPR_LEVEL_SMALL_STAR];

		levelButtonHorizontalInnerDividerW = MainCanvas.WIDTH / 24;
		// Centres a row of four buttons and three dividers. Example: WIDTH 240 gives a divider of
		// 10, and with 48-wide buttons the margin is (240 - 30 - 192) / 2 = 9.
		levelButtonHorizontalMargin = (((MainCanvas.WIDTH - (levelButtonHorizontalInnerDividerW * 3)) -  (Resources.resSprsW[Resources.SPR_LEVEL_BUTTON]*4)) / 2);
		levelButtonVerticalInnerDividerH = MainCanvas.HEIGHT / 20;
		// Height of the whole button block: two rows and one vertical gap.
		levelButtonsComponentH = (2 * (Resources.resSprsH[Resources.SPR_LEVEL_BUTTON]) ) + (levelButtonVerticalInnerDividerH)  ; 
		levelButtonTopY = (MainCanvas.HEIGHT * 5)  / 47;
		levelButtonTopX = levelButtonHorizontalMargin;
		for (int page = 0; page < 2; page++) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 2; j++) {
					// Index j*4+i+8*page lays out 16 buttons as two pages of 2 rows by 4
					// columns: row 0 holds page indices 0-3, row 1 holds 4-7, and page 1 adds 8.
					// Example: page 1, column 2, row 1 gives index 14.
					rectLevelItems[j * 4 + i + (8 * page)] = new Rectangle(levelButtonTopX + ((levelButtonW+levelButtonHorizontalInnerDividerW)) * i, levelButtonTopY + (levelButtonH + levelButtonVerticalInnerDividerH) * j, levelButtonW, levelButtonH);
					rectLevelItems[j * 4 + i + (8 * page)].setIdlePositionX(rectLevelItems[j * 4 + i + (8 * page)].x);
					// For page 1 the idle x is saved before x is pushed one screen width to the
					// right. The button starts off screen but slides to its on-screen column.
					if (page == 1) {
						rectLevelItems[j * 4 + i + (8 * page)].x = levelButtonTopX + ((levelButtonW+levelButtonHorizontalInnerDividerW)) * i + MainCanvas.WIDTH;
					}
					rectLevelItems[j * 4 + i + (8 * page)].setIdlePositionY(rectLevelItems[j * 4 + i + (8 * page)].y);
				}
			}
		}

		// The selection highlight starts on button 0, matching selectedLevel = 0 set further down.
		MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[0]);
		for (int i = 0; i < 16; i++) {
			numbers[i] = ("" + (i + 1)).toCharArray();
		}
		levelButtonStarAreaH 
		= levelButtonH - levelButtonW;
		

		// Height of the black button font.
		oneNumberHeight = mc.levelButtonBlackFont.getHeight();

		// Back is inset by GREEN_BUTTON_OFFSET from the bottom-right corner; forward gets the same
		// inset from the bottom-left.
		menuSoftKeyItems[ITEM_BACK] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS], Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
		menuSoftKeyItems[ITEM_BACK].setIdlePosition(menuSoftKeyItems[ITEM_BACK].x, menuSoftKeyItems[ITEM_BACK].y);
		menuSoftKeyItems[ITEM_FORWARD] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET, MainCanvas.HEIGHT  - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS], Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
		menuSoftKeyItems[ITEM_FORWARD].setIdlePosition(menuSoftKeyItems[ITEM_FORWARD].x, menuSoftKeyItems[ITEM_FORWARD].y);

		// The soft keys slide in only when the pack selection screen came before this one;
		// otherwise they appear at their resting spots.
		if (fromScreen == MainCanvas.SCREEN_SELECT_PACK) {
			menuSoftKeyItems[ITEM_FORWARD].animateFromRightOutScreen();
			menuSoftKeyItems[ITEM_BACK].animateFromRightOutScreen();
		}
		
		// The upper strip is centred on the line levelButtonPodkladOffset below the button block,
		// so half its height is subtracted.
		podklad1Y = levelButtonTopY +  levelButtonsComponentH  +  levelButtonPodkladOffset  -  Resources.resImgsH[Resources.IMG_PODKLAD_3] / 2;  
		podklad2Y = (menuSoftKeyItems[ITEM_FORWARD].getIdlePositionY()  - 1);
		
		
		podklad_1 = new Rectangle(0, podklad1Y, MainCanvas.WIDTH, Resources.resImgsH[Resources.IMG_PODKLAD_3]);
		podklad_2 = new Rectangle(0, podklad2Y, MainCanvas.WIDTH, Resources.resImgsH[Resources.IMG_PODKLAD_2]);
		podklad_1.setIdlePosition(podklad_1.x, podklad_1.y);
		podklad_2.setIdlePosition(podklad_2.x, podklad_2.y);
		
		// Text takes the right two thirds of the width, less 2 pixels, between the two strips. The
		// face gets the rest on the left. Example: WIDTH 240 gives text at x 80, width 158, and a
		// face area 80 wide.
		textArea = new Rectangle(MainCanvas.WIDTH - MainCanvas.WIDTH  * 2  / 3, podklad_1.getBottom(), MainCanvas.WIDTH * 2 / 3 - 2, podklad_2.y - podklad_1.getBottom());
		textArea.setIdlePosition(textArea.x, textArea.y);
		faceImageArea = new Rectangle(0, textArea.y, textArea.x, textArea.height);
		faceImageArea.setIdlePosition(faceImageArea.x, faceImageArea.y);

		// Idle positions are stored first, so these animations end at the layout computed above.
		podklad_1.animateFromRightOutScreen();
		podklad_2.animateFromRightOutScreen();
		textArea.animateFromRightOutScreen();
		faceImageArea.animateFromRightOutScreen();


		// One extra tile makes sure the row covers the full width when WIDTH is not a multiple of
		// the tile width. Example: 240 / 100 + 1 = 3 tiles, covering 300 pixels.
		podklad1NumOfImages = (MainCanvas.WIDTH / Resources.resImgsW[Resources.IMG_PODKLAD_3]) + 1;
		podklad2NumOfImages = (MainCanvas.WIDTH / Resources.resImgsW[Resources.IMG_PODKLAD_2]) + 1;

		text = new PreparedText(mc.mainFont);

		// Briefing for level 0, matching the starting selection.
		text.prepareText(Levels.getBriefing(Levels.currentPack, 0), textArea.width);
		
		// Each arrow fills one side margin beside the button block: width levelButtonTopX and
		// height of the whole block.
		arrowsItems[ARROW_LEFT] = new Rectangle(0, levelButtonTopY, levelButtonTopX, levelButtonsComponentH);
		arrowsItems[ARROW_RIGHT] = new Rectangle(MainCanvas.WIDTH - arrowsItems[ARROW_LEFT].width, levelButtonTopY, arrowsItems[ARROW_LEFT].width, levelButtonsComponentH);
		
		arrowsItems[ARROW_LEFT].setIdlePosition(arrowsItems[ARROW_LEFT].x, arrowsItems[ARROW_LEFT].y);
		arrowsItems[ARROW_RIGHT].setIdlePosition(arrowsItems[ARROW_RIGHT].x, arrowsItems[ARROW_RIGHT].y);
		
		arrowsItems[ARROW_LEFT].animateFromRightOutScreen();
		arrowsItems[ARROW_RIGHT].animateFromRightOutScreen();
		
		
		// Only page 0 slides in; page 1 stays off screen to the right.
		showPage(0, false);

		selectedLevel = 0;
		loadFaceIfNeeded(Levels.currentPack, 0);
		// position of the overlay image drawn on locked level buttons
		kladkaOffsetX = levelButtonW * 8 / 13;
		kladkaOffsetY = levelButtonH * 200 / 443;

	}

	int mode;
	long modeDelay;

	@Override
	public void repaint() {
		mc.paint();
	}

	@Override
	public void afterHide() {
		Resources.freeImages(new int[] { Resources.IMG_LEVEL_LOCKED, Resources.IMG_PODKLAD_2, Resources.IMG_PODKLAD_3 });
		Resources.freeSprites(new int[] { Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_LEVEL_BUTTON, Resources.SPR_LEVEL_SMALL_STAR, Resources.SPR_LEVEL_SELECT_ARROW });

		// Setting -1 makes the next beforeShow load the face again, even for the same level.
		Resources.freeImage(lastFaceImageIndex);
		lastFaceImageIndex = -1;

		star = null;
		podklad1 = null;
		podklad2 = null;
		text = null;
		faceImageArea = null;
		leftArrow = null;
		rightArrow = null;
	}

	/**
	 * Clears only the exit state; selectedLevel and the layout are set up again by beforeShow.
	 */
	public void resetFields() {
		changingEndAnimation = false;
		changingEndAnimationEnded = false;
		selectedAction = -1;
	}

	@Override
	public void update(long lastRunLength) {

		// The selector is updated every frame, even while the exit is pending.
		MainCanvas.selector.update();

		// On exit the screen waits until the back soft key's slide-out finishes, then switches
		// screens and returns at once. Animation updates and the repaint are skipped for that
		// frame.
		if (changingEndAnimation) {
			if (changingEndAnimationEnded) {
				if (selectedAction == ACTION_BACK) {
					mc.setActiveScreen(MainCanvas.SCREEN_SELECT_PACK, null);
				} else if (selectedAction == ACTION_SELECT_LEVEL) {
					// The chosen level button's rectangle is handed on and changed in place. Its y
					// and height are reset to the loading dots sprite size, centred vertically around
					// the old y.
					MainCanvas.selectedItemWithLoading = rectLevelItems[selectedLevel] ;
					
					MainCanvas.selectedItemWithLoading.y  -= Resources.resSprsH[Resources.SPR_LOADING_DOTS] >> 1;
					MainCanvas.selectedItemWithLoading.height = Resources.resSprsH[Resources.SPR_LOADING_DOTS];
					mc.setActiveScreen(MainCanvas.SCREEN_GAME, null);
					
				}
				resetFields();
				return;
			} else {
				// The back key's animation serves as the timer for the whole exit slide, since
				// everything started sliding together.
				if (menuSoftKeyItems[ITEM_BACK].animationEnded()) {
					changingEndAnimationEnded = true;
				}
			}

		}

		// Every animated rectangle moves one step per frame, including the buttons on the hidden
		// page.
		for (int i = 0; i < 16; i++) {
			rectLevelItems[i].updateAnimations();
		}
		for (int i = 0; i < menuSoftKeyItems.length; i++) {
			menuSoftKeyItems[i].updateAnimations();
		}
		podklad_1.updateAnimations();
		podklad_2.updateAnimations();
		textArea.updateAnimations();
		faceImageArea.updateAnimations();
		arrowsItems[ARROW_LEFT].updateAnimations();
		arrowsItems[ARROW_RIGHT].updateAnimations();
		repaint();
	}

	private int podklad1NumOfImages;

	private int podklad2NumOfImages;

	private int faceImg;

	private int oneNumberHeight;

	int lastFaceImageIndex = -1;

	@Override
	public void paint(Graphics g) {
		// Buttons entirely off screen horizontally are skipped, so the hidden page costs nothing
		// unless it is sliding.
		for (int i = 0; i < 16; i++) {
			if (rectLevelItems[i].x <= MainCanvas.WIDTH && rectLevelItems[i].getRight() >= 0) {
				int stars = Levels.getStarsForLevel(Levels.currentPack, i);
				// A star count of -1 marks a locked level: frame 1, grey label and the lock
				// overlay. Any other count uses frame 0 and the black label. The label is centred
				// half a button width below the top.
				if (stars == -1) {
					rectLevelItems[i].drawSpriteInTL(g, Resources.SPR_LEVEL_BUTTON, 1);
					mc.levelButtonGrayFont.drawString(g, numbers[i],
							rectLevelItems[i].getCenterX(), rectLevelItems[i].y + levelButtonW2,  Common.ANCHOR_CENTER);
					g.drawImage(Resources.resImgs[Resources.IMG_LEVEL_LOCKED], rectLevelItems[i].x + kladkaOffsetX, rectLevelItems[i].y + kladkaOffsetY, 0);
				} else {
					rectLevelItems[i].drawSpriteInTL(g, Resources.SPR_LEVEL_BUTTON, 0);
					mc.levelButtonBlackFont.drawString(g, numbers[i],
							rectLevelItems[i].getCenterX(), rectLevelItems[i].y + levelButtonW2, Common.ANCHOR_CENTER);
				}
				drawStars(g, i, stars);
			}

		}

		// Brown background from the top of the upper strip to the top of the lower strip,
		// inclusive, behind the text and the face.
		g.setColor(MainCanvas.COLOR_TOP_BROWN);
		g.fillRect(podklad_1.x, podklad_1.y, podklad_1.width, podklad_2.y - podklad_1.y + 1);

		//vykreslit dve ciary pod tlacidla
		for (int i = 0; i < podklad1NumOfImages; i++) {
			g.drawImage(podklad1, podklad_1.x + Resources.resImgsW[Resources.IMG_PODKLAD_3] * i, podklad_1.y, 0);
		}

		for (int i = 0; i < podklad2NumOfImages; i++) {
			g.drawImage(podklad2, podklad_2.x + Resources.resImgsW[Resources.IMG_PODKLAD_2] * i, podklad_2.y, 0);
		}
		
		text.drawText(g, textArea, 0, Common.ANCHOR_CENTER);

		faceImageArea.drawImageInCenter(g, faceImg);

		arrowsItems[ARROW_LEFT].drawSpriteInCenter(g, leftArrow,0);
		arrowsItems[ARROW_RIGHT].drawSpriteInCenter(g, rightArrow, 0);
		
		// The forward soft key is drawn only without touch input; back is always drawn.
		if (!MainCanvas.touchActivated) {
			if (pushedSoftItem == ITEM_FORWARD) {
				menuSoftKeyItems[ITEM_FORWARD].drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_FORWARD);
			} else {
				menuSoftKeyItems[ITEM_FORWARD].drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_FORWARD);
			}
		}
		
		if (pushedSoftItem == ITEM_BACK) {
			menuSoftKeyItems[ITEM_BACK].drawSpriteInTL(g, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.GREEN_BTN_BACK);
		} else {
			menuSoftKeyItems[ITEM_BACK].drawSpriteInTL(g, Resources.SPR_GREEN_BUTTONS, Resources.GREEN_BTN_BACK);
		}

		// Drawn last so the selector lies on top of the buttons.
		MainCanvas.selector.paint(g);

	}


	/**
	 * Reuses the single star sprite by moving it to each slot. Frame 0 marks earned stars and
	 * frame 1 empty ones. Counts 0 and -1 both show three empty stars, and a count outside -1 to 3
	 * draws none.
	 */
	public void drawStars(Graphics g, int levelIndex, int stars) {
		if (stars == 0 || stars == -1) {
			star.setFrame(1);
			for (int j = 0; j < 3; j++) {
				star.setPosition(rectLevelItems[levelIndex].x + levelButtonStarsAreaOffsetX + (starW + levelButtonStarsAreaInnerOffset) * j, rectLevelItems[levelIndex].y + levelButtonStarsAreaOffsetY);
				star.paint(g);
			}

		} else if (stars == 1) {
			star.setFrame(0);
			star.setPosition(rectLevelItems[levelIndex].x + levelButtonStarsAreaOffsetX + (starW + levelButtonStarsAreaInnerOffset) * 0, rectLevelItems[levelIndex].y + levelButtonStarsAreaOffsetY);
			star.paint(g);
			star.setFrame(1);
			for (int j = 1; j < 3; j++) {
				star.setPosition(rectLevelItems[levelIndex].x  +  levelButtonStarsAreaOffsetX  + (starW + levelButtonStarsAreaInnerOffset) * j, rectLevelItems[levelIndex].y + levelButtonStarsAreaOffsetY);
				star.paint(g);
			}
		} else if (stars == 2) {
			star.setFrame(0);
			star.setPosition(rectLevelItems[levelIndex].x  +  levelButtonStarsAreaOffsetX  + (starW + levelButtonStarsAreaInnerOffset) * 0, rectLevelItems[levelIndex].y + levelButtonStarsAreaOffsetY);
			star.paint(g);
			star.setPosition(rectLevelItems[levelIndex].x +  levelButtonStarsAreaOffsetX + (starW + levelButtonStarsAreaInnerOffset) * 1, rectLevelItems[levelIndex].y + levelButtonStarsAreaOffsetY);
			star.paint(g);
			star.setFrame(1);
			for (int j = 2; j < 3; j++) {
				star.setPosition(rectLevelItems[levelIndex].x + levelButtonStarsAreaOffsetX + (starW + levelButtonStarsAreaInnerOffset) * j, rectLevelItems[levelIndex].y + levelButtonStarsAreaOffsetY);
				star.paint(g);
			}

		} else if (stars == 3) {
			star.setFrame(0);
			for (int j = 0; j < 3; j++) {
				star.setPosition(rectLevelItems[levelIndex].x +  levelButtonStarsAreaOffsetX  + (starW + levelButtonStarsAreaInnerOffset) * j, rectLevelItems[levelIndex].y + levelButtonStarsAreaOffsetY);
				star.paint(g);
			}
		}
	}

	/**
	 * Page 1 covers indices 8 to 15; any other page value is treated as page 0.
	 */
	public void showPage(int page, boolean fromLeft) {
		int offset = 0;
		if (page == 1) {
			offset = 8;
		}
		for (int i = offset; i < offset + 8; i++) {
			if (fromLeft) {
				rectLevelItems[i].animateFromLeftOutScreen();
			} else {
				rectLevelItems[i].animateFromRightOutScreen();
			}
		}
	}

	/**
	 * Uses the same index range as showPage.
	 */
	public void hidePage(int page, boolean toLeft) {
		int offset = 0;
		if (page == 1) {
			offset = 8;
		}
		for (int i = offset; i < offset + 8; i++) {
			if (toLeft) {
				rectLevelItems[i].animateToLeftOutScreen();
			} else {
				rectLevelItems[i].animateToRightOutScreen();
			}
		}
	}

	@Override
	public void keyPressed(int keyCode) {

		// The left soft key is forward: it pushes the selector like action 5 does, and keyReleased
		// unpushes it.
		if (Keys.isFKLeft(keyCode)) {
			MainCanvas.selector.push();
			pushedSoftItem = ITEM_FORWARD;
		} 
		if (Keys.isFKRight(keyCode)) {
			pushedSoftItem = ITEM_BACK;
		} 
		if (Keys.isActionGeneratedByKey(5, keyCode)) {
			MainCanvas.selector.push();
		}
	}

	@Override
	public void keyReleased(int keyCode) {
		// Back slides every visible part out to the right and starts the exit; update switches
		// screens when the slide ends.
		if (Keys.isFKRight(keyCode)) {
			for (int i = 0; i < menuSoftKeyItems.length; i++) {
				menuSoftKeyItems[i].animateToRightOutScreen();
			}
			// Only the page that is showing slides out; the other page is already off screen.
			int visiblePage = selectedLevel / 8;
			int i = 0;
			for (i = visiblePage * 8; i < visiblePage * 8 + 8; i++) {
				rectLevelItems[i].animateToRightOutScreen();
			}
			arrowsItems[ARROW_LEFT].animateToRightOutScreen();
			arrowsItems[ARROW_RIGHT].animateToRightOutScreen();
				podklad_1.animateToRightOutScreen();
				podklad_2.animateToRightOutScreen();
				textArea.animateToRightOutScreen();
				faceImageArea.animateToRightOutScreen();
				selectedAction = ACTION_BACK;
				
				changingEndAnimation = true;
				SoundManager.playSfx("dialog1.wav");
		}
		
		 
		// Action 4 steps forward. Wrapping from 15 to 0 sends page 1 right and brings page 0 in
		// from the left.
		if (Keys.isActionGeneratedByKey(4, keyCode)) {
			selectedLevel++;
			if (selectedLevel > 15) {
				selectedLevel = 0;
				hidePage(1, false);
				showPage(0, true);
				MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[0]);
			} else {
				// True only when stepping from 7 to 8: page 0 leaves to the left and page 1 enters
				// from the right.
				if (selectedLevel - 1 == 7) {
					hidePage(0, true);
					showPage(1, false);
				}
				MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[selectedLevel]);
			}
			refreshBriefingText();
			loadFaceIfNeeded(Levels.currentPack,selectedLevel);
			SoundManager.playSfx("dialog2.wav");
		} else if (Keys.isActionGeneratedByKey(3, keyCode)) {
			selectedLevel--;
			if (selectedLevel < 0) {
				selectedLevel = 15;
				hidePage(0, true);
				showPage(1, false);
				MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[15]);
			} else {
				if (selectedLevel + 1 == 8) {
					hidePage(1, false);
					showPage(0, true);
				}
				MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[selectedLevel]);
			}
			
			refreshBriefingText();
			loadFaceIfNeeded(Levels.currentPack,selectedLevel);
			SoundManager.playSfx("dialog2.wav");
		} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
			int row = selectedLevel / 4;
			if (row > 1) {// second page: same row as on the first page
				row = row - 2;
			}
			if (row == 1) {
				selectedLevel -= 4;
			} else if (row == 0) {
				selectedLevel += 4;
			}
			MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[selectedLevel]);
			
			refreshBriefingText();
			loadFaceIfNeeded(Levels.currentPack,selectedLevel);
			SoundManager.playSfx("dialog2.wav");
		} else if (Keys.isActionGeneratedByKey(1, keyCode)) {
			int row = selectedLevel / 4;
			if (row > 1) {// second page: same row as on the first page
				row = row - 2;
			}
			if (row == 1) {
				selectedLevel -= 4;
			} else if (row == 0) {
				selectedLevel += 4;
			}
			MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[selectedLevel]);
			
			refreshBriefingText();
			loadFaceIfNeeded(Levels.currentPack,selectedLevel);
			SoundManager.playSfx("dialog2.wav");
		} else if (Keys.isActionGeneratedByKey(5, keyCode) || Keys.isFKLeft(keyCode)) {
			if (Levels.getStarsForLevel(Levels.currentPack, selectedLevel) != -1) {
				changingEndAnimation = true;
				// Both flags are set at once, so the next update switches to the game screen
				// without waiting for an exit animation.
				changingEndAnimationEnded = true;
				selectedAction = ACTION_SELECT_LEVEL;

				Levels.currentLevel = selectedLevel;
			}
			MainCanvas.selector.unPush();
			
			
			SoundManager.playSfx("dialog2.wav");

		}
		pushedSoftItem = -1;
	}

	/**
	 * Rewraps the selected level's briefing to the width of the text area.
	 */
	private void refreshBriefingText() {
		text.prepareText(Levels.getBriefing(Levels.currentPack, selectedLevel), textArea.width);
	}

	@Override
	public void pointerPressed(int x, int y) {
		// A touch on back is passed to the canvas as a press of key code -7; pointerReleased sends
		// the matching release.
		if (menuSoftKeyItems[ITEM_BACK].contains(x, y)) {
			pushedSoftItem = ITEM_BACK;
			mc.keyPressed(-7);
		} 
	}

	@Override
	public void pointerDragged(int x, int y) {
	}

	@Override
	public void pointerReleased(int x, int y) {
		// Both arrows flip to the other page and select its first level: 0 to 7 go to 8, and 8 to
		// 15 go to 0.
		if (arrowsItems[ARROW_LEFT].contains(x, y)) {
			
			if (selectedLevel <= 7) {
				selectedLevel = 8;
				hidePage(0, true);
				showPage(1, false);
			} 
			else
			{
				selectedLevel = 0;
				hidePage(1, false);
				showPage(0, true);
			}
			MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[selectedLevel]);
			
			refreshBriefingText();
			loadFaceIfNeeded(Levels.currentPack, selectedLevel);
			SoundManager.playSfx("dialog2.wav");
		}
		else if (arrowsItems[ARROW_RIGHT].contains(x, y)) {
			
			if (selectedLevel <= 7) {
				selectedLevel = 8;
				hidePage(0, true);
				showPage(1, false);
			} 
			else
			{
				selectedLevel = 0;
				hidePage(1, false);
				showPage(0, true);
			}
			MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[selectedLevel]);
			
			refreshBriefingText();
			loadFaceIfNeeded(Levels.currentPack, selectedLevel);
			SoundManager.playSfx("dialog2.wav");
		}
		else if (Keys.isKeyPressed(-7)) {
			mc.keyReleased(-7);
		} 
		else {
			// A first tap selects a button. A tap on the button already selected passes a release
			// of key code 12 to the canvas.
			for (int i = 0; i <rectLevelItems.length; i++) {
				if (rectLevelItems[i].contains(x, y)) {
					if (selectedLevel == i) {
						mc.keyReleased(12);
					} else {
						selectedLevel = i;
						MainCanvas.selector.moveOnDDAtoIdlePos(rectLevelItems[selectedLevel]);
						
						refreshBriefingText();
						loadFaceIfNeeded(Levels.currentPack, selectedLevel);
						SoundManager.playSfx("dialog2.wav");
					}
				}
			}
		}
	}

	/**
	 * Prints s to standard output.
	 */
	void tr(String s) {
		System.out.println(s);
	}
}
