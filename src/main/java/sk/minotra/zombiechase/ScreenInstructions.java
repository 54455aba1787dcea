/*
 * beforeShow loads sprites, lays out the panel, text area and back button, builds the text and
 * remembers which screen it came from. That previous screen decides four things: whether the
 * slide-in and slide-out run, whether the selector is updated and drawn, and whether afterHide
 * frees the sprites. update moves the animations forward and switches to the menu once the exit
 * slide ends. Scrolling is done in pixels through ptYOffset, by one font height per up or down key
 * release or by finger drag. paint reads that offset to decide which arrows to draw.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.fx.SoundManager;
import sk.minotra.zombiechase.graphics.Rendering2D;
import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.text.PreparedText;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;

/**
 * Instructions screen: scrollable help text, chosen for touch or key controls, with arrows that
 * show when more text lies above or below. It animates and runs the menu selector only when opened
 * from the menu screen.
 */
public class ScreenInstructions implements IScreen {

    int mode;
	long modeDelay;
    char[] textCharArr;

    Rectangle[] menuSoftKeyItems = new Rectangle[1];
	Rectangle textArea = null;
	Rectangle textTable = null;

	 private int pushedSoftItem = -1;
	 PreparedText pt = null;

    boolean endingAnimation = false;

    int maxOffsetY = 0;

/**
 * This is the prevScreen value from the last beforeShow call, and update, paint, keyReleased and
 * afterHide compare it with the menu screen id.
 */
int fromScreen = -1;

int ptYOffset = 0;


  /**
   * startY is the last pointer y seen, and deltaY is how far the pointer moved since then.
   */
  int startY = 0;
            int deltaY = 0;

      MainCanvas mc;



	public ScreenInstructions(MainCanvas mc) {
        this.mc = mc;


	}

    public void beforeShow(int prevScreen){


       // SPR_SIPKA_NOC is the scroll arrow. These sprites are freed in afterHide only when the
       // screen came from the menu screen; from anywhere else they stay loaded.
       Resources.loadSprites(new int[]{Resources.SPR_GREEN_BUTTONS , Resources.SPR_GREEN_PRESSED_BUTTONS,Resources.SPR_SIPKA_NOC, Resources.SPR_BROWN_SKIN});

       // The panel height leaves one button offset above it, one between it and the back button,
       // and one below the button.
       int textTableH = MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET*3 - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS];
             textTable =  new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET,
            		 MainCanvas.GREEN_BUTTON_OFFSET,
             MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET*2,textTableH);

       textTable.setIdlePosition(textTable.x, textTable.y);

       // The text area is inset by one arrow extent plus two orange offsets at the top, and its
       // height loses two arrow extents and four offsets, which leaves room for an arrow above and
       // below the text.
       textArea = new Rectangle(textTable.x + MainCanvas.ORANGE_BUTTON_OFFSET,
    		   textTable.y + Resources.resSprsW[Resources.SPR_SIPKA_NOC] + MainCanvas.ORANGE_BUTTON_OFFSET*2,
          textTable.width - MainCanvas.ORANGE_BUTTON_OFFSET*2,
          textTableH - MainCanvas.ORANGE_BUTTON_OFFSET*4 - Resources.resSprsW[Resources.SPR_SIPKA_NOC]*2);
       textArea.setIdlePosition(textArea.x, textArea.y);

       //back
       menuSoftKeyItems[0] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[Resources.SPR_GREEN_BUTTONS],
    		   MainCanvas.HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[Resources.SPR_GREEN_BUTTONS],
                                            Resources.resSprsW[Resources.SPR_GREEN_BUTTONS], Resources.resSprsH[Resources.SPR_GREEN_BUTTONS] );
       menuSoftKeyItems[0].setIdlePosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);

  pt = new PreparedText(mc.mainFont);

  // The middle part of the help text depends on whether touch input is active, and it sits between
  // the general text and the menu text, with a blank line on each side.
  String touchControl = (MainCanvas.touchActivated) ? "INSTR_TOUCH" : "INSTR_NORMAL";

 pt.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString("INSTR_TEXT")+ "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(touchControl) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString("INSTR_MENU"), textArea.width);

