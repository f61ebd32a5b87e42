/*
 * Turns touch input into jewel swaps and animates them, with two swap slots so a second swap can
 * be chosen while the first is still moving. Main runs handleTouch, updateSwaps and drawSwapCursor
 * in that order each frame unless the maze is over or frozen. onSwapInput fills the current slot
 * from touch events. updateSwaps slides each active pair, commits it through maze.swapJewels, then
 * either fires thunder or checks for a run and swaps back if none forms. drawSwapCursor pulses a
 * marker on a selected jewel.
 */
package com.game.DragonGem.Game;

import com.game.DragonGem.Function.CCMedia;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCSwapCtrl
{
  /**
   * Scratch coordinates reused by onSwapInput and updateSwaps; only swapState keeps per-slot data
   * between frames.
   */
  private int firstRow, firstCol;
  private int secondRow, secondCol;
  private int swapDir;
  private float pulseTime;
  private float pulseScale;
  private int touchX, touchY;
  /**
   * slot is the slot that input currently fills; row and col are scratch for Init and
   * drawSwapCursor.
   */
  private int row, col, slot;
  /**
   * Per slot: [0] state (0 idle, 1 first jewel chosen, 2 swapping, 3 swapping back), [1]
   * direction, [2..3] first cell, [4..5] second cell.
   */
  private int[][] swapState;
  CCJewels jewels[][];
  CCMaze maze;

  public CCSwapCtrl(CCMaze maze)
  {
    swapState = new int[2][6];
    // Refers to the array CCMaze.jewels held at construction; array assignment does not copy, so
    // changes to its cells show up here.
    jewels = CCMaze.jewels;
    this.maze = maze;
  }

  public void Init()
  {
    slot = 0;
    for (row = 0; row < 2; row++)
      resetSlot(row);
  }

  public void resetSlot(int slot)
  {
    // Only the state is reset; the old coordinates stay and are still read by updateSwaps before
    // it checks the state.
    swapState[slot][0] = 0;
  }

  public void Main()
  {
    if ((CCMaze.isOver) || (CCMaze.isFrozen)) {
      return;
    }
    handleTouch();
    updateSwaps();
    drawSwapCursor();
  }

  private void handleTouch()
  {
    // Input is read only if touchReady was still true from the previous call. Code that clears
    // it blocks touch for one frame.
    if (maze.touchReady) {
      if (CCTouch.chkTouchDown()) {
        this.touchX = CCTouch.getTouchDown_X();
        this.touchY = CCTouch.getTouchDown_Y();
        // 4 marks a touch-down and 16 a drag; both pass the grid cell under the finger.
        onSwapInput(4, maze.rowAt(touchY), maze.columnAt(touchX));
      }

      if (CCTouch.chkTouchMove()) {
        this.touchX = CCTouch.getTouchMove_X();
        this.touchY = CCTouch.getTouchMove_Y();
        onSwapInput(16, maze.rowAt(touchY), maze.columnAt(touchX));
      }
    }
    // Set after reading, so input resumes on the next frame after the flag has been cleared.
    maze.touchReady = true;
  }

  public void onSwapInput(int eventType, int row, int col)
  {
    switch (swapState[slot][0]) {
      case 0:
        // A drag cannot start a selection; only a touch-down on a selectable jewel does.
        if (eventType == 16) {
          return; 
        }
        if (-1 == getSelectableType(row, col)) { //不可选择的格子
          return;
        }
        swapState[slot][0] = 1;
        swapState[slot][2] = row;
        swapState[slot][3] = col;
        break;
      case 1:
        firstRow = swapState[slot][2];
        firstCol = swapState[slot][3];
        // A target two cells away in a line is pulled in by one, so a long drag still swaps with
        // the neighbor: first column 3 and touch column 5 give column 4. Targets further away are
        // left unchanged.
        secondRow = adjustTarget(firstRow, row);
        secondCol = adjustTarget(firstCol, col);
        if (-1 == getSelectableType(secondRow, secondCol)) { //一直在选择第二个方块
          return;
        }
        // Only an orthogonal neighbor yields a direction; a diagonal or distant cell gives -1 and
        // becomes the new selection.
        swapDir = getSwapDirection(firstRow, firstCol, secondRow, secondCol);//定义了第二个方块
        if (jewels[firstRow][firstCol] == null) {//本格子没有方块
          swapDir = -1;
        }
        if (swapDir != -1) { //如果没有取消, 就进入交换事件
          swapState[slot][0] = 2;
          swapState[slot][4] = secondRow;
          swapState[slot][5] = secondCol;
          swapState[slot][1] = swapDir;
          jewels[firstRow][firstCol].setState(2);
          jewels[secondRow][secondCol].setState(2);
          // After a swap starts, input moves to the other slot; the modulo below wraps 2 back to
          // 0.
          slot += 1;
        } else {                          //认为是取消事件, 直接转入下一个方块
          swapState[slot][0] = 1;
          swapState[slot][2] = secondRow;
          swapState[slot][3] = secondCol;
        }
        break;
    }
    slot = (slot % 2);
  }

  private int adjustTarget(int originCoord, int targetCoord) {
    if (originCoord == targetCoord - 2)
      targetCoord--;
    else if (originCoord == targetCoord + 2)
      targetCoord++;
    return targetCoord;
  }

  private int getSwapDirection(int row1, int col1, int row2, int col2)
  {
    // 1 means the second cell is to the right, 2 to the left, 3 one row below, 4 one row above.
    return col1 + 1 == col2 && row1 == row2 ? 1 : 
      col1 == col2 + 1 && row1 == row2 ? 2 : 
      col1 == col2 && row1 + 1 == row2 ? 3 : 
      col1 == col2 && row1 == row2 + 1 ? 4 : -1;
  }

  private void updateSwaps()
  {
    for (int i = 0; i < 2; i++) {
      int state = swapState[i][0];
      firstRow = swapState[i][2];
      firstCol = swapState[i][3];
      secondRow = swapState[i][4];
      secondCol = swapState[i][5];
      // Checked first for every slot, idle ones included, so a missing first jewel always cancels
      // the slot.
      if (jewels[firstRow][firstCol] == null) {
        resetSlot(i);
      } else {
        if (state == 0) {
          resetSlot(i);
        }
        else if ((state == 1) && (maze.getStateAt(firstRow, firstCol) != 1)) {
          resetSlot(i);
        } else if ((state == 2) || (state == 3)) {
          boolean done = false;
          switch (swapState[i][1]) {
            case 1:
              // Both jewels move the same step toward each other; the swap is done once the first
              // jewel passes the other cell's centre.
              jewels[firstRow][firstCol].posX+= CCPUB.getDeltaTime_H(5);
              jewels[secondRow][secondCol].posX-= CCPUB.getDeltaTime_H(5);
              done = jewels[firstRow][firstCol].posX > CCMaze.getCell_CX(secondCol); break;
            case 2:
              jewels[firstRow][firstCol].posX-= CCPUB.getDeltaTime_H(5);
              jewels[secondRow][secondCol].posX+= CCPUB.getDeltaTime_H(5);
              done = jewels[firstRow][firstCol].posX < CCMaze.getCell_CX(secondCol); break;
            case 3:
              jewels[firstRow][firstCol].posY+= CCPUB.getDeltaTime_H(5);
              jewels[secondRow][secondCol].posY-= CCPUB.getDeltaTime_H(5);
              done = jewels[firstRow][firstCol].posY > CCMaze.getCell_CY(secondRow); break;
            case 4:
              jewels[firstRow][firstCol].posY-= CCPUB.getDeltaTime_H(5);
              jewels[secondRow][secondCol].posY+= CCPUB.getDeltaTime_H(5);
              done = jewels[firstRow][firstCol].posY < CCMaze.getCell_CY(secondRow);
          }

          if (done) {//已经移动到位的时候
            // Snapping to the exact centres removes any overshoot from the last step, and both
            // jewels are set back to state 1 before the grid swap.
            jewels[firstRow][firstCol].posY= CCMaze.getCell_CY(secondRow);
            jewels[firstRow][firstCol].posX= CCMaze.getCell_CX(secondCol);
            jewels[secondRow][secondCol].posY= CCMaze.getCell_CY(firstRow);
            jewels[secondRow][secondCol].posX= CCMaze.getCell_CX(firstCol);
            jewels[firstRow][firstCol].setState(1);
            jewels[secondRow][secondCol].setState(1);
            maze.swapJewels(firstRow, firstCol, secondRow, secondCol);

            // A type-7 jewel swapped with anything but type 8 is handed to fireThunder, with the
            // type-7 position passed first.
            if ((jewels[firstRow][firstCol].color == 7) && (jewels[secondRow][secondCol].color != 8)) {//第一个方块是类型7, 而第二个不是类型8
              maze.fireThunder(firstRow, firstCol, secondRow, secondCol);
              resetSlot(i);
            } else if ((jewels[secondRow][secondCol].color == 7) && (jewels[firstRow][firstCol].color != 8)) {//第2个方块是类型7, 第一个不是类型8
              maze.fireThunder(secondRow, secondCol, firstRow, firstCol);
              resetSlot(i);
            } else {                      //否则按普通交换检查配对
              // A plain swap asks the maze to check for runs; a first-pass swap also marks each
              // jewel that now completes a run with bit 0x20.
              maze.checkRuns = true;
              if (state == 2) {           //刚交换完, 还能配对吗
                boolean connectFlag1 = wouldMatch(firstRow, firstCol);
                boolean connectFlag2 = wouldMatch(secondRow, secondCol);
                if (connectFlag1)   jewels[firstRow][firstCol].matchFlags |= 0x20; 
                if (connectFlag2)  jewels[secondRow][secondCol].matchFlags |= 0x20; 
                // With no run on either side, the slot replays as state 3 with the same cells and
                // direction, and a sound plays; finishing state 3 just resets the slot.
                if ((!connectFlag1) && (!connectFlag2)) {//交换完, 都配不上对.
                  jewels[firstRow][firstCol].setState(2);
                  jewels[secondRow][secondCol].setState(2);
                  swapState[i][0] = 3;
                  CCMedia.PlaySound(2);
                } else {
                  resetSlot(i);
                }
              } else if (state == 3) {    //已经返回了
                resetSlot(i);
              }
            }
          }
        } 
      }
    }
  }
  /**
   * Counts same-type resting jewels up to two away on each side, with left starting at 1 to count
   * the jewel itself. For example, one match on the left and one on the right give 2 + 1 = 3, a
   * run. Columns are checked only if the row gives no run.
   */
  private boolean wouldMatch(int row, int col) {
    boolean connection = false;
    int leftConnect, rightConnect;
    int upConnect, downConnect;

    // The jewel's own type is read without the state-1 test, while neighbors read through
    // getJewelType must be at rest, so moving jewels never count toward a run.
    int type = maze.getTypeAt(row, col, true, false);

    if (type == -1) {//如果方块不存在
      return false;
    }

    leftConnect = 1;
    if (getJewelType(row, col - 1) == type) {//左边也是同类型的方块
      leftConnect = 2;
      if (getJewelType(row, col - 2) == type)//向左连接
        leftConnect = 3;
    }

    rightConnect = 0;
    if (getJewelType(row, col + 1) == type) {//向右连接
      rightConnect++;
      if (getJewelType(row, col + 2) == type) {
        rightConnect++;
      }
    }
    if (leftConnect + rightConnect >= 3) {
      connection = true;
    }
    else {
      upConnect = 1;
      if (getJewelType(row - 1, col) == type) {//向上连接
        upConnect = 2;
        if (getJewelType(row - 2, col) == type)
          upConnect = 3;
      }

      downConnect = 0;
      if (getJewelType(row + 1, col) == type) {//向下连接
        downConnect++;
        if (getJewelType(row + 2, col) == type) {
          downConnect++;
        }
      }
      if (upConnect + downConnect >= 3)
        connection = true;
    }
    return connection;
  }

  /**
   * Unlike getJewelType, this passes true as the last getTypeAt argument; both also require the
   * jewel to be in state 1.
   */
  public int getSelectableType(int row, int col) {//正在选择第一个方块, 这个方块不是空的, 而且可以选择, 则返回这个方块的类型
    if ((maze.getTypeAt(row, col, true, true) != -1) && (CCMaze.jewels[row][col].state == 1)) {
      return CCMaze.jewels[row][col].color;
    }
    return -1;
  }

  public int getJewelType(int row, int col) { //返回格子中静止方块的类型, 否则返回-1
    if ((maze.getTypeAt(row, col, true, false) != -1) && (CCMaze.jewels[row][col].state == 1)) {
      return CCMaze.jewels[row][col].color;
    }
    return -1;
  }

  private void drawSwapCursor() {
    // Only the slot currently taking input is drawn, and only while its first jewel is chosen.
    if (swapState[slot][0] == 1) {//正在选择第一个方块
      this.row = swapState[slot][2];
      this.col = swapState[slot][3];
      this.pulseTime+= CCPUB.getDeltaTime_H(0.005F);        
      // The scale runs from 1.0 down to 0.9 and back over each 0.2 of pulseTime: at 0 it is 0.1 -
      // 0.1 + 1 = 1.0, and at 0.1 it is 0 - 0.1 + 1 = 0.9.
      this.pulseScale = (Math.abs(this.pulseTime % 0.2F - 0.1F) - 0.1F +1);
      Gbd.canvas.writeSprite(483, jewels[this.row][this.col].posX, jewels[this.row][this.col].posY, 3, 1.0F, 1.0F, 1.0F, 1.0F,this.pulseScale , this.pulseScale, 0.0F,
              false, false);
    }
  }
}
