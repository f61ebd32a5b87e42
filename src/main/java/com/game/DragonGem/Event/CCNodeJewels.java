/*
 * Controls jewel objects, each paired with the node at the same index of a shared node array and
 * acting as that node's listener. allocate finds the first free jewel, activates its node at a
 * position, and applyType picks sprite and animation tables by jewel type 1 to 8. place then
 * moves, scales and changes the state of a jewel, and updateState runs from the node's update to
 * blank the sprite outside game state 6, mark a finished state 3 as vanished, release falling
 * pieces and draw extra overlay sprites for types 7 and 8.
 */
package com.game.DragonGem.Event;

import android.view.MotionEvent;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCNodeJewels implements CCNodeFun {

	/**
	 * Five rows for states 0-4 in the CCNode animData layout; all motion columns are zero, states
	 * 0-2 and 4 hold one frame for 6553 units, and state 3 runs 13 frames of 2184.
	 */
	private static final int[][] defaultAnimData = new int[][] {
			{0, 0, 0, 0, 0, 0, 6553, 1},
			{0, 0, 0, 0, 0, 0, 6553, 1},
			{0, 0, 0, 0, 0, 0, 6553, 1},
			{0, 0, 0, 0, 0, 0, 2184, 13},
			{0, 0, 0, 0, 0, 0, 6553, 1},
	};

	private static final int[] seq21 = new int[] { 21 };

	private static final int[] seq27to40 = new int[] {
			27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40 };

	/**
	 * Rows follow states 0-4: the one-sprite array serves states 0-2 and 4, and state 3 uses the
	 * 14-entry sequence, of which frame count 13 plays the first 13.
	 */
	private static final int[][] setA = new int[][] { seq21, seq21, seq21,
				seq27to40, seq21 };

	private static final int[] seq22 = new int[] { 22 };

	private static final int[] seq41to54 = new int[] {
			41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54 };

	private static final int[][] setB = new int[][] { seq22, seq22, seq22,
					seq41to54, seq22 };

	private static final int[] seq23 = new int[] { 23 };

	private static final int[] seq55to68 = new int[] {
			55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68 };

	private static final int[][] setC = new int[][] { seq23, seq23, seq23,
								seq55to68, seq23 };

	private static final int[] seq24 = new int[] { 24 };

	private static final int[] seq69to82 = new int[] {
			69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82 };

	private static final int[][] setD = new int[][] { seq24, seq24, seq24,
										seq69to82, seq24 };

	private static final int[] seq25 = new int[] { 25 };

	private static final int[] seq83to96 = new int[] {
			83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96 };

	private static final int[][] setE = new int[][] { seq25, seq25, seq25,
										seq83to96, seq25 };

	private static final int[] seq26 = new int[] { 26 };

	private static final int[] seq97to110 = new int[] {
			97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110 };

	private static final int[][] setF = new int[][] { seq26, seq26, seq26,
										seq97to110, seq26 };

	private static final int[] seq270to283 = new int[] {
			270, 271, 272, 273, 274, 275, 276, 277, 278, 279, 280, 281, 282, 283 };

	/**
	 * Type 7 loops the 14-frame sequence in states 0-2 with type7AnimData and uses the type 5
	 * sequence for state 3.
	 */
	private static final int[][] setG = new int[][] { seq270to283, seq270to283,
				seq270to283, seq83to96, seq270to283 };

	private static final int[][] type7AnimData = new int[][] {
			{0, 0, 0, 0, 0, 0, 3276, 14},
			{0, 0, 0, 0, 0, 0, 3276, 14},
			{0, 0, 0, 0, 0, 0, 3276, 14},
			{0, 0, 0, 0, 0, 0, 2184, 13},
			{0, 0, 0, 0, 0, 0, 6553, 1},
	};

	private static final int[] seq407 = new int[] {
			407, 407, 407, 407, 407, 407, 407,
					407, 407, 407, 407, 407, 407, 407,
					407, 407, 407, 407, 407, 407, 407 };

	/**
	 * seq407 repeats one sprite and type8AnimData gives states 0-2 a frame count of 1, so only its
	 * first entry shows; state 3 uses the type 3 sequence.
	 */
	private static final int[][] setH = new int[][] { seq407, seq407, seq407,
			seq55to68, seq407 };

	private static final int[][] type8AnimData = new int[][] {
			{0, 0, 0, 0, 0, 0, 3276, 1},
			{0, 0, 0, 0, 0, 0, 3276, 1},
			{0, 0, 0, 0, 0, 0, 3276, 1},
			{0, 0, 0, 0, 0, 0, 2184, 13},
			{0, 0, 0, 0, 0, 0, 1092, 1},
	};

	/**
	 * Every jewel built by CCNodeObj holds the same array, so allocate can be called on any of
	 * them.
	 */
	protected CCNodeJewels[] jewels;
	protected boolean mIsVisible;
	public boolean vanished;
	protected CCNode node;
	protected CCNode[] nodes;
	private int type;

	/**
	 * Per-jewel accumulators for the type 8 overlay's rotation and pulse; allocate doesn't reset
	 * them.
	 */
	private float spinAngle = 0;private float pulseTime = 0;

	// ジェムはノード配列の先頭から割り当てる
	public CCNode getNode(int index) {
		return nodes[index];
	}

	@Override
	public void update(float delta) {
		updateState();
	}

	@Override
	public void onTouchEvent(MotionEvent event) {

	}

	public CCNodeJewels(CCNode[] n, CCNodeJewels[] j, CCNode ref) {

		nodes = n;

		jewels = j;
		node = ref;

		mIsVisible = false;
		vanished = false;

	}

	/**
	 * Returns the index of the first jewel whose flag is clear, or -1 when all are in use; the
	 * index also selects the node, so jewel i always drives nodes[i].
	 */
	public int allocate(int type, int x, int y) {
		int result = -1;

		// 空いているジェムを探す
		for (int i = 0, k = jewels.length; i < k; ++i) {
			if (jewels[i].mIsVisible)
				continue;

			jewels[i].mIsVisible = true;
			jewels[i].vanished = false;
			jewels[i].node = getNode(i);


			// ジェムとノードを結び付ける
			this.getNode(i).activate(x,	y, 0);
			this.getNode(i).setListener(jewels[i]);

			this.applyType(type, i);
			result = i;
			break;
		}

		return result;
	}

	/**
	 * Types outside 1-8 fall through the switch and leave the node's previous tables in place, and
	 * the sprite lookup at the end still needs them to be present.
	 */
	public void applyType(int type, int i) {
		jewels[i].type = type;
		getNode(i).mDepth = 0;
		switch (type) {
		case 1:
			getNode(i).setSpriteTable(setA);
			getNode(i).setAnimData(defaultAnimData);
			break;

		case 2:
			getNode(i).setSpriteTable(setB);
			getNode(i).setAnimData(defaultAnimData);
			break;

		case 3:
			getNode(i).setSpriteTable(setC);
			getNode(i).setAnimData(defaultAnimData);
			break;

		case 4:
			getNode(i).setSpriteTable(setD);
			getNode(i).setAnimData(defaultAnimData);
			break;

		case 5:
			getNode(i).setSpriteTable(setE);
			getNode(i).setAnimData(defaultAnimData);
			break;

		case 6:
			getNode(i).setSpriteTable(setF);
			getNode(i).setAnimData(defaultAnimData);
			break;

		case 7:
			getNode(i).setSpriteTable(setG);
			getNode(i).setAnimData(type7AnimData);
			getNode(i).mDepth = 1;
			break;

		case 8:
			getNode(i).setSpriteTable(setH);
			getNode(i).setAnimData(type8AnimData);
			getNode(i).mDepth = 1;
			break;

		}


		// Leaves only STAT_APPEAR set, so the next update applies the pending state with no
		// free-motion or step overrides.
		this.getNode(i).stateFlags =CCNode.STAT_APPEAR ;
		// Shows the current state's frame right away instead of waiting for the next update.
		this.getNode(i).mSpriteId = this.getNode(i).spriteTable[this.getNode(i).currentState][this.getNode(i).frameIndex];

	}

	public final void release()
	{
	mIsVisible = false;
	node.release();
	}

	/**
	 * Meant to be called repeatedly: position and scale are set on every call, and a non-zero type
	 * raises the depth to 1 but never lowers it. Returns false once the state 3 animation has
	 * finished.
	 */
	public boolean place(int state, int type, float x, float y,float scale) {


		node.posX = x;
		node.posY = y;
		node.mScaleX = scale;
		node.mScaleY = scale;

		if (type != 0) {
			node.mDepth = 1;
		}

			// setState only takes effect at the next update, so the state 3 check below sees the
			// state already applied.
			if (node.currentState != state) {
				node.setState(state, 0);
			}

			// 出現アニメーションが終わっていたら何もしない
			if (node.currentState == 3 && node.isAnimFinished() == true)
			{
				return false;
			}
			// Each call with state 4 picks a sideways direction from CCPUB.Random(2) and requests
			// state 4 with both free flags, so the table's zero motion doesn't replace this
			// velocity; accelerationY then pulls the piece down.
			if (state == 4) {
				if (CCPUB.Random(2) == 1) {
					node.velocityX = CCPUB.getDeltaTime_H(90.0f);
				} else {
					node.velocityX = -CCPUB.getDeltaTime_H(90.0f);
				}

				node.velocityY = -CCPUB.getDeltaTime_H(600);

				node.accelerationY = CCPUB.getDeltaTime_H(1440);
				node.setState(state, CCNode.STAT_FREE_SPEED | CCNode.STAT_FREE_ACCEL);
			}

			return true;

	}

	private void updateState() {

		// Outside game state 6 the jewel only blanks its sprite and skips the state handling, the
		// falling release and the overlays.
		if (CCGlobal.gameState != 6) {
			node.mSpriteId = -1;

			return;
		}

		// Restores the sprite after such blanking from the current state and frame.
		if (node.mSpriteId == -1) {
			node.mSpriteId =node.spriteTable[node.currentState][node.frameIndex];
		}

		// Follows the global scene offset on every update, so all jewels shift together.
		node.drawOffsetX = CCGlobal.sceneOffsetX;
		node.drawOffsetY = CCGlobal.sceneOffsetY;

		switch (node.currentState) {

		// A finished state 3 freezes on a hidden sprite and is marked vanished. It stays visible,
		// so allocate will not reuse the slot until it is released.
		case 3:
			if(node.isAnimFinished())
					{
					node.mSpriteId = -1;
					node.stateFlags |= CCNode.STAT_STEP;
					vanished = true;
			}

			break;

		case 4:
			// 画面下へ落ちきったら解放する
			if (node.posY > 800) {
				release();
			}
			break;
		}
		// Overlays are written before the node's own sprite, because CCNode.update draws only
		// after the listener returns.
		if (drawType7())
			return;
		if (drawType8())
			return;
	}

	/**
	 * Draws a fixed extra sprite at the node's position, without the draw offset, while the jewel
	 * is in states 0-2; any type 7 returns true.
	 */
	private boolean drawType7() {
		if (type != 7) {
			return false;
		}

		switch (node.currentState) {
		case 0:
		case 1:
		case 2:
			Gbd.canvas.writeSprite(269,node.posX,node.posY,node.mDepth) ;
			break;
		}

		return true;
	}

	private boolean drawType8() {
		if (type != 8) {
			return false;
		}

		switch (node.currentState) {
		case 0:
		case 1:
		case 2:
			spinAngle += CCPUB.getDeltaTime_H(3);
			pulseTime += CCPUB.getDeltaTime_H(0.01f);
			// Triangle wave between 1.0 and 1.5: a fractional part of 0 gives 1.5, 0.5 gives 1.0,
			// 0.75 gives 1.25.
			float scale = Math.abs((pulseTime % 1.0f) - 0.5f) - 0.5f + 1.5f;
			Gbd.canvas.writeSprite(408,node.posX,node.posY,node.mDepth,1f,1f,1f,1f,scale,scale,spinAngle,false,false) ;
			break;
		}

		return true;
	}

}
