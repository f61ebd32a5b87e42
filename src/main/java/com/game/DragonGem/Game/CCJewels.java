package com.game.DragonGem.Game;

public class CCJewels
{
  public float posX, posY;
  public int color;
  public int state;
  public int matchFlags;
  public int effectState;

  public void setState(int s)
  {
    state = s;
  }
}
