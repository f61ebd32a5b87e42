package com.rabbit.gbd;

import android.app.Activity;
import android.view.KeyEvent;

import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.files.CCFiles;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

/**
 * Engine stand-in: the host Activity. initialize sets up the engine services and a GbdView that
 * runs the renderer's frame loop while the Activity is resumed, and hands it the keys.
 */
public class GbdActivity extends Activity {
	public GbdView view;
	private boolean keyTaken;

	public void initialize(GbdRenderer renderer) {
		Gbd.app = this;
		Gbd.canvas = new CCCanvas();
		Gbd.audio = new CCAudio();
		Gbd.files = new CCFiles(getAssets());
		view = new GbdView(this, renderer);
		setContentView(view);
	}

	/** Closes the game. */
	public void onExit() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		keyTaken = view.renderer.onKeyDown(keyCode, event);
		return keyTaken || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A key whose press the game took is not handed on, so back does not also close the app.
		return view.renderer.onKeyUp(keyCode, event) || keyTaken || super.onKeyUp(keyCode, event);
	}
}
