/*
 * Shows the scrollable list of levels for CCGlobal.world. Init reads the world's level count and
 * last played stage, and sets the scroll range so the list opens near that stage. gameState then
 * runs three phases: 32 slides the rows and the side panel in, 33 lets the player drag the list
 * and tap rows, and 34 slides everything out and then hands nextMode to CCPUB.setGameMode. Drawing
 * happens every frame in all three phases. A level with a nonzero last score is always available.
 * Of the scoreless levels, only the first three in index order are. That count lives in
 * unlockedCounter, so each pass over the rows must reset it and walk the indices from 0.
 */
package com.game.DragonGem.Scene;

import com.game.DragonGem.CCGameRenderer;
import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.game.DragonGem.Function.CCAd;
import com.game.DragonGem.Function.CCBTN;
import com.game.DragonGem.Function.CCMedia;
import com.game.DragonGem.Function.CCPUB;
import com.game.DragonGem.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCLevel implements com.game.DragonGem.CCObject {
	/**
	 * Ten sprite ids each, passed to CCPUB.ShowNum to draw level numbers, last scores and best
	 * scores.
	 */
	private final static int[] levelNumberFont = { 467,
			468, 469,
			470, 471,
			472, 473,
			474, 475,
			476 };
	private final static int[] lastScoreFont = { 447,
			448, 449,
			450, 451,
			452, 453,
			454, 455,
			456 };
	private final static int[] bestScoreFont = { 457,
			458, 459,
			460, 461,
			462, 463,
			464, 465,
			466 };
	private float blinkTime;
	private float blinkScale;
	private boolean menuReady;
	/**
	 * Vertical shift of the list. clampScroll keeps it between -scrollBottom and scrollTop (0).
	 */
	private int scrollOffset;
	private int scrollTop;
	private int scrollBottom;
	/**
	 * Horizontal slide offset of the rows. offscreenX (-530) means hidden and 0 means in place.
	 */
	private int transitionX;
	/**
	 * Set to 13 by the back button or to 4 by a level row. It is applied once the slide-out ends.
	 */
	private int nextMode;
	private int unlockedCounter;
	/**
	 * Moves between hiddenPanelX (520) and shownPanelX (450). The back button is enabled only at
	 * 450.
	 */
	private int panelX;
	private int worldLevelCount;
	private final int centerX = 240;
	private final int firstRowY = 122;
	private final int rowSpacing = 84;
	private final int clipTop = 38;
	private final int clipBottom = 626;
	private final int defaultSpeed = 1;
	private final int offscreenX = -530;
	private final int zeroOffset = 0;
	private final int slideSpeed = 16;
	private final int hiddenPanelX = 520;
	private final int shownPanelX = 450;
	private final int moveSpeed = 8;
	private final int progressBarWidth = 470;

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent msg) {
		switch (keyCode) {
		case android.view.KeyEvent.KEYCODE_BACK:
			// Back is ignored until the panel is fully shown, but the key is still consumed.
			if (menuReady) {
				CCBTN.ExecBTN(14);
			}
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

		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchDown_W(x, y);
			}
		} else if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(x, y);
			}
		} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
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
		menuReady = false;
		panelX = hiddenPanelX;
		worldLevelCount = CCSave.getWorldLevelMax(CCGlobal.world);
		transitionX = offscreenX;
		// For last played stage 5 this gives -(5-2)*84 = -252, so the list opens three rows up.
		// For stage 0 or 1 the value is positive, and clampScroll cuts it back to 0.
		scrollOffset = -(CCSave.getStagePlayed(CCGlobal.world) - 2) * rowSpacing;
		scrollTop = 0;
		// 588 is the visible height, clipBottom - clipTop (626 - 38). One row more is added so that
		// the last row stops 84 above clipBottom, as the first stands 84 below clipTop. For example,
		// 20 levels allow scrolling down to 21*84 - 588 = 1176.
		scrollBottom = (worldLevelCount + 1) * rowSpacing - 588;
		clampScroll();
		CCGlobal.subState = 0;
		CCGlobal.activeMode = CCGlobal.gameMode;
		CCTouch.InitTouch();
		CCPUB.InitTouchMove();
		// Starts the slide-in phase.
		CCPUB.setGameState(32);
		CCMedia.PlayGameMusic(false);
		showLevelScreen();
	}

	private void checkFadeOut() {
		if (CCGlobal.activeMode != CCGlobal.gameMode) {
			if (CCGlobal.fadeState != 2) {
				fadeOutScreen();
			}
			if (CCGlobal.fadeOutDone) {
				CCGameRenderer.gameMain.setMode(CCGlobal.gameMode);
			}
		}
	}

	private void showLevelScreen() {
		Gbd.canvas.loadText("menub.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.fadeState = 1;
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
		switch (CCGlobal.gameState) {
		case 32:
			slideIn();
			break;
		case 33:
			scrollList();
			break;
		case 34:
			slideOut();
			break;
		}
		CCPUB.ScaleRun(0.2f, 0.001f);
		updateBlink(0.2f, 0.003f);
		drawProgressBar();
		drawLevelList();
		drawSideArrows();
		drawTitle();
		addBackButton();
		handleButtons();
		CCAd.Ad();
		CCMedia.MediaContrl();
		checkFadeOut();
	}

	public void updateBlink(float period, float speed) {
		float half = period / 2;
		// blinkTime is never reset. The modulo in the next line keeps the wave periodic as it
		// grows.
		blinkTime += CCPUB.getDeltaTime_H(speed);

		// A triangle wave. With period 0.2, half = 0.1, so blinkScale moves between 0.9 and 1.0.
		blinkScale = Math.abs(blinkTime % period - half) - half + 1;
	}

	private void drawProgressBar() {
		if (CCGlobal.gameState == 33) {
			Gbd.canvas.writeSprite(316, progressBarWidth,
					120, 5);
			// Fraction of scroll travel scaled to 470. For example, offset -588 with scrollBottom
			// 1176 gives 0.5*470 = 235, drawn at y 235+38+82 = 355.
			int bar = (int) ((float) Math.abs(scrollOffset)
					/ Math.abs(scrollBottom) * progressBarWidth);
			Gbd.canvas.writeSprite(315, progressBarWidth, bar
					+ clipTop + 82, 5);
		}
	}

	private void drawTitle() {
		Gbd.canvas.writeSprite(317, centerX, 70,
				3);
	}

	private void drawSideArrows() {
		Gbd.canvas.writeSprite(441, centerX, zeroOffset,
				3);
		Gbd.canvas.writeSprite(442, centerX,
				720, 3);
	}

	private void slideIn() {
		// The panel and the rows ease toward their shown positions. The phase moves to 33 only
		// once transitionX exactly equals 0.
		panelX += CCPUB.getOffset(panelX, shownPanelX,
				CCPUB.getDeltaTime_H(moveSpeed));
		transitionX += CCPUB.getOffset(transitionX, zeroOffset,
				CCPUB.getDeltaTime_H(slideSpeed));
		if (transitionX == zeroOffset) {
			CCPUB.setGameState(33);
		}
	}

	private void scrollList() {
		scrollLevels();
	}

	private void slideOut() {
		panelX += CCPUB.getOffset(panelX, hiddenPanelX,
				CCPUB.getDeltaTime_H(moveSpeed));
		transitionX += CCPUB.getOffset(transitionX, offscreenX,
				CCPUB.getDeltaTime_H(slideSpeed));
		if (transitionX == offscreenX) {
			// Called on every frame in which transitionX stays at offscreenX.
			CCPUB.setGameMode(nextMode);
		}
	}

	private void addBackButton() {
		// Recomputed every frame, so back works only while the panel sits exactly at 450.
		menuReady = false;
		if (panelX == shownPanelX) {
			menuReady = true;
		}
		CCBTN.BTNFun(14, 555, 556, 412, 678, 3,
				menuReady, CCPUB.getScale(), CCPUB.getScale());
	}

	private void handleButtons() {
		CCBTN.BTNRun();
		switch (CCBTN.pressedId) {
		case 14:
			nextMode = 13;
			CCPUB.setGameState(34);
			break;
		}

		// The counter is reset so that isLevelAvailable, walking from index 0, passes the same
		// scoreless levels that drawLevelList shows. Row buttons use ids 300+index. A press on an
		// available row sets the level and starts the slide-out toward mode 4.
		resetUnlockCounter();
		for (int index = 0; index < worldLevelCount; ++index) {
			if (isLevelAvailable(index)
					&& CCBTN.pressedId == (300 + index)) {
				CCGlobal.level = index;
				nextMode = 4;
				CCPUB.setGameState(34);
			}
		}

		CCBTN.pressedId = -1;
	}

	private void scrollLevels() {
		CCPUB.CHKTouchMove_Y();
		// The drag distance is subtracted and then clamped, so dragging never moves the list past
		// either end.
		scrollOffset -= CCPUB.getMoveArea();
		clampScroll();
		for (int index = 0; index < worldLevelCount; ++index) {
			final int y = scrollOffset + firstRowY + index * rowSpacing;
			// Only rows inside the clip band get a button or tap check.
			if (isRowVisible(y)) {
				CCBTN.BTNFun_Lite(300 + index, -1,
						440, centerX, y,
						2);
				// A tap is a click whose release lands on sprite 439 at the row's position.
				// Availability is not checked here, because handleButtons ignores ids of
				// unavailable rows.
				if (CCPUB.IsClick()
						&& CCPUB.CHKTouchUp(439,
								centerX, y)) {
					CCBTN.ExecBTN(300 + index);
				}
			}
		}
	}

	/**
	 * The top bound is applied first, then the bottom bound.
	 */
	private void clampScroll() {
		if (scrollOffset > scrollTop) {
			scrollOffset = scrollTop;
		}
		if (scrollOffset < -scrollBottom) {
			scrollOffset = -scrollBottom;
		}
	}

	private void drawLevelList() {
		// Reset for the same reason as in handleButtons, since this pass consumes the counter too.
		resetUnlockCounter();
		int y = firstRowY;
		for (int index = 0; index < worldLevelCount; ++index) {
			final int drawY = scrollOffset + y;
			final boolean available = isLevelAvailable(index);
			if (isRowVisible(drawY)) {
				drawLevelItem(available, index, centerX, drawY);
			}
			y += rowSpacing;
		}
	}

	private boolean isRowVisible(final int y) {
		// Strict bounds: a row at exactly 38 or 626 is hidden.
		return (y > clipTop) && (y < clipBottom);
	}

	private void drawLevelItem(final boolean unlocked, final int idx,
			final int x, final int y) {
		// even rows slide in from one side, odd rows from the other
		int rowX = 0;
		if (idx % 2 == 0) {
			// At the start of the slide-in (transitionX -530), even rows sit at 240-530 = -290 and
			// odd rows at 240+530 = 770. Both reach 240 together.
			rowX = x + transitionX;
		} else {
			rowX = x - transitionX;
		}
		// An available row shows its number, last score and best score, plus a pulsing marker at
		// blinkScale while its last score is 0. A locked row uses fixed sprites instead.
		if (unlocked) {
			Gbd.canvas.writeSprite(438, rowX, y,
					1);
			CCPUB.ShowNum(idx + 1, rowX - 175, y + 40, 18,
					1, 5, levelNumberFont, 1);

			Gbd.canvas.writeSprite(443, rowX - 60,
					y + 26, 1);
			CCPUB.ShowNum(CCSave.getLastScores(idx), rowX - 60, y + 54, 15,
					1, 5, lastScoreFont, 1);

			Gbd.canvas.writeSprite(444, rowX + 50,
					y + 26, 1);
			CCPUB.ShowNum(CCSave.getBestScores(idx), rowX + 50, y + 54, 12,
					1, 5, bestScoreFont, 1);

			if (CCSave.getLastScores(idx) == 0) {
				Gbd.canvas.writeSprite(481, rowX + 165, y + 18,
						1, 1.0f, 1.0f, 1.0f, 1.0f, blinkScale,
						blinkScale, 0.0f, false, false);
			}

		} else {
			Gbd.canvas.writeSprite(439, rowX, y,
					1);
			Gbd.canvas.writeSprite(482, rowX - 175,
					y + 40, 1);

			Gbd.canvas.writeSprite(445, rowX - 60,
					y + 26, 1);
			Gbd.canvas.writeSprite(477, rowX - 60, y + 54,
					1);

			Gbd.canvas.writeSprite(446, rowX + 50,
					y + 26, 1);
			Gbd.canvas.writeSprite(478, rowX + 50, y + 54,
					1);
		}
		int rating = CCSave.getRating(idx);
		// Three star slots at x+124, x+154 and x+184. For example, rating 2 draws two 479 sprites
		// and one 480.
		for (int n = 0; n < 3; ++n) {
			if (rating > n) {
				Gbd.canvas.writeSprite(479, rowX + 124 + 30 * n, y + 40,
						1);
			} else {
				Gbd.canvas.writeSprite(480, rowX + 124 + 30 * n, y
						+ 40, 1);
			}
		}
	}

	private void resetUnlockCounter() {
		unlockedCounter = 0;
	}

	// levels without a score are playable only up to three at a time
	private boolean isLevelAvailable(final int idx) {
		// Example: last scores 100,0,0,0,0 make index 0 available and indices 1 to 3 available,
		// each counted, while index 4 is not. This holds only if the counter was reset and earlier
		// indices were already checked in order.
		boolean flag = true;
		if (CCSave.getLastScores(idx) == 0) {
			if (unlockedCounter < 3) {
				++unlockedCounter;
			} else {
				flag = false;
			}
		}
		return flag;
	}
}
