package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.graphics.Rendering2D;
import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;
import sk.minotra.zombiechase.util.Tools;

/**
 * Main menu screen with two modes: the three-button menu and a quit confirmation drawn over the
 * same background with its own soft keys.
 */
public class ScreenMainMenu implements IScreen
{
	MainCanvas mc;

	public ScreenMainMenu(MainCanvas _canvas)
	{
		mc = _canvas;
	}

	int MODE_MAIN_MENU = 0;
	int MODE_QUIT = 1;
	int mode = MODE_MAIN_MENU;
	long modeDelay;

	/**
	 * Item indices match menuItems slots; PLAY is 2 because menuItems[2] is placed highest on
	 * screen, so the selector starts on the top button.
	 */
	private static final int ITEM_PLAY = 2;
	private static final int ITEM_INSTRUCTIONS = 1;
	private static final int ITEM_ABOUT = 0;
	private int selectedMenuItem = 2;
	private int pushedMenuItem = -1;
	private int pushedSoftItem = -1;
	Rectangle[] decItems = new Rectangle[2];

	private static final int ITEM_LEFT_GUN = 0;
	private static final int ITEM_RIGHT_GUN = 1;

	private static final int ITEM_YES = 1;
	private static final int ITEM_NO = 0;
	private static final int ITEM_QUIT = 0;

	//menu items
	Rectangle[] menuItems = new Rectangle[3];
	//menuSoftKeyItems[0].right, menuSoftKeyItems[1].left
	Rectangle[] menuSoftKeyItems = new Rectangle[2];

	Rectangle centeredItem = null;


	int menuBackgroundH = 0;
	private static int podklad_y = 0;

	private static final int ITEM_SOUNDS = 1;

	private int holdingItemIndex = -1;

