/*
 * Callback set on a CCNode to receive its per-frame update and touches.
 */
package com.game.DragonGem.Event;

import android.view.MotionEvent;

public interface CCNodeFun {
	public void onTouchEvent(MotionEvent event);
	public void update(float delta);

}
