package com.game.DragonGem;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Data.CCSave;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;

/** Runs the app's Activity frame by frame and plays it with touches and keys, as a person would. */
class Play {
	final ActivityController<DragonGem> controller;
	final DragonGem app;

	Play() {
		// The game's state is static and outlives an earlier test's app.
		CCGlobal.currentMode = 0;
		controller = Robolectric.buildActivity(DragonGem.class).setup();
		app = controller.get();
	}

	/** Starts the app and waits through the logo into the main menu. */
	static Play toMenu() {
		Play p = new Play();
		p.until(() -> CCGlobal.currentMode == 3 && CCGlobal.gameState == 33, 6000);
		return p;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		}
	}

	/** Runs frames until the condition holds; the logo's wait is in real time, so this sleeps too. */
	void until(java.util.function.BooleanSupplier done, int maxFrames) {
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
			frames(1);
			if (CCGlobal.currentMode == 2) {
				sleep(2);
			}
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("not reached; mode " + CCGlobal.currentMode + " state " + CCGlobal.gameState);
		}
	}

	/** Runs frames until the scene of the mode is up and its fade-in is done. */
	void toMode(int mode) {
		until(() -> CCGlobal.currentMode == mode && CCGlobal.fadeInDone, 600);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		app.view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Touches down and up at a place of the 480 x 800 screen, a frame each. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Drags from one place to another in steps, a frame each. */
	void drag(int x0, int y0, int x1, int y1, int steps) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		frames(1);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		frames(1);
	}

	void back() {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/** Whether the last frame drew the sprite; at (x, y) when those are not negative. */
	boolean drawn(int id, int x, int y) {
		for (CCCanvas.Draw d : Gbd.canvas.frame) {
			if (d.id == id && (x < 0 || (Math.round(d.x) == x && Math.round(d.y) == y))) {
				return true;
			}
		}
		return false;
	}

	void picture(String path) throws Exception {
		Bitmap b = Bitmap.createBitmap(app.view.getWidth(), app.view.getHeight(), Bitmap.Config.ARGB_8888);
		app.view.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(path)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Closes the Activity as the system does after it finished. */
	void close() {
		controller.pause().stop().destroy();
	}

	/** Taps a button and waits out its 16-tick press, so it has acted. */
	void press(int x, int y) {
		tap(x, y);
		frames(20);
	}

	/** From the menu, PLAY into world select. */
	void toWorlds() {
		press(390, 300);
		toMode(13);
	}

	/** From world select, the page in the middle into its level list, once the list has slid in. */
	void toLevels() {
		tap(240, 340);
		until(() -> CCGlobal.currentMode == 10 && CCGlobal.gameState == 33 && CCGlobal.fadeInDone, 600);
	}

	/** Swipes world select one page to the right and lets it snap. */
	void nextPage() {
		drag(400, 340, 100, 340, 10);
		frames(60);
	}

	/** From the menu into a level of world 1 (level from 0, one of the first rows) until play begins. */
	void play(int level) {
		toWorlds();
		toLevels();
		tap(240, 162 + 84 * level);
		until(() -> CCGlobal.currentMode == 4 && CCGlobal.gameState == 6, 3000);
	}

	/** Stores a level's result as CCResult does. */
	static void result(int world, int level, int score, int stars) {
		CCGlobal.world = world;
		CCSave.UpDataStageInfo(level, score, stars);
	}

	/** Whether the number is drawn as CCPUB.ShowNum centres it: digits from digit0, at least min of them, step apart. */
	boolean shows(int number, int min, int digit0, int x, int y, int step) {
		int n = Math.max(min, String.valueOf(number).length());
		x += (int) ((n - 1) * step / 2.0);
		for (int i = 0; i < n; i++, number /= 10) {
			if (!drawn(digit0 + number % 10, x - i * step, y)) {
				return false;
			}
		}
		return true;
	}
}
