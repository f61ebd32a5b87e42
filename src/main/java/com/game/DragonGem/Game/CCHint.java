/*
 * Looks for a swap on a settled board that would make a match, and draws an animated arrow between
 * the two cells. Main resets the search whenever the board is unfilled, frozen or over, or has any
 * jewel not in state 1. After delayFrames of settled play it searches once per call until a swap
 * is found, and it draws the arrow once hintTimer reaches holdFrames. If no swap exists while
 * gameState is 6, a message effect is queued instead. restartHint skips the wait and shows the
 * hint at once.
 */
package com.game.DragonGem.Game;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCHint
{

	boolean active;
	private int rows;
	private int cols;

	private int drawX;
	private int drawY;
	private float angle;

	private boolean blockedLeft;
	private boolean blockedRight;
	private boolean blockedUp;
	private boolean blockedDown;

	private int colorTwoLeft;
	private int colorTwoRight;
	private int colorTwoUp;
	private int colorTwoDown;
	private int hintTimer;
	private int colorLeft;
	private int colorRight;
	private int colorUp;
	private int colorDown;
	/**
	 * These are hintTimer thresholds: the search starts at 60 and the arrow is drawn from 300,
	 * where the timer also stops growing.
	 */
	private final int delayFrames;
	private final int holdFrames;

	CCMaze maze;

	private final static int[] spriteIds = new int[]
	{
		358, 359, 360, 361, 360, 359
	};

	public CCHint(CCMaze mz)
	{
		delayFrames = 60;
		holdFrames = 300;
		maze = mz;
	}

	public void init()
	{
		rows = CCMaze.rowCount;
		cols = CCMaze.colCount;
		active = false;
		drawX = 0;
		drawY = 0;
		angle = 0;
		hintTimer = 0;
	}

	public void Main()
	{
		checkReset();
		tryShowHint();
		drawHint();

		if (hintTimer < holdFrames)
			hintTimer += CCPUB.getDeltaTime_H(1);
	}

	// Restarts the hint whenever the board is not settled
	private void checkReset()
	{
		if (!maze.wasFilled || CCMaze.isFrozen || CCMaze.isOver)
		{
			init();
			return;
		}

		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				if (CCMaze.jewels[r][c] != null && CCMaze.jewels[r][c].state != 1)
				{
					init();
					return;
				}
			}
		}
	}

	private void tryShowHint()
	{
		boolean noSwapFound;
		// While no swap has been found, the search repeats on every call past the delay.
		if (active || hintTimer < delayFrames) return;
		 noSwapFound = !findHintCell();

		if (noSwapFound && CCGlobal.gameState == 6)
		{
			CCGameRenderer.msgQueue.addEffect(40, 56, 0);
		}
	}

	// Searches the board from a random start cell for a swap that makes a match
	private boolean findHintCell()
	{
		// Indices wrap with modulo, so every cell is visited once: with 8 rows and startRow 5,
		// rows are tried in the order 5, 6, 7, 0, 1, 2, 3, 4.
		int startRow = CCPUB.Random(rows);
		int startCol = CCPUB.Random(cols);

		for (int dr = 0; dr < rows; dr++)
		{
			for (int dc = 0; dc < cols; dc++)
			{
				int rr = (dr + startRow) % rows;
				int cc = (dc + startCol) % cols;

				if (isHintCell(rr, cc))
					return true;
			}
		}

		return false;
	}

	private boolean isHintCell(int row, int col)
	{
		boolean found = false;
		int color = cellColorAt(row, col);
		boolean blocked = maze.mapData.isLocked(row, col);

		if (color == -1 || blocked)
			return found;

		// Neighbours off the board count as blocked through isBlocked, and every showHint call
		// checks the target's blocked flag, so no swap off the board is offered.
		blockedLeft = isBlocked(row, col - 1);
		blockedRight = isBlocked(row, col + 1);
		blockedUp = isBlocked(row - 1, col);
		blockedDown = isBlocked(row + 1, col);

		colorLeft = cellColorAt(row, col - 1);
		colorRight = cellColorAt(row, col + 1);
		colorUp = cellColorAt(row - 1, col);
		colorDown = cellColorAt(row + 1, col);

		colorTwoLeft = cellColorAt(row, col - 2);
		colorTwoRight = cellColorAt(row, col + 2);
		colorTwoUp = cellColorAt(row - 2, col);
		colorTwoDown = cellColorAt(row + 2, col);

		// Color 7 can be swapped with any neighbouring jewel
		if (color == 7)
		{
			if (colorLeft != -1 && !blockedLeft)
			{
				showHint(row, col, row, col - 1);
				return true;
			}
			if (colorRight != -1 && !blockedRight)
			{
				showHint(row, col, row, col + 1);
				return true;
			}
			if (colorUp != -1 && !blockedUp)
			{
				showHint(row, col, row - 1, col);
				return true;
			}
			if (colorDown != -1 && !blockedDown)
			{
				showHint(row, col, row + 1, col);
				return true;
			}
		}

		// The cell's own colour is not compared, because the swap brings the neighbour's colour
		// into this cell. If left and right are both X and the cell above is also X, swapping
		// upward forms X X X across this row.
		if (colorLeft != -1 && colorLeft == colorRight && colorLeft == colorUp && !blockedUp)
		{
			showHint(row, col, row - 1, col);
			found = true;
		}
		else if (colorLeft != -1 && colorLeft == colorRight && colorLeft == colorDown && !blockedDown)
		{
			showHint(row, col, row + 1, col);
			found = true;
		}
		else if (colorUp != -1 && colorUp == colorDown && colorUp == colorLeft && !blockedLeft)
		{
			showHint(row, col, row, col - 1);
			found = true;
		}
		else if (colorUp != -1 && colorUp == colorDown && colorUp == colorRight && !blockedRight)
		{
			showHint(row, col, row, col + 1);
			found = true;
		}
		else
		{
			// Pair patterns: left and two-left are both X, so pulling an X in from the right,
			// above or below completes three in a line.
			if (colorLeft == colorTwoLeft && colorLeft != -1)
			{
				if (colorLeft == colorRight && !blockedRight)
				{
					showHint(row, col, row, col + 1);
					return true;
				}
				if (colorLeft == colorUp && !blockedUp)
				{
					showHint(row, col, row - 1, col);
					return true;
				}
				if (colorLeft == colorDown && !blockedDown)
				{
					showHint(row, col, row + 1, col);
					return true;
				}
			}

			if (colorRight == colorTwoRight && colorRight != -1)
			{
				if (colorRight == colorLeft && !blockedLeft)
				{
					showHint(row, col, row, col - 1);
					return true;
				}
				if (colorRight == colorUp && !blockedUp)
				{
					showHint(row, col, row - 1, col);
					return true;
				}
				if (colorRight == colorDown && !blockedDown)
				{
					showHint(row, col, row + 1, col);
					return true;
				}
			}

			if (colorUp == colorTwoUp && colorUp != -1)
			{
				if (colorUp == colorDown && !blockedDown)
				{
					showHint(row, col, row + 1, col);
					return true;
				}
				if (colorUp == colorLeft && !blockedLeft)
				{
					showHint(row, col, row, col - 1);
					return true;
				}
				if (colorUp == colorRight && !blockedRight)
				{
					showHint(row, col, row, col + 1);
					return true;
				}
			}

			if (colorDown == colorTwoDown && colorDown != -1)
			{
				if (colorDown == colorUp && !blockedUp)
				{
					showHint(row, col, row - 1, col);
					found = true;
				}
				else if (colorDown == colorLeft && !blockedLeft)
				{
					showHint(row, col, row, col - 1);
					found = true;
				}
				else if (colorDown == colorRight && !blockedRight)
				{
					showHint(row, col, row, col + 1);
					found = true;
				}
			}
		}

		return found;
	}

	private void showHint(int row1, int col1, int row2, int col2)
	{
		active = true;
		// The arrow sits at the midpoint of the two cell centres, so centres 100 and 160 give 130;
		// it is turned 90 degrees for a vertical pair.
		drawX = (CCMaze.getCell_CX(col1) + CCMaze.getCell_CX(col2)) / 2;
		drawY = (CCMaze.getCell_CY(row1) + CCMaze.getCell_CY(row2)) / 2;
		if (row1 == row2)
			angle = 0.0f;
		else
			angle = 90.0f;
	}

	public int cellColorAt(int row, int col)
	{

		if (maze.getTypeAt(row, col, true, false) != -1 && CCMaze.jewels[row][col].state == 1)
			return CCMaze.jewels[row][col].color;
		return -1;
	}

	public boolean isBlocked(int row, int col)
	{
		if (row < 0 || row >= rows || col < 0 || col >= cols)
			return true;

		return maze.mapData.isLocked(row, col);
	}

	private void drawHint()
	{
		if (active && hintTimer >= holdFrames)
		{
			// Each sprite shows for 3 ticks, and the six entries ping-pong from 358 to 361 and
			// back; gameTick 10 gives 10 / 3 % 6 = 3, which is sprite 361.
			int i = CCGlobal.gameTick / 3 % 6;
			Gbd.canvas.writeSprite(spriteIds[i], drawX, drawY, 3, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, angle, false, false);

		}
	}

	public void restartHint()
	{
		// Setting the timer to holdFrames makes drawHint draw the hint immediately.
		hintTimer = holdFrames;
		if (!active)
			findHintCell();
	}

}
