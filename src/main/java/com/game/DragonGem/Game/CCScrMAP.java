/*
 * Holds the board's cell map, where each cell packs a layer count and overlay flag bits, and draws
 * it with a slide-in offset and a precomputed border outline. Init fills the cells according to
 * CCGlobal.enterType and derives the edges once from which cells are filled. drawFrame then draws
 * tiles, flag overlays and edges, and reports when the slide has finished. hitCell peels layers
 * and counts consecutive misses, while activateCell and activateNeighbor clear or step the flags
 * on a cell and its four orthogonal neighbors, queuing an effect for each change. The find methods
 * scan a row or column for its outermost non-empty cells.
 */
package com.game.DragonGem.Game;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCWorldAData;
import com.game.DragonGem.Data.CCWorldBData;
import com.game.DragonGem.Data.CCWorldCData;
import com.game.DragonGem.Data.CCWorldDData;
import com.game.DragonGem.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCScrMAP
{
  /**
   * Low 8 bits hold the layer count (0 means no tile) and bits 0xFF00 hold overlay flags.
   */
  private int[][] cells;    //屏幕盘面地图数组, 低8位为层数(0-空位)，0xFF00位为覆盖标志
  /**
   * Bit set per cell, built by computeEdges from which neighbors are filled; drawEdges maps each
   * bit to one border sprite. It is rebuilt only in Init, so later layer changes do not move the
   * outline.
   */
  private int[][] edges;    //每个格子的边框与拐角标志位
  private int colCount, rowCount;
  /**
   * Shared loop cursors reused by Init, drawFrame and drawEdges; they carry no meaning between
   * calls.
   */
  private int curCol, curRow;
  /**
   * Indexed by layer count minus one, so these lookups need a count from 1 to 4.
   */
  public static final int baseSprites[] = {114, 113, 112, 111};
  public static final int overlaySprites[] = {114, 117, 116, 115};
  /**
   * Horizontal draw offset added to every tile and edge; Init sets it to 480 and shrinkSlide
   * lowers it to 0, moving the board from 480 units right of its resting place into position.
   */
  private int slideX;
  /**
   * Consecutive hitCell calls that found one layer or none; any hit that removes a layer sets it
   * back to 0.
   */
  private int missedHits = 0;
  /**
   * Per-level maps for the current world, indexed [level][row][col]; set only by loadLevelData.
   */
  private int levels[][][];

  public CCScrMAP()
  {
    // Sized from the CCMaze dimensions at construction; Init reads them again and assumes they
    // have not grown.
    cells = new int[CCMaze.rowCount][CCMaze.colCount];
    edges = new int[CCMaze.rowCount][CCMaze.colCount];
  }

  public void Init()
  {
    colCount = CCMaze.colCount;
    rowCount = CCMaze.rowCount;
    // Entry type 1 loads a level, or the test layout when CCTest is on; types 2 and 3 give every
    // cell one layer and no flags. Any other value leaves the previous cells in place.
    switch (CCGlobal.enterType) {
      case 1:
        if (CCTest.enabled) {
          for (curRow = 0; curRow < rowCount; curRow++) {
            for (curCol = 0; curCol < colCount; curCol++) {
              cells[curRow][curCol] = CCTest.GetLayer(curRow, curCol);
            }
          }
          break;
        }
        // Raw values are copied, so flag bits stored in the level data come through along with the
        // layer counts.
        loadLevelData();
        for (curRow = 0; curRow < rowCount; curRow++) {
          for (curCol = 0; curCol < colCount; curCol++) {
            cells[curRow][curCol] = levels[CCGlobal.level][curRow][curCol];
          }
        }
        break;
      case 2:
        for (curRow = 0; curRow < rowCount; curRow++) {
          for (curCol = 0; curCol < colCount; curCol++) {
            cells[curRow][curCol] = 1;
          }
        }
        break;
      case 3:
        for (curRow = 0; curRow < rowCount; curRow++)
          for (curCol = 0; curCol < colCount; curCol++)
            cells[curRow][curCol] = 1;
        break;
    }
    slideX = 480;
    // Must run after cells is filled, since the edges depend only on which cells are non-zero.
    computeEdges();
  }

  private void loadLevelData()
  {
    // Worlds 1 to 4 pick their map table; any other world keeps the previously loaded table.
    switch (CCGlobal.world) {
      case 1:
        levels = CCWorldAData.maps;
        break;
      case 2:
        levels = CCWorldBData.maps;
        break;
      case 3:
        levels = CCWorldCData.maps;
        break;
      case 4:
        levels = CCWorldDData.maps;
        break;
    }
  }

  public boolean drawFrame()
  {
    for (curRow = 0; curRow < rowCount; curRow++) {            //画背景块
      for (curCol = 0; curCol < colCount; curCol++) {
        // Cells with no layers are skipped even if flag bits are set, so their overlay is not
        // drawn either.
        if (getCellValue(curRow, curCol) >= 1) {//如果不是空格子或者-1
          int cx = CCMaze.getCell_CX(curCol) + CCGlobal.sceneOffsetX + slideX;
          int cy = CCMaze.getCell_CY(curRow) + CCGlobal.sceneOffsetY;
          Gbd.canvas.writeSprite(getBaseSprite(curRow, curCol), cx, cy, 0);

          // The overlay is written on top of the base tile, and only for cells whose flag byte is
          // non-zero.
          if (getCellFlags(curRow, curCol) != 0) {
            Gbd.canvas.writeSprite(getFlagSprite(curRow, curCol), cx, cy, 3);
          }
        }
      }
    }
    // Edges are drawn after all tiles so the borders sit over them; the slide then advances once
    // per frame.
    drawEdges();
    shrinkSlide();
    return isSlideDone();
  }

  private void shrinkSlide()
  {
    // Steps by CCPUB.getDeltaTime_H(12) each frame; clamping stops at exactly 0, so isSlideDone
    // turns true and stays true.
    slideX -= CCPUB.getDeltaTime_H(12);
    if (slideX < 0)
      slideX = 0;
  }

  public boolean isSlideDone()
  {
    return slideX <= 0;
  }

  public int getCellValue(int row, int col)
  {
    // Masks off the flag byte, so 0x0203 gives 3 layers.
    return cells[row][col] & 0xFF;
  }

  private int getBaseSprite(int row, int col)
  {
    return baseSprites[(getCellValue(row, col) - 1)];
  }

  private int getOverlaySprite(int row, int col)
  {
    return overlaySprites[(getCellValue(row, col) - 1)];
  }

  public void hitCell(int row, int col)
  {
    // Only a cell with at least two layers loses one. Subtracting 1 from the packed int cannot
    // borrow into the flag bits because the low byte is at least 2. The effect uses the overlay
    // sprite for the count before the decrement.
    if (getCellValue(row, col) > 1) {     //还有多于一层
      CCGameRenderer.msgQueue.addEffect(40, 48, getOverlaySprite(row, col), 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
      cells[row][col] -= 1;
      missedHits = 0;
    } else {
      // Hits on cells with one layer or none count as misses; the 21st in a row resets the count
      // and asks CCMaze for a random thunder.
      missedHits += 1;
      if (missedHits > 20) {                   // "打空了"
        missedHits = 0;
        CCMaze.setMakeRanThunder(1);  //连续打空多次后, 产生天雷
      }
    }
  }

  public boolean isEmpty(int row, int col)
  {
    // Compares the whole packed value, so a cell with flags but zero layers is not empty here,
    // although getCellValue returns 0 for it.
    return cells[row][col] == 0;
  }

  public int getCellFlags(int row, int col)
  {
    return cells[row][col] & 0xFF00;
  }

  public void setCellFlags(int row, int col, int flags)
  {
    // Clears every flag bit and keeps the layer count. For example, 0x0203 with flags 0x0800
    // becomes 0x0803.
    cells[row][col] &= ~0xFF00;
    cells[row][col] |= flags;
  }

  private int getFlagSprite(int row, int col)
  {
    // Only a flag field holding exactly one of these five bits maps to a sprite; a combination of
    // bits or any other value returns -1.
    switch (getCellFlags(row, col)) {
      case 256:
        return 366;
      case 512:
        return 362;
      case 1024:
        return 379;
      case 2048:
        return 380;
      case 4096:
        return 381;
    }
    return -1;
  }

  public boolean isHighlighted(int row, int col)
  {
    // True only when 0x200 is the sole flag set; any other bit alongside it makes this false,
    // unlike the bit tests below.
    return getCellFlags(row, col) == 512;
  }

  public boolean hasTopFlag(int row, int col)
  {
    return (getCellFlags(row, col) & 0x100) != 0;
  }

  public boolean isStone(int row, int col)
  {
    // Bits 0x400, 0x800 and 0x1000 are the stone stages; any one of them makes the cell a stone.
    return (getCellFlags(row, col) & 0x1C00) != 0;
  }

  public void activateCell(int row, int col)
  {
    // Only the targeted cell loses its 0x200 flag; the five activateNeighbor calls then cover that
    // cell and its four orthogonal neighbors.
    if ((cells[row][col] & 0x200) == 512) {
      cells[row][col] &= ~0x200;
      CCGameRenderer.msgQueue.addEffect(40, 49, 0, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
    }
    activateNeighbor(row, col);
    activateNeighbor(row + 1, col);
    activateNeighbor(row - 1, col);
    activateNeighbor(row, col + 1);
    activateNeighbor(row, col - 1);
  }

  public void activateNeighbor(int row, int col)
  {
    // Off-board positions are ignored, so activateCell can pass neighbors of edge cells.
    if ((row < 0) || (row >= rowCount) || (col < 0) || (col >= colCount)) {
      return;
    }
    if ((cells[row][col] & 0x100) == 256) {
      cells[row][col] &= ~0x100;
      CCGameRenderer.msgQueue.addEffect(40, 50, 0, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
    }

    // Stone stages advance one step per call: 0x400 becomes 0x800, 0x800 becomes 0x1000, and
    // 0x1000 clears all flags. Testing the highest stage first keeps a freshly set stage from
    // advancing again in the same call; for example, 0x800 is replaced by 0x1000 and the 0x400
    // test then fails.
    if (isStone(row, col)) {
      if ((cells[row][col] & 0x1000) == 4096) {
        setCellFlags(row, col, 0);
        CCGameRenderer.msgQueue.addEffect(40, 51, 0, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
      }
      if ((cells[row][col] & 0x800) == 2048) {
        setCellFlags(row, col, 4096);
        CCGameRenderer.msgQueue.addEffect(40, 52, 0, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
      }
      if ((cells[row][col] & 0x400) == 1024) {
        setCellFlags(row, col, 2048);
        CCGameRenderer.msgQueue.addEffect(40, 52, 0, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
      }
    }
  }

  /**
   * Returns the leftmost column with a non-zero value; an all-empty row returns 0, which cannot be
   * told apart from a tile in column 0.
   */
  public int findFirstInRow(int row) {
    for (int i = 0; i < colCount; i++) {//从左到右遍历下, 看下一个非空的格子落在哪里
      if (!isEmpty(row, i)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Tests bits 0x100 and 0x200 together, so either one locks the cell.
   */
  public boolean isLocked(int row, int col) {
    // Frozen and chained jewels are held in place until the flag is broken.
    return (getCellFlags(row, col) & 0x300) != 0;
  }

  /**
   * Free means no stone stage and at most one layer; flag bits 0x100 and 0x200 do not affect it.
   */
  public boolean isFreeCell(int row, int col) {
    return (!isStone(row, col)) && (getCellValue(row, col) <= 1);
  }

  /**
   * Scans from the right: with 8 columns, i = 0 checks column 7. An all-empty row returns the last
   * column index.
   */
  public int findLastInRow(int row) {
    for (int i = 0; i < colCount; i++) {//从右到左遍历下, 看下一个非空的格子落在哪里
      int col = colCount - i - 1;
      if (!isEmpty(row, col)) {
        return col;
      }
    }
    return colCount - 1;
  }

  /**
   * Topmost non-empty row, or 0 if the column is empty, so this never returns -1.
   */
  public int findFirstInCol(int col) {
    for (int i = 0; i < rowCount; i++) {
      if (!isEmpty(i, col)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Bottom-most non-empty row, or the last row index if the column is empty.
   */
  public int findLastInCol(int col)
  {
    for (int i = 0; i < rowCount; i++) {
      int row = rowCount - i - 1;
      if (!isEmpty(row, col)) {
        return row;
      }
    }
    return rowCount - 1;
  }

  /**
   * Bits 2, 4, 8 and 16 mark the top-left, top-right, bottom-left and bottom-right outer corners
   * of filled cells whose two sides and diagonal are all empty. Bits 32 to 256 mark inner corners
   * on empty cells with two filled orthogonal neighbors. Bits 512 to 4096 mark top and bottom
   * edges that continue into a filled cell to the left or right, and bits 8192 to 65536 mark side
   * edges that continue up or down. An isolated filled cell gets 2|4|8|16 = 30.
   */
  private void computeEdges()
  {
    for (int row = 0; row < rowCount; row++)
      for (int col = 0; col < colCount; col++) {
        edges[row][col] = 0;
        boolean isFilled = isFilled(row, col);
        boolean isAboveFilled = isFilled(row - 1, col);
        boolean isBelowFilled = isFilled(row + 1, col);
        boolean isLeftFilled = isFilled(row, col - 1);
        boolean isRightFilled = isFilled(row, col + 1);
        boolean isAboveLeftFilled = isFilled(row - 1, col - 1);
        boolean isAboveRightFilled = isFilled(row - 1, col + 1);
        boolean isBelowLeftFilled = isFilled(row + 1, col - 1);
        boolean isBelowRightFilled = isFilled(row + 1, col + 1);
        if ((isFilled) && (!isAboveLeftFilled) && (!isLeftFilled) && (!isAboveFilled)) {
          edges[row][col] |= 2;
        }
        if ((isFilled) && (!isAboveRightFilled) && (!isRightFilled) && (!isAboveFilled)) {
          edges[row][col] |= 4;
        }
        if ((isFilled) && (!isBelowLeftFilled) && (!isLeftFilled) && (!isBelowFilled)) {
          edges[row][col] |= 8;
        }
        if ((isFilled) && (!isBelowRightFilled) && (!isRightFilled) && (!isBelowFilled)) {
          edges[row][col] |= 16;
        }
        if ((!isFilled) && (isLeftFilled) && (isAboveFilled)) {
          edges[row][col] |= 32;
        }
        if ((!isFilled) && (isRightFilled) && (isAboveFilled)) {
          edges[row][col] |= 64;
        }
        if ((!isFilled) && (isLeftFilled) && (isBelowFilled)) {
          edges[row][col] |= 128;
        }
        if ((!isFilled) && (isRightFilled) && (isBelowFilled)) {
          edges[row][col] |= 256;
        }
        if ((isFilled) && (!isAboveLeftFilled) && (isLeftFilled) && (!isAboveFilled)) {
          edges[row][col] |= 512;
        }
        if ((isFilled) && (!isAboveRightFilled) && (isRightFilled) && (!isAboveFilled)) {
          edges[row][col] |= 1024;
        }
        if ((isFilled) && (!isBelowLeftFilled) && (isLeftFilled) && (!isBelowFilled)) {
          edges[row][col] |= 2048;
        }
        if ((isFilled) && (!isBelowRightFilled) && (isRightFilled) && (!isBelowFilled)) {
          edges[row][col] |= 4096;
        }
        if ((isFilled) && (!isAboveLeftFilled) && (!isLeftFilled) && (isAboveFilled)) {
          edges[row][col] |= 8192;
        }
        if ((isFilled) && (!isBelowLeftFilled) && (!isLeftFilled) && (isBelowFilled)) {
          edges[row][col] |= 16384;
        }
        if ((isFilled) && (!isAboveRightFilled) && (!isRightFilled) && (isAboveFilled)) {
          edges[row][col] |= 32768;
        }
        if ((isFilled) && (!isBelowRightFilled) && (!isRightFilled) && (isBelowFilled))
          edges[row][col] |= 65536;
      }
  }

  private boolean isFilled(int row, int col)
  {
    // Off-board positions count as unfilled, so the board's outer rim gets borders; any non-zero
    // value, flags alone included, counts as filled.
    return (row >= 0) && (row < rowCount) && (col >= 0) && (col < colCount) && (cells[row][col] != 0);
  }

  private void drawEdges()
  {
    // Every cell is visited, empty ones included, because the inner-corner bits live on empty
    // cells.
    for (curRow = 0; curRow < rowCount; curRow++)
      for (curCol = 0; curCol < colCount; curCol++) {
        int cx = CCMaze.getCell_CX(curCol) + CCGlobal.sceneOffsetX + slideX;
        int cy = CCMaze.getCell_CY(curRow) + CCGlobal.sceneOffsetY;
        // Each set bit draws its own sprite at the cell centre, so one cell can stack several
        // border pieces.
        if (edges[curRow][curCol] != 0) {
          if ((edges[curRow][curCol] & 0x2) == 2) {
            Gbd.canvas.writeSprite(139, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x4) == 4) {
            Gbd.canvas.writeSprite(140, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x8) == 8) {
            Gbd.canvas.writeSprite(141, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x10) == 16) {
            Gbd.canvas.writeSprite(142, cx, cy, 0);
          }

          if ((edges[curRow][curCol] & 0x20) == 32) {
            Gbd.canvas.writeSprite(143, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x40) == 64) {
            Gbd.canvas.writeSprite(144, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x80) == 128) {
            Gbd.canvas.writeSprite(145, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x100) == 256) {
            Gbd.canvas.writeSprite(146, cx, cy, 0);
          }

          if ((edges[curRow][curCol] & 0x200) == 512) {
            Gbd.canvas.writeSprite(147, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x400) == 1024) {
            Gbd.canvas.writeSprite(148, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x800) == 2048) {
            Gbd.canvas.writeSprite(149, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x1000) == 4096) {
            Gbd.canvas.writeSprite(150, cx, cy, 0);
          }

          if ((edges[curRow][curCol] & 0x2000) == 8192) {
            Gbd.canvas.writeSprite(151, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x4000) == 16384) {
            Gbd.canvas.writeSprite(152, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x8000) == 32768) {
            Gbd.canvas.writeSprite(153, cx, cy, 0);
          }
          if ((edges[curRow][curCol] & 0x10000) == 65536)
            Gbd.canvas.writeSprite(154, cx, cy, 0);
        }
      }
  }
}
