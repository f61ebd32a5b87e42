/*
 * Runs the startup splash. Init records the start time, loads logo.tex, fades it in from black and
 * starts FyAdControler. When CCGlobal.fadeInDone is set, Main loads the sprite actions once. After
 * that load, and once more than 3000 ms have passed since Init, the screen fades out. When
 * fadeOutDone is set, music starts, pageMode becomes 1 and the game switches to mode 3. Key events
 * are ignored.
 */
package com.game.DragonGem.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.FyAdControler;
import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.CCObject;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Function.CCMedia;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCLogo implements CCObject {
	private long startTime;
	private long currentTime;
	/**
	 * Keeps CCMain.LoadAct to one call per Init. It also holds back the transition until that load
	 * has been started.
	 */
	private boolean resourcesLoaded;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchDown_W(x, y);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(x, y);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchUp_W(x, y);
			}
		}
		return false;
	}

	@Override
	public void update(float delta) {
		Main();
	}

	public void Init() {
		resourcesLoaded = false;
		InitTime();
		// Matched so that no mode change looks pending. This scene switches by calling setMode(3)
		// itself.
		CCGlobal.activeMode = CCGlobal.gameMode;
		showLogoScreen();
	}

	private void checkTransition() {
		if (resourcesLoaded && isDelayElapsed()) {
			// fadeState 2 keeps the fade-out from restarting on every later frame.
			if (CCGlobal.fadeState != 2) {
				fadeOutScreen();
			}

			if (CCGlobal.fadeOutDone) {
				CCMedia.PlayGameMusic(false);
				CCGlobal.pageMode = 1;
				CCGameRenderer.gameMain.setMode(3);
			}
		}
	}

	private void showLogoScreen() {
		Gbd.canvas.loadText("logo.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.fadeState = 1;
		FyAdControler.start();
	}

	private void fadeOutScreen() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.fadeState = 2;
	}

	private void Main() {
		synchronized (this) {
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();

		startLoading();
		checkTransition();

	}

	private void startLoading() {
		// fadeInDone comes from CCMain's completion listener, so the load waits until the logo has
		// fully faded in.
		if (CCGlobal.fadeInDone && !resourcesLoaded) {
			resourcesLoaded = true;
			CCMain.LoadAct();
		}
	}

	private void InitTime() {
		startTime = System.currentTimeMillis();
	}

	private boolean isDelayElapsed() {
		currentTime = System.currentTimeMillis();
		// Strictly more than 3000 ms. The time is measured from Init, so the fade-in and the load
		// count toward the delay.
		return currentTime - startTime > 3000;
	}
}
