package com.game.DragonGem;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Scene.CCMain;
import com.rabbit.gbd.GbdRenderer;

/**
 * What the engine drives: it makes the game once the engine is ready, runs it each frame and hands
 * it the touches and keys. It also holds the game's one message queue.
 */
public class CCGameRenderer implements GbdRenderer {
	public static CCMain gameMain;
	public static final C_MSGQueue msgQueue = new C_MSGQueue();

	@Override
	public void onSurfaceCreated() {
		// The process may outlive an earlier run, whose exit left its mode asked for.
		CCGlobal.gameMode = 0;
		gameMain = new CCMain();
		gameMain.init();
	}

	@Override
	public void onDrawFrame() {
		gameMain.onDrawFrame();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gameMain.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return gameMain.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return gameMain.onKeyUp(keyCode, event);
	}
}
