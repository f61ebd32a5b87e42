/*
 * Drives one sprite-animated game object. A per-state row of animData supplies velocity,
 * acceleration, frame duration and frame count, and a parallel spriteTable supplies the sprite
 * number for each frame. setState only records the next state and raises STAT_APPEAR; the switch
 * happens inside update, which applies the pending state, moves the position, advances the frame,
 * hands control to the attached CCNodeFun and then draws. Both tables must be attached before the
 * first update of an active node, because applying a state indexes them by state and frame. Hit
 * box extents are reloaded from the canvas when a state is applied or a frame advances, unless
 * STAT_NO_CHASE holds.
 */
package com.game.DragonGem.Event;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.DragonGem.CCObject;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class CCNode implements CCObject {
	// / <summary>
/// フラグ定義
/// </summary>
// ステート変更待ち
public static final int STAT_APPEAR = 1 << 15;
// フレーム送りを止める
public static final int STAT_STEP = 1 << 14;
// 加速度をアニメーションデータで上書きしない
public static final int STAT_FREE_ACCEL = 1 << 12;
// 速度をアニメーションデータで上書きしない
public static final int STAT_FREE_SPEED = 1 << 13;
// スプライト番号とヒットボックスを更新しない
public static final int STAT_NO_CHASE = 1 << 11;
// / <summary>
/// 大まかな状態
/// </summary>
public int stateFlags;
/**
 * Sprite number passed to the canvas; CCNodeJewels stores -1 here to blank the node and later
 * reloads it from spriteTable when it sees -1.
 */
public int mSpriteId;
/// <summary>
/// 次へ移るステート番号
/// </summary>
public int pendingState;
/**
 * Row index into animData and spriteTable for the state now playing; only init and
 * applyPendingState change it.
 */
public int currentState;
/// <summary>
/// 初期座標指定フラグ
/// </summary>
public boolean mIsAssignOrigin;
/// <summary>
/// 画像描画位置のずらし
/// </summary>
public float drawOffsetX;
public float drawOffsetY;
/// <summary>
/// 有効無効フラグ
/// </summary>
public boolean mIsVisible;
/// <summary>
/// 表示座標
/// </summary>
public float posX;
public float posY;
public float posZ;
public float velocityX;
// 加速度
public float accelerationX;
public float accelerationY;
public float accelerationZ;
/**
 * Number of frames in the current state, taken from column 7 of its animData row; frameIndex wraps
 * to 0 on reaching it.
 */
public int frameCount;
/// <summary>
/// ヒットボックス
/// </summary>
public int hitLeft;
public int hitUp;
public int hitRight;
public int hitFront;
public int hitBack;
/**
 * Length of one frame in the 65536-per-second units used by advanceFrame, from column 6 of
 * animData; for example 6553 is about 0.1 s.
 */
public int frameDuration;
// フレームの再生で使用
public int frameTimer;
public float mRed;
public float mGreen;
public float mBlue;
public float mAlpha;
public float mScaleX;
public float mScaleY;
public float velocityY;
public float velocityZ;
public boolean mFlipX;
public boolean mFlipY;
public float mRotation;
public boolean animFinished;
public CCNodeFun listener = null; // ステート更新、タッチ操作を受け取るリスナー

//				割り振られるスプライト番号のリスト
public int[][] spriteTable = null;
/**
 * One row per state: columns 0-2 velocity, 3-5 acceleration, 6 frame duration, 7 frame count.
 */
public int[][] animData = null;

public CCNode() {

	init();

}



/**
 * 変数群の初期化.
 */
public final void init()
{

	mIsVisible = false;

	stateCounter = 0;
			stateFlags = 0;
			mSpriteId = 0;

			currentState = 0;
			pendingState = 0;

			// アニメーションの本体
			frameCount = 0;
			frameIndex = 0;
			frameTimer = 0;

			mIsAssignOrigin = false;
			mOriginX = 0;
			mOriginY = 0;

			posX = 0;
			posY = 0;
			posZ = 0;

			velocityX = 0;
			velocityY = 0;
			velocityZ = 0;

			accelerationX = 0;
			accelerationY = 0;
			accelerationZ = 0;

			drawOffsetX = 0;
			drawOffsetY = 0;

			hitLeft = 0;
			hitRight = 0;
			hitUp = 0;
			hitDown = 0;
			hitFront = 0;
			hitBack = 0;

			// 描画系
			mDepth = 0;
			mScaleX = 1.0f;
			mScaleY = 1.0f;
			mFlipX = false;
			mFlipY = false;
			mRotation = 0;
			mRed = 1.0f;
			mGreen = 1.0f;
			mBlue = 1.0f;
			mAlpha = 1.0f;
			// サブ系
			animFinished = false;


}



/**
 * 登録されたノードを有効にする.
 *
 * @param x	x座標
 * @param y	y座標
 * @param z	z座標
 * @return	既に有効ならfalseをかえす
 */
public final boolean activate(float x, float y, float z)
{
			if(mIsVisible == true)
	{return(false);}


			// 基本情報の初期化
			init();

			// 状態を定義
			mIsVisible = true;

			// 初期座標を登録
			this.posX = x;
			this.posY = y;
			this.posZ = z;

			// ステート更新
			this.stateFlags = STAT_APPEAR;

			return true;

}

/**
 * 内部情報を現在のステートに基づいて更新する.
 */
public final void applyPendingState()
{
	if((this.stateFlags & STAT_APPEAR) != 0)
	{

			int bitfield = stateFlags;
			// The state number isn't checked, so pendingState must be a valid row of both animData
			// and spriteTable.
			currentState = pendingState;


				// 主要な情報を更新

				// 速度ベクトルをアニメーションデータに従って更新
				if((bitfield & STAT_FREE_SPEED) == 0)
				{
					velocityX = animData[currentState][0];
					velocityY = animData[currentState][1];
					velocityZ = animData[currentState][2];
				}

				// 加速度をアニメーションテーブルに従って更新
				if((bitfield & STAT_FREE_ACCEL) == 0)
				{
					accelerationX = animData[currentState][3];
					accelerationY = animData[currentState][4];
					accelerationZ = animData[currentState][5];
				}

				// フレームの考慮
				frameDuration = animData[currentState][6];
				frameCount = animData[currentState][7];

				// Without STAT_STEP the new state starts at frame 0 with an empty timer; with it,
				// the carried-over frameIndex must also be valid in the new state's sprite row.
				if((bitfield & STAT_STEP) == 0)
				{
					frameIndex = 0;
					frameTimer = 0;
				}

				if((bitfield & STAT_NO_CHASE) == 0)
				{
					mSpriteId = spriteTable[currentState][frameIndex];
					loadHitBoxes();
				}

				// Afterwards none of the five control bits is set, so the state is applied only
				// once and the free-speed, free-accel, step and no-chase overrides last only for
				// this switch.
				stateFlags =
					(~(STAT_APPEAR | STAT_STEP | STAT_NO_CHASE | STAT_FREE_SPEED | STAT_FREE_ACCEL));


		}
}

/**
 * フレームアニメーションを更新する.
 * @param d デルタ時間
 */
public final void advanceFrame(float d)
{
	// Reset on every call, so isAnimFinished is true only during the update in which the last
	// frame wrapped back to the first.
	animFinished = false;
	// アニメーションの更新を抑制していないか確認＆フレーム送り
			if((stateFlags & STAT_STEP) == 0)
	{
		// 65536を1秒とする固定小数点でタイマーを進める
		frameTimer += 65536 * d;
		// Example with d = 0.016 and frameDuration 2184: the compound assignment truncates to int,
		// giving 1048, 2096, then 3144, which advances one frame and carries 960. At most one
		// frame advances per call.
		if(frameTimer >= frameDuration) // 超えた分は繰り越す
		{
			frameTimer -= frameDuration;
			++frameIndex;
			// A one-frame state wraps each time the timer passes the duration, so it reports
			// finished once per period.
			if(frameIndex >= frameCount)
			{
				frameIndex = 0;
				animFinished = true;
			}
			mSpriteId = spriteTable[currentState][frameIndex];
			loadHitBoxes();
		}
	}



}

/**
 * 速度ベクトルを更新する.
 * @param d デルタ時間
 */
public final void applyVelocity(float d)
{
			// Within update, applyPendingState has already cleared this bit, so velocities a
			// caller set together with STAT_FREE_SPEED still gain acceleration from the first
			// update onward.
			if((stateFlags & STAT_FREE_SPEED) == 0)
			{
				velocityX += accelerationX * d;
				velocityY += accelerationY * d;
				velocityZ += accelerationZ * d;
			}

			 		 // Velocity is updated first and position then moves by the new velocity times
			 		 // d.
			 		 posX += velocityX * d;
					 posY += velocityY * d;
					 posZ += velocityZ * d;



}

/**
 * 現在のスプライトからヒットボックスを読み込む.
 */
public final void loadHitBoxes()
{


			 		   // A horizontal flip swaps the left and right extents and a vertical flip
			 		   // swaps up and down, so the box follows the mirrored image; front and back
			 		   // are never swapped.
			 		   CCCanvas canvas=Gbd.canvas;

							// スプライトのヒットボックス(衝突判定範囲)
							if((stateFlags & STAT_NO_CHASE) == 0)
							{

								// ヒット範囲を画像サイズとキャラクターの向きに従い自動取得
								if(mFlipX == false){hitLeft = canvas.getXHitL(mSpriteId);}
								else{hitLeft = canvas.getXHitR(mSpriteId);};
								if(mFlipX == false){hitRight = canvas.getXHitR(mSpriteId);}
								else{hitRight = canvas.getXHitL(mSpriteId);};

								if(mFlipY == false){hitUp = canvas.getYHitU(mSpriteId);}
								else{hitUp = canvas.getYHitD(mSpriteId);};
								if(mFlipY == false){hitDown = canvas.getYHitD(mSpriteId);}
								else{hitDown = canvas.getYHitU(mSpriteId);};

								hitFront = canvas.getZHitF(mSpriteId);
								hitBack = canvas.getZHitB(mSpriteId);

							}



}

/**
 * 現在の情報をもとに描画する.
 */
public final void drawSprite()
{

			// With mIsAssignOrigin set, the overload that also takes mOriginX and mOriginY is
			// used; otherwise no origin is passed.
			if(mIsAssignOrigin == false)
	{
				Gbd.canvas.writeSprite(mSpriteId,  posX + drawOffsetX,  posY + drawOffsetY, mDepth, mRed, mGreen, mBlue, mAlpha, mScaleX, mScaleY,mRotation, mFlipX, mFlipY);
	}

			else
	{
				Gbd.canvas.writeSprite(mSpriteId, posX + drawOffsetX,   posY + drawOffsetY, mDepth, mOriginX, mOriginY, mRed, mGreen, mBlue,
						mAlpha, mScaleX, mScaleY, mRotation,	mFlipX, mFlipY );

	}


}

/**
 * 状態を変更する.
 * @param id		ステート番号
 * @param flags		状態変更時のフラグ
 */
public final void setState(int id, int flags)
{

			// The five control bits are cleared, then STAT_APPEAR and the caller's flags are
			// raised; currentState keeps the old state until the next update applies the new one.
			stateFlags = ~(STAT_APPEAR | STAT_STEP | STAT_NO_CHASE | STAT_FREE_SPEED | STAT_FREE_ACCEL);
			stateFlags |= STAT_APPEAR | flags;
			pendingState = id;

}

public final void setListener(CCNodeFun l){
listener = l;
}


public final void setSpriteTable(int[][] w){
	spriteTable = w;

};
public final void setAnimData(int[][] w){animData = w;};
public final boolean isAnimFinished() { return animFinished; }

/**
 * Only hides the node and drops its listener; tables and position stay, and a later activate
 * resets the rest through init.
 */
public final void release()
{
mIsVisible = false;
listener = null;
}


public int stateCounter;
/// <summary>
/// フレーム再生に必要な変数群
/// </summary>
public int frameIndex;
/// <summary>
/// 初期座標相対位置
/// </summary>
public int mOriginX;
public int mOriginY;
public int hitDown;
/// <summary>
/// 描画系の変数群
/// </summary>
public int mDepth;

	@Override
	public void update(float delta) {
		// Hidden nodes skip everything, including drawing, so a released node costs only this
		// check.
		if( ! mIsVisible)
		    return;


		// 状態を更新
		applyPendingState();



		// スプライトの挙動を更新
		applyVelocity(delta);

		// フレーム再生
		advanceFrame(delta);

			// リスナーへ処理を委譲
			if(listener != null)listener.update(delta);

			// Checked again because the listener may release the node during its own update, as a
			// falling jewel does once it passes below the screen.
			if(mIsVisible)this.drawSprite();

		return;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {


		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches are forwarded to the listener but never reported as consumed.
		if(listener != null) listener.onTouchEvent(event);

		return false;
	}



}