	public void beforeShow(int fromScreen)
	{

		gun_offset = MainCanvas.WIDTH / 16;

		MainCanvas.mlog("ScreenMainMenu beforeShow() - IN");
		Resources.loadSprites(new int[]
		{
				5, 6, 0, 1, 4, 2, 16
		});

		rightGun = new Sprite(Resources.resSprs[4]);

		leftGun = new Sprite(Resources.resSprs[4]);
		leftGun.setTransform(Sprite.TRANS_MIRROR);


		//menu items
		menuItems[0] = new Rectangle(MainCanvas.WIDTH2 - (MainCanvas.ORANGE_BUTTON_W >> 1), MainCanvas.HEIGHT - MainCanvas.ORANGE_BUTTON_BOTTOM_OFFSET - MainCanvas.ORANGE_BUTTON_H, MainCanvas.ORANGE_BUTTON_W, MainCanvas.ORANGE_BUTTON_H);

		// Each further button is stacked one button height plus gap above the previous one, so
		// index 0 ends up lowest.
		menuItems[1] = new Rectangle(menuItems[0], 0, -(MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET));
		menuItems[2] = new Rectangle(menuItems[1], 0, -(MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET));

		// Guns sit to either side of the middle button, gun_offset away from its edges; gun_offset
		// is a sixteenth of the screen width.
		decItems[0] = new Rectangle(menuItems[1].x - gun_offset - rightGun.getWidth(), menuItems[1].y, leftGun.getWidth(), leftGun.getHeight());
		decItems[1] = new Rectangle(menuItems[1].getRight() + gun_offset, menuItems[1].y, rightGun.getWidth(), rightGun.getHeight());
		decItems[0].setIdlePosition(decItems[0].x, decItems[0].y);
		decItems[1].setIdlePosition(decItems[1].x, decItems[1].y);

		// Idle positions lay the buttons out in a row instead of the column: item 1 centred, item
		// 2 to its left, item 0 to its right, one button width plus gap apart.
		menuItems[1].setIdlePosition(MainCanvas.WIDTH2 - menuItems[1].width / 2, menuItems[1].y);
		menuItems[2].setIdlePosition(menuItems[1].getIdlePositionX() - MainCanvas.ORANGE_BUTTON_W - MainCanvas.ORANGE_BUTTON_OFFSET, menuItems[1].y);
		menuItems[0].setIdlePosition(menuItems[1].getIdlePositionX() + MainCanvas.ORANGE_BUTTON_W + MainCanvas.ORANGE_BUTTON_OFFSET, menuItems[1].y);

		// The background divider is placed 10 pixels above the top of image 13 when it sits over
		// the idle row, so the row must be set first.
		podklad_y = menuItems[2].getIdlePositionY() - Resources.resImgsH[13] - 10;
		MainCanvas.moveBgDividerToY(podklad_y);


		//softkeys
		menuSoftKeyItems[0] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[0], MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0], Resources.resSprsW[0], Resources.resSprsH[0]);
		menuSoftKeyItems[0].setIdlePosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);

		menuSoftKeyItems[1] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET, MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0], Resources.resSprsW[0], Resources.resSprsH[0]);
		menuSoftKeyItems[1].setIdlePosition(menuSoftKeyItems[1].x, menuSoftKeyItems[1].y);

		// Transition 1 slides everything in from below and the sides, 3 slides everything in from
		// the left, 2 only moves the selector; any other fromScreen leaves the items where they
		// are built.
		int transition = 0;
		if (fromScreen == 1 || fromScreen == 0)
			transition = 1;
		if (fromScreen == 4)
			transition = 2;
		if (fromScreen == 7 || fromScreen == 5 || fromScreen == 9)
			transition = 3;

		switch (transition)
		{

			case 1:
				//menu
				decItems[0].animateFromDownOutScreen();
				decItems[1].animateFromDownOutScreen();
				menuItems[0].animateFromLeftOutScreen();
				menuItems[1].animateFromRightOutScreen();
				menuItems[2].animateFromLeftOutScreen();

				menuSoftKeyItems[0].animateFromDownOutScreen();
				menuSoftKeyItems[1].animateFromDownOutScreen();

				MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[ITEM_PLAY]);

				break;

			case 2:

				MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[ITEM_PLAY]);
				break;

			case 3:
				MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[ITEM_PLAY]);

				decItems[0].animateFromLeftOutScreen();
				decItems[1].animateFromLeftOutScreen();
				menuItems[0].animateFromLeftOutScreen();
				menuItems[1].animateFromLeftOutScreen();
				menuItems[2].animateFromLeftOutScreen();

				menuSoftKeyItems[0].animateFromLeftOutScreen();
				menuSoftKeyItems[1].animateFromLeftOutScreen();
				break;

			case 0:

			default:
				break;
		}
		// The gun sprite is released right after the two Sprite copies are made from it; afterHide
		// therefore leaves index 4 out of its list.
		Resources.freeSprite(4);

		//quit
		quitCharArr = Resources.resTexts[0].getHashedString("QUIT").toCharArray();

		quitSoftKeyItems[0] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[0], MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0], Resources.resSprsW[0], Resources.resSprsH[0]);
		quitSoftKeyItems[0].setIdlePosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);

		quitSoftKeyItems[1] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET, MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0], Resources.resSprsW[0], Resources.resSprsH[0]);
		quitSoftKeyItems[1].setIdlePosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);

		// Text area is centred horizontally and is four font lines tall starting one line above
		// screen centre; paint draws the text two lines above its centre.
		textArea = new Rectangle(MainCanvas.WIDTH2 - (mc.mainFont.stringWidth(quitCharArr) >> 1), MainCanvas.HEIGHT2 - mc.mainFont.getHeight(), mc.mainFont.stringWidth(quitCharArr), mc.mainFont.getHeight() * 4);
		textArea.setIdlePosition(textArea.x, textArea.y);
	}

	Rectangle[] quitSoftKeyItems = new Rectangle[2];
	private int pushedSoftQuitItem = -1;
	char[] quitCharArr;

	public void afterHide()
	{
		MainCanvas.mlog("ScreenMainMenu afterHide() - IN");
		Resources.freeSprites(new int[]
		{
				5, 6, 0, 1, 2, 16
		});
		MainCanvas.mlog("ScreenMainMenu afterHide() - OUT");

		rightGun = null;
		leftGun = null;
	}

	private boolean changingEndAnimation = false;
	private boolean changingEndAnimationEnded = false;
	private boolean changingStartAnimation = false;
	private boolean changingStartAnimationEnded = false;


	private Sprite rightGun;
	private Sprite leftGun;

	private int gun_offset = 0;

	Rectangle textArea = null;

	/**
	 * Restores the state a fresh visit expects: no exit animation in progress and the selector on
	 * PLAY.
	 */
	public void resetFields()
	{
		changingEndAnimation = false;
		changingEndAnimationEnded = false;
		selectedMenuItem = 2;
		pushedMenuItem = -1;
	}

	public void update(final long lastRunLength)
	{
		if (mode == MODE_MAIN_MENU)
		{
			//update selector
			MainCanvas.selector.update();

			// The screen switch waits for the exit slide to finish; completion is judged by the
			// PLAY button alone, which is assumed to end with the others.
			if (changingEndAnimation)
			{
				if (changingEndAnimationEnded)
				{
					if (selectedMenuItem == ITEM_PLAY)
					{
						mc.setActiveScreen(7, null);
					}
					else if (selectedMenuItem == ITEM_INSTRUCTIONS)
					{
						mc.setActiveScreen(5, null);
						MainCanvas.selector.moveOnDDAto(MainCanvas.WIDTH + MainCanvas.WIDTH2, MainCanvas.HEIGHT2);
					}
					else
					{
						mc.setActiveScreen(9, null);
					}

					// Fields are reset after the switch so that returning to this screen does not
					// immediately trigger another exit.
					resetFields();
					return;
				}
				else if (menuItems[ITEM_PLAY].animationEnded())
				{
					changingEndAnimationEnded = true;
				}
			}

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
		Tools.setFullClip(g);


		if (mode == MODE_MAIN_MENU)
		{
			{
				for (int i = 0; i < menuItems.length; i++)
				{
					// A pushed button uses skin sprite 6 instead of 5, and its label comes from
					// sprite 16 instead of 2; the label frame equals 2 minus the item index.
					if (i == pushedMenuItem)
					{
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[6], menuItems[i]);
					}
					else
					{

						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], menuItems[i]);
					}
				}

				if (pushedMenuItem == ITEM_PLAY)
				{
					menuItems[ITEM_PLAY].drawSpriteInCenter(g, 16, 0);
				}
				else
				{
					menuItems[ITEM_PLAY].drawSpriteInCenter(g, 2, 0);
				}
				if (pushedMenuItem == ITEM_INSTRUCTIONS)
				{
					menuItems[ITEM_INSTRUCTIONS].drawSpriteInCenter(g, 16, 1);
				}
				else
				{
					menuItems[ITEM_INSTRUCTIONS].drawSpriteInCenter(g, 2, 1);
				}
				if (pushedMenuItem == ITEM_ABOUT)
				{
					menuItems[ITEM_ABOUT].drawSpriteInCenter(g, 16, 2);
				}
				else
				{
					menuItems[ITEM_ABOUT].drawSpriteInCenter(g, 2, 2);
				}

				//softkeys
				if (pushedSoftItem == 0)
				{
					Resources.resSprs[1].setFrame(4);
					Resources.resSprs[1].setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
					Resources.resSprs[1].paint(g);
				}
				else
				{
					Resources.resSprs[0].setFrame(4);
					Resources.resSprs[0].setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
					Resources.resSprs[0].paint(g);
				}
				// The left soft key shows frame 0 or 1 depending on the current sound setting, so
				// it reflects the state it will toggle.
				if (pushedSoftItem == 1)
				{
					if (MainCanvas.soundManager.IsSoundOn())
					{
						Resources.resSprs[1].setFrame(0);
					}
					else
					{
						Resources.resSprs[1].setFrame(1);
					}
					Resources.resSprs[1].setPosition(menuSoftKeyItems[1].x, menuSoftKeyItems[1].y);
					Resources.resSprs[1].paint(g);
				}
				else
				{
					if (MainCanvas.soundManager.IsSoundOn())
					{
						Resources.resSprs[0].setFrame(0);
					}
					else
					{
						Resources.resSprs[0].setFrame(1);
					}
					Resources.resSprs[0].setPosition(menuSoftKeyItems[1].x, menuSoftKeyItems[1].y);
					Resources.resSprs[0].paint(g);
				}

				MainCanvas.selector.paint(g);
			}
		}
		else if (mode == MODE_QUIT)
		{
			mc.mainFont.drawString(g, quitCharArr, textArea.getCenterX(), textArea.getCenterY() - (mc.mainFont.getHeight() << 1), 80);

			//no
			if (pushedSoftQuitItem == 0)
			{
				Resources.resSprs[1].setFrame(2);
				Resources.resSprs[1].setPosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
				Resources.resSprs[1].paint(g);
			}
			else
			{
				Resources.resSprs[0].setFrame(2);
				Resources.resSprs[0].setPosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
				Resources.resSprs[0].paint(g);
			}
			//yes
			if (pushedSoftQuitItem == 1)
			{
				Resources.resSprs[1].setFrame(3);
				Resources.resSprs[1].setPosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
				Resources.resSprs[1].paint(g);
			}
			else
			{
				Resources.resSprs[0].setFrame(3);
				Resources.resSprs[0].setPosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
				Resources.resSprs[0].paint(g);
			}
		}
	}

	void tr(String s)
	{
		System.out.println(s);
	}

	public void repaint()
	{
		mc.paint();
	}

	public void keyPressed(int keyCode)
	{
		if (mode == MODE_MAIN_MENU)
		{
			// Press only marks the button as pushed; the selection is acted on in keyReleased, so
			// the pushed look lasts while the key is held.
			if (Keys.isActionGeneratedByKey(5, keyCode))
			{
				MainCanvas.selector.push();
				pushedMenuItem = selectedMenuItem;
			}

			if (Keys.isFKLeft(keyCode))
			{
				pushedSoftItem = 1;
			}
			if (Keys.isFKRight(keyCode))
			{
				pushedSoftItem = 0;
			}

		}
		else if (mode == MODE_QUIT)
		{

			if (Keys.isFKLeft(keyCode))
			{
				pushedSoftQuitItem = 1;
			}
			if (Keys.isFKRight(keyCode))
			{
				pushedSoftQuitItem = 0;
			}
		}

	}

	public void keyReleased(int keyCode)
	{
		if (mode == MODE_MAIN_MENU)
		{
			if (Keys.isActionGeneratedByKey(5, keyCode))
			{
				changingEndAnimation = true;
				MainCanvas.selector.unPush();
				decItems[0].animateToLeftOutScreen();
				decItems[1].animateToLeftOutScreen();
				menuItems[0].animateToLeftOutScreen();
				menuItems[1].animateToLeftOutScreen();
				menuItems[2].animateToLeftOutScreen();
				menuSoftKeyItems[0].animateToLeftOutScreen();
				menuSoftKeyItems[1].animateToLeftOutScreen();
				SoundManager.playSfx("dialog2.wav");
			}

			// prevItem raises the index and nextItem lowers it, because higher indices sit higher
			// on screen.
			if (Keys.isActionGeneratedByKey(1, keyCode))
			{
				prevItem();
			}

			if (Keys.isActionGeneratedByKey(2, keyCode))
			{
				nextItem();
			}
			// This result is discarded; action 4 has no effect in this screen.
			Keys.isActionGeneratedByKey(4, keyCode);
			//right FN
			if (Keys.isFKRight(keyCode))
			{
				mode = MODE_QUIT;
				SoundManager.playSfx("dialog1.wav");
			}

			//left FN
			if (Keys.isFKLeft(keyCode))
			{
				//sound
				MainCanvas.soundManager.SetSoundOn(!MainCanvas.soundManager.IsSoundOn());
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
			if (Keys.isFKRight(keyCode))
			{
				mode = MODE_MAIN_MENU;
				SoundManager.playSfx("dialog1.wav");
			}

			// In quit mode the left soft key confirms and exits; the right one goes back to the
			// menu.
			if (Keys.isFKLeft(keyCode))
			{
				SoundManager.playSfx("dialog2.wav");
				X.quitApp();
			}
		}

		// Cleared on every release, whichever key, so no soft key can stay drawn pushed.
		pushedSoftQuitItem = -1;
		pushedSoftItem = -1;
	}

	public void prevItem()
	{
		// Wraps from the last index to 0.
		selectedMenuItem++;
		if (selectedMenuItem >= menuItems.length)
		{
			selectedMenuItem = 0;
		}
		MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
	}

	public void nextItem()
	{
		// Wraps from 0 to the last index.
		selectedMenuItem--;
		if (selectedMenuItem < 0)
		{
			selectedMenuItem = menuItems.length - 1;
		}
		MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
	}

	/**
	 * Touches are turned into key presses: -7 is treated as the right soft key, 18 as the left and
	 * 12 as the action key, so both inputs share one path.
	 */
	public void pointerPressed(final int x, final int y)
	{
		if (mode == MODE_MAIN_MENU)
		{
			if (menuSoftKeyItems[0].contains(x, y))
			{
				pushedSoftItem = 0;
				mc.keyPressed(-7);
			}
			else if (menuSoftKeyItems[1].contains(x, y))
			{
				pushedSoftItem = 1;
				mc.keyPressed(18);
			}
			else if (menuItems[2].contains(x, y))
			{
				selectedMenuItem = ITEM_PLAY;
				pushedMenuItem = ITEM_PLAY;
				mc.keyPressed(12);
			}
			else if (menuItems[1].contains(x, y))
			{
				selectedMenuItem = ITEM_INSTRUCTIONS;
				pushedMenuItem = ITEM_INSTRUCTIONS;
				mc.keyPressed(12);
			}
			else if (menuItems[0].contains(x, y))
			{
				selectedMenuItem = ITEM_ABOUT;
				pushedMenuItem = ITEM_ABOUT;
				mc.keyPressed(12);
			}
		}
		else if (mode == MODE_QUIT)
		{
			if (quitSoftKeyItems[0].contains(x, y))
			{
				pushedSoftQuitItem = 0;
				mc.keyPressed(-7);
			}
			else if (quitSoftKeyItems[1].contains(x, y))
			{
				pushedSoftQuitItem = 1;
				mc.keyPressed(18);
			}

		}
	}

	public void pointerDragged(int x, int y)
	{
	}

	/**
	 * Releases whichever of the emulated keys is still held, checked in the same order as they are
	 * injected on press.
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
