package com.game.DragonGem.Game;

/**
 * Debug hook: while enabled, CCScrMAP.Init lays out this test board instead of the level's.
 */
public class CCTest
{
  public static boolean enabled = false;

  private static final int[][] layout = {
    {1, 1, 1, 1, 1, 1, 1, 1},
    {1, 2, 2, 1, 1, 2, 2, 1},
    {1, 1, 0x101, 1, 1, 0x101, 1, 1},
    {1, 1, 1, 0x201, 0x201, 1, 1, 1},
    {1, 3, 1, 1, 1, 1, 3, 1},
    {1, 1, 0x401, 1, 1, 0x401, 1, 1},
    {1, 4, 1, 1, 1, 1, 4, 1},
    {1, 1, 1, 2, 2, 1, 1, 1},
    {0, 1, 1, 1, 1, 1, 1, 0},
    {0, 0, 1, 1, 1, 1, 0, 0},
  };

  public static int GetLayer(int row, int col)
  {
    return layout[row][col];
  }
}
