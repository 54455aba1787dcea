/*
 * Shows the About screen: a brown panel with a logo and the game name, version and studio text,
 * plus one back button in the bottom-right corner. beforeShow loads the images, lays out the
 * panel, text area and button, prepares the text and starts the slide-in from the right. Each
 * update moves those animations forward and repaints. Releasing the back key starts the slide-out,
 * and update switches to the menu screen once the panel's animation ends. Up and down keys scroll
 * the text one font line at a time.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.graphics.Rendering2D;
import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.text.PreparedText;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;

public class ScreenAbout implements IScreen {

    int mode;
	long modeDelay;

    Rectangle[] menuSoftKeyItems = new Rectangle[1];
	Rectangle textArea = null;
	Rectangle textTable = null;

	 /**
	  * -1 means no button is highlighted and 0 means the back button is drawn pressed; any key
	  * release sets it back to -1.
	  */
	 private int pushedSoftItem = -1;
	 PreparedText pt = null;

    boolean endingAnimation = false;

    /**
     * Text height minus text area height; it is zero or negative when all the text fits, and the
     * scroll code treats that case apart.
     */
    int maxOffsetY = 0;
 /**
  * Pixels the text is scrolled up, kept at or above 0 and, while maxOffsetY is positive, at or
  * below it.
  */
 int ptYOffset = 0;

 MainCanvas mc;

	public ScreenAbout(MainCanvas mc) {
        this.mc = mc;
	}

    public void beforeShow(int prevScreen){

        // The logo and the three sprites stay loaded until afterHide frees them, and paint draws
        // from them.
        Resources.loadImage(Resources.IMG_INLOGIC_LOGO);
       Resources.loadSprites(new int[]{Resources.SPR_GREEN_BUTTONS , Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_BROWN_SKIN});

       // The panel height leaves one button offset above it, one between it and the back button,
       // and one below the button; with height 320, offset 10 and button height 40 it is 320 - 30
       // - 40 = 250.
       int textTableH = MainCanvas.HEIGHT  - MainCanvas.GREEN_BUTTON_OFFSET*3 - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS];
             textTable =  new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET,
            		 MainCanvas.GREEN_BUTTON_OFFSET,
             MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET*2,textTableH);

       textTable.setIdlePosition(textTable.x, textTable.y);

       // The text area starts below the logo and two orange offsets, and its height shrinks by the
       // logo height so the text never covers the logo.
       textArea = new Rectangle(textTable.x + MainCanvas.ORANGE_BUTTON_OFFSET,
    		   textTable.y + Resources.resImgsH[Resources.IMG_INLOGIC_LOGO] + MainCanvas.ORANGE_BUTTON_OFFSET*2,
          textTable.width - MainCanvas.ORANGE_BUTTON_OFFSET*2,
          textTableH - MainCanvas.ORANGE_BUTTON_OFFSET*2  - Resources.resImgsH[Resources.IMG_INLOGIC_LOGO]);
       textArea.setIdlePosition(textArea.x, textArea.y);

       //back
       menuSoftKeyItems[0] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[Resources.SPR_GREEN_BUTTONS],
    		   MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
                                            Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS] );
       menuSoftKeyItems[0].setIdlePosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);

  pt = new PreparedText(mc.mainFont);
  // The text is the title with the MIDlet-Version application property on one line and the studio
  // name on a second line, wrapped to the text area width.
  pt.prepareText( "ZOMBIE CHASE, " + X.singleton.getAppProperty("MIDlet-Version") + "\n" + "EXAMPLE STUDIO" , textArea.width);

      // animatons
       textTable.animateFromRightOutScreen();
        textArea.animateFromRightOutScreen();
       menuSoftKeyItems[0].animateFromRightOutScreen();

       // This must run after prepareText. With 300 px of text in a 200 px area the limit is 100;
       // with 150 px of text it is -50.
       maxOffsetY = pt.getTextHeight() - textArea.height;
    }


    public void afterHide(){
        Resources.freeImage(Resources.IMG_INLOGIC_LOGO);
           Resources.freeSprites(new int[]{Resources.SPR_GREEN_BUTTONS , Resources.SPR_GREEN_PRESSED_BUTTONS, Resources.SPR_BROWN_SKIN}); // free sprites

    }


    public void tr(String s){
        System.out.println(s);
    }


    public void update(long lastRunLength) {

        //animate softkeys
        for(int i=0;i<menuSoftKeyItems.length;i++){
           menuSoftKeyItems[i].updateAnimations();
        }
        //table
        textTable.updateAnimations();
        textArea.updateAnimations();

        // Once the exit slide has started, the screen switches to the menu after the panel's
        // animation ends, and the flag is cleared so the switch is requested only once.
        if(endingAnimation){
            if(textTable.animationEnded()){
                   // back to menu
                   mc.setActiveScreen(MainCanvas.SCREEN_MENU, null);
                endingAnimation = false;
            }
        }
  // The shared menu selector is updated and painted along with this screen.
  MainCanvas.selector.update();
        repaint();// zavolame repaint aby sme prekreslili obrazovku :)
    }


    public void highlightBackButton(){
        pushedSoftItem = 0;
    }


    public void unhighlightBackButton(){
        pushedSoftItem = -1;
    }

    /**
     * The back button is highlighted only for the right soft key, and only when that key does not
     * also map to the up or down action.
     */
    public void keyPressed(int keyCode) {
         // action 2 = down, action 1 = up
         if (!Keys.isActionGeneratedByKey(2, keyCode) && !Keys.isActionGeneratedByKey(1, keyCode)) {
            if (Keys.isFKRight(keyCode)) {
              pushedSoftItem = 0;
          }
        }

    }

    /**
     * The right soft key slides all three rectangles out and marks the exit, while up and down
     * scroll the text by one font height.
     */
    public void keyReleased(int keyCode) {
          if ( Keys.isFKRight(keyCode) ) {
          textTable.animateToRightOutScreen();
          textArea.animateToRightOutScreen();
          menuSoftKeyItems[0].animateToRightOutScreen();
          endingAnimation = true;
            SoundManager.playSfx("dialog1.wav");
        } else if ( Keys.isActionGeneratedByKey(1, keyCode)) {
            ptYOffset-=mc.mainFont.getHeight();
            if (ptYOffset < 0){
                ptYOffset = 0;
            }

        } else if ( Keys.isActionGeneratedByKey(2, keyCode) ) {

            // With a limit of 100 and a 16 px font, presses give 16, 32, ..., 96, then 112, which
            // is cut back to 100.
            ptYOffset+=mc.mainFont.getHeight();
            if (maxOffsetY>0) {
                if (ptYOffset > maxOffsetY) {
                    ptYOffset = maxOffsetY;
                }
            }
            // When the text fits, maxOffsetY is not positive, so no clamp happened above and this
            // puts the offset back to 0.
            if (pt.getTextHeight() <= textArea.height) {
                ptYOffset = 0;
            }
   }
        // The highlight is cleared after every release, whatever the key.
        pushedSoftItem = -1;
    }



    /**
     * Drawing order is back button, panel skin, text, logo, then selector, so later items are
     * drawn over earlier ones.
     */
    public void paint (Graphics g) {
        // back button
        if (pushedSoftItem ==0){
          // The pressed-buttons sprite is the pressed look of the back button and the green-buttons
          // sprite the normal look; both use the same back frame.
          Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setFrame(Resources.GREEN_BTN_BACK);
          Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
          Resources.resSprs[Resources.SPR_GREEN_PRESSED_BUTTONS].paint(g);
       } else {
           Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setFrame(Resources.GREEN_BTN_BACK);
            Resources.resSprs[Resources.SPR_GREEN_BUTTONS].setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
            Resources.resSprs[Resources.SPR_GREEN_BUTTONS].paint(g);
       }
        // main table
        Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[Resources.SPR_BROWN_SKIN], textTable);

        // text info
        pt.drawText(g, textArea,  ptYOffset, Common.ANCHOR_CENTER) ;
         // The logo is centred on the panel and placed one orange offset below its top edge, in
         // the space the text area leaves free.
         g.drawImage(Resources.resImgs[Resources.IMG_INLOGIC_LOGO], textTable.getCenterX() - (Resources.resImgsW[Resources.IMG_INLOGIC_LOGO] >> 1), textTable.y + MainCanvas.ORANGE_BUTTON_OFFSET, 0);
        MainCanvas.selector.paint(g);
    }



    public void repaint() {
        mc.paint();
    }


    /**
     * A touch on the back button is passed on as a press of key code -7 through the canvas, so it
     * takes the same path as the keyboard.
     */
    public void pointerPressed (int x, int y) {
        if (menuSoftKeyItems[0].contains(x, y) ) {
          pushedSoftItem = 0;
            mc.keyPressed(-7);
       }

    }

    public void pointerDragged (int x, int y) {
    }

    /**
     * The release of key code -7 is passed on only while that key is recorded as pressed, so a
     * release after a touch outside the button does nothing.
     */
    public void pointerReleased (int x, int y) {
      if(Keys.isKeyPressed(-7)){
        mc.keyReleased(-7);
      }

    }

}
