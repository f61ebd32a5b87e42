package com.game.DragonGem.Game;

import com.game.DragonGem.Event.CCNodeObj;

/**
 * One jewel on the board. It owns one jewel node, which draws it at posX, posY in its state:
 * 0 falling, 1 resting, 2 swapping, 3 vanishing, 4 jumping off.
 */
public class CCJewels
{
  public float posX, posY;
  /** 1 to 6 plain colours, 7 thunder, 8 the star. */
  public int color;
  public int state;
  /** Run marks that CCCHKSame and CCSwapCtrl set. */
  public int matchFlags;
  /** Non-zero while a thunder blast is clearing this jewel. */
  public int effectState;
  private final int slot;

  public CCJewels(int color, float x, float y)
  {
    this.color = color;
    posX = x;
    posY = y;
    slot = CCNodeObj.jewels[0].allocate(color, (int) x, (int) y);
  }

  public void setState(int s)
  {
    state = s;
  }

  public void setColor(int c)
  {
    color = c;
    CCNodeObj.jewels[slot].applyType(c, slot);
  }

  /** Shows the jewel this frame; false once its vanish has ended. */
  public boolean place()
  {
    return CCNodeObj.jewels[slot].place(state, 0, posX, posY, 1.0f);
  }

  /** True once a jumping jewel has left the screen and its node was freed. */
  public boolean isGone()
  {
    return !CCNodeObj.nodes[slot].mIsVisible;
  }

  public void release()
  {
    CCNodeObj.jewels[slot].release();
  }
}
