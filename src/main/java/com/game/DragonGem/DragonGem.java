/*
 * Starts the engine with a new CCGameRenderer, then passes the app's pause and resume on: a pause
 * only raises CCGlobal.pauseRequested, and a resume calls CCProgressBar.onSysResume.
 */
package com.game.DragonGem;

import android.os.Bundle;

import com.game.DragonGem.Data.CCGlobal;
import com.game.DragonGem.Function.CCProgressBar;
import com.rabbit.gbd.GbdActivity;

/**
 * The app's start: runs the game on the engine.
 */
public class DragonGem extends GbdActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new CCGameRenderer());
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCGlobal.pauseRequested = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCProgressBar.onSysResume();
	}
}
