/*
 * Collects touch and back-key events through the _W setters and KeyBack, and serves them through
 * getters that read only a snapshot. ReadTouch copies the collectors into the Read arrays and then
 * clears them, so each press, move or release is reported for one ReadTouch cycle. The touched
 * flag survives clearing and reports whether a finger is still down. Each event kind has a single
 * slot, so a later event of the same kind before the next ReadTouch replaces the earlier one.
 */
package com.game.DragonGem.Function;

public class CCTouch 
{
	private static boolean keyBackPressed;
	/**
	 * Set on down and move, cleared only on up; InitTouch leaves it alone, so a held finger stays
	 * reported across frames.
	 */
	private static boolean touched;
	private static boolean keyBackRead;
	private static boolean touchedRead;

	private static int downReadIndex;
	private static int moveReadIndex;
	private static int upReadIndex;

	private static boolean downFlags[] = new boolean[1];
	private static int downXs[] = new int[1];
	private static int downYs[] = new int[1];
	private static boolean moveFlags[] = new boolean[1];
	private static int moveXs[] = new int[1];
	private static int moveYs[] = new int[1];
	private static boolean upFlags[] = new boolean[1];
	private static int upXs[] = new int[1];
	private static int upYs[] = new int[1];


	private static int downWriteIndex;
	private static int moveWriteIndex;
	private static int upWriteIndex;

	private static boolean downFlagsRead[] = new boolean[1];
	private static int downXsRead[] = new int[1];
	private static int downYsRead[] = new int[1];
	private static boolean moveFlagsRead[] = new boolean[1];
	private static int moveXsRead[] = new int[1];
	private static int moveYsRead[] = new int[1];
	private static boolean upFlagsRead[] = new boolean[1];
	private static int upXsRead[] = new int[1];
	private static int upYsRead[] = new int[1];


	public static void InitTouch()
	{
		for (int q=0;q<1;q++)
		{
			downFlags[q] = false;
			downXs[q] = 0;
			downYs[q] = 0;
			moveFlags[q] = false;
			moveXs[q] = 0;
			moveYs[q] = 0;
			upFlags[q] = false;
			upXs[q] = 0;
			upYs[q] = 0;
		}
		downWriteIndex = 0;
		moveWriteIndex = 0;
		upWriteIndex = 0;
		keyBackPressed = false;
	}

	public static void TouchDown_W(int x, int y)
	{
		touched = true;
		downFlags[downWriteIndex] = true;
		downXs[downWriteIndex] = x;
		downYs[downWriteIndex] = y;
		// With one slot the index wraps to 0 after every write, so the next down event overwrites
		// this one.
		if (++downWriteIndex < 1) return;
		downWriteIndex = 0;
	}

	public static void TouchMove_W(int x, int y)
	{
		touched = true;
		moveFlags[moveWriteIndex] = true;
		moveXs[moveWriteIndex] = x; 
		moveYs[moveWriteIndex] = y;
		if (++moveWriteIndex < 1) return;
		moveWriteIndex = 0;
	}

	public static void TouchUp_W(int x, int y)
	{
		touched = false;
		upFlags[upWriteIndex] = true; 
		upXs[upWriteIndex] = x;
		upYs[upWriteIndex] = y;
		if (++upWriteIndex < 1) return;
		upWriteIndex = 0;
	}

	public static void KeyBack(boolean v)
	{
		keyBackPressed = v;
	}

	// Snapshots the input collected since the last call and clears the collectors
	public static void ReadTouch()
	{
		downReadIndex = downWriteIndex;
		moveReadIndex = moveWriteIndex;
		upReadIndex = upWriteIndex;
		keyBackRead = keyBackPressed;
		touchedRead = touched;
		// The copy length is write index + 1, which with the wrapped index is always the single
		// slot.
		System.arraycopy(downFlags, 0, downFlagsRead, 0, downWriteIndex + 1);
		System.arraycopy(downXs, 0, downXsRead, 0, downWriteIndex + 1);
		System.arraycopy(downYs, 0, downYsRead, 0, downWriteIndex + 1);
		System.arraycopy(moveFlags, 0, moveFlagsRead, 0, moveWriteIndex + 1);
		System.arraycopy(moveXs, 0, moveXsRead, 0, moveWriteIndex + 1);
		System.arraycopy(moveYs, 0, moveYsRead, 0, moveWriteIndex + 1);
		System.arraycopy(upFlags, 0, upFlagsRead, 0, upWriteIndex + 1);
		System.arraycopy(upXs, 0, upXsRead, 0, upWriteIndex + 1);
		System.arraycopy(upYs, 0, upYsRead, 0, upWriteIndex + 1);
		// Clearing after the copy means an event is seen by exactly one snapshot; keyBackPressed
		// is cleared too, but touched is not.
		InitTouch();
	}

	public static int getTouchDownCount()
	{
		return downReadIndex;
	}

	public static boolean chkTouchDown()
	{
		// Reads the snapshot at the read index, which copies the wrapped write index, so this is
		// slot 0.
		return downFlagsRead[downReadIndex];
	}

	public static int getTouchDown_X()
	{
		return  downXsRead[downReadIndex];
	}

	public static int getTouchDown_Y()
	{
		return  downYsRead[downReadIndex];
	}

	public static int getTouchMoveCount()
	{
		return moveReadIndex;
	}

	public static boolean chkTouchMove()
	{
		return moveFlagsRead[moveReadIndex];
	}

	public static int getTouchMove_X()
	{
		return moveXsRead[moveReadIndex];
	}

	public static int getTouchMove_Y()
	{
		return moveYsRead[moveReadIndex];
	}

	public static int getTouchUpCount()
	{
		return upReadIndex;
	}

	public static boolean chkTouchUp()
	{
		return upFlagsRead[upReadIndex];
	}

	public static int getTouchUp_X()
	{
		return upXsRead[upReadIndex];
	}

	public static int getTouchUp_Y()
	{
		return upYsRead[upReadIndex];
	}

	public static boolean getKeyBack()
	{
		return keyBackRead;
	}

	public static boolean getisTouch() 
	{
		return touchedRead;
	}


	/**
	 * The index must be 0, since each Read array holds one slot; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static boolean chkTouchMove(int i)
	{
		return moveFlagsRead[i];
	}

	public static int getTouchMove_X(int i)
	{
		return moveXsRead[i];
	}

	public static int getTouchMove_Y(int i)
	{
		return moveYsRead[i];
	}
}
