package com.game.DragonGem.Game;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCProgressBar;
import com.game.DragonGem.Scene.CCHelp;

/**
 * The board: 10 rows by 8 columns of 60 px cells between the header and the time bar. Main runs
 * one play frame: the board slides in, jewels fall and drop in, swaps are made, runs vanish, and
 * the star, the hint and the end of the round are looked after.
 */
public class CCMaze
{
  public static final int rowCount = 10;
  public static final int colCount = 8;
  public static final CCJewels[][] jewels = new CCJewels[rowCount][colCount];
  public static boolean isOver, isFrozen, noMoveLeft, ignoreProps;
  private static final int cellSize = 60;
  private static final int boardTop = 68;
  private static final int jewelScore = 100;
  private static int thunderPending;

  public CCScrMAP mapData = new CCScrMAP();
  public boolean boardFilled, wasFilled, checkRuns, touchReady;
  private final CCStar star = new CCStar(this);
  private final CCHint hint = new CCHint(this);
  private final CCSwapCtrl swap = new CCSwapCtrl(this);
  private final CCCHKSame chk = new CCCHKSame(this);

  public static int getCell_CX(int col)
  {
    return col * cellSize + cellSize / 2;
  }

  public static int getCell_CY(int row)
  {
    return boardTop + row * cellSize + cellSize / 2;
  }

  public int rowAt(int y)
  {
    return Math.floorDiv(y - boardTop, cellSize);
  }

  public int columnAt(int x)
  {
    return Math.floorDiv(x, cellSize);
  }

  public void Init()
  {
    mapData.Init();
    isOver = false;
    isFrozen = false;
    noMoveLeft = false;
    ignoreProps = false;
    thunderPending = 0;
  }

