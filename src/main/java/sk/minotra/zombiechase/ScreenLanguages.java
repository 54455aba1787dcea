/*
 * Runs the language picker: six flag buttons in a two-column, three-row grid slide in from the
 * right, and a selector is moved among them by key actions or by touch. Releasing the select
 * action stores the chosen language code in Resources, slides every button out to the left and
 * sends the selector off screen. update then waits for the slide to end and switches to the sound
 * screen. beforeShow must run before update or paint, because it loads the flag sprite whose size
 * builds rectItems.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.screen.IScreen;
import sk.minotra.zombiechase.util.Keys;
import sk.minotra.zombiechase.util.Rectangle;

public class ScreenLanguages implements IScreen{
	/**
	 * Index i is also the flag sprite frame painted for button i and the index into rectItems, so
	 * this order and length must match the sprite frames.
	 */
	private static String[] langCodes ={"en", "fr", "tr", "de", "es", "pt"};
    
    int mode;
    long modeDelay;
    
    private boolean changingEndAnimation=false;
	private boolean changingEndAnimationEnded=false;
	
	/**
	 * Button i sits in column i%2 and row i/2; the movement rules in keyReleased depend on this
	 * layout.
	 */
	Rectangle[] rectItems=new Rectangle[langCodes.length];
	
	private int selectedCompId;
	
    MainCanvas mc;
    
    public ScreenLanguages(MainCanvas mainCanvas) {
        mc = mainCanvas;
    }
    
    public void beforeShow(int fromScreen) {
    	Resources.loadImages(new int[]{Resources.IMG_SELECTOR});
    	Resources.loadSprites(new int[]{Resources.SPR_FLAGS});
    	calculatePositions();
    	
    	//nemoze byt  okrem ukazatela vybrany nic
    	selectedCompId=0;
    	calculateSelectorPos();
    }
    
    public void afterHide() {
    	Resources.freeImages(new int[]{Resources.IMG_SELECTOR});
    	Resources.freeSprites(new int[]{Resources.SPR_FLAGS});
    }
    
    public void beforeInteruption(){
    }

    public void afterInteruption(){
    }
    
    private void calculatePositions(){
    	int btnWidth=Resources.resSprs[Resources.SPR_FLAGS].getWidth();
    	int btnHeight=Resources.resSprs[Resources.SPR_FLAGS].getHeight();
    	
    	// The gaps split the spare space evenly: for example, WIDTH 240 and flag width 80 give
    	// spaceX (240-160)/3 = 26, so button 3 (column 1, row 1) gets x = 1*(80+26)+26 = 132.
    	int spaceX=(MainCanvas.WIDTH-(2*btnWidth))/3;
    	int spaceY=(MainCanvas.HEIGHT-(3*btnHeight))/4;
    	for (int i=0;i<langCodes.length;i++)
    	{
    		rectItems[i]=new Rectangle((i%2)*(btnWidth+spaceX)+spaceX,(i/2)*(btnHeight+spaceY)+spaceY,btnWidth,btnHeight);
    		// The computed spot is stored as the idle position before the slide-in starts, so the
    		// animation ends there.
    		rectItems[i].setIdlePosition(rectItems[i].x,rectItems[i].y);
    		rectItems[i].animateFromRightOutScreen();
    	}
    	
    	MainCanvas.selector.moveOnDDAtoIdlePos(rectItems[0]);
    }
    
    
//-----Pomocne
    
    private void calculateSelectorPos(){
    	if (!MainCanvas.touchActivated){ //neeviduje posuvanie
	    	// An out-of-range index is clamped to the last button before rectItems is read; in
	    	// touch mode the selector is not moved at all.
	    	if (selectedCompId >= rectItems.length)
	    		selectedCompId=rectItems.length-1;
	    	MainCanvas.selector.moveOnDDAtoIdlePos(rectItems[selectedCompId]);
    	}
    }
