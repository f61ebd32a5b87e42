package com.game.DragonGem.Game;

public class CCMaze
{
  public static final int rowCount = 10;
  public static final int colCount = 8;
  public static CCJewels[][] jewels = new CCJewels[rowCount][colCount];
  public static boolean isOver, isFrozen, wasPaused, ignoreProps;
  public CCScrMAP mapData;
  public boolean boardFilled, hasJewels, matchFound, needsRefresh;

  public static int getCell_CX(int col) { return 30 + col * 60; }
  public static int getCell_CY(int row) { return 96 + row * 60; }
  public int rowAt(int y) { return 0; }
  public int columnAt(int x) { return 0; }
  public void Init() {}
  public void beginRound() {}
  public void Main() {}
  public void jump() {}
  public static void setIsOver(boolean b) { isOver = b; }
  public static void setMakeRanThunder(int n) {}
  public static void CreatJewels(int r, int c, int x, int y, int color) {}
  public static void setCellType(int color, int r, int c) {}
  public void recordClick() {}
  public int getTypeAt(int r, int c, boolean checkBounds, boolean checkLocked) { return -1; }
  public int getStateAt(int r, int c) { return -1; }
  public void removeJewel(int r, int c) {}
  public void swapJewels(int r1, int c1, int r2, int c2) {}
  public void activateAll() {}
  public void onTap(int tr, int tc, int r, int c) {}
}