  /** Drops every jewel and fills each open cell again with colours that make no run of three. */
  public void beginRound()
  {
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        jewels[r][c] = null;
      }
    }
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        if (isOpen(r, c)) {
          int color;
          do {
            color = CCPUB.Random(6) + 1;
          } while (makesRun(r, c, color));
          // They start above the screen and fall in once the board has slid in.
          jewels[r][c] = new CCJewels(color, getCell_CX(c), getCell_CY(r) - 700);
        }
      }
    }
    boardFilled = false;
    wasFilled = false;
    checkRuns = false;
    touchReady = false;
    CCGlobal.comboCount = 0;
    star.Init();
    hint.init();
    swap.Init();
    noMoveLeft = false;
  }

  private boolean makesRun(int r, int c, int color)
  {
    return (colorAt(r, c - 1) == color && colorAt(r, c - 2) == color)
        || (colorAt(r - 1, c) == color && colorAt(r - 2, c) == color);
  }

  private int colorAt(int r, int c)
  {
    return (r < 0 || c < 0 || jewels[r][c] == null) ? -1 : jewels[r][c].color;
  }

  /** A cell that can hold a jewel: a tile that is not stone. */
  private boolean isOpen(int r, int c)
  {
    return r >= 0 && r < rowCount && c >= 0 && c < colCount && mapData.getCellValue(r, c) >= 1
        && !mapData.isStone(r, c);
  }

  public void Main()
  {
    if (!ignoreProps && (CCHelp.FrozenProp() || CCHelp.ChainedProp() || CCHelp.StoneProp())) {
      CCProgressBar.setTimePause();
      return;
    }
    if (mapData.drawFrame()) {
      if (isOver) {
        jump();
      } else {
        fall();
        swap.Main();
        if (checkRuns) {
          checkRuns = false;
          clearRuns();
        }
        makeThunder();
      }
      placeJewels();
      checkFilled();
    }
    star.Main();
    findStar();
    hint.Main();
    if (isOver && countJewels() == 0) {
      CCPUB.setGameState(11);
    }
  }

  /** Moves jewels down into open cells, drops new ones in from the top and lands the fallen. */
  private void fall()
  {
    for (int r = rowCount - 2; r >= 0; r--) {
      for (int c = 0; c < colCount; c++) {
        CCJewels j = jewels[r][c];
        if (j != null && j.state <= 1 && !mapData.isLocked(r, c) && isOpen(r + 1, c)
            && jewels[r + 1][c] == null) {
          jewels[r + 1][c] = j;
          jewels[r][c] = null;
          j.setState(0);
        }
      }
    }
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        // A new jewel appears where nothing above can fall in.
        if (isOpen(r, c) && jewels[r][c] == null
            && (!isOpen(r - 1, c) || mapData.isLocked(r - 1, c) && jewels[r - 1][c] != null)) {
          jewels[r][c] = new CCJewels(CCPUB.Random(6) + 1, getCell_CX(c), getCell_CY(r) - cellSize);
        }
        CCJewels j = jewels[r][c];
        if (j != null && j.state == 0) {
          j.posY += CCPUB.getDeltaTime_H(12);
          if (j.posY >= getCell_CY(r)) {
            j.posY = getCell_CY(r);
            j.setState(1);
            checkRuns = true;
          }
        }
      }
    }
  }

  /** Every jewel marked in a run vanishes; then a settled board pays the combo bonus. */
  private void clearRuns()
  {
    chk.Main();
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        CCJewels j = jewels[r][c];
        if (j != null && j.state == 1) {
          if ((j.matchFlags & 6) != 0) {
            if ((j.matchFlags & 0x18) != 0) {
              CCGameRenderer.msgQueue.addEffect(40, 60, 0, 0, getCell_CX(c), getCell_CY(r));
            }
            vanish(r, c);
          }
          j.matchFlags = 0;
        }
      }
    }
  }

  public void countRun()
  {
    CCGlobal.comboCount++;
  }

  private void vanish(int r, int c)
  {
    jewels[r][c].setState(3);
    CCGameRenderer.msgQueue.addEffect(40, 53, jewelScore, 0, getCell_CX(c), getCell_CY(r));
    mapData.hitCell(r, c);
    mapData.activateCell(r, c);
    touchReady = false;
  }

  public static void setMakeRanThunder(int n)
  {
    thunderPending += n;
  }

  /** Turns the thunder owed into random resting plain jewels on free cells. */
  private void makeThunder()
  {
    while (thunderPending > 0) {
      thunderPending--;
      int free = 0;
      for (int r = 0; r < rowCount; r++) {
        for (int c = 0; c < colCount; c++) {
          if (isPlain(r, c)) {
            free++;
          }
        }
      }
      if (free == 0) {
        thunderPending = 0;
        return;
      }
      int pick = CCPUB.Random(free);
      for (int r = 0; r < rowCount; r++) {
        for (int c = 0; c < colCount; c++) {
          if (isPlain(r, c) && pick-- == 0) {
            setCellType(7, r, c);
            CCGameRenderer.msgQueue.addEffect(40, 45, 0, 0, getCell_CX(c), getCell_CY(r));
          }
        }
      }
    }
  }

  private boolean isPlain(int r, int c)
  {
    return jewels[r][c] != null && jewels[r][c].state == 1 && jewels[r][c].color <= 6
        && mapData.isFreeCell(r, c);
  }

  /** The thunder at (tr, tc), swapped with (r, c), fires across its row and column. */
  public void fireThunder(int tr, int tc, int r, int c)
  {
    CCGameRenderer.msgQueue.addEffect(40, 44, 0, 0, getCell_CX(tc), getCell_CY(tr));
    CCGameRenderer.msgQueue.addEffect(40, 46, 0, colCount - 1, getCell_CX(tc), getCell_CY(tr));
    CCGameRenderer.msgQueue.addEffect(40, 47, 0, rowCount - 1, getCell_CX(tc), getCell_CY(tr));
    for (int row = 0; row < rowCount; row++) {
      for (int col = 0; col < colCount; col++) {
        CCJewels j = jewels[row][col];
        if ((row == tr || col == tc) && j != null && j.color != 8 && j.state != 3) {
          j.effectState = 1;
          vanish(row, col);
        }
      }
    }
  }

  /** Draws every jewel and removes those whose vanish has ended. */
  private void placeJewels()
  {
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        CCJewels j = jewels[r][c];
        if (j == null) {
          continue;
        }
        if (j.state == 4) {
          if (j.isGone()) {
            jewels[r][c] = null;
          }
        } else if (!j.place()) {
          removeJewel(r, c);
        }
      }
    }
  }

  private void checkFilled()
  {
    boolean filled = true;
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        if (isOpen(r, c) && (jewels[r][c] == null || jewels[r][c].state != 1)) {
          filled = false;
        }
      }
    }
    boardFilled = filled;
    if (filled) {
      wasFilled = true;
      // The moves that made two or more runs are paid once the board settles.
      if (CCGlobal.comboCount >= 2) {
        CCGameRenderer.msgQueue.addEffect(40, 62, CCGlobal.comboCount);
      }
      CCGlobal.comboCount = 0;
    }
  }

  /** Keeps the star's place while it is on the board. */
  private void findStar()
  {
    star.onBoard = false;
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        if (jewels[r][c] != null && jewels[r][c].color == 8) {
          star.onBoard = true;
          star.targetRow = r;
          star.targetCol = c;
        }
      }
    }
  }

  public static void setIsOver(boolean over)
  {
    isOver = over;
  }

  /** Sends every jewel into its jump off the board. */
  public void jump()
  {
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        CCJewels j = jewels[r][c];
        if (j != null && j.state != 4) {
          j.setState(4);
          j.place();
        }
      }
    }
  }

  private int countJewels()
  {
    int n = 0;
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        if (jewels[r][c] != null) {
          n++;
        }
      }
    }
    return n;
  }

  public static void CreatJewels(int r, int c, int x, int y, int color)
  {
    jewels[r][c] = new CCJewels(color, x, y);
  }

  public static void setCellType(int color, int r, int c)
  {
    // A jewel that was vanishing lands again instead, so the star it becomes is not lost.
    if (jewels[r][c].state == 3) {
      jewels[r][c].setState(0);
    }
    jewels[r][c].setColor(color);
    // The new type resets the node, so a jumping jewel is sent off again.
    if (jewels[r][c].state == 4) {
      jewels[r][c].place();
    }
  }

  /** The colour at a cell; -1 off the board (when checked), on an empty or a locked cell (when checked). */
  public int getTypeAt(int r, int c, boolean checkBounds, boolean checkLocked)
  {
    if (checkBounds && (r < 0 || r >= rowCount || c < 0 || c >= colCount)) {
      return -1;
    }
    if (jewels[r][c] == null || (checkLocked && mapData.isLocked(r, c))) {
      return -1;
    }
    return jewels[r][c].color;
  }

  public int getStateAt(int r, int c)
  {
    if (r < 0 || r >= rowCount || c < 0 || c >= colCount || jewels[r][c] == null) {
      return -1;
    }
    return jewels[r][c].state;
  }

  public void removeJewel(int r, int c)
  {
    jewels[r][c].release();
    jewels[r][c] = null;
    touchReady = false;
  }

  public void swapJewels(int r1, int c1, int r2, int c2)
  {
    CCJewels j = jewels[r1][c1];
    jewels[r1][c1] = jewels[r2][c2];
    jewels[r2][c2] = j;
  }

  public void activateAll()
  {
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        mapData.activateCell(r, c);
      }
    }
  }
}