// This must be stored before update, keyReleased or afterHide run, because each of them branches
// on it.
this.fromScreen = prevScreen;

      // animatons when opened from menu
     if(fromScreen == MainCanvas.SCREEN_MENU){
       textTable.animateFromRightOutScreen();
        textArea.animateFromRightOutScreen();
       menuSoftKeyItems[0].animateFromRightOutScreen();
     }
       // This is the text height minus the area height, and it is zero or negative when the text
       // fits; paint uses it to decide whether to show the down arrow.
       maxOffsetY = pt.getTextHeight() - textArea.height;
    }


    public void afterHide(){
         if(fromScreen == MainCanvas.SCREEN_MENU){
           Resources.freeSprites(new int[]{Resources.SPR_GREEN_BUTTONS , Resources.SPR_GREEN_PRESSED_BUTTONS,Resources.SPR_SIPKA_NOC, Resources.SPR_BROWN_SKIN}); // free sprites
         }
    }


    public void tr(String s){
        System.out.println(s);
    }


    public void update(long lastRunLength) {

        // Any Exception thrown during the frame is caught and dropped, so the steps after it in
        // that frame, including repaint, are skipped.
        try{

        //animate softkeys
        for(int i=0;i<menuSoftKeyItems.length;i++){
           menuSoftKeyItems[i].updateAnimations();
        }
        //table
        textTable.updateAnimations();
        textArea.updateAnimations();

        // Once the exit slide has started, the menu screen is set after the panel's animation
        // ends, and the flag is cleared so the switch is requested only once.
        if(endingAnimation){
            if(textTable.animationEnded()){
                   mc.setActiveScreen(MainCanvas.SCREEN_MENU, null);
                endingAnimation = false;
            }
        }

         // The selector is updated only when the screen was opened from the menu.
         if(fromScreen == MainCanvas.SCREEN_MENU){
        MainCanvas.selector.update();
         }

        repaint();// zavolame repaint aby sme prekreslili obrazovku :)
        }catch(Exception e){

        }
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
     * When the screen was not opened from the menu, the back key only plays the sound:
     * endingAnimation stays false, so update never switches screens from here.
     */
    public void keyReleased(int keyCode) {
          if ( Keys.isFKRight(keyCode) ) {
              if(fromScreen == MainCanvas.SCREEN_MENU){
         textTable.animateToRightOutScreen();
          textArea.animateToRightOutScreen();
          menuSoftKeyItems[0].animateToRightOutScreen();
          endingAnimation = true;
              }
            SoundManager.playSfx("dialog1.wav");
        } else if ( Keys.isActionGeneratedByKey(1, keyCode)) {
            ptYOffset-=mc.mainFont.getHeight();
            if (ptYOffset < 0){
                ptYOffset =0 ;
            }

        } else if ( Keys.isActionGeneratedByKey(2, keyCode) ) {

            // With 300 px of text in a 200 px area and a 16 px font, presses give 16, 32, ..., 96,
            // then 112, which is cut back to 100; when the text fits, the next check resets the
            // offset to 0.
            ptYOffset+=mc.mainFont.getHeight();
            if (maxOffsetY>0) {
                if (ptYOffset > maxOffsetY) {
                    ptYOffset = maxOffsetY;
                }
            }
            if (pt.getTextHeight() <= textArea.height) {
                ptYOffset = 0;
            }
        }
        // The highlight is cleared after every release, whatever the key.
        pushedSoftItem = -1;
    }



    public void paint(Graphics g) {
        // back button
        if (pushedSoftItem ==0){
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
        pt.drawText(g, textArea, ptYOffset, Graphics.TOP | Graphics.LEFT) ;
 // scroll arrows
 if(ptYOffset != 0){
         // The top arrow is drawn whenever the text is scrolled away from its start.
         Resources.resSprs[Resources.SPR_SIPKA_NOC].setTransform(6);
                Resources.resSprs[Resources.SPR_SIPKA_NOC].setPosition(textTable.getCenterX() - (Resources.resSprsH[Resources.SPR_SIPKA_NOC] >> 1), textTable.y + MainCanvas.ORANGE_BUTTON_OFFSET );
               Resources.resSprs[Resources.SPR_SIPKA_NOC].paint(g);
 }
 // The bottom arrow is drawn while more text lies below, and never when the text fits, because
 // maxOffsetY is then zero or negative.
 if(ptYOffset < maxOffsetY){
                 Resources.resSprs[Resources.SPR_SIPKA_NOC].setTransform(7);
                // The arrow's height is used to centre it horizontally and its width to place it
                // vertically, matching the space beforeShow kept below the text area.
                Resources.resSprs[Resources.SPR_SIPKA_NOC].setPosition(textTable.getCenterX() - (Resources.resSprsH[Resources.SPR_SIPKA_NOC] >> 1), textArea.getBottom() - Resources.resSprsW[Resources.SPR_SIPKA_NOC] + MainCanvas.ORANGE_BUTTON_OFFSET );
               Resources.resSprs[Resources.SPR_SIPKA_NOC].paint(g);
 }

        if(fromScreen == MainCanvas.SCREEN_MENU){
        MainCanvas.selector.paint(g);
        }


  }



    public void repaint() {
        mc.paint();
    }


    /**
     * A touch on the back button is passed on as a press of key code -7, and every touch, on the
     * button or not, records startY for dragging.
     */
    public void pointerPressed (int x, int y) {
         if (menuSoftKeyItems[0].contains(x, y) ) {
          pushedSoftItem = 0;
            mc.keyPressed(-7);
       }

       // Scroll with fingers
         startY = y;

    }

    public void pointerDragged (int x, int y) {
         // Scroll with fingers
         deltaY = startY - y;
        // Dragging the finger up makes y smaller, so the offset grows: a move from 120 to 100
        // scrolls 20 px further down.
        ptYOffset += deltaY;
        startY = y;
        if (ptYOffset  < 0 ) {
            ptYOffset  = 0;
        }
        // The upper limit is never below 0, so text that fits stays at offset 0 however it is
        // dragged.
        if (ptYOffset  > maxOffsetY ) {
            ptYOffset = Math.max(maxOffsetY, 0);
        }

    }

    /**
     * The release of key code -7 is passed on only while that key is recorded as pressed.
     */
    public void pointerReleased (int x, int y) {
    if(Keys.isKeyPressed(-7)){
        mc.keyReleased(-7);
      }
    }

}
