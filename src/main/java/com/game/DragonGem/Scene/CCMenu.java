/*
 * Runs the main menu scene. Init must be called first: it resets score, buttons and touch, records
 * the current mode in CCGlobal.activeMode, enters state 32 and starts the fade-in. Each update
 * then reads touch and steps a state machine held in CCGlobal.gameState. A button press or the
 * back key stores an id in pendingAction and moves to state 34, where handlePendingAction acts on
 * it. handleTransition fades out and switches renderer mode once CCGlobal.gameMode no longer
 * matches the recorded mode.
 */
package com.game.DragonGem.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.CCObject;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Function.CCAd;
import com.game.DragonGem.Function.CCBTN;
import com.game.DragonGem.Function.CCMedia;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

import unnamed.MenuExtras;

public class CCMenu implements CCObject {

	/**
	 * Button id, or 16 for the back key, that handlePendingAction acts on; it is read only in
	 * state 34, so it keeps its last value otherwise.
	 */
	private int pendingAction;
	private boolean menuActive;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key goes through the pending-action path: 16 selects the setGameMode(12)
			// branch on a later frame instead of switching here.
			pendingAction = 16;
			CCPUB.setGameState(34);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Touch events and Main's ReadTouch both lock this object, so the event thread's
			// writes and the frame's read do not overlap.
			synchronized (this) {
				CCTouch.TouchDown_W(x, y);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(x, y);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchUp_W(x, y);
			}
		}
		return false;
	}

	@Override
	public void update(float tpf) {
		Main();
	}

	public void Init() {
		initState();
		startFadeIn();
	}

	private void initState() {
		menuActive = false;
		CCGlobal.score = 0;
		CCGlobal.activeMode = CCGlobal.gameMode;
		CCBTN.InitBTN();
		CCTouch.InitTouch();
		CCPUB.setGameState(32);
	}

	private void handleTransition() {
		if (CCGlobal.activeMode != CCGlobal.gameMode) {
			if (CCGlobal.fadeState != 2) {
				startFadeOut();
			}
			if (CCGlobal.fadeOutDone) {
				CCGameRenderer.gameMain.setMode(CCGlobal.gameMode);
			}
		}
	}

	private void startFadeIn() {
		Gbd.canvas.loadText("menua.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.fadeState = 1;
	}

	private void startFadeOut() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.fadeState = 2;
	}

	private void Main() {
		synchronized (this) {
			CCTouch.ReadTouch();
		}
		// State 32 is left on the first frame; enterActiveState runs before layoutButtons, so the
		// buttons are already enabled on that frame.
		switch (CCGlobal.gameState) {
		case 32:
			enterActiveState();
			break;
		case 33:
			idle();
			break;
		case 34:
			handlePendingAction();
			break;
		}
		CCPUB.ScaleRun(0.1f, 0.0006f);
		CCPUB.RunTime();
		layoutButtons();
		handleButtonClick();
		CCAd.Ad();
		CCMedia.MediaContrl();
		// Runs last, after every handler has had its chance to change CCGlobal.gameMode this
		// frame.
		handleTransition();

	}

	private void enterActiveState() {
		CCPUB.setGameState(33);
	}

	private void idle() {
	}

	private void handlePendingAction() {
		switch (pendingAction) {
		case 1:
			CCGlobal.enterType = 1;
			CCPUB.setGameMode(13);
			break;
		case 4:
			MenuExtras.show();
			// initState sets the state back to 32, so this branch runs once; the other branches
			// leave the state at 34 and call setGameMode again on every frame that stays in 34.
			initState();
			break;
		case 5:
			CCHelp.setEnterMode(3, 0);
			CCPUB.setGameMode(11);
			break;
		case 16:
			CCPUB.setGameMode(12);
			break;
		}
	}

	private void layoutButtons() {
		// Buttons are enabled only in state 33, so once a press moves the state to 34, further
		// taps are ignored.
		menuActive = false;
		if (CCGlobal.gameState == 33) {
			menuActive = true;
		}
		float scale = CCPUB.getScale();
		CCBTN.BTNFun(1, 409, 412, 390, 300, 3,
				menuActive, scale, scale);
		CCBTN.BTNFun(4, 410, 412, 390, 390, 3,
				menuActive, scale, scale);
		CCBTN.BTNFun(201, 411, 412, 390, 480, 3,
				menuActive, scale, scale);
		CCBTN.BTNFun(5, 415, 418, 50, 680, 3, menuActive);
		CCPUB.SoundBTN(120, 680, 3, menuActive);
		CCPUB.MusicBTN(190, 680, 3, menuActive);
	}

	private void handleButtonClick() {
		CCBTN.BTNRun();
		switch (CCBTN.lastPressedId) {
		case 201:
			CCPUB.Rate();
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 13:
		case 14:
		case 105:
			pendingAction = CCBTN.lastPressedId;
			CCPUB.setGameState(34);
			break;
		case 7:
			CCPUB.setSoundStatus();
			break;
		case 8:
			CCPUB.setMusicStatus();
			break;
		}
		// Clearing the id each frame keeps one press from being handled again next frame unless
		// BTNRun reports it anew.
		CCBTN.lastPressedId = -1;
	}
}
