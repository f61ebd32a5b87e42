package com.game.DragonGem;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A scene or node that takes the keys and touches and is updated once a frame.
 */
public interface CCObject {
	boolean onKeyDown(int keyCode, KeyEvent msg);

	boolean onKeyUp(int keyCode, KeyEvent msg);

	boolean onTouchEvent(MotionEvent event);

	void update(float delta);
}
