/*
 * Runs the main menu screen: three orange buttons with centred icon frames, two green soft keys
 * for sound and quit, and a quit confirmation mode that replaces the menu with a text line and
 * yes/no soft keys. beforeShow must run before update or paint, because it loads the sprites and
 * builds every Rectangle they read; afterHide frees those sprites. Key presses only record which
 * button looks pushed, and key releases carry out the action. Pointer events are turned into key
 * codes sent through the canvas, so touch and keys share that logic. Choosing a menu item slides
 * everything out to the left, and update switches screens once that slide finishes.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.graphics.Rendering2D;
import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;
import sk.minotra.zombiechase.util.Tools;

public class ScreenMainMenu implements IScreen
{
	/**
	 * Canvas used to switch screens, repaint and reach the main font.
	 */
	MainCanvas mc;

	public ScreenMainMenu(MainCanvas _canvas)
	{
		mc = _canvas;
	}

	/**
	 * Values of mode: MODE_MAIN_MENU shows the menu and MODE_QUIT the quit confirmation; update,
	 * paint and every input handler branch on it.
	 */
	int MODE_MAIN_MENU = 0;
	int MODE_QUIT = 1;
	int mode = MODE_MAIN_MENU;
	long modeDelay;

	/**
	 * Indices into menuItems; PLAY has the highest index and sits at the top of the column, ABOUT
	 * at the bottom, and PLAY is the default selection.
	 */
	private static final int ITEM_PLAY = 2;
	private static final int ITEM_INSTRUCTIONS = 1;
	private static final int ITEM_ABOUT = 0;
	private int selectedMenuItem = ITEM_PLAY;
	/**
	 * -1 means no button is drawn pushed; pushedMenuItem stays set after release until
	 * resetFields, while pushedSoftItem is cleared on every key release.
	 */
	private int pushedMenuItem = -1;
	private int pushedSoftItem = -1;
	Rectangle[] decItems = new Rectangle[2];

	private static final int ITEM_LEFT_GUN = 0;
	private static final int ITEM_RIGHT_GUN = 1;

	/**
	 * Quit-dialog indices: YES is the left soft key and takes the SOUNDS position, NO is the right
	 * one and takes the QUIT position, so the same physical keys confirm or cancel.
	 */
	private static final int ITEM_YES = 1;
	private static final int ITEM_NO = 0;
	private static final int ITEM_QUIT = 0;

	//menu items
	Rectangle[] menuItems = new Rectangle[3];
	//menuSoftKeyItems[ITEM_QUIT].right, menuSoftKeyItems[ITEM_SOUNDS].left
	Rectangle[] menuSoftKeyItems = new Rectangle[2];

	Rectangle centeredItem = null;


	int menuBackgroundH = 0;
	/**
	 * Static, so the last divider position is shared by every instance.
	 */
	private static int podklad_y = 0;

	private static final int ITEM_SOUNDS = 1;

	private int holdingItemIndex = -1;

	public void beforeShow(int fromScreen)
	{

		// Gap between each gun and the INSTRUCTIONS button; for example, a width of 240 gives 15
		// pixels.
		gun_offset = MainCanvas.WIDTH / 16;

		MainCanvas.mlog("ScreenMainMenu beforeShow() - IN");
		Resources.loadSprites(new int[]
		{
				Resources.SPR_ORANGE_SKIN, Resources.SPR_BROWN_SKIN, Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_MAIN_MENU_GUN, Resources.SPR_MENU_ICONS, Resources.SPR_MENU_ICONS_PRESSED
		});

		rightGun = new Sprite(Resources.resSprs[Resources.SPR_MAIN_MENU_GUN]);

		leftGun = new Sprite(Resources.resSprs[Resources.SPR_MAIN_MENU_GUN]);
		leftGun.setTransform(Sprite.TRANS_MIRROR);


		//menu items
		menuItems[ITEM_ABOUT] = new Rectangle(MainCanvas.WIDTH2 - (MainCanvas.ORANGE_BUTTON_W >> 1), MainCanvas.HEIGHT - MainCanvas.ORANGE_BUTTON_BOTTOM_OFFSET - MainCanvas.ORANGE_BUTTON_H, MainCanvas.ORANGE_BUTTON_W, MainCanvas.ORANGE_BUTTON_H);

		// Each further button is stacked one button height plus gap above the previous one, so
		// ITEM_ABOUT ends up lowest.
		menuItems[ITEM_INSTRUCTIONS] = new Rectangle(menuItems[ITEM_ABOUT], 0, -(MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET));
		// Example with HEIGHT 320, bottom offset 20, button height 40 and gap 10: ABOUT sits at y
		// 260, INSTRUCTIONS at 210 and PLAY at 160.
		menuItems[ITEM_PLAY] = new Rectangle(menuItems[ITEM_INSTRUCTIONS], 0, -(MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET));

		// Guns are aligned with INSTRUCTIONS and placed gun_offset outside each of its edges; both
		// Sprites use the same image, so rightGun's width also serves for the left gun.
		decItems[ITEM_LEFT_GUN] = new Rectangle(menuItems[ITEM_INSTRUCTIONS].x - gun_offset - rightGun.getWidth(), menuItems[ITEM_INSTRUCTIONS].y, leftGun.getWidth(), leftGun.getHeight());
		decItems[ITEM_RIGHT_GUN] = new Rectangle(menuItems[ITEM_INSTRUCTIONS].getRight() + gun_offset, menuItems[ITEM_INSTRUCTIONS].y, rightGun.getWidth(), rightGun.getHeight());
		decItems[ITEM_LEFT_GUN].setIdlePosition(decItems[ITEM_LEFT_GUN].x, decItems[ITEM_LEFT_GUN].y);
		decItems[ITEM_RIGHT_GUN].setIdlePosition(decItems[ITEM_RIGHT_GUN].x, decItems[ITEM_RIGHT_GUN].y);

		// Idle positions lay the buttons out in a row instead of the column: INSTRUCTIONS centred,
		// PLAY to its left, ABOUT to its right, one button width plus gap apart.
		menuItems[ITEM_INSTRUCTIONS].setIdlePosition(MainCanvas.WIDTH2 - menuItems[ITEM_INSTRUCTIONS].width / 2, menuItems[ITEM_INSTRUCTIONS].y);
		// Example with WIDTH2 120, button width 60 and gap 10: INSTRUCTIONS idles at x 90, PLAY at
		// 20 and ABOUT at 160, all at INSTRUCTIONS' column y.
		menuItems[ITEM_PLAY].setIdlePosition(menuItems[ITEM_INSTRUCTIONS].getIdlePositionX() - MainCanvas.ORANGE_BUTTON_W - MainCanvas.ORANGE_BUTTON_OFFSET, menuItems[ITEM_INSTRUCTIONS].y);
		menuItems[ITEM_ABOUT].setIdlePosition(menuItems[ITEM_INSTRUCTIONS].getIdlePositionX() + MainCanvas.ORANGE_BUTTON_W + MainCanvas.ORANGE_BUTTON_OFFSET, menuItems[ITEM_INSTRUCTIONS].y);

		// The background divider is placed 10 pixels above the top of the PODKLAD_1 image when it
		// sits over the idle row, so the row must be set first.
		podklad_y = menuItems[ITEM_PLAY].getIdlePositionY() - Resources.resImgsH[Resources.IMG_PODKLAD_1] - 10;
		MainCanvas.moveBgDividerToY(podklad_y);


		//softkeys
		menuSoftKeyItems[ITEM_QUIT] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS], Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
		// QUIT sits in the bottom-right corner and SOUNDS in the bottom-left, each
		// GREEN_BUTTON_OFFSET in from both edges.
		menuSoftKeyItems[ITEM_QUIT].setIdlePosition(menuSoftKeyItems[ITEM_QUIT].x, menuSoftKeyItems[ITEM_QUIT].y);

		menuSoftKeyItems[ITEM_SOUNDS] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET, MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS], Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
		menuSoftKeyItems[ITEM_SOUNDS].setIdlePosition(menuSoftKeyItems[ITEM_SOUNDS].x, menuSoftKeyItems[ITEM_SOUNDS].y);

		// transition picks the entrance animation from the previous screen: 1 after sounds or
		// languages, 2 after the game, 3 after pack selection, instructions or about, and 0 for
		// any other screen.
		int transition = 0;
		if (fromScreen == MainCanvas.SCREEN_SOUNDS || fromScreen == MainCanvas.SCREEN_LANGUAGES)
			transition = 1;
		if (fromScreen == MainCanvas.SCREEN_GAME)
			transition = 2;
		if (fromScreen == MainCanvas.SCREEN_SELECT_PACK || fromScreen == MainCanvas.SCREEN_INSTRUCTIONS || fromScreen == MainCanvas.SCREEN_ABOUT)
			transition = 3;

		switch (transition)
		{

			// Guns and soft keys rise from below while the buttons come in from alternating sides;
			// the selector is sent to PLAY's idle position in every case except 0.
			case 1:
				//menu
				decItems[ITEM_LEFT_GUN].animateFromDownOutScreen();
				decItems[ITEM_RIGHT_GUN].animateFromDownOutScreen();
				menuItems[ITEM_ABOUT].animateFromLeftOutScreen();
				menuItems[ITEM_INSTRUCTIONS].animateFromRightOutScreen();
				menuItems[ITEM_PLAY].animateFromLeftOutScreen();

				menuSoftKeyItems[ITEM_QUIT].animateFromDownOutScreen();
				menuSoftKeyItems[ITEM_SOUNDS].animateFromDownOutScreen();

				MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[ITEM_PLAY]);

				break;

			case 2:

				// Returning from the game only moves the selector; no item gets an entrance
				// animation.
				MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[ITEM_PLAY]);
				break;

			case 3:
				// Everything enters from the left, mirroring the leftward exit that keyReleased
				// starts when an item is chosen.
				MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[ITEM_PLAY]);

				decItems[ITEM_LEFT_GUN].animateFromLeftOutScreen();
				decItems[ITEM_RIGHT_GUN].animateFromLeftOutScreen();
				menuItems[ITEM_ABOUT].animateFromLeftOutScreen();
				menuItems[ITEM_INSTRUCTIONS].animateFromLeftOutScreen();
				menuItems[ITEM_PLAY].animateFromLeftOutScreen();

				menuSoftKeyItems[ITEM_QUIT].animateFromLeftOutScreen();
				menuSoftKeyItems[ITEM_SOUNDS].animateFromLeftOutScreen();
				break;

			// Nothing animates and the selector stays where it is.
			case 0:

			default:
				break;
		}
		// The gun sprite is released right after the two Sprite copies are made from it; afterHide
		// therefore leaves the gun sprite out of its list.
		Resources.freeSprite(Resources.SPR_MAIN_MENU_GUN);

		//quit
		quitCharArr = Resources.resTexts[Resources.TEXT_MAIN].getHashedString("QUIT").toCharArray();

		// NO is placed exactly where QUIT is, and YES exactly where SOUNDS is.
		quitSoftKeyItems[ITEM_NO] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS], Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
		quitSoftKeyItems[ITEM_NO].setIdlePosition(quitSoftKeyItems[ITEM_NO].x, quitSoftKeyItems[ITEM_NO].y);

		quitSoftKeyItems[ITEM_YES] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET, MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS], Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS]);
		quitSoftKeyItems[ITEM_YES].setIdlePosition(quitSoftKeyItems[ITEM_YES].x, quitSoftKeyItems[ITEM_YES].y);

		// The area is as wide as the quit string and four font heights tall, with its top one font
		// height above mid-screen; paint draws the text at its centre minus two font heights,
		// which is its top. Example: font height 10 and HEIGHT2 160 give y 150 to 190, centre 170,
		// text top 150.
		textArea = new Rectangle(MainCanvas.WIDTH2 - (mc.mainFont.stringWidth(quitCharArr) >> 1), MainCanvas.HEIGHT2 - mc.mainFont.getHeight(), mc.mainFont.stringWidth(quitCharArr), mc.mainFont.getHeight() * 4);
		textArea.setIdlePosition(textArea.x, textArea.y);
	}

	Rectangle[] quitSoftKeyItems = new Rectangle[2];
	private int pushedSoftQuitItem = -1;
	char[] quitCharArr;

	/**
	 * Frees the sprites that beforeShow loaded, except the gun sprite it already freed, and drops
	 * both gun Sprite copies; the sprites paint reads are reloaded only by beforeShow.
	 */
	public void afterHide()
	{
		MainCanvas.mlog("ScreenMainMenu afterHide() - IN");
		Resources.freeSprites(new int[]
		{
				Resources.SPR_ORANGE_SKIN, Resources.SPR_BROWN_SKIN, Resources.SPR_GREEN_BUTTONS, Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_MENU_ICONS, Resources.SPR_MENU_ICONS_PRESSED
		});
		MainCanvas.mlog("ScreenMainMenu afterHide() - OUT");

		rightGun = null;
		leftGun = null;
	}

	/**
	 * changingEndAnimation marks that an item was chosen and everything is sliding out; update
	 * sets changingEndAnimationEnded once PLAY's slide ends, and it switches screens on the
	 * following update.
	 */
	private boolean changingEndAnimation = false;
	private boolean changingEndAnimationEnded = false;
	private boolean changingStartAnimation = false;
	private boolean changingStartAnimationEnded = false;


	private Sprite rightGun;
	private Sprite leftGun;

	private int gun_offset = 0;

	Rectangle textArea = null;

	/**
	 * Clears the exit flags and resets the selection to PLAY after a screen switch; without this,
	 * the first update after the menu reappears would switch screens again at once.
	 */
	public void resetFields()
	{
		changingEndAnimation = false;
		changingEndAnimationEnded = false;
		selectedMenuItem = ITEM_PLAY;
		pushedMenuItem = -1;
	}

	public void update(final long lastRunLength)
	{
		// In quit mode nothing animates and only a repaint happens.
		if (mode == MODE_MAIN_MENU)
		{
			//update selector
			MainCanvas.selector.update();

			if (changingEndAnimation)
			{
				if (changingEndAnimationEnded)
				{
					// PLAY opens pack selection, INSTRUCTIONS opens instructions and sends the
					// selector to WIDTH + WIDTH2, past the right edge, and any other value opens
					// about.
					if (selectedMenuItem == ITEM_PLAY)
					{
						mc.setActiveScreen(MainCanvas.SCREEN_SELECT_PACK, null);
					}
					else if (selectedMenuItem == ITEM_INSTRUCTIONS)
					{
						mc.setActiveScreen(MainCanvas.SCREEN_INSTRUCTIONS, null);
						MainCanvas.selector.moveOnDDAto(MainCanvas.WIDTH + MainCanvas.WIDTH2, MainCanvas.HEIGHT2);
					}
					else
					{
						mc.setActiveScreen(MainCanvas.SCREEN_ABOUT, null);
					}

					resetFields();
					// Returns before the animation updates and the repaint, because this screen is
					// no longer active.
					return;
				}
				else if (menuItems[ITEM_PLAY].animationEnded())
				{
					changingEndAnimationEnded = true;
				}
			}

			// Animations advance once per update, for buttons, soft keys and guns alike.
			for (int i = 0; i < menuItems.length; i++)
			{
				menuItems[i].updateAnimations();
			}
			for (int i = 0; i < menuSoftKeyItems.length; i++)
			{
				menuSoftKeyItems[i].updateAnimations();
			}

			for (int i = 0; i < decItems.length; i++)
			{
				decItems[i].updateAnimations();
			}
		}
        repaint();
    }

	public void paint(final Graphics g)
	{
		// Full clip first, so clipping left by earlier drawing cannot cut off part of the menu.
		Tools.setFullClip(g);


		if (mode == MODE_MAIN_MENU)
		{
			{
				// Buttons are drawn before their icons and the selector last, so the selector
				// overlays both.
				for (int i = 0; i < menuItems.length; i++)
				{
					// A pushed button uses the brown skin instead of the orange one, and its label
					// comes from the pressed menu icons instead of the plain ones; the label frame
					// equals 2 minus the item index.
					if (i == pushedMenuItem)
					{
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], menuItems[i]);
					}
					else
					{

						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_ORANGE_SKIN], menuItems[i]);
					}
				}

				if (pushedMenuItem == ITEM_PLAY)
				{
					menuItems[ITEM_PLAY].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS_PRESSED, 0);
				}
				else
				{
					menuItems[ITEM_PLAY].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS, 0);
				}
				if (pushedMenuItem == ITEM_INSTRUCTIONS)
				{
					menuItems[ITEM_INSTRUCTIONS].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS_PRESSED, 1);
				}
				else
				{
					menuItems[ITEM_INSTRUCTIONS].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS, 1);
				}
				if (pushedMenuItem == ITEM_ABOUT)
				{
					menuItems[ITEM_ABOUT].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS_PRESSED, 2);
				}
				else
				{
					menuItems[ITEM_ABOUT].drawSpriteInCenter(g, Resources.SPR_MENU_ICONS, 2);
				}

				//softkeys
				if (pushedSoftItem == ITEM_QUIT)
				{
					Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_QUIT);
					Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(menuSoftKeyItems[ITEM_QUIT].x, menuSoftKeyItems[ITEM_QUIT].y);
					Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);
				}
				else
				{
					Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_QUIT);
					Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(menuSoftKeyItems[ITEM_QUIT].x, menuSoftKeyItems[ITEM_QUIT].y);
					Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
				}
				// The left soft key shows the sound-on or sound-off frame depending on the current
				// sound setting, so it reflects the state it will toggle.
				if (pushedSoftItem == ITEM_SOUNDS)
				{
					if (MainCanvas.soundManager.IsSoundOn())
					{
						Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_SOUND_ON);
					}
					else
					{
						Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_SOUND_OFF);
					}
					Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(menuSoftKeyItems[ITEM_SOUNDS].x, menuSoftKeyItems[ITEM_SOUNDS].y);
					Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);
				}
				else
				{
					if (MainCanvas.soundManager.IsSoundOn())
					{
						Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_SOUND_ON);
					}
					else
					{
						Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_SOUND_OFF);
					}
					Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(menuSoftKeyItems[ITEM_SOUNDS].x, menuSoftKeyItems[ITEM_SOUNDS].y);
					Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
				}

				MainCanvas.selector.paint(g);
			}
		}
		else if (mode == MODE_QUIT)
		{
			// In quit mode only the question and the YES/NO soft keys are drawn, not the menu or
			// the selector.
			mc.mainFont.drawString(g, quitCharArr, textArea.getCenterX(), textArea.getCenterY() - (mc.mainFont.getHeight() << 1), Common.ANCHOR_CENTERTOP);

			//no
			if (pushedSoftQuitItem == ITEM_NO)
			{
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_NO);
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(quitSoftKeyItems[ITEM_NO].x, quitSoftKeyItems[ITEM_NO].y);
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);
			}
			else
			{
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_NO);
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(quitSoftKeyItems[ITEM_NO].x, quitSoftKeyItems[ITEM_NO].y);
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
			}
			//yes
			if (pushedSoftQuitItem == ITEM_YES)
			{
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_YES);
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(quitSoftKeyItems[ITEM_YES].x, quitSoftKeyItems[ITEM_YES].y);
				Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);
			}
			else
			{
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_YES);
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(quitSoftKeyItems[ITEM_YES].x, quitSoftKeyItems[ITEM_YES].y);
				Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
			}
		}
	}

	void tr(String s)
	{
		System.out.println(s);
	}

	/**
	 * Repaints through the canvas; update calls this once per frame in both modes.
	 */
	public void repaint()
	{
		mc.paint();
	}

	public void keyPressed(int keyCode)
	{
		if (mode == MODE_MAIN_MENU)
		{
			// Pressing action 5 only marks the selected button as pushed and pushes the selector;
			// the choice is acted on at release.
			if (Keys.isActionGeneratedByKey(5, keyCode))
			{
				MainCanvas.selector.push();
				pushedMenuItem = selectedMenuItem;
			}

			if (Keys.isFKLeft(keyCode))
			{
				pushedSoftItem = ITEM_SOUNDS;
			}
			if (Keys.isFKRight(keyCode))
			{
				pushedSoftItem = ITEM_QUIT;
			}

		}
		else if (mode == MODE_QUIT)
		{

			// Left soft key highlights YES and right highlights NO, matching their positions.
			if (Keys.isFKLeft(keyCode))
			{
				pushedSoftQuitItem = ITEM_YES;
			}
			if (Keys.isFKRight(keyCode))
			{
				pushedSoftQuitItem = ITEM_NO;
			}
		}

	}

	public void keyReleased(int keyCode)
	{
		if (mode == MODE_MAIN_MENU)
		{
			// Releasing action 5 starts the exit: every element slides out to the left, and update
			// switches screens once PLAY's slide ends.
			if (Keys.isActionGeneratedByKey(5, keyCode))
			{
				changingEndAnimation = true;
				MainCanvas.selector.unPush();
				decItems[ITEM_LEFT_GUN].animateToLeftOutScreen();
				decItems[ITEM_RIGHT_GUN].animateToLeftOutScreen();
				menuItems[ITEM_ABOUT].animateToLeftOutScreen();
				menuItems[ITEM_INSTRUCTIONS].animateToLeftOutScreen();
				menuItems[ITEM_PLAY].animateToLeftOutScreen();
				menuSoftKeyItems[ITEM_QUIT].animateToLeftOutScreen();
				menuSoftKeyItems[ITEM_SOUNDS].animateToLeftOutScreen();
				SoundManager.playSfx("dialog2.wav");
			}

			// Action 1 calls prevItem, which raises the index, and action 2 calls nextItem, which
			// lowers it; both wrap around.
			if (Keys.isActionGeneratedByKey(1, keyCode))
			{
				prevItem();
			}

			if (Keys.isActionGeneratedByKey(2, keyCode))
			{
				nextItem();
			}
			Keys.isActionGeneratedByKey(4, keyCode);
			//right FN
			if (Keys.isFKRight(keyCode))
			{
				// Right soft key opens the quit confirmation; the menu then freezes, since update
				// skips animations in MODE_QUIT.
				mode = MODE_QUIT;
				SoundManager.playSfx("dialog1.wav");
			}

			//left FN
			if (Keys.isFKLeft(keyCode))
			{
				//sound
				MainCanvas.soundManager.SetSoundOn(!MainCanvas.soundManager.IsSoundOn());
				// The flipped sound flag is saved at once; only when sound has just turned on is
				// the menu music restarted, after stopping whatever was playing.
				MainCanvas.soundRms.save();
				if (MainCanvas.soundManager.IsSoundOn())
				{
					MainCanvas.soundManager.Stop();
					MainCanvas.soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
				}
			}
		}
		else if (mode == MODE_QUIT)
		{
			// Right soft key (NO) returns to the menu; left soft key (YES) quits the application.
			if (Keys.isFKRight(keyCode))
			{
				mode = MODE_MAIN_MENU;
				SoundManager.playSfx("dialog1.wav");
			}

			if (Keys.isFKLeft(keyCode))
			{
				SoundManager.playSfx("dialog2.wav");
				X.quitApp();
			}
		}

		// Both soft-key highlights are cleared on every release, whatever the key, so a pushed
		// look never lingers.
		pushedSoftQuitItem = -1;
		pushedSoftItem = -1;
	}

	public void prevItem()
	{
		// Example: from ABOUT (0) the index goes to INSTRUCTIONS (1), then PLAY (2), then wraps
		// back to ABOUT; in the idle row this walks from right to left.
		selectedMenuItem++;
		if (selectedMenuItem >= menuItems.length)
		{
			selectedMenuItem = 0;
		}
		MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
	}

	public void nextItem()
	{
		// Opposite direction: from ABOUT (0) the index wraps to PLAY (2), then goes to
		// INSTRUCTIONS (1).
		selectedMenuItem--;
		if (selectedMenuItem < 0)
		{
			selectedMenuItem = menuItems.length - 1;
		}
		MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
	}

	public void pointerPressed(final int x, final int y)
	{
		// Soft keys are tested before buttons, and each hit is replayed as a key code through the
		// canvas so keyPressed does the work. A touched button is also selected, so the shared
		// code 12 chosen at release acts on it; the pushed fields are set here too, so the button
		// shows pressed.
		if (mode == MODE_MAIN_MENU)
		{
			if (menuSoftKeyItems[ITEM_QUIT].contains(x, y))
			{
				pushedSoftItem = ITEM_QUIT;
				mc.keyPressed(-7);
			}
			else if (menuSoftKeyItems[ITEM_SOUNDS].contains(x, y))
			{
				pushedSoftItem = ITEM_SOUNDS;
				mc.keyPressed(18);
			}
			else if (menuItems[ITEM_PLAY].contains(x, y))
			{
				selectedMenuItem = ITEM_PLAY;
				pushedMenuItem = ITEM_PLAY;
				mc.keyPressed(12);
			}
			else if (menuItems[ITEM_INSTRUCTIONS].contains(x, y))
			{
				selectedMenuItem = ITEM_INSTRUCTIONS;
				pushedMenuItem = ITEM_INSTRUCTIONS;
				mc.keyPressed(12);
			}
			else if (menuItems[ITEM_ABOUT].contains(x, y))
			{
				selectedMenuItem = ITEM_ABOUT;
				pushedMenuItem = ITEM_ABOUT;
				mc.keyPressed(12);
			}
		}
		else if (mode == MODE_QUIT)
		{
			if (quitSoftKeyItems[ITEM_NO].contains(x, y))
			{
				pushedSoftQuitItem = ITEM_NO;
				mc.keyPressed(-7);
			}
			else if (quitSoftKeyItems[ITEM_YES].contains(x, y))
			{
				pushedSoftQuitItem = ITEM_YES;
				mc.keyPressed(18);
			}

		}
	}

	public void pointerDragged(int x, int y)
	{
	}

	/**
	 * Releases whichever of the three injected codes Keys still reports as pressed, checked in
	 * this order, to complete the press begun in pointerPressed; coordinates are ignored, so
	 * lifting anywhere still triggers the action.
	 */
	public void pointerReleased(int x, int y)
	{
		if (Keys.isKeyPressed(-7))
		{
			mc.keyReleased(-7);
		}
		else if (Keys.isKeyPressed(18))
		{
			mc.keyReleased(18);
		}
		else if (Keys.isKeyPressed(12))
		{
			mc.keyReleased(12);
		}
	}
}
