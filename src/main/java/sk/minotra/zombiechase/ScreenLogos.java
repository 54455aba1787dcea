/*
 * Shows the start logo. It slides in from the right, menu music starts if sound is on, and a timer
 * set to 2000, any key release or a pointer press starts the slide out to the left. update drives
 * the timer and the slide, and once the slide out has ended it switches to the language screen.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Rectangle;

/**
 * Zobrazi uvodne logo
 */

public class ScreenLogos implements IScreen, TimerDelegate{
	int mode;
    long modeDelay;
    
    Rectangle logoRect = null;
    Timer outTimer = null;
    boolean endAnimating = false;

    MainCanvas mc;

    public ScreenLogos(MainCanvas mainCanvas) {
        mc = mainCanvas;
    }
    
    public void beforeShow(int fromScreen) {
    	tr("screen logos beforeShow: "+((MainCanvas.soundManager.IsSoundOn())?"true":"false"));
    	if (MainCanvas.soundManager.IsSoundOn())
    		MainCanvas.soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
    	Resources.loadImages(new int[]{Resources.IMG_INLOGIC_LOGO});
        logoRect = new Rectangle(0,0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        logoRect.setIdlePosition(logoRect.x,logoRect.y);
        logoRect.animateFromRightOutScreen();
        
        outTimer = new Timer(2000, this);
        outTimer.start();
    }
    
    public void afterHide() {
    	Resources.freeImages(new int[]{Resources.IMG_INLOGIC_LOGO});
    }
    
    public void tr(String str) {
		System.out.println(str);
    }
    
    public void update(long lastRunLength) {
    	
    	// Each exit path sets outTimer to null, so update stops advancing it and fireTimer cannot
    	// restart the exit.
    	if(outTimer != null) {
    		outTimer.update();
    	} 
    	logoRect.updateAnimations();

    	// The languages screen is only shown once the exit slide has finished; every exit path sets
    	// endAnimating and starts that slide.
    	if(endAnimating && logoRect.animationEnded()) {
    		mc.setActiveScreen(MainCanvas.SCREEN_LANGUAGES, null);
    	}
    	repaint();
    }
    
    public void keyPressed(int keyCode) {}
    
    public void keyReleased(int keyCode) {
        // Any key release starts the exit, whatever its code.
        logoRect.animateToLeftOutScreen();
        endAnimating = true;
        outTimer = null;
    }
    
    public void paint(Graphics g) {
    	// The logo is drawn centred in logoRect, which covers the whole screen and carries the
    	// slide offset.
    	logoRect.drawImageInCenter(g, Resources.IMG_INLOGIC_LOGO);
    }

    public void repaint() {
        mc.paint();
    }
    
	public void pointerPressed(int x, int y) {
		logoRect.animateToLeftOutScreen();
        endAnimating = true;
        outTimer = null;
	}
	public void pointerDragged(int x, int y) {}
	public void pointerReleased(int x, int y) {}
	public void fireTimer(int tag) {
		logoRect.animateToLeftOutScreen();
        endAnimating = true;
        outTimer = null;
	}
}
