/*
 * Keeps up to ten explosions in parallel arrays used as a ring of slots. createExplosion claims
 * the next slot. paint draws every occupied slot through one shared animation player, advances its
 * frame and frees the slot after the last frame, so animation speed follows how often paint is
 * called.
 */
package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiechase.util.ArrayInt;

public class ExplosionManager {
  int MAX_EXPLOSIONS = 10;
  
  int counter = 0;
  int x[] = new int[MAX_EXPLOSIONS];
  int y[] = new int[MAX_EXPLOSIONS];
  int frame[] = new int[MAX_EXPLOSIONS];  
  int nextFrameCounter[] = new int[MAX_EXPLOSIONS];
  int nextFrameDelay = 3;
  MSimpleAnimationPlayer simplePlayer;
  
  public ExplosionManager(){
    simplePlayer = new MSimpleAnimationPlayer(ScreenGame.getInstance().explosionData, -500, -500);
    simplePlayer.setAnimation(0);
    ArrayInt.resetArray(x);
  }
  
  public void createExplosion(final int xx,final int yy){
    // A request at the same x and y as any stored slot is ignored, so repeated hits at one spot do
    // not stack.
    for( int i = 0 ; i < MAX_EXPLOSIONS ; ++i ){
      if( (x[i] == xx) && (y[i] == yy) ){
        return;
      }
    }
    
    // Slots are reused in turn: the eleventh explosion goes to slot 0, even if that one is still
    // playing.
    if( counter >= MAX_EXPLOSIONS ){
      counter = 0;
    }

    x[counter] = xx;
    y[counter] = yy;    
    frame[counter] = 1;
    nextFrameCounter[counter] = 0;
    counter++;    
  }
  
  public void reset(){
    ArrayInt.resetArray(x);
  }
  
  private void resetDataAtIndex(final int ind){
    x[ind] = -9999999;
    y[ind] = 0;
    frame[ind] = 0;
    nextFrameCounter[ind] = 0;
  }
  
  public void update(){
    
  }
  
  public void paint(Graphics g){ 
    // With a delay of 3 the counter runs 0 to 3, so each frame is drawn on four paints before it
    // advances.
    nextFrameDelay = (int)MainCanvas.delayRatio;
    if( nextFrameDelay < 1 ){
      nextFrameDelay = 1;
    }
    
    for( int i = 0 ; i < MAX_EXPLOSIONS ; ++i ){     
      if( x[i] != -9999999 ){        
        // Stored x is a world position shifted by the current scroll, while y is used as given.
        simplePlayer.setSpriteX( x[i]- ScreenGame.getInstance().scrollX );
        simplePlayer.setSpriteY( y[i] );
        simplePlayer.setAnimation(0);
        simplePlayer.setLoopOffset(-1);
        simplePlayer.setFrame( frame[i] );
        simplePlayer.drawFrame(g);
        if( frame[i] < (simplePlayer.getFrameCount()-1 )  ){
          if( nextFrameCounter[i] >= nextFrameDelay ){
            frame[i]++;
            nextFrameCounter[i] = 0;
          } else {
            nextFrameCounter[i]++;
          }
        } else{
          // The last frame is held for nextFrameDelay more paints before the slot is freed.
          if( nextFrameCounter[i] >= nextFrameDelay ){
            resetDataAtIndex(i);
          }
          nextFrameCounter[i]++;
        }        
      }
    }
    
  }
  
  
}
