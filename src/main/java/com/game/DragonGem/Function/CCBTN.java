/*
 * Runs image buttons through one shared press state. A touch on a drawn button calls ExecBTN,
 * which records its id, flags a sound and starts a 16-unit timer. BTNRun counts that timer down
 * each frame and, when it expires, moves the id into lastPressedId and frees pressedId. While the
 * timer runs, new presses are ignored and only the pressed button flickers its pushed sprite.
 */
package com.game.DragonGem.Function;

import com.rabbit.gbd.Gbd;

public class CCBTN {
  public static int pendingId = 0;
  public static int pressTimer = 0;
  public static int pressedId = 0;
  public static int lastPressedId = 0;
  
  public static void InitBTN() {
    // -1 means no button is held; the field initialisers use 0, which would match a button with id
    // 0, so InitBTN must run first.
    pressedId = -1;
    pressTimer = 0;
    
    pendingId = 0;
    lastPressedId = -1;
  }

  public static void BTNFun_Lite(int id, int btnmain, int btnpush, int x, int y, int depth) {
    Gbd.canvas.writeSprite(btnmain, x, y, depth);
    // The pushed sprite shows only while pressTimer % 8 is 5 to 7; for example, 14 gives 6 and is
    // drawn, while 10 gives 2 and is not.
    if (pressedId == -1 || pressedId == id)
      if (pressTimer % 8 > 4)
        Gbd.canvas.writeSprite(btnpush, x, y, depth);
  }

  public static void BTNFun(int id, int btnmain, int btnpush, int x, int y, int depth, boolean checkEvt) {
    Gbd.canvas.writeSprite(btnmain, x, y, depth);
    if (pressedId == -1 || pressedId == id) {
      if (pressTimer != 0 && pressTimer % 8 > 4) {
        Gbd.canvas.writeSprite(btnpush, x, y, depth + 1);
        
      }
    }
    
    if (checkEvt) {
      // Hit-tests against the main sprite, falling back to the pushed sprite's area when btnmain
      // is -1.
      if (CCPUB.CHKTouchDown(btnmain != -1 ? btnmain : btnpush, x, y))
        ExecBTN(id);
    }
  }
  
  /*
   * @param scale_x ,scale_y ,放大倍数(正常的倍数设为1，放大以100%=1，200%=2这样)
   */
  public static void BTNFun(int id, int btnmain, int btnpush, int x, int y, int depth, boolean checkEvt, float scale_x, float scale_y) {
	    Gbd.canvas.writeSprite(btnmain, x, y, depth,1f, 1f, 1f, 1f, scale_x, scale_y, 0, false, false);
	    if (pressedId == -1 || pressedId == id) {
	      if (pressTimer != 0 && pressTimer % 8 > 4) {
	        Gbd.canvas.writeSprite(btnpush, x, y, depth + 1);
	        
	      }
	    }
	    
	    if (checkEvt) {
	      if (CCPUB.CHKTouchDown(btnmain != -1 ? btnmain : btnpush, x, y))
	        ExecBTN(id);
	    }
	  }
  
  public static void IconFun(int id, int btnmain, int btnpush, int x, int y, int depth, boolean checkEvt) {
    Gbd.canvas.writeSprite(btnmain, x, y, depth);
    if (pressedId == -1 || pressedId == id) {
      if (pressTimer != 0 && pressTimer % 8 > 4) {
        Gbd.canvas.writeSprite(btnpush, x, y, depth + 1);
      }
    }
    
    if (checkEvt) {
      // Unlike BTNFun, this fires on touch-up rather than touch-down.
      if (CCPUB.CHKTouchUp(btnmain != -1 ? btnmain : btnpush, x, y))
        ExecBTN(id);
    }
  }

  public static void ExecBTN(int id) {
    // A press while the timer is still running is dropped, so only one button is active per
    // animation.
    if (pressTimer == 0) {
      pressedId = id;
      CCMedia.PlaySound(3);
      pressTimer = 16;
    }
  }

  public static void BTNRun() {
    if (pressTimer != 0) {
      pressTimer -= CCPUB.getDeltaTime_H(1);
      if (pressTimer <= 0) {
        pressTimer = 0;
        
        // The id reaches lastPressedId only once the flicker has finished.
        lastPressedId = pressedId;
        pressedId = -1;
      }
    }
  }
}
