/*
 * Finds runs of three or more equal colours on the CCMaze grid and marks the matched jewels
 * through matchFlags bits. scanGrid walks every row and then every column; for each start cell it
 * calls the recursive checkCell to follow the run and finishRun to report it. Bits 2 and 4 record
 * row and column matches. A run of four puts bit 8 on one of its cells and a run of five or more
 * puts 0x10, while a cell matched both ways raises crossFound.
 */
package com.game.DragonGem.Game;

public class CCCHKSame
{
	private boolean crossFound;
	private int row;
	private int col;
	private int lastColor;
	private int runLength;
	private int pass;
	private int runFlags;

	CCMaze maze;

	public CCCHKSame(CCMaze mz)
	{
		maze = mz;
	}

	public void Main()
	{
		scanGrid();
	}

	// Pass 5 scans runs along each row, pass 6 along each column
	private void scanGrid()
	{
		pass = 5;
		row = 0;
		while (row < CCMaze.rowCount)
		{
			col = 0;
			while (col < CCMaze.colCount)
			{
				runFlags = 0;
				runLength = 0;
				lastColor = -1;
				crossFound = false;
				// checkCell leaves col on the run's last cell, so the loop resumes after the run.
				// For colours A A A B from col 0, it counts three, steps back from B to col 2, and
				// col++ gives 3.
				checkCell();
				finishRun(runLength, crossFound);
				col++;
			}
			row++;
		}
		pass = 6;
		col = 0;
		while (col < CCMaze.colCount)
		{
			row = 0;
			while (row < CCMaze.rowCount)
			{
				runFlags = 0;
				runLength = 0;
				lastColor = -1;
				crossFound = false;
				checkCell();
				finishRun(runLength, crossFound);
				row++;
			}
			col++;
		}
	}

	private void checkCell()
	{
		int rowStart = row;
		int colStart = col;
		// Zero only for the first cell of a run, which gets the bonus bit when no cell in the run
		// carries bit 0x20.
		int runLenStart = runLength;
		int color = cellColor(row, col);
		if (lastColor == -1)
			lastColor = color;
		if (color == -1)
			return;
		if (lastColor != color)
		{
			stepBack();
			return;
		}
		if (maze.getStateAt(row, col) == 1)
		{
			runLength++;
			markRunFlags(row, col);
			if (stepForward())
				checkCell();
			// runLength is a field, so after the recursion unwinds every frame sees the full run
			// length and marks its own cell.
			if (runLength < 3)
				return;
			markCellFlag(rowStart, colStart);
			if (CCMaze.jewels[rowStart][colStart].effectState != 0)
				return;
			// Flags 6: the run crosses a run of the other direction
			if ((runFlags & 6) == 6)
			{
				if ((CCMaze.jewels[rowStart][colStart].matchFlags & 6) == 6)
				{
					crossFound = true;
					CCMaze.jewels[rowStart][colStart].matchFlags |= 0x10;
				}
			}
			else if (runLength == 4)
			{
				// In a four-run the bit goes to the cell holding 0x20 if any cell in the run has
				// it, otherwise to the first cell.
				if ((runFlags & 0x20) == 32)
				{
					if ((CCMaze.jewels[rowStart][colStart].matchFlags & 0x20) == 32)
						CCMaze.jewels[rowStart][colStart].matchFlags |= 8;
				}
				else if (runLenStart == 0)
					CCMaze.jewels[rowStart][colStart].matchFlags |= 8;
			}
			else if (runLength >= 5)
			{
				if ((runFlags & 0x20) == 32)
				{
					if ((CCMaze.jewels[rowStart][colStart].matchFlags & 0x20) == 32)
						CCMaze.jewels[rowStart][colStart].matchFlags |= 0x10;
				}
				else if (runLenStart == 0)
					CCMaze.jewels[rowStart][colStart].matchFlags |= 0x10;
			}
		}
	}

	public int cellColor(int row, int col)
	{
		if (maze.getTypeAt(row, col, true, false) != -1 && CCMaze.jewels[row][col].state == 1)
			return CCMaze.jewels[row][col].color;
		return -1;
	}

	private void finishRun(int length, boolean found)
	{
		// A cross overrides the run-length result and skips maze.countRun.
		if (crossFound)
		{
			CCMaze.setMakeRanThunder(2);
			return;
		}
		if (runLength >= 3)
		{
			maze.countRun();
			if (runLength == 4)
				CCMaze.setMakeRanThunder(1);
			if (runLength >= 5)
				CCMaze.setMakeRanThunder(2);
		}
	}

	private void markRunFlags(int row, int col)
	{

		if (pass == 5 && (CCMaze.jewels[row][col].matchFlags & 4) == 4)
			runFlags |= 6;
		if (pass == 6 && (CCMaze.jewels[row][col].matchFlags & 2) == 2)
			runFlags |= 6;
		if ((CCMaze.jewels[row][col].matchFlags & 0x20) == 32)
			runFlags |= 0x20;
	}

	private void markCellFlag(int row, int col)
	{
		if (pass == 5)
			CCMaze.jewels[row][col].matchFlags |= 2;
		if (pass == 6)
			CCMaze.jewels[row][col].matchFlags |= 4;
	}

	private boolean stepForward()
	{
		boolean moved = false;
		if (pass == 5 && col < CCMaze.colCount - 1)
		{
			moved = true;
			col++;
		}
		else if (pass == 6 && row < CCMaze.rowCount - 1)
		{
			moved = true;
			row++;
		}
		return moved;
	}

	private boolean stepBack()
	{
		boolean moved = false;
		if (pass == 5 && col >= 1)
		{
			moved = true;
			col--;
		}
		else if (pass == 6 && row >= 1)
		{
			moved = true;
			row--;
		}
		return moved;
	}

}