//-----Metody pre seba    
    public void resetFields(){
    	changingEndAnimation=false;
    	changingEndAnimationEnded=false;
    }
  
    
    public void update(long lastRunLength){
    	
    	// The switch to the sound question screen waits one frame after the exit animation
    	// ends, so the final frame is still painted.
    	if (changingEndAnimation && changingEndAnimationEnded){
    		resetFields();
    		mc.setActiveScreen(MainCanvas.SCREEN_SOUNDS, null);
    	}else{
    		// Only the first button's slide is checked, because all six start their exit together
    		// in keyReleased.
    		if (changingEndAnimation)
    			if (rectItems[0].animationEnded())
    				changingEndAnimationEnded=true;
    		for (int i=0;i<langCodes.length;i++)
    			rectItems[i].updateAnimations();
    		MainCanvas.selector.update();
    		repaint();
    	}
    }
    
    public void keyPressed(int keyCode) {
    	MainCanvas.selector.push();
    }
    
    public void keyReleased(int keyCode) {
    	if(Keys.isActionGeneratedByKey(3, keyCode))
        {
        	// An odd index is in the right column, so this action steps to the left neighbour;
        	// from the left column it does nothing.
        	if (selectedCompId%2 == 1) {
        		selectedCompId-=1;
        		calculateSelectorPos();
        	}
        }
        else if(Keys.isActionGeneratedByKey(4, keyCode))
        {
        	// From the left column this action steps to the right neighbour; from the right column
        	// it does nothing.
        	if (selectedCompId%2 == 0) {
        		selectedCompId+=1;
        		calculateSelectorPos();
        	}
        }
        else if(Keys.isActionGeneratedByKey(1, keyCode))
        {
        	// Steps one row up unless the selection is already in row 0.
        	if (selectedCompId/2 > 0) {
        		selectedCompId-=2;
        		calculateSelectorPos();
        	}
        }
        else if(Keys.isActionGeneratedByKey(2, keyCode))
        {
        	// three rows of two buttons, so the last row index is 2
        	if (selectedCompId/2 < 2) {
        		selectedCompId+=2;
        		calculateSelectorPos();
        	}
        }
        else if(Keys.isActionGeneratedByKey(5, keyCode))
        {
        	// The language directories are set before TEXT_MAIN is loaded at the end of this
        	// branch.
        	Resources.initLangDirs(langCodes[selectedCompId]);
        	
        	changingEndAnimation=true;
        	MainCanvas.selector.unPush();   
        	
        	rectItems[0].animateToLeftOutScreen();
        	rectItems[1].animateToLeftOutScreen();
        	rectItems[2].animateToLeftOutScreen();
        	rectItems[3].animateToLeftOutScreen();
        	rectItems[4].animateToLeftOutScreen();
        	rectItems[5].animateToLeftOutScreen();
        	// Sends the selector to a point beyond the right edge while the buttons leave to the
        	// left.
        	MainCanvas.selector.moveOnDDAto(MainCanvas.WIDTH+MainCanvas.WIDTH2,MainCanvas.HEIGHT2);
        	Resources.loadText(Resources.TEXT_MAIN);
        }//end if is key fire
       
        // Runs on every release, pairing the push made in keyPressed.
        MainCanvas.selector.unPush();
    }
    
    public void paint(Graphics g) {
    	for (int i=0;i<langCodes.length;i++){
    		// One shared sprite is reused, so its frame and position are set again for each flag
    		// before it is painted.
    		Resources.resSprs[Resources.SPR_FLAGS].setFrame(i);
    		Resources.resSprs[Resources.SPR_FLAGS].setPosition(rectItems[i].x, rectItems[i].y);
    		Resources.resSprs[Resources.SPR_FLAGS].paint(g);
    	}
    	if (!MainCanvas.touchActivated)
    		MainCanvas.selector.paint(g);   
    }

    public void repaint(){
        mc.paint();
    }
    
    
    
	public void pointerPressed(int x,int y){
    	for (int i=0;i<rectItems.length;i++) {
    		// A hit sets the selection and passes key code 12 to the canvas; if no button contains
    		// the point, nothing is forwarded.
    		if (rectItems[i].contains(x,y)) {
    			selectedCompId=i;
    			mc.keyPressed(12);
    		}
    	}
    }
    public void pointerDragged(int x,int y){
    	// Dragging off the selected button clears key 12 in Keys, so pointerReleased forwards no
    	// release for that press.
    	if (!rectItems[selectedCompId].contains(x,y)){
    		Keys.keyReleased(12);
    	}
    }
    public void pointerReleased(int x,int y){
    	if (Keys.isKeyPressed(12)) {
    		mc.keyReleased(12);
    	}
    }
    
    
    
    public static void tr(String _s){
    	System.out.println(_s);
    }
}
