/*
 * Places and later clears one type-8 jewel in phases kept in a static field that every instance
 * shares. Phase -1 waits for a filled board, picks a random column's top row and queues an effect.
 * setJewelsStar moves the phase to 1, and phase 1 removes the jewel once it rests on its column's
 * lowest map row, activates the board and freezes the maze.
 */
package com.game.DragonGem.Game;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.Function.CCPUB;

public class CCStar
{
  private static int phase;
  private int col;
  private int row;

  CCMaze maze;
  public boolean onBoard;
  public int targetRow, targetCol;

  public CCStar(CCMaze maze)
  {
    this.maze = maze;
  }

  public void Init()
  {
    onBoard = false;
    targetRow = -1; targetCol = -1;
    phase = -1;
  }

  public void Main()
  {
    switch (phase) {
      case -1:
        if (maze.boardFilled) {
          do {
            this.col = CCPUB.Random(CCMaze.colCount);
            this.row = maze.mapData.findFirstInCol(this.col);
          }while (this.row == -1);

          CCGameRenderer.msgQueue.addEffect(40, 54, 0, 0, this.col, this.row);
          phase = 0;
        }
        break;
      case 1:
        if ((this.onBoard) && (maze.getTypeAt(this.targetRow, this.targetCol, false, false) == 8) && (CCMaze.jewels[this.targetRow][this.targetCol].state == 1) && (this.targetRow == maze.mapData.findLastInCol(this.targetCol)))
        {
          maze.removeJewel(this.targetRow, this.targetCol);
          maze.activateAll();
          CCGameRenderer.msgQueue.addEffect(40, 55, 0, 0, CCMaze.getCell_CX(this.targetCol), CCMaze.getCell_CY(this.targetRow));
          phase = 2;
          // Freezing the maze makes CCSwapCtrl.Main return at once, so no more swaps start.
          CCMaze.isFrozen = true;
        }
        break;
    }
  }

  public static void setJewelsStar(int row, int col, int maskCell)
  {
    int row0 = row;
    phase = 1;
    // Walks up to the nearest existing jewel or row 0, then creates a type-8 jewel there or
    // retypes the one it found.
    while ((CCMaze.jewels[row0][col] == null) && (row0 != 0))
      row0--;
    if (CCMaze.jewels[row0][col] == null)
      CCMaze.CreatJewels(row0, col, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row0), 8);
    else
      CCMaze.setCellType(8, row0, col);
  }
}
