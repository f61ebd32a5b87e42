package com.rabbit.gbd;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Engine stand-in: what the host view drives. onSurfaceCreated runs once the engine is ready,
 * onDrawFrame once a frame; touches arrive in the game's 480 x 800 coordinates.
 */
public interface GbdRenderer {
	void onSurfaceCreated();

	void onDrawFrame();

	boolean onTouchEvent(MotionEvent event);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);
}
