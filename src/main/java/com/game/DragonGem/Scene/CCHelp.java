/*
 * Runs the help screen: Init loads help.tex and fades it in from black, then each frame reads
 * buffered touches, runs the shared timing and scale helpers, draws one button, and maps a press
 * of it onto a new game mode. The static enterMode and enterFlag choose which button appears and
 * which mode follows, and they are read every frame. Scene changes are driven through CCGlobal:
 * once gameMode differs from activeMode the screen fades out, and the switch waits for the
 * fadeOutDone flag. Three static checks pause play on world 1 at levels 15, 30 or 45 and draw a
 * prompt there.
 */
package com.game.DragonGem.Scene;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Function.CCAd;
import com.game.DragonGem.Function.CCBTN;
import com.game.DragonGem.Function.CCMedia;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCHelp implements com.game.DragonGem.CCObject {
	/**
	 * Read by applyEnterMode. 3 leads to mode 3, 4 to mode 5 and 6 to mode 7; any other value
	 * leaves the game mode as it is.
	 */
	public static int enterMode=0;
	/**
	 * 0 shows button 14 and any other value shows button 15. handleButtons treats both alike, so
	 * this changes only the sprite and position.
	 */
	public static int enterFlag=0;

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent msg) {
		switch (keyCode) {
		case android.view.KeyEvent.KEYCODE_BACK:
			// Back is handed to CCBTN as button 14 and is consumed by returning true.
			CCBTN.ExecBTN(14);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent msg) {

		return false;
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {

		// Touches are only buffered here, under this object's lock. Main reads them under the same
		// lock on the frame thread.
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchDown_W(x, y);
			}
		} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchUp_W(x, y);
			}
		} else if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(x, y);
			}
		}

		return false;
	}

	@Override
	public void update(float delta) {
		Main();
	}

	public void Init() {
		CCGlobal.subState = 0;
		// Matching the two modes marks no change as pending, so checkFadeOut stays idle until
		// something changes gameMode.
		CCGlobal.activeMode = CCGlobal.gameMode;
		CCTouch.InitTouch();
		CCPUB.InitTouchMove();
		showHelpScreen();
	}

	private void checkFadeOut() {
		// A scene change is pending while gameMode differs from activeMode. fadeState 2 stops the
		// fade-out from restarting every frame, and the mode switches only after the completion
		// listener sets fadeOutDone.
		if (CCGlobal.activeMode != CCGlobal.gameMode) {
			if (CCGlobal.fadeState != 2) {
				fadeOutScreen();
			}
			if (CCGlobal.fadeOutDone) {
				CCGameRenderer.gameMain.setMode(CCGlobal.gameMode);
			}
		}
	}

	private void showHelpScreen() {
		Gbd.canvas.loadText("help.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.fadeState = 1;
	}

	private void fadeOutScreen() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.fadeState = 2;
	}

	private void Main() {

		// Input is read first so that the buttons in this frame see it. checkFadeOut runs last, so
		// a press can start the fade-out in the same frame.
		synchronized (this) {
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();
		CCPUB.ScaleRun(0.1f, 0.0006f);
		addHelpButtons();
		handleButtons();
		CCAd.Ad();
		CCMedia.MediaContrl();
		checkFadeOut();
	}

	public static void setEnterMode(int mode, int flag) {
		enterMode = mode;
		enterFlag = flag;
	}

	private void addHelpButtons() {
		if (enterFlag == 0) {
			CCBTN.BTNFun(14, 555, 556, 80, 690,
					3, true, CCPUB.getScale(),
					CCPUB.getScale());
		} else {
			CCBTN.BTNFun(15, 617, 556, 80, 690,
					3, true, CCPUB.getScale(),
					CCPUB.getScale());
		}
	}

	private void handleButtons() {
		CCBTN.BTNRun();
		switch (CCBTN.pressedId) {
		case 14:
		case 15:
			applyEnterMode();
			break;
		}

		// Clearing the id every frame makes each press act only once.
		CCBTN.pressedId = -1;
	}

	private void applyEnterMode() {
		switch (enterMode) {
		case 3:
			CCPUB.setGameMode(3);
			break;
		case 4:
			CCPUB.setGameMode(5);
			break;
		case 6:
			CCPUB.setGameMode(7);
			break;
		}
	}

	/**
	 * Returns true only for world 1, level 15, and only then pauses and draws sprite 614 with
	 * button 106. Otherwise it returns false and draws nothing.
	 */
	public static boolean FrozenProp() {
		boolean result = true;
		if (CCGlobal.world != 1) {
			result = false;
		} else if (CCGlobal.level != 15) {
			result = false;
		} else {
			CCPUB.setPauseSCR();
			Gbd.canvas.writeSprite(614, 240, 380,
					6);
			CCBTN.BTNFun(106, 612,
					613, 385, 292, 6, true);
		}
		return result;
	}

	/**
	 * Same pattern as FrozenProp, for world 1, level 30, with sprite 615.
	 */
	public static boolean ChainedProp() {
		boolean result = true;
		if (CCGlobal.world != 1) {
			result = false;
		} else if (CCGlobal.level != 30) {
			result = false;
		} else {
			CCPUB.setPauseSCR();
			Gbd.canvas.writeSprite(615, 240, 380,
					6);
			CCBTN.BTNFun(106, 612,
					613, 385, 292, 6, true);

		}

		return result;
	}

	/**
	 * Same pattern as FrozenProp, for world 1, level 45, with sprite 616.
	 */
	public static boolean StoneProp() {
		boolean result = true;
		if (CCGlobal.world != 1) {
			result = false;
		} else if (CCGlobal.level != 45) {
			result = false;
		} else {
			CCPUB.setPauseSCR();
			Gbd.canvas.writeSprite(616, 240, 380,
					6);
			CCBTN.BTNFun(106, 612,
					613, 385, 292, 6, true);

		}

		return result;
	}
}
