/*
 * Owns one instance of each scene, keeps one as current, and forwards every frame update, key
 * event and touch to it. setMode maps a mode number onto a scene, re-initialises it and makes it
 * current. Scenes call back into it through CCGameRenderer.gameMain.setMode after their fade-out
 * ends. The inner listener receives canvas fade completions and sets the CCGlobal flags the scenes
 * poll. init must follow construction, because it registers that listener before entering the logo
 * mode.
 */
package com.game.DragonGem.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.FyAdControler;
import com.game.DragonGem.CCObject;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.game.DragonGem.Event.CCNodeObj;
import com.game.DragonGem.Function.CCMedia;
import com.game.DragonGem.Function.CCRate;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.utils.CCTimer;

public class CCMain implements CCObject {

	private CCInterfaceListerner listener;
	private CCObject currentScene;
	private CCLogo logoScene;
	private CCHelp helpScene;
	private CCMenu menuScene;
	private CCLevel levelScene;
	private CCRun runScene;
	private CCWorld worldScene;

	public CCMain() {
		this.listener = new CCInterfaceListerner();
		this.currentScene = null;

		// Called before the scenes are built.
		CCNodeObj.MakeNodeObj();
		this.logoScene = new CCLogo();
		this.helpScene = new CCHelp();
		this.menuScene = new CCMenu();
		this.levelScene = new CCLevel();
		this.runScene = new CCRun();
		this.worldScene = new CCWorld();
	}

	public void init() {
		CCSave.LoadData();
		CCMedia.InitSound();
		CCMedia.setMediaState();
		// Registered before setMode(2), so the logo's fade-in completion reaches fadeInDone.
		Gbd.canvas.setCompletionListener(this.listener);
		this.setMode(2);
		FyAdControler.showBannerBottom();
		CCRate.Init();
		CCGlobal.rateFlag = false;
	}

	public static void LoadAct() {
		Gbd.canvas.loadACTBegin("image/sprite.act");
		// Action ids 0 through 47, 48 in all, loaded between loadACTBegin and loadACTEnd.
		for (int i = 0; i <= 47; i++) {
			Gbd.canvas.initACT(i);
		}
		Gbd.canvas.loadACTEnd();
	}

	public final void setMode(final int mode) {
		CCGlobal.currentMode = mode;
		// Modes: 2 logo, 3 menu, 4 start a run, 5 restart the level, 10 level list, 11 help, 12
		// exit, 13 world. An unlisted mode still updates currentMode but keeps the current scene.
		switch (mode) {
		case 2:
			this.logoScene.Init();
			this.setScene(this.logoScene);
			break;
		case 3:
			this.menuScene.Init();
			this.setScene(this.menuScene);
			break;
		case 4:
			// If startGame returns false, the previous scene stays current.
			if (this.runScene.startGame()) {
				this.setScene(this.runScene);
			}
			break;
		case 5:
			this.runScene.restartLevel();
			this.setScene(this.runScene);
			break;
		case 10:
			this.levelScene.Init();
			this.setScene(this.levelScene);
			break;
		case 11:
			this.helpScene.Init();
			this.setScene(this.helpScene);
			break;
		case 12:
			Gbd.app.onExit();
			break;
		case 13:
			this.worldScene.Init();
			this.setScene(this.worldScene);
			break;
		}
	}

	public final void setScene(final CCObject object) {
		this.currentScene = object;
	}

	public final void onDrawFrame() {
		// Takes its own delta from CCTimer. update instead forwards a delta from the caller.
		final float delta = CCTimer.getDeltaTime();
		if (this.currentScene != null) {
			this.currentScene.update(delta);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return (this.currentScene != null) ? this.currentScene
				.onKeyDown(keyCode, msg) : false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return (this.currentScene != null) ? this.currentScene
				.onKeyUp(keyCode, msg) : false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (this.currentScene != null) {
			this.currentScene.onTouchEvent(event);
		}
		// Returns false whether or not a scene handled the touch.
		return false;
	}

	@Override
	public void update(float delta) {
		if (this.currentScene != null) {
			this.currentScene.update(delta);
		}
	}

	private class CCInterfaceListerner implements OnActionCompleted {
		@Override
		public void fadeInCompleted() {
			// Each completion sets one flag and clears the other, so scenes see only the latest
			// fade.
			CCGlobal.fadeInDone = true;
			CCGlobal.fadeOutDone = false;
		}

		@Override
		public void fadeOutCompleted() {
			CCGlobal.fadeOutDone = true;
			CCGlobal.fadeInDone = false;
			// Texture slots 0 and 1 are released after every fade-out. Each scene's Init therefore
			// loads its texture again.
			Gbd.canvas.closeText(0);
			Gbd.canvas.closeText(1);
		}
	}
}
